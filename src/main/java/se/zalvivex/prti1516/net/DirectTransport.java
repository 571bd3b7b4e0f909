/*
 * Passes messages within the process straight to a peer object, with no streams or threads. listen
 * stores a HandlerFactory under a location, in a static map shared by all instances. connect looks
 * the location up and builds two DirectChannel objects wired to each other. One gets the caller's
 * handler and the other gets a fresh handler from the factory. send serializes the header and
 * payload into a local byte stream, copies them into a pooled buffer and dispatches that buffer on
 * the peer, on the sending thread.
 */
package se.zalvivex.prti1516.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

class DirectTransport implements Transport {
    private static final HashMap<String, HandlerFactory> endpoints = new HashMap<String, HandlerFactory>();

    public Registration listen(String location, HandlerFactory handlerFactory) {
        // Listening again on the same location replaces the earlier factory.
        endpoints.put(location, handlerFactory);
        return new DirectEndpoint(location);
    }

    public Connection connect(String location, ReceiveHandler handler) {
        try {
            HandlerFactory factory = endpoints.get(location);
            // An unknown location returns null, so ConnectionManager.connect can move on to the
            // next transport.
            if (factory == null) return null;
            DirectChannel channel = new DirectChannel(this, null, handler);
            // Each channel must refer to the other. The first is built with a null peer, and its
            // peer is set once the second exists.
            channel.setPeer(new DirectChannel(this, channel, factory.newHandler()));
            return channel;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class DirectChannel extends AbstractConnection implements Connection {
        private ByteArrayOutputStream buffer;
        private DataOutputStream output;
        private DirectChannel peer;

        private final DirectTransport transport;

        private DirectChannel(DirectTransport transport,
                              DirectChannel peer,
                              ReceiveHandler r) throws IOException {
            super(r);
            this.transport = transport;
            buffer = new ByteArrayOutputStream();
            output = new DataOutputStream(buffer);
            this.peer = peer;
        }

        final void setPeer(DirectChannel peer) {
            this.peer = peer;
        }

        public void close() {
            super.close();
            // Marks the other side closed and dispatches null to it. This is the same
            // end-of-connection signal that the reader threads of the stream transports send.
            peer.closed = true;
            peer.dispatch((ReusableBuffer) null);
        }

        synchronized void send(int callId, int requestId, byte[] append) {
            // Unlike the socket and pipe transports, no length prefix is written. For example, a
            // 10-byte append gives a 16-byte message.
            int length = 6; // 2 type + 4 id
            if (append != null) length += append.length;
            try {
                output.writeShort(requestId);
                output.writeInt(callId);
                if (append != null) output.write(append);
                output.flush();
                ReusableBuffer message = BufferPool.acquire(length);
                // Copies exactly length bytes. The pooled buffer can be larger than the message.
                System.arraycopy(buffer.toByteArray(), 0, message.getBytes(), 0, length);
                peer.dispatch(message);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the byte stream is emptied for the next send even after an
                // IOException.
                buffer.reset();
            }
        }

        public String toString() {
            return "Direct connection";
        }
    }

    private class DirectEndpoint implements Registration {
        private final String name;

        DirectEndpoint(String name) {
            this.name = name;
        }

        public String getAddress() {
            return name;
        }

        /**
         * Only new connections are affected. Channel pairs that already exist keep their peers.
         */
        public void unregister() {
            DirectTransport.endpoints.remove(name);
        }
    }
}
