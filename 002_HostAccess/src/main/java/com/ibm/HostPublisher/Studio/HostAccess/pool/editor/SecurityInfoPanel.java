/*
 * Edits the two SSL flags of a connection's security properties with two check boxes, writing each
 * change straight into the properties object through itemStateChanged. Server authentication can
 * only be ticked while SSL is both ticked and enabled; initFields enforces this by disabling and
 * clearing the authentication box otherwise and writing the result back. setProps swaps in another
 * properties object without letting the check-box updates write into it. F1 on either box opens
 * the connection configuration help.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class SecurityInfoPanel extends GridBagPanel implements ItemListener
{
	protected JCheckBox         cbSecurity;
	/**
	 * Initial SSL and authentication flags, read from the properties at construction and not
	 * updated afterwards.
	 */
	boolean cbSecState;
	protected JCheckBox         cbAuthentication;
	boolean cbAuthState;
	protected ConnectSecurityProperties props;

	public static class SymKey extends KeyAdapter
	{
		private SecurityInfoPanel securityPanel;
		public SymKey(SecurityInfoPanel sp)
		{
			super();
			securityPanel = sp;
		}

		public void keyReleased(KeyEvent e)
		{
			// check for F1 key (help operation).
			if (e.getKeyCode() == e.VK_F1)
			{
				// Walks up the parents from the key's source until a JFrame is found; if there is
				// none, container ends up null and the help gets a null frame.
				Component container = (Component) e.getSource();
				// walk up to the enclosing frame
				while ( !(container instanceof JFrame) && container != null)
				{
					container = container.getParent();
					}
				StudioHelp help = new StudioHelp(( (JFrame) container));
				try
				{
					// call showHelpLib with common help on, and unique ID
					help.showHelp(true, "hlp_haconncfg");
				}
				catch (Exception ex)
			{
					StudioRAS.exception(this, "helpAction", ex);
				}
			}
		}
	}

	ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
	public String toString()
	{
		StringBuffer sb = new StringBuffer("SecurityInfoPanel [");
		sb.append("security="
				  + cbSecurity.isSelected());
		sb.append(", cbAuthentication="
				  + cbAuthentication.isSelected());
		sb.append("]");
		return sb.toString();
	}

	public SecurityInfoPanel()
	{
		this(new ConnectSecurityProperties());
	}

	public SecurityInfoPanel(ConnectSecurityProperties csp)
	{
		setOpaque(false);
		props = csp;

		cbSecState = props.getSSL();
		cbSecurity = new JCheckBox( myResources.getString( "Security_SSL"), cbSecState);
		cbSecurity.addItemListener( this);

		cbAuthState = props.getServerSSL();
		cbAuthentication = new JCheckBox( myResources.getString( "Server_Authentication_SSL"), cbAuthState);
		cbAuthentication.addItemListener( this);
		SymKey myKey = new SymKey(this);
		cbSecurity.addKeyListener(myKey);
		cbAuthentication.addKeyListener(myKey);
		initGUI();
	}

	public void initPanel()
	{
		// The boxes still have this panel as listener, so clearing a ticked box also writes false
		// into props through itemStateChanged.
		cbSecurity.setSelected( false);
		cbAuthentication.setSelected( false);
		cbAuthentication.setEnabled( false);
	}

	private void initGUI()
	{
		setGBCinsets( 2, 4, 2, 4);

		// cbSecurity
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 1, 0, 1, 0);
		addComponent(cbSecurity);

		// cbAuthentication
		setGBC(GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 1, 1, 0);
		addComponent(cbAuthentication);

		setOpaqueFields(false);
		initFields();
	}

	private void setOpaqueFields(boolean opaque)
	{
		cbSecurity.setOpaque(opaque);
		cbAuthentication.setOpaque(opaque);
	}

	private void initFields()
	{
		// Example: with SSL enabled but unticked, authentication is disabled and unticked and
		// props gets serverSSL false; with SSL ticked, authentication is enabled, keeps its tick,
		// and that tick is written back.
		if ( cbSecurity.isEnabled())
		{
			if ( getSecurityVal())
			{
				cbAuthentication.setEnabled( true);
			}
			else
			{
				cbAuthentication.setEnabled( false);
				cbAuthentication.setSelected( false);
			}
			props.setServerSSL(getAuthenticationVal());
		}
		else
		{
			// A disabled SSL box also disables and clears authentication, whatever SSL's own tick.
			cbAuthentication.setEnabled( false);
			cbAuthentication.setSelected( false);
			props.setServerSSL(getAuthenticationVal());
		}
	}

	/**
	 * Collects state change events and routes them
	 *
	 * @param e java.awt.event.ItemEvent
	 */
	public void itemStateChanged( ItemEvent e)
	{
		ItemSelectable its = e.getItemSelectable();

		// Only an SSL change re-runs initFields, because only it can change whether authentication
		// is allowed.
		if ( its == cbSecurity)
		{
			props.setSSL(cbSecurity.isSelected());
			initFields();
		}
		else if ( its == cbAuthentication)
		{
			props.setServerSSL(cbAuthentication.isSelected());
		}
	}

	public void setProps( ConnectSecurityProperties csp)
	{
		props = csp;
		// Listeners are removed before the boxes are set, so loading the new values neither writes
		// them back through itemStateChanged nor lets initFields clear authentication; they are
		// added again only after all values are set.
		cbSecurity.removeItemListener( this);
		cbAuthentication.removeItemListener( this);
		props.setListenForChange(false);
		setSecurityVal( props.getSSL());
		setAuthenticationVal( props.getServerSSL());
		// Unlike initFields, this only disables authentication: a stored serverSSL of true stays
		// ticked even when SSL is off.
		cbAuthentication.setEnabled( cbSecurity.isEnabled() && getSecurityVal());
		cbSecurity.addItemListener( this);
		cbAuthentication.addItemListener( this);
		props.setListenForChange(true);
	}

	public ConnectSecurityProperties getProps()
	{
		return props;
	}

	/**
	 * SSL security value accessor
	 *
	 * @return boolean
	 */
	public boolean getSecurityVal()
	{
		return cbSecurity.isSelected();
	}

	public void setSecurityVal(boolean newTitle)
	{
		cbSecurity.setSelected(newTitle);
	}

	public boolean getAuthenticationVal()
	{
		return cbAuthentication.isSelected();
	}

	/**
	 * Server authentication value mutator
	 *
	 * @param newTitle boolean
	 */
	public void setAuthenticationVal(boolean newTitle)
	{
		cbAuthentication.setSelected( newTitle);
	}

	public void enableEditing( boolean state)
	{
		// Enables or disables both boxes as given, without the rule that authentication needs SSL;
		// enableFields applies that rule.
		cbSecurity.setEnabled( state);
		cbAuthentication.setEnabled( state);
	}

	public void disableFields()
	{
		cbSecurity.setEnabled( false);
		cbAuthentication.setEnabled( false);
	}

	public void enableFields()
	{
		cbSecurity.setEnabled( true);
		// initFields re-derives the authentication box from the SSL tick once SSL is enabled.
		initFields();
	}

	public void hpAddKeyListener( KeyAdapter ka)
	{
		cbSecurity.addKeyListener(ka);
		cbAuthentication.addKeyListener(ka);
	}

}
