/*
 * Stands in for an HLA federation ambassador by either recording object attribute values to a log
 * file or replaying them from one, with no live federation behind it. Classes, attributes and
 * objects live in local registries whose integer positions serve as the handles passed back to
 * callers. joinFederation picks the mode and resets the registries, and the
 * "Object_Initialization_Completed" sync point then writes the log header and initial state, or
 * rebuilds objects from the file. After that, each requestTimeAdvance writes one time-step block
 * or reads blocks up to the requested step. Failures are reported as -1 or null, with the text
 * kept in errorMessage and detailedErrorMessage.
 */
package norvanex.hla;

import hla.rti1516.AttributeHandle;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import norvanex.hla.dummy.DummyAttributeHandle;
import norvanex.hla.log.LogFileMeta;
import norvanex.hla.log.LogFileReader;
import norvanex.hla.log.LogFileWriter;
import norvanex.hla.log.LogItems;
import norvanex.utility.IntList;

public class HLAAmbassador_Dummy implements Ambassador_Interface {

    /**
     * Only the reader is used in replay mode and only the writer in logging mode; the logging flag
     * picks the branch in requestTimeAdvance, initializationCompleted, getLogFileMeta and
     * resignFederate.
     */
    private LogFileReader logReader;
    private LogFileWriter logWriter;
    private boolean logging;

    /**
     * Holds the text of the most recent failure, and the field below holds its stack trace. A
     * successful call does not clear either one, so read them only right after a call has returned
     * -1 or null.
     */
    private String errorMessage;
    private String detailedErrorMessage;

    /**
     * Class registry, where a class's position is its class handle; the attribute registry below
     * covers the attributes of every class, so an attribute handle is unique across classes, not
     * per class.
     */
    private HLAClasses hlaClasses;
    private HLAObjects hlaObjects;
    /**
     * Holds the objects whose values go into each time-step block, in stream order. Writing and
     * reading walk this list in the same order, so both sides must build it in the same order.
     */
    private HLAObjects hlaLoggedObjects;
    private HLAAttributes hlaAttributes;
    /**
     * Set by fakeManager so that initializeLogObjects can leave this class out of the log.
     */
    private HLAClass simManager;

    /**
     * Length of one time step in seconds: the lookahead argument when logging, or the log's
     * millisecond step divided by 1000 when replaying.
     */
    private double lookahead;
    private double currentTime;
    private int currentTimeStep;
    /**
     * The replay start time in seconds, set only by initializeClasses; replayed times are computed
     * as startTime plus step count times lookahead.
     */
    private double startTime = 0.;

    private static HLAAmbassador_Dummy hlaAmbassadorDummy;

    /**
     * Created lazily on first call, and the same instance is returned after that. A later
     * joinFederation reuses it and replaces its registries.
     */
    public static HLAAmbassador_Dummy getInstance() {
        if (hlaAmbassadorDummy == null) {
            hlaAmbassadorDummy = new HLAAmbassador_Dummy();
        }
        return hlaAmbassadorDummy;
    }


    /**
     * Join the federation by opening a log file.
     *
     * @param filename the name of the file
     * @param logging 1 to log, otherwise replay.
     * @param lookahead the time step used when logging
     * @return 0 or a negative integer in the case of failure
     */

    public int joinFederation(String filename, String federationName, int logging, double lookahead) {
        // Only the value 1 selects logging; 0, 2 or any other value selects replay.
        this.logging = logging == 1;
        try {
            // Registries and time are reset before the file is opened. This means the simManager
            // class from fakeManager always comes first, and in replay the logged classes are
            // added after it.
            initializeLists();
            if (this.logging) {
                this.lookahead = lookahead;
                logWriter = new LogFileWriter(filename, federationName, lookahead);
            }
            else {
                logReader = new LogFileReader(filename);
                // Converts the log's millisecond step to seconds, e.g. a 250 ms step gives a
                // lookahead of 0.25.
                this.lookahead = (double) logReader.getTimeStepMS() / 1000.;
                // Needs logReader already open and the fresh registries from initializeLists,
                // which is why it runs last.
                initializeClasses();
            }
            return 0;
        }
        catch (IOException ioe) {
            // The registries have already been reset at this point, so a failed join still
            // discards any earlier state.
            errorMessage = ioe.toString();
            detailedErrorMessage = getStackTrace(ioe);
            return -1;
        }
    }

