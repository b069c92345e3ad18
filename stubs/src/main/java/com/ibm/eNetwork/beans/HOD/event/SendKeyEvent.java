// Stand-in for the terminal beans of the host access library: keys sent to the host.
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.event.InputEvent;
import java.util.EventObject;

public class SendKeyEvent extends EventObject {
    private final String keys;
    private final InputEvent keyEvent;

    /** keys holds printable characters or one bracketed mnemonic such as [enter] or [pf3]. */
    public SendKeyEvent(Object source, String keys, InputEvent keyEvent) {
        super(source);
        this.keys = keys;
        this.keyEvent = keyEvent;
    }
    public String getKeys() { return keys; }
    /** The AWT event that produced the keys, or null for keys from the keypad or a program. */
    public InputEvent getKeyEvent() { return keyEvent; }
}
