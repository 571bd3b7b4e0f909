package norvanex.utility.joystick;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import norvanex.hla.controller.ConfigMonitor;
import norvanex.hla.rigid.CommandSignal;

/**
 * This class enables the developer to use joysticks wit HLA, using the
 * JoystickWrapper class.
 */

public class Joysticks {
    /** The instance for the class */
    private static Joysticks instance;
    /** The commandsignals which are produced by the devices */
    private List commandSignals;
    /** A JoystickWrapper object */
    private JoystickWrapper joystick;
    /** Indicates if the joystick is active, meaning if it is able to be used */
    private boolean isActive;
    /**
     * A path to the user directory is maintained in the string
     * userDir
     */
    private String userDir;
    /**
     * A filename is maintained in the string filename
     */
    private String filename;
    /**
     * A ConfigMonitor is used to indicate if the joystick is currently
     * configuring itself
     */
    private ConfigMonitor configMonitor;
    /**
     * Constructor
     */
    private Joysticks() {
        // This placeholder frame is replaced by setFrame; the wrapper asks for a window handle
        // only in initialize(). Without a display there is no frame, so configure() fails and
        // update() leaves the joystick inactive.
        joystick= new JoystickWrapper(GraphicsEnvironment.isHeadless() ? null : new JFrame("Joyinit"));
        isActive = false;
        userDir = System.getProperty("user.dir");
        // The default file in the working directory, with a backslash separator.
        filename = userDir + "\\JoyConfig.txt";
        configMonitor = new ConfigMonitor();
        commandSignals = new ArrayList(1);
    }

    /*
     * Returns the variable of instance.
     * If no such instance exisits, one is created.
     * <p>
     * @return the instance variable
     */
    public static Joysticks getInstance() {
        // Not synchronized, so two threads calling this at the same time could each create an
        // instance.
        if (instance==null)
            instance=new Joysticks();
        return instance;
    }

     /**
     * Returns the variable of configMonitor;
     * @return the configMonitor
     */
    synchronized public ConfigMonitor getConfigMonitor() {
        return configMonitor;
    }

   /**
     * Initializes by sending in frame
     *
     * @param frame The JFrame needed
     */
    public void setFrame(JFrame frame) {
        // Replaces the wrapper, so it must be called before configure(); later calls drop the
        // initialised state.
        joystick= new JoystickWrapper(frame);
    }

    /**
    * Adds a commandSignal to the joysticks
    *
    * @param cs The commandSignal to add to the joystick
    */
    public void addCommandSignal(CommandSignal cs) {
        commandSignals.add(cs);
    }

    /**
    * Returns whether the joystick has been configured and is in use
    *
    * @return true if the joystick is active
    */
    public boolean isActive() {
        return isActive;
    }

    /**
    * Configure the joystick after enabeling fields in the DeviceConfigurator
    *
    */
    public void configureDevices() throws JoystickException {
        // Holding the monitor lets other threads see through ConfigMonitor that configuration is
        // in progress.
        synchronized (configMonitor) {
            configMonitor.setConfiguring(true);
            try {
                joystick.configureDeviceActions();
                joystick.saveConfiguration(filename);
            } finally {
                configMonitor.setConfiguring(false);
            }
        }
    }

    /**
     * Initializes the joystick and maps the command signals to actions
     *
     */
    public void configure() throws JoystickException{
         // Returning early here stops the native setup from being repeated after a successful
         // configuration.
         if (isActive) {
            return;
        }
        joystick.initialize();
        joystick.deleteAllRegisteredActions();
        String testUserTag = mapActions();
        // An empty tag means there are no command signals, so isActive stays false and update()
        // retries later.
        if (testUserTag.equalsIgnoreCase("")) {
            return;
        }
        // Mapping must follow registration, since the native side maps only the actions already
        // registered.
        joystick.mapRegisteredActions();
        checkConfigFile(testUserTag);
        isActive = true;
    }

    /**
     * Registeres the commandSignals to the array of actions to perform
     *
     */
    private String mapActions() throws JoystickException{
        int iAction = 0;
        String testUserTag = "";
        for (Iterator it = commandSignals.iterator(); it.hasNext();) {
            CommandSignal cs = ((CommandSignal) it.next());
            // The action id is the signal's position in the list, which
            // collectDataFromCommandSignal relies on.
            joystick.registerActions(iAction, 0, cs.getName(), "");
            iAction++;
            // The tag concatenates signal ids, so it changes whenever the signal set or its order
            // changes.
            testUserTag = testUserTag + cs.getIdof();
            }
        return testUserTag;
    }  // mapActions

