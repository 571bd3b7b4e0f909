package se.zalvivex.prti1516;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.LinkedList;

import se.zalvivex.prti1516.net.ReceiveHandler;

/**
 * Packets arrive through the socket listener, which queues them. One daemon thread drains the
 * queue and hands each packet to the processor. Outgoing packets carry a 6-byte header: a short
 * type, then an int sequence.
 */
class BestEffortChannel implements Message, Runnable {
    private BestEffortReceiver udpSocket;
    private ReceiveHandler processor;
    private LinkedList queue;

    private Thread thread;
    private int localPort;

    private int version;
    private ByteArrayOutputStream buffer;
    private DataOutputStream  output;

    private int sequenceCounter = 0;

    /**
     * Set up and initialize all required resources for channel.
     *
     * @param port, best-effort port to bind network socket to.
     * 
     * @exception IOException if underlying best-effort connection failed.
     */
    BestEffortChannel(int port) throws IOException {
        udpSocket      = new BestEffortReceiver(port, this);
        // Read back from the bound socket, so this is the port actually in use even when the
        // system picked it.
        localPort      = udpSocket.getSocket().getLocalPort();
        thread         = new Thread(this, "Best effort packet processor thread");
        // Daemon, so this thread alone does not keep the JVM running.
        thread.setDaemon(true);
        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);
        queue = new LinkedList();
        version        = 2;
    }

    /**
     * The socket is closed before the wake-up, so the woken thread sees the closed state and
     * exits. A null packet only wakes the thread and is never queued.
     */
    void shutdown() {
        udpSocket.close();
        enqueue2((PooledBuffer) null);
    }

    final void setProcessor(ReceiveHandler processor) {
        this.processor = processor;
    }

    final int getLocalPort() {
        return localPort;
    }

    /**
     * Adds under the queue lock and wakes the processor thread. enqueue2 calls this while holding it.
     */
    public void enqueue(PooledBuffer packet) {
        synchronized(queue) {
            queue.add(packet);
            queue.notifyAll();
        }
    }

    /**
     * Add received packet to processing queue and wake the processor thread.
     *
     * @param packet, should contain all the bytes from UDP packet, or null to only wake the thread.
     */    
    public void enqueue2(PooledBuffer packet) {
        synchronized(queue) {
            if(packet != null) {
                enqueue(packet);
            }
            queue.notifyAll();
        }
    }

    /**
     * Starts the receive thread (and the NET-IO listener thread).
     */
    void start() {
        udpSocket.start();
        thread.start();
    }

    /**
     * Returns packets still queued at shutdown to the pool without processing them.
     */
    private void drainQueue() {
        while(!queue.isEmpty()) {
            PooledBuffer buffer = (PooledBuffer) queue.removeFirst();
            BufferPool.release(buffer);
        }
    }

    /**
     * Listen to packets via mailbox (queue) and process each packet.
     */
    public void run() {
        for(;;) {
            try {
                if(queue.isEmpty() && !udpSocket.isClosed()) {
                    synchronized(queue) {
                        // Checked again under the lock because a packet or a shutdown can arrive
                        // between the unlocked check and wait(). Without this check the thread
                        // could wait for a notify that was already sent.
                        if(queue.isEmpty() && !udpSocket.isClosed()) {
                            queue.wait();
                        }
                    }
                }

                // Tested before a packet is taken, so packets still queued at shutdown are
                // released unprocessed after onDisconnect.
                if(udpSocket.isClosed()) {
                    processor.onDisconnect();
                    drainQueue();
                    return;
                }

                PooledBuffer buffer;
                synchronized(queue) {
                    buffer = (PooledBuffer) queue.removeFirst();
                }
                receive(buffer.getDataStream());
                BufferPool.release(buffer);
            } catch(Exception e) {
                System.out.println("Unhandled exception in best-effort packet handler");
                e.printStackTrace();
            }
        }
    }

    /**
     * Process an incoming best-effort packet.
     *
     * @param buffer, stream over the received packet.
     */
    void receive(DataInputStream buffer) {
        try {
            // Reads the 6-byte header, a short and then an int, the same order sendPacket writes
            // them. The rest of the stream is left for the processor. Before a processor is set,
            // packets are read and dropped.
            short sequence = buffer.readShort();
            int i = buffer.readInt();
            if(processor != null) {
                synchronized(this) {
                    this.buffer.reset();
                }
                processor.onMessage(sequence, i, null, buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generate next best-effort message packet sequence number.
     *
     */
    private synchronized int nextSequence() {
        // Synchronized so that concurrent senders never get the same number. The first value
        // returned is 1.
        return ++sequenceCounter;
    }

    int send3(short type, byte[] info, InetAddress host, int port) {
        return sendPacket(type, nextSequence(), info, host, port);
    }        

    /**
     * Send a packet message to a host and port as specified by caller.
     *
     * @param type,     message type written in the packet header.
     * @param sequence, sequence number written in the packet header.
     * @param info,     payload bytes, may be null.
     * @param host,     receiver IP address.
     * @param port,     receiver UDP port number.
     */
    synchronized int sendPacket(short type, int sequence, byte[] info, InetAddress host, int port) {

        // 2 bytes for the short plus 4 for the int, so 6.
        int header = Short.SIZE/Byte.SIZE + Integer.SIZE/Byte.SIZE;

        // the real buffer size
        int size   = info != null ? header + info.length : header;

        try {
            // The same buffer and stream are reused for every send. The reset drops the previous
            // packet's bytes.
            buffer.reset();
            output.writeShort(type);
            output.writeInt(sequence);
            if(info != null) {
                output.write(info, 0, info.length);
            }
            output.flush();

            byte[] buf = buffer.toByteArray();
            int    len = buffer.size();
            
            DatagramPacket datagram = new DatagramPacket( buf, len, host, port);
            udpSocket.getSocket().send(datagram);
        } catch(IOException e) {
            e.printStackTrace();
        }
        
        // Returned even if the send failed, because the IOException is only printed.
        return sequence;
    }        

}
