/*
 * Drives the multi-step recording of a host macro into an Integration Object as a JWizard.
 * initPanels adds the main panels in a fixed order. The loop and text-extraction sub-panels are
 * not added; they are only linked through setNextPanel and given this wizard. Most state queries,
 * such as text selection, screen recognition, loop recording and pool names, are forwarded to the
 * HostAccessUIWizard set through setWizard, so that call must come first. backAction and the
 * index-based removal helpers trim the inherited history stack prevPanels, so a finished or
 * cancelled loop can drop its panels from the Back path.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.CreateIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DataTablePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.EndGatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataFormatPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractSimpleDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherColumnNamesPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.LoopCancelPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.PreRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLoginPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLogoutPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SaveIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StartLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.WelcomePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * This wizard is used for recording macros
 * 
 */
public class RecordMacroWizard extends JWizard
{

	/**
	 * Every panel title below is looked up in this bundle for the default locale. The panel fields
	 * that follow can use it because Java runs field initialisers in textual order.
	 */
	ResourceBundle     				myResources = ResourceBundle.getBundle( "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources"
																				      ,Locale.getDefault());

	/**
	 * reinit does not recreate this panel, so the same welcome instance is added again on every
	 * initPanels call.
	 */
	private WelcomePanel              welcomePanel = new WelcomePanel(myResources.getString("Welcome_title"));
	
	private CreateIOPanel             wizPanel  = new CreateIOPanel( myResources.getString("Integration_Object"));
	
    /** the configuration panel for "Integration Objects" Wizard*/
    private HostConfigPanel           cfgPanel = new HostConfigPanel( myResources.getString("Host_Configuration"));
   
    /** prerecording panel */
    private PreRecordPanel            preRecPanel = new PreRecordPanel( myResources.getString("Begin.Recording"));
    
    /** host login panel  */
    private RecordLoginPanel		loginPanel = new RecordLoginPanel( myResources.getString("Connect.Session"));
    
    /** host gather data panel */
    private GatherDataPanel			gatherPanel = new GatherDataPanel( myResources.getString("Gather.Data"));
    
    /** host select data panel */
    private SelectDataPanel			selectPanel = new SelectDataPanel( myResources.getString("Select.Data"));
    
    /** extract data format panel */
    private ExtractDataFormatPanel	formatPanel = new ExtractDataFormatPanel( myResources.getString("Data.Format"));
    
    /** extract simple data panel */
    private ExtractSimpleDataPanel	simplePanel = new ExtractSimpleDataPanel( myResources.getString("Text.Extraction"));
    
    /** extract table data panel */
    private ExtractDataPanel			extractPanel = new ExtractDataPanel( myResources.getString("Extract.Data"));
    
    /** column names panel */
    private GatherColumnNamesPanel	columnPanel = new GatherColumnNamesPanel( myResources.getString("Select.Column.Names"));
    
    /** table panel */
    private DataTablePanel			dataPanel = new DataTablePanel( myResources.getString("Data.Table"));
    
    /** end extract data panel */
    private EndGatherDataPanel		endDataPanel = new EndGatherDataPanel( myResources.getString("Finish.Data.Extraction"));
    
    /** finish recording panel */
    private FinishRecordPanel		 finishPanel = new FinishRecordPanel( myResources.getString("Finish.Recording"));
    
    /** host logout panel */
    private RecordLogoutPanel		 logoutPanel = new RecordLogoutPanel( myResources.getString("Disconnect.Session"));
    
    /** save Integration Object panel */
 	private SaveIOPanel				 savePanel = new SaveIOPanel( myResources.getString("Save.Integration.Object"));
    
 	/** Finish panel */
 	private FinishPanel				finishIOPanel = new FinishPanel( myResources.getString("Host.Access"));

	/** start loop panel */
	private StartLoopPanel			startLoopPanel = new StartLoopPanel( myResources.getString("Record.Loop"));
	
