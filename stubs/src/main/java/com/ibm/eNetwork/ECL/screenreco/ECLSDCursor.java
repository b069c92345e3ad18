// Stand-in for the screen-recognition part of the host access class library: cursor position.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLSDCursor extends ECLScreenDescriptor {
    private final int row, col;

    public ECLSDCursor(int row, int col, boolean invert) {
        super(invert);
        this.row = row;
        this.col = col;
    }

    public int GetRow() {
        return row;
    }

    public int GetCol() {
        return col;
    }

    protected boolean test(ECLPS ps) {
        return ps.GetCursorRow() == row && ps.GetCursorCol() == col;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "CURSOR", row, col, IsInvertMatch()).toString();
    }
}
