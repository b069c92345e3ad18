/*
 * Runs a modal dialog that edits a macro's key string and an optional cursor position, then
 * reports the result through getters once it is hidden. Callers fill it with setMacroKeys,
 * setCursorPos and setTerminal, show it, then read getReturnValue, getMacroKeys, getRow and
 * getColumn. okEnabled decides whether OK is enabled, and it is re-run on every row or column
 * edit, every radio change, setCursorPos and setVisible. Clicking OK also rejects a zero row or
 * column. SymKey maps Escape to dispose, F1 to help and Enter to an OK click.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.javax.swing.JWrappingLabel;
import com.symantec.itools.javax.swing.borders.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog is its own DocumentListener, so every edit to the row or column field re-checks the
 * OK button.
 */
public class TreeKeyEditor
	extends JDialog
	implements DocumentListener
{

	/**
	 * Stays -1 until a button is pressed; OK sets 0 once its checks pass and Cancel sets 2. Escape
	 * and the window close box leave it unchanged.
	 */
	private int m_returnValue = -1;
	/**
	 * Loaded per instance during field initialisation, before the constructor body uses it;
	 * getBundle throws MissingResourceException if the bundle cannot be found.
	 */
	ResourceBundle myResources =
		ResourceBundle.getBundle(
			"com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",
			Locale.getDefault());

	StudioHelp helpManager;
	ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * While this is null, okEnabled skips its number checks and OK stays enabled.
	 */
	HostAccessUITerminal terminal;
	private boolean booleanEnterPressed = false;
	/**
	 * When false, the key row is left out of the layout, but getMacroKeys still returns whatever
	 * keysField holds.
	 */
	private boolean showKey = false;
	public TreeKeyEditor(JFrame jFrame)
	{
		this(jFrame, true);
	}
	public TreeKeyEditor(JFrame owner, boolean showKey)
	{

		super(owner);

		// Display key entry section only if need to show it
		this.showKey = showKey;

		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		helpManager = new StudioHelp(owner);

		/* title of window */
		setTitle(myResources.getString("Edit_Keys"));
		this.setLocationRelativeTo(owner);
		this.setResizable(false);
		this.setModal(true);

		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		// This calls the override below, which runs okEnabled; field initialisers have already run
		// after super(owner), and with no radio selected yet it yields true.
		this.setVisible(false);
		/* buttons */
		okButton.setText(myResources.getString("OK"));
		okButton.setActionCommand("OK");
		// Tab order runs OK, Cancel, Help, then the keys field.
		okButton.setNextFocusableComponent(cancelButton);
		okButton.setPreferredSize(new Dimension(100, 25));

		cancelButton.setText(myResources.getString("Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setNextFocusableComponent(helpButton);
		cancelButton.setPreferredSize(new Dimension(100, 25));

		helpButton.setText(myResources.getString("Help"));
		helpButton.setActionCommand("Help");
		helpButton.setNextFocusableComponent(keysField);
		helpButton.setPreferredSize(new Dimension(100, 25));

		keysLabel.setText(myResources.getString("Macro_Keys"));
		keysLabel.setLabelFor(keysField);
		keysLabel.setForeground(Color.black);
		((javax.swing.border.TitledBorder) titledBorder).setTitle(
			myResources.getString("Cursor_Options"));
		((javax.swing.border.TitledBorder) titledBorder).setTitleColor(Color.black);

		rowLabel.setText(myResources.getString("Row_colon"));
		rowLabel.setForeground(Color.black);
		rowField.getDocument().addDocumentListener(this);

		columnLabel.setText(myResources.getString("Column_colon"));
		columnLabel.setLabelFor(columnField);
		columnLabel.setForeground(Color.black);
		columnField.getDocument().addDocumentListener(this);

		setCursorRadio.setText(myResources.getString("Move_cursor_to"));
		setCursorRadio.setActionCommand(
			myResources.getString("Set_cursor_position"));
		useCurrentRadio.setText(
			myResources.getString("Use_current_cursor_position"));
		useCurrentRadio.setActionCommand("Use current cursor position");
		// Neither radio starts selected; setCursorPos picks one, and until then getRow and
		// getColumn return 0.
		radioGroup.add(setCursorRadio);
		radioGroup.add(useCurrentRadio);

		JComponent content = initDialogPanel();
		getContentPane().add(content);
		this.pack();

		ActionHandler act = new ActionHandler();
		okButton.addActionListener(act);
		cancelButton.addActionListener(act);
		helpButton.addActionListener(act);

		addWindowListener(new WindowHandler(this));
		// Key handling is attached only to the dialog and the keys field, so Escape, F1 and Enter
		// act through SymKey only while one of these has focus.
		addKeyListener(new SymKey(this));
		keysField.addKeyListener(new SymKey(this));

		this.setLocationRelativeTo(owner);

		ItemHandler item = new ItemHandler();
		setCursorRadio.addItemListener(item);
		useCurrentRadio.addItemListener(item);
		getContentPane().invalidate();
		getContentPane().validate();
		getContentPane().doLayout();

		// If pack gives less than 200 in either dimension, for example 180x300 where only the
		// width is short, the content is fixed at 450x350 and the dialog is resized to match.
		Dimension dlgSize = this.getSize();
		if ( (dlgSize.width < 200) || (dlgSize.height < 200))
		{
			Dimension dim = new Dimension(450, 350);
			content.setMinimumSize(dim);
			content.setPreferredSize(dim);
			content.setMaximumSize(dim);
			getContentPane().invalidate();
			getContentPane().validate();
			getContentPane().doLayout();
			resize(dim);
		}

		// Re-centred because the fallback resize above may have changed the size.
		this.setLocationRelativeTo(owner);
	}
	//===========================================================================
	/**
	 * Meat of the class, constructs the GUI
	 */
	private JPanel initDialogPanel()
	{
		// Stacks the key row (only when showKey is set), the cursor options and the button row.
		GridBagPanel panel = new GridBagPanel();
		//the border
		panel.setGBCinsets(2, 2, 2, 2);

		if (showKey)
		{
			panel.setGBC(
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				0,
				0,
				1,
				0,
				1,
				0);
			panel.addComponent(initMacroPanel());
		}
		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			0,
			1,
			-1,
			0,
			1,
			0);
		panel.addComponent(initCursorPanel());

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			0,
			4,
			0,
			0,
			1,
			0);
		panel.addComponent(initButtonPanel());

		return panel;

	}

	private JPanel initMacroPanel()
	{
		GridBagPanel panel = new GridBagPanel();
		panel.setGBCinsets(2, 2, 2, 2);

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			0,
			0,
			-1,
			0,
			0);
		panel.addComponent(keysLabel);

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			1,
			0,
			0,
			0,
			1,
			0);
		panel.addComponent(keysField);

		return panel;

	}

	private JPanel initCursorPanel()
	{
		GridBagPanel panel = new GridBagPanel();
		panel.setBorder(titledBorder);
		//the border
		panel.setGBCinsets(2, 2, 2, 2);

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			0,
			0,
			-1,
			0,
			1,
			0);
		panel.addComponent(initDescriptionPanel());

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			0,
			1,
			0,
			0,
			1,
			0);
		panel.addComponent(initRadioPanel());

		return panel;

	}

	private JPanel initDescriptionPanel()
	{

		// Directions text, held in a wrapping label with a fixed preferred height of 75.
		JPanel panel = new JPanel(new BorderLayout(0, 0));

		((JComponent) directionsLabel).setPreferredSize(new Dimension(20, 75));

		// JWrappingLabel.setText declares PropertyVetoException; a veto is logged and construction
		// goes on.
		try
		{
			directionsLabel.setText(myResources.getString("CursorDirections"));
		}
		catch (PropertyVetoException pve)
		{
			StudioRAS.exception(this, "initDescriptionPanel", pve);
		}

		panel.add(directionsLabel, BorderLayout.CENTER);

		return panel;

	}

	private JPanel initRadioPanel()
	{

		GridBagPanel panel = new GridBagPanel();
		panel.setBorder(titledBorder);
		//the border
		panel.setGBCinsets(2, 2, 2, 2);

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			0,
			1,
			0,
			1,
			0);
		panel.addComponent(useCurrentRadio);

		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			1,
			-1,
			0,
			1,
			0);
		panel.addComponent(setCursorRadio);

		// Indents the row label under the radio buttons; the insets are reset for the row field
		// that follows.
		panel.setGBCinsets(2, 15, 2, 2); //indent
		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			0,
			2,
			0,
			1,
			0,
			0);
		panel.addComponent(rowLabel);

		panel.setGBCinsets(2, 2, 2, 2);
		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			1,
			2,
			0,
			1,
			0,
			0);
		panel.addComponent(rowField);

		// Leaves a gap of 10 between the row field and the column label.
		panel.setGBCinsets(2, 10, 2, 2);
		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			2,
			2,
			0,
			-1,
			0,
			0);
		panel.addComponent(columnLabel);

		panel.setGBCinsets(2, 2, 2, 2);
		panel.setGBC(
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			3,
			2,
			0,
			0,
			1,
			0);
		panel.addComponent(columnField);

		return panel;

	}

	private JPanel initButtonPanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		panel.add(okButton);
		panel.add(cancelButton);
		panel.add(helpButton);

		return panel;
	}

	public TreeKeyEditor()
	{
		// The cast picks the JFrame constructor, because a bare null would match both the JFrame
		// and String constructors.
		this((JFrame) null);
	}

	/**
	 * Read after the modal dialog returns: 0 means OK, 2 means Cancel, and -1 means closed some
	 * other way.
	 */
	public int getReturnValue()
	{
		return m_returnValue;
	}

	public void setTerminal(HostAccessUITerminal term)
	{

		terminal = term;
	}

	public void setMacroKeys(String keys)
	{

		keysField.setText(keys);
	}

	/**
	 * Returns true unless set-cursor is selected and a terminal is set. In that case both fields
	 * must decode to integers from zero up to the terminal's rows and columns inclusive. On a
	 * 24x80 terminal, row 24 with column 80 passes and row 25 fails. Empty text throws
	 * NumberFormatException and yields false. Zero passes here and is only rejected by the OK
	 * click.
	 */
	boolean okEnabled()
	{

		if (setCursorRadio.isSelected())
		{
			if (terminal != null)
			{
				int row = -1;
				int col = -1;

				try
				{
					// Integer.decode also takes hex and octal, so "0x10" gives 16 and "010" gives
					// 8.
					row = Integer.decode(rowField.getText()).intValue();
					col = Integer.decode(columnField.getText()).intValue();
				}
				catch (NumberFormatException ne) {
					return false;
				}

				if ((row < 0) || (col < 0))
					return false;
				if ( (col > terminal.getTerm().getColumns()) ||
					(row > terminal.getTerm().getRows()))
				{
					return false;
				}

			}
		}
		return true;
	}

	/**
	 * The pair (0,0) means "use the current cursor" and clears both fields. Any other pair, even
	 * (0,5), selects set-cursor and shows the values, which the OK click would then reject.
	 */
	public void setCursorPos(int row, int col)
	{

		if ( (row == 0) && (col == 0))
		{
			useCurrentRadio.setSelected(true);
			rowField.setText("");
			columnField.setText("");
		}
		else
		{
			setCursorRadio.setSelected(true);
			rowField.setText(new Integer(row).toString());
			columnField.setText(new Integer(col).toString());
		}
		okButton.setEnabled(okEnabled());
	}

	/**
	 * Returns 0 unless set-cursor is selected. If it is, the text is decoded and a
	 * NumberFormatException reaches the caller when the field holds no number.
	 */
	public int getRow()
	{

		int row = 0;
		if (setCursorRadio.isSelected())
		{
			row = Integer.decode(rowField.getText()).intValue();
		}
		return row;
	}

	public int getColumn()
	{

		int col = 0;
		if (setCursorRadio.isSelected())
		{
			col = Integer.decode(columnField.getText()).intValue();
		}
		return col;
	}

	public boolean useCurrentSelected()
	{

		return useCurrentRadio.isSelected();
	}

	public String getMacroKeys()
	{

		return keysField.getText();
	}

	/**
	 * Builds an owner-less dialog through the no-argument constructor, then replaces the resource
	 * title.
	 */
	public TreeKeyEditor(String title)
	{
		this();
		setTitle(title);
	}

	/**
	 * Method override so we can ensure the ok button is correctly set or reset
	 * accordingly since the ok button is conditionally enabled via a ItemListener.
	 * @param visible boolean
	 */
	public void setVisible(boolean visible)
	{

		// Recomputed so that values set through the setters before showing are reflected.
		okButton.setEnabled(okEnabled());
		// super call after initialization done
		super.setVisible(visible);
	}

	/**
	 * Shows the dialog with no owner; because it is modal, the call blocks until it is hidden.
	 */
	public static void main(String[] args)
	{
		(new TreeKeyEditor()).setVisible(true);
	}

	/**
	 * Enlarges the dialog by its insets the first time it is made displayable
	 */
	public void addNotify()
	{

		// The size is captured before the native peer exists; the insets are read only after
		// super.addNotify. For example, 400x300 with insets of 4 left, 4 right, 30 top and 4
		// bottom becomes 408x334.
		Dimension size = getSize();

		super.addNotify();

		// this code only executed if not frameSizeAdjusted yet
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		// adjust size to inc insets of frame

		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + size.width,
			insets.top + insets.bottom + size.height);

	}

	void okButton_actionPerformed(ActionEvent e)
	{
		// Action from OK Button
		okButton_actionPerformed_Interaction1(e);

	}

	/**
	 * If set-cursor is selected and either value is zero, an error is shown and the dialog stays
	 * open with the return value unchanged. A decode failure is caught and logged, which also
	 * leaves the dialog open. Otherwise the return value is set to 0 and the dialog is hidden,
	 * which releases the caller's modal wait.
	 */
	void okButton_actionPerformed_Interaction1(ActionEvent e)
	{
		try
		{
			if (setCursorRadio.isSelected())
			{
				int r = Integer.decode(rowField.getText()).intValue();
				int c = Integer.decode(columnField.getText()).intValue();
				if ( (r == 0) || (c == 0))
				{
					Dialogs.showOkDialog(
						this,
						myResources.getString(
							"Row_or_column_zero"),
						myResources.getString("ERROR"));

					return;
				}
			}
			m_returnValue = 0;
			setVisible(false);
		}
		catch (Exception e2)
		{
			StudioRAS.exception(this, "okButton_actionPerformed_Interaction1", e2);

		}
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		// Action from Cancel Button
		cancelButton_actionPerformed_Interaction1(e);
		// Assigned even if hiding threw, because the helper catches and logs that exception.
		m_returnValue = 2;
	}

	void cancelButton_actionPerformed_Interaction1(ActionEvent e)
	{
		try
		{
			setVisible(false);
		}
		catch (Exception e1)
		{
			StudioRAS.exception(this, "cancelButton_actionPerformed_Interaction1", e1);

		}
	}

	void helpButton_actionPerformed(ActionEvent e)
	{
		// Handle a "click" on the Help Button

		helpAction();
	}

	/**
	 * Display some help
	 */
	public boolean helpAction()
	{

		// Returns true once showHelp returns without throwing; any exception is logged and false
		// is returned. It is reached from the Help button and from F1.
		try
		{
			// Provide help on this Macro Key Definition dialog
			helpManager.showHelp(true, "hlp_hakeys");
			return true;
		}
		catch (Exception e)
		{
			StudioRAS.exception(this, "helpAction", e);
		}
		return false;
	}

	/**
	 * Set by the first addNotify so the inset enlargement is applied only once.
	 */
	boolean frameSizeAdjusted = false;
	JTextField keysField = new JTextField(9);
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JButton helpButton = new JButton();

	JLabel keysLabel = new JLabel();

	TitledBorder titledBorder = new TitledBorder();
	JLabel rowLabel = new JLabel();
	JIntegerTextField rowField = new JIntegerTextField(3);
	JLabel columnLabel = new JLabel();
	JIntegerTextField columnField = new JIntegerTextField(3);
	JWrappingLabel directionsLabel = new JWrappingLabel();
	JRadioButton setCursorRadio = new JRadioButton();
	JRadioButton useCurrentRadio = new JRadioButton();

	/**
	 * Changes the row and column labels and fields together; called only from ItemHandler.
	 */
	void enableRowCol(boolean enable)
	{

		rowLabel.setEnabled(enable);
		rowField.setEnabled(enable);
		columnLabel.setEnabled(enable);
		columnField.setEnabled(enable);
	}

	/**
	 * Every insert or removal re-checks OK per keystroke. On a 24-row terminal, typing "2" in the
	 * row field enables OK and typing "5" after it disables it again.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		okButton.setEnabled(okEnabled());

	}
	public void insertUpdate(DocumentEvent e)
	{
		okButton.setEnabled(okEnabled());
	}
	public void removeUpdate(DocumentEvent e)
	{
		okButton.setEnabled(okEnabled());
	}

	/**
	 * Dispatches clicks by comparing the event source with each button.
	 */
	class ActionHandler
		implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_actionPerformed(event);
			else if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == helpButton)
				helpButton_actionPerformed(event);
		}
	}

	static class WindowHandler
		extends WindowAdapter
	{
		public void windowActivated(WindowEvent e)
		{
			// Runs on every activation, not just the first, so focus returns to the keys field
			// each time the dialog regains focus.
			editor.keysField.requestFocus();
		}
		WindowHandler(TreeKeyEditor adaptee)
		{
			editor = adaptee;
		}
		private TreeKeyEditor editor;
	}

	class ItemHandler
		implements ItemListener
	{

		/**
		 * A switch fires events for both the deselected and the selected radio, so this runs
		 * twice. It reads useCurrentRadio rather than the event. Because the fields are cleared on
		 * leaving set-cursor, switching back shows empty fields and OK stays disabled until both
		 * are filled, when a terminal is set.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (useCurrentRadio.isSelected())
			{
				enableRowCol(false);
				rowField.setText("");
				columnField.setText("");
			}
			else
			{
				enableRowCol(true);
			}
			okButton.setEnabled(okEnabled());
		}
	}
	public static class SymKey
		extends KeyAdapter
	{
		private TreeKeyEditor editor;
		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				// Disposing, like hiding, ends the modal wait, but it sets no return value.
				editor.dispose();
			}
			// OK fires on release only after a press was seen here, so an Enter release whose
			// press went to another window does not click OK. Each click clears the flag again.
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				editor.booleanEnterPressed = true;
			}
		}
		public void keyTyped(KeyEvent e)
		{
			// VK_ESCAPE equals 27, the Escape character, so a typed Escape also matches and
			// dispose may run a second time.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
			{
				editor.dispose();
			}
		}
		public void keyReleased(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_F1)
			{
				// Help is triggered on release, so holding F1 opens it only once.
				editor.helpAction();
			}

			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				if(editor.booleanEnterPressed) {
					// doClick goes through ActionHandler into the OK checks; a disabled OK button
					// ignores the click.
					editor.okButton.doClick();
					editor.booleanEnterPressed = false;
				}
			}
		}
		public SymKey(TreeKeyEditor adaptee)
		{
			editor = adaptee;
		}
	}
}
