package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.CreateIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DataTablePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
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
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StartLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Main studio frame. It listens to wizard, tree, terminal, macro and window events and swaps the
 * wizard, terminal, table and text views in its two split panes as the user moves through the
 * wizard.
 */
public class HostAccessUIFrame 
extends JFrame 
implements 	ActionListener, TreeSelectionListener, ScreenListener,
			WizardListener, CommListener, IOXMLReaderWriterListener, ComponentListener, 
			MacroRuntimeListener, ScreenRecognitionListener, ChangeListener, ItemListener,
			WindowListener, FocusListener 
{
       
    protected JSplitPane horSplitPane;
    protected JSplitPane vertSplitPane;

    protected PoolPropPanel poolPanel;
    protected HostAccessUIWizard wiz;
	protected TreeManager treeManager; 
    protected HostAccessUITree macroTree;
    protected SessionTree sessionTree;
    public HostAccessUITerminal terminal;
    protected HostAccessUIIconBar toolBar;    
    protected ExtractData data;
    protected String [] selectData;
    protected HostAccessUITerminal tabbedPane;    
    protected JPanel terminalPane = new JPanel(new GridBagLayout());    
    protected HostAccessUITable table;
    protected JTextArea textArea;    
    private Insets selected;    
    private Vector extracts;
    private HPVariableInfo currentExtract;    
    public HostAccessDocument document;    
    public HostAccessUIMenuBar menuBar;
    private Component wizRightComponent;
    protected HostAccessMacroManager macroManager;
	/**
	 * Element 0 is the record screen that was current when the first loop macro node was marked;
	 * removeLoopNodes treats it as the anchor and never deletes it.
	 */
	private Vector loopNodes = new Vector();
	private Vector loopMacroNodes = new Vector();
    /**
     * Refreshed through setHPVars after every change to document.getVariables(), so its view of
     * the variables stays the same as the document's.
     */
    public StringKeeper stringKeeper;
    public boolean recordingLoop = false;

    
    /* remove all the nodes in the Macro tree that were recorded for or
     * to go in the loop. Also remove Extracts that were associated with the nodes removed.
     */
    public void removeLoopNodes()
    {
    	// An empty vector skips the loop and only clears both vectors.
    	int numElements = loopNodes.size();
    	// Walks backwards so the most recently recorded nodes are removed first. It stops at index
    	// 1, which keeps the anchor in element 0.
    	for (int i=numElements-1; i>=1; --i)
    	{
    		DefaultMutableTreeNode nodeToDelete = (DefaultMutableTreeNode) loopNodes.elementAt(i);
    		// markMacroNodes adds the current record screen again on every call, so later entries
    		// can be the anchor itself. Those entries are skipped as well.
    		if (nodeToDelete != (DefaultMutableTreeNode)loopNodes.elementAt(0))
    		{
	    		// An exception on one node is caught here, so the remaining nodes are still
	    		// processed and the vectors are still cleared.
	    		try
	    		{
	    			//If the node is any of the following treat as special case.. be sure to delete
	    			//any extract's that may be associated with them
	    			if (nodeToDelete.getUserObject() instanceof ExtractMacroNodeData)
	    			{
	    				ExtractMacroNodeData mnd = (ExtractMacroNodeData)nodeToDelete.getUserObject();
	    				// Parameter 0 of an extract node is the extract name. The extract must be
	    				// dropped together with its tree node.
	    				this.removeExtract((String)mnd.getParameters()[0]);
	    			}
	    			else if ( nodeToDelete.getUserObject() instanceof RecScreenMacroNodeData
	    					|| nodeToDelete.getUserObject() instanceof UnRecScreenMacroNodeData )
	    			{
	    				// Only the screen's direct children are checked for extract nodes, not
	    				// deeper descendants.
	    				Enumeration children = nodeToDelete.children();
	    				while (children.hasMoreElements())
	    				{
	    					DefaultMutableTreeNode nextChild = (DefaultMutableTreeNode) children.nextElement();
		    				if (nextChild.getUserObject() instanceof ExtractMacroNodeData)
		    				{
		    					ExtractMacroNodeData mnd = (ExtractMacroNodeData)nextChild.getUserObject();
		    					this.removeExtract((String)mnd.getParameters()[0]);
		    				}
	    				}
	    			}	    				    				
	    			treeManager.removeNode(nodeToDelete);
	    		}
	    		catch (Exception e)
	    		{
	    		}
    		}
    	}
    	// need to clear out the vectors of markers.
    	loopNodes.removeAllElements();
    	loopMacroNodes.removeAllElements();
 
    }
        
    /* Keep track of all the other nodes of the tree that end up
     * getting recorded to the "loop".  These will be marked in the
     * tracking node vector so we can remove them when the loop gets
     * removed or cancelled.
     */
    public void markLoopNodes(DefaultMutableTreeNode node)
    {
    	loopNodes.addElement(node);
    }
    
    /**
     * Records one macro node added while a loop is being recorded. Each call adds the record node
     * and the record screen to loopNodes, so one screen can appear several times.
     */
    public void markMacroNodes(MacroNodeData node)
    {
    	loopMacroNodes.addElement(node);
        // The first call stores the screen that was current before the loop began, which becomes
        // the anchor in element 0.
        if (loopNodes.size() == 0)
        	markLoopNodes(treeManager.getCurrentRecordScreen());
    	markLoopNodes(treeManager.getCurrentRecordNode());
    	markLoopNodes(treeManager.getCurrentRecordScreen());
    }
    
    /* clears out the vector of Loop Nodes */
    public void trackLoopNodes()
    {
    	// Forgets the tracked nodes without removing them from the tree, unlike removeLoopNodes.
    	loopNodes.removeAllElements();
    	loopMacroNodes.removeAllElements();
    }
    
    
	/**
	 * The source is the panel on which Back was pressed. getPrevPanel() is the panel being
	 * returned to. The branches below undo whatever the forward step from that previous panel
	 * created.
	 */
	public void wizBackPressed(WizardEvent e) 
	{
        //==== Ras ====
		Object[] o = { e.getSource(), e };
        StudioRAS.entryPoint(this, "wizBackPressed", o);
        //==============        
    	
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	
    	JWizardPanel thisTestPanel = (JWizardPanel)e.getSource();
        
        e.getPrevPanel();
        
        // Going back while a loop is being recorded, or from the start-loop panel, cancels the
        // loop. The data-definition panels are excluded, so Back within an extract stays inside
        // the loop. The prevPanel branches below still run afterwards.
        if (((recordingLoop || thisTestPanel instanceof StartLoopPanel)
            && !(thisTestPanel instanceof SelectDataPanel) && !(thisTestPanel instanceof ExtractDataFormatPanel) 
            && !(thisTestPanel instanceof ExtractSimpleDataPanel) && !(thisTestPanel instanceof ExtractDataPanel) 
            && !(thisTestPanel instanceof GatherColumnNamesPanel) && !(thisTestPanel instanceof DataTablePanel)
            && !(thisTestPanel instanceof DefScreenPanel) && !(thisTestPanel instanceof AddTextAreasPanel)) )
        {
            menuBar.enableStopLoop(false);
            toolBar.enableStopLoop(false);
            wiz.setCurrentPanel(wiz.getLoopCancelPanel());
            macroManager.stop();
            removeLoopNodes();
        }
    	
    	//Event from the end-of-gather panel: undo the last extract and show its data again
    	if ( e.getSource() instanceof EndGatherDataPanel )              
		{
    		// Undoes the last finished extract. Both extracts and document.getVariables() must be
    		// non-empty here, because the last element of each is taken and removed.
    		if( e.getPrevPanel() instanceof ExtractSimpleDataPanel )
    		{
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);
    		    
    		    currentExtract = (HPVariableInfo)document.getVariables().lastElement();
    		    
                document.getVariables().removeElementAt(document.getVariables().size()-1);
                stringKeeper.setHPVars(document.getVariables());    	    		    

                // The Insets hold an inclusive screen rectangle. For example, Y=5, X=10, DY=3,
                // DX=20 gives top 5, left 10, bottom 7 and right 29.
                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1);                    
                
                // With that example, the text area has bottom-top+1 = 3 rows and right-left = 19
                // columns.
                textArea = new JTextArea(data.toString(), selected.bottom-selected.top+1, 
    	                              selected.right-selected.left);
                textArea.setSize(tabbedPane.getSize());                
    	        textArea.setLineWrap(false);
                textArea.setFont(new Font("Courier", Font.PLAIN, 12));
                JScrollPane sPanel = new JScrollPane(textArea);
                sPanel.setPreferredSize(new Dimension(600,300));
                // The old bottom view is cleared before the new one is set. invalidate and
                // validate then lay the pane out again at once.
                horSplitPane.setBottomComponent(null); 
                horSplitPane.setBottomComponent(sPanel);
                horSplitPane.invalidate();
                horSplitPane.validate();
                
                terminal.setVisible(true);
                
                // Removes the tree node that was recorded for the extract being undone, then
                // refills the panel with the restored extract's values.
                treeManager.removeNode(treeManager.getCurrentRecordNode());
                wiz.getCurrentPanel().initPanel(currentExtract);    		                
    		}
    		else if( e.getPrevPanel() instanceof DataTablePanel )
    		{
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);
    		    
    		    currentExtract = (HPVariableInfo)document.getVariables().lastElement();
    		    // Column sub-variables are cleared before the table extract is dropped from the
    		    // document.
    		    currentExtract.removeAllSubVariables();
                document.getVariables().removeElementAt(document.getVariables().size()-1);
                stringKeeper.setHPVars(document.getVariables());    		    
    		   		                
                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1); 
                
                table = new HostAccessUITable(data);
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);                
                table.setFont(new Font("Courier", Font.PLAIN, 12));  
                // This focus listener is removed again when Back is pressed on DataTablePanel.
                table.addFocusListener(this);
                // This column listener is removed again when going back to GatherColumnNamesPanel.
                // The table must still be set at that point.
                table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
                wiz.setEditTable(table);
                
                JScrollPane sPanel = new JScrollPane(table);
                sPanel.setPreferredSize(new Dimension(600,200));
                
                // add the scroll panel to the horSplitPane
                horSplitPane.setBottomComponent(null);
                horSplitPane.setBottomComponent(sPanel);
                horSplitPane.invalidate();
                horSplitPane.validate();
    		}
    		else if( e.getPrevPanel() instanceof SelectDataPanel )
    		{
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);

    		    // Unlike the other branches, the variable stays in the document and is only looked
    		    // up by name. If no name matches, currentExtract keeps its earlier value.
    		    for (int i=0;i<document.getVariables().size();i++)
    		    {
    		        HPVariableInfo tempExtract = (HPVariableInfo)document.getVariables().elementAt(i);
    		        if (tempExtract.getName().equals(data.getExtractName()))
    		        {
    		            currentExtract = tempExtract;
    		            break;
    		        }
    		    }
                stringKeeper.setHPVars(document.getVariables());    	    		    
    		    
                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1);

                treeManager.removeNode(treeManager.getCurrentRecordNode());
                wiz.getCurrentPanel().initPanel(currentExtract);
                if (currentExtract.isTable())
                {
                    table = new HostAccessUITable(data);
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    table.setFont(new Font("Courier", Font.PLAIN, 12));
                                                            
                    JScrollPane sPanel = new JScrollPane(table);
                    sPanel.setPreferredSize(new Dimension(600,200));

                    // add the scroll panel to the horSplitPane
                    horSplitPane.setBottomComponent(null);
                    horSplitPane.setBottomComponent(sPanel);
                    horSplitPane.invalidate();
                    horSplitPane.validate();
                }
                else
                {
                    textArea = new JTextArea(data.toString(), 
                                             selected.bottom-selected.top+1, 
                                             selected.right-selected.left);
                    textArea.setSize(tabbedPane.getSize());
                    textArea.setLineWrap(false);
                    textArea.setFont(new Font("Courier", Font.PLAIN, 12));
                    JScrollPane sPanel = new JScrollPane(textArea);                           
                    sPanel.setPreferredSize(new Dimension(600,300));
                    // add the scroll panel to the horSplitPane
                    horSplitPane.setBottomComponent(null);
                    horSplitPane.setBottomComponent(sPanel);
                    horSplitPane.invalidate();
                    horSplitPane.validate();
                }
    		}		
		}    	
		else if ( e.getPrevPanel() instanceof CreateIOPanel )        
        {		   
			macroTree.setSelectedNode(macroTree.getRootNode());
        }		
		else if( e.getPrevPanel() instanceof HostConfigPanel )          
		{	
			// Going back to host configuration from the gather step discards everything captured
			// under the data-capture node.
			if ( e.getSource() instanceof GatherDataPanel )			
				treeManager.removeAllChildren(macroTree.getDataCaptureNode());
			
			menuBar.enableTermItems(false);
			HostConfigPanel hcp = (HostConfigPanel)e.getPrevPanel();

			
			    // put the wizard back as the right component of the vertical split pane
			    wizRightComponent = wiz;
    			Component rightSide = vertSplitPane.getRightComponent();
    			vertSplitPane.remove(rightSide);
    			vertSplitPane.setRightComponent(wizRightComponent);
    			
    			// The pool node is read before removePoolNode, because it is still needed below
    			// for the session tree and the connection properties.
    			PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
    			macroTree.removePoolNode();
    			macroTree.setSelectedNode(macroTree.getHostNode());
    			macroManager.setState(7);
    			
    			// Only a pool created in this wizard run is removed from the session tree. An
    			// existing pool is left in place.
    			if (!hcp.isExistingPool())
    			    sessionTree.removeNode(tempPN);
    		    
    			// Connection properties are discarded only when the connection was not shared with
    			// an existing one.
    			if (!hcp.isSharingExistingConn())
    			{
        			// remove the connection properties that were in process from the poolPanel
        			ConnectionProperties tempCP = ((ConnectionNodeData)tempPN.getConnectionNode().getUserObject()).getProps();
        			poolPanel.removeConnProps(tempCP);    			    
        			hcp.reinitConnProps();
    			}    			    			
		}		
		else if ( e.getPrevPanel() instanceof PreRecordPanel )                     
		{			
			macroManager.stop();
			// Returning to pre-record stops playback and discards the recorded login screens.
			treeManager.removeAllChildren(macroTree.getLoginNode());
            macroTree.setSelectedNode(macroTree.getLoginNode());
		}		
		else if ( e.getPrevPanel() instanceof RecordLoginPanel ) 
		{			
		    treeManager.removeAllChildren(macroTree.getDataCaptureNode());
		    treeManager.setCurrentRecordNode(null);
		    // choose the last child of the login node as
            // the current screen when we finish recording.
            if (macroTree.getLoginNode().getChildCount() > 0) {
              treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild());
              macroTree.setSelectedNode((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild());
            }
            else {
              macroTree.setSelectedNode(macroTree.getLoginNode());
            }
		}		
		else if( e.getPrevPanel() instanceof GatherDataPanel )          			
			showTerminal();           
		else if( e.getPrevPanel() instanceof SelectDataPanel ) 
		{    	           
			if ( e.getSource() instanceof ExtractDataFormatPanel )              
			{
				// Clears the pending selection, both in the terminal marking and in the fields.
				selectData = null;
				terminal.unMark();
				selected = null;
				data = null;
			}			
		}		
		else if( e.getPrevPanel() instanceof ExtractDataFormatPanel )            
		{	
			wiz.getCurrentPanel().initPanel(currentExtract);			    
			if ( e.getSource() instanceof ExtractSimpleDataPanel )                
				showTerminal();			
		}		
		else if( e.getPrevPanel() instanceof ExtractSimpleDataPanel ) 
		{
			treeManager.removeNode(treeManager.getCurrentRecordNode());
			
			// put the terminal pane back as the bottom component of the horizontal split pane
			horSplitPane.setBottomComponent(null);
			horSplitPane.setBottomComponent(terminalPane);
			
			// Remove the Extract information from the variable of the Document
			for (int i=0;i<document.getVariables().size();i++)
			{
				HPVariableInfo tmpVar = (HPVariableInfo)document.getVariables().elementAt(i);
				// Needs data to be non-null. Only the first variable with a matching extract name
				// is removed.
				if (tmpVar.getExtractName().equals(data.getExtractName()))
				{
					document.getVariables().removeElementAt(i);
		            stringKeeper.setHPVars(document.getVariables());    		    					
					break;
				}
			}					
		}		
		else if( e.getPrevPanel() instanceof ExtractDataPanel )
		{
			wiz.getCurrentPanel().initPanel(currentExtract);
		}		
		else if( e.getPrevPanel() instanceof GatherColumnNamesPanel )           
		{	
			showTerminal();  			
			treeManager.removeNode(treeManager.getCurrentRecordNode());                			
			// Detaches the listener added when the edit table was built, before the wizard drops
			// its table.
			table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
			wiz.setEditTable(null);
			wiz.setEditExtractData(data);
		}		
		else if( e.getPrevPanel() instanceof EndGatherDataPanel )
		{
			if ( e.getSource() instanceof GatherDataPanel )                
			{
				// This local shadows the field data, so the field keeps its value. The panel is
				// initialised with TRUE.
				Boolean data = new Boolean(true);
				wiz.getCurrentPanel().initPanel(data);
			}
		}		
		else if( e.getPrevPanel() instanceof FinishRecordPanel )            
		{			
			// The last data-capture screen becomes the current record screen. With no children,
			// the record screen is left unchanged.
			if (macroTree.getDataCaptureNode().getChildCount() != 0)
			    treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)macroTree.getDataCaptureNode().getLastChild());
			treeManager.setCurrentRecordNode(null);
			// check to see if there's a last child on the data
	        // capture node and act accordingly.
			if (macroTree.getDataCaptureNode().getChildCount() != 0)
			    macroTree.setSelectedNode((DefaultMutableTreeNode)macroTree.getDataCaptureNode().getLastChild());
			else
			    macroTree.setSelectedNode(macroTree.getDataCaptureNode());

		}		
		else if ( e.getPrevPanel() instanceof LoopCancelPanel )		
		{			
			//Do Nothing
		}		
		else if ( e.getPrevPanel() instanceof FinishPanel )		
		{			
			macroManager.stop();			
		}		
		else if ( e.getSource() instanceof DataTablePanel )
		{
		    table.removeFocusListener(this);
		}
		
		// The tool bar and menu are updated after every Back, because the recording state may have
		// changed.
		toolBar.updateButtons();
		menuBar.updateMenu();

        // Pairs with the wait cursor set at entry.
        setCursor(Cursor.getDefaultCursor());
        
        //==== Ras ====
        StudioRAS.exitPoint(this, "wizBackPressed", 1);
        //==============
	}
}
