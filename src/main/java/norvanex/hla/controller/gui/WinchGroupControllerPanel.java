/*
 * Reuses the single-winch panel for a group of winches, changing the interpreter property it
 * follows and the commands its buttons send. The superclass constructor builds the whole interface
 * and calls the overridden init, so the group listener is registered before this constructor body
 * runs. winchCount is set afterwards from the group info. Updates arrive through the inherited
 * propertyChange and updatePanel, matched by ID.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import norvanex.hla.controller.ControlInterpreter;
import norvanex.hla.controller.WinchGroupInfo;
import norvanex.hla.controller.WinchInformation;

public class WinchGroupControllerPanel
    extends WinchControllerPanel {
  /**
   * Number of winches in the group. It holds 1 only until the constructor body reads the real
   * count.
   */
  protected int winchCount = 1;

  public WinchGroupControllerPanel(WinchInformation winch,
                                   ControlInterpreter _interpreter) {
    super(winch, _interpreter);
    // The winch passed in must be a WinchGroupInfo, or this cast throws.
    winchCount = ( (WinchGroupInfo) winch).getNrOfWinches();
  }

  /**
   * Called from the superclass constructor, so only fields that constructor has already set, such
   * as _interpreter, may be used here.
   */
  protected void init() {
    if (_interpreter != null) {
      _interpreter.addPropertyChangeListener("WinchGroupInfo",
                                             this);
    }
  }

  public int getWinchCount() {
    return (winchCount);
  }


  /**
   * Unlike the single-winch panel, this handles OK and STOP in every control mode, applies no
   * minimum-length clip, and sends even a zero length. The spinner values are cast straight to
   * Double.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK")) {
      double speed = ( (Double) spinnerSpeed.getValue()).doubleValue();
      double length = ( (Double) spinnerLength.getValue()).doubleValue();
      winchGauge.start();
      try {
        System.out.println("WGRUN(" + id + ") speed: " + speed + "  length: " +
                           length);
        // The length carries the speed's sign, as in the single-winch panel: speed -1.0 with
        // length 5 sends -5.
        _interpreter.runWinchGroup(index, (speed < 0 ? -length : length), speed);
      }
      catch (Exception ex) {
        Msg.showErrorMessage(this, ex.getMessage(), "Error running Winch Group" + index);
      }
      statusPanel.updateSetpoint(length, speed);
    }
    else if (e.getActionCommand().equals("STOP")) {
      try {
        System.out.println("WGSTOP(" + id + ")");
        _interpreter.stopWinchGroup(index);
      }
      catch (Exception ex) {
        Msg.showErrorMessage(this, ex.getMessage(), "Error stopping Winch Group" + index);
      }
    }
    else if (e.getActionCommand().equals("HELP")) {
      String strHelp =  "Quick Keys\n"
          + "<ALT>-1..9: Controller panel 1..9\n"
          + "<ALT>-I: Command Line panel\n\n"
          + "<ALT>-E: Execute, send command to Simo\n"
          + "<ALT>-S: Stop, stop any movement\n"
          + "Cursor Up: move up \n"
          + "Cursor Down: move down\n"
          + "<Shift> Cursor Up: increase length \n"
          + "<Shift> Cursor Down: decrease length\n"
          + "<ALT>-H: Show this help\n\n";

      Msg.showInformationMessage(this, strHelp, "Winch Group Help");

    }
  }

  /**
   * Preview with no interpreter, so no listener is registered and no update is received.
   */
  public static void main(String[] argv) {
    JFrame f = new JFrame();
    WinchGroupInfo winch = new WinchGroupInfo(2,"wcfg",5);
    winch.setCurrentVelocity(1.2);
    WinchGroupControllerPanel panel = new WinchGroupControllerPanel(winch,null);
    f.getContentPane().add(panel, BorderLayout.CENTER);
    f.setLocation(10, 10);
    f.pack();
    f.setSize(700, 500);
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        System.exit(0);
      }
    });
    f.setVisible(true);

  }
}