    /**
     * @return the logFileMeta if replaying a log file
     */
    public LogFileMeta getLogFileMeta( ) {
        // The meta data comes from the reader, which exists only in replay mode; logging mode
        // records an error and returns null instead.
        if (!logging) {
            LogFileMeta logFileMeta = logReader.getLogFileMeta();
            return logFileMeta;
        }
        else {
            errorMessage = "Illegal state";
            detailedErrorMessage = "LogFileMeta not available while logging";
            return null;
        }
    }

    /**
     * @return the logical time in seconds
     */
    @Override
    public double getLogicalTime() {
        return currentTime;
    }

    @Override
    public int registerFederationSynchronizationPoint(String syncLabel) {
        return 0;
    }

    @Override
    public int synchronizationPointAchieved(String syncLabel) {
        // Labels are matched exactly and are case-sensitive. Any other label returns -1 without
        // recording an error message.
        if (syncLabel.equals("Object_Registration_Completed")) {
            return registrationCompleted();
        }
        else if (syncLabel.equals("Object_Discovery_Completed")) {
            return discoveryCompleted();
        }
        else if (syncLabel.equals("Object_Initialization_Completed")) {
            // This is the step that does real work: it writes the log header and initial state, or
            // builds the replayed objects. Callers must therefore reach it only after their
            // classes, attributes and objects are set up.
            return initializationCompleted();
        }
        return -1;
    }

    @Override
    public int synchronizationPointAchievedAsync(String syncLabel) {
        // Does the same work synchronously, so the point counts as achieved when this returns.
        return synchronizationPointAchieved(syncLabel);
    }

    @Override
    public int isSynchronizationPointAchieved(String syncLabel) {
        return 0;
    }

