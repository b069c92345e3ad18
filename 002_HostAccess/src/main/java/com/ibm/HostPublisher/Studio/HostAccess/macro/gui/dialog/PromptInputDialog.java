/*
 * Asks for a single value in a modal dialog whose label is the caller's prompt followed by a
 * colon. The document listener enables OK only while the field is non-empty. OK disposes the
 * dialog, and getPromptValue still returns the typed text afterwards because the text field keeps
 * its contents. Cancel, labelled with the "Stop" string, clears the field before disposing, so the
 * value then reads as empty. Releasing Enter in the field triggers OK.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PromptInputDialog extends JDialog implements DocumentListener, ActionListener
{
    public static class SymKey extends KeyAdapter {
       private PromptInputDialog owner;
        public SymKey(PromptInputDialog adaptee) {
		owner = adaptee;
        }

      	/**
      	 * Clicks on every Enter release without checking the button. With an empty field OK is
      	 * disabled, and doClick on a disabled button fires no action.
      	 */
      	public void keyReleased(KeyEvent e) {
            	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                	owner.okButton.doClick();
		}

	}
    }

	public PromptInputDialog(JFrame parent, String prompt)
	{
        // Modal, so the caller's setVisible(true) blocks until OK or Cancel disposes the dialog.
        super(parent, true);
		ResourceBundle myResources = ResourceBundle.getBundle(			
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());
        
        setTitle(myResources.getString("Input_required"));
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // A fixed 380 by 100 window; components below are placed by pixel bounds because the
        // content pane has no layout manager.
        setSize(380,100);
        
		// setup varName Label
        getContentPane().setLayout(null);
        // A prompt of "Name" becomes the label "Name:".
        varNameLabel.setText(prompt + ":");
        getContentPane().add(varNameLabel);
        varNameLabel.setBounds(10,10,180,25);

		// setup varName TextField
        varNameText.getDocument().addDocumentListener(this);
        getContentPane().add(varNameText);
        varNameText.setBounds(190,10,180,20);

		// setup OK & Cancel Button
        okButton.setText(myResources.getString("OK"));
        // Disabled until the first character is typed.
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        okButton.setBounds(85,45,100,25);
        okButton.setActionCommand("OK");
        getContentPane().add(okButton);
        // The visible text comes from the "Stop" key, while actionPerformed matches the "Cancel"
        // command.
        cancelButton.setText(myResources.getString("Stop"));
        cancelButton.addActionListener(this);
        cancelButton.setBounds(192,45,100,25);
        cancelButton.setActionCommand("Cancel");
        getContentPane().add(cancelButton);

        // Of SymWindow's handlers, only windowActivated does anything: it puts focus in the text
        // field.
        addWindowListener(new SymWindow());
		varNameText.addKeyListener(new SymKey(this));
        setLocationRelativeTo(parent);

	}
	
	/**
	 * Returns the typed text after OK, and "" after Cancel.
	 */
	public String getPromptValue()
	{
		return varNameText.getText();
	}

	/**
	 * All three DocumentListener methods apply the same non-empty test, so any edit re-evaluates
	 * whether OK is enabled.
	 */
	public void changedUpdate(DocumentEvent e) 
	{
		// enable the OK button only when the field has text
		if (varNameText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}

	public void insertUpdate(DocumentEvent e) 
	{
		// enable the OK button only when the field has text
		if (varNameText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}

	public void removeUpdate(DocumentEvent e) 
	{
		// enable the OK button only when the field has text
		if (varNameText.getDocument().getLength() > 0) 
			okButton.setEnabled(true);
		else 
			okButton.setEnabled(false);
	}


	/**
	 * OK disposes with the text kept. Cancel detaches the listener before clearing, so the
	 * clearing does not re-run the enable test.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("OK"))
		{
			dispose();
		}
		else if (e.getActionCommand().equals("Cancel"))
		{
			varNameText.getDocument().removeDocumentListener(this);
			varNameText.setText("");
			dispose();
		}	  	
    	}


    	JLabel varNameLabel = new JLabel();
    	JTextField varNameText = new JTextField();
    	JButton okButton = new JButton();
    	JButton cancelButton = new JButton();

 	/**
 	 * Only windowActivated has a body; it refocuses the text field each time the dialog is
 	 * activated.
 	 */
 	class SymWindow extends java.awt.event.WindowAdapter
    	{
       	public void windowClosing(WindowEvent e)
        	{
        	}

        	public void windowIconified(WindowEvent e)
        	{
        	}


        	public void windowOpened(WindowEvent e)
        	{
        	}

        	public void windowDeiconified(WindowEvent e)
        	{
        	}

        		public void windowDeactivated(WindowEvent e)
        	{
        	}

         	public void windowClosed(WindowEvent e)
        	{
        	}


        	public void windowActivated(WindowEvent e)
        	{
            		varNameText.requestFocus();
        	}


	}
}
