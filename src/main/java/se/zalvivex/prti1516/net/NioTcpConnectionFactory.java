/*
 * Runs TCP transport on one background thread that owns a selector. listen binds a non-blocking
 * server channel and connect opens a client channel to the first reachable host in an address
 * string. Both hand their channel to the selector thread through pendingRegistrations followed by
 * a wakeup. The selector thread accepts connections, wrapping each in an NioConnection with a
 * handler from the listener's HandlerFactory, and calls readChannel on readable ones, which
 * rebuilds length-prefixed frames and dispatches them. Frames are written on the caller's thread,
 * and the blocking-socket connection classes below use the same framing with a reader thread each.
 */
package se.zalvivex.prti1516.net;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The constructor starts this thread itself, so a factory is already selecting once it is built.
 * Other threads queue registrations instead of calling register directly, because register blocks
 * while another thread is inside select on the same selector.
 */
class NioTcpConnectionFactory extends Thread implements Transport {

	private static Logger LOG = Logger.getLogger("NioTcpConnectionFactory");

	/** The largest body a peer may announce; a larger size is refused like a negative one. */
	static final int MAX_MESSAGE_SIZE = 64 * 1024 * 1024;

	private Selector selector;
	/**
	 * Channels waiting to be registered with the selector. Producers add under this list's lock
	 * and then wake the selector, and registerPending drains it on the selector thread.
	 */
	private LinkedList pendingRegistrations = new LinkedList();

