// Stand-in for the screen-recognition part of the host access class library: field attribute at a position.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;

/** Holds when the field containing (row, col) has the attribute value attrib; the plane is kept as given. */
public class ECLSDAttrib extends ECLScreenDescriptor {
    private final int attrib, row, col, plane;

    public ECLSDAttrib(int attrib, int row, int col, int plane, boolean invert) {
        super(invert);
        this.attrib = attrib;
        this.row = row;
        this.col = col;
        this.plane = plane;
    }

    public int GetAttrib() {
        return attrib;
    }

    public int GetRow() {
        return row;
    }

    public int GetCol() {
        return col;
    }

    public int GetPlane() {
        return plane;
    }

    protected boolean test(ECLPS ps) {
        ECLField f = ps.GetFieldList().FindField(row, col);
        return f != null && f.GetAttribute() == attrib;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "ATTR", attrib, row, col, plane, IsInvertMatch()).toString();
    }
}
