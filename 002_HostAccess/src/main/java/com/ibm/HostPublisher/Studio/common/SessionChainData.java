package com.ibm.HostPublisher.Studio.common;

/**
 * Session chaining of an integration object: whether it takes part in a chain, where it stands
 * and the state labels that join it to its neighbours.
 */
public class SessionChainData {

	public static final String FIRST_IN_CHAIN = "first";
	public static final String MIDDLE_IN_CHAIN = "middle";
	public static final String LAST_IN_CHAIN = "last";

	private boolean enabled;
	private String startLabel = "";
	private String endLabel = "";
	/**
	 * One of the constants above, null when no position is chosen.
	 */
	private String position;

	public SessionChainData() {
	}

	public boolean getEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public String getStartLabel() { return startLabel; }
	public void setStartLabel(String startLabel) { this.startLabel = startLabel; }
	public String getEndLabel() { return endLabel; }
	public void setEndLabel(String endLabel) { this.endLabel = endLabel; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
}
