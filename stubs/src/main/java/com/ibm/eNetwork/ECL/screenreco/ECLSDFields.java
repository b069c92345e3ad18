// Stand-in for the screen-recognition part of the host access class library: number of fields.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLSDFields extends ECLScreenDescriptor {
    private final int num;

    public ECLSDFields(int num, boolean invert) {
        super(invert);
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    protected boolean test(ECLPS ps) {
        return ps.GetFieldList().GetFieldCount() == num;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "FIELDS", num, IsInvertMatch()).toString();
    }
}
