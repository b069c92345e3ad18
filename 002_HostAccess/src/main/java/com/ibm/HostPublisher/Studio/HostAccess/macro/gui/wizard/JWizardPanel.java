package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

// *****************************************************************************
// This class implements the abstract panel functionality for other panels
// within the wizard.
// *****************************************************************************
public abstract class JWizardPanel extends GridBagPanel
{
	/**
	 * Class is used for listening for specific key events: the F1 key, which
	 * triggers the help task, and the Enter key in text fields, which activates
	 * the focused wizard button.
	 *
	 */
    public static class SymKey extends KeyAdapter
    {
        // *******************************************************
        // Local variables
        // *******************************************************
        private JWizardPanel panel;

        // *******************************************************
        // End Local variables
        // *******************************************************

        /**
         * Performs the help task when F1 is released, and the default button action when Enter is released
         * in a text field.
         */
        public void keyReleased(KeyEvent event)
        {
            // Handle F1 event for Help system
            if ((event.getKeyCode() == KeyEvent.VK_F1) && panel.helpEnabled())
                panel.helpAction();

            // Enter activates a button only when the matching press was also seen in a text field.
            // An Enter released alone does nothing.
            if (event.getKeyCode() == KeyEvent.VK_ENTER) {

                if ((event.getSource() instanceof JTextField && panel.booleanEnterKeyPressed)) {

                    panel.wizard.doFocusButton(); // activate the default Button

                }

                // The flag is cleared after every Enter release, so each activation needs a fresh
                // press.
                panel.booleanEnterKeyPressed = false;
            }
        }

        public void keyPressed(KeyEvent event)
        {

            if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                if (event.getSource() instanceof JTextField) {

                    // Pressing Enter anywhere other than a text field clears the flag.
                    panel.booleanEnterKeyPressed = true;
                }
                else panel.booleanEnterKeyPressed = false;
            }

        }

