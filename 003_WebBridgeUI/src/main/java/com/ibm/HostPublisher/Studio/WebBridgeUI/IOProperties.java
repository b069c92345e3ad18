package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A property editor for an integration object.
 */
public class IOProperties extends JDialog {
    /**
     * Executes this frame.
     *
     * @param args
     * String array of arguments
     */
    static public void main(final String[] args) {
	// The parameterless constructor adds no components and leaves frame1 null, so this shows an
	// empty dialog at (50, 50).
	new IOProperties().setVisible(true);

    }

    /**
     * Help manager used to show the help topic of this dialog.
     */
    StudioHelp helpManager = new StudioHelp();

    /**
     * Create an IOProperties dialog window.
     * 
     * @param frame
     * The parent frame of this dialog.
     * @param io
     * The integration object whose properties are to be edited.
     */
    public IOProperties(Frame1 frame, IntegrationObject io) {
	// frame1 must be set before the dialog is shown, because setVisible uses it to choose between
	// centering and a fixed location.
	super(frame);
	this.frame1 = frame;
	setTitle(iOPropertiesBundle.getString("IOProperties_title"));
	setModal(true);
	// With no layout manager, every component needs the explicit setBounds given below.
	getContentPane().setLayout(null);
	setSize(629, 399);
	// This goes through the overridden setVisible, which only positions the dialog when showing
	// it, so nothing moves here.
	setVisible(false);
	BeanMethodsLabel.setText(iOPropertiesBundle.getString("BeanMethodsLabel_text"));
	getContentPane().add(BeanMethodsLabel);
	BeanMethodsLabel.setBounds(12, 12, 252, 12);
	BeanMethodsList.setModel(stringListModel1);
	BeanMethodsList.setBorder(bevelBorder1);
	getContentPane().add(BeanMethodsList);
	BeanMethodsList.setBounds(12, 36, 241, 313);
	InputsListLabel.setText(iOPropertiesBundle.getString("InputsListLabel_text"));
	getContentPane().add(InputsListLabel);
	InputsListLabel.setBounds(372, 12, 240, 12);
	InputsList.setModel(stringListModel2);
	InputsList.setBorder(bevelBorder1);
	getContentPane().add(InputsList);
	InputsList.setBounds(372, 36, 241, 110);
	OutputsListLabel.setText(iOPropertiesBundle.getString("OutputsListLabel_text"));
	getContentPane().add(OutputsListLabel);
	OutputsListLabel.setBounds(372, 156, 240, 12);
	OutputsList.setModel(stringListModel3);
	OutputsList.setBorder(bevelBorder1);
	getContentPane().add(OutputsList);
	OutputsList.setBounds(372, 180, 241, 110);
	ExecutionMethodLabel.setText(iOPropertiesBundle.getString("ExecutionMethodLabel_text"));
	getContentPane().add(ExecutionMethodLabel);
	ExecutionMethodLabel.setBounds(372, 300, 241, 15);
	// This colour shows when a click on the field selects all of its text.
	ExecutionMethod.setSelectionColor(new Color(128, 0, 255));
	ExecutionMethod.setBorder(bevelBorder1);
	// The entry point changes only through the Execution and Unspecify buttons.
	ExecutionMethod.setEditable(false);
	getContentPane().add(ExecutionMethod);
	ExecutionMethod.setBounds(372, 324, 244, 24);
	InputBtn.setText(iOPropertiesBundle.getString("InputBtn_text"));
	InputBtn.setActionCommand("Input");
	InputBtn.setBorder(bevelBorder2);
	InputBtn.setToolTipText(iOPropertiesBundle.getString("InputBtn_toolTipText"));
	getContentPane().add(InputBtn);
	InputBtn.setBounds(264, 120, 99, 25);
	OutputBtn.setText(iOPropertiesBundle.getString("OutputBtn_text"));
	OutputBtn.setActionCommand("Output");
	OutputBtn.setBorder(bevelBorder2);
	OutputBtn.setToolTipText(iOPropertiesBundle.getString("OutputBtn_toolTipText"));
	getContentPane().add(OutputBtn);
	OutputBtn.setBounds(264, 156, 99, 25);
	ExecutionBtn.setText(iOPropertiesBundle.getString("ExecutionBtn_text"));
	ExecutionBtn.setActionCommand("Execution");
	ExecutionBtn.setBorder(bevelBorder2);
	ExecutionBtn.setToolTipText(iOPropertiesBundle.getString("ExecutionBtn_toolTipText"));
	getContentPane().add(ExecutionBtn);
	ExecutionBtn.setBounds(264, 192, 99, 25);
	UnspecifyBtn.setText(iOPropertiesBundle.getString("UnspecifyBtn_text"));
	UnspecifyBtn.setActionCommand("Unspecify");
	UnspecifyBtn.setBorder(bevelBorder2);
	UnspecifyBtn.setToolTipText(iOPropertiesBundle.getString("UnspecifyBtn_toolTipText"));
	getContentPane().add(UnspecifyBtn);
	UnspecifyBtn.setBounds(264, 240, 99, 25);
	OKBtn.setText(iOPropertiesBundle.getString("OKBtn_text"));
	OKBtn.setActionCommand("OK");
	OKBtn.setBorder(bevelBorder2);
	getContentPane().add(OKBtn);
	OKBtn.setBounds(135, 360, 110, 25);
	CancelBtn.setText(iOPropertiesBundle.getString("CancelBtn_text"));
	CancelBtn.setActionCommand("OK");
	CancelBtn.setBorder(bevelBorder2);
	getContentPane().add(CancelBtn);
	CancelBtn.setBounds(260, 360, 110, 25);
	HelpBtn.setText(iOPropertiesBundle.getString("HelpBtn_text"));
	HelpBtn.setActionCommand("OK");
	HelpBtn.setBorder(bevelBorder2);
	getContentPane().add(HelpBtn);
	HelpBtn.setBounds(385, 360, 110, 25);
	getContentPane().add(BeanMethodsPane);
	BeanMethodsPane.setBounds(12, 36, 239, 314);
	getContentPane().add(InputsPane);
	InputsPane.setBounds(372, 36, 240, 109);
	getContentPane().add(OutputsPane);
	OutputsPane.setBounds(372, 180, 240, 110);

	SymListSelection symListSelection = new SymListSelection();
	BeanMethodsList.addListSelectionListener(symListSelection);
	InputsList.addListSelectionListener(symListSelection);
	OutputsList.addListSelectionListener(symListSelection);

	SymAction symAction = new SymAction();
	OKBtn.addActionListener(symAction);
	CancelBtn.addActionListener(symAction);
	InputBtn.addActionListener(symAction);
	OutputBtn.addActionListener(symAction);
	ExecutionBtn.addActionListener(symAction);
	UnspecifyBtn.addActionListener(symAction);
	HelpBtn.addActionListener(symAction);
	// SymMouse is static, so it reaches the dialog only through the owner passed here.
	SymMouse symMouse = new SymMouse(this);
	ExecutionMethod.addMouseListener(symMouse);
	// Setting a list as a viewport view reparents it from the content pane into the scroll pane.
	// The earlier add and setBounds on the list are therefore replaced by the pane's bounds.
	BeanMethodsPane.getViewport().setView(BeanMethodsList);
	InputsPane.getViewport().setView(InputsList);
	OutputsPane.getViewport().setView(OutputsList);

	// Each getter must return a non-null array, or the constructor throws before the dialog is
	// usable.
	String[] none = io.getUnspecifiedMethodArray();
	for (int i = 0; i < none.length; i++) {
	    stringListModel1.addElement(none[i]);
	}

	String[] input = io.getInputArray();
	for (int i = 0; i < input.length; i++) {
	    stringListModel2.addElement(input[i]);
	}

	String[] output = io.getOutputArray();
	for (int i = 0; i < output.length; i++) {
	    stringListModel3.addElement(output[i]);
	}

	ExecutionMethod.setText(io.getEntryPoint());
	// The parameterless constructors leave m_ioObject null. OK then fails inside its try block,
	// and the dialog is not disposed.
	m_ioObject = io;
    }

