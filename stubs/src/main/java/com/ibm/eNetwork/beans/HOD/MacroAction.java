// Stand-in for the macro beans of the host access library: one step of a macro screen, run against a session.
package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

/** execute() works on the session's presentation space; failures go to the listeners as error events. */
public class MacroAction {
    private ECLSession session;
    private Macro owner;
    private Vector<?> listeners;

    public void setECLSession(ECLSession session) {
        this.session = session;
    }

    public void setOwner(Macro owner) {
        this.owner = owner;
    }

    /** The MacroRuntimeListeners told about this action's extracts, prompts and errors. */
    public void setRuntimeListeners(Vector<?> listeners) {
        this.listeners = listeners;
    }

    /** Runs the action; the base action (and a custom one) does nothing. */
    public void execute() {
        try {
            ECLPS ps = session == null ? null : session.GetPS();
            if (ps == null) {
                throw new IllegalStateException("No session for the macro action");
            }
            run(ps);
        } catch (Exception e) {
            MacroErrorEvent event = new MacroErrorEvent(owner != null ? owner : new Macro(), e.toString());
            for (MacroRuntimeListener l : listeners()) {
                l.macroErrorEvent(event);
            }
        }
    }

    void run(ECLPS ps) throws Exception {
    }

    MacroRuntimeListener[] listeners() {
        return listeners == null ? new MacroRuntimeListener[0] : listeners.toArray(new MacroRuntimeListener[0]);
    }

    /** Types text at (row, col), or at the cursor when either is 0. */
    static void type(ECLPS ps, String text, int row, int col, boolean keys) throws Exception {
        if (row > 0 && col > 0) {
            ps.SetCursorPos(row, col);
        }
        if (text.length() > 0) {
            if (keys) {
                ps.SendKeys(text);
            } else {
                ps.SetString(text);
                ps.SetCursorPos((ps.GetCursorPos() - 1 + text.length()) % ps.GetSize() + 1);
            }
        }
    }
}
