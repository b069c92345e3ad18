/*
 * Shows a modal Swing dialog that lists user IDs, taken from UserProperties objects, in a combo
 * box and reports which one was confirmed. The caller fills the list with setUserIDs, shows the
 * dialog, and after it closes reads getReturnValue and getUserID. The OK, Cancel and Help buttons
 * all route through actionPerformed by their action commands. A key listener on both the dialog
 * and the combo maps Escape to closing, F1 to help, and an Enter press followed by its release to
 * clicking OK.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.dialog;

import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.javax.swing.JWrappingLabel;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Modal dialog for selecting a user ID from a list.
 */

public class SelectUserIDDialog extends JDialog implements ActionListener
    {

     /**
      * Starts at -1 and is set to 0 by OK or 2 by Cancel, so it stays -1 when the dialog is closed
      * by Escape or the window frame.
      */
     int returnValue = -1;
     ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
     StudioHelp helpManager;
     /**
      * Set when Enter is pressed and cleared once the release has clicked OK, so a release whose
      * press went to some other window does not confirm.
      */
     private boolean booleanEnterPressed = false;
     /**
      * Stays null until OK or Cancel is chosen; Cancel sets it to an empty string.
      */
     private String userId;
     //set up the dialog box

public SelectUserIDDialog(JFrame parentFrame) {
      super();
      setModal(true);
      helpManager = new StudioHelp(parentFrame);
      setTitle(myResources.getString("Select_User_ID"));
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // With no layout manager, every component is placed by the setBounds calls below, which is
      // why the size is fixed and resizing is turned off.
      getContentPane().setLayout(null);
      setSize(432,215);
      setResizable(false);
      setLocationRelativeTo(parentFrame);
      setVisible(false);
      helpButton.setActionCommand("Help");
      try {JWrappingLabel1.setText(myResources.getString("SelectUserInstructions"));
      } catch (java.beans.PropertyVetoException e) {}
      getContentPane().add(JWrappingLabel1);
      JWrappingLabel1.setBounds(20,14,396,62);
      helpButton.setText(myResources.getString("Help"));
      helpButton.addActionListener(this);
      getContentPane().add(helpButton);
      helpButton.setBounds(286,138,100,25);
      userIdLabel.setText(myResources.getString("Login_ID"));
      userIdLabel.setBounds(28,72,64,18);
      getContentPane().add(userIdLabel);
      okButton.setText(myResources.getString("OK"));
      okButton.setActionCommand("OK");
      okButton.setSelected(true);
      okButton.setBounds(82,138,100,25);
      getContentPane().add(userIdCombo);
      userIdCombo.setBounds(105,70,247,25);
      getContentPane().add(okButton);
      cancelButton.setText(myResources.getString("Cancel"));
      cancelButton.setActionCommand("Cancel");
      cancelButton.setBounds(184,138,100,25);
      getContentPane().add(cancelButton);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      SymWindow aSymWindow = new SymWindow(this);
      this.addWindowListener(aSymWindow);

      SymKey aSymKey = new SymKey(this);
      this.addKeyListener(aSymKey);
      // The combo also gets the listener because it takes focus whenever the dialog is activated,
      // so most key presses are delivered to it rather than to the dialog.
      userIdCombo.addKeyListener(aSymKey);
   
      
      
    }

public void actionPerformed(java.awt.event.ActionEvent event) {
        	
     if (event.getActionCommand().equals("OK")) {
          dispose();
          // getSelectedItem gives null when no IDs were added, so OK can leave userId null.
          userId = (String) userIdCombo.getSelectedItem();
          returnValue = 0;
     } else if (event.getActionCommand().equals("Cancel")) {
         	dispose();
         	userId = "";
         	returnValue = 2;
     } else if (event.getActionCommand().equals("Help")) {
     		helpAction();
     } 	
}

/**
 * Each element must be a UserProperties, or the cast throws. Items are only appended, so calling
 * this twice lists every ID twice.
 */
public void setUserIDs(Vector userIDs) {
     UserProperties uP;
    
	 for (int i=0; i<userIDs.size(); i++) {
     		 uP = (UserProperties) userIDs.elementAt(i);
   			 userIdCombo.addItem(uP.getUserID());
      }

}

public String getUserID() {
     return userId;
    }

public int getReturnValue() {
     return returnValue;
    }
static class SymWindow extends java.awt.event.WindowAdapter
    {
     private SelectUserIDDialog dialog;
     /**
      * Moving focus to the combo on each activation lets SymKey, registered on the combo, see
      * Enter, Escape and F1.
      */
     public void windowActivated(java.awt.event.WindowEvent event) {
          JComboBox jcb = dialog.userIdCombo;
          jcb.requestFocus();
         }

     SymWindow(SelectUserIDDialog adaptee)
          {
           dialog = adaptee;
           this.dialog = adaptee;
          }
    }
    
    /**
     * Returns true once the help topic has been requested, or false after logging any exception
     * through StudioRAS.
     */
    public boolean helpAction() {
				try{
				   //Invoke Help
				   helpManager.showHelp(true, "hlp_hausrid");
				   
				   return true;
				  } catch(Exception e) {
         				StudioRAS.exception(this,"helpAction",e);
         				return false;
          }
		    }

public static class SymKey extends java.awt.event.KeyAdapter
    {
     private SelectUserIDDialog dialog;
     
     public void keyPressed(java.awt.event.KeyEvent event) {
          // Escape disposes without touching returnValue or userId, so the caller then reads -1
          // and null.
          if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
               dialog.dispose();
          if(event.getKeyCode() == KeyEvent.VK_ENTER)
          	   dialog.booleanEnterPressed = true;
    }

     public void keyTyped(java.awt.event.KeyEvent event) {
          // Here the typed character is compared with the Escape code, so one Escape key can reach
          // dispose from both keyPressed and keyTyped.
          if (event.getKeyChar() == KeyEvent.VK_ESCAPE)
               dialog.dispose();
         }
                
        public void keyReleased(KeyEvent event)
                {
                        if(event.getKeyCode() == KeyEvent.VK_F1){
                                dialog.helpAction();
                        }
                        // Only confirm if the Enter press was also received by this dialog
                        if((event.getKeyCode() == KeyEvent.VK_ENTER) && (dialog.booleanEnterPressed)) {
                                        // doClick fires the OK action command, so Enter takes the
                                        // same path through actionPerformed as a mouse click.
                                        dialog.okButton.doClick();
                                        dialog.booleanEnterPressed = false;
                        }
           }                     

          public SymKey(SelectUserIDDialog adaptee)
          {
           dialog = adaptee;
           this.dialog = adaptee;
          }
    }

/**
 * These initializers run before the constructor body, so the components already exist when it sets
 * them up.
 */
JWrappingLabel JWrappingLabel1 = new JWrappingLabel();
JButton helpButton = new JButton();
JLabel userIdLabel = new JLabel();
JComboBox userIdCombo = new JComboBox();
JButton okButton  = new JButton();
JButton cancelButton = new JButton();

}
