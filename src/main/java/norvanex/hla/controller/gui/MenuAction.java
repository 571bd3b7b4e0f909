/*
 * A menu action whose label text also selects what it does: Exit asks for confirmation and then
 * ends the JVM, About shows a fixed message, and Configure Devices opens joystick configuration
 * when the joystick service is active. The text is compared without regard to case, and any other
 * text does nothing.
 */
package norvanex.hla.controller.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import norvanex.utility.joystick.Joysticks;

class MenuAction extends AbstractAction {
    
    private String text;
    
    public MenuAction(String text) {
        super(text);
        this.text = text;
    }
    
    public void actionPerformed(ActionEvent e) {        
        // The stored label is the command; it is parsed on every click.
        parseAction(text);
    }
    
    private void parseAction(String text) {        
        
        if(text.equalsIgnoreCase("Exit")) {
            Object[] options = {"Yes", "Cancel"};
            // With custom options, the returned index points into options, so options[n] is the
            // chosen button.
            int n = JOptionPane.showOptionDialog((JFrame)null,
                    "Are you shure you want to exit?\n",
                    "Exit",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
                                    
            // n is negative when the dialog is closed without a choice
            if(n >= 0 && options[n].toString().equalsIgnoreCase("Yes")) {
                System.exit(0);
            }
            
        }
        
        else if(text.equalsIgnoreCase("About")) {
                        
            JOptionPane.showMessageDialog(null, "Norvanex OPCON",
                    "About", JOptionPane.INFORMATION_MESSAGE);
            
            
        }
        
        else if(text.equalsIgnoreCase("Configure Devices")) {
            // When the joystick service is not active, this item does nothing.
            if(Joysticks.getInstance().isActive()) {
                configureJoystick();
            } 
        }
        
    }
    
    private void configureJoystick() {
        try {
            Joysticks.getInstance().configureDevices();
        } catch(Exception e) {
            
        }
    }
    
}
