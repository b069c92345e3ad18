// Stand-in for the screen-recognition part of the host access class library: keyboard state in the operator information area.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLSDOIA extends ECLScreenDescriptor {
    /** Types: any state, input not inhibited, input inhibited. */
    public static final int DONTCARE = 0, NOTINHIBITED = 1, INHIBITED = 2;
    private final int type;

    public ECLSDOIA(int type, boolean invert) {
        super(invert);
        this.type = type;
    }

    public int GetOIAType() {
        return type;
    }

    protected boolean test(ECLPS ps) {
        return type == DONTCARE || RecoUtil.inhibited(ps) == (type != NOTINHIBITED);
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "OIA", type, IsInvertMatch()).toString();
    }
}
