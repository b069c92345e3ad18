package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class HostAccessUIFrame extends javax.swing.JFrame  implements ActionListener, TreeSelectionListener, ScreenListener, WizardListener, CommListener,
IOXMLReaderWriterListener, ComponentListener, MacroRuntimeListener, ScreenRecognitionListener, ChangeListener,
ItemListener, WindowListener, FocusListener {

	/**
	 * A pool or connection with this name has not been saved to a file yet. saveIfNeeded renames
	 * both after the chosen file.
	 */
	private static String NEW_BEAN_SESSION = "Untitled";
	protected JSplitPane horSplitPane;
	protected JSplitPane vertSplitPane;
	protected HostAccessUIWizard wiz;
	protected TreeManager treeManager;
	protected HostAccessUITree macroTree;
	protected SessionTree sessionTree;
	public HostAccessUITerminal terminal;
	protected HostAccessUIIconBar toolBar;
	public HostAccessDocument document;
	public HostAccessUIMenuBar menuBar;
	private SessionPoolingManager poolManager;
	private Component wizRightComponent;
	protected HostAccessMacroManager macroManager;
	public StringKeeper stringKeeper;
	/**
	 * This is set to true only by saveIfNeeded while terminating, just before terminateIfReady is
	 * called.
	 */
	private boolean doneSavingPool = false;
	public String lastFileSaved;
	protected boolean explicitCreateIntegrationObject = false;

	/**
	 * This is cleared when the user declines to play stateless actions, and nothing here sets it
	 * back.
	 */
	private boolean showTransientDialog = true;

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Adds only the terminal, or both the terminal and the keypad, to the current right component.
	 *
	 */
	     void addTerminalPane(Container rightComp) {
        // Terminal menu items are enabled whenever the terminal pane is added. The keypad is added
        // only when the menu's keypad state is on.
        menuBar.enableTermItems(true);
        addTerminal(rightComp);
        if (menuBar.getKeypadState())
            addKeypad(rightComp);
    }


    /**
     * This is the same as the three-argument form with wasTerminate false.
     */
    int saveIfNeeded(boolean check, String operation) throws IOException, MacroException {
		return saveIfNeeded(check, operation, false);
    }

    /**
     * Saves the connection properties and the macro before terminating or continuing with other actions.
     *
     * @param check true to save only when something has changed, after asking the user; false to always save.
     *
     * @param operation  The operation associated with the save-if-needed call ("save" or "saveas").
     *
     * @param wasTerminate true if the save is part of terminating.
     *
     * @return 1 if the save was cancelled, 0 if termination can go on without saving, otherwise 2.
     */

    int saveIfNeeded(boolean check, String operation, boolean wasTerminate) throws IOException, MacroException {
    	Object[] entryArgs = {new Boolean(check), operation, new Boolean(wasTerminate)};
		StudioRAS.entryPoint(this, "saveIfNeeded", entryArgs);
		boolean saveSelected = true;
		// Save when check is false, or when the macro tree or the pool's macro parameters have
		// changed. The pool node may be null, so it is tested before isMacroParamsUpdated is
		// called.
		if (!check || macroTree.isTreeUpdated() || (((PoolNode) treeManager.getHAUITree().getPoolNode()) != null && ((PoolNode) treeManager.getHAUITree().getPoolNode()).isMacroParamsUpdated())) {
			if (check) {
				Object message = new String(myResources.getString("Do_you_want_to_save_your_changes"));
				String title = new String(myResources.getString("File_Modified"));
				// Cancel stops the whole operation and returns CANCEL_OPTION (1). No clears
				// saveSelected, and Yes keeps it true.
				int yesnoanswer = Dialogs.showYesNoCancelDialog(this, (String) message, title, JOptionPane.YES_NO_OPTION);
				saveSelected = (yesnoanswer == JOptionPane.YES_OPTION);
				if (yesnoanswer == JOptionPane.CANCEL_OPTION) {
					return JFileChooser.CANCEL_OPTION;
				}
			}
			// Declining the save while terminating returns APPROVE_OPTION (0), so the caller still
			// goes on to terminate.
			if ((saveSelected == false) && (wasTerminate)) {
				// make sure that we terminate even if we do not need to save anything
				return JFileChooser.APPROVE_OPTION;
			}
			if (saveSelected) {
				// The chooser runs for "saveas" or when the document has no file name yet. Every
				// path inside it ends in a return, so the "save" block below runs only when no
				// chooser was shown.
				if ((operation == "saveas") || (document.getFileName() == null)) {
					// Pop up a FileChooser
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					JFileChooser fc = new JFileChooser();
					String saveasString = myResources.getString("SaveAs");
					fc.setDialogTitle(saveasString);
					fc.setDialogType(JFileChooser.SAVE_DIALOG);

					String filterList[] = { "hpi"};
					ExampleFileFilter filter = new ExampleFileFilter(filterList, myResources.getString("Integration_Objects"));
					fc.setFileFilter(filter);
					HPPreferences hpp = new HPPreferences();
					String beanPath = hpp.getBeanPath();
					fc.setCurrentDirectory(new File(beanPath));
					setCursor(Cursor.getDefaultCursor());
					// This loop ends only by a return. A rejected name shows its message and opens
					// the chooser again, and a result code not handled below also opens it again,
					// with no message.
					while (true) {
						// ask again until a valid name is chosen or the dialog is cancelled
						fc.setPreferredSize(new Dimension(500, 250));
						int returnVal = fc.showSaveDialog(this);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							// getName drops the directory, and the check below uses the base name:
							// "orders.hpi" is checked as "orders".
							String fullName = fc.getSelectedFile().getName();
							String shortCoreName;
							if (fullName.endsWith(".hpi"))
								shortCoreName = fullName.substring(0, fullName.indexOf(".hpi"));
							else
								shortCoreName = fullName;

							// Each nonzero code shows its own message and asks again: 4
							// Invalid_name, 6 ReservedDeviceName, 1 Reserved_java_keyword, 3
							// File_with_extract_name, 2 File_with_input_name. Only 0 goes on to
							// save.
							int checkCoreName = stringKeeper.checkGoodFileName(shortCoreName);
							if (checkCoreName == 4) {
								String message = myResources.getString("Invalid_name");
								String title = myResources.getString("ERROR");
								Dialogs.showOkDialog(this, message, title);
								continue;
							}
							else if (checkCoreName == 6) {
								String message = myResources.getString("ReservedDeviceName");
								String title = myResources.getString("ERROR");
								Dialogs.showOkDialog(this, message, title);
								continue;
							}
							else if (checkCoreName == 1) {
								String message = myResources.getString("Reserved_java_keyword");
								String title = myResources.getString("ERROR");
								Dialogs.showOkDialog(this, message, title);
								continue;
							}
							else if (checkCoreName == 3) {
								String message = myResources.getString("File_with_extract_name");
								String title = myResources.getString("ERROR");
								Dialogs.showOkDialog(this, message, title);
								continue;
							}
							else if (checkCoreName == 2) {
								String message = myResources.getString("File_with_input_name");
								String title = myResources.getString("ERROR");
								Dialogs.showOkDialog(this, message, title);
								continue;
							}
							else if (checkCoreName == 0) {
								// capitalize the first letter of the file name
								if (fullName.length() > 1)
									fullName = (fullName.substring(0, 1).toUpperCase()) + fullName.substring(1);
								else if (fullName.length() == 1)
									fullName = fullName.toUpperCase();

								if (fc.getSelectedFile() != null) {
									// The extension is added when missing, so "Orders" becomes
									// "Orders.hpi".
									if (!fullName.endsWith(".hpi"))
									    fullName = fullName + ".hpi";

									// The path is built from the chooser's directory and the
									// adjusted name, not from the selected file, so the capital
									// letter and the extension are both applied.
									String myfullPath = fc.getCurrentDirectory().getAbsolutePath() + File.separator + fullName;
									File testIfExistsFile = new File(myfullPath);
									if (testIfExistsFile.exists()) {
										// Answering No to overwriting returns CANCEL_OPTION and
										// does not ask for another name.
										if (Dialogs.showYesNoDialog(this, myResources.getString("File_Overwrite_Prompt"), myResources.getString("File_Overwrite_Prompt")) == JOptionPane.NO_OPTION)
										return JFileChooser.CANCEL_OPTION;
									}

									try {
										// A pool still named "Untitled" takes the file's base
										// name. For "Orders.hpi" the pool and connection become
										// "Orders" and the spec file becomes "Orders.poolspec". Of
										// the pool and connection, only a name still equal to
										// "Untitled" is changed.
										if (document.getSessionInfo().getPoolName().equals(NEW_BEAN_SESSION)) {
											// rename the untitled pool and connection after the file
											String poolName = fullName.substring(0, fullName.lastIndexOf("."));
											PoolNode poolNode = (PoolNode) macroTree.getPoolNode();
											ConnectionNode connNode = (ConnectionNode) poolNode.getConnectionNode();
											PoolProperties poolProps = ((PoolNodeData) poolNode.getUserObject()).getProps();
											if (poolProps.getPoolName().equals(NEW_BEAN_SESSION)) {
												((PoolNodeData) poolNode.getUserObject()).setText(poolName);
												poolProps.setPoolName(poolName);
											}
											ConnectionProperties connProps = ((ConnectionNodeData) connNode.getUserObject()).getProps();
											if (connProps.getConnName().equals(NEW_BEAN_SESSION)) {
												((ConnectionNodeData) connNode.getUserObject()).setText(poolName);
												connProps.setConnName(poolName);
											}
											document.getSessionInfo().setPoolName(poolName);
											document.getSessionInfo().setFileName(poolName + ".poolspec");
		                                                                }

		                                                                // The data capture node is selected so that
		                                                                // generateMacro builds the macro from it. The macro
		                                                                // is stopped before the document takes it.
		                                                                macroTree.setSelectedNode(macroTree.getDataCaptureNode());// default is selected macro node
		                                                                DefaultMutableTreeNode node = (DefaultMutableTreeNode )macroTree.getSelectedNode();
		                                                                HostAccessUIMacro macro  = treeManager.generateMacro(node);
		                                                                if (macro != null) ((Macro)macro).stop();
		                                                                document.initMacro(macro);
		                                                                HPMacroInfo macroInfo = new HPMacroInfo();
		                                                                macroInfo.setMacro(document.getMacro());
		                                                                document.setMacroInfo(macroInfo);
		                                                                document.saveAs(fc.getCurrentDirectory().getAbsolutePath(), fullName, this);
                                                                lastFileSaved = fc.getCurrentDirectory().getAbsolutePath() + File.separator + fullName;
                                                                //set root node name
                                                                SessionTreeData newDocData = new SessionTreeData(fullName.substring(0,fullName.lastIndexOf(".hpi")),null);

                                                                treeManager.getHAUITree().getRootNode().setUserObject(newDocData);
                                                                ((DefaultTreeModel)treeManager.getHAUITree().getModel()).nodeChanged(treeManager.getHAUITree().getRootNode());
                                                                treeManager.setSelectionPath((DefaultMutableTreeNode)treeManager.getHAUITree().getRootNode());

		                                                                // Pools are written and the change flags are cleared
		                                                                // only after the document is saved. The next check
		                                                                // then sees no pending change.
		                                                                poolManager.writeAllPools();
		                                                                macroTree.resetTreeUpdated();
			                                                              PoolNode tempPN = (PoolNode) treeManager.getHAUITree().getPoolNode();
		                                                                if (tempPN != null) tempPN.setMacroParamsUpdated(false);
		                                                                menuBar.updateMenu();

		                                                                if (wasTerminate) {
		                                                                	// doneSavingPool is set before terminateIfReady is
		                                                                	// called. This happens before createBean runs.
		                                                                	doneSavingPool = true;
		                                                                	terminateIfReady();
		                                                                }
		                                                                // In this path, createBean depends only on the
		                                                                // menu's save-IO state. The "save" path below also
		                                                                // accepts explicitCreateIntegrationObject.
		                                                                if (menuBar.getSaveIOState()) {
		                                                                	try {
		                                                                    	document.createBean(this, wasTerminate);
		                                                                	}
		                                                                	catch (Exception e) {
		                                                                    	StudioRAS.exception(this, "saveIfNeeded", e);
		                                                                	}
		                                                                }
									}
									catch (Exception except) {
										StudioRAS.exception(this, "saveIfNeeded", except);
									}
									// invalidate and validate lay out the frame again after the
									// tree and menu changes.
									this.invalidate();
									this.validate();
									return 2;
								}
								else {
									return JFileChooser.CANCEL_OPTION;
								}
							}
						}
						else {
							return JFileChooser.CANCEL_OPTION;
						}
					}
				} //SaveAs
				// This is reached only for a document that already has a file name, so it saves in
				// place without asking for a name.
				if (operation == "save") {
				    macroTree.setSelectedNode(macroTree.getDataCaptureNode());// default is selected macro node
				    DefaultMutableTreeNode node1 = (DefaultMutableTreeNode )macroTree.getSelectedNode();
				    HostAccessUIMacro macro  = treeManager.generateMacro(node1);
				    if (macro != null) ((Macro)macro).stop();
				    document.initMacro(macro);
				    HPMacroInfo macroInfo = new HPMacroInfo();
				    macroInfo.setMacro(document.getMacro());
				    document.setMacroInfo(macroInfo);
				    document.save(this);
				    lastFileSaved = document.getFileDirectory() + document.getFileName();
				    if (menuBar.getSaveIOState() || explicitCreateIntegrationObject) {
				    	try {
				        	document.createBean(this, wasTerminate);
				    	}
				    	catch (Exception e) {
				        	StudioRAS.exception(this, "saveIfNeeded", e);
				    	}
				    }
					poolManager.writeAllPools();
					macroTree.resetTreeUpdated();
                    PoolNode tempPN = (PoolNode) treeManager.getHAUITree().getPoolNode();
					if (tempPN != null) tempPN.setMacroParamsUpdated(false);
					menuBar.updateMenu();
					if (wasTerminate) {
						doneSavingPool = true;
						terminateIfReady();
					}
				}
			}
		} else {
			// check set to true, and tree was not updated, so just continue.
			if (poolManager.saveIfNeeded()) {	// but have to save the spec-file anyways.
				poolManager.writeAllPools();
				if (wasTerminate) {
					return JFileChooser.APPROVE_OPTION;
				}
			}
			else if (wasTerminate) {
				// make sure that we terminate even if we do not need to save anything
				return JFileChooser.APPROVE_OPTION;
			}
		}
		// 2 means the caller may continue: a save was done, or none was needed outside
		// termination.
		return 2;
    }




    /**
	 * Updates the wizard buttons when a screen is recognized.
	 *
	 * @param e screen recognition event.
	 */

    public void screenRecognized(ScreenRecognitionEvent e) {
    	wiz.updateButtons();
	}

	public void screenNotRecognized(ScreenRecognitionEvent e) {
	}

	public void transientScreenRecognized(ScreenRecognitionEvent e){
		Object[] entryArgs = {e};
		StudioRAS.entryPoint(this, "transientScreenRecognized", entryArgs);
		boolean found;
		boolean transientKeyActionNotYetDefined = false;
		String message = new String(myResources.getString("PlayGlobalScreenActions"));
		String title = new String(myResources.getString("PlayGlobalScreenTitle"));
		DefaultMutableTreeNode statefulCheckNode = treeManager.getStatelessNode();
		// The prompt is skipped when the stateless node exists but has no children, because there
		// are no actions to play.
		if ((statefulCheckNode != null) && statefulCheckNode.getChildCount() == 0)
		    transientKeyActionNotYetDefined = true;
		// Ask only when stateless actions have been defined and the user has not declined before
		if (showTransientDialog && !transientKeyActionNotYetDefined) {
		    // Yes plays the matching actions. No turns off further prompts and only rechecks the
		    // screen.
		    int transResult = Dialogs.showYesNoDialog(this, message, title);
			if (transResult == JOptionPane.YES_OPTION) {
				DefaultMutableTreeNode transientMacrosNode = treeManager.getStatelessNode();
				if (transientMacrosNode.getChildCount() != 0) {
				    DefaultMutableTreeNode child = (DefaultMutableTreeNode) transientMacrosNode.getFirstChild();
				    found = false;
				    DefaultMutableTreeNode playNode = null;
				 // search through all the stateless play screen descriptions
				    while (child != null && !found) {
	    			    // The third parameter of each stateless node holds its screen description.
	    			    // The first node that matches ends the search.
	    			    Object[] params =((MacroNodeData)child.getUserObject()).getParameters();
	    			    // see if this stateless play screen description matches the screen description
	    			    // of the recognized screen
	    			    if (e.getScreenDesc().equals((HostAccessUIScreen)params[2])) {
				 	   	found = true;
				 	   	// if the play node has any children, then we found the node to execute
				 	   	// it is set in the variable playNode
				 	   	if (child.getChildCount() != 0)
				  	    		playNode = (DefaultMutableTreeNode)child.getFirstChild();
				    	    }
				    	    child = child.getNextSibling();
				    }
				    // at this point, playNode is either a screenDescriptionNode with children, or it is null
				    treeManager.setSelectionPath(playNode);
				    macroManager.playActions(playNode);
				    // now select a node on the tree
				    if (treeManager.getCurrentRecordScreen() != null) {
					// try setting selection path to the last child of the record screen descripton
					if (treeManager.getCurrentRecordScreen().getChildCount() != 0)
					    treeManager.setSelectionPath((DefaultMutableTreeNode)(treeManager.getCurrentRecordScreen().getLastChild()));
					// else set the selection path to the record screen description
					else
					    treeManager.setSelectionPath(treeManager.getCurrentRecordScreen());
				    }
				    // the current screen is null, try the previous one
				    else if (treeManager.getPreviousRecordScreen() != null)
					treeManager.setSelectionPath(treeManager.getPreviousRecordScreen());
				    // else don't select
				}
				// check the current screen again
				terminal.checkForNewScreen();
			}
			else {
			    showTransientDialog = false;
			    terminal.checkForNewScreen();
			}
		}
		StudioRAS.exitPoint(this, "transientScreenRecognized", 1);
	}



     // Resets the entire host-access session to close all windows that were
     // opened, and basically go back to square one.
     public void resetHostAccess() {
 		StudioRAS.entryPoint(this, "resetHostAccess");
 		document.reinit();
 		// The tree is emptied before the runtime is restarted and the pools are read again.
 		treeManager.removeAllNodes(0);
 		poolManager.restartRuntime();
 		poolManager.readAllPools();
 		macroManager.setState(7);
 		macroManager.removeRuntimeListeners(toolBar);
 		macroManager.removeRuntimeListeners(menuBar);
 		macroManager.removeRuntimeListeners(treeManager);
 		// Listeners are removed from the trees, menu, toolbar and wizard before they are
 		// reinitialized, so none of them keeps a reference to this frame's old state.
 		sessionTree.removeTreeSelectionListener(this);
 		menuBar.removeMenuListener(this);
 		treeManager.removePropertyChangeListener(wiz);
 		wiz.removeWizardListener(this);
 		wiz.removeWizardListener(terminal);
 		wiz.removeScreenDialogListener(this);
 		wiz.removeScreenRecWizardListener(this);
 		macroTree.removeTreeSelectionListener(toolBar);
 		macroTree.removeTreeSelectionListener(this);
 		macroTree.removeTreeSelectionListener(wiz);
 		macroTree.removeTreeSelectionListener(terminal);
 		sessionTree.removeTreeSelectionListener(toolBar);
 		toolBar.removeActionListener(wiz);
 		toolBar.removeActionListener(this);
 		macroTree.reinit();
 		// The keypad and terminal are removed only when the horizontal split pane exists.
 		if(horSplitPane != null){
 			removeKeypad();
 			removeTerminal();
 		}
 		// The wizard replaces whatever right component was showing, and wizRightComponent records
 		// it so the next reset can remove it.
 		vertSplitPane.remove(wizRightComponent);
 		wiz.reinit();
        resetVectConnProps();
        stringKeeper.resetInputs();
        // Variables are taken from the document after document.reinit, so they reflect the reset
        // document. The record wizard then gets the same StringKeeper instance.
        stringKeeper.setHPVars(document.getVariables());
        ((RecordMacroWizard)wiz.getRecordWizard()).setStringKeeper(stringKeeper);
 		reinit();
 		vertSplitPane.setRightComponent(wiz);
 		wizRightComponent = wiz;
 		StudioRAS.exitPoint(this, "resetHostAccess",1);
 	}

     /**
      * Reconnects the terminal with the connection properties of the pool
      * and adds the terminal pane again.
      */

     public void resetConnection() {
     	// The terminal and keypad are removed before the terminal is reconnected, and then added
     	// back through addTerminalPane.
     	removeTerminal();
     	removeKeypad();
     	PoolNode node = (PoolNode) macroTree.getPoolNode();
     	// The terminal is reconnected with the connection properties stored on the pool's
     	// connection node.
     	ConnectionProperties connectProps = ((ConnectionNodeData)node.getConnectionNode().getUserObject()).getProps();
     	terminal.reinit(connectProps);
     	addTerminalPane(getTerminalContainer());
     	// The screen list is built after the terminal is back in place.
     	treeManager.initScreenList(terminal);
     }

    public void resetVectConnProps() {
        // The wizard is given the shared static connection properties held by
        // SessionPoolingManager.
        wiz.setVectConnProps(SessionPoolingManager.VECT_CONN_PROPS);
    }

}
