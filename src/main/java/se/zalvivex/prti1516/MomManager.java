package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.CouldNotDecode;
import hla.rti1516.FederateHandle;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandle;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Management Object Model (MOM) support for a federate.
 */

class MomManager {
	private CharHandler ambassador;
	/**
	 * Source of every flag, counter and model lookup used here. Handlers and reporters read this
	 * field at call time rather than keeping their own copy, so after setAmbassador they act on
	 * the new context.
	 */
	private FederateContext federateContext;
	/**
	 * Set at the start of publishFederateInfo. Each AttributeReporter constructor resolves its
	 * attribute handle against this class, so it must be set before any reporter is built.
	 */
	private se.zalvivex.prti1516.ObjectClassHandleImpl managerClassHandle;
	/**
	 * Handle of the registered manager object instance. It stays null until publishFederateInfo
	 * reaches registration, and it is the target of every reflectAttributeValues call made here.
	 */
	private Integer momInstanceHandle;
	/**
	 * Serial number for HLAreportServiceInvocation. It is post-incremented per invocation, so the
	 * first report after construction or after stop carries 0, the next 1, and so on.
	 */
	int sequenceNumber = 0;
	/**
	 * Daemon thread running ReportLoop. It is created in publishFederateInfo, and stop needs it to
	 * be non-null.
	 */
	private Thread reportThread;
	/**
	 * Seconds between automatic reflections, as ReportLoop multiplies it by 1000 for its wait.
	 * With 0 the loop reflects nothing but still wakes once a second. SetTimingHandler writes it
	 * on the receiving thread.
	 */
	private int reportPeriod = 0;
	/**
	 * Maps each AttributeHandle to the reporter that encodes its value. reflectAttributes looks
	 * requested handles up here, and reflectAllAttributes walks every entry.
	 */
	HashMap attributeHandlers;
	/**
	 * The one shared snapshot the reporters encode from. It is overwritten in place by
	 * refreshFederateState, so its values are only as fresh as the last refresh.
	 */
	FederateInfo federateInfo;
	/**
	 * The HLAreportServiceInvocation class and its seven parameter handles are cached once in
	 * publishFederateInfo, so sendServiceInvocation does no name lookups. They stay null if
	 * publishFederateInfo fails before reaching the caching step.
	 */
	se.zalvivex.prti1516.InteractionClass serviceInteraction;
	ParameterHandle federateParam;
	ParameterHandle serviceParam;
	ParameterHandle successParam;
	ParameterHandle suppliedArgsParam;
	ParameterHandle returnedArgsParam;
	ParameterHandle exceptionParam;
	ParameterHandle serialNumberParam;
	/**
	 * HLAreportException class and its service and text parameter handles, cached in
	 * publishFederateInfo for sendExceptionReport.
	 */
	se.zalvivex.prti1516.InteractionClass exceptionInteraction;
	ParameterHandle exceptionServiceParam;
	ParameterHandle exceptionTextParam;
	/**
	 * Monitor that ReportLoop waits on. Notifying it cuts the current wait short, which is how a
	 * new report period takes effect at once.
	 */
	private Object reportLock = new Object();	
	/**
	 * Stays null until startInteractionHandlers builds it. findHandler and therefore
	 * receiveInteraction read it.
	 */
	HashMap interactionHandlers; // of InteractionHandlers indexed by interaction handle

	/**
	 * Daemon thread running InteractionDispatchLoop, started as the last step of
	 * startInteractionHandlers.
	 */
	Thread interactionThread;
	/**
	 * FIFO of interactions that are waiting for the dispatch thread. Additions and removals both
	 * hold queueLock, and items are handled in the order they arrived.
	 */
	private LinkedList pendingInteractions = new LinkedList();
	private Object queueLock = new Object();  // Used to wake up dispatch thread
	/**
	 * Set only by stop. Both loops test it at the top of each pass, so each thread notices it
	 * after its current wait or task ends.
	 */
	private boolean shutdown = false;	
	
	/**
	 * Only wires the context and creates empty structures. Nothing is registered, resolved or
	 * started until publishFederateInfo runs.
	 */
	MomManager(CharHandler ambassador) throws RTIinternalError {
		this.ambassador = ambassador;
		this.federateContext = ambassador.getFederate();
		this.attributeHandlers = new HashMap();
		this.federateInfo = new FederateInfo();
	}	
	
