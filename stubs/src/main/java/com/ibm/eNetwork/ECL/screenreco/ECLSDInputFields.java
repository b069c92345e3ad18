// Stand-in for the screen-recognition part of the host access class library: number of input (unprotected) fields.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLSDInputFields extends ECLScreenDescriptor {
    private final int num;

    public ECLSDInputFields(int num, boolean invert) {
        super(invert);
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    protected boolean test(ECLPS ps) throws Exception {
        return RecoUtil.inputFields(ps) == num;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "INFIELDS", num, IsInvertMatch()).toString();
    }
}
