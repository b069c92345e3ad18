/*
 * Builds an output control (table, list box, edit box or text area) bound to integration-object
 * output properties, and inserts its markup into the page being edited, by walking the user
 * through a modal wizard of seven panels. The nested controller's preparePage sets up each panel
 * and its Back/Next/Finish buttons as the wizard moves, reading shared frame fields such as the
 * two radio groups, the outputs table, the column header model and columnIndices. doFinish then
 * builds the control, records the beans and properties used, and either inserts the tags at the
 * page or adds the control to an existing or new form. The flags updateProperties and
 * updateColumns, set by listeners and cleared by the controller, decide when the property table
 * and column headers are rebuilt, so user edits survive revisits. Key listeners map Enter, Tab, F1
 * and space onto wizard navigation, help and logging.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

/**
 * Wizard dialog for inserting a new output control
 */
public class NewOutputFrame extends JDialog {

  /**
   * Page being edited: it supplies the beans, form buttons, form destinations and index variable
   * names, and it receives the inserted code or form.
   */
  HIPage     scratchPage;
  /**
   * Looks up beans by class name and lists the pages offered as destinations for a new form.
   */
  HIProject  project;
  /**
   * Set by a control-type radio button change; when true, entering the property panel reloads the
   * outputs table through updatePropertyList, which clears it again.
   */
  boolean    updateProperties;
  /**
   * True at construction and set again by updatePropertyList and by each settled outputs
   * selection; when true, the column-header panel rebuilds its list and clears the flag, otherwise
   * renames and moves are kept.
   */
  boolean    updateColumns;
  /**
   * One of NONE, TABLE, LIST_BOX, EDIT_BOX or TEXT_PANE; the constructor preselects the matching
   * type button and the label panel allows Back only when this is NONE.
   */
  int        preselectedControl;
  /**
   * Row indices of the chosen properties, taken when the header list is rebuilt and swapped in
   * step with the headers by the up and down buttons, so that doFinish binds properties in the
   * order the headers show.
   */
  int [] 	 columnIndices;
  /**
   * Property table supplied by the caller together with sourceBean; when set, its selection is
   * used instead of outputsList, with column 0 holding the method name and column 1 the single or
   * multi text.
   */
  JTable 	 sourcePropertyList;
  /**
   * Bean whose properties fill sourcePropertyList; when non-null the wizard starts on the type
   * panel and doFinish binds every property to this bean.
   */
  String 	 sourceBean;
  /**
   * Localized name of the chosen control type, written by doFinish and read back through
   * getControlUsed.
   */
  String 	 controlUsed;
  /**
   * Label text that doFinish applied to the control, read back through getLabelUsed.
   */
  String 	 labelUsed;

