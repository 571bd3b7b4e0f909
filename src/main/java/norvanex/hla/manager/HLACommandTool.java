package norvanex.hla.manager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * <p> Allows to send application commands on run-time </p>
 * <b>Available commands:</b>
 * <li> START - start federation </li>
 * <li> STOP - stop all running federates </li>
 * <li> RESTART - restart federation (stop and start)</li>
 * <li> PAUSE - pause execution </li>
 * <li> RESUME - resume execution after PAUSE </li>
 * <li> TIME - real time and simulation info </li>
 * <li> ACC x - change acceleration factor </li>
 * <li> FEDLIST - show list of joined federates </li>
 * <li> QUIT / EXIT - stop federation and exit command tool </li>
 * <li> HELP - show available commands </li>
 */
public class HLACommandTool {
    
    /**
     * _federatesStopped stops STOP and QUIT from sending the stop request twice for the same
     * manager.
     */
    private HLAManager _manager;
    private boolean _federatesStopped;
    private boolean _finished;
    
    private static final String COMMANDS = 
      "\n-------------------------------------------------------------" +
      "\n                       COMMANDS                              " +
      "\n-------------------------------------------------------------" +
      "\n                                                             " + 
      "\n   -> START       starts the simulation                      " +
      "\n   -> STOP        notifies the other federates to stop       " +
      "\n   -> RESTART     restarts the simulation                    " +
      "\n   -> PAUSE       pause the simulation                       " +
      "\n   -> RESUME      resumes the simulation                     " +
      "\n   -> TIME        simulation time info                       " +
      "\n   -> ACC <value> simulation speed.                          " +
      "\n   -> FEDLIST     joined federates                           " +
      "\n   -> QUIT/EXIT   exit this command tool                     " +
      "\n   -> HELP        this text                                  " +
      "\n                                                             " +
      "\n-------------------------------------------------------------\n";

    /**
     * Constructor. 
     * @param manager manager of the HLA federation.
     */
    public HLACommandTool(HLAManager manager) {
        
        _manager = manager;
        _finished = false;
        _federatesStopped = false;
        
        // start federation
        handleCommand("START");

        // wait for commands
        showCommandPrompt();
        
    }

    private void showCommandPrompt() {
        
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        do {
            System.out.print("\nHLA MANAGER>  ");

            // Any failure while handling a line is ignored and the prompt repeats. At end of input
            // no command can come, so the run goes on until it stops itself.
            try {
                //read user input
                String line = input.readLine();
                if (line == null) {
                    Thread.sleep(Long.MAX_VALUE);
                }
                handleCommand(line);
            } catch (Exception ex) {
            }
            
        } while (!_finished);

        System.out.println("\nGOODBYE");

    }
    
    private void handleCommand(String command) {
        if (command.equalsIgnoreCase("QUIT") || command.equalsIgnoreCase("EXIT")) {
            quitFederation();

            _finished = true;
        }
        else if (command.equalsIgnoreCase("START")) {
            if (_manager.isFederationStarted()) {
                System.out.println("Federation already started");
                return;
            }
            
            if (_manager.runFederation())
                System.out.println("\nFederation is running..");
            else
                System.out.println("\nERROR: Couldn't start federation!");
        } else if (command.equalsIgnoreCase("RESTART")) {
            // RESTART discards the old manager and builds a new one from the same config file,
            // then reuses the START branch.
            quitFederation();

            // create new manager object
            String configFile = _manager.getConfigFile();
            _manager = new HLAManager(configFile);
            _federatesStopped = false;

            // start federation
            handleCommand("START");
        } else if (command.equalsIgnoreCase("STOP")) {
            if (!_manager.isFederationStarted()) {
                System.out.println("No federation to stop");
                return;
            }
            
            _manager.setStopRequested();
            _federatesStopped = true;
            System.out.println("\nStop requested on Federates!");
        } else if (command.equalsIgnoreCase("PAUSE")) {
            if (!_manager.isFederationStarted()) {
                System.out.println("No federation to pause");
                return;
            }
            
            if (_manager.isFederationPaused()) {
                System.out.println("Federation already paused");
                return;
            }
            
            _manager.pauseFederation(true);
            System.out.println("Federation paused!");
        } else if (command.equalsIgnoreCase("RESUME")) {
            // RESUME checks only the paused flag, not whether a federation is started.
            if (!_manager.isFederationPaused()) {
                System.out.println("No federation to resume");
                return;
            }
            
            _manager.pauseFederation(false);
            System.out.println("Federation resumed!");
        } else if (command.toUpperCase().startsWith("ACC")) {
            try {
                // The factor is the text after the first space, such as " 2.5" from "ACC 2.5";
                // zero or negative values are ignored, and a missing space or bad number only
                // prints the current factor.
                String factor = command.substring(command.indexOf(' '));
                if (Double.parseDouble(factor) > 0)
                    _manager.setAccelerateFactor(Double.parseDouble(factor));
            } catch (Exception ex) {
                System.err.println("Accelerate factor: " + _manager.getAccelerateFactor());
            }
        } else if (command.equalsIgnoreCase("TIME")) {
            if (_manager.isFederationStarted()) {
                System.out.println(_manager.getTimeInfo());
            } else {
                System.out.println("Simulation is not running");
            }
        } else if (command.equalsIgnoreCase("FEDLIST")) {
            if (_manager.isFederationStarted()) {
                System.out.println(_manager.getJoinedFederates());
            } else {
                System.out.println("Simulation is not running");
            }
        } else if (command.equalsIgnoreCase("HELP")) {
                System.out.println(COMMANDS);
        } else if (command.length() != 0) {
            System.out.println("Doesn't recognise command: " + command);
            System.out.println(COMMANDS);
        }
    }

    /**
     * Does nothing if no federation was started.
     */
    private void quitFederation() {
        if (_manager.isFederationStarted()) {
            // send stop federates first, if not already done
            if (!_federatesStopped) {
                _manager.setStopRequested();
                _federatesStopped = true;
                System.out.println("\nStop requested on Federates!");
            }
            
            // give federates some time to stop themselves
            try {
                // Waits one second after the stop request so federates can stop before the
                // federation itself is stopped.
                Thread.sleep(1000);
            } catch (Exception ex) {
            }
            _manager.stopFederation();
        } 
    }
}
