package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Server.ConnSpec;
import com.ibm.HostPublisher.Server.HodConnSpec;
import com.ibm.HostPublisher.Server.RteException;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.StringKeeper;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectConnectionProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Modal dialog for naming a new connection spec. After it hides, a non-null getMyProp means Finish
 * was accepted; null means it was cancelled or rejected.
 */
public class NewConnSpecDialog extends JDialog implements ActionListener, KeyListener
{
	protected ConnectionProperties myProp;
    protected ConnSpecPanel csPanel;
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
    
    /**
     * Constructs a modal connection dialog with the given parent frame.
     */
    public NewConnSpecDialog(Frame owner)
    {
    	super(owner, true);
    	setTitle(myResources.getString("NewConnSpecTitle"));
    	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Null means nothing has been accepted yet. A value set through setMyProp before Finish is
        // used instead of the defaults.
        myProp = null;


        // Initialize the main screens/panels.
        csPanel = new ConnSpecPanel();

        // Set all the action listeners.
        csPanel.addActionListener(this);


        // Initialize the GUI.
        initGUI();
        
        // Add a keyListener to the dialog it self;
        this.addKeyListener(this);
    }

    /**
     * Initializes the components necessary to display the initial screen.
     */
    private void initGUI()
    {
        getContentPane().add(csPanel);
        pack();
    }
    
    
    public void hpSetFocus()
    {
        if (csPanel != null)
        {
            csPanel.hpSetFocus();
        }
    }
	
	public ConnectionProperties getMyProp() {
		return myProp;
	}

	public void setMyProp(ConnectionProperties myProp) {
		this.myProp = myProp;
	}
	
    
    /**
     * Checks a string to see if there are any illegal characters.
     * 
     * @param s String to check, the string composed of a conn spec name.
     * 
     * @return boolean true if an illegal character was found, false otherwise.
     */
    private boolean containsIllegalChars(String s)
    {
    	boolean bool = false;
    	// Each character is looked up as a one-character string in StringKeeper.sIllegalChars. An
    	// empty name has no characters and returns false.
    	char sArr[] = s.toCharArray();
    	
    	for (int i=0; i<s.length(); i++)
    	{
    		if (StringKeeper.sIllegalChars.indexOf((String.valueOf(sArr[i])))!=-1)
    		{
    			bool = true;
    			break;
    		}
    	}
    	return bool;
    }

    
    /**
     * Checks whether a given connection spec name already exists in
     * the connection spec list and returns true to indicate a redundant
     * entry.
     * 
     * @return boolean true=already exists, else false=doesn't exist
     */
    public boolean connAlreadyExists(String sName)
    {
    	boolean bReturn = false;
 	
    	// Scans every entry of the shared SessionPoolingManager.VECT_CONN_PROPS.
    	// SessionPoolingManager.CASE_SENSITIVE decides whether "Main" and "MAIN" count as the same
    	// name.
    	for (Enumeration e=SessionPoolingManager.VECT_CONN_PROPS.elements(); e.hasMoreElements();)
    	{
    		ConnectionProperties prop = (ConnectionProperties)e.nextElement();
    		if (SessionPoolingManager.CASE_SENSITIVE)
    		{
    			// Mixed case is noted, test using case sensitive compare.
    			if (sName.equals(prop.getConnName()))
    			{
    				bReturn = true;
    				break;
    			}
    		}
    		else
    		{
    			// Mixed case is not noted, test using case ignore compare.
    			if (sName.equalsIgnoreCase(prop.getConnName()))
    			{
    				bReturn = true;
    				break;
    			}
    		} 		
    	}
    	
    	return bReturn;
    }

    /**
     * Action listener for the new connection spec dialog.
     * 
     * 
     */
    public void actionPerformed(ActionEvent ae)
    {
        // If this is a button, find out which one and run what you should for it.
        if (ae.getSource() instanceof JButton)
        {
        	// Only Cancel and Finish are acted on; events from other sources are ignored.
        	if (ae.getSource().equals(csPanel.bCancel))
            {
                cancelButtonPressed();
            }
        	else if (ae.getSource().equals(csPanel.bFinish))
        	{
        		finishButtonPressed();
        	}
        }
    }
    


    private void cancelButtonPressed()
    {
    	// reset the new connection properties to null.
        myProp = null;
        // The dialog is hidden, not disposed, so the caller can read myProp after the modal show
        // returns.
        setVisible(false);      	
    }
    
