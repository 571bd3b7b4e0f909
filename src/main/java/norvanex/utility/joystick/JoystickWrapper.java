package norvanex.utility.joystick;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * This class is a Wrapper for the VT API (JoystickWrapper.dll).
 * The three methods initialize(), deleteAllRegisteredActions() and 
 * registerActions(...), must be called in that order before any other method
 * can be called.  
 *
 */
public class JoystickWrapper {
    /** True if the dynamic link library for the Joysticksupport has been loaded */
    private static boolean loaded = false;
    /** Method used to load the library */
    private static void initJoystickDLL() { 
        try {
            System.loadLibrary("JoystickWrapper");
            // Set only when loading succeeds, so unInitialize skips native code otherwise.
            loaded = true;
        }
        catch (UnsatisfiedLinkError ule) {
            System.err.println("Was not able to find library JoystickWrapper.dll");
            System.err.println("Make shure it is present in \\lib and that " +
                            "Djava.library.path includes this");
        }
    }
    
    /**
     * Supplies the window handle passed to the native initialisation.
     */
    private JFrame frame;
    // Native C functions
    /** Return value signalling an error from the native library */
    private static final int JOY_ERROR = -1;

    
    // Action Object types AOT_AXIS, _BUTTON, ...
    /**
     * Modes  CJ_AOT_AXIS, _BUTTON, _POV is used by the registerActions method.
     */
    public static final int CJ_AOT_AXIS         = 0;
    /**
     * These values are passed as iObject to registerActions.
     */
    public static final int CJ_AOT_CLICKBUTTON  = 1;
    public static final int CJ_AOT_BUTTON       = 2;
    public static final int CJ_AOT_POV          = 3;
    
    /** 
     * Updates the action data with the latest position of the joystick
     *
     * @return -1 if it fails
     */
    private static native int VTJoyUpdateActionDataC();
    
    /** 
     * Initializes the joystick for the given window handle
     *
     * @return -1 if it fails
     */
    private static native int VTJoyInitC(int hWnd);
    
    /** 
     * Uninitializes the stick
     *
     * @return -1 if it fails
     */
    private static native int VTJoyUnInitC();
    
    /** 
     * Method to register different actions  
     *
     * @param iAction message id for later reference
     * @param iObject object in the view
     * @param name is a pointer to a display name string for the registered action
     * @param description is a pointer to a description string for the registered action
     *
     * @return -1 if it fails
     */
    private static native int VTJoyRegActionsC(int iAction, int iObject, 
                                        String name, String description);

    /**
     * map registered actions to previously loaded configuration. Call after VTJoyRegActions()
     *
     * @return -1 if it fails
     */
    private static native int VTJoyMapRegisteredActionsC();

    /**
     * get number of registered actions 
     *
     * @return number of registered actions
     */
    private static native int VTJoyGetNumRegisteredActionsC();         
    
    /**
     * Delete all registered actions
     *
     * @return -1 if it fails
     */
    private static native int VTJoyDeleteAllRegisteredActionsC();
    
    /**
     * Copies the current action data into the supplied array
     *
     * @param iActionData array receiving the action data
     * @param length the length of the array
     * @return -1 if it fails
     */
    private static native int VTJoyGetActionDataC(int[] iActionData, int length);
    
    /**
     * loads a configuration from a file into view
     *
     * @param configFile the filename with path you want to load
     * @return -1 if it fails
     */
    private static native int VTJoyLoadConfigurationC(String configFile);
    
     /**
     * saves the current configuration to a file
     *
     * @param configFile the filename with path you want to save under
     * @return -1 if it fails
     */
    private static native int VTJoySaveConfigurationC(String configFile);
    
    /**
     * open windows UI to select previously filtered devices
     *
     * @return -1 if it fails
     */
    private static native int VTJoySelectFilteredDevicesC();
    
     /**
     * open windows UI to configure device actions
     *
     * @return -1 if it fails
     */
    private static native int VTJoyConfigureDeviceActionsC();

    /**
     * error messages function - allows user to get descriptive error message
     *
     * @return the last error message
     */
    private static native String VTJoyLastRegisteredErrorMsgC();
    
    /** 
     * Method used to get a handle to the window where the keyevents are recieved 
     *
     * @param c the Component from whith we want to obtain the Window Handle
     * @param bootLibPath the boot library path of the running JVM
     * @return the Window Handle HWND (HANDLE) of the Component
     */
    private static native int getHWND(Component c, String bootLibPath);
    
