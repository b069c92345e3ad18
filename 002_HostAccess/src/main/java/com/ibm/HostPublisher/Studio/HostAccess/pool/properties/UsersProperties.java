/*
 * Holds a named list of UserProperties in a Vector. Adding or removing a user fires an event to
 * the registered listeners. setHasChanged and setListenForChange push their value down to every
 * user in the list at the time of the call. getHasChanged reports true if this object's flag or
 * any user's flag is set, and latches its own flag once a user's flag is found set. An empty name
 * is replaced by a localized text from a resource bundle.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.properties;

import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class UsersProperties {
	protected java.util.Vector vUserProp;
	/**
	 * The bundle loads for each instance while fields are initialized, which is before the
	 * constructor body reads it. A missing bundle or key throws MissingResourceException.
	 */
	ResourceBundle myResources= ResourceBundle.getBundle(
		"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	protected String usersName;
	private PropertyChangeSupport pcs= new PropertyChangeSupport(this);
	public static String USERS_NAME= "UsersPropertiesName";
	public static String USER_PROP_ADD= "UsersPropertiesAdd";
	public static String USER_PROP_REMOVE= "UsersPropertiesRemove";
	protected boolean bHasChanged;
	protected boolean bListenForChange;


	public UsersProperties(){
		this("");
	}

	public UsersProperties(String usersName){
		this(usersName, new Vector());
	}

	public UsersProperties(String usersName, Vector vUserProp){
		// A null name throws NullPointerException here; only the exact empty string gets the
		// localized value.
		if(usersName.equals("")){
			this.usersName = myResources.getString("none");
		}
		else{
			this.usersName = usersName;
		}
		// The Vector is kept by reference, so the caller's vector and this object share one list.
		this.vUserProp = vUserProp;
		this.bHasChanged = true;
		this.bListenForChange = false;
	}

	public void addUser(UserProperties user){
		vUserProp.addElement(user);
		// The event fires after the user is added, and with a null old value it always fires. The
		// new user does not inherit this object's listening or dirty state.
		pcs.firePropertyChange(USER_PROP_ADD, null, user);
		if(bListenForChange){
			this.setHasChanged(true);
		}
	}

	public void removeUser(UserProperties user){
		// UserProperties does not override equals, so the lookup finds this exact instance, not an
		// entry with the same fields.
		int index = vUserProp.indexOf(user);
		if(index != -1) {
			// The event fires before the removal and carries the user's index, while that index
			// still refers to the user. A user not in the list is ignored, and no event fires.
			pcs.firePropertyChange(USER_PROP_REMOVE, new Integer(index), null);
			vUserProp.removeElementAt(index);
			if(bListenForChange){
				this.setHasChanged(true);
			}
		}
	}

	public Vector getVUserProp(){
		return vUserProp;
	}

	public Enumeration getEnumUserProp(){
		return vUserProp.elements();
	}

	public String getUsersName(){
		return usersName;
	}

	public void setUsersName(String usersName){
		// Unlike the other setters, this one changes no dirty flag, even while listening is on.
		this.usersName = usersName;
		pcs.firePropertyChange(USERS_NAME, null, usersName);
	}

	public void setHasChanged(boolean bHasChanged){
		this.bHasChanged= bHasChanged;
		// Only users in the list now are updated; a user added later keeps its own flag.
		Enumeration ePropItem= this.getEnumUserProp();
		while(ePropItem.hasMoreElements()){
			UserProperties userProp= (UserProperties)ePropItem.nextElement();
			userProp.setHasChanged(bHasChanged);
		}
	}

	public boolean getHasChanged(){
		// If this object's own flag is already set, the method returns at once without scanning
		// the users.
		if(bHasChanged){
			return true;
		}
		Enumeration ePropItem= this.getEnumUserProp();
		while(ePropItem.hasMoreElements()){
			UserProperties userProp= (UserProperties)ePropItem.nextElement();
			if(userProp.getHasChanged()){
				// The first dirty user latches this object's flag, so it stays true even if that
				// user is cleared later.
				bHasChanged= true;
				break;
			}
		}
		return bHasChanged;
	}

	public void setListenForChange(boolean bListenForChange)
	{
		this.bListenForChange= bListenForChange;
		// Users added after this call keep their own listening setting, because addUser does not
		// copy it.
		Enumeration ePropItem= this.getEnumUserProp();
		while(ePropItem.hasMoreElements()){
			UserProperties userProp= (UserProperties)ePropItem.nextElement();
			userProp.setListenForChange(bListenForChange);
		}
	}

	public boolean getListenForChange()
	{
		return bListenForChange;
	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	    pcs.removePropertyChangeListener(listener);
	}
}
