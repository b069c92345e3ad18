package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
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
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLogoutPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SaveIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreenReco;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.common.HPCoordinates;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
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
import javax.swing.tree.TreePath;

import org.xml.sax.SAXException;

/**
 * Main studio window. It reacts to wizard, terminal, tree, macro runtime and window events, and
 * keeps the state of a recording in progress in its fields.
 */
public class HostAccessUIFrame
	extends JFrame 
	implements 	ActionListener, 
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
	/**
	 * Pool name used when the host configuration does not use pooling.
	 */
	private static String NEW_BEAN_SESSION 					= "Untitled";

	protected JSplitPane						horSplitPane;
	protected PoolPropPanel						poolPanel;
	protected DefaultMutableTreeNode			selectedNode;
	protected SessionTreeData					selectedNodeData;
	protected HostAccessUIWizard 				wiz;
	protected TreeManager						treeManager;
	protected HostAccessUITree					macroTree;
	protected SessionTree 						sessionTree;
	public  HostAccessUITerminal				terminal;
	protected HostAccessUIIconBar				toolBar;
	protected ExtractData						data;
	protected String[]							selectData;
	protected HostAccessUITerminal				tabbedPane;
	protected JPanel							terminalPane = new JPanel(new GridBagLayout());
	protected HostAccessUITable					table;
	protected JTextArea							textArea;
	private Insets								selected;
	private int									cursorPos;
	private boolean 							endLogin = false;
	private Vector								extracts;
	private HPVariableInfo						currentExtract;
	private String[]							columnNames;
	public HostAccessDocument					document;
	public HostAccessUIMenuBar					menuBar;
	private SessionPoolingManager				poolManager;	
	protected HostAccessMacroManager			macroManager;
	private DefaultMutableTreeNode				endLoopScreen;
	private boolean								existingPool = false;	
	/**
	 * Nodes recorded while a loop is being recorded, used when extracts are copied to the last
	 * loop screen.
	 */
	private Vector								loopNodes = new Vector();
	public StringKeeper							stringKeeper;
	private boolean								errorSQLLoaded = false;	
	private boolean								errorInvalidDocument = false;
	boolean	addingAlternatePath	=	false;
	private boolean								lastLoopScreenReco = false;
    /**	Loop selections	*/
    private boolean								loopSelectNodeMarked=false;

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());
	
	public boolean								recordingLoop=false;
	public boolean								finalLoopDefine=false;
	
	
	
	   /**
	    * Handles Next in the wizard by dispatching on the class of the panel that sent the event.
	    * The wait cursor set here is restored at the end, and each early return restores it
	    * itself.
	    */
	   public void wizNextPressed(WizardEvent e){
			final Object oParms[] = {e.getSource(),e};
			final String sMethod = "wizNextPressed";
			StudioRAS.entryPoint(this,sMethod,oParms);

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			toolBar.updateButtons();
			menuBar.updateMenu();

			// Pending terminal commands are flushed before any panel's step runs.
			terminal.flushCommandBuffer();


			if (e.getSource() instanceof PreRecordPanel){
				// Defining the login is forced when nothing has been recorded yet or when the last
				// login screen is still unrecognized.
				if (macroTree.getLoginNode().getChildCount() == 0 || ((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild()).getUserObject() instanceof UnRecScreenMacroNodeData){
					wiz.setMustDefine(true);
					treeManager.setSelectionPath(macroTree.getLoginNode());
				}
				if (macroTree.getLoginNode().getChildCount() != 0){
					macroTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild()).getPath()));
					// The current record screen is set only if none is set and the last login
					// child is already recognized.
					if (getTreeManager().getCurrentRecordScreen() == null && (((DefaultMutableTreeNode)getTree().getSelectionPath().getLastPathComponent())).getUserObject() instanceof RecScreenMacroNodeData)
						getTreeManager().setCurrentRecordScreen((DefaultMutableTreeNode)getTree().getSelectionPath().getLastPathComponent());
				}
				toolBar.doClick(0);
			}
			else if (e.getSource() instanceof CreateIOPanel){
				macroTree.setSelectedNode(macroTree.getHostNode());
				String fileName = ((CreateIOPanel)e.getSource()).getOpenFile();
				String fileDir = ((CreateIOPanel)e.getSource()).getOpenDir();
				if (fileName != null){
					try {
						document = new HostAccessDocument();
						document.open(fileDir,fileName, (IOXMLReaderWriterListener)this);
					}
					catch(SAXException e0) {
						// An invalid document is only flagged, not logged. The dialog below
						// reports it.
						errorInvalidDocument = true;
					}
					catch (FileNotFoundException fnfe){
						errorInvalidDocument = true;
						StudioRAS.exception(this, "wizNextPressed(CreateIOPanel)", fnfe);
					}
					catch (Exception except){
						StudioRAS.exception(this, sMethod, except);
					}
					// errorSQLLoaded is never set in this method; it is read after open returns
					// and cleared again on every failure path, so the next open starts clean.
					if (errorSQLLoaded == false && errorInvalidDocument == false){
						((RecordMacroWizard)wiz.getRecordWizard()).setExistingFile(true);
						// initTabbedPane creates horSplitPane, so it must run before the split
						// pane is used.
						if(horSplitPane == null){
							initTabbedPane();
						}
						horSplitPane.setTopComponent(wiz);
						removeTerminal();
						removeKeypad();
						addTerminalPane(getTerminalContainer());
						horSplitPane.setBottomComponent(terminalPane);
						treeManager.initScreenList(terminal);
					}
					else{
						if (errorSQLLoaded==true){
							String message = new String(myResources.getString("Error_Open_DBAccess_File"));
							String title = new String(myResources.getString("ERROR"));
							Dialogs.showOkDialog(this, message, title);
							removeTerminal();
							macroManager.stopanddisposeterminal();
							wiz.setCurrentPanel(wiz.getCreateIOPanel());
							setCursor(Cursor.getDefaultCursor());
							errorInvalidDocument = false;
							errorSQLLoaded = false;
							return;
						}
						else if(errorInvalidDocument){
							String message = new String(myResources.getString("CanNotOpenFile") + " " + fileName);
							String title = new String(myResources.getString("ERROR"));
							Dialogs.showOkDialog(this, message, title);
							removeTerminal();
							macroManager.stopanddisposeterminal();
							wiz.setCurrentPanel(wiz.getCreateIOPanel());
							setCursor(Cursor.getDefaultCursor());
							errorInvalidDocument = false;
							errorSQLLoaded = false;
							return;
						}
						removeTerminal();
						macroManager.stopanddisposeterminal();
						resetHostAccess();
						wiz.setCurrentPanel(wiz.getCreateIOPanel());	
						setCursor(Cursor.getDefaultCursor());
						errorSQLLoaded = false;
					}
					// The input list is rebuilt from every variable node in the tree,
					// breadth-first. Resetting first keeps inputs from the previous document from
					// being kept or listed twice.
					macroTree.setSelectedNode(macroTree.getLoginNode());
					stringKeeper.resetInputs();
					DefaultMutableTreeNode node  = (DefaultMutableTreeNode)macroTree.getRootNode();
					Enumeration en = node.breadthFirstEnumeration();
					while (en.hasMoreElements()){
						DefaultMutableTreeNode d = (DefaultMutableTreeNode)en.nextElement();
						Object o = d.getUserObject();
						if (o instanceof VariableMacroNodeData)
							stringKeeper.addInput(((VariableMacroNodeData)o).getText());
					}
				}
			}
			else if(e.getSource() instanceof HostConfigPanel ){
				// exception logged
				try{
					initTabbedPane();
					macroTree.setSelectedNode(macroTree.getHostNode());
					// update the terminal from the host configuration,
					// then find or add the pool nodes in the macro tree and the session tree and select them


					HostConfigPanel hcp = (HostConfigPanel)e.getSource();

					String poolName = null;
					PoolProperties pProps = null;

					terminal.setHostName(hcp.getHostName());
					terminal.setCodePage(hcp.getCodePage());
					terminal.setLUName(hcp.getLUName());
					terminal.setPortNum(hcp.getPortNum());
					terminal.setSSL(hcp.getSecurity());
					terminal.setServerAuth(hcp.getServerAuth());
					terminal.setTermType(hcp.getTermType());
					terminal.setTNEnhanced(hcp.getTNEnhanced());
					terminal.setScreenSize(hcp.getScreenSize());

					// an existing pool was selected,
					// point to it and update the details
 					if (hcp.isExistingPool()){
						poolName = hcp.getPoolName();
						PoolNode pn = hcp.getExistingPool();
						PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
						PoolProperties tempProps = null;
						if (tempPN !=null) {
							tempProps = ((PoolNodeData)macroTree.getPoolNode().getUserObject()).getProps();
							tempProps.setListenForChange(false);
						}

						macroTree.setPoolNode(pn);
						sessionTree.setCurrSelectNode(pn);
						pProps = ((PoolNodeData)pn.getUserObject()).getProps();
						tempProps = pProps;
						tempProps.setListenForChange(true);
						((SessionTreeData)selectedNode.getUserObject()).setText("Session Pool");
						existingPool = true;
						wiz.setInitial(false);
					}
	   				else	{
						existingPool = false;
						
						if (hcp.isPooled() ){
							poolName = hcp.getPoolName();
							pProps = new PoolProperties(poolName, true);
						}
						else{
							// A session without pooling is given this fixed name, which also
							// becomes its file name below.
							poolName = NEW_BEAN_SESSION;
							pProps = new PoolProperties(poolName, false);
						}

						PoolNode pn = sessionTree.insertPoolNode(poolName, pProps);
						ConnectionProperties cp = hcp.getProps();
						// The connection takes the pool name only when it is new; a shared
						// existing connection keeps its own name.
						if (!hcp.isSharingExistingConn()){
							cp.setConnName(poolName);
							sessionTree.setSelectedNode(sessionTree.getRootNode());
							poolManager.setNodeToShow(sessionTree.getCurrSelectNode());
							poolPanel.addConnProps(cp);
						}
						((ConnectionNode)pn.getConnectionNode()).setUserObject(new ConnectionNodeData(cp));
						treeManager.setTreeInFocus(1);
						PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
						PoolProperties tempProps = null;
						if (tempPN !=null) {
							tempProps = ((PoolNodeData)tempPN.getUserObject()).getProps();
							tempProps.setListenForChange(false);
						}
						macroTree.setPoolNode(pn);
						sessionTree.setSelectedNode(pn);
						tempProps = ((PoolNodeData)pn.getUserObject()).getProps();
						tempProps.setListenForChange(true);
						// Assumes the host node already has a child; getFirstChild throws
						// otherwise, and the catch below stops the rest of the branch.
						macroTree.makeVisible(new TreePath(((DefaultMutableTreeNode)macroTree.getHostNode().getFirstChild()).getPath()));
					}

					macroTree.setSelectedNode(macroTree.getLoginNode());		
					removeTerminal();
					removeKeypad();
					addTerminalPane(getTerminalContainer());
					horSplitPane.setBottomComponent(terminalPane);
					getTerminalContainer().invalidate();
					getTerminalContainer().validate();
						
					
					// The file name is the pool name plus ".poolspec", for example
					// "Payroll.poolspec", or "Untitled.poolspec" for a session without pooling.
					document.getSessionInfo().setPoolName(poolName);			
					document.getSessionInfo().setFileName(poolName+".poolspec");
					
				}
 				catch(Exception except){
	 				StudioRAS.exception(this, sMethod, except);
				}
			}
			else  if(e.getSource() instanceof RecordLoginPanel ){
				DefaultMutableTreeNode node = treeManager.getCurrentRecordScreen();
				terminal.setScreenChanged(true);

				// An unrecognized current screen must be recognized before the login can end. The
				// cursor position is saved so later panels can restore it.
				if (node != null && node.getUserObject() instanceof UnRecScreenMacroNodeData){
					cursorPos = terminal.getCursorPos();

					wiz.recognizeScreen();
					horSplitPane.invalidate();
					horSplitPane.validate();
					endLogin = true;
				}
				else {
					cursorPos = terminal.getCursorPos();
					horSplitPane.invalidate();
					horSplitPane.validate();
					String temp = new String(myResources.getString("Do_you_want_to_use_the_definition_of_the_final_screen_of_the_login_macro_for_the_first_screen_of_the_Data_Capture_Macro"));
					String legacyText = new String(myResources.getString("Data_Capture_macro_start"));
					// The final login screen is reused as the first data capture screen: it is
					// copied, the occurrence count on the source description goes up by one, and
					// the new node is named base + "." + count. For example, "Menu.1" with 1
					// occurrence becomes 2 occurrences, and the new node is "Menu.2".
					if (((RecordLoginPanel)e.getSource()).useLastScreen()){
						terminal.flushCommandBuffer();
						Object[] params = ((MacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getParameters();
						treeManager.getHAUITree().setSelectedNode(treeManager.getHAUITree().getDataCaptureNode());
						// In the parameters, index 0 holds the screen name and index 2 holds the
						// HostAccessUIScreen.
						HostAccessUIScreen tmpScreen = (HostAccessUIScreen)params[2];
						HostAccessUIScreen dataScreen = new HostAccessUIScreen(tmpScreen);
						String screenName = ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getText();
						// Only the text after the last dot is dropped, so "A.B.1" becomes "A.B". A
						// name with no dot is kept whole.
						if(screenName.lastIndexOf(".") != -1) {
							screenName = screenName.substring(0, screenName.lastIndexOf("."));
						}
						((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().setOccurrences(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences() + 1);
						RecScreenMacroNodeData data = new RecScreenMacroNodeData(screenName + "." + ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences(), dataScreen);
						data.getScreenDesc().setOccurrences(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences());
						// The timeout is carried over only when the selected node data is a
						// recognized screen.
						if(selectedNodeData instanceof RecScreenMacroNodeData)
							data.setTimeout(((RecScreenMacroNodeData)selectedNodeData).getTimeout());
						macroTree.setSelectedNode(macroTree.getDataCaptureNode());
						params = data.getParameters();
						((HostAccessUIScreen)params[2]).SetName(HostAccessUIScreen.getScreenName((String)params[0]));
						((HostAccessUIScreen)params[2]).setScreenName(HostAccessUIScreen.getScreenName((String)params[0]));
						DefaultMutableTreeNode child = new DataCaptureNode(data);
						treeManager.insertNodeInto(child, selectedNode);
						if (recordingLoop) {
							markLoopNodes(child);
						}
						// The record node is cleared before the record screen is set, so the next
						// recorded actions go under the new screen rather than under an earlier
						// node.
						treeManager.setCurrentRecordNode(null);
						treeManager.setCurrentRecordScreen(child);
						// Registered with type 1 because the new screen sits under the data
						// capture node.
						terminal.addScreenDefinition((ECLScreenDesc)params[2], 1);
					}
					else {
						macroTree.setSelectedNode(macroTree.getDataCaptureNode());
						HostAccessUIScreen screen = new HostAccessUIScreen();
						UnRecScreenMacroNodeData data = new UnRecScreenMacroNodeData(macroTree.getScreenName((DefaultMutableTreeNode)macroTree.getDataCaptureNode()), screen);
						DefaultMutableTreeNode newNode = new DataCaptureMacroNode(data);
						treeManager.insertNodeInto(newNode, (DefaultMutableTreeNode)macroTree.getDataCaptureNode());
						if (recordingLoop) {
							markLoopNodes(newNode);
						}
						treeManager.setCurrentRecordNode(null);
						treeManager.setCurrentRecordScreen(newNode);
						terminal.getScreenReco().screenChanged = new Boolean(false);
					}

				}
				terminal.requestFocus();
				toolBar.updateButtons();
				menuBar.updateMenu();
			}
			
			else  if(e.getSource() instanceof GatherDataPanel){
			String[] temp = new String[document.getVariables().size()];
			for (int i=0; i<document.getVariables().size(); i++)
				temp[i]	=	((HPVariableInfo)document.getVariables().elementAt(i)).getExtractName();
		
				// Only the first GatherDataPanel during a loop recording sets the loop node, to
				// the screen that owns the selection. The flag is not cleared anywhere in this
				// method.
				if (recordingLoop && !loopSelectNodeMarked) {
					loopSelectNodeMarked = true;
					treeManager.setLoopNode(macroTree.getParentScreenNode(selectedNode));
				}
				((SelectDataPanel)wiz.getSelectDataPanel()).setExistingExtracts(document.getVariables());
				stringKeeper.setHPVars(document.getVariables());
			}
			else if(e.getSource() instanceof SelectDataPanel){
				if (((SelectDataPanel)e.getSource()).isExistingExtract()) {
					HPVariableInfo temp = ((SelectDataPanel)e.getSource()).getExistingExtract(); 
					// Insets are (top, left, bottom, right) with inclusive bounds. For x=5, y=3,
					// dx=10, dy=2 this gives top 3, left 5, bottom 4, right 14.
					Insets bounds = new Insets(temp.getY(), temp.getX(), temp.getDY() + temp.getY() - 1, temp.getDX() + temp.getX() - 1);
					MacroNodeData data = new ExtractMacroNodeData(temp.getExtractName(), bounds);	
					treeManager.insertMacroNode(data);
					// Only the first stored extract with the same name is copied; the copy is
					// appended to extracts with that same name, so without the break the loop
					// would reach the copy and keep appending forever.
					for (int i=0; i<extracts.size(); i++) {
						ExtractData origExtract = (ExtractData)extracts.elementAt(i);
						if (origExtract.getExtractName().equals(temp.getExtractName())) {
							String[] newData = null;
							Insets selected = origExtract.getInsets();
							// Each row reads right - left + 2 characters, so left 5 and right 14
							// read 11 characters. A row whose read throws is left null in newData.
							int textLength = selected.right - selected.left + 2;
							int vertLength = selected.bottom - selected.top + 1;
							newData = new String[vertLength];
							for(int j = 0; j < vertLength; j++){
			   					try {
			    					newData[j] = terminal.getString(selected.top + j, selected.left, textLength);
								}
								catch (Exception e1) {
								}
							}
							ExtractData tempData = new ExtractData(newData, selected, terminal, origExtract.getIndices());
							tempData.setExtractName(temp.getExtractName());
							if (origExtract.getColumnNames()!=null)
								tempData.setColumnNames(origExtract.getColumnNames());
							extracts.addElement(tempData);
							break;
						}
					}
					if (recordingLoop) {
						markMacroNodes(data);
					}
					showTerminal();	
				}
				else {
					String [] stringData = selectData;
					this.data = new ExtractData(stringData, selected, terminal);
				}
			}
			else if(e.getSource() instanceof ExtractDataFormatPanel){
				if (((ExtractDataFormatPanel)e.getSource()).isTable()){
					((ExtractDataPanel)wiz.getExtractTablePanel()).clearTextFields();
					String[] temp = new String[document.getVariables().size()];
					for (int i=0; i<document.getVariables().size(); i++)
						temp[i]	=	((HPVariableInfo)document.getVariables().elementAt(i)).getExtractName();
					((ExtractDataPanel)wiz.getExtractTablePanel()).setExistingTables(temp);
					((ExtractDataPanel)wiz.getExtractTablePanel()).setExistingExtracts(document.getVariables());
					stringKeeper.setHPVars(document.getVariables());
				}
				else {
					((ExtractSimpleDataPanel)wiz.getExtractSimplePanel()).setExistingExtracts(document.getVariables());
					stringKeeper.setHPVars(document.getVariables());
					terminal.unMark();
					JPanel textPanel = new JPanel(new BorderLayout());
					// Rows are the selected height and columns are right - left, which is one less
					// than the selected width. For left 5 and right 14 this gives 9 columns.
					textArea = new JTextArea(data.toString(), this.selected.bottom - this.selected.top + 1, this.selected.right - this.selected.left);
					textArea.setSize(tabbedPane.getSize());
					textArea.setLineWrap(false);
					textArea.setFont(new Font("Courier", Font.PLAIN, 12));
					JScrollPane sPanel = new JScrollPane(textArea);
					sPanel.setPreferredSize(new Dimension(600, 300));
					// The old bottom component is removed before the new one is set.
					horSplitPane.setBottomComponent(null);
					horSplitPane.setBottomComponent(sPanel);
					horSplitPane.invalidate();
					horSplitPane.validate();
				}
			}
			else if(e.getSource() instanceof ExtractSimpleDataPanel) {
				// The field this.data is meant here; the local MacroNodeData named data declared
				// two lines below hides the field only from that line onward, so moving this line
				// below it would no longer compile.
				data.setExtractName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				extracts.addElement(data);
				MacroNodeData data = new ExtractMacroNodeData(((ExtractSimpleDataPanel)e.getSource()).getExtractName(), selected);
				treeManager.insertMacroNode(data);
				if (recordingLoop) {
					markMacroNodes(data);
				}
				HPVariableInfo temp = new HPVariableInfo();
				temp.setExtractName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				temp.setName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				temp.setType("simple");
				HPCoordinates coords = new HPCoordinates();
				coords.setX(selected.left);
				coords.setY(selected.top);
				coords.setDX(selected.right - selected.left + 1);
				coords.setDY(selected.bottom - selected.top + 1);
				temp.setCoordinates(coords);
				document.getVariables().addElement(temp);
				stringKeeper.setHPVars(document.getVariables());
				showTerminal();
			}
			else if(e.getSource() instanceof ExtractDataPanel) {
				terminal.unMark();
				data.setExisting(false);
				currentExtract = new HPVariableInfo();
				currentExtract.setType("simple");
				if (((ExtractDataPanel)e.getSource()).isExisting()) {
					// Names a new part of an existing table by counting the variables already
					// appended to it, starting from 1. If table "Orders" already has two appended
					// parts, the new one is "Orders3". The base table, whose appendTo is null, is
					// not counted.
					int appendCount = 1;
					for (int i=0; i<document.getVariables().size(); i++) {
						if ( ((HPVariableInfo)document.getVariables().elementAt(i)).getAppendTo() !=null &&  ((HPVariableInfo)document.getVariables().elementAt(i)).getAppendTo().equals(((ExtractDataPanel)e.getSource()).getTableName()) )
						appendCount++;
					}
					data.setExtractName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setExtractName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setAppendTo(((ExtractDataPanel)e.getSource()).getTableName());
				}		
				else {
					data.setExtractName(((ExtractDataPanel)e.getSource()).getTableName());
					currentExtract.setExtractName(((ExtractDataPanel)e.getSource()).getTableName());
					currentExtract.setName(((ExtractDataPanel)e.getSource()).getTableName());
				}	
				HPCoordinates coords = new HPCoordinates();
				coords.setX(selected.left);
				coords.setY(selected.top);
				// DX and DY are inclusive sizes: left 5, right 14 gives DX 10, and top 3, bottom 4
				// gives DY 2. Line 569 turns these back into the same insets.
				coords.setDX(selected.right - selected.left + 1);
				coords.setDY(selected.bottom - selected.top + 1);
				currentExtract.setCoordinates(coords);
				stringKeeper.setHPVars(document.getVariables());
			}
			else if(e.getSource() instanceof GatherColumnNamesPanel){
				columnNames = selectData;
				terminal.unMark();
				data.setColumnNames(columnNames);
				table = new HostAccessUITable(data);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				table.setFont(new Font("Courier", Font.PLAIN, 12));
				table.addFocusListener(this);
				JScrollPane sPanel = new JScrollPane(table);
				sPanel.setPreferredSize(new Dimension(600, 200));
				horSplitPane.setBottomComponent(null);
				horSplitPane.setBottomComponent(sPanel);
				horSplitPane.invalidate();
				horSplitPane.validate();
				Insets curInsets = new Insets(currentExtract.getY(), currentExtract.getX(), currentExtract.getY() + currentExtract.getDY() - 1, currentExtract.getX() + currentExtract.getDX() - 1);
				MacroNodeData extractData = new ExtractMacroNodeData(currentExtract.getExtractName(), curInsets);
				treeManager.insertMacroNode(extractData);
				if (recordingLoop) {
					markMacroNodes(extractData);
				}
				// The edit table panel must implement TableColumnModelListener, or this cast
				// throws.
				table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
				wiz.setEditTable(table);
				wiz.setEditExtractData(data);
				if(!data.columnNamesValid()) {      
					String message = new String(myResources.getString("ColumnNamesInvalid"));
					String title = new String(myResources.getString("Invalid_column_names"));
					// A result of 0 makes the column names valid and rebuilds the table; any other
					// answer leaves them as they are.
					if(Dialogs.showYesNoDialog(this, message, title) == 0){
						data.makeColumnsValid();
						resetTable(true);
					}
					table.clearSelection();	
				}
			}
			else if(e.getSource() instanceof DataTablePanel){
				// An existing table is not added again. The ExtractDataPanel branch marks the data
				// as not existing before this point.
				if(!data.isExisting()) {
					Vector subVars = data.toHPVariableInfo();
					for (int i=0; i<subVars.size(); i++) {
						((HPVariableInfo)subVars.elementAt(i)).setExtractName(currentExtract.getExtractName());
						currentExtract.addSubVariable((HPVariableInfo)subVars.elementAt(i));
					}
					document.getVariables().addElement(currentExtract);
					extracts.addElement(data);
					stringKeeper.setHPVars(document.getVariables());
				}
				// currentExtract is cleared, so GatherColumnNamesPanel needs a new one from
				// ExtractDataPanel before it runs again.
				currentExtract = null;
				((DataTablePanel)e.getSource()).clearTextFields();
				// Matches the addFocusListener in the GatherColumnNamesPanel branch, so a finished
				// table stops calling back this frame.
				table.removeFocusListener(this);
				showTerminal();	
			}	
			
			else if(e.getSource() instanceof EndGatherDataPanel){
				// finalLoopDefine is set only by the StopLoopScreenPanel branch and is used once
				// here. Extra jump nodes are added from the loop node to the screen holding the
				// current selection, and then the previous selection is restored.
				if (finalLoopDefine) {
					finalLoopDefine = false;
					
					DefaultMutableTreeNode prevSelectedNode = treeManager.getSelectedNode();
					DefaultMutableTreeNode currentScreen = treeManager.getSelectedNode();
					if (currentScreen != null)
						currentScreen = treeManager.getHAUITree().getParentScreenNode(currentScreen);
					treeManager.addAdditionalJumpNodes(treeManager.getLoopNode(), currentScreen);
					treeManager.setSelectionPath(prevSelectedNode);
				}
				wiz.setBackToReco(false);
				try{
					// Restores the cursor position saved by the RecordLoginPanel branch. A failure
					// is only logged.
					terminal.setCursorPos(cursorPos);
				}
				catch (Exception except)		{
					StudioRAS.exception(this, sMethod, except);				
				}
				terminal.requestFocus();
				terminal.setChangedSinceExtract(false);
				horSplitPane.invalidate();
				horSplitPane.validate();
			}
			else if(e.getSource() instanceof FinishRecordPanel){

				if (!recordingLoop) {
					// The macro manager is stopped only for an existing pool or file whose logout
					// section already has recorded screens.
					if ((wiz.isExistingPool() || wiz.isExistingFile()) && treeManager.getHAUITree().getLogoutNode().getChildCount() != 0)
						macroManager.stop();
				}
				if (!recordingLoop) {
					DefaultMutableTreeNode logoutNode = treeManager.getHAUITree().getLogoutNode();
					// The second child of the root is assumed to hold at least one child; the
					// empty for loop walks to its last child. With no children, getFirstChild
					// throws NoSuchElementException.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)macroTree.getRootNode().getChildAt(1);
					for(node = (DefaultMutableTreeNode)node.getFirstChild(); node.getNextSibling() != null; node = node.getNextSibling());
					Object[] params = ((MacroNodeData)node.getUserObject()).getParameters();
					((HostAccessUIScreen)params[2]).setOccurrences(((HostAccessUIScreen)params[2]).getOccurrences() + 1);
					String screenName = (String)params[0];
					if(screenName.lastIndexOf(".") != -1) {
						screenName = screenName.substring(0, screenName.lastIndexOf("."));
					}		
					// A new occurrence of the last screen is named base + "." + count, for example
					// "Logon.2" becomes "Logon.3" after the count goes from 2 to 3.
					MacroNodeData data = new RecScreenMacroNodeData(screenName + "." + ((HostAccessUIScreen)params[2]).getOccurrences(), (HostAccessUIScreen)params[2]);
					treeManager.setCurrentRecordNode(null);
					if (logoutNode.getChildCount() == 0) {
						// Without pooling, the logout node becomes the record target and the
						// terminal checks for a new screen. With pooling, a recognized screen node
						// is inserted directly under the logout node.
						if(!((PoolNodeData)getTree().getPoolNode().getUserObject()).getProps().getPoolingEnabled()){
							treeManager.setCurrentRecordScreen(null);
							treeManager.setSelectionPath(logoutNode);
							treeManager.setCurrentRecordNode(logoutNode);
							terminal.checkForNewScreen();
							if (recordingLoop) {
								markMacroNodes(data);
							}
						}
						else	{
							treeManager.setCurrentRecordScreen(null);
							treeManager.setSelectionPath(logoutNode);
							treeManager.insertMacroNode(data);
							if (recordingLoop) {
								markMacroNodes(data);
							}
						}
					}
					else {
						treeManager.setSelectionPath((DefaultMutableTreeNode)logoutNode.getLastChild());
						treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)logoutNode.getLastChild());
					}
				}
				
				else {
					menuBar.enableStopLoop(false);
					toolBar.enableStopLoop(false);
					// A screen node selected when the loop ends is removed, and the jump node
					// takes its place under the current record screen.
					if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
						treeManager.removeNode(selectedNode);
					}
				
					ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(treeManager.getLoopNode());
					MacroNode loopNode = null;
					// selectedNode must be a LoginNode, LogoutNode or DataCaptureNode here. The
					// jump node is created with the same class so that it belongs to the same
					// section, and loopNode is used below without a null check.
					if (selectedNode instanceof LoginNode)
						loopNode = new LoginNode(data);
					else if (selectedNode instanceof LogoutNode)
						loopNode = new LogoutNode(data);
					else if (selectedNode instanceof DataCaptureNode)
						loopNode = new DataCaptureNode(data);
					// endLoopScreen is kept after this branch; StopLoopScreenPanel inserts the
					// last loop screen under it, and AddTextAreasPanel compares against it.
					endLoopScreen = treeManager.getCurrentRecordScreen();
					treeManager.insertNodeInto(loopNode, endLoopScreen);
					if (recordingLoop) {
						markLoopNodes((DefaultMutableTreeNode)(endLoopScreen.getLastChild()));
					}
					((MacroNode)treeManager.getLoopNode()).addPropertyChangeListener(loopNode);
					loopNode.addPropertyChangeListener((PropertyChangeListener)treeManager.getCurrentTree().getModel());
					treeManager.setSelectionPath(treeManager.getLoopNode());
					treeManager.setCurrentRecordScreen(null);
			
					// stop the macro manager
					wiz.SetStopPanel2();
					macroManager.stop();
					wiz.setPanelsToLoopSpecific(false);
					toolBar.enableStopLoop(false);
				}
				terminal.requestFocus();
			}

			else if(e.getSource() instanceof RecordLogoutPanel){
				// 1: macro manager state while playing
				if(macroManager.getState() != 1)
					macroManager.stop();
			}
			else if(e.getSource() instanceof DefScreenPanel)  {

				if (!((DefScreenPanel)e.getSource()).isTextChecked()) {
					// lastLoopScreenReco is set by StopLoopScreenPanel and used once by whichever
					// of DefScreenPanel or AddTextAreasPanel comes first.
					if (lastLoopScreenReco) {
						lastLoopScreenReco = false;
						((RecordMacroWizard)wiz.getRecordWizard()).setLastLoopPanelIndex();
					}
					wiz.setBackToReco(true);   // set wizard to back to reco boolean
					try  {
						terminal.setCursorPos(cursorPos);
					} catch (Exception except)     {
						StudioRAS.exception(this, sMethod, except);				
					}
					terminal.requestFocus();
					
					HostAccessUIScreen screen = (HostAccessUIScreen)e.getData();
					// Every newly defined screen starts at occurrence ".1".
					MacroNodeData data = new RecScreenMacroNodeData(screen.getScreenName() + "." + "1", (HostAccessUIScreen)e.getData());
					// A transient screen replaces the selected node and is inserted as a transient
					// screen. Any other screen is recognized into the current record screen.
					if(((ECLScreenDesc)screen).IsTransient()){
						treeManager.removeNode(selectedNode, false);
						treeManager.insertTransientScreen(data);
						if (recordingLoop) {
							markMacroNodes(data);
						}
						
					}
					else
						treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					macroTree.invalidate();
					macroTree.validate();

					TreePath selectedPath=new TreePath(selectedNode.getPath());
					TreePath loginPath=new TreePath(macroTree.getLoginNode().getPath());
					TreePath dataCapturePath=new TreePath(macroTree.getDataCaptureNode().getPath());
					TreePath logoutPath=new TreePath(macroTree.getLogoutNode().getPath());
					TreePath statelessPath=new TreePath(macroTree.getStatelessNode().getPath());
					// Type codes passed with a screen definition: 0 for login, 1 for data capture,
					// 2 for logout or stateless. A screen under none of these keeps 0.
					int type = 0;
					if(loginPath.isDescendant(selectedPath))
						type = 0;
					else if(dataCapturePath.isDescendant(selectedPath))
						type = 1;
					else if(logoutPath.isDescendant(selectedPath))
						type = 2;
					else if(statelessPath.isDescendant(selectedPath))
						type = 2;
					terminal.addScreenDefinition(screen, type);
					horSplitPane.setTopComponent(wiz);
					wiz.setCurrentPanel(wiz.getCurrentPanel());
					terminal.setScreenChanged(false);
				}
			}

			else if (e.getSource() instanceof AddTextAreasPanel) {

				if (lastLoopScreenReco) {
					lastLoopScreenReco = false;
					((RecordMacroWizard)wiz.getRecordWizard()).setLastLoopPanelIndex();
				}
				wiz.setBackToReco(true);    // set wizard to back to reco boolean
				terminal.unMark();
				try {
					terminal.setCursorPos(cursorPos);
				}
				catch (Exception except) {
					StudioRAS.exception(this, sMethod, except);
				}
				terminal.requestFocus();
				HostAccessUIScreen screen = (HostAccessUIScreen)e.getData();   
						
					MacroNodeData data = new RecScreenMacroNodeData( screen.getScreenName() + "." + "1", (HostAccessUIScreen)e.getData());
		
				if(((ECLScreenDesc)screen).IsTransient())  {
					DefaultMutableTreeNode node=treeManager.getCurrentRecordScreen();
					// The previous sibling must be read before the node is removed. When the
					// removed node was the first child, prevNode is null and neither the record
					// screen nor the selection is moved.
					DefaultMutableTreeNode prevNode=node.getPreviousSibling();
					treeManager.removeNode(treeManager.getCurrentRecordScreen(), false);
					if(prevNode != null) {
						treeManager.setCurrentRecordScreen(prevNode);
						treeManager.getCurrentTree().setSelectionPath(new TreePath(prevNode));
					}
					treeManager.insertTransientScreen(data);
					if (recordingLoop) {
						markMacroNodes(data);
					}
						}
				else if(endLoopScreen != null) {

//  looking for a change from a non-inverted to an inverted screen
					Object[] params = ((MacroNodeData)endLoopScreen.getUserObject()).getParameters();
					// The end-of-loop screen is copied before recognizeScreen runs, which may
					// change the description held by endLoopScreen. Comparing this copy with the
					// one read afterwards tells whether the screen went from having no inverted
					// match to having one; only then is its definition replaced and added again.
					ECLScreenDesc copyScreen = (HostAccessUIScreen)params[2];
					HostAccessUIScreen beforeScreen=new HostAccessUIScreen(copyScreen);
					String screenName = macroTree.getScreenName((DefaultMutableTreeNode)treeManager.getCurrentRecordScreen());
					beforeScreen.setScreenName(screenName);
					boolean containsinvertmatchbefore = beforeScreen.containsInvertMatch();
					
					treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					((MacroNode)treeManager.getCurrentRecordScreen()).firePropertyChange("invertScreenChanged", (DefaultMutableTreeNode)treeManager.getCurrentRecordScreen(), e.getData());
					
					Object[] paramsafter = ((MacroNodeData)endLoopScreen.getUserObject()).getParameters();
					HostAccessUIScreen afterScreen=(HostAccessUIScreen)paramsafter[2];
					boolean containsinvertmatchafter = afterScreen.containsInvertMatch();
					beforeScreen.containsInvertMatch();
					
					if (containsinvertmatchbefore==false && containsinvertmatchafter==true) {
						
						TreePath selectedPath=new TreePath(treeManager.getCurrentRecordScreen().getPath());
						TreePath loginPath=new TreePath(macroTree.getLoginNode().getPath());
						TreePath dataCapturePath=new TreePath(macroTree.getDataCaptureNode().getPath());
						TreePath logoutPath=new TreePath(macroTree.getLogoutNode().getPath());
						TreePath statelessPath=new TreePath(macroTree.getStatelessNode().getPath());
						int type = 0;
						if(loginPath.isDescendant(selectedPath))
							type = 0;
						else if(dataCapturePath.isDescendant(selectedPath))
							type = 1;
						else if(logoutPath.isDescendant(selectedPath))
							type = 2;
						else if(statelessPath.isDescendant(selectedPath))
							type = 2;
						
						HostAccessUIScreenReco screenreco=terminal.getScreenReco();
						screenreco.replaceScreenDefinition(afterScreen, beforeScreen, type);
						screenreco.addScreenDefinition(afterScreen, type);
					}
				}
				else	{
					treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					((MacroNode)treeManager.getCurrentRecordScreen()).firePropertyChange("invertScreenChanged", (DefaultMutableTreeNode)treeManager.getCurrentRecordScreen(), e.getData());
				}

				addingAlternatePath=false;
					macroTree.invalidate();
					macroTree.validate();

					TreePath selectedPath = new TreePath(treeManager.getCurrentRecordScreen().getPath());
					TreePath loginPath = new TreePath(macroTree.getLoginNode().getPath());
					TreePath dataCapturePath = new TreePath(macroTree.getDataCaptureNode().getPath());
					TreePath logoutPath = new TreePath(macroTree.getLogoutNode().getPath());
					TreePath statelessPath = new TreePath(macroTree.getStatelessNode().getPath());
					int type = 0;
					if(loginPath.isDescendant(selectedPath))
						type = 0;
					else if(dataCapturePath.isDescendant(selectedPath))
						type = 1;
					else if(logoutPath.isDescendant(selectedPath))
						type = 2;
					else if(statelessPath.isDescendant(selectedPath))
						type = 2;
					// The definition is registered for every path through this branch, including
					// transient screens.
					terminal.addScreenDefinition((ECLScreenDesc)e.getData(), type);
					horSplitPane.setTopComponent(wiz);
					wiz.setCurrentPanel(wiz.getCurrentPanel());
					terminal.setScreenChanged(false);
			}

			else if(e.getSource() instanceof SaveIOPanel){
				try{
					saveIfNeeded(false, "saveas");
					treeManager.initScreenList(terminal);
				}
				catch (Exception except) {
					StudioRAS.exception(this, sMethod, except);
				}
			}
			else if(e.getSource() instanceof FinishPanel){

				// The macro manager is stopped before saving. After the save the studio is reset
				// and the wizard returns to the first panel, even if the save failed.
				macroManager.stop();

				try{
					saveIfNeeded(true, "save");
				}
				catch (Exception except) {
					StudioRAS.exception(this, "resetHostAccess", except);
				}
				resetHostAccess();
				
				wiz.setCurrentPanel(wiz.getCreateIOPanel());
			}
			else if(e.getSource() instanceof StopLoopPanel){
				if (((StopLoopPanel)e.getSource()).playMacro())
					macroManager.play();
			}
			else if(e.getSource() instanceof StopLoopScreenPanel) {
				lastLoopScreenReco = true;
				terminal.setLastLoopScreenReco(true);
				boolean copyExtract = ((StopLoopScreenPanel)e.getSource()).copyExtract();
				wiz.setPanelsToLoopSpecific(false);
				recordingLoop = false;
				// 2: macro manager state while recording
				if (macroManager.getState() == 2)
			macroManager.stop();
				HostAccessUIScreen screenDesc = new HostAccessUIScreen();
				UnRecScreenMacroNodeData loopData = new UnRecScreenMacroNodeData(treeManager.getScreenName(endLoopScreen), screenDesc);

				treeManager.setCurrentRecordScreen(endLoopScreen);
				
				DefaultMutableTreeNode tmpNode=null;
				// Find the node after which the new screen goes: the last child before the first
				// ScreenJumpMacroNodeData child, or endLoopScreen itself when it has no children.
				// For children [A, B, Jump] this picks B; for [A, Jump] or [A] it picks A.
				if (endLoopScreen.getChildCount() != 0) {
					tmpNode=(DefaultMutableTreeNode)endLoopScreen.getFirstChild();
					
					if (tmpNode.getNextSibling()==null || tmpNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData) {
						;
					}
					else
						while (tmpNode.getNextSibling()!=null && !(tmpNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData)) {
							tmpNode=(DefaultMutableTreeNode)tmpNode.getNextSibling();
						}
				}
				else
					tmpNode=endLoopScreen;
					// jump screen nodes may lie between the children, so walk to the last node before them
					treeManager.setCurrentRecordNode(tmpNode);
				treeManager.insertMacroNode(loopData); 
				if (recordingLoop) {
					markMacroNodes(loopData);
				}

				wiz.setInitial(true);
				wiz.recognizeScreen();
				// Only the first loop node that holds an extract is used. It and every later
				// sibling that holds an extract are copied under the new screen, and then the
				// outer loop stops.
				if (copyExtract && loopNodes.size() != 0) {
					for (int i=0; i<loopNodes.size(); i++){

						if (((DefaultMutableTreeNode)loopNodes.elementAt(i)).getUserObject() instanceof ExtractMacroNodeData) {
							for (DefaultMutableTreeNode node = (DefaultMutableTreeNode)loopNodes.elementAt(i); node != null; node = node.getNextSibling()) {
								if (node.getUserObject() instanceof ExtractMacroNodeData) {
									ExtractMacroNodeData eNode = (ExtractMacroNodeData)(node.getUserObject());
									treeManager.insertMacroNode(eNode);
									if (recordingLoop) {
										markMacroNodes(eNode);
									}
								}
							}
							break;
						}
					}
				}


				treeManager.setSelectionPath(treeManager.getCurrentRecordScreen());
				macroManager.record();

				// mustDefine is true only while defineScreen runs, which forces the final loop
				// screen to be defined before recording starts again.
				wiz.setMustDefine(true); 
				terminal.unMark();
				
				// This flag is used up by the next EndGatherDataPanel, which adds the closing jump
				// nodes for the loop.
				finalLoopDefine = true;	
				wiz.getDefScreenPanel().setDisableGlobalScreen();
				
				wiz.defineScreen(treeManager.getCurrentRecordScreen());
				wiz.setMustDefine(false); 
				terminal.beginRecording();
			}
			else if(e.getSource() instanceof LoopCancelPanel){
				// Cancelling a loop clears both loop flags, returns to the panel before the loop
				// panels, and resumes recording.
				wiz.removeLoopPanels();
				recordingLoop = false;
				finalLoopDefine = false;
				wiz.setPanelsToLoopSpecific(false);
				wiz.setCurrentPanel(wiz.getRecordWizard().removePrevPanel());
				macroManager.record();
				terminal.beginRecording();
				lastLoopScreenReco = false;
				terminal.setLastLoopScreenReco(false);
				terminal.requestFocus();
				this.invalidate();
				this.validate();
			}
			
			setCursor(Cursor.getDefaultCursor());
		}

	}
