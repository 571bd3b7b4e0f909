/*
 * Publishes this federation's MOM object of class HLAobjectRoot.HLAmanager.HLAfederation.
 * createMomFederation resolves the class and builds one MomAttribute per attribute, each keyed in
 * encoders by its attribute handle and encoding a field of settings, then registers the object
 * instance. updateAttributes first copies current values from the federation model and context
 * into settings through refreshValues. It then encodes the requested attributes and reflects them
 * to the context as a receive-order update of that object.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.RTIexception;
import hla.rti1516.TransportationType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class MomManager2 implements Runnable, Serializable {
    private CharHandler federate;
    private FederateContext context;
    private ObjectClassHandleImpl rootObject;
    private AttributeHandle attributeHandle;
    private Integer objectId;
    
    /**
     * Maps an attribute handle to the MomAttribute that encodes its value; filled only by
     * createMomFederation.
     */
    HashMap encoders;
    MomSettings settings;

    /**
     * MOM - manager federation object class attribute class.
     *
     * @see MomManager2#addEncoder
     */
    abstract class MomAttribute {
	private AttributeHandle handle;

	/**
	 * Resolves the handle under rootObject, so rootObject must be set before any attribute is
	 * built.
	 */
	MomAttribute(String name) throws RTIexception {
	    handle = RtiHelper.getAttributeHandle(name, rootObject, context);
	}

	AttributeHandle getHandle() {
	    return handle;
	}

	abstract byte[] encode();
    };

    /**
     * Current values of the MOM federation attributes.
     */
    class MomSettings {
	String federationName;
	byte[] federatesList;
	String rtiVersion;
	String fddId;
	String lastSaveName = "";
	String nextSaveName = "";
	LogicalTime nextSaveTime;
	boolean autoProvide;
	boolean conveyRegionDesignatorSets;
    };

    MomManager2(CharHandler federate) {
	this.federate = federate;
	this.context = federate.getFederate();
	encoders = new HashMap();
	settings = new MomSettings();
    }
    
    /**
     * If any lookup or the registration throws, later encoders are not added and objectId stays
     * null; the error is only printed.
     */
    void createMomFederation() {
	try {
	    rootObject = RtiHelper.getObjectClassHandle("HLAobjectRoot.HLAmanager.HLAfederation", context);

	    addEncoder(new MomAttribute("HLAfederationName") {
		    byte[] encode() {
			return Encoder.makeHLAunicodeString(settings.federationName);
		    }
		});

	    addEncoder(new MomAttribute("HLAfederatesInFederation") {
		    byte[] encode() {
			return settings.federatesList;
		    }
		});

	    addEncoder(new MomAttribute("HLARTIversion") {
		    byte[] encode() {
			return Encoder.makeHLAunicodeString(settings.rtiVersion);
		    }
		});

	    addEncoder(new MomAttribute("HLAFDDID") {
		    byte[] encode() {
			return Encoder.makeHLAunicodeString(settings.fddId);
		    }
		});

	    addEncoder(new MomAttribute("HLAlastSaveName") {
		    byte[] encode() {
			return Encoder.makeHLAunicodeString(settings.lastSaveName);
		    }
		});

	    addEncoder(new MomAttribute("HLAnextSaveName") {
		    byte[] encode() {
			return Encoder.makeHLAunicodeString(settings.nextSaveName);
		    }
		});

	    addEncoder(new MomAttribute("HLAnextSaveTime") {
		    byte[] encode() {
			return Encoder.makeHLAlogicalTime(settings.nextSaveTime);
		    }
		});

	    addEncoder(new MomAttribute("HLAautoProvide") {
		    byte[] encode() {
			return Encoder.makeHLAboolean(settings.autoProvide);
		    }
		});

	    addEncoder(new MomAttribute("HLAconveyRegionDesignatorSets") {
		    byte[] encode() {
			return Encoder.makeHLAboolean(settings.conveyRegionDesignatorSets);
		    }
		});

	    // Registered after all encoders exist; the returned id is what updateAttributes uses to
	    // find the instance.
	    objectId = ObjectManagement.registerObjectInstance(rootObject.boxedValue(),  
							       "HLA-Manager.Federation", context, true);
	} catch (RTIexception ex) {
		    System.out.println("Create MOMfederation failed: " + ex.getMessage());
		    ex.printStackTrace();
	}
    }

    private void addEncoder(MomAttribute a) {
	encoders.put(a.getHandle(), a);
    }

    void reset() {
    }

    Integer getObjectId() {
	return objectId;
    }

    public synchronized void run() {
    }
    
    void handleNotice(int type, String name) {
    }

    void handleObjectEvent(Integer id, String name, int nupd, boolean local,
			   String a0, String v0, String a1, String v1,
			   String a2, String v2, String a3, String v3,
			   String a4, String v4, String a5) {
    }

    /**
     * Copies a snapshot into settings; updateAttributes calls it before each encoding, so encoded
     * values are current at that moment.
     */
    void refreshValues() {

	// Federation Name
	settings.federationName = context.federationModel.getName();

	// Federates in federation
	try {
	    ByteArrayOutputStream s = new ByteArrayOutputStream();
	    int count = 0;
	    // Each federate handle is encoded separately and the bytes are concatenated; count is
	    // passed with the bytes to makeHLAvariableArray.
	    for (Iterator i = context.federationModel.federateIterator(); i.hasNext();) {
		Integer h = context.federationModel.nextFederate(i).getHandle();

		byte[] a = Encoder.makeHLAhandle(new FederateHandleImpl(h));
		s.write(a);
		count++;
	    }
	    // The context's own handle is appended after the model's federates, so a model with two
	    // federates yields count 3.
	    Integer h = context.getHandle();
	    byte[] a = Encoder.makeHLAhandle(new FederateHandleImpl(h));
	    s.write(a);
	    count++;
	    settings.federatesList = Encoder.makeHLAvariableArray(count, 4, s.toByteArray());
	} catch (IOException e) {
	    System.out.println("Refreshing MOM federation values failed: " + e.getMessage());
	}

	settings.rtiVersion = RTI.getVersion();

	settings.fddId = context.federationModel.getFddName();

	settings.lastSaveName = context.federationModel.getSaveName();
	settings.nextSaveName = context.federationModel.getPendingSaveName();
	settings.nextSaveTime = context.federationModel.getPendingSaveTime();

	settings.autoProvide = context.getAutoProvide();
	settings.conveyRegionDesignatorSets = context.isConveyRegionDesignatorSets();
    }

    /**
     * Requested handles without an encoder are skipped; if none match, nothing is reflected.
     */
    void updateAttributes(AttributeHandleSetImpl as) {
	refreshValues();
	AttributeHandleValueMapImpl attrs = new AttributeHandleValueMapImpl();
	for (Iterator i = as.iterator(); i.hasNext();) {
	    AttributeHandle h = (AttributeHandle) i.next();
	    MomAttribute momAttr = (MomAttribute) encoders.get(h);
	    if (momAttr != null)
		attrs.put(h, momAttr.encode());
	}
	if (!attrs.isEmpty()) {
	    try {
		ArrayList avs = new ArrayList();
		// Needs objectId from a successful createMomFederation; otherwise requireObject throws and
		// the error is printed.
		ObjectInstance instance = context.federationModel.requireObject(objectId);
		Iterator i = attrs.entrySet().iterator();
		while (i.hasNext()) {
		    Map.Entry entry = (Map.Entry) i.next();
		    AttributeHandleImpl handle = (AttributeHandleImpl) entry.getKey();
		    byte[] value = (byte[]) entry.getValue();
		    AttributeDefinition ad = instance.getAttributeByHandle(handle);
		    avs.add(new AttributeValue(ad, value));
		}
		// Delivered as a receive-order, reliable reflection with the empty tag and a fresh request
		// id from the context.
		context.reflectAttributes(new Integer(objectId.intValue()), avs, null, OrderType.RECEIVE, RTI.EMPTY_TAG, 0, context.nextRequestId(), TransportationType.HLA_RELIABLE);
	    } catch (RTIexception ex) {
		ex.printStackTrace();
	    }
	}
    }

    boolean accepts(Integer i, ParameterHandleValueMapImpl pvs) {
	return true;
    }

    private boolean validateUpdate(Integer i, TransferBuffer[] a, boolean b) {
	return true;
    }
    
    public void receiveUpdate(Integer i, ParameterHandleValueMapImpl pvs) {
    }
    
    private void writeObject(ObjectOutputStream o) throws IOException {
    }
    
    private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
    }
    
    /**
     * Rebinds to another handler and its context, as the constructor does; encoders already built
     * keep their handles.
     */
    void setFederate(CharHandler f) {
	federate = f;
	context = f.getFederate();
    }
}
