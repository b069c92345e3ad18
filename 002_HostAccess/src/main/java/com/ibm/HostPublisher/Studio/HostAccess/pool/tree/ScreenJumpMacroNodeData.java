package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ScreenJumpMacroNodeData
 *
 * Extends ScreenMacroNodeData
 */
public class ScreenJumpMacroNodeData extends ScreenMacroNodeData implements PropertyChangeListener {

    private DefaultMutableTreeNode screenJumpNode;

    /**
     * Constructor
     *
     * Creates macro node data named after the given node, without a screen description.
     *
     * @param n is the Screen Jump Node that we want this macro node to 
     * point to.
     */
    public ScreenJumpMacroNodeData(DefaultMutableTreeNode n) {
        // n's user object must be a SessionTreeData. The null screen leaves the timeout at 0, and
        // n is not listened to until setNode is called, so renames are followed only after that.
        super(((SessionTreeData)n.getUserObject()).getText(), 0, null);
        this.screenJumpNode = n;
        setIcon(HostAccessUI.screenJumpIcon);
    }

    /**
     * Sets the text and keeps the screen name parameter in step with it.
     */
    public void setText(String s) {
        super.setText(s);
        Object[] params = getParameters();
        if (params != null) {
            // params[0] is the screen name argument for insertNewScreen, so the jump keeps naming
            // its target. Parameters are null if the superclass constructor failed.
            params[0] = s;
            super.setParameters(params);
        }
    }

    /**
     * @return the Screen Jump Node this macro node points to
     */
    public DefaultMutableTreeNode getNode() {
        return screenJumpNode;
    }

    /**
     * Points this macro node to another node and listens for its changes.
     *
     * @param n the new Screen Jump Node
     */
    public void setNode(DefaultMutableTreeNode n) {
        // Stop listening to the old node first so it no longer renames this one; n must be a
        // non-null MacroNode.
        if (this.screenJumpNode != null)
            ((MacroNode)this.screenJumpNode).removePropertyChangeListener(this);
        this.screenJumpNode = n;
        ((MacroNode)this.screenJumpNode).addPropertyChangeListener(this);
    }

    /**
     * Follows renames of the node this macro node points to.
     */
    public void propertyChange(PropertyChangeEvent e) {
        // The new value must be a SessionTreeData.
        if (e.getPropertyName().equals("userObject"))
            setText(((SessionTreeData)e.getNewValue()).getText());
    }
}
