// Stand-in for the screen-recognition part of the host access class library: callback of ECLScreenReco.
package com.ibm.eNetwork.ECL;

public interface ECLRecoNotify {
    /** The registered description desc now matches the presentation space ps. */
    void NotifyEvent(ECLPS ps, ECLScreenDesc desc);

    /** The presentation space stopped (disconnected); reason as given by the presentation space. */
    void NotifyStop(ECLScreenDesc desc, int reason);

    void NotifyError(ECLPS ps, ECLScreenDesc desc, ECLErr err);
}
