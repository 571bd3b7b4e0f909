/*
 * Runs the console executive for the RTI. After printing startup details and checking the license,
 * it reads options, starts the central RTI core, optionally opens the explorer window, then reads
 * commands from standard input until quit. Each command is dispatched by its first word to a
 * static handler, which reads any further words from the same StringTokenizer. Most handlers catch
 * and print their own exceptions, so a bad command does not end the loop. A stack of ReportNode
 * menus rooted at rootMenu records where the user is while browsing with inspect, go and back, and
 * currentPath and listCommands render its top.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;

public class RTIexec {
  private static String prompt = "pRTI> ";

  /**
   * Set by RTIquit; the command loop stops once the command in progress returns.
   */
  private static boolean quitting = false;

  /**
   * Monitor window; when non-null, echo logs to it and RTIquit closes it.
   */
  public static MonitorFrame _gui = null;

  public static se.zalvivex.prti1516.gui.MainFrame _explorer;

  /**
   * Cleared by the -nogui option, which keeps main from opening the explorer at startup; the GUI
   * command can still open it later.
   */
  private static boolean guiEnabled = true;

  private final static boolean interactive = true;

  /**
   * Menu path as a stack of ReportNode; the bottom entry stays rootMenu because goBack never pops
   * the last one.
   */
  static Stack commandStack = new Stack();

  /**
   * Root menu with a single entry named 1 that leads to the RTI core; any other name gives null,
   * which enterMenu ignores.
   */
  static ReportNode rootMenu = new ReportNode() {

    public ReportNode withName(String name) {
      if (name.equalsIgnoreCase("1"))
        return RTI.getRtiCore();

      return null;
    }

    public List getItems() {
      List items = new ArrayList();
      items.add(new StringPair("1", "<CRC>"));
      return items;
    }

    public String getName() {
      return ".";
    }
  };

  static {
    // Pushed once at class load so that peek in listCommands and enterMenu always finds a menu.
    commandStack.push(rootMenu);
  }

  public static void main(String[] args) {
    System.out.println("");
    System.out.println("RTIexec for pRTI(tm) 1516 " + RTI.getVersion()
        + " Pending certification for IEEE 1516");
    System.out.println("Copyright (c) 2000 Sample Systems, http://www.sample-systems.example");
    System.out.println("");

    Properties props = System.getProperties();

    System.out.println("   Java Home = " + props.getProperty("java.home"));
    System.out.println("   CLASSPATH = " + props.getProperty("java.class.path"));
    System.out.println("   Java Ext Dirs = " + props.getProperty("java.ext.dirs"));
    System.out.println();
    System.out.println("   User Name = " + props.getProperty("user.name"));
    System.out.println("   User Home = " + props.getProperty("user.home"));
    System.out.println();

    License.loadLicense();

    // Allows three license prompts; if the check still fails a fourth time, main returns without
    // starting the RTI.
    int count = 3;

    while (!License.hasValidEdition() || License.hasLicense()
        || !License.checkHardware()) {
      System.out.println("");

      if (License.hasLicense())
        System.out.println("The evaluation period has expired.");
      else
        System.out.println("Invalid license.");

      System.out.println("");

      if (count == 0)
        return;

      License.promptForLicense();

      count--;
    }

    License.printLicenseInfo(System.out);

    // Options are matched case-insensitively; -logfile takes the next argument as the file name
    // and advances i past it.
    for (int i = 0; i < args.length; i++) {
      if (args[i].equalsIgnoreCase("-verbose"))
        RTI.setLogTargetConsole();

      if (args[i].equalsIgnoreCase("-nogui"))
        guiEnabled = false;

      if (args[i].equalsIgnoreCase("-logfile"))
        RTI.setLogTargetFile(args[++i]);
    }

    // Boolean.getBoolean reads the system property verbose, so running with -Dverbose=true has the
    // same effect as -verbose.
    if (Boolean.getBoolean("verbose"))
      RTI.setLogTargetConsole();

    // Without a running core there is nothing to serve, so main ends here.
    if (!startRti())
      return;

    if (guiEnabled) {
      _explorer = new se.zalvivex.prti1516.gui.MainFrame();
      _explorer.setModel(RTI.getRtiCore().getModelCrc());
    }

    BufferedReader br =
        new BufferedReader(new InputStreamReader(System.in));

    try {
      while (!quitting) {
        System.out.print(prompt);

        // At end of input readLine gives null, and the tokenizer constructor then throws. The
        // outer catch ends the loop, so the log shutdown and exit below still run.
        String line = br.readLine();

        StringTokenizer st = new StringTokenizer(line);

        // A blank line just shows the prompt again.
        if (!st.hasMoreTokens())
          continue;

        String command = st.nextToken();

        // Commands are case-insensitive, and INSPECT, GO and BACK also answer to I, G and B.
        try {
          if (command.equalsIgnoreCase("quit")) {
            RTIquit();
          } else if (command.equalsIgnoreCase("help")) {
            printHelp();
          } else if (command.equalsIgnoreCase("dump")) {
            dumpFederate(st);
          } else if (command.equalsIgnoreCase("gui")) {
            openGui();
          } else if (command.equalsIgnoreCase("verbose")) {
            setVerbose(st);
          } else if (command.equalsIgnoreCase("silent")) {
            setSilent();
          } else if (command.equalsIgnoreCase("list")) {
            listFederates();
          } else if (command.equalsIgnoreCase("resign")) {
            resignFederate(st);
          } else if (command.equalsIgnoreCase("destroy")) {
            destroyFederation(st);
          } else if (command.equalsIgnoreCase("license")) {
            promptLicense(st);
          } else if (command.equalsIgnoreCase("tell")) {
            tellFederate(st);
          } else if (command.equalsIgnoreCase("inspect")) {
            listCommands(st);
          } else if (command.equalsIgnoreCase("i")) {
            listCommands(st);
          } else if (command.equalsIgnoreCase("go")) {
            goCommand(st);
          } else if (command.equalsIgnoreCase("g")) {
            goCommand(st);
          } else if (command.equalsIgnoreCase("back")) {
            goBack(st);
          } else if (command.equalsIgnoreCase("b")) {
            goBack(st);
          } else if (command.equalsIgnoreCase("version")) {
            printVersion(st);
          } else if (command.equalsIgnoreCase("recalc")) {
            recalcFederation(st);
          } else {
            // a bare number navigates into the menu entry with that name
            try {
              // Parsing and reprinting the number normalizes it, so 01 reaches menu entry 1; any
              // non-number is reported as unknown.
              enterMenu(Integer.toString(Integer.parseInt(command)));
            } catch (NumberFormatException e2) {
              System.out.println("Unknown command: " + command);
            }
          }
        } catch (Exception e2) {
          // Catches anything a handler lets escape so that the loop keeps running.
          e2.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Logging is switched off before the JVM exits.
    RTI.setLogTargetNull();
    System.exit(0);
  }

  /**
   * Starts the central core and reports its port; if startup throws RTIinternalError, it prints a
   * message and returns false.
   */
  private static boolean startRti() {
    try {
      RTI.startCRC();

    } catch (RTIinternalError e) {
      System.out.println("Failed to initialize RTI.");
      return false;
    }

    System.out.println("Running on port " + RTI.getRtiCore().getPort());

    System.out.println("Type HELP for help");

    return true;
  }

  /**
   * Only sets the flag and closes any open windows; the loop in main performs the actual exit.
   */
  public static void RTIquit() {
    quitting = true;

    if (_explorer != null)
      _explorer.closeWindow();

    if (_gui != null)
      _gui.close();
  }

  static void printHelp() {
    System.out.println("Available commands:");
    System.out.println("  QUIT");
    System.out.println("    Quits the RTI executive.");
    System.out.println("  ");
    System.out.println("  HELP");
    System.out.println("    Lists the available commands.");
    System.out.println("  ");
    System.out.println("  GUI");
    System.out.println("    Starts a graphical interface.");
    System.out.println("  ");
    System.out.println("  VERBOSE [< file>]");
    System.out.println("    Turns on verbose logging to screen or file.");
    System.out.println("  ");
    System.out.println("  SILENT");
    System.out.println("    Turns off verbose logging.");
    System.out.println("  ");
    System.out.println("  DUMP");
    System.out.println("    Prints the internal data of the RTI executive.");
    System.out.println("  ");
    System.out.println("  DUMP <federation name> <federate id>");
    System.out.println("    Prints the internal data of the federate.");
    System.out.println("  ");
    System.out.println("  LIST");
    System.out.println("    Lists all joined federates.");
    System.out.println("  ");
    System.out.println("  RESIGN <federation name> <federate id>");
    System.out.println("    Removes a federate from the federation.");
    System.out.println("  ");
    System.out.println("  DESTROY <federation name>");
    System.out.println("    Destroys the federation.");
    System.out.println("  ");
    System.out.println("  LICENSE");
    System.out.println("    Prompts for a new license number.");
    System.out.println("  VERSION");
    System.out.println("    Prints version information in RTI Exec and in every federate.");
  }

  /**
   * With no arguments, it calls RTI.forwardLog with an empty string. With a federation name and
   * federate handle, it sends a dump DebugCommand to that federate. A missing or non-numeric
   * handle throws inside the try and is printed.
   */
  static void dumpFederate(StringTokenizer st) {
    try {
      if (st.hasMoreTokens()) {
        String federationName = st.nextToken();

        Integer federateHandle = new Integer(st.nextToken());

        System.out.println("Dumping federate "
            + federateHandle
            + " in federation "
            + federationName);

        FederationExecution federation =
            RTI.getRtiCore().findFederation(federationName);

        if (federation == null)
          System.out.println("Unknown federation " + federationName);
        else {
          federation.getFederateOrThrow(federateHandle).centralFederate.sendCommand(new DebugCommand("dump"));
        }
      } else {
        System.out.println("Dumping RTI data structure");
        RTI.forwardLog("");
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Joins the names on the menu stack from bottom to top with slashes, so the path always starts
   * with the root name, a dot.
   */
  static String currentPath() {
    StringBuffer sb = new StringBuffer();

    boolean first = true;

    for (Iterator i = commandStack.iterator(); i.hasNext(); ) {
      if (!first)
        sb.append("/");

      first = false;

      ReportNode n = (ReportNode) i.next();

      sb.append(n.getName());
    }

    return sb.toString();
  }

  /**
   * Prints the path, a dashed line of the same length as the path line, then each item of the top
   * menu as its key followed by its description.
   */
  static void listCommands(StringTokenizer st) {
    try {
      ReportNode currentMenu = (ReportNode) commandStack.peek();

      String s = "Path: " + currentPath();

      System.out.println(s);

      StringBuffer sb2 = new StringBuffer();

      int len = s.length();

      for (int i = 0; i < len; i++)
        sb2.append("-");

      System.out.println(sb2);

      List items = currentMenu.getItems();

      if (items != null)
        for (Iterator i = items.iterator(); i.hasNext(); ) {
          StringPair pair = (StringPair) i.next();

          StringBuffer sb = new StringBuffer();
          sb.append(
              new StringBuffer().append(
              pair.getFirst()).append("              ").toString());
          // The key plus fourteen spaces is cut to eight characters, so 1 becomes 1 followed by
          // seven spaces, and a key longer than eight is truncated.
          sb.setLength(8);

          sb.append(pair.getSecond());

          System.out.println(sb);
        }

      System.out.println();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  static void goCommand(StringTokenizer st) {
    try {
      // Without a menu name nothing happens.
      if (st.hasMoreTokens()) {
        enterMenu(st.nextToken());
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Pushes the named child of the top menu and lists it; an unknown name leaves the stack
   * unchanged and prints nothing.
   */
  static void enterMenu(String name) {
    try {
      ReportNode currentMenu = (ReportNode) commandStack.peek();

      ReportNode command1 = currentMenu.withName(name);

      if (command1 != null) {
        commandStack.push(command1);

        listCommands(null);
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Pops one level but never the root, then lists whichever menu is now on top.
   */
  static void goBack(StringTokenizer st) {
    try {
      if (commandStack.size() > 1)
        commandStack.pop();

      listCommands(null);
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Prints the local version, then calls setVersionAttributes on the shared RtiContext.
   */
  static void printVersion(StringTokenizer st) {
    try {
      System.out.println(RTI.getVersion());

      RtiContext context = RtiContext.getInstance();
      context.setVersionAttributes();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Calls updateGalt on the named federation; a missing name or an unknown federation throws
   * inside the try and is only printed.
   */
  static void recalcFederation(StringTokenizer st) {
    try {
      String federationName = st.nextToken();

      RTI.getRtiCore().
          findFederation(federationName).
          updateGalt();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Sends the rest of the line after the federation name and handle to that federate as a
   * DebugCommand.
   */
  static void tellFederate(StringTokenizer st) {
    try {
      if (st.hasMoreTokens()) {
        String federationName = st.nextToken();

        Integer federateHandle = new Integer(st.nextToken());

        // Switching the delimiter set to empty returns all remaining text as one token, leading
        // space included, so tell f 3 hello world sends " hello world"; with nothing left, it
        // throws and the catch prints it.
        String msgText = st.nextToken("");

        FederationExecution federation =
            RTI.getRtiCore().findFederation(federationName);

        if (federation == null)
          System.out.println("Unknown federation " + federationName);
        else {
          federation.getFederateOrThrow(federateHandle).centralFederate.sendCommand(
              new DebugCommand(msgText));
        }
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Builds the explorer on first use and binds it to the core's model; later calls only bring the
   * existing window forward.
   */
  static void openGui() {
    if (_explorer == null) {
      _explorer = new se.zalvivex.prti1516.gui.MainFrame();
      _explorer.setModel(RTI.getRtiCore().getModelCrc());
    } else {
      _explorer.show();
      _explorer.requestFocus();
    }
  }

  /**
   * With a file name it logs to that file, otherwise to the console.
   */
  static void setVerbose(StringTokenizer st) {
    if (st.hasMoreTokens()) {
      String logFileName = st.nextToken();
      RTI.setLogTargetFile(logFileName);
      System.out.println("Verbose logging to " + logFileName);
    } else {
      RTI.setLogTargetConsole();
      System.out.println("Verbose logging");
    }
  }

  static void setSilent() {
    RTI.setLogTargetNull();
    System.out.println("Silent mode");
  }

  static void listFederates() {
    RTI.getRtiCore().printObjects();
  }

  /**
   * Resigns the given federate through the shared clock with CANCEL_THEN_DELETE_THEN_DIVEST;
   * missing words and a non-numeric handle get their own messages instead of a stack trace.
   */
  static void resignFederate(StringTokenizer st) {
    try {
      String federationName = st.nextToken();

      Integer federateHandle = new Integer(st.nextToken());

      System.out.println("Resigning federate "
          + federateHandle
          + " in federation "
          + federationName);

      FederationExecution federation =
          RTI.getRtiCore().findFederation(federationName);

      if (federation == null)
        System.out.println("Unknown federation " + federationName);
      else {
        Federate federate = federation.getFederateOrThrow(federateHandle);

        RtiContext rtiContext = RtiContext.getInstance();

        rtiContext.
            clock.resignFederation(ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST, federate);
      }
    } catch (NoSuchElementException e2) {
      System.out.println("Missing parameter <federation name> <federate id>");

    } catch (NumberFormatException e2) {
      System.out.println("Invalid parameter <federateId>");

    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  /**
   * Checks that the federation exists before asking the shared clock to destroy it.
   */
  static void destroyFederation(StringTokenizer st) {
    try {
      String federationName = st.nextToken();

      if (RTI.getRtiCore().findFederation(federationName) == null) {
        System.out.println("Unknown federation " + federationName);
      } else {
        System.out.println("Destroying federation "
            + federationName);

        RtiContext rtiContext = RtiContext.getInstance();

        rtiContext.clock.destroyFederation(federationName);
      }
    } catch (NoSuchElementException e2) {
      System.out.println("Missing parameter <federation name>");
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  static void promptLicense(StringTokenizer st) {
    License.promptForLicense();
  }

  /**
   * Passes the license string to License.applyLicense and returns its result.
   */
  public static boolean license(String license) {
    return License.applyLicense(license);
  }

  /**
   * Shows the message in whichever windows are open; with neither open it does nothing.
   */
  static void echo(String message) {
    if (_explorer != null)
      _explorer.setStatus(message);

    if (_gui != null)
      MonitorFrame.log(message);
  }
}
