/*
 * Presents a modal dialog in which the user picks a screen name from a combo box as a jump target.
 * The constructor builds a GridBagLayout panel with a wrapping description, the labelled combo and
 * a row of OK, Cancel and Help buttons, reusing one constraints object for each add.
 * actionPerformed stores the selection in targetScreenNode on OK or clears it on Cancel, then
 * disposes; the caller reads it with getTargetScreen. SymWindow gives the combo focus, and SymKey,
 * listening on both the dialog and the combo, maps Escape, Enter and F1 to close, OK and Help.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JComponent;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates a dialog used to pick a target screen to jump to in a macro.
 */
public class ScreenJumpDialog extends JDialog implements ActionListener 
	{
	private JLabel screenListLabel = new JLabel();
	private JWrappingLabel descLabel = new JWrappingLabel();
	public JComboBox screenListCombo;
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton helpButton = new JButton();
	private JPanel panel = new JPanel();
	private String targetScreenNode;

    ResourceBundle myResources = ResourceBundle.getBundle(
    "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
    Locale.getDefault());    
	StudioHelp helpManager;

	/**
	 * ScreenJumpDialog constructor.
	 */
	public ScreenJumpDialog(JFrame theFrame, Vector namesVector)
		{
		super(theFrame, "", true);
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setTitle( myResources.getString("Jump_to_screen") );
		panel.setLayout(new GridBagLayout());

		// One constraints object is reused for every add; GridBagLayout copies constraints when a
		// component is added, so later changes to gBC do not move earlier components, but each
		// block must set every field it depends on.
		GridBagConstraints gBC = new GridBagConstraints();
		gBC.insets = new Insets(2,4,2,4);
		gBC.anchor = gBC.WEST;
		gBC.fill = gBC.BOTH;
		gBC.weightx = 1.0;
		gBC.weighty = 0.0;
		gBC.gridx = 0;
		gBC.gridy = 0;
		gBC.gridheight = 1;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description fills the whole
		// row.
		gBC.gridwidth = 0;

		try
			{
			descLabel.setText( myResources.getString("Select_the_screen_name") );
			}
		catch (java.beans.PropertyVetoException e){}

		JPanel temp = new JPanel(new java.awt.BorderLayout(0, 0));
		((JComponent) descLabel).setPreferredSize(new Dimension(20, 30));
		temp.add(descLabel, java.awt.BorderLayout.CENTER);
		panel.add(temp, gBC);

		screenListLabel.setText(myResources.getString("Jump_to_screenC"));	
		gBC.anchor = gBC.WEST;
		gBC.fill = gBC.NONE;
		gBC.gridx = 0;
		gBC.gridy = 1;
		// A value of -1 is GridBagConstraints.RELATIVE, placing the label next to last in its row,
		// and the combo's gridwidth of 0 then ends that row.
		gBC.gridheight = -1;
		gBC.gridwidth = -1;
		gBC.weightx = 0.0;
		gBC.weighty = 0.0;
		panel.add(screenListLabel, gBC);
		// Items should be Strings, since OK casts the selected item to String.
		screenListCombo = new JComboBox(namesVector);
		gBC.anchor = gBC.WEST;
		gBC.fill = gBC.NONE;
		gBC.gridx = 1;
		gBC.gridy = 1;
		gBC.gridheight = -1;
		gBC.gridwidth = 0;
		gBC.weightx = 1.0;
		gBC.weighty = 0.0;
		panel.add(screenListCombo, gBC);

		okButton.setText( myResources.getString("OK") );
		okButton.setActionCommand("OK");
		okButton.setPreferredSize(new Dimension(100, 25));
		okButton.addActionListener( this );

		//Cancel button
		cancelButton.setText( myResources.getString("Cancel") );
		cancelButton.setActionCommand("Cancel");
		cancelButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.addActionListener( this );

		//Help button
		helpButton.setText( myResources.getString("Help"));
		helpButton.setActionCommand("Help");
		helpButton.setPreferredSize(new Dimension(100, 25));
		helpButton.addActionListener( this );

		gBC.anchor = gBC.WEST;
		gBC.fill = gBC.NONE;
		gBC.gridx = 0;
		gBC.gridy = 2;
		gBC.gridheight = 0;
		gBC.gridwidth = 0;
		gBC.weightx = 1.0;
		gBC.weighty = 0.0;
		panel.add(initButtonPanel(), gBC);

		getContentPane().add(panel);
		pack();
		SymWindow aSymWindowAdapter = new SymWindow(this);
		this.addWindowListener(aSymWindowAdapter);
		SymKey aSymKey = new SymKey(this);
		addKeyListener(aSymKey);
		// Listening on the combo too, which takes focus on activation, lets Escape, Enter and F1
		// work while it has focus.
		screenListCombo.addKeyListener(aSymKey);
		setLocationRelativeTo(theFrame);
		}
		
	private JPanel initButtonPanel() 
		{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		panel.add(okButton);
		panel.add(cancelButton);
		panel.add(helpButton);

		return panel;
		}
		
	/**
	 * Listen for button clicks.
	 */
	public void actionPerformed(ActionEvent e) 
		{
		// On OK the selected item becomes the target, or null if the combo is empty; Cancel clears
		// it. Both dispose, and the field stays readable afterwards.
		if (e.getActionCommand().equals("OK")) 
			{
		 	targetScreenNode = (String) screenListCombo.getSelectedItem();
			setVisible(false);
			dispose();
			}
		else if (e.getActionCommand().equals("Cancel")) 
			{
			targetScreenNode = null;
			setVisible(false);
			dispose();
			}
		else if (e.getActionCommand().equals("Help"))
			helpAction();
		} 
	
		
	/**
	 * Invoke help
	 */
	public boolean helpAction()
		{
		// The help manager is created on first use from the nearest enclosing JFrame, found by
		// walking up the parent chain from this dialog.
		if (helpManager == null)
			{
			java.awt.Component disp = this;
			while (!(disp instanceof JFrame))
				disp = disp.getParent();

			helpManager = new StudioHelp((JFrame)disp);
			}

		try
			{
			helpManager.showHelp(true, "hlp_hajump");
			return true;
			}
		catch(Exception e) 
			{
			StudioRAS.exception(this, "helpAction", e);
		 	}
		return false;
		}

	/**
	 * setScreenNames method.
	 * @param names java.util.Vector
	 */
	public void setScreenNames(java.util.Vector names)
		 {
		 // Items are appended after any already in the combo; each element is cast to String.
		 for (int i = 0;i<names.size();i++)
			 screenListCombo.addItem((String)names.elementAt(i));
		 }	

	/**
	 * getTargetScreen method.
	 * 
	 * @return java.lang.String - The target screen as a string.
	 */
	public String getTargetScreen()
		{
		return targetScreenNode;
		}

	/**
	 * Listen for a windowActivated event.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter 
		{
		public void windowActivated(java.awt.event.WindowEvent event) 
			{
			owner.screenListCombo.requestFocus();
			}

		SymWindow(ScreenJumpDialog owner) 
			{
			this.owner = owner;
			this.owner = owner;
			}
		private ScreenJumpDialog owner;
		}

	// Used by the SymKey class to determine if the enter key has been pressed.
	private boolean booleanEnterPressed = false; 

	/**
	 * Listen for key events.
	 */
	public static class SymKey extends java.awt.event.KeyAdapter 
		{
    	public void keyPressed(java.awt.event.KeyEvent event) 
			{
			// Escape disposes directly, leaving targetScreenNode as it was, which is null unless
			// OK ran earlier.
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
				owner.dispose();
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
				{
				Object source = event.getSource();
				// While the combo's popup is open, Enter is left to the combo for choosing an
				// item, so the flag stays unset and the matching release does not click OK; with
				// the popup closed, pressing and releasing Enter clicks OK.
				if (source instanceof JComboBox)
					{
					if (!((JComboBox)source).isPopupVisible())
						owner.booleanEnterPressed = true;
					}
				else
					owner.booleanEnterPressed = true;
				}
	      	}

		public void keyTyped(java.awt.event.KeyEvent event)
			{
			// VK_ESCAPE equals the Escape character's value, so Escape reported as a typed key
			// also closes the dialog.
			if (event.getKeyChar() == java.awt.event.KeyEvent.VK_ESCAPE)
				owner.dispose(); 
	      	}

		public void keyReleased(java.awt.event.KeyEvent event)
			{
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F1)
				owner.helpAction();
				
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && 
		        owner.booleanEnterPressed ) 
				{
      	   	    owner.okButton.doClick();             
      	   	    // Clearing the flag means each keyboard OK needs a fresh Enter press seen by this
      	   	    // listener.
      	   	    owner.booleanEnterPressed = false;
         	    }
	      	}

		public SymKey(ScreenJumpDialog owner) 
			{
			this.owner = owner;
			this.owner = owner;
			}
		private ScreenJumpDialog owner;
	   }
	}
