/*
 * Asks the user, during find-and-replace, whether to replace the current match, skip it or stop.
 * Yes has a FindReplaceEngine built on the FindReplace owner replace the match and stores the
 * returned index on that owner; if the checkbox is ticked, it also replaces all remaining matches.
 * No moves the caret past the selection, and Cancel sets the owner's cancel flag. The engine is
 * created only by the four-argument constructor.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import javax.swing.text.JTextComponent;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Asks whether the selected occurrence should be replaced.
 */
public class ReplaceConfirmDialog extends JDialog {
	/**
	 * Null after the two-argument constructor. A Yes click then throws inside the swallowed try
	 * and leaves the dialog open.
	 */
	FindReplaceEngine FRE;

	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.ReplaceConfirmDialog_WindowClosing(event);
		}

		/**
		 * Gives Yes the keyboard focus when the window first opens.
		 */
		public void windowOpened(java.awt.event.WindowEvent event) {
			owner.btnYes.requestFocus();  // focus on Yes by default
		}

		SymWindow(ReplaceConfirmDialog adaptee) {
			owner = adaptee;
		}
		private ReplaceConfirmDialog owner;
	}

	/**
	 * Dispatches by event source, since all three buttons share the action command "button".
	 */
	class SymAction implements java.awt.event.ActionListener {
	    public void actionPerformed(java.awt.event.ActionEvent event)
	    {
		  Object object = event.getSource();
		  if (object == btnYes)
		  	btnYes_ActionPerformed(event);
		  else if (object == btnNo)
		  	btnNo_ActionPerformed(event);		
		  else if (object == btnCancel)
		  	btnCancel_ActionPerformed(event);	
		}
	}

	public ReplaceConfirmDialog(JFrame frame, boolean modal) {
		super(frame,modal);
		setTitle(replaceConfirmDialogBundle.getString("ReplaceConfirmDialog_title"));
		getContentPane().setLayout(null);
		getContentPane().setBackground(Color.lightGray);
		setSize(370,105);
		setVisible(false);

		confirmlabel.setText(replaceConfirmDialogBundle.getString("confirmlabel_text"));
		getContentPane().add(confirmlabel);
		confirmlabel.setBounds(25,6,300,24);

		btnYes.setText(replaceConfirmDialogBundle.getString("btnYes_text"));
		btnYes.setActionCommand("button");
		getContentPane().add(btnYes);
		btnYes.setBounds(10,70,110,25);
		btnNo.setText(replaceConfirmDialogBundle.getString("btnNo_text"));
		btnNo.setActionCommand("button");
		getContentPane().add(btnNo);
		btnNo.setBounds(130,70,110,25);
		btnCancel.setText(replaceConfirmDialogBundle.getString("btnCancel_text"));
		btnCancel.setActionCommand("button");
		getContentPane().add(btnCancel);
		btnCancel.setBounds(250,70,110,25);
		cb_confirm.setText(replaceConfirmDialogBundle.getString("cb_confirm_text"));
		cb_confirm.setActionCommand("Confirm");
		getContentPane().add(cb_confirm);
		cb_confirm.setBounds(10,38,350,18);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		btnYes.addActionListener(lSymAction);
		btnNo.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
		
		this.addWindowListener(aSymWindow);

	}
	
	/**
	 * The size read before the peer exists is grown by the insets, and each direct child is
	 * shifted by the left and top insets, only once.
	 */
	public void addNotify()
    {
        java.awt.Dimension size = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        java.awt.Insets insets = getInsets ();
        setSize (insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        java.awt.Component components[] = getComponents ();
        for (int i = 0; i < components.length; i++)
        {
            java.awt.Point p = components[i].getLocation ();
            p.translate (insets.left, insets.top);
            components[i].setLocation (p);
        }
        fComponentsAdjusted = true;
    }
	boolean fComponentsAdjusted = false;
   	  /**
   	   * Centres on the frame and binds the engine to the owner. The title argument replaces the
   	   * bundle title set by the delegated constructor.
   	   */
   	  public ReplaceConfirmDialog(JFrame frame, String title, boolean modal, FindReplace replace) {
        this(frame,modal);
        setTitle(title);
		m_replace = replace;
		setLocationRelativeTo( frame );

		FRE = new FindReplaceEngine(m_replace);
     }

      JLabel confirmlabel = new JLabel();
	  JButton btnYes = new JButton();
	  JButton btnNo = new JButton();
	  JButton btnCancel = new JButton();
	  JCheckBox cb_confirm = new JCheckBox();
	FindReplace m_replace;

	/**
	 * The value returned by ReplaceIt becomes the owner's search index. ReplaceAll runs only when
	 * the checkbox is ticked, after the current match has already been replaced.
	 */
	private void replace()
	{
		int newIndex;
		newIndex = FRE.ReplaceIt();
		m_replace.setIndex(newIndex);
		if (cb_confirm.isSelected()){
			FRE.ReplaceAll();
		}
	}

	void ReplaceConfirmDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		ReplaceConfirmDialog_WindowClosing_Interaction1(event);
	} 

	void ReplaceConfirmDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent event)
	{
	try {
		this.dispose();
	} catch (Exception e) {
	}
	} 

	void btnYes_ActionPerformed(java.awt.event.ActionEvent event)
	{
		btnYes_ActionPerformed_Interaction1(event);
	} 

	/**
	 * dispose follows replace inside the try, so if the replacement throws, the exception is
	 * dropped and the dialog stays open.
	 */
	void btnYes_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
	try {			
		replace();// perform the replace
		this.dispose();
	} catch (Exception e) {
	}
	}

	void btnNo_ActionPerformed(java.awt.event.ActionEvent event)
	{
		btnNo_ActionPerformed_Interaction1(event);
	} 

	void btnCancel_ActionPerformed(java.awt.event.ActionEvent event)
	{
		btnCancel_ActionPerformed_Interaction1(event);
	} 

	/**
	 * Disposes first, then flags the owner as cancelled. This handler has no try, so its
	 * exceptions reach the event dispatcher.
	 */
	void btnCancel_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		this.dispose();
		m_replace.setCancel(true);
	}

	void btnNo_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
	try {			
			// Moves the caret one past the selection end (at most to the end of the text), so the
			// skipped occurrence is not found again. If the body is not this JTextComponent type,
			// the cast fails and the dialog stays open.
			int selectEnd = m_replace.getBody().getSelectionEnd();
			// For example, a selection ending at 10 in a 10-character document leaves the caret at
			// 10, while a selection ending at 4 moves it to 5.
			int docLength = m_replace.getBody().getDocument().getLength();
			m_replace.getBody().setCaretPosition(Math.min(selectEnd+1, docLength));

		this.dispose();
	} catch (Exception e) {
	}
	}
	/**
	 * Source of the title, label, button and checkbox texts.
	 */
	static ResourceBundle replaceConfirmDialogBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

}
