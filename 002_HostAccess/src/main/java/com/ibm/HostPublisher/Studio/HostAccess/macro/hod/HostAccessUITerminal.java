/*
 * Embeds a host terminal bean and a keypad in a Swing panel. While the macro manager is recording,
 * it turns the user's keystrokes and mouse clicks into macro nodes in the parent frame's tree. The
 * key and mouse callbacks only queue events in the shared lock vector. PSNotifyEvent drains that
 * queue when the host writes characters or changes the screen, builds the command and display
 * strings, and inserts InputMacroNodeData or MouseMacroNodeData nodes. Screen-change and OIA
 * callbacks then run recognition through a HostAccessUIScreenReco. Setup runs in order: initTerm
 * builds the Terminal and KeyPad from termProps, run or startCommunication connects and binds the
 * listeners, and registerListener must follow before presentation-space events arrive.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardListener;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.TermTypePanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionEvent;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.event.ScreenRecognitionListener;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.InputMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutMacroNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MouseMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;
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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class HostAccessUITerminal extends JPanel implements ECLPSListener, SendKeyListener, FocusListener,
		ScreenListener, ScreenMouseListener, OIAListener, CommListener, TreeSelectionListener, WizardListener, Runnable
{

	/**
	 * Recognizer bound to the current terminal; callers set its screenChanged flag to true before
	 * each recognize call so the screen is examined again.
	 */
	private HostAccessUIScreenReco screenReco;

	private String keys;

	/**
	 * Raw key string collected since the last emitted node, for example "abc" or "ab[up]"; null
	 * means nothing is pending, and OIAEvent only looks for a new screen while it is null.
	 */
	private String command;

	/**
	 * The value -1 in either cursorRow or cursorCol means the buffer has no anchor yet;
	 * flushCommandBuffer and initCursorPos put both back to -1.
	 */
	private int cursorRow = -1; // The row where the automatic command buffer

								// started acuumulating.

	private int cursorCol = -1; // The col where the automatic command buffer

								// started accumulating.

	private String display; // The display command that will hold all printable

							// characters up to another aid key or cursor move

							// key.

	private HostAccessUIFrame parent;

	/**
	 * FIFO queue of pending SendKeyEvent and ScreenMouseEvent objects, filled by sendKeys and
	 * mouseEvent and drained by PSNotifyEvent; every access synchronizes on this vector.
	 */
	private Vector lock = new Vector();

	private SynchBuffer keyStrokeBuffer = new SynchBuffer();

	/**
	 * Set to null by disposeTerminal and rebuilt by initTerm; the delegating methods below
	 * dereference it without a null check.
	 */
	private Terminal terminal;

	private KeyPad keyPad;

	private ECLSession session;

	/**
	 * Obtained in startCommunication; the cursor, string and field helpers all require that call
	 * to have completed.
	 */
	private ECLPS pSpace;

	private Screen screen;

	/**
	 * Last node reported by valueChanged; recognition calls read the tree manager's selection
	 * instead.
	 */
	private DefaultMutableTreeNode selectedNode;

	/**
	 * Settings passed to the Terminal constructor; setters only change this map, so a change takes
	 * effect when initTerm next builds a Terminal.
	 */
	private Properties termProps;

	private Properties keyProps;

	/**
	 * Buffer position of the last character counted as typed input; newPosition compares the next
	 * write's start against lastPos + 1 to detect a jump.
	 */
	private int lastPos;

	/**
	 * Cursor position before the current event, refreshed at the end of every PSNotifyEvent; a
	 * queued click is recorded only if the cursor differs from it.
	 */
	private int initPos;

	/**
	 * True at start and after each aid key, so the first key of a new command never triggers the
	 * jump flush; it is cleared once the anchor row and col are set.
	 */
	private boolean initialKey = true;

	private Thread t;

	/**
	 * Startup delay in milliseconds read by run; only a positive value causes a sleep, and run
	 * resets it to 0.
	 */
	private Integer start;

	// this is used to keep track of when various buttons are pressed by the
	// user.

	private boolean buttonPressed = false;

	/**
	 * Latest OIA state; after an aid key during a screen change, PSNotifyEvent only checks for a
	 * new screen when this is 0.
	 */
	private int oiaState;

	/**
	 * Panel-level change flag read and written through getScreenChanged and setScreenChanged; it
	 * is separate from screenReco.screenChanged.
	 */
	private Boolean screenChanged = new Boolean(true);

	private boolean initialScreen = true;

	/**
	 * Set true on every host screen change while recording and exposed through
	 * changedSinceExtract.
	 */
	private boolean extractScreenChanged = false;

	/**
	 * One-shot flag: the next host screen change while recording consumes it, tracks loop nodes,
	 * removes loop panels and marks the selected screen node with preventReplacement.
	 */
	private boolean lastLoopScreenReco = false;

	/**
	 * Only prepares default terminal and keypad properties; no Terminal exists until initTerm
	 * runs.
	 */
	public HostAccessUITerminal(HostAccessUIFrame parent)
	{
		super.setOpaque(true);

		// Create the terminal properties

		termProps = new Properties();
		// Connection is started explicitly by startCommunication, never by the bean itself.
		termProps.put("autoConnect", "false");
		termProps.put("autoReconnect", "false");
		termProps.put("autoPack", "false");
		termProps.put("autoFontSize", "true");
		termProps.put("OIAVisible", "true");
		termProps.put("3D", "false");
		termProps.put("blockCursor", "false");
		termProps.put("rule", "false");

		termProps.put("fontSizeBounded", "true");
		termProps.put("fontName", "Courier");

		keyProps = new Properties();
		keyProps.put("shape", "2x11");

		setLayout(new BorderLayout());

		this.parent = parent;

		// With 0 the startup thread connects immediately unless readyToStart changes it first.
		start = new Integer(0);

	}

	public HostAccessUITerminal(HostAccessUIFrame parent, Properties termProps)
		throws PropertyVetoException
	{
		// Builds the Terminal at once from the supplied properties; no KeyPad or recognizer is
		// created, so startCommunication's keyPad call throws and is caught there.
		terminal = new Terminal(termProps);
		this.parent = parent;
	}

	/**
	 * Resets the recording buffers and builds a new Terminal, KeyPad and recognizer from the
	 * current termProps; it must run before startCommunication, which wires the keyPad.
	 */
	public void initTerm()
	{
		try
		{
			keys = null;

			command = null;

			cursorRow = -1; // The row where the automatic command buffer

							// started acuumulating.

			cursorCol = -1; // The col where the automatic command buffer

							// started accumulating.

			display = null; // The display command that will hold all printable

							// characters up to another aid key or cursor move

							// key.

			lock = new Vector();

			// The old terminal is stopped and disposed on a background thread, and the field is
			// already null before the new one is built.
			disposeTerminal();
			// Create the terminal

			synchronized (this)
			{
				terminal = new Terminal(termProps);

				keyPad = new KeyPad(keyProps);

				screenReco = new HostAccessUIScreenReco(terminal);
				screenReco.init();

				Component[] components = terminal.getComponents();

				// Keeps the first Screen child for drawBox; if none is found, the field keeps its
				// previous value.
				for (int i = 0; i < components.length; i++)
				{
					if (components[i] instanceof Screen)
					{
						screen = (Screen) components[i];
						break;
					}
				}
			}

		}
		catch (PropertyVetoException pve)
		{
			// If the Terminal constructor vetoes a property, terminal stays null after
			// disposeTerminal, so a later startCommunication does nothing.
			StudioRAS.exception(this, "startCommunication", pve);
		}

	}

	public void startThread()
	{
		StudioRAS.entryPoint(this, "startThread");

		// A startup thread that is still alive is reused, so repeated calls start at most one
		// connecting thread at a time from here.
		if (t != null && t.isAlive())
		{
			StudioRAS.exitPoint(this, "startThread", 2);
			return;
		}
		t = new Thread(this);

		t.start();

		StudioRAS.exitPoint(this, "startThread", 1);
	}

	/**
	 * Notify the instance that you are ready to start connecting.
	 * 
	 * @param readyToStart
	 *            - if true, sleep time is set to zero milliseconds.
	 */
	public synchronized void readyToStart(boolean readyToStart)
	{
		// In run, both 0 and -1 lead to no sleep; only a positive value delays the connection.
		if (readyToStart)
			start = new Integer(0);
		else
			start = new Integer(-1);
	}

	/**
	 * Set the number of milliseconds to wait until the terminal will start the
	 * communication.
	 * 
	 * @param startWait
	 *            The time in milliseconds to wait before starting connecting. If
	 *            this value is < 0, no wait will be used. If this value is 0,
	 *            the comm session is started immediately.
	 */
	public synchronized void readyToStart(int startWait)
	{
		start = new Integer(startWait);
	}

	public void run()
	{
		StudioRAS.entryPoint(this, "run");
		try
		{

			synchronized (start)
			{
				// Example: after readyToStart(2000) this thread sleeps two seconds and then
				// connects; start is reset to 0 on both branches, so a later run connects at once.
				if (start.intValue() > 0)
				{
					try
					{
						Thread.sleep(start.intValue());
					}
					catch (InterruptedException e)
					{
						StudioRAS.exception(this, "run", e);
					}
					start = new Integer(0);
				}
				else
				{
					start = new Integer(0);
				}
			}
			// A connection error is logged and the thread simply ends.
			startCommunication();

		}
		catch (ECLErr e)
		{
			StudioRAS.exception(this, "run", e);
		}
		StudioRAS.exitPoint(this, "run", 1);
	}

	public void resumeThread()
	{
		StudioRAS.entryPoint(this, "resumeThread");
		// Resumes the startup thread if one was ever created.
		if (t != null)
		{
			t.resume();
		}
		StudioRAS.exitPoint(this, "resumeThread", 1);
	}

	public void startCommunication()
		throws ECLErr
	{
		StudioRAS.entryPoint(this, "startCommunication");
		if (terminal != null)
		{
			try
			{
				synchronized (this)
				{
					// Order matters: the session and presentation space exist only after
					// communication starts, and listeners are added only once they exist.
					terminal.startCommunication();
					session = terminal.getECLSession();
					pSpace = session.GetPS();

					// Keys from the on-screen keypad go to the terminal, and the terminal's
					// SendKeyListener then delivers them to this panel's sendKeys.
					keyPad.addSendKeyListener(terminal);
					keyPad.addFocusListener(this);
					terminal.addOIAListener(this);
					terminal.addSendKeyListener(this);
					terminal.addScreenListener(this);
					terminal.addScreenMouseListener(this);

					// Baseline cursor position for the first click or key comparison in
					// PSNotifyEvent.
					initPos = pSpace.GetCursorPos();

				}
			}
			catch (NullPointerException npe)
			{
				// Raised, for example, when keyPad is null because initTerm was never called.
				StudioRAS.exception(this, "startCommunication", npe);
			}
		}
		StudioRAS.exitPoint(this, "run", 1);
	}

	public void disposeTerminal()
	{
		if (terminal != null)
		{
			// The anonymous thread copies the current terminal into its own field first, so
			// stopping and disposing work on that instance even after the field below is cleared.
			new Thread("disposeTerminal thread")
			{
				Terminal myTerm = terminal;

				public void run()
				{
					myTerm.stopCommunication();
					myTerm.dispose();
					myTerm = null;
				}
			}.start();

			synchronized (this)
			{
				terminal = null;
			}
		}
	}

	public void registerListener()
	{
		StudioRAS.entryPoint(this, "registerListener");

		// Has no null check, so pSpace must already be set by startCommunication.
		pSpace.RegisterPSEvent(this);

		StudioRAS.exitPoint(this, "registerListener", 1);
	}

	public void unRegisterListener()
	{
		StudioRAS.entryPoint(this, "registerListener", new Object[]
		{
				pSpace
		});
		// Safe to call before connecting; without a presentation space there is nothing to
		// unregister.
		if (pSpace != null)
			pSpace.UnregisterPSEvent(this);

		StudioRAS.exitPoint(this, "registerListener", 1);
	}

	public void PSNotifyError(ECLPS ps, ECLErr err)
	{
	}

	public void PSNotifyEvent(ECLPSEvent e)
	{
		StudioRAS.entryPoint(this, "PSNotifyEvent", new Object[]
		{
				new Integer(e.GetStart()), new Integer(e.GetEnd()), new Integer(e.GetType())
		});

		// Tracks whether the last processed key was a non-VT backspace, so the lastPos value set
		// during deletion is not overwritten at the end.
		boolean backspaced = false;

		boolean vt = (getTermType() == ConnectServerProperties.VT) ? true : false;

		// Read once; it becomes the new initPos at the end of this method.
		int currPos = pSpace.GetCursorPos();
		// macro manager state 3: recording
		if ((parent.getMacroManager().getState() == 3))
		{
			// event type 0: characters written to the presentation space
			if (e.GetType() == 0)
			{
				synchronized (lock)
				{
					Object inputEvt = null;
					int cntr = 0;

					// An empty queue means the write came from the host, not from the user; only
					// the position baselines are resynchronized and nothing is recorded.
					if (lock.size() > 0)
					{
						inputEvt = lock.firstElement();
						lock.removeElement(inputEvt);
					}
					else
					{
						lastPos = e.GetEnd();
						initPos = currPos;
						return;
					}

					// cntr starts at the write's start and is only incremented when the queue
					// empties, which also ends the loop; so every queued event is drained unless
					// the write's start already exceeds its end.
					cntr = e.GetStart();

					while (inputEvt != null)
					{
						// A click counts only if the cursor actually moved; any pending typed
						// command is first emitted as its own input node so the tree keeps the
						// user's order.
						if (inputEvt instanceof ScreenMouseEvent && (initPos != currPos))
						{

							// we need to make sure that the cursor did NOT
							// move

							if (command != null)
							{

								InputMacroNodeData evt = new InputMacroNodeData(display, command, 0, 0);

								display = null;

								command = null;

								parent.getTreeManager().insertMacroNode(evt);

								if (parent.recordingLoop)
									parent.markMacroNodes(evt);

							}

							ScreenMouseEvent mEvt = (ScreenMouseEvent) inputEvt;

							MouseMacroNodeData evt = new MouseMacroNodeData("", "", mEvt.getRow(), mEvt.getCol(), false,
									true);

							parent.getTreeManager().insertMacroNode(evt);

							if (parent.recordingLoop)
								parent.markMacroNodes(evt);

							// Clears the buffers and anchor and makes the current cursor the new
							// baseline.
							initCursorPos(currPos);

						}
						else if (inputEvt instanceof SendKeyEvent)
						{
							SendKeyEvent keyEvt = (SendKeyEvent) inputEvt;

							String keys = keyEvt.getKeys();

							InputEvent kEvt = keyEvt.getKeyEvent();

							// Anchors the new command: for an ordinary character, at the start of
							// the written range; for a motion key, at the cursor position before
							// the event.
							if (cursorRow == -1 || cursorCol == -1)
							{

								if (!isMotionKey(keys))
								{
									setCursorRowColFromPos(e.GetStart());
								}
								else
								{
									setCursorRowColFromPos(initPos);
								}

							}

							boolean delete = false;
							// Only a non-VT backspace is treated as deleting a character.
							if (keys.equals("[backspace]") && getTermType() != ConnectServerProperties.VT)
							{

								delete = true;

							}
							// Check to see if we are at a different position
							// than last known.
							// If so, we need to create an event for this.
							if (!initialKey && newPosition(e.GetStart(), e.GetEnd(), lastPos) && !delete)
							{

								// Example: lastPos 90 and a write starting at 95 is a jump, so the
								// pending text becomes its own node and the anchor moves; this is
								// skipped for the first key and for backspaces.
								flushCommandBuffer();
								setCursorRowColFromPos(initPos);
							}

							if (delete)
							{
								// Example: a backspace write starting at 100 sets lastPos to 99,
								// so a following write at 100 counts as contiguous (100 == 99 +
								// 1).
								lastPos = e.GetStart() - 1;
								backspaced = true;
							}
							else
								backspaced = false;

							// Record screen event input for the command
							// portion.
							if (command == null)
							{
								// First key of a command; later keys are appended or, for
								// backspace, edited below.
								command = new String(keys);
							}
							else
							{ // On a backspace, delete the last character,
								// unless it closes a bracketed key, in which
								// case the backspace is appended.

								if (keys.equals("[backspace]") && getTermType() != ConnectServerProperties.VT)
								{
									// Example: "abc" plus backspace gives "ab"; "a[up]" plus
									// backspace gives "a[up][backspace]" because the last
									// character is ']'; a one-character command becomes null.
									if (command.length() > 1)
									{
										if (command.charAt(command.length() - 1) != ']')
										{
											command = command.substring(0, command.length() - 1);
										}
										else
										{
											command = command.concat(keys);
										}
									}
									else
									{
										command = null;
									}
								}
								else
								{
									command = command.concat(keys);
								}
							}

							// If an aid key was pressed, then send the command
							// string to the macro.
							// Else, if this is just an alpha key, then do
							// nothing.
							if (keys.equals("[enter]") || (keys.equals("[clear]") && !vt) || keys.startsWith("[pf")
									|| (keys.equals("[tab]")) || keys.startsWith("[page")
									|| (kEvt != null && kEvt.isControlDown()))
							{
								// Enter, clear (not VT), any [pf… or [page… key, tab, or any key
								// with Ctrl held ends the command; the key itself is added to
								// display, then one input node is emitted.
								if (display == null)
									display = new String(keys);
								else
									display = display.concat(keys);

								InputMacroNodeData evt = new InputMacroNodeData(display, command, 0, 0);

								display = null;

								command = null;

								parent.getTreeManager().insertMacroNode(evt);

								if (parent.recordingLoop)
									parent.markMacroNodes(evt);

								// Resets the buffers and anchor, and initialKey makes the next key
								// start a fresh command without jump detection.
								initCursorPos(currPos);

								initialKey = true;
							}
							// Else, this appears to be a non-aid key; add it
							// to the display string.
							else
							{
								if (display == null)
									display = new String(keys);
								else
								{
									// Same backspace editing as for command, but display tests the
									// vt flag computed at entry.
									if (keys.equals("[backspace]") && !vt)
									{
										if (display.length() > 1)
										{
											if (display.charAt(display.length() - 1) != ']')
											{
												display = display.substring(0, display.length() - 1);
											}
											else
											{
												display = display.concat(keys);
											}
										}
										else
										{
											display = null;
										}
									}
									else
									{
										display = display.concat(keys);
									}
								}
							}
						}

						// Once anchored, the following keys of this command take part in jump
						// detection.
						if (cursorCol != -1 && cursorRow != -1)
						{
							initialKey = false;
						}

						// Takes the next queued event in arrival order; events queued during this
						// loop are also consumed.
						if (cntr > e.GetEnd())
							inputEvt = null;
						else if (lock.size() > 0)
						{
							inputEvt = lock.firstElement();
							lock.removeElement(inputEvt);
						}
						else
						{
							inputEvt = null;
							cntr++;
						}
					}

					if (!backspaced)
					{
						// if start and end are the same, then just set lastPos
						// to
						// the end

						if (e.GetStart() == e.GetEnd())
						{
							// For a single-position write lastPos is its end; otherwise it is the
							// cursor minus one, for example cursor 121 gives lastPos 120.
							lastPos = e.GetEnd();
						}
						else
						{
							lastPos = currPos - 1;
						}

					}
				}

			}
			// event type 1: the host changed the screen
			else if (e.GetType() == 1)
			{
				// Host changed the state of the screen.... take a look...

				setScreenChanged(true);
				// Wizard
				parent.getWizard().setBackToReco(false);
				// Recorded so that changedSinceExtract reports a host change since the last
				// extract.
				setChangedSinceExtract(true);
				parent.getWizard().setInitial(false);

				// we have seen this screen before, meaning that this should be
				// a screen on the loop path

				if (lastLoopScreenReco)
				{

					// Cleared first so only this single screen change is treated as returning to
					// the loop's screen.
					lastLoopScreenReco = false;
					parent.trackLoopNodes();

					parent.getWizard().removeLoopPanels();


					// if we are going to track this as a loop, we need to make
					// sure that the target screen is not overwritten

					try
					{

						((ScreenMacroNodeData) parent.getTreeManager().getSelectedNode()
								.getUserObject()).preventReplacement = true;
					}
					catch (Exception exc)
					{
						// ignored
					}
				}

				// The next typed write is measured from where the host left the cursor.
				lastPos = pSpace.GetCursorPos();

				synchronized (lock)
				{
					// Keys that caused this screen change are still queued and are recorded now,
					// in order, before recognition runs.
					while (lock.size() != 0)
					{
						Object inputEvt = lock.firstElement();
						lock.removeElement(inputEvt);
						if (inputEvt instanceof SendKeyEvent)
						{
							SendKeyEvent keyEvt = (SendKeyEvent) inputEvt;

							String keys = keyEvt.getKeys();

							InputEvent kEvt = keyEvt.getKeyEvent();

							if (cursorRow == -1 || cursorCol == -1)
							{

								// VT input is anchored at row 0, col 0 rather than at a buffer
								// position.
								if (vt)
								{
									cursorRow = 0;
									cursorCol = 0;
								}
								else if (!isMotionKey(keys))
								{
									setCursorRowColFromPos(e.GetStart());
								}
								else
								{
									setCursorRowColFromPos(initPos);
								}

							}

							if (display == null)
							{
								// A null key string yields an empty display rather than a null
								// one.
								if (keys != null)
									display = new String(keys);
								else
									display = new String();
							}
							else
							{
								if (keys != null)
									display = display.concat(keys);
							}

							// Record screen event input for the command
							// portion.
							if (command == null)
							{
								command = new String(keys);
							}
							else
							{
								command = command.concat(keys);
							}

							// If an aid key was pressed, then send the command
							// string to the macro.
							if ((keys.indexOf("enter]") != -1) || (keys.equals("[clear]") && !vt)
									|| (keys.indexOf("pf") != -1) || (keys.equals("[tab]")) || keys.startsWith("[page")
									|| (kEvt != null && kEvt.isControlDown()))
							{

								// Aid detection here matches substrings, so any key containing
								// "enter]" or "pf" counts, unlike the exact tests used for
								// character writes.
								InputMacroNodeData evt = new InputMacroNodeData(display, command, 0, 0);

								display = null;

								command = null;

								parent.getTreeManager().insertMacroNode(evt);

								if (parent.recordingLoop)
									parent.markMacroNodes(evt);

								initCursorPos(currPos);

								// A new-screen check after each aid key runs only when the last
								// OIA state was 0 and no transient screen matched.
								if (oiaState == 0)
								{

									if (!this.matchesTransientScreen())
									{

										checkForNewScreen();

									}
								}

							}
						}
						else if (inputEvt instanceof ScreenMouseEvent)
						{
							if (initPos != currPos)
							{
								// Also clears the anchor, so typing after the click starts a new
								// command.
								flushCommandBuffer();

								ScreenMouseEvent mEvt = (ScreenMouseEvent) inputEvt;

								MouseMacroNodeData evt = new MouseMacroNodeData("", "", mEvt.getRow(), mEvt.getCol(),
										false, true);

								parent.getTreeManager().insertMacroNode(evt);

								if (parent.recordingLoop)
									parent.markMacroNodes(evt);

								initCursorPos(currPos);
							}
						}
					}

					// Do not look for a new screen when the selected screen
					// node is marked to prevent replacement.

					boolean preventTrans = false;

					// If the selected node is missing or its object is not a ScreenMacroNodeData,
					// the exception is ignored and preventTrans stays false.
					try
					{
						preventTrans = ((ScreenMacroNodeData) parent.getTreeManager()
								.getSelectedNode().getUserObject()).preventReplacement;
					}
					catch (Exception exc)
					{
						// ignored
					}

					// matchesTransientScreen runs first and fires its own event on a match; a full
					// recognition follows only when it does not match and replacement is allowed.
					if (!this.matchesTransientScreen() && !preventTrans)
					{
						checkForNewScreen();

					}

				}

				// Forces the recognizer to treat the next recognition as a changed screen.
				if (!screenReco.screenChanged.booleanValue())
				{
					screenReco.screenChanged = new Boolean(true);
				}
			}
		}
		// Runs for every event, recording or not, so the next event compares against this cursor.
		initPos = currPos;
		StudioRAS.exitPoint(this, "PSNotifyEvent", 1);
	}

	public void PSNotifyStop(ECLPS ps, int DisconnectReason)
	{
	}

	public void focusGained(FocusEvent e)
	{
		// Focus on the keypad is handed to the terminal so typed keys reach the host session.
		if (e.getSource() == keyPad)
		{
			terminal.requestFocus();
		}
	}

	public void focusLost(FocusEvent e)
	{
	}

	private boolean isAidKey(String argKey)
	{

		String key = argKey;
		boolean vt = ((getTermType() == ConnectServerProperties.VT) ? true : false);

		// In VT sessions [clear] never counts as an aid key.
		if (vt && key.indexOf("[clear]") != -1)
			return false;

		if (key.indexOf("[") != -1)
		{
			// Substring tests, so a combined string such as "x[enter]" or "[pa1]" is an aid key;
			// [tab] is not listed here.
			if (key.indexOf("[pf") != -1 || key.indexOf("[pa") != -1 || key.indexOf("[sysreq]") != -1
					|| key.indexOf("[attn]") != -1 || key.indexOf("[clear]") != -1 || key.indexOf("[enter]") != -1)
				return true;
		}

		return false;
	}

	private boolean isCursorMoveKey(String argKey)
	{

		String key = argKey;

		boolean result = false;

		// Substring tests; any [page… key also counts as a cursor move.
		if (key.indexOf("[down]") != -1 || key.indexOf("[up]") != -1 || key.indexOf("[left]") != -1
				|| key.indexOf("[right]") != -1 || key.indexOf("[page") != -1)
		{
			result = true;
		}

		return result;
	}

	// Keys typed into unprotected fields, aid keys and cursor move keys are
	// queued and handled in the presentation space listener.

	public void sendKeys(SendKeyEvent e)
	{
		StudioRAS.entryPoint(this, "sendKeys", new Object[]
		{
				e.getKeys()
		});
		// macro manager state 3: recording
		if ((parent.getMacroManager().getState() == 3))
		{
			// Keys are only queued here and recorded later in PSNotifyEvent; typing into a
			// protected field is dropped unless the key is an aid or cursor move key.
			synchronized (lock)
			{
				try
				{
					int x = pSpace.GetCursorPos();
					// If no field is found at the cursor, the dereference throws, and the key is
					// logged rather than queued.
					ECLField curField = pSpace.GetFieldList().FindField(x);
					if (!curField.IsProtected() || isAidKey(e.getKeys()) || isCursorMoveKey(e.getKeys()))
					{
						lock.addElement(e);
					}

				}
				catch (Exception ex)
				{
					StudioRAS.exception(this, "sendKeys", ex);
				}
			}
		}
		StudioRAS.exitPoint(this, "sendKeys", 1);
	}

	public boolean IsHiddenText(ECLPS ps, int pos)
	{
		try
		{
			synchronized (this)
			{
				// Returns true only for a field that is not displayed; typing outside any field or
				// a lookup error yields false.
				ECLField field = ps.GetFieldList().FindField(pos);
				// If it's not a field, i.e. a user is typing outside of
				// fields.
				if (field == null)
					return false;

				if (!field.IsDisplay())
					return true;
				else
					return false;
			}
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "isHiddenText", e);
		}

		return false;
	}

	public boolean isMotionKey(String str)
	{

		// Exact matches; decides where a new command is anchored in PSNotifyEvent.
		if (str.equals("[enter]") || str.equals("[clear]") || str.startsWith("[pf") || (str.equals("[tab]"))
				|| str.startsWith("[page") || str.equals("[backspace]") || str.equals("[up]") || str.equals("[down]")
				|| str.equals("[left]") || str.equals("[right]"))
		{
			return true;
		}

		return false;
	}

	public void addScreenRecognitionListener(ScreenRecognitionListener l)
	{
		screenReco.addScreenRecognitionListener(l);
	}

	public void removeScreenRecognitionListener(ScreenRecognitionListener l)
	{
		screenReco.removeScreenRecognitionListener(l);
	}

	public void addScreenDefinition(ECLScreenDesc screen, int idx)
	{
		screenReco.addScreenDefinition(screen, idx);
	}

	public HostAccessUIScreenReco getScreenReco()
	{
		return screenReco;
	}

	public ECLSession getECLSession()
	{
		return session;
	}

	public void addScreenListener(ScreenListener l)
	{
		terminal.addScreenListener(l);
	}

	public void removeScreenListener(ScreenListener l)
	{
		terminal.removeScreenListener(l);
	}

	public void requestFocus()
	{
		terminal.requestFocus();
	}

	public Insets getSelected(boolean clipboard)
	{
		return terminal.getSelected(clipboard);
	}

	public void addCommListener(CommListener l)
	{
		terminal.addCommListener(l);
	}

	public void removeCommListener(CommListener l)
	{
		terminal.removeCommListener(l);
	}

	public void addSendKeyListener(SendKeyListener l)
	{
		terminal.addSendKeyListener(l);
	}

	public void unMark()
	{
		terminal.unMark();
	}

	public Terminal getTerm()
	{
		return terminal;
	}

	public KeyPad getKeyPad()
	{
		return keyPad;
	}

	public void setHost(String host)
		throws PropertyVetoException
	{
		terminal.setHost(host);
	}

	public void mouseEvent(ScreenMouseEvent e)
	{
		// we will choose to receive clicks (501: mouse pressed)

		if (e.getMouseEvent().getID() == 501)
		{
			// macro manager state 3: recording
			if ((parent.getMacroManager().getState() == 3)
					&& !parent.getWizard().isTerminalDisabled())
			{
				// make sure we are within bounds...

				int row = e.getRow();
				int col = e.getCol();

				// Row and col are 1-based and inclusive; on a 24 x 80 screen rows 1 to 24 and cols
				// 1 to 80 are accepted, and clicks are ignored while the wizard disables the
				// terminal.
				if (row > 0 && row <= pSpace.GetSizeRows() && col > 0 && col <= pSpace.GetSizeCols())
				{
					synchronized (lock)
					{
						lock.addElement(e);
					}
				}
			}
		}
	}

	public void boxSelected(ScreenEvent e)
	{
		StudioRAS.entryPoint(this, "boxSelected", new Object[]
		{
			e
		});
		synchronized (lock)
		{
			// When a box is selected, the oldest queued entry is dropped if it is a mouse event,
			// so that press is not recorded as a click.
			if (lock.size() > 0)
			{
				Object obj = lock.firstElement();
				if (obj instanceof ScreenMouseEvent)
					lock.removeElement(obj);
			}
		}
		StudioRAS.exitPoint(this, "boxSelected", 1);
	}

	public void boxUnSelected(ScreenEvent e)
	{
	}

	public void URLSelected(ScreenEvent e)
	{
	}

	public boolean newPosition(int sPos, int ePos, int lPos)
	{
		// Example: start 51, end 55, last 50 is contiguous (false); start 60 with last 50 is a
		// jump (true); start beyond end is never a jump.
		if (sPos > ePos)
			return false;
		if (sPos != lPos + 1)
			return true;
		return false;
	}

	/**
	 * OIA event. Handles changes to the operator information area.
	 */
	public void OIAEvent(OIAEvent oe)
	{
		StudioRAS.entryPoint(this, "OIAEvent", new Object[]
		{
			oe
		});
		{
			// Stored even when not recording, for use by PSNotifyEvent.
			oiaState = oe.getNewState();
			// macro manager state 3: recording
			if ((parent.getMacroManager().getState() == 3))
			{
				// A check runs only if the changed mask lacks bit 0x200, the new state has bit 0x1
				// set and bits 0x20, 0x40, 0x4000 and 0x200 clear, no command is pending, and the
				// input queue is empty.
				synchronized (lock)
				{
					// look for a new screen once the OIA state bits show the
					// keyboard is available again
					if ((oe.getChangedMask() & 0x200) == 0
							&& (oe.getNewState() & 0x1) != 0
							&& (oe.getNewState() & 0x20) == 0
							&& (oe.getNewState() & 0x40) == 0
							&& (oe.getNewState() & 0x4000) == 0
							&& (oe.getNewState() & 0x200) == 0 && !(command != null)
							&& (lock.size() == 0))
					{
						if (!this.matchesTransientScreen())
						{
							checkForNewScreen();
						}
					}
				}
			}
		}
		StudioRAS.exitPoint(this, "OIAEvent", 1);
	}

	public void checkForNewScreen()
	{
		StudioRAS.entryPoint(this, "checkForNewScreen");
		try
		{
			// Flag true forces recognize to examine the screen, then it is cleared so later calls
			// can skip it.
			screenReco.screenChanged = new Boolean(true);
			StringBuffer screenName = new StringBuffer();
			// Looks up screens in the list chosen by getNodeType of the selected node and writes
			// the matched name into screenName.
			boolean result = screenReco.recognize(screenName,
					(SessionTreeData) parent.getTreeManager().getSelectedNode()
							.getUserObject(), getNodeType(parent.getTreeManager().getSelectedNode()));

			screenReco.screenChanged = new Boolean(false);
			if (!result)
			{
				// An unmatched screen is reported with a new empty HostAccessUIScreen and whatever
				// name recognize left in the buffer.
				HostAccessUIScreen screen = new HostAccessUIScreen();
				screenReco.fireEventNotRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screen));
			}
			else
			{
				// The definition is taken from the list that matched, not the first list with the name.
				screenReco.fireEventRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screenReco
						.getScreenDefinition(screenName.toString(), screenReco.getScreens(getNodeType(parent.getTreeManager().getSelectedNode())))));
			}

		}
		catch (Exception e)
		{
			// A missing selection or a user object that is not SessionTreeData ends here, and no
			// event fires.
			StudioRAS.exception(this, "checkForNewScreen", e);
		}
		StudioRAS.exitPoint(this, "checkForNewScreen", 1);
	}

	public boolean matchesTransientScreen()
	{
		StudioRAS.entryPoint(this, "matchesTransientScreen");
		try
		{
			StringBuffer screenName = new StringBuffer();

			// On a transient match the change flag is cleared and a transient event fires with
			// that definition; any failure counts as no match.
			if (screenReco.recognizeTransientScreen(screenName, (SessionTreeData) parent
					.getTreeManager().getSelectedNode().getUserObject()))
			{
				screenReco.screenChanged = new Boolean(false);
				screenReco.fireEventTransientRecognized(new ScreenRecognitionEvent(this, screenName.toString(),
						screenReco.getScreenDefinition(screenName.toString())));
				StudioRAS.exitPoint(this, "matchesTransientScreen", 2);
				return true;
			}
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "matchesTransientScreen", e);
		}
		StudioRAS.exitPoint(this, "matchesTransientScreen", 1);
		return false;
	}

	public String getString(int start, int end, int bound)
		throws ECLErr
	{
		// Reads at most bound - 1 characters from start to end; size is the count actually
		// returned.
		char[] c = new char[bound];

		int size = pSpace.GetString(c, bound - 1, start, end, bound);

		for (int i = 0; i < size; i++)
		{
			// Control characters with codes 14 and 15 become spaces, so the result keeps one
			// character per screen position.
			if (c[i] == (char) 14 || c[i] == (char) 15)
			{
				c[i] = (char) 32;
			}
		}
		String s = String.valueOf(c, 0, size);
		return s;
	}

	public int getCursorPos()
	{
		return pSpace.GetCursorPos();
	}

	public void setCursorPos(int x)
		throws ECLErr
	{
		pSpace.SetCursorPos(x);
	}

	public void setCursorPos(int row, int col)
		throws ECLErr
	{
		pSpace.SetCursorPos(row, col);
	}

	public int getCursorRow()
	{
		return pSpace.GetCursorRow();
	}

	public int getCursorCol()
	{
		return pSpace.GetCursorCol();
	}

	public void setString(String value)
		throws ECLErr
	{
		pSpace.SetString(value);
	}

	public void sendKeys(String keys)
		throws ECLErr
	{
		pSpace.SendKeys(keys);
	}

	public ECLFieldList getFieldList()
		throws ECLErr
	{
		return pSpace.GetFieldList();
	}

	public void CommEvent(CommEvent ev)
	{
		// Any communication state change resets the cursor baseline.
		initPos = pSpace.GetCursorPos();
	}

	public void userInitializedRecord()
	{
		// Sets buttonPressed so the following beginRecording does not recognize the screen again.
		StudioRAS.entryPoint(this, "userInitializedRecord");
		
		// The user has selected the record button, we hold this info to see if
		// we need to create a screen recognition when a record button is
		// pushed.
		buttonPressed = true;

		// We need to make sure that we are listening to the pSpace connection

		registerListener();

		// make sure the screen hasnt changed

		screenReco.screenChanged = new Boolean(false);

		// if this is a screen macro node, and has no children, do a
		// recognition to get the screen

		if (((parent.getTreeManager().getSelectedNode() instanceof LoginNode)
				|| (parent.getTreeManager().getSelectedNode() instanceof DataCaptureNode) || (parent.getTreeManager()
				.getSelectedNode() instanceof LogoutNode))
				&& !(parent.getTreeManager().getSelectedNode().getUserObject() instanceof MacroNodeData)
				&& parent.getTreeManager().getSelectedNode().getChildCount() == 0)
		{

			// Recognizes only for an empty login, data capture or logout node whose object is not
			// yet macro data, so the first recorded screen is identified before any input.
			StringBuffer screenName = new StringBuffer();

			// make sure we rerecognize the screen

			screenReco.screenChanged = new Boolean(true);

			if (!screenReco.recognize(screenName,
					(SessionTreeData) parent.getTreeManager().getSelectedNode().getUserObject(),
					getNodeType(parent.getTreeManager().getSelectedNode())))
			{
				HostAccessUIScreen screen = new HostAccessUIScreen();

				screenReco.fireEventNotRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screen));
			}
			else
			{
				// This path takes the definition by name only, unlike checkForNewScreen, which
				// passes the node type's list.
				screenReco.fireEventRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screenReco
						.getScreenDefinition(screenName.toString())));
			}
		}
		StudioRAS.exitPoint(this, "userInitializedRecord", 1);
	}

	public void flushCommandBuffer()
	{

		// Does nothing when no command is pending; display may still be null inside the emitted
		// node.
		if (command != null)
		{

			InputMacroNodeData evt = new InputMacroNodeData(display, command, 0, 0);

			command = null;

			display = null;

			parent.getTreeManager().insertMacroNode(evt);

			if (parent.recordingLoop)
				parent.markMacroNodes(evt);

			// Clears the anchor but not initialKey, so jump detection still applies to the next
			// key.
			cursorRow = -1;

			cursorCol = -1;

		}
	}

	// Listen to the tree for selections and remember the selected node.

	public void valueChanged(TreeSelectionEvent event)
	{
		StudioRAS.entryPoint(this, "valueChanged", new Object[]
		{
			event
		});

		// An added path gives the new selection; on removal the new lead path is used, and a null
		// lead keeps the previous node.
		if (event.isAddedPath())
		{
			selectedNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
		}
		else
		{
			TreePath lastPath = event.getNewLeadSelectionPath();

			if (lastPath != null)
			{
				selectedNode = (DefaultMutableTreeNode) lastPath.getLastPathComponent();
			}
		}

		StudioRAS.exitPoint(this, "valueChanged", 1);
	}

	public void initScreenList(Macro macro, int hostPublicationMode)
	{
		screenReco.initScreenList(macro, hostPublicationMode);
	}

	// Wizard listener methods..

	public void wizNextPressed(WizardEvent evt)
	{
		// Values are written only to termProps and take effect the next time initTerm builds a
		// Terminal.
		if (evt.getSource() instanceof TermTypePanel)
		{
			// update TermType properties
			termProps.put("sessionType", ((TermTypePanel) evt.getSource()).getTermType());
		}
		else if (evt.getSource() instanceof HostConfigPanel)
		{
			// update Host propeties
			termProps.put("host", ((HostConfigPanel) evt.getSource()).getHostName());
		}
	}

	public void wizBackPressed(WizardEvent evt)
	{
	}

	// ****************************************************************************************************
	// this is code for re initializing the Terminal
	// ****************************************************************************************************

	/**
	 * Creates a new terminal/screenreco and resets the terminal properties.
	 */

	public void reinit()
	{
		// dispose of the current terminal

		terminal.dispose();

		// Replaces a non-null terminal with a default-constructed one and a new recognizer, and
		// starts a smaller termProps set without host, connect, font or session type entries.
		terminal = new Terminal();

		screenReco = new HostAccessUIScreenReco(terminal);

		termProps = new Properties();

		termProps.put("autoPack", "false");
		termProps.put("autoFontSize", "true");
		termProps.put("OIAVisible", "true");
		termProps.put("3D", "false");
		termProps.put("blockCursor", "false");
		termProps.put("rule", "false");

	}

	public void reinit(ConnectionProperties connProperties)
	{
		
		// reinitialize event 
		
		keys = null;

		// Clears the recording buffers and queue, then copies server, security and visual settings
		// into termProps and keyProps; they apply when initTerm next builds a Terminal.
		command = null;

		cursorRow = -1; // The row where the automatic command buffer started

						// acuumulating.

		cursorCol = -1; // The col where the automatic command buffer started

						// accumulating.

		display = null; // The display command that will hold all printable
						// characters up to another aid key or cursor move key.

		lock = new Vector();
		ConnectServerProperties serverProperties = connProperties.getServer();

		ConnectSecurityProperties securityProperties = connProperties.getSecurity();

		ConnectVisualProperties visualProperties = connProperties.getVisual();

		// Now we will set up the options.

		setHostName(serverProperties.getHost());

		setCodePage(serverProperties.getCodePage());

		// With no LU pool, any LUName already in termProps stays unchanged.
		if (serverProperties.getLUPool() != null)
		{
			setLUName(serverProperties.getLUPool());
		}

		// Stored as a string, for example port 23 becomes "23".
		setPortNum(String.valueOf(serverProperties.getPort()));

		setSSL(securityProperties.getSSL());

		setServerAuth(securityProperties.getServerSSL());

		setTermType(serverProperties.getSessionType());

		setScreenSize(visualProperties.getScreenSize());
	}

	public void setHostName(String hostName)
	{
		termProps.put("host", hostName);
	}

	public String getHostName()
	{
		return (String) termProps.get("host");
	}

	public void setCodePage(String codePage)
	{
		termProps.put("codePage", codePage);
		keyProps.put("codePage", codePage);
	}

	public String getCodePage()
	{
		return (String) termProps.get("codePage");
	}

	public void setPortNum(String port)
	{
		termProps.put("port", port);
	}

	public String getPortNum()
	{
		return (String) termProps.get("port");
	}

	public void setLUName(String LUName)
	{
		if (LUName != null)
		{
			termProps.put("LUName", LUName);
		}
	}

	public String getLUName()
	{
		return (String) termProps.get("LUName");
	}

	public void setSSL(boolean SSL)
	{
		termProps.put("SSL", String.valueOf(SSL));
	}

	public boolean getSSL()
	{
		return Boolean.valueOf((String) termProps.get("SSL")).booleanValue();
	}

	public void setServerAuth(boolean serverAuth)
	{
		termProps.put("SSLServerAuthentication", String.valueOf(serverAuth));
	}

	public boolean getServerAuth()
	{
		return Boolean.valueOf((String) termProps.get("SSLServerAuthentication")).booleanValue();
	}

	public void setTermType(int termType)
	{
		// Maps 3270 to "1", 5250 to "2" and VT to "3" in both property maps; other codes leave the
		// previous value.
		if (termType == ConnectServerProperties.THIRTY_TWO_SEVENTY)
		{
			termProps.put("sessionType", "1");
			keyProps.put("sessionType", "1");
		}
		else if (termType == ConnectServerProperties.FIFTY_TWO_FIFTY)
		{
			termProps.put("sessionType", "2");
			keyProps.put("sessionType", "2");
		}
		else if (termType == ConnectServerProperties.VT)
		{
			termProps.put("sessionType", "3");
			keyProps.put("sessionType", "3");
		}
	}

	public int getTermType()
	{
		// sessionType must already be in termProps, set by setTermType or wizNextPressed; any
		// value other than "1", "2" or "3" maps to 3270.
		String type = (String) termProps.get("sessionType");
		if (type.equals("1"))
		{
			return ConnectServerProperties.THIRTY_TWO_SEVENTY;
		}
		else if (type.equals("2"))
		{
			return ConnectServerProperties.FIFTY_TWO_FIFTY;
		}
		else if (type.equals("3"))
		{
			return ConnectServerProperties.VT;
		}
		return ConnectServerProperties.THIRTY_TWO_SEVENTY;
	}

	public void setTNEnhanced(boolean TNEnhanced)
	{
		termProps.put("TNEnhanced", String.valueOf(TNEnhanced));
	}

	public boolean getTNEnhanced()
	{
		return Boolean.valueOf((String) termProps.get("TNEnhanced")).booleanValue();
	}

	public void setAutoConnect(boolean autoConnect)
	{
		// Stored as the strings "true" and "false".
		if (autoConnect)
			termProps.put("autoConnect", "true");
		else
			termProps.put("autoConnect", "false");
	}

	public void setScreenSize(int screenSize)
	{
		termProps.put("screenSize", Integer.toString(screenSize));
	}

	public String getScreenSize()
	{
		return (String) termProps.get("screenSize");
	}

	public ECLPS getECLPS()
	{
		return pSpace;
	}

	public ECLOIA getOIA()
	{

		return session.GetOIA();
	}

	public int getNodeType(DefaultMutableTreeNode mutableNode)
	{

		// Login macro nodes map to 0, logout macro nodes to 2 and every other node to 1; the
		// recognizer uses this to choose a screen list.
		if (mutableNode instanceof LoginMacroNode)
		{
			return 0;
		}
		else if (mutableNode instanceof LogoutMacroNode)
		{
			return 2;
		}
		return 1;
	}

	public void replaceScreenDefinition(ECLScreenDesc desc, ECLScreenDesc oldDesc, int type)
	{
		screenReco.replaceScreenDefinition(desc, oldDesc, type);
	}

	public void beginRecording()
	{
		StudioRAS.entryPoint(this, "beginRecording");
		// if the record button was pushed by the user, we dont create a
		// screenMacroNode
		// since the userInitializedRec... method will take care of creating the
		// node already.

		if (!buttonPressed && !(parent.getTreeManager().getSelectedNode()
				.getUserObject() instanceof UnRecScreenMacroNodeData))
		{
			// Skipped when userInitializedRecord already handled the record button or when the
			// selection is an unrecognized screen node.
			DefaultMutableTreeNode recNode = parent.getTreeManager().getSelectedNode();

			// A node that is not a recognized screen falls back to its parent when it is not a
			// screen node at all or is a screen jump.
			if (!(recNode.getUserObject() instanceof RecScreenMacroNodeData))
			{
				recNode = parent.getTreeManager().getSelectedNode();

				if (!(recNode.getUserObject() instanceof ScreenMacroNodeData)
						|| (recNode.getUserObject() instanceof ScreenJumpMacroNodeData))
				{
					recNode = (DefaultMutableTreeNode) recNode.getParent();
				}

			}

			StringBuffer screenName = new StringBuffer();

			screenReco.screenChanged = new Boolean(true);

			if (!screenReco.recognize(screenName, (SessionTreeData) recNode.getUserObject(), getNodeType(recNode)))
			{
				HostAccessUIScreen screen = new HostAccessUIScreen();

				screenReco.fireEventNotRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screen, true));
			}
			else if (!screenName.toString().equals(((MacroNodeData) recNode.getUserObject()).getText()))
			{

				// Fires only when the recognized name differs from the node's text, so
				// re-recording the same screen adds no event; the final true argument is passed on
				// both paths.
				screenReco.fireEventRecognized(new ScreenRecognitionEvent(this, screenName.toString(), screenReco
						.getScreenDefinition(screenName.toString()), true));
			}

		}

		// mark buttonPressed to false

		buttonPressed = false;
		StudioRAS.exitPoint(this, "beginRecording", 1);
	}

	public void initCursorPos(int initPos)
	{
		// make sure we dont create duplicate records...

		cursorRow = -1;

		// Resetting the anchor and buffers here keeps an input already emitted from being emitted
		// again.
		cursorCol = -1;

		display = null;

		command = null;

		this.initPos = initPos;
	}

	public void setCursorRowColFromPos(int pos)
	{
		try
		{
			// Conversion errors are logged, and the previous row and col stay in place.
			cursorRow = pSpace.ConvertPosToRow(pos);
			cursorCol = pSpace.ConvertPosToCol(pos);
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "setCursorRowColFromPos", e);
		}
	}

	public boolean matches(ECLScreenDesc s)
	{
		// Compares the live presentation space with the given description.
		boolean result = screenReco.isMatch(pSpace, s);
		return result;
	}

	public void setScreenChanged(boolean b)
	{
		// Synchronizes on the old Boolean, then swaps in a new one.
		synchronized (screenChanged)
		{
			screenChanged = new Boolean(b);
		}
	}

	public boolean getScreenChanged()
	{
		synchronized (screenChanged)
		{
			return screenChanged.booleanValue();
		}
	}

	// draw the box...

	public void drawBox(Insets insets)
	{

		// Moves the cursor to the top-left corner, then calls screen.drawBox(1) bottom - top + 1
		// times and drawBox(3) right - left times; with top 2, bottom 5 that is four calls, and a
		// failed cursor move is ignored.
		try
		{
			setCursorPos(insets.top, insets.left);

		}
		catch (Exception e)
		{
		}

		for (int i = 0; i < insets.bottom - insets.top + 1; i++)
		{
			screen.drawBox(1);
		}

		for (int i = 0; i < insets.right - insets.left; i++)
		{
			screen.drawBox(3);
		}

	}

	// *****************************************
	// method added to aid in removing loop panels in a loop
	// *****************************************

	public boolean changedSinceExtract()
	{
		// True after any host screen change while recording, until setChangedSinceExtract(false)
		// is called.
		return extractScreenChanged;
	}

	public void setChangedSinceExtract(boolean b)
	{
		extractScreenChanged = b;
	}

	// create method for setting whether or not a screen reco be done

	public void setLastLoopScreenReco(boolean b)
	{

		// Read and cleared by the next host screen change in PSNotifyEvent.
		lastLoopScreenReco = b;

	}

}
