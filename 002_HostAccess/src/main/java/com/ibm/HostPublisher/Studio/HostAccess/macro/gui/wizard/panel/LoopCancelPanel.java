/*
 * Shows a two-paragraph explanation and instructions page for cancelling a recording loop inside
 * RecordMacroWizard. Back is always off, and pressing Next does not accept the step here; it hands
 * the press to the wizard's event listeners. Where the wizard goes next depends on whether the
 * wizard was set to use an existing pool.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JComponent;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class LoopCancelPanel extends JWizardPanel {

	private JWrappingLabel cancelLabel1 = new JWrappingLabel();

	private JWrappingLabel cancelLabel2 = new JWrappingLabel();

	private JWizard wizard;

	ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", //$NON-NLS-1$
			Locale.getDefault());

	StudioHelp helpManager = null;

	/**
	 * Loads both texts from the resource bundle and places the labels in two stacked rows. A
	 * vetoed text change is logged, and the panel is still laid out.
	 */
	public LoopCancelPanel(String title) {
		this.setTitle(title);

		((JComponent) cancelLabel1).setPreferredSize(new Dimension(10, 40));

		try {

			cancelLabel1.setText(myResources
					.getString("Cancel_Loop_Explanation")); //$NON-NLS-1$
			cancelLabel2.setText(myResources
					.getString("Cancel_Loop_Instructions")); //$NON-NLS-1$

		} catch (PropertyVetoException pve) {
			StudioRAS.exception(this, "LoopCancelPanel", pve); //$NON-NLS-1$
		}

		setGBCinsets(0, 10, 0, 10);
		setGBC(GridBagConstraints.WEST, 1, 0, 0, 1, 1, 100, 100);
		addComponent(cancelLabel1);

		setGBC(GridBagConstraints.WEST, 1, 0, 1, 1, 1, 100, 100);
		addComponent(cancelLabel2);

	}

	public boolean helpEnabled() {
		return true;
	}

	public boolean nextEnabled() {
		return true;
	}

	/**
	 * Keeps the wizard that nextAction and getNextPanel rely on. Both cast it to
	 * RecordMacroWizard.
	 */
	public void registerListeners(JWizard wizard) {
		this.wizard = wizard;
	}

	public boolean hpSetFocusToNext() {
		return true;
	}

	/**
	 * Builds the help manager once from the enclosing JFrame and shows the main help topic.
	 * Failures are logged and give false.
	 */
	public boolean helpAction() {
		if (helpManager == null) {
			Component c = this;
			while (!(c instanceof JFrame))
				c = c.getParent();
			helpManager = new StudioHelp((JFrame) c);
		}
		try {
			helpManager.showHelp(true, "hlp_hamain"); //$NON-NLS-1$
			return true;
		} catch (Exception e) {
			StudioRAS.exception(this, "helpAction", e); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Fires a next-pressed WizardEvent from this panel and returns false instead of accepting the
	 * step.
	 */
	public boolean nextAction() {
		wizard.fireEventNextPressed(new WizardEvent(this));
		return false;
	}

	/**
	 * Back is disabled, and backAction refuses it as well.
	 */
	public boolean backEnabled() {
		return false;
	}

	public boolean backAction() {
		return false;
	}

	/**
	 * Goes to the wizard's save panel only when an existing pool is in use. Otherwise it returns
	 * null.
	 */
	public JWizardPanel getNextPanel() {
		if (((RecordMacroWizard) wizard).isExistingPool() == true) {
			return ((RecordMacroWizard) wizard).getSavePanel();
		} else {
			return null;
		}
	}
}
