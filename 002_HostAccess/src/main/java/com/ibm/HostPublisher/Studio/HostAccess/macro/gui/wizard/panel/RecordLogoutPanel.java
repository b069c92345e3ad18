/*
 * Shows one wrapping label, filled from the resource bundle, that tells the user to disconnect the
 * session in the terminal. Next is always enabled. Help opens through a StudioHelp that is built
 * once and reused. For an existing file the next panel is the wizard's finish panel, otherwise it
 * is null.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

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

import javax.swing.JFrame;

public class RecordLogoutPanel extends JWizardPanel
{
	private JWizard wizard;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());	
	StudioHelp helpManager;
	
	public RecordLogoutPanel(String title)
	{
		super();
		setTitle(title);
		finishLabel.setPreferredSize(new Dimension(10, 40));
    	try {
    		// A veto from setText is logged, and the label then stays without its text.
    		finishLabel.setText(myResources.getString("Use_the_terminal_to_disconnect_session"));
    	} catch (PropertyVetoException e) {
    		StudioRAS.exception(this, "RecordLogoutPanel", e);
    	}
		setGBCinsets(0,10,0,10);
		setGBC(GridBagConstraints.WEST,1,0,0,1,1,100,100);
		// finish label
		addComponent(finishLabel);
	}
	
	public boolean helpEnabled() {return true;}
	
	public boolean nextEnabled() {return true;}
	
	public boolean helpAction()
	{
		// The help manager is created on the first request, parented on the nearest JFrame
		// ancestor, and reused for later requests.
		if (helpManager == null) {
			Component c = this;
			while ((c instanceof JFrame) != true)
				c = c.getParent();
			helpManager = new StudioHelp((JFrame)c);
		}
		try {
		 helpManager.showHelp(true, "hlp_halog"); 
		 return true;
		} catch (Exception e) {
			StudioRAS.exception(this,"helpAction",e);
			return false;
		}

	}
	
	public void registerListeners(JWizard wiz)
	{
		wizard = wiz;
	}
	
	private JWrappingLabel finishLabel = new JWrappingLabel(); // text specifying next actions

	/**
	 * Requires registerListeners to have stored a RecordMacroWizard, because the cast fails for
	 * any other wizard type.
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
