// Stand-in for the macro beans of the host access library: a change of a macro's state.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroStateEvent extends EventObject {
    private final int state;

    public MacroStateEvent(Macro source, int state) {
        super(source);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
