/*
 * Renders project tree rows as labels and picks each row's icon by looking its text up in the
 * HIProject passed to setProject. Pages and beans found in the project get their icons, and a bean
 * also gets its descriptor's short description as tooltip. For names not in the project, the icon
 * depends on the parent group and on whether the name starts with a parenthesis. Every constructor
 * call reloads the four icons into static fields shared by all instances. paint fills the row with
 * the selection colour or white, leaving the icon area unfilled.
 */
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

public class PageTreeCellRenderer
    extends JLabel
    implements TreeCellRenderer
{
    /**
     * Static and therefore shared by all renderers, and each construction overwrites them.
     */
    protected static ImageIcon pageIcon;
    protected static ImageIcon beanIcon;
    protected static ImageIcon noPageIcon;
    protected static ImageIcon noBeanIcon;
    protected HIProject        project;
    protected boolean          selected;

    public PageTreeCellRenderer() {
        // Load the icon images from byte streams
        try {
            // get resource as byte stream
            InputStream in = getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/object.gif");
            // ImageIcon decodes the image directly from these bytes.
            byte buff[] = in.readAllBytes();
            beanIcon = new ImageIcon(buff);
            in.close();

            in = getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/noobject.gif");
            buff = in.readAllBytes();
            noBeanIcon = new ImageIcon(buff);
            in.close();
            
            in = getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/page.gif");
            buff = in.readAllBytes();
            pageIcon = new ImageIcon(buff);
            in.close();
            
            in = getClass().getResourceAsStream("/com/ibm/HostPublisher/Studio/WebBridgeUI/images/nopage.gif");
            buff = in.readAllBytes();
            noPageIcon = new ImageIcon(buff);
            in.close();
        }
        catch (Exception e) {
            System.out.println("Couldn't load images: "+e);
        }        
    }

    public void setProject(HIProject proj) {
        project = proj;
    }

    /**
     * value must be a DefaultMutableTreeNode. This one renderer is reused for every row, so the
     * icon is cleared before each non-root row is set. A null project shows no icon.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
        // The node's text is both the label and the key for the page and bean lookups.
        String val = value.toString() ;
        DefaultMutableTreeNode ptv = (DefaultMutableTreeNode) value;
        if ( ptv.isRoot() )
        {
            setText("") ;
            setIcon(null) ;
            return this;
	    }
	    else
	    {
            setText(val) ;
            setToolTipText(val) ;
            setIcon(null) ;
            if (project != null) {
                if (project.getPage(val) != null) {
                    setIcon(pageIcon) ;
                }
                else if (project.getBean(val) != null) {
                    setIcon(beanIcon);
                    // A bean row's tooltip is replaced by its bean descriptor's short description.
                    setToolTipText(project.getBean(val).getBeanInfo().getBeanDescriptor().getShortDescription());
                }
                else if (val.equals(pageTreeCellRendererBundle.getString("Frame1_beanNode___new_DefaultMutableTreeNode"))) {   // dummy node so there is always an expand control 
                    setIcon(null) ;
                }
                else if (ptv.getParent() != null) {
                    // The parent's user object must be a String for this cast. Children of the
                    // Integration Objects group get the missing-bean icon.
                    if (((String) ((DefaultMutableTreeNode) ptv.getParent()).getUserObject()).equals(pageTreeCellRendererBundle.getString("Integration_Objects"))) {
                            setIcon(noBeanIcon) ;
                    }
                    else if (val.startsWith("(")) {  // error page
                        setIcon(pageIcon) ;
                    }
                    else {
                        setIcon(noPageIcon) ;
                    }
                }
            }
		}
        selected = sel;

        return this;
    }

    public void paint(Graphics g) {
        Icon icon = getIcon();
        // Selected rows get a light blue fill and all other rows get white.
        Color bColor = (selected) ? new Color(171, 186, 239) : Color.white ;

        g.setColor(bColor);
        // Need to not paint over icons
        if ((icon != null) && (getText() != null)) {
            // The fill starts after the icon and its gap. For example, a 16-pixel icon with a
            // 4-pixel gap starts the fill at x=20.
            int offset = (icon == null) ? 0 : icon.getIconWidth() + getIconTextGap() ;
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1) ;
        }
        else  // do normal bakgroud painting
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1) ;
        // The label's own painting draws the icon and text on top of the fill.
        super.paint(g) ;
    }
    
    static  ResourceBundle pageTreeCellRendererBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
