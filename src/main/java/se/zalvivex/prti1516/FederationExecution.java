/*
 * Holds the live state of one federation execution: joined federates, object instances indexed by
 * handle and by name, sync points, pending timed deletes, run flags and counters. A daemon
 * watchdog thread wakes on request or about once a second. When every sent message id has been
 * matched by a received one, it recomputes the GALT of each time-regulating federate and performs
 * the scheduled deletes that are due. The class also checks that a loaded FDD declares the MOM
 * classes and parameters, and saves or restores its collections to a CRC.out file with Java object
 * streams. It exposes its contents through a ModelFederation adapter and a small ReportNode tree.
 * The time and interval factories must be set before any GALT or minimum-time computation runs,
 * because those computations call them.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.ModelObjectInstance;
import se.zalvivex.explorer.model.ModelSyncPoint;

/**
 * Implements ReportNode so it can be the root of a three-branch report tree (federates, instances,
 * sync points). It is also Serializable, but saveFederation writes selected fields one by one
 * rather than writing this object.
 */
class FederationExecution implements ReportNode, java.io.Serializable
{
	/**
	 * Joined federates keyed by their Integer handle, with Federate values. loadFederation
	 * replaces the whole map and destroy sets it to null.
	 */
	private HashMap federates;
	/**
	 * Names accepted by addFederateName; because this is a set, adding a name a second time is
	 * refused.
	 */
	private HashSet federateNames; 
	/**
	 * Object instances keyed by Integer handle with HandleIndex values. Every add and remove in
	 * this class also updates instancesByName, so the two maps hold the same HandleIndex objects.
	 */
	private HashMap objectInstances;
	/**
	 * Same HandleIndex objects as objectInstances, keyed by instance name instead of handle.
	 */
	private HashMap instancesByName;
	/**
	 * Pending ScheduledDelete entries. ScheduledDelete does not override equals or hashCode, so
	 * entries are distinct by identity and two deletes for the same object can sit here together.
	 */
	private HashSet scheduledDeletes; 
	/**
	 * SyncPoint values keyed by label; addSyncPoint refuses a label that is already present.
	 */
	private HashMap syncPoints;
	private String federationName;
	private String saveFolder;
	private String fddFileName;
	/**
	 * Must be set before updateGalt, computeFederateGalt, computeMinimumRequestTime or
	 * computeMaximumTime run, since each of them calls makeFinal or makeInitial on it.
	 */
	private LogicalTimeFactory timeFactory;
	/**
	 * Used only by computeFederateGalt, to add an epsilon interval to a federate's time.
	 */
	private LogicalTimeIntervalFactory intervalFactory;
	/**
	 * Message ids recorded by recordSent that have no matching recordReceived yet. Together with
	 * receivedNotSent, it decides hasPendingMessages, which gates every GALT update.
	 */
	private HashSet sentNotReceived;		
	private HashSet receivedNotSent;

	/**
	 * Label of the pending save or restore. startFederation sets it and saveFederation clears it
	 * after writing.
	 */
	private String saveName = "";
	private LogicalTime currentTime = null;

	// request/grant counters
	private int timeAdvanceCount = 0;
	/**
	 * This class only zeroes these counters, in startFederation. The increments, and for
	 * pendingCount the decrement, come from callers, and nothing here stops pendingCount from
	 * going below zero.
	 */
	private int requestCount = 0;
	private int pendingCount = 0;
	private int deliverCount = 0;

	/**
	 * Set to true by startFederation; other code reads it through isTimeConstrained.
	 */
	private boolean timeConstrained;	
	/**
	 * Turning this on through setAsyncFlag also clears running.
	 */
	private boolean asyncFlag;
	/**
	 * grantPending does nothing while this is false.
	 */
	private boolean running;
	private boolean paused;
	private boolean asyncDelivery;
	private int newCount = 0;
	/**
	 * Map read from a save file by checkSaveFile; it stays null until that method runs.
	 */
	private HashMap federateTypes;

	private static final int defaultCapacity = 100;
	/**
	 * Handles from nextHandle start at this value, so the first object handle issued is 100.
	 */
	private int handleCounter = defaultCapacity;
	/**
	 * The first id returned by nextFederateId is 2.
	 */
	private int federateIdCounter = 2;

	private RtiModelState model;
	/**
	 * Platform path separator used to build the save paths in getSaveFile.
	 */
	private static String fileSeparator = System.getProperty("file.separator");

	/**
	 * Adapter that presents this execution through the ModelFederation interface. Each array
	 * getter builds a fresh snapshot while holding the lock of the map it copies, so the array
	 * size and the copied entries come from the same moment.
	 */
	private ModelFederation federationModel = 
		new ModelFederation() {
			@Override
			public String getName() {
				return federationName;
			}
			@Override
			public ModelFederate[] getFederates() {
				synchronized (federates) {					
					// The array is sized from the map before the loop, and each Federate
					// contributes its own getModel() view.
					ModelFederate[] fed = new ModelFederate[federates.size()];
					Iterator i = federates.values().iterator();
					int j=0;
					while (i.hasNext()) {						
						Federate ff = (Federate)i.next();
						fed[j++] = ff.getModel();				
					}
					return fed;
				}
			}
			@Override
			public ModelSyncPoint[] getSyncPoints() {
				synchronized (syncPoints) {
					ModelSyncPoint[] s = new ModelSyncPoint[syncPoints.size()];
					Iterator i = syncPoints.values().iterator();
					int j=0;
					while (i.hasNext()) {						
						SyncPoint spp = (SyncPoint)i.next();
						s[j++] = spp.getSyncPoint();			
					}
					return s;
				}
			}
			@Override
			public ModelObjectInstance[] getObjectInstances() {
				synchronized (objectInstances) {
					ModelObjectInstance[] s = new ModelObjectInstance[objectInstances.size()];
					Iterator i = objectInstances.values().iterator();
					int j=0;
					while (i.hasNext()) {						
						HandleIndex spp = (HandleIndex)i.next();
						// Object instances contribute their HandleIndex.getView() rather than the
						// HandleIndex itself.
						s[j++] = spp.getView();			
					}
					return s;
				}
			}
			@Override
			public void destroyFederationExecution() {
				// Destruction goes through the central manager held in RtiContext's clock field,
				// not through destroy() here. Each of the three checked exceptions is printed and
				// swallowed, so the caller gets no failure signal.
				CentralFederationManager fs = RtiContext.getInstance().clock;
				try { 					
					fs.destroyFederation(federationName); 
				} catch (FederatesCurrentlyJoined fcj) {
					fcj.printStackTrace();
				} catch (FederationExecutionDoesNotExist fednex) {				 
					fednex.printStackTrace();
				} catch (RTIinternalError rie) {					
					rie.printStackTrace();
				}			
			}
	};

	/**
	 * Creates empty collections and a fresh RtiModelState. The time factories, save folder and FDD
	 * file name stay null until their setters run.
	 */
	FederationExecution(String fn)
	{
		federationName = fn;		
		model = new RtiModelState();
		
		federates = new HashMap();
		federateNames = new HashSet();
		objectInstances = new HashMap();
		instancesByName = new HashMap();
		scheduledDeletes = new HashSet(); 
		syncPoints = new HashMap();
		// federateTypes stays null until checkSaveFile reads a saved map.
		federateTypes = null;

		receivedNotSent = new HashSet();
		sentNotReceived = new HashSet();
		running = false;
		asyncFlag = false;	
		paused = false;			
	}	
	
	/**
	 * Returns the ModelFederation adapter. Its arrays are rebuilt on each call, so they reflect
	 * the maps at the moment of the call.
	 */
	ModelFederation getScheduledDeletes() {
		return federationModel;
	}
	
	/**
	 * Stops the watchdog thread first, then resets the model and clears the collections. The maps
	 * set to null make later calls that use them fail with NullPointerException; removeFederate
	 * checks for this case explicitly. federateNames is cleared but kept, and the counters and
	 * flags keep their values.
	 */
	void destroy() {		
		monitor.shutdown();
		model.reset();
		federates.clear();		
		federates = null;
		federateNames.clear();		 
		objectInstances.clear();
		objectInstances = null;
		instancesByName.clear();
		instancesByName = null;
		scheduledDeletes.clear();
		scheduledDeletes = null; 
		syncPoints.clear();
		syncPoints = null;
		timeFactory = null;
		intervalFactory = null;
	}
	
