package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import com.symantec.itools.beans.EventBroadcaster;
import com.symantec.itools.swing.borders.LineBorder;
import com.symantec.itools.swing.models.StringTreeModel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {
   boolean appLaunched = false;
   boolean fComponentsAdjusted = false;
   boolean createIO = false;

   HPIntroDlg introDlg;
   FindDialog findDlg;
   ReplaceDialog replaceDlg;
   NewProjectFrame newProjectFrame;
   DefaultMutableTreeNode pageRootNode = new DefaultMutableTreeNode(new String("root"));
	JTree BeanView = new JTree(rootNode);
   JTree PageView = new JTree(pageRootNode);
   HIProject project = new HIProject(this);
   EventBroadcaster eventHandler = new EventBroadcaster();

   static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

   /**
    * s is not used. The title is set with a null event, which setApplicationTitle does not read.
    */
   public Frame1(String s) {
      this();

      setApplicationTitle(null);
   }

   public HIProject getProject() {
      return project;
   }

   public EventBroadcaster getEventHandler() {
      return eventHandler;
   }

   public boolean getCreateIO() {
      return createIO;
   }

   public void setCreateIO(boolean create) {
      createIO = create;
   }

   public void setIntroDlg(HPIntroDlg dlg) {
      introDlg = dlg;
   }

	public void setFindDlg(FindDialog dlg) {
      findDlg = dlg;
   }

	public void setReplaceDlg(ReplaceDialog dlg) {
      replaceDlg = dlg;
   }

   public void setNewProjectFrame(NewProjectFrame frame1) {
      newProjectFrame = frame1;
   }

   public void setVisible(boolean fVisible) {
      if (fVisible) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			int x = 0, y = 0;

			// Centers an assumed 800x600 window rather than the real frame size; a 1024x768 screen
			// gives (112, 84), and screens 800x600 or smaller place it at (0, 0).
			if (d.width > 800)
				x = (d.width - 800) / 2;
			if (d.height > 600)
				y = (d.height - 600) / 2;

         setLocation(x, y);

         // appLaunched and createIO are one-shot flags, cleared on use, so the intro dialog and
         // new-project frame are reopened only on the first show after they are set.
         if (appLaunched) {
            appLaunched = false;

            super.setVisible(true);

            if (createIO) {
               createIO = false;

               if (introDlg != null) {
                  // Hiding before showing makes an already visible window be shown again on top of
                  // the frame.
                  if (introDlg.isVisible())
                     introDlg.setVisible(false);

                  introDlg.setVisible(true);
               }

               if (newProjectFrame != null) {
                  if (newProjectFrame.isVisible())
                     newProjectFrame.setVisible(false);

                  newProjectFrame.setVisible(true);
               }
            }
         }
         else super.setVisible(true);
      }
      else {
         // Hiding the frame also hides its owned intro and new-project windows.
         if (newProjectFrame != null) {
            newProjectFrame.setVisible(false);
         }

         if (introDlg != null) {
            introDlg.setVisible(false);
         }

         super.setVisible(false);
      }
   }

   void updateUndoStatus() {
      undoAction.setEnabled(undo.canUndo());
      String undoName = undo.getUndoPresentationName();

      // Only presentation names containing "addition" or "deletion" are replaced with bundle text;
      // any other name is shown as UndoManager gives it.
      if (undoName.indexOf("addition") != -1)
         undoName = frame1Bundle.getString("Undo_addition");
      else if (undoName.indexOf("deletion") != -1)
         undoName = frame1Bundle.getString("Undo_deletion");

      // Menu item and popup item always get the same undo text.
      undoMenuItem.setText(undoName);
      undoPopupMenuItem.setText(undoName);
   }

   public void undoableEditHappened(UndoableEditEvent event) {
      // The edit must be recorded before the status refresh so canUndo() and the name reflect it.
      undo.addEdit(event.getEdit());
      updateUndoStatus();
   }

   UndoManager undo = new UndoManager();

   private static void center(Component centeringComponent, Rectangle proposedBounds) {
        Dimension d1 = centeringComponent.getSize();
        Dimension d2 = new Dimension(proposedBounds.width, proposedBounds.height);
        // Offsets go negative if the component is larger than the bounds. On a 1024x768 screen a
        // 400x300 component lands at (312, 234).
        centeringComponent.setLocation((d2.width - d1.width) / 2 + proposedBounds.x,
        (d2.height - d1.height) / 2 + proposedBounds.y);
    }

   public static void centerWithinDesktop(Component centeringComponent) {
        Rectangle deskTopBounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        Dimension ofC = centeringComponent.getSize();
        Dimension ofD = new Dimension(deskTopBounds.width, deskTopBounds.height);

        // Clamping the size to the screen first keeps the centered location at or above (0, 0).
        if (ofC.height > ofD.height)
           ofC.height = ofD.height;

        if (ofC.width > ofD.width)
           ofC.width = ofD.width;

        centeringComponent.setSize(ofC);
        center(centeringComponent, deskTopBounds);
    }

   public static void main(String[] args) {
      com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog aboutDlg = new com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog(null, "", false, true);
      // Centered again after being shown, using whatever size it has then.
      centerWithinDesktop(aboutDlg);
      aboutDlg.setVisible(true);
      centerWithinDesktop(aboutDlg);

      try {
			// A failure to set the system look and feel is ignored and the default stays in
			// effect.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());   //shouldn't throw away exception, really, but ...
      }
      catch (Exception e) {
      }

      try {
         Frame1 wb = new Frame1();

         wb.setVisible(true);

         HPPreferences prefs = new HPPreferences();

         // The splash dialog only appears when enabled in the preferences.
         if (prefs.isSplashEnabled()) {
  		      HPIntroDlg dlg = new HPIntroDlg(wb);
            dlg.setVisible(true);
         }

         aboutDlg.setVisible(false);
      }
      catch (Throwable t) {
         System.err.println(t);
         t.printStackTrace();
         aboutDlg.setVisible(false);
         System.exit(1);
      }
   }

   public void addNotify() {
      // Size is read before super.addNotify() because the insets are only known once the peer
      // exists.
      Dimension size = getSize();
      super.addNotify();
      // Runs once only: without this flag every later addNotify would grow the frame and shift the
      // children by the insets again.
      if (fComponentsAdjusted)
         return;
    // Adjust components according to the insets
      setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom+ size.height);
      Component components[] = getComponents();
      // Each child moves right and down by the left and top insets so it clears the border and
      // title bar.
      for (int i = 0; i < components.length; i++) {
         Point p = components[i].getLocation();
         p.translate(getInsets().left, getInsets().top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }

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
   StringTreeModel stringTreeModel1 = new StringTreeModel();
   TitledBorder titledBorder = new TitledBorder("");
   JSplitPane TreeSplit = new JSplitPane();
   LineBorder lineBorder1 = new LineBorder();
   LineBorder lineBorder2 = new LineBorder();
   TitledBorder titledBorder2 = new TitledBorder("");
   JLabel availableBeans = new JLabel();
   JLabel pageHierarchy = new JLabel();
   JLabel applicationPages = new JLabel();
   JPanel pagesPanel = new JPanel();
   JSplitPane BeanPageDivider = new JSplitPane();
   JTabbedPane WebFileTabs = new JTabbedPane();
	FindReplace m_findReplace = new FindReplace();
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
   ActionMenuItem outputListBoxMenuItem = new ActionMenuItem();
   ActionMenuItem outputEditControlMenuItem = new ActionMenuItem();
   ActionMenuItem textPaneMenuItem = new ActionMenuItem();
   ActionMenuItem tablePopupMenuItem = new ActionMenuItem();
   ActionMenuItem outputListBoxPopupMenuItem = new ActionMenuItem();
   ActionMenuItem outputEditControlPopupMenuItem = new ActionMenuItem();
   ActionMenuItem textPanePopupMenuItem = new ActionMenuItem();
   JMenu inputFieldMenu = new JMenu();
   ActionMenuItem radioButtonListMenuItem = new ActionMenuItem();
   ActionMenuItem checkBoxMenuItem = new ActionMenuItem();
   ActionMenuItem inputListBoxMenuItem = new ActionMenuItem();
   ActionMenuItem inEditMenuItem = new ActionMenuItem();
   JMenu insertInputFieldPopupMenu = new JMenu();
   ActionMenuItem radioButtonListPopupMenuItem = new ActionMenuItem();
   ActionMenuItem checkBoxPopupMenuItem = new ActionMenuItem();
   ActionMenuItem inputListBoxPopupMenuItem = new ActionMenuItem();
   ActionMenuItem inEditPopupMenuItem = new ActionMenuItem();
   JSeparator menuItem29 = new JSeparator();
   ActionMenuItem javaBeanMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanPropertyMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanInputMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanPopupMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanPageMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanPropertyIOPopupMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanPropertyPageMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanInputIOPopupMenuItem = new ActionMenuItem();
   ActionMenuItem javaBeanInputPageMenuItem = new ActionMenuItem();
   JMenu createMenu = new JMenu();
   JMenuItem haObjectMenuItem = new JMenuItem();
   JMenuItem dbObjectMenuItem = new JMenuItem();
   JMenuItem createHtmlPageMenuItem = new JMenuItem();
   JMenuItem createErrorHtmlPageMenuItem = new JMenuItem();
   JMenu optionMenu = new JMenu();
   ActionMenuItem previewMenuItem = new ActionMenuItem();
   ActionMenuItem previewApplicationMenuItem = new ActionMenuItem();
   ActionMenuItem launchPageEditorMenuItem = new ActionMenuItem();
   ActionMenuItem previewPopupMenuItem = new ActionMenuItem();
   ActionMenuItem previewPVPopupMenuItem = new ActionMenuItem();
   ActionMenuItem previewApplicationPopupMenuItem = new ActionMenuItem();
   ActionMenuItem launchPageEditorPopupMenuItem = new ActionMenuItem();
   ActionMenuItem launchPageEditorPVPopupMenuItem = new ActionMenuItem();
   JMenuItem modifyPreferencesMenuItem = new JMenuItem();
   JMenu helpMenu = new JMenu();
   JMenuItem contentsMenuItem = new JMenuItem();
   JMenuItem usersGuideMenuItem = new JMenuItem();
   JMenuItem aboutMenuItem = new JMenuItem();
   JPopupMenu pagePopupMenu = new JPopupMenu();
   JPopupMenu pageViewBeanPopupMenu = new JPopupMenu();
   JPopupMenu pageViewPagePopupMenu = new JPopupMenu();
   JPopupMenu beanViewInputPopupMenu = new JPopupMenu();
   JPopupMenu beanViewOutputPopupMenu = new JPopupMenu();
   JPopupMenu beanViewBeanPopupMenu = new JPopupMenu();
   DefaultTreeModel treeModel;
   DefaultTreeModel pageTreeModel;
	JPanel beanSelectPanel = new JPanel();
	JPanel pageSelectPanel = new JPanel();

   public void stateChanged(ChangeEvent event) {
      Object source = event.getSource();

		// Only tab changes and BeanView events update the actions; other sources are ignored.
		if (source == WebFileTabs || source == BeanView) {
			if (WebFileTabs.getSelectedIndex() != -1) {
				// The selected tab must be a JScrollPane whose viewport's first child is the
				// HIPage; any other tab content throws ClassCastException here.
				HIPage	page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

				m_findReplace.setBody(page);
			}
			// Page-level actions need a selected tab.
			boolean fEnable = (WebFileTabs.getSelectedIndex() != -1);

         findAction.setEnabled(fEnable);
         findAgainAction.setEnabled(fEnable);
         replaceAction.setEnabled(fEnable);
         previewAction.setEnabled(fEnable);
         removePageAction.setEnabled(fEnable);
         refreshPageAction.setEnabled(fEnable);

         Vector beans = project.getBeans();
		   // Remove-bean depends only on the project having beans. The insert actions below need
		   // both a selected tab and beans.
		   boolean fEnableWithBeans = (beans != null && beans.size() > 0);
         fEnable = fEnable && fEnableWithBeans;

			removeBeanAction.setEnabled(fEnableWithBeans);
			radioButtonListAction.setEnabled(fEnable);
			checkBoxAction.setEnabled(fEnable);
			inputFieldMenu.setEnabled(fEnable);
			inputListBoxAction.setEnabled(fEnable);
			inEditAction.setEnabled(fEnable);
			tableAction.setEnabled(fEnable);
			outputControlMenu.setEnabled(fEnable);
			insertOutputPopupMenu.setEnabled(fEnable);
			outputListBoxAction.setEnabled(fEnable);
			outputEditControlAction.setEnabled(fEnable);
			textPaneAction.setEnabled(fEnable);
			javaBeanInputAction.setEnabled(fEnable);
			javaBeanPropertyAction.setEnabled(fEnable);
			javaBeanAction.setEnabled(fEnable);

        // Enable the preview application menu/toolbar if the bootstrap.properties exists and
        // there is at least 1 page in the project
        
        HPPreferences prefs = new HPPreferences();
        // The studio path must contain "studio" in any case, or pos is -1 and substring throws.
        // For "C:\Tools\Studio\" the prefix is "c:\tools\", so the file checked is
        // "c:\tools\PreviewEngine\AppServer\properties\bootstrap.properties".
        String path = prefs.getStudioPath();
        // Lowercasing lets "Studio" and "STUDIO" match too, but the kept prefix is lowercased as
        // well.
        path = path.toLowerCase();
        int pos = path.indexOf("studio");
        String front = path.substring(0,pos);
        
        String bootStrapPath = front+"PreviewEngine" + File.separator + "AppServer" + File.separator
                                  + "properties" + File.separator + "bootstrap.properties";
        
        File fPropFile = new File(bootStrapPath);
        
        // Application preview also needs at least one open tab, selected or not.
        if(fPropFile.exists()&&(WebFileTabs.getTabCount()>0))
           previewApplicationAction.setEnabled(true);            
        else 
           previewApplicationAction.setEnabled(false);
		}
   }

   void Frame1_WindowClosing(WindowEvent e) {
      Frame1_WindowClosing_Interaction1(e);
   }

   void Frame1_WindowClosing_Interaction1(WindowEvent e) {
      try {
			// The path is read before close() is called.
			String	projectPath = project.getProjectPath();

         // close() returning false keeps the window and the application open.
         if (!project.close())
            return;

         HPPreferences prefs = new HPPreferences();

			// Only an existing project path is added to the most-recently-used list and saved.
			if (projectPath != null && !projectPath.equals("") && (new File(projectPath)).exists()) {
				prefs.addMruItem(projectPath);
				prefs.save();
			}

			StudioRAS.close();
			dispose();
			System.exit(0);
      }
      catch (Exception ex) {
      }
   }

	public void focusTab(HIPage page) {
		// Tabs are matched by title equal to the page name. With no match the selection is left
		// unchanged.
		int	iTab = WebFileTabs.indexOfTab(page.getName());

		if (iTab != -1)
			WebFileTabs.setSelectedIndex(iTab);
	}

   /**
    * The event is not read, so null is accepted. getProjectName() must not return null.
    */
   public void setApplicationTitle(EventObject e) {
      String projectName = project.getProjectName();
      String title = new String(frame1Bundle.getString("Frame1_String_title___new_String"));

      // An empty project name means no project is open: the title is the bare bundle text and
      // project items are disabled.
      if (projectName.length() > 0)
         title += " - " + projectName;

      setTitle(title);

      boolean fEnable = projectName.length() > 0;

      closeProjectMenuItem.setEnabled(fEnable);
      saveProjectAsMenuItem.setEnabled(fEnable);
      saveMenuItem.setEnabled(fEnable);
      saveAsMenuItem.setEnabled(fEnable);
		saveAllMenuItem.setEnabled(fEnable);
      importMenu.setEnabled(fEnable);
      htmlPageMenuItem.setEnabled(fEnable);
      integrationObjectMenuItem.setEnabled(fEnable);
      otherProjectPartsMenuItem.setEnabled(fEnable);
      publishMenuItem.setEnabled(fEnable);
      createHtmlPageMenuItem.setEnabled(fEnable);
      createErrorHtmlPageMenuItem.setEnabled(fEnable);

      // Page and bean actions follow the same rules as in stateChanged, but are also disabled when
      // no project is open.
      fEnable = WebFileTabs.getSelectedIndex() != -1 && fEnable;
      findAction.setEnabled(fEnable);
      findAgainAction.setEnabled(fEnable);
      replaceAction.setEnabled(fEnable);
      previewAction.setEnabled(fEnable);
      removePageAction.setEnabled(fEnable);
      refreshPageAction.setEnabled(fEnable);

      Vector beans = project.getBeans();
	   boolean fEnableWithBeans = (beans != null && beans.size() > 0);
      fEnable = fEnableWithBeans && fEnable;

		removeBeanAction.setEnabled(fEnableWithBeans);
		radioButtonListAction.setEnabled(fEnable);
		checkBoxAction.setEnabled(fEnable);
		inputFieldMenu.setEnabled(fEnable);
		inputListBoxAction.setEnabled(fEnable);
		inEditAction.setEnabled(fEnable);
		tableAction.setEnabled(fEnable);
		outputControlMenu.setEnabled(fEnable);
		insertOutputPopupMenu.setEnabled(fEnable);
		outputListBoxAction.setEnabled(fEnable);
		outputEditControlAction.setEnabled(fEnable);
		textPaneAction.setEnabled(fEnable);
		javaBeanInputAction.setEnabled(fEnable);
		javaBeanPropertyAction.setEnabled(fEnable);
		javaBeanAction.setEnabled(fEnable);
   }

	public void redrawPageTree(EventObject e) {
      StudioRAS.entryPoint(this, "redrawPageTree");
		// The tree is cleared and reloaded before rebuilding so no nodes from an earlier project
		// remain in the view.
		pageRootNode.removeAllChildren();
		pageTreeModel.reload();
      String[] rootPages = project.getRootPages();

		for (int ii = 0; ii < rootPages.length; ii++) {
			DefaultMutableTreeNode	pageNode = new DefaultMutableTreeNode(rootPages[ii]);

			// Root pages are appended in the order getRootPages() returns them, each followed by
			// its beans and then its child pages.
			pageTreeModel.insertNodeInto(pageNode, pageRootNode, pageRootNode.getChildCount());
			addBeans(pageNode);
			addChildPages(pageNode);
		}

		// Expanding the hidden root shows the top-level pages right away.
		PageView.expandPath(new TreePath(pageRootNode));
      StudioRAS.exitPoint(this, "redrawPageTree", 1);
	}
}
