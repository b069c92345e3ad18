package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.DBAccess.SQLAssist;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.PlainDocument;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Main studio window. It listens for tab changes, undoable edits on open pages and window events,
 * and owns the project, the navigation trees and the open page tabs.
 */
public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {

    /**
     * Names of .jar/.zip files found in the bean path when a DB or HA tool is launched. The list
     * is cleared and refilled on each launch in invokeAccessApplication.
     */
    Vector filesBefore = new Vector();
    boolean appLaunched = false;

    // Navigation tree of the project's Java objects.
    JTree BeanView = new JTree(rootNode);

    // All project data is stored in the Project object
    HIProject project = new HIProject(this);
    StudioHelp helpManager = new StudioHelp();
    
    HostAccessUI ha;
    SQLAssist dba; 
    
    /**
     * Tool codes for invokeAccessApplication. Only these two values start a tool there.
     */
    public static int LAUNCH_DB = 1;
    public static int LAUNCH_HA = 2;
 
    EditAction cutAction   = new EditAction();
    EditAction copyAction  = new EditAction();
    EditAction pasteAction = new EditAction();
    EditAction deleteAction = new EditAction();
    
    JSplitPane BeanPageDivider = new JSplitPane();
    JTabbedPane WebFileTabs = new JTabbedPane();

    // These models are necessary to support addition of nodes dynamically
    DefaultTreeModel treeModel;
    DefaultTreeModel pageTreeModel;

    /**
     * Loaded once when the class initializes. Every message, title and tree label below is a key
     * in this bundle.
     */
    static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

/**
 * For the specified page, its children are populated from the page data.
 */
protected void addChildPages(javax.swing.tree.DefaultMutableTreeNode newNode)
{
    // Recursive. Every node on the path must carry a String user object, or the ancestor cast
    // below throws ClassCastException.
    StudioRAS.entryPoint(this,"addChildPages");
    // Get the names of the child pages of the page represented by newNode.
    String [] pages = project.getChildPages((String)newNode.getUserObject());
    if ((pages == null)||(pages.length == 0))
    {
        StudioRAS.exitPoint(this,"addChildPages",2);
        return;
    }

    // Child pages are appended in the order returned by getChildPages.
    for (int i = 0; i< pages.length; i++)
    {
        String name = pages[i];

        javax.swing.tree.DefaultMutableTreeNode temp = new javax.swing.tree.DefaultMutableTreeNode(name);
        
        pageTreeModel.insertNodeInto(temp,newNode,newNode.getChildCount());
        
        // Cycle check. 
        //Search all parent of this node and see if we have seen this page before...if so mark it.
        boolean cycle = false;
        TreeNode [] ancestors = temp.getPath();
        // The bound stops before the last path element, which is temp itself. For Home > Login >
        // Home, the new "Home" matches index 0 and becomes "(Home)".
        for (int l = 0; (l<(ancestors.length-1) && !cycle);l++)
        {
            javax.swing.tree.DefaultMutableTreeNode parent = (javax.swing.tree.DefaultMutableTreeNode) ancestors[l];
            if (((String)parent.getUserObject()).equals(name))
            {
                // Found a cycle, mark this node to differential from normal navigate nodes.
                name = "(" + name +")";
                cycle = true;
                temp.setUserObject(name);
            }
        }

        // Beans are added before recursing, so the bean group node sits at index 0, ahead of any
        // child pages appended later.
        addBeans(temp);

        // A renamed cycle node is never expanded, which is what ends the recursion on circular
        // navigation.
        if (!cycle)
        {
            // No cycle, so we can proceed to the next level.
            addChildPages(temp);
        }
    }
    StudioRAS.exitPoint(this,"addChildPages",1);
    return;
}

    

/**
 * Java Beans for the page at the specified navigation tree node.
 */
protected void addBeans(javax.swing.tree.DefaultMutableTreeNode newNode)
{
    // No group node is created when the page is unknown or has no beans.
    StudioRAS.entryPoint(this,"addBeans");
    // Use the userobject for the node to retrieve the actual page from the project.
    HIPage temp = project.getPage((String)newNode.getUserObject());
    if (temp == null)
    {
        StudioRAS.exitPoint(this,"addBeans",2);
        return;
    }

    // Get a list of all Java objects for this page. Add the Java objects as children of
    // this page.
    String [] beans = temp.getBeanList();
    if ((beans == null)||(beans.length == 0))
    {
        StudioRAS.exitPoint(this,"addBeans",3);
        return;
    }    
 
    DefaultMutableTreeNode beanNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_beanNode___new_DefaultMutableTreeNode"));
    // Inserted at index 0 so the bean group precedes the page's child page nodes.
    pageTreeModel.insertNodeInto(beanNode,newNode,0);
    
    for (int i = 0; i< beans.length; i++)  
    {
        javax.swing.tree.DefaultMutableTreeNode temp2 = new javax.swing.tree.DefaultMutableTreeNode(beans[i]);
        pageTreeModel.insertNodeInto(temp2,beanNode,beanNode.getChildCount());
    }
    StudioRAS.exitPoint(this,"addBeans",1);
    return;
}

/**
 * Marks the edit menu items with appropriate enablement.
 */
void editMenu_menuSelected(javax.swing.event.MenuEvent object)
{
    checkEditMenuEnablement();
}

/**
 * Paste is enabled whenever the clipboard holds anything, whatever its data flavor.
 */
void checkEditMenuEnablement()
{
	// Check if the clipboard constains data.
	Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	String requestor = new String();
	Object contents = systemClipboard.getContents(requestor);
	pasteAction.setEnabled((contents != null));

	// Each tab component must be a JScrollPane whose viewport child is an HIPage, or the cast
	// throws.
	if (WebFileTabs.getSelectedComponent() != null)
	{
		// Text selected in current page will enable cut/copy/delete actions.
		HIPage currentPage = (HIPage) ((JScrollPane) WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
		boolean textSelected = (currentPage.getSelectionStart() != currentPage.getSelectionEnd());
		cutAction.setEnabled(textSelected);
		copyAction.setEnabled(textSelected);
		deleteAction.setEnabled(textSelected);        
	}       
	else
	{
		// No page is open, so paste is disabled.
		pasteAction.setEnabled(false);
	}
}

void javaBeanPropertyAction_actionPerformed(ActionEvent event)
{
    runOutputWizard(-1);
}



void htmlPageMenuItem_ActionPerformed(java.awt.event.ActionEvent event)
{
    htmlPageMenuItem_ActionPerformed_Interaction1(event);
}

/**
 * User has requested to invoke an external page editor.
 */
void launchPageEditorAction_actionPerformed(ActionEvent event)
{
    // Invoke the external editor specified by the user.
    HPPreferences hpConfig = new HPPreferences();
    String editCmd = hpConfig.getEditorPath();
    // With no editor configured, nothing happens and no message is shown.
    if ((editCmd != null)&&(editCmd.length()>0))
    {
        if (WebFileTabs.getSelectedIndex() != -1)
        {
            // Append the current page path to the command.
            String name = ((HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0)).getPath();
            if ((name != null)&&(name.length()>0))
            {
                // exec(String) splits the command on whitespace, so a page path containing spaces
                // reaches the editor as several arguments. exec does not wait for the editor to
                // exit.
                editCmd = editCmd + " " + name;
            }
         }

        try 
        {
            // Execute the user's editor command.
            java.lang.Runtime.getRuntime().exec(editCmd);
        } 
        catch (Exception e) {
            // Notify user command could not be executed.
            String [] args = {editCmd};
            String msg = MessageFormat.format(frame1Bundle.getString("String_msgText___MessageFormat_format_1"),args);
            Object[] optionStrings = {frame1Bundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, msg,frame1Bundle.getString("Execution_Error"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,optionStrings,optionStrings[0]);
            StudioRAS.exception(this,"launchPageEditorMenuItem_actionPerformed",e);
            return;
        }
    }
    return;
}

public void loadHtmlPage()
{
    StudioRAS.entryPoint(this,"loadHtmlPage");
    try
    {
        HPPreferences hpConfig = new HPPreferences();

        JFileChooser dialog = new JFileChooser();

        // Create a file filter for html, htm and jsp files.
        String [] exts = {"html","htm","jsp"};
        ExampleFileFilter filter = new ExampleFileFilter(
            exts, frame1Bundle.getString("Web_pages"));
        dialog.addChoosableFileFilter(filter);
        dialog.setFileFilter(filter);

        // Configure the strings.
        dialog.setDialogTitle(frame1Bundle.getString("fc_dialogTitle"));
        // Falls back to the studio directory when no HTML directory has been saved yet.
        String curDir = hpConfig.getHtmlPath();

        if (curDir == null)
        {
            curDir = hpConfig.getStudioPath();
        }
        dialog.setCurrentDirectory(new File(curDir));
        int returnVal = dialog.showOpenDialog(this);

        File selFile = null;

        if (returnVal == JFileChooser.APPROVE_OPTION) 
        {
            // Get the file name selected.
            selFile = dialog.getSelectedFile();
        }

        if (selFile == null)
        {
            StudioRAS.exitPoint(this,"loadHtmlPage",1);
            return;
        }

        // Remember the directory of the HTML file.
        hpConfig.setHtmlPath(selFile.getParent());
        hpConfig.save();

        // Instantiate the page object.
        HIPage newPage = new HIPage(project);
        newPage.setDocument(new PlainDocument());
         // Add as a listener to the page.
       newPage.getEventHandler().addListener (this, true);
        newPage.addMouseListener(new PopupListener(this));
        newPage.addKeyListener(new SymKey(this));

        // Remove the file extension.
        String fullName = selFile.getName();
        // A name with no '.' makes lastIndexOf return -1 and substring throw. The catch below logs
        // it, and no tab opens.
        String pageName = fullName.substring(0,fullName.lastIndexOf('.'));

        // Verify that there is not already a tab for this page.
        int ind = WebFileTabs.indexOfTab(pageName);

        if (ind != -1)
        {
            // The page being imported is already displayed, so just select it.
            WebFileTabs.setSelectedIndex(ind);
        }
        else
        {
            // Create a new scroll pane for this page. 
            JScrollPane jsp = new JScrollPane();
            newPage.setMinimumSize(new Dimension(10,10));
            
            jsp.getViewport().add(newPage);
            // Same scroll increments as createHTMLFile, so both kinds of page scroll alike.
            jsp.getVerticalScrollBar().setUnitIncrement(16);
            jsp.getHorizontalScrollBar().setUnitIncrement(14);
            jsp.setCursor(Cursor.getDefaultCursor());

            // Load the HTML file into the document object, using the fully qualified name of the file.
            newPage.load(selFile.getPath(),false);

            // Listen for undoable edits on the page's document.
            newPage.getDocument().addUndoableEditListener(this);
            
            // Page loaded, mark it as unmodified.
            newPage.setModified(false);
            
            // Add this page to the project so that it can be later saved.
            project.addPage(newPage);

            // Parse and get the beans.
            newPage.parse(true);

            // Create a new tab for the page, using the name without the extension.
            WebFileTabs.add(pageName, jsp);
            WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(pageName));
             BeanPageDivider.invalidate();
        }
    }
    catch (Exception e)
    {
        StudioRAS.exception(this,"loadHtmlPage",e);
    }
    StudioRAS.exitPoint(this,"loadHtmlPage",1);
}

void htmlPageMenuItem_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
{
    loadHtmlPage();
}

/**
 * Shows the help contents.
 */
void ContentsMenuItem_actionPerformed(java.awt.event.ActionEvent event) 
{
    helpManager.showHelp(true, "hlp_welcome");
}

/**
 * Event triggered when a filename has been supplied for a new page in the application.
 */
public void createHTMLFile(EventObject e)
{
    StudioRAS.entryPoint(this,"createHTMLFile");
    // Extract the filename
    HIPage newPage = (HIPage) e.getSource();
    String fileName = newPage.getName();
    
    // Listen for undoable edits on the page's document.
    newPage.getDocument().addUndoableEditListener(this);

    // Add as a listener to the page.
    newPage.getEventHandler().addListener (this, true);
    newPage.addMouseListener(new PopupListener(this));
    newPage.addKeyListener(new SymKey(this));
    
    // Create a new scroll pane for this page. 
    newPage.setMinimumSize(new Dimension(10,10));
    JScrollPane jsp = new JScrollPane();
    jsp.getViewport().add(newPage);
    jsp.getVerticalScrollBar().setUnitIncrement(16);
    jsp.getHorizontalScrollBar().setUnitIncrement(14);
    jsp.setCursor(Cursor.getDefaultCursor());

    // Create a new tab for the file.
    WebFileTabs.add(fileName,jsp);
    WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(fileName));
    // A new page has not been saved yet, so it starts modified.
    newPage.setModified(true);
    redrawPageTree(e);
    StudioRAS.exitPoint(this,"createHTMLFile",1);
}
//***********************************************
//************* Application launching methods ***
//***********************************************
void invokeAccessApplication(int p_type)
{
    StudioRAS.entryPoint(this,"invokeAccessApplication");

    HPPreferences hpConfig = new HPPreferences();

    filesBefore.removeAllElements();
    appLaunched = true;
    
    //Rememeber which jar files are in the beans path prior to launching.
    File selFile = new File(hpConfig.getBeanPath());

    // The snapshot is taken only when the project has a name and the bean path is a directory.
    if ((project.getProjectName().length() > 0) && (selFile.isDirectory()))
    {
        String [] files = selFile.list();
        int i;
        for (i = 0; i< files.length;i++)
        {
            String name = files[i].toLowerCase();
            // Matching is case-insensitive and needs no dot, so "Foo.JAR" counts.
            if ((name.endsWith("jar"))||(name.endsWith("zip")))
                filesBefore.addElement(files[i]);
        }
    }

    // Hide this window.
        this.setVisible(false);
        
     // Any other p_type leaves this window hidden with no tool started.
     if (p_type == LAUNCH_DB)
     {
    	// Create an instance of the DBTool for the user to operate on.
    	dba = new SQLAssist();
    	dba.startUI(this);
    }
    else if (p_type == LAUNCH_HA)
    {
    	// Instantiate the host access application and call its startUI method.
    	ha = new HostAccessUI();
    	ha.startUI(this);
    }
        StudioRAS.exitPoint(this,"invokeAccessApplication",1);
}

void DbObjectMenuItem_actionPerformed(java.awt.event.ActionEvent event)
{
    invokeAccessApplication(LAUNCH_DB);
}


void HaObjectMenuItem_actionPerformed(java.awt.event.ActionEvent event)
{
    invokeAccessApplication(LAUNCH_HA);
}

void createHTMLMenuItem_actionPerformed(java.awt.event.ActionEvent event)
{
	NewPageFrame newPageFrame = new NewPageFrame(this, project);
	// Modal, so this call blocks until the dialog closes.
	newPageFrame.setModal(true);
	newPageFrame.setVisible(true);
}

void createErrorHTMLMenuItem_actionPerformed(java.awt.event.ActionEvent event) 
{
    NewErrorPageFrame newErrorPageFrame = new NewErrorPageFrame(this, project);
    newErrorPageFrame.setModal(true);
    // Blocks until closed. An empty or null name afterwards means the user cancelled.
    newErrorPageFrame.setVisible(true);

    // Check to see if it was cancelled
    String pageName = newErrorPageFrame.getPageName();
    String pageError = newErrorPageFrame.getPageText();
    
    // Ignore empty names.
    if ((pageName == null) || (pageName.length() <=0))
       return;
    // Create the new page.
    project.createErrorPage(pageName,pageError);
    
}
void integrationObjectMenuItem_ActionPerformed(java.awt.event.ActionEvent event)
{
    integrationObjectMenuItem_ActionPerformed_Interaction1(event);
}

/**************************************************************
 *************Integration Object Object Methods ************
 *************************************************************/
public void importIntegrationObject(String p_name)
{
    StudioRAS.entryPoint(this,"importIntegrationObject");
    // Brings up a file chooser and filters for jar, class and zip files.
    String realName = null;
    try
    {
        HPPreferences hpConfig = new HPPreferences();
        File selFile = null;
        if (p_name == null)
        {
            JFileChooser dialog = new JFileChooser();
            
            // Configure the strings.
            dialog.setDialogTitle(frame1Bundle.getString("fc_dialogTitle_1"));
            dialog.setCurrentDirectory(new File(hpConfig.getBeanPath()));
    
            // Create a file filter.      
            ExampleFileFilter filter1 = new ExampleFileFilter("jar",frame1Bundle.getString("Java_Files"));
            ExampleFileFilter filter2 = new ExampleFileFilter("class",frame1Bundle.getString("Java_Files"));
            ExampleFileFilter filter3 = new ExampleFileFilter("zip",frame1Bundle.getString("Java_Files"));
            dialog.addChoosableFileFilter(filter1);
            dialog.addChoosableFileFilter(filter2);
            dialog.addChoosableFileFilter(filter3);
            // Removing and re-adding the accept-all filter puts it last in the list, after the
            // three Java filters.
            dialog.removeChoosableFileFilter(dialog.getAcceptAllFileFilter());
            
            // Move the "All Files" filter to the end of the list.
            dialog.addChoosableFileFilter(dialog.getAcceptAllFileFilter());
            dialog.setFileFilter(filter1);

            int returnVal = dialog.showOpenDialog(this);
    
            if (returnVal == JFileChooser.APPROVE_OPTION) 
            {
                // Get the file name selected.
                selFile = dialog.getSelectedFile();
            }
        }
        else
        {
            selFile = new File(p_name);
        }

        // Returns here if the chooser was cancelled.
        if (selFile == null)
            return;
        
        IntegrationObject io = new IntegrationObject();
        boolean result = false;

        String lowerCaseFileName = selFile.getName().toLowerCase();
            if ((lowerCaseFileName.endsWith("jar"))||(lowerCaseFileName.endsWith("zip")))
            {
            // Scan the archive entries to find the class to load.
            java.io.FileInputStream jarFile = new java.io.FileInputStream(selFile);
            java.util.zip.ZipInputStream jarStream = new java.util.zip.ZipInputStream(jarFile);
            
            String className = null;
            String temp = null;
            java.util.zip.ZipEntry entry = jarStream.getNextEntry();
            int count = 0;
            java.util.Vector jarClasses = new java.util.Vector();
            // Every entry, including non-class resources, goes into jarClasses for the chooser
            // dialog. className ends up as the last .class entry not ending in "beaninfo.class".
            while (entry != null)
            {
                jarClasses.addElement(entry);
                temp = entry.getName();
                if (temp.toLowerCase().endsWith(".class"))
                {
                    count++; 
                    if (!temp.toLowerCase().endsWith("beaninfo.class"))
                    	className = entry.getName();
                }
                jarStream.closeEntry();
                entry = jarStream.getNextEntry();                
            }
            jarStream.close();
            jarFile.close();

            // With exactly two classes (typically the class and its BeanInfo) the class is
            // loaded directly; otherwise the user picks the class from the archive contents.
            if ((count != 2) || (className == null))
            {
                JarContentsDlg dlg = new JarContentsDlg(this, jarClasses.elements());
                dlg.setModal(true);
                dlg.setVisible(true);
                className = dlg.getClassName();
            }
            realName = className;
            
            if (className == null)
            {
                //User didn't select a class so don't go any further.
                StudioRAS.exitPoint(this,"importIntegrationObject",2);
                return;
            }

            // Add the archive to the class path before loading the class.
            Properties prop = System.getProperties();
            String oldValue = prop.getProperty("java.class.path");
            // Only the archive's file name, not its directory, is appended, and each import
            // appends it again.
            prop.put("java.class.path", oldValue + File.pathSeparator + selFile.getName());
            System.setProperties(prop);
            result = io.Load(selFile,className);
            }
           else
            {
                result = io.Load(selFile);
            }

        // Duplicates are detected by class name. A second import of the same class shows the
        // "already in project" message with the file name.
        if ((result)&&(project.getBean(io.getClassName()) == null))
        {
            // Add the loaded JavaBean to the project.
            project.addBean(io);

            // If the loaded class is not an integration object, offer to define its properties.
            if (!io.isIntegrationObject())
            {
                if (JOptionPane.showConfirmDialog(this,frame1Bundle.getString("This_Java_object_is_not_a_Host_Publisher"),frame1Bundle.getString("Define_Integration_Object_Properties"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                {
                    IOProperties dlg = new IOProperties(this,io);
                    dlg.setVisible(true);
                }
            }

            // Add the new Bean entry under the root of the navigation tree.
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
            DefaultMutableTreeNode beanNode = new DefaultMutableTreeNode(io.getClassName());
            
            treeModel.insertNodeInto(beanNode,rootNode,rootNode.getChildCount());
            
            // The bean node gets three children:
            //1. inputs - which in turn will have children corresponding to the name of each input.
            //2. outputs - which in turn will have children corresponding to the name of each output.
            //3. execute - which will have a child of the entry point.
            DefaultMutableTreeNode inputsNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_DefaultMutableTreeNode_inputsNode___new_DefaultMutableTreeNode"));
            DefaultMutableTreeNode outputsNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_DefaultMutableTreeNode_outputsNode___new_DefaultMutableTreeNode"));
            DefaultMutableTreeNode executeNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_DefaultMutableTreeNode_executeNode___new_DefaultMutableTreeNode"));
        
            treeModel.insertNodeInto(inputsNode,beanNode,beanNode.getChildCount());
            treeModel.insertNodeInto(outputsNode,beanNode,beanNode.getChildCount());
            treeModel.insertNodeInto(executeNode,beanNode,beanNode.getChildCount());

            // The root is expanded so the new bean node is visible.
            BeanView.expandPath(new TreePath(rootNode));
            
            Vector temp1;

            temp1 = io.getInputs();
            
            DefaultMutableTreeNode newNode;
            int i;
            // Input and output vectors must hold Strings, or the cast throws.
            for (i = 0; i< temp1.size(); i++)
            {
                newNode = new DefaultMutableTreeNode((String)temp1.elementAt(i));
                treeModel.insertNodeInto(newNode,inputsNode,inputsNode.getChildCount());
            }

            temp1 = io.getOutputs();
            for (i = 0; i< temp1.size(); i++)
            {
                newNode = new DefaultMutableTreeNode((String)temp1.elementAt(i));
                treeModel.insertNodeInto(newNode,outputsNode,outputsNode.getChildCount());
            }
            
            newNode = new DefaultMutableTreeNode(io.getEntryPoint());
            
            treeModel.insertNodeInto(newNode,executeNode,executeNode.getChildCount());

            // Start and end state nodes are added after execute, and only for chained objects
            // whose state is non-empty.
            if (io.isChained())
            {
                String temp2;
                temp2 = io.getStartState();
                if ((temp2 != null)&&(temp2.length() > 0))
                {
                    // Add an entry for the start state value.
                    newNode = new DefaultMutableTreeNode(frame1Bundle.getString("Start_state"));
                    treeModel.insertNodeInto(newNode,beanNode,beanNode.getChildCount());
                    DefaultMutableTreeNode temp4 = new DefaultMutableTreeNode(temp2);
                    treeModel.insertNodeInto(temp4,newNode,newNode.getChildCount());
                }

                temp2 = io.getEndState();
                if ((temp2 != null)&&(temp2.length() > 0))
                {
                    // Add an entry for the end state value.
                    newNode = new DefaultMutableTreeNode(frame1Bundle.getString("End_state"));
                    treeModel.insertNodeInto(newNode,beanNode,beanNode.getChildCount());
                    DefaultMutableTreeNode temp4 = new DefaultMutableTreeNode(temp2);
                    treeModel.insertNodeInto(temp4,newNode,newNode.getChildCount());
                }
            }

            // Reset the information for the display panel.
            resetChainInfo();
            
            // Fires the tab-change handler with the bean tree as source so the display reflects
            // the new bean.
            stateChanged(new ChangeEvent(BeanView));
            
            StudioRAS.exitPoint(this,"importIntegrationObject",1);
            return;
        }
        else if (result)
        {
            Object[] args = {selFile.getName()};
            String msg = MessageFormat.format(frame1Bundle.getString("Already_in_project"),args);
            Object[] optionStrings = {frame1Bundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, msg,frame1Bundle.getString("fc_dialogTitle_1"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,optionStrings,optionStrings[0]);           
        }
        else
        {
            // Names the class chosen from an archive if there was one, otherwise the file name.
            String className = selFile.getName();
            if(realName != null)
            {
                className = realName;
            }
            Object[] args = {className};
            String msg = MessageFormat.format(frame1Bundle.getString("String_message___MessageFormat_format"),args);
            Object[] optionStrings = {frame1Bundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, msg,frame1Bundle.getString("Java_Class_Not_Found"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,optionStrings,optionStrings[0]);
        }
    }
    catch (Exception e)
    {
        // Any failure, including archive I/O, is only logged, and the user sees no message.
        StudioRAS.exception(this,"importIntegrationObject",e);
        return;
    }
}
}
