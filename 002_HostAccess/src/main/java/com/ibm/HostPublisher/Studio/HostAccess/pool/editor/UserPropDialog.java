package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This class creates a dialog to display the UserProperties object for
 * a pool user.
 * <p>
 * There are methods to perform some simple validation on the descriptions
 * and passwords entered by the user.
 */
public class UserPropDialog extends JDialog implements ActionListener
{
	private UserProperties myProp;
	protected UserPropPanel myPanel;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale
			.getDefault());

	/**
	 * Constructor with no properties object is parent only.
	 */
	public UserPropDialog(Frame parent)
	{
		// The parent-only form edits a fresh UserProperties; only this constructor sets
		// dispose-on-close and centres the dialog on the parent.
		this(parent, new UserProperties());

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parent);
	}

	/**
	 * Constructor with properties object.
	 */
	public UserPropDialog(Frame parent, UserProperties prop)
	{
		// The dialog is modal, so setVisible(true) blocks the caller until OK or Cancel hides the
		// dialog; the caller can then read getMyProp().
		super(parent, true);
		setTitle(myResources.getString("UserPropDialogTitle"));

		// Save off the properties
		myProp = prop;

		// Create a new panel and add a listener to it
		myPanel = new UserPropPanel(myProp);
		// Both OK and Cancel report here; actionPerformed tells them apart by source.
		myPanel.addActionListener(this);

		// Align and add the GUI components to the content pane.
		initGUI();
	}

	/**
	 * Align and add the GUI components to the content pane.
	 */
	private void initGUI()
	{
		getContentPane().add(myPanel);

		// Use the frame's preferred size and display the frame
		pack();
	}

	/**
	 * Handles button actions
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof JButton)
		{
			// Only the panel's two buttons are handled; any other JButton source is ignored.
			if (e.getSource().equals(myPanel.bOK))
				okButtonPressed();
			else if (e.getSource().equals(myPanel.bCancel))
				cancelButtonPressed();
		}
	}

	/**
	 * Processes the OK button behavior. Will set the new description
	 * and the password if one was specified. All properties will be updated
	 * before we close the dialog.
	 */
	private void okButtonPressed()
	{
		// Check if the password (new) has been confirmed before proceeding
		if (myPanel.cPasswordPanel.newPasswordConfirmed())
		{
			// Set the new description
			myProp.setDescription(myPanel.getDescription());

			// Set the new password
			String newPassword = myPanel.getNewPassword();
			// An empty new password keeps the current one, while the description is always
			// overwritten.
			if (!newPassword.equals("")) // if we got a new password
				myProp.setPassword(newPassword);

			// Close the dialog
			setVisible(false);
		}
		else
		{
			// We were blocked from proceeding
			Dialogs.showOkDialog(this, myResources
					.getString("The_new_password_was_not_confirmed_correctly"), myResources
					.getString("ERROR"));
			// On a mismatch the dialog stays open with the password fields reset, and myProp is
			// left unchanged.
			myPanel.cPasswordPanel.resetFields();
		}
	}

	/**
	 * Processes the cancel button behavior. Save nothing and just close.
	 */
	private void cancelButtonPressed()
	{
		// Close the dialog
		setVisible(false);
	}

	/**
	 * Return a reference to the UserProp Object
	 */
	public UserProperties getMyProp()
	{
		// This is the object given to the constructor, changed in place only by OK; Cancel leaves
		// it as it was.
		return myProp;
	}

	/**
	 * Sets the focus on the default on the description field.
	 */
	public void hpSetFocus()
	{
		if (myPanel != null)
			myPanel.hpSetFocus();
	}

	//***********************************************************************
	// Main routine for stand-alone testing
	//***********************************************************************

	public static void main(String[] args)
	{
		JFrame f = new JFrame("Testing the UserPropPanel class");
		f.setSize(400, 500);
		UserPropPanel w = new UserPropPanel();
		f.getContentPane().add(w, BorderLayout.CENTER);
		f.pack();
		f.setVisible(true);
	}

} // end class UserPropDialog