  /**
   * The controller for the NewOutput wizard.
   *
   * Contains the logic of the wizard.
   */
  static class NewOutputWizardController
    extends SimpleWizardController
  {

    /**
     * get a handle on the main class so that we can access its member vars
     */
    private NewOutputFrame outer;

    /**
     * Wizard whose panels this controller prepares; the superclass receives the same instance.
     */
    Wizard myWizard;
    /**
     * Dialog whose title changes per panel; the frame passes itself here, so owner and outer are
     * the same object.
     */
    JDialog owner;

    /**
     * Gives the wizard to the superclass and keeps the frame so every callback can read and change
     * its fields.
     */
    public NewOutputWizardController(NewOutputFrame p, JDialog o, Wizard w)
    {
      super(w);
      myWizard = w;
      owner    = o;
      outer = p;
    }

    /**
     * @see SimpleWizardController#pageHidden
     */
    public void pageHidden(Component c)
    {
      // On leaving the type panel the title gets the chosen type appended, for example the base
      // title, then " - ", then the table button text; the type and property panels reset it to
      // the base title.
      if ((JPanel)c == outer.NewOutputPage1)
      {
        // update title bar
        String title = newOutputFrameBundle.getString("NewOutputFrame_title");
        if (outer.Group1.getSelection() == outer.tableBtn.getModel()) {
          title = new StringBuffer(String.valueOf(title)).append(" - ").append(newOutputFrameBundle.getString("tableBtn_text")).toString();
        } else if (outer.Group1.getSelection() == outer.listBoxBtn.getModel()) {
          title = new StringBuffer(String.valueOf(title)).append(" - ").append(newOutputFrameBundle.getString("listBoxBtn_text")).toString();
        } else if (outer.Group1.getSelection() == outer.editBoxBtn.getModel()) {
          title = new StringBuffer(String.valueOf(title)).append(" - ").append(newOutputFrameBundle.getString("editBoxBtn_text")).toString();
        } else if (outer.Group1.getSelection() == outer.textBtn.getModel()) {
          title = new StringBuffer(String.valueOf(title)).append(" - ").append(newOutputFrameBundle.getString("textBtn_text")).toString();
        }
        owner.setTitle(title);
      }
      super.pageHidden(c);
    }
    /**
     * @see SimpleWizardController#pageShown
     */
    public void pageShown(Component c)
    {
      // The outputs and form-block tables are repainted when shown, so rows that preparePage
      // filled while the panel was hidden are drawn.
      JPanel panel = (JPanel)c;
      if (panel == outer.NewOutputPage3) {
        outer.outputsList.repaint();
      } else if (panel == outer.NewOutputPage6) {
        outer.formBlockList.repaint();
      }
      super.pageShown(c);
      // setPageFocus does nothing until the first window activation has set initialized, so the
      // first panel gets its focus from SymWindow instead.
      outer.setPageFocus();
    }

    /**
     * @see SimpleWizardController#preparePage
     */
    public void preparePage(Component c, int direction)
    {
      // Each branch matches one panel, stores its number in currentPage for setPageFocus, picks
      // the help topic, and sets the Back/Next/Finish state before the superclass call at the end.
      JPanel panel = (JPanel)c;

      if (panel    == outer.NewOutputPage1)
      {
        outer.currentPage = 1;
        owner.setTitle(newOutputFrameBundle.getString("NewOutputFrame_title"));
        outer.helpID = "hlp_insert_output_control_wizard_type";
        outer.NewOutputPage1.setVisible(true);
        // With a source bean this is the first panel, so there is nothing to go back to; otherwise
        // Back returns to the property panel.
        if (outer.sourceBean != null) {
          setPreviousEnabled(false);
        } else {
          setPreviousEnabled(true);
        }
        setFinishEnabled(false);
        JTable list  ;
 		// The kind of property is read from whichever table supplied the selection.
 		if(outer.sourcePropertyList == null){
			list  = outer.outputsList;
		}else{
			list  = outer.sourcePropertyList;
		}
		// Several selected rows can only be shown as a table, so table is forced and the other
		// three types are disabled; OutputsListSelection lets several rows stay selected only
		// while all of them are multivalued.
		if (list.getSelectedRows().length > 1) {
          outer.Group1.setSelected(outer.tableBtn.getModel(), true);
          outer.listBoxBtn.setEnabled(false);
          outer.editBoxBtn.setEnabled(false);
          outer.textBtn.setEnabled(false);
		} else if (list.getValueAt(list.getSelectedRow(),1)
	                 .equals(newOutputFrameBundle.getString("Single"))) {
          // For Single bean properties, disable Table and Listbox options
          outer.tableBtn.setEnabled(false);
          // The single-property case is detected by comparing column 1 with the bundle's "Single"
          // text.
          outer.listBoxBtn.setEnabled(false);
          // enable editbox and text areas for single bean properties
          outer.editBoxBtn.setEnabled(true);
          outer.textBtn.setEnabled(true);
          // initially select Edit box option for single properties
          if (outer.Group1.getSelection() == null) {
            outer.Group1.setSelected(outer.editBoxBtn.getModel(), true);
          }
        } else {
          // For Multi-valued properties, table and listbox options available,
          // disable edit and text area since they can only accomodate one value.
          outer.tableBtn.setEnabled(true);
          // Multivalued properties allow table or list box only.
          outer.listBoxBtn.setEnabled(true);
          outer.editBoxBtn.setEnabled(false);
          outer.textBtn.setEnabled(false);
          // initially select Table option for multi properties
          if (outer.Group1.getSelection() == null) {
            outer.Group1.setSelected(outer.tableBtn.getModel(), true);
          }
        }
        // disable Next button until a control type is selected
        if (outer.Group1.getSelection() == null)
          setNextEnabled(false);
        else
          setNextEnabled(true);
      }
      else if (panel == outer.NewOutputPage2)
      {
        outer.currentPage = 2;
        outer. helpID = "hlp_insert_output_control_wizard_label";
        outer.NewOutputPage2.setVisible(true);
        // Back is allowed only when the caller preselected no type (preselectedControl is NONE,
        // -1).
        setPreviousEnabled(outer.preselectedControl == -1);
        setFinishEnabled(false);
        setNextEnabled(true);
        // The next panel depends on the type: table goes to the column headers, text area finishes
        // here, and list box or edit box go to the form choice.
        if (outer.Group1.getSelection() == outer.tableBtn.getModel()) {
          setNextPage(outer.NewOutputPage4);
        } else if (outer.Group1.getSelection() == outer.textBtn.getModel()) {
          setNextEnabled(false);
          setFinishEnabled(true);
        } else {
          setNextPage(outer.NewOutputPage5);
        }
        // For list box and edit box the variable field shows the bound output name, read-only; for
        // the other types it is hidden.
        if ((outer.Group1.getSelection() == outer.listBoxBtn.getModel()) ||
            (outer.Group1.getSelection() == outer.editBoxBtn.getModel())) {
          // fill in output name
          String outputName = null, className = null;
          IntegrationObject b = null;
          int [] selectedRows;
          String  methodName;
          // If a source bean was given, use it
          if (outer.sourceBean != null) {
            b = outer.project.getBean(outer.sourceBean);
            selectedRows = outer.sourcePropertyList.getSelectedRows();
            methodName = (String)outer.sourcePropertyList.getValueAt(selectedRows[0], 0);
          } else {
            // Without a source bean, the bean is found by scanning the page's beans for the first
            // one whose outputs contain the method name; the loop stops once b is non-null.
            selectedRows = outer.outputsList.getSelectedRows();
            methodName = (String)outer.outputsList.getValueAt(selectedRows[0], 0);
          	Vector v = outer.scratchPage.getBeanVector();
          	if (v != null && v.size() > 0){
	          for (int i = 0; i < v.size() && b==null; i++) {
    	        className = (String)v.elementAt(i);
        	    IntegrationObject b2 = outer.project.getBean(className);
            	if (b2 != null){
                 Vector methods = b2.getOutputs();
                 if (methods != null && methods.size() > 0) {
                  // search for selected method name
                  if (methods.contains(methodName)) {
                    b = b2;
                  	}
	            	}
	        	}
	      	 }
          }
          }
		  // If no bean matches, outputName stays null; if the bean has no output property for the
		  // method, it becomes the empty string.
		  if (b != null && methodName != null) {
            String output = b.getOutputProperty(methodName);
			if ( output != null) {
              // The first three characters of the method name are dropped, for example
              // "getAccount" becomes "Account".
              outputName = methodName.substring(3);
            } else {
              outputName = "";
            }
          }
          // If multiple is selected, add "..." to outputName
          if (selectedRows != null && selectedRows.length > 1) {
            // Only a non-empty name gets the marker, for example "Account" becomes "Account ...".
            if (outputName.length() > 0) {
              outputName = outputName.concat(" ...");
            }
          }
          outer.variable.setText(outputName);
          outer.varLbl.setVisible(true);
          outer.variable.setVisible(true);
		  // Disabled so the user sees the bound name but cannot change it.
		  outer.variable.setEnabled(false);
        } else {
          outer.variable.setText("");
          outer.variable.setVisible(false);
          outer.varLbl.setVisible(false);
        }
      }
      else if (panel == outer.NewOutputPage3)
      {
        outer.currentPage = 3;
        // The title is reset because leaving the type panel appended the type to it.
        owner.setTitle(newOutputFrameBundle.getString("NewOutputFrame_title"));
        outer.helpID = "hlp_insert_output_control_wizard_IOoutput";
        outer.NewOutputPage3.setVisible(true);
        // disable next button
        if(outer.outputsList.getSelectedRows().length == 0)
          setNextEnabled(false);
        else
          setNextEnabled(true);
        setFinishEnabled(false);
        // Back is off because this panel is the wizard's first when there is no source bean.
        setPreviousEnabled(false);
        // Index 0 is the type panel, so Next from here leads to choosing a control type.
        setNextPageIndex(0);
        // The outputs are reloaded when the type changed since the last visit, or when the table
        // is empty, for example on first entry.
        if (outer.updateProperties || (outer.outputsList.getRowCount() == 0)) {
          updatePropertyList();
        }
      }
      else if (panel == outer.NewOutputPage4)
      {
        outer.currentPage = 4;
        outer.helpID = "hlp_insert_output_control_wizard_TCnames";
        outer.NewOutputPage4.setVisible(true);
        // finish time
        if (outer.Group1.getSelection() == outer.tableBtn.getModel()) {
          setFinishEnabled(true);
          setNextEnabled(false);
        } else {
          setFinishEnabled(false);
          setNextEnabled(true);
        }
        setPreviousEnabled(true);
        // set the buttons correctly
        outer.modifyBtn.setEnabled(outer.columnHeaderList.getSelectedValue() != null);
        outer.upBtn.setEnabled(outer.columnHeaderList.getSelectedIndex() > 0);
        outer.downBtn.setEnabled(outer.columnHeaderList.getSelectedIndex() >= 0 &&
          outer.columnHeaderList.getSelectedIndex() < (outer.columnHeaderListModel.getSize() - 1));
        // Index 4 is the form choice panel and index 6 the new-form panel; without forms on the
        // page only a new form is possible.
        if (outer.scratchPage.getFormDestinationsOnPage().length > 0) {
          setNextPageIndex(4);
        } else {
          setNextPageIndex(6);
        }
        // Headers are rebuilt only after updatePropertyList has reloaded the outputs or the outputs
        // selection has changed. That keeps any renames or reordering made on an earlier visit to
        // this page.
        if (outer.updateColumns)   {
          // Cleared before the rebuild so that later visits keep renames and reordering until the
          // selection changes again.
          outer.updateColumns = false;

          // empty the list
          outer.columnHeaderListModel.removeAllElements();
          // add all the headers to this list
			if (outer.sourceBean !=null) {
        		// The header rows are the current selection of whichever table supplies the
        		// properties.
        		outer.columnIndices = outer.sourcePropertyList.getSelectedRows();
      	  	} else {
        		outer.columnIndices = outer.outputsList.getSelectedRows();
      		}
          String bean, methodName;
		  String col;
		  if(outer.columnIndices != null){

         	for (int nRef = 0; nRef < outer.columnIndices.length; ++nRef) {
			if (outer.sourceBean != null) {
              		bean = outer.sourceBean;
              		methodName = (String)outer.sourcePropertyList.getValueAt(outer.columnIndices[nRef], 0);
            	} else {
              		// Column 2 of outputsList holds the bean class name and column 0 the method
              		// name, as filled by updatePropertyList.
              		bean = (String)outer.outputsList.getValueAt(outer.columnIndices[nRef], 2);
                	methodName = (String)outer.outputsList.getValueAt(outer.columnIndices[nRef], 0);
            	}
            	IntegrationObject b = outer.project.getBean(bean);
            	if (b != null) {
              		try {
                		// The header is the bean's output property; if the bean class has a public
                		// no-argument getHPubOutputParmSuffix, its result from a fresh instance is
                		// cut from the end, for example "AcctNum_out" with suffix "_out" gives
                		// "AcctNum".
                		col = b.getOutputProperty(methodName);
                		if (col != null) {
                  			try {
                    			Class cls = b.getBeanClass();
                    			Method m = cls.getMethod("getHPubOutputParmSuffix", null);
                    			if(m != null) {
                      				System.out.print("Invoking method: ");
                      				System.out.println(m.getName());
                      				try {
                      					String suffix = (String)m.invoke( b.getBeanClass().newInstance(), null);
                      					if (suffix!=null && col.endsWith(suffix)) {
                      						col = col.substring(0, col.lastIndexOf(suffix));
                      			      }
                      				}
                      				catch (Exception ex1) {
                          				System.out.println(ex1);
                          		 	 }
                    			}
                  			} catch (Exception ie) {
                     			StudioRAS.exception(this, "preparePage", ie);
                  			}
                  			outer.columnHeaderListModel.addElement(col);
                		} else {
                  			// Without an output property the method name itself becomes the
                  			// header.
                  			outer.columnHeaderListModel.addElement(methodName);
                		}
              		} catch (Exception ie) {
                		StudioRAS.exception(this, "preparePage", ie);
              		}
            	}
          	}
		 }
        }
      }
      else if (panel == outer.NewOutputPage5)
      {
        outer.currentPage = 5;
        outer.helpID = "hlp_insert_output_control_wizard_form";
        outer.NewOutputPage5.setVisible(true);
        setFinishEnabled(false);
        setNextEnabled(true);
        setPreviousEnabled(true);
        // The form choice is initialized only on the first visit, so a later user choice survives
        // Back and Next.
        if (outer.Group2.getSelection() == null) {
          // initialize selection if we need to
          if (outer.scratchPage.getFormDestinationsOnPage().length == 0) {
            // With no forms on the page only a new form can be chosen.
            outer.existingFormBtn.setEnabled(false);
            outer.Group2.setSelected(outer.newFormBtn.getModel(), true);
            outer.NewOutputWizard.getNextButton().requestFocus();
            outer.newFormBtn.requestFocus();

          } else {
            outer.NewOutputWizard.getNextButton().requestFocus();
            outer.Group2.setSelected(outer.existingFormBtn.getModel(), true);
            outer.existingFormBtn.requestFocus();
            // If an insert position is set, new form not available
            if (outer.scratchPage.isInsertPositionSet()) {
                outer.newFormBtn.setEnabled(false);
            }
          }
        }
        // Index 5 is the existing-form list and index 6 the new-form panel; the Group2 item
        // handlers set the same indices when the choice changes.
        if (outer.Group2.getSelection() == outer.existingFormBtn.getModel()) {
          setNextPageIndex(5);
        } else {
          setNextPageIndex(6);
        }
      }
      else if (panel == outer.NewOutputPage6)
      {
        outer.currentPage = 6;
        outer.helpID = "hlp_insert_output_control_wizard_eform";
        outer.NewOutputPage6.setVisible(true);
        setNextEnabled(false);
        setPreviousEnabled(true);
        // The form table is filled only once; each row pairs a form's button with its destination,
        // and a null button shows a localized placeholder.
        if (outer.formBlockList.getRowCount() == 0) {
          // fill the list
          String [] formButtons = outer.scratchPage.getFormButtonsOnPage();
          String [] destinations = outer.scratchPage.getFormDestinationsOnPage();

          // The row count comes from the button array, and destinations[i] is read for each of
          // those rows.
          outer.formBlockModel.setNumRows(formButtons.length);

          for (int i = 0; i < formButtons.length; ++i) {
            if (formButtons[i] == null) {
              outer.formBlockList.setValueAt(newOutputFrameBundle.getString("formBlockList_valueAt"), i, 0);
            } else {
              outer.formBlockList.setValueAt(formButtons[i], i, 0);
            }
            outer.formBlockList.setValueAt(destinations[i], i, 1);
          }
        }
        // Finish is offered only once a form row is selected; FormBlockListSelection keeps it in
        // step afterwards.
        outer.formBlockList.setEnabled(outer.formBlockList.getRowCount() > 0);
        if (outer.formBlockList.getSelectedRow() != -1) {
          setFinishEnabled(true);
        }
      }
      else if (panel == outer.NewOutputPage7)
      {
        outer.currentPage = 7;
        outer.helpID = "hlp_insert_output_control_wizard_nform";
        outer.NewOutputPage7.setVisible(true);
        setNextEnabled(false);
        setFinishEnabled(true);
        setPreviousEnabled(true);
        // The destination list is filled once, with every project page except the one being
        // edited.
        if (outer.destinationList.getItemCount() == 0) {
          // fill the drop down
          Vector pages = outer.project.getPages();
          for (int i = 0; i < pages.size(); ++i) {
            HIPage p = (HIPage)pages.elementAt(i);
            if (!p.getName().equals(outer.scratchPage.getName())) {
              try {
                String name = p.getName();
                outer.destinationList.addItem(name);
              } catch (Exception ie) {
                StudioRAS.exception(this, "preparePage", ie);
              }
            }
          }
        }
      }
      super.preparePage(c, direction);
    }

    /**
     * Rebuilds the outputs table from the beans on the page, one row per output method with its
     * name, its single or multi text and the bean class name; it is called on the property panel
     * and after a bean is added.
     */
    void updatePropertyList() {
      // clear updateProperties
      outer.updateProperties = false;
      // Reloaded rows invalidate the column headers, so the header panel rebuilds them on its next
      // visit.
      outer.updateColumns = true;
      String className;
      // Get the beans on the page
      Vector v = outer.scratchPage.getBeanVector();
      // Clear the property list.
      outer.outputsModel.removeAllRows();
      // Fill the property list with any available outputs.
      IntegrationObject b;
	  // A page with no beans leaves the table empty, and it is disabled below.
	  if( v == null || v.size() <= 0 ){
	  }
	  else{
         // Row counter shared across all beans, so rows of the second bean follow those of the
         // first.
         int index = 0;
         for (int i = 0; i < v.size(); ++i) {
            className = (String )v.elementAt(i);
            b = outer.project.getBean(className);
            if (b != null) {
              Vector methods = b.getOutputs();
              if (methods != null && methods.size() > 0) {
                for (int m = 0; m < methods.size(); ++m) {
                  // grow the table by one row
                  outer.outputsModel.setNumRows(outer.outputsList.getRowCount() + 1);
                  outer.outputsList.setValueAt((String)methods.elementAt(m), index, 0);
				  // The multivalued text written here is what OutputsListSelection compares to
				  // allow multiple selection.
				  if (b.isMethodMultivalued((String)methods.elementAt(m))) {
                    outer.outputsList.setValueAt(newOutputFrameBundle.getString("outputList_valueAt"), index, 1);
                  } else {
                    outer.outputsList.setValueAt(newOutputFrameBundle.getString("outputList_valueAt_1"), index, 1);
                  }
                  outer.outputsList.setValueAt(b.getClassName(), index, 2);
				  index++;
                }
              }
            }
          }
          // Make sure that a property is always selected
          if (outer.outputsList.getRowCount() > 0 && outer.outputsList.getSelectedRow() == -1) {
            outer.outputsList.getSelectionModel().setSelectionInterval(0,0);
          }
        }
        // An empty table is disabled so it cannot take focus or selection.
        outer.outputsList.setEnabled (outer.outputsList.getRowCount() > 0);
    }

    /**
     * @see SimpleWizardController#doHelp
     */

    public void doHelp()
    {
      // The topic is the helpID set by the latest preparePage.
      outer.helpManager.showHelp(true, outer.helpID);
    }

    /**
     * @see SimpleWizardController#doCancel
     */
    public void doCancel()
    {
      // Cancel only disposes; nothing is inserted and the used-lists stay unchanged.
      outer.dispose();
    }

    /**
     * @see SimpleWizardController#doFinish
     */
    public void doFinish()
    {
      // create the insert text
      HIControl control = null;
      // The control class follows the type radio button; table and list box also get a fresh index
      // variable name from the page.
      if (outer.Group1.getSelection() == outer.tableBtn.getModel()) {
        control = new TableControl();
        // get the column headers
        String [] hdrs = new String[outer.columnHeaderListModel.getSize()];
        // Headers are copied in the list's current order, including renames and moves made on the
        // header panel.
        outer.columnHeaderListModel.copyInto(hdrs);
        ((TableControl)control).setValues(hdrs);
        outer.controlUsed = new String(newOutputFrameBundle.getString("NewOutputFrame_NewOutputWizardController_controlUsed___new_String"));

		//TableControl always needs indexVariable
        String indexVariable = outer.scratchPage.getNewIndexVariable();
        control.setIndexName(indexVariable);

      } else if (outer.Group1.getSelection() == outer.listBoxBtn.getModel()) {
        control = new ListBoxControl();
        outer.controlUsed = new String(newOutputFrameBundle.getString("NewOutputFrame_NewOutputWizardController_controlUsed___new_String_1"));
		//ListBoxControl always needs indexVariable
		String indexVariable = outer.scratchPage.getNewIndexVariable();
        control.setIndexName(indexVariable);
      } else if (outer.Group1.getSelection() == outer.editBoxBtn.getModel()) {
        control = new EditBoxControl();
        outer.controlUsed = new String(newOutputFrameBundle.getString("NewOutputFrame_NewOutputWizardController_controlUsed___new_String_2"));
      } else if (outer.Group1.getSelection() == outer.textBtn.getModel()) {
        control = new TextAreaControl();
        outer.controlUsed = new String(newOutputFrameBundle.getString("NewOutputFrame_NewOutputWizardController_controlUsed___new_String_3"));
      }

      // add label and project
      control.setLabel(outer.label.getText());
      control.setProject(outer.project);
      // Read back by callers through getLabelUsed.
      outer.labelUsed = outer.label.getText();

      // varName always needed
      control.setVarName("var1");
      // Without a source bean each property's bean comes from column 2 of outputsList; a table
      // binds every columnIndices row in header order, other types bind only the selected row, and
      // each bound property appends one entry to both used-lists.
      if (outer.sourceBean == null) {
        if(outer.Group1.getSelection() == outer.tableBtn.getModel()) {
		  for(int nRef = 0; nRef< outer.columnIndices.length; nRef++){
			 String outBean = (String )outer.outputsList.getValueAt(outer.columnIndices[nRef], 2);
       		 control.addProperty((String)outer.outputsList.getValueAt(outer.columnIndices[nRef], 0),
       			outBean);
	   		outer.beansUsed.addElement(outBean);
			outer.propertiesUsed.addElement((String)outer.outputsList.getValueAt(outer.columnIndices[nRef], 0));
          }
	  	}
		else{
		   String outBean = (String )outer.outputsList.getValueAt(outer.outputsList.getSelectedRow(), 2);
		   control.addProperty((String)outer.outputsList.getValueAt(outer.outputsList.getSelectedRow(), 0),
				outBean );
           outer.beansUsed.addElement(outBean);
           outer.propertiesUsed.addElement((String)outer.outputsList.getValueAt(outer.outputsList.getSelectedRow(), 0));	 
      	}
      } else {
	    // With a source bean every bound property belongs to sourceBean, so beansUsed receives
	    // that name once per property.
	    if(outer.Group1.getSelection() == outer.tableBtn.getModel()) {
		  for(int nRef = 0; nRef< outer.columnIndices.length; nRef++){
       		control.addProperty((String)outer.sourcePropertyList.getValueAt(outer.columnIndices[nRef], 0),
        		outer.sourceBean);
			outer.propertiesUsed.addElement((String)outer.sourcePropertyList.getValueAt(outer.columnIndices[nRef], 0));
       		outer.beansUsed.addElement(outer.sourceBean);
           }
	    }else{
       		control.addProperty((String)outer.sourcePropertyList.getValueAt(outer.sourcePropertyList.getSelectedRow(), 0),
       		outer.sourceBean);
       		outer.propertiesUsed.addElement((String)outer.sourcePropertyList.getValueAt(outer.sourcePropertyList.getSelectedRow(), 0));
       		outer.beansUsed.addElement(outer.sourceBean);
       	 }
      }
      // if requested, add a call for each bean used to the insert code
      String insertCode = new String();

      // When the refresh check box is selected, one scriptlet call is prepended per distinct bean:
      // integration objects get "(request, response)" arguments and other beans none; the used
      // vector skips repeated beans.
      if (outer.refreshBeanBtn.isSelected()) {
        Vector used = new Vector();
        for (int i = 0; i < outer.beansUsed.size(); ++i) {
          String beanName = outer.beansUsed.elementAt(i).toString();
          IntegrationObject b = outer.project.getBean(beanName);
          if (!used.contains(b)) {
            if (b.isIntegrationObject()) {
              insertCode = new StringBuffer(String.valueOf(insertCode)).append("<% ").append(b.getName()).append(".").append(b.getEntryPoint()).append("(request, response); %>\n").toString();
            } else {
              insertCode = new StringBuffer(String.valueOf(insertCode)).append("<% ").append(b.getName()).append(".").append(b.getEntryPoint()).append("(); %>\n").toString();
            }
            used.addElement(b);
          }
        }
        used.removeAllElements();
      }
      // List box and edit box go into a form; table and text area are inserted directly as
      // insertCode followed by the control's tags.
      if ((outer.Group1.getSelection() != outer.tableBtn.getModel()) && (outer.Group1.getSelection() != outer.textBtn.getModel())) {
        if (outer.Group2.getSelection() == outer.existingFormBtn.getModel()) {
          // The existing form is identified by the destination in column 1 of the selected form
          // row.
          outer.scratchPage.addControlToForm(control, (String)outer.formBlockList.getValueAt(outer.formBlockList.getSelectedRow(
            ), 1), insertCode);
        } else {
          // get the destination
          String destination = (String)outer.destinationList.getSelectedItem();
          // With nothing chosen the destination is the empty string.
          if (destination == null) {
            destination = new String("");
          }
          // A name matching a project page is replaced by that page's name with extension; other
          // typed text is used as it stands.
          HIPage dest = outer.project.getPage(destination);
          if (dest != null) {
            destination = dest.getNameWithExtension();
          }
          // have to add form then add control
          // get the name of the submit button
          outer.scratchPage.addNewFormToPage(destination, outer.submitButtonName.getText());
          outer.scratchPage.addControlToForm(control, destination, insertCode);
        }

      } else {
        // insert directly
        String code = new StringBuffer(String.valueOf(insertCode)).append(control.getTags()).toString();
        outer.scratchPage.insertBuffer(code);
      }
      // The page tree is redrawn so the new control shows before the dialog closes.
      outer.mainFrame.redrawPageTree(null);
      outer.dispose();
    }
  }

