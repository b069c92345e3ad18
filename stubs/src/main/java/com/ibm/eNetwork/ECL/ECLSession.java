// Stand-in for the host access class library of the terminal beans: a 3270 session with its presentation space and OIA.
package com.ibm.eNetwork.ECL;

import java.util.Properties;
import java.util.Vector;

import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;

/**
 * Properties read: host, port, sessionType (only "1", 3270), codePage (e.g. "037"), screenSize (3270 model 2 to 5),
 * SSL, SSLServerAuthentication.
 */
public class ECLSession extends ECLConnection {
    private final ECLPS ps;
    private final ECLOIA oia;
    private final Vector<OIAListener> oiaListeners = new Vector<OIAListener>();
    private int oiaState = ECLOIA.NOT_CONNECTED;
    private boolean readySent;

    public ECLSession(Properties props) {
        super(props);
        ps = new ECLPS(this);
        oia = new ECLOIA(this);
    }

    public ECLPS GetPS() {
        return ps;
    }

    public ECLOIA GetOIA() {
        return oia;
    }

    public void addOIAListener(OIAListener l) {
        if (l != null && !oiaListeners.contains(l)) {
            oiaListeners.addElement(l);
        }
    }

    synchronized int oiaState() {
        return oiaState;
    }

    /** Locks (after an AID) or unlocks (keyboard restore, reset) the keyboard. */
    void setInputReady(boolean ready) {
        setOIA(ready ? oiaState() | ECLOIA.INPUT_READY : oiaState() & ~ECLOIA.INPUT_READY);
    }

    private void setOIA(int state) {
        int old;
        synchronized (this) {
            old = oiaState;
            oiaState = state;
            notifyAll();
        }
        if (old != state) {
            OIAEvent e = new OIAEvent(this, old, state);
            for (Object l : oiaListeners.toArray()) {
                ((OIAListener) l).OIAEvent(e);
            }
        }
    }

    /** Waits up to timeout milliseconds while the keyboard is locked; true if it is free. */
    synchronized boolean waitForInput(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while ((oiaState & ECLOIA.INPUT_READY) == 0 && (oiaState & ECLOIA.NOT_CONNECTED) == 0) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        return (oiaState & ECLOIA.INPUT_READY) != 0;
    }

    protected void connected() {
        readySent = false;
        ps.reset();
        setOIA(0);
    }

    protected void hostRecord(byte[] record) {
        ps.hostRecord(record);
        if (!readySent) {
            readySent = true;
            fireComm(CommEvent.READY, null);
        }
    }

    protected void disconnected() {
        setOIA(ECLOIA.NOT_CONNECTED);
        ps.stopped();
    }
}
