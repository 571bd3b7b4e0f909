/*
 * Abstract federation view giving its name, its federates, sync points and object instances as
 * arrays, and destruction of the execution.
 */
package se.zalvivex.explorer.model;

public abstract class ModelFederation {
    public abstract String getName();
    public abstract ModelFederate[] getFederates();
    public abstract ModelSyncPoint[] getSyncPoints();
    public abstract ModelObjectInstance[] getObjectInstances();
    public abstract void destroyFederationExecution();
}
