// Stand-in for the macro beans of the host access library: asks the listeners for a value and types it.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

/**
 * Sends a prompt event (synchronously) with this prompt; unless a listener cancels, types the answer (or the
 * default when none was given) at (row, column), or at the cursor when either is 0, cut to length when above 0.
 */
public class MacroActionPrompt extends MacroAction {
    private int row, column, length;
    private String name, defaultValue;
    String value;

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefault() {
        return defaultValue;
    }

    void run(ECLPS ps) throws Exception {
        MacroPrompts prompts = new MacroPrompts();
        prompts.add(this);
        value = null;
        MacroPromptEvent event = new MacroPromptEvent(this, prompts);
        for (MacroRuntimeListener l : listeners()) {
            l.macroPromptEvent(event);
        }
        String text = value != null ? value : defaultValue;
        if (event.isCancel() || text == null) {
            return;
        }
        type(ps, length > 0 && text.length() > length ? text.substring(0, length) : text, row, column, false);
    }
}
