package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Server.Util;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectConnectionProperties;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Swing Panel that allows the user to edit the connection properties
 */
public class ConnectionInfoPanel extends GridBagPanel implements ItemListener, FocusListener {

	//Defined Constants
	/**
	 * Used for referencing connection timout fields
	 */
	static final int CONNECT = 1;
	/**
	 * Used for referencing disconnection timout fields
	 */
	static final int DISCONNECT = 2;
	
	/**
	 * Checkbox - if single logon is allowed/set
	 */
	protected JCheckBox cbSingleLogon;
	
	protected JLabel lConnect;
	protected JLabel lDisconnect;
	/**
	 * Timeout for creating connections 
	 */
	protected JIntegerTextField tfConnect;
	/**
	 * Timeout for closing connections;
	 */
	protected JIntegerTextField tfDisconnect;
	protected JLabel lTimeUnit1;
	protected JLabel lTimeUnit2;

	//Connection Information object
	protected ConnectConnectionProperties props;
	
	/**
	* SymKey class is used to recognize user's key inputs
	*/
	public static class SymKey extends KeyAdapter {
		private ConnectionInfoPanel owner;

	/**
	* keyReleased method receives key event
	* This method is used to call helpAction when the user hit F1 key
	*/
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
	
				Component parent = (Component) e.getSource();
				// Walks up to the nearest JFrame ancestor. If there is none, parent ends as null
				// and StudioHelp is built with null.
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
		public SymKey(ConnectionInfoPanel adaptee) {
			owner = adaptee;
	
		}
	}
		
		
	 ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	 
	/**
	 * Basic Constructor
	 */	
	public ConnectionInfoPanel() {
		this(new ConnectConnectionProperties());
	}
	
	/**
	 * Constructor that Accepts Connection Info Object
	 * 
	 * @param i - object containing current connection information
	 */
	public ConnectionInfoPanel(ConnectConnectionProperties i) {
		super();
		setOpaque (false);
		props = i;
		// The checkbox and both fields start from the values held in props. Props are then kept in
		// step by the item and focus listeners.
		cbSingleLogon = new JCheckBox(myResources.getString("Single_logon"), props.getSingleLogon());
		cbSingleLogon.addItemListener(this);
		lConnect = new JLabel(myResources.getString("Connection_timeout"));
		lDisconnect = new JLabel(myResources.getString("Disconnection_timeout"));
		tfConnect = new JIntegerTextField(String.valueOf(props.getConnectTimeout()), 10,true);
		tfConnect.addFocusListener(this);
		tfDisconnect = new JIntegerTextField(String.valueOf(props.getDisconnectTimeout()), 10,true);
		tfDisconnect.addFocusListener(this);
		lTimeUnit1 = new JLabel(myResources.getString("TimeUnit"));
		lTimeUnit2 = new JLabel(myResources.getString("TimeUnit"));

		SymKey k = new SymKey(this);
		cbSingleLogon.addKeyListener(k);
		tfConnect.addKeyListener(k);
		tfDisconnect.addKeyListener(k);

		initGUI();
	}



	/**
	 * Initialializes GUI panel
	 */
	private void initGUI() {
		setGBCinsets(2, 4, 2, 4);
		int row = 0;

		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, row, 1, 1);
		addComponent(lConnect);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, row, 1, GridBagConstraints.RELATIVE);
		addComponent(tfConnect);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, row++, 1, 0, 1, 0);
		addComponent(lTimeUnit1);

		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, row, GridBagConstraints.RELATIVE, 1);
		addComponent(lDisconnect);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, row, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE);
		addComponent(tfDisconnect);
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, row++, GridBagConstraints.RELATIVE, 0);
		addComponent(lTimeUnit2);

		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, row, 0, 0);
		addComponent(cbSingleLogon);

		// Only the labels and the checkbox are made non-opaque; the text fields are not passed
		// through here.
		setOpaqueFields(false);
		repaint();
	}

	private void setOpaqueFields(boolean op) {
		cbSingleLogon.setOpaque(op);
		lConnect.setOpaque(op);
		lDisconnect.setOpaque(op);
		lTimeUnit1.setOpaque(op);
		lTimeUnit2.setOpaque(op);
	}

	/**
	 * Add new props to be used when the panel is displayed
	 * 
	 * @param i - new props to be loaded into panel
	 */
	public void setProps(ConnectConnectionProperties i)
	{
		props = i;

		//don't pick-up changes when the props are first set
		cbSingleLogon.removeItemListener(this);
		tfConnect.removeFocusListener(this);
		tfDisconnect.removeFocusListener(this);	
		props.setListenForChange(false);

		setSingleVal(props.getSingleLogon());
		setConnectTimeVal(props.getConnectTimeout());
		setDisconnectTimeVal(props.getDisconnectTimeout());

		// Listeners are reattached before change tracking on props is turned back on.
		cbSingleLogon.addItemListener(this);
		tfConnect.addFocusListener(this);
		tfDisconnect.addFocusListener(this);
		
		//listen for changes after loaded
		props.setListenForChange(true);
	}
	
	/**
	 * @return the connection info that is presently loaded into the panel
	 */
	public ConnectConnectionProperties getProps()
	{
		return props;
	}
	
	
