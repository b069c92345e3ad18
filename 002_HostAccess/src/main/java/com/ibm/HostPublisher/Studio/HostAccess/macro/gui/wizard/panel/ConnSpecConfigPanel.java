package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.ConnSpecComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.SecurityInfoPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.editor.ServerInfoPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.manager.SessionPoolingManager;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectSecurityProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectionProperties;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** Panel for providing host connectivity information.
 */
public class ConnSpecConfigPanel extends GridBagPanel implements ItemListener, ActionListener
{

  /// Buttons.
  protected JRadioButton   rbNewConnSpec;
  protected JRadioButton   rbExistingConnSpec;

  protected ConnSpecComboBox    cbConnSpecs;
  
  /// Panels.
  protected ServerInfoPanel     serverPanel;
  protected SecurityInfoPanel   securityPanel;

  /// The properties.
  protected ConnectionProperties props;

  /**
   * The bundle is looked up once per panel with the default locale at construction time, so a
   * later locale change does not relabel an existing panel.
   */
  ResourceBundle myResources   = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
  
  private HostConfigPanel oHostConfigPanel;
  
  /** String representation.
   */
  public String toString()
  {
    String res = "ConnSpecConfigPanel [rbNewConnSpec=" + rbNewConnSpec.isSelected() + ", rbExistingConnSpec=" + rbExistingConnSpec.isSelected() + ", connSpecName=" + getConnSpecName() + ", serverPanel=" + serverPanel + ", securityPanel=" + securityPanel + "]";

    return res;
  }
  
  // --------------------------------------------------------
  // Constructor and helpers.
  // --------------------------------------------------------

  /** Constructor.
   */
  public ConnSpecConfigPanel( ConnectionProperties cProp )
  {
    // Initialize properties.
    props = cProp;

    // Create server and security panels.
    serverPanel   = new ServerInfoPanel( props.getServer(), props.getVisual() );
    securityPanel = new SecurityInfoPanel( props.getSecurity() );
    // The titles are resource keys and must exist in the bundle, or getString throws
    // MissingResourceException.
    STitledBorder sTitledBorder = new STitledBorder(myResources.getString("Host_Server_Information"));
    serverPanel.setBorder(sTitledBorder);
    STitledBorder sTitledBorder2 = new STitledBorder(myResources.getString("Security_Information"));
    securityPanel.setBorder(sTitledBorder2);
    
    String resourcePath = "com/ibm/HostPublisher/Studio/HostAccess/common/";
    String imagePath = "images/";
    String backGroundImageFileName = "hostaccess.gif";
    // This yields the classpath-relative name
    // "com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif". Both borders share
    // it.
    backGroundImageFileName = resourcePath + imagePath + backGroundImageFileName;
    sTitledBorder.setBackgroundImageFilename(backGroundImageFileName);
    sTitledBorder2.setBackgroundImageFilename(backGroundImageFileName);

    // Create combo box.
    cbConnSpecs = new ConnSpecComboBox();
    // The combo starts disabled to match the default "create new" choice selected below.
    cbConnSpecs.setEnabled(false);

    // Create the radio buttons.
    rbNewConnSpec       = new JRadioButton(myResources.getString("CreateNewConnSpec"));
    // The action command strings are what actionPerformed compares against, so the two must change
    // together.
    rbNewConnSpec.setActionCommand("NewConnSpec");
    rbNewConnSpec.setOpaque(false);
    rbExistingConnSpec  = new JRadioButton(myResources.getString("UseExistingConnSpec"));
    rbExistingConnSpec.setActionCommand("OldConnSpec");
    rbExistingConnSpec.setOpaque(false);
    
    ButtonGroup radios = new ButtonGroup();
    radios.add(rbNewConnSpec);
    radios.add(rbExistingConnSpec);
    rbNewConnSpec.setSelected(true);
    
    // Register listeners.
    rbNewConnSpec.addActionListener(this);
    rbExistingConnSpec.addActionListener(this);

    // Register ourselves with the server info panels.
    serverPanel.hpAddConnSpecConfigReference(this);
	
    // Create the GUI.
    initGUI();
  }

  // Method to init panel
  public void initPanel()
  {
  	// setSelected does not fire an ActionEvent, so actionPerformed does not run here and field and
  	// combo enablement is not updated.
  	rbNewConnSpec.setSelected(true);
  	// setSelectedIndex(0) on an empty combo throws IllegalArgumentException, hence the guard.
  	if (cbConnSpecs.getItemCount() > 0 )
	cbConnSpecs.setSelectedIndex(0);

	serverPanel.initPanel();
	securityPanel.initPanel();

  }
  	
  // This method is called to add HostConfigPanel reference to this panel
  public void hpAddHostConfigReference(HostConfigPanel oHostConfigPanel)
  {
    this.oHostConfigPanel = oHostConfigPanel;
  }
  
