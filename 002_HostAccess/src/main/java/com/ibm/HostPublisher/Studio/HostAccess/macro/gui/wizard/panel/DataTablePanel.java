package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

/**
 * Wizard panel where the user specifies the
 * data columns.
 */
public class DataTablePanel extends JWizardPanel implements TableColumnModelListener, ActionListener,
    DocumentListener, MouseListener {
  private JWizard wizard;
  private JTable table;
  private ExtractData data;
  private JButton leftLeftButton = new JButton();
  private JButton leftRightButton = new JButton();
  private JButton rightLeftButton = new JButton();
  private JButton rightRightButton = new JButton();
  private JWrappingLabel wrappingLabel1 = new JWrappingLabel();
  private JLabel columnNameLabel = new JLabel();
  private JTextField columnNameText = new JTextField();
  private JLabel widthLabel = new JLabel();
  private JIntegerTextField widthText = new JIntegerTextField(3);
  private JLabel leftLabel = new JLabel();
  private JIntegerTextField leftText = new JIntegerTextField(3);
  private JLabel rightLabel = new JLabel();
  private JIntegerTextField rightText = new JIntegerTextField(3);
  private JButton mergeButton = new JButton();
  private JButton divideButton = new JButton();

  private boolean clearing = false;
  private JTableHeader theTableHeader;
  private StringKeeper stringKeeper;
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
  StudioHelp helpManager;

  /**
   * Constructor
   */
  public DataTablePanel(String t) {

    setTitle(t);

    try {
      wrappingLabel1.setText(myResources.getString("SelectColumn"));
    } catch (PropertyVetoException e) {
      StudioRAS.exception(this, "DataTablePanel", e);
    }

    // Width, left and right are display-only. Boundaries change only through the arrow buttons.
    widthText.setEditable(false);
    leftText.setEditable(false);
    rightText.setEditable(false);

    setGBC(10, 1, 0, 0, 1, 7, 1, 1);

    setGBCinsets(0, 10, 0, 10);

    addComponent(wrappingLabel1);

    columnNameLabel.setText(myResources.getString("Column_name"));
    setGBC(10, 2, 0, 1, 1, 1, 0, 0);
    addComponent(columnNameLabel);

    columnNameText.getDocument().addDocumentListener(this);
    setGBC(10, 2, 1, 1, 1, 6, 14, 0);
    addComponent(columnNameText);

    widthLabel.setText(myResources.getString("Column_width"));
    setGBC(10, 2, 0, 2, 2, 1, 0, 0);
    addComponent(widthLabel);
    setGBC(10, 2, 1, 2, 2, 1, 14, 0);
    addComponent(widthText);

    leftLabel.setText(myResources.getString("Left"));
    setGBC(10, 2, 2, 2, 2, 1, 0, 0);
    addComponent(leftLabel);

    setGBC(10, 2, 3, 2, 2, 1, 14, 0);
    addComponent(leftText);

    leftLeftButton.setIcon(HostAccessUI.leftIcon);
    leftLeftButton.setActionCommand("Left Left");
    leftLeftButton.addActionListener(this);
    setGBC(10, 0, 4, 2, 1, 1, 14, 0);
    addComponent(leftLeftButton);

    leftRightButton.setIcon(HostAccessUI.rightIcon);
    leftRightButton.setActionCommand("Left Right");
    leftRightButton.addActionListener(this);
    setGBC(10, 0, 4, 3, 1, 1, 0, 0);
    addComponent(leftRightButton);
    rightLabel.setText(myResources.getString("Right"));

    setGBC(10, 2, 5, 2, 2, 1, 14, 0);
    addComponent(rightLabel);

    setGBC(10, 2, 6, 2, 2, 1, 14, 0);
    addComponent(rightText);

    rightLeftButton.setIcon(HostAccessUI.leftIcon);
    rightLeftButton.setActionCommand("Right Left");
    rightLeftButton.addActionListener(this);
    setGBC(10, 0, 7, 2, 1, 1, 14, 0);
    addComponent(rightLeftButton);

    rightRightButton.setIcon(HostAccessUI.rightIcon);
    rightRightButton.setActionCommand("Right Right");
    rightRightButton.addActionListener(this);
    setGBC(10, 0, 7, 3, 1, 1, 0, 0);
    addComponent(rightRightButton);

    mergeButton.setText(myResources.getString("Merge"));
    mergeButton.setActionCommand("Merge");
    mergeButton.addActionListener(this);
    setGBC(13, 0, 2, 4, 1, 2, 0, 0);
    addComponent(mergeButton);

    divideButton.setText(myResources.getString("Divide"));
    divideButton.setActionCommand("Divide");
    divideButton.addActionListener(this);
    setGBC(17, 0, 4, 4, 1, 2, 0, 0);
    addComponent(divideButton);

    // Set up the key listener for all panel components...
    SymKey symKey = new SymKey(this);
    leftLeftButton.addKeyListener(symKey);
    leftRightButton.addKeyListener(symKey);
    rightLeftButton.addKeyListener(symKey);
    rightRightButton.addKeyListener(symKey);
    columnNameText.addKeyListener(symKey);
    widthText.addKeyListener(symKey);
    mergeButton.addKeyListener(symKey);
    divideButton.addKeyListener(symKey);
    addKeyListener(symKey);

    leftText.setText("");
    rightText.setText("");
    widthText.setText("");

    // Nothing is selected yet, so every action starts disabled until greyArrowButtonsAppropriately
    // runs.
    leftLeftButton.setEnabled(false);
    leftRightButton.setEnabled(false);
    rightRightButton.setEnabled(false);
    rightLeftButton.setEnabled(false);
    divideButton.setEnabled(false);
    mergeButton.setEnabled(false);
    columnNameText.setEditable(false);
    columnNameText.setEnabled(false);

  }

  public JWizardPanel getNextPanel() {
    // in record mode 2 the finish panel follows this one
    Component parent = getParent();
    // The walk climbs parents until a HostAccessUIFrame is found or none is left. Outside such a
    // frame, there is no next panel.
    while (!(parent instanceof HostAccessUIFrame) && (parent != null))
      parent = parent.getParent();
    HostAccessUIFrame topFrame = (HostAccessUIFrame) parent;
    if (topFrame != null) {
      // Only record mode 2 leads to the finish panel. Every other mode ends the wizard here.
      if (topFrame.getRecordMode() == 2) {
        return ((RecordMacroWizard) wizard).getFinishPanel();
      }
    }
    return null;
  }

  public boolean nextEnabled() {
    // can't go forward unless the macro manager is in state 3
    Component parent = getParent();
    while (!(parent instanceof HostAccessUIFrame) && (parent != null))
      parent = parent.getParent();
    HostAccessUIFrame topFrame = (HostAccessUIFrame) parent;
    if (topFrame != null) {
      // Inside a HostAccessUIFrame, Next is enabled only in macro manager state 3. Outside one, it
      // is always enabled.
      if (topFrame.getMacroManager().getState() == 3)
        return true;
      else
        return false;
    }
    return true;
  }

  public boolean helpEnabled() {
    return true;
  }

  public boolean hpSetFocusToNext() {
    return true;
  }

  /** 
   * Keeps a reference to the specified wizard
   */
  public void registerListeners(JWizard wizard) {
    this.wizard = wizard;
  }

  /**
   * implementation of what wizard should do when F1 is pressed
   * has access to wizard to use complete wizard context
   * @return true if F1 was processed, false otherwise
   */
  public boolean helpAction() {
    // check if we have a help manager and if not then create one.
    if (helpManager == null) {
      // Locate the owning JFrame...
      Component parentFrame;
      // The walk has no null stop, so this panel must sit inside a JFrame when help is requested.
      for (parentFrame = this; !(parentFrame instanceof JFrame); parentFrame = parentFrame.getParent()) {
      }
      // The help manager is created on first use and reused afterwards.
      helpManager = new StudioHelp((JFrame) parentFrame);
    }

    if (helpManager != null) {
      try {
        helpManager.showHelp(true, "hlp_hadatab");
      } catch (Exception e) {
        StudioRAS.exception(this, "helpAction", e);
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * implementation of what wizard should do wneh next or finish is called for
   * has access to wizard to use complete wizard context
   * @return true if next processing is OK and completed, false if wizard should stay in this panel
   */
  public boolean nextAction() {
    // check for duplicate column names
    if (checkColumnNamesUnique() == false) {
      // Duplicates are rejected outright, before the validity check. No automatic correction is
      // offered for them.
      JOptionPane.showMessageDialog(this, 
              myResources.getString("Duplicate_column_names"), 
              myResources.getString("ERROR"), 
              JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // if columnnames are not valid, ask the user what to do
    if (data.columnNamesValid() == false) {
      String question = new String(myResources.getString("ColumnNamesInvalid"));
      int result = Dialogs
              .showYesNoDialog(this, question, new String(myResources.getString("Invalid_column_names")));
      if (result == JOptionPane.YES_OPTION) {
        data.makeColumnsValid();
        // The index is read before resetTable so that the same column position can be reselected
        // in the replacement table.
        int selected = table.getSelectedColumn(); // save the selected column ...
        ((RecordMacroWizard) wizard).resetTable(true); // replace the table with the new table
        // set the column selection in the new table (which will have new column names) back 
        // to the original selection
        if (selected != -1)
          table.setColumnSelectionInterval(selected, selected);
        greyArrowButtonsAppropriately();
        // set the contents of the columnNameText component to the column name of the 
        // currently-selected column
        if (table.getSelectedColumnCount() == 1) {
          int i = table.getSelectedColumn();
          columnNameText.getDocument().removeDocumentListener(this);
          columnNameText.setText(table.getColumnName(i));
          columnNameText.getDocument().addDocumentListener(this);
        } else {
          columnNameText.getDocument().removeDocumentListener(this);
          columnNameText.setText("");
          columnNameText.getDocument().addDocumentListener(this);
        }
        columnNameText.requestFocus();
        columnNameText.selectAll();
        // Even after the user accepts the corrected names, the wizard stays here so the new names
        // can be seen. Both answers return false.
        return false; // stay on this panel after making the changes
      } else {
        return false; // return to this panel without making the changes
      }
    }
    return true;
  } // end of nextAction()

  /**
   * Supply it with the table so it can know what to apply its
   * buttons to.
   * @param p  The table.
   */  
  public void setTable(JTable p) {
    table = p;
    if (table != null) {
      theTableHeader = table.getTableHeader();
      // Reordering is turned off because view column indices are passed straight to data as its
      // column numbers. A dragged header would make the buttons act on the wrong column.
      theTableHeader.setReorderingAllowed(false);
      theTableHeader.addMouseListener(this);

      // Controls are reset only once extract data is attached. Before that, a new table leaves the
      // panel untouched.
      if (data != null) { // reset the selection and the controls
        table.clearSelection();
        leftText.setText("");
        rightText.setText("");
        widthText.setText("");
        leftLeftButton.setEnabled(false);
        leftRightButton.setEnabled(false);
        rightRightButton.setEnabled(false);
        rightLeftButton.setEnabled(false);
        divideButton.setEnabled(false);
        mergeButton.setEnabled(false);
        columnNameText.setEditable(false);
        columnNameText.setEnabled(false);
      }
    }

  }

  /**
   * Supply it with the table so it can know what to apply its
   * buttons to.
   * @param p  The table.
   */  
  public void setTableButDontClear(JTable p) {
    table = p;
    if (table != null) {
      theTableHeader = table.getTableHeader();
      // Unlike setTable, this keeps the current selection and controls, and leaves header
      // reordering as it is.
      theTableHeader.addMouseListener(this);
    }

  }

  /**
   * Sets the extract data the buttons work on.
   * @param p  The extract data.
   */
  public void setExtractData(ExtractData p) {
    data = p;
  }

  /**
   * Filling in for listener interface implementation.
   * @param p0  The passed-in event.
   * @see javax.swing.event.TableColumnModelEvent
   */
  public void columnAdded(TableColumnModelEvent p0) {
  }

  /**
   * Filling in for listener interface implementation.
   * @param p0  The passed-in event.
   * @see javax.swing.event.ChangeEvent
   */
  public void columnMarginChanged(ChangeEvent p0) {
  }

  /**
   * Filling in for listener interface implementation.
   * @param p0  The passed-in event.
   * @see javax.swing.event.TableColumnModelEvent
   */
  public void columnMoved(TableColumnModelEvent p0) {
  }

  /**
   * Filling in for listener interface implementation.
   * @param p0  The passed-in event.
   * @see javax.swing.event.TableColumnModelEvent
   */
  public void columnRemoved(TableColumnModelEvent p0) {
  }

  /**
   * Handles the change of column selection.
   * @param p0  The passed-in event.
   * @see javax.swing.event.ListSelectionEvent
   */
  public void columnSelectionChanged(ListSelectionEvent p0) {
    greyArrowButtonsAppropriately();

    // set the contents of the columnNameText component to the column name of the 
    // currently-selected column
    if (table.getSelectedColumnCount() == 1) {
      int i = table.getSelectedColumn();
      // The listener is detached while the name is set from code. Otherwise insertUpdate and
      // removeUpdate would write that text back into data and rebuild the table.
      columnNameText.getDocument().removeDocumentListener(this);
      columnNameText.setText(table.getColumnName(i));
      columnNameText.getDocument().addDocumentListener(this);
    } else {
      // set to null string
      columnNameText.getDocument().removeDocumentListener(this);
      columnNameText.setText("");
      columnNameText.getDocument().addDocumentListener(this);
    }
    // Focus and selection go to the name field, so typing replaces the whole name.
    columnNameText.requestFocus();
    columnNameText.selectAll();
  } //columnSelectionChanged()

  // *** The action performed. ***
  /**
   * Handles activation of the button associated with this listener.
   * @param p0  The passed-in event.
   * @see java.awt.event.ActionEvent
   */
  public void actionPerformed(ActionEvent p0) {
    int[] selected;

    // Clicks on disabled buttons are ignored. This keeps key-driven activation from acting on a
    // selection the buttons are greyed for.
    if (!((JButton) p0.getSource()).isEnabled())
      return;

    boolean needToReMakeTheTable = true;

    if (((JButton) p0.getSource()).getActionCommand().equals("Merge")) {
      if (table.getSelectedColumnCount() == 0)
        return;
      selected = table.getSelectedColumns();
      // The merged name joins the selected names with "_" in selection order. For example, columns
      // A, B and C become A_B_C.
      String newDataName = new String(table.getColumnName(selected[0]));
      for (int i = 1; i < selected.length; i++) {
        newDataName = newDataName + "_" + table.getColumnName(selected[i]);
      }
      data.merge(selected, newDataName);
      // Merge and Divide pass false to resetTable, while boundary moves pass true.
      needToReMakeTheTable = false;
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Save")) {
      data.setColumnName(table.getSelectedColumn(), columnNameText.getText());
      Integer.valueOf(widthText.getText());
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Divide")) {
      data.divideColumn(table.getSelectedColumn());
      needToReMakeTheTable = false;
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Left Left")) {
      data.moveLeftBoundLeft(table.getSelectedColumn());
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Left Right")) {
      data.moveLeftBoundRight(table.getSelectedColumn());
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Right Left")) {
      data.moveRightBoundLeft(table.getSelectedColumn());
    } else if (((JButton) p0.getSource()).getActionCommand().equals("Right Right")) {
      data.moveRightBoundRight(table.getSelectedColumn());
    }

    ((RecordMacroWizard) wizard).resetTable(needToReMakeTheTable); // replace the table with the new table

    // update the enableness of the arrow buttons
    greyArrowButtonsAppropriately();
    // Syncronize the column's name
    int i = table.getSelectedColumn();
    // After the table is replaced, the name field is resynced with the listener detached, so that
    // no rename is triggered.
    columnNameText.getDocument().removeDocumentListener(this);
    columnNameText.setText(table.getColumnName(i));
    columnNameText.getDocument().addDocumentListener(this);
  } // actionPerformed()

  
  /**
   * Responds to updates to the contents of the text element.
   */

  public void changedUpdate(DocumentEvent p1) {
    data.setColumnName(table.getSelectedColumn(), columnNameText.getText());
    ((RecordMacroWizard) wizard).resetTable2(); // replace the table with the new table
  }

  /**
   * Responds to insertions to the contents of the text element.
   */
  public void insertUpdate(DocumentEvent p1) {
    // With no column selected there is nothing to rename, so typed text is ignored.
    if (table.getSelectedColumn() == -1)
      return;

    //If there is a keystroke to deselect a column this prevents null event in
    //initial set data.
    data.setColumnName(table.getSelectedColumn(), columnNameText.getText());
    ((RecordMacroWizard) wizard).resetTable2(); // replace the table with the new table
  }

  /**
   * Responds to text element element removal.
   */
  public void removeUpdate(DocumentEvent p1) {
    // Every user deletion renames the selected column at once and refreshes the table. The only
    // exception is the removal that immediately follows clearTextFields.
    if (clearing == false) {
      data.setColumnName(table.getSelectedColumn(), columnNameText.getText());
      ((RecordMacroWizard) wizard).resetTable2(); // replace the table with the new table
    } else
      clearing = false;
  }

  /**
   * Clears the text fields; the removal that follows does not
   * rename the selected column.
   */
  public void clearTextFields() {
    // setText on non-empty text fires a removal before any insertion, and this flag makes
    // removeUpdate skip that one removal. The flag stays set until the next removal event,
    // whichever it is.
    clearing = true;
    columnNameText.setText("");
    leftText.setText("");
    rightText.setText("");
  }

  /**
   * Returns true if column names are unique
   */
  public boolean checkColumnNamesUnique() {
    // Every pair is compared once. A table with zero or one column always counts as unique.
    for (int i = 0; i < table.getColumnCount() - 1; i++) {
      String columnName = table.getColumnName(i);
      for (int j = i + 1; j < table.getColumnCount(); j++) {
        if (columnName.equals(table.getColumnName(j)))
          return false;
      }
    }
    return true;
  }

  /**
   * Useful when a change to the table has been made.
   */
  public void greyArrowButtonsAppropriately() {
    // Syncronize these components with the selected column
    //
    // Disable and enable all the arrows so they all start off active
    // then selectively disable them.

    Vector index = data.indexVector;

    // All controls start enabled, and the branches below only disable them. A new rule must
    // disable its control in the right branch rather than enable it.
    leftLeftButton.setEnabled(true);
    leftRightButton.setEnabled(true);
    rightRightButton.setEnabled(true);
    rightLeftButton.setEnabled(true);
    divideButton.setEnabled(true);
    mergeButton.setEnabled(true);
    columnNameText.setEditable(true);
    columnNameText.setEnabled(true);
    int widthForSeleted = 0;

    // Merging needs at least two columns.
    if (table.getSelectedColumnCount() == 1) {
      mergeButton.setEnabled(false);
    }

    // find the end of the display string.
    int endNum = ((Integer) index.elementAt(table.getColumnCount() - 1)).intValue()
        + ((String) data.rowData[0][table.getColumnCount() - 1]).length();

    // Some special case combinations
    if (table.getSelectedColumnCount() > 1) {
      leftLeftButton.setEnabled(false);
      leftRightButton.setEnabled(false);
      rightRightButton.setEnabled(false);
      rightLeftButton.setEnabled(false);
      // Dividing must be done one at a time
      divideButton.setEnabled(false);

      // Show the outer boundaries of the selected columns
      int[] selected = table.getSelectedColumns();
      // The selection may be non-contiguous, so the outer bounds are taken as the minimum and
      // maximum selected index.
      int first = selected[0];
      int last = selected[0];
      for (int j = 1; j < selected.length; j++) {
        if (selected[j] < first)
          first = selected[j];
        if (selected[j] > last)
          last = selected[j];
      }
      int wantLeft = ((Integer) index.elementAt(first)).intValue() + 1;
      leftText.setText(new Integer(wantLeft).toString());
      if (last == table.getColumnCount() - 1) {
        rightText.setText(new Integer(endNum).toString());
      } else {
        int showRight = ((Integer) index.elementAt(last + 1)).intValue();
        rightText.setText(new Integer(showRight).toString());
      }

      // Add up the widths of the selected columns
      for (int j = 0; j < selected.length; j++) {
        // The last column has no following index entry, so its width is measured up to endNum.
        // Other columns use getColumnWidth.
        if (selected[j] == table.getColumnCount() - 1)
          widthForSeleted += endNum - ((Integer) index.elementAt(selected[j])).intValue();
        else
          widthForSeleted += data.getColumnWidth(selected[j]);
      }
      widthText.setText(String.valueOf(widthForSeleted));
      return;
    } else
      // None are selected
      if ((table.getSelectedColumn() == -1) || (table.getSelectedColumnCount() == 0)) {
        // Disable and clear everything.
        table.clearSelection();

        leftText.setText("");
        rightText.setText("");
        leftLeftButton.setEnabled(false);
        leftRightButton.setEnabled(false);
        rightRightButton.setEnabled(false);
        rightLeftButton.setEnabled(false);
        divideButton.setEnabled(false);
        mergeButton.setEnabled(false);
        columnNameText.setEditable(false);
        columnNameText.setEnabled(false);
        widthText.setText("");
        return;
      } else {
        // One and only one column selected.
        // The selection may lie beyond the last column; if so, select the first one.

        int i = table.getSelectedColumn();

        // If the table has fewer columns than before, a stale selection can point past the end. In
        // that case the first column is selected instead.
        if (i >= table.getColumnCount()) {
          i = 0;
          table.setColumnSelectionInterval(0, 0);
        }

        widthText.setText(String.valueOf(data.getColumnWidth(i)));

        // Disable some buttons if the width is zero
        if (data.getColumnWidth(i) <= 0) {
          leftRightButton.setEnabled(false);
          rightLeftButton.setEnabled(false);
        }

        // Show the left boundary.
        int wantLeft;
        Integer indexForI = (Integer) index.elementAt(i);
        // Index entries are 0-based start offsets, but the fields are 1-based. A column starting
        // at offset 0 whose neighbour starts at 8 shows left 1 and right 8, so it covers positions
        // 1 through 8 and is 8 wide.
        wantLeft = indexForI.intValue() + 1;
        leftText.setText(new Integer(wantLeft).toString());

        // See if the buttons are valid

        if (i == 0) { // first column 
          leftRightButton.setEnabled(false);
          leftLeftButton.setEnabled(false);
        } else {
          // If the previous column starts at or after this one, it has no width left. The left
          // bound therefore cannot move left.
          if (((Integer) index.elementAt(i - 1)).intValue() >= indexForI.intValue())
            leftLeftButton.setEnabled(false);
        }

        // check if any data can be moved.
        if (indexForI.intValue() == 0) {
          leftLeftButton.setEnabled(false);
        }
        if (indexForI.intValue() >= endNum) {
          leftRightButton.setEnabled(false);
        }

        // The last column's right border and width come from endNum instead of a next index entry.
        // With a start of 40 and an endNum of 52, the width is 12.
        if (i == table.getColumnCount() - 1) { // This is the last column

          rightRightButton.setEnabled(false);
          rightLeftButton.setEnabled(false); // since it's the last column, rightLeftButton doesn't do anything
          // Set the rightText field, which is the right border of the column
          rightText.setText(new Integer(endNum).toString());
          // Set the width of the last column

          int lastWidth;
          lastWidth = endNum - ((Integer) index.elementAt(i)).intValue();
          widthText.setText(String.valueOf(lastWidth));
          return;
        } else { // not the last column

          // See if we are not the last column and the column to the right is too small

          // Is the column to the right not the last column?

          if (i < table.getColumnCount() - 2) {

            Integer index1 = ((Integer) index.elementAt(i + 1));
            Integer index2 = ((Integer) index.elementAt(i + 2));

            // The column to the right has zero width, so this right bound cannot move right into
            // it.
            if (index2.intValue() <= index1.intValue()) {
              rightRightButton.setEnabled(false);
            }
          }
        } // else not the last column

        // Set the right boundary.

        Integer index1 = ((Integer) index.elementAt(i + 1));
        int showRight = index1.intValue();
        rightText.setText(new Integer(showRight).toString());

        // See if the boundarys are at the last dislay place.

        if (index1.intValue() >= endNum) {
          rightRightButton.setEnabled(false);
        }
      } //  Single column active

  } // end of greyArrowButtonsAppropriately()

  // *** Clicking on a column header. ***

  public void mouseClicked(MouseEvent e) {
    return;
  }

  public void mouseEntered(MouseEvent e) {
    return;
  }

  public void mouseExited(MouseEvent e) {
    return;
  }

  public void mousePressed(MouseEvent e) {
    Point point = e.getPoint();
    // Header presses drive column selection. Ctrl adds a column, Shift extends from the lowest
    // selected column, and a plain press selects only this one.
    int currentColumn = theTableHeader.columnAtPoint(point);

    if (e.isControlDown()) {
      table.addColumnSelectionInterval(currentColumn, currentColumn);
    } else if (e.isShiftDown()) {
      int anchor = table.getSelectedColumn();
      if (anchor == -1)
        anchor = currentColumn;
      table.setColumnSelectionInterval(anchor, currentColumn);
    } else {
      table.setColumnSelectionInterval(currentColumn, currentColumn);
    }
  }

  public void mouseReleased(MouseEvent e) {
    return;
  }

  /**
   * Clears the table selection and updates the controls.
   */
  public void initPanel() {
    super.initPanel();
    if (table != null) {
      // Each visit to the panel starts with no column selected and the controls greyed to match.
      table.clearSelection();
      greyArrowButtonsAppropriately();
    }
  }

  /**
   *   Sets the string keeper
   */
  public void setStringKeeper(StringKeeper keeper) {
    this.stringKeeper = keeper;
  }
}
