package com.ibm.HostPublisher.Studio.common;

import com.ibm.HostPublisher.Studio.BeanGen.ProgressEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Window showing the progress of creating an integration object bean; OK, enabled at the end,
 * closes it. run shows it, so it can be started on its own thread.
 */
public class ProgressBar extends JDialog implements Runnable {

	private ResourceBundle myResources = ResourceBundle.getBundle(
		"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	private JProgressBar progressBar = new JProgressBar();
	private JButton okButton = new JButton();

	public ProgressBar(JFrame parent, boolean modal) {
		super(parent, modal);
		setTitle(myResources.getString("Create_Integration_Object"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		progressBar.setStringPainted(true);
		okButton.setText(myResources.getString("OK"));
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		panel.add(progressBar, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		setSize(350, 130);
		setLocationRelativeTo(parent);
	}

	public void run() {
		setVisible(true);
	}

	/**
	 * Show how far the bean generation has come.
	 * @param e Progress event, current step of total steps.
	 */
	public void progressUpdated(final ProgressEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setMaximum(e.getTotal());
				progressBar.setValue(e.getCurrent());
			}
		});
	}

	public void enableOK(final boolean enable) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				okButton.setEnabled(enable);
			}
		});
	}

	public void setFocusOnOK() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				okButton.requestFocus();
			}
		});
	}
}
