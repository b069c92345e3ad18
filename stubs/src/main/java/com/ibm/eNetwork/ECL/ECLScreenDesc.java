// Stand-in for the screen-recognition part of the host access class library: description of a host screen.
package com.ibm.eNetwork.ECL;

import java.util.Vector;

import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.RecoUtil;

/**
 * A list of conditions (descriptors) that together recognize a screen. A new description holds one condition,
 * "input not inhibited", so a screen counts only once the host has unlocked the keyboard. Cursor, field counts
 * and OIA are single conditions (adding one replaces the old one); strings, attributes and custom conditions add
 * up. toString is the record text DESC(transient) followed by one record per descriptor, without the name; it is
 * parsed back by ECLScreenDesc(String).
 */
public class ECLScreenDesc {
    private final Vector<ECLScreenDescriptor> descriptors = new Vector<ECLScreenDescriptor>();
    private String name;
    private boolean transientScreen;

    public ECLScreenDesc() {
        AddOIAInhibitStatus(ECLSDOIA.NOTINHIBITED);
    }

    /** Parses the text written by toString. */
    public ECLScreenDesc(String text) {
        for (String[] r : RecoUtil.parse(text)) {
            if (r[0].equals("DESC")) {
                transientScreen = RecoUtil.flag(r, 1);
            } else if (RecoUtil.descriptor(r) != null) {
                descriptors.addElement(RecoUtil.descriptor(r));
            } else {
                throw new IllegalArgumentException("Not a screen description record: " + r[0]);
            }
        }
    }

    public void AddDescriptor(ECLScreenDescriptor d) {
        if (d == null) {
            return;
        }
        if (d instanceof ECLSDCursor || d instanceof ECLSDFields || d instanceof ECLSDInputFields || d instanceof ECLSDOIA) {
            ECLScreenDescriptor old = single(d.getClass());
            if (old != null) {
                descriptors.setElementAt(d, descriptors.indexOf(old));
                return;
            }
        }
        descriptors.addElement(d);
    }

    public void RemoveDescriptor(ECLScreenDescriptor d) {
        descriptors.removeElement(d);
    }

    /** The live list of descriptors. */
    public Vector<ECLScreenDescriptor> GetDescriptors() {
        return descriptors;
    }

    public void AddString(String s) {
        AddDescriptor(new ECLSDString(s, 1, 1, -1, -1, true, false));
    }

    public void AddString(String s, int row, int col) {
        AddDescriptor(new ECLSDString(s, row, col, true, false));
    }

    public void AddCursorPos(int row, int col) {
        AddDescriptor(new ECLSDCursor(row, col, false));
    }

    public void AddNumFields(int n) {
        AddDescriptor(new ECLSDFields(n, false));
    }

    public void AddNumInputFields(int n) {
        AddDescriptor(new ECLSDInputFields(n, false));
    }

    /** status: 0 any, 1 input not inhibited, 2 input inhibited. */
    public void AddOIAInhibitStatus(int status) {
        AddDescriptor(new ECLSDOIA(status, false));
    }

    /** The string descriptors, or null when there are none. */
    public Vector<ECLSDString> GetSDStrings() {
        Vector<ECLSDString> v = new Vector<ECLSDString>();
        for (ECLScreenDescriptor d : descriptors) {
            if (d instanceof ECLSDString) {
                v.addElement((ECLSDString) d);
            }
        }
        return v.isEmpty() ? null : v;
    }

    public ECLSDCursor GetSDCursor() {
        return (ECLSDCursor) single(ECLSDCursor.class);
    }

    public ECLSDFields GetSDFields() {
        return (ECLSDFields) single(ECLSDFields.class);
    }

    public ECLSDInputFields GetSDInputFields() {
        return (ECLSDInputFields) single(ECLSDInputFields.class);
    }

    public ECLSDOIA GetSDOIA() {
        return (ECLSDOIA) single(ECLSDOIA.class);
    }

    private ECLScreenDescriptor single(Class<?> kind) {
        for (ECLScreenDescriptor d : descriptors) {
            if (kind.isInstance(d)) {
                return d;
            }
        }
        return null;
    }

    public String GetName() {
        return name;
    }

    public void SetName(String name) {
        this.name = name;
    }

    public boolean IsTransient() {
        return transientScreen;
    }

    public void SetTransient(boolean b) {
        transientScreen = b;
    }

    /** Evaluates every descriptor (each keeps its result); true when there is one and all hold. */
    boolean matches(ECLPS ps) throws ECLErr {
        boolean all = !descriptors.isEmpty();
        for (Object d : descriptors.toArray()) {
            all &= ((ECLScreenDescriptor) d).IsMatch(ps);
        }
        return all;
    }

    public String toString() {
        StringBuffer b = RecoUtil.rec(new StringBuffer(), "DESC", transientScreen);
        for (ECLScreenDescriptor d : descriptors) {
            b.append(d);
        }
        return b.toString();
    }
}
