/*
 * Edits a label and, optionally, a value, using a set, show, then read pattern. setVisible copies
 * label and value into the two fields, OK copies both back and disposes, and Cancel only disposes.
 * When hasValue is false, the value field and its caption are hidden, and the hidden field is
 * filled with fixed text. That way the rule that OK needs both fields non-empty depends on the
 * label alone. When the dialog is shown, the instruction text uses the add wording if the label is
 * empty and the edit wording otherwise.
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
import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditLabelDlg extends JDialog
{
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private EditLabelDlg dialog;
		public void windowActivated(java.awt.event.WindowEvent event)
		{
				dialog.labelEdit.requestFocus();
		}
	
		SymWindow(EditLabelDlg dialog1)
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
	
		private void update(javax.swing.event.DocumentEvent e) {
			// One listener serves both documents, so editing either field re-checks both.
			if (labelEdit.getText().length()>0 && valueEdit.getText().length()>0)
				okBtn.setEnabled(true);
			else
				okBtn.setEnabled(false);
		}
	}

	static class SymKey extends KeyAdapter
	{
		private EditLabelDlg dialog;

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
			// The flag lives on the dialog and this listener is attached to both fields, so
			// pressing Enter in one field and releasing it in the other still confirms; the flag
			// is cleared before OK runs.
			if (iKeyCode == event.VK_ENTER && dialog.enterPressed) 
			{
				dialog.enterPressed = false;
				if(dialog.okBtn.isEnabled())
				{
					// The OK handler never reads its event, so null is passed.
					dialog.okBtn_ActionPerformed(null);
				}
			}
		}
		SymKey(EditLabelDlg dialog1)
		{
			dialog=dialog1;
		}
	}
	boolean enterPressed = false;
	
	/**
	 * The no-argument constructor, which main uses, passes hasValue false, so it shows only the
	 * label field.
	 */
	public EditLabelDlg(JFrame frame, boolean hasValue)
	{
		super(frame);
		setTitle(editLabelDlgBundle.getString("EditLabelDlg_title"));		//NOI18N
		getContentPane().setLayout(null);
		setResizable(false);
		setSize(367,221);
		setVisible(false);
		getContentPane().add(labelEdit);
		labelEdit.setBounds(24,72,264,24);
		okBtn.setText(editLabelDlgBundle.getString("okBtn_text"));		//NOI18N
		okBtn.setActionCommand("OK");		//NOI18N
		getContentPane().add(okBtn);
		okBtn.setBackground(java.awt.Color.lightGray);
		okBtn.setBounds(68,180,110,24);
		cancelBtn.setText(editLabelDlgBundle.getString("cancelBtn_text"));		//NOI18N
		cancelBtn.setActionCommand("Cancel");		//NOI18N
		getContentPane().add(cancelBtn);
		cancelBtn.setBackground(java.awt.Color.lightGray);
		cancelBtn.setBounds(190,180,110,24);
		try 
		{
			description5.setText(editLabelDlgBundle.getString("AddLbl_text"));		//NOI18N
		} catch (java.beans.PropertyVetoException e) {}
		getContentPane().add(description5);
		description5.setBounds(24,12,336,48);
		getContentPane().add(valueEdit);
		valueEdit.setBounds(24,132,264,24);
		label1.setText(editLabelDlgBundle.getString("label11_text"));		//NOI18N
		getContentPane().add(label1);
		label1.setBounds(24,48,156,24);
		label2.setText(editLabelDlgBundle.getString("label21_text"));		//NOI18N
		getContentPane().add(label2);
		label2.setBounds(24,108,216,24);


		//{{REGISTER_LISTENERS
	 	SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		TextListener aTextListener = new TextListener();
		labelEdit.getDocument().addDocumentListener(aTextListener);
		valueEdit.getDocument().addDocumentListener(aTextListener);
		SymKey aSymKey = new SymKey(this);
		labelEdit.addKeyListener(aSymKey);
		valueEdit.addKeyListener(aSymKey);
		//}}
		if (hasValue){
			;
		} else {
			// Hiding the field is what setVisible later detects through isVisible when it decides
			// to fill the field.
			valueEdit.setVisible(false);
			label2.setVisible(false);
			try {
			description5.setText(editLabelDlgBundle.getString("AddLbl_text"));		//NOI18N  
			} catch (java.beans.PropertyVetoException e) {}  
		}
	} 
	
   public EditLabelDlg()
   {
		this(null, false);
    }
	public EditLabelDlg(boolean hasValue)
	{
		this(null, hasValue);
	}  
	public void setLabel(String value) 
	{
		label = value;
	}
	public String getLabel() 
	{
		return label;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	public void setVisible(boolean b)
	{
		labelEdit.setText(label);
		valueEdit.setText(value);
		// Because the hidden field gets fixed non-empty text, the check below passes on the label
		// alone. For example, a label of "Name" enables OK, while an empty label keeps it
		// disabled.
		if (!valueEdit.isVisible())
			valueEdit.setText("something");
		if (labelEdit.getText().length()>0 && valueEdit.getText().length()>0)
			okBtn.setEnabled(true);
		else
			okBtn.setEnabled(false);
		labelEdit.requestFocus();
		// A non-empty label means an existing entry is being edited, so the edit instruction
		// replaces the add one, and the old text is selected so that typing replaces it.
		if (labelEdit.getText().length()>0) {
			labelEdit.selectAll();
			try {
				description5.setText(editLabelDlgBundle.getString("EditLbl_text"));		//NOI18N
			} catch (java.beans.PropertyVetoException e) {}
		} else {
			try {
				description5.setText(editLabelDlgBundle.getString("AddLbl_text"));		//NOI18N
			} catch (java.beans.PropertyVetoException e) {}
		}
		if(b)
			setLocation(50, 50);
		super.setVisible(b);
	}
	static public void main(String args[])
	{
		(new EditLabelDlg()).setVisible(true);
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
	String label = new String();
	String value = new String();
	JTextField labelEdit = new JTextField();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JWrappingLabel description5 = new JWrappingLabel();
	JTextField valueEdit = new JTextField();
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	void okBtn_ActionPerformed(java.awt.event.ActionEvent event)
	{
		label = labelEdit.getText();
		// In label-only mode this stores the fixed text that setVisible wrote into the hidden
		// field, not an empty string.
		value = valueEdit.getText();
		System.out.println("EditLabelDlg: label= " + label);
		dispose();
	}
	void cancelBtn_ActionPerformed(java.awt.event.ActionEvent event)
	{
		dispose();
	}
	static java.util.ResourceBundle editLabelDlgBundle = java.util.ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");   //NOI18N
}
