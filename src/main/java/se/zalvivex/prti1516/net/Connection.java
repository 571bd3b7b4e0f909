package se.zalvivex.prti1516.net;

import hla.rti1516.RTIexception;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * A bidirectional connection capable of sending and
 * receiving messages.
 */
public interface Connection {

	/* Sends packets and streams on this connection */

	public abstract void writeBytes(int messageNumber, byte[] bytes);

	public abstract void writeStream(int packetNumber,  ByteArrayOutputStream stream);

	public abstract DataInputStream openReader(int transferHandle, byte[] data);

	public abstract DataInputStream openStreamReader(int streamHandle, ByteArrayOutputStream stream);

	/**
	 * Both send methods take the handle of a transfer or stream. fail reports an RTIexception
	 * against such a handle, and close ends the connection.
	 */
	public void sendPacket(int transferHandle, byte[] data);

	public void sendStream(int streamHandle, ByteArrayOutputStream stream);

	public void fail(int handle, RTIexception e);

	public void close();

}
