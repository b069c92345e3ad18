// Stand-in for the terminal beans of the host access library: listener for connection state changes.
package com.ibm.eNetwork.beans.HOD.event;

public interface CommListener extends java.util.EventListener {
    void CommEvent(CommEvent e);
}
