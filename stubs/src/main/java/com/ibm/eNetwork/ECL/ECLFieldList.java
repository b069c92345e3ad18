// Stand-in for the host access class library of the terminal beans: the fields of the presentation space.
package com.ibm.eNetwork.ECL;

import java.util.Vector;

/** The fields of the screen in buffer order, taken when ECLPS.GetFieldList was called. */
public class ECLFieldList {
    /** Flag for GetFirstField / GetNextField: unprotected (input) fields only; other values take every field. */
    public static final int UNPROTECTED = 0x2000;
    private final ECLPS ps;
    private final Vector<ECLField> fields;

    ECLFieldList(ECLPS ps, Vector<ECLField> fields) {
        this.ps = ps;
        this.fields = fields;
    }

    public int GetFieldCount() {
        return fields.size();
    }

    /** The field at the 1-based position, or null. */
    public ECLField FindField(int pos) {
        for (ECLField f : fields) {
            if (f.contains(pos)) {
                return f;
            }
        }
        return null;
    }

    public ECLField FindField(int row, int col) {
        return FindField(ps.ConvertRowColToPos(row, col));
    }

    public ECLField GetFirstField(int flags) {
        return next(0, flags);
    }

    public ECLField GetNextField(ECLField field, int flags) {
        int i = fields.indexOf(field);
        return i < 0 ? null : next(i + 1, flags);
    }

    private ECLField next(int from, int flags) {
        for (int i = from; i < fields.size(); i++) {
            ECLField f = fields.elementAt(i);
            if ((flags & UNPROTECTED) == 0 || !f.IsProtected()) {
                return f;
            }
        }
        return null;
    }
}
