/*
 * A modal Swing dialog that runs a ten-page wizard to choose where one input of an integration
 * object on the current page gets its value. The value can come from a control in a new or
 * existing form, from an input already on another page, or from a single-valued output of another
 * object. The nested controller's preparePage runs as each page is about to be shown; it fills
 * that page's tables from the project and sets which of Back, Next and Finish are on and which
 * page Next leads to. Listeners on radio buttons, tables, text fields and keys adjust the same
 * states as the user acts, all through the dialog's package-visible fields. The constructor's
 * arguments pick the first page, and doFinish writes the choice into the project's pages, records
 * a source description for the getters, redraws the main frame's page tree and disposes the
 * dialog.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.symantec.itools.beans.EventBroadcaster;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

/**
 * Every widget of the wizard is a package-visible field, so the nested controller and the
 * listeners read and change them directly. The dialog is its own focus listener only so it can
 * send focus back to the page-name field after a failed validation.
 */
public class NewInputFrame extends JDialog implements FocusListener {
	/**
	 * Page being edited: its objects supply the inputs listed on the first page, and its name,
	 * forms and in-line insert state are read throughout the wizard.
	 */
	HIPage scratchPage;
	Frame1 mainFrame;
	HIProject project;
	/**
	 * One of NONE, RADIO, CHECK_BOX, LIST_BOX or EDIT_BOX; any value but NONE starts the wizard at
	 * the form page and fixes which control page follows the form pages.
	 */
	int preselectedControl;
	/**
	 * Object and input preset by the caller; when null, doFinish takes them from columns 1 and 0
	 * of the selected input row.
	 */
	String inputBean;
	/**
	 * When non-null the wizard starts on the source page, and Back is disabled there because there
	 * is no input page before it.
	 */
	String inputProperty;
	/**
	 * Created in the constructor and only handed out by getEventHandler.
	 */
	EventBroadcaster eventHandler;
	/**
	 * These four are filled by doFinish or doControl and read back through the getters, which turn
	 * null into an empty string.
	 */
	String inputSource;
	String inputSourcePage;
	String labelUsed;
	String controlUsed;
	
