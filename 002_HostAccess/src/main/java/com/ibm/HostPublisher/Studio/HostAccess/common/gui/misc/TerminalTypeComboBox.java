/*
 * Offers the five telnet terminal types as string items and converts between them and the integer
 * type constants of ConnectServerProperties. The constructor adds the items first and then selects
 * one from the requested constant, so the selection lands on an item already in the list. getType
 * reads the selected string back into a constant.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class TerminalTypeComboBox extends JComboBox
{
	Vector vTermTypes;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Constructor for TerminalTypeComboBox
	 */
	public TerminalTypeComboBox()
	{
		// Starts with TN3270E selected.
		this(ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED);
	}

	/**
	 * Constructor for TerminalTypeComboBox
	 * @param termType A type of terminal
	 */
	public TerminalTypeComboBox(int termType)
	{
		super();
		vTermTypes = new Vector();
		vTermTypes.addElement("TN3270");
		vTermTypes.addElement("TN5250");
		vTermTypes.addElement("VT");
		vTermTypes.addElement("TN3270E");
		vTermTypes.addElement("TN5250E");
		initComboBox(termType);
	}

	private void initComboBox(  int termType)
	{

		Enumeration e = vTermTypes.elements();
		while (e.hasMoreElements())
		{
			addItem(e.nextElement());
		}

		setMySelectedIndex(termType);

	}

	/**
	 * Returns the connection type for the selected terminal type.
	 * @return THIRTY_TWO_SEVENTY, etc. for the corresponding type
	 */
	public int getType()
	{
		if (getSelectedItem().equals("VT"))
		{
			return ConnectServerProperties.VT;
		}
		else if (getSelectedItem().equals("TN3270"))
		{
			return ConnectServerProperties.THIRTY_TWO_SEVENTY;
		}
		else if (getSelectedItem().equals("TN3270E"))
		{
			return ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED;
		}
		else if (getSelectedItem().equals("TN5250"))
		{
			return ConnectServerProperties.FIFTY_TWO_FIFTY;
		}
		else if (getSelectedItem().equals("TN5250E"))
		{
			return ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED;
		}
		else
		{
			// Any other selection, such as an item a caller added later, yields -1.
			return -1;
		}
	}


	private String findCorrespondingItem(int termType)
	{
		if (termType == ConnectServerProperties.VT)
		{
			// Only this label is looked up in the resource bundle; the other return values are the
			// same literals the constructor adds.
			return myResources.getString("VT");
		}
		else if (termType == ConnectServerProperties.FIFTY_TWO_FIFTY)
		{
			return "TN5250";
		}
		else if (termType == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
		{
			return "TN5250E";
		}
		else if (termType == ConnectServerProperties.THIRTY_TWO_SEVENTY)
		{
			return "TN3270";
		}
		else if (termType == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
		{
			return "TN3270E";
		}
		else
		{
			// Default to TN3270E
			return "TN3270E";
		}
	}


	/**
	 * Provides a convenient way to set the selected item without an object
	 * if one knows the terminal type.
	 */
	public void setMySelectedIndex(int termType)
	{
		// Selection goes by string equality with the items, so a constant not matched above still
		// selects TN3270E; for example setMySelectedIndex(-1) selects TN3270E.
		setSelectedItem(findCorrespondingItem(termType));
	}
	
}
