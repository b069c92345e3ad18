/*
 * Shows the page used while the login part of a macro is recorded: an instruction label, plus a
 * checkbox that starts ticked and sits with its own wrapping label in a nested GridBagPanel. Next
 * and Back both depend on the macro manager of the enclosing HostAccessUIFrame reporting state 3.
 * Next also needs RecordMacroWizard.isCurrentScreenRec(). Going back may stop at a yes/no dialog.
 * registerListeners must store the wizard before nextEnabled, backAction or getNextPanel run,
 * since they use it, and those that cast it need a RecordMacroWizard.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class RecordLoginPanel extends JWizardPanel
{
	private JWizard wizard;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());	
	StudioHelp helpManager;
	
	public RecordLoginPanel(String title)
	{
		super();
		setTitle(title);
		wrappingLabel1.setPreferredSize(new Dimension(10, 80));
		wrappingLabel2.setPreferredSize(new Dimension(10, 40));
		useLastText.setPreferredSize(new Dimension(500,25));
    	try {
    		wrappingLabel1.setText(myResources.getString("Host_Access_will_now_record_interaction"));
    		useLastText.setText(myResources.getString("Use_last_login_screen_as_first_data_screen"));    		
    	} catch (PropertyVetoException e) {
    		StudioRAS.exception(this, "RecordLoginPanel", e);
    	}
		setGBCinsets(0,8,0,8);
		setGBC(GridBagConstraints.WEST,1,0,0,5,5,1,1);
		addComponent(wrappingLabel1);
		setGBC(GridBagConstraints.WEST,1,0,6,1,1,1,1);
		GridBagPanel gbp = new GridBagPanel();
		gbp.setGBC(GridBagConstraints.NORTH,0,0,0,1,1,0,0);
		// The checkbox starts selected, so useLastScreen() returns true unless the user clears it.
		useLastScreenCheck.setSelected(true);
		useLastScreenCheck.setOpaque(false);
		gbp.addComponent(useLastScreenCheck);
		gbp.setGBC(GridBagConstraints.WEST,1,1,0,1,1,1,1);
		gbp.addComponent(useLastText);
		gbp.setOpaque(false);
		addComponent(gbp);
	}
	
	public boolean helpEnabled() {return true;}

	public boolean nextEnabled() 
	{
		Component c = getParent();
		while ((c instanceof HostAccessUIFrame) != true && c != null)
			c = c.getParent();
		HostAccessUIFrame ui = (HostAccessUIFrame)c;
		// When no HostAccessUIFrame is found, ui is null and the state check is skipped, so the
		// result comes only from the wizard check below; this differs from PreRecordPanel, which
		// returns false in that case.
		if (ui != null && ui.getMacroManager().getState() != 3)
			return false;
		// The cast needs the wizard stored by registerListeners to be a RecordMacroWizard.
		boolean isCurrentScreenRec = ((RecordMacroWizard)wizard).isCurrentScreenRec();
		return isCurrentScreenRec;
	}
	
	public boolean backEnabled() {
		Component c = getParent();
		while ((c instanceof HostAccessUIFrame) != true && c != null)
			c = c.getParent();
		HostAccessUIFrame ui = (HostAccessUIFrame)c;
		// Back is blocked only when a frame is found and its state is not 3; with no frame, Back
		// stays enabled.
		if (ui != null && ui.getMacroManager().getState() != 3)
			return false;
		return true;
	}
	
	public void registerListeners(JWizard wiz)
	{
		wizard = wiz;
	}
	
	public boolean helpAction()
	{
		if (helpManager == null) {
			Component c = this;
			while ((c instanceof JFrame) != true)
				c = c.getParent();
			helpManager = new StudioHelp((JFrame)c);
		}
		try {
		 helpManager.showHelp(true, "hlp_halogon"); 
		 return true;
		} catch (Exception e) {
			StudioRAS.exception(this,"helpAction",e);
			return false;
		}

	}
	
	public boolean nextAction() 
	{
		return true;
	}
	public boolean backAction() 
	{
    	// The frame found here is the parent of the confirmation dialog. The dialog appears only
    	// when getBackToScreenReco() is false and the previous panel is a PreRecordPanel, and any
    	// result other than 0 keeps the wizard on this page.
    	Component c = getParent();
    	while ((c instanceof HostAccessUIFrame) != true)
    		c = c.getParent();
		// going back to the pre-record panel erases the connect macro, so ask first
		if (getBackToScreenReco() == false)
			if ((wizard.getPrevPanel() instanceof PreRecordPanel) == true)
				if (Dialogs.showYesNoDialog(c, myResources.getString("This_will_erase_Connect_Macro"), myResources.getString("Erase_Connect_Macro")) != 0)
					return false;
		return true;
	}


	/**
	 * These initializers run right after super(), before the constructor body sizes and fills the
	 * labels.
	 */
	private JWrappingLabel wrappingLabel1 = new JWrappingLabel();
	private JWrappingLabel wrappingLabel2 = new JWrappingLabel();
	private JWrappingLabel useLastText = new JWrappingLabel();
	private JCheckBox useLastScreenCheck = new JCheckBox();
	
	public boolean useLastScreen() {
		return useLastScreenCheck.isSelected();
	}
	/**
	 * For an existing file the wizard jumps straight to its finish panel; otherwise null is
	 * returned and no next panel is named.
	 */
	public JWizardPanel getNextPanel()
	{
		if (((RecordMacroWizard)wizard).isExistingFile()) {
			return ((RecordMacroWizard)wizard).getFinishPanel();
		} else {
			return null;
		}
	}
}
