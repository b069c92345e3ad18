/*
 * Selection model in which calls to clearSelection are ignored, keeping the current selection.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import javax.swing.tree.DefaultTreeSelectionModel;

class MacroDefaultTreeSelectionModel extends DefaultTreeSelectionModel
{
    public void clearSelection()
    {
    }   
}
