/*
 * A MacroNode subtype for logout entries with no behaviour of its own.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

public class LogoutNode extends MacroNode {
	public LogoutNode(SessionTreeData o) {
		super(o);
	}
}
