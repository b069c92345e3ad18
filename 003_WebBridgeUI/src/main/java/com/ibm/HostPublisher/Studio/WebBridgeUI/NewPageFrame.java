/*
 * A dialog that walks the user through creating a page in an HIProject, attaching outputs, inputs
 * and form inputs to it, and previewing project pages in an external browser. The constructor
 * builds six wizard pages with fixed bounds, installs NewPageWizardController and backs up the
 * project. The controller's preparePage, validatePage and pageHidden callbacks move the shared
 * scratchPage, currentPage and helpID values and the table models from page to page. Page 1's name
 * becomes the scratch page when page 1 is hidden; page 2 sends Next to page 3 for outputs or page
 * 5 for form inputs; page 3 goes to page 4 or page 6 depending on whether any bean inputs exist.
 * Cancel restores the backup and Finish clears it, while key, mouse, item and selection adapters
 * route Enter, double-click and F1 into the same actions.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import com.symantec.itools.beans.EventBroadcaster;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

public class NewPageFrame extends javax.swing.JDialog implements java.awt.event.FocusListener {

   /**
    * The page this wizard is building, taken from the project when page 1 is hidden and passed to
    * the output and input sub-dialogs; when the typed name changes, the previous scratch page is
    * removed from the project.
    */
   HIPage scratchPage;
   /**
    * Project the new page is added to; the constructor backs it up so that Cancel or closing the
    * window can undo every page created or removed during the wizard.
    */
   HIProject project;
   /**
    * Owner window cast to Frame1 in the constructor, so the owner passed in must be a Frame1 or
    * construction fails with a ClassCastException; used as the parent of message boxes and to
    * redraw the page tree.
    */
   Frame1 mainFrame;


   /**
    * Wizard callbacks that decide which page comes next, which buttons are enabled, and when the
    * name typed on page 1 turns into a project page; every callback compares the page it gets
    * against the frame's page fields by reference.
    */
   static class NewPageWizardController extends SimpleWizardController {
      private NewPageFrame frame;
      Wizard myWizard;
      /**
       * Set by pageHidden when page 1 switches to a different scratch page; page 3 clears it after
       * rebuilding its tables from the new page's beans, and page 5 checks it to reset its table.
       */
      boolean pageChanged;

      public NewPageWizardController(NewPageFrame frame, Dialog owner, Wizard w) {
         super(w);
	 this.frame = frame;
         this.frame = frame;
	 pageChanged = false;
         myWizard = w;
      }

      /**
       * Repaints the table on the page about to appear, lets the base class finish showing it, and
       * only then calls setPageFocus, which relies on the currentPage value already set by
       * preparePage.
       */
      public void pageShown(Component p) {
         JPanel page = (JPanel) p;
         if (page == frame.NewPagePage3)
            frame.outputList.repaint();
         else if (page == frame.NewPagePage4)
            frame.inputList.repaint();
         else if (page == frame.NewPagePage5)
            frame.formInputList.repaint();
         else if (page == frame.NewPagePage6)
            frame.pageList.repaint();
         super.pageShown(p);
         frame.setPageFocus();
      }

      /**
       * Only page 1 is checked, and only for direction values other than 3 and 4; returning false
       * keeps the wizard on page 1, and every other page or direction passes.
       */
      public boolean validatePage(Component p, Component fp, int direction) {
         JPanel page = (JPanel) p;
         if (page == frame.NewPagePage1 && direction != 3 && direction != 4) {
            if (!HIProject.isValidPageName(frame.newPageName.getText())) {
               Object options[] = { NewPageFrame.newPageFrameBundle.getString("OKBtn_text") };
               JOptionPane.showOptionDialog(frame.mainFrame, NewPageFrame.newPageFrameBundle.getString("Page_Name_Error_Text"),
                  NewPageFrame.newPageFrameBundle.getString("Page_Name_Error"), JOptionPane.DEFAULT_OPTION,
		  JOptionPane.ERROR_MESSAGE, null, options, options[0]);
               // errorFound is read by focusGained, which runs when the Next or Finish button gets
               // focus, and sends focus back to the name field with its text selected.
               frame.errorFound = true;
               return false;
               }
            else {
               // The name is compared in the form returned by removeExtension, the same form
               // pageHidden and doFinish use for their lookups.
               String pagename = HIProject.removeExtension(frame.newPageName.getText());
               // The duplicate-name warning is not shown for the page this dialog already owns, so
               // going back and forward again does not ask a second time.
               if (pagename != null && pagename.length() > 0 && frame.project.getPage(pagename) != null &&
                  frame.project.getPage(pagename) != frame.scratchPage) {
                  Object msgArgs[] = { pagename };
                  String warningMessage = MessageFormat.format(NewPageFrame.newPageFrameBundle.getString("Duplicate_pagename"), msgArgs);
                  // Answering No keeps the wizard on page 1; answering Yes lets it move on, and
                  // pageHidden then replaces the existing page with a fresh one.
                  if (JOptionPane.showConfirmDialog(frame.mainFrame, warningMessage,
                     NewPageFrame.newPageFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION,
                     JOptionPane.WARNING_MESSAGE, null) == JOptionPane.NO_OPTION) {
                     frame.errorFound = true;
                     return false;
                     }
                  }
               }
            }
         return true;
         }


      /**
       * Leaving page 1 turns the typed name into the scratch page. An existing page is replaced by
       * a fresh one that keeps its backup buffer, unless it is already the scratch page. A name that
       * cannot be created yields null, and the current scratch page is kept.
       */
      public void pageHidden(Component p) {
         JPanel page = (JPanel) p;
         if (page == frame.NewPagePage1) {
            String pagename = HIProject.removeExtension(frame.newPageName.getText());
            if (pagename != null && pagename.length() > 0) {
               HIPage p2 = frame.project.getPage(pagename);
               // A page that exists but is not yet the scratch page is removed and recreated so
               // the wizard starts from an empty page under that name; its backup buffer is read
               // before removePage.
               if (p2 != null && p2 != frame.scratchPage) {
                  String backupbuffer = p2.getBackupBuffer();
                  frame.project.removePage(pagename);
                  if (frame.project.createPage(pagename))
                     frame.project.getPage(pagename).setBackupBuffer(backupbuffer);
                  else
                     pagename = null;
                  }
               else if (p2 != null)
                  frame.scratchPage = p2;
               else if (!frame.project.createPage(pagename))
                  pagename = null;
               }
            // Switches the scratch page only when a usable name exists and differs from the
            // current one. For example, with scratch page "a" and typed name "b", page "a" is
            // removed, "b" becomes the scratch page, the form input rows are cleared and
            // pageChanged is set. Retyping "a" changes nothing, so rows already entered are kept.
            if (pagename != null && ((frame.scratchPage != null && !frame.scratchPage.getName().equals(pagename)) ||
                frame.scratchPage == null)) {
               // Removing the old scratch page means going back and renaming does not leave the
               // abandoned page behind in the project.
               if (frame.scratchPage != null)
                  frame.project.removePage(frame.scratchPage.getName());
               frame.scratchPage = frame.project.getPage(pagename);
               // Form input rows belong to the page just left, so they are cleared here; the
               // output and input tables are rebuilt later on page 3 because pageChanged is set.
               frame.formInputModel.setNumRows(0);
               pageChanged = true;
               }
            }
         // The base class is told the page is hidden only after the scratch page has been settled,
         // so later callbacks see the new page.
         super.pageHidden(p);
         }

      /**
       * Sets currentPage and helpID, which setPageFocus and doHelp read, enables the buttons for
       * that page, and chooses the next page with setNextPage before the base class prepares it.
       */
      public void preparePage(Component p, int direction) {
         JPanel page = (JPanel) p;
         if (page == frame.NewPagePage1) {
            frame.currentPage = 1;
            frame.helpID = "hlp_newpgwizard_pagename";
	    frame.NewPagePage1.setVisible(true);
            // Finish is enabled on the first page, so a page can be created from its name alone;
            // doFinish creates it if pageHidden never ran.
            setPreviousEnabled(false);
            setFinishEnabled(true);
            // Next needs a non-empty name; TextListener keeps this in step while the user types.
            if (frame.newPageName.getText().length() > 0)
               setNextEnabled(true);
            else
               setNextEnabled(false);
            }
         else if (page == frame.NewPagePage2) {
            frame.currentPage = 2;
            frame.helpID = "hlp_newpgwizard_pagefunc";
	    frame.NewPagePage2.setVisible(true);
            setFinishEnabled(false);
            setPreviousEnabled(true);
            // With no radio choice made yet, the output page type is selected by default.
            if (frame.Group1.getSelection() == null)
               frame.Group1.setSelected(frame.outputPageBtn.getModel(), true);
            setNextEnabled(frame.Group1.getSelection() != null);
            if (frame.scratchPage != null) {
               String title = frame.getTitle();
               // The dialog title becomes the New_Page resource text, a space and the scratch page
               // name; with the text "New Page" and page "orders" it reads "New Page orders".
               title = NewPageFrame.newPageFrameBundle.getString("New_Page") + " " + frame.scratchPage.getName();
               frame.setTitle(title);
               }
            // The chosen page type sets the route: outputs go to page 3, form inputs go to page 5.
            if (frame.Group1.getSelection() == frame.outputPageBtn.getModel())
               setNextPage(frame.NewPagePage3);
            else
               setNextPage(frame.NewPagePage5);
            }
         else if (page == frame.NewPagePage3) {
            frame.currentPage = 3;
            frame.helpID = "hlp_newpgwizard_output";
	    frame.NewPagePage3.setVisible(true);
            setNextEnabled(true);
            setPreviousEnabled(true);
            // The tables are rebuilt from the scratch page's beans only after a page switch, so
            // rows added with the Add output button survive moving back and forth between pages.
            if (pageChanged) {
               pageChanged = false;
               // removeAll clears child components of the tables; the rows themselves are emptied
               // by the setNumRows(0) calls that follow.
               frame.inputList.removeAll();
               frame.outputList.removeAll();
               frame.inputModel.setNumRows(0);
               frame.outputModel.setNumRows(0);
               String[] beanNames = frame.scratchPage.getBeanList();
               int input = 0;
               int output = 0;
               // The input and output counters hold the next free row across all beans, and each
               // model is grown by a bean's count before its rows are written. For example, bean A
               // with 2 inputs and bean B with 3 fill rows 0-1 and 2-4, leaving a model of 5 rows.
               for (int i = 0; i < beanNames.length; i++) {
                  // Bean names the project cannot resolve are skipped and add no rows.
                  IntegrationObject bean = frame.project.getBean(beanNames[i]);
                  if (bean != null) {
                     String[] inputs = bean.getInputArray();
                     frame.inputModel.setNumRows(input + inputs.length);
                     for (int j = 0; j < inputs.length; j++) {
                        frame.inputList.setValueAt(inputs[j], input, 0);
                        frame.inputList.setValueAt(bean.getClassName(), input++, 1);
                        }
                     String[] outputs = bean.getOutputArray();
                     frame.outputModel.setNumRows(output + outputs.length);
                     for (int j = 0; j < outputs.length; j++) {
                        frame.outputList.setValueAt(outputs[j], output, 0);
                        // Column 1 shows the Multiple text for multivalued outputs and another
                        // resource text otherwise; columns 2 and 3 stay blank and are filled only
                        // for rows added through addOutputAction.
                        if (bean.isMethodMultivalued(outputs[j]))
                           frame.outputList.setValueAt(NewPageFrame.newPageFrameBundle.getString("Multiple"), output, 1);
                        else
                           frame.outputList.setValueAt(NewPageFrame.newPageFrameBundle.getString("outputList_valueAt_1"), output, 1);
                        frame.outputList.setValueAt("", output, 2);
                        frame.outputList.setValueAt("", output++, 3);
                        }
		     }
		  }
	       }
            // Empty tables are disabled here, and setPageFocus applies the same rule again when
            // focus moves.
            frame.inputList.setEnabled(frame.inputList.getRowCount() > 0);
            frame.outputList.setEnabled(frame.outputList.getRowCount() > 0);
            // The input definition page is skipped when none of the scratch page's beans have
            // inputs.
            if (frame.inputList.getRowCount() == 0)
               setNextPage(frame.NewPagePage6);
            else
               setNextPage(frame.NewPagePage4);
            }
         else if (page == frame.NewPagePage4) {
            frame.currentPage = 4;
            frame.helpID = "hlp_newpgwizard_IOinputs";
	    frame.NewPagePage4.setVisible(true);
            setNextEnabled(true);
            setPreviousEnabled(true);
            setFinishEnabled(false);
            // Define needs a selected input row; InputListSelection keeps the button updated as
            // the selection changes.
            frame.defineBtn.setEnabled(frame.inputList.getSelectedRow() != -1);
            // Page 4 always leads to the final page.
            setNextPage(frame.NewPagePage6);
            }
         else if (page == frame.NewPagePage5) {
            frame.currentPage = 5;
            frame.helpID = "hlp_newpgwizard_input";
	    frame.NewPagePage5.setVisible(true);
            setNextEnabled(true);
            setPreviousEnabled(true);
            setFinishEnabled(false);
            // The form input rows were already cleared by pageHidden when the page changed; this
            // clears the table's child components.
            if (pageChanged)
               frame.formInputList.removeAll();
	    setNextPage(frame.NewPagePage6);
	    }
         else if (page == frame.NewPagePage6) {
            frame.currentPage = 6;
            frame.helpID = "hlp_newpgwizard_preview";
	    frame.NewPagePage6.setVisible(true);
            // The last page offers only Finish and Back.
            setFinishEnabled(true);
            setPreviousEnabled(true);
            setNextEnabled(false);
            // Preview starts disabled and is enabled by SymSelection once a page in the list is
            // selected.
            frame.previewBtn.setEnabled(false);
            // The page list is rebuilt on every visit so it includes the scratch page and any
            // other pages created since the last visit.
            frame.pageListModel.clear();
            Vector pl = frame.project.getPages();
            String errorPage = frame.project.getErrorPage();
            // The error page is compared without the text after its last dot, so "error.jsp" is
            // matched against a page named "error".
            if (errorPage != null && errorPage.lastIndexOf('.') != -1)
               errorPage = errorPage.substring(0, errorPage.lastIndexOf('.'));
            for (int i = 0; i < pl.size(); i++) {
               // With no error page set, every project page is listed; otherwise only the error
               // page is left out.
               if (errorPage == null || (errorPage != null && !errorPage.equals(((HIPage)pl.elementAt(i)).getName())))
                  frame.pageListModel.addElement(((HIPage)pl.elementAt(i)).getName());
               }
            }
         super.preparePage(p, direction);
         }

      /**
       * Cancel sets cancelPressed first, so NewPageFrame_WindowClosing knows the backup has
       * already been restored, then undoes every project change made since the constructor's
       * backup and redraws the page tree so created pages disappear.
       */
      public void doCancel() {
         frame.cancelPressed = true;
         frame.project.restoreBackup();
         frame.mainFrame.redrawPageTree(null);
         frame.dispose();
         }

      /**
       * helpID names the topic for the current page and is set by preparePage.
       */
      public void doHelp() {
         frame.helpManager.showHelp(true, frame.helpID);
         }
      /**
       * Finish keeps all changes by clearing the backup. If Finish is pressed on page 1 before
       * pageHidden ever ran, the page is created here from the typed name, but only when that name
       * is free.
       */
      public void doFinish() {
         frame.project.clearBackup();
         if (frame.scratchPage == null) {
            String pagename = HIProject.removeExtension(frame.newPageName.getText());
            if (pagename != null && pagename.length() > 0 && frame.project.getPage(pagename) == null)
               frame.project.createPage(pagename);
            }
	 frame.dispose();
         }
      }

   /**
    * Window adapter that handles closing and records the first activation of the dialog.
    */
   static class SymWindow extends java.awt.event.WindowAdapter {
      private NewPageFrame frame;

      public void windowClosing(java.awt.event.WindowEvent event) {
         Object object = event.getSource();
         if (object == frame)
            frame.NewPageFrame_WindowClosing(event);
         }

      /**
       * Focus requests in setPageFocus are ignored until the dialog has been activated; activation
       * sets initialized and then places focus for the current page.
       */
      public void windowActivated(java.awt.event.WindowEvent event) {
         Object object = event.getSource();
         if (object == frame) {
            frame.initialized = true;
            frame.setPageFocus();
            }
         }

      SymWindow(NewPageFrame adaptee) {
         frame = adaptee;
         }
      }

    /**
     * Runs when the Next or Finish button gains focus; after a failed page 1 check it clears
     * errorFound and moves focus back to the name field, selecting any text so the user can type
     * over it.
     */
    public void focusGained(FocusEvent focusEvent) {
	
	if (errorFound) {
           errorFound = false;
           if (newPageName.getText().length() > 0)
              newPageName.selectAll();
           newPageName.requestFocus();
           } 
        }

    public void focusLost(FocusEvent focusEvent) {}

    /**
     * Every edit of the page name field re-evaluates Next: any character enables it, and an empty
     * field disables it.
     */
    class TextListener implements DocumentListener {
         public void insertUpdate(DocumentEvent event) {
            update(event);
         }
 
         public void removeUpdate(DocumentEvent event) {
            update(event);
         }
 
         public void changedUpdate(DocumentEvent event) {
            update(event);
         }
 
         private void update(DocumentEvent event) {
            if (newPageName.getText().length() > 0)
               NewPageWizard.setNextEnabled(true);
            else
               NewPageWizard.setNextEnabled(false);
         }
      }

     /**
      * Routes radio button changes on page 2 to the handler that sets the matching next page.
      */
     class SymItem implements java.awt.event.ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent event) {
            Object object = event.getSource();
            if (object == outputPageBtn)
                outputPageBtn_ItemStateChanged(event);
            else if (object == inputPageBtn)
                inputPageBtn_ItemStateChanged(event);
            }
         }

     /**
      * Dispatches clicks from the four action buttons by comparing the event source against each
      * button field.
      */
     class SymAction implements java.awt.event.ActionListener {
         public void actionPerformed(java.awt.event.ActionEvent event) {
             Object object = event.getSource();
             if (object == addOutputBtn)
                addOutputBtn_ActionPerformed(event);
             else if (object == defineBtn)
                defineBtn_ActionPerformed(event);
             else if (object == addInputBtn)
                addInputBtn_ActionPerformed(event);
             else if (object == previewBtn)
                previewBtn_ActionPerformed(event);
             }
         }

   /**
    * Key handler shared by the wizard buttons and most controls: Enter triggers the action of the
    * focused component, and F1 opens help for the current page.
    */
   static class SymKey extends KeyAdapter
   {
      private NewPageFrame frame;

      public void keyPressed(KeyEvent keyEvent)
      {
         // Enter is acted on at release only if its press was also seen here, so a release without
         // a matching press on these components is ignored.
         if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
            frame.enterPressed = true;
       }

      public void keyReleased(KeyEvent keyEvent)
      {
         Object object = keyEvent.getSource();
         if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
	    if (frame.enterPressed) {
	       frame.enterPressed = false;
               // Enter in the name field moves to the next page when Next is enabled, and
               // otherwise finishes.
               if (object == frame.newPageName) {
                  if (frame.NewPageWizard.getWizardController().isNextEnabled())
                     frame.NewPageWizard.goNext();
                  else if (frame.NewPageWizard.getWizardController().isFinishEnabled())
                     frame.NewPageWizard.getWizardController().doFinish();
                  }
               else if (object == frame.addOutputBtn) {
                  // Enter on Add output fires a "serverInfoAction" event on the frame's
                  // eventHandler instead of calling addOutputAction directly.
                  EventObject myEvent = new EventObject(this);
                  frame.eventHandler.fireEvent(myEvent, "serverInfoAction");
                  }
               else if (object == frame.NewPageWizard.getPreviousButton())
                  frame.NewPageWizard.goPrevious();
               else if (object == frame.NewPageWizard.getNextButton())
                  frame.NewPageWizard.goNext();
               else if (object == frame.NewPageWizard.getFinishButton())
                  frame.NewPageWizard.getWizardController().doFinish();
               else if (object == frame.NewPageWizard.getCancelButton())
                  frame.NewPageWizard.getWizardController().doCancel();
               else if (object == frame.NewPageWizard.getHelpButton())
                  frame.helpManager.showHelp(true, frame.helpID);
               else if (object == frame.inputList) {
                  // Steps the selection back one row, undoing the row JTable's own Enter key has
                  // already advanced, and wraps from row 0 to the last row. With 3 rows, selection
                  // 2 becomes 1 and selection 0 becomes 2; this is done only when the table has
                  // more than one row.
                  int selectedRow = frame.inputList.getSelectedRow();
                  if (frame.inputList.getRowCount()> 1  ){
                     selectedRow = (selectedRow > 0 ? selectedRow : frame.inputList.getRowCount()) - 1;
                     frame.inputList.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
                     }
                  frame.defineInput();
                  }
               else if (object == frame.pageList)
                  frame.previewPage();
               else if (object.getClass().getName().equals("javax.swing.JButton"))
                   ;
               else if (frame.NewPageWizard.getWizardController().isNextEnabled())
                  frame.NewPageWizard.goNext();
               else if (frame.NewPageWizard.getWizardController().isFinishEnabled())
                  frame.NewPageWizard.getWizardController().doFinish();
	       }
            }
          else if (keyEvent.getKeyCode() == KeyEvent.VK_F1)
             frame.helpManager.showHelp(true, frame.helpID);
          }

          SymKey(NewPageFrame adaptee)
          {
             frame = adaptee;
          }
      }


   /**
    * False until the dialog is first activated; setPageFocus does nothing while it is false.
    */
   boolean initialized = false;
   /**
    * Number of the wizard page shown, from 1 to 6, set in preparePage and used by setPageFocus.
    */
   int currentPage;
   StudioHelp helpManager = new StudioHelp();
   /**
    * Set when page 1 validation fails and consumed by focusGained.
    */
   boolean errorFound = false;
   /**
    * Pairs an Enter press with its release in SymKey.
    */
   boolean enterPressed = false;
   /**
    * Set by doCancel so closing the window does not restore the backup a second time.
    */
   boolean cancelPressed = false;
   /**
    * Broadcaster SymKey uses to fire the "serverInfoAction" event.
    */
   EventBroadcaster eventHandler = new EventBroadcaster();

   /**
    * A double click on an input row opens the input definition dialog, and a double click in the
    * page list previews the selected page.
    */
   static class SymMouse extends java.awt.event.MouseAdapter {
      private NewPageFrame frame;

      public void mouseClicked(java.awt.event.MouseEvent event) {
         Object object = event.getSource();
         if (event.getClickCount() == 2) {
            if (object == frame.inputList)
               frame.defineInput();
            else if (object == frame.pageList)
               frame.previewPage();
            }
	 }

      SymMouse(NewPageFrame adaptee) {
         frame = adaptee;
	 }
      }

   /**
    * Enables Preview only while a page in the list is selected.
    */
   class SymSelection implements javax.swing.event.ListSelectionListener {
      public void valueChanged(javax.swing.event.ListSelectionEvent event) {
         previewBtn.setEnabled(pageList.getSelectedIndex() != -1);
         }
      }

   /**
    * Enables Define only while an input row is selected.
    */
   class InputListSelection implements javax.swing.event.ListSelectionListener {
      public void valueChanged(javax.swing.event.ListSelectionEvent event) {
         defineBtn.setEnabled(inputList.getSelectedRow() != -1);
         }
      }

    /**
     * Builds and lays out every wizard page, wires the listeners, and finally backs up the project
     * so Cancel can undo anything the wizard changes.
     */
    public NewPageFrame(JFrame target, HIProject project) {
        super(target);
        mainFrame = (Frame1) target;
        this.project = project;

        // NewPageWizard and the page fields are set by their field initializers before this body
        // runs, so they are already non-null when the controller is created.
        NewPageWizardController NewPageWizardController1 = new NewPageWizardController(this, this, NewPageWizard);
	NewPageWizard.setWizardController(NewPageWizardController1);

        //{{INIT_CONTROLS
        getContentPane().setLayout(null);

        // The dialog uses absolute positioning: the wizard fills 450x350, and each page is placed
        // at 0,0 with size 450x330.
        setSize(450,350);
	setResizable(false);
        setVisible(false);
        getContentPane().add(NewPageWizard);
        NewPageWizard.setBounds(0,0,450,350);
        NewPagePage1.setLayout(null);
        NewPageWizard.add(NewPagePage1);
        NewPagePage1.setBounds(0,0,450,330);
        // JWrappingLabel.setText can throw PropertyVetoException; a veto is logged through
        // StudioRAS and the layout continues.
        try    { description1.setText(NewPageFrame.newPageFrameBundle.getString("description1p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage1.add(description1);
        description1.setBounds(24,24,372,24);
        NewPagePage1.add(newPageName);
        newPageName.setBounds(24,56,240,24);
        NewPagePage2.setLayout(null);
        NewPageWizard.add(NewPagePage2);
        NewPagePage2.setBounds(0,0,450,330);
        try    { description2.setText(NewPageFrame.newPageFrameBundle.getString("description2p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage2.add(description2);
        description2.setBounds(24,24,360,96);
        // Both radio buttons share Group1, so only one page type can be selected; page 2 selects
        // the output button if neither is chosen.
        Group1.add(outputPageBtn);
        outputPageBtn.setText(NewPageFrame.newPageFrameBundle.getString("outputPageBtn_text"));
        outputPageBtn.setOpaque(false);
        NewPagePage2.add(outputPageBtn);
        outputPageBtn.setBounds(60,132,312,24);
        Group1.add(inputPageBtn);
        inputPageBtn.setText(NewPageFrame.newPageFrameBundle.getString("inputPageBtn_text"));
        inputPageBtn.setOpaque(false);
        NewPagePage2.add(inputPageBtn);
        inputPageBtn.setBounds(60,156,312,24);
        NewPagePage3.setLayout(null);
        NewPageWizard.add(NewPagePage3);
        NewPagePage3.setBounds(0,0,450,330);
        try    { description3.setText(NewPageFrame.newPageFrameBundle.getString("description3p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage3.add(description3);
        description3.setBounds(24,24,372,48);
        // Four output columns, in the order the rows are written: property name, bean or
        // multiplicity text, control and label.
        outputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("outputModel_addColumn"));
        outputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("outputModel_addColumn_1"));
        outputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("outputModel_addColumn_2"));
        outputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("outputModel_addColumn_3"));
        NewPagePage3.add(outputScrollPane);
        outputScrollPane.setBounds(24,84,384,108);
        outputList.setBackground(java.awt.Color.white);
        outputList.setBounds(0,0,260,108);
        addOutputBtn.setText(NewPageFrame.newPageFrameBundle.getString("addOutputBtn_text"));
        NewPagePage3.add(addOutputBtn);
        addOutputBtn.setBackground(java.awt.Color.lightGray);
        addOutputBtn.setBounds(24,204,120,24);
        NewPagePage4.setLayout(null);
        NewPageWizard.add(NewPagePage4);
        NewPagePage4.setBounds(0,0,450,330);
        try    { description4.setText(NewPageFrame.newPageFrameBundle.getString("description4p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage4.add(description4);
        description4.setBounds(24,24,360,72);
        // Four input columns: input name, bean class name, and the page and source filled in by
        // defineInput.
        inputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("inputModel_addColumn"));
        inputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("inputModel_addColumn_1"));
        inputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("inputModel_addColumn_2"));
        inputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("inputModel_addColumn_3"));
        NewPagePage4.add(inputScrollPane);
        inputScrollPane.setBounds(24,96,372,96);
        inputList.setBackground(java.awt.Color.white);
        inputList.setBounds(0,0,248,96);
        defineBtn.setText(NewPageFrame.newPageFrameBundle.getString("defineBtn_text"));
        NewPagePage4.add(defineBtn);
        defineBtn.setBackground(java.awt.Color.lightGray);
        defineBtn.setBounds(24,204,120,24);
        NewPagePage5.setLayout(null);
        NewPageWizard.add(NewPagePage5);
        NewPagePage5.setBounds(0,0,450,330);
        try    { description5.setText(NewPageFrame.newPageFrameBundle.getString("description5p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage5.add(description5);
        description5.setBounds(24,24,372,72);
        // Two form input columns, holding the label and control that addInputBtn_ActionPerformed
        // writes.
        formInputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("formInputModel_addColumn"));
        formInputModel.addColumn(NewPageFrame.newPageFrameBundle.getString("formInputModel_addColumn_1"));
        NewPagePage5.add(formInputScrollPane);
        formInputScrollPane.setBounds(24,108,400,132);
        formInputList.setBackground(java.awt.Color.white);
        formInputList.setBounds(0,0,276,132);
        addInputBtn.setText(NewPageFrame.newPageFrameBundle.getString("addInputBtn_text"));
        NewPagePage5.add(addInputBtn);
        addInputBtn.setBackground(java.awt.Color.lightGray);
        addInputBtn.setBounds(24,260,120,24);
        NewPagePage6.setLayout(null);
        NewPageWizard.add(NewPagePage6);
        NewPagePage6.setBounds(0,0,450,330);
        try    { description6.setText(NewPageFrame.newPageFrameBundle.getString("description6p_text"));
        } catch (java.beans.PropertyVetoException e) { StudioRAS.exception(this, "NewPageFrame", e); }
        NewPagePage6.add(description6);
        description6.setBounds(24,24,400,96);
        previewBtn.setText(NewPageFrame.newPageFrameBundle.getString("previewBtn_text"));
        NewPagePage6.add(previewBtn);
        previewBtn.setBackground(java.awt.Color.lightGray);
        previewBtn.setBounds(252,132,150,24);
        NewPagePage6.add(pageListPane);
        pageListPane.setBorder(bevelBorder1);
        pageListPane.setBounds(24,132,204,150);
        //}}

        setTitle(NewPageFrame.newPageFrameBundle.getString("NewPageFrame_title"));
        //{{REGISTER_LISTENERS
        addWindowListener(new SymWindow(this));
        // Keeps the Next button's enabled state tied to whether the name field has text.
        TextListener listener = new TextListener();
        newPageName.getDocument().addDocumentListener(listener);
         SymItem lSymItem = new SymItem();
         outputPageBtn.addItemListener(lSymItem);
         inputPageBtn.addItemListener(lSymItem);
         SymAction lSymAction = new SymAction();
         addOutputBtn.addActionListener(lSymAction);
         defineBtn.addActionListener(lSymAction);
         addInputBtn.addActionListener(lSymAction);
         previewBtn.addActionListener(lSymAction);
         SymSelection lSymSelection = new SymSelection();
         pageList.addListSelectionListener(lSymSelection);
         inputList.getSelectionModel().addListSelectionListener(new InputListSelection());
         // One SymKey instance is registered on the wizard buttons and the page controls, so Enter
         // and F1 behave the same wherever focus is.
         SymKey aSymKey = new SymKey(this);
         NewPageWizard.getPreviousButton().addKeyListener(aSymKey);
         NewPageWizard.getNextButton().addKeyListener(aSymKey);
         NewPageWizard.getFinishButton().addKeyListener(aSymKey);
         NewPageWizard.getCancelButton().addKeyListener(aSymKey);
         NewPageWizard.getHelpButton().addKeyListener(aSymKey);
         // Only Next and Finish report focus to this dialog, and that is where focusGained checks
         // errorFound.
         NewPageWizard.getNextButton().addFocusListener(this);
         NewPageWizard.getFinishButton().addFocusListener(this);

         // The wizard button labels are replaced with localized text from the bundle.
         NewPageWizard.getPreviousButton().setLabel(NewPageFrame.newPageFrameBundle.getString("Wizard_Back"));
         NewPageWizard.getNextButton().setLabel(NewPageFrame.newPageFrameBundle.getString("Wizard_Next"));
         NewPageWizard.getFinishButton().setLabel(NewPageFrame.newPageFrameBundle.getString("Wizard_Finish"));
         NewPageWizard.getCancelButton().setLabel(NewPageFrame.newPageFrameBundle.getString("CancelBtn_text"));
         NewPageWizard.getHelpButton().setLabel(NewPageFrame.newPageFrameBundle.getString("HelpBtn_text"));

         outputPageBtn.addKeyListener(aSymKey);
         inputPageBtn.addKeyListener(aSymKey);
         inputList.addKeyListener(aSymKey);
         formInputList.addKeyListener(aSymKey);
         // Double-click handling is added only to the input table and the page list.
         inputList.addMouseListener(new SymMouse(this));
         pageList.addMouseListener(new SymMouse(this));
         pageList.addKeyListener(aSymKey);
         newPageName.addKeyListener(aSymKey);
         addOutputBtn.addKeyListener(aSymKey);
         outputList.addKeyListener(aSymKey);
         previewBtn.addKeyListener(aSymKey);
         defineBtn.addKeyListener(aSymKey);
         addInputBtn.addKeyListener(aSymKey);

        //}}

        this.project.backup();
    }

  /**
   * Grows the dialog once by its window insets and shifts each child by the left and top insets,
   * so the designed 450x350 becomes the client area. For example, insets of 4 on the left, right
   * and bottom and 23 on top give 458x377, with children moved by 4,23. fComponentsAdjusted
   * prevents a second addNotify from growing the dialog again.
   */
  public void addNotify()
        {
            // Record the size of the window prior to calling parents addNotify.
            Dimension size = getSize();

            // The insets are read only after the parent's addNotify has run; the size is recorded
            // before that call.
            super.addNotify();

            if (fComponentsAdjusted)
                return;

            // Adjust components according to the insets
            Insets insets = getInsets();
            setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
            Component components[] = getComponents();
            for(int i = 0; i < components.length; i++)
            {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }

            fComponentsAdjusted = true;
        }

        // Used for addNotify check.
        boolean fComponentsAdjusted = false;
    /**
     * Centers the dialog over its parent before showing it. A parent at 100,100 of size 800x600
     * and a dialog of 458x377 give x = 100 + 342/2 = 271 and y = 100 + 223/2 = 211, using integer
     * division.
     */
    public void setVisible(boolean v) {
       if(v) {
          Rectangle parentBounds = getParent().getBounds();
          Rectangle bounds = getBounds();

          setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
                      parentBounds.y + (parentBounds.height - bounds.height) / 2);
          }
       super.setVisible(v);
       }

    /**
     * Shows the dialog with its top-left corner at the given rectangle's position; the rectangle's
     * size is ignored.
     */
    public void setVisible(boolean visible, Rectangle r) {
       if(visible) {
          setLocation(r.x, r.y);
          }
       super.setVisible(visible);
       }

         //{{DECLARE_CONTROLS
        Wizard NewPageWizard = new Wizard();
        /**
         * The six HpWizardPage panels are the identities that the controller callbacks compare
         * against by reference.
         */
        HpWizardPage NewPagePage1 = new HpWizardPage();
        JWrappingLabel description1 = new JWrappingLabel();
        JTextField newPageName = new JTextField();
        HpWizardPage NewPagePage2 = new HpWizardPage();
        JWrappingLabel description2 = new JWrappingLabel();
        ButtonGroup Group1 = new ButtonGroup();
        JRadioButton outputPageBtn = new JRadioButton();
        JRadioButton inputPageBtn = new JRadioButton();
        HpWizardPage NewPagePage3 = new HpWizardPage();
        JWrappingLabel description3 = new JWrappingLabel();
        /**
         * Row counts of the table models are changed only through setNumRows; cells are filled
         * through the JTables with setValueAt.
         */
        WBTableModel outputModel = new WBTableModel();
        JTable outputList = new JTable(outputModel);
        JScrollPane outputScrollPane = new JScrollPane(outputList);
        JButton addOutputBtn = new JButton();
        HpWizardPage NewPagePage4 = new HpWizardPage();
        JWrappingLabel description4 = new JWrappingLabel();
        WBTableModel inputModel = new WBTableModel();
        JTable inputList = new JTable(inputModel);
        JScrollPane inputScrollPane = new JScrollPane(inputList);
        JButton defineBtn = new JButton();
        HpWizardPage NewPagePage5 = new HpWizardPage();
        JWrappingLabel description5 = new JWrappingLabel();
        WBTableModel formInputModel = new WBTableModel();
        JTable formInputList = new JTable(formInputModel);
        JScrollPane formInputScrollPane = new JScrollPane(formInputList);
        JButton addInputBtn = new JButton();
        HpWizardPage NewPagePage6 = new HpWizardPage();
        JWrappingLabel description6 = new JWrappingLabel();
        JButton previewBtn = new JButton();
        /**
         * Cleared and refilled with page names each time page 6 is prepared.
         */
        javax.swing.DefaultListModel pageListModel = new javax.swing.DefaultListModel();
        javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
        javax.swing.JList pageList = new javax.swing.JList(pageListModel);
        javax.swing.JScrollPane pageListPane = new javax.swing.JScrollPane(pageList);
        //}}

       String helpID;

   /**
    * Gives focus to the main control of the current page and selects the first row when none is
    * selected; on pages 3 and 5 an empty table sends focus to its Add button instead, while page 4
    * leaves focus where it is when its table is empty.
    */
   void setPageFocus() {
      if (initialized) {
         switch (currentPage) {
            case 1:
               newPageName.requestFocus();
               break;
            case 2:
               // With no page type chosen yet, focus goes to the output button, which is the
               // default choice.
               if (Group1.getSelection() == outputPageBtn.getModel())
                  outputPageBtn.requestFocus();
               else if (Group1.getSelection() == inputPageBtn.getModel())
                  inputPageBtn.requestFocus();
               else
                  outputPageBtn.requestFocus();
               break;
            case 3:
               outputList.setEnabled(outputList.getRowCount() > 0);
               if (outputList.getRowCount() > 0) {
                  if (outputList.getSelectedRow() == -1)
                     outputList.getSelectionModel().setSelectionInterval(0,0);
		  outputList.requestFocus();
                  }
               else
                  addOutputBtn.requestFocus();
               break;
            case 4:
               inputList.setEnabled(inputList.getRowCount() > 0);
               if (inputList.getSelectedRow() == -1 && inputList.getRowCount() > 0)
                  inputList.getSelectionModel().setSelectionInterval(0,0);
               if (inputList.isEnabled())
                  inputList.requestFocus();
               break;
            case 5:
               formInputList.setEnabled(formInputList.getRowCount() > 0);
               if (formInputList.getRowCount() > 0) {
                  if (formInputList.getSelectedRow() == -1)
                     formInputList.getSelectionModel().setSelectionInterval(0,0);
		  formInputList.requestFocus();
                  }
               else
                  addInputBtn.requestFocus();
               break;
            case 6:
               if (pageList.getSelectedIndex() == -1 && pageList.getModel().getSize() > 0)
                  pageList.setSelectedIndex(0);
               pageList.requestFocus();
               break;
         }
      }
   }

   /**
    * Closing the window counts as a cancel unless Cancel already ran: the dialog is hidden, the
    * project backup restored, the page tree redrawn and the dialog disposed.
    */
   void NewPageFrame_WindowClosing(java.awt.event.WindowEvent event) {
      setVisible(false);
      if (!cancelPressed) {
        project.restoreBackup();
        mainFrame.redrawPageTree(null);
        dispose();
        }
   }

   /**
    * Choosing the output type enables Next and points it at page 3.
    */
   void outputPageBtn_ItemStateChanged(java.awt.event.ItemEvent event) {
      NewPageWizard.setNextEnabled(true);
      NewPageWizard.getWizardController().setNextPage(NewPagePage3);
      NewPageWizard.getNextButton().requestFocus();
      outputPageBtn.requestFocus();
   }

   /**
    * Choosing the form input type enables Next and points it at page 5.
    */
   void inputPageBtn_ItemStateChanged(java.awt.event.ItemEvent event) {
      NewPageWizard.setNextEnabled(true);
      NewPageWizard.getWizardController().setNextPage(NewPagePage5);
      NewPageWizard.getNextButton().requestFocus();
      inputPageBtn.requestFocus();
   }

   void addOutputBtn_ActionPerformed(java.awt.event.ActionEvent event) {
      addOutputAction(null);
   }

   /**
    * Runs only while the Add output button holds focus. It opens the output dialog 20 pixels below
    * and to the right of this one, reads its results once setVisible returns, appends one output
    * row per property used, then rebuilds the input table and the route from page 3.
    */
   void addOutputAction (EventObject event) {
      if (!addOutputBtn.hasFocus())
         return;
      NewOutputFrame frame = new NewOutputFrame((JFrame)getParent(),
                                                -1,
                                                null,
                                                null,
                                                scratchPage,
                                                project,
                                                true);

      Rectangle frame1Bounds = getBounds();
      frame1Bounds.x += 20;
      frame1Bounds.y += 20;
      frame.setVisible(true, frame1Bounds);
      String controlLabel = frame.getControlUsed();
      String outputLabel = frame.getLabelUsed();
      Vector beanNames = frame.getBeansUsed();
      Vector outputs = frame.getPropertiesUsed();

      // New rows are added after the existing ones: with 2 rows already present and 3 properties
      // returned, rows 2, 3 and 4 are written and the model holds 5 rows.
      int offset = outputList.getRowCount();
      String outputName = null;

      outputModel.setNumRows(outputModel.getRowCount() + outputs.size());
      for (int i = 0; i < outputs.size(); i++) {
         outputName = (String) outputs.elementAt(i);
         outputList.setValueAt(outputName, offset + i, 0);
         // The bean name list is read at the same index as the property list, so the two lists
         // must be the same length.
         outputList.setValueAt((String)beanNames.elementAt(i), offset + i, 1);
         outputList.setValueAt(controlLabel, offset + i, 2);
         outputList.setValueAt(outputLabel, offset + i, 3);
         }
      // The input table is rebuilt from the scratch page's bean list as it stands after the output
      // dialog has closed.
      inputList.removeAll();

      int input = 0;
      String[] beanNames2 = scratchPage.getBeanList();
      for (int i = 0; i < beanNames2.length; i++) {
         IntegrationObject bean = project.getBean(beanNames2[i]);
         if (bean != null) {
            String[] inputs = bean.getInputArray();
            inputModel.setNumRows(input + inputs.length);
            for (int j = 0; j < inputs.length; j++) {
               inputList.setValueAt(inputs[j], input, 0);
               inputList.setValueAt(bean.getClassName(), input++, 1);
               }
	    }
	 }
      inputList.setEnabled(inputList.getRowCount() > 0);
      outputList.setEnabled(outputList.getRowCount() > 0);
      // The next page is chosen again, because the new outputs can change whether there are any
      // inputs to define.
      if (inputList.getRowCount() == 0)
         NewPageWizard.getWizardController().setNextPage(NewPagePage6);
      else
         NewPageWizard.getWizardController().setNextPage(NewPagePage4);
      }

   void defineBtn_ActionPerformed(java.awt.event.ActionEvent event) {
      if (!defineBtn.hasFocus())
         return;
      defineInput();
      }

   /**
    * Opens the input dialog for the selected row, passing column 1 as the bean and column 0 as the
    * input name, then writes the page and source it returns into columns 2 and 3.
    */
   void defineInput() {
      int row = inputList.getSelectedRow();
      NewInputFrame frame = new NewInputFrame((JFrame)getParent(),
                                              -1,
                                              scratchPage,
                                              project,
                                              (String)inputList.getValueAt(row, 1),
                                              (String)inputList.getValueAt(row, 0),
                                              false);
      // The main frame is registered as a listener on the input dialog's event handler.
      frame.getEventHandler().addListener(mainFrame, true);
      // Show the input dialog modally so its results are ready below
      frame.setModal(true);

      Rectangle frame1Bounds = getBounds();
      frame1Bounds.x += 20;
      frame1Bounds.y += 20;
      frame.setVisible(true, frame1Bounds);
      inputList.setValueAt(frame.getPageUsed(), row, 2);
      inputList.setValueAt(frame.getInputSource(), row, 3);
      inputList.setEnabled(inputList.getRowCount() > 0);
      }

   /**
    * Runs only while the Add input button holds focus. It opens the input dialog for a new form
    * input and appends one row when a non-empty control was chosen; a null or empty control adds
    * nothing. With 2 rows present, the new label and control go into row 2.
    */
   void addInputBtn_ActionPerformed(java.awt.event.ActionEvent event) {
      if (!addInputBtn.hasFocus())
         return;
      NewInputFrame frame = new NewInputFrame((JFrame)getParent(),
                                              -1,
                                              scratchPage,
                                              project,
                                              null,
                                              null,
                                              true);
      frame.getEventHandler().addListener((Frame1)getParent(), true);

      Rectangle frame1Bounds = getBounds();
      frame1Bounds.x += 20;
      frame1Bounds.y += 20;
      frame.setVisible(true, frame1Bounds);
      String controlUsed;
      int offset = formInputList.getRowCount();

      controlUsed = frame.getControlUsed();
      if (controlUsed != null && controlUsed.length() > 0) {
         formInputModel.setNumRows(offset + 1);
         formInputList.setValueAt(frame.getLabelUsed(), offset, 0);
         formInputList.setValueAt(frame.getControlUsed(), offset, 1);
	 }
      formInputList.setEnabled(formInputList.getRowCount() > 0);
      }

   void previewBtn_ActionPerformed(java.awt.event.ActionEvent event) {
      if (!previewBtn.hasFocus())
         return;
      previewPage();
      }

   /**
    * Saves a temporary copy first so the browser shows the current page contents. The browser is
    * run with the temp path as its one argument. Launch failures are logged and not rethrown.
    */
   void previewPage() {
      HPPreferences preferences = new HPPreferences();
      // The selected list value is used as the page name to look up in the project.
      HIPage preview = project.getPage((String) pageList.getSelectedValue());
      preview.saveTempVersion();
      String[] browserCommand = { preferences.getBrowserPath(), preview.getTempPath() };
      try {
	 Runtime.getRuntime().exec(browserCommand);
	 }
      catch (Exception e) {
         StudioRAS.exception(this, "previewBtn_ActionPerformed", e);
	 }
      }

 /**
  * Loaded once when the class initializes; every title, label and message in this dialog comes
  * from this bundle.
  */
 static ResourceBundle newPageFrameBundle = ResourceBundle.getBundle(
          "com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

 }
