/*
 * Tells the user that a host screen was not recognized and offers a checkbox whose state the
 * owning code reads through getCheckBox1. Two wrapping labels from the resource bundle sit above
 * and below the checkbox in a three-row grid. Back, Next and Help are always enabled, and keyboard
 * focus goes to the checkbox.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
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

import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class NewScreenPanel extends JWizardPanel {

	JWrappingLabel wrappingLabel1 = new JWrappingLabel();

	JCheckBox checkbox1 = new JCheckBox();

	JWrappingLabel wrappingLabel2 = new JWrappingLabel();

	ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", //$NON-NLS-1$
			Locale.getDefault());

	StudioHelp helpManager = null;

	/**
	 * Vetoed label text is logged, and the layout still runs. The checkbox is not opaque, so the
	 * panel background shows through it. One key listener is attached to both the checkbox and the
	 * panel.
	 */
	public NewScreenPanel(String title) {
		this.setTitle(title);

		((JComponent) wrappingLabel1).setPreferredSize(new Dimension(10, 40));
		((JComponent) wrappingLabel2).setPreferredSize(new Dimension(10, 40));

		try {
			wrappingLabel1.setText(myResources.getString("ScreenNotRecognized")); //$NON-NLS-1$
			wrappingLabel2
					.setText(myResources
							.getString("You_can_use_the_define_screens_button")); //$NON-NLS-1$


		} catch (PropertyVetoException pve) {
			StudioRAS.exception(this, "NewScreenPanel", pve); //$NON-NLS-1$
		}

		setGBCinsets(0, 10, 0, 10);
		setGBC(GridBagConstraints.WEST, 1, 0, 0, 1, 1, 1, 1);
		addComponent(wrappingLabel1);

		checkbox1.setText(myResources.getString("DontAsk")); //$NON-NLS-1$
		checkbox1.setOpaque(false);

		setGBC(GridBagConstraints.WEST, 2, 0, 1, 1, 1, 1, 1);
		addComponent(checkbox1);

		setGBC(GridBagConstraints.WEST, 2, 0, 2, 1, 1, 1, 1);
		addComponent(wrappingLabel2);

		NewScreenPanel.SymKey key = new NewScreenPanel.SymKey(this);
		checkbox1.addKeyListener(key);

		addKeyListener(key);

	}

	public boolean backEnabled() {
		return true;
	}

	public boolean nextEnabled() {
		return true;
	}

	public boolean helpEnabled() {
		return true;
	}

	public boolean hpFocusEnabled() {
		return true;
	}

	/**
	 * The checkbox is the only input on this page, so it takes the focus.
	 */
	public boolean hpSetFocusInsidePanel() {
		checkbox1.requestFocus();
		return true;
	}

	public boolean hpSetFocusToBack() {
		return true;
	}

	/**
	 * Finds the enclosing JFrame once to build the help manager, then shows the screen-definition
	 * help topic. Any exception is logged and reported as false.
	 */
	public boolean helpAction() {
		if (helpManager == null) {
			Component c = this;
			while (!(c instanceof JFrame))
				c = c.getParent();
			helpManager = new StudioHelp((JFrame) c);
		}
		try {
			helpManager.showHelp(true, "hlp_hadefine"); //$NON-NLS-1$
			return true;
		} catch (Exception e) {
			StudioRAS.exception(this, "helpAction", e); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Keeps no wizard reference, since nothing on this page calls back into the wizard.
	 */
	public void registerListeners(JWizard wizard) {
	}

	/**
	 * Lets the caller read whether the user checked the "don't ask" option.
	 */
	public JCheckBox getCheckBox1() {
		return checkbox1;
	}
}
