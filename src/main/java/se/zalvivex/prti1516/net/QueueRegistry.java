/*
 * Connects endpoints inside one JVM through in-memory queues instead of sockets. listen stores a
 * handler factory in a map keyed by address, and connect looks that factory up and builds two
 * QueueConnections that share two linked lists, so each side's outbox is the other side's inbox.
 * send frames a message as bytes and appends it to the outbox. Each connection's reader thread
 * takes frames from its inbox in order and dispatches them. Closing either side also closes its
 * peer.
 */
package se.zalvivex.prti1516.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

class QueueRegistry implements Transport {

    /**
     * The map is static, so every QueueRegistry instance sees the same addresses; listening again
     * on an address replaces the earlier factory.
     */
    private static final HashMap descriptors = new HashMap();

    public Registration listen(String address, HandlerFactory handlers) {

        descriptors.put(address, handlers);
        return new RegistrationHandle(address);

    }

    // Each QueueConnection starts a daemon reader thread
    public Connection connect(String address, ReceiveHandler handler) {

        try {
            HandlerFactory serverSide = (HandlerFactory)descriptors.get(address);
            // An address nobody listens on yields null rather than an exception.
            if (serverSide == null) return null;

            // clientToServer is the client's outbox and the server's inbox; serverToClient is the
            // reverse.
            LinkedList clientToServer = new LinkedList();
            LinkedList serverToClient = new LinkedList();
            QueueConnection serverConnection = new QueueConnection(this, clientToServer, serverToClient, serverSide.newHandler());
            QueueConnection clientSide = new QueueConnection(this, serverToClient, clientToServer, handler);
            // The peer links let close on one end reach the other.
            serverConnection.peer = clientSide;
            clientSide.peer = serverConnection;

            return clientSide;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    private static class QueueConnection extends AbstractConnection implements Connection {

        private final QueueRegistry registry;

        // Output settings
        private ByteArrayOutputStream buffer;
        private DataOutputStream dataOut;

        // Queue-specific communication
        private volatile boolean closed;
        private volatile QueueConnection peer;
        private LinkedList inbox;
        private LinkedList outbox;

        private QueueConnection(QueueRegistry registry, LinkedList inbox, LinkedList outbox, ReceiveHandler handler) throws IOException {
            super(handler);
            this.registry = registry;
            this.buffer = new ByteArrayOutputStream();
            this.dataOut = new DataOutputStream(buffer);

            this.closed = false;
            this.inbox = inbox;
            this.outbox = outbox;

            new ReaderThread(this, "Queue reader thread for X").start();

        }

        @Override
        public void close() {
            synchronized (inbox) {
                // Because closed is tested and set under the inbox lock, close runs only once.
                // When the peer's close calls back into this one, it returns here, which ends the
                // mutual recursion.
                if (closed) return;
                closed = true;
                // Wakes a reader blocked in wait so it sees closed and leaves its loop.
                inbox.notifyAll();
            }
            super.close();
            QueueConnection other = peer;
            if (other != null) other.close();
        }

        // Stream implementation
        synchronized void send(int groupNumber, int messageNumber, byte[] bytes) {

            int packetSize = 6;                        // short message number + int group number
            if (bytes != null) packetSize += bytes.length;

            try {

                // A frame is a 2-byte message number, a 4-byte group number and then the payload.
                // For example, message 5 in group 1 with 3 payload bytes gives a 9-byte array.
                dataOut.writeShort(messageNumber);
                dataOut.writeInt(groupNumber);

                if (bytes != null) dataOut.write(bytes);

                dataOut.flush();
                synchronized (outbox) {
                    // This method is synchronized, so frames from concurrent senders never
                    // interleave in the shared buffer.
                    outbox.addLast(buffer.toByteArray());
                    outbox.notifyAll();
                }

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Resetting in finally keeps a partly written frame from leaking into the next
                // one.
                buffer.reset();

            }

        }

        @Override
        public String toString() {
            return "Queue connection";
        }



        /**
         * Thread for reading incoming data to a connection
         */
        private static class ReaderThread extends Thread {

            private final QueueConnection connection;

            ReaderThread(QueueConnection connection, String label) {
                super(label);
                this.connection = connection;
                // As a daemon, the reader does not keep the JVM alive.
                this.setDaemon(true);
            }

            public synchronized void run() {

                while (!connection.closed) {
                    try {
                        // Emptiness is checked under the lock, so a message added before the
                        // lock was taken is not waited past.
                        byte[] bytes;
                        synchronized (connection.inbox) {
                            // It waits once and then checks again. A wakeup caused by close, or
                            // one with nothing queued, falls through to continue, and the loop
                            // re-tests closed.
                            if (connection.inbox.isEmpty() && !connection.closed) connection.inbox.wait();
                            if (connection.closed || connection.inbox.isEmpty()) continue;
                            bytes = (byte[])connection.inbox.removeFirst();
                        }
                        // The frame is copied into a pooled buffer acquired for its length before
                        // it is dispatched.
                        ReusableBuffer buffer =  BufferPool.acquire(bytes.length);
                        System.arraycopy(bytes, 0, buffer.getBytes(), 0, bytes.length);
                        connection.dispatch(buffer);

                    } catch (Exception e) {
                        // A failing dispatch is printed, and the loop goes on with the next frame.
                        e.printStackTrace();
                    }
                }

            }

        }

    }

    private class RegistrationHandle implements Registration {

        private final String name;

        RegistrationHandle(String name) {
            this.name = name;
        }

        public String getAddress() {
            return name;
        }

        public void unregister() {
            // Only new connect calls are affected; connections that already exist stay open.
            descriptors.remove(name);
        }

    }

}