        /**
         * Constructor for SymKey class.
         * 
         * @param setPanel
         *            used to set panel of window to.
         */
        public SymKey(JWizardPanel setPanel)
        {
            // The panel must not be null, because keyReleased dereferences it on every key.
            panel = setPanel;
            panel = setPanel;
        } // SymKey

    } // JWizardPanel.SymKey

    protected String title;
    /**
     * This holds the title without the loop prefix, so it can be restored when loop mode is
     * switched off.
     */
    protected String backupTitle;
    protected JWizardPanel nextPanel;
	
	/** Whether this panel is loop specific */
	protected boolean LoopDataGather = false;
	protected boolean backToScreenReco = false;
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    /**
     * addPanel sets this. initPanel and doDefaultActionForThisPanel use it, so the panel must be
     * added to a wizard before either runs.
     */
    private JWizard wizard;

    // local variables
    private boolean booleanEnterKeyPressed = false;
    
    // constants
    public static final int DEFAULT_ACTION_NEXT_BUTTON = 1;
    public static final int DEFAULT_ACTION_BACK_BUTTON = 2;
    public static final int HP_NOT_VISIBLE = 0;
    public static final int HP_VISIBLE = 1;

    public int intWasComboPopupVisible = HP_VISIBLE;

    // *******************************************************
    // End Local variables
    // *******************************************************

    /**
     * Used to construct JWizardPanel.
     */
    public JWizardPanel()
    {
        setOpaque(false);
    }

    /**
     * Returns the title of the panel.
     * 
     * @return <code>Title of panel</code>
     */
    public String getTitle()
    {
        return title;
    }
    
	/**
	 * Set the state of this JWizardPane to LoopSpecific or not.
	 *
	 * @param loop specific loop or not.
	 */
	public void setLoopSpecific(boolean loop)
	{
		// The previous mode is captured before it is overwritten, so the title can be restored
		// only when the panel really was loop specific.
		boolean wasLoopSpecific = (LoopDataGather ? true : false);
		
		LoopDataGather = loop;
		if (LoopDataGather)
		{
			// For example, the title "Screen" becomes the Record_Loop text + " - Screen", and
			// switching back restores "Screen".
			if (!wasLoopSpecific) {
				backupTitle = title;
				setTitle(myResources.getString("Record_Loop") + " - " + title);
			}
		} else if (wasLoopSpecific) {
			setTitle(backupTitle);
		} else {
			// When the panel was not loop specific and stays so, the title is unchanged.
			setTitle(title);
		}
	}
   
    /**
     * Returns true if the panel is loop specific, false if not.
     * 
     * @return <code>boolean: loop specific or not,</code>
     */
    public boolean getLoopSpecific()
    {
        return LoopDataGather;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Used to set wizard.
     * 
     * @param wizard
     *            where JWizardPanel will be shown
     */
    public void setWizard(JWizard wizard)
    {
        this.wizard = wizard;

    }

    /**
     * Makes the wizard buttons visible, called when panels are loaded.
     * 
     */
    public void initPanel()
    {

        // This requires setWizard to have run, otherwise wizard is null.
        wizard.getNextButton().setVisible(true);
        wizard.getBackButton().setVisible(true);
        wizard.getHelpButton().setVisible(true);

    }

    /**
     * Makes the wizard buttons visible, called when panels are loaded, opt. passes an object to the panel.
     * 
     * @param obj
     *            optional object which can be passed to initialize the panel
     */
    public void initPanel(Object obj)
    {

        wizard.getNextButton().setVisible(true);
        wizard.getBackButton().setVisible(true);
        wizard.getHelpButton().setVisible(true);

    }

    /**
     * Method is for register Action and Item Listeners. Listeners are added to wizard.
     * 
     * @param l
     *            JWizard in which listeners will be added to
     */
    public abstract void registerListeners(JWizard l);

    /**
     * Returns nextEnabled variable for panel.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public abstract boolean nextEnabled();

    /**
     * Returns backEnabled variable for panel.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public boolean backEnabled()
    {
        // Back is enabled unless a subclass overrides this.
        return true;
    }

    /**
     * Performs next button task.
     * 
     * @return boolean true if the wizard may move to the next panel; false otherwise
     */
    public boolean nextAction()
    {

        // By default Next always proceeds. A subclass returns false to keep the wizard on this
        // panel.
        return true;
    }

    /**
     * Performs back button task.
     * 
     * @return boolean true if the wizard may move to the previous panel; false otherwise
     */
    public boolean backAction()
    {

        return true;

    }

    /**
     * Returns the helpEnabled variable for panel.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public boolean helpEnabled()
    {

        // Help is disabled by default, so both F1 and the Help button do nothing unless a subclass
        // enables it.
        return false;
    }

    /**
     * Performs help button task.
     * 
     * @return boolean true if help button was pressed; false otherwise
     */
    public boolean helpAction()
    {

        return true;
    }

    /**
     * Returns the hpFocusEnabled variable for panel.
     * 
     * @return boolean true if enabled; false otherwise
     */
    public boolean hpFocusEnabled()
    {
        return false;
    }

    /**
     * Sets focus inside the panel.
     * 
     * @return boolean true if focus was set in panel; false otherwise
     */
    public boolean hpSetFocusInsidePanel()
    {
        return false;
    }

    /**
     * Sets focus to next button.
     * 
     * @return boolean true if focus was set to next button; false otherwise
     */
    public boolean hpSetFocusToNext()
    {
        return false;
    }

    /**
     * Sets focus to back button.
     * 
     * @return boolean true if focus was set to back button; false otherwise
     */
    public boolean hpSetFocusToBack()
    {
        return false;
    }

    /**
     * Gets nextPanel variable.
     * 
     * @return JWizardPanel next panel in wizard
     */
    public JWizardPanel getNextPanel()
    {
        // The base version ignores nextPanel, so JWizard falls back to the order of panes.
        return null;
    }

    /**
     * Sets the nextPanel variable.
     * 
     * @param dialog
     *            panel to add to wizard
     */
    public void setNextPanel(JWizardPanel dialog)
    {
        nextPanel = dialog;
    }

    /**
     * Returns the data object.
     * 
     * @return <code>Object:</code> data object
     */
    public Object getDataObject()
    {
        return null;
    } // getDataObject

    /**
     * Performs task if user selects default action (typically an action performed by using the keyboard and
     * pressing return key.)
     */
    public void doDefaultActionForThisPanel()
    {

        // The click goes to the wizard button that last gained focus, which is Next by default.
        wizard.doFocusButton();

    }

	/** 
	 * Set backToScreenReco state.
	 * @param backToScreenReco Indicates user come back to screen recognition panel.
	 */
	public void setBackToScreenReco(boolean backToScreenReco) 
	{
		this.backToScreenReco = backToScreenReco;
	}
	
	/** 
	 * Get backToScreenReco state.
	 * @return Return the value of backToScreenReco.
	 */
	public boolean getBackToScreenReco() 
	{
		return backToScreenReco;
	}

}
