/*
 * Wizard page where the user names a recorded host screen and picks how it is recognized: by
 * on-screen text, input-field count, total-field count or cursor position, plus a stateless flag
 * and a wait time. initPanel() resets the choices, and initPanel(Object) reloads them from an
 * existing screen description. Checkbox events pull live field counts and the cursor position from
 * the terminal's presentation space through the wizard. nextAction validates the name and writes
 * the chosen criteria into the wizard's screen description. registerListeners must run before any
 * checkbox event or nextAction, since both use the wizard field it sets.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.ScreenRecWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The panel listens to its own checkboxes and also hands four of them to the wizard, so one toggle
 * both refreshes this panel's values and notifies the wizard.
 */
public class DefScreenPanel extends JWizardPanel implements ActionListener {

	JLabel screenLabel = new JLabel();
	JTextField screenNameField = new JTextField();
	JLabel screenRecLabel = new JLabel();
	JTabbedPane screenRecTabbedPane = new JTabbedPane();
	JPanel textPanel = new JPanel();
	JCheckBox textCheckBox = new JCheckBox();
	JPanel fieldsPanel = new JPanel();
	JCheckBox inputFieldsCheckBox = new JCheckBox();
	/**
	 * The count and position fields start disabled; actionPerformed or initPanel(Object) enables
	 * them when their checkbox is selected.
	 */
	JIntegerTextField inputFieldsText = new JIntegerTextField(3);
	JCheckBox totalFieldsCheckBox = new JCheckBox();
	JIntegerTextField totalFieldsText = new JIntegerTextField(3);
	JPanel cursorPanel = new JPanel();
	JCheckBox cursorPosCheckBox = new JCheckBox();
	JLabel rowLabel = new JLabel();
	JIntegerTextField rowText = new JIntegerTextField(3);
	JLabel columnLabel = new JLabel();
	JIntegerTextField columnText = new JIntegerTextField(3);
	JCheckBox statelessCheckBox = new JCheckBox();
	/**
	 * Set by registerListeners and null until then, so actionPerformed and nextAction depend on
	 * that call coming first.
	 */
	ScreenRecWizard wizard;
	JIntegerTextField waitTime = new JIntegerTextField(9);
	JLabel waitLabel = new JLabel();
	/**
	 * Only stored and returned in this class, through setMustDefine and isMustDefine.
	 */
	boolean mustDefine = false;
	/**
	 * One-shot request to keep the stateless checkbox disabled: hpSetFocusToNext honours it once
	 * and then clears it.
	 */
	boolean disableGlobalScreen = false;
	/**
	 * Built by nextAction and handed to the wizard; it stays null until nextAction gets past name
	 * validation, so getDataObject returns null before then.
	 */
	HostAccessUIScreen screenDesc;

	// ResourceBundle
	ResourceBundle myResources = ResourceBundle
			.getBundle(
					"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
					Locale.getDefault());

	StudioHelp helpManager;

