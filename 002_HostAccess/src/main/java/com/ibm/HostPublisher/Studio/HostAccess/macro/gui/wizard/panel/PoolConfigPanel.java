package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.PoolComboBox;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.panel.GridBagPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.pool.tree.PoolNode;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Wizard panel for choosing a single session, a new named pool, or an existing pool from the
 * combo. The three radios share one ButtonGroup, so exactly one mode is selected, and this panel
 * handles their clicks to enable the matching input.
 */
public class PoolConfigPanel extends GridBagPanel implements ActionListener
{
	
	private JPanel 					poolPanel;
	private JRadioButton 			hostRadio;
	private JRadioButton 			newPoolRadio;
	private JTextField 				newPoolText;
	private JRadioButton 			openPoolRadio;
	private PoolComboBox   			recentPoolsCombo;
	private ButtonGroup 			group;
	private JWizard 				wizard; 
	private String 					fileName;  // the file name the user typed in or chose from the pool combo
	private String					fileDir;
	protected Vector 				itemListeners;
    // key listener for help and enter key handling
    public static class SymKey extends KeyAdapter
    {
        private PoolConfigPanel owner;
        public SymKey(PoolConfigPanel pcp)
        {	
            super();
            owner = pcp; 
        }
        
        public void keyReleased(KeyEvent evt)
        {
        	if (evt.getKeyCode() == KeyEvent.VK_F1) {
        		Component entered = (Component)evt.getSource();
        		while ((entered instanceof JFrame) != true) {
        			entered = entered.getParent();
        		if (entered == null)
        			break;
        		}
        		StudioHelp help = new StudioHelp((JFrame)entered);
        		try {
        			help.showHelp(true, "hlp_hahostcfg");
        		} catch (Exception e) {
        			StudioRAS.exception(this,"helpAction",e);
        		}
        	}
            if(evt.getKeyCode() == KeyEvent.VK_ENTER && (evt.getSource() instanceof JTextField))
            {
                   // The flag is set only when the Enter press came from a text field. An Enter
                   // pressed elsewhere and released on a text field therefore does not run the
                   // host config panel's default action.
                   if( (owner.oHostConfigPanel != null)  && 
                       (owner.booleanEnterKeyPressed == true) ) 
                   {
                       owner.oHostConfigPanel.doDefaultActionForThisPanel();
                       return;
                   }
                
               // Reached when no host config panel is registered or no text-field press came
               // before. The flag is not cleared after the default action fires; the next Enter
               // press resets it.
               owner.booleanEnterKeyPressed = false;
            }
        }
         
        /**
         * Keys other than Enter leave booleanEnterKeyPressed unchanged.
         */
        public void keyPressed(KeyEvent evt)
        {
           if(evt.getKeyCode() == KeyEvent.VK_ENTER)
           {
               if(evt.getSource() instanceof JTextField)
               {
                   owner.booleanEnterKeyPressed = true;
                    return;
               }
               //All other source events set to false.
               owner.booleanEnterKeyPressed = false;
           }
        }
    }
    
    /**
     * Instance initializers run before the constructor body, so the strings are available there.
     */
    ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources",Locale.getDefault());	
	
	public String toString()
	{
		return new String("PoolConfigPanel [hostRadio=" + hostRadio.isSelected() + 
				  ", newPoolRadio=" + newPoolRadio.isSelected() +
                  ", filename=" + fileName + ", filedir=" + fileDir + "]");
	}
	
