package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;

/**
 * This class is a node for macro DataCapture.
 */

public class DataCaptureMacroNode extends DataCaptureNode{

	/**
	 * Adds nothing; the macro node data goes straight to DataCaptureNode.
	 */
	public DataCaptureMacroNode(MacroNodeData macroNodeData) {
		super(macroNodeData);
	}
}