    /**
     * Parameterless version.
     */
    public IOProperties() {
    }

    /**
     * Create an IOProperties dialog window with the given window title
     * 
     * @param title
     * The title to be put on the window.
     */
    public IOProperties(String title) {
	this();
	setTitle(title);
    }

    /**
     * Shows or hides this dialog.
     * <p>When shown without a parent frame it is placed at (50, 50),
     * otherwise it is centered within the desktop.
     * @param visible The new visibility (true or false)
     */
    public void setVisible(boolean visible) {
	if (visible) {
	    // frame1 is null only for the parameterless and title constructors.
	    if (frame1 == null) {
		setLocation(50, 50);
	    } else {
		Frame1.centerWithinDesktop(this);
	    }
	}

	super.setVisible(visible);
    }

    /**
     * Enlarges the dialog by its insets the first time it is made displayable.
     */
    public void addNotify() {
	// Record the size of the window prior to calling parents addNotify.
	Dimension size = getSize();

	// Insets are known only once the peer exists, so the size is read before this call and
	// enlarged after it.
	super.addNotify();

	// addNotify can run again after dispose(), and the flag keeps the dialog from growing by its
	// insets a second time.
	if (frameSizeAdjusted)
	    return;

	frameSizeAdjusted = true;
	// Adjust size of frame according to the insets
	Insets insets = getInsets();
	// This keeps the content area at the size set in the constructor. With left and right insets
	// of 4, a top of 23 and a bottom of 4, a 629 x 399 dialog becomes 637 x 426.
	setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }

