/*
 * Output area above a labelled command field. Callers register an ActionListener, which the
 * JTextField fires when Enter is pressed, then read the text with getCmd and write replies with
 * append.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Text command panel with a read-only output area.
 */

public class TextControllerPanel extends JPanel {
    JLabel label = new JLabel("Command");
    JTextField txtCmd = new JTextField();
    JTextArea txtOut = new JTextArea();
    JScrollPane scrollPane = new JScrollPane(txtOut);

    public TextControllerPanel() {

        setLayout(new BorderLayout());
        JPanel cmdPanel = new JPanel();
        cmdPanel.setLayout(new BorderLayout());
        cmdPanel.add(txtCmd, "Center");
        cmdPanel.add(label, "West");

        txtOut.setEditable(false);
        add(scrollPane, "Center");
        add(cmdPanel, "South");

    }

    /**
     * The field is not cleared here, so the caller decides whether to reset it after reading.
     */
    public String getCmd() {
        return txtCmd.getText();
    }

    public void addTextFieldActionListener(ActionListener al) {
        txtCmd.addActionListener(al);
    }

    /**
     * A newline follows each string, so successive calls appear on separate lines.
     */
    public void append(String s) {
        txtOut.append(s);
        txtOut.append("\n");
    }

    /**
     * Shows the panel alone in a 300 by 300 frame with no listener attached.
     */
    public static void main(String[] argv) {
        JFrame f = new JFrame();
        f.getContentPane().add(new TextControllerPanel(), "Center");
        f.setSize(new Dimension(300,300));
        f.setVisible(true);
    }
}
