package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * CodePageListCellRenderer is the renderer for each item in the drop down list in a
 * CodePageComboBox. It shows the display name of the CodePageComboData items, as
 * ScreenSizeListCellRenderer does for ScreenSizeComboData.
 */
public class CodePageListCellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // With nothing selected, the closed combo box passes null and shows an empty cell.
        Object text = (value == null) ? "" : ((CodePageComboData) value).getDisplayName();
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
