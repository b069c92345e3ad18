/*
 * Swing panel that edits the user pool attached to a tree node. A combo box picks the pool, a
 * two-column table lists its users by description and user ID, and the Add, Edit and Remove
 * buttons open dialogs whose results change the shared UsersProperties before the table is rebuilt
 * from it. Choosing a pool in the combo box replaces the node's UsersNodeData and re-reads
 * myProps, while setProps detaches the item listener so a programmatic selection does not. Button
 * enabling is recomputed by initButtons after every reload and every selection change, and F1,
 * Enter and Delete are routed through SymKey.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UserProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.UsersProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.UsersNodeData;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class UsersPropPanel  	extends JPanel 
								implements ActionListener,ListSelectionListener,ItemListener,FocusListener {

	/**
	 * Key listener shared by the panel's inputs. F1 walks up from the event source to the first
	 * enclosing JFrame, or to null if there is none, and opens the help topic for that frame.
	 * Enter and Delete on the users table call doClick on Edit or Remove, so they reach
	 * actionPerformed the same way a mouse click does.
	 */
	public static class SymKey extends java.awt.event.KeyAdapter {
		private UsersPropPanel owner;  //local enclosing panel for use with keyListener
		public void keyReleased(java.awt.event.KeyEvent event) {
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
				Component parent = (Component) event.getSource();


				// Stops at the first JFrame or when the chain runs out; in the second case parent
				// is null, and null is what gets passed to StudioHelp.
				while(!(parent instanceof JFrame)){
					parent = parent.getParent();
					if (parent==null) break;
				}

				StudioHelp helpManager = new StudioHelp((JFrame) parent);
				try {
       				helpManager.showHelp(true,"hlp_hauser");
				} catch (Exception e) {
      				StudioRAS.exception(this, "helpAction", e);
				}

			}

			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
				if (event.getSource() == owner.jtUsers){owner.bEdit.doClick();}
			}

			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
				if (event.getSource() == owner.jtUsers){owner.bRemove.doClick();}
			}

		}

		public SymKey(UsersPropPanel panel) {
			owner = panel;
			owner = panel;
		}
	}

    /** Handle to the client's resource bundle */
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());

	/**
	 * The pool being edited. It is re-read from the node's user object when the combo selection or
	 * the node changes, and add, edit and remove mutate it in place.
	 */
	protected UsersProperties myProps;
    protected UsersNode myNode;

	UserPoolComboBox cbUserPools;
	JLabel lUserPools;

	JPanel pTablePanel;
	STitledBorder bTableBorder = new STitledBorder(myResources.getString("The_following_pool_of_users_is_associated_with_this_pool_configuration"));
	JTableUsers jtUsers;
    OurDefaultTableModel tModel;
	JScrollPane jsPane;

	JButton bNewUserPool;

	JPanel pButtons;
	JButton bAdd,bEdit,bRemove;
    JButton bHelp;

	StudioHelp helpManager;

	/** An unavailable button used to <I>swallow</I> any unwanted events */
	protected JButton jbuttonAbsorbDefaultFocus;

	/**
	 * Kept in fields so the anonymous window listeners can reach the current dialog; each press of
	 * the matching button replaces it.
	 */
	NewUserPropDialog addDialog;
	UserPropDialog editDialog;
	NewUserPoolDialog addPool;

	/**
	 * Column names, passed again on every setDataVector call because that call replaces the
	 * model's column identifiers as well as its rows.
	 */
	private Vector vTableHeaders;



/**
 * Builds the components and wires the listeners, then initGUI lays them out and installs the table
 * model. The node must hold a UsersNodeData, because its props are read straight away.
 */
