// Stand-in for the terminal beans of the host access library: the 3270 terminal component.
package com.ibm.eNetwork.beans.HOD;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.Vector;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

/**
 * A terminal on a 3270 session: its Screen child shows the presentation space, keys typed here (after the
 * AWT key listeners, unless they consumed the event) and keys from a KeyPad go to the host. The session's
 * properties are the ones given here (see ECLSession); the session is kept across reconnects.
 */
public class Terminal extends Container implements SendKeyListener {
    private final Properties props;
    private final ECLSession session;
    private final Screen screen;
    private final Vector<ScreenListener> screenListeners = new Vector<ScreenListener>();
    private final Vector<SendKeyListener> sendKeyListeners = new Vector<SendKeyListener>();
    private final Vector<ScreenMouseListener> mouseListeners = new Vector<ScreenMouseListener>();
    private final Repainter repainter = new Repainter();

    public Terminal() {
        this(new Properties(), false);
    }

    public Terminal(Properties props) throws PropertyVetoException {
        this((Properties) props.clone(), false);
    }

    private Terminal(Properties props, boolean unused) {
        this.props = props;
        session = new ECLSession(props);
        screen = new Screen(this, session.GetPS());
        setLayout(new BorderLayout());
        add(screen, BorderLayout.CENTER);
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        session.GetPS().setDisplay(screen::repaint);
        session.addCommListener(repainter);
        session.addOIAListener(repainter);
    }

    /** Repaints the status line on connection and keyboard changes. */
    private class Repainter implements CommListener, OIAListener {
        public void CommEvent(CommEvent e) {
            screen.repaint();
        }
        public void OIAEvent(OIAEvent e) {
            screen.repaint();
        }
    }

    public void startCommunication() {
        session.StartCommunication();
    }

    public void stopCommunication() {
        session.StopCommunication();
    }

    public void dispose() {
        stopCommunication();
        screenListeners.clear();
        sendKeyListeners.clear();
        mouseListeners.clear();
    }

    public ECLSession getECLSession() {
        return session;
    }

    /** Used at the next startCommunication. */
    public void setHost(String host) {
        props.put("host", host);
    }

    public int getRows() {
        return session.GetPS().GetSizeRows();
    }

    public int getColumns() {
        return session.GetPS().GetSizeCols();
    }

    // ---- listeners; a listener added twice is kept once

    private static <T> void addOnce(Vector<T> v, T l) {
        if (l != null && !v.contains(l)) {
            v.addElement(l);
        }
    }

    public void addCommListener(CommListener l) {
        session.addCommListener(l);
    }

    public void removeCommListener(CommListener l) {
        session.removeCommListener(l);
    }

    public void addOIAListener(OIAListener l) {
        session.addOIAListener(l);
    }

    public void addScreenListener(ScreenListener l) {
        addOnce(screenListeners, l);
    }

    public void removeScreenListener(ScreenListener l) {
        screenListeners.removeElement(l);
    }

    public void addSendKeyListener(SendKeyListener l) {
        addOnce(sendKeyListeners, l);
    }

    public void addScreenMouseListener(ScreenMouseListener l) {
        addOnce(mouseListeners, l);
    }

    void fireBox(boolean selected, Insets box) {
        ScreenEvent e = new ScreenEvent(this, box);
        for (Object l : screenListeners.toArray()) {
            if (selected) {
                ((ScreenListener) l).boxSelected(e);
            } else {
                ((ScreenListener) l).boxUnSelected(e);
            }
        }
    }

    void fireMouse(ScreenMouseEvent e) {
        for (Object l : mouseListeners.toArray()) {
            ((ScreenMouseListener) l).mouseEvent(e);
        }
    }

    // ---- selection

    /** The marked box as 1-based top row, left column, bottom row, right column, or null; the flag is not used. */
    public Insets getSelected(boolean clipboard) {
        return screen.getBox();
    }

    public void unMark() {
        screen.unMark();
    }

    // ---- keys

    /**
     * Keys from a KeyPad or the keyboard: the SendKeyListeners hear them first, then they go to the
     * presentation space. Refused (with a beep) while the keyboard is locked, except [reset] and [attn].
     */
    public void sendKeys(SendKeyEvent e) {
        String keys = e.getKeys();
        if (session.GetOIA().InputInhibited() && !keys.equals("[reset]") && !keys.equals("[attn]")) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        for (Object l : sendKeyListeners.toArray()) {
            ((SendKeyListener) l).sendKeys(e);
        }
        session.GetPS().SendKeys(keys);
    }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.isConsumed()) {
            return;
        }
        String keys = null;
        if (e.getID() == KeyEvent.KEY_TYPED) {
            char c = e.getKeyChar();
            if (c >= ' ' && c != 0x7F && c != KeyEvent.CHAR_UNDEFINED && !e.isControlDown() && !e.isAltDown()) {
                keys = String.valueOf(c);
            }
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            int k = e.getKeyCode();
            if (k >= KeyEvent.VK_F1 && k <= KeyEvent.VK_F12) {
                keys = "[pf" + (k - KeyEvent.VK_F1 + (e.isShiftDown() ? 13 : 1)) + "]";
            } else {
                switch (k) {
                    case KeyEvent.VK_ENTER: keys = "[enter]"; break;
                    case KeyEvent.VK_ESCAPE: keys = "[clear]"; break;
                    case KeyEvent.VK_TAB: keys = e.isShiftDown() ? "[backtab]" : "[tab]"; break;
                    case KeyEvent.VK_BACK_SPACE: keys = "[backspace]"; break;
                    case KeyEvent.VK_DELETE: keys = "[delete]"; break;
                    case KeyEvent.VK_END: keys = "[eraseeof]"; break;
                    case KeyEvent.VK_HOME: keys = "[home]"; break;
                    case KeyEvent.VK_UP: keys = "[up]"; break;
                    case KeyEvent.VK_DOWN: keys = "[down]"; break;
                    case KeyEvent.VK_LEFT: keys = "[left]"; break;
                    case KeyEvent.VK_RIGHT: keys = "[right]"; break;
                    default: break;
                }
            }
        }
        if (keys != null) {
            e.consume();
            sendKeys(new SendKeyEvent(this, keys, e));
        }
    }
}
