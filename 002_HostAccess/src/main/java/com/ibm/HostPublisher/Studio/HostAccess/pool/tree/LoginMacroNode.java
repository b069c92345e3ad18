/*
 * A login node built from macro step data, adding nothing to LoginNode.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

public class LoginMacroNode extends LoginNode {
	public LoginMacroNode(MacroNodeData mnd) {
		super(mnd);
	}
}