public UsersPropPanel(UsersNode uNode){

	super();
	this.setOpaque(false);

	myNode = uNode;
	myProps = ((UsersNodeData)myNode.getUserObject()).getProps();

	cbUserPools = new UserPoolComboBox();
	cbUserPools.setPreferredSize(new Dimension(150,20)) ;
	cbUserPools.addItemListener(this);

	lUserPools = new JLabel(myResources.getString("User_Files"));

	bTableBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");

	// tModel is still null at this point; initTable creates it later and calls setModel, so
	// nothing may use the table's model before initGUI runs.
	jtUsers = new JTableUsers(tModel);  //construct tModel out of order
	pTablePanel = new JPanel(new BorderLayout());
	pTablePanel.add(jtUsers,BorderLayout.CENTER);
	jsPane = new JScrollPane(pTablePanel);

//the following is needed becasue we can't use JTable as is, we have to change the
//way its added to the JScrollPane or the header isn't visible.  I want the header
//visible.

	JViewport jVP = new JViewport();
	jVP.setView(jtUsers.getTableHeader());
	jsPane.setColumnHeader(jVP);

	bNewUserPool = new JButton(java.util.ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",java.util.Locale.getDefault()).getString("New_Elipse"));
	bNewUserPool.addActionListener(this);
    bNewUserPool.addFocusListener(this);
	bNewUserPool.setPreferredSize(new Dimension(100,25));

	// Never shown; focusLost makes it the root pane's default button when New or Help loses focus.
	jbuttonAbsorbDefaultFocus = new JButton();
	jbuttonAbsorbDefaultFocus.setVisible(false);

    pButtons = new JPanel();

	bAdd = new JButton(myResources.getString("Add_Elipse"));
    jtUsers.previousToFocus = bNewUserPool;   //this is needed as arrowing off top of table should go back to New LodFile button
	bAdd.setPreferredSize(new Dimension(125,25));
	bAdd.addActionListener(this);

	bEdit = new JButton(myResources.getString("Edit_Elipse"));
	bEdit.setPreferredSize(new Dimension(125,25));
	bEdit.addActionListener(this);

	bRemove = new JButton(myResources.getString("Remove"));
	bRemove.setPreferredSize(new Dimension(125,25));
	bRemove.addActionListener(this);

	bHelp = new JButton(myResources.getString("Help"));
	bHelp.setPreferredSize(new Dimension(100,25));  //help button size
	bHelp.addActionListener(this);
    bHelp.addFocusListener(this);


	SymKey hotKey= new SymKey(this);  //one shared key listener for each component

	jtUsers.addKeyListener(hotKey);
	cbUserPools.addKeyListener(hotKey);
	bNewUserPool.addKeyListener(hotKey);
	bEdit.addKeyListener(hotKey);
	bRemove.addKeyListener(hotKey);
	bAdd.addKeyListener(hotKey);

	initGUI();
}

/**
 * Places the pool chooser at the top, the bordered table with its buttons in the centre and Help
 * at the bottom. initTable runs after layout, so the rows, the selection and the button state are
 * set on the finished table.
 */
private void initGUI(){

	this.setLayout(new BorderLayout());
	GridBagPanel pUserPools;

	pUserPools = initComboBoxPanel();
	this.add(pUserPools,BorderLayout.NORTH);

	GridBagPanel pTableAndButtons;

	pTableAndButtons = initJTablePanel();
	this.add(pTableAndButtons,BorderLayout.CENTER);

	JPanel pHelp;
	pHelp = initHelpPanel();
	this.add(pHelp,BorderLayout.SOUTH);
	setOpaqueFields(false);
	initTable();
	initButtons();

    jtUsers.sizeColumnsToFit(false);

}



private GridBagPanel initComboBoxPanel(){

	// Panel to put the LodFile list in

	GridBagPanel pUserPools = new GridBagPanel();
	pUserPools.setOpaque(false);

	pUserPools.setGBCinsets(6,6,6,6);

	// add the User File Combo box and its label

	pUserPools.setGBC(GridBagConstraints.NORTHWEST, 0,0,
	0, 0, 1, 0, 0);

	pUserPools.addComponent(lUserPools);

	pUserPools.setGBC(GridBagConstraints.NORTHWEST, 0,1,
	0, 0, GridBagConstraints.RELATIVE, 0, 0);
	pUserPools.addComponent(cbUserPools);

	// add the new Button

	pUserPools.setGBC(GridBagConstraints.NORTHWEST, 0,2,
	0, 0, GridBagConstraints.REMAINDER, 1, 0);
	pUserPools.addComponent(bNewUserPool);

	return pUserPools;

}
private GridBagPanel initJTablePanel(){

//code to add buttons
    pButtons.add(bAdd);
    pButtons.add(bEdit);
    pButtons.add(bRemove);



	GridBagPanel pTableAndButtons = new GridBagPanel();
	pTableAndButtons.setOpaque(false);

	pTableAndButtons.setGBCinsets(6,6,6,6);

//
// add the Table
//
	pTableAndButtons.setGBC(GridBagConstraints.WEST, 1,0,
	0, -1, GridBagConstraints.REMAINDER, 1, 1);

	pTableAndButtons.addComponent(jsPane);

//add the Buttons

	pTableAndButtons.setGBC(GridBagConstraints.WEST, 2,0,
	1, 0, GridBagConstraints.REMAINDER, 1,0);

	pTableAndButtons.addComponent(pButtons);
	pTableAndButtons.setBorder(bTableBorder);

	return pTableAndButtons;

}

private JPanel initHelpPanel(){

	JPanel pLowerRight = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	pLowerRight.setOpaque(false);
	pLowerRight.add(bHelp);

	return pLowerRight;

}

public void hpSetFocus(){

	cbUserPools.requestFocus();

	return;

}

/**
 * The list of pools lives only in the combo box; these two methods just forward to it.
 */
public void setVectUsersProps(Vector vect){

	cbUserPools.setVectUsersProps(vect);

}

public Vector getVectUsersProps(){

	return cbUserPools.getVectUsersProps();

}

private void setOpaqueFields(boolean set){

	pButtons.setOpaque(set);
}




/**
 * The headers must exist before reloadTable runs, because reloadTable hands them to setDataVector
 * together with the rows.
 */
private void initTable(){


	this.vTableHeaders = new Vector();
	vTableHeaders.addElement( myResources.getString("Description") );
	vTableHeaders.addElement( myResources.getString("User_ID") );

	this.tModel = new OurDefaultTableModel();
	jtUsers.setModel(tModel);
	reloadTable();

	jtUsers.getSelectionModel().addListSelectionListener(this);//first time we MUST manually register the listener

	int numrows = jtUsers.getRowCount();
	if (numrows >0) jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);

}

