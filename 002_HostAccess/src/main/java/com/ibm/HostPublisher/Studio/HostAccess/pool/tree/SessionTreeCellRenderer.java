/*
 * Draws each session tree row as one reused label with the icon and text of a SessionTreeData,
 * taken from the value itself or from a tree node's user object; any other value shows its string
 * form with no icon. Selected rows get an opaque light blue background.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class SessionTreeCellRenderer implements TreeCellRenderer 
{

  Color backColor;

  public SessionTreeCellRenderer()
  {
  	theLabel.setOpaque(true);
  } 
  
  /**
   * Every row shares this one label, so each call resets font, icon, text, opacity and colors to
   * keep the previous row's settings from showing.
   */
  JLabel theLabel = new JLabel();

  public Component getTreeCellRendererComponent(JTree tree, 
                                                Object value, 
                                                boolean selected, 
                                                boolean expanded, 
                                                boolean leaf, 
                                                int row, 
                                                boolean hasFocus)
  {
    SessionTreeData nodeData = null;

    theLabel.setFont(tree.getFont());

    if(value instanceof SessionTreeData)
    {
      nodeData = (SessionTreeData) value;
    }                                                   
    else if(value instanceof DefaultMutableTreeNode)
    {
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    	// A node whose user object is not SessionTreeData falls through to the plain-text branch
    	// below.
    	if(node.getUserObject() instanceof SessionTreeData)
    	  nodeData = (SessionTreeData)node.getUserObject();
    }

    if(nodeData != null)
    {
    	theLabel.setIcon(nodeData.getIcon());
    	theLabel.setText(nodeData.getText());
    }                       
    else
    {
    	theLabel.setIcon(null);
    	theLabel.setText(value.toString());
    }

    if(selected == true)
    {
      theLabel.setOpaque(true);
      theLabel.setForeground(Color.black);
      Color c = new Color(0xCD, 0xE1, 0xED); //selection color
      theLabel.setBackground(c);
    }
    else
    {
      // Because the label is transparent here, the white background set below is not painted and
      // the tree's own background shows through.
      theLabel.setOpaque(false);
      theLabel.setForeground(Color.black);
      theLabel.setBackground(Color.white);
    }

    return theLabel;
  }
}
