/*
 * Collects the name for a text extraction and then chooses the closing wizard step. Edits to the
 * name field refresh the wizard buttons through a document listener. Next needs a non-empty name
 * and an enclosing HostAccessUIFrame whose macro manager reports state 3. nextAction rejects names
 * that the StringKeeper flags, showing one error dialog for each code. getNextPanel goes to the
 * finish panel when the frame's record mode is 2 and to the finish-extract panel otherwise.
 * registerListeners and setStringKeeper must run before the field changes or Next is pressed.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ExtractSimpleDataPanel extends JWizardPanel implements javax.swing.event.DocumentListener {
   private JLabel simpleDataLabel, extractNameLabel;
   private JTextField extractNameText;
   private JWizard wizard;
   /**
    * Extractions that already exist, set by setExistingExtracts and searched by isExistingExtract;
    * this can remain null.
    */
   private Vector extracts;
   private int intDefaultActionOnEnterKey;
   private StringKeeper stringKeeper;
   private HostAccessUIFrame frame;
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());
   StudioHelp helpManager;
   
   public ExtractSimpleDataPanel(String title) {
      super();
      setTitle(title);
      simpleDataLabel = new JLabel(myResources.getString("Enter_a_name_for_this_extraction"));
      simpleDataLabel.setEnabled(true);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,1,2,50,0);
      setGBCinsets(0,10,0,10);
      addComponent(simpleDataLabel);
      
      extractNameLabel = new JLabel(myResources.getString("Extract_name"));
      extractNameLabel.setEnabled(true);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,1,1,1);
      addComponent(extractNameLabel);

      extractNameText = new JTextField();
      // Listening on the document means text set by code also fires updates, so the wizard must be
      // registered before initPanel sets a name.
      extractNameText.getDocument().addDocumentListener(this);
      extractNameText.setEnabled(true);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,1,1,1,1,50,0);
      addComponent(extractNameText);

      
      // One SymKey instance handles keys for the field and for the panel.
      SymKey aSymKey = new SymKey(this);
      extractNameText.addKeyListener(aSymKey);
      addKeyListener(aSymKey);
      Component comp = this;
      while (!(comp instanceof JFrame) && (comp != null)) comp = comp.getParent();
      frame = (HostAccessUIFrame)comp;
   }
   
   /** Initializes the panel with the name of the given variable. */
   public void initPanel(Object wizObj) {
      super.initPanel(wizObj);
      // The cast assumes an HPVariableInfo; its name fills the field and refreshes the wizard
      // buttons through the listener.
      extractNameText.setText(((HPVariableInfo)wizObj).getName());
   }

   public void initPanel() {
       super.initPanel();
       // Clearing the name keeps Next disabled until a new one is typed.
       extractNameText.setText("");
   }

   public boolean helpEnabled() {return true;}

   public boolean hpFocusEnabled() {
       return true;
   }

   public boolean hpSetFocusInsidePanel() {
       extractNameText.requestFocus();
       return true;
   }

   public boolean hpSetFocusToNext() {
       return true;
   }

   public boolean nextEnabled() {
      // Walks up the parent chain to the nearest HostAccessUIFrame; comp becomes null if there is
      // none.
      Component comp = this.getParent();
      while (!(comp instanceof HostAccessUIFrame) && (comp != null)) comp = comp.getParent();
      HostAccessUIFrame theFrame = (HostAccessUIFrame)comp;
      // A frame in any state other than 3 disables Next at once.
      if ((theFrame != null) && (theFrame.getMacroManager().getState() != 3)) return false;
      // Here either no frame was found, and the theFrame test makes the result false, or the state
      // is 3. Outside a frame Next therefore stays disabled, unlike in ExtractDataPanel.
      if (extractNameText.getDocument().getLength() > 0 &&
      (theFrame != null) && (theFrame.getMacroManager().getState() == 3)) return true;
      return false;
   }

   public void setExistingExtracts(Vector ex) {
      extracts=ex;
   }

   public void registerListeners(JWizard w){
      // Stores the wizard used by the document listener and getNextPanel.
      wizard = w;
   }

   public boolean helpAction() {
     if (helpManager==null) {
       Component topFrame=this;
       while (!(topFrame instanceof JFrame))
 	topFrame=topFrame.getParent();
       helpManager=new StudioHelp((JFrame)topFrame); 
     }
     try {
        // Shows topic hlp_hatxtext; any exception is logged and the method then returns false.
        helpManager.showHelp(true, "hlp_hatxtext");
        return  true;
     } catch (Exception ex) {
       StudioRAS.exception(this,"helpAction",ex);     
     }
     return  false;   
   }

   public boolean nextAction() {
      // Finds the enclosing HostAccessUIFrame to act as parent for the error dialogs; the loop
      // assumes the panel is inside one.
      Component comp = this.getParent();
      while (!(comp instanceof HostAccessUIFrame))
         comp = comp.getParent();
      String varName = extractNameText.getText();
      
      // result codes of StringKeeper.checkGoodString
      int check = stringKeeper.checkGoodString(varName);  
      // Same mapping of codes to messages as the table panel, except that code 4 uses the
      // Invalid_text_name message. Each failure returns focus to the field and returns false; any
      // other code accepts the name.
      if (check == 5) {
          Dialogs.showOkDialog(this,myResources.getString("String_already_io_name"),myResources.getString("ERROR"));
          extractNameText.requestFocus();
          return false;
      }
      if (check == 4) {
          Dialogs.showOkDialog(comp,myResources.getString("Invalid_text_name"),myResources.getString("ERROR"));
          extractNameText.requestFocus();
          return false;
      }
      if (check == 1) {
          Dialogs.showOkDialog(comp,myResources.getString("Reserved_java_keyword"),myResources.getString("ERROR"));
          extractNameText.requestFocus();
          return false;
      }
      if (check == 2) {
          Dialogs.showOkDialog(comp,myResources.getString("Extract_with_input_name"),myResources.getString("ERROR"));
          extractNameText.requestFocus();
          return  false;
      }
      if (check == 3) {
          Dialogs.showOkDialog(comp,myResources.getString("Dup_extract_name"),myResources.getString("ERROR"));
          extractNameText.requestFocus();
          return  false;
      }
      
      return true;
   }
   
   /**
    * Linear search with equals over each stored extract name; returns false when no list has been
    * set.
    */
   public boolean isExistingExtract(String extractname) {
      if (extracts==null)
         return false;
      for (int i=0; i < extracts.size(); i++) {
         HPVariableInfo var= (HPVariableInfo)extracts.elementAt(i);
         if (var.getExtractName().equals(extractname))
             return true;
      }
      return false;
   }

   public String getExtractName() {
      return extractNameText.getText();
   }

   public JWizardPanel getNextPanel() {
      // Example: inside a frame whose getRecordMode returns 2, the finish panel comes next; mode
      // 1, or no enclosing frame, gives the finish-extract panel.
      Component comp = this.getParent();
      while (!(comp instanceof HostAccessUIFrame) && (comp != null)) comp = comp.getParent();
      HostAccessUIFrame theFrame = (HostAccessUIFrame)comp;
      if (theFrame != null) {
          if (theFrame.getRecordMode() == 2)
              return ((RecordMacroWizard)wizard).getFinishPanel();
          else
              return ((RecordMacroWizard)wizard).getFinishExtractPanel();
      }
      return ((RecordMacroWizard)wizard).getFinishExtractPanel();      
   }   
   
   public void changedUpdate(javax.swing.event.DocumentEvent e) {
   }

   /**
    * Each insertion or removal refreshes the buttons so that nextEnabled follows the field's
    * content.
    */
   public void insertUpdate(javax.swing.event.DocumentEvent e) {
      wizard.updateButtons();
   }

   public void removeUpdate(javax.swing.event.DocumentEvent e) {
      wizard.updateButtons();
   }
   
   /**
    * Must be called before nextAction, which calls checkGoodString on this keeper directly.
    */
   public void setStringKeeper(StringKeeper keep) {
       stringKeeper=keep;
   }
}