    boolean frameSizeAdjusted = false;

    /**
     * Dispatches list selection events to the matching handler.
     */
    class SymListSelection implements ListSelectionListener {
	/**
	 * Forwards the selection event to the handler of its source list.
	 * 
	 * @param event
	 * Object ListSelectionEvent instance dispatched
	 */
	public void valueChanged(ListSelectionEvent event) {
	    Object object = event.getSource();
	    // Events from any other source are ignored.
	    if (object == BeanMethodsList)
		BeanMethodsList_valueChanged(event);
	    else if (object == InputsList)
		InputsList_valueChanged(event);
	    else if (object == OutputsList)
		OutputsList_valueChanged(event);
	}
    }

    /**
     * Dispatches button action events to the matching handler.
     */
    class SymAction implements ActionListener {
	/**
	 * Forwards the action event to the handler of its source button.
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    // Dispatch is by source identity, not action command, so buttons that share a command
	    // still reach their own handler.
	    if (object == OKBtn)
		OKBtn_actionPerformed(event);
	    else if (object == CancelBtn)
		CancelBtn_actionPerformed(event);
	    else if (object == InputBtn)
		InputBtn_actionPerformed(event);
	    else if (object == OutputBtn)
		OutputBtn_actionPerformed(event);
	    else if (object == ExecutionBtn)
		ExecutionBtn_actionPerformed(event);
	    else if (object == UnspecifyBtn)
		UnspecifyBtn_actionPerformed(event);
	    else if (object == HelpBtn)
		HelpBtn_actionPerformed(event);

	}
    }

    /**
     * Dispatches mouse clicks on the execution method field.
     */
    static class SymMouse extends MouseAdapter {
	public void mouseClicked(MouseEvent event) {
	    Object object = event.getSource();
	    // Clicks from any other component are ignored.
	    if (object == owner.ExecutionMethod)
		owner.ExecutionMethod_mouseClicked(event);
	}

	SymMouse(IOProperties adaptee) {
	    owner = adaptee;
	}

	private IOProperties owner;
    }

