/*
 * A tree model that also listens to other tree models and answers every insert, remove, change or
 * structure event with a full reload(). The event details are discarded, and its own listeners see
 * a structure change from the root.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ListeningTreeModel extends DefaultTreeModel implements TreeModelListener {
	public ListeningTreeModel(TreeNode root) {
		this(root, false);
	}

	public ListeningTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	public void treeNodesChanged(TreeModelEvent e) {
		reload();
	}

	public void treeNodesInserted(TreeModelEvent e) {
		reload();
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		reload();
	}

	public void treeStructureChanged(TreeModelEvent e) {
		reload();
	}
}
