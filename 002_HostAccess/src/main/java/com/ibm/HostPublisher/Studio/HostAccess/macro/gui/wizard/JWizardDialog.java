/*
 * Shows one unrecognized-screen panel inside the wizard frame, with the inherited back and next
 * buttons relabeled Yes and No. Callers run initPanels to add the panel, then registerListeners to
 * receive the Yes and No clicks, which arrive under the action commands Define Screen and Ignore
 * Screen. This class's own actionPerformed acts only on Help.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.NewScreenPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

//*****************************************************************************
// This class is a wizard that shows the unrecognized screen panel with
// Yes and No buttons in place of the Back and Next buttons.
//*****************************************************************************
public class JWizardDialog extends JWizard
{
    // *******************************************************
    // Local variables
    // *******************************************************
    protected JWizardPanel panel;
    protected JLabel panelTitle;
    private int height, width, x, y;
    private NewScreenPanel newScreen;

    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    // *******************************************************
    // End Local variables
    // *******************************************************

    public JWizardDialog()
    {
        // The back button becomes Yes, so listeners see the command Define Screen rather than
        // Back.
        backButton.setText(myResources.getString("Yes"));
        backButton.setActionCommand("Define Screen");

        // The next button becomes No with the command Ignore Screen, so the inherited Next
        // handling no longer matches it.
        nextButton.setText(myResources.getString("No"));
        nextButton.setActionCommand("Ignore Screen");

        helpButton.addActionListener(this);
    }

    /**
     * addPanel makes the new panel current only when no panel is current yet, so the first call
     * shows it; getPanel returns null until this runs.
     */
    public void initPanels()
    {
        newScreen = new NewScreenPanel(myResources.getString("Unrecognized_Screen"));
        addPanel(newScreen);
    }

    public JWizardPanel getPanel()
    {
        return newScreen;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("Yes")) {
        } else if (e.getActionCommand().equals("No")) {
        }

        // Help runs only when the current panel reports helpEnabled.
        if ((e.getActionCommand().equals("Help")) && (curPanel.helpEnabled()))
            curPanel.helpAction();
    }

    public void registerListeners(ActionListener listener)
    {
        nextButton.addActionListener(listener);
        backButton.addActionListener(listener);
    }

    public void unregisterListeners(ActionListener listener)
    {
        nextButton.removeActionListener(listener);
        backButton.removeActionListener(listener);
    }

    /**
     * Updates state of JWizardDialog by setting Yes and No buttons on and off depending on state.
     * 
     */
    public void updateButtons()
    {
        // With state left at its default of 7, each button follows the panel's nextEnabled or
        // backEnabled; setState with 2, 4 or 5 disables both.
        super.updateButtons();

    }

}
