/*
 * Wraps an Ambassador_Interface so that every call's status becomes an HLAException. Integer
 * results below zero and null object results throw, with the ambassador's error message and
 * detailed error message joined onto the text. Any other result is handed back, cast to the
 * expected array or String type where the object form is used. Subclasses reach the wrapped
 * ambassador through the protected field and send their own calls through the same check methods.
 */
package norvanex.hla.app;

import norvanex.hla.Ambassador_Interface;

public class AbstractAmbassadorHelper {

	/**
	 * Set once by the constructor; subclasses cast it to their concrete ambassador type for calls
	 * the interface lacks.
	 */
	protected final Ambassador_Interface ambassador;

	public AbstractAmbassadorHelper(Ambassador_Interface ambassador) {
		this.ambassador = ambassador;
	}

	public Ambassador_Interface getAmbassador() {
		return ambassador;
	}

	public void resignFederate() throws HLAException {
		check(ambassador.resignFederate());
	}

	public void synchronizationPointAchieved(String syncLabel) throws HLAException {
		check(ambassador.synchronizationPointAchieved(syncLabel));
	}

	/**
	 * The handle comes back through check(int), so a negative handle raises an exception instead
	 * of being returned.
	 */
	public int getClassHandle(String className) throws HLAException {
		return check(ambassador.getClassHandle(className));
	}

	public int getClassAttributeHandle(int classHandle, String attribute) throws HLAException {
        return check(ambassador.getClassAttributeHandle(classHandle, attribute));
    }

	public void publishClassAttributes(int classHandle, int[] attributes, int[] type) throws HLAException {
		check(ambassador.publishClassAttributes(classHandle, attributes, type));		
	}

	public void subscribeClassAttributes(int classHandle, int[] attributes, int[] type) throws HLAException {
		check(ambassador.subscribeClassAttributes(classHandle, attributes, type));
	}

	public int registerObject(String objectName, int classHandle) throws HLAException {
		return check(ambassador.registerObject(objectName, classHandle));
	}

	public void initializeObjectAttributes(int objectHandle, int[] attributeHandles, int[] nelems) throws HLAException {
		check(ambassador.initializeObjectAttributes(objectHandle, attributeHandles, nelems));
	}

	/**
	 * Only this getter and getFloatAttribute lock on the helper; the other getters run unlocked.
	 */
	synchronized public int[] getIntegerAttribute(int objectHandle, int attributeHandle) throws HLAException {
		// check(Object) returns Object, so the cast restores the array type; a wrong type fails
		// here with ClassCastException.
		return (int[]) check(ambassador.getIntegerAttribute(objectHandle, attributeHandle));
	}

	synchronized public float[] getFloatAttribute(int objectHandle, int attributeHandle) throws HLAException {
		return (float[]) check(ambassador.getFloatAttribute(objectHandle, attributeHandle));
	}
	
	public double[] getDoubleAttribute(int objectHandle, int attributeHandle) throws HLAException {
		return (double[]) check(ambassador.getDoubleAttribute(objectHandle, attributeHandle));
	}

	public char[] getCharacterAttribute(int objectHandle, int attributeHandle) throws HLAException {
		return (char[]) check(ambassador.getCharacterAttribute(objectHandle, attributeHandle));
	}

	public byte[] getByteAttribute(int objectHandle, int attributeHandle) throws HLAException {
		return (byte[]) check(ambassador.getByteAttribute(objectHandle, attributeHandle));
	}

	/**
	 * Any non-negative status is returned as is, so the caller reads the updated state from that
	 * value.
	 */
	public int isAttributeUpdated(int objectHandle, int attributeHandle) throws HLAException {
		return check(ambassador.isAttributeUpdated(objectHandle, attributeHandle));
	}

	public void attributeUpdated(int objectHandle, int attributeHandle) throws HLAException {
		check(ambassador.attributeUpdated(objectHandle, attributeHandle));
	}

	public void sendObjectUpdates(int objectHandle) throws HLAException {
		check(ambassador.sendObjectUpdates(objectHandle));
	}

	public void sendObjectUpdates(int objectHandle, double timeStamp) throws HLAException {
		check(ambassador.sendObjectUpdates(objectHandle, timeStamp));
	}

	public void requestTimeAdvance(double theTime) throws HLAException {
		check(ambassador.requestTimeAdvance(theTime));
	}

	public int getObject(String objectName, int classHandle) throws HLAException {
		return check(ambassador.getObject(objectName, classHandle));
	}

	public int[] getObjects(int classHandle) throws HLAException {
		return (int[]) check(ambassador.getObjects(classHandle));
	}

	public String getObjectName(int objectHandle) throws HLAException {
		return (String) check(ambassador.getObjectName(objectHandle));
	}

	/**
	 * Zero counts as success: istat 0 is returned, while istat -1 throws "ERROR in HLA call.
	 * istat=-1" with the two error messages on separate lines.
	 */
	protected int check(int istat) throws HLAException {
		if (istat >= 0) {
			return(istat);
		} else {
			throw new HLAException("ERROR in HLA call. istat=" + istat + "\n" + ambassador.getErrorMessage() + "\n" + ambassador.getDetailedErrorMessage());
		}
	}

	/**
	 * Any non-null object passes without a type check; the cast is left to the calling getter.
	 */
	protected Object check(Object obj) throws HLAException {
		if (obj != null) {
			return(obj);
		} else {
			throw new HLAException("ERROR in HLA call: Returned object is null\n" + ambassador.getErrorMessage() + "\n" + ambassador.getDetailedErrorMessage());
		}
	}

}
