package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIMacro;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.PoolProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.MacroActionExtract;
import com.ibm.eNetwork.beans.HOD.MacroActionInput;
import com.ibm.eNetwork.beans.HOD.MacroActionPrompt;
import com.ibm.eNetwork.beans.HOD.MacroActions;
import com.ibm.eNetwork.beans.HOD.MacroNextScreens;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This is the user interface tree that is shown when executing maros.
 */
public class SessionTree extends MacroTree implements PropertyChangeListener
{
   /**
    * The tree's own model, installed in init. Node insertion and removal go through it so that the
    * tree receives structural events.
    */
   protected DefaultTreeModel treeModel; 
   private DefaultMutableTreeNode rootNode;
   private TreeManager treeManager;    
   private DefaultMutableTreeNode currSelectNode;
   /**
    * Only insertPoolNode sets this, and nothing here resets it to false. It stays false while
    * every pool added is named with the "NewBeanSession" resource text.
    */
   private boolean hasPools = false; // true if there is at least one pool other than the default pool
   
   /**
    * Loaded once per tree with the default locale. getString throws MissingResourceException for a
    * key the bundle lacks.
    */
   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    
   public SessionTree()
   {
      init();
   }
   
   /**
    * Replaces rootNode and treeModel, so calling it again drops every node added before.
    */
   public void init()
   {
      SessionTreeData rootData = new SessionTreeData(myResources.getString("RootText"), HostAccessUI.sessionIcon);
      rootNode = new DefaultMutableTreeNode(rootData);
      treeModel = new PropertyChangeTreeModel(rootNode);
      this.setModel(treeModel);
      this.setCellRenderer(new SessionTreeCellRenderer());
      // A non-positive row height makes the tree ask the renderer for each row's height, so rows
      // are not clipped to one fixed height.
      this.setRowHeight(-1);
      this.setEditable(false);
      this.setShowsRootHandles(true);  
   }
      
   public DefaultMutableTreeNode getRootNode()
   {
      return rootNode;
   }
   
   public void setTreeManager(TreeManager treeManager)
   {
      this.treeManager = treeManager;
   }
   
   public TreeManager getTreeManager()
   {
      return this.treeManager;
   }

   public DefaultMutableTreeNode getSelectedNode()
   {
      TreePath path = this.getSelectionPath();
      if (path != null)
         return (DefaultMutableTreeNode) path.getLastPathComponent();
      return null;
   }
   
   /**
    * Precondition: node must lie under a PoolNode. findAncestorPoolNode returns null for null, for
    * the root and for nodes outside any pool.
    */
   public DefaultMutableTreeNode getStatelessNode(DefaultMutableTreeNode node) 
   {
      PoolNode ancestor = findAncestorPoolNode(node);
      DefaultMutableTreeNode statelessNode = ancestor.getStatelessNode();
      return statelessNode;
   }
   
   /**
    * The selection path and currSelectNode are set together so that they name the same node.
    */
   public void setSelectedNode(DefaultMutableTreeNode node)
   {
      setSelectionPath(new TreePath(node.getPath()));
      setCurrSelectNode(node);
   }
   
   public DefaultMutableTreeNode getCurrSelectNode()
   {
      return currSelectNode;
   }
   
   public void setCurrSelectNode(DefaultMutableTreeNode node)
   {
      currSelectNode = node;
   }
   
