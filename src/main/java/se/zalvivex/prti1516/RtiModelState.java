/*
 * Holds the federation's object class, interaction class and dimension tables, each a HashMap
 * keyed by Integer handle, and hands out sequential ids for new classes, dimensions, object
 * instances and regions. Lookups by handle are direct map reads. Lookups by name scan a recent
 * list, then the whole table, and for classes retry with the HLA root prefix. The class also
 * records connection, synchronisation, pause, resign, save and time-policy flags, the federation
 * and federate names, and a saved byte array.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.ObjectClassNotDefined;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class RtiModelState implements Serializable {
    
    /**
     * Opaque bytes stored by setState and returned by getState without change; reset does not
     * clear them.
     */
    private byte[] state;
    private HashMap objectClassesById;
    private HashMap interactionClassesById;
    private HashMap dimensionsById;
    
    /**
     * Starting values for the id counters. Class, interaction and dimension ids begin at 1,
     * instance and region ids at 100, and reset rewinds every counter to these values.
     */
    private static final int INITIAL_CLASS_ID = 1;
    private static final int INITIAL_INTERACTION_ID = 1;
    private static final int INITIAL_DIMENSION_ID = 1;
    private static final int INITIAL_INSTANCE_ID = 100;
    private static final int INITIAL_REGION_ID = 100;
    
    private int nextObjectClassId = INITIAL_CLASS_ID;
    
    private int nextInteractionClassId = INITIAL_INTERACTION_ID;
    
    private int nextDimensionId = INITIAL_DIMENSION_ID;
    
    private int nextObjectInstanceId = INITIAL_INSTANCE_ID;
    
    private int nextRegionId = INITIAL_REGION_ID;
    
    private boolean connected;
    private boolean synchronizing;
    private boolean paused;
    private boolean resigned;
    private boolean saving;
    private boolean regulating;
    private boolean constrained;
    
    private String federationName;
    private String federateName;
    
    /**
     * Recent-lookup lists that the name searches check, in order, before scanning the full table;
     * null entries are skipped.
     */
    List recentObjectClasses = new ArrayList(10);
    int recentObjectIndex = 0;
    
    List recentInteractionClasses = new ArrayList(10);
    int recentInteractionIndex = 0;
    
    RtiModelState() {
        objectClassesById = new HashMap();
        interactionClassesById = new HashMap();
        dimensionsById = new HashMap();
    }
    
    /**
     * Empties the three tables and rewinds every id counter, so ids handed out before reset can be
     * handed out again. Flags, names, the saved state bytes and the recent lists are left as they
     * are.
     */
    void reset() {
        objectClassesById.clear();
        interactionClassesById.clear();
        dimensionsById.clear();
        nextObjectClassId = INITIAL_CLASS_ID;
        nextInteractionClassId = INITIAL_INTERACTION_ID;
        nextDimensionId = INITIAL_DIMENSION_ID;
        nextObjectInstanceId = INITIAL_INSTANCE_ID;
        nextRegionId = INITIAL_REGION_ID;
    }
    
    /**
     * The counter is post-incremented: the first call after construction or reset returns 1 and
     * the next returns 2. Each id method works the same way from its own start value.
     */
    Integer nextObjectClassId() {
        return new Integer(nextObjectClassId++);
    }
    
    Integer nextInteractionClassId() {
        return new Integer(nextInteractionClassId++);
    }
    
    Integer nextDimensionId() {
        return new Integer(nextDimensionId++);
    }
    
    /**
     * Instance ids start at 100, so the first call returns 100 and leaves the counter at 101.
     */
    Integer nextObjectInstanceId() {
        return new Integer(nextObjectInstanceId++);
    }
    
    Integer nextRegionId() {
        return new Integer(nextRegionId++);
    }
    
    void setState(byte[] state) {
        this.state = state;
    }
    
    byte[] getState() {
        return state;
    }
    
    void setFederationName(String federationName) {
        this.federationName = federationName;
    }
    
    String getFederationName() {
        return federationName;
    }
    
    void setFederateName(String federateName) {
        this.federateName = federateName;
    }
    
    String getFederateName() {
        return federateName;
    }
    
    /**
     * Stores the class under the given id, which need not match the class's own handle; any
     * previous entry under that id is replaced.
     */
    void putObjectClass(Integer id, ObjectClass objectClass) {
        objectClassesById.put(id, objectClass);
    }
    
    /**
     * Keys the entry by the class's own handle, replacing any class already stored under it.
     */
    void addObjectClass(ObjectClass objectClass) {
        objectClassesById.put(objectClass.getClassHandle(), objectClass);
    }
    
    /**
     * Works like findObjectClass but turns a missing entry into ObjectClassNotDefined, with the
     * handle in the message.
     */
    ObjectClass requireObjectClass(Integer classHandle) throws ObjectClassNotDefined {
        ObjectClass result = findObjectClass(classHandle);
        if (result == null) {
            throw new ObjectClassNotDefined("Object Class " + classHandle + " not Defined.");
        }
        return result;
    }
    
    /**
     * Casts the iterator's next element. An exhausted iterator throws NoSuchElementException, and
     * an element that is not an ObjectClass throws ClassCastException.
     */
    ObjectClass nextObjectClass(Iterator iter) {
        return (ObjectClass)iter.next();
    }
    
    ObjectClass findObjectClass(Integer classHandle) {
        return (ObjectClass)objectClassesById.get(classHandle);
    }
    
    /**
     * Matches by qualified name with RTI.equalsName, first in the recent list and then across the
     * whole table in its iteration order. Returns the first match, or null.
     */
    private ObjectClass searchObjectClassByName(String name) {
        // check the recent cache before iterating all object classes
        for(int i=0; i<recentObjectClasses.size(); i++) {
            ObjectClass objectClass = (ObjectClass)recentObjectClasses.get(i);
            if(objectClass!=null && RTI.equalsName(objectClass.getQualifiedName(), name)) {
                return objectClass;
            }
        }
        Iterator i = objectClassesById.values().iterator();
        ObjectClass result = null;
        while(i.hasNext()) {
            result = (ObjectClass)i.next();
            if(RTI.equalsName(result.getQualifiedName(), name)) {
                recentObjectIndex = (recentObjectIndex+1)%10;
                return result;
            }
        }
        return null;
    }
    
    /**
     * Tries the name as given, then with the object root prefix, so "Car" is also tried as
     * "HLAobjectRoot.Car". Returns null if both tries fail.
     */
    ObjectClass lookupObjectClass(String name) {
        ObjectClass result = searchObjectClassByName(name);
        if(result==null) {
            result = searchObjectClassByName("HLAobjectRoot."+name);
        }
        return result;
    }
    
    /**
     * Returns true only when an entry with a non-null value was present and removed.
     */
    boolean removeObjectClass(Integer classHandle) {
        return objectClassesById.remove(classHandle) != null;
    }
    
    Iterator objectClassIterator() {
        return objectClassesById.values().iterator();
    }
    
    /**
     * Follows the same contract as putObjectClass: the class is stored under the given id,
     * replacing any previous entry.
     */
    void putInteractionClass(Integer id, InteractionClass interactionClass) {
        interactionClassesById.put(id, interactionClass);
    }
    
    /**
     * Keys the entry by the interaction class's getHandle, replacing any previous entry under that
     * handle.
     */
    void addInteractionClass(InteractionClass interactionClass) {
        interactionClassesById.put(interactionClass.getHandle(), interactionClass);
    }
    
    /**
     * Throws InteractionClassNotDefined, with the handle in the message, when no entry exists.
     */
    InteractionClass requireInteractionClass(Integer classHandle) throws InteractionClassNotDefined {
        InteractionClass result = findInteractionClass(classHandle);
        if (result == null) {
            throw new InteractionClassNotDefined("Interaction Class " + classHandle + " not Defined");
        }
        return result;
    }
    
    InteractionClass nextInteractionClass(Iterator iter) {
        return (InteractionClass)iter.next();
    }
    
    InteractionClass findInteractionClass(Integer classHandle) {
        return (InteractionClass)interactionClassesById.get(classHandle);
    }
    
    /**
     * Uses the same search order as searchObjectClassByName: the recent list first, then the full
     * table through interactionClassIterator.
     */
    private InteractionClass searchInteractionClassByName(String name) {
        // check the recent cache before iterating all interaction classes
        for(int i=0; i<recentInteractionClasses.size(); i++) {
            InteractionClass interactionClass = (InteractionClass)recentInteractionClasses.get(i);
            if(interactionClass!=null && RTI.equalsName(interactionClass.getQualifiedName(), name)) {
                return interactionClass;
            }
        }
        Iterator i = interactionClassIterator();
        InteractionClass result = null;
        while(i.hasNext()) {
            result = (InteractionClass)i.next();
            if(RTI.equalsName(result.getQualifiedName(), name)) {
                recentInteractionIndex = (recentInteractionIndex+1)%10;
                return result;
            }
        }
        return null;
    }
    
    /**
     * Falls back to the interaction root prefix, so "Fire" is also tried as
     * "HLAinteractionRoot.Fire".
     */
    InteractionClass lookupInteractionClass(String name) {
        InteractionClass result = searchInteractionClassByName(name);
        if(result==null) {
            result = searchInteractionClassByName("HLAinteractionRoot."+name);
        }
        return result;
    }
    
    boolean removeInteractionClass(Integer classHandle) {
        return interactionClassesById.remove(classHandle) != null;
    }
    
    int interactionClassCount() {
        return interactionClassesById.size();
    }
    
    Iterator interactionClassIterator() {
        return interactionClassesById.values().iterator();
    }
    
    /**
     * Keys the dimension by its own handle; unlike the class tables, there is no separate id
     * parameter.
     */
    void putDimension(Dimension2 dimension) {
        dimensionsById.put(dimension.getHandle(), dimension);
    }
    
    Dimension2 findDimension(Integer dimensionHandle) {
        return (Dimension2)dimensionsById.get(dimensionHandle);
    }
    
    /**
     * A linear scan with RTI.equalsName that returns the first match in table iteration order, or
     * null. No recent list is used for dimensions.
     */
    Dimension2 findDimensionByName(String name) {
        Iterator iter = dimensionIterator();
        Dimension2 dimension;
        while (iter.hasNext()) {
            dimension = (Dimension2)iter.next();
            if (RTI.equalsName(dimension.getName(), name)) {
                return dimension;
            }
        }
        return null;
    }
    
    /**
     * Turns a missing handle into InvalidDimensionHandle.
     */
    Dimension2 requireDimension(Integer dimensionHandle) throws InvalidDimensionHandle {
        Dimension2 dimension = findDimension(dimensionHandle);
        if (dimension == null) {
            throw new InvalidDimensionHandle("Dimension " + dimensionHandle + " invalid");
        }
        return dimension;
    }
    
    Iterator dimensionIterator() {
        return dimensionsById.values().iterator();
    }
    
    /**
     * Each setter stores its value as given, and within this class these flags are read only by
     * their getters.
     */
    final void setConnected(boolean connected) {
        this.connected = connected;
    }
    
    final boolean isConnected() {
        return connected;
    }
    
    final void setSynchronizing(boolean synchronizing) {
        this.synchronizing = synchronizing;
    }
    
    final boolean isSynchronizing() {
        return synchronizing;
    }
    
    final void setPaused(boolean paused) {
        this.paused = paused;
    }
    
    final boolean isPaused() {
        return paused;
    }
    
    final void setResigned(boolean resigned) {
        this.resigned = resigned;
    }
    
    final boolean isResigned() {
        return resigned;
    }
    
    final void setSaving(boolean saving) {
        this.saving = saving;
    }
    
    final boolean isSaving() {
        return saving;
    }
    
    final void setRegulating(boolean regulating) {
        this.regulating = regulating;
    }
    
    final boolean isRegulating() {
        return regulating;
    }
    
    final void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }
    
    final boolean isConstrained() {
        return constrained;
    }
    
}
