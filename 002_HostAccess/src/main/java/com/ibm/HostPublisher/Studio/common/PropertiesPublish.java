/*
 * Holds one publish server's settings; HPPreferences builds one from each server.N group of keys
 * when it loads and writes every field back on save. The string fields start as "" rather than
 * null because save passes them to Properties.setProperty, which rejects null.
 */
package com.ibm.HostPublisher.Studio.common;

/**
 * One server the web studio publishes to.
 */
public class PropertiesPublish {

	private String hostName = "";
	/**
	 * 0 means not set.
	 */
	private int socketNumber;
	private String userName = "";
	private String targetDirectory = "";
	/**
	 * 1 Windows NT, 2 AS/400, 3 OS/390, 4 Solaris, 6 AIX.
	 */
	private int serverType = 1;

	public PropertiesPublish() {
	}

	public String getHostName() { return hostName; }
	public void setHostName(String hostName) { this.hostName = hostName; }
	/**
	 * A missing socketNumber key is read back as 0, the same as never set.
	 */
	public int getSocketNumber() { return socketNumber; }
	public void setSocketNumber(int socketNumber) { this.socketNumber = socketNumber; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getTargetDirectory() { return targetDirectory; }
	public void setTargetDirectory(String targetDirectory) { this.targetDirectory = targetDirectory; }
	public int getServerType() { return serverType; }
	public void setServerType(int serverType) { this.serverType = serverType; }

	/**
	 * Lists show the host name.
	 */
	public String toString() {
		return hostName;
	}
}
