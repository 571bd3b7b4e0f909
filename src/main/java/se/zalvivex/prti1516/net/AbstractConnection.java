/*
 * Carries one-way messages and blocking request/response calls over a transport whose `send` is
 * left to subclasses. Frames given to `dispatch` are expected to begin with a short type and an
 * int call id. Frames of type 9999 are copied into a response map keyed by call id, where
 * `request` waits for its own entry. All other frames are queued for a daemon reader thread,
 * started in the constructor, which passes them to the `ReceiveHandler` one at a time. The
 * `closed` flag and the monitors on the queue and the map are shared by callers, the reader thread
 * and `close`.
 */
package se.zalvivex.prti1516.net;

import hla.rti1516.RTIexception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;

abstract class AbstractConnection implements Connection {

	/**
	 * Pre-incremented, so the first request gets call id 1; one-way messages use -1 instead.
	 */
	private int sequence = 0;
	/**
	 * Serves as the message id of outgoing replies and as the frame type that `dispatch` routes to
	 * the response map.
	 */
	private static final int RESPONSE_CALL_ID = 9999;

	/**
	 * Maps an `Integer` call id to the copied reply bytes; its monitor is what waiting requesters
	 * block and get woken on.
	 */
	private final Map responses = new HashMap();
	/**
	 * FIFO of pooled buffers awaiting the reader thread; also the monitor that thread waits on.
	 */
	private final LinkedList incoming = new LinkedList();

	boolean closed;

	private final ReceiveHandler handler;

	AbstractConnection(ReceiveHandler handler) {
		this.handler = handler;
		// The thread starts before any subclass constructor body has run; being a daemon, it does
		// not keep the JVM alive.
		new PacketReaderThread(this, "Packet reader for " + this)
				.start();
	}

	public void close() {
		// Set before the notifies so that woken waiters see it and stop looping.
		closed = true;
		synchronized (incoming) {
			discardIncoming();
			incoming.notifyAll();
		}
		synchronized (responses) {
			discardResponses();
			responses.notifyAll();
		}
		handler.onDisconnect();
	}

	/**
	 * Synchronized so that concurrent requests never share a call id.
	 */
	private synchronized int nextCallId() {
		return ++sequence;
	}

	private void discardIncoming() {
		synchronized (incoming) {
			while (!incoming.isEmpty()) {
				try {
					BufferPool.release((ReusableBuffer) incoming.removeFirst());
				} catch (NoSuchElementException e) {
					// Buffer had just been dispatched...
				}
			}
		}
	}

	private void discardResponses() {
		responses.clear();
	}

	abstract void send(int callId, int messageId, byte[] data);

	public void sendMessage(int messageId, ByteArrayOutputStream data) {
		send(-1, messageId, data.toByteArray());
	}

	public void sendMessage(int messageId, byte[] data) {
		send(-1, messageId, data);
	}

	public DataInputStream request(int messageId, ByteArrayOutputStream data) {
		return request(messageId, data.toByteArray());
	}

	public DataInputStream request(int messageId, byte[] data) {
		int callId = nextCallId();
		send(callId, messageId, data);
		return awaitResponse(callId);
	}

