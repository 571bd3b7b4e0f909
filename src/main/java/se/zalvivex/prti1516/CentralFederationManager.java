/*
 * Manages the lifecycle of federation executions held in the shared RtiContext. It creates them
 * from FDD bytes, joins and resigns federates, handles synchronization points and runs the counted
 * handshakes of save and restore. Public entry points synchronize on this manager, and
 * joinFederation also locks the federation while it writes the join reply. A join streams a fixed
 * sequence to the joiner's socket: its id, the model state bytes, the save folder, the FDD file
 * name, the encoded GALT, the start time, then the other federates. tick, pauseFederation,
 * resumeFederation and federateRestoreComplete each bump a per-federation counter and act only
 * when it equals the joined federate count.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SynchronizationPointFailureReason;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.zalvivex.prti1516.net.Connection;

class CentralFederationManager {
   /**
    * Sent to each joining federate as a long; it stays zero when the no-argument constructor is
    * used.
    */
   private long startTime;

   CentralFederationManager(long startTime) {
      this.startTime = startTime;
   }

   CentralFederationManager() {
   }

   /**
    * Rejects a name already in the context, loads the FDD bytes into the new federation's model
    * and validates it. It then registers the federation and derives its save folder from the FDD
    * file name. A failure while loading that is not ErrorReadingFDD is printed and turned into
    * ErrorReadingFDD, while ErrorReadingFDD itself is rethrown unchanged.
    */
   synchronized void createFederation(String name, URL fddUrl, byte[] fddData)
         throws FederationExecutionAlreadyExists, ErrorReadingFDD, RTIinternalError {
      RTI.logLine("CentralFederationManager.createFederationExecution: " + name + ", " + fddUrl);
      if (RtiContext.getInstance().findFederation(name) != null) {
         throw new FederationExecutionAlreadyExists("Federation Execution Already Exists (909146001)");
      }
      FederationExecution federation = new FederationExecution(name);
      try {
         RtiModelState rti = federation.getModelTypes();
         // joinFederation later sends this model's getState bytes to every joining federate.
         rti.setState(fddData);
         FddModelLoader model = new FddModelLoader();
         model.loadModel(fddData, federation.getModelTypes());
      } catch (ErrorReadingFDD fdd) {
         throw fdd;
      } catch (Exception e) {
         e.printStackTrace();
         throw new ErrorReadingFDD("Unable to read FDD (909146002)");
      }
      // Runs before addFederation, so if validation throws, the federation is never registered in
      // the context.
      federation.validateFddSchema();
      RtiContext.getInstance().addFederation(name, federation);
      // File.getName keeps only the last path segment of the URL path, so for a URL ending in
      // /fdd/Sim.v2.xml the stored file name is Sim.v2.xml.
      String fname = new File(fddUrl.getFile()).getName();
      federation.setFddFileName(fname);
      // Example: for Sim.v2.xml, lastIndexOf('.') gives 6 and the save folder becomes Sim.v2. A
      // name with no dot, or whose only dot is at index 0, is used whole.
      int ak = fname.lastIndexOf("/");
      int pt = fname.lastIndexOf(".");
      if (ak > 0) {
         if (pt > 0) {
            federation.setSaveFolder(fname.substring(ak + 1, pt));
         } else {
            federation.setSaveFolder(fname.substring(ak + 1));
         }
      } else if (pt > 0) {
         federation.setSaveFolder(fname.substring(0, pt));
      } else {
         federation.setSaveFolder(fname);
      }
      // Every federation gets one built-in instance with id 1 of this manager class, so the loaded
      // FDD must define HLAobjectRoot.HLAmanager.HLAfederation.
      ObjectClass objectClass = federation.findObjectClass("HLAobjectRoot.HLAmanager.HLAfederation");
      federation.addObjectInstance(new Integer(1), objectClass.getClassHandle(), new Integer(1), "HLA-Manager.Federation", true);
   }

   synchronized boolean federationExists(String name) throws RTIinternalError {
      return RtiContext.getInstance().findFederation(name) != null;
   }

   /**
    * Refuses joins while a save (async flag) or a restore (paused) is in progress, and checks the
    * requested time and interval classes. It then registers the federate and streams the join
    * reply. Each failed write removes the federate again and throws RTIinternalError, so a failed
    * join leaves the member list as it was.
    */
   synchronized Federate joinFederation(String federateName, String federationName, String logicalTimeImplementationName, String lookaheadTimeImplementationName, String federateType, InetAddress address, int port, DataOutputStream sock, Connection connection)
         throws FederationExecutionDoesNotExist, SaveInProgress, RestoreInProgress, RTIinternalError {
      FederationExecution federation = RtiContext.getInstance().getFederation(federationName);
      if (federation.isAsyncFlag()) {
         throw new SaveInProgress("Save is in progress (909146007)");
      }
      if (federation.isPaused()) {
         throw new RestoreInProgress("Restore is in progress (909146008)");
      }
      Integer federateId = federation.nextFederateId();
      RTI.logLine("CentralFederationManager.joinFederationExecution: id=" + federateId + ", Best Effort port=" + port);
      try {
         Class timeClass = Class.forName(logicalTimeImplementationName);
         // The first joiner fixes the factory classes; later joiners must name exactly the same
         // class, compared by Class equality, so a subclass is rejected.
         if (federation.getTimeFactory() != null && !timeClass.equals(federation.getTimeFactory().getClass())) {
            throw new RTIinternalError("Unable to join federation, time classes don't match (909146009)");
         }
         // Each successful join replaces the factory with a fresh instance of the same class.
         federation.setTimeFactory((LogicalTimeFactory) timeClass.newInstance());

         Class intervalClass = Class.forName(lookaheadTimeImplementationName);
         if (federation.getIntervalFactory() != null && !intervalClass.equals(federation.getIntervalFactory().getClass())) {
            throw new RTIinternalError("Unable to join federation, interval classes don't match (909146009)");
         }
         federation.setIntervalFactory((LogicalTimeIntervalFactory) intervalClass.newInstance());

      } catch (ClassNotFoundException e) {
         e.printStackTrace();
         throw new RTIinternalError("Unable to join federation, cannot find time classes (909146009)");
      } catch (InstantiationException e) {
         e.printStackTrace();
         throw new RTIinternalError("Unable to join federation, cannot instantiate time classes (909146009)");
      } catch (IllegalAccessException e) {
         e.printStackTrace();
         throw new RTIinternalError("Unable to join federation, Cannot access time classes (909146009)");
      }
      Federate federate = new Federate(federateName, federateType, address, port, connection);
      federate.setFederateId(federateId);
      federate.federation = federation;
      federate.initializeTimes();
      // Locking the federation keeps its member and sync point lists stable, against other code
      // that locks it, while the reply is built.
      synchronized (federation) {
         federation.addFederate(federateId, federate);
         RtiModelState state = federation.getModelTypes();
         byte[] data = state.getState();
         try {
            // The receiving side must read the fields in exactly this order: id, state length,
            // state bytes, save folder, FDD file name.
            sock.writeInt(federateId.intValue());
            sock.writeInt(data.length);
            sock.write(data);
            sock.writeUTF(federation.getSaveFolder());
            sock.writeUTF(federation.getFddFileName());
         } catch (IOException e) {
            federation.removeFederate(federate);
            throw new RTIinternalError("Unable to join federation, error when distributing FED information (909146009)");
         }
         // Set before the GALT and sync point steps; registerSyncPoint and the restore loops act
         // only on initialized federates.
         federate.setInitialized(true);
         LogicalTime galt = federation.computeFederateGalt(federate);
         // The GALT is sent length-prefixed: its encodedLength as an int, then the encoded bytes.
         byte[] buf = new byte[galt.encodedLength()];
         galt.encode(buf, 0);
         try {
            sock.writeInt(buf.length);
            sock.write(buf);
         } catch (IOException e) {
            federation.removeFederate(federate);
            throw new RTIinternalError("Unable to join federation, error when distribution GALT (909146010)");
         }
         try {
            sock.writeLong(startTime);
         } catch (IOException e) {
            federation.removeFederate(federate);
            throw new RTIinternalError("Unable to join federation, error when distribution RTIstartTime (909146011)");
         }
         try {
            // The count excludes the joiner, which is already added. With three members the joiner
            // reads 2, then two records of type, id, federation name, host address and port.
            sock.writeInt(federation.federateCount() - 1);
            for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
               Federate fed = federation.nextFederate(it);
               if (!federateId.equals(fed.getFederateId())) {
                  sock.writeUTF(fed.getFederateType());
                  sock.writeInt(fed.getFederateId().intValue());
                  sock.writeUTF(fed.getFederationName());
                  sock.writeUTF(fed.getAddress().getHostAddress());
                  sock.writeInt(fed.getPort());
               }
            }
         } catch (IOException e) {
            federation.removeFederate(federate);
            throw new RTIinternalError("Unable to join federation, error when distribution information about other joined federates (909146012)");
         }
         // Broadcast points created with an empty federate set also wait for federates that join
         // later.
         for (Iterator it = federation.syncPointIterator(); it.hasNext(); ) {
            SyncPoint syncPoint = federation.nextSyncPoint(it);
            if (syncPoint.isBroadcast()) {
               syncPoint.registerFederate(federate);
            }
         }
         return federate;
      }
   }

   /**
    * For each object instance, this collects the attributes whose getHandle() equals the
    * federate's id and hands them to ownership.resignAttributes. Instances with no match are
    * skipped.
    */
   void releaseAttributes(Federate federate) throws RTIinternalError {
      FederationExecution federation = federate.federation;
      Integer federateId = federate.getFederateId();
      for (Iterator it1 = federation.objectInstanceIterator(); it1.hasNext(); ) {
         HandleIndex instance = federation.nextObjectInstance(it1);
         // A fresh set for each instance, so each resignAttributes call carries only that
         // instance's matches.
         AttributeHandleSetImpl handles = new AttributeHandleSetImpl();
         for (Iterator it = instance.attributeValues(); it.hasNext(); ) {
            HandleState attribute = instance.nextAttribute(it);
            if (attribute.getHandle().equals(federateId)) {
               handles.addHandle(attribute);
            }
         }
         if (!handles.isEmpty()) {
            RtiContext.getInstance().ownership.resignAttributes(instance.getObjectId(), handles, federate);
         }
      }
   }

   /**
    * Removes the federate and applies the resign action. It then drops the federate from sync
    * points, queued attribute events, class publications and the published instances it owns. A
    * save or restore the federate was part of is reported on its behalf, so the counted handshakes
    * can still complete without it.
    */
   synchronized void resignFederation(ResignAction resignAction, Federate federate) throws RTIinternalError {
      RTI.logLine("CentralFederationManager.resignFederationExecution: " + federate);

      // check for errors
      if (federate == null) {
         throw new RTIinternalError("Federate Not Execution Member (909146013)");
      }

      FederationExecution federation = federate.federation;

      // clean up state
      federation.removeFederate(federate);
      federate.setInitialized(false);

      // take action
      if (resignAction == ResignAction.DELETE_OBJECTS) {
         // delete this federate's instances
         federation.removeFederateInstances(federate);
      } else if (resignAction == ResignAction.UNCONDITIONALLY_DIVEST_ATTRIBUTES) {
         // divest attributes
         releaseAttributes(federate);
      } else if (resignAction == ResignAction.DELETE_OBJECTS_THEN_DIVEST ||
            resignAction == ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST) {
         // delete this federate's instances, then divest attributes
         federation.removeFederateInstances(federate);
         releaseAttributes(federate);
      }

      // A resign action matched by none of the branches above neither deletes nor divests; the
      // cleanup below runs for every action.
      for (Iterator it = federation.syncPointIterator(); it.hasNext(); ) {
         SyncPoint syncPoint = federation.nextSyncPoint(it);
         syncPoint.removeFederate(federate);
      }

      // Runs after the federate has left every sync point, which can complete points that were
      // waiting only on it.
      federation.removeAchievedSyncPoints();

      for (Iterator it = federation.objectInstanceIterator(); it.hasNext(); ) {
         HandleIndex instance = federation.nextObjectInstance(it);
         for (Iterator it2 = instance.attributeValues(); it2.hasNext(); ) {
            HandleState attribute = instance.nextAttribute(it2);
            attribute.removeEvent(federate);
         }
      }
      RtiModelState rti = federation.getModelTypes();
      for (Iterator it = rti.objectClassIterator(); it.hasNext(); ) {
         ObjectClass oc = rti.nextObjectClass(it);
         oc.unpublishFederate(federate.getFederateId());
      }

      // Matches are collected first and removed afterwards, so the instance collection is not
      // changed while it is iterated.
      HashSet instances = new HashSet();
      for (Iterator it = federation.objectInstanceIterator(); it.hasNext(); ) {
         HandleIndex instance = federation.nextObjectInstance(it);
         if (instance.isPublished() && instance.getOwnerHandle().equals(federate.getFederateId())) {
            instances.add(instance);
         }
      }
      federation.removeInstances(instances);

      // The federate is already removed, so federateCount is one lower and the pending and
      // newCount thresholds checked by these calls match the remaining members.
      if (federate.isSaving()) {
         pauseFederation(false, federate);
      }
      if (federate.isRestoring()) {
         federateRestoreComplete(false, federate);
      }
      federation.wakeMonitor();
   }

   /**
    * Only a federation with no joined federates can be destroyed; it is removed from the context
    * before destroy is called on it.
    */
   synchronized void destroyFederation(String name) throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
      FederationExecution ex = RtiContext.getInstance().findFederation(name);
      if (ex == null) {
         throw new FederationExecutionDoesNotExist("Federation Execution Does Not Exist (909146015)");
      }
      if (ex.federateCount() != 0) {
         throw new FederatesCurrentlyJoined("Federates Currently Joined (909146016)");
      }
      RtiContext.getInstance().removeFederation(ex);
      ex.destroy();
   }

   /**
    * Checks every listed federate id and the label's uniqueness before creating anything,
    * reporting a failure reason to the registering federate instead of throwing. Once the point is
    * added, the registering federate is told with a null reason. A null or empty federate array
    * makes a broadcast point that registers every initialized federate.
    */
   synchronized void registerSyncPoint(String label, byte[] tag, Integer[] federates, Federate from) throws RTIinternalError, FederateInternalError {
      FederationExecution federation = from.federation;
      // A null federate array is treated the same as an empty one.
      int length = (federates != null) ? federates.length : 0;
      for (int i = 0; i < length; ++i) {
         if (federation.getFederate(federates[i]) == null) {
            RTI.logLine("registerFederationSynchronizationPoint: Invalid federate id " + federates[i] + " in federate set");
            from.reportSyncPointFailure(label, SynchronizationPointFailureReason.SYNCHRONIZATION_SET_MEMBER_NOT_JOINED);
            return;
         }
      }
      if (federation.getSyncPoint(label) != null) {
         from.reportSyncPointFailure(label, SynchronizationPointFailureReason.SYNCHRONIZATION_POINT_LABEL_NOT_UNIQUE);
         return;
      }
      boolean broadcast = false;
      if (length == 0) {
         broadcast = true;
      }
      SyncPoint syncPoint = new SyncPoint(label, tag, broadcast);
      federation.addSyncPoint(label, syncPoint);
      from.reportSyncPointFailure(label, (SynchronizationPointFailureReason) null);
      if (length == 0) {
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            if (federate.isInitialized()) {
               syncPoint.registerFederate(federate);
            }
         }
      } else {
         for (int i = 0; i < length; ++i) {
            syncPoint.registerFederate(federation.getFederate(federates[i]));
         }
      }
   }

   /**
    * An unknown label throws. The point is removed once no federate is pending, so its label can
    * then be registered again.
    */
   synchronized void syncPointAchieved(String label, Federate from) throws RTIinternalError {
      FederationExecution federation = from.federation;
      SyncPoint syncPoint = federation.getSyncPoint(label);
      if (syncPoint == null) {
         throw new RTIinternalError("Synchronization Point Label not registred (909146017)");
      }
      syncPoint.markAchieved(from);
      if (syncPoint.noPendingFederates()) {
         federation.removeSyncPoint(syncPoint);
      }
   }

   /**
    * Starts the save and tells federates to begin it. With at least one time-constrained federate,
    * only those are told, at logicalTime. With none, every federate is told with a null time.
    * Example: with A constrained and B not, only A initiates now; checkTimeAdvance later asks B.
    */
   synchronized void updateTimeState(String saveName, LogicalTime logicalTime, Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.startFederation(saveName, logicalTime);
      int tcCount = 0;
      for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
         Federate f = federation.nextFederate(it);
         if (f.isTimeConstrained()) {
            tcCount += 1;
         }
      }
      LogicalTime cfd = ((tcCount == 0) ? null : logicalTime);
      for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
         Federate fed = federation.nextFederate(it);
         if (fed.isTimeConstrained() || cfd == null) {
            fed.initiateFederateSave(saveName, cfd);
         }
      }
   }

   /**
    * Each call counts one time advance. When the count equals the number of time-constrained
    * federates and a current time is set, every unconstrained federate is asked to save under the
    * stored save name. The test is for equality, so calls past that count trigger nothing.
    */
   synchronized void checkTimeAdvance(Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.incrementTimeAdvance();
      int tc = 0;
      for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
         Federate f = federation.nextFederate(it);
         if (f.isTimeConstrained()) {
            tc += 1;
         }
      }
      if (federation.getTimeAdvance() == tc) {
         if (federation.getCurrentTime() != null) {
            for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
               Federate f = federation.nextFederate(it);
               if (!f.isTimeConstrained()) {
                  f.requestFederationSave(federation.getSaveName());
               }
            }
         }
      }
   }

   /**
    * Sets the async flag, which makes joinFederation refuse joins. Once as many requests as there
    * are federates have arrived, the federation is saved and the counter is reset. Example: with
    * three federates, the third tick saves.
    */
   synchronized void tick(Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.setAsyncFlag(true);
      federation.incrementRequests();
      if (federation.getRequests() == federation.federateCount()) {
         federation.saveFederation();
         federation.resetRequests();
      }
   }

   /**
    * Acts only when the pending count equals the federate count: each federate saves its LRC
    * information and the counter restarts at zero.
    */
   synchronized void finishSaveIfComplete(FederationExecution federation) throws RTIinternalError {
      if (federation.getPending() == federation.federateCount()) {
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            federate.saveLrcInformation();
         }
         federation.resetPending();
      }
   }

   /**
    * A non-sync pause, as resignFederation issues, clears the federation's time-constrained flag,
    * which resumeFederation later passes to federationSaved.
    */
   synchronized void pauseFederation(boolean syncMode, Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.incrementPending();
      sender.clearSaving();
      if (!syncMode) {
         federation.setTimeConstrained(false);
      }
      finishSaveIfComplete(federation);
   }

   /**
    * After every federate has reported a delivery, each one gets federationSaved with the
    * federation's time-constrained flag, and the async flag is cleared, reopening joins.
    */
   synchronized void resumeFederation(Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.incrementDeliveries();
      if (federation.getDeliveries() == federation.federateCount()) {
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            federate.federationSaved(federation.isTimeConstrained());
            federation.setAsyncFlag(false);
         }
         federation.resetDeliveries();
      }
   }

   /**
    * Gives each saved federate entry's id, as pendingId, to one current federate of the same type
    * that has no regulating-pending mark yet. The first free match wins and the mark stops a
    * federate from being matched twice. So with two saved and two current federates of one type,
    * each current federate gets a different saved id.
    */
   void assignFederateIds(FederationExecution federation) {
      for (Iterator it = federation.getFederateTypes().values().iterator(); it.hasNext(); ) {
         Federate fp = (Federate) it.next();
         String fedType = fp.getFederateType();
         for (Iterator it2 = federation.federateIterator(); it2.hasNext(); ) {
            Federate cf = federation.nextFederate(it2);
            if (!cf.isRegulatingPending() && fedType.equals(cf.getFederateType())) {
               cf.setPendingId(fp.getFederateId());
               cf.setRegulatingPending(true);
               break;
            }
         }
      }
   }

   /**
    * Pauses the federation, which blocks joins, and maps current federates to saved ids. Each
    * initialized federate is told to restore and switched to its saved id. The save is then
    * loaded, and every federate's connection details are reattached from the map. When
    * checkSaveFile returns a non-empty message, only the sender is told the restore failed.
    */
   synchronized void restoreFederation(String saveName, Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      // Keyed by saved id, so the lookup after loadFederation finds each federate under its
      // swapped id.
      HashMap map = new HashMap();
      String errorMessage = federation.checkSaveFile(saveName);
      if (errorMessage.equals("")) {
         federation.resetNewCount();
         federation.setAsyncDelivery(true);
         federation.setPaused(true);
         sender.requestFederationRestoreSucceeded(saveName);
         assignFederateIds(federation);
         // pairs of (current federate id, id from the save)
         Integer[] oldFederateIds = new Integer[2 * federation.federateCount()];
         int ix = 0;
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            federate.federationRestoreBegun();
            ConnectionInfo ainfo = new ConnectionInfo(federate.ambassadorLink, federate.centralFederate, federate.getFederateId(), federate.getPendingId(), federate.getFederationName(), federate.getAddress(), federate.getPort());
            map.put(federate.getPendingId(), ainfo);
            Integer oldHandle = federate.getPendingId();
            oldFederateIds[ix++] = federate.getFederateId();
            oldFederateIds[ix++] = oldHandle;
         }
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            if (federate.isInitialized()) {
               Integer oldId = federate.getPendingId();
               federate.initiateFederateRestore(saveName, oldId, oldFederateIds);
               federate.setFederateId(oldId);
            }
         }
         boolean result = federation.loadFederation(saveName);
         // Starts as the load result; federateRestoreComplete clears it on a non-failure report
         // and hands the final value to federationRestored.
         federation.setAsyncDelivery(result);
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            // Each federate's id must now equal a pendingId stored in the map above.
            ConnectionInfo ainfo = (ConnectionInfo) map.get(federate.getFederateId());
            ainfo.owner.setNew(federate);
            federate.ambassadorLink = ainfo.owner;
            federate.centralFederate = ainfo.kind;
            federate.setFederationName(ainfo.name);
            federate.setAddress(ainfo.address);
            federate.setPort(ainfo.port);
            federate.federation = federation; // relink
            federate.markRestoring();
         }
      } else {
         sender.requestFederationRestoreFailed(saveName, errorMessage);
         federation.setAsyncDelivery(false);
      }
   }

   /**
    * Counts restore completions. When they equal the federate count, each initialized federate
    * gets federationRestored with the async-delivery flag and has its restoring mark cleared. Then
    * the pause is lifted, which reopens joins.
    */
   synchronized void federateRestoreComplete(boolean failure, Federate sender) throws RTIinternalError {
      FederationExecution federation = sender.federation;
      federation.incrementNewCount();
      RTI.logLine("CentralFederationManager.federateRestoreComplete:"
            + sender.getFederateId() + " (" + federation.getNewCount() + ")");
      if (!failure) federation.setAsyncDelivery(false);
      if (federation.getNewCount() == federation.federateCount()) {
         for (Iterator it = federation.federateIterator(); it.hasNext(); ) {
            Federate federate = federation.nextFederate(it);
            if (federate.isInitialized()) {
               federate.federationRestored(federation.isAsyncDelivery());
               federate.clearRestoring();
            }
         }
         federation.setPaused(false);
         federation.wakeMonitor();
      }
   }
}