   /**
    * This method handles all property change events. Due to the "tiered" nature of the
    * property change chain, care must be taken to ensure that modifications to User 
    * properties as well as Connection Server properties are updated properly.
    */
   public void propertyChange(PropertyChangeEvent pce) 
   {
      // The event source is cast to a tree node. parentNode is its enclosing pool, and it is null
      // when no pool lies above the source.
      String propName = pce.getPropertyName();
      PoolNode parentNode = null;
      DefaultMutableTreeNode originNode = (DefaultMutableTreeNode)pce.getSource();
      parentNode = findAncestorPoolNode(originNode);
      
      if (propName.equals(UsersProperties.USERS_NAME))
      {
         if (originNode != null) 
         {
            // The label is the localized "User_Configurations" text, a space, then the new name,
            // e.g. "<User_Configurations> sales".
            String oldText =  myResources.getString("User_Configurations") + " " + (String)pce.getNewValue();
            UsersNodeData usersNodeData = (UsersNodeData)originNode.getUserObject();
            usersNodeData.setText(oldText);
            setCurrSelectNode(originNode);
         }
      }
      else if (propName.equals(UsersProperties.USER_PROP_ADD))
      {
         // An add carries the added UserProperties as the new value and null as the old value. An
         // event of any other shape is ignored.
         if (originNode != null && pce.getNewValue() != null && pce.getOldValue() == null)
         { 
            handleUserPropAdd((UserProperties)pce.getNewValue(), originNode, parentNode);
            setCurrSelectNode(originNode);
         } 
      }
      else if (propName.equals(UsersProperties.USER_PROP_REMOVE))
      {
         // A remove carries the removed position as an Integer in the old value and null as the
         // new value. An index of -1 leaves the tree unchanged.
         if (originNode != null && pce.getNewValue() == null && pce.getOldValue() != null)
         {
            int index = ((Integer)pce.getOldValue()).intValue();
            if (index != -1)
            {   
               handleUserPropRemove(index, originNode);
               setCurrSelectNode(originNode);
            }
         }
      }
      else if (propName.equals(UserProperties.USER_DESCRIPTION))
      {
         if (originNode != null)
         {
            String tmpStr = (String)pce.getNewValue();
            UserNodeData uND = (UserNodeData)originNode.getUserObject();
            uND.setText(tmpStr);
            setCurrSelectNode(originNode);
         }
      }
      else if (propName.equals(UserProperties.USER_ID) || propName.equals(UserProperties.USER_PASSWORD))
         ;//do nothing
      else if (propName.equals(UsersNode.USER_OBJ))
      {
         if (originNode != null)
         {
            UsersProperties src = ((UsersNodeData)pce.getNewValue()).getProps();
            handleUsersNodeObj(src, originNode, parentNode);                
            setCurrSelectNode(originNode);
            // The owning pool is marked changed only while it listens for changes. Updates made
            // while listening is off leave the flag untouched.
            PoolNodeData pnd = (PoolNodeData)parentNode.getUserObject();
            PoolProperties pp = pnd.getProps();
            if(pp.getListenForChange()) {
               pp.setHasChanged(true);
            }
         }
      }
      else if (propName.equals(ConnectServerProperties.HOST))
      {
         if (originNode != null)
         {
            String tmpStr = (String)pce.getNewValue();
            HostNodeData hND = (HostNodeData)originNode.getUserObject();
            hND.setText(tmpStr);
            setCurrSelectNode(originNode);
         }
      }
      else if (propName.equals(ConnectionNode.USER_OBJ))
      {
         if (originNode != null)
         {
            ConnectionProperties connProps = ((ConnectionNodeData)pce.getNewValue()).getProps();
            handleConnNodeObj(connProps, originNode, parentNode);
            setCurrSelectNode(originNode);
            PoolNodeData pnd = (PoolNodeData)parentNode.getUserObject();
            PoolProperties pp = pnd.getProps();
            if(pp.getListenForChange()) {
               pp.setHasChanged(true);
            }
         }
         // Threads waiting on this connection node are woken after the busy flag is cleared, once
         // the host node has been rebuilt.
         synchronized(originNode) 
         {
            ((ConnectionNode)originNode).setBBusyFlag(false);
            originNode.notifyAll();
         }
      }
      
      // Update the nodes in the tree.
      this.repaint();
      return;
   }
   
   /**
    * Update is needed for changes to the User Properties.
    * When new UserProperties objects are inserted into the vector in the User property object
    * the structure of MacroNode needs to be updated. One new UserNode will be added to the
    * structure which is an icon/text view of the new user properties object. This node 
    * also needs a property change listener which will get updated whenever changes 
    * are made to the user properties object in that UserNode structure.
    */ 
   private void handleUserPropAdd(UserProperties newUserProps, DefaultMutableTreeNode
      originNode, PoolNode parentNode)
   {
      // indexOf compares with equals. When the properties are found, the node goes at the same
      // position as in the vector; when not (-1), it is appended.
      int index = ((UsersNodeData)originNode.getUserObject()).getProps().getVUserProp().indexOf(newUserProps);
      if (index != -1)
      {
         // insert the node at the same index as in the vector
         treeManager.insertUserNode(parentNode, newUserProps, index);
         ((DefaultTreeModel)this.getModel()).reload(originNode);             
      }
      else
      {
         treeManager.insertUserNode(parentNode, newUserProps);
         ((DefaultTreeModel)this.getModel()).reload(originNode);
      }
   }
   
