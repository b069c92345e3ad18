// Stand-in for the host access class library of the terminal beans: one field of the presentation space.
package com.ibm.eNetwork.ECL;

/** A snapshot of one 3270 field: its attribute byte and the places after it up to the next field. */
public class ECLField {
    private final ECLPS ps;
    final int attrPos;
    private final int start, length, attr;

    /** attrPos is the 0-based attribute place (-1 for an unformatted screen), start the 1-based first data place. */
    ECLField(ECLPS ps, int attrPos, int start, int length, int attr) {
        this.ps = ps;
        this.attrPos = attrPos;
        this.start = start;
        this.length = length;
        this.attr = attr;
    }

    public int GetStart() {
        return start;
    }

    public int GetLength() {
        return length;
    }

    public int GetAttribute() {
        return attr;
    }

    public boolean IsProtected() {
        return (attr & 0x20) != 0;
    }

    public boolean IsDisplay() {
        return (attr & 0x0C) != 0x0C;
    }

    public boolean IsHighIntensity() {
        return (attr & 0x0C) == 0x08;
    }

    /** True when the 1-based position is the field's attribute place or one of its data places. */
    boolean contains(int pos) {
        int size = ps.GetSize();
        int p = pos - 1;
        return p == attrPos || (p - (start - 1) + size) % size < length;
    }
}