	/** stop loop panel */
	private StopLoopPanel			stopLoopPanel = new StopLoopPanel( myResources.getString("Finish.Loop"));
	
	/** stop loop screen reco panel */
	private StopLoopScreenPanel		stopLoopScreenPanel = new StopLoopScreenPanel( myResources.getString("End.Loop.Screen"));
	
	/** cancel loop panel */
	 private LoopCancelPanel   		cancelLoopPanel = new LoopCancelPanel( myResources.getString("Cancel.Loop"));

	private boolean                      textSelected = false;
	
    /**
     * backAction consults this to see whether the host screen changed since the last extraction;
     * it is set through setTerminal.
     */
    private HostAccessUITerminal            terminal;

	/**
	 * This is the owning wizard that most queries here delegate to. It stays null until setWizard
	 * is called, and any delegating method throws NullPointerException before then.
	 */
	private HostAccessUIWizard                wizard;
	
	private String selectedText;
	
	private boolean existingPool = false;
	
	private boolean existingFile = false;
	
	/**
	 * This is the one panel most recently flagged by setBackToReco; that method clears the flag on
	 * it before flagging another.
	 */
	private JWizardPanel prevScreenRecoPanel;
	
	/**
	 * These are history positions in prevPanels captured by setNonLoopIndex and
	 * setLastLoopPanelIndex, for use as cut points with removePreviousPanels.
	 */
	private int nonLoopIndex;
	
	private int lastLoopPanelIndex;
	
	public RecordMacroWizard()
	{
		super();
	}

	/**
	 * The order of the addPanel calls defines the forward sequence. endDataPanel and
	 * cancelLoopPanel both lead back to gatherPanel, so more data can be gathered after an
	 * extraction or a cancelled loop.
	 */
	public void initPanels()
	{	 
		addPanel(welcomePanel);
		addPanel(wizPanel);
	    addPanel(cfgPanel);
	    addPanel(preRecPanel);
	    addPanel(loginPanel);
	    addPanel(gatherPanel);
	    gatherPanel.registerListeners( this );
	    addPanel(selectPanel);	    
	    addPanel(formatPanel);
	    addPanel(extractPanel);
	    addPanel(columnPanel);
	    addPanel(dataPanel);
	    addPanel(endDataPanel);
	    addPanel(finishPanel);
	    addPanel(logoutPanel);
	    addPanel(savePanel);
	    addPanel(finishIOPanel);
	    finishIOPanel.registerListeners( this );
	    endDataPanel.setNextPanel( gatherPanel );
	    // These sub-panels are never added to the sequence; they get listener registration and
	    // this wizard so they can be switched in on demand.
	    simplePanel.registerListeners( this );
	    simplePanel.setWizard( this );
	    startLoopPanel.registerListeners( this );
	    startLoopPanel.setWizard( this );
	    stopLoopPanel.registerListeners( this );
	    // After stopping a loop, the wizard moves on to the panel that picks the loop's end
	    // screen.
	    stopLoopPanel.setNextPanel( stopLoopScreenPanel );
	    stopLoopPanel.setWizard( this );
	    stopLoopScreenPanel.registerListeners( this );
	    stopLoopScreenPanel.setWizard( this );
	    cancelLoopPanel.registerListeners( this );
	    cancelLoopPanel.setWizard( this );
	    cancelLoopPanel.setNextPanel( gatherPanel );
	}
	
