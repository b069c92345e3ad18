package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * PropertyChangeTreeModel
 *
 * This class listens for "nodeChanged" property changes where the new value is a tree node.  It will 
 * then notify all listeners of these changes.
 */

public class PropertyChangeTreeModel extends DefaultTreeModel implements PropertyChangeListener{

    /** 
     * Constructor
     */
    public PropertyChangeTreeModel(TreeNode n) {
	// With asksAllowsChildren false, a node counts as a leaf whenever it has no children.
	this(n, false);
    }

    /** 
     * Constructor
     */
    public PropertyChangeTreeModel(TreeNode n, boolean asksAllowsChildren) {
	super(n, asksAllowsChildren);
    }

    /**
     * Catch property changes 
     */
    public void propertyChange (PropertyChangeEvent e) {
	// Other property names are ignored. The new value must be a DefaultMutableTreeNode or the cast
	// throws; only that node is reported as changed, not its children.
	if (e.getPropertyName().equals("nodeChanged"))
	    nodeChanged((DefaultMutableTreeNode)e.getNewValue());
    }
}
