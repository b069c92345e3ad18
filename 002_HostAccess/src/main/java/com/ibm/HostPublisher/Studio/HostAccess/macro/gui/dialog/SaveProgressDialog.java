/*
 * Builds a non-modal dialog with a saving label, a progress bar and a Cancel button, added in that
 * order to a GridBagPanel, each after a setGBC call that sets how it is placed.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class SaveProgressDialog extends JDialog
	{
	/**
	 * The bar spans 0 to 100, so its value reads as a percentage.
	 */
	private static final int MINIMUM = 0;
	private static final int MAXIMUM = 100;
	
	private GridBagPanel panel = new GridBagPanel();

	private JLabel saveLabel = new JLabel();
	private JProgressBar progressBar = new JProgressBar();
	private JButton cancelButton = new JButton();

	public SaveProgressDialog(JFrame aFrame)
		{
		super(aFrame);
		saveLabel.setText("Saving Integration Object");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		panel.setGBC(10, 1, 0, 0, 1, 1, 100, 0);
		panel.addComponent(saveLabel);
		progressBar.setMinimum(MINIMUM);
		progressBar.setMaximum(MAXIMUM);
		panel.setGBC(10, 1, 0, 1, 1, 1, 0, 100);
		panel.addComponent(progressBar);
		cancelButton.setText("Cancel");
		panel.setGBC(10, 0, 0, 2, 1, 1);
		panel.addComponent(cancelButton);
		getContentPane().add(panel);
		}
	}
