/*
 * Runs a modal five-step wizard that attaches an integration object from an HIProject to an
 * HIPage. The user picks the object, picks or creates the target page, maps its inputs, chooses
 * how its outputs render, then previews pages. The dialog holds the Swing widgets and the shared
 * state. The nested controller handles the wizard's preparePage, validatePage, pageHidden and
 * pageShown callbacks to fill tables, choose the next step and add the object to the page. A
 * project given to the dialog is backed up first; Finish clears that backup, while Cancel or
 * closing the window restores it, and listener classes route Enter, F1, double-clicks and
 * selection changes to the same define, render and preview actions as the buttons.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JTable;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

/**
 * Also listens for focus on the Next and Finish buttons, so that after a rejected page name the
 * focus can be pulled back to the name field.
 */
public class  NewBeanFrame extends JDialog implements FocusListener{
    /**
     * Page the object is being added to; given by the caller or set when step two is left, and
     * null until then when the wizard starts without a page.
     */
    HIPage scratchPage;
    HIProject project;
    /**
     * Name of the preselected object; when non-null the bean list holds only this name and the
     * constructor starts the wizard past the object step.
     */
    String sourceBean;
    /**
     * Name of the page most recently created through the new-page option; it is deleted when
     * another new page replaces it and is kept out of the existing-page combo.
     */
    String previousNewPage;
    /**
     * Set when the chosen object changes, so the next preparation of step two or three rebuilds
     * the input and output tables; whichever of those steps rebuilds first clears it.
     */
    boolean beanChanged;
    Frame1 mainFrame;
    /**
     * Step on display, 1 to 5, as recorded by preparePage; setPageFocus and the render action read
     * it.
     */
    int currentPage;
    /**
     * False until the window is first activated; setPageFocus does nothing before then.
     */
    boolean initialized;

	  /**
	   * Controller the wizard calls as the user moves between steps; each callback compares the
	   * page component with the owner's five page panels to find which step it concerns.
	   */
	  static class NewBeanWizardController extends SimpleWizardController {

    private NewBeanFrame owner;
    Wizard myWizard;
    /**
     * Set to true once the preview step has been shown.
     */
    boolean page5Viewed;


	 	/**
	 	 * Keeps the owning dialog and the wizard, and gives helpID a non-null value before any
	 	 * step assigns its own help topic.
	 	 */
	 	public NewBeanWizardController(NewBeanFrame frame, Dialog d, Wizard w) {
			super(w);
			owner = frame;
      this.owner = frame;
			page5Viewed = false;
      myWizard = w;
      owner.helpID = new String();
		}

