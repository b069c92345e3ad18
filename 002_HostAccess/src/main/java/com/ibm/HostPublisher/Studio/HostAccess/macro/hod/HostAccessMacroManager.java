/*
 * Drives a macro's play, step, pause, record and stop requests through one integer state, running
 * playback on a PlayThread built from the tree and terminal given at construction. Every state
 * change goes through setState, which notifies the registered runtime listeners with a
 * MacroStateEvent whose source is this manager's Macro. play, step and playActions create the
 * thread, while stop, stopanddisposeterminal and killPlayThread retire it. The manager starts in
 * state 7 and moves to 1 only when a CommEvent reports the connection ready, after which play can
 * start a new thread.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroTree;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Manages the playback and recording state of a macro
 */

public class HostAccessMacroManager implements CommListener
{

  /*
   * private data
   */
  private int                  state = 7;
  private MacroTree            tree;
  private HostAccessUITerminal terminal;
  private PlayThread           playThread;
  /**
   * Listeners are kept here as well as on macro; setState notifies from a snapshot of this list
   * rather than through the Macro.
   */
  Vector runtimeListeners;
  Macro macro;
  public boolean      fireErrorState          = true;


  /**
   * Shared by all managers and started once when the class loads; killPlayThread in any manager
   * disposes this same instance.
   */
  static MacroTimer timer = new MacroTimer();
  static
  {
    timer.start();
  }

  /****************************************************************************
  * Constructor
  *
  * @param aTree  the tree that this play thread is playing back
  * @param aTerm  the terminal the macro runs against
  */
  public HostAccessMacroManager(MacroTree aTree, HostAccessUITerminal aTerm)
  {
    tree = aTree;
    terminal = aTerm;
    runtimeListeners = new Vector();
    macro = new Macro();
  }

  /****************************************************************************
  * Adds a runtime listener
  *
  * @param listener  the listener that we want to fire events to
  */
  public void addMacroRuntimeListener(MacroRuntimeListener listener)
  {
    // A listener already present is ignored, so each one is registered once, both here and on the
    // macro.
    if (!runtimeListeners.contains(listener))
    {
      runtimeListeners.addElement(listener);
      try
      {
        macro.addMacroRuntimeListener(listener);
      }
      catch(MacroException e)
      {
        StudioRAS.exception(this, "addMacroRuntimeListener", e);
      }
    }
  }

  /****************************************************************************
  * Removes a runtime listener
  *
  * @param listener  the listener that we want to remove
  */
  public void removeRuntimeListeners(MacroRuntimeListener listener)
  {
    // The listener is removed from the local list and from the macro.
    runtimeListeners.removeElement(listener);
    try
    {
      macro.removeMacroRuntimeListener(listener);
    }
    catch(Exception e)
    {
      StudioRAS.exception(this, "removeRuntimeListeners", e);
    }
   }

  /****************************************************************************
  * Stop playing this macro
  *
  */
  public synchronized void stop()
  {
    StudioRAS.entryPoint(this, "stop");
    switch(getState())
    {
      // Only states 2, 4 and 8 have a thread to kill; every state still ends at 1.
      case 2:
      case 4:
      case 8:
        killPlayThread();
        break;
      default:
    }
    setState(1);
    StudioRAS.exitPoint(this, "stop", 1);
  }

    /****************************************************************************
    * Stop playing this macro and when done, stop the terminal
    *
    */
    public synchronized void stopanddisposeterminal()
    {
        StudioRAS.entryPoint(this, "stopanddisposeterminal");
        switch(getState())
        {
            // Unlike stop, state 8 does not kill the thread here; the terminal is disposed
            // whatever the state, before moving to 1.
            case 2:
            case 4:
                killPlayThread();
                break;
            default:
        }
        if (terminal != null) terminal.disposeTerminal();
        setState(1);
    }

    /****************************************************************************
  * Record this macro.
  *
  */
  public synchronized void record()
  {
    StudioRAS.entryPoint(this, "record");
    setState(3);
    StudioRAS.exitPoint(this, "record", 1);
  }

  /****************************************************************************
  * Pause playing or recording of this macro.
  *
  */
  public synchronized void pause()
  {
    StudioRAS.entryPoint(this, "pause");
    // From 2 the thread is paused and the state becomes 4, which play later resumes; from 3 the
    // state becomes 5; other states are left unchanged.
    switch(getState())
    {
      case 2:
        playThread.pause();
        setState(4);
        break;
      case 3:
        setState(5);
        break;
      default:
    }
    StudioRAS.exitPoint(this, "pause", 1);
  }

