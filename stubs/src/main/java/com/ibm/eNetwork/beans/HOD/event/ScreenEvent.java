// Stand-in for the terminal beans of the host access library: box selection on the terminal screen.
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Insets;
import java.util.EventObject;

public class ScreenEvent extends EventObject {
    private final Insets box;

    /** box holds the 1-based top row, left column, bottom row and right column, or null. */
    public ScreenEvent(Object source, Insets box) {
        super(source);
        this.box = box;
    }
    public Insets getInsets() { return box == null ? null : (Insets) box.clone(); }
}
