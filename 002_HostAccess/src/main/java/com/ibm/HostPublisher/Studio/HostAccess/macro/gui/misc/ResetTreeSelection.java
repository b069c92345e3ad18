/*
 * Sets a stored path as the tree's selection and then scrolls it into view, both on the thread
 * that executes run, a new one if start is used.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;

import javax.swing.tree.TreePath;

class ResetTreeSelection extends Thread {
    TreePath theTreePath;
	HostAccessUITree theTree;

	public ResetTreeSelection(
	TreePath theTreePath,
	HostAccessUITree theTree
       ) {
	   this.theTreePath = theTreePath;
	   this.theTree = theTree;
    }

    public void run() {
		theTree.setSelectionPath(theTreePath);
		theTree.scrollPathToVisible(theTreePath);
    }
}
