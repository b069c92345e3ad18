package com.ibm.HostPublisher.Studio.common;

/**
 * Header of an integration object file: the bean it generates and its session chaining.
 */
public class HPFileInfo {

	private String beanName;
	/**
	 * "hod" for a host access object, "sql" for a database object.
	 */
	private String beanType;
	private String packageName;
	/**
	 * null when the object has never been set up for chaining.
	 */
	private SessionChainData chainData;

	public HPFileInfo() {
	}

	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }
	public String getBeanType() { return beanType; }
	public void setBeanType(String beanType) { this.beanType = beanType; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public SessionChainData getChainData() { return chainData; }
	public void setChainData(SessionChainData chainData) { this.chainData = chainData; }
}
