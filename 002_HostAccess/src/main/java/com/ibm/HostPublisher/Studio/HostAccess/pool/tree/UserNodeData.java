/*
 * Tree node data for a single user configuration that holds a UserProperties object and re-fires
 * every property change from it to this node's own listeners. Registration with the properties
 * object happens in the constructor and moves to the new object in setProps, so listeners on the
 * node keep hearing changes after the properties are swapped.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;

public class UserNodeData  extends SessionTreeData implements PropertyChangeListener
{

 private PropertyChangeSupport pcs;
 UserProperties props;

 public UserNodeData()
 {
     this(new UserProperties());
 }

//  the node text is taken from the description of the properties
 public UserNodeData(UserProperties props)
 {
     // The node label comes from the properties' description.
     this(props.getDescription(),props);
 }


 public UserNodeData(String sessionName, UserProperties props)
 {
     this(sessionName, HostAccessUI.userIcon, props);
 }

 public UserNodeData(String name, ImageIcon i, UserProperties props)
 {
     super( name, i);
     this.props = props;
     // The forwarding support must exist before this node registers with props, because each event
     // from props is re-fired through it.
     pcs = new PropertyChangeSupport(this);
   //get all changes to the Props object
     this.props.addPropertyChangeListener(this);
}

public void setProps(UserProperties props)
{
   //get all changes to the Props object
     this.props.removePropertyChangeListener(this);
     // Deregistering from the old object first stops it from still forwarding events once it is
     // replaced.
     this.props = props;
     this.props.addPropertyChangeListener(this);
}


public UserProperties getProps()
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
 // Re-fired with this node as the source; PropertyChangeSupport fires nothing when the old and new
 // values are equal and non-null.
 pcs.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
}

}
