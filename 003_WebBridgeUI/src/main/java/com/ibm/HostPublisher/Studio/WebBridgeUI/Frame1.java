/*
 * Runs the main editor window for one project: a tree of imported Java objects and a page tree on
 * the left, and one tab per open web page on the right. Every menu item and shared EditAction
 * reports to one SymAction, which dispatches either by action command or by which action fired.
 * stateChanged, setApplicationTitle, insertMenu_menuSelected and checkEditMenuEnablement recompute
 * what is enabled from the shared project, the selected tab and the tree selections. Pages enter
 * through loadHtmlPage, openApplication, createHTMLFile or loadTestPage, each wrapping an HIPage
 * in a JScrollPane viewport; later handlers read the page back from component 0 of the selected
 * tab's viewport. Launching the database or host tool hides the frame and sets appLaunched; when a
 * window closes, windowClosed may import the tool's saved object and then shows the frame again.
 */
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
import com.ibm.HostPublisher.Server.Ras;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoManager;
import com.symantec.itools.swing.borders.LineBorder;
import com.symantec.itools.swing.models.StringTreeModel;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.EventObject;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import com.ibm.HostPublisher.Studio.DBAccess.SQLAssist;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import javax.swing.text.PlainDocument;
import java.awt.datatransfer.Clipboard;
import java.text.MessageFormat;
import java.util.Properties;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import com.ibm.xml.parser.SAXDriver;
import javax.swing.text.JTextComponent;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import com.ibm.HostPublisher.Studio.common.HPCommonUtils;
import javax.swing.event.TreeSelectionEvent;
import com.ibm.HostPublisher.Studio.DBAccess.SQLAssistFrame;
import com.ibm.eNetwork.HOD.common.CodePage;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Main studio window: the bean and page trees sit on the left and the page tabs on the right,
 * inside split panes. The frame listens to its own tab pane and to project events.
 * Main studio window. It listens for tab changes, undoable edits on open pages and window events,
 * and owns the project, the navigation trees and the open page tabs.
 * Main studio window for one project. Each tab in WebFileTabs is expected to be a JScrollPane
 * whose viewport holds an HIPage as component 0. The save, save-as and preview handlers cast the
 * selected tab that way, so any other tab layout fails with a ClassCastException.
 * Main studio frame. It listens for window events from the tools it launches, so closing one of
 * them can trigger an import offer and re-show this frame.
 */
@SuppressWarnings("deprecation")
public class Frame1 extends JFrame implements ChangeListener, UndoableEditListener, WindowListener {
    /**
     * SymAction tells these actions apart by identity (object == cutAction), so each must stay its
     * own instance. Enabling or disabling one changes whatever menu and popup items were bound to
     * it with setAction in the constructor.
     */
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
    
    /**
     * Vertical split with the object-tree panel on top and the page-tree panel below. The
     * constructor makes it the left side of BeanPageDivider. F7 focuses it, and SplitterKey then
     * moves its divider with the up and down arrows.
     */
    JSplitPane TreeSplit = new JSplitPane();
    // the main container
    JSplitPane BeanPageDivider =  new JSplitPane();
   
    

    // The tab container for all the opened Web pages
    JTabbedPane WebFileTabs = new JTabbedPane();
    
    /**
     * SymKey checks isSelected on this bar so that F6 or F7 pressed on the frame while a top-level
     * menu is open does not pull focus into the split panes.
     */
    javax.swing.JMenuBar mainMenuBar = new JMenuBar();
    javax.swing.JMenu fileMenu = new javax.swing.JMenu();
    javax.swing.JMenu editMenu = new javax.swing.JMenu();
    // insertMenu is the Insert menu on the system menu bar
    javax.swing.JMenu insertMenu = new javax.swing.JMenu();
    javax.swing.JMenu optionMenu = new javax.swing.JMenu();
    
    /**
     * Shown over the open page. It holds the undo, paste, find, remove, refresh, insert, Java
     * object and preview items. SymKey hides it on ENTER, both on press and on release.
     */
    JPopupMenu pagePopupMenu = new JPopupMenu();
    /**
     * Shown by PopupListener for a page-tree node whose parent is the Integration Objects group,
     * which means an object used by a page rather than a page.
     */
    JPopupMenu pageViewBeanPopupMenu = new JPopupMenu();
    JPopupMenu pageViewPagePopupMenu = new JPopupMenu();
    /**
     * Shown for a leaf under Inputs in the object tree (path root, bean, Inputs, name). It offers
     * insertion of a Java object input for that parameter.
     */
    JPopupMenu beanViewInputPopupMenu = new JPopupMenu();
    JPopupMenu beanViewOutputPopupMenu = new JPopupMenu();
    /**
     * Shown for an object node directly under the object-tree root (path length 2). It holds the
     * remove and insert-object items.
     */
    JPopupMenu beanViewBeanPopupMenu = new JPopupMenu();
    
    /**
     * The bundle is loaded when the class initializes. If it is missing, the class cannot be
     * initialized at all.
     * Loaded once when the class initializes. Every message, title and tree label below is a key
     * in this bundle.
     * Loaded once when the class initialises. A missing bundle throws MissingResourceException and
     * stops the class from loading.
     * Loaded once for the class; getString throws MissingResourceException for any key that is not
     * in the bundle.
     * Loaded when the class is first used. A missing bundle makes class initialization fail.
     */
    //Resource Bundle
    static ResourceBundle frame1Bundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
    
    String curFile;
    String curFileDir;
    
    /**
     * invokeAccessApplication clears this and refills it with the .jar and .zip names found in the
     * bean path just before a tool is launched.
     */
    Vector filesBefore = new Vector();

    /**
     * Set by invokeAccessApplication before the frame is hidden. windowClosed only offers an
     * import while it is set. The next setVisible(true) clears it and, if createIO is also set,
     * reopens the intro dialog and the new-project frame.
     */
    boolean appLaunched = false;
    /**
     * Ensures addNotify grows the frame by its insets only once, however many times the peer is
     * created.
     */
    boolean fComponentsAdjusted = false;
    /**
     * Read and reset by setVisible(true) after a tool run. When set, the intro dialog and
     * new-project frame are shown again.
     */
    boolean createIO = false;
    
    HPIntroDlg introDlg;
    /**
     * Kept once created. findAction_actionPerformed then focuses this dialog, or finds again,
     * instead of building a new one.
     */
    FindDialog findDlg;
    /**
     * Kept once created. Later Replace requests only make it visible again and focus it.
     */
    ReplaceDialog replaceDlg;
    NewProjectFrame newProjectFrame;
    
    /**
     * Set by keyPressed when ENTER goes down on a page and cleared on the matching release. It
     * decides whether keyReleased lets the ENTER through or consumes it.
     */
    boolean enterPressed = false;
    
