// Stand-in for the screen-recognition part of the host access class library: result of checking one description.
package com.ibm.eNetwork.ECL.screenreco.event;

import java.util.EventObject;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.RecoUtil;

/** Checks the description against the presentation space when made; each descriptor then keeps its own result. */
public class ECLRecoDebugEvent extends EventObject {
    private final ECLPS ps;
    private final ECLScreenDesc desc;
    private boolean match;

    public ECLRecoDebugEvent(ECLScreenReco reco, ECLPS ps, ECLScreenDesc desc) {
        super(reco);
        this.ps = ps;
        this.desc = desc;
        try {
            match = ECLScreenReco.IsMatch(ps, desc);
        } catch (ECLErr e) {
            match = false;
        }
    }

    public ECLScreenDesc GetDescription() {
        return desc;
    }

    public boolean IsMatch() {
        return match;
    }

    /** A descriptor of the same kind holding what the screen shows, or null when there is no single value. */
    public ECLScreenDescriptor CompareDescriptor(ECLScreenDescriptor d) {
        try {
            if (d instanceof ECLSDCursor) {
                return new ECLSDCursor(ps.GetCursorRow(), ps.GetCursorCol(), false);
            } else if (d instanceof ECLSDFields) {
                return new ECLSDFields(ps.GetFieldList().GetFieldCount(), false);
            } else if (d instanceof ECLSDInputFields) {
                return new ECLSDInputFields(RecoUtil.inputFields(ps), false);
            } else if (d instanceof ECLSDOIA) {
                return new ECLSDOIA(RecoUtil.inhibited(ps) ? ECLSDOIA.INHIBITED : ECLSDOIA.NOTINHIBITED, false);
            } else if (d instanceof ECLSDString && ((ECLSDString) d).GetERow() == 0 && ((ECLSDString) d).GetECol() == 0) {
                ECLSDString s = (ECLSDString) d;
                String text = RecoUtil.read(ps, s.GetSRow(), s.GetSCol(), s.GetString().length());
                return new ECLSDString(text, s.GetSRow(), s.GetSCol(), true, false);
            }
        } catch (Exception e) {
            // the screen could not be read: no actual value
        }
        return null;
    }
}
