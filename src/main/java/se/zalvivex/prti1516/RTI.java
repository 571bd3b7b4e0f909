package se.zalvivex.prti1516;

import hla.rti1516.InvalidOrderType;
import hla.rti1516.InvalidTransportationType;
import hla.rti1516.NameNotFound;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

public class RTI {

  private static final String lineSeparator =
    System.getProperty("line.separator");

  /**
   * RTI version information.
   */
  protected static int majorVersion = 2;
  protected static int minorVersion = 0;
  protected static int releaseNumber = 1;
  protected static String productName = "pRTI 1516";

  /**
   * Current log target: console when the "verbose" system property is set,
   * otherwise a no-op logger.
   */
  private static LogSink logTarget;
  
  /**
   * Shared empty byte array.
   */
  static byte[] emptyBytes = new byte[]{};

  /**
   * The central RTI component (CRC), created by startCRC.
   */
  private static RtiContext rtiCore = null;

  /**
   * Names accepted for the privilege-to-delete attribute.
   */
  public static final int PrivilegeToDeleteObjectId = 1;
  public static final String PrivilegeToDeleteObjectName = "HLAprivilegeToDeleteObject";
  private static Set privilegeNames;
  
  static {
    String[] privilegeToDeleteName = {
      "privilegeToDelete",
      "privilegeToDeleteObject",
      "HLAprivilegeToDelete",
      "HLAprivilegeToDeleteObject"
    };

    privilegeNames = new HashSet();
    for (int i = 0; i < privilegeToDeleteName.length; i++) {
      // The lookup in isPrivilegeName applies the same case rule, so stored names and queried
      // names must be folded alike.
      String val = (RTI.ignoreCase
        ? privilegeToDeleteName[i].toLowerCase()
        : privilegeToDeleteName[i]);
      privilegeNames.add(val);
    }
  }
  
  /**
   * Names used by HLA interface specification.
   */
  public static final int OrderType_Receive = 1;
  public static final int OrderType_TSO = 2;
  public static final String OrderName_Receive = "receive";
  public static final String OrderName_TSO = "timestamp";

  /**
   * Empty tag and value arrays.
   */
  public static final byte[] EMPTY_TAG = new byte[0];
  public static final byte[] EMPTY_VALUE = new byte[0];

  /**
   * Tag of the release requests the CRC sends after an unconditional divestiture.
   */
  public static final byte[] DIVESTED_TAG = new byte[0];

  /**
   * Extent bounds.
   */
  public static final long MinExtent = 0;
  public static final long MaxExtent = 1000000000;

  /**
   * Constant used in Time representation
   */
  public static final int TimeState_Idle = 0;
  public static final int TimeState_Advancing = 1;

  /**
   * Constant used in Federate representation
   */
  public static final int FederateState_Running = 1;
  public static final int FederateState_SavePending = 2;
  public static final int FederateState_Saveing = 3;
  public static final int FederateState_RestorePending = 4;
  public static final int FederateState_Restoring = 5;

  /**
   * Constant used in Federate representation
   */
  public static final int InitiatorFederate = 0;
  public static final int InitiatorRTI = 1;

  /**
   * Constant used in Federate RTI representation
   */
  public static final int ManagerFederationId = 1;
  public static final int RTIid = 1;

  /**
   * Constant used in Federate Transportation representation
   */
  public static final int TransportType_Reliable = 1;
  public static final int TransportType_BestEffort = 2;
  public static final String TransportName_Reliable = "reliable";
  public static final String TransportName_BestEffort = "best_effort";

  /**
   * Constant used in DDM implementation 
   */
  public static final int DefaultDimensionId = 0;
  public static final int DefaultRegionId = 0;

  /**
   * Name matching switches; ignoreCase makes name comparisons case-insensitive.
   */
  static boolean ignoreCase = false;
  static boolean altFlag = false;
  static boolean defaultFlag = true;

  /**
   * When true, a region handle the federate does not know is looked up among the federation's
   * committed regions instead of being rejected.
   */
  static boolean strictRegions = false;

