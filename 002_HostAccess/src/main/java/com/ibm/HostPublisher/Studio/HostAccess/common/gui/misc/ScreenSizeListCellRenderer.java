package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ScreenSizeListCellRenderer is the renderer for each
 * item in the drop down list in a ScreenSizeComboBox.
 * It displays data of the ScreenSizeComboData type.     
 */
public class ScreenSizeListCellRenderer extends JLabel implements ListCellRenderer
{
    /**
     * A JLabel is transparent by default; without this the selection background set below would
     * not be painted.
     */
    public ScreenSizeListCellRenderer()
    {
        setOpaque(true);
    }

    /**
     * Gets an instance of the list renderer each time a cell is about to
     * be displayed by this renderer.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Index -1 is the closed combo box's display area. With nothing selected, the label is
        // returned unchanged and still shows the text it last rendered.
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
        // Every item must be a ScreenSizeComboData; any other type throws ClassCastException.
        setText(((ScreenSizeComboData)value).getSize());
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