    private void finishButtonPressed()
    {       	

		String sName = csPanel.getName();
		String sServer = csPanel.getServer();
		// Properties given through setMyProp come back after a refused name.
		ConnectionProperties preset = myProp;
		
        // Make sure no illegal characters are present in connection spec name.
        if (containsIllegalChars(sName))
        {
        	// Checks run in order: illegal characters, reserved device name, duplicate name. The
        	// first failure shows an error, clears myProp until the end and keeps the dialog open.
        	Dialogs.showOkDialog(this, myResources
    					.getString("NameContainsIllegalCharacters"), myResources.getString("ERROR"));
    		csPanel.resetFields(false);
    		myProp = null;        		
        }
        else if (StringKeeper.isDeviceName(sName))
        {
        	Dialogs.showOkDialog(this, myResources
    					.getString("ReservedDeviceName"), myResources.getString("ERROR"));
    		csPanel.resetFields(false);
    		myProp = null;        		
        }
        else if (connAlreadyExists(sName))
        {
    		Dialogs.showOkDialog(this, myResources
    						.getString("ConnSpecAlreadyExists"), myResources.getString("ERROR"));
    		csPanel.resetFields(false);
    		myProp = null;
        }
        
        else
        {
        	try
        	{
	    		// Create a new connection spec using the given name.
    			HodConnSpec conn = new HodConnSpec(sName);
    			
    			// Set the default properties for the connection spec.
    			if (myProp==null)
    			{
    				// Defaults are built from the entered name and server only when no properties
    				// were supplied beforehand.
    				myProp = new ConnectionProperties(conn.getName(), new ConnectServerProperties(sServer));
    			}
    			// Properties rejects null values, so a null host, LU pool, code page or code page
    			// key throws NullPointerException here. The RteException handler below does not
    			// catch it.
    			Properties sessionProps = new Properties();
    			
    			// Server
    			ConnectServerProperties server = myProp.getServer();
    			sessionProps.put("host", server.getHost());
    			sessionProps.put("port", String.valueOf(server.getPort()));
    			sessionProps.put("TNEnhanced", String.valueOf(server.getTNEnhanced()));
    			sessionProps.put("LUName", server.getLUPool());
    			sessionProps.put("sessionType", String.valueOf(server.getSessionType()));
    			sessionProps.put("codePage", server.getCodePage());
    			sessionProps.put("codePageKey", server.getCodePageKey());
    			// Connection
    			ConnectConnectionProperties connect = myProp.getConnect();
    			
    			// Security
    			ConnectSecurityProperties security = myProp.getSecurity();

    			sessionProps.put("SSL", String.valueOf(security.getSSL()));
    			sessionProps.put("SSLServerAuthentication", 
    					String.valueOf(security.getServerSSL()));
    			
    			// Visual
    			ConnectVisualProperties visual = myProp.getVisual();
    			sessionProps.put("autoFontSize", String.valueOf(visual.getAutoFontSize()));
    			sessionProps.put("screenSize", String.valueOf(visual.getScreenSize()));
    			sessionProps.put("OIAVisible", String.valueOf(visual.getOIAVisible()));
    			sessionProps.put("fontSize", String.valueOf(visual.getFontSize()));
    			sessionProps.put("fontSizeBounded", String.valueOf(visual.getFontSizeBounded()));
    			
    			// Copy in the session properties and the remaining connection settings.
				conn.setSessionProps(sessionProps);
				conn.setDisconnectTimeout(connect.getDisconnectTimeout());
				conn.setConnectTimeout(connect.getConnectTimeout());
				conn.setSingleLogon(connect.getSingleLogon());
        	}
    		catch(RteException rte)
    		{
    			// Any RteException from building or configuring the spec is shown with the
    			// already-exists message. myProp is cleared, so the dialog stays open.
    			StudioRAS.exception(this, "nextButtonPressed", rte);
    			Dialogs.showOkDialog(this, myResources
						.getString("ConnSpecAlreadyExists"), myResources.getString("ERROR"));
    			csPanel.resetFields(false);
    			myProp = null;    			
    		}
        }
        
        // Hide this dialog upon successful completion
    	if (myProp != null)
    	{
    		// Reached with myProp non-null only when every check passed and no exception occurred.
    		setVisible(false);
    	}
    	else
    	{
    		myProp = preset;
    	}
    }

	public void keyPressed(KeyEvent e) 
	{
        // Escape is handled both here and in keyTyped. cancelButtonPressed only nulls myProp and
        // hides, so running it twice does no harm.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
        	cancelButtonPressed();
        }
	}

	public void keyReleased(KeyEvent e) {
		// nothing to do
	}

	public void keyTyped(KeyEvent e) 
	{
        // Character 27 is the Escape character delivered as a typed key.
        if (e.getKeyChar() == (char)27)
        {
        	cancelButtonPressed();
        }		
	}
}