  // Called from JTextField Listeners of Host ConfigPanel
  public void doDefaultActionForThisPanel()
  {
    // hpAddHostConfigReference must have been called first, otherwise this throws
    // NullPointerException.
    oHostConfigPanel.doDefaultActionForThisPanel();
  }
  	
  public void reinit()
  {
    // With an empty list the "use existing" button is disabled, but its selection state is left as
    // it was.
    if ( cbConnSpecs.getItemCount() == 0 ) {
      // Don't allow the use of an existing connection spec.
      rbExistingConnSpec.setEnabled(false);
      return;
    }

    // Allow the use of an existing connection spec.
    rbExistingConnSpec.setEnabled(true);
  }
  
  private void initGUI()
  {
    // Set insets.
    setGBCinsets( 2, 4, 2, 4 );

    // Add the two buttons.
    setGBC( GridBagConstraints.NORTHWEST, 0, 0, 0, 1, 0, 1, 0 );
    addComponent( rbNewConnSpec );

    setGBC( GridBagConstraints.NORTHWEST, 0, 0, 1, 1, -1 );
    addComponent( rbExistingConnSpec );

    setGBC( GridBagConstraints.NORTHWEST, 0, 1, 1, 1, 0 );
    addComponent( cbConnSpecs );

    // Place the panels.
    setGBC( GridBagConstraints.NORTHWEST, 2, 0, 2, -1, 0 );
    addComponent( serverPanel );

    setGBC( GridBagConstraints.NORTHWEST, 2, 0, 3, 0, 0 );
    addComponent( securityPanel );
  }
  
  // --------------------------------------------------------
  // Methods for enabling and disabling the display.
  // --------------------------------------------------------

  /** Action listener for connection spec choice.
   */
  public void actionPerformed( ActionEvent evt )
  {
    if ( evt.getActionCommand().equals("NewConnSpec") ) {
      // Already in create-new mode: keep the values typed in the panels.
      if ( !cbConnSpecs.isEnabled() ) {
        return;
      }
      // New connection spec chosen.
      cbConnSpecs.setEnabled(false);
      serverPanel.enableFields();
      securityPanel.enableFields();
		setProps();
      return;
    }

    if ( evt.getActionCommand().equals("OldConnSpec") ) {
      // Use an existing connection spec.
      cbConnSpecs.setEnabled(true);
      serverPanel.disableFields();
      securityPanel.disableFields();

      // With an empty list, choosing "existing" disables the fields but keeps the previous props.
      if ( cbConnSpecs.getItemCount() > 0 ) {
        setProps( (ConnectionProperties)cbConnSpecs.getSelectedItem() );
      }
    }
  }

  /** Item listener for the connection spec combo box.
   */
  public void itemStateChanged( ItemEvent evt )
  {
    if ( cbConnSpecs.getItemCount() > 0 ) {
      setProps( (ConnectionProperties)cbConnSpecs.getSelectedItem() );
      reloadPanels();
    }
  }

  /** Tells the panels to reload, perhaps because the properties was changed.
   */
  public void reloadPanels() 
  {
    serverPanel.setProps( props.getServer(), props.getVisual() );
    securityPanel.setProps( props.getSecurity() );
  }

  /** Sets the connection spec list.
   */
  public void setVectConnProps( Vector v )
  {
    cbConnSpecs.setVectConnProps(v);
    reinit();
  }

  /** Gets the connection spec list.
   */
  public Vector getVectConnProps()
  {
    return cbConnSpecs.getVectConnProps();
  }

  /** Checks if the specified connection spec name already exists.
   */
  public boolean connAlreadyExists( String connName )
  {
    // Check the list of connection specs.
    for (Enumeration enumeration = getVectConnProps().elements(); enumeration.hasMoreElements();) {
      // Names are compared exactly or ignoring case depending on
      // SessionPoolingManager.CASE_SENSITIVE. A null connName throws NullPointerException.
      ConnectionProperties connProps = (ConnectionProperties) enumeration.nextElement();

      // Check name;
      if ((SessionPoolingManager.CASE_SENSITIVE && connName.equals(connProps.getConnName()))
          || (!SessionPoolingManager.CASE_SENSITIVE && connName.equalsIgnoreCase(connProps.getConnName()))) {
        return true;
      }
    }

    // Connection spec does not exist.
    return false;
  }

  public void enableFields()
  {
    // Enable buttons.
    rbNewConnSpec.setEnabled(true);
    // reinit is called so that "use existing" is enabled only when the list has entries.
    reinit();
	
    // Enable panels based on active button.
    if ( rbNewConnSpec.isSelected() ) {
      serverPanel.enableFields();
      securityPanel.enableFields();
    } else {
      serverPanel.disableFields();
      securityPanel.disableFields();
    }

    // Enable combo box based on active button.
    if ( rbExistingConnSpec.isSelected() ) {
      cbConnSpecs.setEnabled(true);
    } else {
      cbConnSpecs.setEnabled(false);
    }
  }

