// Stand-in for the Symantec itools Swing library: a tree model of strings, starting
// with an empty root.
package com.symantec.itools.swing.models;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class StringTreeModel extends DefaultTreeModel
{
	public StringTreeModel()
	{
		super(new DefaultMutableTreeNode(""));
	}
}
