/*
 * JTable that selects whole columns instead of rows: each constructor hands its arguments to the
 * matching JTable constructor, then turns column selection on and row selection off, so a click
 * selects the column under it. The ExtractData constructor instead starts from an empty table and
 * installs a read-only HostAccessUITableModel over the data.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table;

import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class HostAccessUITable extends JTable {

	Object[][] rowData;
	Object[] columnNames;
	Vector indexVector;		
	Vector blankVector;
	
	public HostAccessUITable(int numRows, int numColumns) {
		super(numRows,numColumns);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
	}
	public HostAccessUITable(Object[][] rowData, Object[] columnNames) {
		super(rowData,columnNames);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
	}

  public HostAccessUITable(TableModel dm) {
    super(dm);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
  }

  public HostAccessUITable(TableModel dm, TableColumnModel cm) {
    super(dm,cm);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
  }

  public HostAccessUITable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
    super(dm,cm,sm);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
  }

  public HostAccessUITable(Vector rowData, Vector columnNames) {
    super(rowData,columnNames);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(false);
  }
  
  /**
   * The implicit super() builds a default empty model, so setModel swaps in the extract model and
   * createDefaultColumnsFromModel rebuilds the columns from its names.
   */
  public HostAccessUITable(ExtractData data) { 	
  	setModel( new HostAccessUITableModel(data) );
    createDefaultColumnsFromModel();    
    this.setColumnSelectionAllowed(true);
    this.setRowSelectionAllowed(false);
  }

}
