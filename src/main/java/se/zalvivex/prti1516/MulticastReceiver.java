/*
 * Receives UDP datagrams from a multicast group on a daemon thread and queues a pooled copy of
 * each on a Message inbox. The constructor joins the group and creates the thread; start runs it
 * and close ends it. Each packet is copied into a pooled buffer of its own length, so the single
 * receive buffer can be reused for the next packet.
 */
package se.zalvivex.prti1516;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

class MulticastReceiver implements Runnable {

   private boolean running = false;
   private static final int DEFAULT_PORT = 8990;
   private int port = DEFAULT_PORT;
   private String groupAddressName = "229.229.229.229";
   private static final int BUFFER_SIZE = 32768;
   private byte[] buffer = new byte[BUFFER_SIZE];
   private MulticastSocket socket;
   private Message handler;
   private Thread receiverThread;
   private InetAddress groupAddress;


   MulticastReceiver(Message inbox) throws IOException {
      handler = inbox;
      groupAddress = InetAddress.getByName(groupAddressName);
      configureSocket(new MulticastSocket(port));
   }


   private void configureSocket(final MulticastSocket socket) throws IOException {
      this.socket = socket;
      // A TTL of 1 keeps packets sent through this socket on the local network segment.
      this.socket.setTTL((byte) 1);
      this.socket.joinGroup(groupAddress);
      receiverThread = new Thread(this, "Multicast receiver thread");
      receiverThread.setDaemon(true);
   }

   /**
    * Sets the flag before closing the socket, so the exception that a blocked receive then raises
    * ends the loop instead of being printed.
    */
   void close() {
      running = true;
      socket.close();
   }

   void start() {
      receiverThread.start();
   }

   InetAddress getGroupAddress() {
      return groupAddress;
   }

   int getPort() {
      return port;
   }

   MulticastSocket getSocket() {
      return socket;
   }

   final boolean isRunning() {
      return running;
   }

   public synchronized void run() {
      while (true) {
         try {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            int msgSize = packet.getLength();
            PooledBuffer pb = BufferPool.acquire(msgSize);
            byte[] msgBuffer = pb.getBuffer();
            System.arraycopy(packet.getData(), 0, msgBuffer, 0, msgSize);
            handler.enqueue(pb);
         } catch (Exception e) {
            // Before close, a failure is printed and receiving continues with the next packet.
            if (!running) {
               e.printStackTrace();
            } else {
               break;
            }
         }
      }
   }


}
