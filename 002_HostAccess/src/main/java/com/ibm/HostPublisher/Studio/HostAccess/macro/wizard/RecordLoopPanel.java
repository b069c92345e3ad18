/*
 * Builds a fixed-layout panel offering two exclusive loop choices, with the first preselected,
 * plus OK and Cancel buttons whose clicks go to whatever listener the caller passes to
 * addListeners. Labels come from the shared resource bundle for the default locale. The radio
 * buttons are package-visible fields, so code in the same package can read the selection directly.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.wizard;

import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JRadioButton;

public class RecordLoopPanel extends javax.swing.JPanel {
	
JRadioButton whileRadio = new javax.swing.JRadioButton();
javax.swing.ButtonGroup Group1 = new javax.swing.ButtonGroup();
JRadioButton repeatRadio = new javax.swing.JRadioButton();
JButton okButton = new javax.swing.JButton();
JButton cancelButton = new javax.swing.JButton();
ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

public RecordLoopPanel() {
	//{{INIT_CONTROLS
	setLayout(null);
	// With a null layout every child needs explicit bounds; a component added without setBounds
	// keeps zero size and does not appear.
	setBounds(5, 5, 543, 267);
	whileRadio.setText(myResources.getString("WhileRecognized"));
	whileRadio.setSelected(true);
	add(whileRadio);
	whileRadio.setBounds(5,40,521,32);
	repeatRadio.setText(myResources.getString("RepeatUntil"));
	add(repeatRadio);
	repeatRadio.setBounds(5,85,521,32);
	okButton.setText(myResources.getString("OK"));
	add(okButton);
	okButton.setBackground(java.awt.Color.lightGray);
	okButton.setBounds(130,190,100,25);
	cancelButton.setText(myResources.getString("Cancel"));
	add(cancelButton);
	cancelButton.setBackground(java.awt.Color.lightGray);
	cancelButton.setBounds(260,190,100,25);
	// Grouping makes selecting one radio deselect the other, and because whileRadio starts
	// selected the group begins with exactly one choice.
	Group1.add(repeatRadio);
	Group1.add(whileRadio);
	//}}
	}
/**
 * One listener serves both buttons, so it must tell them apart by event source or by action
 * command, which defaults to the localized button text.
 */
public void addListeners(ActionListener aListener) {
okButton.addActionListener(aListener);
cancelButton.addActionListener(aListener);
}	
}