  protected static final int caseKind = 1;
  protected static final int charKind = 2;
  protected static final int intKind = 3;
  protected static final int longKind = 4;

  // -- Methods ----------------------------------------------------------------

  public static String getVersionName ()
  {
    return productName;
  }
  
  public static String getVersion ()
  {
    // Gives for example "v2.0 r1 build " followed by Config.value.
    return "v" + majorVersion + "." + minorVersion + " r" + releaseNumber +" build " + Config.value ;
  }


  /**
   * Returns the central RTI component, or null if it has not been started.
   */
  protected static RtiContext getRtiCore () {
    return rtiCore;
  }

  /**
   * Returns an instance of the RTI class RTIAmbassador. The LRC is connected to the CRC
   * with the specified address and port number of CRC.
   */
  public static RTIambassador getRTIambassador (String ipName, int ipPort)
    throws UnknownHostException, ConnectException, RTIinternalError
  {
    // Integer.getInteger yields 0 when the lrcPort property is absent or not a number.
    return getRTIambassador (ipName, ipPort, Integer.getInteger ("lrcPort", 0).intValue() );
  }

  /**
   * Returns an instance of the RTI class RTIAmbassador. The LRC is connected to the CRC
   * with the specified address and port number of CRC, the port number on the LRC is specified here.
   */
  public static RTIambassador getRTIambassador (String ipName, int ipPort, int lrcPort )
    throws UnknownHostException, ConnectException, RTIinternalError
  {
    try {
      CharHandler hndl = new CharHandler (ipName, ipPort, lrcPort);

      RTIambassador rtiAmb = new SynchronizedRtiAmbassador (hndl);
      return rtiAmb;
    }
    catch (UnknownHostException e) {
      // Resets the recorded stack trace to this frame before rethrowing the same exception.
      e.fillInStackTrace ();
      throw e;
    }
    catch (ConnectException e) {
      e.fillInStackTrace ();
      throw e;
    }
  }
  
  /**
   * Starts the central RTI component (CRC), creating it first if needed.
   */
  public static void startCRC() throws RTIinternalError
  {
    // The core is created and started only once; later calls reuse it.
    if (rtiCore == null)
    {
      try {
	rtiCore = RtiContext.getInstance();
	rtiCore.initialize();
      }
      catch (IllegalArgumentException e) {
	rtiCore = null;
	System.out.println ("Port in use, probably by another running RTIexec.");
	throw new RTIinternalError ("Port in use (909105001)");  
      }
    }
    // Runs on every call, including when the core already existed.
    rtiCore.setVerbose(true);
  }

  /**
   * Stops the central RTI component (CRC), if one was created.
   */
  public static void stopCRC() throws RTIinternalError
  {
    // The core is not stopped or cleared, so a later startCRC only turns verbose back on.
    if (rtiCore != null)
    {
      rtiCore.setVerbose(false);
    }
  }

  /**
   * Name must not be null.
   */
  protected static boolean isPrivilegeName (String name)
  {
    String val = (ignoreCase ? name.toLowerCase() : name);
    return privilegeNames.contains (val);
  }

  public static int getOrderingHandle (String orderName) throws NameNotFound
  {
    // Always case-insensitive, independent of ignoreCase.
    if (orderName.equalsIgnoreCase (OrderName_Receive) ) 
      return OrderType_Receive;
    else if (orderName.equalsIgnoreCase (OrderName_TSO) ) 
      return OrderType_TSO;
    else
    throw new NameNotFound ("getOrderingHandle (909105003)");  
  }
  
  public static String getOrderingName (int handle) throws InvalidOrderType
  {
    switch (handle)
    {
      case OrderType_Receive: return OrderName_Receive;
      case OrderType_TSO : return OrderName_TSO;
      default : 
	throw new InvalidOrderType ("getOrderingName (909105004)");
    }
  }
  
  public static int getTransportationHandle (String transportName) throws NameNotFound
  {
    // All stored transport names are lowercase, so lowering the input makes this case-insensitive
    // whatever ignoreCase holds; a null name throws NullPointerException.
    if (RTI.reliableNames.contains (transportName.toLowerCase() ) ) 
      return TransportType_Reliable;
    else if (RTI.bestEffortNames.contains (transportName.toLowerCase() ) )
      return TransportType_BestEffort;
    else
      throw new NameNotFound ("getTransportationHandle (909105005)");  
  }
  
