/*
 * Closing page of a data-capture step in the wizard, offering two mutually exclusive choices:
 * finish, or capture more. getNextPanel turns the choice into navigation by returning null when
 * finished and the inherited nextPanel otherwise. initPanel() preselects finishing while
 * initPanel(Object) preselects capturing more. Next is allowed only when the enclosing frame's
 * macro manager reports state 3.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

public class EndGatherDataPanel extends JWizardPanel {

	private JRadioButton finishedRadio = new JRadioButton();

	private JRadioButton captureMoreRadio = new JRadioButton();

	private JWizard wizard;

	/**
	 * Grouping the two radio buttons makes selecting one clear the other.
	 */
	private ButtonGroup group = new ButtonGroup();

	// ResourceBundle
	ResourceBundle myResources = ResourceBundle
			.getBundle(
					"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
					Locale.getDefault());

	StudioHelp helpManager;

	public EndGatherDataPanel(String title) {
		super();
		setTitle(title);

		finishedRadio.setText(myResources.getString("Finished_capturing_data"));
		finishedRadio.setSelected(true);
		finishedRadio.setOpaque(false);
		finishedRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
		setGBCinsets(0, 10, 0, 10);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 1, 0,
				1, 0);
		addComponent(finishedRadio);

		captureMoreRadio.setText(myResources.getString("Capture_more_data"));
		captureMoreRadio.setSelected(false);
		captureMoreRadio.setOpaque(false);
		captureMoreRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 6, 4, 0,
				1, 0);
		addComponent(captureMoreRadio);

		// Set up a radio button group
		group.add(finishedRadio);
		group.add(captureMoreRadio);

		// Add listeners for keyboard navigation and focus traversal of
		// buttons
		SymKey key = new SymKey(this);
		finishedRadio.addKeyListener(key);
		captureMoreRadio.addKeyListener(key);
		this.addKeyListener(key);

	}

	/**
	 * Called with an object, the page defaults to capturing more data; without one, initPanel()
	 * defaults to finishing.
	 */
	public void initPanel(Object object) {
		super.initPanel(object);
		finishedRadio.setSelected(false);
		captureMoreRadio.setSelected(true);
	}

	public void initPanel() {
		super.initPanel();
		finishedRadio.setSelected(true);
		captureMoreRadio.setSelected(false);
	}

	public boolean helpEnabled() {
		return true;
	}

	public boolean nextEnabled() {
		// context enabling
		Component comp = getParent();
		// If no enclosing frame is found the state check is skipped and Next is allowed.
		while (!(comp instanceof HostAccessUIFrame) && (comp != null))
			comp = comp.getParent();
		HostAccessUIFrame frame = (HostAccessUIFrame) comp;
		if (frame != null && frame.getMacroManager().getState() != 3)
			return false;
		return true;
	}

	public boolean backEnabled() {
		return true;
	}

	public boolean hpFocusEnabled() {
		return true;
	}

	public boolean hpSetFocusInsidePanel() {
		return true;
	}

	public boolean hpSetFocusToNext() {
		return true;
	}

	public void registerListeners(JWizard wizard) {
		// backAction reads the previous panel from this wizard, so registerListeners must run
		// before backAction.
		this.wizard = wizard;
	}

	// Help button action
	public boolean helpAction() {
		// Created lazily against the first JFrame up the container chain and then reused; a
		// failure in showHelp is logged and returns false.
		if (helpManager == null) {
			Component comp = this;
			while (!(comp instanceof JFrame))
				comp = comp.getParent();
			helpManager = new StudioHelp((JFrame) comp);
		}
		try {
			helpManager.showHelp(true, "hlp_hafinda");
			return true;
		} catch (Exception e) {
			StudioRAS.exception(this, "helpAction",e);
			return false;
		}
	}

	public boolean nextAction() {
		// Always true; the branching decision is made in getNextPanel, not here.
		return true;
	}

	public boolean backAction() {
		WizardEvent event = new WizardEvent(this);
		event.setPrevPanel(wizard.getPrevPanel());
		return true;
	}

	public JWizardPanel getNextPanel() {
		// Returning null when finished leaves the wizard with no further panel from this page;
		// otherwise the panel's configured nextPanel follows.
		if (finishedRadio.isSelected())
			return null;
		else
			return nextPanel;
	}
}
