/*
 * A logout node built from macro step data, adding nothing to LogoutNode.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

public class LogoutMacroNode extends LogoutNode {
	public LogoutMacroNode(MacroNodeData mnd) {
		super(mnd);
	}
}
