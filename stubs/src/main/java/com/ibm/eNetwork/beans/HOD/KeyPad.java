// Stand-in for the terminal beans of the host access library: a keypad of 3270 function keys.
package com.ibm.eNetwork.beans.HOD;

import java.awt.Container;
import java.awt.GridLayout;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;

import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

/**
 * Buttons for PF1-PF12, PA1-PA3, Clear, Enter, Reset, Home, Erase EOF, SysReq and Attn; a press sends the
 * key's mnemonic to the SendKeyListeners (normally a Terminal). Property read: shape, rows x columns
 * (default "2x11").
 */
public class KeyPad extends Container {
    private static final String[][] KEYS = {
        {"PF1", "[pf1]"}, {"PF2", "[pf2]"}, {"PF3", "[pf3]"}, {"PF4", "[pf4]"}, {"PF5", "[pf5]"}, {"PF6", "[pf6]"},
        {"PF7", "[pf7]"}, {"PF8", "[pf8]"}, {"PF9", "[pf9]"}, {"PF10", "[pf10]"}, {"PF11", "[pf11]"},
        {"PF12", "[pf12]"}, {"PA1", "[pa1]"}, {"PA2", "[pa2]"}, {"PA3", "[pa3]"}, {"Clear", "[clear]"},
        {"Enter", "[enter]"}, {"Reset", "[reset]"}, {"Home", "[home]"}, {"Erase EOF", "[eraseeof]"},
        {"SysReq", "[sysreq]"}, {"Attn", "[attn]"}};
    private final Vector<SendKeyListener> listeners = new Vector<SendKeyListener>();

    public KeyPad(Properties props) {
        int rows = 2, cols = 11;
        String[] shape = props.getProperty("shape", "2x11").split("x");
        try {
            rows = Integer.parseInt(shape[0].trim());
            cols = Integer.parseInt(shape[1].trim());
        } catch (RuntimeException e) {
            // keep the default shape
        }
        setLayout(new GridLayout(rows, cols, 2, 2));
        for (int i = 0; i < Math.min(KEYS.length, rows * cols); i++) {
            JButton b = new JButton(KEYS[i][0]);
            String keys = KEYS[i][1];
            b.setFocusable(false);
            b.setMargin(new java.awt.Insets(1, 2, 1, 2));
            b.addActionListener(e -> fire(keys));
            add(b);
        }
    }

    public void addSendKeyListener(SendKeyListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    private void fire(String keys) {
        SendKeyEvent e = new SendKeyEvent(this, keys, null);
        for (Object l : listeners.toArray()) {
            ((SendKeyListener) l).sendKeys(e);
        }
    }
}
