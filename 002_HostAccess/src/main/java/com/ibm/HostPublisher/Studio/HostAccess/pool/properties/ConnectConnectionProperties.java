/*
 * Holds a single-logon flag and the connect and disconnect timeouts, together with a dirty flag.
 * While bListenForChange is true, each setter raises bHasChanged. The shorter constructors take
 * the values they are not given from Util defaults and hand off to the full constructor. A new
 * object starts out both dirty and listening.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import com.ibm.HostPublisher.Server.Util;

public class ConnectConnectionProperties {
	protected boolean singleLogon;
	protected int connectTimeout;
	protected int disconnectTimeout;
	protected boolean bHasChanged;
	protected boolean bListenForChange;

	/**
	 * Each constructor in the chain adds one more Util default, so the no-argument form reads all
	 * three values from Util.
	 */
	public ConnectConnectionProperties(){
		this(Util.getDefaultSingleHodLogon());
	}

	public ConnectConnectionProperties(boolean singleLogon){
		this(singleLogon, Util.getDefaultHodConnectTimeout());
	}

	public ConnectConnectionProperties(boolean singleLogon, int connectTimeout){
		this(singleLogon, connectTimeout, Util.getDefaultHodDisconnectTimeout());
	}

	public ConnectConnectionProperties(boolean singleLogon, int connectTimeout, int disconnectTimeout){
		this.singleLogon = singleLogon;
		this.connectTimeout = connectTimeout;
		this.disconnectTimeout = disconnectTimeout;
		// A new object reports a change until some caller calls setHasChanged(false); nothing in
		// this class clears the flag.
		this.bHasChanged = true;
		this.bListenForChange = true;
	}

	public boolean getSingleLogon(){
		return singleLogon;
	}

	public void setSingleLogon(boolean singleLogon){
		this.singleLogon = singleLogon;
		// This only ever raises the flag; with listening off, the value changes and bHasChanged
		// keeps its current state.
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getConnectTimeout(){
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout){
		this.connectTimeout = connectTimeout;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public int getDisconnectTimeout(){
		return disconnectTimeout;
	}

	public void setDisconnectTimeout(int disconnectTimeout){
		this.disconnectTimeout = disconnectTimeout;
		if(bListenForChange){
			this.setHasChanged(true);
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
