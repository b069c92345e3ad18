/*
 * Runs a modeless find dialog over a shared FindReplace object. The four-argument constructor
 * loads the last search text and case option from that object. Each Find Next or Find Previous
 * writes the field and check box back into it, then a fresh FindReplaceEngine searches the text
 * area. Enter in the text field is handled by a key listener, so it triggers whichever button is
 * the default. Typing enables both search buttons only while the field is non-empty. Closing the
 * window or pressing Cancel resets the occurrence count, tells the owning frame it no longer has a
 * find dialog, and disposes the window.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FindDialog
    extends JDialog
{
    /**
     * Owning frame; it is told through setFindDlg(null) when this dialog closes.
     */
    Frame1 frame;

    /**
     * Routes window events to the dialog it was built for; windowOpened puts the caret in the
     * search field so typing can start at once.
     */
    static class SymWindow
        extends WindowAdapter
    {
        private FindDialog dialog;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if(object == dialog)
                dialog.FindDialog_WindowClosing(event);
        }

        public void windowOpened(WindowEvent event) {
            dialog.m_findText.requestFocus();
        }
        SymWindow(FindDialog Adaptee)
        {
        	dialog = Adaptee;
            this.dialog = Adaptee;
        }
    }

    /**
     * Maps clicks on the three buttons to their actions; one instance is shared by all three, so
     * the event source picks the branch.
     */
    class SymAction
        implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if(object == m_findNextButton)
                m_findNextAction();
            if(object == m_findPreviousButton)
            {
                m_findPreviousAction();
                return;
            }
            else
            {
                if(object == m_cancelButton)
                {
                    mCancelButton_ActionPerformed();
                    return;
                }
                else
                {
                    return;
                }
            }
        }

        SymAction()
        {
        }
    }

    /**
     * Takes over Enter in the search field. Consuming the press keeps Swing's own Enter handling
     * from also firing the default button. The action then runs once, on release, and only if a
     * press was seen first, so a release without a matching press in this field does nothing.
     */
    static class SymKey extends KeyAdapter
    {
        public void keyPressed(KeyEvent event)
        {
            if(event.getKeyCode() == KeyEvent.VK_ENTER)
            {
                dialog.enterPressed = true;
                event.consume();
            }
        }

        public void keyReleased(KeyEvent event)
        {
            if(event.getKeyCode() == KeyEvent.VK_ENTER && dialog.enterPressed)
            {
                dialog.enterPressed = false;
                event.consume();
                // Checks the buttons in a fixed order and runs the first one that is both the
                // default button and enabled; with empty search text both find buttons are
                // disabled, so Enter then does nothing unless Cancel is the default.
                if(dialog.m_findNextButton.isDefaultButton() && dialog.m_findNextButton.isEnabled())
                    dialog.m_findNextAction();
                else
                if(dialog.m_findPreviousButton.isDefaultButton() && dialog.m_findPreviousButton.isEnabled())
                    dialog.m_findPreviousAction();
                else
                if(dialog.m_cancelButton.isDefaultButton() && dialog.m_cancelButton.isEnabled())
                	dialog.mCancelButton_ActionPerformed();
            }
        }
        private FindDialog dialog;

        SymKey(FindDialog findDialog1)
        {
        	dialog = findDialog1;
            this.dialog = findDialog1;
        }
    }

    /**
     * Keeps both find buttons enabled only while the search field holds text, so deleting the last
     * character disables them again; changedUpdate reports attribute changes, which do not alter
     * the text, so it stays empty.
     */
    class SymDocument implements DocumentListener
    {
        public void changedUpdate(DocumentEvent event)
        {
        }

        public void insertUpdate(DocumentEvent event)
        {
            String s = m_findText.getText();
            m_findNextButton.setEnabled(s.length() > 0);
            m_findPreviousButton.setEnabled(s.length() > 0);
        }

        public void removeUpdate(DocumentEvent event)
        {
            String s = m_findText.getText();
            m_findNextButton.setEnabled(s.length() > 0);
            m_findPreviousButton.setEnabled(s.length() > 0);
        }

        SymDocument()
        {
        }
    }

	/**
	 * Lays out every control with absolute bounds in a null layout. The 450 by 150 size describes
	 * the content area, and addNotify grows it by the window insets. Labels come from the resource
	 * bundle, and Find Next is made the default button so Enter searches forward.
	 */
	public FindDialog(Frame1 frame, boolean flag)
	{
        super(frame, false);
        enterPressed = false;
		this.frame = frame;
		setTitle(findDialogBundle.getString("FindDialog_title"));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);
        setBackground(Color.lightGray);
        setResizable(false);
        setSize(450, 150);
        setVisible(false);
		m_findlabel.setRequestFocusEnabled(false);
        m_findlabel.setText(findDialogBundle.getString("m_findlabel_text"));
        getContentPane().add(m_findlabel);
        m_findlabel.setBounds(40, 10, 80, 16);
		getContentPane().add(m_findText);
		m_findText.setBounds(40, 30, 230, 25);
		m_matchCase.setText(findDialogBundle.getString("m_matchCase_text"));
        m_matchCase.setActionCommand("Match case");
		getContentPane().add(m_matchCase);
		m_matchCase.setBounds(40, 70, 350, 36);
		m_findNextButton.setText(findDialogBundle.getString("m_findNextButton_text"));
        m_findNextButton.setActionCommand("FindNext");
        m_findNextButton.setToolTipText(findDialogBundle.getString("m_findNextButton_toolTipText"));
		getContentPane().add(m_findNextButton);
		m_findNextButton.setBounds(5, 120, 140, 25);
		m_findPreviousButton.setText(findDialogBundle.getString("m_findPreviousButton_text"));
        m_findPreviousButton.setActionCommand("FindPrevious");
        m_findPreviousButton.setToolTipText(findDialogBundle.getString("m_findPreviousButton_toolTipText"));
		getContentPane().add(m_findPreviousButton);
        m_findPreviousButton.setBounds(155, 120, 140, 25);
		m_cancelButton.setText(findDialogBundle.getString("m_cancelButton_text"));
        m_cancelButton.setActionCommand("Cancel");
		getContentPane().add(m_cancelButton);
        m_cancelButton.setBounds(305, 120, 140, 25);
		m_findPreviousButton.setText(findDialogBundle.getString("m_findPreviousButton_text"));
        this.getRootPane().setDefaultButton(m_findNextButton);
        addWindowListener(new SymWindow(this));
        SymAction symAction = new SymAction();
        m_findNextButton.addActionListener(symAction);
        m_cancelButton.addActionListener(symAction);
        m_findPreviousButton.addActionListener(symAction);
		// The key listener must sit on the text field, which holds focus, for the Enter handling
		// to see the key.
		m_findText.addKeyListener(new SymKey(this));
        m_findText.getDocument().addDocumentListener(new SymDocument());
	}

    /**
     * Runs when the native window is created, the first point at which real insets are known. The
     * size is read before super.addNotify. The window is then grown by the insets and each child
     * shifted by the left and top inset, so the absolute layout keeps its intended room: with
     * insets 4, 23, 4, 4 the window becomes 458 by 177.
     */
    public void addNotify()
    {
        Dimension d = getSize();
        super.addNotify();
        if(fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for(int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }
    /**
     * Set after the first inset adjustment, so a later addNotify does not enlarge and shift the
     * window a second time.
     */
    boolean fComponentsAdjusted = false;
    /**
     * True between an Enter press and its release in the search field.
     */
    boolean enterPressed;


    /**
     * The constructor to use for searching: the other one leaves m_find null, and every search and
     * close path dereferences it. Restoring the previous search text re-enables the find buttons,
     * while an empty string leaves them disabled.
     */
    public FindDialog(Frame1 frame, String s, boolean flag, FindReplace find)
    {
    	this(frame, false);
        setTitle(s);
        m_find = find;
        m_findText.setText(m_find.getFind());
        m_matchCase.setSelected(m_find.isCase());
        String text = m_findText.getText();
        m_findNextButton.setEnabled(text.length() > 0);
        m_findPreviousButton.setEnabled(text.length() > 0);
        // Centres on the owning frame; windowOpened requests focus again once the window is on
        // screen.
        setLocationRelativeTo(frame);
        m_findText.requestFocus();
    }

    /**
     * Loaded once when the class is initialised; a missing key makes getString throw during
     * construction.
     */
    static ResourceBundle findDialogBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
	JLabel m_findlabel = new JLabel();
	JTextField m_findText = new JTextField();
    JButton m_findNextButton = new JButton();
    JButton m_cancelButton = new JButton();
    JCheckBox m_matchCase = new JCheckBox();
    JButton m_findPreviousButton = new JButton();
    /**
     * Shared with the caller and with the engine; search options and positions live here, not in
     * the dialog.
     */
    FindReplace m_find;
	
   /**
    * Copies the field, check box and direction into the shared object on every call, so the engine
    * always sees what is on screen now. FindIt(true) steps past a selection that already equals
    * the search text, so repeated clicks walk from match to match. A beep signals that no match
    * was found in that direction.
    */
   private void find(boolean forwardSearch)
    {	
        m_find.setFind(m_findText.getText());
        m_find.setCase(m_matchCase.isSelected());
        m_find.setForwardSearch(forwardSearch);
        FindReplaceEngine findreplaceim = new FindReplaceEngine(m_find);
        findreplaceim.FindIt(true);
        if(!m_find.isFoundIt())
            getToolkit().beep();
        

    }

    void FindDialog_WindowClosing(WindowEvent event)
    {
        FindDialog_WindowClosing_Interaction1(event);
    }

    /**
     * The occurrence count is zeroed and the frame's reference cleared before dispose, so the
     * frame can open a new dialog later; an exception from dispose is ignored.
     */
    void FindDialog_WindowClosing_Interaction1(WindowEvent event)
    {
        m_find.setOccur(0);
        frame.setFindDlg(null);
        try
        {
            dispose();
            
        }
        catch(Exception e) { }
    }

    /**
     * Any exception from the search is swallowed, leaving the dialog open with no message.
     */
    void m_findNextAction()
    {
        try
        {
            find(true);
        }
        catch(Exception e) { }
    }

    void m_findPreviousAction()
    {
        try
        {
        	find(false);
            
        }
        catch(Exception e) { }
    }

    void mCancelButton_ActionPerformed()
    {
    	m_cancelButton_ActionPerformed_Interaction1();
    }

    /**
     * Same clean-up as closing the window, so Cancel and the close box leave the frame and the
     * shared object in the same state.
     */
    void m_cancelButton_ActionPerformed_Interaction1()
    {
        m_find.setOccur(0);
        frame.setFindDlg(null);
        try
        {
            dispose();
            
        }
        catch(Exception e) { }
    }
    
}
