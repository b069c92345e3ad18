/*
 * Renders each tree row with this one reused label. Session-style data supplies the icon and text.
 * Any other value shows its toString with no icon. Selection changes only opacity and background.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class HostAccessUITreeCellRenderer extends JLabel implements TreeCellRenderer 
{
	Color backColor;

	public HostAccessUITreeCellRenderer()
	{
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
												  boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		SessionTreeData stData = null;

		setFont(tree.getFont());

		// Accepts the data either as the row value itself or as the user object of a
		// DefaultMutableTreeNode; any other user object falls to the plain-text branch.
		if (value instanceof SessionTreeData)
		{
			stData = (SessionTreeData)value;
		}
		else if (value instanceof DefaultMutableTreeNode)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			if (node.getUserObject() instanceof SessionTreeData)
			{
				stData = (SessionTreeData)(node.getUserObject());
			}
		}

		if (stData != null)
		{	
			setIcon(stData.getIcon());
			setText(stData.getText());
		}
		else
		{
			setIcon(null);
			setText(value.toString());
		}

		// Unselected rows are made transparent, so the white background set here is not painted.
		if (sel)
		{
			setOpaque(true);
			setForeground(Color.black);
			setBackground(new Color(205, 225, 237));
		}
		else
		{
			setOpaque(false);
			setForeground(Color.black);
			setBackground(Color.white);
		}

		invalidate();
		validate();

		return this;
	}
}
