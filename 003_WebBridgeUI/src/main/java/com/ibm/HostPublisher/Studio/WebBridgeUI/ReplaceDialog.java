/*
 * Provides a non-modal find-and-replace dialog that copies its find text, replacement text and
 * case flag into a shared FindReplace object and then hands that object to FindReplaceEngine. The
 * full constructor loads the fields from that object. Typing in the find field enables or disables
 * the two replace buttons. Replace, Enter in a watched field, Replace All, Cancel and the window's
 * close box each end in dispose. Cancel and the close box also clear the owning frame's reference
 * to the dialog. Replace then runs a find/confirm loop, and Replace All runs one bulk replacement.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ReplaceDialog extends JDialog {
	/**
	 * Set on an Enter press in a watched field and cleared on the matching release, so a release
	 * only acts when the press also landed in one of these fields.
	 */
	boolean enterPressed = false;

	public ReplaceDialog(Frame1 theJavaPadFrame, boolean modal) {
		// The dialog is always built non-modal, whatever the modal argument says.
		super(theJavaPadFrame, false);
		this.theJavaPadFrame = theJavaPadFrame;
		//{{INIT_CONTROLS
		getContentPane().setLayout(null);
		setBackground(Color.lightGray);
		setSize(500, 200);
		setVisible(false);
		setResizable(false);
		label1.setText(m_res.getString("label1_text")); //$NON-NLS-1$
		getContentPane().add(label1);
		label1.setBounds(100, 10, 125, 24);
		getContentPane().add(m_findText);
		m_findText.setBounds(100, 34, 300, 25);
		getContentPane().add(m_replaceText);
		m_replaceText.setBounds(100, 86, 300, 25);
		label2.setText(m_res.getString("label2_text")); //$NON-NLS-1$
		getContentPane().add(label2);
		label2.setBounds(100, 65, 125, 21);
		m_caseSencb.setText(m_res.getString("m_caseSencb_text")); //$NON-NLS-1$
		m_caseSencb.setActionCommand("Case Sensitive"); //$NON-NLS-1$
		getContentPane().add(m_caseSencb);
		m_caseSencb.setBounds(100, 120, 350, 25);
		m_replacebtn.setActionCommand("button"); //$NON-NLS-1$
		m_replacebtn.setText(m_res.getString("m_replacebtn_text")); //$NON-NLS-1$
		getContentPane().add(m_replacebtn);
		m_replacebtn.setBounds(5, 165, 160, 25);
		m_repAllbtn.setActionCommand("button"); //$NON-NLS-1$
		m_repAllbtn.setText(m_res.getString("m_repAllbtn_text")); //$NON-NLS-1$
		getContentPane().add(m_repAllbtn);
		m_repAllbtn.setBounds(170, 165, 160, 25);
		m_cancelbtn.setActionCommand("button"); //$NON-NLS-1$
		m_cancelbtn.setText(m_res.getString("m_cancelbtn_text")); //$NON-NLS-1$
		getContentPane().add(m_cancelbtn);
		m_cancelbtn.setBounds(335, 165, 160, 25);
		setTitle(m_res.getString("ReplaceDialog_title")); //$NON-NLS-1$
		// set the default button to be m_replacebtn
		getRootPane().setDefaultButton(m_replacebtn);
		//}}
		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		m_replacebtn.addActionListener(lSymAction);
		m_repAllbtn.addActionListener(lSymAction);
		m_cancelbtn.addActionListener(lSymAction);
		//}}

		SymKey symKey = new SymKey(this);
		m_findText.addKeyListener(symKey);
		m_caseSencb.addKeyListener(symKey);
		m_replaceText.addKeyListener(symKey);
		SymDocument symDoc = new SymDocument();
		Document doc = m_findText.getDocument();
		doc.addDocumentListener(symDoc);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// Runs the inset correction only once, so the dialog does not grow again each time it
		// regains a native peer.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		// The 500x200 size set in the constructor becomes the interior size, and each direct child
		// is shifted down and right by the border so the fixed bounds land inside it.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point pos = components[i].getLocation();
			pos.translate(insets.left, insets.top);
			components[i].setLocation(pos);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	public ReplaceDialog(Frame1 theJavaPadFrame, String title, boolean modal, FindReplace replace) {
		this(theJavaPadFrame, false);
		setTitle(title);
		this.m_replace = replace;
		// The buttons are disabled before the find text is set, because setText fires the document
		// listener. A non-empty stored find string such as "abc" re-enables both buttons, while an
		// empty one leaves them disabled.
		m_replacebtn.setEnabled(false);
		m_repAllbtn.setEnabled(false);

		m_findText.setText(m_replace.getFind());
		String sValue = m_replace.getReplace();
		m_replaceText.setText(sValue);
		m_caseSencb.setSelected(m_replace.isCase());
		setLocationRelativeTo(theJavaPadFrame);
	}
	Frame1 theJavaPadFrame;
	//{{DECLARE_CONTROLS
	JLabel label1 = new JLabel();
	JTextField m_findText = new JTextField();
	JTextField m_replaceText = new JTextField();
	JLabel label2 = new JLabel();
	JCheckBox m_caseSencb = new JCheckBox();
	JButton m_replacebtn = new JButton();
	JButton m_repAllbtn = new JButton();
	JButton m_cancelbtn = new JButton();
	//}}

	FindReplace m_replace;

	/**
	 * Routes the three button clicks by comparing the event source with each button.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == m_replacebtn)
				mReplacebtn_ActionPerformed(event);
			else if (object == m_repAllbtn)
				mRepAllbtn_ActionPerformed(event);
			else if (object == m_cancelbtn)
				mCancelbtn_ActionPerformed();
		}
	}

	static class SymWindow extends java.awt.event.WindowAdapter {
		private ReplaceDialog owner;

		SymWindow(ReplaceDialog o) {
			owner = o;
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			// Acts only when the closing window is this dialog itself.
			if ((JDialog) object == owner)
				owner.ReplaceDialog_WindowClosing(event);
		}

		public void windowOpened(java.awt.event.WindowEvent event) {
			owner.m_findText.requestFocus();
		}
	}

	static class SymKey extends KeyAdapter {
		private ReplaceDialog owner;

		SymKey(ReplaceDialog owner) {
			this.owner = owner;
		}

		public void keyPressed(KeyEvent event) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER) {
				owner.enterPressed = true;
				// keyReleased fires the button, so the default-button binding must not fire it too
				event.consume();
			}
		}

		public void keyReleased(KeyEvent event) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER && owner.enterPressed) {
				owner.enterPressed = false;
				// trigger whichever enabled button is the default one
				if (owner.m_replacebtn.isEnabled() && owner.m_replacebtn.isDefaultButton())
					owner.mReplacebtn_ActionPerformed(null);
				else if (owner.m_repAllbtn.isEnabled() && owner.m_repAllbtn.isDefaultButton())
					owner.mRepAllbtn_ActionPerformed(null);
				else if (owner.m_cancelbtn.isEnabled() && owner.m_cancelbtn.isDefaultButton())
					owner.mCancelbtn_ActionPerformed();
			}
		}
	}

	void ReplaceDialog_WindowClosing(java.awt.event.WindowEvent event) {
		ReplaceDialog_WindowClosing_Interaction1(event);
	}

	void ReplaceDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
		// Close the dialog
		theJavaPadFrame.setReplaceDlg(null);
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}

	class SymDocument implements DocumentListener {
		/**
		 * Attribute changes do not alter plain text, so only inserts and removals re-check the
		 * find field.
		 */
		public void changedUpdate(DocumentEvent e) {
		}
		public void insertUpdate(DocumentEvent e) {
			String input = m_findText.getText();
			// Both replace actions stay disabled while the find field is empty.
			m_replacebtn.setEnabled(input.length() > 0);
			m_repAllbtn.setEnabled(input.length() > 0);
		}
		public void removeUpdate(DocumentEvent e) {
			String input = m_findText.getText();
			m_replacebtn.setEnabled(input.length() > 0);
			m_repAllbtn.setEnabled(input.length() > 0);
		}
	}

	void mReplacebtn_ActionPerformed(java.awt.event.ActionEvent event) {
		StudioRAS.entryPoint(this, "mReplacebtn_ActionPerformed");

		// The dialog's current values are written into the shared FindReplace before the search
		// starts, so they are also kept for the next time the dialog is opened.
		String sValue = m_replaceText.getText();
		m_replace.setReplace(sValue);
		sValue = m_findText.getText();
		m_replace.setFind(sValue);

		m_replace.setCase(m_caseSencb.isSelected());
		// A single Replace searches forward without replacing on its own, and the confirmation
		// dialog handles each match.
		m_replace.setReplaceAll(false);
		m_replace.setReplaceIt(false);
		m_replace.setForwardSearch(true);
		int i = m_replace.getBody().getSelectionStart();
		// A selection start of -1 is treated as the start of the body, so the search begins at
		// offset 0.
		if (i == -1)
			i = 0;
		m_replace.setIndex(i);
		// The dialog closes before the loop, so only the confirmation dialogs stay on screen while
		// matches are stepped through.
		dispose();

		FindReplaceEngine findreplace = new FindReplaceEngine(m_replace);
		// Repeats the search until no match is found or the shared object reports cancel. A miss
		// beeps and ends the loop, and each hit shows a confirmation dialog built with modal set
		// to true.
		do {
			findreplace.FindIt(false);
			if (m_replace.isFoundIt()) {
				ReplaceConfirmDialog replconfirm =
					new ReplaceConfirmDialog(
						theJavaPadFrame,
						m_res.getString("Replace_Confirm"), //$NON-NLS-1$
						true,
					m_replace);
				replconfirm.show();
			} else
				getToolkit().beep();
		} while (m_replace.isFoundIt() && !m_replace.isCancel());
		StudioRAS.exitPoint(this, "mReplacebtn_ActionPerformed", 1);
	}

	void mRepAllbtn_ActionPerformed(java.awt.event.ActionEvent event) {
		StudioRAS.entryPoint(this, "mRepAllbtn_ActionPerformed");

		FindReplaceEngine fr = new FindReplaceEngine(m_replace);
		m_replace.setReplace(m_replaceText.getText());
		m_replace.setFind(m_findText.getText());
		// Both flags are true, so the engine replaces every match without asking. The start index
		// is the body's selection start, taken unchanged.
		m_replace.setReplaceAll(true);
		m_replace.setReplaceIt(true);
		m_replace.setForwardSearch(true);
		m_replace.setCase(m_caseSencb.isSelected());
		m_replace.setIndex(m_replace.getBody().getSelectionStart());
		dispose();
		fr.ReplaceAll();
		StudioRAS.exitPoint(this, "mRepAllbtn_ActionPerformed", 1);
	}

	void mCancelbtn_ActionPerformed() {
		mCancelbtn_ActionPerformed_Interaction1();
	}

	void mCancelbtn_ActionPerformed_Interaction1() {
		// Close the dialog
		theJavaPadFrame.setReplaceDlg(null);
		try {
			this.dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * One bundle is shared by all instances and supplies every label, title and message text.
	 */
	static ResourceBundle m_res = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
