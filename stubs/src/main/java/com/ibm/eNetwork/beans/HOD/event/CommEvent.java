// Stand-in for the terminal beans of the host access library: connection state change.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class CommEvent extends EventObject {
    /** Status values: 1 the connect failed, 2 the link was lost, 3 connecting, 4 connected and ready. */
    public static final int CONNECT_FAILED = 1, DISCONNECTED = 2, CONNECTING = 3, READY = 4;
    private final int status;

    public CommEvent(Object source, int status, String message) {
        super(source);
        this.status = status;
    }
    public int getCommStatus() { return status; }
    public boolean isCommReady() { return status == READY; }
}
