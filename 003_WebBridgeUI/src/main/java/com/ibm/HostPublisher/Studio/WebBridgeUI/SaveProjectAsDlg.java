/*
 * Asks for a new project name, applies it to an HIProject and keeps the accepted name for the
 * caller to read through getSaveProjectAsName after the dialog closes. OK applies the name to the
 * project and asks the project to set its path. A positive result code shows an error and keeps
 * the dialog open. A duplicate name asks for confirmation before the dialog closes. A document
 * listener keeps OK disabled while the name field is empty. Enter in the field runs the same OK
 * handler.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class SaveProjectAsDlg extends JDialog {

	HIProject project;
	Frame1 mainFrame;

	boolean enterPressed = false;

	public SaveProjectAsDlg(Frame1 mainFrame, HIProject project) {
		// The project and frame are stored before any control is set up, because setVisible reads
		// mainFrame and the OK handler reads project.
		super(mainFrame);
		this.project = project;
		this.mainFrame = mainFrame;
		//{{INIT_CONTROLS
		setTitle(m_res.getString("SaveProjectAsDlg_title")); //$NON-NLS-1$
		getContentPane().setLayout(null);
		setSize(367, 162);
		setVisible(false);
		getContentPane().add(saveProjectAsNameEdit);
		saveProjectAsNameEdit.setBounds(24, 72, 264, 24);
		okBtn.setText(m_res.getString("okBtn_text")); //$NON-NLS-1$
		okBtn.setActionCommand("OK"); //$NON-NLS-1$
		getContentPane().add(okBtn);
		okBtn.setBackground(Color.lightGray);
		okBtn.setBounds(68, 120, 110, 24);
		cancelBtn.setText(m_res.getString("cancelBtn_text")); //$NON-NLS-1$
		cancelBtn.setActionCommand("Cancel"); //$NON-NLS-1$
		getContentPane().add(cancelBtn);
		cancelBtn.setBackground(Color.lightGray);
		cancelBtn.setBounds(190, 120, 110, 24);
		try {
			description.setText(m_res.getString("saveProjectAsLbl")); //$NON-NLS-1$
		} catch (PropertyVetoException e) {
		}
		getContentPane().add(description);
		description.setBounds(24, 24, 336, 48);
		//}}
		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow(this));

		SymKey symKey = new SymKey(this);
		saveProjectAsNameEdit.addKeyListener(symKey);

		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);

		//{{ initialize JTextField listener
		TextListener textListener = new TextListener();
		Document document = saveProjectAsNameEdit.getDocument();
		document.addDocumentListener(textListener);
		//}}
	}

	public SaveProjectAsDlg() {
		// Passes null for both frame and project, so the dialog opens at (50, 50) instead of being
		// centred.
		this(null, null);
	}

	/**
	 * Holds the name OK accepted. Cancel and a rejected name reset it to empty, so closing from the
	 * title bar after a rejection reads as cancelled.
	 */
	String saveProjectAsName = new String();

	public String getSaveProjectAsName() {
		return saveProjectAsName;
	}

	public void setVisible(boolean showFlag) {
		// Each show or hide reloads the field from the last accepted name, so reopening after a
		// cancel or a rejection starts with an empty field.
		saveProjectAsNameEdit.setText(saveProjectAsName);

		if (showFlag) {
			if (mainFrame == null) {
				setLocation(50, 50);
			} else {
				Frame1.centerWithinDesktop(this);
			}
		}

		super.setVisible(showFlag);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// The size is grown by the window border only once, so the 367x162 interior survives
		// repeated addNotify calls.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	// Used by addNotify
	boolean frameSizeAdjusted = false;

	//{{DECLARE_CONTROLS
	JTextField saveProjectAsNameEdit = new JTextField();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JWrappingLabel description = new JWrappingLabel();
	//}}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_ActionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_ActionPerformed(event);
		}
	}

	static class SymWindow extends java.awt.event.WindowAdapter {
		private SaveProjectAsDlg owner;
		SymWindow(SaveProjectAsDlg o) {
			owner = o;
		}
		public void windowActivated(java.awt.event.WindowEvent event) {

			// set the focus on saveProjectAs Name field
			owner.okBtn.setEnabled(owner.saveProjectAsNameEdit.getText().length() > 0);
			owner.saveProjectAsNameEdit.requestFocus();
		}
	}

	void okBtn_ActionPerformed(java.awt.event.ActionEvent event) {

		saveProjectAsName = saveProjectAsNameEdit.getText();
		// The name is applied to the project before validation, so a rejected name has already
		// been set on the project when the dialog stays open.
		project.setProjectName(saveProjectAsName);

		// set the project path for the new name

		int newPathOK = project.setProjectPath();

		// Any positive code from setProjectPath rejects the name. Code 1 shows a message that
		// includes the name, code 2 shows a fixed message, and any other positive code rejects the
		// name without a message.
		if (newPathOK > 0) {
			Object[] args = { saveProjectAsName };
			Object[] options = {m_res.getString("OKBtn_text")}; //$NON-NLS-1$

			switch (newPathOK) {
				case 1 :
					String message = MessageFormat.format(m_res.getString("Can_not_create_project"), args); //$NON-NLS-1$
					JOptionPane.showOptionDialog(
						this,
						message,
					m_res.getString("Invalid_Project_name"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE,
						null,
						options,
						options[0]);
					break;
				case 2 :
					JOptionPane.showOptionDialog(
						this,
						m_res.getString("Page_Name_Error_Text"), //$NON-NLS-1$
					m_res.getString("Invalid_Project_name"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE,
						null,
						options,
						options[0]);
					break;
				default :
			}
			// Clearing the stored name makes a later close from the title bar read as a cancel.
			saveProjectAsName = ""; //$NON-NLS-1$
			// reset text field to focus
			saveProjectAsNameEdit.requestFocus();
			return;
		}

		// check for a potential duplicate
		if (project.checkDuplicate()) {
			Object[] args = { saveProjectAsName };
			String duplicateApplicationMsg = MessageFormat.format(m_res.getString("Duplicate_application"), args); //$NON-NLS-1$
			// Only an explicit No keeps the dialog open. Yes, or closing the confirmation box
			// (which returns CLOSED_OPTION, not NO_OPTION), goes on to dispose and keeps the
			// duplicate name.
			if (JOptionPane.showConfirmDialog(
				mainFrame,
				duplicateApplicationMsg,
				m_res.getString("Confirm"), //$NON-NLS-1$
			JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null)
				// no icon
			== JOptionPane.NO_OPTION) {

				saveProjectAsName = ""; //$NON-NLS-1$
				// reset text field to focus
				saveProjectAsNameEdit.requestFocus();

				// declined. go back and fix the problem
				return;
			}
		}
		dispose();

	} // okBtn_ActionPerformed

	void cancelBtn_ActionPerformed(java.awt.event.ActionEvent event) {

		// The caller sees an empty name after cancel.
		saveProjectAsName = ""; //$NON-NLS-1$
		dispose();

	} // cancelBtn_ActionPerformed

	//{{DECLARE_VARIABLES

	static ResourceBundle m_res = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
	//}}

	class TextListener implements DocumentListener {
		/**
		 * All three document events use the same check, so OK tracks every kind of change to the
		 * field.
		 */
		public void insertUpdate(DocumentEvent e) {
			update(e);
		}
		public void removeUpdate(DocumentEvent e) {
			update(e);
		}
		public void changedUpdate(DocumentEvent e) {
			update(e);
		}
		private void update(DocumentEvent e) {
			String input = saveProjectAsNameEdit.getText();

			// enable OK only when a name has been entered
			if (input.length() > 0)
				okBtn.setEnabled(true);
			else
				okBtn.setEnabled(false);
		}
	}

	static class SymKey extends KeyAdapter {
		private SaveProjectAsDlg owner;
		SymKey(SaveProjectAsDlg owner) {
			this.owner = owner;
		}
		public void keyPressed(KeyEvent event) {
			int keyCode = event.getKeyCode();
			// This dialog never sets a default button, so the Enter key is not consumed here and
			// cannot trigger a second OK.
			if (keyCode == KeyEvent.VK_ENTER)
				owner.enterPressed = true;
		}
		public void keyReleased(KeyEvent event) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER) {
				if (owner.enterPressed) {
					owner.enterPressed = false;
					// Pressing Enter on an empty name does nothing, because OK is disabled then.
					if (owner.okBtn.isEnabled()) {
						owner.okBtn_ActionPerformed(null);
					}
				}
			}
		}
	}

}
