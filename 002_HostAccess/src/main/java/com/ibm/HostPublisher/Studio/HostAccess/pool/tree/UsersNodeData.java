/*
 * Tree node data for a group of user configurations that holds a UsersProperties object and
 * re-fires every change from it to this node's listeners, like the single-user node. Its label is
 * a localized "User_Configurations" string followed by the name passed in, and setProps moves the
 * registration to a replacement properties object.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UsersNodeData  extends SessionTreeData implements PropertyChangeListener
{
    /**
     * Field initializers run before the constructor body, so the bundle is already loaded when the
     * label is built.
     */
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
 private PropertyChangeSupport pcs;
 UsersProperties props;

 public UsersNodeData()
 {
     this(new UsersProperties());
 }

//  the node text is built from the users name of the properties
 public UsersNodeData(UsersProperties props)
 {
     this(props.getUsersName(),props);
 }


 public UsersNodeData(String sessionName, UsersProperties props)
 {
     this(sessionName, HostAccessUI.usersIcon, props);
 }

 public UsersNodeData(String name, ImageIcon i, UsersProperties props)
 {
     super( name, i);
     // Replaces the text given to super; for a name "Group1" the label becomes the localized
     // string, a space, then "Group1".
     setText(myResources.getString("User_Configurations")+" "+name);
     this.props = props;
     pcs = new PropertyChangeSupport(this);
   //get all changes to the Props object
     this.props.addPropertyChangeListener(this);
}

public void setProps(UsersProperties props)
{
   //get all changes to the Props object
     this.props.removePropertyChangeListener(this);
     // The old properties object is released first so it no longer forwards events to this node.
     this.props = props;
     this.props.addPropertyChangeListener(this);
}


public UsersProperties getProps()
{
    return props;
}

public void addPropertyChangeListener(PropertyChangeListener listener)
{
    pcs.addPropertyChangeListener(listener);
}

public void removePropertyChangeListener(PropertyChangeListener listener)
{
    pcs.removePropertyChangeListener(listener);
}


public void propertyChange(PropertyChangeEvent event)
{
 // Events come out with this node as their source.
 pcs.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
}

}
