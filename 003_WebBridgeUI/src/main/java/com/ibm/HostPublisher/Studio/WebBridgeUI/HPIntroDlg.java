/*
 * Shows a modal, fixed-layout dialog drawn over a background-image panel. It offers two starting
 * actions, a close button and a checkbox that decides whether the dialog appears again. The
 * constructor registers the dialog with its owning frame, places every widget at absolute
 * coordinates using text from a shared resource bundle, and attaches one listener that routes
 * button clicks by source. Closing with the button, starting a new project, or closing from the
 * title bar all save the checkbox choice, dispose the dialog and clear the frame's reference. The
 * create button instead opens a nested modal dialog and leaves this one open.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.common.HPPreferences;
import javax.swing.JDialog;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Introductory dialog window
 */

public class HPIntroDlg
	extends JDialog
{
	Frame1 mainFrame;
	HIProject project;

	/**
	 * Compares the event source with each button field by identity. The checkbox is never
	 * registered, so its state is only read when preferences are saved.
	 */
	class ButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object src = e.getSource();

			if (src == createBtn)
			{
				createBtn_actionPerformed(e);
			}
			else if (src == applBtn)
			{
				applBtn_actionPerformed(e);
			}
			else if (src == closeBtn)
			{
				closeBtn_actionPerformed(e);
			}
		}	
	}

	public HPIntroDlg(Frame1 frame)
	{
        super(frame);
        mainFrame = frame;
        project = mainFrame.getProject();
        // The frame holds this reference from construction onward, and every closing path resets
        // it to null.
        mainFrame.setIntroDlg(this);

        this.setContentPane(new HpWizardPage());

	    // With a null layout, the setBounds calls below fix each position. The 585 by 436 size is
	    // the content area before addNotify adds the window insets.
	    getContentPane().setLayout(null);
		setSize(585,436);
		setModal(true);
        // A vetoed label property is ignored, leaving that label's text or alignment unchanged.
        try { 
			headerLbl.setText(HPIntroDlgBundle.getString("Assist_Title")); 
		}
        catch (PropertyVetoException e1) {}
	    try { 
			headerLbl.setTextAlignment(0); 
		}
        catch (PropertyVetoException e1) {}
	    getContentPane().add(headerLbl);
	    headerLbl.setFont(new Font("Dialog", Font.BOLD, 14));
	    headerLbl.setBounds(24,12,540,24);
        try { 
			descrLbl.setText(HPIntroDlgBundle.getString("Assist_SubTitle")); 
		}
        catch (PropertyVetoException e1) {}
	    try { 
			descrLbl.setTextAlignment(0); 
		}
        catch (PropertyVetoException e1) {}
	    getContentPane().add(descrLbl);
	    descrLbl.setBounds(24,36,540,24);
        try { 
			summaryLbl.setText(HPIntroDlgBundle.getString("Assist_Text")); 
		}
        catch (PropertyVetoException e1) {}
	    getContentPane().add(summaryLbl);
	    summaryLbl.setBounds(24,72,540,120);
        try { 
			createLbl.setText(HPIntroDlgBundle.getString("Assist_CreateIO")); 
		}
        catch (PropertyVetoException e1) {}
	    getContentPane().add(createLbl);
	    createLbl.setBounds(24,204,288,60);
	    createBtn.setText(HPIntroDlgBundle.getString("Assist_CreateIOBtn"));
		getContentPane().add(createBtn);
	    createBtn.setBounds(324,204,240,24);
        try { 
			applDesc.setText(HPIntroDlgBundle.getString("Assist_CreateAppl")); 
		}
        catch (PropertyVetoException e1) {}
	    getContentPane().add(applDesc);
	    applDesc.setBounds(24,276,288,60);
	    applBtn.setText(HPIntroDlgBundle.getString("Assist_CreateApplBtn"));
	    getContentPane().add(applBtn);
	    applBtn.setBounds(324,276,240,24);
	    closeBtn.setText(HPIntroDlgBundle.getString("Assist_Close"));
	    getContentPane().add(closeBtn);
		closeBtn.setBounds(246,408,92,24);
	    dontShowBtn.setText(HPIntroDlgBundle.getString("Assist_Dont_Ask"));
		// Not opaque, so the background image shows through behind the checkbox.
		dontShowBtn.setOpaque(false);				
		
		getContentPane().add(dontShowBtn);
	    dontShowBtn.setBounds(24,348,540,24);
	    this.setTitle(HPIntroDlgBundle.getString("Assist_Title"));

		addWindowListener(new DialogWindowAdapter(this));

		ButtonActionListener listener = new ButtonActionListener();

		createBtn.addActionListener(listener);
		applBtn.addActionListener(listener);
		closeBtn.addActionListener(listener);
	}
	
    /**
     * Override visibility notification to center dialog on parent
	 */
    public void setVisible(boolean show)
    {
		if (show)
		{
            // Centers on the parent using integer division. For example, a parent at x 100 with
            // width 1000 and a dialog 585 wide gives x = 100 + 415 / 2 = 307. A dialog larger than
            // its parent gets a negative offset and overhangs equally on both sides.
            Container parent = getParent();
            Rectangle pbounds = parent.getBounds();
            Rectangle dbounds = this.getBounds();
            this.setLocation
			(	pbounds.x + (pbounds.width - dbounds.width) / 2,
                pbounds.y + (pbounds.height - dbounds.height) / 2
			);
		}
		super.setVisible(show);
	}

    boolean frameSizeAdjusted = false;
    public void addNotify() {
		// The size is captured before the native peer exists, so the insets added below come on
		// top of the designed content size.
		Dimension size = this.getSize();
		super.addNotify();

		// The flag makes the inset growth happen once, even if addNotify runs again after dispose
		// and re-show.
		if (frameSizeAdjusted)
			return;

		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		this.setSize(insets.left + insets.right + size.width, 
					 insets.top + insets.bottom + size.height);
    }

    /**
     * Window adapter that gives the create button focus on activation
	 */
    static class DialogWindowAdapter extends WindowAdapter {

        private HPIntroDlg dialog;

          public void windowActivated(WindowEvent e) {
 			// Runs on every activation, so focus returns to the create button after the nested
 			// dialog closes.
 			dialog.createBtn.requestFocus();
        }
        public void windowClosing(WindowEvent e) {
			// Closing from the title bar saves preferences and clears the frame's reference,
			// the same as the close button.
			dialog.setPreferences();
			dialog.dispose();
			dialog.mainFrame.setIntroDlg(null);
        }


        DialogWindowAdapter(HPIntroDlg dlg) {
            this.dialog = dlg;
        }
    }


    /**
     * Loaded once at class initialization; a missing key would throw during construction.
     */
    static ResourceBundle HPIntroDlgBundle = 
		ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

	JWrappingLabel headerLbl = new JWrappingLabel();
	JWrappingLabel descrLbl = new JWrappingLabel();
	JWrappingLabel summaryLbl = new JWrappingLabel();
	JWrappingLabel createLbl = new JWrappingLabel();
	JButton		createBtn = new JButton();
	JWrappingLabel applDesc = new JWrappingLabel();
	JButton		applBtn = new JButton();
	JButton		closeBtn = new JButton();
	JCheckBox	dontShowBtn = new JCheckBox();

    void createBtn_actionPerformed(ActionEvent e) {
		// Modal, so this call blocks until the nested dialog closes, and the intro dialog remains
		// open afterwards.
		CreateIODlg dlg = new CreateIODlg((Frame1)this.getParent(), project, this);
		dlg.setModal(true);
		dlg.setVisible(true);		
	}

	void applBtn_actionPerformed(ActionEvent e) {
		// update preferences in case of creating a project
		setPreferences();

		// The dialog is disposed and unregistered before the project window is shown, so the two
		// never coexist.
		this.dispose();
		mainFrame.setIntroDlg(null);
		NewProjectFrame dlg = new NewProjectFrame(mainFrame, true);
		dlg.setVisible(true);		
    }

    void closeBtn_actionPerformed(ActionEvent e) {
		// update preferences in case of close
		setPreferences();

		this.dispose();
		mainFrame.setIntroDlg(null);
	}

	// Store whether the introductory dialog is shown again
	void setPreferences() {
		HPPreferences prefs = new HPPreferences();
		// A checked box disables the splash. A new preferences object is built and saved on each
		// call.
		prefs.setSplashEnabled(!dontShowBtn.isSelected());
		prefs.save();
	}

}