	public PoolConfigPanel()
	{
		super();
		setOpaque(false);
		// pool panel one
		poolPanel = new JPanel(new BorderLayout(0,0));
		poolPanel.setOpaque(false);
		JWrappingLabel label = new JWrappingLabel(myResources.getString("PoolSessionAllowMultiple"));
		label.setPreferredSize(new Dimension(20,45));
    	try {
    		label.setText(myResources.getString("PoolSessionAllowMultiple"));
    	} catch (PropertyVetoException e) {
    		StudioRAS.exception(this,"PoolConfigPanel constructor",e);
    	}
		poolPanel.add(label, BorderLayout.CENTER);
		//put in the components
		hostRadio = new JRadioButton(myResources.getString("Configure_a_single_session"), true);
		hostRadio.setActionCommand("Configure_a_single_session");
		hostRadio.setSize(100, 20);
		hostRadio.addActionListener(this);
		hostRadio.setOpaque(false);
		newPoolRadio = new JRadioButton(myResources.getString("Create_a_new_pool"));
		newPoolRadio.setActionCommand("Create_a_new_pool");
		newPoolRadio.setSize(100, 20);
		newPoolRadio.addActionListener(this);
		newPoolRadio.setOpaque(false);
		newPoolText = new JTextField(20);
		newPoolText.setMinimumSize(new Dimension(100, 20));
		// Stays disabled until the new-pool radio is chosen.
		newPoolText.setEnabled(false);
		openPoolRadio = new JRadioButton(myResources.getString("Open_an_existing_session_pool"), false);
		openPoolRadio.setActionCommand("Open_an_existing_session_pool");
		openPoolRadio.setSize(100, 20);
		openPoolRadio.addActionListener(this);
		openPoolRadio.setEnabled(true);
		openPoolRadio.setOpaque(false);
		recentPoolsCombo = new PoolComboBox();
		// Stays disabled until the open-pool radio is chosen.
		recentPoolsCombo.setEnabled(false);
		// the button group
		group = new ButtonGroup();
		group.add(openPoolRadio);
		group.add(hostRadio);
		group.add(newPoolRadio);
		// initialise the gui
		initGUI();
		itemListeners = new Vector();

		// Only the combo gets SymKey here. For events from the combo itself only F1 help acts;
		// Enter there just clears booleanEnterKeyPressed.
		SymKey sym = new SymKey(this);
		recentPoolsCombo.addKeyListener(sym);	
	}
	
	/**
	 * Selecting the radio in code raises no ActionEvent, so actionPerformed is called directly
	 * here.
	 */
	public void initPanel()
	{
		newPoolText.setText("");
		hostRadio.setSelected(true);
		actionPerformed(null);
		// Guarded so an empty combo is left with no selection.
		if(recentPoolsCombo.getItemCount() > 0)
			recentPoolsCombo.setSelectedIndex(0);
	}
	
	// initialise the gui
	private void initGUI()
	{
		setGBCinsets(2,4,2,4);
		setGBC(GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,1,0,1,0);
		addComponent(poolPanel);
		setGBC(GridBagConstraints.WEST,0,0,1,1,0);
		addComponent(hostRadio);
		setGBC(GridBagConstraints.WEST,0,0,2,1,-1);
		addComponent(newPoolRadio);
		setGBC(GridBagConstraints.WEST,0,1,2,1,0);
		addComponent(newPoolText);
		setGBC(GridBagConstraints.WEST,0,0,3,1,-1);
		addComponent(openPoolRadio);
		setGBC(GridBagConstraints.WEST,0,1,3,1,0);
		addComponent(recentPoolsCombo);
	}
	public static final int HP_NOT_VISIBLE = 0;
	public static final int HP_VISIBLE     = 1;
	public int intWasComboPopupVisible = HP_VISIBLE;
	private HostConfigPanel oHostConfigPanel;
	/**
	 * Until this is set, Enter in a text field runs no default action.
	 */
	public void hpAddHostConfigReference (HostConfigPanel oHostConfigPanel)
	{
		this.oHostConfigPanel = oHostConfigPanel;
	}
	/**
	 * Set by SymKey.keyPressed on an Enter press from a text field and read on the matching
	 * release.
	 */
	private boolean booleanEnterKeyPressed = false; 
	// listener for the radio buttons
	public void actionPerformed(ActionEvent e)
	{
		if (hostRadio.isSelected()) {
			recentPoolsCombo.setEnabled(false);
			newPoolText.setEnabled(false);
			
			// remove item listeners so that the mode can be changed back and forth
			for(int i = 0; i < itemListeners.size(); i++)
			{
				recentPoolsCombo.removeItemListener((ItemListener)itemListeners.elementAt(i));
			}
		}
		else if (newPoolRadio.isSelected()) {
			recentPoolsCombo.setEnabled(false);
			newPoolText.setEnabled(true);
			// fileName is a snapshot taken when the radio is clicked; later typing is not
			// reflected here, but getPoolName reads the field directly.
			fileName = newPoolText.getText().trim();
			
			// remove item listeners so that the mode can be changed back and forth
			for(int i = 0; i < itemListeners.size(); i++)
			{
				recentPoolsCombo.removeItemListener((ItemListener)itemListeners.elementAt(i));
			}
			
			newPoolText.requestFocus();
		} else {
			recentPoolsCombo.setEnabled(true);
			newPoolText.setEnabled(false);
			// set the file name with the pool name selected in the combo box
			fileName = ((PoolNode)recentPoolsCombo.getSelectedItem()).getPoolName();
			
			// add back item listeners so that changes in pool mode are raised
			for(int i = 0; i < itemListeners.size(); i++)
			{
				recentPoolsCombo.removeItemListener((ItemListener)itemListeners.elementAt(i));
				recentPoolsCombo.addItemListener((ItemListener)itemListeners.elementAt(i));
			}
			
			recentPoolsCombo.requestFocus();
		}
	}
	// returns true if we have selected pool radio 2 or 3
	public boolean isPooled()
	{
		// True for both the new-pool and the existing-pool modes.
		if (hostRadio.isSelected())
			return false;
		else
			return true;
	}
	// returns true if we have selected to 'create a new pool' option
	public boolean isNewPool()
	{
		return newPoolRadio.isSelected();
	}
	
