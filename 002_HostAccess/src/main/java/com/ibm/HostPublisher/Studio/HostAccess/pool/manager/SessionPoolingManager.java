/*
 * Loads host-session pool definitions (pool, connection, user-pool and logon specs) from the
 * server runtime into a Swing session tree and writes edited ones back as XML and macro files. The
 * constructor starts the runtime. readAllPools then fills two shared static vectors of connection
 * and user-pool properties, builds one PoolNode per pool spec from them, and hands both vectors to
 * the property panel. Tree selection events send the chosen node and its enclosing pool to that
 * panel. saveIfNeeded compares the vectors and tree with what the runtime holds and asks the user
 * whether to save. writeAllPools writes connections, then user pools, then pools, each pool
 * looking up the connection and user pool it names.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.manager;

import com.ibm.HostPublisher.Server.ConnSpec;
import com.ibm.HostPublisher.Server.HodConnSpec;
import com.ibm.HostPublisher.Server.HodLogonSpec;
import com.ibm.HostPublisher.Server.HodPoolSpec;
import com.ibm.HostPublisher.Server.LocalUserPool;
import com.ibm.HostPublisher.Server.LogonSpec;
import com.ibm.HostPublisher.Server.PoolSpec;
import com.ibm.HostPublisher.Server.RteException;
import com.ibm.HostPublisher.Server.RteIsRunning;
import com.ibm.HostPublisher.Server.RteNeedPassword;
import com.ibm.HostPublisher.Server.RteNotInitialized;
import com.ibm.HostPublisher.Server.User;
import com.ibm.HostPublisher.Server.UserPool;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.common.misc.VectorSort;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.PoolPropPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.bidi.HODbidiOrder;
import com.ibm.eNetwork.ECL.bidi.HODbidiShape;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SessionPoolingManager implements TreeSelectionListener {
    /**
     * Static, so every instance shares it. The constructor sets it to false when the OS name
     * contains Windows or OS/2, and nothing here sets it back to true.
     */
    static public boolean CASE_SENSITIVE = true; // if true this program will distinguish case of file names

    /**
     * Shared list of UsersProperties, one per user pool, kept in name order. Every add, remove or
     * reload assigns a new Vector to the field, so callers must read the field again afterwards
     * instead of keeping an old reference.
     */
    static public Vector VECT_USERS_PROPS = new Vector();  
    static public Vector VECT_CONN_PROPS = new Vector();
    /**
     * Suffixes used to build file names from a pool name. For pool "P1" the save path produces
     * "P1.poolspec", "P1logon.macro", "P1logoff.macro", "P1checkin.screen" and
     * "P1logspec.logonspec". A connection "C1" becomes "C1.connspec", and a user pool "U1" becomes
     * "U1.userpool".
     */
    private static final String EXT_POOLSPEC = ".poolspec";
    private static final String EXT_CONNSPEC = ".connspec";
    private static final String EXT_LUP = ".userpool";
    private static final String EXT_MACRO = ".macro";
    private static final String EXT_LOGSPEC = ".logonspec";
    private static final String EXT_CHECKIN_SCREEN = "checkin.screen";
    private static final String ADDITION_LOGON = "logon";
    private static final String ADDITION_LOGOFF = "logoff";
    private static final String ADDITION_LOGSPEC = "logspec";

    private TreeManager          treeManager;
    private PoolPropPanel   poolPropPanel;
    private SessionTree    sessTree;    
    /**
     * Name of the pool spec most recently handled by readAllPools.
     */
    private String sPoolSpecName;

    // session manager settings
    private String beanPath;
    /**
     * Directory for every spec and macro file read or written here. initRuntime appends
     * File.separator after passing the bare value to the runtime.
     */
    private String sessObjPath;
    private String studioPath;
    private String logPath;

    //
    public static PoolNode thisPool = null;

    /**
     * Messages for the default locale. Its "NewBeanSession" string names placeholder connections
     * and pools, and the check and save passes skip those.
     */
    private static ResourceBundle myResources = ResourceBundle.getBundle
       ("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
	Locale.getDefault());

    // Constructor

    public SessionPoolingManager(TreeManager treeMgr){
	// Case sensitivity of file names is decided once, from the running OS name.
	String osName = System.getProperty("os.name");
	if (osName.indexOf("Windows") != -1 || osName.indexOf("OS/2") != -1) {
	    CASE_SENSITIVE = false;
	}
	
	treeManager = treeMgr;
	poolPropPanel = new PoolPropPanel();
	
	// The tree must be taken from the tree manager before any method here uses sessTree.
	sessTree = treeManager.getSTree();
	
	// The runtime is started before the selection listener is registered. Selection events
	// therefore reach valueChanged only after init and start have been attempted.
	initRuntime();
	
	sessTree.addTreeSelectionListener(this);
    }

    // Start RTE with required properties.
    //
    private void initRuntime() {
	// Every failure in here is logged and swallowed, so construction always finishes even if the
	// runtime did not start.
	try {
	    HPPreferences hpp = new HPPreferences();
	    beanPath = hpp.getBeanPath();
	    sessObjPath = hpp.getSessionObjectsPath();
	    studioPath = hpp.getStudioPath();
	    logPath = hpp.getLogPath();
	    // When no bean path is stored, default paths under the working directory are written into
	    // the preferences.
	    if (beanPath == "") {
		String appPath = System.getProperty("user.dir");
		hpp.setBeanPath(appPath+"\\IntegrationObjects");
		hpp.setSessionObjectsPath(appPath+"\\IntegrationObjects\\Objects");
	    }

	    // Parameter map for Runtime.init. The pool-spec directory is sessObjPath before the
	    // separator is appended below.
	    Hashtable initParam = new Hashtable();
	    initParam.put("install_dir", studioPath);
	    initParam.put("log_dir", logPath);
	    initParam.put("poolspecs_dir", sessObjPath);

	    // The trailing separator is added only after the map is built. The runtime gets the bare
	    // directory, while file names here are built by plain concatenation.
	    beanPath += File.separator;
	    sessObjPath += File.separator;

	    try {
		com.ibm.HostPublisher.Server.Runtime.init(initParam);
	    } catch (RteException e) {
		StudioRAS.exception(this, "initRuntime", e);
	    }
	    // start is attempted even if init failed. That case shows up as RteNotInitialized, which
	    // is logged like the other start errors.
	    try {
		com.ibm.HostPublisher.Server.Runtime.start();
	    } catch (RteIsRunning rteRunning) {
		StudioRAS.exception(this, "initRuntime", rteRunning);
	    } catch (RteNotInitialized rteNotInit) {
		StudioRAS.exception(this, "initRuntime", rteNotInit);
	    } catch (RteNeedPassword rtePassword) {
		StudioRAS.exception(this, "initRuntime", rtePassword);
	    }
	} catch (Exception e) {
	    StudioRAS.exception(this, "initRuntime", e);
	    e.printStackTrace();
	}
    }
    
    public void restartRuntime() {}
    
    // lookup a spec after init
    //
    public static HodLogonSpec lookupLogonSpec (String name) {
	// The lookup result is cast to the HOD-specific type. A spec of another subtype would throw
	// ClassCastException, while a null result passes through as null.
	return (HodLogonSpec)LogonSpec.lookup(name);
    }

    public static HodConnSpec lookupConnSpec (String name) {
	return (HodConnSpec)ConnSpec.lookup(name);
    }
    
    public static LocalUserPool lookupLup (String name) {
	return (LocalUserPool)UserPool.lookup(name);
    }

    // get the names of the loaded poolSpec names from file
    //
    public String [] getPoolSpecNames(){
        // Names come straight from the runtime and may be null. readAllPools and the two init
        // methods check for null before looping.
        return HodPoolSpec.getNames();        
    }

    // get the names of the loaded logonSpec names from file
    //
    public String [] getLogonSpecNames(){
        return HodLogonSpec.getNames();        
    }

    // get the names of the loaded connSpec names from file
    //
    public String [] getConnSpecNames(){
        return HodConnSpec.getNames();        
    }

    // get the names of the loaded lupNames names from file
    //
    public String [] getLupNames(){
	return UserPool.getPoolNames();        
    }

    // create and initialize the VECT_USERS_PROPS vector, by transforming the LUPool info into
    // UsersProperties instances
    //
    public void initVectUsersProps(){ 
        // Rebuilds VECT_USERS_PROPS from scratch, making one UsersProperties per runtime user pool
        // with a UserProperties for each user's description, user id and password. If the runtime
        // reports no pools (null names), the vector is simply left empty.
        LocalUserPool lup;       
	String [] lupNames =getLupNames();
        if (!VECT_USERS_PROPS.isEmpty()){
            VECT_USERS_PROPS.removeAllElements();
        }

        if (lupNames!=null){
            for (int i=0;i<lupNames.length;i++){
                UsersProperties up = new UsersProperties();
                lup = (LocalUserPool)UserPool.lookup(lupNames[i]);
                up.setUsersName(lup.getPoolName());
		Enumeration e = lup.getUsers();
		while ( e.hasMoreElements() ) {
		    User u = (User)e.nextElement();
		    String desc;
		    String name;
		    String pass;
		    // A user whose values cannot be read is logged and left out. The rest of that pool's
		    // users are still copied.
		    try {
			desc = u.getValue("$key_description");
			name = u.getValue("_userid");
			pass = u.getValue("_password");
			up.addUser(new UserProperties(desc,name,pass));
		    } catch (RteException rte) {
			rte.printStackTrace();
			StudioRAS.exception(this, "initVectUsersProps", rte);
		    }
		}
		// Freshly loaded data is marked unchanged, so saveIfNeeded and saveLUP do not treat it as
		// an edit.
		up.setHasChanged(false);
                try {
                    VECT_USERS_PROPS.addElement(up);
                }
                catch (Exception excep){
		    StudioRAS.exception(this, "initVectUsersProps (2)", excep);
		    excep.printStackTrace();
                } 
            }
            // The sorted copy replaces the field, so the vector object differs from the one filled
            // above.
            VECT_USERS_PROPS = sortVectUsersProps();
        }  
    }

    // create and initialize the VECT_CONN_PROPS vector, by transforming the ConnSpec info into
    // ConnectionProperties instances 
    public void initVectConnProps(){        
        // Rebuilds VECT_CONN_PROPS from each connection spec's session properties, split into
        // server, connection, security and visual parts.
        HodConnSpec hcs;       
        String[] connSpecs = getConnSpecNames();
        if (!VECT_CONN_PROPS.isEmpty()) {
            VECT_CONN_PROPS.removeAllElements();
        }
        if (connSpecs!=null){
            for (int i=0;i<connSpecs.length;i++){
                hcs = lookupConnSpec(connSpecs[i]);
                ConnectServerProperties serProp; 
                ConnectConnectionProperties conProp;
                ConnectSecurityProperties secProp;
                ConnectVisualProperties visProp;
                Properties hcsProps = hcs.getSessionProps();
                // Integer.valueOf throws NumberFormatException when sessionType, port, screenSize
                // or fontSize is missing or not numeric, and nothing here catches it.
                // Boolean.valueOf of a missing property yields false.
                serProp = new ConnectServerProperties(hcsProps.getProperty("host"),
						      Integer.valueOf(hcsProps.getProperty("sessionType")).intValue(),
						      Integer.valueOf(hcsProps.getProperty("port")).intValue(),
						      Boolean.valueOf(hcsProps.getProperty("TNEnhanced")).booleanValue(),
						      hcsProps.getProperty("LUName"),
                                hcsProps.getProperty("codePage"),
                                hcsProps.getProperty("codePageKey"));
                // The connect timeout is read through the ConnSpec base type, while the
                // single-logon and disconnect-timeout values come from the HodConnSpec.
                conProp = new ConnectConnectionProperties(hcs.getSingleLogon(), ((ConnSpec)hcs).getConnectTimeout(),hcs.getDisconnectTimeout());
                secProp = new ConnectSecurityProperties(Boolean.valueOf(hcsProps.getProperty("SSL")).booleanValue(),Boolean.valueOf(hcsProps.getProperty("SSLServerAuthentication")).booleanValue());
		visProp = new ConnectVisualProperties(Integer.valueOf(hcsProps.getProperty("screenSize")).intValue(),
						      Boolean.valueOf(hcsProps.getProperty("OIAVisible")).booleanValue(),
						      Boolean.valueOf(hcsProps.getProperty("autoFontSize")).booleanValue(),
						      Integer.valueOf(hcsProps.getProperty("fontSize")).intValue(),
						      Boolean.valueOf(hcsProps.getProperty("fontSizeBounded")).booleanValue());
                ConnectionProperties cp = new ConnectionProperties(((ConnSpec)hcs).getName(), serProp, secProp, conProp, visProp);
		// A connection just loaded from the runtime starts out unchanged.
		cp.setHasChanged(false);
                try {
                    VECT_CONN_PROPS.addElement(cp);
                }
                catch (Exception excep){
		    StudioRAS.exception("SessionPoolingManager", "initVectorConnProps", excep);
		    excep.printStackTrace();
                }   
            }
            // Sorting replaces the field with a new vector.
            VECT_CONN_PROPS = sortVectConnProps();   
        }        
    }

    // adds a new connection properties instance to VECT_CONN_PROPS vector
    public static void addConnProp(ConnectionProperties cp){
        
        // Appends and then re-sorts, which assigns a new Vector object to VECT_CONN_PROPS.
        VECT_CONN_PROPS.addElement(cp);
        VECT_CONN_PROPS = sortVectConnProps();
    }

    // removes a connection instance from VECT_CONN_PROPS vector
    public static void removeConnProps(ConnectionProperties cp){  
        // Removal uses the element's equals. The vector is rebuilt by sorting even when nothing
        // was removed.
        VECT_CONN_PROPS.removeElement(cp);   
        VECT_CONN_PROPS = sortVectConnProps();
    }

    // adds a new user vector instance to VECT_USERS_PROPS vector
    public static void addUsersProp(UsersProperties up){
        // Appends and re-sorts, which replaces the VECT_USERS_PROPS object.
        VECT_USERS_PROPS.addElement(up);
        VECT_USERS_PROPS = sortVectUsersProps();

    }

    // sort the vector of ConnectionProperties according to their connection names
    public static Vector sortVectConnProps(){
         // Builds a new vector ordered by connection name. It collects the names, sorts them with
         // VectorSort, then for each sorted name takes the first element whose name equals it. For
         // example, elements named B then A give sorted names A, B and a result of [A-element,
         // B-element], if VectorSort puts A first.
         Vector namesV = new Vector(VECT_CONN_PROPS.size());
         Vector sortedv = new Vector(VECT_CONN_PROPS.size());
         String name;
         for (int i=0;i<VECT_CONN_PROPS.size();i++) {
            namesV.addElement(((ConnectionProperties)VECT_CONN_PROPS.elementAt(i)).getConnName());
         }
         VectorSort.sort(namesV);
         for (int i=0;i<VECT_CONN_PROPS.size();i++) {
            name = (String) namesV.elementAt(i);
            for (int j=0;j<VECT_CONN_PROPS.size();j++) {
               if (((ConnectionProperties)VECT_CONN_PROPS.elementAt(j)).getConnName().equals(name)) {
                 // sortedv holds exactly i elements at this point, so inserting at i appends.
                 sortedv.insertElementAt(VECT_CONN_PROPS.elementAt(j),i);
                 break;
               }
            } //endfor
         } //endfor
         return sortedv;
    }

    // sort the vector of UserProperties according to their user names
    public static Vector sortVectUsersProps(){
         // Same two-pass ordering as sortVectConnProps, keyed on the user-pool name. The work
         // grows with the square of the vector's size.
         Vector namesV = new Vector(VECT_USERS_PROPS.size());
         Vector sortedv = new Vector(VECT_USERS_PROPS.size());
         String name;
         for (int i=0;i<VECT_USERS_PROPS.size();i++) {
            namesV.addElement(((UsersProperties)VECT_USERS_PROPS.elementAt(i)).getUsersName());
         }
         VectorSort.sort(namesV);
         for (int i=0;i<VECT_USERS_PROPS.size();i++) {
            name = (String) namesV.elementAt(i);
            for (int j=0;j<VECT_USERS_PROPS.size();j++) {
               if (((UsersProperties)VECT_USERS_PROPS.elementAt(j)).getUsersName().equals(name)) {
                 // Inserting at position i appends, because i elements are already present.
                 sortedv.insertElementAt(VECT_USERS_PROPS.elementAt(j),i);
                 break;
               }
            } //endfor
         } //endfor
         return sortedv;
    }   

    //assign the vectors of ConnProps and UsersProps to the PanelPool, so that it can always have access to this vectors
    public void setPanelVectors(){
        // Passes the current vector objects. Any later add or reload assigns new objects to the
        // fields, so this must be called again for the panel to see them.
        poolPropPanel.setVectUsersProps(VECT_USERS_PROPS);
        poolPropPanel.setVectConnProps(VECT_CONN_PROPS);
    } 

    /**
     * On a selection change, shows either the path just added or the new lead path, so the panel
     * tracks the node last clicked.
     */
    public void valueChanged(TreeSelectionEvent e) {
       TreePath tp = null;
 	   DefaultMutableTreeNode node;
       
       // for display, we want to display the node the user selected always
       // When they click a node, it isn't always added onto sel tree
	   if (e.isAddedPath())
	      tp = e.getPath();
	   else
	      tp = e.getNewLeadSelectionPath();

       // A null path, such as after the selection is cleared, leaves the current node and panel as
       // they were.
       if (tp != null) {
          // set the current selected node in the session tree
          node = (DefaultMutableTreeNode)tp.getLastPathComponent();
			sessTree.setCurrSelectNode(node);
          setNodeToShow(node);
       }
       else
         return;
    } 
    
    /**
     * Gives the panel both the pool enclosing the node (as found by findAncestorPoolNode) and the
     * node itself, so it can show pool-level and node-level data together.
     */
    public void setNodeToShow(DefaultMutableTreeNode node){
        //Check to see if the selected node is a pool node, or has PoolNode as an ancestor in tree
        PoolNode selectedPool = sessTree.findAncestorPoolNode(node);
        poolPropPanel.setPoolNode(selectedPool, node);   

    }

    public void setNonEditPool(PoolNode pn) {
        poolPropPanel.setNonEditPool(pn);
    }

    public void readAllPools(){
        // The vectors must be filled first, because insertHost and insertUsers find each pool's
        // connection and user pool by name inside them.
        initVectUsersProps();          // Initialize vector of UsersProperties
        initVectConnProps();   // Initialize vector of ConnectServer/Connection/Visual ConnectionProperties

	treeManager.setTreeInFocus(0);

        String[] poolSpecNames = getPoolSpecNames();

	if (poolSpecNames != null) {
	    for (int i=0; i < poolSpecNames.length; i++)  {
                // The loop leaves sPoolSpecName holding the last pool name processed.
                sPoolSpecName = poolSpecNames[i];
		findPoolObjects(sPoolSpecName);     // Find the individual settings for this pool                               
	    }
 	}
	treeManager.setTreeInFocus(1); 
        // After loading, the root is selected both in the Swing selection and as the tree's
        // current node.
        sessTree.setSelectionPath(new TreePath(sessTree.getRootNode().getPath()));
        sessTree.setCurrSelectNode(sessTree.getRootNode());	
		// Called last because the init methods above replaced both vector objects.
		setPanelVectors();  // This will assign the UsersProperties and ConnectionProperties vectors to the PoolProps PopUpPanel so that it can always have access.
    }
     
    //  Find settings for this pool using keys from poolspec
    //  Used to populate the Dynamic Pool Tree
    private void findPoolObjects(String thisPoolName) {
        // Adds a pool to the tree only when its spec exists, is a HodPoolSpec and has a connection
        // spec. The user pool and logon spec may be null, and the insert methods handle that.
        PoolSpec hodPoolSpec = PoolSpec.lookup(thisPoolName); 
	if ( hodPoolSpec == null) {
	    return;
	}
		if (hodPoolSpec instanceof HodPoolSpec) {
	    HodConnSpec hodConnSpec = (HodConnSpec)hodPoolSpec.getConnSpec();
	    if (hodConnSpec == null) {
		return;
	    }
	    LocalUserPool lUserPool = (LocalUserPool)hodPoolSpec.getUserPool();
	    HodLogonSpec hodLogonSpec = (HodLogonSpec)hodPoolSpec.getLogonSpec();
	    addPoolToTree(hodPoolSpec, hodConnSpec, lUserPool, hodLogonSpec);
		}
    }

    private void addPoolToTree(PoolSpec ps, HodConnSpec hcs, LocalUserPool lup, HodLogonSpec hls) {
 	// The pool node has to exist before its connection, users and macro children are filled in.
 	thisPool = insertPool(ps);        
        insertHost(hcs, thisPool);
	insertUsers(lup,thisPool);
	insertMacros(hls, thisPool);
	((PoolNodeData)thisPool.getUserObject()).getProps().setHasChanged(false);
	// The flag is cleared after all children are filled, so a pool that was just loaded is not
	// reported as unsaved by saveIfNeeded.
	sessTree.collapsePath(new TreePath(thisPool.getPath()));
    }

    private PoolNode insertPool(PoolSpec ps) {
	// Copies the runtime pool settings into editable properties. The node is created with the pool
	// name as its label.
	PoolProperties props = new PoolProperties(ps.getPoolName(), 
						  ps.isPoolingEnabled(),
						  ps.getMinConnections(), 
						  ps.getMaxConnections(), 
						  ps.getMaxIdleTime(), 
						  ps.getMaxBusyTime(),
						  ps.isOverflowAllowed(), 
						  ps.getConnectTimeout());
	return sessTree.insertPoolNode(ps.getPoolName(), props);
    }
    
    private void insertHost(HodConnSpec hcs, PoolNode pn) {
	// Finds the first loaded connection whose name equals the spec's trimmed name and attaches it
	// to the pool's connection node. If none matches, the node keeps whatever user object it
	// already had.
	String s = ((ConnSpec)hcs).getName().trim();
	Enumeration e = VECT_CONN_PROPS.elements();
	while ( e.hasMoreElements() ) {
	    ConnectionProperties cp =  (ConnectionProperties)e.nextElement();
	    if ( s.equals(cp.getConnName()) ) {
		((ConnectionNode)pn.getConnectionNode()).setUserObject(new ConnectionNodeData(cp));
		sessTree.collapsePath(new TreePath(pn.getConnectionNode().getPath()));
		return;
	    }
	}
    }
 

    private void insertUsers(LocalUserPool lup, PoolNode pn) {
	// A pool without a user pool keeps its users node unchanged.
	if ( lup == null ) {
	    return;
	}
	// Matched by trimmed name against VECT_USERS_PROPS. Only the first match is attached.
	String s = ((UserPool)lup).getPoolName().trim();	
	Enumeration e = VECT_USERS_PROPS.elements();
	while ( e.hasMoreElements() ) {
	    UsersProperties up =  (UsersProperties)e.nextElement();
	    if ( s.equals(up.getUsersName())) {
		((UsersNode)pn.getUsersNode()).setUserObject(new UsersNodeData(up));
		sessTree.collapsePath(new TreePath(pn.getUsersNode().getPath()));
		return;
	    }
	}
    }
 
    private void insertMacros(HodLogonSpec hls,  PoolNode pn) {
	
	// A pool without a logon spec gets no macro children. Its macro-changed flag is also left
	// untouched.
	if ( hls == null ) {
	    return;
	}
	       
        String macro;
	String logonFile = hls.getLogonMacroFileName();
	if ( logonFile != null ) {
	    // The logon macro text is read from the session-objects directory. If it cannot be parsed,
	    // the error is logged and the tree is still built from the macro object.
	    macro = loadMacroFromFile(sessObjPath + File.separator + logonFile);
	    new HostAccessUIMacro();
		HostAccessUIMacro themacro = new HostAccessUIMacro();
	    try {
		themacro.setMacro(macro);
	    } catch (MacroException e) {
		StudioRAS.exception(this, "insertMacros", e);
	    }
	    treeManager.createTreeFromMacro(themacro, pn.getLoginNode());
	    // The node's count and the macro's global details (name, description, author, timeouts)
	    // are taken from the parsed macro, for the login branch here and the logout branch below.
	    pn.initCount(themacro);
	    pn.assignGlobalMacroInfo(PoolNode.LOGIN_NODE_TYPE, themacro.getMacroName(), themacro.getMacroDescription(), themacro.getMacroAuthor(), themacro.getStandardTimeout(), themacro.getPauseTime());
	}
	
	String logoutFile = hls.getLogoffMacroFileName();
	if ( logoutFile != null ) {
	    macro = loadMacroFromFile(sessObjPath + File.separator + logoutFile);
	    HostAccessUIMacro themacro = new HostAccessUIMacro();
	    try {
		themacro.setMacro(macro);
	    } catch (MacroException except) {
		StudioRAS.exception(this, "insertMacros", except);
	    }
	    treeManager.createTreeFromMacro(themacro, pn.getLogoutNode());
	    pn.initCount(themacro);
	    pn.assignGlobalMacroInfo(PoolNode.LOGOUT_NODE_TYPE, themacro.getMacroName(), themacro.getMacroDescription(), themacro.getMacroAuthor(), themacro.getStandardTimeout(), themacro.getPauseTime());
	}
	// Both macro branches are collapsed even when a macro file was absent.
	sessTree.collapsePath(new TreePath(pn.getLoginNode().getPath()));
	sessTree.collapsePath(new TreePath(pn.getLogoutNode().getPath()));

        ((PoolNodeData)pn.getUserObject()).getProps().setMacroChanged(false);
    }

    private String loadMacroFromFile(String fileName) {
	// Reads the file with the platform's default charset. readLine drops line terminators, so
	// lines are joined with nothing between them: lines "<a>" and "<b>" give "<a><b>". A missing
	// or unreadable file is logged and whatever was read so far, possibly nothing, is still
	// returned.
	StringBuffer mac = new StringBuffer();
	String stringNextLine = new String();
	BufferedReader br = null;
	try {
	    FileInputStream is = new FileInputStream(fileName);
	    br = new BufferedReader(new InputStreamReader(is));
	    while((stringNextLine = br.readLine()) != null) {
		mac.append(stringNextLine);
	    }
	} catch(FileNotFoundException e) {
	    StudioRAS.exception(this, "loadMacroFromFile", e);
	    e.printStackTrace();
	} catch(IOException e) {
	    StudioRAS.exception(this, "loadMacroFromFile", e);
	    e.printStackTrace();
	} finally {
	    if (br != null) {
		try {
		    br.close();
		} catch (IOException e) {
		    StudioRAS.exception(this, "loadMacroFromFile", e);
		}
	    }
	}
	
	//make sure to get rid of the lam-alef issues
	 String s = mac.toString();
	char[] charBuff = new char[s.length()];
	 s.getChars(0, s.length(), charBuff, 0);
	 HODbidiShape bidiShape = new HODbidiShape();
	HODbidiOrder bidiOrder = new HODbidiOrder();
	char[]newBuffer = bidiShape.ExpandLamAlef(charBuff, charBuff.length);
	bidiOrder.ConvertFEto06(newBuffer);
	String temp = new String(newBuffer);
	return temp;
    }
    
    /**
     * Parses macro text with the base Macro bean and builds tree nodes under the given parent. A
     * parse failure is logged and the tree is still built from whatever the bean holds.
     */
    private void insertMacroNodes(String fileContents, DefaultMutableTreeNode parentNode) {
        Macro macro = new Macro();
	try {
	    macro.setMacro(fileContents);
	} catch (MacroException e) {
	    StudioRAS.exception(this, "insertMacroNodes", e);
	    e.printStackTrace();
	}
	
	treeManager.createTreeFromMacro(macro, parentNode);
    }
     
    // return: true - if there are unsaved changes and the user chose to save them,
    // false - otherwise
    public boolean saveIfNeeded() {
        // Checks three groups in turn: connections, user pools, then pool nodes under the root.
        // The first entry found missing from the runtime or flagged as changed triggers the
        // prompt, and the user's answer is returned at once. If nothing is unsaved the result is
        // false with no prompt.
        boolean bNeedToSave = false;
        String name;
        
        // check if need to save ConnProps accordingly:
        Enumeration enumConnProps = VECT_CONN_PROPS.elements();
        while (enumConnProps.hasMoreElements()) {
            ConnectionProperties currCP = (ConnectionProperties)enumConnProps.nextElement();
            name = currCP.getConnName();
            // Placeholder connections named NewBeanSession are not counted. User pools have no
            // such exception below.
            if (!name.equals(myResources.getString("NewBeanSession"))) {
                HodConnSpec hcs = (HodConnSpec)ConnSpec.lookup(name);
                if (hcs == null
                    || currCP.getHasChanged()) {
                    bNeedToSave = showPrompt();
		    return bNeedToSave;
                }
            }
        }
         
        // check if need to save UsersProps accordingly:
        Enumeration enumUsersProps = VECT_USERS_PROPS.elements();
        while (enumUsersProps.hasMoreElements()) {
            UsersProperties currUP = (UsersProperties)enumUsersProps.nextElement();
            name = currUP.getUsersName();
	    LocalUserPool lup  = (LocalUserPool)UserPool.lookup(name);	    
            if (lup==null || currUP.getHasChanged()) {
                //doesn't exist yet, need to save this to file
                bNeedToSave = showPrompt();
		return bNeedToSave;
            }
        }
        // loop on the nodes of currentPoolSpec
        DefaultMutableTreeNode node = sessTree.getRootNode();
        Enumeration enumPoolNodes = node.children();
        while (enumPoolNodes.hasMoreElements()) {
            PoolNode currPN = (PoolNode)enumPoolNodes.nextElement();
            PoolProperties currPP = ((PoolNodeData)currPN.getUserObject()).getProps();
            name = currPP.getPoolName();
                if (!currPP.getPoolName().equals(myResources.getString("NewBeanSession"))) {
                    HodPoolSpec ps = (HodPoolSpec)PoolSpec.lookup(name);
                    if (ps == null
                        
                        || currPP.getHasChanged()
			|| currPP.getMacroChanged()
			|| (treeManager.getHAUITree().getPoolNode() != null && ((PoolNode)treeManager.getHAUITree().getPoolNode()).isMacroParamsUpdated())) {
                        bNeedToSave = showPrompt();
			return bNeedToSave;
		    }
                }
        }
        return bNeedToSave;
    }

    private boolean showPrompt() {
        // Yes returns true. Cancel and every other answer return false, so a caller cannot tell No
        // from Cancel.
        int yesnoanswer = Dialogs.showYesNoDialog(treeManager.frame,
            myResources.getString("Do_you_want_to_save_your_changes"),
            myResources.getString("PoolModified"));
        if (yesnoanswer==JOptionPane.YES_OPTION) {
            return true;
        } else if (yesnoanswer==JOptionPane.CANCEL_OPTION) {
            return false;
        } else {
            return false;
        }
    }

  /**
   * Writes all connections, then all user pools, then every pool node under the root. Entries
   * named NewBeanSession are skipped for connections and pools. Each save method decides for
   * itself whether its entry needs writing.
   */
  public void writeAllPools() {
    String stringPath;
    stringPath = sessObjPath + File.separator;
    // looping through ConnProps
    Enumeration enumConnProps = VECT_CONN_PROPS.elements();
    while (enumConnProps.hasMoreElements()) {
        ConnectionProperties currCP = (ConnectionProperties)enumConnProps.nextElement();
        if (!currCP.getConnName().equals(myResources.getString("NewBeanSession"))) {
	    saveConnSpec(currCP,stringPath);
        }
    }
    // looping through UsersProps
    Enumeration enumUsersProps = VECT_USERS_PROPS.elements();
    while (enumUsersProps.hasMoreElements()) {
        UsersProperties currUP = (UsersProperties)enumUsersProps.nextElement();
	saveLUP(currUP,stringPath);
    }
    // loop on the nodes of currentPoolSpec
    DefaultMutableTreeNode node = sessTree.getRootNode();
    Enumeration enumPoolNodes = node.children();
    while (enumPoolNodes.hasMoreElements()) {
        PoolNode currPN = (PoolNode)enumPoolNodes.nextElement();
        if (!((PoolNodeData)currPN.getUserObject()).getProps().getPoolName().equals(myResources.getString("NewBeanSession"))) {
	    writePoolInfo (currPN, stringPath);
        }
    }
  }

  private void writePoolInfo(PoolNode poolnode, String stringPath) {

       // Pool, connection and user-pool names are read from the node's user objects. A pool whose
       // connection or users node lacks the expected data type fails here with a cast exception,
       // which the catch below does not cover since it sits outside the try.
       String stringPool = ((PoolNodeData)poolnode.getUserObject()).getProps().getPoolName();
       String stringConn = ((ConnectionNodeData)((ConnectionNode)poolnode.getConnectionNode()).getUserObject()).getProps().getConnName();
       String stringUsers = ((UsersNodeData)poolnode.getUsersNode().getUserObject()).getProps().getUsersName();
       //to check whether changes have been made to the macros; & write out if yes

       try {
	   HodLogonSpec hls = null;
	   // Macro files and the logon spec are regenerated only when the pool's macros or macro
	   // parameters changed. Otherwise the logon spec already attached to the runtime pool spec is
	   // reused.
	   if (((PoolNodeData)poolnode.getUserObject()).getProps().getMacroChanged() || poolnode.isMacroParamsUpdated()) {
	       
	       poolnode.setMacroParamsUpdated(false);
	       
	       String logonMacro = saveLogonMacro(poolnode, stringPath, stringPool);
	       // The logoff macro, check-in screen and logon spec are written only when a logon macro
	       // was produced. With no logon macro, hls stays null and the pool spec is saved without
	       // a logon spec.
	       if (logonMacro != null) {
		   String logoffMacro = saveLogoffMacro(poolnode, stringPath, stringPool);
		   String altLogonMacro = null;
		   String checkinScreen = saveCheckinScreen(poolnode, stringPath, stringPool);
		   hls = saveLogonSpec(stringPath, stringPool, logonMacro, logoffMacro, altLogonMacro, checkinScreen);
	       }
	   } else {
	       PoolSpec hodPoolSpec = PoolSpec.lookup(stringPool); 
	       if ( hodPoolSpec != null) {
		   hls = (HodLogonSpec)hodPoolSpec.getLogonSpec();
	       }
	   }
	   // Looks up the connection and user pool by name after they were saved earlier in
	   // writeAllPools. Either may be null, and savePoolSpec skips writing when the connection is
	   // null.
	   LocalUserPool lup =(LocalUserPool)UserPool.lookup(stringUsers);
	   HodConnSpec hcs = (HodConnSpec)ConnSpec.lookup(stringConn);
	   savePoolSpec(poolnode, stringPath, stringPool, hls, lup, hcs);
       } catch (Exception e) {
	   StudioRAS.exception(this, "writePoolInfo", e);
	   e.printStackTrace();
       }
  }
   

    private String saveCheckinScreen(PoolNode pn, String path, String filename) {
	 // Writes the check-in screen description generated for the pool. It returns only the file
	 // name (for example "P1checkin.screen") for use in the logon spec, or null if no screen was
	 // generated or writing failed.
	 ECLScreenDesc screen = sessTree.generateECLScreenDesc(pn);
	 
	 if ( screen != null ) {
	     try {
		 String screenFileName = filename + EXT_CHECKIN_SCREEN;
		 String fileContent = screen.toString();
		 saveToFile(path + screenFileName, fileContent);
		 
		 return screenFileName;
	     } catch (Exception e) {
		 StudioRAS.exception(this, "saveCheckinScreen", e);
		 e.printStackTrace();
	     }
	 }
	 return null;
    }

    private String saveLogonMacro(PoolNode pn, String path, String filename) {
	 // Builds the logon macro from the pool's login branch and writes it. It returns the file name
	 // with its extension, such as "P1logon.macro", or null when the branch produces no macro.
	 HostAccessUIMacro logonMacro = treeManager.generateMacro(pn.getLoginNode());
	 if ( logonMacro != null ) {
	     pn.setMacroParamsUpdated(false);
	     String logonFileName = filename + ADDITION_LOGON;
	     saveMacros(logonMacro, path , logonFileName);
	     return logonFileName + EXT_MACRO;
	 }
	 return null;
    }
    
    private String saveLogoffMacro(PoolNode pn, String path, String filename) {
	// Same as saveLogonMacro for the logout branch, returning for example "P1logoff.macro".
	HostAccessUIMacro logoutMacro = treeManager.generateMacro(pn.getLogoutNode());
	 if ( logoutMacro != null ) {
	     pn.setMacroParamsUpdated(false);
	     String logoffFileName = filename + ADDITION_LOGOFF;
	     saveMacros(logoutMacro, path, logoffFileName);
	     return logoffFileName + EXT_MACRO;
	 }
	 return null;
    }

    private void saveMacros(HostAccessUIMacro HAUImacro, String path,String filename){
	
	// The macro is stopped before its text is taken. A missing date is filled with the literal
	// string "null", and a veto of that change is ignored.
	HAUImacro.stop();
	if ( HAUImacro.getMacroDate() == null ) {
	    try {
		HAUImacro.setMacroDate("null");
	    } catch (PropertyVetoException e) {}
	}
	saveToMacroFile(path, filename, HAUImacro.getMacro());
    }

    private void saveToMacroFile(String path, String filename, String macro){
	// The full file name is path, then base name, then ".macro"; the path is expected to end with
	// a separator.
	String macFileName = path+filename + EXT_MACRO;
	try {
	    saveToFile(macFileName, macro);
	}
	catch (Exception e){
	    StudioRAS.exception(this, "saveMacroToFile", e);
	    e.printStackTrace();
	}
    }
        
    private HodLogonSpec saveLogonSpec(String path, String fileName, String logonMacName, String logoffMacName, String altMacName, String checkinName) {
        // Reuses the logon spec already registered under "<pool>logspec", or creates one, then
        // sets all four file names, including null ones.
        HodLogonSpec hls = null;
        String hlsXML="";
        String name = fileName+ADDITION_LOGSPEC;
        hls = (HodLogonSpec)LogonSpec.lookup(name);
        try {            
            if (hls==null){ 
                hls = new HodLogonSpec(name);
            }   
            hls.setLogonMacroFileName(logonMacName);
            hls.setLogoffMacroFileName(logoffMacName);
            hls.setAltLogonMacroFileName(altMacName);
	    hls.setCheckinScreenDescFileName(checkinName);

            // If building the spec throws, nothing is written and hls is returned.
            hlsXML = hls.toXml();
        }
        catch (RteException e){
            StudioRAS.exception(this, "HodLoginSpec", e);
            e.printStackTrace();
            return hls;
        }         
        try{ 
            // The file is written in UTF-8 as "<pool>logspec.logonspec". A write failure is
            // logged, and the spec is still returned.
            String fn = new String(path+fileName+ADDITION_LOGSPEC+EXT_LOGSPEC);
	    saveToFile(fn, hlsXML, "UTF8");
        }
        catch (Exception e){
            StudioRAS.exception(this, "hodLogonSpec (2)", e);
            e.printStackTrace();
        }
        return hls;

    }

    private LocalUserPool saveLUP (UsersProperties up, String path) {  
        // Writes the user pool only when the runtime has none by that name or the entry is flagged
        // as changed. Each user becomes a Properties with keys $key_key and _password, plus
        // $key_description when a description exists.
        LocalUserPool lup = null;
        String sLogin,sPassword,sDescription;
        String name = up.getUsersName();
        Vector vecUserProps = new Vector();
        Enumeration enumUserNodes;
        String lupXML="";
	lup = (LocalUserPool)UserPool.lookup(name);           
	try {
	    if (lup==null || up.getHasChanged()){
	        enumUserNodes= up.getEnumUserProp();
                while (enumUserNodes.hasMoreElements()) {
                    Properties prop = new Properties();
                    UserProperties currUP = ( UserProperties)enumUserNodes.nextElement();
		    sLogin = currUP.getUserID();
		    sPassword = currUP.getPassword();
		    sDescription = currUP.getDescription();
		    prop.put("$key_key", sLogin);
		    prop.put("_password", sPassword);
		    if (sDescription!=null)
			prop.put("$key_description", sDescription);
		    vecUserProps.addElement(prop);
		}
		// An entry with no users writes nothing and returns null, and its changed flag stays set.
		if (vecUserProps.isEmpty()){
		    return null;
		}
		// An existing runtime pool is emptied and refilled, so users removed in the editor
		// disappear. Otherwise a new LocalUserPool is built from the collected properties.
		if (lup != null){
		    String[] names = lup.getUserNames();
		    for (int i=0; i < names.length; i++) {
			lup.removeUser(names[i]);
	            }
		    Enumeration e = vecUserProps.elements();
		    while (e.hasMoreElements()) {
			lup.addUser((Properties)e.nextElement());
                    }
		}
		else{
		    lup = new LocalUserPool(name,vecUserProps,0,null,null);
		}
		lupXML = lup.toXml();
		String fn = new String(path+name+EXT_LUP);
		saveToFile(fn, lupXML, "UTF8");
		// The flag is cleared only after the file was written. Any exception is logged and leaves
		// the flag set, so the entry is retried on the next save.
		up.setHasChanged(false);
            }
        }
        catch(RteException e){
     	   StudioRAS.exception(this, "saveLUP", e);
        }
	catch(Exception e){
     	   StudioRAS.exception(this, "saveLUP (2)", e);
        }
        return lup;
    }


    
    private HodConnSpec saveConnSpec (ConnectionProperties cp, String path){
        // A connection the runtime does not know yet is forced to "changed", so it is always
        // written. Known connections are written only when flagged.
        String name = cp.getConnName();
        HodConnSpec hcs = (HodConnSpec)ConnSpec.lookup(name);
	Properties newProps = new Properties();
        String hodXML="";
        try{
           if (hcs == null){
               cp.setHasChanged(true);
	       hcs = new HodConnSpec(name);
           }
           if (cp.getHasChanged()) {
               ConnectServerProperties server = cp.getServer();
	       // Properties is a Hashtable, so a null host, code page or code page key throws
	       // NullPointerException. The general catch logs it and nothing is written. LUName is the
	       // only value checked for null first.
	       newProps.put("host", server.getHost());
               newProps.put("port", String.valueOf(server.getPort()));
               newProps.put("TNEnhanced", String.valueOf(server.getTNEnhanced()));
               if (server.getLUPool() != null) {
                   newProps.put("LUName", server.getLUPool());
               }
               newProps.put("sessionType", String.valueOf(server.getSessionType()));
	       newProps.put("codePage", server.getCodePage());
	       newProps.put("codePageKey", server.getCodePageKey());
               // set connect
               ConnectConnectionProperties connect = cp.getConnect();	       
               // set security
               ConnectSecurityProperties security = cp.getSecurity();
               newProps.put("SSL", String.valueOf(security.getSSL()));
	       newProps.put("SSLServerAuthentication", 
			    String.valueOf(security.getServerSSL()));
               // set visual 
               ConnectVisualProperties visual = cp.getVisual();

	       newProps.put("autoFontSize", String.valueOf(visual.getAutoFontSize()));
	       newProps.put("screenSize", String.valueOf(visual.getScreenSize()));
	       newProps.put("OIAVisible", String.valueOf(visual.getOIAVisible()));		   
               newProps.put("fontSize", String.valueOf(visual.getFontSize()));
               newProps.put("fontSizeBounded", String.valueOf(visual.getFontSizeBounded()));
               // Auto-connect and auto-reconnect are always saved as false, whatever the editor
               // holds.
               newProps.put("autoConnect", "false");
               newProps.put("autoReconnect", "false");

               hcs.setSessionProps(newProps);
               // set connection settings
               hcs.setDisconnectTimeout(connect.getDisconnectTimeout());
               ((ConnSpec)hcs).setConnectTimeout(connect.getConnectTimeout());
               hcs.setSingleLogon(connect.getSingleLogon());
               hodXML = hcs.toXml();
               String fn = new String(path+name+EXT_CONNSPEC);
	       saveToFile(fn, hodXML, "UTF8");
	       // Cleared only after a successful write, so a failed save keeps the entry marked as
	       // changed.
	       cp.setHasChanged(false);           
           }
        }
	catch (RteException e){
	    StudioRAS.exception(this, "saveConnSpec", e);
	}
        catch(Exception e){
           StudioRAS.exception(this, "saveConnSpec (2)", e);
        }
        return hcs;
    }

    private PoolSpec savePoolSpec(PoolNode pn, String path, String name, HodLogonSpec hls, LocalUserPool lup, HodConnSpec hcs) {  
        // A pool spec the runtime does not know is forced to "changed". The spec is rebuilt and
        // written only when pool properties or macros changed.
        PoolProperties pp = ((PoolNodeData)pn.getUserObject()).getProps();
        HodPoolSpec ps ;     
        String psXML="";
        ps = (HodPoolSpec)PoolSpec.lookup(name); 
        try {
            if ( ps == null) {
                ps = new HodPoolSpec(name);
		pp.setHasChanged(true);
            }
	    if (pp.getHasChanged() || pp.getMacroChanged()) {
                // Without a connection spec nothing is written and null is returned, leaving both
                // change flags set.
                if (hcs==null) { 
                    return null;
                }
                // The logon spec and user pool may be null here. They are set as given.
                ps.setConnSpec(hcs);
                ps.setLogonSpec(hls);
                ps.setUserPool(lup);

		ps.setPoolingEnabled(pp.getPoolingEnabled());
		ps.setMaxIdleTime(pp.getMaxIdleTime());
		ps.setMaxBusyTime(pp.getMaxBusyTime());
		ps.setMaxConnections(pp.getMaxConnections());
		ps.setMinConnections(pp.getMinConnections());
		ps.setOverflowAllowed(pp.getOverflowAllowed());
		ps.setConnectTimeout(pp.getConnectionTimeout());
		
                psXML = ps.toXml();
                String fn = new String(path+name+EXT_POOLSPEC);
	        saveToFile(fn, psXML, "UTF8");
		// Both flags are cleared only after the file was written.
		pp.setHasChanged(false);
                pp.setMacroChanged(false);
            }
        }        
	catch (RteException e){
     	    StudioRAS.exception(this, "savePoolSpec", e);
	}
        catch(Exception e){
     	    StudioRAS.exception(this, "savePoolSpec (2)", e);
        }
	return ps;
    }
  
    // saveToFile(String,String)
    // create a file with the specified filename, and writes the specified string in it.
    public static void saveToFile(String filename, String text)
         throws Exception {
             
        // Writes using the platform's default charset.
        saveToFile(filename, text, null);
    }

    public static void saveToFile(String filename, String text, String encoding)
         throws Exception {       
        // If the file cannot be opened, a dialog shows the file name and help text, the error is
        // logged, and the exception is rethrown to the caller.
        File file = new File(filename);
        FileOutputStream fos = null;
        try {
            // A file that cannot be opened is reported to the user in a dialog and the exception
            // is then thrown to the caller. Errors while writing after the file is open are thrown
            // to the caller.
            fos = new FileOutputStream(file); // open file
        } catch(IOException e) {
            // display the exception message
	    String[] parms = { filename } ;
	    String title = myResources.getString("File_Save_Error_Title");
	    String msg = 
		MessageFormat.format(myResources.getString("File_Save_Error_Message"), parms);
	    msg = msg + "\n" + myResources.getString("File_Save_Help_Message");
	    JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
            if(fos != null) {
                fos.close();
	    }
	    e.printStackTrace();
	    StudioRAS.exception("SessionPoolingManager", "saveToFile", e);
            throw e;
        }
        Writer writer = null;
        if (encoding == null) {
            writer = new BufferedWriter(new OutputStreamWriter(fos));
        } else {
            // The encoding name is passed to OutputStreamWriter. The callers here pass "UTF8", an
            // alias Java accepts for UTF-8.
            writer = new BufferedWriter(new OutputStreamWriter(fos, encoding));
        }
        try {
            writer.write(text); // write to the file
        } finally {
            // Closing the writer flushes the buffered text and also closes the underlying stream,
            // even when the write throws.
            writer.close();
        }
        fos.close();
    }

    // gets the pool properties panel
    public PoolPropPanel getPoolPropPanel(){
        return poolPropPanel;
    }
    
    // gets the sessionTree
    public SessionTree getSessTree(){
        return sessTree;
    }   
}
