package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label is reused to draw every cell. Each item must be a UsersProperties, or the cast below
 * throws.
 */
public class UserPoolListCellRenderer extends JLabel implements ListCellRenderer
{

	public UserPoolListCellRenderer()
	{
		super();
		setOpaque(true);
	}

	/**
	 * Return a component that has been configured to display the specified
	 * value.
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,   // value to display
		int index,      // cell index
		boolean iss,    // is the cell selected
		boolean chf)    // the list and the cell have the focus
	{
		// Index -1 is the combo box's closed display area, and the selected index stands in for
		// it.
		if (index == -1)
		{
			// Get the index of the currently selected cell
			index = list.getSelectedIndex();
			if (index == -1)
			{
				// this will give a blank if nothing's selected
				return this;
				}
		}

		setText(((UsersProperties)value).getUsersName());

		if (iss)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else
		{
			// must do this because the renderer is sharable
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}


		return this;
	}
}