	// returns true if we have selected to 'use an existing pool' option
	public boolean isExistingPool()
	{
		return openPoolRadio.isSelected();
	}
	// returns the new pool name
	public String getNewPoolName()
	{
		// Trimmed, so "  p1 " gives "p1".
		return newPoolText.getText().trim();
	}
	// returns the pool name - wether we are using a new pool or an existing pool
	public String getPoolName()
	{ 
		// Reads the live field or combo, not the cached fileName.
		if(openPoolRadio.isSelected())
			return ((PoolNode)recentPoolsCombo.getSelectedItem()).getPoolName();
		else
			return newPoolText.getText().trim();
	}
	// get the selected existing pool from the combo box
	public PoolNode getExistingPool()
	{
		return (PoolNode)recentPoolsCombo.getSelectedItem();
	}
	
	// set the vector of recent pools
	public void initExistingPools(Vector v)
	{
		PoolNode node = null;
		if (recentPoolsCombo.getItemCount() > 0) {
			node = (PoolNode)recentPoolsCombo.getSelectedItem();
		}
		//pass on the pools available to the combo
		recentPoolsCombo.setVectPoolNodes(v);
		if (recentPoolsCombo.getItemCount() == 0)
		{
			openPoolRadio.setEnabled(false);
			recentPoolsCombo.setEnabled(false);
		} else {
			if (node != null) {
				recentPoolsCombo.setSelectedItem(node);
			}
		}
	}
	
	public void tfPoolRequestFocus() {
		newPoolText.grabFocus();
	}
	/**
	 * Forwarded to all three radios, so an outside listener sees every mode change alongside the
	 * panel's own handler.
	 */
	public void addActionListener(ActionListener l)
	{
		hostRadio.addActionListener(l);
		newPoolRadio.addActionListener(l);
		openPoolRadio.addActionListener(l);
	}
	public void removeActionListener(ActionListener l)
	{
		hostRadio.removeActionListener(l);
		newPoolRadio.removeActionListener(l);
		openPoolRadio.removeActionListener(l);
	}
	
	/**
	 * Kept here and attached to the combo only in open-pool mode; the same listener is stored
	 * once.
	 */
	public void addItemListener(ItemListener l)
	{
		if(!itemListeners.contains(l))
			itemListeners.addElement(l);
	}
	public void removeItemListener(ItemListener l)
	{
		itemListeners.removeElement(l);
	}
	
	public boolean useExistingPool()
	{
		if(openPoolRadio.isSelected())
			return true;
		else return false;
	}
	// method is used to add key listeners to the fields
	public void hpAddKeyListener(KeyAdapter oKeyAdapter) {
		hostRadio.addKeyListener(oKeyAdapter);
		newPoolText.addKeyListener(oKeyAdapter);
		openPoolRadio.addKeyListener(oKeyAdapter);
		newPoolRadio.addKeyListener(oKeyAdapter);
	}
   
	
    /**
     * Fires on every edit of the pool name, whichever mode is selected.
     */
    public void addDocumentListener(DocumentListener dd)
    {
    	newPoolText.getDocument().addDocumentListener(dd);
    	
    }
         
	
}
