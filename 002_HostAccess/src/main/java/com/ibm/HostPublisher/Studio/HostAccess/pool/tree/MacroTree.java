/*
 * A FixedTree for macro nodes that returns its selected node and has no stateless-node lookup.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.FixedTree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public class MacroTree extends FixedTree {
	public MacroTree() {
		super();
	}

	public MacroTree(TreeModel dataModel) {
		super(dataModel);
	}

  	public DefaultMutableTreeNode getSelectedNode() {
		// A selection is required, because getSelectionPath returns null when nothing is selected.
		return (DefaultMutableTreeNode)getSelectionPath().getLastPathComponent();
	}

	public DefaultMutableTreeNode getStatelessNode(DefaultMutableTreeNode thisNode) {
		// Returns null for every node.
		return null;
	}
}
