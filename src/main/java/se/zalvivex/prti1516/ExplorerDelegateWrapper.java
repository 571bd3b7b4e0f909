/*
 * Wraps a TraceFlags object as an explorer Descriptor; getDelegate returns the object passed in.
 */
package se.zalvivex.prti1516;

public class ExplorerDelegateWrapper extends se.zalvivex.explorer.Descriptor {
    
    TraceFlags delegate;
    public ExplorerDelegateWrapper(TraceFlags flags) {
        super();
        delegate = flags;
    }
    public TraceFlags getDelegate() {
        return delegate;
    }
}
