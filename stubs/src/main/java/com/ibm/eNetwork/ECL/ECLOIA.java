// Stand-in for the host access class library of the terminal beans: operator information area of a session.
package com.ibm.eNetwork.ECL;

public class ECLOIA {
    /** State bits: input is not inhibited; the session is not connected. */
    public static final int INPUT_READY = 0x1, NOT_CONNECTED = 0x200;
    private final ECLSession session;

    ECLOIA(ECLSession session) {
        this.session = session;
    }
    public boolean InputInhibited() {
        return (GetStatusFlags() & INPUT_READY) == 0;
    }
    public int GetStatusFlags() {
        return session.oiaState();
    }
}
