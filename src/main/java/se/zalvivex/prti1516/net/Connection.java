package se.zalvivex.prti1516.net;

import hla.rti1516.RTIexception;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * A bidirectional connection capable of sending and
 * receiving messages.
 */
public interface Connection {

	/* Sends messages on this connection; request waits for the response to its call */

	public abstract void sendMessage(int messageId, byte[] data);

	public abstract void sendMessage(int messageId,  ByteArrayOutputStream data);

	public abstract DataInputStream request(int messageId, byte[] data);

	public abstract DataInputStream request(int messageId, ByteArrayOutputStream data);

	/**
	 * Both response methods take the call id of the request they answer. sendException reports an
	 * RTIexception against such a call id, and close ends the connection.
	 */
	public void sendResponse(int callId, byte[] data);

	public void sendResponse(int callId, ByteArrayOutputStream data);

	public void sendException(int callId, RTIexception e);

	public void close();

}