	/**
	 * Replaces most panels with fresh instances, which discards whatever the old ones held, and
	 * then rebuilds the sequence. The welcome, pre-record, start-loop, stop-loop and
	 * stop-loop-screen panels keep their existing instances. The login and logout panels get
	 * different title keys here than in their field initialisers.
	 */
	public void reinit()
	{
		wizPanel  = new CreateIOPanel( myResources.getString("Integration_Object"));
		cfgPanel = new HostConfigPanel( myResources.getString("Host_Configuration")); 
		loginPanel = new RecordLoginPanel( myResources.getString("Record.Login.Macro"));
		gatherPanel = new GatherDataPanel( myResources.getString("Gather.Data"));
	    selectPanel = new SelectDataPanel( myResources.getString("Select.Data"));	    
	    formatPanel = new ExtractDataFormatPanel( myResources.getString("Data.Format"));
	    simplePanel = new ExtractSimpleDataPanel( myResources.getString("Text.Extraction"));
	    extractPanel = new ExtractDataPanel( myResources.getString("Extract.Data"));
	    columnPanel = new GatherColumnNamesPanel( myResources.getString("Select.Column.Names"));
	    dataPanel  = new DataTablePanel( myResources.getString("Data.Table"));
	    endDataPanel = new EndGatherDataPanel( myResources.getString("Finish.Data.Extraction"));
	    finishPanel = new FinishRecordPanel( myResources.getString("Finish.Recording"));
	    logoutPanel = new RecordLogoutPanel( myResources.getString("Record.Logoff.Sequence"));
	    savePanel = new SaveIOPanel( myResources.getString("Save.Integration.Object"));
	    finishIOPanel = new FinishPanel( myResources.getString("Host.Access"));
	    cancelLoopPanel  = new LoopCancelPanel( myResources.getString("Cancel.Loop"));
	    initPanels();
	}
	
	public void setWizard( HostAccessUIWizard wizard )
	{
		this.wizard = wizard;
	}
	
	/**
	 * Both selection answers come from the owning wizard rather than from state kept in this
	 * class.
	 */
	public boolean  isTextSelected()
	{
		return wizard.isTextSelected();
	}
	
	public String[] getSelectedText()
	{
		return wizard.getSelectedText();
	}
	
	public void setTerminal( HostAccessUITerminal terminal )
    {
		this.terminal = terminal;
    }
    
    public HostAccessUITerminal getTerminal()
    {
    	return terminal;
    }
    
	/**
	 * @return Returns the wizPanel.
	 */
	public JWizardPanel getCreateIOPanel() {
		return wizPanel;
	}
	
	/**
	 * @return Returns the cancelLoopPanel.
	 */
	public JWizardPanel getLoopCancelPanel() {
		return cancelLoopPanel;
	}
	
	/**
	 * @return Returns the formatPanel.
	 */
	public JWizardPanel getExtractDataFormatPanel() {
		return formatPanel;
	}
	
	/**
	 * @return Returns the loginPanel.
	 */
	public JWizardPanel getRecordLoginPanel() {
		return loginPanel;
	}
	
	/**
	 * @return Returns the selectPanel.
	 */
	public JWizardPanel getSelectDataPanel() {
		return selectPanel;
	}
	
	/**
	 * @return Returns the gatherPanel.
	 */
	public JWizardPanel getGatherDataPanel() {
		return gatherPanel;
	}
	
	/**
	 * @return Returns the extractPanel.
	 */
	public JWizardPanel getExtractTablePanel() {
		return extractPanel;
	}
	
	/**
	 * @return Returns the simplePanel.
	 */
	public JWizardPanel getExtractSimplePanel() {
		return simplePanel;
	}
	
	/**
	 * @return Returns the endDataPanel.
	 */
	public JWizardPanel getFinishExtractPanel() {
		return endDataPanel;
	}
	
	/**
	 * @return Returns the logoutPanel.
	 */
	public JWizardPanel getRecordLogoutPanel() {
		return logoutPanel;
	}
	
	/**
	 * These setters pass table data straight to whatever DataTablePanel instance the last
	 * initPanels or reinit left in dataPanel.
	 */
	public void setEditTable( JTable t )
	{
		dataPanel.setTable( t );
	}
	
	public void setEditTableButDontClear( JTable t )
	{
		dataPanel.setTableButDontClear( t );
	}
	
	public void setEditExtractData( ExtractData data )
	{
		dataPanel.setExtractData( data );
	}
	
