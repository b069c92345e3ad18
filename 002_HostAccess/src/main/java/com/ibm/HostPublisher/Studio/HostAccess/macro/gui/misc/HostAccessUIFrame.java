package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.PoolComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main frame of the host access studio: holds the macro and session trees,
 * the wizard, the terminal, the menu bar and the tool bar.
 */
public class HostAccessUIFrame extends JFrame
  implements ActionListener, TreeSelectionListener, ScreenListener,
             WizardListener, CommListener,
             IOXMLReaderWriterListener, ComponentListener,
             MacroRuntimeListener, ScreenRecognitionListener,
             ChangeListener, ItemListener,
			 WindowListener, FocusListener
{
    /**
     * Tab indexes in treeTabbedPane, fixed by the order the tabs are added in the constructor.
     */
    public static final int  MACRO_TAB   = 0;
    public static final int  SESSION_TAB = 1;

    private static String NEW_BEAN_SESSION = "Untitled";    
    protected JSplitPane horSplitPane = null;
    protected JSplitPane vertSplitPane = null;
    protected PoolPropPanel poolPanel = null;
    protected DefaultMutableTreeNode selectedNode = null;
    protected DefaultMutableTreeNode lastSelMacroNode;
    protected SessionTreeData selectedNodeData = null;
    protected HostAccessUIWizard wiz = null;
    protected TreeManager treeManager = null;
    protected HostAccessUITree macroTree = null;
    protected SessionTree sessionTree = null;
    public HostAccessUITerminal terminal = null;
    protected HostAccessUIIconBar toolBar = null;    
    protected ExtractData data = null;
    protected String[] selectData = null;
    protected HostAccessUITerminal tabbedPane = null;
    protected JPanel terminalPane = new JPanel(new GridBagLayout());
    public JTabbedPane treeTabbedPane = null;
    protected HostAccessUITable table = null;
    protected JTextArea textArea = null;
    private boolean defineScreen = true;
    private Insets selected;
    private int cursorPos;
    private boolean endLogin = false;
    private Vector extracts;
    private HPVariableInfo currentExtract;
    private String [] columnNames;
    private Cursor cursor;
    public HostAccessDocument document = null;
    public HostAccessUIMenuBar menuBar = null;
    private SessionPoolingManager poolManager = null;
    private java.awt.Component wizRightComponent;
    protected HostAccessMacroManager macroManager;
    private boolean beginAutoRecord = false;
    private boolean poolMissingOnLoad = false;
    private DefaultMutableTreeNode endLoopScreen;
    private boolean existingPool = false;
    private boolean showBeginRecordDialog = false;
    private Vector inputNames = new Vector<String>(10);
    private Vector loopNodes = new Vector<DefaultMutableTreeNode>();
    private Vector loopMacroNodes = new Vector<DefaultMutableTreeNode>();

    public StringKeeper stringKeeper;    
    private boolean doneSavingPool = false;
    public boolean doneBuildingBean = false;
    public String userIDFromPool = null;
    public String lastFileSaved;
	protected boolean explicitCreateIntegrationObject = false;
	public TreePath theMacroTreePath;


    private boolean errorLoadingPool = false;
    private boolean errorSQLLoaded = false;
    private boolean errorInvalidDocument = false;

    private boolean showTransientDialog= true;
	boolean addingAlternatePath = false;

    private boolean lastLoopScreenReco = false;
    private boolean loopSelectNodeMarked = false;
    private boolean termMenuEnabled = false;

    ResourceBundle myResources =
          ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    private static final String SAVE = "save";     
    private static final String SAVE_AS = "saveas";
    public boolean recordingLoop = false;
    public boolean finalLoopDefine = false;
	private boolean exitOnClose = true; 
	private boolean isConnectionRetry = false;
	private boolean connectMacroPlaying = false;
    protected boolean showExtractTextBoxOnPlay = true;
    Rectangle extractDialogLastShown = new Rectangle(0,0,0,0);
    private int recordType;

	
    private boolean stepping = false;


	/**
	 * HostAccessUIFrame Constructor
	 */
	public HostAccessUIFrame()
	{
	  // myResources is set by its field initializer before this body runs. A missing bundle or key
	  // throws here, outside any try, and construction fails. The static field is rewritten by
	  // every new frame, so the literal default holds only until the first frame is built.
	  NEW_BEAN_SESSION = myResources.getString("NewBeanSession");
	  StudioHelp.initializeHelp("hostacc.hs");
	  // Closing the frame disposes it instead of exiting the VM. The frame also registers itself
	  // as its own window listener further down.
	  this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	  // The look and feel is set before the components below are created, so they use it. On
	  // failure the exception is logged and the current look and feel stays.
	  try { 
	      UIManager.setLookAndFeel(
	           UIManager.getSystemLookAndFeelClassName());
	  } catch (Exception e) {
            	StudioRAS.exception(this, "HostAccessUIFrame", e);
	  }

     extracts = new Vector<HPVariableInfo>();

     // All setup shares one try, so an exception leaves every later field null (menuBar,
     // treeManager, poolManager). The constructor still returns, and init then fails on those
     // nulls and only logs it.
     try {
        stringKeeper = new StringKeeper();

        toolBar  = new HostAccessUIIconBar(this);
        document = new HostAccessDocument();

        this.addWindowListener(this);

	     this.setSize(830, 630);
	     this.setTitle(myResources.getString("ProductName"));
	     this.getContentPane().setLayout(new BorderLayout());
	     this.terminal = new HostAccessUITerminal(this);

	     this.treeTabbedPane = new JTabbedPane(JTabbedPane.TOP);
	     this.treeTabbedPane.setPreferredSize(new Dimension(200,600));
	     // The terminal must exist first: the wizard is handed it on the next lines, and the macro
	     // manager is built with it.
	     this.wiz = new HostAccessUIWizard(this);
	     wiz.addActionListener(this);
             wiz.addItemListener(this);
	     this.wiz.setTerminal(terminal);
	     ((RecordMacroWizard)this.wiz.getRecordWizard()).setStringKeeper(stringKeeper);
	     this.macroTree = new HostAccessUITree();
	     JScrollPane scrollPane = new JScrollPane(macroTree);
	     // Tabs are added in index order, Macros first and Sessions second, so their indexes match
	     // MACRO_TAB (0) and SESSION_TAB (1).
	     this.treeTabbedPane.add(myResources.getString("Macros"), scrollPane);
	     this.macroManager = new HostAccessMacroManager(macroTree, terminal);
	     this.sessionTree = new SessionTree();
	     scrollPane = new JScrollPane(sessionTree);
	     this.treeTabbedPane.add(myResources.getString("Sessions"), scrollPane);
	     // Both trees must be built before the tree manager, which takes them both, and before
	     // each tree is given that manager.
	     this.treeManager = new TreeManager(macroTree, sessionTree, this);
             macroTree.setTreeManager(treeManager);
             sessionTree.setTreeManager(treeManager);
	     poolManager = new SessionPoolingManager(treeManager);
	     // Pools are read before the property panel is fetched and before init hands the session
	     // tree's pools to the wizard.
	     poolManager.readAllPools();
	     this.poolPanel = poolManager.getPoolPropPanel();
	     resetVectConnProps();

	     this.menuBar = new HostAccessUIMenuBar(this);
	     this.setJMenuBar(menuBar);
	     this.getContentPane().add(toolBar, BorderLayout.NORTH);
	     // The wizard is the right side of the split pane, and the tree tabs are the left side.
	     wizRightComponent = wiz;
	     vertSplitPane =
	        new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
		                     treeTabbedPane, wizRightComponent);
	     this.treeTabbedPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	     wizRightComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	     this.vertSplitPane.setDividerSize(3);
	     this.getContentPane().add(BorderLayout.CENTER, vertSplitPane);
	     this.treeTabbedPane.invalidate();
	     this.treeTabbedPane.validate();
	     this.treeTabbedPane.addChangeListener(toolBar);
	     this.treeTabbedPane.addChangeListener(menuBar);
	     this.treeTabbedPane.addChangeListener(this);
	     this.addComponentListener(this);
        theMacroTreePath = macroTree.rootPath;
	   } catch (Exception e) {
        StudioRAS.exception(this, "HostAccessUIFrame", e);
	}
   // Logged even when setup failed and the exception was caught above.
   StudioRAS.exitPoint(this, "HostAccessUIFrame", 1);
	}


    /**
     * Registers the listeners of the trees, the wizard, the tool bar and
     * the menu bar, and initializes the wizard panels and pools.
     */
	public void init()
	{
     StudioRAS.entryPoint(this, "init");
     try
     {
          this.macroTree.setFrame(this);
          this.macroTree.addTreeSelectionListener(macroTree);
          // Only the macro tree listens at this point, so selecting the root fires to it alone;
          // the tool bar, frame, wizard and terminal are added below and never see this first
          // selection.
          this.macroTree.setSelectionPath(new TreePath(macroTree.getRootNode().getPath()));
          this.macroManager.addMacroRuntimeListener(this);
          this.macroManager.addMacroRuntimeListener(wiz);
          this.macroManager.addMacroRuntimeListener(toolBar);
          this.macroManager.addMacroRuntimeListener(menuBar);
          this.macroManager.addMacroRuntimeListener(treeManager);
          this.toolBar.addActionListener(wiz);
          this.toolBar.addActionListener(this);
          this.macroTree.addTreeSelectionListener(toolBar);
          this.macroTree.addTreeSelectionListener(this);
          this.macroTree.addTreeSelectionListener(wiz);
          this.macroTree.addTreeSelectionListener(terminal);
          this.sessionTree.addTreeSelectionListener(toolBar);
          this.sessionTree.addTreeSelectionListener(this);

          this.menuBar.addMenuListener(this);
          this.menuBar.addAllActionListeners(treeManager.getHAUITree());
          this.menuBar.addAllActionListeners(wiz);
          treeManager.addPropertyChangeListener(wiz);
          //===============================
          // WizardListeners
          //===============================
          this.wiz.addWizardListener(this);
          this.wiz.addWizardListener(this.terminal);
          this.wiz.addScreenDialogListener(this);
          this.wiz.addScreenRecWizardListener(this);

          // Panels are set up only after all listeners are attached, so events raised during setup
          // reach them.
          wiz.initPanels();

          wiz.initExistingPools(sessionTree.getAllPools()); 

          // Cleared on every init, and so on every reinit as well.
          userIDFromPool = null;
     }
     catch(Exception except)
     {
        StudioRAS.exception(this, "init", except);
     }
     StudioRAS.exitPoint(this, "init", 1);
    }

    /**
     * Every listener that init registers on the macro manager, tool bar, trees, menu bar and
     * wizard is removed here before init runs again; skipping a removal would leave that listener
     * registered twice and called twice per event.
     */
    public void reinit()
    {
          this.macroManager.removeRuntimeListeners(this);
          this.macroManager.removeRuntimeListeners(wiz);
          this.macroManager.removeRuntimeListeners(toolBar);
          this.macroManager.removeRuntimeListeners(menuBar);
          this.macroManager.removeRuntimeListeners(treeManager);
          this.toolBar.removeActionListener(wiz);
          this.toolBar.removeActionListener(this);
          this.macroTree.removeTreeSelectionListener(toolBar);
          this.macroTree.removeTreeSelectionListener(this);
          this.macroTree.removeTreeSelectionListener(wiz);
          this.macroTree.removeTreeSelectionListener(terminal);
          this.sessionTree.removeTreeSelectionListener(toolBar);
          this.sessionTree.removeTreeSelectionListener(this);

          this.menuBar.removeMenuListener(this);
          this.menuBar.removeAllActionListeners(treeManager.getHAUITree());
          this.menuBar.removeAllActionListeners(wiz);
          treeManager.removePropertyChangeListener(wiz);
          //===============================
          // WizardListeners
          //===============================
          this.wiz.removeWizardListener(this);
          this.wiz.removeWizardListener(this.terminal);
          this.wiz.removeScreenDialogListener(this);
          this.wiz.removeScreenRecWizardListener(this);

          this.init();
    }

    /**
     * Refreshes the wizard's pool list from the session tree, for example after pools are added or
     * removed.
     */
    public void reinitExistingPools()
    {
       wiz.initExistingPools(sessionTree.getAllPools());
    }


    /**
     * True only when the session tree finds a pool node by this name.
     */
    public boolean poolAlreadyExists(String sName)
    {
        if(sessionTree.getPoolNode(sName) != null)
        {
            return true;
        }

        return false;
    }

    public void itemStateChanged(ItemEvent e) {
        Object[] oParms = {e};
        StudioRAS.entryPoint(this, "itemStateChanged", oParms);
        // If the source of the events is the poolCombo Box,
        //  set the selected node in the sessionTree based upon
        //  the users selection
        if(e.getSource() instanceof PoolComboBox)
        {
            PoolComboBox temp = (PoolComboBox)e.getSource();
            // The combo box's items must be PoolNode objects, or this cast throws.
            this.sessionTree.setCurrSelectNode((PoolNode)temp.getSelectedItem());
        }
    }

}
