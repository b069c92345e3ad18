package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A special form of {@link javax.swing.JTable JTable} whose cells are
 * non-editable. Pressing the tab key shifts the focus to
 * {@link #nextToFocus} and pressing shift-tab shifts the focus to
 * {@link #previousToFocus}.
 * 
 */
public class JTableUsers extends JTable
{
    /**
     * May stay null; Tab is then consumed and focus does not move.
     */
    public JComponent nextToFocus;

    /**
     * May stay null; Shift-Tab is then consumed and focus does not move.
     */
    public JComponent previousToFocus;

    /**
     * Constructs a default JTableUsers that is initialized with a default data
     * model, a default column model, and a default selection model.
     */
    public JTableUsers()
    {
        super();
        
        initDefaults();
    }

    /**
     * Constructs a JTableUsers that is initialized with
     * <code>dataModel</code> as the data model, a default column model, and a
     * default selection model.
     * 
     * @param dm
     *            the data model for the table
     * @see #createDefaultColumnsFromModel
     */
    public JTableUsers(TableModel dm)
    {
        super(dm);

        initDefaults();
    }

    /**
     * Constructs a JTableUsers that is initialized with
     * <code>dataModel</code> as the data model,
     * <code>columnModel</code> as the column model, and a default selection
     * model.
     * 
     * @param dm
     *            the data model for the table
     * @param cm
     *            the column model for the table
     */
    public JTableUsers(TableModel dm, TableColumnModel cm)
    {
        super(dm, cm);
        
        initDefaults();
    }

    /**
     * Constructs a JTableUsers that is initialized with
     * <code>dataModel</code> as the data model,
     * <code>columnModel</code> as the column model, and
     * <code>selectionModel</code> as the selection model.
     * 
     * @param dm
     *            the data model for the table
     * @param cm
     *            the column model for the table
     * @param sm
     *            the selection model for the table
     */
    public JTableUsers(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
    {
        super(dm, cm, sm);
        
        initDefaults();
    }

    /**
     * Constructs a JTableUsers with <code>numRows</code> and
     * <code>numColumns</code> of empty cells using the
     * {@link DefaultTableModel}. The columns will have names of the form
     * "A", "B", "C", etc.
     * 
     * @param numRows
     *            the number of rows the table holds
     * @param numColumns
     *            the number of columns the table holds
     * @see DefaultTableModel
     */
    public JTableUsers(int numRows, int numColumns)
    {
        super(numRows, numColumns);
        
        initDefaults();
    }

    /**
     * @param rowData
     *            the data for the table rows
     * @param columnNames
     *            the names of the columns
     * @see #addColumn
     */
    public JTableUsers(Vector rowData, Vector columnNames)
    {
        super(rowData, columnNames);
        
        initDefaults();
    }

    /**
     * @param rowData
     *            the data for the table rows
     * @param columnNames
     *            the names of the columns
     * @see DefaultTableModel
     */
    public JTableUsers(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
        
        initDefaults();
    }

    /**
     * Sets up some defaults.
     */
    private void initDefaults()
    {
      // Every constructor ends here, so all tables get one selected row at a time, fixed column
      // order and no automatic column resizing.
      getTableHeader().setReorderingAllowed(false);
      getSelectionModel().setSelectionMode(
              ListSelectionModel.SINGLE_SELECTION);
      setAutoResizeMode(AUTO_RESIZE_OFF);
      setColumnSelectionAllowed(false);
      setShowHorizontalLines(true);
      setShowVerticalLines(true);
      setMinimumSize(new Dimension(150,150));
      sizeColumnsToFit(false);
    }

    /**
     * Overridden to return false so the table cells are not editable.
     * 
     * @param rowIndex
     *            the row whose value is to be looked up
     * @param columnIndex
     *            the column whose value is to be looked up
     * @return false
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#isManagingFocus()
     */
    public boolean isManagingFocus()
    {
        // Returning true keeps Tab and Shift-Tab out of default focus traversal, so
        // processComponentKeyEvent receives them.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#processComponentKeyEvent(java.awt.event.KeyEvent)
     */
    public void processComponentKeyEvent(KeyEvent e)
    {

        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
            // Tab key-released and key-typed events are swallowed with no action, so each Tab
            // moves focus once.
            if (e.getID() != KeyEvent.KEY_PRESSED)
            {
                e.consume();
                return;
            }

            // With Shift held, focus moves backward; otherwise it moves forward.
            if ((e.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)
            {
                if (previousToFocus != null)
                {
                    previousToFocus.requestFocus();
                }

            }
            else
            {
                if (nextToFocus != null)
                {
                    nextToFocus.requestFocus();
                }
            }
            // Consumed even when no target is set, so Tab never reaches the table's own cell
            // navigation. All other keys pass through untouched.
            e.consume();
        }

    }
}
