// Stand-in for the macro beans of the host access library: a macro asks for values.
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

import com.ibm.eNetwork.beans.HOD.MacroPrompts;

/** Listeners answer through MacroPrompts.setPromptValue, or cancel. */
public class MacroPromptEvent extends EventObject {
    private final MacroPrompts prompts;
    private boolean cancel;

    public MacroPromptEvent(Object source, MacroPrompts prompts) {
        super(source);
        this.prompts = prompts;
    }

    public MacroPrompts getPrompts() {
        return prompts;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
