package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.ScreensComboBox;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Combo box that also acts as a tree cell editor. It keeps its own listener list and notifies it
 * when the user picks an item.
 */
public class ComboBoxEditor extends ScreensComboBox implements CellEditor
{
	private String value;
	private Vector listeners = new Vector(); //listeners
	private static int minWidth = 36;

	/**
	 * This constructor adds no action listener and leaves value null until stopCellEditing runs.
	 */
	public ComboBoxEditor()
	{
	}

	/**
	 * refNodeList must be non-empty, and its first element must be a DefaultMutableTreeNode
	 * holding SessionTreeData; otherwise this constructor throws.
	 */
	public ComboBoxEditor(Vector refNodeList)
	{
		super(refNodeList); 
		setEditable(false);
		//initialize to first node by default
		value = ((SessionTreeData)((DefaultMutableTreeNode)refNodeList.elementAt(0)).getUserObject()).getText();
		this.addActionListener
		(
			new ActionListener() //anonymous class
			{
				public void actionPerformed(ActionEvent ae)
				{
					// stopCellEditing stores the selection first, so listeners that call
					// getCellEditorValue see the new item.
					if (stopCellEditing())
					{ 	//this calls editingStopped for each Listener
						fireEditingStopped();
					}
				}
			}
		); //end addActionListener(...)
	}

	public void cancelCellEditing()
	{
		//no effect - no GUI popup, text box or dialog
	}

	public boolean stopCellEditing()
	{
		try
		{
			//save new Object value of Combo Box Item
			value = (String)getSelectedItem();
			// The selection is null when nothing is selected; getItemAt(0) is also null if the
			// list is empty.
			if (value == null)
			{
				//absolutely forcing a selection (to avoid DefaultMutableTreeNode rejecting the null value)
				value = (String)getItemAt(0); //forcing a selection
			}
            return true;
		}
		catch (Exception e)
		{
			StudioRAS.exception (this, "stopCellEditing", e);
			// Returning false means listeners are not notified and editing goes on.
			return false;
		}
	}
	
	public Object getCellEditorValue()
	{
		//return new Object value of Combo Box Item
		return value;
	}
	
	public boolean isCellEditable(EventObject anEvent)
	{
		if (anEvent != null)
		{	//only a right-button mouse click starts editing
			if (anEvent instanceof MouseEvent)
			{
				// On a MouseEvent, isMetaDown is true for the right button.
				boolean bRight = (((MouseEvent)anEvent).isMetaDown()); //right-button click
				if (!bRight)
				{
					return false;
				}
			}
			else //target is not a MouseEvent
			{
				return false;
			}
		}
		// A null event, which starts editing from code, is always allowed.
		return true; 
	}

	public boolean shouldSelectCell(EventObject anEvent)
	{
		//always select before editing
		return true;
	}

	public void addCellEditorListener(CellEditorListener l)
	{
		// Duplicates are ignored, so each listener hears each stop once.
		if (!listeners.contains(l))
		{
			listeners.addElement(l);
		}
	}

	public void removeCellEditorListener(CellEditorListener l)
	{
		listeners.removeElement(l);
	}

	//	this method makes the required editingStopped callback to the listeners (observers)
	protected void fireEditingStopped()
	{
		if (listeners.size() > 0)
		{ 		//event sent to listeners for acknowledgement
			//create the event (the source only, no old or new value)
			ChangeEvent ce = new ChangeEvent(this);
			//listeners are notified in reverse order, so the last call is index 0
			for (int ll = listeners.size() - 1; ll >= 0; ll--)
			{
				((CellEditorListener)listeners.elementAt(ll)).editingStopped(ce);
			}
		}
	}
    
    /* (non-Javadoc)
     * @see java.awt.Component#setBounds(java.awt.Rectangle)
     */
    public void setBounds(Rectangle r)
    {
        // enforce a minimum width
        r.width = Math.max(minWidth, r.width);
        // The caller's Rectangle is changed in place; for example, a width of 20 becomes 36 in
        // that object too.
        super.setBounds(r);
    }
    /* (non-Javadoc)
     * @see java.awt.Component#setBounds(int, int, int, int)
     */
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, Math.max(minWidth, width), height);
    }
}
