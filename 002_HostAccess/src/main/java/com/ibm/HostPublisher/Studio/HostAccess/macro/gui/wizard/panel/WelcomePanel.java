package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Class representing the first step in the macro recording wizard.
 * 
 * <p>
 * This panel displays a welcome message.
 * </p>
 */
public class WelcomePanel extends JWizardPanel {

	// variables
	private JWizard wizard;
	// constants
	ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());

	/**
	 * Created on first help request and reused afterwards.
	 */
	StudioHelp helpManager;

	/**
	 * Class constructor.
	 * @param pTitle Panel title.
	 */
	public WelcomePanel(String pTitle) {

		super();
		setTitle(pTitle);
		//set preferred size etc for the welcome message
		welcomeLabel.setPreferredSize(new Dimension(10, 80));
		try {
			welcomeLabel.setText(myResources.getString("Welcome_message"));
		} catch (java.beans.PropertyVetoException ex) {
			// A vetoed text change is logged; the label then shows no welcome message.
			StudioRAS.exception(this, "WelcomePanel", ex);
		}
		setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1,
				100, 50);
		// Insets and constraints set here both apply to the label added next.
		setGBCinsets(30, 10, 0, 10);
		addComponent(welcomeLabel);

	}

	/**
	 * Enable the help button.
	 * @return Always <code>true</code> (help is always enabled).
	 */
	@Override
	public boolean helpEnabled() {
		return true;
	}

	/**
	 * Enables next button.
	 * @return Always <code>true</code> (next button is always enabled).
	 */
	@Override
	public boolean nextEnabled() {
		return true;
	}

	/**
	 * Enables back button.
	 * @return Always <code>false</code> (back button is always disabled).
	 */
	@Override
	public boolean backEnabled() {
		// Back is also disabled in registerListeners, so the first panel never offers it.
		return false;
	}

	/**
	 * Sets focus to next action component (button).
	 * @return <code>true</code>, focus transferred.
	 */
	@Override
	public boolean hpSetFocusToNext() {
		return true;
	}

	/**
	 * Registers any listeners.
	 * @param pWizard Wizard.
	 */
	@Override
	public void registerListeners(JWizard pWizard) {
		this.wizard = pWizard;
		//make sure the back button is disabled
		this.wizard.setPrevEnabled(false);
	}

	/**
	 * Call back method mark.
	 * @return Always <code>true</code>.
	 */
	@Override
	public boolean nextAction() {
		return true;
	}

	/**
	 * Call back method mark; invokes help using help manager.
	 * @return <code>true</code>, help action succeeded,
	 *         <code>false</code>, help action failed.
	 */
	@Override
	public boolean helpAction() {

		// Use the help manager to display help
		if (helpManager == null) {
			// Walks up to the enclosing JFrame; the panel must sit inside one, or getParent
			// reaches null and the loop throws NullPointerException.
			Component found = this;
			while (!(found instanceof JFrame)) {
				found = found.getParent();
			}
			helpManager = new StudioHelp((JFrame) found);
		}

		try {
			// Help failures are logged and reported as false rather than thrown.
			helpManager.showHelp(true, "hlp_hawelcome");
		} catch (Exception ex) {
			StudioRAS.exception(this, "helpAction", ex);
			return false;
		}
		return true;
	}

	JWrappingLabel welcomeLabel = new JWrappingLabel();

}
