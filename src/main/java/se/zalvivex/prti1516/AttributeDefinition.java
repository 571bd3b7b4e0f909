/*
 * Keeps per-attribute delivery and acquisition state for one SubscriptionRecord descriptor: an
 * order and transport type copied from the descriptor, a state index, a mode/handle pair and a set
 * of attached Region objects. Regions are added and removed through setOps, which hands back the
 * set to store, and each add or remove moves the region's go counter up or down by one.
 * checkOwnership answers from a cached listed/acked pair, which evaluate recomputes whenever reset
 * was called or the descriptor's modification count has moved since the last evaluation. A
 * grouping list, interned through listOps, is reset whenever the sent flag flips.
 */
package se.zalvivex.prti1516;

import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class AttributeDefinition implements Serializable {

    // ------------------------------------------------> MAIN FIELDS

    private SubscriptionRecord descriptor;
    /**
     * Order and transport type start as copies of the descriptor's values; the setters can move
     * them away from it, and refreshOrder and refreshTransportType copy the descriptor's values
     * again.
     */
    private OrderType order;
    private TransportationType transportType;
    private boolean flag = false;
    private boolean dirty = false;
    private boolean ready = false;

    /**
     * Values of state; they double as indexes into STATE_NAMES, so the two must stay in the same
     * order and state must stay within 0..3 for toString to work.
     */
    static final int STATE_NOT_ACQUIRING = 0;
    static final int STATE_WILLING = 1;
    static final int STATE_ACQUIRING = 2;
    static final int STATE_CANCELLING = 3;

    static final String[] STATE_NAMES = {
	"NotAcquiring",
	"WillingToAcquire",
	"Acquiring",
	"TryingToCancelAcquisition"
    };

    /**
     * Acquisition state, changed only through setStateValue; it is separate from mode, which is
     * what setState changes.
     */
    private int state = STATE_NOT_ACQUIRING;
    /**
     * Values of mode; isWillingToAcquire and isAcquiring test mode against KIND_ONE and KIND_TWO,
     * not the state field.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    private int mode;
    /**
     * Federate handle paired with mode; isCompatibleWith uses it to decide which attached regions
     * count as this definition's own.
     */
    private Integer handle;

    private boolean sticky;
    private boolean sent;
    /**
     * Current set of Region objects. Each change stores the set returned by setOps instead of
     * editing this one, and removeAttributesOf clones it, which requires it to be a HashSet at
     * runtime.
     */
    private Set attributes;
    private static SetCache setOps = new SetCache();

    /**
     * Grouping list, transient so default serialization skips it; it holds either listOps' shared
     * list or an interned copy from setGroups.
     */
    private transient List groups;
    private static ListInternPool listOps = new ListInternPool();
    
    // Transient cached data.
    private transient boolean fresh;
    private transient boolean listed;
    private transient boolean acked;
    private transient boolean cacheValid;
    /**
     * Descriptor modification count captured by setPending; the cached result counts as stale once
     * the descriptor's count differs from it.
     */
    private int stamp;
    private boolean owned;

    //----------------------------------------------------------
    //                    INSTANCE METHODS
    //----------------------------------------------------------

     
    AttributeDefinition( SubscriptionRecord aDescriptor, int mode,
			 Integer handle, boolean owned ) {
	super();
	this.descriptor = aDescriptor;
	this.mode = mode;
	this.handle = handle;
	this.order = aDescriptor.getOrderType();
	this.transportType = aDescriptor.getTransportType();	
	// Starts from the set setOps provides rather than a private new set, so every later change
	// must go through setOps.with, without or intern.
	this.attributes = setOps.getSets();	

	this.groups = listOps.getSharedList();
	this.fresh = false;
	this.listed = false;
	this.acked = false;
	this.cacheValid = false;
	this.sticky = false;
	this.owned = owned;
    }

    /**
     * Decrements the go counter of every attached region once without detaching any of them, so
     * the regions stay in the set while their counters drop.
     */
    void fireAll() {
	for ( Iterator i = attributeIterator(); i.hasNext(); ) {
	    Region r = (Region)i.next();
	    r.decrementGo();
	}
    }

    synchronized final AttributeHandleImpl getPolicy() {
	return descriptor.getCachedHandle();
    }

    final SubscriptionRecord getDescriptor() {
	return descriptor;
    }

    final Integer getHandleId() {
	return descriptor.getHandle();
    }

    final boolean isOwned() {
	return owned;
    }

    boolean isWillingToAcquire() {
	return (mode == KIND_ONE);
    }

    boolean isAcquiring() {
	return (mode == KIND_TWO);	
    }

    /**
     * Sets mode and handle together. Moving into KIND_ONE re-reads order and transport from the
     * descriptor, discarding values set through setOrder or setTransportType; other modes keep the
     * current values.
     */
    void setState( int mode, Integer handle ) {
	this.mode = mode;
	this.handle = handle;
	
	if ( this.mode == KIND_ONE ) {	    	 
	    refreshOrder();	   
	    refreshTransportType();
	}
    }

    final Integer getHandle() {
	return handle;
    }

    void setReady(boolean t) {
	ready = t;
    }

    boolean isReady() {
	return ready;
    }

    final void setTransportType( TransportationType transportType ) {
	this.transportType = transportType;
    }

    void refreshTransportType(){	
	this.transportType = descriptor.getTransportType();
    }
    
    final TransportationType getTransportType() {
	return transportType;
    }

    final void setOrder( OrderType order ) {
	this.order = order;
    }

    void refreshOrder(){
	this.order = descriptor.getOrderType();
    }
    
    final OrderType getOrder() {
	return order;
    }

    final boolean getFlag() {
	return flag;
    }
    final void setFlag(boolean b) {
	flag = b;
    }

    final boolean isDirty() {
	return dirty;
    }
    final void setDirty(boolean b) {
	dirty = b;
    }
    
    boolean isBusy() {
	return (state == STATE_ACQUIRING || state == STATE_CANCELLING);
    }

    boolean isWaiting() {
	return (state == STATE_WILLING);
    }

    final int getState() {
	return state;
    }

    boolean isCancelling() {
	return (state == STATE_CANCELLING);
    }

    final void setStateValue(int state ) {
	this.state = state;
    }

    final void setSticky(boolean val) {
	sticky = val;
    }

    final boolean isSticky() {
	return sticky;
    }
    
    final void setSent(boolean val) {
	// Groups are reset only when the flag actually changes; setting the same value again keeps the
	// current groups and the fresh flag.
	if (sent != val) resetGroups();
	sent = val;
    }
    final boolean isSent() {
	return sent;
    }
    
    // Grouping

    void resetGroups() {
	groups = listOps.getSharedList();
	fresh = false;
    }

    /**
     * Stores the interned form of gs and marks the groups fresh until the next resetGroups.
     */
    void setGroups(ArrayList gs) {	
	groups = listOps.intern(gs);
	fresh = true;
    }

    final List getGroups() {
	return groups;
	}

    final boolean isFresh() {
	return fresh;
    }

    // -------------------------------------------------------------> Attributes

    boolean contains(Region r) {
	boolean result = false;
	synchronized (attributes) {
	    result = attributes.contains(r);
	}
	return result;
    }

    int countAttributes() {
	return attributes.size();
    }

    boolean hasNoAttributes() {
	return attributes.isEmpty();
    }

    void copyAttributesTo(HashSet policyRegions) {
	policyRegions.addAll(attributes);
    }
    
    private Iterator attributeIterator() {
	return attributes.iterator();
    }

    // ----------------------------------------------------------------> Covering

    boolean covers(Integer federateHandle) {
	// With no regions attached, the descriptor answers for the whole attribute. Otherwise the
	// result is true as soon as the descriptor reports another federate's active attribute for any
	// attached region, and false if it reports one for none of them.
	if ( hasNoAttributes() ) {
	    return descriptor.hasActiveEntryExcept(federateHandle);
	}
	else {
	    for ( Iterator i = attributeIterator(); i.hasNext(); ) {
		Region r = (Region)i.next();
		if ( descriptor.hasOtherActiveAttribute(federateHandle,r) ) {
		    return true;
		}
	    }
	    return false;
	}
	
    }

    boolean isCompatibleWith(Region other) {
	// Any of three shortcuts accepts: no regions attached, an unowned other region, or this
	// definition marked owned. Otherwise some attached region owned by handle must overlap other;
	// with handle 7, only regions owned by 7 are checked and all others are ignored.
	if ( hasNoAttributes() || other.isUnowned() || owned ) {
	    return true;
	}
	else {
	    for ( Iterator i = attributeIterator(); i.hasNext(); ) {
		Region r = (Region)i.next();
		if( r.getOwnerId().equals(handle) && r.overlaps(other) ) {
		    return true;
		}
	    }
	    return false;
	}
    }

    // ---------------------------------------------------------------> Setters

    void addAttributesFrom(RegionHandleSetImpl toDelete, FederateContext f) {
	for ( Iterator i = toDelete.iterator(); i.hasNext(); ) {
	    RegionHandleImpl h = (RegionHandleImpl)i.next();
	    // A handle that does not resolve in the federate falls back to the federation model's
	    // committed region with the same integer value.
	    Region r = h.resolveRegion(f);
	    if ( r == null ) {
		r = f.getFederationModel().getCommittedRegion(h.toInteger());
	    }
	    addAttribute(r);
	}
    }
    
    /**
     * Each add is paired with incrementGo and each remove with decrementGo, so a region's counter
     * follows how often it is attached; both also invalidate the ownership cache.
     */
    void addAttribute(Region r) {
	attributes = setOps.with(attributes, r);	
	r.incrementGo();
	cacheValid = false;
    }

    void removeAttribute(Region r) {
	attributes = setOps.without(attributes, r);
	r.decrementGo();
	cacheValid = false;
    }

    void removeAttributesFrom(RegionHandleSetImpl toDelete, FederateContext f) {
	for ( Iterator i = toDelete.iterator(); i.hasNext(); ) {
	    RegionHandleImpl h = (RegionHandleImpl)i.next();
	    Region r = h.resolveRegion(f);
	    if ( r == null ) {
		r = f.getFederationModel().getCommittedRegion(h.toInteger());
	    }
	    removeAttribute(r);
	}
    }

    void removeAttributesOf(Integer federateId) {
	// Works on a clone so regions can be removed while iterating, then stores the interned result.
	// Only regions whose owner equals federateId are dropped, each with one decrementGo.
	Set clonedAttributes = (Set)((HashSet)attributes).clone();
        for ( Iterator i = clonedAttributes.iterator(); i.hasNext(); ) {
            Region r = (Region)i.next();
            if ( r.getOwnerId().equals(federateId) ) {
                i.remove();
		r.decrementGo();
            }
        }
	attributes = setOps.intern(clonedAttributes);
	cacheValid = false;
    }


    // -------------------------------------------------------------> Cache

    boolean checkOwnership(Integer federateHandle, ObjectInstance obj) {
	// Re-evaluates only when the cache is stale, then returns the listed part of the result; the
	// acked part is read separately through isAcked.
	if ( !isCacheValid() ) {
	    evaluate(federateHandle,obj);
	}
	return isListed();
    }

    /**
     * Forces the next checkOwnership to evaluate again and clears acked until then.
     */
    void reset() {
	cacheValid = false;
	acked = false;
    }

    // Stores the evaluation result together with the descriptor's modification count.
    private void setPending(boolean listed, boolean acked) {
	this.listed = listed;
	this.acked = acked;
	this.cacheValid = true;
	this.stamp = descriptor.getModCount();
    }
    
    private boolean isListed() {
	return listed;
    }

    boolean isAcked() {
	return acked;
    }

    private boolean isCacheValid() {
	// Example: the result is cached with stamp 4; once the descriptor's count reaches 5, this
	// returns false even though cacheValid is still true.
	if ( cacheValid && (stamp==descriptor.getModCount()) ) {
	    return true;
	}
	else {
	    return false;
	}
    }

    /**
     * Three outcomes. If the federate is not a target for the instance's class, or no matching
     * entry qualifies, the result is not listed. The first entry for the class with an unowned
     * owner gives listed but not acked, and the first whose owned region is compatible gives
     * listed and acked. Entries for other class handles, and owned entries that are not
     * compatible, are skipped.
     */
    private void evaluate(Integer federateHandle, ObjectInstance obj) {
	ObjectClass cls = obj.getObjectClass();
	SubscriptionRecord r = getDescriptor();
	if ( !r.containsTarget(federateHandle, cls.getClassHandle()) ) {
	    setPending(false,false);
	    return;
	}
	Set targets = r.getEntries(federateHandle);
	for ( Iterator i = targets.iterator(); i.hasNext(); ) {
	    ClassRegistration entry = (ClassRegistration)i.next();
	    if ( entry.getId().equals(cls.getClassHandle()) ) {
		if ( entry.getOwner().isUnowned() ) {
		    setPending(true,false);
		    return;
		}
		else if ( isCompatibleWith(entry.getOwner()) ) {
		    setPending(true,true);
		    return;
		}
	    }
	}
	setPending(false,false);
    }

    // --------------------------------------------------------> Serialization
    void writeAttributes(DataOutputStream out) throws IOException {
	// Writes one int region id per attached region, in set iteration order; no count is written
	// ahead of the ids.
	for ( Iterator i = attributeIterator(); i.hasNext(); ) {
	    Region r = (Region)i.next();
	    out.writeInt(r.getRegionId());
	}
    }

    public String toString() {
	StringBuffer buffer = new StringBuffer();
	buffer.append("Attribute<");
	buffer.append(descriptor.getName()).append(", ");
	buffer.append(getHandleId()).append(", ");
	// STATE_NAMES is indexed by state, so a state outside 0..3 throws here.
	buffer.append(STATE_NAMES[state]).append(" ");
	buffer.append(mode).append(" ");
	buffer.append(handle).append(">");
	return buffer.toString();
    }
}
