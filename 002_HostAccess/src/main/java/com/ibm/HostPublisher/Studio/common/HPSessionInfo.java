package com.ibm.HostPublisher.Studio.common;

/**
 * The connection pool an integration object runs on, and the pool's spec file.
 */
public class HPSessionInfo {

	private String poolName;
	private String fileName;

	public HPSessionInfo() {
	}

	public String getPoolName() { return poolName; }
	public void setPoolName(String poolName) { this.poolName = poolName; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
}
