package norvanex.hla.controller.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Provides various methods for showing messages to the user.
 * 
 *
 */
public final class Msg {

    /**
     * Shows an error message to the user.
     *
     * @param parent
     * @param message
     * @param title
     */
    public static void showErrorMessage(Component parent,
                                        String message,
                                        String title) {

        // A null parent centres the dialog on the screen.
        JOptionPane.showMessageDialog(parent,
                                      message,
                                      title,
                                      JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows an information message to the user.
     *
     * @param parent
     * @param message
     * @param title
     */
    public static void showInformationMessage(Component parent,
                                        String message,
                                        String title) {

        JOptionPane.showMessageDialog(parent,
                                      message,
                                      title,
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows an input dialog
     * @param parent
     * @param message
     * @param init
     * @return
     */
    public static String showInpuntDialog(Component parent,
                                          String message,
                                          Object init) {
        // Returns null if the user cancels, so callers must handle null.
        return JOptionPane.showInputDialog(parent, message, init);
    }
}
