/*
 * Supplies one body's position from text lines arriving over TCP, either by accepting one
 * connection on a local port or by connecting out to a given host. A daemon reader thread parses
 * each line and publishes it into the shared position array. getPosition copies that array out
 * under the same lock, so callers see all six values of one line together. initializeSource must
 * run first, and in server mode it blocks until a client connects; finalizeSource interrupts the
 * reader.
 */
package norvanex.hla.simla;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ClosedByInterruptException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import norvanex.hla.app.HLAException;

public class SocketSource implements PositionSource {
    
    private String hostName;
    private int port;
    private SocketReader sr;
    private boolean server;
    /**
     * Latest six values published by the reader thread, and the monitor both threads lock on; it
     * holds zeros until the first complete line is parsed.
     */
    private double [] position;
    
    /** Creates a new instance of SocketSource */
    public SocketSource(String hostName, int port) {
	this.hostName = hostName;
	this.port = port;
        this.server = false;
        position = new double[6];
    }
    /**
     * Server-mode constructor: no host is kept, and initializeSource listens on port instead of
     * connecting out.
     */
    public SocketSource(int port) {
        this.port = port;
        this.server = true;
        position = new double[6];
    }

    public void getPosition(double[] pos) throws HLAException {
        synchronized (position) {
            System.arraycopy(position,0,pos,0,6);
        }
    }
    
    public void initializeSource() throws HLAException {
    	Socket socket;
        if ( server ) {
            ServerSocket serverSocket;
            try {
                serverSocket = new ServerSocket(port);
            } catch (IOException ex) {
                throw new HLAException("Error while setting up ServerSocket: Could not bind to port "+port,ex);
            }
            System.out.println("Waiting for conection on port "+port+"...");
            try {
                // accept blocks the caller until a client connects, and only that one connection
                // is ever read.
                socket = serverSocket.accept();
            } catch (IOException ex) {
                throw new HLAException("Error while accepting incomming connection on port "+port,ex);
            }
            System.out.println("Conection from '"+socket.getInetAddress()+"' accepted - reading data...");
        }
        else {
            try {
                socket = new Socket(hostName,port);
            } catch (IOException ex) {
                throw new HLAException("Error: Could not connect to server '"+hostName+"' port "+port,ex);
            }
            System.out.println("Conected to server '"+hostName+"' on port '"+port+"' - reading data...");
        }
        if ( socket != null ) sr = new SocketReader(socket);
        sr.start();
    }
    
    public void finalizeSource() throws HLAException {
        // The reader checks its interrupt flag only between lines, so it stops only after the read
        // in progress has returned.
        if ( sr != null && sr.isAlive() ) sr.interrupt();
	sr = null;
    }
    
    private class SocketReader extends Thread {
        private LineNumberReader reader;
        private double [] tmpPos;
        public SocketReader(Socket socket) {
            setName("SocketSource socket reader thread");
            // Daemon status lets the JVM exit even while this thread is blocked waiting for input.
            setDaemon(true);
            tmpPos = new double[6];
            try {
                reader = new LineNumberReader(new InputStreamReader(socket.getInputStream()));
            } catch (IOException ex) {
                System.out.println("Error while seting up socket comunication");
                ex.printStackTrace();
            }
        }
        public void run() {
            String line;
            StringTokenizer st;
            // Each line must hold at least six whitespace-separated numbers: three stored as they
            // are, then three read as degrees and stored in radians. For example, '10 20 5 0 0 90'
            // puts about 1.5708 in slot 5.
            while ( !interrupted() ) {
                try {
                    line = reader.readLine();
                    st = new StringTokenizer(line);
                    for ( int idof=0 ; idof<3 ; idof++) {
                        tmpPos[idof] = Double.parseDouble(st.nextToken());
                    }
                    for ( int idof=3 ; idof<6 ; idof++) {
                        tmpPos[idof] = Math.toRadians(Double.parseDouble(st.nextToken()));
                    }
                    // Values are parsed into tmpPos first, so a line that fails partway never
                    // reaches position and the previous values stay in place.
                    synchronized (position) {
                        System.arraycopy(tmpPos,0,position,0,6);
                    }
                }
                catch (ClosedByInterruptException cie) {
                    return;
                }
                catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                catch (NoSuchElementException nse) {
                    nse.printStackTrace();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }
            try {
                reader.close();
            } catch (IOException e) {}
        }
    }
}
