/*
 * Modal dialog for editing a macro's global settings: name, description, author, screen timeout
 * and pause time, each filled in from the GlobalMacroNodeData given to the constructor. Buttons
 * and keys route to the OK, Cancel and Help handlers. OK parses both timing fields and writes all
 * five values, with the public type, to the pool node reached through the TreeManager, then hides
 * the dialog. Callers read getReturnValue afterwards: OK_OPTION, CANCEL_OPTION, or -1 if Escape or
 * the window control closed it. The key listeners share booleanEnterPressed, so Enter confirms
 * only on a press and release pair.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.common.manager.TreeManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.GlobalMacroNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MacroGlobalsEditor extends JDialog {
	/**
	 * Sends each button click to its handler by comparing the event source with the three buttons;
	 * any other source is ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
            {
				okButton_actionPerformed(event);
            }
            else if (object == cancelButton)
            {
				cancelButton_actionPerformed(event);
            }
            else if (object == helpButton)
            {
				helpButton_actionPerformed(event);
            }
		}
	}

	/**
	 * Moves keyboard focus to the macro name field each time the dialog is activated, and that
	 * field is where one SymKey listens.
	 */
	static class SymWindow
    extends WindowAdapter
    {
        private MacroGlobalsEditor editor;

        public void windowActivated(WindowEvent event) {
            editor.macroNameField.requestFocus();
        } // windowActivated

        SymWindow(MacroGlobalsEditor frameiseries) {
            editor = frameiseries;
        } // SymWindow
    } // class

    /**
     * Handles Escape, Enter and F1. One instance is attached to the dialog and another to the name
     * field, and both change the same editor's booleanEnterPressed.
     */
    public static class SymKey
    extends KeyAdapter
    {
        private MacroGlobalsEditor editor;

        /**
         * Escape disposes the dialog without setting m_returnValue, so the caller sees -1.
         */
        public void keyPressed(KeyEvent event) {
            if(event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                editor.dispose();
            }
            if(event.getKeyCode() == KeyEvent.VK_ENTER) {
                 editor.booleanEnterPressed = true;
            }
        }   // keyPressed

        /**
         * 27 is the Escape character, so a typed Escape also disposes the dialog, as in
         * keyPressed.
         */
        public void keyTyped(KeyEvent event) {
            if(event.getKeyChar() == 27) {
                editor.dispose();
            }
        }   // keyTyped

        /**
         * F1 opens help. OK fires on Enter release only after an Enter press reached this listener,
         * so a release whose press went to another window does not confirm.
         */
        public void keyReleased(KeyEvent event) {
            if(event.getKeyCode() == KeyEvent.VK_F1) {
                editor.helpAction();
            }
            if((event.getKeyCode() == KeyEvent.VK_ENTER) && (editor.booleanEnterPressed == true)) {
                 editor.okButton.doClick();
                 editor.booleanEnterPressed = false;
            }
        }   // keyReleased

        public SymKey(MacroGlobalsEditor file1)
        {
            editor = file1;
        }   // SymKey
    } 

   /**
    * Set by the first addNotify, so the inset adjustment is applied a single time.
    */
   boolean frameSizeAdjusted = false;
   JLabel nameLabel = new JLabel();
   JTextField macroNameField = new JTextField(9);
   JLabel descriptionLabel = new JLabel();
   JLabel screenToLabel = new JLabel();
   JTextField descriptionField = new JTextField(9);
   JIntegerTextField screenToField = new JIntegerTextField(9);
   JLabel pauseLabel = new JLabel();
   JIntegerTextField pauseField = new JIntegerTextField(9);
   JLabel authorLabel = new JLabel();
   JTextField authorField = new JTextField(9);
   JLabel titleLabel = new JLabel();
   JButton okButton = new JButton();
   JButton cancelButton = new JButton();
   JButton helpButton = new JButton();
   /**
    * Passed unchanged as the first argument of assignGlobalMacroInfo; nothing in this class
    * assigns it, so it stays 0 unless a caller sets it.
    */
   public int type;

   TreeManager theTreeManager;
   /**
    * Read through getReturnValue: OK_OPTION after OK, CANCEL_OPTION after Cancel, otherwise still
    * -1, including after an OK that failed on a bad number.
    */
   public int m_returnValue = -1;

   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",  //$NON-NLS-1$
                                                         Locale.getDefault());
   StudioHelp helpManager;

	/**
	 * Set when Enter is pressed and cleared once the matching release has fired OK.
	 */
	private boolean booleanEnterPressed = false;
	
	/**
	 * Fills every field from ed, so a null ed throws NullPointerException. theParent is used for
	 * help and placement but is not passed to JDialog as the owner.
	 */
	public MacroGlobalsEditor(JFrame theParent, TreeManager aTree, GlobalMacroNodeData ed)
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		helpManager = new StudioHelp(theParent);

		theTreeManager = aTree;

		setModal(true);
		setTitle(myResources.getString("Global_Macro_Information"));  //$NON-NLS-1$
		setResizable(false);
		setVisible(false);
		// This placement does not last: the setVisible override moves the dialog to (50, 50)
		// whenever it is shown.
		setLocationRelativeTo(theParent);

		nameLabel.setText(myResources.getString("Macro_name"));  //$NON-NLS-1$
		nameLabel.setLabelFor(macroNameField);
		nameLabel.setForeground(Color.black);
		nameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		macroNameField.setText(ed.getMacroName());
		
		descriptionLabel.setText(myResources.getString("Macro_description"));  //$NON-NLS-1$
		descriptionLabel.setLabelFor(descriptionField);
		descriptionLabel.setForeground(Color.black);
		descriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		descriptionField.setText(ed.getDescription()); 
		
		screenToLabel.setText(myResources.getString("Global_screen_timeout"));  //$NON-NLS-1$
		screenToLabel.setLabelFor(screenToField);
		screenToLabel.setForeground(Color.black);
		screenToLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The two int settings are shown as decimal text and parsed back from the fields on OK.
		screenToField.setText(new Integer (ed.getScreenTimeout()).toString()); 

		pauseLabel.setText(myResources.getString("Macro_pause_time"));  //$NON-NLS-1$
		pauseLabel.setLabelFor(pauseField);
		pauseLabel.setForeground(Color.black);
		pauseLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		pauseField.setText(new Integer (ed.getPauseTime()).toString()); 

		authorLabel.setText(myResources.getString("Macro_author"));  //$NON-NLS-1$
		authorLabel.setLabelFor(authorField);
		authorLabel.setForeground(Color.black);
		authorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		authorField.setText(ed.getAuthor()); 
	
		okButton.setText(myResources.getString("OK"));  //$NON-NLS-1$
		okButton.setActionCommand("OK"); 
		okButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.setText(myResources.getString("Cancel"));  //$NON-NLS-1$
		cancelButton.setActionCommand("Cancel");   
		cancelButton.setPreferredSize(new Dimension(100, 25));
		helpButton.setText(myResources.getString("Help"));  //$NON-NLS-1$
		helpButton.setActionCommand("Help");   
		helpButton.setPreferredSize(new Dimension(100, 25));

		// The layout is added before pack, so the packed size covers all fields and buttons.
		getContentPane().add(initDialogPanel());

		pack();

		// Key handling is attached only to the dialog and the name field. Enter, Escape and F1
		// pressed while another field has focus reach no SymKey.
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction); 
		addWindowListener(new SymWindow(this));
        addKeyListener(new SymKey(this));
        macroNameField.addKeyListener(new SymKey(this));
	}

	/**
	 * Combines the macro details panel, the timing panel and the button row, added in that order.
	 */
	private JPanel initDialogPanel()
	{
	   GridBagPanel dialogPanel = new GridBagPanel();

	   dialogPanel.setGBCinsets(2, 2, 2, 2);

	   dialogPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 1, 0, 1, 0);
	   JPanel macroPanel = initMacroPanel();
	   dialogPanel.addComponent(macroPanel);

	   dialogPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
	   JPanel timingPanel = initTimingPanel();
	   dialogPanel.addComponent(timingPanel);

	   dialogPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 4, 0, 0, 1, 1);
	   JPanel buttonPanel = initButtonPanel();
	   dialogPanel.addComponent(buttonPanel);

	   return dialogPanel;
	}

	private JPanel initMacroPanel()
	{
	   GridBagPanel macroPanel = new GridBagPanel();

	   macroPanel.setGBCinsets(2, 2, 2, 2);
	   macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 1, GridBagConstraints.RELATIVE, 0, 0);
	   macroPanel.addComponent(nameLabel);

	   macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 0, 1, 0, 1, 0);
	   macroPanel.addComponent(macroNameField);

       macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0);
	   macroPanel.addComponent(descriptionLabel);

	   macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
	   macroPanel.addComponent(descriptionField);

       macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 2, 0, GridBagConstraints.RELATIVE, 0, 0);
	   macroPanel.addComponent(authorLabel);

	   macroPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 2, 0, 0, 1, 0);
	   macroPanel.addComponent(authorField);


	   return macroPanel;
	}

	private JPanel initTimingPanel()
	{
	   GridBagPanel timingPanel = new GridBagPanel();

	   timingPanel.setGBCinsets(2, 2, 2, 2);
	   timingPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0);
	   timingPanel.addComponent(screenToLabel);

	   timingPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 1, GridBagConstraints.RELATIVE, 0, 1, 0);
	   timingPanel.addComponent(screenToField);

	   timingPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 2, 0, GridBagConstraints.RELATIVE, 0, 0);
	   timingPanel.addComponent(pauseLabel);

	   timingPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 2, 0, 0, 1, 0);
	   timingPanel.addComponent(pauseField);

	   return timingPanel;
	}


	private JPanel initButtonPanel()
	{
	   JPanel buttonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));

	   buttonPanel.add(okButton);
	   buttonPanel.add(cancelButton);
	   buttonPanel.add(helpButton);
	   return buttonPanel;
	}

	/**
	 * Each time the dialog is shown it is placed at screen position (50, 50), whatever the parent.
	 * Hiding goes straight to the superclass.
	 */
	public void setVisible(boolean bool)
	{
		if (bool)
		{
			setLocation(50, 50);
		}
		super.setVisible(bool);
	}

	public int getReturnValue() {
		return m_returnValue;
	}

	/**
	 * Grows the size taken before peer creation by the window insets, once per dialog. For
	 * example, 300x200 with insets left 4, right 4, top 30 and bottom 4 becomes 308x234.
	 */
	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();

		if (frameSizeAdjusted)
			return;

		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	public void setMacroName(String macroName)
	{
		macroNameField.setText(macroName);
	}


    public String getMacroName()
    {
		return macroNameField.getText();
	}
	
    public String getDescription() {
        return descriptionField.getText();
    }

	public String getAuthor()
	{
		return authorField.getText();
	}

	/**
	 * Throws NumberFormatException if the field does not hold a decimal int, for example 12a or an
	 * empty field.
	 */
	public int getPauseTime() {
        return Integer.valueOf(pauseField.getText()).intValue();
	}
	
	/**
	 * Same parse as getPauseTime, applied to the screen timeout field.
	 */
	public int getScreenTimeout() {
        return Integer.valueOf(screenToField.getText()).intValue();
	}
	
    /**
     * A bad number shows an error, is logged, and returns with the dialog still open and
     * m_returnValue unchanged. Any other exception, including a failed PoolNode cast, is only
     * logged, and the dialog then still hides and reports OK.
     */
    void okButton_actionPerformed(ActionEvent event) {
        try {

            // save
            PoolNode root = (PoolNode) theTreeManager.getHAUITree().getPoolNode();
            // Both numbers are parsed while the arguments are built, so nothing is written when
            // either parse fails.
            root.assignGlobalMacroInfo(type, macroNameField.getText(), descriptionField.getText() ,
                    authorField.getText() , Integer.parseInt(screenToField.getText()),
                    Integer.parseInt(pauseField.getText())); 
        } catch (NumberFormatException x) {
            JOptionPane.showMessageDialog(this, myResources.getString("Bad_number_format"),
                                          myResources.getString("ERROR"),  //$NON-NLS-1$  //$NON-NLS-2$
                                          JOptionPane.ERROR_MESSAGE);
            StudioRAS.exception(this, "okButton_actionPerformed", x);
            return;
        } catch (Exception e) {
            StudioRAS.exception(this, "okButton_actionPerformed", e);
        }

        okButton_actionPerformed_Interaction1(event);
        m_returnValue = JOptionPane.OK_OPTION;
    }

	/**
	 * Hides rather than disposes, so the dialog and its field values stay available to the getters
	 * after OK.
	 */
	void okButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			setVisible(false);
		} catch (Exception e)
		{
			StudioRAS.exception(this, "okButton_actionPerformed_Interaction1", e);
		}
	}


	/**
	 * Only hides the dialog and records CANCEL_OPTION; the pool node is not touched.
	 */
	void cancelButton_actionPerformed(ActionEvent event)
	{
	    // nothing changes
	    
		cancelButton_actionPerformed_Interaction1(event);
        m_returnValue = JOptionPane.CANCEL_OPTION;
	}

	void cancelButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try {
			setVisible(false);
		} catch (Exception e)
		{
			StudioRAS.exception(this, "cancelButton_actionPerformed_Interaction1", e);
		}
	}

	void helpButton_actionPerformed(ActionEvent event)
	{
	    helpAction();
	}

	/**
	 * Returns true when showHelp completes and false after logging an exception. Reached from the
	 * Help button and from F1.
	 */
	public boolean helpAction()
    {
        try {
            helpManager.showHelp(true, "hlp_haglobal");
            return true;
        } catch (Exception e) {
            StudioRAS.exception(this, "helpAction", e);  //$NON-NLS-1$

        }
        return false;
    }   // helpAction
}