    /**
     * Root of the object tree, holding the string "root". Each imported object becomes a direct
     * child; clearBeanTree and removeBean work on this node directly.
     */
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new String("root"));
    DefaultMutableTreeNode pageRootNode = new DefaultMutableTreeNode(new String("root"));
    
    // Navigation tree of the project's Java objects.
    JTree BeanView = new JTree(rootNode);
    /**
     * Page tree over pageRootNode. redrawPageTree rebuilds it completely; the SymTreeSelection and
     * SymKey listeners and PopupListener tell pages from objects by the label of a node's parent.
     */
    JTree PageView = new JTree(pageRootNode);
    
    /**
     * The frame passes itself to HIProject during field initialization, before the constructor
     * body runs. Instance fields declared after this line, such as helpManager, externalWindowOpen
     * and eventHandler, still hold their default values while the HIProject constructor executes.
     */
    // All project data is stored in the Project object
    // project stores all the necessary information for the entire studio project
    HIProject project = new HIProject(this);  
    /**
     * windowClosed replaces this with a fresh instance and reinitialises the help set after a
     * launched tool closes.
     */
    StudioHelp helpManager = new StudioHelp();
    
    boolean externalWindowOpen = false;
    /**
     * The component that raised the most recent popup, set just before the popup opens.
     */
    // popupSource stores the object where the mouse was clicked
    Object popupSource;
    /**
     * Set by invokeAccessApplication. When a window closes, windowClosed reads getLastSavedFile
     * from dba if that window is a SQLAssistFrame, and from ha otherwise.
     */
    com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI ha;
    com.ibm.HostPublisher.Studio.DBAccess.SQLAssist dba;
    
    /**
     * Values for invokeAccessApplication's p_type. Any other value hides the frame without
     * starting a tool.
     */
    public static int LAUNCH_DB = 1;
    public static int LAUNCH_HA = 2;
    
    /**
     * windowClosed fires "newBeansAdded" on it after importing an object. Others subscribe through
     * getEventHandler.
     */
    EventBroadcaster eventHandler = new EventBroadcaster();
    Component activeDlg;

   /**
    * One history for all open pages, because every page this class loads registers the frame as
    * the UndoableEditListener of its document. This is why undoAction_actionPerformed re-parses
    * every project page, not only the visible one.
    */
   UndoManager undo = new UndoManager();

   JFileChooser openFileDialog1 = new JFileChooser();
   StringTreeModel stringTreeModel1 = new StringTreeModel();
   TitledBorder titledBorder = new TitledBorder("");
   LineBorder lineBorder1 = new LineBorder();
   LineBorder lineBorder2 = new LineBorder();
   TitledBorder titledBorder2 = new TitledBorder("");
   JLabel availableBeans = new JLabel();
   JLabel pageHierarchy = new JLabel();
   JLabel applicationPages = new JLabel();
   JPanel pagesPanel = new JPanel();
	/**
	 * Holds the find and replace strings, the target page and an occurrence count. stateChanged
	 * points it at the page in the newly selected tab, and find() replaces it with a new
	 * FindReplace that keeps the old strings.
	 */
	FindReplace m_findReplace = new FindReplace();
   JMenuItem newProjectMenuItem = new JMenuItem();
   JMenuItem openProjectMenuItem = new JMenuItem();
   JMenuItem closeProjectMenuItem = new JMenuItem();
   JMenuItem saveProjectAsMenuItem = new JMenuItem();
   JSeparator menuItem2 = new JSeparator();
   JMenuItem saveMenuItem = new JMenuItem();
   JMenuItem saveAsMenuItem = new JMenuItem();
   JMenuItem saveAllMenuItem = new JMenuItem();
   /**
    * Bound to refreshPageAction, whose enabled state stateChanged and fileMenu_menuSelected set.
    */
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
   /**
    * Page-popup copy of outputControlMenu. Both are enabled together by stateChanged,
    * setApplicationTitle and insertMenu_menuSelected.
    */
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
   // These models are necessary to support addition of nodes dynamically
   DefaultTreeModel treeModel;
   /**
    * Read back from the trees in the constructor. Nodes added or removed through insertNodeInto
    * and removeNodeFromParent notify the tree; direct changes to a root node are followed by
    * reload().
    */
   DefaultTreeModel pageTreeModel;
	JPanel beanSelectPanel = new JPanel();
	JPanel pageSelectPanel = new JPanel();
    
    /**
     * Forwards only closing of this frame. Because the default close operation is
     * DO_NOTHING_ON_CLOSE, the close box reaches Frame1_WindowClosing, where project.close() can
     * keep the window open.
     */
    static class SymWindow extends WindowAdapter
    {
        private Frame1 owner;
        
        public void windowClosing(WindowEvent event)
        {
           Object object = event.getSource();
           // Ignores closing events from any other window that might share this listener.
           if (object == owner)
             owner.Frame1_WindowClosing(event);
        }
    
        SymWindow(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }
    
    /**
     * Dispatches in one if-else chain. Plain JMenuItems are matched by the action command set in
     * the constructor, and EditActions by identity of the event source. A new item needs either a
     * command string not used earlier in the chain or its own action instance; otherwise an
     * earlier branch handles it.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
           ActionMenuItem obj = null;
           Object object = event.getSource();
           // Command tests and identity tests are interleaved, so the first matching branch wins
           // and nothing after it runs for that event.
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
              // MRU items keep the full path in their action's long description and only the file
              // name as their text; both are set in the constructor.
              String fileName = obj.getAction_2().getLongDescription();
              // If project.close() returns false, the current project stays open and nothing is
              // loaded.
              if (project.close())
              {
                 // The project and both views are emptied first because openApplication only adds
                 // tabs and tree nodes; it never removes any.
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
     * Re-parses an HIPage when it loses focus. The cast means it may only be attached to HIPage
     * components.
     */
    static class SymFocus extends FocusAdapter
    {
        private Frame1 owner;
        
        public void focusLost(FocusEvent event)
        {
           Object object = event.getSource();
           // Parsing on focus loss refreshes the page's object list, which redrawPageTree and
           // insertMenu_menuSelected read.
           HIPage c = (HIPage) object;
           c.parse(true);
        }
        
        SymFocus(Frame1 adaptee)
        {
           owner = adaptee;
           owner = adaptee;
        }
    }
    
    /**
     * Added to both trees in the constructor. focusGained has an empty body, so it changes no
     * state.
     */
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
    
    /**
     * Reacts to PageView only, and only when a path was added. Deselection never reaches
     * PageView_valueChanged, which reads the new lead path without a null check.
     */
    class SymTreeSelection implements javax.swing.event.TreeSelectionListener
    {
        public void valueChanged(javax.swing.event.TreeSelectionEvent event)
        {
           Object object = event.getSource();
           // isAddedPath() looks at the first path in the event. Under SINGLE_TREE_SELECTION that
           // is the one just selected or just cleared.
           if (object == PageView && event.isAddedPath())
             PageView_valueChanged(event);
        }
    }
    
    /**
     * Shared key handling for the frame, the tab pane, both trees and every loaded page: F1 help,
     * F6 and F7 focus moves, Delete in the trees, and ENTER bookkeeping for the page popup.
     */
    static class SymKey extends KeyAdapter
    {
        private Frame1 owner;
        
        public void keyReleased(KeyEvent event)
        {
    	   Object object = event.getSource();
           // showHelp uses the help ID of the current focus owner, so F1 on a tree opens that
           // tree's topic.
           if (event.getKeyCode() == KeyEvent.VK_F1)
           {
              owner.showHelp(event);
           }
           else if (event.getKeyCode() == KeyEvent.VK_F6)
           {
        	  // F6 focuses the outer split and F7 the tree split. When the frame itself is the
        	  // source, the move is skipped while a menu on the bar is selected.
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
        	  // Consumed first so that Delete in a tree is not also handled by other listeners on
        	  // that tree.
        	  event.consume();
              // In the object tree only a node at path length 2 (root, object) is removed. Inputs,
              // outputs and labels below it are ignored.
              if (object == owner.BeanView)
              {
                 TreePath path = owner.BeanView.getSelectionPath();
                 if (path != null)
                 {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String beanName = (String) node.getUserObject();
                    if (path.getPathCount() == 2)
                    {
                       // Passing null makes removeBeanAction_actionPerformed choose the tree by
                       // focus ownership instead of popupSource, and it still asks for
                       // confirmation.
                       owner.removeBeanAction_actionPerformed(null);
                    }
                 }
              }
              else if (object == owner.PageView)
              {
                 // Three cases in the page tree. The group node itself cannot be removed; a child
                 // of the group is an object and goes through the confirmed object removal; any
                 // other node's text is taken as a page name and passed to removePage without a
                 // prompt.
                 TreePath path = owner.PageView.getSelectionPath();
                 if (path == null)
                    return;
                 DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                 String pageName = (String) node.getUserObject();
                 if (!pageName.equals(frame1Bundle.getString("Integration_Objects_2")))
                 {
                    boolean isHiObject = false;
                    int pathCount = path.getPathCount();
                    // Only paths deeper than root and top-level page can have a group node as
                    // parent. A top-level page (length 2) is always treated as a page.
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
        	   
              // The popup is hidden on every ENTER release. If keyPressed saw the same ENTER on a
              // page, the flag is cleared and the event passes on; otherwise the release is
              // consumed.
              owner.pagePopupMenu.setVisible(false);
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
           // Only pages get key-press handling. Tree and frame presses are left to keyReleased.
           if (object instanceof HIPage)
           {
              if (event.getKeyCode() == KeyEvent.VK_DELETE)
              {
                 HIPage page = (HIPage) object;
                 // Repaints the whole visible page after Delete so that leftover painting of
                 // removed text is cleared.
                 page.repaint(page.getBounds());
              }
              else if (event.getKeyCode() == KeyEvent.VK_ENTER)
              {
                 // Records that ENTER went down on a page so that the release is not consumed, and
                 // closes any open page popup before the key edits the text.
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

    /**
     * Arrow keys move the focused divider by 10 pixels: left and right on BeanPageDivider, up and
     * down on TreeSplit. For example, a divider at 200 moves to 210 after one right-arrow release.
     */
    static class SplitterKey extends KeyAdapter
    {
        private Frame1 owner;

        public void keyReleased(KeyEvent event)
        {
           Object object = event.getSource();
           if (object == owner.BeanPageDivider)
           {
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
    
    /**
     * Recomputes enablement as the Insert, Edit, Options or File menu opens, so those items
     * reflect the current tab, selection and clipboard even if no other event fired. Create and
     * Help are not registered.
     */
    class SymMenu implements MenuListener
    {
        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuCanceled(MenuEvent e)
        {
        }
        
        /**
         * The event source is the menu itself. insertMenu_menuSelected relies on this when it
         * checks for e.getSource() == insertMenu.
         */
        public void menuSelected(MenuEvent event)
        {
           Object object = event.getSource();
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
    
    /**
     * One instance goes on each tree and on the tab pane, and a new one on every page as it is
     * loaded. It picks the popup menu from the source and from the selected tree node.
     */
    static class PopupListener extends MouseAdapter
    {
        private Frame1 owner;

        public void mousePressed(MouseEvent event)
        {
           maybeShowPopup(event);
        }
        
        public void mouseReleased(MouseEvent event)
        {
           // The popup trigger comes with the press on some platforms, with the release on others.
           maybeShowPopup(event);
        }
    
        /**
         * Runs on both press and release because isPopupTrigger fires on only one of them,
         * depending on the platform.
         */
        private void maybeShowPopup(MouseEvent event)
        {
           if (event.isPopupTrigger())
           {
              // A first refresh with a null event, in which insert enablement depends only on the
              // tree selection type, before the source-specific refresh done in the branches
              // below.
              owner.insertMenu_menuSelected(null);
              // Later handlers (runOutputWizard, runInputWizard, insertBeanAction_actionPerformed
              // and removeBeanAction_actionPerformed) check this to see whether the user acted
              // from the object tree or from the page tree.
              owner.popupSource = event.getSource();
              if (event.getSource() == owner.PageView)
              {
                 TreePath path = owner.PageView.getSelectionPath();
                 if (path != null)
                 {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String selected = (String) node.getUserObject();
                    // The group node gets no popup. Menus are shown only for objects under it or
                    // for pages.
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
                    	   int menuY = event.getY();
                    	   int treeHeight = event.getComponent().getSize().height;
                    	   // The page popup is lifted to stay inside the tree. For a
                    	   // 300-pixel-high tree clicked at y 250, 250+80 exceeds 300, so the menu
                    	   // opens at y 220. Trees 80 pixels high or less keep the click point.
                    	   if (event.getY()+80 > treeHeight && treeHeight > 80)
                    		   menuY = treeHeight - 80;
                          owner.pageViewPagePopupMenu.show(event.getComponent(), event.getX(), menuY);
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
                    // Grouping labels get no popup; only object nodes and their parameter leaves
                    // do.
                    if ((beanName.equals("Inputs") || beanName.equals("Outputs")) ||
                        beanName.equals("Execution Method"))
                    {
                    }
                    else
                    {
                       // A second refresh with the object tree as source. When an object node is
                       // selected, insertMenu_menuSelected then turns off the insert-object action
                       // for this popup.
                       MenuEvent evt = new MenuEvent(owner.BeanView);
                       owner.insertMenu_menuSelected(evt);

                       int pathCount = path.getPathCount();
                       // Path length 2 is an object node. Path length 4 is a parameter leaf (root,
                       // object, Inputs or Outputs, name); its parent decides between the input
                       // and output menus.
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
            	  
            	  
            	  // Right-clicking the tab pane refreshes the edit and insert items the same way
            	  // as the Edit and Insert menus, since the page popup carries copies of them.
            	  owner.checkEditMenuEnablement();
                  MenuEvent evt = new MenuEvent(owner.WebFileTabs);
                  owner.insertMenu_menuSelected(evt);
    	    	   // The tab pane is empty, so there is no page to put a popup on.
    	    	   JScrollPane scroll = (JScrollPane)owner.WebFileTabs.getSelectedComponent();
    	    	   if (scroll == null)
    	    	       return;
    	    	   // The click point is shifted by the view origin and then clamped so a 270 by
    	    	   // 300 menu fits in the visible area. With a visible width of 600 and x of 500,
    	    	   // 500+270 exceeds 600, so x becomes 330; with a visible width of 200, x becomes
    	    	   // 0.
    	    	   int x = event.getX();
    	    	   int y = event.getY();
    	    	   JViewport vp = scroll.getViewport();  
    	    	   Rectangle r = vp.getViewRect();
    	    	   int menuWidth = 270;
    	    	   int menuHeight = 300;
    	   			x -= r.x;
    	   			y -= r.y;
    	   			// prevent popup menu off the screen
    	   			if (r.width < menuWidth) { // view is narrower than the menu
    	   				x = 0;
    	   			}
    	   			else if (x+menuWidth > r.width) {
    	   				x = r.width - menuWidth;
    	   			}	
    	   			// Same rule vertically: a visible height under 300 puts the menu at the top,
    	   			// and otherwise y is pulled up until the bottom edge fits.
    	   			if (r.height < menuHeight) {
    	   				y = 0;
    	   			}
    	   			else if (y+menuHeight > r.height) {
    	   				y = r.height - menuHeight;
    	   			}
    	    	   // Shown relative to the viewport, so the clamped coordinates are inside the
    	    	   // scroll pane's visible area.
    	    	   owner.pagePopupMenu.show(vp, x, y);
              }  
               else 
            {
  	     	   	   // Any other source is taken to be a page. The cast runs before the comparison,
  	     	   	   // so this branch needs a selected tab whose viewport holds an HIPage.
  	     	   	   HIPage webPageEditor = (HIPage)((JScrollPane)owner.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
            	   if(event.getSource() == webPageEditor){

                       // Same refresh as the tab-pane branch, so the popup over a page shows
                       // current cut, copy, paste and insert states.
                       owner.checkEditMenuEnablement();
                       MenuEvent evt = new MenuEvent(owner.WebFileTabs);
                       owner.insertMenu_menuSelected(evt);

    	    	    	   JScrollPane scroll = (JScrollPane)owner.WebFileTabs.getSelectedComponent();
    	    	    	   // Page events use the page's own coordinates, and the view rectangle
    	    	    	   // starts at the scroll offset in those coordinates. Subtracting the
    	    	    	   // origin gives a viewport point: a click at y 1200 with the view
    	    	    	   // scrolled to 1000 gives 200.
    	    	    	   int x = event.getX();
    	    	    	   int y = event.getY();
    	    	    	   JViewport vp = scroll.getViewport();  
    	    	    	   Rectangle r = vp.getViewRect();
    	    	    	   int menuWidth = 270;
    	    	    	   int menuHeight = 300;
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


   // Builds the menus, popup menus, tree views and split panes, registers
   // the listeners and adds the recently used projects to the File menu.
   public Frame1()
   {
      //Load Help
      try
      {
         // A failure here is only printed. The window is still built, but help is not available.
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
      // Console output is redirected to Studio.con in the working directory, so printed messages
      // from this class and from everything started after it go to that file.
      String configFName = new String("Studio.con");
      String fullName = new StringBuffer(String.valueOf(path)).append(File.separator).append(
               configFName).toString();

      FileOutputStream errStream;

      try
      {
         // The file is truncated on each start. Standard out and error share one FileOutputStream
         // through separate 128-byte buffers with autoflush. If it cannot be opened, the original
         // console streams stay in place.
         errStream = new FileOutputStream(fullName);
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
      getContentPane().setLayout(new BorderLayout(0,0));
      setSize(800,600);
      // Closing is handled by SymWindow. With DO_NOTHING_ON_CLOSE a cancelled project.close()
      // leaves the window open.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      openFileDialog1.setDialogType(JFileChooser.OPEN_DIALOG);
      openFileDialog1.setDialogTitle(frame1Bundle.getString("openFileDialog1_dialogTitle"));
      TreeSplit.setLastDividerLocation(25);
      TreeSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
      TreeSplit.setDoubleBuffered(true);
      TreeSplit.setCursor(Cursor.getDefaultCursor());
      // TreeSplit, BeanPageDivider and WebFileTabs are added here first. Further down they are put
      // into other containers and BeanPageDivider becomes the center, which takes over these
      // direct adds and bounds.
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
      // Items are added before their text is set further down. Text, command and mnemonic set
      // later still take effect, since each is a property of the same item object.
      fileMenu.add(newProjectMenuItem);
      openProjectMenuItem.setActionCommand("OpenProject");
      openProjectMenuItem.setText(frame1Bundle.getString("openProjectMenuItem_text"));
      openProjectMenuItem.setMnemonic((int)'O');
      fileMenu.add(openProjectMenuItem);
      closeProjectMenuItem.setActionCommand("CloseProject");
      closeProjectMenuItem.setText(frame1Bundle.getString("closeProjectMenuItem_text"));
      closeProjectMenuItem.setMnemonic((int)'C');
      fileMenu.add(closeProjectMenuItem);
      // Added before Save Project As, so Save All sits third in the File menu even though its text
      // is set later.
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
      // Ctrl+S runs Save even when the File menu is closed, because the accelerator is on the item
      // itself.
      saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
      fileMenu.add(saveAsMenuItem);
      saveAllMenuItem.setActionCommand("SaveAll");
      saveAllMenuItem.setText(frame1Bundle.getString("saveAllMenuItem_text"));
      saveAllMenuItem.setMnemonic((int)'V');
      // Refresh is driven by refreshPageAction, so its item is enabled and disabled along with the
      // page popup copies of the same action.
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
      // Popup copies are made with copy() after the main item's action, command and text are set,
      // but before its accelerator and mnemonic, so copy() sees only what was set before the call.
      pagePopupMenu.add(undoPopupMenuItem);
      undoMenuItem.setAction(undoAction);
      undoMenuItem.setActionCommand("Undo");
      undoMenuItem.setText(frame1Bundle.getString("undoMenuItem_text"));
      undoPopupMenuItem.copy(undoMenuItem);
      undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK));
      undoMenuItem.setMnemonic((int)'U');
      // Undo starts disabled. updateUndoStatus enables it once undoableEditHappened records an
      // edit.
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
      // F3 runs Find Again without a modifier key.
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
      // Starts disabled; stateChanged and setApplicationTitle enable it as soon as the project
      // holds at least one object.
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
      // All insert actions start disabled. stateChanged, setApplicationTitle and
      // insertMenu_menuSelected enable them once a page tab and objects exist.
      javaBeanAction.setEnabled(false);
      javaBeanMenuItem.setActionCommand("JavaBean");
      javaBeanMenuItem.setText(frame1Bundle.getString("javaBeanMenuItem_text"));
      javaBeanPopupMenuItem.copy(javaBeanMenuItem);
      // Separate copies go into the object-tree popup and the page popup, so each popup has its
      // own item for the same action.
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
      // Preview Application starts disabled. stateChanged enables it only when the preview
      // engine's bootstrap.properties exists and a tab is open.
      previewApplicationAction.setEnabled(false);
      previewApplicationMenuItem.setActionCommand("PreviewApplication");
      previewApplicationMenuItem.setText(frame1Bundle.getString("previewApplicationMenuItem_text"));
      previewApplicationMenuItem.setMnemonic((int)'A');
      optionMenu.add(previewApplicationMenuItem);
      launchPageEditorMenuItem.setAction(launchPageEditorAction);
      // Disabled here, then set again at the end of the constructor from the configured editor
      // path.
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

      // Top-level menus are processed as one group, so each gets its own letter.
      Vector topImenuV = new Vector();
      topImenuV.addElement(fileMenu);
      topImenuV.addElement(editMenu);
      topImenuV.addElement(insertMenu);
      topImenuV.addElement(createMenu);
      topImenuV.addElement(optionMenu);
      topImenuV.addElement(helpMenu);

      // Each menu's items are then processed on their own. A letter can repeat across menus but
      // not within one, and inside a submenu the letter of the menu that opens it is reserved too.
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

      // Closing is routed through SymWindow rather than through this class's own windowClosing,
      // which has an empty body.
      addWindowListener(new SymWindow(this));
      //}}

      TreeFocusListener tfc = new TreeFocusListener(this);
      // Focus listener on both trees; its focusGained does nothing.
      BeanView.addFocusListener(tfc);
      PageView.addFocusListener(tfc);

      //{{REGISTER_LISTENERS
      SymAction lSymAction = new SymAction();
      // One SymAction instance serves every item and action, so all dispatch is in its
      // actionPerformed.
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
      // Only PageView gets a selection listener. Selecting in the object tree changes nothing
      // until a menu or popup reads the selection.
      PageView.addTreeSelectionListener(lSymTreeSelection);
      // Keyboard listeners on the frame, the tab pane and both trees
      SymKey symKey = new SymKey(this);
      // Key handling is on the frame, the tab pane and both trees. Pages get their own SymKey as
      // they are loaded.
      WebFileTabs.addKeyListener(symKey);
      addKeyListener(symKey);
      PageView.addKeyListener(symKey);
      BeanView.addKeyListener(symKey);
      // One SplitterKey serves both splits; it checks the source to decide which divider to move.
      SplitterKey splitterKey = new SplitterKey(this);
      TreeSplit.addKeyListener(splitterKey);
      BeanPageDivider.addKeyListener(splitterKey);
      //}}
      PageView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      BeanView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      // The same listener class is added to each page as it is created, so popups work inside
      // pages as well.
      PopupListener popupListener = new PopupListener(this);
      PageView.addMouseListener(popupListener);
      BeanView.addMouseListener(popupListener);
      WebFileTabs.addMouseListener(popupListener);

      // Listen for project events
      project.getEventHandler().addListener(this, true);
      // Menu listeners on the four menus whose contents depend on the current page and selection.
      SymMenu aSymMenu = new SymMenu();
      fileMenu.addMenuListener(aSymMenu);
      insertMenu.addMenuListener(aSymMenu);
      editMenu.addMenuListener(aSymMenu);
      optionMenu.addMenuListener(aSymMenu);
      // No project is open yet, so this disables the project-dependent File and Create items.
      setApplicationTitle(null);

      // Both trees scroll 16 pixels vertically and 14 horizontally per unit; each loaded page's
      // scroll pane uses the same values.
      JScrollPane scrollBeanPane = new JScrollPane(BeanView);
      JScrollPane scrollPagePane = new JScrollPane(PageView);
      scrollBeanPane.setMinimumSize(new Dimension(5,5));
      scrollBeanPane.getVerticalScrollBar().setUnitIncrement(16);
      scrollBeanPane.getHorizontalScrollBar().setUnitIncrement(14);
      scrollPagePane.setMinimumSize(new Dimension(5,5));
      scrollPagePane.getVerticalScrollBar().setUnitIncrement(16);
      scrollPagePane.getHorizontalScrollBar().setUnitIncrement(14);

      availableBeans.setText(frame1Bundle.getString("availableBeans_text"));
      availableBeans.setOpaque(true);
      availableBeans.setBackground(new Color(214,222,247));
      availableBeans.setHorizontalAlignment(JLabel.CENTER);
      availableBeans.setHorizontalTextPosition(JLabel.CENTER);
      availableBeans.setMinimumSize(new Dimension(5,5));

      pageHierarchy.setText(frame1Bundle.getString("pageHierarchy_text"));
      pageHierarchy.setOpaque(true);
      pageHierarchy.setBackground(new Color(214,222,247));
      pageHierarchy.setHorizontalAlignment(JLabel.CENTER);
      pageHierarchy.setHorizontalTextPosition(JLabel.CENTER);
      pageHierarchy.setMinimumSize(new Dimension(5,5));

      applicationPages.setText(frame1Bundle.getString("applicationPages_text"));
      applicationPages.setOpaque(true);
      applicationPages.setBackground(new Color(214,222,247));
      applicationPages.setHorizontalAlignment(JLabel.CENTER);
      applicationPages.setHorizontalTextPosition(JLabel.CENTER);
      applicationPages.setMinimumSize(new Dimension(5,5));
      applicationPages.setBorder(new javax.swing.border.LineBorder(Color.black));

      // The models are taken from the trees so that insertNodeInto notifies the tree they belong
      // to. setModel below reinstalls the same model objects.
      treeModel = (DefaultTreeModel)BeanView.getModel();
      pageTreeModel = (DefaultTreeModel)PageView.getModel();

      javax.swing.ToolTipManager.sharedInstance().registerComponent(BeanView);
      javax.swing.ToolTipManager.sharedInstance().registerComponent(PageView);

      BeanView.setModel(treeModel);
      // The renderers are given the project, which they read when drawing the tree cells.
      BeanView.setCellRenderer(new com.ibm.HostPublisher.Studio.WebBridgeUI.BeanTreeCellRenderer());
      ((com.ibm.HostPublisher.Studio.WebBridgeUI.BeanTreeCellRenderer)BeanView.getCellRenderer()).setProject(project);
      PageView.setModel(pageTreeModel);
      PageView.setCellRenderer(new com.ibm.HostPublisher.Studio.WebBridgeUI.PageTreeCellRenderer());
      ((com.ibm.HostPublisher.Studio.WebBridgeUI.PageTreeCellRenderer)PageView.getCellRenderer()).setProject(project);

      beanSelectPanel.setLayout(new BorderLayout());
      pageSelectPanel.setLayout(new BorderLayout());

      // Root nodes are visible, so users see the "root" label above the objects and pages.
      BeanView.setRootVisible(true);
      PageView.setRootVisible(true);
      // Client property that asks the look and feel to draw angled lines between page-tree nodes.
      PageView.putClientProperty("JTree.lineStyle", "Angled");

      beanSelectPanel.add(availableBeans, "North");
      beanSelectPanel.add(scrollBeanPane, "Center");
      pageSelectPanel.add(pageHierarchy, "North");
      pageSelectPanel.add(scrollPagePane, "Center");
      TreeSplit.setTopComponent(beanSelectPanel);
      TreeSplit.setBottomComponent(pageSelectPanel);
      // The object tree gets the top 275 pixels of the left side, and the page tree gets the rest.
      TreeSplit.setDividerLocation(275);
      BeanPageDivider.setLeftComponent(TreeSplit);
      WebFileTabs.setMinimumSize(new Dimension(10,10));
      // Tab changes call stateChanged, which updates m_findReplace and the find, preview and
      // insert enablement.
      WebFileTabs.addChangeListener(this);
      pagesPanel.setLayout(new BorderLayout());
      pagesPanel.add(applicationPages, "North");
      pagesPanel.add(WebFileTabs, "Center");
      BeanPageDivider.setRightComponent(pagesPanel);
      // The left column starts 200 pixels wide; SplitterKey and the mouse can move it.
      BeanPageDivider.setDividerLocation(200);
      // Putting the outer split in the center replaces the components added there earlier in the
      // constructor.
      getContentPane().add("Center", BeanPageDivider);

      // Recently used projects go just above the last separator and Exit
      HPPreferences pref = new HPPreferences();
      Vector mruVector = pref.getMruList();
      // Recently used projects go above the last separator and Exit. The separator is inserted
      // whenever the list is non-empty, even if none of its files still exist.
      if (mruVector.size() > 0)
      {
         // Two less than the item count is the position of the separator before Exit.
         int appCount = fileMenu.getItemCount() - 2;
         for (int i = 0; i < mruVector.size(); i++)
         {
            String aFile = (String)mruVector.elementAt(i);
            if(aFile != null)
               aFile.trim();
            if(aFile != null && !aFile.equals(""))
            {
               // Entries whose file no longer exists are left out of the menu.
               File tf = new File(aFile);
               if(tf.exists())
               {
                  // The action keeps the full path as its long description, which SymAction reads
                  // to open the project, and the file name as short text.
                  EditAction mruAction = new EditAction();
                  mruAction.setLongDescription(tf.getPath());
                  mruAction.setShortDescription(tf.getName());
                  ActionMenuItem mruItem = new ActionMenuItem();
                  mruItem.setAction(mruAction);
                  mruItem.setActionCommand("MRU Entry");
                  mruItem.setText(tf.getName());
                  mruItem.addActionListener(lSymAction);
                  // Every entry goes in at the same index, so later entries push earlier ones
                  // down: for a list [a, b] the menu shows b above a.
                  fileMenu.insert(mruItem, appCount);
               }
            }
         }
         // Inserted at the same index after the loop, so it ends up above all recent entries.
         fileMenu.insertSeparator(appCount);
      }


      // Launch Page Editor is usable only with a non-empty editor path;
      // preferencesMenuItem_actionPerformed re-checks this after the preferences dialog.
      String editorPath = pref.getEditorPath();
      if(editorPath != null && editorPath.length() > 0)
         launchPageEditorAction.setEnabled(true);
      else
         launchPageEditorAction.setEnabled(false);

      //----SET Help ID's on each object----//
      StudioHelp.setHelpIDOnComponent (BeanView, "hlp_avail_objects");
      // showHelp uses these IDs when F1 is released on the component that has focus.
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


      // Logging is set up last; the StudioRAS calls in this class depend on it.
      StudioRAS.initialize("WebBridge");
   }


   /**
    * The string is not used. This runs the default constructor and sets the title again from the
    * empty project.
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

   /**
    * Centers on a fixed 800 by 600 size, whatever the frame's real size. On a 1280 by 1024 screen
    * the frame goes to (240, 212); on screens no larger than 800 by 600 it goes to (0, 0).
    */
   public void setVisible(boolean fVisible) {
      if (fVisible) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			int x = 0, y = 0;

			if (d.width > 800)
				x = (d.width - 800) / 2;
			if (d.height > 600)
				y = (d.height - 600) / 2;

         setLocation(x, y);

         // The first show after a tool run clears appLaunched. With createIO also set, the intro
         // dialog and new-project frame are each hidden if visible and then shown again.
         if (appLaunched) {
            appLaunched = false;

            super.setVisible(true);

            if (createIO) {
               createIO = false;

               if (introDlg != null) {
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
         // Hiding the frame also hides the new-project frame and the intro dialog, as
         // invokeAccessApplication expects when it hides everything before a tool starts.
         if (newProjectFrame != null) {
            newProjectFrame.setVisible(false);
         }

         if (introDlg != null) {
            introDlg.setVisible(false);
         }

         super.setVisible(false);
      }
   }

   /**
    * Undo follows canUndo. Swing document edits name themselves "addition" or "deletion", and
    * those names are replaced by localized bundle text; any other name is shown as returned.
    */
   void updateUndoStatus() {
      undoAction.setEnabled(undo.canUndo());
      String undoName = undo.getUndoPresentationName();

      // getUndoPresentationName prefixes "Undo", so a name like "Undo addition" is found with
      // indexOf.
      if (undoName.indexOf("addition") != -1)
         undoName = frame1Bundle.getString("Undo_addition");
      else if (undoName.indexOf("deletion") != -1)
         undoName = frame1Bundle.getString("Undo_deletion");

      undoMenuItem.setText(undoName);
      undoPopupMenuItem.setText(undoName);
   }

   /**
    * Every page document this class loads reports here. Each edit joins the one shared history,
    * and the menu text follows the latest edit.
    */
   public void undoableEditHappened(UndoableEditEvent event) {
      undo.addEdit(event.getEdit());
      updateUndoStatus();
   }

   /**
    * Centers within the given bounds. A 400 by 300 component in (0, 0, 1280, 1024) goes to (440,
    * 362); a component larger than the bounds gets a negative offset.
    */
   private static void center(Component centeringComponent, Rectangle proposedBounds) {
        Dimension d1 = centeringComponent.getSize();
        Dimension d2 = new Dimension(proposedBounds.width, proposedBounds.height);
        centeringComponent.setLocation((d2.width - d1.width) / 2 + proposedBounds.x,
        (d2.height - d1.height) / 2 + proposedBounds.y);
    }

   /**
    * Shrinks the component to fit the screen and then centers it. A 2000-pixel-wide dialog on a
    * 1280-pixel screen becomes 1280 wide at x 0.
    */
   public static void centerWithinDesktop(Component centeringComponent) {
        Rectangle deskTopBounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        Dimension ofC = centeringComponent.getSize();
        Dimension ofD = new Dimension(deskTopBounds.width, deskTopBounds.height);

        // Clamping the size first means center never places the component partly off the screen.
        if (ofC.height > ofD.height)
           ofC.height = ofD.height;

        if (ofC.width > ofD.width)
           ofC.width = ofD.width;

        centeringComponent.setSize(ofC);
        center(centeringComponent, deskTopBounds);
    }

   public static void main(String[] args) {
      // The about dialog serves as a startup splash while the frame is built. It is centered
      // before and after it becomes visible, because its size can change once shown.
      com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog aboutDlg = new com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog(null, "", false, true);
      centerWithinDesktop(aboutDlg);
      aboutDlg.setVisible(true);
      centerWithinDesktop(aboutDlg);

      try {
			// Look-and-feel errors are ignored, and the default look is kept.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());   //shouldn't throw away exception, really, but ...
      }
      catch (Exception e) {
      }

      // Any Throwable while building or showing the frame is printed, the splash is hidden and the
      // program exits with status 1.
      try {
         Frame1 wb = new Frame1();

         wb.setVisible(true);

         HPPreferences prefs = new HPPreferences();

         // The intro dialog appears only when enabled in preferences. The splash is hidden after
         // it, not before.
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
      // The size is read before super.addNotify, because the insets are only known after the peer
      // exists.
      Dimension size = getSize();
      super.addNotify();
      // Repeated addNotify calls would otherwise grow the frame by the insets every time.
      if (fComponentsAdjusted)
         return;
    // Adjust components according to the insets
      setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom+ size.height);
      // The frame grows by its insets and direct children shift by the top-left inset. An 800 by
      // 600 frame with insets of 30 at the top and 4 elsewhere becomes 808 by 634.
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++) {
         Point p = components[i].getLocation();
         p.translate(getInsets().left, getInsets().top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }

   /**
    * Runs on tab changes and, with a BeanView event, whenever objects are added, removed or
    * cleared. Find, replace, preview, remove-page and refresh follow whether a tab is selected;
    * insert actions need a tab and at least one object; remove-object needs objects only.
    */
   public void stateChanged(ChangeEvent event) {
      Object source = event.getSource();

		// Only tab-pane and object-tree events are handled; any other source changes nothing.
		if (source == WebFileTabs || source == BeanView) {
			if (WebFileTabs.getSelectedIndex() != -1) {
				// Find and replace must always target the page now showing, so the body is
				// switched before any dialog uses it.
				HIPage	page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

				m_findReplace.setBody(page);
			}
			boolean fEnable = (WebFileTabs.getSelectedIndex() != -1);

         findAction.setEnabled(fEnable);
         findAgainAction.setEnabled(fEnable);
         replaceAction.setEnabled(fEnable);
         previewAction.setEnabled(fEnable);
         removePageAction.setEnabled(fEnable);
         refreshPageAction.setEnabled(fEnable);

         // getBeans may be null here; the null check treats that the same as an empty list.
         Vector beans = project.getBeans();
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
        // The preview engine sits beside the studio folder. For "C:\Tools\Studio" the file checked
        // is "C:\Tools\PreviewEngine\AppServer\properties\bootstrap.properties".
        String front = new File(prefs.getStudioPath()).getParent() + File.separator;
        
        // The check is done on each tab or object change, so installing the preview engine while
        // the window is open takes effect on the next change.
        String bootStrapPath = front+"PreviewEngine" + File.separator + "AppServer" + File.separator
                                  + "properties" + File.separator + "bootstrap.properties";
        
        File fPropFile = new File(bootStrapPath);
        
        // Both the engine's properties file and at least one open tab are needed, because
        // previewApplication asks for a start page.
        if(fPropFile.exists()&&(WebFileTabs.getTabCount()>0))
           previewApplicationAction.setEnabled(true);            
        else 
           previewApplicationAction.setEnabled(false);
		}
   }

   void Frame1_WindowClosing(WindowEvent e) {
      Frame1_WindowClosing_Interaction1(e);
   }

   /**
    * The path is read before close(). If close() returns false the window stays open. Otherwise an
    * existing project file goes to the recent list, logging is closed and the JVM exits;
    * exceptions are caught and leave the window open.
    */
   void Frame1_WindowClosing_Interaction1(WindowEvent e) {
      try {
			String	projectPath = project.getProjectPath();

         if (!project.close())
            return;

         HPPreferences prefs = new HPPreferences();

			// Only a project file that exists on disk is added, so a never-saved project is not
			// listed.
			if (projectPath != null && !projectPath.equals("") && (new File(projectPath)).exists()) {
				prefs.addMruItem(projectPath);
				prefs.save();
			}

			// Logging is closed before dispose, and System.exit follows without returning.
			StudioRAS.close();
			dispose();
			System.exit(0);
      }
      catch (Exception ex) {
      }
   }

	public void focusTab(HIPage page) {
		// Matches by exact tab title; a page whose name has no tab is ignored.
		int	iTab = WebFileTabs.indexOfTab(page.getName());

		if (iTab != -1)
			WebFileTabs.setSelectedIndex(iTab);
	}

   /**
    * The title is the bundle title, followed by " - " and the project name when the name is
    * non-empty: a project named Orders gives "<title> - Orders". A non-empty name also enables the
    * project-level File and Create items.
    */
   public void setApplicationTitle(EventObject e) {
      String projectName = project.getProjectName();
      String title = new String(frame1Bundle.getString("Frame1_String_title___new_String"));

      if (projectName.length() > 0)
         title += " - " + projectName;

      setTitle(title);

      // An empty project name counts as no open project, so every project item below is disabled.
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

      // Page-level items need both an open project and a selected tab; the insert actions also
      // need at least one object.
      fEnable = WebFileTabs.getSelectedIndex() != -1 && fEnable;
      findAction.setEnabled(fEnable);
      findAgainAction.setEnabled(fEnable);
      replaceAction.setEnabled(fEnable);
      previewAction.setEnabled(fEnable);
      removePageAction.setEnabled(fEnable);
      refreshPageAction.setEnabled(fEnable);

      // Same object rule as stateChanged, repeated here so the menu state is right after a project
      // is opened or closed.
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

	/**
	 * Rebuilds the page tree from scratch. Each root page gets its objects group first (addBeans),
	 * then its child pages, recursively. Only the root is expanded afterwards.
	 */
	public void redrawPageTree(EventObject e) {
      StudioRAS.entryPoint(this, "redrawPageTree");
		// Clearing and reloading first drops every old node, so renamed or removed pages do not
		// remain.
		pageRootNode.removeAllChildren();
		pageTreeModel.reload();
      String[] rootPages = project.getRootPages();

		for (int ii = 0; ii < rootPages.length; ii++) {
			DefaultMutableTreeNode	pageNode = new DefaultMutableTreeNode(rootPages[ii]);

			// Inserting through the model keeps the tree view in step with each new node.
			pageTreeModel.insertNodeInto(pageNode, pageRootNode, pageRootNode.getChildCount());
			addBeans(pageNode);
			addChildPages(pageNode);
		}

		// Only the root level is expanded, so pages show but their children stay collapsed.
		PageView.expandPath(new TreePath(pageRootNode));
      StudioRAS.exitPoint(this, "redrawPageTree", 1);
	}

/**
 * For the specified page, its children are populated from the page data.
 */
protected void addChildPages(javax.swing.tree.DefaultMutableTreeNode newNode)
{
    // A page whose children include one of its ancestors is shown once in parentheses and not
    // expanded further, so the recursion ends.
    StudioRAS.entryPoint(this,"addChildPages");
    // Get the names of the child pages of the page represented by newNode.
    String [] pages = project.getChildPages((String)newNode.getUserObject());
    // A page without child pages is a leaf, which ends this branch of the recursion.
    if ((pages == null)||(pages.length == 0))
    {
        StudioRAS.exitPoint(this,"addChildPages",2);
        return;
    }

    for (int i = 0; i< pages.length; i++)
    {
        String name = pages[i];

        javax.swing.tree.DefaultMutableTreeNode temp = new javax.swing.tree.DefaultMutableTreeNode(name);
        
        // The node is inserted before the cycle check so that getPath walks through its real
        // ancestors.
        pageTreeModel.insertNodeInto(temp,newNode,newNode.getChildCount());
        
        // Cycle check. 
        //Search all parent of this node and see if we have seen this page before...if so mark it.
        boolean cycle = false;
        TreeNode [] ancestors = temp.getPath();
        // The last path entry is the new node itself, so only its ancestors are compared. With
        // links A to B to A, the second A becomes "(A)" and gets no children.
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

        // Each child page gets its own objects group before any of its children are added.
        addBeans(temp);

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
    // Adds an objects group at index 0 of the page node, holding one leaf per object the page
    // uses. A page the project doesn't know, or one without objects, gets no group.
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
 
    // The group label comes from the bundle; the page-tree handlers tell objects from pages by the
    // label of a node's parent.
    DefaultMutableTreeNode beanNode = new DefaultMutableTreeNode(frame1Bundle.getString("Frame1_beanNode___new_DefaultMutableTreeNode"));
    // Index 0 keeps the objects group ahead of any child pages that addChildPages adds later.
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
 * Paste follows whether the system clipboard has contents and a tab is open. Cut, copy and delete
 * follow whether the selected page has a non-empty selection; with no tab open they keep their
 * last state.
 */
void checkEditMenuEnablement()
{
	// Check if the clipboard constains data.
	Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	// Any object can be passed as the requestor to getContents.
	String requestor = new String();
	Object contents = systemClipboard.getContents(requestor);
	pasteAction.setEnabled((contents != null));

	if (WebFileTabs.getSelectedComponent() != null)
	{
		// Text selected in current page will enable cut/copy/delete actions.
		HIPage currentPage = (HIPage) ((JScrollPane) WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
		// Equal start and end mean only a caret with no selection, so cut, copy and delete are
		// disabled.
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

/**
 * Type -1 asks runOutputWizard for a Java object property rather than one of the output controls 0
 * to 3.
 */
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
    // The command is the editor path from preferences, followed by a space and the selected page's
    // path when a tab is open. Without a configured editor nothing happens; without a tab the
    // editor starts with no file.
    String editCmd = hpConfig.getEditorPath();
    if ((editCmd != null)&&(editCmd.length()>0))
    {
        if (WebFileTabs.getSelectedIndex() != -1)
        {
            // Append the current page path to the command.
            String name = ((HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0)).getPath();
            if ((name != null)&&(name.length()>0))
            {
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
            // The bundle pattern receives the command that failed; the error is logged after the
            // dialog closes.
            String msg = MessageFormat.format(frame1Bundle.getString("String_msgText___MessageFormat_format_1"),args);
            Object[] optionStrings = {frame1Bundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, msg,frame1Bundle.getString("Execution_Error"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,optionStrings,optionStrings[0]);
            StudioRAS.exception(this,"launchPageEditorMenuItem_actionPerformed",e);
            return;
        }
    }
    return;
}

/**
 * Asks for an .html, .htm or .jsp file and opens it in a new tab named after the file without its
 * extension, or selects the tab that already has that name. Exceptions are logged and leave the
 * views as they were at the point of failure.
 */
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
        // Starts in the last HTML folder used, or in the studio folder the first time.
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
        // The chosen folder is saved at once, so the next import and the open-project page locator
        // start there.
        hpConfig.save();

        // Instantiate the page object.
        HIPage newPage = new HIPage(project);
        // Every page gets a new empty PlainDocument before load fills it.
        newPage.setDocument(new PlainDocument());
         // Add as a listener to the page.
       newPage.getEventHandler().addListener (this, true);
        // The page needs its own popup and key listeners, because mouse and key events on it don't
        // reach the tab pane.
        newPage.addMouseListener(new PopupListener(this));
        newPage.addKeyListener(new SymKey(this));

        // Remove the file extension.
        String fullName = selFile.getName();
        // The extension is cut at the last dot: report.jsp becomes report. A name without a dot
        // makes substring throw, and the catch below logs it.
        String pageName = fullName.substring(0,fullName.lastIndexOf('.'));

        // Verify that there is not already a tab for this page.
        int ind = WebFileTabs.indexOfTab(pageName);

        // A tab with that name already exists, so it is selected; the new page built above is not
        // added to the project.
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
            
            // Put into the viewport as its component 0, which is where every handler in this class
            // looks for the page.
            jsp.getViewport().add(newPage);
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
            // Selecting by title after adding makes the new page the current tab, which fires
            // stateChanged.
            WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(pageName));
             // Invalidated so the split pane lays out again with the new tab.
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
    // Kept separate from loadHtmlPage, which is public and takes no event.
    loadHtmlPage();
}

/**
 * Shows the help contents.
 */
void ContentsMenuItem_actionPerformed(java.awt.event.ActionEvent event) 
{
    // Contents always opens the welcome topic, whatever component has focus.
    helpManager.showHelp(true, "hlp_welcome");
}

/**
 * Event triggered when a filename has been supplied for a new page in the application.
 */
public void createHTMLFile(EventObject e)
{
    // The event source is the new page, and its name becomes the tab title. Unlike loaded pages,
    // it starts marked modified and the page tree is redrawn at once.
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
    // Wrapped the same way as loaded pages, so the handlers that read viewport component 0 work on
    // it.
    JScrollPane jsp = new JScrollPane();
    jsp.getViewport().add(newPage);
    jsp.getVerticalScrollBar().setUnitIncrement(16);
    jsp.getHorizontalScrollBar().setUnitIncrement(14);
    jsp.setCursor(Cursor.getDefaultCursor());

    // Create a new tab for the file.
    WebFileTabs.add(fileName,jsp);
    // Selecting the new tab fires stateChanged, which enables find, preview and insert for it.
    WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(fileName));
    newPage.setModified(true);
    // The project is expected to know the page already; redrawPageTree reads the root pages from
    // it.
    redrawPageTree(e);
    StudioRAS.exitPoint(this,"createHTMLFile",1);
}
//***********************************************
//************* Application launching methods ***
//***********************************************
void invokeAccessApplication(int p_type)
{
    // Records the .jar and .zip files in the bean path, marks a launch, hides this frame and
    // starts the chosen tool with the frame as its owner.
    StudioRAS.entryPoint(this,"invokeAccessApplication");

    HPPreferences hpConfig = new HPPreferences();

    // Cleared first so that only files present at this launch are recorded.
    filesBefore.removeAllElements();
    appLaunched = true;
    
    //Rememeber which jar files are in the beans path prior to launching.
    File selFile = new File(hpConfig.getBeanPath());

    // Only with an open project and an existing bean folder; otherwise filesBefore stays empty.
    if ((project.getProjectName().length() > 0) && (selFile.isDirectory()))
    {
        // Endings are matched case-insensitively, but the names are stored as listed.
        String [] files = selFile.list();
        int i;
        for (i = 0; i< files.length;i++)
        {
            String name = files[i].toLowerCase();
            if ((name.endsWith("jar"))||(name.endsWith("zip")))
                filesBefore.addElement(files[i]);
        }
    }

    // Hide this window.
        this.setVisible(false);
        
     // The frame is hidden before the tool starts; setVisible(false) also hides the new-project
     // frame and the intro dialog.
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
	// Modal, so this returns only after the dialog closes. Any page it creates arrives through
	// createHTMLFile.
	NewPageFrame newPageFrame = new NewPageFrame(this, project);
	newPageFrame.setModal(true);
	newPageFrame.setVisible(true);
}

void createErrorHTMLMenuItem_actionPerformed(java.awt.event.ActionEvent event) 
{
    // Modal; after it closes, an empty or null name means it was cancelled.
    NewErrorPageFrame newErrorPageFrame = new NewErrorPageFrame(this, project);
    newErrorPageFrame.setModal(true);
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
    // A null name opens a chooser in the bean folder; otherwise the given path is used, as
    // windowClosed does. Archives are scanned for the class to load. A loaded class not yet in the
    // project is added to it and to the object tree, with input, output, execution and chain
    // nodes.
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
            // The all-files filter is removed and added again so that it moves to the end of the
            // list; the jar filter is selected.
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

        // Cancelling the chooser leaves without logging an exit point.
        if (selFile == null)
            return;
        
        IntegrationObject io = new IntegrationObject();
        boolean result = false;

        String lowerCaseFileName = selFile.getName().toLowerCase();
            // Only .jar and .zip files are scanned as archives; any other file is passed straight
            // to io.Load.
            if ((lowerCaseFileName.endsWith("jar"))||(lowerCaseFileName.endsWith("zip")))
            {
            // Scan the archive entries to find the class to load.
            java.io.FileInputStream jarFile = new java.io.FileInputStream(selFile);
            java.util.zip.ZipInputStream jarStream = new java.util.zip.ZipInputStream(jarFile);
            
            String className = null;
            String temp = null;
            java.util.zip.ZipEntry entry;
            int count = 0;
            java.util.Vector jarClasses = new java.util.Vector();
            try
            {
            // Every entry is kept for the picker dialog. count counts .class entries, and
            // className holds the last one that is not a BeanInfo class.
            entry = jarStream.getNextEntry();
            while (entry != null)
            {
                jarClasses.addElement(entry);
                temp = entry.getName();
                // The checks ignore case, so Foo.CLASS and FOOBEANINFO.class are treated like
                // their lowercase forms.
                if (temp.toLowerCase().endsWith(".class"))
                {
                    count++; 
                    if (!temp.toLowerCase().endsWith("beaninfo.class"))
                    	className = entry.getName();
                }
                jarStream.closeEntry();
                entry = jarStream.getNextEntry();                
            }
            }
            finally
            {
                // The streams are closed even if reading an entry throws; the exception then
                // reaches the outer catch.
                jarStream.close();
                jarFile.close();
            }

            // With exactly two classes (typically the class and its BeanInfo) the class is
            // loaded directly; otherwise the user picks the class from the archive contents.
            if ((count != 2) || (className == null))
            {
                // With Foo.class and FooBeanInfo.class the picker is skipped and Foo.class is
                // loaded; with three classes, or two BeanInfo classes, the user picks.
                JarContentsDlg dlg = new JarContentsDlg(this, jarClasses.elements());
                dlg.setModal(true);
                dlg.setVisible(true);
                className = dlg.getClassName();
            }
            realName = className;
            
            // A cancelled picker gives a null name, and nothing is loaded.
            if (className == null)
            {
                //User didn't select a class so don't go any further.
                StudioRAS.exitPoint(this,"importIntegrationObject",2);
                return;
            }

            // Add the archive to the class path before loading the class.
            Properties prop = System.getProperties();
            // The archive name is appended to java.class.path before io.Load runs.
            String oldValue = prop.getProperty("java.class.path");
            prop.put("java.class.path", oldValue + File.pathSeparator + selFile.getName());
            System.setProperties(prop);
            result = io.Load(selFile,className);
            }
           else
            {
                result = io.Load(selFile);
            }

        // Added only if loading worked and no object with the same class name is already in the
        // project; a repeat import shows the message below.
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
            // The object node is labelled with its class name; removeBean and
            // PageView_valueChanged find it by that label.
            DefaultMutableTreeNode beanNode = new DefaultMutableTreeNode(io.getClassName());
            
            // Appended at the end of the root, so objects appear in import order.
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

            // The root is expanded so the new object shows; its own children stay collapsed.
            BeanView.expandPath(new TreePath(rootNode));
            
            Vector temp1;

            temp1 = io.getInputs();
            
            DefaultMutableTreeNode newNode;
            int i;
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

            // Chained objects also get start-state and end-state nodes, each added only when its
            // value is non-empty.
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
            
            // Refreshes enablement now that the project has at least one object.
            stateChanged(new ChangeEvent(BeanView));
            
            StudioRAS.exitPoint(this,"importIntegrationObject",1);
            return;
        }
        else if (result)
        {
            // Loaded, but an object with this class name already exists; the project is not
            // changed.
            Object[] args = {selFile.getName()};
            String msg = MessageFormat.format(frame1Bundle.getString("Already_in_project"),args);
            Object[] optionStrings = {frame1Bundle.getString("OKBtn_text")};
            JOptionPane.showOptionDialog(this, msg,frame1Bundle.getString("fc_dialogTitle_1"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,optionStrings,optionStrings[0]);           
        }
        else
        {
            // On a failed load the message names the class picked from the archive when there is
            // one, and otherwise the file.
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
        // Any exception, including failed archive reads, is logged and the import stops; the user
        // sees no message.
        StudioRAS.exception(this,"importIntegrationObject",e);
        return;
    }
}

	/**
	 * For each previous or next logical bean loop through the page tree, and insert the nodes in the correct order.
	 */
	void resetChainInfo()
	{
		// Rebuilds the previous-object and next-object groups under every chained object in the
		// object tree, then calls the project's setChainNames. Existing groups are emptied and
		// refilled; missing ones are appended.
		String previousBeansName = frame1Bundle.getString("Frame1_DefaultMutableTreeNode_previousBeansNode___new_DefaultMutableTreeNode");
		String nextBeansName = frame1Bundle.getString("Frame1_DefaultMutableTreeNode_nextBeansNode___new_DefaultMutableTreeNode");
		// Callers run this right after adding an object node, so the root has at least one child;
		// getFirstChild on an empty root would throw.
		DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)treeModel.getRoot();  // Root of the bean tree.
		DefaultMutableTreeNode beanNode;
		for (beanNode = (DefaultMutableTreeNode)node1.getFirstChild(); beanNode != null; beanNode = beanNode.getNextSibling())
		{
			// The node's text is its class name, which is the key for getBean.
			IntegrationObject hio = this.project.getBean(beanNode.toString());
			if ((hio != null) && (hio.isChained()))
			{
				Vector previous = this.project.getLogicalPreviousBeans(hio.getClassName());
				if (previous.size() > 0)
				{
					DefaultMutableTreeNode previousGroupNode = null;
					// Finds the existing group by label and empties it, so repeated calls replace
					// the list instead of adding to it.
					for (DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)beanNode.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
					{
						if (childNode.toString().equals(previousBeansName))
						{
							childNode.removeAllChildren();
							// reload is needed after removeAllChildren, because direct node
							// changes don't notify the tree.
							this.treeModel.reload();
							previousGroupNode = childNode;
						}
					}
					// Groups are created only when there is something to list; a chained object
					// with no neighbours gets none.
					if (previousGroupNode == null)
					{
						previousGroupNode = new DefaultMutableTreeNode(previousBeansName);
						this.treeModel.insertNodeInto(previousGroupNode, beanNode, beanNode.getChildCount());
					}
					for (int i = 0; i < previous.size(); i++)
					{
						DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(((IntegrationObject)previous.elementAt(i)).getClassName());
						this.treeModel.insertNodeInto(childNode, previousGroupNode, previousGroupNode.getChildCount());
					}
				}
				Vector next = this.project.getLogicalNextBeans(hio.getClassName());
				if (next.size() > 0)
				{
					DefaultMutableTreeNode nextGroupNode = null;
					for (DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)beanNode.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
					{
						if (childNode.toString().equals(nextBeansName))
						{
							childNode.removeAllChildren();
							this.treeModel.reload();
							nextGroupNode = childNode;
						}
					}
					if (nextGroupNode == null)
					{
						nextGroupNode = new DefaultMutableTreeNode(nextBeansName);
						this.treeModel.insertNodeInto(nextGroupNode, beanNode, beanNode.getChildCount());
					}
					for (int i = 0; i < next.size(); i++)
					{
						DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(((IntegrationObject)next.elementAt(i)).getClassName());
						this.treeModel.insertNodeInto(childNode, nextGroupNode, nextGroupNode.getChildCount());
					}
				}
			}
		}
		this.project.setChainNames();
	}

	
	void integrationObjectMenuItem_ActionPerformed_Interaction1(ActionEvent event)
	{
		// A null name makes importIntegrationObject open its file chooser.
		importIntegrationObject(null);
	}

	void saveMenuItem_actionPerformed(ActionEvent event)
	{
		// Without an open tab Save does nothing, even though Ctrl+S stays enabled whenever a
		// project is open.
		if (this.WebFileTabs.getSelectedComponent() == null) return;
		HIPage w = (HIPage)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
		try
		{
			// A page without a path has never been saved, so Save becomes Save As.
			if (w.getPath().compareTo("") == 0)
				saveAsMenuItem_actionPerformed(event);
			else
				w.save(null);
		}
		catch (Exception exc)
		{
			// Save errors are ignored
		}
	}

	void publishMenuItem_actionPerformed(ActionEvent event)
	{
		// The project is marked modified before save(false). If save returns false, publishing
		// stops before the recent-list update and the publish dialog.
		project.setModified(true);

		// If the user is unable to save any changes, then return
		if (!project.save(false)) return;

		HPPreferences hap = new HPPreferences();
		// Add the project to the mru list   
		String temp = project.getProjectPath();
		if (temp != null && !temp.equals(""))
		{
			hap.addMruItem(temp);
			hap.save();
		}
		// Modal; the third argument false separates publishing from the preview run in
		// previewApplication.
		PublishFrame pf = new PublishFrame(this, project, false);
		pf.setModal(true);
		pf.setVisible(true);

	}

	void saveAllMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			// Same save as publishing. A project without a path is saved but not added to the
			// recent list.
			project.setModified(true);
			if(!project.save(false)) return;
			HPPreferences hap1 = new HPPreferences();
			String temp = project.getProjectPath();
			if (temp == null || temp.equals("")) return;
			// Add the project to the mru list   
			hap1.addMruItem(temp);
			hap1.save();
		}
		catch (Exception e)
		{
			// Save errors are ignored
		}
	}

	void saveAsMenuItem_actionPerformed(ActionEvent event)
	{
		// Asks for a new .html, .htm or .jsp path for the selected page, saves it there, renames
		// its tab and redraws the page tree. Choosing the current path or cancelling does nothing.
		if (this.WebFileTabs.getSelectedComponent() == null) return;
		StudioRAS.entryPoint(this, "saveAsMenuItem_actionPerformed");
		HIPage w = (HIPage)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
		try
		{
			ExampleFileFilter filter;

			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle(frame1Bundle.getString("fc_dialogTitle_2"));
			fc.setDialogType(JFileChooser.SAVE_DIALOG);

			String extensions[] =
			{
					"html", "htm", "jsp" };
			filter = new ExampleFileFilter(extensions, frame1Bundle.getString("Web_pages_1"));
			fc.addChoosableFileFilter(filter);
			fc.setFileFilter(filter);
			// The chooser starts in the page's folder, or in the project path for a page never
			// saved.
			if (w.getPath().length() > 0)
			{
				java.io.File f = new java.io.File(w.getPath());
				fc.setCurrentDirectory(new java.io.File(f.getParent()));
			}
			else
				fc.setCurrentDirectory(new java.io.File(this.project.getProjectPath()));

			java.io.File f = null;
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				f = fc.getSelectedFile();
			}
			String s = w.getPath();
			w.getNameWithExtension();
			// Cancel, or the same path compared without case, ends here; nothing is written.
			if ((f == null) || (s.equalsIgnoreCase(f.getPath())))
			{
				StudioRAS.exitPoint(this, "saveAsMenuItem_actionPerformed", 2);
				return;
			}
			// The page name is the chosen file name without extension. An existing file, or
			// another page of that name, needs confirmation, and the other page is then removed
			// from the project.
			s = HIProject.removeExtension(f.getName());
			if (s != null && s.length() > 0)// valid name
			{
				if ((this.project.getPage(s) != null) || f.exists())
				{
					Object[] messageArguments =
					{ s };
					int rc = JOptionPane.showConfirmDialog(Frame1.this, MessageFormat.format(frame1Bundle.getString("Duplicate_pagename"), messageArguments),
							frame1Bundle.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null); //$NON-NLS-1$
					if (rc != JOptionPane.YES_OPTION) return;
					// remove the existing page of the same name
					if (this.project.getPage(s) != null && this.project.getPage(s) != w)
						this.project.removePage(s);
				}
			}
			// The path is changed before saving, so save(null) writes the new file; the tab title
			// follows the page's new name.
			w.setPath(f.getPath());

			w.save(null);
			this.WebFileTabs.setTitleAt(this.WebFileTabs.getSelectedIndex(), w.getName());
			this.BeanPageDivider.invalidate();
			// Redrawn because the page's name and place in the hierarchy may have changed.
			this.redrawPageTree(null);
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "saveAsMenuItem_actionPerformed", e);
		}
		StudioRAS.exitPoint(this, "saveAsMenuItem_actionPerformed", 1);
	}

	void aboutMenuItem_ActionPerformed(ActionEvent event)
	{
		aboutMenuItem_ActionPerformed_Interaction1(event);
	}

	void aboutMenuItem_ActionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			// Modal; an exception while building or showing the dialog is ignored.
			com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog about = new com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog(this, true);
			about.setVisible(true);
			about = null;
		}
		catch (Exception e)
		{
			//	Nothing to do if the dialog can't be created
		}
	}

	// menu item action handlers

	void exitMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			// Same steps as closing the window: the path is read before close(), and a project
			// file that exists goes to the recent list before the JVM exits.
			String temp = project.getProjectPath();
			if (!project.close()) return;	
			HPPreferences hap1 = new HPPreferences();

			// Add the project to the mru list   
			if (temp != null && !temp.equals("") && (new File(temp).exists()))
			{
				hap1.addMruItem(temp);
				hap1.save();
			}
			// This handler disposes the frame before closing logging; the window-close path closes
			// logging first.
			this.dispose();
			StudioRAS.close();
			System.exit(0);
		}
		catch (Exception e)
		{
			// Errors are ignored
		}
	}

	void previewAction_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "previewAction_actionPerformed");
		HPPreferences prefs = new HPPreferences();
		// Preview is enabled only while a tab is selected, so the selected component is taken to
		// be a page.
		HIPage w = (HIPage)((JScrollPane)this.WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

		// The page is written to its temporary copy first, so the browser shows unsaved edits too.
		w.saveTempVersion();

		// The browser path and the temp path go as they are, spaces and all.
		String[] browserArgs = { prefs.getBrowserPath(), w.getTempPath() };
		try
		{
			// The array form passes the browser path and the temp path as two separate arguments,
			// so spaces don't split them.
			Runtime.getRuntime().exec(browserArgs);
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "previewAction_actionPerformed", e);
		}
		StudioRAS.exitPoint(this, "previewAction_actionPerformed", 1);
		return;
	}

	void saveProjectAsMenuItem_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "saveProjectAsMenuItem_actionPerformed");
		
		// The dialog edits a copy. An empty name in the dialog afterwards means it was cancelled,
		// and the copy is then discarded.
		HIProject projectCopy = new HIProject(null); 

		// The copy is taken before the dialog, so the open project is unchanged until the new one
		// has saved.
		this.project.copy(projectCopy);
		
		SaveProjectAsDlg spa = new SaveProjectAsDlg(this, projectCopy);
		spa.setModal(true);
		spa.setVisible(true);

		if (spa.getSaveProjectAsName().length() > 0)// was not cancelled
		{
			try
			{
				projectCopy.setModified(true);
				
				HPPreferences hap1 = new HPPreferences();
				
				// Both folders sit under the studio path and are named after the projects, so a
				// project named A is copied from <studio>/A to <studio>/<new name>.
				String srcPath = hap1.getStudioPath() + File.separator + this.project.getProjectName();
				String destPath = hap1.getStudioPath() + File.separator + projectCopy.getProjectName();
				
				// A missing source folder gives a null list, and the loop throws; the catch below
				// logs it.
				String[] fileList = (new File(srcPath)).list();
				
				for(int i = 0; i < fileList.length; i++)
				{
					// .HPA files are not copied, nor any file onto itself (saved under its own name)
					if(!fileList[i].toUpperCase().endsWith(".HPA") && !srcPath.equals(destPath)) //$NON-NLS-1$
					{
						// A failed copy shows its own dialog, but the loop goes on with the next
						// file.
						copyFile(srcPath + File.separator + fileList[i], destPath + File.separator + fileList[i]);
					}
				}
	
				// Point the copied pages at the new project directory
			    for(int i = 0; i < projectCopy.pages.size(); i++)
			    {
					HIPage page = (HIPage)projectCopy.pages.elementAt(i);
			        // Pages keep their file names with extensions and move into the new folder.
			        page.setPath(destPath + File.separator + page.getNameWithExtension());
			    }
			    
				// Only update the mru list if the copy was saved
				if (projectCopy.save(false))
				{ 
					// Add the project to the mru list   
					String temp = this.project.getProjectPath();
					if (temp != null && !temp.equals(""))
					{
						hap1.addMruItem(temp);
						hap1.save();
					}
					// The studio goes on with the new project, whose folder its pages now point to.
					projectCopy.copy(this.project);
					// The title and menu enablement now follow the copied project's name.
					setApplicationTitle(null);
				}
			}
			catch (Exception exc)
			{
				StudioRAS.exception(this, "saveProjectAsMenuItem_actionPerformed", exc);
			}
		}
		StudioRAS.exitPoint(this, "saveProjectAsMenuItem_actionPerformed", 1);
	}

	/*
	 * Copies a file byte by byte, creating the target directory if needed.
	 * Failures are reported in a dialog and yield false.
	 */
	private boolean copyFile(String source, String dest)
	{
		// retVal becomes false only when the byte copy fails; early failures return false
		// directly.
		boolean retVal = true;
		
		// The paths are printed to standard out, which the constructor sent to Studio.con.
		System.out.println("Source: " + source + "  Target: " + dest); //$NON-NLS-1$ //$NON-NLS-2$
		
		File sourceFile = new File(source);
		// A missing or unreadable source is reported and nothing is written.
		if (!sourceFile.exists() || !sourceFile.canRead())
		{
			String[] msgItems = { source };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_24"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			return false;
		}

		File destFile = new File(dest);
		// check if the target directory exists, if it doesn't then create it
		File destDirFile = new File(destFile.getParent());
		// mkdirs also creates missing parent folders; its result is not checked, and a failure
		// shows up when the output file is opened.
		if(!destDirFile.isDirectory())
		{
			// need to create it
			destDirFile.mkdirs();
		}

		BufferedInputStream source_bis;
		BufferedOutputStream dest_bos;

		try
		{
			// Both streams are opened before copying. A failure here is reported with both paths
			// and nothing is copied.
			FileInputStream source_fis = new FileInputStream(sourceFile);
			source_bis = new BufferedInputStream(source_fis);
			FileOutputStream dest_fos = new FileOutputStream(destFile);
			dest_bos = new BufferedOutputStream(dest_fos);
		}
		catch (Exception ex)
		{
			StudioRAS.exception(this, "copyFile", ex);
			String[] msgItems = { source, dest };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_25"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			return false;
		}
		try
		{
			int c;
			// Copies one byte at a time through the buffered streams; read returns -1 at end of
			// file.
			while ((c = source_bis.read()) >= 0)
			{
				dest_bos.write(c);
			}
			if(c == -1)// got to end of file
			{
				dest_bos.close();
				source_bis.close();
			}
		}
		catch (Exception ex)
		{
			StudioRAS.exception(this, "copyFile", ex);
			// Each close is tried separately after a failure, so one failing close does not skip
			// the other.
			try { dest_bos.close(); } catch (Exception closeEx) { }
			try { source_bis.close(); } catch (Exception closeEx) { }
			String[] msgItems = { source, dest };
			String msg = MessageFormat.format(frame1Bundle.getString("String_msgTxt___MessageFormat_format_26"), msgItems); //$NON-NLS-1$
			String[] okButtons =
			{ frame1Bundle.getString("OKBtn_text") }; //$NON-NLS-1$
			JOptionPane.showOptionDialog(this, msg, frame1Bundle.getString("Copying_files"), //$NON-NLS-1$
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, okButtons, okButtons[0]);
			retVal = false;
		}

		return retVal;
	}

	void closeMenuItem_actionPerformed(ActionEvent event)
	{
		try
		{
			// The path is read before close(), which may change the project. A declined close
			// leaves everything as it was.
			String temp = project.getProjectPath();
			if (!project.close()) return;
			HPPreferences hap1 = new HPPreferences();

			// Add the project to the mru list   
			if (temp != null && !temp.equals("") && (new File(temp).exists()))
			{
				hap1.addMruItem(temp);
				hap1.save();
			}

			// The tabs are cleared before the object tree; clearBeanTree then calls stateChanged
			// with no tab open, which disables the page actions.
			clearPages();
			clearBeanTree();

			this.redrawPageTree(null);
			this.setApplicationTitle(null);
		}
		catch (Exception e)
		{
			// Errors are ignored
		}
	}

	void newMenuItem_actionPerformed(ActionEvent event)
	{
		StudioRAS.entryPoint(this, "newMenuItem_actionPerformed");
		// Closes the current project, empties it, clears both views and opens NewProjectFrame. A
		// declined close leaves everything as it was.
		StudioRAS.logEvent(null,"doCancel", "Clearing project information");

			if (!project.close()) return;
		     
			// Emptied before the views are redrawn, so redrawPageTree finds no pages.
			project.empty();

			redrawPageTree(null);
			clearPages();
			clearBeanTree();
			setApplicationTitle(null);

			// Invoke the screen for capturing new project specific information
			StudioRAS.logEvent(null, "newMenuItem_actionPerformed", "calling NewProjectFrame initialization");
			
			
			NewProjectFrame npf = new NewProjectFrame(this, true);
			npf.setVisible(true);
		

		StudioRAS.exitPoint(this, "newMenuItem_actionPerformed", 1);
	}
  
  void openApplication(String file)
  {
  	// Parses the project file with a SAX driver, sets the project name and path, then loads each
  	// object and page listed in it. Missing files can be located by hand or dropped. The wait
  	// cursor is reset at the end in every case.
  	this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  	StudioRAS.entryPoint(this,"openApplication",new Object[] { file });
    
    SAXDriver driver = new SAXDriver();
    WBSAXHandler handler = new WBSAXHandler();
    WBXMLErrorHandler errHandler = new WBXMLErrorHandler();
    
    // The SAX driver sends the document to WBSAXHandler, whose getters supply the error page,
    // object list and page list used below.
    driver.setEntityResolver(new WBXMLEntityResolver(""));
    driver.setDocumentHandler(handler);
    driver.setErrorHandler(errHandler);
    
    String appName = new File(file).getName();
    HPPreferences prefs = new HPPreferences();
    
    try
    {
      driver.parse(file);
      // The project name is the file name up to its last dot: orders.hpa gives orders.
      String projectName = appName.substring(0,appName.lastIndexOf('.'));
      project.setProjectName(projectName);
      project.setProjectPath(file);

      // Get the error page out of the way...
      String pageName = handler.getErrorPage();
      // Only the error page's file name is given to the project; its full path is added to the
      // page list further down, so it is loaded like the other pages.
      if (pageName.length()>0)
      {
        project.setErrorPage(new File(pageName).getName(), false);
      }

      // Add the bean info...
      Vector vBeans = handler.getIntObjectList();

      // Each entry loops until it has a usable file or is dropped. A dropped entry is removed and
      // y is decremented, so the element that moves into its slot is not skipped.
      for (int y = 0; y<vBeans.size(); y++)
      {
        UserBeanInfo ubi = (UserBeanInfo)vBeans.elementAt(y);
        String beanName = ubi.getBeanName();
        String className = ubi.getClassName();
        File f = new File(beanName);
          
        // After a replacement file is picked the loop runs again. The file now exists and its path
        // differs from the recorded one, so the class-name check below decides whether it is
        // accepted.
        boolean redo = true;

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
            // Yes opens a chooser in the bean folder; No, or a cancelled chooser, drops the object
            // from this load.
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
                // The class name is taken from the picked file's name up to its last dot, so
                // Acct.jar gives Acct.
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
            // A replacement must carry the same class name as the project file records. A
            // different name asks again; declining sets f to null so the object is not loaded.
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
                	// f is set to null so that the load check after the loop skips this object.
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
              // Same class in a new place: the new path is kept in the bean info.
              ubi.setBeanName(beanName);
              vBeans.setElementAt(ubi,y);
            }
          }
        }
          
        // Entries that were dropped keep a missing or null file and are skipped here; loaded ones
        // go through loadIntegrationObject.
        if (f!=null && f.exists())
        {
          loadIntegrationObject(ubi,f);
        }
      }

      // Add the Page information...
      Vector pageList = handler.getPageList();

      // Appended last, so the error page is opened after the other pages.
      if (pageName.length()>0)
      	pageList.addElement(pageName);

      // Same locate-or-drop loop as for objects. Dropping an entry decrements x so the next entry
      // is not skipped.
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
              // The chooser starts in the last HTML folder, or in the studio folder when none is
              // saved.
              fChooser.setCurrentDirectory(new File(prefs.getHtmlPath() != null ? prefs.getHtmlPath() : prefs.getStudioPath()));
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
            // A page found in a new place is stored in the list under its new path.
            pageList.setElementAt(pageName,x);
          }
        }

        // A page that was dropped has no file and is skipped; others are opened here.
        if (f.exists())
        {
          try
          {
            // Make sure the page file can be opened
            FileInputStream srcStream = new FileInputStream(pageName);
            // Opening and closing the stream first sends an unreadable file to the error dialog
            // before any tab is created.
            srcStream.close();
            
            //create the project page with empty document                         
            HIPage page = new HIPage(project);
            // Set up like pages from loadHtmlPage: an empty document, the popup and key listeners,
            // and later the undo listener.
            page.setDocument(new PlainDocument());
            
            // Listen for page events.
            page.getEventHandler().addListener(this,true);
            
            page.addMouseListener(new PopupListener(this));
            page.addKeyListener(new SymKey(this));

            // The bare name drops the folder at the last backslash, or at the last slash when
            // there is none, and the extension at the last dot. C:\proj\main.html and
            // /proj/main.jsp both give main.
            int pos = pageName.lastIndexOf('\\');
            if (pos==-1)
              pos = pageName.lastIndexOf('/');

		        String barePageName = pageName.substring(pos+1,pageName.lastIndexOf('.'));
            pos = WebFileTabs.indexOfTab(barePageName);
            
            // A tab with that name exists already, so it is selected; the new page is not added to
            // the project.
            if (pos!=-1)
            {
              WebFileTabs.setSelectedIndex(pos);
            }
            else
            {
              // Create a scrollable view
              JScrollPane scrollPane = new JScrollPane();
              // The page goes into the viewport as component 0, as every handler expects.
              JViewport vp = scrollPane.getViewport();
              vp.add(page);
              scrollPane.getVerticalScrollBar().setUnitIncrement(16);
              scrollPane.getHorizontalScrollBar().setUnitIncrement(14);
              scrollPane.setCursor(Cursor.getDefaultCursor());

              // Load the file into the page and listen for edits
		          page.load(pageName,false);
              // The undo listener is added after load, so loading the file leaves no undo steps.
              page.getDocument().addUndoableEditListener(this);
              page.setModified(false);
              
              WebFileTabs.add(barePageName,scrollPane);
              BeanPageDivider.invalidate();
              
              // Register the page and parse it.
              project.addPage(page);
              // The page is added to the project before parse, as in loadHtmlPage.
              page.parse(true);
            }            
          }
          catch (Exception e)
          {
            // An unreadable page is reported and logged; the loop goes on with the next page.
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

      // Focus goes to the object tree when objects were loaded, otherwise to the page tree.
      if (vBeans.size()>0)
        BeanView.requestFocus();
      else if (pageList.size()>0)
        PageView.requestFocus();
      project.setModified(false);
    }
    catch (Exception e)
    {
      // Parse and other errors show a dialog only when they carry a message; all are logged.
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
    // Reached after success and after caught errors, so the wait cursor never stays on.
    this.setCursor(Cursor.getDefaultCursor());
  }
  
  void openMenuItem_actionPerformed(ActionEvent event)
  {
  	StudioRAS.entryPoint(this,"openMenuItem_actionPerformed");
    // The current project is closed and emptied before the chooser opens, so cancelling the
    // chooser leaves the studio with no project.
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
	    // Only .hpa project files are offered at first, starting in the studio folder.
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

  public void loadIntegrationObject(UserBeanInfo ubi,File f)
  {
  	// Loads one object listed in a project file and adds it to the project and the object tree.
  	// Its inputs and execution method come from the project file; its outputs come from the loaded
  	// class.
  	StudioRAS.entryPoint(this,"loadIntegrationObject",new Object[] { ubi.getClassName(), f.getName() });
    IntegrationObject io = new IntegrationObject();

    String fname = f.getName().toLowerCase();
    boolean ret = false;
    String className = ubi.getClassName();

    // Archives are scanned like in importIntegrationObject, but no picker is shown; the project
    // file's class name is used unless the archive names the class itself.
    if (fname.endsWith("jar") || fname.endsWith("zip"))
    {
      try
      {
        FileInputStream iStream = new FileInputStream(f);
        ZipInputStream zis = new ZipInputStream(iStream);
        String beanClass = null;
        int numClasses = 0;
      
        try
        {
        ZipEntry ze = zis.getNextEntry();
        while (ze!=null)
        {
          String fileName = ze.getName().toLowerCase();
          if (fileName.endsWith(".class"))
          {
            numClasses++;
            // Entries ending in beaninfo.class, in any case, are not taken as the object's class.
            if (!ze.getName().toLowerCase().endsWith("beaninfo.class"))
              beanClass=ze.getName();
          }
          zis.closeEntry();
          ze = zis.getNextEntry();
        }
        }
        finally
        {
          zis.close();
          iStream.close();
        }
        // An archive holding just the bean, alone or with its BeanInfo, names the bean class
        if ((numClasses<=2) && (beanClass!=null))
        {
          // An archive with at most two classes, one of them not a BeanInfo, supplies the class
          // name; larger archives keep the recorded name.
          className=beanClass;
        }
        
        // The archive name is appended to java.class.path before io.Load, as import does.
        Properties props = System.getProperties();
        String newCP = "";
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
      // Load runs even if the scan threw, using whatever class name was set by then.
      ret =  io.Load(f,className);
    }
    else
      ret = io.Load(f);

    // After a successful load the class reported by the object is used for the node label.
    if (ret) className = io.getClassName();
    // An object whose class is already in the project is skipped without a message.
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

      treeModel.insertNodeInto(inputNode,dmtn,dmtn.getChildCount());
      treeModel.insertNodeInto(outputNode,dmtn,dmtn.getChildCount());
      treeModel.insertNodeInto(executeNode,dmtn,dmtn.getChildCount());
      BeanView.expandPath(new TreePath(rootNode1));
    
      Vector inputs = ubi.getInputProperties();
      // The project file's input list replaces the inputs found on the class.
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

      // The execution method and the cleared modified flag reflect the project file, so loading
      // alone does not mark the object modified.
      io.setEntryPoint(ubi.getExecutionMethod());
      io.setModified(false);

      if (io.isChained())
      {
      	String startState = io.getStartState();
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
      // Chain groups are rebuilt for all objects, then stateChanged updates enablement now that
      // objects exist.
      resetChainInfo();
      stateChanged(new ChangeEvent(BeanView));
    }
    StudioRAS.exitPoint(this,"loadIntegrationObject",1);
  }
  
  void cutAction_actionPerformed(ActionEvent event)
  {
  	// Cut, copy and paste run only while their actions are enabled, which checkEditMenuEnablement
  	// allows only with a tab open.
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
      // A failed undo is printed, and the pages are still re-parsed and the menu text updated.
      undo.undo();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }    
    // Every page is re-parsed because the undone edit may belong to any open page.
    Vector v = project.getPages();
    for (int x = 0; x<v.size(); x++)
    {
      HIPage p = (HIPage)v.elementAt(x);
      p.parse(true);
    }
    updateUndoStatus();
  }

  void deleteAction_actionPerformed(ActionEvent event)
  {
    // The page is used through its JTextComponent type to read the selection and edit the
    // document.
    JTextComponent htmlPane = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    try
    {
      int p0 = htmlPane.getSelectionStart();
      int p1 = htmlPane.getSelectionEnd();
      
      // Without a selection there is nothing to delete; BadLocationException from remove is
      // ignored.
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
    // Once a search has run and the dialog exists, Find focuses the dialog and searches again
    // instead of starting over.
    if (m_findReplace.getOccur()>0 && findDlg!=null)
    {
      findDlg.requestFocus();
      findAgainAction_actionPerformed(event);
    }
    else
    {
      try
      {
        // find() prepares m_findReplace before the dialog, so a selection in the page becomes the
        // search text.
        find();
        
        // The dialog is created once and kept in findDlg.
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
    // The first Replace prepares the search like Find and creates the dialog; later ones reopen
    // and focus it.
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
    // Does nothing without a selected node. Its text is taken as the bean name; bean nodes carry the class
    // name given in loadIntegrationObject. The page tree is used when its popup or key press started this.
    JTree tree = (event != null) ? ((popupSource == PageView) ? PageView : BeanView) : (PageView.isFocusOwner() ? PageView : BeanView);
    // With no selected node in the chosen tree nothing happens and no dialog is shown.
    TreePath selPath = tree.getSelectionPath();
    if (selPath == null)
      return;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)selPath.getLastPathComponent();
    // The node's text is taken as the object name; in the object tree that is the class name of a
    // top-level object node.
    String beanName = (String)node.getUserObject();
    
    String[] messageArguments = new String[1];
    messageArguments[0] = beanName;
    //Output text must be formatted using the class MessageFormat from java.text
    MessageFormat formatter = new MessageFormat("");    
    formatter.applyPattern(frame1Bundle.getString("Confirm_remove"));
    //Output text must be formatted using the class MessageFormat from java.text
    String output = formatter.format(messageArguments);
    // Removed only after Yes; removeBean then asks the project and updates the object tree.
    if (JOptionPane.showConfirmDialog(this,output,
      frame1Bundle.getString("Remove_bean"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
    {
      removeBean(beanName);
    }
  }
  
  void removePageAction_actionPerformed(ActionEvent event)
  {
    // Remove Page is enabled only with a selected tab, so that tab's page is the one removed.
    HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    String pgName = page.getName();

    String[] messageArguments = new String[1];
    messageArguments[0] = pgName;
    //Output text must be formatted using the class MessageFormat from java.text
    MessageFormat formatter = new MessageFormat("");    
    formatter.applyPattern(frame1Bundle.getString("Confirm_remove"));
    //Output text must be formatted using the class MessageFormat from java.text
    String output = formatter.format(messageArguments);
    // The confirmation names the page; removePage leaves the tab to be removed when the project
    // reports it.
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
    // A page never saved has no path and is left as it is; otherwise load(path, true) reads the
    // file again.
    if (url!=null && url.length()>0)
      page.load(url,true);
  }
  
  void find()
  {
    // Builds a new FindReplace for the selected page and scroll pane, keeping the last find and
    // replace strings. A non-empty selection in the page replaces the find string.
    HIPage page = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
    JScrollPane SelectedComponent = (JScrollPane)WebFileTabs.getSelectedComponent();

    String find = m_findReplace.getFind();
    String replace = m_findReplace.getReplace();
    // A new object is created on every call, so settings held by the old one, except the two
    // strings, are lost.
    m_findReplace = new FindReplace(find, replace, page, SelectedComponent);
      
    int selStart = page.getSelectionStart();
    int selEnd = page.getSelectionEnd();
    int selLength = selEnd - selStart;
    
    if (selLength > 0)
    {
      m_findReplace.setFind(page.getSelectedText());
    }

    // A positive count tells findAction_actionPerformed to reuse the dialog and search again.
    m_findReplace.incOccur();
  }

  void findAgain()
  {
    FindReplaceEngine findEngine = new FindReplaceEngine(m_findReplace);
    findEngine.FindIt(true);
    // A miss only beeps; the dialogs show no message.
    if (!m_findReplace.isFoundIt())
    {
      getToolkit().beep();
    }
  }


    void PageView_valueChanged(TreeSelectionEvent e) {

        // Selecting an object in the page tree selects that object in the object tree; selecting a
        // page brings its tab forward.
        StudioRAS.entryPoint(this,"PageView_valueChanged");
        boolean isBean = false;

        // Not null here, because SymTreeSelection forwards only events that add a path.
        TreePath pathSelected = e.getNewLeadSelectionPath();

        DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
        String stateSelected = (String)dmtnSelected.getUserObject();
        
        // Selecting the group node itself changes nothing.
        if(stateSelected.equals(frame1Bundle.getString("Integration_Objects"))) {
            StudioRAS.exitPoint(this,"PageView_valueChanged",2);
            return;
        }

        int pathCount = pathSelected.getPathCount();
        
        // Objects sit below a page, so a path of length 2 (root, page) is always a page.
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

            // Every object node is checked, so if several carry the same label the last match's
            // row stays selected.
            for(int i=0; i<treeModel.getChildCount(root); i++) {
                dmtn = (DefaultMutableTreeNode) treeModel.getChild(root, i);
                String str = (String)dmtn.getUserObject();
                if(str.equals(stateSelected)) {
                    // Select this node
                    TreePath path = new TreePath(dmtn.getUserObjectPath());
                    DefaultMutableTreeNode dmtnTemp;
                    // Only visible rows are searched. Object nodes are children of the root, which
                    // imports expand, so they are visible.
                    int rows = BeanView.getRowCount();
                    for(int j=0; j<rows; j++) {
                        dmtnTemp = (DefaultMutableTreeNode)BeanView.getPathForRow(j).getLastPathComponent();
                        if(path.getLastPathComponent().equals(dmtnTemp.getUserObject())) {
                            BeanView.expandRow(j);
                            BeanView.setSelectionRow(j);
                            // Setting j to rows ends the row scan after the first match.
                            j=rows;
                        }
                    }
                }                
            }

        } else {
            // A page without a tab, or a node such as "(A)", gives -1, which clears the tab
            // selection.
            WebFileTabs.setSelectedIndex( WebFileTabs.indexOfTab( stateSelected ) );
        }
        StudioRAS.exitPoint(this,"PageView_valueChanged",1);
    }

    void showHelp(KeyEvent e) {
      // Uses the help ID set on the focused component; without one the main topic opens.
      String helpID = StudioHelp.getHelpIDString(getFocusOwner());
      if (helpID != null) {
          helpManager.showHelp(true, helpID);
      } else {
          helpManager.showHelp(true, "hlp_main");
      }         
    }

    void PageView_keyTyped(KeyEvent e) {
        // Same rules as the Delete handling in SymKey: the group node is kept, objects go to
        // removeBean without confirmation, and anything else is removed as a page.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            TreePath pathSelected = PageView.getSelectionPath();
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
        // The event source is the removed page's name. The first tab whose title matches it,
        // ignoring case, is removed, and then the page tree is rebuilt.
        String tabName = (String)e.getSource();
        int numTabs = WebFileTabs.getTabCount();        
        boolean stop = false;
        for(int i=0; i<numTabs && !stop; i++) {
            if( WebFileTabs.getTitleAt(i).equalsIgnoreCase(tabName) ) {
                stop = true;
                
                // When it is the only tab, clearPages removes it; that also clears the selection
                // model first.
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

        // Only a removal the project accepted changes the tree; otherwise the object node stays.
        if( wasRemoved ) {
            // The project was able to remove this bean
            
            DefaultMutableTreeNode dmtn;

            // Remove this node from the Java Beans pane
            int children = treeModel.getChildCount(rootNode);
            // Only the first top-level node with that label is removed; setting i to children ends
            // the loop.
            for(int i=0; i<children; i++) {
                dmtn = (DefaultMutableTreeNode) treeModel.getChild(rootNode, i);
                String transferable = (String)dmtn.getUserObject();
                if(transferable.equals(beanName)) {
                    treeModel.removeNodeFromParent(dmtn);
                    i = children;
                }
            }

            // Refreshes enablement, which disables the insert and remove-object actions once the
            // last object is gone.
            stateChanged(new ChangeEvent(BeanView));
        }
    }
    
    public void clearBeanTree() {
        // Nodes are removed directly and then reloaded, so the tree shows an empty root at once.
        rootNode.removeAllChildren();
        treeModel.reload();
        stateChanged(new ChangeEvent(BeanView)); 
        
    }

    public void clearPages() {
        
        try { 
            // The selection is cleared before removeAll; an index error from clearing is ignored
            // and the tabs are still removed.
            WebFileTabs.getModel().clearSelection();
        }catch (java.lang.ArrayIndexOutOfBoundsException e) {
            // couldn't clear the selection, but 
            // the tabs are taken out anyway
        }
        
        WebFileTabs.removeAll();
    }

    public void outTableAction_actionPerformed(ActionEvent e) {
        // Output wizard types: 0 table, 1 list box, 2 edit control, 3 text area, and -1 for a Java
        // object property.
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
    
    public void runOutputWizard(int outputControlType) {
        // Asks whether to insert at the caret: Yes needs a valid caret position and marks it, No
        // goes on without one, and closing the prompt cancels. The output dialog then runs, and
        // the insert mark is cleared.
        String paramType = null;
        String paramName = null;
        

        TreePath pathSelected = BeanView.getSelectionPath();
        // The object tree is read only when its popup started this action, and popupSource is then
        // reset so that a later action from the page does not reuse this selection.
        if(pathSelected != null && popupSource == BeanView) {
            // If there are 4 items in the array then we're at the leaf
            int pathCount = pathSelected.getPathCount();
            // Path length 4 is a parameter leaf; component 2 is its Inputs or Outputs group and
            // component 1 is the object.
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

        // Output actions are enabled only with a tab open, so the selected component holds a page.
        HIPage currentPage = (HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);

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
          // Marks the validated caret position so the output dialog inserts there.
          currentPage.setInsertPosition();
        } else if (confirm == JOptionPane.CLOSED_OPTION) {
          return;
        }     
        NewOutputFrame outputDialog = new NewOutputFrame(this, outputControlType, null, null, currentPage, project,false);
        
        outputDialog.setVisible(true);
        // Cleared after the dialog closes, whatever it did, and the page is repainted to remove
        // the mark.
        currentPage.clearInsertPosition();
        currentPage.repaint(currentPage.getBounds());
    }
    
    public void runInputWizard(int inputControlType) {
        // Input wizard types: 0 radio buttons, 1 check box, 2 list box, 3 edit field, and -1 for a
        // Java object input, which skips the caret prompt.
        String beanName = null;
        String paramName = null;

        // As for outputs, a selected input leaf is used only when the object-tree popup started
        // this action. Here the object and parameter names are passed to the dialog.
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
        // The frame listens to the input dialog's events for as long as the dialog is open.
        inputDialog.getEventHandler().addListener(this, true);
        inputDialog.setVisible(true);

        currentPage.clearInsertPosition();
        currentPage.repaint(currentPage.getBounds());
    }

    void optionsMenu_menuSelected(MenuEvent e) {
    }

    void fileMenu_menuSelected(MenuEvent e) {
        HIPage page = null;
        // Refresh is enabled whenever any tab exists, since a tab is then always selected.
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
        // Sets output, object and input insert items from the objects used by the current page,
        // narrowed by the object-tree selection and by where the request came from: null for the
        // tree popups' first pass, the object tree, the tab pane or the Insert menu.
        StudioRAS.entryPoint(this,"insertMenu_menuSelected");
        HIPage currentPage;
        boolean isMultivalued = false;
        
        boolean singleControlReq = false;
        boolean inputsAvailable = false;
        boolean enableOutputControl = false;
        boolean beanActive = false;
        // Set false only when an object node is selected and the request came from the object-tree
        // popup, so that popup cannot insert an object.
        boolean beanActionAllowed = true;
   
        /********************/
        /* Output Controls  */
        /********************/

        // If there are no beans, then disable the java bean method menuitem
        if(project.getBeans().size() <= 0)
            beanActive = false;
        else beanActive = true;
        
        // Without a tab every output control stays disabled, and so do the object insert actions,
        // which need a tab.
        if(WebFileTabs.getTabCount() > 0) {
            
            currentPage = (HIPage)((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
            
            // A page that uses no objects leaves all output controls disabled.
            if(currentPage.getBeanList().length > 0) {
            	
                Vector beansInCurrentPage = currentPage.getBeanVector();

                // Determine from the selection in the Java Beans pane whether
                // the selected bean of this page is used for input or output
                
                boolean beanIN = false, beanOUT = false;
                String currentBean = null;
                TreePath pathSel;

                // The selection narrows the result only when the selected object is used on this
                // page. A selected object that the page does not use sets currentBean but allows
                // neither inputs nor outputs, which disables outputs below.
                pathSel = BeanView.getSelectionPath();
                if(pathSel != null) {
                    int pathCount = pathSel.getPathCount();
                    if(pathCount == 4) {
                        // Component 1 of a leaf path is the object; the second-to-last component
                        // is the Inputs or Outputs group.
                        currentBean = (String)((DefaultMutableTreeNode)pathSel.getPathComponent(1)).getUserObject();
                        String type = (String)((DefaultMutableTreeNode)pathSel.getPathComponent(pathCount-2)).getUserObject();
                        if(beansInCurrentPage.contains(currentBean)) {
                            if(e != null) {
                                // From the tab pane or the Insert menu both directions are
                                // allowed, whichever leaf is selected. From a tree popup only the
                                // leaf's own group is.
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
                                // An object node allows both directions from the tab pane or the
                                // Insert menu. From the object-tree popup it allows neither, and
                                // it blocks the object insert.
                                beanActionAllowed = (e.getSource() == BeanView) ? false : true;
                                beanIN = e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                                beanOUT = e.getSource() == WebFileTabs || e.getSource() == insertMenu;
                            }
                        }
                    }
                }                

                if(beansInCurrentPage != null && beansInCurrentPage.size() > 0) {
                    IntegrationObject bean;
                    int size = beansInCurrentPage.size();
                    for(int i=0; i<size; i++) {
                        bean = project.getBean((String)beansInCurrentPage.elementAt(i));
                        if(bean != null) {
                            // Check the Outputs of this bean
                            // Determine which kind of output controls are enabled
                            Vector methods = bean.getOutputs();
                            // Outputs count when nothing relevant is selected (currentBean null)
                            // or when the selection allows outputs. For a page object with one
                            // single-valued and one multi-valued output and nothing selected,
                            // table, list, edit and text area all enable.
                            if(methods != null && methods.size() > 0 && (currentBean != null && beanOUT || currentBean == null)) {
                                enableOutputControl = true;
        						// A single-valued output enables the edit control and text area; a
        						// multi-valued one enables the table and list box. Mixed outputs
        						// enable both pairs.
        						for(int j=0; j<methods.size(); j++) {
        							//enable Edit Control if at least one output is single-valued
        							singleControlReq |= (bean.isMethodMultivalued((String)methods.elementAt(j))) ? false: true;

        							//enable listbox if at least one output is multi-valued
        							isMultivalued |= bean.isMethodMultivalued((String)methods.elementAt(j));
        						}
                            }
                            // Same rule for inputs, collected into inputsAvailable.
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
        // Table and list box need at least one multi-valued output among the allowed objects.
        outputListBoxAction.setEnabled(enableOutputControl && isMultivalued);

        // Single-valued output controls
        outputEditControlAction.setEnabled(enableOutputControl && singleControlReq);
        // Edit control and text area need at least one single-valued output.
        textPaneAction.setEnabled(enableOutputControl && singleControlReq);

        // Enable the output controls if we were able to make one
        // of them enabled
        boolean opOpts = (enableOutputControl && (isMultivalued || singleControlReq));
        // The output submenus are enabled only when at least one of their four controls is.
        outputControlMenu.setEnabled(opOpts);
        insertOutputPopupMenu.setEnabled(opOpts);

        
        /********************/
        /* Java Bean Menus  */
        /********************/

        javaBeanPropertyAction.setEnabled(enableOutputControl);

        // Really what we are asking here is whether there is at least one
        // bean installed.
        
        javaBeanInputAction.setEnabled((beanActive && WebFileTabs.getTabCount() > 0));
        // Object insertion needs at least one object, an open tab, and a request that did not come
        // from the object-tree popup on an object node.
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
        // Modal, so the editor path read afterwards includes what the user just saved.
        PreferencesDlg preferencesDialog = new PreferencesDlg();
        preferencesDialog.setModal(true);
        preferencesDialog.setVisible(true);
        // Setting the editor path successfully makes this option available!
        HPPreferences hpprefs = new HPPreferences();
        String str = hpprefs.getEditorPath();
        if (str != null && str.length() > 0) 
            launchPageEditorAction.setEnabled(true);
        else
          launchPageEditorAction.setEnabled(false);
    }

    void usersGuideMenuItem_actionPerformed(ActionEvent e) {
        // Help menu item opening the users guide through the shared utility.
        HPCommonUtils.showUsersGuide();

    }

    void loadTestBean(String filename) {
        // Loads a class file directly and builds its object-tree entry with fixed English labels.
        // Integration objects also get prerequisite and next-object groups from the project.
        File file = new File(filename);
        IntegrationObject bean = new IntegrationObject();
        boolean OK = bean.Load(file);
        if(OK) {
            // An object whose class is already in the project is skipped without a message.
            if (project.getBean( bean.getClassName() ) == null ) {
                project.addBean(bean);

                // Add the appropriate nodes to the tree
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
                DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode( bean.getClassName() );
                treeModel.insertNodeInto(dmtn, root, root.getChildCount());
        
                // These labels are literal strings, not bundle text, which matches the literals
                // that PopupListener compares against.
                DefaultMutableTreeNode inputs = new DefaultMutableTreeNode("Inputs");
                DefaultMutableTreeNode outputs = new DefaultMutableTreeNode("Outputs");
                DefaultMutableTreeNode entryMethod = new DefaultMutableTreeNode("Execution Method");
                treeModel.insertNodeInto(inputs, dmtn, dmtn.getChildCount());
                treeModel.insertNodeInto(outputs, dmtn, dmtn.getChildCount());
                treeModel.insertNodeInto(entryMethod, dmtn, dmtn.getChildCount());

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
                                      
                   // Chain groups are appended only when the project lists neighbours.
                   // resetChainInfo is not called here.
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
               // Refreshes enablement now that the project holds an object.
               stateChanged(new ChangeEvent(BeanView));
            }
        }
    }

    // Load an existing page into Studio
    void loadTestPage(String filename) {

        // Opens a page file like loadHtmlPage but without a chooser. If a tab with that name
        // exists it is selected and the new page is discarded before being added to the project.
        File file = new File(filename);
        HIPage theTestPage;
        theTestPage = new HIPage( project );
        theTestPage.setDocument(new PlainDocument());
        theTestPage.getEventHandler().addListener(this, true);
        theTestPage.addMouseListener(new PopupListener(this));
        theTestPage.addKeyListener(new SymKey(this));     
        
        String pageTitle = file.getName();
        // The title is the file name up to its last dot; a name without a dot makes substring
        // throw, and nothing catches it here.
        pageTitle = pageTitle.substring(0, pageTitle.lastIndexOf('.'));
        int index = WebFileTabs.indexOfTab(pageTitle);  
        if(index != -1) {
            WebFileTabs.setSelectedIndex(index);  
            return;
        }
            
        JScrollPane pane = new JScrollPane();
        theTestPage.setMinimumSize(new Dimension( 10, 10 ));  

        pane.getViewport().add(theTestPage);

        pane.getVerticalScrollBar().setUnitIncrement(16);       
        pane.getHorizontalScrollBar().setUnitIncrement(14);
            
        pane.setCursor(Cursor.getDefaultCursor());

        String path = file.getPath();
        theTestPage.load(path, false);

        // The undo listener is added after load, so loading leaves no undo steps.
        theTestPage.getDocument().addUndoableEditListener(this);
        project.addPage( theTestPage );
        theTestPage.parse(true);
        // Marked unmodified after parse, so anything parse changes does not count as a user edit.
        theTestPage.setModified(false);  
        WebFileTabs.add(pageTitle, pane);
        WebFileTabs.setSelectedIndex(WebFileTabs.indexOfTab(pageTitle));
        BeanPageDivider.invalidate();
    }
    
    void insertBeanAction_actionPerformed(ActionEvent e) {
        // Inserts an object reference into the selected page. An object node selected from the
        // object-tree popup is passed to NewBeanFrame; otherwise no object is preselected.
        HIPage currentPage = (HIPage) ((JScrollPane)WebFileTabs.getSelectedComponent()).getViewport().getComponent(0);
        String beanName = null; 

        TreePath pathSelected = BeanView.getSelectionPath();
        if(pathSelected != null) {
            if(popupSource == BeanView) {
                int pathCount = pathSelected.getPathCount();
                // If there are 2 items in the array we're at a bean
                if(pathCount == 2) {
                    DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)pathSelected.getLastPathComponent();
                    beanName = (String)dmtnSelected.getUserObject();
                    
                    // reset popupSource because user is intending to drop the control here, not in the page
                    popupSource = null;
                }
            }
        }
           
       
        // The caret is saved before any dialog and restored afterwards, so the user's place in the
        // page survives the dialogs.
        int caretPosition = currentPage.getCaretPosition();
        // Check for correct position!
        int confirm = JOptionPane.showConfirmDialog(this,
                                                    frame1Bundle.getString("Insert_Bean_At_Cursor"),
                                                    frame1Bundle.getString("Insert_At_Cursor"),
                                                    JOptionPane.YES_NO_OPTION);
        // Yes needs a valid caret position and marks it; No goes on without a mark; closing the
        // prompt cancels.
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
        currentPage.setCaretPosition(caretPosition);
        // The insert mark is cleared after the dialog closes.
        currentPage.clearInsertPosition();
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosing(WindowEvent l)
    {
    }

	public void windowClosed(WindowEvent l)
	{
		// The help set is loaded again after a launched tool closes, replacing the old help
		// manager.
		helpManager = new StudioHelp();
		try
		{
			helpManager.initializeHelp("WebBridge.hs");
		} 
		catch (Exception ex)
		{
			System.out.println("Exception in help initialization, help will not be available.");
		}
		
 		// An import is offered only for an open project after a tool launch. Any other window
 		// closing just reaches setVisible(true) below.
 		if ((project.getProjectName().length()>0)&&appLaunched)
        {          Object o = l.getSource();
 		   String strName=null;
 		  // The closing window decides which tool is asked for its last saved file; any window
 		  // that isn't a SQLAssistFrame is taken to be the host tool.
 		  if (o instanceof SQLAssistFrame)
 		   strName=dba.getLastSavedFile();
 		  else
 		    strName=ha.getLastSavedFile();
 		  if (strName!=null)
 		  {
 			  // The suffix test ignores case, so ".HPI" also matches; the jar path keeps the name's case.
  			 if (strName.toLowerCase().endsWith(".hpi"))
 			  {           // ask them if they want to reload the list
			      // The suffix is replaced by .jar with the same stem: C:\work\Acct.hpi gives
			      // C:\work\Acct.jar.
			      String strPath=strName.substring(0, strName.length()-4);
                  strPath=strPath.concat(".jar");
		          int response=JOptionPane.showConfirmDialog(this, frame1Bundle.getString("Do_you_want_to_import_the_new"), frame1Bundle.getString("Import_New_Integration_Objects"), JOptionPane.YES_NO_OPTION);
  			      if (response == JOptionPane.YES_OPTION)
 			      { 
 			    	  // importIntegrationObject with a path skips its chooser. The event fires
 			    	  // after the import returns, whether or not the import added anything.
 			    	  importIntegrationObject(strPath);
	    			  EventObject eventObj = new EventObject(this);
	    			  eventHandler.fireEvent(eventObj, "newBeansAdded"); 
 			      }
 			  }
 		  }
        }
        // Showing the frame also clears appLaunched and, if createIO is set, reopens the intro
        // dialog and new-project frame.
        setVisible(true);
	}
	
	public void windowDeactivated(WindowEvent l)
	{
	}  //windowDeactivated
	
	public void windowDeiconified(WindowEvent l)
	{
	}  //windowDeiconified
	
	public void windowIconified(WindowEvent l)
	{
	}  //windowIconified
	
	public void windowOpened(WindowEvent l)
	{
	} //windowOpened
	
    private void previewApplication(){
    	// Saves the project, lets PublishFrame set up a preview, sets autoDeploy in the preview
    	// server's properties, posts a restart to the local admin servlet on port 8080, and opens
    	// the browser on a start page the user picks.
    	project.save(false);
        File previewEngine, fserver;
        String previewEnginePath, strMsg;
        String[] selections, rootNames;
        Object[] options = null;
    	HPPreferences prefs = new HPPreferences();
        // The preview engine is expected beside the studio folder: for C:\Tools\Studio it is
        // C:\Tools\PreviewEngine.
        previewEnginePath = new File(prefs.getStudioPath()).getParent() + File.separator + "PreviewEngine";
        previewEngine = new File(previewEnginePath);
        if ( previewEngine.exists() && previewEngine.isDirectory() ){
            PublishFrame publishPreviewFrame = new PublishFrame(this, project, true);
            // A false setup result means the user cancelled, so nothing else runs.
            boolean publishPreviewCancelled = !publishPreviewFrame.getSetupResult();
            if (publishPreviewCancelled){
                return;
        	}
            fserver = new File(previewEnginePath + File.separator + "Server" + File.separator + "server.properties");
            if (fserver.exists()){
                try{
                    InputStreamReader ins = new FileReader(fserver);
                    // The file length is in bytes. The read loop stops at end of input, and
                    // strLength becomes the number of characters actually read.
                    int strLength = (int) fserver.length();
                    char[] strBuf = new char[strLength];
                    int n, total = 0;
                    while (total < strLength && (n = ins.read(strBuf, total, strLength - total)) > 0)
                        total += n;
                    strLength = total;
                    ins.close();
                    String strTemp = new String(strBuf, 0, strLength);
                    // The last occurrence of autoDeploy is used. 10 is the length of that word;
                    // the search then finds the next '=' and skips whitespace after it.
                    int index_serverProperty = strTemp.lastIndexOf("autoDeploy");
                    if( index_serverProperty != -1){
                        index_serverProperty += 10;
                        index_serverProperty = strTemp.indexOf("=", index_serverProperty) + 1;
                        while(Character.isWhitespace(strTemp.charAt(index_serverProperty)))
                        	index_serverProperty++;
                        // One character after '=' becomes '1': "autoDeploy = 0" becomes
                        // "autoDeploy = 1". The buffer is written back with the same length.
                        strBuf[index_serverProperty] = '1';
                        OutputStreamWriter outs = new FileWriter(fserver);
                        outs.write(strBuf, 0, strLength);
                        outs.close();
                    }
                }catch(Exception e){
                	StudioRAS.exception(this,"previewApplication",e);
                }
                try {
                    // The admin servlet is reached through the local host's address on port 8080,
                    // not through localhost.
                    String strURL = "http://"+
                        InetAddress.getLocalHost().getHostAddress()+":8080"+"/servlet/HPAdmin";
                    // Add parameters to be passed to the servlet 
                    URL url = new URL(strURL);
                    HttpURLConnection connection =
                    (HttpURLConnection)url.openConnection();
                    StringBuffer postData = new StringBuffer(100);
                    //make a POST
                    // ----------------
                    connection.setRequestMethod("POST"); // do a POST
                    // setDoOutput is needed before getOutputStream can send the form body.
                    connection.setDoOutput(true); // Yes, I am writing data to the server
                    // select the Shutdown call
                    // ----------------------------------------
                    postData.append("RESTART="+ URLEncoder.encode("Restart") +"&"); 
                    postData.append("help="+ URLEncoder.encode("STOP") +"&"); 
                    // Shutdown for waserver
                    // ----------------------------------------
                    postData.append("MODULE="+ URLEncoder.encode("waserver") +"&"); 
                    // set the content type for the POST - this is a form
                    // --------------------------------------------------
                    connection.setRequestProperty("Content-type","application/x-www-form-urlencoded"); 
                    // Content-length is the string length, which equals the byte count here
                    // because the form fields are all ASCII.
                    String dataString = postData.toString();
                    // Send the length of the content (the info)
                    // ---------------------------------------------
                    connection.setRequestProperty("Content-length", Integer.toString(dataString.length())); 
                    // send the data
                    // ---------------
                    OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                    os.write(dataString.getBytes());
                    os.close();
                    // send request, get connection
                    connection.connect();
                    // GET the response
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // display the error if we did not get 200 (OK)
                        try {
                            // A status other than 200 shows the server's response message and
                            // stops the preview.
                            String[] strErrors = {connection.getResponseMessage()};
                            strMsg = MessageFormat.format(frame1Bundle.getString("Preview_engine_not_started"), (Object[])strErrors);
                            options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                            JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                                options, options[0]);
                        }catch(Exception e){
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Connection failures show the exception message in the same not-started
                    // dialog and stop the preview.
                    String[] strArgs = {e.getMessage()};
                	StudioRAS.exception(this,"previewApplication",e);
                    strMsg = MessageFormat.format(frame1Bundle.getString("Preview_engine_not_started"), (Object[])strArgs);
                    options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                    JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                                options, options[0]);
                    return;
                }
                rootNames = project.getRootPages();
                // The error page is stored with its extension and root pages without one, so the
                // extension is removed before the comparison.
                String errorPage = project.getErrorPage();
                if (errorPage == null || errorPage.equals(""))
                	selections = rootNames;
                else{
                	// The error page, kept with its extension, is left out of the choices.
                	errorPage = HIProject.removeExtension(errorPage);
                	Vector choices = new Vector();
                	for (int i=0; i<rootNames.length; i++)
                		if (!rootNames[i].equals(errorPage))
                			choices.addElement(rootNames[i]);
                	selections = new String[choices.size()];
                	choices.copyInto(selections);
                }
                // With one candidate the page opens at once; otherwise a drop-down starting on the
                // first candidate is shown, and cancelling it ends the preview.
                if (selections.length == 1)
                    strMsg = selections[0];
                else
                    strMsg = (String)JOptionPane.showInputDialog(this,
                        frame1Bundle.getString("Choose_page"),
                        frame1Bundle.getString("Start_Page"),
                        JOptionPane.INFORMATION_MESSAGE, null, selections,selections[0]);
                if (strMsg == null)
                    return;
                HIPage page = project.getPage(strMsg);
                try {
                    // The preview URL is built from the local address, port 8080, the project name
                    // and the page file name with its extension.
                    strMsg = new String("http://"+
                        InetAddress.getLocalHost().getHostAddress()+":8080"+
                        "/HostPublisher/"+project.getProjectName()+"/"+page.getNameWithExtension());
                    // The browser path and URL go to exec as two separate arguments.
                    String[] str = { prefs.getBrowserPath(), strMsg };
                    Runtime.getRuntime().exec(str);
                } catch (Exception e) {
                	StudioRAS.exception(this,"previewAction_actionPerformed",e);
                }
                
            }else{
                // The engine folder exists but its server.properties does not, so no restart is
                // tried.
                strMsg = frame1Bundle.getString("Preview_properties_not_found");
                options = new Object[] { frame1Bundle.getString("OKBtn_text") };
                JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                            options, options[0]);
                return;
                
            }
        }else{
            strMsg = frame1Bundle.getString("Preview_not_installed");
            options = new Object[] { frame1Bundle.getString("OKBtn_text") };
            JOptionPane.showOptionDialog(this, strMsg, frame1Bundle.getString("Preview_Error"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                        options, options[0]);
            
        }
        
    }
    
    /**
     * For each item with a nonzero mnemonic, the first character of its text that is a letter or
     * '?', is not double-byte and is not yet used in the group is taken, ignoring case. Items with
     * a mnemonic of 0 are skipped.
     */
    public void setMnemonics(Vector menus){
		int i, j;
		// Letters taken in this group; each call starts with an empty list, so groups don't affect
		// each other.
		Vector used = new Vector();

		for (i = 0; i < menus.size(); i++){
			JMenuItem x = (JMenuItem)menus.elementAt(i);

		// Check to see if parent menu uses this character
			if (x.getParent() instanceof JPopupMenu){
				// An item inside a submenu reserves the letter of the menu that opens it, so the
				// submenu's items cannot take that letter.
				JMenu m = (JMenu)((JPopupMenu)x.getParent()).getInvoker();
		// prevent adding duplicate values and skip blank mnemonics
				if ( m != null ){
					if ( !vectorContains(used, (char)m.getMnemonic()) && (m.getMnemonic() != 0) )
						used.addElement(new Character((char)m.getMnemonic()));
				}
			}

			// The text scan runs only for items that had a mnemonic set, so separators and
			// unlabelled items are left alone.
			if (((JMenuItem)menus.elementAt(i)).getMnemonic() != 0){
				for (j = 0; j < x.getText().length(); j++){
						//check to see if character is an alpha character
					if ( ( !vectorContains(used, x.getText().charAt(j)) ) 
					  && ( !CodePage.IsDBCSChar( x.getText().charAt(j) ) )
					  && ( ( Character.isLetter(x.getText().charAt(j)) )
						     || ( x.getText().charAt(j) == '?' ) ) ){
						// The chosen character is used as the mnemonic and recorded as used; break
						// keeps j below the text length, so the fallback below is skipped.
						x.setMnemonic(x.getText().charAt(j));
						used.addElement(new Character(x.getText().charAt(j)));
						break;
					}
			}
		// no free character in the text: append the existing mnemonic in parentheses
				if ( ( j == x.getText().length() ) && ( !vectorContains(used, (char)x.getMnemonic()) ) ){
					// Every usable character is taken but the old mnemonic is free, so it is shown
					// in brackets. With C, O and P used, an item "Cop" whose mnemonic is K becomes
					// "Cop(K)" and keeps K.
					x.setText( x.getText() + "(" + (char)x.getMnemonic() + ")" );
					used.addElement( new Character((char)x.getMnemonic()) );
				}
			}
		}
    }
    
    public void setMnemonics(JMenu menu){
        int i;
        Vector allMenuItems = new Vector();
        // Submenus such as Import are JMenuItems and take part in their parent's pass; each
        // submenu also gets its own pass from the constructor.
        for(i = 0; i < menu.getItemCount(); i++){
            // Skips separators, for which getItem gives null, and an entry that is the menu itself
            // so it does not reserve a mnemonic against itself.
            if (menu.getItem(i) != null && menu.getItem(i) != menu)
            allMenuItems.addElement(menu.getItem(i));
        }
    
        // Only the menu's own items form the group; the menu's letter is reserved through the
        // JPopupMenu invoker check.
        setMnemonics(allMenuItems);
    }
    
    /**
     * Case-insensitive membership test on the collected letters: 'a' matches 'A', so one letter
     * can't serve two items in any case.
     */
    public boolean vectorContains(Vector v, char c) {
        for (int i = 0; i < v.size(); i++) {
            Character ch = new Character(Character.toUpperCase(((Character) v.elementAt(i)).charValue()));
            Character ch2 = new Character(Character.toUpperCase(c));
            if (ch.charValue() == ch2.charValue()) {
                return true;
            }
        }
        return false;
    }
}
