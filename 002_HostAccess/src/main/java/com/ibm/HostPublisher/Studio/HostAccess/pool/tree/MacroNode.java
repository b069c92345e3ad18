/*
 * A tree node over SessionTreeData that reports its own changes through a PropertyChangeSupport.
 * It also listens for "userObject" changes from elsewhere: when its own object is a
 * ScreenJumpMacroNodeData, it copies the new value's text into that object. In every such case it
 * then fires "nodeChanged", with itself as the new value.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.tree.DefaultMutableTreeNode;

public class MacroNode extends DefaultMutableTreeNode implements PropertyChangeListener {
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public MacroNode(SessionTreeData o) {
		super(o);
	}	

	public void setUserObject(Object userObject) {
		Object oldUO=getUserObject();
		super.setUserObject(userObject);
		// PropertyChangeSupport skips the event when the old and new objects are equal and
		// non-null.
		pcs.firePropertyChange("userObject", oldUO, userObject);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(pcl);
	}

	public void propertyChange(PropertyChangeEvent pce) {
		if(pce.getPropertyName().equals("userObject")) {
			if (getUserObject() instanceof ScreenJumpMacroNodeData)
				((ScreenJumpMacroNodeData)getUserObject()).setText(((SessionTreeData)pce.getNewValue()).getText());
			// A null old value makes sure this event is always delivered.
			pcs.firePropertyChange("nodeChanged", null, this);
		}
	}

	public void firePropertyChange(String name, Object oldVal, Object newVal) {
		pcs.firePropertyChange(name, oldVal, newVal);   
	}  
}
