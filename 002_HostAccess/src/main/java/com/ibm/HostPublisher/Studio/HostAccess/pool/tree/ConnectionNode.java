/*
 * Holds a ConnectionNodeData as this tree node's user object and re-fires each of its property
 * changes through the node's own PropertyChangeSupport, so listeners attach to the node rather
 * than to whichever data object it holds. Replacing the data moves that relay to the new object
 * and announces the swap as a USER_OBJ event. The caller is then blocked until the busy flag is
 * cleared.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This represents the Connection Node in the tree
 * 
 * It has a ConnectionNodeData object
 */
public class ConnectionNode extends DefaultMutableTreeNode implements
        PropertyChangeListener
{
    /**
     * Property name of the event fired when setUserObject swaps in new data; its old value is
     * always null.
     */
    public static String USER_OBJ = "ConnectionNodeUserObject";
    
    private PropertyChangeSupport pcs;

    private boolean bBusyFlag = false;
    
    public ConnectionNode(ConnectionNodeData o)
    {
        super(o);
        pcs = new PropertyChangeSupport(this);
        o.addPropertyChangeListener(this);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(l);
    }
    
    public void propertyChange(PropertyChangeEvent e)
    {
        pcs.firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.DefaultMutableTreeNode#setUserObject(java.lang.Object)
     */
    public void setUserObject(ConnectionNodeData data)
    {
        // Set before the event fires, so a listener that clears the flag during the fire lets the
        // wait below end at once.
        setBBusyFlag(true);
        ((ConnectionNodeData)getUserObject()).removePropertyChangeListener(this);
        super.setUserObject(data);
        pcs.firePropertyChange(USER_OBJ, null, data);
        ((ConnectionNodeData)getUserObject()).addPropertyChangeListener(this);
        // block until the busy flag is cleared
        synchronized(this)
        {
            // Leaves only when the flag reads false. wait releases this node's lock, so the thread
            // that clears the flag must also call notify or notifyAll on this node. An interrupt
            // is logged and the loop keeps waiting.
            while (bBusyFlag)
            {
                try
                {
                    this.wait();
                } catch (InterruptedException e)
                {
                    StudioRAS.exception(this,"setUserObject", e);
                }
            }
        }
        
    }

    /**
     * @return Returns the bBusyFlag.
     */
    public boolean getBBusyFlag()
    {
        return bBusyFlag;
    }

    /**
     * @param flag The bBusyFlag to set.
     */
    public void setBBusyFlag(boolean flag)
    {
        bBusyFlag = flag;
    }
}