	public NioTcpConnectionFactory() {
		super("nio selector thread");
		// This turns the shared logger off on every construction, so the info calls in this file
		// are silent unless the level is raised again later.
		LOG.setLevel(Level.OFF);
		try {
			selector = SelectorProvider.provider().openSelector();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// start comes after the selector field is assigned, because run uses the selector at once.
		start();
	}

	/**
	 * Returns a Registration whose address has the form "ip;ip;.../port", the form connect parses.
	 * Returns null when the local host can't be resolved or another I/O error occurs.
	 */
	public Registration listen(String portString, HandlerFactory handlerFactory) {

		// Port 0 stays in place when portString is null, and binding to port 0 lets the OS pick an
		// ephemeral port.
		int port = 0;
		
		try {
			
			// If port missing, the server just wants to register for an
			// auto assigned ephemeral port
			if (portString != null) {
				port = Integer.parseInt(portString);
			}

			ServerSocketChannel socket = ServerSocketChannel.open();
			socket.configureBlocking(false);
			
			LOG.info("Created " + socket);

			// The channel binds to the address the local host name resolves to, not to every
			// interface.
			InetAddress host = InetAddress.getLocalHost();
			InetSocketAddress addr = new InetSocketAddress(host, port);
			socket.socket().bind(addr);
			port = socket.socket().getLocalPort(); // actual port, also when an ephemeral one was requested

			LOG.info("Bound " + socket);

			// The channel is queued instead of registered here because this is not the selector
			// thread; wakeup makes the blocked select return so that registerPending runs.
			synchronized (pendingRegistrations) {
				pendingRegistrations.add(new PendingRegistration(socket,
						SelectionKey.OP_ACCEPT, handlerFactory));
			}
			
			selector.wakeup();
			
			// Got address/port, construct an address string from the ip addresses for this host
			
			StringBuffer hostsAndPort = new StringBuffer();

			// By default join all IP addresses of the host with ";"
			boolean noDns = Boolean.getBoolean("nodns");
			if (!noDns) {
				InetAddress[] addresses = InetAddress.getAllByName(host.getHostName());
				for (int i = 0; i < addresses.length; ++i ) {
					if (i != 0) hostsAndPort.append(";");
					hostsAndPort.append(addresses[i].getHostAddress());
				}
			} else {
				hostsAndPort.append(host.getHostAddress());
			}	
			
			hostsAndPort.append("/");
			hostsAndPort.append(port);
			
			return new ServerSocketAcceptor(socket, hostsAndPort.toString());

		} catch (UnknownHostException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Handle returned by listen. unregister closes the server channel, which also cancels its
	 * selection key, so the selector stops accepting on it.
	 */
	private class ServerSocketAcceptor implements Registration {

		private final ServerSocketChannel channel;
		private final String address;
		private boolean closed = false;

		ServerSocketAcceptor(ServerSocketChannel channel, String address)
				throws IOException {
			this.channel = channel;
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void unregister() {
			try {
				this.channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The loop never exits: it blocks in select, handles ready keys, then registers queued
	 * channels. registerPending runs after every return from select, including the zero-key return
	 * caused by wakeup, so queued channels are picked up promptly. An IOException is printed and
	 * the loop continues.
	 */
	public void run() {
		LOG.info("Started selector thread");
		for (;;) {
			try {
				if (selector.select() > 0) {
					processSelectedKeys();
				}
				registerPending();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The list lock is held through the whole drain, so a producer can't add an entry between the
	 * register loop and clear and have it dropped. A channel that is already closed is skipped
	 * with a stack trace, and the list is still cleared.
	 */
	private void registerPending() {
		synchronized (pendingRegistrations) {
			Iterator it = pendingRegistrations.iterator();
			while (it.hasNext()) {
				PendingRegistration registration = (PendingRegistration) it
						.next();
				try {
					registration.channel.register(selector, registration.ops,
							registration.attachment);
				} catch (ClosedChannelException ex) {
					ex.printStackTrace();
				}
			}
			pendingRegistrations.clear();
		}
	}

	/**
	 * Handles each ready key by kind: accept keys carry the listener's HandlerFactory and read
	 * keys carry their NioConnection. Each key is removed from the iterator because the selector
	 * never clears its selected set; a key left there would be handled again next round.
	 */
	protected void processSelectedKeys() {

		Iterator selectedKeys = selector.selectedKeys().iterator();

		while (selectedKeys.hasNext()) {
			SelectionKey key = (SelectionKey) selectedKeys.next();

			// Remove the currently processed key :)
			selectedKeys.remove();

			if (key.isAcceptable()) {

				LOG.info(Thread.currentThread().toString()
						+ " handling acceptable key " + key);

				ServerSocketChannel server = (ServerSocketChannel) key
						.channel();
				HandlerFactory handlerFactory = (HandlerFactory) key
						.attachment();
				SocketChannel channel;
				try {
					// This runs on the selector thread, so the accepted channel is registered
					// directly without the pending queue. Each accepted connection gets a fresh
					// handler from the factory.
					channel = server.accept();
					channel.configureBlocking(false);
					channel.register(selector, SelectionKey.OP_READ,
							new NioConnection(this, channel, handlerFactory
									.newHandler()));
				} catch (IOException e) {
					LOG.severe("Failed to accept new connection");
					e.printStackTrace();
				}
			} else if (key.isReadable()) {

				LOG.info(Thread.currentThread().toString()
						+ " handling readable key " + key);

				NioConnection connection = (NioConnection) key.attachment();
				// readChannel drains every available byte before returning, so handler dispatch
				// runs on the selector thread and holds up other keys while it runs.
				connection.readChannel();
			} else {
				LOG.info(Thread.currentThread().toString()
						+ " handling unknown key " + key);

			}

		}
	}

	/**
	 * Returns the connection for the first host whose blocking open succeeds, or null when every
	 * host refuses or another I/O error occurs.
	 */
	public Connection connect(String address, ReceiveHandler handler) {

		try {

			int colon = address.indexOf("/");
			// TODO: validate colon != -1, !length, valid int
			int port = Integer.parseInt(address.substring(colon + 1));

			String hosts = address.substring(0, colon);

			// Try each host until one accepted the connection
			for (; hosts.length() != 0;) {

				String host;
				int semiColon = hosts.indexOf(";");

				// Takes the first host off the list; the last host leaves hosts empty, which ends
				// the loop. With "a;b", the first pass tries a and leaves "b", and the second
				// tries b and leaves "".
				if (semiColon == -1) {
					host = hosts;
					hosts = "";
				} else {
					host = hosts.substring(0, semiColon);
					hosts = hosts.substring(semiColon + 1);
				}

				// Only ConnectException moves on to the next host. Any other IOException leaves
				// the outer try and makes connect return null.
				try {

					// Opening with an address connects in blocking mode; only after that is the
					// channel switched to non-blocking for the selector.
					SocketChannel channel = SocketChannel
							.open(new InetSocketAddress(host, port));
					channel.configureBlocking(false);
					NioConnection connection = new NioConnection(this, channel,
							handler);
					synchronized (pendingRegistrations) {
						pendingRegistrations.add(new PendingRegistration(
								channel, SelectionKey.OP_READ,
								connection));
					}
					selector.wakeup();
					return connection;

				} catch (ConnectException e) {

					// Couldn't connect on this host, try next one

				}

			}

		} catch (IOException e) {

		}

		return null;

	}

	/**
	 * Selector-driven connection that reads frames as a 4-byte big-endian length followed by that
	 * many body bytes. It uses a two-state machine over one reusable buffer.
	 */
	private static class ChannelConnection extends AbstractConnection
			implements Connection {
		SocketChannel channel;
		ByteBuffer buffer;

		private static final int STATE_HEADER = 1;
		private static final int STATE_BODY = 2;
		int state;

		private final NioTcpConnectionFactory factory;

		public ChannelConnection(NioTcpConnectionFactory factory,
				SocketChannel channel, ReceiveHandler handler) {
			super(handler);
			this.factory = factory;
			this.channel = channel;
			// The 2000-byte buffer is replaced only when a body needs more room, and it never
			// shrinks.
			buffer = ByteBuffer.allocate(2000);
			expectHeader();
		}

		public void close() {
			super.close();
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs after the body buffer was flipped, so position is already 0. A limit of 4 makes
		 * reads stop exactly at the end of the length prefix.
		 */
		private void expectHeader() {
			state = STATE_HEADER;
			buffer.limit(4);
		}

		/**
		 * clear resets the position that getInt moved to 4. The limit is then cut to the body
		 * length, so remaining reaches 0 exactly when the body is complete.
		 */
		private void expectBody(int length) {
			state = STATE_BODY;

			if (length > buffer.capacity()) {
				buffer = ByteBuffer.allocate(length);
			}
			buffer.clear();
			buffer.limit(length);

		}

		/**
		 * Reads until the channel yields no bytes; each time the buffer fills to its limit, the
		 * state says whether it held a header or a body. Example: a prefix of 10 sets a 10-byte
		 * body limit, and after those 10 bytes the body is copied, dispatched, and the 4-byte
		 * header limit comes back.
		 */
		public void readChannel() {

			for (;;) {

				try {
					if (!(channel.read(buffer) > 0))
						break;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				if (buffer.remaining() == 0) {

					switch (state) {

					case STATE_HEADER:
						buffer.flip();
						int length = buffer.getInt();
						// A negative or oversized prefix closes the channel, marks it closed and
						// dispatches null as the end-of-connection signal.
						if (length < 0 || length > MAX_MESSAGE_SIZE) {
							try {
								channel.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							this.closed = true;
							dispatch(null);
							return;
						}
						expectBody(length);
						break;

					case STATE_BODY:

						buffer.flip();

						// TODO: This is overkill, ought to be able to wrap
						// existing buffer

						ReusableBuffer dataBuffer = BufferPool
								.acquire(buffer.limit());

						// The body is copied into a pooled buffer so that this buffer can take the
						// next frame while the handler keeps its own bytes.
						System.arraycopy(buffer.array(), buffer.arrayOffset(),
								dataBuffer.getBytes(), 0, buffer.limit());

						dispatch(dataBuffer);

						expectHeader();
						break;
					}

				}

			}

		}

		/**
		 * Writes a header of callId and message type plus the data with one gathering write, then
		 * retries after a 1 ms sleep until the byte count is used up. An IOException stops it.
		 */
		void send(int callId, int messageType, byte[] data) {
			ByteBuffer header = ByteBuffer.allocate(6);
			header.putInt(callId);
			header.putShort((short) messageType);
			header.flip();
			ByteBuffer body = ByteBuffer.wrap(data);
			body.flip();
			long remainingWrite = 6 + data.length;

			ByteBuffer[] buffers = { header, body };
			for (;;) {
				try {
					remainingWrite -= channel.write(buffers);
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
				if (remainingWrite == 0) {
					break;
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * The connection type created by listen and connect. It uses the same framing state machine,
	 * plus closedLocally so that a close started on this side does not report a null message to
	 * the handler.
	 */
	private static class NioConnection extends AbstractConnection implements
			Connection {

		SocketChannel channel;
		ByteBuffer buffer;

		private static final int STATE_HEADER = 1;
		private static final int STATE_BODY = 2;
		int state;

		private boolean closedLocally = false;

		// stream read by NioReaderThread; never assigned here
		private DataInputStream input;

		private final NioTcpConnectionFactory factory;

		public NioConnection(NioTcpConnectionFactory factory,
				SocketChannel channel, ReceiveHandler handler) {
			super(handler);
			this.factory = factory;
			this.channel = channel;
			buffer = ByteBuffer.allocate(2000);
			expectHeader();
		}

		public void close() {
			super.close();
			closedLocally = true;
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * rewind puts the position back to 0, so the length prefix always lands at the start of
		 * the buffer.
		 */
		private void expectHeader() {
			state = STATE_HEADER;
			buffer.rewind();
			buffer.limit(4);
		}

		/**
		 * rewind is enough here because the limit is set right after it; only the position reset
		 * matters.
		 */
		private void expectBody(int length) {
			state = STATE_BODY;

			if (length > buffer.capacity()) {
				buffer = ByteBuffer.allocate(length);
			}
			

			buffer.rewind();
			buffer.limit(length);

		}

		public String toString() {
			return "NioTCPConnection";
		}

		/**
		 * A read of 0 or -1 ends this pass. ClosedChannelException follows a local close, so
		 * nothing is dispatched. Any other IOException is taken as the remote side going away: the
		 * channel is closed and marked closed, and null is dispatched unless it was closed
		 * locally.
		 */
		public void readChannel() {

			for (;;) {

				try {
					int read = channel.read(buffer);
					LOG.info("Read " + read);
					if (!(read > 0)) {
						break;
					}
				} catch (ClosedChannelException e) {
					LOG.info("Channel closed: " + this.channel);
					return;
				} catch (IOException e) {
					LOG.info("Channel closed by remote host: " + this.channel);
					try {
						this.channel.close();
						
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					this.closed = true;
					if (!closedLocally) {
						dispatch(null);
					}
					
					return;
				}

				LOG.info("Bytes remaining " + buffer.remaining());

				if (buffer.remaining() == 0) {

					switch (state) {

					case STATE_HEADER:
						buffer.flip();
						// The size counts every byte after the prefix. send puts 6 + data length
						// there, so type and callId arrive inside the dispatched body.
						int size = buffer.getInt();
						LOG.info("Read message size: " + size);
						if (size < 0 || size > MAX_MESSAGE_SIZE) {
							LOG.info("Invalid message size on " + this.channel);
							try {
								this.channel.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							this.closed = true;
							if (!closedLocally) {
								dispatch(null);
							}
							return;
						}
						expectBody(size);

						break;

					case STATE_BODY:

						buffer.flip();

						// TODO: This is overkill, ought to be able to wrap
						// existing buffer

						ReusableBuffer dataBuffer = BufferPool
								.acquire(buffer.limit());

						System.arraycopy(buffer.array(), buffer.arrayOffset(),
								dataBuffer.getBytes(), 0, buffer.limit());

						dispatch(dataBuffer);

						expectHeader();
						break;
					}

				}

			}

		}

		/**
		 * Frame layout is int length (6 + data length), short message type, int callId, then data,
		 * which makes a 10-byte header. Example: 20 data bytes give length 26 and 30 bytes written
		 * in all; the reader takes the 4-byte prefix and dispatches the other 26 as one body.
		 */
		void send(int callId, int messageType, byte[] data) {
			ByteBuffer header = ByteBuffer.allocate(10);
			header.putInt(6 + data.length);
			header.putShort((short) messageType);
			header.putInt(callId);
			header.flip();
			ByteBuffer body = ByteBuffer.wrap(data);
			int remainingWrite = header.remaining() + body.remaining();

			ByteBuffer[] buffers = { header, body };
			// A non-blocking write may take fewer bytes than offered, even none, so the loop
			// sleeps 1 ms and retries until remainingWrite is 0. The gathering write moves the
			// header and body positions itself, so each retry continues where the last one
			// stopped. An IOException drops the rest of the frame.
			for (;;) {
				long written = 0;
				try {
					
					written = channel.write(buffers); 
					
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				} 
				remainingWrite -= written;
				
				LOG.info("Wrote " + written + ", bytes left to write: " + remainingWrite);
				
				if (remainingWrite == 0) { 
					break;
				}
				 
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		// TODO: Make a proper reader
		private static class NioReaderThread extends Thread {

			private final NioConnection connection;

			NioReaderThread(NioConnection connection, String name) {
				super(name);
				this.connection = connection;
				this.setDaemon(true);
			}

			/**
			 * SocketException and EOFException end the loop as a closed connection and dispatch
			 * null unless it was closed locally. Any other IOException, including a bad size, ends
			 * it without dispatch. Other exceptions are printed and reading continues.
			 */
			public synchronized void run() {

				try {
					for (;;) {

						try {

							int size = connection.input.readInt();
							if (size < 0 || size > MAX_MESSAGE_SIZE) {
								throw new IOException("Invalid message size: " + size);
							}

							ReusableBuffer dataBuffer = BufferPool
									.acquire(size);

							connection.input.readFully(dataBuffer.getBytes(),
									0, size);

							connection.dispatch(dataBuffer);

						} catch (SocketException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (EOFException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (IOException e) {
							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} finally {

				}

			}
		}

	}

	/**
	 * Blocking-socket connection that writes through a buffered stream. With the system property
	 * enableBundling set to true, TCP_NODELAY stays off, so TCP may merge small frames.
	 */
	private static class BundlingSocketConnection extends AbstractConnection
			implements Connection {

		private final Socket socket;
		private DataInputStream input;
		private DataOutputStream output;
		private boolean closedLocally = false;

		private final NioTcpConnectionFactory factory;

		private BundlingSocketConnection(NioTcpConnectionFactory factory,
				Socket socket, ReceiveHandler handler) throws IOException {
			super(handler);
			this.factory = factory;
			this.socket = socket;
			boolean noDelay = !Boolean.getBoolean("enableBundling");
			socket.setTcpNoDelay(noDelay);
			this.input = new DataInputStream(socket.getInputStream());
			this.output = new DataOutputStream(new BufferedOutputStream(socket
					.getOutputStream()));
			// The reader thread starts inside the constructor, so the handler can receive
			// dispatches before the constructor returns.
			new BundlingReaderThread(this, "Socket reader thread for "
					+ handler + " on socket " + socket.getLocalPort()).start();
		}

		private BundlingSocketConnection(NioTcpConnectionFactory factory,
				String host, int port, ReceiveHandler handler)
				throws IOException {
			this(factory, new Socket(host, port), handler);
		}

		/**
		 * closedLocally is set before the streams close, so the reader's resulting SocketException
		 * or EOF is not reported to the handler as a remote close.
		 */
		public void close() {
			super.close();
			closedLocally = true;
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Uses the same 10-byte header as NioConnection.send, and null data sends the header alone
		 * with length 6. Locking output keeps frames from concurrent senders from interleaving,
		 * and flush pushes each frame out before it returns.
		 */
		void send(int callId, int messageType, byte[] data) {

			int length = 6;
			if (data != null) {
				length += data.length;
			}

			try {
				synchronized (output) {
					output.writeInt(length);
					output.writeShort(messageType);
					output.writeInt(callId);
					if (data != null) {
						output.write(data);
					}
					output.flush();
				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

		}

		public String toString() {
			return "TCP connection";
		}

		private static class BundlingReaderThread extends Thread {

			private final BundlingSocketConnection connection;

			BundlingReaderThread(BundlingSocketConnection connection,
					String name) {
				super(name);
				this.connection = connection;
				this.setDaemon(true);
			}

			public synchronized void run() {

				try {
					for (;;) {

						try {

							// Blocking read of one frame: readInt takes the length prefix and
							// readFully waits until that many body bytes have arrived. Exceptions
							// are handled as in the other reader threads.
							int size = connection.input.readInt();
							if (size < 0 || size > MAX_MESSAGE_SIZE) {
								throw new IOException("Invalid message size: " + size);
							}

							ReusableBuffer dataBuffer = BufferPool
									.acquire(size);

							connection.input.readFully(dataBuffer.getBytes(),
									0, size);

							connection.dispatch(dataBuffer);

						} catch (SocketException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (EOFException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (IOException e) {
							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} finally {

				}

			}
		}

	}

	/**
	 * Same as BundlingSocketConnection except that TCP_NODELAY is left at the socket's default.
	 */
	private static class SocketConnection extends AbstractConnection implements
			Connection {

		private final Socket socket;
		private DataInputStream input;
		private DataOutputStream output;
		private boolean closedLocally = false;

		private final NioTcpConnectionFactory factory;

		private SocketConnection(NioTcpConnectionFactory factory,
				Socket socket, ReceiveHandler handler) throws IOException {
			super(handler);
			this.factory = factory;
			this.socket = socket;
			this.input = new DataInputStream(socket.getInputStream());
			this.output = new DataOutputStream(new BufferedOutputStream(socket
					.getOutputStream()));
			new SocketReaderThread(this, "Socket reader thread for " + handler
					+ " on socket " + socket.getLocalPort()).start();
		}

		private SocketConnection(NioTcpConnectionFactory factory, String host,
				int port, ReceiveHandler handler) throws IOException {
			this(factory, new Socket(host, port), handler);
		}

		public void close() {
			super.close();
			closedLocally = true;
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes the same frame layout as the other send methods under the output lock, then
		 * flushes. A write error is printed to standard output and the frame is lost.
		 */
		void send(int callId, int messageType, byte[] data) {

			int length = 6;
			if (data != null) {
				length += data.length;
			}

			try {
				synchronized (output) {
					output.writeInt(length);
					output.writeShort(messageType);
					output.writeInt(callId);
					if (data != null) {
						output.write(data);
					}
					output.flush();
				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

		}

		public String toString() {
			return "TCP connection";
		}

		private static class SocketReaderThread extends Thread {

			private final SocketConnection connection;

			SocketReaderThread(SocketConnection connection, String name) {
				super(name);
				this.connection = connection;
				this.setDaemon(true);
			}

			/**
			 * The loop rules match BundlingReaderThread: a socket error or EOF signals closure
			 * unless closed locally, other IOExceptions stop silently, and other exceptions are
			 * printed while reading goes on.
			 */
			public synchronized void run() {

				try {
					for (;;) {

						try {

							int size = connection.input.readInt();
							if (size < 0 || size > MAX_MESSAGE_SIZE) {
								throw new IOException("Invalid message size: " + size);
							}

							ReusableBuffer dataBuffer = BufferPool
									.acquire(size);

							connection.input.readFully(dataBuffer.getBytes(),
									0, size);

							connection.dispatch(dataBuffer);

						} catch (SocketException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (EOFException e) {
							connection.closed = true;
							if (!connection.closedLocally) {
								connection.dispatch(null);
							}
							break;
						} catch (IOException e) {
							e.printStackTrace();
							break;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} finally {

				}

			}
		}

	}

	/**
	 * Holds the arguments of a deferred SelectableChannel.register call, carried from listen or
	 * connect to the selector thread.
	 */
	private static class PendingRegistration {
		private final SelectableChannel channel;
		private final int ops;
		private final Object attachment;

		PendingRegistration(SelectableChannel channel, int ops,
				Object attachment) {
			this.channel = channel;
			this.ops = ops;
			this.attachment = attachment;
		}
	}

	/**
	 * Holds the same three values as PendingRegistration: a channel, its interest ops and an
	 * attachment.
	 */
	private static class ChannelAttachment {
		private final SelectableChannel channel;
		private final int ops;
		private final Object attachment;

		ChannelAttachment(SelectableChannel channel, int ops, Object attachment) {
			this.channel = channel;
			this.ops = ops;
			this.attachment = attachment;
		}
	}
}
