/*
 * Shows a small fixed-layout dialog with one localized text line and an OK button, all strings
 * coming from a shared resource bundle. The constructor places both components at absolute
 * coordinates and then registers a window listener and an action listener. Pressing OK and closing
 * the window both end in dispose(). addNotify grows the window by its insets once, and setVisible
 * centres the dialog over its parent just before it is shown.
 */
package com.ibm.HostPublisher.Studio.WebBridgeUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The <code>AboutDialog<code> class implements a dialog 
 * for Application Host Publisher title.
 */

public class AboutDialog extends JDialog
{
    /**
     * Forwards an action event to the OK handler only when it comes from okButton; events from any
     * other source are ignored.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
                okButton_ActionPerformed(event);
        }
    }

    /**
     * Static, so it reaches the dialog only through the owner reference given to its constructor.
     */
    static class SymWindow extends WindowAdapter
    {
        private AboutDialog owner;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Comparing the source with the owner means only this dialog's own closing disposes
            // it.
            if (object == owner)
                owner.AboutDialog_WindowClosing(event);
        }

        //Overridden function in WindowAdapter class
        public void windowOpened(WindowEvent event)   
        {   
            // Gives the OK button keyboard focus as soon as the window first opens.
            owner.okButton.requestFocus();           
        }

        SymWindow(AboutDialog adaptee)
        {
            owner = adaptee;
        }
    }

    public AboutDialog(JFrame parent, boolean modal)
    {
        super(parent, modal);
        
        setTitle(aboutDialogBundle.getString("AboutDialog_title"));
        // With a null layout the components keep exactly the bounds set below, so longer
        // translated text is not given more room.
        getContentPane().setLayout(null);
        // 250 by 100 is the size before insets; addNotify later adds the border insets to it.
        setSize(250,100);
        setVisible(false);
        label1.setText(aboutDialogBundle.getString("label13_text"));
        getContentPane().add(label1);
        label1.setBounds(10,25,230,21);

        okButton.setText(aboutDialogBundle.getString("okButton_text"));
        okButton.setActionCommand("OK");
        getContentPane().add(okButton);
        // x 95 plus half the width of 66 puts the button's centre at 128, close to the middle of
        // the 250-wide window.
        okButton.setBounds(95,65,66,27);
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
    }

    public AboutDialog(JFrame parent, String title, boolean modal)
    {
        // Builds the whole dialog first, then replaces the bundle title with the caller's title.
        this(parent, modal);
        setTitle(title);
    }

    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        // The size is read before this call because the native peer created here is what makes the
        // real insets known.
        super.addNotify();

        // Keeps the insets from being added a second time if addNotify runs again.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();
        // For example, insets of 4 left, 4 right, 23 top and 4 bottom turn 250 by 100 into 258 by
        // 127.
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            // Each direct child of the window is shifted by the left and top insets.
            Point point = components[i].getLocation();
            point.translate(insets.left, insets.top);
            components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }

    //Used by addNotify
    boolean fComponentsAdjusted = false;

    public void setVisible(boolean b)
    {
        if (b)
        {
            // Centring example: with a parent at x 100 and width 600 and a dialog 258 wide, x
            // becomes 100 + (600 - 258) / 2 = 271.
            Rectangle bounds = getParent().getBounds();
            Rectangle rect = getBounds();
            setLocation(bounds.x + (bounds.width - rect.width) / 2, bounds.y + (bounds.height - rect.height) / 2);
        }
        // The location is set before the super call, so the window appears already in place.
        super.setVisible(b);
    }

    JLabel label1 = new JLabel();
    JButton okButton = new JButton();

    /**
     * Loaded once when the class is initialized; a missing bundle or key throws
     * MissingResourceException.
     */
    static ResourceBundle aboutDialogBundle = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");

    void okButton_ActionPerformed(ActionEvent event)
    {
        okButton_ActionPerformed_Interaction1(event);
    }

    void okButton_ActionPerformed_Interaction1(ActionEvent event)
    {
        // Any exception thrown while disposing is caught and ignored.
        try 
        {
            // dispose the dialog box's containing window -  (Interaction)
            this.dispose();
        }
        catch (Exception e)
        {
        }
    }

    void AboutDialog_WindowClosing(WindowEvent event)
    {
        AboutDialog_WindowClosing_Interaction1(event);
    }

    void AboutDialog_WindowClosing_Interaction1(WindowEvent event)
    {
        // Same as the OK path: closing the window disposes the dialog and swallows any exception.
        try 
        {
            // dispose the dialog box's containing window -  (Interaction)
            this.dispose();
        }
        catch (Exception e)
        {
        }
    }
}
