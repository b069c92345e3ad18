/*
 * Shows a fixed-size dialog that asks the user to pick either the database option or the host
 * access option, then launches that choice through the owning main frame. The constructor places
 * every component at fixed coordinates, using text from the shared resource bundle. It also
 * preselects the database option and wires up the listeners. OK launches the application that
 * matches the selected radio-button model, tells the main frame that an item was created, and
 * disposes the dialog. Cancel only disposes it.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

public class  CreateIODlg extends JDialog
{
	Vector ioCreated;
	HIProject project;
	Dialog parentDlg;
	Frame1 mainFrame;

	/**
	 * Non-static so it can compare the event source by identity against this dialog's own OK and
	 * Cancel buttons; events from any other source are ignored.
	 */
	class SymAction implements java.awt.event.ActionListener
		{
		public void actionPerformed(java.awt.event.ActionEvent event)
			{
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_actionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_actionPerformed(event);
			}
		}

	static class SymKey extends KeyAdapter
		{
		private CreateIODlg dialog;

		public void keyReleased(KeyEvent event)
			{	
			}
		SymKey(CreateIODlg dialog1)
			{
			dialog=dialog1;
			}
		}
		
	static class SymWindow extends java.awt.event.WindowAdapter
	{
	private CreateIODlg dialog;

	/**
	 * Gives OK keyboard focus each time the dialog becomes the active window, so the keyboard acts
	 * on OK first.
	 */
	public void windowActivated(java.awt.event.WindowEvent event)
	{
		dialog.okBtn.requestFocus();
	}

	public void windowClosing(java.awt.event.WindowEvent event)
	{
	}



		SymWindow(CreateIODlg dialog1)
		{
		dialog=dialog1;
		}
	}
	/** Constructor */
   public CreateIODlg(JFrame parent, HIProject projectUsed,Dialog parentDlg1)
		{
		super(parent);
		project = projectUsed;
		parentDlg = parentDlg1;
		// The parent must be a Frame1, because any other JFrame makes this cast throw
		// ClassCastException; a null parent leaves mainFrame null, and OK then fails on its first
		// call.
		mainFrame = (Frame1)parent;
		setTitle(createIODlgBundle.getString("createIODlg_title"));
		// With a null layout each component stays where its setBounds call puts it, and turning
		// off resizing keeps those coordinates valid.
		getContentPane().setLayout(null);
		setResizable(false);
		setSize(400,240);
		setVisible(false);

		// setText on these wrapping labels declares PropertyVetoException; a veto leaves the label
		// without text, but it is still added.
		try {
		descriptionLbl.setText(createIODlgBundle.getString("createIOdesc_text"));		//NOTI18N
		} catch (java.beans.PropertyVetoException e)
		{}
		getContentPane().add(descriptionLbl);
		descriptionLbl.setBounds(24,12,350,40);
		Group1.add(databaseBtn);
		databaseBtn.setText(createIODlgBundle.getString("databaseBtn_text"));		//NOTI18N
		databaseBtn.setOpaque(false);
		getContentPane().add(databaseBtn);
		databaseBtn.setBounds(36,60,340,24);
		try {
		databaseLbl.setText(createIODlgBundle.getString("databaseLbl_text"));		//NOTI18N
		} catch (java.beans.PropertyVetoException e)
		{}
		getContentPane().add(databaseLbl);
		databaseLbl.setBounds(46,88,330,32);
		Group1.add(hostaccessBtn);
		hostaccessBtn.setText(createIODlgBundle.getString("hostaccessBtn_text"));		//NOTI18N
		hostaccessBtn.setOpaque(false);
		getContentPane().add(hostaccessBtn);
		hostaccessBtn.setBounds(36,130,340,24);
		try {
		hostaccessLbl.setText(createIODlgBundle.getString("hostaccessLbl_text"));		//NOTI18N
		} catch (java.beans.PropertyVetoException e)
		{}
		getContentPane().add(hostaccessLbl);
		hostaccessLbl.setBounds(46,158,330,32);
		// Preselecting the database option means the group has a selection from the start, so OK
		// always takes one of the two launch branches.
		Group1.setSelected(databaseBtn.getModel(), true);
		okBtn.setText(createIODlgBundle.getString("okBtn_text"));		//NOTI18N
		getContentPane().add(okBtn);
		cancelBtn.setText(createIODlgBundle.getString("cancelBtn_text"));		//NOTI18N
		getContentPane().add(cancelBtn);
		okBtn.setBounds(70,206,110,24);
		cancelBtn.setBounds(190,206,110,24);


		//{{REGISTER_LISTENERS
 	 	SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		SymKey aSymKey = new SymKey(this);
		databaseBtn.addKeyListener(aSymKey);
		hostaccessBtn.addKeyListener(aSymKey);
		//}}
		}
		public void setVisible(boolean b)
		{
			if(b)
				setLocation(50, 50);
			super.setVisible(b);
		}
		public void addNotify()
    	{
		// Record the size of the window prior to calling parents addNotify.
			Dimension size = getSize();
    	
    	super.addNotify();
    	
    	// The flag limits the inset growth to the first addNotify; without it, each re-creation of
    	// the native peer would enlarge the dialog again.
    	if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
    	
    	// Adjust size of frame according to the insets
		Insets insets = getInsets();
		// Insets are only known once the peer exists, so the size saved before super.addNotify is
		// treated as the client area. For example, 400x240 with insets of 4 left, 4 right, 23 top
		// and 4 bottom becomes 408x267.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    	}
// Used by addNotify
    	
	boolean frameSizeAdjusted = false;
	JWrappingLabel descriptionLbl = new JWrappingLabel();
	BevelBorder bevelBorder1 = new BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	JRadioButton databaseBtn = new JRadioButton();
	JWrappingLabel databaseLbl = new JWrappingLabel();
	JRadioButton hostaccessBtn = new JRadioButton();
	JWrappingLabel hostaccessLbl = new JWrappingLabel();
	javax.swing.ButtonGroup Group1 = new javax.swing.ButtonGroup();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();

	void okBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (Group1.getSelection()==databaseBtn.getModel())
			mainFrame.invokeAccessApplication(mainFrame.LAUNCH_DB);
		else if (Group1.getSelection()==hostaccessBtn.getModel())
			mainFrame.invokeAccessApplication(mainFrame.LAUNCH_HA);
		setCursor(Cursor.getDefaultCursor());
		// Runs after either launch branch, so the main frame is told an item was created whichever
		// option was chosen.
		mainFrame.setCreateIO(true);
		dispose();
	}
	void cancelBtn_actionPerformed(java.awt.event.ActionEvent event)
	{
		dispose(); 
	}
	/**
	 * Loaded once when the class initializes, before any constructor runs; a missing bundle fails
	 * class initialization, and a missing key makes the matching getString call throw
	 * MissingResourceException.
	 */
	static java.util.ResourceBundle createIODlgBundle = java.util.ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");   //NOI18N
}