  /****************************************************************************
  * Step to the next point in the macro
  *
  */
  public void step()
  {
    StudioRAS.entryPoint(this, "step");
    setState(2);
    DefaultMutableTreeNode selectedNode = tree.getSelectedNode();

    // Climbs parents from the selected node to the nearest node holding GlobalMacroNodeData, whose
    // pause time the new thread uses; step builds a fresh thread whatever the current state.
    while(!(selectedNode.getUserObject() instanceof GlobalMacroNodeData))
    {
      selectedNode = (DefaultMutableTreeNode) selectedNode.getParent();
    }
    playThread = new PlayThread (this, tree, terminal,
                                ((GlobalMacroNodeData) selectedNode.getUserObject()).getPauseTime());
    playThread.step();
    StudioRAS.exitPoint(this, "step", 1);
  }

  /****************************************************************************
  * Play this macro.
  *
  */
  public void play()
  {
    StudioRAS.entryPoint(this, "play");
    try
    {
      // States 1, 8, 9 and 10 start a new thread, 4 resumes the existing one, and any other state,
      // including 2, is ignored; exceptions are logged rather than thrown.
      switch(getState())
      {
        case 1:
        case 8:
        case 9:
        case 10:
          {
            setState(2);
            DefaultMutableTreeNode selectedNode = tree.getSelectedNode();

            while(!(selectedNode.getUserObject() instanceof GlobalMacroNodeData))
            {
              selectedNode = (DefaultMutableTreeNode) selectedNode.getParent();
            }
            playThread = new PlayThread (this, tree, terminal,
                                        ((GlobalMacroNodeData) selectedNode.getUserObject()).getPauseTime());
            playThread.start();
          }
          break;
        case 4:
          setState(2);
          playThread.play();
          break;
        default:
      }
    }
    catch(Exception e)
    {
      StudioRAS.exception(this, "play", e);
    }
    StudioRAS.exitPoint(this, "play", 1);
  }

  public void playActions(DefaultMutableTreeNode tNode)
  {
      // Uses a default pause time of 200.
      this.playActions(tNode, 200);
  }

  public void playActions(DefaultMutableTreeNode tNode, int pausetime)
  {
      // An existing thread is reused, so pausetime only takes effect when no thread exists yet;
      // the actions run against a new, empty screen description.
      if(playThread == null)
          playThread = new PlayThread (this, tree, terminal, pausetime);

        playThread.playActions(tNode, new ECLScreenDesc());
  }

  /****************************************************************************
  * Kill the play thread and set it to null
  *
  */
  protected void killPlayThread()
  {
    StudioRAS.entryPoint(this, "killPlayThread");
    if(playThread != null)
    {
      final PlayThread oldThread = playThread;
      // Disposal runs later on the Swing event thread, so the old thread is still referenced when
      // this method returns.
      SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          // Only the thread captured at kill time is disposed; a newer thread is left running.
          oldThread.dispose();
          if(playThread == oldThread)
          {
            playThread = null;
          }
        }
      });
    }
    // The shared static timer is disposed right away on each call, even when there was no thread.
    timer.dispose();
    StudioRAS.exitPoint(this, "killPlayThread", 1);
  }

  /****************************************************************************
  * Get/Set state for this manager
  *
  */
  public int getState()
  {
    return state;
  }

  public void setState(int in)
  {
    StudioRAS.entryPoint(this, "setState", new Object[] {new Integer(in)});
    Vector tempRuntimeListeners = null;
    MacroStateEvent event = null;
    // The compare-and-set and the listener snapshot happen under the lock, while listeners are
    // called outside it, so a listener may call back into the manager; an unchanged state returns
    // without notifying.
    synchronized(this)
    {
      if(in != state)
      {
        state = in;
        tempRuntimeListeners = (Vector) runtimeListeners.clone();
        event = new MacroStateEvent(macro, state);
      }
      else return;
    }
    // Listeners are notified from the last added to the first.
    for(int i = tempRuntimeListeners.size() - 1; i >= 0; i--)
    {
      ((MacroRuntimeListener) tempRuntimeListeners.elementAt(i)).macroStateEvent(event);
    }
    StudioRAS.exitPoint(this, "setState", 1);
  }

  public void CommEvent (CommEvent e)
    {
    StudioRAS.entryPoint(this, "CommEvent", new Object[] {e});
    // Only a ready event arriving while still in 7 moves the state to 1; later events leave it
    // alone.
    if (e.isCommReady() && getState() == 7)
    {
        setState(1);
    }
    StudioRAS.exitPoint(this, "CommEvent", 1);
    }   //-CommEvent
}
