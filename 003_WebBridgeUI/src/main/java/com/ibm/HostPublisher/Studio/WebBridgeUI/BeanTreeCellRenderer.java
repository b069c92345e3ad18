package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * The <code>BeanTreeCellRenderer<code> class implements a tree cell renderer 
 * for Integration Object trees.  The tree display shows the icon for the bean,
 * the categories for inputs, outputs, execute and session chaining, and uses
 * descriptions as tool tips where they are available.
 * <br><br>
 */

public class BeanTreeCellRenderer extends JLabel implements TreeCellRenderer 
{
    /**
     * The icons are static and shared by all renderers, and every constructor reloads and
     * overwrites them.
     */
    protected static ImageIcon beanIcon,
		inputsIcon,
		outputsIcon,
		executeIcon,
		previousIcon,
		nextIcon;

	HIProject project;
				     
 // Used to track whether node is selected or not
    protected boolean selected; 
	
  public BeanTreeCellRenderer() 
  {
  	super();
  	try
  	{
  		// Each image is read whole. A missing resource or a read
  		// failure stops the loading at that point, leaving the remaining icons null, and only
  		// prints a message.
  		InputStream is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/object.gif");
  		byte[] buffer = is.readAllBytes();
  		beanIcon = new ImageIcon(buffer);
  		is.close();
  		is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/inputs.gif");
  		buffer = is.readAllBytes();
  		inputsIcon = new ImageIcon(buffer);
  		is.close();
  		is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/outputs.gif");
  		buffer = is.readAllBytes();
  		outputsIcon = new ImageIcon(buffer);
  		is.close();
  		is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/execute.gif");
  		buffer = is.readAllBytes();
  		executeIcon = new ImageIcon(buffer);
  		is.close();
  		is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/previous.gif");
  		buffer = is.readAllBytes();
  		previousIcon = new ImageIcon(buffer);
  		is.close();
  		is = this.getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/next.gif");
  		buffer = is.readAllBytes();
  		nextIcon = new ImageIcon(buffer);
  		is.close();
  	} 
  	catch (Exception e) {
		System.out.println( "Couldn't load images: " + e );
    	}
     }
     
  static ResourceBundle beanTreeCellRendererBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

/* (non-Javadoc)
 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
 */
public Component getTreeCellRendererComponent( JTree tree, Object value,
    boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
    {

     // Get object string
    String str = new String();
    // Every value must be a DefaultMutableTreeNode; the cast below depends on it.
    str = value.toString();
    
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
    boolean root = node.isRoot();
    // The root draws as blank with no icon. It returns early, so selected keeps its previous
    // value.
    if (root)
    {
        setText("");
        setIcon(null);
        return this;
    }
    // Stuff the node text into the tool tip, as it may have to be elided during display
    setText(str);
    setToolTipText(str);

    // Category nodes are recognised only by their text matching these bundle strings. Changing a
    // bundle entry without changing the node text loses the category's icon.
    if ( str.equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_inputsNode___new_DefaultMutableTreeNode")))  
       {
         setIcon(inputsIcon);

       }
       else if ( str.equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_outputsNode___new_DefaultMutableTreeNode")))  
       {
         setIcon(outputsIcon);

       }
	 else if (str.equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_executeNode___new_DefaultMutableTreeNode"))) //$NON-NLS-1$
       {
         setIcon(executeIcon);

       }
       else if ( str.equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_previousBeansNode___new_DefaultMutableTreeNode")))  
       {
         setIcon(previousIcon);

       }
       else if ( str.equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_nextBeansNode___new_DefaultMutableTreeNode")))  
       {
         setIcon(nextIcon);

       }
		// Show bean Description as beanNode tool tip.
       else if   (!leaf )
       {
            // its a bean		
            setIcon(beanIcon);
            // set description
            if (project != null)
            {
                IntegrationObject bean = project.getBean(str);
                if (bean != null)
                    setToolTipText(bean.getBeanInfo().getBeanDescriptor().getShortDescription());
            }
       }
	   else
       {
           if (leaf)
           {
               TreeNode[] nodes = node.getPath();
               // A path of root, bean, category, leaf puts the bean name at index 1 and the
               // category at index 2. Only leaves under the outputs category get an output
               // description as a tool tip.
               if (nodes.length > 2 && project != null)
               {
                   if (nodes[2].toString().equals(beanTreeCellRendererBundle.getString("Frame1_DefaultMutableTreeNode_outputsNode___new_DefaultMutableTreeNode")))
                   {
                       IntegrationObject bean = project.getBean(nodes[1].toString());
                       if (bean != null)
                       {
                           String desc = bean.getOutputDescription(str);
                           if (desc != null)
                               setToolTipText(desc);
                       }
                   }
               }
           }
		   setIcon(null);		
       }


 // Stored for paint, which picks the background colour from it.
 selected = sel; 		// Record whether the tree node is selected

    return this;
   }
  /** Paint the icon and the text.
   */
  public void paint(Graphics g) 
  {
    
    // With an icon, only the area behind the text is filled, so the icon keeps its own background;
    // a 16-pixel icon with a gap of 4 starts the fill at x = 20.
    Icon i = getIcon();
    Color backColor;
    if(selected)
      backColor=new Color(171,186,239);
    else
      backColor=Color.white;	
    g.setColor(backColor);
    if(i!=null && getText()!=null)
      {
	int offset=(i.getIconWidth() + getIconTextGap());
			g.fillRect(offset,0,getWidth()-1-offset,getHeight()-1);    }
    else
      g.fillRect(0,0,getWidth()-1,getHeight()-1);
    super.paint(g);
  }
    /**
     * Without a project, bean tool tips stay as the node text.
     */
    public void setProject(HIProject prj)
    {
        project = prj;
    }

}
