// Stand-in for the macro beans of the host access library: the ordered actions of a macro screen.
package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

public class MacroActions {
    private final Vector<MacroAction> actions = new Vector<MacroAction>();

    public void add(MacroAction a) {
        actions.addElement(a);
    }

    public MacroAction get(int i) {
        return actions.elementAt(i);
    }

    public int size() {
        return actions.size();
    }
}
