// Stand-in for the macro beans of the host access library: a trace line from a macro (the listener type names it; this stand-in never sends it).
package com.ibm.eNetwork.beans.HOD.event;

public class MacroTraceEvent extends java.util.EventObject {
    public MacroTraceEvent(Object source) {
        super(source);
    }
}
