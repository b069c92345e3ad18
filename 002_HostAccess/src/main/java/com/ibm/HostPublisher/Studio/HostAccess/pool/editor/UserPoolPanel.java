/*
 * First step of creating a new users pool: a name field with Cancel and Next buttons, where Next
 * is enabled only while the field holds text. The document listener calls initButtons on every
 * edit to keep Next in step, and ENTER in the field is routed through SymKey to click Next.
 * Callers register one ActionListener for both buttons and read the entered name back through
 * getName.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UserPoolPanel extends GridBagPanel implements DocumentListener
{
	// buttons
	protected JPanel pButtons;
	protected JLabel lText;
	protected JLabel lName;
	protected JTextField tfName;
	protected JButton bNext;
	protected JButton bCancel;

	public static class SymKey extends KeyAdapter
	{
		private UserPoolPanel owner;
		public SymKey(UserPoolPanel myOwner)
		{
			super();
			owner = myOwner;
		}
		/**
		 * The press is recorded so that a release only acts if ENTER was also pressed while one of
		 * this panel's components had focus.
		 */
		public void keyPressed(KeyEvent e)
		{
			// check for ENTER key
			if (e.getKeyCode() == e.VK_ENTER)
			{
				owner.booleanEnterPressed = true;
			}
		}

		public void keyReleased(KeyEvent e)
		{
			// check for ENTER key
			if (e.getKeyCode() == e.VK_ENTER)
			{
				Object obj = e.getSource();
				// ENTER triggers Next unless it was released on one of the buttons
				if (owner.booleanEnterPressed && (obj != owner.bCancel &&
												  obj != owner.bNext))
				{
					owner.bNext.doClick();
				}
				// Cleared on every ENTER release, so the next release needs a fresh press.
				owner.booleanEnterPressed = false;
			}
		}
	}
	/**
	 * Set when the enter key is pressed
	 */
	private boolean booleanEnterPressed = false;

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());

	public UserPoolPanel()
	{
		pButtons = new JPanel();

		lText = new JLabel(myResources.getString("Creating_a_new_pool_of_users"));

		lName = new JLabel(myResources.getString( "Name"));
		tfName = new JTextField(20);

		bNext = new JButton(myResources.getString("Next_gt"));
		bCancel = new JButton(myResources.getString( "Cancel"));

		// listen for ENTER on the name field and the buttons
		SymKey myKey = new SymKey(this);
		tfName.addKeyListener(myKey);
		bNext.addKeyListener(myKey);
		bCancel.addKeyListener(myKey);

		initGUI();
	}

	private void initGUI()
	{
		// center buttons
		pButtons.add( bCancel);
		pButtons.add( bNext);

		bCancel.setPreferredSize( new Dimension( 100, 25));
		bNext.setPreferredSize( new Dimension( 100, 25));

		setGBCinsets( 10, 4, 10, 4);

		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 1, 0);
		addComponent(lText);

		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, 1, -1);
		addComponent(lName);
		setGBC(GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 1, 1, 0);
		addComponent(tfName);
		tfName.getDocument().addDocumentListener(this);

		// addComponent/pButtons
		setGBC(GridBagConstraints.EAST, GridBagConstraints.NONE, 1, 2, 1, 0);
		addComponent(pButtons);

		initButtons();
	}


	public void hpSetFocus()
	{
		tfName.requestFocus();
	}
	/**
	 * Adds the listener to the Next and Cancel buttons
	 */
	public void addActionListener( ActionListener al)
	{
		// Both buttons share the listener, which must tell them apart by source or action command.
		bNext.addActionListener(al);
		bCancel.addActionListener(al);
	}


	/**
	 * Clears the name field, or gives it the focus, then updates the buttons
	 */
	public void resetFields(boolean bBool)
	{
		// true clears the name, which also disables Next through the document listener; false
		// keeps the text and moves focus to the field.
		if (bBool)
		{
			tfName.setText("");
		}
		else
		{
			tfName.requestFocus();
		}
		initButtons();
	}

	public void initButtons()
	{
		// Any length counts, so a name of only spaces enables Next although getName then returns
		// an empty string.
		if (tfName.getDocument().getLength() == 0)
			bNext.setEnabled(false);
		else
		bNext.setEnabled(true);
	}

	public void changedUpdate(DocumentEvent e)
	{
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
	 * Overrides Component.getName, so this panel's component name is the trimmed field text.
	 */
	public String getName()
	{
		return tfName.getText().trim();
	}

	public void setName(String inS)
	{
		// inS must not be null, since it is trimmed before being set.
		tfName.setText(inS.trim());
	}
}
