package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Server.Ras;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main studio window: the bean and page trees sit on the left and the page tabs on the right,
 * inside split panes. The frame listens to its own tab pane and to project events.
 */
public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener
{
   JTree BeanView = new JTree(rootNode);
   JTree PageView = new JTree(pageRootNode);
   /**
    * Field initializers run in declaration order before the constructor body. HIProject therefore
    * receives this frame while the action and menu fields below are still null and no menus or
    * trees are set up.
    */
   HIProject project = new HIProject(this);

   EditAction undoAction = new EditAction();
   EditAction cutAction = new EditAction();
   EditAction copyAction = new EditAction();
   EditAction pasteAction = new EditAction();
   EditAction deleteAction = new EditAction();
   EditAction findAction = new EditAction();
   EditAction findAgainAction = new EditAction();
   EditAction replaceAction = new EditAction();
   EditAction previewAction = new EditAction();
   EditAction launchPageEditorAction = new EditAction();
   EditAction removePageAction = new EditAction();
   EditAction removeBeanAction = new EditAction();
   EditAction refreshPageAction = new EditAction();
   EditAction previewApplicationAction = new EditAction();
   EditAction javaBeanPropertyAction = new EditAction();
   EditAction javaBeanInputAction = new EditAction();
   EditAction outputListBoxAction = new EditAction();
   EditAction outputEditControlAction = new EditAction();
   EditAction textPaneAction = new EditAction();
   EditAction tableAction = new EditAction();
   EditAction checkBoxAction = new EditAction();
   EditAction radioButtonListAction = new EditAction();
   EditAction inEditAction = new EditAction();
   EditAction inputListBoxAction = new EditAction();
   EditAction javaBeanAction = new EditAction();
   JFileChooser openFileDialog1 = new JFileChooser();
   JSplitPane TreeSplit = new JSplitPane();
   JLabel availableBeans = new JLabel();
   JLabel pageHierarchy = new JLabel();
   JLabel applicationPages = new JLabel();
   JPanel pagesPanel = new JPanel();
   JSplitPane BeanPageDivider = new JSplitPane();
   JTabbedPane WebFileTabs = new JTabbedPane();
   JMenuBar mainMenuBar = new JMenuBar();
   JMenu fileMenu = new JMenu();
   JMenuItem newProjectMenuItem = new JMenuItem();
   JMenuItem openProjectMenuItem = new JMenuItem();
   JMenuItem closeProjectMenuItem = new JMenuItem();
   JMenuItem saveProjectAsMenuItem = new JMenuItem();
   JSeparator menuItem2 = new JSeparator();
   JMenuItem saveMenuItem = new JMenuItem();
   JMenuItem saveAsMenuItem = new JMenuItem();
   JMenuItem saveAllMenuItem = new JMenuItem();
   ActionMenuItem refreshMenuItem = new ActionMenuItem();
   JSeparator menuItem4 = new JSeparator();
   JMenu importMenu = new JMenu();
   JMenuItem integrationObjectMenuItem = new JMenuItem();
   JMenuItem htmlPageMenuItem = new JMenuItem();
   JMenuItem otherProjectPartsMenuItem = new JMenuItem();
   JSeparator separatorMenuItem = new JSeparator();
   JMenuItem publishMenuItem = new JMenuItem();
   JSeparator menuItem11 = new JSeparator();
   JMenuItem exitMenuItem = new JMenuItem();
   JMenu editMenu = new JMenu();
   JSeparator EditSeparator1 = new JSeparator();
   JSeparator EditSeparator2 = new JSeparator();
   JSeparator EditSeparator3 = new JSeparator();
   ActionMenuItem undoMenuItem = new ActionMenuItem();
   ActionMenuItem cutMenuItem = new ActionMenuItem();
   ActionMenuItem copyMenuItem = new ActionMenuItem();
   ActionMenuItem pasteMenuItem = new ActionMenuItem();
   ActionMenuItem deleteMenuItem = new ActionMenuItem();
   ActionMenuItem findMenuItem = new ActionMenuItem();
   ActionMenuItem findAgainMenuItem = new ActionMenuItem();
   ActionMenuItem replaceMenuItem = new ActionMenuItem();
   ActionMenuItem undoPopupMenuItem = new ActionMenuItem();
   ActionMenuItem pastePopupMenuItem = new ActionMenuItem();
   ActionMenuItem findPopupMenuItem = new ActionMenuItem();
   ActionMenuItem findAgainPopupMenuItem = new ActionMenuItem();
   ActionMenuItem replacePopupMenuItem = new ActionMenuItem();
   ActionMenuItem removePagePopupMenuItem = new ActionMenuItem();
   ActionMenuItem removePagePVPopupMenuItem = new ActionMenuItem();
   ActionMenuItem refreshPagePopupMenuItem = new ActionMenuItem();
   ActionMenuItem refreshPagePVPopupMenuItem = new ActionMenuItem();
   ActionMenuItem removeBeanPopupMenuItem = new ActionMenuItem();
   ActionMenuItem removeBeanIOPopupMenuItem = new ActionMenuItem();
   JMenu insertMenu = new JMenu();
   JMenu insertOutputPopupMenu = new JMenu();
   JMenu outputControlMenu = new JMenu();
   ActionMenuItem tableMenuItem = new ActionMenuItem();
   JMenu createMenu = new JMenu();

   // Builds the menus, popup menus, tree views and split panes, registers
   // the listeners and adds the recently used projects to the File menu.
   public Frame1()
   {
      //Load Help
      try
      {
         // Help is loaded before the console is redirected, so the failure message below goes to
         // the original standard output. A failure here is not fatal; the frame is still built
         // without help.
         StudioHelp.initializeHelp ("WebBridge.hs");
      }
      catch (Exception e)
      {
         System.out.println ("Exception in help initialization, help will not be available");
      }

      //Initialize ras
      Ras.rasInit();

      // Redirect console output to Studio.con in the working directory
      String path = System.getProperty("user.dir");
      // The log file is placed in the current working directory (user.dir), not next to the
      // program files.
      String configFName = new String("Studio.con");
      // String.valueOf turns a missing user.dir into the text "null" rather than throwing.
      String fullName = new StringBuffer(String.valueOf(path)).append(File.separator).append(
               configFName).toString();

      FileOutputStream outStream;
      FileOutputStream errStream;

      // If the file cannot be opened, the exception is swallowed and console output stays on the
      // original streams.
      try
      {
         // A single FileOutputStream backs both the new out and err streams. Opening it without
         // append empties any Studio.con left from an earlier run. Each PrintStream has its own
         // 128-byte buffer with autoflush on, so output is flushed at each println and out and err
         // lines interleave in the file.
         outStream = errStream = new FileOutputStream(fullName);
         PrintStream newOut = new PrintStream(new BufferedOutputStream(
                  errStream, 128), true);
         PrintStream newErr = new PrintStream(new BufferedOutputStream(
                  errStream, 128), true);

         System.setOut(newOut);
         System.setErr(newErr);
      }
      catch (Exception e)
      {

      }

      //{{INIT_CONTROLS
      setJMenuBar(mainMenuBar);
      // No gaps between border regions.
      getContentPane().setLayout(new BorderLayout(0,0));
      setSize(800,600);
      // The close button does nothing by itself; shutting down is left to the window listener
      // added further down (SymWindow).
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      openFileDialog1.setDialogType(JFileChooser.OPEN_DIALOG);
      openFileDialog1.setDialogTitle(frame1Bundle.getString("openFileDialog1_dialogTitle"));
      TreeSplit.setLastDividerLocation(25);
      TreeSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
      TreeSplit.setDoubleBuffered(true);
      TreeSplit.setCursor(Cursor.getDefaultCursor());
      getContentPane().add(TreeSplit);
      setCursor(Cursor.getDefaultCursor());
      TreeSplit.setBounds(0,0,0,0);
      TreeSplit.setDividerSize(3);
      BeanPageDivider.setDividerSize(3);
      BeanPageDivider.setCursor(Cursor.getDefaultCursor());
      getContentPane().add(BeanPageDivider);
      setCursor(Cursor.getDefaultCursor());
      BeanPageDivider.setBounds(0,0,0,0);
      getContentPane().add(BorderLayout.CENTER, WebFileTabs);
      WebFileTabs.setBounds(0,0,800,600);

      fileMenu.setText(frame1Bundle.getString("fileMenu_text"));
      fileMenu.setActionCommand("File");
      fileMenu.setMnemonic((int)'F');
      fileMenu.add(newProjectMenuItem);
      openProjectMenuItem.setActionCommand("OpenProject");
      openProjectMenuItem.setText(frame1Bundle.getString("openProjectMenuItem_text"));
      openProjectMenuItem.setMnemonic((int)'O');
      fileMenu.add(openProjectMenuItem);
      closeProjectMenuItem.setActionCommand("CloseProject");
      closeProjectMenuItem.setText(frame1Bundle.getString("closeProjectMenuItem_text"));
      closeProjectMenuItem.setMnemonic((int)'C');
      fileMenu.add(closeProjectMenuItem);
      fileMenu.add(saveAllMenuItem);
      fileMenu.add(saveProjectAsMenuItem);
      fileMenu.add(menuItem2);
      saveMenuItem.setActionCommand("Save");
      saveMenuItem.setText(frame1Bundle.getString("saveMenuItem_text"));
      saveMenuItem.setMnemonic((int)'S');
      fileMenu.add(saveMenuItem);
      saveAsMenuItem.setActionCommand("SaveAs");
      saveAsMenuItem.setText(frame1Bundle.getString("saveAsMenuItem_text"));
      saveAsMenuItem.setMnemonic((int)'A');
      saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
      fileMenu.add(saveAsMenuItem);
      saveAllMenuItem.setActionCommand("SaveAll");
      saveAllMenuItem.setText(frame1Bundle.getString("saveAllMenuItem_text"));
      saveAllMenuItem.setMnemonic((int)'V');
      // File > Refresh shares refreshPageAction with the page popup items, so enabling or
      // disabling that action affects all of them together.
      refreshMenuItem.setAction(refreshPageAction);
      refreshMenuItem.setActionCommand("Refresh");
      refreshMenuItem.setText(frame1Bundle.getString("refreshMenuItem_text"));
      refreshMenuItem.setMnemonic((int)'R');
      fileMenu.add(refreshMenuItem);
      fileMenu.add(menuItem4);
      importMenu.setText(frame1Bundle.getString("importMenu_text"));
      importMenu.setActionCommand("Import");
      importMenu.add(integrationObjectMenuItem);
      htmlPageMenuItem.setActionCommand("HTMLPage");
      htmlPageMenuItem.setText(frame1Bundle.getString("htmlPageMenuItem_text"));
      htmlPageMenuItem.setMnemonic((int)'P');
      importMenu.add(htmlPageMenuItem);
      fileMenu.add(importMenu);
      integrationObjectMenuItem.setActionCommand("IntegrationObject");
      integrationObjectMenuItem.setText(frame1Bundle.getString("integrationObjectMenuItem_text"));
      integrationObjectMenuItem.setMnemonic((int)'N');
      fileMenu.add(separatorMenuItem);
      publishMenuItem.setActionCommand("Publish");
      publishMenuItem.setText(frame1Bundle.getString("publishMenuItem_text"));
      publishMenuItem.setMnemonic((int)'T');
      fileMenu.add(publishMenuItem);
      fileMenu.add(menuItem11);
      exitMenuItem.setActionCommand("Exit");
      exitMenuItem.setText(frame1Bundle.getString("exitMenuItem_text"));
      exitMenuItem.setMnemonic((int)'X');
      fileMenu.add(exitMenuItem);
      mainMenuBar.add(fileMenu);
      newProjectMenuItem.setActionCommand("NewProject");
      newProjectMenuItem.setText(frame1Bundle.getString("newProjectMenuItem_text"));
      newProjectMenuItem.setMnemonic((int)'N');
      saveProjectAsMenuItem.setActionCommand("SaveProjectAs");
      saveProjectAsMenuItem.setText(frame1Bundle.getString("saveProjectAsMenuItem_text"));
      saveProjectAsMenuItem.setMnemonic((int)'L');
      editMenu.setText(frame1Bundle.getString("editMenu_text"));
      editMenu.setActionCommand("Edit");
      editMenu.setMnemonic((int)'E');
      editMenu.add(undoMenuItem);
      pagePopupMenu.add(undoPopupMenuItem);
      undoMenuItem.setAction(undoAction);
      undoMenuItem.setActionCommand("Undo");
      undoMenuItem.setText(frame1Bundle.getString("undoMenuItem_text"));
      // copy() is called after the action, command and text are set but before the accelerator and
      // mnemonic. Whatever it takes from the main item reflects that earlier state. The same order
      // is kept for the other popup copies below.
      undoPopupMenuItem.copy(undoMenuItem);
      undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK));
      undoMenuItem.setMnemonic((int)'U');
      // Undo, cut, copy and delete start disabled. Paste, find, find again and replace are not
      // disabled here.
      undoAction.setEnabled(false);
      pagePopupMenu.addSeparator();
      editMenu.add(EditSeparator1);
      editMenu.add(cutMenuItem);
      cutMenuItem.setAction(cutAction);
      cutMenuItem.setActionCommand("Cut");
      cutMenuItem.setText(frame1Bundle.getString("cutMenuItem_text"));
      cutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
      cutMenuItem.setMnemonic((int)'T');
      cutAction.setEnabled(false);
      editMenu.add(copyMenuItem);
      copyMenuItem.setAction(copyAction);
      copyMenuItem.setActionCommand("Copy");
      copyMenuItem.setText(frame1Bundle.getString("copyMenuItem_text"));
      copyMenuItem.setToolTipText(frame1Bundle.getString("copyMenuItem_toolTipText"));
      copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
      copyMenuItem.setMnemonic((int)'C');
      copyAction.setEnabled(false);
      editMenu.add(pasteMenuItem);
      pagePopupMenu.add(pastePopupMenuItem);
      pasteMenuItem.setAction(pasteAction);
      pasteMenuItem.setActionCommand("Paste");
      pasteMenuItem.setText(frame1Bundle.getString("pasteMenuItem_text"));
      pasteMenuItem.setToolTipText(frame1Bundle.getString("pasteMenuItem_toolTipText"));
      editMenu.add(EditSeparator2);
      pastePopupMenuItem.copy(pasteMenuItem);
      pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
      pasteMenuItem.setMnemonic((int)'P');
      pagePopupMenu.addSeparator();
      deleteMenuItem.setAction(deleteAction);
      deleteMenuItem.setActionCommand("Delete");
      deleteMenuItem.setText(frame1Bundle.getString("deleteMenuItem_text"));
      deleteMenuItem.setToolTipText(frame1Bundle.getString("deleteMenuItem_toolTipText"));
      deleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK));
      deleteMenuItem.setMnemonic((int)'D');
      deleteAction.setEnabled(false);
      editMenu.add(deleteMenuItem);
      editMenu.add(EditSeparator3);
      editMenu.add(findMenuItem);
      pagePopupMenu.add(findPopupMenuItem);
      findMenuItem.setAction(findAction);
      findMenuItem.setActionCommand("Find");
      findMenuItem.setText(frame1Bundle.getString("findMenuItem_text"));
      findPopupMenuItem.copy(findMenuItem);
      findMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK));
      findMenuItem.setMnemonic((int)'F');
      editMenu.add(findAgainMenuItem);
      pagePopupMenu.add(findAgainPopupMenuItem);
      findAgainMenuItem.setAction(findAgainAction);
      findAgainMenuItem.setActionCommand("FindAgain");
      findAgainMenuItem.setText(frame1Bundle.getString("findAgainMenuItem_text"));
      findAgainPopupMenuItem.copy(findAgainMenuItem);
      findAgainMenuItem.setMnemonic((int)'A');
      // F3 with no modifier key.
      findAgainMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
      editMenu.add(replaceMenuItem);
      pagePopupMenu.add(replacePopupMenuItem);
      replaceMenuItem.setAction(replaceAction);
      replaceMenuItem.setActionCommand("Replace");
      replaceMenuItem.setText(frame1Bundle.getString("replaceMenuItem_text"));
      replacePopupMenuItem.copy(replaceMenuItem);
      replaceMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.CTRL_MASK));
      replaceMenuItem.setMnemonic((int)'R');
      mainMenuBar.add(editMenu);
      removeBeanAction.setEnabled(false);
      removeBeanPopupMenuItem.setAction(removeBeanAction);
      removeBeanPopupMenuItem.setActionCommand("removeBean");
      removeBeanPopupMenuItem.setText(frame1Bundle.getString("removeBeanPopupMenuItem_text"));
      pageViewBeanPopupMenu.add(removeBeanPopupMenuItem);
      removeBeanIOPopupMenuItem.copy(removeBeanPopupMenuItem);
      beanViewBeanPopupMenu.add(removeBeanIOPopupMenuItem);
      removePageAction.setEnabled(false);
      removePagePopupMenuItem.setAction(removePageAction);
      removePagePopupMenuItem.setActionCommand("RemovePage");
      removePagePopupMenuItem.setText(frame1Bundle.getString("removePagePopupMenuItem_text"));
      pagePopupMenu.add(removePagePopupMenuItem);
      removePagePVPopupMenuItem.copy(removePagePopupMenuItem);
      pageViewPagePopupMenu.add(removePagePVPopupMenuItem);
      // Disabling refreshPageAction here also disables File > Refresh, which uses the same action.
      refreshPageAction.setEnabled(false);
      refreshPagePopupMenuItem.setAction(refreshPageAction);
      refreshPagePopupMenuItem.setActionCommand("refreshPage");
      refreshPagePopupMenuItem.setText(frame1Bundle.getString("refreshPagePopupMenuItem_text"));
      pagePopupMenu.addSeparator();
      pagePopupMenu.add(refreshPagePopupMenuItem);
      refreshPagePVPopupMenuItem.copy(refreshPagePopupMenuItem);
      pageViewPagePopupMenu.add(refreshPagePVPopupMenuItem);
      insertMenu.setText(frame1Bundle.getString("insertMenu_text"));
      insertMenu.setActionCommand("Insert");
      insertMenu.setMnemonic((int)'I');
      insertOutputPopupMenu.setText(frame1Bundle.getString("insertOutputPopupMenu_text"));
      insertOutputPopupMenu.setActionCommand("InsertOutputControl");
      insertOutputPopupMenu.setMnemonic((int)'I');
      outputControlMenu.setText(frame1Bundle.getString("outputControlMenu_text"));
      outputControlMenu.setActionCommand("OutputControl");
      outputControlMenu.setMnemonic((int)'U');
      outputListBoxMenuItem.setAction(outputListBoxAction);
      outputListBoxMenuItem.setActionCommand("OutputListBox");
      outputListBoxMenuItem.setText(frame1Bundle.getString("outputListBoxMenuItem_text"));
      outputListBoxPopupMenuItem.copy(outputListBoxMenuItem);
      outputListBoxMenuItem.setMnemonic((int)'L');
      insertOutputPopupMenu.add(outputListBoxPopupMenuItem);
      outputControlMenu.add(outputListBoxMenuItem);
      outputEditControlMenuItem.setAction(outputEditControlAction);
      outputEditControlMenuItem.setActionCommand("OutputEditControl");
      outputEditControlMenuItem.setText(frame1Bundle.getString("outputEditControlMenuItem_text"));
      outputEditControlPopupMenuItem.copy(outputEditControlMenuItem);
      outputEditControlMenuItem.setMnemonic((int)'X');
      insertOutputPopupMenu.add(outputEditControlPopupMenuItem);
      outputControlMenu.add(outputEditControlMenuItem);
      textPaneMenuItem.setAction(textPaneAction);
      textPaneMenuItem.setActionCommand("TextPane");
      textPaneMenuItem.setText(frame1Bundle.getString("textPaneMenuItem_text"));
      textPanePopupMenuItem.copy(textPaneMenuItem);
      textPaneMenuItem.setMnemonic((int)'A');
      insertOutputPopupMenu.add(textPanePopupMenuItem);
      outputControlMenu.add(textPaneMenuItem);
      tableMenuItem.setAction(tableAction);
      tableMenuItem.setActionCommand("Table");
      tableMenuItem.setText(frame1Bundle.getString("tableMenuItem_text"));
      tablePopupMenuItem.copy(tableMenuItem);
      tableMenuItem.setMnemonic((int)'T');
      outputControlMenu.add(tableMenuItem);
      insertOutputPopupMenu.add(tablePopupMenuItem);
      inputFieldMenu.setText(frame1Bundle.getString("inputFieldMenu_text"));
      inputFieldMenu.setActionCommand("InputField");
      insertInputFieldPopupMenu.setText(frame1Bundle.getString("insertInputFieldPopupMenu_text"));
      insertInputFieldPopupMenu.setActionCommand("InsertInputField");
      checkBoxMenuItem.setAction(checkBoxAction);
      checkBoxMenuItem.setActionCommand("CheckBox");
      checkBoxMenuItem.setText(frame1Bundle.getString("checkBoxMenuItem_text"));
      checkBoxPopupMenuItem.copy(checkBoxMenuItem);
      checkBoxMenuItem.setMnemonic((int)'C');
      inputFieldMenu.add(checkBoxMenuItem);
      insertInputFieldPopupMenu.add(checkBoxPopupMenuItem);
      inputListBoxMenuItem.setAction(inputListBoxAction);
      inputListBoxMenuItem.setActionCommand("InputListBox");
      inputListBoxMenuItem.setText(frame1Bundle.getString("inputListBoxMenuItem_text"));
      inputListBoxPopupMenuItem.copy(inputListBoxMenuItem);
      inputListBoxMenuItem.setMnemonic((int)'L');
      inputFieldMenu.add(inputListBoxMenuItem);
      insertInputFieldPopupMenu.add(inputListBoxPopupMenuItem);
      inEditMenuItem.setAction(inEditAction);
      inEditMenuItem.setActionCommand("InEdit");
      inEditMenuItem.setText(frame1Bundle.getString("inEditMenuItem_text"));
      inEditPopupMenuItem.copy(inEditMenuItem);
      inEditMenuItem.setMnemonic((int)'X');
      inputFieldMenu.add(inEditMenuItem);
      insertInputFieldPopupMenu.add(inEditPopupMenuItem);
      insertMenu.add(inputFieldMenu);
      pagePopupMenu.add(insertInputFieldPopupMenu);
      radioButtonListMenuItem.setAction(radioButtonListAction);
      radioButtonListMenuItem.setActionCommand("RadioButtonList");
      radioButtonListMenuItem.setText(frame1Bundle.getString("radioButtonListMenuItem_text"));
      radioButtonListPopupMenuItem.copy(radioButtonListMenuItem);
      radioButtonListMenuItem.setMnemonic((int)'R');
      inputFieldMenu.add(radioButtonListMenuItem);
      insertInputFieldPopupMenu.add(radioButtonListPopupMenuItem);
      javaBeanMenuItem.setAction(javaBeanAction);
      javaBeanAction.setEnabled(false);
      javaBeanMenuItem.setActionCommand("JavaBean");
      javaBeanMenuItem.setText(frame1Bundle.getString("javaBeanMenuItem_text"));
      javaBeanPopupMenuItem.copy(javaBeanMenuItem);
      javaBeanPageMenuItem.copy(javaBeanMenuItem);
      javaBeanMenuItem.setMnemonic((int)'S');
      insertMenu.add(javaBeanMenuItem);
      beanViewBeanPopupMenu.add(javaBeanPopupMenuItem);
      javaBeanPropertyAction.setEnabled(false);
      javaBeanPropertyMenuItem.setAction(javaBeanPropertyAction);
      javaBeanPropertyMenuItem.setActionCommand("JavaBeanProperty");
      javaBeanPropertyMenuItem.setText(frame1Bundle.getString("javaBeanPropertyMenuItem_text"));
      javaBeanPropertyIOPopupMenuItem.copy(javaBeanPropertyMenuItem);
      javaBeanPropertyPageMenuItem.copy(javaBeanPropertyMenuItem);
      javaBeanPropertyMenuItem.setMnemonic((int)'O');
      insertMenu.add(javaBeanPropertyMenuItem);
      beanViewOutputPopupMenu.add(javaBeanPropertyIOPopupMenuItem);
      javaBeanInputAction.setEnabled(false);
      javaBeanInputMenuItem.setAction(javaBeanInputAction);
      javaBeanInputMenuItem.setActionCommand("JavaBeanInput");
      javaBeanInputMenuItem.setText(frame1Bundle.getString("javaBeanInputMenuItem_text"));
      javaBeanInputIOPopupMenuItem.copy(javaBeanInputMenuItem);
      javaBeanInputPageMenuItem.copy(javaBeanInputMenuItem);
      javaBeanInputMenuItem.setMnemonic((int)'P');
      insertMenu.add(javaBeanInputMenuItem);
      mainMenuBar.add(insertMenu);
      beanViewInputPopupMenu.add(javaBeanInputIOPopupMenuItem);
      pagePopupMenu.add(javaBeanPageMenuItem);
      pagePopupMenu.add(javaBeanPropertyPageMenuItem);
      pagePopupMenu.add(javaBeanInputPageMenuItem);
      createMenu.setText(frame1Bundle.getString("createMenu_text"));
      createMenu.setActionCommand("Create");
      createMenu.setMnemonic((int)'C');
      createMenu.add(haObjectMenuItem);
      dbObjectMenuItem.setActionCommand("DbObject");
      dbObjectMenuItem.setText(frame1Bundle.getString("dbObjectMenuItem_text"));
      dbObjectMenuItem.setMnemonic((int)'D');
      createMenu.add(dbObjectMenuItem);
      createHtmlPageMenuItem.setActionCommand("CreateHTML");
      createHtmlPageMenuItem.setText(frame1Bundle.getString("createHtmlPageMenuItem_text"));
      createHtmlPageMenuItem.setMnemonic((int)'P');
      createMenu.add(createHtmlPageMenuItem);
      createErrorHtmlPageMenuItem.setActionCommand("CreateErrorHTML");
      createErrorHtmlPageMenuItem.setText(frame1Bundle.getString("createErrorHtmlPageMenuItem_text"));
      createErrorHtmlPageMenuItem.setMnemonic((int)'E');
      createMenu.add(createErrorHtmlPageMenuItem);
      mainMenuBar.add(createMenu);
      haObjectMenuItem.setActionCommand("HaObject");
      haObjectMenuItem.setText(frame1Bundle.getString("haObjectMenuItem_text"));
      haObjectMenuItem.setMnemonic((int)'A');
      optionMenu.setText(frame1Bundle.getString("optionMenu_text"));
      optionMenu.setActionCommand("Option");
      optionMenu.setMnemonic((int)'O');
      optionMenu.add(previewMenuItem);
      previewApplicationMenuItem.setAction(previewApplicationAction);
      previewApplicationAction.setEnabled(false);
      previewApplicationMenuItem.setActionCommand("PreviewApplication");
      previewApplicationMenuItem.setText(frame1Bundle.getString("previewApplicationMenuItem_text"));
      previewApplicationMenuItem.setMnemonic((int)'A');
      optionMenu.add(previewApplicationMenuItem);
      launchPageEditorMenuItem.setAction(launchPageEditorAction);
      launchPageEditorAction.setEnabled(false);
      launchPageEditorMenuItem.setActionCommand("LaunchPageEditor");
      launchPageEditorMenuItem.setText(frame1Bundle.getString("launchPageEditorMenuItem_text"));
      launchPageEditorPopupMenuItem.copy(launchPageEditorMenuItem);
      launchPageEditorPVPopupMenuItem.copy(launchPageEditorMenuItem);
      launchPageEditorMenuItem.setMnemonic((int)'L');
      pagePopupMenu.addSeparator();
      pagePopupMenu.add(launchPageEditorPopupMenuItem);
      pageViewPagePopupMenu.add(launchPageEditorPVPopupMenuItem);
      optionMenu.add(launchPageEditorMenuItem);
      modifyPreferencesMenuItem.setActionCommand("ModifyPreferences");
      modifyPreferencesMenuItem.setText(frame1Bundle.getString("modifyPreferencesMenuItem_text"));
      modifyPreferencesMenuItem.setMnemonic((int)'P');
      optionMenu.add(modifyPreferencesMenuItem);
      mainMenuBar.add(optionMenu);
      previewAction.setEnabled(false);
      previewMenuItem.setAction(previewAction);
      previewMenuItem.setActionCommand("Preview");
      previewMenuItem.setText(frame1Bundle.getString("previewMenuItem_text"));
      previewPopupMenuItem.copy(previewMenuItem);
      previewPVPopupMenuItem.copy(previewMenuItem);
      pagePopupMenu.add(previewPopupMenuItem);
      pageViewPagePopupMenu.add(previewPVPopupMenuItem);
      previewMenuItem.setMnemonic((int)'V');
      helpMenu.setText(frame1Bundle.getString("helpMenu_text"));
      helpMenu.setActionCommand("Help");
      helpMenu.setMnemonic((int)'H');
      helpMenu.add(contentsMenuItem);
      usersGuideMenuItem.setActionCommand("UsersGuide");
      usersGuideMenuItem.setText(frame1Bundle.getString("usersGuideMenuItem_text"));
      usersGuideMenuItem.setMnemonic((int)'U');
      helpMenu.add(usersGuideMenuItem);
      aboutMenuItem.setActionCommand("About");
      aboutMenuItem.setText(frame1Bundle.getString("aboutMenuItem_text"));
      aboutMenuItem.setMnemonic((int)'A');
      helpMenu.add(aboutMenuItem);
      mainMenuBar.add(helpMenu);
      contentsMenuItem.setActionCommand("Contents");
      contentsMenuItem.setText(frame1Bundle.getString("contentsMenuItem_text"));
      contentsMenuItem.setMnemonic((int)'C');

      Vector topImenuV = new Vector();
      topImenuV.addElement(fileMenu);
      topImenuV.addElement(editMenu);
      topImenuV.addElement(insertMenu);
      topImenuV.addElement(createMenu);
      topImenuV.addElement(optionMenu);
      topImenuV.addElement(helpMenu);

      // Mnemonics are processed after every item has been added, so each call sees the final
      // contents of its menu. The recent-project entries are added later and are not passed
      // through these calls.
      setMnemonics(topImenuV);

      setMnemonics(fileMenu);
      setMnemonics(importMenu);
      setMnemonics(editMenu);
      setMnemonics(insertMenu);
      setMnemonics(inputFieldMenu);
      setMnemonics(createMenu);
      setMnemonics(optionMenu);
      setMnemonics(helpMenu);
      setJMenuBar(mainMenuBar);

      addWindowListener(new SymWindow(this));
      //}}

      TreeFocusListener tfc = new TreeFocusListener(this);
      // One focus listener instance is shared by both trees.
      BeanView.addFocusListener(tfc);
      PageView.addFocusListener(tfc);

      //{{REGISTER_LISTENERS
      SymAction lSymAction = new SymAction();
      newProjectMenuItem.addActionListener(lSymAction);
      openProjectMenuItem.addActionListener(lSymAction);
      closeProjectMenuItem.addActionListener(lSymAction);
      saveProjectAsMenuItem.addActionListener(lSymAction);
      saveMenuItem.addActionListener(lSymAction);
      saveAsMenuItem.addActionListener(lSymAction);
      saveAllMenuItem.addActionListener(lSymAction);
      integrationObjectMenuItem.addActionListener(lSymAction);
      htmlPageMenuItem.addActionListener(lSymAction);
      otherProjectPartsMenuItem.addActionListener(lSymAction);
      publishMenuItem.addActionListener(lSymAction);
      exitMenuItem.addActionListener(lSymAction);
      undoAction.addActionListener(lSymAction);
      cutAction.addActionListener(lSymAction);
      copyAction.addActionListener(lSymAction);
      pasteAction.addActionListener(lSymAction);
      deleteAction.addActionListener(lSymAction);
      findAction.addActionListener(lSymAction);
      findAgainAction.addActionListener(lSymAction);
      replaceAction.addActionListener(lSymAction);
      removeBeanAction.addActionListener(lSymAction);
      removePageAction.addActionListener(lSymAction);
      refreshPageAction.addActionListener(lSymAction);
      tableAction.addActionListener(lSymAction);
      outputListBoxAction.addActionListener(lSymAction);
      outputEditControlAction.addActionListener(lSymAction);
      textPaneAction.addActionListener(lSymAction);
      javaBeanAction.addActionListener(lSymAction);
      javaBeanPropertyAction.addActionListener(lSymAction);
      radioButtonListAction.addActionListener(lSymAction);
      checkBoxAction.addActionListener(lSymAction);
      inputListBoxAction.addActionListener(lSymAction);
      inEditAction.addActionListener(lSymAction);
      javaBeanInputAction.addActionListener(lSymAction);
      haObjectMenuItem.addActionListener(lSymAction);
      dbObjectMenuItem.addActionListener(lSymAction);
      createHtmlPageMenuItem.addActionListener(lSymAction);
      createErrorHtmlPageMenuItem.addActionListener(lSymAction);
      previewAction.addActionListener(lSymAction);
      previewApplicationAction.addActionListener(lSymAction);
      launchPageEditorAction.addActionListener(lSymAction);
      modifyPreferencesMenuItem.addActionListener(lSymAction);
      contentsMenuItem.addActionListener(lSymAction);
      usersGuideMenuItem.addActionListener(lSymAction);
      aboutMenuItem.addActionListener(lSymAction);
      //}}

      //{{REGISTER_LISTENERS
      SymTreeSelection lSymTreeSelection = new SymTreeSelection();
      // Only PageView reports selection changes to SymTreeSelection; BeanView has no selection
      // listener here.
      PageView.addTreeSelectionListener(lSymTreeSelection);
      // Keyboard listeners on the frame, the tab pane and both trees
      SymKey symKey = new SymKey(this);
      WebFileTabs.addKeyListener(symKey);
      addKeyListener(symKey);
      PageView.addKeyListener(symKey);
      BeanView.addKeyListener(symKey);
      SplitterKey splitterKey = new SplitterKey(this);
      TreeSplit.addKeyListener(splitterKey);
      // Both split panes share one key listener.
      BeanPageDivider.addKeyListener(splitterKey);
      //}}
      PageView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Both trees allow at most one selected node at a time.
      BeanView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      PopupListener popupListener = new PopupListener(this);
      // The same popup listener serves both trees and the tab pane.
      PageView.addMouseListener(popupListener);
      BeanView.addMouseListener(popupListener);
      WebFileTabs.addMouseListener(popupListener);

      // Listen for project events
      project.getEventHandler().addListener(this, true);
      // Menu listeners go on the File, Insert, Edit and Options menus only, not on Create or Help.
      SymMenu aSymMenu = new SymMenu();
      fileMenu.addMenuListener(aSymMenu);
      insertMenu.addMenuListener(aSymMenu);
      editMenu.addMenuListener(aSymMenu);
      optionMenu.addMenuListener(aSymMenu);
      setApplicationTitle(null);

      JScrollPane scrollBeanPane = new JScrollPane(BeanView);
      JScrollPane scrollPagePane = new JScrollPane(PageView);
      // A 5x5 minimum lets the split panes shrink these panels almost to nothing when a divider is
      // dragged.
      scrollBeanPane.setMinimumSize(new Dimension(5,5));
      // Scrolling steps by 16 pixels vertically and 14 pixels horizontally per unit.
      scrollBeanPane.getVerticalScrollBar().setUnitIncrement(16);
      scrollBeanPane.getHorizontalScrollBar().setUnitIncrement(14);
      scrollPagePane.setMinimumSize(new Dimension(5,5));
      scrollPagePane.getVerticalScrollBar().setUnitIncrement(16);
      scrollPagePane.getHorizontalScrollBar().setUnitIncrement(14);

      availableBeans.setText(frame1Bundle.getString("availableBeans_text"));
      availableBeans.setOpaque(true);
      // The three header labels share this background colour; change them together to keep them
      // matching.
      availableBeans.setBackground(new Color(214,222,247));
      // 0 is SwingConstants.CENTER, for both the alignment and the text position.
      availableBeans.setHorizontalAlignment(0);
      availableBeans.setHorizontalTextPosition(0);
      availableBeans.setMinimumSize(new Dimension(5,5));

      pageHierarchy.setText(frame1Bundle.getString("pageHierarchy_text"));
      pageHierarchy.setOpaque(true);
      pageHierarchy.setBackground(new Color(214,222,247));
      pageHierarchy.setHorizontalAlignment(0);
      pageHierarchy.setHorizontalTextPosition(0);
      pageHierarchy.setMinimumSize(new Dimension(5,5));

      applicationPages.setText(frame1Bundle.getString("applicationPages_text"));
      applicationPages.setOpaque(true);
      applicationPages.setBackground(new Color(214,222,247));
      applicationPages.setHorizontalAlignment(0);
      applicationPages.setHorizontalTextPosition(0);
      applicationPages.setMinimumSize(new Dimension(5,5));
      applicationPages.setBorder(new javax.swing.border.LineBorder(Color.black));

      // These casts hold because each JTree was built from a root value in its field initializer,
      // and JTree creates a DefaultTreeModel for that case.
      treeModel = (DefaultTreeModel)BeanView.getModel();
      pageTreeModel = (DefaultTreeModel)PageView.getModel();

      // A JTree shows its renderer's tooltips only after it is registered with the ToolTipManager.
      javax.swing.ToolTipManager.sharedInstance().registerComponent(BeanView);
      javax.swing.ToolTipManager.sharedInstance().registerComponent(PageView);

      BeanView.setModel(treeModel);
      // Each renderer is given the project right after it is installed, before the trees are first
      // painted.
      BeanView.setCellRenderer(new com.ibm.HostPublisher.Studio.WebBridgeUI.BeanTreeCellRenderer());
      ((com.ibm.HostPublisher.Studio.WebBridgeUI.BeanTreeCellRenderer)BeanView.getCellRenderer()).setProject(project);
      PageView.setModel(pageTreeModel);
      PageView.setCellRenderer(new com.ibm.HostPublisher.Studio.WebBridgeUI.PageTreeCellRenderer());
      ((com.ibm.HostPublisher.Studio.WebBridgeUI.PageTreeCellRenderer)PageView.getCellRenderer()).setProject(project);

      beanSelectPanel.setLayout(new BorderLayout());
      pageSelectPanel.setLayout(new BorderLayout());

      BeanView.setRootVisible(true);
      PageView.setRootVisible(true);
      // This client property is read by the Metal look and feel; other look and feels ignore it.
      PageView.putClientProperty("JTree.lineStyle", "Angled");

      beanSelectPanel.add(availableBeans, "North");
      beanSelectPanel.add(scrollBeanPane, "Center");
      pageSelectPanel.add(pageHierarchy, "North");
      pageSelectPanel.add(scrollPagePane, "Center");
      TreeSplit.setTopComponent(beanSelectPanel);
      TreeSplit.setBottomComponent(pageSelectPanel);
      // This places the divider 275 pixels from the top of the left-hand split.
      TreeSplit.setDividerLocation(275);
      BeanPageDivider.setLeftComponent(TreeSplit);
      WebFileTabs.setMinimumSize(new Dimension(10,10));
      // The frame itself listens for tab changes, which is why it implements ChangeListener.
      WebFileTabs.addChangeListener(this);
      pagesPanel.setLayout(new BorderLayout());
      pagesPanel.add(applicationPages, "North");
      pagesPanel.add(WebFileTabs, "Center");
      BeanPageDivider.setRightComponent(pagesPanel);
      // This places the divider 200 pixels from the left edge, giving the trees that width.
      BeanPageDivider.setDividerLocation(200);
      // This is the component that ends up in the center of the content pane. A Swing component
      // has only one parent, so TreeSplit now lives inside BeanPageDivider and WebFileTabs inside
      // pagesPanel.
      getContentPane().add("Center", BeanPageDivider);

      // Recently used projects go just above the last separator and Exit
      HPPreferences pref = new HPPreferences();
      Vector mruVector = pref.getMruList();
      if (mruVector.size() > 0)
      {
         // getItemCount counts separators and the Import submenu as items. The File menu holds 15
         // entries here, so appCount is 13, the index of the separator just above Exit. Recent
         // projects are therefore inserted between Publish and that separator.
         int appCount = fileMenu.getItemCount() - 2;
         for (int i = 0; i < mruVector.size(); i++)
         {
            String aFile = (String)mruVector.elementAt(i);
            if(aFile != null)
               aFile.trim();
            // Null and empty entries are skipped.
            if(aFile != null && !aFile.equals(""))
            {
               File tf = new File(aFile);
               // Entries whose file no longer exists are left out of the menu. This loop does not
               // remove them from the stored preference list.
               if(tf.exists())
               {
                  EditAction mruAction = new EditAction();
                  mruAction.setLongDescription(tf.getPath());
                  mruAction.setShortDescription(tf.getName());
                  ActionMenuItem mruItem = new ActionMenuItem();
                  mruItem.setAction(mruAction);
                  // All recent entries share this action command, so the command alone does not
                  // say which project was picked. The full path is kept as the action's long
                  // description, and the menu text holds only the file name.
                  mruItem.setActionCommand("MRU Entry");
                  mruItem.setText(tf.getName());
                  mruItem.addActionListener(lSymAction);
                  // Every entry goes in at the same index, so each new one pushes the earlier ones
                  // down. The menu shows the stored list in reverse order, with the last element
                  // of mruVector at the top.
                  fileMenu.insert(mruItem, appCount);
               }
            }
         }
         // The separator is inserted at appCount after the loop, so it lands above all recent
         // entries, between Publish and the first entry. It is added whenever the stored list is
         // non-empty, even if no entry passed the checks below.
         fileMenu.insertSeparator(appCount);
      }


      // The page-editor action is enabled only when an editor path is configured; a null or empty
      // path leaves it disabled.
      String editorPath = pref.getEditorPath();
      if(editorPath != null && editorPath.length() > 0)
         launchPageEditorAction.setEnabled(true);
      else
         launchPageEditorAction.setEnabled(false);

      //----SET Help ID's on each object----//
      StudioHelp.setHelpIDOnComponent (BeanView, "hlp_avail_objects");
      StudioHelp.setHelpIDOnComponent (PageView, "hlp_pagehier");
      StudioHelp.setHelpIDOnComponent (WebFileTabs, "hlp_pageedit");

      //----SET Help ID's on each object----//
      StudioHelp.setHelpIDOnComponent (this, "hlp_main");
      StudioHelp.setHelpIDOnComponent (helpMenu, "hlp_menu");
      StudioHelp.setHelpIDOnComponent (fileMenu, "hlp_file");
      StudioHelp.setHelpIDOnComponent (editMenu, "hlp_edit");
      StudioHelp.setHelpIDOnComponent (insertMenu, "hlp_insert");
      StudioHelp.setHelpIDOnComponent (createMenu, "hlp_create");
      StudioHelp.setHelpIDOnComponent (optionMenu, "hlp_options");
      StudioHelp.setHelpIDOnComponent (helpMenu, "hlp_help");


      // RAS for the studio is initialized last, after the whole window has been built.
      StudioRAS.initialize("WebBridge");
   }
}