    /**
     * Resign from the federation by closing the log file, and releasing all classes.
     * @return 0, or -1 in the case of failure
     */
    @Override
    public int resignFederate() {
        // Dropping the registries means later handle calls fail until joinFederation runs again
        // and builds new ones.
        hlaClasses = null;
        hlaObjects = null;
        hlaAttributes = null;
        hlaLoggedObjects = null;
        simManager = null;
        try {
            // When logging is on but no writer exists, control falls through to the reader branch,
            // which closes a leftover reader if there is one.
            if (logging && logWriter != null) {
                logWriter.close();
                logWriter = null;
            }
            else if (logReader != null) {
                logReader.close();
                logReader = null;
            }
            return 0;
        }
        catch (IOException ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
    }

    /**
     * @param className the name of the class to get
     * @return a handle for a class if it exists. Otherwise, it is created
     */

    @Override
    public int getClassHandle(String className) {
        int classHandle = -1;
        try {
            // The lookup by name throws IllegalArgumentException when the class is unknown; that
            // case is handled below by creating the class.
            HLAClass hlaClass = hlaClasses.get(className);
            classHandle = hlaClasses.indexOf(hlaClass);
        }
        catch (IllegalArgumentException ie) {  // this is not really an error, the class has not been found
            // Unknown names are added as new classes, so a misspelled name quietly gets its own
            // class handle instead of failing. The value returned by add becomes the handle.
            classHandle = hlaClasses.add(new HLAClass(className, null));
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return classHandle;
    }

    @Override
    public int getClassAttributeHandle(int classHandle, String attribute) {
        int attribHandle = -1;
        HLAClass hlaClass;
        HLAAttribute hlaAttribute;
        try {
            // An unknown class handle is reported as an error and returns -1; no class is created
            // here.
            hlaClass = hlaClasses.get(classHandle);
        }
        catch (IllegalArgumentException ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        try {
            // The lookup uses both the class and the name, so two classes that each have an
            // attribute named "x" get two separate attributes and two handles.
            hlaAttribute = hlaAttributes.get(hlaClass, attribute);
            attribHandle = hlaAttributes.indexOf(hlaAttribute);
        }
        catch (IllegalArgumentException ex) { // not an error
            // The dummy handle is numbered with the registry's size before the add, which is the
            // count of attributes registered so far.
            hlaAttribute = new HLAAttribute(attribute, hlaClass, new DummyAttributeHandle(hlaAttributes.size()));
            attribHandle = hlaAttributes.add(hlaAttribute);
            // Linking the attribute to its class lets registerObject and initializeLogObjects find
            // it through getClassAttributes.
            hlaClass.addAttribute(hlaAttribute);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return attribHandle;
    }

    @Override
    public int publishClassAttributes(int classHandle, int[] attributes, int[] type) {
        try {
            HLAClass hlaClass = hlaClasses.get(classHandle);
            for (int attrib = 0; attrib < attributes.length; attrib++) {
                AttributeType attributeType = AttributeType.getAttributeType(type[attrib]);
                if (attributeType == null) {
                    throw new IllegalArgumentException("attributetype '" + type[attrib] + "' doesn't exist in Norvanex's definition of datatypes");
                }
                // getAttribute rejects a handle that belongs to a different class, which makes the
                // whole call fail.
                HLAAttribute hlaAttribute = getAttribute(attributes[attrib], hlaClass);
                hlaAttribute.setAttributeType(attributeType);
                hlaAttribute.setPublished(true);
            }
            hlaClass.setPublished(true);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        return 0;
    }

    @Override
    public int subscribeClassAttributes(int classHandle, int[] attributes, int[] type) {
        try {
            HLAClass hlaClass = hlaClasses.get(classHandle);
            for (int attrib = 0; attrib < attributes.length; attrib++) {
                AttributeType attributeType = AttributeType.getAttributeType(type[attrib]);
                if (attributeType == null) {
                    return -1;
                }
                HLAAttribute hlaAttribute = getAttribute(attributes[attrib], hlaClass);
                hlaAttribute.setAttributeType(attributeType);
                hlaAttribute.setSubscribed(true);
            }
            hlaClass.setSubscribed(true);
            return 0;
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
    }

    @Override
    public int registerObject(String objectName, int classHandle, int[] attributeHandles, int[] nelems) {
        int objectInstanceIndex = -1;
        try {
            if (hlaObjects.getObject(objectName) != null) {
                throw new IllegalArgumentException("Object name: '" + objectName + "' is already registered");
            }
            HLAClass hlaClass = hlaClasses.get(classHandle);
            HLAObject hlaObject = new HLAObject(objectName, hlaClass);
            // Ownership goes to each attribute that is already published when the object is
            // registered. An attribute published later is not owned by this object, and sizing or
            // updating it will then fail.
            Iterator<?> iterator = hlaClass.getClassAttributes().iterator();
            while (iterator.hasNext()) {
                HLAAttribute classAttrib = (HLAAttribute) iterator.next();
                if (classAttrib.isPublished()) {
                    hlaObject.setOwned(classAttrib.getAttributeHandle(), true);
                }
            }
            for (int attrib = 0; attrib < attributeHandles.length; attrib++) {
                AttributeHandle attribHandle = getAttribute(attributeHandles[attrib], hlaClass).getAttributeHandle();
                if (!hlaObject.isOwned(attribHandle)) {
                    throw new IllegalArgumentException("Attribute " + attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());
                }
                // Here every size must be at least 1, while initializeObjectAttributes also
                // accepts 0.
                if (nelems[attrib] < 1) {
                    throw new IllegalArgumentException("Number of elements is negative or zero");
                }
                hlaObject.initializeAttribute(attribHandle, nelems[attrib]);
            }
            objectInstanceIndex = hlaObjects.add(hlaObject);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return objectInstanceIndex;
    }

    @Override
    public int registerObject(String objectName, int classHandle) {
        int objectInstanceIndex = -1;
        try {
            if (hlaObjects.nameInUse(objectName)) {
                throw new IllegalArgumentException("Object name: '" + objectName + "' is already registered");
            }
            HLAClass hlaClass = hlaClasses.get(classHandle);
            HLAObject hlaObject = new HLAObject(objectName, hlaClass);
            Iterator<?> iterator = hlaClass.getClassAttributes().iterator();
            while (iterator.hasNext()) {
                HLAAttribute classAttrib = (HLAAttribute) iterator.next();
                if (classAttrib.isPublished()) {
                    hlaObject.setOwned(classAttrib.getAttributeHandle(), true);
                }
            }
            objectInstanceIndex = hlaObjects.add(hlaObject);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return objectInstanceIndex;
    }

    @Override
    public int initializeObjectAttributes(int objectHandle, int[] attributeHandles, int[] nelems) {
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            for (int attrib = 0; attrib < attributeHandles.length; attrib++) {
                AttributeHandle attribHandle = getAttribute(attributeHandles[attrib], hlaClass).getAttributeHandle();
                if (!hlaObject.isOwned(attribHandle)) {
                    throw new IllegalArgumentException("Attribute " + attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());
                }
                if (nelems[attrib] < 0) {
                    throw new IllegalArgumentException("Number of elements is negative");
                }
                hlaObject.initializeAttribute(attribHandle, nelems[attrib]);
            }
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        return 0;
    }

    @Override
    public int getAttributeSize(int objectHandle, int attributeHandle) {
        int iSize = -1;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
            iSize = hlaObject.getAttributeSize(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return iSize;
    }

    @Override
    public int[] getIntegerAttribute(int objectHandle, int attributeHandle) {
        int[] values = null;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
            AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();
            AttributeType attributeType = hlaAttribute.getAttributeType();
            if (attributeType != AttributeType.INT) {
                throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is " + attributeType.getID());
            }
            values = hlaObject.getIntegerAttribute(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return values;
    }

    @Override
    public float[] getFloatAttribute(int objectHandle, int attributeHandle) {
        float[] values = null;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
            AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();
            AttributeType attributeType = hlaAttribute.getAttributeType();
            if (attributeType != AttributeType.FLOAT) {
                throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is " + attributeType.getID());
            }
            values = hlaObject.getFloatAttribute(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return values;
    }

    @Override
    public double[] getDoubleAttribute(int objectHandle, int attributeHandle) {
        double[] values = null;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
            AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();
            AttributeType attributeType = hlaAttribute.getAttributeType();
            if (attributeType != AttributeType.DOUBLE) {
                throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is " + attributeType.getID());
            }
            values = hlaObject.getDoubleAttribute(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return values;
    }

    @Override
    public char[] getCharacterAttribute(int objectHandle, int attributeHandle) {
        char[] values = null;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
            AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();
            AttributeType attributeType = hlaAttribute.getAttributeType();
            if (attributeType != AttributeType.CHAR) {
                throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is " + attributeType.getID());
            }
            values = hlaObject.getCharAttribute(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return values;
    }

    @Override
    public byte[] getByteAttribute(int objectHandle, int attributeHandle) {
        byte[] values = null;
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
            AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();
            AttributeType attributeType = hlaAttribute.getAttributeType();
            if (attributeType != AttributeType.BYTE) {
                throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is " + attributeType.getID());
            }
            values = hlaObject.getByteAttribute(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return values;
    }

    @Override
    public int isAttributeUpdated(int objectHandle, int attributeHandle) {
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
            return (hlaObject.isDirty(attribHandle) ? 1 : 0);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
    }

    /**
     * Takes no action and always returns 0, with no time recorded; requestAttributeUpdate below is
     * the same.
     */
    @Override
    public double getAttributeUpdateTime(int objectHandle, int attributeHandle) {
        return 0;
    }

    @Override
    public int requestAttributeUpdate(int objectHandle) {
        return 0;
    }

    @Override
    public int attributeUpdated(int objectHandle, int attributeHandle) {
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAClass hlaClass = hlaObject.getHLAClass();
            AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
            if (!hlaObject.isOwned(attribHandle)) {
                throw new IllegalArgumentException("Attribute " + attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());
            }
            hlaObject.attributeUpdated(attribHandle);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        return 0;
    }

    @Override
    public int sendObjectUpdates(int objectHandle) {
        return 0;
    }

    @Override
    public int sendObjectUpdates(int objectHandle, double timeStamp) {
        return 0;
    }

    @Override
    public int[] getObjects(int classHandle) {
        IntList objectHandleList = new IntList();
        try {
            HLAClass hlaClass = hlaClasses.get(classHandle);
            if (!(hlaClass.isPublished() || hlaClass.isSubscribed())) {
                throw new IllegalArgumentException("hlaClass " + hlaClass.getID() + " is neither subscribed nor published\n" + "You need to subscribe to, or publish a Class to getObject an object");
            }
            Collection<?> objects = hlaObjects.collectionView();

            for (Iterator<?> iter = objects.iterator(); iter.hasNext();) {
                HLAObject hlaObject = (HLAObject) iter.next();
                if (hlaClass.equals(hlaObject.getHLAClass())) {
                    objectHandleList.add(hlaObjects.getIHandle(hlaObject));
                }
            }
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return null;
        }
        return objectHandleList.toArray();

    }

    @Override
    public String getObjectName(int objectHandle) {
        String objectName = null;
        try {
            objectName = hlaObjects.getObject(objectHandle).getID();
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return objectName;
    }

    @Override
    public int getObject(String objectName, int classHandle) {
        int instanceHandle = -1;
        try {
            HLAClass hlaClass = hlaClasses.get(classHandle);
            if (!hlaClass.isSubscribed() && !hlaClass.isPublished()) {
                return -1;
            }
            HLAObject hlaObject = hlaObjects.getObject(objectName);
            if (!hlaClass.equals(hlaObject.getHLAClass())) {
                throw new IllegalArgumentException("Object '" + objectName + "' is not an instance of Class " + hlaClass.getID());
            }
            instanceHandle = hlaObjects.getIHandle(hlaObject);
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
        }
        return instanceHandle;
    }

    @Override
    public int divestAttributeOwnership(int objectHandle, int attributeHandle, int iop) {
        try {
            HLAObject hlaObject = hlaObjects.getObject(objectHandle);
            HLAAttribute hlaAttribute = hlaAttributes.get(attributeHandle);
            if (!hlaObject.isOwned(hlaAttribute.getAttributeHandle())) {
                throw new IllegalArgumentException("attribute " + hlaAttribute.getID() + " isn't owned by " + hlaObject.getID());
            }
            switch (iop) {
                case 1:
                    // transferable
                    hlaObject.setTransferable(hlaAttribute.getAttributeHandle(), true);
                    break;
                case 2:
                    hlaObject.setOwned(hlaAttribute.getAttributeHandle(), false);
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex) {
            errorMessage = ex.getMessage();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        return 0;
    }

    @Override
    public int acquireAttributeOwnership(int objectHandle, int attributeHandle, int iop) {
        errorMessage = "method acquireAttributeOwnership() is not implemented";
        detailedErrorMessage = "";
        return -1;
    }

    @Override
    public int inquireAttributeOwned(int objectHandle, int attributeHandle) {
        try {
            AttributeHandle attribHandle = hlaAttributes.get(attributeHandle).getAttributeHandle();
            return (hlaObjects.getObject(objectHandle).isOwned(attribHandle) ? 1 : 0);
        }
        catch (Exception ex) {
            errorMessage = ex.getMessage();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
    }

    @Override
    public int requestTimeAdvance(double theTime) {
        try {
            // When logging, theTime is not used: the current state of each logged object is
            // appended as one time-step block, and currentTime and currentTimeStep stay unchanged.
            if (logging) {
                DataOutput out = logWriter.getTSStream();
                for (int iobj = 0; iobj < hlaLoggedObjects.size(); iobj++) {
                    HLAObject object = hlaLoggedObjects.getObject(iobj);
                    object.toStream(out, false);
                }
            }
            else {
                // In replay, the requested time is mapped to a step index in the log file.
                int timestep = logReader.getTimeStep(theTime);
                if (logReader.isStreaming()) {
                    // Streamed logs can only move forward one lookahead at a time. Doubles are
                    // compared exactly, and currentTime is recomputed from the step count, so the
                    // caller must request exactly currentTime + lookahead.
                    if (theTime != currentTime + lookahead) {
                        throw new IllegalArgumentException("Requested time is not valid. Your time is " + theTime + ", it should be " + (currentTime + lookahead) + " when reading an old logfile");
                    }
                    // Reads every step in order up to the target; for example, going from step 3
                    // to step 5 applies the blocks for steps 4 and 5.
                    while (currentTimeStep < timestep) {
                        updateObjects(logReader.getTS(++currentTimeStep), timestep);
                    }
                }
                else {
                    // A non-streamed log jumps straight to the requested step's block and does not
                    // re-read it when the step is unchanged.
                    if (timestep != currentTimeStep) {
                        updateObjects(logReader.getTS(timestep), timestep);
                    }
                }
                currentTimeStep = timestep;
                // For example, a startTime of 10.0, step 5 and a lookahead of 0.1 give 10.5
                // seconds.
                currentTime = startTime + ((double) timestep) * lookahead;
            }
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getDetailedErrorMessage() {
        return detailedErrorMessage;
    }

    /**
     * Builds the "MOP.SimManager" class with a single stopRequested attribute of type code 1 and
     * registers the "simManager" object with one element. It then sets that element to 0 and marks
     * it updated. The return codes of these calls are not checked.
     */
    private void fakeManager() {
        int ch_simManager = getClassHandle("MOP.SimManager");
        int ah_stopRequested = getClassAttributeHandle(ch_simManager, "stopRequested");
        publishClassAttributes(ch_simManager, new int[]{ah_stopRequested}, new int[]{1});
        int oh_simManager = registerObject("simManager", ch_simManager);
        initializeObjectAttributes(oh_simManager, new int[]{ah_stopRequested}, new int[]{1});
        int[] iStopReq = getIntegerAttribute(oh_simManager, ah_stopRequested);
        iStopReq[0] = 0;
        attributeUpdated(oh_simManager, ah_stopRequested);
        // Kept so that initializeLogObjects can skip this class when building the log.
        simManager = hlaClasses.get(ch_simManager);
    }

    /**
     * Each logged object reads its own part of the block in list order, which must match the order
     * in which the objects were written. Step 0 is passed to fromStream as the initial flag.
     */
    private void updateObjects(DataInput input, int timestep) throws IOException {

        for (int iobj = 0; iobj < hlaLoggedObjects.size(); iobj++) {
            HLAObject object = hlaLoggedObjects.getObject(iobj);
            object.fromStream(input, timestep == 0);
        }
    }


    /**
     * Called at the start of every join; startTime is not reset here.
     */
    private void initializeLists() {
        currentTime = 0.0;
        currentTimeStep = 0;
        hlaClasses = new HLAClasses();
        hlaAttributes = new HLAAttributes();
        hlaObjects = new HLAObjects();
        hlaLoggedObjects = new HLAObjects();

        // Runs after the registries exist, so the manager class takes the first class slot.
        fakeManager();
    }

    /**
     * Returns the printed stack trace, or an empty string if printing it fails.
     */
    private String getStackTrace(Exception exception) {
        StringWriter stringWriter;
        try {
            stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            exception.printStackTrace(writer);
            stringWriter.flush();
            writer.close();
        }
        catch (Exception ex) {
            return "";
        }
        return stringWriter.toString();
    }

    /**
     * Resolves a handle in the global attribute registry and checks that it belongs to the given
     * class. A mismatch throws with both class names, and the caller turns that into -1 or null.
     */
    private HLAAttribute getAttribute(int attributeHandle, HLAClass cls) throws IllegalArgumentException {
        HLAAttribute attr = hlaAttributes.get(attributeHandle);
        if (!attr.isAttributeOfClass(cls)) {
            throw new IllegalArgumentException("Attribute " + attributeHandle + " - " + attr.getID() + " doesn't belong to class " + cls.getID() + "! \n" + "(It belongs to class " + attr.getHLAClass().getID() + ")");
        }
        else {
            return attr;
        }
    }

    /**
     * Both registration and discovery complete at once with 0, since no other federates exist.
     */
    private int registrationCompleted() {
        return 0;
    }

    private int discoveryCompleted() {
        return 0;
    }

    private int initializationCompleted() {
        if (logging) {
            return initializeLogObjects();
        }
        else {
            return initializeObjects();
        }
    }

    /**
     * Builds the log header from each class except simManager: its attributes, its objects and the
     * class itself. It then writes the full initial state of every logged object.
     */
    private int initializeLogObjects() {
        ArrayList<LogItems.Attr> logItemsAttr = new ArrayList<LogItems.Attr>();
        ArrayList<LogItems.Obj> logItemsObject = new ArrayList<LogItems.Obj>();
        ArrayList<LogItems.Cls> logItemsClass = new ArrayList<LogItems.Cls>();
        try {
            for (int icls = 0; icls < hlaClasses.size(); icls++) {
                HLAClass hlaClass = hlaClasses.get(icls);
                if (hlaClass != simManager) {  // don't log SimManager
                    // This local list is the class's own attributes, not the registry field of the
                    // same name.
                    List<?> hlaAttributes = hlaClass.getClassAttributes();
                    for (Iterator<?> iterate = hlaAttributes.iterator(); iterate.hasNext();) {
                        HLAAttribute hlaAttr = (HLAAttribute) iterate.next();
                        // Attributes that FOMInfo reports as static for this class get update type
                        // 1 before their log item is taken, so the header records that flag.
                        boolean staticUpdate = FOMInfo.isStaticUpdate(hlaClass.getID(), hlaAttr.getID());
                        if (staticUpdate) {
                            hlaAttr.setUpdateType(1);
                        }
                        logItemsAttr.add(hlaAttr.getLogItem());
                    }
                    // log only objects of the right class
                    int [] objectHandles = getObjects(icls);
                    if (objectHandles == null) {
                        objectHandles = new int[0];
                    }
                    for (int iobj = 0 ; iobj < objectHandles.length; iobj++) {
                        HLAObject hlaObject = hlaObjects.getObject(objectHandles[iobj]);

                        // Each object logs every attribute of its class.
                        hlaObject.initializeLogAttributes(new HashSet<>(hlaAttributes));


                        // The order in which objects are added here fixes their order in the
                        // initial and time-step blocks.
                        hlaLoggedObjects.add(hlaObject);
                        logItemsObject.add(hlaObject.getLogItem());
                    }
                    logItemsClass.add(hlaClass.getLogItem());
                }
            }
            // The header is set before the initial stream is requested, and the initial block is
            // written with the flag true.
            logWriter.setInfo(logItemsClass.toArray(new LogItems.Cls[0]), logItemsAttr.toArray(new LogItems.Attr[0]), logItemsObject.toArray(new LogItems.Obj[0]));

            DataOutput out = logWriter.getInitialStream();
            for (int iobj = 0 ; iobj < hlaLoggedObjects.size(); iobj++) {
                hlaLoggedObjects.getObject(iobj).toStream(out, true);
            }

            return 0;
        }
        catch (Exception ex) {
            errorMessage = ex.toString();
            detailedErrorMessage = getStackTrace(ex);
            return -1;
        }
    }


    /**
     * Initialize the class objects and attributes from a log file
     */
    private void initializeClasses() {
        // The log stores start time in milliseconds, so a value of 5000 gives a startTime of 5.0
        // seconds.
        startTime = (double)getLogFileMeta().startTimeLogical/1000.;
        currentTime = startTime;
        LogItems.Cls [] loggedClasses = logReader.getClasses();
        for (int icls = 0; icls < loggedClasses.length; icls++) {
            HLAClass hlaClass = new HLAClass(loggedClasses[icls].getID(), null);
            LogItems.Attr [] loggedAttributes = loggedClasses[icls].getAttributes();
            for (int iattr = 0; iattr < loggedAttributes.length; iattr++) {
                // Attributes are numbered from the registry size, as in getClassAttributeHandle.
                // No type is set here; a later subscribe call can supply one before initialization
                // completes.
                HLAAttribute hlaAttribute = new HLAAttribute(loggedAttributes[iattr].getID(), hlaClass, new DummyAttributeHandle(hlaAttributes.size()));
                if (loggedAttributes[iattr].isStaticUpdate()) {
                    hlaAttribute.setUpdateType(1);
                }
                hlaAttributes.add(hlaAttribute);
                hlaClass.addAttribute(hlaAttribute);
            }
            hlaClasses.add(hlaClass);
        }
    }

    /**
     * Rebuilds each logged object from the file header and fills its initial values from the
     * initial block, in file order.
     */
    private int initializeObjects() {
        DataInput input;
        try {
            input = logReader.getInitialStream();
            LogItems.Obj [] loggedObjects = logReader.getObjects();

            // Attributes that no subscribe call has given a type default to BYTE, so that
            // getTypeSize below always has a type.
            for (int ia = 0 ; ia < hlaAttributes.size(); ia++) {
                HLAAttribute attribute = hlaAttributes.get(ia);
                if (attribute.getAttributeType() == null) {
                    attribute.setAttributeType(AttributeType.BYTE);
                }
            }

            for (int iobj = 0; iobj < loggedObjects.length; iobj++) {
                // The class is found by its logged name among the classes built by
                // initializeClasses.
                HLAClass hlaClass = hlaClasses.get(loggedObjects[iobj].getCls().getID());
                HLAObject hlaObject = new HLAObject(loggedObjects[iobj].getID(), hlaClass);
                LogItems.Attr [] loggedAttributes = loggedObjects[iobj].getAttributes();
                int [] nelems = loggedObjects[iobj].getNElems();

                for (int ie = 0; ie < nelems.length; ie++) {

                    HLAAttribute hlaAttribute = hlaAttributes.get(hlaClass, loggedAttributes[ie].getID());
                    hlaObject.setOwned(hlaAttribute.getAttributeHandle(), true);
                    // The logged size is divided by the type size to get the element count, e.g. a
                    // logged size of 40 with a type size of 8 gives 5 elements.
                    hlaObject.initializeAttribute(hlaAttribute.getAttributeHandle(), nelems[ie]/hlaAttribute.getAttributeType().getTypeSize());
                    // Each restored attribute is owned by the object and starts out marked as
                    // updated.
                    hlaObject.attributeUpdated(hlaAttribute.getAttributeHandle());
                }
                hlaObject.setLoggedAttributes(loggedObjects[iobj]);
                hlaObject.fromStream(input, true);
                // The object is added to both registries, so its handle comes after the simManager
                // object, and its place in the logged list matches the order in which the file's
                // blocks are read.
                hlaObjects.add(hlaObject);
                hlaLoggedObjects.add(hlaObject);
            }
            return 0;
        }
        catch (Exception ioe) {
            errorMessage = ioe.toString();
            detailedErrorMessage = getStackTrace(ioe);
            return -1;
        }
    }
}