   /**
    * When a UserProperties object is removed from the UsersProperties vector, the view
    * tree needs to be modified in the same way. The TreeManager object is used to 
    * modify this tree structure.
    */
   private void handleUserPropRemove(int index, DefaultMutableTreeNode originNode)
   { 
      //this vector can not be null because this code only executes when we get an event back from
      //deleting an object from the vector.
      Vector vUserProp = ((UsersNodeData)originNode.getUserObject()).getProps().getVUserProp();
      // Child order under the users node mirrors the vector, so one index picks both the
      // properties and their node.
      UserProperties props = (UserProperties)vUserProp.elementAt(index);
      UserNode tempNode = (UserNode)originNode.getChildAt(index);
      UserNodeData tempNodeData = (UserNodeData)tempNode.getUserObject();              

      // All three listener links (properties to node data, node data to node, node to tree) are
      // cut before removal, so the detached node neither receives nor forwards changes.
      props.removePropertyChangeListener(tempNodeData);
      tempNodeData.removePropertyChangeListener(tempNode);
      tempNode.removePropertyChangeListener(this);             
      
      // Tree focus is forced to 0 for the removal and then restored, so the caller's focused tree
      // is unchanged afterwards.
      int localTreeFocus = treeManager.getTreeInFocus();
      treeManager.setTreeInFocus(0);
      treeManager.removeNode(tempNode);
      treeManager.setTreeInFocus(localTreeFocus);
      
      ((DefaultTreeModel)this.getModel()).reload(originNode);    
   } 
   
   /**
    * In this case, a users node has changed its UsersProperties object. In this
    * case, all old UserNode children nodes should be removed. Then, new
    * UserNode children nodes should be inserted to accomodate the new
    * UsersProperties object which replaced the original object. In addition
    * the TreeManager object is used to mainpulate the tree.
    */      
   private void handleUsersNodeObj(UsersProperties src, 
                                   DefaultMutableTreeNode originNode,
                                   PoolNode parentNode)
   {
      // Focus is held at 0 for the whole rebuild and restored at the end.
      int localTreeFocus = treeManager.getTreeInFocus();
      treeManager.setTreeInFocus(0);
      
      // Existing children belong to the replaced properties. Their listeners are cut before the
      // children are discarded, so the old objects stop updating this tree.
      if (originNode.getChildCount() > 0) //this is from the original set              
      {
         int cacheTreeInFocus = treeManager.getTreeInFocus();
         treeManager.setTreeInFocus(0);
         Enumeration childrenNodes = originNode.children();
         while (childrenNodes.hasMoreElements())
         {
            UserNode newChildNode = (UserNode)childrenNodes.nextElement();         
            UserNodeData childNodeData = (UserNodeData)newChildNode.getUserObject();
            childNodeData.getProps().removePropertyChangeListener(childNodeData);
            childNodeData.removePropertyChangeListener(newChildNode);
            newChildNode.removePropertyChangeListener(this);
         }
         originNode.removeAllChildren();
         treeManager.setTreeInFocus(cacheTreeInFocus);
         ((DefaultTreeModel)this.getModel()).reload(originNode);
      }
      // New user nodes are appended in enumeration order, which keeps child index equal to vector
      // index; handleUserPropRemove relies on that.
      Enumeration newVecUserProps = src.getEnumUserProp(); 
      while (newVecUserProps.hasMoreElements())
      {
         treeManager.insertUserNode(parentNode, (UserProperties)newVecUserProps.nextElement());
      }
      ((DefaultTreeModel)this.getModel()).reload(originNode);  
      treeManager.setTreeInFocus(localTreeFocus);
  }
  