    /**
     * The integration object being edited.
     */
    IntegrationObject m_ioObject;
    JLabel BeanMethodsLabel = new JLabel();
    JList BeanMethodsList = new JList();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.LOWERED);
    JLabel InputsListLabel = new JLabel();
    JList InputsList = new JList();
    JLabel OutputsListLabel = new JLabel();
    JList OutputsList = new JList();
    JLabel ExecutionMethodLabel = new JLabel();
    JTextField ExecutionMethod = new JTextField();
    JButton InputBtn = new JButton();
    BevelBorder bevelBorder2 = new BevelBorder(BevelBorder.RAISED);
    JButton OutputBtn = new JButton();
    JButton ExecutionBtn = new JButton();
    JButton UnspecifyBtn = new JButton();
    JButton OKBtn = new JButton();
    JButton CancelBtn = new JButton();
    JButton HelpBtn = new JButton();
    DefaultListModel stringListModel1 = new DefaultListModel();
    DefaultListModel stringListModel2 = new DefaultListModel();
    DefaultListModel stringListModel3 = new DefaultListModel();
    JScrollPane BeanMethodsPane = new JScrollPane();
    JScrollPane InputsPane = new JScrollPane();
    JScrollPane OutputsPane = new JScrollPane();
    Frame1 frame1;

    /**
     * Handler for the BeanMethodsList items selected by the user.
     * <p>If no Bean method is selected then disable the 
     * controls pertaining to inputs, outputs, and execution method
     * @param event The event object, in case it's needed
     */
    void BeanMethodsList_valueChanged(ListSelectionEvent event) {
	BeanMethodsList_valueChanged_Interaction1(event);
    }

    void BeanMethodsList_valueChanged_Interaction1(ListSelectionEvent event) {
	try {
	    // Make sure only one selection box is active at any time.
	    InputsList.clearSelection();
	    OutputsList.clearSelection();
	    // This drops the highlight on the execution field, so it no longer reads as the current
	    // selection.
	    ExecutionMethod.select(0, 0);
	    InputBtn.setEnabled(!BeanMethodsList.isSelectionEmpty());
	    OutputBtn.setEnabled(!BeanMethodsList.isSelectionEmpty());

	    // Enable the Execution button only if exactly one Bean method is selected
	    ExecutionBtn.setEnabled(BeanMethodsList.getSelectedIndices().length == 1);

	    // An empty selection leaves the Unspecify button as it is, for example when another
	    // handler clears this list.
	    if (BeanMethodsList.isSelectionEmpty())
		return;
	    UnspecifyBtn.setEnabled(false);
	} catch (Exception exc) {
	    StudioRAS.exception(this, "BeanMethodsList_valueChanged_Interaction1", exc);
	}
    }

    /**
     * Handler for the InputsList items selected by the user.
     * @param event The event object, in case it's needed
     */
    void InputsList_valueChanged(ListSelectionEvent event) {
	InputsList_valueChanged_Interaction1(event);
    }

    void InputsList_valueChanged_Interaction1(ListSelectionEvent event) {
	try {
	    // Make sure only one selection box is active at any time.
	    OutputsList.clearSelection();
	    BeanMethodsList.clearSelection();
	    ExecutionMethod.select(0, 0);
	    // The Bean-method buttons are disabled only for a non-empty selection; clearing this list
	    // leaves them unchanged.
	    if (!InputsList.isSelectionEmpty()) {
		InputBtn.setEnabled(false);
		OutputBtn.setEnabled(false);
		ExecutionBtn.setEnabled(false);
	    }
	    UnspecifyBtn.setEnabled(!InputsList.isSelectionEmpty());
	} catch (Exception exc) {
	    StudioRAS.exception(this, "InputsList_valueChanged_Interaction1", exc);
	}
    }

    /**
     * Handler for the OutputsList items selected by the user.
     * @param event The event object, in case it's needed
     */
    void OutputsList_valueChanged(ListSelectionEvent event) {
	OutputsList_valueChanged_Interaction1(event);
    }

