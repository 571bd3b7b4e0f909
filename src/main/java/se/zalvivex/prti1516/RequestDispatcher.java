/*
 * Decodes binary request messages that arrive on a peer connection and forwards each decoded
 * request to the shared FederateContext. onMessage locks that context, ignores everything once it
 * is stopped, picks a handler from the numeric message type and closes the stream afterwards. Each
 * handler reads its fields from the DataInputStream in a fixed order through the shared read
 * helpers, so sender and reader must agree field by field. Only handleConnect uses the connection
 * to answer; the other handlers print their failures. The peer handle learned from a connect
 * message is kept so that a later disconnect can release that peer.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.CouldNotDecode;
import hla.rti1516.InvalidRegion;
import hla.rti1516.LogicalTime;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.TransportationType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import se.zalvivex.prti1516.net.Connection;
import se.zalvivex.prti1516.net.ReceiveHandler;

class RequestDispatcher implements ReceiveHandler {

	/**
	 * Shared with the network side and used as the lock for every message, so handlers never run
	 * concurrently against it.
	 */
	private FederateContext federate;
	/**
	 * Null until handleConnect stores the peer's handle; onDisconnect uses it to call goodbye for
	 * that peer.
	 */
	private Integer handle;
	/**
	 * Scratch list filled by readTransferBuffers and emptied in handleSendInteractions' finally
	 * block, so each message starts from an empty list.
	 */
	ArrayList pendingTransfers = new ArrayList();

	RequestDispatcher(FederateContext federate) {
		this.federate = federate;
		this.handle = null;
	}

	/**
	 * Starts with a handle already known, so a disconnect before any connect message still calls
	 * goodbye for it, unless onConnect clears it first.
	 */
	RequestDispatcher(FederateContext federate, Integer handle) {
		this.federate = federate;
		this.handle = handle;
	}

	public void onConnect() {
		// A new connection has no peer yet; the handle is learned again from its connect message.
		handle = null;
	}

	public void onDisconnect() {
		// Runs goodbye at most once per learned handle, because the field is nulled afterwards and
		// a repeated disconnect finds null.
		if (handle != null) {
			try {
				federate.goodbye(handle);
			} catch (RTIinternalError e) {
				e.printStackTrace();
			}
			handle = null;
		}
	}

	/**
	 * Runs while holding the federate lock. Message types outside 1 to 25 match no case and are
	 * dropped without a reply, but the stream is still closed.
	 */
	public void onMessage(short message_type, int requstId, Connection conn, DataInputStream stream) {
		synchronized (federate) {
			// Once the federate is stopped, messages are discarded unread and the stream is left
			// open.
			if (federate.isStopped())
				return;

			try {

				switch (message_type) {

					case 1:
						handleConnect(conn, requstId, stream);
						break;

					case 2:
						handleAttributeSubscription(conn, requstId, stream);
						break;

					case 3:
						handleSendInteractions(conn, requstId, stream);
						break;

					case 4:
						handleSendInteractionWithRegions(conn, requstId, stream);
						break;

					case 5:
						handleSendUpdate(conn, requstId, stream);
						break;

					case 6:
						handleRelease(conn, requstId, stream);
						break;

					case 7:
						handleTimeRequest(conn, requstId, stream);
						break;

					case 8:
						handleSendMessage(conn, requstId, stream);
						break;

					case 9:
						handleProvideData(conn, requstId, stream);
						break;

					case 10:
						handleAddRegion(conn, requstId, stream);
						break;

					case 11:
						handleCommitRegion(conn, requstId, stream);
						break;

					case 12:
						handleReleaseRegion(conn, requstId, stream);
						break;

					case 13:
						handleUpdateWithRegions(conn, requstId, stream);
						break;

					case 14:
						handleEnableRegion(conn, requstId, stream);
						break;

					case 15:
						handleDisableRegion(conn, requstId, stream);
						break;

					case 16:
						handleAttributeUpdateWithRegion(conn, requstId, stream);
						break;

					case 17:
						handleAttributeValues(conn, requstId, stream);
						break;

					case 18:
						handleRequestObjectUpdate(conn, requstId, stream);
						break;

					case 19:
						handleSetClassPublication(conn, requstId, stream);
						break;

					case 20:
						handleSendCoupled(conn, requstId, stream);
						break;

					case 21:
						handleObjectClassSubscription(conn, requstId, stream);
						break;

					case 22:
						handleAttributeRegionUpdate(conn, requstId, stream);
						break;

					case 23:
						handleDeleteObjectInstance(conn, requstId, stream);
						break;

					case 24:
						handleUpdateAttributes(conn, requstId, stream);
						break;

					case 25:
						handleDeleteObject(conn, requstId, stream);
						break;
				}

				// Skipped when a handler throws RTIinternalError, because control jumps to the
				// catch below.
				stream.close();
			} catch (RTIinternalError e) {
				// Only handleSendMessage and handleSendCoupled declare RTIinternalError; the other
				// handlers catch their own errors, so this mainly sees errors from them and from
				// close.
				System.out.println("RTIinternalError " + e.getMessage());
			} catch (IOException e) {
				System.out.println("RTIinternalError " + e.getMessage());
			}

		}
	}

	void handleConnect(Connection connection, int requestId, DataInputStream in) {
		try {
			// The field is set before the remaining reads, so if a later step fails the handle
			// stays set and a disconnect will still call goodbye for it.
			handle = new Integer(in.readInt());
			String federate_name = in.readUTF();
			// The endpoint travels as text and is resolved with InetAddress.getByName, which may
			// perform a name lookup while the federate lock is held.
			InetAddress endpoint = InetAddress.getByName(in.readUTF());
			int udp_pt = in.readInt();

			ByteArrayOutputStream xos = new ByteArrayOutputStream();
			// addPeerFederate writes the reply body into this stream; its bytes become the
			// response sent back under the same request id.
			DataOutputStream out = new DataOutputStream(xos);

			federate.addPeerFederate(handle, federate_name, connection, endpoint, udp_pt, out);

			connection.sendResponse(requestId, xos);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during the exchange, including a failed lookup or decode, is reported to
			// the peer as an RTIinternalError under the request id.
			connection.sendException(requestId, new RTIinternalError("hello failed. (909043001)"));
		}
	}

	void handleRelease(Connection connection, int requestId, DataInputStream stream) {
		try {
			// This local shadows the handle field, which stays as it was; goodbye receives
			// whatever handle the message carries.
			Integer handle = new Integer(stream.readInt());
			federate.goodbye(handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleAttributeSubscription(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer federateHandle = new Integer(in.readInt());
			String xml = in.readUTF();
			Integer object = new Integer(in.readInt());
			Integer cls = new Integer(in.readInt());
			// Read order on the wire is federate handle, text, object, class, attribute set, then
			// the flag.
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			boolean subscribe = in.readBoolean();

			federate.registerObjectInstance(federateHandle, xml, object, cls, attributes,
				subscribe);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleDeleteObject(Connection connection, int requestId, DataInputStream stream) {
		try {
			Integer federate_handle = new Integer(stream.readInt());
			Integer object_handle = new Integer(stream.readInt());
			Integer tag = new Integer(stream.readInt());
			federate.addParentHandles(federate_handle, object_handle, tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleUpdateAttributes(Connection cons, int requestId, DataInputStream in) {
		try {
			Integer federate = new Integer(in.readInt());
			String xml = in.readUTF();
			Integer instance = new Integer(in.readInt());
			Integer clazz = new Integer(in.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			// The pair list decodes itself from the stream, so its layout is defined by
			// AttributeSetRegionSetPairList2.readFrom.
			AttributeSetRegionSetPairList2 pairs = new AttributeSetRegionSetPairList2();
			pairs.readFrom(in);
			boolean idp = in.readBoolean();
			this.federate.registerObjectInstanceWithRegions(federate, xml, instance, clazz, attributes, pairs, idp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleSendUpdate(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer instance = new Integer(in.readInt());
			LogicalTime time = readLogicalTime(in);
			long miss = 0;
			OrderType type = readOrderType(in);
			// The extra long is present on the wire only for TIMESTAMP ordering; for other order
			// types miss stays 0 and the next field follows directly.
			if (type == OrderType.TIMESTAMP) {
				miss =  in.readLong();
			}
			byte[] user_tag = readByteArray(in);
			int ep_length = in.readInt();
			int st_length = in.readInt();
			// Arguments are passed in a different order from the wire order: miss is read before
			// the user tag but passed last.
			federate.queueObjectDeletion(instance, time, type, user_tag, ep_length, st_length,
					miss);
		} catch (CouldNotDecode e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final byte[] allocateBytes(int length) {
		return new byte[length];
	}

	void handleSendInteractions(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer interactionHandle = new Integer(in.readInt());
			// Each entry is a handle and a length-prefixed value, collected into pendingTransfers;
			// the returned list is that same shared list.
			ArrayList tmps = readTransferBuffers(in);
			LogicalTime time = readLogicalTime(in);
			long miss = 0;
			OrderType orderType = readOrderType(in);
			if (orderType == OrderType.TIMESTAMP) {
				miss = in.readLong();
			}
			byte[] user_tag = readByteArray(in);
			int ep_length = in.readInt();
			int st_length = in.readInt();
			TransportationType transport = readTransportationType(in);
			federate.reflectAttributesWithTime(interactionHandle, tmps, time,
					orderType, user_tag, ep_length, st_length,
					miss, transport);
		} catch (CouldNotDecode e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Clears the shared list after the federate call returns or after a decode failure, so
			// leftover buffers never leak into the next message.
			pendingTransfers.clear();
		}
	}
	void handleSendMessage(Connection con, int reqestId, DataInputStream in) throws RTIinternalError {
		try {
			Integer objectInstance = new Integer(in.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			byte[] user_tag = readByteArray(in);
			federate.requestAttributeUpdate(objectInstance, attributes, user_tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleSendCoupled(Connection con, int reqestId, DataInputStream in) throws RTIinternalError {
		try {
			Integer objectInstance = new Integer(in.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			Region region = readRegion(in);
			byte[] user_tag = readByteArray(in);
			federate.requestClassUpdateWithRegion(objectInstance, attributes, region, user_tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleProvideData(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer federate = new Integer(in.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			byte[] user_tag = readByteArray(in);
			this.federate.requestAttributeUpdates(federate, attributes, user_tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleSendInteractionWithRegions(Connection con, int requestId, DataInputStream in) {
		try {
			Integer interactionHandle = new Integer(in.readInt());
			ParameterHandleValueMapImpl values = readParameterMap(in);
			LogicalTime time = readLogicalTime(in);
			long miss = 0;
			OrderType orderType = readOrderType(in);
			if (orderType == OrderType.TIMESTAMP) {
				miss = in.readLong();
			}
			byte[] user_tag = readByteArray(in);
			int ep_length = in.readInt();
			int st_length = in.readInt();
			TransportationType transport = readTransportationType(in);
			// This variant carries no region set on the wire, so null is passed in its place.
			federate.deliverInteraction(interactionHandle, values, time, orderType,
					user_tag, null, ep_length, st_length, miss,
					transport);
		} catch (CouldNotDecode e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleEnableRegion(Connection con, int requestId, DataInputStream in) {
		try {
			Integer federate_handle = new Integer(in.readInt());
			Integer objectInstance = new Integer(in.readInt());
			Integer regionHandle = new Integer(in.readInt());
			// Only enabling carries this trailing boolean; the disable message in case 15 ends
			// after the region handle.
			boolean on = in.readBoolean();
			federate.setInteractionSubscription(objectInstance, regionHandle, federate_handle, on);
		} catch (RTIexception e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleDisableRegion(Connection con, int requestId, DataInputStream in) {
		try {
			Integer federate = new Integer(in.readInt());
			Integer objectInstance = new Integer(in.readInt());
			Integer regionHandle = new Integer(in.readInt());
			this.federate.removeInteractionSubscription(objectInstance, regionHandle, federate);
		} catch (RTIexception e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleUpdateWithRegions(Connection con, int requestId, DataInputStream in) {
		try {
			Integer instance = new Integer(in.readInt());
			ParameterHandleValueMapImpl values = readParameterMap(in);
			LogicalTime time = readLogicalTime(in);
			long miss = 0;
			OrderType type = readOrderType(in);
			if (type == OrderType.TIMESTAMP) {
				miss =  in.readLong();
			}
			byte[] user_tag = readByteArray(in);
			// Unlike case 4, a region set sits between the user tag and the two lengths, so the
			// two layouts are not interchangeable.
			RegionHandleSetImpl regions = readRegionSet(in);
			int ep_length = in.readInt();
			int st_length = in.readInt();
			TransportationType transport = readTransportationType(in);
			federate.deliverInteraction(instance, values, time, type, user_tag,
					regions, ep_length, st_length, miss, transport);
		} catch (CouldNotDecode e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleAttributeUpdateWithRegion(Connection connection, int requestId, DataInputStream in) {
		try {
			// Here the federate handle precedes the pair list and the object instance follows it,
			// the reverse of handleAttributeRegionUpdate and handleDeleteObjectInstance.
			Integer federate = new Integer(in.readInt());
			AttributeSetRegionSetPairList2 attribute_regions = new AttributeSetRegionSetPairList2();
			attribute_regions.readFrom(in);
			Integer objectInstance = new Integer(in.readInt());
			this.federate.addRegionAssociations(objectInstance, federate, attribute_regions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ObjectInstanceNotKnown e) {
			e.printStackTrace();
		} catch (InvalidRegion e) {
			e.printStackTrace();
		} catch (AttributeNotDefined e) {
			e.printStackTrace();
		}
	}

	void handleAttributeValues(Connection con, int requestId, DataInputStream in) {
		try {
			Integer federate_handle = new Integer(in.readInt());
			AttributeSetRegionSetPairList2 attribute_sets = new AttributeSetRegionSetPairList2();
			attribute_sets.readFrom(in);
			Integer objectInstance = new Integer(in.readInt());
			federate.removeRegionAssociations(objectInstance, federate_handle, attribute_sets);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ObjectInstanceNotKnown e) {
			e.printStackTrace();
		} catch (AttributeNotDefined e) {
			e.printStackTrace();
		} catch (InvalidRegion e) {
			e.printStackTrace();
		}
	}

	void handleRequestObjectUpdate(Connection con, int requestId, DataInputStream in) {
		try {
			Integer objectInstance = new Integer(in.readInt());
			Integer clzz = new Integer(in.readInt());
			AttributeHandleSetImpl attributes = readAttributeHandleSet(in);
			Integer federateHandle = new Integer(in.readInt());
			boolean idp = in.readBoolean();
			federate.subscribeAttributes(federateHandle, objectInstance, attributes, clzz, idp);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
	}

	void handleAttributeRegionUpdate(Connection con, int requestId, DataInputStream in) {
		try {
			// The object instance comes first and the federate handle after the pair list,
			// followed by the flag.
			Integer objectInstance = new Integer(in.readInt());
			AttributeSetRegionSetPairList2 attribute_region = new AttributeSetRegionSetPairList2();
			attribute_region.readFrom(in);
			Integer federate = new Integer(in.readInt());
			boolean idp = in.readBoolean();
			this.federate.subscribeAttributesWithRegion(federate, objectInstance, attribute_region, idp);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
	}

	void handleSetClassPublication(Connection con, int requestId, DataInputStream in) {
		try {
			Integer federateHandle = new Integer(in.readInt());
			Integer cls = new Integer(in.readInt());
			Integer attribute = new Integer(in.readInt());
			boolean publish = in.readBoolean();
			boolean wantFlag = in.readBoolean();
			// The attribute handle is read third but passed first; the two booleans keep their
			// wire order.
			federate.unsubscribeObjectClassRegion(attribute, federateHandle, cls, publish, wantFlag);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ObjectClassNotDefined e) {
			e.printStackTrace();
		} catch (AttributeNotDefined e) {
			e.printStackTrace();
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
	}

	void handleObjectClassSubscription(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer cls = new Integer(in.readInt());
			AttributeHandleSetImpl attribute_handles;
			attribute_handles = readAttributeHandleSet(in);
			Integer federateHandle = new Integer(in.readInt());
			federate.unsubscribeAttributes(federateHandle, cls, attribute_handles);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
	}

	void handleDeleteObjectInstance(Connection connection, int requestId, DataInputStream in) {
		try {
			Integer objectInstance = new Integer(in.readInt());
			AttributeSetRegionSetPairList2 attribute_regions = new AttributeSetRegionSetPairList2();
			attribute_regions.readFrom(in);
			Integer federate_handle = new Integer(in.readInt());
			federate.unsubscribeAttributesWithRegion(federate_handle, objectInstance, attribute_regions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
	}

	void handleTimeRequest(Connection connection, int requestId, DataInputStream in) {
		try {
			int time_span = in.readInt();
			int granule_ns = in.readInt();
			federate.completeDeletion(time_span, granule_ns);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void handleAddRegion(Connection connection, int requestId, DataInputStream stream) {
		try {
			// The Region constructor consumes its own fields from the stream, so nothing else may
			// be read here before it.
			Region region = new Region(stream, federate);
			federate.federationModel.addRegion(region);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleCommitRegion(Connection connection, int requestId, DataInputStream stream) {
		try {
			Region region = readRegion(stream);
			// The bounds follow the region handle on the wire and are written into that same
			// region object before it is stored as committed and refreshed.
			region.readCommittedBounds(stream);
			federate.federationModel.addCommittedRegion(region);
			federate.refreshRegion(region);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleReleaseRegion(Connection connection, int requestId, DataInputStream stream) {
		try {
			Region region = readRegion(stream);
			// Removes the region from both the plain and the committed collections by its id, so a
			// released region is dropped from both.
			federate.federationModel.removeRegion(region.getRegionId());
			federate.federationModel.removeCommittedRegion(region.getRegionId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final TransportationType readTransportationType(DataInputStream in) throws IOException {
		TransportationType type = TransportationTypeCodec.byIndex(in.readInt());
		return type;
	}

	final OrderType readOrderType(DataInputStream in) throws IOException {
		OrderType type = OrderTypeCodec.fromIndex(in.readInt());
		return type;
	}

	/**
	 * Reads a count and then that many pairs, each an attribute set followed by a region set; a
	 * count of 0 or below yields an empty list.
	 */
	final AttributeSetRegionSetPairList2 readAttributeRegionAssociations(DataInputStream in) throws IOException {
		AttributeSetRegionSetPairList2 list = new AttributeSetRegionSetPairList2();
		int length = in.readInt();
		for (int i = 0; i < length; i++) {
			AttributeHandleSetImpl attHdl = readAttributeHandleSet(in);
			RegionHandleSetImpl reghs = readRegionSet(in);
			AttributeRegionAssociation pair = new AttributeRegionAssociation(attHdl, reghs);
			list.add(pair);
		}

		return list;
	}

	final ArrayList readTransferBuffers(DataInputStream stream) throws IOException {
		// A count of 0 or below reads no entries and returns the list unchanged.
		int count = stream.readInt();

		for (int i = 0; i < count; i++) {
			Integer attType = new Integer(stream.readInt());
			int eft = stream.readInt();
			byte[] value = readBytes(stream, eft);
			pendingTransfers.add(new TransferBuffer(attType, value));
		}
		return pendingTransfers;
	}

	final byte[] readByteArray(DataInputStream in) throws IOException {
		int length = in.readInt();
		byte[] byteArray;
		// Any other negative length reaches readBytes and fails there with an IOException.
		if (length == -1) { // -1 marks a null array
			byteArray = null;
		} else {
			byteArray = readBytes(in, length);
		}
		return byteArray;
	}

	/**
	 * Reads in pieces of at most 8192 bytes, so memory grows with bytes actually received rather
	 * than with the declared length. For example, 20000 is read as 8192, 8192 and 3616. A length
	 * of 0 skips the loop and returns an empty array; readFully throws if the stream ends early.
	 */
	private static byte[] readBytes(DataInputStream in, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid length " + length);
		}
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			in.readFully(chunk, 0, n);
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}

	/**
	 * Reads a count followed by that many int handles; a count of 0 or below yields an empty set
	 * without reading further.
	 */
	final AttributeHandleSetImpl readAttributeHandleSet(DataInputStream in) throws IOException {
		AttributeHandleSetImpl set = new AttributeHandleSetImpl();
		int length = in.readInt();
		for (int i = 0; i < length; i++) {
			set.addHandle(in.readInt());
		}
		return set;
	}

	final LogicalTime readLogicalTime(DataInputStream in) throws CouldNotDecode, IOException {
		int length = in.readInt();
		// a length of 0 means no time was sent
		if (length == 0) return null;
		// A negative length throws from readBytes; otherwise the bytes are decoded by the
		// federate's logical time factory from offset 0, and a decode failure propagates as
		// CouldNotDecode.
		byte[] tag = readBytes(in, length);
		return federate.getLogicalTimeFactory().decode(tag, 0);
	}

	final ParameterHandleValueMapImpl readParameterMap(DataInputStream in) throws IOException {
		int length = in.readInt();
		ParameterHandleValueMapImpl map = new ParameterHandleValueMapImpl();
		for (int i = 0; i < length; i++) {
			AttributeSpec attributeSpec = new AttributeSpec(in.readInt());
			// Each value is length-prefixed; the length is read inline, so a negative length
			// throws from readBytes.
			byte[] value = readBytes(in, in.readInt());
			map.put(attributeSpec, value);
		}
		return map;
	}

	final Region readRegion(DataInputStream in) throws IOException {
		Integer handle = new Integer(in.readInt());
		Region region;
		// handle 0 stands for the default region
		if(handle.intValue() == 0) {
			region = CharHandler.getLock();
		} else {
			// Any other handle is looked up in the federation model; the result is whatever
			// getRegion returns for that handle.
			region = federate.federationModel.getRegion(handle);
		}
		return region;
	}

	final RegionHandleSetImpl readRegionSet(DataInputStream in) throws IOException {
		// Reads a count followed by that many int region handles; a count of 0 or below gives an
		// empty set.
		int length = in.readInt();
		RegionHandleSetImpl hs = new RegionHandleSetImpl();
		for (int i = 0; i < length; i++) {
			RegionHandleImpl regionHandle = new RegionHandleImpl(in.readInt());
			hs.addHandle(regionHandle);
		}
		return hs;
	}

}
