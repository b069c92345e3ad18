/*
 * Modal dialog for editing the row and column boundaries of a named extract on a host screen of a
 * given size. The caller fills the name and the four boundaries through the setters, shows the
 * dialog, and once it is hidden reads getReturnValue: 0 after a valid OK, 2 after Cancel, -1 if
 * neither happened. OK runs the boundary checks in actionPerformed and keeps the dialog open on
 * any error. The nested SymKey listener, attached to the dialog, its buttons and the four fields,
 * maps Escape to dispose, Enter to OK and F1 to help.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.tree;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This class defines the dialog for extract edit.
 */

public class ExtractEditDialog extends javax.swing.JDialog implements ActionListener{
	//boolean that indicate if enter key is pressed
	private boolean booleanEnterPressed = false;
	
    /* constructor with parent frame and screen size */
    public ExtractEditDialog(JFrame parent, int r, int c) {
		// The panes, fields and resource bundle are already built by their field initializers when
		// this body runs, which is why the labels can be filled here.
		super(parent);
		this.parent = parent;
		screenrows = r;
		screencols = c;
		helpManager = new StudioHelp(this.parent);
		
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        // Being modal, setVisible(true) blocks the caller until OK, Cancel, Escape or the close
        // box hides or disposes the dialog.
        setModal(true);
        getContentPane().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT,10, 10));
        setVisible(false);
        setResizable(false);
        setLocationRelativeTo(parent);
		
        setTitle(myResources.getString("Edit_Extract"));		//$NON-NLS-1$
		extractNameLabel.setText(myResources.getString("Extract_name_colon"));		//$NON-NLS-1$
		topPane.add(extractNameLabel);
		topPane.add(extractNameText);
		extractNameText.setEnabled(false);
		extractNameText.setEditable(false);
		
		borderPane.add(topPane, BorderLayout.NORTH);	
				
        JExtractBoundariesBorder.setTitle(myResources.getString("Extract_boundaries"));//$NON-NLS-1$
        middlePane.setBorder(JExtractBoundariesBorder);
        extractSRowLabel.setText(myResources.getString("Start_row"));//$NON-NLS-1$
        middlePane.add(extractSRowLabel);
        extractSRowText.setPreferredSize(new java.awt.Dimension(50, 10));
        extractSRowText.setMinimumSize(new java.awt.Dimension(50, 10));
        extractSRowText.setMaximumSize(new java.awt.Dimension(50, 10));
        middlePane.add(extractSRowText);
        extractSColLabel.setText(myResources.getString("Start_column"));//$NON-NLS-1$
        middlePane.add(extractSColLabel);
        middlePane.add(extractSColText);
        extractERowLabel.setText(myResources.getString("End_row"));//$NON-NLS-1$
        middlePane.add(extractERowLabel);
        middlePane.add(extractERowText);
        extractEColLabel.setText(myResources.getString("End_column"));//$NON-NLS-1$
        middlePane.add(extractEColLabel);
        middlePane.add(extractEColText);
                 
        okButton.setText(myResources.getString("OK"));//$NON-NLS-1$
        okButton.setActionCommand("OK");	//$NON-NLS-1$
        okButton.addActionListener(this);
        okButton.setSize(100, 25);
        okButton.setMinimumSize(new java.awt.Dimension(100, 25));
        okButton.setPreferredSize(new java.awt.Dimension(100, 25));
        bottomPane.add(okButton);
        cancelButton.setText(myResources.getString("Cancel"));//$NON-NLS-1$
        cancelButton.setActionCommand("Cancel");	//$NON-NLS-1$
        cancelButton.addActionListener(this);
        cancelButton.setSize(100, 25);
        cancelButton.setMinimumSize(new java.awt.Dimension(100, 25));
        cancelButton.setPreferredSize(new java.awt.Dimension(100, 25));
        bottomPane.add(cancelButton);
        helpButton.setText(myResources.getString("Help"));//$NON-NLS-1$
        helpButton.setActionCommand("Help");	//$NON-NLS-1$
        helpButton.addActionListener(this);
        helpButton.setSize(100, 25);
        helpButton.setMinimumSize(new java.awt.Dimension(100, 25));
        helpButton.setPreferredSize(new java.awt.Dimension(100, 25));
        bottomPane.add(helpButton);
        borderPane.add(bottomPane, BorderLayout.SOUTH);
        borderPane.add(middlePane, BorderLayout.CENTER);
        
        // borderPane holds the name row at north, the boundary grid in the center and the buttons
        // at south, and is the only child of the content pane.
        this.getContentPane().add(borderPane);

		//focus the OK button whenever the dialog is activated
        this.addWindowListener(new SymWindow(this));
        
        // Key events go to the focused component, so each focusable part needs its own SymKey or
        // Enter, Escape and F1 pressed there would not reach these handlers.
        this.addKeyListener(new SymKey(this));
        okButton.addKeyListener(new SymKey(this));
        cancelButton.addKeyListener(new SymKey(this));
        helpButton.addKeyListener(new SymKey(this));
        extractSRowText.addKeyListener(new SymKey(this));
        extractSColText.addKeyListener(new SymKey(this));
        extractERowText.addKeyListener(new SymKey(this));
        extractEColText.addKeyListener(new SymKey(this));
         
		// pack() makes the dialog displayable, which runs addNotify, and sizes it to its preferred
		// size before the layout passes below.
		pack();
		getContentPane().invalidate();			
        getContentPane().validate();
		invalidate();
		validate();
		getContentPane().invalidate();
		getContentPane().validate();
		getContentPane().doLayout();
		//if the packed dialog is too small, use a default size
		java.awt.Dimension currentSize = getSize();
		// Example: a packed size of 300 by 90 is under 110 in height, so borderPane is fixed at
		// 350 by 175 and the dialog is packed again around it.
		if (currentSize.width < 110 || currentSize.height < 110){
			java.awt.Dimension defaultSize = new java.awt.Dimension(350, 175);
            borderPane.setMinimumSize(defaultSize);
            borderPane.setPreferredSize(defaultSize);
            borderPane.setMaximumSize(defaultSize);
			getContentPane().invalidate();			
        	getContentPane().validate();
			getContentPane().doLayout();
			pack();
		}
		setLocationRelativeTo(this.parent);
	}
    
    /* default none-parameter constructor */
    public ExtractEditDialog() {
		// Passes a null parent and 0 for both screen sizes, which become the upper bounds in the
		// OK check.
		this(null, 0, 0);
    }

    /* constructor with title */
    public ExtractEditDialog(String title) {
        this();
        setTitle(title);
    }

	public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

	//method for getting and setting extract name text
    public void setExtractName(String borderName) {
        extractNameText.setText(borderName);
    }

    public String getExtractName() {
        return extractNameText.getText();
    }
    
    //method for getting and setting starting row number
    public void setExtractSRow(Integer startRow) {
        // The argument must not be null, because toString is called on it; the other three setters
        // work the same way.
        extractSRowText.setText(startRow.toString());
    }

    /**
     * Returns null when Integer.valueOf cannot parse the text, such as an empty field or a number
     * beyond the int range; "12" gives 12. The other three getters follow the same rule.
     */
    public Integer getExtractSRow() {
    	Integer startRow = null;
    	try {
    		startRow = Integer.valueOf(extractSRowText.getText());
    	} catch (NumberFormatException nfe) {
    	}
        return startRow;
    }

    //method for getting and setting starting column number
    public void setExtractSCol(Integer startCol) {
        extractSColText.setText(startCol.toString());
    }

    public Integer getExtractSCol() {
    	Integer startCol = null;
    	try {
    		startCol = Integer.valueOf(extractSColText.getText());
    	} catch (NumberFormatException nfe) {
    	}
        return startCol;
    }   

    //method for getting and setting ending row number
    public void setExtractERow(Integer endRow) {
        extractERowText.setText(endRow.toString());
    }

    public Integer getExtractERow() {
    	Integer endRow = null;
    	try {
    		endRow = Integer.valueOf(extractERowText.getText());
    	} catch (NumberFormatException nfe) {
    	}
        return endRow;
    }
    
    //method for getting and setting ending column number
    public void setExtractECol(Integer endCol) {
        extractEColText.setText(endCol.toString());
    }

    public Integer getExtractECol() {
    	Integer endCol = null;
    	try {
    		endCol = Integer.valueOf(extractEColText.getText());
    	} catch (NumberFormatException nfe) {
    	}
        return endCol;
    }
    
    /**
     * -1 until OK passes every check (0) or Cancel is pressed (2); Escape and the close box
     * dispose the dialog without changing it.
     */
    public int getReturnValue() {
        return m_returnvalue;
    }
    
    
	/**
	 * The OK checks stop at the first failure and leave the dialog open, in this order: missing
	 * value, beyond the screen, start after end, zero.
	 */
	public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals("OK")) {	//$NON-NLS-1$
        	// A field that is empty or not an integer is reported before any value is read.
        	if (getExtractSRow() == null || getExtractSCol() == null ||
        			getExtractERow() == null || getExtractECol() == null) {
        		Dialogs.showOkDialog(parent, myResources.getString("Row_or_column_zero"),//$NON-NLS-1$
                        myResources.getString("ERROR"));//$NON-NLS-1$
        		return; 
        	}
        	int sRow = getExtractSRow().intValue();
        	int sCol = getExtractSCol().intValue();
        	int eRow = getExtractERow().intValue();
        	int eCol = getExtractECol().intValue();
        	// Example on a 24 by 80 screen: end row 25 fails here, while start row 10 with end row
        	// 5 passes this check and fails the next one.
        	if (sRow > screenrows ||sCol > screencols ||
        			eRow > screenrows || eCol > screencols) {
        		Dialogs.showOkDialog(parent, myResources.getString("greater_than_screen_res"),//$NON-NLS-1$
                        myResources.getString("ERROR"));//$NON-NLS-1$
        		return; 
        	}
        	
        	if (sRow > eRow || sCol > eCol) {
        		Dialogs.showOkDialog(parent, myResources.getString("start_greater_than_end"),//$NON-NLS-1$
                        myResources.getString("ERROR"));//$NON-NLS-1$
        		return; 
        	}
        	
        	// Zero comes last, so start row 0 with end row 5 on a 24-row screen passes the earlier
        	// checks and is caught here.
        	if (sRow == 0 || sCol == 0 || eRow == 0 || eCol == 0) {
        		Dialogs.showOkDialog(parent, myResources.getString("Row_or_column_zero"),//$NON-NLS-1$
                        myResources.getString("ERROR"));//$NON-NLS-1$
        		return; 
        	}
            // Hiding ends the modal wait of the caller, which then reads 0 from getReturnValue.
            setVisible(false);
			m_returnvalue = 0;
        }else if (evt.getActionCommand().equals("Cancel")) {//$NON-NLS-1$
			setVisible(false);
			m_returnvalue = 2;
		}else if (evt.getActionCommand().equals("Help")) {//$NON-NLS-1$
			helpAction();
		}
	}
	
	/**
	 * Focusing OK on each activation lets Enter confirm at once and, since okButton has a SymKey,
	 * makes Escape and F1 work as soon as the dialog appears.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		private ExtractEditDialog dialog;
    
		SymWindow(ExtractEditDialog aboutDialog) {
			dialog = aboutDialog;
		}
		
		public void windowActivated(java.awt.event.WindowEvent event) {
			dialog.okButton.requestFocus();
		}
	}
	
	public static class SymKey extends KeyAdapter {
		private ExtractEditDialog dialog;
    
		public SymKey(ExtractEditDialog DlgName) { 
			dialog = DlgName;
		}
        public void keyPressed(KeyEvent e){
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE){ 
                dialog.dispose();
            }
			// Enter only clicks OK on release when its press was also seen here, so an Enter
			// pressed before this dialog had focus and released inside it does not confirm.
			if (e.getKeyCode() == KeyEvent.VK_ENTER){ 
                dialog.booleanEnterPressed = true;
            }
        }
        public void keyTyped(KeyEvent e){
            // VK_ESCAPE has the same value as the Escape character, so this typed-character path
            // disposes just as keyPressed does.
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE){
                dialog.dispose();
            }
        }	
        public void keyReleased(KeyEvent e){	
        	//call help if  f1 key is released
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				dialog.helpAction();
			}
			//trigger okbutton click if enter is released and was pressed
			if (e.getKeyCode() == KeyEvent.VK_ENTER && dialog.booleanEnterPressed){ 
				// doClick runs the full OK action with its checks, and clearing the flag makes the
				// next Enter need a fresh press.
				dialog.okButton.doClick();
				dialog.booleanEnterPressed = false;
			}
			
		}
	}

	/*
	 * Main entry point of the program, used for stand alone version
	 */
    public static void main(String args[]) {
        (new ExtractEditDialog()).setVisible(true);
    }
  
    /**
    * This method adjusts the size of the dialog by its insets
    */
    public void addNotify() {
    	// Record the size of the window prior to calling parents addNotify.
    	Dimension d = getSize();

    	super.addNotify();

    	// addNotify runs again after a dispose and a new show, so this flag limits the inset
    	// growth to the first call.
    	if (frameSizeAdjusted)
    	return;
    	frameSizeAdjusted = true;

    	// Adjust size of frame according to the insets
    	Insets insets = getInsets();		
    	// Example: a recorded size of 300 by 150 with insets of 4 on each side and 30 at top
    	// becomes 308 by 184.
    	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    	
    }
    
    /**
     * Returns true once help is shown; any exception is logged through StudioRAS and gives false
     * instead of reaching the key or button handler.
     */
    public boolean helpAction(){
    	try{
    		helpManager.showHelp(true,"hlp_hamodext"); //$NON-NLS-1$
    		return true;
    	}catch (Exception e){
    		StudioRAS.exception(this, "helpAction", e); //$NON-NLS-1$
    		return false;
    	}
    }
    
	boolean frameSizeAdjusted = false;
	private int m_returnvalue = -1;
	private TitledBorder JExtractBoundariesBorder = new TitledBorder("");	//$NON-NLS-1$
	private JPanel topPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 9, 10));
    private JPanel bottomPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 7, 10));
	/**
	 * With 2 rows by 4 columns, the constructor's add order puts start row and start column on the
	 * first row and end row and end column on the second.
	 */
	private JPanel middlePane = new JPanel(new GridLayout(2,4,13,6));
	
	private JPanel borderPane = new JPanel(new BorderLayout(15,5));   	
	JLabel extractNameLabel = new JLabel();
	JLabel extractBoundsLabel = new JLabel();
	JLabel extractSRowLabel = new JLabel();
	JLabel extractERowLabel = new JLabel();
	JLabel extractEColLabel = new JLabel();
	JLabel extractSColLabel = new JLabel();
	JLabel extractFormatLabel = new JLabel();
	JRadioButton textRadioButton = new JRadioButton();
	JRadioButton tableRadioButton = new JRadioButton();
	JComboBox columnsCombo = new JComboBox();
	JLabel columnsLabel = new JLabel();
	JLabel columnBoundsLabel = new JLabel();
	JIntegerTextField extractSRowText = new JIntegerTextField(3);
	JIntegerTextField extractSColText = new JIntegerTextField(3);
	JIntegerTextField extractERowText = new JIntegerTextField(3);
	JIntegerTextField extractEColText = new JIntegerTextField(3);
	JLabel columnSRowLabel = new JLabel();
	JIntegerTextField columnSRowText = new JIntegerTextField(2);
	JLabel columnSColLabel = new JLabel();
	JIntegerTextField columnSColText = new JIntegerTextField(2);
	JIntegerTextField columnEColText = new JIntegerTextField(2);
	JLabel columnEColLabel = new JLabel();
	JIntegerTextField columnERowText = new JIntegerTextField(2);
	JLabel columnERowLabel = new JLabel();
	JTextField extractNameText = new JTextField(20);
	javax.swing.JButton okButton = new javax.swing.JButton();
	javax.swing.JButton cancelButton = new javax.swing.JButton();
	javax.swing.JButton helpButton = new javax.swing.JButton();
	JFrame parent;
	/**
	 * Read by the constructor for every label and message; a missing key makes getString throw
	 * MissingResourceException.
	 */
	java.util.ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());
	StudioHelp helpManager;
	/**
	 * Upper bounds for every boundary value in the OK check.
	 */
	int screenrows;
	int screencols;
}
