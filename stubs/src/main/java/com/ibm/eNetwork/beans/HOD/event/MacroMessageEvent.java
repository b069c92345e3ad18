// Stand-in for the macro beans of the host access library: a message from a macro (the listener type names it; this stand-in never sends it).
package com.ibm.eNetwork.beans.HOD.event;

public class MacroMessageEvent extends java.util.EventObject {
    public MacroMessageEvent(Object source) {
        super(source);
    }
}