		/**
		 * Decides whether the user may leave a step; returning false keeps the wizard on it.
		 * Leaving step one attaches the object to the scratch page after the session chain check,
		 * step two requires a valid page name, and steps three and four ask for confirmation when
		 * nothing has been mapped yet.
		 */
		public boolean validatePage(Component page, Component currentPage, int pageNumber) {
			JPanel panel = (JPanel) page;
      // With a pageNumber of 3 or 4 none of the checks below runs and the move is allowed.
      if (pageNumber == 3 || pageNumber == 4) return true;
      if (panel == owner.NewBeanPage1) {
        // Checked only when a target page is already known; otherwise the object is attached
        // later, when step two is hidden.
        if (owner.scratchPage != null) {
          String ibName = (String) owner.beanList.getSelectedValue();
          if (owner.scratchPage.getBeansOnPage().contains(ibName)) {
            //The bean is already on this page.  Do nothing
            return true;
          }
          //Here, we need to restore the backup
          owner.scratchPage.restoreBackup();
          //Need to grab the IntegrationObject so I can make the list of inputs
          IntegrationObject currentBean = owner.project.getBean(ibName);
          String[] inputs = null;
          String[] methods = null;
          if (currentBean != null) {
            inputs = currentBean.getInputArray();
            methods = currentBean.getOutputArray();
            // Sets inputsExist when this object has at least one input; the flag is not cleared
            // here.
            if (inputs != null && inputs.length > 0) {
              owner.inputsExist = true;
            }
            if (methods != null) {
              // Sizes the output table to one row per output method; the columns are method,
              // multivalued text, control and label, and the last two stay blank until
              // renderOutput fills them.
              owner.outputModel.setNumRows(methods.length);
              for (int i = 0; i < methods.length; i++) {
                owner.outputList.setValueAt(methods[i], i, 0);
                // Column one gets one bundle text for multivalued methods and another otherwise;
                // OutputListSelection compares rows against the multivalued text to decide whether
                // several rows may be selected together.
                if (currentBean.isMethodMultivalued(methods[i])) {
                  owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt"), i, 1);
                }
                else {
                  owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_1"), i, 1);
                }
                owner.outputList.setValueAt("", i, 2);
                owner.outputList.setValueAt("", i, 3);
              }
            }
            // An empty table is disabled so it takes no clicks or selection.
            owner.outputList.setEnabled(owner.outputList.getRowCount() > 0);


            // verifyChain tells whether the object may join the page's session chain; on failure
            // an error naming the object class and the page is shown and the user stays on step
            // one.
            if (!owner.project.verifyChain(owner.scratchPage, currentBean, true)) {
              Object[] options = {newBeanFrameBundle.getString("OKBtn_text")};
              String[] test = {currentBean.getClassName(), owner.scratchPage.getName()};
              JOptionPane.showOptionDialog(page, java.text.MessageFormat.format(newBeanFrameBundle.getString("Invalid_Session_Chain"), test), newBeanFrameBundle.getString("Session_Chain"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
              return false;
            }
            // Attaches the object only after the chain check has passed.
            owner.scratchPage.addNewBeanToPage(currentBean);
          }
        }
      }
      else if (panel == owner.NewBeanPage2) {
        // isValidPageName decides; on failure errorFound makes focusGained select the name field
        // as soon as Next or Finish next gains focus.
        if (!HIProject.isValidPageName(owner.pageNameEdit.getText())) {
          Object[] options = {newBeanFrameBundle.getString("OKBtn_text")};
          JOptionPane.showOptionDialog(owner.mainFrame, newBeanFrameBundle.getString("Page_Name_Error_Text"), newBeanFrameBundle.getString("Page_Name_Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
          owner.errorFound = true;
          return false;
        }
      }
      else if (panel == owner.NewBeanPage3) {
        boolean inputFound = false;
        // Skipped when the table is empty or pageNumber is 0; otherwise the scan stops at the
        // first row whose column one, the page used, is non-empty.
        if (owner.inputModel.getRowCount() > 0 && pageNumber != 0) {
          for (int index = 0; index < owner.inputModel.getRowCount() && !inputFound; index++) {
            inputFound = owner.inputModel.getValueAt(index, 1).toString().length() > 0;
          }
          // With no input mapped the user must confirm; answering No keeps the wizard on this
          // step, while Yes or closing the prompt lets it move on.
          if (inputFound == false) {
            int option = JOptionPane.showConfirmDialog(owner.mainFrame, newBeanFrameBundle.getString("No_inputs_yet"), newBeanFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null);
            if (option == JOptionPane.NO_OPTION) return false;
          }
        }
      }
      else if (panel == owner.NewBeanPage4) {
        boolean outputFound = false;
        // Same rule as the inputs step, but it looks at column two of the output table, the chosen
        // control.
        if (pageNumber != 0 && owner.outputModel.getRowCount() > 0) {
          for (int index = 0; index < owner.outputModel.getRowCount() && !outputFound; index++) {
            outputFound = owner.outputModel.getValueAt(index, 2).toString().length() > 0;
          }
          if (outputFound == false) {
            int option = JOptionPane.showConfirmDialog(owner.mainFrame, newBeanFrameBundle.getString("No_outputs_yet"), newBeanFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null);
            if (option == JOptionPane.NO_OPTION) return false;
          }
        }
      }
      return true;
    }

    /**
     * Runs when a step is left; leaving step two settles the target page so that the later steps
     * have a scratchPage to work on.
     */
    public void pageHidden(Component page) {
      JPanel panel = (JPanel) page;
      //Just in case, I am going to build the new page here
      if (panel == owner.NewBeanPage2) {
        String pageToUse = null;
        // For the new-page option the typed text minus its extension is the name; a page is
        // created only when that name is non-empty and not yet in the project, so typing an
        // existing name simply reuses that page.
        if (owner.Group1.getSelection() == owner.newPageBtn.getModel()) {
          pageToUse = HIProject.removeExtension(owner.pageNameEdit.getText());
          if (pageToUse != null && pageToUse.length() > 0 && owner.project.getPage(pageToUse) == null) {
            // A failed createPage leaves pageToUse null, and the method then returns without
            // changing scratchPage.
            if (!owner.project.createPage(pageToUse)) pageToUse = null;
            else {
              //I just created a page (which may be a temporary one), so I get rid of the previous one (which may also be temporary)
              if (owner.previousNewPage != null) owner.project.removePage(owner.previousNewPage);
              // Example: typing A, moving on, coming back and typing B creates B and removes A, so
              // only one page made by this option stays in the project.
              owner.previousNewPage = pageToUse;
            }
          }
        }
        else pageToUse = (String) owner.outputPageList.getSelectedItem();
        // Also reached when the existing-page combo has no selection, since getSelectedItem then
        // gives null.
        if (pageToUse == null) return;
        HIPage thePage = owner.project.getPage(pageToUse);
        String ibName = (String) owner.beanList.getSelectedValue();
        // Adds the chosen object to the page only if its class name is not already there, then
        // makes that page the scratch page for the later steps.
        if (ibName != null && !thePage.getBeansOnPage().contains(ibName))
          thePage.addNewBeanToPage(owner.project.getBean(ibName));
        owner.scratchPage = thePage;
      }
      super.pageHidden(page);
    }

    /**
     * Repaints the list or table of the step just shown and, after the superclass has shown it,
     * moves focus with setPageFocus.
     */
    public void pageShown(Component page) {
      JPanel panel = (JPanel) page;
      if (panel == owner.NewBeanPage1) owner.beanList.repaint();
      else if (panel == owner.NewBeanPage2) owner.outputPageList.repaint();
      else if (panel == owner.NewBeanPage3) owner.inputList.repaint();
      else if (panel == owner.NewBeanPage4) owner.outputList.repaint();
      else if (panel == owner.NewBeanPage5) {
        this.page5Viewed = true;
        owner.pageList.repaint();
      }
      super.pageShown(page);
      owner.setPageFocus();
    }

 	  /**
 	   * Sets up a step before it is displayed: records the step number and help topic, enables the
 	   * wizard buttons, fills lists and tables, and chooses which step Next leads to.
 	   */
 	  public void preparePage(Component page, int previousPageNumber) {
      Vector thePages = null;
      JPanel panel = (JPanel) page;
      if (panel == owner.NewBeanPage1) {
        owner.currentPage = 1;
        owner.helpID = "hlp_newiowizard_object";
        owner.NewBeanPage1.setVisible(true);
        //I get the list of beans that can be added to the page
        this.setPreviousEnabled(false);
        this.setFinishEnabled(false);

        // The bean list is filled only while empty, so returning to this step keeps the earlier
        // choice; objects already on the scratch page are left out.
        if (owner.beanListModel.getSize() == 0) {
          owner.beanChanged = true;
          Vector onThisPage = null;
          if (owner.scratchPage != null) onThisPage = owner.scratchPage.getBeansOnPage();
          else onThisPage = new Vector();
          // Lists every project object whose class name is not already on the scratch page.
          thePages = owner.project.getBeans();
          for (int index = 0; index < thePages.size(); index++) {
            if (!onThisPage.contains(((IntegrationObject)thePages.elementAt(index)).getClassName()))
              owner.beanListModel.addElement(((IntegrationObject)thePages.elementAt(index)).getClassName());
          }
          //I select the first element
          if (owner.beanListModel.size() > 0) owner.beanList.setSelectedIndex(0);
        }

        // With a scratch page known, Next skips the inputs step and goes to step four for an
        // object without inputs; without a scratch page the wizard's own order applies and step
        // two follows.
        if (owner.beanList.getSelectedIndex() != -1) {
          //The next page depends on whether the bean has inputs
          if (owner.scratchPage != null) {
            IntegrationObject currentBean = owner.project.getBean((String) owner.beanList.getSelectedValue());
            if (currentBean != null) {
              String inputs[] = currentBean.getInputArray();
              if (inputs == null || inputs.length == 0) {
                this.setNextPage(owner.NewBeanPage4);
              }
              else this.setNextPage(owner.NewBeanPage3);
            }
          }
          this.setNextEnabled(true);
        }
        else this.setNextEnabled(false);
      }

      else if (panel == owner.NewBeanPage2) {
        owner.currentPage = 2;
        owner.helpID = "hlp_newiowizard_outputpage";
        owner.newPageBtn.setEnabled(true);
        owner.existingPageBtn.setEnabled(true);
        owner.outputPageList.setEnabled(true);
        owner.pageNameEdit.setEnabled(true);
        owner.NewBeanPage2.setVisible(true);
        this.setFinishEnabled(false);
        // Back is disabled when the wizard started here (initialPage 1), so it cannot reach the
        // object step that was skipped.
        this.setPreviousEnabled(owner.initialPage != 1);
        // Next starts enabled only when a target page is already known; the text listener and the
        // radio handlers enable it later.
        this.setNextEnabled(owner.scratchPage != null);
        owner.pageNameEdit.setEnabled(owner.Group1.getSelection() == owner.newPageBtn.getModel());
        owner.outputPageList.setEnabled(owner.Group1.getSelection() == owner.existingPageBtn.getModel());
        String title = owner.getTitle();
        // Title names the object currently selected in the bean list.
        title = newBeanFrameBundle.getString("New_Integration_Object_1") + " " + (String)owner.beanList.getSelectedValue();
        owner.setTitle(title);
        // The combo is filled only while empty: every project page for an unchained object,
        // otherwise only pages where verifyChain accepts the object. A combo seeded by the
        // constructor with the caller's page is therefore never refilled.
        if (owner.outputPageList.getItemCount() == 0) {
          IntegrationObject currentBean = owner.project.getBean((String) owner.beanList.getSelectedValue());
          boolean isValid = false;
          thePages = owner.project.getPages();
          for (int index = 0; index < thePages.size(); index++) {
            //Here, we check if we can add the object to the page
            if (currentBean != null && currentBean.isChained()) {
              isValid = owner.project.verifyChain((HIPage) thePages.elementAt(index), currentBean, true);
            }
            else isValid = true;

            try {
              if (isValid) owner.outputPageList.addItem(((HIPage)thePages.elementAt(index)).getName());
            }
            catch (Exception e) {
              StudioRAS.exception(this, "preparePage", e);
            }
          }
          // A chained object that is not first in its chain and fits no page cannot be placed: the
          // error is shown and dontComeUp is set, so a later setVisible(true) cancels the wizard
          // instead of showing it.
          if (currentBean.isChained() && !currentBean.isFirstInChain() && owner.outputPageList.getItemCount() == 0) {
            Object[] options = {newBeanFrameBundle.getString("OKBtn_text")};
            String[] test = {currentBean.getClassName()};
            String messageString = java.text.MessageFormat.format(newBeanFrameBundle.getString("Invalid_Session_Chain2"), test);
            JOptionPane.showOptionDialog(owner.mainFrame, messageString, newBeanFrameBundle.getString("Session_Chain"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
            owner.dontComeUp = true;
          }
        }
        //If I created a temporary page by means of the "new page" option, I have to remove it from the list
        if (owner.previousNewPage != null) owner.outputPageList.removeItem(owner.previousNewPage);
        // Selects the first remaining page when none is selected.
        if (owner.outputPageList.getSelectedIndex() == -1) {
          if (owner.outputPageList.getItemCount() > 0) {
            try {
              owner.outputPageList.setSelectedIndex(0);
            }
            catch (Exception e) {
              StudioRAS.exception(this, "preparePage", e);
            }
          }
        }
        // Each preparation of this step selects the new-page option, with the name field enabled
        // and the combo disabled, whatever was chosen on a previous visit.
        owner.Group1.setSelected(owner.newPageBtn.getModel(), true);
        owner.pageNameEdit.setEnabled(true);
        owner.outputPageList.setEnabled(false);
        // With no page to pick, the existing-page option is disabled.
        if (owner.outputPageList.getItemCount() == 0) owner.existingPageBtn.setEnabled(false);

        // Rebuilds both tables for the newly chosen object and clears the flag, so step three does
        // not rebuild them a second time.
        if (owner.beanChanged) {
          owner.beanChanged = false;
          //Start clean for the inputList and outputList screens
          owner.inputList.removeAll();
          owner.outputList.removeAll();

          IntegrationObject currentBean = owner.project.getBean((String) owner.beanList.getSelectedValue());
          if (currentBean != null) {
            String[] inputs = currentBean.getInputArray();
            // One row per input: the name, then empty page-used and source columns that
            // defineInput fills.
            owner.inputModel.setNumRows(inputs.length);
            for (int index = 0; index < inputs.length; index++) {
              owner.inputList.setValueAt(inputs[index], index, 0);
              owner.inputList.setValueAt("", index, 1);
              owner.inputList.setValueAt("", index, 2);
            }
            owner.inputList.setEnabled(owner.inputList.getRowCount()>0);
            String[] methods = currentBean.getOutputArray();
            // Output rows are rebuilt the same way, with blank control and label columns.
            owner.outputModel.setNumRows(methods.length);
            for (int index = 0; index < methods.length; index++) {
              owner.outputList.setValueAt(methods[index], index, 0);
              if (currentBean.isMethodMultivalued(methods[index])) {
                owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_2"), index, 1);
              }
              else owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_3"), index, 1);
              owner.outputList.setValueAt("", index, 2);
              owner.outputList.setValueAt("", index, 3);
            }
            owner.outputList.setEnabled(owner.outputList.getRowCount() > 0);
          }
        }
        // When the wizard started at this step the constructor's inputsExist decides; otherwise
        // the row count of the inputs table does, so an object with no inputs goes straight to the
        // outputs step.
        if (owner.initialPage == 1) {
          if (owner.inputsExist) {
            this.setNextPage(owner.NewBeanPage3);
          }
          else this.setNextPage(owner.NewBeanPage4);
        }
        else {
          if (owner.inputList.getRowCount() == 0) this.setNextPage(owner.NewBeanPage4);
          else this.setNextPage(owner.NewBeanPage3);
        }
      }
      else if (panel == owner.NewBeanPage3) {
        owner.currentPage = 3;
        owner.helpID = "hlp_newiowizard_inputs";
        owner.NewBeanPage3.setVisible(true);
        this.setNextEnabled(true);
        // Back is disabled when the wizard started at this step (initialPage 2).
        this.setPreviousEnabled(owner.initialPage != 2);
        // Rebuilds the tables only if the object changed and step two has not already done so.
        if (owner.beanChanged) {
          owner.beanChanged = false;
          //Start clean for the inputList and outputList screens
          owner.inputList.removeAll();
          owner.outputList.removeAll();

          IntegrationObject currentBean = owner.project.getBean((String) owner.beanList.getSelectedValue());
          if (currentBean != null) {
            String inputs[] = currentBean.getInputArray();
            owner.inputModel.setNumRows(inputs.length);
            for (int index = 0; index < inputs.length; index++) {
              owner.inputList.setValueAt(inputs[index], index, 0);
              owner.inputList.setValueAt("", index, 1);
              owner.inputList.setValueAt("", index, 2);
            }
            owner.inputList.setEnabled(owner.inputList.getRowCount()>0);
            String[] methods = currentBean.getOutputArray();
            owner.outputModel.setNumRows(methods.length);
            for (int index = 0; index < methods.length; index++) {
              owner.outputList.setValueAt(methods[index], index, 0);
              if (currentBean.isMethodMultivalued(methods[index])) {
                owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_4"), index, 1);
              }
              else owner.outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_5"), index, 1);
              owner.outputList.setValueAt("", index, 2);
              owner.outputList.setValueAt("", index, 3);
            }
            owner.outputList.setEnabled(owner.outputList.getRowCount()>0);
          }
        }
        // The Define and Render buttons follow whether their table has a selected row.
        if (owner.inputList.getSelectedRow() != -1) owner.defineBtn.setEnabled(true);
        else owner.defineBtn.setEnabled(false);
        if (owner.outputList.getSelectedRow() != -1) owner.renderBtn.setEnabled(true);
        else owner.renderBtn.setEnabled(false);
      }
      else if (panel == owner.NewBeanPage4) {
        owner.currentPage = 4;
        owner.helpID = "hlp_newiowizard_outputs";
        owner.NewBeanPage4.setVisible(true);
        this.setNextEnabled(true);
        // Back is disabled when the wizard started at this step (initialPage 3).
        this.setPreviousEnabled(owner.initialPage != 3);
        // When this step follows index 1, the page step, in a wizard not started here, the
        // wizard's current selected index is handed to setPreviousPageIndex.
        if (owner.initialPage != 3 && previousPageNumber == 1) owner.NewBeanWizard.setPreviousPageIndex(owner.NewBeanWizard.getSelectedIndex());
        this.setFinishEnabled(false);
        // Render is enabled only while at least one output row is selected.
        owner.renderBtn.setEnabled(owner.outputList.getSelectedRows().length > 0);
      }
      else if (panel == owner.NewBeanPage5) {
        owner.currentPage = 5;
        owner.helpID = "hlp_newiowizard_preview";
        owner.NewBeanPage5.setVisible(true);
        // The preview step is the only one that enables Finish and disables Next.
        this.setFinishEnabled(true);
        this.setPreviousEnabled(true);
        this.setNextEnabled(false);
        owner.previewBtn.setEnabled(false);
        // The page list is rebuilt on every visit, so pages created during this run appear in it.
        owner.pageListModel.clear();
        thePages = owner.project.getPages();
        String errorPage = owner.project.getErrorPage();
        // The project's error page is compared without its extension, so error.jsp becomes error,
        // and that page is left out of the preview list; with no error page every page is listed.
        if (errorPage != null && errorPage.lastIndexOf('.') != -1) errorPage = errorPage.substring(0, errorPage.lastIndexOf('.'));
        for (int index = 0; index < thePages.size(); index++) {
          if (errorPage == null || errorPage != null && !errorPage.equals(((HIPage)thePages.elementAt(index)).getName())) {
            owner.pageListModel.addElement(((HIPage)thePages.elementAt(index)).getName());
          }
        }
      }
      super.preparePage(page, previousPageNumber);
    }
    
    /**
     * Marks the cancel so the window-closing handler does not restore the backup a second time,
     * then undoes every project change made since the backup and closes the dialog.
     */
    public void doCancel() {
      owner.cancelPressed = true;
      owner.project.restoreBackup();
      owner.dispose();
		}
    
    /**
     * Keeps the project changes by dropping the backup, then closes the dialog.
     */
    public void doFinish() {
      owner.project.clearBackup();
      owner.dispose();
    }
    
    /**
     * Shows the help topic of the step most recently prepared.
     */
    public void doHelp() {
      owner.helpManager.showHelp(true, owner.helpID);
		}
    
  }

  /**
   * Registered on the Next and Finish buttons: after a rejected page name, the first focus either
   * of them gains is sent to the name field, with any text selected so it can be retyped.
   */
  public void focusGained(FocusEvent event) {
    if (this.errorFound) {
      this.errorFound = false;
      if (this.pageNameEdit.getText().length() > 0) this.pageNameEdit.selectAll();
      this.pageNameEdit.requestFocus();
    }
  }
  public void focusLost(FocusEvent event) {
  }
  
  static class SymWindow extends java.awt.event.WindowAdapter {
    private NewBeanFrame owner;
    
    /**
     * Only closing events from this dialog itself are forwarded.
     */
    public void windowClosing(java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      if (object == owner)
        owner.NewBeanFrame_WindowClosing(event);
    }
    
    /**
     * Every activation sets initialized and reapplies the focus rule of the current step.
     */
    public void windowActivated(java.awt.event.WindowEvent event) {
      owner.initialized = true;
      owner.setPageFocus();
    }

    SymWindow(NewBeanFrame adaptee) {
      this.owner = adaptee;
    }
  }

    /**
     * Set by doCancel so that NewBeanFrame_WindowClosing skips its own restore.
     */
    boolean cancelPressed;
    StudioHelp helpManager;
    /**
     * Index of the first step shown: 0 object choice, 1 page choice, 2 inputs, 3 outputs, matching
     * the order in which the constructor adds the pages to the wizard.
     */
    int initialPage;
    /**
     * True once an object with at least one input has been seen; step two reads it to pick the
     * next step when the wizard started there.
     */
    boolean inputsExist;
    /**
     * Set when the chosen object cannot join the session chain; both setVisible overloads then
     * cancel instead of showing.
     */
    boolean dontComeUp;
    /**
     * Set when Enter is pressed, so SymKey acts only on a release whose press it saw.
     */
    boolean enterPressed;
    /**
     * Set when the page name is rejected; focusGained reads and clears it.
     */
    boolean errorFound;

    /**
     * Builds the wizard for the given page, preselected object name and project. The field
     * initializers further down run before this body, so the wizard, its pages and the table
     * models already exist here.
     */
    public NewBeanFrame(JFrame parent, HIPage page, String bean, HIProject thisProject) {
    super(parent);
    this.cancelPressed = false;
    this.helpManager = new StudioHelp();
    this.inputsExist = false;
    this.dontComeUp = false;
    this.enterPressed = false;
    this.errorFound = false;
    this.mainFrame = (Frame1)parent;
    this.initialized = false;
		this.scratchPage = page;
    this.sourceBean = bean;
    this.project = thisProject;
    NewBeanWizardController controller = new NewBeanWizardController(this, this, NewBeanWizard);
    NewBeanWizard.setWizardController(controller);
    String[] inputs = null;
    String[] methods = null;
    IntegrationObject currentBean = null;
    this.initialPage = 0;

    //Back up the project: Finish clears the backup, Cancel or closing the window restores it
    if (this.project != null) this.project.backup();
    // Chooses the first step. With an object and a page it is 2 if the object has inputs and 3 if
    // not; with an object but no page it is 1; with no object it is 0.
    if (this.sourceBean == null) {
      this.initialPage = 0;
    }
    else {
      //Here, we also start the wizard at the page where we select the output page (or maybe the one where we create the page
      this.beanListModel.addElement(this.sourceBean);
      // The list holds only the preselected object, and beanChanged stays false because the tables
      // are filled further down from the same object.
      this.beanList.setSelectedIndex(0);
      this.beanChanged = false;
      //Need to grab the IntegrationObject so I can make the list of inputs
      currentBean = this.project.getBean(this.sourceBean);
      if (currentBean != null) {
        inputs = currentBean.getInputArray();
        methods = currentBean.getOutputArray();
        if (inputs != null && inputs.length > 0) this.inputsExist = true;
      }

      if (this.scratchPage == null) {
        this.initialPage = 1;
      }
      else {
        if (currentBean != null) {
          // A chain failure still attaches the object to the page, but dontComeUp then makes
          // setVisible cancel the wizard, which restores the backup.
          boolean isValid = this.project.verifyChain(this.scratchPage, currentBean, true);

          if (!isValid) {
            String[] valueArray = {currentBean.getClassName(), this.scratchPage.getName()};
            String messageString = java.text.MessageFormat.format(newBeanFrameBundle.getString("Invalid_Session_Chain"), valueArray);
            Object[] options = {newBeanFrameBundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, messageString, newBeanFrameBundle.getString("Session_Chain"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
            this.dontComeUp = true;
          }
          if (!this.scratchPage.getBeansOnPage().contains(this.sourceBean)) this.scratchPage.addNewBeanToPage(currentBean);
        }

        if (this.inputsExist) this.initialPage = 2;
        else this.initialPage = 3;
      }
    }
    // Indexes follow the add order below, where pages one to five become indices 0 to 4.
    this.NewBeanWizard.setFirstPageIndex(this.initialPage);

		setTitle(newBeanFrameBundle.getString("New_Integration_Object"));
		// Null layout: every component is placed with setBounds, and addNotify later shifts them
		// by the window insets.
		getContentPane().setLayout(null);
		setSize(450,350);
		setResizable(false);
    setModal(true);
    this.setVisible(false);

		this.getContentPane().add(NewBeanWizard);
		NewBeanWizard.setBounds(0,0,450,350);
		NewBeanPage1.setLayout(null);
		NewBeanWizard.add(NewBeanPage1);
		NewBeanPage1.setBounds(0,0,450,330);
		// JWrappingLabel.setText declares PropertyVetoException; a veto is only logged and the
		// label keeps its previous text.
		try {description1.setText(newBeanFrameBundle.getString("descriptionLbl_text_1"));} catch (PropertyVetoException e) {StudioRAS.exception(this, "NewBeanFrame", e);};
		NewBeanPage1.add(description1);
		description1.setBounds(24,24,400,136);
		NewBeanPage1.add(beanListPane);
		beanListPane.setBounds(24,176,284,124);
		beanListPane.setBorder(bevelBorder1);
		browseBtn.setText(newBeanFrameBundle.getString("browseBtn_text"));
		NewBeanPage1.add(browseBtn);
		browseBtn.setBackground(java.awt.Color.lightGray);
		browseBtn.setBounds(320,210,120,24);
		NewBeanPage2.setLayout(null);
		NewBeanWizard.add(NewBeanPage2);
		NewBeanPage2.setBounds(0,0,450,330);
		try {description3.setText(newBeanFrameBundle.getString("description3b_text"));} catch (PropertyVetoException e) {StudioRAS.exception(this, "NewBeanFrame", e);};
		NewBeanPage2.add(description3);
		description3.setBounds(24,24,400,100);
		Group1.add(newPageBtn);
		newPageBtn.setText(newBeanFrameBundle.getString("newPageBtn_text"));
		newPageBtn.setOpaque(false);
		NewBeanPage2.add(newPageBtn);
		newPageBtn.setBounds(36,140,200,24);
		NewBeanPage2.add(pageNameEdit);
		pageNameEdit.setBounds(50,175,192,25);
		Group1.add(existingPageBtn);
		existingPageBtn.setText(newBeanFrameBundle.getString("existingPageBtn_text"));
		NewBeanPage2.add(existingPageBtn);
		existingPageBtn.setBounds(36,220,200,24);
		existingPageBtn.setOpaque(false);
		NewBeanPage2.add(outputPageList);
		outputPageList.setBounds(50,254,192,25);
		outputPageList.setBorder(bevelBorder1);
        // A heavyweight popup lets the combo's list draw over heavyweight components instead of
        // behind them.
        outputPageList.setLightWeightPopupEnabled(false);
		NewBeanPage3.setLayout(null);
		NewBeanWizard.add(NewBeanPage3);
		NewBeanPage3.setBounds(0,0,450,330);
		try {description2.setText(newBeanFrameBundle.getString("description2b_text"));} catch (PropertyVetoException e) {StudioRAS.exception(this, "NewBeanFrame", e);};
		NewBeanPage3.add(description2);
		description2.setBounds(24,24,400,128);
		// Input table columns: name, page used and source.
		inputModel.addColumn(newBeanFrameBundle.getString("inputModel_addColumn"));
		inputModel.addColumn(newBeanFrameBundle.getString("inputModel_addColumn_2"));
		inputModel.addColumn(newBeanFrameBundle.getString("inputModel_addColumn_3"));
		inputList.setRowSelectionAllowed(true);
		inputList.setColumnSelectionAllowed(false);
		inputList.setCellSelectionEnabled(false);
		inputList.setPreferredScrollableViewportSize(new java.awt.Dimension(384,72));
		inputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		NewBeanPage3.add(inputScrollPane);
		inputScrollPane.setBounds(24,160,384,112);
		// inputs is null when no object was preselected or found, leaving the table empty.
		if (inputs != null) {
      inputModel.setNumRows(inputs.length);
      for (int index = 0; index < inputs.length; index++) {
        inputList.setValueAt(inputs[index], index, 0);
        inputList.setValueAt("", index, 1);
        inputList.setValueAt("", index, 2);
      }
    }
		inputList.setEnabled(inputList.getRowCount()>0);
		defineBtn.setText(newBeanFrameBundle.getString("defineBtn_text"));
		defineBtn.setActionCommand("Define");
		NewBeanPage3.add(defineBtn);
		defineBtn.setBackground(java.awt.Color.lightGray);
		defineBtn.setBounds(24,279,120,24);
		NewBeanPage4.setLayout(null);
		NewBeanWizard.add(NewBeanPage4);
		NewBeanPage4.setBounds(0,0,450,330);
		try {description4.setText(newBeanFrameBundle.getString("description4b_text"));} catch (PropertyVetoException e) {StudioRAS.exception(this, "NewBeanFrame", e);};
		NewBeanPage4.add(description4);
		description4.setBounds(24,24,400,128);
		// Output table columns: method, multivalued text, control and label.
		outputModel.addColumn(newBeanFrameBundle.getString("outputModel_addColumn"));
		outputModel.addColumn(newBeanFrameBundle.getString("outputModel_addColumn_1"));
		outputModel.addColumn(newBeanFrameBundle.getString("outputModel_addColumn_2"));
		outputModel.addColumn(newBeanFrameBundle.getString("outputModel_addColumn_3"));
		outputList.setRowSelectionAllowed(true);
		outputList.setColumnSelectionAllowed(false);
		outputList.setCellSelectionEnabled(false);
		NewBeanPage4.add(outputScrollPane);
		outputScrollPane.setBounds(24,160,384,112);
		// methods is non-null only when currentBean was found, which the isMethodMultivalued call
		// in this loop relies on.
		if (methods != null) {
      outputModel.setNumRows(methods.length);
      for (int index = 0; index < methods.length; index++) {
        outputList.setValueAt(methods[index], index, 0);
        if (currentBean.isMethodMultivalued(methods[index])) {
          outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt"), index, 1);
        }
        else outputList.setValueAt(newBeanFrameBundle.getString("outputList_valueAt_1"), index, 1);
        outputList.setValueAt("", index, 2);
        outputList.setValueAt("", index, 3);
      }
    }
    outputList.setEnabled(outputList.getRowCount() > 0);
		renderBtn.setText(newBeanFrameBundle.getString("renderBtn_text"));
		renderBtn.setActionCommand("Render");
		NewBeanPage4.add(renderBtn);
		renderBtn.setBackground(java.awt.Color.lightGray);
		renderBtn.setBounds(24,280,120,24);
		NewBeanPage5.setLayout(null);
		NewBeanWizard.add(NewBeanPage5);
		NewBeanPage5.setBounds(0,0,450,330);
		try {description5.setText(newBeanFrameBundle.getString("description5b_text"));} catch (PropertyVetoException e) {StudioRAS.exception(this, "NewBeanFrame", e);};
		NewBeanPage5.add(description5);
		description5.setBounds(24,24,400,140);
		previewBtn.setText(newBeanFrameBundle.getString("previewBtn_text"));
		previewBtn.setActionCommand("Preview");
		NewBeanPage5.add(previewBtn);
		previewBtn.setBackground(java.awt.Color.lightGray);
		previewBtn.setBounds(260,172,108,24);
		NewBeanPage5.add(pageListPane);
		pageListPane.setBorder(bevelBorder1);
		pageListPane.setBounds(58,172,176,96);
		// Listener wiring follows; SymKey is attached to every focusable control so that Enter and
		// F1 work wherever the focus sits.
		addWindowListener(new SymWindow(this));
    TextListener lTextListener = new TextListener();
		pageNameEdit.getDocument().addDocumentListener(lTextListener);
    newPageBtn.addItemListener(new SymItem());
    existingPageBtn.addItemListener(new SymItem());
		SymAction lSymAction = new SymAction();
		defineBtn.addActionListener(lSymAction);
		renderBtn.addActionListener(lSymAction);
		previewBtn.addActionListener(lSymAction);
		browseBtn.addActionListener(lSymAction);
    SymSelection lSymSelection = new SymSelection();
    pageList.addListSelectionListener(lSymSelection);
    beanList.addListSelectionListener(lSymSelection);
    InputListSelection lInputListSelection = new InputListSelection();

    inputList.getSelectionModel().addListSelectionListener(lInputListSelection);
    OutputListSelection lOutputListSelection = new OutputListSelection();
    outputList.getSelectionModel().addListSelectionListener(lOutputListSelection);
    SymKey lSymKey = new SymKey(this);
    NewBeanWizard.getPreviousButton().addKeyListener(lSymKey);
    NewBeanWizard.getNextButton().addKeyListener(lSymKey);
    NewBeanWizard.getFinishButton().addKeyListener(lSymKey);
    NewBeanWizard.getCancelButton().addKeyListener(lSymKey);
    NewBeanWizard.getHelpButton().addKeyListener(lSymKey);
    NewBeanWizard.getPreviousButton().setLabel(newBeanFrameBundle.getString("Wizard_Back"));
    NewBeanWizard.getNextButton().setLabel(newBeanFrameBundle.getString("Wizard_Next"));
    NewBeanWizard.getFinishButton().setLabel(newBeanFrameBundle.getString("Wizard_Finish"));
    NewBeanWizard.getCancelButton().setLabel(newBeanFrameBundle.getString("CancelBtn_text"));
    NewBeanWizard.getHelpButton().setLabel(newBeanFrameBundle.getString("HelpBtn_text"));
    
    pageNameEdit.addKeyListener(lSymKey);
    
    inputList.addKeyListener(lSymKey);
    outputList.addKeyListener(lSymKey);
    pageList.addKeyListener(lSymKey);
    
    inputList.addMouseListener(new SymMouse(this));
    outputList.addMouseListener(new SymMouse(this));
    pageList.addMouseListener(new SymMouse(this));

    // Only Next and Finish report focus gains, so a failed page-name check is followed up when one
    // of them next receives focus.
    NewBeanWizard.getNextButton().addFocusListener(this);
    NewBeanWizard.getFinishButton().addFocusListener(this);
    
    defineBtn.addKeyListener(lSymKey);
    renderBtn.addKeyListener(lSymKey);
    previewBtn.addKeyListener(lSymKey);
    existingPageBtn.addKeyListener(lSymKey);
    newPageBtn.addKeyListener(lSymKey);
    beanList.addKeyListener(lSymKey);
    browseBtn.addKeyListener(lSymKey);
    
    // Title names the preselected object.
    if (this.sourceBean != null) {
      String title = this.getTitle();
      title = newBeanFrameBundle.getString("New_Integration_Object_1") + " " + this.sourceBean;
      this.setTitle(title);
    }
    // A caller-supplied page becomes the only entry in the combo, selected and locked, and
    // preparePage then leaves the combo as it is.
    if (this.scratchPage != null) {
      try {
        outputPageList.addItem(this.scratchPage.getName());
        outputPageList.setSelectedIndex(0);
        outputPageList.setEditable(false);
        outputPageList.setEnabled(false);
      }
      catch (Exception e) {
        StudioRAS.exception(this, "NewBeanFrame", e);
      }
    }
  }

	/**
	 * Passes no page, object or project, so no backup is made; setProject supplies the project and
	 * takes the backup.
	 */
	public NewBeanFrame(JFrame parent, boolean makeModal) {
		this(parent, (HIPage)null, null, null);
		setModal(makeModal);
	}

  public void setProject(HIProject aProject) {
    project = aProject;
    // Each call takes a new backup of the given project, which Finish clears and Cancel restores.
    if (project != null) project.backup();
  }

  /**
   * Once the native peer exists, grows the window by its insets and moves each direct child by the
   * left and top insets, so the absolute layout keeps its full space. Example: a 450x350 window
   * with insets left 4, top 23, right 4 and bottom 4 becomes 458x377 and each child moves by
   * (4,23).
   */
  public void addNotify() {
     // Record the size of the window prior to calling parents addNotify.

     Dimension d = getSize();

     super.addNotify();

     // fComponentsAdjusted limits the adjustment to the first call, since addNotify can run again.
     if (fComponentsAdjusted)
	  return;

     // Adjust components according to the insets

     Insets insets = getInsets();

     setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
		   + d.height);

     Component components[] = getComponents();

     for (int i = 0; i < components.length; i++)
     {
	  Point p = components[i].getLocation();
	  p.translate(insets.left, insets.top);
	  components[i].setLocation(p);
     }

     fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;
	
	public NewBeanFrame(JFrame parent, String title, boolean makeModal) {
		this(parent, makeModal);
		this.setTitle(title);
	}
	
	/**
	 * Showing is replaced by a cancel when dontComeUp is set; otherwise the dialog is centred on
	 * its parent. Example: a parent at (100,100) sized 800x600 and a 450x350 dialog give the
	 * location (275,225).
	 */
	public void setVisible(boolean b) {
    if (b) {
      if (this.dontComeUp) {
        this.NewBeanWizard.getWizardController().doCancel();
        return;
      }
      Rectangle parentRectangle = this.getParent().getBounds();

      Rectangle myRectangle = this.getBounds();

      setLocation(parentRectangle.x + (parentRectangle.width - myRectangle.width) / 2, parentRectangle.y + (parentRectangle.height - myRectangle.height) / 2);
    }
    super.setVisible(b);
 	}
 	
 	/**
 	 * Same cancel rule, but the dialog's top-left corner goes to that of initBounds; its width and
 	 * height are ignored.
 	 */
 	public void setVisible(boolean b, Rectangle initBounds) {
   if (b) {
     if (this.dontComeUp) {
        this.NewBeanWizard.getWizardController().doCancel();
        return;
     }
     setLocation(initBounds.x, initBounds.y);
   }
   super.setVisible(b);
 	}
	
	Wizard NewBeanWizard = new Wizard();
	HpWizardPage NewBeanPage1 = new HpWizardPage();
	JWrappingLabel description1 = new JWrappingLabel();
	DefaultListModel beanListModel = new DefaultListModel();
	JList beanList = new JList(beanListModel);
	JScrollPane beanListPane = new JScrollPane(beanList);
	JButton browseBtn = new JButton();
	HpWizardPage NewBeanPage2 = new HpWizardPage();
	JWrappingLabel description3 = new JWrappingLabel();
	JTextField pageNameEdit = new JTextField();
	JComboBox outputPageList = new JComboBox();
	ButtonGroup Group1 = new ButtonGroup();
	JRadioButton newPageBtn = new JRadioButton();
	JRadioButton existingPageBtn = new JRadioButton();
	HpWizardPage NewBeanPage3 = new HpWizardPage();
	JWrappingLabel description2 = new JWrappingLabel();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
	WBTableModel inputModel = new WBTableModel();
	JTable inputList = new JTable(inputModel);
	javax.swing.JScrollPane inputScrollPane = new javax.swing.JScrollPane(inputList);
	JButton defineBtn = new JButton();
	HpWizardPage NewBeanPage4 = new HpWizardPage();
	JWrappingLabel description4 = new JWrappingLabel();
	WBTableModel outputModel = new WBTableModel();
	JTable outputList = new JTable(outputModel);
	javax.swing.JScrollPane outputScrollPane = new javax.swing.JScrollPane(outputList);
	JButton renderBtn = new JButton();
	HpWizardPage NewBeanPage5 = new HpWizardPage();
	JWrappingLabel description5 = new JWrappingLabel();
	JButton previewBtn = new JButton();
	DefaultListModel pageListModel = new DefaultListModel();
	JList pageList = new JList(pageListModel);
	JScrollPane pageListPane = new JScrollPane(pageList);
  /**
   * Help topic of the current step, set in preparePage and used by doHelp, F1 and Enter on the
   * Help button.
   */
  String helpID;

  /**
   * Moves focus to the natural control of the current step; pageShown and windowActivated both
   * call it, and before the first activation it returns at once.
   */
  void setPageFocus() {
    if (this.initialized == false) return;
    switch (this.currentPage) {
      case 1:
        // An empty bean list is disabled and the Browse button gets focus, so the user can import
        // objects.
        if (this.beanList.getModel().getSize() <= 0) {
          this.beanList.setEnabled(false);
          this.browseBtn.requestFocus();
        }
        else {
          // Selecting the first object here also marks beanChanged, so the tables are rebuilt for
          // it.
          if (this.beanList.getSelectedIndex() == -1) {
            this.beanChanged = true;
            this.beanList.setSelectedIndex(0);
          }
          this.beanList.setEnabled(true);
          this.NewBeanWizard.getNextButton().requestFocus();
        }
        break;
      case 2:
        if (this.Group1.getSelection() == this.newPageBtn.getModel()) {
          this.pageNameEdit.setEnabled(true);
          this.outputPageList.setEnabled(false);
          this.pageNameEdit.requestFocus();
        }
        else if (this.Group1.getSelection() == this.existingPageBtn.getModel()) {
          this.outputPageList.setEnabled(true);
          this.pageNameEdit.setEnabled(false);
          // An editable combo takes focus through its editor component.
          if (this.outputPageList.isEditable()) this.outputPageList.getEditor().getEditorComponent().requestFocus();
          else this.outputPageList.requestFocus();
        }
        else {
          this.pageNameEdit.setEnabled(false);
          this.outputPageList.setEnabled(false);
          this.newPageBtn.requestFocus();
        }
        break;
      case 3:
        if (this.inputList.getRowCount() > 0) {
          // Selects the first row when none is selected, so Enter or the Define button has a row
          // to act on.
          if (this.inputList.getSelectedRow() == -1) this.inputList.getSelectionModel().setSelectionInterval(0,0);
          this.inputList.requestFocus(); //Focus for row selection
        }
        else this.NewBeanWizard.getNextButton().requestFocus();
        this.inputList.setEnabled(this.inputList.getRowCount()>0);
        break;
      case 4:
        if (this.outputList.getRowCount() > 0) {
          // Same rule for the output table, giving Render a row to act on.
          if (this.outputList.getSelectedRow() == -1) this.outputList.getSelectionModel().setSelectionInterval(0,0);
          this.outputList.requestFocus();
        }
        else this.NewBeanWizard.getNextButton().requestFocus();
        this.outputList.setEnabled(this.outputList.getRowCount() > 0);
        break;
      case 5:
        if (this.pageList.getSelectedIndex() == -1 && this.pageList.getModel().getSize() > 0) this.pageList.setSelectedIndex(0);
        this.previewBtn.requestFocus();
        // Focus ends on the page list, where Enter or a double-click previews the selected page.
        this.pageList.requestFocus();
        break;
      default:
    }
  }

	/**
	 * Hides the dialog and, unless doCancel already ran, restores the project backup and disposes,
	 * so closing the window has the same effect as Cancel.
	 */
	void NewBeanFrame_WindowClosing(java.awt.event.WindowEvent event) {
		this.setVisible(false);
		if (!this.cancelPressed) {
      this.project.restoreBackup();
      this.dispose();
    }
	}

  /**
   * Both radio buttons share this listener, which forwards by event source.
   */
  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent event) {
      Object object = event.getSource();
      if (object == NewBeanFrame.this.newPageBtn)
        newPageBtn_itemStateChanged(event);
      else if (object == NewBeanFrame.this.existingPageBtn)
        existingPageBtn_itemStateChanged(event);
    }
  }

  /**
   * Fires on both selecting and deselecting the new-page option. Next follows whether the name
   * field holds text, and focus goes to the name field or to the combo.
   */
  void newPageBtn_itemStateChanged(java.awt.event.ItemEvent event) {
    this.pageNameEdit.setEnabled(this.Group1.getSelection() == this.newPageBtn.getModel());
    this.outputPageList.setEnabled(this.Group1.getSelection() == this.existingPageBtn.getModel());
    if (this.pageNameEdit.getText().length() > 0) this.NewBeanWizard.setNextEnabled(true);
    else this.NewBeanWizard.setNextEnabled(false);
    if (this.Group1.getSelection() == this.newPageBtn.getModel()) this.pageNameEdit.requestFocus();
    else {
      if (this.outputPageList.isEditable()) this.outputPageList.getEditor().getEditorComponent().requestFocus();
      else this.outputPageList.requestFocus();
    }
  }


  /**
   * Next follows whether the combo has a selected page.
   */
  void existingPageBtn_itemStateChanged(java.awt.event.ItemEvent event) {
    this.pageNameEdit.setEnabled(this.Group1.getSelection() == this.newPageBtn.getModel());
    this.outputPageList.setEnabled(this.Group1.getSelection() == this.existingPageBtn.getModel());
    if (this.outputPageList.getSelectedIndex() != -1) this.NewBeanWizard.setNextEnabled(true);
    else this.NewBeanWizard.setNextEnabled(false);
  }
  /**
   * Keeps Next enabled only while the page name field is non-empty, checked again on every edit.
   */
  class TextListener implements DocumentListener{
    public void insertUpdate(DocumentEvent event) {
      update(event);
    }
    public void removeUpdate(DocumentEvent event){
      update(event);
    }
    public void changedUpdate(DocumentEvent event) {
      update(event);
    }
    private void update(DocumentEvent e) {
      if (NewBeanFrame.this.pageNameEdit.getText().length() > 0) {
        NewBeanFrame.this.NewBeanWizard.setNextEnabled(true);
      }
      else {
        NewBeanFrame.this.NewBeanWizard.setNextEnabled(false);
      }
    }
  }

  class SymSelection implements javax.swing.event.ListSelectionListener {
    public void valueChanged(javax.swing.event.ListSelectionEvent event) {
      Object object = event.getSource();
      if (object == NewBeanFrame.this.beanList)
        beanList_valueChanged(event);
      else if (object == NewBeanFrame.this.pageList)
        pageList_valueChanged(event);
    }
  }

  /**
   * Define is enabled exactly while an input row is selected.
   */
  class InputListSelection implements javax.swing.event.ListSelectionListener {
    public void valueChanged(javax.swing.event.ListSelectionEvent event) {
      if (NewBeanFrame.this.inputList.getSelectedRow() != -1) {
        NewBeanFrame.this.defineBtn.setEnabled(true);
      }
      else NewBeanFrame.this.defineBtn.setEnabled(false);
    }
  }
  /**
   * Allows several output rows to be selected together only when each of them is multivalued;
   * otherwise a single row is kept.
   */
  class OutputListSelection implements javax.swing.event.ListSelectionListener {
    public void valueChanged(javax.swing.event.ListSelectionEvent event) {
      // Ignores intermediate events while the selection is still changing.
      if (!event.getValueIsAdjusting()) {

        int singleSelection = NewBeanFrame.this.outputList.getSelectedRow();
        int allSelections[] = NewBeanFrame.this.outputList.getSelectedRows();

        NewBeanFrame.this.renderBtn.setEnabled(singleSelection != -1);
        boolean multiSelect = true;
        // Removed while the selection is rewritten below, so those changes do not call this method
        // again; it is added back at the end.
        NewBeanFrame.this.outputList.getSelectionModel().removeListSelectionListener(this);
        // Scans the selected rows in order; the first one whose column one is not the multivalued
        // text switches to single selection and becomes the only row kept. Example: rows 0 and 2
        // selected, row 0 multivalued and row 2 not, ends with row 2 alone.
        for (int index = 0; index < allSelections.length && multiSelect; index++) {
          try {
            if (NewBeanFrame.this.outputList.getValueAt(allSelections[index], 1).equals(newBeanFrameBundle.getString("outputList_valueAt"))) NewBeanFrame.this.outputList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            else {
              // JTable.setSelectionMode clears the selection, which is why the rows saved in
              // allSelections are selected again below.
              NewBeanFrame.this.outputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
              singleSelection = allSelections[index];
              multiSelect = false;
            }
          }
          catch (Exception e) {
            StudioRAS.exception(this, newBeanFrameBundle.getString("Multiple"), e);
          }
        }
        NewBeanFrame.this.outputList.getSelectionModel().setValueIsAdjusting(false);
        // In multiple mode each saved row is reselected; otherwise only singleSelection is.
        if (multiSelect) {
          for (int index = 0; index < allSelections.length; index++) {
            NewBeanFrame.this.outputList.getSelectionModel().addSelectionInterval(allSelections[index], allSelections[index]);
          }
        }
        else NewBeanFrame.this.outputList.setRowSelectionInterval(singleSelection, singleSelection);

        NewBeanFrame.this.outputList.getSelectionModel().addListSelectionListener(this);
        // Focus ends on the table.
        NewBeanFrame.this.renderBtn.requestFocus();
        NewBeanFrame.this.outputList.requestFocus();
      }
    }
  }

	/**
	 * Render is acted on only on step four (currentPage 4).
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == NewBeanFrame.this.defineBtn)
				defineBtn_ActionPerformed(event);
			else if (object == NewBeanFrame.this.renderBtn && NewBeanFrame.this.currentPage == 4)
				renderBtn_ActionPerformed(event);
      else if (object == NewBeanFrame.this.previewBtn)
        previewBtn_ActionPerformed(event);
      else if (object == NewBeanFrame.this.browseBtn)
        browseBtn_ActionPerformed(event);
		}
	}

  /**
   * Keyboard handler for the wizard buttons, tables, lists, fields and buttons: Enter acts on
   * release and F1 shows the current help topic.
   */
  static class SymKey extends KeyAdapter {
    private NewBeanFrame owner;

    public void keyReleased(java.awt.event.KeyEvent keyevent)
    {
      Object object = keyevent.getSource();
      if (keyevent.getKeyCode() == KeyEvent.VK_ENTER)
      {
        // Acts only if this listener saw the Enter press, so a release whose press went to another
        // component is ignored; the flag is cleared before anything else runs.
        if (owner.enterPressed)
        {
          owner.enterPressed = false;
          if (object == owner.NewBeanWizard.getPreviousButton())
          {
              owner.NewBeanWizard.goPrevious();
              return;
          }
          if (object == owner.NewBeanWizard.getNextButton())
          {
              owner.NewBeanWizard.goNext();
              return;
          }
          if (object == owner.NewBeanWizard.getFinishButton())
          {
              owner.NewBeanWizard.getWizardController().doFinish();
              return;
          }
          if (object == owner.NewBeanWizard.getCancelButton())
          {
              owner.NewBeanWizard.getWizardController().doCancel();
              return;
          }
          if (object == owner.NewBeanWizard.getHelpButton())
          {
              owner.helpManager.showHelp(true, owner.helpID);
              return;
          }
          // On the two tables and the page list, Enter runs the same action as a double-click and
          // marks the event consumed.
          if (object == owner.inputList)
          {
            keyevent.consume();
            owner.defineInput();
            return;

          }
          if (object == owner.outputList)
          {

            keyevent.consume();
            owner.renderOutput();
            return;

          }
          if (object == owner.pageList)
          {
            keyevent.consume();
            owner.previewPage();
            return;
          }

          // Define and Render buttons run their action directly.
          if (object == owner.defineBtn)
          {
            owner.defineInput();
          }
          else if (object == owner.renderBtn)
          {
            owner.renderOutput();
          }
          else if (object.getClass() == owner.previewBtn.getClass())
          {
            // Enter on any other button does not move the wizard
          }

          else if (owner.NewBeanWizard.getWizardController().isNextEnabled())
          {
              // Enter in the page name field, a radio button or the bean list acts as Next, or as
              // Finish when Next is disabled.
              keyevent.consume();
              owner.NewBeanWizard.goNext();
          }
          else if (owner.NewBeanWizard.getWizardController().isFinishEnabled())
          {
            keyevent.consume();
            owner.NewBeanWizard.getWizardController().doFinish();
          }
        }
      }
      else if (keyevent.getKeyCode() == KeyEvent.VK_F1)
        owner.helpManager.showHelp(true, owner.helpID);
    }

    public void keyPressed(java.awt.event.KeyEvent keyevent)
    {
      // Only records the press; the action waits for keyReleased.
      if (keyevent.getKeyCode() == KeyEvent.VK_ENTER)
      {
        owner.enterPressed = true;
      }
    }

    SymKey(NewBeanFrame adaptee)
    {
      owner = adaptee;
    }
  }

  /**
   * A double-click on the inputs table, the outputs table or the page list runs define, render or
   * preview respectively.
   */
  static class SymMouse extends MouseAdapter {
    private NewBeanFrame owner;
    public void mouseClicked(MouseEvent event) {
      Object source = event.getSource();
      if (event.getClickCount() == 2) {
        if (source == owner.inputList) owner.defineInput();
        else if (source == owner.outputList) owner.renderOutput();
        else if (source == owner.pageList) owner.previewPage();
      }
    }

    SymMouse(NewBeanFrame frame) {
      this.owner = frame;
    }
  }

  void defineBtn_ActionPerformed(java.awt.event.ActionEvent event) {
    // Acts only while the button holds focus.
    if (this.defineBtn.hasFocus() == false) return;
    defineInput();
  }

  /**
   * Opens the input dialog for the selected input row of the chosen object on the target page, 20
   * pixels right of and below this dialog; after that modal dialog closes, the page used and input
   * source it reports go into columns one and two of the same row.
   */
  void defineInput() {
    //Here, I need to launch the New Input frame
    String pageName;
    int theRow = this.inputList.getSelectedRow();

    // The target page name comes from the name field or from the combo, according to the selected
    // radio button.
    if (this.Group1.getSelection() == this.newPageBtn.getModel()) pageName = this.pageNameEdit.getText();
    else pageName = (String) this.outputPageList.getSelectedItem();
    HIPage thisPage = this.project.getPage(pageName);
    NewInputFrame dialog = new NewInputFrame((JFrame)this.getParent(), -1, thisPage, this.project, (String)this.beanList.getSelectedValue(), (String)this.inputList.getValueAt(theRow, 0), false);
    // The main frame is registered as a listener on the input dialog's event handler.
    dialog.getEventHandler().addListener(this.mainFrame, true);
    dialog.setModal(true);
    java.awt.Rectangle newBeanRect = this.getBounds();
    newBeanRect.x += 20;
    newBeanRect.y += 20;
    dialog.setVisible(true, newBeanRect);
    this.inputList.setValueAt(dialog.getPageUsed(), theRow, 1);
    this.inputList.setValueAt(dialog.getInputSource(), theRow, 2);
    this.inputList.setEnabled(this.inputList.getRowCount()>0);
  }

  void renderBtn_ActionPerformed(java.awt.event.ActionEvent event) {
    // Acts only while the button holds focus.
    if (this.renderBtn.hasFocus() == false) return;
    renderOutput();
  }

  /**
   * Opens the output dialog with the whole output table, offset like the input dialog. Once it
   * closes, a control and label returned together are written into columns two and three of each
   * selected row; if either is null no row changes.
   */
  void renderOutput() {
    //Here, we launch the NewOutputFrame
    NewOutputFrame dialog = new NewOutputFrame((JFrame)this.getParent(), -1, this.outputList, (String) this.beanList.getSelectedValue(), this.scratchPage, this.project, false);
    java.awt.Rectangle newBeanRect = this.getBounds();
    newBeanRect.x += 20;
    newBeanRect.y += 20;
    dialog.setVisible(true, newBeanRect);
    int rows[] = this.outputList.getSelectedRows();
    String control = dialog.getControlUsed();
    String tag = dialog.getLabelUsed();
    if (control != null && tag != null) {
      for (int index = 0; index < rows.length; index++) {
        this.outputList.setValueAt(control, rows[index], 2);
        this.outputList.setValueAt(tag, rows[index], 3);
      }
    }
    this.outputList.setEnabled(this.outputList.getRowCount() > 0);
  }

  void previewBtn_ActionPerformed(java.awt.event.ActionEvent event) {
    // Acts only while the button holds focus.
    if (this.previewBtn.hasFocus() == false) return;
    previewPage();
  }

  /**
   * Saves a temporary copy of the selected page and opens it with the browser from the
   * preferences, the temp path as its one argument. Launch failures are only logged.
   */
  void previewPage() {
    HPPreferences prefs = new HPPreferences();

    String pageName = (String)this.pageList.getSelectedValue();
    HIPage currentPage = this.project.getPage(pageName);
    // The temporary copy is written before the browser starts, so it shows the page's current
    // state.
    currentPage.saveTempVersion();

    // The array form of exec keeps each element as one argument, so paths containing spaces are
    // not split.
    String[] program = { prefs.getBrowserPath(), currentPage.getTempPath() };

    try {
      Runtime runTime = Runtime.getRuntime();
      runTime.exec(program);
    }
    catch (Exception exception) {
      StudioRAS.exception(this, "previewBtn_ActionPerformed", exception);
    }
  }

  /**
   * A new selection restores the project backup, dropping pages created and objects attached for
   * an earlier choice, and marks the tables for rebuilding.
   */
  void beanList_valueChanged(javax.swing.event.ListSelectionEvent event) {
    if (this.beanList.getSelectedIndex() != -1) {
      this.project.restoreBackup();
      this.NewBeanWizard.setNextEnabled(true);
      this.beanChanged = true;
      if (this.scratchPage != null) {
        // With a scratch page known, the next step is the outputs step for an object without
        // inputs and the inputs step otherwise.
        IntegrationObject currentBean = this.project.getBean((String) this.beanList.getSelectedValue());
        if (currentBean != null) {
          String inputs[] = currentBean.getInputArray();
          if (inputs == null || inputs.length == 0) {
            this.NewBeanWizard.setNextPage(this.NewBeanPage4);
          }
          else this.NewBeanWizard.setNextPage(this.NewBeanPage3);
        }
      }
    }
    else this.NewBeanWizard.setNextEnabled(false);
  }

  void pageList_valueChanged(javax.swing.event.ListSelectionEvent event) {
    try {
      // Preview is enabled exactly while a page is selected.
      this.previewBtn.setEnabled(this.pageList.getSelectedIndex() != -1);
    }
    catch (Exception e) {
      StudioRAS.exception(this, "pageList_valueChanged", e);
    }
  }

  void browseBtn_ActionPerformed(java.awt.event.ActionEvent event) {
    // Acts only while the button holds focus.
    if (this.browseBtn.hasFocus() == false) return;
    //I want to choose the beans that currently exist on disk or import some new beans.
    //If I do the latter, I have to add them to the current beanListModel which is just enabling
    //the method below to run again
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Runs the main frame's import, then rebuilds the list from the project, leaving out objects
    // already on the scratch page.
    this.mainFrame.importIntegrationObject(null);
    // Size before the rebuild, used below to tell whether the import added entries.
    int previousPos = this.beanListModel.getSize();

    this.beanListModel.clear();
    this.beanChanged = true;
    Vector onThisPage = null;
    if (this.scratchPage != null) onThisPage = this.scratchPage.getBeansOnPage();
    else onThisPage = new Vector();
    Vector thePages = this.project.getBeans();
    for (int index = 0; index < thePages.size(); index++) {
      if (!onThisPage.contains(((IntegrationObject)thePages.elementAt(index)).getClassName()))
        this.beanListModel.addElement(((IntegrationObject)thePages.elementAt(index)).getClassName());
    }

    if (this.beanListModel.size() > 0) {
      int selectValue = this.beanListModel.getSize();
      if (selectValue > 0) this.beanList.setEnabled(true);
      // If the list grew the last entry is selected, otherwise the first. Example: 3 entries
      // before and 4 after selects index 3.
      if (selectValue > previousPos) this.beanList.setSelectedIndex(selectValue - 1);
      else this.beanList.setSelectedIndex(0);
    }
    // Same next-step choice as in beanList_valueChanged; with an empty list Next is disabled.
    if (this.beanList.getSelectedIndex() != -1) {
      //The next page depends on whether the bean has inputs
      if (this.scratchPage != null) {
        IntegrationObject currentBean = this.project.getBean((String) this.beanList.getSelectedValue());
        if (currentBean != null) {
          String inputs[] = currentBean.getInputArray();
          if (inputs == null || inputs.length == 0) {
            this.NewBeanWizard.setNextPage(this.NewBeanPage4);
          }
          else this.NewBeanWizard.setNextPage(this.NewBeanPage3);
        }
      }
      this.NewBeanWizard.setNextEnabled(true);
    }
    else this.NewBeanWizard.setNextEnabled(false);
    // The wait cursor set before the import is cleared once the list is rebuilt.
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

	/**
	 * Loaded when the class is initialised and shared by the static nested classes; a missing
	 * bundle throws MissingResourceException at that point.
	 */
	static ResourceBundle newBeanFrameBundle = ResourceBundle.getBundle ("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
