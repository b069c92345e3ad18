/*
 * Shows a confirmation dialog over a frame. Yes hides and disposes the frame and ends the JVM,
 * while No or closing the window only disposes the dialog. Controls are placed with absolute
 * bounds inside a 337 by 135 area. addNotify then grows the window by its insets once, and
 * setVisible centres the dialog over its parent and beeps each time it is shown. Button and window
 * events reach the handlers through the two nested listener classes.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Asks the user to confirm exiting the application.
 */

public class QuitDialog extends JDialog {
	
	/**
	 * Routes clicks by comparing the event source with the two buttons; any other source is
	 * ignored.
	 */
	class SymAction implements java.awt.event.ActionListener {
	    public void actionPerformed(java.awt.event.ActionEvent event) {
		  Object object = event.getSource();
		  if (object == yesButton)
		  yesButton_ActionPerformed(event);
			else if (object == noButton)
		  noButton_ActionPerformed(event);
  	  }
   }
   /**
    * Forwards windowClosing only when the event comes from the dialog this adapter was built for.
    */
   static class SymWindow extends WindowAdapter {
        private QuitDialog owner;
            public void windowClosing(WindowEvent event) {
                Object object = event.getSource();
                if (object == owner)
                owner.QuitDialog_WindowClosing(event);
        }
        SymWindow(QuitDialog a) {
            this.owner = a;
        }
    }
	
		public QuitDialog(JFrame frame, boolean modal) {
				super(frame,modal);
				this.frame = frame;
				setTitle(quitDialogBundle.getString("QuitDialog_title"));
				// With a null layout, the setBounds calls below are the only positioning of the
				// controls.
				getContentPane().setLayout(null);
				setSize(337,135);
				setVisible(false);

				yesButton.setText(quitDialogBundle.getString("yesButton_text"));
				yesButton.setActionCommand("Yes");
				getContentPane().add(yesButton);
				yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
				yesButton.setBounds(72,80,79,22);
				noButton.setText(quitDialogBundle.getString("noButton_text"));
				noButton.setActionCommand("No");
				getContentPane().add(noButton);
				noButton.setFont(new Font("Dialog", Font.BOLD, 12));
				noButton.setBounds(185,80,79,22);
				label1.setHorizontalTextPosition( JLabel.CENTER );
				label1.setText(quitDialogBundle.getString("label12_text"));
				getContentPane().add(label1);
				label1.setBounds(78,33,180,23);
			addWindowListener(new SymWindow(this));
			SymAction lSymAction = new SymAction();
			noButton.addActionListener(lSymAction);
			yesButton.addActionListener(lSymAction);
		}
		
		/**
		 * Runs once the native peer exists, so the real insets are known. The size is read before
		 * super.addNotify, and the flag stops a second call from growing the window and shifting
		 * the direct child components again.
		 */
		public void addNotify()
    {
        java.awt.Dimension size = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + size.width,
        getInsets().top + getInsets().bottom + size.height);
        java.awt.Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            java.awt.Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
   	  public QuitDialog(JFrame frame, String title, boolean modal) {
        this(frame,modal);
        setTitle(title);
    }

	public void setVisible(boolean b) {
		if (b) {
            Rectangle bounds = getParent().getBounds();
			Rectangle rect = getBounds();

          // Centring uses integer division. For example, a parent at x 100 with width 800 and a
          // dialog width of 337 gives x = 100 + 463/2 = 331. A dialog wider than its parent lands
          // left of the parent's x.
          setLocation(bounds.x + (bounds.width - rect.width)/2,
				 bounds.y+ (bounds.height - rect.height)/2 );

		Toolkit tk1 = Toolkit.getDefaultToolkit();

		tk1.beep();
		}
		super.setVisible(b);
	}

			boolean fComponentsAdjusted = false;
			JFrame frame;	
			JButton yesButton = new JButton();
			JButton noButton = new JButton();
    	JLabel label1 = new JLabel();
	 void yesButton_ActionPerformed(java.awt.event.ActionEvent event)
		{
			yesButton_ActionPerformed_Interaction1(event);
		} 
      	/**
      	 * Disposes the owning frame before the dialog, then exits with status 0. Exceptions are
      	 * swallowed.
      	 */
      	void yesButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
try {
 	frame.setVisible(false);
	frame.dispose();
	this.dispose();
	System.exit(0);
} catch (Exception e) {
} 
		}

	 void noButton_ActionPerformed(java.awt.event.ActionEvent event)
		{
			noButton_ActionPerformed_Interaction1(event);
		} 

	void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
try {
		this.dispose();
	} catch (Exception e) {
		} 
	}

		void QuitDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		QuitDialog_WindowClosing_Interaction1(event);
	} 

	void QuitDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent event)
	{
	try {
		this.dispose();
	} catch (Exception e) {
	}
	} 
	static ResourceBundle quitDialogBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

}
