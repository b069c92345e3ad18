/*
 * Holds one user entry: a description, a user ID and a password. Each setter fires a
 * PropertyChangeEvent named by one of the USER_ constants before it stores the value. It then
 * raises bHasChanged if listening is on. Listening starts off and the dirty flag starts on, so a
 * new entry counts as changed.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import java.beans.PropertyChangeSupport;

public class UserProperties {
	protected String description;
	protected String userID;
	protected String password;
	private PropertyChangeSupport pcs= new PropertyChangeSupport(this);
	/**
	 * Listeners tell which field changed by comparing the event name with these constants.
	 */
	public static String USER_DESCRIPTION= "UserPropertiesDescription";
	public static String USER_ID= "UserPropertiesID";
	public static String USER_PASSWORD= "UserPropertiesPassword";
	protected boolean bHasChanged;
	protected boolean bListenForChange;


	public UserProperties(){
		this("", "", "");
	}

	public UserProperties(String description, String userID, String password){
		this.description = description;
		this.userID = userID;
		this.password = password;
		this.bHasChanged = true;
		// Listening is off, so setters called right after construction leave the flag alone until
		// setListenForChange(true) is called.
		this.bListenForChange = false;
	}

	public String getDescription(){
		return description;
	}

	public void setDescription(String description){
		// The event fires before the field is updated, so a listener that calls getDescription
		// still sees the old text. The old-value slot carries this object rather than the previous
		// string, and since the two values never compare equal the event always fires.
		pcs.firePropertyChange(USER_DESCRIPTION, this, description);
		this.description = description;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public String getUserID(){
		return userID;
	}

	public void setUserID(String userID){
		// The same order applies here: the event reaches listeners first, and the ID is stored
		// afterwards.
		pcs.firePropertyChange(USER_ID, this, userID);
		this.userID = userID;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public String getPassword(){
		return password;
	}

	public void setPassword(String password){
		// The password travels in the event's new value to every registered listener, just as the
		// other fields do.
		pcs.firePropertyChange(USER_PASSWORD, this, password);
		this.password = password;
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.removePropertyChangeListener(listener);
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
