/*
 * Builds a left-aligned, non-floating toolbar of thirteen icon buttons and keeps their enabled
 * flags in step with several inputs. These inputs are the macro runtime state from
 * macroStateEvent, the node selected in the frame's tree, and the frame's current tab, wizard
 * panel and record mode. Every change to these inputs funnels into updateButtons, which recomputes
 * each button from the shared fields macroState, selectedPath and selectedNode. saveTreeState and
 * restoreTreeState take a snapshot of the selection and bring it back, so the buttons can be
 * recomputed against it. Clicks reach outside listeners through addActionListener, while the
 * toolbar's own listener only swaps the loop button between its start and stop forms.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.NewScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLoginPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.RecordLogoutPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LoginNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.LogoutNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.MacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.RecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenJumpMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.StatelessScreenNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UnRecScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Of the runtime callbacks, only state events change the toolbar. Prompt, extract, message, trace
 * and error events arrive in empty handlers.
 */
public class HostAccessUIIconBar
    extends JToolBar
	implements MacroRuntimeListener, TreeSelectionListener,
		ActionListener, FocusListener, ChangeListener
{
  /**
   * Public ids that callers pass to doClick. They are not positions in the toolbar: STOP_BUTTON is
   * 3, but the stop button is the third button added, after record and play.
   */
  public static final int RECORD_BUTTON = 0;
  public static final int PLAY_BUTTON = 1;
  public static final int PAUSE_BUTTON = 2;
  public static final int STOP_BUTTON = 3;
  public static final int STEP_BUTTON = 4;
  public static final int EXTRACT_BUTTON = 6;
  public static final int RECSCREEN_BUTTON = 7;
  public static final int LOOP_BUTTON = 8;
  public static final int COND_BUTTON = 9;
  public static final int INPUT_BUTTON = 10;
  public static final int USERID_BUTTON = 11;
  public static final int PASSWORD_BUTTON = 12;
  public static final int JUMP_BUTTON = 13;

  /**
   * Each button is created once in the constructor and never replaced. Only the loop button's
   * icon, action command and tooltip change later.
   */
  protected JButton recordButton;
  protected JButton playButton;
  protected JButton stopButton;
  protected JButton pauseButton;
  protected JButton stepButton;
  protected JButton extractButton;
  protected JButton recScreenButton;
  protected JButton loopButton;
  protected JButton condButton;
  protected JButton inputButton;
  protected JButton useridButton;
  protected JButton passwordButton;
  protected JButton jumpButton;
  /**
   * Extra gate on the loop button while macroState is 3. enableStopLoop(true) clears it, so
   * updateButtons will not turn the loop button back on.
   */
  protected boolean loopButtonEnabled = true;

  /**
   * Last state received from macroStateEvent; updateButtons branches on the values 1 through 7.
   * Starting at 7 means an updateButtons call with a selection but no state event yet disables
   * every button.
   */
  public int macroState = 7;
  /**
   * Current tree selection, written by valueChanged and restoreTreeState. While it is null,
   * updateButtons disables every button without reading selectedNode.
   */
  public TreePath selectedPath;
  /**
   * Snapshot written only by saveTreeState and read only by restoreTreeState.
   */
  public TreePath savedSelectedPath;
  private DefaultMutableTreeNode selectedNode;
  private DefaultMutableTreeNode savedSelectedNode;
  /**
   * Owning frame. updateButtons queries it for the tab, tree manager, wizard, pool user id and
   * record mode, and actionPerformed queries it for the terminal.
   */
  private HostAccessUIFrame frame;

  /**
   * Loaded once per toolbar for the default locale. getString throws MissingResourceException for
   * an absent key, which would abort the constructor or a loop-button swap.
   */
  ResourceBundle 	myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

  public HostAccessUIIconBar(HostAccessUIFrame frame)
  {
	  super();

	  // Zero horizontal and vertical gaps, so the buttons sit edge to edge, starting from the
	  // left.
	  setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	  setFloatable(false);
	  putClientProperty("JToolBar.isRollover", Boolean.TRUE);
	  // Each button gets its icon size plus 10 pixels of width and 6 of height as both its
	  // preferred and maximum size. For example, a 16x16 icon gives a 26x22 button. Every button
	  // starts disabled, and only updateButtons or enableStopLoop turn buttons on.
	  recordButton = new JButton(HostAccessUI.recordIcon);
	  recordButton.setMaximumSize(new Dimension(HostAccessUI.recordIcon.getIconWidth()+10, HostAccessUI.recordIcon.getIconHeight()+6));
	  recordButton.setPreferredSize(new Dimension(HostAccessUI.recordIcon.getIconWidth()+10, HostAccessUI.recordIcon.getIconHeight()+6));
	  recordButton.setToolTipText(myResources.getString("Record_Macro"));
	  recordButton.setActionCommand("Record");
	  recordButton.setEnabled(false);
	  add(recordButton);

	  playButton = new JButton(HostAccessUI.playIcon);
	  playButton.setToolTipText(myResources.getString("Play_Macro"));
	  playButton.setActionCommand("Play");
	  playButton.setMaximumSize(new Dimension(HostAccessUI.playIcon.getIconWidth()+10, HostAccessUI.playIcon.getIconHeight()+6));
	  playButton.setPreferredSize(new Dimension(HostAccessUI.playIcon.getIconWidth()+10, HostAccessUI.playIcon.getIconHeight()+6));
	  playButton.setEnabled(false);
	  add(playButton);

	  stopButton = new JButton(HostAccessUI.stopIcon);
	  stopButton.setToolTipText(myResources.getString("Stop_Macro"));
	  stopButton.setActionCommand("Stop");
	  stopButton.setMaximumSize(new Dimension(HostAccessUI.stopIcon.getIconWidth()+10, HostAccessUI.stopIcon.getIconHeight()+6));
	  stopButton.setPreferredSize(new Dimension(HostAccessUI.stopIcon.getIconWidth()+10, HostAccessUI.stopIcon.getIconHeight()+6));
	  stopButton.setEnabled(false);
	  add(stopButton);


	  pauseButton = new JButton(HostAccessUI.pauseIcon);
	  pauseButton.setToolTipText(myResources.getString("Pause_Macro"));
	  pauseButton.setActionCommand("Pause");
	  pauseButton.setMaximumSize(new Dimension(HostAccessUI.pauseIcon.getIconWidth()+10, HostAccessUI.pauseIcon.getIconHeight()+6));
	  pauseButton.setPreferredSize(new Dimension(HostAccessUI.pauseIcon.getIconWidth()+10, HostAccessUI.pauseIcon.getIconHeight()+6));
	  pauseButton.setEnabled(false);
	  add(pauseButton);

	  stepButton = new JButton(HostAccessUI.stepIcon);
	  stepButton.setToolTipText(myResources.getString("Step_Through_Macro"));
	  stepButton.setMaximumSize(new Dimension(HostAccessUI.stepIcon.getIconWidth()+10, HostAccessUI.stepIcon.getIconHeight()+6));
	  stepButton.setPreferredSize(new Dimension(HostAccessUI.stepIcon.getIconWidth()+10, HostAccessUI.stepIcon.getIconHeight()+6));
	  stepButton.setActionCommand("Step");
	  stepButton.setEnabled(false);
	  add(stepButton);

	  extractButton = new JButton(HostAccessUI.extractIcon);
	  extractButton.setToolTipText(myResources.getString("Extract_Data"));
	  extractButton.setActionCommand("Extract");
	  extractButton.setMaximumSize(new Dimension(HostAccessUI.extractIcon.getIconWidth()+10, HostAccessUI.extractIcon.getIconHeight()+6));
	  extractButton.setPreferredSize(new Dimension(HostAccessUI.extractIcon.getIconWidth()+10, HostAccessUI.extractIcon.getIconHeight()+6));
	  extractButton.setEnabled(false);
	  add(extractButton);

	  recScreenButton = new JButton(HostAccessUI.recScreenIcon);
	  recScreenButton.setToolTipText(myResources.getString("Define_Screen"));
	  recScreenButton.setActionCommand("Recognize Screen");
	  recScreenButton.setMaximumSize(new Dimension(HostAccessUI.recScreenIcon.getIconWidth()+10, HostAccessUI.recScreenIcon.getIconHeight()+6));
	  recScreenButton.setPreferredSize(new Dimension(HostAccessUI.recScreenIcon.getIconWidth()+10, HostAccessUI.recScreenIcon.getIconHeight()+6));
	  recScreenButton.setEnabled(false);
	  add(recScreenButton);

	  // Starts in its "Start Loop" form; actionPerformed and enableStopLoop switch it between this
	  // form and the "Stop Loop" form.
	  loopButton = new JButton(HostAccessUI.startLoopIcon);
	  loopButton.setToolTipText(myResources.getString("StartLoop"));
	  loopButton.setActionCommand("Start Loop");
	  loopButton.setMaximumSize(new Dimension(HostAccessUI.startLoopIcon.getIconWidth()+10, HostAccessUI.startLoopIcon.getIconHeight()+6));
	  loopButton.setPreferredSize(new Dimension(HostAccessUI.startLoopIcon.getIconWidth()+10, HostAccessUI.startLoopIcon.getIconHeight()+6));
	  loopButton.setEnabled(false);
	  add(loopButton);

	  condButton = new JButton(HostAccessUI.condIcon);
	  condButton.setToolTipText(myResources.getString("Insert_Conditional"));
	  condButton.setActionCommand("Insert Conditional");
	  condButton.setMaximumSize(new Dimension(HostAccessUI.condIcon.getIconWidth()+10, HostAccessUI.condIcon.getIconHeight()+6));
	  condButton.setPreferredSize(new Dimension(HostAccessUI.condIcon.getIconWidth()+10, HostAccessUI.condIcon.getIconHeight()+6));
	  condButton.setEnabled(false);
	  add(condButton);

      inputButton = new JButton(HostAccessUI.inputIcon);
	  inputButton.setToolTipText(myResources.getString("Insert_Input_Variable"));
      inputButton.setActionCommand("Inputs");
      inputButton.setMaximumSize(new Dimension(HostAccessUI.inputIcon.getIconWidth()+10, HostAccessUI.inputIcon.getIconHeight()+6));
      inputButton.setPreferredSize(new Dimension(HostAccessUI.inputIcon.getIconWidth()+10, HostAccessUI.inputIcon.getIconHeight()+6));
      inputButton.setEnabled(false);
	  add(inputButton);

	  useridButton = new JButton(HostAccessUI.userIdIcon);
	  useridButton.setToolTipText(myResources.getString("Insert_Userid_from_Pool"));
	  useridButton.setActionCommand("Userid");
	  useridButton.setMaximumSize(new Dimension(HostAccessUI.userIdIcon.getIconWidth()+10, HostAccessUI.userIdIcon.getIconHeight()+6));
	  useridButton.setPreferredSize(new Dimension(HostAccessUI.userIdIcon.getIconWidth()+10, HostAccessUI.userIdIcon.getIconHeight()+6));
	  useridButton.setEnabled(false);
	  add(useridButton);

	  passwordButton = new JButton(HostAccessUI.passwordIcon);
	  passwordButton.setToolTipText(myResources.getString("Insert_Password_from_Pool"));
	  passwordButton.setActionCommand("Password");
	  passwordButton.setMaximumSize(new Dimension(HostAccessUI.passwordIcon.getIconWidth()+10, HostAccessUI.passwordIcon.getIconHeight()+6));
	  passwordButton.setPreferredSize(new Dimension(HostAccessUI.passwordIcon.getIconWidth()+10, HostAccessUI.passwordIcon.getIconHeight()+6));
	  passwordButton.setEnabled(false);
	  add(passwordButton);

      jumpButton = new JButton(HostAccessUI.jumpIcon);
	  jumpButton.setToolTipText(myResources.getString("Jump_to_a_Defined_Screen"));
      jumpButton.setActionCommand("Jump");
      jumpButton.setMaximumSize(new Dimension(HostAccessUI.jumpIcon.getIconWidth()+10, HostAccessUI.jumpIcon.getIconHeight()+6));
      jumpButton.setPreferredSize(new Dimension(HostAccessUI.jumpIcon.getIconWidth()+10, HostAccessUI.jumpIcon.getIconHeight()+6));
      jumpButton.setEnabled(false);
      add(jumpButton);

	  // Must be set before any tree, state or change event reaches updateButtons, which
	  // dereferences the frame on its first line.
	  this.frame = frame;
	  addFocusListener(this);
	  // Registers this toolbar's own actionPerformed on every button. It has to come after all the
	  // buttons are created, because addActionListener dereferences each button field.
	  addActionListener(this);
  }

  /**
   * Hands focus to the first enabled button, in toolbar order, so keyboard users land on something
   * usable. For example, with only Stop and Pause enabled, Stop gets focus. With none enabled,
   * focus stays on the toolbar.
   */
  public void focusGained(FocusEvent e)
  {
	  if(recordButton.isEnabled())
		  recordButton.requestFocus();
	  else if(playButton.isEnabled())
		  playButton.requestFocus();
	  else if(stopButton.isEnabled())
		  stopButton.requestFocus();
	  else if(pauseButton.isEnabled())
		  pauseButton.requestFocus();
	  else if(stepButton.isEnabled())
		  stepButton.requestFocus();
	  else if(extractButton.isEnabled())
		  extractButton.requestFocus();
	  else if(recScreenButton.isEnabled())
		  recScreenButton.requestFocus();
	  else if(loopButton.isEnabled())
		  loopButton.requestFocus();
	  else if(condButton.isEnabled())
		  condButton.requestFocus();
	  else if(inputButton.isEnabled())
		  inputButton.requestFocus();
	  else if(useridButton.isEnabled())
		  useridButton.requestFocus();
	  else if(passwordButton.isEnabled())
		  passwordButton.requestFocus();
	  else if(jumpButton.isEnabled())
		  jumpButton.requestFocus();
  }

  /**
   * Nothing to undo when focus leaves; buttons keep their enabled state.
   */
  public void focusLost(FocusEvent e)
  {
  }


  /**
   * Attaches one listener to all thirteen buttons, so it sees every click and must tell the
   * buttons apart by source or action command. The buttons' listener lists allow duplicates, so
   * adding the same listener twice delivers each click twice.
   */
  public void addActionListener(ActionListener actionListener)
  {
	  recordButton.addActionListener(actionListener);
	  playButton.addActionListener(actionListener);
	  stopButton.addActionListener(actionListener);
	  pauseButton.addActionListener(actionListener);
	  stepButton.addActionListener(actionListener);
	  extractButton.addActionListener(actionListener);
	  recScreenButton.addActionListener(actionListener);
	  condButton.addActionListener(actionListener);
	  inputButton.addActionListener(actionListener);
	  loopButton.addActionListener(actionListener);
	  jumpButton.addActionListener(actionListener);
	  useridButton.addActionListener(actionListener);
	  passwordButton.addActionListener(actionListener);
  }

  /**
   * Mirror of addActionListener; it removes the listener from the same thirteen buttons.
   */
  public void removeActionListener(ActionListener actionListener)
  {
	  recordButton.removeActionListener(actionListener);
	  playButton.removeActionListener(actionListener);
	  stopButton.removeActionListener(actionListener);
	  pauseButton.removeActionListener(actionListener);
	  stepButton.removeActionListener(actionListener);
	  extractButton.removeActionListener(actionListener);
	  recScreenButton.removeActionListener(actionListener);
	  condButton.removeActionListener(actionListener);
	  inputButton.removeActionListener(actionListener);
	  loopButton.removeActionListener(actionListener);
	  jumpButton.removeActionListener(actionListener);
	  useridButton.removeActionListener(actionListener);
	  passwordButton.removeActionListener(actionListener);
  }

  /**
   * Each state event replaces macroState and recomputes every button at once, so the toolbar
   * always reflects the latest state.
   */
  public void macroStateEvent(MacroStateEvent macroStateEvent)
  {
	  macroState = macroStateEvent.getState();

	  updateButtons();
  }

  public void macroPromptEvent(MacroPromptEvent macroPromptEvent)
  {
  }

  public void macroExtractEvent(MacroExtractEvent macroExtractEvent)
  {
  }

  /**
   * Programmatic click for the ids RECORD, STOP, EXTRACT and COND only. Any other id, PLAY_BUTTON
   * for example, falls through the switch and does nothing. A click on a disabled button produces
   * no action event, because the button model ignores presses while disabled.
   */
  public void doClick(int buttonId)
  {
	  switch(buttonId)
	  {
	  case RECORD_BUTTON:
		  recordButton.doClick();
		  break;

	  case STOP_BUTTON:
		  stopButton.doClick();
		  break;

	  case EXTRACT_BUTTON:
		  extractButton.doClick();
		  break;

	  case COND_BUTTON:
		  condButton.doClick();
		  break;
	  }
  }

  /**
   * Copies the two references only. A later valueChanged replaces the live fields but leaves this
   * snapshot untouched.
   */
  public void saveTreeState()
  {
	  savedSelectedPath = selectedPath;
	  savedSelectedNode = selectedNode;
  }

  /**
   * A null saved value leaves the matching live field as it is rather than clearing it. So
   * restoring a snapshot taken with nothing selected keeps the current selection; the buttons are
   * then recomputed either way.
   */
  public void restoreTreeState()
  {
	  if(savedSelectedPath != null)
		  selectedPath = savedSelectedPath;

	  if(savedSelectedNode != null)
		  selectedNode = savedSelectedNode;

	  updateButtons();
  }

  public void valueChanged(TreeSelectionEvent treeSelectionEvent)
  {
	  // getPath gives the first path in the change. If that path was added, it and its last
	  // component become the selection.
	  if (treeSelectionEvent.isAddedPath(treeSelectionEvent.getPath()))
	  {
		  selectedPath = treeSelectionEvent.getPath();
		  selectedNode = (DefaultMutableTreeNode) treeSelectionEvent.getPath().getLastPathComponent();
	  }
	  else
	  {
		  // Otherwise the path was removed, so the new lead path is used. If that is null,
		  // selectedPath becomes null while selectedNode keeps its previous node, and
		  // updateButtons then takes its all-disabled branch.
		  selectedPath = treeSelectionEvent.getNewLeadSelectionPath();
		  if (selectedPath != null)
			  selectedNode = (DefaultMutableTreeNode) treeSelectionEvent.getNewLeadSelectionPath().getLastPathComponent();
	  }

	  updateButtons();
  }

  /**
   * The checks run in this order: the session tab, then a null selectedPath, then macroState 3
   * with the wizard-panel rules, and otherwise the selected node's type followed by a switch on
   * macroState. An earlier check that matches hides all later ones.
   */
  public void updateButtons()
  {
	  // Disable all buttons while the second tree tab is selected
	  if(frame.treeTabbedPane.getSelectedIndex() == HostAccessUIFrame.SESSION_TAB)
	  {
		  recordButton.setEnabled(false);
		  playButton.setEnabled(false);
		  pauseButton.setEnabled(false);
		  stepButton.setEnabled(false);
		  extractButton.setEnabled(false);
		  stopButton.setEnabled(false);
		  recScreenButton.setEnabled(false);
		  loopButton.setEnabled(false);
		  condButton.setEnabled(false);
		  inputButton.setEnabled(false);
		  useridButton.setEnabled(false);
		  passwordButton.setEnabled(false);
		  jumpButton.setEnabled(false);
	  }
	  else if(selectedPath != null)
	  {
		  // In state 3, buttons follow the node being recorded rather than the selection: the
		  // current record node first, then the current record screen, and only then the selected
		  // node.
		  if (macroState == 3)
		  {
			  DefaultMutableTreeNode node = null;

			  if(frame.treeManager.getCurrentRecordNode() != null)
				  node = frame.treeManager.getCurrentRecordNode();
			  else if(frame.treeManager.getCurrentRecordScreen() != null)
				  node = frame.treeManager.getCurrentRecordScreen();
			  else
				  node = selectedNode;

			  // Throughout state 3, Stop and Pause are on and Play, Record, Step and Cond are off.
			  // The remaining buttons depend on which wizard panel is showing.
			  playButton.setEnabled(false);
			  stopButton.setEnabled(true);
			  recordButton.setEnabled(false);
			  pauseButton.setEnabled(true);
			  stepButton.setEnabled(false);
			  condButton.setEnabled(false);
			  // The three screen-definition panels keep every insert button off, whatever the node
			  // is.
			  if (frame.getWizard().getCurrentPanel() instanceof NewScreenPanel ||
					  frame.getWizard().getCurrentPanel() instanceof DefScreenPanel ||
					  frame.getWizard().getCurrentPanel() instanceof AddTextAreasPanel)
			  {
				  extractButton.setEnabled(false);
				  recScreenButton.setEnabled(false);
				  loopButton.setEnabled(false);
				  inputButton.setEnabled(false);
				  useridButton.setEnabled(false);
				  passwordButton.setEnabled(false);
				  jumpButton.setEnabled(false);
			  }
			  else if( (frame.getWizard().getCurrentPanel() instanceof RecordLoginPanel) ||
					   (frame.getWizard().getCurrentPanel() instanceof GatherDataPanel) ||
					   (frame.getWizard().getCurrentPanel() instanceof FinishRecordPanel) ||
					   (frame.getWizard().getCurrentPanel() instanceof RecordLogoutPanel) ||
					   (frame.getWizard().getCurrentPanel() instanceof FinishPanel))
			  {
				  // A login or logout node allows only the userid and password inserts. Any other
				  // node allows Extract and keeps both pool inserts off.
				  if((node instanceof LoginNode) || (node instanceof LogoutNode))
				  {
					  extractButton.setEnabled(false);
					  loopButton.setEnabled(false);

					  // Userid needs at least one user in the pool. For example, an empty user
					  // list turns both userid and password off.
					  if (areUsersDefined())
						{
						  useridButton.setEnabled(true);
							//*******you will not be able to use the password button until you
						    //* have recorded the userid*******

							boolean password=(frame.getPoolUserid()!=null);

					  		passwordButton.setEnabled(password);
						}

						else
						{
							useridButton.setEnabled(false);
							passwordButton.setEnabled(false);
						}
				  }
				  else
				  {
					  extractButton.setEnabled(true);
					  useridButton.setEnabled(false);
					  passwordButton.setEnabled(false);
					  // Tests the tree selection, not the recording node chosen above. It is also
					  // off whenever enableStopLoop(true) has cleared loopButtonEnabled. The
					  // non-short-circuit & evaluates both sides but gives the same result as &&.
					  loopButton.setEnabled(loopButtonEnabled & !(selectedNode instanceof StatelessScreenNode));
				  }
				  // Screen recognition and inputs are allowed for every node under these five
				  // panels, unless record mode 2 below removes recScreen.
				  recScreenButton.setEnabled(true);
				  inputButton.setEnabled(true);

				  // Jump is on only when the recording node's user object is a
				  // ScreenMacroNodeData.
				  Object node2 = node.getUserObject();
				 if (node2 instanceof ScreenMacroNodeData)
					 jumpButton.setEnabled(true);
				 else jumpButton.setEnabled(false);
				 // Record mode 2 overrides the choices just made and turns recScreen, Jump and
				 // Loop back off.
				 if(frame.getRecordMode()==2)
				  {
					 recScreenButton.setEnabled(false);
					 jumpButton.setEnabled(false);
					 loopButton.setEnabled(false);
				  }
			  }
			  else
			  {
				  // Any wizard panel not named above turns every insert button off during state 3.
				  extractButton.setEnabled(false);
				  recScreenButton.setEnabled(false);
				  loopButton.setEnabled(false);
				  inputButton.setEnabled(false);
				  useridButton.setEnabled(false);
				  passwordButton.setEnabled(false);
				  jumpButton.setEnabled(false);
			  }
		  }
		  else
		  {
			  // Outside state 3, buttons come alive only for login, logout or data-capture nodes,
			  // or for a stateless screen node while the state is 5. Any other selection falls to
			  // the all-disabled branch below.
			  if ((selectedNode instanceof LoginNode) || (selectedNode instanceof LogoutNode) ||
				  (selectedNode instanceof DataCaptureNode) ||
				  ((selectedNode instanceof StatelessScreenNode) && (macroState == 5)) )
			  {
				  // A runtime exception from a cast or tree call is logged through StudioRAS.
				  // Buttons already set before the failure keep their new values, and the rest
				  // keep their old ones.
				  try
				  {
					  // State 3 never reaches this switch. Any value other than 1, 2, 4, 5, 6 or 7
					  // leaves every button as it was.
					  switch(macroState)
					  {
						  case 1:
							  // enable Record; Play and Step only when a macro is selected
							  recordButton.setEnabled(true);
							  // Play and Step are on when the node itself holds macro data, or
							  // when its first child does. The getChildCount() == 0 test runs
							  // first, so getFirstChild, which throws on a leaf, is never called
							  // on one. For example, a leaf without macro data turns both off.
							  if(selectedNode.getUserObject() instanceof MacroNodeData)
							  {
								  playButton.setEnabled(true);
								  stepButton.setEnabled(true);
							  }
							  else if( selectedNode.getChildCount() == 0 ||
								  !(((DefaultMutableTreeNode) selectedNode.getFirstChild()).getUserObject() instanceof MacroNodeData))
							  {
								  playButton.setEnabled(false);
								  stepButton.setEnabled(false);
							  }
							  else
							  {
								  playButton.setEnabled(true);
								  stepButton.setEnabled(true);
							  }
							  pauseButton.setEnabled(false);
							  extractButton.setEnabled(false);
							  stopButton.setEnabled(false);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  // Cond in state 1 needs a recognised or unrecognised screen node
							  // whose last child is a screen jump. The child-count check keeps
							  // getLastChild off leaves. A screen node whose children end in a
							  // jump enables it; an empty screen node does not.
							  if ((selectedNode.getUserObject() instanceof RecScreenMacroNodeData) ||
								  (selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData))
							  {
								  if((selectedNode.getChildCount() > 0) &&
									  ((DefaultMutableTreeNode) selectedNode.getLastChild()).getUserObject() instanceof ScreenJumpMacroNodeData)
									  condButton.setEnabled(true);
								  else
									  condButton.setEnabled(false);
							  }
							  else
								  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  if (selectedNode.getUserObject() instanceof ScreenMacroNodeData)
								  jumpButton.setEnabled(true);
							  else
								  jumpButton.setEnabled(false);
							  break;

						  // In state 2, only Stop and Pause remain usable.
						  case 2:
							  // disable record button, extract button, and play button
							  stopButton.setEnabled(true);
							  extractButton.setEnabled(false);
							  recordButton.setEnabled(false);
							  playButton.setEnabled(false);
							  pauseButton.setEnabled(true);
							  stepButton.setEnabled(false);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  jumpButton.setEnabled(false);
							  break;

						  // State 4 allows Play, Stop and Step. Jump follows whether the selection
						  // holds screen data.
						  case 4:
							  extractButton.setEnabled(false);
							  playButton.setEnabled(true);
							  stopButton.setEnabled(true);
							  recordButton.setEnabled(false);
							  pauseButton.setEnabled(false);
							  stepButton.setEnabled(true);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  if (selectedNode.getUserObject() instanceof ScreenMacroNodeData)
								  jumpButton.setEnabled(true);
							  else
								  jumpButton.setEnabled(false);

							  break;
							  
						  // State 5 allows Stop and Record but not Play or Step. Jump again
						  // follows the screen-data test.
						  case 5:
							  extractButton.setEnabled(false);
							  playButton.setEnabled(false);
							  stopButton.setEnabled(true);
							  recordButton.setEnabled(true);
							  pauseButton.setEnabled(false);
							  stepButton.setEnabled(false);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  if (selectedNode.getUserObject() instanceof ScreenMacroNodeData)
								  jumpButton.setEnabled(true);
							  else
								  jumpButton.setEnabled(false);
	
							  break;  

						  // Same as state 1 except for two rules: Cond needs only a screen node,
						  // without the jump-last-child test, and Jump is always off.
						  case 6:
							  recordButton.setEnabled(true);
							  if(selectedNode.getUserObject() instanceof MacroNodeData)
							  {
								  playButton.setEnabled(true);
								  stepButton.setEnabled(true);
							  }
							  else if( selectedNode.getChildCount() == 0 ||
								  !(((DefaultMutableTreeNode) selectedNode.getFirstChild()).getUserObject() instanceof MacroNodeData))
							  {
								  playButton.setEnabled(false);
								  stepButton.setEnabled(false);
							  }
							  else
							  {
								  playButton.setEnabled(true);
								  stepButton.setEnabled(true);
							  }
							  pauseButton.setEnabled(false);
							  extractButton.setEnabled(false);
							  stopButton.setEnabled(false);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  if ((selectedNode.getUserObject() instanceof RecScreenMacroNodeData) ||
								  (selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData))
								  condButton.setEnabled(true);
							  else
								  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  jumpButton.setEnabled(false);
							  break;
							  
						  // State 7 disables every button, as the initial macroState value does.
						  case 7:
							  extractButton.setEnabled(false);
							  playButton.setEnabled(false);
							  stopButton.setEnabled(false);
							  recordButton.setEnabled(false);
							  pauseButton.setEnabled(false);
							  stepButton.setEnabled(false);
							  recScreenButton.setEnabled(false);
							  loopButton.setEnabled(false);
							  condButton.setEnabled(false);
							  inputButton.setEnabled(false);
							  useridButton.setEnabled(false);
							  passwordButton.setEnabled(false);
							  jumpButton.setEnabled(false);
							  
							  break;    
					  }
				  }
				  catch (Exception e)
				  {
					  StudioRAS.exception(this, "updateButtons", e);
				  }
			  }
			  else
			  {
				  recordButton.setEnabled(false);
				  playButton.setEnabled(false);
				  pauseButton.setEnabled(false);
				  stepButton.setEnabled(false);
				  extractButton.setEnabled(false);
				  stopButton.setEnabled(false);
				  recScreenButton.setEnabled(false);
				  loopButton.setEnabled(false);
				  condButton.setEnabled(false);
				  inputButton.setEnabled(false);
				  useridButton.setEnabled(false);
				  passwordButton.setEnabled(false);
				  jumpButton.setEnabled(false);
				  // Returns early, so the invalidate/validate pair at the end does not run for
				  // this case.
				  return;
			  }
		  }
	  }
	  else
	  {
		  recordButton.setEnabled(false);
		  playButton.setEnabled(false);
		  pauseButton.setEnabled(false);
		  stepButton.setEnabled(false);
		  extractButton.setEnabled(false);
		  stopButton.setEnabled(false);
		  recScreenButton.setEnabled(false);
		  loopButton.setEnabled(false);
		  condButton.setEnabled(false);
		  inputButton.setEnabled(false);
		  useridButton.setEnabled(false);
		  passwordButton.setEnabled(false);
		  jumpButton.setEnabled(false);
	  }
	  // Marks the toolbar for relayout and lays it out again after the enabled flags change.
	  invalidate();
	  validate();
  }

  /**
   * Runs for every click on any toolbar button, because the constructor registered this listener
   * on all of them.
   */
  public void actionPerformed(ActionEvent e)
  {
	  Object btnclicked = e.getSource();

	  // flush any commands buffered from Terminal window
	  frame.getTerminal().flushCommandBuffer();

	  // The cast assumes the event source is a JButton. Clicking the loop button in its start form
	  // switches it to the stop form. Any other click, including Stop Loop or a non-loop button,
	  // resets it to the start form. For example, Start Loop followed by Extract ends with the
	  // loop button showing "Start Loop" again.
	  if(((JButton)btnclicked).getActionCommand().equals("Start Loop"))
	  {
		  loopButton.setIcon(HostAccessUI.stopLoopIcon);
		  loopButton.setActionCommand("Stop Loop");
		  loopButton.setToolTipText(myResources.getString("StopLoop"));
	  }
	  else
	  {
		  loopButton.setIcon(HostAccessUI.startLoopIcon);
		  loopButton.setActionCommand("Start Loop");
		  loopButton.setToolTipText(myResources.getString("StartLoop"));
	  }
	  invalidate();
	  validate();
  }

  /**
   * true shows the stop form but disables the button and clears loopButtonEnabled. false restores
   * the start form and sets both back on. This writes the enabled flag directly, so the next
   * updateButtons may change it again according to macroState and the selection.
   */
  public void enableStopLoop(boolean enableStopLoop)
  {
	  if(enableStopLoop)
	  {
		  loopButton.setIcon(HostAccessUI.stopLoopIcon);
		  loopButton.setActionCommand("Stop Loop");
		  loopButton.setToolTipText(myResources.getString("StopLoop"));
		  loopButtonEnabled = false;
		  loopButton.setEnabled(false);
	  }
	  else
	  {
		  loopButton.setIcon(HostAccessUI.startLoopIcon);
		  loopButton.setActionCommand("Start Loop");
		  loopButton.setToolTipText(myResources.getString("StartLoop"));
		  loopButtonEnabled = true;
		  loopButton.setEnabled(true);
	  }
	  invalidate();
	  validate();
  }

  public void macroMessageEvent(MacroMessageEvent macroMessageEvent)
  {
  }

  public void macroTraceEvent(MacroTraceEvent macroTraceEvent)
  {
  }

  public void macroMessageEvent(String messageClassKey, String message)
  {
  }

  public void macroErrorEvent(MacroErrorEvent macroErrorEvent)
  {
  }

  /**
   * Sized from the record icon only: width is (icon width + 10) × 14 and height is icon height +
   * 10. A 16-pixel icon gives 26 × 14 = 364 by 26, whatever the other icons measure.
   */
  public Dimension getPreferredSize()
  {
	  int numIcons = 14;

	  return new Dimension((HostAccessUI.recordIcon.getIconWidth()+10)*numIcons, HostAccessUI.recordIcon.getIconHeight()+10);
  }

  /**
   * Ignores the event's contents and recomputes every button from the stored fields.
   */
  public void stateChanged(ChangeEvent e)
  {
	  updateButtons();
  }


  /**
   * Reads the pooling flag from the properties of the tree's pool node. The user object must be a
   * PoolNodeData, or the cast throws ClassCastException.
   */
  private boolean isPoolingEnabled()
  {
		boolean poolingEnabled = ((PoolNodeData) frame.getTree().getPoolNode().getUserObject()).getProps().getPoolingEnabled();
		return poolingEnabled;

  }

  /**
   * True when the users node under the pool node lists at least one user. For example, a size of 0
   * gives false, and updateButtons then keeps both userid and password off.
   */
  private boolean areUsersDefined()
  {
  	  // check if pool with users exists
	  boolean usersDefined;
	  UsersNode usersNode = (UsersNode) ((PoolNode)frame.getTree().getPoolNode()).getUsersNode();
	  UsersNodeData usersNData = (UsersNodeData) usersNode.getUserObject();

	  if (usersNData.getProps().getVUserProp().size() > 0)
		  usersDefined = true;
	  else
		  usersDefined = false;

	  return usersDefined;
  }
  /**
   * Reports the flag that updateButtons or its callers last set on Cond. Because a disabled button
   * ignores doClick, callers can use it to tell whether doClick(COND_BUTTON) will have any effect.
   */
  public boolean isCondButtonEnabled() 
  {
	  return condButton.isEnabled();
  }   
}