	/**
	 * Order matters here: the class handle comes first for the reporters, the instance is
	 * registered before the report thread needs a target, and handlers start before the report
	 * parameter handles are cached. Any RTIexception stops the sequence where it occurs.
	 */
	void publishFederateInfo() {
		try {
			// Must come first, because every AttributeReporter constructor below resolves its
			// attribute through managerClassHandle.
			managerClassHandle = RtiHelper.getObjectClassHandle("HLAobjectRoot.HLAmanager.HLAfederate", 
					federateContext);
			// Each anonymous reporter resolves its attribute handle now but encodes its
			// federateInfo field only when a reflection is built. It therefore sends whatever
			// refreshFederateState stored last, not the value at registration.
			registerAttribute(new AttributeReporter("HLAfederateHandle") {
				byte[] encodeValue() {
					return Encoder.makeHLAhandle(federateInfo.federateHandle);
				}
			});
			registerAttribute(new AttributeReporter("HLAfederateType") {
				byte[] encodeValue() {
					return Encoder.makeHLAunicodeString(federateInfo.federateType);
				}
			});
			registerAttribute(new AttributeReporter("HLAfederateHost") {
				byte[] encodeValue() {
					return Encoder.makeHLAunicodeString(federateInfo.federateHost);
				}
			});
			registerAttribute(new AttributeReporter("HLARTIversion") {
				byte[] encodeValue() {
					return Encoder.makeHLAunicodeString(federateInfo.rtiVersion);
				}
			});
			registerAttribute(new AttributeReporter("HLAFDDID") {
				byte[] encodeValue() {
					return Encoder.makeHLAunicodeString(federateInfo.fddId);
				}
			});
			registerAttribute(new AttributeReporter("HLAtimeConstrained") {
				byte[] encodeValue() {
					return Encoder.makeHLAboolean(federateInfo.timeConstrained);
				}
			});
			registerAttribute(new AttributeReporter("HLAtimeRegulating") {
				byte[] encodeValue() {
					return Encoder.makeHLAboolean(federateInfo.timeRegulating);
				}
			});
			registerAttribute(new AttributeReporter("HLAasynchronousDelivery") {
				byte[] encodeValue() {
					return Encoder.makeHLAboolean(federateInfo.asynchronousDelivery);
				}
			});
			registerAttribute(new AttributeReporter("HLAfederateState") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.federateState);
				}
			});
			registerAttribute(new AttributeReporter("HLAtimeManagerState") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.timeManagerState);
				}
			});
			registerAttribute(new AttributeReporter("HLAlogicalTime") {
				byte[] encodeValue() {
					return Encoder.makeHLAlogicalTime(federateInfo.logicalTime);
				}
			});
			// lookahead is null unless the federate was time regulating at the last refresh, and
			// that null is what reaches the encoder.
			registerAttribute(new AttributeReporter("HLAlookahead") {
				byte[] encodeValue() {
					return Encoder.makeHLAlogicalTimeInterval(federateInfo.lookahead);
				}
			});
			registerAttribute(new AttributeReporter("HLAGALT") {
				byte[] encodeValue() {
					return Encoder.makeHLAlogicalTime(federateInfo.grantedGalt);
				}
			});
			registerAttribute(new AttributeReporter("HLALITS") {
				byte[] encodeValue() {
					return Encoder.makeHLAlogicalTime(federateInfo.lits);
				}
			});
			registerAttribute(new AttributeReporter("HLAROlength") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.reflectOrderLength);
				}
			});
			registerAttribute(new AttributeReporter("HLATSOlength") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.tsoLength);
				}
			});
			registerAttribute(new AttributeReporter("HLAreflectionsReceived") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.reflectionsReceived);
				}
			});
			registerAttribute(new AttributeReporter("HLAupdatesSent") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.updatesSent);
				}
			});
			registerAttribute(new AttributeReporter("HLAinteractionsReceived") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.interactionsReceived);
				}
			});
			registerAttribute(new AttributeReporter("HLAinteractionsSent") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.interactionsSent);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesThatCanBeDeleted") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesDeletable);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesUpdated") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesUpdated);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesReflected") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesReflected);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesDeleted") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesDeleted);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesRemoved") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesRemoved);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesRegistered") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesRegistered);
				}
			});
			registerAttribute(new AttributeReporter("HLAobjectInstancesDiscovered") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.instancesDiscovered);
				}
			});
			registerAttribute(new AttributeReporter("HLAtimeGrantedTime") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.grantedTime);
				}
			});
			registerAttribute(new AttributeReporter("HLAtimeAdvancingTime") {
				byte[] encodeValue() {
					return Encoder.makeHLAinteger32BE(federateInfo.advancingTime);
				}
			});
			// Register the manager class instance
			momInstanceHandle = ObjectManagement.registerObjectInstance(managerClassHandle.boxedValue(), "", 
					federateContext, true);
			// Started only after the instance is registered, so reflectAllAttributes always has an
			// instance handle to reflect on. It is a daemon thread, so it does not keep the JVM
			// alive.
			this.reportThread = new Thread(new ReportLoop(), "MOM report thread");
			this.reportThread.setDaemon(true);
			this.reportThread.start();
			
			// Start interaction handling
			startInteractionHandlers();		
			
			// Cache parameter handles for HLAreportServiceInvocation
			
			serviceInteraction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportServiceInvocation");
			// getCache yields the ParameterHandle stored for each named parameter. These seven
			// cover every parameter that sendServiceInvocation puts into its map.
			federateParam = serviceInteraction.getAttributeByName("HLAfederate").getCache();
			serviceParam = serviceInteraction.getAttributeByName("HLAservice").getCache();
			successParam = serviceInteraction.getAttributeByName("HLAsuccessIndicator").getCache();
			suppliedArgsParam = serviceInteraction.getAttributeByName("HLAsuppliedArguments").getCache();
			returnedArgsParam = serviceInteraction.getAttributeByName("HLAreturnedArguments").getCache();
			exceptionParam = serviceInteraction.getAttributeByName("HLAexception").getCache();
			serialNumberParam = serviceInteraction.getAttributeByName("HLAserialNumber").getCache();	
			
			// Cache parameter handles for HLAreportException
			
			exceptionInteraction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportException");
			// sendExceptionReport uses these two handles together with federateParam, which was
			// cached from the service-invocation class just above.
			exceptionServiceParam = exceptionInteraction.getAttributeByName("HLAservice").getCache();
			exceptionTextParam = exceptionInteraction.getAttributeByName("HLAexception").getCache();
		}
		catch (RTIexception e) {
			// The exception is printed and the method returns normally. If the failure comes
			// before registration, for example a missing attribute name, no instance is
			// registered, no thread runs and getInstanceHandle stays null.
			e.printStackTrace();
		}		
	}
	
	private void registerAttribute(AttributeReporter reporter) {
		// Keyed by the reporter's resolved handle, so a second reporter with the same handle would
		// replace the first.
		this.attributeHandlers.put(reporter.getHandle(), reporter);
	}

	/**
	 * Sets shutdown and then waits for the report thread to die. It only wakes the dispatch thread
	 * and does not wait for that thread to finish. It requires publishFederateInfo to have created
	 * reportThread.
	 */
	void stop() {
		// Shut down the reporting thread.
		this.sequenceNumber = 0;
		// shutdown is set before the interrupts, so the report loop, once woken, sees it at its
		// next check and leaves.
		this.shutdown = true;
		// Busy-waits by interrupting and yielding until the report thread has ended. If an
		// interrupt lands while the thread is reflecting, its next wait throws at once, so the
		// loop still ends and no reflection starts after return.
		while (this.reportThread.isAlive()) {
			this.reportThread.interrupt();
			Thread.yield();
		}
		// Wake up the interaction dispatch thread so it can notice the shutdown.
		synchronized (queueLock) {
			// Without this notify the dispatch thread could sleep up to its 5 s wait before it
			// noticed shutdown.
			queueLock.notifyAll();
		}
	}

	Integer getInstanceHandle() {
		// Null until publishFederateInfo has registered the manager instance.
		return this.momInstanceHandle;
	}
	
	/**
	 * Writes a 4-byte count, then for each non-null string pads to a 4-byte boundary, writes its
	 * length as a 4-byte int and its chars as 2 bytes each. For example ["ab","c"] gives
	 * count(0-3), 2(4-7), "ab"(8-11), 1(12-15) and "c"(16-17), 18 bytes in all.
	 */
	byte[] encodeStringList(List strings) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The count is strings.size(), so null entries are counted even though the loop below
			// writes nothing for them. sendServiceInvocation never adds nulls.
			dos.writeInt(strings.size());
			Iterator i = strings.iterator();
			while (i.hasNext()) {
				String s = (String)i.next();
				if (s != null) {
					// Padding is measured from the start of the whole buffer. After "c" above the
					// size is 18, so a third string would first get 18 % 4 = 2, that is 4 - 2 = 2
					// zero bytes, reaching offset 20.
					int padLen = dos.size() % 4;
					if (padLen != 0) {
						dos.write(new byte[4-padLen]);
					}
					// The length is in chars, not bytes. writeChars below emits two big-endian
					// bytes per char, so "ab" occupies 4 bytes.
					dos.writeInt(s.length());
					dos.writeChars(s);
				}
			}
			return baos.toByteArray();
		}
		catch (IOException e) {
			// Only a failure of the in-memory stream lands here. The method then returns null, and
			// callers put that null into their parameter map.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends one HLAreportServiceInvocation with the given federate, service, success flag and
	 * arguments, stamping it with the next serial number. Delivery is reliable with a null tag,
	 * and an RTIexception is printed rather than rethrown.
	 */
	void sendServiceInvocation(Integer federate, String service, int serialNumber, boolean success, String argument1, 
			String argument2, String argument3, String argument4, String argument5, String argument6, String argument7,
			String argument8, String argument9, String returnedArgument, String exceptionName) {
		try {
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			// The federate arrives as a plain Integer and is wrapped so it can be encoded as an
			// HLA handle.
			se.zalvivex.prti1516.FederateHandleImpl fedHandle = new se.zalvivex.prti1516.FederateHandleImpl(federate);
			parameters.put(federateParam, Encoder.makeHLAhandle(fedHandle));
			parameters.put(serviceParam, encodeString(service));
			parameters.put(successParam, Encoder.makeHLAboolean(success));
			// Only non-null arguments are kept, in order, so gaps close up. With argument1 "a",
			// argument2 null and argument3 "c" the list is [a, c] and the encoded count is 2.
			List arglist = new LinkedList();
			if (argument1 != null) arglist.add(argument1);
			if (argument2 != null) arglist.add(argument2);
			if (argument3 != null) arglist.add(argument3);
			if (argument4 != null) arglist.add(argument4);
			if (argument5 != null) arglist.add(argument5);
			if (argument6 != null) arglist.add(argument6);
			if (argument7 != null) arglist.add(argument7);
			if (argument8 != null) arglist.add(argument8);
			if (argument9 != null) arglist.add(argument9);
			parameters.put(suppliedArgsParam,encodeStringList(arglist));
			// A returned argument is sent as a one-element list in the same layout as the supplied
			// arguments. Without one, the parameter is still present but carries RTI.EMPTY_VALUE.
			if (returnedArgument != null) {
				List returnArgList = new LinkedList();
				returnArgList.add(returnedArgument);
				parameters.put(returnedArgsParam, encodeStringList(returnArgList));
			}
			else {
				parameters.put(returnedArgsParam, RTI.EMPTY_VALUE);
			}
			// A missing exception name likewise becomes EMPTY_VALUE, so every one of the seven
			// parameters is always present.
			if (exceptionName != null) {
				parameters.put(exceptionParam, encodeString(exceptionName));
			}
			else {
				parameters.put(exceptionParam, RTI.EMPTY_VALUE);
			}
			// The value is encoded before the increment, so this report carries the current
			// number. The counter advances even if delivery below then fails.
			parameters.put(serialNumberParam, Encoder.makeHLAinteger32BE(sequenceNumber ++));
			DistributionUtil.deliverReliable(federateContext, serviceInteraction, parameters, null);
		}
		catch (RTIexception e) {
			System.out.println("SendInteraction failed:" + e.getMessage()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Sends HLAreportException for the given federate and service. The federate goes in under
	 * federateParam, the handle cached from the service-invocation class.
	 */
	void sendExceptionReport(Integer federate, String service, String text) {
		try {
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			se.zalvivex.prti1516.FederateHandleImpl fedHandle = new se.zalvivex.prti1516.FederateHandleImpl(federate);
			parameters.put(federateParam, Encoder.makeHLAhandle(fedHandle));
			parameters.put(exceptionServiceParam, encodeString(service));
			// A null text is sent as RTI.EMPTY_VALUE rather than omitted; encodeString would fail
			// on null.
			if (text != null) {
				parameters.put(exceptionTextParam, encodeString(text));
			}
			else {
				parameters.put(exceptionTextParam, RTI.EMPTY_VALUE);
			}
			DistributionUtil.deliverReliable(federateContext, exceptionInteraction, parameters, null);
		}
		catch (RTIexception e) {
			System.out.println("SendInteraction failed:" + e.getMessage()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Overwrites every field of federateInfo from the current federate context, so the reporters
	 * encode consistent values. Both reflect methods call it first.
	 */
	void refreshFederateState() {
		Integer federateNumber = federateContext.getHandle();
		// The context hands back an Integer, which is rebuilt here as a FederateHandleImpl so the
		// HLAhandle encoder can take it.
		this.federateInfo.federateHandle = new se.zalvivex.prti1516.FederateHandleImpl(federateNumber.intValue());
		this.federateInfo.federateType = federateContext.getFederateType();
		this.federateInfo.federateHost = federateContext.getFederate();
		this.federateInfo.rtiVersion = RTI.getVersion();
		this.federateInfo.fddId = federateContext.getFederationModel().getFddName();
		this.federateInfo.timeConstrained = federateContext.isTimeConstrained();
		this.federateInfo.timeRegulating = federateContext.isTimeRegulating();
		this.federateInfo.asynchronousDelivery = federateContext.isAsyncDeliveryEnabled();
		this.federateInfo.federateState = federateContext.getFederateState();
		this.federateInfo.timeManagerState = federateContext.getTimeStateValue();
		this.federateInfo.logicalTime = federateContext.getLogicalTimeField();
		// The lookahead is read only while regulating; otherwise it is set to null, so a stale
		// value from an earlier regulating period never gets reported.
		if (federateContext.isTimeRegulating()) {
			this.federateInfo.lookahead = federateContext.getLookahead();
		}
		else {
			this.federateInfo.lookahead = null;
		}
		this.federateInfo.grantedGalt = federateContext.getGalt();
		this.federateInfo.lits = federateContext.getMinNextEventTime();
		this.federateInfo.reflectOrderLength = federateContext.getFifoSize();
		this.federateInfo.tsoLength = federateContext.getTsoSize();
		this.federateInfo.reflectionsReceived = federateContext.getReceiveCount();
		this.federateInfo.updatesSent = federateContext.getSendCount();
		this.federateInfo.interactionsReceived = federateContext.getLrcPeriodCount();
		this.federateInfo.interactionsSent = federateContext.getTsoSent();
		// Each of the three instance counters is reset to 0 and then rebuilt in its own full pass
		// over objectIterator. Without the reset, repeated refreshes would keep adding to the old
		// totals.
		this.federateInfo.instancesDeletable = 0;
		Iterator i = federateContext.federationModel.objectIterator();
		while (i.hasNext()) {
			if (((ObjectInstance)i.next()).hasPrivilegeToDelete()) {
				this.federateInfo.instancesDeletable ++;
			}
		}
		this.federateInfo.instancesUpdated = 0;
		Iterator b = federateContext.federationModel.objectIterator();
		while (b.hasNext()) {
			if (((ObjectInstance)b.next()).isUpdated()) {
				this.federateInfo.instancesUpdated ++;
			}
		}
		this.federateInfo.instancesReflected = 0;
		Iterator c = federateContext.federationModel.objectIterator();
		while (c.hasNext()) {
			if (((ObjectInstance)c.next()).isReflected()) {
				this.federateInfo.instancesReflected ++;
			}
		}
		// The remaining fields are copied straight from the context getters on their own lines.
		// The pairing of field and getter is exactly as written here, so the reported attribute
		// depends on it.
		this.federateInfo.instancesDeleted =  federateContext.getRequestedCount();
		this.federateInfo.instancesRemoved = federateContext.getSentCount();
		this.federateInfo.instancesRegistered = federateContext.getTimeAdvanceCount();
		this.federateInfo.instancesDiscovered = federateContext.getDeliveryCount();
		this.federateInfo.grantedTime = federateContext.getIdleTime();
		this.federateInfo.advancingTime = federateContext.getTsoSentCount();
	}
	
	/**
	 * Refreshes the snapshot, encodes only the requested attributes that have a reporter, and
	 * reflects them on the manager instance in a single call.
	 */
	void reflectAttributes(se.zalvivex.prti1516.AttributeHandleSetImpl handles)
	throws AttributeNotDefined {
		this.refreshFederateState();
		AttributeHandleValueMapImpl attributes = new AttributeHandleValueMapImpl();
		Iterator i = handles.iterator();
		while (i.hasNext()) {
			AttributeHandle attributeHandle = (AttributeHandle)i.next();
			AttributeReporter reporter = (AttributeReporter)this.attributeHandlers.get(attributeHandle);
			// Requested handles that have no reporter are skipped without error.
			if (reporter != null ) {
				attributes.put(attributeHandle, reporter.encodeValue());
			}
		}
		// If none of the requested handles matched, nothing is reflected at all. For example, a
		// request holding only unknown handles sends no update.
		if (!attributes.isEmpty()) {
			try {
				DistributionUtil.reflectAttributeValues(federateContext, this.momInstanceHandle, attributes);
			}
			catch (RTIexception e) {
				// A failed reflection is printed and not passed back to the caller.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Refreshes and then encodes every registered reporter. It is used by ReportLoop for periodic
	 * reports and, unlike reflectAttributes, sends even when the map is empty.
	 */
	void reflectAllAttributes() {
		this.refreshFederateState();
		AttributeHandleValueMapImpl attributes = new AttributeHandleValueMapImpl();
		Iterator i = this.attributeHandlers.values().iterator();
		while (i.hasNext()) {
			AttributeReporter reporter = (AttributeReporter)i.next();
			attributes.put(reporter.getHandle(), reporter.encodeValue());
		}
		try {
			DistributionUtil.reflectAttributeValues(federateContext, this.momInstanceHandle, attributes);
		}
		catch (RTIexception e) {
			e.printStackTrace();
		}
	}
	
	void writeState(ObjectOutputStream out) {
	}
	
	void readState(ObjectInputStream in) {
	}
	
	private void writeObject(ObjectOutputStream out) 
	throws java.io.IOException {
	}
	
	private void readObject(ObjectInputStream in) 
	throws java.io.IOException, java.lang.ClassNotFoundException {
	}
	
	// Rebinds this manager to the given ambassador and its federate context
	void setAmbassador(CharHandler ambassador) {
		// Handlers and reporters built earlier keep the interaction classes and handles they
		// resolved at construction, but their federateContext calls read this field, so they now
		// act on the new context.
		this.ambassador = ambassador;
		this.federateContext = ambassador.getFederate();
	}
	
	// Interaction dispatching ----------------------------------------------
	
	/**
	 * Registers all MOM interaction handlers and starts the interaction dispatch thread.
	 */
	final void startInteractionHandlers() throws RTIexception {
		// Build a structure of all handlers.
		this.interactionHandlers = new HashMap(); // indexed by interaction handle
		// Register each handler
		registerInteractionHandler(new SetTimingHandler());
		// Each constructor looks up its class by full name and throws RTIinternalError if the FDD
		// lacks it. The first such failure leaves the later handlers unregistered and the dispatch
		// thread unstarted.
		registerInteractionHandler(new ModifyAttributeStateHandler());
		registerInteractionHandler(new SetServiceReportingHandler());
		registerInteractionHandler(new SetExceptionReportingHandler());
		registerInteractionHandler(new RequestPublicationsHandler());
		registerInteractionHandler(new RequestSubscriptionsHandler());
		registerInteractionHandler(new RequestObjectInstancesDeletableHandler());
		registerInteractionHandler(new RequestObjectInstancesUpdatedHandler());
		registerInteractionHandler(new RequestObjectInstancesReflectedHandler());
		registerInteractionHandler(new RequestUpdatesSentHandler());
		registerInteractionHandler(new RequestInteractionsSentHandler());
		registerInteractionHandler(new RequestReflectionsReceivedHandler());
		registerInteractionHandler(new RequestInteractionsReceivedHandler());
		registerInteractionHandler(new RequestObjectInstanceInfoHandler());
		registerInteractionHandler(new RequestSyncPointsHandler());
		registerInteractionHandler(new RequestSyncPointStatusHandler());
		registerInteractionHandler(new ResignFederationHandler());
		registerInteractionHandler(new SynchronizationPointAchievedHandler());
		registerInteractionHandler(new FederateSaveBegunHandler());
		registerInteractionHandler(new FederateSaveCompleteHandler());
		registerInteractionHandler(new FederateRestoreCompleteHandler());
		registerInteractionHandler(new PublishObjectClassAttributesHandler());
		registerInteractionHandler(new UnpublishObjectClassAttributesHandler());
		registerInteractionHandler(new PublishInteractionHandler());
		registerInteractionHandler(new UnpublishInteractionHandler());
		registerInteractionHandler(new SubscribeObjectClassAttributesHandler());
		registerInteractionHandler(new UnsubscribeObjectClassAttributesHandler());
		registerInteractionHandler(new SubscribeInteractionHandler());
		registerInteractionHandler(new UnsubscribeInteractionHandler());
		registerInteractionHandler(new DeleteObjectInstanceHandler());
		registerInteractionHandler(new LocalDeleteObjectInstanceHandler());
		registerInteractionHandler(new ChangeAttributeTransportationHandler());
		registerInteractionHandler(new ChangeInteractionTransportationHandler());
		registerInteractionHandler(new UnconditionalOwnershipDivestitureHandler());
		registerInteractionHandler(new EnableTimeRegulationHandler());
		registerInteractionHandler(new DisableTimeRegulationHandler());
		registerInteractionHandler(new EnableTimeConstrainedHandler());
		registerInteractionHandler(new DisableTimeConstrainedHandler());
		registerInteractionHandler(new TimeAdvanceRequestHandler());
		registerInteractionHandler(new TimeAdvanceRequestAvailableHandler());
		registerInteractionHandler(new NextMessageRequestHandler());
		registerInteractionHandler(new NextMessageRequestAvailableHandler());
		registerInteractionHandler(new FlushQueueHandler());
		registerInteractionHandler(new EnableAsyncDeliveryHandler());
		registerInteractionHandler(new DisableAsyncDeliveryHandler());
		registerInteractionHandler(new ModifyLookaheadHandler());
		registerInteractionHandler(new ChangeAttributeOrderHandler());
		registerInteractionHandler(new ChangeInteractionOrderHandler());
		// SetSwitchesHandler is the only one here whose class sits under the HLAfederation branch,
		// not HLAfederate.
		registerInteractionHandler(new SetSwitchesHandler());
		// Started only after the map holds every handler. It is a daemon thread, so it does not
		// keep the JVM alive.
		this.interactionThread = new Thread(new InteractionDispatchLoop(), "MOM interaction thread");
		this.interactionThread.setDaemon(true);
		this.interactionThread.start();
	}

	/**
	 * Records an interaction handler by its interaction class handle. 
	 */
	protected void registerInteractionHandler(InteractionHandler h) {
		// The key is the class handle from getCache. findHandler uses getCache of the incoming
		// class as its key, so the two must agree for a handler to be found.
		interactionHandlers.put(h.getInteractionClassHandle(), h);
	}	
	
	/**
	 * Validates the parameters of a MOM interaction without acting on it.
	 * Returns false when there is no handler for the interaction class.
	 */
	boolean dispatchInteraction(se.zalvivex.prti1516.InteractionClass interaction, 
			ParameterHandleValueMapImpl parameters) {
		// Runs the handler in validate-only mode, which decodes every required parameter and stops
		// before acting. Decoding failures still send an HLAreportMOMexception from inside the
		// handler and make this return false.
		InteractionHandler h = findHandler(interaction);
		if (h != null) {
			// validateOnly = true
			return h.handle(parameters, true);
		}		
		return false;
	}

	/**
	 * Runs the post-handling step of the handler for the interaction class, if any.
	 */
	void handleInteraction(se.zalvivex.prti1516.InteractionClass interaction, 
			ParameterHandleValueMapImpl parameters) {
		// afterHandle does nothing by default; here only the two synchronization-point request
		// handlers override it.
		InteractionHandler h = findHandler(interaction);
		if (h != null) {
			h.afterHandle(parameters);
		}
	}	
	
	// Handling of parameters --------------------------------------------------

	se.zalvivex.prti1516.FederateHandleImpl getFederateHandle(ParameterHandleValueMapImpl parameters,
			ParameterHandle federateHandle) 
	throws MomException {
		// This helper and those below share one pattern: the raw bytes are looked up by parameter
		// handle and decoded, and an absent value throws MomException, which handlers report with
		// the parameter-error flag set to true.
		byte [] encoded = (byte[])parameters.get(federateHandle);
		if (encoded != null) {
			return (se.zalvivex.prti1516.FederateHandleImpl)Encoder.toFederateHandle(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}
	}
	
	ResignAction getResignAction(ParameterHandleValueMapImpl parameters,
			ParameterHandle resignActionHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(resignActionHandle);
		if (encoded != null) {
			return Encoder.toResignAction(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}	
	}
	
	int getIntParameter(ParameterHandleValueMapImpl parameters, ParameterHandle intHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(intHandle);
		if (encoded != null) {
			// Reads a 4-byte integer from offset 0 of the parameter value.
			return Encoder.toInt(encoded,0);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}		
	}
	
	boolean getBooleanParameter(ParameterHandleValueMapImpl parameters, ParameterHandle booleanHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(booleanHandle);
		if (encoded != null) {
			// Any nonzero integer counts as true: 1 gives true and 0 gives false.
			return (Encoder.toInt(encoded,0) != 0);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}		
	}	
	
	/**
	 * Unlike getBooleanParameter, absence is not an error: null comes back so the caller can leave
	 * that setting unchanged.
	 */
	Boolean getOptionalBoolean(ParameterHandleValueMapImpl parameters, ParameterHandle booleanHandle) {
		byte [] encoded = (byte[])parameters.get(booleanHandle);
		if (encoded != null) {
			return ((Encoder.toInt(encoded,0) != 0)?Boolean.TRUE:Boolean.FALSE);
		}
		else {
			return null;
		}		
	}		
	
	String getStringParameter(ParameterHandleValueMapImpl parameters, ParameterHandle stringHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(stringHandle);
		if (encoded != null) {
			return Encoder.stringFromHLAunicodeString(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}		
	}
	
	se.zalvivex.prti1516.ObjectClassHandleImpl getObjectClassHandle(ParameterHandleValueMapImpl parameters, 
			ParameterHandle classHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(classHandle);
		if (encoded != null) {
			return (se.zalvivex.prti1516.ObjectClassHandleImpl)Encoder.toObjectClassHandle(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}		
	}
	
	InstanceHandleImpl getObjectInstanceHandle(ParameterHandleValueMapImpl parameters, 
			ParameterHandle instanceHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(instanceHandle);
		if (encoded != null) {
			return (InstanceHandleImpl)Encoder.toObjectInstanceHandle(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}			
	}
	
	AttributeHandleImpl getAttributeHandle(ParameterHandleValueMapImpl parameters, 
			ParameterHandle attribHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(attribHandle);
		if (encoded != null) {
			return (AttributeHandleImpl)Encoder.toAttributeHandle(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}			
	}
	
	AttributeHandleSet getAttributeHandleSet(ParameterHandleValueMapImpl parameters, 
			ParameterHandle attribHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(attribHandle);
		if (encoded != null) {
			return Encoder.toAttributeHandleSet(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}			
	}
	
	/**
	 * Returns null when the list is absent. UnsubscribeObjectClassAttributesHandler uses that null
	 * to unsubscribe the whole class.
	 */
	AttributeHandleSet getOptionalAttributeHandleSet(ParameterHandleValueMapImpl parameters, 
			ParameterHandle attribHandle) {
		byte [] encoded = (byte[])parameters.get(attribHandle);
		if (encoded != null) {
			return Encoder.toAttributeHandleSet(encoded);
		}
		return null;
	}	
	
	InteractionClassHandle getInteractionClassHandle(ParameterHandleValueMapImpl parameters, 
			ParameterHandle interactionHandle)
	throws MomException {
		byte [] encoded = (byte[])parameters.get(interactionHandle);
		if (encoded != null) {
			return Encoder.toInteractionClassHandle(encoded);
		}
		else {
			throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
		}			
	}
	
	/**
	 * Decoding starts at byte offset 4, so the first four bytes are not handed to the time
	 * factory. A CouldNotDecode is swallowed, so a malformed value and a missing one both produce
	 * the same MomException.
	 */
	LogicalTime getLogicalTime(ParameterHandleValueMapImpl parameters, 
			ParameterHandle timeHandle)
	throws MomException {
		try {
			byte [] encoded = (byte[])parameters.get(timeHandle);
			if (encoded != null) {
				return this.federateContext.federationModel.getTimeFactory().decode(encoded,4);
			}
		}
		catch (CouldNotDecode e) {
		}
		throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$		
	} 
	
	/**
	 * Same scheme as getLogicalTime, using the interval factory and the same offset of 4.
	 */
	LogicalTimeInterval getLogicalTimeInterval(ParameterHandleValueMapImpl parameters, 
			ParameterHandle lookaheadHandle)
	throws MomException {
		try {
			byte [] encoded = (byte[])parameters.get(lookaheadHandle);
			if (encoded != null) {
				return this.federateContext.federationModel.getIntervalFactory().decode(encoded,4);
			}
		}
		catch (CouldNotDecode e) {
		}
		throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$
	} 
	
	byte [] getRawParameter(ParameterHandleValueMapImpl parameters, 
			ParameterHandle rawHandle) 
	throws MomException {
		// The stored array itself is returned, not a copy.
		byte [] encoded = (byte[])parameters.get(rawHandle);
		if (encoded != null) {
			return encoded;
		}
		throw new MomException(this, "Invalid or missing parameter"); //$NON-NLS-1$		
	}
	
	// Interaction Reception handling ---------------------------------------------
	
	private boolean dispatch(se.zalvivex.prti1516.InteractionClass interaction, 
			ParameterHandleValueMapImpl parameters, 
			boolean validateOnly) {
		// Used by the dispatch thread with validateOnly false. An interaction whose class has no
		// handler is dropped here with a false result.
		InteractionHandler h = findHandler(interaction);
		if (h != null) {
			return h.handle(parameters, validateOnly);
		}
		return false;		
	}	
	
	private InteractionHandler findHandler(se.zalvivex.prti1516.InteractionClass interaction) {
		// Returns null when no handler is registered for the class handle.
		return (InteractionHandler)interactionHandlers.get(interaction.getCache());
	}
	
	public void receiveInteraction(se.zalvivex.prti1516.InteractionClass interaction, 
			ParameterHandleValueMapImpl parameters) {
		// Entry point for every received MOM interaction. It either handles the interaction at
		// once or queues it; it never validates first.
		InteractionHandler h = findHandler(interaction);
		// Silent handlers run here on the caller's thread with validateOnly false. Their result is
		// ignored and afterHandle is not called on this path.
		if (h != null && h.isSilent()) {
			// Silent handlers act on the interaction immediately
			h.handle(parameters, false);
		}
		else {		
			// Non-silent interactions and those with no handler at all are queued. The ones
			// without a handler are dropped later by dispatch.
			synchronized (this.queueLock) {
				this.pendingInteractions.addLast(new PendingInteraction(interaction, parameters));
				// Wake up the interaction dispatch loop whenever something new
				// arrives on the queue.
				queueLock.notifyAll();
			}
		}
	}
	
	void onIntString(int arg1, String arg2) {
	}
	
	// Reports to the interaction manager ---------------------------------------
	
	void sendMomException(String serviceName, String errorText, boolean thrown) {
		// thrown is sent as HLAparameterError. Handlers pass true for MomException, that is a bad
		// or missing parameter, and false for other failures.
		this.sendReportThreeFields(
				    "HLAreportMOMexception",
				    "HLAservice", Encoder.makeHLAunicodeString(serviceName),
				    "HLAexception", Encoder.makeHLAunicodeString(errorText),
				    "HLAparameterError", Encoder.makeHLAboolean(thrown));
	}	
	
	/**
	 * Sends one HLAreportInteractionPublication listing published interaction classes, then one
	 * HLAreportObjectClassPublication per object class with published attributes. An IOException
	 * from the buffers ends the report early.
	 */
	void reportPublications() {
		try {
			ByteArrayOutputStream classBuffer = new ByteArrayOutputStream();
			int classCount = 0;
			Iterator i = federateContext.federationModel.interactionClassIterator();
			while (i.hasNext()) {
				se.zalvivex.prti1516.InteractionClass iface = (se.zalvivex.prti1516.InteractionClass)i.next();	
				if (iface.isPublished()) {
					// Handles are written back to back. The element count goes separately into
					// makeHLAvariableArray with the 4 used throughout this file.
					classBuffer.write(Encoder.makeHLAhandle(iface.getCache()));
					classCount ++;	
				}
			}
			this.sendReportField("HLAreportInteractionPublication", 
						"HLAinteractionClassList",
						Encoder.makeHLAvariableArray(classCount, 4, classBuffer.toByteArray()));
			
			// We batch the reports by class, but need to know the total number of object classes 
			// published before proceeding.
			int objClassCount = 0;
			// A first pass only counts classes, because every per-class report below must carry
			// the total as HLAnumberOfClasses.
			Iterator j = federateContext.federationModel.objectClassIterator();
			while (j.hasNext()) {
				ObjectClass objCls = (ObjectClass)j.next();
				if (!objCls.getPublishedAttributes(federateContext.getHandle()).isEmpty()) {
					objClassCount ++;
				}
			}
			Iterator k = federateContext.federationModel.objectClassIterator();
			while (k.hasNext()) {
				ObjectClass objCls = (ObjectClass)k.next();
				// The double negation equals isEmpty, so only classes with no published attributes
				// are skipped here.
				if (!!objCls.getPublishedAttributes(federateContext.getHandle()).isEmpty()) {
					continue;
				}
				Set attributes = objCls.getPublishedAttributes(federateContext.getHandle());
				ByteArrayOutputStream attrBuffer = new ByteArrayOutputStream();
				
				Iterator m = attributes.iterator();
				int attrCount = 0;
				while (m.hasNext()) {
					SubscriptionRecord r = (SubscriptionRecord)m.next();
					// Each SubscriptionRecord's Integer handle is rebuilt as an
					// AttributeHandleImpl for encoding.
					attrBuffer.write(Encoder.makeHLAhandle(new AttributeHandleImpl(r.getHandle().intValue())));
					attrCount ++;
				}
				// One report per class, each carrying the same total. With two published classes,
				// two reports are sent and both say 2. With none, no object-class report is sent
				// at all.
				this.sendReportThreeFields(
					"HLAreportObjectClassPublication",
					"HLAnumberOfClasses", Encoder.makeHLAinteger32BE(objClassCount),
					"HLAobjectClass", Encoder.makeHLAhandle(objCls.getHandle()),
					"HLAattributeList", Encoder.makeHLAvariableArray(attrCount,4,attrBuffer.toByteArray()));
			}
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Sends one HLAreportInteractionSubscription, then HLAreportObjectClassSubscription reports
	 * split by active and passive attributes per class, or a single zero-count report when there
	 * is nothing to list.
	 */
	void reportSubscriptions() {
		try {
			ByteArrayOutputStream classBuffer = new ByteArrayOutputStream();
			int classCount = 0;
			Iterator i = federateContext.federationModel.interactionClassIterator();
			while (i.hasNext()) {
				se.zalvivex.prti1516.InteractionClass iface = (se.zalvivex.prti1516.InteractionClass)i.next();	
				// A class can add two entries, one flagged true for an active subscription and one
				// flagged false for a passive one, and each adds to classCount.
				if (iface.hasSubscriptions(this.federateContext.getHandle())) {
					if (iface.hasActiveSubscription(this.federateContext.getHandle())) {
						classBuffer.write(Encoder.makeHLAhandle(iface.getCache()));
						classBuffer.write(Encoder.makeHLAboolean(true));
						classCount ++;
					}
					if (iface.hasNoActiveSubscription(this.federateContext.getHandle())) {
						classBuffer.write(Encoder.makeHLAhandle(iface.getCache()));
						classBuffer.write(Encoder.makeHLAboolean(false));
						classCount ++;
					}
				}
			}
			this.sendReportField("HLAreportInteractionSubscription", 
						"HLAinteractionClassList",
						Encoder.makeHLAvariableArray(classCount, 4, classBuffer.toByteArray()));

			// We batch the reports by class, but need to know the total number of object classes 
			// subscribed before proceeding.
			int objClassCount = 0;
			Iterator j = federateContext.federationModel.objectClassIterator();
			while (j.hasNext()) {
				ObjectClass objCls = (ObjectClass)j.next();
				// A class with both subscribed and required attributes is counted twice, matching
				// the two reports it can produce below.
				if (objCls.hasAttributeMatching(this.federateContext.getHandle())) {
					if (objCls.hasAttributeSubscribedBy(this.federateContext.getHandle()))
						objClassCount ++;
					if (objCls.hasAttributeRequired(this.federateContext.getHandle()))
						objClassCount ++;
				}
			}
			// With no qualifying class, a single report carries only HLAnumberOfClasses = 0, so
			// the requester still gets an answer.
			if (objClassCount == 0) {
				this.sendReportField(
						"HLAreportObjectClassSubscription",
						"HLAnumberOfClasses",
						Encoder.makeHLAinteger32BE(0));
			}
			else {
				Iterator k = federateContext.federationModel.objectClassIterator();
				while (k.hasNext()) {
					ObjectClass objCls = (ObjectClass)k.next();
					// Classes in which this federate has no interest are skipped before any
					// attribute is examined.
					if (!objCls.hasAttributeInterested(this.federateContext.getHandle())) {
						continue;
					}
					ByteArrayOutputStream attrBuffer = new ByteArrayOutputStream();
					int attrCount = 0;
					Iterator m = objCls.allAttributeIterator();
					while (m.hasNext()) {
						SubscriptionRecord r = (SubscriptionRecord)m.next();
						// First list: attributes that have an active entry for this federate and
						// class. The report is sent only if the list is non-empty.
						if (r.hasActiveEntry(this.federateContext.getHandle(),objCls.getClassHandle())) {
							attrBuffer.write(Encoder.makeHLAhandle( new AttributeHandleImpl(r.getHandle().intValue())));
							attrCount ++;
						}
					}
					if (attrCount != 0) {
						this.sendReportFourFields(
								"HLAreportObjectClassSubscription",
								"HLAnumberOfClasses", Encoder.makeHLAinteger32BE(objClassCount),
								"HLAobjectClass", Encoder.makeHLAhandle(objCls.getHandle()),
								"HLAactive",Encoder.makeHLAboolean(true),
								"HLAattributeList",Encoder.makeHLAvariableArray(attrCount,4,attrBuffer.toByteArray()));
					}
					// The buffer and counter are reused for the passive list, so they must be
					// cleared first or active handles would leak into it.
					attrBuffer.reset();
					attrCount = 0;
					Iterator n = objCls.allAttributeIterator();
					while (n.hasNext()) {
						SubscriptionRecord r = (SubscriptionRecord)n.next();
						if (r.hasInactiveEntry(this.federateContext.getHandle(),objCls.getClassHandle())) {
							attrBuffer.write(Encoder.makeHLAhandle(new AttributeHandleImpl(r.getHandle().intValue())));
							attrCount ++;
						}
					}	
					if (attrCount != 0) {
						this.sendReportFourFields(
								"HLAreportObjectClassSubscription",
								"HLAnumberOfClasses", Encoder.makeHLAinteger32BE(objClassCount),
								"HLAobjectClass", Encoder.makeHLAhandle(objCls.getHandle()),
								"HLAactive",Encoder.makeHLAboolean(false),
								"HLAattributeList",Encoder.makeHLAvariableArray(attrCount,4,attrBuffer.toByteArray()));
					}
				}
			}

		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
		
	/**
	 * Counts instances this federate may delete, grouped by the class each was originally
	 * registered with, and sends the pairs of class handle and count.
	 */
	void reportObjectInstancesDeletable() {
		try {
			InstanceCounter counter = new InstanceCounter();
			Iterator i = this.federateContext.federationModel.objectIterator();
			while (i.hasNext()) {
				ObjectInstance instance = (ObjectInstance)i.next();
				if (instance.hasPrivilegeToDelete()) {
					// Grouping uses getOriginalObjectClass, not the class currently known for the
					// instance.
					counter.increment(instance.getOriginalObjectClass());								
				}
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Each key yields a class handle followed by its 4-byte count. For example, 2
			// instances of class A and 1 of B give two pairs and an element count of 2.
			Iterator j = counter.keys();
			while (j.hasNext()) {
				ObjectClass objCls = (ObjectClass)j.next();
				buffer.write(Encoder.makeHLAhandle(objCls.getHandle()));
				buffer.write(Encoder.makeHLAinteger32BE(counter.getCount(objCls)));
			}
			this.sendReportField(
					 "HLAreportObjectInstancesThatCanBeDeleted",
		    	     "HLAobjectInstanceCounts",
		    	     Encoder.makeHLAvariableArray(counter.size(),4,buffer.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Same layout as reportObjectInstancesDeletable, counting instances for which isUpdated is
	 * true.
	 */
	void reportObjectInstancesUpdated() {
		try {
			InstanceCounter counter = new InstanceCounter();
			Iterator i = this.federateContext.federationModel.objectIterator();
			while (i.hasNext()) {
				ObjectInstance instance = (ObjectInstance)i.next();
				if (instance.isUpdated()) {
					counter.increment(instance.getOriginalObjectClass());								
				}
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			Iterator j = counter.keys();
			while (j.hasNext()) {
				ObjectClass objCls = (ObjectClass)j.next();
				buffer.write(Encoder.makeHLAhandle(objCls.getHandle()));
				buffer.write(Encoder.makeHLAinteger32BE(counter.getCount(objCls)));
			}
			this.sendReportField(
					 "HLAreportObjectInstancesUpdated",
		    	     "HLAobjectInstanceCounts",
		    	     Encoder.makeHLAvariableArray(counter.size(),4,buffer.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Same layout again for reflected instances. Here the element count is tallied in c while
	 * writing instead of taken from counter.size().
	 */
	void reportObjectInstancesReflected() {
		try {
			InstanceCounter counter = new InstanceCounter();
			Iterator i = this.federateContext.federationModel.objectIterator();
			while (i.hasNext()) {
				ObjectInstance instance = (ObjectInstance)i.next();
				if (instance.isReflected()) {
					counter.increment(instance.getOriginalObjectClass());								
				}
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			Iterator j = counter.keys();
			int c = 0;
			while (j.hasNext()) {
				ObjectClass objCls = (ObjectClass)j.next();
				buffer.write(Encoder.makeHLAhandle(objCls.getHandle()));
				buffer.write(Encoder.makeHLAinteger32BE(counter.getCount(objCls)));
				c ++;
			}
			this.sendReportField(
					 "HLAreportObjectInstancesReflected",
		    	     "HLAobjectInstanceCounts",
		    	     Encoder.makeHLAvariableArray(c,4,buffer.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}
	}
		
	/**
	 * Builds two lists of class handle and count: classes with a nonzero getInstanceCount go to
	 * the HLAreliable report, and those with a nonzero getSubscriberCount go to the HLAbestEffort
	 * report.
	 */
	void reportUpdatesSent() {
		try {
			ByteArrayOutputStream reliableCount = new ByteArrayOutputStream();
			ByteArrayOutputStream besteffortCount = new ByteArrayOutputStream();
			int reliable = 0;
			int besteffort = 0;
			Iterator i = federateContext.federationModel.objectClassIterator();
			while (i.hasNext()) {
				ObjectClass objCls = (ObjectClass)i.next();
				int count = objCls.getInstanceCount();
				// Classes whose count is zero are left out entirely, so each array lists only
				// nonzero entries.
				if (count != 0) {
					reliableCount.write(Encoder.makeHLAhandle(objCls.getHandle()));
					reliableCount.write(Encoder.makeHLAinteger32BE(count));
					reliable ++;
				}
				count = objCls.getSubscriberCount();
				if (count != 0) {
					besteffortCount.write(Encoder.makeHLAhandle(objCls.getHandle()));
					besteffortCount.write(Encoder.makeHLAinteger32BE(count));
					besteffort ++;
				}
			}
			// Both reports are always sent, even with an empty array, and the transportation name
			// is encoded with encodeString.
			this.sendReportTwoFields(
					"HLAreportUpdatesSent", 
					"HLAtransportation", encodeString("HLAreliable"),
					"HLAupdateCounts",
					Encoder.makeHLAvariableArray(reliable,4,reliableCount.toByteArray()));

			this.sendReportTwoFields(
					"HLAreportUpdatesSent", 
					"HLAtransportation", encodeString("HLAbestEffort"),
					"HLAupdateCounts",
					Encoder.makeHLAvariableArray(besteffort,4,besteffortCount.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
		
	/**
	 * Same two-report scheme over interaction classes: getUpdateCount feeds the HLAreliable list
	 * and getReflectCount feeds the HLAbestEffort list.
	 */
	void reportInteractionsSent() {
		try {
			ByteArrayOutputStream reliableCount = new ByteArrayOutputStream();
			ByteArrayOutputStream besteffortCount = new ByteArrayOutputStream();
			int reliable = 0;
			int besteffort = 0;
			Iterator i = federateContext.federationModel.interactionClassIterator();
			while (i.hasNext()) {
				se.zalvivex.prti1516.InteractionClass iaClass = (se.zalvivex.prti1516.InteractionClass)i.next();
				int count = iaClass.getUpdateCount();
				if (count != 0) {
					reliableCount.write(Encoder.makeHLAhandle(iaClass.getCache()));
					reliableCount.write(Encoder.makeHLAinteger32BE(count));
					reliable ++;
				}
				count = iaClass.getReflectCount();
				if (count != 0) {
					besteffortCount.write(Encoder.makeHLAhandle(iaClass.getCache()));
					besteffortCount.write(Encoder.makeHLAinteger32BE(count));
					besteffort ++;
				}
			}
			this.sendReportTwoFields(
					"HLAreportInteractionsSent", 
					"HLAtransportation", encodeString("HLAreliable"),
					"HLAinteractionCounts",
					Encoder.makeHLAvariableArray(reliable,4,reliableCount.toByteArray()));

			this.sendReportTwoFields(
					"HLAreportInteractionsSent", 
					"HLAtransportation", encodeString("HLAbestEffort"),
					"HLAinteractionCounts",
					Encoder.makeHLAvariableArray(besteffort,4,besteffortCount.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}				
	}	
	
	/**
	 * Writes a 4-byte char count and then the chars as 2 bytes each, with no padding. "abc" gives
	 * 4 + 6 = 10 bytes. s must not be null, because s.length() would throw a NullPointerException
	 * that the IOException handler does not catch.
	 */
	byte[] encodeString(String s) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(s.length());
			dos.writeChars(s);
			return baos.toByteArray();
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * Same two-report scheme over object classes: getPublisherCount feeds the HLAreliable list and
	 * getUpdateCount feeds the HLAbestEffort list.
	 */
	void reportReflectionsReceived() {
		try {
			ByteArrayOutputStream reliableCount = new ByteArrayOutputStream();
			ByteArrayOutputStream besteffortCount = new ByteArrayOutputStream();
			int reliable = 0;
			int besteffort = 0;
			Iterator i = federateContext.federationModel.objectClassIterator();
			while (i.hasNext()) {
				ObjectClass objCls = (ObjectClass)i.next();
				int count = objCls.getPublisherCount();
				if (count != 0) {
					reliableCount.write(Encoder.makeHLAhandle(objCls.getHandle()));
					reliableCount.write(Encoder.makeHLAinteger32BE(count));
					reliable ++;
				}
				count = objCls.getUpdateCount();
				if (count != 0) {
					besteffortCount.write(Encoder.makeHLAhandle(objCls.getHandle()));
					besteffortCount.write(Encoder.makeHLAinteger32BE(count));
					besteffort ++;
				}
			}
			this.sendReportTwoFields(
					"HLAreportReflectionsReceived", 
					"HLAtransportation", encodeString("HLAreliable"),
					"HLAreflectCounts",
					Encoder.makeHLAvariableArray(reliable,4,reliableCount.toByteArray()));

			this.sendReportTwoFields(
					"HLAreportReflectionsReceived", 
					"HLAtransportation", encodeString("HLAbestEffort"),
					"HLAreflectCounts",
					Encoder.makeHLAvariableArray(besteffort,4,besteffortCount.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
		
	/**
	 * Same scheme over interaction classes: getRequestCount feeds the HLAreliable list and
	 * getDeleteCount feeds the HLAbestEffort list.
	 */
	void reportInteractionsReceived() {
		try {
			ByteArrayOutputStream reliableCount = new ByteArrayOutputStream();
			ByteArrayOutputStream besteffortCount = new ByteArrayOutputStream();
			int reliable = 0;
			int besteffort = 0;
			Iterator i = federateContext.federationModel.interactionClassIterator();
			while (i.hasNext()) {
				se.zalvivex.prti1516.InteractionClass iaClass = (se.zalvivex.prti1516.InteractionClass)i.next();
				int count = iaClass.getRequestCount();
				if (count != 0) {
					reliableCount.write(Encoder.makeHLAhandle(iaClass.getCache()));
					reliableCount.write(Encoder.makeHLAinteger32BE(count));
					reliable ++;
				}
				count = iaClass.getDeleteCount();
				if (count != 0) {
					besteffortCount.write(Encoder.makeHLAhandle(iaClass.getCache()));
					besteffortCount.write(Encoder.makeHLAinteger32BE(count));
					besteffort ++;
				}
			}
			this.sendReportTwoFields(
					"HLAreportInteractionsReceived", 
					"HLAtransportation", encodeString("HLAreliable"),
					"HLAinteractionCounts",
					Encoder.makeHLAvariableArray(reliable,4,reliableCount.toByteArray()));

			this.sendReportTwoFields(
					"HLAreportInteractionsReceived", 
					"HLAtransportation", encodeString("HLAbestEffort"),
					"HLAinteractionCounts",
					Encoder.makeHLAvariableArray(besteffort,4,besteffortCount.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}				
	}	
	
	/**
	 * Reports one instance's attributes that are willing to acquire and its registered class, plus
	 * its known class when this federate has discovered it.
	 */
	void reportObjectInstanceInfo(InstanceHandleImpl handle) {
		try {
			ObjectInstance instance = this.federateContext.federationModel.findObject(handle.boxedKey());	
			// An unknown handle produces an HLAreportMOMexception with the parameter-error flag
			// true instead of a report.
			if (instance == null) {
				sendMomException("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstanceInformation",
						"Object instance is not known", true);
				return;
			}
			ByteArrayOutputStream attrBuffer = new ByteArrayOutputStream();
			int attributes = 0;
			Iterator k = instance.attributeIterator();
			while (k.hasNext()) {
				AttributeDefinition attribute = (AttributeDefinition)k.next();	
				if (attribute.isWillingToAcquire()) {
					// The handle written for each attribute is whatever getPolicy returns.
					attrBuffer.write(Encoder.makeHLAhandle(attribute.getPolicy()));
					attributes ++;
				}
			}
			ObjectClassHandleImpl registeredHandle = instance.getOriginalObjectClass().getHandle();
			ObjectClassHandleImpl knownHandle = instance.getObjectClass().getHandle();
			
			// Only a discovered instance gets the fourth field, HLAknownClass; otherwise the
			// three-field variant is sent.
			if (this.federateContext.isDiscovered(handle.boxedKey())) {
				this.sendReportFourFields(
						"HLAreportObjectInstanceInformation",
						"HLAobjectInstance", Encoder.makeHLAhandle(handle),
						"HLAownedInstanceAttributeList",
						Encoder.makeHLAvariableArray(attributes, 4, attrBuffer.toByteArray()),
						"HLAregisteredClass", Encoder.makeHLAhandle(registeredHandle),
						"HLAknownClass", Encoder.makeHLAhandle(knownHandle));
			}
			else {
				this.sendReportThreeFields(
						"HLAreportObjectInstanceInformation",
						"HLAobjectInstance", Encoder.makeHLAhandle(handle),
						"HLAownedInstanceAttributeList",
						Encoder.makeHLAvariableArray(attributes, 4, attrBuffer.toByteArray()),
						"HLAregisteredClass", Encoder.makeHLAhandle(registeredHandle));				
			}
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Common sender for the report helpers. It optionally adds this federate's handle and delivers
	 * reliably with RTI.EMPTY_TAG.
	 */
	private void sendReport(se.zalvivex.prti1516.InteractionClass report, 
			ParameterHandleValueMapImpl parameters,
			boolean addFederate) 
	throws RTIinternalError {
		if (addFederate) {
			// The federate handle goes in under federateParam, the handle cached from
			// HLAreportServiceInvocation in publishFederateInfo.
			se.zalvivex.prti1516.FederateHandleImpl fedHandle = new se.zalvivex.prti1516.FederateHandleImpl(this.federateContext.getHandle());
			parameters.put(this.federateParam, Encoder.makeHLAhandle(fedHandle));
		}
		
		DistributionUtil.deliverReliable(
				this.federateContext, report, parameters, RTI.EMPTY_TAG);
	}
	
	/**
	 * Same as sendReportField except that addFederate is false, so no HLAfederate parameter is
	 * added.
	 */
	void sendReportInteraction(String name1, String name2, byte[] data2) {
		try {
			// Report names are relative: each call prefixes them with the HLAreport branch and
			// looks the class up again.
			se.zalvivex.prti1516.InteractionClass interaction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport."+name1);
			ParameterHandle paramHandle2 = interaction.getAttributeByName(name2).getCache();
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			parameters.put(paramHandle2,data2);
			this.sendReport(interaction,parameters,false);
		}
		catch (RTIexception e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}			
	}
	
	/**
	 * One named parameter plus this federate's handle. An RTIexception is printed rather than
	 * rethrown, as in the other send helpers.
	 */
	void sendReportField(String name1, String name2, byte[] data2) {
		try {
			se.zalvivex.prti1516.InteractionClass interaction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport."+name1);
			ParameterHandle paramHandle2 = interaction.getAttributeByName(name2).getCache();
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			parameters.put(paramHandle2,data2);
			this.sendReport(interaction,parameters,true);
		}
		catch (RTIexception e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}			
	}	
	
	/**
	 * As sendReportField with two named parameters; the Three and Four variants below differ only
	 * in the number of parameters.
	 */
	void sendReportTwoFields(String name1, String name2, byte[] data2,
			String name3, byte[] data3) {
		try {
			se.zalvivex.prti1516.InteractionClass interaction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport."+name1);
			ParameterHandle paramHandle2 = interaction.getAttributeByName(name2).getCache();
			ParameterHandle paramHandle3 = interaction.getAttributeByName(name3).getCache();
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			parameters.put(paramHandle2,data2);
			parameters.put(paramHandle3,data3);
			this.sendReport(interaction,parameters,true);
		}
		catch (RTIexception e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}			
	}
	
	void sendReportThreeFields(String name1, String name2, byte[] data2,
			String name3, byte[] data3, String name4, byte[] data4) {
		try {
			se.zalvivex.prti1516.InteractionClass interaction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport."+name1);
			ParameterHandle paramHandle2 = interaction.getAttributeByName(name2).getCache();
			ParameterHandle paramHandle3 = interaction.getAttributeByName(name3).getCache();
			ParameterHandle paramHandle4 = interaction.getAttributeByName(name4).getCache();
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			parameters.put(paramHandle2,data2);
			parameters.put(paramHandle3,data3);
			parameters.put(paramHandle4,data4);
			this.sendReport(interaction,parameters,true);
		}
		catch (RTIexception e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}			
	}
	
	void sendReportFourFields(String name1, String name2, byte[] data2,
			String name3, byte[] data3, String name4, byte[] data4,
			String name5, byte[] data5) {
		try {
			se.zalvivex.prti1516.InteractionClass interaction = federateContext.federationModel.findInteractionClassByName(
					"HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport."+name1);
			ParameterHandle paramHandle2 = interaction.getAttributeByName(name2).getCache();
			ParameterHandle paramHandle3 = interaction.getAttributeByName(name3).getCache();
			ParameterHandle paramHandle4 = interaction.getAttributeByName(name4).getCache();
			ParameterHandle paramHandle5 = interaction.getAttributeByName(name5).getCache();
			ParameterHandleValueMapImpl parameters = new ParameterHandleValueMapImpl();
			parameters.put(paramHandle2,data2);
			parameters.put(paramHandle3,data3);
			parameters.put(paramHandle4,data4);
			parameters.put(paramHandle5,data5);
			this.sendReport(interaction,parameters,true);
		}
		catch (RTIexception e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}			
	}	
	
	/**
	 * Sends the announced synchronization point labels as one variable array.
	 */
	void reportSynchronizationPoints() {
		try {
			ByteArrayOutputStream pointList = new ByteArrayOutputStream();
			int pointCount = 0;
			Iterator i = federateContext.getAnnouncedSyncPoints();
			while (i.hasNext()) {
				String label = (String)i.next();
				// Each label starts on a 4-byte boundary. "ab" takes bytes 0 to 7 and "c" takes 8
				// to 13, so a third label first gets 2 zero bytes and starts at 16.
				int padLength = pointList.size() % 4;
				if (padLength != 0) {
					pointList.write(new byte[4 - padLength]);
				}
				pointList.write(encodeString(label));
				pointCount ++;
			}

			// Sent through sendReportInteraction, so this report carries no HLAfederate parameter.
			sendReportInteraction(
					"HLAreportSynchronizationPoints",
					"HLAsyncPoints", Encoder.makeHLAvariableArray(pointCount,4,pointList.toByteArray()));
		}
		catch (IOException e) {
			System.out.println("Report Interactions Sent failed: " + e.getMessage()); //$NON-NLS-1$
		}		
	}
	
	void reportSyncStatus() {
	}
	
	// interactionHandlers ---------------------------------------------------------------------
	
	class ChangeInteractionOrderHandler extends InteractionHandler {
		/**
		 * These field initializers run after the InteractionHandler constructor has set
		 * interactionClass, so the parameter lookups have a class to work on.
		 */
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		private ParameterHandle sendOrderParam = interactionClass.getAttributeByName("HLAsendOrder").getCache();

		ChangeInteractionOrderHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionOrderType");
		}
		
		/**
		 * Every service handler follows this shape: decode all parameters, return true in validate
		 * mode, act only if HLAfederate equals this federate, and report failures.
		 */
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle interaction = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				int order = getIntParameter(parameters,this.sendOrderParam);
				// Validate mode returns before any RTI call, so dispatchInteraction can check an
				// interaction with no side effects other than a possible exception report.
				if (validateOnly) {
					return true;
				}
				// An interaction aimed at another federate still returns true, with no action
				// taken.
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The int is turned into an OrderType only after validation. An index the
					// codec rejects therefore surfaces in the generic catch, with the
					// parameter-error flag false.
					OrderType orderType = OrderTypeCodec.fromIndex(order);
					federateContext.rtiAmbassador.changeInteractionOrderType(interaction, orderType);
				}
				return true;
			} 
			catch (MomException p) {
				// Missing or undecodable parameters are reported with parameter-error true.
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				// Any other failure, including exceptions from the RTI ambassador call, is
				// reported with parameter-error false.
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}						
		}
	}

	class ChangeAttributeOrderHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		private ParameterHandle sendOrderParam = interactionClass.getAttributeByName("HLAsendOrder").getCache();
		
		ChangeAttributeOrderHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeOrderType");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				int intOrder = getIntParameter(parameters,this.sendOrderParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					OrderType orderType = OrderTypeCodec.fromIndex(intOrder);
					// The instance, attribute set and order type are passed to the ambassador
					// exactly as decoded.
					federateContext.rtiAmbassador.changeAttributeOrderType(instanceHandle, attributes, orderType);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}

	class ModifyLookaheadHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle lookaheadParam = interactionClass.getAttributeByName("HLAlookahead").getCache();
		
		ModifyLookaheadHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAmodifyLookahead");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				// Decoded with the interval factory from offset 4. A bad value becomes a
				// MomException, not a call with null.
				LogicalTimeInterval lookahead = getLogicalTimeInterval(parameters,this.lookaheadParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					federateContext.rtiAmbassador.modifyLookahead(lookahead);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}

	class DisableAsyncDeliveryHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		DisableAsyncDeliveryHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableAsynchronousDelivery");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Only the federate parameter is required; the action itself takes no
					// arguments.
					federateContext.rtiAmbassador.disableAsynchronousDelivery();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class EnableAsyncDeliveryHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		EnableAsyncDeliveryHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableAsynchronousDelivery");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Mirror of DisableAsyncDeliveryHandler, calling enableAsynchronousDelivery
					// instead.
					federateContext.rtiAmbassador.enableAsynchronousDelivery();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class FlushQueueHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		FlushQueueHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAflushQueueRequest");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				// The timestamp is required: absent or undecodable bytes fail validation.
				LogicalTime time = getLogicalTime(parameters,this.timeStampParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					federateContext.rtiAmbassador.flushQueueRequest(time);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class NextMessageRequestAvailableHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		NextMessageRequestAvailableHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequestAvailable");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				LogicalTime time = getLogicalTime(parameters,this.timeStampParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Like FlushQueueHandler, this takes the decoded time unchanged.
					federateContext.rtiAmbassador.nextMessageRequestAvailable(time);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}			
		}
	}
	
	class NextMessageRequestHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		NextMessageRequestHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequest");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				LogicalTime time = getLogicalTime(parameters,this.timeStampParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Same shape as NextMessageRequestAvailableHandler, calling nextMessageRequest
					// instead.
					federateContext.rtiAmbassador.nextMessageRequest(time);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class TimeAdvanceRequestAvailableHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		TimeAdvanceRequestAvailableHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequestAvailable");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				LogicalTime time = getLogicalTime(parameters,this.timeStampParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Same shape, calling timeAdvanceRequestAvailable.
					federateContext.rtiAmbassador.timeAdvanceRequestAvailable(time);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class TimeAdvanceRequestHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		TimeAdvanceRequestHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequest");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				LogicalTime time = getLogicalTime(parameters,this.timeStampParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Same shape, calling timeAdvanceRequest.
					federateContext.rtiAmbassador.timeAdvanceRequest(time);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class DisableTimeConstrainedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		DisableTimeConstrainedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeConstrained");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// No arguments beyond the federate handle are needed.
					federateContext.rtiAmbassador.disableTimeConstrained();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class EnableTimeConstrainedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		EnableTimeConstrainedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeConstrained");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Mirror of DisableTimeConstrainedHandler.
					federateContext.rtiAmbassador.enableTimeConstrained();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class DisableTimeRegulationHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		DisableTimeRegulationHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeRegulation");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// No arguments beyond the federate handle are needed.
					federateContext.rtiAmbassador.disableTimeRegulation();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class EnableTimeRegulationHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle lookaheadParam = interactionClass.getAttributeByName("HLAlookahead").getCache();
		
		EnableTimeRegulationHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeRegulation");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				LogicalTimeInterval lookahead = getLogicalTimeInterval(parameters,this.lookaheadParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The lookahead is required here, decoded the same way as in
					// ModifyLookaheadHandler.
					federateContext.rtiAmbassador.enableTimeRegulation(lookahead);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class UnconditionalOwnershipDivestitureHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		
		UnconditionalOwnershipDivestitureHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunconditionalAttributeOwnershipDivestiture");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The decoded instance and attribute set are passed unchanged.
					federateContext.rtiAmbassador.unconditionalAttributeOwnershipDivestiture(instanceHandle, attributes);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class ChangeInteractionTransportationHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		private ParameterHandle transportationParam = interactionClass.getAttributeByName("HLAtransportation").getCache();
		
		ChangeInteractionTransportationHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionTransportationType");
		}     

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle interaction = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				String type = getStringParameter(parameters,this.transportationParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The transportation name is mapped after validation, so a name the codec
					// rejects is reported with parameter-error false.
					TransportationType transType = TransportationTypeCodec.fromName(type);
					federateContext.rtiAmbassador.changeInteractionTransportationType(interaction, transType);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class ChangeAttributeTransportationHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		private ParameterHandle transportationParam = interactionClass.getAttributeByName("HLAtransportation").getCache();	
		
		ChangeAttributeTransportationHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeTransportationType");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				String type = getStringParameter(parameters,this.transportationParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					TransportationType transType = TransportationTypeCodec.fromName(type);
					// Same late mapping as the interaction variant, applied to an instance and its
					// attribute set.
					federateContext.rtiAmbassador.changeAttributeTransportationType(instanceHandle, attributes, transType);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}	
	
	class LocalDeleteObjectInstanceHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		
		LocalDeleteObjectInstanceHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAlocalDeleteObjectInstance");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {		
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Only the instance handle is needed besides the federate.
					federateContext.rtiAmbassador.localDeleteObjectInstance(instanceHandle);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class DeleteObjectInstanceHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle tagParam = interactionClass.getAttributeByName("HLAtag").getCache();
		private ParameterHandle timeStampParam = interactionClass.getAttributeByName("HLAtimeStamp").getCache();
		
		DeleteObjectInstanceHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdeleteObjectInstance");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				// The tag is required and passed as raw bytes, while the timestamp below is
				// optional.
				byte [] tag = getRawParameter(parameters,this.tagParam);
				LogicalTime futureDeleteTime = null;
				try {
					// A missing or bad timestamp leaves futureDeleteTime null instead of failing,
					// so validation passes without it.
					futureDeleteTime = getLogicalTime(parameters,this.timeStampParam);
				}
				catch (MomException ex) {
					// timeStamp is not mandatory, it's ok to catch the exception.
				}
				if (validateOnly) {
					return true;
				}	
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// A decoded time selects the timestamped delete; otherwise the plain delete
					// with tag only is used.
					if (futureDeleteTime != null) {
						federateContext.rtiAmbassador.deleteObjectInstance(instanceHandle, tag, futureDeleteTime);
					}
					else {
						federateContext.rtiAmbassador.deleteObjectInstance(instanceHandle, tag);
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class UnsubscribeInteractionHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		
		UnsubscribeInteractionHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeInteractionClass");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle classHandle = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Only the class handle is needed besides the federate.
					federateContext.rtiAmbassador.unsubscribeInteractionClass(classHandle);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class SubscribeInteractionHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		private ParameterHandle activeParam = interactionClass.getAttributeByName("HLAactive").getCache();
		
		SubscribeInteractionHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeInteractionClass");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {		
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle interactionHandle = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				boolean isActive = getBooleanParameter(parameters,this.activeParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// HLAactive picks an active subscription when true and a passive one when
					// false.
					if (isActive) {
						federateContext.rtiAmbassador.subscribeInteractionClass(interactionHandle);
					}
					else {
						federateContext.rtiAmbassador.subscribeInteractionClassPassively(interactionHandle);
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class UnsubscribeObjectClassAttributesHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectClassParam = interactionClass.getAttributeByName("HLAobjectClass").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		
		UnsubscribeObjectClassAttributesHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeObjectClassAttributes");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				ObjectClassHandleImpl classHandle = getObjectClassHandle(parameters,this.objectClassParam);
				// The attribute list is optional here, unlike the subscribe handler.
				AttributeHandleSet attributes = getOptionalAttributeHandleSet(parameters,this.attributeListParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// With a list, only those attributes are unsubscribed; without one, the whole
					// class is.
					if (attributes != null) {
						federateContext.rtiAmbassador.unsubscribeObjectClassAttributes(classHandle, attributes);
					}
					else {
						federateContext.rtiAmbassador.unsubscribeObjectClass(classHandle);
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class SubscribeObjectClassAttributesHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectClassParam = interactionClass.getAttributeByName("HLAobjectClass").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		private ParameterHandle activeParam = interactionClass.getAttributeByName("HLAactive").getCache();
		
		SubscribeObjectClassAttributesHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeObjectClassAttributes");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {		
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				ObjectClassHandleImpl classHandle = getObjectClassHandle(parameters,this.objectClassParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				boolean isActive = getBooleanParameter(parameters,this.activeParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// HLAactive picks between active and passive subscription of the given
					// attributes.
					if (isActive) {
						federateContext.rtiAmbassador.subscribeObjectClassAttributes(classHandle, attributes);
					}
					else {
						federateContext.rtiAmbassador.subscribeObjectClassAttributesPassively(classHandle, attributes);
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class UnpublishInteractionHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		
		UnpublishInteractionHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishInteractionClass");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle classHandle = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Only the class handle is needed besides the federate.
					federateContext.rtiAmbassador.unpublishInteractionClass(classHandle);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class PublishInteractionHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle interactionClassParam = interactionClass.getAttributeByName("HLAinteractionClass").getCache();
		
		PublishInteractionHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishInteractionClass");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly){
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InteractionClassHandle interactionHandle = MomManager.this.getInteractionClassHandle(parameters,this.interactionClassParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Mirror of UnpublishInteractionHandler.
					federateContext.rtiAmbassador.publishInteractionClass(interactionHandle);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class UnpublishObjectClassAttributesHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectClassParam = interactionClass.getAttributeByName("HLAobjectClass").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();
		
		UnpublishObjectClassAttributesHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishObjectClassAttributes");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly){
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				ObjectClassHandleImpl classHandle = getObjectClassHandle(parameters,this.objectClassParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The attribute list is required, so the whole class is never unpublished from
					// here.
					federateContext.rtiAmbassador.unpublishObjectClassAttributes(classHandle, attributes);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class PublishObjectClassAttributesHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectClassParam = interactionClass.getAttributeByName("HLAobjectClass").getCache();
		private ParameterHandle attributeListParam = interactionClass.getAttributeByName("HLAattributeList").getCache();	

		PublishObjectClassAttributesHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishObjectClassAttributes");
		}  
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				ObjectClassHandleImpl classHandle = getObjectClassHandle(parameters,this.objectClassParam);
				AttributeHandleSet attributes = getAttributeHandleSet(parameters,this.attributeListParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Mirror of UnpublishObjectClassAttributesHandler.
					federateContext.rtiAmbassador.publishObjectClassAttributes(classHandle, attributes);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}			
		}
	}

	class FederateRestoreCompleteHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle successParam = interactionClass.getAttributeByName("HLAsuccessIndicator").getCache();
		
		FederateRestoreCompleteHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateRestoreComplete");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);				
				boolean success = getBooleanParameter(parameters,this.successParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The success flag chooses between federateRestoreComplete and
					// federateRestoreNotComplete.
					if (success) {
						federateContext.rtiAmbassador.federateRestoreComplete();
					}
					else {
						federateContext.rtiAmbassador.federateRestoreNotComplete();
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class FederateSaveCompleteHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle successParam = interactionClass.getAttributeByName("HLAsuccessIndicator").getCache();
		
		FederateSaveCompleteHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveComplete");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);				
				boolean success = getBooleanParameter(parameters,this.successParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The success flag chooses between federateSaveComplete and
					// federateSaveNotComplete.
					if (success) {
						federateContext.rtiAmbassador.federateSaveComplete();
					}
					else {
						federateContext.rtiAmbassador.federateSaveNotComplete();
					}
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}	

	class FederateSaveBegunHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		FederateSaveBegunHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveBegun");
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);				
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Only the federate parameter is needed.
					federateContext.rtiAmbassador.federateSaveBegun();
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}			
		}
	}
	
	class SynchronizationPointAchievedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle labelParam = interactionClass.getAttributeByName("HLAlabel").getCache();
		
		SynchronizationPointAchievedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsynchronizationPointAchieved");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);				
				String label = getStringParameter(parameters,this.labelParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The label is decoded as an HLAunicodeString and passed as given.
					federateContext.rtiAmbassador.synchronizationPointAchieved(label);
				}
				return true;
			} 
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class ResignFederationHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle resignActionParam = interactionClass.getAttributeByName("HLAresignAction").getCache();
		
		ResignFederationHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAresignFederationExecution");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				// The resign action must decode, or the request fails validation.
				ResignAction resignAction = getResignAction(parameters,this.resignActionParam);
				if (validateOnly) {
					return true;
				}				
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// This resigns the federate that owns this manager, from the dispatch thread.
					federateContext.rtiAmbassador.resignFederationExecution(resignAction);
				}	
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (Exception e) {
				sendMomException(interactionName, e.getMessage(), false);
				return false;
			}
		}
	}
	
	class RequestSyncPointStatusHandler extends InteractionHandler {
		RequestSyncPointStatusHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPointStatus");
			// Silent, so receiveInteraction runs it at once and never queues it.
			silent = true;
		}
		
		/**
		 * Accepts every interaction without reading parameters, so there is no federate filter
		 * here.
		 */
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			return true;
		}
		
		/**
		 * The report happens only on the handleInteraction path, since receiveInteraction's silent
		 * path does not call afterHandle.
		 */
		void afterHandle(ParameterHandleValueMapImpl parameters) {
			reportSyncStatus();
		}
	}
		
	class RequestSyncPointsHandler extends InteractionHandler {
		RequestSyncPointsHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPoints");
			// Silent, like RequestSyncPointStatusHandler.
			silent = true;
		}
		
		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {		
			return true;
		}
		
		/**
		 * Sends the sync point list; as with the status handler, this runs only through
		 * handleInteraction.
		 */
		void afterHandle(ParameterHandleValueMapImpl parameters) {
			reportSynchronizationPoints();
		}		
	}
			
	class RequestObjectInstanceInfoHandler extends InteractionHandler {
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestObjectInstanceInfoHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstanceInformation");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				// The instance is decoded before the federate, so a missing instance is the one
				// reported when both are absent.
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					reportObjectInstanceInfo(instanceHandle);
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	// Reports --------------------------------
	
	class RequestInteractionsReceivedHandler extends InteractionHandler {
		/**
		 * The request handlers below share one shape: decode the federate, return in validate
		 * mode, and produce the matching report only when the federate is this one.
		 */
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestInteractionsReceivedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsReceived");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Builds and sends both HLAreportInteractionsReceived reports.
					reportInteractionsReceived();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}

	class RequestReflectionsReceivedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestReflectionsReceivedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestReflectionsReceived");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Builds and sends both HLAreportReflectionsReceived reports.
					reportReflectionsReceived();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class RequestInteractionsSentHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestInteractionsSentHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsSent");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly){
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Builds and sends both HLAreportInteractionsSent reports.
					reportInteractionsSent();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class RequestUpdatesSentHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestUpdatesSentHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestUpdatesSent");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Builds and sends both HLAreportUpdatesSent reports.
					reportUpdatesSent();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class RequestObjectInstancesReflectedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestObjectInstancesReflectedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesReflected");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}
	
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Sends the reflected-instance counts grouped by registered class.
					reportObjectInstancesReflected();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}	
	
	class RequestObjectInstancesUpdatedHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestObjectInstancesUpdatedHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesUpdated");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Sends the updated-instance counts grouped by registered class.
					reportObjectInstancesUpdated();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class RequestObjectInstancesDeletableHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestObjectInstancesDeletableHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesThatCanBeDeleted");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Sends the deletable-instance counts grouped by registered class.
					reportObjectInstancesDeletable();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}		
	
	class RequestSubscriptionsHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestSubscriptionsHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSubscriptions");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// May send several HLAreportObjectClassSubscription reports, one per class and
					// activity.
					reportSubscriptions();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class RequestPublicationsHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		
		RequestPublicationsHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestPublications");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {	
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				if (validateOnly) {
					return true;
				}				

				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Sends the interaction publication report followed by the per-class object
					// reports.
					reportPublications();
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class SetExceptionReportingHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle reportingStateParam = interactionClass.getAttributeByName("HLAreportingState").getCache();
		
		SetExceptionReportingHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetExceptionReporting");
			// Silent, so the change applies on the receiving thread as soon as the interaction
			// arrives.
			silent = true;
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				boolean state = getBooleanParameter(parameters,this.reportingStateParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Stores the decoded flag in the federate context.
					federateContext.setExceptionReporting(state);
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}

	class SetServiceReportingHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle reportingStateParam = interactionClass.getAttributeByName("HLAreportingState").getCache();
		
		SetServiceReportingHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetServiceReporting");
			// Silent like SetExceptionReportingHandler, so it runs on the receiving thread.
			silent = true;
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				boolean state = getBooleanParameter(parameters,this.reportingStateParam);	
				
				if (validateOnly) {
					return true;
				}
				// Returns early for another federate, so the subscription check below applies only
				// to this one.
				if (federateHandle.getValue() != federateContext.getHandle().intValue()) {
					// Not for us, don't handle
					return true;
				}

				// If the federation model reports subscriptions by this federate for the class
				// found under this name, an exception report is sent and false is returned without
				// changing the setting.
				if (federateContext.federationModel.findInteractionClassByName(
							"HLAmanager.HLAfederate.HLAreport.HLAreportServiceInvocation")
						.hasSubscriptions(federateContext.getHandle())) {
					sendMomException(interactionName, "Cannot enable service reporting when HLAreportServiceInvocation"+
								" is subscribed",true);
					return false;
				}
				else {
					// Otherwise the decoded state is stored, turning service reporting on or off.
					federateContext.setServiceReporting(state);		
					return true;
				}
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}
	
	class ModifyAttributeStateHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle objectInstanceParam = interactionClass.getAttributeByName("HLAobjectInstance").getCache();
		private ParameterHandle attributeParam = interactionClass.getAttributeByName("HLAattribute").getCache();
		private ParameterHandle attributeStateParam = interactionClass.getAttributeByName("HLAattributeState").getCache();
		
		ModifyAttributeStateHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAmodifyAttributeState");
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				InstanceHandleImpl instanceHandle = getObjectInstanceHandle(parameters,this.objectInstanceParam);
				AttributeHandleImpl  attributeHandle = getAttributeHandle(parameters,this.attributeParam);
				boolean state = getBooleanParameter(parameters,this.attributeStateParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// Validation only decodes handles; the existence checks happen here, when
					// acting.
					ObjectInstance object = federateContext.federationModel.requireObject(instanceHandle.boxedKey());
					ObjectClass objectClass = object.getObjectClass();
					SubscriptionRecord r = objectClass.getAttributeByHandle(attributeHandle.toInteger());
					// An attribute that this federate does not publish on the instance's current
					// class is rejected through AttributeNotPublished, caught below.
					if (!objectClass.isPublishedBy(federateContext.getHandle(), r)) {
						throw new AttributeNotPublished(" (909086002)");
					}
					try {
						// With state true the owner passed is this federate's handle; with false
						// it is 0.
						Integer owner = (state?federateContext.getHandle():new Integer(0));
						federateContext.getRtiServices().
								modifyAttributeState(instanceHandle.boxedKey(),attributeHandle.toInteger(),owner);
					}
					catch (RTIinternalError e) {
						// An internal RTI error is printed only, and the handler still returns
						// true.
						e.printStackTrace();
					}				
				}
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
			catch (ObjectInstanceNotKnown p) {
				sendMomException(interactionName, "Object instance is not known", true);
				return false;				
			}
			catch (AttributeNotDefined attNotDefined) {
				sendMomException(interactionName, "Attribute not defined",true);
				return false;
			}
			catch (AttributeNotPublished attNotPublished) {
				sendMomException(interactionName, "Attribute not published",true);	
				return false;
			}
		}
	}
	
	class SetTimingHandler extends InteractionHandler {
		private ParameterHandle federateParam = interactionClass.getAttributeByName("HLAfederate").getCache();
		private ParameterHandle reportPeriodParam = interactionClass.getAttributeByName("HLAreportPeriod").getCache();
		
		SetTimingHandler() throws RTIexception {
			super("HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetTiming");
			// Silent, so a new period takes effect without waiting for the dispatch queue.
			silent = true;
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			
			try {
				FederateHandleImpl federateHandle = getFederateHandle(parameters,this.federateParam);
				int period = getIntParameter(parameters,this.reportPeriodParam);
				if (validateOnly) {
					return true;
				}
				if (federateHandle.getValue() == federateContext.getHandle().intValue()) {
					// The period is stored first, then the notify wakes ReportLoop so its next
					// wait already uses the new value. Example: from 0 to 5, the loop reflects at
					// once and then waits 5000 ms.
					reportPeriod = period;
					// Wake the reporting thread so it picks up the new period.
					synchronized (reportLock) {
						reportLock.notifyAll();
					}
				}				
				return true;
			}
			catch (MomException p) {
				sendMomException(interactionName, p.getMessage(), true);
				return false;
			}
		}
	}

	class SetSwitchesHandler extends InteractionHandler {
		private ParameterHandle autoProvideParam = interactionClass.getAttributeByName("HLAautoProvide").getCache();
		private ParameterHandle conveyRegionParam = interactionClass.getAttributeByName("HLAconveyRegionDesignatorSets").getCache();
		
		SetSwitchesHandler() throws RTIexception {
			// There is no federate parameter, so the switches change for this federate whenever
			// the interaction arrives.
			super("HLAinteractionRoot.HLAmanager.HLAfederation.HLAadjust.HLAsetSwitches");
			silent = true;
		}

		boolean handle(ParameterHandleValueMapImpl parameters, boolean validateOnly) {
			// Both switches are optional: an absent value is null and leaves that switch as it is.
			Boolean autoProvideVal = getOptionalBoolean(parameters,this.autoProvideParam);
			Boolean conveyRegionVal = getOptionalBoolean(parameters,this.conveyRegionParam);
			if (validateOnly) {
				return true;
			}
			if (autoProvideVal != null) {
				// The Boolean is passed as is, while the convey-region value below is unboxed
				// first.
				federateContext.setAutoProvide(autoProvideVal);
			}
			if (conveyRegionVal != null) {
				federateContext.setConveyRegionDesignatorSets(conveyRegionVal.booleanValue());
			}
			return true;
		}
	}
	
	/**
	 * Takes queued MOM interactions off the pending queue and handles them.
	 */
	class InteractionDispatchLoop implements Runnable {
	    public void run() {
	    	// Runs until shutdown. It waits while the queue is empty, then takes one item and
	    	// handles it with validateOnly false on this thread.
	    	while (!shutdown) {
	    		// The emptiness check runs outside queueLock. The timed wait below bounds how long
	    		// a missed notify can delay handling.
	    		while (!shutdown && pendingInteractions.isEmpty()) {
	    			try {
	    				synchronized (queueLock) {
	    					// The 5 s timeout makes the loop recheck the queue and shutdown even
	    					// without a notify.
	    					queueLock.wait(5000L);
	    				}
	    			}
		    		catch (InterruptedException e) {
		    			// just loop
		    		}
	    		}
    			// After shutdown is seen, at most one more queued item is handled before the outer
    			// loop ends; the rest stay in the queue.
    			if (!pendingInteractions.isEmpty()) {
    				PendingInteraction i;
    				synchronized (queueLock) {
    					// Removal holds queueLock, matching the addLast in receiveInteraction.
    					i = (PendingInteraction)pendingInteractions.removeFirst();
    				}
    				// validateOnly = false
    				dispatch(i.interactionClass(), i.parameters(), false);
    			}
	    	}
	    }
	}	
	
	/**
	 * A received MOM interaction waiting to be handled.
	 */	
	class PendingInteraction implements Serializable {
		/**
		 * Holds the references it is given. Whoever sent the map should not change it before the
		 * dispatch thread handles it.
		 */
		private se.zalvivex.prti1516.InteractionClass interactionClass;
		private ParameterHandleValueMapImpl parameters;
		
		PendingInteraction(se.zalvivex.prti1516.InteractionClass interactionClass, 
				ParameterHandleValueMapImpl parameters) {
			this.interactionClass = interactionClass;
			this.parameters = parameters;
		}
		
		public se.zalvivex.prti1516.InteractionClass interactionClass() {
			return this.interactionClass;
		}
		
		public ParameterHandleValueMapImpl parameters() {
			return this.parameters;
		}
	}
	
	/**
	 * Thrown when encountering an invalid MOM interaction. 
	 */
	static class MomException extends Exception {
		
		/**
		 * The manager that raised the error; handlers use only the message.
		 */
		private final MomManager owner;
		
		MomException(MomManager owner, String errorMsg) {
			super(errorMsg);
			this.owner = owner;
		}
	}	
	
	/**
	 * Generic superclass for all MOM interaction handlers.
	 */
	abstract class InteractionHandler {
		
		String interactionName;
		se.zalvivex.prti1516.InteractionClass interactionClass;
		/**
		 * Defaults to false, which means queued. The silent handlers set it to true in their
		 * constructors.
		 */
		boolean silent; // If true, the interaction is handled as soon as it is received. 
		
		/**
		 * Resolves the class by its full name once. A missing class throws RTIinternalError, which
		 * aborts startInteractionHandlers.
		 */
		InteractionHandler(String name) 
		throws RTIexception {

			this.interactionName = name;
			interactionClass = federateContext.federationModel.findInteractionClassByName(interactionName);
			if (interactionClass == null) {
				throw new RTIinternalError(
						"MOM interaction class "+interactionName+" missing from FDD");
			}
		}
		
		InteractionClassHandle getInteractionClassHandle() {
			// This value is the key under which registerInteractionHandler stores the handler.
			return interactionClass.getCache();
		}
		
		boolean isSilent() {
			return silent;
		}
		
		// Called to validate and if applicable, handle the interaction contents
		abstract boolean handle(ParameterHandleValueMapImpl parameters, boolean validate);
		// Called after the interaction has been handled.
		void afterHandle(ParameterHandleValueMapImpl parameters) {
		}
		
		public String toString() {
			// Prints as the full interaction class name, the same text that exception reports use.
			return interactionName;
		}
	}
	
	class ReportLoop implements Runnable {
		/**
		 * Each pass reflects all attributes when a period is set, then waits max(period*1000,
		 * 1000) ms on reportLock. Period 5 waits 5000 ms, and period 0 skips reflection and polls
		 * every 1000 ms.
		 */
		public void run() {
			while (!shutdown) {
				try {
					// Any nonzero period reflects, including a negative one, which also waits the
					// 1000 ms floor.
					if (reportPeriod != 0) {
						reflectAllAttributes();	
					}
					synchronized (reportLock) {
						// The product is an int: a period above 2147483 overflows to a negative
						// value, so the wait falls back to 1000 ms.
						reportLock.wait(Math.max(reportPeriod*1000,1000));
					}
				}
				catch (InterruptedException e) {
				}
				catch (Exception e) {
					// Other failures are printed and the loop continues, so one bad reflection
					// does not stop periodic reporting.
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Plain holder that refreshFederateState fills and the AttributeReporters read. It is one
	 * instance, shared and not synchronized.
	 */
	class FederateInfo {
		FederateHandle federateHandle;
		String federateType;
		String federateHost;
		String rtiVersion;
		String fddId;
		boolean timeConstrained;
		boolean timeRegulating;
		boolean asynchronousDelivery;
		int federateState;
		int timeManagerState;
		LogicalTime logicalTime;
		LogicalTimeInterval lookahead;
		LogicalTime grantedGalt;
		LogicalTime lits;
		int reflectOrderLength;
		int tsoLength;
		int reflectionsReceived;
		int updatesSent;
		int interactionsReceived;
		int interactionsSent;
		int instancesDeletable;
		int instancesUpdated;
		int instancesReflected;
		int instancesDeleted;
		int instancesRemoved;
		int instancesRegistered;
		int instancesDiscovered;
		int grantedTime;
		int advancingTime;
	}	
	
	/**
	 * Binds one manager attribute name to its resolved handle and an encoder for its current
	 * value.
	 */
	abstract class AttributeReporter {
		private AttributeHandle handle;
		
		AttributeReporter(String attributeName) 
		throws RTIexception {
			// Resolved against managerClassHandle, so reporters can be built only after
			// publishFederateInfo has set it. An unknown name throws RTIexception.
			this.handle = RtiHelper.getAttributeHandle(
					attributeName, managerClassHandle, federateContext);
		}
		
		AttributeHandle getHandle() {
			return this.handle;
		}
		
		/**
		 * Called while a reflection is built. It reads federateInfo, so callers refresh the
		 * snapshot first.
		 */
		abstract byte [] encodeValue();
	}	
}
