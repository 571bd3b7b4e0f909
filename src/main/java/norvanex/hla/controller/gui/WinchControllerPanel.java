/*
 * Builds the Swing control panel for one winch, with speed and relative-length spinners, a gauge,
 * a status panel and a button panel, and turns operator input into run and stop commands on a
 * ControlInterpreter. Button events reach actionPerformed, which reads both spinners and calls
 * runWinch or stopWinch; in velocity or haptic mode the spinners are hidden and run and stop are
 * ignored. Winch state comes back through the interpreter's "WinchInfo" property change. That
 * change is filtered by winch ID and replayed on the event thread into updatePanel. In position
 * mode, arrow-key bindings step the spinners through MoveAction.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ComponentInputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.config.WinchConfig;
import norvanex.hla.controller.ControlInterpreter;
import norvanex.hla.controller.SingleWinchInfo;
import norvanex.hla.controller.WinchInformation;
import norvanex.hla.controller.gui.gauges.WinchGauge;

public class WinchControllerPanel
    extends JPanel
    implements ChangeListener, PropertyChangeListener, ActionListener {
  /**
   * Mode string taken from the winch: "velocity" and "haptic" hide the spinners and disable run
   * and stop, while "position" enables the key bindings.
   */
  private String controlType = "";
  /**
   * Shortest rope the winch may be left with; actionPerformed uses it only to clip runs whose
   * speed is negative.
   */
  private double minimumWinchLength = 0.0;
  /**
   * Winch this panel was built for; actionPerformed reads its current length, whereas updatePanel
   * works on the object passed in by each event.
   */
  private WinchInformation winch;

  protected JSpinner spinnerSpeed;
  protected JSpinner spinnerLength;
  protected JPanel ctrPanel = new JPanel();
  protected WinchGauge winchGauge;
  protected WinchStatusPanel statusPanel;
  protected ControllerButtonPanel btnPanel;
  protected String id;
  protected int index;
  protected ControlInterpreter _interpreter;
  /**
   * WHEN_IN_FOCUSED_WINDOW requires a ComponentInputMap bound to this component; the map is filled
   * and installed only in position mode.
   */
  protected ComponentInputMap inputMap = new ComponentInputMap(this);
  protected ActionMap actionMap = new ActionMap();

  /**
   * Direction codes for MoveAction. FAST is a flag bit added onto one of the others, so DOWN +
   * FAST is 3 and masking FAST out gives back DOWN (1). Because UP is 0, UP + FAST is just FAST
   * (2).
   */
  public static final int UP = 0;
  public static final int DOWN = 1;
  public static final int FAST = 1 << 1;
  public static final int MOREROPE = 1 << 2;
  public static final int LESSROPE = 1 << 3;

  public WinchControllerPanel(WinchInformation winchInfo,
                              ControlInterpreter _interpreter) {
    this.winch = winchInfo;
    this.id = winch.getID();
    this.index = winch.getIndex();
    this._interpreter = _interpreter;
    this.controlType = winch.getControlType();
    this.minimumWinchLength = winch.getMinWinchLength();

    // Create Speedspinner
    spinnerSpeed = new JSpinner();
    spinnerSpeed.setModel(new SpinnerWinchSpeedModel(0, winch.getMaxVelocity(),
        .05));
    // Positive values render with the Downwards suffix and negative ones with Upwards, because the
    // part after the semicolon is the DecimalFormat negative subpattern and replaces the minus
    // sign.
    spinnerSpeed.setEditor(new JSpinner.NumberEditor(spinnerSpeed,
        "0.00m/s Downwards;0.00m/s Upwards"));
    spinnerSpeed.addChangeListener(this);
    // NumberEditor is a DefaultEditor, so a field is returned here. COMMIT_OR_REVERT throws away
    // invalid typed text when focus leaves.
    JFormattedTextField ftf = getTextField(spinnerSpeed);
    if (ftf != null) {
      ftf.setColumns(8);
      ftf.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
      ftf.setHorizontalAlignment(JTextField.RIGHT);
      ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
    }

    //Create lengthspinner
    spinnerLength = new JSpinner();
    spinnerLength.setValue(new Double(0.0));
    // Length ranges from 0 to 1000 in 0.1 steps and is always entered unsigned; actionPerformed
    // later adds the sign from the speed direction.
    spinnerLength.setModel(new SpinnerNumberModel(0, 0, 1000.00, 0.1));
    spinnerLength.setEditor(new JSpinner.NumberEditor(spinnerLength, "0.0m"));
    ftf = getTextField(spinnerLength);
    if (ftf != null) {
      ftf.setColumns(12);
      ftf.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
      ftf.setHorizontalAlignment(JTextField.RIGHT);
      ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
    }
    spinnerLength.setValue(new Double(0.0));
    // Tooltips copy the text shown at this moment; only MoveAction refreshes them, so other
    // changes to the spinners do not update them.
    ftf = getTextField(spinnerSpeed);
    ftf.setToolTipText(ftf.getText());
    ftf = getTextField(spinnerLength);
    ftf.setToolTipText(ftf.getText());

    //Create Labels
    JComponent[] cf = new JComponent[2];
    cf[0] = spinnerSpeed;
    cf[1] = spinnerLength;
    JComponent[] cl = new JComponent[2];
    cl[0] = new JLabel("Velocity");
    cl[1] = new JLabel("Length (relative)");
    // cl and cf are passed as parallel arrays: index 0 holds velocity and index 1 holds length.
    JPanel topPanel = StatusPanel.makePanel(null, cl, cf);
    //disable speed and length when in velocity control

    if (this.controlType.equals("velocity") ||
        this.controlType.equals("haptic")) {
      spinnerSpeed.setVisible(false);
      spinnerLength.setVisible(false);
      cl[0].setVisible(false);
      cl[1].setVisible(false);
    }

    //Create Gauge
    winchGauge = new WinchGauge(winch.getMaxVelocity());

    //Create Statuspanel
    statusPanel = new WinchStatusPanel(winch);

    //Create Button Panel
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(statusPanel, BorderLayout.CENTER);
    btnPanel = new ControllerButtonPanel();
    btnPanel.addActionListener(this);
    panel.add(btnPanel, BorderLayout.SOUTH);
    //add Components
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    ctrPanel.setLayout(gbl);
    //add spinner panel
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    // Row 0 has no weight, so it keeps its preferred size and sits against the left edge.
    gbc.anchor = GridBagConstraints.WEST;
    ctrPanel.add(topPanel);
    gbl.setConstraints(topPanel, gbc);

    //add gagugepanel
    gbc.gridx = 0;
    gbc.gridy = 1;
    // Weight 1 and fill BOTH give the gauge row all spare width and height.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    ctrPanel.add(winchGauge);
    gbl.setConstraints(winchGauge, gbc);
    setLayout(new BorderLayout());
    this.add(ctrPanel, BorderLayout.CENTER);
    // The status panel, with the buttons below it, sits to the right of the spinners and gauge.
    this.add(panel, BorderLayout.EAST);
    // Arrow-key stepping is bound only in position mode, where the spinners are visible.
    if (this.controlType.equalsIgnoreCase("position")) {
      setUpKeyBindings();
    }
    // init runs last so every component exists before any update can arrive; subclasses override
    // it to follow a different interpreter property.
    init();

  }

  /**
   * registers property listener for specific property
   */
  protected void init() {
    // register property listener
    if (_interpreter != null) {
      // With no interpreter, as in main, no listener is registered and the panel never receives
      // updates.
      _interpreter.addPropertyChangeListener("WinchInfo", this);
    }
  }

  /**
   * set keyboard shortcuts
   */
  protected void setUpKeyBindings() {
    //INPUT MAP
    //arrowkeys
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "GoUp");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "GoDown");
    //with SHIFT
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK),
                 "GoUpFast");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
                                        InputEvent.SHIFT_MASK),
                 "GoDownFast");
    //with ALT
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK), "MoreRope");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK), "LessRope");
    //with ALT+SHIFT
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK),
                 "MoreRopeFast");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK),
                 "LessRopeFast");

    //ACTION MAP
    //arrowkeys move commands
    actionMap.put("GoUp", new MoveAction( UP ) );
    actionMap.put("GoDown", new MoveAction( DOWN ) );
    // UP + FAST is 2 and DOWN + FAST is 3; MoveAction strips FAST before choosing which spinner to
    // step.
    actionMap.put("GoUpFast", new MoveAction( UP + FAST ) );
    actionMap.put("GoDownFast",new MoveAction( DOWN + FAST ) );
    actionMap.put("MoreRope", new MoveAction(  MOREROPE ) );
    actionMap.put("LessRope", new MoveAction(  LESSROPE ) );
    actionMap.put("MoreRopeFast", new MoveAction(  MOREROPE + FAST ) );
    actionMap.put("LessRopeFast", new MoveAction(  LESSROPE + FAST ) );

    setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
    setActionMap(actionMap);
  }

  /**
   * Getter of 'id'
   * @return winch ID
   */
  public String getID() {
    return this.id;
  }

  /**
   * Updates the gauge, status panel and buttons from the winch state
   * @param w WinchInformation
   */
  public void updatePanel(WinchInformation w) {
    //update status panel
    if ( !w.isMoving() ) {
      // A stopped winch has no active setpoint, so both set-point fields are zeroed. In velocity
      // and haptic modes the next branch then overwrites the speed with the wanted velocity.
      statusPanel.updateSetpoint(0.0, 0.0);
    }

    //update winch gauge
    if (controlType.equalsIgnoreCase("velocity") ||
        controlType.equalsIgnoreCase("haptic")) {
      winchGauge.setSpeed(w.getCurrentVelocity(), w.getWantedVelocity());
      statusPanel.updateSetpoint(0.0, w.getWantedVelocity());
    }
    else {
      winchGauge.setSpeed(w.getCurrentVelocity(),((Number)spinnerSpeed.getValue()).doubleValue());
    }

    //update winchstatuspanel
    statusPanel.updateCur(w);

    //decide runmode
    if ( !w.isMoving() ) {
      btnPanel.setMoving(0);
      winchGauge.stop();
    } else if (w.isMoving() && w.isBrakeRequested()) {
      btnPanel.setMoving(1);
      winchGauge.start();
    } else if (w.isMoving() && !w.isBrakeRequested() ){
      btnPanel.setMoving(2);
      winchGauge.start();
    }
    winchGauge.repaint();
  }

  /**
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // HELP is answered in every control mode.
    if (e.getActionCommand().equals("HELP")) {
      String strHelp =  "Quick Keys\n"
          + "<ALT>-E: Execute, send command to Simo\n"
          + "<ALT>-S: Stop, stop any movement\n\n"
          + "Cursor Up: move up \n"
          + "Cursor Down: move down\n"
          + "<ALT> Cursor Up: increase length \n"
          + "<ALT> Cursor Down: decrease length\n\n"
          + "<ALT>-H: Show this help\n\n"
          + "Holding down the <Shift> key while using the\n"
          + "cursor keys increases step size by factor 10";

      Msg.showInformationMessage(this, strHelp, "Winch Help");

    } else {
      // Velocity and haptic panels have no setpoint to send, so OK and STOP do nothing there.
      if (controlType.equalsIgnoreCase("velocity") ||
          controlType.equalsIgnoreCase("haptic")) {
        return;
      }
      if (e.getActionCommand().equals("OK")) {
        double speed = ( (Number) spinnerSpeed.getValue()).doubleValue();
        double length = ( (Number) spinnerLength.getValue()).doubleValue();

        // Current rope length, read from the winch object given at construction.
        double totalLength = winch.getCurrentWinchLength();

        // prevent winch from being brought too short
        if(speed<0) {
          // drop
          if((totalLength-length)<=minimumWinchLength) {
            // Clips a negative-speed run so that at least minimumWinchLength remains. Example:
            // with 10 m on the winch, a 2 m minimum and 9 m requested, 10 - 9 = 1 is at or below
            // 2, so length becomes 10 - 2 = 8.
            length = totalLength-minimumWinchLength;
          }
        }

        // A zero length sends no command and leaves the gauge and setpoint unchanged. The length
        // can be zero because it was typed, or because the clip above produced it when the winch
        // already sits at its minimum.
        if(length==0)
          return;

        winchGauge.start();
        try {
          System.out.println("WRUN(" + id + ") speed: " + speed + "  length: " +
                             length);
          // The length sent carries the speed's sign: speed -0.5 with length 8 becomes -8, and the
          // speed itself is also passed signed.
          _interpreter.runWinch(index, (speed < 0 ? -length : length), speed);
        }
        catch (Exception ex) {
          // An interpreter failure is shown as a dialog, and the setpoint below is still updated
          // afterwards.
          Msg.showErrorMessage(this, ex.getMessage(), "Error running Winch " + index);
        }
        statusPanel.updateSetpoint(length, speed);
      }
      else if (e.getActionCommand().equals("STOP")) {
        try {
          System.out.println("WSTOP(" + id + ")");
          _interpreter.stopWinch(index);
        }
        catch (Exception ex) {
          Msg.showErrorMessage(this, ex.getMessage(), "Error stopping Winch " + index);
        }
      }
    }
  }

  /**
   * Signum
   * @param value double
   * @return double
   */
  private double signum(double value) {
    return (value / Math.abs(value));
  }

  /**
   * Updates: WinchControllerInfo
   * @param e PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent e) {
    // The new value must be an array of WinchInformation. Entries are matched to this panel by ID,
    // not by index.
    WinchInformation[] winches = (WinchInformation[])e.getNewValue();
    // check whether my winch was updated
    for(int i=0; i<winches.length; i++) {
      if (winches[i].getID().equals(id)) {

        // Copied into a final local so the anonymous Runnable can capture it. invokeLater then
        // runs updatePanel on the Swing event thread, whatever thread fired the event.
        final WinchInformation winch = winches[i];
        SwingUtilities.invokeLater( new Runnable() {
          public void run() {
            //update status panel
            updatePanel(winch);
          }
        });
        // found mine, no need to test other winches
        break;
      }
    }
  }

  /**
   *
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e) {
    // Shows the spinner speed on the gauge as a target with zero current speed, until the next
    // winch update replaces it.
    winchGauge.setSpeed(0, ((Number) spinnerSpeed.getValue()).doubleValue());
    winchGauge.repaint();
  }


  /**
   * Key-binding action that steps one spinner by one step, or by ten steps when the FAST bit is
   * set.
   */
  class MoveAction
      extends AbstractAction {
    /**
     * One of UP, DOWN, MOREROPE or LESSROPE, optionally plus FAST.
     */
    int direction;

    public MoveAction(int direction) {
      this.direction = direction;
    }

    public void actionPerformed(ActionEvent event) {
      double stepS = ( (SpinnerNumberModel) spinnerSpeed.getModel()).
          getStepSize().doubleValue();
      double stepL = ( (SpinnerNumberModel) spinnerLength.getModel()).
          getStepSize().doubleValue();
      // FAST scales both step sizes by ten for this one press; the saved originals are restored at
      // the end. For example, a 0.1 m length step becomes 1.0 m and then goes back to 0.1 m.
      if ( (direction & FAST) > 0) {
        ( (SpinnerNumberModel) spinnerSpeed.getModel()).setStepSize(new Double(
            stepS * 10));
        ( (SpinnerNumberModel) spinnerLength.getModel()).setStepSize(new Double(
            stepL * 10));
      }
      // Clearing the FAST bit leaves the base code, so LESSROPE + FAST = 10 becomes 8. A null next
      // or previous value means the model bound is reached, and the spinner stays where it is.
      switch (direction & ~FAST) {
        case UP:
          if (spinnerSpeed.getNextValue() != null) {
            spinnerSpeed.setValue(spinnerSpeed.getNextValue());
          }
          break;
        case DOWN:
          if (spinnerSpeed.getPreviousValue() != null) {
            spinnerSpeed.setValue(spinnerSpeed.getPreviousValue());
          }
          break;
        case MOREROPE:
          if (spinnerLength.getNextValue() != null) {
            spinnerLength.setValue(spinnerLength.getNextValue());
          }
          break;
        case LESSROPE:
          if (spinnerLength.getPreviousValue() != null) {
            spinnerLength.setValue(spinnerLength.getPreviousValue());
          }
          break;
        default:
      }
      // Refreshes both tooltips to the new text before the step sizes are reset.
      JFormattedTextField ftf = getTextField(spinnerSpeed);
      ftf.setToolTipText(ftf.getText());
      ftf = getTextField(spinnerLength);
      ftf.setToolTipText(ftf.getText());
      ( (SpinnerNumberModel) spinnerSpeed.getModel()).setStepSize(new Double(stepS));
      ( (SpinnerNumberModel) spinnerLength.getModel()).setStepSize(new Double(
          stepL));
    }
  }

  /**
   * Support method for initialising the speedspinner
   * @param spinner JSpinner
   * @return JTextField
   */
  private JFormattedTextField getTextField(JSpinner spinner) {
    // The editors set in the constructor are NumberEditors, a DefaultEditor subclass, so they
    // yield their field. Any other editor gives null and a message on standard error.
    JComponent editor = spinner.getEditor();
    if (editor instanceof JSpinner.DefaultEditor) {
      return ( (JSpinner.DefaultEditor) editor).getTextField();
    }
    else {
      System.err.println("Unexpected editor type: " +
                         spinner.getEditor().getClass() +
                         " isn't a descendant of DefaultEditor");
      return null;
    }
  }

  /**
   * Stand-alone preview of a position-mode winch with no interpreter: key bindings work, but no
   * updates arrive.
   */
  public static void main(String[] argv) {
    JFrame f = new JFrame();

    WinchConfig wcfg = new WinchConfig("Winch", 100., 5., 1.,"position");
    SingleWinchInfo winch = new SingleWinchInfo( 2, wcfg );
    winch.setCurrentVelocity(1.2);

    WinchControllerPanel panel = new WinchControllerPanel(winch,null);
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
