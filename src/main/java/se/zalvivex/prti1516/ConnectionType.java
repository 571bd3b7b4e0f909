/*
 * Serializes outgoing RTI messages onto a Connection, with one method per message kind. Each
 * method writes its payload through dataStream into the shared byteBuffer, passes the buffer to
 * connection.sendMessage with a fixed numeric message code, then resets the buffer so the next
 * message starts empty. The methods are synchronized because they all share that one buffer, and
 * interleaved calls would mix payloads. Write failures become RTIinternalError. The helpers at the
 * end define the shared field encodings: length-prefixed byte arrays and logical times, and
 * count-prefixed attribute handle lists.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SynchronizationPointFailureReason;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import se.zalvivex.explorer.SerializableBase;
import se.zalvivex.prti1516.net.Connection;

class ConnectionType {
	/**
	 * close sets this to null, so any send method called afterwards fails with
	 * NullPointerException.
	 */
	Connection connection;

	/**
	 * Holds the payload of the message being built. It is emptied after each send so stale bytes
	 * never lead the next message.
	 */
	ByteArrayOutputStream byteBuffer;
	/**
	 * Writes ints big-endian and strings with writeUTF (a two-byte length, then modified UTF-8)
	 * straight into byteBuffer. It adds no buffering of its own, so the bytes are present as soon
	 * as each write returns.
	 */
	DataOutputStream dataStream;

	ConnectionType(Connection connection) {
		this.connection = connection;
		byteBuffer = new ByteArrayOutputStream();
		dataStream = new DataOutputStream(byteBuffer);
	}

	void close() {
		connection.close();
		connection = null;
	}

	/**
	 * Payload is the label, then the failure reason as its int index in
	 * SyncPointFailureReasonCodec, sent under code 21.
	 */
	synchronized void confirmSynchronizationPoint(String label, SynchronizationPointFailureReason reason) throws RTIinternalError {
		try {
			// writeUTF throws UTFDataFormatException, an IOException, when the label encodes to
			// more than 65535 bytes. That failure surfaces to the caller as RTIinternalError.
			dataStream.writeUTF(label);
			dataStream.writeInt(SyncPointFailureReasonCodec.indexOf(reason));
			connection.sendMessage(21, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to Confirm Synchronization Point Registration (909068001)");
		} finally {
			// Resetting in finally means a failed write never leaves a partial payload that would
			// be prepended to the next message.
			byteBuffer.reset();
		}
	}

	synchronized void announceSynchronizationPoint(String label, byte[] reason) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			// The reason bytes go through writeByteArray, so they are length-prefixed.
			writeByteArray(reason, dataStream);
			connection.sendMessage(22, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to Announce Synchronization Point (909068002)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void federationSynchronized( String label ) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			connection.sendMessage(24, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Federation Synchronized (909068003)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void enableTimeRegulation(LogicalTime lookahead) throws RTIinternalError {
		try {
			writeLogicalTime(lookahead, dataStream);
			connection.sendMessage(8, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to enable time regulation (909068004)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void updateGalt(LogicalTime galt) throws RTIinternalError {
		try {
			writeLogicalTime(galt, dataStream);
			connection.sendMessage(11, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to update GALT (909068005)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Payload is the instance int, the attribute count and handle ints, then the tag as a
	 * length-prefixed byte array, sent under code 101.
	 */
	synchronized void attributeOwnershipAcquisitionNotification(Integer objectInstance, AttributeHandleSetImpl attributeList, byte[] proposedTag) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			writeByteArray(proposedTag, dataStream);
			connection.sendMessage(101, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in attributeOwnershipAcquisitionNotification (909068006)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void requestDivestitureConfirmation(Integer objectInstance, AttributeHandleSetImpl attributeList) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			connection.sendMessage(131, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in requestDivestitureConfirmation (909068006)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Sends attribute ids paired with tag ids by position, after a count of the ids. proposedTags
	 * must have at least as many entries, or get throws IndexOutOfBoundsException. Example: ids
	 * [4, 9] with tags [1, 2] give instance, 2, 4, 1, 9, 2.
	 */
	synchronized void attributeOwnershipDivestitureNotification(Integer objectInstance, ArrayList attributeIds, ArrayList proposedTags) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			dataStream.writeInt(attributeIds.size());
			for (int i = 0; i < attributeIds.size(); i++) {
				Integer attributeId = ((Integer) attributeIds.get(i));
				Integer tagId = ((Integer) proposedTags.get(i));
				dataStream.writeInt(attributeId.intValue());
				dataStream.writeInt(tagId.intValue());
			}
			connection.sendMessage(102, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in attributeOwnershipDivestitureNotification (909068007)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void attributeOwnershipUnavailable(Integer objectInstance, AttributeHandleSetImpl attributeList) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			connection.sendMessage(103, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in attributeOwnershipUnavailable (909068008)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void releaseAttributeOwnership(Integer objectInstance,
			AttributeHandleSetImpl attributeList) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			connection.sendMessage(104, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in setFederateMNET (909068009)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Same layout as attributeOwnershipRequestWithTag; only the message code differs (105 here,
	 * 106 there).
	 */
	synchronized void provideAttributeOwnership(Integer objectInstance,
			AttributeHandleSetImpl attributeList, byte[] proposedTag) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			writeByteArray(proposedTag, dataStream);
			connection.sendMessage(105, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in setFederateMNET (909068010)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void attributeOwnershipRequestWithTag(Integer objectInstance, AttributeHandleSetImpl attributeList, byte[] proposedTag) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			writeByteArray(proposedTag, dataStream);
			connection.sendMessage(106, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in setFederateMNET (909068011)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Sends three ints in the order shadow, real, instance. The last is auto-unboxed, so a null
	 * objectInstance throws NullPointerException just as the others do.
	 */
	synchronized void sendFederateIdentifiers(Integer shadowFederate, Integer realFederate, Integer objectInstance) throws RTIinternalError {
		try {
			dataStream.writeInt(shadowFederate.intValue());
			dataStream.writeInt(realFederate.intValue());
			dataStream.writeInt(objectInstance);
			connection.sendMessage(107, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in setFederateMNET (909068012)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Here the instance int comes last, after the shadow federate int and the handle list, unlike
	 * the ownership messages above.
	 */
	synchronized void notifyOwnership(Integer shadowFederate, AttributeHandleSetImpl attributeList, Integer objectInstance) throws RTIinternalError {
		try {
			dataStream.writeInt(shadowFederate.intValue());
			writeAttributeHandleSet(attributeList, dataStream);
			dataStream.writeInt(objectInstance);
			connection.sendMessage(111, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in notifyOwnership (909068013)");
		} finally {
			byteBuffer.reset();
		}
	}
	
	/**
	 * Also sent under code 111, with this layout: shadow federate, item, pair count, then each
	 * pairs1 and pairs2 entry interleaved. pairs2 must be at least as long as pairs1.
	 */
	synchronized void notifyOwnershipPairs(Integer shadowFederate, Integer item, ArrayList pairs1, ArrayList pairs2) throws RTIinternalError {
		try {
			dataStream.writeInt(shadowFederate.intValue());
			dataStream.writeInt(item.intValue());
			dataStream.writeInt(pairs1.size());
			for (int i = 0; i < pairs1.size(); i++) {
				dataStream.writeInt(((Integer) pairs1.get(i)).intValue());
				dataStream.writeInt(((Integer) pairs2.get(i)).intValue());
			}
			connection.sendMessage(111, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in notifyOwnership (909068014)");
		} finally {
			byteBuffer.reset();
		}
	}	

	/**
	 * Fixed 12-byte payload: three 4-byte ints for instance, attribute and owner.
	 */
	synchronized void setOwner(Integer objectInstance, Integer attribute, Integer owner) throws RTIinternalError {
		try {
			dataStream.writeInt(objectInstance.intValue());
			dataStream.writeInt(attribute.intValue());
			dataStream.writeInt(owner.intValue());
			connection.sendMessage(110, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error in internalSetOwner (909068015)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * The method declares no checked exception, so a write failure is rethrown as an unchecked
	 * RuntimeException rather than RTIinternalError.
	 */
	synchronized void deleteObject(Integer objectInstance, LogicalTime logicalTime, OrderType receivedOrderType, byte[] reason, int firstInt, int secondInt, long time) {
		try {
			dataStream.writeInt(objectInstance.intValue());
			writeLogicalTime(logicalTime, dataStream);
			writeOrderType(receivedOrderType, dataStream);
			// The extra long is written only for TIMESTAMP order. A reader must decode the order
			// type before it knows whether eight more bytes follow.
			if (receivedOrderType == OrderType.TIMESTAMP)
				dataStream.writeLong(time);
			writeByteArray(reason, dataStream);
			dataStream.writeInt(firstInt);
			dataStream.writeInt(secondInt);
			connection.sendMessage(108, byteBuffer);
		} catch (IOException ex) {
			throw new RuntimeException("deleteObject failed (909068016)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void initiateFederateSave(String label, LogicalTime logicalTime) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			writeLogicalTime(logicalTime, dataStream);
			connection.sendMessage(112, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to Initiate Federate Save (909068017)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void requestFederationRestoreSucceeded(String label) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			connection.sendMessage(128, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Request Federation Restore Succeeded (909068018)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Sends whatever byteBuffer holds. That is empty here because every other method resets the
	 * buffer after sending, so code 122 carries no payload.
	 */
	synchronized void requestPause() throws RTIinternalError {
		connection.sendMessage(122, byteBuffer);
		byteBuffer.reset();
	}

	/**
	 * Code 114 tells the federate the federation was saved; 115 that it was not, with the reason a
	 * federate's report of failure gives.
	 */
	synchronized void setTimeRegulation(boolean regulate) throws RTIinternalError {
		// The true branch writes nothing, so code 114 goes out with an empty payload.
		try {
			if (regulate) 
				connection.sendMessage(114, byteBuffer);
			else {
				// The failure reason is always FEDERATE_REPORTED_FAILURE, sent as its int index in
				// SaveFailureReasonCodec.
				dataStream.writeInt(SaveFailureReasonCodec.indexOf(SaveFailureReason.FEDERATE_REPORTED_FAILURE));
				connection.sendMessage(115, byteBuffer);
			}
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Federation Saved (909068024)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void requestFederationRestore(String label) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			connection.sendMessage(116, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Request Federation Restore Succeeded (909068019)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * The reason is sent as a second writeUTF string, not as a codec index.
	 */
	synchronized void requestFederationRestoreFailed(String label, String reason) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			dataStream.writeUTF(reason);
			connection.sendMessage(117, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Request Federation Restore Failed (909068020)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void requestFederationSave() throws RTIinternalError {
		connection.sendMessage(118, byteBuffer);
		byteBuffer.reset();
	}

	/**
	 * Payload is the label, the handle, the count of handles, then each handle int. A null entry
	 * in handles throws NullPointerException. Example: handles {3, 5} add 2, 3, 5 after the
	 * handle.
	 */
	synchronized void initiateFederateRestore(String label, Integer handle, Integer[] handles) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			dataStream.writeInt(handle.intValue());
			dataStream.writeInt(handles.length);
			for (int i = 0; i < handles.length; i++) {
				dataStream.writeInt(handles[i].intValue());
			}
			connection.sendMessage(119, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Unable to Initiate Federate Restore (909068021)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Code 120 tells the federate the federation was restored; 121 that it was not, with the reason a
	 * federate's report of failure gives.
	 */
	synchronized void setTimeConstrained(boolean constrain) throws RTIinternalError {
		try {
			if (constrain) 
				connection.sendMessage(120, byteBuffer);
			else {
				// Restore failures likewise always carry FEDERATE_REPORTED_FAILURE, as its index
				// in RestoreFailureReasonMap. The true branch sends code 120 with nothing written.
				dataStream.writeInt(RestoreFailureReasonMap.indexOf(RestoreFailureReason.FEDERATE_REPORTED_FAILURE));
				connection.sendMessage(121, byteBuffer);
			}
		} catch (IOException ex) {
			throw new RTIinternalError("Error when Federation Restored (909068025)");
		} finally {
			byteBuffer.reset();
		}
	}

	/**
	 * Only the label is sent. Success and failure differ only by code, 129 versus 130.
	 */
	synchronized void objectInstanceNameReservationSucceeded(String label) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			connection.sendMessage(129, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when objectInstanceNameReservationSucceeded (909068020)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void objectInstanceNameReservationFailed(String label) throws RTIinternalError {
		try {
			dataStream.writeUTF(label);
			connection.sendMessage(130, byteBuffer);
		} catch (IOException ex) {
			throw new RTIinternalError("Error when objectInstanceNameReservationFailed (909068020)");
		} finally {
			byteBuffer.reset();
		}
	}

	synchronized void requestFederationStop() throws RTIinternalError {
		connection.sendMessage(109, byteBuffer);
		byteBuffer.reset();
	}

	synchronized void sendCommand(SerializableBase cmd) throws RTIinternalError {
		try {
			// A new ObjectOutputStream writes its stream header into byteBuffer. Each message is
			// therefore a self-contained serialization stream that can be read with a fresh
			// ObjectInputStream.
			ObjectOutputStream objectStream = new ObjectOutputStream(dataStream);
			objectStream.writeObject(cmd);
			// ObjectOutputStream buffers block data, so flush is needed to push it into byteBuffer
			// before sendMessage reads the buffer.
			objectStream.flush();
			connection.sendMessage(127, byteBuffer);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RTIinternalError("Error when doCmd (909068025)");
		} finally {
			byteBuffer.reset();
		}
	}
	
	// Codecs
	final void writeLogicalTime(LogicalTime logicalTime, DataOutputStream stream) throws IOException {
		// A null time is sent as length 0 with no bytes. Otherwise the length from encodedLength
		// is written, followed by that many encoded bytes.
		if (logicalTime == null) {
			stream.writeInt(0);
		} else {
			byte[] temp = new byte[logicalTime.encodedLength()];
			logicalTime.encode(temp, 0);
			stream.writeInt(temp.length);
			stream.write(temp);
		}
	}

	final void writeOrderType(OrderType o, DataOutputStream stream) throws IOException {
		stream.writeInt(OrderTypeCodec.indexOf(o));
	}

	final void writeByteArray(byte[] array, DataOutputStream stream) throws IOException {
		if (array != null) {
			stream.writeInt(array.length);
			stream.write(array, 0, array.length);
		} else {
			// Uses -1 to mark null, so an empty array (length 0) stays distinguishable from a
			// missing one.
			stream.writeInt(-1);
		}
	}

	/**
	 * Writes the count, then each handle int in the set's iteration order. Elements must be
	 * AttributeHandleImpl, or the cast throws ClassCastException. Example: a set holding handles 3
	 * and 7 writes 2, 3, 7 or 2, 7, 3.
	 */
	final void writeAttributeHandleSet(AttributeHandleSet ahs, DataOutputStream stream) throws IOException {
		int size = ahs.size();
		stream.writeInt(size);
		Iterator iter = ahs.iterator();
		while (iter.hasNext()) {
			AttributeHandleImpl h = (AttributeHandleImpl) iter.next();
			stream.writeInt(h.getHandle());
		}
	}
}
