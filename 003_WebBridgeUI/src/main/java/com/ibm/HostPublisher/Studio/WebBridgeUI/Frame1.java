package com.ibm.HostPublisher.Studio.WebBridgeUI;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.UndoableEditListener;
import com.symantec.itools.beans.EventBroadcaster;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {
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
    
    JSplitPane TreeSplit = new JSplitPane();
    JSplitPane BeanPageDivider =  new JSplitPane();
   
    

    JTabbedPane WebFileTabs = new JTabbedPane();
    
    javax.swing.JMenuBar mainMenuBar = new JMenuBar();
    javax.swing.JMenu fileMenu = new javax.swing.JMenu();
    javax.swing.JMenu editMenu = new javax.swing.JMenu();
    javax.swing.JMenu insertMenu = new javax.swing.JMenu();
    javax.swing.JMenu optionMenu = new javax.swing.JMenu();
    
    JPopupMenu pagePopupMenu = new JPopupMenu();
    JPopupMenu pageViewBeanPopupMenu = new JPopupMenu();
    JPopupMenu pageViewPagePopupMenu = new JPopupMenu();
    JPopupMenu beanViewInputPopupMenu = new JPopupMenu();
    JPopupMenu beanViewOutputPopupMenu = new JPopupMenu();
    JPopupMenu beanViewBeanPopupMenu = new JPopupMenu();
    
    /**
     * The bundle is loaded when the class initializes. If it is missing, the class cannot be
     * initialized at all.
     */
    static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
    
    String curFile;
    String curFileDir;
    
    static class SymWindow extends WindowAdapter
    {
        private Frame1 owner;
        
        public void windowClosing(WindowEvent event)
        {
           Object object = event.getSource();
           // Closing events from any window other than the owning frame are ignored.
           if (object == owner)
             owner.Frame1_WindowClosing(event);
        }
    
        SymWindow(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }
    
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
           ActionMenuItem obj = null;
           event.getActionCommand();
           Object object = event.getSource();
           // Only the first matching branch runs. Most command strings are tested before the
           // source-identity checks, so the order decides which handler wins. Every event routed
           // here needs a non-null action command, because the first test calls equals on it.
           if (event.getActionCommand().equals("OpenProject"))
             openMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("CloseProject"))
             closeMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("SaveProjectAs"))
             saveProjectAsMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("About"))
             aboutMenuItem_ActionPerformed(event);
           else if (event.getActionCommand().equals("IntegrationObject"))
             integrationObjectMenuItem_ActionPerformed(event);
           else if (event.getActionCommand().equals("HTMLPage"))
             htmlPageMenuItem_ActionPerformed(event);
           else if (event.getActionCommand().equals("Contents"))
             ContentsMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("Exit"))
             exitMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("NewProject"))
             newMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("Save"))
             saveMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("SaveAs"))
             saveAsMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("SaveAll")) 
             saveAllMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("Publish")) 
             publishMenuItem_actionPerformed(event);
           else if (object == cutAction) 
             cutAction_actionPerformed(event);
           else if (object == copyAction) 
             copyAction_actionPerformed(event);
           else if (object == pasteAction) 
             pasteAction_actionPerformed(event);
           else if (object == undoAction) 
             undoAction_actionPerformed(event);
           else if (object == deleteAction) 
             deleteAction_actionPerformed(event);
           else if (object == findAction) 
             findAction_actionPerformed(event);
           else if (object == findAgainAction) 
             findAgainAction_actionPerformed(event);
           else if (object == replaceAction) 
             replaceAction_actionPerformed(event);
           else if (object == removeBeanAction) 
             removeBeanAction_actionPerformed(event);
           else if (object == removePageAction) 
               removePageAction_actionPerformed(event);
           else if (object == previewApplicationAction) 
             previewApplication();
           else if (object == refreshPageAction) 
             refreshPageAction_actionPerformed(event);
           else if (event.getActionCommand().equals("CreateHTML")) 
             createHTMLMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("CreateErrorHTML")) 
             createErrorHTMLMenuItem_actionPerformed(event);
           else if (object == tableAction) 
             outTableAction_actionPerformed(event);
           else if (object == outputListBoxAction) 
             outListAction_actionPerformed(event);
           else if (object == outputEditControlAction) 
             outEditAction_actionPerformed(event);
           else if (object == textPaneAction) 
             outAreaAction_actionPerformed(event);
           else if (object == radioButtonListAction) 
             radioButtonListAction_actionPerformed(event);
           else if (object == checkBoxAction) 
             checkBoxAction_actionPerformed(event);
           else if (object == inputListBoxAction) 
             inputListBoxAction_actionPerformed(event);
           else if (object == inEditAction) 
             inEditAction_actionPerformed(event);
           else if (object == javaBeanInputAction) 
             javaBeanInputAction_actionPerformed(event);
           else if (event.getActionCommand().equals("UsersGuide"))
             usersGuideMenuItem_actionPerformed(event);
           else if (object == javaBeanAction)
             insertBeanAction_actionPerformed(event);
           else if (event.getActionCommand().equals("ModifyPreferences"))
             preferencesMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("JavaBeanOutput"))
             outMethodMenuItem_actionPerformed(event);
           else if (object == javaBeanPropertyAction)
             javaBeanPropertyAction_actionPerformed(event);
           else if (object == previewAction)
        	   previewAction_actionPerformed(event);
           else if (object == launchPageEditorAction)
               launchPageEditorAction_actionPerformed(event);
           else if(event.getActionCommand().equals("DbObject"))
         	  DbObjectMenuItem_actionPerformed(event);
           else if(event.getActionCommand().equals("HaObject"))
        	    HaObjectMenuItem_actionPerformed(event);
           else if (event.getActionCommand().equals("MRU Entry"))
           {
              // the long description of a recently used entry holds its file name
              obj = (ActionMenuItem) event.getSource();
              // The long description of the entry's action holds the file name to open.
              String fileName = obj.getAction_2().getLongDescription();
              // If the current project refuses to close, the recent-file entry is ignored and the
              // open project stays as it is.
              if (project.close())
              {
                 // The old project is emptied and the page tree, page tabs and bean tree are
                 // cleared before opening, so nothing from the previous project remains when the
                 // new one loads.
                 project.empty();
                redrawPageTree(null);
                 clearPages();
                 clearBeanTree();

                 openApplication(fileName);
              }
           }
        }
    }
    
    /**
     * Every component this listener is attached to must be an HIPage. Losing focus casts the
     * source and makes the page parse itself.
     */
    static class SymFocus extends FocusAdapter
    {
        private Frame1 owner;
        
        public void focusLost(FocusEvent event)
        {
           Object object = event.getSource();
           // Any other source type throws a ClassCastException here.
           HIPage c = (HIPage) object;
           c.parse(true);
        }
        
        SymFocus(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }
    
    static class TreeFocusListener extends FocusAdapter
    {
        private Frame1 owner;

        TreeFocusListener(Frame1 obj)
        {
           super();
           this.owner = obj;
        }

        public void focusGained(FocusEvent event)
        {
        }  
     }
    
    class SymTreeSelection implements javax.swing.event.TreeSelectionListener
    {
        public void valueChanged(javax.swing.event.TreeSelectionEvent event)
        {
           Object object = event.getSource();
           // Only selections that add a path are forwarded, so deselection events are ignored.
           if (object == PageView && event.isAddedPath())
             PageView_valueChanged(event);
        }
    }
    
    static class SymKey extends KeyAdapter
    {
        private Frame1 owner;
        
        public void keyReleased(KeyEvent event)
        {
    	   Object object = event.getSource();
           if (event.getKeyCode() == KeyEvent.VK_F1)
           {
              owner.showHelp(event);
           }
           else if (event.getKeyCode() == KeyEvent.VK_F6)
           {
        	  // When the frame itself has focus, F6 and F7 move focus only while the menu bar is
        	  // not selected, so they do not pull focus out of an open menu.
        	  if (object != owner){
                 owner.BeanPageDivider.requestFocus();
        	  }else{
                if (!owner.mainMenuBar.isSelected())
                {
                   owner.BeanPageDivider.requestFocus();
                }
              }
           }
           else if (event.getKeyCode() == KeyEvent.VK_F7)
           {
        	  if (object != owner){
        		owner.TreeSplit.requestFocus();
        	  }else{
                if (!owner.mainMenuBar.isSelected())
                {
                   owner.TreeSplit.requestFocus();
                }
              }
           }
           else if (event.getKeyCode() == KeyEvent.VK_DELETE)
           {
        	  // Delete is consumed before dispatch, so no other listener acts on it, even when no
        	  // node is removed.
        	  event.consume();
              if (object == owner.BeanView)
              {
                 TreePath path = owner.BeanView.getSelectionPath();
                 if (path != null)
                 {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String beanName = (String) node.getUserObject();
                    // Only a direct child of the bean tree root, at path count 2, is removed.
                    // Deeper nodes are ignored.
                    if (path.getPathCount() == 2)
                    {
                       owner.removeBeanAction_actionPerformed(null);
                    }
                 }
              }
              else if (object == owner.PageView)
              {
                 TreePath path = owner.PageView.getSelectionPath();
                 if (path == null)
                    return;
                 DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                 String pageName = (String) node.getUserObject();
                 // The Integration Objects folder node itself is never removed. A node whose
                 // parent is that folder is removed as a bean, and any other node is removed as a
                 // page.
                 if (!pageName.equals(frame1Bundle.getString("Integration_Objects_2")))
                 {
                    boolean isHiObject = false;
                    int pathCount = path.getPathCount();
                    if (pathCount > 2)
                    {
                       DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path.getPathComponent(pathCount - 2);
                       String parentName = (String) parent.getUserObject();
                       if (parentName.equals(frame1Bundle.getString("Integration_Objects_3")))
                          isHiObject = true;
                    }
                    if (isHiObject)
                       owner. removeBeanAction_actionPerformed(null);
                    else
                       owner.removePage(pageName);
                 }
              }
           }
           else if (event.getKeyCode() == KeyEvent.VK_ENTER)
           {
        	   
              owner.pagePopupMenu.setVisible(false);
              // enterPressed is set only when Enter is pressed on an HIPage. A release that
              // follows such a press clears the flag and passes on. Any other Enter release is
              // consumed. The page popup is hidden in both cases.
              if (owner.enterPressed)
              {
                 owner.enterPressed = false;
              }
              else
              {
                 event.consume();
              }
           }
        }
        
        public void keyPressed(KeyEvent event)
        {
    	   Object object = event.getSource();
           if (object instanceof HIPage)
           {
              if (event.getKeyCode() == KeyEvent.VK_DELETE)
              {
                 HIPage page = (HIPage) object;
                 // Repaints the page's area after Delete so removed content disappears from the
                 // screen.
                 page.repaint(page.getBounds());
              }
              else if (event.getKeyCode() == KeyEvent.VK_ENTER)
              {
                 // Marks the press so the matching release in keyReleased is not consumed.
                 owner.enterPressed = true;
                 owner.pagePopupMenu.setVisible(false);
              }
           }
        }

        SymKey(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }

    static class SplitterKey extends KeyAdapter
    {
        private Frame1 owner;

        public void keyReleased(KeyEvent event)
        {
           Object object = event.getSource();
           if (object == owner.BeanPageDivider)
           {
              // Arrow keys move a divider 10 pixels at a time. Left and right move the bean and
              // page divider, and up and down move the tree splitter.
              if (event.getKeyCode() == KeyEvent.VK_RIGHT)
                 owner.BeanPageDivider.setDividerLocation(owner.BeanPageDivider.getDividerLocation() + 10);
              else  if (event.getKeyCode() == KeyEvent.VK_LEFT)
                 owner.BeanPageDivider.setDividerLocation(owner.BeanPageDivider.getDividerLocation() - 10);
           }
           if (object == owner.TreeSplit)
           {
              if (event.getKeyCode() == KeyEvent.VK_UP)
                 owner.TreeSplit.setDividerLocation(owner.TreeSplit.getDividerLocation() - 10);
              else  if (event.getKeyCode() == KeyEvent.VK_DOWN)
                 owner.TreeSplit.setDividerLocation(owner.TreeSplit.getDividerLocation() + 10);
           }
        }

        SplitterKey(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
     }
    
    class SymMenu implements MenuListener
    {
        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuCanceled(MenuEvent e)
        {
        }
        
        public void menuSelected(MenuEvent event)
        {
           Object object = event.getSource();
           // Each menu's items are updated just before the menu is shown.
           if (object == insertMenu)
             insertMenu_menuSelected(event);
           else if (object == editMenu)
             editMenu_menuSelected(event);
           else if (object == optionMenu)
              optionsMenu_menuSelected(event);
           else if (object == fileMenu)
             fileMenu_menuSelected(event);
        }
    }
    
    static class PopupListener extends MouseAdapter
    {
        private Frame1 owner;

        public void mousePressed(MouseEvent event)
        {
        }
        
        public void mouseReleased(MouseEvent event)
        {
           // Only release events are checked for the popup trigger, because mousePressed does
           // nothing.
           maybeShowPopup(event);
        }
    
        private void maybeShowPopup(MouseEvent event)
        {
           if (event.isPopupTrigger())
           {
              // Edit and insert enablement is refreshed, and the event source is recorded in
              // popupSource, before any menu opens. The menu actions then see the current state
              // and know where the popup came from.
              owner.insertMenu_menuSelected(null);
              owner.popupSource = event.getSource();
              if (event.getSource() == owner.PageView)
              {
                 TreePath path = owner.PageView.getSelectionPath();
                 if (path != null)
                 {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String selected = (String) node.getUserObject();
                    // The Integration Objects folder gets no popup. Its children get the bean
                    // menu, and all other nodes get the page menu.
                    if (selected.equals("Integration Objects"))
                    {
                    }
                    else
                    {
                       boolean isHiObject = false;
                       int pathCount = path.getPathCount();
                       if (pathCount > 2)
                       {
                          DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path.getPathComponent(pathCount - 2);
                          String parentName = (String) parent.getUserObject();
                          if (parentName.equals("Integration Objects"))
                             isHiObject = true;
                       }
                       if (isHiObject)
                          owner.pageViewBeanPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                       else
                       {
                    	  // keep the popup menu inside the component
                    	   int yyy = event.getY();
                    	   int hhh = event.getComponent().getSize().height;
                    	   // Lifts the page popup so an 80-pixel-tall menu stays inside the tree.
                    	   // For example, with height 200 and a click at y=150, 150+80 > 200, so
                    	   // the menu opens at y=120. Components 80 pixels tall or less are left
                    	   // unadjusted.
                    	   if (event.getY()+80 > hhh && hhh > 80)
                    		   yyy = hhh - 80;
                          owner.pageViewPagePopupMenu.show(event.getComponent(), event.getX(), yyy);
                       }
                    }
                 }
              }
              else if (event.getSource() == owner.BeanView)
              {
                 TreePath path = owner.BeanView.getSelectionPath();
                 if (path != null)
                 {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String beanName = (String) node.getUserObject();
                    // Category nodes get no popup. Path count 2 is a bean. Path count 4 is an item
                    // under Inputs or Outputs and gets the matching menu. Other depths show
                    // nothing.
                    if ((beanName.equals("Inputs") || beanName.equals("Outputs")) ||
                        beanName.equals("Execution Method"))
                    {
                    }
                    else
                    {
                       MenuEvent evt = new MenuEvent(owner.BeanView);
                       owner.insertMenu_menuSelected(evt);

                       int pathCount = path.getPathCount();
                       if (pathCount == 2)
                       {
                          owner.beanViewBeanPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                       }
                       else if (pathCount == 4)
                       {
                          DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path.getPathComponent(pathCount - 2);
                          String parentName = (String) parent.getUserObject();
                          if (parentName.equals("Inputs"))
                             owner.beanViewInputPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                          else if (parentName.equals("Outputs"))
                             owner.beanViewOutputPopupMenu.show(event.getComponent(), event.getX(), event.getY());
                       }
                    }
                 }
              }
              
              
              else if(event.getSource() == owner.WebFileTabs) {
            	  
            	  
            	  owner.checkEditMenuEnablement();
                  MenuEvent evt = new MenuEvent(owner.WebFileTabs);
                  owner.insertMenu_menuSelected(evt);
    	    	   // Assumes the selected tab holds a JScrollPane.
    	    	   JScrollPane scroll = (JScrollPane)owner.WebFileTabs.getSelectedComponent();
    	    	   int x = event.getX();
    	    	   int y = event.getY();
    	    	   JViewport vp = scroll.getViewport();  
    	    	   Rectangle r = vp.getViewRect();
    	    	   int menuWidth = 270;
    	    	   int menuHeight = 300;
    	   			// Converts the click point from view coordinates to viewport coordinates, then
    	   			// moves it so the whole 270 by 300 menu stays in the visible rectangle. For
    	   			// example, with a view rect at (0,100) sized 500 by 400 and a click at
    	   			// (400,450), x becomes 400 and y becomes 350. Since 400+270 > 500, x becomes
    	   			// 230; since 350+300 > 400, y becomes 100. A view narrower or shorter than the
    	   			// menu pins that axis to 0.
    	   			x -= r.x;
    	   			y -= r.y;
    	   			// prevent popup menu off the screen
    	   			if (r.width < menuWidth) { // view is narrower than the menu
    	   				x = 0;
    	   			}
    	   			else if (x+menuWidth > r.width) {
    	   				x = r.width - menuWidth;
    	   			}	
    	   			if (r.height < menuHeight) {
    	   				y = 0;
    	   			}
    	   			else if (y+menuHeight > r.height) {
    	   				y = r.height - menuHeight;
    	   			}
    	    	   owner.pagePopupMenu.show(vp, x, y);
              }  
               else 
            {
  	     	   	   // Requires a selected tab whose component is a JScrollPane with an HIPage as
  	     	   	   // its first viewport child. Otherwise the casts throw before the source
  	     	   	   // comparison is reached.
  	     	   	   HIPage webPageEditor = (HIPage)((JViewport)((JScrollPane)owner.WebFileTabs.getSelectedComponent()).getViewport()).getComponent(0);
            	   if(event.getSource() == webPageEditor){

                       owner.checkEditMenuEnablement();
                       MenuEvent evt = new MenuEvent(owner.WebFileTabs);
                       owner.insertMenu_menuSelected(evt);

    	    	    	   JScrollPane scroll = (JScrollPane)owner.WebFileTabs.getSelectedComponent();
    	    	    	   int x = event.getX();
    	    	    	   int y = event.getY();
    	    	    	   JViewport vp = scroll.getViewport();  
    	    	    	   Rectangle r = vp.getViewRect();
    	    	    	   int menuWidth = 270;
    	    	    	   int menuHeight = 300;
    	    	   			// Same clamping as the tab-strip branch, applied when the popup
    	    	   			// trigger comes from the page editor itself.
    	    	   			x -= r.x;
    	    	   			y -= r.y;
    	    	   			// prevent popup menu off the screen
    	    	   			if (r.width < menuWidth) { // view is narrower than the menu
    	    	   				x = 0;
    	    	   			}
    	    	   			else if (x+menuWidth > r.width) {
    	    	   				x = r.width - menuWidth;
    	    	   			}	
    	    	   			if (r.height < menuHeight) {
    	    	   				y = 0;
    	    	   			}
    	    	   			else if (y+menuHeight > r.height) {
    	    	   				y = r.height - menuHeight;
    	    	   			}
    	    	    	   owner.pagePopupMenu.show(vp, x, y);
            	   }
                   
            } 
           }
        }
    
        PopupListener(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }
    
    Vector filesBefore = new Vector();

    boolean appLaunched = false;
    boolean fComponentsAdjusted = false;
    boolean createIO = false;
    
    HPIntroDlg introDlg;
    FindDialog findDlg;
    ReplaceDialog replaceDlg;
    NewProjectFrame newProjectFrame;
    
    /**
     * Shared between keyPressed and keyReleased in SymKey to pair an Enter press on a page with
     * its release.
     */
    boolean enterPressed = false;
    
    /**
     * The bean tree and the page tree each get their own root node, both labelled "root". Tree
     * paths below count these roots, which is why a bean sits at path count 2.
     */
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new String("root"));
    DefaultMutableTreeNode pageRootNode = new DefaultMutableTreeNode(new String("root"));
    
    JTree BeanView = new JTree(rootNode);
    JTree PageView = new JTree(pageRootNode);
    
    /**
     * The frame passes itself to HIProject during field initialization, before the constructor
     * body runs. Instance fields declared after this line, such as helpManager, externalWindowOpen
     * and eventHandler, still hold their default values while the HIProject constructor executes.
     */
    HIProject project = new HIProject(this);  
    StudioHelp helpManager = new StudioHelp();
    
    boolean externalWindowOpen = false;
    /**
     * The component that raised the most recent popup, set just before the popup opens.
     */
    Object popupSource;
    com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI ha;
    com.ibm.HostPublisher.Studio.DBAccess.SQLAssist dba;
    
    public static int LAUNCH_DB = 1;
    public static int LAUNCH_HA = 2;
    
    EventBroadcaster eventHandler = new EventBroadcaster();
    Component activeDlg;
    
}
