/*
 * Presents a wizard step in which the user says whether the extracted host data is a table or
 * text, and routes the wizard to the matching next step. Two radio buttons in one ButtonGroup hold
 * the choice, and table is selected by default. initPanel can preset the choice from an
 * HPVariableInfo. getNextPanel needs registerListeners to have stored the wizard first, because it
 * casts that wizard to RecordMacroWizard to fetch the table or simple extract panel. Next is
 * enabled outside a HostAccessUIFrame, and inside one only while its macro manager reports state
 * 3.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;

public class ExtractDataFormatPanel extends JWizardPanel implements java.awt.event.ActionListener {
   private JWrappingLabel wrappingLabel1 = new JWrappingLabel();
   private javax.swing.JRadioButton tableRadio;
   private javax.swing.JRadioButton textRadio;
   private javax.swing.ButtonGroup group;
   private JWizard wizard;
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());
   /**
    * Created by helpAction on its first call and reused on later calls.
    */
   StudioHelp helpManager;
   
   public ExtractDataFormatPanel(String title) {
      super();
      setTitle(title);
      // A preferred height of 60 leaves room for the wrapped explanation text.
      wrappingLabel1.setPreferredSize(new Dimension(10,60));
      try {
         wrappingLabel1.setText(myResources.getString("The_data_you_selected_as_table_or_text"));
      } catch (java.beans.PropertyVetoException exception) {
         StudioRAS.exception(this,"GatherDataPanel",exception);
      }
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,1,1,1,0);
      setGBCinsets(0,10,0,10);
      addComponent(wrappingLabel1);
      
      tableRadio = new javax.swing.JRadioButton(myResources.getString("Extracted_data_is_a_table_of_information"),true);
      tableRadio.addActionListener(this);
      tableRadio.setOpaque(false);
      tableRadio.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,1,1,1,1,0);
      addComponent(tableRadio);   
   
      textRadio = new javax.swing.JRadioButton(myResources.getString("Extracted_data_is_text"),false);
      textRadio.addActionListener(this);
      textRadio.setOpaque(false);
      textRadio.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
      setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,2,1,1,1,0);
      addComponent(textRadio);
   
      // Grouping makes the buttons mutually exclusive, so isTable and getNextPanel only need to
      // test tableRadio.
      group = new ButtonGroup();
      group.add(textRadio);
      group.add(tableRadio);
      
      // One SymKey instance handles key presses on both buttons and on the panel itself.
      SymKey aSymKey = new SymKey(this);
      tableRadio.addKeyListener(aSymKey);
      textRadio.addKeyListener(aSymKey);
      addKeyListener(aSymKey);
   }

   /** Initialize the dialog. */
   public void initPanel(Object wizObj) {
      // A null argument leaves the current selection as it is.
      if (wizObj==null) return;
      // The cast assumes the wizard passes an HPVariableInfo; the button that matches its isTable
      // flag is selected.
      boolean tab=((HPVariableInfo) wizObj).isTable();
      if (tab) {
         textRadio.setSelected(false);
         tableRadio.setSelected(true);
      } else {
         textRadio.setSelected(true);
         tableRadio.setSelected(false);   
      }
   }
      
   public void initPanel() {
       super.initPanel();
       // Resets the choice to the default, table.
       textRadio.setSelected(false);
       tableRadio.setSelected(true);
   }
      
   public boolean helpEnabled() {return true;}

   public boolean nextEnabled() {
      // Walks up the parent chain to the nearest HostAccessUIFrame; if none encloses the panel,
      // comp ends as null and the method returns true.
      Component comp = this.getParent();
      while (!(comp instanceof HostAccessUIFrame) && (comp != null)) comp = comp.getParent();
      HostAccessUIFrame theFrame = (HostAccessUIFrame)comp;
      // Inside a frame, Next is allowed only while the macro manager reports state 3.
      if ((theFrame != null) && (theFrame.getMacroManager().getState() != 3)) return false;
      return true;
   }

   public boolean hpFocusEnabled() {
       return true;
   }

   public boolean hpSetFocusInsidePanel() {
       // Focus starts on the table button, the default choice.
       tableRadio.requestFocus();
       return true;
   }

   public boolean hpSetFocusToNext() {
       return true;
   }

   /**
    * Stores the wizard for getNextPanel and adds it as a listener on both buttons, so the wizard
    * hears each change of selection.
    */
   public void registerListeners(JWizard w){
      wizard = w;
      tableRadio.addActionListener(wizard);
      textRadio.addActionListener(wizard);
      tableRadio.addActionListener(this);
      textRadio.addActionListener(this);
   }

   public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
   }

   /**
    * True when the table option is chosen; the button group then keeps textRadio unselected.
    */
   public boolean isTable() {
      return tableRadio.isSelected();
   }
   
   public boolean helpAction() {
     // The help manager needs the enclosing JFrame, which is found by walking up the parents on
     // the first call only.
     if (helpManager==null) {
       Component topFrame=this;
       while (!(topFrame instanceof JFrame))
 	topFrame=topFrame.getParent();
       helpManager=new StudioHelp((JFrame)topFrame); 
     }
     try {
        // Shows topic hlp_hafmt; any exception is logged through StudioRAS and the method then
        // returns false.
        helpManager.showHelp(true, "hlp_hafmt");
        return  true;
     } catch (Exception ex) {
       StudioRAS.exception(this,"helpAction",ex);     
     }
     return  false;   
   }

   public boolean nextAction() {
      return true;
   }


   /**
    * A selected table button leads to the table extraction panel; otherwise the wizard's simple
    * extract panel comes next.
    */
   public JWizardPanel getNextPanel(){
      JWizardPanel panel = null;
      if (tableRadio.isSelected()) 
         panel = ((RecordMacroWizard)wizard).getExtractTablePanel();
      else panel = ((RecordMacroWizard)wizard).getExtractSimplePanel();
      return panel;
   }
}
