package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.PromptInputDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.RecordConditionalDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.PoolAssociationEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLFileEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLMacroEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.IOXMLSQLEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLSessionEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLVariableEvent;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.MacroPrompts;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main frame for Host Access Studio
 */
public class HostAccessUIFrame extends javax.swing.JFrame 
	implements ActionListener, TreeSelectionListener, ScreenListener, WizardListener, 
               CommListener, IOXMLReaderWriterListener, ComponentListener, MacroRuntimeListener, ScreenRecognitionListener, 
	           ChangeListener, ItemListener, WindowListener, FocusListener {

	/* Currently selected tree node */
	protected DefaultMutableTreeNode selectedNode;
	
	/* Wizard currently in use */
	protected HostAccessUIWizard wiz;

	/* 
	 * Handle all tree interactions and error checking
	 */
	protected TreeManager treeManager;
	
	/* 
	 * The Macro Tree 
	 */
	protected HostAccessUITree macroTree;
	protected SessionTree sessionTree;

	/*
	 * Macro terminal
	 */
	public HostAccessUITerminal terminal;
	
	/*
	 * HIS Document
	 */
	public HostAccessDocument document;

	/*
	 * MenuBar
	 */
	public HostAccessUIMenuBar menuBar;
    
    /*
     * Manages the playing of macros
     */
    protected HostAccessMacroManager macroManager;
    
	/* Start recording automatically once the macro is ready to run */
	private boolean beginAutoRecord = false;
	
	/* Variable to tell us if the pool could not be found */
	private boolean poolMissingOnLoad = false;
	
	/* Pool from file has already been associated */
	private boolean existingPool = false;
	
	private boolean showBeginRecordDialog = false;
	
	/* Error in loading pool */
	private boolean errorLoadingPool = false;
	
	/* Error in SQL document should stop document from loading */
	private boolean errorSQLLoaded = false;
	
	boolean addingAlternatePath = false;
	
	// Resource bundle for getting strings
	ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());
	
	/**
	 * Get the tree manager class instance variable
	 * @return pointer to tree manager
	 */
	public TreeManager getTreeManager(){
		return treeManager;
	}
	
	/**
	 * Change the pointer of treeManager
	 * @param newMgr
	 */
	public void setTreeManager(TreeManager newMgr) {
		treeManager = newMgr;
	}
	
	/**
	 * Get the wizard class instance variable
	 * @return pointer to wizard
	 */
	public HostAccessUIWizard getWizard(){
		return wiz; 
	}
	
	/**
	 * Get the main tree class.
	 */
	public HostAccessUITree getTree() {
		return macroTree;
	}
	
	/**
	 * Get the terminal
	 * @return pointer to terminal
	 */
	public HostAccessUITerminal getTerminal(){
		return terminal;
	}
	/**
	 * Get the macro manager
	 * @return pointer to macro manager
	 */
	public HostAccessMacroManager getMacroManager(){
		return macroManager;
	}
	
	// Set after a disconnect has been handled; cleared when the comm link is ready again
	private boolean isConnectionRetry = false;
	
	// Guards against offering the login macro twice at the same time
	private boolean connectMacroPlaying = false;
	
    // Comm events generated
    public void CommEvent(CommEvent e){
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"CommEvent", args);
    	
    	// Runs on every comm event so the wizard buttons follow the link state, whether or not the
    	// link is ready.
    	wiz.updateButtons();
    	// Once the comm link is ready, offer to play the pool's login macro
    	if (e.isCommReady()) {
    		// A ready link ends any retry sequence, so the next disconnect again takes the
    		// first-start path.
    		isConnectionRetry = false;
            // The login macro is offered only when a pool from a loaded file has been associated,
            // and only if its login node has steps.
            if (existingPool){
            	PoolNode thisPN = (PoolNode)macroTree.getPoolNode();
            	LoginNode thisLN = thisPN.getLoginNode();

	            if (thisLN != null && thisLN.getChildCount() > 0) {
		            final HostAccessUIFrame frame = this;
		            Runnable runnable = new Runnable(){
		                public void run(){
		                	// The prompt is posted to the event thread, so a second ready event
		                	// can queue another runnable before the first dialog closes; this flag
		                	// keeps it to one dialog at a time.
		                	if (connectMacroPlaying) {
			        			return;
			        		}
		        			connectMacroPlaying = true;
		                	String message = new String(
			        				myResources.getString("Do_you_want_to_play_the_login_macro"));
				        	String title = new String(
				        			myResources.getString("Play_login_macro"));
				        	// Cleared before the dialog, so the login macro is offered only once
				        	// per pool association, even if the link comes back later.
				        	existingPool = false;
				        	if(Dialogs.showYesNoDialog(frame, message, title)==JOptionPane.YES_OPTION) {
				        		macroManager.play();
				        		// Tells macroStateEvent to show the "press record" message once
				        		// playback reports state 1.
				        		showBeginRecordDialog = true;
				        	}
				        	else {
				    	    	message = new String(
				    	    			myResources.getString("Press_the_record_button"));
				    	    	title = new String(
				    	    			myResources.getString("Begin_recording"));
				    	    	Dialogs.showOkDialog(frame, message, title);
				        	}
				        	connectMacroPlaying = false;
		                }
		            };
		        	SwingUtilities.invokeLater(runnable);
	            }
            }
        }
        
        if(e.getCommStatus() == 1 || e.getCommStatus() == 2)
            //comm link lost: mark the session disconnected and restart the terminal
            {
              // The state is read before setState(7) below overwrites it.
              if ( macroManager.getState() == 3){
            	  treeManager.addWaitForDisconnect();	
              }
              macroManager.setState(7);
              try {
                  // The first disconnect restarts with readyToStart(true); every later one until
                  // the link is ready again uses readyToStart(10000).
                  if (isConnectionRetry == false) {
                      terminal.readyToStart(true);
                  } else {
                      // Later disconnects are handled as retries
                      terminal.readyToStart(10000);
                  }
                  
                  // Set only when readyToStart did not throw, so a failed first restart is tried
                  // the same way on the next disconnect.
                  isConnectionRetry = true;
                  
                  terminal.startThread();
                  macroTree.addTreeSelectionListener(terminal.getScreenReco());
              } catch (Exception except) { 
            	  StudioRAS.exception(this,"CommEvent", except);
              }
        }

    	StudioRAS.exitPoint(this,"CommEvent", 1);
    }

    /**
     * Asks the user to pick another pool when the session's pool is not in the session tree.
     * Returns null when the user answers No, cancels the editor, or picks a name the session tree
     * does not resolve. In each of these cases poolMissingOnLoad is set.
     */
    private PoolNode promptAltPool() {
    	StudioRAS.entryPoint(this,"promptAltPool");
    	PoolNode poolNode = null;
    	
		int option = JOptionPane.showConfirmDialog(this, 
				myResources.getString("Session_pool_not_found"),
				myResources.getString("Error_Loading_File"),
				JOptionPane.YES_NO_OPTION);

		if (option == JOptionPane.YES_OPTION) {
			PoolAssociationEditor poolEditor = new PoolAssociationEditor(this);
			poolEditor.setPoolNames(treeManager.getSTree().getAllPools());
			poolEditor.show();
            
			//If cancel wasn't pressed, look up the selected pool
            if (poolEditor.getReturnValue() != 2) {
            	poolNode = sessionTree.getPoolNode(poolEditor.getSelectedPoolName());
            }
         }
         //No pool was chosen, so remember that the pool is missing
         if (poolNode == null) {
             poolMissingOnLoad = true;
         }
         StudioRAS.exitPoint(this,"promptAltPool",1);
         return poolNode;
    }
    
    /**
     * Makes poolNode the macro tree's pool and copies its connection settings into the terminal.
     */
    private void initForNewSession(PoolNode poolNode) {
    	Object[] args = {poolNode};
    	StudioRAS.entryPoint(this,"initForNewSession", args);
        PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
        PoolProperties tempProps = null;
        // The previous pool stops listening for property changes before the new pool starts, so
        // only one pool at a time listens.
        if (tempPN != null){
            tempProps = ((PoolNodeData)macroTree.getPoolNode().getUserObject()).getProps();
            tempProps.setListenForChange(false);
        }
        macroTree.setPoolNode(poolNode);
        sessionTree.setCurrSelectNode(poolNode);
        

        tempProps = ((PoolNodeData)poolNode.getUserObject()).getProps();
        tempProps.setListenForChange(true);
        ConnectionProperties connectProps = 
            ((ConnectionNodeData)poolNode.getConnectionNode().getUserObject()).getProps();
        ConnectServerProperties cServerProps = connectProps.getServer();
        ConnectSecurityProperties cSecurityProps = connectProps.getSecurity();
        ConnectVisualProperties cVisualProps = connectProps.getVisual();

        // Keypad and terminal are removed before the new host settings are applied.
        removeKeypad();
        removeTerminal();
        terminal.setHostName(cServerProps.getHost());
        terminal.setCodePage(cServerProps.getCodePage());
        terminal.setLUName(cServerProps.getLUPool());
        terminal.setPortNum(String.valueOf(cServerProps.getPort()));
        terminal.setSSL(cSecurityProps.getSSL());
        terminal.setServerAuth(cSecurityProps.getServerSSL());
        terminal.setTermType(cServerProps.getSessionType());
        terminal.setTNEnhanced(cServerProps.getTNEnhanced());
        terminal.setScreenSize(cVisualProps.getScreenSize());
        StudioRAS.exitPoint(this,"promptAltPool",1);
    }
    public void sessionLoaded(IOXMLSessionEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sessionLoaded", args);
    	// Error flags are reset for each session read from the file.
    	errorLoadingPool = false;
    	errorSQLLoaded = false;
        
        macroTree.setSelectedNode(macroTree.getHostNode());
        HPSessionInfo sessionInfo = event.getSession();

    	PoolNode poolNode = sessionTree.getPoolNode(sessionInfo.getPoolName());
        // A missing pool is not handled here. The flag makes macroLoaded ask for another pool when
        // the first macro arrives.
        if (poolNode == null) {
        	errorLoadingPool = true;
        }
        else {
        	initForNewSession(poolNode);
        }
        StudioRAS.exitPoint(this,"SessionLoaded",1);
        
    
    }  

    public void fileLoaded(IOXMLFileEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"fileLoaded", args);
    	
        // The file info is stored even when an SQL document was read, before the early return
        // below.
        wiz.setInitial(false);
        document.setFileInfo(event.getFileInfo());
        
        // An SQL document stops the rest of the load, so the tabbed pane, terminal and tree are
        // left unchanged.
        if (errorSQLLoaded == true) return;

        initTabbedPane();        
        // The terminal is configured from the associated pool only when that pool was found.
        if (!poolMissingOnLoad){
            ConnectionProperties connectProps = 
                ((ConnectionNodeData)((PoolNode)macroTree.getPoolNode()).getConnectionNode().getUserObject()).getProps();
            ConnectServerProperties cServerProps = connectProps.getServer();
            ConnectSecurityProperties cSecurityProps = connectProps.getSecurity();
            ConnectVisualProperties cVisualProps = connectProps.getVisual();

            terminal.setHostName(cServerProps.getHost());
            terminal.setCodePage(cServerProps.getCodePage());
            terminal.setLUName(cServerProps.getLUPool());
            terminal.setPortNum(String.valueOf(cServerProps.getPort()));
            terminal.setSSL(cSecurityProps.getSSL());
            terminal.setServerAuth(cSecurityProps.getServerSSL());
            terminal.setTermType(cServerProps.getSessionType());
            terminal.setTNEnhanced(cServerProps.getTNEnhanced());
            terminal.setScreenSize(cVisualProps.getScreenSize());
        }
        poolMissingOnLoad = true;

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        ((SessionTreeData)macroTree.getRootNode().getUserObject()).setText(event.getFileInfo().getBeanName());
        macroTree.expandRootNodes();
        macroTree.invalidate();
        macroTree.validate();
        
        // manually reset macroTreeUpdated here now that nodes have been loaded and added
        treeManager.getHAUITree().resetTreeUpdated();
        // The login node is selected after the tree has been rebuilt and expanded.
        treeManager.setSelectionPath(macroTree.getLoginNode());
        menuBar.updateMenu();
    	StudioRAS.exitPoint(this,"fileLoaded", 1);

    }

    public void sqlLoaded(IOXMLSQLEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sqlLoaded", args);
    	// Also clears errorLoadingPool, so macroLoaded does not ask for another pool for an SQL
    	// document.
    	errorSQLLoaded = true;
    	errorLoadingPool = false;
    	StudioRAS.exitPoint(this,"sqlLoaded",1);
    }

    public void variableLoaded(IOXMLVariableEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sessionLoaded", args);
    	StudioRAS.exitPoint(this,"sessionLoaded",1);
    }

    //when macro found in the xml file
    public void macroLoaded(IOXMLMacroEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"macroLoaded", args);
    	// Handled here and not in sessionLoaded, so the pool prompt appears only once a macro
    	// actually has to be loaded.
    	if (errorLoadingPool) {
            // The session's pool was not found, so ask the user for another one
            PoolNode pn = promptAltPool();
            // If no pool was chosen, the current pool and terminal settings stay as they are, and
            // the macro tree is still built below.
            if (pn != null) {
            	initForNewSession(pn);
            }
            // Cleared whatever the user chose, so the prompt appears only once per session.
            errorLoadingPool = false;
    	}

        DefaultMutableTreeNode node = macroTree.getDataCaptureNode();
    	
        // The tree is built before initMacro, so it exists even if a MacroException is thrown
        // below.
        treeManager.createTreeFromMacro(event.getMacro().getMacro(),
                                        node);
        
        
        Macro macro = event.getMacro().getMacro();
        try {
            document.initMacro(macro);
            ((PoolNode)treeManager.getHAUITree().getPoolNode()).assignGlobalMacroInfo(PoolNode.DATA_CAPTURE_NODE_TYPE,
                            macro.getMacroName(), macro.getMacroDescription(),
                            macro.getMacroAuthor(),
                            macro.getStandardTimeout(),
                            macro.getPauseTime());
    		
        }
        catch (MacroException e){
        	StudioRAS.exception(this,"fileLoaded", e);
        }
    	StudioRAS.exitPoint(this,"fileLoaded", 1);
    }

    public void macroMessageEvent(MacroMessageEvent e) {
    }

    public void macroTraceEvent(MacroTraceEvent e) {
    }

    public void macroMessageEvent(String name, String value) {
    }
    
    //Handles a macro time out
    public void macroErrorEvent(MacroErrorEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroErrorEvent", args);
    	
        // Only timeouts are handled; every other macro error is ignored here.
        if (e.getMessage().startsWith("KEY_M_TIMED_OUT")) {
            // Playback is stopped and the terminal listener removed before the modal dialog is
            // shown.
            macroManager.stop();
            terminal.unRegisterListener();
            
            RecordConditionalDialog dialog = new RecordConditionalDialog(
                    this, treeManager.getScreensList(), selectedNode);
            
            //show dialog, all actions handled within
            dialog.show();
            
            if(dialog.isCancelPressed()){
                //nothing to do when cancelled
            } else if(dialog.editScreen()){
                treeManager.getHAUITree()
                    .editRecScreenMacroNodeData(
                            treeManager.getHAUITree()
                                .getScreenNodeByName(
                                    dialog.getEditScreen()), 
                            this);
            } else if (dialog.recAlternatePath()){
                addingAlternatePath = true;
                //macro manager is in an error state and cannot record, we need to tell it to throw away
                //the error state and go to stopped
                macroManager.fireErrorState = false;
                
                //select the node before the timed out screen
                DefaultMutableTreeNode node = treeManager.getCurrentTree().getSelectedNode();
                // If the selected node has no previous sibling, the selection is left unchanged.
                DefaultMutableTreeNode prevNode = node.getPreviousSibling();
                if(prevNode != null){
                    treeManager.getCurrentTree()
                    .setSelectionPath(new TreePath(prevNode));
                }
                
                wiz.setMustDefine(true);
                // Order: the manager starts recording first, then the terminal, and the listener
                // is registered last.
                macroManager.record();
                terminal.beginRecording();
                terminal.registerListener();
                
            }
            
            // The dialog is disposed in every branch, including cancel.
            dialog.dispose();
        }
    	StudioRAS.exitPoint(this,"macroErrorEvent", 1);

    } 
    
    public void macroStateEvent(MacroStateEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroStateEvent", args);
    	if (e.getState() == 1){
    		
    		// One-shot: the flag is cleared after it is used, so auto-record happens only on the
    		// first state 1 event after it is set.
    		if (beginAutoRecord) {
    			// The screen-changed flag is reset before recording starts.
    			terminal.getScreenReco().screenChanged = new Boolean(false);
    			macroManager.setState(3);
        		terminal.beginRecording();
        		beginAutoRecord = false;
    		}
    		
    		if (showBeginRecordDialog)
    		{
    			final HostAccessUIFrame frame = this;
    			
    			Runnable runnable = new Runnable(){
    				public void run(){
	    				//Notify user to press record
				    	String message = new String(
				    			myResources.getString("Press_the_record_button"));
				    	String title = new String(
				    			myResources.getString("Begin_recording"));
				    	Dialogs.showOkDialog(frame, message, title);
				    	// Cleared only after the user has closed the dialog.
				    	showBeginRecordDialog = false;
    				}
	    		};
	    		SwingUtilities.invokeLater(runnable);
    		}
    	}else{
    		e.getState();
    	}
    	StudioRAS.exitPoint(this,"macroErrorEvent", 1);

    }
    
	//Macro playback
    public void macroPromptEvent(MacroPromptEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroPromptEvent", args);
        MacroPrompts prompt = e.getPrompts();
        // Only the first prompt in the event is read and answered.
        String sTemp = prompt.getPromptName(0);
        // Login prompts are filled from the pool's stored users without asking the user.
        if (sTemp.equals("_userid") || sTemp.equals( "_password")) {
			// The users node is expected to be the pool node's child at index 1.
			UsersNode tempUN = (UsersNode)macroTree.getPoolNode().getChildAt(1);
			UsersProperties tempUP = ((UsersNodeData)tempUN.getUserObject()).getProps();
			Enumeration enumUsers = tempUP.getEnumUserProp();
			// Only the first stored user is used. If there are none, the user is asked instead.
			if (enumUsers.hasMoreElements()) {
				UserProperties currUser = (UserProperties)enumUsers.nextElement();
        		if (sTemp.equals("_userid")) {
            		prompt.setPromptValue(prompt.getPromptName(0), currUser.getUserID());
            		// Returns before the exit trace point.
            		return;
            	}
            	else if (sTemp.equals("_password")) {
            		prompt.setPromptValue(prompt.getPromptName(0), currUser.getPassword());
            		return;
            	}
			}
        }
       	PromptInputDialog promptDialog = new PromptInputDialog(this, sTemp);
       	promptDialog.show();
       	// An empty answer cancels the prompt, stops playback and removes the terminal listener.
       	if (promptDialog.getPromptValue().length() > 0) {
       		prompt.setPromptValue(prompt.getPromptName(0), promptDialog.getPromptValue());
       	}else{
            e.setCancel(true);
            macroManager.stop();
            terminal.unRegisterListener();
        }
    	StudioRAS.exitPoint(this,"macroPromptEvent", 1);

    }
}
