/*
 * Lays out a modal, non-resizable form for replacing recorded keystrokes: a keystrokes field under
 * a Replace heading, then, under a With heading, a variable name, a default value and a checkbox
 * to use the default at run time. Every component is placed by absolute pixel bounds on a panel
 * with no layout manager, and the text and checkbox fields have package access for other code in
 * the package. actionPerformed disposes the dialog for either the OK or the Cancel command.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ReplaceKeystrokesDialog extends JDialog implements ActionListener
	{
    ResourceBundle myResources =  ResourceBundle.getBundle(
    "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
    Locale.getDefault());
    
	JLabel varNameLabel = new JLabel();
	JTextField varNameText = new JTextField();
	JLabel defValueLabel = new JLabel();
	JTextField defValueText = new JTextField();
	JCheckBox useDefAtRunCheckBox = new JCheckBox();
	JLabel replaceLabel = new JLabel();
	JLabel keystrokesLabel = new JLabel();
	JTextField keystrokesText = new JTextField();
	JLabel withLabel = new JLabel();
	JPanel panel = new JPanel();

	public ReplaceKeystrokesDialog(JFrame theFrame)
		{
		super(theFrame, "", true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle ( myResources.getString("Replace Keystrokes") );
		// setSize runs before setLocationRelativeTo so centring uses the final size; resizing is
		// off because the absolute bounds would not follow a new size.
		setSize(488,309);
		setLocationRelativeTo(theFrame);
		setResizable(false);
		panel.setLayout(null);
		panel.setBounds(0, 0, 488, 309);
		
		varNameLabel.setText( myResources.getString("Variable_name") );
		varNameLabel.setBounds(50, 145, 176, 25);
		panel.add(varNameLabel);

		varNameText.setBounds(240, 140, 227, 28);
		panel.add(varNameText);
		
		defValueLabel.setText( myResources.getString("Default_value") );
		defValueLabel.setBounds(50, 185, 184, 25);
		panel.add(defValueLabel);
		
		defValueText.setBounds(240, 185, 226, 27);
		panel.add(defValueText);

		useDefAtRunCheckBox.setText( myResources.getString("Use_default_value_at_runtime") );
		useDefAtRunCheckBox.setBounds(15, 240, 416, 28);
		panel.add(useDefAtRunCheckBox);

		// Headings sit at x 15, while field labels are indented to x 50 with their text fields
		// starting at x 240.
		replaceLabel.setText( myResources.getString("Replace"));
		replaceLabel.setBounds(15, 10, 241, 31);
		panel.add(replaceLabel);

		keystrokesLabel.setText( myResources.getString("Keystrokes"));
		keystrokesLabel.setBounds(50, 55, 186, 27);
		panel.add(keystrokesLabel);
	
		keystrokesText.setBounds(240, 55, 225, 31);
		panel.add(keystrokesText);
	
		withLabel.setText(myResources.getString("With"));
		withLabel.setBounds(15, 100, 240, 29);
		panel.add(withLabel);
		
		getContentPane().add(panel);
		}
                       
     public void actionPerformed(ActionEvent event)
     	{
		if (event.getActionCommand().equals("OK")) 
			{
			dispose();
           	}
		else if (event.getActionCommand().equals("Cancel")) 
			{
			dispose();
           	}
		}	
	}