/**
 * Rebuilds every row from myProps on each call, one Vector per user holding the description and
 * then the user ID, in the same order as vTableHeaders. Edit and remove later map a table row back
 * to a user by that row's index in getVUserProp().
 */
private void reloadTable()
{
	Vector vRecords = new Vector();
	Vector vRecord;
	UserProperties eProp;
	Enumeration en = this.myProps.getEnumUserProp();

	while (en.hasMoreElements()) {

		vRecord = new Vector();

		eProp = (UserProperties) en.nextElement();

		vRecord.addElement(eProp.getDescription());
		vRecord.addElement(eProp.getUserID());

		vRecords.addElement(vRecord);

	}

   	((DefaultTableModel)jtUsers.getModel()).setDataVector(vRecords,vTableHeaders);

	// Keeps a selected row if it is still in range, otherwise selects the last row; with no rows
	// at all the selection is cleared so that Edit and Remove end up disabled.
	int numrows = jtUsers.getRowCount();
	int targetSel = jtUsers.getSelectedRow();

	if ((targetSel != -1) && targetSel <= numrows-1 ) {
		jtUsers.setRowSelectionInterval(targetSel,targetSel);

	} else if (numrows > 0) {
		jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);
	} else {
		jtUsers.clearSelection();
		initButtons();
	}

	initButtons();
	// The row count may have changed, so the panel is laid out again before the columns are
	// resized.
	this.invalidate();
	this.validate();
    jtUsers.sizeColumnsToFit(false);

	return;

}

/**
 * Applies these rules: a pool whose name equals the "none" resource disables all three buttons;
 * otherwise Add is always on, and Edit and Remove are on only when a row is selected. A null
 * myProps falls through to the selection rule, and a non-null one must have a non-null name.
 */
