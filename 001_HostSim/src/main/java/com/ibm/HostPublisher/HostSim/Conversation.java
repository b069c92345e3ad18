/*
 * Replays a recorded telnet trace to one connected client on its own thread, which the constructor
 * starts. run takes tasks from a TraceParse one at a time. Consecutive SEND tasks are merged into
 * one buffer, which is written after an optional random or recorded-timing pause once a task of
 * another kind follows. RECV and RECV_FFEF tasks read the client's bytes as uppercase hex and
 * compare them with the trace, and QUIT ends the session. Static connect and disconnect counters
 * are shared by all conversations and feed the connection counts shown in the GUI or on the
 * console.
 */
package com.ibm.HostPublisher.HostSim;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

/**
*Simulates a telnet host.  This class handles one client conversation
* at this time.
*/
class Conversation implements Runnable {
	/**
	 * The listening socket that Playback accepts on; closeSockets closes it as well as this
	 * client's socket.
	 */
	ServerSocket ss;
	Socket s;
	BufferedInputStream fromClient;
	OutputStream toClient;
	Thread t;
	TraceParse tP;
	NextTask nT;
	/**
	 * Action code of the last task whose code was not -1; run checks it for SEND to know that
	 * buffered output must be flushed.
	 */
	int lastActCode;
	TracePause pause;
	/**
	 * Set by disconnected, so run's exception handler does not count the same client as
	 * disconnected twice.
	 */
	boolean done = false;
	/**
	 * Shared by every conversation; active connections are numConnected minus numDisconnected,
	 * e.g. 5 connected and 2 disconnected shows 3.
	 */
	static int  numDisconnected = 0;
	static int  numConnected = 0;
	
	Vector byteN;
	Vector stringN;
	
	long minTime;
	long maxTime;	
	
	/**
	 * Trace times of the latest SEND and RECV tasks; -1 means none yet, and the actual-timing
	 * pause waits until both are set.
	 */
	long lastSendTime;
	long lastRecTime;
	
	String timeDelayChoice; //compared against the bundle's Random_3 / Actual_3 values
	String clientName;
	
	
	/**Conversation class constructor
	*@param s the Socket connected to the telnet client
	*@param ss the ServerSocket to wait for telnet client
	*@param timeChoice the chosen time delay, random or actual
	*@param minTime minimum time a pause can run
	*@param maxTime maximum time a pause can run
	*@param clientName name shown for this client
	*/
	Conversation(Socket s, ServerSocket ss, String timeChoice, long minTime, long maxTime, String clientName) {
		this.s = s;
		this.ss = ss;
		this.clientName = clientName;
		this.timeDelayChoice = timeChoice;
		this.minTime = minTime;
		this.maxTime = maxTime;
		
		lastSendTime = -1;
		lastRecTime = -1;
		lastActCode = -1;
			
		t = new Thread(this);
		tP = new TraceParse();
		tP.lineNo = 0;
		nT = new NextTask(-1);
		numConnected++;
		if (!Gui.command_line){
			Gui.playbackTextArea.append("\n" +Calendar.getInstance().getTime().toString()+ 
				playbackBundle.getString("Gui_playbackTextArea_append_8") + 
				this.clientName);
			Gui.textEverConnected.setText(String.valueOf(numConnected));
			Gui.textConnected.setText(String.valueOf(numConnected - numDisconnected));
		}else{
		
			System.out.println("\n" +Calendar.getInstance().getTime().toString()+ "\n" + 
			"   "+ this.clientName + " connected" + 
			"\n   Active Client Connections: " + 
			(numConnected - numDisconnected));	
		}
		// The thread starts only after every field that run reads has been set.
		t.start();
	}
	
