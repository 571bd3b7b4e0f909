/*
 * Shows velocity and length for a winch's set point and for its current state, each in a formatted
 * field; the set-point fields stay editable and the current ones are read-only. Index 0 is
 * velocity and index 1 is length in every array. updateCur also writes the winch status into the
 * border title.
 */
package norvanex.hla.controller.gui;

import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import norvanex.hla.controller.WinchInformation;

public class WinchStatusPanel
    extends StatusPanel {
  JLabel[] lblSet = new JLabel[2];
  String[] lbls = {
      "Velocity", "Length"};
  /**
   * Positive velocities show Down and negative ones Up, because the second pattern is the negative
   * subpattern and replaces the minus sign.
   */
  String[] formats = {
      "###.## m/s Down;###.## m/s Up", "###.# m"};
  JMFormattedTextField[] txtSet = new JMFormattedTextField[2];
  JLabel[] lblCur = new JLabel[2];
  JMFormattedTextField[] txtCur = new JMFormattedTextField[2];

  public WinchStatusPanel(WinchInformation winch) {
    super(winch.getID(), winch.getIndex());
    for (int i = 0; i < 2; i++) {
      lblSet[i] = new JLabel(lbls[i]);
      lblCur[i] = new JLabel(lbls[i]);
      txtSet[i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
      txtCur[i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
      txtCur[i].setEditable(false);
    }
    JPanel setPanel = makePanel("Set point", lblSet, txtSet);
    JPanel curPanel = makePanel("Current", lblCur, txtCur);
    setPanels(curPanel, setPanel);
    updateCur(winch);
  }

  /**
   * Arguments come in (length, speed) order, although speed is stored at index 0.
   */
  public void updateSetpoint(double length, double speed) {
    txtSet[0].setValue(new Double(speed));
    txtSet[1].setValue(new Double(length));
  }

  public void updateCur(WinchInformation winch) {
    txtCur[1].setValue(new Double(winch.getCurrentWinchLength()));
    txtCur[0].setValue(new Double(winch.getCurrentVelocity()));
    border.setTitle(winch.getStatus());
  }

}
