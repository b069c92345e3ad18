package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The PoolNode is the top level node of the Pool Tree.
 * It has 5 children: connectionNode, usersNode, loginNode, logoutNode and statelessScreenNode
 */
public class PoolNode extends DefaultMutableTreeNode {
    /**
     * The child getters read by these indexes, so children must be added in exactly this order:
     * connection, users, login, logout, stateless.
     */
    public static final int CONN_POS = 0;
    public static final int USERS_POS = 1;
    public static final int LOGIN_POS = 2;
    public static final int LOGOUT_POS = 3;
    public static final int STATELESS_POS = 4;

    /**
     * Selectors for assignGlobalMacroInfo and the getMacro* methods; any value other than the
     * login or logout type falls through to the data capture info.
     */
    public static int LOGIN_NODE_TYPE = 0;
    public static int LOGOUT_NODE_TYPE = 1;
    public static int DATA_CAPTURE_NODE_TYPE = 2;

    /**
     * Shared by every PoolNode and reloaded by each constructor, so it stays null until the first
     * PoolNode is built; getScreenName and initCount use it as the screen name prefix.
     */
    public static String LOGIN_LOGOUT_SCREEN = null;

    private SessionTree myTree;
    private Vector recScreens;
    ResourceBundle myResources = ResourceBundle.getBundle ("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    private GlobalMacroInfo loginGlobalMacroInfo = new GlobalMacroInfo();
    private GlobalMacroInfo logoutGlobalMacroInfo = new GlobalMacroInfo();
    private GlobalMacroInfo dataCaptureGlobalMacroInfo = new GlobalMacroInfo();

    private boolean macroParamsUpdated = false;


    /**
     * Placeholder pool named "dummynode" with its five children already attached; myTree stays
     * null here, so this node is not meant for initPoolNode.
     */
    public PoolNode() {
        this(new PoolNodeData("dummynode", HostAccessUI.nonpooledIcon, new PoolProperties("dummyNode")));
    }

    /**
     * Children are added directly rather than through a tree model, so no model listeners hear of
     * them; recScreens and myTree stay null with this constructor.
     */
    public PoolNode(PoolNodeData pd) {
        super(pd);

        ConnectionNodeData connectionNodeData = new ConnectionNodeData();
        ConnectionNode cn = new ConnectionNode(connectionNodeData);
        add(cn);	

        UsersNodeData usersNodeData = new UsersNodeData(new UsersProperties());
        UsersNode un = new UsersNode(usersNodeData);
        add(un);

        GlobalMacroNodeData loginNodeData = new GlobalMacroNodeData(myResources.getString("Logon_Macro"), HostAccessUI.macroIcon);
        LoginNode loginNode = new LoginNode(loginNodeData);
        add(loginNode);

        GlobalMacroNodeData logoutNodeData = new GlobalMacroNodeData(myResources.getString("Logoff_Macro"), HostAccessUI.macroIcon);
        LogoutNode logoutNode = new LogoutNode(logoutNodeData);
        add(logoutNode);

        SessionTreeData sessionTreeData = new SessionTreeData(myResources.getString("Stateless_Screens"), HostAccessUI.macroIcon);
        StatelessScreenNode statelessScreenNode = new StatelessScreenNode(sessionTreeData);
        add(statelessScreenNode);

        LOGIN_LOGOUT_SCREEN = myResources.getString("Screen");
    }


    /**
     * Constructor called for opening an existing pool
     * 
     * @param pd the PoolNodeData used for the user object of this node
     * @param tree the tree this node belongs to
     */
    public PoolNode(PoolNodeData pd, SessionTree tree) {
        // Adds no children; initPoolNode must run once before the child getters, since getChildAt
        // throws on an empty node.
        super(pd);
        myTree = tree;
        recScreens = new Vector();
        LOGIN_LOGOUT_SCREEN = myResources.getString("Screen");
    }

    /** 
     * Initializes the PoolNode by adding the following nodes:
     *      connectionNode
     *      usersNode
     *      loginNode
     *      logoutNode
     *      statelessScreenNode
     */
    public void initPoolNode() {
        ConnectionNodeData connectionNodeData = new ConnectionNodeData();
        ConnectionNode cn = new ConnectionNode(connectionNodeData);
        // Only the connection and users nodes report their property changes to the tree.
        cn.addPropertyChangeListener(myTree);
        // Inserting at getChildCount() appends and fires insertion events, so this order fixes the
        // *_POS indexes; a second call would append duplicates after index 4.
        myTree.insertNodeInto(cn,this,getChildCount());

        UsersNodeData usersNodeData = new UsersNodeData(new UsersProperties());
        UsersNode usersNode = new UsersNode(usersNodeData);
        usersNode.addPropertyChangeListener(myTree);
        myTree.insertNodeInto(usersNode,this,getChildCount());

        String loginNodeName = new String(myResources.getString("Connect_Macro"));
        GlobalMacroNodeData loginNodeData = new GlobalMacroNodeData(loginNodeName, HostAccessUI.macroIcon);
        LoginNode loginNode = new LoginNode(loginNodeData);
        myTree.insertNodeInto(loginNode,this,getChildCount());

        String logoutNodeName = new String(myResources.getString("Disconnect_Macro"));
        GlobalMacroNodeData logoutNodeData = new GlobalMacroNodeData(logoutNodeName, HostAccessUI.macroIcon);
        LogoutNode logoutNode = new LogoutNode(logoutNodeData);
        myTree.insertNodeInto(logoutNode,this,getChildCount());

        String statelessScreensName = new String(myResources.getString("Stateless_Screens"));
        SessionTreeData sessionTreeData = new SessionTreeData(statelessScreensName, HostAccessUI.macroIcon);
        StatelessScreenNode statelessScreenNode = new StatelessScreenNode(sessionTreeData);
        myTree.insertNodeInto(statelessScreenNode,this,getChildCount());
    }
    
    public DefaultMutableTreeNode getConnectionNode() {
    	return (DefaultMutableTreeNode)getChildAt(CONN_POS);
    }
    
    public DefaultMutableTreeNode getUsersNode() {
    	return (DefaultMutableTreeNode)getChildAt(USERS_POS);
    }

    /**
     * The cast requires the child at LOGIN_POS to be a LoginNode.
     */
    public LoginNode getLoginNode() {
    	return (LoginNode)getChildAt(LOGIN_POS);
    }

    public DefaultMutableTreeNode getLogoutNode() {
    	return (DefaultMutableTreeNode)getChildAt(LOGOUT_POS);
    }

    public DefaultMutableTreeNode getStatelessNode() {
    	return (DefaultMutableTreeNode)getChildAt(STATELESS_POS);
    }

    
    /**
     * getLastRecScreenNode
     * 
     * returns the last rec screen in the loginNode or null
     */
    public DefaultMutableTreeNode getLastRecScreenNode() {
    	// Recorded screens are the login node's children; an empty login node gives null.
    	DefaultMutableTreeNode loginNode = getLoginNode();
    	if (loginNode.getChildCount() > 0)
    		return (DefaultMutableTreeNode)loginNode.getLastChild();
    		
    	return null;
    }
    
    public String getPoolName() {
    	return ((PoolNodeData)getUserObject()).getProps().getPoolName();
    }
    
    /**
     * Returns the next numbered name and advances the counter. Example: with prefix P and counter
     * 3, returns "P3" and leaves the counter at 4; before any prefix is loaded the name starts
     * with "null".
     */
    public String getScreenName() {
    	String s;
    	int count;

    	count = ((PoolNodeData)getUserObject()).getScreenCount();
    	((PoolNodeData)getUserObject()).setScreenCount(count+1);
    	s = new StringBuffer(String.valueOf(LOGIN_LOGOUT_SCREEN)).append(count).toString();
    	return s;
    }
    
    /**
     * Only the most recently issued number is handed back, so issued names stay unique. Example:
     * counter 5, removing 4 sets it to 4; removing 2 leaves it at 5.
     */
    public void removeScreenNum(int num) {
    	int count;

    	count = ((PoolNodeData)getUserObject()).getScreenCount();
    	if (count == num + 1)
 		   ((PoolNodeData)getUserObject()).setScreenCount(count-1);
    }
    
    /**
     * Raises the counter past the highest numbered screen already in the macro so new names do not
     * collide; it never lowers it. Example: screens P1 and P7 with counter 2 leave it at 8.
     */
    public void initCount(HostAccessUIMacro macro) {
    	MacroScreens screens;
    	String s;
    	Integer i;
    	MacroScreen screen;

    	screens = ((Macro)macro).getParsedMacro();

    	for (int j = 0; j < screens.size(); j++) {
	        screen = screens.get(j);
	        ECLScreenDesc temp = new HostAccessUIScreen(screen.getDescription());
	        temp.SetName(HostAccessUIScreen.getScreenName(screen.getName()));
	        s = temp.GetName();
	        // LOGIN_LOGOUT_SCREEN must be set or startsWith throws. A name with the prefix but no
	        // numeric suffix, such as the prefix alone, is logged and skipped.
	        if (s.startsWith(LOGIN_LOGOUT_SCREEN)) {
				try {
                    i = Integer.valueOf(s.substring(LOGIN_LOGOUT_SCREEN.length()));
		    		if (i.intValue()+1 > ((PoolNodeData)getUserObject()).getScreenCount())
 	        			((PoolNodeData)getUserObject()).setScreenCount(i.intValue()+1);
				}
				catch(NumberFormatException e) {
								StudioRAS.exception(this, "initCount", e);
				}
			}
		}
    }
    
    /**
     * Steps the counter back by one without any check, undoing the last getScreenName; repeated
     * calls can take it to zero or below.
     */
    public void resetScreen() {
    	((PoolNodeData)getUserObject()).setScreenCount(((PoolNodeData)getUserObject()).getScreenCount() -1);
    }
    
    /**
	 * assignGlobalMacroInfo
	 *
	 * @param nodeType indicating the type of macro being assigned
	 * @param macroName the name of the assigned macro
	 * @param macroDescription the description of the assigned macro
	 * @param macroAuthor the author of the assigned macro
	 * @param globalScreenTimeout the global screen timeout setting
	 * @param pauseTime the pause time setting
	 */
	public void assignGlobalMacroInfo(int nodeType, 
		String macroName, String macroDescription, String macroAuthor, int globalScreenTimeout, int pauseTime) {
			
		//get the info for the type of macro
		GlobalMacroInfo mInfo;
		// Unknown node types select the data capture info, matching the getters below.
		if (nodeType == LOGIN_NODE_TYPE) {
			mInfo = loginGlobalMacroInfo;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			mInfo = logoutGlobalMacroInfo;
		} else {
			mInfo = dataCaptureGlobalMacroInfo;
		}
		
		//assign the info
		mInfo.macroName = macroName;
		mInfo.macroDescription = macroDescription;
		mInfo.macroAuthor = macroAuthor;
		mInfo.globalScreenTimeout = globalScreenTimeout;
		mInfo.pauseTime = pauseTime;
	}
	
	
	/**
	 * getMacroName
	 *
	 * @param nodeType indicating the type of macro name to get
	 */
	public String getMacroName(int nodeType) {
		//get the info for the type of macro
		if (nodeType == LOGIN_NODE_TYPE) {
			return loginGlobalMacroInfo.macroName;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			return logoutGlobalMacroInfo.macroName;
		} else {
			return dataCaptureGlobalMacroInfo.macroName;
		}
	}
	
	
	/**
	 * getMacroDesc
	 *
	 * @param nodeType indicating the type of macro description to get
	 */
	public String getMacroDesc(int nodeType) {
		//get the info for the type of macro
		if (nodeType == LOGIN_NODE_TYPE) {
			return loginGlobalMacroInfo.macroDescription;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			return logoutGlobalMacroInfo.macroDescription;
		} else {
			return dataCaptureGlobalMacroInfo.macroDescription;
		}
	}
	
	
	/**
	 * getMacroAuthor
	 *
	 * @param nodeType indicating the type of macro author to get
	 */
	public String getMacroAuthor(int nodeType) {
		//get the info for the type of macro
		if (nodeType == LOGIN_NODE_TYPE) {
			return loginGlobalMacroInfo.macroAuthor;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			return logoutGlobalMacroInfo.macroAuthor;
		} else {
			return dataCaptureGlobalMacroInfo.macroAuthor;
		}
	}
	
	
	/**
	 * getMacroGlobalScreenTimeout
	 *
	 * @param nodeType indicating the type global screen timeout to get
	 */
	public int getMacroGlobalScreenTimeout(int nodeType) {
		//get the info for the type of macro
		if (nodeType == LOGIN_NODE_TYPE) {
			return loginGlobalMacroInfo.globalScreenTimeout;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			return logoutGlobalMacroInfo.globalScreenTimeout;
		} else {
			return dataCaptureGlobalMacroInfo.globalScreenTimeout;
		}
	}
	
	
	/**
	 * getMacroPauseTime
	 *
	 * @param nodeType indicating the type of macro pause time to get
	 */
	public int getMacroPauseTime(int nodeType) {
		//get the info for the type of macro
		if (nodeType == LOGIN_NODE_TYPE) {
			return loginGlobalMacroInfo.pauseTime;
		} else if (nodeType == LOGOUT_NODE_TYPE) {
			return logoutGlobalMacroInfo.pauseTime;
		} else {
			return dataCaptureGlobalMacroInfo.pauseTime;
		}
	}
	
	
	/**
	 * isMacroParamsUpdated
	 */
	public boolean isMacroParamsUpdated() {
		return this.macroParamsUpdated;
	}
	
	
	/**
	 * setMacroParamsUpdated
	 */
	public void setMacroParamsUpdated(boolean b) {
		this.macroParamsUpdated = b;
	}
}
