/*
 * Table model whose cells can never be edited, so any table using it is read-only.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import javax.swing.table.DefaultTableModel;

class OurDefaultTableModel extends DefaultTableModel
{
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