    void OutputsList_valueChanged_Interaction1(ListSelectionEvent event) {
	try {
	    // Make sure only one selection box is active at any time.
	    InputsList.clearSelection();
	    BeanMethodsList.clearSelection();
	    if (!OutputsList.isSelectionEmpty()) {
		InputBtn.setEnabled(false);
		OutputBtn.setEnabled(false);
		ExecutionBtn.setEnabled(false);
	    }
	    UnspecifyBtn.setEnabled(!OutputsList.isSelectionEmpty());
	} catch (Exception exc) {
	    StudioRAS.exception(this, "OutputsList_valueChanged_Interaction1", exc);
	}
    }

    /**
     * Handler for the Help button.
     * <P>Displays the IO Properties Help topic in the Help window.
     * @param event The button click event
     * @see StudioHelp
     */
    void HelpBtn_actionPerformed(ActionEvent event) {
	// The topic id must match an entry known to StudioHelp.
	helpManager.showHelp(true, "hlp_IO_properties");
    }

    /**
     * Handler to record the changes in the integration object and exit dialog
     * @param event The event object, in case it's needed
     */
    void OKBtn_actionPerformed(ActionEvent event) {
	OKBtn_actionPerformed_Interaction1(event);
    }

    void OKBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    // copyInto needs an array at least as large as the model, so each array is sized exactly
	    // and keeps the list order.
	    String[] in = new String[stringListModel2.size()];
	    stringListModel2.copyInto(in);
	    m_ioObject.setInputs(in);

	    String[] out = new String[stringListModel3.size()];
	    stringListModel3.copyInto(out);
	    m_ioObject.setOutputs(out);

