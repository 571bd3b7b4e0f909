/*
 * Holds the central side's record of one joined federate: its identity, host address and port, and
 * its time-management state (LBTS, federate time, lookahead, MNET, granted time), and sends
 * commands back to that federate through a ConnectionType built around its Connection. The
 * regulation and constrained state changes run while holding the owning federation's lock and call
 * wakeMonitor so the federation can re-evaluate time. A change in regulation or constrained state
 * also posts update code 6 to the model CRC. An inner ModelFederate view reads these live fields
 * for the model layer. Custom serialization writes only a subset of the fields.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.SynchronizationPointFailureReason;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Iterator;

import se.zalvivex.explorer.SerializableBase;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.prti1516.net.Connection;

class Federate implements Serializable {

    /**
     * Owning federation execution; it is not set by the constructor and must be assigned before
     * initializeTimes or any time-management call, since these dereference it.
     */
    FederationExecution federation;
    ServiceHandler ambassadorLink;
    /**
     * Outbound command link to this federate, created by the constructor from the given
     * Connection.
     */
    ConnectionType centralFederate;

    private String federateType;
    private Integer federateId;
    private String federationName;
    private InetAddress address;
    private int port;
    private boolean initialized;

    private boolean timeRegulating;
    private boolean timeConstrained;
    private LogicalTime lbts;
    private LogicalTime federateTime;
    private LogicalTimeInterval lookahead;
    private LogicalTime mnet;
    private boolean softMnet;
    private LogicalTime grantedTime;
    private int saveCount;
    private int retryCount;
    private boolean saving;
    private boolean restoring;
    private boolean regulatingPending;
    private Integer pendingId;

    /**
     * Reads the fields at call time rather than copying them, so model queries always see current
     * times and flags; readObject rebuilds it because deserialization does not run this
     * initializer.
     */
    private ModelFederate modelFederate = createModelFederate();

    private ModelFederate createModelFederate() {
	return new ModelFederate() {
		@Override
        public Integer getId() {
		    return federateId;
		}

		@Override
        public String getHost() {
		    return getAddress().getHostName();
		}

		@Override
        public String getType() {
		    return federateType;
		}

		@Override
        public String getFedExName() {
		    return federation.getFederationName();
		}

		@Override
        public Object getTime() {
		    return federateTime;
		}

		@Override
        public Object getLBTS() {
		    return lbts;
		}
		
		@Override
        public Object getMNET() {
		    return mnet;
		}

		@Override
        public Object getLookahead() {
		    return lookahead;
		}

		@Override
        public boolean isTimeRegulating() {
		    return timeRegulating;
		}

		@Override
        public boolean isTimeConstrained() {
		    return timeConstrained;
		}

		// Sends the resign command first, then has the clock resign this federate with
		// cancel-then-delete-then-divest; if sending throws, the clock step is skipped and the
		// error is only printed.
		@Override
        public void resignFederationExecution() {
		    try {
			centralFederate.sendCommand(new FederationResigner());
			RtiContext.getInstance().clock.resignFederation(
							      ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST,
							      Federate.this);
		    } catch(RTIinternalError e) {
			e.printStackTrace();
		    }
		}

		@Override
        public void request(SerializableBase request) {
		    try {
                centralFederate.sendCommand(request);
		    } catch (RTIinternalError e) {
                e.printStackTrace();
            }
		}
	    };
    }

    /**
     * Leaves federateId, the federation reference and all times unset; setFederateId and
     * initializeTimes must follow before the time methods or serialization are used.
     */
    Federate(
             String name,
             String federation,
             InetAddress address,
             int port,
             Connection connectionToFederate
    ) throws RTIinternalError {

        federateType = name;
        federationName = federation;
        this.address = address;
        this.port = port;

        centralFederate = new ConnectionType(connectionToFederate);
    }

    ModelFederate getModel() {
	return modelFederate;
    }

    /**
     * LBTS starts at the factory's final time, while federate time, granted time and MNET start at
     * its initial time and lookahead at zero.
     */
    void initializeTimes(){
	lbts = federation.getTimeFactory().makeFinal();
	federateTime = federation.getTimeFactory().makeInitial();
	grantedTime = federation.getTimeFactory().makeInitial();
	lookahead = federation.getIntervalFactory().makeZero();
	mnet = federation.getTimeFactory().makeInitial();
    }

    Integer getFederateId()  { return federateId; }
    void setFederateId(Integer id) { federateId = id; }
    void setPendingId(Integer id) { pendingId = id; }
    Integer getPendingId() { return pendingId; }

    void setInitialized(boolean value) { initialized = value; }
    boolean isInitialized() { return initialized == true; }

    String getFederateType() { return federateType; }

    String getFederationName() { return federationName; }
    void setFederationName(String name) { federationName = name; }

    InetAddress getAddress() { return address; }
    void setAddress(InetAddress address) { this.address = address; }

    int getPort() { return port; }
    void setPort(int port) { this.port = port; }

    void setRegulatingPending(boolean pending) {
	regulatingPending = pending;
    }
    boolean isRegulatingPending() { return regulatingPending; }

    /**
     * Replaces any RTIinternalError from the link with a new one carrying a fixed message, so the
     * caller sees a single failure text.
     */
    private void enableRegulation(LogicalTime time) throws RTIinternalError {
	try {
	    centralFederate.enableTimeRegulation(time);
	} catch(RTIinternalError e) {
	    throw new RTIinternalError("Unable to enable time regulation (909135001)");
	}
    }


    private void setTimeRegulating(boolean value) { timeRegulating = value; }
    boolean isTimeRegulating() { return timeRegulating == true; }

    private void setTimeConstrained(boolean value) { timeConstrained = value; }
    boolean isTimeConstrained() { return timeConstrained == true; }

    LogicalTime getFederateTime() { return federateTime; }

    LogicalTime getMnet() { return mnet; }
    /**
     * A backwards move is only reported with a printed stack trace; the new value is stored
     * anyway, so MNET can still decrease.
     */
    void advanceMnet(LogicalTime pMnet) {
	if(pMnet.compareTo(mnet) < 0) {
	    System.out.println(this + " MNET moving backwards from " + mnet + " to " + pMnet);
			Exception e = new RTIinternalError("MNET moving backwards (909135002)");
			e.fillInStackTrace();
			e.printStackTrace();
		}
		mnet = pMnet;
    }

    boolean isSoftMnet() {
	return softMnet;
    }

    /**
     * Assigns all five values together and does not wake the monitor; callers decide whether to
     * wake it.
     */
    private void setTimes(
                          LogicalTime federateTime,
                          LogicalTimeInterval lookahead,
                          LogicalTime grantedTime,
                          LogicalTime mnet,
                          boolean softMnet
    ) {
	this.federateTime = federateTime;
	this.lookahead = lookahead;
	this.grantedTime = grantedTime;
	this.mnet = mnet;
	this.softMnet = softMnet;
    }

    LogicalTime getLbts() { return lbts; }
    void setLbts(LogicalTime time) {
	lbts = time;
    }

    /**
     * Only a regulating federate wakes the monitor; for a non-regulating one the new times are
     * stored silently.
     */
    void updateTimes(
                     LogicalTime pFederateTime,
                     LogicalTimeInterval pLookahead,
                     LogicalTime pGrantedTime,
                     LogicalTime pMnet,
                     boolean pSoftMnet
    ) {
	setTimes(pFederateTime, pLookahead, pGrantedTime, pMnet, pSoftMnet);
	if(isTimeRegulating()) {
	    federation.wakeMonitor();
	}
    }

    /**
     * Passes the value to federation.recordSent and, like updateTimeNotified with recordReceived,
     * wakes the monitor only while regulating.
     */
    void updateTime(long federateTime) {
	federation.recordSent(federateTime);
	if(isTimeRegulating()) {
	    federation.wakeMonitor();
	}
    }

    void updateTimeNotified(long federateTime) {
	federation.recordReceived(federateTime);
	if(isTimeRegulating()) {
	    federation.wakeMonitor();
	}
    }

    /**
     * Runs under the federation lock so the scan of other federates, the new times and the
     * regulating flag are settled together before any other holder of that lock sees them.
     */
    void enableTimeRegulation(LogicalTimeInterval lookahead) throws RTIinternalError {
	synchronized(federation) {
	    // Highest granted time among the other time-constrained federates
	    LogicalTime maxGrantedTime = federation.getTimeFactory().makeInitial();
	    Iterator iterator = federation.federateIterator();
		
	    while(iterator.hasNext()) {
		// Only other time-constrained federates count; with none, the maximum stays at the initial
		// time.
		Federate nextFederate = federation.nextFederate(iterator);
		if(nextFederate != this &&
		   nextFederate.isTimeConstrained()) {
		    if(nextFederate.getGrantedTime().compareTo(maxGrantedTime) > 0) {
			maxGrantedTime = nextFederate.getGrantedTime();
		    }
		}
	    }
		
	    // Start one lookahead below that time, but not before this federate's own time
	    LogicalTime grantedTime;
	    // Example: other constrained federates granted 10 and 15 with lookahead 3 gives 15 - 3 =
	    // 12; if subtraction throws, the initial time is used instead.
	    try {
		grantedTime = maxGrantedTime.subtract(lookahead);
	    } catch (IllegalTimeArithmetic e) {
		grantedTime = federation.getTimeFactory().makeInitial();
	    }
	    // Never grant below the federate's own time: with federate time 20 the 12 above becomes
	    // 20.
	    if (grantedTime.compareTo(getFederateTime()) < 0) {
		grantedTime = getFederateTime();
	    }
		
	    setTimeRegulating(true);
		
	    try {
		LogicalTime mnet = federation.getTimeFactory().makeInitial();
		// Federate time and granted time both take the computed value and MNET is that value plus
		// lookahead, e.g. 20 + 3 = 23, marked not soft; if the addition throws, the times are left
		// unchanged.
		setTimes(
			 grantedTime,
			 lookahead,
			 grantedTime,
			 grantedTime.add(lookahead),
			 false);
	    } catch (IllegalTimeArithmetic e) {
		e.printStackTrace();
	    }

	    // The monitor is woken before the federate is told, and the regulating flag and times are
	    // already set if enableRegulation then throws.
	    federation.wakeMonitor();
	    enableRegulation(grantedTime);
	}
	// Sent after the lock is released, so the model update does not run while holding the
	// federation lock.
	RtiContext.getInstance().getModelCrc().notifyUpdate(6, modelFederate);
    }
	
    private LogicalTime getGrantedTime(){
	return grantedTime;
    }
    
    void disableTimeRegulation() {
	synchronized(federation) {
	    RTI.logLine("CentralTimeManager.disableTimeRegulating: Id="+getFederateId());
	    setTimeRegulating(false);
	    federation.wakeMonitor();
	}
	RtiContext.getInstance().getModelCrc().notifyUpdate(6, modelFederate);
    }

    /**
     * When the federation is running, becoming constrained also starts a federate save using the
     * federation's current save name and time.
     */
    void enableTimeConstrained()
	throws RTIinternalError {
	synchronized(federation) {
	    setTimeConstrained(true);
	    federation.wakeMonitor();
	    if(federation.isRunning()){
		initiateFederateSave(federation.getSaveName(),
				     federation.getCurrentTime());
	    }
	}
	RtiContext.getInstance().getModelCrc().notifyUpdate(6, modelFederate);
    }

    void disableTimeConstrained()
	throws RTIinternalError {
	synchronized(federation) {
	    RTI.logLine("CentralTimeManager.disableTimeConstrained: Id="+getFederateId());
	    setTimeConstrained(false);
	    federation.wakeMonitor();
	    // After the constrained flag is cleared, pending grants are processed while still under
	    // the federation lock.
	    federation.grantPending();
	}
	RtiContext.getInstance().getModelCrc().notifyUpdate(6, modelFederate);
    }

    void reportSyncPointFailure(String label,
				SynchronizationPointFailureReason reason)
	throws RTIinternalError{
	centralFederate.confirmSynchronizationPoint(label, reason);
    }

    void announceSynchronizationPoint(String label,byte[] tag)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.announceSynchronizationPoint "+label);
	centralFederate.announceSynchronizationPoint(label, tag);
    }

    void federationSynchronized(String label)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.federationSynchronized "+label);
	centralFederate.federationSynchronized(label);
    }

    /**
     * Sends a receive-order delete with the empty tag, a null second argument and zero values for
     * the remaining arguments.
     */
    void deleteObject(Integer objectId){
	centralFederate.deleteObject(objectId,
				     null,
				     OrderType.RECEIVE,
				     RTI.EMPTY_TAG,
				     0,
				     0,
				     0L);
    }

	private void markSaving() {
		saving = true;
	}

    boolean isSaving() { return saving == true; }
    void clearSaving() { saving = false; }

    void markRestoring() { restoring = true; }
    boolean isRestoring() { return restoring == true; }
    void clearRestoring() { restoring = false; }

    /**
     * The saving flag is set before the command is sent, so it stays set even if sending throws.
     */
    void initiateFederateSave(String label,LogicalTime time)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.initateFederateSave "+label);
	markSaving();
	centralFederate.initiateFederateSave(label,time);
    }

    void requestFederationSave(String label)
	throws RTIinternalError{
	markSaving();
	centralFederate.requestFederationRestoreSucceeded(label);
    }

    void saveLrcInformation()
	throws RTIinternalError{	
	RTI.logLine("CentralFederate.saveLRCinformation");
	centralFederate.requestPause();		
    }

    void federationSaved(boolean success)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.federationSaved "+success);
	centralFederate.setTimeRegulation(success);
    }

    void requestFederationRestoreSucceeded(String label)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.requestFederationRestoreSucceeded "+label);
	centralFederate.requestFederationRestore(label);
    }

    void requestFederationRestoreFailed(String label,String reason)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.requestFederationRestoreFailed "+label+" reason:"+reason);
	centralFederate.requestFederationRestoreFailed(label,reason);
    }

    void federationRestoreBegun()
	throws RTIinternalError{
	RTI.logLine("CentralFederate.federationRestoreBegun");
	markRestoring();
	centralFederate.requestFederationSave();
    }
	
    void initiateFederateRestore(String label,
				 Integer federateHandle,
				 Integer[] region)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.initiateFederateRestore, label="+label+", ID="+federateHandle);
	centralFederate.initiateFederateRestore(label,federateHandle,region);
    }

    void federationRestored(boolean success)
	throws RTIinternalError{
	RTI.logLine("CentralFederate.federationRestored "+success);
	centralFederate.setTimeConstrained(success);
    }
	
    synchronized void syncPointAchieved(String label)
	throws RTIinternalError{
	centralFederate.objectInstanceNameReservationSucceeded(label);
    }

    synchronized void federationSyncPointAchieved(String label)
	throws RTIinternalError{
	centralFederate.objectInstanceNameReservationFailed(label);
    }

    /**
     * Field order here must match readObject exactly; federateId must be non-null, and name,
     * address, port, federation, link, pending id and the saving, restoring and pending-regulation
     * flags are not written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(federateType);
        out.writeInt(federateId.intValue());
        out.writeBoolean(timeRegulating);
        out.writeBoolean(timeConstrained);
        out.writeObject(lbts);
        out.writeObject(federateTime);
        out.writeObject(lookahead);
        out.writeObject(mnet);
        out.writeInt(saveCount);
        out.writeInt(retryCount);
        out.writeBoolean(softMnet);
        out.writeObject(grantedTime);
    }

    /**
     * Reads the fields in the same order as writeObject; the fields it does not write keep their
     * default values, so federation and centralFederate are null after reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        federateType = (String) in.readObject();
        federateId = new Integer(in.readInt());
        timeRegulating = in.readBoolean();
        timeConstrained = in.readBoolean();
        lbts = (LogicalTime) in.readObject();
        federateTime = (LogicalTime) in.readObject();
        lookahead = (LogicalTimeInterval) in.readObject();
        mnet = (LogicalTime) in.readObject();
        saveCount = in.readInt();
        retryCount = in.readInt();
        softMnet = in.readBoolean();
        grantedTime = (LogicalTime) in.readObject();
        // Needed because the field initializer does not run during deserialization, which would
        // otherwise leave the model view null.
        modelFederate = createModelFederate();
		
        // A deserialized federate counts as initialized regardless of its state before writing.
        initialized = true;
    }

    /**
     * Call only after initializeTimes or deserialization, since lbts, federateTime and mnet are
     * dereferenced here.
     */
    void printState(String indent) {
        System.out.println(indent + this + " on " + federationName + " "
                           + (timeRegulating ? "regulating " : "")
                           + (timeConstrained ? "constrained" : ""));
        System.out.println(indent+"  GALT: " + lbts.toString());
        System.out.println(indent+"  Federate Time: " + federateTime.toString()
                           + ", Lookahead: " + lookahead);
        System.out.println(indent + "  MNET: " + mnet.toString()
                           + (softMnet ? " soft" : ""));
    }

    public String toString() {
        return "Federate<" + federateId + ", " + federateType + ">";
    }
}