  /**
    * This method handles if the connection object has changed. In this case, the system should remove all
    * host server nodes for the connection nodes so that new server nodes can be added to this
    * connection. In addition, when dealing with the tree structure the TreeManager should be 
    * used to update the tree.
    */
  private void handleConnNodeObj(ConnectionProperties newConnProps,
                                 DefaultMutableTreeNode disconnectedNode,
                                 PoolNode parentNode)
  {
     // Focus is held at 0 while the host node is replaced and restored at the end.
     int cacheTreeInFocus = treeManager.getTreeInFocus();
     treeManager.setTreeInFocus(0);
     
     // Listeners of every host child are cut; only the first child is then removed through the
     // tree manager.
     if (disconnectedNode.getChildCount() > 0)
     {
        Enumeration childrenNodes = disconnectedNode.children();
        while (childrenNodes.hasMoreElements())
        {
           HostNode connNode = (HostNode)childrenNodes.nextElement();         
           HostNodeData connNodeData = (HostNodeData)connNode.getUserObject();
           connNodeData.getProps().removePropertyChangeListener(connNodeData);
           connNodeData.removePropertyChangeListener(connNode);
           connNode.removePropertyChangeListener(this);
        }
        DefaultMutableTreeNode hostNode = (DefaultMutableTreeNode)disconnectedNode.getFirstChild();
        treeManager.removeNode(hostNode);
       
        ((DefaultTreeModel)this.getModel()).nodeChanged(disconnectedNode);
     }

     // The replacement host node takes its text from the new connection's server.
     HostNodeData newHostNodeData = new HostNodeData(newConnProps.getServer());
     HostNode newHostNode = new HostNode(newHostNodeData);
     
     // Register the macro node for property change notification
     newHostNode.addPropertyChangeListener(this);
      
     // Add the host node under the connection node.
     treeManager.insertNodeInto(newHostNode, parentNode.getConnectionNode());            
        
     // Notify the tree model that something has changed underneath the connectionNode.
     ((DefaultTreeModel)this.getModel()).reload(disconnectedNode);
     
     // Set the treeInFocus back to what it originally was.
     treeManager.setTreeInFocus(cacheTreeInFocus);
  }
  
  /**
   * Inserts a new node into the treemanager underneath the root node for a new
   * valid host pool.
   */
  public PoolNode insertPoolNode(String poolName, PoolProperties poolProps) 
  {
     // The icon shows whether pooling is enabled in the given properties.
     if(poolProps.getPoolingEnabled()) 
     {
        return insertPoolNode(poolName, HostAccessUI.pooledIcon, poolProps);
     }
     else 
     {
        return insertPoolNode(poolName, HostAccessUI.nonpooledIcon, poolProps);
     }
  }
  
  /**
   * This method creates a new pool node with an associated icon.
   */
  public PoolNode insertPoolNode(String poolName, ImageIcon icon, PoolProperties props) 
  {
     PoolNodeData data = new PoolNodeData(poolName, icon, props);
     PoolNode node = new PoolNode(data, this);
     // The pool is appended after the existing root children and attached before initPoolNode
     // runs.
     insertNodeInto(node, rootNode, rootNode.getChildCount());
     node.initPoolNode();
     //hasPools will be true if the pool is actually defined.
     if(!data.getProps().getPoolName().equals(myResources.getString("NewBeanSession"))) {
        hasPools = true;
     }
     return node;
  }

  /**
   * Since the model used is a DefaultTreeModel subclass, the insertion and removal
   * of nodes should be handled by the tree model.
   */
  public void insertNodeInto(DefaultMutableTreeNode newNode, DefaultMutableTreeNode parentNode, int index)
  {
     treeModel.insertNodeInto(newNode, parentNode, index);
  }
  
  public void insertNodeInto(DefaultMutableTreeNode newNode, DefaultMutableTreeNode parentNode)
  {
     // Place the node after the last child of the parent node.
     int index = parentNode.getChildCount();
     treeModel.insertNodeInto(newNode, parentNode, index);

  }

  /**
   * Since the model used is a DefaultTreeModel subclass, the insertion and removal
   * of nodes should be handled by the tree model. If the removed node is or contains
   * the current selection, its parent becomes selected.
   */
  public void removeNode(DefaultMutableTreeNode node)
  {
     // The root is never removed. currSelectNode must be non-null here, because it is tested
     // against the node before removal.
     if (!node.isRoot())
     {     
        if (node == currSelectNode || currSelectNode.isNodeAncestor(node))
        {
           setSelectedNode((DefaultMutableTreeNode)node.getParent());
        }
        treeModel.removeNodeFromParent(node);
     }
  }

