/*
 * A tree node whose user object is PoolAssociationNodeData.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class PoolAssociationNode extends DefaultMutableTreeNode {
	public PoolAssociationNode(PoolAssociationNodeData nodeData) {
		super(nodeData);
	}  

}
