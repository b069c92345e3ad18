/*
 * Collects the name for a table extraction and checks it before the wizard moves on to the
 * column-gathering step. A document listener on the name field calls wizard.updateButtons on each
 * insertion or removal, so nextEnabled is checked again as the user types. Next needs a non-empty
 * name and, inside a HostAccessUIFrame, macro manager state 3. nextAction validates the name with
 * the StringKeeper given to setStringKeeper and shows one error dialog for each failure code.
 * registerListeners and setStringKeeper must be called before the text changes or Next is pressed,
 * because those paths call the wizard and the keeper directly.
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

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ExtractDataPanel extends JWizardPanel implements java.awt.event.ActionListener, javax.swing.event.DocumentListener {
   private JRadioButton createRadio = new JRadioButton();
   private JLabel createLabel = new JLabel();
   private JLabel tableNameLabel1 = new JLabel();
   private JTextField tableNameText = new JTextField();
   private JRadioButton addRadio = new JRadioButton();
   private JComboBox tableCombo = new JComboBox();
   private JLabel tableNameLabel2 = new JLabel();
   private JRadioButton rowRadio = new JRadioButton();
   private JRadioButton columnRadio = new JRadioButton();
   private ButtonGroup group1 = new  ButtonGroup();
   private ButtonGroup group2 =  new ButtonGroup();
   private JWizard wizard;
   /**
    * Extractions that already exist, supplied by setExistingExtracts and searched by
    * isExistingExtract; this can remain null.
    */
   private Vector extracts;
   /**
    * Validates the entered name in nextAction; it must be set before that method runs.
    */
   private StringKeeper stringKeeper;
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());
   StudioHelp helpManager;

   public ExtractDataPanel(String title) {
      super();
      setTitle(title);
      createLabel.setText(myResources.getString("Enter_a_name_for_this_extraction"));
      createLabel.setOpaque(false);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,1,2,50,0);
      setGBCinsets(0,10,0,10);
      addComponent(createLabel);

      tableNameLabel1.setText(myResources.getString("Table_name"));
      tableNameLabel1.setEnabled(true);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,1,1,1);
      addComponent(tableNameLabel1);

      tableNameText.setEnabled(true);
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,1,1,1,1,50,0);
      addComponent(tableNameText);
      // Because the listener sits on the document, text set by code also fires it, for example by
      // initPanel or clearTextFields, so registerListeners must have run first.
      tableNameText.getDocument().addDocumentListener(this);

      // Only the create and add buttons are grouped, so only those two exclude each other.
      group1.add(createRadio);
      group1.add(addRadio);
      
      // One SymKey instance serves the panel and each of its input controls.
      SymKey aSymKey = new SymKey(this);
      createRadio.addKeyListener(aSymKey);
      tableNameText.addKeyListener(aSymKey);
      addRadio.addKeyListener(aSymKey);
      rowRadio.addKeyListener(aSymKey);
      columnRadio.addKeyListener(aSymKey);
      addKeyListener(aSymKey);
   }

   /** Initializes the panel with the name of the given variable. */
   public void initPanel(Object wizObj) {
      super.initPanel(wizObj);
      // The cast assumes an HPVariableInfo; its name fills the table name field, and the document
      // listener then refreshes the wizard buttons.
      tableNameText.setText(((HPVariableInfo)wizObj).getName());
   }

   public void initPanel() {
       super.initPanel();
       // An empty name keeps Next disabled until the user types one.
       tableNameText.setText("");
   }

   public boolean helpEnabled() {return true;}

   public boolean nextEnabled() {
      // Walks up to the nearest HostAccessUIFrame; outside one, only the name check below applies.
      Component comp = this.getParent();
      while (!(comp instanceof HostAccessUIFrame) && (comp != null)) comp = comp.getParent();
      HostAccessUIFrame theFrame = (HostAccessUIFrame)comp;
      if ((theFrame != null) && (theFrame.getMacroManager().getState() != 3)) return false;
      // Any non-empty text enables Next, even spaces only; nextAction checks the content later.
      if (tableNameText.getDocument().getLength() > 0) return true;
      return false;
   }

   public boolean hpFocusEnabled() {
       return true;
   }

   public boolean hpSetFocusInsidePanel() {
       // Focus starts in the name field, the only input that gates Next.
       tableNameText.requestFocus();
       return true;
   }

   public boolean hpSetFocusToNext() {
       return true;
   }

   /**
    * Stores the wizard that the document listener, actionPerformed and getNextPanel use.
    */
   public void registerListeners(JWizard w){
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
        // Shows topic hlp_haextda; any exception is logged and the method then returns false.
        helpManager.showHelp(true, "hlp_haextda");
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
      String varName = tableNameText.getText();

      // result codes of StringKeeper.checkGoodString
      int check=stringKeeper.checkGoodString(varName);
      // Codes 1 to 5 each show one error message and return false, which keeps the wizard on this
      // step with focus back in the field. Code 5 shows its dialog over this panel and the others
      // over the frame. Any other code, such as 0, accepts the name.
      if (check==5) {
          Dialogs.showOkDialog(this,myResources.getString("String_already_io_name"),myResources.getString("ERROR"));
          tableNameText.requestFocus();
          return false;
      }
      if (check==4) {
          Dialogs.showOkDialog(comp,myResources.getString("Invalid_table_name"),myResources.getString("ERROR"));
          tableNameText.requestFocus();
          return false;
      }
      if (check==1) {
          Dialogs.showOkDialog(comp,myResources.getString("Reserved_java_keyword"),myResources.getString("ERROR"));
          tableNameText.requestFocus();
          return false;
      }
      if (check==2) {
          Dialogs.showOkDialog(comp,myResources.getString("Extract_with_input_name"),myResources.getString("ERROR"));
          tableNameText.requestFocus();
          return  false;
      }
      if (check==3) {
          Dialogs.showOkDialog(comp,myResources.getString("Dup_extract_name"),myResources.getString("ERROR"));
          tableNameText.requestFocus();
          return  false;
      }
      return true;
   }

   public boolean isExisting() {
      return false;
   }

   public boolean isAppend() {
      return false;
   }

   /**
    * Compares each stored variable's extract name with the argument using equals and stops at the
    * first match; returns false when no list has been set.
    */
   public boolean isExistingExtract(String extractname) {
      if (extracts==null)
         return false;
      for (int i=0;i<extracts.size();i++) {
         HPVariableInfo var= (HPVariableInfo)extracts.elementAt(i);
         if (var.getExtractName().equals(extractname))
             return true;
      }
      return false;
   }

   public String getTableName() {
      return tableNameText.getText();
   }

   public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
      // Makes sure the name label and field are enabled, then asks the wizard to refresh its
      // buttons.
      tableNameLabel1.setEnabled(true);
      tableNameText.setEnabled(true);
      wizard.updateButtons();
   }

   public JWizardPanel getNextPanel() {
      // After a valid name, the wizard always goes on to its column-gathering panel.
      return ((RecordMacroWizard)wizard).getGatherColumnsPanel();
   }


   public void setExistingExtracts(Vector ex) {
      extracts=ex;
   }

   public void setExistingTables(String[] _tables) {
   }

   public void changedUpdate(javax.swing.event.DocumentEvent e) {
   }

   /**
    * Each insertion or removal refreshes the wizard buttons so that Next follows the field's
    * content.
    */
   public void insertUpdate(javax.swing.event.DocumentEvent e) {
      wizard.updateButtons();
   }

   public void removeUpdate(javax.swing.event.DocumentEvent e) {
      wizard.updateButtons();
   }

   public void clearTextFields() {
      // If the field held text, clearing it fires removeUpdate, which refreshes the buttons and
      // disables Next.
      tableNameText.setText("");
   }
   
   /**
    * Must be called before nextAction, which calls checkGoodString on this keeper directly.
    */
   public void setStringKeeper(StringKeeper keep) {
       stringKeeper=keep;
   }
}
