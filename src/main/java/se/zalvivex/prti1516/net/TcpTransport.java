/*
 * Provides a TCP transport addressed by one local IP address and a port. listen opens a
 * ServerSocket and starts a daemon thread. The thread accepts sockets while the server socket
 * stays open and wraps each in a TcpChannel with a new handler from the factory. listen then
 * returns a TcpServerHandle for the local host address and the bound port. connect parses
 * host/port and opens a single TcpChannel. Each channel runs its own daemon reader thread that
 * reads frames with a length prefix into pooled buffers and dispatches them.
 */
package se.zalvivex.prti1516.net;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

class TcpTransport implements Transport {
    public Registration listen(String location, final HandlerFactory handlerFactory) {
        try {
            final int port;
            // A null location binds port 0, so the system picks a free port. A non-numeric
            // location throws NumberFormatException to the caller.
            if (location != null) {
                port = Integer.parseInt(location);
            } else {
                port = 0;
            }
            final ServerSocket serverSocket = new ServerSocket(port);
            Thread t = new Thread("Server thread for " + location) {
                public void run() {
                    // After unregister closes the server socket, accept throws and the exception
                    // is printed. The loop then sees isClosed and exits.
                    while (!serverSocket.isClosed()) {
                        try {
                            Socket socket = serverSocket.accept();
                            new TcpChannel(TcpTransport.this, socket, handlerFactory.newHandler());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            t.setDaemon(true);
            t.start();
            return new TcpServerHandle(InetAddress.getLocalHost().getHostAddress() + "/" + serverSocket.getLocalPort(), serverSocket);
        } catch (UnknownHostException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public Connection connect(String location, ReceiveHandler handler) {
        try {
            // The host is the text before the first slash and the port is the text after it. There
            // is one attempt only, and any IOException, including a refused connection, gives
            // null.
            int index = location.indexOf("/");
            String addr = location.substring(0, index);
            String portString = location.substring(index + 1);
            int port = Integer.parseInt(portString);
            return new TcpChannel(this, addr, port, handler);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Wraps one socket in a connection with a dispatching reader thread. The accept loop and
     * connect both use it.
     */
    static class TcpChannel extends AbstractConnection implements Connection {
        private final Socket socket;
        private DataInputStream input;
        private DataOutputStream output;

        private final TcpTransport transport;

        /**
         * Set by close, so that the reader thread, which then fails on the closed socket, does not
         * dispatch a disconnect this side started.
         */
        private boolean closedLocally = false;

        TcpChannel(TcpTransport transport, Socket socket, ReceiveHandler receiver) throws IOException {
            super(receiver);
            this.transport = transport;
            this.socket = socket;

            // With enableBundling set, Nagle's algorithm stays on and small frames can be merged.
            // Otherwise each flush is sent at once.
            boolean bundling = Boolean.getBoolean("enableBundling");

            this.socket.setTcpNoDelay(!bundling);
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // The reader thread holds the channel, so the accept loop can discard its reference to
            // it.
            new TcpReaderThread(this, "Socket reader thread for " + socket.getLocalPort()).start();
        }

        private TcpChannel(TcpTransport transport, String addr, int port, ReceiveHandler handler) throws IOException {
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
         * Writes a 4-byte length counting the bytes after it, then requestId as a short, callId as
         * an int and the payload. For example, a 10-byte append gives length 16 and 20 bytes on
         * the wire.
         */
        void send(int callId, int requestId, byte[] append) {
            int length = 6; // 2 type + 4 id
            if (append != null) length += append.length;

            try {
                // Locking the stream keeps frames from concurrent senders apart. The buffered
                // stream is flushed once per frame.
                synchronized (output) {
                    output.writeInt(length);
                    output.writeShort(requestId);
                    output.writeInt(callId);
                    if (append != null) {
                        output.write(append);
                    }
                    output.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public String toString() {
            return "TCP connection";
        }

        private static class TcpReaderThread extends Thread {
            private final TcpChannel channel;

            TcpReaderThread(TcpChannel channel, String name) {
                super(name);
                this.channel = channel;

                setDaemon(true);
            }

            /**
             * Reads a length and then that many bytes, over and over. A socket error or end of
             * stream marks the channel closed and ends the thread. Any other exception is printed
             * and reading continues.
             */
            public void run() {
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
             * Grows the array as bytes arrive instead of allocating the declared length up front.
             * For example, length 20000 starts at 8192, doubles to 16384, then stops at 20000.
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

    private class TcpServerHandle implements Registration {
        private final String address;
        private final ServerSocket serverSocket;

        TcpServerHandle(String address, ServerSocket serverSocket) {
            this.address = address;
            this.serverSocket = serverSocket;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Closing the server socket also ends the accept thread. Open channels are not closed.
         */
        public void unregister() {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
