/*
 * Offers a combo box of screen sizes for 3270, 5250 and VT sessions. A static block fills three
 * shared lists of ScreenSizeComboData, each pairing a localized label with a key. A constructor
 * adds one list's entries as items, and setSelectedItem(String) selects by key by scanning that
 * same list. Entries are drawn by ScreenSizeListCellRenderer and cast in setSelectedItem, so every
 * element must be a ScreenSizeComboData.
 */
package com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;

public class ScreenSizeComboBox extends JComboBox
{
    /**
     * Declared before the static block, so it is loaded first and the block can read labels from
     * it; a missing bundle or key makes class initialization fail.
     */
    private static ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    public static final Vector SCREENSIZES_3270;
    public static final Vector SCREENSIZES_5250;
    public static final Vector SCREENSIZES_VT;
    
    /**
     * Holds the Vector passed in, not a copy; setSelectedItem searches it, so later changes to it
     * alter key lookups but not the items already added.
     */
    private Vector vScreenSizes;
    
    static {
        SCREENSIZES_3270 = new Vector();
        SCREENSIZES_5250 = new Vector();
        SCREENSIZES_VT = new Vector();
    	// Labels come from the bundle and keys are fixed strings; one bundle key can appear in
    	// several lists, as ScreenSize1 with key "2" does in all three.
    	SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize1"), "2"));
    	SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize2"), "3"));
    	SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize3"), "4"));
    	SCREENSIZES_3270.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize5"), "5"));

    	SCREENSIZES_5250.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize1"), "2"));
    	SCREENSIZES_5250.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize5"), "5"));

    	SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize1"), "2"));
    	SCREENSIZES_VT.addElement(new ScreenSizeComboData(myResources.getString("ScreenSize4"), "6"));
        
    }

    
    /**
     * Constructor for a ScreenSizeComboBox holding the 3270 screen sizes
     */
    public ScreenSizeComboBox()
    {
        this(SCREENSIZES_3270);
    }

    /**
     * Constructor for ScreenSizeComboBox
     * @param screensizes A vector of screen sizes.
     */
    public ScreenSizeComboBox(Vector screensizes)
    {
    	super();
    	setRenderer(new ScreenSizeListCellRenderer());
    	vScreenSizes = screensizes;
    	initComboBox();
    }

    private void initComboBox()
    {
        Enumeration e = vScreenSizes.elements();
        while (e.hasMoreElements())
        {
            addItem(e.nextElement());
        }
    }


    /**
     * Selects the entry whose key matches; the first entry is selected
     * if no key matches.
     */
    public void setSelectedItem(String key)
    {
    	Enumeration e = vScreenSizes.elements();
        ScreenSizeComboData me = null;
    	
        // With an empty list nothing is selected and the current selection stays. Otherwise the
        // first entry is selected at once so it remains the choice when no key matches: key "5" on
        // the 3270 list selects "2" and then "5", while key "9" leaves "2".
        if (e.hasMoreElements())
        {
            me = (ScreenSizeComboData)e.nextElement();
            if (me.getKey().equals(key))
            {
                super.setSelectedItem(me);
                return;
            }
            else
            {
                super.setSelectedItem(me);
                // Iterate thru the list looking for the matching key.
                while (e.hasMoreElements())
                {
                    me = (ScreenSizeComboData)e.nextElement();
                    if (me.getKey().equals(key))
                    {
                        super.setSelectedItem(me);
                        return;
                    }
                }
            }
        }
    
    }

}
