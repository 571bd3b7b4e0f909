/*
 * Provides a TCP transport whose address lists every IP address of the local host, so a peer can
 * try each address in turn. listen opens a ServerSocket and starts a daemon MultiHomeServerHandle
 * thread. That thread accepts sockets and wraps each one in a MultiHomeChannel with a new handler
 * from the factory. connect parses the address and returns the first channel that connects. Each
 * channel starts its own daemon reader thread, which reads frames with a length prefix into pooled
 * buffers and dispatches them. When the socket ends, the reader dispatches null once, unless the
 * channel closed itself.
 */
package se.zalvivex.prti1516.net;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

class MultiHomeTcpTransport implements Transport {
    public Registration listen(String location, final HandlerFactory handlerFactory) {
        try {
            final int port;
            // A null location binds port 0, so the system picks a free port. Any other location
            // must be a decimal port number, and a non-numeric one throws NumberFormatException to
            // the caller.
            if (location != null) {
                port = Integer.parseInt(location);
            } else {
                port = 0;
            }
            final ServerSocket serverSocket = new ServerSocket(port);

            StringBuffer buff = new StringBuffer();
            InetAddress hostAddress = InetAddress.getLocalHost();
            // Unless the nodns system property is true, the host name is resolved to all of its
            // addresses, joined with semicolons. With nodns, only the local host address is used.
            if (!Boolean.getBoolean("nodns")) {
                InetAddress[] addresses = InetAddress.getAllByName(hostAddress.getHostName());

                for (int i = 0; i < addresses.length; i++) {
                    if (i != 0) {
                        buff.append(";");
                    }
                    buff.append(addresses[i].getHostAddress());
                }
            } else {
                buff.append(hostAddress.getHostAddress());
            }

            MultiHomeServerHandle handle = new MultiHomeServerHandle(this, serverSocket, handlerFactory,
                                                                     buff + "/" + serverSocket.getLocalPort());
            handle.setDaemon(true);
            handle.start();
            return handle;
        } catch (UnknownHostException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public Connection connect(String location, ReceiveHandler handler) {
        try {
            // Splits at the first slash. The text after it is the port, and the text before it is
            // the list of addresses separated by semicolons.
            int index = location.indexOf("/");
            String portString = location.substring(index + 1);
            int port = Integer.parseInt(portString);

            String addrs = location.substring(0, index);

            // Takes the addresses in order. For example, "a;b/80" tries a, then b, both on port
            // 80.
            while (addrs.length() != 0) {
                String addr;
                int nextIndex = addrs.indexOf(";");
                if (nextIndex == -1) {
                    addr = addrs;
                    addrs = "";
                } else {
                    addr = addrs.substring(0, nextIndex);
                    addrs = addrs.substring(nextIndex + 1);
                }

                // A SocketException, which includes a refused connection, or an
                // UnknownHostException moves on to the next address. Any other IOException ends
                // the search with null.
                try {
                    return new MultiHomeChannel(this, addr, port, handler);
                } catch (SocketException e) {
                    // next one
                } catch (UnknownHostException e) {
                    // next one
                }
            }
            // Reached only when every listed address has failed.
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Wraps one socket in a connection with a dispatching reader thread. The server side and the
     * client side use the same class.
     */
    private static class MultiHomeChannel extends AbstractConnection implements Connection {
        private final Socket socket;
        private DataInputStream input;
        private DataOutputStream output;

        private final MultiHomeTcpTransport transport;

        /**
         * Set by close, so that when the reader thread then fails on the closed socket it does not
         * report a disconnect this side caused.
         */
        private boolean closedLocally = false;

        private MultiHomeChannel(MultiHomeTcpTransport transport, Socket socket, ReceiveHandler receiver) throws IOException {
            super(receiver);
            this.transport = transport;
            this.socket = socket;

            // With enableBundling set, Nagle's algorithm stays on and small frames can be merged.
            // Otherwise TCP_NODELAY sends each flush at once.
            boolean bundling = Boolean.getBoolean("enableBundling");

            this.socket.setTcpNoDelay(!bundling);
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // The reader thread holds the channel, so the accept loop can drop its reference to
            // the new channel.
            new MultiHomeReaderThread(this, "Socket reader thread for " + receiver + " on socket " + socket.getLocalPort()).start();
        }

        private MultiHomeChannel(MultiHomeTcpTransport transport, String addr, int port, ReceiveHandler handler) throws IOException {
            this(transport, new Socket(addr, port), handler);
        }

        /**
         * The streams and the socket are closed in separate try blocks, so if one close fails the
         * others still run.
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
         * Writes a 4-byte length, then type as a short, then id as an int, then the payload. The
         * length counts only the bytes after itself. For example, a 10-byte append gives length 16
         * and 20 bytes on the wire.
         */
        void send(int id, int type, byte[] append) {
            int length = 6; // 2 type + 4 id
            if (append != null) length += append.length;

            try {
                // Locking the stream keeps frames from concurrent senders apart. The buffered
                // stream is flushed once per frame.
                synchronized (output) {
                    output.writeInt(length);
                    output.writeShort(type);
                    output.writeInt(id);
                    if (append != null) {
                        output.write(append);
                    }
                    output.flush();
                }
            } catch (IOException e) {
                // A write failure prints only the exception message, and send returns normally.
                System.out.println(e.getMessage());
            }
        }

        public String toString() {
            return "TCP connection";
        }

        private static class MultiHomeReaderThread extends Thread {
            private final MultiHomeChannel channel;

            MultiHomeReaderThread(MultiHomeChannel channel, String name) {
                super(name);
                this.channel = channel;

                setDaemon(true);
            }

            /**
             * Reads a length and then that many bytes, over and over. A socket error or end of
             * stream marks the channel closed and ends the thread. Any other exception is printed
             * and the loop goes on.
             */
            public synchronized void run() {
                while (true) {
                    int length;
                    try {
                        length = channel.input.readInt();
                        ReusableBuffer buffer = readFrame(channel.input, length);
                        channel.dispatch(buffer);
                    } catch (SocketException e) {
                        channel.closed = true;
                        // Null is dispatched only when the peer or the network ended the
                        // connection.
                        if (!channel.closedLocally) channel.dispatch((ReusableBuffer) null);
                        break;
                    } catch (EOFException e) {
                        channel.closed = true;
                        if (!channel.closedLocally) channel.dispatch((ReusableBuffer) null);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        channel.closed = true;
                        if (!channel.closedLocally) channel.dispatch((ReusableBuffer) null);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            /**
             * Grows the array as bytes arrive instead of allocating the whole length up front. A
             * large header then costs memory only for data actually received. For example, length
             * 20000 starts at 8192, doubles to 16384, then stops at 20000.
             */
            private static ReusableBuffer readFrame(DataInputStream in, int length) throws IOException {
                if (length < 0) {
                    // This IOException reaches the generic handler in run, which closes the
                    // channel.
                    throw new IOException("Invalid frame length " + length);
                }
                byte[] data = new byte[Math.min(length, 8192)];
                int count = 0;
                while (count < length) {
                    if (count == data.length) {
                        data = Arrays.copyOf(data, (int) Math.min((long) length, 2L * data.length));
                    }
                    // A read can return fewer bytes than asked for. Minus one before count reaches
                    // length means the peer closed in the middle of a frame.
                    int n = in.read(data, count, data.length - count);
                    if (n < 0) {
                        throw new EOFException();
                    }
                    count += n;
                }
                // The pooled buffer holds at least length bytes, and the frame fills its start.
                ReusableBuffer buffer = BufferPool.acquire(length);
                System.arraycopy(data, 0, buffer.getBytes(), 0, length);
                return buffer;
            }
        }
    }

    /**
     * Acts as both the registration and the accept thread.
     */
    private static class MultiHomeServerHandle extends Thread implements Registration {
        private final ServerSocket serverSocket;
        private final HandlerFactory handlerFactory;
        private final String address;

        private final MultiHomeTcpTransport transport;

        /**
         * Tells the accept loop that an exception came from unregister and not from a real fault.
         */
        private boolean stopped = false;

        MultiHomeServerHandle(MultiHomeTcpTransport transport, ServerSocket serverSocket,
                              HandlerFactory handlerFactory, String address) {
            super("Server thread for " + address);
            this.transport = transport;
            this.serverSocket = serverSocket;
            this.handlerFactory = handlerFactory;
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void unregister() {
            stopped = true;
            try {
                serverSocket.close();
            } catch (IOException e) {
                // closing is best effort
            }
            // Closing the server socket makes a blocked accept throw, so the thread wakes even
            // while waiting.
            interrupt();
        }

        /**
         * Each accepted socket gets its own channel and a new handler from the factory. After
         * unregister, the exception from accept ends the thread quietly. Before that, errors are
         * printed and accepting continues.
         */
        public synchronized void run() {
            while (!stopped) {
                try {
                    Socket socket = serverSocket.accept();
                    new MultiHomeChannel(transport, socket, handlerFactory.newHandler());
                } catch (Exception e) {
                    if (stopped)
                        return;
                    e.printStackTrace();
                }
            }
        }

    }
}
