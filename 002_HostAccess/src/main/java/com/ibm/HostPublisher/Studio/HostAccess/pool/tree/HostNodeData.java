package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;

/**
 * This represents the objects in the tree.
 * It has a ConnectServerProperties object.
 * 
 * This would be used as the UserObject for each 
 * tree node.
 * 
 */
public class HostNodeData extends SessionTreeData implements
        PropertyChangeListener
{

    /**
     * Package-visible; replace it through setProps so the listener registration follows the new
     * bean.
     */
    ConnectServerProperties props;
    
    // privates
    private PropertyChangeSupport pcs;
    
    /**
     * Creates a new HostNodeData with a new blank ConnectServerProperties object.
     */
    public HostNodeData()
    {
        this(new ConnectServerProperties());
    }
    /**
     * Creates a new HostNodeData object using the given ConnectServerProperties
     * object. The label of the node will be the hostname.
     * @param props
     */
    public HostNodeData(ConnectServerProperties props)
    {
        // The label is the host name; props must be non-null.
        this(props.getHost(), props);
    }
    
    public HostNodeData(String serverName, ConnectServerProperties props)
    {
        this(serverName, HostAccessUI.serverIcon, props);
    }
    
    /**
     * Creates a new HostNodeData object using the given ConnectServerProperties
     * object and icon.
     * @param props
     */
    public HostNodeData(String serverName, ImageIcon icon, ConnectServerProperties props)
    {
        // Unlike ConnectionNodeData, the text is serverName unchanged.
        super(serverName, icon);
        this.props = props;
        pcs = new PropertyChangeSupport(this);
        // Registering here lets propertyChange forward the bean's events.
        this.props.addPropertyChangeListener(this);
    }
    
    public void setProps(ConnectServerProperties props)
    {
        // Order is detach old, store, attach new; the new props must be non-null, and no event is
        // fired for the swap.
        this.props.removePropertyChangeListener(this);
        this.props = props;
        this.props.addPropertyChangeListener(this);
    }
    
    public ConnectServerProperties getProps()
    {
        return props;
    }
    
    /**
     * Adds a PropertyChangeListener to the listener list.
     * @param listener  the PropertyChangeListener to be added
     *
     */
    
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     * @param listener  the PropertyChangeListener to be removed
     *
     */
    
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Forwards property changes from the ConnectServerProperties bean
     * to this object's listeners.
     * @param e  the PropertyChangeEvent containing  propertyName and the 
     *  old and new values
     *
     */
    
    public void propertyChange(PropertyChangeEvent e)
    {
        // Listeners see this object as the source; events whose old and new values are equal and
        // non-null are not re-fired.
        pcs.firePropertyChange(e.getPropertyName(), e.getOldValue(), e
                .getNewValue());
    }
}
