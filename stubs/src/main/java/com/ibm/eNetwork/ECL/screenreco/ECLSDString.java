// Stand-in for the screen-recognition part of the host access class library: text on the screen.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLSDString extends ECLScreenDescriptor {
    private String text;
    private final int srow, scol, erow, ecol;
    private final boolean caseSense;

    /** The text starting exactly at (row, col); kept with end row and column 0. */
    public ECLSDString(String text, int row, int col, boolean caseSense, boolean invert) {
        this(text, row, col, 0, 0, caseSense, invert);
    }

    /**
     * The text anywhere between (srow, scol) and (erow, ecol) in screen order; -1 means the last row or column,
     * so 1,1,-1,-1 is anywhere; an end of 0,0 means starting exactly at (srow, scol).
     */
    public ECLSDString(String text, int srow, int scol, int erow, int ecol, boolean caseSense, boolean invert) {
        super(invert);
        this.text = text == null ? "" : text;
        this.srow = srow;
        this.scol = scol;
        this.erow = erow;
        this.ecol = ecol;
        this.caseSense = caseSense;
    }

    public String GetString() {
        return text;
    }

    public void SetString(String text) {
        this.text = text == null ? "" : text;
    }

    public int GetSRow() {
        return srow;
    }

    public int GetSCol() {
        return scol;
    }

    public int GetERow() {
        return erow;
    }

    public int GetECol() {
        return ecol;
    }

    protected boolean test(ECLPS ps) throws Exception {
        int rows = ps.GetSizeRows(), cols = ps.GetSizeCols();
        String screen = RecoUtil.screen(ps);
        int from = Math.max(0, (srow - 1) * cols + scol - 1);
        int to = erow == 0 && ecol == 0 ? from + text.length()
            : Math.min(screen.length(), ((erow < 0 ? rows : erow) - 1) * cols + (ecol < 0 ? cols : ecol));
        for (int p = from; p + text.length() <= to && p + text.length() <= screen.length(); p++) {
            if (screen.regionMatches(!caseSense, p, text, 0, text.length())) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "TEXT", text, srow, scol, erow, ecol, caseSense, IsInvertMatch()).toString();
    }
}
