// Stand-in for the macro beans of the host access library: the ordered screens of a macro.
package com.ibm.eNetwork.beans.HOD;

import java.util.Enumeration;
import java.util.Vector;

public class MacroScreens {
    private final Vector<MacroScreen> screens = new Vector<MacroScreen>();

    public void add(MacroScreen s) {
        screens.addElement(s);
    }

    public MacroScreen get(int i) {
        return screens.elementAt(i);
    }

    public int size() {
        return screens.size();
    }

    /** Position of this very screen object, or -1. */
    public int indexOf(MacroScreen s) {
        for (int i = 0; i < screens.size(); i++) {
            if (screens.elementAt(i) == s) {
                return i;
            }
        }
        return -1;
    }

    /** The first screen with this name, or null. */
    public MacroScreen getByName(String name) {
        for (MacroScreen s : screens) {
            if (s.getName() != null && s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    public Enumeration<MacroScreen> screens() {
        return screens.elements();
    }
}
