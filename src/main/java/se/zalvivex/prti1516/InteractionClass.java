/*
 * Holds one node of an interaction class tree: its dotted qualified name, its own parameter
 * entries, dimension ids, transport and order settings, publish and subscribe flags, and
 * per-federate subscription regions. Parameter lookups and the scope test fall back to the parent
 * chain when this node has no match. Subscriptions map a federate handle to a set of RequestEntry
 * objects, each a region with an active flag, and every subscription query and mutator reads or
 * changes that one map. A transient pending list and its flag are set together by setPendingList
 * and reset by clearListPending.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.NameNotFound;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.TransportationType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class InteractionClass implements Serializable
{
	/**
	 * Transient and built on first use by getCache, so it is rebuilt after deserialization.
	 */
	private transient InteractionClassHandleImpl cache;
	/**
	 * Keyed by each entry's own handle; only this class's entries live here, and inherited ones
	 * are reached through parent.
	 */
	private HashMap attributes;
	/**
	 * Federate handle to HashSet of RequestEntry; removeSubscription drops a key once its set
	 * becomes empty.
	 */
	private HashMap subscriptions;
	private Integer handle;
	private InteractionClass parent;
	private TransportationType transportType;
	private OrderType orderType;
	private String qualifiedName;
	/**
	 * Stays null until setDimensions, and toDimensionSet and hasDimension read it without a check,
	 * so they need it set first.
	 */
	private Integer[] dimensions;
	private boolean published;
	private boolean subscribed;
	/**
	 * When true, subscriptionsExcluding keeps the excluded federate in its result.
	 */
	private boolean selfIncluded = false;

	private int updateCount = 0;
	private int reflectCount = 0;
	private int requestCount = 0;
	private int deleteCount = 0;

	/**
	 * Null after deserialization, which getPendingList covers by returning the empty list.
	 */
	private transient List pendingList = null;
	private transient boolean listPending;

	/**
	 * The qualified name joins the parent's name and this one with a dot: parent "A.B" and name
	 * "C" give "A.B.C". orderType is left null until setOrderType.
	 */
	InteractionClass(Integer handle, String name, InteractionClass superClass)
	{
		this.parent = superClass;
		if (superClass != null)
			qualifiedName = superClass.getQualifiedName() + "." + name;
		else
			qualifiedName = name;

		attributes = new HashMap();
		this.handle = handle;

		published = false;
		subscribed = false;
		transportType = TransportationType.HLA_RELIABLE;
		subscriptions = new HashMap();
		// The shared empty list cannot be added to; a real list arrives only through
		// setPendingList.
		pendingList = Collections.EMPTY_LIST;
		listPending = false;
	}

	synchronized InteractionClassHandleImpl getCache()
	{
		if (cache == null)
			cache = new InteractionClassHandleImpl(handle);

		return cache;
	}

	boolean isHandleInScope(Integer classHandle)
	{
		// The reference test covers two nulls, equals covers boxed values that are equal but
		// distinct; the recursion makes a class with parent 2 report handle 2 in scope.
		if (handle == classHandle || (handle != null && handle.equals(classHandle))) return true;

		if (parent != null)
			return parent.isHandleInScope(classHandle);

		return false;
	}

	boolean isInScopeOf(InteractionClass nav)
	{
		return isHandleInScope(nav.getHandle());
	}

	Integer getHandle()		{ return handle; }
	String getQualifiedName()	{ return qualifiedName; }

	final HandleSet toDimensionSet()
	{
		HandleSet rv = new HandleSet();
		// A new handle object is made per stored id, in array order.
		for (int i = 0; i < dimensions.length; ++i) {
			Integer integer = dimensions[i];
			rv.addHandle(new DimensionHandleImpl(integer.intValue()));
		}

		return rv;
	}

	boolean isSelfIncluded()		{ return selfIncluded; }
	void setSelfIncluded(boolean flag)	{ selfIncluded = flag; }

	void incrementUpdateCount()		{ ++updateCount; }
	int getUpdateCount()			{ return updateCount; }

	void incrementReflectCount()		{ ++reflectCount; }
	int getReflectCount()			{ return reflectCount; }

	void incrementRequestCount()		{ ++requestCount; }
	int getRequestCount()			{ return requestCount; }

	void incrementDeleteCount()		{ ++deleteCount; }
	int getDeleteCount()			{ return deleteCount; }

	/**
	 * Does nothing unless a list is pending; a non-empty list is swapped for the empty list, a
	 * null or empty one is kept, and the flag is reset in both cases.
	 */
	void clearListPending()
	{
		if (listPending) {
			if (pendingList != null && !pendingList.isEmpty()) {
				pendingList = Collections.EMPTY_LIST;
			}
			listPending = false;
		}
	}

	void setPendingList(List list)
	{
		pendingList = list;
		listPending = true;
	}

	List getPendingList()
	{
		if (pendingList == null)
			pendingList = Collections.EMPTY_LIST;

		return pendingList;
	}

	final boolean isListPending()	{ return listPending; }

	Iterator attributeIterator()
	{
		return attributes.values().iterator();
	}

	void addAttribute(NamedHandle handle)
	{
		this.attributes.put(handle.getHandle(), handle);
	}

	/**
	 * Searches this node before its ancestors, so an entry here hides a parent entry with the same
	 * id.
	 */
	NamedHandle findAttribute(Integer id)
	{
		NamedHandle handle = (NamedHandle) attributes.get(id);
		if (handle == null) {
			if (parent != null)
				return parent.findAttribute(id);

			return null;
		}

		return handle;
	}

	/**
	 * Names are compared with RTI.equalsName; this node's entries come first in HashMap order,
	 * then the parent's.
	 */
	NamedHandle findAttributeByName(String name)
	{
		Iterator iter = attributes.values().iterator();
		while (iter.hasNext()) {
			NamedHandle handle2 = (NamedHandle) iter.next();
			if (RTI.equalsName(handle2.getName(), name))
				return handle2;
		}

		if (parent != null)
			return parent.findAttributeByName(name);

		return null;
	}

	NamedHandle getAttribute(Integer id)
		throws InteractionParameterNotDefined
	{
		NamedHandle handle = findAttribute(id);
		if (handle == null) {
			throw new InteractionParameterNotDefined(
				"Parameter " + id + " not defined." +
				" (909145001)");
		}

		return handle;
	}

	NamedHandle getAttributeByName(String name)
		throws NameNotFound
	{
		NamedHandle param = findAttributeByName(name);
		if (param == null) {
			throw new NameNotFound("Parameter " + name + " not known." +
			                       " (909145002)");
		}

		return param;
	}

	/**
	 * The caller must check hasNext first; the iterator from attributeIterator yields NamedHandle
	 * values.
	 */
	NamedHandle nextAttribute(Iterator iter)
	{
		return (NamedHandle) iter.next();
	}

	InteractionClass getParent()	{ return parent; }

	void setTransportType(TransportationType type)
	{
		transportType = type;
	}

	TransportationType getTransportationType()
	{
		return transportType;
	}

	void setOrderType(OrderType type)
	{
		orderType = type;
	}

	OrderType getOrderType()
	{
		return orderType;
	}

	void setDimensions(Integer[] dims)
	{
		dimensions = dims;
	}

	Integer[] getDimensions()
	{
		return dimensions;
	}

	boolean hasDimension(Integer handle)
	{
		boolean found = false;
		for (int i = 0; i < dimensions.length; ++i) {
			if (dimensions[i].equals(handle)) {
				found = true;
				break;
			}
		}

		return found;
	}

	final void setPublished(boolean flag)		{ published = flag; }
	final boolean isPublished()			{ return published; }

	final void setSubscribed(boolean flag)		{ subscribed = flag; }
	final boolean isSubscribed()			{ return subscribed; }

	/**
	 * Gives the first region of the federate that overlaps the argument; with several overlaps,
	 * which one wins follows HashSet order.
	 */
	Region findSubscriptionFor(Integer handle, Region region)
	{
		Iterator iter =  getSubscriptions(handle).iterator();
		while (iter.hasNext()) {
			RequestEntry entry = (RequestEntry) iter.next();
			if (entry.getRequest().overlaps(region))
				return entry.getRequest();
		}

		return null;
	}

	Region findSubscription(
			Integer handle,
			RegionHandleSetImpl set,
			FederateContext federate)
	{
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			RegionHandleImpl rh = (RegionHandleImpl) iter.next();
			Federation model = federate.federationModel;
			// Region handles with no committed region are skipped rather than treated as an error.
			Region region = model.getCommittedRegion(rh.toInteger());
			if (region != null) {
				Region r = findSubscriptionFor(handle, region);
				if (r != null)
					return r;
			}
		}

		return null;
	}


	/**
	 * Counts any entry, active or not. With keys {1, 2}, fed 1 and selfIncluded false, the result
	 * is {2}.
	 */
	HashSet subscriptionsExcluding(Integer fed)
	{
		HashSet rv = new HashSet();

		Set s = subscriptions.keySet();
		Iterator iter = s.iterator();
		while (iter.hasNext()) {
			Integer i = (Integer) iter.next();

			// Add unless i == fed && !isSelfIncluded()
			if (!(i.equals(fed)) || isSelfIncluded())
				rv.add(i);
		}

		return rv;
	}

	/**
	 * Unlike subscriptionsExcluding, this ignores selfIncluded and the active flag and needs an
	 * overlapping region; the break stops after the first match because the key is added only
	 * once.
	 */
	private HashSet collectHandlesExcluding(Integer fed, Region region)
		throws RTIinternalError
	{
		HashSet handles = new HashSet();

		Set entries = subscriptions.entrySet();
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			Integer eKey = (Integer) e.getKey();
			if (!eKey.equals(fed)) {
				HashSet eValue = (HashSet) e.getValue();
				Iterator ival = eValue.iterator();
				while (ival.hasNext()) {
					RequestEntry entry = (RequestEntry) ival.next();
					if (region.overlaps(entry.getRequest())) {
						handles.add(eKey);
						break;
					}
				}
			}
		}
		return handles;
	}

	/**
	 * Union over every region handle in the set; an RTIinternalError from resolving a region or
	 * from the per-region scan reaches the caller.
	 */
	HashSet collectHandles(Integer fed,
	                      RegionHandleSetImpl region,
	                      FederateContext context)
	    throws RTIinternalError
	{
		HashSet handles = new HashSet();

		Iterator iter = region.iterator();
		while (iter.hasNext()) {
			RegionHandleImpl handle = (RegionHandleImpl) iter.next();
			Region r = handle.resolveRegion(context);
			HashSet newHandles = collectHandlesExcluding(fed, r);
			handles.addAll(newHandles);
		}

		return handles;
	}

	/**
	 * Returns the stored set itself, so removeSubscription can change it in place; an unknown
	 * handle gets the shared immutable empty set.
	 */
	Set getSubscriptions(Integer handle)
	{
		HashSet v = (HashSet) subscriptions.get(handle);
		if (v != null)
			return v;

		return Collections.EMPTY_SET;
	}

	/**
	 * Matches by Region.equals, not by overlap.
	 */
	RequestEntry findSubscriptionEntry(Integer handle, Region region)
	{
		Iterator iter =  getSubscriptions(handle).iterator();
		while (iter.hasNext()) {
			RequestEntry entry = (RequestEntry) iter.next();
			if (entry.getRequest().equals(region))
				return entry;
		}

		return null;
	}

	/**
	 * True when a new entry is added or an existing entry's flag flips; the same region with the
	 * same flag gives false. New entries record this class's handle.
	 */
	boolean setSubscription(Integer handle, Region region, boolean flag)
	{
		boolean changed = false;
		RequestEntry entry = findSubscriptionEntry(handle, region);
		if (entry != null) {
			if (entry.isFlag() != flag) {
				entry.setFlag(flag);
				changed = true;
			}
		} else {
			putSubscription(handle, new RequestEntry(getHandle(), region, flag));
			changed = true;
		}

		return changed;
	}

	private void putSubscription(Integer handle, RequestEntry entry)
	{
		Set v = (Set) subscriptions.get(handle);
		if (v == null) {
			v = new HashSet();
			subscriptions.put(handle, v);
		}

		v.add(entry);
	}

	void removeSubscriptionSet(Integer handle)
	{
		subscriptions.remove(handle);
	}

	/**
	 * Removes at most one entry equal to the region and breaks right after removing it, so the
	 * iterator is never advanced past a structural change.
	 */
	void removeSubscription(Integer handle, Region region)
	{
		Set vec = getSubscriptions(handle);
		Iterator iter =  vec.iterator();
		while (iter.hasNext()) {
			RequestEntry entry = (RequestEntry) iter.next();
			if (entry.getRequest().equals(region)) {
				vec.remove(entry);
				break;
			}
		}

		// If empty subscription vector then remove it
		if (vec.isEmpty()) {
			subscriptions.remove(handle);
		}
	}

	/**
	 * Walks this class and every ancestor; true as soon as any federate other than fed holds an
	 * active entry.
	 */
	boolean hasOtherActiveSubscription(Integer fed)
	{
		InteractionClass nav = this;
		while (nav != null) {
			Set entries = nav.subscriptions.entrySet();
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				Map.Entry e = (Map.Entry) iter.next();
				Integer eKey = (Integer) e.getKey();
				if (!eKey.equals(fed)) {
					HashSet eValue = (HashSet) e.getValue();
					Iterator ival = eValue.iterator();
					while (ival.hasNext()) {
						RequestEntry entry = (RequestEntry) ival.next();
						if (entry.isFlag())
							return true;
					}
				}
			}

			nav = nav.getParent();
		}

		return false;
	}

	boolean hasSubscriptions(Integer handle)
	{
		return !getSubscriptions(handle).isEmpty();
	}

	boolean hasActiveSubscription(Integer handle)
	{
		Iterator iter =  getSubscriptions(handle).iterator();
		while (iter.hasNext()) {
			RequestEntry entry = (RequestEntry) iter.next();
			if (entry.isFlag())
				return true;
		}

		return false;
	}

	/**
	 * True when at least one of the federate's entries is inactive; an unknown federate, like one
	 * whose entries are all active, gives false.
	 */
	boolean hasNoActiveSubscription(Integer handle)
	{
		Iterator iter =  getSubscriptions(handle).iterator();
		while (iter.hasNext()) {
			RequestEntry entry = (RequestEntry) iter.next();
			if (!entry.isFlag())
				return true;
		}

		return false;
	}

	boolean hasSubscription(Integer handle, Region region)
	{
		return findSubscriptionEntry(handle, region) != null;
	}

	/**
	 * Prints to standard output and lists only this node's own entries, not inherited ones.
	 */
	void dump(String indent)
	{
		System.out.println(indent + toString());
		if (parent != null) {
			System.out.println(indent + "  " + "SuperClass " +
			                   parent.toString());
		}
		System.out.println(indent + "  Attributes:");

		Iterator iter = attributeIterator();
		while (iter.hasNext()) {
			NamedHandle handle = nextAttribute(iter);
			System.out.println(indent + "    " + handle.toString());
		}
	}
}
