/*
 * Tree node whose user object is a UsersNodeData, listening to that data and relaying its property
 * changes to the node's own listeners. Replacing the data through the typed setUserObject moves
 * the listener to the new data and also fires USER_OBJ so that listeners learn the object itself
 * changed.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.tree.DefaultMutableTreeNode;

public class UsersNode  extends DefaultMutableTreeNode implements PropertyChangeListener
{
    /**
     * Property name used for the event fired when the node's data is replaced.
     */
    public static String USER_OBJ = "setUserObject";
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
 public UsersNode(UsersNodeData newNodeData)
 {
     super(newNodeData);
     newNodeData.addPropertyChangeListener(this);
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
 pcs.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
}

/**
 * This overload takes UsersNodeData, so a call made with an Object-typed argument reaches
 * DefaultMutableTreeNode.setUserObject instead and skips the listener hand-over. The current user
 * object is cast, so it must already be a non-null UsersNodeData.
 */
public void setUserObject(UsersNodeData data)
{
    ((UsersNodeData) this.getUserObject()).removePropertyChangeListener(this);
    super.setUserObject(data);
    // Because the old value is null, the event is sent whenever data is non-null, even if the same
    // object is set again.
    pcs.firePropertyChange(USER_OBJ, null, data);
    ((UsersNodeData) this.getUserObject()).addPropertyChangeListener(this);
}


}
