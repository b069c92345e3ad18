/*
 * Runs a two-step sub-wizard that defines a host screen for recognition, first on defPanel and
 * then on textPanel for text-area criteria. initPanels(screen) loads the screen into both panels
 * and keeps the result of removeStringDescriptors as screenDesc. Moving to any panel other than
 * the text-area panel clears that description's descriptors. Text selection and insets queries go
 * through the owning HostAccessUIWizard, and the last chosen insets live in a static field shared
 * by all instances.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;

import java.awt.Insets;
import java.util.Locale;
import java.util.ResourceBundle;

public class ScreenRecWizard extends JWizard
{
	ResourceBundle     myResources = ResourceBundle.getBundle( "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources"
																	      ,Locale.getDefault());
	
	private DefScreenPanel defPanel = new DefScreenPanel(myResources.getString("Define_Screen"));
	private AddTextAreasPanel textPanel = new AddTextAreasPanel(myResources.getString("Add_Text_Area_Recognition"));
	private boolean                      textSelected = false;
	
    private String[]                     selectedText;

    private HostAccessUITerminal            terminal;

    private HostAccessUIScreen           screenDesc;

	public HostAccessUIWizard                wizard;
	
	/**
	 * Because this field is static, a selection made through one instance is seen by all. It is
	 * stored as a clone, so later changes to the caller's Insets do not alter it.
	 */
	private static Insets 				lastInsets = null;

	
	public ScreenRecWizard()
	{
		super();
	}

	public void initPanels()
	{
		super.addPanel(defPanel);
		super.addPanel(textPanel);
	}
	
	public void initPanels(HostAccessUIScreen screen)
	{
		defPanel.initPanel(screen);
		textPanel.initPanel(screen);
		
		if (screen != null) 
		{
			//remove any string type descriptors
			setScreenDesc(
				screen.removeStringDescriptors());
		}
	}
	
	public HostAccessUIWizard getWizard()
	{
		return wizard;
	}
	public void setWizard( HostAccessUIWizard wizard )
	{
		this.wizard = wizard;
	}
	
	/**
	 * Moving to the text-area panel pushes defPanel onto history so Back returns to the definition
	 * step. Any other move, including back to defPanel, discards all descriptors of the screen
	 * description.
	 */
	public void setCurrentPanel( JWizardPanel panel )
	{
		super.setCurrentPanel( panel );
		if( panel instanceof AddTextAreasPanel )
			prevPanels.addElement(defPanel);
		else
	    {
	    	if( screenDesc != null )
	    	{
	    		screenDesc.removeAllDescriptors();
	    	}
	    }
	}
	
    public void setTerminal( HostAccessUITerminal terminal )
    {
		this.terminal = terminal;
		// The text-area panel is registered for screen events from this terminal, so it sees host
		// screen updates while criteria are being added.
		this.terminal.addScreenListener( textPanel );
		textPanel.setTerminal( terminal );
    }
    
    public HostAccessUITerminal getTerminal()
    {
    	return terminal;
    }

	/**
	 * @return Returns the textPanel.
	 */
	public AddTextAreasPanel getTextPanel() {
		return textPanel;
	}

	/**
	 * @return Returns the screenDesc.
	 */
	public HostAccessUIScreen getScreenDesc() {
		return screenDesc;
	}

	/**
	 * @param screenDesc The screen description to set.
	 */
	public void setScreenDesc(HostAccessUIScreen screenDesc) {
		this.screenDesc = screenDesc;
	}


	public void setMustDefine(boolean z) {
		defPanel.setMustDefine(z);
	}

	public JWizardPanel getDefScreenPanel() {
		return defPanel;
	}
	
	public boolean  isTextSelected()
	{
		return wizard.isTextSelected();
	}
	
	public String[] getSelectedText()
	{
		return wizard.getSelectedText();
	}
	
	public void setSelectedText( String sText )
	{
		wizard.setSelectedText( sText );
	}
	
	public void updateButtons()
	{
		super.updateButtons();
	}
	
	/**
	 * The owning wizard must have a selected Insets; a null one throws NullPointerException here.
	 */
	public void setSelectedInsets()
	{
		lastInsets = (Insets)wizard.getSelectedInsets().clone();
	}

	public void setSelectedInsets( Insets insets )
	{
		if( insets != null )
			lastInsets = (Insets)insets.clone();
		else 
			lastInsets = null;
	}
		
	public Insets getSelectedInsets()
	{
		return lastInsets;
	}
	
	public void backAction()
	{
		// When the current panel allows it, that panel is removed and the previous one restored.
		// With an empty history, the back event is still fired but carries no previous panel.
		boolean backAction = curPanel.backAction();
		if( backAction == true )
		{
			remove(curPanel);
			WizardEvent event = new WizardEvent(curPanel);
			if( prevPanels.size() != 0 )
			{
				setCurrentPanel(removePrevPanel());
				event.setPrevPanel(curPanel);
			}
			fireEventBackPressed(event);
		}
	}
	
	public boolean isValidScreenName( String sName )
	{
		// Validates the name through the terminal's screen recognition, checked against the node
		// currently selected in the frame's tree.
		TreeManager treeManager = wizard.frame.getTreeManager();
		return wizard.frame.getTerminal().getScreenReco().isValidName( sName,treeManager.getSelectedNode() );
	}
}