  /**
   * Filled by doFinish with one property name per bound property, in binding order, and read by
   * callers through getPropertiesUsed.
   */
  Vector propertiesUsed = new Vector();
  /**
   * Holds one bean name per bound property, so a bean repeats when several of its properties are
   * bound.
   */
  Vector beansUsed      = new Vector();

  //##############################################
  //                 New variables
  //##############################################
  boolean       pageModel   = false;

  //##############################################
  //              end of new variables
  //##############################################

	//new member variables

	boolean 		initialized = false;
	/**
	 * Panel number 1 to 7 set by preparePage, choosing the setPageFocus branch.
	 */
	int 			currentPage;
	StudioHelp   helpManager = new StudioHelp();
    /**
     * The parent cast to Frame1, used by doFinish to redraw the page tree.
     */
    Frame1       mainFrame   = null;
	/**
	 * Set when Enter goes down on a watched component and cleared on release; a release with no
	 * matching press is ignored.
	 */
	boolean 		enterPressed = false;
	/**
	 * Listener attached to the caller's sourcePropertyList, kept so dispose can detach it.
	 */
	private SymKey  sourceKeyListener = null;

  /**
   * Values accepted as preselectedControl; NONE matches no case of the constructor's switch.
   */
  public static final int NONE = -1;
  public static final int TABLE = 0;
  public static final int LIST_BOX = 1;
  public static final int EDIT_BOX = 2;
  public static final int TEXT_PANE = 3;



