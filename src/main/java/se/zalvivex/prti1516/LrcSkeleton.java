/*
 * Decodes incoming network messages for one federate and hands each to a callback on the federate
 * context or on AttributeOwnershipService. onMessage picks a handler by service code while holding
 * the federate context's lock. Each handler reads its fields from the DataInputStream in a fixed
 * order through the shared read helpers, and that order must match what the sender wrote. Decoding
 * and I/O failures are printed and dropped, so a bad message does not stop later ones. Serialized
 * commands pass through a class filter during deserialization before they are run on the context.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.FederateInternalError;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SynchronizationPointFailureReason;

import se.zalvivex.explorer.SerializableBase;
import se.zalvivex.prti1516.net.Connection;
import se.zalvivex.prti1516.net.ReceiveHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

//---------------------------------------------------------------------------
class LrcSkeleton implements ReceiveHandler {

    /**
     * Owner of the federate; used to fetch the federate context, to shut down on connection
     * release, and by readFederateHandle through its static getLock.
     */
    private CharHandler rtiState;
    /**
     * Federate context fetched once at construction; every handler calls into it and onMessage
     * synchronizes on it.
     */
    private FederateContext timeState;

    LrcSkeleton(CharHandler inRtiState) {
        rtiState = inRtiState;
        timeState = rtiState.getFederate();
    }

    //-----------------------------------------------------------------------
    public void onConnect() {
    }

    public void onDisconnect() {
    }

    //-----------------------------------------------------------------------
    public void onMessage(short service, int length, Connection from, DataInputStream dis)
    {
        // Holding the context's lock makes each message's handling atomic with respect to other
        // code synchronizing on the same context. Once the federate is stopped, messages are
        // ignored without reading their payload.
        synchronized (timeState) {
            if (timeState.isStopped()) {
                return;
            }
            switch (service) {
            case 8:
                handleTimeAdvanceGrant(from, length, dis);
                break;
            case 11:
                handleTimeConstrained(from, length, dis);
                break;
            case 21:
                handleSyncPointFailure(from, length, dis);
                break;
            case 22:
                handleAnnotation(from, length, dis);
                break;
            case 24:
                handleFederationNotice(from, length, dis);
                break;
            case 101:
                handleObjectUpdate(from, length, dis);
                break;
            case 102:
                handleAttributeRegions(from, length, dis);
                break;
            case 103:
                handleAttributeRequest(from, length, dis);
                break;
            case 104:
                handleDiscover(from, length, dis);
                break;
            case 105:
                handleReflect(from, length, dis);
                break;
            case 106:
                handleSendInteraction(from, length, dis);
                break;
            case 107:
                handleRemoveObject(from, length, dis);
                break;
            case 108:
                handleSendInteractionTimed(from, length, dis);
                break;
            case 109:
                handleReleaseConnection(from, length, dis);
                break;
            case 110:
                handleDisassociate(from, length, dis);
                break;
            case 111:
                handleAssociate(from, length, dis);
                break;
            case 112:
                handleDeleteObjectTimed(from, length, dis);
                break;
            case 114:
                handleFederationEvent(from, length, dis);
                break;
            case 115:
                handleSaveFailure(from, length, dis);
                break;
            case 116:
                handleStatusUpdate(from, length, dis);
                break;
            case 117:
                handleAnnounceSave(from, length, dis);
                break;
            case 118:
                handleFederationSaved(from, length, dis);
                break;
            case 119:
                handleObjectRegistered(from, length, dis);
                break;
            case 120:
                handleRestoreBegun(from, length, dis);
                break;
            case 121:
                handleRestoreFailure(from, length, dis);
                break;
            case 122:
                handleCommitTime(from, length, dis);
                break;
            case 127:
                handleSerializedData(from, length, dis);
                break;
            case 128:
                handleResume(from, length, dis);
                break;
            case 129:
                handleSyncPointRegistered(from, length, dis);
                break;
            case 130:
                handleUnregisterSync(from, length, dis);
                break;
            case 131:
                handleFederateAck(from, length, dis);
                break;
            // An unmapped service code throws IllegalArgumentException out of onMessage to its
            // caller.
            default:
                throw new IllegalArgumentException("Unknown service");
            }
        }
    }

    //-----------------------------------------------------------------------
    void handleSyncPointFailure(Connection from, int length, DataInputStream dis) {
        // Payload: a UTF label, then an int index that is decoded into the failure reason.
        try {
        	String syncPoint = dis.readUTF();
            SynchronizationPointFailureReason reason = readSyncPointFailureReason(dis);
            timeState.queueSyncPointRegistration(syncPoint, reason);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //-----------------------------------------------------------------------
    void handleAnnotation(Connection from, int length, DataInputStream dis) {
        // Payload: a UTF label, then a length-prefixed tag, which decodes to null when its length
        // is -1.
        try {
        	String label = dis.readUTF();
        	byte[] tag = readByteArray(dis);
            timeState.queueAnnounceSyncPoint(label, tag);
        } catch (FederateInternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //-----------------------------------------------------------------------
    void handleFederationNotice(Connection from, int length, DataInputStream dis) {
        // Payload: one UTF string, passed straight to announceSyncPoint.
        try {
        	String notice = dis.readUTF();
            timeState.announceSyncPoint(notice);
        } catch (FederateInternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
    
    //-----------------------------------------------------------------------
    void handleTimeAdvanceGrant(Connection from, int length, DataInputStream dis) {
        // Payload: a length-prefixed encoded time; a zero length gives tryNextEvent a null time.
        try {
            LogicalTime t = readLogicalTime(dis);
            TimeServiceChecks.tryNextEvent(timeState, t);
        } catch (CouldNotDecode e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RTIinternalError e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleTimeConstrained(Connection from, int length, DataInputStream dis) {
        try {
            // Same time encoding as the previous handler, passed to TimeServiceChecks.notifyTime.
            LogicalTime t = readLogicalTime(dis);
            TimeServiceChecks.notifyTime(timeState, t);
        } catch (CouldNotDecode e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //-----------------------------------------------------------------------
    void handleObjectUpdate(Connection from, int length, DataInputStream dis) {
        // Payload: object handle, an attribute set written as a count plus ints, then a
        // length-prefixed tag.
        try {
            Integer objectHandle = new Integer(dis.readInt());
            AttributeHandleSetImpl attributes = readAttributeHandleSet(dis);
            byte[] tag = readByteArray(dis);
            AttributeOwnershipService.attributeOwnershipAcquired(objectHandle, attributes, tag, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleAttributeRegions(Connection from, int length, DataInputStream dis) {
        // After the object handle comes a count of int pairs. The first int of each pair goes to
        // grantedAttributes and the second to losingReceiveAttributes, so both lists share
        // indexes: count 2 with ints 3, 4, 5, 6 gives [3, 5] and [4, 6].
        try {
            Integer objectHandle = new Integer(dis.readInt());
            ArrayList grantedAttributes = new ArrayList();
            ArrayList losingReceiveAttributes = new ArrayList();
            int asrlistSize = dis.readInt();
            for (int i = 0; i < asrlistSize; i++) {
                grantedAttributes.add(new Integer(dis.readInt()));
                losingReceiveAttributes.add(new Integer(dis.readInt()));
            }
            AttributeOwnershipService.handleOwnershipResults(objectHandle, grantedAttributes, losingReceiveAttributes, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleAttributeRequest(Connection from, int length, DataInputStream dis) {
        try {
            // Payload: object handle, then an attribute set; no tag follows.
            Integer objectHandle = new Integer(dis.readInt());
            AttributeHandleSetImpl desired = readAttributeHandleSet(dis);
            AttributeOwnershipService.attributeOwnershipUnavailable2(objectHandle, desired, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleDiscover(Connection from, int length, DataInputStream dis) {
        try {
            // Same layout as the previous handler, but the set goes to
            // confirmAttributeOwnershipAcquisitionCancellation.
            Integer objectHandle = new Integer(dis.readInt());
            AttributeHandleSetImpl attributes = readAttributeHandleSet(dis);
            AttributeOwnershipService.confirmAttributeOwnershipAcquisitionCancellation(objectHandle, attributes, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //-----------------------------------------------------------------------
    void handleReflect(Connection from, int length, DataInputStream dis) {
        try {
            // Payload matches handleObjectUpdate: object handle, attribute set, tag.
            Integer objectHandle = new Integer(dis.readInt());
            AttributeHandleSetImpl attributes = readAttributeHandleSet(dis);
            byte tag[] = readByteArray(dis);
            AttributeOwnershipService.requestAttributeOwnershipAssumption(objectHandle, attributes, tag, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleSendInteraction(Connection from, int length, DataInputStream dis) {
        try {
            // Same layout again, routed to requestAttributeOwnershipRelease.
            Integer objectHandle = new Integer(dis.readInt());
            AttributeHandleSetImpl attributes = readAttributeHandleSet(dis);
            byte tag[] = readByteArray(dis);
            AttributeOwnershipService.requestAttributeOwnershipRelease(objectHandle, attributes, tag, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleRemoveObject(Connection from, int length, DataInputStream dis) {
        try {
            // Three ints in order: owner handle, object handle and attribute handle.
            Integer ownerHandle = new Integer(dis.readInt());
            Integer objectHandle = new Integer(dis.readInt());
            Integer ahandle = new Integer(dis.readInt());
            AttributeOwnershipService.notifyAttributeOwner(ownerHandle, objectHandle, ahandle, timeState);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	//-----------------------------------------------------------------------
    void handleAssociate(Connection from, int length, DataInputStream dis) {
        try {
            // Layout: object handle, region token, then a count of interleaved attribute and tag
            // ints, split into two index-aligned lists as in handleAttributeRegions.
            ArrayList suppliedAttributes = new ArrayList();
            ArrayList suppliedTags = new ArrayList();
            Integer objectHandle = new Integer(dis.readInt());
            Integer regionToken = new Integer(dis.readInt());
            int asrlistSize = dis.readInt();
            for (int i = 0; i < asrlistSize; i++) {
                suppliedAttributes.add(new Integer(dis.readInt()));
                suppliedTags.add(new Integer(dis.readInt()));
            }
            timeState.setOwnershipPairs(objectHandle, regionToken, suppliedAttributes, suppliedTags);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleDisassociate(Connection from, int length, DataInputStream dis) {
        try {
            // Same three-int layout as handleRemoveObject, routed to internalSetOwner; only
            // IOException is caught here.
            Integer ownerHandle = new Integer(dis.readInt());
            Integer objectHandle = new Integer(dis.readInt());
            Integer ahandle = new Integer(dis.readInt());
            AttributeOwnershipService.internalSetOwner(ownerHandle, objectHandle, ahandle, timeState);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //----------------------------------------------------------
    void handleSendInteractionTimed(Connection from, int length, DataInputStream dis) {
        try {
            // Layout: handle, time, order type index, a unique id only for timestamp order, then a
            // byte array and two ints. Other order types leave the id at 0 and have no long on the
            // wire, so sender and reader must agree on the order type before the optional field.
            Integer interactionHandle = new Integer(dis.readInt());
            LogicalTime t = readLogicalTime(dis);
            long uniqueId = 0;
            OrderType type = readOrderType(dis);
            if (type == OrderType.TIMESTAMP) {
                // only timestamp-ordered messages carry a unique id
                uniqueId = dis.readLong();
            }
            byte[] serialData = readByteArray(dis);
            int numberOfValues = dis.readInt();
            int dataSize = dis.readInt();
            timeState.queueObjectDeletion(interactionHandle, t, type, serialData, numberOfValues, dataSize, uniqueId);
        } catch (CouldNotDecode e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleDeleteObjectTimed(Connection from, int length, DataInputStream dis) {
        try {
        	// Payload: a UTF label and a time, which is null when its length is zero.
        	String objectLabel = dis.readUTF();
            LogicalTime time = readLogicalTime(dis);
            timeState.initiateSave(objectLabel, time);
        } catch (CouldNotDecode e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------
    void handleResume(Connection from, int length, DataInputStream dis) {
        try {
            // One UTF label, handed to receiveInitiateSave.
            String savedLabel = dis.readUTF();
            timeState.receiveInitiateSave(savedLabel);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    //-----------------------------------------------------------------------
    void handleCommitTime(Connection from, int length, DataInputStream dis) {
        // The stream is not read; this message carries nothing the handler uses.
        timeState.saveLrcState();
    }

    //-----------------------------------------------------------------------
    void handleFederationEvent(Connection from, int length, DataInputStream dis) {
        // No payload is read from the stream.
        timeState.resetRestore();
    }

    //-----------------------------------------------------------------------
    void handleSaveFailure(Connection from, int length, DataInputStream dis) {
        try {
            // Payload: an int index, decoded by SaveFailureReasonCodec.
            SaveFailureReason reason = readSaveFailureReason(dis);
            timeState.federationNotSaved(reason);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    //-----------------------------------------------------------------------
    void handleStatusUpdate(Connection from, int length, DataInputStream dis) {
        try {
        	// One UTF string, passed to restoreSucceeded.
        	String statusupd = dis.readUTF();
            timeState.restoreSucceeded(statusupd);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //-----------------------------------------------------------------------
    void handleAnnounceSave(Connection from, int length, DataInputStream dis) {
        try {
        	// One UTF string, passed to restoreFailed.
        	String var = dis.readUTF();
            timeState.restoreFailed(var);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    //-----------------------------------------------------------------------
    void handleFederationSaved(Connection from, int length, DataInputStream dis) {
        // No payload is read from the stream.
        timeState.restoreBegin();
	}

    //-----------------------------------------------------------------------
    void handleObjectRegistered(Connection from, int length, DataInputStream dis) {
        try {
        	// Layout: UTF label, int handle, an int count and that many handles. A negative count
        	// throws NegativeArraySizeException, which this handler does not catch.
        	String syncPoint = dis.readUTF();
        	Integer addrHandle = new Integer(dis.readInt());
        	int count = dis.readInt();
        	Integer[] federateHandleArray = new Integer[count];
            for(int i = 0; i < federateHandleArray.length; i++) {
            	federateHandleArray[i] = new Integer(dis.readInt());
            }
            timeState.initiateRestore(syncPoint, addrHandle, federateHandleArray);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    //-----------------------------------------------------------------------
    void handleRestoreBegun(Connection from, int length, DataInputStream dis) {
        // No payload is read from the stream.
        timeState.restoreCompleted();
	}

    //-----------------------------------------------------------------------
    void handleRestoreFailure(Connection from, int length, DataInputStream dis) {
        try {
        	// Payload: an int index, decoded by RestoreFailureReasonMap.
        	RestoreFailureReason reason = readRestoreFailureReason(dis);
            timeState.restoreNotRestored(reason);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    //-----------------------------------------------------------------------
    void handleReleaseConnection(Connection from, int length, DataInputStream dis) {
        // Ignores the payload and shuts the owner down.
        rtiState.shutdown();
    }

    //-----------------------------------------------------------------------
    void handleSerializedData(Connection from, int length, DataInputStream dis) {
        try {
            // resolveClass runs for every class descriptor in the stream, including superclasses
            // and field types, so each class is checked before objects of it are read. A rejected
            // class raises InvalidClassException, an IOException that is printed below.
            ObjectInputStream ois = new ObjectInputStream(dis) {
                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class c = super.resolveClass(desc);
                    if (!isCommandStreamClass(c)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in command stream");
                    }
                    return c;
                }
            };
            // The object read must be a Command; anything else that passes the filter fails at
            // this cast with ClassCastException, which is not caught.
            Command command = (Command)ois.readObject();
            timeState.runCommand(command);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean isCommandStreamClass(Class c) {
        // Arrays are judged by their innermost element type, so String[][] is checked as String.
        while (c.isArray()) {
            c = c.getComponentType();
        }
        // Every Command extends SerializableBase, and resolveClass is asked for superclasses too.
        if (c.isPrimitive()
                || c == SerializableBase.class
                || LogicalTime.class.isAssignableFrom(c)
                || LogicalTimeInterval.class.isAssignableFrom(c)) {
            return true;
        }
        // Otherwise the class must sit directly in java.lang, java.util, this package or the
        // package of LogicalTime. The comparison is exact, so subpackages such as
        // java.util.concurrent are refused.
        String pkg = packageOf(c);
        return pkg.equals("java.lang") || pkg.equals("java.util")
                || pkg.equals(packageOf(LrcSkeleton.class))
                || pkg.equals(packageOf(LogicalTime.class));
    }

    /**
     * Returns everything before the last dot of the binary name, or "" for a class in no package;
     * a nested class such as a.b.Outer$Inner yields a.b.
     */
    private static String packageOf(Class c) {
        String name = c.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(0, dot);
    }

    //-----------------------------------------------------------------------
	void handleSyncPointRegistered(Connection from, int length,
			DataInputStream dis) {
		try {
			// One UTF name, passed to reserveObjectName.
			String syncPoint = dis.readUTF();
			timeState.reserveObjectName(syncPoint);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    //-----------------------------------------------------------------------
	void handleUnregisterSync(Connection from, int length,
			DataInputStream dis) {
		try {
			// One UTF name, passed to objectNameReservationFailed.
			String syncPoint = dis.readUTF();
			timeState.objectNameReservationFailed(syncPoint);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    //-----------------------------------------------------------------------
	void handleFederateAck(Connection from, int length,
			DataInputStream dis) {
		try {
			// Payload: object handle, then an attribute set, routed to
			// attributeOwnershipAcquisitionNotification.
			Integer objectHandle = new Integer(dis.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(dis);
            AttributeOwnershipService.attributeOwnershipAcquisitionNotification(objectHandle, attributes, timeState);
		} catch (RTIinternalError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//-----------------------------------------------------------------------
	/*
	 * Decoding helpers for values read from a DataInputStream.
	 */

	final byte[] readByteArray(DataInputStream dis) throws IOException {
        // A length of -1 marks a null array; any other length reads exactly that many bytes. A
        // short stream throws EOFException, and any other negative length throws
        // NegativeArraySizeException.
        byte[] tag = null;
        int size = dis.readInt();
        if (size != -1) {
            tag = new byte[size];
            dis.readFully(tag, 0, tag.length);
        }
        return tag;
	}

	final OrderType readOrderType(DataInputStream dis) throws IOException {
		// The int is an index; OrderTypeCodec does the mapping to an OrderType.
		final int index = dis.readInt();
		return OrderTypeCodec.fromIndex(index);
	}

	final AttributeHandleSetImpl readAttributeHandleSet(DataInputStream dis) throws IOException {
		AttributeHandleSetImpl ah = new AttributeHandleSetImpl();
		// Wire form: a count followed by that many int handles.
		int size = dis.readInt();
		for (int i = 0; i < size; i++) {
			ah.addHandle(dis.readInt());
		}
		return ah;
	}
	
	final SynchronizationPointFailureReason readSyncPointFailureReason(DataInputStream dis) throws IOException {
		final int index = dis.readInt();
		return SyncPointFailureReasonCodec.reasonAt(index);
	}

	final ParameterHandleValueMapImpl readAttributeValueMap(DataInputStream dis) throws IOException {
		// Wire form: an entry count, then for each entry a handle int, a byte length and that many
		// value bytes.
		int listSize = dis.readInt();
		ParameterHandleValueMapImpl values = new ParameterHandleValueMapImpl();
		for (int i = 0; i < listSize; i++) {
            AttributeSpec parameterHandle = new AttributeSpec(dis.readInt());
            byte[] value = new byte[dis.readInt()];
            dis.readFully(value, 0, value.length);
            values.put(parameterHandle, value);
		}
		return values;
	}

	final LogicalTime readLogicalTime(DataInputStream dis) throws CouldNotDecode, IOException {
		// A zero length stands for a null time; otherwise the bytes are decoded from offset 0 by
		// the federation's time factory.
		final int size = dis.readInt();
        if (size == 0){
            return null;
        } else {
            byte[] rep = new byte[size];
            dis.readFully(rep, 0, rep.length);
            return timeState.federationModel.getTimeFactory().decode(rep, 0);
        }
	}

	final Region readFederateHandle(DataInputStream dis) throws IOException {
		final Integer i = new Integer(dis.readInt());
        Region id = null;
        // Zero selects CharHandler.getLock() instead of a committed-region lookup on the
        // federation model.
        if (i.intValue() == 0) {
            id = CharHandler.getLock();
        } else {
            id = timeState.federationModel.getCommittedRegion(i);
        }
        return id;
	}
	
	final SaveFailureReason readSaveFailureReason(DataInputStream dis) throws IOException {
		// The int is an index that SaveFailureReasonCodec maps to a reason.
		final int index = dis.readInt();
		return SaveFailureReasonCodec.reasonAt(index);
	}

	final RestoreFailureReason readRestoreFailureReason(DataInputStream dis) throws IOException {
		// The int is an index that RestoreFailureReasonMap maps to a reason.
		final int index = dis.readInt();
		return RestoreFailureReasonMap.fromIndex(index);
	}

    //-----------------------------------------------------------------------

    /**
     * @return An allocated array of null bytes
     */
	final byte[] newByteArray(int size) {
		// Java zero-fills new arrays, so every element starts at 0.
		return new byte[size];
	}

    //-----------------------------------------------------------------------
    public String toString() {
        // Identifies the skeleton by the federate type of its bound context.
        return "LRC_skel(" + timeState.getFederateType() + ")";
    }
}
