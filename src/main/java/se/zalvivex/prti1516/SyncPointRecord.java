/*
 * Tracks one synchronization point: its label and tag data, the federates still pending and those
 * that have achieved it. addPending announces the point to a federate and records it as pending.
 * markAchieved moves a federate from pending to achieved, and once pending is empty, notifyReady
 * tells each initialized achieved federate that the federation is synchronized. Every change also
 * reports the view to the model through notifyUpdate, and the inner view exposes the two sets as
 * arrays of federate ids.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import se.zalvivex.explorer.model.ModelSyncPoint;

class SyncPointRecord implements Serializable {

    private String label;
    private byte[] data;
    private boolean isNew;
    private HashSet pending;
    private HashSet achieved;
    /**
     * The inner view reads this record's label, pending and achieved fields directly, so it always
     * reflects the current sets.
     */
    private ModelSyncPoint view = new SyncPointView();

    SyncPointRecord(String label, byte[] data, boolean isNew) {
        this.label = label;
        this.data = data;
        this.isNew = isNew;
        pending = new HashSet();
        achieved = new HashSet();
    }

    /**
     * The view for the model.
     */
    ModelSyncPoint getView() {
        return view;
    }

    String getLabel() {
        return label;
    }

    boolean isNew() {
        return isNew;
    }

    void addPending(Federate target)
            throws RTIinternalError {
        pending.add(target);
        target.announceSynchronizationPoint(label, data);
  	RtiContext.getInstance().getModelCrc().notifyUpdate(12, view);
    }

    /**
     * Drops the federate from both sets; if it was the last pending one, the remaining achieved
     * federates are synchronized now. Example: with pending {A} and achieved {B}, removing A
     * empties pending and B is told.
     */
    void remove(Federate target)
            throws RTIinternalError {
        // a mini-version of markAchieved
        pending.remove(target);
        achieved.remove(target);
        if (isPendingEmpty()) {
            notifyReady();
        }
	RtiContext.getInstance().getModelCrc().notifyUpdate(12, view);
    }

    void markAchieved(Federate source)
            throws RTIinternalError {
        pending.remove(source);
        achieved.add(source);
        // Example: with pending {A,B}, A achieving leaves pending {B}; when B achieves, pending is
        // empty, both are told, and achieved is then cleared.
        if (isPendingEmpty()) {
            notifyReady();
        }
        RtiContext.getInstance().getModelCrc().notifyUpdate(12, view);
    }

    boolean isPendingEmpty() {
        return pending.isEmpty();
    }

    void notifyReady()
            throws RTIinternalError {
        for (Iterator it = achieved.iterator(); it.hasNext();) {
            Federate target = (Federate) it.next();
            if (target.isInitialized()) {
                target.federationSynchronized(label);
            }
        }
        // After clearing, a later notifyReady with pending still empty sends nothing; achieved
        // federates that are not initialized are dropped without a callback.
        achieved.clear();
    }

    void dump(String prefix) {
        System.out.println(prefix + label);
        System.out.print(prefix + "   Pending: ");
        for (Iterator it = pending.iterator(); it.hasNext();) {
            Federate f = (Federate) it.next();
            System.out.print(f.getFederateId() + " ");
        }
        System.out.println();
        System.out.print(prefix + "   Ready: ");
        for (Iterator it = achieved.iterator(); it.hasNext();) {
            Federate f = (Federate) it.next();
            System.out.print(f.getFederateId() + " ");
        }
        System.out.println();
    }

    private class SyncPointView extends ModelSyncPoint implements Serializable {

        public String getLabel() {
            return label;
        }

        public Integer[] getPendingFederates() {
            // Copies the ids into a new array sized to the set while holding the set's lock.
            synchronized (pending) {
                Integer[] result = new Integer[pending.size()];
                Iterator it = pending.iterator();
                int i = 0;
                while (it.hasNext()) {
                    result[i++] = ((Federate) it.next()).getFederateId();
                }
                return result;
            }
        }

        public Integer[] getAchievedFederates() {
            synchronized (achieved) {
                Integer[] result = new Integer[achieved.size()];
                Iterator it = achieved.iterator();
                int i = 0;
                while (it.hasNext()) {
                    result[i++] = ((Federate) it.next()).getFederateId();
                }
                return result;
            }
        }
    }
}