  public void setProject(HIProject p) { project = p; }
  /**
   * Only sets the flag; the constructor has already laid out the property panel from pageModel.
   */
  public void setPageModel() { pageModel = true; }


  public void setPage(HIPage page)
  {
    scratchPage = page;
  }
  public String getControlUsed() { return controlUsed; }

  public String getLabelUsed() { return labelUsed; }
  public Vector getBeansUsed() { return beansUsed; }

  public Vector getPropertiesUsed() { return propertiesUsed; }

  /**
  * If you have a need for addNotify, you should use the removeNotify method
  * to nullify the reference you have added, the component is most likely NOT
  * being released without it.
  */
  public void addNotify()
  {
    // The size is captured before the peer exists; afterwards the dialog grows by its insets once,
    // for example insets left 4, right 4, top 24, bottom 4 turn 450x350 into 458x378, and each
    // child shifts right and down by the left and top insets.
    Dimension size = getSize();

    super.addNotify();

    if (fComponentsAdjusted)      return;
    // Adjust components according to the insets
    Insets ins = getInsets();
    setSize(ins.left + ins.right + size.width, ins.top + ins.bottom + size.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++)    {
      Point p = components[i].getLocation();
      p.translate(ins.left, ins.top);
      components[i].setLocation(p);
    }
    // Guards against shifting the children again on a later addNotify.
    fComponentsAdjusted = true;
  }

  /**
   * Used for addNotify check.
   */
  boolean  fComponentsAdjusted = false;

  /**
   * Centers on the parent, for example a parent at (100,50) sized 800x600 and a 450x350 dialog
   * give (275,175); the dialog needs a non-null parent.
   */
  public void setVisible(boolean visibility) {
    if (visibility) {
      Rectangle parentBounds  = getParent().getBounds();
      Rectangle frameBounds   = this.getBounds();
      int       startx;
      int       starty;

      // Align the frame in the center of the parent frame
      startx = ( parentBounds.width - frameBounds.width ) / 2;
      starty = ( parentBounds.height - frameBounds.height ) / 2;
      startx += parentBounds.x;
      starty += parentBounds.y;
      setLocation(startx, starty);
    }
	super.setVisible(visibility);
  }

  public void setVisible(boolean visibility, Rectangle bounds) {
    if (visibility) {
      // Only the position of bounds is used; the dialog keeps its own size.
      setLocation(bounds.x, bounds.y);
    }
    super.setVisible(visibility);
  }

