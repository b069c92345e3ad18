/*
 * Builds the studio's main menu bar and keeps each item's enabled state in line with the macro
 * runtime state, the tree selection and the open tab. The constructor creates the File, Edit,
 * Macro (with an Add submenu), Terminal, Options and Help menus, gives them non-clashing mnemonics
 * and registers the owning frame as action listener on every plain item. Macro state events, tree
 * selection changes and change events all end in updateMenu, which reads the stored macroState and
 * selectedNode plus the frame's wizard panel, tab and tree manager. Opening the Edit menu
 * refreshes only Modify and Delete. The Add submenu's own enabled flag is derived from its items
 * by updateMacroAddMenu, so it must run after any Add item changes.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree.DataCaptureNode;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.AddTextAreasPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.DefScreenPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.FinishRecordPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.GatherDataPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.HostConfigPanel;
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
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main Menu Bar attached to Host Controlled Access Studio.
 */

public class HostAccessUIMenuBar extends JMenuBar implements MacroRuntimeListener, TreeSelectionListener, ChangeListener, MenuListener 
{
	/**
	 * The top-level menus are protected rather than private so that SymKey can compare a key
	 * event's source against them by identity.
	 */
	protected JMenu fileMenu;
	protected JMenu editMenu;
	protected JMenu macroMenu;
	protected JMenu macroSubMenu;
	protected JMenu terminalMenu;
	protected JMenu optionsMenu;
	protected JMenu helpMenu;


