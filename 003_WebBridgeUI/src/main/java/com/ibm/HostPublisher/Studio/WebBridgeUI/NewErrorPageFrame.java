/*
 * A two-page wizard dialog that gathers a name and body text for a new error page. Page one holds
 * a name field and page two a text pane, and a shared document listener turns Next and Finish on
 * or off as those fields fill or empty. Leaving page one runs the controller's validatePage, which
 * rejects names that HIProject refuses and asks for confirmation when the project already has a
 * page of that name. Finish stores the text and the extension-stripped name for getPageText and
 * getPageName, while Cancel sets both to null. Keyboard focus follows currentPage, but only after
 * the first window activation sets initialized.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;

public class NewErrorPageFrame extends JDialog implements FocusListener
{
    HIProject project;
    Frame1 mainFrame;  // set to instance of Frame that is creating this Dialog

	/**
	 * Both results start as empty strings, doCancel sets them to null and doFinish fills them, so
	 * the caller can tell which way the wizard ended.
	 */
	String errorPageText = new String();
    String errorPageName = new String();
    boolean initialized = false; // does not properly set focus unless initialized has been set by ACTIVATED event
    int currentPage;
	StudioHelp helpManager = new StudioHelp();
    /**
     * Set by validatePage when it rejects a name, so that the next focusGained puts the cursor
     * back in the name field.
     */
    boolean errorFound = false;
    /**
     * Set on an Enter press and cleared on its release. SymKey acts on a release only when the
     * matching press also came through one of its listeners, so a release whose press went
     * elsewhere is ignored.
     */
    boolean enterPressed = false;

    /**
     * Registered on the Next button and the name field. After a rejected name and its message box,
     * focus returns here and is sent back to the name field, with the text selected when there is
     * any.
     */
    public void focusGained (FocusEvent e) 
    {
    	if (errorFound)  // reselect page name field if user entered an invalid field name
    	{
    		errorFound = false;
    		// reselect page name
            if (newPageName.getText().length() > 0)
                newPageName.selectAll();
			newPageName.requestFocus();
    	}
    	
    }
    public void focusLost(FocusEvent e) 
    {
    }
    
    public NewErrorPageFrame(JFrame parentFrame, HIProject _project)
    {
        super( parentFrame );

        mainFrame = (Frame1) parentFrame;
		project = _project;
		// The controller keeps this dialog so its callbacks can read and write the fields and
		// pages declared below.
		NewErrorPageWizardController wizController = new NewErrorPageWizardController(this, this, NewErrorPageWizard);
		NewErrorPageWizard.setWizardController(wizController);
		
        // A null layout means every component is placed by the absolute bounds set after it.
        getContentPane().setLayout(null);
        setSize(450,350);
        setResizable(false);
        setVisible(false);
        
        getContentPane().add(NewErrorPageWizard);
        NewErrorPageWizard.setBounds(0,0,450, 350);
        
        NewErrorPagePage1.setLayout(null);
        NewErrorPageWizard.add(NewErrorPagePage1);
        NewErrorPagePage1.setBounds(0,0,450, 330);
        // setText on JWrappingLabel declares PropertyVetoException. A veto is logged and the
        // dialog is still built, just without that description.
        try
        {
            description1.setText( newErrorPageFrameBundle.getString("description1e_text") );
        }
        catch (PropertyVetoException e)
        {
        	StudioRAS.exception( this, "NewErrorPageFrame", e);
        }
        NewErrorPagePage1.add(description1);
        description1.setBounds(24,24,400,100);
		NewErrorPagePage1.add(newPageName);
		newPageName.setBounds(24, 150, 240, 24);
        
        NewErrorPagePage2.setLayout(null);
        NewErrorPageWizard.add(NewErrorPagePage2);
        NewErrorPagePage2.setBounds(0,0,450, 330);
        try
        {
            description2.setText( newErrorPageFrameBundle.getString("description2e_text") );
        }
        catch (PropertyVetoException e)
        {
        	StudioRAS.exception( this, "NewErrorPageFrame", e);
        }
        NewErrorPagePage2.add(description2);
        description2.setBounds(24, 24, 400, 100);
		// Page two starts with default text from the bundle. When that text is not empty,
		// preparePage enables Finish as soon as the page is shown.
		pageText.setText(newErrorPageFrameBundle.getString("error_text"));
		NewErrorPagePage2.add(textScrollPane);
		textScrollPane.setBounds(24, 144, 400, 162);
		

        setTitle( newErrorPageFrameBundle.getString("title_text") );
        
		// Actions
    	addWindowListener(new SymWindow(this));
		// One listener serves both documents and tells them apart by document identity.
		TextListener aTextListener = new TextListener();
		newPageName.getDocument().addDocumentListener(aTextListener);
		pageText.getDocument().addDocumentListener(aTextListener);
    	SymKey aSymKey = new SymKey(this);
		// Enter and F1 handling is attached to all five wizard buttons and both text fields, and
		// SymKey works out the action from the event source.
		NewErrorPageWizard.getPreviousButton().addKeyListener(aSymKey);
		NewErrorPageWizard.getNextButton().addKeyListener(aSymKey);
		NewErrorPageWizard.getFinishButton().addKeyListener(aSymKey);
		NewErrorPageWizard.getCancelButton().addKeyListener(aSymKey);
		NewErrorPageWizard.getHelpButton().addKeyListener(aSymKey);
		NewErrorPageWizard.getPreviousButton().setLabel(newErrorPageFrameBundle.getString("Wizard_Back"));
		NewErrorPageWizard.getNextButton().setLabel(newErrorPageFrameBundle.getString("Wizard_Next"));
		NewErrorPageWizard.getFinishButton().setLabel(newErrorPageFrameBundle.getString("Wizard_Finish"));
		NewErrorPageWizard.getCancelButton().setLabel(newErrorPageFrameBundle.getString("CancelBtn_text"));
		NewErrorPageWizard.getHelpButton().setLabel(newErrorPageFrameBundle.getString("HelpBtn_text"));
		newPageName.addKeyListener(aSymKey);
		pageText.addKeyListener(aSymKey);
		NewErrorPageWizard.getNextButton().addFocusListener(this);
		newPageName.addFocusListener(this);

	 	// JTextField fires an ActionEvent on Enter, so this gives the name field its Enter
	 	// handling. SymKey ignores Enter from that field.
	 	SymAction aSymAction = new SymAction();
		newPageName.addActionListener(aSymAction);
    }
    
    /**
     * Grows the window by its insets and moves each direct child by the top-left inset so the
     * fixed bounds stay inside the decorations. For example, with insets of 4 left, 23 top, 4
     * right and 4 bottom, a 450x350 dialog becomes 458x377 and a child at (0,0) moves to (4,23).
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // addNotify can run more than once, and this guard stops the insets from being added
        // again.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();

        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);

        Component components[] = getComponents();

        for (int i = 0; i < components.length; i++ ) 
        {
            Point p = components[i].getLocation();
            p.translate( insets.left , insets.top );
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    /**
     * Centres the dialog on its parent before showing it. For example, a parent at (100,100) sized
     * 800x600 and a 450x350 dialog give a location of (275,225).
     */
    public void setVisible(boolean b)
    {
        if (b)
        {           
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();

            setLocation(bounds.x + (bounds.width - abounds.width )/ 2,bounds.y + (bounds.height - abounds.height)/2);
        }

        super.setVisible(b);
    }

    /**
     * Places the dialog at the top-left corner of r. The width and height of r are not used.
     */
    public void setVisible(boolean b, Rectangle r)
    {
        if (b)
            setLocation(r.x, r.y);

        super.setVisible(b);
    }
	/**
	 * Field initializers run before the constructor body, so these components already exist when
	 * the constructor wires them up, even though they are declared further down.
	 */
	Wizard NewErrorPageWizard = new Wizard();
	HpWizardPage NewErrorPagePage1 = new HpWizardPage();
	JWrappingLabel	description1	 = new com.symantec.itools.swing.JWrappingLabel();
	JTextField newPageName = new JTextField();
	HpWizardPage NewErrorPagePage2 = new HpWizardPage();
	JWrappingLabel	description2	 = new com.symantec.itools.swing.JWrappingLabel();
	JTextPane pageText = new JTextPane();
	JScrollPane textScrollPane = new JScrollPane(pageText); 
	/**
	 * Does nothing until a window activation has set initialized. currentPage comes from
	 * preparePage, and any value other than 1 or 2 leaves focus where it is.
	 */
	void setPageFocus()
	{
		if (initialized)
		{
			switch (currentPage)
        	{
        		case 1:
	        		newPageName.requestFocus();
	        		return;
        		case 2:
	        		pageText.requestFocus();
	        		return;
			}
		}
	}

	/**
	 * Forwards window events only when their source is the dialog it was built with.
	 */
	static class SymWindow extends WindowAdapter
    {
    	private NewErrorPageFrame frame;
    	
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Closing the window only hides the dialog and leaves the result fields as they are.
            // It does not set them to null the way Cancel does.
            if (object == frame)
                frame.NewErrorPageFrame_WindowClosing(event);
        }

        public void windowActivated(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == frame) {
				// The first activation is the earliest point at which requestFocus works, so the
				// flag is set before focus is placed.
				frame.initialized = true;
	            frame.setPageFocus();
            }
        }

		SymWindow(NewErrorPageFrame frame)
		{
			this.frame = frame;
		 }
    }

	static class SymKey extends KeyAdapter
	{
		private NewErrorPageFrame frame;
		
		public void keyPressed(KeyEvent event)
    	{
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				frame.enterPressed = true;
			}
    	}
    	                            
    	public void keyReleased(KeyEvent event)
    	{
			Object source = event.getSource();
			// On an Enter release, a wizard button runs its own action, matched by identity. Any
			// other component whose class is exactly javax.swing.JButton is ignored, and so are
			// the name field and the text pane, since the name field gets Enter through SymAction.
			// Any other source advances when Next is enabled, or otherwise finishes when Finish is
			// enabled.
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				if (frame.enterPressed)
				{
					frame.enterPressed = false;
					// Treat this as Next or Finish or Cancel
					if ( source == frame.NewErrorPageWizard.getPreviousButton())
					{
						//                		 Back/Previous button was selected
						frame.NewErrorPageWizard.goPrevious();
					}
					else if ( source == frame.NewErrorPageWizard.getNextButton())
					{
						//                                Next button was selected
						frame.NewErrorPageWizard.goNext();
					}
					else if ( source == frame.NewErrorPageWizard.getFinishButton())
					{
						//                                  Finish button was selected
						frame.NewErrorPageWizard.getWizardController().doFinish();
					}
					else if ( source == frame.NewErrorPageWizard.getCancelButton())
					{
						//                                  Cancel button was selected
						frame.NewErrorPageWizard.getWizardController().doCancel();
					}
					else if ( source == frame.NewErrorPageWizard.getHelpButton())
					{
						// helpID holds the topic for the current page, as set by preparePage.
						frame.helpManager.showHelp(true, frame.helpID);
					}
					else if (source.getClass().getName().equals("javax.swing.JButton") ||
							source == frame.newPageName || source == frame.pageText )
						return;
					else if (frame.NewErrorPageWizard.getWizardController().isNextEnabled())
						frame.NewErrorPageWizard.goNext();
					else if (frame.NewErrorPageWizard.getWizardController().isFinishEnabled())
						frame.NewErrorPageWizard.getWizardController().doFinish(); 
				}
			}
            else if (event.getKeyCode() == KeyEvent.VK_F1)
            {
				// F1 opens help on release and, unlike Enter, does not depend on enterPressed.
				frame.helpManager.showHelp(true, frame.helpID);
    		}
    	}
		SymKey(NewErrorPageFrame frame) {
			this.frame = frame;
		} 
	}
    
   /**
    * Next follows whether the name is empty and Finish follows whether the page text is empty. For
    * example, deleting the last character of the name disables Next.
    */
   class TextListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e) {
			update(e);
		}
		public void removeUpdate(DocumentEvent e) {
			update(e);
		}
		public void changedUpdate(DocumentEvent e) {
			update(e);
		}
		private void update(DocumentEvent e) {
			if (e.getDocument() == newPageName.getDocument() )  {
				if (e.getDocument().getLength() > 0)
					NewErrorPageWizard.setNextEnabled(true);
				else
					NewErrorPageWizard.setNextEnabled(false);
			}
			else  {
				// Any document other than the name field's is treated as the page text.
				if (e.getDocument().getLength() > 0)
					NewErrorPageWizard.setFinishEnabled(true);
				else
					NewErrorPageWizard.setFinishEnabled(false);
			}
			// Force a repaint of the visible area of the scroll pane
			JViewport port = textScrollPane.getViewport();
			Rectangle viewRect = port.getViewRect();
			textScrollPane.repaint(viewRect);
		}
    }
    
    /**
     * Both getters return null after Cancel and the captured values after Finish.
     */
    public String getPageText() { return errorPageText; }
	public String getPageName() { return errorPageName; }
	static class NewErrorPageWizardController extends SimpleWizardController
	{
		private NewErrorPageFrame frame;
		Wizard myWizard;
		
        public NewErrorPageWizardController(NewErrorPageFrame fr, Dialog parentDlg, Wizard wizard)
        {
            super(wizard);
            frame = fr;
            myWizard = wizard;
        }

        /**
         * The new page is visible at this point, so focus can move to its input field.
         */
        public void pageShown(java.awt.Component comp)
        {
            super.pageShown(comp);
            frame.setPageFocus();
        }
 	    /**
 	     * Sets the help topic, currentPage and the button states for the page about to be shown,
 	     * then hands over to the superclass.
 	     */
 	    public void preparePage(Component comp, int pgNum)
    	{
			JPanel page = (JPanel)comp;
			if (page == frame.NewErrorPagePage1)
			{
				frame.helpID = "hlp_newerrpgwizard_pgname";
    	    	frame.currentPage = 1;
				frame.NewErrorPagePage1.setVisible(true);
				setPreviousEnabled(false);
				setFinishEnabled(false);
				if (frame.newPageName.getText().length() > 0)
					setNextEnabled(true);
				else
					setNextEnabled(false);
	  		} 
			else if (page == frame.NewErrorPagePage2)
			{
				frame.helpID = "hlp_newerrpgwizard_errtext";
    	    	frame.currentPage = 2;
				frame.NewErrorPagePage2.setVisible(true);
				setFinishEnabled(false);
				setPreviousEnabled(true);
				setNextEnabled(false);
				if (frame.pageText.getText() != null && frame.pageText.getText().length() > 0)
					setFinishEnabled(true);
			}
		    
	    	super.preparePage(comp, pgNum);
    	}
    
	
        /**
         * Only moves away from page one are checked. Every other page always passes validation.
         */
        public boolean validatePage(Component currentPg, Component nextPg, int nextPgNum)
        {
            JPanel currPage = (JPanel)currentPg;

            if (currPage == frame.NewErrorPagePage1)
            {
            	// no page name check for target pages 3 and 4
            	if (nextPgNum == 3
					|| nextPgNum == 4)
        	    	return true;
				// An invalid name shows an error box and keeps the user on page one. errorFound
				// then makes focusGained reselect the field.
				if (HIProject.isValidPageName(frame.newPageName.getText()) == false)
	    		{
	        		Object[] options = {newErrorPageFrameBundle.getString("OKBtn_text")};
		        	JOptionPane.showOptionDialog(frame.mainFrame, newErrorPageFrameBundle.getString("Page_Name_Error_Text"),
				     	newErrorPageFrameBundle.getString("Page_Name_Error"), JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					frame.errorFound = true;
                	return false; 		// user entered invalid field name
				}
                String pageName = HIProject.removeExtension(frame.newPageName.getText());
                // A name that is empty or null after its extension is removed is accepted without
                // the duplicate check.
                if ( (pageName == null) || (pageName.length() <= 0) )
                    return true;
				if (frame.project.getPage(pageName) != null)
				{
	    			Object[] msgStrings = { pageName };
					String msg = MessageFormat.format( newErrorPageFrameBundle.getString("Duplicate_pagename"), msgStrings );
		    		int answer = JOptionPane.showConfirmDialog( frame.mainFrame, msg, 
							newErrorPageFrameBundle.getString("Confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null );
		    		// Only an explicit No blocks the move. Yes, or closing the box (which returns
		    		// CLOSED_OPTION), lets the wizard go on, and doFinish then replaces the
		    		// existing page.
		    		if (answer == JOptionPane.NO_OPTION)
					{
						frame.errorFound = true;
                		return false;					
					}
				}
	        }
            return true;
        }
        
  	/**
  	 * Setting both results to null is how the caller is told the wizard was cancelled.
  	 */
  	public void doCancel()
    {
        frame.errorPageName = null;
        frame.errorPageText = null;
        frame.dispose();
    	
    }
	
  	public void doHelp()
    {
		frame.helpManager.showHelp(true, frame.helpID);
    	
    }
        
    /**
     * Reads both values before dispose, and removes any existing page of the same name from the
     * project so that name is free.
     */
    public void doFinish()
    {
        frame.errorPageText = frame.pageText.getText();
        frame.errorPageName = HIProject.removeExtension(frame.newPageName.getText());

		if (frame.project.getPage(frame.errorPageName) !=null )			// if page already exists
			frame.project.removePage(frame.errorPageName);				// remove it
		
        frame.dispose();
    	
    }
}

	/**
	 * Enter in the name field moves on when Next is enabled, or otherwise finishes when Finish is
	 * enabled.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == newPageName)					// in page name field
			{
				if (NewErrorPageWizard.getWizardController().isNextEnabled() == true)
					NewErrorPageWizard.goNext();
				else if (NewErrorPageWizard.getWizardController().isFinishEnabled() == true)
					NewErrorPageWizard.getWizardController().doFinish();
			}
	    }
	}
	
	/**
	 * Help topic for the current page. It is null until the first preparePage runs, and it is used
	 * by doHelp, the Help button and F1.
	 */
	String helpID;

	void NewErrorPageFrame_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

    /**
     * Loaded once when the class is initialised and shared by every instance. If the bundle is
     * missing, ResourceBundle throws MissingResourceException during class initialisation.
     */
    static  ResourceBundle newErrorPageFrameBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}
