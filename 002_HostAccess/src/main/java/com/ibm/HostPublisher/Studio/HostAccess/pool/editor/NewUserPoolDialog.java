/*
 * Asks for the name of a new pool of users and, on Next, checks it for illegal characters,
 * reserved device names and clashes with existing user pools before making an empty
 * UsersProperties. The caller shows the modal dialog, and once it hides reads getMyProp. A
 * rejected name shows an error and keeps the dialog open.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * Modal dialog for naming a new pool of users, showing a UserPoolPanel. After it hides, a non-null
 * getMyProp is the new, empty user pool; null means it was cancelled.
 */
public class NewUserPoolDialog extends JDialog implements ActionListener
{
    protected UsersProperties myProp;
    protected UserPoolPanel upPanel;
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    public NewUserPoolDialog(Frame owner)
    {
        super(owner, true);
        setTitle(myResources.getString("Creating_a_new_pool_of_users"));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Starts null so that closing the window with its close box, which fires no action here,
        // reads as a cancel.
        myProp = null;
        upPanel = new UserPoolPanel();
        upPanel.addActionListener(this);
        getContentPane().add(upPanel);
        pack();
    }

    public void hpSetFocus()
    {
        upPanel.hpSetFocus();
    }

    public UsersProperties getMyProp()
    {
        return myProp;
    }

    public void setMyProp(UsersProperties myProp)
    {
        this.myProp = myProp;
    }

    /**
     * Next checks the name and makes the user pool; Cancel leaves myProp null.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == upPanel.bNext)
        {
            String sName = upPanel.getName();
            String sError = null;
            for (int i = 0; i < sName.length(); i++)
            {
                if (StringKeeper.sIllegalChars.indexOf(sName.charAt(i)) != -1)
                    sError = "NameContainsIllegalCharacters";
            }
            // The checks run in order and the first failure wins: characters, then device name,
            // then duplicate name.
            if (sError == null && StringKeeper.isDeviceName(sName))
                sError = "ReservedDeviceName";
            // Names are compared as the connection specs' are, following CASE_SENSITIVE.
            for (Enumeration e = SessionPoolingManager.VECT_USERS_PROPS.elements(); sError == null && e.hasMoreElements();)
            {
                String sOther = ((UsersProperties) e.nextElement()).getUsersName();
                // For example, with CASE_SENSITIVE false a new "Users" clashes with an existing
                // "users"; with it true, both may exist.
                if (SessionPoolingManager.CASE_SENSITIVE ? sName.equals(sOther) : sName.equalsIgnoreCase(sOther))
                    sError = "UserPoolAlreadyExists";
            }
            if (sError != null)
            {
                Dialogs.showOkDialog(this, myResources.getString(sError), myResources.getString("ERROR"));
                upPanel.resetFields(false);
                // Returning before setVisible(false) keeps the dialog open so the name can be
                // corrected.
                return;
            }
            myProp = new UsersProperties(sName);
        }
        else
        {
            myProp = null;
        }
        // Hiding the modal dialog returns control to the caller's setVisible(true), which then
        // reads myProp.
        setVisible(false);
    }
}