  /**
   * The controller is attached before the panels are added, the first panel is chosen from
   * sourceBean, then the fixed layout is built, listeners are registered and any preselected type
   * is applied.
   */
  public NewOutputFrame(JFrame parent, int preselectedControl, JTable sourcePropertyList, String sourceBean, HIPage page, 
  	HIProject projectHandle, boolean pageModel)
  {
    super(parent);
    mainFrame = (Frame1) parent;
    this.sourcePropertyList = sourcePropertyList;
    this.sourceBean = sourceBean;    
	updateProperties = false;
    scratchPage = page;
    project = projectHandle;
    updateColumns = true;
    this.pageModel = pageModel;
	this.preselectedControl = preselectedControl;
    // The frame is passed twice: as the object whose fields the controller reads and as the dialog
    // whose title it changes.
    NewOutputWizardController noc = new NewOutputWizardController(this, this, NewOutputWizard);
    NewOutputWizard.setWizardController(noc);
    // Three columns used by index throughout: 0 method name, 1 single or multi text, 2 bean class
    // name.
    outputsModel.addColumn(newOutputFrameBundle.getString("outputsModel_addColumn"));
    outputsModel.addColumn(newOutputFrameBundle.getString("outputModel_addColumn_1"));
    outputsModel.addColumn(newOutputFrameBundle.getString("outputsModel_addColumn_1"));
	// Index 0 is the type panel and index 2 the property panel.
	if( this.sourceBean != null){
		NewOutputWizard.setFirstPageIndex(0);
	}else{
		NewOutputWizard.setFirstPageIndex(2);
	}
    //{{INIT_CONTROLS
    getContentPane().setLayout(null);
    // Absolute layout at a fixed 450x350 size; each panel is 450x330 inside the wizard.
    setSize(450,350);
    setResizable(false);
    setModal(true);
    setVisible(false);
    getContentPane().add(NewOutputWizard);
    NewOutputWizard.setBounds(0,0,450,350);

	NewOutputPage1.setLayout(null);
    NewOutputWizard.add(NewOutputPage1);
    NewOutputPage1.setBounds(0,0,450,330);
    try { description1.setText(newOutputFrameBundle.getString("description1o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage1.add(description1);
    description1.setBounds(24,24,400,24);
    Group1.add(tableBtn);
    tableBtn.setText(newOutputFrameBundle.getString("tableBtn_text"));
    NewOutputPage1.add(tableBtn);
    tableBtn.setBounds(48,60,276,24);
    tableBtn.setOpaque(false);
    Group1.add(listBoxBtn);
    listBoxBtn.setText(newOutputFrameBundle.getString("listBoxBtn_text"));
    listBoxBtn.setOpaque(false);
    NewOutputPage1.add(listBoxBtn);
    listBoxBtn.setBounds(48,84,276,24);
    Group1.add(editBoxBtn);
    editBoxBtn.setText(newOutputFrameBundle.getString("editBoxBtn_text"));
    NewOutputPage1.add(editBoxBtn);
    editBoxBtn.setOpaque(false);
    editBoxBtn.setBounds(48,108,336,24);
    Group1.add(textBtn);
    textBtn.setText(newOutputFrameBundle.getString("textBtn_text"));
    NewOutputPage1.add(textBtn);
    textBtn.setBounds(48,132,324,24);
    textBtn.setOpaque(false);
    NewOutputPage2.setLayout(null);
    NewOutputWizard.add(NewOutputPage2);
    NewOutputPage2.setBounds(0,0,450,330);
    try { description3.setText(newOutputFrameBundle.getString("description3o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage2.add(description3);
    description3.setBounds(24,24,400,36);
    NewOutputPage2.add(label);
    label.setBounds(24,60,288,24);
    try { varLbl.setText(newOutputFrameBundle.getString("varLbl_text2")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage2.add(varLbl);
    varLbl.setBounds(24,115,420,36);
    variable.setText(newOutputFrameBundle.getString("variable_text"));
    NewOutputPage2.add(variable);
    variable.setBounds(24,150,288,24);
    NewOutputPage3.setLayout(null);
    NewOutputWizard.add(NewOutputPage3);
    NewOutputPage3.setBounds(0,0,450,330);
    try 
    { 
    	// The description changes when the page model is in use.
    	if (this.pageModel)
    	{
    		description4.setText(newOutputFrameBundle.getString("description4o_text_1")); 
    	}
    	else
    	{
    		description4.setText(newOutputFrameBundle.getString("description4o_text"));     		
    	}
    } 
    catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage3.add(description4);
    description4.setBounds(24,24,400,120);
	// OutputsListSelection narrows this to single selection when needed.
	try { outputsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); } catch (Exception e) { }
    NewOutputPage3.add(outputsScrollPane);
    outputsScrollPane.setBounds(24,148,400,128);
    outputsScrollPane.setBackground(Color.white);
    outputsList.setBounds(0,0,376,144);
    addBeanBtn.setText(newOutputFrameBundle.getString("addBeanBtn_text"));
    addBeanBtn.setBackground(Color.lightGray);
    addBeanBtn.setBounds(24,282,120,24);
	refreshBeanBtn.setText(newOutputFrameBundle.getString("ReexecuteBean"));
	// The refresh check box and the add-bean button share the same spot; only one of them is added
	// to the panel.
	refreshBeanBtn.setBounds(24, 282,400,24);
	refreshBeanBtn.setSelected(false);
	refreshBeanBtn.setOpaque(false);
	refreshBeanBtn.setVisible(!this.pageModel);
	addBeanBtn.setVisible(this.pageModel);
	if (this.pageModel)
	{
		NewOutputPage3.add(addBeanBtn);     
	}
	else
	{
		NewOutputPage3.add(refreshBeanBtn);
	}

    NewOutputPage4.setLayout(null);
    NewOutputWizard.add(NewOutputPage4);
    NewOutputPage4.setBounds(0,0,450,330);
    try { description2.setText(newOutputFrameBundle.getString("description2o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage4.add(description2);
    description2.setBounds(24,24,400,124);
    NewOutputPage4.add(columnHeaderListPane);
    columnHeaderListPane.setBounds(24,170,228,132);
    columnHeaderListPane.setBorder(bevelBorder1);
    modifyBtn.setText(newOutputFrameBundle.getString("modifyBtn_text"));
    NewOutputPage4.add(modifyBtn);
    modifyBtn.setBackground(Color.lightGray);
    modifyBtn.setBounds(276,170,140,24);
    upBtn.setText(newOutputFrameBundle.getString("upBtn_text"));
    NewOutputPage4.add(upBtn);
    upBtn.setBackground(Color.lightGray);
    upBtn.setBounds(276,218,140,24);
    downBtn.setText(newOutputFrameBundle.getString("downBtn_text"));
    NewOutputPage4.add(downBtn);
    downBtn.setBackground(Color.lightGray);
    downBtn.setBounds(276,266,140,24);
    NewOutputPage5.setLayout(null);
    NewOutputWizard.add(NewOutputPage5);
    NewOutputPage5.setBounds(0,0,450,330);
    try { description5.setText(newOutputFrameBundle.getString("description5o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage5.add(description5);
    description5.setBounds(24,24,400,76);
    Group2.add(existingFormBtn);
    existingFormBtn.setText(newOutputFrameBundle.getString("existingFormBtn_text"));
    existingFormBtn.setOpaque(false);
    NewOutputPage5.add(existingFormBtn);
    existingFormBtn.setBounds(48,108,300,24);
    Group2.add(newFormBtn);
    newFormBtn.setText(newOutputFrameBundle.getString("newFormBtn_text"));
    newFormBtn.setOpaque(false);
    NewOutputPage5.add(newFormBtn);
    newFormBtn.setBounds(48,144,348,24);
    NewOutputPage6.setLayout(null);
    NewOutputWizard.add(NewOutputPage6);
    NewOutputPage6.setBounds(0,0,450,330);
    try { description6.setText(newOutputFrameBundle.getString("description6o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage6.add(description6);
    description6.setBounds(24,24,400,60);
    // Two columns: form button in column 0, destination in column 1, which doFinish reads.
    formBlockModel.addColumn(newOutputFrameBundle.getString("formBlockModel_addColumno"));
    formBlockModel.addColumn(newOutputFrameBundle.getString("formBlockModel_addColumno_1"));
    NewOutputPage6.add(formBlockListPane);
    formBlockListPane.setBounds(24,96,248,120);
    formBlockList.setBackground(Color.white);
    formBlockList.setBounds(0,0,224,120);
    NewOutputPage7.setLayout(null);
    NewOutputWizard.add(NewOutputPage7);
    NewOutputPage7.setBounds(0,0,450,330);
    try { description7.setText(newOutputFrameBundle.getString("description7o_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage7.add(description7);
    description7.setBounds(24,24,400,96);
    // Editable, so a typed page name not in the list is accepted; doFinish uses whatever text is
    // selected.
    destinationList.setEditable(true);
    destinationList.setBorder(bevelBorder1);
    NewOutputPage7.add(destinationList);
    destinationList.setBounds(24,156,264,24);
    destinationList.setLightWeightPopupEnabled(false);
    submitButtonNameLbl.setText(newOutputFrameBundle.getString("submitButtonNameLbl_text"));
    NewOutputPage7.add(submitButtonNameLbl);
    submitButtonNameLbl.setBounds(24,188,372,24);
    submitButtonName.setText(newOutputFrameBundle.getString("submitButtonName_text"));
    NewOutputPage7.add(submitButtonName);
    submitButtonName.setBounds(24,216,192,24);
    try { destinationLbl.setText(newOutputFrameBundle.getString("destinationLbl_text")); } catch (PropertyVetoException e) { StudioRAS.exception(this, "NewOutputFrame", e);}
    NewOutputPage7.add(destinationLbl);
    destinationLbl.setBounds(24,120,400,32);
    //}}

    //{{REGISTER_LISTENERS
    setTitle(newOutputFrameBundle.getString("NewOutputFrame_title"));
    // Closing and activation are handled by SymWindow.
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymItem lSymItem = new SymItem();
    SymListSelection lSymListSelection = new SymListSelection();
    columnHeaderList.addListSelectionListener(lSymListSelection);
    tableBtn.addItemListener(lSymItem);
    listBoxBtn.addItemListener(lSymItem);
    editBoxBtn.addItemListener(lSymItem);
    textBtn.addItemListener(lSymItem);
	SymAction lSymAction = new SymAction();
    modifyBtn.addActionListener(lSymAction);
    TextListener textListener = new TextListener();
    label.getDocument().addDocumentListener(textListener);
    upBtn.addActionListener(lSymAction);
    downBtn.addActionListener(lSymAction);
    existingFormBtn.addItemListener(lSymItem);
    newFormBtn.addItemListener(lSymItem);
    addBeanBtn.addActionListener(lSymAction);
    // A double click on a header opens the rename dialog.
    columnHeaderList.addMouseListener(new SymMouse(this));
    // SymKey instances on many components let Enter and F1 work wherever focus is.
    columnHeaderList.addKeyListener(new SymKey(this));
    formBlockList.addKeyListener(new SymKey(this));
    outputsList.addKeyListener(new SymKey(this));
    addKeyListener(new SymKey(this));
    NewOutputPage3.addKeyListener(new SymKey(this));
    NewOutputWizard.addKeyListener(new SymKey(this));
    description4.addKeyListener(new SymKey(this));
    outputsScrollPane.addKeyListener(new SymKey(this));
	getContentPane().addKeyListener(new SymKey(this));
    //}}

    //{{REGISTER_LISTENERS
    FormBlockListSelection lSymListSelection1 = new FormBlockListSelection();
    formBlockList.getSelectionModel().addListSelectionListener(lSymListSelection1);
    OutputsListSelection lSymListSelection2= new OutputsListSelection();
    outputsList.getSelectionModel().addListSelectionListener(lSymListSelection2);
    // One shared instance serves the wizard buttons and the input fields.
    SymKey symKey = new SymKey(this);
    NewOutputWizard.getPreviousButton().addKeyListener(symKey);
    NewOutputWizard.getNextButton().addKeyListener(symKey);
    NewOutputWizard.getFinishButton().addKeyListener(symKey);
    NewOutputWizard.getCancelButton().addKeyListener(symKey);
    NewOutputWizard.getHelpButton().addKeyListener(symKey);
    NewOutputWizard.getPreviousButton().setLabel(newOutputFrameBundle.getString("Wizard_Back"));
    NewOutputWizard.getNextButton().setLabel(newOutputFrameBundle.getString("Wizard_Next"));
    NewOutputWizard.getFinishButton().setLabel(newOutputFrameBundle.getString("Wizard_Finish"));
    NewOutputWizard.getCancelButton().setLabel(newOutputFrameBundle.getString("CancelBtn_text"));
    NewOutputWizard.getHelpButton().setLabel(newOutputFrameBundle.getString("HelpBtn_text"));
    label.addKeyListener(symKey);
    submitButtonName.addKeyListener(symKey);
    tableBtn.addKeyListener(symKey);
    listBoxBtn.addKeyListener(symKey);
    textBtn.addKeyListener(symKey);
    editBoxBtn.addKeyListener(symKey);
    existingFormBtn.addKeyListener(symKey);
    newFormBtn.addKeyListener(symKey);
	// The caller's table gets the listener too, and it is kept so dispose can detach it from that
	// table.
	if (sourcePropertyList != null){
      	 sourceKeyListener = symKey;
      	 sourcePropertyList.addKeyListener(symKey);
      }
    refreshBeanBtn.addKeyListener(symKey);
    destinationList.getEditor().getEditorComponent().addKeyListener(symKey);
// Selecting a button here fires SymItem, which sets updateProperties and calls the controller
// attached above.
switch (preselectedControl) {
      case TABLE:
        Group1.setSelected(tableBtn.getModel(), true);
        break;
      case LIST_BOX:
        Group1.setSelected(listBoxBtn.getModel(), true);
        break;
      case EDIT_BOX:
        Group1.setSelected(editBoxBtn.getModel(), true);
        break;
      case TEXT_PANE:
        Group1.setSelected(textBtn.getModel(), true);
        break;
    }
    //}}
}

  /**
  * Moves the focus to the main control of the current wizard page
  */
  void setPageFocus()
  {
    // Nothing happens until the window has been activated at least once.
    if (initialized)
    {
      switch (currentPage)
      {
        // Focus follows the selected type button, with table as the fallback.
        case 1:  if (Group1.getSelection() == tableBtn.getModel()) {
                   tableBtn.requestFocus();
                 } else if (Group1.getSelection() == listBoxBtn.getModel()) {
                   listBoxBtn.requestFocus();
                 } else if (Group1.getSelection() == editBoxBtn.getModel()) {
                   editBoxBtn.requestFocus();
                 } else if (Group1.getSelection() == textBtn.getModel()) {
                   textBtn.requestFocus();
                 } else {
                   tableBtn.requestFocus();
                 }
                 break;
        case 2:  label.requestFocus();
                 break;
        // The first header is selected if none is, so keyboard renaming and moving work at once.
        case 4:  if ((columnHeaderList.getSelectedIndex() == -1) &&
                     (columnHeaderList.getModel().getSize() > 0)) {
                   columnHeaderList.setSelectedIndex(0);
                 }
                 columnHeaderList.requestFocus();
                 break;
        case 5:  if (Group2.getSelection() == existingFormBtn.getModel()) {
                   existingFormBtn.requestFocus();
                 } else if (Group2.getSelection() == newFormBtn.getModel()) {
                   newFormBtn.requestFocus();
                 } else {
                   existingFormBtn.requestFocus();
                 }
                 break;
        // The first destination is preselected so the editor starts with a value.
        case 7: if (destinationList.getSelectedIndex() == -1 && destinationList.getItemCount() > 0) {
                  destinationList.setSelectedIndex(0);
                }
                destinationList.getEditor().getEditorComponent().requestFocus();
			    break;
  	   // The refresh check box is enabled only when there are rows; with none, focus moves to the
  	   // add-bean button.
  	   case 3: outputsList.setEnabled (outputsList.getRowCount() > 0);
  				if (outputsList.getRowCount() > 0) {
  	  				// Make sure that a property is selected
  			  		if (outputsList.getSelectedRow() == -1) {
        		    	outputsList.getSelectionModel().setSelectionInterval(0,0);
        			}
        			outputsList.requestFocus();
       				refreshBeanBtn.setEnabled(true);
  				} else {
  		        	refreshBeanBtn.setEnabled(false);
  		      		addBeanBtn.requestFocus();
  				}

        		// Next from the property panel is reset to the type panel each time it gets focus.
        		NewOutputWizard.setNextPage(NewOutputPage1);
  		   		break;
  	   case 6:
            		// Like the property panel: the first form row is selected if none is, so
            		// Finish can be enabled.
            		formBlockList.setEnabled(formBlockList.getRowCount() > 0);
             		if (formBlockList.getRowCount() > 0) {
               			if (formBlockList.getSelectedRow() == -1) {
                 			formBlockList.getSelectionModel().setSelectionInterval(0, 0);
               			}
						formBlockList.requestFocus();
           	  		}
      	 }
   	 }
   }

  /**
   * Closing the window discards the wizard.
   */
  void NewOutputFrame_WindowClosing(WindowEvent event)
  {
	// Closing the window disposes it, as Cancel does.
	this.dispose();

  }

  public void dispose()
  {
    // Detaching the listener stops the caller's table from reaching this dialog after it closes.
    if (sourcePropertyList != null && sourceKeyListener != null) {
      sourcePropertyList.removeKeyListener(sourceKeyListener);
    }
    super.dispose();
  }

  /**
   * Modify needs a selection, Up an index above 0 and Down an index from 0 to size minus 2; for
   * example with 3 headers at index 2, Up is on and Down is off. Called with null after moves.
   */
  void columnHeaderList_valueChanged(ListSelectionEvent event)
  {
	// set the buttons correctly
    try {
      modifyBtn.setEnabled(columnHeaderList.getSelectedValue() != null);
      upBtn.setEnabled(columnHeaderList.getSelectedIndex() > 0);
      downBtn.setEnabled(columnHeaderList.getSelectedIndex() >= 0 &&
        columnHeaderList.getSelectedIndex() < (columnHeaderListModel.getSize() - 1));
    } catch (Exception ie) {
      // ignore this exception
    }
  }

  /**
   * A type change marks the outputs for reload and enables Next; Next gets focus briefly before
   * focus returns to the button.
   */
  void tableBtn_ItemStateChanged(ItemEvent event)
  {
    updateProperties = true;
    NewOutputWizard.getWizardController().setNextEnabled(true);
    NewOutputWizard.getNextButton().requestFocus();
	tableBtn.requestFocus();  
	  
  }

  /**
   * Same handling as the table button.
   */
  void listBoxBtn_ItemStateChanged(ItemEvent event)
  {
    updateProperties = true;
    NewOutputWizard.getWizardController().setNextEnabled(true);
    NewOutputWizard.getNextButton().requestFocus();
	listBoxBtn.requestFocus();  
	  
  }

  /**
   * Same handling as the table button.
   */
  void editBoxBtn_ItemStateChanged(ItemEvent event)
  {
    updateProperties = true;
    NewOutputWizard.getWizardController().setNextEnabled(true);
    NewOutputWizard.getNextButton().requestFocus();
	editBoxBtn.requestFocus();  
	  
  }

  /**
   * Same handling as the table button.
   */
  void textBtn_ItemStateChanged(ItemEvent event)
  {
    updateProperties = true;
    NewOutputWizard.getWizardController().setNextEnabled(true);
    NewOutputWizard.getNextButton().requestFocus();
	textBtn.requestFocus();  
  }

  void modifyBtn_ActionPerformed(ActionEvent event)
  {
	// Acts only when the button holds focus, so an action event arriving without focus is ignored.
	if (!modifyBtn.hasFocus())
      return;
    modifyColumnHeader();
	  	  
  }
  /**
   * Opens the modal rename dialog, then replaces the header at the same index with its result; a
   * header must be selected, and columnIndices is untouched since only the text changes.
   */
  void modifyColumnHeader() {
    EditColumnDlg popup = new EditColumnDlg();
    String oldValue = (String)columnHeaderList.getSelectedValue();
    int index = columnHeaderList.getSelectedIndex();

    popup.setHeader(oldValue);
    popup.setModal(true);
    popup.setVisible(true);
    columnHeaderListModel.removeElementAt(index);
    columnHeaderListModel.add(index, popup.getHeader());
    columnHeaderList.setSelectedIndex(index);
  }
  /**
   * For example headers [A,B,C] with C selected become [A,C,B] with index 1 selected, and
   * columnIndices entries 1 and 2 are swapped so doFinish binds properties in the new order.
   */
  void upBtn_ActionPerformed(ActionEvent event)
  {
	if (!upBtn.hasFocus())
      return;

    int index = columnHeaderList.getSelectedIndex();
    String replaced = (String)columnHeaderListModel.getElementAt(index - 1);
    String toAdd = (String)columnHeaderList.getSelectedValue();
    columnHeaderListModel.removeElementAt(index -1);
    columnHeaderListModel.add(index - 1, toAdd);
    columnHeaderListModel.removeElementAt(index);
    columnHeaderListModel.add(index, replaced);
    columnHeaderList.setSelectedIndex(index - 1);
    columnHeaderList.ensureIndexIsVisible(index - 1);
    int temp = columnIndices[index];
   	columnIndices[index] = columnIndices[index-1];
   	columnIndices[index - 1] = temp;
    columnHeaderList_valueChanged(null);
   	  	  
  }

  /**
   * For example headers [A,B,C] with A selected become [B,A,C] with index 1 selected, and
   * columnIndices entries 0 and 1 are swapped.
   */
  void downBtn_ActionPerformed(ActionEvent event)
  {
	if (!downBtn.hasFocus())
      return;

    int index = columnHeaderList.getSelectedIndex();
    String replaced = (String)columnHeaderListModel.getElementAt(index + 1);
    String toAdd = (String)columnHeaderList.getSelectedValue();
    columnHeaderListModel.removeElementAt(index +1);
    columnHeaderListModel.add(index + 1, toAdd);
    columnHeaderListModel.removeElementAt(index);
    columnHeaderListModel.add(index, replaced);
    columnHeaderList.setSelectedIndex(index + 1);
    columnHeaderList.ensureIndexIsVisible(index + 1);
    int temp = columnIndices[index];
    columnIndices[index] = columnIndices[index+1];
    columnIndices[index + 1] = temp;
    columnHeaderList_valueChanged(null);	  	  
  }

  /**
   * Index 5 is the existing-form list.
   */
  void existingFormBtn_ItemStateChanged(ItemEvent event)
  {
	NewOutputWizard.setNextPageIndex(5);
    NewOutputWizard.getNextButton().requestFocus();
	existingFormBtn.requestFocus();	  	  
  }

  /**
   * Index 6 is the new-form panel.
   */
  void newFormBtn_ItemStateChanged(ItemEvent event)
  {
	NewOutputWizard.setNextPageIndex(6);
    NewOutputWizard.getNextButton().requestFocus();
	newFormBtn.requestFocus();  
  }

  /**
   * After the modal add dialog, a bean with no outputs triggers a confirmation; OK opens the add
   * dialog again through recursion, and the first bean is still added to the page. The outputs
   * table is then rebuilt.
   */
  void addBeanBtn_ActionPerformed(ActionEvent event)
  {
	if (!addBeanBtn.hasFocus())
      return;
    AddObjectDlg addObject = new AddObjectDlg((Frame1)getParent(), project, scratchPage);
    addObject.setModal(true);
    addObject.setVisible(true);

    // grab the bean if one was selected and add to the page
    String className = addObject.getClassName();
    if (className != null) {
      IntegrationObject b = project.getBean(className);
      if (b != null) {
        Vector methods = b.getOutputs();
        Object [] args = { className };
        if ((methods != null) && (methods.size() == 0)) {
          int response = JOptionPane.showConfirmDialog(this, MessageFormat.format(newOutputFrameBundle.getString("String_msg___MessageFormat_format_2"), args),
            newOutputFrameBundle.getString("No_Outputs_1"), JOptionPane.OK_CANCEL_OPTION);
          if (response == JOptionPane.OK_OPTION) {
            addBeanBtn_ActionPerformed(event);
          }
        }
        scratchPage.addNewBeanToPage(b);
      }
	  }
    ((NewOutputWizardController)NewOutputWizard.getWizardController()).updatePropertyList();

  }

  // ##############################################################
  //                    end of event handlers
  // ##############################################################
  //                          helper classes
  // ##############################################################

  class SymWindow extends WindowAdapter
  {
    /**
     * Only closing events of this dialog are handled.
     */
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == NewOutputFrame.this)
        NewOutputFrame_WindowClosing(event);
    }

    public void windowActivated(WindowEvent event) {
      Object object = event.getSource();
      // The first activation enables setPageFocus; each activation moves focus to the current
      // panel's main control.
      if (object == NewOutputFrame.this) {
        initialized = true;
        setPageFocus();
      }
    }

  }

  /**
   * Internal Class.
   *
   */
  class SymItem implements ItemListener
  {
    /**
     * Routes item events to the matching handler by source component.
     */
    public void itemStateChanged(ItemEvent event)
    {
      Object object = event.getSource();
      if (object == tableBtn)
        tableBtn_ItemStateChanged(event);
      else if (object == listBoxBtn)
        listBoxBtn_ItemStateChanged(event);
      else if (object == editBoxBtn)
        editBoxBtn_ItemStateChanged(event);
      else if (object == textBtn)
        textBtn_ItemStateChanged(event);
      else if (object == existingFormBtn)
        existingFormBtn_ItemStateChanged(event);
      else if (object == newFormBtn)
        newFormBtn_ItemStateChanged(event);
    }
  }

class SymListSelection implements ListSelectionListener
{
  /**
   * Any header selection change refreshes the Modify, Up and Down buttons.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    columnHeaderList_valueChanged(e);
  }
}

/**
 * Static, so it keeps the frame reference explicitly.
 */
static class SymMouse extends MouseAdapter
{
  public void mouseClicked(MouseEvent event)
  {
    Object object = event.getSource();
    if (object == outer.columnHeaderList) {
      // Only double clicks on the header list open the rename dialog.
      if (event.getClickCount() == 2) {
        outer.modifyColumnHeader();
      }
    }
  }

  /**
   * get a handle on the main class so that we can access its member vars
   */
  private NewOutputFrame outer;
  SymMouse(NewOutputFrame p)
  {
    super();
    outer = p;
  }
}

/**
 * Routes action events by source to the frame's handlers.
 */
class SymAction implements ActionListener
{
  public void actionPerformed(ActionEvent event)
  {
    Object object = event.getSource();
    if (object == modifyBtn)
      modifyBtn_ActionPerformed(event);
    else if (object == upBtn)
      upBtn_ActionPerformed(event);
    else if (object == downBtn)
      downBtn_ActionPerformed(event);
    else if (object ==  addBeanBtn)
      addBeanBtn_ActionPerformed(event);
  }
}

/**
 * Static key listener keeping its own frame reference; the frame attaches several instances.
 */
static class SymKey extends KeyAdapter {
  public void keyPressed(KeyEvent event)
  {
    
    // Remember that Enter was pressed; it is handled on release.
	if(event.getKeyCode() == KeyEvent.VK_ENTER){
		outer.enterPressed = true;
	}
  }
  public void keyReleased(KeyEvent event)
  {
    Object object = event.getSource();
    
	// Tab from an empty outputs list moves focus to the add-bean button.
	if(event.getKeyCode() == KeyEvent.VK_TAB){

		if (object == outer.outputsList && outer.outputsList.getRowCount() == 0) {
			outer.addBeanBtn.requestFocus(); 
		}
	}
    
    //If user presses the "Enter" key, it will call next page.
    if(event.getKeyCode() == KeyEvent.VK_ENTER){

		// A release counts only after a matching press in this dialog, and clearing the flag makes
		// each press act once.
		if (outer.enterPressed) {
			outer.enterPressed = false;
		}else{
			return;
		}
	
		// Enter on a wizard button performs that button's action.
		if (object == outer.NewOutputWizard.getPreviousButton()) {
            outer.NewOutputWizard.goPrevious();
        } else if (object == outer.NewOutputWizard.getNextButton()) {
          	outer.NewOutputWizard.goNext();
        } else if (object == outer.NewOutputWizard.getFinishButton()) {
          	outer.NewOutputWizard.getWizardController().doFinish();
        } else if (object == outer.NewOutputWizard.getCancelButton()) {
          	outer.NewOutputWizard.getWizardController().doCancel();
        } else if (object == outer.NewOutputWizard.getHelpButton()) {
          	outer.helpManager.showHelp(true, outer.helpID);
		} else if (object == outer.columnHeaderList) {
			event.consume();
          	outer.modifyColumnHeader();
		} else if (object == outer.outputsList && outer.outputsList.getSelectedRow() != -1 ) {
			event.consume();
			outer.NewOutputWizard.goNext();	
		} else {
			// Enter on any component of exactly the JButton class, such as Modify, Up, Down or
			// add-bean, is left to that button.
			if (object.getClass() == outer.addBeanBtn.getClass() ) {
       	     	// do nothing
       	 	} else {
       	     	// Elsewhere Enter goes to the next panel when Next is enabled, otherwise it
       	     	// finishes when Finish is enabled.
       	     	if ( outer.NewOutputWizard.getWizardController().isNextEnabled() ==true) {
					event.consume();
            		outer.NewOutputWizard.goNext();	// call next page
		    	} else {
		    		if ( outer.NewOutputWizard.getWizardController().isFinishEnabled() ==true){
		    		event.consume();
          			outer.NewOutputWizard.getWizardController().doFinish();
            	    }
            	}
			}
		}
	}
    // F1 shows help
    else if (event.getKeyCode() == KeyEvent.VK_F1)
    {
	  // F1 shows the current panel's help topic.
	  outer.helpManager.showHelp(true, outer.helpID);	  
    }

	// space bar in the outputs list: log the editing row
	else if ( event.getKeyCode() == KeyEvent.VK_SPACE
		&& object == outer.outputsList )
	{
		// Logs the row being edited, which is -1 when no cell is being edited.
		int selectedRow = outer.outputsList.getEditingRow();
		System.out.println("Editing row " + selectedRow);
	}
  }

  /**
   * get a handle on the main class so that we can access its member vars
   */
  private NewOutputFrame outer;
  SymKey(NewOutputFrame p)
  {
    super();
    outer = p;
  }
}

  /**
   * this class updates the Next or Finish button as the user types a ControlName in the wizard
   */
  class TextListener implements DocumentListener
  {

    /**
     * @see DocumentListener
     */
    public void insertUpdate(DocumentEvent e)
    {
      update(e);
    }

    /**
     * @see DocumentListener
     */
    public void removeUpdate(DocumentEvent e)
    {
      update(e);
    }

    /**
     * @see DocumentListener
     */
    public void changedUpdate(DocumentEvent e)
    {
      update(e);
    }

    /**
     * Any edit to the label enables Finish for a text area, whose label panel is its last, and
     * Next for the other types.
     */
    private void update(DocumentEvent e)
    {
      if (Group1.getSelection() == textBtn.getModel()) {
        NewOutputWizard.setFinishEnabled(true);
      } else {
        NewOutputWizard.setNextEnabled(true);
      }
    }
  }

  class FormBlockListSelection
    implements javax.swing.event.ListSelectionListener {
    /**
     * Finish follows whether a form row is selected.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
      if (formBlockList.getSelectedRow() != -1) {
        NewOutputWizard.setFinishEnabled(true);
      } else {
        NewOutputWizard.setFinishEnabled(false);
      }
    }
  }

  /**
   * Keeps the outputs list selection consistent with the kind of the selected properties
   */
  class OutputsListSelection
    implements javax.swing.event.ListSelectionListener {

    /**
     * Runs on settled events only: several rows stay selected while all are multivalued, and the
     * first single-valued row in ascending order becomes the only selection, for example rows 1
     * and 3 multi with row 4 single leave just row 4.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
        // Any settled selection change makes the header panel rebuild its list.
        updateColumns = true;
        int firstSelected = outputsList.getSelectedRow();
        int [] rowsSelected = outputsList.getSelectedRows();

        boolean enabled = (outputsList.getRowCount() > 0) && (outputsList.getSelectedRowCount() > 0);
        NewOutputWizard.setNextEnabled(enabled);

        // Set the selection mode based upon what is selected.
        boolean selectionAcceptable = true;
        // The listener is removed so that the reselection below does not call this method again.
        outputsList.getSelectionModel().removeListSelectionListener(this);
        for (int i = 0; i < rowsSelected.length &&
                        selectionAcceptable == true; i++) {
          try {
            if (((String)outputsList.getValueAt(rowsSelected[i], 1))
                    .equals(newOutputFrameBundle.getString("outputList_valueAt"))) {
              // Multi-valued property can be part of a selection
              outputsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            } else {
              // Single-valued property gets priority in selection. All others
              // are deselected.
              outputsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
              selectionAcceptable = false;
              firstSelected = rowsSelected[i];
            }
          } catch (Exception exc) {
            // A failed row check is logged and the loop goes on with the next row.
            StudioRAS.exception(this, newOutputFrameBundle.getString("Multiple"), exc);
          }
        }

        // At this point, the selection model contains a selection which now
        // matches the implied selection mode.
        outputsList.getSelectionModel().setValueIsAdjusting(false);
        // For an accepted selection each row is added back under multiple-selection mode.
        if (selectionAcceptable) {
          // need to select each row again
          for (int i = 0; i < rowsSelected.length; i++) {
            outputsList.getSelectionModel().addSelectionInterval(rowsSelected[i], rowsSelected[i]);
          }
        } else {
          // The single-valued row becomes the only selection.
          outputsList.setRowSelectionInterval(firstSelected, firstSelected);
        }

        // Column 0 is selected for the whole row, and the listener is then restored.
        outputsList.setColumnSelectionInterval(0,0);
        outputsList.getSelectionModel().addListSelectionListener(this);
      }
    }
  }

  // ##############################################################
  //          swing stuff & variables (LAFless)
  // ##############################################################

  Wizard             NewOutputWizard     = new Wizard();
  /**
   * Panels are added to the wizard in order, so indices 0 to 6 mean type, label, properties,
   * column headers, form choice, existing form and new form.
   */
  HpWizardPage       NewOutputPage1      = new HpWizardPage();
  JWrappingLabel        description1        = new JWrappingLabel();
  JRadioButton       tableBtn            = new JRadioButton();
  /**
   * Holds the four type buttons; the code compares its selection by button model throughout.
   */
  ButtonGroup        Group1              = new ButtonGroup();
  JRadioButton       listBoxBtn          = new JRadioButton();
  JRadioButton       editBoxBtn          = new JRadioButton();
  JRadioButton       textBtn             = new JRadioButton();
  HpWizardPage       NewOutputPage2      = new HpWizardPage();
  JWrappingLabel        description3        = new JWrappingLabel();
  JTextField         label               = new JTextField();
  JTextField         variable            = new JTextField();
  JWrappingLabel        varLbl              = new JWrappingLabel();
  HpWizardPage       NewOutputPage3      = new HpWizardPage();
  JWrappingLabel        description4        = new JWrappingLabel();
  /**
   * Three columns filled by updatePropertyList: method name, single or multi text, bean class
   * name.
   */
  WBTableModel       outputsModel        = new WBTableModel();
  JTable             outputsList         = new JTable(outputsModel);
  JScrollPane        outputsScrollPane   = new JScrollPane(outputsList);
  JButton            addBeanBtn          = new JButton();
  HpWizardPage       NewOutputPage4      = new HpWizardPage();
  JWrappingLabel        description2        = new JWrappingLabel();
  /**
   * Header texts edited on the column-header panel and copied in order into a table control by
   * doFinish.
   */
  DefaultListModel   columnHeaderListModel = new DefaultListModel();
  JList              columnHeaderList    = new JList(columnHeaderListModel);
  javax.swing.JScrollPane columnHeaderListPane = new javax.swing.JScrollPane(columnHeaderList);
  JButton            modifyBtn           = new JButton();
  JButton            upBtn               = new JButton();
  JButton            downBtn             = new JButton();
  HpWizardPage       NewOutputPage5      = new HpWizardPage();
  JWrappingLabel        description5        = new JWrappingLabel();
  JRadioButton       existingFormBtn     = new JRadioButton();
  /**
   * Holds the existing-form and new-form buttons; its selection decides where a list box or edit
   * box goes.
   */
  ButtonGroup        Group2              = new ButtonGroup();
  JRadioButton       newFormBtn          = new JRadioButton();


  HpWizardPage       NewOutputPage6      = new HpWizardPage();
  JWrappingLabel        description6        = new JWrappingLabel();
  /**
   * Rows pair a form button with its destination, filled once by preparePage.
   */
  WBTableModel       formBlockModel      = new WBTableModel();
  JTable             formBlockList       = new JTable(formBlockModel);

  JScrollPane formBlockListPane = new JScrollPane(formBlockList);
  HpWizardPage       NewOutputPage7      = new HpWizardPage();
  JWrappingLabel        description7        = new JWrappingLabel();
  /**
   * Editable list of the other project pages, used as the new form's destination.
   */
  JComboBox          destinationList     = new JComboBox();
  BevelBorder        bevelBorder1        = new BevelBorder(BevelBorder.LOWERED);
  JLabel             submitButtonNameLbl = new JLabel();
  JTextField         submitButtonName    = new JTextField();
  JWrappingLabel        destinationLbl      = new JWrappingLabel();
  /**
   * Added to the property panel only when pageModel is false; when selected, doFinish prepends a
   * bean call per distinct bean.
   */
  JCheckBox		  refreshBeanBtn	  = new JCheckBox();
   //}}

   String helpID;


  /**
   * Loaded once for the class; all wizard text, including the single and multi markers compared in
   * the tables, comes from this bundle.
   */
  static ResourceBundle newOutputFrameBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
