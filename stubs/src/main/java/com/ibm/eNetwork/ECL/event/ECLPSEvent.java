// Stand-in for the host access class library of the terminal beans: presentation space change.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLPSEvent extends java.util.EventObject {
    /** Types: characters written by the keyboard or a program, and a write from the host. */
    public static final int KEYBOARD = 0, HOST = 1;
    private final int type, start, end;

    /** start and end are the 1-based first and last positions changed. */
    public ECLPSEvent(ECLPS ps, int type, int start, int end) {
        super(ps);
        this.type = type;
        this.start = start;
        this.end = end;
    }
    public int GetType() { return type; }
    public int GetStart() { return start; }
    public int GetEnd() { return end; }
}
