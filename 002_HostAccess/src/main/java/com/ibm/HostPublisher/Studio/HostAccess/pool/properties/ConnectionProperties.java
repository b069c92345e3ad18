/*
 * Groups a connection name with four property holders: server, security, connect and visual. Any
 * constructor that is not given a holder creates a default one. The change state spans the tree:
 * setHasChanged pushes one value down to all four holders, and getHasChanged sets this object's
 * own flag to true once any holder reports a change. The class is also a PropertyChangeListener
 * that re-fires each event it receives to its own listeners.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import java.beans.PropertyChangeEvent;

public class ConnectionProperties implements java.beans.PropertyChangeListener{
	public ConnectionProperties(){
		this("");
	}
	public ConnectionProperties(String connName){
		this(connName, new ConnectServerProperties());
	}
	public ConnectionProperties(String connName, ConnectServerProperties server){
		this(connName, server, new ConnectSecurityProperties());
	}
	public ConnectionProperties(String connName, ConnectServerProperties server, ConnectSecurityProperties security){
		this(connName, server, security, new ConnectConnectionProperties());
	}
	public ConnectionProperties(String connName, ConnectServerProperties server, ConnectSecurityProperties security,
		ConnectConnectionProperties connect){
		this(connName, server, security, connect, new ConnectVisualProperties());
	}

	public ConnectionProperties(String connName, ConnectServerProperties server, ConnectSecurityProperties security,
		ConnectConnectionProperties connect, ConnectVisualProperties visual){
		this.connName = connName;
		this.server = server;
		this.security = security;
		this.connect = connect;
		this.visual = visual;
		// Only this object's own flag is set here; each holder brought its own flag, set by its
		// own constructor.
		this.bHasChanged = true;
	}
	/**
	 * These field initializers run before the constructor body, so pcs exists before any event can
	 * arrive, even though it is declared below the constructors.
	 */
	private java.beans.PropertyChangeSupport pcs= new java.beans.PropertyChangeSupport(this);
	protected ConnectVisualProperties visual;
	protected ConnectConnectionProperties connect;
	protected ConnectServerProperties server;
	protected ConnectSecurityProperties security;
	protected String connName;
	protected boolean bHasChanged;

	public String getConnName(){
		return connName;
	}

	public void setConnName(String connName){
		// Renaming, or swapping in a holder, changes no dirty flag; a new holder carries its own
		// flag into the tree.
		this.connName = connName;
	}

	public ConnectVisualProperties getVisual(){
		return visual;
	}

	public void setVisual(ConnectVisualProperties visual){
		this.visual = visual;
	}

	public ConnectConnectionProperties getConnect(){
		return connect;
	}

	public void setConnect(ConnectConnectionProperties connect){
		this.connect = connect;
	}

	public ConnectServerProperties getServer(){
		return server;
	}

	public void setServer(ConnectServerProperties server){
		this.server = server;
	}

	public ConnectSecurityProperties getSecurity(){
		return security;
	}

	public void setSecurity(ConnectSecurityProperties security){
		this.security = security;
	}

	/**
	 * All four holders must be non-null or this throws NullPointerException. Passing false clears
	 * the flags of the whole tree in one call.
	 */
	public void setHasChanged(boolean bHasChanged){
		this.bHasChanged= bHasChanged;
		server.setHasChanged(bHasChanged);
		security.setHasChanged(bHasChanged);
		connect.setHasChanged(bHasChanged);
		visual.setHasChanged(bHasChanged);
	}

	public boolean getHasChanged(){
		// A child that is dirty latches this flag to true. The flag stays true even after the
		// children are cleared one by one, until setHasChanged(false) is called here.
		if(server.getHasChanged() || security.getHasChanged() || connect.getHasChanged() || visual.getHasChanged()){
			bHasChanged= true;
		}
		return bHasChanged;
	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.removePropertyChangeListener(listener);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		// The event is re-fired with the same name and values, but with this object as its source.
		// PropertyChangeSupport drops it when the old and new values are equal and non-null.
		pcs.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
	}

}
