/*
 * Asks for a short description of a user account in one text field and keeps the Next button
 * disabled while that field is empty. Each document change in the field calls initButtons
 * directly. SymKey turns a full Enter press and release into a click on Next. Both buttons report
 * to the same ActionListeners, and getDescription returns the text exactly as typed. A main method
 * shows the panel alone in a frame.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;

import static java.awt.GridBagConstraints.*;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewDescriptionPanel extends GridBagPanel implements DocumentListener
{

	protected JLabel lText;
	protected JLabel lDescription;
    protected JTextField  tfDescription;
    
    protected GridBagPanel pButtons;
    protected JButton bNext;
    protected JButton bCancel;
    
    // This class handles the actions of the key events.
    public static class SymKey extends java.awt.event.KeyAdapter
    {
    	private NewDescriptionPanel owner;
    	
    	public void keyPressed(java.awt.event.KeyEvent e)
    	{
    		if (e.getKeyCode() == KeyEvent.VK_ENTER)
    		{
   				// Only this flag is shared between the two callbacks, and it spans a single Enter
   				// keystroke from press to release.
   				owner.booleanEnterPressed = true;	
    		}
    	}
    	
    	public void keyReleased(java.awt.event.KeyEvent e)
    	{
    		if (e.getKeyCode() == KeyEvent.VK_ENTER)
    		{
	    		Object source = e.getSource();
	    		// The listener is also on both buttons, so this check keeps an Enter released on
	    		// Cancel or Next from being redirected into a Next click; the flag is cleared
	    		// either way.
	    		if (owner.booleanEnterPressed && (source != owner.bCancel) && (source != owner.bNext))
	    		{
	    			owner.bNext.doClick();
	    		}
	    		owner.booleanEnterPressed = false;
    		} 		
    	}
    	
		public SymKey(NewDescriptionPanel adaptee)
		{
			owner = adaptee;
		}
    }
    
    /**
     * SymKey is a static nested class, yet it can read and write this private field through owner
     * because both sit in the same top-level class.
     */
    private boolean booleanEnterPressed = false;
    
    /**
     * Read only from the constructor, after all field initializers have run, so its place among
     * the fields does not matter.
     */
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    
    /**
     * Constructs a new description panel.
     */
    public NewDescriptionPanel()
    {
        // Create the components.
        pButtons = new GridBagPanel();
        lText = new JLabel(myResources.getString("Please_provide_a_short_description_for_this_user_account"));
        lDescription = new JLabel(myResources.getString("Description_Colon"));
        tfDescription = new JTextField("", 20);
        bNext = new JButton(myResources.getString("Next_gt"));
        bCancel = new JButton(myResources.getString("Cancel"));
        
        // Listen for key press events to handle "enter".
        SymKey keyListener = new SymKey(this);
        tfDescription.addKeyListener(keyListener);
        bNext.addKeyListener(keyListener);
        bCancel.addKeyListener(keyListener);
        
        // Must come after every component above is created, since initGUI lays them out and
        // registers the document listener on the field.
        initGUI();
    }

    /**
     * Initializes the GUI and general settings for the panel.
     */
    private void initGUI()
    {
        // Create the button panel.
        pButtons.setGBCinsets(10, 4, 10, 4);
        bNext.setPreferredSize(new Dimension (100, 25));
        bCancel.setPreferredSize(new Dimension (100, 25));
        pButtons.setGBC(WEST, NONE, 0, 0, 1, 1);
        pButtons.addComponent(bCancel);
        pButtons.setGBC(EAST, NONE, 1, 0, 1, 1);
        pButtons.addComponent(bNext);
        
        // Create this panel.
        
        // Description text.
        setGBCinsets(10, 4, 10, 4);
        setGBC(WEST, NONE, 0, 0, 1, 2);
        addComponent(lText);
        
     // Description label.
        setGBCinsets(2, 4, 2, 4);
        setGBC(WEST, NONE, 0, 1, 1, 1);
        addComponent(lDescription);
        
        // Description text field.
        setGBC(CENTER, HORIZONTAL, 1, 1, 1, 1);
        addComponent(tfDescription);
        
        // Registered after the field is placed; from then on any insert, removal or attribute
        // change reruns initButtons.
        tfDescription.getDocument().addDocumentListener(this);
        
        // Button panel.
        setGBCinsets(10, 4, 10, 4);
        setGBC(EAST, NONE, 0, 2, 1, 2);
        addComponent(pButtons);

        // Sets the starting state from the initially empty text, so Next begins disabled.
        initButtons();
    }
    
    public void hpSetFocus()
    {
        tfDescription.requestFocus();
    }
    
    public void addActionListener(ActionListener l)
    {
        bNext.addActionListener(l);
        bCancel.addActionListener(l);
    }
    
    public void removeActionListener(ActionListener l)
    {
        bNext.removeActionListener(l);
        bCancel.removeActionListener(l);
    }
    
    public void initButtons()
    {
        // Uses raw length, so a description made only of spaces enables Next.
        if (tfDescription.getDocument().getLength() == 0)
            bNext.setEnabled(false);
        else
            bNext.setEnabled(true);
    }    
    
	public void changedUpdate(DocumentEvent de)
    {
        initButtons();
    }
 
	public void insertUpdate(DocumentEvent de)
    {
        initButtons();
    }
    
	public void removeUpdate(DocumentEvent de)
    {
        initButtons();
    }
        
    public String getDescription()
    {
        // Not trimmed, so "  x " is returned with its spaces.
        return tfDescription.getText();
    }

    /**
     * Used for testing.
     * 
     * @param args unused
     */
    public static void main(String[] args)
    {
        javax.swing.JFrame jf = new javax.swing.JFrame("Testing the NewDescriptionPanel class");
        jf.setSize(400, 500);
        
        NewDescriptionPanel npDP = new NewDescriptionPanel();
        jf.getContentPane().add(npDP, BorderLayout.CENTER);
        // pack sizes the frame to the panel's preferred size, replacing the 400 by 500 set
        // earlier.
        jf.pack();
        
        jf.setVisible(true);
    }
    
}
