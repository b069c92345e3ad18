// Stand-in for the macro beans of the host access library: the screens that may follow a macro screen.
package com.ibm.eNetwork.beans.HOD;

import java.util.Enumeration;
import java.util.Vector;

public class MacroNextScreens {
    private final Vector<MacroScreen> screens = new Vector<MacroScreen>();
    private int timeout;

    void add(MacroScreen s) {
        screens.addElement(s);
    }

    public Enumeration<MacroScreen> nextScreens() {
        return screens.elements();
    }

    public int size() {
        return screens.size();
    }

    /** Milliseconds to wait for one of the next screens; 0 means the macro's standard timeout. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    int getTimeout() {
        return timeout;
    }
}
