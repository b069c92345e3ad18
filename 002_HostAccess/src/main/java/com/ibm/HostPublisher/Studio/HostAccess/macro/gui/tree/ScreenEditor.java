/*
 * Modal dialog that edits one host-screen description: a screen name, text lines expected on the
 * screen (anywhere, or starting at a row and column), expected counts of input fields and total
 * fields, a cursor position, and a wait time. setDescription fills the controls from an existing
 * description and its tree node by clicking the check box of each criterion that is present. The
 * OK handler checks the name and the coordinates, then sets the return value to 0 and hides the
 * dialog, and generateScreenDesc reads the controls back into a new HostAccessUIScreen. Check-box
 * handlers flip enabled states rather than set them, so they rely on every box starting unselected
 * with its controls disabled.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ScreenMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.SessionTreeData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * generateScreenDesc dereferences the description given to setDescription, and the OK bounds
 * checks read the terminal given to setTerminal, so both setters are needed before those paths
 * run.
 */
public class ScreenEditor extends JDialog {
	/**
	 * -1 until the dialog is closed with OK (0) or Cancel (2); closing with Escape disposes the
	 * dialog and leaves this value unchanged.
	 */
	private int m_returnValue = -1;
	/**
	 * The object given to setDescription; generateScreenDesc copies only its screen name, and
	 * getDescription returns it as given.
	 */
	private HostAccessUIScreen m_screenDesc;
	
	ResourceBundle myResources;
	
	StudioHelp helpManager;

	/**
	 * Supplies the row and column counts for the OK bounds checks; set through setTerminal.
	 */
	HostAccessUITerminal terminal;

	/*
	 * Accelerator keys management
	 */
	private boolean booleanEnterPressed = false;

	/**
	 * Node text captured at load time; OK skips the duplicate-name check while the name still
	 * equals it, so a screen can keep its own name.
	 */
	private String initName;

	// Do the dialog adjust itself ?
	boolean frameSizeAdjusted = false;

	/**
	 * Wraps textField at a fixed preferred size of 312 by 80, so long or many lines scroll instead
	 * of resizing the dialog.
	 */
	JScrollPane	sPane;
	// the checkboxes
	public JCheckBox textCheckBox = new JCheckBox();

	public JCheckBox inputFieldsCheckBox = new JCheckBox();

	public JCheckBox totalFieldsCheckBox = new JCheckBox();

	public JCheckBox cursorCheckBox = new JCheckBox();

	// the text field
	public JTextArea textField = new JTextArea();

	// number of input fields
	public JIntegerTextField numInputFields = new JIntegerTextField(3);

	// number of total fields
	public JIntegerTextField numTotalFields = new JIntegerTextField(3);

	// cursor position row
	public JLabel rowLabel = new JLabel();

	public JIntegerTextField rowField = new JIntegerTextField(3);

	// cursor position column
	public JLabel columnLabel = new JLabel();

	public JIntegerTextField columnField = new JIntegerTextField(3);

	// screen name
	public JLabel screenNameLabel = new JLabel();

	/**
	 * generateScreenDesc does not read this field; the edited name is reached through
	 * getScreenName.
	 */
	public JTextField nameField = new JTextField(20);

	// the buttons
	public JButton okButton = new JButton();

	public JButton cancelButton = new JButton();

	public JButton helpButton = new JButton();

	// the wait field
	public JLabel waitLabel = new JLabel();

	/**
	 * Loaded from the node's timeout; generateScreenDesc does not read it, so its value is reached
	 * only through this public field.
	 */
	public JIntegerTextField waitField = new JIntegerTextField(9);

	// For "text on screen"
	// row
	public JLabel locationRowLabel = new JLabel();

	public JIntegerTextField locationRowField = new JIntegerTextField(3);

	// column
	public JLabel locationColumnLabel = new JLabel();

	public JIntegerTextField locationColumnField = new JIntegerTextField(3);

	// At specific location
	public JRadioButton atButton = new JRadioButton();

	// Anywhere on the screen
	public JRadioButton anywhereButton = new JRadioButton();

	/**
	 * Makes the two radio buttons exclusive; until one is clicked neither is selected, so OK skips
	 * the location check and text lines are added without a position.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * Its terminal's screen recognizer decides whether a changed screen name is acceptable.
	 */
	private HostAccessUIFrame frame; 

