/*
 * Shows and edits one host connection's server name, port, LU or pool name, terminal type, code
 * page and screen size, and writes each edit straight into the ConnectServerProperties and
 * ConnectVisualProperties it holds. Text edits reach csProps through the document listeners, and
 * combo changes reach csProps and cvProps through itemStateChanged. There is one code page box and
 * one screen size box per terminal family, but only the pair matching the selected terminal type
 * sits in the grid and is listened to, tracked by cbCurrCodePage and cbCurrScreenSize. An enhanced
 * terminal type is a single combo entry on screen but is stored as the base session type plus a TN
 * enhanced flag, and several methods translate between the two forms. Pressing F1 in any input
 * field opens the help topic for this panel.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.CodePageComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.CodePageComboData;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.ScreenSizeComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.ScreenSizeComboData;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.TerminalTypeComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel.ConnSpecConfigPanel;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectServerProperties;
import com.ibm.HostPublisher.Studio.HostAccess.pool.properties.ConnectVisualProperties;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ServerInfoPanel contains the basic host information of a connection.
 */
public class ServerInfoPanel extends GridBagPanel implements ItemListener,DocumentListener
{
    
	/**
	 * Key listener shared by every input widget; on F1 it climbs from the widget to its enclosing
	 * JFrame and opens the "hlp_haconncfg" help topic.
	 */
	public static class SymKey extends java.awt.event.KeyAdapter 
	{
		
		private ServerInfoPanel panel;
		
		public void keyReleased(java.awt.event.KeyEvent event)
		{
		    if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F1)
		    {
		    	// bring up online help
		        Component root = (Component) event.getSource();
                // Stops at the first JFrame ancestor; if there is none, root ends as null, and
                // casting null to JFrame is legal, so StudioHelp receives null.
                while (!(root instanceof JFrame))
                {
                    root = root.getParent();
                    if (root == null) break;
                }

		        StudioHelp sh = new StudioHelp((JFrame) root);
		        try
                {
                    sh.showHelp(true,"hlp_haconncfg");
                }
                catch (Exception e)
                {
                    // Any failure from showHelp is logged through StudioRAS under "helpAction"
                    // rather than escaping the key event.
                    StudioRAS.exception(this,"helpAction",e);
                }
		    }
			if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
			{
				event.getSource().getClass().getName();
			}
		}
		
		public SymKey(ServerInfoPanel adaptee)
		{
			panel = adaptee;
		}
		
	}

protected JLabel lHost;
protected JLabel lTerminal;
protected JLabel lPort;
protected JLabel lLU;
protected JLabel lCodePage;
protected JLabel lScreenSize;
protected JTextField tfHost;
protected JIntegerTextField tfPort;
protected JTextField tfLU;
protected TerminalTypeComboBox cbTerminal;
/**
 * One code page box per family; the index given to each constructor matches the one initPanel
 * later passes to initComboBox for the same box.
 */
protected CodePageComboBox cbVTCodePage;
protected CodePageComboBox cb3270CodePage;
protected CodePageComboBox cb5250CodePage;
/**
 * Alias for whichever family box is currently in row 4; set by the constructor and changed only by
 * setCodePageCombo.
 */
protected CodePageComboBox cbCurrCodePage;
protected ScreenSizeComboBox cbVTScreenSize;
protected ScreenSizeComboBox cb3270ScreenSize;
protected ScreenSizeComboBox cb5250ScreenSize;
/**
 * Alias for whichever family screen size box is currently in row 5; changed only by
 * setScreenSizeCombo.
 */
protected ScreenSizeComboBox cbCurrScreenSize;
/**
 * Live object that edits are written into as they happen; setProps replaces it and getCSProps
 * hands it out.
 */
protected ConnectServerProperties csProps;
protected ConnectVisualProperties cvProps;

