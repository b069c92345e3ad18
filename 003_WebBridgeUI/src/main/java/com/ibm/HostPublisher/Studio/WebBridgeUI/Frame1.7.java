package com.ibm.HostPublisher.Studio.WebBridgeUI;
import com.ibm.HostPublisher.Studio.common.HPCommonUtils;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {

    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new String("root"));
    JTree BeanView = new JTree(rootNode);

    JTree PageView = new JTree(pageRootNode);    
    
    // project stores all the necessary information for the entire studio project
    HIProject project = new HIProject(this);
    
    StudioHelp helpManager = new StudioHelp();

    // popupSource stores the object where the mouse was clicked
    Object popupSource;
        
    EditAction launchPageEditorAction = new EditAction();
    EditAction refreshPageAction = new EditAction();

    EditAction javaBeanPropertyAction = new EditAction();
    EditAction javaBeanInputAction = new EditAction();

    EditAction outputListBoxAction = new EditAction();
    EditAction outputEditControlAction = new EditAction();
    EditAction textPaneAction = new EditAction();
    EditAction tableAction = new EditAction();
    EditAction javaBeanAction = new EditAction();
    

    // the main container
    JSplitPane BeanPageDivider = new JSplitPane();

    // The tab container for all the opened Web pages
    JTabbedPane WebFileTabs = new JTabbedPane();

    // insertMenu is the Insert menu on the system menu bar
    JMenu insertMenu = new JMenu();

    JMenu insertOutputPopupMenu = new JMenu();
    JMenu outputControlMenu = new JMenu();

    DefaultTreeModel treeModel;

    /**
     * Loaded once for the class; getString throws MissingResourceException for any key that is not
     * in the bundle.
     */
    static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

    public boolean isFocusCycleRoot() { return true; }

    void PageView_valueChanged(TreeSelectionEvent e) {

        StudioRAS.entryPoint(this,"PageView_valueChanged");
        boolean isBean = false;

        TreePath pathSelected = e.getNewLeadSelectionPath();

        DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
        String stateSelected = (String)dmtnSelected.getUserObject();
        
        // Selecting the Integration Objects group node itself changes nothing.
        if(stateSelected.equals(frame1Bundle.getString("Integration_Objects"))) {
            StudioRAS.exitPoint(this,"PageView_valueChanged",2);
            return;
        }

        int pathCount = pathSelected.getPathCount();
        
        // A path longer than 2 (root, group, item) has a parent at pathCount-2. That parent's name
        // decides whether the item is a bean or a page.
        if(pathCount > 2) {
            // If the parent node is the Integration Objects node
            // the selected item is a bean otherwise it is a page
            DefaultMutableTreeNode dmtnCompare = (DefaultMutableTreeNode)pathSelected.getPathComponent(pathCount-2);
            String transCompare = (String)dmtnCompare.getUserObject();
            if( transCompare.equals(frame1Bundle.getString("Integration_Objects_1")) )
                isBean = true;
        }

        // If a bean was selected, expand and select it in the Java Beans pane.
        if(isBean) {
        
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
            DefaultMutableTreeNode dmtn;

            for(int i=0; i<treeModel.getChildCount(root); i++) {
                dmtn = (DefaultMutableTreeNode) treeModel.getChild(root, i);
                String str = (String)dmtn.getUserObject();
                // Top-level nodes are matched by their name string; every matching child is
                // processed.
                if(str.equals(stateSelected)) {
                    // Select this node
                    TreePath path = new TreePath(dmtn.getUserObjectPath());
                    DefaultMutableTreeNode dmtnTemp;
                    // Only rows currently shown in BeanView are searched, so a bean under a
                    // collapsed node is not found. Setting j to rows stops at the first match.
                    int rows = BeanView.getRowCount();
                    for(int j=0; j<rows; j++) {
                        dmtnTemp = (DefaultMutableTreeNode)BeanView.getPathForRow(j).getLastPathComponent();
                        if(path.getLastPathComponent().equals(dmtnTemp.getUserObject())) {
                            BeanView.expandRow(j);
                            BeanView.setSelectionRow(j);
                            j=rows;
                        }
                    }
                }                
            }

        } else {
            // If no tab carries this title, indexOfTab gives -1, and setSelectedIndex(-1) leaves
            // no tab selected.
            WebFileTabs.setSelectedIndex( WebFileTabs.indexOfTab( stateSelected ) );
        }
        StudioRAS.exitPoint(this,"PageView_valueChanged",1);
    }

    void showHelp(KeyEvent e) {
      // The help topic follows the focused component and falls back to the main topic when it has
      // none.
      String helpID = StudioHelp.getHelpIDString(getFocusOwner());
      if (helpID != null) {
          helpManager.showHelp(true, helpID);
      } else {
          helpManager.showHelp(true, "hlp_main");
      }         
    }

    void PageView_keyTyped(KeyEvent e) {
        // keyCode 127 is DELETE
        if (e.getKeyCode() == 127) {
            TreePath pathSelected = PageView.getSelectionPath();
            // Delete does nothing when no node is selected or the Integration Objects group itself
            // is selected.
            if (pathSelected == null) {
                return;
            }
            DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
            String stateSelected = (String)dmtnSelected.getUserObject();
            
            if(stateSelected.equals(frame1Bundle.getString("Integration_Objects_2"))) {
                return;
            }

            int pathCount = pathSelected.getPathCount();

            // If the parent node is the Integration Objects node
            // the selected item is a bean otherwise it is a page
            boolean isBean = false;
            if(pathCount > 2) {
                DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)pathSelected.getPathComponent(pathCount-2);
                String parentSelected = (String)dmtnParent.getUserObject();
                if( parentSelected.equals(frame1Bundle.getString("Integration_Objects_3")) )
                    isBean = true;
            }
            
            // removePage only asks the project; no tab is removed here. Tabs are removed only in
            // removePageEvent and clearPages.
            if(isBean) removeBean(stateSelected);
                else removePage(stateSelected);
        }
    }  

    /**
     * Process removal of a page
     * Remove the tab of the page and redraw the page tree
     *
     */
    public void removePageEvent(EventObject e) {
        String tabName = (String)e.getSource();
        int numTabs = WebFileTabs.getTabCount();        
        boolean stop = false;
        // The title match ignores case and stops at the first matching tab. The page tree is
        // redrawn only when a tab was found.
        for(int i=0; i<numTabs && !stop; i++) {
            if( WebFileTabs.getTitleAt(i).equalsIgnoreCase(tabName) ) {
                stop = true;
                
                // The last tab goes through clearPages, which clears the selection model before
                // removing all tabs, instead of removeTabAt.
                if(numTabs == 1) { 
                   clearPages();
                } else WebFileTabs.removeTabAt(i);               
                
                redrawPageTree( null );
            }
        }
    }

    public void removePage( String tabName ) {
        // We call removePage in HIProject to remove the page
        project.removePage(tabName);
    }

    public void removeBean( String beanName ) {
        // ask the project to remove the bean
        boolean wasRemoved = project.removeBean(beanName);

        // The tree is changed only when the project reports that the bean was removed, so the two
        // stay in step.
        if( wasRemoved ) {
            // The project was able to remove this bean
            
            DefaultMutableTreeNode dmtn;

            // Remove this node from the Java Beans pane
            int children = treeModel.getChildCount(rootNode);
            for(int i=0; i<children; i++) {
                dmtn = (DefaultMutableTreeNode) treeModel.getChild(rootNode, i);
                String transferable = (String)dmtn.getUserObject();
                if(transferable.equals(beanName)) {
                    treeModel.removeNodeFromParent(dmtn);
                    // Only the first matching node is removed. Ending the loop here keeps i from
                    // walking past the now shorter child list.
                    i = children;
                }
            }

            // Listeners get BeanView as the event source after the bean tree changes.
            stateChanged(new ChangeEvent(BeanView));
        }
    }
    
    public void clearBeanTree() {
        // removeAllChildren does not notify the model, so reload() is needed for the JTree to show
        // the empty tree.
        rootNode.removeAllChildren();
        treeModel.reload();
        stateChanged(new ChangeEvent(BeanView)); 
        
    }

    public void clearPages() {
        
        try { 
            // An ArrayIndexOutOfBoundsException from clearing the selection is swallowed so that
            // removeAll below still runs.
            WebFileTabs.getModel().clearSelection();
        }catch (java.lang.ArrayIndexOutOfBoundsException e) {
            // couldn't clear the selection, but 
            // the tabs are taken out anyway
        }
        
        WebFileTabs.removeAll();
    }

    public void outTableAction_actionPerformed(ActionEvent e) {
        runOutputWizard(0);
    }

    public void outListAction_actionPerformed(ActionEvent e) {
        runOutputWizard(1);
    }

    public void outEditAction_actionPerformed(ActionEvent e) {
        runOutputWizard(2);
    }

    public void outAreaAction_actionPerformed(ActionEvent e) {
        runOutputWizard(3);
    }

    public void outMethodMenuItem_actionPerformed(ActionEvent e) {
        runOutputWizard(-1);
    }
    
    /**
     * Type codes: 0 table, 1 list box, 2 edit control, 3 text area, -1 Java bean method. They are
     * passed unchanged to NewOutputFrame.
     */
    public void runOutputWizard(int outputControlType) {
        String paramType = null;
        String paramName = null;
        

        TreePath pathSelected = BeanView.getSelectionPath();
        if(pathSelected != null && popupSource == BeanView) {
            // If there are 4 items in the array then we're at the leaf
            int pathCount = pathSelected.getPathCount();
            // Only an item under an Outputs group (root / bean / Outputs / item) preselects a
            // parameter. The preselection applies only when the popup was opened on BeanView.
            if(pathCount == 4) {
                // If the third item from the top is "Outputs"
                // the selected item is an output
                DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)pathSelected.getPathComponent(2);
                String parentSelected = (String)dmtnParent.getUserObject();
                if(parentSelected.equals(frame1Bundle.getString("Outputs"))) {
                    
                    DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
                    paramType = (String)dmtnSelected.getUserObject();
                    
                    DefaultMutableTreeNode dmtnParentSelected = (DefaultMutableTreeNode)pathSelected.getPathComponent(1);
                    paramName = (String)dmtnParentSelected.getUserObject();
                    
                    // reset popupSource because user is intending to drop 
                    // the control here, not in the page
                    popupSource = null;
                }
            }
        }

        // Precondition: a tab is selected. Every tab is a JScrollPane whose viewport holds the
        // HIPage as its first child, as built in loadTestPage.
        HIPage currentPage = (HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

        // Yes validates the caret and marks the insert position. No goes on without an insert
        // position. Closing the dialog cancels the whole insert.
        int confirm = JOptionPane.showConfirmDialog(this,
                                                    frame1Bundle.getString("Insert_Control_At_Cursor"),
                                                    frame1Bundle.getString("Insert_At_Cursor"),
                                                    JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.YES_OPTION) {
          // Check for correct position!
          if (!currentPage.validateCursorPosition()) {
            Object[] msgOptions = { frame1Bundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, frame1Bundle.getString("Insert_Control_Error"), frame1Bundle.getString("Insert_Error_Title"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, msgOptions, msgOptions[0]);
            return;
          }
          currentPage.setInsertPosition();
        } else if (confirm == JOptionPane.CLOSED_OPTION) {
          return;
        }     
        NewOutputFrame outputDialog = new NewOutputFrame(this, outputControlType, null, null, currentPage, project,false);
        
        outputDialog.setVisible(true);
        // This runs on both Yes and No, so it must cope with a page on which no insert position
        // was set.
        currentPage.clearInsertPosition();
        currentPage.repaint(currentPage.getBounds());
    }
    
    /**
     * Type codes: 0 radio buttons, 1 check boxes, 2 list box, 3 edit control, -1 Java bean
     * property, which skips the insert-at-cursor prompt.
     */
    public void runInputWizard(int inputControlType) {
        String beanName = null;
        String paramName = null;

        TreePath pathSelected = BeanView.getSelectionPath();
        if(pathSelected != null && popupSource == BeanView) {
            // If there are 4 items in the array then we're at the leaf
            int pathCount = pathSelected.getPathCount();
            if(pathCount == 4) {
                // If the third item from the top is "Inputs"
                // the selected item is an input
                DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)pathSelected.getPathComponent(2);
                String parentSelected = (String)dmtnParent.getUserObject();
                if(parentSelected.equals(frame1Bundle.getString("Inputs"))) {
                    
                    DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
                    // The item and its bean, path index 1, are passed to the dialog. On any other
                    // selection both stay null.
                    paramName = (String)dmtnSelected.getUserObject();
                    DefaultMutableTreeNode dmtnParentSelected = (DefaultMutableTreeNode)pathSelected.getPathComponent(1);
                    beanName = (String)dmtnParentSelected.getUserObject();

                    // reset popupSource because user is intending to drop the control here, not in the page
                    popupSource = null;
                }
            }
        }


        HIPage currentPage = (HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

        // For Java Bean Properties (-1) the caret position does not matter,
        // otherwise ask whether to insert at the cursor
        if (inputControlType != -1) {
            int confirm = JOptionPane.showConfirmDialog(this,
                                                        frame1Bundle.getString("Insert_Control_At_Cursor"),
                                                        frame1Bundle.getString("Insert_At_Cursor"),
                                                        JOptionPane.YES_NO_OPTION);
            if (confirm == JOptionPane.YES_OPTION) {
            // Check for correct position!
            if (!currentPage.validateCursorPosition()) {
                Object[] msgOptions = { frame1Bundle.getString("OKBtn_text") };
                JOptionPane.showOptionDialog(this, frame1Bundle.getString("Insert_Control_Error"), frame1Bundle.getString("Insert_Error_Title"), JOptionPane.DEFAULT_OPTION,  JOptionPane.ERROR_MESSAGE, null, msgOptions, msgOptions[0] );
                return;
            }
            currentPage.setInsertPosition();
            } else if (confirm == JOptionPane.CLOSED_OPTION) {
              return;
            }     
        }        
          
        NewInputFrame inputDialog = new NewInputFrame(this, inputControlType, 
                                        currentPage, project, 
                                        beanName, paramName, false);
        // This frame listens to the dialog's events in the same way it listens to each loaded
        // page.
        inputDialog.getEventHandler().addListener(this, true);
        inputDialog.setVisible(true);

        currentPage.clearInsertPosition();
        currentPage.repaint(currentPage.getBounds());
    }

    void optionsMenu_menuSelected(MenuEvent e) {
    }

    void fileMenu_menuSelected(MenuEvent e) {
        HIPage page = null;
        // Refresh is enabled only while at least one page tab is open.
        if (WebFileTabs.getTabCount() > 0) {
            page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
        } 
        if (page != null) {
            refreshPageAction.setEnabled(true);
        } else {
            refreshPageAction.setEnabled(false);
        }
    }
    
    /**
     * Set the menu items of the Insert Menu to be enabled/disabled
     * according to the current tab
     *
     **/
    void insertMenu_menuSelected(MenuEvent e) {
        StudioRAS.entryPoint(this,"insertMenu_menuSelected");
        HIPage currentPage;
        boolean isMultivalued = false;
        
        boolean singleControlReq = false;
        boolean inputsAvailable = false;
        boolean enableOutputControl = false;
        boolean beanActive = false;
        boolean beanActionAllowed = true;
   
        /********************/
        /* Output Controls  */
        /********************/

        // If there are no beans, then disable the java bean method menuitem
        if(project.getBeans().size() <= 0)
            beanActive = false;
        else beanActive = true;
        
        if(WebFileTabs.getTabCount() > 0) {
            
            currentPage = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
            
            // Pages with no beans leave every output and input flag false.
            if(currentPage.getBeanList().length > 0) {
            	
                Vector beansInCurrentPage = currentPage.getBeanVector();

                // Determine from the selection in the Java Beans pane whether
                // the selected bean of this page is used for input or output
                
                boolean beanIN = false, beanOUT = false;
                String currentBean = null;
                TreePath pathSel;

                pathSel = BeanView.getSelectionPath();
                if(pathSel != null) {
                    int pathCount = pathSel.getPathCount();
                    if(pathCount == 4) {
                        currentBean = (String)((DefaultMutableTreeNode)pathSel.getPathComponent(1)).getUserObject();
                        String type = (String)((DefaultMutableTreeNode)pathSel.getPathComponent(pathCount-2)).getUserObject();
                        if(beansInCurrentPage.contains(currentBean)) {
                            if(e != null) {
                                // A 4-level selection is root / bean / group / item. Opening the
                                // menu from the tab pane or the Insert menu allows both inputs and
                                // outputs. Otherwise only the group the selected item sits under
                                // counts.
                                beanIN = type.equals("Inputs") || e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                                beanOUT = type.equals("Outputs") || e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                            } else {
                                beanIN = type.equals("Inputs");
                                beanOUT = type.equals("Outputs");
                            }
                        }
                    } else if(pathCount == 2) {
                        currentBean = (String)((DefaultMutableTreeNode)pathSel.getPathComponent(1)).getUserObject();
                        if(beansInCurrentPage.contains(currentBean)) {
                            if(e != null) { 
                                // With a bean node (2 levels) selected, an event coming from the
                                // Java Beans tree turns off the Java Bean insert action. Other
                                // sources allow both inputs and outputs.
                                beanActionAllowed = (e.getSource() == BeanView) ? false : true;
                                beanIN = e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                                beanOUT = e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                            }
                        }
                    }
                }                

                // For each bean named on the page that the project knows about, its outputs and
                // inputs are checked. Names the project cannot resolve are skipped.
                if(beansInCurrentPage != null && beansInCurrentPage.size() > 0) {
                    IntegrationObject bean;
                    int size = beansInCurrentPage.size();
                    for(int i=0; i<size; i++) {
                        bean = project.getBean((String)beansInCurrentPage.elementAt(i));
                        if(bean != null) {
                            // Check the Outputs of this bean
                            // Determine which kind of output controls are enabled
                            Vector methods = bean.getOutputs();
                            // && binds tighter than ||, so outputs count when no bean is selected
                            // (every bean on the page is considered) or when the selected bean is
                            // on this page and beanOUT is set. A selected bean that is not on the
                            // page leaves beanOUT false, so its outputs never enable anything.
                            if(methods != null && methods.size() > 0 && (currentBean != null && beanOUT || currentBean == null)) {
                                enableOutputControl = true;
        						// Both flags only ever turn on. For example, outputs A
        						// (multi-valued) and B (single-valued) set both, which enables
        						// table, list box, edit control and text pane.
        						for(int j=0; j<methods.size(); j++) {
        							//enable Edit Control if at least one output is single-valued
        							singleControlReq |= (bean.isMethodMultivalued((String)methods.elementAt(j))) ? false: true;

        							//enable listbox if at least one output is multi-valued
        							isMultivalued |= bean.isMethodMultivalued((String)methods.elementAt(j));
        						}
                            }
                            // Same precedence as for outputs: every page bean counts when none is
                            // selected, otherwise only the selected bean with beanIN.
                            if(currentBean != null && beanIN || currentBean == null)
                                inputsAvailable |= bean.getInputs().size() > 0;
                        }
                    }
                }
            }
        }
        
        // Now configure the menu items to be enabled/disabled
        // Multi-valued output controls
        tableAction.setEnabled(enableOutputControl && isMultivalued);
        outputListBoxAction.setEnabled(enableOutputControl && isMultivalued);

        // Single-valued output controls
        outputEditControlAction.setEnabled(enableOutputControl && singleControlReq);
        textPaneAction.setEnabled(enableOutputControl && singleControlReq);

        // Enable the output controls if we were able to make one
        // of them enabled
        boolean opOpts = (enableOutputControl && (isMultivalued || singleControlReq));
        outputControlMenu.setEnabled(opOpts);
        insertOutputPopupMenu.setEnabled(opOpts);

        
        /********************/
        /* Java Bean Menus  */
        /********************/

        javaBeanPropertyAction.setEnabled(enableOutputControl);

        // Really what we are asking here is whether there is at least one
        // bean installed.
        
        javaBeanInputAction.setEnabled((beanActive && WebFileTabs.getTabCount() > 0));
        // Inserting a Java bean also needs beanActionAllowed, which is cleared when the menu is
        // opened from the Java Beans tree on a bean node.
        javaBeanAction.setEnabled((beanActive && beanActionAllowed && WebFileTabs.getTabCount() > 0));
        StudioRAS.exitPoint(this,"insertMenu_menuSelected",1);
    }

    void radioButtonListAction_actionPerformed(ActionEvent e) {
        runInputWizard(0);
    }

    void checkBoxAction_actionPerformed(ActionEvent e) {
        runInputWizard(1);
    }

    void inputListBoxAction_actionPerformed(ActionEvent e) {
        runInputWizard(2);
    }

    void inEditAction_actionPerformed(ActionEvent e) {
        runInputWizard(3);
    }

    void javaBeanInputAction_actionPerformed(ActionEvent e) {
        runInputWizard(-1);
    }

    void preferencesMenuItem_actionPerformed(ActionEvent e) {
        PreferencesDlg preferencesDialog = new PreferencesDlg();
        preferencesDialog.setModal(true);
        preferencesDialog.setVisible(true);
        // Setting the editor path successfully makes this option available!
        HPPreferences hpprefs = new HPPreferences();
        String str = hpprefs.getEditorPath();
        // Page editor launching is enabled only when the saved editor path is non-empty after the
        // preferences dialog closes.
        if (str != null && str.length() > 0) 
            launchPageEditorAction.setEnabled(true);
        else
          launchPageEditorAction.setEnabled(false);
    }

    void usersGuideMenuItem_actionPerformed(ActionEvent e) {
        HPCommonUtils.showUsersGuide();

    }

    void loadTestBean(String filename) {
        File file = new File(filename);
        IntegrationObject bean = new IntegrationObject();
        boolean OK = bean.Load(file);
        if(OK) {
            // A bean whose class name is already in the project is ignored, as is a file that
            // fails to load. In both cases neither the project nor the tree changes.
            if (project.getBean( bean.getClassName() ) == null ) {
                project.addBean(bean);

                // Add the appropriate nodes to the tree
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
                // Tree shape: root / class name / Inputs, Outputs, Execution Method and, for
                // integration objects, the optional Prerequisite Objects and Logical Next Objects.
                // The wizards rely on this shape: index 1 is the bean and a leaf is 4 levels deep.
                DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode( bean.getClassName() );
                treeModel.insertNodeInto(dmtn, root, root.getChildCount());
        
                DefaultMutableTreeNode inputs = new DefaultMutableTreeNode("Inputs");
                DefaultMutableTreeNode outputs = new DefaultMutableTreeNode("Outputs");
                DefaultMutableTreeNode entryMethod = new DefaultMutableTreeNode("Execution Method");
                treeModel.insertNodeInto(inputs, dmtn, dmtn.getChildCount());
                treeModel.insertNodeInto(outputs, dmtn, dmtn.getChildCount());
                treeModel.insertNodeInto(entryMethod, dmtn, dmtn.getChildCount());

                // The root is expanded so that the new bean row is visible in the Java Beans tree.
                BeanView.expandPath(new TreePath(root));

                Vector vec = bean.getInputs();
                for(int i=0; i<vec.size(); i++) {
                   DefaultMutableTreeNode method = new DefaultMutableTreeNode((String)vec.elementAt(i));
                   treeModel.insertNodeInto(method, inputs, inputs.getChildCount());            
                }

                vec = bean.getOutputs();
                for(int i=0; i<vec.size(); i++) {
                    DefaultMutableTreeNode method = new DefaultMutableTreeNode((String)vec.elementAt(i));
                    treeModel.insertNodeInto(method, outputs, outputs.getChildCount());
               }

               DefaultMutableTreeNode entry = new DefaultMutableTreeNode(bean.getEntryPoint());
               treeModel.insertNodeInto(entry, entryMethod, entryMethod.getChildCount());

               
               // Only process logical flow if the object is an integration object
               if (bean.isIntegrationObject()) {
                   
                   // Load the information about the Position and Logical Flow for the bean
                   
                   vec = project.getLogicalPreviousBeans(bean.getClassName() );
                                      
                   if(vec.size() > 0) {
                       DefaultMutableTreeNode preReq = new DefaultMutableTreeNode("Prerequisite Objects");
                       treeModel.insertNodeInto(preReq, dmtn, dmtn.getChildCount());
                       
                       for(int i=0; i<vec.size(); i++) {
                           DefaultMutableTreeNode preObj = new DefaultMutableTreeNode( ((IntegrationObject)vec.elementAt(i)).getClassName() );
                           treeModel.insertNodeInto(preObj, preReq, preReq.getChildCount());
                       }
                   }
                   
                   vec = project.getLogicalNextBeans(bean.getClassName() );
                   
                   if(vec.size() > 0) {
                       DefaultMutableTreeNode nextObjects = new DefaultMutableTreeNode("Logical Next Objects");
                       treeModel.insertNodeInto(nextObjects, dmtn, dmtn.getChildCount());
                       
                       for(int i=0; i<vec.size(); i++) {
                           DefaultMutableTreeNode nextObj = new DefaultMutableTreeNode( ((IntegrationObject)vec.elementAt(i)).getClassName());
                           treeModel.insertNodeInto(nextObj, nextObjects, nextObjects.getChildCount());
                       }
                   }
               }
               stateChanged(new ChangeEvent(BeanView));
            }
        }
    }

    // Load an existing page into Studio
    void loadTestPage(String filename) {

        File file = new File(filename);
        HIPage theTestPage;
        theTestPage = new HIPage( project );
        theTestPage.setDocument(new PlainDocument());
        theTestPage.getEventHandler().addListener(this, true);
        theTestPage.addMouseListener(new PopupListener(this));
        theTestPage.addKeyListener(new SymKey(this));     
        
        String pageTitle = file.getName();
        // The tab title is the file name without its last extension, e.g. "order.html" gives
        // "order". The name must contain a '.'; otherwise lastIndexOf gives -1 and substring
        // throws.
        pageTitle = pageTitle.substring(0, pageTitle.lastIndexOf('.'));
        int index = WebFileTabs.indexOfTab(pageTitle);  
        // A page whose title is already open is not loaded again. Its tab is selected, and the
        // HIPage built above is dropped.
        if(index != -1) {
            WebFileTabs.setSelectedIndex(index);  
            return;
        }
            
        JScrollPane pane = new JScrollPane();
        ((JTextComponent)theTestPage).setMinimumSize(new Dimension( 10, 10 ));  

        pane.getViewport().add(theTestPage);

        // Scroll steps are 16 pixels vertically and 14 horizontally per arrow click.
        pane.getVerticalScrollBar().setUnitIncrement(16);       
        pane.getHorizontalScrollBar().setUnitIncrement(14);
            
        pane.setCursor(Cursor.getDefaultCursor());

        String path = file.getPath();
        theTestPage.load(path, false);

        ((JTextComponent)theTestPage).getDocument().addUndoableEditListener(this);
        project.addPage( theTestPage );
        theTestPage.parse(true);
        // Cleared after load and parse so that a newly opened page starts out unmodified.
        theTestPage.setModified(false);  
        WebFileTabs.add(pageTitle, pane);
        WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(pageTitle));
        BeanPageDivider.invalidate();
    }
    
    void insertBeanAction_actionPerformed(ActionEvent e) {
        HIPage currentPage = (HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
        String beanName = null; 

        TreePath pathSelected = BeanView.getSelectionPath();
        if(pathSelected != null) {
            if(popupSource == BeanView) {
                int pathCount = pathSelected.getPathCount();
                // If there are 2 items in the array we're at a bean
                if(pathCount == 2) {
                    // Only a bean node (root / bean) chosen from the BeanView popup preselects the
                    // bean for the dialog.
                    DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
                    beanName = (String)dmtnSelected.getUserObject();
                    
                    // reset popupSource because user is intending to drop the control here, not in the page
                    popupSource = null;
                }
            }
        }
           
       
        // The caret is saved before the dialogs and restored after NewBeanFrame closes. Nothing is
        // restored when the insert is cancelled or the position is invalid.
        int caretPosition = currentPage.getCaretPosition();
        // Check for correct position!
        int confirm = JOptionPane.showConfirmDialog(this,
                                                    frame1Bundle.getString("Insert_Bean_At_Cursor"),
                                                    frame1Bundle.getString("Insert_At_Cursor"),
                                                    JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.YES_OPTION) {
          if (!currentPage.validateCursorPosition()) {
            Object[] msgOptions = { frame1Bundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, frame1Bundle.getString("Insert_Bean_Error"), frame1Bundle.getString("Insert_Bean_Error_Title"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, msgOptions, msgOptions[0]);
            return;
          }
          currentPage.setInsertPosition();
        } else if (confirm == JOptionPane.CLOSED_OPTION) {
          return;
        }
        NewBeanFrame dlg = new NewBeanFrame(this, currentPage, beanName, project);
        dlg.setVisible( true );
        ((JTextComponent)currentPage).setCaretPosition(caretPosition);
        currentPage.clearInsertPosition();
    }

    public void windowActivated(WindowEvent e) {
    }

}
