/*
 * Builds a titled panel with a new-password field and a confirmation field in a two-row grid. A
 * shared key listener makes releasing Enter in either field click the button registered through
 * setFinishedButton. Callers attach document listeners to react to typing in both fields. They
 * then call newPasswordConfirmed to compare the two texts and getNewPassword to read the value;
 * resetFields clears both.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ChangePasswordPanel extends GridBagPanel {
   protected TitledBorder tbTitle;
   protected JLabel lNew;
   protected JLabel lConfirm;
   protected JPasswordField pfNew;
   protected JPasswordField pfConfirm;
   protected JButton jbuttonDoThisOnEnterKey;
   private boolean booleanEnterPressed;
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", java.util.Locale.getDefault());
   
public ChangePasswordPanel() {
   tbTitle = new TitledBorder(myResources.getString("Set_Password"));
   this.setBorder(tbTitle);

   lNew = new JLabel(myResources.getString("New_Password"), SwingConstants.LEFT);
   lConfirm = new JLabel(myResources.getString("Confirm_New_Password"), SwingConstants.LEFT);

   pfNew = new JPasswordField(10);
   pfConfirm = new JPasswordField(10);
   // One SymKey instance serves both fields and holds a back-reference to this panel to reach its
   // button and flag.
   SymKey key = new SymKey(this);
   pfNew.addKeyListener(key);
   pfConfirm.addKeyListener(key);

   initGUI();
}

/**
 * keyPressed sets booleanEnterPressed on Enter. keyReleased clicks the registered button, if there
 * is one, and then clears the flag.
 */
public static class SymKey extends java.awt.event.KeyAdapter
{
   private ChangePasswordPanel panel;
   public void keyPressed(KeyEvent event)
   {
      if (event.getKeyCode() == KeyEvent.VK_ENTER)
         panel.booleanEnterPressed = true;
   }
   public void keyReleased(KeyEvent event)
   {
      // Enter key
      int intKeyCode = event.getKeyCode();
      if (intKeyCode == KeyEvent.VK_ENTER)
      {
         // With no button registered, releasing Enter only resets the flag.
         if (panel.jbuttonDoThisOnEnterKey != null)
            panel.jbuttonDoThisOnEnterKey.doClick();
         panel.booleanEnterPressed = false;
      }
   }

   public SymKey(ChangePasswordPanel adaptee) {
      this.panel = adaptee;
      panel = adaptee;
   }
}
   
private void initGUI() {
   // Add the new/Confirm new labels and Password fields
   setGBCinsets(2, 4, 2, 4);
   setGBC(17, 0, 0, 0, -1, -1);
   addComponent(lNew);       
   setGBC(17, 0, 1, 0, -1, 0);
   addComponent(pfNew);
   setGBC(17, 0, 0, 1, 0, -1);
   addComponent(lConfirm);   
   setGBC(17, 0, 1, 1, 0, 0, 1, 0);
   addComponent(pfConfirm);
}   

/**
 * The same listener goes on both documents, so it fires for edits in either field;
 * removeDocumentListener needs that same instance to detach it.
 */
public void addDocumentListener(DocumentListener listener) {
   pfNew.getDocument().addDocumentListener(listener);
   pfConfirm.getDocument().addDocumentListener(listener);
}

public void removeDocumentListener(DocumentListener listener) {
   pfNew.getDocument().removeDocumentListener(listener);
   pfConfirm.getDocument().removeDocumentListener(listener);
}

public Document getNewDocument() {
   return pfNew.getDocument();
}

public Document getConfirmDocument() {
   return pfConfirm.getDocument();
}

/**
 * Compares the full text of both documents, so two empty fields count as confirmed and return
 * true; a BadLocationException is logged and reported as false.
 */
public boolean newPasswordConfirmed() {
   try{
      return pfNew.getDocument().getText(0, pfNew.getDocument().getLength()).
         equals(pfConfirm.getDocument().getText(0, pfConfirm.getDocument().getLength()));
   } catch (BadLocationException ble) {
      StudioRAS.exception(this, "newPasswordConfirmed", ble);
      return false;
   }
}

public String getNewPassword() {
   return new String(pfNew.getPassword());
}

public void resetFields() {
   pfNew.setText("");
   pfConfirm.setText("");
}

/**
 * Standalone harness that shows the panel in a packed frame; no finish button is set there, so
 * Enter clicks nothing.
 */
public static void main(String []ORg){
   JFrame jf = new JFrame("Testing the ChangePasswordPanel class");
   jf.setSize(200,200);
   ChangePasswordPanel cppjp = new ChangePasswordPanel();   
   jf.getContentPane().add(cppjp, BorderLayout.CENTER);
   jf.pack();
   jf.setVisible(true);
}

/**
 * Registers the button clicked when Enter is released; passing null turns that off.
 */
public void setFinishedButton(JButton jbuttonDoThisOnEnterKey)
{
   this.jbuttonDoThisOnEnterKey = jbuttonDoThisOnEnterKey;
}
}