	/**
	 * Makes a single read of at most 500 bytes; end of stream (-1) or an IOException gives an
	 * empty string, which run treats as the client having gone.
	 */
	private String receiveToFFEF(InputStream in ){
		int cnt = 0;
		String strReceiveData = new String();
		byte [] bReceiveData = new byte[500];
		try {
			cnt = in.read(bReceiveData);
			strReceiveData = ByteToHex(bReceiveData,cnt);
		}catch (IOException e) {
			System.out.println(e.toString()+" :receiveToFFEF() ");
		}
	return strReceiveData;
	}
	
	
	/**
	 * One read call, so fewer than ActualByteLength bytes may arrive; the returned count goes to
	 * ByteToHex, and -1 or an IOException yields an empty string.
	 */
	private String receive(InputStream in,int ActualByteLength) {
		int cnt = 0;
		String strReceiveData = new String();
		byte [] bReceiveData = new byte[ActualByteLength];
		try {
			cnt = in.read(bReceiveData,0,ActualByteLength);
			strReceiveData = ByteToHex(bReceiveData,cnt);
		}catch (IOException e) {
			System.out.println(e.toString());
			System.out.println("Trouble with: "+"int testByte = recvClient.read(); in compare method");
		}
		return strReceiveData;
	}
	
	private static char[] byteToChar = {'0', '1', '2', '3',
                                   		'4', '5', '6', '7',
                                   		'8', '9', 'A', 'B', 
                                        	'C', 'D', 'E', 'F'};
    	
    	/**
    	 * Two uppercase hex digits per byte; the 0x0F mask after the shift drops sign extension,
    	 * so byte 0xFA (-6) gives "FA". A cnt of zero or less returns an empty string.
    	 */
    	public String ByteToHex(byte [] b,int cnt){
        	String string = new String();
        	char [] twoChar = new char[2];
        	byte pos;
        	int i;
        	for(i=0;i<cnt;i++){
            		pos = (byte)((b[i] >> 4) & 0x0F);
            		twoChar[0] = byteToChar[pos];
            		pos = (byte)(b[i] & 0x0F);
            		twoChar[1] = byteToChar[pos];
            		string = string + new String(twoChar);
        	}
        return string;
    	}    
    	    	
    	/**Compares the correct trace line to the data received 
	*from the telnet client.
	*@param traceData a string representing the correct trace line
	*@param socketData a string representing the data received from
	* the client
	*@return true or false depending on the result of compare operation
	*/  
    	public boolean compareTraceFFEF(String traceData, String socketData) {
	        boolean good = false;
        	// Different lengths never match; strings of 10 hex characters or fewer are compared
        	// whole, and longer ones only after their headers are stripped, so header bytes may
        	// differ.
        	if ( !(traceData.length() == socketData.length())) {
           		good = false;      
	        } else if (traceData.length() <= 10) {
                	good = compareTrace(traceData, socketData);
	        } else if ((removeHeader(traceData).equals(removeHeader(socketData)))) {
        	        good = true;
	        } else {
        	        good = false;
	        }
        	return good;
	}

    	//Skips the leading header of a hex string; an 'F' at an odd
    	//position widens the header by two more characters.
    	public String removeHeader(String str) {
	        int last = 0;
        	int cntr = 0;
	        int snoop = 10;
        	// Example "00FF01020304": cntr goes 0 to 2, the 'F' at 2 moves it to 3, the odd 'F'
        	// there raises snoop to 12 and jumps to 6, then 8, 10 and 12, so 12 characters are
        	// dropped. compareTraceFFEF only passes strings longer than 10 characters.
        	while (cntr < snoop) {
                	if ((cntr % 2 == 1) && str.charAt(cntr) == 'F') {
                        	snoop = snoop + 2;
	                        cntr = cntr + 3;
        	        } else {
                        	if (str.charAt(cntr) == 'F') { cntr = cntr + 1; }
	                        else { cntr = cntr + 2; }
	                }
        	}
	        last = cntr;
	        return str.substring(last);
	}

    	
    	private boolean compareTrace(String traceData,String socketData) {
	        boolean good = true;
                	
        	if(!(traceData.length() == socketData.length())){
                	good = false;
        	} else if (!traceData.equals(socketData)) {
                	good = false;
        	}
	        return good;
	}

    	/**
    	 * checkAccess throws an unchecked SecurityException, not caught here, if the caller may
    	 * not modify this thread; the interrupt comes after both sockets are closed.
    	 */
    	public void closeSockets(){
		try{
			t.checkAccess();
			if(ss != null){
			    ss.close();
			    ss = null;
			}
			if(s != null){
				s.close();
				s = null;	
			}
			t.interrupt();
		
		}catch(IOException e){
			System.out.println(e + " :closeSockets()");
		}
	}