	public JWizardPanel getEditTablePanel()
	{
		return dataPanel;
	}

	
	/**
	 * @return Returns the columnPanel.
	 */
	public JWizardPanel getGatherColumnsPanel() {
		return columnPanel;
	}
	
	/**
	 * @return Returns the savePanel.
	 */
	public JWizardPanel getSavePanel()
	{
		return savePanel;
	}
	
	/**
	 * @return Returns the finishIOPanel.
	 */
	public JWizardPanel getFinishPanel() {
		return finishIOPanel;
	}
	
	/**
	 * @return Returns the finishPanel.
	 */
	public JWizardPanel getFinishRecordPanel() {
		return finishPanel;
	}
	
	/**
	 * @return Returns the startLoopPanel.
	 */
	public JWizardPanel getStartLoopPanel() {
		return startLoopPanel;
	}
	
	/**
	 * @return Returns the stopLoopPanel.
	 */
	public JWizardPanel getStopLoopPanel() {
		return stopLoopPanel;
	}
	
	/**
	 * @return Returns the stopLoopScreenPanel.
	 */
	public JWizardPanel getStopLoopScreenPanel() {
		return stopLoopScreenPanel;
	}
	
	/**
	 * Walks up the Swing parent chain to the nearest HostAccessUIFrame and asks it to reset its
	 * table. The wizard must sit inside such a frame; otherwise getParent eventually returns null
	 * and the loop throws NullPointerException.
	 */
	public void resetTable( boolean keepColSizes )
	{
		Container parentContainer = getParent();

		while( !(parentContainer instanceof HostAccessUIFrame) )
				parentContainer = parentContainer.getParent();

		((HostAccessUIFrame)parentContainer).resetTable( keepColSizes );
	}
	
	/**
	 * Uses the same parent-chain lookup as resetTable, but calls the frame's resetTable2.
	 */
	public void resetTable2()
	{
		Container parentContainer = getParent();

		while( !(parentContainer instanceof HostAccessUIFrame) )
				parentContainer = parentContainer.getParent();

		((HostAccessUIFrame)parentContainer).resetTable2();
	}
	
	public boolean isCurrentScreenRec()
	{
		return wizard.isCurrentScreenRec();
	}
	
	public boolean isLastConnectScreenRec()
	{
		return wizard.isLastConnectScreenRec();
	}
	
	public boolean isSelRecognizedScreen()
	{
		return wizard.isSelRecognizedScreen();
	}
	
    /**
     * called in order to find out if user chose or created an existing pool
     * @return true if pool already exists
     */
    public boolean isExistingPool()
    {
    	// Reads the configuration panel's answer, not the existingPool field set by
    	// setExistingPool.
    	return cfgPanel.isExistingPool();
    }
    
    /**
     *  Determines whether the pool over which IO will be created already exists (true means we want to just add to new HIO to an existing pool) 
     * @param TF
     */
    public void setExistingPool( boolean TF )
    {
    	existingPool = TF;
    }
    
    /**
     * Determines if the HIO file already exists
     * @param TF
     */
    public void setExistingFile( boolean TF )
    {
    	existingFile = TF;
    }
    
    /**
     * called in order to find out if the HIO XML file already exists
     * @return true if the HIO XML already exists
     */
    public boolean isExistingFile()
    {
    	return existingFile;
    }
    
    /**
     * Utility to set up the pool name cb
     * @param v
     */
    public void initExistingPools( Vector v )
    {
    	cfgPanel.initExistingPools( v );
    }
    
    public void addActionListener( ActionListener listener )
    {
    	// Listeners attach to the current host configuration panel only. After reinit replaces
    	// cfgPanel, listeners added earlier remain on the old instance.
    	cfgPanel.addActionListener( listener );
    }
    
    public void removeActionListener( ActionListener listener )
    {
    	cfgPanel.removeActionListener( listener );
    }
    