    /**
     * get user tag from current joystick configuration
     *
     * @return the user tag
     */    
    private static native String VTJoyGetUserTagC();
    
     /**
     * get user tag from joystick configuration in supplied file
     *
     * @param configFile the filename with path you want to load
     * @return the user tag
     */
    private static native String VTJoyGetUserTagC(String configFile);
    
    /**
     * set user tag in current joystick configuration
     *
     * @param userTag the user tag you want to set
     * @return -1 if it fails
     */    
    private static native int VTJoySetUserTagC(String userTag);

    //Variables
    
    /** Ready state of this object */   
    private boolean isReady = false;
    
    // Constructor

    	public JoystickWrapper(JFrame frame) {
         // Nothing native is called here; the library is loaded only by initialize().
         this.frame = frame;       
    }

    // Wrapper methods
    
    /**
    * initialize stick (and read configuration from file, if it exists).
    * Call first.
    *
    */ 
    public void initialize() throws JoystickException{
        // Loads the library on every call to initialize, not only the first time.
        initJoystickDLL();
        if (!loaded) {
            throw new JoystickException("Was not able to load library JoystickWrapper");
        }
        int hWnd = getHWND(frame);
        if (VTJoyInitC(hWnd) == JOY_ERROR) {
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    } 
    
    /**
    * Uninitialize the Joystick.
    * Call last.
    *
    */
    public void unInitialize() throws JoystickException { 
        // Does nothing before the library-loading attempt, so it can be called before initialize.
        if (!loaded) return;
        if (VTJoyUnInitC() == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
    
    /**
    *
    * Register actions for later modification. 
    * 
    * @param iAction is a unique identification number for the registered action
    * @param iObject is the type of action object is described by CJ_AOT_* defintions
    *  @param name is a display name string for the registered action
    *  @param description a description string for the registered action
    */
    
    public void registerActions(int iAction, int iObject,
                                String name, String description) throws JoystickException {
         // Action ids given here are the indexes used in the array returned by getActionData().
         if (VTJoyRegActionsC(iAction, iObject, name, description) == JOY_ERROR) {
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
    
     /**
    *
    * map registered actions. call after VTJoyRegActions()
    * 
    * pre-requirement - load configuration from file
    */    
    public void mapRegisteredActions() throws JoystickException {    
        if (VTJoyMapRegisteredActionsC() == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }

    /**
    *
    * Get the number of the registered actions
    * 
    * @return number of the registered actions
    */
    public int getNumRegisteredActions() throws JoystickException {
        int retVal;
        // A count of -1 is treated as failure rather than as a size.
        retVal = VTJoyGetNumRegisteredActionsC();
        if (retVal == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: " 
                                        + VTJoyLastRegisteredErrorMsgC());
        }
        return retVal;
    }
    
    /**
    *
    * Deletes the old registered actions.
    * 
    */
    public void deleteAllRegisteredActions() throws JoystickException {
        if (VTJoyDeleteAllRegisteredActionsC() == JOY_ERROR) {
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
   

    
    
    private void updateActionData() throws JoystickException {
        // Must run before the data is read, otherwise getActionData returns stale values.
        if (VTJoyUpdateActionDataC() == JOY_ERROR) { //Gets the actiondata
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }  
    }
    
    /**
    * Poll current action data - must be called regularly.
    * 
    * @param iActionData pointer to memory for action data
    */     
    private void getActionData(int[] iActionData) throws JoystickException {
        // The native side is told the array length so it never writes past the end.
        if (VTJoyGetActionDataC(iActionData, iActionData.length) == JOY_ERROR) {
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }

    
    
    /**
    * loads a configuration from a file into view
    * 
    * @param configFile - file path and name to load configuration from
    */
    public void loadConfiguration(String configFile) 
                                        throws JoystickException {
        if (VTJoyLoadConfigurationC(configFile) == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: " 
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }

    /**
    * saves current the configuration to a file
    * 
    * @param configFile - file path and name to save configuration to
    */
    public void saveConfiguration(String configFile) throws JoystickException {
         if (VTJoySaveConfigurationC(configFile) == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }

    /**
    * open windows UI to select previously filtered devices
    *
    */
    public void selectFilteredDevices() throws JoystickException {
        if (VTJoySelectFilteredDevicesC() == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
    
    
    /**
    * open windows UI to configure device action joystick controls
    *
    */
    public void configureDeviceActions() throws JoystickException {
       if (VTJoyConfigureDeviceActionsC() == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
 
    /**
    * get parse last error
    */
    public String lastRegisteredErrorMsg() {
        return VTJoyLastRegisteredErrorMsgC();
    }
 
    /**
    *
    * Set usertag in Registry
    * 
    * @param userTag string identifier to be inserted and written to Registry
    */
    public void setUsertag(String userTag) throws JoystickException{
        if (VTJoySetUserTagC(userTag) == JOY_ERROR) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
    }
    
    /**
    * get user tag from current joystick configuration
    */
    public String getUserTag() throws JoystickException {
        String userTag;
        userTag = VTJoyGetUserTagC();
        // The native side signals failure with the text "JOY_ERROR" rather than a code.
        if (userTag.equalsIgnoreCase("JOY_ERROR")) { 
            throw new JoystickException("An Error occured in native library: "
                                        + VTJoyLastRegisteredErrorMsgC());
        }
        return userTag;
    }

    /**
    * get any user tag
    *
    * @param configFile - file path and name to load configuration from
    */
    public String getUserTag(String configFile) throws JoystickException {
        String userTag;
        userTag = VTJoyGetUserTagC(configFile);
        // A "JOY_ERROR" result is returned as if it were a tag; callers compare it with their
        // expected tag.
        if (userTag.equalsIgnoreCase("JOY_ERROR")) { 
        }
        return userTag;
    }
    
    
    /**
    * Get window handle for a component.
    *
    * @param c - a java.awt component.
    */
    public int getHWND(Component c) throws JoystickException{
        // Find top window - hWnd will not work otherwise
        while (c.isLightweight()) {
            // Walks up to the nearest heavyweight ancestor, because lightweight components have no
            // native window.
            c = (Component)c.getParent();
        }
        // Get window handle
        int HWND;
        // A handle of 0 means no window was found.
        HWND = getHWND(c, System.getProperty("sun.boot.library.path"));
        if (HWND == 0) {
            throw new JoystickException("An Error occured in native library: "
                                        + "Could not assign Window Handle");
        }
        return HWND;
    }
    
      /**
     *  Get the data received;
     *
     * @return      The corresponding data
     */
    public double[] getActionData() throws JoystickException{
        // Raw values are divided by 32000, e.g. 16000 becomes 0.5.
        final double scale = 32000d;
        updateActionData();
        // The count is fetched after the update, so the array matches the registered actions.
        int iNumActions = getNumRegisteredActions();
        
        int[] iActionData = new int[iNumActions];
        double[] dActionData = new double[iNumActions];
        getActionData(iActionData);
        
        for (int i=0; i<iNumActions; i++) {
            // Element i belongs to action id i as registered in the same order.
            dActionData[i] = (iActionData[i] / scale);    
        }
        return dActionData;
    }
    
    /**
    * Ready state of this object.
    *
    * @return the ready flag
    */
    public boolean isReady() {
        return isReady;
    }
    
    //-------------------------------------------------------- Test section -	
    
    public static void main(String[] args) throws JoystickException {
        JFrame frame = new JFrame("Hei");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        JoystickWrapper joystick = new JoystickWrapper(frame);
        // Calling this before initialize is allowed, because it does nothing until the library has
        // been loaded.
        joystick.unInitialize();
        joystick.initialize();
        joystick.deleteAllRegisteredActions();
        joystick.registerActions(JoystickWrapper.CJ_AOT_AXIS, 0, "hei", "bar");
        joystick.registerActions(JoystickWrapper.CJ_AOT_CLICKBUTTON, 0, "hei2", "bar");
        joystick.registerActions(JoystickWrapper.CJ_AOT_BUTTON, 0, "hei3", "bar");
        joystick.mapRegisteredActions();
        joystick.configureDeviceActions();
        String userDir = System.getProperty("user.dir");
        String filename = userDir + "\\JoyConfig.txt";
        joystick.setUsertag("Hva skjera?");
        joystick.saveConfiguration(filename);
        System.out.println(joystick.getUserTag());
        joystick.selectFilteredDevices();
        joystick.unInitialize();
        
        
    }

    public JFrame getFrame() {
        return frame;
    }
    //-------------------------------------------------------- End Test section -
}
