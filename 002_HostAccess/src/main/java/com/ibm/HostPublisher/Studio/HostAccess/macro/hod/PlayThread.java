/*
 * Plays a macro tree against a live host terminal, one node at a time. Action nodes (input, mouse,
 * extract, variable) are turned into macro actions and executed in order. Screen nodes are waited
 * for by registering their screen descriptions with an ECLScreenReco engine bound to the
 * terminal's presentation space. run or step starts from the tree's selected node, and initReco or
 * nextReco register the candidate screens and start a timeout. The engine then calls NotifyEvent
 * on a match, which plays the matched node's actions through playActions and registers the screens
 * that follow, chaining until the actions run out or the manager stops. regScreens, nextNodes,
 * transScreens and globalNodes are rebuilt by init, and dispose tears the engine down.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.hod;

import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ExtractMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.InputMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroTree;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MouseMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.VariableMacroNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLRecoNotify;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugEvent;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugListener;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActionExtract;
import com.ibm.eNetwork.beans.HOD.MacroActionInput;
import com.ibm.eNetwork.beans.HOD.MacroActionPrompt;
import com.ibm.eNetwork.beans.HOD.MacroActions;
import com.ibm.eNetwork.beans.HOD.MacroPrompts;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRecoDebugEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Implements ECLRecoNotify so the engine can report matches, stops and errors back here, and
 * ECLRecoDebugListener so each screen comparison it makes can be logged through Compared.
 */
