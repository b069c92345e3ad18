/*
 * A MacroNode subtype for login entries with no behaviour of its own.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

public class LoginNode extends MacroNode {
	public LoginNode(SessionTreeData o) {
		super(o);
	}
}
