package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * UserObject for a PoolTree.
 * The UserObject is what's on each of the DefaultMutableTreeNodes 
 * that make up the actual tree.
 * 
 * It has a ConnectionProperties object as its data.
 *
 */
public class ConnectionNodeData extends SessionTreeData implements
        PropertyChangeListener
{
    
    /**
     * Loaded per instance with the default locale; a missing bundle or key throws during
     * construction.
     */
    ResourceBundle myResources = ResourceBundle.getBundle(
            "com.ibm.HostPublisher.Studio.HostAccess.common.bundle."
                    + "HostAccessResources", Locale.getDefault());
    
    private PropertyChangeSupport pcs;
 
    ConnectionProperties props;
    
    /**
     * Creates a new ConnectionNodeData with a new blank ConnectionProperties object.
     */
    public ConnectionNodeData()
    {
        this(new ConnectionProperties());
    }
    
    /**
     * Creates a new ConnectionNodeData object using the given ConnectionProperties
     * object. The label of the node will be the name of the Connection.
     * @param props
     */
    public ConnectionNodeData(ConnectionProperties props)
    {
        // props must be non-null.
        this(props.getConnName(), props);
    }
    
    public ConnectionNodeData(String serverName, ConnectionProperties props)
    {
        this(serverName, HostAccessUI.serverIcon, props);
    }
    
    /**
     * Creates a new ConnectionNodeData object using the given ConnectionProperties
     * object and icon.
     * @param props
     */
    public ConnectionNodeData(String serverName, ImageIcon icon, ConnectionProperties props)
    {
        super(serverName, icon);
        // This replaces the text given to super with the localized prefix, a space and serverName,
        // for example prefix "P" and "Pool1" give "P Pool1".
        setText(myResources.getString("Connection_Configurations") + " " + serverName);
        this.props = props;
        pcs = new PropertyChangeSupport(this);
        // Registering here lets propertyChange forward the bean's events.
        this.props.addPropertyChangeListener(this);
    }
    
    public void setProps(ConnectionProperties props)
    {
        // Detach from the old bean first so it stops forwarding. The new props must be non-null,
        // and no event is fired for the swap.
        this.props.removePropertyChangeListener(this);
        this.props = props;
        this.props.addPropertyChangeListener(this);
    }
    
    
    public ConnectionProperties getProps()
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
     * Forwards property changes from the ConnectionProperties bean
     * to this object's listeners.
     * @param e  the PropertyChangeEvent containing  propertyName and the 
     *  old and new values
     *
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        // Listeners see this object as the source; PropertyChangeSupport skips events whose old
        // and new values are equal and non-null.
        pcs.firePropertyChange(e.getPropertyName(), e.getOldValue(), e
                .getNewValue());
    }
}
