/*
 * Holds the target of a host connection: host, session type code, port, a TN flag, an LU pool
 * name, and a code page with its key. The constructor chain defaults to an empty host, type
 * THIRTY_TWO_SEVENTY, port 23, TNEnhanced true and an empty LU pool, and it looks up the code page
 * from the session type. Of the setters, only setHost fires a PropertyChangeEvent to the listeners
 * added through addPropertyChangeListener. Every setter raises the dirty flag while listening is
 * on, and a new object starts dirty and listening.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import com.ibm.eNetwork.HOD.common.CodePage;

import java.beans.PropertyChangeSupport;

public class ConnectServerProperties {
	/**
	 * This is the property name on the event that setHost fires, so listeners test the event's
	 * name against it.
	 */
	public static String HOST= "ConnectServerPropertiesHost";
	private PropertyChangeSupport pcs= new PropertyChangeSupport(this);
	/**
	 * These are the session type codes; the default chain uses THIRTY_TWO_SEVENTY, which is 1.
	 */
	public static int VT= 3;
	public static int THIRTY_TWO_SEVENTY= 1;
	public static int THIRTY_TWO_SEVENTY_ENHANCED= 4;
	public static int FIFTY_TWO_FIFTY= 2;
	public static int FIFTY_TWO_FIFTY_ENHANCED= 5;
	protected String host;
	protected int sessionType;
	protected int port;
	protected boolean TNEnhanced;
	protected String LUPool;
	protected String codePage;
	protected String codePageKey;
	protected boolean bHasChanged;
	protected boolean bListenForChange;

	public ConnectServerProperties(){
		this("");
	}

	public ConnectServerProperties(String host){
		this(host, THIRTY_TWO_SEVENTY);
	}

	public ConnectServerProperties(String host, int sessionType){
		// Port 23 is the standard Telnet port.
		this(host, sessionType, 23);
	}

	public ConnectServerProperties(String host, int sessionType, int port){
		this(host, sessionType, port, true, "");
	}

	/**
	 * The code page and its key come from CodePage lookups keyed on the session type as a string.
	 * For example, type 1 is looked up as "1".
	 */
	public ConnectServerProperties(String host, int sessionType, int port, boolean TNEnhanced, String LUPool){
		this(host, sessionType, port, TNEnhanced, LUPool,
		CodePage.getLocaleBasedCodePage(String.valueOf(sessionType)),
		CodePage.getLocaleBasedCodePageKey(String.valueOf(sessionType)));
	}

	public ConnectServerProperties(String host, int sessionType, int port, boolean TNEnhanced, String LUPool,
							String codePage, String codePageKey){
		this.host = host;
		this.sessionType = sessionType;
		this.port = port;
		this.TNEnhanced = TNEnhanced;
		this.LUPool = LUPool;
		this.codePage = codePage;
		this.codePageKey = codePageKey;
		this.bHasChanged = true;
		this.bListenForChange= true;
	}

	public String getHost(){
		return host;
	}

	public void setHost(String host){
    	this.host = host;
    	// The old value is passed as null, so PropertyChangeSupport always fires, even when the
    	// host did not change. The field is already updated, so a listener that calls getHost sees
    	// the new value.
    	pcs.firePropertyChange(HOST, null, host);
		if(bListenForChange){
			setHasChanged(true);
		}
	}
	
	public int getSessionType(){
		return sessionType;
	}

	/**
	 * This does not recompute codePage or codePageKey; they keep the values chosen when the object
	 * was built.
	 */
	public void setSessionType(int sessionType){
		this.sessionType = sessionType;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public int getPort(){
		return port;
	}

	public void setPort(int port){
		this.port = port;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public boolean getTNEnhanced(){
		return TNEnhanced;
	}

	public void setTNEnhanced(boolean TNEnhanced){
		this.TNEnhanced = TNEnhanced;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public String getLUPool(){
		return LUPool;
	}

	public void setLUPool(String LUPool){
		this.LUPool = LUPool;
		if(bListenForChange){
			setHasChanged(true);
		}
	}
	
	public String getCodePage(){
		return codePage;
	}
	
	public void setCodePage(String codePage){
		this.codePage = codePage;
		if(bListenForChange){
			setHasChanged(true);
		}
	}

	public String getCodePageKey(){
		return codePageKey;
	}

	public void setCodePageKey(String codePageKey){
		this.codePageKey = codePageKey;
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
	/**
	 * Only events from setHost reach listeners registered here.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.removePropertyChangeListener(listener);
	}
}
