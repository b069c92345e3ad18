// Stand-in for the macro beans of the host access library: an error while a macro runs.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroErrorEvent extends EventObject {
    private final String message;

    public MacroErrorEvent(Macro source, String message) {
        super(source);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
