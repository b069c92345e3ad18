package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class creates a JPanel to show the user settings for the selected object.
 * It will also let the user change the description and password for the user.
 * The user ID is shown but cannot be edited.
 * <p>
 * There are methods to perform some simple validation on the descriptions
 * and passwords entered by the user.
 */
public class UserPropPanel extends GridBagPanel implements DocumentListener
{
	protected JPanel pButtons;
	protected ChangePasswordPanel cPasswordPanel;
	protected JLabel lText;
	protected JLabel lDescription;
	protected JTextField tfDescription;
	protected JButton bOK;
	protected JButton bCancel;

	//string resources
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale
			.getDefault());

	/**
	 * Constructor with no user provided.
	 */
	public UserPropPanel()
	{
		this(new UserProperties());
	}

	/**
	 * Constructor with a user defined. See the initGUI code to see what happens.
	 */
	public UserPropPanel(UserProperties userProp)
	{
		cPasswordPanel = new ChangePasswordPanel();
		pButtons = new JPanel();
		// The user ID appears only in this label, so it cannot be edited here.
		lText = new JLabel(myResources.getString("These_are_the_settings_associated_with_User_ID") + " " + userProp.getUserID());
		lDescription = new JLabel(myResources.getString("Description"));
		tfDescription = new JTextField(userProp.getDescription(), 20);
		bOK = new JButton(myResources.getString("OK"));
		bCancel = new JButton(myResources.getString("Cancel"));

		// Handle the enter keys
		SymKey hKey = new SymKey(this);
		// Enter in the description field submits through bOK; the password fields get no such
		// listener, so Enter there does nothing.
		tfDescription.addKeyListener(hKey);
		bOK.addKeyListener(hKey);
		bCancel.addKeyListener(hKey);

		// Set the OK button to be enabled/disabled by the password panel
		cPasswordPanel.setFinishedButton(bOK);

		// Align and add the GUI components to the content pane.
		initGUI();
	}

	/**
	 * Handles the enter key behavior
	 */
	public static class SymKey extends KeyAdapter
	{
		private UserPropPanel panel;

		public void keyReleased(KeyEvent event)
		{
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				Object source = event.getSource();
				// Enter on a button is ignored, so a focused Cancel is never turned into an OK.
				if (source == panel.bCancel || source == panel.bOK)
				{
					; //do nothing for buttons
				}
				else
				{
					// doClick routes Enter through the same action listeners as a mouse click.
					panel.bOK.doClick(); //else, handle all others
				}
			}
		}

		public SymKey(UserPropPanel panel)
		{
			this.panel = panel;
		}

	}

	/**
	 * Sets the focus on the default control on the panel.
	 */
	public void hpSetFocus()
	{
		tfDescription.requestFocus();
	}

	/**
	 * Align and add the GUI components to the content pane.
	 */
	private void initGUI()
	{
		// Set up the button panel
		pButtons.add(bCancel);
		pButtons.add(bOK);
		bOK.setPreferredSize(new Dimension(100, 25));
		bCancel.setPreferredSize(new Dimension(100, 25));

		// Now the GUI for the dialog
		// Set default insets for all of the components
		setGBCinsets(10, 4, 10, 4);

		// Add initial text label
		setGBC(GridBagConstraints.WEST, 0, 0, 0, 1, 2);
		addComponent(lText);

		// Add the description label
		setGBC(GridBagConstraints.WEST, 0, 0, 1, 1, 1);
		addComponent(lDescription);

		// Add the description field
		setGBC(GridBagConstraints.WEST, 0, 1, 1, 1, 1);
		addComponent(tfDescription);
		// The listeners recompute the OK state on every edit; initButtons below sets the first
		// state, because listeners fire only on changes.
		tfDescription.getDocument().addDocumentListener(this);

		// Add the password panel and handle the enable/disable
		setGBC(GridBagConstraints.WEST, 2, 0, 2, 1, 2);
		addComponent(cPasswordPanel);
		cPasswordPanel.addDocumentListener(this);

		// Add the button panel
		setGBC(GridBagConstraints.EAST, 0, 1, 3, 1, 1);
		addComponent(pButtons);

		// Set the initial state of the buttons
		initButtons();
	}

	/**
	 * Add the listener who handles this dialog's events.
	 */
	public void addActionListener(ActionListener listener)
	{
		// Both buttons share one listener, which must compare the event source to bOK and bCancel.
		bOK.addActionListener(listener);
		bCancel.addActionListener(listener);
	}

	//******************************************************************
	// Methods for handling the button state.
	//******************************************************************

	/**
	 * Handles the fields so that if the description or passwords are valid 
	 * the OK button is enabled, otherwise the button is disabled.
	 * There are several rules that must hold true.
	 */
	public void initButtons()
	{
		// OK is enabled only when the description is non-empty and new and confirm are both empty
		// or both non-empty. For example, description "a", new "x", confirm "" disables it, and
		// description "a" with both empty enables it. Whether the two passwords match is not
		// checked here; that happens when OK is pressed.
		if ((tfDescription.getDocument().getLength()) != 0
				&& (((cPasswordPanel.pfNew.getDocument().getLength()) == 0 || (cPasswordPanel.pfConfirm.getDocument().getLength()) != 0) && (((cPasswordPanel.pfNew
						.getDocument().getLength()) != 0) || (cPasswordPanel.pfConfirm.getDocument().getLength()) == 0)))
		{
			bOK.setEnabled(true);
		}
		else
		{
			bOK.setEnabled(false);
		}
	}

	/**
	 * These are the methods that will handle updates to the fields and decide
	 * what state the buttons are in. 
	 */
	public void changedUpdate(DocumentEvent e)
	{
		// Every document change, whether insert, remove or attribute, triggers the same full
		// re-evaluation.
		initButtons();
	}

	public void insertUpdate(DocumentEvent e)
	{
		initButtons();
	}

	public void removeUpdate(DocumentEvent e)
	{
		initButtons();
	}

	/**
	* Get the description field
	*/
	public String getDescription()
	{
		// Returns the raw text without trimming, so a description of only spaces counts as
		// non-empty for the OK rule.
		return tfDescription.getText();
	}

	/**
	 * Returns the new password
	 * @return The new password or an empty string if no password is present
	 */
	public String getNewPassword()
	{
		return cPasswordPanel.getNewPassword();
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

} // end class UserPropPanel
