// Stand-in for the screen-recognition part of the host access class library: one condition of a screen description.
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

/** Subclasses test one property of the presentation space; toString is the condition's record text. */
public class ECLScreenDescriptor implements Cloneable {
    private boolean invert;
    private boolean matched;

    protected ECLScreenDescriptor(boolean invert) {
        this.invert = invert;
    }

    /** An inverted condition holds when its test fails. */
    public boolean IsInvertMatch() {
        return invert;
    }

    public void SetInvertMatch(boolean invert) {
        this.invert = invert;
    }

    /** Result of the last evaluation. */
    public boolean IsMatch() {
        return matched;
    }

    /** Evaluates the condition against ps, keeps the result and returns it. */
    public boolean IsMatch(ECLPS ps) throws ECLErr {
        matched = false;
        try {
            matched = test(ps) != invert;
        } catch (ECLErr e) {
            throw e;
        } catch (Exception e) {
            throw new ECLErr(e.toString());
        }
        return matched;
    }

    protected boolean test(ECLPS ps) throws Exception {
        return true;
    }

    /** Text for logs: the record, indented; the flag is not used. */
    public String Format(int indent, boolean unused) {
        return " ".repeat(Math.max(indent, 0)) + toString();
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