	/**
	 * Overrides the hooks of the wizard's controller base class; each hook identifies the page by
	 * comparing the component it gets with the dialog's NewInputPage fields, then calls the base
	 * implementation.
	 */
	static class NewInputWizardController
		extends SimpleWizardController
	{
		private NewInputFrame frame;
		
		Wizard myWizard;
		/**
		 * True when the chosen input may differ from the one the source tables were built for;
		 * preparePage rebuilds those tables on the source page only while this is set, then clears
		 * it.
		 */
		boolean inputChanged;
		/**
		 * Set during a rebuild when the scratch page has no parent pages; every other project page
		 * is then offered as a source and no outputs from other pages are listed.
		 */
		boolean noParents;
	    /**
	     * Dialog whose title changes as the control page is shown and left.
	     */
	    JDialog owner;

		public NewInputWizardController(NewInputFrame frame, JDialog aFrame, Wizard theWiz)
		{
			// constructor
			super(theWiz);
			this.frame = frame;
			myWizard = theWiz;
			owner = aFrame;
			// With a preset object the input table may have no selection to trigger a rebuild, so
			// this forces the source page to build its tables on its first display.
			if (frame.inputBean != null) {
				inputChanged = true;
			}
		}
		
		/**
		 * Stops the wizard leaving the new-form page when the page-name field fails
		 * HIProject.isValidPageName, except when the int argument is 3 or 4. The error goes to a
		 * dialog over the main frame, and errorFound is raised so focusGained puts the caret back
		 * in the field.
		 */
		public boolean validatePage(Component p, Component p1, int i)
		{
			if((JPanel)p == frame.NewInputPage10){
				if(i!=3 && i!=4){
					if(!HIProject.isValidPageName(frame.pageNameEdit.getText())){
						Object[] options = { newInputFrameBundle.getString("OKBtn_text") };

					    JOptionPane.showOptionDialog(
							frame.mainFrame,
			               newInputFrameBundle.getString("Page_Name_Error_Text"),
				           newInputFrameBundle.getString("Page_Name_Error"),
			                  JOptionPane.DEFAULT_OPTION,
			                  JOptionPane.ERROR_MESSAGE,
					          null,
					          options,
			                  options[0]
							    );
						// Read by focusGained the next time Next or Finish gains focus.
						frame.errorFound = true;
						return false;
					}
				}
			}
			
			return true;
		}
		
		/**
		 * On leaving the control page, the dialog title gets a dash and the chosen control's text
		 * appended; preparePage for pages 5 and 10 sets the title back from the bundle, so the
		 * suffix does not pile up.
		 */
		public void pageHidden(Component p)
		{
			if((JPanel)p == frame.NewInputPage5){  // control selection
				String newTitle = newInputFrameBundle.getString("NewInputFrame_title_1");
				if(frame.Group2.getSelection() == frame.radioBtn.getModel())
					newTitle = newTitle + " - " + newInputFrameBundle.getString("radioBtn_text");
				else if(frame.Group2.getSelection() == frame.listBoxBtn.getModel())
					newTitle = newTitle + " - " + newInputFrameBundle.getString("listBoxBtn_text");
				else if(frame.Group2.getSelection() == frame.checkBoxBtn.getModel())
					newTitle = newTitle + " - " + newInputFrameBundle.getString("checkBoxBtn_text");
				else if(frame.Group2.getSelection() == frame.editBoxBtn.getModel())
					newTitle = newTitle + " - " + newInputFrameBundle.getString("editBoxBtn_text");
				
				owner.setTitle(newTitle);
			}
			
			super.pageHidden(p);
		}
		
		/**
		 * Prepares the page about to be shown: records currentPage and the help topic, turns Back,
		 * Next and Finish on or off for that page, fills its tables where needed and chooses the
		 * page Next leads to.
		 */
		public void preparePage(Component p, int i)
		{
			JPanel thePanel = (JPanel)p;
			// Separate running row counters for the existing-field, output and form tables, since
			// each table collects rows from several pages in one pass.
			int row = 0;
			int outRow = 0;
			int row1 = 0;
			HIPage page;
			
			if (thePanel == frame.NewInputPage1) {  // initial screen
				// the new field
				frame.currentPage=1;
				frame.helpID = "hlp_insert_input_wizard_IOinput";
				frame.NewInputPage1.setVisible(true);
				// The input page has nothing before it and cannot finish; Next needs a selected
				// input.
				setPreviousEnabled(false);
				setFinishEnabled(false);
				if(frame.inputList.getSelectedRow() != -1){
					setNextEnabled(true);
				}
				else{
					setNextEnabled(false);
				}
			}
			else if (thePanel == frame.NewInputPage2) {
				// select source of input
				frame.currentPage = 2;
				frame.helpID = "hlp_insert_input_wizard_isource";
				setFinishEnabled(false);
				setPreviousEnabled(frame.inputProperty == null);
				
				if(inputChanged){
					
					// Headings are added only when a model has none, so headings set in the
					// constructor are kept.
					if(frame.outputModel.getColumnCount() == 0){
						frame.outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumni_3"));
						frame.outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumn_4"));
						frame.outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumn_5"));
					}
					if(frame.existingFieldModel.getColumnCount() == 0){
						frame.existingFieldModel.addColumn(newInputFrameBundle.getString("existingFieldModel_addColumn_2"));
						frame.existingFieldModel.addColumn(newInputFrameBundle.getString("existingFieldModel_addColumn_3"));
					}
					if(frame.formBlockModel.getColumnCount() == 0){  // form block list
						frame.formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_3"));
						frame.formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_4"));
						frame.formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_2"));
					}
					
					frame.newPageBtn.setEnabled(true);
					// Cleared before the rebuild, so the tables are rebuilt again only after the
					// input selection changes.
					inputChanged = false;
					Vector parents = new Vector();
					String parPage[];
					int kk, ll;
					
					// Collects the pages above the scratch page in the hierarchy. When there are
					// none, every project page except the scratch page becomes a candidate source
					// (noParents), and parent-page outputs are then skipped in the page loop below.
					frame.project.getAllParentPages(frame.scratchPage.getName(), parents); // hierarchy
				
					parPage = new String[frame.project.getPages().size()];
			    	if (parents.size() == 0) {
			    		noParents = true;
			        	Vector vv = frame.project.getPages();
			        
			        	Vector b = new Vector();
			        
			        	// This list includes the scratch page itself; the name check in the page
			        	// loop below filters it out.
			        	for (int i1=0; i1<vv.size(); i1++) {
			        		b.addElement(((HIPage)vv.elementAt(i1)).getName());
			        	}
			        	b.copyInto(parPage);
			    	}
			    	else {
			    		noParents = false;
			        	parPage = new String[parents.size()];
			        	for (int j1 = 0; j1 < parents.size(); j1++) {
			        		parPage[j1] = ((HIPage)parents.elementAt(j1)).getName();
			        	}
			    	}
					boolean objInheriting;
					boolean inputs = false;
					boolean outputs = false;
					frame.outputList.removeAll();
					String beanName;
					// The input's object comes from the caller when preset, otherwise from column
					// 1 of the selected input row.
					if(frame.inputBean == null)
						beanName = (String)frame.inputList.getValueAt(frame.inputList.getSelectedRow(), 1);
					else
						beanName = frame.inputBean;
					IntegrationObject obj = frame.project.getBean(beanName);
					// All source tables and the page combo are emptied first, so a rebuild never
					// mixes rows from an earlier input.
					frame.formBlockModel.setNumRows(0);
					frame.existingFieldModel.setNumRows(0);
					frame.outputModel.setNumRows(0);
					frame.existingPageList.removeAllItems();
				
					int pg;  
			    	for (pg = 0; pg < parPage.length; pg++) {
			    		page = frame.project.getPage(parPage[pg]);
			        
			    		if (page != null) {
		        			// Only pages whose chain verifyChain accepts for this object
		        			// contribute forms, input fields, page-combo entries and outputs.
		        			objInheriting = frame.project.verifyChain(page, obj, false);
			        	
			        		// A page qualifies for forms and fields when it is a parent of the
			        		// scratch page, or, when there are no parents at all, when it is any
			        		// page other than the scratch page.
			        		if( (page.isParentOf(frame.scratchPage.getName()) && !noParents) || 
				        		(!page.getName().equals(frame.scratchPage.getName()) && noParents) ){
					        	if(objInheriting){
					        		String formBlockPages[] = page.getFormButtonsOnPage();
					        		String formDestinations[] = page.getFormDestinationsOnPage();
					        		for(int i1 = 0; i1 < formBlockPages.length; i1++){
					        			// The form table grows one row at a time; e.g. two forms
					        			// on the first page and one on the second fill rows 0 to
					        			// 2, each with page name, button name and destination.
					        			if(frame.formBlockModel.getRowCount() < (row1+1))
					        				frame.formBlockModel.setNumRows(row1+1);
					        			frame.formBlockList.setValueAt(parPage[pg], row1, 0);
					        			frame.formBlockList.setValueAt(formBlockPages[i1], row1, 1);
										frame.formBlockList.setValueAt(formDestinations[i1], row1++, 2);
									}
								}
								frame.formBlockList.setEnabled(frame.formBlockList.getRowCount() > 0);
					        
								String[] nam = page.getInputsOnPage();
								if(nam.length > 0 && objInheriting){
									inputs = true;
				        	
									// The table grows by the page's whole input count at once;
									// e.g. with row at 2 and three inputs it is set to five rows,
									// filled at rows 2, 3 and 4 with input name and page name.
									frame.existingFieldModel.setNumRows(row + nam.length);
									for(int i1 = 0; i1 < nam.length; i1++){
										frame.existingFieldList.setValueAt(nam[i1], row, 0);
										frame.existingFieldList.setValueAt(parPage[pg], row++, 1);
									}
								}
								frame.existingFieldList.setEnabled(frame.existingFieldList.getRowCount() > 0);
					        
				        		// The page becomes a choice in the new-form page's combo of
				        		// existing pages to put the form on.
				        		try{
				        			if( objInheriting )
				        				frame.existingPageList.addItem(parPage[pg]);
				            	
				        		}
				        		catch (Exception e) {
				        			StudioRAS.exception(this, "preparePage", e);
				        		}
			        		}
			        	
			        		// Outputs of objects on other pages are listed only when parents
			        		// exist; with noParents this block is skipped for every page.
			        		if( !noParents && objInheriting ) {
			        			String v1[] = page.getBeanList();
				        
			        			for (kk = 0; kk < v1.length; kk++) {
			        				IntegrationObject outObj = frame.project.getBean(v1[kk]);
			        				if (outObj != null) {
			        					String v[] = outObj.getOutputArray();
			        					for (ll = 0; ll < v.length; ll++) {
			        						// Multivalued outputs are skipped, so each listed row
			        						// is a single value that can feed the input.
			        						if (!outObj.isMethodMultivalued(v[ll])) {
			        							outputs = true;
				        					
			        							// Columns are output name, object name and page
			        							// name, the layout doFinish reads back.
			        							frame.outputModel.setNumRows(outRow + 1);
			        							frame.outputList.setValueAt(v[ll], outRow, 0);
			        							frame.outputList.setValueAt(v1[kk], outRow, 1);
			        							frame.outputList.setValueAt(page.getName(), outRow++, 2);
			        						}
			        					}
			        				}
			        			}
			        			frame.outputList.setEnabled(frame.outputList.getRowCount() > 0);
			        		}
					    }
				    }
			        
				    // Outputs of objects on the scratch page itself are offered when
				    // verifyChainOnPage accepts the object there.
				    boolean putOnScratch = frame.project.verifyChainOnPage(frame.scratchPage, obj);
			        
				    if (putOnScratch) {
			    		String[] v1 = frame.scratchPage.getBeanList();
			    		boolean found = false;
			    		// The scan stops at the input's own object, so only objects listed before
			    		// it contribute; e.g. with objects X, Y, Z and the input on Y, only X's
			    		// single-valued outputs are added.
			    		for (kk = 0; (kk < v1.length) && (!found); kk++) {
			    			if (beanName.equals(v1[kk])) {
			    				found = true;
			    			}
			    			else {
			    				IntegrationObject outObj = frame.project.getBean(v1[kk]);
			    				if (outObj != null) {
			    					String v[] = outObj.getOutputArray();
			    					for (ll = 0; ll < v.length; ll++) {
			    						if (!outObj.isMethodMultivalued(v[ll])) {
			    							outputs = true;
				        					
			    							frame.outputModel.setNumRows(outRow + 1);
			    							frame.outputList.setValueAt(v[ll], outRow, 0);
			        						frame.outputList.setValueAt(v1[kk], outRow, 1);
			    							frame.outputList.setValueAt(frame.scratchPage.getName(), outRow++, 2);
			    						}
			    					}
			    				}
			    				frame.outputList.setEnabled(frame.outputList.getRowCount() > 0);
				        	
			    			}
			    		}
					
				    }
				
				
					// The existing-field and object-output choices are enabled only when this
					// rebuild found rows for them.
					if( frame.existingPageBtn.isEnabled() != inputs)
						frame.existingPageBtn.setEnabled(inputs);
					if( frame.ioBeanBtn.isEnabled() != outputs)
						frame.ioBeanBtn.setEnabled(outputs);
				
					// On a rebuild the choice is reset to the first enabled option, in the order
					// new page, existing field, object output, and Next is routed to that option's
					// page.
					if(frame.newPageBtn.isEnabled()){
						setNextPage(frame.NewInputPage8);
						frame.Group1.setSelected(frame.newPageBtn.getModel(), true);
					}
					else if(frame.existingPageBtn.isEnabled()){
						setNextPage(frame.NewInputPage4);
						frame.Group1.setSelected(frame.existingPageBtn.getModel(), true);
					}
					else {
						frame.Group1.setSelected(frame.ioBeanBtn.getModel(), true);
						setNextPage(frame.NewInputPage3);
					}
					setNextEnabled(true);
				}
				// Runs on every visit: after a rebuild it repeats the route just set, otherwise it
				// follows the user's earlier choice, so coming back here keeps the same branch.
				if( frame.Group1.getSelection() == frame.newPageBtn.getModel()){
					setNextPage(frame.NewInputPage8);
				}
				else if( frame.Group1.getSelection() == frame.existingPageBtn.getModel()){

					setNextPage(frame.NewInputPage4);
				}
				else if( frame.Group1.getSelection() == frame.ioBeanBtn.getModel()){
					setNextPage(frame.NewInputPage3);
				}
			}
			else if (thePanel == frame.NewInputPage3) {  // where to get value
				frame.currentPage = 3;
				frame.helpID = "hlp_insert_input_wizard_IOosource";
				frame.NewInputPage3.setVisible(true);
				// Pages 3 and 4 end the wizard: Next stays off and Finish needs a selected row.
				setNextEnabled(false);
				setPreviousEnabled(true);
				if(frame.outputList.getSelectedRow() != -1){
					setFinishEnabled(true);
				}
				else{
					setFinishEnabled(false);
				}
			}
			else if (thePanel == frame.NewInputPage4) {  // where to get value
				frame.currentPage = 4;
				frame.helpID = "hlp_insert_input_wizard_einput";
				frame.NewInputPage4.setVisible(true);
				setNextEnabled(false);
				setPreviousEnabled(true);
				if(frame.existingFieldList.getSelectedRow() != -1){
					setFinishEnabled(true);
				}
				else{
					setFinishEnabled(false);
				}
			}
			else if (thePanel == frame.NewInputPage5) {  // control selection
				frame.currentPage = 5;
				owner.setTitle(newInputFrameBundle.getString("NewInputFrame_title"));
				frame.helpID = "hlp_insert_input_wizard_input_control";
				frame.NewInputPage5.setVisible(true);
				setFinishEnabled(false);
				setPreviousEnabled(true);
				// With no control chosen yet the edit box is the default.
				if(frame.Group2.getSelection() == null)
					frame.Group2.setSelected(frame.editBoxBtn.getModel(), true);
				// Radio buttons and list boxes need a list of labels, so they go through page 6;
				// check and edit boxes go straight to page 7.
				if(frame.Group2.getSelection() == frame.radioBtn.getModel() || frame.Group2.getSelection() == frame.listBoxBtn.getModel()) {
					setNextEnabled(true);
					setNextPage(frame.NewInputPage6);
				}
				else {
					setNextPage(frame.NewInputPage7);
					setNextEnabled(true);
				}
			}
			else if (thePanel == frame.NewInputPage6) {  // list labels
				frame.currentPage = 6;
				frame.NewInputPage6.setVisible(true);
				setFinishEnabled(false);
				frame.helpID = "hlp_insert_input_wizard_list_labels";
				try{
					// One label table serves both controls; only the first column's heading and
					// the description text change with the control.
					if(frame.Group2.getSelection() == frame.radioBtn.getModel()){
					Object[] columnNames = {
						newInputFrameBundle.getString("Labels"),
						newInputFrameBundle.getString("Object___columns____newInputFrameBundle_getString")
					};
					frame.labelModel.setColumnIdentifiers(columnNames);
					frame.description6.setText(newInputFrameBundle.getString("description6_text_3"));
						
				}
					else if(frame.Group2.getSelection() == frame.listBoxBtn.getModel()){
					Object[] columnNames = {
						newInputFrameBundle.getString("Labels_1"),
						newInputFrameBundle.getString("Object___columns____newInputFrameBundle_getString")
					};
					frame.labelModel.setColumnIdentifiers(columnNames);
					frame.description6.setText(newInputFrameBundle.getString("description6_text_4"));
						
					}
				}
				catch (Exception e) {
					StudioRAS.exception(this, "preparePage", e);
				}
			
				if(frame.preselectedControl != -1)
					setPreviousEnabled(false);
				else
					setPreviousEnabled(true);
			
				// Edit works on exactly one selected row and Remove on one or more, and Next needs
				// at least one label; LabelListSelection applies the same rules as the selection
				// changes.
				if(frame.labelList.getSelectedRows().length == 0){
					frame.editBtn.setEnabled(false);
					frame.removeBtn.setEnabled(false);
				}
				else if(frame.labelList.getSelectedRows().length == 1){
					frame.editBtn.setEnabled(true);
					frame.removeBtn.setEnabled(true);
				}
				else{
					frame.editBtn.setEnabled(false);
					frame.removeBtn.setEnabled(true);
				}
				if(frame.labelList.getRowCount() > 0){
					setNextEnabled(true);
				}
				else{
					setNextEnabled(false);
				}
			}
			else if (thePanel == frame.NewInputPage7) {  // input label
				frame.currentPage = 7;
				frame.helpID = "hlp_insert_input_wizard_input_label";
				frame.NewInputPage7.setVisible(true);
				setPreviousEnabled(true);
				// In the normal flow the variable name is derived from the chosen input and
				// locked; from the menu or with a preset control the field keeps its default text
				// and stays editable.
				if(frame.preselectedControl == -1 && !frame.pageModel){
					String fieldName;
					if(frame.inputProperty != null)
						fieldName = new String(frame.inputProperty);
					else
						fieldName = new String((String)frame.inputList.getValueAt(frame.inputList.getSelectedRow(), 0));
					IntegrationObject obj;
					if(frame.inputBean != null)
						obj = frame.project.getBean(frame.inputBean);
					else
						obj = frame.project.getBean((String)frame.inputList.getValueAt(frame.inputList.getSelectedRow(), 1));
					String varName = null;
					if(obj != null)
						varName = obj.getInputProperty(fieldName);
					// Without a name from the object, the first three characters of the field name
					// are dropped, e.g. "abcTotal" gives "Total".
					if(varName == null)
						varName = fieldName.substring(3);
					frame.variable.setText(varName);
					frame.variable.setEnabled(false);
				}
				// The check-box value field is shown only for a check box, whether preset
				// (CHECK_BOX is 1) or chosen on page 5.
				frame.checkValLbl.setVisible(frame.preselectedControl == 1 || frame.Group2.getSelection() == frame.checkBoxBtn.getModel());
				frame.checkBoxValue.setVisible(frame.preselectedControl == 1 || frame.Group2.getSelection() == frame.checkBoxBtn.getModel());
				// This page always ends the wizard: Finish is on and Next off.
				setNextEnabled(false);
				setFinishEnabled(true);
			}
			else if (thePanel == frame.NewInputPage8) {  // existing or new form
				frame.currentPage = 8;
				frame.helpID = "hlp_insert_input_wizard_form";
				frame.NewInputPage8.setVisible(true);
				setFinishEnabled(false);
				setNextEnabled(true);
				if(frame.preselectedControl != -1)
					setPreviousEnabled(false);
				else
					setPreviousEnabled(true);
			
				// The existing-form option is turned off when there is no form to use, counting
				// the scratch page's own forms for a preset control and otherwise the form table
				// filled on the source page; the new-form option is then selected.
				if( (frame.preselectedControl != -1 && frame.scratchPage.getFormDestinationsOnPage().length == 0) ||
					(frame.preselectedControl == -1 && frame.formBlockList.getRowCount() == 0) ){
					frame.existingFormBtn.setEnabled(false);
					frame.Group3.setSelected(frame.newFormBtn.getModel(), true);
				}
				else if(frame.Group3.getSelection() == null){
					frame.Group3.setSelected(frame.existingFormBtn.getModel(), true);
				// disable new form button if in-line positioning set.
					if(frame.scratchPage != null && frame.scratchPage.isInsertPositionSet()){
						frame.newFormBtn.setEnabled(false);
					}
				}
				if(frame.Group3.getSelection() == frame.existingFormBtn.getModel()){
					setNextPage(frame.NewInputPage9);
				}
				else{
					setNextPage(frame.NewInputPage10);
				}
			}
			else if (thePanel == frame.NewInputPage9) {  // select existing form
				frame.currentPage = 9;
				frame.helpID = "hlp_insert_input_wizard_eform";
				frame.NewInputPage9.setVisible(true);
				setNextEnabled(false);
				setPreviousEnabled(true);
				// An empty form table is filled from the scratch page's own forms; a form with no
				// button name is shown with a text from the bundle instead.
				if(frame.formBlockList.getRowCount() == 0){
					String formBlockPages[] = frame.scratchPage.getFormButtonsOnPage();
					String formDestinations[] = frame.scratchPage.getFormDestinationsOnPage();
					frame.formBlockModel.setNumRows(formBlockPages.length);
					for(int i1 = 0; i1 < formBlockPages.length; i1++){
						frame.formBlockList.setValueAt(frame.scratchPage.getName(), i1, 0);
						if(formBlockPages[i1] == null)
							frame.formBlockList.setValueAt(newInputFrameBundle.getString("formBlockList_valueAt"), i1, 1);
						else
							frame.formBlockList.setValueAt(formBlockPages[i1], i1, 1);
						frame.formBlockList.setValueAt(formDestinations[i1], i1, 2);
					}
				}
			
				frame.formBlockList.setEnabled(frame.formBlockList.getRowCount() > 0);
			
				// Next was turned off at the start of this case and comes on only when a form row
				// is already selected; FormBlockListSelection handles later selection changes.
				if(frame.formBlockList.getSelectedRow() != -1){
					setNextEnabled(true);
				}
			
				// After the form is chosen, a preset control skips the control page: radio and
				// list box go to the labels, check and edit box to the field label; without a
				// preset the control page comes next.
				if( (frame.preselectedControl == RADIO) ||
				    (frame.preselectedControl == LIST_BOX) ){
					setNextPage(frame.NewInputPage6);
				}
				else if( (frame.preselectedControl == CHECK_BOX) ||
						 (frame.preselectedControl == EDIT_BOX) ) {
					setNextPage(frame.NewInputPage7);
				}
				else{
					setNextPage(frame.NewInputPage5);
				}
			
			}
			else if(thePanel == frame.NewInputPage10){  // new form
				frame.currentPage = 10;
				owner.setTitle(newInputFrameBundle.getString("NewInputFrame_title"));
				frame.helpID = "hlp_insert_input_wizard_nform";
			
				frame.NewInputPage10.setVisible(true);
				setNextEnabled(false);
			
				// Same routing as after choosing an existing form.
				if( (frame.preselectedControl == RADIO) ||
				    (frame.preselectedControl == LIST_BOX) ){
					setNextPage(frame.NewInputPage6);
				}
				else if((frame.preselectedControl == CHECK_BOX) || 
						(frame.preselectedControl == EDIT_BOX)){
					setNextPage(frame.NewInputPage7);
				}
				else{
					setNextPage(frame.NewInputPage5);
				}
			
				setFinishEnabled(false);
				setPreviousEnabled(true);
				// Only the widget for the selected page option is editable.
				frame.pageNameEdit.setEnabled(frame.Group4.getSelection() == frame.newFormPageBtn.getModel());
				frame.existingPageList.setEnabled(frame.Group4.getSelection() == frame.existingFormPageBtn.getModel());
				// In the normal flow the new form submits to the scratch page, so that page is the
				// only, locked destination, while the form may go on any page the source page
				// collected.
				if(frame.preselectedControl == -1 && !frame.pageModel){
					// put current page in destination combo box
					frame.destinationList.removeAllItems();
					frame.destinationList.addItem(frame.scratchPage.getName());
					frame.destinationList.setEnabled(false);
					// A non-empty page combo with nothing selected selects its first entry, so the
					// existing-page option is usable at once.
					if((String)frame.existingPageList.getSelectedItem() == null && frame.existingPageList.getItemCount() > 0){
						try{
							frame.existingPageList.setSelectedIndex(0);
						}
						catch (Exception e) {
							StudioRAS.exception(this, "preparePage", e);
						}
					}
				}
				else{  // existing form page
					// From the menu or with a preset control the form always goes on the scratch
					// page: the page options are locked to it and the user picks only the
					// destination.
					try{
						frame.existingPageList.removeAllItems();
						frame.existingPageList.addItem(frame.scratchPage.getName());
						frame.existingPageList.setSelectedIndex(0);
						frame.existingPageList.setEnabled(false);
						frame.Group4.setSelected(frame.existingFormPageBtn.getModel(), true);
						frame.existingFormPageBtn.setEnabled(false);
						frame.newFormPageBtn.setEnabled(false);
						frame.pageNameEdit.setEnabled(false);
					}
					catch (Exception e) {
						StudioRAS.exception(this, "preparePage", e);
					}
				
					// Destinations are every other page, loaded only while the combo is empty; the
					// combo is editable, so a name not in the list may be typed too.
					if(frame.destinationList.getItemCount() == 0){
						Vector v = frame.project.getPages();
						for( int i3 = 0; i3 < v.size(); i3++){
							if(!((HIPage)v.elementAt(i3)).getName().equals(frame.scratchPage.getName()))
								frame.destinationList.addItem(((HIPage)v.elementAt(i3)).getName());
						}
					}
				}
			
				// With no existing page to offer, the new-page option is forced and becomes the
				// only one.
				if(frame.existingPageList.getItemCount() == 0){
					frame.Group4.setSelected(frame.newFormPageBtn.getModel(), true);
					frame.pageNameEdit.setEnabled(true);
					frame.existingPageList.setEnabled(false);
					frame.existingFormPageBtn.setEnabled(false);
				}
			
				// Next needs a selected existing page or a non-empty new page name; TextListener
				// keeps Next in step while the name is typed.
				if( (frame.Group4.getSelection() == frame.existingFormPageBtn.getModel() &&
					 frame.existingPageList.getSelectedIndex() != -1) ||
					(frame.Group4.getSelection() == frame.newFormPageBtn.getModel() &&
					 frame.pageNameEdit.getText().length() > 0)){
					setNextEnabled(true);
				}
			}
			super.preparePage(p, i);
		}

		/**
		 * Repaints the table of the page just shown and then moves focus into the page through
		 * setPageFocus, which does nothing until the dialog has been activated once.
		 */
		public void pageShown(Component c){
			JPanel thePanel = (JPanel)c;
			if(thePanel == frame.NewInputPage1)
				frame.inputList.repaint();
			else if(thePanel == frame.NewInputPage3)
				frame.outputList.repaint();
			else if(thePanel == frame.NewInputPage4)
				frame.existingFieldList.repaint();
			else if(thePanel == frame.NewInputPage6)
				frame.labelList.repaint();
			else if(thePanel == frame.NewInputPage9)
				frame.formBlockList.repaint();
			super.pageShown(c);
			frame.setPageFocus();
		}
		
		/**
		 * Cancel disposes the dialog without changing the project.
		 */
		public void doCancel()
		{
			frame.dispose();
		}
	
		/**
		 * Opens help at the topic preparePage set for the current page.
		 */
		public void doHelp()
		{
			frame.helpManager.showHelp(true, frame.helpID);
		}
		
		/**
		 * Builds the control chosen on page 5, fills it from pages 6 and 7 and places it in a
		 * form: the selected existing form, or a new form on a new or existing page. inputF and
		 * dest are used only on the existing-form path, where the page records dest for that
		 * input. It ends by describing the source; an early return when no page can be made leaves
		 * inputSource and inputSourcePage as they were.
		 */
		public void doControl(String inputF, String dest)
		{
			HIControl control = null;
			if(frame.Group2.getSelection() == frame.radioBtn.getModel()){
				control = new RadioControl();
				frame.controlUsed = new String(newInputFrameBundle.getString("radioBtn_text"));
			}
			else if(frame.Group2.getSelection() == frame.editBoxBtn.getModel()){
				control = new EditBoxControl();
				frame.controlUsed = new String(newInputFrameBundle.getString("editBoxBtn_text"));
			}
			else if(frame.Group2.getSelection() == frame.listBoxBtn.getModel()){
				control = new ListBoxControl();
				frame.controlUsed = new String(newInputFrameBundle.getString("listBoxBtn_text"));
			}
			else if(frame.Group2.getSelection() == frame.checkBoxBtn.getModel()){
				control = new CheckBoxControl();
				frame.controlUsed = new String(newInputFrameBundle.getString("checkBoxBtn_text"));
			}
			// The label text is kept for getLabelUsed as well as given to the control.
			frame.labelUsed = frame.label.getText();
			control.setLabel(frame.label.getText());
			control.setProject(frame.project);
			control.setVarName(frame.variable.getText());
			// Display texts come from column 0 of the label table and submitted values from column
			// 1, both in row order, so index i of each array belongs to the same entry.
			if(frame.Group2.getSelection() == frame.radioBtn.getModel() || frame.Group2.getSelection() == frame.listBoxBtn.getModel()){
				Vector values = new Vector();
				for(int i = 0; i < frame.labelList.getRowCount(); i++)
					values.addElement((String)frame.labelList.getValueAt(i, 0));
				String[] list = new String[values.size()];
				values.copyInto(list);
				control.setValues(list);
				values.removeAllElements();
				for(int i = 0; i < frame.labelList.getRowCount(); i++)
					values.addElement(frame.labelList.getValueAt(i, 1));
				String[] list1 = new String[values.size()];
				values.copyInto(list1);
				control.setListValues(list1);
			}
			else if(frame.Group2.getSelection() == frame.checkBoxBtn.getModel()){
				// A check box carries one value, the text typed on page 7.
				String[] val = new String[1];
				val[0] = frame.checkBoxValue.getText();
				control.setValues(val);
			}
		
			HIPage pg = null;
			String pageName;
			if(frame.Group3.getSelection() == frame.existingFormBtn.getModel()){  // existing form
				// Form table columns are page name, button name and destination; the destination
				// tells the page which of its forms receives the control.
				int row = frame.formBlockList.getSelectedRow();
				pageName = (String)frame.formBlockList.getValueAt(row, 0);
				String dest1 = (String)frame.formBlockList.getValueAt(row, 2);
				pg = frame.project.getPage(pageName);
				if(pg != null){
					pg.addControlToForm(control, dest1);
					pg.setDestinationForInput(inputF, dest1, dest);
				}
			}
			else{ // new form
				String formDestination;
				String submitButtonName;
				// A new page name has its extension removed before the page is looked up or
				// created.
				if(frame.Group4.getSelection() == frame.newFormPageBtn.getModel())
					pageName = HIProject.removeExtension(frame.pageNameEdit.getText());
				else
					pageName = (String)frame.existingPageList.getSelectedItem();
				formDestination = (String)frame.destinationList.getSelectedItem();
				submitButtonName = frame.submitButtonName.getText();
				// A destination naming a project page is replaced by that page's name with
				// extension; typed text naming no page is kept as is, and a null destination
				// becomes an empty string.
				if(formDestination != null){
					HIPage destPage = frame.project.getPage(formDestination);
					if(destPage != null)
						formDestination = destPage.getNameWithExtension();
				}
				else
					formDestination = new String("");
			
				pg = frame.project.getPage(pageName);
				// A page that does not exist is created; once creation succeeds, a page this
				// dialog created on an earlier call is removed, so at most one page created here
				// remains, and a failed creation returns early.
				if(pg == null){
					if(!frame.project.createPage(pageName))
						pg = null;
					else{
						if(frame.previousNewPage != null)
							frame.project.removePage(frame.previousNewPage);
						frame.previousNewPage = pageName;
						pg = frame.project.getPage(pageName);
					}
				}
				if(pg != null){
					// The form is added before the control, so a form with that destination exists
					// for the control to go into.
					pg.addNewFormToPage(formDestination, submitButtonName);
					pg.addControlToForm(control, formDestination);
				}
				else
					return;
			}
			// The source text is the variable name followed by a bundle text; the source page is
			// the page holding the form.
			frame.inputSource = new StringBuffer(String.valueOf(frame.variable.getText())).append(newInputFrameBundle.getString("Form_Input")).toString();
			frame.inputSourcePage = pageName;
		}
	
		/**
		 * Commits the wizard: in the normal flow it wires the input to the source chosen on the
		 * source page, otherwise it only adds a control through doControl; in both cases it
		 * redraws the main frame's page tree and disposes the dialog.
		 */
		public void doFinish()
		{
			// Reset first, so a path that records no source leaves empty strings rather than stale
			// values.
			frame.inputSource = new String();
			frame.inputSourcePage = new String();
		
			if(frame.preselectedControl == -1 && !frame.pageModel){
				if(frame.inputBean == null)
					frame.inputBean = (String)frame.inputList.getValueAt(frame.inputList.getSelectedRow(), 1);
				if(frame.inputProperty == null)
					frame.inputProperty = (String)frame.inputList.getValueAt(frame.inputList.getSelectedRow(), 0);
			
				String varName = null;
				IntegrationObject obj = frame.project.getBean(frame.inputBean);
				// The object's own name for the input is used only when the object reports isBean;
				// otherwise the input property itself becomes the variable name.
				if(obj != null && obj.isBean())
					varName = obj.getInputProperty(frame.inputProperty);
				if(varName == null)
					varName = frame.inputProperty;
				// Existing field: the input in column 0 of the selected row, on the page in column
				// 1, becomes the source, and that page is told to send the input to the scratch
				// page.
				if(frame.Group1.getSelection() == frame.existingPageBtn.getModel()){
					String inputName = (String)frame.existingFieldList.getValueAt(frame.existingFieldList.getSelectedRow(), 0);
					// A mapping on the scratch page is recorded only when the field name differs
					// from the variable name.
					if(!varName.equals(inputName))
						frame.scratchPage.setInputFromForm(frame.inputBean, frame.inputProperty, inputName);
					String pageUsed = (String)frame.existingFieldList.getValueAt(frame.existingFieldList.getSelectedRow(), 1);
					HIPage pg = frame.project.getPage(pageUsed);
					pg.setDestinationForInput(inputName, frame.scratchPage.getNameWithExtension());
					frame.inputSource = new StringBuffer(String.valueOf(inputName)).append(" ").append(newInputFrameBundle.getString("Form_Input")).toString();
					frame.inputSourcePage = pageUsed;
				}
				else if( (frame.Group1.getSelection() == frame.newPageBtn.getModel()) ){  // input is part of a form
					// New form control, with the form submitting to the scratch page.
					doControl(varName, frame.scratchPage.getNameWithExtension());
				}
				else{
					// Object output: the selected row holds output name, object name and page name
					// in columns 0 to 2.
					String str1 = (String)frame.outputList.getValueAt(frame.outputList.getSelectedRow(), 2);
					String outputName = (String)frame.outputList.getValueAt(frame.outputList.getSelectedRow(), 0);
					String beanName = (String)frame.outputList.getValueAt(frame.outputList.getSelectedRow(), 1);
					IntegrationObject bean = frame.project.getBean(beanName);
					HIPage pg = frame.project.getPage(str1);
					// An output on another page is stored in a session object under the variable
					// name and read back on the scratch page; an output on the scratch page itself
					// is wired to the input directly.
					if(pg != frame.scratchPage){ 
						frame.scratchPage.setInputFromObject(frame.inputBean, frame.inputProperty, varName);
						if(bean != null)
							beanName = bean.getName();
						if(pg != null)
							pg.setValueInSessionObject(beanName, outputName, varName);
					}
					else if(bean != null)
						frame.scratchPage.setInputFromObjectDirect(frame.inputBean, frame.inputProperty, bean.getName(), outputName);
					// The source text reads object name, a dot, output name and a bundle text in
					// parentheses.
					frame.inputSource = new StringBuffer(String.valueOf(beanName)).append(".").append(outputName).append(" (").append(newInputFrameBundle.getString("beanListModel_addColumn")).append(")").toString();
					frame.inputSourcePage = str1;
				}
			}
			else
				doControl("var1", null);
			
			frame.mainFrame.redrawPageTree(null);
			frame.dispose();
	
		}

	}
	
