// Stand-in for the screen-recognition part of the host access class library: watches presentation spaces for
// registered screens.
package com.ibm.eNetwork.ECL;

import java.util.Vector;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.screenreco.RecoUtil;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugEvent;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugListener;

/**
 * Listens to its presentation spaces; after each change (and on DoReco), while active, a thread of its own checks
 * the registered descriptions in registration order and calls NotifyEvent of the first that matches, with the
 * registered object. One notification per change: the next check waits for the next change. A change of the
 * keyboard lock counts as a change, since the host may unlock it after its last screen update. No locks of this
 * object are held while the presentation space or the callbacks are called.
 */
public class ECLScreenReco implements ECLPSListener, Runnable {
    private final Vector<ECLPS> spaces = new Vector<ECLPS>();
    private final Vector<Object[]> screens = new Vector<Object[]>();
    private final Vector<ECLRecoDebugListener> debugListeners = new Vector<ECLRecoDebugListener>();
    private boolean active, changed, disposed;
    private Thread worker;

    public ECLScreenReco() {
        this(true);
    }

    /** active: whether recognition starts switched on. */
    public ECLScreenReco(boolean active) {
        this.active = active;
    }

    public static boolean IsMatch(ECLPS ps, ECLScreenDesc desc) throws ECLErr {
        if (ps == null || desc == null) {
            throw new ECLErr("No presentation space or no screen description");
        }
        return desc.matches(ps);
    }

    public void AddPS(ECLPS ps) {
        synchronized (this) {
            if (spaces.contains(ps)) {
                return;
            }
            spaces.addElement(ps);
            if (worker == null) {
                worker = new Thread(this, "ECLScreenReco");
                worker.setDaemon(true);
                worker.start();
            }
        }
        ps.RegisterPSEvent(this);
    }

    public void RemovePS(ECLPS ps) {
        spaces.removeElement(ps);
        ps.UnregisterPSEvent(this);
    }

    /** The third argument is accepted for compatibility; registration is the same. */
    public void RegisterScreen(ECLScreenDesc desc, ECLRecoNotify notify, boolean unused) {
        RegisterScreen(desc, notify);
    }

    public synchronized void RegisterScreen(ECLScreenDesc desc, ECLRecoNotify notify) {
        if (find(desc, notify) < 0) {
            screens.addElement(new Object[] {desc, notify});
        }
    }

    public synchronized void UnregisterScreen(ECLScreenDesc desc, ECLRecoNotify notify) {
        int i = find(desc, notify);
        if (i >= 0) {
            screens.removeElementAt(i);
        }
    }

    public synchronized void UnregisterAllScreens() {
        screens.removeAllElements();
    }

    private int find(ECLScreenDesc desc, ECLRecoNotify notify) {
        for (int i = 0; i < screens.size(); i++) {
            if (screens.elementAt(i)[0] == desc && screens.elementAt(i)[1] == notify) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void SetActive(boolean active) {
        this.active = active;
    }

    /** Checks the current screens now (on the recognition thread). */
    public synchronized void DoReco() {
        changed = true;
        notifyAll();
    }

    public void AddECLRecoDebugListener(ECLRecoDebugListener l) {
        if (!debugListeners.contains(l)) {
            debugListeners.addElement(l);
        }
    }

    public void RemoveECLRecoDebugListener(ECLRecoDebugListener l) {
        debugListeners.removeElement(l);
    }

    public void dispose() {
        Object[] ps;
        synchronized (this) {
            disposed = true;
            screens.removeAllElements();
            ps = spaces.toArray();
            spaces.removeAllElements();
            notifyAll();
        }
        for (Object p : ps) {
            ((ECLPS) p).UnregisterPSEvent(this);
        }
    }

    public synchronized void PSNotifyEvent(ECLPSEvent e) {
        changed = true;
        notifyAll();
    }

    public void PSNotifyStop(ECLPS ps, int reason) {
        for (Object[] s : registered()) {
            ((ECLRecoNotify) s[1]).NotifyStop((ECLScreenDesc) s[0], reason);
        }
    }

    public void PSNotifyError(ECLPS ps, ECLErr err) {
        for (Object[] s : registered()) {
            ((ECLRecoNotify) s[1]).NotifyError(ps, (ECLScreenDesc) s[0], err);
        }
    }

    private synchronized Object[][] registered() {
        return screens.toArray(new Object[0][]);
    }

    public void run() {
        Boolean locked = null;
        while (true) {
            ECLPS ps;
            synchronized (this) {
                try {
                    if (!disposed && !(changed && active)) {
                        wait(250);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                if (disposed) {
                    return;
                }
                ps = spaces.isEmpty() ? null : spaces.firstElement();
            }
            if (ps == null) {
                continue;
            }
            boolean nowLocked = RecoUtil.inhibited(ps);
            synchronized (this) {
                if (locked != null && locked != nowLocked) {
                    changed = true;
                }
                locked = nowLocked;
                if (!changed || !active) {
                    continue;
                }
                changed = false;
            }
            recognize(ps);
        }
    }

    private void recognize(ECLPS ps) {
        for (Object[] s : registered()) {
            ECLScreenDesc desc = (ECLScreenDesc) s[0];
            ECLRecoNotify notify = (ECLRecoNotify) s[1];
            boolean match;
            try {
                match = IsMatch(ps, desc);
            } catch (ECLErr e) {
                notify.NotifyError(ps, desc, e);
                continue;
            }
            if (!debugListeners.isEmpty()) {
                ECLRecoDebugEvent event = new ECLRecoDebugEvent(this, ps, desc);
                for (Object l : debugListeners.toArray()) {
                    ((ECLRecoDebugListener) l).Compared(event);
                }
            }
            if (match) {
                synchronized (this) {
                    if (!active || find(desc, notify) < 0) {
                        continue;
                    }
                }
                notify.NotifyEvent(ps, desc);
                return;
            }
        }
    }
}
