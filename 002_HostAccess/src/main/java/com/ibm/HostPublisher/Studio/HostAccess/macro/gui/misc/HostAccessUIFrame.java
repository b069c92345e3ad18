/*
 * Runs the studio's main window and routes every tool bar, menu, wizard, tree, terminal and
 * macro-runtime event to the matching collaborator. The constructor builds the components and init
 * registers them as listeners of one another; reinit and resetHostAccess remove that wiring and
 * rebuild it, so additions to init need matching removals there. Wizard Next and Back events
 * advance or undo recording steps by inserting or removing macro tree nodes, extract records and
 * document variables, using shared fields such as selected, data, currentExtract and the loop node
 * lists. Opening a document calls back through sessionLoaded, macroLoaded, sqlLoaded and
 * fileLoaded, which set flags the open paths then inspect. Saving and closing go through
 * saveIfNeeded and terminateIfReady.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.PoolComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.extract.ExtractData;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.AboutDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.InsertInputDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.PromptInputDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.RecordConditionalDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.ScreenJumpDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.SelectUserIDDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.SessionChainDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITable;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.table.HostAccessUITableModel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.PoolAssociationEditor;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.HostAccessUIWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.CreateIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DataTablePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.EndGatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataFormatPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ExtractSimpleDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherColumnNamesPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.LoopCancelPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.PreRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLoginPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLogoutPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SaveIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.SelectDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StartLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.StopLoopScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessMacroManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreenReco;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.NewPoolDialog;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.HPCommonUtils;
import com.ibm.HostPublisher.Studio.common.HPCoordinates;
import com.ibm.HostPublisher.Studio.common.HPFileInfo;
import com.ibm.HostPublisher.Studio.common.HPMacroInfo;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLFileEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLMacroEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.IOXMLSQLEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLSessionEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLVariableEvent;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.MacroPrompts;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.xml.sax.SAXException;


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

    public static final int  MACRO_TAB   = 0;
    public static final int  SESSION_TAB = 1;

    /**
     * Overwritten in the constructor with the localized "NewBeanSession" text. A pool or
     * connection that still carries this name is renamed after the file on its first Save As.
     */
    private static String NEW_BEAN_SESSION = "Untitled";    
    protected JSplitPane horSplitPane = null;
    protected JSplitPane vertSplitPane = null;
    protected PoolPropPanel poolPanel = null;
    /**
     * Node last reported by valueChanged from either tree. Delete, Jump, Stop Loop, Insert
     * Conditional and several wizard steps read it, so a selection must exist before those
     * commands fire.
     */
    protected DefaultMutableTreeNode selectedNode = null;
    /**
     * Last selection that belonged to the macro tree; stateChanged selects it again when the
     * Macros tab comes back.
     */
    protected DefaultMutableTreeNode lastSelMacroNode;
    protected SessionTreeData selectedNodeData = null;
    protected HostAccessUIWizard wiz = null;
    protected TreeManager treeManager = null;
    protected HostAccessUITree macroTree = null;
    protected SessionTree sessionTree = null;
    public HostAccessUITerminal terminal = null;
    protected HostAccessUIIconBar toolBar = null;    
    /**
     * Extract under construction. SelectDataPanel creates it from selectData and selected, later
     * steps give it a name and column names, and it is finally appended to extracts.
     */
    protected ExtractData data = null;
    /**
     * Text under the terminal's marked box, one string per screen row; boxSelected fills it and
     * boxUnSelected sets it to null.
     */
    protected String[] selectData = null;
    /**
     * Set to the same object as terminal by initTabbedPane; extract text areas take their size
     * from it.
     */
    protected HostAccessUITerminal tabbedPane = null;
    /**
     * GridBag container that holds the terminal in grid rows 0 to 8 and, when enabled, the keypad
     * in row 9. The horizontal split pane shows it at the bottom whenever the terminal is visible.
     */
    protected JPanel terminalPane = new JPanel(new GridBagLayout());
    public JTabbedPane treeTabbedPane = null;
    protected HostAccessUITable table = null;
    protected JTextArea textArea = null;
    private boolean defineScreen = true;
    /**
     * Marked box as Insets(top, left, bottom, right) in screen rows and columns. boxSelected sets
     * it, the extract steps read it, and going back from the format panel sets it to null.
     */
    private Insets selected;
    /**
     * Cursor position saved before a wizard step takes focus away from the terminal and written
     * back when screen definition or gathering ends.
     */
    private int cursorPos;
    private boolean endLogin = false;
    /**
     * ExtractData records in the order the wizard created them. Going back pops the last element,
     * so additions must follow the same order as the wizard steps.
     */
    private Vector extracts;
    /**
     * Table extract being assembled between ExtractDataPanel and DataTablePanel. It joins the
     * document variables only when the table step finishes, and is then set to null.
     */
    private HPVariableInfo currentExtract;
    private String [] columnNames;
    private Cursor cursor;
    public HostAccessDocument document = null;
    public HostAccessUIMenuBar menuBar = null;
    private SessionPoolingManager poolManager = null;
    /**
     * Component shown at the right of the vertical split pane for the Macros tab: the wizard alone
     * until initTabbedPane runs, then the wizard-over-terminal split.
     */
    private java.awt.Component wizRightComponent;
    protected HostAccessMacroManager macroManager;
    /**
     * When set, the next runtime state event with state 1 clears the screen-changed flag, sets the
     * manager state and starts recording once, then clears this flag.
     */
    private boolean beginAutoRecord = false;
    /**
     * Set by promptAltPool when no pool gets associated with a loaded document; fileLoaded then
     * skips copying connection settings into the terminal.
     */
    private boolean poolMissingOnLoad = false;
    /**
     * Screen node under which the current loop's closing jump was inserted. The stop-loop screen
     * step sets the record screen back to it and records the final screen there.
     */
    private DefaultMutableTreeNode endLoopScreen;
    /**
     * True after the host step picked an existing pool. The first ready communication event then
     * offers to play that pool's login macro, and the offer clears this flag so it appears once.
     */
    private boolean existingPool = false;
    /**
     * Set when the user agreed to play the login macro; the next state-1 runtime event then tells
     * the user to press Record and clears it.
     */
    private boolean showBeginRecordDialog = false;
    private Vector inputNames = new Vector<String>(10);
    /**
     * Tree nodes recorded while a loop is open. Element 0 is the loop's first screen and
     * removeLoopNodes keeps it; entries may repeat.
     */
    private Vector loopNodes = new Vector<DefaultMutableTreeNode>();
    /**
     * Macro node data inserted while a loop is open; cleared together with loopNodes.
     */
    private Vector loopMacroNodes = new Vector<DefaultMutableTreeNode>();

    public StringKeeper stringKeeper;    
    /**
     * Set once the pool and document have been written during an exit. terminateIfReady needs it,
     * and doneBuildingBean too when a bean is being built.
     */
    private boolean doneSavingPool = false;
    public boolean doneBuildingBean = false;
    /**
     * User ID picked from the pool's user list. Once set, the Userid command types it again
     * without asking, until init or clearUseridFromPool resets it to null.
     */
    public String userIDFromPool = null;
    public String lastFileSaved;
	protected boolean explicitCreateIntegrationObject = false;
	/**
	 * Last non-empty lead path of the macro tree, restored by stateChanged when the Macros tab is
	 * selected again.
	 */
	public TreePath theMacroTreePath;


    /**
     * Set by sessionLoaded when the document names a pool the session tree lacks; macroLoaded then
     * asks for a replacement pool and clears it.
     */
    private boolean errorLoadingPool = false;
    /**
     * Set by sqlLoaded. The open paths then show the database-access error instead of the
     * document, and fileLoaded returns early.
     */
    private boolean errorSQLLoaded = false;
    /**
     * Set when document.open throws a parse or file-not-found error, and cleared again after the
     * error dialog has been shown.
     */
    private boolean errorInvalidDocument = false;

    /**
     * Whether transientScreenRecognized may ask to play global screen actions. Declining turns it
     * off; the Define Screen and Ignore Screen commands turn it back on.
     */
    private boolean showTransientDialog= true;
	/**
	 * Set while an alternate path is recorded after a macro timeout; Stop and the text-areas step
	 * clear it.
	 */
	boolean addingAlternatePath = false;

    /**
     * Set by the stop-loop screen step so the next screen definition moves the record wizard to
     * its last loop panel index.
     */
    private boolean lastLoopScreenReco = false;
    /**
     * Makes sure the loop anchor is taken from the first data-gathering step inside a loop only,
     * not from later ones.
     */
    private boolean loopSelectNodeMarked = false;
    /**
     * Terminal menu state saved when the Sessions tab is selected and reapplied when the Macros
     * tab returns.
     */
    private boolean termMenuEnabled = false;

    ResourceBundle myResources =
          ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    private static final String SAVE = "save";     
    private static final String SAVE_AS = "saveas";
    public boolean recordingLoop = false;
    public boolean finalLoopDefine = false;
	/**
	 * When false, exiting or closing disposes only this frame instead of ending the program.
	 */
	private boolean exitOnClose = true; 
	/**
	 * False until the first link loss; later losses restart the terminal through the readyToStart
	 * variant that takes 10000.
	 */
	private boolean isConnectionRetry = false;
	/**
	 * Guards the login-macro offer so that several queued runnables show only one dialog at a
	 * time.
	 */
	private boolean connectMacroPlaying = false;
    /**
     * Cleared by the checkbox in the extract dialog so extract results stop appearing during play;
     * each Play command sets it again.
     */
    protected boolean showExtractTextBoxOnPlay = true;
    /**
     * Bounds of the extract dialog when last closed with one of its buttons; they are reused only
     * when all four values are nonzero.
     */
    Rectangle extractDialogLastShown = new Rectangle(0,0,0,0);
    /**
     * Record mode from determineRecordType, 0 to 3; mode 2 makes Record resume at the current
     * screen without starting a new one.
     */
    private int recordType;

	
    private boolean stepping = false;


	/**
	 * HostAccessUIFrame Constructor
	 */
	public HostAccessUIFrame()
	{
	  // Every new frame writes the localized text into this shared static value.
	  NEW_BEAN_SESSION = myResources.getString("NewBeanSession");
	  StudioHelp.initializeHelp("hostacc.hs");
	  this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	  try { 
	      // A failure to switch to the system look and feel is only logged, and the default one
	      // stays.
	      UIManager.setLookAndFeel(
	           UIManager.getSystemLookAndFeelClassName());
	  } catch (Exception e) {
            	StudioRAS.exception(this, "HostAccessUIFrame", e);
	  }

     extracts = new Vector<HPVariableInfo>();

     // Each component below takes ones created before it, so the order matters; any exception is
     // logged and leaves the remaining fields null.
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
	     // The wizard receives the terminal and the string keeper here, before init builds its
	     // panels.
	     this.wiz = new HostAccessUIWizard(this);
	     wiz.addActionListener(this);
             wiz.addItemListener(this);
	     this.wiz.setTerminal(terminal);
	     ((RecordMacroWizard)this.wiz.getRecordWizard()).setStringKeeper(stringKeeper);
	     this.macroTree = new HostAccessUITree();
	     JScrollPane scrollPane = new JScrollPane(macroTree);
	     this.treeTabbedPane.add(myResources.getString("Macros"), scrollPane);
	     // The macro manager binds the macro tree and terminal; the tree manager needs both trees
	     // and this frame, and the pool manager is built on the tree manager.
	     this.macroManager = new HostAccessMacroManager(macroTree, terminal);
	     this.sessionTree = new SessionTree();
	     scrollPane = new JScrollPane(sessionTree);
	     this.treeTabbedPane.add(myResources.getString("Sessions"), scrollPane);
	     this.treeManager = new TreeManager(macroTree, sessionTree, this);
             macroTree.setTreeManager(treeManager);
             sessionTree.setTreeManager(treeManager);
	     poolManager = new SessionPoolingManager(treeManager);
	     // Pools are read from storage before the pool panel is fetched and before the wizard's
	     // connection list is refreshed.
	     poolManager.readAllPools();
	     this.poolPanel = poolManager.getPoolPropPanel();
	     resetVectConnProps();

	     this.menuBar = new HostAccessUIMenuBar(this);
	     this.setJMenuBar(menuBar);
	     this.getContentPane().add(toolBar, BorderLayout.NORTH);
	     wizRightComponent = wiz;
	     // Until a host is chosen the right side holds only the wizard; initTabbedPane later swaps
	     // in the wizard-over-terminal split.
	     vertSplitPane =
	        new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
		                     treeTabbedPane, wizRightComponent);
	     this.treeTabbedPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	     wizRightComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	     this.vertSplitPane.setDividerSize(3);
	     this.getContentPane().add(BorderLayout.CENTER, vertSplitPane);
	     this.treeTabbedPane.invalidate();
	     this.treeTabbedPane.validate();
	     // The tool bar, the menu bar and this frame each react to tab switches; this frame's
	     // stateChanged swaps the right-hand panel.
	     this.treeTabbedPane.addChangeListener(toolBar);
	     this.treeTabbedPane.addChangeListener(menuBar);
	     this.treeTabbedPane.addChangeListener(this);
	     this.addComponentListener(this);
        // Starts from the root path so stateChanged has a path to restore before any selection is
        // made.
        theMacroTreePath = macroTree.rootPath;
	   } catch (Exception e) {
        StudioRAS.exception(this, "HostAccessUIFrame", e);
	}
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
          // The macro tree listens to itself, the tool bar, this frame, the wizard and the
          // terminal. reinit and resetHostAccess remove the same set, so every listener added here
          // needs a matching removal there.
          this.macroTree.setFrame(this);
          this.macroTree.addTreeSelectionListener(macroTree);
          // The root is selected before this frame registers as a selection listener, so this
          // first selection never reaches valueChanged.
          this.macroTree.setSelectionPath(new TreePath(macroTree.getRootNode().getPath()));
          // Runtime events go to five listeners; this frame's handlers include macroStateEvent,
          // macroPromptEvent, macroErrorEvent and macroExtractEvent.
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

          // Panels are built only after all listeners are registered, then given the pools the
          // constructor read.
          wiz.initPanels();

          wiz.initExistingPools(sessionTree.getAllPools()); 

          // Clears the remembered pool user ID so the next Userid command shows the user list
          // again.
          userIDFromPool = null;
     }
     catch(Exception except)
     {
        StudioRAS.exception(this, "init", except);
     }
     StudioRAS.exitPoint(this, "init", 1);
    }

    /**
     * Removes every listener that init adds, in the same groups, and then calls init, so the
     * wiring is rebuilt once without duplicate registrations; resetHostAccess relies on this after
     * clearing the trees.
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
     * Refreshes the wizard's pool choices, for example after New Session Pool adds a pool.
     */
    public void reinitExistingPools()
    {
       wiz.initExistingPools(sessionTree.getAllPools());
    }


    /**
     * True exactly when the session tree returns a non-null pool node for the name.
     */
    public boolean poolAlreadyExists(String sName)
    {
        if(sessionTree.getPoolNode(sName) != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Choosing a pool in a pool combo box selects that pool in the session tree; events from any
     * other item source are ignored.
     */
    public void itemStateChanged(ItemEvent e) {
        Object[] oParms = {e};
        StudioRAS.entryPoint(this, "itemStateChanged", oParms);
        // If the source of the events is the poolCombo Box,
        //  set the selected node in the sessionTree based upon
        //  the users selection
        if(e.getSource() instanceof PoolComboBox)
        {
            PoolComboBox temp = (PoolComboBox)e.getSource();
            this.sessionTree.setCurrSelectNode((PoolNode)temp.getSelectedItem());
        }
    }


  /**
   * Dispatches on the action command string shared by menu bar, tool bar and wizard buttons. Three
   * host-panel radio commands return at once; the rest run in one try block whose exceptions are
   * logged. Afterwards, for most commands, the terminal listener is re-registered and focus
   * returned to the terminal, then the frame is revalidated.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object oParms[] = {e.getActionCommand(), e};
    int    iReturn;

    StudioRAS.entryPoint(this, "actionPerformed", oParms);

    // Defining or ignoring a screen lets transientScreenRecognized ask about global screen actions
    // again.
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
      // Walks up from the radio button to its HostConfigPanel; reaching a Frame ends the walk when
      // the button sits elsewhere.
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
        // A result of 1 means the user cancelled; 0 means nothing was saved and exit may go on. A
        // result of 2 means a save happened, and terminateIfReady was already called from inside
        // saveIfNeeded.
        iReturn = saveIfNeeded(true, "save", true);   // allow cancel
        if (iReturn == 1)                            // canceled
          return;
        else if (iReturn == 0)
        {
          removeTerminal();
          macroManager.stopanddisposeterminal();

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
             // A cancelled save prompt abandons the open and restores the cursor.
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
          // Any chooser result other than approve leaves the current document untouched.
          if (result != JFileChooser.APPROVE_OPTION)
          {
            this.setCursor(Cursor.getDefaultCursor());
            return;
          }

          if (fc.getSelectedFile() != null)
          {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


            // Clears trees, pools and listeners before the new document reports its sections back
            // into this frame.
            resetHostAccess();

            document = new HostAccessDocument();
            try
            {
              // document.open reports the session, macro, SQL and file sections through the IOXML
              // callbacks of this frame, which set errorSQLLoaded and the other flags checked
              // right after.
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

            // On success the wizard jumps to its finish panel and the shared terminal is moved
            // into the bottom of the horizontal split pane.
            if ((errorSQLLoaded == false) && (errorInvalidDocument == false))
            {
              wiz.setCurrentWizard(wiz.getRecordWizard());
              wiz.setCurrentPanel(wiz.getFinishPanel());
              wiz.add(wiz.getRecordWizard());

              // horSplitPane is built lazily; fileLoaded also calls initTabbedPane during the
              // load.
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
              // A database-access document is not opened: the error is shown, the terminal
              // disposed, the wizard returned to its create panel and both flags cleared for the
              // next attempt.
              String message = new String(myResources.getString("Error_Open_DBAccess_File"));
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

          treeManager.initScreenList(terminal);

          // The freshly loaded nodes count as unchanged, so saveIfNeeded does not prompt right
          // after an open.
          macroTree.resetTreeUpdated(); 
          menuBar.updateMenu();
          stringKeeper.resetInputs();
          stringKeeper.resetHPVars();
          stringKeeper.setFilename(null);
          // goto through all objects in tree and update stringKeeper to contain
          // all inputs
          DefaultMutableTreeNode node = macroTree.getRootNode();
          // Every VariableMacroNodeData in the tree is registered as an input, followed by the
          // document variables, so later name checks reject names the loaded file already uses.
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
        // The pool dialog gets a throwaway parent frame that is disposed with it. Afterwards the
        // wizard's pool and connection lists are refreshed and the Sessions tab is shown.
        JFrame fDialog = new JFrame();
        NewPoolDialog npDialog = new NewPoolDialog(fDialog,sessionTree,poolPanel);
        npDialog.setLocationRelativeTo( this );
        npDialog.setResizable( false );
        npDialog.setVisible( true );
        npDialog.dispose();
        fDialog.dispose();
        reinitExistingPools();
        resetVectConnProps();
        treeTabbedPane.setSelectedIndex(SESSION_TAB);
      }
      else if (e.getActionCommand().equals("Delete"))
      {
        // Only the extract records change here. For an extract node, or a screen node with extract
        // children, removeExtract drops the ExtractData and document variable of each name the
        // tree holds at most once.
        if (selectedNode.getUserObject() instanceof ExtractMacroNodeData)
        {
          ExtractMacroNodeData mnd = (ExtractMacroNodeData)selectedNode.getUserObject();
          removeExtract((String)mnd.getParameters()[0]);
        }
        else if (selectedNode.getUserObject() instanceof RecScreenMacroNodeData ||
                 selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData )
        {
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
        // Record mode 2 just restarts recording at the current screen. Otherwise, unless the
        // manager state is 5, a new record screen from treeManager.record attaches the screen and
        // recognition listeners. Without one, recording resumes and the terminal rechecks its
        // screen while the conditional button is disabled, else tool bar button 9 is clicked.
        int macroState = macroManager.getState();
        setRecordMode(determineRecordType());

        if (getRecordMode() == 2)
        {
          macroManager.record();
          terminal.registerListener();
          treeManager.setCurrentRecordScreen();
        }
        else if (macroState != 5)
        {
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
            toolBar.doClick(9);
          }
        } else {
          macroManager.record();
        }
        wiz.updateButtons();
      }
      else if (e.getActionCommand().equals("Play"))
      {
        // Play clears the stepping flag and turns extract dialogs back on for this run.
        stepping = false;
        showExtractTextBoxOnPlay = true;
        macroManager.play();

        // freeze terminal while playing
        terminal.unRegisterListener();
      }
      else if (e.getActionCommand().equals("Stop"))
      {
        // Outside manager states 3 and 5 Stop acts at once. In those two states record mode 2
        // stops without asking, otherwise the user confirms; a confirmed stop also ends loop
        // recording, disables Stop Loop and puts the wizard and terminal pane back into the split
        // pane.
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
        // Stepping is flagged before the manager is asked to advance one action.
        stepping = true;
        macroManager.step();
      }
      else if (e.getActionCommand().equals("Wait")) {
        // nothing to do
      }
      else if (e.getActionCommand().equals("Extract"))
      {
        ((SelectDataPanel)wiz.getSelectDataPanel()).setExistingExtracts(document.getVariables());
        // The select-data panel and the string keeper both get the current document variables, so
        // existing extract names can be offered or rejected.
        stringKeeper.setHPVars(document.getVariables());
      }
      else if (e.getActionCommand().equals("Inputs"))
      {
        // prompt user for what to put in dialog box
        InsertInputDialog insertDialog = new InsertInputDialog(this,myResources.getString("Input_variable"));
        // Asks until the name is accepted or the dialog is cancelled with an empty name.
        // checkGoodString code 0 accepts; codes 1 to 5 show the reserved-keyword, duplicate-input,
        // extract-clash, invalid-name and io-name errors; any other code shows the dialog again
        // without a message.
        while(true)
        {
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

        // After a valid name, the length of the host field under the cursor becomes the input's
        // length. The node is inserted, marked for loop cleanup while a loop records, and the
        // default value is typed into the field.
        if (insertDialog.getInputVar().length() > 0)
        {
          terminal.flushCommandBuffer();

          int row = terminal.getCursorRow();
          int col = terminal.getCursorCol();
          ECLFieldList fieldList = terminal.getFieldList();
            try
            {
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

        // Adds an unrecognized screen named from the selected node, unless a screen node is
        // already selected.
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
        // The occurrence suffix is dropped, e.g. "Menu.2" becomes "Menu"; a name without a dot is
        // kept whole.
        if (screenName1.lastIndexOf(".") != -1)
        {
          screenName1 = screenName1.substring(0, screenName1.lastIndexOf("."));
        }

        // dup screen name
        ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc()
         .setOccurrences( ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject())
           .getScreenDesc().getOccurrences() + 1);

        // The record screen's occurrence count is raised first, e.g. 2 to 3, then a copy of its
        // screen description is inserted as "Menu.3".
        HostAccessUIScreen copyHAUIscreen = new HostAccessUIScreen(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc());

        MacroNodeData data = new RecScreenMacroNodeData(screenName1 + "."
        + ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences(),copyHAUIscreen);


        terminal.flushCommandBuffer();


        treeManager.insertMacroNode(data);

        // start loop support
        treeManager.setLoopNode(macroTree.getParentScreenNode(selectedNode));

        // The loop anchor is the screen above the selected node; Stop Loop and the finish step
        // later insert a jump back to it.
        recordingLoop = true;
        loopSelectNodeMarked = false;
        // enable stop loop menu item and button
        menuBar.enableStopLoop(true);
        toolBar.enableStopLoop(true);
        wiz.setStartLoop();
      }
      else if (e.getActionCommand().equals("Stop Loop"))
      {
        // A selected screen node is removed and the record screen steps back to the previous one.
        // The jump node's class follows the selected node's class: login, logout or data capture.
        menuBar.enableStopLoop(false);
        if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
          treeManager.removeNode(selectedNode);
          treeManager.setCurrentRecordScreen(treeManager.getPreviousRecordScreen());
        }

        ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(treeManager.getLoopNode());
        MacroNode loopNode = null;
        if (selectedNode instanceof LoginNode) {
          loopNode = new LoginNode(data);
        } else
        if(selectedNode instanceof LogoutNode) {
          loopNode = new LogoutNode(data);
        } else if (selectedNode instanceof DataCaptureNode) {
          loopNode = new DataCaptureNode(data);
        }
        // The jump back to the anchor goes under the current record screen; the property listeners
        // keep its label in step with the anchor and let the tree model repaint it.
        endLoopScreen = treeManager.getCurrentRecordScreen();
        treeManager.insertNodeInto(loopNode, endLoopScreen);
        if (recordingLoop) markLoopNodes(loopNode);
        // add listeners to get textbox update
        ((MacroNode)treeManager.getLoopNode()).addPropertyChangeListener(
            loopNode);
        loopNode.addPropertyChangeListener(
            (PropertyChangeListener)treeManager.getCurrentTree().getModel());
        treeManager.setSelectionPath(treeManager.getLoopNode());
        // Recording stops once the loop is closed.
        macroManager.stop();
      }
      else if (e.getActionCommand().equals("Insert Conditional"))
      {
        // Finds where the jump goes: the selected jump node itself, the first jump among a
        // selected leaf's following siblings, or the first jump child of a selected screen. A new
        // unrecognized screen is added right after the enclosing screen, the jump to it inserted
        // at the found position, and recording restarts so the wizard can define the new screen.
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
              while(!(jumpNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
                jumpNode = jumpNode.getNextSibling();
              }
              jumpParent = (DefaultMutableTreeNode)jumpNode.getParent();
            } else { // just set the two equal
              jumpParent = jumpNode;
            }
          } else {
            // if it is a screen node - the "default" 0 entry
            if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
              jumpNode = (DefaultMutableTreeNode)selectedNode.getFirstChild();
              while(!(jumpNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
                jumpNode = jumpNode.getNextSibling();
              }
              jumpParent = (DefaultMutableTreeNode)jumpNode.getParent();
            }
          }
          // A selected leaf screen has no children, so the jump goes in as its first child at
          // position 0.
          if (jumpParent == jumpNode)
            jumpPos = 0;
          else
            jumpPos = jumpParent.getIndex(jumpNode);
        }

        // find the previous screen level of the current insert point
        DefaultMutableTreeNode tmpNode = selectedNode;
        // Climbs past jump nodes and other non-screen nodes to the enclosing screen node.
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
        treeManager.insertNodeInto(newNode, (DefaultMutableTreeNode)currentScreen.getParent(), pos + 1);
        if (recordingLoop) markLoopNodes(newNode);

        // Add the Screen Jump
        data = new ScreenJumpMacroNodeData(newNode);
        MacroNode condNode = (MacroNode)treeManager.makeMacroNode(data,
            newNode);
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
        // The pool user ID is asked for once, through a dialog listing the pool's users; only a
        // return value of 0 keeps the choice.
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
              // The pool's user ID is typed, not kept as the prompt's default.
              MacroNodeData data = new VariableMacroNodeData("_userid",
                  "", 0, 0, length);
              treeManager.insertMacroNode(data);
              if (recordingLoop) markMacroNodes(data);
              terminal.setString(userIDFromPool);

              // On non-VT terminals the cursor moves past the typed text, e.g. by 6 for a
              // six-character user ID.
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
            // Password of the pool user whose ID equals userIDFromPool; null when none matches.
            String password = getPasswordForUserID(userIDFromPool);
            // The password is typed, not kept in the macro as the prompt's default.
            MacroNodeData data = new VariableMacroNodeData("_password",
                "", 0, 0,  length);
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
        // A screen chosen by name becomes the jump target. A selected screen nested under another
        // screen gives its parent the jump; a top-level screen gets it as its own child; a
        // non-screen selection puts it under its parent only when that parent is a screen.
        ScreenJumpDialog dialog = new ScreenJumpDialog(this,
                                                       treeManager.getScreensList());
        dialog.show();
        if (dialog.getTargetScreen() != null)
        {
          MacroNode targetNode = treeManager.getHAUITree().getScreenNodeByName(dialog.getTargetScreen());
          ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(
          targetNode);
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
        // Forces document.createBean during the save even when the menu's Save IO option is off;
        // the flag is cleared again whether or not the save is cancelled.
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
       // Offers to save first and keeps everything on cancel. Then inputs and variables are
       // cleared, loop recording stops, the Macros tab is shown, the loop button returns to Start
       // Loop, the terminal is disposed and the whole session reset.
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
       treeTabbedPane.setSelectedIndex(MACRO_TAB);
       treeManager.setTreeInFocus(1);
       treeTabbedPane.invalidate();
       treeTabbedPane.validate();

       // turn off the end-loop icon if active
       toolBar.loopButton.setIcon(HostAccessUI.startLoopIcon);
       toolBar.loopButton.setActionCommand("Start Loop");
       toolBar.loopButton.setToolTipText(myResources.getString("StartLoop"));


       removeTerminal();
       macroManager.stopanddisposeterminal();
       resetHostAccess();

       wiz.setCurrentPanel(wiz.getCreateIOPanel());
       this.setCursor(Cursor.getDefaultCursor());
      }
      else if (e.getActionCommand().equals("Show Keypad"))
      {

        // The keypad is added or removed to match the menu's keypad state.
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
        // Existing chain data preloads the dialog. OK stores the result, creating the file info
        // when missing, and marks the tree updated so the next check offers a save.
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
    // Skipped for Contents and Delete. Otherwise, when a terminal and its presentation space
    // exist, the listener is re-registered around reading the cursor position and writing it back,
    // and focus returns to the terminal.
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
    // Only macro tree events update theMacroTreePath; a cleared selection falls back to the
    // previous lead path and then to the root path, so stateChanged always has a path to restore.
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

    // For an added path its last node is taken; for a removal the new lead path is used, and
    // selectedNode stays as it was when no lead remains.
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
      this.lastSelMacroNode = selectedNode;
    }
  }

  // ScreenListener interface
  public void boxSelected(ScreenEvent e)
  {
    StudioRAS.entryPoint(this, "boxSelected");

    try
    {
      // Reads each marked row into selectData. Each string spans right - left + 2 columns; e.g.
      // left 5, right 14, top 3, bottom 5 gives three strings of 11 characters from rows 3, 4 and
      // 5. A failed read is logged and leaves the rest of the array null.
      selected = terminal.getSelected(false);
      int textLength = (selected.right - selected.left + 2);
      int vertLength = (selected.bottom - selected.top + 1);
      selectData = new String[vertLength];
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
      selectData = null;
  }
  public void URLSelected(ScreenEvent e)
  {
  }

  public HostAccessUIIconBar getToolBar()
  {
    return toolBar;
  }

	
	
	
	   /**
	    * Advances recording for the wizard panel that fired Next, with one branch per panel type.
	    * Every branch runs with the wait cursor after the command buffer is flushed; the error
	    * branches restore the cursor before returning, the others fall through to the final reset.
	    */
	   public void wizNextPressed(WizardEvent e){
			final Object oParms[] = {e.getSource(),e};
			final String sMethod = "wizNextPressed";
			StudioRAS.entryPoint(this,sMethod,oParms);

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			toolBar.updateButtons();
			menuBar.updateMenu();

			terminal.flushCommandBuffer();


			// An empty login section, or one ending in an unrecognized screen, forces a screen
			// definition. With login children the last one is selected and, when it is recognized
			// and no record screen exists, becomes the record screen; then tool bar button 0 is
			// clicked.
			if (e.getSource() instanceof PreRecordPanel){
				if (macroTree.getLoginNode().getChildCount() == 0 || ((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild()).getUserObject() instanceof UnRecScreenMacroNodeData){
					wiz.setMustDefine(true);
					treeManager.setSelectionPath(macroTree.getLoginNode());
				}
				if (macroTree.getLoginNode().getChildCount() != 0){
					macroTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild()).getPath()));
					if (getTreeManager().getCurrentRecordScreen() == null && (((DefaultMutableTreeNode)getTree().getSelectionPath().getLastPathComponent())).getUserObject() instanceof RecScreenMacroNodeData)
						getTreeManager().setCurrentRecordScreen((DefaultMutableTreeNode)getTree().getSelectionPath().getLastPathComponent());
				}
				toolBar.doClick(0);
			}
			else if (e.getSource() instanceof CreateIOPanel){
				// A chosen file is opened with the same error handling as the Open command, but
				// the record wizard is told an existing file is in use and only the input names
				// are rebuilt.
				macroTree.setSelectedNode(macroTree.getHostNode());
				String fileName = ((CreateIOPanel)e.getSource()).getOpenFile();
				String fileDir = ((CreateIOPanel)e.getSource()).getOpenDir();
				if (fileName != null){
					try {
						document = new HostAccessDocument();
						document.open(fileDir,fileName, this);
					}
					catch(SAXException e0) {
						errorInvalidDocument = true;
					}
					catch (FileNotFoundException fnfe){
						errorInvalidDocument = true;
						StudioRAS.exception(this, "wizNextPressed(CreateIOPanel)", fnfe);
					}
					catch (Exception except){
						StudioRAS.exception(this, sMethod, except);
					}
					if (errorSQLLoaded == false && errorInvalidDocument == false){
						((RecordMacroWizard)wiz.getRecordWizard()).setExistingFile(true);
						if(horSplitPane == null){
							initTabbedPane();
						}
						horSplitPane.setTopComponent(wiz);
						removeTerminal();
						removeKeypad();
						addTerminalPane(getTerminalContainer());
						horSplitPane.setBottomComponent(terminalPane);
						treeManager.initScreenList(terminal);
					}
					else{
						if (errorSQLLoaded==true){
							String message = new String(myResources.getString("Error_Open_DBAccess_File"));
							String title = new String(myResources.getString("ERROR"));
							Dialogs.showOkDialog(this, message, title);
							removeTerminal();
							macroManager.stopanddisposeterminal();
							wiz.setCurrentPanel(wiz.getCreateIOPanel());
							setCursor(Cursor.getDefaultCursor());
							errorInvalidDocument = false;
							errorSQLLoaded = false;
							return;
						}
						else if(errorInvalidDocument){
							String message = new String(myResources.getString("CanNotOpenFile") + " " + fileName);
							String title = new String(myResources.getString("ERROR"));
							Dialogs.showOkDialog(this, message, title);
							removeTerminal();
							macroManager.stopanddisposeterminal();
							wiz.setCurrentPanel(wiz.getCreateIOPanel());
							setCursor(Cursor.getDefaultCursor());
							errorInvalidDocument = false;
							errorSQLLoaded = false;
							return;
						}
						removeTerminal();
						macroManager.stopanddisposeterminal();
						resetHostAccess();
						wiz.setCurrentPanel(wiz.getCreateIOPanel());	
						setCursor(Cursor.getDefaultCursor());
						errorSQLLoaded = false;
					}
					macroTree.setSelectedNode(macroTree.getLoginNode());
					stringKeeper.resetInputs();
					DefaultMutableTreeNode node  = macroTree.getRootNode();
					Enumeration en = node.breadthFirstEnumeration();
					while (en.hasMoreElements()){
						DefaultMutableTreeNode d = (DefaultMutableTreeNode)en.nextElement();
						Object o = d.getUserObject();
						if (o instanceof VariableMacroNodeData)
							stringKeeper.addInput(((VariableMacroNodeData)o).getText());
					}
				}
			}
			else if(e.getSource() instanceof HostConfigPanel ){
				// exception logged
				try{
					// Builds the terminal split and copies the panel's host settings into the
					// terminal. Then either the chosen existing pool is attached, or a pool is
					// created, named from the panel when pooled or untitled otherwise, with the
					// panel's connection. Finally the terminal pane is added again and the pool is
					// recorded in the session info.
					initTabbedPane();
					macroTree.setSelectedNode(macroTree.getHostNode());
					// update the terminal from the host configuration,
					// then find or add the pool nodes in the macro tree and the session tree and select them


					HostConfigPanel hcp = (HostConfigPanel)e.getSource();

					String poolName = null;
					PoolProperties pProps = null;

					terminal.setHostName(hcp.getHostName());
					terminal.setCodePage(hcp.getCodePage());
					terminal.setLUName(hcp.getLUName());
					terminal.setPortNum(hcp.getPortNum());
					terminal.setSSL(hcp.getSecurity());
					terminal.setServerAuth(hcp.getServerAuth());
					terminal.setTermType(hcp.getTermType());
					terminal.setTNEnhanced(hcp.getTNEnhanced());
					terminal.setScreenSize(hcp.getScreenSize());

					// an existing pool was selected,
					// point to it and update the details
 					if (hcp.isExistingPool()){
						poolName = hcp.getPoolName();
						PoolNode pn = hcp.getExistingPool();
						PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
						PoolProperties tempProps = null;
						// Only the pool attached to the macro tree listens for property changes:
						// the old one is switched off before the new one is switched on.
						if (tempPN !=null) {
							tempProps = ((PoolNodeData)macroTree.getPoolNode().getUserObject()).getProps();
							tempProps.setListenForChange(false);
						}

						macroTree.setPoolNode(pn);
						sessionTree.setCurrSelectNode(pn);
						pProps = ((PoolNodeData)pn.getUserObject()).getProps();
						tempProps = pProps;
						tempProps.setListenForChange(true);
						((SessionTreeData)selectedNode.getUserObject()).setText("Session Pool");
						((DefaultTreeModel)macroTree.getModel()).nodeChanged(selectedNode);
						existingPool = true;
						wiz.setInitial(false);
					}
	   				else	{
						existingPool = false;
						
						if (hcp.isPooled() ){
							poolName = hcp.getPoolName();
							pProps = new PoolProperties(poolName, true);
						}
						else{
							poolName = NEW_BEAN_SESSION;
							pProps = new PoolProperties(poolName, false);
						}

						PoolNode pn = sessionTree.insertPoolNode(poolName, pProps);
						ConnectionProperties cp = hcp.getProps();
						// A connection not shared with an existing pool is named after the pool
						// and added to the pool panel's connection list; a shared one is only
						// attached to the new node.
						if (!hcp.isSharingExistingConn()){
							cp.setConnName(poolName);
							sessionTree.setSelectedNode(sessionTree.getRootNode());
							poolManager.setNodeToShow(sessionTree.getCurrSelectNode());
							poolPanel.addConnProps(cp);
						}
						((ConnectionNode)pn.getConnectionNode()).setUserObject(new ConnectionNodeData(cp));
						treeManager.setTreeInFocus(1);
						PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
						PoolProperties tempProps = null;
						if (tempPN !=null) {
							tempProps = ((PoolNodeData)tempPN.getUserObject()).getProps();
							tempProps.setListenForChange(false);
						}
						macroTree.setPoolNode(pn);
						sessionTree.setSelectedNode(pn);
						tempProps = ((PoolNodeData)pn.getUserObject()).getProps();
						tempProps.setListenForChange(true);
						macroTree.makeVisible(new TreePath(((DefaultMutableTreeNode)macroTree.getHostNode().getFirstChild()).getPath()));
					}

					macroTree.setSelectedNode(macroTree.getLoginNode());		
					removeTerminal();
					removeKeypad();
					addTerminalPane(getTerminalContainer());
					horSplitPane.setBottomComponent(terminalPane);
					getTerminalContainer().invalidate();
					getTerminalContainer().validate();
						
					
					// The pool file name follows the pool name, e.g. pool "Orders" gives
					// "Orders.poolspec".
					document.getSessionInfo().setPoolName(poolName);			
					document.getSessionInfo().setFileName(poolName+".poolspec");
					
				}
 				catch(Exception except){
	 				StudioRAS.exception(this, sMethod, except);
				}
			}
			else  if(e.getSource() instanceof RecordLoginPanel ){
				// An unrecognized current screen must be recognized first, which sets endLogin.
				// Otherwise the data-capture section gets either a copy of the last login screen
				// under its next occurrence name, or a new unrecognized screen; the new node
				// becomes the record screen.
				DefaultMutableTreeNode node = treeManager.getCurrentRecordScreen();
				terminal.setScreenChanged(true);

				if (node != null && node.getUserObject() instanceof UnRecScreenMacroNodeData){
					cursorPos = terminal.getCursorPos();

					wiz.recognizeScreen();
					horSplitPane.invalidate();
					horSplitPane.validate();
					endLogin = true;
				}
				else {
					cursorPos = terminal.getCursorPos();
					horSplitPane.invalidate();
					horSplitPane.validate();
					if (((RecordLoginPanel)e.getSource()).useLastScreen()){
						terminal.flushCommandBuffer();
						Object[] params = ((MacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getParameters();
						treeManager.getHAUITree().setSelectedNode(treeManager.getHAUITree().getDataCaptureNode());
						HostAccessUIScreen tmpScreen = (HostAccessUIScreen)params[2];
						HostAccessUIScreen dataScreen = new HostAccessUIScreen(tmpScreen);
						String screenName = ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getText();
						if(screenName.lastIndexOf(".") != -1) {
							screenName = screenName.substring(0, screenName.lastIndexOf("."));
						}
						((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().setOccurrences(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences() + 1);
						RecScreenMacroNodeData data = new RecScreenMacroNodeData(screenName + "." + ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences(), dataScreen);
						data.getScreenDesc().setOccurrences(((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc().getOccurrences());
						if(selectedNodeData instanceof RecScreenMacroNodeData)
							data.setTimeout(((RecScreenMacroNodeData)selectedNodeData).getTimeout());
						macroTree.setSelectedNode(macroTree.getDataCaptureNode());
						params = data.getParameters();
						((HostAccessUIScreen)params[2]).SetName(HostAccessUIScreen.getScreenName((String)params[0]));
						((HostAccessUIScreen)params[2]).setScreenName(HostAccessUIScreen.getScreenName((String)params[0]));
						DefaultMutableTreeNode child = new DataCaptureNode(data);
						treeManager.insertNodeInto(child, selectedNode);
						if (recordingLoop) {
							markLoopNodes(child);
						}
						treeManager.setCurrentRecordNode(null);
						treeManager.setCurrentRecordScreen(child);
						// The copy is registered for recognition with section type 1, the same
						// value the screen definition steps use for data capture.
						terminal.addScreenDefinition((ECLScreenDesc)params[2], 1);
					}
					else {
						macroTree.setSelectedNode(macroTree.getDataCaptureNode());
						HostAccessUIScreen screen = new HostAccessUIScreen();
						UnRecScreenMacroNodeData data = new UnRecScreenMacroNodeData(macroTree.getScreenName(macroTree.getDataCaptureNode()), screen);
						DefaultMutableTreeNode newNode = new DataCaptureMacroNode(data);
						treeManager.insertNodeInto(newNode, macroTree.getDataCaptureNode());
						if (recordingLoop) {
							markLoopNodes(newNode);
						}
						treeManager.setCurrentRecordNode(null);
						treeManager.setCurrentRecordScreen(newNode);
						terminal.getScreenReco().screenChanged = new Boolean(false);
					}

				}
				terminal.requestFocus();
				toolBar.updateButtons();
				menuBar.updateMenu();
			}
			
			else  if(e.getSource() instanceof GatherDataPanel){
			String[] temp = new String[document.getVariables().size()];
			for (int i=0; i<document.getVariables().size(); i++)
				temp[i]	=	((HPVariableInfo)document.getVariables().elementAt(i)).getExtractName();
		
				// Inside a loop the first gathering step sets the loop anchor to the screen above
				// the selected node; the marked flag stops later steps from moving it.
				if (recordingLoop && !loopSelectNodeMarked) {
					loopSelectNodeMarked = true;
					treeManager.setLoopNode(macroTree.getParentScreenNode(selectedNode));
				}
				((SelectDataPanel)wiz.getSelectDataPanel()).setExistingExtracts(document.getVariables());
				stringKeeper.setHPVars(document.getVariables());
			}
			else if(e.getSource() instanceof SelectDataPanel){
				// Reusing an extract inserts a node with the stored rectangle, re-reads its rows
				// from the current screen into a new ExtractData with the same indices and column
				// names, and appends it to extracts. A new extract just wraps the marked rows.
				if (((SelectDataPanel)e.getSource()).isExistingExtract()) {
					HPVariableInfo temp = ((SelectDataPanel)e.getSource()).getExistingExtract(); 
					// Stored coordinates map back to Insets, e.g. X 5, Y 3, DX 10, DY 3 gives top
					// 3, left 5, bottom 5, right 14.
					Insets bounds = new Insets(temp.getY(), temp.getX(), temp.getDY() + temp.getY() - 1, temp.getDX() + temp.getX() - 1);
					MacroNodeData data = new ExtractMacroNodeData(temp.getExtractName(), bounds);	
					treeManager.insertMacroNode(data);
					for (int i=0; i<extracts.size(); i++) {
						ExtractData origExtract = (ExtractData)extracts.elementAt(i);
						if (origExtract.getExtractName().equals(temp.getExtractName())) {
							String[] newData = null;
							Insets selected = origExtract.getInsets();
							int textLength = selected.right - selected.left + 2;
							int vertLength = selected.bottom - selected.top + 1;
							newData = new String[vertLength];
							for(int j = 0; j < vertLength; j++){
			   					// A failed row read is ignored, leaving that entry null.
			   					try {
			    					newData[j] = terminal.getString(selected.top + j, selected.left, textLength);
								}
								catch (Exception e1) {
								}
							}
							ExtractData tempData = new ExtractData(newData, selected, terminal, origExtract.getIndices());
							tempData.setExtractName(temp.getExtractName());
							if (origExtract.getColumnNames()!=null)
								tempData.setColumnNames(origExtract.getColumnNames());
							extracts.addElement(tempData);
							break;
						}
					}
					if (recordingLoop) {
						markMacroNodes(data);
					}
					showTerminal();	
				}
				else {
					String [] stringData = selectData;
					this.data = new ExtractData(stringData, selected, terminal);
				}
			}
			else if(e.getSource() instanceof ExtractDataFormatPanel){
				// For a table, the table panel is cleared and given the existing names and
				// variables. For simple text, the mark is removed and the bottom pane shows the
				// marked text in a monospaced area sized from the box.
				if (((ExtractDataFormatPanel)e.getSource()).isTable()){
					((ExtractDataPanel)wiz.getExtractTablePanel()).clearTextFields();
					String[] temp = new String[document.getVariables().size()];
					for (int i=0; i<document.getVariables().size(); i++)
						temp[i]	=	((HPVariableInfo)document.getVariables().elementAt(i)).getExtractName();
					((ExtractDataPanel)wiz.getExtractTablePanel()).setExistingTables(temp);
					((ExtractDataPanel)wiz.getExtractTablePanel()).setExistingExtracts(document.getVariables());
					stringKeeper.setHPVars(document.getVariables());
				}
				else {
					((ExtractSimpleDataPanel)wiz.getExtractSimplePanel()).setExistingExtracts(document.getVariables());
					stringKeeper.setHPVars(document.getVariables());
					terminal.unMark();
					// Rows bottom - top + 1 and columns right - left; data and selected must come
					// from the preceding select step.
					textArea = new JTextArea(data.toString(), this.selected.bottom - this.selected.top + 1, this.selected.right - this.selected.left);
					textArea.setSize(tabbedPane.getSize());
					textArea.setLineWrap(false);
					textArea.setFont(new Font("Courier", Font.PLAIN, 12));
					JScrollPane sPanel = new JScrollPane(textArea);
					sPanel.setPreferredSize(new Dimension(600, 300));
					horSplitPane.setBottomComponent(null);
					horSplitPane.setBottomComponent(sPanel);
					horSplitPane.invalidate();
					horSplitPane.validate();
				}
			}
			else if(e.getSource() instanceof ExtractSimpleDataPanel) {
				// The named ExtractData is kept, an extract node inserted, and a "simple" variable
				// with the box coordinates added to the document. DX and DY count inclusively,
				// e.g. left 5 and right 14 give DX 10.
				data.setExtractName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				extracts.addElement(data);
				MacroNodeData data = new ExtractMacroNodeData(((ExtractSimpleDataPanel)e.getSource()).getExtractName(), selected);
				treeManager.insertMacroNode(data);
				if (recordingLoop) {
					markMacroNodes(data);
				}
				HPVariableInfo temp = new HPVariableInfo();
				temp.setExtractName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				temp.setName(((ExtractSimpleDataPanel)e.getSource()).getExtractName());
				temp.setType("simple");
				HPCoordinates coords = new HPCoordinates();
				coords.setX(selected.left);
				coords.setY(selected.top);
				coords.setDX(selected.right - selected.left + 1);
				coords.setDY(selected.bottom - selected.top + 1);
				temp.setCoordinates(coords);
				document.getVariables().addElement(temp);
				stringKeeper.setHPVars(document.getVariables());
				showTerminal();
			}
			else if(e.getSource() instanceof ExtractDataPanel) {
				// Prepares currentExtract. Appending to a table names it after the table plus a
				// count of 1 and every variable already appending to that table, e.g. two earlier
				// appends to "Orders" give "Orders3".
				terminal.unMark();
				data.setExisting(false);
				currentExtract = new HPVariableInfo();
				currentExtract.setType("simple");
				if (((ExtractDataPanel)e.getSource()).isExisting()) {
					int appendCount = 1;
					for (int i=0; i<document.getVariables().size(); i++) {
						if ( ((HPVariableInfo)document.getVariables().elementAt(i)).getAppendTo() !=null &&  ((HPVariableInfo)document.getVariables().elementAt(i)).getAppendTo().equals(((ExtractDataPanel)e.getSource()).getTableName()) )
						appendCount++;
					}
					data.setExtractName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setExtractName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setName(((ExtractDataPanel)e.getSource()).getTableName() + String.valueOf(appendCount));
					currentExtract.setAppendTo(((ExtractDataPanel)e.getSource()).getTableName());
				}		
				else {
					data.setExtractName(((ExtractDataPanel)e.getSource()).getTableName());
					currentExtract.setExtractName(((ExtractDataPanel)e.getSource()).getTableName());
					currentExtract.setName(((ExtractDataPanel)e.getSource()).getTableName());
				}	
				HPCoordinates coords = new HPCoordinates();
				coords.setX(selected.left);
				coords.setY(selected.top);
				coords.setDX(selected.right - selected.left + 1);
				coords.setDY(selected.bottom - selected.top + 1);
				currentExtract.setCoordinates(coords);
				stringKeeper.setHPVars(document.getVariables());
			}
			else if(e.getSource() instanceof GatherColumnNamesPanel){
				// The marked rows become the column names and the bottom pane shows the editable
				// table; an extract node is inserted from currentExtract's rectangle. Invalid
				// names prompt the user, and an answer of 0 lets data repair them and rebuilds the
				// table keeping column widths.
				columnNames = selectData;
				terminal.unMark();
				data.setColumnNames(columnNames);
				table = new HostAccessUITable(data);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				table.setFont(new Font("Courier", Font.PLAIN, 12));
				table.addFocusListener(this);
				JScrollPane sPanel = new JScrollPane(table);
				sPanel.setPreferredSize(new Dimension(600, 200));
				horSplitPane.setBottomComponent(null);
				horSplitPane.setBottomComponent(sPanel);
				horSplitPane.invalidate();
				horSplitPane.validate();
				Insets curInsets = new Insets(currentExtract.getY(), currentExtract.getX(), currentExtract.getY() + currentExtract.getDY() - 1, currentExtract.getX() + currentExtract.getDX() - 1);
				MacroNodeData extractData = new ExtractMacroNodeData(currentExtract.getExtractName(), curInsets);
				treeManager.insertMacroNode(extractData);
				if (recordingLoop) {
					markMacroNodes(extractData);
				}
				table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
				wiz.setEditTable(table);
				wiz.setEditExtractData(data);
				if(!data.columnNamesValid()) {      
					String message = new String(myResources.getString("ColumnNamesInvalid"));
					String title = new String(myResources.getString("Invalid_column_names"));
					if(Dialogs.showYesNoDialog(this, message, title) == 0){
						data.makeColumnsValid();
						resetTable(true);
					}
					table.clearSelection();	
				}
			}
			else if(e.getSource() instanceof DataTablePanel){
				// A new table gets one sub-variable per column from data, each tagged with the
				// table's extract name, and is then added to the document variables and extracts;
				// a reused one adds nothing. currentExtract is cleared either way.
				if(!data.isExisting()) {
					Vector subVars = data.toHPVariableInfo();
					for (int i=0; i<subVars.size(); i++) {
						((HPVariableInfo)subVars.elementAt(i)).setExtractName(currentExtract.getExtractName());
						currentExtract.addSubVariable((HPVariableInfo)subVars.elementAt(i));
					}
					document.getVariables().addElement(currentExtract);
					extracts.addElement(data);
					stringKeeper.setHPVars(document.getVariables());
				}
				currentExtract = null;
				((DataTablePanel)e.getSource()).clearTextFields();
				table.removeFocusListener(this);
				showTerminal();	
			}	
			
			else if(e.getSource() instanceof EndGatherDataPanel){
				// After a loop's final screen has been defined, extra jump nodes link the current
				// screen back to the loop anchor, and the earlier selection is restored.
				if (finalLoopDefine) {
					finalLoopDefine = false;
					
					DefaultMutableTreeNode prevSelectedNode = treeManager.getSelectedNode();
					DefaultMutableTreeNode currentScreen = treeManager.getSelectedNode();
					if (currentScreen != null)
						currentScreen = treeManager.getHAUITree().getParentScreenNode(currentScreen);
					treeManager.addAdditionalJumpNodes(treeManager.getLoopNode(), currentScreen);
					treeManager.setSelectionPath(prevSelectedNode);
				}
				wiz.setBackToReco(false);
				try{
					terminal.setCursorPos(cursorPos);
				}
				catch (Exception except)		{
					StudioRAS.exception(this, sMethod, except);				
				}
				terminal.requestFocus();
				terminal.setChangedSinceExtract(false);
				horSplitPane.invalidate();
				horSplitPane.validate();
			}
			else if(e.getSource() instanceof FinishRecordPanel){

				// Outside a loop, the macro stops when an existing pool or file already has logout
				// steps.
				if (!recordingLoop) {
					if ((wiz.isExistingPool() || wiz.isExistingFile()) && treeManager.getHAUITree().getLogoutNode().getChildCount() != 0)
						macroManager.stop();
				}
				if (!recordingLoop) {
					DefaultMutableTreeNode logoutNode = treeManager.getHAUITree().getLogoutNode();
					// The login section is assumed to hold at least one child; the empty for loop
					// walks to its last child. With no children, getFirstChild throws
					// NoSuchElementException.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)macroTree.getRootNode().getChildAt(HostAccessUITree.LOGIN_POS);
					for(node = (DefaultMutableTreeNode)node.getFirstChild(); node.getNextSibling() != null; node = node.getNextSibling());
					// Logout recording starts from the last login screen, whose count is raised
					// and name rebuilt, e.g. "Signon.1" becomes "Signon.2". Without logout steps,
					// an unpooled session waits for a new screen under the logout node, while a
					// pooled one gets that copy inserted; with logout steps, the last one becomes
					// the record screen.
					Object[] params = ((MacroNodeData)node.getUserObject()).getParameters();
					((HostAccessUIScreen)params[2]).setOccurrences(((HostAccessUIScreen)params[2]).getOccurrences() + 1);
					String screenName = (String)params[0];
					if(screenName.lastIndexOf(".") != -1) {
						screenName = screenName.substring(0, screenName.lastIndexOf("."));
					}		
					MacroNodeData data = new RecScreenMacroNodeData(screenName + "." + ((HostAccessUIScreen)params[2]).getOccurrences(), (HostAccessUIScreen)params[2]);
					treeManager.setCurrentRecordNode(null);
					if (logoutNode.getChildCount() == 0) {
						if(!((PoolNodeData)getTree().getPoolNode().getUserObject()).getProps().getPoolingEnabled()){
							treeManager.setCurrentRecordScreen(null);
							treeManager.setSelectionPath(logoutNode);
							treeManager.setCurrentRecordNode(logoutNode);
							terminal.checkForNewScreen();
							if (recordingLoop) {
								markMacroNodes(data);
							}
						}
						else	{
							treeManager.setCurrentRecordScreen(null);
							treeManager.setSelectionPath(logoutNode);
							treeManager.insertMacroNode(data);
							if (recordingLoop) {
								markMacroNodes(data);
							}
						}
					}
					else {
						treeManager.setSelectionPath((DefaultMutableTreeNode)logoutNode.getLastChild());
						treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)logoutNode.getLastChild());
					}
				}
				
				else {
					// Inside a loop this closes it like Stop Loop, then the wizard moves to its
					// second stop panel, loop-specific panels are switched off and recording
					// stops.
					menuBar.enableStopLoop(false);
					toolBar.enableStopLoop(false);
					if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
						treeManager.removeNode(selectedNode);
					}
				
					ScreenJumpMacroNodeData data = new ScreenJumpMacroNodeData(treeManager.getLoopNode());
					MacroNode loopNode = null;
					if (selectedNode instanceof LoginNode)
						loopNode = new LoginNode(data);
					else if (selectedNode instanceof LogoutNode)
						loopNode = new LogoutNode(data);
					else if (selectedNode instanceof DataCaptureNode)
						loopNode = new DataCaptureNode(data);
					endLoopScreen = treeManager.getCurrentRecordScreen();
					treeManager.insertNodeInto(loopNode, endLoopScreen);
					if (recordingLoop) {
						markLoopNodes((DefaultMutableTreeNode)(endLoopScreen.getLastChild()));
					}
					((MacroNode)treeManager.getLoopNode()).addPropertyChangeListener(loopNode);
					loopNode.addPropertyChangeListener((PropertyChangeListener)treeManager.getCurrentTree().getModel());
					treeManager.setSelectionPath(treeManager.getLoopNode());
					treeManager.setCurrentRecordScreen(null);
			
					// stop the macro manager
					wiz.SetStopPanel2();
					macroManager.stop();
					wiz.setPanelsToLoopSpecific(false);
					toolBar.enableStopLoop(false);
				}
				terminal.requestFocus();
			}

			else if(e.getSource() instanceof RecordLogoutPanel){
				// 1: macro manager state while playing
				if(macroManager.getState() != 1)
					macroManager.stop();
			}
			else if(e.getSource() instanceof DefScreenPanel)  {

				// A screen definition without the text option saves the screen. A transient screen
				// replaces the selected node through insertTransientScreen; otherwise
				// recognizeScreen fills the current record screen. The screen is then registered
				// for recognition with a section type from the selected node's position.
				if (!((DefScreenPanel)e.getSource()).isTextChecked()) {
					if (lastLoopScreenReco) {
						lastLoopScreenReco = false;
						((RecordMacroWizard)wiz.getRecordWizard()).setLastLoopPanelIndex();
					}
					wiz.setBackToReco(true);   // set wizard to back to reco boolean
					try  {
						terminal.setCursorPos(cursorPos);
					} catch (Exception except)     {
						StudioRAS.exception(this, sMethod, except);				
					}
					terminal.requestFocus();
					
					HostAccessUIScreen screen = (HostAccessUIScreen)e.getData();
					// Newly defined screens are always named with ".1", e.g. "Menu" becomes
					// "Menu.1".
					MacroNodeData data = new RecScreenMacroNodeData(screen.getScreenName() + "." + "1", (HostAccessUIScreen)e.getData());
					if(((ECLScreenDesc)screen).IsTransient()){
						treeManager.removeNode(selectedNode, false);
						treeManager.insertTransientScreen(data);
						if (recordingLoop) {
							markMacroNodes(data);
						}
						
					}
					else
						treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					macroTree.invalidate();
					macroTree.validate();

					TreePath selectedPath=new TreePath(selectedNode.getPath());
					TreePath loginPath=new TreePath(macroTree.getLoginNode().getPath());
					TreePath dataCapturePath=new TreePath(macroTree.getDataCaptureNode().getPath());
					TreePath logoutPath=new TreePath(macroTree.getLogoutNode().getPath());
					TreePath statelessPath=new TreePath(macroTree.getStatelessNode().getPath());
					// Section type: 0 under login, 1 under data capture, 2 under logout or
					// stateless; a node anywhere else keeps 0.
					int type = 0;
					if(loginPath.isDescendant(selectedPath))
						type = 0;
					else if(dataCapturePath.isDescendant(selectedPath))
						type = 1;
					else if(logoutPath.isDescendant(selectedPath))
						type = 2;
					else if(statelessPath.isDescendant(selectedPath))
						type = 2;
					terminal.addScreenDefinition(screen, type);
					horSplitPane.setTopComponent(wiz);
					wiz.setCurrentPanel(wiz.getCurrentPanel());
					terminal.setScreenChanged(false);
				}
			}

			else if (e.getSource() instanceof AddTextAreasPanel) {

				// Like the screen definition step, but a transient screen replaces the current
				// record screen and selection moves to its previous sibling. While a loop end
				// screen exists, an invert match appearing on it replaces the old definition in
				// the recognizer.
				if (lastLoopScreenReco) {
					lastLoopScreenReco = false;
					((RecordMacroWizard)wiz.getRecordWizard()).setLastLoopPanelIndex();
				}
				wiz.setBackToReco(true);    // set wizard to back to reco boolean
				terminal.unMark();
				try {
					terminal.setCursorPos(cursorPos);
				}
				catch (Exception except) {
					StudioRAS.exception(this, sMethod, except);
				}
				terminal.requestFocus();
				HostAccessUIScreen screen = (HostAccessUIScreen)e.getData();   
						
					MacroNodeData data = new RecScreenMacroNodeData( screen.getScreenName() + "." + "1", (HostAccessUIScreen)e.getData());
		
				if(((ECLScreenDesc)screen).IsTransient())  {
					DefaultMutableTreeNode node=treeManager.getCurrentRecordScreen();
					DefaultMutableTreeNode prevNode=node.getPreviousSibling();
					treeManager.removeNode(treeManager.getCurrentRecordScreen(), false);
					if(prevNode != null) {
						treeManager.setCurrentRecordScreen(prevNode);
						treeManager.getCurrentTree().setSelectionPath(new TreePath(prevNode));
					}
					treeManager.insertTransientScreen(data);
					if (recordingLoop) {
						markMacroNodes(data);
					}
						}
				else if(endLoopScreen != null) {

//  looking for a change from a non-inverted to an inverted screen
					Object[] params = ((MacroNodeData)endLoopScreen.getUserObject()).getParameters();
					// A copy is taken before recognizeScreen changes the end screen, so the
					// invert-match comparison sees the earlier state.
					ECLScreenDesc copyScreen = (HostAccessUIScreen)params[2];
					HostAccessUIScreen beforeScreen=new HostAccessUIScreen(copyScreen);
					String screenName = macroTree.getScreenName(treeManager.getCurrentRecordScreen());
					beforeScreen.setScreenName(screenName);
					boolean containsinvertmatchbefore = beforeScreen.containsInvertMatch();
					
					treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					((MacroNode)treeManager.getCurrentRecordScreen()).firePropertyChange("invertScreenChanged", treeManager.getCurrentRecordScreen(), e.getData());
					
					Object[] paramsafter = ((MacroNodeData)endLoopScreen.getUserObject()).getParameters();
					HostAccessUIScreen afterScreen=(HostAccessUIScreen)paramsafter[2];
					boolean containsinvertmatchafter = afterScreen.containsInvertMatch();
					beforeScreen.containsInvertMatch();
					
					if (containsinvertmatchbefore==false && containsinvertmatchafter==true) {
						
						TreePath selectedPath=new TreePath(treeManager.getCurrentRecordScreen().getPath());
						TreePath loginPath=new TreePath(macroTree.getLoginNode().getPath());
						TreePath dataCapturePath=new TreePath(macroTree.getDataCaptureNode().getPath());
						TreePath logoutPath=new TreePath(macroTree.getLogoutNode().getPath());
						TreePath statelessPath=new TreePath(macroTree.getStatelessNode().getPath());
						int type = 0;
						if(loginPath.isDescendant(selectedPath))
							type = 0;
						else if(dataCapturePath.isDescendant(selectedPath))
							type = 1;
						else if(logoutPath.isDescendant(selectedPath))
							type = 2;
						else if(statelessPath.isDescendant(selectedPath))
							type = 2;
						
						HostAccessUIScreenReco screenreco=terminal.getScreenReco();
						screenreco.replaceScreenDefinition(afterScreen, beforeScreen, type);
						screenreco.addScreenDefinition(afterScreen, type);
					}
				}
				else	{
					treeManager.recognizeScreen((HostAccessUIScreen)e.getData(), treeManager.getCurrentRecordScreen());
					((MacroNode)treeManager.getCurrentRecordScreen()).firePropertyChange("invertScreenChanged", treeManager.getCurrentRecordScreen(), e.getData());
				}

				addingAlternatePath=false;
					macroTree.invalidate();
					macroTree.validate();

					TreePath selectedPath = new TreePath(treeManager.getCurrentRecordScreen().getPath());
					TreePath loginPath = new TreePath(macroTree.getLoginNode().getPath());
					TreePath dataCapturePath = new TreePath(macroTree.getDataCaptureNode().getPath());
					TreePath logoutPath = new TreePath(macroTree.getLogoutNode().getPath());
					TreePath statelessPath = new TreePath(macroTree.getStatelessNode().getPath());
					int type = 0;
					if(loginPath.isDescendant(selectedPath))
						type = 0;
					else if(dataCapturePath.isDescendant(selectedPath))
						type = 1;
					else if(logoutPath.isDescendant(selectedPath))
						type = 2;
					else if(statelessPath.isDescendant(selectedPath))
						type = 2;
					terminal.addScreenDefinition((ECLScreenDesc)e.getData(), type);
					horSplitPane.setTopComponent(wiz);
					wiz.setCurrentPanel(wiz.getCurrentPanel());
					terminal.setScreenChanged(false);
			}

			else if(e.getSource() instanceof SaveIOPanel){
				// Forces a Save As, then rebuilds the screen list from the saved tree.
				try{
					saveIfNeeded(false, "saveas");
					treeManager.initScreenList(terminal);
				}
				catch (Exception except) {
					StudioRAS.exception(this, sMethod, except);
				}
			}
			else if(e.getSource() instanceof FinishPanel){

				// Stops the macro, offers to save, resets the whole session and returns to the
				// create panel.
				macroManager.stop();

				try{
					saveIfNeeded(true, "save");
				}
				catch (Exception except) {
					StudioRAS.exception(this, "resetHostAccess", except);
				}
				resetHostAccess();
				
				wiz.setCurrentPanel(wiz.getCreateIOPanel());
			}
			else if(e.getSource() instanceof StopLoopPanel){
				// Plays the macro only when the stop-loop panel asks for it.
				if (((StopLoopPanel)e.getSource()).playMacro())
					macroManager.play();
			}
			else if(e.getSource() instanceof StopLoopScreenPanel) {
				// Ends loop recording: the record screen returns to endLoopScreen, an unrecognized
				// loop screen is inserted after its last non-jump child, extracts are copied when
				// asked, recording restarts and screen definition opens with the global screen
				// option disabled. finalLoopDefine makes the end-gather step add the extra jumps.
				lastLoopScreenReco = true;
				terminal.setLastLoopScreenReco(true);
				boolean copyExtract = ((StopLoopScreenPanel)e.getSource()).copyExtract();
				wiz.setPanelsToLoopSpecific(false);
				recordingLoop = false;
				// 2: macro manager state while recording
				if (macroManager.getState() == 2)
			macroManager.stop();
				HostAccessUIScreen screenDesc = new HostAccessUIScreen();
				UnRecScreenMacroNodeData loopData = new UnRecScreenMacroNodeData(treeManager.getScreenName(endLoopScreen), screenDesc);

				treeManager.setCurrentRecordScreen(endLoopScreen);
				
				DefaultMutableTreeNode tmpNode=null;
				if (endLoopScreen.getChildCount() != 0) {
					tmpNode=(DefaultMutableTreeNode)endLoopScreen.getFirstChild();
					
					// The insertion point is the last child before the first jump, or the screen
					// itself when it has no children.
					if (tmpNode.getNextSibling()==null || tmpNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData) {
						;
					}
					else
						while (tmpNode.getNextSibling()!=null && !(tmpNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData)) {
							tmpNode=tmpNode.getNextSibling();
						}
				}
				else
					tmpNode=endLoopScreen;
					// jump screen nodes may lie between the children, so walk to the last node before them
					treeManager.setCurrentRecordNode(tmpNode);
				treeManager.insertMacroNode(loopData); 
				if (recordingLoop) {
					markMacroNodes(loopData);
				}

				wiz.setInitial(true);
				wiz.recognizeScreen();
				// Copies from the first loop node holding an extract through its following
				// siblings, inserting the data of each extract node found.
				if (copyExtract && loopNodes.size() != 0) {
					for (int i=0; i<loopNodes.size(); i++){

						if (((DefaultMutableTreeNode)loopNodes.elementAt(i)).getUserObject() instanceof ExtractMacroNodeData) {
							for (DefaultMutableTreeNode node = (DefaultMutableTreeNode)loopNodes.elementAt(i); node != null; node = node.getNextSibling()) {
								if (node.getUserObject() instanceof ExtractMacroNodeData) {
									ExtractMacroNodeData eNode = (ExtractMacroNodeData)(node.getUserObject());
									treeManager.insertMacroNode(eNode);
									if (recordingLoop) {
										markMacroNodes(eNode);
									}
								}
							}
							break;
						}
					}
				}


				treeManager.setSelectionPath(treeManager.getCurrentRecordScreen());
				macroManager.record();

				wiz.setMustDefine(true); 
				terminal.unMark();
				
				finalLoopDefine = true;	
				wiz.getDefScreenPanel().setDisableGlobalScreen();
				
				wiz.defineScreen(treeManager.getCurrentRecordScreen());
				wiz.setMustDefine(false); 
				terminal.beginRecording();
			}
			else if(e.getSource() instanceof LoopCancelPanel){
				// Removes the loop panels, resets the loop flags, moves the wizard back one panel
				// and restarts recording.
				wiz.removeLoopPanels();
				recordingLoop = false;
				finalLoopDefine = false;
				wiz.setPanelsToLoopSpecific(false);
				wiz.setCurrentPanel(wiz.getRecordWizard().removePrevPanel());
				macroManager.record();
				terminal.beginRecording();
				lastLoopScreenReco = false;
				terminal.setLastLoopScreenReco(false);
				terminal.requestFocus();
				this.invalidate();
				this.validate();
			}
			
			setCursor(Cursor.getDefaultCursor());
		}


    
    /* remove all the nodes in the Macro tree that were recorded for or
     * to go in the loop. Also remove Extracts that were associated with the nodes removed.
     */
    public void removeLoopNodes()
    {
    	// Deletes from the last entry down to index 1 and skips every entry that is the same node
    	// as element 0. E.g. [S, N1, S] deletes only N1. Extracts owned by removed nodes go
    	// through removeExtract, and failures are ignored.
    	int numElements = loopNodes.size();
    	for (int i=numElements-1; i>=1; --i)
    	{
    		DefaultMutableTreeNode nodeToDelete = (DefaultMutableTreeNode) loopNodes.elementAt(i);
    		if (nodeToDelete != (DefaultMutableTreeNode)loopNodes.elementAt(0))
    		{
	    		try
	    		{
	    			//If the node is any of the following treat as special case.. be sure to delete
	    			//any extract's that may be associated with them
	    			if (nodeToDelete.getUserObject() instanceof ExtractMacroNodeData)
	    			{
	    				ExtractMacroNodeData mnd = (ExtractMacroNodeData)nodeToDelete.getUserObject();
	    				this.removeExtract((String)mnd.getParameters()[0]);
	    			}
	    			else if ( nodeToDelete.getUserObject() instanceof RecScreenMacroNodeData
	    					|| nodeToDelete.getUserObject() instanceof UnRecScreenMacroNodeData )
	    			{
	    				Enumeration children = nodeToDelete.children();
	    				while (children.hasMoreElements())
	    				{
	    					DefaultMutableTreeNode nextChild = (DefaultMutableTreeNode) children.nextElement();
		    				if (nextChild.getUserObject() instanceof ExtractMacroNodeData)
		    				{
		    					ExtractMacroNodeData mnd = (ExtractMacroNodeData)nextChild.getUserObject();
		    					this.removeExtract((String)mnd.getParameters()[0]);
		    				}
	    				}
	    			}	    				    				
	    			treeManager.removeNode(nodeToDelete);
	    		}
	    		catch (Exception e)
	    		{
	    		}
    		}
    	}
    	// need to clear out the vectors of markers.
    	loopNodes.removeAllElements();
    	loopMacroNodes.removeAllElements();
 
    }
        
    /* Keep track of all the other nodes of the tree that end up
     * getting recorded to the "loop".  These will be marked in the
     * tracking node vector so we can remove them when the loop gets
     * removed or cancelled.
     */
    public void markLoopNodes(DefaultMutableTreeNode node)
    {
    	// Vector keeps duplicates and null entries as given.
    	loopNodes.addElement(node);
    }
    
    /**
     * The first mark on an empty list also records the current screen as element 0; every mark
     * then adds the record node and screen, e.g. [S, N, S] after one call.
     */
    public void markMacroNodes(MacroNodeData node)
    {
    	loopMacroNodes.addElement(node);
        if (loopNodes.size() == 0)
        	markLoopNodes(treeManager.getCurrentRecordScreen());
    	markLoopNodes(treeManager.getCurrentRecordNode());
    	markLoopNodes(treeManager.getCurrentRecordScreen());
    }
    
    /* clears out the vector of Loop Nodes */
    public void trackLoopNodes()
    {
    	// Clears both loop lists without touching the tree.
    	loopNodes.removeAllElements();
    	loopMacroNodes.removeAllElements();
    }
    
    
	/**
	 * Undoes what Next did. e.getSource is the panel being left and e.getPrevPanel the one
	 * returned to; most branches key on the latter.
	 */
	public void wizBackPressed(WizardEvent e) 
	{
        //==== Ras ====
		Object[] o = { e.getSource(), e };
        StudioRAS.entryPoint(this, "wizBackPressed", o);
        //==============        
    	
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	
    	JWizardPanel thisTestPanel = (JWizardPanel)e.getSource();
        
        e.getPrevPanel();
        
        // Going back while a loop records, or from the start-loop panel, outside the extract and
        // screen definition panels cancels the loop: Stop Loop is disabled, the cancel panel
        // shown, the macro stopped and loop nodes removed.
        if (((recordingLoop || thisTestPanel instanceof StartLoopPanel)
            && !(thisTestPanel instanceof SelectDataPanel) && !(thisTestPanel instanceof ExtractDataFormatPanel) 
            && !(thisTestPanel instanceof ExtractSimpleDataPanel) && !(thisTestPanel instanceof ExtractDataPanel) 
            && !(thisTestPanel instanceof GatherColumnNamesPanel) && !(thisTestPanel instanceof DataTablePanel)
            && !(thisTestPanel instanceof DefScreenPanel) && !(thisTestPanel instanceof AddTextAreasPanel)) )
        {
            menuBar.enableStopLoop(false);
            toolBar.enableStopLoop(false);
            wiz.setCurrentPanel(wiz.getLoopCancelPanel());
            macroManager.stop();
            removeLoopNodes();
        }
    	
    	//Event from the end-of-gather panel: undo the last extract and show its data again
    	if ( e.getSource() instanceof EndGatherDataPanel )              
		{
    		// Back from end-gather to a simple extract: the last ExtractData and the last document
    		// variable are popped and the rectangle rebuilt from it, the text is shown again and
    		// the extract node removed. Both vectors must end with that extract.
    		if( e.getPrevPanel() instanceof ExtractSimpleDataPanel )
    		{
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);
    		    
    		    currentExtract = (HPVariableInfo)document.getVariables().lastElement();
    		    
                document.getVariables().removeElementAt(document.getVariables().size()-1);
                stringKeeper.setHPVars(document.getVariables());    	    		    

                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1);                    
                
                textArea = new JTextArea(data.toString(), selected.bottom-selected.top+1, 
    	                              selected.right-selected.left);
                textArea.setSize(tabbedPane.getSize());                
    	        textArea.setLineWrap(false);
                textArea.setFont(new Font("Courier", Font.PLAIN, 12));
                JScrollPane sPanel = new JScrollPane(textArea);
                sPanel.setPreferredSize(new Dimension(600,300));
                horSplitPane.setBottomComponent(null); 
                horSplitPane.setBottomComponent(sPanel);
                horSplitPane.invalidate();
                horSplitPane.validate();
                
                terminal.setVisible(true);
                
                treeManager.removeNode(treeManager.getCurrentRecordNode());
                wiz.getCurrentPanel().initPanel(currentExtract);    		                
    		}
    		else if( e.getPrevPanel() instanceof DataTablePanel )
    		{
    		    // Back to the table step: the popped variable loses its sub-variables, so
    		    // finishing again adds them fresh, and the table is rebuilt.
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);
    		    
    		    currentExtract = (HPVariableInfo)document.getVariables().lastElement();
    		    currentExtract.removeAllSubVariables();
                document.getVariables().removeElementAt(document.getVariables().size()-1);
                stringKeeper.setHPVars(document.getVariables());    		    
    		   		                
                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1); 
                
                table = new HostAccessUITable(data);
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);                
                table.setFont(new Font("Courier", Font.PLAIN, 12));  
                table.addFocusListener(this);
                table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
                wiz.setEditTable(table);
                
                JScrollPane sPanel = new JScrollPane(table);
                sPanel.setPreferredSize(new Dimension(600,200));
                
                // add the scroll panel to the horSplitPane
                horSplitPane.setBottomComponent(null);
                horSplitPane.setBottomComponent(sPanel);
                horSplitPane.invalidate();
                horSplitPane.validate();
    		}
    		else if( e.getPrevPanel() instanceof SelectDataPanel )
    		{
    		    // Back to a reused extract: only the ExtractData is popped; the variable stays and
    		    // is found by name to restore the rectangle.
    		    data = (ExtractData)extracts.elementAt(extracts.size()-1);
    		    extracts.removeElementAt(extracts.size()-1);

    		    for (int i=0;i<document.getVariables().size();i++)
    		    {
    		        HPVariableInfo tempExtract = (HPVariableInfo)document.getVariables().elementAt(i);
    		        if (tempExtract.getName().equals(data.getExtractName()))
    		        {
    		            currentExtract = tempExtract;
    		            break;
    		        }
    		    }
                stringKeeper.setHPVars(document.getVariables());    	    		    
    		    
                selected = new Insets(currentExtract.getY(), currentExtract.getX(),
    		    	       currentExtract.getDY()+currentExtract.getY()-1,
    		    	       currentExtract.getDX()+currentExtract.getX()-1);

                treeManager.removeNode(treeManager.getCurrentRecordNode());
                wiz.getCurrentPanel().initPanel(currentExtract);
                if (currentExtract.isTable())
                {
                    table = new HostAccessUITable(data);
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    table.setFont(new Font("Courier", Font.PLAIN, 12));
                                                            
                    JScrollPane sPanel = new JScrollPane(table);
                    sPanel.setPreferredSize(new Dimension(600,200));

                    // add the scroll panel to the horSplitPane
                    horSplitPane.setBottomComponent(null);
                    horSplitPane.setBottomComponent(sPanel);
                    horSplitPane.invalidate();
                    horSplitPane.validate();
                }
                else
                {
                    textArea = new JTextArea(data.toString(), 
                                             selected.bottom-selected.top+1, 
                                             selected.right-selected.left);
                    textArea.setSize(tabbedPane.getSize());
                    textArea.setLineWrap(false);
                    textArea.setFont(new Font("Courier", Font.PLAIN, 12));
                    JScrollPane sPanel = new JScrollPane(textArea);                           
                    sPanel.setPreferredSize(new Dimension(600,300));
                    // add the scroll panel to the horSplitPane
                    horSplitPane.setBottomComponent(null);
                    horSplitPane.setBottomComponent(sPanel);
                    horSplitPane.invalidate();
                    horSplitPane.validate();
                }
    		}		
		}    	
		else if ( e.getPrevPanel() instanceof CreateIOPanel )        
        {		   
			macroTree.setSelectedNode(macroTree.getRootNode());
        }		
		else if( e.getPrevPanel() instanceof HostConfigPanel )          
		{	
			// Back to host configuration: data capture is cleared when leaving gathering, the
			// wizard returns as the right component and the pool is detached. A newly created pool
			// leaves the session tree, and an unshared new connection leaves the pool panel while
			// the host panel resets.
			if ( e.getSource() instanceof GatherDataPanel )			
				treeManager.removeAllChildren(macroTree.getDataCaptureNode());
			
			menuBar.enableTermItems(false);
			HostConfigPanel hcp = (HostConfigPanel)e.getPrevPanel();

			
			    // put the wizard back as the right component of the vertical split pane
			    wizRightComponent = wiz;
    			Component rightSide = vertSplitPane.getRightComponent();
    			vertSplitPane.remove(rightSide);
    			vertSplitPane.setRightComponent(wizRightComponent);
    			
    			PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
    			macroTree.removePoolNode();
    			macroTree.setSelectedNode(macroTree.getHostNode());
    			macroManager.setState(7);
    			
    			if (!hcp.isExistingPool())
    			    sessionTree.removeNode(tempPN);
    		    
    			if (!hcp.isSharingExistingConn())
    			{
        			// remove the connection properties that were in process from the poolPanel
        			ConnectionProperties tempCP = ((ConnectionNodeData)tempPN.getConnectionNode().getUserObject()).getProps();
        			poolPanel.removeConnProps(tempCP);    			    
        			hcp.reinitConnProps();
    			}    			    			
		}		
		else if ( e.getPrevPanel() instanceof PreRecordPanel )                     
		{			
			// Back to pre-record: stops the macro and clears the login recording.
			macroManager.stop();
			treeManager.removeAllChildren(macroTree.getLoginNode());
            macroTree.setSelectedNode(macroTree.getLoginNode());
		}		
		else if ( e.getPrevPanel() instanceof RecordLoginPanel ) 
		{			
		    // Back to login recording: data capture is emptied and the last login child, if any,
		    // becomes the record screen and selection.
		    treeManager.removeAllChildren(macroTree.getDataCaptureNode());
		    treeManager.setCurrentRecordNode(null);
		    // choose the last child of the login node as
            // the current screen when we finish recording.
            if (macroTree.getLoginNode().getChildCount() > 0) {
              treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild());
              macroTree.setSelectedNode((DefaultMutableTreeNode)macroTree.getLoginNode().getLastChild());
            }
            else {
              macroTree.setSelectedNode(macroTree.getLoginNode());
            }
		}		
		else if( e.getPrevPanel() instanceof GatherDataPanel )          			
			showTerminal();           
		else if( e.getPrevPanel() instanceof SelectDataPanel ) 
		{    	           
			// Back to data selection from the format step discards the marked box and the
			// ExtractData.
			if ( e.getSource() instanceof ExtractDataFormatPanel )              
			{
				selectData = null;
				terminal.unMark();
				selected = null;
				data = null;
			}			
		}		
		else if( e.getPrevPanel() instanceof ExtractDataFormatPanel )            
		{	
			wiz.getCurrentPanel().initPanel(currentExtract);			    
			if ( e.getSource() instanceof ExtractSimpleDataPanel )                
				showTerminal();			
		}		
		else if( e.getPrevPanel() instanceof ExtractSimpleDataPanel ) 
		{
			// The extract node is removed, the terminal pane returns and the first variable with
			// that extract name leaves the document.
			treeManager.removeNode(treeManager.getCurrentRecordNode());
			
			// put the terminal pane back as the bottom component of the horizontal split pane
			horSplitPane.setBottomComponent(null);
			horSplitPane.setBottomComponent(terminalPane);
			
			// Remove the Extract information from the variable of the Document
			for (int i=0;i<document.getVariables().size();i++)
			{
				HPVariableInfo tmpVar = (HPVariableInfo)document.getVariables().elementAt(i);
				if (tmpVar.getExtractName().equals(data.getExtractName()))
				{
					document.getVariables().removeElementAt(i);
		            stringKeeper.setHPVars(document.getVariables());    		    					
					break;
				}
			}					
		}		
		else if( e.getPrevPanel() instanceof ExtractDataPanel )
		{
			wiz.getCurrentPanel().initPanel(currentExtract);
		}		
		else if( e.getPrevPanel() instanceof GatherColumnNamesPanel )           
		{	
			// The terminal returns, the extract node is removed and the edit table is detached
			// from the wizard.
			showTerminal();  			
			treeManager.removeNode(treeManager.getCurrentRecordNode());                			
			table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
			wiz.setEditTable(null);
			wiz.setEditExtractData(data);
		}		
		else if( e.getPrevPanel() instanceof EndGatherDataPanel )
		{
			if ( e.getSource() instanceof GatherDataPanel )                
			{
				// Back from gathering to end-gather initialises the panel with TRUE.
				Boolean data = new Boolean(true);
				wiz.getCurrentPanel().initPanel(data);
			}
		}		
		else if( e.getPrevPanel() instanceof FinishRecordPanel )            
		{			
			// Back to the finish-record step: the last data-capture child, if any, becomes the
			// record screen and selection.
			if (macroTree.getDataCaptureNode().getChildCount() != 0)
			    treeManager.setCurrentRecordScreen((DefaultMutableTreeNode)macroTree.getDataCaptureNode().getLastChild());
			treeManager.setCurrentRecordNode(null);
			// check to see if there's a last child on the data
	        // capture node and act accordingly.
			if (macroTree.getDataCaptureNode().getChildCount() != 0)
			    macroTree.setSelectedNode((DefaultMutableTreeNode)macroTree.getDataCaptureNode().getLastChild());
			else
			    macroTree.setSelectedNode(macroTree.getDataCaptureNode());

		}		
		else if ( e.getPrevPanel() instanceof LoopCancelPanel )		
		{			
			//Do Nothing
		}		
		else if ( e.getPrevPanel() instanceof FinishPanel )		
		{			
			macroManager.stop();			
		}		
		else if ( e.getSource() instanceof DataTablePanel )
		{
		    // Otherwise leaving the table step only drops the focus listener added with the table.
		    table.removeFocusListener(this);
		}
		
		toolBar.updateButtons();
		menuBar.updateMenu();

        setCursor(Cursor.getDefaultCursor());
        
        //==== Ras ====
        StudioRAS.exitPoint(this, "wizBackPressed", 1);
        //==============
	}

	
	/**
	 * Get the tree manager class instance variable
	 * @return pointer to tree manager
	 */
	public TreeManager getTreeManager(){
		return treeManager;
	}
	
	/**
	 * Change the pointer of treeManager
	 * @param newMgr
	 */
	public void setTreeManager(TreeManager newMgr) {
		treeManager = newMgr;
	}
	
	/**
	 * Get the wizard class instance variable
	 * @return pointer to wizard
	 */
	public HostAccessUIWizard getWizard(){
		return wiz; 
	}
	
	/**
	 * Get the main tree class.
	 */
	public HostAccessUITree getTree() {
		return macroTree;
	}
	
	/**
	 * Get the terminal
	 * @return pointer to terminal
	 */
	public HostAccessUITerminal getTerminal(){
		return terminal;
	}
	/**
	 * Get the macro manager
	 * @return pointer to macro manager
	 */
	public HostAccessMacroManager getMacroManager(){
		return macroManager;
	}
	
    // Comm events generated
    public void CommEvent(CommEvent e){
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"CommEvent", args);
    	
    	wiz.updateButtons();
    	// Once the comm link is ready, offer to play the pool's login macro
    	if (e.isCommReady()) {
    		// A ready link ends retry mode, so the next loss uses the first-time restart.
    		isConnectionRetry = false;
            if (existingPool){
            	PoolNode thisPN = (PoolNode)macroTree.getPoolNode();
            	LoginNode thisLN = thisPN.getLoginNode();

	            // Offered only when the existing pool already has a recorded login macro; the
	            // dialog runs later on the event thread.
	            if (thisLN != null && thisLN.getChildCount() > 0) {
		            final HostAccessUIFrame frame = this;
		            Runnable runnable = new Runnable(){
		                public void run(){
		                	if (connectMacroPlaying) {
			        			return;
			        		}
		        			connectMacroPlaying = true;
		                	String message = new String(
			        				myResources.getString("Do_you_want_to_play_the_login_macro"));
				        	String title = new String(
				        			myResources.getString("Play_login_macro"));
				        	// Cleared inside the runnable, so later ready events skip the offer.
				        	existingPool = false;
				        	if(Dialogs.showYesNoDialog(frame, message, title)==JOptionPane.YES_OPTION) {
				        		macroManager.play();
				        		showBeginRecordDialog = true;
				        	}
				        	else {
				    	    	message = new String(
				    	    			myResources.getString("Press_the_record_button"));
				    	    	title = new String(
				    	    			myResources.getString("Begin_recording"));
				    	    	Dialogs.showOkDialog(frame, message, title);
				        	}
				        	connectMacroPlaying = false;
		                }
		            };
		        	SwingUtilities.invokeLater(runnable);
	            }
            }
        }
        
        if(e.getCommStatus() == 1 || e.getCommStatus() == 2)
            //comm link lost: mark the session disconnected and restart the terminal
            {
              // State 3 adds a wait-for-disconnect step before the state is set to 7. The first
              // loss calls readyToStart(true), later ones readyToStart(10000); then the terminal
              // thread restarts and the recognizer listens to the macro tree again.
              if ( macroManager.getState() == 3){
            	  treeManager.addWaitForDisconnect();	
              }
              macroManager.setState(7);
              try {
                  if (isConnectionRetry == false) {
                      terminal.readyToStart(true);
                  } else {
                      // Later disconnects are handled as retries
                      terminal.readyToStart(10000);
                  }
                  
                  isConnectionRetry = true;
                  
                  terminal.startThread();
                  macroTree.addTreeSelectionListener(terminal.getScreenReco());
              } catch (Exception except) { 
            	  StudioRAS.exception(this,"CommEvent", except);
              }
        }

    	StudioRAS.exitPoint(this,"CommEvent", 1);
    }

    /**
     * Asks whether to pick another pool. On yes, the editor lists all pools and the chosen name is
     * looked up; a return value of 2 skips the lookup. A null result sets poolMissingOnLoad.
     */
    private PoolNode promptAltPool() {
    	StudioRAS.entryPoint(this,"promptAltPool");
    	PoolNode poolNode = null;
    	
		int option = JOptionPane.showConfirmDialog(this, 
				myResources.getString("Session_pool_not_found"),
				myResources.getString("Error_Loading_File"),
				JOptionPane.YES_NO_OPTION);

		if (option == JOptionPane.YES_OPTION) {
			PoolAssociationEditor poolEditor = new PoolAssociationEditor(this);
			poolEditor.setPoolNames(treeManager.getSTree().getAllPools());
			poolEditor.show();
            
			//If cancel wasn't pressed, look up the selected pool
            if (poolEditor.getReturnValue() != 2) {
            	poolNode = sessionTree.getPoolNode(poolEditor.getSelectedPoolName());
            }
         }
         //No pool was chosen, so remember that the pool is missing
         if (poolNode == null) {
             poolMissingOnLoad = true;
         }
         StudioRAS.exitPoint(this,"promptAltPool",1);
         return poolNode;
    }
    
    /**
     * Attaches the pool to the macro tree, moving change listening from the old pool to it,
     * selects it, removes keypad and terminal, and copies the pool connection's server, security
     * and visual settings into the terminal; the port becomes a string.
     */
    private void initForNewSession(PoolNode poolNode) {
    	Object[] args = {poolNode};
    	StudioRAS.entryPoint(this,"initForNewSession", args);
        PoolNode tempPN = (PoolNode)macroTree.getPoolNode();
        PoolProperties tempProps = null;
        if (tempPN != null){
            tempProps = ((PoolNodeData)macroTree.getPoolNode().getUserObject()).getProps();
            tempProps.setListenForChange(false);
        }
        macroTree.setPoolNode(poolNode);
        sessionTree.setCurrSelectNode(poolNode);
        

        tempProps = ((PoolNodeData)poolNode.getUserObject()).getProps();
        tempProps.setListenForChange(true);
        ConnectionProperties connectProps = 
            ((ConnectionNodeData)poolNode.getConnectionNode().getUserObject()).getProps();
        ConnectServerProperties cServerProps = connectProps.getServer();
        ConnectSecurityProperties cSecurityProps = connectProps.getSecurity();
        ConnectVisualProperties cVisualProps = connectProps.getVisual();

        removeKeypad();
        removeTerminal();
        terminal.setHostName(cServerProps.getHost());
        terminal.setCodePage(cServerProps.getCodePage());
        terminal.setLUName(cServerProps.getLUPool());
        terminal.setPortNum(String.valueOf(cServerProps.getPort()));
        terminal.setSSL(cSecurityProps.getSSL());
        terminal.setServerAuth(cSecurityProps.getServerSSL());
        terminal.setTermType(cServerProps.getSessionType());
        terminal.setTNEnhanced(cServerProps.getTNEnhanced());
        terminal.setScreenSize(cVisualProps.getScreenSize());
        StudioRAS.exitPoint(this,"promptAltPool",1);
    }
    /**
     * Resets both error flags, then flags a missing pool or attaches the named one.
     */
    public void sessionLoaded(IOXMLSessionEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sessionLoaded", args);
    	errorLoadingPool = false;
    	errorSQLLoaded = false;
        
        macroTree.setSelectedNode(macroTree.getHostNode());
        HPSessionInfo sessionInfo = event.getSession();

    	PoolNode poolNode = sessionTree.getPoolNode(sessionInfo.getPoolName());
        if (poolNode == null) {
        	errorLoadingPool = true;
        }
        else {
        	initForNewSession(poolNode);
        }
        StudioRAS.exitPoint(this,"SessionLoaded",1);
        
    
    }  

    /**
     * File info is stored before the SQL check, so it is kept even for a rejected file. Then the
     * terminal split is built, pool connection settings copied unless the pool is missing, the
     * root named after the bean and the tree marked unchanged.
     */
    public void fileLoaded(IOXMLFileEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"fileLoaded", args);
    	
        wiz.setInitial(false);
        document.setFileInfo(event.getFileInfo());
        
        if (errorSQLLoaded == true) return;

        initTabbedPane();        
        if (!poolMissingOnLoad){
            ConnectionProperties connectProps = 
                ((ConnectionNodeData)((PoolNode)macroTree.getPoolNode()).getConnectionNode().getUserObject()).getProps();
            ConnectServerProperties cServerProps = connectProps.getServer();
            ConnectSecurityProperties cSecurityProps = connectProps.getSecurity();
            ConnectVisualProperties cVisualProps = connectProps.getVisual();

            terminal.setHostName(cServerProps.getHost());
            terminal.setCodePage(cServerProps.getCodePage());
            terminal.setLUName(cServerProps.getLUPool());
            terminal.setPortNum(String.valueOf(cServerProps.getPort()));
            terminal.setSSL(cSecurityProps.getSSL());
            terminal.setServerAuth(cSecurityProps.getServerSSL());
            terminal.setTermType(cServerProps.getSessionType());
            terminal.setTNEnhanced(cServerProps.getTNEnhanced());
            terminal.setScreenSize(cVisualProps.getScreenSize());
        }
        poolMissingOnLoad = true;

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        ((SessionTreeData)macroTree.getRootNode().getUserObject()).setText(event.getFileInfo().getBeanName());
        macroTree.expandRootNodes();
        macroTree.invalidate();
        macroTree.validate();
        
        // manually reset macroTreeUpdated here now that nodes have been loaded and added
        treeManager.getHAUITree().resetTreeUpdated();
        treeManager.setSelectionPath(macroTree.getLoginNode());
        menuBar.updateMenu();
    	StudioRAS.exitPoint(this,"fileLoaded", 1);

    }

    /**
     * Marks the document as a database-access file for the open paths.
     */
    public void sqlLoaded(IOXMLSQLEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sqlLoaded", args);
    	errorSQLLoaded = true;
    	errorLoadingPool = false;
    	StudioRAS.exitPoint(this,"sqlLoaded",1);
    }

    public void variableLoaded(IOXMLVariableEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"sessionLoaded", args);
    	StudioRAS.exitPoint(this,"sessionLoaded",1);
    }

    //when macro found in the xml file
    public void macroLoaded(IOXMLMacroEvent event){
    	Object[] args = {event};
    	StudioRAS.entryPoint(this,"macroLoaded", args);
    	// errorLoadingPool comes from sessionLoaded; a replacement pool is asked for and the flag
    	// cleared whether or not one is chosen. The macro then fills the data-capture section and
    	// its global settings go to the pool node.
    	if (errorLoadingPool) {
            // The session's pool was not found, so ask the user for another one
            PoolNode pn = promptAltPool();
            if (pn != null) {
            	initForNewSession(pn);
            }
            errorLoadingPool = false;
    	}

        DefaultMutableTreeNode node = macroTree.getDataCaptureNode();
    	
        treeManager.createTreeFromMacro(event.getMacro().getMacro(),
                                        node);
        
        
        Macro macro = event.getMacro().getMacro();
        try {
            document.initMacro(macro);
            ((PoolNode)treeManager.getHAUITree().getPoolNode()).assignGlobalMacroInfo(PoolNode.DATA_CAPTURE_NODE_TYPE,
                            macro.getMacroName(), macro.getMacroDescription(),
                            macro.getMacroAuthor(),
                            macro.getStandardTimeout(),
                            macro.getPauseTime());
    		
        }
        catch (MacroException e){
        	StudioRAS.exception(this,"fileLoaded", e);
        }
    	StudioRAS.exitPoint(this,"fileLoaded", 1);
    }

    public void macroMessageEvent(MacroMessageEvent e) {
    }

    public void macroTraceEvent(MacroTraceEvent e) {
    }

    public void macroMessageEvent(String name, String value) {
    }
    
    //Handles a macro time out
    public void macroErrorEvent(MacroErrorEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroErrorEvent", args);
    	
        // On a timeout message the macro stops and a dialog offers cancel, editing a screen, or
        // recording an alternate path. For the alternate path the error state is dropped,
        // selection moves to the previous sibling of the timed-out node and recording restarts
        // with a definition required.
        if (e.getMessage().startsWith("KEY_M_TIMED_OUT")) {
            macroManager.stop();
            terminal.unRegisterListener();
            
            RecordConditionalDialog dialog = new RecordConditionalDialog(
                    this, treeManager.getScreensList(), selectedNode);
            
            //show dialog, all actions handled within
            dialog.show();
            
            if(dialog.isCancelPressed()){
                //nothing to do when cancelled
            } else if(dialog.editScreen()){
                treeManager.getHAUITree()
                    .editRecScreenMacroNodeData(
                            treeManager.getHAUITree()
                                .getScreenNodeByName(
                                    dialog.getEditScreen()), 
                            this);
            } else if (dialog.recAlternatePath()){
                addingAlternatePath = true;
                //macro manager is in an error state and cannot record, we need to tell it to throw away
                //the error state and go to stopped
                macroManager.fireErrorState = false;
                
                //select the node before the timed out screen
                DefaultMutableTreeNode node = treeManager.getCurrentTree().getSelectedNode();
                DefaultMutableTreeNode prevNode = node.getPreviousSibling();
                if(prevNode != null){
                    treeManager.getCurrentTree()
                    .setSelectionPath(new TreePath(prevNode));
                }
                
                wiz.setMustDefine(true);
                macroManager.record();
                terminal.beginRecording();
                terminal.registerListener();
                
            }
            
            dialog.dispose();
        }
    	StudioRAS.exitPoint(this,"macroErrorEvent", 1);

    } 
    
    public void macroStateEvent(MacroStateEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroStateEvent", args);
    	// Only state 1 is handled; the record-button notice runs later on the event thread and
    	// clears its flag there.
    	if (e.getState() == 1){
    		
    		if (beginAutoRecord) {
    			terminal.getScreenReco().screenChanged = new Boolean(false);
    			macroManager.setState(3);
        		terminal.beginRecording();
        		beginAutoRecord = false;
    		}
    		
    		if (showBeginRecordDialog)
    		{
    			final HostAccessUIFrame frame = this;
    			
    			Runnable runnable = new Runnable(){
    				public void run(){
	    				//Notify user to press record
				    	String message = new String(
				    			myResources.getString("Press_the_record_button"));
				    	String title = new String(
				    			myResources.getString("Begin_recording"));
				    	Dialogs.showOkDialog(frame, message, title);
				    	showBeginRecordDialog = false;
    				}
	    		};
	    		SwingUtilities.invokeLater(runnable);
    		}
    	}else{
    		e.getState();
    	}
    	StudioRAS.exitPoint(this,"macroErrorEvent", 1);

    }
    
	//Macro playback
    public void macroPromptEvent(MacroPromptEvent e) {
    	Object[] args = {e};
    	StudioRAS.entryPoint(this,"macroPromptEvent", args);
        // Only the first prompt name is checked. "_userid" and "_password" are filled from the
        // first user of the pool's users node, child 1; otherwise, or with no users, a dialog
        // asks, and an empty answer cancels the prompt and stops the macro.
        MacroPrompts prompt = e.getPrompts();
        String sTemp = prompt.getPromptName(0);
        if (sTemp.equals("_userid") || sTemp.equals( "_password")) {
			UsersNode tempUN = (UsersNode)macroTree.getPoolNode().getChildAt(1);
			UsersProperties tempUP = ((UsersNodeData)tempUN.getUserObject()).getProps();
			Enumeration enumUsers = tempUP.getEnumUserProp();
			if (enumUsers.hasMoreElements()) {
				UserProperties currUser = (UserProperties)enumUsers.nextElement();
        		if (sTemp.equals("_userid")) {
            		prompt.setPromptValue(prompt.getPromptName(0), currUser.getUserID());
            		return;
            	}
            	else if (sTemp.equals("_password")) {
            		prompt.setPromptValue(prompt.getPromptName(0), currUser.getPassword());
            		return;
            	}
			}
        }
       	PromptInputDialog promptDialog = new PromptInputDialog(this, sTemp);
       	promptDialog.show();
       	if (promptDialog.getPromptValue().length() > 0) {
       		prompt.setPromptValue(prompt.getPromptName(0), promptDialog.getPromptValue());
       	}else{
            e.setCancel(true);
            macroManager.stop();
            terminal.unRegisterListener();
        }
    	StudioRAS.exitPoint(this,"macroPromptEvent", 1);

    }

    public void macroExtractEvent(MacroExtractEvent e) {
        Object[] o = {e};
        StudioRAS.entryPoint(this, "macroExtractEvent", o);
        if (!showExtractTextBoxOnPlay) {
            return;
        }
        final MacroExtractEvent extractEvent = e;
        final HostAccessUIFrame frame = this;
        String data[] = extractEvent.getData();
        String s = "";
        final JButton b = new JButton(myResources.getString("Continue"));
        final JButton bs = new JButton(myResources.getString("Stop"));
        final JCheckBox showExtractCheckBox = new JCheckBox();
        showExtractCheckBox.setText(myResources.getString("Show_extracts_on_play"));
        showExtractCheckBox.setSelected(true);
        // Each line is preceded by a newline, so the text starts with an empty line, e.g. "A" and
        // "B" give "\nA\nB".
        for (int i = 0; i < data.length; i++) {
            s += "\n" + data[i];
        }
        // At most 6 visible rows; longer results scroll.
        int rows = data.length;
        if (rows > 6) {
            rows = 6;
        }
        JTextArea theTextArea = new JTextArea(s, rows, 25);
        JScrollPane theScrollPane = new JScrollPane(theTextArea);
        final JDialog theDialog = new JDialog(frame, myResources.getString("Extract_Data"), true);
        theDialog.setLocationRelativeTo(frame);
        theDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        theDialog.setSize(500, 300);
        theDialog.getContentPane().setLayout(new BorderLayout());
        theDialog.getContentPane().add(theScrollPane, BorderLayout.CENTER);
        JPanel buttonAndCheckPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonAndCheckPanel.setLayout(new BorderLayout());
        b.setPreferredSize(new Dimension(100, 25));
        bs.setPreferredSize(new Dimension(100, 25));
        buttonPanel.add(b);
        buttonPanel.add(bs);
        buttonAndCheckPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonAndCheckPanel.add(showExtractCheckBox, BorderLayout.NORTH);
        theDialog.getContentPane().add(buttonAndCheckPanel, BorderLayout.SOUTH);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Both buttons remember the bounds and Stop also stops the macro; closing with the
                // window control disposes without remembering them.
                extractDialogLastShown = theDialog.getBounds();
                theDialog.setVisible(false);
                theDialog.dispose();
            }
        });
        bs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                extractDialogLastShown = theDialog.getBounds();
                theDialog.setVisible(false);
                macroManager.stop();
                terminal.unRegisterListener();
                theDialog.dispose();
            }
        });
        showExtractCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (showExtractCheckBox.isSelected()) {
                    showExtractTextBoxOnPlay = true;
                } else {
                    showExtractTextBoxOnPlay = false;
                }
            }
        });
        theDialog.addWindowListener(new WindowListener() {
            public void windowClosed(WindowEvent we) {
            }
            public void windowClosing(WindowEvent we) {
            }
            public void windowDeactivated(WindowEvent we) {
            }
            public void windowDeiconified(WindowEvent we) {
            }
            public void windowIconified(WindowEvent we) {
            }
            public void windowOpened(WindowEvent we) {
            }
            public void windowActivated(WindowEvent we) {
                b.requestFocus();
            }
        });
        // Saved bounds are reused only when x, y, width and height are all nonzero; e.g. x 0 falls
        // back to a centred 500 by 300 dialog.
        if ((extractDialogLastShown.x != 0) && (extractDialogLastShown.y != 0) && (extractDialogLastShown.height != 0) && (extractDialogLastShown.width != 0)) {
            theDialog.setBounds(extractDialogLastShown);
        } else {
            theDialog.setLocationRelativeTo(frame);
            theDialog.setSize(500, 300);
        }
        // The dialog is modal, so this returns only after it closes.
        theDialog.setVisible(true);
        StudioRAS.exitPoint(this, "macroPromptEvent", 1);
    }
    /**
     * Rebuilds the table model from data and restores the selected column. The edit panel's column
     * listener is removed around setModel so it does not receive the rebuild's column events.
     */
    public void resetTable(boolean keepColSizes) {
        int originalColumnCount = 0;
        TableColumn[] originalTableCols = new TableColumn[1];
        int currentselected = table.getSelectedColumn();
        if (keepColSizes) {
            originalColumnCount = table.getColumnModel().getColumnCount();
            originalTableCols = new TableColumn[originalColumnCount];
            for (int i = 0; i < originalColumnCount; i++) originalTableCols[i] = table.getColumnModel().getColumn(i);
        }
        table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
        table.setModel(new HostAccessUITableModel(data));
        if (keepColSizes) {
            int newColumnCount = table.getColumnModel().getColumnCount();
            // Widths are copied back only when the count is unchanged, e.g. 4 before and 4 after;
            // 5 after leaves default widths.
            if (newColumnCount == originalColumnCount) {
                for (int i = 0; i < newColumnCount; i++) {
                    table.getColumnModel().getColumn(i).setPreferredWidth(originalTableCols[i].getWidth());
                    table.getColumnModel().getColumn(i).setWidth(originalTableCols[i].getWidth());
                }
                table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
            }
        }
        table.invalidate();
        table.validate();
        wiz.setEditTableButDontClear(table);
        if (currentselected != -1) {
            table.setColumnSelectionInterval(currentselected, currentselected);
        }
        table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
    }
    /**
     * Same as resetTable(true): always keeps widths when the column count is unchanged.
     */
    public void resetTable2() {
        int originalColumnCount = table.getColumnModel().getColumnCount();
        TableColumn[] originalTableCols = new TableColumn[originalColumnCount];
        for (int i = 0; i < originalColumnCount; i++) originalTableCols[i] = table.getColumnModel().getColumn(i);
        int currentselected = table.getSelectedColumn();
        table.getColumnModel().removeColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
        table.setModel(new HostAccessUITableModel(data));
        int newColumnCount = table.getColumnModel().getColumnCount();
        if (newColumnCount == originalColumnCount) {
            for (int i = 0; i < newColumnCount; i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(originalTableCols[i].getWidth());
                table.getColumnModel().getColumn(i).setWidth(originalTableCols[i].getWidth());
            }
            table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
        }
        table.invalidate();
        table.validate();
        wiz.setEditTableButDontClear(table);
        if (currentselected != -1) {
            table.setColumnSelectionInterval(currentselected, currentselected);
        }
        table.getColumnModel().addColumnModelListener((TableColumnModelListener)wiz.getEditTablePanel());
    }
    public void focusGained(FocusEvent e) {
        // A single-column table that gains focus selects column 0.
        if ((table != null) && (table.hasFocus()) && (table.getColumnCount() == 1)) {
            table.clearSelection();
            table.setColumnSelectionInterval(0, 0);
        }
    }
    public void focusLost(FocusEvent e) {
    }
    public void stateChanged(ChangeEvent e) {
        // Swapping the right-hand panel is deferred with invokeLater so it runs after the tab change
        // has been handled.
        if (treeTabbedPane.getSelectedIndex() == MACRO_TAB) {
            // Back on the Macros tab, the last macro path is reselected, the wizard panel returned
            // and the terminal redrawn with the same shrink-and-restore step as showTerminal;
            // terminal menu and tool bar state are restored. A missing terminal raises an ignored
            // NullPointerException.
            if (theMacroTreePath != null) {
                Runnable r = new Runnable() {
                    public void run() {
                        macroTree.setSelectionPath(theMacroTreePath);
                        selectedNode = (DefaultMutableTreeNode)theMacroTreePath.getLastPathComponent();
                        macroTree.scrollPathToVisible(theMacroTreePath);
                        treeManager.setTreeInFocus(1);
                        Component rightSide = vertSplitPane.getRightComponent();
                        if (!((rightSide instanceof JSplitPane) && (rightSide instanceof HostAccessUIWizard))) {
                            vertSplitPane.remove(rightSide);
                            vertSplitPane.setRightComponent(wizRightComponent);
                            try {
                                horSplitPane.setBottomComponent(null);
                                Dimension size = ((Component)terminal.getTerm()).getSize();
                                ((Component)terminal.getTerm()).setSize(new Dimension(10, 10));
                                ((Container)terminal.getTerm()).doLayout();
                                ((Component)terminal.getTerm()).setSize(size);
                                horSplitPane.setBottomComponent(terminalPane);
                                ((Container)terminal.getTerm()).doLayout();
                                ((Component)terminal.getTerm()).repaint();
                            } catch (NullPointerException e) {
                            }
                        }
                        menuBar.enableTermItems(termMenuEnabled);
                        toolBar.restoreTreeState();
                        if (lastSelMacroNode != null) {
                            treeManager.setSelectionPath(lastSelMacroNode);
                        }
                    }
                };
                SwingUtilities.invokeLater(r);
            }
        } else if(treeTabbedPane.getSelectedIndex() == SESSION_TAB) {
            // Leaving for the Sessions tab saves terminal menu and tool bar state, shows the pool
            // panel with the current pool selected and makes the macro tree's pool non-editable.
            termMenuEnabled = menuBar.isTermMenuEnabled();
            menuBar.enableTermItems(false);
            toolBar.saveTreeState();
            Runnable r = new Runnable() {
                public void run() {
                    treeManager.setTreeInFocus(0);
                    Component rightSide = vertSplitPane.getRightComponent();
                    if (!(rightSide instanceof PoolPropPanel)) {
                        vertSplitPane.remove(rightSide);
                        vertSplitPane.setRightComponent(poolPanel);
                        if (sessionTree.getRootNode().getChildCount() > 0) {
                            TreePath tp = new TreePath(sessionTree.getCurrSelectNode().getPath());
                            sessionTree.makeVisible(tp);
                            sessionTree.setSelectionPath(tp);
                        }
                    }
                    poolManager.setNonEditPool((PoolNode) macroTree.getPoolNode());
                }
            };
            SwingUtilities.invokeLater(r);
        }
    }
    public void componentResized(ComponentEvent e) {
        Object[] o = {e};
        StudioRAS.entryPoint(this, "componentResized", o);
        getSize();
        // Every resize puts the divider back at 200 pixels once the split exists.
        if (horSplitPane != null) {
            horSplitPane.setDividerLocation(200);
        }
        StudioRAS.exitPoint(this, "componentResized", 1);
    }
    public void componentHidden(ComponentEvent e) {
        getSize();
    }
    public void componentMoved(ComponentEvent e) {
        getSize();
    }

    public void componentShown(ComponentEvent e) {
        getSize();
    }
    /**
     * Builds the vertical split with the wizard above and the terminal below, with minimum sizes,
     * and makes it the Macros tab's right component.
     */
    public void initTabbedPane() {
        tabbedPane = terminal;
        wiz.setMinimumSize(new Dimension(430, 210));
        wiz.setPreferredSize(new Dimension(600, 210));
        tabbedPane.setMinimumSize(new Dimension(382, 210));
        horSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, wiz, tabbedPane);
        wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        tabbedPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        horSplitPane.setDividerSize(3);
        wizRightComponent = horSplitPane;
        vertSplitPane.setRightComponent(wizRightComponent);
        vertSplitPane.resetToPreferredSizes();
    }
    void addKeypad(Container where) {
        Object[] o = {where};
        StudioRAS.entryPoint(this, "addKeypad", o);
        // Grid row 9 under the terminal's rows 0 to 8, across 10 columns; weighty 0.1 against the
        // terminal's 0.9 splits extra height 1 to 9.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.weighty = .1;
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.gridheight = 1;
        gbc.gridwidth = 10;
        gbc.fill = GridBagConstraints.BOTH;
        terminalPane.add(terminal.getKeyPad(), gbc);
        StudioRAS.exitPoint(this, "addKeypad", 1);
    }
    Container getTerminalContainer() {
        return terminal;
    }
    void removeKeypad() {
        StudioRAS.entryPoint(this, "removeKeypad");
        if (terminal.getKeyPad() != null) {
            terminalPane.remove(terminal.getKeyPad());
        }
        StudioRAS.exitPoint(this, "removeKeypad", 1);
    }
    void removeTerminal() {
        StudioRAS.entryPoint(this, "removeTerminal");
        // Undoes addTerminal's listener registrations when a terminal exists; the pane is removed
        // from the split only once the split has been built.
        if (terminal.getTerm() != null) {
            menuBar.enableTermItems(false);
            terminalPane.remove(terminal.getTerm());
            terminal.removeCommListener(this);
            terminal.removeCommListener(macroManager);
            terminal.removeCommListener(document.getMacro());
            terminal.removeScreenListener(this);
            terminal.removeScreenListener(wiz);
            terminal.getTerm().removeKeyListener(wiz);
            terminal.removeScreenRecognitionListener(treeManager);
            terminal.removeScreenRecognitionListener(wiz);
            terminal.removeScreenRecognitionListener(this);
        }
        if (horSplitPane != null) {
            horSplitPane.remove(terminalPane);
        }
        StudioRAS.exitPoint(this, "removeTerminal", 1);
    }
    void addTerminal(Container where) {
        Object[] o = {where};
        StudioRAS.entryPoint(this, "addTerminal", o);
        // The terminal is initialised and its thread started before the listeners attach;
        // removeTerminal must detach each listener added here.
        terminal.initTerm();
        terminal.startThread();
        terminal.addCommListener(this);
        terminal.addCommListener(macroManager);
        terminal.addCommListener(document.getMacro());
        terminal.addScreenListener(this);
        terminal.addScreenListener(wiz);
        terminal.getTerm().addKeyListener(wiz);
        terminal.addScreenRecognitionListener(treeManager);
        terminal.addScreenRecognitionListener(wiz);
        terminal.addScreenRecognitionListener(this);
        wiz.setTerminal(terminal);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 10;
        gbc.gridheight = 9;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = .9;
        terminalPane.add(terminal.getTerm(), gbc);
        horSplitPane.setBottomComponent(terminalPane);
        StudioRAS.exitPoint(this, "addTerminal", 1);
    }


	/**
	 * Adds only the terminal, or both the terminal and the keypad, to the current right component.
	 *
	 */
	     void addTerminalPane(Container rightComp) {
        // Enables the terminal menu items and adds the terminal, plus the keypad when the menu has
        // it switched on.
        menuBar.enableTermItems(true);
        addTerminal(rightComp);
        if (menuBar.getKeypadState())
            addKeypad(rightComp);
    }


    /**
     * Passes wasTerminate false, so the result is only 1 or 2.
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
		// Work is done when forced, when the macro tree changed, or when the pool's macro
		// parameters changed; otherwise only the pool spec may be written.
		if (!check || macroTree.isTreeUpdated() || (((PoolNode) treeManager.getHAUITree().getPoolNode()) != null && ((PoolNode) treeManager.getHAUITree().getPoolNode()).isMacroParamsUpdated())) {
			if (check) {
				Object message = new String(myResources.getString("Do_you_want_to_save_your_changes"));
				String title = new String(myResources.getString("File_Modified"));
				// Cancel returns 1; any other answer but yes means do not save.
				int yesnoanswer = Dialogs.showYesNoCancelDialog(this, (String) message, title, JOptionPane.YES_NO_OPTION);
				saveSelected = (yesnoanswer == JOptionPane.YES_OPTION);
				if (yesnoanswer == JOptionPane.CANCEL_OPTION) {
					return JFileChooser.CANCEL_OPTION;
				}
			}
			if ((saveSelected == false) && (wasTerminate)) {
				// make sure that we terminate even if we do not need to save anything
				return JFileChooser.APPROVE_OPTION;
			}
			if (saveSelected) {
				// The chooser also appears on a plain Save when the document has no file name yet.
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
					// Repeats until an accepted name or a cancel. Codes 4, 6, 1, 3 and 2 show
					// their errors; any other code but 0 returns to the chooser without a message.
					while (true) {
						// ask again until a valid name is chosen or the dialog is cancelled
						fc.setPreferredSize(new Dimension(500, 250));
						int returnVal = fc.showSaveDialog(this);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							// The name check uses the name without ".hpi", e.g. "orders.hpi" is
							// checked as "orders".
							String fullName = fc.getSelectedFile().getName();
							String shortCoreName;
							if (fullName.endsWith(".hpi"))
								shortCoreName = fullName.substring(0, fullName.indexOf(".hpi"));
							else
								shortCoreName = fullName;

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

								// The first letter is upper-cased and the extension added, e.g.
								// "orders" is saved as "Orders.hpi".
								if (fc.getSelectedFile() != null) {
									if (!fullName.endsWith(".hpi"))
									    fullName = fullName + ".hpi";

									String myfullPath = fc.getCurrentDirectory().getAbsolutePath() + File.separator + fullName;
									File testIfExistsFile = new File(myfullPath);
									// Declining to overwrite an existing file returns 1.
									if (testIfExistsFile.exists()) {
										if (Dialogs.showYesNoDialog(this, myResources.getString("File_Overwrite_Prompt"), myResources.getString("File_Overwrite_Prompt")) == JOptionPane.NO_OPTION)
										return JFileChooser.CANCEL_OPTION;
									}

									try {
										// An untitled pool and connection are renamed after the
										// file, e.g. "Orders.hpi" gives "Orders" and
										// "Orders.poolspec".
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

		                                                                // The macro is generated from the data-capture node,
		                                                                // stopped, and stored in the document and its macro
		                                                                // info before writing.
		                                                                macroTree.setSelectedNode(macroTree.getDataCaptureNode());// default is selected macro node
		                                                                DefaultMutableTreeNode node = macroTree.getSelectedNode();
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
                                                                treeManager.setSelectionPath(treeManager.getHAUITree().getRootNode());

		                                                                // Pools are written and the modified flags reset, so
		                                                                // the next check finds nothing to save.
		                                                                poolManager.writeAllPools();
		                                                                macroTree.resetTreeUpdated();
			                                                              PoolNode tempPN = (PoolNode) treeManager.getHAUITree().getPoolNode();
		                                                                if (tempPN != null) tempPN.setMacroParamsUpdated(false);
		                                                                menuBar.updateMenu();

		                                                                // While exiting, doneSavingPool is set before any
		                                                                // bean build, so terminateIfReady may end now or
		                                                                // wait for the bean.
		                                                                if (wasTerminate) {
		                                                                	doneSavingPool = true;
		                                                                	terminateIfReady();
		                                                                }
		                                                                if (menuBar.getSaveIOState() || explicitCreateIntegrationObject) {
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
				// Plain save to the current file, with the same macro, bean, pool and flag steps
				// as Save As.
				if (operation == "save") {
				    macroTree.setSelectedNode(macroTree.getDataCaptureNode());// default is selected macro node
				    DefaultMutableTreeNode node1 = macroTree.getSelectedNode();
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
		return 2;
    }

    /**
     * Ends the exit that File > Exit or the window close started, once the save is done: the
     * program ends when exitOnClose is set, else only this frame is disposed. While a bean is
     * still being built the exit waits; the bean builder sets doneBuildingBean and calls this
     * again when it has finished.
     */
    public void terminateIfReady() {
        StudioRAS.entryPoint(this, "terminateIfReady");
        // E.g. with Save IO off and no explicit create, doneSavingPool alone lets the exit go on.
        boolean buildingBean = menuBar.getSaveIOState() || explicitCreateIntegrationObject;
        if (doneSavingPool && (doneBuildingBean || !buildingBean)) {
            removeTerminal();
            macroManager.stopanddisposeterminal();
            if (exitOnClose)
                System.exit(0);
            else
                dispose();
        }
        StudioRAS.exitPoint(this, "terminateIfReady", 1);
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
		// Asks only when stateless actions exist and the user has not declined since the last
		// Define or Ignore Screen.
		DefaultMutableTreeNode statefulCheckNode = treeManager.getStatelessNode();
		if ((statefulCheckNode != null) && statefulCheckNode.getChildCount() == 0)
		    transientKeyActionNotYetDefined = true;
		// Ask only when stateless actions have been defined and the user has not declined before
		if (showTransientDialog && !transientKeyActionNotYetDefined) {
		    int transResult = Dialogs.showYesNoDialog(this, message, title);
			if (transResult == JOptionPane.YES_OPTION) {
				DefaultMutableTreeNode transientMacrosNode = treeManager.getStatelessNode();
				if (transientMacrosNode.getChildCount() != 0) {
				    DefaultMutableTreeNode child = (DefaultMutableTreeNode) transientMacrosNode.getFirstChild();
				    found = false;
				    DefaultMutableTreeNode playNode = null;
				 // search through all the stateless play screen descriptions
				    while (child != null && !found) {
	    			    // The first stateless child whose screen description equals the recognized
	    			    // one is used; its first child starts the playback.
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
			    // Declining suppresses the question until Define Screen or Ignore Screen is
			    // pressed.
			    showTransientDialog = false;
			    terminal.checkForNewScreen();
			}
		}
		StudioRAS.exitPoint(this, "transientScreenRecognized", 1);
	}



     // Resets the entire host-access session to close all windows that were
     // opened, and basically go back to square one.
     public void resetHostAccess() {
 		// Resets the document, removes the tree nodes, restarts and rereads pools, detaches
 		// listeners and resets tree, terminal and wizard. Input names are rebuilt, reinit rewires
 		// everything, and the right side returns to the wizard alone.
 		StudioRAS.entryPoint(this, "resetHostAccess");
 		document.reinit();
 		treeManager.removeAllNodes(0);
 		poolManager.restartRuntime();
 		poolManager.readAllPools();
 		macroManager.setState(7);
 		macroManager.removeRuntimeListeners(toolBar);
 		macroManager.removeRuntimeListeners(menuBar);
 		macroManager.removeRuntimeListeners(treeManager);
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
 		if(horSplitPane != null){
 			removeKeypad();
 			removeTerminal();
 		}
 		vertSplitPane.remove(wizRightComponent);
 		wiz.reinit();
        resetVectConnProps();
        stringKeeper.resetInputs();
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
     	// Reconnects with the attached pool's connection properties and rebuilds the screen list.
     	removeTerminal();
     	removeKeypad();
     	PoolNode node = (PoolNode) macroTree.getPoolNode();
     	ConnectionProperties connectProps = ((ConnectionNodeData)node.getConnectionNode().getUserObject()).getProps();
     	terminal.reinit(connectProps);
     	addTerminalPane(getTerminalContainer());
     	treeManager.initScreenList(terminal);
     }

    public void resetVectConnProps() {
        // Gives the wizard the pool manager's static connection list.
        wiz.setVectConnProps(SessionPoolingManager.VECT_CONN_PROPS);
    }


	/**
    * This method applies the variable mapping passed in to the host terminal
    *
    * @param mapName name of the variable mapping to use
    */
    public void applyMap(String mapName) {
        // Uses the first variable whose extract name matches; with none, nothing changes.
        HPVariableInfo   hpMap = null;
        Vector     maps = document.getVariables(); 
        
        for (int i=0; i < maps.size(); i++)
        {
            if (((HPVariableInfo)maps.elementAt(i)).getExtractName().equals(mapName))
            {
                hpMap = (HPVariableInfo)maps.elementAt(i);
                break;
            }
        }

        if (hpMap == null) return;

        if ((hpMap.getAllSubVariables() == null) || (hpMap.getAllSubVariables().size() == 0))
            applyTextMap(hpMap);
        else
            applyTableMap(hpMap); 
        return;

    }

    /**
    * This removes the current bottom component of the horizontal split pane, and replaces it
    * with a map to plain text. This provides a way to display the terminal screen in a different
    * fashion.
    *
    * @param map the map to be applied to such a plain text window.
    */
    public void applyTextMap(HPVariableInfo map) {

        StringBuffer  termText = new StringBuffer();
        String  newline = System.getProperty("line.separator");

        // Reads DY rows of DX + 1 characters from column X, e.g. X 2, Y 4, DX 8, DY 2 reads rows 4
        // and 5, 9 characters each. A failing row is logged and left out.
        for (int i=0; i <map.getDY(); i++)
        {
            try {
                termText.append(terminal.getString(map.getY()+i, map.getX(), map.getDX()+1));
                termText.append(newline);
            } catch (ECLErr e) {
                StudioRAS.exception (this, "applyTextMap", e);
            }
        }

        textArea = new JTextArea(termText.toString(), map.getDY(), map.getDX());
        JScrollPane      sPanel = new JScrollPane(textArea);
        sPanel.setPreferredSize(new Dimension (600, 300));

        horSplitPane.setBottomComponent(null);
        horSplitPane.setBottomComponent(sPanel);
        horSplitPane.invalidate();
        horSplitPane.validate();
    }

    /**
    * This removes the current bottom component of the horizontal split pane, and replaces it
    * with a table representing the extracted data from a specific variable mapping, for display
    * purposes.
    *
    * @param map the map to be applied to such a table display component.
    */
    public void applyTableMap(HPVariableInfo map)
    {
        Vector     subVars = map.getAllSubVariables();
        Vector     columnNames = new Vector();
        Vector     rowData = new Vector();

        // One column per sub-variable. Each sub-variable's X is an offset into the row text, which
        // starts at the map's X.
        for (int i=0; i < subVars.size(); i++)
            columnNames.addElement(((HPVariableInfo)subVars.elementAt(i)).getName());

        String  termText = new String();

        for (int i=0; i < map.getDY(); i++)
        {
            try {
                termText = terminal.getString(map.getY()+i, map.getX(), map.getDX()+1);
            } catch (ECLErr e)
            {
                StudioRAS.exception (this, "applyTableMap", e);
            }

            Vector colData = new Vector(); 
            // E.g. offsets 0 and 5 with width 3 split "ABC  123" into "ABC" and "123".
            for (int j=0; j< subVars.size(); j++)
            {
                int   x = ((HPVariableInfo)subVars.elementAt(j)).getX();
                String cellText = termText.substring(x, x+((HPVariableInfo)subVars.elementAt(j)).getDX());
                colData.addElement(cellText);
            }
            rowData.addElement(colData);
        }

        table = new HostAccessUITable(rowData, columnNames);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setFont(new Font("Courier", Font.PLAIN, 12) );
        JScrollPane sPanel = new JScrollPane(table);
        sPanel.setPreferredSize(new Dimension (600, 300));

        horSplitPane.setBottomComponent(null); 
        horSplitPane.setBottomComponent(sPanel);  
        horSplitPane.invalidate();
        horSplitPane.validate();
    }


	 /**
	  * This method sets the HostAccessUIFrame to show the terminal instead of an apply map window.
	 */
	 public void showTerminal()
	 {
		 if (!(horSplitPane.getBottomComponent() instanceof Terminal))
		 {
			 //this method is called by the "view in terminal" radio button,
			 //should only do something if we are currently showing an applied map
			 horSplitPane.setBottomComponent( null );

			 //if we call invalidate and validate on horSplitPane, the terminal
			 //comes back to the top left corner.  However, if we make the terminal
			 //tiny and then bring it back, doLayout() causes the terminal
			 //to be in the correct spot.
			 Dimension size = ((Component)terminal.getTerm()).getSize();
			 ((Component)terminal.getTerm()).setSize( new Dimension( 10, 10 ) );
			 ((Container)terminal.getTerm()).doLayout();
			 ((Component)terminal.getTerm()).setSize( size );

			 horSplitPane.setBottomComponent(terminalPane);
			 ((Container)terminal.getTerm()).doLayout();
			 ((Component)terminal.getTerm()).repaint();
		 }
	 }


	/**
	 * Method updateButtons.
	 * Updates the toolbar buttons after a macro is started/stopped
	 */
	public void updateButtons()
	{
		toolBar.updateButtons();
	}

	/**
	 * Method updateMenu.
	 * updates the menu bar after the tree selection changes
	 */
	public void updateMenu()
	{
		menuBar.updateMenu();
	}

/**
	 * Method getPasswordForUserID.
	 * @param userid
	 * @return String the password for the userID passed in, or null if the user is not found
	 */
	private String getPasswordForUserID(String userid)
	{

		// The users node is the pool node's child at index 1; the first exact user ID match wins.
		UsersNode tempUN = (UsersNode)macroTree.getPoolNode().getChildAt(1);
		UsersProperties tempUP = ((UsersNodeData)tempUN.getUserObject()).getProps();
		Enumeration enumUsers = tempUP.getEnumUserProp();
		UserProperties currUser;

		while (enumUsers.hasMoreElements())
		{
			currUser = (UserProperties)enumUsers.nextElement();
			if(currUser.getUserID().equals(userid))
			{
				return currUser.getPassword();
			}
		}

		return null;
	}

	/**
	 * Method getPoolUserid.
	 * @return String the user ID taken from the pool
	 */
	public String getPoolUserid()
	{
		return userIDFromPool;
	}

	/**
	 * Method backToConnect.
	 * @return boolean true if backing up in the wizard reaches a connect panel, unless the
	 * current record node is an extract and the terminal still shows its screen
	 */
	public boolean backToConnect()
	{
		// True when the wizard's earlier panels include a connect panel, unless the current record
		// node is an extract and the terminal still shows its screen.
		if (wiz.isConnectInPrevPanels())
		{
			if (treeManager.getCurrentRecordNode() != null)
			{
				ECLScreenDesc screenDesc = ((ScreenMacroNodeData)treeManager.getCurrentRecordScreen().getUserObject()).getScreenDesc();
				if ((treeManager.getCurrentRecordNode().getUserObject() instanceof ExtractMacroNodeData)
					&& terminal.matches(screenDesc))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Method backToBeginRecord.
	 * Clears the recorded login nodes and returns the wizard to the begin record panel.
	 */
	public void backToBeginRecord()
	{
		// Clicks tool bar button 3, clears the login recording and unwinds the record wizard to
		// its begin-record panel.
		toolBar.doClick(3);
		treeManager.removeAllChildren(macroTree.getLoginNode());
		macroTree.setSelectedNode(macroTree.getLoginNode());
		((RecordMacroWizard)wiz.getRecordWizard()).removeUntilBeginRecordPanel();
	}

	/**
	 * Method backToPrevPanel.
	 * This method will back up one panel in the wizard and undo the recording
	 * state that belongs to the panel now shown.
	 */
	public void backToPrevPanel()
	{
		// Pops one panel. For the stop-loop screen panel the current record screen is removed and
		// loop recording resumes.
		wiz.getRecordWizard().setCurrentPanel(wiz.getRecordWizard().removePrevPanel());

		JWizardPanel panel = wiz.getRecordWizard().getCurrentPanel();
		if(panel instanceof PreRecordPanel){
		    macroManager.stop();
		    treeManager.removeAllChildren(macroTree.getLoginNode());

		    macroTree.setSelectedNode(macroTree.getLoginNode());
	    	}
		else if(panel instanceof FinishPanel)
		{
			macroManager.stop();
		}
		else if (panel instanceof StopLoopScreenPanel)
		{
			// Remove current screennode and subnodes
			treeManager.removeNode(treeManager.getCurrentRecordScreen());
			macroManager.stop();
			recordingLoop = true;
		}

	}

	//the following methods are implemented as a part of the window Listener Interface, although
	//only the window closing method is currently in use.
	public void windowActivated(WindowEvent evt) { }

	/**
	 * Method clearUseridFromPool.
	 */
	public void clearUseridFromPool()
	{
		userIDFromPool = null;
	}
	protected void  processWindowEvent(WindowEvent e)
	{
		Object[] params = { e };
		StudioRAS.entryPoint(this, "processWindowEvent", params);

		// Closing is handled here without calling super, so JFrame's DISPOSE_ON_CLOSE and the
		// registered window listeners do not receive this closing event. Result 1 keeps the
		// window; 0 ends or disposes; 2 means terminateIfReady already ran during the save.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			try {
				int rv = saveIfNeeded(true, "save", true);
				//cancel the exit
				if (rv == 1) return;
				this.removeTerminal();
				macroManager.stopanddisposeterminal();
				if (rv == 0) {
				if (exitOnClose)
					System.exit(0);
				else
					this.dispose();
				}

			} catch(Exception ex)
			{
				StudioRAS.exception(this, "windowClosing", ex);
			}
		}
		else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Runs only when a closing event reaches the listeners, which processWindowEvent above does
	 * not pass on.
	 */
	public void windowClosing(WindowEvent evt) {
        this.removeTerminal();
        macroManager.stopanddisposeterminal();
    }
	public void windowClosed(WindowEvent evt) { }
	public void windowDeactivated(WindowEvent evt) { }
	public void windowDeiconified(WindowEvent evt) { }
	public void windowIconified(WindowEvent evt) { }
	public void windowOpened(WindowEvent evt) { }

    public void setExitOnClose(boolean value)
    {
        exitOnClose = value;
    }

    public boolean exitOnClose()
    {
        return exitOnClose;
    }


	/**
* removeExtract
*/
	public void removeExtract(String name)
	{
		//if removing last extract, remove variable
		if((macroTree.getNumExtracts(name)<=1)){
		 	//render the extract obsolete
			for (int i=0; i < extracts.size(); i++)
			{
				// Runs only while the tree holds at most one extract with this name; then the
				// first matching ExtractData and document variable are removed.
				if ((((ExtractData)extracts.elementAt(i)).getExtractName()).equals(name)) {

					extracts.removeElementAt(i);
					break; // only delete first one
				}
			}
			for (int i=0; i < document.getVariables().size(); i++)
			{
				HPVariableInfo   tmpVar;
				tmpVar = (HPVariableInfo)document.getVariables().elementAt(i);

                    if (tmpVar.getExtractName().equals(name))
					{

						document.getVariables().removeElementAt(i);

										//let the stringKeeper know about the changed variables
						 stringKeeper.setHPVars(document.getVariables());

					 	break;
				 	}
			 }
		 }
	}

    /**
     * @return true while a loop is being recorded
     */
    public boolean isRecordingLoop()
    {
        return recordingLoop;
    }

    // record type from the depth of the selected node: 1 at depth 2, 2 or 3 at depth 3 and 4, else 0
    int determineRecordType()
    {
        // Depth counts the node itself: the root is 1 and its children are 2.
        DefaultMutableTreeNode   parent = selectedNode;
        int  depth = 0;
        while (parent != null)
        {
            parent = (DefaultMutableTreeNode)parent.getParent();
            depth++;
        }

        if (depth == 2)
            return 1;
        else if (depth == 3)
        {
            // A depth-3 node matching the terminal screen and followed by a sibling gives mode 2.
            if(treeManager.nodeMatchesTerminalScreen(selectedNode) && (selectedNode.getNextSibling() != null))
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }
        else if (depth ==4)
        {
            // At depth 4 the parent screen is matched against the terminal.
            if(treeManager.nodeMatchesTerminalScreen((DefaultMutableTreeNode)selectedNode.getParent()))
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }
        else
            return 0;
    }

    /**
     * @return the current record mode
     */
    public int getRecordMode() {
        return recordType;
    }

    /**
     * @param type the new record mode
     */
    public void setRecordMode(int type) {
        recordType = type;
    }
}
