package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Lists existing session pools (PoolNode items); each shows its pool name through the text of
 * its node data.
 */
public class PoolComboBox extends JComboBox
{
    public PoolComboBox()
    {
        super();
    }

    /**
     * Replaces the items with the given PoolNode objects.
     */
    public void setVectPoolNodes(Vector vPoolNodes)
    {
        if (getItemCount() > 0)
        {
            removeAllItems();
        }
        Enumeration eVect = vPoolNodes.elements();
        while (eVect.hasMoreElements())
        {
            addItem(eVect.nextElement());
        }
    }
}
