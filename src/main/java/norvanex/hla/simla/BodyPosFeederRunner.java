package norvanex.hla.simla;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Command-line entry point. The constructor parses the options, builds one PositionSource and a
 * BodyPosFeeder, and then runs the simulation.
 */
public class BodyPosFeederRunner {

  /**
   * Args to pass to the application, names of command line arguments
   */
  private String[] args;      // Command line arguments
  private Option   socketOption;        // Positiondata from socket
  private Option   socketServerOption;  // Handle socket data as server
  private Option   fileOption;          // Position data from file
  private Option   serialOption;        // Position data from serial port
  private Option   bodyNameOption;      // Name of body HLA object
  private Option   timeStepOption;      // Time step (s)
  private Option   offsetXOption;       // Delta X (m)
  private Option   offsetYOption;       // Delta Y (m)
  private Option   offsetZOption;       // Delta Z (m)
  private Option   crtiHostOption;      // CRTI host
  private Option   crtiPortOption;      // CRTI port

  private final static String SOCKET = "socket";
  private final static String SOCKET_SERVER = "socket_server";
  private final static String FILE = "file";
  private final static String SERIAL = "serial";
  private final static String BODY_NAME = "body_name";
  private final static String TIMESTEP = "timestep";
  private final static String OFFSET_X = "offsetX";
  private final static String OFFSET_Y = "offsetY";
  private final static String OFFSET_Z = "offsetZ";
  private final static String CRTI_HOST = "crti_host";
  private final static String CRTI_PORT = "crti_port";

  /**
   * OptionGroup to limit options to input source
   */
  private OptionGroup inputSrcOptions;

  /**
   * Options for this app
   */
  private Options appOptions;

  /**
   * Parsed command line arguments
   */
  private CommandLine cmdLine;

  /**
   * The PositionSource being used
   */
  private PositionSource posSource;

  /**
   * The BodyPosFeeder used to run simulation
   */
  private BodyPosFeeder posFeeder;

  /**
  * Crate new BodyPosFeederRunner and run simulation
  */
  public BodyPosFeederRunner(String[] args){
    this.args = args;
    initTokens();

    // Each step prints its own error and returns false, and every later step is then skipped.
    if (!parseArgs()){
      // Error while parsing arguments
      return;
    }

    if (!initFeeder()){
      // Error while initialising
      return;
    }

    if (!runFeeder()){
      //Error while running
      return;
    }
  }

  /**
   * Initialize tokens with information on possible
   * command-line arguments
   */
  private void initTokens(){


    // The ':' separator splits "hostname:port" into two values; the check in initFeeder requires
    // exactly two.
    OptionBuilder.withArgName("hostname:port");
    OptionBuilder.hasArg();
    OptionBuilder.hasArgs(2);
    OptionBuilder.withValueSeparator(':');
    OptionBuilder.withDescription("position data from socket");
    socketOption = OptionBuilder.create(SOCKET);

    OptionBuilder.withArgName("port");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("socket to open for position data writing");
    socketServerOption = OptionBuilder.create(SOCKET_SERVER);

    OptionBuilder.withArgName("filename");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("position data from file");
    fileOption = OptionBuilder.create(FILE);

    OptionBuilder.withArgName("comport:baudrate");
    OptionBuilder.hasArg();
    OptionBuilder.hasArgs(2);
    OptionBuilder.withValueSeparator(':');
    OptionBuilder.withDescription("position data from serial port");
    serialOption = OptionBuilder.create(SERIAL);

    OptionBuilder.withArgName("body name");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Name of exported body");
    bodyNameOption = OptionBuilder.create(BODY_NAME);

    OptionBuilder.withArgName("dt");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("HLA time step");
    timeStepOption = OptionBuilder.create(TIMESTEP);

    OptionBuilder.withArgName("x");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Offset X from UTM origin");
    offsetXOption = OptionBuilder.create(OFFSET_X);

    OptionBuilder.withArgName("y");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Offset Y from UTM origin");
    offsetYOption = OptionBuilder.create(OFFSET_Y);

    OptionBuilder.withArgName("z");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Offset Z from UTM origin");
    offsetZOption = OptionBuilder.create(OFFSET_Z);

    OptionBuilder.withArgName("hostname");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("CRTI server hostname/IP");
    crtiHostOption = OptionBuilder.create(CRTI_HOST);

    OptionBuilder.withArgName("port");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("CRTI server port");
    crtiPortOption = OptionBuilder.create(CRTI_PORT);

    // Set source options in OptionGroup
    inputSrcOptions = new OptionGroup();
    // Exactly one of socket, socket_server, file or serial must be given, because the parser
    // rejects none and rejects more than one.
    inputSrcOptions.setRequired(true);
    inputSrcOptions.addOption(socketOption);
    inputSrcOptions.addOption(socketServerOption);
    inputSrcOptions.addOption(fileOption);
    inputSrcOptions.addOption(serialOption);

    // Put it all together
    appOptions = new Options();
    appOptions.addOptionGroup(inputSrcOptions);
    appOptions.addOption(bodyNameOption);
    appOptions.addOption(timeStepOption);
    appOptions.addOption(offsetXOption);
    appOptions.addOption(offsetYOption);
    appOptions.addOption(offsetZOption);
    appOptions.addOption(crtiHostOption);
    appOptions.addOption(crtiPortOption);

  }



