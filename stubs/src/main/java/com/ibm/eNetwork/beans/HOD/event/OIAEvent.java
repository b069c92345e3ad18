// Stand-in for the terminal beans of the host access library: operator information area change.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class OIAEvent extends EventObject {
    private final int newState, changedMask;

    /** State bits as in ECLOIA: 0x1 input not inhibited, 0x200 not connected. */
    public OIAEvent(Object source, int oldState, int newState) {
        super(source);
        this.newState = newState;
        this.changedMask = oldState ^ newState;
    }
    public int getNewState() { return newState; }
    public int getChangedMask() { return changedMask; }
}
