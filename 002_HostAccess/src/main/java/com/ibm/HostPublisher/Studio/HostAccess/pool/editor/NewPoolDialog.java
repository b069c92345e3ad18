package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog that makes a new session pool in two pages: InitPoolPanel asks for the pool name
 * and whether connections are pooled, ChooseConnPanel for the connection configuration to use
 * (an existing one or one made with its New... button). Finish adds the pool to the session tree.
 */
public class NewPoolDialog extends JDialog implements ActionListener
{
    protected SessionTree tree;
    protected PoolPropPanel poolPanel;
    protected InitPoolPanel initPanel;
    protected ChooseConnPanel connPanel;
    protected CardLayout cards = new CardLayout();
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    public NewPoolDialog(JFrame owner, SessionTree tree, PoolPropPanel poolPanel)
    {
        super(owner, true);
        setTitle(myResources.getString("Create_a_new_pool"));
        this.tree = tree;
        this.poolPanel = poolPanel;
        initPanel = new InitPoolPanel();
        connPanel = new ChooseConnPanel(poolPanel.getVectConnProps());
        initPanel.addActionListener(this);
        connPanel.addActionListener(this);
        getContentPane().setLayout(cards);
        getContentPane().add(initPanel, "init");
        getContentPane().add(connPanel, "conn");
        pack();
    }

    /**
     * Next checks the pool name before the connection page is shown; Finish makes the pool; Back
     * returns to the name page; Cancel on either page closes the dialog without a pool.
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();
        if (source == initPanel.bNext)
        {
            String sError = checkPoolName(initPanel.getName());
            if (sError != null)
            {
                Dialogs.showOkDialog(this, myResources.getString(sError), myResources.getString("ERROR"));
                initPanel.resetFields(false);
                return;
            }
            cards.show(getContentPane(), "conn");
            connPanel.hpSetFocus();
        }
        else if (source == connPanel.bBack)
        {
            cards.show(getContentPane(), "init");
            initPanel.hpSetFocus();
        }
        else if (source == connPanel.bFinish)
        {
            // Finish does nothing until a connection configuration is chosen or made.
            if (connPanel.cbConnSpecs.getSelectedItem() != null)
            {
                finish();
                setVisible(false);
            }
        }
        else
        {
            setVisible(false);
        }
    }

    /**
     * @return the bundle key of the message for a name that cannot be used, or null
     */
    private String checkPoolName(String sName)
    {
        for (int i = 0; i < sName.length(); i++)
        {
            if (StringKeeper.sIllegalChars.indexOf(sName.charAt(i)) != -1)
                return "NameContainsIllegalCharacters";
        }
        if (StringKeeper.isDeviceName(sName))
            return "ReservedDeviceName";
        if (tree.getPoolNode(sName) != null)
            return "PoolAlreadyExists";
        return null;
    }

    /**
     * Adds the pool node under the session tree's root and gives its connection node the chosen
     * connection configuration, as the recording wizard does for a new pool.
     */
    private void finish()
    {
        StudioRAS.entryPoint(this, "finish");
        String sName = initPanel.getName();
        ConnectionProperties cp = connPanel.getProps();
        PoolNode pn = tree.insertPoolNode(sName, new PoolProperties(sName, initPanel.getPooled()));
        ((ConnectionNode) pn.getConnectionNode()).setUserObject(new ConnectionNodeData(cp));
        tree.setSelectedNode(pn);
        StudioRAS.exitPoint(this, "finish", 1);
    }
}
