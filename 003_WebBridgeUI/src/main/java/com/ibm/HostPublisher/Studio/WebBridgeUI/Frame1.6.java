package com.ibm.HostPublisher.Studio.WebBridgeUI;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.xml.parser.SAXDriver;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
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
import javax.swing.tree.TreePath;

public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener
{
  
  //Resource Bundle
  static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

  JTree BeanView = new JTree(rootNode);
  JTree PageView = new JTree(pageRootNode);
  
  HIProject project = new HIProject(this);

  /**
   * One manager serves every page, because each page document registers this frame as its undoable
   * edit listener.
   */
  UndoManager undo = new UndoManager();
  
  JSplitPane BeanPageDivider = new JSplitPane();
  JTabbedPane WebFileTabs = new JTabbedPane();
  DefaultTreeModel treeModel;

  FindReplace m_findReplace = new FindReplace();
  FindDialog findDlg;
  ReplaceDialog replaceDlg;
  
  /**
   * Parses a project file, then loads each integration object and page it lists. Missing files can
   * be replaced through a chooser or dropped from the list. The wait cursor is reset at the end on
   * both the success and the error path.
   */
  void openApplication(String file)
  {
  	this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  	StudioRAS.entryPoint(this,"openApplication",new Object[] { file });
    
    SAXDriver driver = new SAXDriver();
    WBSAXHandler handler = new WBSAXHandler();
    WBXMLErrorHandler errHandler = new WBXMLErrorHandler();
    
    driver.setEntityResolver(new WBXMLEntityResolver(""));
    driver.setDocumentHandler(handler);
    driver.setErrorHandler(errHandler);
    
    String appName = new File(file).getName();
    HPPreferences prefs = new HPPreferences();
    
    try
    {
      driver.parse(file);
      // The project name is the file name without its extension. For example, "orders.hpa" gives
      // "orders".
      String projectName = appName.substring(0,appName.lastIndexOf('.'));
      project.setProjectName(projectName);
      project.setProjectPath(file);

      // Get the error page out of the way...
      String pageName = handler.getErrorPage();
      // An empty string means the project has no error page.
      if (pageName.length()>0)
      {
        project.setErrorPage(new File(pageName).getName(), false);
      }

      // Add the bean info...
      Vector vBeans = handler.getIntObjectList();
      int nBeans = vBeans.size();

      for (int y = 0; y<vBeans.size(); y++)
      {
        UserBeanInfo ubi = (UserBeanInfo)vBeans.elementAt(y);
        String beanName = ubi.getBeanName();
        String className = ubi.getClassName();
        File f = new File(beanName);
          
        boolean redo = true;

        // Each pass checks the current file once; another pass runs only after the user picks a
        // replacement, so a picked file that is itself missing or mismatched is questioned again.
        while (redo)
        {
          redo = false;
          if (!f.exists())
          {
            System.out.println("Integration object not found: "+beanName);
            String[] messageArguments = new String[1];
            messageArguments[0] = beanName;
            //Output text must be formatted using the class MessageFormat from java.text
            MessageFormat formatter = new MessageFormat("");    
            formatter.applyPattern(frame1Bundle.getString("HPA_integration_object_not_found"));
            //Output text must be formatted using the class MessageFormat from java.text
            String output = formatter.format(messageArguments);
            if (JOptionPane.showOptionDialog(this,output,
              frame1Bundle.getString("File_open_error"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null) == JOptionPane.YES_OPTION)
            {
              JFileChooser fChooser = new JFileChooser();
              // Set the dialog title
              String dialogTitle1;
              dialogTitle1 = frame1Bundle.getString("fc_dialogTitle_1");
              fChooser.setDialogTitle(dialogTitle1);
              fChooser.setCurrentDirectory(new File(prefs.getBeanPath()));
              // Set filter for Java class and archive files.
              String[] filters = new String[3];
              filters[0] = "class";
              filters[1] = "zip";
              filters[2] = "jar";
              String filterDescription = frame1Bundle.getString("Java_Files");
              ExampleFileFilter filter = new ExampleFileFilter (filters, filterDescription );
              fChooser.addChoosableFileFilter(filter);
              fChooser.setFileFilter(filter);
                
              // Now open chooser
              int result = fChooser.showOpenDialog(this);
              if (result == JFileChooser.APPROVE_OPTION)
              {
                f = fChooser.getSelectedFile();
                beanName = f.getPath();
                String name = f.getName();
                className = name.substring(0,name.lastIndexOf('.'));
                project.setModified(true);
                redo = true;
              }
              else
              	vBeans.removeElementAt(y--);
            }
            else
            	vBeans.removeElementAt(y--);
          }
          else if (!beanName.equals(ubi.getBeanName()))
          {
            // The replacement's file name without extension must equal the recorded class name.
            // For example, "Foo.jar" gives "Foo", which matches only a bean recorded as class
            // "Foo".
            if (className.compareTo(ubi.getClassName())!=0)
            {
              System.out.print("New classname: "+className);
              System.out.print(" not the same as old className:");
              System.out.println(ubi.getClassName());
              String[] messageArguments = new String[1];
              messageArguments[0] = beanName;
              //Output text must be formatted using the class MessageFormat from java.text
              MessageFormat formatter = new MessageFormat("");    
              formatter.applyPattern(frame1Bundle.getString("Replacement_bean_not_same"));
              //Output text must be formatted using the class MessageFormat from java.text
              String output = formatter.format(messageArguments);
              if (JOptionPane.showOptionDialog(this,output,
                frame1Bundle.getString("Different_bean_error"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null) == JOptionPane.YES_OPTION)
              {
                JFileChooser fChooser = new JFileChooser();
                // Set the dialog title
                String dialogTitle1;
                dialogTitle1 = frame1Bundle.getString("fc_dialogTitle_1");
                fChooser.setDialogTitle(dialogTitle1);
                fChooser.setCurrentDirectory(new File(prefs.getBeanPath()));
                // Set filter for Java class and archive files.
                String[] filters = new String[3];
                filters[0] = "class";
                filters[1] = "zip";
                filters[2] = "jar";
                String filterDescription = frame1Bundle.getString("Java_Files");
                ExampleFileFilter filter = new ExampleFileFilter (filters, filterDescription );
                fChooser.addChoosableFileFilter(filter);
                fChooser.setFileFilter(filter);
                  
                // Now open chooser
                int result = fChooser.showOpenDialog(this);
                if (result == JFileChooser.APPROVE_OPTION)
                {
                  f = fChooser.getSelectedFile();
                  beanName = f.getPath();
                  String name = f.getName();
                  className = name.substring(0,name.lastIndexOf('.'));
                  redo = true;
                }
                else
                {
                	// Clearing f keeps the existing but rejected replacement from being loaded at
                	// the check after the loop.
                	f=null;
                	vBeans.removeElementAt(y--);
                }
              }
              else
              {
                f=null;
                vBeans.removeElementAt(y--);
              }
            }
            else
            {
              // The class matches, so only the stored path changes and the bean keeps its other
              // recorded settings.
              ubi.setBeanName(beanName);
              vBeans.setElementAt(ubi,y);
            }
          }
        }
          
        // A bean dropped from the list still reaches this point. Its f is either the missing file
        // or null, so nothing is loaded for it.
        if (f!=null && f.exists())
        {
          loadIntegrationObject(ubi,f);
        }
      }

      // Add the Page information...
      Vector pageList = handler.getPageList();

      // The error page is appended so it also opens as a tab. The project itself keeps only its
      // bare file name from the earlier call.
      if (pageName.length()>0)
      	pageList.addElement(pageName);

      for (int x = 0; x<pageList.size(); x++)
      {
        pageName = (String)pageList.elementAt(x);
        File f = new File(pageName);

        boolean redo = true;
        
        while (redo)
        {
          redo = false;
          if (!f.exists())
          {
            System.out.println("Page file not found: "+pageName);
            String[] messageArguments = new String[1];
            messageArguments[0] = pageName;
            //Output text must be formatted using the class MessageFormat from java.text
            MessageFormat formatter = new MessageFormat("");    
            formatter.applyPattern(frame1Bundle.getString("HPA_page_file_not_found"));
            //Output text must be formatted using the class MessageFormat from java.text
            String output = formatter.format(messageArguments);
            if (JOptionPane.showOptionDialog(this,output,
              frame1Bundle.getString("File_open_error"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null) == JOptionPane.YES_OPTION)
            {
              JFileChooser fChooser = new JFileChooser();
              // Set the dialog title
              String dialogTitle1;
              dialogTitle1 = frame1Bundle.getString("fc_dialogTitle_1");
              fChooser.setDialogTitle(dialogTitle1);
              fChooser.setCurrentDirectory(new File(prefs.getBrowserPath()));
              // Set filter for page files.
              String[] filters = new String[3];
              filters[0] = "html";
              filters[1] = "jsp";
              filters[2] = "htm";
              String filterDescription = frame1Bundle.getString("Java_Files");
              ExampleFileFilter filter = new ExampleFileFilter (filters, filterDescription );
              fChooser.addChoosableFileFilter(filter);
              fChooser.setFileFilter(filter);
                
              // Now open chooser
              int result = fChooser.showOpenDialog(this);
              if (result == JFileChooser.APPROVE_OPTION)
              {
                f = fChooser.getSelectedFile();
                pageName = f.getPath();
                project.setModified(true);
                redo = true;
              }
              else
              	pageList.removeElementAt(x--);
            }
            else
            	pageList.removeElementAt(x--);
          }
          else if (!pageName.equals(pageList.elementAt(x)))
          {
            pageList.setElementAt(pageName,x);
          }
        }

        // A page dropped from the list still reaches this point with its missing file, so this
        // check skips it.
        if (f.exists())
        {
          try
          {
            // Make sure the page file can be opened
            FileInputStream srcStream = new FileInputStream(pageName);
            srcStream.close();
            
            //create the project page with empty document                         
            HIPage page = new HIPage(project);
            page.setDocument(new PlainDocument());
            
            // Listen for page events.
            page.getEventHandler().addListener(this,true);
            
            page.addMouseListener(new PopupListener(this));
            page.addKeyListener(new SymKey(this));

            // Takes the last backslash, or failing that the last slash. For example,
            // "C:\web\index.html" gives barePageName "index".
            int pos = pageName.lastIndexOf('\\');
            if (pos==-1)
              pos = pageName.lastIndexOf('/');

		        String barePageName = pageName.substring(pos+1,pageName.lastIndexOf('.'));
            // Tabs are keyed by the bare page name, so a second page with the same name in another
            // directory selects the existing tab and is not loaded or registered.
            pos = WebFileTabs.indexOfTab(barePageName);
            
            if (pos!=-1)
            {
              WebFileTabs.setSelectedIndex(pos);
            }
            else
            {
              // Create a scrollable view
              JScrollPane scrollPane = new JScrollPane();
              JViewport vp = scrollPane.getViewport();
              vp.add(page);
              scrollPane.getVerticalScrollBar().setUnitIncrement(16);
              scrollPane.getHorizontalScrollBar().setUnitIncrement(14);
              scrollPane.setCursor(Cursor.getDefaultCursor());

              // Load the file into the page and listen for edits
		          page.load(pageName,false);
              // The undo listener is attached only after loading, so the loaded text is not an
              // undoable edit. setModified(false) then clears the dirty flag raised by the load.
              page.getDocument().addUndoableEditListener(this);
              page.setModified(false);
              
              WebFileTabs.add(barePageName,scrollPane);
              BeanPageDivider.invalidate();
              
              // Register the page and parse it.
              project.addPage(page);
              page.parse(true);
            }            
          }
          catch (Exception e)
          {
            System.out.println("Page not found: "+pageName);
            String[] messageArguments = new String[1];
            messageArguments[0] = pageName;
            //Output text must be formatted using the class MessageFormat from java.text
            MessageFormat formatter = new MessageFormat("");    
            formatter.applyPattern(frame1Bundle.getString("String_output___MessageFormat_format_1"));
            //Output text must be formatted using the class MessageFormat from java.text
            String output = formatter.format(messageArguments);
            Object[] options = { frame1Bundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this,output,
              frame1Bundle.getString("File_open_error_1"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);
            StudioRAS.exception(this, "openApplication", e);
          }
        }
      }

      if (vBeans.size()>0)
        BeanView.requestFocus();
      else if (pageList.size()>0)
        PageView.requestFocus();
      // Clears the project's modified flag after loading, including the flag set when a
      // replacement file was picked above.
      project.setModified(false);
    }
    catch (Exception e)
    {
      // A parse or load failure without a message shows no dialog; it is only logged.
      String msg = e.getMessage();
      if (msg != null)
      {
        System.out.println("Syntax error: "+msg);
        String[] messageArguments = new String[1];
        messageArguments[0] = msg;
        //Output text must be formatted using the class MessageFormat from java.text
        MessageFormat formatter = new MessageFormat("");    
        formatter.applyPattern(frame1Bundle.getString("String_output___MessageFormat_format_2"));
        //Output text must be formatted using the class MessageFormat from java.text
        String output = formatter.format(messageArguments);
        Object[] options = { frame1Bundle.getString("OKBtn_text") };
        JOptionPane.showOptionDialog(this,output,
          frame1Bundle.getString("Project_file_error"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);
      }
      StudioRAS.exception(this, "openApplication", e);
    }
    this.setCursor(Cursor.getDefaultCursor());
  }
  
  void openMenuItem_actionPerformed(ActionEvent event)
  {
  	StudioRAS.entryPoint(this,"openMenuItem_actionPerformed");
    // A false return from close abandons the open with nothing cleared. Otherwise the workspace is
    // emptied before the chooser appears, so cancelling the chooser leaves an empty project.
    if (!project.close()) return;
    project.empty();
    redrawPageTree(null);
    clearPages();
    clearBeanTree();
  
    try
    {
	    HPPreferences prefs = new HPPreferences();
	    
	    // Create a Chooser
	    JFileChooser chooser = new JFileChooser();
	    
	    String[] exts = new String[1];
	    exts[0] = "hpa";
	    String desc = frame1Bundle.getString("Web_Bridge_Project_files");
	    ExampleFileFilter filter = new ExampleFileFilter(exts, desc );
	    chooser.addChoosableFileFilter(filter);
	    chooser.setFileFilter(filter);
	    
	    // Set the dialog title
	    String dialogTitle3;
	    dialogTitle3 = frame1Bundle.getString("fc_dialogTitle_3");
	    chooser.setDialogTitle(dialogTitle3);
	    chooser.setCurrentDirectory(new File(prefs.getStudioPath()));
	    // Now open chooser
	    int result = chooser.showOpenDialog(this);
	    if (result == JFileChooser.APPROVE_OPTION)
	    {
	      File f = chooser.getSelectedFile();
		    
			String file = f.getPath();
			this.openApplication(file);
	    }
	  }
    catch (Exception e)
    {
    	StudioRAS.exception(this, "openMenuItem_actionPerformed", e);
    }
  }

  /**
   * Loads one integration object from a class file or from a jar or zip archive, then adds its
   * inputs, outputs, execute method and any chain states to the bean tree.
   */
  public void loadIntegrationObject(UserBeanInfo ubi,File f)
  {
  	StudioRAS.entryPoint(this,"loadIntegrationObject",new Object[] { ubi.getClassName(), f.getName() });
    IntegrationObject io = new IntegrationObject();

    String fname = f.getName().toLowerCase();
    boolean ret = false;
    String className = ubi.getClassName();

    // Lowercasing makes the extension check case-insensitive.
    if (fname.endsWith("jar") || fname.endsWith("zip"))
    {
      try
      {
        FileInputStream iStream = new FileInputStream(f);
        ZipInputStream zis = new ZipInputStream(iStream);
        String beanClass = null;
        int numClasses = 0;
      
        ZipEntry ze = zis.getNextEntry();
        while (ze!=null)
        {
          String fileName = ze.getName().toLowerCase();
          if (fileName.endsWith(".class"))
          {
            // Counts every class entry and remembers the last one that is not a BeanInfo class.
            numClasses++;
            if (!ze.getName().toLowerCase().endsWith("beaninfo.class"))
              beanClass=ze.getName();
          }
          zis.closeEntry();
          ze = zis.getNextEntry();
        }
        zis.close();
        iStream.close();
        // An archive holding just the bean and its BeanInfo names the bean class
        if ((numClasses==2) && (beanClass!=null))
        {
          // className becomes the entry name as stored in the archive. For example,
          // "pkg/Foo.class" is used as is, path and extension included.
          className=beanClass;
        }
        
        Properties props = System.getProperties();
        String newCP = "";
        // Only the file name is appended to java.class.path, not the full path. For example,
        // "beans.jar" is added after a path separator.
        String url = f.getName();
        String classPath = props.getProperty("java.class.path");
        newCP = classPath+File.pathSeparator+url;
        props.put("java.class.path", newCP);
        System.setProperties(props);
      }
      catch (Exception e)
      {
				StudioRAS.exception(this, "loadIntegrationObject", e);
      }
      // Load runs even if scanning the archive or updating the class path failed.
      ret =  io.Load(f,className);
    }
    else
      ret = io.Load(f);

    className = io.getClassName();
    // A bean whose class is already in the project is skipped, and no tree nodes are added for it.
    if (ret && (project.getBean(io.getClassName())==null))
    {
      project.addBean(io);
      
      DefaultMutableTreeNode rootNode1 = (DefaultMutableTreeNode)treeModel.getRoot();
      DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(className);
      treeModel.insertNodeInto(dmtn,rootNode1,rootNode1.getChildCount());
      
      DefaultMutableTreeNode dmtni;
      DefaultMutableTreeNode inputNode= new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_SymTreeSelection_DefaultMutableTreeNode_inputsNode___new_DefaultMutableTreeNode"));
      DefaultMutableTreeNode outputNode=new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_SymTreeSelection_DefaultMutableTreeNode_outputsNode___new_DefaultMutableTreeNode"));
      DefaultMutableTreeNode executeNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_DefaultMutableTreeNode_executeNode___new_DefaultMutableTreeNode_1"));

      // Children are added in a fixed order: inputs, outputs, execute, then any start and end
      // state nodes for chained objects.
      treeModel.insertNodeInto(inputNode,dmtn,dmtn.getChildCount());
      treeModel.insertNodeInto(outputNode,dmtn,dmtn.getChildCount());
      treeModel.insertNodeInto(executeNode,dmtn,dmtn.getChildCount());
      BeanView.expandPath(new TreePath(rootNode1));
    
      Vector inputs = ubi.getInputProperties();
      // Inputs come from the recorded bean info, while outputs come from the loaded object.
      io.setInputs(inputs);
      
      for (int y = 0;y<inputs.size();y++)
      {
        String string = (String)inputs.elementAt(y);
        DefaultMutableTreeNode dmtn2 = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(dmtn2,inputNode,inputNode.getChildCount());
      }
      Vector outputs = io.getOutputs();
      for (int y = 0;y<outputs.size();y++)
      {
        String string = (String)outputs.elementAt(y);
        DefaultMutableTreeNode dmtn2 = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(dmtn2,outputNode,outputNode.getChildCount());
      }

      DefaultMutableTreeNode tempNode = new DefaultMutableTreeNode(ubi.getExecutionMethod());
      treeModel.insertNodeInto(tempNode,executeNode,executeNode.getChildCount());

      io.setEntryPoint(ubi.getExecutionMethod());
      io.setModified(false);

      if (io.isChained())
      {
      	String startState = io.getStartState();
      	// A state node is added only when the state is present and non-empty.
      	if (startState!=null && startState.length()>0)
      	{
      		dmtni = new DefaultMutableTreeNode(frame1Bundle.getString("Start_state"));
      		treeModel.insertNodeInto(dmtni,dmtn,dmtn.getChildCount());
      		tempNode = new DefaultMutableTreeNode(startState);
      		treeModel.insertNodeInto(tempNode,dmtni,dmtni.getChildCount());
      	}
      	String endState = io.getEndState();
      	if (endState!=null && endState.length()>0)
      	{
      		dmtni = new DefaultMutableTreeNode(frame1Bundle.getString("End_state"));
      		treeModel.insertNodeInto(dmtni,dmtn,dmtn.getChildCount());
      		tempNode = new DefaultMutableTreeNode(endState);
      		treeModel.insertNodeInto(tempNode,dmtni,dmtni.getChildCount());
      	}
      }
      resetChainInfo();
      // Raised with BeanView as the source so listeners refresh from the bean tree.
      stateChanged(new ChangeEvent(BeanView));
    }
    StudioRAS.exitPoint(this,"loadIntegrationObject",1);
  }
  
  void cutAction_actionPerformed(ActionEvent event)
  {
  	// Requires a selected tab. Each tab is a scroll pane whose viewport's first component is the
  	// HIPage added when the page was opened.
  	HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
  	page.cut();
  }
  
  void copyAction_actionPerformed(ActionEvent event)
  {
  	HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
  	page.copy();
  }
  
  void pasteAction_actionPerformed(ActionEvent event)
  {
  	HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
  	page.paste();
  }
  void undoAction_actionPerformed(ActionEvent event)
  {
    try
    {
      // A failed undo is only printed; every page is still reparsed and the undo status refreshed.
      undo.undo();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }    
    Vector v = project.getPages();
    // Every page is reparsed because the shared undo manager may have changed any of them.
    for (int x = 0; x<v.size(); x++)
    {
      HIPage p = (HIPage)v.elementAt(x);
      p.parse(true);
    }
    updateUndoStatus();
  }

  void deleteAction_actionPerformed(ActionEvent event)
  {
    JTextComponent htmlPane = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    try
    {
      int p0 = htmlPane.getSelectionStart();
      int p1 = htmlPane.getSelectionEnd();
      
      // With an empty selection there is nothing to delete.
      if (p0 == p1)
        return;
         
      // Now delete the selected plain text.
      htmlPane.getDocument().remove(p0, p1 - p0); 
    }
    catch (Exception e)
    {
    }
  }
  
  void findAction_actionPerformed(ActionEvent event)
  {
    // Once a search has started and the find dialog exists, Find behaves as Find Again.
    if (m_findReplace.getOccur()>0 && findDlg!=null)
    {
      findDlg.requestFocus();
      findAgainAction_actionPerformed(event);
    }
    else
    {
      try
      {
        find();
        
        if (findDlg==null)
        {
          // Initialize the find dialog
          FindDialog dlg = new FindDialog(this,frame1Bundle.getString("Find"),true,m_findReplace);
          setFindDlg(dlg);
          dlg.setVisible(true);
        }
        else
          findDlg.requestFocus();
      }
      catch(Exception e)
      {
      }
    }

  }
  
  void findAgainAction_actionPerformed(ActionEvent event)
  {
    try
    {
      findAgain();
    }
    catch (Exception e)
    {
    }
  }
  
  void replaceAction_actionPerformed(ActionEvent event)
  {
    // The replace dialog is created once and reused afterwards.
    if (replaceDlg==null)
    {
      try
      {
        find();

        // Initialize the replace dialog
        ReplaceDialog dlg = new ReplaceDialog(this,frame1Bundle.getString("Replace"),true,m_findReplace);
        setReplaceDlg(dlg);
        dlg.setVisible(true);
      }
      catch(Exception e)
      {        
      }
    }
    else
    {
      if (!replaceDlg.isVisible())
        replaceDlg.setVisible(true);
      
      replaceDlg.requestFocus();
    }
  }
  
  void removeBeanAction_actionPerformed(ActionEvent event)
  { 
    // Requires a selected node. Its text is taken as the bean name; bean nodes carry the class
    // name given in loadIntegrationObject.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)BeanView.getSelectionPath().getLastPathComponent();
    String beanName = (String)node.getUserObject();
    
    String[] messageArguments = new String[1];
    messageArguments[0] = beanName;
    //Output text must be formatted using the class MessageFormat from java.text
    MessageFormat formatter = new MessageFormat("");    
    formatter.applyPattern(frame1Bundle.getString("Confirm_remove"));
    //Output text must be formatted using the class MessageFormat from java.text
    String output = formatter.format(messageArguments);
    if (JOptionPane.showConfirmDialog(this,output,
      frame1Bundle.getString("Remove_bean"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
    {
      removeBean(beanName);
    }
  }
  
  void removePageAction_actionPerformed(ActionEvent event)
  {
    HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    String pgName = page.getName();

    String[] messageArguments = new String[1];
    messageArguments[0] = pgName;
    //Output text must be formatted using the class MessageFormat from java.text
    MessageFormat formatter = new MessageFormat("");    
    formatter.applyPattern(frame1Bundle.getString("Confirm_remove"));
    //Output text must be formatted using the class MessageFormat from java.text
    String output = formatter.format(messageArguments);
    if (JOptionPane.showConfirmDialog(this,output,
      frame1Bundle.getString("Remove_page"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
    {
      removePage(pgName);
    }
  }

  void refreshPageAction_actionPerformed(ActionEvent event)
  {
    HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    String url = page.getPath();
    // Reloads only pages that have a path.
    if (url!=null && url.length()>0)
      page.load(url,true);
  }
  
  void find()
  {
    HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    JScrollPane SelectedComponent = (JScrollPane)WebFileTabs.getSelectedComponent();

    String find = m_findReplace.getFind();
    String replace = m_findReplace.getReplace();
    // Keeps the previous find and replace strings but binds the search to the currently selected
    // page and its scroll pane.
    m_findReplace = new FindReplace(find, replace, page, SelectedComponent);
      
    int selStart = page.getSelectionStart();
    int selEnd = page.getSelectionEnd();
    int selLength = selEnd - selStart;
    
    if (selLength > 0)
    {
      // A non-empty selection replaces the search text.
      m_findReplace.setFind(page.getSelectedText());
      int pos = page.getSelectionStart() + selLength;
    }

    // Raising the occurrence count marks a search as started, which findAction_actionPerformed
    // checks.
    m_findReplace.incOccur();
  }

  void findAgain()
  {
    FindReplaceEngine findEngine = new FindReplaceEngine(m_findReplace);
    findEngine.FindIt(true);
    // A failed search only beeps.
    if (!m_findReplace.isFoundIt())
    {
      getToolkit().beep();
    }
  }
}
