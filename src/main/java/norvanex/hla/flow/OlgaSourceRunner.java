/*
 * Command line entry point that builds an OlgaSource from the required -file and -timestep options
 * and runs its conversion. The constructor does all the work: it defines the options, parses the
 * arguments, then initializes and runs the source. Each stage returns false on failure so the
 * later stages are skipped. Parse, HLA and I/O errors are reported on standard output rather than
 * rethrown.
 */
package norvanex.hla.flow;

import java.io.File;
import java.io.IOException;

import norvanex.hla.app.HLAException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * OlgaSourceRunner
 */
public class OlgaSourceRunner {
    
    /**
     * Option names as typed on the command line, for example -file OlgaS.data -timestep 432, and
     * also the keys used to read values back from cmdLine.
     */
    private static final String FILE = "file";
    private static final String TIMESTEP = "timestep";

    private String[] args;
    private Option fileOption;
    private Option timeStepOption;
    private Options appOptions;
    private CommandLine cmdLine;
    private OlgaSource olgaSource;

    /**
     * Constructor
     */
    public OlgaSourceRunner(final String[] args) {
        // Everything runs during construction and stops after the first stage that fails.
        this.args = args;
        initTokens();
        if (!parseArgs()) {
            return;
        }
        if (!initOlgaSource()) {
            return;
        }
        runOlgaSource();
    }
    
    private void initTokens() {
        
        // file
        OptionBuilder.withArgName("filename");
        // OptionBuilder keeps its settings in static state until create consumes them, so each
        // group of calls must end with its own create before the next option starts.
        OptionBuilder.hasArg();
        // Both options are required, so parse fails with a ParseException when either is missing.
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("Olga output file");
        fileOption = OptionBuilder.create(FILE);
        
        // timestep
        OptionBuilder.withArgName("dt");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("HLA time step");
        timeStepOption = OptionBuilder.create(TIMESTEP);

        appOptions = new Options();
        appOptions.addOption(fileOption);
        appOptions.addOption(timeStepOption);
        
    }

    /**
     * Parse command line arguments.
     */
    private boolean parseArgs() {
        CommandLineParser parser = new GnuParser();
        try {
            cmdLine = parser.parse(appOptions, args);
        } catch (ParseException ex) {
            System.out.println("Error while parsing command line argumens: " + ex.getMessage());
            printUsage();
            return false;
        } catch (Exception ex) {
            System.out.println("Unexpected error while parsing command line argumens: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Initialize OlgaSource.
     * 
     * @return true if successful.
     */
    private boolean initOlgaSource() {
        
        try {
            
            File file = new File(cmdLine.getOptionValue(FILE));
            // canRead is false for a missing file as well as an unreadable one, so both print this
            // message before the time step is parsed.
            if (!file.canRead()) {
                System.out.println("Error: unable to read file: '" + file.getAbsolutePath() + "'");
                return false;
            }

            // A value that is not a number throws NumberFormatException, which neither catch below
            // handles, so it leaves the constructor.
            double dt = Double.parseDouble(cmdLine.getOptionValue(TIMESTEP));
            
            olgaSource = new OlgaSource(file, dt);
            // Input and output paths are printed before initialize, so they show even if reading
            // the header or joining the federation fails.
            System.out.println("Initializing...");
            System.out.println("- input file  : " + olgaSource.getOlgaFile().getAbsolutePath());
            System.out.println("- output file : " + olgaSource.getLdatFile().getAbsolutePath());
            System.out.println("- output dt   : " + dt);
            olgaSource.initialize();
            // Point and step counts are known only after initialize has read the file header.
            System.out.println("- # points    : " + olgaSource.getnPoint());
            System.out.println("- # time steps: " + olgaSource.getnStep());
            System.out.println("done");
            
        } catch (HLAException exh) {
            System.out.println("Error: could not initialize OlgaSource");
            exh.printStackTrace();
            return false;
        } catch (IOException exi) {
            System.out.println("Error: could not initialize OlgaSource");
            exi.printStackTrace();
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Run OlgaSource.
     * 
     * @return true if successful.
     */
    private boolean runOlgaSource() {
        
        try {
            System.out.println("Converting time series...");
            // Reached only after initOlgaSource returned true, so olgaSource is initialized here.
            olgaSource.doTimeSimulation();
            System.out.println("done");
        } catch (HLAException exh) {
            System.out.println("Error: could not initialize OlgaSource");
            exh.printStackTrace();
            return false;
        } catch (IOException exi) {
            System.out.println("Error: could not initialize OlgaSource");
            exi.printStackTrace();
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Print command line usage.
     */
    private void printUsage() {
        // Prints the option list built in initTokens.
        HelpFormatter fmt = new HelpFormatter();
        fmt.printHelp("BodyPosFeederRunner", appOptions);
    }
    
    /**
     * Main method.
     * @param args
     */
    public static void main(final String[] args) {
        // The object is not kept, since all the work happens inside the constructor.
        new OlgaSourceRunner(args);
    }
    
}