	public void addItemListener( ItemListener listener )
	{
		cfgPanel.addItemListener( listener );
	}
	
	public void removeItemListener( ItemListener listener )
	{
		cfgPanel.removeItemListener( listener );
	}
    
    public void setVectConnProps( Vector v )
    {
    	cfgPanel.setVectConnProps( v );
    }
    
    public void setStringKeeper( StringKeeper sk )
    {
    	// One StringKeeper is shared by the text, table-extraction and data-table panels.
    	simplePanel.setStringKeeper( sk );
    	extractPanel.setStringKeeper( sk );
    	dataPanel.setStringKeeper( sk );
    }
    
    public boolean poolAlreadyExists( String sName )
    {
    	return wizard.poolAlreadyExists( sName );
    }
    
    public void backAction()
    {
        // Outside a loop, consecutive history entries equal to the current panel are popped, so
        // Back does not land on the same panel again.
        if( wizard.isRecordingLoop() == false )
        {
	        while( curPanel == getPrevPanel() )
	            removePrevPanel();
        }
        // Normal Back handling applies when no loop is being recorded and the current panel is not
        // the start-loop panel. During a loop, it still applies on any of the six data-extraction
        // panels. Every other case falls through to the loop-cancel prompt below. Because && binds
        // tighter than ||, the loop check governs only the first alternative.
        if( (wizard.isRecordingLoop()==false) && !(curPanel instanceof StartLoopPanel) ||
        	curPanel instanceof SelectDataPanel ||
        	curPanel instanceof ExtractDataFormatPanel ||
        	curPanel instanceof ExtractSimpleDataPanel ||
        	curPanel instanceof ExtractDataPanel ||
        	curPanel instanceof GatherColumnNamesPanel ||
        	curPanel instanceof DataTablePanel )
        {
        	// A panel flagged by setBackToReco returns to screen recognition instead of stepping
        	// back, but only for these panel types. The finish-record panel qualifies only if the
        	// terminal changed since the last extraction. The end-extraction panel qualifies only
        	// if the history top is a StopLoopScreenPanel.
        	if( curPanel.getBackToScreenReco() &&
        	   (curPanel instanceof RecordLoginPanel || 
			   (curPanel instanceof GatherDataPanel ) ||
			   (curPanel instanceof FinishRecordPanel && terminal.changedSinceExtract())||
			   (curPanel instanceof EndGatherDataPanel && prevPanels.lastElement() instanceof StopLoopScreenPanel)||
			    curPanel instanceof RecordLogoutPanel) )
			{
				if( curPanel.backAction() == true )
				{
					// Clearing the flag after the hand-off means a second Back on the same panel
					// takes the ordinary path.
					wizard.setBackScreenRecoWizard();
					curPanel.setBackToScreenReco( false );
				}
			}
			else if( prevPanels.size() != 0 && getPrevPanel() instanceof HostConfigPanel )
			{
				boolean backAction = curPanel.backAction();
				if( backAction == true )
				{
					remove(curPanel);
					WizardEvent event = new WizardEvent(curPanel);
					setCurrentPanel(removePrevPanel());
					event.setPrevPanel(curPanel);
					fireEventBackPressed(event);
				}
			}
			else
				super.backAction();
        }
        else // recording a loop
        {
    		// Back while recording a loop asks whether to cancel the loop. On Yes, the current
    		// panel is removed and a back event is fired without a previous panel, which leaves
    		// listeners to choose the destination; on No, nothing changes.
    		String title = myResources.getString("Cancel");
    		String message = myResources.getString("Cancel_Loop_Prompt");
    		if( Dialogs.showYesNoDialog(  this, message, title) == JOptionPane.YES_OPTION )
    		{
				remove(curPanel);
				WizardEvent event = new WizardEvent(curPanel);
				fireEventBackPressed(event);
    		}
        }
    }    
    