	/**
	 * Handles window events of the dialog itself: closing hides it, and activation marks it
	 * initialized so setPageFocus starts moving focus.
	 */
	static class SymWindow extends WindowAdapter
	{
		private NewInputFrame frame;
	
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == frame)
				frame.NewInputFrame_WindowClosing(event);
		}

		public void windowActivated(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == frame)
			{
				frame.initialized = true;
				// set focus on the current page once the dialog is active
				frame.setPageFocus();
				
			}
		}
		
		SymWindow(NewInputFrame anAdaptee)
		{
			this.frame = anAdaptee;
			frame = anAdaptee;
		}
	}
	
	
	/**
	 * Sends item events from the radio buttons to their handlers; each handler runs for both
	 * selection and deselection, since the event's state is not checked.
	 */
	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if (object == newPageBtn)
				newPageBtn_ItemStateChanged(event);
			else if (object == existingPageBtn)
				existingPageBtn_ItemStateChanged(event);
			else if (object == ioBeanBtn)
				ioBeanBtn_ItemStateChanged(event);
			else if (object == listBoxBtn)
				listBoxBtn_ItemStateChanged(event);
			else if (object == radioBtn)
				radioBtn_ItemStateChanged(event);
			else if (object == checkBoxBtn)
				checkBoxBtn_ItemStateChanged(event);
			else if (object == editBoxBtn)
				editBoxBtn_ItemStateChanged(event);
			else if (object == newFormPageBtn)
				newFormPageBtn_itemStateChanged(event);
			else if (object == existingFormPageBtn)
				existingFormPageBtn_itemStateChanged(event);
		}
	}
	
	/**
	 * Any selection change marks the input as changed, so the source page rebuilds its tables on
	 * its next visit; Next needs a selected input.
	 */
	class InputListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			if(inputList.getSelectedRow() != -1){
				NewInputWizard.setNextEnabled(true);
			}
			else{
				NewInputWizard.setNextEnabled(false);
			}
			((NewInputFrame.NewInputWizardController)NewInputWizard.getWizardController()).inputChanged = true;
		}
	}
	
	/**
	 * Finish on page 3 follows whether an output row is selected.
	 */
	class OutputListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			if(outputList.getSelectedRow() != -1){
				NewInputWizard.setFinishEnabled(true);
			}
			else{
				NewInputWizard.setFinishEnabled(false);
			}
		}
	}
		
	/**
	 * Finish on page 4 follows whether an existing-field row is selected.
	 */
	class ExistingFieldListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			if(existingFieldList.getSelectedRow() != -1){
				NewInputWizard.setFinishEnabled(true);
			}
			else{
				NewInputWizard.setFinishEnabled(false);
			}
		}
	}
	/**
	 * Also called directly with a null event after add, edit and remove to refresh the buttons;
	 * the event is never read.
	 */
	class LabelListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			if(labelList.getSelectedRows().length == 0){
				editBtn.setEnabled(false);
				removeBtn.setEnabled(false);
			}
			else if(labelList.getSelectedRows().length == 1){
				editBtn.setEnabled(true);
				removeBtn.setEnabled(true);
			}
			else{
				editBtn.setEnabled(false);
				removeBtn.setEnabled(true);
			}
			if(labelList.getRowCount() > 0){
				NewInputWizard.setNextEnabled(true);
			}
			else{
				NewInputWizard.setNextEnabled(false);
			}
		}
	}
	
	/**
	 * Routes button actions to their handlers; action events from the label field reach this
	 * listener but match no branch.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == addBtn)
				addBtn_ActionPerformed(event);
			else if (object == editBtn)
				editBtn_ActionPerformed(event);
			else if (object == removeBtn)
				removeBtn_ActionPerformed(event);
			else if (object == existingFormBtn)
				existingFormBtn_ActionPerformed(event);
			else if (object == newFormBtn)
				newFormBtn_ActionPerformed(event);
		}
	}
	// ---------------------------------
	// keyboard handling
	public void focusGained(FocusEvent fe){
		// Registered on Next and Finish only: after validatePage rejects the page name, the first
		// focus gained there is turned back to the page-name field, with its text selected if
		// there is any, and the flag is cleared.
		if(errorFound){
			errorFound = false;
			if(pageNameEdit.getText().length()>0)
				pageNameEdit.selectAll();
			pageNameEdit.requestFocus();
		}
	}
	
	public void focusLost(FocusEvent fe){}
	
	/**
	 * Enter acts on release, and only after a press was seen by a component carrying this
	 * listener, so an Enter release whose press went elsewhere is ignored. Each wizard button does
	 * its own job, the label table edits a label, and other fields advance with Next or finish
	 * when only Finish is on; F1 opens help for the current page.
	 */
	static class SymKey extends KeyAdapter
	{
		private NewInputFrame frame;
	
		SymKey(NewInputFrame adaptee)
		{
			this.frame = adaptee;
			frame = adaptee;
		}
	
		public void keyPressed(KeyEvent e)
		{
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				frame.enterPressed = true;
			}
		}
	
		public void keyReleased(KeyEvent e)
		{
			Object source = e.getSource();
			
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				if(frame.enterPressed){
					frame.enterPressed = false;
					if(source == frame.NewInputWizard.getPreviousButton())
						frame.NewInputWizard.goPrevious();
					else if(source == frame.NewInputWizard.getNextButton())
						frame.NewInputWizard.goNext();
					else if(source == frame.NewInputWizard.getFinishButton())
						frame.NewInputWizard.getWizardController().doFinish();
					else if(source == frame.NewInputWizard.getCancelButton())
						frame.NewInputWizard.getWizardController().doCancel();
					else if(source == frame.NewInputWizard.getHelpButton())
						frame.helpManager.showHelp(true, frame.helpID);
					else if(source == frame.labelList){  // move the selection back up one row, then edit that label
						// JTable's own Enter binding has already moved the selection down one row
						// on press, wrapping from the last row to the first; stepping back, with
						// row 0 wrapping to the last row, returns to the row the user was on, e.g.
						// with three rows Enter on row 2 selects 0 and this restores 2.
						int row = frame.labelList.getSelectedRow();
						if(frame.labelList.getRowCount() > 1){
							row = (row == 0) ? frame.labelList.getRowCount() - 1 : row - 1;
							frame.labelList.getSelectionModel().setSelectionInterval(row, row);
						}
						e.consume();  // send this event no further
						frame.editLabel();
					}
					else if(source.getClass() != frame.addBtn.getClass()){
						// Next takes priority over Finish when both are on.
						if(frame.NewInputWizard.getWizardController().isNextEnabled()){
							e.consume();  // send this event no further
							frame.NewInputWizard.goNext();
						}
						else if(frame.NewInputWizard.getWizardController().isFinishEnabled()){
							e.consume();  // send this event no further
							frame.NewInputWizard.getWizardController().doFinish();
						}
					}
				}
			}
			else if(e.getKeyCode() == KeyEvent.VK_F1){
				frame.helpManager.showHelp(true, frame.helpID);
			}
		}
	
	}


	/**
	 * A double click on the label table edits the selected label, as Enter does.
	 */
	static class SymMouse extends MouseAdapter
	{
		private NewInputFrame frame;
		
		SymMouse(NewInputFrame adaptee)
		{
			this.frame = adaptee;
			frame = adaptee;
		}
		
		public void mouseClicked(MouseEvent e)
		{
			Object source = e.getSource();
			
			if(e.getClickCount() == 2){
				if (source == frame.labelList){
					frame.editLabel();
				}
			}
		}
	}
	
	
	// END keyboard handling
	// --------------------------------
	
	
	
	class SymPropertyChange implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent event)
		{
		}
	}
	
	/**
	 * Next on page 9 follows whether a form row is selected.
	 */
	class FormBlockListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			if(formBlockList.getSelectedRow() != -1){
				NewInputWizard.setNextEnabled(true);
			}
			else{
				NewInputWizard.setNextEnabled(false);
			}
		}
	}
	
	
	/**
	 * All three document events funnel into update; only changes to the page-name field affect
	 * Next, and changes in other documents registered here, such as the label field's, have no
	 * effect.
	 */
	class TextListener implements DocumentListener{
		public void insertUpdate(DocumentEvent e){
			update(e);
		}
	
		public void removeUpdate(DocumentEvent e){
			update(e);
		}
	
		public void changedUpdate(DocumentEvent e){
			update(e);
		}
	
		private void update(DocumentEvent e){
			if(e.getDocument() == pageNameEdit.getDocument()){
				if(pageNameEdit.getText().length() > 0){
					NewInputWizard.setNextEnabled(true);
				}
				else
					NewInputWizard.setNextEnabled(false);
			}
		}
	}
	
	/**
	 * Holds the constructor's calledFromMenu flag; when true the wizard starts at the form page
	 * and only places a control on the scratch page.
	 */
	boolean pageModel = false;
	/**
	 * Number from 1 to 10 of the page last prepared; setPageFocus uses it to pick what to focus.
	 */
	int currentPage;
	/**
	 * Stays false until the dialog is first activated; setPageFocus does nothing before then.
	 */
	boolean initialized = false;
	/**
	 * Name of the page doControl created last, so a later creation can remove it.
	 */
	String previousNewPage;
	/**
	 * Shows the help topic held in helpID for the Help button, F1 and Enter on Help.
	 */
	StudioHelp helpManager = new StudioHelp();
	/**
	 * Set by an Enter press and consumed by the matching release in SymKey.
	 */
	boolean enterPressed = false;
	/**
	 * Values of preselectedControl; NONE means the user picks the control on page 5.
	 */
	public static final int NONE = -1;
	public static final int RADIO = 0;
	public static final int CHECK_BOX = 1;
	public static final int LIST_BOX = 2;
	public static final int EDIT_BOX = 3;
	boolean errorFound = false;
	
	/**
	 * Builds and lays out all ten pages with absolute bounds, fills the input table from the
	 * scratch page's objects, wires the listeners and picks the first page. f must be the main
	 * frame class, since it is cast to it.
	 */
	public NewInputFrame(JFrame f, int control, HIPage page, HIProject proj, 
						 String inputBean, String property, boolean calledFromMenu){
		super(f);
		
		mainFrame = (Frame1)f;
		
		eventHandler = new EventBroadcaster();
		preselectedControl = control;
		scratchPage = page;
		project = proj;
		pageModel = calledFromMenu;
		this.inputBean = inputBean;
		this.inputProperty = property;
		
		// The dialog serves both as the frame whose fields the controller reads and as the owner
		// whose title it changes.
		NewInputWizardController controller = new NewInputWizardController(this, this, NewInputWizard);
		NewInputWizard.setWizardController(controller);
		
		// when called from the page menu, start at the form selection page
		if(pageModel){
			// Page indexes follow the order the pages are added below, so index 7 is the form
			// page, index 1 the source page and index 0 the input page.
			NewInputWizard.setFirstPageIndex(7);
			// Headings are set and rows filled here because the source page, which normally fills
			// the form table, is never reached on this path; each row holds page name, button name
			// and destination.
			formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_3"));
			formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_4"));
			formBlockModel.addColumn(newInputFrameBundle.getString("outputModel_addColumn_3"));
			int i=0;
			int row = 0;
			
			String formBlockPages[] = this.scratchPage.getFormButtonsOnPage();
			String formDestinations[] = this.scratchPage.getFormDestinationsOnPage();
			formBlockModel.setNumRows(formBlockPages.length);
			for(i = 0; i < formBlockPages.length; i++){
				formBlockList.setValueAt(this.scratchPage.getName(), row, 0);
				formBlockList.setValueAt(formBlockPages[i], row, 1);
				formBlockList.setValueAt(formDestinations[i], row++, 2);
			}
			formBlockList.setEnabled(formBlockList.getRowCount() > 0);
		}
		else if(this.preselectedControl == -1){
			// A preset property skips the input page and starts at the source page.
			if(this.inputProperty != null)
				NewInputWizard.setFirstPageIndex(1);
			else
				NewInputWizard.setFirstPageIndex(0);
		}
		else
			NewInputWizard.setFirstPageIndex(7);
		
		setTitle(newInputFrameBundle.getString("NewInputFrame_title"));
		// With a null layout every component sits at the bounds set below; addNotify later shifts
		// them by the dialog's insets.
		getContentPane().setLayout(null);
		setSize(500,350);
		setResizable(false);
		setVisible(false);
		setModal(true);
		getContentPane().add(NewInputWizard);
		NewInputWizard.setBounds(0,0,500,350);
		NewInputPage1.setLayout(null);
		NewInputWizard.add(NewInputPage1);
		NewInputPage1.setBounds(0,0,500,330);
		try // the new field
		{
			description1.setText(newInputFrameBundle.getString("description1i_text"));
		}
		catch (java.beans.PropertyVetoException e){
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage1.add(description1);
		description1.setBounds(24,24,450,48);
		inputModel.addColumn(newInputFrameBundle.getString("inputModel_addColumni"));
		inputModel.addColumn(newInputFrameBundle.getString("inputModel_addColumn_1"));
			
		NewInputPage1.add(inputListScrollPane);
		inputList.setBackground(java.awt.Color.white);
		inputListScrollPane.setBounds(24,84,360,132);
			
		// One row per input of each object on the scratch page, holding input name and object
		// name; the row counter runs across objects, e.g. objects A with two inputs and B with one
		// give rows (a1, A), (a2, A), (b1, B).
		String v[] = scratchPage.getBeanList();
		int row = 0;
		for (int i=0; i < v.length; i++) {
			IntegrationObject obj = project.getBean(v[i]);
			if (obj != null) {
				String v1[] = obj.getInputArray();
				inputModel.setNumRows(inputModel.getRowCount()+v1.length);
				for (int n = 0; n < v1.length; n++) {
					inputList.setValueAt(v1[n], row, 0);
					inputList.setValueAt(v[i], row++, 1);
				}
			}
		}
		// An empty input table is disabled, and Next then stays off on page 1.
		inputList.setEnabled(inputList.getRowCount() > 0);
			
		// 2nd page
		NewInputPage2.setLayout(null);
		NewInputWizard.add(NewInputPage2);
		NewInputPage2.setBounds(0,0,500,330);
		try 
		{
			description2.setText(newInputFrameBundle.getString("description2i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage2.add(description2);
		description2.setBounds(24,24,450,36);
		Group1.add(newPageBtn);
		// The new-page source is the initial choice.
		Group1.setSelected(newPageBtn.getModel(), true);
		newPageBtn.setText(newInputFrameBundle.getString("newPageBtn_text_1"));
		
		newPageBtn.setOpaque(false);
		NewInputPage2.add(newPageBtn);
		newPageBtn.setBounds(60,96,330,24);
		Group1.add(existingPageBtn);
		existingPageBtn.setText(newInputFrameBundle.getString("existingPageBtn_text_1"));
		
		existingPageBtn.setOpaque(false);
		NewInputPage2.add(existingPageBtn);
		existingPageBtn.setBounds(60,120,312,24);
		Group1.add(ioBeanBtn);
		ioBeanBtn.setText(newInputFrameBundle.getString("ioBeanBtn_text"));

		NewInputPage2.add(ioBeanBtn);
		ioBeanBtn.setBounds(60,144,336,24);
		ioBeanBtn.setOpaque(false);
			
		// where to get value
		NewInputPage3.setLayout(null);
		NewInputWizard.add(NewInputPage3);
		NewInputPage3.setBounds(0,0,500,330);
		if(outputModel.getColumnCount() == 0){
			outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumn"));
			outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumni_1"));
			outputModel.addColumn(newInputFrameBundle.getString("outputModel_addColumni_2"));
		}
			
		NewInputPage3.add(outputListScrollPane);
		outputList.setBackground(java.awt.Color.white);
		outputListScrollPane.setBounds(24,84,372,132);
			
		try 
		{
			description3.setText(newInputFrameBundle.getString("description3i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage3.add(description3);
		description3.setBounds(24,24,450,36);

		
		// select an existing field as the source
		NewInputPage4.setLayout(null);
		NewInputWizard.add(NewInputPage4);
		NewInputPage4.setBounds(0,0,500,330);
		try 
		{
			description4.setText(newInputFrameBundle.getString("description4i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage4.add(description4);
		description4.setBounds(24,24,450,36);
		if(existingFieldModel.getColumnCount() == 0){
			existingFieldModel.addColumn(newInputFrameBundle.getString("existingFieldModel_addColumn"));
			existingFieldModel.addColumn(newInputFrameBundle.getString("existingFieldModel_addColumn_1"));
		}

		NewInputPage4.add(existingFieldListScrollPane);
		existingFieldList.setBackground(java.awt.Color.white);
		existingFieldListScrollPane.setBounds(24,84,372,132);
			
		// presentation
		NewInputPage5.setLayout(null);
		NewInputWizard.add(NewInputPage5);
		NewInputPage5.setBounds(0,0,500,330);
		try 
		{
			description5.setText(newInputFrameBundle.getString("description5i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage5.add(description5);
		description5.setBounds(24,24,450,36);
		Group2.add(editBoxBtn);
		editBoxBtn.setText(newInputFrameBundle.getString("editBoxBtn_text"));
		NewInputPage5.add(editBoxBtn);
		editBoxBtn.setBounds(48,72,336,24);
		editBoxBtn.setOpaque(false);
		Group2.add(radioBtn);
		radioBtn.setText(newInputFrameBundle.getString("radioBtn_text"));
		NewInputPage5.add(radioBtn);
		radioBtn.setBounds(48,96,324,24);
		radioBtn.setOpaque(false);
		Group2.add(checkBoxBtn);
		checkBoxBtn.setText(newInputFrameBundle.getString("checkBoxBtn_text"));
		checkBoxBtn.setOpaque(false);
		NewInputPage5.add(checkBoxBtn);
		checkBoxBtn.setBounds(48,120,336,24);
		Group2.add(listBoxBtn);
		listBoxBtn.setText(newInputFrameBundle.getString("listBoxBtn_text"));
		NewInputPage5.add(listBoxBtn);
		listBoxBtn.setOpaque(false);
		
		listBoxBtn.setBounds(48,144,336,24);
		
		// list labels
		NewInputPage6.setLayout(null);
		NewInputWizard.add(NewInputPage6);
		NewInputPage6.setBounds(0,0,500,330);
		try 
		{
			description6.setText(newInputFrameBundle.getString("description6i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage6.add(description6);
		description6.setBounds(24,24,450,98);
		
		
		addBtn.setText(newInputFrameBundle.getString("addLabelBtn_text"));
			
		NewInputPage6.add(addBtn);
		addBtn.setBackground(java.awt.Color.lightGray);
		addBtn.setBounds(310,150,185,24);
		editBtn.setText(newInputFrameBundle.getString("editBtn_text"));
			
		NewInputPage6.add(editBtn);
		editBtn.setBackground(java.awt.Color.lightGray);
		editBtn.setBounds(310,208,185,24);
		removeBtn.setText(newInputFrameBundle.getString("removeLabelBtn_text"));
			
		NewInputPage6.add(removeBtn);
		removeBtn.setBackground(java.awt.Color.lightGray);
		removeBtn.setBounds(310,260,185,24);
			
		NewInputPage6.add(labelListScrollPane);
		labelListScrollPane.setBounds(12,140,290,150);
			
		labelList.setRowSelectionAllowed(true);
		labelList.setColumnSelectionAllowed(false);
		labelList.setCellSelectionEnabled(false);
		labelList.setBackground(java.awt.Color.white);
		try{
			labelList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		catch(Exception e){};


			
		// input source label and field name
		NewInputPage7.setLayout(null);
		NewInputWizard.add(NewInputPage7);
		NewInputPage7.setBounds(0,0,500,330);
		try 
		{
			description7.setText(newInputFrameBundle.getString("description7i_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage7.add(description7);
		description7.setBounds(24,24,450,36);

		NewInputPage7.add(label);
		label.setBounds(36,60,204,24);
		variable.setText(newInputFrameBundle.getString("variable_text"));
		NewInputPage7.add(variable);
		variable.setBounds(36,132,204,24);
		try 
		{
			varLbl.setText(newInputFrameBundle.getString("varLbl_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage7.add(varLbl);
		varLbl.setBounds(36,96,400,36);
		try 
		{
			checkValLbl.setText(newInputFrameBundle.getString("checkValLbl_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage7.add(checkValLbl);
		checkValLbl.setBounds(36,168,400,36);
			
		NewInputPage7.add(checkBoxValue);
		checkBoxValue.setBounds(36,204,204,24);
			
		// new or existing form
		NewInputPage8.setLayout(null);
		NewInputWizard.add(NewInputPage8);
		NewInputPage8.setBounds(0,0,500,330);
		try 
		{
			description8.setText(newInputFrameBundle.getString("description8_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage8.add(description8);
		description8.setBounds(24,24,450,48);
		Group3.add(existingFormBtn);
		existingFormBtn.setText(newInputFrameBundle.getString("existingFormBtn_text"));

		NewInputPage8.add(existingFormBtn);
		existingFormBtn.setBounds(48,108,300,24);
		existingFormBtn.setOpaque(false);
		Group3.add(newFormBtn);
		newFormBtn.setText(newInputFrameBundle.getString("newFormBtn_text"));

		NewInputPage8.add(newFormBtn);
		newFormBtn.setBounds(48,144,400,24);
		newFormBtn.setOpaque(false);
			
		// existing form
		NewInputPage9.setLayout(null);
		NewInputWizard.add(NewInputPage9);
		NewInputPage9.setBounds(0,0,500,330);
		try 
		{
			description9.setText(newInputFrameBundle.getString("description9_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage9.add(description9);
		description9.setBounds(24,24,450,60);

		if(formBlockModel.getColumnCount() == 0){
			formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn"));
			formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_1"));
			formBlockModel.addColumn(newInputFrameBundle.getString("formBlockModel_addColumn_2"));
		}
		NewInputPage9.add(formBlockScrollPane);
		formBlockScrollPane.setBounds(24,96,372,120);
		formBlockList.setBackground(java.awt.Color.white);
		formBlockList.setBounds(0,0,348,120);

		// new form
		NewInputPage10.setLayout(null);
		NewInputWizard.add(NewInputPage10);
		NewInputPage10.setBounds(0,0,500,330);
		try 
		{
			description10.setText(newInputFrameBundle.getString("description10_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewInputFrame", e);
		}
		
		NewInputPage10.add(description10);
		description10.setBounds(24,24,450,36);
		Group4.add(newFormPageBtn);
		newFormPageBtn.setText(newInputFrameBundle.getString("newFormPageBtn_text"));
		
		NewInputPage10.add(newFormPageBtn);
		newFormPageBtn.setBounds(24,56,400,24);
		newFormPageBtn.setOpaque(false);

		NewInputPage10.add(pageNameEdit);
		pageNameEdit.setBounds(50,90,192,25);

		Group4.add(existingFormPageBtn);
		existingFormPageBtn.setText(newInputFrameBundle.getString("existingFormPageBtn_text"));

		existingFormPageBtn.setOpaque(false);
		NewInputPage10.add(existingFormPageBtn);
		existingFormPageBtn.setBounds(24,125,400,24);
		// The page combo only allows picking from its list, while the destination combo below is
		// editable.
		existingPageList.setEditable(false);
		existingPageList.setBorder(bevelBorder1);
		existingPageList.setLightWeightPopupEnabled(false);
		
		NewInputPage10.add(existingPageList);
		existingPageList.setBounds(50,150,264,25);
		try 
		{
			destinationLbl.setText(newInputFrameBundle.getString("destinationLbl_text"));
		}
		catch (java.beans.PropertyVetoException e)
		{
			StudioRAS.exception(this, "NewOutputFrame", e);
		}
		
		NewInputPage10.add(destinationLbl);
		destinationLbl.setBounds(24,186,400,32);
		NewInputPage10.add(destinationList);
		destinationList.setEditable(true);
		destinationList.setBorder(bevelBorder1);
		destinationList.setBounds(50,223,264,25);
		destinationList.setLightWeightPopupEnabled(false);
		submitButtonNameLbl.setText(newInputFrameBundle.getString("submitButtonNameLbl_text"));
		NewInputPage10.add(submitButtonNameLbl);
		submitButtonNameLbl.setBounds(24,258,400,16);
			
		submitButtonName.setText(newInputFrameBundle.getString("submitButtonName_text"));
		NewInputPage10.add(submitButtonName);
		submitButtonName.setBounds(50,283,192,25);
		setTitle(newInputFrameBundle.getString("NewInputFrame_title_1"));
		
		// Listener wiring: item listeners on the radio buttons except the form choice, which uses
		// action listeners; selection listeners on the five tables; and the key listener on the
		// wizard buttons, text fields, radio buttons, tables, combos and label buttons.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymItem lSymItem = new SymItem();
		newPageBtn.addItemListener(lSymItem);
		existingPageBtn.addItemListener(lSymItem);
		ioBeanBtn.addItemListener(lSymItem);
		listBoxBtn.addItemListener(lSymItem);
		radioBtn.addItemListener(lSymItem);
		checkBoxBtn.addItemListener(lSymItem);
		editBoxBtn.addItemListener(lSymItem);
		existingFormPageBtn.addItemListener(lSymItem);
		newFormPageBtn.addItemListener(lSymItem);
		
		labelList.getSelectionModel().addListSelectionListener(labelListener);
		inputList.getSelectionModel().addListSelectionListener(new InputListSelection());
		outputList.getSelectionModel().addListSelectionListener(new OutputListSelection());
		existingFieldList.getSelectionModel().addListSelectionListener(new ExistingFieldListSelection());
		formBlockList.getSelectionModel().addListSelectionListener(new FormBlockListSelection());
		SymAction lSymAction = new SymAction();
		addBtn.addActionListener(lSymAction);
		editBtn.addActionListener(lSymAction);
		removeBtn.addActionListener(lSymAction);
		label.addActionListener(lSymAction);
		existingFormBtn.addActionListener(lSymAction);
		newFormBtn.addActionListener(lSymAction);
		
		TextListener lSymText = new TextListener();
		label.getDocument().addDocumentListener(lSymText);
		
		pageNameEdit.getDocument().addDocumentListener(lSymText);
		// keyboard handling
		SymKey key = new SymKey(this);
		
		NewInputWizard.getPreviousButton().addKeyListener(key);
		NewInputWizard.getNextButton().addKeyListener(key);
		NewInputWizard.getFinishButton().addKeyListener(key);
		NewInputWizard.getCancelButton().addKeyListener(key);
		NewInputWizard.getHelpButton().addKeyListener(key);
		
		NewInputWizard.getPreviousButton().setLabel(newInputFrameBundle.getString("Wizard_Back"));
		NewInputWizard.getNextButton().setLabel(newInputFrameBundle.getString("Wizard_Next"));
		NewInputWizard.getFinishButton().setLabel(newInputFrameBundle.getString("Wizard_Finish"));
		NewInputWizard.getCancelButton().setLabel(newInputFrameBundle.getString("CancelBtn_text"));
		NewInputWizard.getHelpButton().setLabel(newInputFrameBundle.getString("HelpBtn_text"));
		
		label.addKeyListener(key);
		variable.addKeyListener(key);
		pageNameEdit.addKeyListener(key);
		submitButtonName.addKeyListener(key);
		checkBoxValue.addKeyListener(key);
		newPageBtn.addKeyListener(key);
		existingPageBtn.addKeyListener(key);
		ioBeanBtn.addKeyListener(key);
		radioBtn.addKeyListener(key);
		checkBoxBtn.addKeyListener(key);
		listBoxBtn.addKeyListener(key);
		editBoxBtn.addKeyListener(key);
		existingFormBtn.addKeyListener(key);
		newFormBtn.addKeyListener(key);
		existingFormPageBtn.addKeyListener(key);
		newFormPageBtn.addKeyListener(key);
		
		labelList.addKeyListener(key);
		labelList.addMouseListener(new SymMouse(this));
		inputList.addKeyListener(key);
		existingPageList.addKeyListener(key);
		outputList.addKeyListener(key);
		existingFieldList.addKeyListener(key);
		formBlockList.addKeyListener(key);
		destinationList.getEditor().getEditorComponent().addKeyListener(key);
		
		addBtn.addKeyListener(key);
		editBtn.addKeyListener(key);
		removeBtn.addKeyListener(key);
		
		// Only Next and Finish report focus to the dialog, for the recovery in focusGained after a
		// rejected page name.
		NewInputWizard.getNextButton().addFocusListener(this);
		NewInputWizard.getFinishButton().addFocusListener(this);
	
		// Selects the preset control's button; NONE selects nothing, and page 5 later defaults to
		// the edit box.
		switch(preselectedControl){
			case RADIO:
				radioBtn.setSelected(true);
				break;
			case CHECK_BOX:
				checkBoxBtn.setSelected(true);
				break;
			case LIST_BOX:
				listBoxBtn.setSelected(true);
				break;
			case EDIT_BOX:
				editBoxBtn.setSelected(true);
				break;
			
		}
	
		// The label table starts with two columns, label and value; page 6 renames them for radio
		// buttons or list boxes.
		try
		{
			// The label table has two columns, label and value, for both radio and list box.
			description6.setText(newInputFrameBundle.getString("description6_text_2"));

			labelModel.addColumn(newInputFrameBundle.getString("labelModel_addColumn_1"));
			labelModel.addColumn(newInputFrameBundle.getString("labelModel_addColumn_2"));
		}
		catch (java.beans.PropertyVetoException e){};
			
		setModal(true);
	}
	
	public EventBroadcaster getEventHandler(){
		return eventHandler;
	}
	
	public void setProject(HIProject p){
		project = p;
	}
	
	public void setPage(HIPage p){
		scratchPage = p;
	}
	
	/**
	 * Each of these getters returns an empty string until doFinish or doControl records a value.
	 */
	public String getPageUsed(){
		if(inputSourcePage != null)
			return inputSourcePage;
		else
			return new String("");
	}
	
	public String getInputSource(){
		if(inputSource != null)
			return inputSource;
		else
			return new String("");
	}
	
	public String getLabelUsed(){
		if(labelUsed != null)
			return labelUsed;
		else
			return new String("");
	}
	
	public String getControlUsed(){
		if(controlUsed != null)
			return controlUsed;
		else
			return new String("");
	}


	/**
	 * Grows the dialog by its insets once the native peer exists and shifts each child by the left
	 * and top insets, so the 500 by 350 content stays fully visible; e.g. insets of 23 at the top
	 * and 4 elsewhere give 508 by 377. The flag stops a second adjustment if the peer is created
	 * again.
	 */
	public void addNotify() {
		// remember the size before the peer is created
		Dimension size = getSize();
		super.addNotify();

		// now, check if we already adjusted components
		if (fComponentsAdjusted) return;

		// adjust components according to insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
	}
    boolean fComponentsAdjusted = false;

	/**
	 * Centres the dialog on its parent when shown, e.g. a parent at (100, 100) sized 800 by 600
	 * and a 500 by 350 dialog give (250, 225).
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle r = getParent().getBounds();
			Rectangle s = getBounds();
			setLocation(r.x + (r.width - s.width) / 2, r.y + (r.height - s.height) / 2);
		}
		super.setVisible(b);
	}

	/**
	 * Shows the dialog at the given rectangle's corner; it calls the superclass directly, so no
	 * centring applies.
	 */
	public void setVisible(boolean b, Rectangle r) {
		if (b) setLocation(r.x, r.y);
		super.setVisible(b);
	}
	
	/**
	 * Wizard container for the ten pages; they are added in order in the constructor, which fixes
	 * their indexes.
	 */
	Wizard NewInputWizard = new Wizard();
	HpWizardPage NewInputPage1 = new HpWizardPage();
	JWrappingLabel description1 = new JWrappingLabel();
	WBTableModel inputModel = new WBTableModel();
	JTable inputList = new JTable(inputModel);
	JScrollPane inputListScrollPane = new JScrollPane(inputList);

	HpWizardPage NewInputPage2 = new HpWizardPage();
	JWrappingLabel description2 = new JWrappingLabel();
	JRadioButton newPageBtn = new JRadioButton();
	ButtonGroup Group1 = new ButtonGroup();
	JRadioButton existingPageBtn = new JRadioButton();
	JRadioButton ioBeanBtn = new JRadioButton();
	
	HpWizardPage NewInputPage3 = new HpWizardPage();
	WBTableModel outputModel = new WBTableModel();
	JTable outputList = new JTable(outputModel);
	JScrollPane outputListScrollPane = new JScrollPane(outputList);
	JWrappingLabel description3 = new JWrappingLabel();
	
	HpWizardPage NewInputPage4 = new HpWizardPage();
	JWrappingLabel description4 = new JWrappingLabel();
	WBTableModel existingFieldModel = new WBTableModel();
	JTable existingFieldList = new JTable(existingFieldModel);
	JScrollPane existingFieldListScrollPane = new JScrollPane(existingFieldList);
	
	HpWizardPage NewInputPage5 = new HpWizardPage();
	JWrappingLabel description5 = new JWrappingLabel();
	JRadioButton radioBtn = new JRadioButton();
	ButtonGroup Group2 = new ButtonGroup();
	JRadioButton checkBoxBtn = new JRadioButton();
	JRadioButton listBoxBtn = new JRadioButton();
	JRadioButton editBoxBtn = new JRadioButton();
	
	HpWizardPage NewInputPage6 = new HpWizardPage();
	JWrappingLabel description6 = new JWrappingLabel();
	JButton addBtn = new JButton();
	JButton editBtn = new JButton();
	JButton removeBtn = new JButton();
	WBTableModel labelModel = new WBTableModel();
	JTable labelList = new JTable(labelModel);
	JScrollPane labelListScrollPane = new JScrollPane(labelList);
	/**
	 * Kept as a field so add, edit and remove can call it to refresh the buttons.
	 */
	LabelListSelection labelListener = new LabelListSelection();
	HpWizardPage NewInputPage7 = new HpWizardPage();
	JWrappingLabel description7 = new JWrappingLabel();
	JTextField label = new JTextField();
	JTextField variable = new JTextField();
	JWrappingLabel varLbl = new JWrappingLabel();
	JWrappingLabel checkValLbl = new JWrappingLabel();
	JTextField checkBoxValue = new JTextField();
	
	HpWizardPage NewInputPage8 = new HpWizardPage();
	JWrappingLabel description8 = new JWrappingLabel();
	JRadioButton existingFormBtn = new JRadioButton();
	ButtonGroup Group3 = new ButtonGroup();
	JRadioButton newFormBtn = new JRadioButton();
	
	HpWizardPage NewInputPage9 = new HpWizardPage();
	JWrappingLabel description9 = new JWrappingLabel();
	WBTableModel formBlockModel = new WBTableModel();
	JTable formBlockList = new JTable(formBlockModel);
	JScrollPane formBlockScrollPane = new JScrollPane(formBlockList);
	
	HpWizardPage NewInputPage10 = new HpWizardPage();
	JWrappingLabel description10 = new JWrappingLabel();
	JTextField pageNameEdit = new JTextField();
	JComboBox existingPageList = new JComboBox();
	ButtonGroup Group4 = new ButtonGroup();
	JRadioButton newFormPageBtn = new JRadioButton();
	JRadioButton existingFormPageBtn = new JRadioButton();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
	JLabel submitButtonNameLbl = new JLabel();
	JTextField submitButtonName = new JTextField();
	JWrappingLabel destinationLbl = new JWrappingLabel();
	JComboBox destinationList = new JComboBox();
	/**
	 * Help topic of the current page, set by preparePage and used by Help, F1 and Enter on the
	 * Help button.
	 */
	String helpID;
	
	/**
	 *
	 * invoke focus on the appropriate component depending on which page
	 * input panel is active and whether there are values in the table(s).
	 **/
	void setPageFocus(){
		// Focus requests before activation are dropped; SymWindow calls this again once the dialog
		// is active.
		if(!initialized)
			return;
		switch(currentPage){
			case 1:
				// Table pages select the first row when nothing is selected, which through the
				// selection listeners also turns on Next or Finish and, on page 1, marks the input
				// as changed.
				inputList.setEnabled(inputList.getRowCount() > 0);
				if(inputList.getSelectedRow() == -1 && inputList.getRowCount() > 0)
					inputList.getSelectionModel().setSelectionInterval(0, 0);
				if(inputList.isEnabled()){
					inputList.requestFocus();
					break;
				}
				break;
			case 2:
				if(Group1.getSelection() == newPageBtn.getModel())
					newPageBtn.requestFocus();
				else if(Group1.getSelection() == existingPageBtn.getModel())
					existingPageBtn.requestFocus();
				else if(Group1.getSelection() == ioBeanBtn.getModel())
					ioBeanBtn.requestFocus();
				else
					newPageBtn.requestFocus();
				break;
			case 3:
				outputList.setEnabled(outputList.getRowCount() > 0);
				if(outputList.getSelectedRow() == -1 && outputList.getRowCount() > 0)
					outputList.getSelectionModel().setSelectionInterval(0, 0);
				if(outputList.isEnabled()){
					outputList.requestFocus();
					break;
				}
				break;
			case 4:
				existingFieldList.setEnabled(existingFieldList.getRowCount() > 0);
				if(existingFieldList.getSelectedRow() == -1 && existingFieldList.getRowCount() > 0)
					existingFieldList.getSelectionModel().setSelectionInterval(0, 0);
				if(existingFieldList.isEnabled()){
					existingFieldList.requestFocus();
					break;
				}
				break;
			case 5:
				if(Group2.getSelection() == radioBtn.getModel())
					radioBtn.requestFocus();
				else if(Group2.getSelection() == listBoxBtn.getModel())
					listBoxBtn.requestFocus();
				else if(Group2.getSelection() == checkBoxBtn.getModel())
					checkBoxBtn.requestFocus();
				else if(Group2.getSelection() == editBoxBtn.getModel())
					editBoxBtn.requestFocus();
				else
					radioBtn.requestFocus();
				break;
			case 6:
				labelList.setEnabled(labelList.getRowCount() > 0);
				if(labelList.getRowCount() > 0){
					if(labelList.getSelectedRow() == -1)
						labelList.getSelectionModel().setSelectionInterval(0, 0);
					labelList.requestFocus();
					break;
				}
				// With no labels yet, the Add button takes focus.
				addBtn.requestFocus();
				break;
			case 7:
				label.requestFocus();
				break;
			case 8:
				if(Group3.getSelection() == existingFormBtn.getModel())
					existingFormBtn.requestFocus();
				else if(Group3.getSelection() == newFormBtn.getModel())
					newFormBtn.requestFocus();
				else
					existingFormBtn.requestFocus();
				// Repeats the form-page routing once the page has focus, matching preparePage.
				if(Group3.getSelection() == existingFormBtn.getModel()){  // existing form
					NewInputWizard.setNextPage(NewInputPage9);
				}
				else{  // new form
					NewInputWizard.setNextPage(NewInputPage10);
				}
				break;
			case 9:
				formBlockList.setEnabled(formBlockList.getRowCount() > 0);
				if(formBlockList.getSelectedRow() == -1 && formBlockList.getRowCount() > 0)
					formBlockList.getSelectionModel().setSelectionInterval(0, 0);
				if(formBlockList.isEnabled()){
					formBlockList.requestFocus();
					break;
				}
				break;
			case 10:
				// Case 10 also copes with no page option selected: the existing-page option is
				// taken when the page combo has entries, otherwise the new-page option.
				if(destinationList.getSelectedIndex() == -1 && destinationList.getItemCount() > 0)
					destinationList.setSelectedIndex(0);
				if(Group4.getSelection() == newFormPageBtn.getModel()){  // new page
					pageNameEdit.requestFocus();
				}
				else if(Group4.getSelection() == existingFormPageBtn.getModel()){  // existing page
					NewInputWizard.setNextEnabled(true);
					// With a preset control or from the menu the page combo is locked, so focus
					// goes to the destination editor instead.
					if(preselectedControl != -1 
					        || (pageModel) ) {
						destinationList.getEditor().getEditorComponent().requestFocus();
					}
					else
						existingPageList.requestFocus();
				}
				else if(existingPageList.getModel().getSize() > 0){
					Group4.setSelected(existingFormPageBtn.getModel(), true);
					existingPageList.setEnabled(true);
					existingPageList.setSelectedIndex(0);
					NewInputWizard.setNextEnabled(true);
					existingPageList.requestFocus();
				}
				else{
					Group4.setSelected(newFormPageBtn.getModel(), true);
					pageNameEdit.requestFocus();
				}
				break;
		}
	}
	
	
	/**
	 * Closing the window only hides the dialog; it is not disposed here.
	 */
	void NewInputFrame_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}
	
	
	/**
	 * Both page-option handlers enable only the widget for the selected option; choosing an
	 * existing page also turns Next on.
	 */
	void newFormPageBtn_itemStateChanged(ItemEvent event)
	{
		pageNameEdit.setEnabled(Group4.getSelection() == newFormPageBtn.getModel());
		existingPageList.setEnabled(Group4.getSelection() == existingFormPageBtn.getModel());
	}
	
	void existingFormPageBtn_itemStateChanged(ItemEvent event)
	{
		pageNameEdit.setEnabled(Group4.getSelection() == newFormPageBtn.getModel());
		existingPageList.setEnabled(Group4.getSelection() == existingFormPageBtn.getModel());
		NewInputWizard.setNextEnabled(true);
	}
	
	
	/**
	 * Every visible text and table heading of the dialog is looked up in this bundle by key.
	 */
	static ResourceBundle newInputFrameBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
	
	/**
	 * The radio handlers below fire on both selection and deselection. Because ButtonGroup
	 * deselects the old button before selecting the new one, the new button's handler runs last
	 * and its page stays as the Next target. None of them changes the route while the wizard
	 * already shows that target page.
	 */
	void newPageBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage8)){
			NewInputWizard.setNextPage(NewInputPage8);
		}
	}
	
	void existingPageBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);

		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage4)){
			NewInputWizard.setNextPage(NewInputPage4);
		}
	}
	
	void ioBeanBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);

		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage3)){
			NewInputWizard.setNextPage(NewInputPage3);
		}
	}
	
	void listBoxBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage6)){
			NewInputWizard.setNextPage(NewInputPage6);
		}
	}
	
	void radioBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage6)){
			NewInputWizard.setNextPage(NewInputPage6);
		}
	}
	
	void checkBoxBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage7)){
			NewInputWizard.setNextPage(NewInputPage7);
		}
	}
	
	void editBoxBtn_ItemStateChanged(ItemEvent event)
	{
		NewInputWizard.setNextEnabled(true);
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage7)){
			NewInputWizard.setNextPage(NewInputPage7);
		}
	}
	
	/**
	 * Acts only while the button holds focus. For radio buttons and list boxes the label dialog
	 * asks for a value too; a null or empty label adds no row, otherwise the entry is appended as
	 * the last row.
	 */
	void addBtn_ActionPerformed(ActionEvent event)
	{
		if (!addBtn.hasFocus()){
			return;
		}
		boolean sym = false;
		if(Group2.getSelection() == radioBtn.getModel() || Group2.getSelection() == listBoxBtn.getModel())
			sym = true;
		EditLabelDlg lab = new EditLabelDlg(null, sym);
		lab.setLabel("");
		lab.setModal(true);
    	lab.setVisible(true);			
    	String theLabel = lab.getLabel();
		if(theLabel != null && theLabel.length() > 0){
			int row = labelList.getRowCount();
			labelModel.setNumRows(row+1);
			labelList.setValueAt(theLabel, row, 0);
			if(sym){
				labelList.setValueAt(lab.getValue(), row, 1);
			}

			labelListener.valueChanged(null);	// refresh the button states
		}
	}
	
	void editBtn_ActionPerformed(ActionEvent event)
	{
		// Acts only while the button holds focus; Enter and double click reach editLabel directly.
		if (!editBtn.hasFocus()){
			return;
		}
		editLabel();
	}

	/**
	 * Opens the label dialog on the selected row, prefilled with its label and, for radio and list
	 * box, its value, and writes the results back into the same row once the modal dialog closes.
	 */
	void editLabel(){
		boolean sym = false;
		if(Group2.getSelection() == radioBtn.getModel() || Group2.getSelection() == listBoxBtn.getModel())
			sym = true;
		int row = labelList.getSelectedRow();
		EditLabelDlg lab = new EditLabelDlg(null, sym);
		lab.setLabel((String)labelList.getValueAt(row, 0));
		if(sym){
			lab.setValue((String)labelList.getValueAt(row, 1));
		}
		lab.setModal(true);
		lab.setVisible(true);
		labelList.setValueAt(lab.getLabel(), row, 0);
		if(sym){
			labelList.setValueAt(lab.getValue(), row, 1);
		}

		labelListener.valueChanged(null);	// refresh the button states
	}
	
	void removeBtn_ActionPerformed(ActionEvent event)
	{
		if (!removeBtn.hasFocus()){
			return;
		}
		// Rows are removed from the highest index down so earlier removals do not shift the rest;
		// e.g. selected rows 1 and 3 remove 3 first, whereas removing 1 first would move old row 3
		// to 2.
		int rows[] = labelList.getSelectedRows();
		for(int i = rows.length-1; i >= 0; i--)
			labelModel.removeRow(rows[i]);
		
		labelListener.valueChanged(null);	// refresh the button states
	}
	
	/**
	 * Clicking a form choice routes Next to its page and turns Next on; preparePage and
	 * setPageFocus apply the same routing when page 8 is prepared or focused.
	 */
	void existingFormBtn_ActionPerformed(ActionEvent event)
	{
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage9))
			NewInputWizard.setNextPage(NewInputPage9);
		NewInputWizard.setNextEnabled(true);
	}
	
	void newFormBtn_ActionPerformed(ActionEvent event)
	{
		if(NewInputWizard.getSelectedIndex() != NewInputWizard.getPageIndex(NewInputPage10))
			NewInputWizard.setNextPage(NewInputPage10);
		NewInputWizard.setNextEnabled(true);
	}
	
}
