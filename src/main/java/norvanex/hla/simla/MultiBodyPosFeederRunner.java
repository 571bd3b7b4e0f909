/*
 * Command-line entry point that builds and runs a MultiBodyPosFeeder. The constructor does all the
 * work in order. It defines the commons-cli options and parses the arguments, then picks exactly
 * one position source from the required file, serial or url group and optionally wraps it in a z =
 * 0 filter. Finally it reads the numeric settings with their defaults and runs the simulation. A
 * failing stage prints a message and returns false, and the constructor then stops without
 * starting the federate. Numbers that fail to parse throw NumberFormatException out of the
 * constructor instead of printing the usage text.
 */
package norvanex.hla.simla;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class MultiBodyPosFeederRunner {

   /**
    * Option names as typed after a single dash; the same strings are used as keys when reading
    * values back from the parsed command line.
    */
   private static final String FILE    = "file";
   private static final String SERIAL  = "serial";
   private static final String URL     = "url";

   private static final String BODY_NAMES = "body_names";

   private static final String TIMESTEP   = "timestep";
   private static final String OFFSET_X   = "offsetX";
   private static final String OFFSET_Y   = "offsetY";
   private static final String OFFSET_Z   = "offsetZ";

   private static final String ENCODING = "encoding";

   private static final String Z0FILTER = "z0filter";

   private static final String CRTI_HOST = "crti_host";
   private static final String CRTI_PORT = "crti_port";

   private static final String FEDERATION = "federation";
   private static final String FEDERATE   = "federate";

   private static final String INFO = "info";

   private String[] args;

   private Option fileOption;
   private Option serialOption;
   private Option urlOption;

   private Option bodyNameOption;
   private Option timeStepOption;
   private Option offsetXOption;
   private Option offsetYOption;
   private Option offsetZOption;
   private Option encodingOption;
   private Option z0filterOption;
   private Option crtiHostOption;
   private Option crtiPortOption;
   private Option federationOption;
   private Option federateOption;
   private Option infoOption;

   private OptionGroup inputSrcOptions;
   private Options appOptions;
   private CommandLine cmdLine;

   private MultiPositionSource posSource;
   private MultiBodyPosFeeder posFeeder;

   /**
    * Stops at the first failing stage, so runFeeder is reached only when both parsing and feeder
    * setup succeed.
    */
   public MultiBodyPosFeederRunner(String[] args) {
      this.args = args;

      initTokens();

      if (!parseArgs()) {
         return;
      }

      if (!initFeeder()) {
         return;
      }

      runFeeder();
   }

   private void initTokens() {

      // OptionBuilder keeps static state: each run of calls configures the next option, and create
      // hands it out under the given name. These blocks must therefore not interleave.
      OptionBuilder.withArgName("filename");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("position data from file");
      fileOption = OptionBuilder.create(FILE);

      OptionBuilder.withArgName("comport:baudrate");
      OptionBuilder.hasArg();
      // hasArgs(2) supersedes the preceding hasArg, and the ':' separator splits one value such as
      // COM3:9600 into the port and the baud rate.
      OptionBuilder.hasArgs(2);
      OptionBuilder.withValueSeparator(':');
      OptionBuilder.withDescription("position data from serial port");
      serialOption = OptionBuilder.create(SERIAL);

      OptionBuilder.withArgName("URL");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("position data from an URL");
      urlOption = OptionBuilder.create(URL);

      OptionBuilder.withArgName("body name");
      OptionBuilder.hasArg();
      // Unlimited values are split on ':', so "-body_names a:b:c" yields three bodies. Their order
      // fixes which source body each name is given.
      OptionBuilder.hasArgs();
      OptionBuilder.withValueSeparator(':');
      OptionBuilder.withDescription("Names of exported bodies");
      bodyNameOption = OptionBuilder.create(BODY_NAMES);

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

      OptionBuilder.withArgName("encoding");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("Data encoding");
      encodingOption = OptionBuilder.create(ENCODING);

      OptionBuilder.withArgName("# filter steps");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("Filter z = 0 values");
      z0filterOption = OptionBuilder.create(Z0FILTER);

      OptionBuilder.withArgName("hostname");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("CRTI server hostname/IP");
      crtiHostOption = OptionBuilder.create(CRTI_HOST);

      OptionBuilder.withArgName("port");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("CRTI server port");
      crtiPortOption = OptionBuilder.create(CRTI_PORT);

      OptionBuilder.withArgName("info");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("debug info level");
      infoOption = OptionBuilder.create(INFO);

      OptionBuilder.withArgName("federation");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("Federation name");
      federationOption = OptionBuilder.create(FEDERATION);

      OptionBuilder.withArgName("federate");
      OptionBuilder.hasArg();
      OptionBuilder.withDescription("Federate name");
      federateOption = OptionBuilder.create(FEDERATE);

      // Because the group is required, the parser rejects a command line that names none of file,
      // serial and url, or more than one of them.
      inputSrcOptions = new OptionGroup();
      inputSrcOptions.setRequired(true);
      inputSrcOptions.addOption(fileOption);
      inputSrcOptions.addOption(serialOption);
      inputSrcOptions.addOption(urlOption);

      appOptions = new Options();

      appOptions.addOptionGroup(inputSrcOptions);
      appOptions.addOption(bodyNameOption);
      appOptions.addOption(timeStepOption);
      appOptions.addOption(offsetXOption);
      appOptions.addOption(offsetYOption);
      appOptions.addOption(offsetZOption);
      appOptions.addOption(encodingOption);
      appOptions.addOption(z0filterOption);
      appOptions.addOption(crtiHostOption);
      appOptions.addOption(crtiPortOption);
      appOptions.addOption(federationOption);
      appOptions.addOption(federateOption);
      appOptions.addOption(infoOption);
   }

   private boolean parseArgs() {
      CommandLineParser parser = new GnuParser();

      try {
         // Throws a ParseException for unknown options, a missing option argument or a violated
         // source group.
         cmdLine = parser.parse(appOptions, args);
         return true;
      } catch (ParseException ex) {
         System.out.println("Error while parsing command line argumens: " + ex.getMessage());
         printUsage();
         return false;
      } catch (Exception ex) {
         System.out.println("Unexpected error while parsing command line argumens: " + ex.getMessage());
         ex.printStackTrace();
         return false;
      }
   }

   private void runFeeder() {
      posFeeder.runSimulation(false);
   }

   private boolean initFeeder() {

      // body_names is not required by the parser. If it is missing, getOptionValues gives null and
      // the usage text is printed.
      String[] bodyNames = cmdLine.getOptionValues(BODY_NAMES);
      if (bodyNames == null) {
         System.out.println("Error: option 'body_names' must be given");
         printUsage();
         return false;
      }
      int nbdy = bodyNames.length;

      if (cmdLine.hasOption(SERIAL)) {

         String[] args = cmdLine.getOptionValues(SERIAL);

         // Anything other than exactly two values, for example a port given with no ":baudrate",
         // is reported together with the usage text.
         if (args == null || args.length != 2) {
            System.out.println("Error in arguments for switch 'serial'");
            printUsage();
            return false;
         }

         String comPort = args[0];
         int baudRate = Integer.parseInt(args[1]);
         posSource = new SerialMultiPositionSource(comPort, baudRate, bodyNames);

      } else if (cmdLine.hasOption(URL)) {

         URL url = null;
         try {
            url = new URL(cmdLine.getOptionValue(URL));
         } catch (MalformedURLException ex) {
            System.out.println("Error: malformed URL " + cmdLine.getOptionValue(URL));
            printUsage();
            return false;
         }
         // The serial and URL sources receive the body names, while the file source below only
         // gets the body count.
         posSource = new HttpMultiPositionSource(url, bodyNames);

      } else if (cmdLine.hasOption(FILE)) {

         File file = new File(cmdLine.getOptionValue(FILE));

         // A missing or unreadable file is reported by its absolute path before any source object
         // is built; no usage text is printed in this case.
         if (!file.canRead()) {
            System.out.println("Error: unable to read file: '" + file.getAbsolutePath() + "'");
            return false;
         }

         posSource = new FileMultiPositionSource(file, nbdy);

      } else {
         System.out.println("Error: One of the source options 'serial', 'url' or 'file' must be given");
         printUsage();
         return false;
      }

      double dt      = Double.parseDouble(cmdLine.getOptionValue(TIMESTEP, "0.2"));
      double offsetX = Double.parseDouble(cmdLine.getOptionValue(OFFSET_X, "0.0"));
      double offsetY = Double.parseDouble(cmdLine.getOptionValue(OFFSET_Y, "0.0"));
      double offsetZ = Double.parseDouble(cmdLine.getOptionValue(OFFSET_Z, "0.0"));
      String crtiHost = cmdLine.getOptionValue(CRTI_HOST, "127.0.0.1");
      int crtiPort = Integer.parseInt(cmdLine.getOptionValue(CRTI_PORT, "0"));
      int info = Integer.parseInt(cmdLine.getOptionValue(INFO, "0"));

      int encoding = MultiBodyPosFeeder.DEFAULT_ENCODING;
      if (cmdLine.hasOption(ENCODING)) {
         // Only "navipac", in any letter case, selects NAVIPACK_ENCODING; any other value keeps
         // DEFAULT_ENCODING without a warning.
         if (cmdLine.getOptionValue(ENCODING).equalsIgnoreCase("navipac")) {
            encoding = MultiBodyPosFeeder.NAVIPACK_ENCODING;
         }
      }

      if (cmdLine.hasOption(Z0FILTER)) {
         String arg = cmdLine.getOptionValue(Z0FILTER);
         int nstep = Integer.parseInt(arg);
         // Wraps whichever source was chosen above, so the feeder reads through the filter. This
         // step must therefore follow the source selection.
         posSource = new Z0FilteredMultiPositionSource(posSource, nstep, info);
      }

      String federationName = cmdLine.getOptionValue(FEDERATION, "test");
      String federateName   = cmdLine.getOptionValue(FEDERATE, "MultiBodyPosFeeder");

      // The time step dt is passed as the lookAhead argument of the feeder.
      posFeeder = new MultiBodyPosFeeder(crtiHost, crtiPort, federationName, federateName, dt, bodyNames, posSource, offsetX, offsetY, offsetZ, encoding, info);

      return true;
   }

   private void printUsage() {
      HelpFormatter fmt = new HelpFormatter();
      // Lists all options under the program name BodyPosFeederRunner.
      fmt.printHelp("BodyPosFeederRunner", appOptions);
   }

   public static void main(String[] args) {
      // The instance is not kept, because all the work happens inside the constructor.
      new MultiBodyPosFeederRunner(args);
   }

}
