/*
 * Shows the page that comes before recording: two wrapping labels hold instruction text from the
 * shared resource bundle. Next is enabled only while an enclosing HostAccessUIFrame's macro
 * manager reports state 1. Help opens through a StudioHelp that is built the first time it is
 * needed and then reused. Both next and back actions always allow the move.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class PreRecordPanel extends JWizardPanel 
{
	private JWizard wizard;
	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());	
	StudioHelp helpManager;
	
	public PreRecordPanel(String title)
	{
		super();
		setTitle(title);
		setGBCinsets(0,10,0,10);
		setGBC(GridBagConstraints.WEST,1,0,0,1,4,1,1);
		addComponent(instructLabel1);
		setGBC(GridBagConstraints.WEST,1,0,5,1,1,1,1);
		addComponent(instructLabel5);
		
    	// JWrappingLabel.setText can throw PropertyVetoException, and a veto is ignored here, so
    	// the label just stays without its text.
    	try {
    		instructLabel1.setText(myResources.getString("Use_the_terminal"));
    		instructLabel5.setText(myResources.getString("Start_recording"));
    	} catch (PropertyVetoException e) {
    	}
	}
	public boolean nextEnabled()
	{
		// Walks up the parent chain to the nearest HostAccessUIFrame; a panel that is not yet
		// inside such a frame gets null and so reports Next as disabled.
		Component c = getParent();
		while ((c instanceof HostAccessUIFrame) != true && c != null)
			c = c.getParent();
		if (c == null)
			return false;
		HostAccessUIFrame ui = (HostAccessUIFrame)c;
		if (ui.getMacroManager().getState() != 1)
			return false;
		return true;
	}
	public boolean helpEnabled() {return true;}
	
	public boolean hpSetFocusToNext() {
		return true;
	}
	
	public void registerListeners(JWizard wiz)
	{
		wizard = wiz;
	}
	public boolean helpAction()
	{
		// The help manager is created on the first help request, parented on the nearest JFrame
		// ancestor, and reused after that.
		if (helpManager == null) {
			Component c = this;
			while ((c instanceof JFrame) != true)
				c = c.getParent();
			helpManager = new StudioHelp((JFrame)c);
		}
		try {
		 helpManager.showHelp(true, "hlp_hanav"); 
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
	public boolean backAction() {return true;}
	
	/**
	 * Field initializers run right after super() in the constructor, so these labels already exist
	 * when the constructor body lays them out.
	 */
	JWrappingLabel instructLabel1 = new JWrappingLabel();
	JWrappingLabel instructLabel5 = new JWrappingLabel();
	
}
