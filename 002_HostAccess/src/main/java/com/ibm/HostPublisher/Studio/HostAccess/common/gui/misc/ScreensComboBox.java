/*
 * Combo box listing screen tree nodes. With the Vector constructor each item is drawn by
 * ScreensListCellRenderer, which expects a DefaultMutableTreeNode whose user object is
 * SessionTreeData; the no-argument form starts empty with the default renderer.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class ScreensComboBox extends JComboBox 
{
	Vector screensList;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Constructor for ScreensComboBox.
	 */
	public ScreensComboBox() 
	{
		super();
		screensList = new Vector();
	}

	/**
	 * Constructor for ScreensComboBox.
	 * @param items the screen tree nodes to list
	 */
	public ScreensComboBox(Vector items) 
	{
		super(items);
		setRenderer(new ScreensListCellRenderer());
	}

    private void initComboBox()
    {
        Enumeration e = screensList.elements();
        while (e.hasMoreElements())
        {
            addItem(e.nextElement());
        }
    }



}
