// Stand-in for the terminal beans of the host access library: mouse event on a screen cell.
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class ScreenMouseEvent extends EventObject {
    private final int row, col;
    private final MouseEvent mouseEvent;

    /** row and col are 1-based. */
    public ScreenMouseEvent(Object source, int row, int col, MouseEvent mouseEvent) {
        super(source);
        this.row = row;
        this.col = col;
        this.mouseEvent = mouseEvent;
    }
    public int getRow() { return row; }
    public int getCol() { return col; }
    public MouseEvent getMouseEvent() { return mouseEvent; }
}
