/*
 * Provides a transport within the process, built on java.io pipes. listen stores a HandlerFactory
 * under a location, in a static map shared by all instances. connect builds two pipe pairs crossed
 * over, so each PipedChannel's output feeds the other's input. The listener side gets a fresh
 * handler from the factory, and the caller gets the handler passed in. Each channel writes the
 * same framed layout as the TCP transports. Each also runs a daemon reader thread that reads
 * frames into pooled buffers and dispatches them.
 */
package se.zalvivex.prti1516.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;

class PipedTransport implements Transport {
    private static final HashMap<String, HandlerFactory> endpoints = new HashMap<String, HandlerFactory>();

    public Registration listen(String location, HandlerFactory handlerFactory) {
        // Listening again on the same location replaces the earlier factory.
        endpoints.put(location, handlerFactory);
        return new PipedRegistration(location);
    }

    public Connection connect(String location, ReceiveHandler handler) {
        try {
            HandlerFactory factory = endpoints.get(location);
            // An unknown location returns null, so ConnectionManager.connect can try the next
            // transport.
            if (factory == null) return null;
            PipedInputStream rcvA = new PipedInputStream();
            PipedOutputStream sndA = new PipedOutputStream();

            // rcvB reads what sndA writes, and sndB writes into rcvA, so messages sent on either
            // side arrive at the other.
            PipedInputStream rcvB = new PipedInputStream(sndA);
            PipedOutputStream sndB = new PipedOutputStream(rcvA);

            // The channel for the listener side is not returned. Its reader thread keeps it alive.
            new PipedChannel(this, rcvA, sndA, factory.newHandler());
            return new PipedChannel(this, rcvB, sndB, handler);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class PipedChannel extends AbstractConnection implements Connection {

        private DataInputStream input;
        private DataOutputStream output;

        /**
         * Set by close, so that this channel's reader thread, which then fails, does not dispatch
         * a disconnect that this side started itself.
         */
        private boolean closedLocally = false;

        private final PipedTransport transport;

        private PipedChannel(PipedTransport transport,
                             PipedInputStream input,
                             PipedOutputStream output,
                             ReceiveHandler handler) throws IOException {
            super(handler);
            this.transport = transport;
            this.input = new DataInputStream(input);
            this.output = new DataOutputStream(output);
            new PipedReaderThread(this, "Socket reader thread for X").start();
        }

        /**
         * Closing the output lets the other channel's reader reach end of stream, so it dispatches
         * null on that side.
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
        }

        /**
         * Writes a 4-byte length counting the bytes after it, then type as a short, id as an int
         * and the payload. For example, a 10-byte append gives length 16.
         */
        void send(int id, int type, byte[] append) {
            int length = 6; // 2 type + 4 id
            if (append != null) length += append.length;
            try {
                // Locking the stream keeps frames from concurrent senders from mixing in the pipe.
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
                e.printStackTrace();
            }
        }

        public String toString() {
            return "PipedIO connection";
        }

        private static class PipedReaderThread extends Thread {
            private final PipedChannel channel;

            PipedReaderThread(PipedChannel channel, String name) {
                super(name);
                this.channel = channel;

                setDaemon(true);
            }

            /**
             * Each frame is read straight into a pooled buffer whose size comes from the header.
             * readFully blocks until all length bytes have arrived. End of stream or an I/O error
             * closes the channel and ends the thread. Any other exception is printed and reading
             * continues.
             */
            public synchronized void run() {
                while (true) {
                    int length;
                    try {
                        length = channel.input.readInt();
                        ReusableBuffer buffer = BufferPool.acquire(length);
                        channel.input.readFully(buffer.getBytes(), 0, length);
                        channel.dispatch(buffer);
                    } catch (EOFException e) {
                        channel.closed = true;
                        // Null is dispatched only when the other side ended the connection.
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
        }
    }

    private class PipedRegistration implements Registration {
        private final String address;

        PipedRegistration(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Later connects to this address fail. Channel pairs that are already connected keep
         * running.
         */
        public void unregister() {
            PipedTransport.endpoints.remove(address);
        }
    }

}
