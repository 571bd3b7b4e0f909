/*
 * Receives UDP datagrams on one port in a daemon thread. It copies each datagram into a pooled
 * buffer of exactly its size and passes the buffer to a Message listener. The constructor binds
 * the socket and creates the thread, and start() launches it. close() sets the closed flag before
 * closing the socket, so the exception that the blocked receive then throws ends the loop quietly
 * instead of being printed.
 */
package se.zalvivex.prti1516;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class BestEffortReceiver implements Runnable
{
  private boolean closed;
  private static final int BUFFER_SIZE = 32768;

  private byte buffer[] = new byte[BUFFER_SIZE];
  private DatagramSocket socket;
  private int port;
  Message listener;
  private Thread thread;

   BestEffortReceiver(int port, Message listener)
        throws IOException
  {
    closed = false;
    this.port = port;
    this.listener = listener;
    // Binding happens here, so a port already in use makes the constructor fail with an
    // IOException.
    DatagramSocket socket = new DatagramSocket(port);
    configureSocket(socket);
  }

  private void configureSocket(DatagramSocket socket) throws IOException
  {
    this.socket = socket;
    this.socket.setSendBufferSize(65536);
    this.socket.setReceiveBufferSize(65536);
    // The thread is only created here, and nothing is received until start() is called. Being a
    // daemon, it does not keep the JVM alive.
    thread = new Thread(this, "Best effort receiver thread");
    thread.setDaemon(true);
  }

   void close()
  {
    closed = true;
    socket.close();
  }

   void start()
  {
    thread.start();
  }

   InetAddress getLocalAddress()
  {
    return socket.getLocalAddress();
  }

   DatagramSocket getSocket()
  {
    return socket;
  }

  final boolean isClosed()
  {
    return closed;
  }

  public synchronized void run()
  {
    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
    do
      try
      {
        // The length is reset on each pass because receive() shrinks it to the size of the
        // previous datagram, which would truncate a later, larger datagram.
        packet.setLength(buffer.length);
        socket.receive(packet);
        int receivedBytes = packet.getLength();
        // Only receivedBytes are copied, so the shared receive buffer can be reused at once while
        // the listener owns the pooled copy.
        PooledBuffer pbuffer = BufferPool.acquire(receivedBytes);
        System.arraycopy(packet.getData(), 0, pbuffer.getBuffer(), 0, receivedBytes);
        listener.enqueue(pbuffer);
      }
      catch(Exception e)
      {
        // A closed socket ends the receive loop
        if(closed)
          return;
        e.printStackTrace();
      }
    while(true);
  }
}
