/*
 * Shows a modal choice, after macro playback finds no matching screen, between recording an
 * alternate path and editing one screen definition picked from a combo box. The constructor lays
 * the widgets out on a GridBagLayout through prepConstraints and picks the starting option from
 * the kind of tree node given and from whether screen names were supplied. actionPerformed and the
 * SymWindow and SymKey listeners all write the shared editNode and cancelPressed fields. The
 * caller reads these, along with the radio state, through getEditScreen, isCancelPressed,
 * recAlternatePath and editScreen once the modal dialog is hidden.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The RecordConditionalDialog class creates a JDialog that displays when trying to record
 * a conditional in a macro, and the path recognition has failed.
 */
public class RecordConditionalDialog extends JDialog implements ActionListener
	{
	/**
	 * Set true only by the Cancel button or a window close; each button or radio action resets it
	 * first, so after OK it reads false.
	 */
	boolean cancelPressed = false;
	boolean frameSizeAdjusted = false;

    ResourceBundle myResources =  ResourceBundle.getBundle(
    "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
    Locale.getDefault());   
	StudioHelp helpManager;

	/**
	 * Non-null only after OK with the edit-screen option selected and a non-empty combo; Cancel
	 * and a window close set it to null.
	 */
	private String editNode;

	JLabel playErrorLabel = new JLabel();
	JRadioButton recAltPathRadio = new JRadioButton();
	JRadioButton editScreenRadio = new JRadioButton();
	JLabel editScreenLabel = new JLabel();
	JComboBox editScreenCombo;

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton helpButton = new JButton();

	ButtonGroup theButtonGroup = new ButtonGroup();

	/**
	 * RecordConditionalDialog constructor.
	 */
	public RecordConditionalDialog(JFrame theFrame, Vector screenNames, DefaultMutableTreeNode selectedNode)
		{
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks until the
		// dialog is hidden. selectedNode must not be null, as its user object and siblings are
		// read below; screenNames may be null.
		super(theFrame, "", true);
		helpManager = new StudioHelp(theFrame);
		// Hiding rather than disposing keeps the answer on this object for the caller to read
		// after setVisible returns.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle( myResources.getString("Macro_play_error") );
		getContentPane().setLayout(new GridBagLayout() );
		setVisible(false);

		// Play error label
		playErrorLabel.setText( myResources.getString("No_screens_match") );
		// Row 0 spans six columns so the message covers the option rows and the buttons placed in
		// columns 0, 2 and 4.
		getContentPane().add(playErrorLabel, prepConstraints(
			new GridBagConstraints(), 0, 0, 6, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH) );

		// Record alternate path
		recAltPathRadio.setText( myResources.getString("Rec_alternate_path") );
		recAltPathRadio.setOpaque(false);
		recAltPathRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
		theButtonGroup.add(recAltPathRadio);
		recAltPathRadio.addActionListener( this );
		recAltPathRadio.setActionCommand("Record alternate path");
		getContentPane().add(recAltPathRadio, prepConstraints(
			new GridBagConstraints(), 0, 1, 3, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH) );

		// Edit screen definition

		editScreenRadio.setText( myResources.getString("Edit_screen_def") );
		editScreenRadio.setOpaque(false);
		editScreenRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
		theButtonGroup.add(editScreenRadio);
		editScreenRadio.addActionListener( this );
		editScreenRadio.setActionCommand("Edit screen definition");
		getContentPane().add(editScreenRadio, prepConstraints(
			new GridBagConstraints(), 0, 2, 3, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH) );

		editScreenLabel.setText( myResources.getString("Edit_screenC") );
		editScreenLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		getContentPane().add(editScreenLabel, prepConstraints(
			new GridBagConstraints(), 0, 3, 2, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH) );

		// With no names the combo stays empty and the edit-screen option is disabled; names must
		// be Strings, since OK casts the selected item to String.
		if (screenNames != null)
			editScreenCombo = new JComboBox(screenNames);
		else
			{
			editScreenCombo = new JComboBox();
			editScreenRadio.setEnabled(false);
			}

		editScreenCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		getContentPane().add(editScreenCombo, prepConstraints(
			new GridBagConstraints(), 2, 3, 3, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL) );

		// Recording an alternate path is not offered for global nodes or for a first screen node
		if ( !(selectedNode.getUserObject() instanceof GlobalMacroNodeData)
				&& (selectedNode.getPreviousSibling() != null
				|| (!(selectedNode.getUserObject() instanceof RecScreenMacroNodeData) 
				&& !(selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData))))
			{
			recAltPathRadio.setEnabled(true);
			recAltPathRadio.setSelected(true);
			editScreenRadio.setSelected(false);
			editScreenCombo.setEnabled(false);
			}
		else
			{
			recAltPathRadio.setEnabled(false);
			recAltPathRadio.setSelected(false);
			editScreenRadio.setSelected(true);
			editScreenCombo.setEnabled(true);
			}

		// OK button
		okButton.setText( myResources.getString("OK") );
		okButton.setActionCommand("OK");
		okButton.addActionListener( this );
		okButton.setPreferredSize(new Dimension(100, 25));
		getContentPane().add(okButton, prepConstraints(
			new GridBagConstraints(), 0, 4, 1, 1, 100, 100, GridBagConstraints.NORTH, GridBagConstraints.NONE) );

		// Cancel button
		cancelButton.setText( myResources.getString("Cancel") );
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener( this );
		cancelButton.setPreferredSize(new Dimension(100, 25));
		getContentPane().add(cancelButton, prepConstraints(
			new GridBagConstraints(), 2, 4, 1, 1, 100, 100, GridBagConstraints.NORTH, GridBagConstraints.NONE) );

		// Help button
		helpButton.setActionCommand("Help");
		helpButton.setText( myResources.getString("Help") );
		helpButton.addActionListener( this );
		helpButton.setPreferredSize(new Dimension(100, 25));
		helpButton.setMaximumSize(new Dimension(100, 25));
		getContentPane().add(helpButton, prepConstraints(
			new GridBagConstraints(), 4, 4, 1, 1, 100, 100, GridBagConstraints.NORTH, GridBagConstraints.NONE) );
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymKey aSymKey = new SymKey(this);
		addKeyListener(aSymKey);
		// pack must run before setLocationRelativeTo so the final size is known when the dialog is
		// centred on the frame.
		pack();
		setLocationRelativeTo(theFrame);
		} 

	/**
	 * Listen for button clicks.
	 */
	public void actionPerformed(ActionEvent event)
		{
		// Reset on every action, including radio clicks and Help, so only the Cancel branch leaves
		// it true.
		cancelPressed = false;
		if (event.getActionCommand().equals("OK"))
			{
			setVisible(false);
			// An empty combo yields a null selected item, so editNode can be null even with the
			// edit option chosen.
			if ( editScreenRadio.isSelected() )
				editNode = (String)editScreenCombo.getSelectedItem();
			else
				editNode = null;
			}
		else
			{
			if (event.getActionCommand().equals("Cancel"))
				{
				setVisible(false);
				editNode = null;
				cancelPressed = true;
				}
   			else
				{
				if (event.getActionCommand().equals("Help"))
					helpAction();
				else
					{
					// Radio clicks only enable or disable the combo, so it is usable just while
					// editing a screen is chosen; the dialog stays open.
					if (event.getActionCommand().equals("Record alternate path"))
						editScreenCombo.setEnabled(false);
					else
						{
						if (event.getActionCommand().equals("Edit screen definition"))
							{
							editScreenCombo.setEnabled(true); 
							}
						}
					}
				}
			} 
		} 

	/**
	 * getEditScreen method returns the node name of the selected screen.
	 *
	 * @return java.lang.String - The node name of the selected screen.
	 */
	public String getEditScreen()
		{
		return editNode;
		}

	/**
	 * recAlternatePath method returns the state of the recAltPathRadio JRadioButton.
	 *
	 * @return boolean - True if the record alternate path JRadioButton is selected; else return false.
	 */
	public boolean recAlternatePath()
		{
		return recAltPathRadio.isSelected();
		}

	/**
	 * editScreen method returns true if the editScreenRadio JRadioButton is selected.
	 *
	 * @return boolean - True if the editScreenRadio JRadioButton is selected.
	 */
	public boolean editScreen()
		{
		return editScreenRadio.isSelected();
		}

	/**
	 * isCancelPressed method returns the status of the Cancel button click.
	 *
	 * @return boolean - True if the cancel button has been clicked, otherwise false.
	 */
	public boolean isCancelPressed()
		{
		return cancelPressed;
		}

	/**
	 * setVisible method.
	 */
	public void setVisible(boolean b)
		{
		super.setVisible(b);
		} 

	/**
	 * Invoke help.
	 */
	public boolean helpAction()
		{
		// Returns true once the help topic is shown; any exception is logged through StudioRAS and
		// false is returned instead of being thrown.
		try
			{
			helpManager.showHelp(true, "hlp_hamacerr");
			return true;
			}
		catch(Exception e)
			{
			StudioRAS.exception(this, "helpAction", e);
		 	}
		return false;
		}

	/**
	 * Because HIDE_ON_CLOSE only hides the window, windowClosing makes a close report as a cancel
	 * with no screen, the same as the Cancel button.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
		{
		private RecordConditionalDialog owner;
		public void windowClosing(java.awt.event.WindowEvent event)
			{
			owner.editNode = null;
			owner.cancelPressed = true;
			}
		public void windowActivated(java.awt.event.WindowEvent event)
			{
			if ( owner.recAltPathRadio.isEnabled() )
				owner.recAltPathRadio.requestFocus();
			else
				owner.editScreenRadio.requestFocus();
			}

		SymWindow(RecordConditionalDialog owner)
			{
			this.owner = owner;
			this.owner = owner;
			} 
		} 

	/**
	 * Set by SymKey on an Enter press; a release clicks OK only after this listener saw the press,
	 * so a release whose press it did not receive does nothing.
	 */
	private boolean booleanEnterPressed = false; 
	public static class SymKey extends java.awt.event.KeyAdapter
		{	 
    	public void keyPressed(java.awt.event.KeyEvent event) 
			{
			// Escape disposes the dialog without passing through actionPerformed, so cancelPressed
			// and editNode keep the values they held.
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
		   		{
				owner.dispose(); 
			   	}
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
				{
				owner.booleanEnterPressed = true;
				}	
	      	}
		public void keyTyped(java.awt.event.KeyEvent event)
			{
			// VK_ESCAPE equals the Escape character's value, so this also catches Escape reported
			// as a typed key.
			if (event.getKeyChar() == java.awt.event.KeyEvent.VK_ESCAPE)
				{
				owner.dispose(); 
			   	}
	      	}
    	public void keyReleased(java.awt.event.KeyEvent event)
			{
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F1)
				{
				owner.helpAction();
				}
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && 
		        owner.booleanEnterPressed ) 
				{
      	   	    // doClick sends the OK command through actionPerformed, so Enter has the same
      	   	    // effect as clicking OK.
      	   	    owner.okButton.doClick();             
         	    }
	      	}	  	
		public SymKey(RecordConditionalDialog owner)
			{
			this.owner = owner;
			this.owner = owner;
			} 
		private RecordConditionalDialog owner;
	   	}

	/**
	 * prepConstraints method.
	 */
	public GridBagConstraints prepConstraints(
		GridBagConstraints constraints,
		int gridx,
		int gridy,
		int gridwidth,
		int gridheight,
		int weightx,
		int weighty,
		int anchor,
		int fill)
		{
		// Fills the given constraints in place and returns the same object, so a caller can build
		// and pass it in one expression; insets and padding keep whatever the object already
		// holds, the defaults for a new GridBagConstraints. Every call here passes weights of 100,
		// so spare space is shared evenly among the cells.
		constraints.anchor = anchor;
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.fill = fill;
		return constraints;
		}  
	}
