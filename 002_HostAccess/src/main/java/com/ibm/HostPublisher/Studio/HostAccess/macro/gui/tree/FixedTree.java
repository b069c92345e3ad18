/*
 * JTree whose repaint(Rectangle) skips a null rectangle and otherwise repaints that area as JTree
 * does; other repaint forms are inherited unchanged.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * This class defines the tree component
 */


public class FixedTree extends JTree{
		
	public FixedTree(TreeModel newModel) { 
    	super(newModel); 
	}
  	
	public FixedTree(){
		super();
	}
	
 	public void repaint(Rectangle r)
	{
 		if(r != null) {
 			super.repaint(r);
 		}
	}
}