	/**
	 * Key listener attached to each menu in the constructor; it opens a help topic chosen by which
	 * menu had focus when F1 was released.
	 */
	public static class SymKey extends KeyAdapter {
		private HostAccessUIMenuBar menuBar;
		public SymKey(HostAccessUIMenuBar newMenuBar) {
			super();
			menuBar = newMenuBar;
		}
		public void keyReleased(KeyEvent e) {
			// Only the release of F1 acts; every other key passes through with no effect.
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				try {
					Object menu = e.getSource();
					StudioHelp help = new StudioHelp();
					// The Macro menu and its Add submenu share one help topic; a source matching
					// none of the six menus opens nothing.
					if (menu == menuBar.fileMenu) {
						help.showHelp(true, "hlp_hafile");
					} else if (menu == menuBar.editMenu) {
						help.showHelp(true, "hlp_haedit");
					} else if (menu == menuBar.macroMenu || menu == menuBar.macroSubMenu) {
						help.showHelp(true, "hlp_hamacro");
					} else if (menu == menuBar.helpMenu) {
						help.showHelp(true, "hlp_hahelp");
					} else if (menu == menuBar.terminalMenu) {
						help.showHelp(true, "hlp_hatermenu");
					} else if (menu == menuBar.optionsMenu) {
						help.showHelp(true, "hlp_haoptions");
					}
				} catch (Exception ex) {
					// A failure to open help is logged and swallowed, so the key press never
					// breaks the menu.
					StudioRAS.exception(this, "helpAction", ex);
				}
			}
		}
	}

	// The current state of the macro
	protected int macroState = 7;

	// File menu items
	private JMenuItem newFile;
	private JMenuItem openFile;
	private JMenuItem closeFile;
	private JMenuItem saveFile;
	private JMenuItem saveAsFile;
	private JMenuItem newPool;
	private JMenuItem savePools;
	private JMenuItem previewFile;
	private JMenuItem generateFile;
	private JMenuItem exitFile;

	// Edit menu items
	private JMenuItem deleteMenuItem;
	private JMenuItem modMenuItem;

	// Macro menu items
	private JMenuItem recordMenu;
	private JMenuItem playMenu;
	private JMenuItem stopMenu;
	private JMenuItem pauseMenu;
	private JMenuItem stepMenu;
	private JMenuItem defineScreenMenu;
	private JMenuItem extractMenu;
	private JMenuItem condMenu;
	private JMenuItem varMenu;
	private JMenuItem userIDMenu;
	private JMenuItem passwordMenu;
	private JMenuItem jumpMenu;
	private JMenuItem chainingMenu;
	private JMenuItem startLoop;

	// Terminal Menu
	private JCheckBoxMenuItem showKeypad;
	private JMenuItem resetTerm;

	// Options Menu
	private JCheckBoxMenuItem genIO;

	// The host access frame which is the owner of this menu
	private HostAccessUIFrame frame;

	// The tree node that is currently selected
	private DefaultMutableTreeNode selectedNode;

	/**
	 * Cleared by enableStopLoop when a loop is already present; updateMenu reads it while
	 * recording to decide whether Start Loop may be offered.
	 */
	protected boolean loopEnabled = true;
	/**
	 * Labels come from this bundle, while each item's action command is a fixed string, so
	 * listeners and updateMenu work the same in any locale.
	 */
	ResourceBundle myResources;
	/**
	 * HostAccessUIMenuBar contructor with a frame.
	 */

	public HostAccessUIMenuBar(HostAccessUIFrame hauiframe) {
		// The bundle is looked up for the default locale once, when the menu bar is built.
		myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
		InputStream in = null;
		Class c = null;

		byte[] bytes = null;
		try {
			frame = hauiframe;
			// This class object serves only as the anchor for getResourceAsStream; the image paths
			// start with a slash, so they resolve from the classpath root.
			c = Class.forName("com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUI");

			//
			// Register this object with the trees as the tree selection
			// listener
			//
			frame.treeManager.getHAUITree().addTreeSelectionListener(this);
			// Registering on both trees means a selection in either tree updates selectedNode and
			// runs updateMenu through valueChanged.
			frame.treeManager.getSTree().addTreeSelectionListener(this);

			///////////////////////////
			// Create the File menu
			///////////////////////////

			fileMenu = new JMenu(myResources.getString("File"));
			this.add(fileMenu);
			fileMenu.setMnemonic('F');

			newFile = new JMenuItem(myResources.getString("New"));
			// updateMenu matches File items by action command (Save, Save As..., Create
			// Integration Object), so renaming these strings changes which items it treats as save
			// items.
			newFile.setActionCommand("New");
			newFile.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, Event.CTRL_MASK));
			newFile.setMnemonic('N');
			in = c.getResourceAsStream("/com/ibm/HostPublisher/Studio/HostAccess/common/images/new.gif");
			// Each image is read whole. A missing resource
			// returns null, which throws here and ends construction of the remaining menus inside
			// this try.
			bytes = in.readAllBytes();
			newFile.setIcon(new ImageIcon(bytes));
			in.close();

			openFile = new JMenuItem(myResources.getString("Open"));
			openFile.setActionCommand("Open");
			openFile.setMnemonic('O');
			in = c.getResourceAsStream("/com/ibm/HostPublisher/Studio/HostAccess/common/images/open.gif");
			bytes = in.readAllBytes();
			openFile.setIcon(new ImageIcon(bytes));
			in.close();
			openFile.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, Event.CTRL_MASK));

			saveFile = new JMenuItem(myResources.getString("Save"));
			saveFile.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, Event.CTRL_MASK));
			saveFile.setActionCommand("Save");
			saveFile.setMnemonic('S');
			// Save starts disabled; updateMenu enables it later only once the macro tree is no
			// longer initial and has been updated.
			saveFile.setEnabled(false);
			in = c.getResourceAsStream("/com/ibm/HostPublisher/Studio/HostAccess/common/images/save.gif");
			bytes = in.readAllBytes();
			saveFile.setIcon(new ImageIcon(bytes));
			in.close();
			saveFile.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, Event.CTRL_MASK));

			saveAsFile = new JMenuItem(myResources.getString("Save_As"));
			saveAsFile.setActionCommand("Save As...");
			saveAsFile.setMnemonic('A');
			saveAsFile.setEnabled(false);

			newPool = new JMenuItem(myResources.getString("New_Session_Pool"));
			newPool.setActionCommand("New Session Pool");
			newPool.setMnemonic('e');

			savePools = new JMenuItem(myResources.getString("Save_Pools"));
			savePools.setActionCommand("Save Pools");
			// Save Pools follows whether the session tree holds any pool, both here and on each
			// updateMenu.
			savePools.setEnabled( frame.treeManager.getSTree().hasPools() );
			savePools.setMnemonic('v');

			exitFile = new JMenuItem(myResources.getString("Exit"));
			exitFile.setActionCommand("Exit");
			exitFile.setMnemonic('x');

			generateFile = new JMenuItem(myResources.getString("Create_Integration_Object"));
			generateFile.setActionCommand("Create Integration Object");
			generateFile.setEnabled(false);
			generateFile.setMnemonic('C');

			//
			// Add the items to the file menu
			//
			fileMenu.add(newFile);
			fileMenu.add(openFile);
			// getItem returns null for a separator, which is why the listener and mnemonic loops
			// check each item for null.
			fileMenu.add(new JSeparator());
			fileMenu.add(saveFile);
			fileMenu.add(saveAsFile);
			fileMenu.add(generateFile);
			fileMenu.add(new JSeparator());
			fileMenu.add(newPool);
			fileMenu.add(savePools);
			fileMenu.add(new JSeparator());
			fileMenu.add(exitFile);
			////////////////////////////
			// Create the Edit menu
			////////////////////////////
			editMenu = new JMenu(myResources.getString("Edit"));
			this.add(editMenu);
			// Only the Edit menu has this menu listener, so menuSelected runs just when Edit is
			// opened.
			editMenu.addMenuListener(this);
			editMenu.setMnemonic('E');

			//
			// Add modify menu item
			//
			modMenuItem = new JMenuItem(myResources.getString("Modify_Selected"));
			modMenuItem.setActionCommand("Modify Selected");
			modMenuItem.setMnemonic('M');
			modMenuItem.setEnabled(false);
			editMenu.add(modMenuItem);

			//
			// Add delete menu item
			//
			deleteMenuItem = new JMenuItem(myResources.getString("Delete"));
			deleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, Event.CTRL_MASK));
			deleteMenuItem.setMnemonic('D');
			deleteMenuItem.setActionCommand("Delete");
			deleteMenuItem.setEnabled(false);
			editMenu.add(deleteMenuItem);

			////////////////////////////
			// Create the Macro Menu
			////////////////////////////

			macroMenu = new JMenu(myResources.getString("Macro"));
			macroMenu.setMnemonic('M');
			this.add(macroMenu);


			// The Add submenu never gets a mnemonic; setMnemonics only rewrites nonzero mnemonics,
			// so it keeps none.
			macroSubMenu = new JMenu(myResources.getString("Add"));
			macroMenu.add(macroSubMenu);

			recordMenu = new JMenuItem(myResources.getString("Record"));
			recordMenu.setActionCommand("Record");
			recordMenu.setMnemonic('R');
			recordMenu.setEnabled(false);
			macroMenu.add(recordMenu);

			playMenu = new JMenuItem(myResources.getString("Play"));
			playMenu.setActionCommand("Play");
			playMenu.setMnemonic('P');
			playMenu.setEnabled(false);
			macroMenu.add(playMenu);

			stopMenu = new JMenuItem(myResources.getString("Stop"));
			stopMenu.setActionCommand("Stop");
			stopMenu.setMnemonic('S');
			stopMenu.setEnabled(false);
			macroMenu.add(stopMenu);

			pauseMenu = new JMenuItem(myResources.getString("Pause"));
			pauseMenu.setActionCommand("Pause");
			pauseMenu.setMnemonic('a');
			pauseMenu.setEnabled(false);
			macroMenu.add(pauseMenu);

			stepMenu = new JMenuItem(myResources.getString("Step"));
			stepMenu.setActionCommand("Step");
			stepMenu.setMnemonic('t');
			stepMenu.setEnabled(false);
			macroMenu.add(stepMenu);

			defineScreenMenu = new JMenuItem(myResources.getString("Define_Screen"));
			defineScreenMenu.setActionCommand("Recognize Screen");
			defineScreenMenu.setMnemonic('D');
			defineScreenMenu.setEnabled(false);
			macroMenu.add(defineScreenMenu);

			extractMenu = new JMenuItem(myResources.getString("Extract"));
			extractMenu.setActionCommand("Extract");
			extractMenu.setMnemonic('D');
			extractMenu.setEnabled(false);
			// Extract, Start Loop, Conditional, Inputs, Userid, Password and Jump sit in the Add
			// submenu, whose own enabled state updateMacroAddMenu derives from them.
			macroSubMenu.add(extractMenu);
			startLoop = new JMenuItem(myResources.getString("StartLoop"));
			startLoop.setActionCommand("Start Loop");
			startLoop.setMnemonic('S');
			startLoop.setEnabled(false);
			macroSubMenu.add(startLoop);

			condMenu = new JMenuItem(myResources.getString("Conditional"));
			condMenu.setActionCommand("Insert Conditional");
			condMenu.setMnemonic('C');
			condMenu.setEnabled(false);
			macroSubMenu.add(condMenu);

			varMenu = new JMenuItem(myResources.getString("Inputs"));
			varMenu.setActionCommand("Inputs");
			varMenu.setMnemonic('I');
			varMenu.setEnabled(false);
			macroSubMenu.add(varMenu);

			userIDMenu = new JMenuItem(myResources.getString("Userid_from_pool"));
			userIDMenu.setActionCommand("Userid");
			userIDMenu.setMnemonic('U');
			userIDMenu.setEnabled(false);
			macroSubMenu.add(userIDMenu);

			passwordMenu = new JMenuItem(myResources.getString("Password_from_pool"));
			passwordMenu.setActionCommand("Password");
			passwordMenu.setMnemonic('P');
			passwordMenu.setEnabled(false);
			macroSubMenu.add(passwordMenu);

			jumpMenu = new JMenuItem(myResources.getString("Jump_to_screen"));
			jumpMenu.setActionCommand("Jump");
			jumpMenu.setMnemonic('J');
			jumpMenu.setEnabled(false);
			macroSubMenu.add(jumpMenu);



			/////////////////////////////////
			// Create the Terminal Menu
			/////////////////////////////////

			terminalMenu = new JMenu(myResources.getString("Terminal"));
			terminalMenu.setMnemonic('T');
			this.add(terminalMenu);

			showKeypad = new JCheckBoxMenuItem(myResources.getString("Show_Keypad"), false);
			showKeypad.setActionCommand("Show Keypad");
			showKeypad.setMnemonic('S');

			//
			// Add reset connection menu item
			//
			resetTerm = new JMenuItem(myResources.getString("Reset_Connection"));
			resetTerm.setActionCommand("Reset Connection");
			resetTerm.setMnemonic('R');

			terminalMenu.add(showKeypad);
			terminalMenu.add(resetTerm);
			// Terminal items start disabled; enableTermItems runs here before the chaining item
			// exists, which its null check allows for.
			enableTermItems(false);

			/////////////////////////////////
			// Create the Options Menu
			////////////////////////////////

			optionsMenu = new JMenu(myResources.getString("Options"));
			optionsMenu.setMnemonic('O');


			//
			// Add session chaining menu item
			//
			chainingMenu = new JMenuItem(myResources.getString("Configure_Session_Chaining"));
			chainingMenu.setActionCommand("Configure Session Chaining");
			chainingMenu.setMnemonic('C');
			chainingMenu.setEnabled(false);
			optionsMenu.add(chainingMenu);

			//
			// Add generate integration objects on save menu item
			//
			genIO = new JCheckBoxMenuItem(myResources.getString("Create_Integration_Objects_on_Save"), true);
			// The option to create integration objects on save starts checked; getSaveIOState
			// reports its current state.
			genIO.setMnemonic('A');
			optionsMenu.add(genIO);
			// Options is added to the bar after Terminal, so the visible order is File, Edit,
			// Macro, Terminal, Options, Help.
			this.add(optionsMenu);
			////////////////////////////
			// Create the Help Menu
			////////////////////////////
			helpMenu    = new JMenu(myResources.getString("Help"));
			helpMenu.setMnemonic('H');
			//
			// Add features to help menu
			//

			JMenuItem helpcontents = new JMenuItem(myResources.getString("Contents"));
			helpcontents.setActionCommand("Contents");
			helpcontents.setMnemonic('C');
			helpMenu.add(helpcontents);

			JMenuItem helpusersguide = new JMenuItem(myResources.getString("UsersGuide"));
			helpusersguide.setActionCommand("UsersGuide");
			helpusersguide.setMnemonic('U');
			helpMenu.add(helpusersguide);

			JMenuItem helpabout = new JMenuItem(myResources.getString("Aboutddd"));
			helpabout.setActionCommand("About");
			helpabout.setMnemonic('A');
			helpMenu.add(helpabout);

			this.add(helpMenu);

			// Every Add item was created disabled, so this first call leaves the Add submenu
			// disabled.
			updateMacroAddMenu();

			// Mnemonic conflicts go to the earlier entry, and this list puts Options before
			// Terminal, so Options wins a shared letter.
			Vector menuComponentsVector = new Vector();
			menuComponentsVector.addElement(fileMenu);
			menuComponentsVector.addElement(editMenu);
			menuComponentsVector.addElement(macroMenu);
			menuComponentsVector.addElement(optionsMenu);
			menuComponentsVector.addElement(terminalMenu);
			menuComponentsVector.addElement(helpMenu);
			setMnemonics(menuComponentsVector);
			// Each menu's items are handled after the bar, so every item already knows the final
			// mnemonic of its parent menu and avoids that letter.
			setMnemonics(helpMenu);
			setMnemonics(optionsMenu);
			setMnemonics(terminalMenu);
			setMnemonics(macroSubMenu);
			setMnemonics(macroMenu);
			setMnemonics(editMenu);
			setMnemonics(fileMenu);


			// One SymKey instance serves all seven menus, since it tells them apart by the event
			// source.
			SymKey symKey = new SymKey(this);
			fileMenu.addKeyListener(symKey);
			editMenu.addKeyListener(symKey);
			macroMenu.addKeyListener(symKey);
			macroSubMenu.addKeyListener(symKey);
			helpMenu.addKeyListener(symKey);
			terminalMenu.addKeyListener(symKey);
			optionsMenu.addKeyListener(symKey);

		} catch (Exception ex) {
			// Any exception, such as a missing image, is logged and the menus after the failing
			// step stay unbuilt.
			StudioRAS.exception(this, "HostAccessUIMenuBar", ex);
		}
		// This runs after the try, so the frame is wired as listener to whatever items were built.
		addAllActionListeners(frame);
	}

	/**
	 * Registers on the five menus themselves, not on their items; the Help menu and the Add
	 * submenu are not included.
	 */
	public void addMenuListener(ActionListener target) {
		fileMenu.addActionListener(target);
		editMenu.addActionListener(target);
		macroMenu.addActionListener(target);
		terminalMenu.addActionListener(target);
		optionsMenu.addActionListener(target);
	}

	public void removeMenuListener(ActionListener target) {
		fileMenu.removeActionListener(target);
		editMenu.removeActionListener(target);
		macroMenu.removeActionListener(target);
		terminalMenu.removeActionListener(target);
		optionsMenu.removeActionListener(target);
	}

	/**
	 * Each menu is walked separately because addActionListeners skips nested JMenus; the Add
	 * submenu is passed in its own call so its items are reached.
	 */
	public void addAllActionListeners(ActionListener target) {
		addActionListeners(fileMenu, target);
		addActionListeners(editMenu, target);
		addActionListeners(macroSubMenu, target);
		addActionListeners(macroMenu, target);
		addActionListeners(terminalMenu, target);
		addActionListeners(optionsMenu, target);
		addActionListeners(helpMenu, target);
	}

	/**
	 * Mirrors addAllActionListeners over the same seven menus, so a listener added by one is fully
	 * removed by the other.
	 */
	public void removeAllActionListeners (ActionListener target) {
		removeActionListeners(fileMenu, target);
		removeActionListeners(editMenu, target);
		removeActionListeners(macroSubMenu, target);
		removeActionListeners(macroMenu, target);
		removeActionListeners(terminalMenu, target);
		removeActionListeners(optionsMenu, target);
		removeActionListeners(helpMenu, target);
	}

	/**
	 * Only direct non-menu items receive the listener; separators (null from getItem) and submenus
	 * are skipped.
	 */
	void addActionListeners(JMenu menu, ActionListener target) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && !(menu.getItem(i) instanceof JMenu)) {
				menu.getItem(i).addActionListener(target);
			}
		}
	}

	void removeActionListeners(JMenu menu, ActionListener target) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && !(menu.getItem(i) instanceof JMenu)) {
				menu.getItem(i).removeActionListener(target);
			}
		}
	}
	public void macroMessageEvent(MacroMessageEvent e) {
	}

	public void macroTraceEvent(MacroTraceEvent e) {
	}

	public void macroMessageEvent(String message, String messageType) {
	}

	public void macroErrorEvent(MacroErrorEvent e) {
	}

	/**
	 * The new state is stored before updateMenu runs, because updateMenu decides everything from
	 * macroState.
	 */
	public void macroStateEvent(MacroStateEvent e) {
		macroState = e.getState();
		updateMenu();
	}

	public void macroPromptEvent(MacroPromptEvent e) {
	}

	public void macroExtractEvent(MacroExtractEvent e) {
	}

	/**
	 * Updates the state of the menu
	 *
	 */
	public void updateMenu() {
		//
		// In state 2 the save and generate items are disabled
		//
		if (macroState == 2) {
			// In state 2 every File item except Save, Save As and Create Integration Object is
			// enabled, and those three are disabled.
			Component[] comp = fileMenu.getMenuComponents();
			for (int i = 0; i < comp.length; i++) {
				if (comp[i] instanceof JMenuItem) {
					if (!(((JMenuItem) comp[i]).getActionCommand().equals("Save")
					|| ((JMenuItem) comp[i]).getActionCommand().equals("Save As...")
					|| ((JMenuItem) comp[i]).getActionCommand().equals("Create Integration Object"))) {
						((JMenuItem) comp[i]).setEnabled(true);
					} else {
						((JMenuItem) comp[i]).setEnabled(false);
					}
				}
			}
		} else {
			Component[] comp = fileMenu.getMenuComponents();
			for (int i = 0; i < comp.length; i++) {
				if (comp[i] instanceof JMenuItem) {
					if (!(((JMenuItem) comp[i]).getActionCommand().equals("Save")
					|| ((JMenuItem) comp[i]).getActionCommand().equals("Save As...")
					|| ((JMenuItem) comp[i]).getActionCommand().equals("Create Integration Object"))) {
						((JMenuItem) comp[i]).setEnabled(true);
					} else {
						// In any other state the three save items follow the macro tree: Save
						// needs a non-initial and updated tree, Save As and Create only a
						// non-initial one; the fields are set directly, once for each of the three
						// matches.
						saveFile.setEnabled(!frame.treeManager.getHAUITree().isInitialTree() && frame.treeManager.getHAUITree().isTreeUpdated());
						saveAsFile.setEnabled(!frame.treeManager.getHAUITree().isInitialTree());
						generateFile.setEnabled(!frame.treeManager.getHAUITree().isInitialTree());
					}
				}
			}
		}
		// Pool saving depends only on the session tree, whatever the macro state.
		savePools.setEnabled( frame.treeManager.getSTree().hasPools() );

		// With no selected node every macro action is disabled in the final else.
		if (selectedNode != null ) {
			// On the session tab all macro actions are disabled whatever the state or selection.
			if (frame.treeTabbedPane.getSelectedIndex() == HostAccessUIFrame.SESSION_TAB) {
				recordMenu.setEnabled(false);
				playMenu.setEnabled(false);
				pauseMenu.setEnabled(false);
				stepMenu.setEnabled(false);
				defineScreenMenu.setEnabled(false);
				extractMenu.setEnabled(false);
				stopMenu.setEnabled(false);
				startLoop.setEnabled(false);
				condMenu.setEnabled(false);
				varMenu.setEnabled(false);
				userIDMenu.setEnabled(false);
				passwordMenu.setEnabled(false);
				jumpMenu.setEnabled(false);
			} else {
				// State 3 bases the Add items on the wizard's current panel and on the node being
				// recorded rather than only on the selection.
				if (macroState == 3) {
					DefaultMutableTreeNode lastNode = null;
					// The record node is preferred, then the record screen, and the selection is
					// used only when both are null.
					if (frame.treeManager.getCurrentRecordNode() != null) {
						lastNode = frame.treeManager.getCurrentRecordNode();
					} else if (frame.treeManager.getCurrentRecordScreen() != null) {
						lastNode = frame.treeManager.getCurrentRecordScreen();
					} else {
						lastNode = selectedNode;
					}

					playMenu.setEnabled(false);
					stopMenu.setEnabled(true);
					recordMenu.setEnabled(false);
					pauseMenu.setEnabled(true);
					stepMenu.setEnabled(false);
					condMenu.setEnabled(false);
					// While a screen is being defined or its text areas added, none of the Add
					// items or Define Screen is offered.
					if (frame.getWizard().getCurrentPanel() instanceof NewScreenPanel
						|| frame.getWizard().getCurrentPanel() instanceof DefScreenPanel
						|| frame.getWizard().getCurrentPanel() instanceof AddTextAreasPanel) {
						extractMenu.setEnabled(false);
						defineScreenMenu.setEnabled(false);
						startLoop.setEnabled(false);
						varMenu.setEnabled(false);
						userIDMenu.setEnabled(false);
						passwordMenu.setEnabled(false);
						jumpMenu.setEnabled(false);
					} else if (frame.getWizard().getCurrentPanel() instanceof RecordLoginPanel
						|| frame.getWizard().getCurrentPanel() instanceof GatherDataPanel
						|| frame.getWizard().getCurrentPanel() instanceof FinishRecordPanel
						|| frame.getWizard().getCurrentPanel() instanceof RecordLogoutPanel
						|| frame.getWizard().getCurrentPanel() instanceof FinishPanel) {
						// For a login or logout node, data extraction and loops are off and only
						// the pool userid and password inputs can be offered.
						if ((lastNode instanceof LoginNode) || (lastNode instanceof LogoutNode)) {
							extractMenu.setEnabled(false);
							startLoop.setEnabled(false);
							// Userid needs at least one user in the pool; Password also needs the
							// frame to hold a pool userid, so a pool with users but no chosen
							// userid enables only Userid.
							if (areUsersDefined()) {
								userIDMenu.setEnabled(true);
								passwordMenu.setEnabled((frame.getPoolUserid() != null));
							} else {
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
							}
						} else {
							extractMenu.setEnabled(true);
							userIDMenu.setEnabled(false);
							passwordMenu.setEnabled(false);
							// Start Loop needs loopEnabled and a selection that is not a stateless
							// screen; this checks selectedNode, not lastNode.
							startLoop.setEnabled(loopEnabled & !((selectedNode instanceof StatelessScreenNode)));
						}
						defineScreenMenu.setEnabled(true);
						varMenu.setEnabled(true);
						// Jump is offered only when the node being recorded holds screen macro
						// data.
						if (lastNode.getUserObject() instanceof ScreenMacroNodeData) {
							jumpMenu.setEnabled(true);
						} else {
							jumpMenu.setEnabled(false);
						}
					} else {
						extractMenu.setEnabled(false);
						defineScreenMenu.setEnabled(false);

						startLoop.setEnabled(false);
						varMenu.setEnabled(false);
						userIDMenu.setEnabled(false);
						passwordMenu.setEnabled(false);
						jumpMenu.setEnabled(false);
					}

					// Record mode 2 overrides the panel rules above and turns off Define Screen,
					// Jump and Start Loop.
					if (frame.getRecordMode() == 2) {
						defineScreenMenu.setEnabled(false);
						jumpMenu.setEnabled(false);
						startLoop.setEnabled(false);
					}
				} else {

					// Outside state 3 the switch applies only to login, logout and data capture
					// nodes, or a stateless screen in state 5; any other node gets every macro
					// action disabled.
					if ((selectedNode instanceof LoginNode)
							|| (selectedNode instanceof LogoutNode)
							|| (selectedNode instanceof DataCaptureNode)
							|| ((selectedNode instanceof StatelessScreenNode) && (macroState == 5))) {
						try {
							switch (macroState) {
							// In state 1 Record is on and Play and Step need macro data on the
							// node or on its first child; a node with no children and no macro
							// data gets neither.
							case 1 :
								recordMenu.setEnabled(true);
								if (selectedNode.getUserObject() instanceof MacroNodeData) {
									playMenu.setEnabled(true);
									stepMenu.setEnabled(true);
								} else if ((selectedNode.getChildCount()) != 0) {
									if (((DefaultMutableTreeNode) selectedNode.getFirstChild()).getUserObject() instanceof MacroNodeData)  {
										playMenu.setEnabled(true);
										stepMenu.setEnabled(true);
									} else {
										playMenu.setEnabled(false);
										stepMenu.setEnabled(false);
									}
								} else {
									playMenu.setEnabled(false);
									stepMenu.setEnabled(false);
								}
								pauseMenu.setEnabled(false);
								extractMenu.setEnabled(false);
								stopMenu.setEnabled(false);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								// Conditional is offered only on a recognized or unrecognized
								// screen whose last child holds screen jump data; a screen with no
								// children fails the count check first.
								if ((selectedNode.getUserObject() instanceof RecScreenMacroNodeData) || (selectedNode.getUserObject() instanceof UnRecScreenMacroNodeData)) {
									if (selectedNode.getChildCount() > 0 && ((DefaultMutableTreeNode) selectedNode.getLastChild()).getUserObject() instanceof ScreenJumpMacroNodeData) {
										condMenu.setEnabled(true);
									} else {
										condMenu.setEnabled(false);
									}
								} else {
									condMenu.setEnabled(false);
								}
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
									jumpMenu.setEnabled(true);
								} else {
									jumpMenu.setEnabled(false);
								}
								break;
							// State 2 leaves only Stop and Pause enabled.
							case 2 :
								stopMenu.setEnabled(true);
								extractMenu.setEnabled(false);
								recordMenu.setEnabled(false);
								playMenu.setEnabled(false);
								pauseMenu.setEnabled(true);
								stepMenu.setEnabled(false);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								condMenu.setEnabled(false);
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								jumpMenu.setEnabled(false);
								break;
							// State 4 enables Play, Stop and Step, plus Jump when the node holds
							// screen macro data.
							case 4 :
								extractMenu.setEnabled(false);
								playMenu.setEnabled(true);
								stopMenu.setEnabled(true);
								recordMenu.setEnabled(false);
								pauseMenu.setEnabled(false);
								stepMenu.setEnabled(true);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								condMenu.setEnabled(false);
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
									jumpMenu.setEnabled(true);
								} else {
									jumpMenu.setEnabled(false);
								}
								break;
							// State 5 enables Stop and Record, plus Jump for screen macro data.
							case 5 :
								extractMenu.setEnabled(false);
								playMenu.setEnabled(false);
								stopMenu.setEnabled(true);
								recordMenu.setEnabled(true);
								pauseMenu.setEnabled(false);
								stepMenu.setEnabled(false);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								condMenu.setEnabled(false);
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								if (selectedNode.getUserObject() instanceof ScreenMacroNodeData) {
									jumpMenu.setEnabled(true);
								} else {
									jumpMenu.setEnabled(false);
								}
								break;
							// State 6 enables only Record and Play.
							case 6 :
								recordMenu.setEnabled(true);
								playMenu.setEnabled(true);
								pauseMenu.setEnabled(false);
								stepMenu.setEnabled(false);
								extractMenu.setEnabled(false);
								stopMenu.setEnabled(false);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								condMenu.setEnabled(false);
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								jumpMenu.setEnabled(false);
								break;
							// State 7, the starting value of macroState, disables every macro
							// action.
							case 7 :
								recordMenu.setEnabled(false);
								playMenu.setEnabled(false);
								pauseMenu.setEnabled(false);
								stepMenu.setEnabled(false);
								extractMenu.setEnabled(false);
								stopMenu.setEnabled(false);
								defineScreenMenu.setEnabled(false);
								startLoop.setEnabled(false);
								condMenu.setEnabled(false);
								varMenu.setEnabled(false);
								userIDMenu.setEnabled(false);
								passwordMenu.setEnabled(false);
								jumpMenu.setEnabled(false);
								break;
							}
						} catch (Exception e) {
							// An exception here is logged, and items already set before it keep
							// their new state.
							StudioRAS.exception(this, "updateButtons", e);
						}
					} else {
						// Reached for node types outside the list above, or a stateless screen in
						// any state other than 5.
						recordMenu.setEnabled(false);
						playMenu.setEnabled(false);
						pauseMenu.setEnabled(false);
						stepMenu.setEnabled(false);
						extractMenu.setEnabled(false);
						stopMenu.setEnabled(false);
						defineScreenMenu.setEnabled(false);
						startLoop.setEnabled(false);
						condMenu.setEnabled(false);
						varMenu.setEnabled(false);
						userIDMenu.setEnabled(false);
						passwordMenu.setEnabled(false);
						jumpMenu.setEnabled(false);
					}
				}
			}
		} else {
			// With nothing selected, every macro item is disabled.
			recordMenu.setEnabled(false);
			playMenu.setEnabled(false);
			pauseMenu.setEnabled(false);
			stepMenu.setEnabled(false);
			extractMenu.setEnabled(false);
			stopMenu.setEnabled(false);
			defineScreenMenu.setEnabled(false);
			startLoop.setEnabled(false);
			condMenu.setEnabled(false);
			varMenu.setEnabled(false);
			userIDMenu.setEnabled(false);
			passwordMenu.setEnabled(false);
			jumpMenu.setEnabled(false);
		}
		// The Add submenu is recomputed last so it reflects the item states just set.
		updateMacroAddMenu();
	}

	/**
	 * The chaining item is enabled and disabled together with the terminal items, so its state
	 * stands for the whole group.
	 */
	public boolean isTermMenuEnabled() {
		return chainingMenu.isEnabled();
	}

	/*
	* Enables or disables all terminal menu items and the session chaining item.
	*/
	public void enableTermItems(boolean enable) {
		// Terminal menu items
		Component[] comp = terminalMenu.getMenuComponents();
		// The cast holds because the terminal menu holds only its two items and no separator.
		for (int i = 0; i < comp.length; i++) {
			((JMenuItem)comp[i]).setEnabled(enable);
		}

		// Session chaining menu item
		if (chainingMenu != null) {
			// The chaining item is still null when the constructor calls this before the Options
			// menu is built.
			chainingMenu.setEnabled(enable);
		}
	}

	/**
	 * Sets the checkbox without firing its action, so the keypad state can be mirrored from
	 * elsewhere.
	 */
	public void setKeypadState(boolean state) {
		showKeypad.setState(state);
	}

	/**
	 * Reports the current check state of Show Keypad.
	 */
	boolean getKeypadState() {
		return showKeypad.getState();
	}

	/**
	 * Reports whether integration objects should be created on save; true unless the user unchecks
	 * it.
	 */
	boolean getSaveIOState() {
		return genIO.getState();
	}

	/*
	* Set mnemonic for each item, if char is not mnemonic for another component
	*/
	public void setMnemonics(Vector vec) {
		// Letters already taken are held in this local list and compared case-insensitively, so
		// uniqueness holds only within one call.
		Vector mnemonics = new Vector();
		int componentCount = vec.size();
		for (int i=0;i<componentCount;i++) {
			int x=0;
			JMenuItem c = (JMenuItem)vec.elementAt(i);
			// For an item inside a menu, the parent menu's nonzero mnemonic is reserved first so
			// no child takes the same letter.
			if (c.getParent() instanceof JPopupMenu) {
				JMenu p = (JMenu)((JPopupMenu)c.getParent()).getInvoker();
				if (p != null && ! vectorContains(mnemonics, (char)p.getMnemonic()) && p.getMnemonic() != 0)
					mnemonics.addElement(new Character((char)p.getMnemonic()));
			}
			// Items with no mnemonic are left alone; otherwise the first letter or '?' in the
			// label that is free and not a double-byte character becomes the mnemonic. With labels
			// New, Open, Save and Save As under a menu on F, they get N, O, S and A.
			if (c.getMnemonic()!=0) {
				for (x=0;x<c.getText().length();x++) {
					if (! vectorContains(mnemonics, c.getText().charAt(x))) { // no conflicting mnemonics
						if (!CodePage.IsDBCSChar(c.getText().charAt(x))){ //add check for DBCS
							if (Character.isLetter(c.getText().charAt(x)) || (c.getText().charAt(x) == '?')) {
								c.setMnemonic(c.getText().charAt(x));
								mnemonics.addElement(new Character(c.getText().charAt(x)));
								break;
							} // if
						} // if dbcs
					} // if
				} // for
				// Can't find a good mnemonic from text of menu item,
				// use the mnemonic we got.
				if ((x==c.getText().length()) && (! vectorContains(mnemonics, (char)c.getMnemonic()))) {
					// When no character in the label fits, x equals the label length; the preset
					// mnemonic is then appended, for example a label Exit with preset x and all
					// letters taken would show Exit(x), unless that letter is taken too.
					c.setText(c.getText()+"("+(char)c.getMnemonic()+")");
					mnemonics.addElement(new Character((char)c.getMnemonic()));
				}
			}
		}
	}

	/*
	* Set mnemonic for each menu item in menu.
	* Doesn't do dropdown menus.
	*/
	public void setMnemonics(JMenu menu) {
		// Collects the menu's direct items and hands them to the vector version, so a nested
		// submenu's own items are not visited.
		Vector menuItemVector = new Vector();
		for (int i=0;i<menu.getItemCount();i++) {
			// make sure we don't infinite loop, if our parameter menu is a submenu
			if (menu.getItem(i)!=null && menu.getItem(i)!=menu)
				menuItemVector.addElement(menu.getItem(i));
		}
		setMnemonics(menuItemVector);
	}

	/**
	 * Compares upper-cased characters, so a list holding s reports true for S.
	 */
	public boolean vectorContains(Vector v, char value) {
		int size=v.size();
		for (int j=0;j<size;j++) {
			Character first = new Character(Character.toUpperCase(((Character)v.elementAt(j)).charValue()));
			Character second = new Character(Character.toUpperCase(value));
			if (first.charValue() == second.charValue())
				return true;
		}
		return false;
	}

	/**
	 * Passing true marks a loop as present, blocking Start Loop now and in later updateMenu runs
	 * through loopEnabled; false allows it again.
	 */
	public void enableStopLoop(boolean present) {
		if (present) {
			loopEnabled = false;
			startLoop.setEnabled(false);
		} else {
			loopEnabled = true;
			startLoop.setEnabled(true);
		}
		// The Add submenu is recomputed because Start Loop may have been its only enabled item.
		updateMacroAddMenu();
	}

	/**
	 * Called whenever the value of the selection changes.
	 * @param e the event that characterizes the change.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		//
		// Since the tree selection is a multi selection, the user may
		// have selected and deselected other items. Find out whether the
		// last item that the user selected was a selection or a deselection
		//
		if (e.isAddedPath()) {
			// For an added path the node at its end becomes the selection.
			selectedNode = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
		} else {
			// For a removed path the new lead path is used; when it is null, selectedNode keeps
			// its earlier value.
			TreePath path = e.getNewLeadSelectionPath();
			if (path != null) {
				selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			}
		}
		// Modify and Delete follow what the macro tree says about the selected node.
		if (selectedNode != null) {
			modMenuItem.setEnabled(frame.treeManager.getHAUITree().isEditable(selectedNode));
			deleteMenuItem.setEnabled(frame.treeManager.getHAUITree().isDeleteable(selectedNode));
		}
		// The session tab overrides the checks above, so Modify and Delete stay off there.
		if (frame.treeTabbedPane.getSelectedIndex() == HostAccessUIFrame.SESSION_TAB) {
			deleteMenuItem.setEnabled(false);
			modMenuItem.setEnabled(false);
		}
		// The rest of the menu is recomputed for the new selection.
		updateMenu();
	}
	/**
	 * Reads the pooling flag from the properties of the pool node's data.
	 */
	private boolean isPoolingEnabled() {
		/*
		* Get the PoolNodeData object out of the pool node user object
		*/
		PoolNodeData poolNode = (PoolNodeData)frame.getTree().getPoolNode().getUserObject();
		return poolNode.getProps().getPoolingEnabled();
	}

	/**
	 * Reports whether the pool has any users; the casts assume the tree's pool node and its users
	 * node have these types.
	 */
	private boolean areUsersDefined() {
		/*
		* Get the pool node and its users node
		*/
		PoolNode root = (PoolNode)frame.getTree().getPoolNode();
		UsersNode usersNode = (UsersNode)root.getUsersNode();
		/*
		* Get the UsersNodeData object out of the users node user object
		*/
		UsersNodeData userNode = (UsersNodeData)usersNode.getUserObject();
		// An empty users list gives false, so Userid and Password stay off while recording a login
		// or logout.
		if (userNode.getProps().getVUserProp().size() <= 0)
			return false;
		return true;
	}

	/**
	 * Any change event simply runs the full recompute.
	 */
	public void stateChanged(ChangeEvent e) {
		updateMenu();
	}

	/**
	 * Runs when Edit opens; a host configuration panel or the session tab turns Modify and Delete
	 * off first.
	 */
	public void menuSelected(MenuEvent e) {
		if (frame.getWizard().getCurrentPanel() instanceof HostConfigPanel) {
			deleteMenuItem.setEnabled(false);
			modMenuItem.setEnabled(false);
		} else if (frame.treeTabbedPane.getSelectedIndex() == HostAccessUIFrame.SESSION_TAB) {
			deleteMenuItem.setEnabled(false);
			modMenuItem.setEnabled(false);
		} else  if (selectedNode != null)  {
			// These checks use the frame tree's selected node rather than selectedNode, which here
			// only decides whether the branch is taken.
			modMenuItem.setEnabled(frame.treeManager.getHAUITree().isEditable(frame.getTree().getSelectedNode()));
			deleteMenuItem.setEnabled(frame.treeManager.getHAUITree().isDeleteable(frame.getTree().getSelectedNode()));
		} else {
			deleteMenuItem.setEnabled(false);
			modMenuItem.setEnabled(false);
		}
	}
	public void menuCanceled(MenuEvent e) {
	}

	public void menuDeselected(MenuEvent e) {
	}

	/**
	 * The Add submenu is enabled as soon as one item is enabled and disabled only when all are, so
	 * it never opens onto nothing but greyed items.
	 */
	void updateMacroAddMenu() {
		for (int i=0; i<macroSubMenu.getItemCount(); i++) {
			if ((macroSubMenu.getItem(i) instanceof JMenuItem) && macroSubMenu.getItem(i).isEnabled()) {
				macroSubMenu.setEnabled(true);
				return;
			}
		}
		macroSubMenu.setEnabled(false);
	}
}
