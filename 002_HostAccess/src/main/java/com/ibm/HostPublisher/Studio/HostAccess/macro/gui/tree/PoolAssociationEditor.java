/*
 * Modal dialog for choosing one pool by name from a combo box. setPoolNames takes PoolNode
 * elements and refills the combo with the pool name from each node's PoolNodeData properties,
 * selecting the first. The constructor's own fill adds nothing, since no list is stored yet. OK
 * and Cancel only hide the dialog and record OK_OPTION or CANCEL_OPTION; the chosen name is read
 * afterwards with getSelectedPoolName. Escape, Enter and F1 work while the dialog or the combo has
 * focus.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNodeData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PoolAssociationEditor extends JDialog {
	/**
	 * Dispatches clicks by comparing the event source with the three buttons.
	 */
	class SymAction implements ActionListener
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

	/**
	 * Puts focus on the combo box each time the dialog is activated, so the key listener attached
	 * there receives keys.
	 */
	static class SymWindow
    extends WindowAdapter
    {
        private PoolAssociationEditor editor;

        public void windowActivated(WindowEvent event) {
            editor.sessionCombo.requestFocus();
        } // windowActivated

        SymWindow(PoolAssociationEditor frameiseries) {
            editor = frameiseries;
        } // SymWindow
    } // class

    public static class SymKey
    extends KeyAdapter
    {
        private PoolAssociationEditor editor;

        /**
         * Escape disposes the dialog and getReturnValue stays -1. For Enter, the flag lets the
         * release handler confirm only after the press was seen here.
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
         * 27 is the Escape character, so a typed Escape also disposes the dialog.
         */
        public void keyTyped(KeyEvent event) {
            if(event.getKeyChar() == 27) {
                editor.dispose();
            }
        }   // keyTyped

        /**
         * F1 opens help.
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

        public SymKey(PoolAssociationEditor file1)
        {
            editor = file1;
        }   // SymKey
    } 

   ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",  //$NON-NLS-1$
                                                         Locale.getDefault());
   StudioHelp helpManager;

	private boolean booleanEnterPressed = false;


	/**
	 * Stays -1 when Escape or the window control closes the dialog rather than a button.
	 */
	int m_returnValue = -1;
	/**
	 * Holds PoolNode elements, not strings; populatePools casts each one and its user object to
	 * PoolNodeData.
	 */
	Vector m_poolNames;
	String m_selectedName;
	
	/**
	 * Fields declared further down are initialized before this body runs, so sessionCombo and the
	 * buttons already exist here.
	 */
	public PoolAssociationEditor(JFrame theParent)
	{
		super(theParent);
		helpManager = new StudioHelp(theParent);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setTitle(myResources.getString("Change_Pool_Association"));  //$NON-NLS-1$
		setModal(true);
		setResizable(false);
		setVisible(false);
		setLocationRelativeTo(theParent);

		sessionLabel.setText(myResources.getString("Connection_Configurations"));  //$NON-NLS-1$
		sessionLabel.setForeground(Color.black);
		
        // populate the combo box with current list
		populatePools(sessionCombo);
		
		helpButton.setText(myResources.getString("Help"));  //$NON-NLS-1$
		helpButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.setText(myResources.getString("Cancel"));  //$NON-NLS-1$
		cancelButton.setPreferredSize(new Dimension(100, 25));
		okButton.setText(myResources.getString("OK"));  //$NON-NLS-1$
		okButton.setPreferredSize(new Dimension(100, 25));
		
		getContentPane().add(initDialogPanel());

		pack();

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
		addWindowListener(new SymWindow(this));
        // One listener instance serves both the dialog and the combo, and it keeps its Enter state
        // in the editor's booleanEnterPressed.
        SymKey lSymKey = new SymKey(this);
        addKeyListener(lSymKey);
        sessionCombo.addKeyListener(lSymKey);
            
		// Packed a second time after the listeners are attached, and this result decides the final
		// size below.
		pack();

		Dimension size = getSize();
		// A packed size narrower than 200 or shorter than 60 is replaced by 375x130. For example,
		// 180x90 becomes 375x130, while 300x90 is kept.
		if ((( size.width < 200) || ( size.height < 60)))
		{
			Dimension newsize = new Dimension(375,130);  
			resize(newsize);
			getContentPane().resize(newsize);
		}
		else
		{
			resize(size);
			getContentPane().resize(size);
		}

		invalidate();
		validate();
		// Centres on the parent again now that the final size is known; the earlier call ran
		// before any components were added.
		setLocationRelativeTo(theParent);
	}

	private JPanel initDialogPanel()
	{
	   GridBagPanel dialogPanel = new GridBagPanel();

	   dialogPanel.setGBCinsets(2, 2, 2, 2);

	   dialogPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, GridBagConstraints.RELATIVE, 0, 1, 0);
	   JPanel sessionPanel = initPoolsPanel();
	   dialogPanel.addComponent(sessionPanel);

	   dialogPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 1, 0, 0, 1, 0);
	   JPanel buttonPanel = initButtonPanel();
	   dialogPanel.addComponent(buttonPanel);

	   return dialogPanel;
	}

	private JPanel initPoolsPanel()
	{

	   GridBagPanel sessionPanel = new GridBagPanel();

	   sessionPanel.setGBCinsets(2, 2, 2, 2);
	   sessionPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0, GridBagConstraints.RELATIVE, 0, 0);
	   sessionPanel.addComponent(sessionLabel);

	   sessionPanel.setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 1, 0, 0, 0, 1, 0);
	   sessionPanel.addComponent(sessionCombo);


	   return sessionPanel;
	}

	private JPanel initButtonPanel()
	{
	   JPanel buttonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));

	   buttonPanel.add(okButton);
	   buttonPanel.add(cancelButton);
	   buttonPanel.add(helpButton);
	   return buttonPanel;
	}

	public int getReturnValue() {
		return m_returnValue;
	}


	/**
	 * The cast selects the JFrame constructor over the String one, giving a dialog with a null
	 * parent.
	 */
	public PoolAssociationEditor() {
		this((JFrame) null);
	}

	public PoolAssociationEditor(String title) {
		this();
		setTitle(title);
	}

	/**
	 * Shows the dialog on its own; no pool list is set, so the combo has no items.
	 */
	public static void main(String args[]) {

		(new PoolAssociationEditor()).setVisible(true);
	}


	/**
	 * Applies the window insets once: the size taken before peer creation grows by left plus right
	 * in width and by top plus bottom in height.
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

	boolean frameSizeAdjusted = false;
	JLabel sessionLabel = new JLabel();
	JComboBox sessionCombo = new JComboBox();
	JButton helpButton = new JButton();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();

	/**
	 * Records OK without reading the combo; the selection stays on the hidden dialog for
	 * getSelectedPoolName.
	 */
	void okButton_actionPerformed(ActionEvent event) {
		okButton_actionPerformed_Interaction1(event);
		m_returnValue = JOptionPane.OK_OPTION;
	}

	void okButton_actionPerformed_Interaction1(ActionEvent event) {
		try {
			setVisible(false);
		} catch (Exception e) {
			StudioRAS.exception(this, "okButton_actionPerformed_Interaction1", e);
		}
	}

	void cancelButton_actionPerformed(ActionEvent event) {
		cancelButton_actionPerformed_Interaction1(event);
		m_returnValue = JOptionPane.CANCEL_OPTION;
	}

	void cancelButton_actionPerformed_Interaction1(ActionEvent event) {
		try {
			setVisible(false);
		} catch (Exception e) {
			StudioRAS.exception(this, "cancelButton_actionPerformed_Interaction1", e);
		}
	}

    void helpButton_actionPerformed(ActionEvent event)
    {
        helpAction();
    }

	public boolean helpAction()
    {
        try {
            helpManager.showHelp(true, "hlp_haepool");
            return true;
        } catch (Exception e) {
            StudioRAS.exception(this, "helpAction", e);  //$NON-NLS-1$

        }
        return false;
    }   // helpAction
    
    /**
     * Replaces the stored list and rebuilds the combo from it; a null vector leaves the combo
     * empty.
     */
    public void setPoolNames(Vector poolNames) {
    	m_poolNames = poolNames;
    	try {
			sessionCombo.removeAllItems();
		} catch (Exception e) {
			StudioRAS.exception(this, "setPoolNames", e);
		}
    	populatePools(sessionCombo);
    }
    
    /**
     * For a non-editable combo, a name that is not in the list leaves the current selection as it
     * was.
     */
    void setSelectedPoolName(String name) {
    	m_selectedName = name;
    	sessionCombo.setSelectedItem(m_selectedName);
    }
    
    /**
     * Returns null when the combo has no items.
     */
    public String getSelectedPoolName() {
    	return (String) sessionCombo.getSelectedItem();
    }
    
    /**
     * Adds one name per element in vector order and selects index 0 when any were added. An
     * element that is not a PoolNode with a PoolNodeData user object throws ClassCastException.
     * Existing items are not removed here; setPoolNames removes them before calling.
     */
    void populatePools(JComboBox cb)
	{
		if (m_poolNames != null) {
	
			for (int aa = 0; aa < m_poolNames.size(); aa++)
			{
				cb.addItem(((PoolNodeData) ((PoolNode) m_poolNames.elementAt(aa)).getUserObject()).getProps().getPoolName());
			}
	
			if (m_poolNames.size()>0)
			   cb.setSelectedIndex(0);
		}
	}   // populatePools

}   // class