    /**
     * Moves the back-to-recognition flag. For example, if the login panel is flagged and
     * setBackToReco(true) runs on the gather panel, the login flag is cleared and the gather flag
     * set. Passing false still makes curPanel the tracked panel.
     */
    public void setBackToReco( boolean TF )
    {
    	if( prevScreenRecoPanel != null )
    		prevScreenRecoPanel.setBackToScreenReco( false );
		curPanel.setBackToScreenReco( TF );
		prevScreenRecoPanel = curPanel;
    }
    
    public void setNonLoopIndex()
    {
    	// Stores the index of the current history top, which is -1 when the history is empty.
    	nonLoopIndex = prevPanels.size()-1;
    }
    
    public int getNonLoopIndex()
    {
    	return nonLoopIndex;
    }
    
    public void setLastLoopPanelIndex()
    {
    	lastLoopPanelIndex = prevPanels.size()-1;
    }
    
    public int getLastLoopPanelIndex()
    {
    	return lastLoopPanelIndex;
    }
    
    /**
     * Keeps entries 0..index and drops everything above them. With 6 entries and index 2,
     * positions 5, 4 and 3 are removed. An index of -1 clears the history, and an index at or past
     * the top removes nothing.
     */
    public void removePreviousPanels( int index )
    {
    	for( int i=prevPanels.size()-1; i>index; --i  )
    	{
			prevPanels.removeElementAt( i );
    	}
    }
    
    /**
     * Removes positions start+1 through end, after clamping end to the last index. With 5 entries,
     * start 1 and end 10, positions 4, 3 and 2 go. Entries above an unclamped end stay and shift
     * down.
     */
    public void removePreviousPanels( int start,int end )
    {
    	int index = end;
    	if( end > prevPanels.size()-1 )
    		index = prevPanels.size()-1;
    	
    	for( int i=index; i>start; --i )
    	{
    		prevPanels.removeElementAt( i );
    	}
    }
    
    public void initLoopIndices()
    {
    	// Both loop cut points are reset to the first history position.
    	nonLoopIndex = 0;
    	lastLoopPanelIndex = 0;
    }
    
    /**
     * Pops history until its top is a login, finish or host configuration panel, and leaves that
     * panel in place. If none is present, the stack empties and lastElement throws
     * NoSuchElementException.
     */
    public void removeUntilConnectPanel()
    {
    	while( (!(prevPanels.lastElement() instanceof RecordLoginPanel) ) &&
    		   (!(prevPanels.lastElement() instanceof FinishPanel) ) && 
    		   (!(prevPanels.lastElement() instanceof HostConfigPanel) ) )
	    	prevPanels.removeElementAt(prevPanels.size()-1);
    }
    
    /**
     * Unwinds history to the pre-record panel, makes it current by assigning curPanel directly
     * rather than through setCurrentPanel, and then removes it from history as well. Throws
     * NoSuchElementException if no PreRecordPanel was recorded.
     */
    public void removeUntilBeginRecordPanel()
    {
    	while(	!(prevPanels.lastElement() instanceof PreRecordPanel) )
    		prevPanels.removeElementAt( prevPanels.size()-1 );
    	curPanel = (PreRecordPanel)prevPanels.lastElement();
    	prevPanels.removeElementAt( prevPanels.size()-1 );
    }
    
    /**
     * Searches history from the top for a login panel and stops at the first finish or host
     * configuration panel, so only a login recorded after the latest such boundary counts. Index 0
     * is never examined.
     */
    public boolean isConnectInPrevPanels()
    {
		for( int i=prevPanels.size()-1; i>0; --i )
		{
			Object obj = prevPanels.elementAt( i );
			if( obj instanceof RecordLoginPanel )
				return true;
			else if( obj instanceof FinishPanel || obj instanceof HostConfigPanel )
				break;
		}
   	return false;
    }
    
    public boolean isDisconnectEmpty()
    {
    	return wizard.isDisconnectEmpty();
    }
}
