/*
 * Keeps two Swing trees in step while host screen macros are edited or recorded: the HAUI tree of
 * macro sections and the session tree of pooled sessions. Each insert or remove goes through
 * insertNodeInto or removeNode, which change whichever tree treeInFocus names and then copy host,
 * login, logout and stateless changes to the other tree. The matching node in the other tree is
 * found by replaying child indexes with findCorrespondingNode. During recording,
 * screen-recognition and macro-state events move the shared cursor fields currRecScreen,
 * currRecNode, prevRecScreen and currSelNode, which decide where insertMacroNode places new
 * screens and actions. generateMacro turns a section's screen nodes into a MacroScreens list, and
 * createTreeFromMacro rebuilds nodes from one; the rebuild relies on mScreens and screenInserted
 * being filled before jumps are linked.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.manager;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.HostAccessUITree;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreenReco;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.HostNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.HostNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.InputMacroNodeData;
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
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UserNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UserNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionCustom;
import com.ibm.eNetwork.beans.HOD.MacroActionExtract;
import com.ibm.eNetwork.beans.HOD.MacroActionInput;
import com.ibm.eNetwork.beans.HOD.MacroActionPrompt;
import com.ibm.eNetwork.beans.HOD.MacroActions;
import com.ibm.eNetwork.beans.HOD.MacroNextScreens;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;

import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeManager implements MacroRuntimeListener, ScreenRecognitionListener, TreeSelectionListener {
        
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",  Locale.getDefault());
    /**
     * Tree codes stored in treeInFocus and passed as startPos to findCorrespondingNode;
     * getTreeByType maps 0 to the session tree and every other value to the HAUI tree.
     */
    public final static int SESSION_TREE = 0;
    public final static int HAUI_TREE = 1;
    
    public boolean macroParamsUpdated = false;
    
    /**
     * Chooses which tree insertNodeInto, removeNode, replaceNode and the selection helpers act on
     * directly, with the other tree receiving the mirrored change. A value naming neither tree
     * makes insertNodeInto insert nothing and removeNode detach nothing.
     */
    int treeInFocus;
    /**
     * Recording cursor: the last action node recorded under currRecScreen. Null means the next
     * action is inserted at index 0 of currRecScreen, ahead of any jump nodes.
     */
    DefaultMutableTreeNode currRecNode;
    /**
     * Screen node now receiving recorded actions; insertMacroNode puts new screens right after it
     * and new actions under it.
     */
    DefaultMutableTreeNode currRecScreen;
    /**
     * Screen that was current before currRecScreen; removeNode falls back to it when the current
     * screen is deleted, and addWaitForDisconnect flags its last input.
     */
    DefaultMutableTreeNode prevRecScreen;
    /**
     * Mirror of the selected node in whichever tree last reported a selection, kept by
     * valueChanged, setSelectionPath and removeSelectionPaths; recording code reads it instead of
     * asking a tree.
     */
    DefaultMutableTreeNode currSelNode;
    DefaultMutableTreeNode loopNode;
    DataCaptureMacroNode jumpNode;
    
    /**
     * POS_HAUI_TREE equals HAUI_TREE and is what the STree helpers pass as startPos; the child
     * values 2 and 3 are the path indexes at which findCorrespondingNode starts copying steps for
     * HAUI and session paths.
     */
    final static int POS_HAUI_TREE = 1;
    final static int POS_CHILD_HAUI_TREE = 2;
    final static int POS_SESSION_TREE = 2;
    final static int POS_CHILD_SESSION_TREE = 3;
    
    /**
     * Codes returned by findAncestorNodeType; makeMacroNode turns them into LoginMacroNode,
     * LogoutMacroNode, DataCaptureMacroNode, StatelessScreenNode or, for UNKNOWN_NODE_TYPE, a
     * plain DefaultMutableTreeNode.
     */
    public final static int LOGIN_NODE_TYPE = 0;
    public final static int LOGOUT_NODE_TYPE = 1;
    public final static int DATA_CAPTURE_NODE_TYPE = 2;
    public final static int STATELESS_SCREEN_NODE_TYPE = 3;
    final static int UNKNOWN_NODE_TYPE = 4;
    /**
     * Set to true by screenNotRecognized after it moves the siblings below a screen under that
     * screen to start a second branch.
     */
    private boolean multiPath = false;//indicates whether a new path has been recorded
    private int macroState;
    /**
     * Tree node built for each parsed screen, at the same index the screen has in mScreens;
     * insertScreenDefinition fills it, and createTreeFromMacro and insertJumpScreen read it to
     * attach jumps. Entries for transient screens stay null.
     */
    private DefaultMutableTreeNode[] screenInserted;
    /**
     * Parsed screens of the macro most recently passed to createTreeFromMacro; indexOf on this
     * list gives a screen's slot in screenInserted.
     */
    private MacroScreens mScreens;
    /**
     * Source of the nodesChanged events that replaceNode fires to listeners added through
     * addPropertyChangeListener.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    public HostAccessUIFrame frame;
    
    HostAccessUITree hauiTree;
    SessionTree sTree;
    
    /**
     * Both trees report selections to valueChanged, so currSelNode tracks whichever tree changed
     * last; editing starts with the HAUI tree in focus.
     */
    public TreeManager(HostAccessUITree tree1, SessionTree tree2, HostAccessUIFrame frame2) {
        hauiTree = tree1;
        sTree = tree2;
        
        hauiTree.addTreeSelectionListener(this);
        sTree.addTreeSelectionListener(this);
        
        treeInFocus = HAUI_TREE;
        
        frame = frame2;
    }
    
    public int getTreeInFocus() {
        return treeInFocus;
    }
    
    public void setTreeInFocus(int tree) {
        treeInFocus = tree;
    }
    
    public SessionTree getSTree() {
        return sTree;
    }
    
    public void setSTree(SessionTree t) {
        sTree = t;
    }
    
    public HostAccessUITree getHAUITree() {
        return hauiTree;
    }
    
    public void setHAUITree(HostAccessUITree t) {
        hauiTree = t;
    }
    
    public DefaultMutableTreeNode getLoopNode() {
        return loopNode;
    }
    
    public DataCaptureMacroNode getJumpNode() {
        return jumpNode;
    }
    
    public void setLoopNode(DefaultMutableTreeNode node) {
        loopNode = node;
    }
    
    public void setMultiPath(boolean mp) {
        multiPath = mp;
    }
    public boolean getMultiPath() {
        return multiPath;
    }
    
    /** **************************************
     *  Get selected node from the given tree
     *  ************************************** */
    public DefaultMutableTreeNode findCurrSelNode(JTree tree) {
        // Reads the selection straight from the tree and leaves the currSelNode field alone, since
        // the local variable shadows it. The tree must have a selection: with none,
        // getSelectionPath returns null and the cast line throws NullPointerException.
        TreePath tempStore = null;
        tempStore = tree.getSelectionPath();
        DefaultMutableTreeNode currSelNode = (DefaultMutableTreeNode)tempStore.getLastPathComponent();
        return currSelNode;
    }
    
    /** *************************************************
     *  Find the node type of the given node
     *  ************************************************* */
    public int findAncestorNodeType(DefaultMutableTreeNode node) {
        // Tests only the class of the given node, not of its parents; the first matching check
        // wins, and any other class, or null, gives UNKNOWN_NODE_TYPE.
        if (node instanceof LoginNode)
            return LOGIN_NODE_TYPE;
        else if (node instanceof LogoutNode)
            return LOGOUT_NODE_TYPE;
        else if (node instanceof DataCaptureNode)
            return DATA_CAPTURE_NODE_TYPE;
        else if (node instanceof StatelessScreenNode)
            return STATELESS_SCREEN_NODE_TYPE;
        else
            return UNKNOWN_NODE_TYPE;
    }
    
    /** *********************************************
     *  Given a node, find the corresponding node in the other tree.
     *  startPos names the tree the path comes from.
     *  ********************************************* */
    public DefaultMutableTreeNode findCorrespondingNode(TreeNode[] nodes, DefaultMutableTreeNode root, int startPos) {
        // Replays a node's path as child indexes below root, which is the matching section node of
        // the other tree. In a HAUI path nodes[0] is the root and nodes[1] the section, so steps
        // start at nodes[2]; in a session path nodes[1] is the pool node and nodes[2] the section,
        // so steps start at nodes[3]. Example: HAUI path root, login section, screen at index 3,
        // action at index 1 gives root.getChildAt(3).getChildAt(1). A path with no step below the
        // section, or a startPos that is neither code, returns root itself.
        DefaultMutableTreeNode correspondingMacro = root;
        
        if (startPos == HAUI_TREE) {
            if (nodes.length > 2) {
                DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)nodes[1];//dummy variable to get index with
                
                for (int y=2; y<nodes.length; y++) {
                    // tempNode trails one step behind, so getIndex yields the position of nodes[y]
                    // among its own parent's children; the other tree must hold a child at that
                    // index, or getChildAt throws ArrayIndexOutOfBoundsException.
                    correspondingMacro = (DefaultMutableTreeNode)correspondingMacro.getChildAt(tempNode.getIndex(nodes[y]));
                    
                    tempNode = (DefaultMutableTreeNode)nodes[y];
                }
            }
        } else if (startPos == SESSION_TREE) {
            if (nodes.length > 3) {
                DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)nodes[2];//dummy variable to get index with
                
                for (int y=3; y<nodes.length; y++) {
                    correspondingMacro = (DefaultMutableTreeNode)correspondingMacro.getChildAt(tempNode.getIndex(nodes[y]));
                    
                    tempNode = (DefaultMutableTreeNode)nodes[y];
                }
            }
        }
        return correspondingMacro;
    }
    
    /***************************************************
     * Generate macros and initialize the terminal object
     ***************************************************/
    public void initScreenList(HostAccessUITerminal term) {
        
        // Builds one macro per section and hands each to the terminal with its own slot number:
        // data capture as 1, login as 0 and logout as 2. Only the data capture macro also seeds
        // the per-screen recognition counts through initCount.
        HostAccessUIMacro macro = generateMacro(hauiTree.getDataCaptureNode());
        if (macro != null){
            ((Macro)macro).stop();
            term.initScreenList(macro, 1);
            
            //set the number of times recognized for each screen definition
            hauiTree.initCount(macro);
        }
        
        HostAccessUIMacro macro2 = generateMacro(hauiTree.getLoginNode());
        if (macro2 != null) {
            ((Macro)macro2).stop();
            term.initScreenList(macro2, 0);
        }
        
        HostAccessUIMacro macro3 = generateMacro(hauiTree.getLogoutNode());
        if (macro3 != null) {
            ((Macro)macro3).stop();
            term.initScreenList(macro3, 2);
        }
    }
    
    
    /** ****************************************************
     *  Insert a node as a child of the specified parent.
     *  ******************************************************* */
    public synchronized void insertNodeInto(DefaultMutableTreeNode child, DefaultMutableTreeNode parent) {        
        // Appends at the end: the current child count is the first free index, so a parent with 3
        // children gets the new node at index 3.
        if (parent == null) {
            StudioRAS.logEvent(null, "TreeManager::insertNodeInto(child,parent)", "parent is null");
            StudioRAS.exception(null, "TreeManager::insertNode(2)", new NullPointerException("TreeManager::insertNode(2) - parent is null"));
            return;
        }
        
        // place child at the end of the list
        int childCount = parent.getChildCount();
        insertNodeInto(child, parent, childCount);
    }
    
    /** ****************************************************
     *  Inserts the node as a child of the specified parent at 
     *  the specified child index
     *  ******************************************************* */
    public synchronized void insertNodeInto(DefaultMutableTreeNode child, DefaultMutableTreeNode parent, int childIndex) {        
        // A null parent or child is logged and the call returns without touching either tree.
        if (parent == null) {
            StudioRAS.logEvent(null, "TreeManager::insertNodeInto(child,parent,index)", "parent is null");
            StudioRAS.exception(null, "TreeManager::insertNode(3)", new NullPointerException("TreeManager::insertNode(3) - parent is null"));
            return;
        }
        
        if (child == null) {
            StudioRAS.logEvent(null, "TreeManager::insertNodeInto(child,parent,index)", "parent is null");
            StudioRAS.exception(null, "TreeManager::insertNode(3)", new NullPointerException("TreeManager::insertNode(3) - parent is null"));
            return;
        }
                
        // Inserts into the HAUI tree and selects the new node, then mirrors it under the pool node
        // open in the session tree, choosing the section by the index of the parent path's first
        // node below the root.
        if (treeInFocus == HAUI_TREE) {//updates nodes in session tree, using the HAUI tree structure
        //*****************HOST ACCESS UI TREE*************************
            // insert jump nodes into other tree
            
            if (child.getUserObject() instanceof ScreenJumpMacroNodeData) {
                // Jump nodes are rebuilt by section. A login or logout jump whose target lies in
                // the session tree is replaced by a new HAUI node aimed at the matching HAUI
                // screen; one whose target is in the HAUI tree is inserted as given, and child is
                // then swapped for a node aimed at the session-tree counterpart, so the mirroring
                // step below points the session copy at a session screen.
                DefaultMutableTreeNode targetNode = ((ScreenJumpMacroNodeData)child.getUserObject()).getNode();
                TreeNode[] objPath;
                objPath = targetNode.getPath();
                
                    if (child instanceof LoginNode) {
                        // only jump to a login node   
                        if (targetNode.getRoot() == this.getSTree().getRootNode()) {
                            // the jump target is in the session tree
                            DefaultMutableTreeNode loginNode = null;
                            DefaultMutableTreeNode correspondingScreenNode=null;
                            // findCorrespondingNode with SESSION_TREE maps the session target path
                            // into the HAUI login section. The new jump is registered as a
                            // property listener of its target screen, and the HAUI model as a
                            // listener of the jump.
                            loginNode = hauiTree.getLoginNode();
                            correspondingScreenNode = 
                                findCorrespondingNode(objPath, loginNode, SESSION_TREE);
                            ScreenJumpMacroNodeData macroData = new ScreenJumpMacroNodeData(correspondingScreenNode);
                            MacroNode loginMacro = new LoginMacroNode(macroData);
                            hauiTree.insertNodeInto(loginMacro, parent, childIndex);
                            ((MacroNode) correspondingScreenNode).addPropertyChangeListener(loginMacro);
                            loginMacro.addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                        }
                        else {
                            // the jump target is in the HAUI tree
                            DefaultMutableTreeNode correspondingScreenNode = ((ScreenJumpMacroNodeData)child.getUserObject()).getNode();
                            // The original child goes into the HAUI tree as it is, because its
                            // target is already a HAUI screen.
                            hauiTree.insertNodeInto(child, parent, childIndex);
                            ((MacroNode) correspondingScreenNode).addPropertyChangeListener((MacroNode)child);
                            ((MacroNode)child).addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());

                            DefaultMutableTreeNode loginNode = null;
                            // From here child is a new, unattached LoginMacroNode whose data names
                            // the session-tree counterpart of the target; insertLoginNodeSTree
                            // below copies that data into the session tree.
                            loginNode = ((PoolNode)hauiTree.getPoolNode()).getLoginNode();
                            DefaultMutableTreeNode correspondingLoginNode = 
                                findCorrespondingNode(objPath, loginNode, HAUI_TREE);
                            ScreenJumpMacroNodeData macroData = new ScreenJumpMacroNodeData(correspondingLoginNode);
                            child = new LoginMacroNode(macroData);
                        }
                    } else if (child instanceof LogoutNode) {
                        // only jump to a logout node
                        if (targetNode.getRoot() == this.getSTree().getRootNode()) {
                            // the jump target is in the session tree
                            DefaultMutableTreeNode logoutNode = null;
                            // Same handling as the login case, using the logout sections of both
                            // trees.
                            DefaultMutableTreeNode correspondingScreenNode=null;
                            logoutNode = hauiTree.getLogoutNode();
                            correspondingScreenNode = 
                                findCorrespondingNode(objPath, logoutNode, SESSION_TREE);
                            ScreenJumpMacroNodeData macroData = new ScreenJumpMacroNodeData(correspondingScreenNode);
                            MacroNode logoutMacro = new LogoutMacroNode(macroData);
                            hauiTree.insertNodeInto(logoutMacro, parent, childIndex);
                            ((MacroNode)correspondingScreenNode).addPropertyChangeListener(logoutMacro);
                            logoutMacro.addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                        }
                        else {
                            // the jump target is in the HAUI tree
                            DefaultMutableTreeNode correspondingScreenNode = ((ScreenJumpMacroNodeData)child.getUserObject()).getNode();
                            hauiTree.insertNodeInto(child, parent, childIndex);
                            ((MacroNode) correspondingScreenNode).addPropertyChangeListener((MacroNode)child);
                            ((MacroNode)child).addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                            
                            DefaultMutableTreeNode logoutNode = null;
                            logoutNode = ((PoolNode)hauiTree.getPoolNode()).getLogoutNode();
                            
                            DefaultMutableTreeNode correspondingLogoutNode = 
                                findCorrespondingNode(objPath, logoutNode, HAUI_TREE);
                            ScreenJumpMacroNodeData macroData = new ScreenJumpMacroNodeData(correspondingLogoutNode);
                            child = new LogoutMacroNode(macroData);
                        }
                        
                    } else if (child instanceof DataCaptureNode) {
                        //only jump to a screen node in the data capture section
                        ScreenJumpMacroNodeData macroData = new ScreenJumpMacroNodeData(targetNode);
                        // Data capture jumps are rebuilt as a new DataCaptureMacroNode around the
                        // same target; the data capture section has no session-tree copy, so
                        // nothing is mirrored for it.
                        MacroNode jumpNode = new DataCaptureMacroNode(macroData);
                        hauiTree.insertNodeInto(jumpNode, parent, childIndex);
                        ((MacroNode) targetNode).addPropertyChangeListener(jumpNode);
                        jumpNode.addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                    } else {
                        // Jumps in other sections go in unchanged.
                        hauiTree.insertNodeInto(child, parent, childIndex);
                    }
            } else {
                hauiTree.insertNodeInto(child, parent, childIndex);
            }
            
            
            //have to expand node and select it because node expansion isn't done automatically
            hauiTree.expandPath(new TreePath(parent.getPath()));
            // Clearing the old selection leaves the new node as the only selected one; the
            // setSelectionPath call then reaches valueChanged, which moves currSelNode to the new
            // node.
            hauiTree.removeSelectionPaths(hauiTree.getSelectionPaths());
            hauiTree.setSelectionPath(new TreePath(child.getPath()));
            hauiTree.scrollPathToVisible(new TreePath(child.getPath()));
            
            TreeNode[] objPath;
            objPath = parent.getPath();
            int position = -1;
            //insert nodes into other tree
            try {
                objPath = parent.getPath();
                //insert into stateless, login, logout, host node into sessTree correctly
                position = hauiTree.getRootNode().getIndex(objPath[1]);//which of these nodes does the node map to
                
                if (position == -1) return;//not under a section of the root, do nothing more
                
                // Root child indexes: 0 host, 1 login, 3 logout, 4 stateless. Index 2, the data
                // capture section, has no session-tree copy and is skipped. Login, logout and
                // stateless copies take the same child index, so those sections keep the same
                // order in both trees.
                if (position==0) {
                    // The casts assume child's user object matches the section; only
                    // IllegalArgumentException is caught, and it is logged with the HAUI insert
                    // kept.
                    insertHostNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode(), (HostNodeData)child.getUserObject(), childIndex);
                } else if (position==1) {
                    insertLoginNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode(), (MacroNodeData)child.getUserObject(), childIndex);
                } 
                else if (position==3) {
                    insertLogoutNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode(), (MacroNodeData)child.getUserObject(), childIndex);
                }
                else if (position==4) {
                    insertStatelessNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode(), (MacroNodeData)child.getUserObject(), childIndex);
                }
            }
            catch (IllegalArgumentException e) {
                    StudioRAS.exception(this, "insertNodeInto", e);
            }
            
        } else if (treeInFocus == SESSION_TREE) {//updates nodes in the HAUI tree, using the session tree structure 
        //******************************************************************
            sTree.insertNodeInto(child, parent, childIndex);
            
            //have to expand node and select it because node expansion isn't done automatically
            sTree.expandPath(new TreePath(parent.getPath()));
            // Same selection steps as the HAUI branch, applied to the session tree.
            sTree.removeSelectionPaths(sTree.getSelectionPaths());
            sTree.setSelectionPath(new TreePath(child.getPath()));
            sTree.scrollPathToVisible(new TreePath(child.getPath()));
            
            //get corresponding node in MacroTree
            TreeNode[] objPath;
            objPath = parent.getPath();
            int position = -1;
            DefaultMutableTreeNode currPoolNode = sTree.findAncestorPoolNode(parent);//corresponding to this pooled session
            // Mirroring happens only when the edited pool node is the one currently open in the
            // HAUI tree; edits to other pools stay in the session tree.
            if (hauiTree.getPoolNode() != null && hauiTree.getPoolNode().equals(currPoolNode)) {
                try {
                    objPath = parent.getPath();
                    //insert into stateless, login, logout, host node into sessTree correctly
                    position = currPoolNode.getIndex(objPath[2]);//which of these nodes does the node map to
                    if (position == -1) return;//not under a section of the pool node, do nothing more
                    
                    // Pool child indexes: 0 host, 2 login, 3 logout; other indexes, such as the
                    // stateless section, are not copied to the HAUI tree.
                    if (position==0) {
                        insertHostNodeHAUITree(objPath, (HostNodeData)child.getUserObject(), childIndex);
                    } else if (position==2) {
                        if (child.getUserObject() instanceof ScreenJumpMacroNodeData) {
                            //insert jump node
                            TreeNode[] targetPath = ((ScreenJumpMacroNodeData)child.getUserObject()).getNode().getPath();
                            // A session jump's target path is translated into the HAUI login
                            // section, and a fresh jump to that HAUI screen is inserted with the
                            // same listener wiring as in the HAUI branch.
                            MacroNode correspondingLoginNode = (MacroNode)findCorrespondingNode(targetPath, hauiTree.getLoginNode(), SESSION_TREE);
                            MacroNode loginMacro = insertLoginNodeHAUITree(objPath, new ScreenJumpMacroNodeData(correspondingLoginNode), childIndex);
                            correspondingLoginNode.addPropertyChangeListener(loginMacro);
                            loginMacro.addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                        } else {
                            insertLoginNodeHAUITree(objPath, (MacroNodeData)child.getUserObject(), childIndex);
                        }
                    } else if (position==3) {//see above (position==2)
                        if (child.getUserObject() instanceof ScreenJumpMacroNodeData) {
                            //insert jump node
                            TreeNode[] targetPath = ((ScreenJumpMacroNodeData)child.getUserObject()).getNode().getPath();
                            MacroNode correspondingLogoutNode = (MacroNode)findCorrespondingNode(targetPath, hauiTree.getLogoutNode(), SESSION_TREE);
                            MacroNode logoutMacro = insertLogoutNodeHAUITree(objPath, new ScreenJumpMacroNodeData(correspondingLogoutNode), childIndex);
                            correspondingLogoutNode.addPropertyChangeListener(logoutMacro);
                            logoutMacro.addPropertyChangeListener((PropertyChangeListener) hauiTree.getModel());
                        } else {
                            insertLogoutNodeHAUITree(objPath, (MacroNodeData)child.getUserObject(), childIndex);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    StudioRAS.exception(this, "insertNodeInto", e);
                }
            }
            
        }
        
    }
    
    /** *****************************************************
     *  Inserts a leaf into the correct tree
     *  ****************************************************** */
    public synchronized void insertNode(String s, ImageIcon ic) {
        // Wraps the text and icon in SessionTreeData and inserts the plain node next to the
        // current selection of the focused tree.
        SessionTreeData stData = new SessionTreeData(s, ic);
        insertNode(new DefaultMutableTreeNode(stData));
    }
    
    /** *****************************************************
     *  Inserts a leaf next to the selected node
     *  ****************************************************** */
    public synchronized void insertNode(DefaultMutableTreeNode child) {
        insertNode(child, false);
    }
    /**
     * Places child relative to the selection of the focused tree. A section node or the root
     * receives it as last child; any other node has it appended to its own parent, unless
     * doInsertChild forces it under the selected node. Example: with an action selected under
     * screen S and doInsertChild false, the node goes last among S's children. Both currSelNode
     * and currRecNode are overwritten along the way, so this also moves the recording cursor.
     */
    public synchronized void insertNode(DefaultMutableTreeNode child, boolean doInsertChild) {
        // HAUI sections are recognised by identity with the host, login, data capture and logout
        // nodes held by the HAUI tree.
        if (treeInFocus == HAUI_TREE) {   
            setCurrSelNode(findCurrSelNode(hauiTree));
            setCurrRecNode(currSelNode);
            // a section node or the root takes the child itself,
            // any other node gets it as a sibling
            if (currRecNode != hauiTree.getHostNode() &&
                currRecNode != hauiTree.getLoginNode() &&
                currRecNode != hauiTree.getDataCaptureNode() &&
                currRecNode != hauiTree.getLogoutNode() && 
                !currRecNode.isRoot() && !doInsertChild) {
                setCurrRecNode((DefaultMutableTreeNode)currRecNode.getParent());
            }
            insertNodeInto(child, currRecNode);
        } else if (treeInFocus == SESSION_TREE) {
            setCurrSelNode(findCurrSelNode(sTree));
            setCurrRecNode(currSelNode);
            // Session sections are recognised by display text, so the selected node must carry
            // SessionTreeData; a node whose text is one of these four labels takes the child
            // directly.
            String text = ((SessionTreeData)currRecNode.getUserObject()).getText();
            
            // a section node or the root takes the child itself,
            // any other node gets it as a sibling
            if (!text.equals("User Configurations") &&
                !text.equals("Host Configurations") &&
                !text.equals("Logon") &&
                !text.equals("Logoff") &&
                !currRecNode.isRoot() && !doInsertChild) {
                setCurrRecNode((DefaultMutableTreeNode)currRecNode.getParent());
            }
            insertNodeInto(child, currRecNode);
        }
    }
    
    /** ****************************************************
     * Creates a MacroNode of the correct type based on position in tree
     ******************************************************* */
    private DefaultMutableTreeNode makeMacroNode(MacroNodeData data ){
        // Picks the node class from the selection of the focused tree, not from the node the
        // result will be inserted under, so the target section has to be selected. With no
        // selection findCurrSelNode throws.
        int pos = UNKNOWN_NODE_TYPE;
        
        if (treeInFocus == HAUI_TREE)
            pos = findAncestorNodeType(findCurrSelNode(hauiTree));
        else if (treeInFocus == SESSION_TREE)
            pos = findAncestorNodeType(findCurrSelNode(sTree));
        
        if (pos == LOGIN_NODE_TYPE)
            return new LoginMacroNode(data);
        else if (pos == LOGOUT_NODE_TYPE)
            return new LogoutMacroNode(data);
        else if (pos == DATA_CAPTURE_NODE_TYPE)
            return new DataCaptureMacroNode(data);
        else if (pos == STATELESS_SCREEN_NODE_TYPE)
            return new StatelessScreenNode(data);
        else
            return new DefaultMutableTreeNode(data);
    }
    
    
    /**
     * Picks the node class from the given node, normally the future parent, so a child takes the
     * section class of its parent: a LoginNode parent gives a LoginMacroNode, for example.
     */
    public DefaultMutableTreeNode makeMacroNode(MacroNodeData data, DefaultMutableTreeNode node){
        int pos = UNKNOWN_NODE_TYPE;
        
        pos = findAncestorNodeType(node);
        
        if (pos == LOGIN_NODE_TYPE)
            return new LoginMacroNode(data);
        else if (pos == LOGOUT_NODE_TYPE)
            return new LogoutMacroNode(data);
        else if (pos == DATA_CAPTURE_NODE_TYPE)
            return new DataCaptureMacroNode(data);
        else if (pos == STATELESS_SCREEN_NODE_TYPE)
            return new StatelessScreenNode(data);
        else
            return new DefaultMutableTreeNode(data);
    }
    
    /** ****************************************************
     *  Inserts the node with the corresponding type of macroNode
     *  into the tree, returning the newly inserted node
     ******************************************************* */
    public synchronized DefaultMutableTreeNode insertMacroNode(MacroNodeData data, DefaultMutableTreeNode parent) {
        // Used when loading macros and for stateless screens, where the parent is known and the
        // selection may point elsewhere.
        DefaultMutableTreeNode macroNode = makeMacroNode(data, parent);
        insertNodeInto(macroNode, parent);
        return macroNode;
    }
    
    /** ****************************************************
     *  Inserts the node with the corresponding type of macroNode
     *  into the tree
     ******************************************************* */
    public synchronized void insertMacroNode(MacroNodeData data) {
        // Recording entry point: placement follows the recording cursor instead of a parent
        // argument. Screen data goes next to currRecScreen and gets a jump from it; any other data
        // becomes an action under currRecScreen.
        if (data instanceof ScreenMacroNodeData) {
            if (currRecScreen != null) {
                // A record screen without a parent is logged and nothing is inserted.
                DefaultMutableTreeNode parent = (DefaultMutableTreeNode)currRecScreen.getParent();
                if (parent == null) {
                    StudioRAS.logEvent(null, "TreeManager::insertMacroNode (MacroNodeData data)(3)", "parent is null");
                    StudioRAS.exception(null, "TreeManager::insertNode(2)", new NullPointerException("TreeManager::insertMacroNode (MacroNodeData data)(4) - parent is null"));
                    return;
                }
                
                DefaultMutableTreeNode macroNode = makeMacroNode(data);
                // The new screen becomes the next sibling of currRecScreen: with currRecScreen at
                // index 2 of its section, the new screen goes to index 3.
                insertNodeInto(macroNode, parent, parent.getIndex(currRecScreen)+1);//add node after currRecScreen
                
                
                DefaultMutableTreeNode childLoop = null;
                DefaultMutableTreeNode pelement = null;
                DefaultMutableTreeNode sectionNode = null;
                MacroNode correspondingScreenNode=null;
                ScreenJumpMacroNodeData nodeData;
                // The jump from currRecScreen to the new screen is built here. For login and
                // logout screens its data names the session-tree counterpart of the new screen,
                // which insertNodeInto turns into a HAUI jump to the HAUI screen plus a mirrored
                // session jump; in other sections it names the new HAUI screen directly.
                if (parent instanceof LoginNode){
                    sectionNode = ((PoolNode)hauiTree.getPoolNode()).getLoginNode();
                    correspondingScreenNode = (MacroNode)findCorrespondingNode(macroNode.getPath(), sectionNode, HAUI_TREE);
                    nodeData = new ScreenJumpMacroNodeData(correspondingScreenNode);
                }
                else if (parent instanceof LogoutNode){
                    sectionNode = ((PoolNode)hauiTree.getPoolNode()).getLogoutNode();
                    correspondingScreenNode = (MacroNode)findCorrespondingNode(macroNode.getPath(), sectionNode, HAUI_TREE);
                    nodeData = new ScreenJumpMacroNodeData(correspondingScreenNode);
                }
                else {
                    correspondingScreenNode=(MacroNode)macroNode;
                    nodeData = new ScreenJumpMacroNodeData(macroNode);
                }
                MacroNode jumpNode = (MacroNode)makeMacroNode(nodeData);
               
                if (currRecNode != null) {

                    // When jumps follow currRecNode, the data of each following jump's target
                    // screen is registered as a property listener on the new screen.
                    if (currRecNode.getNextSibling() != null && currRecNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData){
                        childLoop = currRecNode.getNextSibling();
                        while (childLoop != null){
                            pelement = ((ScreenJumpMacroNodeData)childLoop.getUserObject()).getNode();
                            ((MacroNode)macroNode).addPropertyChangeListener((ScreenMacroNodeData)pelement.getUserObject());
                            childLoop = childLoop.getNextSibling();
                        }
                    }
                    // Actions come before jumps among a screen's children, so the new jump goes
                    // right after the last action. Example: children A1, A2, J1 with currRecNode
                    // A2 gives index 2, before J1; with currRecNode J1 the walk back stops at A2
                    // and gives the same index; with only jumps before it, or no currRecNode, it
                    // goes to index 0.
                    if (currRecNode.getUserObject() instanceof ScreenJumpMacroNodeData){
                        childLoop = currRecNode;
                        while (childLoop != null && childLoop.getUserObject() instanceof ScreenJumpMacroNodeData){
                            childLoop = childLoop.getPreviousSibling();
                        }
                        if (childLoop == null)
                            insertNodeInto(jumpNode, currRecScreen,0);
                        else {
                            insertNodeInto(jumpNode, currRecScreen,currRecScreen.getIndex(childLoop)+1);
                        }
                    }
                    else {
                        insertNodeInto(jumpNode, currRecScreen, currRecScreen.getIndex(currRecNode)+1);
                    }
                }
                else 
                    insertNodeInto(jumpNode, currRecScreen,0);
                // The jump listens to the screen it points at, and the focused tree's model
                // listens to the jump.
                correspondingScreenNode.addPropertyChangeListener(jumpNode);
                jumpNode.addPropertyChangeListener((PropertyChangeListener) getCurrentTree().getModel());

                // The new screen becomes currRecScreen with no recorded action, so the next action
                // lands at index 0 of it; the old screen is kept as prevRecScreen for removeNode
                // and addWaitForDisconnect.
                setPrevRecScreen(currRecScreen);
                setCurrRecScreen(macroNode);
                setCurrRecNode(null);
                setSelectionPath(macroNode);
                
            } else {//currRecScreen is null
                // Without a record screen the new screen is appended as the last child of the
                // current selection, and no jump is created.
                DefaultMutableTreeNode parent = currSelNode;//get the current tree's current selection
                
                DefaultMutableTreeNode macroNode = makeMacroNode(data);
                insertNodeInto(macroNode, parent);
                
                setPrevRecScreen(currRecScreen);
                setCurrRecScreen(macroNode);//current record screen is new screen
                setCurrRecNode(null);
                
                removeSelectionPaths(getSelectionPaths());
                setSelectionPath(macroNode);
            }
        } else {
            // Default Macro Node Data
            DefaultMutableTreeNode parent = currRecScreen;
            
            DefaultMutableTreeNode macroNode = makeMacroNode(data);
            
            if (parent == null) {
                StudioRAS.logEvent(null, "TreeManager::insertMacroNode (MacroNodeData data)", "parent is null");
                StudioRAS.exception(null, "TreeManager::insertNode(2)", new NullPointerException("TreeManager::insertMacroNode (MacroNodeData data)(2) - parent is null"));
                return;
            }
            
            if (currRecNode != null) {
                int index;
                // Normally the action goes right after currRecNode, so currRecNode at index 1
                // gives index 2. In record mode 2 with a screen selected it takes currRecNode's
                // own index instead and lands before it.
                if (frame.getRecordMode()==2 && getSelectedNode().getUserObject() instanceof ScreenMacroNodeData){
                    index = (parent.getIndex(currRecNode));
                }
                else
                    index = (parent.getIndex(currRecNode)) + 1;
                insertNodeInto(macroNode, parent, index);
            } else {
                // With no recorded action yet the action goes in first, ahead of any jump.
                insertNodeInto(macroNode, parent, 0);
            }
            
            // The new action becomes currRecNode, so consecutive actions are kept in recording
            // order.
            setCurrRecNode(macroNode);
        }
    }
    
    public void insertJumpScreen(MacroScreen scr, DefaultMutableTreeNode parent){
         // Load-time jump: screenInserted maps scr, through its index in mScreens, to the tree
         // node made for it, so insertScreenDefinition must already have run for scr.
         MacroNode jumpNode = (MacroNode)insertMacroNode(new ScreenJumpMacroNodeData(screenInserted[mScreens.indexOf(scr)]), parent);
         ((MacroNode)screenInserted[mScreens.indexOf(scr)]).addPropertyChangeListener(jumpNode);
        jumpNode.addPropertyChangeListener((PropertyChangeListener) getCurrentTree().getModel());
    }
    
    /**
     * Takes a jump whose data names a session-tree screen, rewrites that data to the matching HAUI
     * screen in the login, logout or stateless section chosen by the target's class, and inserts
     * it straight into the HAUI tree without mirroring.
     */
    public void insertJumpScreen(DefaultMutableTreeNode jumpNode, DefaultMutableTreeNode parent) { 
            DefaultMutableTreeNode sectionNode = null;
            DefaultMutableTreeNode correspondingScreenNode=null;
            ScreenJumpMacroNodeData userData = (ScreenJumpMacroNodeData)jumpNode.getUserObject();
            if (userData.getNode() instanceof LoginNode)
                sectionNode = hauiTree.getLoginNode();
            else if (userData.getNode() instanceof LogoutNode)
                sectionNode = hauiTree.getLogoutNode();
            else if (userData.getNode() instanceof StatelessScreenNode)
                sectionNode = hauiTree.getStatelessNode();
            correspondingScreenNode = findCorrespondingNode(userData.getNode().getPath(), sectionNode, SESSION_TREE);
            jumpNode.setUserObject(new ScreenJumpMacroNodeData(correspondingScreenNode));
            hauiTree.insertNodeInto(jumpNode, parent);
            ((MacroNode)correspondingScreenNode).addPropertyChangeListener((MacroNode)jumpNode);
            ((MacroNode)jumpNode).addPropertyChangeListener((PropertyChangeListener) getCurrentTree().getModel());
    }
    
    
    /** ****************************************************
     * UserNode insert
     * -> Inserts a node in a session tree to the children node
     ****************************************************** */
    public void insertUserNode(PoolNode node, UserProperties props) {
        // Appends the user at the end of the pool's users node.
        insertUserNode(node, props, node.getUsersNode().getChildCount());
    }
    
    /** ****************************************************
     * UserNode insert
     * -> Inserts a node for the given user properties into the
     *    users node of the pool node at the given index
     ****************************************************** */
    public void insertUserNode(PoolNode parent, UserProperties props, int index) {
        // User nodes exist only in the session tree, so nothing is mirrored; sTree is registered
        // to hear property changes of the new node.
        UserNodeData stData = new UserNodeData(props);
        UserNode userNode = new UserNode(stData);
        userNode.addPropertyChangeListener(sTree);
        sTree.insertNodeInto(userNode, parent.getUsersNode(), index);
    }
    
    /**
     * Host copies go last under the pool's connection node, whatever index the HAUI insert used.
     */
    public void insertHostNodeSTree(TreeNode[] objPath, PoolNode node, HostNodeData data, int index) {
        HostNode hostNode = new HostNode(data);
        sTree.insertNodeInto(hostNode, node.getConnectionNode());//pooled node alone is enough in this case
    }
    public void insertHostNodeHAUITree(TreeNode[] objPath, HostNodeData data, int index) {
        // Places the host copy under the HAUI root child at HOST_POS, at the given index.
        HostNode hostNode = new HostNode(data);
        DefaultMutableTreeNode correspondingHostNode = (DefaultMutableTreeNode)hauiTree.getRootNode().getChildAt(HostAccessUITree.HOST_POS);
        hauiTree.insertNodeInto(hostNode, correspondingHostNode, index);
    }
    
    public LoginMacroNode insertLoginNodeSTree(TreeNode[] objPath, PoolNode node, MacroNodeData data, int index) {
        // objPath comes from the HAUI tree and POS_HAUI_TREE equals HAUI_TREE, so the path below
        // the HAUI login section is replayed under the pool's login node. This and the other
        // login, logout and stateless helpers also call setMacroChanged(true) on the pool's
        // properties.
        LoginMacroNode macroNode = new LoginMacroNode(data);
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getLoginNode(), POS_HAUI_TREE);
        sTree.insertNodeInto(macroNode, correspondingNode, index);
        ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);
        return macroNode;
    }
    public LoginMacroNode insertLoginNodeHAUITree(TreeNode[] objPath, MacroNodeData data, int index) {
        // Reverse direction: objPath comes from the session tree, so SESSION_TREE replays it below
        // the HAUI login section, and the pool open in the HAUI tree is flagged as changed.
        LoginMacroNode macroNode = new LoginMacroNode(data);
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, hauiTree.getLoginNode(), SESSION_TREE);
        hauiTree.insertNodeInto(macroNode, correspondingNode, index);
        ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
        return macroNode;
    }
    
    public LogoutMacroNode insertLogoutNodeSTree(TreeNode[] objPath, PoolNode node, MacroNodeData data, int index) {
        // Logout counterpart of insertLoginNodeSTree, replaying the HAUI path under the pool's
        // logout node.
        LogoutMacroNode macroNode = new LogoutMacroNode(data);
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getLogoutNode(), POS_HAUI_TREE);
        sTree.insertNodeInto(macroNode, correspondingNode, index);
        ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);
        return macroNode;
    }
    public LogoutMacroNode insertLogoutNodeHAUITree(TreeNode[] objPath, MacroNodeData data, int index) {
        // Logout counterpart of insertLoginNodeHAUITree, replaying the session path below the HAUI
        // logout section.
        LogoutMacroNode macroNode = new LogoutMacroNode(data);
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, hauiTree.getLogoutNode(), SESSION_TREE);
        hauiTree.insertNodeInto(macroNode, correspondingNode, index);
        ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
        return macroNode;
    }
    
    public StatelessScreenNode insertStatelessNodeSTree(TreeNode[] objPath, PoolNode node, MacroNodeData data, int index) {
        // Stateless screens are mirrored from the HAUI tree into the pool's stateless node with
        // the same path replay.
        StatelessScreenNode macroNode = new StatelessScreenNode(data);
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getStatelessNode(), POS_HAUI_TREE);
        sTree.insertNodeInto(macroNode, correspondingNode, index);
        ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);
        return macroNode;
    }
    
    /** ****************************************************
     *  Removes a node from the tree.
     *  If the node is the current record screen, the record screen
     *  moves back to the previous recorded screen.
     *  If the node is the current record node, the record node
     *  moves to its previous sibling.
     *  ******************************************************* */
    public void removeNode(DefaultMutableTreeNode child) {
        removeNode(child, true);
    }
    
    /**
     * Repairs the recording cursor first, while sibling links still exist, then cleans up jumps,
     * screen numbers, recognition and extracts, mirrors the removal to the other tree and finally
     * detaches child. updateScreens false keeps screen numbers reserved.
     */
    public synchronized void removeNode(DefaultMutableTreeNode child, boolean updateScreens) {
        
        if (child == null) 
            return;
        
        // Deleting the record screen: without prevRecScreen the cursor moves to the previous
        // sibling screen and its last action; otherwise it returns to prevRecScreen when that
        // screen has children. prevRecScreen is cleared in both cases, so a second deletion cannot
        // restore it.
        if (child == currRecScreen) {
            if (prevRecScreen == null) {
                setCurrRecScreen(currRecScreen.getPreviousSibling());
                if (currRecScreen != null) {
                    DefaultMutableTreeNode macro = getLastMacroNodeChild(currRecScreen);
                    setCurrRecNode(macro);
                } else {
                    setCurrRecNode(null);
                }
            } else if (prevRecScreen.getChildCount() != 0) {
                setCurrRecScreen(prevRecScreen);
                setCurrRecNode(getLastMacroNodeChild(currRecScreen));           
            }
            setPrevRecScreen(null);
        } else if (child == currRecNode) {
            // Deleting the record action moves currRecNode to the previous sibling, or to null so
            // the next action goes first.
            if (child.getPreviousSibling() != null)
                setCurrRecNode(child.getPreviousSibling());
            else
                setCurrRecNode(null);
        }
        
        // Screen nodes take their jumps with them. An unrecognized screen releases its number when
        // updateScreens is set; a recognized one keeps it while another node still uses the same
        // screen name, and may also be dropped from screen recognition by cleanupDefinedScreens.
        if (child.getUserObject() instanceof RecScreenMacroNodeData || child.getUserObject() instanceof UnRecScreenMacroNodeData) { 
            // if node is a screen node - have to also delete the jump nodes that point to it
            removeDependentJumpNodes(child);
                        
            if (child.getUserObject() instanceof UnRecScreenMacroNodeData) {
                if (updateScreens)
                    removeScreenNum(child);
            } else {
                // keep the screen number if the screen is used elsewhere
                if (!screenUsedMultipleTimes(child) && updateScreens)
                    removeScreenNum(child);
                cleanupDefinedScreens(child);
            }
        }
        
        // Removing an extract action also tells the frame to forget the extract named by parameter
        // 0.
        if (child.getUserObject() instanceof ExtractMacroNodeData) {
            MacroNodeData nodeData = (ExtractMacroNodeData)child.getUserObject();
            
            if (frame!=null)
                frame.removeExtract((String)nodeData.getParameters()[0]);
        }

        // The counterpart is removed first because child.getPath() still runs from the HAUI root;
        // once hauiTree.removeNode detaches child, its path would start at child itself.
        if (treeInFocus == HAUI_TREE) {
            try {
                TreeNode[] objPath;
                objPath = child.getPath();
                int position = -1;
                position = hauiTree.getRootNode().getIndex(objPath[1]);//which of these nodes does the node map to
                
                // A node not under a root section leaves the method here, so the HAUI tree is not
                // changed either.
                if (position == -1)
                    return;//not under a section of the root -- do nothing
                
                // Section indexes match insertNodeInto: 0 host, 1 login, 3 logout, 4 stateless.
                if (position==0) {
                    removeHostNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode());
                } else if (position==1) {
                    removeLoginNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode());
                } 
                else if (position==3) {
                    removeLogoutNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode());
                }
                else if (position==4) {
                    removeStatelessNodeSTree(objPath, (PoolNode)hauiTree.getPoolNode());
                }
            } 
            catch (IllegalArgumentException e) {
                    StudioRAS.exception(this, "insertNodeInto", e);
            }
            
            hauiTree.removeNode(child);
            
        } 
        else if (treeInFocus == SESSION_TREE) {
            
            //get corresponding node in MacroTree
            TreeNode[] objPath;
            objPath = child.getPath();
            int position = -1;
            
            // Session removals reach the HAUI tree only for the pool currently open there and only
            // for host, login and logout nodes; the session node is removed either way.
            DefaultMutableTreeNode currPoolNode = sTree.findAncestorPoolNode(child);//corresponding to this pooled session
            if (hauiTree.getPoolNode() != null && hauiTree.getPoolNode().equals(currPoolNode)) {
                try {
                    objPath = child.getPath();
                    position = currPoolNode.getIndex(objPath[2]);

                    if (position==0) {//host
                        removeHostNodeHAUITree(objPath);
                    } else if (position==2) {//login
                        removeLoginNodeHAUITree(objPath);
                    } else if (position==3) {//logout
                        removeLogoutNodeHAUITree(objPath);
                    }
                } catch (IllegalArgumentException e) {
                    StudioRAS.exception(this, "insertNodeInto", e);
                }
            }
            
            sTree.removeNode(child);
        }
    }
    
    public void removeDependentJumpNodes(DefaultMutableTreeNode node) {
        // Picks the HAUI section to search from the root index of node's path: 1 login, 2 data
        // capture, 3 logout. The session branch picks the pool's login or logout node the same
        // way.
        if (getTreeInFocus()==HAUI_TREE) {
            TreeNode[] objPath;
            objPath = node.getPath();
        
            int position = hauiTree.getRootNode().getIndex(objPath[1]);//index of the section in root's children
            if (position==1) {//login
                removeDependentJumpNodes(node, hauiTree.getLoginNode(), HAUI_TREE); 
            } 
            else if (position==2) {//datacapture
                removeDependentJumpNodes(node, hauiTree.getDataCaptureNode(), HAUI_TREE);
            } 
            else if (position==3) {//logout
                removeDependentJumpNodes(node, hauiTree.getLogoutNode(), HAUI_TREE);
            }
        } else if (getTreeInFocus()==SESSION_TREE){
            TreeNode[] objPath;
            objPath = node.getPath();
            
            PoolNode poolNode = sTree.findAncestorPoolNode(node);
            int position = poolNode.getIndex(objPath[2]);
            
            if (position==2) {
               removeDependentJumpNodes(node, poolNode.getLoginNode(), SESSION_TREE);
            }
            else if (position==3) {
               removeDependentJumpNodes(node, poolNode.getLogoutNode(), SESSION_TREE); 
            }
        }
    }
    
    /**
     * Walks searchRoot depth first and removes every HAUI jump whose data points at node; login
     * and logout jumps also lose their session-tree counterpart, found from the jump's path before
     * it is detached.
     */
    public void removeDependentJumpNodes(DefaultMutableTreeNode node, DefaultMutableTreeNode searchRoot, int tree) {
        if (tree == HAUI_TREE) {
            Enumeration e = searchRoot.depthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                
                if (element.getUserObject() instanceof ScreenJumpMacroNodeData && 
                   ((ScreenJumpMacroNodeData)element.getUserObject()).getNode() == node) {
                    
                    //remove corresponding jump node in session tree
                    if (element instanceof LoginNode) {
                        DefaultMutableTreeNode loginNode = ((PoolNode)hauiTree.getPoolNode()).getLoginNode();
                        DefaultMutableTreeNode correspondingLoginNode = findCorrespondingNode(element.getPath(), loginNode, HAUI_TREE);
                        sTree.removeNode(correspondingLoginNode);    
                    } else if (element instanceof LogoutNode) {
                        DefaultMutableTreeNode logoutNode = ((PoolNode)hauiTree.getPoolNode()).getLogoutNode();
                        DefaultMutableTreeNode correspondingLogoutNode = findCorrespondingNode(element.getPath(), logoutNode, HAUI_TREE);
                        sTree.removeNode(correspondingLogoutNode);
                    }
                        
                    //remove the jump node in HAUI Tree
                    hauiTree.removeNode(element);
                }
            }
        }
    }
    
    
    
    /**
     * Adds, beside every jump that points at node, a jump to addNode in the same parent. Only the
     * HAUI focus is handled, and the section is chosen as in removeDependentJumpNodes.
     */
    public void addAdditionalJumpNodes(DefaultMutableTreeNode node, DefaultMutableTreeNode addNode) {
        if (getTreeInFocus()==HAUI_TREE) {
            TreeNode[] objPath;
            objPath = node.getPath();
        
            int position = hauiTree.getRootNode().getIndex(objPath[1]);//index of the section in root's children
            if (position==1) {//login
                addAdditionalJumpNodes(node, addNode, hauiTree.getLoginNode(), HAUI_TREE); 
            } 
            else if (position==2) {//datacapture
                addAdditionalJumpNodes(node, addNode, hauiTree.getDataCaptureNode(), HAUI_TREE);
            } 
            else if (position==3) {//logout
                addAdditionalJumpNodes(node, addNode, hauiTree.getLogoutNode(), HAUI_TREE);
            }
        }
    }
    
    /**
     * Matches jumps by display text, not by target node, and checks the whole branch including
     * branch itself; the scan has no early exit and walks every node.
     */
    public boolean containsJumpNode(DefaultMutableTreeNode branch, DefaultMutableTreeNode jumpNode) {
        boolean exists = false;
        Enumeration e = branch.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
            if (element.getUserObject() instanceof ScreenJumpMacroNodeData) {
                if (((ScreenJumpMacroNodeData)element.getUserObject()).getText().equals(
                    ((ScreenJumpMacroNodeData)jumpNode.getUserObject()).getText()))
                    exists = true;
            }
        }
        
        return exists;
    }
    
    /**
     * A fresh jump to addNode is built for each visited node, but inserted only under the parent
     * of a jump that targets node, when that parent is not node itself and holds no jump with the
     * same text. In the login and logout branches the jump may go in first, after which the common
     * check finds it by text and skips a second insert. Example: screens P and Q both jump to
     * node; each gains one jump to addNode.
     */
    public void addAdditionalJumpNodes(DefaultMutableTreeNode node, DefaultMutableTreeNode addNode, DefaultMutableTreeNode searchRoot, int tree) {
        if (tree == HAUI_TREE) {
            Enumeration e = searchRoot.depthFirstEnumeration();
            while (e.hasMoreElements()) {
                
                ScreenJumpMacroNodeData nodeData = new ScreenJumpMacroNodeData(addNode);
                DefaultMutableTreeNode newJumpNode = new DefaultMutableTreeNode(nodeData);
                DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                
                if (element.getUserObject() instanceof ScreenJumpMacroNodeData && 
                   ((ScreenJumpMacroNodeData)element.getUserObject()).getNode() == node) {
                                        
                    if (element instanceof LoginNode) {
                        DefaultMutableTreeNode loginNode = ((PoolNode)hauiTree.getPoolNode()).getLoginNode();
                        DefaultMutableTreeNode correspondingLoginNode = findCorrespondingNode(element.getPath(), loginNode, HAUI_TREE);
                        if (!((DefaultMutableTreeNode)element.getParent() == node) 
                              && !containsJumpNode((DefaultMutableTreeNode)element.getParent(), newJumpNode)) {
                            insertNodeInto(newJumpNode, (DefaultMutableTreeNode)element.getParent());
                        } 
                        
                    } else if (element instanceof LogoutNode) {
                        DefaultMutableTreeNode logoutNode = ((PoolNode)hauiTree.getPoolNode()).getLogoutNode();
                        DefaultMutableTreeNode correspondingLogoutNode = findCorrespondingNode(element.getPath(), logoutNode, HAUI_TREE);
                        if (!((DefaultMutableTreeNode)element.getParent() == node) 
                               && !containsJumpNode((DefaultMutableTreeNode)element.getParent(), newJumpNode)) {
                           insertNodeInto(newJumpNode, (DefaultMutableTreeNode)element.getParent());
                        } 
                    }
                        
                    //add the jump node next to the existing one unless it is already there
                    if (!((DefaultMutableTreeNode)element.getParent() == node) 
                        && !containsJumpNode((DefaultMutableTreeNode)element.getParent(), newJumpNode)) {
                        insertNodeInto(newJumpNode, (DefaultMutableTreeNode)element.getParent());
                    }
                }
            }
        }
    }
    
    //***************************Remove node from other tree***********************************
    public void removeHostNodeSTree(TreeNode[] objPath, PoolNode node) {
        // A null pool node, as passed when the HAUI tree has none, skips the mirror.
        if (node!=null){
            DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getConnectionNode(), POS_HAUI_TREE);
            sTree.removeNode(correspondingNode);
        }
    }
    public void removeHostNodeHAUITree(TreeNode[] objPath) {
            // The session path is replayed below the HAUI host section.
            DefaultMutableTreeNode correspondingNode1 = findCorrespondingNode(objPath, hauiTree.getHostNode(), SESSION_TREE);
            hauiTree.removeNode(correspondingNode1);
    }
    
    public void removeLoginNodeSTree(TreeNode[] objPath, PoolNode node) {
        if (node != null){
            // Flags the pool's macro as changed before the session copy is removed.
            DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getLoginNode(), POS_HAUI_TREE);
            ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);
            sTree.removeNode(correspondingNode);
        }
    }
    
    public void removeLoginNodeHAUITree(TreeNode[] objPath) {
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, hauiTree.getLoginNode(), SESSION_TREE);
        ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
        hauiTree.removeNode(correspondingNode);
    }
    
    public void removeLogoutNodeSTree(TreeNode[] objPath, PoolNode node) {
        if (node != null){
            DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getLogoutNode(), POS_HAUI_TREE);
            ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);
            sTree.removeNode(correspondingNode);
        }
    }
    public void removeLogoutNodeHAUITree(TreeNode[] objPath) {
        DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, hauiTree.getLogoutNode(), SESSION_TREE);
        ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
        hauiTree.removeNode(correspondingNode);
    }
    
    public void removeStatelessNodeSTree(TreeNode[] objPath, PoolNode node) {
        if (node != null) {
            DefaultMutableTreeNode correspondingNode = findCorrespondingNode(objPath, node.getStatelessNode(), POS_HAUI_TREE);
            ((PoolNodeData)node.getUserObject()).getProps().setMacroChanged(true);	 
            sTree.removeNode(correspondingNode);
        }
    }
    
    /** *****************************************************************
     *  Generate a HostAccessUIMacro object from the given node
     *  ***************************************************************** */
    public HostAccessUIMacro generateMacro(DefaultMutableTreeNode startNode) {
        // Converts a section's screen nodes into a runnable macro. Screens come from the section's
        // children, jumps become next-screen links, and the stateless screens of the same tree are
        // added as transient screens. An empty section yields an empty macro with an initial
        // prompt.
        HostAccessUIMacro macro = new HostAccessUIMacro();
        
        if (startNode.getChildCount() > 0) {
            DefaultMutableTreeNode currNode = (DefaultMutableTreeNode)startNode.getFirstChild();// currNode is the first screen
            MacroScreens macroScrs = new MacroScreens();
        
            // generateMacroScreen recurses over the following siblings and adds each later screen
            // before its caller adds its own, so for screens S1, S2, S3 the list reads S3, S2,
            // then S1 after this add.
            MacroScreen macroScr = generateMacroScreen(macroScrs, currNode, true);
            macroScrs.add(macroScr);
            
            // Links are resolved by screen name, so list order does not matter yet.
            generateNextScreens(macroScrs, currNode);
            
            // A lone screen is both start and stop screen.
            if (macroScrs.size()==1)
                    macroScrs.get(0).setStopScreen(true);

            // The stateless section is taken from whichever tree holds startNode; its screens join
            // the same list as transient screens.
            DefaultMutableTreeNode statelessNode = getParentTree(startNode).getStatelessNode(startNode);
            
            if (statelessNode.getChildCount() != 0) {
                currNode = (DefaultMutableTreeNode)statelessNode.getFirstChild();
                // With stateless screens T1 and T2 the list becomes S3, S2, S1, T2, T1.
                generateTransientScreens(macroScrs, currNode);
            }
            
            try {
                //place macro in correct order
                MacroScreens orderedMacroScrs = new MacroScreens();
                // Reversing restores tree order; the example above ends as T1, T2, S1, S2, S3,
                // with transient screens first.
                for (int i=macroScrs.size()-1; i>=0; i--) {
                    orderedMacroScrs.add(macroScrs.get(i));
                }

                ((Macro)macro).setParsedMacro(orderedMacroScrs);
                // Timing and description come from the section's GlobalMacroNodeData when present;
                // otherwise fixed defaults of 60000 for the standard timeout and 200 for the pause
                // time are used. The date is left empty in both cases.
                if (startNode.getUserObject() instanceof GlobalMacroNodeData) {
                    ((Macro)macro).setStandardTimeout(((GlobalMacroNodeData)startNode.getUserObject()).getScreenTimeout());
                    ((Macro)macro).setPauseTime(((GlobalMacroNodeData)startNode.getUserObject()).getPauseTime());
                    ((Macro)macro).setMacroName(((GlobalMacroNodeData)startNode.getUserObject()).getMacroName());
                    ((Macro)macro).setMacroDescription(((GlobalMacroNodeData)startNode.getUserObject()).getDescription());
                    ((Macro)macro).setMacroAuthor(((GlobalMacroNodeData)startNode.getUserObject()).getAuthor());
                } else {
                    ((Macro)macro).setStandardTimeout(60000);
                    ((Macro)macro).setPauseTime(200);
                    ((Macro)macro).setMacroName("");
                    ((Macro)macro).setMacroDescription("");
                    ((Macro)macro).setMacroAuthor("");
                }
                ((Macro)macro).setMacroDate("");
            } catch (Exception e) {
                // A failure while building is logged, and the partly set macro is still returned.
                StudioRAS.exception(this, "HostAccessUIMacro", e);
            }
                
        } else {
            try {
                ((Macro)macro).setParsedMacro(new MacroScreens());
                ((Macro)macro).setStandardTimeout(60000);
                ((Macro)macro).setPauseTime(200);
                ((Macro)macro).setMacroName("");
                ((Macro)macro).setMacroDescription("");
                ((Macro)macro).setMacroAuthor("");
                ((Macro)macro).setMacroDate("");
                ((Macro)macro).setInitialPrompt(true);
            } catch (Exception e) {
                StudioRAS.exception(this, "HostAccessUIMacro", e);
            }
        }
        return macro;
    }
    
    /** *****************************************************************
     *  Generate MacroScreen objects from the given node
     *  ***************************************************************** */
    public MacroScreen generateMacroScreen(MacroScreens macro, DefaultMutableTreeNode startNode) {
        return generateMacroScreen(macro,startNode,false,false);
    }    
    public MacroScreen generateMacroScreen(MacroScreens macro, DefaultMutableTreeNode startNode, boolean start) {
        return generateMacroScreen(macro,startNode,start,false);
    }
    public MacroScreen generateMacroScreen(MacroScreens macro, DefaultMutableTreeNode startNode, boolean start, boolean trans) {
        MacroScreen microMacroScr = null;
        MacroActions actions = null;
        
        // Screen parameters: index 0 the screen name, 1 an Integer passed last to the MacroScreen
        // constructor, 2 the screen description.
        Object[] macroParams = ((MacroNodeData)startNode.getUserObject()).getParameters();
                
        // The start screen is not a stop screen here; a normal screen starts as a stop screen and
        // generateNextScreens clears the flag once it has jumps; a transient screen is neither.
        if (start) {
            microMacroScr = new MacroScreen((String)macroParams[0], (ECLScreenDesc)macroParams[2], null, null, (Integer)macroParams[1]);
            microMacroScr.setStartScreen(true);
            microMacroScr.setStopScreen(false);
        } else {
            microMacroScr = new MacroScreen((String)macroParams[0], (ECLScreenDesc)macroParams[2], null, null, (Integer)macroParams[1]);
            if (trans) {
                microMacroScr.setStartScreen(false);
                microMacroScr.setStopScreen(false);
            }
            else
                microMacroScr.setStopScreen(true);
        }
        microMacroScr.setTransient(trans);
        actions = new MacroActions();
        
        DefaultMutableTreeNode currNode = startNode;
        // A screen with no children leaves currNode on the screen itself, whose data is screen
        // data, so the action loop does not run and the action list stays empty.
        if (startNode.getChildCount() != 0) {
            currNode = (DefaultMutableTreeNode)currNode.getFirstChild();// currNode is the first action or jump to a screen
        }
        
        MacroNodeData macroNodeData = (MacroNodeData)currNode.getUserObject();
        Object[] macroDataParams = macroNodeData.getParameters();
        
        // Actions are read until the first child with screen data; generateNextScreens starts its
        // jump scan at that same point.
        while (currNode != null && !(macroNodeData instanceof ScreenMacroNodeData)) { //do action
            if (macroNodeData instanceof InputMacroNodeData) {
                // Input parameters: 0 text, 1 row, 2 column, then the translate-host-keys and
                // move-cursor flags, in the order insertScreenDefinition writes them.
                MacroActionInput input = new MacroActionInput((String)macroDataParams[0], 
                                                              ((Integer)macroDataParams[1]).intValue(), 
                                                              ((Integer)macroDataParams[2]).intValue(),
                                                              ((Boolean)macroDataParams[3]).booleanValue(),
                                                              ((Boolean)macroDataParams[4]).booleanValue(),
                                                              null);
                actions.add(input);
                // waitForDisconnect is stored as a custom action right after its input and makes
                // the screen a stop screen; insertScreenDefinition reads the tag back onto the
                // preceding input node, and generateNextScreens matches its ID exactly.
                if (((InputMacroNodeData)macroNodeData).isWaitForDisconnect()) {
                    actions.add(new MacroActionCustom("waitForDisconnect", "Please DO NOT remove this tag!"));
                    microMacroScr.setStopScreen(true);
                }
            } else if (macroNodeData instanceof MouseMacroNodeData) {
                // Mouse actions are written as input actions with the same parameter layout;
                // insertScreenDefinition tells them apart again by empty text with a non-zero row
                // and column.
                MacroActionInput input = new MacroActionInput((String)macroDataParams[0], 
                                                              ((Integer)macroDataParams[1]).intValue(), 
                                                              ((Integer)macroDataParams[2]).intValue(),
                                                              ((Boolean)macroDataParams[3]).booleanValue(),
                                                              ((Boolean)macroDataParams[4]).booleanValue(),
                                                              null);
                actions.add(input);
            } else if (macroNodeData instanceof ExtractMacroNodeData) {
                MacroActionExtract extract;
                
                // Extract parameters: 0 the name, 1 to 4 the four area coordinates, matching the
                // Insets built on load.
                extract = new MacroActionExtract(((Integer)macroDataParams[1]).intValue(), 
                                                 ((Integer)macroDataParams[2]).intValue(), 
                                                 ((Integer)macroDataParams[3]).intValue(),
                                                 ((Integer)macroDataParams[4]).intValue(),
                                                 (String)macroDataParams[0]);
                actions.add(extract);
            } else if (macroNodeData instanceof VariableMacroNodeData) {
                // Prompt parameters: 0 row, 1 column, 2 length, 3 name, 4 default value.
                MacroActionPrompt prompt = new MacroActionPrompt();
                prompt.setRow(((Integer)macroDataParams[0]).intValue());
                prompt.setColumn(((Integer)macroDataParams[1]).intValue());
                prompt.setLength(((Integer)macroDataParams[2]).intValue());
                prompt.setName((String)macroDataParams[3]);
                prompt.setDefault((String)macroDataParams[4]);
                actions.add(prompt);
            } 
             
            currNode = currNode.getNextSibling();
            if (currNode != null) {
                macroNodeData = (MacroNodeData)currNode.getUserObject();
                macroDataParams = macroNodeData.getParameters();
            }
        }
        microMacroScr.setActions(actions);
        // Non-transient screens get an empty next-screen list for generateNextScreens to fill;
        // transient screens keep what the constructor gave them.
        if (!trans)
            microMacroScr.setNextScreens(new MacroNextScreens());
        
        // Recursion handles the following sibling screen and passes the transient flag on, so
        // recursion depth grows with the number of screens in the section.
        if (startNode.getNextSibling() != null) {
            MacroScreen nextMMS = null;
            if (trans)
                nextMMS = generateMacroScreen(macro, startNode.getNextSibling(),false, true);
            else
                nextMMS = generateMacroScreen(macro, startNode.getNextSibling());
            
            macro.add(nextMMS);
        }
        
        return microMacroScr;
    }
    
    /** *****************************************************************
     *  Generate links between screen definitions
     *  ***************************************************************** */
    public void generateNextScreens(MacroScreens macro, DefaultMutableTreeNode startNode) { //generate NextScreens for each screen
        MacroScreen expandedGroup = null;
        DefaultMutableTreeNode currNode = null;
        // Finds the MacroScreen built for startNode by the node's text, skips its actions and
        // turns each following jump into a next-screen link, then repeats for the next sibling
        // screen.
        MacroNodeData macroNodeData = (MacroNodeData)startNode.getUserObject();
        expandedGroup = macro.getByName(((ScreenMacroNodeData)startNode.getUserObject()).getText());
        
        if (startNode.getChildCount() != 0) {
            currNode = (DefaultMutableTreeNode)startNode.getFirstChild();// currNode is the first action or jump to a screen
        }
        
        if (currNode!=null) {
            macroNodeData = (MacroNodeData)currNode.getUserObject();
        }
        
        //the timeout is the maximum timeout of any screen that can be jumped to
        int timeOut = 0;
        
        while (currNode != null && !(macroNodeData instanceof ScreenMacroNodeData)) { //skip actions
            currNode = currNode.getNextSibling();
            if (currNode != null) {
                macroNodeData = (MacroNodeData)currNode.getUserObject();
            }
        }
        
        // Each jump adds its target's MacroScreen and raises the link timeout to the largest
        // target timeout. Example: targets with timeouts 2000, 5000 and 0 give 5000.
        while(currNode != null && currNode.getUserObject() instanceof ScreenMacroNodeData) {
            //use the jump node to get the data of the screen it jumps to
            ScreenMacroNodeData screenDataNode = (ScreenMacroNodeData)((ScreenJumpMacroNodeData)currNode.getUserObject()).getNode().getUserObject();
            MacroScreen possibleScreen = macro.getByName(screenDataNode.getText());
            
            if (screenDataNode.getTimeout() > timeOut)
                timeOut = screenDataNode.getTimeout();
            
            // A screen with jumps is no longer a stop screen unless it carries the
            // waitForDisconnect custom action, in which case it stays one.
            expandedGroup.setStopScreen(false);
            
            MacroActions expandedGroupActions = expandedGroup.getActions();
            for (int i=expandedGroupActions.size()-1; i>=0; i--) {
                if (expandedGroupActions.get(i) instanceof MacroActionCustom 
                   && ((MacroActionCustom)expandedGroupActions.get(i)).getID().equals("waitForDisconnect")) { 
                    expandedGroup.setStopScreen(true);
                    break;
                }
            }
            
            expandedGroup.addNextScreen(possibleScreen);
            currNode = currNode.getNextSibling();
        }
        
        // The timeout is set on every visited screen, 0 when it has no jumps.
        expandedGroup.getNextScreens().setTimeout(timeOut);
        
        if (startNode.getNextSibling() != null) {
            generateNextScreens(macro, startNode.getNextSibling());
        }
    }    
    
    
    /*****************************************************************
     * Add the transient screens starting at the given node
     *****************************************************************/
    public void generateTransientScreens(MacroScreens macro, DefaultMutableTreeNode currNode) {
        // A null start node or list adds nothing; otherwise the whole sibling chain from currNode
        // is built as transient screens.
        if (currNode!=null && macro!=null) {
            macro.add(generateMacroScreen(macro, currNode, false, true));
        }
    }
    
    
    /** *****************************************************************
     *  Build the tree nodes below the given node from a Macro object
     *  ***************************************************************** */
    public void createTreeFromMacro(Macro macro, DefaultMutableTreeNode node) {
        // Rebuilds tree nodes under node from a parsed macro in three dependent passes:
        // non-transient screens and their actions first, filling screenInserted; then one jump per
        // next-screen link under the source screen's node; then transient screens into a stateless
        // section. All inserts run through insertNodeInto, so the focused tree and mirroring rules
        // apply.
        mScreens = macro.getParsedMacro();
        // insert macro properties into current node
        if (node.getUserObject() instanceof GlobalMacroNodeData) {
            // A section holding GlobalMacroNodeData gets new data that keeps its text and icon and
            // carries the loaded macro.
            SessionTreeData stData = (GlobalMacroNodeData)node.getUserObject();
            node.setUserObject(new GlobalMacroNodeData(stData.getText(), stData.getIcon(), macro));
        }
        
        screenInserted = new DefaultMutableTreeNode[mScreens.size()];
        
        for (int i=0; i<mScreens.size(); i++) {
            if (!mScreens.get(i).isTransient())
            insertScreenDefinition(mScreens.get(i), node);
        }
        
        //generate the links between them
        MacroNextScreens nextScreens;
        Enumeration nextScreenEnum;
        MacroScreen nextScreen;
        for (int i=0; i<mScreens.size(); i++) {
            nextScreens = mScreens.get(i).getNextScreens();
            nextScreenEnum = nextScreens.nextScreens();
            // The enumeration is read as many times as the list reports entries; a failing read is
            // logged and leaves nextScreen null for that step.
            for (int j=0; j<nextScreens.size(); j++) {                
                nextScreen = null;
                
                try {
                    nextScreen = (MacroScreen)nextScreenEnum.nextElement();
                } catch (Exception e) {
                    StudioRAS.exception(this, "insertScreenDefinition", e);
                }
                //screenInserted[i] is the tree node inserted for mScreens.get(i)
                insertJumpScreen(nextScreen, screenInserted[i]);
            }
        }
        // Transient screens are added after the links, and resetTreeUpdated is then called on the
        // HAUI tree.
        insertTransientScreenDefinition(mScreens,node);
        hauiTree.resetTreeUpdated();
    }
    
    /* Prepare Tree from Macro - Insert the node for the screen
     */
    public DefaultMutableTreeNode insertScreenDefinition(MacroScreen scr, DefaultMutableTreeNode node, boolean dontInsert) {
        DefaultMutableTreeNode screenNode = null;
        MacroNodeData screenData = null;
        
        // A description with more than one descriptor is loaded as a recognized screen, one with a
        // single descriptor or none as unrecognized.
        if (scr.getDescription().GetDescriptors().size() > 1)
            screenData = new RecScreenMacroNodeData(scr);
        else
            screenData = new UnRecScreenMacroNodeData(scr);
        
        // The screen node's class follows node, the section it is loaded into.
        screenNode = makeMacroNode(screenData, node);
        insertNodeInto(screenNode, node);
        
        MacroAction action;
        MacroActions actions = scr.getActions();
        for (int i=0; i<actions.size(); i++) {
            action = actions.get(i);
            
            if (action instanceof MacroActionExtract) {
                Insets selectedArea = new Insets(((MacroActionExtract)action).getSRow(), ((MacroActionExtract)action).getSCol(), 
                                                 ((MacroActionExtract)action).getERow(), ((MacroActionExtract)action).getECol());
                screenData = new ExtractMacroNodeData(((MacroActionExtract)action).getName(), selectedArea);
            } else if (action instanceof MacroActionInput) {
                MacroActionInput unknownMaybeInput = (MacroActionInput)action;
                // An input with empty text and a non-zero row and column is loaded as a mouse
                // action: text "" at row 5, column 10 becomes MouseMacroNodeData, while text "" at
                // row 0 stays InputMacroNodeData.
                if (unknownMaybeInput.getText().equals("") && unknownMaybeInput.getRow()!=0 && unknownMaybeInput.getCol()!=0) {                   
                screenData = new MouseMacroNodeData("", ((MacroActionInput)action).getRow(), 
                                                        ((MacroActionInput)action).getCol(), 
                                                        ((MacroActionInput)action).isTranslateHostKeys(), 
                                                        ((MacroActionInput)action).isMoveCursor());
                }
               else {
               screenData = new InputMacroNodeData(((MacroActionInput)action).getText(), 
                                                        ((MacroActionInput)action).getRow(), 
                                                        ((MacroActionInput)action).getCol(), 
                                                        ((MacroActionInput)action).isTranslateHostKeys(), 
                                                        ((MacroActionInput)action).isMoveCursor() );
               }
            } else if (action instanceof MacroActionPrompt) {
                screenData = new VariableMacroNodeData(((MacroActionPrompt)action).getName(),
                                                    ((MacroActionPrompt)action).getDefault(),
                                                    ((MacroActionPrompt)action).getRow(),
                                                    ((MacroActionPrompt)action).getColumn(),
                                                    ((MacroActionPrompt)action).getLength());
            } else if (action instanceof MacroActionCustom) {
                // The custom action makes no node; it sets waitForDisconnect on the screen's last
                // child when that child is an input, the reverse of what generateMacroScreen
                // writes.
                screenData = null;
                if (screenNode != null && screenNode.getChildCount() != 0) {
                    DefaultMutableTreeNode actionNode = (DefaultMutableTreeNode)screenNode.getLastChild();
                    if (actionNode.getUserObject() instanceof InputMacroNodeData)
                    ((InputMacroNodeData)actionNode.getUserObject()).setWaitForDisconnect(true);
                }
            }
            
            if (screenData != null)//do nothing if screenData is null, it was an action that was already taken care of
                insertMacroNode(screenData,screenNode);
        }
        
        scr.getNextScreens().nextScreens();
        
        // Records the node at the screen's index so the link pass can find the source node of each
        // next-screen link.
        screenInserted[mScreens.indexOf(scr)]=screenNode;
        
        return screenNode;
    }
    
    public DefaultMutableTreeNode insertScreenDefinition(MacroScreen scr, DefaultMutableTreeNode node) {
        return insertScreenDefinition(scr, node, false);
    }
    
    public void insertTransientScreenDefinition(MacroScreens screens, DefaultMutableTreeNode startNode) {
        // Both branches pick a stateless section under a PoolNode: the pool open in the HAUI tree
        // when startNode is in that tree, or else the pool above startNode. With no pool open in
        // the HAUI tree nothing is loaded.
        DefaultMutableTreeNode statelessNode;
        if (getParentTree(startNode) == hauiTree) {
            if (hauiTree.getPoolNode() == null) return;
            statelessNode = ((PoolNode)hauiTree.getPoolNode()).getStatelessNode();
        } else {
            statelessNode = sTree.findAncestorPoolNode(startNode).getStatelessNode();
        }

        MacroScreen scr;
        for (int i=0; i<screens.size(); i++) {
            scr = screens.get(i);
            
            if (scr.isTransient()) {
                // Screens already present in the stateless section by name are skipped, so loading
                // the same macro twice adds no duplicates.
                if (!statelessNodeExists(statelessNode, scr)) {
                    
                    MacroNodeData screenData = null;
                    DefaultMutableTreeNode screenNode = null;
                    
                    if (scr.getDescription().GetDescriptors().size() > 1)
                        screenData = new RecScreenMacroNodeData(scr);
                    else
                        screenData = new UnRecScreenMacroNodeData(scr);
                    
                    screenNode = makeMacroNode(screenData, statelessNode);
                    insertNodeInto(screenNode, statelessNode);
                    
                    MacroAction action;
                    MacroActions actions = scr.getActions();
                    for (int j=0; j<actions.size(); j++) {
                        action = actions.get(j);
                        screenData = null;

                        if (action instanceof MacroActionExtract) {
                            Insets selectedArea = new Insets(((MacroActionExtract)action).getSRow(), ((MacroActionExtract)action).getSCol(), 
                                                             ((MacroActionExtract)action).getERow(), ((MacroActionExtract)action).getECol());
                            screenData = new ExtractMacroNodeData(((MacroActionExtract)action).getName(), selectedArea);
                        } else if (action instanceof MacroActionInput) {
                            // Unlike insertScreenDefinition, input actions are loaded as
                            // InputMacroNodeData without the mouse check, and custom actions make
                            // no change.
                            screenData = new InputMacroNodeData(((MacroActionInput)action).getText(), 
                                                                    ((MacroActionInput)action).getRow(), 
                                                                    ((MacroActionInput)action).getCol(), 
                                                                    ((MacroActionInput)action).isTranslateHostKeys(), 
                                                                    ((MacroActionInput)action).isMoveCursor() );
                        } else if (action instanceof MacroActionPrompt) {
                            screenData = new VariableMacroNodeData(((MacroActionPrompt)action).getName(),
                                                                    ((MacroActionPrompt)action).getDefault(),
                                                                    ((MacroActionPrompt)action).getRow(),
                                                                    ((MacroActionPrompt)action).getColumn(),
                                                                    ((MacroActionPrompt)action).getLength());
                        }
                        
                        if (screenData != null)
                            insertMacroNode(screenData, screenNode);
                    }
                }
            }
        }
    }

    /**
     * Compares by screen name; every child must hold MacroNodeData with a HostAccessUIScreen at
     * parameter index 2.
     */
    public boolean statelessNodeExists(DefaultMutableTreeNode statelessNode, MacroScreen scr) {
        Enumeration eNum = statelessNode.children();
        DefaultMutableTreeNode currentNode;
        while(eNum.hasMoreElements()) {
            currentNode = (DefaultMutableTreeNode)eNum.nextElement();
            MacroNodeData data = (MacroNodeData)currentNode.getUserObject();
            HostAccessUIScreen screen = (HostAccessUIScreen)data.getParameters()[2];
            if (screen.getScreenName().equals(scr.getName()))
                return true;
        }
        return false;
    }
    
    /** ******************************************
     * Events 
     * ******************************************
     * For HostAccessUITerminal
     *
     */
    
    public DefaultMutableTreeNode record() {
        // Chooses where recording resumes from the current selection: a screen node itself, the
        // parent screen of a selected action or jump, or the first screen of a selected section.
        // An empty selected section is returned at once. The matched screen is returned, or null
        // when the terminal shows something else.
        DefaultMutableTreeNode entrypointNode = null;
        DefaultMutableTreeNode entrypointScreen = null;
        
        if (currSelNode.getUserObject() instanceof ScreenMacroNodeData && !(currSelNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
            entrypointNode = currSelNode;
        } else if (currSelNode.getUserObject() instanceof MacroNodeData) {
                entrypointNode = (DefaultMutableTreeNode)currSelNode.getParent();
        } else if (currSelNode instanceof LoginNode || currSelNode instanceof DataCaptureNode || currSelNode instanceof LogoutNode) {
            // if the record start node is an empty section start at this node
            if (currSelNode.getChildCount() == 0) {
                return currSelNode;
            }
            entrypointNode = (DefaultMutableTreeNode)currSelNode.getFirstChild();
        }
        
        if (entrypointNode != null) {
            // Only a screen with children moves on to its last sibling screen; a childless entry
            // screen is tested as it is. Example: screens S1 with actions, S2 and S3, with S1
            // selected: S3 is tested against the terminal and, if it matches, becomes
            // currRecScreen with its last child, if any, as currRecNode.
            if (entrypointNode.getChildCount() != 0) {
                while (entrypointNode.getNextSibling() != null) {
                    entrypointNode = entrypointNode.getNextSibling();
                }
                
                if (nodeMatchesTerminalScreen(entrypointNode)) {
                        if (entrypointNode.getChildCount() == 0) {
                            setCurrRecScreen(entrypointNode);
                            setCurrRecNode(null);
                            entrypointScreen = currRecScreen;
                        } else {
                            setCurrRecScreen(entrypointNode);
                            setCurrRecNode((DefaultMutableTreeNode)entrypointNode.getLastChild());
                            entrypointScreen = currRecScreen;
                        }
                }
            } else if (nodeMatchesTerminalScreen(entrypointNode)) {
                setCurrRecScreen(entrypointNode);
                setCurrRecNode(null);
                entrypointScreen = currRecScreen;
            }
        }
        
        // The selection follows the cursor; when no screen matched, the earlier cursor values are
        // kept and selected.
        if (currRecNode != null)
            setSelectionPath(currRecNode);
        else if (currRecScreen != null)
            setSelectionPath(currRecScreen);
        // prevRecScreen is cleared, so removeNode falls back to a previous sibling instead of an
        // earlier screen.
        setPrevRecScreen(null);
        
        return entrypointScreen;
    }
    
    //any type of screen not recognized -- i.e. invertmatch, unrecognized screen, etc
    public void screenNotRecognized(ScreenRecognitionEvent sre) {
        // Called when the terminal shows a screen that does not match; in the recording state,
        // outside record mode 2, it adds or converts a screen node for it.
        DefaultMutableTreeNode rn = null;
        
        // macro state 3 is the recording state
        if (macroState == 3 && frame.getRecordMode()!=2) {
            // Pending terminal commands are flushed before the tree changes.
            frame.getTerminal().flushCommandBuffer();

            rn = currRecScreen;
            // If the record screen is transient, the cursor steps back to prevRecScreen. With
            // none, it falls back to the login section's last screen, or the login section when
            // empty, inserts a placeholder unrecognized screen named by the pool, and notifies the
            // terminal and wizard.
            if (rn != null && ((HostAccessUIScreen)((MacroNodeData)rn.getUserObject()).getParameters()[2]).IsTransient()) {
                setCurrRecScreen(prevRecScreen);
                
                if (currRecScreen == null) {
                    DefaultMutableTreeNode login = hauiTree.getLoginNode();
                    if (login.getChildCount() > 0)
                        login = (DefaultMutableTreeNode)login.getLastChild();
                    if (login.getChildCount() != 0) {
                        setCurrSelNode((DefaultMutableTreeNode)login.getLastChild());
                        setCurrRecNode((DefaultMutableTreeNode)login.getLastChild());
                    } else
                        setCurrSelNode(login);
                    setCurrRecScreen(login);
                    insertMacroNode(new UnRecScreenMacroNodeData(((PoolNode)hauiTree.getPoolNode()).getScreenName(), new HostAccessUIScreen()));
                    
                    frame.getTerminal().userInitializedRecord();
                    frame.getWizard().updateButtons();
                }
                
                // The cursor then points at the last child of the record screen and selects it, so
                // new nodes follow it.
                if (currRecScreen != null && currRecScreen.getChildCount() != 0) {
                    DefaultMutableTreeNode lNode = (DefaultMutableTreeNode)currRecScreen.getFirstChild();
                    while (lNode.getNextSibling() != null) {
                        lNode = lNode.getNextSibling();
                    }
                    
                    setCurrRecNode(lNode);
                    setSelectionPath(lNode);
                }
            }
            // The rest depends on the current selection: a non-screen selection gets a new
            // unrecognized screen; a recognized screen or jump either starts a new branch, when
            // the event asks to append, or is turned into an unrecognized screen.
            DefaultMutableTreeNode selNode = findCurrSelNode(getCurrentTree());
            
            if (!((SessionTreeData)selNode.getUserObject() instanceof ScreenMacroNodeData)) {//selected node is not a screen
                sre.getAppend();
                String defString = getScreenName(selNode);
                sre.getScreenDesc().setScreenName(defString);
                insertMacroNode(new UnRecScreenMacroNodeData(defString, sre.getScreenDesc()));
            } else if (selNode.getUserObject() instanceof RecScreenMacroNodeData || selNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
                if (sre.getAppend()) {//move everything after the selected node below it
                    DefaultMutableTreeNode selectNode;
                    selectNode = findCurrSelNode(getCurrentTree());
                    // Append: jumps right after the selection are skipped, every later sibling is
                    // moved under the last of those nodes in order, and the new screen is then
                    // recorded with that node selected. Moving goes through removeNode, so each
                    // moved node gets the same jump, number and recognition cleanup as a deletion.
                    while (selectNode.getNextSibling() != null && selectNode.getNextSibling().getUserObject() instanceof ScreenJumpMacroNodeData){
                        selectNode = selectNode.getNextSibling();
                    }
                    while (selectNode.getNextSibling() != null) {
                        DefaultMutableTreeNode nextSib = selectNode.getNextSibling();
                        removeNode(nextSib);
                        insertNodeInto(nextSib,selectNode);
                    }

                    getCurrentTree().removeSelectionPaths(getCurrentTree().getSelectionPaths());
                    getCurrentTree().setSelectionPath(new TreePath(selectNode.getPath()));
                    insertMacroNode(new UnRecScreenMacroNodeData(getScreenName(selectNode), sre.getScreenDesc()));
                    setMultiPath(true);
                } else {
                    // Otherwise the selected screen gives up one occurrence and its data is
                    // replaced in place by unrecognized data.
                    Object[] objArray = ((MacroNodeData)selNode.getUserObject()).getParameters();
                    ((HostAccessUIScreen)objArray[2]).setOccurrences(((HostAccessUIScreen)objArray[2]).getOccurrences()-1);
                    replaceNode(selNode, new UnRecScreenMacroNodeData(getScreenName(findCurrSelNode(getCurrentTree())),sre.getScreenDesc()));
                }
            }
        }
    }

    /**
     * Transient screen recognition changes nothing in the trees.
     */
    public void transientScreenRecognized(ScreenRecognitionEvent sre) {
    }
    
    //any specific type of screen recognized -- either unrecordedExtract or just normal screen
    public void screenRecognized(ScreenRecognitionEvent sre) {
        
        // macro state 3 is the recording state
        if (macroState == 3 && frame.getRecordMode()!=2) {
            // Called when the terminal shows a known screen; in the recording state, outside
            // record mode 2, it upgrades or inserts a recognized screen node based on the current
            // selection.
            DefaultMutableTreeNode selNode = findCurrSelNode(getCurrentTree());//currently focussed macro node on macro tree
            //if it is already a screenMacroNode, compare to see if macro screens are the same
            
            if (selNode.getUserObject() instanceof RecScreenMacroNodeData) {
                HostAccessUIScreen screen = ((HostAccessUIScreen)((MacroNodeData)selNode.getUserObject()).getParameters()[2]);

                if (!screen.equals(sre.getScreenDesc())) {
                    frame.getTerminal().flushCommandBuffer();
                }
                selNode = findCurrSelNode(getCurrentTree());
            }
            
            // A selected extract or mouse action counts as its parent screen when only extract or
            // mouse actions precede it. Example: children Extract, Mouse with Mouse selected
            // climbs to the screen; children Input, Extract, Mouse keeps Mouse selected, which
            // leads to a new screen being inserted.
            if (selNode.getUserObject() instanceof ExtractMacroNodeData || selNode.getUserObject() instanceof MouseMacroNodeData) {
                DefaultMutableTreeNode prevNode = selNode;
                while (prevNode.getPreviousSibling() != null) {
                    prevNode = prevNode.getPreviousSibling();
                    if (!(prevNode.getUserObject() instanceof ExtractMacroNodeData) && !(prevNode.getUserObject() instanceof MouseMacroNodeData))
                        break;
                }
                if (prevNode == null || prevNode.getUserObject() instanceof ExtractMacroNodeData || prevNode.getUserObject() instanceof MouseMacroNodeData)
                    selNode = (DefaultMutableTreeNode)selNode.getParent();
            }
            
            SessionTreeData selNodeData = ((SessionTreeData)selNode.getUserObject());
            
            // An unrecognized screen is upgraded in place: its old number is released, and the new
            // name is the event's screen name plus the occurrence count read after recognized() is
            // called, for example Menu.3.
            if (selNodeData instanceof UnRecScreenMacroNodeData) {//ie not been recognized yet
                frame.getTerminal().flushCommandBuffer();
                sre.getScreenDesc().recognized();
                
                //create new node and replace existing node
                RecScreenMacroNodeData data = new RecScreenMacroNodeData((sre.getScreenName() + "." + sre.getScreenDesc().getOccurrences()), sre.getScreenDesc());
                removeScreenNum(selNode);
                replaceNode(selNode, data);
            }
            else if (!(selNodeData instanceof RecScreenMacroNodeData)) {
                // A selection that is not a screen gets a new recognized screen through
                // insertMacroNode, placed after currRecScreen.
                sre.getScreenDesc().recognized();
                RecScreenMacroNodeData data = new RecScreenMacroNodeData((sre.getScreenName() + "." + sre.getScreenDesc().getOccurrences()), sre.getScreenDesc());
                frame.getTerminal().flushCommandBuffer();
                insertMacroNode(data);
            }
            
            else {
                // A different recognized screen loses one occurrence on the old description and
                // takes the new data; the same screen is left as it is.
                Object[] objArray = ((MacroNodeData)selNode.getUserObject()).getParameters();

                if (!((HostAccessUIScreen)objArray[2]).equals(sre.getScreenDesc())) {
                    frame.getTerminal().flushCommandBuffer();
                    ((HostAccessUIScreen)objArray[2]).setOccurrences(((HostAccessUIScreen)objArray[2]).getOccurrences()-1);
                    sre.getScreenDesc().recognized();
                    replaceNode(selNode, new RecScreenMacroNodeData((sre.getScreenName() + "." + sre.getScreenDesc().getOccurrences()), sre.getScreenDesc()));
                }
                
            }
        }
        
        try
        {
            // Wizard buttons are updated at the end of each call, and any exception from that is
            // ignored.
            frame.getWizard().updateButtons();
        }
        catch (Exception e)
        {        
        }
    }
    
	/**
	 * Error, extract, message, prompt and trace events change nothing here; only state events move
	 * the cursor.
	 */
	public void macroErrorEvent(MacroErrorEvent event) {
    }

	public void macroExtractEvent(MacroExtractEvent event) {
    }

	public void macroMessageEvent(MacroMessageEvent event) {
    }

	public void macroPromptEvent(MacroPromptEvent event) {
    }
        
	public void macroStateEvent(MacroStateEvent event) {
       // The state value is kept for the recognition callbacks. In the recording state with no
       // record screen, the cursor is seeded from the selection: a selected screen becomes the
       // record screen with its first child as currRecNode, and a selected action makes its parent
       // the record screen. States 1 and 7 clear all three cursor fields.
       macroState = event.getState();
               
       if (macroState == 3) {
           if (currRecScreen == null) {
               if (currSelNode.getUserObject() instanceof ScreenMacroNodeData && !(currSelNode.getUserObject() instanceof ScreenJumpMacroNodeData)) {
                   if (currSelNode.getChildCount() > 0)
                       setCurrRecNode((DefaultMutableTreeNode)currSelNode.getFirstChild());
                   else
                       setCurrRecNode(null);
                   setCurrRecScreen(currSelNode);
               } else if (currSelNode.getUserObject() instanceof MacroNodeData) {
                   setCurrRecScreen((DefaultMutableTreeNode)currSelNode.getParent());
                   setCurrRecNode(currSelNode);
               }
               setPrevRecScreen(null);
           }
       } else if (macroState == 1) {
           setCurrRecNode(null);
           setCurrRecScreen(null);
           setPrevRecScreen(null);
       } else if (macroState == 7) {
           setCurrRecNode(null);
           setCurrRecScreen(null);
           setPrevRecScreen(null);
       }
   }

	public void macroTraceEvent(MacroTraceEvent event) {
    }
      
    //if the tree in focus is the session tree, must convert it to corresponding node in haui tree
    public DefaultMutableTreeNode getStatelessNode() {
        // In HAUI focus this is the HAUI stateless section; otherwise it is the stateless node of
        // the pool open in the HAUI tree.
        if (getTreeInFocus() == HAUI_TREE)
            return hauiTree.getStatelessNode();
        else
            return ((PoolNode)hauiTree.getPoolNode()).getStatelessNode();
    }
    
    // ********************Editor methods********************************
    
    public JTree getTreeByType(int i){//gets either session tree or HAUI tree
            // Only 0 selects the session tree; any other value gives the HAUI tree.
            if (i == 0) {
                return getSTree();
            } else {
                return getHAUITree();
            }
    }

    public void removeAllNodes(int tree) {
        // Clears the root's children straight through the model, so none of removeNode's cursor,
        // jump, number or mirroring steps run.
        DefaultTreeModel model = (DefaultTreeModel)getTreeByType(tree).getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        root.removeAllChildren();
        model.reload();
    }
    
    public void insertTransientScreen(MacroNodeData data) {
        // The current screen becomes prevRecScreen and the new stateless screen becomes
        // currRecScreen.
        setPrevRecScreen(currRecScreen);
        setCurrentRecordScreen(insertMacroNode(data, getStatelessNode()));
    }
        
       public String getScreenName(DefaultMutableTreeNode sn){
           String defString=null;
           
           // In HAUI focus the naming source depends on the current selection, not on sn: a login
           // or logout selection uses the pool's name, anything else asks the HAUI tree for sn. In
           // session focus the pool above sn names it.
           if (getTreeInFocus() == HAUI_TREE){
                if (findAncestorNodeType(findCurrSelNode(hauiTree)) == LOGIN_NODE_TYPE || findAncestorNodeType(findCurrSelNode(hauiTree)) == LOGOUT_NODE_TYPE)
                        defString=((PoolNode)hauiTree.getPoolNode()).getScreenName();
                   else 
                        defString=hauiTree.getScreenName(sn);
               }
           else{
                    PoolNode tempNode = sTree.findAncestorPoolNode(sn);
                    defString = tempNode.getScreenName();
               }
           return defString;
       }
       
       /** **********************************************************************
	 *  Releases the number used in the node's screen name
         *  ********************************************************************** */
       public void removeScreenNum(DefaultMutableTreeNode deleteMe){
           // Releases the number taken from the first digit of the name onward; the rest must
           // parse as an integer. Example: Screen12 releases 12 and Menu.3 releases 3, while
           // Scr1.2 or A1B release nothing because parsing fails. The number goes to the pool for
           // login and logout nodes in HAUI focus, to the HAUI tree for other HAUI nodes, and to
           // the pool above the node in session focus.
           if (((ScreenMacroNodeData)deleteMe.getUserObject()).getScreenDesc() == null)
                return; 
           Object[] obj = ((ScreenMacroNodeData)deleteMe.getUserObject()).getParameters();
           String name = (String)obj[0];
           if (name == null)
                return;
           for (int i=0; i<name.length(); i++) {
               if (Character.isDigit(name.charAt(i))) {
                   String newString = name.substring(i);
                   Integer number = null;
                   try{
                    number = Integer.valueOf(newString);
                   }catch(NumberFormatException nfe){//not a number, so there is nothing to release
                       break;
                   }
                   if (getTreeInFocus() == HAUI_TREE){
                            if (findAncestorNodeType(deleteMe) == LOGIN_NODE_TYPE || findAncestorNodeType(deleteMe) == LOGOUT_NODE_TYPE) {
                                ((PoolNode)hauiTree.getPoolNode()).removeScreenNum(number);
                            } else {
                                hauiTree.removeScreenNum(number);
                            }
                   }else
                       sTree.findAncestorPoolNode(deleteMe).removeScreenNum(number);
                   break;
               }
           }
       }
       
       /**
        * Rewrites invert-match string descriptors of the data capture screens. invertMatchKey and
        * invertMatchReplace are parallel: entry j of one is replaced by entry j of the other. Keys
        * are applied in order to each screen, so a value written for one key can match a later
        * key: keys A and B with replacements B and C turn A into C.
        */
       public void updateInvertMatchOnScreens(Vector invertMatchKey, Vector invertMatchReplace) {
           StudioRAS.entryPoint(this,"TreeManager::updateInvertMatchOnScreens");
           Vector sn = new Vector();//list of screen definitions
           
           Enumeration e = getHAUITree().getDataCaptureNode().children();
           while (e.hasMoreElements()) {
               try {
                   // Children that are not MacroNode, or whose data cast fails, are skipped
                   // silently.
                   sn.addElement((ScreenMacroNodeData)((MacroNode)e.nextElement()).getUserObject());
               } catch (Exception ex) {}
           }
           
           //go through screens
           for (int i=0; i<sn.size(); i++) {
               //replace invert matches on all screens with any associated invertMatchReplace fields
               for (int j=0; j<invertMatchKey.size(); j++) {
                    Vector screenDescrss = ((ECLScreenDesc)((ScreenMacroNodeData)sn.elementAt(i)).getScreenDesc()).GetDescriptors();
                    for (int z=screenDescrss.size()-1; z>=0; z--) {
                        if (((ECLScreenDescriptor)screenDescrss.elementAt(z)).IsInvertMatch()
                                && ((ECLSDString)screenDescrss.elementAt(z)).GetString().equals(invertMatchKey.elementAt(j))) {
                        String replaceHere = (String)invertMatchReplace.elementAt(j);
                        ((ECLSDString)screenDescrss.elementAt(z)).SetString(replaceHere);
                        }
                    }
               }
           }
       }
       
       public Vector getScreensList() {
           // Screen names come from the HAUI section matching the class of the current selection;
           // any other selection gives null.
           DefaultMutableTreeNode currSelNode = findCurrSelNode(getCurrentTree());
           Vector screensList = null;
           if (currSelNode instanceof LoginNode) {
               screensList = getScreensList(getHAUITree().getLoginNode());
           } else if (currSelNode instanceof LogoutNode) {
               screensList = getScreensList(getHAUITree().getLogoutNode());
           } else if (currSelNode instanceof DataCaptureNode) {
               screensList = getScreensList(getHAUITree().getDataCaptureNode());
           }
           
           return screensList;
       }
       
       /**
        * Every child must be a MacroNode with SessionTreeData; the list holds their texts in child
        * order.
        */
       public Vector getScreensList(DefaultMutableTreeNode startNode) {
           Enumeration screens = startNode.children();
           
           Vector screensList = new Vector();
           while (screens.hasMoreElements()) {
               screensList.addElement(((SessionTreeData)((MacroNode)screens.nextElement()).getUserObject()).getText());
           }
           return screensList;
       }
       
       
       /**
        * A focus value naming neither tree gives null.
        */
       public MacroTree getCurrentTree(){
           if (this.getTreeInFocus() == HAUI_TREE)
               return getHAUITree();
           else if (this.getTreeInFocus() == SESSION_TREE)
               return getSTree();
           else 
               return null;
       }
       
       /**
        * isNodeDescendant counts the root itself, so each root maps to its own tree; a node in
        * neither tree gives null.
        */
       public MacroTree getParentTree(DefaultMutableTreeNode theNode) {
           //Check each tree
           if (((DefaultMutableTreeNode)hauiTree.getModel().getRoot()).isNodeDescendant(theNode))
               return hauiTree;
           else if (((DefaultMutableTreeNode)sTree.getModel().getRoot()).isNodeDescendant(theNode))
               return sTree;
           else              //it isn't
               return null;
       }
       
       public void recognizeScreen(HostAccessUIScreen scr, DefaultMutableTreeNode node) {
           // The name gets the suffix .1 here, whatever the screen's occurrence count.
           RecScreenMacroNodeData nData = new RecScreenMacroNodeData((scr.getScreenName() + "." + 1), scr);
           replaceNode(node, nData);
           
           try
           {
               frame.getWizard().updateButtons();
           }
           catch (Exception e)
           {        
           }
       }
       
       /**
        * Replaces the node's data in place, so its children and listeners stay attached, then
        * mirrors login and logout data to the other tree, marks the pool's macro as changed,
        * selects the node and fires nodesChanged with the node as new value.
        */
       public void replaceNode(DefaultMutableTreeNode theNode, MacroNodeData newData) {
           if (theNode == null) {
                    StudioRAS.logEvent(null, "TreeManager::replaceNode(node,newData)", "node is null");
                    StudioRAS.exception(null, "TreeManager::replaceNode", new NullPointerException("TreeManager::replaceNode- node is null"));
                    return;
            }
           if (newData == null) {
                    StudioRAS.logEvent(null, "TreeManager::replaceNode(node,newData)", "newData is null");
                    StudioRAS.exception(null, "TreeManager::replaceNode", new NullPointerException("TreeManager::replaceNode- newData is null"));
                    return;
            }
            else
              theNode.setUserObject(newData);
           
           // HAUI focus: the HAUI model is told about the node itself, while the session model is
           // told about the counterpart's parent.
           if (treeInFocus == HAUI_TREE) {
               PoolNode pNode = (PoolNode)hauiTree.getPoolNode();
               ((DefaultTreeModel)hauiTree.getModel()).nodeChanged(theNode);//change it in HAUI tree
               
               if (theNode instanceof LoginNode) {//change it in session tree
                   ((PoolNodeData)pNode.getUserObject()).getProps().setMacroChanged(true);
                   LoginNode theOtherNode = (LoginNode)findCorrespondingNode(theNode.getPath(), pNode.getLoginNode(), HAUI_TREE);
                   theOtherNode.setUserObject(newData);
                   ((DefaultTreeModel)sTree.getModel()).nodeChanged(theOtherNode.getParent());
               } else if (theNode instanceof LogoutNode) {
                   ((PoolNodeData)pNode.getUserObject()).getProps().setMacroChanged(true);
                   LogoutNode theOtherNode = (LogoutNode)findCorrespondingNode(theNode.getPath(), pNode.getLogoutNode(), HAUI_TREE);
                   theOtherNode.setUserObject(newData);
                   ((DefaultTreeModel)sTree.getModel()).nodeChanged(theOtherNode.getParent());
               }
           } else if (treeInFocus == SESSION_TREE) {
               ((DefaultTreeModel)sTree.getModel()).nodeChanged(theNode.getParent());
               // Session focus: data is copied to the HAUI counterpart only for the pool open
               // there, and the HAUI model is not notified here.
               if (hauiTree.getPoolNode() != null) {
                    if (sTree.findAncestorPoolNode(theNode) == hauiTree.getPoolNode()) {//pool node currently open in the HAUI tree
                        if (theNode instanceof LoginNode) {
                            findCorrespondingNode(theNode.getPath(), hauiTree.getLoginNode(), SESSION_TREE).setUserObject(newData);
                            ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
                        } else if (theNode instanceof LogoutNode) {
                            findCorrespondingNode(theNode.getPath(), hauiTree.getLogoutNode(), SESSION_TREE).setUserObject(newData);
                            ((PoolNodeData)((PoolNode)hauiTree.getPoolNode()).getUserObject()).getProps().setMacroChanged(true);
                        }
                    }
               }
           }
           removeSelectionPaths(getSelectionPaths());
           setSelectionPath(theNode);
           // The old value is null, so PropertyChangeSupport fires the event on every call.
           pcs.firePropertyChange("nodesChanged", null, theNode);
       }
       
       public DefaultMutableTreeNode getCurrentRecordNode() {
           return currRecNode;
       }
       public void setCurrentRecordNode(DefaultMutableTreeNode node) {
           setCurrRecNode(node);
       }
       public DefaultMutableTreeNode getCurrentRecordScreen() {
           return currRecScreen;
       }
       /**
        * Shifts the current record screen into prevRecScreen before setting the new one.
        */
       public void setCurrentRecordScreen(DefaultMutableTreeNode node) {
           setPrevRecScreen(currRecScreen);
           setCurrRecScreen(node);
       }
       public void setCurrentRecordScreen() {
            // Fills currRecScreen and currSelNode from the HAUI selection only where they are
            // still null; existing values are kept.
            DefaultMutableTreeNode HAUISelectNode = hauiTree.getSelectedNode(), 
                                   macroScreenNode = hauiTree.getParentScreenNode(HAUISelectNode);
            if (currRecScreen == null){
               setCurrRecScreen(macroScreenNode);
            }
            if (currSelNode == null){
               setCurrSelNode(HAUISelectNode);
            }
       }
       public DefaultMutableTreeNode getPreviousRecordScreen() {
        return prevRecScreen;
       }
       
       /****************************************************************/
       // Accessing variables from the trees
       
       protected void setCurrRecNode(DefaultMutableTreeNode node) {
           // Cursor fields are changed through these setters, so a change here affects every
           // recording path above.
           currRecNode = node;
       }
       
       protected void setCurrRecScreen(DefaultMutableTreeNode scrNode) {
           currRecScreen = scrNode;
       }
       
       protected void setPrevRecScreen(DefaultMutableTreeNode scrNode) {
           prevRecScreen = scrNode;
       }
       
       protected void setCurrSelNode(DefaultMutableTreeNode currNode) {
           currSelNode = currNode;
       }
       
       public void valueChanged(TreeSelectionEvent tse) {
           // An added path makes its last node current; for a removal the new lead path is used,
           // and with no lead left currSelNode keeps its old value until removeSelectionPaths
           // clears it.
           if (tse.isAddedPath()) {
               setCurrSelNode((DefaultMutableTreeNode)tse.getPath().getLastPathComponent());
           } else {
               TreePath tp = tse.getNewLeadSelectionPath();
               if (tp != null){
                   setCurrSelNode((DefaultMutableTreeNode)tp.getLastPathComponent());
               }
           }
       }

       public void setSelectionPath(DefaultMutableTreeNode node){
            // currSelNode is set directly as well, so it is right even when focus names neither
            // tree and no selection listener is reached.
            TreePath newSelectionPath = new TreePath(node.getPath());
            if (treeInFocus==HAUI_TREE)
                hauiTree.setSelectionPath(new TreePath(node.getPath()));
            else if (treeInFocus==SESSION_TREE)
                sTree.setSelectionPath(new TreePath(node.getPath()));
            
            //To update currSelNode accordingly
            setCurrSelNode((DefaultMutableTreeNode)newSelectionPath.getLastPathComponent());
       }
       public TreePath[] getSelectionPaths(){
           if (treeInFocus == HAUI_TREE)
                return hauiTree.getSelectionPaths();
           else if (treeInFocus == SESSION_TREE)
                return sTree.getSelectionPaths();
           else
                return null;
       }
       public DefaultMutableTreeNode getSelectedNode(){
           return currSelNode;
       }
       public void removeSelectionPath(TreePath tp){
            if (treeInFocus == HAUI_TREE)
                hauiTree.removeSelectionPath(tp);
            else if (treeInFocus == SESSION_TREE)
                sTree.removeSelectionPath(tp);
       }
       public void removeSelectionPaths(TreePath[] paths){
            if (treeInFocus == HAUI_TREE)
                hauiTree.removeSelectionPaths(paths);
            else if (treeInFocus == SESSION_TREE)
                sTree.removeSelectionPaths(paths);
            // Clears currSelNode too, so a following setSelectionPath is what restores it.
            setCurrSelNode(null);
       }
       
       
       public void addPropertyChangeListener(PropertyChangeListener pcr) {
           pcs.addPropertyChangeListener(pcr);
       }
       
       
       public void removePropertyChangeListener(PropertyChangeListener pcr) {
           pcs.removePropertyChangeListener(pcr);
       }
        
        public boolean nodeMatchesTerminalScreen(DefaultMutableTreeNode node) {
            if (node == null)
                return false;

            // Asks the terminal's screen recognizer whether the live presentation space matches
            // the node's screen description; the node must carry ScreenMacroNodeData.
            HostAccessUIScreenReco screenReco = frame.getTerminal().getScreenReco();
            HostAccessUIScreen screen = ((ScreenMacroNodeData)node.getUserObject()).getScreenDesc();
            
            if (screenReco.isMatch(frame.getTerminal().getECLPS(), screen))
                return true;
            else
                return false;
        }
        
        public DefaultMutableTreeNode getLastMacroNodeChild(DefaultMutableTreeNode scrNode) {
            // Returns the last action child, stepping back over trailing jumps. Example: A1, A2,
            // J1, J2 gives A2; a screen with only jumps, or with no children, gives null.
            if (scrNode.getChildCount() != 0) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)scrNode.getLastChild();
                
                //if the child is a jump node, then go back until you find an action
                if (child.getUserObject() instanceof ScreenJumpMacroNodeData) {
                    child = child.getPreviousSibling();
                    while (child != null && child.getUserObject() instanceof ScreenJumpMacroNodeData) {
                        child = child.getPreviousSibling();
                    }
                    return child;
                } else {
                    return (DefaultMutableTreeNode)scrNode.getLastChild();
                }
            } else
                return null;
        }       
        
        public void removeAllChildren(DefaultMutableTreeNode theNode) {
            // Works from the last child down and depth first, so remaining indexes stay valid and
            // each node passes through removeNode with its own cursor and mirroring steps.
            for (int x=theNode.getChildCount()-1; x>=0; x--) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)theNode.getChildAt(x);
                removeAllChildren(child);
                removeNode(child);
            }
        }
        
        public boolean screenUsedMultipleTimes(DefaultMutableTreeNode deleteThis) {
            // For login and logout nodes, both the login and logout sections of the pool open in
            // the HAUI tree are searched for another child with the same screen name; for data
            // capture nodes the siblings are searched. Any other node class gives false.
            String screenName = ((ScreenMacroNodeData)deleteThis.getUserObject()).getScreenDesc().getScreenName();
            
            if (deleteThis instanceof LoginNode || deleteThis instanceof LogoutNode) {
                HostAccessUITree tree = getHAUITree();
                
                // find if it is in login
                DefaultMutableTreeNode poolNode = tree.getPoolNode();
                Enumeration e = ((PoolNode)poolNode).getLoginNode().children();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                    if (((ScreenMacroNodeData)element.getUserObject()).getScreenDesc().getScreenName().equals(screenName) && element!=deleteThis)
                        return true;
                }
                
                // find if it is in logout
                e = ((PoolNode)poolNode).getLogoutNode().children();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                    if (((ScreenMacroNodeData)element.getUserObject()).getScreenDesc().getScreenName().equals(screenName) && element!=deleteThis)
                        return true;
                }
                
                // if currently in datacapture then search through it
            } else if (deleteThis instanceof DataCaptureNode) {
                DefaultMutableTreeNode dcNode = (DefaultMutableTreeNode)deleteThis.getParent();
                Enumeration e = dcNode.children();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                    HostAccessUIScreen elementScreen = ((ScreenMacroNodeData)element.getUserObject()).getScreenDesc();
                    
                    if (elementScreen.getScreenName() != null && elementScreen.getScreenName().equals(screenName)) {
                        if (element != deleteThis)
                            return true;
                    }
                }
            }
            
            return false;
        }
        
        
        void cleanupDefinedScreens(DefaultMutableTreeNode deleteNode) {
            // Recognition is removed from the STATELESS, DATA or LOGINLOGOUT group matching the
            // parent section. The count still includes deleteNode, since removeNode calls this
            // before detaching it, so a count of 1 or less means it is the last of its name.
            // Example: Menu.1 and Menu.2 in one section give 2 and recognition is kept.
            HostAccessUIScreenReco screenReco = frame.getTerminal().getScreenReco();
            ScreenMacroNodeData data = (ScreenMacroNodeData)deleteNode.getUserObject();
            HostAccessUIScreen screen = (HostAccessUIScreen)data.getParameters()[2];
            HostAccessUITree tree = getHAUITree();
            String screenNameWithNum = data.getText();
            String screenName = null;
            
            if (screenNameWithNum != null && screenNameWithNum.indexOf(".") > -1)
                screenName = screenNameWithNum.substring(0, screenNameWithNum.indexOf("."));
            else
                screenName = screenNameWithNum;
            
            // remove the screen from recognition if it is the last one of its name in this section
            if (getNumScreens((DefaultMutableTreeNode)deleteNode.getParent(), screenName) <= 1) {
                if (deleteNode.getParent() == tree.getStatelessNode())
                    screenReco.removeScreen(screen, "STATELESS");
                else if (deleteNode.getParent() == tree.getDataCaptureNode())
                    screenReco.removeScreen(screen, "DATA");
                else
                    screenReco.removeScreen(screen, "LOGINLOGOUT");
            }
        }
        
        public int getNumScreens(DefaultMutableTreeNode startNode, String screenName) {
            // Counts recognized and unrecognized screen children whose text, cut at the first dot,
            // equals screenName: Menu, Menu.2 and Menu.7 all count for Menu, while MenuX does not.
            int numScreens = 0;
            Enumeration e = startNode.children();
            
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode element = (DefaultMutableTreeNode)e.nextElement();
                if (element.getUserObject() instanceof RecScreenMacroNodeData) {
                    String objectName = ((RecScreenMacroNodeData)element.getUserObject()).getText();
                    if (objectName.indexOf(".") != -1)
                        objectName = objectName.substring(0,objectName.indexOf("."));
                    if (objectName.equals(screenName)) {
                        numScreens++;
                    }
                } else if (element.getUserObject() instanceof UnRecScreenMacroNodeData) {
                    String objectName = ((UnRecScreenMacroNodeData)element.getUserObject()).getText();
                    if (objectName.indexOf(".") != -1)
                        objectName = objectName.substring(0,objectName.indexOf("."));
                    if (objectName.equals(screenName)) {
                        numScreens++;
                    }
                }
            }
            
            return numScreens;
       }
       
       public void addWaitForDisconnect() {
           // Flags the last input action of prevRecScreen for waitForDisconnect and deletes the
           // current record screen. Because prevRecScreen has children here, removeNode then
           // restores it as currRecScreen with its last action as currRecNode.
           if (prevRecScreen != null && prevRecScreen.getChildCount() != 0) {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)prevRecScreen.getLastChild();
               while (node != null && !(node.getUserObject() instanceof InputMacroNodeData)) {
                   node = node.getPreviousSibling();
               }
               
               if (node != null)
                   ((InputMacroNodeData)node.getUserObject()).setWaitForDisconnect(true);
               
               removeNode(currRecScreen);
           }
       }
}
