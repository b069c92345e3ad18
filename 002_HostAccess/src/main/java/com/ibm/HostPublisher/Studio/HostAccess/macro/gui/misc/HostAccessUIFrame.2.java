package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.InsertInputDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.ScreenJumpDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.SelectUserIDDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.SessionChainDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.NewPoolDialog;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.HPCommonUtils;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.xml.sax.SAXException;

/*
 * Main frame of the host access macro editor: handles menu, tool bar and tree
 * actions, tree selection and screen selection events.
 */
public class HostAccessUIFrame extends JFrame
 // interface classes
  implements ActionListener, TreeSelectionListener, ScreenListener,
             WizardListener, CommListener, IOXMLReaderWriterListener,
             ComponentListener, MacroRuntimeListener, ScreenRecognitionListener,
              ChangeListener, ItemListener, WindowListener, FocusListener
{
  protected JSplitPane horSplitPane;
  protected PoolPropPanel poolPanel;
  protected DefaultMutableTreeNode selectedNode;
  protected DefaultMutableTreeNode lastSelMacroNode;  // last selected node of the macro tree
  protected HostAccessUIWizard wiz;  // the wizard
  protected TreeManager treeManager;
  protected HostAccessUITree macroTree;
  protected SessionTree sessionTree;
  public HostAccessUITerminal terminal;    // the terminal
  protected HostAccessUIIconBar toolBar;     // the tool bar
  protected ExtractData data;
  protected String[] selectData;
  protected JPanel terminalPane = new JPanel(new GridBagLayout());
  public JTabbedPane treeTabbedPane;

  private Insets selected;
  private int cursorPos;
  public HostAccessDocument document; // the integration object
  public HostAccessUIMenuBar menuBar; // the menubar
  private SessionPoolingManager poolManager;
  protected HostAccessMacroManager macroManager;
  private DefaultMutableTreeNode endLoopScreen;
  public StringKeeper stringKeeper;
  private boolean doneSavingPool = false;
  public boolean doneBuildingBean = false;
  public String userIDFromPool;

  protected boolean explicitCreateIntegrationObject = false;
  public  TreePath theMacroTreePath;

  private boolean errorSQLLoaded = false;
  private boolean errorInvalidDocument = false;
  private boolean showTransientDialog = true;

  /**
   * Cleared when recording is stopped with confirmation or in record mode 2.
   */
  boolean addingAlternatePath=false; 

  /**
   * Cleared each time a loop is started.
   */
  private boolean loopSelectNodeMarked = false;

  /**
   * Messages load from the bundle for the default locale at construction.
   */
  ResourceBundle myResources = ResourceBundle.getBundle(
      "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
      Locale.getDefault());

  // true while a loop is being recorded
  public boolean recordingLoop = false;
  /**
   * Set to true by default, so Exit ends the JVM; when false, Exit only disposes the frame.
   */
  private boolean exitOnClose = true;

  protected boolean showExtractTextBoxOnPlay = true;

   /**
    * Set only by Step; Play clears it.
    */
   private boolean stepping = false;

  /**
   * Dispatches on the action command string. The wizard radio-button commands below return early,
   * as do canceled saves and failed opens, so they skip the terminal refresh, revalidation and RAS
   * exit point at the end of this method.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object oParms[] = {e.getActionCommand(), e};
    int    iReturn;

    StudioRAS.entryPoint(this, "actionPerformed", oParms);

    // Runs before dispatch, so both screen commands always start with the transient dialog
    // enabled.
    if (e.getActionCommand().equals("Define Screen") ||
      e.getActionCommand().equals("Ignore Screen"))
      showTransientDialog = true;

    if (e.getActionCommand().equals("About"))
    {
      try
      {
        AboutDialog aboutDialog = new AboutDialog(this,true);
        aboutDialog.setVisible(true);
      }
      catch(Exception e1)
      {
        StudioRAS.exception(this, "actionPerformed", e1);
      }
    }
    else if(e.getActionCommand().equals("Open_an_existing_session_pool"))
    {
      // Climbs the parents until a HostConfigPanel or a top-level Frame is reached; only a
      // HostConfigPanel ancestor causes the existing pool to be selected in the session tree.
      Container tempContainer = ((JRadioButton)e.getSource()).getParent();
      while(!(tempContainer instanceof HostConfigPanel) &&
        !(tempContainer instanceof Frame))
       tempContainer = tempContainer.getParent();
      if (tempContainer instanceof HostConfigPanel )
      {
        PoolNode tempPN = ((HostConfigPanel)tempContainer).getExistingPool();
        this.sessionTree.setCurrSelectNode(tempPN);
      }
      return;
    }
    else if(e.getActionCommand().equals("Configure_a_single_session"))
    {
      return;  //do nothing at this point
    }
    else if(e.getActionCommand().equals("Create_a_new_pool"))
    {
      return;  //do nothing at this point
    }
    // Any exception thrown by a command below is logged, and the trailing terminal refresh still
    // runs.
    try
    {
      // modify node
      if (e.getActionCommand().equals("Modify Selected"))
      {
       DefaultMutableTreeNode modNode =
             treeManager.getHAUITree().getOneSelectedNode();
        treeManager.getHAUITree().handleEdit(modNode);
      }

      // exit
      else if (e.getActionCommand().equals("Exit"))
      {
        // A return of 1 means the user canceled and nothing changes; 0 means go ahead; any other
        // value leaves the frame open.
        iReturn = saveIfNeeded(true, "save", true);   // allow cancel
        if (iReturn == 1)                            // canceled
          return;
        else if (iReturn == 0)
        {
          // The terminal is removed from the layout before the manager stops and disposes it.
          removeTerminal();
          macroManager.stopanddisposeterminal();

          // exitOnClose chooses between ending the JVM and disposing only this frame.
          if (exitOnClose)
            System.exit(0);
          else {
            dispose();
          }
        }
      }
      // open integration object
      else if (e.getActionCommand().equals("Open"))
      {
        // repeat until a file is chosen or the dialog is canceled
        while(true)
        {
          try
          {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            macroManager.stop();

            try
            {
             // If the save step throws, the error is logged and opening continues.
             if (saveIfNeeded(true, "save") == 1)
             {
               this.setCursor(Cursor.getDefaultCursor());
               return;
             }
            }
            catch (Exception except)
            {
              this.setCursor(Cursor.getDefaultCursor());
              StudioRAS.exception(this, "resetHostAccess", except);
            }
          JFileChooser fc;
          int result;
          HPPreferences hpp = new HPPreferences();
          String beanPath = hpp.getBeanPath();

          fc = new JFileChooser();
          fc.setDialogTitle(
              myResources.getString("Open_an_existing_Integration_Object"));
          fc.setDialogType(JFileChooser.OPEN_DIALOG);
          String filterList[] = new String[] { "hpi" };
          ExampleFileFilter filter = new ExampleFileFilter(
              filterList, myResources.getString("Integration_Objects"));
          fc.setFileFilter(filter);

          fc.setCurrentDirectory(new File( beanPath ) );
          fc.setPreferredSize(new Dimension(500, 250));
          result = fc.showOpenDialog(this);
          // Closing or canceling the chooser leaves the current document loaded.
          if (result != JFileChooser.APPROVE_OPTION)
          {
            this.setCursor(Cursor.getDefaultCursor());
            return;
          }

          if (fc.getSelectedFile() != null)
          {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


            // Clears the current state before the new document is read, so nothing from the old
            // object is kept.
            resetHostAccess();

            document = new HostAccessDocument();
            try
            {
              // Parse and missing-file errors are turned into the errorInvalidDocument flag rather
              // than propagated. errorSQLLoaded is not set in this method; it is read here and
              // cleared on the error paths.
              document.open(fc.getCurrentDirectory().getAbsolutePath(),
                            fc.getSelectedFile().getName(),
                            this);
            }
            catch (SAXException e1)
            {
              errorInvalidDocument = true;
            }
            catch (FileNotFoundException fnfe)
            {
              errorInvalidDocument = true;
              StudioRAS.exception(this, "actionPerformed(Open)", fnfe);
            }

            // On success the wizard jumps to the finish panel of the record wizard. The split pane
            // is created lazily the first time a document is opened.
            if ((errorSQLLoaded == false) && (errorInvalidDocument == false))
            {
              wiz.setCurrentWizard(wiz.getRecordWizard());
              wiz.setCurrentPanel(wiz.getFinishPanel());
              wiz.add(wiz.getRecordWizard());

              if (horSplitPane == null)
                initTabbedPane();
              horSplitPane.setTopComponent(wiz);
              // need next two lines because using same terminal everywhere now
              removeTerminal();
              removeKeypad();
              addTerminalPane(getTerminalContainer());
              horSplitPane.setBottomComponent(terminalPane);
             }
            else if (errorSQLLoaded == true)
            {
              String message = new String(myResources.getString("Error_Open_DBAccess_File"));
              String title = new String(myResources.getString("ERROR"));
              Dialogs.showOkDialog( this, message, title );
              removeTerminal();
              macroManager.stopanddisposeterminal();
              wiz.setCurrentPanel(wiz.getCreateIOPanel());
              this.setCursor(Cursor.getDefaultCursor());
              // Both error flags are cleared so the next open starts clean.
              errorInvalidDocument = false;
              errorSQLLoaded = false;
              return;
            }
            else if (errorInvalidDocument == true)
            {
              String message = new String(myResources.getString("CanNotOpenFile"));
              message = message + " ";
              message = message + fc.getSelectedFile().getName();
              String title = new String(myResources.getString("ERROR"));
              Dialogs.showOkDialog( this, message, title );
              removeTerminal();
              macroManager.stopanddisposeterminal();
              wiz.setCurrentPanel(wiz.getCreateIOPanel());
              this.setCursor(Cursor.getDefaultCursor());
              errorInvalidDocument = false;
              errorSQLLoaded = false;
              return;
            }
            else
            {
              removeTerminal();
              macroManager.stopanddisposeterminal();
              resetHostAccess();
              wiz.setCurrentPanel(wiz.getCreateIOPanel());
              this.setCursor(Cursor.getDefaultCursor());
              errorInvalidDocument = false;
              errorSQLLoaded = false;
            }

          // The string keeper is rebuilt from the loaded tree. Inputs are added in breadth-first
          // tree order, and host variables are copied from the document.
          treeManager.initScreenList(terminal);

          macroTree.resetTreeUpdated(); 
          menuBar.updateMenu();
          stringKeeper.resetInputs();
          stringKeeper.resetHPVars();
          stringKeeper.setFilename(null);
          // goto through all objects in tree and update stringKeeper to contain
          // all inputs
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)macroTree.getRootNode();
          Enumeration en = node.breadthFirstEnumeration();
          while(en.hasMoreElements())
          {
            DefaultMutableTreeNode d = (DefaultMutableTreeNode)en.nextElement();
            Object o = d.getUserObject();
            if(o instanceof VariableMacroNodeData)
            {
              stringKeeper.addInput(((VariableMacroNodeData)o).getText());
            }
          }
          stringKeeper.setHPVars(document.getVariables());

          this.setCursor(Cursor.getDefaultCursor());
          break;  //all done
          }
            }
            catch (Exception ee)
            {
              StudioRAS.exception(this,"resetHostAccess",ee);
              this.setCursor(Cursor.getDefaultCursor());
            }
       }
      }
      // save integration object to currently opened file
      else if (e.getActionCommand().equals("Save"))
        saveIfNeeded(false, "save");
      // save integration object to new file
      else if (e.getActionCommand().equals("Save As..."))
        saveIfNeeded(false, "saveas");
      // save pools
      else if (e.getActionCommand().equals("Save Pools"))
        poolManager.writeAllPools();
      else if (e.getActionCommand().equals("Reset Connection"))
        resetConnection();
      else if (e.getActionCommand().equals("New Session Pool"))
      {
        // The dialog's owner is a fresh hidden JFrame. Once it closes, the existing pool lists are
        // reloaded and the second tree tab is shown.
        JFrame fDialog = new JFrame();
        NewPoolDialog npDialog = new NewPoolDialog(fDialog,sessionTree,poolPanel);
        npDialog.setLocationRelativeTo( this );
        npDialog.setResizable( false );
        npDialog.setVisible( true );
        npDialog.dispose();
        reinitExistingPools();
        resetVectConnProps();
        treeTabbedPane.setSelectedIndex(1);
      }
      else if (e.getActionCommand().equals("Delete"))
      {
        // Delete only unregisters extract names here; the selected node must be non-null.
        // Parameter 0 of the node data is taken as the extract name.
        if (selectedNode.getUserObject() instanceof ExtractMacroNodeData)
        {
          ExtractMacroNodeData mnd = (ExtractMacroNodeData)selectedNode.getUserObject();
          removeExtract((String)mnd.getParameters()[0]);
        }
        else if (selectedNode.getUserObject() instanceof RecScreenMacroNodeData ||
                 selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData )
        {
          // For a screen node, only the extracts of its direct children are removed; deeper
          // descendants are not visited.
          Enumeration children = selectedNode.children();
          while(children.hasMoreElements())
          {
            DefaultMutableTreeNode nextChild = (DefaultMutableTreeNode)children.nextElement();
            if (nextChild.getUserObject() instanceof ExtractMacroNodeData)
            {
              ExtractMacroNodeData mnd = (ExtractMacroNodeData)nextChild.getUserObject();
              removeExtract((String)mnd.getParameters()[0]);
            }
          }
        }
      }
      else if (e.getActionCommand().equals("Record"))
      {
        // The state is read before the record mode is set, so the branches below see the state
        // from before this click.
        int macroState = macroManager.getState();
        setRecordMode(determineRecordType());

        // In record mode 2 only recording and listener registration resume; no new listeners are
        // added.
        if (getRecordMode() == 2)
        {
          macroManager.record();
          terminal.registerListener();
          treeManager.setCurrentRecordScreen();
        }
        else if (macroState != 5)
        {
          // A non-null result from the tree manager starts a new recording and attaches this
          // frame, the wizard and the tree manager as listeners.
          if (treeManager.record() != null)
          {
            macroManager.record();
            terminal.userInitializedRecord();
            terminal.beginRecording();
            terminal.registerListener();
            terminal.addScreenListener(this);
            terminal.addScreenListener(wiz);
            terminal.addScreenRecognitionListener(treeManager);
            terminal.addScreenRecognitionListener(wiz);
            treeManager.setCurrentRecordScreen();
          }
          else if (!toolBar.isCondButtonEnabled())
          {
            //apparently the screen has not changed yet! (just the input field)
            macroManager.record();
            terminal.checkForNewScreen();
          } else {
            // Otherwise the click is forwarded to tool bar button 9.
            toolBar.doClick(9);
          }
        } else {
          macroManager.record();
        }
        wiz.updateButtons();
      }
      else if (e.getActionCommand().equals("Play"))
      {
        stepping = false;
        showExtractTextBoxOnPlay = true;
        macroManager.play();

        // freeze terminal while playing
        terminal.unRegisterListener();
      }
      else if (e.getActionCommand().equals("Stop"))
      {
        // In states 3 and 5 stopping asks for confirmation, unless record mode is 2; in any other
        // state it stops at once.
        if ((macroManager.getState() != 3) &&
            (macroManager.getState() != 5))
        {
          macroManager.stop();
          terminal.unRegisterListener();
          wiz.stopPressed();
        } else if ((getRecordMode() == 2) ||
                   Dialogs.showYesNoDialog( this,
                                           myResources.getString("ConfirmStopMessage"),
                                           myResources.getString("ConfirmStopTitle")) == javax.swing.JOptionPane.YES_OPTION)
        {
          recordingLoop = false;
          if (wiz.getCurrentPanel().getBackToScreenReco())
            wiz.getCurrentPanel().setBackToScreenReco(false);
          // disable stop loop menu item and button
          menuBar.enableStopLoop(false);
          toolBar.enableStopLoop(false);

          macroManager.stop();
          terminal.unRegisterListener();
          wiz.stopPressed();
          // Puts the wizard and terminal back only if another component has replaced them, which
          // avoids needless re-adding.
          if (horSplitPane.getTopComponent() != wiz ) {
            horSplitPane.setTopComponent(wiz);
          }
          if (horSplitPane.getBottomComponent() != terminalPane) {
            horSplitPane.setBottomComponent(terminalPane);
          }
          this.invalidate();
          this.validate();
          addingAlternatePath = false;
         }
      }
      else if (e.getActionCommand().equals("Pause")) {
        macroManager.pause();
        terminal.unRegisterListener();
        wiz.updateButtons();
      }
      else if (e.getActionCommand().equals("Step")) {
        stepping = true;
        macroManager.step();
      }
      else if (e.getActionCommand().equals("Wait")) {
        // nothing to do
      }
      else if (e.getActionCommand().equals("Extract"))
      {
        ((SelectDataPanel)wiz.getSelectDataPanel()).setExistingExtracts(document.getVariables());
        stringKeeper.setHPVars(document.getVariables());
      }
      else if (e.getActionCommand().equals("Inputs"))
      {
        // prompt user for what to put in dialog box
        boolean badName=false;
        InsertInputDialog insertDialog = new InsertInputDialog(this,myResources.getString("Input_variable"));
        while(true)
        {
          // Shows the dialog again until the name is accepted or the user cancels. An empty name
          // means cancel; check results 1 to 5 show an error first; any other non-zero result
          // shows the dialog again without a message.
          insertDialog.show();
          String varName = insertDialog.getInputVar();
          if(varName.equals(""))    //hit cancel
            break;
          int result = stringKeeper.checkGoodString(varName);
          if(result==5)
          {
            String message = new String(myResources.getString("String_already_io_name"));
            String title = new String(myResources.getString("ERROR"));
            Dialogs.showOkDialog( this, message, title );
            continue;
          }
          else if(result==4)
          {
            String message = new String(myResources.getString("Invalid_input_name"));
            String title = new String(myResources.getString("ERROR"));
            Dialogs.showOkDialog( this, message, title );
            continue;
          }
          else if(result==1)
          {
            String message = new String(myResources.getString("Reserved_java_keyword"));
            String title = new String(myResources.getString("ERROR"));
            Dialogs.showOkDialog( this, message, title );
            continue;
          }
          else if(result==2)
          {
            String message = new String(myResources.getString("Dup_input_name"));
            String title = new String(myResources.getString("ERROR"));
            Dialogs.showOkDialog( this, message, title );
            continue;
          }
          else if(result==3)
          {
            String message = new String(myResources.getString("Input_with_extract_name"));
            String title = new String(myResources.getString("ERROR"));
            Dialogs.showOkDialog( this, message, title );
            continue;
          }
          else if(result==0)
          {
            stringKeeper.addInput(varName);
            break;
          }
        }

        // Reaching here with a non-empty name means it was accepted and added to the string
        // keeper.
        if (insertDialog.getInputVar().length() > 0)
        {
          terminal.flushCommandBuffer();

          int row = terminal.getCursorRow();
          int col = terminal.getCursorCol();
          ECLFieldList fieldList = terminal.getFieldList();
            try
            {
              // The field under the cursor supplies the input length. If the lookup fails, the
              // exception is logged and no node is inserted.
              ECLField field = fieldList.FindField(row,col);
              int length = field.GetLength();
              if (terminal.getTermType() == ConnectServerProperties.VT) {
                row = 0;
                col = 0;
              }
            MacroNodeData data =
                  new VariableMacroNodeData(insertDialog.getInputVar(),
                                            insertDialog.getRuntimeDefaultVal(),
                                            0,
                                            0,
                                            length);
              treeManager.insertMacroNode(data);
              if (recordingLoop) markMacroNodes(data);
            // The default value is typed into the host field only after the node has been
            // recorded.
            terminal.sendKeys(insertDialog.getDefaultVal());

            terminal.requestFocus();
            }
            catch(Exception except)
            {
              StudioRAS.exception(this,"actionPeformed",except);
            }

          insertDialog.dispose();
        }
      }
      else if (e.getActionCommand().equals("Recognize Screen"))
      {
        terminal.flushCommandBuffer();

        // Only inserts a recognition node when the selection is not already a screen.
        if (!(selectedNode.getUserObject() instanceof ScreenMacroNodeData))
        {
          UnRecScreenMacroNodeData data = new UnRecScreenMacroNodeData(macroTree.getScreenName(selectedNode),
                                                                       new HostAccessUIScreen());
          treeManager.insertMacroNode(data);
          if (recordingLoop) markMacroNodes(data);
        }
      }
      else if (e.getActionCommand().equals("Start Loop"))
      {
        // get name of screen for marker
        String screenName1 = ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getText();
        // Strips the trailing occurrence suffix, e.g. "Logon.2" becomes "Logon"; "a.b.c" becomes
        // "a.b".
        if (screenName1.lastIndexOf(".") != -1)
        {
          screenName1 = screenName1.substring(0, screenName1.lastIndexOf("."));
        }

        // dup screen name
        ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc()
         .setOccurrences( ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject())
           .getScreenDesc().getOccurrences() + 1);

        // The copy is made after the increment, so it carries the new occurrence count.
        HostAccessUIScreen copyHAUIscreen = new HostAccessUIScreen(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc());

        MacroNodeData data = new RecScreenMacroNodeData(screenName1 + "."
        + ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences(),copyHAUIscreen);


        terminal.flushCommandBuffer();


        treeManager.insertMacroNode(data);

        // start loop support
        treeManager.setLoopNode(macroTree.getParentScreenNode(selectedNode));

        recordingLoop = true;
        loopSelectNodeMarked = false;
        // enable stop loop menu item and button
        menuBar.enableStopLoop(true);
        toolBar.enableStopLoop(true);
        wiz.setStartLoop();
      }
      else if (e.getActionCommand().equals("Stop Loop"))
      {
        menuBar.enableStopLoop(false);
        // If a screen is selected when the loop ends, it is dropped and the previous recorded
        // screen becomes current again.
        if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
          treeManager.removeNode(selectedNode);
          treeManager.setCurrentRecordScreen(treeManager.getPreviousRecordScreen());
        }

        ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(treeManager.getLoopNode());
        MacroNode loopNode = null;
        // The jump node takes the same node class as the selection: login, logout or data capture.
        if (selectedNode instanceof LoginNode) {
          loopNode = new LoginNode(data);
        } else
        if(selectedNode instanceof LogoutNode) {
          loopNode = new LogoutNode(data);
        } else if (selectedNode instanceof DataCaptureNode) {
          loopNode = new DataCaptureNode(data);
        }
        endLoopScreen = treeManager.getCurrentRecordScreen();
        treeManager.insertNodeInto(loopNode, endLoopScreen);
        if (recordingLoop) markLoopNodes(loopNode);
        // add listeners to get textbox update
        ((MacroNode)treeManager.getLoopNode()).addPropertyChangeListener(
            loopNode);
        loopNode.addPropertyChangeListener(
            (PropertyChangeListener)treeManager.getCurrentTree().getModel());
        treeManager.setSelectionPath(treeManager.getLoopNode());
        macroManager.stop();
      }
      else if (e.getActionCommand().equals("Insert Conditional"))
      {
        DefaultMutableTreeNode  currentScreen = treeManager.getCurrentRecordScreen();
        // find the first screenJump and this is the insert point
        DefaultMutableTreeNode jumpNode = null;
        DefaultMutableTreeNode jumpParent = null;
        int jumpPos = 0;
        // if user selected a screenJumpData node, then use this one
        if (selectedNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
          // need to get the index in the parent so as to insert at correct location
          jumpPos = selectedNode.getParent().getIndex(selectedNode);
          // insert in front of selected node
          jumpNode = selectedNode;
          jumpParent = (DefaultMutableTreeNode)jumpNode.getParent();
        } else {
          // search for the node
          if (selectedNode.getChildCount() == 0)
          {
            // this is a leaf node - may not be the screenJumpData
            jumpNode = selectedNode;
            // need to check this not a screen first
            if (!(selectedNode.getUserObject() instanceof ScreenMacroNodeData)) {
              // Walks forward to the next jump among the following siblings; one must exist after
              // the selection.
              while(!(jumpNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
                jumpNode = (DefaultMutableTreeNode)jumpNode.getNextSibling();
              }
              jumpParent = (DefaultMutableTreeNode)jumpNode.getParent();
            } else { // just set the two equal
              // A selected screen with no children receives the jump as its own first child
              // (position 0).
              jumpParent = jumpNode;
            }
          } else {
            // if it is a screen node - the "default" 0 entry
            if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
              jumpNode = (DefaultMutableTreeNode)selectedNode.getFirstChild();
              while(!(jumpNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
                jumpNode = (DefaultMutableTreeNode)jumpNode.getNextSibling();
              }
              jumpParent = (DefaultMutableTreeNode)jumpNode.getParent();
            }
          }
          if (jumpParent == jumpNode)
            jumpPos = 0;
          else
            jumpPos = jumpParent.getIndex(jumpNode);
        }

        // find the previous screen level of the current insert point
        DefaultMutableTreeNode tmpNode = selectedNode;
        // Climbs to the nearest ancestor screen. The second test keeps climbing past jump nodes,
        // even if their data also counts as screen data.
        while(!(tmpNode.getUserObject() instanceof ScreenMacroNodeData) ||
              tmpNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
          tmpNode = (DefaultMutableTreeNode)tmpNode.getParent();
        }
        currentScreen = tmpNode;
        int pos = currentScreen.getParent().getIndex(currentScreen);
        // add unrecognized first
        MacroNodeData data = new UnRecScreenMacroNodeData(
            treeManager.getScreenName(currentScreen),
            null);

        DefaultMutableTreeNode newNode = treeManager.makeMacroNode(data,
            (DefaultMutableTreeNode)currentScreen.getParent());
        // The new unrecognized screen goes directly after the current screen (pos + 1) under the
        // same parent.
        treeManager.insertNodeInto(newNode, (DefaultMutableTreeNode)currentScreen.getParent(), pos + 1);
        if (recordingLoop) markLoopNodes(newNode);

        // Add the Screen Jump
        data = new ScreenJumpMacroNodeData(newNode);
        MacroNode condNode = (MacroNode)treeManager.makeMacroNode(data,
            newNode);
        // The jump to the new screen is inserted at jumpPos, in front of the existing jump.
        treeManager.insertNodeInto(condNode, jumpParent, jumpPos);
        if (recordingLoop) markLoopNodes(condNode);
        // add listeners to get textbox update
        ((MacroNode)newNode).addPropertyChangeListener(condNode);
        condNode.addPropertyChangeListener((PropertyChangeListener)treeManager.
                                           getCurrentTree().getModel());
        treeManager.setSelectionPath(newNode);

        // start the monitoring the screen
        macroManager.record();
        terminal.beginRecording();
        wiz.defineScreen(newNode); //and add wizard panel...
      }
      else if (e.getActionCommand().equals("Userid"))
      {
        // The chosen user ID is kept for later commands; the dialog appears only while none has
        // been chosen. Return value 0 is OK; on any other value it stays null, so the dialog is
        // shown again next time.
        if (userIDFromPool == null)
        {
          SelectUserIDDialog selectDialog = new SelectUserIDDialog(this);
          // find selected node data
          PoolNode poolNode = (PoolNode) getTree().getPoolNode();
          UsersNode usersNode = (UsersNode) poolNode.getUsersNode();
          UsersProperties up = ((UsersNodeData) usersNode.getUserObject()).
              getProps();
          selectDialog.setUserIDs(up.getVUserProp());
          selectDialog.show();
          // see if kill vs. ok
          if (selectDialog.getReturnValue() == 0)
          {
            userIDFromPool = selectDialog.getUserID();
          }
        }
        if (userIDFromPool != null && userIDFromPool.length() > 0)
        {
          // find "position" to save input data
          terminal.flushCommandBuffer();
          int row = terminal.getCursorRow();
          int col = terminal.getCursorCol();
          ECLFieldList fieldList = terminal.getFieldList();
            try
            {
              ECLField field = fieldList.FindField(row, col);
              int length = field.GetLength();
              MacroNodeData data = new VariableMacroNodeData("_userid",
                  userIDFromPool, 0, 0, length);
              treeManager.insertMacroNode(data);
              if (recordingLoop) markMacroNodes(data);
              terminal.setString(userIDFromPool);

              // On non-VT terminals the cursor is moved past the typed text, e.g. from 100 to 105
              // for a five-character user ID.
              if (terminal.getTermType() != ConnectServerProperties.VT)
                   terminal.setCursorPos(terminal.getCursorPos() + userIDFromPool.length());

              terminal.requestFocus();
            }
            catch(Exception except)
            {
              StudioRAS.exception(this,"actionPerformed",except);
            }
        }
      }
      else if (e.getActionCommand().equals("Password"))
      {
        // find "position" to save input data
        terminal.flushCommandBuffer();
        int row = terminal.getCursorRow();
        int col = terminal.getCursorCol();
        ECLFieldList fieldList = terminal.getFieldList();
          try
          {
            ECLField field = fieldList.FindField(row, col);
            int length = field.GetLength();
            // Looks up the password for the user ID chosen by Userid; userIDFromPool is null if
            // Userid has not been used yet.
            String password = getPasswordForUserID(userIDFromPool);
            MacroNodeData data = new VariableMacroNodeData("_password",
                password, 0, 0,  length);
            treeManager.insertMacroNode(data);
            if (recordingLoop) markMacroNodes(data);
            terminal.setString(password);

            if (terminal.getTermType() != ConnectServerProperties.VT)
               terminal.setCursorPos(terminal.getCursorPos() + password.length());

            terminal.requestFocus();
          }
          catch(Exception except)
          {
            StudioRAS.exception(this,"actionPerformed",except);
          }
      }
      else if (e.getActionCommand().equals("Jump"))
      {
        ScreenJumpDialog dialog = new ScreenJumpDialog(this,
                                                       treeManager.getScreensList());
        dialog.show();
        if (dialog.getTargetScreen() != null)
        {
          MacroNode targetNode = treeManager.getHAUITree().getScreenNodeByName(dialog.getTargetScreen());
          ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(
          targetNode);
          // For a selected screen, the jump goes under its parent when that parent is also a
          // screen, otherwise under the selected screen itself. For a non-screen selection, it is
          // inserted only when the parent is a screen.
          if (selectedNode.getUserObject() instanceof ScreenMacroNodeData)
          {
            if (((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject() instanceof ScreenMacroNodeData)
              treeManager.insertMacroNode(data,
                                          (DefaultMutableTreeNode)selectedNode
                                          .getParent());
            else
              treeManager.insertMacroNode(data, selectedNode);
            if (recordingLoop) markMacroNodes(data);
          }
          else if (((DefaultMutableTreeNode)selectedNode.getParent()).
                   getUserObject() instanceof ScreenMacroNodeData)
            treeManager.insertMacroNode(data,
                                        (DefaultMutableTreeNode)selectedNode.
                                        getParent());
          // add listeners to get textbox update
          targetNode.addPropertyChangeListener((MacroNode)selectedNode);
          ((MacroNode)selectedNode).addPropertyChangeListener(
            (PropertyChangeListener)treeManager.getCurrentTree().getModel());
          wiz.updateButtons();
        }
      }

      else if (e.getActionCommand().equals("Create Integration Object"))
      {
        // The flag is true only during this save call and is cleared on both paths.
        explicitCreateIntegrationObject = true;

        if (saveIfNeeded(false, "save") == 1)
        {
          explicitCreateIntegrationObject = false;
          return;
        }
        explicitCreateIntegrationObject = false;
      }
      else if(e.getActionCommand().equals("New")||e.getActionCommand().equals("Close"))
      {
       try
       {
       // A canceled save keeps everything. A failed save is logged, and the reset still runs.
       if (saveIfNeeded(true, "save") == 1)
       { 
        return;       		 
       }
       }
       catch (Exception except)
       {
         StudioRAS.exception(this, "resetHostAccess", except);
       }

       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       stringKeeper.resetInputs();
       stringKeeper.resetHPVars();

       // stop the recording of the loop
       recordingLoop = false;

       stringKeeper.setFilename(null);
       treeTabbedPane.setSelectedIndex(0);
       treeManager.setTreeInFocus(1);
       treeTabbedPane.invalidate();
       treeTabbedPane.validate();

       // turn off the end-loop icon if active
       toolBar.loopButton.setIcon(HostAccessUI.startLoopIcon);
       toolBar.loopButton.setActionCommand("Start Loop");
       toolBar.loopButton.setToolTipText(myResources.getString("StartLoop"));


       // Same order as Exit: the terminal leaves the layout, is stopped and disposed, and then the
       // state is reset.
       removeTerminal();
       macroManager.stopanddisposeterminal();
       resetHostAccess();

       wiz.setCurrentPanel(wiz.getCreateIOPanel());
       this.setCursor(Cursor.getDefaultCursor());
      }
      else if (e.getActionCommand().equals("Show Keypad"))
      {

        if (menuBar.getKeypadState() == true)
        {
          addKeypad(getTerminalContainer());
          terminal.invalidate();
        } else {
          removeKeypad();
          terminal.invalidate();
        }
      }
      else if (e.getActionCommand().equals("Contents"))
      {
        try
        {
          StudioHelp helpManager = new StudioHelp(this);
          helpManager.showHelp(true, "hlp_hamain");
        }
        catch (Exception eHelp)
        {
          StudioRAS.exception(this, "actionPerformaed", eHelp);
        }
      }
      else if (e.getActionCommand().equals("Configure Session Chaining"))
      {
        SessionChainDialog d=  new SessionChainDialog(this);
        // Existing chain data is preloaded only if the document has file info and chain data. File
        // info is created on OK if it is missing.
        if(document.getFileInfo() != null && document.getFileInfo().getChainData() != null)
        {
          d.setData(document.getFileInfo().getChainData());
        }
        d.show();
        if(d.getReturnValue() == javax.swing.JOptionPane.OK_OPTION)
        {
          macroTree.setTreeUpdated(true);
          if(document.getFileInfo() == null)
            document.setFileInfo(new HPFileInfo());
          document.getFileInfo().setChainData(d.getData());
        }
      }
       else if(e.getActionCommand().equals("UsersGuide"))
       {
         HPCommonUtils.showUsersGuide();
       }
    }
    catch (Exception except)
    {
      StudioRAS.exception(this, "actionPerformed", except);
    }
    // After every command except Contents and Delete, and only when the terminal, its term and its
    // ECLPS all exist, the cursor is re-set to its own position while the listener is
    // unregistered, then the listener is registered again and focus returns to the terminal.
    if ( (!e.getActionCommand().equals("Contents")) &&
        (!e.getActionCommand().equals("Delete")) &&
		(terminal!= null) && (terminal.getTerm() != null) && (terminal.getECLPS() != null))
    {
      terminal.unRegisterListener();
      try
      {
        cursorPos = terminal.getCursorPos();
        terminal.setCursorPos(cursorPos);
      }
      catch (Exception except)
      {
        StudioRAS.exception(this, "actionPerformed", except);
      }
      terminal.registerListener();
      terminal.requestFocus();
    }
    this.invalidate();
    this.validate();

    StudioRAS.exitPoint(this, "actionPerformed", 1);
  }

  // Tree Selection Listener
  public void valueChanged(TreeSelectionEvent e)
  {
    // Tracks the macro tree path using the new lead path, then the old lead path, then the root.
    if(e.getSource() instanceof HostAccessUITree)
    {
      if(e.getNewLeadSelectionPath() != null && e.getNewLeadSelectionPath().getLastPathComponent() != null)
        theMacroTreePath = e.getNewLeadSelectionPath();
      else
      {
        theMacroTreePath = e.getOldLeadSelectionPath();
        if(theMacroTreePath == null)
          theMacroTreePath = macroTree.rootPath;
      }
    }
      toolBar.updateButtons();

    // An added path sets the selection. On removal, the new lead path is used if there is one;
    // otherwise the previous selectedNode is kept.
    if (e.isAddedPath())
      selectedNode = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    else
    {
      TreePath path = e.getNewLeadSelectionPath();
      if (path != null)
      {
        selectedNode =
          (DefaultMutableTreeNode)path.getLastPathComponent();
      }
    }

    // remember the selection only if it belongs to the macro tree
    if (selectedNode != null && ((DefaultMutableTreeNode)selectedNode.getRoot()).getUserObject().equals(treeManager.getHAUITree().getRootNode().getUserObject())) {
      this.lastSelMacroNode = (DefaultMutableTreeNode)selectedNode;
    }
  }

  // ScreenListener interface
  public void boxSelected(ScreenEvent e)
  {
    StudioRAS.entryPoint(this, "boxSelected");

    try
    {
      selected = terminal.getSelected(false);
      // Width spans the selection plus one extra column, e.g. left 5 and right 9 gives 9 - 5 + 2 =
      // 6 characters per row; height is inclusive, e.g. top 3 and bottom 5 gives 3 rows.
      int textLength = (selected.right - selected.left + 2);
      int vertLength = (selected.bottom - selected.top + 1);
      selectData = new String[vertLength];
      // One string per selected row, each read from the same starting column; if the read fails,
      // selectData holds the rows read so far, with null for the rest.
      for(int i=0; i<vertLength; i++)
      {
        selectData[i] = terminal.getString(selected.top+i, selected.left, textLength);
      }
    }
    catch (Exception except)
    {
      StudioRAS.exception(this, "boxSelected", except);
    }

    StudioRAS.exitPoint(this, "boxSelected", 1);
  }
  public void boxUnSelected(ScreenEvent e)
  {
      // Clears the captured text so no stale selection is used after the box is removed.
      selectData = null;
  }
  public void URLSelected(ScreenEvent e)
  {
  }

  public HostAccessUIIconBar getToolBar()
  {
    return toolBar;
  }
}
