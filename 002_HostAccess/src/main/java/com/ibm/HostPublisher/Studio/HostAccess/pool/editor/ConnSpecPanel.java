/*
 * Form for a new connection specification: a name field and a server field with Cancel and Finish
 * buttons. A document listener on both fields keeps Finish enabled only while both hold non-blank
 * text. A key listener on the fields triggers Finish when Enter is pressed and released. Callers
 * attach their handler through addActionListener and read the trimmed values through getName and
 * getServer.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnSpecPanel extends GridBagPanel implements DocumentListener {
   protected JPanel     pButtons;
   protected JLabel     lText;
   protected JLabel     lName;
   protected JLabel     lServer;
   protected JTextField tfName;
   protected JTextField tfServer;
   protected JButton    bCancel;
   protected JButton    bFinish;
   private boolean booleanEnterPressed = false;
   /**
    * The press sets a flag and the release acts on it, so a release with no matching press in
    * these fields does nothing. The source checks exclude both buttons, though only the two text
    * fields register this listener here.
    */
   public static class SymKey extends java.awt.event.KeyAdapter {
	   public void keyPressed(KeyEvent param) {
	      if (param.getKeyCode() == KeyEvent.VK_ENTER) {
	         adaptee.booleanEnterPressed = true;
	      }
	   }
	   public void keyReleased(KeyEvent param) {
	      //enter key
	      if (param.getKeyCode() == KeyEvent.VK_ENTER) {
	         Object c =  param.getSource();
	         if (adaptee.booleanEnterPressed && (c != adaptee.bCancel) 
	      	   && (c != adaptee.bFinish)) {
	            adaptee.bFinish.doClick();
	         }
	         adaptee.booleanEnterPressed = false;
	      }
	   }

	   public SymKey(ConnSpecPanel adaptee) {
	      this.adaptee = adaptee;
	   }
	   private ConnSpecPanel adaptee;
	}

	ResourceBundle myResources = 
		ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
		java.util.Locale.getDefault());

public ConnSpecPanel() {
   pButtons = new JPanel();
   lText    = new JLabel(myResources.getString("Creating_a_new_conn_spec"));
   lName    = new JLabel(myResources.getString("ConnSpecName"));
   lServer  = new JLabel(myResources.getString("Server_Name"));
   tfName   = new JTextField(20);
   tfServer = new JTextField(20);
   bCancel  = new JButton(myResources.getString("Cancel"));
   bFinish  = new JButton(myResources.getString("Finish"));
   
   SymKey key = new SymKey(this);
   tfName.addKeyListener(key);
   tfServer.addKeyListener(key);

   initGUI();
}

private void initGUI() {
   pButtons.add(bCancel);
   pButtons.add(bFinish);
   
   bCancel.setPreferredSize(new Dimension(100, 25));
   bFinish.setPreferredSize(new Dimension(100, 25));   
   // Starts disabled because both fields are empty; from then on initButtons decides.
   bFinish.setEnabled(false);
      
   setGBCinsets(10, 4, 10, 4);
   
   setGBC(17, 0, 0, 0, 1, 0);
   addComponent(lText);
      
   setGBC(17, 0, 0, 1, 1, -1);
   addComponent(lName);
   setGBC(10, 2, 1, 1, 1, 0);
   addComponent(tfName);
   tfName.getDocument().addDocumentListener(this);
   setGBC(17, 0, 0, 2, 1, -1);
   addComponent(lServer);
   setGBC(10, 2, 1, 2, 1, 0);
   addComponent(tfServer);   
   tfServer.getDocument().addDocumentListener(this);
	   
   setGBC(13, 0, 1, 3, 1, 0);
   addComponent(pButtons);
   
   // Runs after the document listeners are attached, to set Finish from the current field text.
   initButtons();
}

public void hpSetFocus() {
   tfName.requestFocus();
}

public void addActionListener(ActionListener listener) {
   bCancel.addActionListener(listener);
   bFinish.addActionListener(listener);
}

/**
 * fullClear empties only the name field and keeps the server; otherwise nothing is cleared and
 * focus goes to the name field. Either way Finish is re-evaluated, so after a full clear it is
 * disabled.
 */
public void resetFields(boolean fullClear) {
   if (fullClear) {
      tfName.setText("");
   } else {
      tfName.requestFocus();
   }
   initButtons();   
}

public void initButtons() {
   // Trims before testing, so a name "A" with a server of "  " leaves Finish disabled.
   if (!(tfName.getText().trim().equals("")) && !(tfServer.getText().trim().equals(""))) {
      bFinish.setEnabled(true);
   } else {
      bFinish.setEnabled(false);
   }
}

/**
 * All three document callbacks re-check, so typing, deleting and attribute changes all keep Finish
 * current.
 */
public void changedUpdate(DocumentEvent de) {
   initButtons();
}

public void insertUpdate(DocumentEvent de) {
   initButtons();
}

public void removeUpdate(DocumentEvent de) {
   initButtons();
}

/**
 * Overrides Component.getName and setName with the trimmed field text; setName needs a non-null
 * argument.
 */
public String getName() {
   return tfName.getText().trim();
}

public void setName(String name) {
   tfName.setText(name.trim());
}

public String getServer() {
   return tfServer.getText().trim();
}

public void setServer(String server) {
   tfServer.setText(server.trim());
}
}
