/*
 * Tracks one synchronization point: its label, payload and broadcast flag, and which federates are
 * still pending or have achieved it. Registering a federate marks it pending and announces the
 * point to it. When marking achieved or removing a federate leaves none pending, every initialized
 * achieved federate is told the federation is synchronized, and the achieved set is emptied. After
 * each of these changes the inner view is passed to notifyUpdate so observers can read the label
 * and federate ids.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import se.zalvivex.explorer.model.ModelSyncPoint;

class SyncPoint implements Serializable
{
  private String label;
  private byte[] payload;
  private boolean broadcast;

  private HashSet pendingFederates;
  private HashSet achievedFederates;

  private ModelSyncPoint syncPoint = new SyncPointView();

  SyncPoint(String label, byte[] payload, boolean broadcast)
  {
    this.label = label;
    this.payload = payload;
    this.broadcast = broadcast;
    this.pendingFederates = new HashSet();
    this.achievedFederates = new HashSet();
  }

  ModelSyncPoint getSyncPoint()
  {
    return syncPoint;
  }

  String getLabel()
  {
    return this.label;
  }

  boolean isBroadcast()
  {
    return broadcast;
  }

  void registerFederate(Federate federate) throws RTIinternalError
  {
    pendingFederates.add(federate);
    federate.announceSynchronizationPoint(label, payload);
    RtiContext.getInstance().getModelCrc().notifyUpdate(12, getSyncPoint());
  }

  void removeFederate(Federate federate) throws RTIinternalError
  {
    pendingFederates.remove(federate);
    achievedFederates.remove(federate);

    // Removing the last pending federate completes the point for those that already achieved it,
    // so a departing federate does not hold up synchronization.
    if( noPendingFederates() )
      announceAchieved();
    RtiContext.getInstance().getModelCrc().notifyUpdate(12, getSyncPoint());
  }

  void markAchieved(Federate federate) throws RTIinternalError
  {
    pendingFederates.remove(federate);
    achievedFederates.add(federate);

    // Example: with A and B pending, marking A moves it to achieved while B is still pending, so
    // nothing is announced; marking B then empties the pending set and announces to both.
    if( noPendingFederates() )
      announceAchieved();
    RtiContext.getInstance().getModelCrc().notifyUpdate(12, getSyncPoint());
  }

  boolean noPendingFederates()
  {
    return pendingFederates.isEmpty();
  }

  void announceAchieved() throws RTIinternalError
  {
	  // Federates that are not yet initialized get no callback, but they are still dropped by the
	  // clear below.
	  for(Iterator i = achievedFederates.iterator(); i.hasNext();) {
		  Federate federate = (Federate)i.next();
		  if ( federate.isInitialized() ) {
			  federate.federationSynchronized(label);
		  }
	  }
      achievedFederates.clear();
  }

  void dump(String indent)
  {
    System.out.println(indent + this.label);

    System.out.print(indent + "   Pending: ");

    for(Iterator i = pendingFederates.iterator(); i.hasNext(); ) {
      Federate federate = (Federate)i.next();
      System.out.print(federate.getFederateId() + " ");
    }

    System.out.println();

    System.out.print(indent + "   Ready: ");

    for(Iterator i = achievedFederates.iterator(); i.hasNext();) {
      Federate federate = (Federate)i.next();
      System.out.print(federate.getFederateId() + " ");
    }

    System.out.println();
  }
  
  /**
   * Reads the outer sets on every call, so each id array reflects the current state. Each array is
   * sized from its set and then filled inside a lock on that set.
   */
  private class SyncPointView extends ModelSyncPoint implements Serializable
  {
    public String getLabel()
    {
      return label;
    }

    public Integer[] getPendingFederates()
    {
      synchronized (pendingFederates) {
        Integer[] list = new Integer[pendingFederates.size()];
        int i = 0;
        for(Iterator it = pendingFederates.iterator(); it.hasNext();) {
          Federate f = (Federate)it.next();
          list[i++] = f.getFederateId();
        }
        return list;
      }
    }

    public Integer[] getAchievedFederates()
    {
      synchronized (achievedFederates) {
        Integer[] list = new Integer[achievedFederates.size()];
        int i = 0;
        for(Iterator it = achievedFederates.iterator(); it.hasNext();) {
          Federate f = (Federate)it.next();
          list[i++] = f.getFederateId();
        }
        return list;
      }
    }
  }
}
