// Stand-in for the terminal beans of the host access library: listener for keys sent to the host.
package com.ibm.eNetwork.beans.HOD.event;

public interface SendKeyListener extends java.util.EventListener {
    void sendKeys(SendKeyEvent e);
}