	public DefScreenPanel(String title) {
		super();

		setTitle(title);

		// LABEL: Screen name:
		screenLabel.setForeground(Color.black);
		screenLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		screenLabel.setText(myResources.getString("Screen_name"));

		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 1, 1, 1,
				1);
		setGBCinsets(0, 0, 0, 0);
		addComponent(screenLabel);
		screenNameField.setFont(new Font("Dialog", 0, 12));
		screenNameField.setForeground(Color.black);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0, 1,
				3, 1, 1);
		addComponent(screenNameField);

		// LABEL - Recognize screen by:
		screenRecLabel.setForeground(Color.black);
		screenRecLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		screenRecLabel.setText(myResources.getString("Recognize_screen_by"));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 1, 1, 1, 1,
				1);
		addComponent(screenRecLabel);
		// CB: Text on the screen

		textCheckBox.setText(myResources.getString("Text_on_the_screen"));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 2, 1, 1, 1,
				1);

		textCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		textCheckBox.setOpaque(false);
		// Text recognition is the default choice; the other criteria start unchecked.
		textCheckBox.setSelected(true);
		addComponent(textCheckBox);

		// CB: Number of input fields
		inputFieldsCheckBox.setText(myResources
				.getString("Number_of_input_fields_colon"));
		inputFieldsCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		inputFieldsCheckBox.addActionListener(this);
		inputFieldsCheckBox.setOpaque(false);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 3, 1, 1, 1,
				1);
		addComponent(inputFieldsCheckBox);

		inputFieldsText.setEnabled(false);
		inputFieldsText.setMinimumSize(new Dimension(33, 20));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 3, 1, 1, 1,
				1);
		addComponent(inputFieldsText);

		// CB: Number of total fields

		totalFieldsCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		totalFieldsCheckBox.setText(myResources
				.getString("Number_of_total_fields_colon"));
		totalFieldsCheckBox.addActionListener(this);
		totalFieldsCheckBox.setOpaque(false);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 3, 1, 2, 1,
				1);
		addComponent(totalFieldsCheckBox);

		totalFieldsText.setEnabled(false);
		totalFieldsText.setMinimumSize(new Dimension(33, 20));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 4, 3, 1, 1, 1,
				1);
		addComponent(totalFieldsText);

		// cursor position
		cursorPosCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		cursorPosCheckBox.setText(myResources.getString("Cursor_position_colon"));
		cursorPosCheckBox.addActionListener(this);
		cursorPosCheckBox.setOpaque(false);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 4, 1, 1, 1,
				1);
		addComponent(cursorPosCheckBox);

		rowLabel.setText(myResources.getString("Row_colon"));
		rowLabel.setForeground(Color.black);
		rowLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		rowLabel.setEnabled(false);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 4, 1, 1, 1,
				1);
		addComponent(rowLabel);

		rowText.setEnabled(false);
		rowText.setMinimumSize(new Dimension(33, 20));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 1, 1, 1,
				1);
		addComponent(rowText);
		columnLabel.setText(myResources.getString("Column_colon"));
		columnLabel.setEnabled(false);
		columnLabel.setForeground(Color.black);
		columnLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3, 4, 1, 1, 1,
				1);
		addComponent(columnLabel);

		columnText.setEnabled(false);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 4, 4, 1, 1, 1,
				1);
		columnText.setMinimumSize(new Dimension(33, 20));
		addComponent(columnText);

		// stateless checkbox
		statelessCheckBox.setText(myResources
				.getString("This_screen_is_a_stateless_screen"));
		statelessCheckBox.addActionListener(this);
		statelessCheckBox.setOpaque(false);
		statelessCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 1, 2, 1,
				1);
		addComponent(statelessCheckBox);

		waitLabel.setText(myResources
				.getString("Time_to_wait_for_screen_milliseconds_colon"));
		waitLabel.setForeground(Color.black);
		waitLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 6, 1, 2, 1,
				1);
		addComponent(waitLabel);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 6, 1, 1);
		waitTime.setPreferredSize(new Dimension(40, 20));
		waitTime.setMinimumSize(new Dimension(40, 20));
		// Zero is the default wait; both getScreenTimeout and nextAction read this field.
		waitTime.setText("0");
		addComponent(waitTime);

		// Add listeners for keyboard navigation and focus traversal of
		// buttons
		SymKey key = new SymKey(this);
		this.addKeyListener(key);
		screenNameField.addKeyListener(key);
		textCheckBox.addKeyListener(key);
		inputFieldsCheckBox.addKeyListener(key);
		inputFieldsText.addKeyListener(key);
		totalFieldsCheckBox.addKeyListener(key);
		totalFieldsText.addKeyListener(key);
		cursorPosCheckBox.addKeyListener(key);
		rowText.addKeyListener(key);
		columnText.addKeyListener(key);
		statelessCheckBox.addKeyListener(key);
		waitTime.addKeyListener(key);
	}

	public void setDisableGlobalScreen() {
		disableGlobalScreen = true;
	}

	// override of initPanel method - it resets the types of screen
	// recognition and decides if the screen can be stateless
	public void initPanel() {
		super.initPanel();

		textCheckBox.setSelected(true);
		inputFieldsCheckBox.setSelected(false);
		totalFieldsCheckBox.setSelected(false);
		cursorPosCheckBox.setSelected(false);
		statelessCheckBox.setSelected(false);
		// check if there is more than one global screen defined and
		// enable/disable the
		// stateless checkbox based on that
		Component comp = getParent();
		while (!(comp instanceof HostAccessUIFrame) && (comp != null))
			comp = comp.getParent();
		HostAccessUIFrame frame = (HostAccessUIFrame) comp;
		if (frame != null) {
			DefaultMutableTreeNode gsremTreeNode = (DefaultMutableTreeNode) frame
					.getTree().getRootNode().getChildAt(1);
			// Counts the children of the root's second child: two or more enable the checkbox, and
			// one or zero disable it.
			if (gsremTreeNode.getChildCount() > 1)
				statelessCheckBox.setEnabled(true);
			else
				statelessCheckBox.setEnabled(false);
		}

	}

	public void initPanel(Object obj) {
		// Resets first and then overlays the saved settings, so any criterion absent from obj
		// stays unchecked.
		initPanel();
		// obj is cast to both HostAccessUIScreen and ECLScreenDesc, so it must be an instance of
		// each or a ClassCastException is thrown.
		screenNameField.setText(((HostAccessUIScreen) obj).getScreenName());
		textCheckBox.setSelected(false); // reselected below if an ECLSDString is specified
		ECLScreenDesc screenDesc = (ECLScreenDesc) obj;
		// check if the screen is transient
		if (screenDesc.IsTransient())
			statelessCheckBox.setSelected(true);
		else
			statelessCheckBox.setSelected(false);
		Vector v = screenDesc.GetDescriptors();
		for (int i = 0; i < v.size(); i++) {
			// OIA descriptors have no control on this page and are skipped.
			if (v.elementAt(i) instanceof ECLSDOIA) {

			} else if (v.elementAt(i) instanceof ECLSDInputFields) {
				inputFieldsCheckBox.setSelected(true);
				inputFieldsText.setText(String
						.valueOf(((ECLSDInputFields) v.elementAt(i))
								.GetNum()));
				inputFieldsText.setEnabled(true);
			} else if (v.elementAt(i) instanceof ECLSDFields) {
				totalFieldsCheckBox.setSelected(true);
				totalFieldsText.setText(String
						.valueOf(((ECLSDFields) v.elementAt(i)).GetNum()));
				totalFieldsText.setEnabled(true);
			} else if (v.elementAt(i) instanceof ECLSDCursor) {
				cursorPosCheckBox.setSelected(true);
				rowText.setText(String.valueOf(((ECLSDCursor) v.elementAt(i))
						.GetRow()));
				rowText.setEnabled(true);
				columnText.setText(String.valueOf(((ECLSDCursor) v.elementAt(i))
						.GetCol()));
				columnText.setEnabled(true);
			} else if (v.elementAt(i) instanceof ECLSDString) {
				textCheckBox.setSelected(true);
			}
		}
		waitTime.setText(String.valueOf(((HostAccessUIScreen) obj)
				.getWaitTime()));

	}

	public boolean helpEnabled() {
		return true;
	}

	public boolean nextEnabled() {
		// context enabling
		Component comp = getParent();
		// If no enclosing frame is found, the state check is skipped; otherwise Next is refused
		// unless the macro manager reports state 3.
		while (!(comp instanceof HostAccessUIFrame) && (comp != null))
			comp = comp.getParent();
		HostAccessUIFrame frame = (HostAccessUIFrame) comp;
		if (frame != null && frame.getMacroManager().getState() != 3)
			return false;
		// if any recognition checkbox is selected - allow OK to be enabled
		if (textCheckBox.isSelected() || inputFieldsCheckBox.isSelected()
				|| totalFieldsCheckBox.isSelected()
				|| cursorPosCheckBox.isSelected())
			return true;

		// The stateless checkbox alone does not count as a recognition criterion, so it cannot
		// enable Next by itself.
		return false;
	}

	public boolean backEnabled() {
		return true;
	}

	public void setMustDefine(boolean val) {
		mustDefine = val;
	}

	// Enables the stateless checkbox depending on where the selected node
	// sits in the tree
	public boolean hpSetFocusToNext() {
		// Unlike initPanel, this looks for the enclosing ScreenRecWizard and reaches the frame
		// through its wizard field.
		Component comp = getParent();
		while (!(comp instanceof ScreenRecWizard) && (comp != null))
			comp = comp.getParent();
		HostAccessUIFrame frame = ((ScreenRecWizard) comp).wizard.frame;
		DefaultMutableTreeNode selNode = null;
		int selNodeType = 0;
		int nestedGSREM = 0;
		int globalScreen = 0;

		// Any failure while reading the tree is swallowed, leaving selNodeType and nestedGSREM at
		// 0, which leads to the checkbox being disabled below.
		try {
			selNode = frame.getTree().getSelectedNode();
			selNodeType = frame.getTree().getTreeManager()
					.findAncestorNodeType(selNode);

			DefaultMutableTreeNode remNode = (DefaultMutableTreeNode) selNode
					.getParent();
			if (remNode != null) {
				// Only the parent's first child is inspected: if that child has children of its
				// own, the selection counts as nested.
				Enumeration e = remNode.children();
				if (e.hasMoreElements()) {
					DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode) e
							.nextElement();
					e = firstChild.children();
					if (e.hasMoreElements()) // nested in a REM created screen
						nestedGSREM = 2;
				}
			}
		} catch (Exception e) {
		}

		// the 'stateless screen' checkbox is only enabled when nested in a
		// global screen or in a REM created screen
		if ((selNodeType != 3) && (nestedGSREM < 2))
			globalScreen = 1;

		// Trace: node type 3 leaves globalScreen at 0 and enables the checkbox; another type with
		// nestedGSREM 2 does the same; type 5 with no nesting sets globalScreen to 1 and disables
		// it.
		if (!disableGlobalScreen && (globalScreen == 0))
			statelessCheckBox.setEnabled(true);
		else {
			// Clearing the flag here makes setDisableGlobalScreen affect only the next call.
			disableGlobalScreen = false;
			statelessCheckBox.setEnabled(false);
		}

		// Always returns true; the method's effect is the checkbox state.
		return true;
	}

	public void registerListeners(JWizard wizard) {
		// These four toggles also notify the wizard; the stateless checkbox is left out, so only
		// this panel hears it.
		textCheckBox.addActionListener(wizard);
		inputFieldsCheckBox.addActionListener(wizard);
		totalFieldsCheckBox.addActionListener(wizard);
		cursorPosCheckBox.addActionListener(wizard);
		this.wizard = (ScreenRecWizard) wizard;
	}

	public int getScreenTimeout() {
		// Falls back to 0 for non-numeric text, including an empty field: "abc" is logged and
		// yields 0, while "1500" yields 1500.
		int time = 0;
		String timeString = waitTime.getText();
		if (timeString != null) {
			try {
				Integer val = Integer.parseInt(timeString);
				time = val.intValue();
			} catch (NumberFormatException e) {
				StudioRAS.exception(this, "getScreenTimeout",e);
				time = 0;
			}
		}
		return time;
	}

	public Object getDataObject() {
		return screenDesc;
	}

	/*
	 * Whether an ECLSDString specifier should be checked (if just cursor
	 * position/fields are selected, only those are checked - NOT strings)
	 */
	public boolean isTextChecked() {
		return textCheckBox.isSelected();
	}

	public void actionPerformed(java.awt.event.ActionEvent event) {

		// Each event re-reads every selected section from the live presentation space, so toggling
		// one checkbox also replaces values typed into other selected sections; unselected
		// sections are only disabled.
		if (inputFieldsCheckBox.isSelected()) {
			ECLPS ps = wizard.getTerminal().getECLSession().GetPS();
			int counter = 0;
			try {
				ECLFieldList fieldList = ps.GetFieldList();
				// 8192 selects input fields only
				ECLField field = fieldList
						.GetFirstField(8192);
				// Counts matching fields by walking from the first to the last; for example, three
				// matching fields give a count of 3.
				while (field != null) {
					counter++;
					field = fieldList.GetNextField(field,
							8192);
				}
				inputFieldsText.setText(String.valueOf(counter));
			} catch (Exception e) {
				StudioRAS.exception(this, "actionPerformed",e);
			}
			// If reading the field list fails, the count text keeps its previous value, but the
			// field is still enabled.
			inputFieldsText.setEnabled(true);
		} else {
			inputFieldsText.setEnabled(false);
		}

		if (totalFieldsCheckBox.isSelected()) {
			ECLPS ps = wizard.getTerminal().getECLSession().GetPS();
			try {
				ECLFieldList fieldList = ps.GetFieldList();
				totalFieldsText.setText(String.valueOf(fieldList.GetFieldCount()));
			} catch (Exception e) {
				StudioRAS.exception(this, "actionPerformed (2)",e);
			}
			totalFieldsText.setEnabled(true);
		} else {
			totalFieldsText.setEnabled(false);
		}

		if (cursorPosCheckBox.isSelected()) {
			ECLPS ps = wizard.getTerminal().getECLSession().GetPS();
			// Row and column are copied exactly as the presentation space reports them, with no
			// offset applied.
			columnText.setText(String.valueOf(ps.GetCursorCol()));
			rowText.setText(String.valueOf(ps.GetCursorRow()));
			rowLabel.setEnabled(true);
			rowText.setEnabled(true);
			columnLabel.setEnabled(true);
			columnText.setEnabled(true);
		} else {
			rowLabel.setEnabled(false);
			rowText.setEnabled(false);
			columnLabel.setEnabled(false);
			columnText.setEnabled(false);
		}

		invalidate();
		validate();
	}

	// Help button action
	public boolean helpAction() {
		// The help manager is created lazily against the first JFrame found up the container chain
		// and is reused afterwards.
		if (helpManager == null) {
			Component comp = this;
			while (!(comp instanceof JFrame)) {
				comp = comp.getParent();
			}
			helpManager = new StudioHelp((JFrame) comp);
		}
		try {
			helpManager.showHelp(true, "hlp_hadef");
			return true;
		} catch (Exception e) {
			// When showing help throws, the exception is logged and false is returned.
			StudioRAS.exception(this, "helpAction",e);
			return false;
		}
	}

	public boolean nextAction() {
		// Reuses the wizard's existing description when there is one, so the criteria below are
		// added to that object rather than to a fresh one.
		screenDesc = wizard.getScreenDesc();

		if (screenDesc == null)
			screenDesc = new HostAccessUIScreen();

		// check that screen name is valid. If not - force the screen to
		// be reentered
		if (!wizard.isValidScreenName(screenNameField.getText())) {
			// On an invalid name an error dialog is shown and false keeps the wizard on this page;
			// nothing is written to the description.
			Dialogs
					.showOkDialog(wizard.getWizard().frame, myResources
							.getString("Screen_name_exists"), myResources
							.getString("ERROR"));
			return false;
		}

		screenDesc.setScreenName(screenNameField.getText());

		// Each count or position field is parsed with Integer.valueOf, so empty or non-numeric
		// text throws NumberFormatException out of this method after the name has already been
		// set.
		if (inputFieldsCheckBox.isSelected()) {
			Integer inputFieldsVal = Integer.valueOf(inputFieldsText.getText());
			screenDesc.AddNumInputFields(inputFieldsVal);
		}
		if (totalFieldsCheckBox.isSelected()) {
			Integer totalFieldsVal = Integer.valueOf(totalFieldsText.getText());
			((ECLScreenDesc) screenDesc).AddNumFields(totalFieldsVal);
		}
		if (cursorPosCheckBox.isSelected()) {
			Integer rowVal = Integer.valueOf(rowText.getText());
			Integer columnVal = Integer.valueOf(columnText.getText());
			((ECLScreenDesc) screenDesc).AddCursorPos(rowVal, columnVal);
		}
		// mark screenDesc as transient
		if (statelessCheckBox.isSelected())
			((ECLScreenDesc) screenDesc).SetTransient(true);
		else
			((ECLScreenDesc) screenDesc).SetTransient(false);

		// get the required screen timeout (if specified)
		String waitTimeString = waitTime.getText();

		// An empty wait field stores 0; non-empty text is parsed, so "2000" stores 2000 and
		// non-numeric text throws NumberFormatException.
		if (waitTimeString != null && waitTimeString.length() > 0) {
			Integer val = Integer.valueOf(waitTimeString);
			screenDesc.setWaitTime(val.intValue());
		} else
			screenDesc.setWaitTime(0);

		// The text checkbox adds no descriptor in this method; its state is exposed through
		// isTextChecked. The updated description is handed back to the wizard here.
		wizard.setScreenDesc(screenDesc);

		return true;
	}

	public boolean backAction() {
		return true;
	}

	// sets the screen name in the panel before it's actually displayed;
	// the index is not used
	public void setScreenName(String name, int index) {
		screenNameField.setText(name);
	}

	public boolean isMustDefine() {
		return mustDefine;
	}

}
