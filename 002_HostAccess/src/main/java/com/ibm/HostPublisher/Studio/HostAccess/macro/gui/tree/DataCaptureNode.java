/*
 * Tree node for data capture that passes its SessionTreeData straight to MacroNode and adds no
 * state or behavior of its own.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;

/**
 * This class is a node for DataCapture.
 */

public class DataCaptureNode extends MacroNode{

	public DataCaptureNode(SessionTreeData macroNodeData) {
		super(macroNodeData);
	}
}