class PlayThread extends Thread implements ECLRecoNotify,
		ECLRecoDebugListener {

	/**
	 * speed becomes pauseTime, the base sleep in milliseconds used by playActions. The terminal's
	 * presentation space is added to a new engine; on failure after AddPS the ps flag makes sure
	 * it is removed again, and the exception is only logged, not rethrown.
	 */
	PlayThread(HostAccessMacroManager manager, 
			   MacroTree macroTree, 
			   HostAccessUITerminal terminal, 
			   int speed) {
		boolean ps = false;
		try {
			pauseTime = speed;
			macManager = manager;
			tree = macroTree;
			this.terminal = terminal;
			nextRecoSemaphore = new Object();
			eclSR = new com.ibm.eNetwork.ECL.ECLScreenReco(false);
			eclSR.AddPS(this.terminal.getECLPS());
			ps = true;
			mPause = false;
			eventActive = false;
			return;
		} catch (Exception ex) {
			if (ps) {
				eclSR.RemovePS(this.terminal.getECLPS());
			}
			StudioRAS.exception(this, "playThread", ex);
			return;
		}
	}

	/**
	 * Synchronized and called from most error paths, so it can run more than once for one failure
	 * (fireErrorEvent calls it and its own catch may call it again). The thread is interrupted
	 * only while run is executing, because alive is true only inside run.
	 */
	public synchronized void dispose() {
		StudioRAS.entryPoint(this, "dispose");
		boolean ps = false;
		try {
			if (isAlive() && alive) {
				this.interrupt();
			}
			HostAccessMacroManager.timer.clearTimer(this);
			fireMacroDebug(false);
			ps = true;
			eclSR.SetActive(false);
			eclSR.RemovePS(this.terminal.getECLPS());
			eclSR.UnregisterAllScreens();
			eclSR.RemoveECLRecoDebugListener(this);
			eclSR.dispose();
		} catch (Exception ex) {
			StudioRAS.exception(this, "dispose", ex);
			// ps is still false only if clearing the timer or the debug call threw, so the engine
			// teardown never began; the presentation space is at least detached.
			if (!ps) {
				if (this.terminal.getECLPS() != null) {
					this.eclSR.RemovePS(this.terminal.getECLPS());
				}
			}
		}
		StudioRAS.exitPoint(this, "dispose", 1);
		return;
	}

	/**
	 * Chooses a start from the selected node's kind: a screen waits for that screen, an action
	 * plays from there and then waits for the screen it reaches, a node with children waits for
	 * its first child, and an empty one stops. run returns once recognition is set up; later
	 * screens are handled in NotifyEvent callbacks.
	 */
	public void run() {
		StudioRAS.entryPoint(this, "run");
		try {
			alive = true;
			mState = 2;
			eclSR.AddECLRecoDebugListener(this);
			fireMacroDebug(true);
			init();
			// Screen nodes are tested first so they take this branch rather than the generic
			// action branch below.
			if (tree.getSelectedNode().getUserObject() instanceof ScreenMacroNodeData) {
				initReco(tree.getSelectedNode());
			} else if (tree.getSelectedNode().getUserObject() instanceof MacroNodeData) {
				DefaultMutableTreeNode nextnode = playActions(tree
						.getSelectedNode(), new ECLScreenDesc());
				// null: the actions ran to the end of their siblings and playActions moved the
				// selection on.
				if (nextnode == null)
					macManager.stop();
				else if (nextnode.getUserObject() instanceof ScreenMacroNodeData) {
					// A jump node stands in for a screen elsewhere in the tree, so recognition
					// waits on its target node.
					if (nextnode.getUserObject() instanceof ScreenJumpMacroNodeData)
						nextnode = ((ScreenJumpMacroNodeData) nextnode
								.getUserObject()).getNode();
					initReco(nextnode);
				}
			} else if (tree.getSelectedNode().getChildCount() != 0)
				initReco((DefaultMutableTreeNode) tree.getSelectedNode()
						.getFirstChild());
			else {
				// Nothing to play under the selected node, so playback stops and the selection
				// moves to the next sibling.
				macManager.stop();
				tree.setSelectionPath(new TreePath(tree.getSelectedNode()
						.getNextSibling().getPath()));
			}
			alive = false;
		} catch (Exception ex) {
			dispose();
			StudioRAS.exception(this, "run", ex);
		}
		StudioRAS.exitPoint(this, "run", 1);
	}

	/**
	 * Runs on the caller's thread, not through run. singleStep makes playActions stop after one
	 * action and makes NotifyEvent stop after one screen match instead of chaining further.
	 */
	public void step() {
		StudioRAS.entryPoint(this, "step");
		singleStep = true;
		DefaultMutableTreeNode selectednode = tree.getSelectedNode();
		if (selectednode != null) {
			if (selectednode.getUserObject() instanceof ScreenMacroNodeData) {
				init();
				registerGlobalScreens();
				nextReco(selectednode);
				eclSR.SetActive(true);
				eclSR.DoReco();
			} else if (selectednode.getUserObject() instanceof MacroNodeData) {
				playActions(selectednode, new ECLScreenDesc());
				singleStep = false;
				macManager.stop();
			} else {
				init();
				registerGlobalScreens();
				nextReco((DefaultMutableTreeNode) selectednode.getFirstChild());
				eclSR.SetActive(true);
				eclSR.DoReco();
			}
		}
		StudioRAS.exitPoint(this, "step", 1);
	}

	/**
	 * mPause makes NotifyEvent ignore matches, and the shared timer keyed by this thread is paused
	 * so the screen timeout does not run out meanwhile.
	 */
	public void pause() {
		StudioRAS.entryPoint(this, "pause");
		try {
			mPause = true;
			HostAccessMacroManager.timer.pauseTimer(this);
			eclSR.SetActive(false);
		} catch (Exception ex) {
			StudioRAS.exception(this, "pause", ex);
			dispose();
		}
		StudioRAS.exitPoint(this, "pause", 1);
	}

	/**
	 * DoReco right after reactivating rechecks the current screen at once, so a screen that
	 * arrived during the pause is still noticed.
	 */
	public void play() {
		StudioRAS.entryPoint(this, "play");
		try {
			mPause = false;
			HostAccessMacroManager.timer.resumeTimer(this);
			eclSR.SetActive(true);
			eclSR.DoReco();
		} catch (Exception ex) {
			dispose();
			StudioRAS.exception(this, "play", ex);
		}
		StudioRAS.exitPoint(this, "play", 1);
	}

	/**
	 * Must precede every new round of registration: it drops all engine registrations and starts
	 * empty vectors, so stale candidates from an earlier screen cannot match.
	 */
	private void init() {
		eclSR.SetActive(false);
		eclSR.UnregisterAllScreens();
		regScreens = new Vector();
		transScreens = new Vector();
		nextNodes = new Vector();
		globalNodes = new Vector();
		resetRecoIncrement();
	}

	/**
	 * Screens under the stateless node are registered as transient so they can match at any point
	 * in the macro. Their descriptors go into transScreens, which tells clearReco to keep the
	 * current registrations when one of them matches. Parameter index 2 of a screen node holds its
	 * ECLScreenDesc.
	 */
	public void registerGlobalScreens() {
		DefaultMutableTreeNode gs = tree.getStatelessNode(null);
		if (gs.getChildCount() != 0) {
			for (Enumeration e = gs.children(); e.hasMoreElements();) {
				DefaultMutableTreeNode screen = (DefaultMutableTreeNode) e.nextElement();
				globalNodes.addElement(screen);
				ECLScreenDesc ecsl = (ECLScreenDesc) ((MacroNodeData) screen
						.getUserObject()).getParameters()[2];
				ecsl.SetTransient(true);
				eclSR.RegisterScreen(ecsl, this);
				transScreens.addElement(ecsl);
			}

		}
	}

	/**
	 * Requires currNode or an ancestor to hold GlobalMacroNodeData; the walk below runs before the
	 * try, so without one getParent eventually returns null and the exception leaves the method. A
	 * jump node registers the targets of its whole run of jump siblings; a plain screen is first
	 * checked against the current screen directly so an already present screen plays at once.
	 */
	private synchronized void initReco(DefaultMutableTreeNode currNode) {
		// Walk up to the enclosing global node, which supplies the default screen timeout
		DefaultMutableTreeNode currMacroNodeD;
		for (currMacroNodeD = currNode; !(currMacroNodeD.getUserObject() instanceof GlobalMacroNodeData); currMacroNodeD = (DefaultMutableTreeNode) currMacroNodeD
				.getParent())
			;
		StudioRAS.entryPoint(this, "initReco");
		try {
			init();
			registerGlobalScreens();
			if (currNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
				DefaultMutableTreeNode firstSiblingNode;
				// Rewinds to the first of the consecutive jump siblings. The forward loop then
				// casts every later sibling to ScreenJumpMacroNodeData, so all siblings after it
				// must be jump nodes.
				for (firstSiblingNode = currNode; firstSiblingNode
						.getPreviousSibling() != null
						&& (firstSiblingNode.getPreviousSibling().getUserObject() instanceof ScreenJumpMacroNodeData); firstSiblingNode = firstSiblingNode
						.getPreviousSibling())
					;
				DefaultMutableTreeNode tempNode = firstSiblingNode;
				for (; tempNode != null; tempNode = tempNode.getNextSibling()) {
					DefaultMutableTreeNode sNode = ((ScreenJumpMacroNodeData) tempNode
							.getUserObject()).getNode();
					ECLScreenDesc tDesc = (ECLScreenDesc) ((MacroNodeData) sNode
							.getUserObject()).getParameters()[2];
					eclSR.RegisterScreen(tDesc, this, false);
					regScreens.addElement(tDesc);
					nextNodes.addElement(sNode);
				}

			} else if (currNode.getUserObject() instanceof ScreenMacroNodeData) {
				ECLScreenDesc desc = (ECLScreenDesc) ((MacroNodeData) currNode
						.getUserObject()).getParameters()[2];
				if (desc == null) {
					macManager.stop();
				}
				eclSR.RegisterScreen(desc, this, false);
				regScreens.addElement(desc);
				nextNodes.addElement(currNode);
				// Checks the presentation space directly instead of waiting for the engine,
				// because a screen already showing may not produce a new notification.
				boolean matched = ECLScreenReco.IsMatch(terminal.getECLPS(), desc);
				new ECLRecoDebugEvent(eclSR, terminal.getECLPS(), desc);
				if (matched) {
					eclSR.UnregisterScreen(desc, this);
					DefaultMutableTreeNode nextPlayedActions = null;
					if (currNode.getChildCount() == 0) {
						macManager.stop();
						clearReco(desc);
						// Path component 1 is the top-level node holding currNode: for a path
						// [root, macroA, screen1] it is macroA, so the selection moves to the
						// macro after macroA, or is cleared when macroA is last. The same step
						// recurs wherever playback ends.
						DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
								currNode.getPath()).getPathComponent(1);
						if (toSelectNode.getNextSibling() != null) {

							tree.setSelectionPath(new TreePath(toSelectNode
									.getNextSibling().getPath()));
						} else {
							tree.removeSelectionPath(new TreePath(currNode
									.getPath()));
						}
						StudioRAS.exitPoint(this, "initReco", 2);
						return;
					}
					// The first child is selected before playing so the tree shows which action is
					// running.
					tree.setSelectionPath(new TreePath(
							((DefaultMutableTreeNode) currNode.getFirstChild())
									.getPath()));
					nextPlayedActions = playActions(
							(DefaultMutableTreeNode) currNode.getFirstChild(),
							desc);

					if (nextPlayedActions == null) {
						macManager.stop();
						clearReco(desc);
						DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
								currNode.getPath()).getPathComponent(1);
						if (toSelectNode.getNextSibling() != null) {

							tree.setSelectionPath(new TreePath(toSelectNode
									.getNextSibling().getPath()));
						} else {
							tree.removeSelectionPath(new TreePath(currNode
									.getPath()));
						}
						StudioRAS.exitPoint(this, "initReco", 3);
						return;
					}
					// The matched screen's registrations are dropped before nextReco registers the
					// screens that follow its actions.
					clearReco(desc);

					if (nextPlayedActions != null) {
						nextReco(nextPlayedActions);
					} else {
						macManager.stop();
						DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
								currNode.getPath()).getPathComponent(1);
						if (toSelectNode.getNextSibling() != null) {

							tree.setSelectionPath(new TreePath(toSelectNode
									.getNextSibling().getPath()));
						}
					}
				} else {
					// Not on screen yet: the engine will call NotifyEvent on a match, and the
					// timer limits the wait using the enclosing global node's default when no node
					// timeout is set.
					startTimer(currMacroNodeD, desc.GetName());
				}
			}
			eclSR.SetActive(true);
			eclSR.DoReco();
		} catch (Exception ex) {
			StudioRAS.exception(this, "initReco", ex);
			// An InterruptedException is only logged; any other failure tears the engine down.
			if (!(ex instanceof InterruptedException)) {
				dispose();
			}
		}
		StudioRAS.exitPoint(this, "initReco", 1);
	}

	/**
	 * When desc is a global (transient) screen nothing is cleared, so after its actions the macro
	 * keeps waiting for the same screens. Otherwise every descriptor in regScreens is unregistered
	 * and both parallel vectors are emptied.
	 */
	private void clearReco(ECLScreenDesc desc) {
		try {
			if (!transScreens.contains(desc)) {
				for (int i = 0; i < regScreens.size(); i++) {
					ECLScreenDesc tDesc = (ECLScreenDesc) regScreens
							.elementAt(i);
					eclSR.UnregisterScreen(tDesc, this);
				}
				regScreens.removeAllElements();
				regScreens.trimToSize();
				nextNodes.removeAllElements();
				nextNodes.trimToSize();
			}
		} catch (Exception ex) {
			StudioRAS.exception(this, "clearReco", ex);
			dispose();
		}
	}

	/**
	 * Registers the screens that may come next starting at currNode. For siblings [S1, J2->S5, A3]
	 * it registers S1 and S5, leaving nextNodes as [S1, S5], and stops at the action A3. It does
	 * not activate the engine itself; step and initReco do that afterwards.
	 */
	private synchronized void nextReco(DefaultMutableTreeNode currNode) {
		// Walk up to the enclosing global node, which supplies the default screen timeout
		DefaultMutableTreeNode currMacroNodeD;
		for (currMacroNodeD = currNode; !(currMacroNodeD.getUserObject() instanceof GlobalMacroNodeData); currMacroNodeD = (DefaultMutableTreeNode) currMacroNodeD
				.getParent())
			;
		StudioRAS.entryPoint(this, "nextReco", new Object[] { currNode });
		try {
			DefaultMutableTreeNode nextNode = currNode;
			if (!(currNode instanceof StatelessScreenNode)) {
				// An unrecognized-screen node has no description of its own, so a fresh descriptor
				// holding only an OIA inhibit condition is registered for it.
				if (nextNode.getUserObject() instanceof UnRecScreenMacroNodeData) {
					ECLScreenDesc desc = new ECLScreenDesc();
					desc.AddOIAInhibitStatus(1);
					regScreens.addElement(desc);
					nextNodes.addElement(currNode);
					eclSR.RegisterScreen(desc, this);
				} else {
					for (; nextNode != null
							&& (nextNode.getUserObject() instanceof ScreenMacroNodeData); nextNode = nextNode
							.getNextSibling()) {
						Object parms[] = null;
						DefaultMutableTreeNode tNode = null;
						if (nextNode.getUserObject() instanceof ScreenJumpMacroNodeData) {
							tNode = ((ScreenJumpMacroNodeData) nextNode
									.getUserObject()).getNode();
							parms = ((ScreenMacroNodeData) tNode.getUserObject())
									.getParameters();
						} else {
							tNode = nextNode;
							parms = ((ScreenMacroNodeData) nextNode
									.getUserObject()).getParameters();
						}
						// Screen nodes without a description are skipped, so they can never match
						// here.
						if (parms[2] != null) {
							regScreens.addElement((ECLScreenDesc) parms[2]);
							nextNodes.addElement(tNode);
							eclSR.RegisterScreen((ECLScreenDesc) parms[2], this);
						}
					}
				}
			}
			// The timer is named after currNode's text, the name that NotifyEvent uses to stop it
			// when a screen matches.
			if (!(nextNode instanceof StatelessScreenNode))
				startTimer(currMacroNodeD, ((SessionTreeData) currNode
						.getUserObject()).getText());
		} catch (Exception ex) {
			StudioRAS.exception(this, "nextReco", ex);
			dispose();
		}
		StudioRAS.exitPoint(this, "nextReco", 1);
	}

	/**
	 * Plays consecutive action siblings starting at node while the manager state is 2, 3 or 4 and
	 * the selection follows each one. It returns the first screen sibling reached, or null after
	 * the last sibling. With pauseTime 200 it sleeps 200 ms before, 100 ms after each action and
	 * 200 ms at the end, so three actions take 700 ms of sleep.
	 */
	protected DefaultMutableTreeNode playActions(DefaultMutableTreeNode node,
			ECLScreenDesc desc) {
		StudioRAS.entryPoint(this, "playActions", new Object[] { node, desc });
		try {
			try {
				Thread.sleep(pauseTime);
			} catch (InterruptedException ie) {
				StudioRAS.exception(this, "playActions", ie);
			}
			MacroNodeData nData = (MacroNodeData) node.getUserObject();
			while (node != null
					&& !(nData instanceof ScreenMacroNodeData)
					&& (macManager.getState() == 2
							|| macManager.getState() == 3 || macManager
							.getState() == 4)) {
				Object parms[] = nData.getParameters();
				MacroAction action = null;
				// Parameters are positional: an input or mouse node has a String at 0, Integers at
				// 1 and 2 and Booleans at 3 and 4; an extract node has its String at 0 and
				// Integers at 1 to 4; a variable node has row, column, length, name and default at
				// 0 to 4.
				if ((nData instanceof InputMacroNodeData)
						|| (nData instanceof MouseMacroNodeData)) {
					action = new MacroActionInput((String) parms[0],
							(Integer) parms[1], (Integer) parms[2],
							((Boolean) parms[3]).booleanValue(),
							((Boolean) parms[4]).booleanValue(), null);
				} else if (nData instanceof ExtractMacroNodeData) {
					action = new MacroActionExtract((Integer) parms[1],
							(Integer) parms[2], (Integer) parms[3],
							(Integer) parms[4], (String) parms[0]);
					action.setRuntimeListeners(macManager.runtimeListeners);
					action.setOwner(macManager.macro);
					action.setECLSession(terminal.getECLSession());
				} else if (nData instanceof VariableMacroNodeData) {
					action = new MacroActionPrompt();
					((MacroActionPrompt) action).setRow((Integer) parms[0]);
					((MacroActionPrompt) action).setColumn((Integer) parms[1]);
					((MacroActionPrompt) action).setLength((Integer) parms[2]);
					((MacroActionPrompt) action).setName((String) parms[3]);
					((MacroActionPrompt) action).setDefault((String) parms[4]);
					action.setRuntimeListeners(macManager.runtimeListeners);
					action.setOwner(macManager.macro);
					action.setECLSession(terminal.getECLSession());
				}
				// This replaces whatever session a branch above set, so every action executes
				// against the session of the terminal's term.
				action.setECLSession(terminal.getTerm().getECLSession());
				action.execute();
				try {
					Thread.sleep(pauseTime / 2);
				} catch (InterruptedException ie) {
					StudioRAS.exception(this, "playActions (2)", ie);
				}
				if (node.getNextSibling() != null) {
					node = node.getNextSibling();
					nData = (MacroNodeData) node.getUserObject();
					parms = nData.getParameters();
					tree.setSelectionPath(new TreePath(node.getPath()));
				} else {
					DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
							node.getPath()).getPathComponent(1);
					if (toSelectNode.getNextSibling() != null) {

						tree.setSelectionPath(new TreePath(toSelectNode
								.getNextSibling().getPath()));
					} else {
						tree
								.removeSelectionPath(new TreePath(node
										.getPath()));
					}
					// On the last sibling node becomes null, which ends the loop and tells the
					// caller that the actions ran off the end.
					node = node.getNextSibling();
				}
				// In single step one action is played, unless the next node is a stateless screen
				// node.
				if (singleStep && !(node instanceof StatelessScreenNode))
					break;
			}

			try {
				Thread.sleep(pauseTime);
			} catch (InterruptedException ie) {
				StudioRAS.exception(this, "playActions (3)", ie);
			}
		} catch (Exception ex) {
			StudioRAS.exception(this, "playActions (4)", ex);
			dispose();
		}
		StudioRAS.exitPoint(this, "playActions", 1);
		return node;
	}

	/**
	 * The longest timeout among the waited nodes wins. If none is positive, the global node's
	 * screen timeout is used; if that is not positive either, no timer starts. For timeouts 0,
	 * 5000 and 3000 the timer gets 5000.
	 */
	private void startTimer(DefaultMutableTreeNode currNode, String scrName) {
		try {
			int timeout = getMaxTimeout();
			if (timeout <= 0)
				timeout = ((GlobalMacroNodeData) currNode.getUserObject())
						.getScreenTimeout();
			if (timeout <= 0)
				return;
			HostAccessMacroManager.timer.startTimer(this, scrName, timeout);
		} catch (Exception ex) {
			StudioRAS.exception(this, "startTimer", ex);
			dispose();
		}
	}

	/**
	 * Ignored unless the manager is in state 2. Otherwise playback stops and an error is reported,
	 * such as "KEY_M_TIMED_OUT: (Screen: Logon)" for a screen named Logon.
	 */
	public void timeout(String scrName) {
		StudioRAS.entryPoint(this, "timeout");
		if (macManager.getState() != 2) {
			return;
		} else {
			macManager.stop();
			fireErrorEvent((new StringBuffer("KEY_M_TIMED_OUT")).append(
					": (Screen: ").append(scrName).append(")").toString());
			StudioRAS.exitPoint(this, "timeout", 1);
			return;
		}
	}

	private boolean checkInitPrompt() {
		return false;
	}

	private boolean loadPrompts(MacroPrompts prompts, MacroActions actions) {
		boolean bool = false;
		try {
			for (int i = 0; i < actions.size(); i++) {
				MacroAction action = actions.get(i);
				if (action instanceof MacroActionPrompt) {
					prompts.add((MacroActionPrompt) action);
					bool = true;
				}
			}

		} catch (Exception ex) {
			StudioRAS.exception(this, "loadPrompts", ex);
			dispose();
		}
		return bool;
	}

	private boolean verifyNextScreen(MacroScreen currentScreen) {
		boolean bool = false;
		try {
			if (currentScreen.isTransient())
				bool = true;
		} catch (Exception ex) {
			StudioRAS.exception(this, "verifyNextScreen", ex);
			dispose();
		}
		return bool;
	}

	private void handleRecoIncrement(MacroScreen macroscreen) {
	}

	private void resetRecoIncrement() {
		try {
			for (int i = 0; i < regScreens.size(); i++) {
			}

		} catch (Exception ex) {
			StudioRAS.exception(this, "resetRecoIncrement", ex);
			dispose();
		}
	}

	private boolean handleRecoLimit(MacroScreen currentScreen) {
		boolean bool = false;
		try {
		} catch (Exception ex) {
			StudioRAS.exception(this, "handleRecoLimit", ex);
		}
		return bool;
	}

	/**
	 * Disposes first so no more screen callbacks arrive, then notifies a clone of the listener
	 * list in reverse order so listeners may remove themselves while being notified. The first
	 * error with fireErrorState false only sets the flag; later errors set the manager state to 1.
	 */
	protected void fireErrorEvent(String message) {
		StudioRAS.entryPoint(this, "fireErrorEvent");
		try {
			dispose();
			Vector temp = (Vector) macManager.runtimeListeners.clone();
			Macro mac = new Macro();
			MacroErrorEvent mee = new MacroErrorEvent(mac, message);
			for (int i = temp.size() - 1; i >= 0; i--) {
				MacroRuntimeListener tempL = (MacroRuntimeListener) temp
						.elementAt(i);
				tempL.macroErrorEvent(mee);
			}

			if (macManager.fireErrorState) {
				macManager.setState(1);
			} else {
				macManager.fireErrorState = true;
			}
		} catch (Exception ex) {
			StudioRAS.exception(this, "fireErrorEvent", ex);
			dispose();
		}
		StudioRAS.exitPoint(this, "fireErrorEvent", 1);
	}

	protected synchronized boolean firePromptEvent(MacroPrompts prompts) {
		return false;
	}

	/**
	 * Engine callback for a registered screen. Matches are ignored while paused, and the engine is
	 * disposed once the manager leaves state 2. desc is looked up first among the expected nodes
	 * and then among the global screens; the found node's actions are played and the screens after
	 * them registered.
	 */
	public synchronized void NotifyEvent(ECLPS eclps, ECLScreenDesc desc) {
		DefaultMutableTreeNode currNode = null;
		DefaultMutableTreeNode nextPlayedActions = null;
		MacroScreen currentScreen = null;
		boolean bool = false;
		DefaultMutableTreeNode origSelectedNode = null;
		StudioRAS.entryPoint(this, "NotifyEvent", new Object[] { eclps, desc });
		try {
			if (mPause) {
				StudioRAS.exitPoint(this, "notifyEvent", 6);
				return;
			}
			if (macManager.getState() != 2) {
				dispose();
				StudioRAS.exitPoint(this, "notifyEvent", 5);
				return;
			}
			// Descriptors are compared by their toString text, so two screens with identical
			// descriptions count as the same and the first in nextNodes order wins.
			for (int i = 0; i < nextNodes.size(); i++) {
				Object parms[] = ((ScreenMacroNodeData) ((DefaultMutableTreeNode) nextNodes
						.elementAt(i)).getUserObject()).getParameters();
				// A node with no description is given the OIA-only descriptor at this point so it
				// can be compared like the others.
				if (parms[2] == null) {
					ECLScreenDesc screenDesc = new ECLScreenDesc();
					screenDesc.AddOIAInhibitStatus(1);
					parms[2] = screenDesc;
				}
				if (((ECLScreenDesc) parms[2]).toString()
						.equals(desc.toString())) {
					bool = true;
					currNode = (DefaultMutableTreeNode) nextNodes.elementAt(i);
					HostAccessMacroManager.timer.stopTimer(this, ((MacroNodeData) currNode
							.getUserObject()).getText());
					// Breaking here keeps currNode so its actions are played below; a matched
					// screen with no children ends the macro at once.
					if (currNode.getChildCount() > 0) {
						tree.setSelectionPath(new TreePath(
								((DefaultMutableTreeNode) currNode
										.getFirstChild()).getPath()));
						break;
					}
					macManager.stop();
					clearReco(desc);
					DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
							currNode.getPath()).getPathComponent(1);
					if (toSelectNode.getNextSibling() != null) {

						tree.setSelectionPath(new TreePath(toSelectNode
								.getNextSibling().getPath()));
					} else {
						tree.removeSelectionPath(new TreePath(currNode
								.getPath()));
					}
					StudioRAS.exitPoint(this, "notifyEvent", 4);
					return;
				}
			}

			if (!bool) {
				for (int i = 0; i < globalNodes.size(); i++) {
					Object parms[] = ((ScreenMacroNodeData) ((DefaultMutableTreeNode) globalNodes
							.elementAt(i)).getUserObject()).getParameters();
					if (parms[2] == null) {
						ECLScreenDesc tmpScreenDesc = new ECLScreenDesc();
						tmpScreenDesc.AddOIAInhibitStatus(1);
						parms[2] = tmpScreenDesc;
					}
					if (((ECLScreenDesc) parms[2]).toString().equals(
							desc.toString())) {
						// The current selection is saved so that after the global screen's actions
						// playback resumes where it was interrupted.
						origSelectedNode = tree.getSelectedNode();
						currNode = (DefaultMutableTreeNode) globalNodes
								.elementAt(i);
						HostAccessMacroManager.timer.stopTimer(this, ((MacroNodeData) currNode
								.getUserObject()).getText());
						if (currNode.getChildCount() > 0) {
							tree.setSelectionPath(new TreePath(
									((DefaultMutableTreeNode) currNode
											.getFirstChild()).getPath()));
							break;
						}
						if (currNode.getNextSibling() != null) {

							tree.setSelectionPath(new TreePath(currNode
									.getNextSibling().getPath()));
						}
						break;
					}
				}

			} else {
				// A normal match consumes the expected set, and clearReco then unregisters the
				// matched screen's alternatives before nextReco registers new ones.
				nextNodes.removeAllElements();
				handleRecoIncrement(currentScreen);
				if (handleRecoLimit(currentScreen)) {
					StudioRAS.exitPoint(this, "notifyEvent", 3);
					return;
				}
				clearReco(desc);
			}
			// Single step stops after the match before playing anything, unless a global stateless
			// screen matched, whose actions are allowed to run.
			if (singleStep && !(currNode instanceof StatelessScreenNode)) {
				singleStep = false;
				macManager.stop();
				StudioRAS.exitPoint(this, "notifyEvent", 2);
				return;
			}
			if (currNode != null) {
				if (currNode.getChildCount() > 0) {
					nextPlayedActions = playActions((DefaultMutableTreeNode) currNode
							.getFirstChild(), new ECLScreenDesc());
					// After a global screen's actions, waiting resumes at the node selected before
					// it matched, not at the node playActions reached.
					if (currNode instanceof StatelessScreenNode) {
						nextPlayedActions = origSelectedNode;
						if (nextPlayedActions != null) {
							tree.setSelectionPath(new TreePath(
									nextPlayedActions.getPath()));
						}
						if (singleStep) {
							macManager.stop();
						}
					}
					if (nextPlayedActions == null) {
						macManager.stop();
						DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
								currNode.getPath()).getPathComponent(1);
						if (toSelectNode.getNextSibling() != null) {

							tree.setSelectionPath(new TreePath(toSelectNode
									.getNextSibling().getPath()));
						} else {
							tree.removeSelectionPath(new TreePath(currNode
									.getPath()));
						}
					}
				} else if (currNode.getNextSibling() != null) {
					nextPlayedActions = playActions(currNode.getNextSibling(),
							new ECLScreenDesc());
				} else {
					macManager.stop();
					DefaultMutableTreeNode toSelectNode = (DefaultMutableTreeNode) new TreePath(
							currNode.getPath()).getPathComponent(1);
					if (toSelectNode.getNextSibling() != null) {

						tree.setSelectionPath(new TreePath(toSelectNode
								.getNextSibling().getPath()));
					} else {
						tree.removeSelectionPath(new TreePath(currNode
								.getPath()));
					}
				}
			} else {
				macManager.stop();
			}
			// Continuing to wait needs a next node; with none left, playback stops.
			if (nextPlayedActions != null)
				nextReco(nextPlayedActions);
			else
				macManager.stop();
		} catch (Exception ex) {
			StudioRAS.exception(this, "NotifyEvent", ex);
			dispose();
		}
		StudioRAS.exitPoint(this, "notifyEvent", 1);
	}

	public void NotifyStop(ECLScreenDesc desc, int level) {
	}

	/**
	 * Any recognition error tears the engine down.
	 */
	public void NotifyError(ECLPS eclps, ECLScreenDesc desc, ECLErr err) {
		dispose();
	}

	/**
	 * Logs the overall PASS or FAIL for each comparison while the manager is in state 2, then the
	 * result of each descriptor; each failing descriptor is followed by its actual value or
	 * "unknown". Exceptions here are only logged, so logging cannot stop playback.
	 */
	public void Compared(ECLRecoDebugEvent event) {
		StudioRAS.entryPoint(this, "Compared", new Object[] { event });
		try {
			if (macManager.getState() != 2) {
				StudioRAS.exitPoint(this, "Compared", 3);
				return;
			}
			event.GetDescription().GetName();
			ECLScreenDesc screen = event.GetDescription();
			if (event.IsMatch())
				StudioRAS
						.logEvent(this, "Compared", (new StringBuffer(
								"Screen Results : PASS  ")).append(
								screen.GetName()).toString());
			else
				StudioRAS
						.logEvent(this, "Compared", (new StringBuffer(
								"Screen Results : FAIL  ")).append(
								screen.GetName()).toString());
			Vector descriptors = screen.GetDescriptors();
			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor descriptor = (ECLScreenDescriptor) descriptors
						.elementAt(i);
				if (descriptor != null) {
					if (descriptor.IsMatch()) {
						StudioRAS.logEvent(this, "Compared",
								(new StringBuffer("          PASS: ")).append(
										descriptor.Format(0, false)).toString());
					} else {
						StudioRAS.logEvent(this, "Compared",
								(new StringBuffer("          FAIL: ")).append(
										descriptor.Format(0, false)).toString());
						ECLScreenDescriptor actDescriptor = event
								.CompareDescriptor(
										descriptor);
						if (actDescriptor != null) {
							StudioRAS.logEvent(this, "Compared",
									(new StringBuffer("          ACTUAL: "))
											.append(
													actDescriptor.Format(0,
															false)).toString());
						} else {
							StudioRAS.logEvent(this, "Compared",
									"          ACTUAL: unknown");
						}
					}
				}
			}

			if (event.GetDescription().GetName() == null) {
				StudioRAS.exitPoint(this, "Compared", 2);
				return;
			}
		} catch (Exception ex) {
			StudioRAS.exception(this, "compared", ex);
		}
		StudioRAS.exitPoint(this, "Compared", 1);
		return;
	}

	private void fireRecoDebugEvent(MacroRecoDebugEvent macrorecodebugevent) {
	}

	private boolean fireMacroDebug(boolean flag) {
		return true;
	}

	private boolean fireMacroDebugActionEvent(MacroAction macroaction,
			MacroActions macroactions, MacroScreen macroscreen) {
		return true;
	}

	/**
	 * Returns 0 when nextNodes is empty or no node has a positive timeout, which makes startTimer
	 * fall back to the global default.
	 */
	private int getMaxTimeout() {
		int timeout = 0;
		for (int i = nextNodes.size() - 1; i >= 0; i--) {
			int tempTimeout = ((ScreenMacroNodeData) ((DefaultMutableTreeNode) nextNodes
					.elementAt(i)).getUserObject()).getTimeout();
			if (tempTimeout > timeout)
				timeout = tempTimeout;
		}

		return timeout;
	}

	private MacroTree tree;
	private HostAccessMacroManager macManager;
	private HostAccessUITerminal terminal;
	private Object nextRecoSemaphore;
	/**
	 * Appended in step with nextNodes: each descriptor registered for a waited-on node sits at the
	 * same index as that node.
	 */
	private Vector regScreens;
	/**
	 * Descriptors of the global screens, appended in step with globalNodes by
	 * registerGlobalScreens.
	 */
	private Vector transScreens;
	private Vector globalNodes;
	private ECLScreenReco eclSR;
	private int mState;
	private int mCurrAction;
	/**
	 * While true, NotifyEvent ignores matches; set by pause and cleared by play.
	 */
	private boolean mPause;
	/**
	 * True only while run is executing; dispose interrupts the thread only then.
	 */
	private boolean alive;
	private boolean eventActive;
	/**
	 * Set by step and cleared once the single step ends in playActions or NotifyEvent.
	 */
	private boolean singleStep;
	private Vector nextNodes;
	/**
	 * Overwritten by the constructor's speed argument.
	 */
	private int pauseTime = 200;
}
