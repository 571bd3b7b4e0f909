/*
 * Holds the state of one federation execution: federates and object instances keyed by Integer
 * handle (objects also by name), regions and committed regions keyed by region id, the class model
 * in RtiModelState, time factories and save bookkeeping. Most methods are thin lookups over these
 * maps, with find/get returning null and require throwing an RTI exception when an entry is
 * missing. Custom serialization writes everything except the federate map, so after reading,
 * remapFederates must be called to rebuild federates under their new handles. The federation and
 * federate MOM classes are looked up lazily and are not serialized.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceNotKnown;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

class Federation implements Serializable {
    private HashMap federates;
    private HashMap objects;
    private HashMap objectsByName;
    private HashMap regions;
    private HashMap committedRegions;
    private LogicalTimeFactory timeFactory;
    private LogicalTimeIntervalFactory intervalFactory;
    private String name;
    private String fomName;
    private String fddName;
    /**
     * Two save slots: the pending name and time describe a requested save, and writeObject moves
     * them into saveName and saveTime when the federation is actually written.
     */
    private String saveName = "";
    private String pendingSaveName = "";
    private LogicalTime saveTime = null;
    private LogicalTime pendingSaveTime = null;
    private RtiModelState registry;
    /**
     * Cached lookups; transient, so they are rebuilt on first use after deserialization.
     */
    private transient ObjectClass federateClass;
    private transient ObjectClass federationClass;
    /**
     * Next region number, shared by all federates and persisted with the federation, so region
     * handles keep rising across a save and restore.
     */
    private int idCounter = 1;

    Federation(String name) {
	this.name = name;
	registry = new RtiModelState();
	federates = new HashMap();
	objects = new HashMap();
	objectsByName = new HashMap();
	regions = new HashMap();
	committedRegions = new HashMap();
    }

    String getName() {
	return name;
    }

    HashMap getFederates() {
	return federates;
    }

    /**
     * Comma-joined handles in HashMap iteration order with no trailing comma; an empty federation
     * gives an empty string.
     */
    String getFederateNames() {
	StringBuffer b = new StringBuffer();
	for (Iterator i = federates.values().iterator(); i.hasNext();) {
	    if (b.length() != 0)
		b.append(",");
	    b.append(((FederateRecord) i.next()).getHandle());
	}
	return b.toString();
    }

    HashMap getObjects() {
	return objects;
    }

    RtiModelState getRegistry() {
	return registry;
    }

    void setSaveName(String saveName) {
	this.saveName = saveName;
    }

    String getSaveName(){
	return saveName;
    }

    void setPendingSaveName(String pendingSaveName) {
	this.pendingSaveName = pendingSaveName;
    }

    String getPendingSaveName() {
	return pendingSaveName;
    }

    void setSaveTime(LogicalTime saveTime) {
	this.saveTime = saveTime;
    }

    LogicalTime getSaveTime() {
	return saveTime;
    }

    void setPendingSaveTime(LogicalTime pendingSaveTime) {
	this.pendingSaveTime = pendingSaveTime;
    }

    LogicalTime getPendingSaveTime() {
	return pendingSaveTime;
    }

    void setFomName(String fomName) {
	this.fomName = fomName;
    }

    String getFomName() {
	return fomName;
    }

    void setFddName(String fddName) {
	this.fddName = fddName;
    }

    String getFddName() {
	return fddName;
    }

    /**
     * A second call with the same handle replaces the earlier entry.
     */
    void addFederate(Integer handle, FederateDetails details) {
	federates.put(handle, details);
    }

    boolean removeFederate(Integer handle) {
	return federates.remove(handle) != null;
    }
	
    FederateRecord getFederate(Integer handle) {
	return (FederateRecord) federates.get(handle);
    }

    FederateRecord requireFederate(Integer handle) throws FederateNotExecutionMember {
	FederateRecord f = getFederate(handle);
	if (f == null) {
	    throw new FederateNotExecutionMember("Federate Not Execution Member (909147001)");
	} else {
	    return f;
	}
    }
	
    Iterator federateIterator() {
	return federates.values().iterator();
    }

    FederateRecord nextFederate(Iterator i) {
	return (FederateRecord) i.next();
    }

    /**
     * Both maps are updated together; a duplicate handle throws IllegalArgumentException except
     * handle 1, and an existing object with the same name loses its name entry to the new one.
     */
    void addObject(Integer handle, ObjectInstance object) {
	if (findObject(handle) != null) {
	    if (!(handle.equals(new Integer(1)))) {
		throw new IllegalArgumentException("Object Already Registered (909147002)");
	    } else {
		// Object 1 may be registered again - just return
		return;
	    }
	}
	objects.put(handle, object);
	objectsByName.put(object.getName(), object);
    }
	
    /**
     * Releases the attributes' regions before removing from the maps and marks the instance deleted
     * last, so it is still reachable by handle while its attributes are reset.
     */
    void removeObject(ObjectInstance object) {
	object.resetAttributes();
	objects.remove(object.getObjectId());
	objectsByName.remove(object.getName());
	object.markDeleted();
    }

    ObjectInstance findObject(Integer handle) {
	return (ObjectInstance) objects.get(handle);
    }
	
    ObjectInstance requireObject(Integer handle) throws ObjectInstanceNotKnown {
	ObjectInstance object = findObject(handle);
	if (object == null) {
	    throw new ObjectInstanceNotKnown("Object Not Known, id = " + handle + " (909147003)");
	} else {
	    return object;
	}
    }

    ObjectInstance findObjectByName(String name) {
	return (ObjectInstance) objectsByName.get(name);
    }
	
    ObjectInstance requireObjectByName(String name) throws ObjectInstanceNotKnown {
	ObjectInstance object = findObjectByName(name);
	if (object == null) {
	    throw new ObjectInstanceNotKnown("Object not known, name = " + name + " (909147004)");
	} else {
	    return object;
	}
    }

    Iterator objectIterator() {
	return objects.values().iterator();
    }

    ObjectInstance nextObject(Iterator i) {
	return (ObjectInstance) i.next();
    }

    ObjectClass getObjectClass(String name) {
	return registry.lookupObjectClass(name);
    }

    Iterator objectClassIterator() {
	return registry.objectClassIterator();
    }

    ObjectClass nextObjectClass(Iterator i) {
	return registry.nextObjectClass(i);
    }

    ObjectClass requireObjectClass(Integer handle) throws ObjectClassNotDefined {
	return registry.requireObjectClass(handle);
    }

    /**
     * Looked up on first call and cached; if the class is not in the registry the null is not
     * cached and the lookup repeats next time.
     */
    ObjectClass getFederateClass() {
	if (federateClass == null)
	    federateClass = getObjectClass("HLAobjectRoot.HLAmanager.HLAfederate");
	return federateClass;
    }

    ObjectClass getFederationClass() {
	if (federationClass == null)
	    federationClass = getObjectClass("HLAobjectRoot.HLAmanager.HLAfederation");
	return federationClass;
    }

    InteractionClass getInteractionClass(Integer handle) {
	return registry.findInteractionClass(handle);
    }
	
    InteractionClass requireInteractionClass(Integer handle) throws InteractionClassNotDefined {
	return registry.requireInteractionClass(handle);
    }

    InteractionClass findInteractionClassByName(String name) {
	return registry.lookupInteractionClass(name);
    }

    int getClassCount() {
	return registry.interactionClassCount();
    }
	
    Iterator interactionClassIterator() {
	return registry.interactionClassIterator();
    }
	
    InteractionClass nextInteractionClass(Iterator i) {
	return registry.nextInteractionClass(i);
    }

    Dimension2 getDimensionByName(String name)  {
	return registry.findDimensionByName(name);
    }

    /**
     * An invalid handle is reported as null instead of as InvalidDimensionHandle.
     */
    Dimension2 getDimension(DimensionHandleImpl handle) {
	try {
	    return registry.requireDimension(handle.getBoxedValue());
	} catch (InvalidDimensionHandle e) {
	    return null;
	}
    }

    // Regions

    int getRegionCount() {
	return regions.size();
    }

    Iterator regionIterator() {
	return regions.values().iterator();
    }

    /**
     * Packs the federate handle into the high bits and the shared counter into the low 16:
     * federate 3 with counter 5 gives 3 * 65536 + 5 = 196613. Counter values from 65536 up carry
     * into the federate bits.
     */
    Integer nextRegionHandle(Integer federateHandle) {
	int regionId = idCounter++;
	return new Integer((federateHandle.intValue() << 16) + regionId);
    }

    /**
     * Keyed by the region's id; an existing region with that id is replaced, and the result is
     * always true.
     */
    boolean addRegion(Region region) {
	regions.put(region.getRegionId(), region);
	return true;
    }

    boolean removeRegion(Integer handle) {
	return regions.remove(handle) != null;
    }

    Region getRegion(Integer handle) {
	return (Region) regions.get(handle);
    }

    /**
     * Committed regions live in a map separate from regions, so a region can be in either or both;
     * the same replace rule as addRegion applies.
     */
    boolean addCommittedRegion(Region region) {
	committedRegions.put(region.getRegionId(), region);
	return true;
    }

    boolean removeCommittedRegion(Integer handle) {
	return committedRegions.remove(handle) != null;
    }

    Region getCommittedRegion(Integer handle) {
	// The handle must be non-null, since intValue is called before any lookup.
	if (handle.intValue() == 0)
	    return CharHandler.getLock(); // handle 0 denotes the default region
	else
	    return (Region) committedRegions.get(handle);
    }
    
    Region nextCommittedRegion(Iterator i) {
	return (Region) i.next();
    }

    // Time services
	
    void setTimeFactory(LogicalTimeFactory timeFactory) {
	this.timeFactory = timeFactory;
    }
	
    LogicalTimeFactory getTimeFactory() {
	return timeFactory;
    }
	
    void setIntervalFactory(LogicalTimeIntervalFactory intervalFactory) {
	this.intervalFactory = intervalFactory;
    }
	
    LogicalTimeIntervalFactory getIntervalFactory() {
	return intervalFactory;
    }
	
    // Persistence
	
    private void writeObject(ObjectOutputStream s) throws IOException {
	// Serializing commits the pending save: its name and time become the current ones and the
	// pending slots are cleared, on this live object as well as in the stream.
	saveName = pendingSaveName;
	saveTime = pendingSaveTime;
	pendingSaveName = "";
	pendingSaveTime = null;
	// Field order here must match readObject exactly; the federates map is not written.
	s.writeObject(objects);
	s.writeObject(objectsByName);
	s.writeObject(regions);
	s.writeObject(committedRegions);
	s.writeObject(name);
	s.writeObject(fomName);
	s.writeObject(fddName);
	s.writeObject(registry);
	s.writeObject(timeFactory);
	s.writeObject(intervalFactory);
	s.writeInt(idCounter);
	s.writeObject(saveName);
	s.writeObject(saveTime);
    }

    /**
     * Leaves federates null until remapFederates supplies it, and starts with no pending save.
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
	objects = (HashMap) s.readObject();
	objectsByName = (HashMap) s.readObject();
	regions = (HashMap) s.readObject();
	committedRegions = (HashMap) s.readObject();
	name = (String) s.readObject();
	fomName = (String) s.readObject();
	fddName = (String) s.readObject();
	registry = (RtiModelState) s.readObject();
	timeFactory = (LogicalTimeFactory) s.readObject();
	intervalFactory = (LogicalTimeIntervalFactory) s.readObject();
	idCounter = s.readInt();
	saveName = (String) s.readObject();
	saveTime = (LogicalTime) s.readObject();
	pendingSaveName = "";
	pendingSaveTime = null;
    }

    /**
     * map is a flat array of pairs, old handle then new: {4, 1, 7, 2} moves the record found under
     * 4 in handleMap to handle 1 and the one under 7 to handle 2. Old handles absent from
     * handleMap are skipped, and an odd trailing element is ignored.
     */
    void remapFederates(HashMap handleMap, Integer[] map) {
	
	// Starts from an empty map, so only federates named in map survive.
	federates = new HashMap();

	int mapSize = map.length / 2;
	for (int i = 0; i < mapSize; i++) {
	    Integer oldHandle = map[2 * i];
	    Integer newHandle = map[2 * i + 1];
	    FederateRecord f = (FederateRecord) handleMap.get(oldHandle);
	    if (f != null) {
		f.setHandle(newHandle);
		addFederate(newHandle, f);
	    }
	}
	
    }

    /**
     * Prints object classes whose getCreated() is false, then each object instance and each
     * federate, indented two spaces more than indent.
     */
    public void dump(String indent) {

	System.out.println(indent + "Federation: " + name);

	System.out.println(indent + "Federation classes");
	for (Iterator i = registry.objectClassIterator(); i.hasNext();) {
	    ObjectClass c = registry.nextObjectClass(i);
	    if (!c.getCreated())
		c.printHierarchy(indent + "  ");
	}

	System.out.println(indent + "Federation objects");
	for (Iterator i = objects.values().iterator(); i.hasNext();) {
	    ObjectInstance instance = (ObjectInstance) i.next();
	    instance.dump(indent + "  ");
	}

	System.out.println(indent + "Federates");
	for (Iterator i = federates.values().iterator(); i.hasNext();) {
	    FederateDetails f = (FederateDetails) i.next();
	    f.dump(indent + "  ");
	}
	
    }

}