private void initButtons(){

	if (myProps != null && myProps.getUsersName().equals(myResources.getString("none")) ){

		bAdd.setEnabled(false);
		bEdit.setEnabled(false);
		bRemove.setEnabled(false);

	} else {

		if (jtUsers.getRowCount() == 0 || jtUsers.getSelectedRow()==-1) {
			bAdd.setEnabled(true);
			bEdit.setEnabled(false);
			bRemove.setEnabled(false);
		} else {
			bAdd.setEnabled(true);
			bEdit.setEnabled(true);
			bRemove.setEnabled(true);
		}
	}
}

/**
 * Keeps Edit and Remove in step with the table selection.
 */
public void valueChanged(ListSelectionEvent e) {

	initButtons();	// enable buttons as appropriate

}

public void itemStateChanged(ItemEvent e) {

	//reset next to to focus on "none" when combo box changes, this is needed becasue next to focus will retain its
	//value when combo selection occurs.  If next to focus retains value when none not selected properly defined
	//but the combo box is still active and no need for next to focus, this will cause weird (not unexpected behavior)
	if (cbUserPools.getSelectedItem()!=null) {

		if (((UsersProperties)cbUserPools.getSelectedItem()).getUsersName().equals(myResources.getString("none"))) {

				jtUsers.nextToFocus = bHelp;

		} else {

				jtUsers.nextToFocus = bAdd;

		}

	}

   // Runs for every ItemEvent, deselection included, as long as the box has items. It wraps the
   // selected pool in a new UsersNodeData, stores that on the node, re-reads myProps and reloads
   // the table. With no node, myProps is left as it was before the reload.
   if (cbUserPools.getItemCount() > 0) {

	UsersNodeData uND = new UsersNodeData((UsersProperties)cbUserPools.getSelectedItem());



    if (myNode != null) {
		myNode.setUserObject(uND);
    	this.myProps=((UsersNodeData)this.myNode.getUserObject()).getProps();
    }


		reloadTable();

   }



}

/**
 * New and Help need no table row. Edit and Remove act only when getSelectedRow is not -1, which
 * means a row is selected.
 */
public void actionPerformed(ActionEvent event){

	// only button events are handled here
	if (!(event.getSource() instanceof JButton)){

		return;
	}

	if (event.getSource().equals(bNewUserPool) ) {

		newButtonPressed();

		return;
	}

	if (event.getSource().equals(bHelp)) {

		helpButtonPressed();

		return;

	}

	int rowNumber = jtUsers.getSelectedRow();

  if (event.getSource().equals(bAdd)) {

		addButtonPressed(rowNumber);

	} else if (event.getSource().equals(bEdit)){

	   	    if(rowNumber != -1){
				editButtonPressed(rowNumber);
			}

	} else if (event.getSource().equals(bRemove)){

		    if(rowNumber != -1){
				removeButtonPressed(rowNumber);
			}

	}


	return;

}
    /*
		These methods implement FocusListener Interface
    */

    public void focusGained(FocusEvent event) {


    }

    /**
     * getRootPane is null while the panel is not yet inside a window, so the default button is
     * changed only once it is.
     */
    public void focusLost(FocusEvent event) {

    	Object potentialFocusObj = event.getSource();

    	if ((potentialFocusObj == bNewUserPool) || potentialFocusObj == bHelp) {
    	    if (this.getRootPane() != null) {
    	    	this.getRootPane().setDefaultButton(jbuttonAbsorbDefaultFocus);
    	    }
    	}

    }



/**
 * A throwaway JFrame owns the dialog, and both are disposed at the end. The result is read as soon
 * as setVisible(true) returns, and closing the window from its title bar sets that result to null,
 * which means nothing is added. The item listener is detached only while the pool is added to the
 * box. setSelectedItem then runs with the listener attached, so the node switches to the new pool
 * and the table reloads.
 */
