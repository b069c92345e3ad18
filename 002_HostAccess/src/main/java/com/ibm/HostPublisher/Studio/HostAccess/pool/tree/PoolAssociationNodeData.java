/*
 * SessionTreeData with text and icon; it adds nothing.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import javax.swing.ImageIcon;

public class PoolAssociationNodeData extends SessionTreeData {
	public PoolAssociationNodeData(String text, ImageIcon icon) {
		super(text, icon);
	}
}
