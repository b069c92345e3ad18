// Stand-in for the macro beans of the host access library: keys typed into the screen.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Types the text at (row, col), or at the cursor when row or column is 0. With translateHostKeys, bracketed
 * mnemonics such as [enter], [pf3] or [tab] are keys; otherwise the text is typed as it is. Without moveCursor
 * the cursor goes back where it was. Empty text with a position just moves the cursor (a recorded click).
 */
public class MacroActionInput extends MacroAction {
    private final String text;
    private final int row, col;
    private final boolean translateHostKeys, moveCursor;

    /** The last argument is accepted for compatibility and not used. */
    public MacroActionInput(String text, int row, int col, boolean translateHostKeys, boolean moveCursor, Object unused) {
        this.text = text == null ? "" : text;
        this.row = row;
        this.col = col;
        this.translateHostKeys = translateHostKeys;
        this.moveCursor = moveCursor;
    }

    public String getText() {
        return text;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public boolean isTranslateHostKeys() {
        return translateHostKeys;
    }

    public boolean isMoveCursor() {
        return moveCursor;
    }

    void run(ECLPS ps) throws Exception {
        int before = ps.GetCursorPos();
        type(ps, text, row, col, translateHostKeys);
        if (!moveCursor && row > 0 && col > 0) {
            ps.SetCursorPos(before);
        }
    }
}
