/*
 * Models one object class of a federation object model as a node in a single-inheritance chain.
 * Each class holds its own attribute records keyed by attribute handle and reaches inherited ones
 * by following superClass links. Lookups by handle or by name search the class itself first and
 * then each ancestor in turn, and the inner iterator yields attributes in that same
 * own-then-ancestors order. Per-federate publication is kept here as a map from federate handle to
 * the records that federate publishes, while subscription state lives inside each attribute record
 * and is queried by federate and this class's handle. Status flags, a state code and usage
 * counters are plain fields that callers set.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.NameNotFound;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ObjectClass implements Serializable {
    /**
     * Being transient, this is null after deserialization until getHandle rebuilds it from
     * classHandle.
     */
    private transient ObjectClassHandleImpl handle; // created lazily

    private final HashMap attributes; // attribute handle --> SubscriptionRecord

    private final Integer classHandle;

    private final String qualifiedName;

    private boolean created = false;
    private boolean updated = false;

    final static int STATE_DECLARED = 1;
    final static int STATE_PUBLISHED = 2;
    final static int STATE_SUBSCRIBED = 3;
    final static int STATE_REGISTERED = 4;
    /**
     * setState stores any int without checking it against these four codes; a new class starts as
     * declared.
     */
    private int state = STATE_DECLARED;

    private final ObjectClass superClass;
    private boolean restricted;
    /**
     * publishAttribute always creates the value sets as HashSet, which is what lets
     * getPublishedAttributes and printHierarchy cast them back to HashSet.
     */
    private HashMap publishersByFederate; // Integer --> HashSet of SubscriptionRecord

    private boolean sealed = false;

    private int instanceCount = 0;
    private int subscriberCount = 0;
    private int publisherCount = 0;
    private int updateCount = 0;
    private int index; // 0 for root class

    /**
     * The qualified name is built by prefixing the parent's full name, so parent "A.B" and name
     * "C" give "A.B.C", while the root keeps its name as given. The attribute index starts from
     * the parent's index at construction time, so later parent allocations are not seen here.
     */
    ObjectClass(Integer classHandle, String qualifiedName, ObjectClass superClass) {
        attributes = new HashMap();
        this.classHandle = classHandle;
        this.superClass = superClass;
        if (superClass != null) {
            this.qualifiedName = superClass.getQualifiedName() + "." + qualifiedName;
            index = superClass.getIndex();
        } else {
            this.qualifiedName = qualifiedName;
            index = 0;
        }
        restricted = false;
        publishersByFederate = new HashMap();
    }

    /* ---- Handle ---- */

    synchronized ObjectClassHandleImpl getHandle() {
        // Synchronized so that two threads cannot each create a separate handle object on first
        // access.
        if (handle == null) {
            handle = new ObjectClassHandleImpl(classHandle);
        }
        return handle;
    }

    boolean hasAncestorHandle(Integer classHandle) {
        // A class's own handle matches too, so isSubclassOf(this) is true; otherwise the check
        // recurses up to the root, which returns false.
        if (this.classHandle.equals(classHandle)) {
            return true;
        } else {
            if (superClass != null) {
                return superClass.hasAncestorHandle(classHandle);
            } else {
                return false;
            }
        }
    }

    boolean isSubclassOf(ObjectClass classObject) {
        return hasAncestorHandle(classObject.getClassHandle());
    }

    Integer getClassHandle() {
        return classHandle;
    }

    String getQualifiedName() {
        return qualifiedName;
    }

    /* ---- Status ---- */

    boolean getCreated() {
        return created;
    }

    void setCreated(boolean isCreated) {
        created = isCreated;
    }

    boolean getUpdated() {
        return updated;
    }

    void setUpdated(boolean isUpdated) {
        updated = isUpdated;
    }

    int getState() {
        return state;
    }

    void setState(int newState) {
        state = newState;
    }

    void incrementInstanceCount() {
        instanceCount++;
    }

    int getInstanceCount() {
        return instanceCount;
    }

    void incrementSubscriberCount() {
        subscriberCount++;
    }

    int getSubscriberCount() {
        return subscriberCount;
    }

    void incrementPublisherCount() {
        publisherCount++;
    }

    int getPublisherCount() {
        return publisherCount;
    }

    void incrementUpdateCount() {
        updateCount++;
    }

    int getUpdateCount() {
        return updateCount;
    }

    /* ---- Attribute index ---- */

    int allocateIndex() {
        // Post-increment returns the current value and then advances it, so index 3 yields 3 and
        // leaves 4. A subclass built after this call starts from 4.
        return index++;
    }

    int getIndex() {
        return index;
    }

    /* ---- Attribute iterator (own attributes only) ---- */

    private Iterator ownAttributeIterator() {
        return attributes.values().iterator();
    }

    /* ----- Attribute iterator (all attributes) ---- */

    /* Own attributes first, then those of each superclass in turn */

    Iterator allAttributeIterator() {
        return new AttributeIterator();
    }

    /* ---- Attribute records ---- */

    void addAttribute(SubscriptionRecord attributeRecord) {
        // The key is the record's own handle, so a second record with the same handle replaces the
        // first.
        attributes.put(attributeRecord.getHandle(), attributeRecord);
    }

    SubscriptionRecord findAttributeByHandle(Integer attributeHandle) {
        SubscriptionRecord record =
                (SubscriptionRecord) attributes.get(attributeHandle);
        // The superclass is searched only when this class has no record under that handle, so an
        // own record shadows an ancestor's record.
        if (record == null) {
            if (superClass != null) {
                return superClass.findAttributeByHandle(attributeHandle);
            } else {
                return null;
            }
        } else {
            return record;
        }
    }

    /**
     * Own attributes are searched before the superclass chain, so a name defined here hides the
     * same name in an ancestor. Names are compared with RTI.equalsName, not equals.
     */
    SubscriptionRecord findAttributeByName(String name) {
        for (Iterator attributes_it = attributes.values().iterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) attributes_it.next();
            if (RTI.equalsName(attributeRecord.getName(), name)) {
                return attributeRecord;
            }
        }
        if (superClass != null) {
            return superClass.findAttributeByName(name);
        } else {
            return null;
        }
    }

    SubscriptionRecord getAttributeByHandle(Integer attributeHandle)
            throws AttributeNotDefined {
        SubscriptionRecord attributeRecord = findAttributeByHandle(attributeHandle);
        if (attributeRecord == null) {
            throw new AttributeNotDefined("Attribute " + attributeHandle + " not defined." +
                    " (909082001)");
        } else {
            return attributeRecord;
        }
    }

    SubscriptionRecord getAttributeByName(String name) throws NameNotFound {
        SubscriptionRecord attributeRecord = findAttributeByName(name);
        if (attributeRecord == null) {
            throw new NameNotFound("Attribute " + name + " not known." +
                    " (909082002)");
        } else {
            return attributeRecord;
        }
    }

    HashSet getAttributeSet(AttributeHandleSetImpl attributeHandleSet)
            throws AttributeNotDefined {
        HashSet attributeRecords = new HashSet();
        // The first undefined handle throws, so callers never receive a partial set; handles
        // resolving to the same record collapse into one entry.
        for (Object o : attributeHandleSet) {
            AttributeHandleImpl attributeHandle = (AttributeHandleImpl) o;
            attributeRecords.add(getAttributeByHandle(attributeHandle.getHandle()));
        }
        return attributeRecords;
    }

    /* ---- Published attributes ---- */

    void setRestricted(boolean restr) {
        restricted = restr;
    }

    boolean getRestricted() {
        return restricted;
    }

    void publishAttribute(Integer federateHandle, SubscriptionRecord attributeRecord) {
        Set published = (Set) publishersByFederate.get(federateHandle);
        // A federate's set is made when it publishes its first attribute; publishing the same
        // record twice leaves a single entry.
        if (published == null) {
            published = new HashSet();
            publishersByFederate.put(federateHandle, published);
        }
        published.add(attributeRecord);
    }

    void unpublishFederate(Integer federateHandle) {
        // Drops all of this federate's publications for this class only; subscription entries
        // inside attribute records are left to removeFederate.
        publishersByFederate.remove(federateHandle);
    }

    void unpublishAttribute(Integer federateHandle, SubscriptionRecord attributeRecord) {
        Set published = (Set) publishersByFederate.get(federateHandle);
        // Unpublishing for a federate with no set does nothing, and a set emptied here stays in
        // the map.
        if (published != null) {
            published.remove(attributeRecord);
        }
    }

    boolean isPublishedBy(Integer federateHandle, SubscriptionRecord attributeRecord) {
        Set published = (Set) publishersByFederate.get(federateHandle);
        if (published == null) {
            return false;
        }
        return published.contains(attributeRecord);
    }

    HashSet getPublishedAttributes(Integer federateHandle) {
        HashSet published = (HashSet) publishersByFederate.get(federateHandle);
        // The empty set returned here is new and not stored, so adding to it changes nothing.
        // Otherwise the stored set itself is returned, and changes to it alter what isPublishedBy
        // reports.
        if (published == null) {
            return new HashSet();
        } else {
            return published;
        }
    }

    /* ---- Interest management ---- */

    boolean hasAttributeMatching(Integer federateHandle) {
        // Walks own and then inherited attributes, stopping at the first record with a target for
        // this federate under this class's handle rather than the ancestor's handle.
        for (Iterator attributes_it = new AttributeIterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) attributes_it.next();
            if (attributeRecord.containsTarget(federateHandle, getClassHandle())) {
                return true;
            }
        }
        return false;
    }

    boolean hasAttributeInterested(Integer federateHandle) {
        // Uses the same containsTarget test as hasAttributeMatching, so both give the same answer
        // for the same federate.
        for (Iterator attributes_it = new AttributeIterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) attributes_it.next();
            if (attributeRecord.containsTarget(federateHandle, getClassHandle())) {
                return true;
            }
        }
        return false;
    }

    boolean hasAttributeSubscribedBy(Integer federateHandle) {
        for (Iterator attributes_it = new AttributeIterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) attributes_it.next();
            // Asks for an active entry per record, whereas hasAttributeRequired asks
            // hasInactiveEntry over the same own-then-ancestor order.
            if (attributeRecord.hasActiveEntry(federateHandle, getClassHandle())) {
                return true;
            }
        }
        return false;
    }

    boolean hasAttributeRequired(Integer federateHandle) {
        for (Iterator attributes_it = new AttributeIterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) attributes_it.next();
            if (attributeRecord.hasInactiveEntry(federateHandle, getClassHandle())) {
                return true;
            }
        }
        return false;
    }

    public void removeFederate(Integer federateHandle) {
        // Only own records are cleared; inherited records are cleared when removeFederate runs on
        // the ancestor that owns them. The publication map is not changed.
        Iterator it = ownAttributeIterator();
        while (it.hasNext()) {
            SubscriptionRecord attributeRecord = (SubscriptionRecord) it.next();
            attributeRecord.clearEntries(federateHandle);
        }
    }

    /* ---- Sealing ---- */

    void setSealed(boolean seal) {
        sealed = seal;
    }

    boolean getSealed() {
        return sealed;
    }

    /* ---- Super class ---- */

    ObjectClass getSuperClass() {
        return superClass;
    }

    /* ---- DEBUG ---- */

    void printHierarchy(String indent) {
        // Does not recurse: the superclass is named by its toString only, and its attributes and
        // publishers are not listed.
        System.out.println(indent + toString());
        if (superClass != null) {
            System.out.println(indent + "  " + "SuperClass " + superClass.toString());
        }
        System.out.println(indent + "  Attributes:");
        for (Iterator attributes_it = ownAttributeIterator(); attributes_it.hasNext(); ) {
            SubscriptionRecord attribute = (SubscriptionRecord) attributes_it.next();
            System.out.println(indent + "    " + attribute.toString());
        }
        for (Iterator published_it = publishersByFederate.entrySet().iterator(); published_it.hasNext(); ) {
            Map.Entry publishersEntry = (Map.Entry) published_it.next();
            Integer publishersFederateHandle = (Integer) publishersEntry.getKey();
            HashSet publishedAttributes = (HashSet) publishersEntry.getValue();
            System.out.println(indent + "  Published by federate " + publishersFederateHandle + ":");
            for (Iterator published_attributes_it = publishedAttributes.iterator(); published_attributes_it.hasNext(); ) {
                SubscriptionRecord attribute = (SubscriptionRecord) published_attributes_it.next();
                System.out.println(indent + "    " + attribute.toString());
            }
        }
    }

    public String toString() {
        // Qualified name followed by the handle in angle brackets, for example "A.B.C<7>".
        return getQualifiedName() + '<' + getClassHandle() + ">";
    }

    /**
     * Chains the own-attribute iterators of this class and of each ancestor, with the root last.
     */
    private class AttributeIterator implements Iterator {
        private ObjectClass currentClass;
        private Iterator currentIterator;

        AttributeIterator() {
            currentClass = ObjectClass.this;
            currentIterator = ObjectClass.this.ownAttributeIterator();
        }

        public boolean hasNext() {
            if (currentClass == null) {
                return false;
            } else {
                // Skips ancestors that have no attributes; once the root is exhausted,
                // currentClass stays null, so later calls return false at once.
                while (!currentIterator.hasNext()) {
                    currentClass = currentClass.getSuperClass();
                    if (currentClass == null) {
                        return false;
                    }
                    currentIterator = currentClass.ownAttributeIterator();
                }
                return true;
            }
        }

        public Object next() {
            // Does not move on to the superclass by itself, so hasNext must be called first;
            // otherwise an exhausted class's iterator throws even when an ancestor still has
            // attributes.
            return currentIterator.next();
        }

        public void remove() {
            // Removal through the iterator is not supported; records enter only through
            // addAttribute.
            throw new UnsupportedOperationException();
        }
    }
}
