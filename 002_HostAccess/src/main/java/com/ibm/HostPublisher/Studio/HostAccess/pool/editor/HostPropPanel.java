package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNode;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.ConnectionNodeData;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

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
import java.awt.event.KeyAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swing Panel for setting the properties of the host,
 * Connection, Server and Security 
 */
public class HostPropPanel extends GridBagPanel implements ItemListener, ActionListener, FocusListener {

	protected JLabel lConnSpecs;
	protected ConnSpecComboBox cbConnSpecs;
	protected JButton bNewConnSpec;
	protected JButton bHelp;
	
	/**
	 * obj to control help messages and windows
	 */
	protected StudioHelp helpManager;
	
	/**
	 * dialog button to set the default button when we have not focus
	 */
	 
	 protected JButton jbuttonAbsorbDefaultFocus;
	 
	protected ServerInfoPanel serverPanel;
	protected ConnectionInfoPanel connectPanel;
	protected SecurityInfoPanel securityPanel;

	protected ConnectionProperties props;
	
	protected ConnectionNode myNode;
	
	//information required in order to validate new / edits
	protected PoolNode nonEditPN;
	protected ConnectionProperties nonEditCP;
	public boolean nonEditsInUse;
	
	/**
	 * Referance to the new dialog created from the panel
	 * needed to be able to get the properties to updated this
	 * panel after a new connection has been created
	 */
	private NewConnSpecDialog new_dialog;


	//Accelerator key
	/**
	* SymKey class is used to recognize user's key inputs
	*/
	public static class SymKey extends KeyAdapter {
		private HostPropPanel owner;

	/**
	* keyReleased method receives key event
	* This method is used to call helpAction when the user hit F1 key
	*/
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
	
				Component parent = (Component) e.getSource();
				while (parent instanceof JFrame == false) {
					if ( (parent = parent.getParent()) == null) {
						break;
					}
				}

