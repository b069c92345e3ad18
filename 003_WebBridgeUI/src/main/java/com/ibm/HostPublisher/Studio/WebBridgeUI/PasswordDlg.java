/*
 * A modal Swing dialog that asks for a password, with a message made by filling a script name and
 * a label name into a resource-bundle pattern. The constructor places a wrapping label, a password
 * field and OK and Cancel buttons at fixed positions and attaches the listeners. OK, or Enter
 * while OK is enabled, copies the field's characters into pw and disposes the dialog; Cancel sets
 * cancelled and disposes it. Because the dialog is modal, showing it blocks the caller, who then
 * reads dlgCancelled and getPassword.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;

public class PasswordDlg extends JDialog
{
	/**
	 * Stays null until OK is chosen; Cancel does not touch it.
	 */
	char[] pw;

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_actionPerformed(event);
			else if (object == cancelBtn)
				cancelBtn_actionPerformed(event);
		}
	}

	static class SymWindow extends WindowAdapter
	{
		public void windowActivated(WindowEvent event)
		{
			// Focus is requested on every activation because the request made in the constructor
			// happens before the dialog is shown.
			dialog.password.requestFocus();
		}
		private PasswordDlg dialog;
		SymWindow(PasswordDlg adaptee)
		{
			dialog = adaptee;
		}
	}

	static class SymKey extends KeyAdapter
	{
		public void keyReleased(KeyEvent event)
		{
			// Enter runs OK only while the OK button is enabled, so it follows the same rule as
			// clicking the button.
			if (event.getKeyCode() == KeyEvent.VK_ENTER) 
			{
				if (dialog.okBtn.isEnabled()) 
				{
					dialog.doOK();
				}
			} else if (event.getKeyCode() == KeyEvent.VK_SPACE)
			{
				// With one character left after a space is released, that character is taken to be
				// the space itself, so the field is emptied.
				if( (dialog.password).getDocument().getLength() == 1 )
					dialog.password.setText("");
				else
				{
					// Drop leading spaces from the entered text
					int length = (dialog.password).getDocument().getLength();
					String str="";
	                try 
	                {
	                    str = (dialog.password).getDocument().getText(0, length);
	                } 
	                catch (Exception es){}
	                
	                int ind = 0;
	                boolean v = true;
	                
	                // Counts the leading spaces; for example, "  ab" gives ind 2 and s "ab", while
	                // a field of all spaces gives ind equal to length and an empty s.
	                while(v && ind < length)
	                	if( str.charAt(ind)!= ' ')
	                		v = false;
	                	else
	                		ind++;
	                	
	                String s = str.substring(ind);
	                // The text is replaced only when spaces were removed, so the field is left
	                // unchanged otherwise.
	                if (ind > 0)
	                	dialog.password.setText(s);
				}
			}
		}
		
		private PasswordDlg dialog;
		SymKey(PasswordDlg adaptee)
		{
			dialog = adaptee;
		}
	}
	boolean cancelled = false;

	public PasswordDlg(Frame parent, String scriptName, String labelName)
	{
		super(parent);
        setTitle(passwordDlgBundle.getString("PasswordDlg_title")); 
		getContentPane().setLayout(null);
		setResizable(false);
		// These are content sizes; addNotify later enlarges the dialog by its insets.
		setSize(288, 170);
		// Goes through the override below, which only centres the dialog when it is made visible.
		setVisible(false);
		setModal(true);
		
		String s[] = new String[2];
		s[0] = scriptName;
		s[1] = labelName;

		// Argument 0 of the pattern receives the script name and argument 1 the label name.
		String msg = MessageFormat.format(passwordDlgBundle.getString("String_msg___MessageFormat_format"), s); 


		try 
		{
			description.setText(msg); 
		}
		catch (PropertyVetoException pve) {}
		getContentPane().add(description);
		description.setBounds(24,24,228,60);
		password.setBorder(bevelBorder1);
		getContentPane().add(password);
		password.setBounds(24,96,156,24);
		okBtn.setText(passwordDlgBundle.getString("okBtn_text")); 
		getContentPane().add(okBtn);
		okBtn.setBounds(28,140,110,24);
		cancelBtn.setText(passwordDlgBundle.getString("cancelBtn_text")); 
		getContentPane().add(cancelBtn);
		cancelBtn.setBounds(150,140,110,24);
		password.requestFocus();
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		SymKey aSymKey = new SymKey(this);
		password.addKeyListener(aSymKey);
	}
	
	public char[] getPassword()
	{
		return pw;
	}
	
	public boolean dlgCancelled()
	{
		return cancelled;
	}


	public void setVisible(boolean b)
	{
		if (b)
		{
			// Centres the dialog over its parent, e.g. a 600-wide parent at x 100 and a 288-wide
			// dialog give x 100 + 156 = 256.
			Rectangle bds2 = getParent().getBounds();
			Rectangle bds = getBounds();
			setLocation(
				bds2.x + (bds2.width - bds.width) / 2,
				bds2.y + (bds2.height - bds.height) / 2);
		}

		super.setVisible(b);
	}

	public void addNotify()
	{
		// The size is read before the native peer exists; insets are only known after
		// super.addNotify, and the flag makes sure they are added only once.
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets2 = getInsets();
		setSize(insets2.left + insets2.right + size.width, insets2.top + insets2.bottom + size.height);
	}
	boolean frameSizeAdjusted = false;
	JWrappingLabel description = new JWrappingLabel();
	JPasswordField password = new JPasswordField();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);

	void okBtn_actionPerformed(ActionEvent event)
	{
		doOK();
	}
	
	void doOK()
	{
		cancelled = false;
		// JPasswordField returns a new array; the field's own text is left in place.
		pw = password.getPassword();
		dispose();
	}

	void cancelBtn_actionPerformed(ActionEvent event)
	{
		// Leaves pw as it was, so callers should check dlgCancelled first.
		cancelled = true; 
		dispose();
	}
	
	/**
	 * Loaded once when the class is initialised; a key missing from the bundle makes getString
	 * throw in the constructor.
	 */
	static ResourceBundle passwordDlgBundle = java.util.ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
