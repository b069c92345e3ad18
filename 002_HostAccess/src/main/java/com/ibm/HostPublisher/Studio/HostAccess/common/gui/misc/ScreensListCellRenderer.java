package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ScreensListCellRenderer is the renderer for each
 * item in the drop down list in a ScreensComboBox.
 */
public class ScreensListCellRenderer extends JLabel implements ListCellRenderer
{
    /**
     * Opaque so the background colours set below are actually painted.
     */
    public ScreensListCellRenderer()
    {
        setOpaque(true);
    }

    /**
     * Gets an instance of the list renderer each time a cell is about to
     * be displayed by this renderer.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Index -1 is the closed combo box's display area. With nothing selected, the label keeps
        // the text it last rendered.
        if (index == -1)
        {
            int i = list.getSelectedIndex();
            if (i == -1)
            {
               return this;
            }
            else
            {
               index = i;
            }
        }
        // A value that is not a DefaultMutableTreeNode, or a user object that is not
        // SessionTreeData, throws ClassCastException. A null user object throws
        // NullPointerException.
        setText(((SessionTreeData)((DefaultMutableTreeNode)value).getUserObject()).getText());
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else 
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
    }



}