	String getFederationName() {
		return federationName;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers skip the notifyUpdate calls
	 * that addObjectInstance and removeObjectInstance make.
	 */
	HashMap getObjectInstances2() {
		return objectInstances;
	}

	private HashSet getScheduledDeleteSet() {
		return scheduledDeletes;
	}

	HashMap getSyncPoints2() {
		return syncPoints;
	}

	RtiModelState getModelTypes() {
		return model;
	}

	/**
	 * Records the restore label and start time, zeroes the request, delivery, time-advance and
	 * pending counters, and then marks the execution as time constrained and running. setRunning
	 * comes last, so by the time grantPending sees running as true the counters are already zero.
	 */
	void startFederation(String restoreLabel, LogicalTime t) {
		setSaveName(restoreLabel);
		setCurrentTime(t);
		resetRequests();
		resetDeliveries();		
		resetTimeAdvance();
		resetPending();
		setTimeConstrained(true);
		setRunning(true);
	}

	void setRunning(boolean val) { 
		running = val;
	}
	boolean isRunning() { 
		return running;
	}

	/**
	 * Enabling the flag stops the execution, which makes grantPending a no-op. Disabling it leaves
	 * running unchanged, so a later setRunning(true) or startFederation is needed to resume.
	 */
	void setAsyncFlag(boolean val) {
		if (val) {
			setRunning(false);
		}
		asyncFlag = val;
	}
	boolean isAsyncFlag() {
		return asyncFlag;
	}

	void setPaused(boolean val) {
		paused = val; 
	}
	boolean isPaused() { 
		return paused; 
	}
	
	private void setSaveName(String fileName) {
		saveName = fileName;
	}

	String getSaveName() {
		return saveName;
	}

	private void setCurrentTime(LogicalTime t) {
		currentTime = t;
	}

	LogicalTime getCurrentTime() {
		return currentTime;
	}

	private void resetTimeAdvance() {		
		timeAdvanceCount = 0;
	}
	void incrementTimeAdvance() {		
		++timeAdvanceCount;		
	}	
	int getTimeAdvance() {
		return timeAdvanceCount;
	}	

	void resetRequests() {		
		requestCount = 0;
	}
	void incrementRequests() {		
		requestCount++;
	}
	int getRequests() {
		return requestCount;
	}

	void resetPending() {		
		pendingCount = 0;
	}
	void incrementPending() {		
		pendingCount++;
	}
	void decrementPending() {		
		pendingCount--;
	}
	int getPending() {
		return pendingCount;
	}

	void resetDeliveries() {
		deliverCount = 0;
	}
	void incrementDeliveries() {
		deliverCount++;		
	}
	int getDeliveries() {
		return deliverCount;
	}

	void setTimeConstrained(boolean flag) {
		timeConstrained = flag;
	}
	boolean isTimeConstrained() {
		return timeConstrained;
	}

	void resetNewCount() {
		newCount = 0;
	}
	void incrementNewCount() {
		newCount++;		
	}
	int getNewCount() {
		return newCount;
	}

	HashMap getFederateTypes(){
		return federateTypes;
	}

	void setAsyncDelivery(boolean val) {
		asyncDelivery = val;
	}
	boolean isAsyncDelivery() {
		return asyncDelivery;
	}

	void setSaveFolder(String s) {
		saveFolder = s;
	}
	String getSaveFolder() {
		return saveFolder;
	}

	void setFddFileName(String s) {
		fddFileName = s;
	}
	String getFddFileName() {
		return fddFileName;
	}

	/**
	 * Checks that the specified FDD class exists and contains the specified attributes.
	 */
	private void checkClassAttributes(String className, String[] attributeNames) throws ErrorReadingFDD {
		// Looks the class up by its full dotted name in the RtiModelState. The first missing class
		// or attribute ends the check with ErrorReadingFDD, so later names are not examined. An
		// empty attribute array checks only that the class exists.
		ObjectClass oc = findObjectClass(className);
		if (oc == null) {
			throw new ErrorReadingFDD("Cannot find class " + className + " (909146003)");
		}
		for (int i=0; i<attributeNames.length; ++i) {
			String attributeName = attributeNames[i];
			if (oc.findAttributeByName(attributeName) == null) {
				throw new ErrorReadingFDD("Cannot find attribute " + attributeName + " on class " + className + " (909146004)");
			}
		}
	}	
	/**
	 * These fixed-arity wrappers only build the name array that checkClassAttributes expects.
	 */
	private void checkClassExists(String className) throws ErrorReadingFDD {
		checkClassAttributes(className, new String[]{});
	}
	private void checkClassAttribute(String className, String attributeName) throws ErrorReadingFDD {
		checkClassAttributes(className, new String[]{attributeName});
	}
	private void checkClassAttributePair(String className, String attributeName1, String attributeName2) throws ErrorReadingFDD {
		checkClassAttributes(className, new String[]{attributeName1, attributeName2});
	}

	/**
	 * Checks that the specified FDD interaction class exists and contains the specified parameters.
	 */
	private void checkInteractionParameters(String interactionName, String[] parameterNames) throws ErrorReadingFDD {
		// Works like checkClassAttributes, except that the class comes from lookupInteractionClass
		// and each parameter is found with findAttributeByName on the interaction class.
		InteractionClass ic = model.lookupInteractionClass(interactionName);
		if (ic == null) {
			throw new ErrorReadingFDD("Cannot find interaction class " + interactionName + " (909146003)");
		}
		for (int i=0; i<parameterNames.length; ++i) {
			String parameterName = parameterNames[i];
			if (ic.findAttributeByName(parameterName) == null) {
				throw new ErrorReadingFDD("Cannot find parameter " + parameterName + " on interaction class " + interactionName + " (909146004)");
			}
		}
	}
	/**
	 * Fixed-arity wrappers for checkInteractionParameters, for zero up to six parameter names.
	 */
	private void checkInteractionExists(String interactionName) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{});
	}
	private void checkInteractionParameter(String interactionName, String parameterName) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName});
	}
	private void checkInteractionParameterPair(String interactionName, String parameterName1, String parameterName2) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName1, parameterName2});
	}
	private void checkInteractionParameterTriple(String interactionName, String parameterName1, String parameterName2, String parameterName3) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName1, parameterName2, parameterName3});
	}
	private void checkInteractionParameterQuad(String interactionName, String parameterName1, String parameterName2, String parameterName3, String parameterName4) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName1, parameterName2, parameterName3, parameterName4});
	}
	private void checkInteractionParameterQuint(String interactionName, String parameterName1, String parameterName2, String parameterName3, String parameterName4, String parameterName5) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName1, parameterName2, parameterName3, parameterName4, parameterName5});
	}
	private void checkInteractionParameterSext(String interactionName, String parameterName1, String parameterName2, String parameterName3, String parameterName4, String parameterName5, String parameterName6) throws ErrorReadingFDD {
		checkInteractionParameters(interactionName, new String[]{parameterName1, parameterName2, parameterName3, parameterName4, parameterName5, parameterName6});
	}

	/**
	 * Checks that the FDD contains the MOM object classes, attributes, interaction classes
	 * and parameters used by the RTI.
	 */
	void validateFddSchema() throws ErrorReadingFDD {
		// Class names below are full dotted paths from HLAobjectRoot or HLAinteractionRoot, while
		// attribute and parameter names are bare. The first name missing from the FDD stops
		// validation with an ErrorReadingFDD that names the class and the attribute or parameter.
		final String HLAobjectRootFOM = "HLAobjectRoot";
		final String HLAprivilegeToDeleteObject = "HLAprivilegeToDeleteObject";// User-attribute	
		final String HLAmanagerFederateFOM =  "HLAobjectRoot.HLAmanager.HLAfederate";
		final String HLAfederateHandle = "HLAfederateHandle";// HLAfederate		
		final String HLAfederateType =  "HLAfederateType";// HLAfederate  		 
		final String HLAfederateHost =  "HLAfederateHost";// HLAfederate  
		final String HLARTIversion = "HLARTIversion";// HLAfederate and HLAfederation
		final String HLAFDDID =  "HLAFDDID";//  HLAfederate and HLAfederation
		final String HLAtimeConstrained = "HLAtimeConstrained";// HLAfederate
		final String HLAtimeRegulating =  "HLAtimeRegulating";// HLAfederate 	 
		final String HLAasynchronousDelivery = "HLAasynchronousDelivery"; // HLAfederate
		final String HLAfederateState = "HLAfederateState";// HLAfederate 
		final String HLAtimeManagerState = "HLAtimeManagerState";// HLAfederate 	
		final String HLAlogicalTime = "HLAlogicalTime";// HLAfederate 
		final String HLAlookahead = "HLAlookahead";// HLAfederate
		final String HLAGALT = "HLAGALT";// HLAfederate
		final String HLALITS = "HLALITS";// HLAfederate
		final String HLAROlength = "HLAROlength";// HLAfederate
		final String HLATSOlength = "HLATSOlength";// 	HLAfederate
		final String HLAreflectionsReceived = "HLAreflectionsReceived";  // HLAfederate	
		final String HLAupdatesSent = "HLAupdatesSent";// HLAfederate
		final String HLAinteractionsReceived = "HLAinteractionsReceived";// HLAfederate
		final String HLAinteractionsSent = "HLAinteractionsSent"; // HLAfederate
		final String HLAobjectInstancesThatCanBeDeleted = "HLAobjectInstancesThatCanBeDeleted";// HLAfederate
		final String HLAobjectInstancesUpdated = "HLAobjectInstancesUpdated";// HLAfederate
		final String HLAobjectInstancesReflected = "HLAobjectInstancesReflected";// HLAfederate
		final String HLAobjectInstancesDeleted = "HLAobjectInstancesDeleted";// HLAfederate
		final String HLAobjectInstancesRemoved = "HLAobjectInstancesRemoved";// HLAfederate
		final String HLAobjectInstancesRegistered = "HLAobjectInstancesRegistered";// HLAfederate	
		final String HLAobjectInstancesDiscovered = "HLAobjectInstancesDiscovered";// HLAfederate
		final String HLAtimeGrantedTime = "HLAtimeGrantedTime";// HLAfederate
		final String HLAtimeAdvancingTime = "HLAtimeAdvancingTime";// HLAfederate	
		final String HLAmanagerFederationFOM =  "HLAobjectRoot.HLAmanager.HLAfederation";
		final String HLAfederationName = "HLAfederationName";  //   HLAfederation
		final String HLAfederatesInFederation = "HLAfederatesInFederation";// HLAfederation	
		final String HLAlastSaveName =  "HLAlastSaveName";//   HLAfederation 
		final String HLAlastSaveTime =  "HLAlastSaveTime";// HLAfederation
		final String HLAnextSaveName =  "HLAnextSaveName"; //   HLAfederation
		final String HLAnextSaveTime =  "HLAnextSaveTime"; //  HLAfederation
		final String HLAautoProvide  = "HLAautoProvide"; //   HLAfederation	
		final String HLAconveyRegionDesignatorSets = "HLAconveyRegionDesignatorSets"; //  HLAfederation
		final String HLAinteractionRoot = "HLAinteractionRoot";
		final String HLAmanagerFederateIOC = "HLAinteractionRoot.HLAmanager.HLAfederate";

		// HLAadjust interactions
		final String HLAfederate = "HLAfederate";// 	HLAmanager.HLAfederate		
		// The HLAadjust interactions sit beneath HLAinteractionRoot.HLAmanager.HLAfederate, and
		// each is paired further down with the parameters it must declare.
		final String HLAmanagerFederateHLAadjustSetTimingIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetTiming";// 	HLAmanager.HLAfederate		
		final String HLAreportPeriod = "HLAreportPeriod";// HLAsetTiming
		final String HLAmanagerFederateHLAadjustModifyAttributeState = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAmodifyAttributeState";// HLAadjust	
		final String HLAobjectInstance = "HLAobjectInstance";			
		final String HLAattribute = "HLAattribute";
		final String HLAattributeState = "HLAattributeState";	
		final String HLAmanagerFederateHLAadjustSetServiceReporting = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetServiceReporting";
		final String HLAreportingState = "HLAreportingState";
		final String HLAmanagerFederateHLAadjustSetExceptionReporting = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetExceptionReporting";

		// HLArequest interactions
		final String HLAmanagerFederateFederateHLArequestPublicationsIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestPublications";
		// The HLArequest interactions are checked only for existence, except
		// HLArequestObjectInstanceInformation, which must also declare HLAobjectInstance.
		final String HLAmanagerFederateFederateHLArequestSubscriptionsIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSubscriptions";
		final String HLAmanagerFederateFederateHLArequestObjectInstancesThatCanBeDeletedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesThatCanBeDeleted";
		final String HLAmanagerFederateFederateHLArequestObjectInstancesUpdatedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesUpdated";
		final String HLAmanagerFederateFederateHLArequestObjectInstancesReflectedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesReflected";
		final String HLAmanagerFederateFederateHLArequestUpdatesSentIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestUpdatesSent";
		final String HLAmanagerFederateFederateHLArequestInteractionsSentIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsSent";
		final String HLAmanagerFederateFederateHLArequestReflectionsReceivedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestReflectionsReceived";
		final String HLAmanagerFederateFederateHLArequestInteractionsReceivedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsReceived";
		final String HLAmanagerFederateFederateHLArequestObjectInstanceInformationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstanceInformation";
		final String HLAmanagerFederateFederateHLArequestSynchronizationPointsIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPoints";
		final String HLAmanagerFederateFederateHLArequestSynchronizationPointStatusIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPointStatus";

		// HLAservice interactions
		final String HLAmanagerFederateHLAserviceResignFederationExecutionIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAresignFederationExecution";
		final String HLAresignAction = "HLAresignAction";  					
		final String HLAmanagerFederateHLAserviceSynchronizationPointAchievedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsynchronizationPointAchieved";
		final String HLAlabel = "HLAlabel";
		final String HLAmanagerFederateHLAserviceFederateSaveBegunIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveBegun";
		final String HLAmanagerFederateHLAserviceFederateSaveCompleteIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveComplete";
		final String HLAsuccessIndicator = "HLAsuccessIndicator";
		final String HLAmanagerFederateHLAserviceFederateRestoreCompleteIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateRestoreComplete";
		
		// Declaration Management Services
		final String HLAmanagerFederateHLAservicePublishObjectClassAttributesIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishObjectClassAttributes";
		final String HLAobjectClass = "HLAobjectClass";
		final String HLAattributeList = "HLAattributeList";  
		final String HLAmanagerFederateHLAserviceUnpublishObjectClassAttributesIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishObjectClassAttributes";
		final String HLAmanagerFederateHLAservicePublishInteractionClassIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishInteractionClass";
		final String HLAinteractionClass= "HLAinteractionClass";
		final String HLAmanagerFederateHLAserviceUnpublishInteractionClassIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishInteractionClass";
		final String HLAmanagerFederateHLAserviceSubscribeObjectClassAttributesIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeObjectClassAttributes"; 
		final String HLAactive = "HLAactive";
		final String HLAmanagerFederateHLAserviceUnsubscribeObjectClassAttributesIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeObjectClassAttributes";
		final String HLAmanagerFederateHLAserviceSubscribeInteractionClassIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeInteractionClass";	
		final String HLAmanagerFederateHLAserviceUnsubscribeInteractionClassIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeInteractionClass";
		
		// Object Management Services
		final String HLAmanagerFederateHLAserviceDeleteObjectInstanceIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdeleteObjectInstance";
		final String HLAtag = "HLAtag";
		final String HLAtimeStamp = "HLAtimeStamp";
		final String HLAmanagerFederateHLAserviceLocalDeleteObjectInstanceIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAlocalDeleteObjectInstance";
		final String HLAmanagerFederateHLAserviceChangeAttributeTransportationTypeIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeTransportationType";
		final String HLAtransportation = "HLAtransportation";
		final String HLAmanagerFederateHLAserviceChangeInteractionTransportationTypeIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionTransportationType";
		
		// Ownership Management Services
		final String HLAmanagerFederateHLAserviceUnconditionalAttributeOwnershipDivestitureIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunconditionalAttributeOwnershipDivestiture";
			
		// Time Management Services
		final String HLAmanagerFederateHLAserviceEnableTimeRegulationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeRegulation";
		final String HLAmanagerFederateHLAserviceDisableTimeRegulationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeRegulation";
		final String HLAmanagerFederateHLAserviceEnableTimeConstrainedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeConstrained";
		final String HLAmanagerFederateHLAserviceDisableTimeConstrainedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeConstrained";
		final String HLAmanagerFederateHLAserviceTimeAdvanceRequestIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequest";
		final String HLAmanagerFederateHLAserviceTimeAdvanceRequestAvailableIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequestAvailable";
		final String HLAmanagerFederateHLAserviceNextMessageRequestIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequest";
		final String HLAmanagerFederateHLAserviceNextMessageRequestAvailableIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequestAvailable";
		final String HLAmanagerFederateHLAserviceFlushQueueRequestIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAflushQueueRequest";
		final String HLAmanagerFederateHLAserviceEnableAsynchronousDeliveryIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableAsynchronousDelivery";
		final String HLAmanagerFederateHLAserviceDisableAsynchronousDeliveryIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableAsynchronousDelivery";
		final String HLAmanagerFederateHLAserviceModifyLookaheadIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAmodifyLookahead";
		final String HLAmanagerFederateHLAserviceChangeAttributeOrderTypeIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeOrderType";
		final String HLAsendOrder = "HLAsendOrder";
		final String HLAmanagerFederateHLAserviceChangeInteractionOrderTypeIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionOrderType";

		// HLAreport interactions
		final String HLAmanagerFederateHLAreportObjectClassPublicationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectClassPublication";
		final String HLAnumberOfClasses = "HLAnumberOfClasses";
		final String HLAmanagerFederateHLAreportObjectClassSubscriptionIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectClassSubscription";
		final String HLAmanagerFederateHLAreportInteractionPublicationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportInteractionPublication";
		final String HLAinteractionClassList = "HLAinteractionClassList";
		final String HLAmanagerFederateHLAreportInteractionSubscriptionIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportInteractionSubscription"; 
		final String HLAmanagerFederateHLAreportObjectInstancesThatCanBeDeletedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectInstancesThatCanBeDeleted";
		final String HLAobjectInstanceCounts = "HLAobjectInstanceCounts";	
		final String HLAmanagerFederateHLAreportObjectInstancesUpdatedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectInstancesUpdated";  
		final String HLAmanagerFederateHLAreportObjectInstancesReflectedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectInstancesReflected"; 
		final String HLAmanagerFederateHLAreportUpdatesSentIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportUpdatesSent";
		final String HLAupdateCounts = "HLAupdateCounts";
		final String HLAmanagerFederateHLAreportReflectionsReceivedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportReflectionsReceived";
		final String HLAreflectCounts = "HLAreflectCounts";
		final String HLAmanagerFederateHLAreportInteractionsSentIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportInteractionsSent";
		final String HLAinteractionCounts = "HLAinteractionCounts";
		final String HLAmanagerFederateHLAreportInteractionsReceivedIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportInteractionsReceived";
		final String HLAmanagerFederateHLAreportObjectInstanceInformationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportObjectInstanceInformation";
		final String HLAownedInstanceAttributeList = "HLAownedInstanceAttributeList";
		final String HLAregisteredClass = "HLAregisteredClass";
		final String HLAknownClass = "HLAknownClass";
		final String HLAmanagerFederateHLAreportExceptionIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportException";
		final String HLAexception = "HLAexception"; 
		final String HLAservice = "HLAservice"; 
		final String HLAmanagerFederateHLAreportServiceInvocationIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportServiceInvocation";
		final String HLAsuppliedArguments = "HLAsuppliedArguments";
		final String HLAreturnedArguments = "HLAreturnedArguments";
		final String HLAserialNumber = "HLAserialNumber";
		final String HLAmanagerFederateHLAreportMOMexceptionIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportMOMexception";
		final String HLAparameterError = "HLAparameterError";
		final String HLAmanagerFederateHLAreportSynchronizationPointsIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportSynchronizationPoints";
		final String HLAsyncPoints = "HLAsyncPoints";
		final String HLAmanagerFederateHLAreportSynchronizationPointStatusIOC = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportSynchronizationPointStatus";
		final String HLAsyncPointName = "HLAsyncPointName";
		final String HLAsyncPointFederates = "HLAsyncPointFederates";

		// The only federation-level interaction checked; it must declare both HLAautoProvide and
		// HLAconveyRegionDesignatorSets.
		final String HLAmanagerFederationHLAadjustSetSwitchesIOC = "HLAinteractionRoot.HLAmanager.HLAfederation.HLAadjust.HLAsetSwitches";
	
		// HLAobjectRoot
		checkClassAttribute(HLAobjectRootFOM, HLAprivilegeToDeleteObject);

		// HLAmanager.HLAfederate attributes
		checkClassAttributes(HLAmanagerFederateFOM, new String[] {HLAfederateHandle, HLAfederateType, HLAfederateHost, HLARTIversion, 
				HLAFDDID, HLAtimeConstrained, HLAtimeRegulating, HLAasynchronousDelivery, HLAfederateState, 
				HLAtimeManagerState, HLAlogicalTime, HLAlookahead, HLAGALT, HLALITS, HLAROlength, 
				HLATSOlength, HLAreflectionsReceived, HLAupdatesSent, HLAinteractionsReceived, 
				HLAinteractionsSent, HLAobjectInstancesThatCanBeDeleted, HLAobjectInstancesUpdated, 
				HLAobjectInstancesReflected, HLAobjectInstancesDeleted, HLAobjectInstancesRemoved, 
				HLAobjectInstancesRegistered, HLAobjectInstancesDiscovered, HLAtimeGrantedTime, HLAtimeAdvancingTime});

		// HLAmanager.HLAfederation attributes
		checkClassAttributes(HLAmanagerFederationFOM, new String[] {HLAfederationName, HLAfederatesInFederation, HLARTIversion, 
				HLAFDDID, HLAlastSaveName, HLAlastSaveTime, HLAnextSaveName, HLAnextSaveTime, HLAautoProvide, HLAconveyRegionDesignatorSets});

		// HLAmanager.HLAfederate HLAadjust interactions
		checkInteractionExists(HLAinteractionRoot);
		// The HLAfederate parameter is verified only on the parent class
		// HLAinteractionRoot.HLAmanager.HLAfederate, not on each subclass below it.
		checkInteractionParameter(HLAmanagerFederateIOC, HLAfederate);
		checkInteractionParameter(HLAmanagerFederateHLAadjustSetTimingIOC, HLAreportPeriod);
		checkInteractionParameterTriple(HLAmanagerFederateHLAadjustModifyAttributeState, HLAobjectInstance, HLAattribute, HLAattributeState);
		checkInteractionParameter(HLAmanagerFederateHLAadjustSetServiceReporting, HLAreportingState);
		checkInteractionParameter(HLAmanagerFederateHLAadjustSetExceptionReporting, HLAreportingState);

		// HLAmanager.HLAfederate HLArequest interactions
		checkInteractionExists(HLAmanagerFederateFederateHLArequestPublicationsIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestSubscriptionsIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestObjectInstancesThatCanBeDeletedIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestObjectInstancesUpdatedIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestObjectInstancesReflectedIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestUpdatesSentIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestInteractionsSentIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestReflectionsReceivedIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestInteractionsReceivedIOC);
		checkInteractionParameter(HLAmanagerFederateFederateHLArequestObjectInstanceInformationIOC, HLAobjectInstance);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestSynchronizationPointsIOC);
		checkInteractionExists(HLAmanagerFederateFederateHLArequestSynchronizationPointStatusIOC);

		// HLAmanager.HLAfederate HLAservice interactions
		checkInteractionParameter(HLAmanagerFederateHLAserviceResignFederationExecutionIOC, HLAresignAction);
		checkInteractionParameter(HLAmanagerFederateHLAserviceSynchronizationPointAchievedIOC, HLAlabel);
		checkInteractionExists(HLAmanagerFederateHLAserviceFederateSaveBegunIOC);
		checkInteractionParameter(HLAmanagerFederateHLAserviceFederateSaveCompleteIOC,HLAsuccessIndicator);
		checkInteractionParameter(HLAmanagerFederateHLAserviceFederateRestoreCompleteIOC,HLAsuccessIndicator);

		// HLAmanager.HLAfederate HLAservice Declaration Management interactions
		checkInteractionParameterPair(HLAmanagerFederateHLAservicePublishObjectClassAttributesIOC, HLAobjectClass, HLAattributeList);
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceUnpublishObjectClassAttributesIOC, HLAobjectClass, HLAattributeList);
		checkInteractionParameter(HLAmanagerFederateHLAservicePublishInteractionClassIOC, HLAinteractionClass);
		checkInteractionParameter(HLAmanagerFederateHLAserviceUnpublishInteractionClassIOC, HLAinteractionClass);
		checkInteractionParameterTriple(HLAmanagerFederateHLAserviceSubscribeObjectClassAttributesIOC, HLAobjectClass, HLAattributeList, HLAactive);
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceUnsubscribeObjectClassAttributesIOC, HLAobjectClass, HLAattributeList);
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceSubscribeInteractionClassIOC, HLAinteractionClass, HLAactive);
		checkInteractionParameter(HLAmanagerFederateHLAserviceUnsubscribeInteractionClassIOC, HLAinteractionClass);

		// HLAmanager.HLAfederate HLAservice Object Management interactions
		checkInteractionParameterTriple(HLAmanagerFederateHLAserviceDeleteObjectInstanceIOC,HLAobjectInstance, HLAtag, HLAtimeStamp);
		checkInteractionParameter(HLAmanagerFederateHLAserviceLocalDeleteObjectInstanceIOC,HLAobjectInstance);
		checkInteractionParameterTriple(HLAmanagerFederateHLAserviceChangeAttributeTransportationTypeIOC, HLAobjectInstance, HLAattributeList, HLAtransportation);
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceChangeInteractionTransportationTypeIOC,HLAinteractionClass, HLAtransportation);

		// HLAmanager.HLAfederate HLAservice Ownership Management interactions
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceUnconditionalAttributeOwnershipDivestitureIOC, HLAobjectInstance, HLAattributeList);

		// HLAmanager.HLAfederate HLAservice Time Management interactions
		checkInteractionParameter(HLAmanagerFederateHLAserviceEnableTimeRegulationIOC, HLAlookahead); 
		checkInteractionExists(HLAmanagerFederateHLAserviceDisableTimeRegulationIOC);
		checkInteractionExists(HLAmanagerFederateHLAserviceEnableTimeConstrainedIOC);
		checkInteractionExists(HLAmanagerFederateHLAserviceDisableTimeConstrainedIOC);
		// The five time-request interactions, including the flush-queue request, are each checked
		// for HLAtimeStamp.
		checkInteractionParameter(HLAmanagerFederateHLAserviceTimeAdvanceRequestIOC, HLAtimeStamp);   
		checkInteractionParameter(HLAmanagerFederateHLAserviceTimeAdvanceRequestAvailableIOC, HLAtimeStamp);
		checkInteractionParameter(HLAmanagerFederateHLAserviceNextMessageRequestIOC, HLAtimeStamp);
		checkInteractionParameter(HLAmanagerFederateHLAserviceNextMessageRequestAvailableIOC, HLAtimeStamp);
		checkInteractionParameter(HLAmanagerFederateHLAserviceFlushQueueRequestIOC, HLAtimeStamp);
		checkInteractionExists(HLAmanagerFederateHLAserviceEnableAsynchronousDeliveryIOC);
		checkInteractionExists(HLAmanagerFederateHLAserviceDisableAsynchronousDeliveryIOC);
		checkInteractionParameter(HLAmanagerFederateHLAserviceModifyLookaheadIOC, HLAlookahead);
		checkInteractionParameterTriple(HLAmanagerFederateHLAserviceChangeAttributeOrderTypeIOC, HLAobjectInstance, HLAattributeList, HLAsendOrder);
		checkInteractionParameterPair(HLAmanagerFederateHLAserviceChangeInteractionOrderTypeIOC, HLAinteractionClass, HLAsendOrder);

		// HLAmanager.HLAfederate HLAreport interactions
		checkInteractionParameterTriple(HLAmanagerFederateHLAreportObjectClassPublicationIOC, HLAnumberOfClasses, HLAobjectClass, HLAattributeList);
		checkInteractionParameterQuad(HLAmanagerFederateHLAreportObjectClassSubscriptionIOC, HLAnumberOfClasses, HLAobjectClass, HLAactive, HLAattributeList);
		checkInteractionParameter(HLAmanagerFederateHLAreportInteractionPublicationIOC, HLAinteractionClassList);
		checkInteractionParameter(HLAmanagerFederateHLAreportInteractionSubscriptionIOC, HLAinteractionClassList);
		checkInteractionParameter(HLAmanagerFederateHLAreportObjectInstancesThatCanBeDeletedIOC, HLAobjectInstanceCounts);
		checkInteractionParameter(HLAmanagerFederateHLAreportObjectInstancesUpdatedIOC, HLAobjectInstanceCounts);
		checkInteractionParameter(HLAmanagerFederateHLAreportObjectInstancesReflectedIOC, HLAobjectInstanceCounts);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportUpdatesSentIOC, HLAtransportation, HLAupdateCounts);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportReflectionsReceivedIOC, HLAtransportation, HLAreflectCounts);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportInteractionsSentIOC, HLAtransportation, HLAinteractionCounts);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportInteractionsReceivedIOC, HLAtransportation, HLAinteractionCounts);
		checkInteractionParameterQuad(HLAmanagerFederateHLAreportObjectInstanceInformationIOC, HLAobjectInstance, HLAownedInstanceAttributeList, HLAregisteredClass, HLAknownClass);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportExceptionIOC, HLAservice, HLAexception);
		// The service-invocation report is the only interaction checked for six parameters.
		checkInteractionParameterSext(HLAmanagerFederateHLAreportServiceInvocationIOC, HLAservice, HLAsuccessIndicator, HLAsuppliedArguments, HLAreturnedArguments, HLAexception, HLAserialNumber);
		checkInteractionParameterTriple(HLAmanagerFederateHLAreportMOMexceptionIOC, HLAservice, HLAexception, HLAparameterError);
		checkInteractionParameter(HLAmanagerFederateHLAreportSynchronizationPointsIOC, HLAsyncPoints);
		checkInteractionParameterPair(HLAmanagerFederateHLAreportSynchronizationPointStatusIOC, HLAsyncPointName, HLAsyncPointFederates);

		// HLAmanager.HLAfederation HLAadjust interactions
		checkInteractionParameterPair(HLAmanagerFederationHLAadjustSetSwitchesIOC, HLAautoProvide, HLAconveyRegionDesignatorSets);
	}

	/**
	 * Unlike nextHandle this method is not synchronized. It returns 2, 3, 4 and so on in call
	 * order.
	 */
	Integer nextFederateId() {		
		return new Integer(federateIdCounter++);
	}

	/**
	 * Synchronized on this execution. A federate already stored under the same handle is replaced
	 * by put, and the new federate's model is reported through RtiContext's
	 * getModelCrc().notifyUpdate.
	 */
	synchronized void addFederate(Integer handle, Federate f) {		
		federates.put(handle, f);
		RtiContext.getInstance().getModelCrc().notifyUpdate(4, f.getModel());
	}	

	/**
	 * Throws RuntimeException for a null federate, or after destroy has nulled the map. Removal is
	 * by getFederateId. The notify call runs even when no entry was removed, and the return value
	 * tells the two cases apart.
	 */
	synchronized boolean removeFederate(Federate f) {
		if (f==null) {
			throw new RuntimeException("null federate");
		}
		if (federates==null) {
			throw new RuntimeException("null _federates");
		}
		boolean ret = (federates.remove(f.getFederateId())!=null);
		RtiContext.getInstance().getModelCrc().notifyUpdate(5, f.getModel());
		return ret;		
	}
	
	Federate getFederate(Integer federateHandle) {
		return (Federate)federates.get(federateHandle);		
	}

	/**
	 * Turns an unknown handle into FederateNotExecutionMember, for callers that require a joined
	 * federate.
	 */
	Federate getFederateOrThrow(Integer federateHandle) throws FederateNotExecutionMember {
		Federate f = getFederate(federateHandle);
		if (f==null) {
			throw new FederateNotExecutionMember("Federate Not Execution Member (909028001)");
		}
		return f;
	}

	/**
	 * Live iterator over the map values. The map must not be structurally changed while it is in
	 * use, or the next call to next typically fails with ConcurrentModificationException.
	 */
	Iterator federateIterator() {		
		return federates.values().iterator();
	}

	Federate nextFederate(Iterator it) { 
		return (Federate)it.next();			
	}
	
	int federateCount() { 
		return federates.size(); 
	}

	/**
	 * Returns false when the name was already added, so callers can reject a duplicate.
	 */
	boolean addFederateName(String fn) {		
		return federateNames.add(fn);
	}
	
	/**
	 * Resolves the class handle through RtiModelState.requireObjectClass and turns
	 * ObjectClassNotDefined into RTIinternalError before anything is stored. It then puts one
	 * HandleIndex into both maps, so an existing entry with the same handle or name is replaced,
	 * and reports the new view.
	 */
	void addObjectInstance(Integer federateHandle, Integer classHandle, Integer objectInstanceHandle, String objectInstanceName, boolean managed) throws RTIinternalError {
		if (!objectInstanceName.equals("") && getObjectInstanceByName(objectInstanceName) != null) {
		}

		ObjectClass oc;
		try {
			oc = getObjectClass(classHandle);
		} catch (ObjectClassNotDefined ocnd) {			
			throw new RTIinternalError("addObjectInstance (909028003)"); 
		}
		
		HandleIndex hi = new HandleIndex(federateHandle, oc, objectInstanceHandle, objectInstanceName, managed);
		objectInstances.put(objectInstanceHandle, hi);
		instancesByName.put(objectInstanceName, hi);						
		RtiContext.getInstance().getModelCrc().notifyUpdate(7, hi.getView());
	}

	/**
	 * Removes the instance from both maps and reports the change. It does not tell the federates;
	 * removeInstances adds that step.
	 */
	void removeObjectInstance(HandleIndex hi) {
		objectInstances.remove(hi.getObjectId());
		instancesByName.remove(hi.getObjectName());
		RtiContext.getInstance().getModelCrc().notifyUpdate(8, hi.getView());
	}

	HandleIndex getObjectInstanceByName(String objectInstanceName) {		
		return (HandleIndex)instancesByName.get(objectInstanceName);
	}
	HandleIndex getObjectInstance(Integer objectInstanceHandle) {		
		return (HandleIndex)objectInstances.get(objectInstanceHandle);
	}
	/**
	 * Turns an unknown handle into ObjectInstanceNotKnown.
	 */
	HandleIndex getObjectInstanceOrThrow(Integer objectInstanceHandle) throws ObjectInstanceNotKnown {
		HandleIndex hi = getObjectInstance(objectInstanceHandle);
		if (hi==null) {
			throw new ObjectInstanceNotKnown("Object Not Known (909028004)");
		}
		return hi;
	}

	ObjectClass findObjectClass(String name) {
		return model.lookupObjectClass(name);
	}

	/**
	 * Throws ObjectClassNotDefined when the handle is not in the model.
	 */
	ObjectClass getObjectClass(Integer classHandle) throws ObjectClassNotDefined {
		return model.requireObjectClass(classHandle);
	}

	/**
	 * Same as getObjectInstanceOrThrow but looks the instance up by name.
	 */
	HandleIndex getInstanceByNameOrThrow(String objectInstanceName) throws ObjectInstanceNotKnown {
		HandleIndex hi = getObjectInstanceByName(objectInstanceName);
		if (hi==null) {
			throw new ObjectInstanceNotKnown("Object Not Known (909028005)");
		}
		return hi;
	}

	Iterator objectInstanceIterator() {
		return objectInstances.values().iterator();		
	}

	HandleIndex nextObjectInstance(Iterator it) { 
		return (HandleIndex)it.next();			
	}	

	/**
	 * Collects the matches into a separate set first, because removing from objectInstances while
	 * its iterator is open would break the iteration.
	 */
	void removeFederateInstances(Federate federate) {
		// remove all object instances that belong to the federate
		HashSet hs = new HashSet();
		Iterator it = objectInstanceIterator();
		while (it.hasNext()) {
			HandleIndex hi = nextObjectInstance(it);
			if (hi.isOwnedBy(federate)) {
				hs.add(hi);
			}
		}
		removeInstances(hs);
	}

	/**
	 * For each instance, drops it from both maps, then calls deleteObject with its handle on every
	 * joined federate, the owner included.
	 */
	void removeInstances(HashSet hs) {
		Iterator it = hs.iterator();
		while (it.hasNext()) {
			HandleIndex hi = (HandleIndex)it.next();
			removeObjectInstance(hi);
			Iterator it2 = federateIterator();
			while (it2.hasNext()) {
				nextFederate(it2).deleteObject(hi.getObjectId());
			}
		}				
	}

	/**
	 * A null tag deletes the instance at once through removeObjectInstance. Otherwise the delete
	 * waits in scheduledDeletes until processScheduledDeletes sees a minimum request time later
	 * than the tag. An unknown handle throws before anything is queued. kind is stored only so
	 * cancelScheduledDelete can find the entry.
	 */
	void scheduleDelete(int kind, Integer objectHandle, LogicalTime tag) throws RTIinternalError {
		HandleIndex hi = getObjectInstance(objectHandle);
		if (hi==null) {
			throw new RTIinternalError("Schedule Delete ObjectInstance failed (909028006)");
		}			
		if (tag!=null) {			
			scheduledDeletes.add(new ScheduledDelete(kind, objectHandle, tag));
		} else {
			removeObjectInstance(hi);
		}
	}
	
	/**
	 * Plain holder for one timed delete. It uses identity equality, so each new entry adds a
	 * separate element to the set.
	 */
	static class ScheduledDelete {
		int kind;
		Integer objectId;
		LogicalTime time;
	
		public ScheduledDelete(int k, Integer h, LogicalTime lt) {
			kind = k;
			objectId = h;
			time = lt;
		}
	}
	
	/**
	 * Removes only the first entry with the given kind, in HashSet iteration order, which is not
	 * predictable. When several entries share a kind the rest stay queued, and nothing is reported
	 * when none match.
	 */
	void cancelScheduledDelete(int kind) {
		Iterator it = scheduledDeletes.iterator();
		while (it.hasNext()) {
			ScheduledDelete sd = (ScheduledDelete)it.next(); 
			if (sd.kind==kind) {
				it.remove();
				return;
			}
		}				
	}
	/**
	 * The comparison is strict: a delete tagged 10 runs when the minimum is 10.5 but not when it
	 * is 10. Entries whose instance is already gone are dropped as well. Removal goes through
	 * iterator.remove so the loop can continue over the set.
	 */
	void processScheduledDeletes(LogicalTime minRequestTime) {
		
		// remove the object instances whose scheduled delete time is before the given time
		Iterator it = scheduledDeletes.iterator();
		while (it.hasNext()) {
			ScheduledDelete sd = (ScheduledDelete)it.next(); 
			
			if (sd.time.compareTo(minRequestTime)<0) {
				HandleIndex hi = getObjectInstance(sd.objectId);
				if (hi != null) {
					removeObjectInstance(hi);
				}
				it.remove();
			}
		}		
	}
	
	/**
	 * A label already present returns false and leaves the existing point and the model untouched.
	 */
	boolean addSyncPoint(String name, SyncPoint sp) {		
		if (getSyncPoint(name) != null) {
			return false;
		}			
		syncPoints.put(name, sp);	
		RtiContext.getInstance().getModelCrc().notifyUpdate(10, sp.getSyncPoint());
		return true;
	}	

	/**
	 * Reports the change even when the label was not present; the return value says whether
	 * anything was removed.
	 */
	boolean removeSyncPoint(SyncPoint sp) {
		boolean ret = (syncPoints.remove(sp.getLabel())!=null);
		RtiContext.getInstance().getModelCrc().notifyUpdate(11, sp.getSyncPoint());
		return ret;
	}
	
	SyncPoint getSyncPoint(String label) {		
		return (SyncPoint)syncPoints.get(label);
	}

	Iterator syncPointIterator() {		
		return syncPoints.values().iterator();
	}

	SyncPoint nextSyncPoint(Iterator it) { 
		return (SyncPoint)it.next();			
	}

	/**
	 * Drops every point whose noPendingFederates is true, using the entry iterator's remove so the
	 * scan can continue, and reports each removal.
	 */
	void removeAchievedSyncPoints() {	
		Iterator it = syncPoints.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			SyncPoint sp = (SyncPoint)entry.getValue();
			if (sp.noPendingFederates()) {
				it.remove();
				RtiContext.getInstance().getModelCrc().notifyUpdate(11, sp.getSyncPoint());
			}
		}
	}
	
	/**
	 * Synchronized so two threads never receive the same handle; values start at 100 and go up by
	 * one.
	 */
	synchronized Integer nextHandle() {
		return new Integer(handleCounter++);		
	}

	void setTimeFactory(LogicalTimeFactory factory) {
		timeFactory = factory;
	}

	LogicalTimeFactory getTimeFactory() {
		return timeFactory;
	}

	void setIntervalFactory(LogicalTimeIntervalFactory factory) {
		intervalFactory = factory;
	}

	LogicalTimeIntervalFactory getIntervalFactory() {
		return intervalFactory;
	}

	/**
	 * Daemon thread owned by one FederationExecution. It sleeps until requestWake or the periodic
	 * deadline, then either updates GALT or, if message tracking stays unbalanced for too long,
	 * resets the tracking. As a daemon it does not keep the JVM alive.
	 */
	private static class MessageWatchdog extends Thread {
		private long nextWakeTime;
		private Object wakeLock;
		private boolean stopped;
		private long stuckLimit;
		private final FederationExecution owner;

		MessageWatchdog(FederationExecution fe) {
			owner = fe;
			// Because the deadline starts at Long.MAX_VALUE, the first wait lasts until the first
			// requestWake. The thread is started from a field initializer, so this keeps it from
			// touching the owner before the owner's constructor has created the maps.
			nextWakeTime = Long.MAX_VALUE;
			wakeLock = new Object();
			stopped = false;
			// Milliseconds that must pass since the last balanced check before tracking is reset.
			stuckLimit = 5000L;
			setDaemon(true);
			start();
		}

		/**
		 * Only moves the deadline earlier. With the deadline 800 ms away, requestWake(2) sets it 2
		 * ms ahead and notifies the thread, while requestWake(1500) is ignored.
		 */
		void requestWake(long waitFor) {
			synchronized (wakeLock) {
				long newTime = System.currentTimeMillis() + waitFor;
				if (newTime >= nextWakeTime) {
					return;
				}
				nextWakeTime = newTime;
				wakeLock.notifyAll();
			}
		}

		/**
		 * Sets stopped under the lock and notifies, so a waiting run loop returns promptly and
		 * exits.
		 */
		void shutdown() {
			synchronized (wakeLock) {
				stopped = true;
				wakeLock.notifyAll();
			}
		}

		public synchronized void run() {
			long lastMsgCheckTime = 0;
			int msgCheckCount = 0;
			for (;;) {
				try {
					long waitTime;
					boolean newTimeout = false;

					synchronized (wakeLock) {
						// A non-positive wait means the deadline has already passed, so no wait
						// happens. After waking, the next deadline is set one second ahead, so
						// later rounds run at least once a second even without requests.
						waitTime = nextWakeTime - System.currentTimeMillis();
						if (waitTime > 0) {
							try {
								wakeLock.wait(waitTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// newTimeout is always true at this point, so every round runs a check,
						// whether it woke early or timed out.
						newTimeout = true;
						nextWakeTime = System.currentTimeMillis() + 1000;
					}
					// stopped is checked after the wait, so the notify from shutdown ends the loop
					// before any call into the owner.
					if (stopped) {
						break;
					}

					if (newTimeout) {
						// two reasons to be here -- either we received a wakeup or we timed out
						if (owner.hasPendingMessages()) {
							// Do nothing unless this continues for too long. 
							if (msgCheckCount++ > 50 && System.currentTimeMillis()-lastMsgCheckTime > stuckLimit) {
								System.out.println("Probable error in message tracking. Restarting.");
								owner.resetMessageTracking();
							}
						} else {
							// Balanced tracking: GALT is updated, and the counter and timestamp
							// start a new unbalanced streak from here.
							owner.updateGalt();
							msgCheckCount = 0;
							lastMsgCheckTime = System.currentTimeMillis();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Field initializers run in textual order before the constructor body, so the watchdog thread
	 * starts while later fields such as galtCount and the report nodes are still unset.
	 */
	private MessageWatchdog monitor = new MessageWatchdog(this);
	/**
	 * Counts the updateGalt passes that got past the pending-message check; it is only
	 * incremented.
	 */
	private int galtCount = 0;

	/**
	 * Asks the watchdog for a check about 2 ms from now.
	 */
	synchronized void wakeMonitor() {
		monitor.requestWake(2);
	}
	
	/**
	 * Skips the pass while any message id is unmatched, so GALTs are computed only from settled
	 * state. For each time-regulating federate, a changed GALT is stored with setLbts and sent
	 * with centralFederate.updateGalt; a send failure is logged and the loop continues. Due
	 * scheduled deletes are processed last, using the earliest non-final federate time.
	 */
	synchronized void updateGalt() {
		if (hasPendingMessages()) {
			// Do not update GALTs while any sent or received message is still unmatched. 
			return;
		}
		
		++galtCount;

		Iterator fedIt = federateIterator();
		while (fedIt.hasNext()) {
			Federate f = nextFederate(fedIt);

			if (f.isTimeRegulating()) {
				LogicalTime newGALT = computeFederateGalt(f);

				if (!newGALT.equals(f.getLbts())) {
					// A decrease is printed as an RTIinternalError stack trace but is still
					// applied. No warning is printed when the previous value is final.
					if (!f.getLbts().isFinal() && newGALT.compareTo(f.getLbts())<0 ) {
						Exception ex = new RTIinternalError("GALT moving backwards (909045001)");
						ex.fillInStackTrace();
						ex.printStackTrace();
					}
					f.setLbts(newGALT);
					try {
						f.centralFederate.updateGalt(newGALT);
					} catch (RTIinternalError rie) {
						RTI.logLine("Comm error in sendNewGALT");
					}
				}
			}
		}

		// remove the scheduled object instance deletes that are due
		LogicalTime minimumRequest = computeMinimumRequestTime();
		processScheduledDeletes(minimumRequest);
	}
	
	/**
	 * Example: other federates B (regulating, constrained, mnet 10) and C (regulating,
	 * constrained, mnet 12, soft) give center 10 and set otherTimeRequesting. If f is constrained
	 * with mnet 8, center becomes 8 plus epsilon; if f's lbts is 9, the result is 9.
	 */
	LogicalTime computeFederateGalt(Federate f) {
		
		// GALT of a federate is the minimum of the lower bounds of the other regulating, constrained federates
		LogicalTime center = getTimeFactory().makeFinal(); 

		boolean otherTimeRequesting = false;			
		Iterator it = federateIterator();
		while (it.hasNext()) {
			Federate f2 = nextFederate(it);

			if (f2.isTimeRegulating() && f!=f2 && f2.isTimeConstrained()) {
				if (f2.getMnet().compareTo(center)<0) {
					center = f2.getMnet();
				}

				if (f2.isSoftMnet()) {
					otherTimeRequesting = true;
				}
			}
		}

		// Used only when another counted federate has a soft mnet and f's own mnet lies below the
		// minimum; f's time plus epsilon then replaces the minimum.
		if (otherTimeRequesting && f.isTimeConstrained() && f.getMnet().compareTo(center)<0) {
			try {
				center = f.getMnet().add(intervalFactory.makeEpsilon());
			} catch (IllegalTimeArithmetic ita) {
				ita.printStackTrace();
			}
		}

		// The result is never below f's current non-final lbts.
		if (!f.getLbts().isFinal() && center.compareTo(f.getLbts()) < 0) {
			center = f.getLbts();
		}

		return center;
	}

	/**
	 * Ignores federates whose time is final. The result is the final time if all federate times
	 * are final or no federate has joined.
	 */
	synchronized LogicalTime computeMinimumRequestTime() {
		LogicalTime min = getTimeFactory().makeFinal();
		Iterator it = federateIterator();
		while (it.hasNext()) {
			Federate f = nextFederate(it);
			LogicalTime lt = f.getFederateTime();
			if (!lt.isFinal() && (lt.compareTo(min)<0)) {
				min = lt;
			}
		}
		return min;
	}

	/**
	 * Starts from the initial time and ignores final lbts values, so with no federates, or only
	 * final ones, it returns the initial time.
	 */
	synchronized LogicalTime computeMaximumTime() {
		LogicalTime max = getTimeFactory().makeInitial();
		Iterator it = federateIterator();
		while (it.hasNext()) {
			Federate f = nextFederate(it);
			LogicalTime lt = f.getLbts();
			if (!lt.isFinal() && lt.compareTo(max)>0) {
				max = lt;
			}
		}
		return max;
	}

	/**
	 * Does nothing unless running. It counts the time-constrained federates and, only when that
	 * count is zero, calls initiateFederateSave on every federate with the current save name and a
	 * null time. With no federates the count is zero, but the second loop has nothing to visit.
	 */
	void grantPending() throws RTIinternalError {
		if (!isRunning()) {
			return;
		}	

		int waitingCount = 0;
		Iterator fedIt = federateIterator();
		while (fedIt.hasNext()) {
			if (nextFederate(fedIt).isTimeConstrained()) {
				waitingCount++;
			}
		}
		
		if (waitingCount==0) {						
			fedIt = federateIterator(); 
			while (fedIt.hasNext()) {
				Federate f = nextFederate(fedIt);
				f.initiateFederateSave(getSaveName(), (LogicalTime) null);						
			}
		}
	}

	/**
	 * Compares the two federate-type multisets. For example, saved types {X, X, Y} against joined
	 * {X, Y, Y} have equal sizes, but X occurs twice on one side and once on the other, so the
	 * result is false. Each side is tallied into parallel name and count arrays.
	 */
	boolean matchesFederateTypes(HashMap otherFederateTypes) {
		if (federates.size() != otherFederateTypes.size()) {
			return false;
		}

		// make an array of all the different federate types in otherFederateTypes along with the number of occurrences to corresponding type
		// and make an array of all the different federate types in the current federationExecution along with the number of occurrences to corresponding type. 
		int numFederates = otherFederateTypes.size();
		String[] restoreTypes = new String[numFederates];
		int[] occurrenceRestoreTypes = new int[numFederates];
		int numRestoreTypes = 0;

		Iterator federateTypeIt = otherFederateTypes.values().iterator();
		while (federateTypeIt.hasNext()) {
			// Values of the other map are cast to Federate, so it must hold Federate values, like
			// the map that saveFederation writes.
			Federate f = (Federate) federateTypeIt.next();
			String type = f.getFederateType();
			
			boolean unique = true;
			int i = 0;
			while (i<numRestoreTypes && unique) {
				if (restoreTypes[i].equals(type)) {
					unique = false;
					++occurrenceRestoreTypes[i];
				} else {
					++i;
				}
			}
			// i reaches numRestoreTypes only when no match was found, because a match sets unique
			// to false before i is incremented.
			if (i==numRestoreTypes) {
				restoreTypes[numRestoreTypes] = type;
				occurrenceRestoreTypes[numRestoreTypes] = 1;
				++numRestoreTypes;
			}			
		}

		String[] types = new String[numFederates];
		int[] occurrenceTypes = new int[numFederates];
		int numTypes = 0;

		Iterator fedIt = federateIterator();
		while (fedIt.hasNext()) {
			Federate f = (Federate)fedIt.next();
			String type = f.getFederateType();
			
			boolean unique = true;
			int i = 0;
			while (i<numTypes && unique) {
				if (types[i].equals(type)) {
					unique = false;
					++occurrenceTypes[i];
				} else {
					++i;
				}
			}
			if (i==numTypes) {
				types[numTypes] = type;
				occurrenceTypes[numTypes] = 1;
				++numTypes;
			}			
		}

		// check that all the federate types of the current federationExecution correspond to the occurrences of the federate types in the saved federationExecution
		boolean sameOccurrences = true;
		// Both sides have the same number of federates, so checking that each joined type occurs
		// equally often on the saved side proves the two multisets equal. Setting i and j to their
		// limits ends both loops at the first mismatch.
		for (int i = 0; i<numTypes; ++i) {
			boolean found = false;
			for (int j = 0; j<numRestoreTypes; ++j) {
				if (types[i].equals(restoreTypes[j])) {
					found = true;
					if (occurrenceTypes[i] != occurrenceRestoreTypes[j]) {
						sameOccurrences = false;
						i = numTypes;
						j = numRestoreTypes;
					}
				}
			}
			if (!found) {
				sameOccurrences = false;
			}
		}																				
		return sameOccurrences;
	}
	
	
	/**
	 * Builds root/saveFolder/federationName/label, where root is the RTI_SAVE_PATH property or
	 * else user.dir. For example, /data, saves, Fed and s1 give /data/saves/Fed/s1/CRC.out. The
	 * containment check runs before mkdirs creates the directories.
	 */
	File getSaveFile(String label) {
		
		String rootDir = System.getProperty("RTI_SAVE_PATH", System.getProperty("user.dir") );
		String baseDir = rootDir + fileSeparator + getSaveFolder();
		String dirAndFile = baseDir + fileSeparator + federationName + fileSeparator + label;
		requireInsideFolder(baseDir, dirAndFile);
		new File(dirAndFile).mkdirs();

		String crcFile = dirAndFile + fileSeparator + "CRC.out";						
		return new File(crcFile);
	}

	private static void requireInsideFolder(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			// Appending the separator stops a sibling folder such as saves2 from passing as inside
			// saves.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			// The canonical form resolves ".." and links, so a label that climbs above the base
			// directory fails the startsWith test and throws IllegalArgumentException.
			String target = new File(path).getCanonicalPath();
			if (!target.startsWith(prefix)) {
				throw new IllegalArgumentException("Save path outside save folder: " + path);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot resolve save path: " + path);
		}
	}
	
	/**
	 * Returns an empty string when the checks pass, and a message naming the file otherwise. It
	 * reads only the header written by saveFederation: the label marker and the federates map.
	 * federateTypes keeps the map it read even when the types do not match. Exceptions other than
	 * FileNotFoundException are printed, and the method then returns the empty string.
	 */
	String checkSaveFile(String label) {
		File saveFile = getSaveFile(label);
		
		try {				
			ObjectInputStream crcIs = new ObjectInputStream(new FileInputStream(saveFile));
			String lab =  ((String) crcIs.readObject());

			// The marker must equal label + "_CRC_information", exactly as saveFederation writes
			// it, so a file saved under another label is rejected.
			if (!lab.equals(label+"_CRC_information")) {
				crcIs.close();
				return "File contents is not a saved federation in file:"+saveFile;
			}

			federateTypes = (HashMap) crcIs.readObject();
			if (!matchesFederateTypes(federateTypes)) {
				crcIs.close();
				return "Joined federate types and saved federate types does not corresponds to each other in file:"+saveFile;
			}

			crcIs.close();

		} catch (FileNotFoundException fne ) {
			return "Restore file not found:"+saveFile;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return "";
	}

	/**
	 * Reads the fields in the same order saveFederation writes them, so any change to one sequence
	 * must be made in the other. The type check runs before any field is replaced, so a mismatch
	 * leaves the state untouched. An exception after the federates map is installed leaves the
	 * earlier fields replaced and the later ones unchanged, and the method returns false.
	 */
	boolean loadFederation(String label) {
		File saveFile = getSaveFile(label);		
		try {	
			ObjectInputStream is = new ObjectInputStream(new FileInputStream(saveFile));
			// Skips the label marker without checking it; checkSaveFile performs that check.
			is.readObject();

			HashMap fedImage = (HashMap) is.readObject();			 
			if (!matchesFederateTypes(fedImage)) {
				is.close();
				return false;						
			}
			this.federates = fedImage;

			federationName = (String) is.readObject();
			saveFolder = (String) is.readObject();
			fddFileName = (String) is.readObject();
			federateNames = (HashSet) is.readObject();

			objectInstances = (HashMap) is.readObject();
			instancesByName = (HashMap) is.readObject();
			syncPoints = (HashMap) is.readObject();
			// The counters are restored so that new federate ids and handles continue after the
			// saved ones.
			federateIdCounter = is.readInt();
			handleCounter = is.readInt();
			model = (RtiModelState)is.readObject();
			receivedNotSent = (HashSet)is.readObject();
			sentNotReceived = (HashSet)is.readObject();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}	
	
	/**
	 * Writes to the file for the current saveName in the order loadFederation expects. On any
	 * exception the trace is printed, and in every case saveName ends up empty.
	 */
	void saveFederation() {
		File saveFile = getSaveFile(saveName);
		try {	
			ObjectOutputStream os =	new ObjectOutputStream(new FileOutputStream(saveFile));
			os.writeObject(saveName + "_CRC_information");
			
			os.writeObject(federates);
			os.writeObject(federationName);
			os.writeObject(saveFolder);
			os.writeObject(fddFileName);
			os.writeObject(federateNames);

			os.writeObject(objectInstances);
			os.writeObject(instancesByName);
			os.writeObject(syncPoints);
			os.writeInt(federateIdCounter);
			os.writeInt(handleCounter);
			os.writeObject(model);
			os.writeObject(receivedNotSent);
			os.writeObject(sentNotReceived);
			os.close();
			
		} catch (Exception ex) {
			saveName = "";
			ex.printStackTrace();
		}
		setSaveName("");				
	}

	/**
	 * Pairs each id with its opposite record. recordSent(7) with both sets empty puts 7 in
	 * sentNotReceived, and recordReceived(7) then removes it, leaving both sets empty. A receive
	 * that comes first waits in receivedNotSent until the matching send. Because these are sets, a
	 * second unmatched send of the same id is absorbed.
	 */
	synchronized void recordSent(long messageId) {
		Long lm = new Long(messageId);
		if (!receivedNotSent.remove(lm)) {
			sentNotReceived.add(lm);
		}
	}

	synchronized void recordReceived(long messageId) {
		Long lm = new Long(messageId);
		if (!sentNotReceived.remove(lm)) {
			receivedNotSent.add(lm);
		}
	}

	/**
	 * True while any id is unmatched in either direction. Both updateGalt and the watchdog use it.
	 */
	synchronized boolean hasPendingMessages() {	
		return !receivedNotSent.isEmpty() || !sentNotReceived.isEmpty();
	}

	/**
	 * Clears both sets and wakes the watchdog, so a GALT update follows in about 2 ms.
	 */
	synchronized void resetMessageTracking() {
		receivedNotSent.clear();
		sentNotReceived.clear();
		wakeMonitor();
	}
	
	/**
	 * Debug dump to standard output, with each nested level indented by two more spaces. Classes
	 * whose getCreated() is true are left out.
	 */
	void printState(String ind) {
		System.out.println(ind+"Federation: "+federationName);

		System.out.println(ind+"Messages sent but not received: "+sentNotReceived);
		System.out.println(ind+"Messages received but not sent: "+receivedNotSent);

		System.out.println(ind+"Federation classes");
		Iterator it = model.objectClassIterator();
		while (it.hasNext()) {
			ObjectClass oc = model.nextObjectClass(it);
			if (!oc.getCreated()) {
				oc.printHierarchy(ind+"  ");
			}
		}

		System.out.println(ind+"Federation objects");
		Iterator instanceIt = objectInstanceIterator();
		while (instanceIt.hasNext()) {
			nextObjectInstance(instanceIt).dump(ind+"  ");
		}

		System.out.println(ind+"Federates");
		Iterator fedIt = federateIterator();
		while (fedIt.hasNext()) {
			nextFederate(fedIt).printState(ind+"  ");
		}

		System.out.println(ind+"Syncpoints");
		Iterator syncPointIt = syncPointIterator();
		while (syncPointIt.hasNext()) {
			nextSyncPoint(syncPointIt).dump(ind+"  ");
		}
	}
	
	/**
	 * Children are selected by the keys "1", "2" and "3" that getItems lists. Any other label,
	 * including the empty key of the name row, returns null.
	 */
	public ReportNode withName(String label)
	{
		if (label.equalsIgnoreCase("1")) return federatesNode;
		if (label.equalsIgnoreCase("2")) return instancesNode;
		if (label.equalsIgnoreCase("3")) return syncPointsNode;
		return null;
	}
	
	/**
	 * The first row carries the federation name under an empty key; the other rows are links whose
	 * keys withName resolves.
	 */
	public List getItems()
	{
		List rows = new ArrayList();
		rows.add(new StringPair("","name = "+this.federationName));
		rows.add(new StringPair("1","<federates>"));
		rows.add(new StringPair("2","<instances>"));
		rows.add(new StringPair("3","<syncpoints>"));
		return rows;
	}	
	public String getName()
	{ 
		return this.getFederationName();
	}
	
	/**
	 * Leaf node with one row per federate, keyed by federate id. withName returns null, so there
	 * is no deeper navigation.
	 */
	ReportNode federatesNode = new ReportNode()
	{
		public ReportNode withName(String label)
		{
			return null;
		}
	
		public List getItems()
		{
			List rows = new ArrayList();
			Iterator i = federateIterator();
			while (i.hasNext())
			{
				Federate f = nextFederate(i);
				StringPair sp = new StringPair(f.getFederateId().toString(),"<federate>");
				rows.add(sp);
			}
			return rows;
		}
		
		public String getName()
		{ 
			return "federates";
		}
	};
	
	ReportNode syncPointsNode = new ReportNode()
	{
		public ReportNode withName(String label)
		{
			return null;
		}
	
		// Rows are numbered from 1 in HashMap iteration order, so a number identifies a sync point
		// only until the map changes, and withName does not resolve these numbers.
		public List getItems()
		{
			List rows = new ArrayList();		
			int i=1;
			Iterator it = syncPointIterator();
			while (it.hasNext())
			{			
				SyncPoint rti = nextSyncPoint(it);
				StringPair sp = new StringPair(Integer.toString(i),rti.getLabel());
				rows.add(sp);
				++i;
			}
			return rows;
		}
		
		public String getName()
		{ 
			return "syncpoints";
		}
	};
	
	ReportNode instancesNode = new ReportNode()
	{
		public ReportNode withName(String label)
		{
			return null;
		}
	
		// Numbers instances from 1 in map iteration order and shows each instance's name. Like the
		// other child nodes, it has no deeper levels.
		public List getItems()
		{			
			List rows = new ArrayList();
			int i=1;
			Iterator it = objectInstanceIterator();
			while (it.hasNext())
			{
				HandleIndex hi = nextObjectInstance(it);
				StringPair sp = new StringPair(Integer.toString(i),hi.getObjectName());
				rows.add(sp);
				++i;
			}
			return rows;
		}
		
		public String getName()
		{ 
			return "instances";
		}
	};
}
