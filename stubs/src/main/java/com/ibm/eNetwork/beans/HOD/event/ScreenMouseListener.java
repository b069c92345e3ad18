// Stand-in for the terminal beans of the host access library: listener for mouse events on screen cells.
package com.ibm.eNetwork.beans.HOD.event;

public interface ScreenMouseListener extends java.util.EventListener {
    void mouseEvent(ScreenMouseEvent e);
}