private void newButtonPressed() {

	JFrame theUMCDialog = new JFrame();

	addPool = new NewUserPoolDialog(theUMCDialog);
	addPool.addWindowListener(new java.awt.event.WindowListener() {

		public void windowActivated(java.awt.event.WindowEvent e) {
			addPool.hpSetFocus();
		}

		public void windowOpened(java.awt.event.WindowEvent e) {
		}

		public void windowClosing(java.awt.event.WindowEvent e) {
			addPool.setMyProp(null);
		}

		public void windowClosed(java.awt.event.WindowEvent e) {
		}

		public void windowIconified(java.awt.event.WindowEvent e) {
		}

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		}

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		}

	});

	addPool.setLocationRelativeTo(this);
    addPool.setResizable(false);

	addPool.setVisible(true);

	if (addPool.getMyProp() != null) {

		UsersProperties props = addPool.getMyProp();
		cbUserPools.removeItemListener(this);
		cbUserPools.addUsersProps(props);
		cbUserPools.addItemListener(this);	//add listenr back
		cbUserPools.setSelectedItem(props);

		int numrows = this.jtUsers.getRowCount();
		if (numrows >0) {
			jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);
		}

	}

	// dispose of the temporary dialog.
	addPool.dispose();
	theUMCDialog.dispose();
}

	/**
	 * The help manager is built once, for the first enclosing JFrame found (or null), and reused
	 * on every later press.
	 */
	public void helpButtonPressed() {

	    if (helpManager == null) {
			Component moveUp = this;
			while( !(moveUp instanceof JFrame)){
				moveUp = moveUp.getParent();
				if (moveUp==null) break;

			}
	    	helpManager = new StudioHelp((JFrame)moveUp);
 		}

 		try {
            helpManager.showHelp(true,"hlp_hauser");
        } catch (Exception e) {
            StudioRAS.exception(this, "helpAction", e);
        }

	    return;

	}

	/**
	 * The dialog receives the pool's current user vector. A null result, as after closing the
	 * window, leaves myProps untouched. Whether or not a user was added, the last row is selected
	 * afterwards.
	 */
	private void addButtonPressed(int rowNumber) {

		JFrame theUMCDialog = new JFrame();

		addDialog = new NewUserPropDialog(theUMCDialog, myProps.getVUserProp());
		addDialog.addWindowListener(new java.awt.event.WindowListener() {

			public void windowActivated(java.awt.event.WindowEvent e) {
				addDialog.hpSetFocus();
			}

			public void windowOpened(java.awt.event.WindowEvent e) {
			}

			public void windowClosing(java.awt.event.WindowEvent e) {
				addDialog.setMyProp(null);
			}

			public void windowClosed(java.awt.event.WindowEvent e) {
			}

			public void windowIconified(java.awt.event.WindowEvent e) {
			}

			public void windowDeiconified(java.awt.event.WindowEvent e) {
			}

			public void windowDeactivated(java.awt.event.WindowEvent e) {
			}

		});

		addDialog.setLocationRelativeTo(this);
  	    addDialog.setResizable(false);

		addDialog.setVisible(true);

		if (addDialog.getMyProp() != null) {

			UserProperties props = addDialog.getMyProp();
			myProps.addUser(props);
			reloadTable();
		}

		// dispose of the temporary dialog.
		addDialog.dispose();
		theUMCDialog.dispose();

		int numrows = jtUsers.getRowCount();
		if (numrows >0) {
			jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);
		}

	}

	/**
	 * Copies the description, password and user ID from the dialog's result into the existing
	 * UserProperties, so the object held by myProps stays the same one. Unlike the add dialog,
	 * closing this window does not clear the result, so it is copied back however the dialog
	 * closed. Afterwards the edited row is reselected if it is still in range, otherwise the last
	 * row is.
	 */
	private void editButtonPressed(int rowNumber) {

		JFrame theUMCDialog = new JFrame();

		UserProperties eProps = (UserProperties)myProps.getVUserProp().elementAt(rowNumber);
		editDialog = new UserPropDialog(theUMCDialog, eProps);
		editDialog.addWindowListener(new java.awt.event.WindowListener() {

			public void windowActivated(java.awt.event.WindowEvent e) {
				editDialog.hpSetFocus();
			}

			public void windowOpened(java.awt.event.WindowEvent e) {
			}

			public void windowClosing(java.awt.event.WindowEvent e) {
			}

			public void windowClosed(java.awt.event.WindowEvent e) {
			}

			public void windowIconified(java.awt.event.WindowEvent e) {
			}

			public void windowDeiconified(java.awt.event.WindowEvent e) {
			}

			public void windowDeactivated(java.awt.event.WindowEvent e) {
			}

		});

		editDialog.setLocationRelativeTo(this);
  	    editDialog.setResizable(false);

		editDialog.setVisible(true);

		UserProperties props = editDialog.getMyProp();

		eProps.setDescription(props.getDescription());
		eProps.setPassword(props.getPassword());
		eProps.setUserID(props.getUserID());

			reloadTable();

		int numrows = jtUsers.getRowCount();

		if ((rowNumber <= numrows-1) && rowNumber > -1) {
			jtUsers.setRowSelectionInterval(rowNumber, rowNumber);

		} else if (numrows > 0) {
			jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);
		}

		// dispose of the temporary dialog.
		editDialog.dispose();
		theUMCDialog.dispose();
	}

	/**
	 * Only a return of 0 from the OK/Cancel dialog removes the user. The same row index is then
	 * reselected if it still exists, otherwise the last row. For example, removing row 2 of 3
	 * leaves 2 rows; index 2 is out of range, so row 1 is selected. An empty table clears the
	 * selection and refreshes the buttons.
	 */
	private void removeButtonPressed(int rowNumber) {

		String sMain = myResources.getString("Continuing_will_remove_the_user_from_the_User_Pool");
		String sTitle = myResources.getString("WARNING");

		int i = Dialogs.showOkCancelDialog(this,sMain,sTitle);

		if (i==0) {

				UserProperties vProp = (UserProperties) myProps.getVUserProp().elementAt(rowNumber);


				myProps.removeUser(vProp);

			reloadTable();

		}

		int numrows = jtUsers.getRowCount();
		if (numrows ==0) {
			jtUsers.clearSelection();
			initButtons();
			return;
		}

		if ((rowNumber <= numrows-1) && rowNumber > -1) {
			jtUsers.setRowSelectionInterval(rowNumber, rowNumber);

		} else if (numrows > 0) {
			jtUsers.setRowSelectionInterval(numrows - 1, numrows - 1);
		}

	}

    public UsersNode getNode() {
        return this.myNode;
    }
    /**
     * A null node gets a fresh empty UsersProperties, so myProps is never left null by this call.
     */
    public void setNode(UsersNode node){
        this.myNode = node;
        if(this.myNode != null) setProps(((UsersNodeData)this.myNode.getUserObject()).getProps());
        else setProps(new UsersProperties());
    }
    public UsersProperties getProps() {
        return this.myProps;
    }

    /**
     * While the matching pool is selected in the box and the table is reloaded, the combo item
     * listener and the props' own change listening are both off. This stops the selection from
     * replacing the node's user object; both are switched back on afterwards in the same order.
     */
    public void setProps(UsersProperties props) {

        this.myProps = props;

		//stop listening for changes
		cbUserPools.removeItemListener(this);
		this.myProps.setListenForChange(false);

        this.setUsersName(this.myProps.getUsersName());

		reloadTable();

		//start listening for changes
		cbUserPools.addItemListener(this);
		this.myProps.setListenForChange(true);

    }

    /**
     * Requires a selected item, since the selection is cast and read without a null check.
     */
    public String getUsersName() {

		UsersProperties vProps = (UsersProperties) cbUserPools.getSelectedItem();
        return vProps.getUsersName();
    }

    /**
     * Index 0 is selected first as the fallback for a name that matches no pool; this requires at
     * least one item in the box. The trimmed argument is compared exactly with each pool name, and
     * the first match wins.
     */
    public void setUsersName(String UsersName) {

		cbUserPools.setSelectedIndex(0);

		for (int i = 0; i < cbUserPools.getItemCount();i++){

			if (((UsersProperties) cbUserPools.getItemAt(i)).getUsersName().equals(UsersName.trim())) {

				cbUserPools.setSelectedIndex(i);//does cause item listener to be triggered
				break;

			}

		}

	}

}
