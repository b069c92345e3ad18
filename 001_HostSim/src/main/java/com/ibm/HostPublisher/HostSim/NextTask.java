package com.ibm.HostPublisher.HostSim;

/**
*Type used to pass one task taken from the trace file to a Conversation.
*/
public class NextTask {
	//This data represents one line taken out of trace file.
	public static final int RECV       = 0;
	public static final int RECV_FFEF       = 1;
	public static final int SEND       = 2;
	public static final int QUIT       = 3;
  private boolean dataEnd = false;
	/**
	 * 4 matches none of the constants above, so Conversation.run() reports "action not known" for
	 * it.
	 */
	private int actionCode = 4;
	private byte[] byteArray = null;
  private int length = 0;
	public long curTime=0;

	public NextTask() {
	}
	
	/**
	 * Only the action code and the array reference are taken. dataEnd, length and curTime keep
	 * their defaults.
	 */
	public NextTask(NextTask nt) {
		actionCode = nt.getActionCode();
		this.setByteArray(nt.getByteArray());
	}
	
	public NextTask(int actCode) {
		actionCode = actCode;
	}

	//Copies the action code and byte array of another task.
	public void copy(NextTask nt) {
		// dataEnd, length and curTime keep this task's own values.
		actionCode = nt.getActionCode();
		this.setByteArray(nt.getByteArray());
	}

	public void setActionCode(int actCode) {
	    actionCode = actCode;
	}

	public byte[]	getByteArray() {
		return byteArray;
	}

	public int getByteArrayLength() {
		return length;
	}
  
	/**
	 * This is set independently of setByteArray and must match the array for concatenation in
	 * Conversation.
	 */
	public void setByteArrayLength(int length) {
		this.length = length;
	}

	public void setByteArray(byte[] barr) {
		byteArray = barr;
	}

	public int getActionCode() {
		return actionCode;
	}

	public void setDataEnd() {
	    dataEnd = true;
	}

	public boolean getDataEnd() {
	    return dataEnd;
	}
}
