package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The user properties dialog for a user not yet in the pool: a user ID field above the
 * description and password fields of UserPropDialog. After it hides, a non-null getMyProp is the
 * new user; null means it was cancelled.
 */
public class NewUserPropDialog extends UserPropDialog
{
    protected UserProperties newProp;
    protected Vector vExistingUsers;
    protected JTextField tfUserID = new JTextField(20);

    /**
     * @param vExistingUsers the UserProperties already in the pool, whose IDs may not be used again
     */
    public NewUserPropDialog(Frame owner, Vector vExistingUsers)
    {
        super(owner, new UserProperties());
        this.vExistingUsers = vExistingUsers;
        JPanel pUserID = new JPanel();
        pUserID.add(new JLabel(myResources.getString("User_ID")));
        pUserID.add(tfUserID);
        getContentPane().add(pUserID, BorderLayout.NORTH);
        pack();
    }

    /**
     * OK first checks the user ID; UserPropDialog then checks the password and hides the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        String sID = tfUserID.getText().trim();
        if (e.getSource() == myPanel.bOK)
        {
            String sError = (sID.length() == 0) ? "UserIDRequired" : null;
            for (Enumeration en = vExistingUsers.elements(); sError == null && en.hasMoreElements();)
            {
                if (sID.equals(((UserProperties) en.nextElement()).getUserID()))
                    sError = "UserAlreadyExists";
            }
            if (sError != null)
            {
                Dialogs.showOkDialog(this, myResources.getString(sError), myResources.getString("ERROR"));
                tfUserID.requestFocus();
                return;
            }
        }
        super.actionPerformed(e);
        if (e.getSource() == myPanel.bOK && !isVisible())
        {
            newProp = super.getMyProp();
            newProp.setUserID(sID);
        }
    }

    public UserProperties getMyProp()
    {
        return newProp;
    }

    public void setMyProp(UserProperties newProp)
    {
        this.newProp = newProp;
    }

    public void hpSetFocus()
    {
        tfUserID.requestFocus();
    }
}