	private void dump_bytes(byte []data, int cnt){
		String out = "";
		int ii;
		for(ii = 0; ii < cnt; ii++){
			String rep = Integer.toHexString(data[ii]&0xFF);
			if(rep.length() != 2){
				rep = "0" + rep;
			}
			out += rep;
			if(ii%4 == 3) out += " ";
			if(ii%16 == 15) out += "\n";
		}
	}
	
	
	/**
	 * Pauses only for a usable range, with minTime not negative and maxTime positive; otherwise it
	 * returns at once.
	 */
	private void choosePause(long minTime, long maxTime){
		TracePause tPause = new TracePause();
		if(minTime >= 0 && maxTime > 0) tPause.randomPause(minTime, maxTime);
	}
	public void run() {
		try {		
			fromClient = new BufferedInputStream(s.getInputStream());
			toClient = s.getOutputStream();
			done = false;
			byte[] sendData = null;
			pause = new TracePause();
			while (!done) {
				nT = this.tP.getNextTask();
				// A run of SEND tasks is held back until a task of another kind arrives, so the
				// whole run goes out in one write after the chosen pause.
				if (lastActCode == NextTask.SEND && nT.getActionCode() != NextTask.SEND) {
					if(sendData != null){
						if (timeDelayChoice.compareTo(playbackBundle.getString("Random_3")) == 0) {
							TracePause.randomPause(minTime, maxTime);
						}else if (timeDelayChoice.compareTo(playbackBundle.getString("Actual_3"))==0){
							if (lastRecTime != -1 && lastSendTime != -1) {
								pause.defaultPause(lastSendTime, lastRecTime);
							}
						}
						toClient.write(sendData,0,sendData.length);
						sendData = null;
					}
				}	
				// A task with code -1 leaves lastActCode as it was.
				if (nT.getActionCode() != -1) {
					lastActCode = nT.getActionCode();
				}	
				if (nT.getActionCode() == NextTask.QUIT) {
					disconnected();
					if(s != null) s.close();
					return;
				} else if (nT.getActionCode() == NextTask.RECV) {
					lastRecTime = nT.curTime;
  					String logonBytes;
  					int logonBytesLength = nT.getByteArrayLength();
  					// Reads up to the larger of the task length and the logon length, e.g. 30
  					// bytes for a 20-byte task when the logon is 30 bytes, so the logon comparison
  					// below can see a whole logon.
  					if(logonBytesLength >= tP.getLogonByteLength()){
  						logonBytesLength = nT.getByteArrayLength();
  						logonBytes = receive(fromClient,logonBytesLength);
  					}else{
  						logonBytesLength = tP.getLogonByteLength();
  						logonBytes = receive(fromClient,logonBytesLength);
  					}
  					// Same rewind to logon as in the RECV_FFEF branch below. A mismatch is only
  					// reported, and replay continues. An empty read means the client has gone: the
  					// trace is skipped to its end, so the next task is QUIT and counts it.
  					if (logonBytes.equals("")) {
						tP.lineNo = tP.vectorSize;
					}else if (nT.getDataEnd() && compareTrace(tP.getLogonByteString(), logonBytes)) {
						tP.lineNo = tP.logonLineNum;
					}else if (!compareTrace(tP.hexString,logonBytes)) {
						if (!Gui.command_line){
							Gui.playbackTextArea.append("\n" +
								Calendar.getInstance().getTime().toString()+ 
								playbackBundle.getString("Gui_playbackTextArea_append_9") + clientName + 
								playbackBundle.getString("Gui_playbackTextArea_append_4"));
						}else{
						    System.out.println("\n" +
						    	Calendar.getInstance().getTime().toString()+ 
						    	"\n   Client ("+ clientName +") input and trace do not match");
						    System.out.println("       Client input is: " + logonBytes);
						    System.out.println("   Trace file input is: " + tP.hexString);
						    System.out.println("       Client input is:" + 
						    	RecHost.convertHexToEb(logonBytes));
						    System.out.println("   Trace file input is:" + 
						    	RecHost.convertHexToEb(tP.hexString));
						}
					}
				} else if (nT.getActionCode() == NextTask.RECV_FFEF) {
					lastRecTime = nT.curTime;
  					String logonBytes;
					logonBytes = receiveToFFEF(fromClient);
					//if we are at the end of the data lines and we have a match
					//to the logon data, rewind to just before logon
					if (logonBytes.equals("")) {
						tP.lineNo = tP.vectorSize;
					}else if (nT.getDataEnd() && compareTraceFFEF(tP.getLogonByteString(), logonBytes)) {
						tP.lineNo = tP.logonLineNum;
					}else if (!compareTraceFFEF(tP.hexString,logonBytes)) {
						if (!Gui.command_line){
							Gui.playbackTextArea.append("\n" +
							Calendar.getInstance().getTime().toString()+ 
							playbackBundle.getString("Gui_playbackTextArea_append_10") + clientName + 
							playbackBundle.getString("Gui_playbackTextArea_append_5"));
						}else{
					 	   System.out.println("\n" +
					 	   	Calendar.getInstance().getTime().toString()+ 
					 	   	"\n   Client ("+ clientName +") input and trace do not match");
					 	   System.out.println("       Client input is: " + logonBytes);
					 	   System.out.println("   Trace file input is: " + tP.hexString);
					 	   System.out.println("       Client input is:" + 
					 	   	RecHost.convertHexToEb(logonBytes));
					 	   System.out.println("   Trace file input is:" + 
					 	   	RecHost.convertHexToEb(tP.hexString));					
						}
					}
				} else if (nT.getActionCode() == NextTask.SEND) {
					lastSendTime = nT.curTime;
					
					// Payloads are concatenated: 3 held bytes plus a 5-byte task give an 8-byte
					// buffer, copied using each task's recorded length.
					if(sendData == null){
						sendData = nT.getByteArray();
					}else{
						byte []tmp = 
							new byte[sendData.length + nT.getByteArrayLength()];
						System.arraycopy(sendData,0,tmp,0,sendData.length);
						System.arraycopy(nT.getByteArray(),0,tmp,
							sendData.length,nT.getByteArrayLength());
						sendData = tmp;
					}
				} else {
					System.out.println("action not known");
				}
			}
		} catch (Exception e) {
			// Any failure, including a socket closed by closeSockets, ends the conversation here;
			// done is already true if QUIT ran disconnected before the failure.
			System.out.println(e + " :Conversation.run()");
			if (!done) {
				disconnected();
			}
			try {
				if (s != null) s.close();
			} catch(Exception e1) {
				System.out.println(e1 + " :s.close():Conversation.run()");
			}
		}		
	}
	/**
	 * Ends the conversation: counts this client as disconnected and shows it.
	 */
	private void disconnected() {
		// Conversation threads share this counter, so the increment is made under the class lock.
		synchronized (Conversation.class) {
			numDisconnected++;
		}
		done = true;
		if (!Gui.command_line){
			Gui.textDisconnected.setText(String.valueOf(numDisconnected));
			Gui.textConnected.setText(String.valueOf(numConnected - numDisconnected));
			Gui.playbackTextArea.append("\n" +
				Calendar.getInstance().getTime().toString()+ " "+ 
				this.clientName + " " +
				playbackBundle.getString("Gui_playbackTextArea_append_3"));
		}else{
			System.out.println("\n" +Calendar.getInstance().getTime().toString()+ 
				"\n   "+ this.clientName + " disconnected");
			System.out.println("   Active Client Connections: " + 
				(numConnected - numDisconnected));	
		}
	}
	/**
	 * Both bundles load HostSimBundle; the shown code reads only playbackBundle, for GUI messages
	 * and the Random_3 and Actual_3 choices.
	 */
	static ResourceBundle conversationBundle = 
    	ResourceBundle.getBundle("HostSimBundle");
	static ResourceBundle playbackBundle =
		ResourceBundle.getBundle("HostSimBundle");
}
