/*
 * Shows a fixed-size modal dialog with two grouped radio buttons, a preselected while-recognized
 * option and a repeat-until option, plus OK and Cancel buttons. Components are placed by absolute
 * pixel bounds on a panel with no layout manager, and both buttons simply dispose the dialog
 * through actionPerformed. The radio fields have package access, so code in the same package can
 * read the choice from them.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *  The RecordLoopDialog class creates a JDialog that allows user who is recording 
 *  a macro to select while or repeat loop. 
 */
public class RecordLoopDialog extends JDialog implements ActionListener {
 	JRadioButton whileRadio = new JRadioButton();
	javax.swing.ButtonGroup Group1 = new javax.swing.ButtonGroup();
	JRadioButton repeatRadio = new JRadioButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JPanel panel = new JPanel();
	ResourceBundle myResources =  ResourceBundle.getBundle(
    "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
    Locale.getDefault());
	
	public RecordLoopDialog(JFrame theFrame)
		{
		super(theFrame, "", true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(myResources.getString("Record_Loop"));
		// The fixed pixel size matches the absolute bounds given to every component below.
		setSize(543,267);
		panel.setLayout(null);
		panel.setBounds(5, 5, 543, 267);
		whileRadio.setText(myResources.getString("WhileRecognized"));
		// Preselecting one button of the group means one of the two options is selected from the
		// start; clicking within a ButtonGroup cannot clear it again.
		whileRadio.setSelected(true);
		whileRadio.setBounds(5, 40, 521, 32);
		panel.add(whileRadio);  
		repeatRadio.setText(myResources.getString("RepeatUntil"));
		repeatRadio.setBounds(5, 85, 521, 32 );
		panel.add(repeatRadio);  
		okButton.setText( myResources.getString("OK"));
		okButton.setActionCommand("OK");
		okButton.setBackground(java.awt.Color.lightGray);
		okButton.setBounds(130, 190, 100, 25); 
		// Fixed action commands are set, so actionPerformed does not depend on
		// the localized labels.
		okButton.addActionListener(this);
		panel.add(okButton);
		cancelButton.setText( myResources.getString("Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setBackground(java.awt.Color.lightGray);
		cancelButton.setBounds(260, 190, 100, 25);
		cancelButton.addActionListener(this);  
		panel.add(cancelButton); 
		Group1.add(repeatRadio);
		Group1.add(whileRadio);
		
		getContentPane().add(panel); 
 
		}	
	
	public void actionPerformed(ActionEvent event)
		{
		// Both commands only dispose the dialog; any other command is ignored.
		if (event.getActionCommand().equals("OK"))
			{
			dispose();
			}
		else if (event.getActionCommand().equals("Cancel"))
			dispose();
		}
		
}
