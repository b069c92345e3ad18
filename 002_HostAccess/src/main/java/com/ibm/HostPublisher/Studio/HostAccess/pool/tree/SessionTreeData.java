package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import javax.swing.Icon;

/**
 * User object of every node in the session and macro trees: the text and icon the tree cell
 * renderers show.
 */
public class SessionTreeData
{
    /**
     * Read and written directly by subclasses that store the text in another form.
     */
    protected String text;
    private Icon icon;

    public SessionTreeData()
    {
        this(null, null);
    }

    /**
     * The icon may be null.
     */
    public SessionTreeData(String text, Icon icon)
    {
        this.text = text;
        this.icon = icon;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public void setIcon(Icon icon)
    {
        this.icon = icon;
    }

    /**
     * The text, so that a node shown without a tree cell renderer (a pool in a combo box, for
     * example) still shows its name.
     */
    public String toString()
    {
        return getText();
    }
}
