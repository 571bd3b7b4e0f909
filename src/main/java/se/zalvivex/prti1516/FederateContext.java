/*
 * Holds the runtime state that the local RTI keeps for one joined federate: join and save/restore
 * flags, logical-time values, advisory switches, the set of discovered objects and the queues of
 * pending callbacks and events. Updates from other federates, such as reflections, interactions
 * and deletions, are checked against this federate's subscriptions and discovered objects. Those
 * that pass go on a receive-order list or a time-ordered set. Simple callbacks go on their own
 * list. Each enqueue calls notifyWaiters, which wakes a thread in waitForEvents;
 * processQueuedCalls then invokes the callbacks in order and lets the current TimeAdvanceState
 * advance time. On a peer join, writeFederateData and readPeerFederateData exchange objects,
 * regions and subscriptions in a fixed section order, and saveLrcState and restoreLrcState write
 * and read the fields in one shared sequence.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidRegion;
import hla.rti1516.JoinedFederateIsNotInTimeAdvancingState;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;
import hla.rti1516.TransportationType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import se.zalvivex.prti1516.net.Connection;

/**
 * Keeps information about a federate
 *
 */
public class FederateContext
    extends FederateDetails
    implements TsoMessageCounter {

  static final short CODE_1 = (short)1;

  static final short CODE_2 = (short)2;

  static final short CODE_3 = (short)3;

  static final short CODE_4 = (short)4;

  static final short CODE_5 = (short)5;

  static final short CODE_6 = (short)6;

  static final short CODE_7 = (short)7;

  static final short CODE_8 = (short)8;

  static final short CODE_9 = (short)9;

  static final short CODE_10 = (short)10;

  static final short CODE_11 = (short)11;

  static final short CODE_12 = (short)12;

  static final short CODE_13 = (short)13;

  static final short CODE_14 = (short)14;

  static final short CODE_15 = (short)15;

  static final short CODE_16 = (short)16;

  static final short CODE_17 = (short)17;

  static final short CODE_18 = (short)18;

  static final short CODE_19 = (short)19;

  static final short CODE_20 = (short)20;

  static final short CODE_21 = (short)21;

  static final short CODE_22 = (short)22;

  static final short CODE_23 = (short)23;

  static final short CODE_24 = (short)24;

  static final short CODE_25 = (short)25;

  /**
   * Platform path separator, read once at class load and used to build the save and restore file
   * paths.
   */
  private static String fileSeparator = System.getProperty("file.separator");

  /**
   * Raised through setSaveInProgress and cleared by resetRestore, federationNotSaved and
   * resetFlags; while it is set, processQueuedCalls delivers nothing and checkNotSavingOrRestoring
   * throws.
   */
  private boolean saveInProgress = false;

  /**
   * Cleared by restoreCompleted and restoreNotRestored; while set it also reports state 5 in
   * getFederateState and blocks processQueuedCalls.
   */
  private boolean restoreInProgress = false;

  private boolean timeAdvancing = false;

  private String federationName;

  /**
   * Set together with timeAdvanceMarked and grantedTime by a timed initiateSave; nextMessageAt
   * then returns a save marker at grantedTime once GALT allows it.
   */
  private boolean timeAdvanceGranted;

  /**
   * Records that a save marker has been placed, so that the next initiateSave first strips the
   * stale InitiateSaveMessage entries from the FIFO list.
   */
  private boolean timeAdvanceMarked;

  /**
   * Logical time of a pending timed save; reset to null by resetRestore.
   */
  private LogicalTime grantedTime;

  private boolean stopped;

  /**
   * Set by initiateRestore; restoreLrcState builds the LRC file name from it rather than from this
   * federate's current handle.
   */
  private Integer federateId;

  /**
   * Handles passed by initiateRestore and handed to remapFederates after a restore.
   */
  private Integer[] federateSyncRanges;

  String federateType;

  /**
   * reserveObjectName adds reserved object names here and isSyncPointAnnounced tests membership;
   * cleared on reset and written and read with the LRC state.
   */
  private HashSet announcedSyncPoints;

  /**
   * Receive-order events appended by enqueueEvent and by save requests; removeTsoMarkers rebuilds
   * it without InitiateSaveMessage entries.
   */
  LinkedList fifoMessages;

  /**
   * Ordered by FederateEvent.comparator, so first() is the next event to deliver; being a TreeSet,
   * an event that the comparator ranks equal to one already present is not added a second time.
   */
  SortedSet tsoMessages;

  /**
   * Monitor used only for waiting and waking, apart from this object's own lock, so a thread
   * blocked in waitForEvents does not hold up the synchronized methods that enqueue work.
   */
  private Object waitLock;

  /**
   * Remembers a notify that arrived while no thread was waiting, so the next waitForEvents returns
   * at once instead of sleeping through it; waitForEvents clears it.
   */
  private boolean wakeFlag = false;

  /**
   * PendingUpdate entries added by addPendingUpdate; releaseRemovedObjects takes out the objects
   * whose entry is due and completeDeletion drops an entry by its request id.
   */
  private LinkedList pendingRestoreRequests;

  /**
   * FederateCallback objects, run first-in first-out by processQueuedCalls before time is
   * advanced.
   */
  private LinkedList simpleCalls;

  /**
   * Backs isTimeConstrained, which decides how nextMessage picks events, what getMinNextEventTime
   * scans and whether late arrivals are logged.
   */
  private boolean timeConstrainedRequested;

  /**
   * Backs isTimeRegulating; when it is set, releaseRemovedObjects keeps entries whose time has not
   * yet been passed.
   */
  private boolean timeRegulatingRequested;

  /**
   * Current granted logical time, set to the initial time by initTimes and moved forward by
   * grantTimeAdvance.
   */
  private LogicalTime logicalTime;

  private LogicalTime requestedTime;

  private LogicalTimeInterval lookahead;

  /**
   * Lookahead the federate asked for; computeLookaheadGrant lowers lookahead toward it step by
   * step when it is the smaller one.
   */
  private LogicalTimeInterval requestedLookahead;

  /**
   * Starts at the final time in initTimes, so nothing holds delivery back until a real bound is
   * set through setGalt.
   */
  private LogicalTime galt;

  /**
   * Set to epsilon by initTimes; setMinNextEventTime adds it when tcFlag is set so the minimum
   * next event time lies strictly after the current time.
   */
  private LogicalTimeInterval galtLookahead;

  private LogicalTime lastSentTime;

  private LogicalTime minNextEventTime;

  /**
   * Labels announced to this federate and not yet achieved; achieveSyncPoint accepts a label only
   * while it is here and then removes it.
   */
  private HashSet syncPointLabels;

  /**
   * Object ids this federate has discovered; addDiscovery and removeDiscovery change it and tell
   * every federate record, while removeObjectInstance and reset change it without telling.
   */
  private HashSet discoveredObjects;

  /**
   * Maps a sender federate handle to a map from object id to class handle, filled by
   * addParentHandles; matchesFederateOwnership reads it to find the class that registrations must
   * match.
   */
  private HashMap sentCounts;

  private boolean asyncDeliveryEnabled;

  /**
   * Defaults to on in resetFlags; when on and the class is restricted, updateObjectClassRelevance
   * queues start and stop registration callbacks.
   */
  private boolean classRelevanceAdvisory;

  /**
   * Defaults to off; when on, refreshAttributeRelevance queues TurnUpdatesOnCall and
   * clearRelevanceAndNotify queues TurnUpdatesOffCall.
   */
  private boolean attributeRelevanceAdvisory;

  /**
   * Defaults to off; gates the in-scope and out-of-scope callbacks, while the sticky flags they
   * rely on are kept either way.
   */
  private boolean attributeScopeAdvisory;

  /**
   * Defaults to on; when on, applySubscription queues TurnInteractionsOn or TurnInteractionsOff
   * for published classes.
   */
  private boolean interactionRelevanceAdvisory;

  /**
   * When set, refreshAttributeRelevance also queues an AttributeValueUpdateCallback with the empty
   * tag for newly acquirable attributes.
   */
  private boolean ownerFlag;

  /**
   * When set, reflections and interactions carry conveyed region sets built by regionsOf.
   */
  private boolean regionsEnabled;

  /**
   * The MOM switches of this federate, set through HLAsetServiceReporting,
   * HLAsetExceptionReporting and HLAsetSwitches.
   */
  private boolean serviceReporting;

  private boolean exceptionReporting;

  private boolean autoProvide;

  private boolean conveyRegionDesignatorSets;

  /**
   * begin and finish are called around every callback and event delivery.
   */
  Phase federateCallbackHandler;

  /**
   * Source of the central link, the channels, the federate ambassador and the MOM managers'
   * context.
   */
  CharHandler rtiContext;

  RTIambassador rtiAmbassador;

  Federation federationModel;

  private boolean byteFlag;

  /**
   * Reset to 1 by resetFlags, returned by getLrcId and kept across save and restore.
   */
  int lrcVersion;

  public static final int MODE_1 = 1;

  public static final int MODE_2 = 2;

  private int tsoReceivedCount;

  private int tsoSentStat;

  private int lastReportedSendCount;

  /**
   * Starts at 1 and is increased before use, so the first stamp from getCountStamp carries 2 in
   * its low half.
   */
  private int messageCounter = 1;

  /**
   * Current TimeAdvanceState; all time-management calls delegate to it, and setTimeState charges
   * the elapsed time to idle or busy before swapping it.
   */
  private TimeAdvanceState timeState;

  /**
   * Wall-clock milliseconds of the last updateTimeStats; the next call charges the difference.
   */
  private long lastTimeStamp;

  /**
   * Reset to IdleTimeAdvancer by resetFlags and grantTimeAdvance, and kept across save and
   * restore.
   */
  FederateMessage requestState;

  boolean ready;

  /**
   * When set, setMinNextEventTime pushes a minimum equal to the current time forward by
   * galtLookahead.
   */
  boolean tcFlag;

  private static final int DEFAULT_COUNTER = 100;

  /**
   * Starts at DEFAULT_COUNTER and is increased before use, so the first id from nextRequestId
   * carries 101 in its low part.
   */
  private int localCounter = DEFAULT_COUNTER;

  /**
   * Created in the constructor unless the singlethread system property is true; releaseContext
   * stops it.
   */
  private FederateServiceThread messageThread;

  /**
   * MomManager created by createTimeState; its object gets update requests answered directly, and
   * reset stops it.
   */
  private MomManager timeManager;

  /**
   * MomManager2 created by createTimeManager; its object gets update requests answered directly,
   * and it is saved and restored with the LRC state.
   */
  private MomManager2 managerObjects;

  HashSet pendingHandles = new HashSet();

  ArrayList pendingUpdates = new ArrayList();

  ArrayList pendingCallbacks = new ArrayList();

  ArrayList pendingInteractions = new ArrayList();

  ArrayList pendingLists = new ArrayList();

  HashMap timestampMap = new HashMap();

  private int sendCount;

  private int receiveCount;

  private int lrcPeriodCount;

  private int tsoSentCount;

  private int requestedCount;

  private int sentCount;

  private int timeAdvanceCount;

  private int deliveryCount;

  /**
   * idleTime and busyTime accumulate milliseconds in updateTimeStats, split by whether the time
   * state was IdleState.
   */
  private int idleTime;

  private int busyTime;

  boolean sendPending = false;

  /**
   * Cleared by resetFlags, kept across save and restore, and also set from the model state in
   * restoreModelState.
   */
  boolean receivePending = false;

  private boolean traceRtiAmbassador = false;

  private boolean traceFederateAmbassador = false;

  /**
   * Its two flags mirror traceRtiAmbassador and traceFederateAmbassador through the setters below,
   * so the field and the flag must be changed together.
   */
  public TraceFlags traceOptions = new TraceFlags();

  HashMap requestMap = new HashMap();

  /**
   * True while a thread is inside waitForEvents.
   */
  boolean waiting = false;

  LinkedList pendingQueue;

  /**
   * Target names are compared without regard to case, and any other name is silently ignored.
   */
  void setTrace(String target, boolean value) {
    if (target.equalsIgnoreCase("RTIambassador")) {
      setTraceRtiAmbassador(value);
    } else if (target.equalsIgnoreCase("FederateAmbassador")) {
      setTraceFederateAmbassador(value);
    }
  }

  void setTraceRtiAmbassador(boolean value) {
    traceRtiAmbassador = value;
    traceOptions.disabledByDefaultA = value;
  }

  boolean isTraceRtiAmbassador() {
    return traceRtiAmbassador;
  }

  void setTraceFederateAmbassador(boolean value) {
    this.traceFederateAmbassador = value;
    traceOptions.disabledByDefaultB = value;
  }

  boolean isTraceFederateAmbassador() {
    return this.traceFederateAmbassador;
  }

  /**
   * Ties a request id to an object and a logical time; updateRemoveTime takes the earliest time
   * across an object's entries and releaseRemovedObjects removes the object once its entry is due.
   */
  static class PendingUpdate {

    int requestId;

    ObjectInstance objectInstance;

    LogicalTime time;

    public PendingUpdate(int requestId,
                         ObjectInstance objectInstance,
                         LogicalTime time) {
      this.requestId = requestId;
      this.objectInstance = objectInstance;
      this.time = time;
    }

  }

  /**
   * The time state and counters must exist before anything can run; the collections are built
   * afterwards, as resetFlags touches none of them. Time fields stay null until initTimes runs,
   * and the logging properties are read last.
   */
  FederateContext(CharHandler rtiContext,
                  Integer handle,
                  String federate,
                  int count) throws
      RTIinternalError {
    super( handle, federate, count);
    this.rtiContext = rtiContext;
    // resetFlags stamps lastTimeStamp before it calls setTimeState, so this first stats update
    // charges about zero milliseconds even though timeState is still null.
    resetFlags();
    this.syncPointLabels = new HashSet();
    this.discoveredObjects = new HashSet();
    this.sentCounts = new HashMap();
    this.announcedSyncPoints = new HashSet();
    this.fifoMessages = new LinkedList();
    this.tsoMessages = new TreeSet(FederateEvent.comparator);
    this.waitLock = new Object();
    this.pendingRestoreRequests = new LinkedList();
    this.simpleCalls = new LinkedList();
    // Boolean.getBoolean is true only when the system property equals "true" without regard to
    // case; otherwise a service thread is created for this context.
    if (!Boolean.getBoolean("singlethread")) {
      messageThread = new FederateServiceThread(this);
    }
    loadLoggingProperties();
  }

  /**
   * Releases a federate context and stops the service thread.
   */
  void releaseContext() {
    // After this, the handler and ambassador must be set again through setCallbackHandler and
    // setRtiAmbassador before callbacks run; the service thread, if any, is stopped.
    federateCallbackHandler = null;
    rtiAmbassador = null;
    if (messageThread != null) {
      messageThread.stop();
    }
  }

  private void loadLoggingProperties() {
    String home = System.getProperty("user.home");
    Properties props = new Properties();
    File propFile = new File(home, "pRTI.logging");
    try {
      if (propFile.exists()) {
        InputStream is = new FileInputStream(propFile);
        props.load(is);
        is.close();
      }
      boolean bRTI = (new Boolean(props.getProperty(
          "traceRTIambassador"))).booleanValue();
      setTraceRtiAmbassador(bRTI);
      boolean bAMB = (new Boolean(props.getProperty(
          "traceFederateAmbassador"))).booleanValue();
      setTraceFederateAmbassador(bAMB);
      String target = props.getProperty("target", "<none>");
      if (target.equalsIgnoreCase("<console>")) {
        RTI.setLogTargetConsole();
      } else if (target.equalsIgnoreCase("<none>")) {
        RTI.setLogTargetNull();
      } else {
        RTI.setLogTargetFile(target);
      }
    } catch (IOException ex) {
      // In this case, stay with the defaults, no tracing.
    }
  }

  void setCallbackHandler(Phase handler) {
    federateCallbackHandler = handler;
  }

  void setRtiAmbassador(RTIambassador ambassador) {
    rtiAmbassador = ambassador;
  }

  void setFederationModel(Federation federationModel) {
    this.federationModel = federationModel;
  }

  Federation getFederationModel() {
    return federationModel;
  }

  RtiRequestSender getRtiServices() {
    return rtiContext.getCentralLink();
  }

  int getFederateHandle() {
    return rtiContext.getReliableChannelPort();
  }

  MulticastChannel getTimeFactory() {
    return rtiContext.getMulticastChannel();
  }

  /**
   * Synchronized so that a join completing on one thread is seen by checkJoined on another.
   */
  synchronized void setByteFlag(boolean value) {
    byteFlag = value;
  }

  /**
   * byteFlag is raised at the end of a join and cleared by reset, so it tells whether the
   * federate is joined.
   */
  void checkJoined() throws FederateNotExecutionMember {
    if (!byteFlag) {
      throw new FederateNotExecutionMember("Federate is not joined (909151031)");
    }
  }

  boolean isByteFlag() {
    return byteFlag;
  }

  boolean isTimeAdvanceGranted() {
    return timeAdvanceGranted;
  }

  LogicalTime getGrantedTime() {
    return grantedTime;
  }

  void setTimeAdvancing(boolean value) {
    timeAdvancing = value;
  }

  boolean isTimeAdvancing() {
    return this.timeAdvancing;
  }

  /**
   * Before entering a save, pending outgoing messages on the central link are flushed. A flush
   * failure is printed and the flag is still raised. Lowering the flag flushes nothing.
   */
  void setSaveInProgress(boolean value) {
    if (value) {
      try {
        rtiContext.getCentralLink().flushMessages();
      } catch (RTIinternalError ex) {
        ex.printStackTrace();
      }
    }
    saveInProgress = value;
  }

  void setFederationName(String value) {
    this.federationName = value;
  }

  void setStopped(boolean value) {
    stopped = value;
  }

  boolean isStopped() {
    return stopped;
  }

  void setRestoreInProgress(boolean value) {
    restoreInProgress = value;
  }

  /**
   * Needs federationModel to be set, since both factories come from it. Initial plus epsilon must
   * not still be initial, or an RTIinternalError is thrown; this also guarantees that
   * setMinNextEventTime and galtLookahead really move time forward. Then logical and requested
   * time start at initial, both lookaheads at zero, GALT at final, galtLookahead at epsilon, and
   * the last-sent and minimum next-event times at initial.
   */
  void initTimes() throws RTIinternalError {
    LogicalTime initialTime = getLogicalTimeFactory().makeInitial();
    LogicalTimeInterval epsilon = getLogicalTimeIntervalFactory().makeEpsilon();
    LogicalTime testTime;
    try {
      testTime = initialTime.add(epsilon);
    } catch (IllegalTimeArithmetic e) {
      throw new RTIinternalError("IllegalTimeArithmetic (909151001)");
    }
    if (testTime.isInitial()) {
      throw new RTIinternalError(
          "Epsilon is too small in implementation of LogicalTimeInterval (909151002)");
    }
    this.logicalTime = getLogicalTimeFactory().makeInitial();
    this.requestedTime = getLogicalTimeFactory().makeInitial();
    this.lookahead = getLogicalTimeIntervalFactory().makeZero();
    this.requestedLookahead = getLogicalTimeIntervalFactory().makeZero();
    this.galt = getLogicalTimeFactory().makeFinal();
    this.galtLookahead = getLogicalTimeIntervalFactory().makeEpsilon();
    lastSentTime = getLogicalTimeFactory().makeInitial();
    minNextEventTime = getLogicalTimeFactory().makeInitial();
  }

  FederateRecord getTimeRegulationService() {
    return rtiContext.getMulticastPeer();
  }

  public boolean isConnected() {
    return rtiContext.isMulticastEnabled();
  }

  FederateAmbassador getAmbassador() {
    return rtiContext.getFederateAmbassador();
  }

  /**
   * Packs this federate's handle into the high 32 bits and a running counter into the low 32. For
   * example, handle 3 with the counter going from 1 to 2 gives 3 << 32 = 12884901888, plus 2 =
   * 12884901890; enqueueEvent recovers the handle with countStamp >> 32.
   */
  public long getCountStamp() {
    long basis = (long)getHandle().intValue() << 32;
    ++messageCounter;
    return basis + messageCounter;
  }

  /**
   * Shifts the handle 16 bits left and adds the counter. Handle 2 with the first counter value 101
   * gives 131072 + 101 = 131173. The handle stays separate from the counter only while the counter
   * is below 65536.
   */
  int nextRequestId() {
    int basis = getHandle().intValue() << 16;
    ++localCounter;
    return basis + localCounter;
  }

  int getLrcId() {
    return lrcVersion;
  }

  boolean isSaveInProgress() {
    return saveInProgress;
  }

  boolean isRestoreInProgress() {
    return restoreInProgress;
  }

  /**
   * Save is checked first, so if both flags are set, SaveInProgress is the exception thrown.
   */
  void checkNotSavingOrRestoring() throws SaveInProgress, RestoreInProgress {
    if (saveInProgress) {
      throw new SaveInProgress("Save in progress (909151003)");
    }
    if (restoreInProgress) {
      throw new RestoreInProgress("Restore in progress (909151004)");
    }
  }

  /**
   * Join flag off, no time constraint or regulation, class and interaction relevance advisories
   * on, attribute relevance and scope off, MOM switches off, counters zeroed, time and request
   * states idle and lrcVersion 1. lastTimeStamp is set before setTimeState so the stats update
   * inside it charges almost nothing.
   */
  private final void resetFlags() {
    byteFlag = false;
    timeConstrainedRequested = false;
    timeRegulatingRequested = false;
    asyncDeliveryEnabled = false;
    tcFlag = false;
    ready = false;
    timeAdvanceGranted = false;
    timeAdvanceMarked = false;
    stopped = false;
    saveInProgress = false;
    restoreInProgress = false;
    timeAdvancing = false;
    classRelevanceAdvisory = true;
    interactionRelevanceAdvisory = true;
    attributeRelevanceAdvisory = false;
    attributeScopeAdvisory = false;
    serviceReporting = false;
    exceptionReporting = false;
    autoProvide = false;
    conveyRegionDesignatorSets = false;
    resetCounters();
    lastTimeStamp = System.currentTimeMillis();
    setTimeState(IdleState.getInstance());
    requestState = IdleTimeAdvancer.getInstance();
    lrcVersion = 1;
    sendPending = false;
    receivePending = false;
  }

  /**
   * Clears the flags, the label, discovery and count sets and all three queues, then stops the
   * MomManager and resets the MomManager2. It expects createTimeState and createTimeManager to
   * have run, since neither is null-checked here.
   */
  void reset() {
    resetFlags();
    this.syncPointLabels.clear();
    this.discoveredObjects.clear();
    this.sentCounts.clear();
    this.announcedSyncPoints.clear();
    clearQueues();
    timeManager.stop();
    managerObjects.reset();
    rtiContext.clearFederateAmbassador();
  }

  /**
   * Builds the MomManager2 and creates its federation object; getTimeManager returns this
   * instance.
   */
  void createTimeManager()  {
    managerObjects = new MomManager2(rtiContext);
    managerObjects.createMomFederation();
  }

  MomManager2 getTimeManager() {
    return managerObjects;
  }


  /**
   * Builds the MomManager and publishes the federate information; getTimeState returns this
   * instance.
   */
  void createTimeState()  throws RTIinternalError {
    timeManager = new MomManager(rtiContext);
    timeManager.publishFederateInfo();
  }

  MomManager getTimeState() {
    return timeManager;
  }

  /**
   * Looks up the object of the MomManager and dispatches its deletion in receive order with no
   * time, tag or retraction. A failure is printed and not rethrown.
   */
  void dispatchManagerDeletion() {
    try {
      Integer id = timeManager.getInstanceHandle();
      ObjectInstance obj = this.federationModel.requireObject(id);
      ObjectManagement.dispatchObjectDeletion(obj,
                                              null,
                                              OrderType.RECEIVE,
                                              null,
                                              null,
                                              this);
    } catch (RTIexception ex) {
      ex.printStackTrace();
    }
  }

  private void resetCounters() {
    sendCount = 0;
    receiveCount = 0;
    lrcPeriodCount = 0;
    tsoSentCount = 0;
    requestedCount = 0;
    sentCount = 0;
    timeAdvanceCount = 0;
    deliveryCount = 0;
    idleTime = 0;
    busyTime = 0;
  }

  void setReceivePending(boolean value) {
    receivePending = value;
  }

  boolean isReceivePending() {
    return receivePending;
  }

  void setSendPending(boolean value) {
    sendPending = value;
  }

  boolean isSendPending() {
    return sendPending;
  }

  int getMessageVersion() {
    return 1;
  }

  void incrementSendCount() {
    ++sendCount;
  }

  int getSendCount() {
    return sendCount;
  }

  void incrementReceiveCount() {
    ++receiveCount;
  }

  int getReceiveCount() {
    return receiveCount;
  }

  void incrementLrcPeriodCount() {
    ++lrcPeriodCount;
  }

  int getLrcPeriodCount() {
    return lrcPeriodCount;
  }

  void incrementTsoSentCount() {
    ++tsoSentCount;
  }

  int getTsoSent() {
    return tsoSentCount;
  }

  int getRequestedCount() {
    return requestedCount;
  }

  void incrementRequestedCount() {
    ++requestedCount;
  }

  int getSentCount() {
    return sentCount;
  }

  void incrementSentCount() {
    ++sentCount;
  }

  int getTimeAdvanceCount() {
    return timeAdvanceCount;
  }

  void incrementTimeAdvanceCount() {
    ++timeAdvanceCount;
  }

  int getDeliveryCount() {
    return deliveryCount;
  }

  void incrementDeliveryCount() {
    ++deliveryCount;
  }

  /**
   * Stats are updated first so the interval since the last state change counts toward the value
   * returned.
   */
  int getIdleTime() {
    updateTimeStats();
    return idleTime;
  }

  int getTsoSentCount() {
    updateTimeStats();
    return busyTime;
  }

  /**
   * The MOM's HLAfederateState: 1 active, 3 save in progress, 5 restore in progress.
   */
  int getFederateState() {
    if (saveInProgress) {
      return 3;
    }
    if (restoreInProgress) {
      return 5;
    }
    return 1;
  }

  void setServiceReporting(boolean value) {
    serviceReporting = value;
  }

  boolean isServiceReportingEnabled() {
    return serviceReporting;
  }

  void setExceptionReporting(boolean value) {
    exceptionReporting = value;
  }

  void setAutoProvide(boolean value) {
    autoProvide = value;
  }

  boolean getAutoProvide() {
    return autoProvide;
  }

  void setConveyRegionDesignatorSets(boolean value) {
    conveyRegionDesignatorSets = value;
  }

  boolean isConveyRegionDesignatorSets() {
    return conveyRegionDesignatorSets;
  }

  int getFifoSize() {
    return fifoMessages.size();
  }

  int getTsoSize() {
    return tsoMessages.size();
  }

  /**
   * A null reason means the registration succeeded; otherwise a failure callback carries the
   * reason.
   */
  void queueSyncPointRegistration(
      String syncPointLabel,
      SynchronizationPointFailureReason reason) {
    if (reason == null) {
      queueCallback(new SyncPointRegisteredCallback(syncPointLabel));
    } else {
      queueCallback(new SyncPointRegistrationFailedCall(syncPointLabel,
          reason));
    }
  }

  /**
   * The label is recorded before the callback is queued, so an achieveSyncPoint that follows the
   * announcement finds it.
   */
  void queueAnnounceSyncPoint(String label, byte[] tag) throws
      FederateInternalError {
    syncPointLabels.add(label);
    queueCallback(new AnnounceSyncPointTask(label, tag));
  }

  Iterator getAnnouncedSyncPoints() {
    return syncPointLabels.iterator();
  }

  /**
   * Queues a FederationSynchronizedCall for the label and leaves syncPointLabels unchanged.
   */
  void announceSyncPoint(String label) throws FederateInternalError {
    queueCallback(new FederationSynchronizedCall(label));
  }

  /**
   * Each announced label can be achieved once; a second call, or a label never announced, throws
   * SynchronizationPointLabelNotAnnounced.
   */
  void achieveSyncPoint(String label) throws SynchronizationPointLabelNotAnnounced {
    if (!syncPointLabels.contains(label)) {
      throw new SynchronizationPointLabelNotAnnounced(
          "Synchronization point " + label + " not announced" +
          " (909151005)");
    }
    syncPointLabels.remove(label);
  }

  /**
   * This group of synchronized methods passes the request to the current time state and then calls
   * notifyWaiters, so the service thread looks at the queues again after the state has changed.
   */
  synchronized void nextEventRequestInterval(LogicalTimeInterval value) throws
      RequestForTimeRegulationPending, InTimeAdvancingState, RTIinternalError {
    getTimeStateObject().setLookahead(value, this);
  }

  /**
   * Errors from the state are printed and not rethrown; because notifyWaiters sits inside the try,
   * no wake-up is sent when updateGrantedTime throws.
   */
  synchronized void timeAdvanceRequest(LogicalTime value) {
    try {
      getTimeStateObject().updateGrantedTime(value, this);
      notifyWaiters();
    } catch (FederateInternalError e) {
      e.printStackTrace();
    } catch (InvalidLogicalTime e) {
      e.printStackTrace();
    } catch (NoRequestToEnableTimeRegulationWasPending e) {
      e.printStackTrace();
    }
  }

  /**
   * After the state change, releaseRemovedObjects runs again, since which pending removals are due
   * depends on isTimeRegulating.
   */
  synchronized void enableTimeRegulation() throws TimeRegulationIsNotEnabled, RTIinternalError {
    getTimeStateObject().disableRegulation(this);
    releaseRemovedObjects();
    notifyWaiters();
  }

  synchronized void enableTimeConstrained() throws
      TimeConstrainedAlreadyEnabled, RequestForTimeConstrainedPending,
      InTimeAdvancingState, RTIinternalError {
    getTimeStateObject().enableConstrained(this);
    notifyWaiters();
  }

  synchronized void disableTimeConstrained() throws
      TimeConstrainedIsNotEnabled, RTIinternalError {
    getTimeStateObject().disableConstrained(this);
    notifyWaiters();
  }

  synchronized void enableAsynchronousDelivery() throws
      AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember,
      SaveInProgress, RestoreInProgress, RTIinternalError {
    getTimeStateObject().enableAsynchronousDelivery(this);
    notifyWaiters();
  }

  synchronized void disableAsynchronousDelivery() throws
      AsynchronousDeliveryAlreadyDisabled,
      FederateNotExecutionMember,
      SaveInProgress,
      RestoreInProgress,
      RTIinternalError {
    getTimeStateObject().disableAsynchronousDelivery(this);
    notifyWaiters();
  }

  synchronized void requestTimeAdvance(LogicalTime value) throws
      InTimeAdvancingState, RequestForTimeRegulationPending,
      RequestForTimeConstrainedPending, RTIinternalError {
    getTimeStateObject().requestTimeAdvance(value, this);
    notifyWaiters();
  }

  synchronized void requestNextEvent(LogicalTime value) throws
      InTimeAdvancingState,
      RequestForTimeRegulationPending,
      RequestForTimeConstrainedPending,
      RTIinternalError {
    getTimeStateObject().requestNextEvent(value, this);
    notifyWaiters();
  }

  synchronized void requestTimeAdvanceAvailable(LogicalTime value) throws
      InTimeAdvancingState,
      RequestForTimeRegulationPending,
      RequestForTimeConstrainedPending,
      RTIinternalError {
    getTimeStateObject().requestTimeAdvanceAvailable(value, this);
    notifyWaiters();
  }

  synchronized void requestNextEventAvailable(LogicalTime value) throws
      InTimeAdvancingState,
      RequestForTimeRegulationPending,
      RequestForTimeConstrainedPending,
      RTIinternalError {
    getTimeStateObject().requestNextEventAvailable(value, this);
    notifyWaiters();
  }

  synchronized void flushQueue(LogicalTime freeTime) throws
      InTimeAdvancingState,
      RequestForTimeRegulationPending,
      RequestForTimeConstrainedPending,
      RTIinternalError {
    getTimeStateObject().flushQueue(freeTime, this);
    notifyWaiters();
  }

  void setFederateType(String type) {
    federateType = type;
  }

  String getFederateType() {
    return federateType;
  }

  /**
   * Returns null until a federation model is set; releaseRemovedObjects checks for this before it
   * touches times.
   */
  LogicalTimeFactory getLogicalTimeFactory() {
    if (this.federationModel != null) {
      return federationModel.getTimeFactory();
    } else {
      return null;
    }
  }

  LogicalTimeIntervalFactory getLogicalTimeIntervalFactory() {
    return federationModel.getIntervalFactory();
  }

  boolean isTimeConstrained() {
    return timeConstrainedRequested;
  }

  void setTimeConstrainedRequested(boolean value) {
    timeConstrainedRequested = value;
  }

  boolean isTimeRegulating() {
    return timeRegulatingRequested;
  }

  void setTimeRegulatingRequested(boolean value) {
    timeRegulatingRequested = value;
  }

  LogicalTime getLogicalTimeField() {
    return logicalTime;
  }

  /**
   * Sets the local time of the federate to a specified time.
   *
   * @param time The new time value.
   */
  void setLogicalTime(LogicalTime time) {
    logicalTime = time;
  }

  LogicalTime getLastSentTime() {
    return lastSentTime;
  }

  void setLastSentTime(LogicalTime value) {
    lastSentTime = value;
  }

  /**
   * When tcFlag is set and the time equals the current logical time, the minimum is pushed forward
   * by galtLookahead. For example, at logical time 10 a request for 10 stores 10 plus epsilon. If
   * the addition fails, the old minimum stays and the error is printed.
   */
  void setMinNextEventTime(LogicalTime time) {
    try {
      if (this.tcFlag && time.equals(getLogicalTimeField())) {
        minNextEventTime = time.add(getGalaLookahead());
      } else {
        minNextEventTime = time;
      }
    } catch (IllegalTimeArithmetic ex) {
      ex.printStackTrace();
    }
  }

  LogicalTime getRequestedTime() {
    return requestedTime;
  }

  void setRequestedTime(LogicalTime value) {
    requestedTime = value;
  }

  LogicalTimeInterval getLookahead() {
    return lookahead;
  }

  void setLookahead(LogicalTimeInterval value) {
    lookahead = value;
  }

  LogicalTimeInterval getRequestedLookahead() {
    return requestedLookahead;
  }

  /**
   * Only an increase takes effect at once: with lookahead 5, a request of 8 sets both to 8, while
   * a request of 3 leaves lookahead at 5 until computeLookaheadGrant lowers it.
   */
  void setRequestedLookahead(LogicalTimeInterval value) {
    requestedLookahead = value;
    if (requestedLookahead.compareTo(getLookahead()) >= 0) {
      setLookahead(value);
    }
  }

  LogicalTimeInterval getGalaLookahead() {
    return galtLookahead;
  }

  LogicalTime getGalt() {
    return galt;
  }

  /**
   * Waiters are woken because a new GALT can make queued timestamped events, or a timed save
   * marker, deliverable.
   */
  void setGalt(LogicalTime value) {
    galt = value;
    notifyWaiters();
  }

  /**
   * Does not read the minNextEventTime field. A time-constrained federate gets the earliest time
   * among its queued timestamped events, or the final time if none are queued; any other federate
   * always gets the final time. With events at 7 and 4 queued, the result is 4.
   */
  LogicalTime getMinNextEventTime() {
    LogicalTime lookaheadMin = getLogicalTimeFactory().makeFinal();
    if (isTimeConstrained()) {
      for (Iterator it = tsoMessages.iterator(); it.hasNext(); ) {
        FederateEvent nextEvent = (FederateEvent)it.next();
        if (nextEvent.time.compareTo(lookaheadMin) < 0) {
          lookaheadMin = nextEvent.time;
        }
      }
      return lookaheadMin;
    } else {
      return lookaheadMin;
    }
  }

  LogicalTime getMnet() {
    return getMinNextEventTime();
  }

  int getTimeStateValue() {
    return getTimeStateObject().kind();
  }

  /**
   * Time and the idle states are set before the ambassador is called, so the grant callback
   * already sees the federate as idle at the new time. Exceptions from the callback are swallowed.
   * Pending removals that are due at the new time are then released.
   */
  void grantTimeAdvance(LogicalTime time) throws InvalidLogicalTime {
    setLogicalTime(time);
    setTimeState(IdleState.getInstance());
    requestState = IdleTimeAdvancer.getInstance();
    try {
      getAmbassador().timeAdvanceGrant(time);
    } catch (JoinedFederateIsNotInTimeAdvancingState ex) {
    } catch (FederateInternalError ex) {
    }
    releaseRemovedObjects();
  }

  /**
   * Each flag takes the getter paired with it below, so the pairing as written is the rule; keep
   * it in step with whatever builds RtiModelState.
   */
  void restoreModelState(RtiModelState state) {
    attributeRelevanceAdvisory = state.isResigned();
    attributeScopeAdvisory = state.isPaused();
    ownerFlag = state.isConnected();
    regionsEnabled = state.isSynchronizing();
    interactionRelevanceAdvisory = state.isRegulating();
    classRelevanceAdvisory = state.isSaving();
    receivePending = state.isConstrained();
  }

  boolean isAsyncDeliveryEnabled() {
    return asyncDeliveryEnabled;
  }

  void setAsyncDeliveryEnabled(boolean value) {
    asyncDeliveryEnabled = value;
  }

  void setAttributeRelevanceAdvisory(boolean value) {
    attributeRelevanceAdvisory = value;
  }

  boolean isAttributeRelevanceAdvisory() {
    return this.attributeRelevanceAdvisory;
  }

  void setClassRelevanceAdvisory(boolean value) {
    classRelevanceAdvisory = value;
  }

  boolean isClassRelevanceAdvisory() {
    return classRelevanceAdvisory;
  }

  /**
   * Turning the switch on runs the in-scope check over every object, which reports attributes not
   * yet marked sticky; turning it off queues nothing.
   */
  synchronized void setAttributeScopeAdvisory(boolean value) throws
      RTIinternalError {
    attributeScopeAdvisory = value;
    if (attributeScopeAdvisory) {
      Iterator it = federationModel.objectIterator();
      while (it.hasNext()) {
        notifyInScopeAttributes(federationModel.nextObject(it));
      }
    }
  }

  boolean isAttributeScopeAdvisory() {
    return this.attributeScopeAdvisory;
  }

  void setInteractionRelevanceAdvisory(boolean value) {
    interactionRelevanceAdvisory = value;
  }

  boolean isInteractionRelevanceAdvisory() {
    return interactionRelevanceAdvisory;
  }

  void setOwnerFlag(boolean value) {
    ownerFlag = value;
  }

  boolean isOwnerFlag() {
    return ownerFlag;
  }

  void setRegionsEnabled(boolean value) {
    regionsEnabled = value;
  }

  boolean isRegionsEnabled() {
    return regionsEnabled;
  }

  Region committedRegion(Integer id) {
    return federationModel.getCommittedRegion(id);
  }

  /**
   * Each attribute is reset and the object takes the class it is discovered as, which may be an
   * ancestor of its registered class. The discovery is then recorded and sent to every federate
   * before the DiscoverInstanceCall is queued. An unknown class is printed and nothing is
   * discovered.
   */
  private void discoverInstance(ObjectInstance obj, Integer classId) {
    for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
      AttributeDefinition attrDef = obj.nextAttribute(jt);
      attrDef.reset();
    }
    try {
      ObjectClass objClass = federationModel.requireObjectClass(classId);
      obj.setObjectClass(objClass);
      addDiscovery(obj.getObjectId(), objClass.getClassHandle());
      queueCallback(new DiscoverInstanceCall(obj.getDescriptor(),objClass.getHandle(),obj.getName()));
    } catch (ObjectClassNotDefined ex) {
      ex.printStackTrace();
    }
  }

  /**
   * True as soon as an acquiring attribute is compatible with any region this federate subscribes
   * with for the given class; false otherwise, including for an object with no attributes.
   */
  private boolean hasSubscribedAttributes(ObjectInstance obj, ObjectClass objClass) {
    for (Iterator jt = obj.attributeIterator(); jt.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(jt);
      if (attrDef.isAcquiring()) {
        SubscriptionRecord subscription = attrDef.getDescriptor();
        Set records = subscription.collectAttributes(this.getHandle(), objClass.getClassHandle());
        for (Iterator kt = records.iterator(); kt.hasNext();) {
          Region region = (Region)kt.next();
          if (attrDef.isCompatibleWith(region)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Does nothing for an object already discovered. Otherwise it walks from the registered class up
   * through superclasses to the first one with a matching entry for this federate, and discovers
   * the object as that class only if some attribute is subscribed in a compatible region. For an
   * object registered as A.B.C with this federate subscribed at A.B, the object is discovered as
   * A.B.
   */
  synchronized void discoverObjectIfNeeded(ObjectInstance obj) {
    if (isDiscovered(obj.getObjectId())) {
      return;
    }
    ObjectClass objClass = obj.getOriginalObjectClass();
    while (objClass != null && !objClass.hasAttributeMatching(this.getHandle())) {
      objClass = objClass.getSuperClass();
    }
    if (objClass != null && hasSubscribedAttributes(obj,objClass)) {
      discoverInstance(obj, objClass.getClassHandle());
    }
  }

  synchronized void discoverAllInstances() {
    for (Iterator it = federationModel.objectIterator(); it.hasNext();) {
      discoverObjectIfNeeded(federationModel.nextObject(it));
    }
  }

  /**
   * Puts back the original class and drops the discovery locally without telling anyone, then
   * clears every sticky flag and tries to discover the object again. If it is still undiscovered,
   * every federate is told class 0 for it, and finally the in-scope check runs.
   */
  synchronized void removeObjectInstance(ObjectInstance obj) {
    obj.restoreObjectClass();
    discoveredObjects.remove(obj.getObjectId());
    for (Iterator ot = obj.attributeIterator(); ot.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(ot);
      attrDef.setSticky(false);
    }
    discoverObjectIfNeeded(obj);
    if (!isDiscovered(obj.getObjectId())) {
      for (Iterator ft = federationModel.federateIterator(); ft.hasNext(); ) {
        FederateRecord fed = (FederateRecord)ft.next();
        fed.sendReportKnownClass(this.getHandle(),obj.getObjectId(),new Integer(0));
      }
    }
    notifyInScopeAttributes(obj);
  }

  synchronized void addDiscovery(Integer objectId, Integer classId) {
    discoveredObjects.add(objectId);
    for (Iterator ft = federationModel.federateIterator(); ft.hasNext(); ) {
      FederateRecord fed = (FederateRecord)ft.next();
      fed.sendReportKnownClass(this.getHandle(),objectId,classId);
    }
  }

  /**
   * Class handle 0 in the report tells the other federates that this federate no longer knows the
   * object.
   */
  synchronized void removeDiscovery(Integer objectId) {
    discoveredObjects.remove(objectId);
    for (Iterator ft = federationModel.federateIterator(); ft.hasNext(); ) {
      FederateRecord fed = (FederateRecord)ft.next();
      fed.sendReportKnownClass(this.getHandle(),objectId, new Integer(0));
    }
  }

  boolean isDiscovered(Integer objectId) {
    return this.discoveredObjects.contains(objectId);
  }

  boolean isLive(Integer objectId) {
    if (isDiscovered(objectId)) {
      ObjectInstance obj = federationModel.findObject(objectId);
      return !obj.isRemoved();
    }
    return false;
  }


  /**
   * Undiscovered ids and discovered ids whose object is removed both throw ObjectInstanceNotKnown,
   * with different messages.
   */
  ObjectInstance requireDiscovered(Integer objectId) throws ObjectInstanceNotKnown {
    if (isDiscovered(objectId)) {
      ObjectInstance obj = this.federationModel.requireObject(objectId);
      if (obj.isRemoved()) {
        throw new ObjectInstanceNotKnown(
            "Unknown object id " + objectId + " (909151007)");
      }
      return obj;
    }
    throw new ObjectInstanceNotKnown("Unknown object id " + objectId +
                                     " (909151008)");
  }

  /**
   * requireObjectByName throws first for a name the model does not know; a known name still fails
   * unless the object is discovered and not removed.
   */
  ObjectInstance findObjectByName(String name) throws ObjectInstanceNotKnown {
    ObjectInstance obj = this.federationModel.requireObjectByName(name);
    if (isDiscovered(obj.getObjectId())) {
      if (obj.isRemoved()) {
        throw new ObjectInstanceNotKnown("Unknown object name " + name + " (909151009)");
      }
      return obj;
    }
    throw new ObjectInstanceNotKnown("Unknown object name " + name + " (909151010)");
  }

  boolean isSyncPointAnnounced(String syncPointLabel) {
    return announcedSyncPoints.contains(syncPointLabel);
  }

  void reserveObjectName(String name) {
    announcedSyncPoints.add(name);
    queueCallback(new ObjectNameReservedCallback(name));
  }

  void objectNameReservationFailed(String name) {
    queueCallback(new ObjectNameReservationFailure(name));
  }

  /**
   * An id already in the model is ignored, so a repeated registration does nothing.
   * addParentHandles runs before the object is added, so its relevance refresh finds no object and
   * is skipped here. The object is then added, discovered if this federate's subscriptions call
   * for it and checked for in-scope attributes.
   */
  synchronized void registerObjectInstance(
      Integer objectClassId,
      String name,
      Integer objectId,
      Integer federateHandle,
      AttributeHandleSetImpl ownedAttributes,
      boolean restored) {
    try {
      if (federationModel.findObject(objectId) != null) {
        return;
      }
      ObjectClass objectClassDef = federationModel.requireObjectClass(objectClassId);
      ObjectInstance obj = new ObjectInstance(objectClassDef, objectId, name, federateHandle, ownedAttributes,restored);
      addParentHandles(federateHandle, objectId, objectClassId);
      federationModel.addObject(objectId, obj);
      discoverObjectIfNeeded(obj);
      notifyInScopeAttributes(obj);
    } catch (ObjectClassNotDefined ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Region associations are attached before discovery, so discoverObjectIfNeeded and the scope
   * check see the regions. Unlike registerObjectInstance, no class entry is recorded through
   * addParentHandles. Class or attribute errors are printed and leave the object partly set up.
   */
  synchronized void registerObjectInstanceWithRegions(
      Integer objectClassId,
      String name,
      Integer objectId,
      Integer federateHandle,
      AttributeHandleSetImpl ownedAttributes,
      AttributeSetRegionSetPairList2 attributes,
      boolean restored) {
    try {
      if (federationModel.findObject(objectId) != null) {
        return;
      }
      ObjectClass objectClassDef = federationModel.requireObjectClass(objectClassId);
      ObjectInstance obj = new ObjectInstance(objectClassDef, objectId, name, federateHandle, ownedAttributes,restored);
      federationModel.addObject(objectId, obj);
      for (AttributeRegionAssociation regionAssociation:(Iterable<AttributeRegionAssociation>)attributes) {
        AttributeHandleSet attrSet = regionAssociation.ahset;
        RegionHandleSetImpl regSet = (RegionHandleSetImpl)regionAssociation.rhset;
        for (AttributeHandleImpl attrHandle:(Iterable<AttributeHandleImpl>)attrSet) {
          AttributeDefinition attr = obj.getAttributeByHandle(attrHandle);
          attr.addAttributesFrom(regSet,this);
        }
      }
      discoverObjectIfNeeded(obj);
      notifyInScopeAttributes(obj);
    } catch (ObjectClassNotDefined ex) {
      ex.printStackTrace();
    } catch (AttributeNotDefined ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A non-zero class handle records that the sender knows the object as that class, and 0 removes
   * the record. If the object exists, relevance is cleared and then refreshed, so that attributes
   * which stop or start being acquisition candidates are reported.
   */
  synchronized void addParentHandles(Integer sender, Integer reciever, Integer parentHandle) {
    HashMap sentCountsMap = (HashMap)sentCounts.get(sender);
    if (sentCountsMap == null) {
      sentCountsMap = new HashMap();
      sentCounts.put(sender, sentCountsMap);
    }
    if (parentHandle.intValue() != 0) {
      sentCountsMap.put(reciever,parentHandle);
    } else {
      sentCountsMap.remove(reciever);
    }
    ObjectInstance obj = federationModel.findObject(reciever);
    if (obj != null) {
      clearRelevanceAndNotify(obj);
      refreshAttributeRelevance(obj);
    }
  }

  /**
   * Returns null when the sender has no map or no entry for the object; matchesFederateOwnership
   * treats null as no match.
   */
  Integer getSentCountFor(Integer sender, Integer reciever) {
    HashMap hm = (HashMap) sentCounts.get(sender);
    if (hm == null) return null;
    return (Integer) hm.get(reciever);
  }


  synchronized void queueObjectDeletion(
      Integer objectId,
      LogicalTime time,
      OrderType orderType,
      byte[] tag,
      int retractionId,
      int eventId,
      long countStamp) {
    // Objects this federate has not discovered or that are already removed are not queued, but a
    // TIMESTAMP deletion is still reported below.
    ObjectInstance obj = federationModel.findObject(objectId);
    // A retraction id of 0 means the event carries no retraction handle.
    if (obj != null && !obj.isRemoved() && isDiscovered(objectId)) {
      enqueueEvent(
          new RemoveObjectInstanceCallback(obj, tag, orderType, time,
                                           retractionId != 0 ?
                                           new MessageRetractionHandleImpl(retractionId) :
                                           null), countStamp, orderType);
    }
    if (orderType == OrderType.TIMESTAMP) {
      reportSent(countStamp);
    }
  }

  /**
   * For each subscribed dimension, the region's own bounds are used when the region has that
   * dimension. Otherwise the dimension's getValueB and getValueC bounds are used, and the
   * dimension is left out when that lower bound is -1. A missing dimension in the region prints
   * the error and returns null.
   */
  ConveyedRegion toConveyedRegion(Region region,DimensionHandleSet subscribedSet) {
    try {
      DimensionHandleSet dimensionSet = region.getDimensions();
      ConveyedRegion convRegion = new ConveyedRegion();
      for (DimensionHandleImpl handle:(Iterable<DimensionHandleImpl>)subscribedSet) {
        Dimension2 dimension = handle.resolve(this);
        if (dimensionSet.contains(handle)) {
          RangeBounds bounds = region.getBounds(handle);
          convRegion.putBounds(handle,bounds.lower,bounds.upper);
        } else {
          long lower = dimension.getValueB();
          long upper = dimension.getValueC();
          if (lower != -1) {
            convRegion.putBounds(handle,lower,upper);
          }
        }
      }
      return convRegion;
    } catch (RegionDoesNotContainSpecifiedDimension ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Produces one conveyed region per input region, each limited to the given dimensions.
   */
  RegionHandleSet convertRegions(RegionHandleSet regions,DimensionHandleSet dimensions) {
    RegionHandleSet conveyedRegions = new RegionHandleSetImpl();
    for (Iterator it = regions.iterator();it.hasNext();) {
      Region reg = (Region)it.next();
      ConveyedRegion convRegion = toConveyedRegion(reg,dimensions);
      conveyedRegions.add(convRegion);
    }
    return conveyedRegions;
  }

  /**
   * Copies the regions associated with the attribute and converts each against the dimension set
   * of the attribute's subscription record.
   */
  RegionHandleSet regionsOf(AttributeDefinition attrDef) {
    SubscriptionRecord subscription = attrDef.getDescriptor();
    HashSet regions = new HashSet();
    attrDef.copyAttributesTo(regions);
    HandleSet dimensions = subscription.getHandleSet();
    RegionHandleSet regionSet = new RegionHandleSetImpl();
    for (Iterator it = regions.iterator();it.hasNext();) {
      Region reg = (Region)it.next();
      ConveyedRegion convRegion = toConveyedRegion(reg,dimensions);
      regionSet.add(convRegion);
    }
    return regionSet;
  }

  /**
   * Resolves each handle to its committed region and converts it against the interaction class's
   * dimension set.
   */
  RegionHandleSet regionsOf(RegionHandleSet regions,InteractionClass intClass) {
    HandleSet dimensionSet = intClass.toDimensionSet();
    RegionHandleSet regionSet = new RegionHandleSetImpl();
    for (Iterator it = regions.iterator();it.hasNext();) {
      RegionHandleImpl reg = (RegionHandleImpl)it.next();
      Region realReg = federationModel.getCommittedRegion(reg.toInteger());
      ConveyedRegion convRegion = toConveyedRegion(realReg,dimensionSet);
      regionSet.add(convRegion);
    }
    return regionSet;
  }

  /**
   * Keeps only attributes that pass checkOwnership, printing the rest. With regions enabled,
   * handles are grouped by their region set so each distinct set becomes one message: attributes 1
   * and 2 sharing set R and attribute 3 with no regions give one message for 1 and 2 with R and
   * one for 3 with null regions. An empty filtered map then queues nothing. A TIMESTAMP update is
   * always reported as sent, even when nothing is queued or lookup fails, so the sent and received
   * counts stay matched.
   */
  synchronized void reflectAttributesWithTime(Integer objectId,
                                              ArrayList attrList,
                                              LogicalTime time,
                                              OrderType orderType,
                                              byte[] tag,
                                              int retractionId,
                                              int eventId,
                                              long countStamp,
                                              TransportationType transport) {
    try {
      ObjectInstance obj = federationModel.requireObject(objectId);
    AttributeHandleValueMapImpl attributes = new AttributeHandleValueMapImpl();
    for (Iterator it = attrList.iterator(); it.hasNext(); ) {
      TransferBuffer transBuf = (TransferBuffer) it.next();
      AttributeDefinition attrDef = obj.getAttributeById(transBuf.handle);
      if (attrDef.checkOwnership(getHandle(), obj)) {
        attributes.put(new AttributeHandleImpl(transBuf.handle),transBuf.value);
      } else {
        System.out.println("Dropped attribute = " + attrDef);
      }
    }
    if (regionsEnabled) {
      MultiMap computedRegions = new MultiMap();
      for (Iterator sub = attributes.keySet().iterator();sub.hasNext();) {
        AttributeHandleImpl handle = (AttributeHandleImpl)sub.next();
        AttributeDefinition attrDef = obj.getAttributeByHandle(handle);
        RegionHandleSet regions = regionsOf(attrDef);
        computedRegions.add(regions,handle);
      }
      for (Iterator rh = computedRegions.entries().iterator();rh.hasNext();) {
        Map.Entry entry = (Map.Entry)rh.next();
        RegionHandleSet regions = (RegionHandleSet)entry.getKey();
        HashSet handles = (HashSet)entry.getValue();
        AttributeHandleValueMapImpl newAttrs = new AttributeHandleValueMapImpl();
        for (Iterator sub = handles.iterator();sub.hasNext();) {
          AttributeHandleImpl handle = (AttributeHandleImpl)sub.next();
          Object value = attributes.get(handle);
          newAttrs.put(handle,value);
        }
        enqueueEvent(
          new ReflectAttributesMessage(obj,
                                       newAttrs,
                                       tag,
                                       orderType,
                                       transport,
                                       time,
                                       retractionId!=0? new MessageRetractionHandleImpl(retractionId) : null,
                                       regions.isEmpty()? null : regions),
                                        countStamp,
                                        orderType);
      }
    } else if (attributes.size() != 0) {
      enqueueEvent(
          new ReflectAttributesMessage(obj,
                                     attributes,
                                     tag,
                                     orderType,
                                     transport,
                                     time,
                                     retractionId!=0? new MessageRetractionHandleImpl(retractionId) : null,
                                     null),
                                    countStamp,
                                    orderType);
    }
    } catch (ObjectInstanceNotKnown e) {
      e.printStackTrace();
    } catch (AttributeNotDefined e) {
      e.printStackTrace();
    }
    if (orderType == OrderType.TIMESTAMP) {
      reportSent(countStamp);
    }
  }

  /**
   * Takes AttributeValue entries that already hold their definitions, attaches no regions and uses
   * 0 for the count stamp, including in the report for TIMESTAMP order.
   */
  synchronized void reflectAttributes(Integer objectId,
                                      ArrayList attrList,
                                      LogicalTime time,
                                      OrderType orderType,
                                      byte[] tag,
                                      int retractionId,
                                      int eventId,
                                      TransportationType transport) {
    try {
      ObjectInstance obj = federationModel.requireObject(objectId);
      AttributeHandleValueMapImpl attributes = new AttributeHandleValueMapImpl();
        for (Iterator it = attrList.iterator(); it.hasNext(); ) {
          AttributeValue attrVal = (AttributeValue) it.next();
          if (attrVal.attribute.checkOwnership(getHandle(),obj)) {
            attributes.put(attrVal.attribute.getPolicy(),attrVal.value);
          }
        }
          if (attributes.size() != 0) {
            enqueueEvent(
              new ReflectAttributesMessage(obj,
                                         attributes,
                                         tag,
                                         orderType,
                                         transport,
                                         time,
                                         retractionId!=0? new MessageRetractionHandleImpl(retractionId) : null,
                                         null),
                                        0,
                                        orderType);
          }

    } catch (ObjectInstanceNotKnown ex) {
      ex.printStackTrace();
    }
    if (orderType == OrderType.TIMESTAMP) {
      reportSent(0);
    }
  }

  /**
   * Uses the region from CharHandler.getLock() as the match-everything region.
   */
  synchronized void requestAttributeUpdate(Integer id, AttributeHandleSetImpl attributes, byte[] tag) throws RTIinternalError {
    requestClassUpdateWithRegion(id,attributes,CharHandler.getLock(),tag);
  }

  /**
   * Covers instances of the class and of its subclasses. The objects of the two MOM managers get
   * the requested attributes pushed directly, with no provide callback.
   */
  synchronized void requestClassUpdateWithRegion(
      Integer classHandle,
      AttributeHandleSetImpl attributes,
      Region region,
      byte[] tag) throws RTIinternalError {
    try {
      ObjectClass objClass = federationModel.requireObjectClass(classHandle);
      for (Iterator it = this.federationModel.objectIterator(); it.hasNext(); ) {
        ObjectInstance obj = federationModel.nextObject(it);
        if (!obj.getOriginalObjectClass().isSubclassOf(objClass)) {
          continue;
        }
        // the MOM's objects are provided by the RTI, not by the federate
        if (obj.getObjectId().equals(managerObjects.getObjectId())) {
          managerObjects.updateAttributes(attributes);
          continue;
        }
        if (obj.getObjectId().equals(timeManager.getInstanceHandle())) {
          timeManager.reflectAttributes(attributes);
          continue;
        }
        // Only attributes willing to be acquired and compatible with the requested region are
        // asked for; an object left with none gets no callback.
        AttributeHandleSetImpl accepted = new AttributeHandleSetImpl();
        for (Iterator ot = attributes.iterator(); ot.hasNext(); ) {
          AttributeHandleImpl attrHandle = (AttributeHandleImpl) ot.next();
          AttributeDefinition attrDef = obj.findAttributeByHandle(attrHandle);
          if (attrDef.isWillingToAcquire() &&
              attrDef.isCompatibleWith(region)) {
            accepted.addHandle(attrHandle);
          }
        }
        if (!accepted.isEmpty()) {
          queueCallback(new AttributeValueUpdateCallback(obj.
              getDescriptor(),
              accepted,
              tag));
        }
      }
    } catch (RTIexception e) {
      throw new RTIinternalError(
          "requestClassUpdateWithRegion " + e.getMessage() +
          " (909151012)");
    }
  }

  /**
   * An unknown object id is ignored. The MOM objects are answered directly, and a missing
   * attribute on the MomManager is silently skipped. Other objects get one callback for the
   * attributes willing to be acquired, with no region test.
   */
  synchronized void requestAttributeUpdates(
      Integer objectId,
      AttributeHandleSetImpl attributes,
      byte[] tag) {
    ObjectInstance obj = federationModel.findObject(objectId);
    if (obj == null) {
      return;
    }
    if (this.managerObjects == null) {
      System.out.println("getManagerFederation() == null");
    }
    // the MOM's objects are provided by the RTI, not by the federate
    if (objectId.equals(managerObjects.getObjectId())) {
      managerObjects.updateAttributes(attributes);
      return;
    } else if (objectId.equals(this.getTimeState().getInstanceHandle())) {
      try {
        this.getTimeState().reflectAttributes(attributes);
      } catch (AttributeNotDefined ex) {
      }
      return;
    }
    AttributeHandleSetImpl accepted = new AttributeHandleSetImpl();
    for (AttributeHandleImpl attributeHandle:(Iterable<AttributeHandleImpl>)attributes) {
      Integer attrHandle = attributeHandle.toInteger();
      AttributeDefinition attrDef = obj.findAttributeById(attrHandle);
      if (attrDef.isWillingToAcquire()) {
        accepted.addHandle(attrHandle);
      }
    }
    if (!accepted.isEmpty()) {
      queueCallback(new AttributeValueUpdateCallback(obj.getDescriptor(),accepted, tag));
    }
  }

  /**
   * Self-included classes are first passed to the MomManager. The interaction is then lifted to
   * the nearest class, itself or an ancestor, that this federate subscribes to, and dropped if
   * none exists or no subscription overlaps the given regions. Only parameters defined on that
   * class or its ancestors are kept: sent as A.B.C with parameter p on C and subscribed at A.B, it
   * is delivered as A.B without p. The finally block reports TIMESTAMP interactions as sent even
   * when they are dropped or fail.
   */
  synchronized void deliverInteraction(
      Integer interactionHandle,
      ParameterHandleValueMapImpl parameters,
      LogicalTime time,
      OrderType orderType,
      byte[] tag,
      RegionHandleSetImpl regions,
      int retractionId,
      int eventId,
      long countStamp,
      TransportationType transport) {
    InteractionClass interactionClass;
    try {
      interactionClass = federationModel.requireInteractionClass(
          interactionHandle);
      if (interactionClass.isSelfIncluded()) {
        this.timeManager.receiveInteraction(interactionClass,parameters);
      }
      InteractionClass superClass = interactionClass;
      while (superClass != null) {
        if (superClass.hasSubscriptions(this.getHandle())) {
          break;
        }
        superClass = superClass.getParent();
      }
      if (superClass == null) {
        return;
      }
      if (regions != null && superClass.findSubscription(this.getHandle(), regions,this) == null) {
        return;
      }
      RegionHandleSet regionHandles = null;
      ParameterHandleValueMapImpl parms = new ParameterHandleValueMapImpl();
      for (InteractionClass cls = superClass; cls != null;cls = cls.getParent()) {
        for (Iterator it = cls.attributeIterator(); it.hasNext(); ) {
          AttributeSpec handle = cls.nextAttribute(it).getCache();
          if (parameters.containsKey(handle)) {
            parms.put(handle, parameters.get(handle));
          }
        }
      }
      // Convert regions
      if (regionsEnabled && (regions != null)) {
        regionHandles = regionsOf(regions,superClass);
        enqueueEvent(
          new ReceiveInteractionEvent(
            superClass,
            interactionClass,
            parms,
            tag,
            orderType,
            transport,
            time,
            retractionId!=0 ? new MessageRetractionHandleImpl(retractionId) : null,
            regionHandles),
            countStamp,
            orderType);
        return;
      }
      enqueueEvent(
          new ReceiveInteractionEvent(
            superClass,
            interactionClass,
            parms,
            tag,
            orderType,
            transport,
            time,
            retractionId!=0 ? new MessageRetractionHandleImpl(retractionId) : null,
            regionHandles),
            countStamp,
            orderType);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (orderType == OrderType.TIMESTAMP) {
        reportSent(countStamp);
      }
    }
  }

  /**
   * Every class's pending list is cleared before the refresh, so subscription state is worked out
   * again from the new entries.
   */
  void setInteractionSubscription(Integer id, Integer classHandle,Integer regionHandle, boolean active) throws InteractionClassNotDefined {
    InteractionClass interactionClass = federationModel.requireInteractionClass(classHandle);
    interactionClass.setSubscription(id, this.committedRegion(regionHandle),active);
    for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
      InteractionClass intClass = (InteractionClass)it.next();
      intClass.clearListPending();
    }
    refreshInteractionSubscriptions(interactionClass);
  }

  void removeInteractionSubscription(Integer id,Integer classHandle, Integer regionHandle) throws InteractionClassNotDefined {
    InteractionClass interactionClass = federationModel.requireInteractionClass(classHandle);
    Region region = this.committedRegion(regionHandle);
    interactionClass.removeSubscription(id, region);
      for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
        InteractionClass intClass = (InteractionClass)it.next();
        intClass.clearListPending();
      }
    refreshInteractionSubscriptions(interactionClass);
  }

  /**
   * After changing the attribute's regions, discovery is tried first, then scope, and relevance is
   * refreshed before it is cleared, so gains and losses are both reported for this object.
   */
  void addRegionAssociations(Integer regionHandle,Integer objectHandle, AttributeSetRegionSetPairList2 attributesAndRegions) throws
      AttributeNotDefined, ObjectInstanceNotKnown, InvalidRegion {
    ObjectInstance obj = federationModel.requireObject(objectHandle);
    for (AttributeRegionAssociation regionAssociation:(Iterable<AttributeRegionAssociation>)attributesAndRegions) {
      AttributeHandleSet attrSet = regionAssociation.ahset;
      RegionHandleSetImpl regSet = (RegionHandleSetImpl)regionAssociation.rhset;
      for (AttributeHandleImpl attrHandle:(Iterable<AttributeHandleImpl>)attrSet) {
        AttributeDefinition attr = obj.getAttributeById(attrHandle.toInteger());
        attr.addAttributesFrom(regSet,this);
      }
    }
    discoverObjectIfNeeded(obj);
    refreshAttributeScope(obj);
    refreshAttributeRelevance(obj);
    clearRelevanceAndNotify(obj);
  }

  void removeRegionAssociations(Integer regionHandle, Integer objectHandle, AttributeSetRegionSetPairList2 attributesAndRegions) throws
      AttributeNotDefined, ObjectInstanceNotKnown, InvalidRegion {
    ObjectInstance obj = federationModel.requireObject(objectHandle);
    for (AttributeRegionAssociation regionAssociation:(Iterable<AttributeRegionAssociation>)attributesAndRegions) {
      AttributeHandleSet attrSet = regionAssociation.ahset;
      RegionHandleSetImpl regSet = (RegionHandleSetImpl)regionAssociation.rhset;
      for (AttributeHandleImpl attrHandle:(Iterable<AttributeHandleImpl>)attrSet) {
        AttributeDefinition attr = obj.getAttributeById(attrHandle.toInteger());
        attr.removeAttributesFrom(regSet,this);
      }
    }
    discoverObjectIfNeeded(obj);
    refreshAttributeScope(obj);
    refreshAttributeRelevance(obj);
    clearRelevanceAndNotify(obj);
  }

   /**
    * Only objects whose current class descends from the given handle have their attribute groups
    * reset.
    */
   private void resetAttributesOfClass(ObjectInstance obj,Integer objectClassHandle) {
   if (obj.getObjectClass().hasAncestorHandle(objectClassHandle)) {
      for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
        AttributeDefinition attr = obj.nextAttribute(jt);
        attr.resetGroups();
      }
    }
  }

  void resetAttributesForClass(Integer objectClassHandle) {
    for (Iterator it = federationModel.objectIterator(); it.hasNext();) {
      ObjectInstance obj = federationModel.nextObject(it);
      resetAttributesOfClass(obj,objectClassHandle);
    }
  }

  /**
   * Adds an entry for every listed attribute in the region, then re-evaluates class relevance for
   * the class and its subclasses, refreshes and then clears attribute relevance, and resets
   * attribute groups. Class and attribute lookup failures become RTIinternalError.
   */
  void subscribeAttributes(Integer id, Integer classHandle, AttributeHandleSetImpl attributes,Integer regionHandle, boolean passive) throws RTIinternalError {
    try {
    ObjectClass objClass = federationModel.requireObjectClass(classHandle);
    Region region = committedRegion(regionHandle);
    for (AttributeHandleImpl handle:(Iterable<AttributeHandleImpl>)attributes) {
      SubscriptionRecord attrDef = objClass.getAttributeByHandle(handle.toInteger());
      attrDef.updateEntry(id, classHandle,region,passive);
    }
    refreshObjectClass(objClass);
    refreshRelevanceFor(objClass.getClassHandle());
    clearRelevanceFor(objClass.getClassHandle());
    resetAttributesForClass(classHandle);
    } catch (ObjectClassNotDefined e) {
     throw new RTIinternalError("Cannot find object class newSubscribeObjectClassAttributeWithRegion (909151014)");
    } catch (AttributeNotDefined e) {
      throw new RTIinternalError("Attribute not defined in newSubscribeObjectClassAttributeWithRegion (909151015)");
    }
  }

  void subscribeAttributesWithRegion(Integer id, Integer classHandle, AttributeSetRegionSetPairList2 attributes,boolean passive) throws RTIinternalError {
    try {
    ObjectClass objClass = federationModel.requireObjectClass(classHandle);
    for (AttributeRegionAssociation regionAssociation:(Iterable<AttributeRegionAssociation>)attributes) {
      AttributeHandleSetImpl attrSet = (AttributeHandleSetImpl)regionAssociation.ahset;
      RegionHandleSet regSet = regionAssociation.rhset;
      for (AttributeHandleImpl handle:(Iterable<AttributeHandleImpl>)attrSet) {
        SubscriptionRecord attrDef = objClass.getAttributeByHandle(handle.toInteger());
        for (RegionHandleImpl regionHandle:(Iterable<RegionHandleImpl>)regSet) {
          attrDef.updateEntry(id, classHandle,committedRegion(regionHandle.toInteger()),passive);
        }
      }
    }
    refreshObjectClass(objClass);
    refreshRelevanceFor(objClass.getClassHandle());
    clearRelevanceFor(objClass.getClassHandle());
    resetAttributesForClass(classHandle);
    } catch (ObjectClassNotDefined e) {
     throw new RTIinternalError("Cannot find object class newSubscribeObjectClassAttributeWithRegion (909151014)");
    } catch (AttributeNotDefined e) {
      throw new RTIinternalError("Attribute not defined in newSubscribeObjectClassAttributeWithRegion (909151015)");
    }
  }

  /**
   * Only entries that match this federate, class and region are removed; attributes without one
   * are left as they are.
   */
  void unsubscribeObjectClassRegion(Integer id, Integer classHandle, Integer regionHandle, boolean active, boolean passive) throws ObjectClassNotDefined, AttributeNotDefined, RTIinternalError {
    ObjectClass objClass = federationModel.requireObjectClass(classHandle);
    Region region = committedRegion(regionHandle);
    for (Iterator it = objClass.allAttributeIterator(); it.hasNext();) {
      SubscriptionRecord attrDef = (SubscriptionRecord)it.next();
        if (attrDef.hasMatchingEntry(id, classHandle,region)) {
         attrDef.removeEntry(id, classHandle,region);
       }
    }
    refreshObjectClass(objClass);
    clearRelevanceFor(objClass.getClassHandle());
    resetAttributesForClass(classHandle);
  }

  void unsubscribeAttributes(Integer id, Integer classHandle, AttributeHandleSetImpl handles) throws RTIinternalError {
    try {
    ObjectClass objClass = federationModel.requireObjectClass(classHandle);
    for (AttributeHandleImpl handle:(Iterable<AttributeHandleImpl>)handles) {
      SubscriptionRecord attrDef = objClass.getAttributeByHandle(handle.toInteger());
      // CharHandler.getLock() is the region used for subscriptions made without regions, as
      // requestAttributeUpdate also relies on.
      attrDef.removeEntry(id, classHandle, CharHandler.getLock());
    }
    refreshObjectClass(objClass);
    refreshRelevanceFor(objClass.getClassHandle());
    clearRelevanceFor(objClass.getClassHandle());
    resetAttributesForClass(classHandle);
    } catch (ObjectClassNotDefined e) {
     throw new RTIinternalError("Cannot find object class newSubscribeObjectClassAttributeWithRegion (909151014)");
    } catch (AttributeNotDefined e) {
      throw new RTIinternalError("Attribute not defined in newSubscribeObjectClassAttributeWithRegion (909151015)");
    }
  }

  void unsubscribeAttributesWithRegion(Integer id, Integer classHandle, AttributeSetRegionSetPairList2 attributes) throws RTIinternalError  {
    try {
      ObjectClass objClass = federationModel.requireObjectClass(classHandle);
      for (AttributeRegionAssociation regionAssociation:(Iterable<AttributeRegionAssociation>)attributes) {
        AttributeHandleSetImpl attrSet = (AttributeHandleSetImpl)regionAssociation.ahset;
        RegionHandleSet regSet = regionAssociation.rhset;
        for (AttributeHandleImpl handle : (Iterable<AttributeHandleImpl>)attrSet) {
          SubscriptionRecord attrDef = objClass.
              getAttributeByHandle(handle.toInteger());
          for (RegionHandleImpl regionHandle: (Iterable<RegionHandleImpl>) regSet) {
            attrDef.removeEntry(id, classHandle,
                                committedRegion(regionHandle.toInteger()));
          }
        }
      }
      refreshObjectClass(objClass);
      refreshRelevanceFor(objClass.getClassHandle());
      clearRelevanceFor(objClass.getClassHandle());
      resetAttributesForClass(classHandle);
    } catch (ObjectClassNotDefined e) {
      throw new RTIinternalError(
          "Cannot find object class newSubscribeObjectClassAttributeWithRegion (909151014)");
    } catch (AttributeNotDefined e) {
      throw new RTIinternalError(
          "Attribute not defined in newSubscribeObjectClassAttributeWithRegion (909151015)");
    }
  }

  /**
   * Acts only when the computed state differs from the stored one. The callback is queued only for
   * a published class with interaction relevance advisory on, and the stored flag changes either
   * way.
   */
  private void applySubscription(InteractionClass interactionClass, boolean subscribed) {
    if (!(interactionClass.isSubscribed() == subscribed)) {
      if  ( interactionClass.isPublished() && this.isInteractionRelevanceAdvisory() ){
      if  ( subscribed ){
        queueCallback( new TurnInteractionsOn(interactionClass.getCache()) );
      } else{
        queueCallback( new TurnInteractionsOff(interactionClass.getCache()) );
      }
      }
	  interactionClass.setSubscribed( subscribed );
	}
  }

  /**
   * Only classes in scope of the trigger are recomputed. A class counts as subscribed when it is
   * published and is either self-included or has an active subscription, as reported by
   * hasOtherActiveSubscription for this federate's handle.
   */
  synchronized void refreshInteractionSubscriptions(InteractionClass trigger) {
    for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
      InteractionClass subscr = federationModel.nextInteractionClass(it);
      if (!subscr.isInScopeOf(trigger)) {
        continue;
      }
      boolean subscribed = subscr.isPublished() && (subscr.isSelfIncluded() || subscr.hasOtherActiveSubscription(this.getHandle()));
      applySubscription(subscr, subscribed);
    }
  }

  /**
   * Re-evaluates the trigger class and every class below it.
   */
  void refreshObjectClass(ObjectClass trigger) {
    for (Iterator it = federationModel.objectClassIterator(); it.hasNext();) {
      ObjectClass subscr = federationModel.nextObjectClass(it);
      if (!subscr.hasAncestorHandle(trigger.getClassHandle())) {
        continue;
      }
      updateObjectClassRelevance(subscr);
    }
  }

  void sendObjectClassUpdate(ObjectClass objCls) {
    updateObjectClassRelevance(objCls);
  }

  private ObjectClass findAncestorWithHandle(ObjectClass objClass, Integer federateHandle) {
    ObjectClass scan = objClass;
    while (scan != null) {
      if (scan.hasAttributeMatching(federateHandle)) {
        return scan;
      }
      scan = scan.getSuperClass();
    }
    return null;
  }

  /**
   * Classes marked as created are skipped. The class is relevant when some federate, at the
   * nearest ancestor it subscribes to, has an active entry on an attribute this federate publishes
   * for the class. Nothing happens when that matches the stored sealed flag. A change queues a
   * start or stop registration callback only for restricted classes with class relevance advisory
   * on, and the flag is stored either way.
   */
  synchronized void updateObjectClassRelevance(ObjectClass objectClass) {
    boolean scopeFlag = false;
    if (objectClass.getCreated()) {
      return;
    }
    HashSet subscribedAttributes = objectClass.getPublishedAttributes(this.getHandle());
    for (Iterator ft = this.federationModel.federateIterator(); ft.hasNext(); ) {
      FederateRecord federate = (FederateRecord)ft.next();
      Integer federateHandle = federate.getHandle();
      ObjectClass matchingClass = findAncestorWithHandle(objectClass,federateHandle);
      if (matchingClass == null) {
        continue;
      }
      for (Iterator at = subscribedAttributes.iterator(); at.hasNext(); ) {
        SubscriptionRecord attribute = (SubscriptionRecord)at.next();
        if (attribute.hasActiveEntry(federateHandle, matchingClass.getClassHandle())) {
          scopeFlag = true;
          break;
        }
      }
      if (scopeFlag) {
        break;
      }
    }
    if (objectClass.getSealed() == scopeFlag) {
      return;
    }
    if (objectClass.getRestricted() && this.isClassRelevanceAdvisory()) {
      if (scopeFlag) {
        queueCallback(new StartRegistrationAction(objectClass.getHandle()));
      } else {
        queueCallback(new StopRegistrationCall(objectClass.getHandle()));
      }
    }
    objectClass.setSealed(scopeFlag);
  }

  /**
   * True only for a discovered object's attribute that is acquiring and not willing to acquire,
   * and that has an active registration by this federate for the object's current class whose
   * region is compatible with the attribute.
   */
  private boolean isDivestitureRequested(ObjectInstance obj, AttributeDefinition attrDef) {
    Integer classHandle = obj.getObjectClass().getClassHandle();
    if (attrDef.isWillingToAcquire()) {
      return false;
    }
    if (!attrDef.isAcquiring()) {
      return false;
    }
    if (!isDiscovered(obj.getObjectId())) {
      return false;
    }
    for (Iterator ot = attrDef.getDescriptor().getEntries(getHandle()).iterator(); ot.hasNext();) {
      ClassRegistration registration = (ClassRegistration)ot.next();
      if (registration.isActive() && registration.getId().equals(classHandle) &&
          attrDef.isCompatibleWith(registration.getOwner())) {
        return true;
      }
    }
    return false;
  }

  /**
   * The sticky flag marks attributes already found in scope, so each is reported once until
   * notifyOutOfScope or removeObjectInstance clears it; a null set only updates the flags.
   */
  private void collectDivestitures(ObjectInstance obj,AttributeHandleSetImpl attributes) {
    for (Iterator ot = obj.attributeIterator(); ot.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(ot);
      if (!attrDef.isSticky() && isDivestitureRequested(obj, attrDef)) {
        attrDef.setSticky(true);
        if (attributes != null) {
          attributes.addHandle(attrDef.getHandleId());
        }
      }
    }
  }

  /**
   * Undiscovered objects are skipped. With the advisory off the sticky flags are still set, so
   * switching the advisory on later reports only attributes that come into scope afterwards.
   */
  synchronized void notifyInScopeAttributes(ObjectInstance obj) {
    if (!isDiscovered(obj.getObjectId())) {
      return;
    }
    if (isAttributeScopeAdvisory()) {
      AttributeHandleSetImpl inScope = new AttributeHandleSetImpl();
      collectDivestitures(obj, inScope);
      if (!inScope.isEmpty()) {
        queueCallback(new AttributesInScopeCallback(obj.getDescriptor(),
            inScope));
      }
    } else {
      collectDivestitures(obj, null);
    }
  }

  /**
   * A sticky attribute that no longer passes the test loses its flag. It is reported only when
   * this federate holds a target entry for the object's class and the attribute is not willing to
   * acquire, and only with attribute scope advisory on.
   */
  synchronized void notifyOutOfScope(ObjectInstance obj) {
    AttributeHandleSetImpl outOfScope = new AttributeHandleSetImpl();
    for (Iterator ot = obj.attributeIterator(); ot.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(ot);
      if (!attrDef.isSticky()) {
        continue;
      }
      if (isDivestitureRequested(obj,attrDef)) {
        continue;
      }
      attrDef.setSticky(false);
      Integer classHandle = obj.getObjectClass().getClassHandle();
      if (attrDef.getDescriptor().containsTarget(getHandle(), classHandle) &&
           !attrDef.isWillingToAcquire()) {
        outOfScope.addHandle(attrDef.getHandleId());
      }
    }
    if (isAttributeScopeAdvisory() && !outOfScope.isEmpty()) {
      queueCallback(new AttributesOutOfScopeCallback(obj.getDescriptor(),outOfScope));
    }
  }

  /**
   * Test that an attribute matches a federate based on the federate's interests and class ownership.
   * @param obj The object containing the attribute.
   * @param attrDef The attribute in question.
   * @param federateHandle The federate id.
   * @return Returns true if federate matches.
   */
  private boolean matchesFederateOwnership(ObjectInstance obj,AttributeDefinition attrDef,Integer federateHandle) {
    // The class recorded by addParentHandles for this federate and object; registrations must be
    // for exactly that class.
    Integer parentId = getSentCountFor(federateHandle, obj.getObjectId());
    if (parentId == null) {
      return false;
    }
    for (Iterator ot = attrDef.getDescriptor().getEntries(federateHandle).iterator();ot.hasNext();) {
      ClassRegistration registration = (ClassRegistration)ot.next();
      if (registration.isActive() && registration.getId().equals(parentId) &&
          attrDef.isCompatibleWith(registration.getOwner())) {
        return true;
      }
    }
    return false;
  }

  /**
   * An attribute is a candidate for acquisition if it is willing to be acquired and matches some federate.
   * @param obj The object containing the attribute.
   * @param attrDef The attribute definition.
   * @return True if acquisition candidate.
   */
  private boolean isAcquisitionCandidate(
      ObjectInstance obj,
      AttributeDefinition attrDef) {
    if (!attrDef.isWillingToAcquire()) {
      return false;
    }
    for (Iterator ft = federationModel.federateIterator(); ft.hasNext(); ) {
      FederateRecord federate = (FederateRecord)ft.next();
      Integer federateHandle = federate.getHandle();
      if (matchesFederateOwnership(obj,attrDef,federateHandle)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Marks acquisition candidates as owned.
   * @param obj The object to examine for acquired attributes.
   * @param attributes Set to receive attribute acquisitions.
   */
  private void markAttributesAcquirable(ObjectInstance obj,AttributeHandleSetImpl attributes) {
    // The sent flag records that an attribute was already found acquirable, so repeated refreshes
    // report it once. clearRelevance resets it.
    for (Iterator ot = obj.attributeIterator(); ot.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(ot);
      if (attrDef.isSent()) {
        continue;
      }
      if (isAcquisitionCandidate(obj,attrDef)) {
        attrDef.setSent(true);
        if (attributes != null) {
          attributes.addHandle(attrDef.getHandleId());
        }
      }
    }
  }

  /**
   * Refresh attribute ownership information and call back if requested.
   * @param obj The object to inspect.
   */
  void refreshAttributeRelevance(ObjectInstance obj) {
    // The sent flags are updated even with both switches off, so a later switch-on reports only
    // attributes that become candidates afterwards.
    if (isAttributeRelevanceAdvisory() || isOwnerFlag()) {
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      markAttributesAcquirable(obj,attributes);
      if (!attributes.isEmpty()) {
        if (isAttributeRelevanceAdvisory()) {
          queueCallback(new TurnUpdatesOnCall(obj.getDescriptor(),
                                                attributes));
        }
        if (isOwnerFlag()) {
          queueCallback(new AttributeValueUpdateCallback(
              obj.getDescriptor(),
              attributes,
              RTI.EMPTY_TAG));
        }
      }
    } else {
      markAttributesAcquirable(obj,null);
    }
  }

  synchronized void refreshRelevanceFor(Integer classHandle) {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      ObjectInstance obj = federationModel.nextObject(ot);
      if (obj.getObjectClass().hasAncestorHandle(classHandle)) {
        refreshAttributeRelevance(obj);
      }
    }
  }

  synchronized void refreshAllRelevance() {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      ObjectInstance obj = federationModel.nextObject(ot);
      refreshAttributeRelevance(obj);
    }
  }

  /**
   * Clears ownership of attributes that are no longer acquisition candidates.
   *
   * @param obj The object to inspect.
   * @param attributes Receives the cleared attributes; may be null.
   */
  private void clearRelevance(ObjectInstance obj,AttributeHandleSetImpl attributes) {
    // Resets sent attributes that are no longer candidates. Only those still willing to acquire
    // are collected for the callback.
    for (Iterator ot = obj.attributeIterator(); ot.hasNext(); ) {
      AttributeDefinition attrDef = obj.nextAttribute(ot);
      if (!attrDef.isSent()) {
        continue;
      }
      if (isAcquisitionCandidate(obj,attrDef)) {
        continue;
      }
      attrDef.setSent(false);
      if (attributes != null) {
        if (attrDef.isWillingToAcquire()) {
          attributes.addHandle(attrDef.getHandleId());
        }
      }
    }
  }

  void clearRelevanceAndNotify(ObjectInstance obj) {
    if (isAttributeRelevanceAdvisory()) {
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      clearRelevance(obj,attributes);
      if (!attributes.isEmpty()) {
        queueCallback(new TurnUpdatesOffCall(obj.getDescriptor(),attributes));
      }
    } else {
      clearRelevance(obj, null);
    }
  }

  void clearRelevanceFor(Integer classHandle) {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      ObjectInstance obj = federationModel.nextObject(ot);
      if (obj.getObjectClass().hasAncestorHandle(classHandle)) {
        clearRelevanceAndNotify(obj);
      }
    }
  }

  void clearAllRelevance() {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      clearRelevanceAndNotify(federationModel.nextObject(ot));
    }
  }

  /**
   * In-scope runs before out-of-scope, so attributes that just entered scope are sticky and are
   * then tested by the out-of-scope pass.
   */
  final void refreshAttributeScope(ObjectInstance obj) {
    notifyInScopeAttributes(obj);
    notifyOutOfScope(obj);
  }

  void refreshAllScopes()  {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      refreshAttributeScope((ObjectInstance)ot.next());
    }
  }

  /**
   * Drops the region's associations first so that discovery, scope and relevance are all worked
   * out again from the remaining associations and subscriptions.
   */
  void refreshRegion(Region region) {
    clearRegionAssociations(region);
    discoverAllInstances();
    refreshAllScopes();
    refreshAllRelevance();
    clearAllRelevance();
  }

  /**
   * Holds the federation model's monitor while walking the objects. Attributes associated with the
   * region are reset, and any attribute whose subscription record has entries for this federate
   * has its groups reset.
   */
  void unassociateRegion(Region region) {
    synchronized (federationModel) {
      for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
        ObjectInstance obj = federationModel.nextObject(ot);
        for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
          AttributeDefinition attr = (AttributeDefinition)jt.next();
          if (attr.contains(region)) {
            attr.reset();
          }
          SubscriptionRecord record = attr.getDescriptor();
          if (record.hasEntries(this.getHandle())) {
            attr.resetGroups();
          }
        }
      }
    }
  }

  /**
   * Like unassociateRegion, but groups are reset only where this federate's subscription uses the
   * given region, and the model's monitor is not taken.
   */
  void clearRegionAssociations(Region region) {
    for (Iterator ot = federationModel.objectIterator(); ot.hasNext(); ) {
      ObjectInstance obj = federationModel.nextObject(ot);
      for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
        AttributeDefinition attr = (AttributeDefinition)jt.next();
        if (attr.contains(region)) {
          attr.reset();
        }
        SubscriptionRecord record = attr.getDescriptor();
        if (record.hasOwnerRegion(this.getHandle(),region)) {
          attr.resetGroups();
        }
      }
    }
  }

  /**
   * Registers a record for the new peer, with a proxy over the reliable channel that points back
   * to this context, and then writes this federate's state to the peer's stream. Any failure,
   * including an I/O error, becomes RTIinternalError.
   */
  synchronized void addPeerFederate(Integer federateHandle,
                                    String name,
                                    Connection connection,
                                    InetAddress address,
                                    int port,
                                    DataOutputStream stream) throws RTIinternalError {
    try {
      FederateProxy link = new FederateProxy(federateHandle, connection, rtiContext.getReliableChannel(), address, port);
      link.timeManager = this;
      FederateRecord record = new FederateRecord(name, federateHandle, link);
      federationModel.addFederate(federateHandle, record);
      writeFederateData(stream);
    } catch (Exception ex) {
      throw new RTIinternalError("hello failed (909151017)");
    }
  }

  /**
   * The section order is a wire contract with readPeerFederateData: handle, instances, regions,
   * interaction subscriptions, object-class subscriptions and attribute regions.
   */
  void writeFederateData(DataOutputStream stream) throws IOException, RTIinternalError {
    stream.writeInt(getHandle());
    writeInstances(stream);
    writeRegions(stream);
    writeInteractionSubscriptions(stream);
    writeObjectClassSubscriptions(stream);
    writeAttributeRegions(stream);
  }

  /**
   * An object is sent if it is local, belongs to a restricted class or has any attribute willing
   * to be acquired; the HashSet absorbs the repeated adds from the inner loop. Each record holds
   * class, name, id, this federate's handle, the local flag, which readInstances reads as
   * restored, and the handles of attributes that are willing to acquire or are acquiring.
   */
  void writeInstances(DataOutputStream stream) throws IOException, RTIinternalError {
    HashSet instances = new HashSet();
    for (Iterator it = federationModel.objectIterator(); it.hasNext();) {
      ObjectInstance obj = federationModel.nextObject(it);
      if (!obj.isLocal() && !obj.getObjectClass().getRestricted()) {
        for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
          if (obj.nextAttribute(jt).isWillingToAcquire()) {
            instances.add(obj);
          }
        }
        continue;
      }
      instances.add(obj);
    }
    stream.writeInt(instances.size());
    for (Iterator it = instances.iterator(); it.hasNext();) {
      ObjectInstance obj = (ObjectInstance)it.next();
      stream.writeInt(obj.getObjectClass().getClassHandle());
      stream.writeUTF(obj.getName());
      stream.writeInt(obj.getObjectId());
      stream.writeInt(getHandle());
      stream.writeBoolean(obj.isLocal());
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
        AttributeDefinition attrDef = obj.nextAttribute(jt);
        if (!attrDef.isWillingToAcquire() && !attrDef.isAcquiring()) {
          continue;
        }
        attributes.addHandle(attrDef);
      }
      stream.writeInt(attributes.size());
      for (AttributeHandleImpl handle:(Iterable<AttributeHandleImpl>)attributes) {
        stream.writeInt(handle.toInteger());
      }
    }
  }

  /**
   * The count comes first so that readRegions knows how many regions follow.
   */
  void writeRegions(DataOutputStream stream) throws IOException, RTIinternalError {
    stream.writeInt(federationModel.getRegionCount());
    for (Iterator it = federationModel.regionIterator(); it.hasNext();) {
      federationModel.nextCommittedRegion(it).writeRegion(stream);
    }
  }

  /**
   * Builds each region from the stream and adds it to the model before subscriptions that refer to
   * regions are read.
   */
  void readRegions(Integer federateHandle, DataInputStream stream) throws IOException, RTIinternalError {
    int count = stream.readInt();
    for (int i = 0; i < count; i++) {
      Region region = new Region(stream, this);
      federationModel.addRegion(region);
    }
  }

  /**
   * Collects this federate's entries over all interaction classes, then writes a count and, per
   * entry, three ints and a boolean in the order readInteractionSubscriptions reads them.
   */
  void writeInteractionSubscriptions(DataOutputStream stream) throws IOException, RTIinternalError {
    HashSet subscriptions = new HashSet();
    for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
      for (RequestEntry subscription:(Set<RequestEntry>)federationModel.nextInteractionClass(it).getSubscriptions(getHandle())) {
        subscriptions.add(subscription);
      }
    }
    stream.writeInt(subscriptions.size());
    for (Iterator it = subscriptions.iterator(); it.hasNext();) {
      RequestEntry subscription = (RequestEntry)it.next();
      stream.writeInt(subscription.getRequest().getRegionId());
      stream.writeInt(getHandle());
      stream.writeInt(subscription.getFederateHandle());
      stream.writeBoolean(subscription.isFlag());
    }
  }

  /**
   * After all entries are applied, pending lists are cleared and subscriptions are recomputed from
   * HLAinteractionRoot, so every class is re-evaluated.
   */
  void readInteractionSubscriptions(Integer federateHandle, DataInputStream stream) throws IOException, InteractionClassNotDefined,
      RTIinternalError {
    int count = stream.readInt();
    for (int i = 0; i < count; i++) {
      Integer regionHandle = new Integer(stream.readInt());
      Integer subscriber = new Integer(stream.readInt());
      Integer classHandle = new Integer(stream.readInt());
      boolean active = stream.readBoolean();
      federationModel.requireInteractionClass(classHandle).setSubscription(subscriber, committedRegion(regionHandle), active);
    }
    for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
      ((InteractionClass)it.next()).clearListPending();
    }
    refreshInteractionSubscriptions(federationModel.findInteractionClassByName("HLAinteractionRoot"));
  }

  /**
   * Every class writes its handle, then, for each attribute with entries of this federate, its
   * handle, the entry count and each entry's region id and active flag, then -1; a final -1 ends
   * the classes. Class 5 with attribute 7 holding two entries writes 5, 7, 2, r1, true, r2, false,
   * -1. The -1 markers rely on no class or attribute handle being -1.
   */
  void writeObjectClassSubscriptions(DataOutputStream stream) throws IOException, RTIinternalError {
    for (Iterator it = federationModel.objectClassIterator(); it.hasNext();) {
      ObjectClass objClass = federationModel.nextObjectClass(it);
      stream.writeInt(objClass.getClassHandle());
      for (Iterator jt = objClass.allAttributeIterator(); jt.hasNext();) {
        SubscriptionRecord record = (SubscriptionRecord)jt.next();
        Set registrations = record.getEntries(getHandle());
        if (!registrations.isEmpty()) {
          stream.writeInt(record.getHandle());
          stream.writeInt(registrations.size());
          for (Iterator kt = registrations.iterator(); kt.hasNext();) {
            ClassRegistration registration = (ClassRegistration)kt.next();
            stream.writeInt(registration.getOwner().getRegionId());
            stream.writeBoolean(registration.isActive());
          }
        }
      }
      // End of attributes for this class
      stream.writeInt(-1);
    }
    // End of classes
    stream.writeInt(-1);
  }

  /**
   * Only objects with an attribute willing to acquire and with regions write anything: the object
   * id, then per attribute its handle, its regions and -1, then -1 after the object. A final -1
   * ends the section.
   */
  void writeAttributeRegions(DataOutputStream stream) throws IOException, RTIinternalError {
    for (Iterator it = federationModel.objectIterator(); it.hasNext();) {
      ObjectInstance obj = federationModel.nextObject(it);
      boolean written = false;
      for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
        AttributeDefinition attrDef = obj.nextAttribute(jt);
        if (attrDef.isWillingToAcquire() && attrDef.countAttributes() != 0) {
          if (!written) {
            stream.writeInt(obj.getObjectId());
            written = true;
          }
          stream.writeInt(attrDef.getHandleId());
          attrDef.writeAttributes(stream);
          stream.writeInt(-1);
        }
      }
      if (written) {
        stream.writeInt(-1);
      }
    }
    stream.writeInt(-1);
  }

  /**
   * Reads the layout written by writeAttributeRegions. Only region handles below 65536 are
   * attached; larger ones are read and passed over. An unknown object or attribute aborts the
   * read.
   */
  void readAttributeRegions(Integer federateHandle, DataInputStream stream) throws IOException, ObjectInstanceNotKnown,
      AttributeNotDefined, RTIinternalError {
    while (true) {
      Integer objectId = new Integer(stream.readInt());
      if (objectId.intValue() == -1) {
        return;
      }
      ObjectInstance obj = federationModel.requireObject(objectId);
      while (true) {
        Integer attributeHandle = new Integer(stream.readInt());
        if (attributeHandle.intValue() == -1) {
          break;
        }
        AttributeDefinition attrDef = obj.getAttributeById(attributeHandle);
        while (true) {
          Integer regionHandle = new Integer(stream.readInt());
          if (regionHandle.intValue() == -1) {
            break;
          }
          if (regionHandle.intValue() < 65536) {
            attrDef.addAttribute(committedRegion(regionHandle));
          }
        }
      }
    }
  }

  /**
   * Entries are recorded under the sending federate's handle, with the region resolved among
   * committed regions.
   */
  void readObjectClassSubscriptions(Integer federateHandle, DataInputStream stream) throws IOException, ObjectClassNotDefined, AttributeNotDefined,
      FederateNotExecutionMember, RTIinternalError {
    while (true) {
      Integer classHandle = new Integer(stream.readInt());
      if (classHandle.intValue() == -1) {
        return;
      }
      ObjectClass objClass = federationModel.requireObjectClass(classHandle);
      while (true) {
        Integer attributeHandle = new Integer(stream.readInt());
        if (attributeHandle.intValue() == -1) {
          break;
        }
        SubscriptionRecord record = objClass.getAttributeByHandle(attributeHandle);
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
          record.updateEntry(federateHandle, classHandle, committedRegion(new Integer(stream.readInt())), stream.readBoolean());
        }
      }
    }
  }

  /**
   * The sections are read in the order writeFederateData wrote them. The progress text lists the
   * sections already done and appears only in the unknown-object error.
   */
  void readPeerFederateData(DataInputStream stream) throws RTIinternalError {
    StringBuffer progress = new StringBuffer();
    try {
      Integer federateHandle = new Integer(stream.readInt());
      readInstances(federateHandle, stream);
      progress.append(" Instances,");
      readRegions(federateHandle, stream);
      progress.append(" Regions,");
      readInteractionSubscriptions(federateHandle, stream);
      progress.append(" Interactions,");
      readObjectClassSubscriptions(federateHandle, stream);
      progress.append(" Objects classes,");
      readAttributeRegions(federateHandle, stream);
      progress.append(" Associations,");
    } catch (IOException ex) {
      throw new RTIinternalError("IOException in readPeerFederateData (909151020)");
    } catch (InteractionClassNotDefined ex) {
      throw new RTIinternalError("Interaction class not defined in readPeerFederateData (909151021)");
    } catch (ObjectClassNotDefined ex) {
      throw new RTIinternalError("Object class not defined in readPeerFederateData (909151022)");
    } catch (AttributeNotDefined ex) {
      throw new RTIinternalError("Attribute class not defined in readPeerFederateData (909151023)");
    } catch (ObjectInstanceNotKnown ex) {
      throw new RTIinternalError("Object not known in readPeerFederateData" + progress + " (909151024)");
    } catch (FederateNotExecutionMember ex) {
      throw new RTIinternalError("Federate not execution member in readPeerFederateData (909151025)");
    }
  }

  /**
   * The class and the owning federate must both be known, or the join fails with RTIinternalError.
   * The class entry is recorded for every record, but an object already in the model is not
   * replaced.
   */
  void readInstances(Integer federateHandle, DataInputStream stream) throws IOException, RTIinternalError {
    int count = stream.readInt();
    for (int i = 0; i < count; i++) {
      Integer classHandle = new Integer(stream.readInt());
      String name = stream.readUTF();
      Integer objectId = new Integer(stream.readInt());
      Integer ownerHandle = new Integer(stream.readInt());
      boolean restored = stream.readBoolean();
      AttributeHandleSetImpl ownedAttributes = new AttributeHandleSetImpl();
      int attributeCount = stream.readInt();
      for (int j = 0; j < attributeCount; j++) {
        ownedAttributes.addHandle(stream.readInt());
      }
      ObjectClass objClass;
      try {
        objClass = federationModel.requireObjectClass(classHandle);
      } catch (ObjectClassNotDefined ex) {
        throw new RTIinternalError("Invalid object class in join (909151026)");
      }
      try {
        federationModel.requireFederate(ownerHandle);
      } catch (FederateNotExecutionMember ex) {
        throw new RTIinternalError("Invalid object owner id in join (909151027)");
      }
      // the peer knows the object as this class (as registerObjectInstance records for a later
      // registration): without it no update of an attribute acquired later is relevant for it
      addParentHandles(ownerHandle, objectId, classHandle);
      if (federationModel.findObject(objectId) == null) {
        ObjectInstance obj = new ObjectInstance(objClass, objectId, name, ownerHandle, ownedAttributes, restored);
        federationModel.addObject(objectId, obj);
      }
    }
  }

  /**
   * Sends every committed region to the federate; sendFederateInformation calls this before the
   * subscriptions, which refer to regions by id.
   */
  private void sendRegions(FederateRecord federate) {
    for (Iterator it = federationModel.regionIterator(); it.hasNext();) {
      federate.sendNewRegion(federationModel.nextCommittedRegion(it));
    }
  }

  /**
   * Sends each of this federate's interaction subscriptions with its request, this federate's
   * handle and its flag.
   */
  private void sendInteractionSubscriptions(FederateRecord federate) {
    for (Iterator it = federationModel.interactionClassIterator(); it.hasNext();) {
      InteractionClass intClass = federationModel.nextInteractionClass(it);
      for (RequestEntry subscription:(Set<RequestEntry>)intClass.getSubscriptions(getHandle())) {
        federate.sendInteractionSubscription(intClass.getHandle(), subscription.getRequest(), getHandle(), subscription.isFlag());
      }
    }
  }

  /**
   * For each class, subscriptions in the default region are sent with region id 0, then one
   * message per committed region that has matching entries. Classes with no entries send nothing.
   */
  private void sendObjectClassSubscriptions(FederateRecord federate) {
    for (Iterator it = federationModel.objectClassIterator(); it.hasNext();) {
      ObjectClass objClass = federationModel.nextObjectClass(it);
      Integer classHandle = objClass.getClassHandle();
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      for (Iterator jt = objClass.allAttributeIterator(); jt.hasNext();) {
        SubscriptionRecord record = (SubscriptionRecord)jt.next();
        if (record.hasMatchingEntry(getHandle(), classHandle, CharHandler.getLock())) {
          attributes.addHandle(record.getHandle());
        }
      }
      if (!attributes.isEmpty()) {
        federate.sendSubscribeObjectClassAttributesWithRegion(classHandle, new Integer(0), attributes, getHandle(), true);
      }
      for (Iterator rt = federationModel.regionIterator(); rt.hasNext();) {
        Region region = federationModel.nextCommittedRegion(rt);
        AttributeHandleSetImpl regionAttributes = new AttributeHandleSetImpl();
        for (Iterator jt = objClass.allAttributeIterator(); jt.hasNext();) {
          SubscriptionRecord record = (SubscriptionRecord)jt.next();
          if (record.hasMatchingEntry(getHandle(), classHandle, region)) {
            regionAttributes.addHandle(record.getHandle());
          }
        }
        if (!regionAttributes.isEmpty()) {
          federate.sendSubscribeObjectClassAttributesWithRegion(classHandle, region.getRegionId(), regionAttributes, getHandle(), true);
        }
      }
    }
  }

  /**
   * Only local objects are sent, one message per object, and attributes without regions are sent
   * with an empty region set.
   */
  private void sendRegionAssociations(FederateRecord federate) {
    for (Iterator it = federationModel.objectIterator(); it.hasNext();) {
      ObjectInstance obj = federationModel.nextObject(it);
      if (obj.isLocal()) {
        AttributeSetRegionSetPairList2 associations = new AttributeSetRegionSetPairList2();
        for (Iterator jt = obj.attributeIterator(); jt.hasNext();) {
          AttributeDefinition attrDef = obj.nextAttribute(jt);
          HashSet regions = new HashSet();
          attrDef.copyAttributesTo(regions);
          AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
          attributes.addHandle(attrDef);
          RegionHandleSetImpl regionSet = new RegionHandleSetImpl();
          for (Iterator kt = regions.iterator(); kt.hasNext();) {
            regionSet.addHandle(((Region)kt.next()).getCache());
          }
          associations.add(new AttributeRegionAssociation(attributes, regionSet));
        }
        federate.sendAssociateRegionForUpdates(obj.getObjectId(), associations, getHandle());
      }
    }
  }

  /**
   * Sends regions first, since the later messages refer to regions by id. Any failure becomes
   * RTIinternalError.
   */
  synchronized void sendFederateInformation(Integer federateHandle) throws RTIinternalError {
    try {
      FederateRecord federate = federationModel.requireFederate(federateHandle);
      sendRegions(federate);
      sendInteractionSubscriptions(federate);
      sendObjectClassSubscriptions(federate);
      sendRegionAssociations(federate);
    } catch (Exception ex) {
      throw new RTIinternalError("Send federate information failed (909151029)");
    }
  }

  /**
   * Does nothing before this federate has joined. Otherwise the departing federate's subscriptions
   * and publications are removed from every object class, class relevance is recomputed from
   * HLAobjectRoot and all relevance cleared. Its interaction subscriptions are dropped and
   * recomputed from HLAinteractionRoot, and its record is removed last. Any error is printed and
   * rethrown as RTIinternalError.
   */
  synchronized void goodbye(Integer handle) throws RTIinternalError {
    try {
      if (!isByteFlag()) {
        return;
      }
      for (Iterator it = federationModel.objectClassIterator(); it.hasNext();) {
        ObjectClass obj = federationModel.nextObjectClass(it);
        obj.removeFederate(handle);
        obj.unpublishFederate(handle);
        resetAttributesForClass(obj.getClassHandle());
      }
      refreshObjectClass(federationModel.getObjectClass("HLAobjectRoot"));
      clearAllRelevance();
      for (Iterator it = federationModel.interactionClassIterator();it.hasNext();) {
        InteractionClass obj = (InteractionClass)it.next();
        obj.removeSubscriptionSet(handle);
        obj.clearListPending();
      }
      refreshInteractionSubscriptions(federationModel.findInteractionClassByName("HLAinteractionRoot"));
      federationModel.removeFederate(handle);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RTIinternalError("goodbye failed (909151030)");
    }
  }



  /**
   * attrList and acqList are parallel lists of equal length; acqList holds each attribute's
   * previous owner, which the new state does not need. Handle 0, this federate's handle and
   * any other handle map to states 0, 1 and 2. Only another federate's handle triggers rediscovery
   * and the in-scope check.
   */
  void setOwnershipPairs(Integer objectId, Integer federateHandle,ArrayList attrList,ArrayList acqList)
      throws RTIinternalError {
    ObjectInstance obj = federationModel.findObject(objectId);
    if (obj == null) {
      return;
    }
    boolean unassociate = false;
    boolean relevance = false;
    for (int i=0;i < attrList.size();i++) {
      Integer attribute = (Integer)attrList.get(i);
      AttributeDefinition attr = obj.findAttributeById(attribute);
      if (federateHandle.intValue() == 0) {
        attr.setState(0,federateHandle);
        relevance = true;
      } else if (federateHandle.equals(this.getHandle())) {
        attr.setState(1,federateHandle);
        relevance = true;
      } else {
        attr.setState(2,federateHandle);
        relevance = true;
        unassociate = true;
      }
    }
    if (unassociate) {
      discoverObjectIfNeeded(obj);
      notifyInScopeAttributes(obj);
    }
    if (relevance) {
      notifyOutOfScope(obj);
    }
  }

  /**
   * Synchronized so that reports reach the central link one at a time; failures are printed and
   * not rethrown.
   */
  public synchronized void reportSent(long count) {
    try {
      rtiContext.getCentralLink().reportSentMessage(count, this);
    } catch (
      RTIinternalError ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Failures are logged and not rethrown.
   */
  public void reportReceived(long count) {
    try {
      rtiContext.getCentralLink().reportReceivedMessage(count, this);
    } catch (RTIinternalError ex) {
      RTI.logLine("Internal error in TSOmessageSent");
    }
  }

  /**
   * True when the time is at or after the stored minimum next-event time; equal times count.
   */
  boolean isAtOrAfterMinNext(LogicalTime time) throws InvalidLogicalTime {
    return (time.compareTo(minNextEventTime) >= 0);
  }

  /**
   * Waiters are woken on every add, so a thread in waitForEvents runs processQueuedCalls soon
   * after.
   */
  synchronized void queueCallback(FederateCallback callback) {
    simpleCalls.add(callback);
    notifyWaiters();
  }

  /**
   * Timestamped events go into the ordered set and the time state is told through executeAt; all
   * other order types are appended to the FIFO list. Every call wakes the waiters.
   */
  void enqueueEvent(FederateEvent event, long countStamp, OrderType orderType) {
    if (orderType == OrderType.TIMESTAMP) {
      tsoMessages.add(event);
      getTimeStateObject().executeAt(this, event);
      // Report timestamped messages that arrive earlier than the last sent time
      if (isTimeConstrained() && event.time.compareTo(getLastSentTime()) < 0) {
        // countStamp >> 32 is the sender handle, as packed by getCountStamp. Only a time-constrained
        // federate logs these late arrivals. The event is queued either way.
        System.out.println("Msg from " + (countStamp >> 32) + " ts " + event.time +
                           " received at fedTime " + getLogicalTimeField() +
                           " with GALT " + getGalt());
      }
    } else {
      fifoMessages.addLast(event);
    }
    notifyWaiters();
  }

  /**
   * A timeout of 0 waits until notified, as Object.wait does. A wake-up that arrived earlier makes
   * it return at once, and the flag is cleared on the way out so each notify is used only once.
   */
  void waitForEvents(long timeout) throws InterruptedException {
    synchronized (waitLock) {
      waiting = true;
      if (!wakeFlag) {
        waitLock.wait(timeout);
      }
      waiting = false;
      wakeFlag = false;
    }
  }

  void notifyWaiters() {
    synchronized (waitLock) {
      wakeFlag = true;
      waitLock.notifyAll();
    }
  }

  private void clearQueues() {
    simpleCalls.clear();
    fifoMessages.clear();
    tsoMessages.clear();
  }

  /**
   * finish runs even when the callback throws, so the handler's begin and finish calls stay
   * paired.
   */
  private void invokeCallback(FederateCallback callback) {
   try {
     federateCallbackHandler.begin();
     callback.invoke(this);
   } finally {
     federateCallbackHandler.finish();
   }
 }

  /**
   * Counts only the timestamped queue, and for a time-constrained federate also a pending save
   * grant; simple callbacks and FIFO events are not counted.
   */
  boolean hasPendingCallbacks() {
    if (isTimeConstrained()) {
    return (!tsoMessages.isEmpty()) || timeAdvanceGranted;
    } else {
      return (!tsoMessages.isEmpty());
    }
  }

  FederateEvent nextMessage(LogicalTime galt) {
    if (isTimeConstrained()) {
      return nextMessageAt(galt);
    } else {
      return nextTsoMessage();
    }
  }

  /**
   * While a timed save is pending, its marker comes before any queued event whose time is after
   * grantedTime, provided grantedTime is not after the galt argument and is before the stored
   * GALT. With grantedTime 10, head event 12, argument 15 and GALT 20, the marker is returned and
   * the event stays queued; with a head event at 8, that event is delivered first. An empty queue
   * returns the marker under the same time test, or null.
   */
  FederateEvent nextMessageAt(LogicalTime galt) {
    if (!tsoMessages.isEmpty()) {
      FederateEvent nextEvent = (FederateEvent)tsoMessages.first();
      if (timeAdvanceGranted &&
          grantedTime.compareTo(nextEvent.time) < 0 &&
          grantedTime.compareTo(galt) <= 0 &&
          grantedTime.compareTo(getGalt()) < 0) {
        return new InitiateSaveMessage(federationName,grantedTime);
      }
      tsoMessages.remove(nextEvent);
      return nextEvent;
    } else {
      if (timeAdvanceGranted &&
          grantedTime.compareTo(galt) <= 0 &&
          grantedTime.compareTo(getGalt()) < 0) {
        return new InitiateSaveMessage(federationName,grantedTime);
      }
      return null;
    }
  }


  /**
   * Removes and returns the earliest event with no time bound, or null when the queue is empty.
   */
  FederateEvent nextTsoMessage() {
    if (!tsoMessages.isEmpty()) {
      FederateEvent nextEvent = (FederateEvent)tsoMessages.first();
      tsoMessages.remove(nextEvent);
      return nextEvent;
    } else {
      return null;
    }
  }

  /**
   * Save markers are not put back, since nextMessageAt builds a fresh one while the save is still
   * pending.
   */
  void requeueMessage(FederateEvent event) {
    if (event instanceof InitiateSaveMessage) {
      return;
    }
    tsoMessages.add(event);
  }

  /**
   * SaveInProgress is rethrown as a new exception with the same message, and finish still runs.
   */
  void deliverEvent(
      FederateEvent event,
      boolean saveable,
      boolean regionsUsed) throws SaveInProgress {
    try {
      federateCallbackHandler.begin();
      event.deliver(this, saveable);
    } catch (SaveInProgress ex) {
      throw new SaveInProgress(ex.getMessage());
    } finally {
      federateCallbackHandler.finish();
    }
  }

  /**
   * Does nothing before join or during a save or restore. Due removals are released first, then
   * callbacks run in order, then the time state advances. A SaveInProgress thrown by a callback
   * stops the loop, leaving the remaining callbacks queued, and skips the time advance.
   */
  synchronized void processQueuedCalls() {
      if (!this.byteFlag) {
        return;
      }
      if (saveInProgress || restoreInProgress) {
        return;
      }
      releaseRemovedObjects();
      try {
        while (!simpleCalls.isEmpty()) {
          invokeCallback((FederateCallback)simpleCalls.removeFirst());
        }
        try {
          this.getTimeStateObject().advanceTime(this);
        } catch (InvalidLogicalTime ex1) {
          ex1.printStackTrace();
        }
      } catch (SaveInProgress ex) {
      }
  }

  /**
   * The object's removal time becomes the earliest time among its pending entries, or the final
   * time when it has none.
   */
  void updateRemoveTime(ObjectInstance obj) {
      LogicalTime removeTime = federationModel.getTimeFactory().
         makeFinal();
     for (Iterator ot = pendingRestoreRequests.iterator();ot.hasNext();) {
       PendingUpdate update = (PendingUpdate)ot.next();
       if (update.objectInstance.equals(obj)) {
         if (update.time.compareTo(removeTime) < 0) {
           removeTime = update.time;
         }
       }
     }
     obj.setRemoveTime(removeTime);
    }

  synchronized void addPendingUpdate(int id,ObjectInstance obj, LogicalTime time) {
    pendingRestoreRequests.add(new PendingUpdate(id,obj,time));
    updateRemoveTime(obj);
  }

  synchronized void removePendingUpdate(int id) {
    for (Iterator it = pendingRestoreRequests.iterator();it.hasNext();) {
      PendingUpdate entry = (PendingUpdate)it.next();
      if (entry.requestId == id) {
        updateRemoveTime(entry.objectInstance);
        it.remove();
        return;
      }
    }
  }

  /**
   * Returns the object of the first entry with the id, or null.
   */
  synchronized ObjectInstance findPendingUpdate(int id) {
    for (Iterator it = pendingRestoreRequests.iterator();it.hasNext();) {
      PendingUpdate entry = (PendingUpdate)it.next();
      if (entry.requestId == id) {
        return entry.objectInstance;
      }
    }
    return null;
  }

  /**
   * Uses the logical time as the bound and returns early if the model, the factory or the time is
   * missing. A time-regulating federate keeps entries at or after the current time, while any
   * other federate releases every entry. For example, at logical time 10 with entries at 8 and 12,
   * a regulating federate releases only the 8 entry. Each released object is marked, its discovery
   * is withdrawn and announced, requestedCount goes up and the object leaves the model.
   */
  private void releaseRemovedObjects() {
    if (federationModel == null) {
      return;
    }
    if (this.getLogicalTimeFactory() == null) {
      return;
    }
    LogicalTime galt = getLogicalTimeField();
    if (galt == null) {
      return;
    }
    for (Iterator it = pendingRestoreRequests.iterator(); it.hasNext(); ) {
      PendingUpdate entry = (PendingUpdate)it.next();
      ObjectInstance obj = entry.objectInstance;
      if (this.isTimeRegulating()) {
        if (entry.time.compareTo(galt) >= 0) {
          continue;
        }
      }
      obj.markRegistered();
      removeDiscovery(obj.getObjectId());
      this.incrementRequestedCount();
      federationModel.removeObject(obj);
      it.remove();
    }
  }

  /**
   * Removes queued timestamped events that carry the retraction handle and drops the pending
   * entry. If objectId is non-zero and its object was marked removed, the mark is undone and the
   * object is discovered again when it counts as registered. The retraction callback is then
   * queued.
   */
  synchronized void completeDeletion(int localId, int objectId) {
    MessageRetractionHandleImpl handle = new MessageRetractionHandleImpl(localId);
    for (Iterator it = this.tsoMessages.iterator();it.hasNext();) {
      FederateEvent event = (FederateEvent)it.next();
      if (event.retraction != null && event.retraction.equals(handle)) {
        it.remove();
      }
    }
    removePendingUpdate(localId);
    if (objectId != 0) {
      ObjectInstance object = federationModel.findObject(new Integer(objectId));
      if (object.isRemoved()) {
        object.unmarkRegistered();
        if (object.isRegistered()) {
          addDiscovery(object.getObjectId(),object.getObjectClass().getClassHandle());
        }
      }
    }
    queueCallback(new RetractionRequestCallback(handle));
  }

  void tsoSentCallback() {
    try {
      rtiContext.getCentralLink().abortRestore();
    } catch (RTIexception ex) {
      ex.printStackTrace();
    }
  }

  void tsoReceivedCallback() {
    try {
      rtiContext.getCentralLink().disconnectFederate();
    } catch (RTIexception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The directory is the save root, taken from RTI_SAVE_PATH or the working directory, followed by
   * the FOM name, the model name, federationName and the federate type. It is refused when its
   * canonical form is outside that root. The file LRC_ plus this federate's handle plus .out holds
   * a header string and then every field in the exact order restoreLrcState reads them, with
   * counters written as Long. The save is requested from the central link only after the stream
   * closes. Any error is printed and no save is requested.
   */
  void saveLrcState() {
  String savePath = System.getProperty("RTI_SAVE_PATH");
    if (savePath == null) {
       savePath = System.getProperty("user.dir");
    }
    String dirName = savePath + fileSeparator + this.
        getFederationModel().getFomName() + fileSeparator+
        getFederationModel().getName() +  fileSeparator + this.federationName +
        fileSeparator + this.getFederateType();
    File dir = new File(dirName);
    if (!isInsideDirectory(new File(savePath), dir)) {
      RTI.logLine("Invalid save location: " + dirName);
      return;
    }
    if (!dir.isDirectory()) {
      RTI.mkdirs(dir);
    }
    File saveFile = new File(savePath + fileSeparator + this.
        getFederationModel().getFomName() + fileSeparator+
        getFederationModel().getName() +  fileSeparator + this.federationName +
        fileSeparator + this.getFederateType() + fileSeparator + "LRC_" +
        this.getHandle() + ".out");
    try {
      ObjectOutputStream outStream = new ObjectOutputStream(new FileOutputStream(saveFile));
      outStream.writeObject(this.federationName + "_LRC_information");
      outStream.writeObject(this.federationModel);
      outStream.writeObject(this.fifoMessages);
      outStream.writeObject(this.tsoMessages);
      outStream.writeObject(this.simpleCalls);
      outStream.writeObject(this.federateType);
      outStream.writeObject(new Boolean(this.timeConstrainedRequested));
      outStream.writeObject(new Boolean(this.timeRegulatingRequested));
      outStream.writeObject(this.logicalTime);
      outStream.writeObject(this.requestedTime);
      outStream.writeObject(this.lookahead);
      outStream.writeObject(this.requestedLookahead);
      outStream.writeObject(this.galt);
      outStream.writeObject(this.lastSentTime);
      outStream.writeObject(this.minNextEventTime);
      outStream.writeObject(this.syncPointLabels);
      outStream.writeObject(this.discoveredObjects);
      outStream.writeObject(this.sentCounts);
      outStream.writeObject(this.announcedSyncPoints);
      outStream.writeObject(this.managerObjects);
      this.timeManager.writeState(outStream);
      outStream.writeObject(new Boolean(this.asyncDeliveryEnabled));
      outStream.writeObject(new Boolean(this.classRelevanceAdvisory));
      outStream.writeObject(new Boolean(this.attributeRelevanceAdvisory));
      outStream.writeObject(new Boolean(this.attributeScopeAdvisory));
      outStream.writeObject(new Boolean(this.interactionRelevanceAdvisory));
      outStream.writeObject(new Integer(this.lrcVersion));
      outStream.writeObject(this.getTimeStateObject());
      outStream.writeObject( this.requestState);
      outStream.writeObject(new Boolean(this.ready));
      outStream.writeObject(new Boolean(this.tcFlag));
      outStream.writeObject(new Long(this.sendCount));
      outStream.writeObject(new Long(this.receiveCount));
      outStream.writeObject(new Long(this.lrcPeriodCount));
      outStream.writeObject(new Long(this.tsoSentCount));
      outStream.writeObject(new Boolean(this.sendPending));
      outStream.writeObject(new Boolean(this.receivePending));
      outStream.close();
      this.rtiContext.getCentralLink().requestSave();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The file name uses the id set by initiateRestore, not this federate's own handle, and a header
   * that does not match federationName makes the restore return false. The current federate map is
   * taken before the model is replaced so remapFederates can carry its entries over. The MOM
   * managers are then reattached to rtiContext. Any exception returns false, leaving the fields
   * read before the failure with their new values.
   */
  boolean restoreLrcState() {
    String savePath = System.getProperty("RTI_SAVE_PATH");
    if (savePath == null) {
       savePath = System.getProperty("user.dir");
    }
    File saveFile = new File(savePath + fileSeparator + this.
        getFederationModel().getFomName() + fileSeparator+
        getFederationModel().getName() +  fileSeparator + this.federationName +
        fileSeparator + this.getFederateType() + fileSeparator + "LRC_" +
        this.federateId + ".out");
    if (!isInsideDirectory(new File(savePath), saveFile)) {
      RTI.logLine("Invalid restore location: " + saveFile.getPath());
      return false;
    }
    try {
      ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(saveFile));
      String s = (String)inStream.readObject();
      if (!s.equals(this.federationName + "_LRC_information")) {
        inStream.close();
        return false;
      }
      HashMap map = federationModel.getFederates();
      this.federationModel = (Federation)inStream.readObject();
      this.fifoMessages = (LinkedList)inStream.readObject();
      this.tsoMessages = (TreeSet)inStream.readObject();
      this.simpleCalls = (LinkedList)inStream.readObject();
      this.federateType = (String)inStream.readObject();
      this.timeConstrainedRequested = ((Boolean)inStream.readObject()).booleanValue();
      this.timeRegulatingRequested = ((Boolean)inStream.readObject()).booleanValue();
      this.logicalTime = (LogicalTime)inStream.readObject();
      this.requestedTime =  (LogicalTime)inStream.readObject();
      this.lookahead = (LogicalTimeInterval)inStream.readObject();
      this.requestedLookahead = (LogicalTimeInterval)inStream.readObject();
      this.galt = (LogicalTime)inStream.readObject();
      this.lastSentTime = (LogicalTime)inStream.readObject();
      this.minNextEventTime = (LogicalTime)inStream.readObject();
      this.syncPointLabels = (HashSet)inStream.readObject();
      this.discoveredObjects = (HashSet)inStream.readObject();
      this.sentCounts = (HashMap)inStream.readObject();
      this.announcedSyncPoints = (HashSet)inStream.readObject();
      this.managerObjects = (MomManager2)inStream.readObject();
      this.timeManager.readState(inStream);
      this.asyncDeliveryEnabled = ((Boolean)inStream.readObject()).booleanValue();
      this.classRelevanceAdvisory = ((Boolean)inStream.readObject()).booleanValue();
      this.attributeRelevanceAdvisory = ((Boolean)inStream.readObject()).booleanValue();
      this.attributeScopeAdvisory = ((Boolean)inStream.readObject()).booleanValue();
      this.interactionRelevanceAdvisory = ((Boolean)inStream.readObject()).booleanValue();
      this.lrcVersion = ((Integer)inStream.readObject()).intValue();
      this.setTimeState((TimeAdvanceState)inStream.readObject());
      this.requestState = (FederateMessage)inStream.readObject();
      this.ready = ((Boolean)inStream.readObject()).booleanValue();
      this.tcFlag = ((Boolean)inStream.readObject()).booleanValue();
      this.sendCount = ((Long)inStream.readObject()).intValue();
      this.receiveCount = ((Long)inStream.readObject()).intValue();
      this.lrcPeriodCount = ((Long)inStream.readObject()).intValue();
      this.tsoSentCount = ((Long)inStream.readObject()).intValue();
      this.sendPending = ((Boolean)inStream.readObject()).booleanValue();
      this.receivePending = ((Boolean)inStream.readObject()).booleanValue();
      this.findPendingUpdate(this.federateId.intValue());
      federationModel.remapFederates(map, this.federateSyncRanges);
      this.managerObjects.setFederate(rtiContext);
      this.timeManager.setAmbassador(rtiContext);
      return true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Canonical paths resolve ".." and links before the prefix test, and appending the separator
   * stops a base of /save from matching /saveX. An I/O error while resolving counts as outside.
   */
  private static boolean isInsideDirectory(File base, File file) {
    try {
      String basePath = base.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      return filePath.startsWith(basePath);
    } catch (IOException ex) {
      return false;
    }
  }

  /**
   * A receive-order save marker with no time, delivered in FIFO order with the other events.
   */
  synchronized void receiveInitiateSave(String name) {
    this.enqueueEvent(new InitiateSaveMessage(name,null),0,OrderType.RECEIVE);
    notifyWaiters();
  }

  /**
   * Does nothing unless a marker was placed earlier; otherwise the FIFO list is rebuilt in its
   * original order without InitiateSaveMessage entries.
   */
  private void removeTsoMarkers() {
    if (!timeAdvanceMarked) {
      return;
    }
    LinkedList copy = new LinkedList(fifoMessages);
    fifoMessages.clear();
    while (!copy.isEmpty()) {
      FederateEvent entry = (FederateEvent)copy.removeFirst();
      if (!(entry instanceof InitiateSaveMessage)) {
        fifoMessages.addLast(entry);
      }
    }
  }

  /**
   * A timed save puts no marker in the FIFO list; it sets grantedTime and the grant flags, which
   * nextMessageAt uses to deliver the save once GALT allows it. An untimed save drops old markers
   * and queues a new one in receive order. Both cases set the marked flag and wake the waiters.
   */
  synchronized void initiateSave(String name, LogicalTime time) {
    federationModel.setPendingSaveName(name);
    federationModel.setPendingSaveTime(time);
    if (time != null) {
      removeTsoMarkers();
      timeAdvanceMarked = true;
      timeAdvanceGranted = true;
      this.federationName = name;
      this.grantedTime = time;
    } else {
      InitiateSaveMessage save = new InitiateSaveMessage(name,time);
      removeTsoMarkers();
      enqueueEvent(save,0,OrderType.RECEIVE);
      timeAdvanceMarked = true;
    }
    notifyWaiters();
  }


  /**
   * Ends a save: clears the save flags and grant state, drops the pending save time and queues the
   * saved callback.
   */
  synchronized void resetRestore() {
    this.saveInProgress = false;
    timeAdvanceGranted = false;
    timeAdvanceMarked = false;
    this.federationName = "";
    this.grantedTime = null;
    this.queueCallback(new FederationSavedCallback());
  }

  synchronized void federationNotSaved(SaveFailureReason reason) {
    this.saveInProgress = false;
    this.queueCallback(new FederationNotSavedCall(reason));
  }

  synchronized void restoreSucceeded(String name) {
    this.federationName = name;
    queueCallback(new FederationRestoreSucceeded(this.federationName));
  }

  synchronized void restoreFailed(String reason) {
    queueCallback(new RestoreFailedCallback(reason));
  }

  synchronized void restoreBegin() {
    queueCallback(new RestoreBeginNotifier());
  }

  /**
   * Stores the name, id and handle ranges that restoreLrcState later reads, sets the
   * time-advancing flag and queues the restore-initiation callback.
   */
  synchronized void initiateRestore(String name, Integer handle, Integer [] masterHandles) {
    this.federationName = name;
    this.federateId = handle;
    this.federateSyncRanges = masterHandles;
    this.setTimeAdvancing(true);
    queueCallback(new RestoreInitiator(this.federationName,new FederateHandleImpl(this.federateId.intValue())));
  }

  synchronized void restoreCompleted() {
    this.restoreInProgress = false;
    queueCallback(new FederationRestoredNotifier());
  }

  synchronized void restoreNotRestored(RestoreFailureReason reason) {
    this.restoreInProgress = false;
    queueCallback(new FederationNotRestoredCallback(reason));
  }

  void runCommand(Command command) {
    command.execute(this);
  }

  /**
   * Prints diagnostics to standard output; the MNET line comes from getMinNextEventTime, not from
   * the stored minNextEventTime field.
   */
  void dump(String indent) {
    System.out.println (indent + "Federate type: " + this.getFederateType());
    System.out.println (indent + "Federate id: " + this.getHandle());
    System.out.println (indent + "Federate host: " + this.getFederate());
    System.out.println (indent + "Federate port: " + this.getCount());
    System.out.println (indent + "Federate is " + (isTimeConstrained()?"":"not ") + "time constrained");
    System.out.println (indent + "Federate is " + (isTimeRegulating()?"":"not ") + "time regulating");
    System.out.println (indent + "Federate logical time: " + this.logicalTime);
    System.out.println (indent + "Federate requested time: " + this.requestedTime);
    System.out.println (indent + "Federate lookahead: " + this.lookahead);
    System.out.println (indent + "Federate requested lookahead: " + this.requestedLookahead);
    System.out.println (indent + "Federate GALT: " + this.galt);
    System.out.println (indent + "Federate MNET: " + this.getMinNextEventTime());
    System.out.println (indent + "Federate asynchronous delivery is " + (this.asyncDeliveryEnabled?"enabled":"disabled"));
    System.out.println (indent + "TSO sent: " + this.tsoSentStat);
    System.out.println (indent + "TSO received: " + this.tsoReceivedCount);
    System.out.println (indent + "Last reported send count: " + this.lastReportedSendCount);
    System.out.println (indent + "Federate class relevance advisory switch is " + (this.classRelevanceAdvisory?"on":"off"));
    System.out.println (indent + "Federate attribute relevance advisory switch is " + (this.attributeRelevanceAdvisory?"on":"off"));
    System.out.println (indent + "Federate attribute scope advisory switch is " + (this.attributeScopeAdvisory?"on":"off"));
    System.out.println (indent + "Federate interaction relevance advisory switch is " + (this.interactionRelevanceAdvisory?"on":"off"));
    System.out.println (indent + "Discovered objects");
    for (Iterator it = this.discoveredObjects.iterator();it.hasNext();) {
      Integer m = (Integer)it.next();
      System.out.println (indent + "  " + m);
    }
    System.out.println(indent + "Announced Synchronization Points size:" + this.syncPointLabels.size());
    System.out.println(indent + "Discoveries size:" + this.discoveredObjects.size());
    System.out.println(indent + "Federates size:" + this.federationModel.getFederates().size());
    System.out.println(indent + "Object Instances size:" + this.federationModel.getObjects().size());
    System.out.println(indent + "Message Queue FIFO size:" + this.fifoMessages.size());
    System.out.println(indent + "Message Queue TSO size:" + this.tsoMessages.size());
    System.out.println(indent + "Queue Simple Calls size:" + this.simpleCalls.size());
    System.out.println(indent + "Time state:" + this.getTimeStateObject().toString());
    System.out.println(indent + "Request state:" + this.requestState.toString());
    System.out.println("Messages in TSO queue:");
    for (Iterator it = this.tsoMessages.iterator();it.hasNext();) {
      System.out.println("  " + it.next());
    }
    System.out.println(indent + "Reliable Packet Processor Size");
  }

  /**
   * Acts only while the requested lookahead is below the granted one. The target is logical time
   * plus current lookahead: with time 10, lookahead 5 and request 2, the target is 15. A grant at
   * 20 is past the target, so lookahead drops to 2. At 12 it becomes the distance 3, keeping 12 +
   * 3 = 15. At 14 the distance 1 is raised to the requested 2.
   */
  LogicalTimeInterval computeLookaheadGrant(LogicalTime time) {
    LogicalTimeInterval congruentRequestedLookahead = this.getRequestedLookahead();
    LogicalTimeInterval grantedLookahead = this.getLookahead();
	if ((congruentRequestedLookahead.compareTo(grantedLookahead) <  0)) {
   	  LogicalTime targetTime = this.getLogicalTimeField();
      try {
        targetTime = targetTime.add(grantedLookahead);
      } catch (IllegalTimeArithmetic ex) {
        ex.printStackTrace();
      }
      if (targetTime.compareTo(time) < 0) {
        grantedLookahead = congruentRequestedLookahead;
        this.setLookahead(grantedLookahead);
      } else {
        grantedLookahead = targetTime.distance(time);
        if (grantedLookahead.compareTo(congruentRequestedLookahead) < 0) {
          grantedLookahead = congruentRequestedLookahead;
        }
        this.setLookahead(grantedLookahead);
      }
    }
    return grantedLookahead;
  }

  TimeAdvanceState getTimeStateObject() {
    return timeState;
  }

  /**
   * Stats are updated before the swap so the elapsed interval is charged to the outgoing state.
   */
  void setTimeState(TimeAdvanceState stateObject) {
    updateTimeStats();
    timeState = stateObject;
  }

  /**
   * Time since the last stamp goes to idleTime when the current state is the IdleState instance
   * and to busyTime otherwise; for example, 40 ms spent idle adds 40 to idleTime.
   */
  void updateTimeStats() {
    long oldStamp = lastTimeStamp;
    lastTimeStamp = System.currentTimeMillis();
    long delta = lastTimeStamp - oldStamp;
    if (timeState == IdleState.getInstance()) {
      idleTime += delta;
    } else {
      busyTime += delta;
    }
  }

}