  public void disableFields()
  {
    // Disable everything.
    rbNewConnSpec.setEnabled(false);
    rbExistingConnSpec.setEnabled(false);
    cbConnSpecs.setEnabled(false);
  
    serverPanel.disableFields();
    securityPanel.disableFields();
  }

  // --------------------------------------------------------
  // Methods to get and set individual properties.
  // --------------------------------------------------------

  /** Checks if the user has chosen to share an existing connection spec.
   */
  public boolean isSharingExistingConn()
  {
    return rbExistingConnSpec.isSelected();
  }

  /** Sets the properties.
   */
  public void setProps()
  {
  	// A fresh ConnectionProperties is built that keeps only the host, session type, port, LU pool,
  	// code page, code page key, screen size and the two SSL flags. The name and all other fields
  	// take the defaults of a new instance.
  	ConnectionProperties blank = new ConnectionProperties();
    // Need to carry over host information if creating a new connection spec
    ConnectServerProperties server = blank.getServer();
    ConnectSecurityProperties security = blank.getSecurity();
  	ConnectServerProperties hostinfo = props.getServer();
  	server.setHost(hostinfo.getHost());
  	server.setSessionType(hostinfo.getSessionType());
  	server.setPort(hostinfo.getPort());
  	server.setLUPool(hostinfo.getLUPool());
  	server.setCodePage(hostinfo.getCodePage());
	server.setCodePageKey(hostinfo.getCodePageKey());
    blank.getVisual().setScreenSize(props.getVisual().getScreenSize());
    ConnectSecurityProperties securityinfo = props.getSecurity();
    security.setSSL(securityinfo.getSSL());
    security.setServerSSL(securityinfo.getServerSSL());
  	setProps(blank);
  }
    public void setProps( ConnectionProperties props )
  {
    // Set essential properties.
    this.props = props;

    // Update the panel.
    cbConnSpecs.removeItemListener(this);
    // The item listener is detached while the selection is changed. Otherwise the index change
    // would fire itemStateChanged, which calls setProps again. The constructor never adds it, so
    // combo changes are only heard after the first setProps(ConnectionProperties) call.
    setConnSpecName( this.props.getConnName() );
    reloadPanels();
    cbConnSpecs.addItemListener(this);
  }

  /** Gets the properties.
   */
  public ConnectionProperties getProps()
  {
    // Get security properties.
    props.setSecurity( securityPanel.getProps() );

    // Update server and visual properties.
    props.setServer( serverPanel.getCSProps() );
    // props is updated in place and returned. When an existing spec is chosen, this is the object
    // taken from the combo box.
    props.setVisual( serverPanel.getCVProps() );

    // Return properties.
    return props;
  }

  /** Gets the connection spec name.
   */
  public String getConnSpecName()
  {
    return props.getConnName();
  }

  /** Sets the connection spec name. 
   */
  public void setConnSpecName( String n )
  {
    // Set connection spec name.
    for ( int i = 0; i < cbConnSpecs.getItemCount(); i++ ) {
      // The match is exact and case-sensitive on the trimmed name. If nothing matches, the current
      // selection is left unchanged.
      if ( ((ConnectionProperties)cbConnSpecs.getItemAt(i)).getConnName().equals(n.trim()) ) {
        cbConnSpecs.setSelectedIndex(i);
        break;
      }
    }
  }

  /** Gets the host name, or IP.
   */
  public String getHostName()
  {
    return props.getServer().getHost();
  }

  /** Gets the LU pool name.
   */
  public String getLUName()
  {
    return props.getServer().getLUPool();
  }

  /** Gets the code page.
   */
  public String getCodePage()
  {
    return props.getServer().getCodePage();
  }

  /** Gets the screen size.
   */
  public int getScreenSize()
  {
    return props.getVisual().getScreenSize();
  }

  /** Gets the port number.
   */
  public String getPortNum()
  {
    // The port is returned as a decimal string, e.g. 23 becomes "23".
    return Integer.toString( props.getServer().getPort() );
  }

  /** Gets the terminal type.
   */
  public int getTermType()
  {
    return props.getServer().getSessionType();
  }

  /** Gets the state of TN Enhanced.
   */
  public boolean getTNEnhanced()
  {
    return props.getServer().getTNEnhanced();
  }

  /** Gets the state of security.
   */
  public boolean getSecurity()
  {
    return props.getSecurity().getSSL();
  }

  /** Gets the state of server authentication.
   */
  public boolean getServerAuth()
  {
    return props.getSecurity().getServerSSL();
  }
    
  /** Refreshes the connection specs list with the static list.
   */
  public void reinitConnProps() {
    // Unlike setVectConnProps, this does not call reinit, so the "use existing" button's
    // enablement is not refreshed.
    cbConnSpecs.setVectConnProps( SessionPoolingManager.VECT_CONN_PROPS );
  }

}
