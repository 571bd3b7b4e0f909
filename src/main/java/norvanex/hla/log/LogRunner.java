/*
 * Starts the logger application from the command line. It declares the accepted switches and
 * parses the arguments. It then turns them into a configuration URL, a mode and a session id,
 * hands these to an HLALogger and runs it. The constructor drives the whole sequence, and each
 * step runs only if the one before it succeeded. A parse failure, a bad configuration location, a
 * wrong mode choice or a refused configuration file ends the program without running the logger.
 */
package norvanex.hla.log;

import java.io.File;
import java.net.URL;

import norvanex.hla.HLALogger;
import norvanex.utility.cmdline.ApplicationSettings;
import norvanex.utility.cmdline.BooleanToken;
import norvanex.utility.cmdline.StringToken;

/**
 * Startup and initialisation of the HLALogger application. 
 *  
 * Logging: java LogRunner -log -conf <config URL> -id <session id> 
 * Playing: java LogRunner -play -conf <config URL> -id <session id> 
 * 
 */
public class LogRunner {

    /**
     * Holds the switch definitions registered by initTokens; parseArgs fills them from the
     * arguments and initSwitches reads them back.
     */
    private ApplicationSettings appSettings;
    private HLALogger hlaLogger;
    private BooleanToken logToken;
    private BooleanToken playToken;
    private BooleanToken verboseToken;
    private StringToken confToken;
    private StringToken sessionToken;
    /**
     * True for log mode and false for play mode; initSwitches lets through only the case where
     * exactly one of the two switches was given.
     */
    private boolean logging;
    private boolean verbose;
    private URL confFileURL;
    private String sessionID;
    private String[] args;

    /**
     * Constructor. 
     * @param args command line arguments. 
     */
    public LogRunner(String[] args) {
        this.args = args;
        appSettings = new ApplicationSettings();
        hlaLogger = new HLALogger();
        initTokens();

        if (parseArgs()) {
            if (!initSwitches()) {
                return;
            }
            if (!initLogger()) {
                return;
            }
            runLogger();
        }
    }
    
    /**
     * Registers the five accepted switches with appSettings; the constructor calls this before
     * parseArgs.
     */
    private void initTokens() {

        // boolean tokens
        logToken = new BooleanToken("log", "log modus", 0, false);
        appSettings.addToken(logToken);
        playToken = new BooleanToken("play", "playback modus", 0, false);
        appSettings.addToken(playToken);
        verboseToken = new BooleanToken("v", "verbose modus", 0, false);
        appSettings.addToken(verboseToken);
        
        // string tokens
        confToken = new StringToken("conf", "conf file", 3, "");
        appSettings.addToken(confToken);
        sessionToken = new StringToken("id", "session id", 2, "");
        appSettings.addToken(sessionToken);
        
    }
    
    private boolean parseArgs() {
        
        // parse arguments 
        try {

            appSettings.parseArgs(args);

        } catch (Exception ex) {
            // A parse failure is reported only through the false result and nothing is printed
            // here, so the constructor stops silently without running the logger.
            return false;            
        }
        
        return true;
    }
    
    private boolean initSwitches() {
        
        try {
            
           
            String configFile = confToken.getValue();
            if (configFile.indexOf(':')>1)
                confFileURL = new URL(configFile);                
            else {
                File file = new File(configFile);
                confFileURL = file.toURI().toURL();
            }
                
            // Exactly one mode is required: both switches or neither throws here, and the catch
            // below prints the message and returns false.
            if (logToken.getValue() && playToken.getValue() ||
                    (!logToken.getValue() && !playToken.getValue()))
                throw new IllegalArgumentException("log or play must be choosen");
            
            logging = logToken.getValue();                        
            verbose = verboseToken.getValue();                        
            sessionID = sessionToken.getValue();
            
            return true;
            
        } catch (Exception ex) {                        
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            return false;
        }
        
    }

    private boolean initLogger() {
        
        hlaLogger.setLogging(logging);
        hlaLogger.setVerbose(verbose);
        hlaLogger.setSessionID(sessionID);
        
        // The logger is only run when setConfFile reports success.
        return hlaLogger.setConfFile(confFileURL);
        
    }    
    
    private void runLogger() {
        hlaLogger.runLogger();   
    }        
        
    /**
     * Program start.
     * @param args command line arguments. 
     */    
    public static void main(String[] args) {
        
        new LogRunner(args);
                       
    }          
    
}