  /**
   * Parse command line arguments
   * @return Returns true if no error was found, false if there was errors
   * while parsing the command line arguments.
   */
  private boolean parseArgs(){

    CommandLineParser parser = new GnuParser();

    try {
      cmdLine = parser.parse(appOptions, args);
      return true;
    } catch (ParseException ex) {
      System.out.println("Error while parsing command line argumens: " + ex.getMessage());
      this.printUsage();
      return false;
    } catch (Exception ex) {
      System.out.println("Unexpected error while parsing command line argumens: " + ex.getMessage());
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Run the BodyPosFeeder
   * @return Always returns true.
   */
  private boolean runFeeder(){

    posFeeder.runSimulation(false);
    return true;

  }


  /**
   * Initialize the BodyPosFeeder
   * @return Returns true if no error was found, false if there was errors
   * in the initialisation.
   */
  private boolean initFeeder(){
    // Set up PositionSource
    if (cmdLine.hasOption(SOCKET)){

        // Position data from socket
        String[] args = cmdLine.getOptionValues(SOCKET);

        if (args==null || args.length!= 2){
          System.out.println("Error in arguments for switch 'socket'");
          printUsage();
          return false;
        }

        String hostName = args[0];
        // A non-numeric port throws NumberFormatException, which is not caught here and ends main.
        int port = Integer.parseInt(args[1]);

        posSource = new SocketSource(hostName, port);

    }else if (cmdLine.hasOption(SOCKET_SERVER)){

        // Let this application serve as a server
        int port = Integer.parseInt(cmdLine.getOptionValue(SOCKET_SERVER,"6789"));

        posSource = new SocketSource(port);

    }else if (cmdLine.hasOption(SERIAL)){

      String[] args = cmdLine.getOptionValues(SERIAL);

      if (args==null || args.length!= 2){
        System.out.println("Error in arguments for switch 'serial'");
        printUsage();
        return false;
      }

      String comPort = args[0];
      int baudRate = Integer.parseInt(args[1]);

      posSource = new SerialPositionSource(comPort, baudRate);

    }else if (cmdLine.hasOption(FILE)){

      File file = new File(cmdLine.getOptionValue(FILE));

      // The file is checked here so that an unreadable path fails with a clear message before the
      // feeder is built.
      if (!file.canRead()){
        System.out.println("Error: unable to read file: '" + file.getAbsolutePath() + "'");
        return false;
      }
      posSource = new FilePositionSource(file);

    }else{

      // No given source
      System.out.println("Error: One of the source options '" + SOCKET + "', '" + SOCKET_SERVER + "', '" + SERIAL + "' or '" + FILE + "' must be given");
      printUsage();
      return false;
    }

    // Create new BodyPosFeeder
    String bodyName = cmdLine.getOptionValue(BODY_NAME, "body");
    double dt = Double.parseDouble(cmdLine.getOptionValue(TIMESTEP,"0.2"));
    double offsetX = Double.parseDouble(cmdLine.getOptionValue(OFFSET_X, "0.0"));
    double offsetY = Double.parseDouble(cmdLine.getOptionValue(OFFSET_Y, "0.0"));
    double offsetZ = Double.parseDouble(cmdLine.getOptionValue(OFFSET_Z, "0.0"));
    String crtiHost = cmdLine.getOptionValue(CRTI_HOST,"127.0.0.1");
    int crtiPort = Integer.parseInt(cmdLine.getOptionValue(CRTI_PORT,"0"));

    // The federation name is fixed as "test", and the application name comes from the body name,
    // e.g. "vessel" becomes "vessel_feeder".
    posFeeder = new BodyPosFeeder(crtiHost, crtiPort, "test", bodyName + "_feeder", dt,
                                  bodyName, posSource, offsetX, offsetY, offsetZ);

    return true;

  }


  /**
   * Write a usage message to System.out
   */
  private void printUsage(){

    HelpFormatter fmt = new HelpFormatter();
    fmt.printHelp("BodyPosFeederRunner",appOptions);

  }


  /**
   * Start the BodyPosFeederRunner by creating a new instance
   */
  public static void main(String[] args){
    // All the work happens in the constructor; the instance itself is not kept.
    new BodyPosFeederRunner(args);
  }

}