	    m_ioObject.setEntryPoint(ExecutionMethod.getText());
	    // The dialog closes only if every setter succeeded; a failure is logged and the dialog
	    // stays open.
	    dispose();
	} catch (Exception exc) {
	    StudioRAS.exception(this, "OKBtn_actionPerformed_Interaction1", exc);
	}
    }

    /**
     * Handler for the Cancel button.
     * <P>Closes the dialog without recording the changes.
     * @param event The button click event
     */
    void CancelBtn_actionPerformed(ActionEvent event) {
	CancelBtn_actionPerformed_Interaction1(event);
    }

    void CancelBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    dispose();
	} catch (Exception exc) {
	    StudioRAS.exception(this, "CancelBtn_actionPerformed_Interaction1", exc);
	}
    }

    /**
     * Add a Bean method to the input list
     * @param event The event object, in case it's needed
     */
    void InputBtn_actionPerformed(ActionEvent event) {
	InputBtn_actionPerformed_Interaction1(event);
    }

    void InputBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    int[] indices = BeanMethodsList.getSelectedIndices();
	    for (int i = 0; i < indices.length; i++) {
		// each earlier removal shifts the remaining ascending indices down by one
		((DefaultListModel) InputsList.getModel()).addElement(
		    (String) ((DefaultListModel) BeanMethodsList.getModel()).remove(indices[i] - i));
	    }
	} catch (Exception exc) {
	}
    }

    /**
     * Add a Bean method to the output list
     * @param event The event object, in case it's needed
     */
    void OutputBtn_actionPerformed(ActionEvent event) {
	OutputBtn_actionPerformed_Interaction1(event);
    }

    void OutputBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    int[] indices = BeanMethodsList.getSelectedIndices();
	    // getSelectedIndices returns ascending indices, and each earlier removal shifts the later
	    // ones down by one, so indices[i] - i is the current position. For example, a selection of
	    // {1, 3, 4} removes at 1, 2 and 2.
	    for (int i = 0; i < indices.length; i++) {
		((DefaultListModel) OutputsList.getModel()).addElement(
		    (String) ((DefaultListModel) BeanMethodsList.getModel()).remove(indices[i] - i));
	    }
	} catch (Exception exc) {
	    StudioRAS.exception(this, "OutputBtn_actionPerformed_Interaction1", exc);
	}
    }

    /**
     * Add a Bean method as an entry point event
     * @param event The event object, in case it's needed
     */
    void ExecutionBtn_actionPerformed(ActionEvent event) {
	ExecutionBtn_actionPerformed_Interaction1(event);
    }

    void ExecutionBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    int index = BeanMethodsList.getSelectedIndex();
	    // With no selection the index is -1 and remove throws, which is logged below. Any previous
	    // entry point text is overwritten and is not returned to the Bean methods list.
	    String method = (String) ((DefaultListModel) BeanMethodsList.getModel()).remove(index);
	    ExecutionMethod.setText(method);
	} catch (Exception exc) {
	    StudioRAS.exception(this, "ExecutionBtn_actionPerformed_Interaction1", exc);
	}
    }

    /**
     * Handle the mouse click event on the ExecutionMethod text field.
     * @param event The event object, in case it's needed
     */
    void ExecutionMethod_mouseClicked(MouseEvent event) {
	ExecutionMethod_mouseClicked_Interaction1(event);
    }

    void ExecutionMethod_mouseClicked_Interaction1(MouseEvent event) {
	try {
	    // highlight the execution method as the current selection
	    ExecutionMethod.selectAll();

	    InputsList.clearSelection();
	    BeanMethodsList.clearSelection();
	    OutputsList.clearSelection();

	    InputBtn.setEnabled(false);
	    OutputBtn.setEnabled(false);
	    ExecutionBtn.setEnabled(false);
	    // An empty field gives Unspecify nothing to move, so the button stays disabled in that
	    // case.
	    UnspecifyBtn.setEnabled(ExecutionMethod.getText().length() > 0);

	} catch (Exception exc) {
	    StudioRAS.exception(this, "ExecutionMethod_mouseClicked_Interaction1", exc);
	}
    }

    /**
     * Add a Bean method to the unspecified list
     * @param event The event object, in case it's needed
     */
    void UnspecifyBtn_actionPerformed(ActionEvent event) {
	UnspecifyBtn_actionPerformed_Interaction1(event);
    }

    void UnspecifyBtn_actionPerformed_Interaction1(ActionEvent event) {
	try {
	    int[] indices = InputsList.getSelectedIndices();
	    // Selected inputs take precedence over selected outputs, and the execution method is moved
	    // back only when neither list has a selection.
	    if (indices.length > 0) {
		// The same ascending-index shift applies here: after i removals, the original indices[i]
		// sits at indices[i] - i.
		for (int i = 0; i < indices.length; i++) {
		    ((DefaultListModel) BeanMethodsList.getModel()).addElement(
			(String) ((DefaultListModel) InputsList.getModel()).remove(indices[i] - i));
		}
	    } else {
		indices = OutputsList.getSelectedIndices();
		if (indices.length > 0) {
		    // Indices are shifted by the number of items already removed, as in the inputs loop.
		    for (int i = 0; i < indices.length; i++) {
			((DefaultListModel) BeanMethodsList.getModel()).addElement(
			    (String) ((DefaultListModel) OutputsList.getModel()).remove(indices[i] - i));
		    }
		} else {
		    ((DefaultListModel) BeanMethodsList.getModel()).addElement(ExecutionMethod.getText());
		    // The field is emptied once its text is back in the Bean methods list, and Unspecify
		    // is disabled because nothing is left to move.
		    ExecutionMethod.setText("");
		    UnspecifyBtn.setEnabled(false);
		}
	    }
	} catch (Exception exc) {
	    StudioRAS.exception(this, "UnspecifyBtn_actionPerformed_Interaction1", exc);
	}
    }

/**
 * The bundle loads when the class initializes, and a missing bundle makes the class fail to load.
 * A missing key makes the constructor throw MissingResourceException.
 */
static ResourceBundle iOPropertiesBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
