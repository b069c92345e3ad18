/*
 * Collects a variable name and a default value in a modal dialog, plus a checkbox choosing whether
 * that default also applies at run time. The document listener enables OK only while both text
 * fields are non-empty. OK hides the dialog without disposing it, so the caller can read the
 * fields through the getters after setVisible(true) returns. Cancel first empties both fields, so
 * the getters then return empty strings. One key listener shared by the dialog and both fields
 * handles Escape, Enter and F1.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InsertInputDialog extends JDialog implements DocumentListener, ActionListener
{
	/**
	 * Returns focus to the variable name field each time the dialog is activated, not only the
	 * first time.
	 */
	static class SymWindow extends WindowAdapter
	{
		public void windowActivated(WindowEvent event)
		{
			owner.varNameText.requestFocus();
		}
		SymWindow(InsertInputDialog adaptee)
		{
			owner = adaptee;
		}
		private InsertInputDialog owner;
	}

	ResourceBundle myResources = ResourceBundle.getBundle(			
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());

	StudioHelp helpManager;
	
	private boolean booleanEnterPressed = false; //Set once ENTER is pressed; OK is clicked on its release.
	
        /**
         * Escape disposes the dialog right away. Enter clicks OK only on release, and only if its
         * press was seen by a component this listener is registered on.
         */
        public static class SymKey extends KeyAdapter
        {
  	    private InsertInputDialog owner;

      	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                	owner.dispose();
		}
		if ((e.getKeyCode() == KeyEvent.VK_ENTER)) {
                	owner.booleanEnterPressed = true;
		}
      	    }
            public void keyTyped(KeyEvent e) {
                   if ((e.getKeyChar() == KeyEvent.VK_ESCAPE)) {
                	owner.dispose();
		}
	    }
            
		public SymKey(InsertInputDialog adaptee) {
		
		    owner = adaptee;
	    }
        
            public void keyReleased(KeyEvent e) {
                    // All three conditions must hold: the key is Enter, OK is enabled because both
                    // fields have text, and the press was recorded.
                    if ((e.getKeyCode() == KeyEvent.VK_ENTER) && owner.okButton.isEnabled() && owner.booleanEnterPressed) {
                        owner.okButton.doClick();
                    }
                    // The flag is cleared after every Enter release, whether or not OK was
                    // clicked, so each click needs a fresh press.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        owner.booleanEnterPressed = false;
                    }
                    // F1 opens the help topic on key release, the same as the Help button.
                    if(e.getKeyCode() == KeyEvent.VK_F1) {
					owner.helpAction();
				    }

            }
        }


	/**
	 * Always modal, and the help manager is tied to the parent frame.
	 */
	public InsertInputDialog(JFrame parent, String title)
	{
		super(parent, title, true);
		helpManager = new StudioHelp(parent);
		GridBagConstraints gbc = new GridBagConstraints();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// pack() is not called, so this fixed 450 by 235 size, not the panel's preferred size,
		// decides the window size.
		setSize(450, 235);
		setResizable(false);
		// Called after setSize, so the centring uses the 450 by 235 size.
		setLocationRelativeTo(parent);

		panel.setLayout(new BorderLayout());
		Container topPanel = new JPanel(new GridBagLayout());
		Container buttonRow = new JPanel(new FlowLayout());
		panel.setPreferredSize(new Dimension(490, 285));

		// setup varNameLabel
		try {
			varNameLabel.setText(myResources.getString("Variable_name"));
		} catch (PropertyVetoException e) {
		}		
		varNameLabel.setPreferredSize(new Dimension(180, 25));
		// The fields go down column 0 in rows 0 to 4, and each label spans 5 columns so it can
		// stretch across the width.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 5;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 0, 10);
		topPanel.add(varNameLabel, gbc);
		
		// setup varNameText
		varNameText.getDocument().addDocumentListener(this);
		varNameText.setPreferredSize(new Dimension(160, 25));
		varNameText.setMinimumSize(new Dimension(160, 25));
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 20, 0, 20);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		topPanel.add(varNameText, gbc);
		
		// setup defValueLabel
		try {
			defValueLabel.setText(myResources.getString("Default_value"));
		} catch (PropertyVetoException e) {
		}
		defValueLabel.setPreferredSize(new Dimension(180, 40));
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 5;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 0, 10);
		topPanel.add(defValueLabel, gbc);
		
		// setup defValueText
		defValueText.getDocument().addDocumentListener(this);
		defValueText.setPreferredSize(new Dimension(160, 25));
		defValueText.setMinimumSize(new Dimension(160, 25));
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 20, 0, 20);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		topPanel.add(defValueText, gbc);	

		// setup useDefAtRunCheckBox
		useDefAtRunCheckBox.setText(myResources.getString("Use_default_value_at_runtime"));
		// The shared constraints still hold column 0, width 1, no fill, WEST anchor and insets
		// 0,20,0,20 from defValueText, so the checkbox lines up under that field.
		gbc.gridy = 4;
		topPanel.add(useDefAtRunCheckBox, gbc);
		
		panel.add(topPanel, BorderLayout.CENTER);
		
		// setup OK, Cancel & Help buttons
		okButton.setText(myResources.getString("OK"));
		okButton.setActionCommand("OK");
		// Starts disabled because both fields start empty; the document listener turns it on.
		okButton.setEnabled(false);
		okButton.setPreferredSize(new Dimension(100, 25));
		okButton.setMaximumSize(new Dimension(100,25));
		okButton.addActionListener(this);
		buttonRow.add(okButton);

		cancelButton.setText(myResources.getString("Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.setMaximumSize(new Dimension(100,25));
		cancelButton.addActionListener(this);
		buttonRow.add(cancelButton);

		helpButton.setText(myResources.getString("Help"));
		helpButton.setActionCommand("Help");
		helpButton.setPreferredSize(new Dimension(100, 25));
		helpButton.setMaximumSize(new Dimension(100,25));
		helpButton.addActionListener(this);
		buttonRow.add(helpButton);
		
		panel.add(buttonRow, BorderLayout.SOUTH);
		
		getContentPane().add(panel);

		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		// register keyListeners
		SymKey key = new SymKey(this); 
                
		// Registered on the dialog and both text fields only, so keys typed while the checkbox or
		// a button has focus are not handled here.
		addKeyListener(key);
		varNameText.addKeyListener(key);
		defValueText.addKeyListener(key);

	}
	
	public String getInputVar()
	{
		return varNameText.getText();
	}
	
	public String getDefaultVal()
	{
		return defValueText.getText();
	}
	
	/**
	 * Returns a non-empty value only when the checkbox is ticked. A default of "abc" with the box
	 * clear gives "", and with the box ticked gives "abc".
	 */
	public String getRuntimeDefaultVal()
	{
		String defRuntime = "";
		
		if (useDefAtRunCheckBox.isSelected())
			defRuntime = defValueText.getText();
		
		return new String(defRuntime);
	}

	/**
	 * All three DocumentListener methods run the same test, so attribute changes, inserts and
	 * removals all re-evaluate whether OK is enabled.
	 */
	public void changedUpdate(DocumentEvent e) 
	{
		// enable the OK button only when both fields have text
		if (varNameText.getDocument().getLength() > 0 && defValueText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}

	public void insertUpdate(DocumentEvent e) 
	{
		// enable the OK button only when both fields have text
		if (varNameText.getDocument().getLength() > 0 && defValueText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}

	public void removeUpdate(DocumentEvent e) 
	{
		// enable the OK button only when both fields have text
		if (varNameText.getDocument().getLength() > 0 && defValueText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}


	/**
	 * OK detaches the listeners and only hides the modal dialog, which returns control to the
	 * caller with the text intact. Cancel detaches each listener before clearing its field, so the
	 * clearing does not re-run the enable test; the checkbox keeps its state.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("OK"))
		{
			varNameText.getDocument().removeDocumentListener(this);
			defValueText.getDocument().removeDocumentListener(this);
			setVisible(false);
		}
		else if (e.getActionCommand().equals("Cancel"))
		{
			varNameText.getDocument().removeDocumentListener(this);
			varNameText.setText("");
			defValueText.getDocument().removeDocumentListener(this);
			defValueText.setText("");
			setVisible(false);
		}
	 	else if (e.getActionCommand().equals("Help"))
	 	{
				helpAction();
	    }	  	
	}
	

	/**
	 * Display help contents.
	 */
	public boolean helpAction()
	{
		try {	
			helpManager.showHelp(true, "hlp_hainput");
			return true;
		}
		catch (Exception e) {
			StudioRAS.exception(this, "helpAction", e);
			return false;
		}
	}

	JWrappingLabel varNameLabel = new JWrappingLabel();
	JTextField varNameText = new JTextField();

	JWrappingLabel defValueLabel = new JWrappingLabel();
	JTextField defValueText = new JTextField();

	JCheckBox useDefAtRunCheckBox = new JCheckBox();
	
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton helpButton = new JButton();

	JPanel panel = new JPanel();
}
