package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.CreateIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.WelcomePanel;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is used to create a sequence of related dialogs.
 * 
 * @see CreateIOPanel
 * @see HostConfigPanel
 * @see WelcomePanel
 */
public class HostConfigWizard extends JWizard
{
    // *******************************************************
    // Local variables
    // *******************************************************
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    /**
     * The bundle above is this class's own field, which hides the one in JWizard. Field
     * initializers run in declaration order, so it is loaded before these panels ask it for their
     * titles. All of this happens after the JWizard constructor has finished.
     */
    private WelcomePanel welcomePanel = new WelcomePanel(myResources.getString("Welcome_title"));
    private CreateIOPanel wizPanel = new CreateIOPanel(myResources.getString("Integration_Object"));
    private HostConfigPanel cfgPanel = new HostConfigPanel(myResources.getString("Host_Configuration"));
    /**
     * This class only stores and returns this flag; nothing here reads it to change behaviour.
     */
    private boolean existingPool = false;

    // *******************************************************
    // End Local variables
    // *******************************************************

    /**
     * Passes the vector of connection properties to the host configuration panel.
     * 
     * @param vect
     *            Vector of connection properties
     */
    public void setVectConnProps(Vector vect)
    {
        // This goes to whichever cfgPanel is current, so after reinit() the properties must be
        // passed again.
        cfgPanel.setVectConnProps(vect);
    }

    /**
     * This method adds the welcome screen, the integration object screen and the host configuration screen to the wizard.
     */
    public void initPanels()
    {
        // The order of these calls is the default Next order: welcome, integration object, then
        // host configuration. The first panel added becomes the current panel.
        super.addPanel(welcomePanel);
        super.addPanel(wizPanel);
        super.addPanel(cfgPanel);
    }

    /**
     * This method re-creates the integration object screen and the host configuration screen.
     */
    public void reinit()
    {
        // Only these two panels are replaced. welcomePanel is kept and added again by initPanels
        // together with the new instances.
        wizPanel = new CreateIOPanel(myResources.getString("Integration_Object"));
        cfgPanel = new HostConfigPanel(myResources.getString("Host_Configuration"));
        // re-initialize panels
        initPanels();
    }

    /**
     * This method gives back the integration object screen of the wizard.
     * 
     * @return the integration object screen
     */
    public JWizardPanel getCreateIOPanel()
    {
        return wizPanel;
    }

    /**
     * This method initilize the existing host configurations.
     * 
     * @param vecExPools
     *            existing host configuration pools
     */
    public void initExistingPools(Vector vecExPools)
    {
        cfgPanel.initExistingPools(vecExPools);
    }

    /**
     * This method is for adding ActionListener to the HostPool Configuration Panel.
     * 
     * @param l
     *            listener which we are adding
     */
    public void addActionListener(ActionListener l)
    {
        // The listener is attached to the cfgPanel instance that exists now. After reinit() it has
        // to be added again to reach the new panel.
        cfgPanel.addActionListener(l);
    }

    /**
     * This method is for removing ActionListener from the HostPool Configuration Panel.
     * 
     * @param l
     *            listener which we are removing
     */
    public void removeActionListener(ActionListener l)
    {
        cfgPanel.removeActionListener(l);
    }

    /**
     * This method is for adding ItemListener to the HostPool Configuration Panel.
     * 
     * @param l
     *            listener which we are adding
     */
    public void addItemListener(ItemListener l)
    {
        cfgPanel.addItemListener(l);
    }

    /**
     * This method is for removing ItemListener from the HostPool Configuration Panel.
     * 
     * @param l
     *            listener which we are removing
     */
    public void removeItemListener(ItemListener l)
    {
        cfgPanel.removeItemListener(l);
    }

    /**
     * Sets whether an existing pool is used.
     * 
     * @param bool
     *            determines if existing pool already exists in wizard
     */
    public void setExistingPool(boolean bool)
    {
        this.existingPool = bool;
    }

    /**
     * Returns true if there is an existing pool already created.
     * 
     * @return true if existing pool is present; false otherwise
     */
    public boolean isExistingPool()
    {
        return existingPool;
    }

}
