package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of one user under a users node. Like UsersNode, it passes on the property
 * changes of its UserNodeData with itself as the source.
 */
public class UserNode extends DefaultMutableTreeNode implements PropertyChangeListener
{
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public UserNode(UserNodeData newNodeData)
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
}
