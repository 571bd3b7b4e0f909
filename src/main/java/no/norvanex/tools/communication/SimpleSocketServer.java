package no.norvanex.tools.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Serves one client per accept() call over line-based text.
 */
public class SimpleSocketServer {
	
	public static final String  WAIT_MESSAGE = "Waiting for connection on port ";
	public static final String CONNECTION_TIMEOUT_MESSAGE ="Connection timed out with no client connected";
	
	public static final String CONNECTION_SUCESSFUL_MESSAGE = "Connected to client";
	
	
	private ServerSocket  serverSocket = null;
	private PrintWriter   out = null;
	private BufferedReader in  = null;
	private int portnumber;
	/**
	 * Property to indicate whether status messages are printed in the programmatic status format
	 */
	private boolean programmaticStatus = false;
	
	/**
	 * Timeout in ms to wait for an incoming connection
	 * 0 = No timeout, i.e. you may hang at the accept() forever....
	 */
	private int timeoutInMs = 0;
	
	/**
	 * Constructor
	 */
	public SimpleSocketServer(int portnumber) {
		// The port is only bound when accept() runs, not here.
		this.portnumber = portnumber;
	}
	
	
	/**
	 * Sets the timeout for the socket to listen for a connection in ms.
	 * If no timeout is specified, then there will be no timeout for the accept(), 
	 * i.e. you may hang at the accept() forever....
	 */
	public void setConnectionTimeout(int timeoutInMs) throws SocketException{
		// Only stored here. It takes effect at the next accept(), so calling it after accept()
		// changes nothing for the current connection.
		this.timeoutInMs = timeoutInMs;
	}
	
	
	/**
	 * Set to true if the status messages should be printet with a programmatic status message.
	 */
	public void setProgrammaticStatus(boolean programmaticStatus){
		this.programmaticStatus = programmaticStatus;
	}
	
	
	/**
	 * Listen on the port and wait for a client to connect
	 */
	public void accept () throws SocketTimeoutException, IOException{
		Socket clientSocket = null;
		
		try{
			// Binds a new ServerSocket on every call. A second accept() without close() fails if
			// the port is still bound.
			serverSocket = new ServerSocket(portnumber);
			serverSocket.setSoTimeout(timeoutInMs);
			
			//Wait for connection
			printStatus(WAIT_MESSAGE + portnumber);
			
			// Blocks until a client connects or timeoutInMs passes. With a timeout of 0 it can
			// block forever.
			clientSocket = serverSocket.accept();
			
			// Autoflush is on, so each println in sendMessage is sent at once.
			out = new PrintWriter(clientSocket.getOutputStream(), true);
			in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			
			//Unset  timeout so that the connection will not time out
			serverSocket.setSoTimeout(0);
		}catch (SocketTimeoutException e){
			printStatus(CONNECTION_TIMEOUT_MESSAGE);
			
			// Thrown again with a fixed message, so callers see the same text that was printed.
			throw new SocketTimeoutException(CONNECTION_TIMEOUT_MESSAGE);
		} 
		printStatus(CONNECTION_SUCESSFUL_MESSAGE);
	}
	
	
	/**
	 * Send message to connected client
	 */
	public void sendMessage(String msg)  {
		// out and in are set only after a successful accept().
		if (out == null){
			throw new RuntimeException("Cannot send message to client without any incoming connection");
		}else{
			out.println(msg);
		}
	}
	
	/**
	 * Recieve a message fra the connected client
	 */
	public String getMessage() throws IOException{
		if (in ==null){
			throw new RuntimeException("Cannot get message from client without any incoming connection");
		}else{
			String message = null;
			
			// readLine returns null at end of stream. out.checkError() tells an abrupt close
			// from a clean one, which returns null.
			while((message  = in.readLine())== null){ 
				boolean isConnected = !out.checkError();
				if(!isConnected){
					throw new RuntimeException("Connection closed abrubptly");
				}
				return null;
			}
			return message;
		}
	}
	
	/**
	 * Close resources
	 */
	public void close() throws IOException{
		// The listening socket is closed first, then the client streams. Each one is skipped if it
		// was never created.
		if (serverSocket != null) serverSocket.close();
		if (in != null) in.close();
		if (out != null) out.close();
	}
	
	
	private void printStatus(String message){
		if (programmaticStatus){
			// Programmatic form: @STATUS, then the quoted message, then two trailing zero fields.
			System.out.println("@STATUS \"" + message + "\"         0         0");
		}else{
			System.out.println(message);
		}
	}

}
