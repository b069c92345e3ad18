/*
 * Collects the host connection and session-pool settings for the macro recording wizard by
 * stacking a pooling sub-panel above a connection sub-panel and passing most queries straight
 * through to them. Pool radio buttons and pool selection drive the connection fields: choosing an
 * existing pool loads that pool's connection properties into the connection panel and locks it,
 * while choosing a new pool unlocks it. Text edits and pool button clicks ask the wizard to
 * refresh its buttons, and nextEnabled keeps Next off while a new pool has no name. nextAction
 * checks the host and the new pool name before letting the wizard go on. registerListeners must
 * run first, because the listeners and nextAction all use the stored wizard.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class HostConfigPanel extends JWizardPanel implements ActionListener,
        ItemListener, DocumentListener {

    /**
     * Set only by registerListeners. nextAction and poolAlreadyExists cast it to
     * RecordMacroWizard, so this panel works only inside that wizard.
     */
    private JWizard wizard;

    protected PoolConfigPanel poolingPanel;

    protected ConnSpecConfigPanel connectPanel;

    protected ConnectionProperties hostProps;

    /**
     * Shared source for every title, error message and dialog heading, looked up for the default
     * locale.
     */
    ResourceBundle myResources = ResourceBundle.getBundle(
            "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale //$NON-NLS-1$
                    .getDefault());

    /**
     * Created on the first help request and reused after that.
     */
    StudioHelp helpManager = null;

    public String toString() {
        return new StringBuffer("HostConfigPanel poolingPanel=").append( //$NON-NLS-1$
                poolingPanel).append(" connectPanel = ").append(connectPanel) //$NON-NLS-1$
                .append("  hostProps = ").append(hostProps).toString(); //$NON-NLS-1$

    }

    /**
     * Starts from an empty ConnectionProperties for a brand-new connection.
     */
    public HostConfigPanel(String title) {
        this(title, new ConnectionProperties());
    }

    /**
     * The given properties go to the connection panel. This panel registers for the pooling
     * panel's document, action and item events so that pool choices and name edits reach
     * actionPerformed, itemStateChanged and the DocumentListener methods.
     */
    public HostConfigPanel(String title, ConnectionProperties hostProps) {
        this.setTitle(title);
        this.hostProps = hostProps;

        poolingPanel = new PoolConfigPanel();

        poolingPanel.addDocumentListener(this);
        poolingPanel.addActionListener(this);
        poolingPanel.addItemListener(this);

        connectPanel = new ConnSpecConfigPanel(this.hostProps);

        STitledBorder t = new STitledBorder(myResources
                .getString("Session_Pooling_Information")); //$NON-NLS-1$
        t
                .setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif"); //$NON-NLS-1$
        poolingPanel.setBorder(t);
        poolingPanel.setOpaque(false);

        t = new STitledBorder(myResources
                .getString("Connection_Information")); //$NON-NLS-1$
        t
                .setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif"); //$NON-NLS-1$
        connectPanel.setBorder(t);
        connectPanel.setOpaque(false);

        // Both sub-panels share column 0 and fill their cells. The pooling panel (row 0, weighty
        // 34) and the connection panel (row 1, weighty 33) split extra height about evenly. The
        // column takes the larger weightx of 100, so both stretch across the full width.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 100;
        gbc.weighty = 34;
        gbc.ipadx = 1;
        gbc.ipady = 0;
        gbc.insets = new Insets(0, 5, 0, 0);
        add(poolingPanel, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 33;
        gbc.ipadx = 1;
        gbc.ipady = 0;
        gbc.insets = new Insets(0, 5, 0, 0);
        add(connectPanel, gbc);

        // One key listener instance is attached to every focusable field of both sub-panels and to
        // this panel itself.
        HostConfigPanel.SymKey key = new HostConfigPanel.SymKey(this); // Add
        // the
        // fields'
        // keyListeners
        connectPanel.rbNewConnSpec.addKeyListener(key);
        connectPanel.rbExistingConnSpec.addKeyListener(key);
        connectPanel.cbConnSpecs.addKeyListener(key);
        connectPanel.serverPanel.hpAddKeyListener(key);
        connectPanel.securityPanel.hpAddKeyListener(key);
        poolingPanel.hpAddKeyListener(key);

        addKeyListener(key);

        // Gives both sub-panels a reference back to this panel.
        poolingPanel.hpAddHostConfigReference(this);
        connectPanel.hpAddHostConfigReference(this);

    }

    /**
     * Resets the pooling panel first, then the connection panel.
     */
    public void initPanel() {
        poolingPanel.initPanel();
        connectPanel.initPanel();
    }

    public boolean helpEnabled() {
        return true;
    }

    public boolean hpFocusEnabled() {
        return true;
    }

    /**
     * Moves focus to the host field. nextAction calls it when the host is missing.
     */
    public boolean hpSetFocusInsidePanel() {
        connectPanel.serverPanel.tfHostRequestFocus();
        return true;
    }

    /**
     * Moves focus to the pool name field after any pool-name error in nextAction.
     */
    public boolean hpSetFocusPoolPanel() {
        poolingPanel.tfPoolRequestFocus();
        return true;
    }

    public boolean hpSetFocusToNext() {
        return true;
    }

    /**
     * Next is blocked only when a new pool is chosen and its name is empty. For example, a new
     * pool named "" gives false, a new pool named "P1" gives true, and an existing pool always
     * gives true.
     */
    public boolean nextEnabled() {
        if (poolingPanel.isNewPool()) {
            if (poolingPanel.getNewPoolName().length() <= 0)
                return false;
            else
                return true;
        } else
            return true;
    }

    public void registerListeners(JWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Walks up the parent chain to the enclosing JFrame to build the help manager once. Any
     * exception from showing the help topic is logged and reported as false.
     */
    public boolean helpAction() {
        if (helpManager == null) {
            Component c = this;
            while (!(c instanceof JFrame))
                c = c.getParent();
            helpManager = new StudioHelp((JFrame) c);
        }
        try {
            helpManager.showHelp(true, "hlp_hahostcfg"); //$NON-NLS-1$
            return true;
        } catch (Exception e) {
            StudioRAS.exception(this, "helpAction", e); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows an error, moves
     * focus and returns false. The order is: host present; then, for a new pool only, no illegal
     * characters, not a reserved device name, no pool already named the same, and, when new
     * connection properties are being made, no connection already named the same. Only when every
     * check passes is the existing-pool choice stored on the wizard.
     */
    public boolean nextAction() {

        if (getHostName().equals("")) { //$NON-NLS-1$
            // The missing-host message is shown on a separate NeedHost thread, so this method
            // returns false without waiting for the dialog to close.
            new NeedHost(this,
                    myResources.getString("Host_must_be_specified"), //$NON-NLS-1$
                    myResources.getString("ERROR")).start(); //$NON-NLS-1$
            hpSetFocusInsidePanel();
            return false;
        }

        if (isPooled() && isExistingPool() == false) {
            String nameToCheck = getPoolName();
            if (containsIllegalChars(nameToCheck)) {
                Dialogs.showOkDialog(this, myResources
                        .getString("NameContainsIllegalCharacters"), //$NON-NLS-1$
                        myResources.getString("ERROR")); //$NON-NLS-1$
                hpSetFocusPoolPanel();
                return false;
            }
            if (StringKeeper.isDeviceName(nameToCheck)) {
                Dialogs.showOkDialog(this, myResources
                        .getString("ReservedDeviceName"), //$NON-NLS-1$
                        myResources.getString("ERROR")); //$NON-NLS-1$
                hpSetFocusPoolPanel();
                return false;
            }

            if (poolAlreadyExists(nameToCheck)) {
                Dialogs.showOkDialog(this, myResources
                        .getString("PoolAlreadyExists"), //$NON-NLS-1$
                        myResources.getString("ERROR")); //$NON-NLS-1$
                hpSetFocusPoolPanel();
                return false;
            }

            // A shared existing connection keeps its own name, so the clash with a connection of
            // the same name matters only when new connection properties will be created under the
            // pool name.
            if (isSharingExistingConn() == false) {
                // new connProps were created... if a connProps already exists
                // with
                // the pool name we have a problem
                if (connAlreadyExists(nameToCheck)) {
                    Dialogs.showOkDialog(this, myResources
                            .getString("PoolConnAlreadyExists"), //$NON-NLS-1$
                            myResources.getString("ERROR")); //$NON-NLS-1$
                    hpSetFocusPoolPanel();
                    return false;
                }
            }
        }

        ((RecordMacroWizard) wizard).setExistingPool(poolingPanel
                .useExistingPool());
        return true;
    }

    /**
     * Looks up each character of the name in StringKeeper.sIllegalChars and returns true if any of
     * them is found. The loop does not stop at the first hit. An empty name returns false.
     */
    private boolean containsIllegalChars(String nameToCheck) {
        boolean isIllegal = false;

        char[] ca = nameToCheck.toCharArray();

        for (int i = 0; i < nameToCheck.length(); i++) {
            if (StringKeeper.sIllegalChars.indexOf(String.valueOf(ca[i])) != -1)
                isIllegal = true;
        }

        return isIllegal;
    }

    /**
     * Asks the wizard whether any pool already uses this name.
     */
    private boolean poolAlreadyExists(String name) {

        return ((RecordMacroWizard) wizard).poolAlreadyExists(name);
    }

    private boolean connAlreadyExists(String name) {

        return connectPanel.connAlreadyExists(name);

    }

    /**
     * Each accessor from here to getServerAuth returns the current value held by the connection
     * panel's fields.
     */
    public ConnectionProperties getProps() {

        return connectPanel.getProps();
    }

    public boolean isSharingExistingConn() {

        return connectPanel.isSharingExistingConn();
    }

    public String getHostName() {

        return connectPanel.getHostName();
    }

    public String getLUName() {

        return connectPanel.getLUName();
    }

    public String getCodePage() {

        return connectPanel.getCodePage();
    }

    public int getScreenSize() {

        return connectPanel.getScreenSize();
    }

    public String getPortNum() {

        return connectPanel.getPortNum();
    }

    public int getTermType() {

        return connectPanel.getTermType();
    }

    public boolean getTNEnhanced() {

        return connectPanel.getTNEnhanced();
    }

    public boolean getSecurity() {

        return connectPanel.getSecurity();
    }

    public boolean getServerAuth() {

        return connectPanel.getServerAuth();
    }

    /**
     * Each accessor from here to isPooled returns the current state of the pooling panel.
     */
    public boolean isExistingPool() {

        return poolingPanel.isExistingPool();
    }

    public String getPoolName() {

        return poolingPanel.getPoolName();
    }

    public PoolNode getExistingPool() {

        return poolingPanel.getExistingPool();
    }

    public boolean isPooled() {

        return poolingPanel.isPooled();
    }

    /**
     * Passes the pools the user can pick from to the pooling panel.
     */
    public void initExistingPools(Vector poolsToUse) {

        poolingPanel.initExistingPools(poolsToUse);
    }

    public void setVectConnProps(Vector cps) {

        connectPanel.setVectConnProps(cps);
    }

    /**
     * Uses the pool node's connection node to load its ConnectionProperties into the connection
     * panel. Those fields are then disabled so that an existing pool's connection cannot be edited
     * here. The button refresh at the end lets the wizard pick up nextEnabled's pool-name rule
     * after the switch.
     */
    public void actionPerformed( // this occurs when new pool selected
            ActionEvent event) {

        // if EXISTING pool is in use, get the first connSpec from the pool and
        // it will be the only one displayed
        if (poolingPanel.isExistingPool()) {
            ConnectionNode n = ((ConnectionNode) poolingPanel
                    .getExistingPool().getConnectionNode());
            ConnectionProperties newCP = ((ConnectionNodeData) n
                    .getUserObject()).getProps();

            connectPanel.setProps(newCP);

            connectPanel.disableFields();
        } else { // when newPool button is pressed, enable the fields
            connectPanel.enableFields();
        }

        wizard.updateButtons();
        // whenever a pool button is clicked, check to see if there is a pool
        // name
    }

    /**
     * Reloads the connection panel from the currently selected existing pool whenever the pooling
     * panel reports an item change. It does not check whether an existing pool is in use.
     */
    public void itemStateChanged(ItemEvent e) {

        PoolNode existingPool = poolingPanel.getExistingPool();
        ConnectionNode connNode = (ConnectionNode) existingPool
                .getConnectionNode();
        ConnectionNodeData connProps = (ConnectionNodeData) connNode.getUserObject();
        ConnectionProperties newCP = connProps.getProps();

        connectPanel.setProps(newCP);
    }

    /**
     * These four methods forward listener registration to the pooling panel, so outside listeners
     * get the same pool events this panel handles.
     */
    public void addActionListener(ActionListener listener) {
        poolingPanel.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener) {
        poolingPanel.removeActionListener(listener);
    }

    public void addItemListener(ItemListener listener) {
        poolingPanel.addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener) {
        poolingPanel.removeItemListener(listener);
    }

    // DocumentListener methods
    public void changedUpdate(DocumentEvent event) {
        wizard.updateButtons();
    }

    public void insertUpdate(DocumentEvent event) {
        wizard.updateButtons();
    }

    public void removeUpdate(DocumentEvent event) {
        wizard.updateButtons();
    }

    /**
     * Delegates to the connection panel to rebuild its connection properties.
     */
    public void reinitConnProps() {
        connectPanel.reinitConnProps();
    }

} // end hostConfigPanel