				StudioHelp helpObj = new StudioHelp( (JFrame) parent);
				try {
					helpObj.showHelp(true, "hlp_haconncfg");
				} catch (Exception ex) {
					StudioRAS.exception(this, "helpAction", ex);
				}
				return;
			}
		}
		public SymKey(HostPropPanel adaptee) {
			owner = adaptee;

		}
	}

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

	/**
	 * Constructor that Accepts Host Info Object
	 * 
	 * @param h - Host node object containing host, server, connection and security info
	 */
	public HostPropPanel(ConnectionNode h) {
		super();
		setOpaque (false);
		
		myNode = h;

		// Assumes the node's user object is a ConnectionNodeData.
		props = ((ConnectionNodeData)myNode.getUserObject()).getProps();

		lConnSpecs = new JLabel(myResources.getString("ConnSpec_Files"));
		cbConnSpecs = new ConnSpecComboBox();
		cbConnSpecs.addItemListener(this);

		bNewConnSpec = new JButton(myResources.getString("New_Elipse"));
		bNewConnSpec.setPreferredSize(new Dimension(100, 25));
		bNewConnSpec.setMaximumSize(new Dimension(100, 25));

		bNewConnSpec.addActionListener(this);
		bNewConnSpec.addFocusListener(this);

		// Hidden button that becomes the root pane default button whenever New or Help loses
		// focus, so Enter does not fire those buttons afterwards.
		jbuttonAbsorbDefaultFocus = new JButton();
		jbuttonAbsorbDefaultFocus.setVisible(false);

		bHelp = new JButton(myResources.getString("Help"));
		bHelp.addActionListener(this);
		bHelp.addFocusListener(this);
		bHelp.setPreferredSize(new Dimension(100, 25));
		bHelp.setMaximumSize(new Dimension(100, 25));

		serverPanel = new ServerInfoPanel(props.getServer(), props.getVisual());
		connectPanel = new ConnectionInfoPanel(props.getConnect());
		securityPanel = new SecurityInfoPanel(props.getSecurity());
		
		nonEditsInUse = false;
		
		STitledBorder tb1 = new	STitledBorder(myResources.getString("Host_Server_Information"));
		serverPanel.setBorder(tb1);
		STitledBorder tb2 = new	STitledBorder(myResources.getString("Connection_Information"));
		connectPanel.setBorder(tb2);
		STitledBorder tb3 = new	STitledBorder(myResources.getString("Security_Information"));
		securityPanel.setBorder(tb3);

		
		//Set the background for each of the Titled Borders
		String imageName = "com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif";
		tb1.setBackgroundImageFilename(imageName);
		tb2.setBackgroundImageFilename(imageName);
		tb3.setBackgroundImageFilename(imageName);

		initGUI();

		SymKey k = new SymKey(this);
		cbConnSpecs.addKeyListener(k);
		bNewConnSpec.addKeyListener(k);
		bNewConnSpec.addFocusListener(this);
	
	}
		
	private void initGUI() {
		setGBCinsets(6, 6, 6, 6);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0, 1, 1);
		addComponent(lConnSpecs);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 0, 1, GridBagConstraints.RELATIVE);
		addComponent(cbConnSpecs);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 2, 0, 1, 0, 1, 0);
		addComponent(bNewConnSpec);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 1, 1, 0);
		addComponent(serverPanel);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 2, 1, 0);
		addComponent(connectPanel);
		setGBC(GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 3, 1, 0);
		addComponent(securityPanel);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 4, 0, 0, 1, 1);
		addComponent(initHelpPanel());
	}


	/**
	 * Make panel containing buttons
	 * 
	 * @return JPanel of buttons
	 */
	private JPanel initHelpPanel() {
		JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		helpPanel.setOpaque(false);
		helpPanel.add(bHelp);
		return helpPanel;
	}

	/**
	 * focusGained - called when a Button gains focus; nothing to do.
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * focusLost - called when a Button has lost focus -
	 * used to reset the default button
	 */
	public void focusLost(FocusEvent e) {
		Object buttonObj = e.getSource();
		if ((buttonObj == bNewConnSpec) || (buttonObj == bHelp)) {
			// The panel may not be in a root pane yet, so the reset is skipped when getRootPane
			// returns null.
			if (getRootPane() != null) {
				//return the default button back to this dialog
				getRootPane().setDefaultButton(jbuttonAbsorbDefaultFocus);
			}
		}
	}
	
	/**
	 * actionPerformed - required for ActionListener
	 *  handles all the button actions on the JDialog
	 */
	public void actionPerformed(ActionEvent event) {
		Object temp = event.getSource();
		if (temp.equals(bHelp)) {
			helpButtonPressed();
		} else if (temp.equals(bNewConnSpec)) {
			newButtonPressed();
		}
	}
	
	/**
	 * helpButtonPressed - Loads the Online Help when the Help is
	 *  requested by the user.
	 */
	public void helpButtonPressed() {
		Component parent = null;

		// The help manager is created once, using the JFrame ancestor found at that moment; later
		// calls reuse it.
		if (helpManager == null) {
			parent = this;
			while (parent instanceof JFrame == false) {
				if ( (parent = parent.getParent()) == null) {
					break;
				}
			}
			helpManager = new StudioHelp( (JFrame) parent);
		}
		
		try {
			helpManager.showHelp(true, "hlp_haconncfg");
		} catch (Exception ex) {
			StudioRAS.exception(this, "helpAction", ex);
		}
	}

	/**
	 * newButtonPressed - Called when the user wishes to make
	 * a new connection spec
	 */
	private void newButtonPressed() {
		
		JFrame parent = new JFrame();
		
		new_dialog = new NewConnSpecDialog(parent);

		// Closing the dialog from the window frame clears its result, so the check after
		// setVisible treats that as no connection created.
		new_dialog.addWindowListener(new WindowListener() {
			public void windowActivated(WindowEvent e) {
				new_dialog.hpSetFocus();
			}
			public void windowClosed(WindowEvent e) {
			}
			public void windowClosing(WindowEvent e) {
				new_dialog.setMyProp(null);
			}
			public void windowDeactivated(WindowEvent e) {
			}
			public void windowDeiconified(WindowEvent e) {
			}
			public void windowIconified(WindowEvent e) {
			}
			public void windowOpened(WindowEvent e) {
			} 
		});

		new_dialog.setLocationRelativeTo(this);
		new_dialog.setResizable(false);
		new_dialog.setVisible(true);

		//check to see if a connection was created
		if (new_dialog.getMyProp() != null) {
			nonEditsInUse = false;
			ConnectionProperties temp = new_dialog.getMyProp();
			//add the new connection properties to the combo box
			cbConnSpecs.removeItemListener(this);
			cbConnSpecs.addConnProps(temp);
			cbConnSpecs.setSelectedItem(null);
			cbConnSpecs.addItemListener(this);
			cbConnSpecs.setSelectedItem(temp);
		}

		// The dialog is disposed in every case, after its result has been read.
		new_dialog.dispose();
		parent.dispose();
	}

	/**
	 * itemStateChanged
	 * When the connspec is changes (combox box) this
	 * method changes all the properties including server
	 * visual connection and security.  For this to be allowed,
	 * the ComboBox must have more than 0 elements contained in it
	 */
	public void itemStateChanged(ItemEvent ie) {
		int tmp = cbConnSpecs.getItemCount();
		ConnectionNodeData nd;
		
		// With an empty combo box there is no selected item to build node data from, so nothing
		// changes.
		if (tmp > 0) {
			// A new ConnectionNodeData replaces the node's user object, and props are taken back
			// from it. With no node, props stay as they are and the panels reload the old values.
			nd = new ConnectionNodeData((ConnectionProperties) cbConnSpecs.getSelectedItem());
			if (myNode != null) {
				myNode.setUserObject(nd);
				props = ((ConnectionNodeData)myNode.getUserObject()).getProps();
			}
			reloadPanels();
		}
	}

	public void reloadPanels() {
		//Load Server Options and Visual Configuration Options
		serverPanel.setProps(props.getServer(),props.getVisual());
		
		//Load Connection Options
		connectPanel.setProps(props.getConnect());

		//Load Security Options
		securityPanel.setProps(props.getSecurity());
	
	}
	
	//Member Methods

	/**
	 * Add a new connection to the Combo Box
	 * @param p
	 */
	public void addConnProps(ConnectionProperties p) {
		cbConnSpecs.addConnProps(p);
		// Invalidate then validate so the layout picks up the changed combo box contents.
		invalidate();
		validate();
	}

	/**
	 * Remove a connection from the Combo Box
	 * @param p
	 */
	public void removeConnProps(ConnectionProperties p) {
		cbConnSpecs.removeConnProps(p);
		invalidate();
		validate();
	}
	
	public void setVectConnProps(Vector v) {
		cbConnSpecs.setVectConnProps(v);	
	}
	
	public Vector getVectConnProps() {
		return cbConnSpecs.getVectConnProps();
	}
	
	public void setNonEdits(PoolNode pn, ConnectionProperties cp) {
		nonEditPN = pn;
		nonEditCP = cp;
		checkNonEdits();
	}
	
	private void checkNonEdits() {

		// With no node, the flag keeps whatever value it had.
		if (myNode != null) {
			// Requires the node to have a parent. Matching either the non-editable pool node or
			// the non-editable properties marks the panel as in use; otherwise the flag is
			// cleared.
			if (myNode.getParent().equals(nonEditPN)) {
				nonEditsInUse = true;
				return;
			}
	
			if (props.equals(nonEditCP)) {
				nonEditsInUse = true;
				return;
			}
			
			if (nonEditsInUse) nonEditsInUse = false;
		}
	}
	
	public PoolNode getNonEditPN() {
		return nonEditPN;
	}
	
	public ConnectionProperties getNonEditCP() {
		return nonEditCP;
	}
	
	public ConnectionNode getNode() {
		return myNode;
	}
	
	public void setNode(ConnectionNode newNode) {
		myNode = newNode;
		if (myNode != null) {
			// A null node falls back to fresh default properties.
			setProps(((ConnectionNodeData)myNode.getUserObject()).getProps());
		} else {
			setProps(new ConnectionProperties());
		}
	}

	
	/**
	 * Set a new ConnectionProperties object with new information
	 * 
	 * @param p - the properties object containing the new information
	 */
	public void setProps(ConnectionProperties p) {
		props = p;
		// Selecting by name here must not go through itemStateChanged, which would replace the
		// node's user object. The listener is therefore detached until the panels are reloaded.
		cbConnSpecs.removeItemListener(this);
		setConnSpecName(props.getConnName());
		reloadPanels();
		cbConnSpecs.addItemListener(this);
		//check to see if the changes made any of the non-editable
		//non-creatable properties become valid
		checkNonEdits();		
	}

	/**
	 * Return the connection properties updated with all the
	 * information that was obtained from our embedded panels.
	 * 
	 */
	public ConnectionProperties getProps() {

		//polling all the panels for their data
		//in order to update props
		
		props.setConnect(connectPanel.getProps());
		
		props.setSecurity(securityPanel.getProps());
		
		props.setServer(serverPanel.getCSProps());
		
		props.setVisual(serverPanel.getCVProps());
		
		return props;
	}	

//	 Member Methods
	public String getConnSpecName() {
		// Requires a selected item; the cast assumes every combo entry is a ConnectionProperties.
		ConnectionProperties temp = (ConnectionProperties) cbConnSpecs.getSelectedItem();
		return (temp.getConnName());
	}

	public void setConnSpecName(String name) {
		String temp;

		// Compares the trimmed name with untrimmed entry names. With no match the current
		// selection is left unchanged. A null name throws.
		for (int i = 0; i < cbConnSpecs.getItemCount(); i++) {
			temp = ((ConnectionProperties) cbConnSpecs.getItemAt(i)).getConnName();
			if (temp.equals(name.trim())) {
				cbConnSpecs.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Change the focus to the Connection Combo Box
	 * 
	 */
	public void hpSetFocus() {
		cbConnSpecs.requestFocus();
	}
}
