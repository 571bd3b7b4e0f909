/*
 * Abstract sync point view: a label plus pending and achieved federate ids.
 */
package se.zalvivex.explorer.model;

public abstract class ModelSyncPoint {
    public abstract String getLabel();
    public abstract Integer[] getPendingFederates();
    public abstract Integer[] getAchievedFederates();
}
