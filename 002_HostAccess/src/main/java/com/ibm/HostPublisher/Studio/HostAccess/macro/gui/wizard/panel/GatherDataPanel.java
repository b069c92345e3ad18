/*
 * Asks the user to move the terminal to the data to be gathered, and keeps the wizard on this page
 * until recording allows it to go on. nextEnabled combines the macro manager state of the
 * enclosing HostAccessUIFrame with the RecordMacroWizard's current-screen check, so
 * registerListeners must already have stored the wizard. backAction may ask the user to confirm
 * before going back, and on one path it cuts the wizard's panels back to the connect panel.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This panel asks the user to navigate the terminal to the data to be
 * gathered.
 */

public class GatherDataPanel extends JWizardPanel {
	private JWizard wizard;

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	StudioHelp helpManager;

	public GatherDataPanel(String name) {
		super();
		setTitle(name);
		wrappingLabel1.setPreferredSize(new Dimension(10, 80));
		try {
			wrappingLabel1.setText(myResources.getString("Using_the_terminal_navigate_to_the_data"));
		} catch (PropertyVetoException exIncomp) {
			StudioRAS.exception(this, "GatherDataPanel", exIncomp);
		}
		setGBCinsets(0, 10, 0, 10);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 100, 50);
		addComponent(wrappingLabel1);
	}

	/**
	 * Help is always enabled...
	 */
	public boolean helpEnabled() {
		return true;
	}

	/**
	 * Next is disabled while the macro manager of the enclosing frame is not
	 * in state 3.
	 * <p>
	 * user can not "NEXT" if no screen recognition saved!
	 */
	public boolean nextEnabled() {
		boolean next = true;
		Component comp = this.getParent();
		// Stops at null when there is no HostAccessUIFrame ancestor; the state test is then
		// skipped and next stays true.
		while (!(comp instanceof HostAccessUIFrame)) {
			if (comp == null)
				break;
			comp = comp.getParent();
		}
		HostAccessUIFrame frame = (HostAccessUIFrame) comp;
		if (frame != null) {
			next = ((frame.getMacroManager().getState() == 3) ? true : false);
		}
		// Both conditions must hold: state 3 without a recognized current screen still leaves Next
		// disabled.
		return next && ((RecordMacroWizard) wizard).isCurrentScreenRec();
	}

	/**
	 * Register The wizard whose panel this is...
	 */
	public void registerListeners(JWizard wiz) {
		wizard = wiz;
	}

	public boolean helpAction() {
		if (helpManager == null) {
			Component c = this;
			while (!(c instanceof JFrame)) {
				c = c.getParent();
			}
			helpManager = new StudioHelp((JFrame) c);
		}
		try {
			helpManager.showHelp(true, "hlp_hadata");
			return true;
		} catch (Exception eHelp) {
			StudioRAS.exception(this, "helpAction", eHelp);
			return false;
		}
	}

	public boolean nextAction() {

		return true;
	}

	public boolean backAction() {
		Container parent = this.getParent();
		while (!(parent instanceof HostAccessUIFrame)) {
			
			parent = parent.getParent();
		}
		// No prompt is shown when the inherited back-to-screen-recognition flag is set, and the
		// back move goes ahead.
		if(getBackToScreenReco() == false){
			// When the frame reports a return to the connect step, only a Yes answer goes on, and
			// it first removes the wizard's panels down to the connect panel. Any other answer
			// cancels the back move.
			if (((HostAccessUIFrame) parent).backToConnect() == true){
				int selection = Dialogs.showYesNoDialog(parent, myResources
						.getString("This_will_erase_Data_Macro"), myResources
						.getString("Erase_Data_Macro"));
				if (selection != JOptionPane.YES_OPTION)
					return false;
				else
					((RecordMacroWizard)wizard).removeUntilConnectPanel();
			}
			else if(((RecordMacroWizard)wizard).getPrevPanel() instanceof HostConfigPanel){
				// When the previous panel is a HostConfigPanel, the same question is asked, but a
				// Yes here goes back without removing any panels.
				int selection = Dialogs.showYesNoDialog(parent, myResources
						.getString("This_will_erase_Data_Macro"), myResources
						.getString("Erase_Data_Macro"));
				if (selection != JOptionPane.YES_OPTION)
					return false;
			}
			
		}
		return true;
	}

	JWrappingLabel wrappingLabel1 = new JWrappingLabel();
	JWrappingLabel wrappingLabel2 = new JWrappingLabel();
}
