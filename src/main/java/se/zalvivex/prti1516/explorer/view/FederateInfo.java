/*
 * Wraps one ModelFederate for the explorer views: most getters pass straight through to it, the
 * time values are turned into text with toString, and requests and resignation are forwarded to
 * it. It also owns the TraceFlags that the services panel reads and writes. That object is swapped
 * for the one delivered by a delegate event.
 */
package se.zalvivex.prti1516.explorer.view;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.SerializableBase;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.prti1516.ExplorerDelegateWrapper;
import se.zalvivex.prti1516.TraceFlags;

public class FederateInfo {

    private ModelFederate federate;
    /**
     * Starts as a fresh TraceFlags and is replaced, not updated, by onEvent, so readers should
     * call getStore each time instead of keeping the reference.
     */
    private TraceFlags store;

    public FederateInfo(ModelFederate federate) {
        this.federate = federate;
        this.store = new TraceFlags ();
    }
    
    public ModelFederate getFederate() {
        return this.federate;
    }

    public Integer getId() {
        return this.federate.getId();
    }

    public TraceFlags getStore() {
        return this.store;
    }

    public String getType() {
        return this.federate.getType();
    }

    public String getHost() {
        return this.federate.getHost();
    }

    public String getTimeText() {
        return this.federate.getTime().toString();
    }

    public String getLbtsText() {
        return this.federate.getLBTS().toString();
    }

    public String getMnetText() {
        return this.federate.getMNET().toString();
    }

    public String getLookaheadText() {
        return this.federate.getLookahead().toString();
    }

    public boolean isTimeRegulating() {
        return this.federate.isTimeRegulating();
    }

    public boolean isTimeConstrained() {
        return this.federate.isTimeConstrained();
    }

    public void resignFederation() {
        this.federate.resignFederationExecution();
    }

    public void request (SerializableBase request) {
        this.federate.request(request);
    }
    
    /**
     * Takes over the trace flags carried by a delegate event.
     */
    public void onEvent (Descriptor notice) {
        // Other descriptors are ignored; the previous flags object is dropped, not merged with the
        // new one.
        if (notice instanceof ExplorerDelegateWrapper) {
            this.store = ((ExplorerDelegateWrapper) notice).getDelegate();
        }
    }
}
