/*
 * Hands tree cell editing to one of three editors, chosen by the type of the node's user object:
 * one combo box for ScreenMacroNodeData, another for PoolNodeData, and a text box for any other
 * kind. getTreeCellEditorComponent must run first, because it sets currentEditor, and every
 * CellEditor call except listener registration forwards to it. Before that first call,
 * currentEditor is null.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

public class HostAccessTreeCellEditor implements TreeCellEditor
{
	ComboBoxEditor			screenEditor; 
    TextBoxEditor           textEditor;
	ComboBoxEditor			poolEditor;   
	CellEditor			    currentEditor;

	public HostAccessTreeCellEditor()
	{
	    // The no-argument ComboBoxEditor constructor adds no action listener and leaves its value
	    // null, unlike the Vector form.
	    screenEditor = new ComboBoxEditor();
        textEditor = new TextBoxEditor();
	    poolEditor = new ComboBoxEditor();
        
	}
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        // pick the editor matching the node's user object type
        if (((DefaultMutableTreeNode)value).getUserObject() instanceof ScreenMacroNodeData)
        {
            currentEditor=screenEditor;
            screenEditor.setSelectedItem(((SessionTreeData)((DefaultMutableTreeNode)value).getUserObject()).getText());
        }
        else if (((DefaultMutableTreeNode)value).getUserObject() instanceof PoolNodeData)
        {
            currentEditor=poolEditor;
            poolEditor.setSelectedItem(((SessionTreeData)((DefaultMutableTreeNode)value).getUserObject()).getText());
        }
        else
        {
            // Any other user object must still be a SessionTreeData, or the casts below throw
            // ClassCastException.
            currentEditor = textEditor;            
            
            textEditor.setText(((SessionTreeData)((DefaultMutableTreeNode)value).getUserObject()).getText());
            textEditor.setData((SessionTreeData) ((DefaultMutableTreeNode)value).getUserObject());
        }
        return (Component) currentEditor;
        
    }
   
    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        return currentEditor.getCellEditorValue();
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
     */
    public boolean isCellEditable(EventObject anEvent)
    {
        // Answers for the editor picked by the last getTreeCellEditorComponent call; for a
        // ComboBoxEditor, only a null event or a right-button (meta) mouse click starts editing.
        return currentEditor.isCellEditable(anEvent); 
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
     */
    public boolean shouldSelectCell(EventObject anEvent)
    {
        return currentEditor.shouldSelectCell(anEvent);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#stopCellEditing()
     */
    public boolean stopCellEditing()
    {
        return currentEditor.stopCellEditing();
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#cancelCellEditing()
     */
    public void cancelCellEditing()
    {
        currentEditor.cancelCellEditing();
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
     */
    public void addCellEditorListener(CellEditorListener l)
    {
        // The listener goes on all three editors, so it hears editingStopped from whichever one is
        // current; ComboBoxEditor skips a listener it already holds.
        screenEditor.addCellEditorListener(l);
        textEditor.addCellEditorListener(l);
        poolEditor.addCellEditorListener(l);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
     */
    public void removeCellEditorListener(CellEditorListener l)
    {
        screenEditor.removeCellEditorListener(l);
        textEditor.removeCellEditorListener(l);
        poolEditor.removeCellEditorListener(l);        
    }

}
