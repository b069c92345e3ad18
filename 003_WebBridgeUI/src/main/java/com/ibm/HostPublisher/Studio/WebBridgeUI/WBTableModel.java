/*
 * Table model whose cells are all editable or all read-only, switched by a single flag.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import javax.swing.table.DefaultTableModel;

class WBTableModel extends DefaultTableModel {

    public WBTableModel() {}

    boolean canEdit = false;
    void setCellEditable(boolean canEditCells) {
        canEdit = canEditCells;
    }

    public boolean isCellEditable(int row, int col) {
        return canEdit;
    }

    public void removeAllRows() {
        // Removes from the last row down, so the remaining indices stay valid during the loop.
        for (int i = getRowCount() - 1; i >= 0; i--)
            removeRow(i);
    }
}
