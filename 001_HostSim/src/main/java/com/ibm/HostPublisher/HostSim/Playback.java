/*
 * Loads a trace file once into two index-aligned tables, one holding raw bytes and one holding hex
 * strings, and copies them to static arrays. It then listens on a port and starts a thread that
 * accepts clients. Each accepted socket gets its own Conversation, so several clients can replay
 * the trace at once. Closing the server socket nulls the field, which ends the accept loop.
 */
package com.ibm.HostPublisher.HostSim;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ResourceBundle;
import java.util.Vector;

/**
*Reads the input file into a vector and then to an array and simulates a host
* telnet conversation.
* Creates a new Conversation for every incoming telnet socket connect. Can
* support multiple simultaneous conversations.
*/
public class Playback implements Runnable {
	/**
	 * Volatile because closeServerSocket nulls it from another thread, and the accept loop stops
	 * once it reads null.
	 */
	volatile ServerSocket ssPlayback;
	Socket sPlayback;
	private String traceInputFile;
	private int serverPort;
	/**
	 * Incremented before each accept, so the first client is named host:1; because it is static,
	 * numbering continues across Playback instances.
	 */
	public static int id = 0;

	public Vector byteVector = new Vector(1000,200);
   	public Vector stringVector = new Vector(1000,200); 

	/**
	 * Static, so all conversations share one copy; a later Playback replaces it.
	 */
	public static Object[] byteArray;
	public static Object[] stringArray;  	
	
	
	public static int size=0;
	
	public long minTime;
	public long maxTime;
	public String timeDelayChoice;
	TraceBufferedReader traceBR;
	
	public Playback(String traceInputFile, int serverPort, String timeDelayChoice, long minTime, long maxTime){
		this.traceInputFile = traceInputFile;
		this.serverPort = serverPort;
		this.timeDelayChoice = timeDelayChoice;
		this.minTime = minTime;
		this.maxTime = maxTime;
		
	 	// The arrays are filled before the socket opens, so no client is accepted while they are
	 	// still empty.
	 	copyFileToVector(this.traceInputFile);	
	 	copyFileToArray();	
	 	createServerSocket();
	}
	
	public void run() {
		boolean closed = false;	
		while (!closed) { 
			try {
				if(ssPlayback != null) {
					id++;
					sPlayback = ssPlayback.accept();
					InetAddress iNet = sPlayback.getInetAddress();
					new Conversation(sPlayback, ssPlayback, timeDelayChoice, minTime, maxTime, iNet.getHostName()+":"+id);
				} else { 
					closed = true;
				}
			} catch(IOException e) {
				// Accept failures, such as on a closed socket, are only reported; the loop then
				// tries again until ssPlayback is null.
				if (!Gui.command_line){
					Gui.playbackTextArea.append("\n"+ e.toString());				 
				}else{
					System.out.println("\n"+ e.toString());	
				}
			}
		}
	}
	
	public void copyFileToVector(String traceInputFile) {
		traceBR = new TraceBufferedReader(traceInputFile);
		String s;
			
		while (true) {
			s = traceBR.readNextLine();
			if (s == null){
				break;
			}
				
			else if (s.startsWith("===RECV===>")) {
				// Each RECV or SEND header goes into both vectors followed by its dump, as bytes
				// in one and as a hex string in the other, so index i is the same trace entry in
				// both. Marker lines take one slot each, and other lines are dropped.
				byteVector.addElement(s);
				stringVector.addElement(s);
				byteVector.addElement(traceBR.getHexDumpAsBytes());
				stringVector.addElement(traceBR.getHexByteString());
				
			} else if (s.startsWith("<===SEND===")) {
				byteVector.addElement(s);
				stringVector.addElement(s);
				byteVector.addElement(traceBR.getHexDumpAsBytes());     
				stringVector.addElement(traceBR.getHexByteString()); 
							
			} else if (s.startsWith("===Logon End===")) {
				byteVector.addElement(s);
				stringVector.addElement(s);
							
			} else if (s.startsWith("===Data End===")) {
				byteVector.addElement(s);
				stringVector.addElement(s);
						
			} else if (s.startsWith(" ")) {
								
			}			
		}
	}	
			
	/**Copies the byte and string vectors into the static arrays
	*and records their size.
	*/
	public void copyFileToArray() {
		byteArray = new Object[this.byteVector.size()];
		stringArray = new Object[this.stringVector.size()];
		// A RECV or SEND entry counts as two, header and dump.
		size = this.byteVector.size();
		for (int i = 0;i < this.byteVector.size();i++) {
			byteArray[i] = this.byteVector.elementAt(i);
			stringArray[i] = this.stringVector.elementAt(i);
		}
	}

	public void createServerSocket() {
		try { 
			ssPlayback = new ServerSocket(serverPort);
			if (!Gui.command_line){
				Gui.playbackTextArea.append(
					playbackBundle.getString("Gui_playbackTextArea_append_7") + serverPort);	
			}else{
				System.out.println("\n Server is listening on port " + serverPort);	
			} 
			// Runs only if the socket opened; after a bind or other I/O failure ssPlayback stays
			// null and no accept thread starts.
			new Thread(this).start();		
				
		} catch(BindException e) {
			if (!Gui.command_line){
				Gui.playbackTextArea.append("\n"+ e.toString());	
			}else{
				System.out.println("\n"+ e.toString());	
			} 
		} catch(IOException e) {
			if (!Gui.command_line){
				Gui.playbackTextArea.append("\n"+ e.toString());				 
			}else{
				System.out.println("\n"+ e.toString());	
			} 				
		}
	}
			
	public void closeServerSocket() {
		try {
			if (ssPlayback != null){
				ssPlayback.close();	
				ssPlayback = null;
			}
		} catch (Exception e) {
			System.out.println("Playback.java:closeServerSocket()-Exception while closing server socket: " + e.toString());	
  		}					
	}	
	
	public void closeClientSocket() {
		try {
			// Only the latest accepted socket is held, since each accept overwrites sPlayback.
			if (sPlayback != null){
				sPlayback.close();	
				sPlayback = null;
			}
		} catch (Exception e) {
			System.out.println("Playback.java:closeClientSocket()-Exception while closing client socket: " + e.toString());	
  		}		
	}
	
	static ResourceBundle playbackBundle =
		ResourceBundle.getBundle("HostSimBundle");
}
