// Stand-in for the host access class library of the terminal beans: listener for presentation space changes.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

public interface ECLPSListener extends java.util.EventListener {
    void PSNotifyEvent(ECLPSEvent e);
    void PSNotifyError(ECLPS ps, ECLErr e);
    /** Called when the session stops; reason 1 is a disconnect. */
    void PSNotifyStop(ECLPS ps, int reason);
}