/**
 * Loaded for the default locale; supplies the label texts and the port error message.
 */
ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

    /**
     * Reverses the enhanced mapping for display; for example FIFTY_TWO_FIFTY_ENHANCED prints the
     * FIFTY_TWO_FIFTY value followed by TNenhanced=true, and any other type prints its own number
     * with TNenhanced=false.
     */
    public String toString()
    {
        String results = new String("ServerInfoPanel [host=" + tfHost.getText() + ", port=" + tfPort.getText() + ", lupool=" + tfLU.getText() + ", terminaltype=");
        int type = getTerminalType();
        
        if (type == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
        {
            results = results + ConnectServerProperties.FIFTY_TWO_FIFTY + ", TNenhanced=true";
        }
        else if (type == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
        {
            results = results + ConnectServerProperties.THIRTY_TWO_SEVENTY + ", TNenhanced=true";
        }
        else
        {
            results = results + type + ", TNenhanced=false";
        }
        results = results + ", codepage=" + getCodePage() + ", screensize=" + getScreenSize() + "]";
        return results;
    }


    /**
     * Starts from freshly built property objects, which is how main creates the panel.
     */
    public ServerInfoPanel()
    {
        this(new ConnectServerProperties(), new ConnectVisualProperties());
    }

/**
 * Builds the widgets from the given properties, picks the current family boxes, attaches F1
 * handling and only then lays out, because initGUI places the boxes chosen here.
 */
public ServerInfoPanel(ConnectServerProperties csProps, ConnectVisualProperties cvProps)
{
	super();
	setOpaque(false);

	this.csProps = csProps;
	this.cvProps = cvProps;
	
    lHost = new JLabel(myResources.getString("Server_Name"), SwingConstants.LEFT);
	lHost.setMinimumSize(new Dimension(100, 20));

    lTerminal = new JLabel(myResources.getString("Terminal_Type"), SwingConstants.LEFT);
	lTerminal.setMinimumSize(new Dimension(100, 20));
	
    lPort = new JLabel(myResources.getString("Port_Number"), SwingConstants.LEFT);
	lPort.setMinimumSize(new Dimension(100, 20));

    lLU = new JLabel(myResources.getString("LU_or_Pool_Name"), SwingConstants.LEFT);
	lLU.setMinimumSize(new Dimension(100, 20));
 
    lCodePage = new JLabel(myResources.getString("Code_Page"), SwingConstants.LEFT);
	lCodePage.setMinimumSize(new Dimension(100, 20));

    lScreenSize = new JLabel(myResources.getString("ScreenSize"), SwingConstants.LEFT);
    lScreenSize.setMinimumSize(new Dimension(100, 20));
	
	// The initial text goes into the constructor before the document listener is attached, so
	// loading the values fires no document event back into csProps.
	tfHost = new JTextField(this.csProps.getHost(), 20);
	tfHost.getDocument().addDocumentListener(this);
	tfHost.setMinimumSize(new Dimension(100, 20));

	tfPort = new JIntegerTextField(String.valueOf(this.csProps.getPort()), 5);
	tfPort.getDocument().addDocumentListener(this);
	tfPort.setMinimumSize(new Dimension(100, 20));

	tfLU = new JTextField(this.csProps.getLUPool(), 20);
	tfLU.getDocument().addDocumentListener(this);
	tfLU.setMinimumSize(new Dimension(100, 20));
 	
    int st = this.csProps.getSessionType();
    boolean tnEnhanced = this.csProps.getTNEnhanced();
    
    // Folds the stored pair into one combo entry; for example session type FIFTY_TWO_FIFTY with TN
    // enhanced set selects FIFTY_TWO_FIFTY_ENHANCED, while the flag on any other type is ignored
    // and st is used as is.
    if (tnEnhanced && st == ConnectServerProperties.FIFTY_TWO_FIFTY)
	{
        cbTerminal = new TerminalTypeComboBox(ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED);
    }
    else if (tnEnhanced && st == ConnectServerProperties.THIRTY_TWO_SEVENTY)
    {
        cbTerminal = new TerminalTypeComboBox(ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED);
    }
    else
    {
        cbTerminal = new TerminalTypeComboBox(st);
    }
	cbVTCodePage = new CodePageComboBox(0);
	cb3270CodePage = new CodePageComboBox(1);
	cb5250CodePage = new CodePageComboBox(2);
	// keep the size of the comboboxes the same
	if(cbVTCodePage.getPreferredSize().width > cb3270CodePage.getPreferredSize().width)
	{
		cb3270CodePage.setPreferredSize(cbVTCodePage.getPreferredSize());
		cb5250CodePage.setPreferredSize(cbVTCodePage.getPreferredSize());
	}
	else
	{
		cbVTCodePage.setPreferredSize(cb3270CodePage.getPreferredSize());
	}

    cbVTScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_VT);
    cb3270ScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_3270);
    cb5250ScreenSize = new ScreenSizeComboBox(ScreenSizeComboBox.SCREENSIZES_5250);

    // set cbCurrCodePage and cbCurrScreenSize depending on the session type; configed as the host's default SessionType
    int sessionType = cbTerminal.getType();
    if (sessionType == ConnectServerProperties.FIFTY_TWO_FIFTY || sessionType == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
    {
        cbCurrCodePage = cb5250CodePage;
        cbCurrScreenSize = cb5250ScreenSize;
    }
    else if (sessionType == ConnectServerProperties.THIRTY_TWO_SEVENTY || sessionType == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
    {
        cbCurrCodePage = cb3270CodePage;
        cbCurrScreenSize = cb3270ScreenSize;
    }
    else if (sessionType == ConnectServerProperties.VT)
    {
        cbCurrCodePage = cbVTCodePage;
        cbCurrScreenSize = cbVTScreenSize;
    }
	
    // add keylisteners
	
	SymKey aSymKey = new SymKey(this);
	tfHost.addKeyListener(aSymKey);
	tfPort.addKeyListener(aSymKey);
	tfLU.addKeyListener(aSymKey);
	cbTerminal.addKeyListener(aSymKey);
	cbVTCodePage.addKeyListener(aSymKey);
	cb3270CodePage.addKeyListener(aSymKey);
	cb5250CodePage.addKeyListener(aSymKey);
    cbVTScreenSize.addKeyListener(aSymKey);
    cb3270ScreenSize.addKeyListener(aSymKey);
    cb5250ScreenSize.addKeyListener(aSymKey);
    
	initGUI();
}


/****************************************************************
 * Change the panel to initialized values
 ****************************************************************/

  public void initPanel()
  {
    // set field values
    tfHost.setText("");
    // The document listeners stay attached here, so each setText also runs handleDocumentEvents
    // and writes the cleared host and LU and port 23 into csProps.
    tfPort.setText("23");
    tfLU.setText("");
    cb3270CodePage.initComboBox(1);
    cb5250CodePage.initComboBox(2);
    cbVTCodePage.initComboBox(0);
    // Switches the displayed boxes to the 3270 pair while keeping their enabled state.
    setTerminalType(ConnectServerProperties.THIRTY_TWO_SEVENTY);
    // Every family box goes back to its first entry, not only the one on show.
    cb3270ScreenSize.setSelectedIndex(0);
    cb5250ScreenSize.setSelectedIndex(0);
    cbVTScreenSize.setSelectedIndex(0);
  }

  /************************************
   * Create the GUI screen layout
   ************************************/

  private void initGUI()
  {

    // One row per field, with the label in column 0 and its control in column 1.
    setGBCinsets(2,4,2,4);

	setGBC(17, GridBagConstraints.NONE,	0,0,1,1);
    addComponent(lHost);
    setGBC(17, GridBagConstraints.NONE, 1,0,1,1,1,0);
    addComponent(tfHost);
   
	setGBC(17, GridBagConstraints.NONE,	0,1,1,1);
	addComponent(lTerminal);
	setGBC(17, GridBagConstraints.NONE,	1,1,1,1);
	addComponent(cbTerminal);
	// The item listener is attached after cbTerminal was built with its initial selection, so that
	// selection does not trigger itemStateChanged.
	cbTerminal.addItemListener(this);
	
    setGBC(17, GridBagConstraints.NONE,	0,2,1,1);
    addComponent(lPort);
	setGBC(17, GridBagConstraints.NONE,	1,2,1,1);
	addComponent(tfPort);
	
	setGBC(17, GridBagConstraints.NONE,	0,3,1,1);
	addComponent(lLU);
	setGBC(17, GridBagConstraints.NONE,	1,3,1,1);
	addComponent(tfLU);
	
   setGBC(17, GridBagConstraints.NONE,	0,4,1,1);
   addComponent(lCodePage);
   setGBC(17, GridBagConstraints.NONE,	1,4,1,1);
   // Only the current box is placed; the other two stay out of the layout until setCodePageCombo
   // swaps one in at this same cell.
   addComponent(cbCurrCodePage);
   cbCurrCodePage.addItemListener(this);

   setGBC(17, GridBagConstraints.NONE,  0,5,1,1);
   addComponent(lScreenSize);
   setGBC(17, GridBagConstraints.NONE,  1,5,1,1);
   addComponent(cbCurrScreenSize);
   cbCurrScreenSize.addItemListener(this);
   
   // Keeps the labels transparent, matching the panel's own setOpaque(false).
   setOpaqueFields(false);
   // Sets the LU field's initial enabled state from the terminal type chosen in the constructor.
   setLUField();

  }

private void setOpaqueFields(boolean setOpaque)
{
    lHost.setOpaque(setOpaque);
    lTerminal.setOpaque(setOpaque);
    lPort.setOpaque(setOpaque);
    lLU.setOpaque(setOpaque);
    lCodePage.setOpaque(setOpaque);
    lScreenSize.setOpaque(setOpaque);
}

/**
 * Only the two enhanced terminal types allow an LU or pool name; enableLU additionally requires
 * the host label to be enabled.
 */
private void setLUField() {
    
    if (cbTerminal.getType() == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED || 
        cbTerminal.getType() == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
        enableLU();
    else
        disableLU();
    
    
}

    /**
     * Perform the appropriate action in response to DocumentEvents
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e)
    {
        // All three DocumentListener callbacks funnel into one handler that rereads every field,
        // so which document changed does not matter.
        handleDocumentEvents(e);
    }
    /**
     * Perform the appropriate action in response to DocumentEvents
     */
    public void insertUpdate(DocumentEvent e)
    {
        handleDocumentEvents(e);
    }
    public void removeUpdate(DocumentEvent e)
    {
        handleDocumentEvents(e);
    }
    /**
     * Copies trimmed host and LU text into csProps on every change, and the port only when it is
     * non-empty and within 1 to 65000; for example "8080" is stored, "" is skipped, and "70000"
     * raises the error.
     */
    private void handleDocumentEvents(DocumentEvent e)
    {
        csProps.setHost(tfHost.getText().trim());
        csProps.setLUPool(tfLU.getText().trim());
        String port = tfPort.getText().trim();
        if (!port.equals("")) 
		{
		    int portno = Integer.valueOf(port).intValue();
		    if (portno < 1 || portno > 65000)
		    {
		    	// Starts a badPort with the localized message and title, then returns before
		    	// setPort, so csProps keeps its previous port.
		    	new badPort(this, myResources.getString("Illegal_port_number_out_of_range"), myResources.getString("ERROR")).start();
		    	return;
		    }
            csProps.setPort(Integer.valueOf(port).intValue());
		}
		
    }

  /************************************
   * Handle item events on the combo boxes
   ************************************/
   public void itemStateChanged(ItemEvent ie)
   {
      // handle event based on item affected
      if (ie.getSource().equals(cbTerminal))
      {
        // The boxes are swapped before getCodePage and getScreenSize are read, so the values
        // stored come from the new family's boxes rather than the old ones.
        int type = cbTerminal.getType();
        setCodePageCombo(type);
        // Separate enhanced session types:
        if ( type == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED )
        {
            // Stores the enhanced entry as its base session type plus the TN enhanced flag, the
            // same pair the constructor and setProps read back.
            csProps.setSessionType(ConnectServerProperties.FIFTY_TWO_FIFTY);
            csProps.setTNEnhanced(true);
        }
        else if (type == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
        {
            csProps.setSessionType(ConnectServerProperties.THIRTY_TWO_SEVENTY);
            csProps.setTNEnhanced(true);
        }
        else
        {
            csProps.setSessionType(type);
            csProps.setTNEnhanced(false);
        }
        csProps.setCodePage(getCodePage());
        csProps.setCodePageKey(getCodePageKey());
        
        setScreenSizeCombo(type);
        cvProps.setScreenSize(getScreenSize());
        
        // Enables the LU field on a switch to an enhanced type and disables it otherwise.
        setLUField();
      }
      else if (ie.getSource().equals(cbCurrCodePage))
      {
        csProps.setCodePage(getCodePage());
        csProps.setCodePageKey(getCodePageKey());
      }
      else if (ie.getSource().equals(cbCurrScreenSize))
      {
          // A screen size change goes to cvProps, not csProps.
          cvProps.setScreenSize(getScreenSize());
      }
   }

  /*****************************************************
   * Set the codepage combo box to the correct codepage
   * combo box based on the terminal type selection.
   *****************************************************/

  public void setCodePageCombo(int terminalType)
  {
    // set the button and codepage combo box according to the
    // current terminal type
    if (terminalType == ConnectServerProperties.VT)
    {
      // Row 4, column 1 is set before addComponent so the incoming box takes the old one's cell;
      // the item listener moves with it so only the shown box reports changes, and nothing is
      // swapped when the right box is already current.
      setGBC(17, GridBagConstraints.NONE, 1,4,1,1);
      if (cbCurrCodePage != cbVTCodePage) 
	  {
          removeComponent(cbCurrCodePage);
          cbCurrCodePage.removeItemListener(this);
          cbCurrCodePage = cbVTCodePage;
          cbCurrCodePage.addItemListener(this);
          addComponent(cbCurrCodePage);
      }
    }
    else if (terminalType == ConnectServerProperties.THIRTY_TWO_SEVENTY ||
             terminalType == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
    {
      setGBC(17, GridBagConstraints.NONE, 1,4,1,1);
      if (cbCurrCodePage != cb3270CodePage) 
	  {
          removeComponent(cbCurrCodePage);
          cbCurrCodePage.removeItemListener(this);
          cbCurrCodePage = cb3270CodePage;
          cbCurrCodePage.addItemListener(this);
          addComponent(cbCurrCodePage);
      }
    }
    else if (terminalType == ConnectServerProperties.FIFTY_TWO_FIFTY ||
             terminalType == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
    {
      setGBC(17, GridBagConstraints.NONE, 1,4,1,1);
      if (cbCurrCodePage != cb5250CodePage) 
	  {
          removeComponent(cbCurrCodePage);
          cbCurrCodePage.removeItemListener(this);
          cbCurrCodePage = cb5250CodePage;
          cbCurrCodePage.addItemListener(this);
          addComponent(cbCurrCodePage);
      }
	}
	// Revalidation runs even when no swap happened, including for a terminal type outside the
	// three families.
	this.invalidate();   // Apparently addComponent(cbCurrCodePage) no know that things have changed
    this.validate();
  }

    
  /**
   * Same swap scheme as setCodePageCombo, applied to the screen size boxes in row 5.
   */
  public void setScreenSizeCombo(int terminalType)
  {

	if (terminalType == ConnectServerProperties.VT)
	{
	  setGBC(17, GridBagConstraints.NONE, 1,5,1,1);
	  if (cbCurrScreenSize != cbVTScreenSize) 
	  {
		  removeComponent(cbCurrScreenSize);
		  cbCurrScreenSize.removeItemListener(this);
		  cbCurrScreenSize = cbVTScreenSize;
          cbCurrScreenSize.addItemListener(this);
		  addComponent(cbCurrScreenSize);
	  }
	}
	else if (terminalType == ConnectServerProperties.THIRTY_TWO_SEVENTY ||
	         terminalType == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
	{
	  setGBC(17, GridBagConstraints.NONE, 1,5,1,1);
	  if (cbCurrScreenSize != cb3270ScreenSize) 
	  {
		  removeComponent(cbCurrScreenSize);
		  cbCurrScreenSize.removeItemListener(this);
		  cbCurrScreenSize = cb3270ScreenSize;
          cbCurrScreenSize.addItemListener(this);
		  addComponent(cbCurrScreenSize);
	  }
	}
	else if (terminalType == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED ||
	         terminalType ==  ConnectServerProperties.FIFTY_TWO_FIFTY)
	{
	  setGBC(17, GridBagConstraints.NONE, 1,5,1,1);
	  if (cbCurrScreenSize != cb5250ScreenSize) 
	  {
		  removeComponent(cbCurrScreenSize);
		  cbCurrScreenSize.removeItemListener(this);
		  cbCurrScreenSize = cb5250ScreenSize;
          cbCurrScreenSize.addItemListener(this);
		  addComponent(cbCurrScreenSize);
	  }
	}
    
    this.invalidate();   // Apparently addComponent(cbCurrScreenSize) no know that things have changed
    this.validate();
    
  }

 /************************************
  * Set and retrieve property values
  ************************************/

  public void setProps(ConnectServerProperties csProps, ConnectVisualProperties cvProps)
  {
    // Loads a new pair into the widgets; the text and terminal listeners are removed first so that
    // pushing values into the widgets does not write them straight back, while the current code
    // page and screen size boxes keep their listeners.
    this.csProps = csProps;
    this.cvProps = cvProps;
    
    tfHost.getDocument().removeDocumentListener(this);
    tfPort.getDocument().removeDocumentListener(this);
    tfLU.getDocument().removeDocumentListener(this);
    cbTerminal.removeItemListener(this);
    
    this.csProps.setListenForChange(false);
    this.cvProps.setListenForChange(false);
    
    setHostName(this.csProps.getHost());
    setPort(String.valueOf(this.csProps.getPort()));
    setLUName(this.csProps.getLUPool());
    
    int st = this.csProps.getSessionType();
    
    boolean tnEnhanced = this.csProps.getTNEnhanced();
    
    // Any session type other than 5250 that carries the enhanced flag is shown as
    // THIRTY_TWO_SEVENTY_ENHANCED; for example VT with the flag set appears as 3270 enhanced.
    if (tnEnhanced)
    {
        if (st == ConnectServerProperties.FIFTY_TWO_FIFTY)
        {
            setTerminalType(ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED);
        }
        else if (st == ConnectServerProperties.THIRTY_TWO_SEVENTY)
        {
            setTerminalType(ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED);
        }
        else
        {
            setTerminalType(ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED);
        }
    }
    else
    {
        setTerminalType(st);
    }
    
    // Set after the terminal type so the code page and screen size land in the boxes of the newly
    // selected family.
    setCodePage(this.csProps.getCodePage(), this.csProps.getCodePageKey());
    setScreenSize(this.cvProps.getScreenSize());
    
    // The listeners must be reattached, or later edits would no longer reach csProps.
    tfHost.getDocument().addDocumentListener(this);
    tfPort.getDocument().addDocumentListener(this);
    tfLU.getDocument().addDocumentListener(this);
    cbTerminal.addItemListener(this);
    
    this.csProps.setListenForChange(true);
    this.cvProps.setListenForChange(true);
    
    // Called last so the LU field matches the terminal type just loaded.
    setLUField();
    
  }
  
  /**
   * Returns the live object, which already holds every edit made in the panel.
   */
  public ConnectServerProperties getCSProps()
  {
    return csProps;
  }
  
  public ConnectVisualProperties getCVProps()
  {
    return cvProps;
  }
  
  public String getHostName()
  {
    return tfHost.getText().trim();
  }
  
  public void setHostName(String hostname)
  {
    tfHost.setText(hostname);
  }
  
  public void tfHostRequestFocus()
  {
    tfHost.requestFocus();
  }
  
  // add a reference to the ConnSpecConfigPanel
  private ConnSpecConfigPanel oConnSpecConfigPanel;
  public void hpAddConnSpecConfigReference(ConnSpecConfigPanel oConnSpecConfigPanel)
  {
    this.oConnSpecConfigPanel = oConnSpecConfigPanel;
  }
  
  public void setFinishedButton(JButton btn)
  {
      
  }
  
  /**
   * Attaches the extra adapter to all ten input widgets, including the family boxes not on show,
   * so it survives later swaps.
   */
  public void hpAddKeyListener(java.awt.event.KeyAdapter aKeyAdapter)
  {
	tfHost.addKeyListener(aKeyAdapter);
	tfPort.addKeyListener(aKeyAdapter);
	tfLU.addKeyListener(aKeyAdapter);
	cbTerminal.addKeyListener(aKeyAdapter);
	cbVTCodePage.addKeyListener(aKeyAdapter);
	cb3270CodePage.addKeyListener(aKeyAdapter);
	cb5250CodePage.addKeyListener(aKeyAdapter);
    cbVTScreenSize.addKeyListener(aKeyAdapter);
    cb3270ScreenSize.addKeyListener(aKeyAdapter);
    cb5250ScreenSize.addKeyListener(aKeyAdapter);
  }

  /**
   * Returns the trimmed text without checking the port range.
   */
  public String getPort()
  {
    return tfPort.getText().trim();
  }
  
  public void setPort(String port)
  {
    tfPort.setText(port);
  }
  
  public String getLUName()
  {
    return tfLU.getText().trim();
  }
    
  public void setLUName(String luname)
  {
    tfLU.setText(luname);
  }
  
  public int getTerminalType()
  {
    return cbTerminal.getType();
  }
  
  /**
   * The newly shown boxes inherit the enabled state of the ones they replace; for example after
   * enableEditing(false) the swapped-in code page box stays disabled.
   */
  public void setTerminalType(int type)
  {
    cbTerminal.setMySelectedIndex(type);
    boolean cp_state = cbCurrCodePage.isEnabled();  // remember previous state
    setCodePageCombo(type);             // this method changes cbCurrCodePage
    cbCurrCodePage.setEnabled(cp_state);  
    
    boolean ss_state = cbCurrScreenSize.isEnabled(); // remember prevoius state
    setScreenSizeCombo(type);           // this method chages cbCurrScreenSize
    cbCurrScreenSize.setEnabled(ss_state); 
    
  }
  
  /**
   * Reads the HOD form of the selected code page from the box currently on show.
   */
  public String getCodePage()
  {
    return ((CodePageComboData) cbCurrCodePage.getSelectedItem()).getHodString();
  }
  
  public void setCodePage(String cp, String key)
  {
    cbCurrCodePage.setSelectedItem(cp,key);
  }

  public String getCodePageKey()
  {
      return ((CodePageComboData) cbCurrCodePage.getSelectedItem()).getKey();
  }

  /**
   * Parses the selected entry's key as a number; any key that fails to parse, including null,
   * yields 2 instead.
   */
  public int getScreenSize()
  {
      String key = ((ScreenSizeComboData) cbCurrScreenSize.getSelectedItem()).getKey();
      int screensize = 0;
      try
      {
          screensize = new Integer(key).intValue();
      }
      catch (Exception e)
      {
          screensize = 2;
      }
      return screensize;
  }
  
  public void setScreenSize(int screenSize)
  {
      // Selects by the decimal text of the number, for example 2 becomes "2".
      cbCurrScreenSize.setSelectedItem(Integer.toString(screenSize));
  }
  
  /**
   * Covers the text fields, the terminal box and only the current code page box; screen size boxes
   * and labels are left as they are.
   */
  public void enableEditing(boolean enable)
  {
	tfHost.setEnabled(enable);
	tfPort.setEnabled(enable);
	tfLU.setEnabled(enable);
	cbTerminal.setEnabled(enable);
	cbCurrCodePage.setEnabled(enable);
  }
  
  /**
   * Builds a new object from the widget contents instead of returning csProps; the code page key
   * and screen size are not copied, and a non-numeric port is logged and the port left as the new
   * object's default.
   */
  public ConnectServerProperties getServerProperties()
  {
     ConnectServerProperties oServProps = new ConnectServerProperties();

     oServProps.setHost(getHostName());
     try {
        oServProps.setPort(Integer.valueOf(getPort()).intValue());
     } catch (NumberFormatException nfe) {
        StudioRAS.exception(this,"ConnectServerProperties",nfe);
     }
     oServProps.setLUPool(getLUName());
     int type = getTerminalType();
     if (type == ConnectServerProperties.FIFTY_TWO_FIFTY_ENHANCED)
     {
         oServProps.setSessionType(ConnectServerProperties.FIFTY_TWO_FIFTY);
         oServProps.setTNEnhanced(true);
     }
     else if (type == ConnectServerProperties.THIRTY_TWO_SEVENTY_ENHANCED)
     {
         oServProps.setSessionType(ConnectServerProperties.THIRTY_TWO_SEVENTY);
         oServProps.setTNEnhanced(true);
     }
     else
     {
         oServProps.setSessionType(type);
         oServProps.setTNEnhanced(false);
     }
     oServProps.setCodePage(getCodePage());

     return oServProps;
  }    
  
  /**
   * Disables every label and widget, including the family boxes not on show and the LU field.
   */
  public void disableFields()
  {
      lHost.setEnabled(false);
      lTerminal.setEnabled(false);
      lPort.setEnabled(false);
      lLU.setEnabled(false);
      lCodePage.setEnabled(false);
      lScreenSize.setEnabled(false);
      
      tfHost.setEnabled(false);
      tfPort.setEnabled(false);
      tfLU.setEnabled(false);
      
      cbTerminal.setEnabled(false);
      cbVTCodePage.setEnabled(false);
      cb3270CodePage.setEnabled(false);
      cb5250CodePage.setEnabled(false);
      cbVTScreenSize.setEnabled(false);
      cb3270ScreenSize.setEnabled(false);
      cb5250ScreenSize.setEnabled(false);
      
  }
  
  /**
   * Enables everything except the LU label and field, whose state setLUField then sets from the
   * terminal type.
   */
  public void enableFields() 
  {
      lHost.setEnabled(true);
      lTerminal.setEnabled(true);
      lPort.setEnabled(true);
      lCodePage.setEnabled(true);
      lScreenSize.setEnabled(true);
      
      tfHost.setEnabled(true);
      tfPort.setEnabled(true);
      
      cbTerminal.setEnabled(true);
      cbVTCodePage.setEnabled(true);
      cb3270CodePage.setEnabled(true);
      cb5250CodePage.setEnabled(true);
      cbVTScreenSize.setEnabled(true);
      cb3270ScreenSize.setEnabled(true);
      cb5250ScreenSize.setEnabled(true);
      
      setLUField();
      
  }
  
  /**
   * Turns off the LU label and field together.
   */
  public void disableLU()
  {
      lLU.setEnabled(false);
      tfLU.setEnabled(false);
  }
  
  public void enableLU() 
  {
      // Checking the host label keeps the LU field off while disableFields is in effect, since
      // that method disables lHost too.
      if (lHost.isEnabled())
      {
        lLU.setEnabled(true);
        tfLU.setEnabled(true);
      }
  }
  
/**
 * Opens the panel with default properties in a standalone window; pack sizes the frame to the
 * panel, overriding the earlier setSize.
 */
public static void main(String args[]) 
   {
	   JFrame frame = new JFrame("Testing the ServerInfoPanel class");
	   frame.setSize(400, 500);
	   ServerInfoPanel serverInfoPanel = new ServerInfoPanel();
	   frame.getContentPane().add(serverInfoPanel, BorderLayout.CENTER);
	   frame.pack();
	   frame.setVisible(true);
   }
   
}