    /**
     * Initializes the configuration or makes a new configuration
     *
     * @param testUserTag the user tag built from the command signals
     */
    private void checkConfigFile(String testUserTag) throws JoystickException{
        File f = new File(filename);
        if (f.exists()) {
            loadConfigFromFile(testUserTag);
        } else {
            createNewConfig(testUserTag);
        }
    } // checkConfigFile

    /**
    * unInitialize the joysticks
    *
    */
    public void unInitializeJoystick() {
         try {
            joystick.unInitialize();
        } catch (Exception e) {
        }
    }

    /**
     * Creates a new configuration
     *
     * @param testUserTag the name of the configuration
     */
    private void createNewConfig(String testUserTag) throws JoystickException{
        synchronized (configMonitor) {
            configMonitor.setConfiguring(true);
            try {
                joystick.configureDeviceActions();
                joystick.setUsertag(testUserTag);
                joystick.saveConfiguration(filename);
            } finally {
                configMonitor.setConfiguring(false);
            }
        }
    } // createNewConfig

    /**
     * Creates a new configuration unless the config file's user tag matches
     *
     * @param testUserTag name of confiuration
     */
    private void loadConfigFromFile(String testUserTag) throws JoystickException{
        // A mismatch means the file was saved for a different set of signals, so the user
        // configures again.
        if (!joystick.getUserTag(filename).equals(testUserTag))
            createNewConfig(testUserTag);
    } // loadConfigFromFile

    /**
     * Updates the finer values from the joystick
     *
     */
    public void update() {
        if (isActive) {
            collectDataFromCommandSignal();
        }
        else {
            try {
            // Failures are swallowed, so configuration is simply retried on the next update.
            configure();
            } catch (Exception e) {
            }
        }
    }  // update

     /**
     * Collects the joystick data
     *
     */
    private void collectDataFromCommandSignal() {
        try {
            double[] iActionData;
            iActionData = joystick.getActionData();
            int iAction = 0;
            for (Iterator it = commandSignals.iterator(); it.hasNext();) {
                CommandSignal cs = (CommandSignal) it.next();
                // Signals and data are read in registration order; the array length equals the
                // registered count.
                cs.set(iActionData[iAction++]);
            }
        } catch (JoystickException je) {
            System.err.println(je);
        }
    }
    /**
    * Set config file name
    *
    * @param filename the filename of the config file
    */
    public void setJoystickConfigFileName(String filename) {
        // Each name gets its own file, e.g. "ship" becomes <userDir>\ship_JoyConfig.txt.
        this.filename = userDir + "\\" + filename + "_JoyConfig.txt";
    }
    /**
     * Test of the joystick support.
     * Shows the values of four command signals in labels.
     *
     * @param args not used
     */
    public static void main (String args[]) throws InterruptedException, JoystickException {
    	JFrame frame = new JFrame();
    	frame.setSize(100,200);
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        // Uses the private constructor directly, bypassing the getInstance() singleton.
        Joysticks j = new Joysticks();
        j.setFrame(frame);
        j.addCommandSignal(new CommandSignal("x",0));
        j.addCommandSignal(new CommandSignal("y",1));
        j.addCommandSignal(new CommandSignal("z",2));
        j.addCommandSignal(new CommandSignal("z2",2));
        int nLabels = j.commandSignals.size();
        ArrayList labels = new ArrayList(nLabels);
        Container content = frame.getContentPane();
        content.setLayout(new FlowLayout());
        for (int i=0; i<nLabels; i++) {
            JLabel lab = new JLabel("");
            content.add(lab);
            labels.add(lab);
        }
        j.configure();
        j.configureDevices();
        while (true) {
            j.update();
            for (int i=0; i<nLabels; i++) {
                CommandSignal cs = (CommandSignal) j.commandSignals.get(i);
                JLabel lab = (JLabel) labels.get(i);
                lab.setText(cs.getIdof() + " " + cs.getData());
            }
            // Polls about 20 times a second.
            Thread.sleep(50L);
        }
    }
} // Joystick
