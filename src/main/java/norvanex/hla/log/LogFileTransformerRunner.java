/*
 * Command-line entry point that parses -dx, -dy, -verbose and -help with Apache Commons CLI and
 * runs LogFileTransformer on the single remaining argument. The constructor does all the work in
 * order: define the options, parse, then run, stopping after parsing if that fails.
 */
package norvanex.hla.log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Runs LogFileTransformer.
 *
 * @see LogFileTransformer
 */
public class LogFileTransformerRunner {
    /**
     * Option names, given on the command line with a single dash.
     */
    private final static String DX = "dx";
    private final static String DY = "dy";
    private final static String HELP = "help";
    private final static String VERBOSE = "verbose";
    
    private String[] args;
    private Options appOptions;
    private CommandLine cmdLine;
    private Option dxOption;
    private Option dyOption;
    private Option helpOption;
    private Option verboseOption;
    
    public LogFileTransformerRunner(String[] args) throws IOException {
        this.args = args;
        
        initOptions();
        if (!parseArgs())
            return;
        runTransformer();
    }
    
    /**
     * OptionBuilder keeps its settings in static state that create() consumes and resets, so each
     * withArgName, hasArg and withDescription group applies only to the create call that follows
     * it. Only dx and dy take a value.
     */
    private void initOptions() {
        OptionBuilder.withArgName(DX);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Translation in global x-direction");
        dxOption = OptionBuilder.create(DX);
        
        OptionBuilder.withArgName(DY);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Translation in global y-direction");
        dyOption = OptionBuilder.create(DY);
        
        OptionBuilder.withArgName("h");
        OptionBuilder.withDescription("Print usage information");
        helpOption = OptionBuilder.create(HELP);
        
        OptionBuilder.withArgName("v");
        OptionBuilder.withDescription("Be extra verbose");
        verboseOption = OptionBuilder.create(VERBOSE);
       
        appOptions = new Options();
        appOptions.addOption(dxOption);
        appOptions.addOption(dyOption);
        appOptions.addOption(verboseOption);
        appOptions.addOption(helpOption);
    }
    
    /**
     * Returns false after printing a message on any parse failure; usage text is shown only for a
     * ParseException.
     */
    private boolean parseArgs() {
        CommandLineParser parser = new GnuParser();
        try {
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
    
    private void printUsage() {
        HelpFormatter fmt = new HelpFormatter();
        // Wraps help output at 90 columns.
        fmt.defaultWidth = 90;
        System.out.println("LogFileTransfomer command-line application, Version 1.0 \n"
            + "Copyright(c) 2003 - 2008 ExampleCorp. All rights reserved\n");
        fmt.printHelp("java -cp HLALib.jar norvanex.hla.log.LogFileTransformerRunner [options] <logFile>", appOptions);
        System.out.println("\nNB! Logfile path specification on Windows: " +
            "'c:/mydir/logfile.ldat' or 'c:\\\\\\\\mydir\\\\\\\\logfile.ldat'");
    }
    
    /**
     * -help takes precedence over all other input. A missing dx or dy defaults to 0, and a value
     * that is not a number makes parseDouble throw NumberFormatException out of the constructor.
     * Anything other than exactly one file argument prints usage instead of running.
     */
    private void runTransformer() throws IOException {
        if (cmdLine.hasOption(HELP)) {
            printUsage();
            return;
        }
        double dx = Double.parseDouble(cmdLine.getOptionValue(DX, "0"));
        double dy = Double.parseDouble(cmdLine.getOptionValue(DY, "0"));
        boolean verbose = cmdLine.hasOption(VERBOSE);
        
        String[] files = cmdLine.getArgs();
        if (files.length != 1) {
            printUsage();
            return;
        }
        new LogFileTransformer(new File(files[0]), dx, dy, verbose);
    }
    
    public static void main(String[] args) throws IOException {
        new LogFileTransformerRunner(args);
    }
}
