/*
 * A dialog that lists the class-file entries of an archive, lets the user pick one and hands the
 * chosen name back to the caller. The two-argument constructor filters a ZipEntry enumeration into
 * the list, and the base constructor lays out the label, list and buttons at fixed pixel
 * positions. The selection listener enables OK only while a row is selected. OK copies the
 * selected name into className and disposes the dialog; Cancel disposes it without storing a name.
 * getClassName then returns the name, or null if nothing was chosen.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JarContentsDlg extends JDialog
{
    /**
     * Stays null until OK is pressed, so callers read null after Cancel or a window close.
     */
    String className;
    Frame1 frame1;
    public JarContentsDlg(Frame1 frame)
    {
		super(frame);
        frame1 = frame;
		// The bundle is a static field, so it is loaded when the class initialises, before any
		// constructor runs; a missing key throws MissingResourceException here.
		setTitle(jarContentsDlgBundle.getString("JarContents_title"));
		// With a null layout, every child needs explicit bounds, so each add below is followed by
		// setBounds.
		getContentPane().setLayout(null);
		setSize(400,305);
		setResizable(false);
	    setVisible(false);
        try
        {
            descriptionLbl.setText(jarContentsDlgBundle.getString("descriptionLbl_text_2"));
        }
        catch (PropertyVetoException e)
        {
        }
		getContentPane().add(descriptionLbl);
		descriptionLbl.setBounds(24,24,352,48);
		zipList.setBorder(bevelBorder1);
		getContentPane().add(zipList);
		zipList.setBounds(24,84,352,168);
		okBtn.setText(jarContentsDlgBundle.getString("okBtn_text"));
		getContentPane().add(okBtn);
		okBtn.setBounds(60,264,110,24);
		cancelBtn.setText(jarContentsDlgBundle.getString("cancelBtn_text"));
		getContentPane().add(cancelBtn);
		cancelBtn.setBounds(230,264,110,24);
		getContentPane().add(JScrollPane1);
		// The scroll pane covers the same rectangle as the list.
		JScrollPane1.setBounds(24,84,352,168);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);
		cancelBtn.addActionListener(lSymAction);
		SymListSelection lSymListSelection = new SymListSelection();
		zipList.addListSelectionListener(lSymListSelection);

		// Making the list the viewport's view moves it out of the content pane, because a
		// component has only one parent.
		JScrollPane1.getViewport().setView(zipList);
	}

    public JarContentsDlg()
    {
        this((Frame1)null);
    }

    public JarContentsDlg(String title)
    {
        this();
        setTitle(title);
    }

    public JarContentsDlg(Frame1 frame, Enumeration entries)
    {
        this(frame);
        frame1 = frame;
        // Only entry names ending in "class" are displayed
        Vector selected = new Vector();
        while (entries.hasMoreElements())
        {
          ZipEntry ze = (ZipEntry) entries.nextElement();
           // The match ignores case and has no dot, so "a/B.CLASS" is kept and any name merely
           // ending in those letters is kept too.
           if (ze.getName().toLowerCase().endsWith("class"))
                selected.addElement(ze.getName());
        }
        zipList.setListData(selected);
    }

    public String getClassName()
    {
        return className;
    }

    public void setVisible(boolean b)
	{
	    // Position is set only when showing; with no owner frame the dialog goes to 50,50.
	    if (b)
	    {
	        if (frame1 == null)
	            setLocation(50, 50);
	        else
                Frame1.centerWithinDesktop(this);
		}

		super.setVisible(b);
	}

	static public void main(String args[])
	{
		(new JarContentsDlg()).setVisible(true);
	}

     public void addNotify()
	{
	    // Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// The guard makes the inset correction happen once, even if addNotify runs again.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
                // This turns the 400x305 content size into a window size; with 4-pixel side and
                // bottom insets and a 30-pixel top inset, the result is 408x339.
                setSize(insets.left + insets.right + size.width,
                    insets.top + insets.bottom + size.height);
	}

	boolean frameSizeAdjusted = false;

    JWrappingLabel descriptionLbl = new JWrappingLabel();
	JList zipList = new JList();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	JScrollPane JScrollPane1 = new JScrollPane();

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

	void okBtn_actionPerformed(ActionEvent event)
	{
        className = (String)zipList.getSelectedValue();
        dispose();
	}

	void cancelBtn_actionPerformed(ActionEvent event)
	{
		dispose();
	}

	class SymListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			Object object = event.getSource();
			if (object == zipList)
				zipList_valueChanged(event);
		}
	}
	void zipList_valueChanged(ListSelectionEvent event)
	{
		zipList_valueChanged_Interaction1(event);
	}

	void zipList_valueChanged_Interaction1(ListSelectionEvent event)
	{
		try {
		// An index of -1 means no row is selected, so OK is disabled whenever the selection is
		// cleared.
		okBtn.setEnabled(zipList.getSelectedIndex() != -1);
		}
		catch (Exception e) {
		}
	}  

    static ResourceBundle jarContentsDlgBundle = 
	ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
    
}
