/*
 * Runs a modal Swing dialog that edits session-chaining settings: an enable checkbox, a
 * first/middle/last position group, and start and stop label fields, each with an import button. A
 * caller loads the dialog with setData, shows it, then reads getReturnValue and getData. The
 * checkbox listener, the button listener and the document listener on both fields all lead to
 * enableFields and enableOK. Those two methods keep the field enablement and the OK button in step
 * with the chosen position. Import opens a chosen .hpi file through HostAccessDocument and copies
 * that object's end or start label into this dialog.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessDocument;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.SessionChainData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.javax.swing.JWrappingLabel;
import com.symantec.itools.javax.swing.borders.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SessionChainDialog extends JDialog implements DocumentListener {

	/**
	 * Stays -1 until OK or Cancel assigns it, so closing by the window frame or by Escape leaves
	 * -1 for the caller.
	 */
	int returnValue = -1;

	// Resource of localized standard buttons and field sizes
	ResourceBundle myResources = ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	/**
	 * Built in the constructor with the parent frame and used only by helpAction.
	 */
	StudioHelp helpManager;

	/**
	 * Kept in a field so the listener can remove itself after the first activation.
	 */
	SymWindow aSymWindow;

	// Root pane holding the default button
	JRootPane oJRootPane;

	// These booleans are to indicate if enter was pressed to push the button
	private boolean booleanEnterPressed = false; // when pressed in a dialog

	// The frame size is kept here until the Dialog has been added to some
	// collection.
	// The final size does not get set until the addNotify method is called.
	boolean frameSizeAdjusted = false;

	// =====================================================================
	// Individual components
	// =====================================================================

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton helpButton = new JButton();
	JCheckBox chainingCheckbox = new JCheckBox();
	JLabel startLabel = new JLabel();
	JLabel stopLabel = new JLabel();
	JTextField startField = new JTextField(20);
	JTextField stopField = new JTextField(20);
	TitledBorder titledBorder = new com.symantec.itools.javax.swing.borders.TitledBorder();

	/**
	 * Makes the three position buttons mutually exclusive; no button is added as selected, so a
	 * fresh dialog has no position.
	 */
	ButtonGroup group = new ButtonGroup();
	JRadioButton firstButton = new JRadioButton();
	JRadioButton middleButton = new JRadioButton();
	JRadioButton lastButton = new JRadioButton();
	JWrappingLabel JWrappingLabel1 = new com.symantec.itools.javax.swing.JWrappingLabel();
	JButton importStartLabelButton = new JButton();
	JButton importStopLabelButton = new JButton();

	/**
	 * Delegates to the no-arg constructor, then replaces the localized title built there with the
	 * given one.
	 */
	public SessionChainDialog(String title) {
		this();
		setTitle(title);
	}

	public SessionChainDialog() {
		// The cast picks the JFrame constructor; with a null parent the dialog has no owner and
		// StudioHelp receives null.
		this((JFrame) null);
	}

	public SessionChainDialog(JFrame parent) {
		super(parent);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		helpManager = new StudioHelp(parent);

		String s = myResources.getString("Configure_Session_Chaining");

		// The resource text is cut at its first "...", so a value such as "Configure..." becomes
		// "Configure" as the title; text without "..." is used whole.
		int index = s.indexOf("...");
		if (index != -1) {
			s = s.substring(0, index);
		}

		setTitle(s);
		setResizable(false);
		setModal(true);
		setVisible(false);

		okButton.setText(myResources.getString("OK"));
		okButton.setActionCommand("OK");
		okButton.setSelected(true);
		// OK starts disabled and stays so until enableOK first runs, from setData or from any
		// listener.
		okButton.setEnabled(false);
		okButton.setPreferredSize(new Dimension(100, 25));

		cancelButton.setText(myResources.getString("Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setPreferredSize(new Dimension(100, 25));

		helpButton.setText(myResources.getString("Help"));
		helpButton.setActionCommand("Help");
		helpButton.setPreferredSize(new Dimension(100, 25));

		chainingCheckbox.setText(myResources.getString("Enable_session_chaining"));
		// The listeners dispatch on the event source, not on these action commands.
		chainingCheckbox.setActionCommand("Enable session chaining for this Integration Object");

		startLabel.setText(myResources.getString("Start_state_label"));
		// Every widget that depends on chaining starts disabled; chainingCheckbox_itemStateChanged
		// and enableFields turn them on later.
		startLabel.setEnabled(false);
		stopLabel.setText(myResources.getString("Stop_state_label"));
		stopLabel.setEnabled(false);
		startField.setEnabled(false);
		stopField.setEnabled(false);

		((javax.swing.border.TitledBorder) titledBorder).setTitle(myResources.getString("Position_in_session_chain"));

		firstButton.setText(myResources.getString("First"));
		firstButton.setActionCommand("First");
		firstButton.setEnabled(false);

		middleButton.setText(myResources.getString("Middle"));
		middleButton.setActionCommand("Middle");
		middleButton.setEnabled(false);

		lastButton.setText(myResources.getString("Last"));
		lastButton.setActionCommand("Last");
		lastButton.setEnabled(false);

		group.add(firstButton);
		group.add(middleButton);
		group.add(lastButton);

		importStartLabelButton.setText(myResources.getString("Importddd"));
		importStartLabelButton.setActionCommand("ImportStart");
		importStartLabelButton.setEnabled(false);

		importStopLabelButton.setText(myResources.getString("Importddd"));
		importStopLabelButton.setActionCommand("ImportStop");
		importStopLabelButton.setEnabled(false);

		JPanel mainPanel = initDialogPanel();
		getContentPane().add(mainPanel);

		// Packing first gives getSize below the preferred size of the laid-out content.
		pack();

		// Listeners are attached only after the components are built and packed.
		aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymKey aSymKey = new SymKey(this);
		this.addKeyListener(aSymKey);
		SymItem lSymItem = new SymItem();
		chainingCheckbox.addItemListener(lSymItem);

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
		importStartLabelButton.addActionListener(lSymAction);
		importStopLabelButton.addActionListener(lSymAction);
		// The radio buttons share SymAction so that picking a position runs enableFields and then
		// enableOK.
		firstButton.addActionListener(lSymAction);
		middleButton.addActionListener(lSymAction);
		lastButton.addActionListener(lSymAction);

		// Each insert or removal in either field re-evaluates whether OK may be pressed.
		startField.getDocument().addDocumentListener(this);
		stopField.getDocument().addDocumentListener(this);
		// The fields also get SymKey, because key events go to the focused field, not the dialog,
		// when Enter or Escape is typed there.
		startField.addKeyListener(aSymKey);
		stopField.addKeyListener(aSymKey);

		// Cached for SymWindow, which installs the default button, and for SymKey, which clicks it
		// on Enter.
		oJRootPane = getRootPane();

		setLocationRelativeTo(parent);

		// Get the size of the dialog box
		Dimension size = getSize();

		// if the size hasn't been initialized. Initialize it:
		if ((size.width < 200) || (size.height < 200)) {
			// A packed size under 200 in either dimension is replaced; for example 380x180 becomes
			// 400x350 and is centered again on the parent.
			size = new Dimension(400, 350);
			resize(size);
			this.getContentPane().resize(size);
			setLocationRelativeTo(parent);
		} else {
			// A large enough packed size is kept unchanged.
			this.resize(size);
			this.getContentPane().resize(size);
		}
	}

	private JPanel initDialogPanel() {

		GridBagPanel contentp = new GridBagPanel();

		contentp.setGBCinsets(2, 2, 2, 2);
		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 0, 1, 0, 0, 0);
		// Components are stacked top to bottom in this order: description, checkbox, position
		// group, label rows, then the buttons.
		contentp.addComponent(initDescriptionPanel());

		contentp.setGBCinsets(0, 2, 2, 2);
		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 1, 1, 0, 0, 0);
		contentp.addComponent(chainingCheckbox);

		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 2, 1, 0, 0, 0);
		contentp.addComponent(initPositionPanel());

		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 3, GridBagConstraints.RELATIVE, 0, 0, 0);
		contentp.addComponent(initLabelPanel());

		// Only the button row uses BOTH as its fill constant and GridBagConstraints.REMAINDER.
		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 4, GridBagConstraints.REMAINDER, 0, 1, 1);
		contentp.addComponent(initButtonPanel());

		return contentp;
	}

	private JPanel initDescriptionPanel() {

		JPanel contentp = new JPanel(new BorderLayout(0, 0));

		// Fixes the description's preferred height at 60 pixels.
		JWrappingLabel1.setPreferredSize(new Dimension(20, 60));
		try {
			JWrappingLabel1.setText(myResources.getString("SessionChainDescription"));
		} catch (PropertyVetoException e) {
			StudioRAS.exception(this, "initDescriptionPanel", e);
		}
		contentp.add(JWrappingLabel1, BorderLayout.CENTER);

		return contentp;
	}

	private JPanel initPositionPanel() {

		GridBagPanel contentp = new GridBagPanel();

		// The titled border set up in the constructor frames the three position buttons.
		contentp.setBorder(titledBorder);

		contentp.setGBCinsets(2, 2, 2, 2);
		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 0, 1, 0, 1, 0);
		contentp.addComponent(firstButton);

		contentp.setGBCinsets(0, 2, 2, 2);
		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
		contentp.addComponent(middleButton);

		contentp.setGBC(GridBagConstraints.WEST, 2, 0, 2, 0, 0, 1, 0);
		contentp.addComponent(lastButton);

		return contentp;
	}

	private JPanel initLabelPanel() {

		GridBagPanel contentp = new GridBagPanel();

		contentp.setGBCinsets(2, 2, 2, 2);
		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, GridBagConstraints.RELATIVE, 1, 0, 0);
		// Built as a start row (label, field, import button) followed by a matching stop row.
		contentp.addComponent(startLabel);

		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 0, GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0);
		contentp.addComponent(startField);

		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 0, GridBagConstraints.RELATIVE, 0, 1, 0);
		contentp.addComponent(importStartLabelButton);

		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, GridBagConstraints.RELATIVE, 1, 0, 0);
		contentp.addComponent(stopLabel);

		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 1, GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0);
		contentp.addComponent(stopField);

		contentp.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
		contentp.addComponent(importStopLabelButton);

		return contentp;
	}

	private JPanel initButtonPanel() {

		JPanel contentp = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));

		contentp.add(okButton);
		contentp.add(cancelButton);
		contentp.add(helpButton);

		return contentp;
	}

	public void setVisible(boolean show) {
		// For a modal dialog, setVisible(true) blocks the caller until the dialog is hidden or
		// disposed.
		super.setVisible(show);
	}

	// ======================================================================
	// Main Method
	// Allows this dialog to be run in a test environment
	// ======================================================================

	static public void main(String args[]) {
		(new SessionChainDialog()).setVisible(true);
	}

	// ======================================================================
	// Notify
	// Called to add this to a collection of Components in a container
	// ======================================================================

	public void addNotify() {
		// The size is read before super.addNotify, and the insets are added to it only once;
		// frameSizeAdjusted blocks repeats. For example, 400x350 with insets of 30 at the top and
		// 4 on the other sides becomes 408x384.
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	} // notify

	// ======================================================================
	// chainingCheckBox Event Handlers
	// ======================================================================

	class SymItem implements java.awt.event.ItemListener {
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == chainingCheckbox)
				chainingCheckbox_itemStateChanged(event);
		}
	}

	/**
	 * Checking the box enables the radio buttons and reapplies the field enablement of the
	 * selected position; with no position the label fields stay disabled. Unchecking disables
	 * every dependent widget but keeps the text and the selection, so getData still returns them.
	 */
	void chainingCheckbox_itemStateChanged(ItemEvent event) {
		try {
			// If the chaining checkbox is checked, enable all the widgets
			if (chainingCheckbox.isSelected()) {
				setEnabledRadioButtons(true);
				firstButton.setEnabled(true);
				middleButton.setEnabled(true);
				lastButton.setEnabled(true);
				if (firstButton.isSelected()) {
					enableFields(firstButton);
				} else if (middleButton.isSelected()) {
					enableFields(middleButton);
				} else if (lastButton.isSelected()) {
					enableFields(lastButton);
				}

			} else {
				// disable everything
				setEnabledRadioButtons(false);
				firstButton.setEnabled(false);
				middleButton.setEnabled(false);
				importStartLabelButton.setEnabled(false);
				startField.setEnabled(false);
				startLabel.setEnabled(false);
				lastButton.setEnabled(false);
				importStopLabelButton.setEnabled(false);
				stopField.setEnabled(false);
				stopLabel.setEnabled(false);

			}
		} catch (Exception ex) {
		}

		enableOK();

	} // chainingCheckbox_itemStateChanged

	private void setEnabledRadioButtons(boolean enabled) {

		firstButton.setEnabled(enabled);
		middleButton.setEnabled(enabled);
		lastButton.setEnabled(enabled);
	}

	// ======================================================================
	// Button Event Handler
	// ======================================================================

	class SymAction implements java.awt.event.ActionListener {
		/**
		 * Routes OK, Cancel, Help, import and radio-button clicks. Afterwards enableFields runs
		 * with every source but acts only on the three radio buttons, and enableOK then refreshes
		 * OK, even after OK or Cancel has hidden the dialog.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event) {

			Object object = event.getSource();

			if (object == okButton)
				okButton_actionPerformed(event);
			else if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == helpButton)
				helpButton_actionPerformed(event);
			else if (object == importStartLabelButton) {
				// After an import, focus goes back to the field that may have received the label.
				importLabel(importStartLabelButton);
				startField.requestFocus();
			} else if (object == importStopLabelButton) {
				importLabel(importStopLabelButton);
				stopField.requestFocus();
			}

			enableFields(object);

			enableOK();

		}
	}

	void okButton_actionPerformed(java.awt.event.ActionEvent event) {
		okButton_actionPerformed_Interaction1(event);
	}

	void okButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
		try {
			// Hides rather than disposes, so the caller can still read getData and getReturnValue
			// afterwards.
			setVisible(false);
			returnValue = JOptionPane.OK_OPTION;
		} catch (Exception e) {
		}
	}

	void cancelButton_actionPerformed(java.awt.event.ActionEvent event) {
		cancelButton_actionPerformed_Interaction1(event);
	}

	void cancelButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
		try {
			setVisible(false);
			returnValue = JOptionPane.CANCEL_OPTION;
		} catch (Exception e) {
		}
	}

	void helpButton_actionPerformed(java.awt.event.ActionEvent event) {
		helpAction();
	}

	public void setData(SessionChainData chainData) {
		// Only a true flag changes the checkbox, so false leaves its current state. Selecting it
		// fires chainingCheckbox_itemStateChanged, which enables the radio buttons before any
		// position is set here.
		if (chainData.getEnabled())
			chainingCheckbox.setSelected(true);

		// Setting the text fires the document listener, so enableOK already runs once per field
		// here.
		startField.setText(chainData.getStartLabel());
		stopField.setText(chainData.getEndLabel());
		
		// The labels are set before enableFields runs, so while chaining is on a stored label that
		// the position does not use is cleared again. A null or unknown position leaves every radio
		// button unselected.
		if (chainData.getPosition() != null) {
			if (chainData.getPosition().equals(SessionChainData.FIRST_IN_CHAIN)) {
				firstButton.setSelected(true);
				if (chainingCheckbox.isSelected())
					enableFields(firstButton);
			}

			else if (chainData.getPosition().equals(SessionChainData.MIDDLE_IN_CHAIN)) {
				middleButton.setSelected(true);
				if (chainingCheckbox.isSelected())
					enableFields(middleButton);
			}

			else if (chainData.getPosition().equals(SessionChainData.LAST_IN_CHAIN)) {
				lastButton.setSelected(true);
				if (chainingCheckbox.isSelected())
					enableFields(lastButton);
			}
		}

		enableOK();

	}

	/**
	 * Builds a new object from the current widgets; labels are copied even when chaining is off or
	 * a field is disabled, and the position stays unset when no radio button is selected.
	 */
	public SessionChainData getData() {
		SessionChainData chainData = new SessionChainData();

		chainData.setEnabled(chainingCheckbox.isSelected());
		chainData.setStartLabel(startField.getText());
		chainData.setEndLabel(stopField.getText());

		if (firstButton.isSelected()) {
			chainData.setPosition(SessionChainData.FIRST_IN_CHAIN);
		} else if (middleButton.isSelected()) {
			chainData.setPosition(SessionChainData.MIDDLE_IN_CHAIN);
		} else if (lastButton.isSelected()) {
			chainData.setPosition(SessionChainData.LAST_IN_CHAIN);
		}

		return chainData;
	}

	public int getReturnValue() {
		return returnValue;
	}
	
	/**
	 * Returns true when showHelp returns normally; any exception is logged through StudioRAS and
	 * false is returned.
	 */
	public boolean helpAction() {
		boolean success = false;
		
		try {
			helpManager.showHelp(true, "hlp_hachain");
			success = true;
		}catch(Exception hex) {
			StudioRAS.exception(this, "helpAction", hex);
		}
		
        return success;
	}

	// ======================================================================
	// Enabling fields on and off
	// ======================================================================

	void enableFields(Object object) {
		// First in chain: the start label is disabled and cleared while stop is enabled. Last: the
		// reverse, clearing stop. Middle: both are enabled and nothing is cleared. Any other
		// object changes nothing. Clearing a field fires the document listener, which re-runs
		// enableOK.
		if (object == firstButton) {
			importStartLabelButton.setEnabled(false);
			startField.setEnabled(false);
			startLabel.setEnabled(false);
			startField.setText("");
			importStopLabelButton.setEnabled(true);
			stopField.setEnabled(true);
			stopLabel.setEnabled(true);

		} else if (object == lastButton) {
			importStartLabelButton.setEnabled(true);
			startField.setEnabled(true);
			startLabel.setEnabled(true);
			importStopLabelButton.setEnabled(false);
			stopField.setEnabled(false);
			stopLabel.setEnabled(false);
			stopField.setText("");

		} else if (object == middleButton) {
			importStartLabelButton.setEnabled(true);
			startField.setEnabled(true);
			startLabel.setEnabled(true);
			importStopLabelButton.setEnabled(true);
			stopField.setEnabled(true);
			stopLabel.setEnabled(true);
		}
	}

	/**
	 * When chaining is on but no position is selected, OK is disabled.
	 */
	public void enableOK() {
		// With chaining off, OK is always allowed. Otherwise the selected position decides: first
		// needs a stop label, last needs a start label, and middle needs both. For example, middle
		// with start "A" and an empty stop leaves OK disabled.
		if (!chainingCheckbox.isSelected()) {
			okButton.setEnabled(true);
			return;
		}
		if (firstButton.isSelected()) {
			okButton.setEnabled(stopField.getText().length() == 0 ? false : true);
			return;
		}
		if (middleButton.isSelected()) {

			okButton.setEnabled(startField.getText().length() == 0 || stopField.getText().length() == 0 ? false : true);
			return;

		}
		if (lastButton.isSelected()) {
			okButton.setEnabled(startField.getText().length() == 0 ? false : true);
			return;
		}
		okButton.setEnabled(false);
	}

	// ======================================================================
	// Window Event Handlers
	// ======================================================================

	static class SymWindow extends java.awt.event.WindowAdapter {
		private SessionChainDialog owner;

		SymWindow(SessionChainDialog owner) {
			this.owner = owner;
		}

		/**
		 * Installs OK as the default button and focuses the checkbox once, then removes this
		 * listener so later activations keep the user's focus.
		 */
		public void windowActivated(java.awt.event.WindowEvent event) {
			// puts the default button in...
			if (owner.oJRootPane != null)
				owner.oJRootPane.setDefaultButton(owner.okButton);
			owner.chainingCheckbox.requestFocus();
			// removes one time listener...
			owner.removeWindowListener(owner.aSymWindow);
		}
	}

	// ======================================================================
	// KeyAdapter
	// ======================================================================

	public static class SymKey extends java.awt.event.KeyAdapter {
		private SessionChainDialog owner = null;

		public SymKey(SessionChainDialog owner) {
			this.owner = owner;
		}

		/**
		 * Escape disposes without touching returnValue, so the caller sees -1. Enter only records
		 * the press; the click happens on release.
		 */
		public void keyPressed(java.awt.event.KeyEvent event) {

			if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
				owner.dispose();

			if (event.getKeyCode() == KeyEvent.VK_ENTER)
				owner.booleanEnterPressed = true;

		}

		public void keyTyped(KeyEvent event) {
			// The escape character arriving through keyTyped is a second route to dispose.
			if (event.getKeyChar() == '\033')
				owner.dispose();
		}

		public void keyReleased(java.awt.event.KeyEvent event) {
			// F1 opens help on key release.
			if (event.getKeyCode() == KeyEvent.VK_F1)
				owner.helpAction();
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				// Clicks the default button only when both the press and the release of Enter
				// reached this listener from a text field; the flag is reset on every release.
				if (event.getSource() instanceof JTextField && owner.oJRootPane != null && owner.oJRootPane.getDefaultButton() != null
						&& owner.booleanEnterPressed)
					owner.oJRootPane.getDefaultButton().doClick();
				owner.booleanEnterPressed = false;
			}
		}
	}

	/**
	 * All three document events share one rule: re-evaluate OK.
	 */
	public void changedUpdate(DocumentEvent e) {
		enableOK();
	}

	public void insertUpdate(DocumentEvent e) {
		enableOK();
	}

	public void removeUpdate(DocumentEvent e) {
		enableOK();
	}

	void importLabel(Object myButton) {

		// Climbs the parent chain until a HostAccessUIFrame or null, so a busy cursor is set only
		// when such a frame encloses the dialog.
		Component c = this.getParent();
		while (c != null) {
			if (c instanceof HostAccessUIFrame)
				break;
			else
				c = c.getParent();
		}

		// set the cursor to busy mode
		if (c != null)
			c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Get the default starting directory preference
		HPPreferences prefs = new HPPreferences();
		// The chooser starts in the bean path taken from the preferences.
		String startDir = prefs.getBeanPath();

		// Create JFileChooser myopenFileDialog:
		JFileChooser myopenFileDialog = new JFileChooser();
		myopenFileDialog.setDialogTitle(myResources.getString("Open_an_existing_Integration_Object"));
		myopenFileDialog.setDialogType(JFileChooser.OPEN_DIALOG);

		// Filter Integration Objects only
		String exts[] = { "hpi" };

		// Filters the chooser to files with the hpi extension.
		myopenFileDialog.setFileFilter(new ExampleFileFilter(exts, myResources.getString("Integration_Objects")));

		myopenFileDialog.setCurrentDirectory(new File(startDir));

		// Open Existing session File Chooser
		int chooserResult = myopenFileDialog.showOpenDialog(this);

		// set the cursor back to normal
		if (c != null)
			c.setCursor(Cursor.getDefaultCursor());

		// A cancelled chooser or no selected file imports nothing.
		if (chooserResult == JFileChooser.APPROVE_OPTION && myopenFileDialog.getSelectedFile() != null) {
			try {

				HostAccessDocument doc8 = new HostAccessDocument(false);
				// The chooser's directory (full path) and the bare file name are passed.
				doc8.openForChainingLabel(myopenFileDialog.getCurrentDirectory().getPath(), myopenFileDialog
						.getSelectedFile().getName(), null);
				SessionChainData chainData = doc8.getFileInfo().getChainData();

				if(chainData != null) {
					// Start import copies the chosen object's end label, and stop import copies
					// its start label; an empty source label shows a message and leaves the field
					// unchanged.
					if (myButton == importStartLabelButton) {
						
						if (chainData.getEndLabel().length() > 0) {
							startField.setText(chainData.getEndLabel());
						}
						else {
							Dialogs.showOkDialog(this, myResources.getString("NoEndLabel"),
									myResources.getString("NoEndLabelTitle"));
						}


					} else if (myButton == importStopLabelButton) {
						if (chainData.getStartLabel().length()> 0) {
							stopField.setText(chainData.getStartLabel());
						}
						else {
							Dialogs.showOkDialog(this, myResources.getString("NoStartLabel"),
									myResources.getString("NoStartLabelTitle"));
						}
					}
				}
				
				else
					Dialogs.showOkDialog(this, myResources.getString("NoChainData"),
							myResources.getString("NoChainDataTitle"));

			} 
			
			catch (Exception fnf) {
			}
			
		}


	}


}
