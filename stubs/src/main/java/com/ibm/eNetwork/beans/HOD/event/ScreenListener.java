// Stand-in for the terminal beans of the host access library: listener for box selections on the terminal screen.
package com.ibm.eNetwork.beans.HOD.event;

public interface ScreenListener extends java.util.EventListener {
    void boxSelected(ScreenEvent e);
    void boxUnSelected(ScreenEvent e);
    void URLSelected(ScreenEvent e);
}
