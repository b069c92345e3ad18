/*
 * Read-only table model over ExtractData: row and column counts are taken once at construction,
 * while cell values and column names are read from the data on each call. Every column reports
 * java.lang.String as its class, loaded once and cached in a static field. Cells are never
 * editable from the table, though setValueAt still writes through to the data when called
 * directly.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table;

import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;

import javax.swing.table.AbstractTableModel;

public class HostAccessUITableModel extends AbstractTableModel {

	protected int columns;
	protected int rows;
	protected ExtractData data;
	
	public HostAccessUITableModel(ExtractData data) {
		this.data = data;
		// Counts are fixed here, so data must be non-null, and later size changes in it are not
		// seen by the counts.
		this.rows = this.data.getData().length;
		this.columns = this.data.getColumnNames().length;
	}
	
  public int getRowCount() {
  	return rows;
  }

  public int getColumnCount() {
  	return columns;
  }
  
  public String getColumnName(int column) { return data.getColumnNames()[column]; }
  
  static Class class$java$lang$String; //cached String class returned for every column
  public Class getColumnClass(int column) { 
  	if (class$java$lang$String != null) return class$java$lang$String;
  	return class$java$lang$String = HostAccessUITableModel.class$("java.lang.String");
  }

  public boolean isCellEditable(int row, int column) { return false; }

  public Object getValueAt(int row, int column) { return data.getValueAt(row, column); }

  public void setValueAt(Object value, int row, int column) {
  	data.setValueAt(value, row, column);
  }
  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class class$(String name) {
  	try {
  		return Class.forName(name);
  	} catch (ClassNotFoundException x) {
  		throw new NoClassDefFoundError(x.getMessage());
  	}
  }
}
