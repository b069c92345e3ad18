/*
 * Modal Swing dialog for editing an input variable's name and its cursor choice: either the
 * current cursor position or a row and column to move the cursor to. A caller fills it with
 * setVarName, setVarRow, setVarColumn and setTerminal, selects one of the public radio buttons,
 * and shows it. Once the modal setVisible(true) returns, the caller reads getReturnValue and the
 * getters. Radio actions rerun initFields and initButtons, and each edit of the row or column text
 * reruns initButtons. OK checks the position against the terminal's screen size and the name
 * against the StringKeeper of the enclosing HostAccessUIFrame, and the dialog stays open on any
 * rejection. setVarName must run before OK is pressed, and setTerminal must too whenever both
 * position fields hold text.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Component;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VariableEditDialog extends JDialog implements ActionListener, DocumentListener
{
   /**
    * Set to true by the first addNotify, so the window insets are added to the packed size only
    * once.
    */
   boolean frameSizeAdjusted = false;     // Used by addNotify
   
   /**
    * Stays -1 until OK or Cancel sets it, so closing by Escape or the window's close box leaves
    * -1.
    */
   private int m_returnValue = -1;
   
   JLabel varNameLabel = new JLabel();
   JTextField varNameText = new JTextField(20);
   JLabel posLabel = new JLabel();
   JLabel rowLabel = new JLabel();
   JLabel colLabel = new JLabel();
   JIntegerTextField colText = new JIntegerTextField(3);
   JIntegerTextField rowText = new JIntegerTextField(3);
   JButton okButton = new JButton();
   JButton cancelButton = new JButton();
   JButton helpButton = new JButton();
   JButton JButton1 = new JButton();
   JButton JButton2 = new JButton();
   JButton JButton3 = new JButton();
   
   HostAccessUIFrame frame;
   
   ResourceBundle myResources;
   
   StudioHelp helpManager;
   
   /**
    * Both buttons share the ButtonGroup bg, so selecting one clears the other; the constructor
    * selects neither.
    */
   public JRadioButton current = new JRadioButton();
   public JRadioButton move = new JRadioButton();
   ButtonGroup bg = new ButtonGroup();
   
   /**
    * Name given to setVarName; OK compares the edited text with it and swaps it out of the
    * StringKeeper only when they differ.
    */
   private String originalName;
   
   HostAccessUITerminal terminal;
   
   /**
    * Set by an Enter press and cleared on release, so OK fires only for a press and release that
    * both reached a listened component.
    */
   private boolean booleanEnterPressed = false;
   
   public VariableEditDialog(JFrame owner)
   {
      super(owner);
      myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
      
      bg.add(move);
      bg.add(current);
      
      // Modal, so a caller's setVisible(true) blocks until OK, Cancel or a dispose hides the
      // dialog.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setModal(true);
      getContentPane().setLayout(new BorderLayout());  

      setResizable(false); 
      setLocationRelativeTo(owner);
      setVisible(false);
      setTitle(myResources.getString("Edit_Input_Variable")); 
     
      varNameLabel.setText(myResources.getString("Variable_name")); 
      
      current.setText(myResources.getString("Use_current_cursor_position")); 
      current.setActionCommand("CurrentRadioButton");
      current.addActionListener(this);
      move.setText(myResources.getString("Move_cursor_to")); 
      move.setActionCommand("MoveRadioButton");
      move.addActionListener(this);
      
      rowText.getDocument().addDocumentListener(this);
      colText.getDocument().addDocumentListener(this);
      rowLabel.setText(myResources.getString("Row_colon")); 
      colLabel.setText(myResources.getString("Column_colon")); 
      
      
      okButton.setText(myResources.getString("OK")); 
      okButton.setActionCommand("OK");
      okButton.addActionListener(this);
      okButton.setPreferredSize(new Dimension(100, 25));
      
      cancelButton.setText(myResources.getString("Cancel")); 
      cancelButton.setActionCommand("Cancel");
      cancelButton.addActionListener(this);
      cancelButton.setPreferredSize(new Dimension(100, 25));
      
      helpButton.setText(myResources.getString("Help")); 
      helpButton.setActionCommand("Help");
      helpButton.addActionListener(this);
      helpButton.setPreferredSize(new Dimension(100, 25));
      
      // The layout is packed before initFields runs, so the row and column controls start disabled
      // because neither radio button is selected yet.
      getContentPane().add(initDialogPanel());
      pack();
      
      initFields();
      
      // The key listener is attached to both the dialog and the name field, so Escape, Enter and
      // F1 work while the name field has focus.
      addWindowListener(new SymWindow(this));
      addKeyListener(new SymKey(this));
      varNameText.addKeyListener(new SymKey(this));

      // We need to know the frame
      Component chk = this.getParent();
      // The walk stops at the first HostAccessUIFrame ancestor; frame stays null when the owner
      // chain holds none, as with the no-argument constructor.
      while(chk != null && !(chk instanceof HostAccessUIFrame)) {
         chk = chk.getParent();
      }
      frame = (HostAccessUIFrame) chk;
   }


   /**
    * Adds the name, current-position, move and button panels in that order, each with constraints
    * set just before its addComponent call.
    */
   private JPanel initDialogPanel()
   {
      GridBagPanel gbp = new GridBagPanel();
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 0, 1, 0, 1, 0);
      gbp.addComponent(initNamePanel());
      
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 1, 1, 0, 1, 0);
      gbp.addComponent(initCurrentPanel());
         
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 2, GridBagConstraints.RELATIVE, 0, 1, 0);
      gbp.addComponent(initMovePanel());
      
      gbp.setGBC(GridBagConstraints.CENTER,
         2, 0, 3, GridBagConstraints.REMAINDER, 0, 0, 0);      
      gbp.addComponent(initButtonPanel());
      
      return gbp;
   }
   
   
   private JPanel initNamePanel()
   {
      GridBagPanel gbp = new GridBagPanel();
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 0, 0, GridBagConstraints.RELATIVE, 0, 0); 
      gbp.addComponent(varNameLabel);
      
      gbp.setGBC(GridBagConstraints.WEST,
         0, 1, 0, 0, 0, 1, 0); 
      gbp.addComponent(varNameText);
      
      return gbp;
   }

   private JPanel initCurrentPanel()
   {
      GridBagPanel gbp = new GridBagPanel();
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 1, 0); 
      gbp.addComponent(current);
      
      return gbp;
   }
   
   private JPanel initMovePanel()
   {
      GridBagPanel gbp = new GridBagPanel();
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 0, GridBagConstraints.RELATIVE, 0, 0, 0); 
      gbp.addComponent(move);
      
      gbp.setGBC(GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, 0, 1, 0, 0, 1, 0);
      gbp.addComponent(initRowColPanel());
      
      return gbp;
   }
   
   /**
    * Labels get a left inset of 10 and the text fields 2, so each label is spaced away from the
    * field before it.
    */
   private JPanel initRowColPanel()
   {
      GridBagPanel gbp = new GridBagPanel();
      gbp.setGBCinsets(2, 10, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 0, 0, 0, 1, 0, 0);
      gbp.addComponent(rowLabel);
      
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 1, 0, 0, 1, 0, 0);
      gbp.addComponent(rowText);
      
      gbp.setGBCinsets(2, 10, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 2, 0, 0, GridBagConstraints.RELATIVE, 0, 0);
      gbp.addComponent(colLabel);
      
      gbp.setGBCinsets(2, 2, 2, 2);
      gbp.setGBC(GridBagConstraints.WEST,
         0, 3, 0, 0, 0, 1, 0);
      gbp.addComponent(colText);
      
      return gbp;
   }
   
   private JPanel initButtonPanel()
   {
      JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 2, 2 ) );
      buttonPanel.add( okButton );
      buttonPanel.add( cancelButton );
      buttonPanel.add( helpButton );
      return buttonPanel;
   }
   
   
   /**
   * Construct a dialog without a parent frame.
   */
   public VariableEditDialog()
   {
      this((JFrame)null);
   }
   /**
   * Construct a dialog with a title.
   */
   public VariableEditDialog(String title)
   {
      // The given title replaces the resource-bundle title set in the chained constructor.
      this();
      setTitle(title);
   }
   
   public void setVisible(boolean b)
   {
      super.setVisible(b);
   }
   
   public void setTerminal(HostAccessUITerminal t)
   {
      terminal = t;
   }
   
   public void setVarName(String input)
   {
      originalName = input;
      varNameText.setText(input);
   }
   
   public String getVarName()
   {
      return varNameText.getText();
   }
   
   /**
    * Calls toString on the argument, so a null Integer throws a NullPointerException here.
    */
   public void setVarRow(Integer input)
   {
      rowText.setText(input.toString());
   }
   
   /**
    * Returns null when the row text does not parse as an integer, including when the field is
    * empty.
    */
   public Integer getVarRow()
   {
      Integer toReturn = null;
      
      try
      {
         toReturn = new Integer(rowText.getText());
      }
      catch(java.lang.NumberFormatException e)
      {     
      }
      
      return toReturn;
   }
   
   public void setVarColumn(Integer input)
   {
      colText.setText(input.toString());
   }
   
   /**
    * Returns null when the column text does not parse as an integer, including when the field is
    * empty.
    */
   public Integer getVarColumn()
   {
      Integer toReturn = null;
      
      try
      {
         toReturn = new Integer(colText.getText());
      }
      catch(java.lang.NumberFormatException e)
      {     
      }
      
      return toReturn;
   }
   
   /**
    * Read after the modal dialog closes: JOptionPane.OK_OPTION, JOptionPane.CANCEL_OPTION, or -1
    * if neither button completed.
    */
   public int getReturnValue()
   {
      return m_returnValue;
   }
   
   public static void main(String args[])
   {
      VariableEditDialog dlg = new VariableEditDialog();
      dlg.setVisible(true);
   }
   /**
    * The size is read before super.addNotify creates the native peer, and the insets known only
    * after that are then added once. For example, a packed size of 300x150 with insets of 4 on
    * each side and 30 on top becomes 308x184.
    */
   public void addNotify()
   {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();
      
      super.addNotify();
      
      if (frameSizeAdjusted)
         return;
         
      frameSizeAdjusted = true;
      
      // Adjust size of frame according to the insets
      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
   }
   
   /**
    * All three document callbacks rerun initButtons, so every edit of the row or column text
    * rechecks whether OK may be enabled.
    */
   public void changedUpdate(DocumentEvent e)
   {
      initButtons();
   }
   
   public void insertUpdate(DocumentEvent e)
   {
      initButtons();
   }
   
   public void removeUpdate(DocumentEvent e)
   {
      initButtons();
   }
   
   /**
    * Row and column controls follow the move selection only; the text stays in place while they
    * are disabled.
    */
   public void initFields()
   {
      if(move.isSelected())
      {
         // enable
         rowLabel.setEnabled(true);
         rowText.setEnabled(true);
         colLabel.setEnabled(true);
         colText.setEnabled(true);
      }
      else
      {
         // disable                  
         rowLabel.setEnabled(false);
         rowText.setEnabled(false);
         colLabel.setEnabled(false);
         colText.setEnabled(false);
      }
   }
   
   /**
    * For example, with move selected, row "5" and column "" OK is disabled; typing "10" into the
    * column enables it. With current selected, OK is enabled whatever the fields hold.
    */
   public void initButtons()
   {
      // Set the state of the OK button based on the selection.
      if(current.isSelected() || (move.isSelected() && !rowText.getText().equals("") && !colText.getText().equals("")))
      {
         okButton.setEnabled(true);
      }
      else
      {
         okButton.setEnabled(false);
      }
   }
   
   public void actionPerformed(ActionEvent ae)
   {
      // A radio switch changes which fields apply, so the field states are reset before the OK
      // state is recomputed.
      if(ae.getActionCommand().equals("CurrentRadioButton") ||
         ae.getActionCommand().equals("MoveRadioButton"))
      {
         initFields();
         initButtons();
      }
      else if(ae.getActionCommand().equals("OK"))
      {
         // VERIFY
         
         // move cursor position must be within screen region
         if(!rowText.getText().equals("") && !colText.getText().equals(""))
         {
            // cannot be 0
            if(new Integer(rowText.getText()).intValue() == 0 || new Integer(colText.getText()).intValue() == 0)
            {
               Dialogs.showOkDialog(this, myResources.getString("Row_or_column_zero"), 
                  myResources.getString("ERROR"));
               return;
            }                
            else if(new Integer(rowText.getText()).intValue() > terminal.getTerm().getRows() ||
                  new Integer(colText.getText()).intValue() > terminal.getTerm().getColumns())
            {
               Dialogs.showOkDialog(this, myResources.getString("greater_than_screen_res"),  myResources.getString("ERROR"));
               return;
            }                
         }
         
         // string name must check out
         StringKeeper sk = frame.stringKeeper;
         // The original name is removed before the check and put back on each rejection below, so
         // after a rejection the keeper again holds the original name.
         if(!originalName.equals(varNameText.getText())) // if they didn't change it, forget it
         {
            sk.removeInput(originalName);
            
            int result = sk.checkGoodString(varNameText.getText());
            // Codes 5, 4, 1, 2 and 3 each show the message under their own resource key, refocus
            // the name field and keep the dialog open.
            if(result == 5)
            {
               Dialogs.showOkDialog(this, myResources.getString("String_already_io_name"), 
                  myResources.getString("ERROR"));
               varNameText.requestFocus();
               sk.addInput(originalName);
               return; // do not exit
            }
            else if(result == 4)
            {                                    
               Dialogs.showOkDialog(this, myResources.getString("Invalid_text_name"), 
                  myResources.getString("ERROR"));
               varNameText.requestFocus();
               sk.addInput(originalName);
               return; // do not exit
            }
            else if(result == 1)
            {
               Dialogs.showOkDialog(this, myResources.getString("Reserved_java_keyword"), 
                  myResources.getString("ERROR"));
               varNameText.requestFocus();
               sk.addInput(originalName);
               return; // do not exit
            }
            else if(result == 2)
            {
               Dialogs.showOkDialog(this, myResources.getString("Extract_with_input_name"), 
                  myResources.getString("ERROR"));
               varNameText.requestFocus();
               sk.addInput(originalName);
               return; // do not exit
            }
            else if(result == 3)
            {
               Dialogs.showOkDialog(this, myResources.getString("Dup_extract_name"), 
                  myResources.getString("ERROR"));
               varNameText.requestFocus();
               sk.addInput(originalName);
               return; // do not exit
            }
            
            // Only code 0 closes the dialog; the dialog is hidden first and the new name is then
            // registered in place of the removed original.
            if(result == 0) // register the new name
            {
               setVisible(false);
               sk.addInput(varNameText.getText());
               m_returnValue = JOptionPane.OK_OPTION;
            }
         }
         else
         {
            // The name is unchanged, so the StringKeeper is left as it was and the dialog closes
            // with OK.
            setVisible(false);
            m_returnValue = JOptionPane.OK_OPTION;
         }
      }
      else if(ae.getActionCommand().equals("Cancel"))
      {
         // Cancel leaves the StringKeeper untouched and only hides the dialog.
         setVisible(false);
         m_returnValue = JOptionPane.CANCEL_OPTION;
      }
      else if(ae.getActionCommand().equals("Help"))
      {
         helpAction();
      }
   }
   /**
    * Returns true when the help topic was shown, and false when showHelp threw.
    */
   public boolean helpAction()
   {
      if (helpManager == null) 
      {
         Component chk = this;
         // This walks up to the first JFrame ancestor, or to null when there is none. The help
         // manager is created once and reused on later presses.
         while (chk != null && ! (chk instanceof javax.swing.JFrame))
            chk = chk.getParent();

         helpManager = new StudioHelp((javax.swing.JFrame) chk);
      }      
      try
      {
         // Any exception from the help system is logged through StudioRAS rather than thrown to
         // the button or key handler.
         helpManager.showHelp(true, "hlp_haevar");
         return true;
      }
      catch (Exception exc)
      {
         StudioRAS.exception(this, "helpAction", exc);
         return false;
      }
   }
   
   /**
    * On each activation it puts focus in the name field, so typing starts there whenever the
    * dialog returns to the front.
    */
   static class SymWindow extends WindowAdapter
   {
      private VariableEditDialog dialog;
      
      public void windowActivated(WindowEvent event)
      {
         dialog.varNameText.requestFocus();
      }
      
      SymWindow(VariableEditDialog adaptee)
      {
         dialog = adaptee;
      }
      
   }

   /**
    * Escape disposes the dialog without setting a return value, Enter acts as a click on OK, and
    * F1 opens help.
    */
   public static class SymKey extends KeyAdapter
   {
      public void keyPressed( KeyEvent event )
      {
         // Dispose closes the dialog without going through the Cancel branch, so getReturnValue
         // keeps whatever value it held, -1 if nothing set it.
         if(event.getKeyCode() == KeyEvent.VK_ESCAPE)
         {
             dialog.dispose();
         }
         if(event.getKeyCode() == KeyEvent.VK_ENTER)
         {
             dialog.booleanEnterPressed = true;
         }
      }
      
      public void keyTyped(KeyEvent event )
      {
         // Also disposes when the typed character is the Escape character, for key events that
         // report Escape as a typed character.
         if( event.getKeyChar() == KeyEvent.VK_ESCAPE )
         {
            dialog.dispose();
         } 
      }
      
      public void keyReleased( KeyEvent event )
      {
         // OK fires on release, not press, and only if a matching press was seen, so an Enter
         // released here after being pressed elsewhere does nothing.
         if(event.getKeyCode() == KeyEvent.VK_ENTER && dialog.booleanEnterPressed)
         {
            // doClick runs the same OK validation as a mouse click, and a disabled OK button is
            // skipped.
            if(dialog.okButton.isEnabled())
            {
               dialog.okButton.doClick();
            }
            // The flag is cleared even when OK was disabled, so a later release cannot fire on a
            // stale press.
            dialog.booleanEnterPressed = false;
         }
         // F1 is handled on release and calls helpAction, the same method the Help button uses.
         if( event.getKeyCode() == KeyEvent.VK_F1 )
         {
            dialog.helpAction();
         }
      }
      private VariableEditDialog dialog;
      
      public SymKey( VariableEditDialog vad )
      {
         dialog = vad;
      }
   }
}
