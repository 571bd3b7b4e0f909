/*
 * Queues pooled datagram buffers arriving through enqueue() and processes them on its own daemon
 * thread; it also sends datagrams to the receiver's group address and port. Each datagram starts
 * with a short message type and an int session id. Incoming ones carrying this channel's own
 * session id are dropped, and the others go to the ReceiveHandler with the rest of the stream. The
 * queue is the lock shared by enqueue(), waitForPacket() and the removal in run(). close() closes
 * the receiver and enqueues null only to wake the waiting thread.
 */
package se.zalvivex.prti1516;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.LinkedList;

import se.zalvivex.prti1516.net.ReceiveHandler;

class MulticastChannel implements Message, Runnable {
  private MulticastReceiver receiver = new MulticastReceiver(this);
  private ReceiveHandler listener;
  private Thread receiverThread = new Thread(this, "Multicast packet thread");
  private LinkedList packetQueue;
  private int sessionId;
  private int protocolVersion;


   MulticastChannel() throws IOException {
    receiverThread.setDaemon(true);
    packetQueue = new LinkedList();
    protocolVersion = 2;
  }

  void close() {
    receiver.close();
    enqueue(null);
  }

  /**
   * Returns every queued buffer to the BufferPool without taking the queue lock.
   */
  final void drainQueue() {
    while(!packetQueue.isEmpty())
       BufferPool.release((PooledBuffer)packetQueue.removeFirst());
  }
  
  final void setListener(ReceiveHandler listener) {
    this.listener = listener;
  }

  public final void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  public final MulticastReceiver getTransport() {
    return receiver;
  }

  /**
   * Adds without locking; enqueue() calls it while holding the queue lock.
   */
  public void addPacket(PooledBuffer packet) {
    packetQueue.add(packet);
  }

  public void enqueue(PooledBuffer packet)
  {
    synchronized (packetQueue) {
      // A null packet is not queued but still notifies, which wakes a thread blocked in
      // waitForPacket() so it can re-check the receiver; close() relies on this.
      if(packet != null)
        addPacket(packet);
      packetQueue.notifyAll();
    }
  }

   void start() {
    receiver.start();
    receiverThread.start();
  }

  final void waitForPacket() throws InterruptedException {
    // The unlocked test avoids taking the lock when a packet is already waiting. The test is
    // repeated under the lock, so a notify arriving between the two cannot be missed.
    if(packetQueue.isEmpty() && !(receiver.isRunning()))
      synchronized (packetQueue)
      {
        if(packetQueue.isEmpty() && !(receiver.isRunning()))
          packetQueue.wait();
      }
  }

  public void run()
  {
    while(true)
      try
      {
        waitForPacket();

        // When the receiver reports running at this point, the listener is told of a disconnect,
        // the remaining buffers go back to the pool and the thread ends.
        if(receiver.isRunning())
        {
           listener.onDisconnect();
           drainQueue();
           return;
        }

        PooledBuffer packet;
        synchronized (packetQueue) {
          // Only the removal is locked, so enqueue() is not blocked while a packet is being
          // dispatched.
          packet = (PooledBuffer)packetQueue.removeFirst();
        }
        dispatchPacket(packet.getDataStream());

        BufferPool.release(packet);
      }
      catch(Exception e)
      {
        System.out.println("Unhandled exception in multicast packet processor");
        e.printStackTrace();
      }
  }

  final void dispatchPacket(DataInputStream stream)
  {
    try
    {
      // Reads the 6-byte header written by sendPacket(): a 2-byte type, then a 4-byte session id.
      // The handler gets the stream positioned at the payload and a null third argument.
      short pktType = stream.readShort();
      int sessionId = stream.readInt();

      // Packets carrying our own session id are ignored
      if (sessionId != this.sessionId) {
	  if( listener != null)      
	      listener.onMessage(pktType, sessionId, null, stream);
      }
    }
    catch(IOException e)
    {
      e.printStackTrace();
    }
  }

  private synchronized int currentSessionId() {
    return this.sessionId;
  }

  /**
   * Sends with this channel's own session id, so receivers with a different session id accept the
   * packet while this channel ignores its own copy.
   */
  int send2(short messageType, byte data[])
  {
     return sendPacket(messageType, currentSessionId(), data);
  }
  
  int sendPacket(short messageType, int sessionId, byte data[]) {
    int len = 2 + 4; // 6

    if (data != null)
	len += data.length;
    
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream header = new DataOutputStream(baos);

      // For example, type 7, session 42 and a 10-byte payload give a 16-byte datagram: 2 type
      // bytes, 4 session bytes, then the payload.
      header.writeShort(messageType);
      header.writeInt(sessionId);

      if (data != null)
	  header.write(data, 0, data.length);

      DatagramPacket packet = new DatagramPacket(baos.toByteArray (), baos.size (),
						 receiver.getGroupAddress (), receiver.getPort ());

      receiver.getSocket().send (packet);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    
    // Returns the session id passed in, whether or not the send succeeded; send errors are only
    // printed.
    return sessionId;
  }
}