  public static String getTransportationName (int handle) throws InvalidTransportationType
  {
    switch (handle)
    {
      case TransportType_Reliable: return TransportName_Reliable;
      case TransportType_BestEffort : return TransportName_BestEffort;
      default : 
	throw new InvalidTransportationType ("getTransportationName (909105006)");
    }
  }
  
  /**
   * Different names accepted to denote reliable and best effort transportation.
   */
  private static Set bestEffortNames;
  private static Set reliableNames;
  
  static {
    String[] bestEffortName = {
      "best_effort",
      "besteffort",
      "hlabest_effort",
      "hlabesteffort",
      "hla_besteffort",
      "hla_best_effort"
    };

    bestEffortNames = new HashSet();
    for (int i = 0; i < bestEffortName.length; i++) {
      String val = (ignoreCase
        ? bestEffortName[i].toLowerCase()
        : bestEffortName[i]);
      bestEffortNames.add(val);
    }
    
    String[] reliableName = {
      "reliable",
      "hlareliable",
      "hla_reliable"
    };

    reliableNames = new HashSet();
    for (int i = 0; i < reliableName.length; i++) {
      String val = (ignoreCase ? reliableName[i].toLowerCase() : reliableName[i]);
      reliableNames.add(val);
    }

    // Boolean.getBoolean is true only when the property equals "true", ignoring case.
    if (Boolean.getBoolean ("verbose")) {
      logTarget = ConsoleLogger.getInstance();
    }
    else {
      logTarget = NoOpRtiLogger.getInstance();
    }
  }
  
  public static void setLogTargetNull  () { 
    logTarget.flush (); 
    logTarget = NoOpRtiLogger.getInstance();
  }
  
  public static void setLogTargetConsole  ()  { 
    logTarget.flush (); 
    logTarget = ConsoleLogger.getInstance();
  }
  
  /**
   * The new writer is opened before the old target is flushed, so on IOException the current
   * target stays in use.
   */
  public static void setLogTargetFile  (String filePath)  {
    try { 
      LogWriter newLog = new LogWriter (filePath);
      logTarget.flush (); 
      logTarget = newLog;
    }
    catch (IOException iox) { iox.printStackTrace();  }
  }

  /**
   * The console echo appends a line separator; a null object throws at toString after it has been
   * passed to the log target.
   */
  protected static void logObject (Object o)  { 
    logTarget.printObject (o); 
    RTIexec.echo (o.toString()+lineSeparator );
  }
  
  protected static void logLine (String line)  { 
    logTarget.printLine (line); 
    RTIexec.echo (line+lineSeparator);
  }
  
  /**
   * Unlike logLine, no line separator is added to either output.
   */
  protected static void logDebug (String line)  { 
    logTarget.print (line); 
    RTIexec.echo (line);
  }
  
  protected static void forwardLog (String password)  { 
    RtiContext rti = RtiContext.getInstance();
    rti.dumpFederations (password); 
  }
  
  /**
   * Check equality of two strings, honouring ignoreCase
   * @param s1 string
   * @param s2 string
   * @return true if equal
   */
  static boolean equalsName (String s1, String s2) {
    // A null s1 throws NullPointerException; a null s2 gives false.
    if (ignoreCase) {
      return s1.equalsIgnoreCase (s2);
    }
    else {
      return s1.equals (s2);
    }
  }
  
  /**
   * Creates the directory together with any missing parent directories.
   */
  public static boolean mkdirs(File dir) {
     // An existing path counts as success even if it is a plain file.
     if (dir.exists()) {
         return true;
     }
     if (dir.mkdir()) {
         return true;
     }
     // Example: for a/b/c with only a present, mkdir of c fails, the recursion creates b, then c
     // is created; a missing root makes parent null and returns false.
     String parent = dir.getParent();
     return (parent != null && mkdirs(new File(parent)) && dir.mkdir());
  }

}
