// Stand-in for the macro beans of the host access library: the prompts of a prompt event and their answers.
package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

public class MacroPrompts {
    private final Vector<MacroActionPrompt> prompts = new Vector<MacroActionPrompt>();

    public void add(MacroActionPrompt p) {
        prompts.addElement(p);
    }

    public String getPromptName(int i) {
        return prompts.elementAt(i).getName();
    }

    /** Answers every prompt of this name. */
    public void setPromptValue(String name, String value) {
        for (MacroActionPrompt p : prompts) {
            if (p.getName() != null && p.getName().equals(name)) {
                p.value = value;
            }
        }
    }
}
