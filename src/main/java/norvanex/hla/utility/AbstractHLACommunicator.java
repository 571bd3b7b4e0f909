/*
 * Base for objects that work through the shared HLAAmbassadorHelper instance; the hooks do nothing
 * unless overridden, and objectHandle stays 0 unless a subclass assigns it.
 */
package norvanex.hla.utility;

import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;

public abstract class AbstractHLACommunicator {
    
    protected HLAAmbassadorHelper helper = HLAAmbassadorHelper.getInstance();
    protected int objectHandle;
    
    protected AbstractHLACommunicator() { }
    
    public int getObjectHandle() { return objectHandle; }
    
    public void registerObjetcs() throws HLAException { }
    public void initializeObjects() throws HLAException { }
    public void discoverObjects() throws HLAException { }
    public void update( int istep, double timeNow, double timeNext ) throws HLAException { }
}