  /**
   * This method returns the PoolNode with the given name.
   * @param poolName the pool name of the pool node
   * @return the PoolNode with the given name or null if no pool was found
   */
  public PoolNode getPoolNode(String poolName) 
  {
     for(Enumeration e = rootNode.children(); e.hasMoreElements();) 
     {
        PoolNode pNode = (PoolNode) e.nextElement();
        PoolProperties props = ((PoolNodeData) pNode.getUserObject()).getProps();
        // The match rule follows SessionPoolingManager.CASE_SENSITIVE, and the first match in
        // child order wins. Every root child is cast to PoolNode, so the root must hold only pool
        // nodes.
        if(SessionPoolingManager.CASE_SENSITIVE && poolName.equals(props.getPoolName())) 
        {
           return pNode;
        }
        if (!SessionPoolingManager.CASE_SENSITIVE && poolName.equalsIgnoreCase(props.getPoolName())) 
        {
           return pNode;
        }
     }
     return null;
  }
  
  public PoolNode getPoolNode(String nodeName, PoolProperties props) 
  {
     for(Enumeration e = rootNode.children(); e.hasMoreElements();) 
     {
        PoolNode pNode = (PoolNode) e.nextElement();
        // The properties must be the identical instance (==); an equal copy does not match.
        if (nodeName.equals(((PoolNodeData)pNode.getUserObject()).getText()) && 
            props == ((PoolNodeData)pNode.getUserObject()).getProps()) 
        {
           return pNode;
        }
     }
     return null;
  }
  
  /**
   * This method finds the closest Pool Node ancestor of a given tree node
   */
  public PoolNode findAncestorPoolNode(DefaultMutableTreeNode node) 
  {
     // Returns null for null input, for the root, and when no PoolNode lies above the node.
     if(node == null || node.equals(rootNode)) 
        return null;
     
     if(node instanceof PoolNode) 
        return (PoolNode) node;
     
     return findAncestorPoolNode((DefaultMutableTreeNode) node.getParent());
  }
  
  /**
   * This method returns a vector of all the pools in the session tree.
   * @return a vector of pool nodes
   */
  public Vector getAllPools() 
  {
     // A new vector is built on each call, in the order of the root's children.
     Vector ret = new Vector();
     for(Enumeration e = rootNode.children(); e.hasMoreElements();) 
        ret.addElement((PoolNode) e.nextElement());
     return ret;
  }
  
  /**
   * This method returns the ECLScreenDesc for the given pool node.  If the pool does not have a
   * ECLScreenDesc defined, the method returns null.
   */
  public ECLScreenDesc generateECLScreenDesc(PoolNode poolNode)
  {
     // Only recorded screen data whose third parameter is an ECLScreenDesc yields a description;
     // any other node or parameter gives null.
     DefaultMutableTreeNode recorderNode = poolNode.getLastRecScreenNode();
     ECLScreenDesc eclScreenDesc = null;

     if(recorderNode != null)
     {
        Object userObj = recorderNode.getUserObject();
        
        if(userObj instanceof RecScreenMacroNodeData)
        {
           RecScreenMacroNodeData recScreenMacroNodeData = (RecScreenMacroNodeData)userObj;
           Object[] parameters = recScreenMacroNodeData.getParameters();

           if(parameters[2] instanceof ECLScreenDesc)
              return (ECLScreenDesc)parameters[2];
           else
              eclScreenDesc = null;
        }
        else
           eclScreenDesc = null;
     }
     else
        eclScreenDesc = null;
        
     return eclScreenDesc;
  }
  /**
   * This method returns a HostAccessUIMacro object that represents the logon sequence that belongs
   * to a given pool.
   */
  public HostAccessUIMacro generateLogonMacro(PoolNode poolNode)
  {
     return generateMacro(poolNode.getLoginNode());
  }
  
