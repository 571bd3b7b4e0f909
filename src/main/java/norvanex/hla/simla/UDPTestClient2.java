/*
 * Test sender that sends one UDP datagram to the given host and port about once a second, a
 * thousand times. Each datagram carries the two text lines built by getMsg, and every payload is
 * also printed to standard output.
 */
package norvanex.hla.simla;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPTestClient2 {
    
    /**
     * Call counter: each getMsg call adds it to the third comma-separated field of the first line,
     * so successive datagrams differ by one in that value.
     */
    private static int imsg = 0;
    
    private static byte [] getMsg() {
        String str = "$MTUTM,FARSAGA,"+(578640.55+(imsg++))+",6245554.44,-0.15,-0.36,-1.70,339.71,N,31,*hh \r\n"
                +"$MTUTM,SCV27,578732.73,6245490.34,-61.54,-5.42,3.00,123.14,N,31,*hh \r\n";
        // getBytes uses the platform default charset, as does the String rebuilt from the bytes
        // for printing in main.
        return str.getBytes();
    }
    public static void main(String[] args) throws IOException {
        
        // Exactly two arguments are required; with any other count, usage is printed and nothing
        // is sent.
        if ( args.length != 2 ) {
            System.out.println("Usage: java UDPTestClient <ip or hostname> <port>");
            return;
        }
        
        InetAddress address = InetAddress.getByName(args[0]);
        int port = Integer.parseInt(args[1]);
        
        DatagramSocket socket = new DatagramSocket();
        
        byte [] buf;
        String message;
        DatagramPacket packet;
        
        for ( int istep=0 ; istep<1000 ; istep++ ) {
            buf = getMsg();
            packet = new DatagramPacket(buf, buf.length, address, port);
            message = new String(buf);
            System.out.println("Sending "+buf.length+" bytes data: \r\n"+message);
            socket.send(packet);
            try {
                Thread.sleep(999);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        socket.close();
    }
}
