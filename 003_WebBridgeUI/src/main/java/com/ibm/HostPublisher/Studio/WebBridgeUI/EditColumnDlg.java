/*
 * Edits a single column header string. The caller sets the header, shows the dialog, then reads
 * getHeader. setVisible copies the header into the text field, OK copies the field back and
 * disposes, and Cancel disposes while leaving the header unchanged. A document listener keeps OK
 * enabled only while the field is non-empty. Pressing and releasing Enter in the field acts like
 * clicking OK.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class EditColumnDlg extends JDialog
{
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private EditColumnDlg dialog;
		public void windowActivated(java.awt.event.WindowEvent event)
		{
				dialog.headerEdit.requestFocus();
		}

		SymWindow(EditColumnDlg dialog1)
		{
			dialog=dialog1;
		}
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_ActionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_ActionPerformed(event);
		}
	}

	class TextListener implements javax.swing.event.DocumentListener
	{
		//Document listener methods.
		public void insertUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}
		public void removeUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}
		public void changedUpdate(javax.swing.event.DocumentEvent e) {
			update(e);
		}
	
		/**
		 * Runs on every insert, remove or attribute change, so clearing the field disables OK and
		 * also stops the Enter handler from confirming.
		 */
		private void update(javax.swing.event.DocumentEvent e) {
			if (headerEdit.getText().length()>0)
				okBtn.setEnabled(true);
			else
				okBtn.setEnabled(false);
		}
	}

	static class SymKey extends KeyAdapter
	{
		private EditColumnDlg dialog;

		/**
		 * A press only sets the flag and the release acts on it, so an Enter pressed elsewhere and
		 * released in this field does not confirm.
		 */
		public void keyPressed(KeyEvent event)
		{	
			int iKeyCode = event.getKeyCode();
			if (iKeyCode == event.VK_ENTER) 
			{
				dialog.enterPressed = true;
			}
		}
		
		public void keyReleased(KeyEvent event)
		{	
			int iKeyCode = event.getKeyCode();
			if (iKeyCode == event.VK_ENTER) 
			{
				if (dialog.okBtn.isEnabled() && dialog.enterPressed)
				{
					// The OK handler never reads its event, so null is passed; the flag below is
					// cleared on every Enter release, so each confirmation needs a fresh press.
					dialog.okBtn_ActionPerformed(null);
				}
				dialog.enterPressed = false;
			}
		}
		SymKey(EditColumnDlg dialog1)
		{
			dialog=dialog1;
		}
	}
	boolean enterPressed = false;

	public EditColumnDlg(JFrame frame)
	{
		super(frame);
		setTitle(editColumnDlgBundle.getString("EditColumnDlg_title"));		//NOI18N
		getContentPane().setLayout(null);
		setResizable(false);
		setSize(367,138);
		// This already runs the overridden setVisible: field initializers ran right after
		// super(frame), so header is an empty string and headerEdit exists at this point.
		setVisible(false);
		getContentPane().add(headerEdit);
		headerEdit.setBounds(24,48,264,24);
		okBtn.setText(editColumnDlgBundle.getString("okBtn_text"));		//NOI18N
		okBtn.setActionCommand("OK");		//NOI18N
		getContentPane().add(okBtn);
		okBtn.setBackground(java.awt.Color.lightGray);
		okBtn.setBounds(68,96,110,24);
		cancelBtn.setText(editColumnDlgBundle.getString("cancelBtn_text"));		//NOI18N
		cancelBtn.setActionCommand("Cancel");		//NOI18N
		getContentPane().add(cancelBtn);
		cancelBtn.setBackground(java.awt.Color.lightGray);
		cancelBtn.setBounds(190,96,110,24);
		try 
		{
			description5.setText(editColumnDlgBundle.getString("description51_text"));		//NOI18N
		} catch (java.beans.PropertyVetoException e) {}
		getContentPane().add(description5);
		description5.setBounds(24,24,336,24);


		//{{REGISTER_LISTENERS
	 	SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymKey aSymKey = new SymKey(this);
		headerEdit.addKeyListener(aSymKey);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		TextListener aTextListener = new TextListener();
		headerEdit.getDocument().addDocumentListener(aTextListener);
		//}}
	}  
   /**
    * Chains with a null owner, which is how main opens the dialog on its own.
    */
   public EditColumnDlg()
   {
		this((JFrame)null);
    }

	public EditColumnDlg(java.lang.String title)
	{
		this();
		// Replaces the bundle title that the main constructor set.
		setTitle(title);
	}  
	public void setHeader(String value) 
	{
		header = value;
	}
	public String getHeader() 
	{
		return header;
	}
	public void setVisible(boolean b)
	{
		// Refreshes the field from header on every call, whether showing or hiding; a null header
		// shows as an empty field and leaves OK disabled.
		headerEdit.setText(header);
		okBtn.setEnabled(headerEdit.getText().length()>0);
		if(b)
			setLocation(50, 50);
		super.setVisible(b);
	}
	static public void main(String args[])
	{
		(new EditColumnDlg()).setVisible(true);
	}
	public void addNotify()
	{
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();
    super.addNotify();
	if (frameSizeAdjusted)
		return;
	frameSizeAdjusted = true;
	// Adjust size of frame according to the insets
	Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }
	// Used by addNotify
	boolean frameSizeAdjusted = false;
	/**
	 * Starts empty, so a dialog shown without setHeader opens with OK disabled.
	 */
	String header = new String();
	JTextField headerEdit = new JTextField();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JWrappingLabel description5 = new JWrappingLabel();
	void okBtn_ActionPerformed(java.awt.event.ActionEvent event)
	{
		header = headerEdit.getText();
		dispose();
	}
	void cancelBtn_ActionPerformed(java.awt.event.ActionEvent event)
	{
		dispose();
	}
	static java.util.ResourceBundle editColumnDlgBundle = java.util.ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");   //NOI18N
}
