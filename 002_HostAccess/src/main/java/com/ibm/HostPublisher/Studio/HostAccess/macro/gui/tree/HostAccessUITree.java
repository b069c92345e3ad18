package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog.ScreenJumpDialog;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.CreateIOPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.PreRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.WelcomePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreenReco;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.HostNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.HostNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.InputMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ListeningTreeModel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MouseMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PropertyChangeTreeModel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.common.HPCoordinates;
import com.ibm.HostPublisher.Studio.common.HPSessionInfo;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 *
 * <p>A tree that exposes a TreeModel to the user.</p>
 *
 */
public class HostAccessUITree
    extends MacroTree
    implements ActionListener, TreeSelectionListener, CellEditorListener, MouseListener {

  private String keys;
  private String command;
  private DefaultTreeModel model;
  private ImageIcon beansIcon =
      new ImageIcon(
          "d:/java/Projects/HostAccess/src/com/ibm/HostPublisher/Studio/HostAccess/common/images/beans.gif");
  private ImageIcon hostIcon =
      new ImageIcon(
          "d:/java/projects/HostAccess/src/com/ibm/HostPublisher/Studio/HostAccess/common/images/host.gif");
  private ImageIcon keysIcon =
      new ImageIcon(
          "d:/java/projects/HostAccess/src/com/ibm/HostPublisher/Studio/HostAccess/common/images/keys.gif");
  private ImageIcon condIcon =
      new ImageIcon(
          "d:/java/projects/HostAccess/src/com/ibm/HostPublisher/Studio/HostAccess/common/images/conditional.gif");
  private String screen;
  private int screenNum;
  private boolean append = false;
  protected DefaultMutableTreeNode popupNode;

  private DefaultMutableTreeNode rootNode;
  private PoolNode poolNode;
  private TreeManager treeManager;
  private DefaultMutableTreeNode selectedNode;
  private int loginLogoutCount = 1;
  private int dataCount = 1;
  private boolean treeUpdated = false;

  /**
   * These indices must match the order in which init() inserts the fixed children. Every
   * fixed-node getter reads its child by these positions.
   */
  public static final int HOST_POS = 0;
  public static final int LOGIN_POS = 1;
  public static final int DATA_POS = 2;
  public static final int LOGOUT_POS = 3;
  public static final int STATELESS_POS = 4;

  /**
   * This is static, so every tree shares it. It holds the value from whichever no-argument
   * constructor ran last.
   */
  public static String DATA_SCREEN = null;

  private HostAccessUIFrame frame;
  private JPopupMenu popup;
  private LoginNode loginNode;
  private LogoutNode logoutNode;
  private DataCaptureNode dataNode;
  private StatelessScreenNode statelessNode;

  public TreePath rootPath;
  boolean selectNodes = true;

  ResourceBundle myResources =
      ResourceBundle.getBundle(
          "com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
          Locale.getDefault());

  private DefaultMutableTreeNode sessionNode;

  public HostAccessUITree() {
    super();
    init();

    // This must be set before initCount or getScreenName run. Both use it as a name prefix.
    DATA_SCREEN = myResources.getString("DataScreen");

    screen = myResources.getString("Screen");
    setCellRenderer(new HostAccessUITreeCellRenderer());
    setEditable(false);
    // A non-positive row height lets the cell renderer decide the height of each row.
    setRowHeight(-1);
    setShowsRootHandles(true);

    setSelectionModel(new MacroDefaultTreeSelectionModel());
  }

  public HostAccessUITree(TreeModel treeModel) {
    super(treeModel);

    // The model must be a ListeningTreeModel. This constructor does not call init(), so the
    // fixed-node fields stay unset.
    model = (ListeningTreeModel) treeModel;
    screen = myResources.getString("Screen");
  }

  public void init() {
    /* Create root node.
     */
    SessionTreeData rootData = new SessionTreeData(myResources.getString("New_Bean"), beansIcon);
    this.rootNode = new DefaultMutableTreeNode(rootData);

    /* Model will set the root.
     */
    this.model = new PropertyChangeTreeModel(rootNode);

    /* Create "session" node.
     */
    SessionTreeData sData =
        new SessionTreeData(myResources.getString("Session_Host"), HostAccessUI.pooledIcon);
    this.sessionNode = new DefaultMutableTreeNode(sData);
    // The insertion order here fixes the positions that the *_POS constants describe.
    model.insertNodeInto(sessionNode, rootNode, HOST_POS);

    /* Create "login" node.
     */
    GlobalMacroNodeData data =
        new GlobalMacroNodeData(myResources.getString("Connect_Macro"), HostAccessUI.macroIcon);
    this.loginNode = new LoginNode(data);
    model.insertNodeInto(loginNode, rootNode, LOGIN_POS);

    /* Create "data" node.
     */
    data = new GlobalMacroNodeData(myResources.getString("Data_Macro"), HostAccessUI.macroIcon);
    this.dataNode = new DataCaptureNode(data);
    model.insertNodeInto(dataNode, rootNode, DATA_POS);

    /* Create "logout" node.
     */
    data =
        new GlobalMacroNodeData(
            myResources.getString("Disconnect_Macro"), HostAccessUI.macroIcon);
    this.logoutNode = new LogoutNode(data);
    model.insertNodeInto(logoutNode, rootNode, LOGOUT_POS);

    /* Create "stateless screens" node.
     */
    sData = new SessionTreeData(myResources.getString("Stateless_Screens"), HostAccessUI.macroIcon);
    this.statelessNode = new StatelessScreenNode(sData);
    model.insertNodeInto(statelessNode, rootNode, STATELESS_POS);

    setModel(model);

    /* Get path to root and select it.
     */
    TreePath rootTreePath = new TreePath(rootNode.getPath());
    setSelectionPath(rootTreePath);
    scrollPathToVisible(rootTreePath);

    /* Add listener.
     */
    addMouseListener(this);

    /* Initialize values
     */
    loginLogoutCount = 1;
    dataCount = 1;
    treeUpdated = false;
    this.poolNode = null;

    /* Save root path
     */
    rootPath = new TreePath(rootNode.getPath());
  }

  public void setFrame(HostAccessUIFrame frame) {
    this.frame = frame;
  }

  public void initCount(HostAccessUIMacro macro) {
    MacroScreens macroScreens = macro.getParsedMacro();

    for (int j = 0; j < macroScreens.size(); j++) {
      MacroScreen screen = macroScreens.get(j);
      ECLScreenDesc screenDesc =
          new HostAccessUIScreen(screen.getDescription());
      screenDesc.SetName(HostAccessUIScreen.getScreenName(screen.getName()));
      String currentName = screenDesc.GetName();

      /* Get the appropriate "Data_Screen" counter #.
       */
      if (currentName.startsWith(DATA_SCREEN)) {
        try {
          // Substring containing the #.
          Integer screenNum =
              Integer.valueOf(currentName.substring(DATA_SCREEN.length()));

          if (screenNum.intValue() + 1 > dataCount)
            // dataCount should be 1 greater than the highest one encountered.
            dataCount = screenNum.intValue() + 1;
        }
        catch (NumberFormatException nfe) {
          StudioRAS.exception(this, "initCount", nfe);
        }
      }
    }
  }

  public void actionPerformed(ActionEvent event) {
    StudioRAS.entryPoint(this, "actionPerformed", new Object[] { event });

    String command = event.getActionCommand();

    if (command.equals("Edit"))
      handleEdit(popupNode);

    else if (command.equals("Delete"))
      delete();

    StudioRAS.exitPoint(this, "actionPerformed", 1);
  }

  /**
   * TreeSelectionListener interface method.  Track selections made with the mouse or keyboard.
   * When a user selects a "Jump to..." node, the screen node it jumps to is selected as well.
   *
   * @param event The tree selection event.
   */
  public void valueChanged(TreeSelectionEvent event) {
    StudioRAS.entryPoint(this, "valueChanged", new Object[] { event });

    if (event.isAddedPath(event.getPath())) {
      selectedNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();

      if ((selectedNode.getUserObject() instanceof ScreenJumpMacroNodeData)
          && (selectNodes == true)) {
        // The listener is removed while the jump target is added to the selection. Otherwise that
        // second selection would fire valueChanged again for this tree.
        removeTreeSelectionListener(this);

        addSelectionPath(
            new TreePath(
                ((ScreenJumpMacroNodeData) selectedNode.getUserObject())
                    .getNode()
                    .getPath()));
        addTreeSelectionListener(this);
      }
    } else {
      TreePath path = event.getNewLeadSelectionPath();
      if (path != null)
        selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    StudioRAS.exitPoint(this, "valueChanged", 1);
  }

  public DefaultMutableTreeNode getSelectedNode() {
    return (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
  }

  public DefaultMutableTreeNode getParentScreenNode(DefaultMutableTreeNode node) {

    // Only the node itself and its direct parent are checked. Deeper ancestors are not searched.
    if (node.getUserObject() instanceof ScreenMacroNodeData)
      return node;

    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
    if (parentNode != null) {
      if (parentNode.getUserObject() instanceof ScreenMacroNodeData)
        return parentNode;
    }
    return null;
  }

  public DefaultMutableTreeNode getOneSelectedNode() {
    // Clearing and reselecting the lead path leaves exactly one node selected. A null selection
    // throws here.
    TreePath tmpPath = getSelectionPath();
    clearSelection(); // Reduce the size of the selected set
    setSelectionPath(tmpPath);
    return (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
  }

  public void setSelectedNode(DefaultMutableTreeNode node) {
    setSelectionPath(new TreePath(node.getPath()));
  }

  public void removeNode(DefaultMutableTreeNode node) {
    StudioRAS.entryPoint(this, "removeNode", new Object[] { node, node.getUserObject() });

    setTreeUpdated(true);

    if (!node.isRoot()) {

      // Selection moves to the previous sibling, or else to the parent, before the node is
      // detached. The root is never removed.
      DefaultMutableTreeNode nextNode = node.getPreviousSibling();

      if (nextNode != null)
        setSelectionPath(new TreePath(nextNode.getPath()));

      else
        setSelectionPath(new TreePath(((DefaultMutableTreeNode) node.getParent()).getPath()));

      model.removeNodeFromParent(node);
    }
    StudioRAS.exitPoint(this, "removeNode", 1);
  }

  public void insertNodeInto(MutableTreeNode node, MutableTreeNode parent) {
    setTreeUpdated(true);
    insertNodeInto(node, parent, parent.getChildCount());
  }

  public void insertNodeInto(MutableTreeNode node, MutableTreeNode parent, int index) {
    setTreeUpdated(true);

    model.insertNodeInto(node, parent, index);
  }

  public void insertHostNode(HostNodeData hostData) {
    setTreeUpdated(true);

    HostNode hostNode = new HostNode(hostData);
    treeManager.insertNode(hostNode);
  }

  public void screenNotRecognized(ScreenRecognitionEvent event) {
    StudioRAS.entryPoint(this, "screenNotRecognized", new Object[] { event });
    DefaultMutableTreeNode selectedNode = null;

    /* Only add screens if the macro manager is in state 3.
     */
    Component frame = this.getParent();
    // This walks up the parents until it reaches a HostAccessUIFrame, so the tree must sit inside
    // one. If it does not, getParent() eventually returns null.
    while (!(frame instanceof HostAccessUIFrame))
      frame = frame.getParent();

    // Screens are added only while the macro manager is in state 3.
    if (((HostAccessUIFrame) frame).getMacroManager().getState() != 3) {
      StudioRAS.exitPoint(this, "screenNotRecognized", 1);
      return;
    }

    selectedNode = getSelectedNode();

    /* Not currently recording a screen.
     */
    if (!((SessionTreeData) selectedNode.getUserObject() instanceof ScreenMacroNodeData)) {
      event.getAppend();

      UnRecScreenMacroNodeData unRecScreenData =
          new UnRecScreenMacroNodeData(getScreenName(selectedNode), event.getScreenDesc());

      treeManager.insertMacroNode(unRecScreenData);
    }

    /* Currently recording a screen.
     */
    else if (
        (SessionTreeData) selectedNode.getUserObject() instanceof RecScreenMacroNodeData) {
      if (event.getAppend()) {
        // In append mode the new screen goes after the last run of recognized screens that follow
        // the selection. Every later sibling is moved under that last screen, so the loop ends
        // when it has no next sibling left.
        DefaultMutableTreeNode appendNode = getSelectedNode();

        /* Must find the next available place (i.e. last screen node) to insert the screen.
         */
        while ((appendNode.getNextSibling() != null)
            && (appendNode.getNextSibling().getUserObject() instanceof RecScreenMacroNodeData))
          appendNode = appendNode.getNextSibling();

        /* Move all the other Macro Nodes.
         */
        while (appendNode.getNextSibling() != null) {
          DefaultMutableTreeNode child = appendNode.getNextSibling();
          treeManager.removeNode(child);
          treeManager.insertNodeInto(child, appendNode);
        }

        /* Select the last screen node.
         */
        setSelectionPath(new TreePath(appendNode.getPath()));

        UnRecScreenMacroNodeData unRecScreenData =
            new UnRecScreenMacroNodeData(
                getScreenName(appendNode),
                event.getScreenDesc());

        // Now insert the appended node.
        treeManager.insertMacroNode(unRecScreenData);

        // Make sure we are in multipath mode.
        treeManager.setMultiPath(true);
      }

      else {
        MacroNodeData oldData = (MacroNodeData) selectedNode.getUserObject();
        Object[] parms = oldData.getParameters();

        /* Decrement the occurrences of the old screen.
         */
        HostAccessUIScreen screen = (HostAccessUIScreen) parms[2];

        // Parameter slot 2 holds the screen descriptor. The node is about to be replaced, so its
        // screen's occurrence count is lowered by one.
        screen.setOccurrences(screen.getOccurrences() - 1);

        /* Create an UnRecScreenMacroNodeData object for the new screen and replace the old node.
         */
        UnRecScreenMacroNodeData unRecScreenData =
            new UnRecScreenMacroNodeData(
                getScreenName(getSelectedNode()),
                event.getScreenDesc());

        treeManager.replaceNode(selectedNode, unRecScreenData);
      }
    }
    StudioRAS.exitPoint(this, "screenNotRecognized", 1);
  }

  public void screenRecognized(ScreenRecognitionEvent event) {
    StudioRAS.entryPoint(this, "screenRecognitionEvent", new Object[] { event });
    Component frame = this.getParent();
    while (!(frame instanceof HostAccessUIFrame))
      frame = frame.getParent();

    if (((HostAccessUIFrame) frame).getMacroManager().getState() != 3) {
      StudioRAS.exitPoint(this, "screenRecognized", 1);
      return;
    }

    DefaultMutableTreeNode selectedNode = getSelectedNode();

    /* Currently recording an unrecognized screen.
     */
    if ((SessionTreeData) selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData) {
      HostAccessUIScreen oldScreen = event.getScreenDesc();

      // recognized() runs before the name is built, so the ".N" suffix reads the occurrence count
      // after this recognition. Screen "Logon" with 2 occurrences becomes "Logon.2".
      event.getScreenDesc().recognized();

      RecScreenMacroNodeData recScreenData =
          new RecScreenMacroNodeData(
              event.getScreenName()
                  + "." + event.getScreenDesc().getOccurrences(),
              event.getScreenDesc());

      // The timeout is copied from the first node whose descriptor prints the same, so it carries
      // over to the replacement.
      ScreenMacroNodeData oldData = findMatchingScreenDesc(oldScreen);

      if (oldData != null)
        recScreenData.setTimeout(oldData.getTimeout());

      treeManager.replaceNode(selectedNode, recScreenData);
    }

    /* Not currently recording a screen.
     */
    else if (!((SessionTreeData) selectedNode.getUserObject() instanceof RecScreenMacroNodeData)) {
      event.getScreenDesc().recognized();

      RecScreenMacroNodeData recScreenData =
          new RecScreenMacroNodeData(
              event.getScreenName()
                  + "." + event.getScreenDesc().getOccurrences(),
              event.getScreenDesc());

      ScreenMacroNodeData oldData = findMatchingScreenDesc(event.getScreenDesc());

      if (oldData != null)
        recScreenData.setTimeout(oldData.getTimeout());

      treeManager.insertMacroNode(recScreenData);
    }

    /* Currently recording a different recognized screen.
     */
    else {
      MacroNodeData oldData = (MacroNodeData) selectedNode.getUserObject();
      Object[] parms = oldData.getParameters();

      /* Decrement the occurrences of the old screen.
       */
      HostAccessUIScreen oldScreen = (HostAccessUIScreen) parms[2];

      // The node being replaced gives up one occurrence of its old screen before the new screen is
      // counted.
      oldScreen.setOccurrences(oldScreen.getOccurrences() - 1);

      /* Create an RecScreenMacroNodeData object for the new screen, and find any matching screen definition
       * to transfer the timeout.  Replace the old node.
       */
      event.getScreenDesc().recognized();

      RecScreenMacroNodeData recScreenData =
          new RecScreenMacroNodeData(
              event.getScreenName()
                  + "." + event.getScreenDesc().getOccurrences(),
              event.getScreenDesc());

      ScreenMacroNodeData oldScreenData = findMatchingScreenDesc(event.getScreenDesc());
      if (oldScreenData != null)
        recScreenData.setTimeout(oldScreenData.getTimeout());

      treeManager.replaceNode(selectedNode, recScreenData);
    }
    StudioRAS.exitPoint(this, "screenRecognized", 1);
  }

  public void removePoolNode() {
    poolNode = null;

    /* Clear Host Node.
     */
    DefaultMutableTreeNode hostNode = (DefaultMutableTreeNode) getRootNode().getChildAt(HOST_POS);
    // removeAllChildren() does not notify the model, so nodeStructureChanged() is called for each
    // fixed node that gets cleared. The data capture node is left as it is.
    hostNode.removeAllChildren();
    ((SessionTreeData) hostNode.getUserObject()).setText(myResources.getString("Session_Host"));
    ((DefaultTreeModel) getModel()).nodeStructureChanged(hostNode);

    /* Clear Login Node
     */
    DefaultMutableTreeNode loginNode = (DefaultMutableTreeNode) getRootNode().getChildAt(LOGIN_POS);
    loginNode.removeAllChildren();
    ((DefaultTreeModel) getModel()).nodeStructureChanged(loginNode);

    /* Clear Logout Node
     */
    DefaultMutableTreeNode logoutNode =
        (DefaultMutableTreeNode) getRootNode().getChildAt(LOGOUT_POS);
    logoutNode.removeAllChildren();
    ((DefaultTreeModel) getModel()).nodeStructureChanged(logoutNode);

    /* Clear Stateless screen node.
     */
    DefaultMutableTreeNode statelessNode =
        (DefaultMutableTreeNode) getRootNode().getChildAt(STATELESS_POS);
    statelessNode.removeAllChildren();
    ((DefaultTreeModel) getModel()).nodeStructureChanged(statelessNode);

  }

  public void setPoolNode(PoolNode pool) {
    this.poolNode = pool;

    /* Clear the host node.
     */
    DefaultMutableTreeNode hostNode = (DefaultMutableTreeNode) getRootNode().getChildAt(HOST_POS);

    // The host entry shown is taken from the first child of the pool's connection node.
    if (hostNode.getChildCount() > 0)
      hostNode.removeAllChildren();

    /* Create a new host node from the pool's host data and add it to the host node.
     */
    HostNodeData hostData =
        (HostNodeData) ((DefaultMutableTreeNode) pool.getConnectionNode().getFirstChild())
            .getUserObject();

    // The host node shows the pool name only when pooling is enabled. Otherwise it keeps its
    // current text.
    if (((PoolNodeData) pool.getUserObject()).getProps().getPoolingEnabled())
      ((SessionTreeData) hostNode.getUserObject()).setText(pool.getPoolName());

    ((SessionTreeData) sessionNode.getUserObject())
        .setText(((PoolNodeData) pool.getUserObject()).getText());

    HostNode host = new HostNode(hostData);
    insertNodeInto(host, hostNode);

    /* Update Login and Logout nodes with pool info.
     */
    getLoginNode().setUserObject(pool.getLoginNode().getUserObject());
    getLogoutNode().setUserObject(pool.getLogoutNode().getUserObject());

    /* Append pool login nodes
     */
    DefaultMutableTreeNode loginNode =
        (DefaultMutableTreeNode) getRootNode().getChildAt(LOGIN_POS);
    // Login and logout are rebuilt from the pool. Their copies must exist before modifyJumpNodes
    // runs, because it resolves jump targets inside this tree.
    loginNode.removeAllChildren();
    loginNode.setUserObject(pool.getLoginNode().getUserObject());

    /* Read in the pool login nodes.
     */
    readInPoolNodes(pool.getLoginNode().children(), loginNode);

    /* Modify the jump nodes.
     */
    modifyJumpNodes(pool.getLoginNode().children());

    /* Clear stateful logout screens
     */
    DefaultMutableTreeNode logoutNode =
        (DefaultMutableTreeNode) getRootNode().getChildAt(LOGOUT_POS);
    logoutNode.removeAllChildren();
    logoutNode.setUserObject(pool.getLogoutNode().getUserObject());

    /* Read in the pool logout nodes.
     */
    readInPoolNodes(pool.getLogoutNode().children(), logoutNode);

    /* Modify the jump nodes.
     */
    modifyJumpNodes(pool.getLogoutNode().children());

    /* Clear stateless screens
     */
    DefaultMutableTreeNode statelessNode =
        (DefaultMutableTreeNode) getRootNode().getChildAt(STATELESS_POS);
    statelessNode.removeAllChildren();

    /* Read in the pool stateless nodes.
     */
    readInPoolNodes(pool.getStatelessNode().children(), statelessNode);

    pool.getStatelessNode().children();

  }

  /**
   * A local recursive routine to read the pool nodes and then relay the information to Host Tree View.  This
   * routine takes the nodes from the childEnum parameter and inserts them into the pNode node.  For nodes
   * found which have children (with grandchildren.. etc.) to be copied in, the method is reused with the new
   * node as the pNode.
   *
   * @param childEnum An Enumeration containing the mutable tree nodes.
   * @param pNode A node mark as the parent node of the children (Enum) nodes.
   */
  private void readInPoolNodes(Enumeration childEnum, DefaultMutableTreeNode pNode) {
    /* Create a variable to hold a parent node for recursive reusing this method.
     */
    DefaultMutableTreeNode parentNode = null;

    /* Follow the children nodes in the Enum to copy.
     */
    while (childEnum.hasMoreElements()) {
      // The child node type follows the parent's fixed-node type, so pool nodes copied under login
      // become login macro nodes, and so on.
      DefaultMutableTreeNode childNode = null; // used to hold node to copy.

      /* Get the next Tree node to copy.
       */
      DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) childEnum.nextElement();

      /* Get its corresponding tree data object.
       */
      MacroNodeData loginData = (MacroNodeData) tNode.getUserObject();

      /* Create a new child node, based on the type of parent node, with a corresponding type data object.
       */
      if (pNode instanceof LoginNode)
        childNode = new LoginMacroNode(loginData);

      else if (pNode instanceof LogoutNode)
        childNode = new LogoutMacroNode(loginData);

      else if (pNode instanceof DataCaptureNode)
        childNode = new DataCaptureMacroNode(loginData);

      else if (pNode instanceof StatelessScreenNode)
        childNode = new StatelessScreenNode(loginData);

      else
        childNode = new DefaultMutableTreeNode(loginData);

      /* Set the parent node reference to the first child node created.
       */
      if (parentNode == null)
        parentNode = childNode;

      /* Jump nodes are inserted through the tree manager.
       */
      if (loginData instanceof ScreenJumpMacroNodeData)
        treeManager.insertJumpScreen(childNode, pNode);

      else
        /* Otherwise insert a regular node on tree.
         */
        insertNodeInto(childNode, pNode);
    }

    /* Recursively go through the new nodes copying the children nodes to each.
     */
    while (parentNode != null) {
      // The recursion starts from the first node created and walks its siblings. Each copy is
      // matched back to its pool original through the field poolNode, so setPoolNode must assign
      // that field first.
      DefaultMutableTreeNode poolNode = null;

      /* Find the corresponding node.
       */
      if (parentNode instanceof LoginNode)
        poolNode = treeManager.findCorrespondingNode(parentNode.getPath(),
            this.poolNode.getLoginNode(), 1);

      else if (parentNode instanceof LogoutNode)
        poolNode = treeManager.findCorrespondingNode(parentNode.getPath(),
            this.poolNode.getLogoutNode(), 1);

      else if (parentNode instanceof StatelessScreenNode)
        poolNode = treeManager.findCorrespondingNode(parentNode.getPath(),
            this.poolNode.getStatelessNode(), 1);

      /* Reuse this method to copy the parent's children.
       */
      readInPoolNodes(poolNode.children(), parentNode);

      /* Get the next sibling of this parent node and reuse this method to copy the sibling's 
       * children.
       */
      parentNode = parentNode.getNextSibling();
    }
  }

  public void modifyJumpNodes(Enumeration tNodes) {
    StudioRAS.entryPoint(this, "modifyJumpNodes", new Object[] { tNodes });

    /* Follow sibling nodes, checking for jump nodes.
     */
    while (tNodes.hasMoreElements()) {
      /* Get the node object and convert to user (tree) data object.
       */
      DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) tNodes.nextElement();
      MacroNodeData treeData = (MacroNodeData) tNode.getUserObject();

      /* Get and modify the jump node, then reuse this routine for tNode's children.
       */
      MacroNodeData newData = treeData;

      DefaultMutableTreeNode newNode = null;

      // Pool jump nodes point into the pool tree. They are rebuilt to point at the matching node
      // under this tree's login or logout node.
      if (treeData instanceof ScreenJumpMacroNodeData) {
        /* Find the corresponding node.
         */
        TreeNode[] nPath = ((ScreenJumpMacroNodeData) treeData).getNode().getPath();

        /* If this is a login node, then correct any alterations in the login path.
         */
        if (tNode instanceof LoginNode) {
          // findCorrespondingNode is called with 0 here, whereas readInPoolNodes passes 1.
          newData =
              new ScreenJumpMacroNodeData(
                  treeManager.findCorrespondingNode(
                      nPath,
                      getLoginNode(),
                      0));

          /* Now update the jump node on the tree.
           */
          TreeNode[] tPath = tNode.getPath();
          newNode = treeManager.findCorrespondingNode(tPath, getLoginNode(), 0);
        }

        /* If this is a logout node, then correct any alterations in the logout path.
         */
        else if (tNode instanceof LogoutNode) {
          newData =
              new ScreenJumpMacroNodeData(
                  treeManager.findCorrespondingNode(
                      nPath,
                      getLogoutNode(),
                      0));

          /* Now update the jump node on the tree.
           */
          TreeNode[] tPath = tNode.getPath();
          newNode = treeManager.findCorrespondingNode(tPath, getLogoutNode(), 0);
        }
        newNode.setUserObject(newData);
      }

      /* Reuse this routine for the siblings children nodes.
       */
      modifyJumpNodes(tNode.children());
    }
    StudioRAS.exitPoint(this, "modifyJumpNodes", 1);
  }

  public DefaultMutableTreeNode getPoolNode() {
    return poolNode;
  }

  public void setTreeManager(TreeManager treeManager) {
    this.treeManager = treeManager;
  }

  public TreeManager getTreeManager() {
    return treeManager;
  }

  public void setRootNode(DefaultMutableTreeNode rootNode) {
    this.rootNode = rootNode;
  }

  public DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  public DefaultMutableTreeNode getHostNode() {
    return (DefaultMutableTreeNode) rootNode.getChildAt(HOST_POS);
  }

  public DefaultMutableTreeNode getLoginNode() {
    return (DefaultMutableTreeNode) rootNode.getChildAt(LOGIN_POS);
  }

  public DefaultMutableTreeNode getDataCaptureNode() {
    return (DefaultMutableTreeNode) rootNode.getChildAt(DATA_POS);
  }

  /**
   * Get the Logout Node
   *
   * @return The "Logout" node.
   */
  public DefaultMutableTreeNode getLogoutNode() {
    return (DefaultMutableTreeNode) rootNode.getChildAt(LOGOUT_POS);
  }

  /**
   * Get the Stateless Screens Node
   *
   * @param node Not used.
   * @return The "Stateless Screens" node.
   */
  public DefaultMutableTreeNode getStatelessNode(DefaultMutableTreeNode node) {
    return (DefaultMutableTreeNode) rootNode.getChildAt(STATELESS_POS);
  }

  public DefaultMutableTreeNode getStatelessNode() {
    return (DefaultMutableTreeNode) rootNode.getChildAt(STATELESS_POS);
  }

  public String getScreenName(DefaultMutableTreeNode node) {

    /* Set up the paths for login, data, logout, and the target node.
     */
    TreePath targetPath = new TreePath(node.getPath());

    TreePath loginPath = new TreePath(getLoginNode().getPath());
    TreePath dataCapturePath = new TreePath(getDataCaptureNode().getPath());
    TreePath logoutPath = new TreePath(getLogoutNode().getPath());
    // The data screen number is post-incremented: with dataCount 3 the name ends in "3" and
    // dataCount becomes 4. Screens under login or logout take the pool's screen name instead, so
    // poolNode must be set for those.
    String screenName = null;

    /* Under the Data node, use the next data screen name.
     */
    if (dataCapturePath.isDescendant(targetPath))
      screenName = DATA_SCREEN + dataCount++;

    /* Under login or logout, use the pool's screen name; otherwise the next data screen name.
     */
    else {
      if (loginPath.isDescendant(targetPath) || logoutPath.isDescendant(targetPath))
        screenName = poolNode.getScreenName();

      else
        screenName = DATA_SCREEN + dataCount++;
    }
    return screenName;
  }

  /**
   * Check and see if the data node count needs to be decremented.  If the index of that last node added to the
   * tree is the highest number used in "Data_Screen" nodes then decrement this counter.
   *
   * @param nodeIndex The value of the last data node added to the tree.
   */
  public void removeScreenNum(int nodeIndex) {
    // Only the most recently issued number can be given back. With dataCount 5, removing index 4
    // makes it 4 again. Removing index 2 leaves it at 5.
    if (dataCount == nodeIndex + 1)
      dataCount--;
  }

  public void expandRootNodes() {
    DefaultMutableTreeNode rootNode = getRootNode();
    DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode) rootNode.getFirstChild();

    // getFirstChild() throws NoSuchElementException when the root has no children, and that case
    // is ignored. Showing a fixed node's first child expands that node.
    try {
      //for each child
      while (firstNode != null) {
        // If no children, then nothing to do here.
        if (firstNode.getChildCount() != 0)
          makeVisible(
              new TreePath(
                  ((DefaultMutableTreeNode) firstNode.getFirstChild()).getPath()));

        firstNode = firstNode.getNextSibling();
      }
    }
    catch (NoSuchElementException e) {

    }
  }

  public void reinit() {
    removeTreeSelectionListener(this);
    init();
  }

  /**
   * Call this when the tree should no longer be accessed.  Removes the listener and clears the model.
   */
  public void close() {
    /* Remove listener.
     */
    removeTreeSelectionListener(this);

    /* Delete elements.
     */
    model = null;
    // After this call the tree has no model and must not be used again unless reinit() runs.
    setModel(model);
  }

  public void editingCanceled(ChangeEvent e) {

  }

  public void editingStopped(ChangeEvent e) {
    if (selectedNode.getUserObject() instanceof InputMacroNodeData) {
      // After an in-place edit, parameter 0 of an input node is kept equal to its display text.
      // selectedNode must already be set by valueChanged.
      Object[] parameters = ((MacroNodeData) selectedNode.getUserObject()).getParameters();

      parameters[0] = ((MacroNodeData) selectedNode.getUserObject()).getText();

      ((MacroNodeData) selectedNode.getUserObject()).setParameters(parameters);
    }
  }

  public void delete() {
    StudioRAS.entryPoint(this, "delete");

    /* Check for updates to the tree.
     */
    setTreeUpdated(true);

    if (selectedNode == null)
      this.selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();

    DefaultMutableTreeNode deleteNode = selectedNode;

    if (deleteNode == null)
      return;

    /* Do not let the user delete the fixed nodes.
     */
    if ((deleteNode == loginNode)
        || (deleteNode == logoutNode)
        || (deleteNode == dataNode)
        || (deleteNode == statelessNode)
        || (deleteNode == rootNode)
        || (deleteNode == sessionNode)) {
      return;
    }

    /* Select the next available sibling node or its parent.
     */
    DefaultMutableTreeNode nextNode;

    // Selection moves to the next sibling, then the previous one, then the parent, so it never
    // points at the node being deleted.
    if (selectedNode.getNextSibling() != null)
      nextNode = selectedNode.getNextSibling();
    else if (selectedNode.getPreviousSibling() != null)
      nextNode = selectedNode.getPreviousSibling();
    else if (selectedNode.getParent() != null)
      nextNode = (DefaultMutableTreeNode) selectedNode.getParent();
    else
      nextNode = dataNode;

    setSelectionPath(new TreePath(nextNode.getPath()));

    if (deleteNode != null) {
      Object selectedHostObject = deleteNode.getUserObject();

      /* Screens should be deleted all at once.
       */
      if ((selectedHostObject instanceof RecScreenMacroNodeData)
          || (selectedHostObject instanceof UnRecScreenMacroNodeData)) {
        // Deleting a screen releases every input variable and extract directly under it, because
        // those children go with the screen.
        Enumeration allScreenNodes = deleteNode.children();

        while (allScreenNodes.hasMoreElements()) {
          DefaultMutableTreeNode deleteScreenNode =
              (DefaultMutableTreeNode) allScreenNodes.nextElement();

          if (deleteScreenNode.getUserObject() instanceof VariableMacroNodeData)
            removeInput((VariableMacroNodeData) deleteScreenNode.getUserObject());

          else if (deleteScreenNode.getUserObject() instanceof ExtractMacroNodeData)
            removeExtract((ExtractMacroNodeData) deleteScreenNode.getUserObject());
        }
      }

      /* Call a routine with the variable name as the parameter.
       */
      else if (selectedHostObject instanceof VariableMacroNodeData) {
        // Variables are released only when a frame has been set.
        if ((frame != null) && (frame instanceof HostAccessUIFrame))
          removeInput((VariableMacroNodeData) selectedHostObject);
      }

      if (selectedHostObject instanceof ExtractMacroNodeData)
        removeExtract((ExtractMacroNodeData) selectedHostObject);

      // Removal goes through the tree manager rather than the model.
      treeManager.removeNode(deleteNode);
    }
    return;
  }

  /**
   * Delete a node.  Select the next sibling (if there is one) as the selected node, otherwise the
   * previous sibling, otherwise the parent.
   *
   * @param deleteNode The node to be deleted.
   */
  public void delete(DefaultMutableTreeNode deleteNode) {
    // Unlike delete(), this version only drops the variable or extract name from the string
    // keeper. It does not clear the pool user id or the document variable.
    StudioRAS.entryPoint(this, "node", new Object[] { deleteNode, deleteNode.getUserObject() });

    /* Mark the project as updated and capable to be saved.
     */
    setTreeUpdated(true);

    if (deleteNode == null)
      return;

    /* Restrict the deletion of very specific nodes.
     */
    if ((deleteNode == loginNode)
        || (deleteNode == logoutNode)
        || (deleteNode == dataNode)
        || (deleteNode == statelessNode)
        || (deleteNode == rootNode)
        || (deleteNode == sessionNode)) {
      return;
    }

    DefaultMutableTreeNode nextNode;

    /* Select the next available sibling node or its parent.
     */
    if (deleteNode.getNextSibling() != null)
      nextNode = deleteNode.getNextSibling();
    else if (deleteNode.getPreviousSibling() != null)
      nextNode = deleteNode.getPreviousSibling();
    else if (deleteNode.getParent() != null)
      nextNode = (DefaultMutableTreeNode) deleteNode.getParent();
    else
      nextNode = dataNode;

    /* Select the determined node.
     */
    setSelectionPath(new TreePath(nextNode.getPath()));

    /* Get the deleted node's host object and delete the node on the tree.
     */
    if (deleteNode != null) {
      Object selectedHostObject = deleteNode.getUserObject();

      /* Call a routine with the variable name as the parameter.
       */
      if (selectedHostObject instanceof VariableMacroNodeData) {
        if ((frame != null) && (frame instanceof HostAccessUIFrame))
          this.frame.stringKeeper.removeInput(
              ((VariableMacroNodeData) selectedHostObject).getText());
      }

      /* Delete an extract from hostVariables
       */
      if (selectedHostObject instanceof ExtractMacroNodeData) {
        if ((frame != null) && (frame instanceof HostAccessUIFrame))
          this.frame.stringKeeper.removeInput(((ExtractMacroNodeData) selectedHostObject).getText());
      }

      /* Remove the node on the tree.
       */
      treeManager.removeNode(deleteNode);
    }
  }

  public void mouseClicked(MouseEvent event) {
    StudioRAS.entryPoint(this, "mouseClicked", new Object[] { event, new Boolean(event.isPopupTrigger())});

    if (event.isPopupTrigger())
      createPopup(event.getPoint());
  }

  /**
   * Shows the popup menu on a popup trigger.
   *
   */
  public void mousePressed(MouseEvent event) {
    StudioRAS.entryPoint(this, "mousePressed", new Object[] { event, new Boolean(event.isPopupTrigger())});

    // The popup trigger is checked on press, release and click because platforms differ on which
    // mouse event carries it.
    if (event.isPopupTrigger())
      createPopup(event.getPoint());
  }

  public void mouseReleased(MouseEvent event) {
    StudioRAS.entryPoint(this, "mouseReleased", new Object[] { event, new Boolean(event.isPopupTrigger())});

    if (event.isPopupTrigger())
      createPopup(event.getPoint());
  }

  public void mouseEntered(MouseEvent event) {

  }

  public void mouseExited(MouseEvent event) {

  }

  public boolean isTreeUpdated() {
    return treeUpdated;
  }

  /**
   * Check to see if the tree is in Initial status; that is to say only the root and its fixed nodes exist.
   *
   * @return True if tree is in Initial status; false if not in Initial status.
   */
  public boolean isInitialTree() {
    Enumeration nodes;
    nodes = rootNode.depthFirstEnumeration();

    int treeSize;

    // The walk counts exactly six nodes: the root plus the five fixed children that init()
    // inserts. Any seventh node means something was added under a fixed node, so the tree is no
    // longer initial. If the tree holds fewer than six nodes, nextElement() throws
    // NoSuchElementException.
    for (treeSize = 0; treeSize < 6; treeSize++)
      nodes.nextElement();

    if (nodes.hasMoreElements())
      return (false);
    else
      return (true);
  }

  /**
   * Reset the Tree Updated flag value to false.
   */
  public void resetTreeUpdated() {
    setTreeUpdated(false);

    if (frame != null)
      if (frame.menuBar != null)
        frame.menuBar.updateMenu();
  }

  public void setTreeUpdated(boolean isUpdated) {
    this.treeUpdated = isUpdated;

    // Every change refreshes the menu bar, which keeps its items in step with this flag.
    if (frame != null)
      if (frame.menuBar != null)
        frame.menuBar.updateMenu();
  }

  public void createPopup(Point loc) {
    StudioRAS.entryPoint(this, "createPopup", new Object[] { loc });

    TreePath treePath = getPathForLocation(loc.x, loc.y);

    /* Force the cell to be selected.
     */
    clearSelection(); // Reduce the size of the selected set
    // selectNodes is false during this selection so that a right-click on a jump node does not
    // also select its target screen.
    selectNodes = false;
    setSelectionPath(treePath);
    selectNodes = true;

    /* Bring up the popup menu for the node under the pointer.
     */
    if (treePath != null) {
      this.popupNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();

      /* Do not allow operations of the root node.
       */
      if (popupNode == rootNode)
        return;

      this.popup = new JPopupMenu();

      JMenuItem poolEdit = new JMenuItem(myResources.getString("Modify"));
      poolEdit.setActionCommand("Edit");
      // Edit acts on popupNode, while Delete acts on the tracked selection. They agree because the
      // popup selects the node under the pointer first.
      poolEdit.setEnabled(isEditable(popupNode));
      poolEdit.addActionListener(this);

      this.popup.add(poolEdit);
      this.popup.add(new JSeparator());

      JMenuItem poolDelete = this.popup.add(new JMenuItem(myResources.getString("Delete")));
      poolDelete.setActionCommand("Delete");
      poolDelete.addActionListener(this);
      // The frame also listens to Delete, so it hears about the deletion in addition to this tree.
      poolDelete.addActionListener(this.frame);
      poolDelete.setEnabled(isDeleteable(popupNode));

      //force the popup menu to render "heavy"
      JPopupMenu.setDefaultLightWeightPopupEnabled(false);
      this.popup.show(this, loc.x, loc.y);
    }
  }

  /**
   * Try to locate a screen definition to facilitate a transfer of the users old timeout values.
   *
   * @param targetScreenDesc - A screen descriptor object that is used to locate matching
   * screen descriptors in the node tree.
   */
  public ScreenMacroNodeData findMatchingScreenDesc(HostAccessUIScreen targetScreenDesc) {
    StudioRAS.entryPoint(this, "findMatchingScreenDesc", new Object[] { targetScreenDesc });
    Enumeration nodes = rootNode.depthFirstEnumeration();

    while (nodes.hasMoreElements()) {
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) nodes.nextElement();

      if (currentNode.getUserObject() instanceof ScreenMacroNodeData) {
        ScreenMacroNodeData oldData = (ScreenMacroNodeData) currentNode.getUserObject();

        Object[] oldData1 = oldData.getParameters();
        ECLScreenDesc tempScreenDesc = (ECLScreenDesc) oldData1[2];

        // Screens are matched by their toString() text, not by identity. Depth-first order decides
        // which match is returned.
        if (tempScreenDesc.toString().equals(
            ((ECLScreenDesc) targetScreenDesc).toString())) {
          return oldData;
        }
      }
    }
    return null;
  }

  /**
   * Adjust a point so that an area of the given size stays within the bounds of the component.
   *
   * @param p Origin point from where to start attaching the frame.
   * @param size Size to the frame.
   * @param fr Component whose bounds limit the position.
   */
  protected Point getSuitableLocation(Point p, Dimension size, Component fr) {
    Component rootFrame = fr;

    if (rootFrame != null) {
      Rectangle screenBounds = rootFrame.getBounds();

      // The point is changed in place: it is converted to screen coordinates, clamped, and
      // converted back. With bounds x 0 and width 800, p.x 700 and a width of 200 moves x to 600.
      SwingUtilities.convertPointToScreen(p, fr);

      int adjustedXPos = p.x;
      int adjustedYPos = p.y;

      if ((adjustedXPos + size.width) > (screenBounds.x + screenBounds.width)) {
        adjustedXPos = (screenBounds.x + screenBounds.width) - size.width;
      }
      if ((adjustedYPos + size.height) > (screenBounds.y + screenBounds.height)) {
        adjustedYPos = (screenBounds.y + screenBounds.height) - size.height;
      }
      // The clamped position is used only when both coordinates stay non-negative. Otherwise the
      // original point is kept.
      if ((adjustedXPos >= 0) && (adjustedYPos >= 0)) {
        p.x = adjustedXPos;
        p.y = adjustedYPos;
      }
      SwingUtilities.convertPointFromScreen(p, fr);
    }
    return p;
  }

  /**
   * Find the screen node by its screen name.
   *
   * @param screenName The name of the desired screen node.
   * @return The MacroNode that contains the named screen.
   */
  public MacroNode getScreenNodeByName(String screenName) {
    // Only the direct children of login, data and logout are searched, in that order, and the
    // first text match wins. Stateless screens are not searched.
    Enumeration children = getLoginNode().children();

    while (children.hasMoreElements()) {
      MacroNode child = (MacroNode) children.nextElement();

      if (((SessionTreeData) child.getUserObject()).getText().equals(screenName))
        return child;
    }

    children = getDataCaptureNode().children();

    while (children.hasMoreElements()) {
      MacroNode child = (MacroNode) children.nextElement();

      if (((SessionTreeData) child.getUserObject()).getText().equals(screenName))
        return child;
    }

    children = getLogoutNode().children();

    while (children.hasMoreElements()) {
      MacroNode child = (MacroNode) children.nextElement();

      if (((SessionTreeData) child.getUserObject()).getText().equals(screenName))
        return child;
    }
    return null;
  }

  /**
   * Utility for adding components to a layout.
   */
  public GridBagConstraints prepConstraints(
      GridBagConstraints gbc,
      int x,
      int y,
      int gridwidth,
      int gridheight,
      int weightx,
      int weighty,
      int anchor,
      int fill) {
    gbc.anchor = anchor;
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.fill = fill;

    return gbc;
  }

  /**
   * Edit recognized screen descriptor.  Make use of Macro Screen Edit and ScreenReco code.
   *
   * @param selectedNode The selected Screen node.
   */
  public void editRecScreenMacroNodeData(DefaultMutableTreeNode selectedNode, JFrame frame) {
    StudioRAS.entryPoint(this, "editRecScreenMacroNodeData", new Object[] { selectedNode, selectedNode.getUserObject()});

    UnRecScreenMacroNodeData unRecScreenNodeData = null;
    JFrame parentFrame = frame;

    final JFrame theFrame = parentFrame;
    final DefaultMutableTreeNode pNode = selectedNode;

    ScreenMacroNodeData oldData = (ScreenMacroNodeData) selectedNode.getUserObject();
    Object[] parms = oldData.getParameters();

    /* Edit the screen using the Screen Editor panel.
     */
    final ScreenEditor editor = new ScreenEditor(frame, selectedNode);
    editor.setTerminal(((HostAccessUIFrame) frame).getTerminal());

    final HostAccessUIScreen origScreen = (HostAccessUIScreen) parms[2];
    final ECLScreenDesc oldScreen = origScreen;

    Vector beforeChangeStrings = new Vector();
    Vector afterChangeStrings = new Vector();

    // While the editor is open, an unrecognized screen is shown as a recognized one. If the editor
    // is cancelled, the original data object is put back.
    if (selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData) {
      unRecScreenNodeData =
          (UnRecScreenMacroNodeData) selectedNode.getUserObject();

      /* Add screen to the tree as a recognized screen.
       */
      RecScreenMacroNodeData recScreenData =
          new RecScreenMacroNodeData(unRecScreenNodeData.getText(), origScreen);
      treeManager.replaceNode(selectedNode, recScreenData);
    }

    editor.setDescription(origScreen, selectedNode);
    editor.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    /* Collect the tag lines of the screen before it is modified.
    */
    int begOffset = 0;

    // Each line is read without its trailing newline: for "ABC\nDE\n", line 0 ends at offset 4, so
    // 3 characters "ABC" are taken. These lines are compared with the edited lines afterwards to
    // update invert matches.
    for (int i = 0; i < editor.textField.getLineCount(); i++) {
      try {
        beforeChangeStrings.addElement(
            editor.textField.getText(
                begOffset,
                editor.textField.getLineEndOffset(i) - begOffset - 1));

        begOffset = editor.textField.getLineEndOffset(i);
      }
      catch (Exception ignored) {
        StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
      }
    }
    editor.show();

    // A non-zero return value means the edit was cancelled. Nothing beyond restoring the
    // unrecognized node happens then.
    if (editor.getReturnValue() != 0) {
      if (unRecScreenNodeData != null) {
        treeManager.replaceNode(selectedNode, unRecScreenNodeData);
      }
    }

    else {
      setTreeUpdated(true);

      final TreeManager tm = treeManager;

      final JDialog applyChangesDialog =
          new JDialog(
              frame,
              myResources.getString("Apply_screen_changes"),
              true);
      applyChangesDialog.setSize(475, 160);
      applyChangesDialog.setLocationRelativeTo(frame);
      applyChangesDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      applyChangesDialog.getContentPane().setLayout(new BorderLayout());

      JPanel radioPanel = new JPanel();
      radioPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      radioPanel.setLayout(new GridBagLayout());
      applyChangesDialog.getContentPane().add("Center", radioPanel);

      final JRadioButton allRadio =
          new JRadioButton(myResources.getString("Apply_screen_changes_to_all"));

      final JRadioButton thisRadio =
          new JRadioButton(myResources.getString("Apply_screen_changes_to_this_screen"));

      final ButtonGroup radioGroup = new ButtonGroup();

      final JLabel theLabel = new JLabel(myResources.getString("Screen_name"));

      final JTextField theTextField = new JTextField();
      theTextField.setPreferredSize(new Dimension(100, 20));

      final JButton theOKButton = new JButton(myResources.getString("OK"));
      JPanel box = new JPanel();
      box.setLayout(new FlowLayout());

      theOKButton.setPreferredSize(new Dimension(100, 25));

      final HostAccessUIScreenReco reco =
          ((HostAccessUIFrame) frame).getTerminal().getScreenReco();

      box.add(theOKButton);

      radioGroup.add(allRadio);
      radioGroup.add(thisRadio);

      allRadio.setSelected(true);
      theTextField.setText(editor.nameField.getText());

      /* The screen name text can only be edited when the "this screen" radio button
       * is selected.
       */

      thisRadio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          theTextField.setEnabled(true);
          theLabel.setEnabled(true);
        }
      });

      allRadio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          theTextField.setEnabled(false);
          theLabel.setEnabled(false);
        }
      });

      theTextField.addKeyListener(new KeyListener() {

        boolean booleanEnterPressed = false;

        public void keyTyped(KeyEvent e) {

        }

        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            booleanEnterPressed = true;
        }

        // Enter is acted on at key release, which clicks OK with whatever name is in the field.
        public void keyReleased(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            theOKButton.doClick();
        }
      });

      // Default button and focus are set only on the first activation, so switching back to the
      // dialog does not move focus again.
      applyChangesDialog.addWindowListener(new WindowListener() {
        boolean booleanOneTime = false;

        public void windowActivated(WindowEvent e) {
          if (!booleanOneTime) {

            JRootPane rp = applyChangesDialog.getRootPane();
            if (rp != null)
              rp.setDefaultButton(theOKButton);

            theOKButton.requestFocus();

            booleanOneTime = true;
          }
        }

        public void windowClosing(WindowEvent e) {}

        public void windowClosed(WindowEvent e) {}

        public void windowDeiconified(WindowEvent e) {}

        public void windowIconified(WindowEvent e) {}

        public void windowDeactivated(WindowEvent e) {}

        public void windowOpened(WindowEvent e) {}
      });

      theTextField.setEnabled(false);
      theLabel.setEnabled(false);

      theOKButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          applyChangesDialog.setVisible(false);

          /* Create new screen.
           */
          HostAccessUIScreen newScreen = new HostAccessUIScreen();

          // The new screen is built from scratch. Only the OIA descriptor is cloned from the old
          // screen; every other descriptor comes from the editor fields.
          ECLSDOIA sdoia = oldScreen.GetSDOIA();

          ECLSDOIA clonedSdoia = null;

          if (sdoia != null)
            clonedSdoia = (ECLSDOIA) sdoia.clone();

          ((ECLScreenDesc) newScreen).AddDescriptor(clonedSdoia);

          /* Update all screen objects with any changes the user has made through the Screen Edit
           * dialog box.
           */
          if (editor.textCheckBox.isSelected()) {
            /* Set to Anywhere or specific user coordinates.
            */
            int xPosition = 0;
            int yPosition = 0;
            int begField = -1;
            int endField = -1;

            // Determine what type of target we are dealing with.
            boolean anyWhere;

            if (editor.anywhereButton.isSelected())
              anyWhere = true;
            else
              anyWhere = false;

            try {
              if (!anyWhere) {
                xPosition = Integer.parseInt(editor.locationRowField.getText());
                yPosition = Integer.parseInt(editor.locationColumnField.getText());
              }
            }
            catch (Exception ignored) {
              StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
            }

            /* Get all of the text from the screen edit panel and update the screen object
             * using the target provided.
             */
            int begOffset = 0;

            // Each tag line becomes an ECLSDString. With Anywhere selected, every line is matched
            // anywhere on the screen. Otherwise line i is placed at row xPosition + i and column
            // yPosition. With row 5 and column 10, three lines land on rows 5, 6 and 7 at column
            // 10. If the row or column text fails to parse, both stay 0 and the error is logged.
            for (int i = 0; i < editor.textField.getLineCount(); i++) {
              try {
                // A line is taken without its newline; the last line may have none.
                int lineEnd = editor.textField.getLineEndOffset(i);
                String tagLine =
                    editor.textField.getText(
                        begOffset,
                        lineEnd - begOffset - (editor.textField.getText(lineEnd - 1, 1).equals("\n") ? 1 : 0));

                afterChangeStrings.addElement(tagLine);

                /* Tag lines are handled as ECLSDString objects.
                 */
                ECLScreenDescriptor descriptor = null;

                /* Set target to either Anywhere or an offset to the specified
                 * cursor location.
                 */
                if (anyWhere)
                  descriptor =
                      new ECLSDString(tagLine, 1, 1, begField, endField, true, false);

                else
                  descriptor =
                      new ECLSDString(tagLine, xPosition + i, yPosition, true, false);

                /* Finally, add the string to the screen.
                 */
                ((ECLScreenDesc) newScreen).AddDescriptor(descriptor);

                begOffset = editor.textField.getLineEndOffset(i);
              }
              catch (Exception ignored) {
                StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
              }
            }
          }

          /* Handle String objects.  These must be retained prior to any
          update on the Screen Edit panel.  Note these are the String objects
          the user turned on with a invert match.
           */
          Vector vect = ((ECLScreenDesc) origScreen).GetSDStrings();

          // Invert-match strings from the original screen are carried over whether or not the text
          // check box is selected.
          if (vect != null) {
            for (int i = 0; i < vect.size(); i++) {
              ECLScreenDescriptor descriptor = (ECLSDString) vect.elementAt(i);

              if (descriptor.IsInvertMatch())
                ((ECLScreenDesc) newScreen).AddDescriptor(descriptor);
            }
          }

          /* Handle the screen InputFields object.
           */
          if (editor.inputFieldsCheckBox.isSelected()) {
            try {
              int numInputFields = Integer.parseInt(editor.numInputFields.getText());

              ECLScreenDescriptor descriptor =
                  new ECLSDInputFields(numInputFields, false);

              ((ECLScreenDesc) newScreen).AddDescriptor(descriptor);
            }
            catch (Exception ignored) {
              StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
            }
          }

          /* Handle the screen Fields object.
           */
          if (editor.totalFieldsCheckBox.isSelected()) {
            try {
              int numTotalFields = Integer.parseInt(editor.numTotalFields.getText());

              ECLScreenDescriptor descriptor = new ECLSDFields(numTotalFields, false);

              ((ECLScreenDesc) newScreen).AddDescriptor(descriptor);
            }
            catch (Exception ignored) {
              StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
            }
          }

          /* Handle Cursor objects.
           */
          if (editor.cursorCheckBox.isSelected()) {
            try {
              int row = Integer.parseInt(editor.rowField.getText());
              int column = Integer.parseInt(editor.columnField.getText());

              ECLScreenDescriptor descriptor = new ECLSDCursor(row, column, false);

              ((ECLScreenDesc) newScreen).AddDescriptor(descriptor);
            }
            catch (Exception ignored) {
              StudioRAS.exception(this, "actionPerformed().ScreenMacroNodeData", ignored);
            }
          }

          /* Check to see whether the screen currently being edit will be either a data
          screen (1) or a pool screen (0).
           */
          int screenType = 0;

          // The terminal receives screen type 1 when pNode is a DataCaptureNode and 0 for
          // everything else.
          if (pNode instanceof DataCaptureNode)
            screenType = 1;
          else
            screenType = 0;

          /* Here is were we decide if all screen objects are to be updated
          with the new screen change or only this screen object.
           */
          if (allRadio.isSelected()) {
            RecScreenMacroNodeData recObject = (RecScreenMacroNodeData) pNode.getUserObject();

            /* Enable per screen timeouts.
             */
            try {
              // Integer.decode also accepts hex and octal forms, so "0x10" gives 16 and "010"
              // gives 8. If the text does not parse, the error is logged and the previous timeout
              // is kept.
              recObject.setTimeout(
                  Integer.decode(editor.waitField.getText()).intValue());
            }
            catch (Exception ex) {
              StudioRAS.exception(this, "editRecScreenMacroNodeData", ex);
            }

            Object[] parms = recObject.getParameters();

            /* Add updated screen to node.
             */
            parms[2] = newScreen;

            boolean nameNotChanged = false;

            // If the name is unchanged, the new screen keeps the original screen name and no other
            // node is renamed.
            if (theTextField.getText().equals(recObject.getText())) {
              newScreen.setScreenName(origScreen.getScreenName());
              nameNotChanged = true;
            }

            else {
              /* Due to user adjusting the screen name.
               */
              parms[0] = theTextField.getText();

              /* Replace the node
               */
              recObject.setText(theTextField.getText());

              /* Set Screen Name of the updated Screen object and
              save the changes.
               */
              newScreen.setScreenName(theTextField.getText());
              treeManager.replaceNode(pNode, recObject);
            }

            /* Find all matching ECLScreenDesc objects and update
            them to the new screen object.
             */
            String oldScreenStr = oldScreen.toString();

            // Every other recognized node whose descriptor prints the same as the old screen is
            // given the new screen. When the name changed, these nodes are also renamed with a
            // suffix that counts up from 1 in breadth-first order, so "Menu" yields "Menu.1",
            // "Menu.2".
            Enumeration nodes = getRootNode().breadthFirstEnumeration();
            int scrNum = 1;

            while (nodes.hasMoreElements()) {
              DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) nodes.nextElement();

              if (currentNode.getUserObject() instanceof RecScreenMacroNodeData) {
                RecScreenMacroNodeData oldData = (RecScreenMacroNodeData) currentNode.getUserObject();

                if (oldData != recObject) {
                  Object[] oldData1 = oldData.getParameters();
                  HostAccessUIScreen tempScreenDesc = (HostAccessUIScreen) oldData1[2];

                  /* Replace old tempScreenDesc with newScreen
                     if the open and ready to edit tempScreenDesc
                     matches the oldScreen object.
                   */
                  if (tempScreenDesc.toString().equals(oldScreenStr)) {
                    // All matching nodes end up sharing the single newScreen object.
                    oldData1[2] = newScreen;

                    if (!nameNotChanged) {
                      oldData.setText(
                          theTextField.getText()
                              + "."
                              + (new Integer(scrNum)).toString());

                      /* Due to user adjusting the screen name.
                      * Replace the Screen Name and insert into parms.
                       */
                      oldData1[0] = oldData.getText();

                      scrNum++;
                    }

                    /* Enable per screen timeouts.
                    */
                    try {
                      oldData.setTimeout(Integer.decode(editor.waitField.getText()).intValue());
                    }
                    catch (Exception ex) {
                      StudioRAS.exception(this, "editRecScreenMacroNodeData", ex);
                    }

                    tm.replaceNode(currentNode, oldData);
                  }
                }
              }
            }

            /* Replace the original screen definition in the Terminal
            with the updated one.
             */
            HostAccessUIFrame f = (HostAccessUIFrame) theFrame;
            // "Apply to all" replaces the old definition in the terminal. "This screen" only adds
            // a new definition and leaves the old one in place.
            f.getTerminal().replaceScreenDefinition(origScreen, newScreen, screenType);

            /* Fix jumps.
            */
            Enumeration tempEnum = getRootNode().breadthFirstEnumeration();

            // Jump nodes copy their text from their target node, so any renamed targets show up on
            // the jumps here.
            while (tempEnum.hasMoreElements()) {
              DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tempEnum.nextElement();

              if (currentNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
                ScreenJumpMacroNodeData currentJumpNodeData =
                    (ScreenJumpMacroNodeData) currentNode.getUserObject();
                DefaultMutableTreeNode nNode =
                    currentJumpNodeData.getNode();

                if (nNode.getUserObject()
                    instanceof RecScreenMacroNodeData) {
                  currentJumpNodeData.setText(
                      ((RecScreenMacroNodeData) nNode.getUserObject()).getText());
                  treeManager.replaceNode(currentNode, currentJumpNodeData);
                }
              }
            }
          }

          /* Only apply the changes made through the Screen Edit dialog
          to a new Screen object.  All other objects remain unchanged..
           */
          else {
            RecScreenMacroNodeData recObject = (RecScreenMacroNodeData) pNode.getUserObject();

            Object[] parms = recObject.getParameters();

            /* Add updated screen to node.
             */
            parms[2] = newScreen;

            /* Set the Screen Name of the new screen object to new name.
            */
            parms[0] = theTextField.getText();
            recObject.setText(theTextField.getText());

            /* Enable per screen timeouts.
             */
            try {
              recObject.setTimeout(
                  Integer.decode(editor.waitField.getText()).intValue());
            }
            catch (Exception ex) {
              StudioRAS.exception(this, "editRecScreenMacroNodeData", ex);
            }

            /* Set Screen Name of updated screen object and save
            the changes to the Tree Manager.
             */
            newScreen.setScreenName(theTextField.getText());
            treeManager.replaceNode(pNode, recObject);

            /* Add the new screen object to the Terminal.
            Save the terminal changes.
             */
            HostAccessUIFrame f = (HostAccessUIFrame) theFrame;

            f.getTerminal().addScreenDefinition(newScreen, screenType);

            /* Fix jumps.
            */
            Enumeration tempEnum = getRootNode().breadthFirstEnumeration();

            while (tempEnum.hasMoreElements()) {
              DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) tempEnum.nextElement();

              if (currentNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
                ScreenJumpMacroNodeData currentJumpNodeData =
                    (ScreenJumpMacroNodeData) currentNode.getUserObject();
                DefaultMutableTreeNode nNode =
                    currentJumpNodeData.getNode();

                if (nNode.getUserObject()
                    instanceof RecScreenMacroNodeData) {
                  currentJumpNodeData.setText(
                      ((RecScreenMacroNodeData) nNode.getUserObject()).getText());
                  treeManager.replaceNode(currentNode, currentJumpNodeData);
                }
              }
            }
          }

          /* Refresh the tree.
          */
          tm.getHAUITree().invalidate();
          tm.getHAUITree().validate();
          tm.getHAUITree().repaint();

          /* Update invert matches for the changed tag lines.
           */
          reco.updateInvertMatchOnScreens(beforeChangeStrings, afterChangeStrings);
          // Both the terminal recognizer and the tree manager receive the same before and after
          // tag-line lists.
          tm.updateInvertMatchOnScreens(beforeChangeStrings, afterChangeStrings);

          applyChangesDialog.dispose();
        }
      });

      radioPanel.add(
          allRadio,
          prepConstraints(
              new GridBagConstraints(),
              0,
              0,
              3,
              1,
              0,
              100,
              GridBagConstraints.WEST,
              GridBagConstraints.BOTH));

      radioPanel.add(
          thisRadio,
          prepConstraints(
              new GridBagConstraints(),
              0,
              1,
              3,
              1,
              0,
              100,
              GridBagConstraints.WEST,
              GridBagConstraints.BOTH));

      GridBagConstraints gborig = new GridBagConstraints();

      gborig.insets = new Insets(10, 10, 10, 10);

      radioPanel.add(
          theLabel,
          prepConstraints(
              gborig,
              0,
              2,
              1,
              1,
              0,
              100,
              GridBagConstraints.WEST,
              GridBagConstraints.BOTH));

      radioPanel.add(
          theTextField,
          prepConstraints(
              gborig,
              2,
              2,
              2,
              1,
              0,
              0,
              GridBagConstraints.WEST,
              GridBagConstraints.BOTH));

      radioPanel.add(
          box,
          prepConstraints(
              new GridBagConstraints(),
              0,
              3,
              3,
              1,
              0,
              0,
              GridBagConstraints.EAST,
              GridBagConstraints.BOTH));

      applyChangesDialog.pack();
      applyChangesDialog.setLocationRelativeTo(frame);
      applyChangesDialog.show();
    }
    // The apply dialog is modal, so the editor is disposed only after the user has answered it.
    editor.dispose();
  }

  public void editScreenJumpMacroNodeData(DefaultMutableTreeNode node, JFrame frame) {
    StudioRAS.entryPoint(this, "editScreenMacroNodeData", new Object[] { node, node.getUserObject()});

    ScreenJumpDialog dialog = new ScreenJumpDialog(frame, treeManager.getScreensList());

    dialog.screenListCombo.setSelectedItem(((ScreenJumpMacroNodeData) node.getUserObject()).getText());
    dialog.show();

    String newText = dialog.getTargetScreen();

    // A null target means the dialog was cancelled.
    if (newText == null)
      return;

    setTreeUpdated(true);

    // The first recognized or unrecognized screen in breadth-first order whose text equals the
    // chosen name becomes the jump target. If none matches, nothing changes, although the tree is
    // still marked updated.
    Enumeration nodes = getRootNode().breadthFirstEnumeration();

    while (nodes.hasMoreElements()) {
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) nodes.nextElement();

      if (currentNode.getUserObject() instanceof RecScreenMacroNodeData) {
        if (((RecScreenMacroNodeData) currentNode.getUserObject()).getText().equals(newText)) {
          ScreenJumpMacroNodeData nData = (ScreenJumpMacroNodeData) node.getUserObject();
          nData.setNode(currentNode);
          nData.setText(newText);
          treeManager.replaceNode(node, nData);
          treeManager.getHAUITree().invalidate();
          treeManager.getHAUITree().validate();
          treeManager.getHAUITree().repaint();
          return;
        }
      }

      else if (currentNode.getUserObject() instanceof UnRecScreenMacroNodeData) {
        if (((UnRecScreenMacroNodeData) currentNode.getUserObject()).getText().equals(newText)) {
          ScreenJumpMacroNodeData nData = (ScreenJumpMacroNodeData) node.getUserObject();
          nData.setNode(currentNode);
          nData.setText(newText);
          treeManager.replaceNode(node, nData);
          treeManager.getHAUITree().invalidate();
          treeManager.getHAUITree().validate();
          treeManager.getHAUITree().repaint();
          return;
        }
      }
    }
    return;

  }

  /**
   * Handle the editing of a macro node.
   */
  public void handleEdit(DefaultMutableTreeNode node) {
    StudioRAS.entryPoint(this, "handleEdit", new Object[] { node, node.getUserObject()});

    if (node.getUserObject() instanceof InputMacroNodeData) {
      InputMacroNodeData nodeData = (InputMacroNodeData) node.getUserObject();

      TreeKeyEditor keysEditor = new TreeKeyEditor(frame);

      Object[] params = nodeData.getParameters();
      // For input nodes, parameter 0 holds the keys, and parameters 1 and 2 hold the cursor row
      // and column.
      keysEditor.setCursorPos(
          ((Integer) params[1]).intValue(),
          ((Integer) params[2]).intValue());

      keysEditor.setMacroKeys(nodeData.getText());
      keysEditor.setTerminal(frame.getTerminal());
      keysEditor.show();

      if (keysEditor.getReturnValue() == 0) {
        nodeData.setText(keysEditor.getMacroKeys());

        Object[] parms = nodeData.getParameters();

        parms[0] = keysEditor.getMacroKeys();

        parms[1] = new Integer(keysEditor.getRow());
        parms[2] = new Integer(keysEditor.getColumn());

        nodeData.setParameters(parms);

        treeManager.replaceNode(node, nodeData);

        model.nodeChanged(node);

        setTreeUpdated(true);
      }
      keysEditor.dispose();
    }

    else if (node.getUserObject() instanceof MouseMacroNodeData) {
      MouseMacroNodeData nodeData = (MouseMacroNodeData) node.getUserObject();

      TreeKeyEditor keysEditor = new TreeKeyEditor(frame, false);

      Object[] params = nodeData.getParameters();

      keysEditor.setCursorPos(
          ((Integer) params[1]).intValue(),
          ((Integer) params[2]).intValue());

      keysEditor.setTerminal(frame.getTerminal());
      keysEditor.show();

      if (keysEditor.getReturnValue() == 0) {
        // Mouse nodes show their position as "(row,column)", for example "(5,12)". Parameter 0 is
        // set to an empty string.
        nodeData.setText(
            "("
                + keysEditor.getRow()
                + ","
                + keysEditor.getColumn()
                + ")");

        Object[] parms = nodeData.getParameters();

        parms[0] = "";
        parms[1] = new Integer(keysEditor.getRow());
        parms[2] = new Integer(keysEditor.getColumn());

        nodeData.setParameters(parms);

        treeManager.replaceNode(node, nodeData);

        model.nodeChanged(node);

        setTreeUpdated(true);
      }
      keysEditor.dispose();
    }

    else if (node.getUserObject() instanceof ExtractMacroNodeData) {
      /* Determine the screen dimensions from the terminal screen size.
       */
      int eDimRows = 0;
      int eDimCols = 0;

      // Any screen size code other than these leaves both dimensions at 0.
      if (frame.terminal.getScreenSize().equals("2")) { // 24 x 80
        eDimRows = 24;
        eDimCols = 80;
      }

      else if (frame.terminal.getScreenSize().equals("3")) { // 32 x 80
        eDimRows = 32;
        eDimCols = 80;
      }

      else if (frame.terminal.getScreenSize().equals("4")) { // 43 x 80
        eDimRows = 43;
        eDimCols = 80;
      }

      else if (frame.terminal.getScreenSize().equals("5")) { // 27 x 132
        eDimRows = 27;
        eDimCols = 132;
      }

      else if (frame.terminal.getScreenSize().equals("6")) { // 24 x 132
        eDimRows = 24;
        eDimCols = 132;
      }

      HPVariableInfo varInfo = null;

      ExtractMacroNodeData extractNodeData = (ExtractMacroNodeData) node.getUserObject();
      String extractNDOText = extractNodeData.getText();

      /* Get existing Extract to edit from the document variables and use
      it to initialize the Extract Edit dialog.
       */
      if (frame != null) {
        Enumeration varEnum = frame.document.getVariables().elements();

        while (varEnum.hasMoreElements()) {
          varInfo = (HPVariableInfo) varEnum.nextElement();

          if (varInfo.getName().equals(extractNDOText))
            break;
        }
        // No variable of that name: the last one looked at is not the extract's.
        if (varInfo != null && !varInfo.getName().equals(extractNDOText))
          varInfo = null;
      }

      Vector vct = null;
      HPVariableInfo existVarInfo = varInfo;

      if (existVarInfo == null)
        return;

      vct = existVarInfo.getAllSubVariables();

      ExtractEditDialog dialog = new ExtractEditDialog(frame, eDimRows, eDimCols);
      dialog.setExtractName(extractNodeData.getText());

      Object[] params = extractNodeData.getParameters();

      int origExtSCol = ((Integer) params[2]).intValue();

      int origExtECol = ((Integer) params[4]).intValue();

      int origExtWidth = origExtECol - origExtSCol;

      /* No side effects since we are only reverting to the
      original location values.  Row and Column values are
      derived from parm array.
       */
      dialog.setExtractSRow(((Integer) params[1]).intValue());
      dialog.setExtractSCol(((Integer) params[2]).intValue());
      dialog.setExtractERow(((Integer) params[3]).intValue());
      dialog.setExtractECol(((Integer) params[4]).intValue());

      dialog.show();

      if (dialog.getReturnValue() == 0) {
        extractNodeData.setText(dialog.getExtractName());

        Object[] parms = extractNodeData.getParameters();

        // Extract Coordinates.
        int extSRow = dialog.getExtractSRow();
        int extSCol = dialog.getExtractSCol();
        int extERow = dialog.getExtractERow();
        int extECol = dialog.getExtractECol();
        // HPCoordinates takes (column, row, width, height), and the end cells are inclusive.
        // Columns 10..29 and rows 5..7 give width 20 and height 3. extWidth and origExtWidth leave
        // out the +1, but that does not change diffWidth, because both sides drop it.
        int extWidth = extECol - extSCol;

        parms[0] = dialog.getExtractName();
        parms[1] = dialog.getExtractSRow();
        parms[2] = dialog.getExtractSCol();

        parms[3] = dialog.getExtractERow();
        parms[4] = dialog.getExtractECol();

        extractNodeData.setParameters(parms);

        treeManager.replaceNode(node, extractNodeData);
        model.nodeChanged(node);

        setTreeUpdated(true);

        // Update the main Extract's co-ordinate values.
        existVarInfo.setCoordinates(
            new HPCoordinates(
                extSCol,
                extSRow,
                extECol - extSCol + 1,
                extERow - extSRow + 1));

        /* Update the collection of Sub Extracts when
        the Extract has been resized within its parent
        table element.
         */
        if ((vct != null) && !vct.isEmpty()) {
          /* Set all Sub Extract's vertical values.
          */
          for (int i = 0; i < vct.size(); i++) {
            // Every sub-extract takes the full new height of the extract, while keeping its own x,
            // y and width.
            HPVariableInfo subVarInfo = (HPVariableInfo) vct.elementAt(i);
            subVarInfo.m_coords.setCoordinates(
                subVarInfo.getX(),
                subVarInfo.getY(),
                subVarInfo.getDX(),
                extERow - extSRow + 1);
          }

          /* Handle horizontal changes.
          */
          int diffWidth = extWidth - origExtWidth;

          HPVariableInfo frstSubVarInfo = (HPVariableInfo) vct.elementAt(0);
          HPVariableInfo lastSubVarInfo = (HPVariableInfo) vct.lastElement();
          HPVariableInfo varInfoAt = null;

          /* Extract area has grown.  Widen the first or the last
          Sub Extract by the difference.
           */
          if (diffWidth > 0) {
            // When the extract grows and its start column moved left, the first sub-extract
            // absorbs the extra width. The second one then starts at the first one's new width.
            // Otherwise the last sub-extract widens. Example: original columns 10..29 and new
            // columns 8..29 give diffWidth 2, so the first sub-extract grows by 2.
            if (extSCol < origExtSCol) {
              frstSubVarInfo.m_coords.setCoordinates(
                  frstSubVarInfo.getX(),
                  frstSubVarInfo.getY(),
                  frstSubVarInfo.getDX() + diffWidth,
                  frstSubVarInfo.getDY());

              if (vct.size() > 1) {
                varInfoAt = (HPVariableInfo) vct.elementAt(1);

                varInfoAt.m_coords.setCoordinates(
                    frstSubVarInfo.getDX(),
                    varInfoAt.getY(),
                    varInfoAt.getDX(),
                    varInfoAt.getDY());
              }
            }

            else {
              lastSubVarInfo.m_coords.setCoordinates(
                  lastSubVarInfo.getX(),
                  lastSubVarInfo.getY(),
                  lastSubVarInfo.getDX() + diffWidth,
                  lastSubVarInfo.getDY());
            }
          }

          /* Extract area has shrunk.  Find the edges and remove
          appropriate elements from the Vector.
           */
          else if (diffWidth < 0) {
            int tempDiff = diffWidth * -1;
            int rmIndex = 0;

            if (extSCol > origExtSCol) {
              // Shrinking from the left consumes sub-extracts from the front. Each whole
              // sub-extract no wider than the remaining difference is marked for removal. The
              // first one that is wider is moved to x 0 and narrowed by what is left. Example:
              // widths 3, 4, 6 with a difference of 5 remove the 3-wide one, and the 4-wide one
              // becomes 2.
              for (int i = 0; i < vct.size(); i++) {
                varInfoAt = (HPVariableInfo) vct.elementAt(i);
                int cIndex = varInfoAt.getDX();

                if (varInfoAt.getDX() <= tempDiff) {
                  tempDiff -= cIndex;
                  rmIndex = i + 1;
                }

                else {
                  varInfoAt.m_coords.setCoordinates(
                      0,
                      varInfoAt.getY(),
                      varInfoAt.getDX() - tempDiff,
                      varInfoAt.getDY());

                  if ((i + 1) < vct.size()) {
                    HPVariableInfo nextVarInfo = (HPVariableInfo) vct.elementAt(i + 1);

                    nextVarInfo.m_coords.setCoordinates(
                        varInfoAt.getDX(),
                        nextVarInfo.getY(),
                        nextVarInfo.getDX(),
                        nextVarInfo.getDY());
                  }
                  break;
                }
              }

              // Remove the 1st element from the Vector.
              for (int i = 0; i < rmIndex; i++)
                vct.removeElementAt(0);
            }

            else {
              // Shrinking from the right consumes sub-extracts from the back in the same way.
              // Example: widths 3, 4, 6 with a difference of 8 remove the 6-wide one, and the
              // 4-wide one becomes 2.
              for (int i = vct.size() - 1; i > -1; i--) {
                varInfoAt = (HPVariableInfo) vct.elementAt(i);

                if (varInfoAt.getDX() > tempDiff) {
                  varInfoAt.m_coords.setCoordinates(
                      varInfoAt.getX(),
                      varInfoAt.getY(),
                      varInfoAt.getDX() - tempDiff,
                      varInfoAt.getDY());

                  break;
                }

                else {
                  tempDiff -= varInfoAt.getDX();

                  // Remove the last element from the Vector.
                  vct.removeElementAt(vct.size() - 1);
                }
              }
            }
          }

          /* Update the X or horizontal position of
          all remaining table elements.
          */
          for (int i = 1; i < vct.size(); i++) {
            // After any resize, each remaining sub-extract is placed right after the one before
            // it, at x = previous x + previous width. A first sub-extract at x 0 with width 2 puts
            // the next one at x 2.
            HPVariableInfo varInfoAtI = (HPVariableInfo) vct.elementAt(i);
            HPVariableInfo preVarInfoAtI = (HPVariableInfo) vct.elementAt(i - 1);

            varInfoAtI.m_coords.setCoordinates(
                preVarInfoAtI.getDX() + preVarInfoAtI.getX(),
                varInfoAtI.getY(),
                varInfoAtI.getDX(),
                varInfoAtI.getDY());
          }
        }
      }
    }

    else if (node.getUserObject() instanceof VariableMacroNodeData) {
      /* Get the specific user object and creat an editor to set the
      initial field information.
       */
      VariableMacroNodeData nodeData =
          (VariableMacroNodeData) node.getUserObject();

      VariableEditDialog dialog = new VariableEditDialog(frame);

      dialog.setTerminal(frame.getTerminal());

      Object[] params = nodeData.getParameters();

      dialog.setVarName(nodeData.getText());

      int variableRow = ((Integer) params[0]).intValue();
      int variableColumn = ((Integer) params[1]).intValue();

      // A row and column of 0,0 stand for the current-position choice. The dialog shows 1,1 in
      // that case, and the choice is saved back as 0,0.
      if ((variableRow == 0) && (variableColumn == 0)) {
        dialog.current.setSelected(true);
        dialog.initFields();
        dialog.initButtons();

        dialog.setVarRow(new Integer(1));
        dialog.setVarColumn(new Integer(1));
      }

      else {
        dialog.move.setSelected(true);
        dialog.initFields();
        dialog.initButtons();

        dialog.setVarRow(((Integer) params[0]).intValue());
        dialog.setVarColumn(((Integer) params[1]).intValue());
      }

      /* Show the editor and update the GUI/tree with the
      users value.
      */
      dialog.show();

      if (dialog.getReturnValue() == 0) {
        nodeData.setText(dialog.getVarName());

        Object[] parms = nodeData.getParameters();

        if (dialog.current.isSelected()) {
          parms[0] = new Integer(0);
          parms[1] = new Integer(0);
        }

        else {
          parms[0] = dialog.getVarRow();
          parms[1] = dialog.getVarColumn();
        }

        // Parameter 3 holds a copy of the variable name and must stay equal to the node text.
        parms[3] = dialog.getVarName();

        nodeData.setParameters(parms);
        treeManager.replaceNode(node, nodeData);

        model.nodeChanged(node);

        setTreeUpdated(true);
      }
    }

    else if (node.getUserObject() instanceof ScreenJumpMacroNodeData) {
      /* Open the screen jump dialog.
       */
      editScreenJumpMacroNodeData(node, frame);
    }

    else if ((node.getUserObject() instanceof RecScreenMacroNodeData)
        || (node.getUserObject() instanceof UnRecScreenMacroNodeData)) {
      /* Open the screen editing dialog.
       */
      editRecScreenMacroNodeData(node, frame);
    }

    else if (node.getUserObject() instanceof GlobalMacroNodeData) {
      GlobalMacroNodeData nodeData = (GlobalMacroNodeData) node.getUserObject();

      /* Bring up a dialog to edit the properties of the macro.
       */
      MacroGlobalsEditor globalEditor = new MacroGlobalsEditor(frame, treeManager, nodeData);

      /*
      * Controls the Save menu item state.
      */
      PoolNodeData poolData =
          ((PoolNodeData) treeManager.getHAUITree().getPoolNode().getUserObject());
      // The macro is flagged as changed before the dialog opens, so it stays flagged even if the
      // dialog is cancelled. A pool node is needed here. isEditable refuses the login, logout and
      // data nodes when none is set.
      poolData.getProps().setMacroChanged(true);

      globalEditor.show();
      setTreeUpdated(true);

      /* Check the return value of the Macro Globals dialog to see
      if any changes need applied.
       */
      if (globalEditor.getReturnValue() == 0) {
        /* Macro properties to be retained.
         */
        GlobalMacroNodeData updateObject =
            new GlobalMacroNodeData(
                nodeData.getText(),
                nodeData.getIcon(),
                globalEditor.getMacroName(),
                globalEditor.getDescription(),
                globalEditor.getAuthor(),
                globalEditor.getPauseTime(),
                globalEditor.getScreenTimeout());

        /* Update node data.
         */
        GlobalMacroNodeData dataObject = (GlobalMacroNodeData) node.getUserObject();

        // Values are copied into the existing data object, so any other holder of that object sees
        // the change.
        dataObject.setAuthor(updateObject.getAuthor());
        dataObject.setDescription(updateObject.getDescription());
        dataObject.setMacroName(updateObject.getMacroName());
        dataObject.setPauseTime(updateObject.getPauseTime());
        dataObject.setScreenTimeout(updateObject.getScreenTimeout());
      }
      return;
    }

    else if (node == sessionNode) {
      PoolAssociationEditor pEditor = new PoolAssociationEditor(frame);

      /* Set the available pool names, and the current one if a pool is associated.
       */
      pEditor.setPoolNames(treeManager.getSTree().getAllPools());

      if (treeManager.getHAUITree().getPoolNode() != null) {
        pEditor.setSelectedPoolName(
            ((PoolNodeData) treeManager.getHAUITree().getPoolNode().getUserObject())
                .getProps()
                .getPoolName());
      }

      pEditor.show();

      /* Check the return value for the change of
      pool association.
       */
      if (pEditor.getReturnValue() == 0) {
        /* Remove and reset the Pool in the HostAccessUITree.
         */
        String selectedPoolName = pEditor.getSelectedPoolName();

        // The pool is found by name. removePoolNode() runs before setPoolNode() so that no stale
        // host, login, logout or stateless nodes are kept.
        Enumeration eNum = treeManager.getSTree().getAllPools().elements();

        while (eNum.hasMoreElements()) {
          PoolNode poolNode = (PoolNode) eNum.nextElement();
          String poolName =
              ((PoolNodeData) poolNode.getUserObject()).getProps().getPoolName();

          if (selectedPoolName.equals(poolName)) {
            this.treeManager.getHAUITree().removePoolNode();
            this.treeManager.getHAUITree().setPoolNode(poolNode);

            /* Reset the connection for the newly selected pool.
             */
            if ((frame != null) && (frame instanceof HostAccessUIFrame))
              frame.resetConnection();

            break;
          }
        }

        /* Update the SessionInfo for the changed pool.
         */
        HPSessionInfo sessionInfo = new HPSessionInfo();
        sessionInfo.setPoolName(pEditor.getSelectedPoolName());
        // The session file name is the pool name plus ".poolspec", so "P1" gives "P1.poolspec".
        sessionInfo.setFileName(pEditor.getSelectedPoolName() + ".poolspec");

        frame.document.setSessionInfo(sessionInfo);
      }
      pEditor.dispose();

      setTreeUpdated(true);
    }
  }

  /**
   * Determine if a tree node can be deleted.
   */
  public boolean isDeleteable(DefaultMutableTreeNode testNode) {

    /* If the Wizard panel is currently on the Host Configuration panel then
    menu items are not enabled.
     */
    if ((frame != null)) {
      if (frame.getWizard().getCurrentPanel() instanceof HostConfigPanel)
        return false;
    }

    /* Get the Macro state.  Do not allow Deletes in macro states 3 and 5.
     */
    int macroState = frame.getMacroManager().getState();

    // Deletes are refused in macro states 3 and 5, and while the wizard shows the host
    // configuration panel.
    if ((macroState == 3) || (macroState == 5))
      return false;

    /* Restrict the deletion/modification of some nodes in the tree.
     */
    if ((testNode != loginNode)
        && (testNode != logoutNode)
        && (testNode != dataNode)
        && (testNode != statelessNode)
        && (testNode != rootNode)
        && (testNode != sessionNode)) {
      /* The host information node under the session node cannot be deleted.
       */
      if ((sessionNode.getChildCount() == 0) || (testNode != sessionNode.getFirstChild()))
        return true;
    }

    // Fixed nodes and the host entry under the session node, which is its first child, can never
    // be deleted.
    return false;
  }

  /**
   * Determine if a tree node can be edited (modified). This is different from SessionTree.isEditable in that
   * it allows the user to edit macro nodes but not other nodes.
   */
  public boolean isEditable(DefaultMutableTreeNode testNode) {

    /* If the Wizard panel is currently on the Host Configuration panel then
    menu items are not enabled.
     */
    if ((frame != null)) {
      if (frame.getWizard().getCurrentPanel() instanceof HostConfigPanel)
        return false;
    }

    /* Get the Macro state.  Do not allow edits in macro states 3 and 5.
     */
    int macroState = frame.getMacroManager().getState();

    if ((macroState == 3) || (macroState == 5))
      return false;

    if (testNode.getUserObject() instanceof HostNodeData)
      return false;

    // Without a pool, the login, logout and data nodes cannot be edited.
    if (this.treeManager.getHAUITree().getPoolNode() == null) {
      if ((testNode instanceof LoginNode)
          || (testNode instanceof LogoutNode)
          || (testNode instanceof DataCaptureNode)) {
        return false;
      }
    }

    /* Restrict the deletion/modification of some nodes in the tree.
     */
    if (testNode == statelessNode)
      return false;

    if ((testNode != rootNode)
        && ((sessionNode.getChildCount() == 0) || (testNode != sessionNode.getFirstChild()))) {
      // The session node can be edited only outside the pre-record, host configuration, create I/O
      // and welcome panels.
      if (testNode == sessionNode) {
        JWizardPanel wizardPanel = frame.getWizard().getCurrentPanel();

        if ((wizardPanel instanceof PreRecordPanel)
            || (wizardPanel instanceof HostConfigPanel)
            || (wizardPanel instanceof CreateIOPanel)
            || (wizardPanel instanceof WelcomePanel))
          return false;
      }

      return true;
    }
    return false;
  }

  void removeExtract(ExtractMacroNodeData dNodeData) {
    StudioRAS.entryPoint(this, "removeExtract", new Object[] { dNodeData});

    // The variable is dropped only when this is the last extract with that name under the data
    // node, and the count includes this node. Two extracts named "total" leave the variable in
    // place when one is deleted.
    if (getNumExtracts(dNodeData) <= 1) {
      frame.stringKeeper.removeInput(dNodeData.getText());

      String extractNDOText = dNodeData.getText();

      if (frame != null) {
        Vector overAllVector = frame.document.getVariables();
        Enumeration varEnum = overAllVector.elements();

        HPVariableInfo varInfo;

        /* Find the existing Extract in the document variables and remove it.
         */
        while (varEnum.hasMoreElements()) {
          varInfo = (HPVariableInfo) varEnum.nextElement();

          if (varInfo.getName().equals(extractNDOText)) {
            overAllVector.removeElement(varInfo);
            break;
          }
        }
      }
    }
  }

  void removeInput(VariableMacroNodeData data) {
    StudioRAS.entryPoint(this, "removeInput", new Object[] { data});
    // Removing "_userid" also clears the user id stored in the pool.
    this.frame.stringKeeper.removeInput(data.getText());

    /* Clear the user id from the pool when _userid is removed.
     */
    if (data.getText().equals("_userid")) {
      frame.clearUseridFromPool();
    }
  }

  public int getNumExtracts(ExtractMacroNodeData extractData) {
    return getNumExtracts(extractData.getText());
  }

  public int getNumExtracts(String varName) {
    int numExtracts = 0;
    // Only extracts under the data capture node are counted, matched by their text.
    Enumeration e = dataNode.depthFirstEnumeration();

    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();

      if (node.getUserObject() instanceof ExtractMacroNodeData) {
        ExtractMacroNodeData eData = (ExtractMacroNodeData) node.getUserObject();

        if (eData.getText().equals(varName))
          numExtracts++;
      }
    }
    return numExtracts;
  }
}