	public void sendResponse(int callId, byte[] data) {

		// -1 marks a message that expects no reply, so it cannot be answered.
		if (callId == -1) {
			throw new RuntimeException("Invalid callId");
		}

		try {
			// TODO thread safe
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytesOut);
			// Flag byte 0 marks a normal reply; the payload follows it, or nothing when data is
			// null.
			out.writeByte(0);
			if (data != null) {
				out.write(data);
			}
			out.flush();
			send(callId, RESPONSE_CALL_ID, bytesOut.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendResponse(int callId, ByteArrayOutputStream data) {
		sendResponse(callId, data.toByteArray());
	}

	public void sendException(int callId, RTIexception e) {
		try {
			// TODO thread safe
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytesOut);
			// The class name and message are written as modified UTF-8 strings after flag 1.
			out.writeByte(1); // Flag as exception
			out.writeUTF(e.getClass().getName()); // Send exception class name
			out.writeUTF(e.getMessage()); // Send exception message
			out.flush();
			send(callId, RESPONSE_CALL_ID, bytesOut.toByteArray());
		} catch (IOException ec) {
			ec.printStackTrace();
		}
	}

	private byte[] getResponse(int callId) {
		return (byte[]) responses.get(new Integer(callId));
	}

	private DataInputStream awaitResponse(int callId) {

		byte[] response;
		synchronized (responses) {
			// Waits in 5-second slices and rechecks both the map and `closed`, so a missed notify
			// delays the caller by at most one slice.
			for (response = getResponse(callId); response == null && !closed; response = getResponse(callId)) {
				try {
					responses.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Removing the entry stops answered replies from piling up in the map.
			responses.remove(new Integer(callId));
		}
		ByteArrayInputStream byteStream = new ByteArrayInputStream(response);
		DataInputStream in = new DataInputStream(byteStream);

		// TODO: Nicer
		try {
			// Skips the short type and int call id, so the caller reads from the flag byte onward.
			in.readShort();
			in.readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		/*
		 * What to do when the response is in fact an Exception??
		 */
		return in;

	}

	void dispatch(ReusableBuffer buffer) {

		

		// A null buffer only wakes every waiter so they can recheck `closed`.
		if (buffer == null) {
			
			synchronized (incoming) {
				incoming.notifyAll();
			}
			synchronized (responses) {
				responses.notifyAll();
			}
			return;
		}

		try {

			DataInputStream stream = buffer.getDataStream();
			short messageType = stream.readShort();
			int callId = stream.readInt();
			// The header is read only to route the frame; rewinding keeps it for whoever reads the
			// buffer next.
			buffer.rewind();
			if (messageType == RESPONSE_CALL_ID) {
				// Response message
				synchronized (responses) {
					// Copying lets the pooled buffer go back to `BufferPool` at once.
					responses.put(new Integer(callId), buffer.copyBytes());
					BufferPool.release(buffer);
					responses.notifyAll();
				}
			} else {
				// Incoming message on socket => add to handle-queue
				synchronized (incoming) {
					incoming.addLast(buffer);
					incoming.notifyAll();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	private static class PacketReaderThread extends Thread {

		private final AbstractConnection connection;

		PacketReaderThread(AbstractConnection connection, String name) {
			super(name);
			this.connection = connection;
			this.setDaemon(true);
		}

		private final void processIncoming() throws InterruptedException {
			// The unlocked check merely skips taking the lock when work is already queued; the
			// loop inside repeats it under the lock.
			if (connection.incoming.isEmpty() && !connection.closed) {
				synchronized (connection.incoming) {
					while (connection.incoming.isEmpty() && !connection.closed) {
						connection.incoming.wait();
					}
				}
			}
		}

		public synchronized void run() {

			ReusableBuffer buffer;

			for (;;) {
				try {
					processIncoming();

					if (connection.closed) {
						connection.handler.onDisconnect();
						connection.discardIncoming();
						break;
					}

					synchronized (connection.incoming) {
						buffer = (ReusableBuffer) connection.incoming
								.removeFirst();
					}

					// The handler reads from just after the header; the buffer returns to the pool
					// once `onMessage` returns, so the stream should not be used later.
					dispatchPacket(buffer.getDataStream());

					BufferPool.release(buffer);

				} catch (Exception e) {
					System.out
							.println("Unhandled exception in reliable packet handler");
					e.printStackTrace();
				}
			}

		}

		void dispatchPacket(DataInputStream buffer) {
			// deserialize header

			try {
				short type = buffer.readShort();
				int callId = buffer.readInt();

				if (connection.handler != null) {
					connection.handler.onMessage(type, callId,
							connection, buffer);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

}
