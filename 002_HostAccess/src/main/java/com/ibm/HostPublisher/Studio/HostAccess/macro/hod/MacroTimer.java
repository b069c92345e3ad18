/*
 * Runs one thread that wakes about once a second and advances countdown entries, each owned by a
 * play thread and named. An entry's accumulated time grows by 1000 ms per wake while it is active.
 * When it reaches the timeout, the owning play thread's timeout method is called with the entry's
 * name and the entry is dropped. Pausing clears the active flag, so a paused entry gains no time
 * until it is resumed. Callers add, pause and remove entries on their own threads while run reads
 * the same Vector.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.util.Vector;

/**
 * "timer" maintains a vector of timer events and wakes up to process them when
 * their time arrives
 * 
 */
class MacroTimer extends Thread
{
    /**
     * <pt> = play thread notified on timeout <name> = name of the timer
     * <timeout> = time in milliseconds until the timer fires <accumTime> =
     * time accumulated while active <active> = flag indicating whether or not
     * timer is active
     */
    class TimerMap
    {
        PlayThread pt;
        /**
         * Both values are in milliseconds; the entry fires once accumTime is at least timeout.
         */
        int timeout;
        int accumTime;
        String name;
        /**
         * False means paused: run skips the entry, so no time accrues for it.
         */
        boolean active;
        boolean done;

        public TimerMap(PlayThread pt, String name, int timeout)
        {
            this.pt = pt;
            this.timeout = timeout;
            this.name = name;
            this.accumTime = 0;
            this.active = true;
            this.done = false;
        }
    };

    boolean active = false;
    private Vector listeners;

    public MacroTimer()
    {
        active = true;
        listeners = new Vector(0);
    }

    /**
     * 
     * It's used to clear the MacroTimer
     * 
     */
    public synchronized void clearTimer(PlayThread playThread)
    {
        TimerMap timer;
        // Walks backwards so that removing an entry does not shift an unchecked one into the
        // current index; every entry of playThread goes, whatever its name.
        for (int i = listeners.size() - 1; i >= 0; i--)
        {
            timer = (TimerMap) listeners.elementAt(i);
            if (playThread == timer.pt)
            {
                listeners.removeElement(timer);
            }
        }
    }

    public void stopTimer(PlayThread playThread, String name)
    {
        TimerMap mt;

        // Removes every entry of playThread, just like clearTimer; name is never compared.
        for (int i = listeners.size() - 1; i >= 0; i--)
        {
            mt = (TimerMap) listeners.elementAt(i);
            if (playThread == mt.pt)
                listeners.removeElement(mt);
        }
    }

    public void startTimer(PlayThread playThread, String name, int timeout)
    {
        // A second start with the same name adds a separate entry that counts on its own.
        listeners.addElement(new TimerMap(playThread, name, timeout));
    }

    public void pauseTimer(PlayThread playThread, String name)
    {
        TimerMap mt;
        for (int i = 0; i < listeners.size(); i++)
        {
            mt = (TimerMap) listeners.elementAt(i);
            if (playThread == mt.pt)
            {
                // Every entry of this play thread that has this name is paused, not just the
                // first.
                if (name.equals(mt.name))
                {
                    mt.active = false;
                }
            }
        }
    }

    public void resumeTimer(PlayThread playThread, String name)
    {
        TimerMap mt;
        for (int i = 0; i < listeners.size(); i++)
        {
            mt = (TimerMap) listeners.elementAt(i);
            if (playThread == mt.pt)
            {
                if (name.equals(mt.name))
                {
                    mt.active = true;
                }
            }
        }
    }

    public void pauseTimer(PlayThread playThread)
    {
        TimerMap mt;
        for (int i = 0; i < listeners.size(); i++)
        {
            mt = (TimerMap) listeners.elementAt(i);
            if (playThread == mt.pt)
            {
                mt.active = false;
            }
        }
    }

    public void resumeTimer(PlayThread playThread)
    {
        TimerMap mt;
        for (int i = 0; i < listeners.size(); i++)
        {
            mt = (TimerMap) listeners.elementAt(i);
            if (playThread == mt.pt)
            {
                mt.active = true;
            }
        }
    }

    public void run()
    {
        for (;;)
        {
            try
            {
                synchronized (this)
                {
                    // Waits up to one second; each pass then counts a full 1000 ms whatever time
                    // really passed.
                    wait(1000);
                }
                TimerMap mt;
                // Takes a snapshot so that entries added or removed by other threads during the
                // pass do not disturb the loop's indexing.
                Object[] timers = listeners.toArray();
                for (int i = 0; i < timers.length; i++)
                {
                    mt = (TimerMap) timers[i];
                    // A timer stopped or cleared since the copy was taken is skipped.
                    if (mt.active && listeners.contains(mt))
                    {
                        // Time is counted in whole seconds: a 2500 ms timeout reaches 1000, 2000,
                        // then 3000 and fires on the third pass; a timeout of 0 fires on the
                        // first.
                        mt.accumTime += 1000;
                        if (mt.accumTime >= mt.timeout)
                        {
                            // The callback runs on this timer thread; the entry is then
                            // deactivated and removed, so it fires only once.
                            mt.pt.timeout(mt.name);
                            mt.active = false;
                            listeners.removeElement(mt);
                        }
                    }
                }
            } catch (InterruptedException ex)
            {
                // An interruption is only logged and the loop keeps going.
                StudioRAS.exception(this, "run", ex);
            }
        }
    }

    public void dispose()
    {
        active = false;
        // Drops every pending entry so none of them can fire later.
        listeners.removeAllElements();
    }

}