  /**
   * Passed to isValidName together with the name being checked.
   */
  private DefaultMutableTreeNode selectedNode;
	/**
	 * Creates every control in its unselected, disabled state, lays it out and packs it, and only
	 * then attaches the listeners, so setting up the initial state fires no handler. Because of
	 * the cast, the owner must be a HostAccessUIFrame or null.
	 */
	public ScreenEditor(JFrame owner, DefaultMutableTreeNode node) {
		super(owner);
		myResources = 
			ResourceBundle.getBundle(
				"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
				Locale.getDefault());
		// saving the frame for parent screen name check
		frame = (HostAccessUIFrame) owner;
		selectedNode = node;
		setTitle(myResources.getString("Define_Screen"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		helpManager = new StudioHelp(owner);
		// Being modal, a caller's setVisible(true) blocks until OK, Cancel or Escape hides or
		// disposes the dialog.
		setModal(true);
		setVisible(false);
		setResizable(false);
		
		textCheckBox.setText(myResources.getString("Text_on_screen"));
		textCheckBox.setActionCommand("Text on screen");

		inputFieldsCheckBox
			.setText(myResources.getString("Number_of_input_fields_colon"));
		inputFieldsCheckBox.setActionCommand("Number of input fields");

		totalFieldsCheckBox
			.setText(myResources.getString("Number_of_total_fields_colon"));
		totalFieldsCheckBox.setActionCommand("Number of total fields");

		cursorCheckBox.setText(myResources.getString("Cursor_position_colon"));
		cursorCheckBox.setActionCommand("Cursor Position");

		// Starts disabled to match the unselected textCheckBox; its handler flips the state rather
		// than setting it, so any other starting state would leave the two permanently inverted.
		textField.setEnabled(false);
		// With wrapping off, each visible line is one newline-separated line, and
		// generateScreenDesc turns each of these into one screen string.
		textField.setLineWrap(false);

		sPane = new JScrollPane( textField);
		sPane.setPreferredSize( new Dimension(312, 80));
		
		numInputFields.setEnabled(false);

		numTotalFields.setEnabled(false);

		rowLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		rowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rowLabel.setText(myResources.getString("Row"));
		// The cursor row and column labels are flipped together with their fields by the cursor
		// check box, so they also start disabled.
		rowLabel.setEnabled(false);
		rowLabel.setForeground(Color.black);

		rowField.setEnabled(false);

		columnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		columnLabel.setText(myResources.getString("Column"));
		columnLabel.setEnabled(false);
		columnLabel.setForeground(Color.black);

		columnField.setEnabled(false);

		screenNameLabel.setText(myResources.getString("Screen_name"));
		screenNameLabel.setForeground(Color.black);

		okButton.setText(myResources.getString("OK"));
		okButton.setActionCommand("OK");
		okButton.setPreferredSize(new Dimension(100, 25));

		cancelButton.setText(myResources.getString("Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setPreferredSize(new Dimension(100, 25));

		helpButton.setText(myResources.getString("Help"));
		helpButton.setActionCommand("Help");
		helpButton.setPreferredSize(new Dimension(100, 25));

		waitLabel.setText(myResources
			.getString("Time_to_wait_for_screen_milliseconds_colon"));
		waitLabel.setForeground(Color.black);

		locationRowLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		locationRowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		locationRowLabel.setText(myResources.getString("Row"));
		locationRowLabel.setForeground(Color.black);

		// The location fields are enabled and disabled only by the two radio buttons, never by
		// textCheckBox.
		locationRowField.setEnabled(false);

		locationColumnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		locationColumnLabel.setText(myResources.getString("Column"));
		locationColumnLabel.setForeground(Color.black);

		locationColumnField.setEnabled(false);

		atButton.setText(myResources.getString("At_location"));
		atButton.setActionCommand("At location");
		// Both radio buttons start disabled, and every textCheckBox change flips their enabled
		// state.
		atButton.setEnabled(false);
		// Choosing a fixed location enables the row and column fields that the location needs.
		atButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				locationRowField.setEnabled(true);
				locationColumnField.setEnabled(true);
				repaint();
			}
		}); // end ActionListener

		anywhereButton.setText(myResources.getString("Anywhere_on_screen"));
		anywhereButton.setActionCommand("Anywhere on Screen");
		anywhereButton.setEnabled(false);

		// Choosing anywhere disables the location fields; their text is kept, but
		// generateScreenDesc and OK read it only while atButton is selected.
		anywhereButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				locationRowField.setEnabled(false);
				locationColumnField.setEnabled(false);
			}
		}); // end ActionListener

		buttonGroup.add(anywhereButton);
		buttonGroup.add(atButton);

		// The component tree must exist before pack sizes the dialog and before addKeyListenerTo
		// walks it.
		getContentPane().add(initDialogPanel());
		
		pack();

		// SymItem dispatches by event source; atButton is registered too but matches no branch, so
		// its item events cause no action.
		SymItem symItem = new SymItem();
		textCheckBox.addItemListener(symItem);
		inputFieldsCheckBox.addItemListener(symItem);
		totalFieldsCheckBox.addItemListener(symItem);
		cursorCheckBox.addItemListener(symItem);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		atButton.addItemListener(symItem);
		SymChange lSymC = new SymChange();
		atButton.addChangeListener(lSymC);
		addComponentListener(new SymComponent(this));
		addMouseListener(new SymMouse(this));

		// Enter in nameField fires an action event through SymAction, while SymKey separately
		// turns the Enter release into an OK click.
		nameField.addActionListener(lSymAction);
		SymFocus lSymFocus = new SymFocus(this);
		nameField.addFocusListener(lSymFocus);
		helpButton.addActionListener(lSymAction);

		//Added for keyboard shortcuts
		addWindowListener(new ScreenEditor.SymWindow(this));
		// Keys go to the focused control, so the key listener is added to every control as well.
		SymKey aSymKey = new ScreenEditor.SymKey(this);
		addKeyListener(aSymKey);
		// Walks only the components present at this moment, so a control added after this call
		// would not get the key listener.
		addKeyListenerTo(getContentPane(), aSymKey);
		// This placement is replaced by the fixed (50, 50) location each time setVisible(true)
		// runs.
		setLocationRelativeTo(owner);
	}

	/**
	 * Depth-first walk; every Swing component is a Container, so the recursion reaches nested
	 * panels, the scroll pane's viewport and the text area inside it.
	 */
	private void addKeyListenerTo(java.awt.Container container, java.awt.event.KeyListener listener) {
		java.awt.Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			children[i].addKeyListener(listener);
			if (children[i] instanceof java.awt.Container)
				addKeyListenerTo((java.awt.Container) children[i], listener);
		}
	}
	
	/**
	 * Adds the text, check-box, wait and button panels in that order; GridBagPanel.setGBC
	 * interprets the placement values.
	 */
	private JPanel initDialogPanel() {
		GridBagPanel dialogPanel = new GridBagPanel();
		dialogPanel.setGBCinsets(2, 2, 2, 2);
		dialogPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 1, 0, 1, 0);
		dialogPanel.addComponent(initTextPanel());
		
		dialogPanel.setGBC(GridBagConstraints.WEST, 0, 0, 1, 1, 0, 1, 0);
		dialogPanel.addComponent(initCheckBoxPanel());
		
		dialogPanel.setGBC(GridBagConstraints.WEST, 0, 0, 2, GridBagConstraints.RELATIVE, 0, 1, 0);
		dialogPanel.addComponent(initWaitPanel());
		
		dialogPanel.setGBC(GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 3, 0, 0, 0, 0);
		dialogPanel.addComponent(initButtonPanel());
		
		return dialogPanel;
	}

	/**
	 * Holds the name label and field, the text check box with its scrolling text area, and the
	 * location choices beneath them.
	 */
	private JPanel initTextPanel() {
		GridBagPanel textPanel = new GridBagPanel();
		textPanel.setGBCinsets(2, 2, 2, 2);
		textPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 1, GridBagConstraints.RELATIVE, 0, 0);
		textPanel.addComponent(screenNameLabel);
		
		textPanel.setGBC(GridBagConstraints.WEST, 0, 1, 0, 1, 0, 0, 0);
		textPanel.addComponent(nameField);
		
		textPanel.setGBC(GridBagConstraints.NORTHWEST, 0, 0, 1, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0);
		textPanel.addComponent(textCheckBox);
		
		textPanel.setGBC(GridBagConstraints.WEST, 0, 1, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
		textPanel.addComponent(sPane);
		
		textPanel.setGBC(GridBagConstraints.WEST, 0, 1, 2, 0, 0, 1, 0);
		textPanel.addComponent(initLocationPanel());
		
		return textPanel;
	}
	
	/**
	 * Groups the anywhere and at-location radio buttons with the row and column fields that only
	 * the at-location choice uses.
	 */
	private JPanel initLocationPanel() {
		GridBagPanel locationPanel = new GridBagPanel();
		locationPanel.setGBCinsets(2, 2, 2, 2);
		locationPanel.setGBC(GridBagConstraints.WEST, 2, 0, 0, GridBagConstraints.RELATIVE, 0, 1, 0);
		locationPanel.addComponent(anywhereButton);
		
		locationPanel.setGBC(GridBagConstraints.WEST, 0, 0, 1, 0, GridBagConstraints.RELATIVE, 0, 0);
		locationPanel.addComponent(atButton);
		
		locationPanel.setGBC(GridBagConstraints.WEST, 0, 1, 1, 0, 0, 1, 0);
		locationPanel.addComponent(initTextPosPanel());
		
		return locationPanel;
	}
	
	private JPanel initTextPosPanel() {
		GridBagPanel textPosPanel = new GridBagPanel();
		textPosPanel.setGBCinsets(2, 2, 2, 2);
		textPosPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 0, 1, 0, 0);
		textPosPanel.addComponent(locationRowLabel);
		
		textPosPanel.setGBC(GridBagConstraints.WEST, 0, 1, 0, 0, 1, 0, 0);
		textPosPanel.addComponent(locationRowField);
		
		textPosPanel.setGBC(GridBagConstraints.WEST, 0, 2, 0, 0, GridBagConstraints.RELATIVE, 0, 0);
		textPosPanel.addComponent(locationColumnLabel);
		
		textPosPanel.setGBC(GridBagConstraints.WEST, 0, 3, 0, 0, 0, 1, 0);
		textPosPanel.addComponent(locationColumnField);
		
		return textPosPanel;
	}
	/**
	 * Pairs each count check box with its number field, and the cursor check box with its row and
	 * column panel.
	 */
	private JPanel initCheckBoxPanel() {
		GridBagPanel checkBoxPanel = new GridBagPanel();
		checkBoxPanel.setGBCinsets(2, 2, 2, 2);
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 1, GridBagConstraints.RELATIVE, 0, 0);
		checkBoxPanel.addComponent(inputFieldsCheckBox);
		
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 1, 0, 1, 0, 1, 0);
		checkBoxPanel.addComponent(numInputFields);
		
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 0, 1, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0);
		checkBoxPanel.addComponent(totalFieldsCheckBox);
		
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 1, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
		checkBoxPanel.addComponent(numTotalFields);
		
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 0, 2, 0, GridBagConstraints.RELATIVE, 0, 0);
		checkBoxPanel.addComponent(cursorCheckBox);
		
		checkBoxPanel.setGBC(GridBagConstraints.WEST, 0, 1, 2, 0, 0, 1, 0);
		checkBoxPanel.addComponent(initCurPosPanel());
		
	return checkBoxPanel;
	}

	private JPanel initCurPosPanel() {
		GridBagPanel curPosPanel = new GridBagPanel();
		curPosPanel.setGBCinsets(2, 2, 2, 2);
		curPosPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 0, 1, 0, 0);
		curPosPanel.addComponent(rowLabel);
		
		curPosPanel.setGBC(GridBagConstraints.WEST, 0, 1, 0, 0, 1, 0, 0);
		curPosPanel.addComponent(rowField);
		
		curPosPanel.setGBC(GridBagConstraints.WEST, 0, 2, 0, 0, GridBagConstraints.RELATIVE, 0, 0);
		curPosPanel.addComponent(columnLabel);
		
		curPosPanel.setGBC(GridBagConstraints.WEST, 0, 3, 0, 0, 0, 1, 0);
		curPosPanel.addComponent(columnField);
		
		return curPosPanel;
	}
	
	private JPanel initWaitPanel() {
		GridBagPanel waitPanel = new GridBagPanel();
		waitPanel.setGBCinsets(2, 2, 2, 2);
		waitPanel.setGBC(GridBagConstraints.WEST, 0, 0, 0, 0, GridBagConstraints.RELATIVE, 0, 0);
		waitPanel.addComponent(waitLabel);
		
		waitPanel.setGBC(GridBagConstraints.WEST, 0, 1, 0, 0, 0, 1, 0);
		waitPanel.addComponent(waitField);
		
		return waitPanel;
	}
	
	/**
	 * The buttons keep their 100 by 25 preferred size because FlowLayout sizes components by their
	 * preferred size.
	 */
	private JPanel initButtonPanel() {
		JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 2, 2));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		return buttonPanel;
	}
	/**
	 * Needed before OK is pressed with the location or cursor check active, since those checks
	 * read the terminal's row and column counts; if it is unset, the failure is caught and logged
	 * and the dialog stays open.
	 */
	public void setTerminal(HostAccessUITerminal t) {
		terminal = t;
	}

	/**
	 * Passes a null owner and node, so frame and selectedNode start as null.
	 */
	public ScreenEditor() {
		this(null,null);
	} // end constructor

	public ScreenEditor(String title) {
		this();
		setTitle(title);
	}

	/**
	 * Every showing moves the dialog to screen position (50, 50), replacing the owner-relative
	 * position set by the constructor; hiding passes straight through.
	 */
	public void setVisible(boolean v) {
		if (v) {
			setLocation(50, 50);
		} // end if
		super.setVisible(v);
	}

	/**
	 * Builds a fresh description from the current controls and takes only its name from the
	 * description given to setDescription, so that call must come first. Each selected check box
	 * adds its criterion, and an unchecked box adds nothing. Numbers are parsed with
	 * Integer.valueOf, so an empty or non-numeric field throws NumberFormatException out of this
	 * method, which has no catch.
	 */
	public HostAccessUIScreen generateScreenDesc() {
		HostAccessUIScreen temp = new HostAccessUIScreen();
		temp.setScreenName(m_screenDesc.getScreenName());
		if (textCheckBox.isSelected()) {
			String aToken = "";
			String content = textField.getText();
			// Leading and trailing blank lines and the trailing spaces of the last line are dropped;
			// the leading spaces of the first line are kept. An empty text area adds no strings.
			content = content.replaceAll("^\\s*\\n", "");
			content = content.replaceAll("\\s+$", "");
			// Row and column stay null until the first token; each later token keeps the column
			// and moves down one row.
			Integer row = null;
			Integer column = null;
			// one screen string per line of the text area
			while (content != null && content.length() != 0) {
				// Example: text "\n  ABC\nDEF  \n" is trimmed to "  ABC\nDEF" and yields "  ABC",
				// then "DEF". An empty interior line yields an empty token, which is still added
				// and still takes a row.
				if (content.indexOf('\n') != -1) {
					aToken = content.substring(0, content.indexOf('\n'));
					content = content.substring(content.indexOf('\n') + 1);
				} else {
					aToken = content;
					content = null;
				}
				// With atButton selected and row 3, column 5 entered, the first line goes at 3,5,
				// the next at 4,5, and so on; otherwise each line is added without a position.
				if (atButton.isSelected()) {
					if (row != null && column != null) {
						row = new Integer(row.intValue() + 1);
						//column is not changed
					} else {
						// Parsed once, for the first token only.
						row = Integer.valueOf(locationRowField.getText());
						column = Integer.valueOf(locationColumnField.getText());
					}
					((ECLScreenDesc) temp).AddString(aToken, row.intValue(), column.intValue());
				} else {
					((ECLScreenDesc) temp).AddString(aToken);
				}
			}
		}
		if (inputFieldsCheckBox.isSelected()) {
			((ECLScreenDesc) temp).AddNumInputFields(Integer.valueOf(numInputFields.getText()));
		}
		if (totalFieldsCheckBox.isSelected()) {
			((ECLScreenDesc) temp).AddNumFields(Integer.valueOf(numTotalFields.getText()));
		}
		// Cursor values are taken as typed; the range and zero checks for them live in the OK
		// handler, not here.
		if (cursorCheckBox.isSelected()) {
			Integer row = Integer.valueOf(rowField.getText());
			Integer column = Integer.valueOf(columnField.getText());
			((ECLScreenDesc) temp).AddCursorPos(row, column);
		}
		return temp;
	}
  /**
   * Records the size before the native peer exists and, the first time only, enlarges the dialog
   * by the window insets so the content keeps that size inside the border. For example, 400 by 300
   * with a top inset of 30 and 4 on the other sides becomes 408 by 338. The flag keeps later
   * addNotify calls from enlarging it again.
   */
  public void addNotify() {
    Dimension size = getSize();
    super.addNotify();
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top
      + insets.bottom + size.height);
  } // addNotify
  /**
   * Routes item events by source to the per-box handlers; those handlers flip states, so they act
   * on both selection and deselection.
   */
  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent event) {
      Object object = event.getSource();
      if (object == textCheckBox)
        textCheckBox_itemStateChanged(event);
      else if (object == inputFieldsCheckBox)
        inputFieldsCheckBox_itemStateChanged(event);
      else if (object == totalFieldsCheckBox)
        totalFieldsCheckBox_itemStateChanged(event);
      else if (object == cursorCheckBox)
        cursorCheckBox_itemStateChanged(event);
    } // itemStateChanged
  } // SymItem
  /**
   * Flips anywhereButton's enabled state on each textCheckBox change; any exception is logged
   * through StudioRAS and not rethrown.
   */
  void textCheckBox_itemStateChanged_Interaction2(
    java.awt.event.ItemEvent event) {
    try {
      // Toggle the radio button
      anywhereButton.setEnabled(!anywhereButton.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "textCheckBox_itemStateChanged_Interaction2", e);
    }
  } // textCheckBox_itemStateChanged_Interaction2
  void textCheckBox_itemStateChanged_Interaction3(
    java.awt.event.ItemEvent event) {
    try {
      // Toggle the radio button
      atButton.setEnabled(!atButton.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "textCheckBox_itemStateChanged_Interaction3", e);
    }
  } // textCheckBox_itemStateChanged_Interaction3
  /**
   * Runs on every textCheckBox item event and flips the text area and both radio buttons; the
   * location fields keep whatever state the radio buttons last gave them.
   */
  void textCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
    textCheckBox_itemStateChanged_Interaction1(event);
    textCheckBox_itemStateChanged_Interaction2(event);
    textCheckBox_itemStateChanged_Interaction3(event);
  } // textCheckBox_itemStateChanged
  void textCheckBox_itemStateChanged_Interaction1(
    java.awt.event.ItemEvent event) {
    try {
      textField.setEnabled(!textField.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "textCheckBox_itemStateChanged_Interaction1", e);
    }
  } // textCheckBox_itemStateChanged_Interaction1

  /**
   * 0 after a successful OK, 2 after Cancel, and otherwise -1 or the value left by an earlier
   * close.
   */
  public int getReturnValue() {
	return m_returnValue;
  }

  /**
   * Flips numInputFields on each change so the field follows its check box.
   */
  void inputFieldsCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
    inputFieldsCheckBox_itemStateChanged_Interaction1(event);
  } // inputFieldsCheckBox_itemStateChanged
  void inputFieldsCheckBox_itemStateChanged_Interaction1(
    java.awt.event.ItemEvent event) {
    try {
      numInputFields.setEnabled(!numInputFields.isEnabled());
    } catch (Exception e) {
      StudioRAS.exception(this, "inputFieldsCheckBox_itemStateChanged_Interaction1", e);
    }
  } // inputFieldsCheckBox_itemStateChanged_Interaction1
  /**
   * Flips numTotalFields on each change so the field follows its check box.
   */
  void totalFieldsCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
    totalFieldsCheckBox_itemStateChanged_Interaction1(event);
  } // totalFieldsCheckBox_itemStateChanged
  void totalFieldsCheckBox_itemStateChanged_Interaction1(
    java.awt.event.ItemEvent event) {
    try {
      numTotalFields.setEnabled(!numTotalFields.isEnabled());
    } catch (Exception e) {
      StudioRAS.exception(this, "totalFieldsCheckBox_itemStateChanged_Interaction1", e);
    }
  } // totalFieldsCheckBox_itemStateChanged_Interaction1
  /**
   * Flips the cursor row and column labels and fields together, so all four follow the check box.
   */
  void cursorCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
    cursorCheckBox_itemStateChanged_Interaction1(event);
    cursorCheckBox_itemStateChanged_Interaction2(event);
    cursorCheckBox_itemStateChanged_Interaction3(event);
    cursorCheckBox_itemStateChanged_Interaction4(event);
  } // cursorCheckBox_itemStateChanged
  void cursorCheckBox_itemStateChanged_Interaction1(
    java.awt.event.ItemEvent event) {
    try {
      rowLabel.setEnabled(!rowLabel.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "cursorCheckBox_itemStateChanged_Interaction1", e);
    }
  } // cursorCheckBox_itemStateChanged_Interaction1
  void cursorCheckBox_itemStateChanged_Interaction2(
    java.awt.event.ItemEvent event) {
    try {
      columnLabel.setEnabled(!columnLabel.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "cursorCheckBox_itemStateChanged_Interaction2", e);
      }
  } // cursorCheckBox_itemStateChanged_Interaction2
  void cursorCheckBox_itemStateChanged_Interaction3(
    java.awt.event.ItemEvent event) {
    try {
      rowField.setEnabled(!rowField.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "cursorCheckBox_itemStateChanged_Interaction3", e);
      }
  } // cursorCheckBox_itemStateChanged_Interaction3
  void cursorCheckBox_itemStateChanged_Interaction4(
    java.awt.event.ItemEvent event) {
    try {
      columnField.setEnabled(!columnField.isEnabled());
    } catch (Exception e) {
    	StudioRAS.exception(this, "cursorCheckBox_itemStateChanged_Interaction4", e);
      }
  } // cursorCheckBox_itemStateChanged_Interaction4
  /**
   * Routes action events from the three buttons and nameField to their handlers by source.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == okButton)
        okButton_actionPerformed(event);
      else if (object == cancelButton)
        cancelButton_actionPerformed(event);
      else if (object == nameField)
        nameField_actionPerformed(event);
      else if (object == helpButton)
        helpButton_actionPerformed(event);
    } // actionPerformed
  } // SymAction
  void helpButton_actionPerformed(java.awt.event.ActionEvent event) {
    helpAction();
  } // helpButton_actionPerformed
  /**
   * Opens the dialog's fixed help topic; it returns false only when showing help throws, after
   * logging the exception.
   */
  public boolean helpAction() {
    try {
		helpManager.showHelp(true, "hlp_hadef");
    } catch (Exception e) {
    	StudioRAS.exception(this, "helpAction", e);
      return false;
      }
    return true;
  } // helpAction
  /**
   * m_returnValue becomes 0 only when every check passes and the dialog is hidden.
   */
  void okButton_actionPerformed(java.awt.event.ActionEvent event) {
    okButton_actionPerformed_Interaction1(event);
  } // okButton_actionPerformed
  /**
   * Checks run in order: name, then text location, then cursor position. The first failure shows
   * an error dialog and returns, leaving the dialog open. Any exception, such as Integer.parseInt
   * on an empty field, is logged and also leaves the dialog open with the return value unchanged.
   */
  void okButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
		// checking the valid screen name
		if (!getScreenName().equals(initName)
			&& !frame
				.getTerminal()
				.getScreenReco()
				.isValidName(getScreenName(), selectedNode)) {
			// A name that differs from initName must pass isValidName for the selected node; an
			// unchanged name is accepted without asking.
			Dialogs.showOkDialog(
				this,
				myResources.getString("Screen_name_exists"),
				myResources.getString("ERROR"));
			return;
		}
		// if coordiate is out of boundary
		if (atButton.isSelected()) {
			// Runs whenever atButton is selected, whatever the state of the text check box.
			int col = Integer.parseInt(locationColumnField.getText());
			int row = Integer.parseInt(locationRowField.getText());
			// getLineCount counts newlines plus one, so "A\nB\n" gives 3. Removing the one
			// trailing newline leaves 2, and the decrement below leaves 1 extra line. A start row
			// of 24 on a 24-row terminal then fails, because 24 + 1 exceeds 24.
			int numOfRows = textField.getLineCount();
			String text = textField.getText();
			for (int i = text.length(); i > 0 && text.charAt(i - 1) == '\n'; i--)
				numOfRows--;
			// the text block ends numOfRows lines below the start row
			if (numOfRows > 0)
				numOfRows--;
			// Only the start column is compared with the width; the start row plus the extra lines
			// must not pass the last row.
			if (col > terminal.getTerm().getColumns()
				|| (row + numOfRows) > terminal.getTerm().getRows()) {
				Dialogs.showOkDialog(
					this,
					myResources.getString("greater_than_screen_res"),
					myResources.getString("ERROR"));
				return;
			} else if (row == 0 || col == 0) {
				// Zero in either field is rejected separately, and only after the upper-bound test
				// has passed.
				Dialogs.showOkDialog(
					this,
					myResources.getString("Row_or_column_zero"),
					myResources.getString("ERROR"));
				return;
			}
		}
		if (cursorCheckBox.isSelected()) {
			// The same upper-bound and zero rules as above, applied to the single cursor cell.
			int col = Integer.parseInt(columnField.getText());
			int row = Integer.parseInt(rowField.getText());
			if (col > terminal.getTerm().getColumns()
				|| row > terminal.getTerm().getRows()) {
				Dialogs.showOkDialog(
					this,
					myResources.getString("greater_than_screen_res"),
					myResources.getString("ERROR"));
				return;
			} else if (row == 0 || col == 0) {
				Dialogs.showOkDialog(
					this,
					myResources.getString("Row_or_column_zero"),
					myResources.getString("ERROR"));
				return;
			}
		}
	// Reached only when every active check has passed; hiding the modal dialog lets the caller's
	// setVisible(true) return.
	m_returnValue = 0;
	setVisible(false);
    } catch (Exception e) {
    	StudioRAS.exception(this, "okButton_actionPerformed_Interaction1", e);
    }
  } // okButton_actionPerformed_Interaction1
  /**
   * The toggle hides the dialog, because the button can only be clicked while it is shown; the
   * return value is then recorded as 2.
   */
  void cancelButton_actionPerformed(java.awt.event.ActionEvent event) {
    cancelButton_actionPerformed_Interaction1(event);
    m_returnValue = 2;
  } // cancelButton_actionPerformed
  void cancelButton_actionPerformed_Interaction1(
    java.awt.event.ActionEvent event) {
    try {
      setVisible(!isVisible());
    } catch (Exception e) {
    	StudioRAS.exception(this, "cancelButton_actionPerformed_Interaction1", e);
      }
  } // cancelButton_actionPerformed_Interaction1
  /**
   * Returns the object given to setDescription as it was passed in; generateScreenDesc builds the
   * edited version.
   */
  public HostAccessUIScreen getDescription() {
    return m_screenDesc;
  } // getDescription
  /**
   * Loads a description and its tree node into a newly built dialog. The node's user object must
   * be both a SessionTreeData, for the name, and a ScreenMacroNodeData, for the timeout. Each
   * criterion that is present is shown by clicking its check box, which fires the flipping
   * handlers. Because doClick flips the current selection, a second call on the same dialog would
   * unselect boxes that the first call selected.
   */
  public void setDescription(HostAccessUIScreen aScreenDesc,
		  DefaultMutableTreeNode node) {
    m_screenDesc = aScreenDesc;
    // Kept so that OK can skip the duplicate-name check while the name is unchanged.
    initName = ((SessionTreeData) node.getUserObject()).getText();
    nameField.setText(((SessionTreeData) node.getUserObject()).getText());
    int intTimeout = ( (ScreenMacroNodeData) node.getUserObject()).getTimeout();
    waitField.setText( (new Integer(intTimeout)).toString());
    // Adding each screen description
    ECLSDFields temp = ( (ECLScreenDesc) m_screenDesc).GetSDFields();
    // A null descriptor means the criterion is absent, and its box stays unchecked.
    if (temp != null) {
      numTotalFields.setText( (new Integer(temp.GetNum())).toString());
      totalFieldsCheckBox.doClick();
    }
    ECLSDInputFields temp1 = ( (ECLScreenDesc) m_screenDesc).GetSDInputFields();
    if (temp1 != null) {
      numInputFields.setText( (new Integer(temp1.GetNum())).toString());
      inputFieldsCheckBox.doClick();
    }
    ECLSDCursor temp2 = ( (ECLScreenDesc) m_screenDesc).GetSDCursor();
    if (temp2 != null) {
      // The click happens before the text is set; setText works on a disabled field, so the order
      // does not matter.
      cursorCheckBox.doClick();
      rowField.setText( (new Integer(temp2.GetRow())).toString());
      columnField.setText( (new Integer(temp2.GetCol())).toString());
    }
    Vector temp3 = ( (ECLScreenDesc) m_screenDesc).GetSDStrings();
    String aString = new String();
    if (temp3 != null) {
      // The box is clicked whenever a string vector exists, even an empty one, which leaves the
      // text area blank.
      textCheckBox.doClick();
      for (int i = 0; i < temp3.size(); i++) {
        ECLSDString tempString = (ECLSDString) (temp3.elementAt(i));
        // Inverted strings are not shown, and the position and radio choice come from element 0
        // only; if element 0 is inverted, no position is loaded and neither radio button is
        // clicked.
        if (!((ECLScreenDescriptor)tempString).IsInvertMatch()) {
          if (i == 0) {
            locationRowField.setText( (new Integer(tempString.GetSRow())).
              toString());
            locationColumnField.setText( (new Integer(tempString.GetSCol())).
              toString());
            // a string spanning 1,1 to -1,-1 matches anywhere on the screen
            if (tempString.GetSRow() == 1 && tempString.GetSCol() == 1 &&
              tempString.GetERow() == -1 && tempString.GetECol() == -1)
              anywhereButton.doClick();
            else
              atButton.doClick();
          }
          // Each shown string ends with a newline, so ABC and DEF give "ABC\nDEF\n";
          // generateScreenDesc trims the final newline when it reads the text back.
          aString += tempString.GetString() + "\n";
        }
      }
      textField.setText(aString);
    }
  } // setDescription
  /**
   * Being static, this adapter holds the dialog explicitly and forwards only events whose source
   * is that dialog; SymMouse and SymFocus follow the same pattern.
   */
  static class SymComponent extends java.awt.event.ComponentAdapter {
    private ScreenEditor screenEditor;
    public void componentHidden(java.awt.event.ComponentEvent event) {
      Object object = event.getSource();
      if (object == screenEditor)
        screenEditor.ScreenEditor_componentHidden(event);
    } // componentHidden
    SymComponent(ScreenEditor aScreenEditor) {
      screenEditor = aScreenEditor;
    }
  } // SymComponent
  static class SymMouse extends java.awt.event.MouseAdapter {
    private ScreenEditor screenEditor;
    public void mousePressed(java.awt.event.MouseEvent event) {
      Object object = event.getSource();
      if (object == screenEditor)
        screenEditor.ScreenEditor_mousePressed(event);
    } // mousePressed
    SymMouse(ScreenEditor aScreenEditor) {
      screenEditor = aScreenEditor;
    } // SymMouse
  } // SymMouse
  class SymChange implements javax.swing.event.ChangeListener {
    public void stateChanged(javax.swing.event.ChangeEvent event) {
    }
  } // SymChange
  // nameField
  public String getScreenName() {
    return nameField.getText();
  } // getScreenName
  void ScreenEditor_componentHidden(java.awt.event.ComponentEvent event) {
  } // ScreenEditor_componentHidden
  void nameField_actionPerformed(java.awt.event.ActionEvent event) {
  } // nameField_actionPerformed
  void nameField_focusLost(java.awt.event.FocusEvent event) {
  } // nameField_focusLost
  void nameChanged(String text) {
  } // nameChanged
  /**
   * Forwards focus-lost events only when they come from the dialog's nameField.
   */
  static class SymFocus extends java.awt.event.FocusAdapter {
    private ScreenEditor screenEditor;
    public void focusLost(java.awt.event.FocusEvent event) {
      Object object = event.getSource();
      if (object == screenEditor.nameField)
        screenEditor.nameField_focusLost(event);
    } // focusLost
    SymFocus(ScreenEditor aScreenEditor) {
      screenEditor = aScreenEditor;
    } // SymFocus
  } // SymFocus
  void ScreenEditor_mousePressed(java.awt.event.MouseEvent event) {
  } // ScreenEditor_mousePressed

  /*
   * Accelerator keys management
   */
  static class SymWindow extends java.awt.event.WindowAdapter {
    private ScreenEditor screenEditor;

    SymWindow(ScreenEditor aScreenEditor) {
      screenEditor = aScreenEditor;
    }

    /**
     * Every activation returns focus to the name field, so typing starts there and Enter there
     * submits through SymKey.
     */
    public void windowActivated(java.awt.event.WindowEvent event) {
      screenEditor.nameField.requestFocus();
    }
  }
  /**
   * Attached to the dialog and to every control. Escape disposes the dialog without setting a
   * return value, F1 opens help on release, and Enter submits on release.
   */
  public static class SymKey extends java.awt.event.KeyAdapter {
    private ScreenEditor screenEditor;
    public void keyPressed(java.awt.event.KeyEvent event) {
      // Escape is handled on press here, and keyTyped below also catches it by character, since
      // VK_ESCAPE has the same code as the escape character.
      if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
        screenEditor.dispose();
      }
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        screenEditor.booleanEnterPressed = true;
      }
    } // keyPressed

    public void keyTyped(KeyEvent event) {
      if ( event.getKeyChar() == KeyEvent.VK_ESCAPE)
      {
        screenEditor.dispose();

      }
    }
    public void keyReleased(java.awt.event.KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_F1) {
    	  screenEditor.helpAction();
      } //if
      // Enter submits only when its press was seen here and the text area is not focused, so Enter
      // inside the text area just adds a line.
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        if (!screenEditor.textField.hasFocus() &&
            screenEditor.booleanEnterPressed) {
          screenEditor.okButton.doClick();
        } //if
      } //if
      // Cleared on every release, so a stale press never triggers a later OK.
      screenEditor.booleanEnterPressed = false;
    }

    public SymKey(ScreenEditor aScreenEditor) {
      screenEditor = aScreenEditor;
    } // SymKey

  }
} // ScreenEditor
