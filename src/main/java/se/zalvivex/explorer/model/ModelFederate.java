/*
 * Abstract view of one federate: its identity and host data, time values returned as untyped
 * Objects, the regulating and constrained flags, and two actions, resigning and sending a
 * SerializableBase request.
 */
package se.zalvivex.explorer.model;

import se.zalvivex.explorer.SerializableBase;

public abstract class ModelFederate {
    public abstract Integer getId();

    public abstract String getHost();

    public abstract String getType();

    public abstract String getFedExName();

    public abstract Object getTime();

    public abstract Object getLBTS();

    public abstract Object getMNET();

    public abstract Object getLookahead();

    public abstract boolean isTimeRegulating();

    public abstract boolean isTimeConstrained();

    public abstract void resignFederationExecution();

    public abstract void request(SerializableBase request);
}