  /**
   * This method returns a HostAccessUIMacro object that represents the logout sequence that belongs
   * to a given pool.
   * @return null if no logout sequence was specified within the pool.
   */
  public HostAccessUIMacro generateLogoutMacro(PoolNode poolNode)
  {
     return generateMacro(poolNode.getLogoutNode());
  }  
    
  /**
   * This method delegates the creation of the tree traversal to the
   * recursive method generateMacroScreen.  The node parameter is the
   * logon or logout node of the respective pool to generate the
   * macro for.
   */
  private HostAccessUIMacro generateMacro(DefaultMutableTreeNode node)
  {
     HostAccessUIMacro completeMacro = new HostAccessUIMacro();
     
     int macroType;
     
     // The node type picks which per-pool timeout and pause apply. Any node other than a login or
     // logout node counts as data capture.
     if(node instanceof LoginNode)
        macroType = PoolNode.LOGIN_NODE_TYPE;
     else if(node instanceof LogoutNode)
           macroType = PoolNode.LOGOUT_NODE_TYPE;
     else
        macroType = PoolNode.DATA_CAPTURE_NODE_TYPE;
     
    
     // With no children there is no macro and null is returned, which generateLogonMacro and
     // generateLogoutMacro pass on unchanged.
     if(node.getChildCount() > 0)
     {
        DefaultMutableTreeNode startNode = (DefaultMutableTreeNode)node.getFirstChild();
        MacroScreens macroScreens = new MacroScreens();
        // The start screen is added last, because the recursion adds each following screen to
        // macroScreens before returning its own. Reversing puts the start screen first: start A
        // with next screens B and C is built as B, C, A and set as A, C, B.
        macroScreens.add(generateMacroScreen(macroScreens, startNode, true));
        try
        {
           //Reverse the macro before it's set to solve ordering problems
           MacroScreens reverseParsedMacro = new MacroScreens();
           for(int i = macroScreens.size()-1; i >= 0; i--)
           {
              reverseParsedMacro.add(macroScreens.get(i));
           }
           
           completeMacro.setParsedMacro(reverseParsedMacro);
           // Without a pool node in the HAUI tree, the fixed values 60000 and 200 are used.
           // Otherwise the pool's values for this macro type apply.
           if(treeManager.getHAUITree().getPoolNode() == null) 
           {
              completeMacro.setStandardTimeout(60000);
              completeMacro.setPauseTime(200);
           }
           else
           {
              completeMacro.setStandardTimeout(((PoolNode)treeManager.getHAUITree().getPoolNode()).getMacroGlobalScreenTimeout(macroType));
              completeMacro.setPauseTime(((PoolNode)treeManager.getHAUITree().getPoolNode()).getMacroPauseTime(macroType));
           }
        }
        catch (Exception e)
        {
           StudioRAS.exception(this,"HostAccessUIMacro",e);
        }
     }
     else
        completeMacro = null;
     
     return completeMacro;
  }
  
  /**
   * This method generates a MacroScreen from a ScreenMacroNodeData found through a preorder traversal
   * of a children of the given logon or logout node.  This recursive method uses a
   * depth-first preorder algorithm to recurse on the next siblings in a depth-first fashion.
   *
   * Parameters:
   *    node is the current child we are constructing.
   * Return:
   *    The MacroScreen we are returning back.
   */
  public MacroScreen generateMacroScreen(MacroScreens macroScreens, DefaultMutableTreeNode root)
  {
     return generateMacroScreen(macroScreens, root, false);
  }

