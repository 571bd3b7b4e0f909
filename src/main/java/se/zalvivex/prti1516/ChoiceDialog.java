/*
 * A modal AWT dialog shows a message above a row of one to seven buttons, then returns the button
 * that was pressed. The shorter constructors pad the unused slots with a private sentinel button,
 * and the full constructor leaves that sentinel off the panel. showAndGetChoice blocks in
 * setVisible until actionPerformed records the source button and disposes the dialog. Callers
 * usually pass the shared static buttons and compare the returned Button with them by reference.
 */
package se.zalvivex.prti1516;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChoiceDialog extends Dialog implements ActionListener {

  /**
   * These buttons are static and shared by every dialog. Each construction adds that dialog as
   * another action listener, and listeners from earlier dialogs stay attached.
   */
  public static Button YES_BUTTON = new Button("Yes");
  public static Button NO_BUTTON = new Button("No");
  public static Button CANCEL_BUTTON = new Button("Cancel");
  public static Button OK_BUTTON = new Button("OK");
  public static Button ABORT = new Button("Abort");
  public static Button RETRY_BUTTON = new Button("Retry");
  public static Button IGNORE_BUTTON = new Button("Ignore");

  /**
   * Marks the unused slots and is recognised by reference. It is never placed on the panel, but it
   * still receives listeners.
   */
  private static Button emptyButton = new Button();

  private Label messageLabel;

  private Panel buttonPanel;

  private Button firstButton;

  private Button secondButton;

  private Button thirdButton;

  private Button fourthButton;

  private Button fifthButton;

  private Button sixthButton;

  private Button seventhButton;

  /**
   * Stays null until a button action arrives, so showAndGetChoice returns null if the dialog ends
   * without one.
   */
  private Button pressedButton;

  public ChoiceDialog(Frame parentFrame,
      String title, String messageString,
      Button button1, Button button2, Button button3, Button button4,
      Button button5, Button button6, Button button7) {
    // Passing true makes the dialog modal, which is what lets showAndGetChoice block until
    // dispose.
    super(parentFrame, title, true);
    this.setResizable(false);
    this.setBackground(Color.lightGray);
    this.setLayout(new BorderLayout(25, 25));

    buttonPanel = new Panel();
    // One row and any number of columns, so the buttons share equal widths with 10-pixel gaps
    // between them.
    buttonPanel.setLayout(new GridLayout(1, 0, 10, 10));

    firstButton = button1;
    firstButton.addActionListener(this);
    secondButton = button2;
    secondButton.addActionListener(this);
    thirdButton = button3;
    thirdButton.addActionListener(this);
    fourthButton = button4;
    fourthButton.addActionListener(this);
    fifthButton = button5;
    fifthButton.addActionListener(this);
    sixthButton = button6;
    sixthButton.addActionListener(this);
    seventhButton = button7;
    seventhButton.addActionListener(this);
    // button1 is always added, even when it is the sentinel; only slots two to seven are checked.
    buttonPanel.add(firstButton);
    if (secondButton != emptyButton) buttonPanel.add(secondButton);
    if (thirdButton != emptyButton) buttonPanel.add(thirdButton);
    if (fourthButton != emptyButton) buttonPanel.add(fourthButton);
    if (fifthButton != emptyButton) buttonPanel.add(fifthButton);
    if (sixthButton != emptyButton) buttonPanel.add(sixthButton);
    if (seventhButton != emptyButton) buttonPanel.add(seventhButton);
    firstButton.requestFocus();
    this.add(buttonPanel, BorderLayout.SOUTH);

    messageLabel = new Label(messageString);
    this.add(messageLabel, BorderLayout.CENTER);

    // Sizes the dialog to its preferred size, then raises each side to at least 200 by 100; for
    // example, a packed size of 150 by 80 becomes 200 by 100.
    this.pack();
    Dimension dialogSize = this.getSize();
    dialogSize.width = Math.max(dialogSize.width, 200);
    dialogSize.height = Math.max(dialogSize.height, 100);
    this.setSize(dialogSize);
    // Centres the dialog on the screen rather than on parentFrame; on a 1920 by 1080 screen a 200
    // by 100 dialog is placed at (860, 490).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle dialogBounds = this.getBounds();
    this.setLocation(
        (screenSize.width - dialogBounds.width) / 2,
        (screenSize.height - dialogBounds.height) / 2);
  }

  /**
   * This constructor and the ones below fill the missing trailing slots with the sentinel and
   * delegate to the seven-button constructor.
   */
  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1, Button button2, Button button3, Button button4,
      Button button5, Button button6) {
    this(parentFrame, title, message,
        button1, button2, button3, button4, button5, button6, emptyButton);
  }

  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1, Button button2, Button button3,
      Button button4, Button button5) {
    this(parentFrame, title, message,
        button1, button2, button3, button4, button5, emptyButton, emptyButton);
  }

  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1, Button button2, Button button3, Button button4) {
    this(parentFrame, title, message,
        button1, button2, button3, button4, emptyButton, emptyButton, emptyButton);
  }

  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1, Button button2, Button button3) {
    this(parentFrame, title, message,
        button1, button2, button3, emptyButton, emptyButton, emptyButton, emptyButton);
  }

  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1, Button button2) {
    this(parentFrame, title, message,
        button1, button2, emptyButton, emptyButton, emptyButton, emptyButton, emptyButton);
  }

  public ChoiceDialog(Frame parentFrame,
      String title, String message,
      Button button1) {
    this(parentFrame, title, message,
        button1, emptyButton, emptyButton, emptyButton, emptyButton, emptyButton, emptyButton);
  }

  /**
   * Any Button source ends the modal wait, because dispose hides the dialog and lets setVisible in
   * showAndGetChoice return.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() instanceof Button) {
      this.pressedButton = (Button) event.getSource();

      this.dispose();
    }
  }

  /**
   * Returns only after the modal wait ends, and gives back whichever Button instance fired last.
   */
  public Button showAndGetChoice() {
    this.setVisible(true);
    return pressedButton;
  }

  /**
   * Reports the same 200 by 100 floor that the constructor applies, and prints a line to standard
   * output on each query.
   */
  public Dimension getMinimumSize() {
    System.out.println("Minimum size");
    return new Dimension(200, 100);
  }
}
