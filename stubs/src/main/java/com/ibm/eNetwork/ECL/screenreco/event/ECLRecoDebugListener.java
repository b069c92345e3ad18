// Stand-in for the screen-recognition part of the host access class library: listener for comparison results.
package com.ibm.eNetwork.ECL.screenreco.event;

public interface ECLRecoDebugListener extends java.util.EventListener {
    /** Called after each check of a registered description. */
    void Compared(ECLRecoDebugEvent e);
}
