package norvanex.hla.controller.gui;

import java.awt.Font;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * This class extends JFormattedTextField with a bit of extra convenience.
 *
 */
public class JMFormattedTextField extends JFormattedTextField {
    private static final Font FONT = new Font("Monospaced", Font.PLAIN, 11);

    /** Creates a default formatted text field. */
    public JMFormattedTextField() {
        super();
        setFont(FONT);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    /** Creates a formatted text field with the specified format. */
    public JMFormattedTextField(Format format) {
        super(format);
        setFont(FONT);
        setHorizontalAlignment(JTextField.RIGHT);
        // This constructor makes the field read-only. Callers that want input must call
        // setEditable(true).
        setEditable(false);
    }
}
