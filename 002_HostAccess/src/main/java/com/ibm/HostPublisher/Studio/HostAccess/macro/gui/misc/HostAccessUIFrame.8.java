package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.PreRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main frame for the HostAccess component.
 */
public class HostAccessUIFrame extends JFrame
                                  implements ActionListener,
                                             TreeSelectionListener,
                                             ScreenListener,
                                             WizardListener,
                                             CommListener,
                                             IOXMLReaderWriterListener,
                                             ComponentListener,
                                             MacroRuntimeListener,
                                             ScreenRecognitionListener,
                                             ChangeListener,
                                             ItemListener,
                                             WindowListener,
                                             FocusListener
{
    protected JSplitPane horSplitPane ;
   protected DefaultMutableTreeNode	selectedNode;

   protected HostAccessUIWizard wiz;
   protected TreeManager 		treeManager;

	protected HostAccessUITree macroTree;
   public  HostAccessUITerminal	terminal;
   protected HostAccessUIIconBar              toolBar;
   protected JPanel			      terminalPane = new JPanel(new GridBagLayout());
   protected HostAccessUITable                table;
   protected JTextArea                textArea;
   private Vector             extracts;

   public HostAccessDocument          document;
   public HostAccessUIMenuBar         menuBar;

   protected HostAccessMacroManager   macroManager;

	/* true if there is a pool to open, false if we are making a new one */
	private boolean existingPool = false;

	private boolean showBeginRecordDialog = false;

    public StringKeeper stringKeeper;

    public String   userIDFromPool;

    public boolean recordingLoop = false;

    /** whether closing the window exits the application or only disposes this frame */
    private boolean exitOnClose = true;

    private int recordType;

	/**
    * This method applies the variable mapping passed in to the host terminal
    *
    * @param mapName name of the variable mapping to use
    */
    public void applyMap(String mapName) {
        HPVariableInfo   hpMap = null;
        Vector     maps = document.getVariables(); 
        
        for (int i=0; i < maps.size(); i++)
        {
            if (((HPVariableInfo)maps.elementAt(i)).getExtractName().equals(mapName))
            {
                hpMap = (HPVariableInfo)maps.elementAt(i);
                break;
            }
        }

        // An unknown map name leaves the display unchanged.
        if (hpMap == null) return;

        // A map without sub-variables is shown as plain text. Otherwise it is shown as a table
        // with one column per sub-variable.
        if ((hpMap.getAllSubVariables() == null) || (hpMap.getAllSubVariables().size() == 0))
            applyTextMap(hpMap);
        else
            applyTableMap(hpMap); 
        return;

    }

    /**
    * This removes the current bottom component of the horizontal split pane, and replaces it
    * with a map to plain text. This provides a way to display the terminal screen in a different
    * fashion.
    *
    * @param map the map to be applied to such a plain text window.
    */
    public void applyTextMap(HPVariableInfo map) {

        StringBuffer  termText = new StringBuffer();
        // The platform separator makes each screen row its own line in the text area.
        String  newline = System.getProperty("line.separator");

        for (int i=0; i <map.getDY(); i++)
        {
            try {
                // This reads rows Y through Y+DY-1. For example, Y=5 and DY=3 read rows 5, 6 and
                // 7. A failed row is logged and skipped, so the text can have fewer than DY lines.
                termText.append(terminal.getString(map.getY()+i, map.getX(), map.getDX()+1));
                termText.append(newline);
            } catch (ECLErr e) {
                StudioRAS.exception (this, "applyTextMap", e);
            }
        }

        JPanel panel = new JPanel(new BorderLayout());
        // The text area is sized to the map: DY rows by DX columns.
        textArea = new JTextArea(termText.toString(), map.getDY(), map.getDX());
        JScrollPane      sPanel = new JScrollPane(textArea);
        sPanel.setPreferredSize(new Dimension (600, 300));

        horSplitPane.setBottomComponent(null);
        horSplitPane.setBottomComponent(sPanel);
        // The split pane is laid out again so the new bottom component is sized and shown.
        horSplitPane.invalidate();
        horSplitPane.validate();
    }

    /**
    * This removes the current bottom component of the horizontal split pane, and replaces it
    * with a table representing the extracted data from a specific variable mapping, for display
    * purposes.
    *
    * @param map the map to be applied to such a table display component.
    */
    public void applyTableMap(HPVariableInfo map)
    {
        Vector     subVars = map.getAllSubVariables();
        Vector     columnNames = new Vector();
        Vector     rowData = new Vector();

        for (int i=0; i < subVars.size(); i++)
            columnNames.addElement(((HPVariableInfo)subVars.elementAt(i)).getName());

        String  termText = new String();

        for (int i=0; i < map.getDY(); i++)
        {
            try {
                // If this read fails, termText keeps the previous row's text, so that row repeats
                // it. On the first row, termText is the empty string.
                termText = terminal.getString(map.getY()+i, map.getX(), map.getDX()+1);
            } catch (ECLErr e)
            {
                StudioRAS.exception (this, "applyTableMap", e);
            }

            Vector colData = new Vector(); 
            for (int j=0; j< subVars.size(); j++)
            {
                int   x = ((HPVariableInfo)subVars.elementAt(j)).getX();
                // The sub-variable X is used as an index into the row text, which begins at column
                // map.getX(). For example, x=2 and DX=4 take characters 2 to 5. x+DX must not
                // exceed the row length.
                String cellText = termText.substring(x, x+((HPVariableInfo)subVars.elementAt(j)).getDX());
                colData.addElement(cellText);
            }
            rowData.addElement(colData);
        }

        table = new HostAccessUITable(rowData, columnNames);
        // A monospaced font with no column auto-resize keeps cell text aligned as it appears on
        // the host screen.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setFont(new Font("Courier", Font.PLAIN, 12) );
        JScrollPane sPanel = new JScrollPane(table);
        sPanel.setPreferredSize(new Dimension (600, 300));

        horSplitPane.setBottomComponent(null); 
        horSplitPane.setBottomComponent(sPanel);  
        horSplitPane.invalidate();
        horSplitPane.validate();
    }


	 /**
	  * This method sets the HostAccessUIFrame to show the terminal instead of an apply map window.
	 */
	 public void showTerminal()
	 {
		 if (!(horSplitPane.getBottomComponent() instanceof Terminal))
		 {
			 //this method is called by the "view in terminal" radio button,
			 //should only do something if we are currently showing an applied map
			 horSplitPane.setBottomComponent( null );

			 //if we call invalidate and validate on horSplitPane, the terminal
			 //comes back to the top left corner.  However, if we make the terminal
			 //tiny and then bring it back, doLayout() causes the terminal
			 //to be in the correct spot.
			 Dimension size = ((Component)terminal.getTerm()).getSize();
			 ((Component)terminal.getTerm()).setSize( new Dimension( 10, 10 ) );
			 ((Container)terminal.getTerm()).doLayout();
			 ((Component)terminal.getTerm()).setSize( size );

			 horSplitPane.setBottomComponent(terminalPane);
			 ((Container)terminal.getTerm()).doLayout();
			 ((Component)terminal.getTerm()).repaint();
		 }
	 }


	/**
	 * Method updateButtons.
	 * Updates the toolbar buttons after a macro is started/stopped
	 */
	public void updateButtons()
	{
		toolBar.updateButtons();
	}

	/**
	 * Method updateMenu.
	 * updates the menu bar after the tree selection changes
	 */
	public void updateMenu()
	{
		menuBar.updateMenu();
	}

/**
	 * Method getPasswordForUserID.
	 * @param userid
	 * @return String the password for the userID passed in, or null if the user is not found
	 */
	private String getPasswordForUserID(String userid)
	{

		// The users node is expected as child index 1 of the pool node; the cast fails otherwise.
		UsersNode tempUN = (UsersNode)macroTree.getPoolNode().getChildAt(1);
		UsersProperties tempUP = ((UsersNodeData)tempUN.getUserObject()).getProps();
		Enumeration enumUsers = tempUP.getEnumUserProp();
		UserProperties currUser;

		while (enumUsers.hasMoreElements())
		{
			currUser = (UserProperties)enumUsers.nextElement();
			// The first user with this ID wins. A null or unknown ID gives null.
			if(currUser.getUserID().equals(userid))
			{
				return currUser.getPassword();
			}
		}

		return null;
	}

	/**
	 * Method getPoolUserid.
	 * @return String the user ID taken from the pool
	 */
	public String getPoolUserid()
	{
		return userIDFromPool;
	}

	/**
	 * Method backToConnect.
	 * @return boolean true if backing up in the wizard reaches a connect panel, unless the
	 * current record node is an extract and the terminal still shows its screen
	 */
	public boolean backToConnect()
	{
		DefaultMutableTreeNode tempNode = null;
		if (wiz.isConnectInPrevPanels())
		{
			if (treeManager.getCurrentRecordNode() != null)
			{
				ECLScreenDesc screenDesc = ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc();
				if ((treeManager.getCurrentRecordNode().getUserObject() instanceof ExtractMacroNodeData)
					&& terminal.matches(screenDesc))
				{
					return false;
				}
			}
			// True whenever a connect panel lies behind, except for the extract case above.
			return true;
		}
		return false;
	}

	/**
	 * Method backToBeginRecord.
	 * Clears the recorded login nodes and returns the wizard to the begin record panel.
	 */
	public void backToBeginRecord()
	{
		toolBar.doClick(3);
		treeManager.removeAllChildren(macroTree.getLoginNode());
		macroTree.setSelectedNode(macroTree.getLoginNode());
		((RecordMacroWizard)wiz.getRecordWizard()).removeUntilBeginRecordPanel();
	}

	/**
	 * Method backToPrevPanel.
	 * This method will back up one panel in the wizard and undo the recording
	 * state that belongs to the panel now shown.
	 */
	public void backToPrevPanel()
	{
		// The previous panel becomes current first, because the checks below act on the panel now
		// shown.
		wiz.getRecordWizard().setCurrentPanel(wiz.getRecordWizard().removePrevPanel());

		JWizardPanel panel = wiz.getRecordWizard().getCurrentPanel();
		if(panel instanceof PreRecordPanel){
		    // Returning to the pre-record panel drops everything recorded under the login node and
		    // reselects it.
		    macroManager.stop();
		    treeManager.removeAllChildren(macroTree.getLoginNode());

		    macroTree.setSelectedNode(macroTree.getLoginNode());
	    	}
		else if(panel instanceof FinishPanel)
		{
			macroManager.stop();
		}
		else if (panel instanceof StopLoopScreenPanel)
		{
			// Remove current screennode and subnodes
			treeManager.removeNode(treeManager.getCurrentRecordScreen());
			macroManager.stop();
			// Backing up to the stop-loop panel means the loop is still being recorded, so the
			// flag is set again.
			recordingLoop = true;
		}

	}

	//the following methods are implemented as a part of the window Listener Interface, although
	//only the window closing method is currently in use.
	public void windowActivated(WindowEvent evt) { }

	/**
	 * Method clearUseridFromPool.
	 */
	public void clearUseridFromPool()
	{
		userIDFromPool = (String)null;
	}
	protected void  processWindowEvent(WindowEvent e)
	{
		Object[] params = { e };
		StudioRAS.entryPoint(this, "processWindowEvent", params);

		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			try {
				// A result of 1 cancels the close. A result of 0 exits or disposes. Any other
				// result still removes the terminal and stops the macro manager, but leaves the
				// frame open.
				int rv = saveIfNeeded(true, "save", true);
				//cancel the exit
				if (rv == 1) return;
				this.removeTerminal();
				macroManager.stopanddisposeterminal();
				if (rv == 0) {
				if (exitOnClose)
					System.exit(0);
				else
					this.dispose();
				}

			} catch(Exception ex)
			{
				StudioRAS.exception(this, "windowClosing", ex);
			}
		}
		else {
			// Only non-closing events reach the superclass, so registered WindowListeners and the
			// JFrame default close operation never see this frame's WINDOW_CLOSING event.
			super.processWindowEvent(e);
		}
	}

	/**
	 * This is not reached for this frame's own closing events, because processWindowEvent handles
	 * WINDOW_CLOSING without passing it on.
	 */
	public void windowClosing(WindowEvent evt) {
        this.removeTerminal();
        macroManager.stopanddisposeterminal();
    }
	public void windowClosed(WindowEvent evt) { }
	public void windowDeactivated(WindowEvent evt) { }
	public void windowDeiconified(WindowEvent evt) { }
	public void windowIconified(WindowEvent evt) { }
	public void windowOpened(WindowEvent evt) { }

    public void setExitOnClose(boolean value)
    {
        exitOnClose = value;
    }

    public boolean exitOnClose()
    {
        return exitOnClose;
    }


	/**
* removeExtract
*/
	public void removeExtract(String name)
	{
		//if removing last extract, remove variable
		if((macroTree.getNumExtracts(name)<=1)){
		 	//render the extract obsolete
			for (int i=0; i < extracts.size(); i++)
			{
				if ((((ExtractData)extracts.elementAt(i)).getExtractName()).equals(name)) {

					extracts.removeElementAt(i);
					// Only the first matching entry is removed, both here and in the variables
					// loop.
					break; // only delete first one
				}
			}
			for (int i=0; i < document.getVariables().size(); i++)
			{
				HPVariableInfo   tmpVar;
				tmpVar = (HPVariableInfo)document.getVariables().elementAt(i);

                    if (tmpVar.getExtractName().equals(name))
					{

						// The loop breaks right after the removal, so shifted indexes are never
						// visited. If no variable matches, stringKeeper is not updated.
						document.getVariables().removeElementAt(i);

										//let the stringKeeper know about the changed variables
						 stringKeeper.setHPVars(document.getVariables());

					 	break;
				 	}
			 }
		 }
	}

    /**
     * @return true while a loop is being recorded
     */
    public boolean isRecordingLoop()
    {
        return recordingLoop;
    }

    // record type from the depth of the selected node: 1 at depth 2, 2 or 3 at depth 3 and 4, else 0
    int determineRecordType()
    {
        // The root counts as depth 1, so a child of the root is depth 2. For example, for root, A,
        // B, selecting B gives depth 3. A null selectedNode gives depth 0 and type 0.
        DefaultMutableTreeNode   parent = selectedNode;
        int  depth = 0;
        while (parent != null)
        {
            parent = (DefaultMutableTreeNode)parent.getParent();
            depth++;
        }

        if (depth == 2)
            return 1;
        else if (depth == 3)
        {
            // A screen node gives type 2 only when it matches the terminal screen and has a
            // following sibling. The last screen, or one not shown, gives 3.
            if(treeManager.nodeMatchesTerminalScreen(selectedNode) && (selectedNode.getNextSibling() != null))
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }
        else if (depth ==4)
        {
            // At depth 4 the node sits under a screen node, so the parent screen is the one
            // compared with the terminal.
            if(treeManager.nodeMatchesTerminalScreen((DefaultMutableTreeNode)selectedNode.getParent()))
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }
        else
            return 0;
    }

    /**
     * @return the current record mode
     */
    public int getRecordMode() {
        return recordType;
    }

    /**
     * @param type the new record mode
     */
    public void setRecordMode(int type) {
        recordType = type;
    }

}
