/*
 * Combo box of users properties, always headed by a placeholder entry named from the none
 * resource, so index 0 never holds a real users pool. initComboBox rebuilds the items from
 * vectUsersProps whenever the vector is replaced or a users pool is added. The vector is held by
 * reference, so changes made to it elsewhere show only after another rebuild.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class UserPoolComboBox extends JComboBox
{
	public Vector vectUsersProps = new Vector();

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	public UserPoolComboBox()
	{
		this(new Vector());
	}

	public UserPoolComboBox(Vector vUsersProps)
	{
		super();
		setRenderer(new UserPoolListCellRenderer());
		vectUsersProps = vUsersProps;
		initComboBox();
	}

	private void initComboBox()
	{
		// Old items are removed only from a non-empty box; the placeholder is then always added
		// first.
		if ( getItemCount() > 0)
		{
			removeAllItems();
		}
		UsersProperties up = new UsersProperties(myResources.getString("none"));
		addItem(up);
		Enumeration eVect = vectUsersProps.elements();
		while (eVect.hasMoreElements())
		{
			addItem(eVect.nextElement());
		}
		invalidate();
		validate();
	}

	public void setVectUsersProps(Vector vUsersProps)
	{
		vectUsersProps = vUsersProps;
		initComboBox();
	}

	public Vector getVectUsersProps()
	{
		return vectUsersProps;

	}

	public void addUsersProps(UsersProperties up)
	{
		// The new users pool is registered with SessionPoolingManager first, then the box takes
		// the manager's shared vector as its own, dropping the vector it was given before.
		SessionPoolingManager.addUsersProp(up);
		vectUsersProps	= SessionPoolingManager.VECT_USERS_PROPS;
		initComboBox();
	}




}
