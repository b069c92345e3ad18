// Stand-in for the macro beans of the host access library: a screen-recognition result while a macro runs (the listener type names it; this stand-in never sends it).
package com.ibm.eNetwork.beans.HOD.event;

public class MacroRecoDebugEvent extends java.util.EventObject {
    public MacroRecoDebugEvent(Object source) {
        super(source);
    }
}
