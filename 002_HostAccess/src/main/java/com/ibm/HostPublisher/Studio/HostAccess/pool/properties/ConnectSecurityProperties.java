/*
 * Keeps two SSL flags, with the same dirty-flag scheme as the other holders: a setter raises
 * bHasChanged only while bListenForChange is true, and both flags start true. The shorter
 * constructors default any SSL flag they are not given to false.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

public class ConnectSecurityProperties {
	protected boolean SSL;
	protected boolean serverSSL;
	protected boolean bHasChanged;
	protected boolean bListenForChange;

	public ConnectSecurityProperties(){
		this(false);
	}

	public ConnectSecurityProperties(boolean ssl){
		this(ssl, false);
	}

	public ConnectSecurityProperties(boolean ssl, boolean serverSSL){
		SSL = ssl;
		this.serverSSL = serverSSL;
		bHasChanged = true;
		bListenForChange = true;
	}

	public boolean getSSL(){
		return SSL;
	}

	public void setSSL(boolean ssl){
		SSL = ssl;
		// With listening off, the new value is stored and the dirty flag keeps whatever state it
		// had.
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public boolean getServerSSL(){
		return serverSSL;
	}
	
	public void setServerSSL(boolean serverSSL){
		this.serverSSL = serverSSL;
		if(bListenForChange){
			setHasChanged(true);
		}
	}
	
	public void setHasChanged(boolean bHasChanged){
		this.bHasChanged= bHasChanged;
	}
	
	public boolean getHasChanged(){
		return bHasChanged;
	}
	
	public void setListenForChange(boolean bListenForChange)
	{
		this.bListenForChange= bListenForChange;
	}
	
	public boolean getListenForChange()
	{
		return bListenForChange;
	}
}
