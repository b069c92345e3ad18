package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that ignores window closing requests.
 */

public class WindowCloser extends WindowAdapter {
    /**
     * Does nothing, so any close comes only from the window's own default close operation.
     */
    public void windowClosing(WindowEvent e) {}
}
