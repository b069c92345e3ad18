// Stand-in for the terminal beans of the host access library: listener for operator information area changes.
package com.ibm.eNetwork.beans.HOD.event;

public interface OIAListener extends java.util.EventListener {
    void OIAEvent(OIAEvent e);
}