  public MacroScreen generateMacroScreen(MacroScreens macroScreens, DefaultMutableTreeNode root, boolean isOrigin)
  {
     MacroScreen screen = null;
     MacroNodeData nodeData = (MacroNodeData)root.getUserObject();
     Object[] paramData = nodeData.getParameters();
     paramData = nodeData.getParameters();
     DefaultMutableTreeNode currNode = null;
     // Only the first screen is a start screen. Every other screen starts as a stop screen and
     // loses that flag once a next screen is linked to it.
     if(isOrigin)
     {
        screen = new MacroScreen((String)paramData[0], (ECLScreenDesc)paramData[2], null, null, ((Integer)paramData[1]).intValue());
        screen.setStartScreen(true);
        screen.setStopScreen(false);
     }
     else
     {
        screen = new MacroScreen((String)paramData[0], (ECLScreenDesc)paramData[2], null, null, ((Integer)paramData[1]).intValue());
        screen.setStopScreen(true);  
     }
     MacroActions actions = new MacroActions();
     // Actions come from this node's children; with none, the following siblings are used. If the
     // next sibling is itself a screen, this screen gets no actions and no next screens.
     if(root.getChildCount() != 0)
        currNode = (DefaultMutableTreeNode)root.getFirstChild();
     else
     {
        currNode = root.getNextSibling();
        if(currNode != null && (currNode.getUserObject() instanceof ScreenMacroNodeData))
        {
           screen.setActions(actions);
           screen.setNextScreens(new MacroNextScreens());
           return screen;
        }
     }
     if(currNode != null)
     {
        nodeData = (MacroNodeData)currNode.getUserObject();
        paramData = nodeData.getParameters();
     }
     // Non-screen nodes become actions in sibling order up to the first screen node. Nodes other
     // than input, mouse, extract and variable data are passed over.
     while((currNode != null) && !(nodeData instanceof ScreenMacroNodeData))
     {
        if(nodeData instanceof InputMacroNodeData || nodeData instanceof MouseMacroNodeData)
        {
           // Input and mouse data share one layout: a String at [0], Integers at [1] and [2],
           // Booleans at [3] and [4].
           MacroActionInput macroActionInput = new MacroActionInput((String)paramData[0], ((Integer)paramData[1]).intValue(), ((Integer)paramData[2]).intValue(), 
           ((Boolean)paramData[3]).booleanValue(), ((Boolean)paramData[4]).booleanValue(), null);
           actions.add(macroActionInput);
        }
        else if(nodeData instanceof ExtractMacroNodeData)
        {
           // Extract data keeps its String at [0] and four Integers at [1] to [4]; the String is
           // passed last.
           MacroActionExtract macroActionExtract = new MacroActionExtract(((Integer)paramData[1]).intValue(), ((Integer)paramData[2]).intValue(), 
           ((Integer)paramData[3]).intValue(), ((Integer)paramData[4]).intValue(), (String)paramData[0]);
           actions.add(macroActionExtract);
        }
        else if(nodeData instanceof VariableMacroNodeData)
        {
           MacroActionPrompt macroActionPrompt = new MacroActionPrompt();
           macroActionPrompt.setRow(((Integer)paramData[0]).intValue());
           macroActionPrompt.setColumn(((Integer)paramData[1]).intValue());
           macroActionPrompt.setLength(((Integer)paramData[2]).intValue());
           macroActionPrompt.setName((String)paramData[3]);
           macroActionPrompt.setDefault((String)paramData[4]);
           actions.add(macroActionPrompt);
        }
        currNode = currNode.getNextSibling();
        if(currNode != null)
        {
           nodeData = (MacroNodeData)currNode.getUserObject();
           paramData = nodeData.getParameters();
        } 
     }
     screen.setActions(actions);
     screen.setNextScreens(new MacroNextScreens());
     // The next-screens timeout is the largest timeout among the following screen nodes, or 0 when
     // there are none. For example, timeouts 5000 and 12000 give 12000.
     int highestTimeout = 0;
     // We should only have screen data from here on.
     while ((currNode != null) && currNode.getUserObject() instanceof ScreenMacroNodeData)
     {
        // We can have multiple screens for an action.
        ScreenMacroNodeData smnd = (ScreenMacroNodeData)currNode.getUserObject();
        // Each following screen is built recursively, added to the shared list that generateMacro
        // later reverses, and linked as a next screen.
        MacroScreen tempScreen = generateMacroScreen(macroScreens, currNode);
        macroScreens.add(tempScreen);
        screen.setStopScreen(false);
        screen.addNextScreen(tempScreen);
        if(smnd.getTimeout() > highestTimeout) 
           highestTimeout = smnd.getTimeout();                     
        currNode = currNode.getNextSibling();
     }
     MacroNextScreens macroNextScreens = screen.getNextScreens();
     macroNextScreens.setTimeout(highestTimeout);
     return screen;
  }
  
  public boolean hasPools() {
     return hasPools;
  }
}
