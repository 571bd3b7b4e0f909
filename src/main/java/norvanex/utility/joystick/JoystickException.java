package norvanex.utility.joystick;

/**
 * A Exceptionclass thrown by JoystickWrapper.
 *
 */
 
class JoystickException extends Exception {

    /**
     * No-message form, for errors that have no text to report.
     */
    public JoystickException() {
    }    
   
    /**
     * The message normally carries the native library's last error text.
     */
    public JoystickException(String msg) {
        super(msg);
    } 
    
}
