// Stand-in for the macro beans of the host access library: text extracted from the screen.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class MacroExtractEvent extends EventObject {
    private final String[] data;

    /** data: one string per screen row of the extracted rectangle. */
    public MacroExtractEvent(Object source, String[] data) {
        super(source);
        this.data = data;
    }

    public String[] getData() {
        return data;
    }
}