//	 Member Methods
	
	//
	// Set/Get methods for all buttons and text fields
	//
	public void setSingleVal(boolean val) {
		cbSingleLogon.setSelected(val);
	}

	public boolean getSingleVal() {
		return cbSingleLogon.isSelected();
	}

	public void setConnectTimeVal(int val) {
		tfConnect.setText(String.valueOf(val));
	}

	public String getConnectTimeVal() {
		// Returns trimmed text and may be empty or "-"; focusLost decides what is stored in props.
		return tfConnect.getText().trim();
	}

	public void setDisconnectTimeVal(int val) {
		tfDisconnect.setText(String.valueOf(val));
	}

	public String getDisconnectTimeVal() {
		return tfDisconnect.getText().trim();
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getItemSelectable().equals(cbSingleLogon)) {
			// Single logon is written to props at once, unlike the timeouts, which wait for focus
			// loss.
			props.setSingleLogon(getSingleVal());
		}
	}

	/**
	 * focusGained - called when a TextField gains Focus.
	 */
	public void focusGained(FocusEvent e) {}	

	/**
	 * focusLost - called when a TextField loses Focus.
	 */
	public void focusLost(FocusEvent e) {
		// Input is read on focus loss only, so the last value typed reaches props when the user
		// leaves the field. This assumes only JIntegerTextFields register this panel as a focus
		// listener.
		JIntegerTextField tf = (JIntegerTextField) e.getSource();
		
		String tfVal = tf.getText().trim();
		int tmp = Util.getMinimumHodConnectTimeout();
		
		//if empty or just the - character
		if (tfVal.equals("") || tfVal.equals("-")) {
			if (tf == tfConnect) {
				props.setConnectTimeout(Util.getMinimumHodConnectTimeout());
				return;
			}
			if (tf == tfDisconnect) {
				props.setDisconnectTimeout(Util.getMinimumHodDisconnectTimeout());
				return;
			}
			return;
		}

		//convert the current value in the textField into an int
		//if this conversion fails, then set to default
		try {
			// A value that fails to parse is replaced in the field by the minimum. It then goes
			// through the minimum check below and, if it passes, is stored in props.
			tmp = Integer.valueOf(tf.getText()).intValue();
		} catch (Exception nfeI) {
			//use the default value
			if (tf == tfConnect) {
				tmp = Util.getMinimumHodConnectTimeout();
			} else {
				if (tf == tfDisconnect) {
					tmp = Util.getMinimumHodDisconnectTimeout();
				}
			}
			//correct the field to contain the default value
			tf.setText(String.valueOf(tmp));
		}

		//check for minimum required value - do not change UNLIMITED
		if (tmp < (tf == tfDisconnect ? Util.getMinimumHodDisconnectTimeout() : Util.getMinimumHodConnectTimeout()) && !(tmp == -1)) {		
			if (tf == tfConnect) {
				//correct the field to contain the corrected value
				tf.setText(String.valueOf(Util.getMinimumHodConnectTimeout()));
				String msg = myResources.getString("ConnectionTimeout_too_low");
				String errStr = myResources.getString("ERROR");
				Dialogs.showOkDialog(this,msg,errStr );
				return;
			} else {
				if (tf == tfDisconnect) {
					//correct the field to contain the corrected value
					tf.setText(String.valueOf(Util.getMinimumHodDisconnectTimeout()));
					String msg = myResources.getString("DisconnectionTimeout_too_low");
					String errStr = myResources.getString("ERROR");
					Dialogs.showOkDialog(this,msg,errStr );
					return;
				}
			}
		} else {		
			//set the props based on the field changed
			if (tf == tfConnect) {
				props.setConnectTimeout(tmp);
				return;
			} else {
				if (tf == tfDisconnect) {
					props.setDisconnectTimeout(tmp);
					return;
				}
			}
		}
	}
	
	/**
	 * Disable all the fields on this panel
	 * All items are Disabled - no editing is allowed
	 */
	public void disableFields() {
		
		cbSingleLogon.setEnabled(false);
		lConnect.setEnabled(false);
		lDisconnect.setEnabled(false);
		tfConnect.setEnabled(false);
		tfDisconnect.setEnabled(false);
		lTimeUnit1.setEnabled(false);
		lTimeUnit2.setEnabled(false);
	}
	
	/**
	 * Enable all the fields on this panel
	 * All items are Enabled - editing is allowed
	 */
	public void enableFields() {
		
		cbSingleLogon.setEnabled(true);
		lConnect.setEnabled(true);
		lDisconnect.setEnabled(true);
		tfConnect.setEnabled(true);
		tfDisconnect.setEnabled(true);
		lTimeUnit1.setEnabled(true);
		lTimeUnit2.setEnabled(true);
		
	}
}
