/*
 * Wraps the screen macro node data of its parent, which stores a reflective call to
 * insertNewScreen with the screen name, sync value and screen, and then gives the node the
 * recorded-screen tree icon.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.tree;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

/**
 * RecScreenMacroNodeData
 *
 * Extends ScreenMacroNodeData
 */
public class RecScreenMacroNodeData extends ScreenMacroNodeData{

    /**
     * Constructor
     */
    public RecScreenMacroNodeData(MacroScreen s) {
            super(s);
            setIcon(HostAccessUI.recScreenTreeIcon);
    }

    /**
     * Constructor
     */
    public RecScreenMacroNodeData(String browserTitle, HostAccessUIScreen s) {
            // Passes a sync value of 0, the same value the MacroScreen constructor stores.
            super(browserTitle, 0, s);
            setIcon(HostAccessUI.recScreenTreeIcon);
    }

    /**
     * Constructor
     */
    public RecScreenMacroNodeData(String browserTitle, int sync, HostAccessUIScreen s) {
            super(browserTitle, sync, s);
            setIcon(HostAccessUI.recScreenTreeIcon);
    }
}
