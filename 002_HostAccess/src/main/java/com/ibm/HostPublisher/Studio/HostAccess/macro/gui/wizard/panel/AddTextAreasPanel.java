/*
 * Builds a wizard page that picks the text used to recognize a host screen, and decides where on
 * the screen that text must appear. The text comes either from a box drawn on the terminal or from
 * text the user types in, and it can match anywhere on the screen or at a given row and column.
 * initPanel(Object) takes the screen description, hands it to the wizard and sets the radio
 * buttons from its string descriptors. nextEnabled gates the Next button, nextAction adds string
 * descriptors, and backAction clears them. registerListeners and setTerminal must run before the
 * methods that use the wizard or the terminal.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.JIntegerTextField;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.misc.STitledBorder;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.ScreenRecWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUIScreen;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every use of the wizard field casts it to ScreenRecWizard, so the panel only works inside that
 * wizard type.
 */
public class AddTextAreasPanel extends JWizardPanel implements ActionListener, DocumentListener, ScreenListener
{
  private JRadioButton textAnywhereRadio = new JRadioButton();
  private JRadioButton positionalTextRadio = new JRadioButton();
  private JRadioButton relativeTextRadio = new JRadioButton();
  private JRadioButton bottomRelativeRadio = new JRadioButton();
  private JRadioButton textEqualityRadio = new JRadioButton();
  private JLabel rowLabel = new JLabel();
  /**
   * Holds the row that nextAction passes to AddString. In box mode updateButtons fills it from the
   * box's top edge.
   */
  private JIntegerTextField rowText = new JIntegerTextField(3);
  private JLabel columnLabel = new JLabel();
  private JIntegerTextField columnText = new JIntegerTextField(3);
  private JLabel rowLabel1 = new JLabel();
  private JIntegerTextField rowText1 = new JIntegerTextField(3);
  private JLabel columnLabel1 = new JLabel();
  private JIntegerTextField columnText1 = new JIntegerTextField(3);
  private JLabel manualSelectLabel = new JLabel();
  /**
   * Holds the typed text used in manual mode. Edits to it go through handleDocEvent.
   */
  private JTextField manualSelectedText=new JTextField(25);
  private JRadioButton manualSelectRadio=new JRadioButton();
  private JRadioButton boxSelectRadio=new JRadioButton();
  /**
   * Keeps box selection and manual entry mutually exclusive.
   */
  private ButtonGroup selectgroup=new ButtonGroup();
  private JPanel JButtonGroupSelect = new JPanel(new GridLayout(0,1,0,0));
  private STitledBorder JButtonGroupBorder  = new STitledBorder ("");
  private STitledBorder bPositionBorder= new STitledBorder ("");
  /**
   * Lets only one of the matching modes be chosen at a time.
   */
  private ButtonGroup group1 = new ButtonGroup();
  private JPanel pTextPositionPanel=new JPanel(new GridBagLayout());
  private JPanel pSpecifiedPositionPanel2=new JPanel(new GridBagLayout());
  private JPanel pTextSelection=new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
  private JPanel pBoxGroupSelection = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
  private JPanel pTextAnywhere=new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
  private JScrollPane jsp;
  private JPanel pScrolledpanel = new JPanel(new BorderLayout(0,0));
  
  protected JWizard wizard;
  /**
   * Holds the text lines to match. In box mode it comes from the wizard's selected text; in manual
   * mode it is a one-element array holding the typed text.
   */
  String screenText[];
  /**
   * Holds the drawn box. Its top and left give the default row and column, and it is null when no
   * box is known.
   */
  private Insets selected;
  private HostAccessUIScreen screenDesc;
  private HostAccessUITerminal terminal;
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
 /**
  * Created on the first helpAction call and reused after that.
  */
 StudioHelp helpManager;

  //================== Constructor ===================================

  public AddTextAreasPanel(java.lang.String title)
  {
      setTitle(title);

   
	      bPositionBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
	      boxSelectRadio.setText(myResources.getString("Draw_a_box"));
	      // Box mode is the default, so the manual text field starts disabled.
	      boxSelectRadio.setSelected(true);
	      boxSelectRadio.addActionListener(this);
	      boxSelectRadio.setEnabled(true);
	      boxSelectRadio.setOpaque(false);
	      manualSelectRadio.setText(myResources.getString("ManualSelect"));
	      manualSelectRadio.setSelected(false);
	      manualSelectRadio.addActionListener(this);	  
	      manualSelectRadio.setEnabled(true);	  
	      manualSelectRadio.setOpaque(false);	  
	      selectgroup.add(boxSelectRadio);
	      selectgroup.add(manualSelectRadio);
	      JButtonGroupSelect.setBorder(JButtonGroupBorder);
	      JButtonGroupBorder.setTitle(myResources.getString("Text_Matching_Options"));
	      JButtonGroupSelect.setLayout(new GridLayout(0,1,0,0));
	      JButtonGroupBorder.setBackgroundImageFilename("com/ibm/HostPublisher/Studio/HostAccess/common/images/hostaccess.gif");
	      
	      pBoxGroupSelection.add(boxSelectRadio);	    
	      pBoxGroupSelection.setOpaque(false);
	      JButtonGroupSelect.add(pBoxGroupSelection);
	       pTextSelection.add(manualSelectRadio);
		      pTextSelection.add(manualSelectedText);
		      pTextSelection.setOpaque(false);
		      JButtonGroupSelect.add(pTextSelection);
		      JButtonGroupSelect.setBackground(new Color(155,151,172));
		      JButtonGroupSelect.setOpaque(false);

	      pScrolledpanel.add(JButtonGroupSelect,BorderLayout.NORTH);
	    
	      boxSelectRadio.setSelected(true);
	      manualSelectedText.setEnabled(false);
	      manualSelectedText.getDocument().addDocumentListener(this); 
	     
	      textAnywhereRadio.setText(myResources.getString("TextAnywhere"));
	      textAnywhereRadio.setSelected(true);
	      textAnywhereRadio.addActionListener(this);
	      // The matching-mode radios stay disabled until some text has been chosen.
	      textAnywhereRadio.setEnabled(false);
	      textAnywhereRadio.setFont(new java.awt.Font("Dialog", 0, 12));
	    	      textAnywhereRadio.setOpaque(false);
	      pTextAnywhere.setOpaque(false);	     
	      pTextPositionPanel.add(textAnywhereRadio, prepConstraints(new GridBagConstraints(), 0, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	      pTextPositionPanel.setOpaque(false);
	      positionalTextRadio.setText(myResources.getString("AtTheSpecifiedPosition"));
	      positionalTextRadio.setEnabled(false);
	      positionalTextRadio.addActionListener(this);
	      positionalTextRadio.setFont(new java.awt.Font("Dialog", 0, 12));
	      
	      positionalTextRadio.setOpaque(false);
	      pSpecifiedPositionPanel2.add(positionalTextRadio, prepConstraints(new GridBagConstraints(), 0, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	    		      		      
	      pSpecifiedPositionPanel2.setOpaque(false);
	      rowLabel.setText(myResources.getString("Row_colon") + " ");
	      rowLabel.setEnabled(false);
	      rowLabel.setFont(new java.awt.Font("Dialog", 0, 12));    	     
	      
	      GridBagConstraints rlconst=new GridBagConstraints();
	      rlconst.insets=new Insets(0,10,0,4);
	      // Passing rlconst keeps its custom insets, because prepConstraints fills in the given
	      // object rather than making a new one.
	      pSpecifiedPositionPanel2.add(rowLabel, prepConstraints(rlconst, 1, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	      rowText.setEnabled(false);
	      rowText.getDocument().addDocumentListener(this); 
	      pSpecifiedPositionPanel2.add(rowText, prepConstraints(new GridBagConstraints(), 2, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	      //Leave some space between Row & Col
	      columnLabel.setText(myResources.getString("Column_colon"));
	      columnLabel.setEnabled(false);
	      columnLabel.setFont(new java.awt.Font("Dialog", 0, 12));    	     
	      GridBagConstraints clconst=new GridBagConstraints();
	      clconst.insets=new Insets(0,10,0,4);
	      pSpecifiedPositionPanel2.add(columnLabel, prepConstraints(clconst, 3, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	      columnText.setEnabled(false);
	      GridBagConstraints ccconst=new GridBagConstraints();
	      // The large right inset reserves space after the column field, to the right of the row
	      // and column inputs.
	      ccconst.insets=new Insets(0,0,0,245);
	      columnText.getDocument().addDocumentListener(this); 
	      pSpecifiedPositionPanel2.add(columnText, prepConstraints(ccconst, 4, 0, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));	      
	      textEqualityRadio.setText(myResources.getString("Advanced_Recognition"));
	      textEqualityRadio.setEnabled(false);
	      textEqualityRadio.addActionListener(this);
	      textEqualityRadio.setFont(new java.awt.Font("Dialog", 0, 12));
	      textEqualityRadio.setOpaque(false);
	      pTextPositionPanel.add(pSpecifiedPositionPanel2, prepConstraints(new GridBagConstraints(), 0, 1, 1, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL));
	      group1.add(textAnywhereRadio);
	      group1.add(relativeTextRadio);
	      group1.add(positionalTextRadio);
	      group1.add(textEqualityRadio);
	      pTextPositionPanel.setBorder(bPositionBorder);
	      bPositionBorder.setTitle(myResources.getString("Text_Position_Options"));
	      pTextPositionPanel.setBackground(new Color(155,151,172));
	      pScrolledpanel.add(pTextPositionPanel,BorderLayout.WEST);
	      pScrolledpanel.setOpaque(false);
	      setGBC(10, 1, 0, 0, 0, 0, 1, 1);	
	      addComponent(pScrolledpanel);
	      
	      // One shared key listener is attached to every input control and to the panel itself.
	      SymKey key = new SymKey(this);
	  	textAnywhereRadio.addKeyListener(key);
		positionalTextRadio.addKeyListener(key);
	    relativeTextRadio.addKeyListener(key);
	    bottomRelativeRadio.addKeyListener(key);
	    textEqualityRadio.addKeyListener(key);
	    rowText.addKeyListener(key);
	    columnText.addKeyListener(key);
	    rowText1.addKeyListener(key);
	    columnText1.addKeyListener(key);
	    manualSelectedText.addKeyListener(key);  	
		manualSelectRadio.addKeyListener(key);
	    boxSelectRadio.addKeyListener(key);
	    this.addKeyListener(key);

	  	
   
  }

  public void initPanel(){
	  super.initPanel();
     }

  	/**
  	 * objFrom must be a HostAccessUIScreen, or the cast throws. The loop looks at every string
  	 * descriptor that is not an OIA descriptor and not inverted. When several qualify, the last
  	 * one decides the mode: for example, a first one with end column 5 followed by one with end
  	 * column -1 leaves "text anywhere" selected.
  	 */
  	public void initPanel(Object objFrom){
	  screenDesc = (HostAccessUIScreen)objFrom; 
	  ((ScreenRecWizard)wizard).setScreenDesc(screenDesc);
  	  Vector vecSD = ((ECLScreenDesc)screenDesc).GetDescriptors();

  	  
  	  for (int i=0; i<vecSD.size(); i++){
		  if (!(vecSD.elementAt(i) instanceof ECLSDOIA) && vecSD.elementAt(i) instanceof ECLSDString && !((ECLScreenDescriptor)(vecSD.elementAt(i))).IsInvertMatch()){
			  if (((ECLSDString)(vecSD.elementAt(i))).GetECol() != -1 || ((ECLSDString)(vecSD.elementAt(i))).GetECol() != -1){
				 	textAnywhereRadio.setSelected(false); 
				 	positionalTextRadio.setSelected(true);
			  }
			  else{
				  	textAnywhereRadio.setSelected(true);
				  	positionalTextRadio.setSelected(false);
			  }
			  
	  }
  	  }
  	  // When strings exist, restores how they were chosen. Saved wizard insets mean box mode, and
  	  // the box is redrawn on the terminal, so setTerminal must already have been called. With no
  	  // saved insets the panel uses manual mode.
  	  if (((ECLScreenDesc)screenDesc).GetSDStrings() != null){	
		  Insets initsel = ((ScreenRecWizard)wizard).getSelectedInsets();
	 	  if (initsel != null){
			 	boxSelectRadio.setSelected(true);
			 	manualSelectRadio.setSelected(false);
		 	    terminal.drawBox(initsel);
		  }
		  else{
			  boxSelectRadio.setSelected(false);
			  manualSelectRadio.setSelected(true);
	    }
  	  }
	updateButtons();
  }
  
  public Object getDataObject(){
	  return screenDesc;
  }
  public boolean helpEnabled(){
	  
	    return true;
	  }
	    public void setTerminal(HostAccessUITerminal terminal1)
	    {
	      terminal = terminal1;
	    }
	    public boolean hpFocusEnabled()
	    {
	      return true;
	    }
	    /**
	     * Focus goes to the control of the active selection mode: the box radio, or the manual
	     * text field.
	     */
	    public boolean hpSetFocusInsidePanel()
	    {
	    	if(boxSelectRadio.isSelected()){
	    		boxSelectRadio.requestFocus();
	    		
	    	}
	    	
	    	else
	    		if(manualSelectRadio.isSelected())
	    			manualSelectedText.requestFocus();
	    	
	    	return true;
	    }
	    public boolean hpSetFocusToNext(){
	    	
	    return true;
	    }
	    /**
	     * Checks the row and column only when positional matching is on. Integer.decode accepts
	     * hex and octal, so "010" reads as 8. Spaces around a number pass the blank check but make
	     * decode throw, and the method then returns false. The bounds include both ends: on a
	     * 24x80 terminal, row 24 and column 80 pass, row 25 fails, and 0 is allowed.
	     */
	    private boolean haveRowColCoords(){
			boolean posTextRadioSelected = positionalTextRadio.isSelected();
	        if(!posTextRadioSelected) // Radio button not selected.  Return true.
	      	  return true;
	        if (((rowText.getText().trim()).equals("")) || ((columnText.getText().trim()).equals("")))
	      	  	return false;
	        
	        int rowValue = -1;
	        int colValue = -1;
	        
	        try{
	        rowValue = (Integer.decode(rowText.getText())).intValue();
	        colValue = (Integer.decode(columnText.getText())).intValue();
	        }
	        catch (NumberFormatException e)
		    {
		      return false;
		    }
	        if ((rowValue < 0) || (colValue < 0))
	        	return false;
        	if ((colValue > terminal.getTerm().getColumns()) || (rowValue > terminal.getTerm().getRows()))
        		return false;
	        return true;
    }

	    /**
	     * Walks up the parent chain to the enclosing HostAccessUIFrame; if none is found, the
	     * macro-manager check is skipped. As a side effect it enables or disables the three
	     * matching radios. Text counts as available when the wizard reports selected text in box
	     * mode, or when the manual field is not empty in manual mode. It returns true only when
	     * text is available and, in positional mode, the coordinates are valid.
	     */
	    public boolean nextEnabled(){
	    	Component cr = this.getParent();
	    	while (!(cr instanceof HostAccessUIFrame) && cr != null){
	    		cr = cr.getParent();
	    	}

	    	HostAccessUIFrame frame = (HostAccessUIFrame)cr;
	    	// Next is only possible while the macro manager is in state 3
	    	if (frame != null){
	    		if (frame.getMacroManager().getState() != 3){
	    			return false;
	    		}
	    	}
	    	if( (((ScreenRecWizard)wizard).isTextSelected() && boxSelectRadio.isSelected()) ||((manualSelectRadio.isSelected())&&(manualSelectedText.getDocument().getLength()>0)))
	      	{
	      	  textAnywhereRadio.setEnabled(true);
	  	      positionalTextRadio.setEnabled(true);
	  	      textEqualityRadio.setEnabled(true);
	      		
	      	}
	      	else
	      	{
	      	  textAnywhereRadio.setEnabled(false);
	  	      positionalTextRadio.setEnabled(false);
	  	    
	  	      textEqualityRadio.setEnabled(false);
	      	}
	    	
       if((((ScreenRecWizard)wizard).isTextSelected() && boxSelectRadio.isSelected()) ||((manualSelectRadio.isSelected())&&(manualSelectedText.getDocument().getLength()>0)))
    	   {
	    	 if(positionalTextRadio.isSelected() && !haveRowColCoords())
	    		 return false;
	    	 else
	      return true;	
    	   }
      else
        return false;
	    }

	    /**
	     * Only stores the wizard. Calls that reach the wizard field, such as initPanel(Object),
	     * actionPerformed and nextAction, need it to have run first.
	     */
	    public void registerListeners(JWizard m_wizard){
	    	wizard = m_wizard;
	    }

	    /**
	     * On the first call it walks up to the enclosing JFrame to build the help manager. Any
	     * exception while showing help is logged through StudioRAS and reported as false.
	     */
	    public boolean helpAction()
	    {
	    	if(helpManager==null)
		    {
		    	Component cr = this;
		    	while(!(cr instanceof JFrame))
		    	{
		    		cr = cr.getParent();
		    	}
		      helpManager = new StudioHelp((JFrame)cr);
		    }
		    try
		    {
		    	helpManager.showHelp(true, "hlp_hatxt");
		    	return true;
		    }
		    catch (Exception hid)
		    {
		    	StudioRAS.exception(this,"helpAction",hid);
		    	return false;
		    }
	    	
	    }
	    public boolean nextAction(){
	    	// Starts from the wizard's current screen description and makes a new one only when
	    	// the wizard has none.
	    	screenDesc = ((ScreenRecWizard)wizard).getScreenDesc();
	    	if (screenDesc == null){
	    		screenDesc = new HostAccessUIScreen();
	    		
	    	}
	    	// In manual mode the typed text becomes the single line to match. It is pushed to the
	    	// wizard as selected text only when it is not empty, and the wizard's saved insets are
	    	// cleared.
	    	if(manualSelectRadio.isSelected())
			{
			 screenText=null;
			 screenText=new String[1];
			 manualSelectedText.setEnabled(true);
			 if(manualSelectedText.getText()!=null)
			 {
				 screenText[0]=manualSelectedText.getText();
				 if(screenText[0].length() >0 )
				((ScreenRecWizard)wizard).setSelectedText(screenText[0]);
			 }
			 ((ScreenRecWizard)wizard).setSelectedInsets(null);
			}
	    	else
	    	{
	    	 // In box mode it takes the wizard's selected lines and has the wizard record the
	    	 // current box insets.
	    	 screenText = ((ScreenRecWizard)wizard).getSelectedText();
	    	 ((ScreenRecWizard)wizard).setSelectedInsets();
	    	 
	    	}
	    	if(!(manualSelectRadio.isSelected()))
	    	{
                 // Each selected line becomes one string descriptor. In positional mode line i is
                 // placed at row plus i in the same column, so a three-line box at row 5, column
                 // 10 gives strings at (5,10), (6,10) and (7,10). In positional mode lines are
                 // added only while the box insets are known.
                 for(int i=0;i<screenText.length;i++){
	    	if(positionalTextRadio.isSelected()){
	    		if(selected!=null){
	    			int rowValue = -1;
			        int colValue = -1;
			        
			        try{
			        rowValue = (Integer.decode(rowText.getText())).intValue();
			        colValue = (Integer.decode(columnText.getText())).intValue();
			        }
			        catch (NumberFormatException e)
				    {
				    	// A row or column that cannot be parsed shows an error dialog and returns
				    	// false, so the wizard stays on this page.
				    	JOptionPane.showMessageDialog(this, myResources.getString("Bad_number_format"), myResources.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
				    	return false;
				    }
	    			
	    			((ECLScreenDesc)screenDesc).AddString(screenText[i], rowValue + i, colValue);
	    	    
	    		}
	    	}
	    	else{
	    		
                ((ECLScreenDesc)screenDesc).AddString(screenText[i]);
	    	}
	    }
               return true;
                 }
	    else
	    {
	    	// Manual mode adds exactly one string, placed at the entered row and column or matched
	    	// anywhere.
	    	if(positionalTextRadio.isSelected() && (manualSelectedText.getText()!= null)){
		    	int rowValue = -1;
		        int colValue = -1;
		        
		        try{
		        rowValue = (Integer.decode(rowText.getText())).intValue();
		        colValue = (Integer.decode(columnText.getText())).intValue();
		        }
		        catch (NumberFormatException e)
			    {
		        	JOptionPane.showMessageDialog(this, myResources.getString("Bad_number_format"), myResources.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			    	return false;
			    }
	    
	    		((ECLScreenDesc)screenDesc).AddString(manualSelectedText.getText(),rowValue,colValue);
	    	}
	    else if(!(positionalTextRadio.isSelected()) && (manualSelectedText.getText()!= null))
	    {
	    		((ECLScreenDesc)screenDesc).AddString(manualSelectedText.getText());
	    
	    	
	    }
	    	return true;
	    }
	    }
	    /**
	     * Choosing manual entry enables the text field and focuses it; choosing positional
	     * matching focuses the row field. Both the panel's and the wizard's button states are then
	     * refreshed.
	     */
	    public void actionPerformed(ActionEvent ae){
	    	Object src = ae.getSource();

	    	if (src == manualSelectRadio){
				if(manualSelectRadio.isSelected())
				{
					manualSelectedText.setEnabled(true);
					manualSelectedText.requestFocus();
				}
	    	}	
	    	else if (src == positionalTextRadio){
	      		if(positionalTextRadio.isSelected()){
	      			rowText.setEnabled(true);
	      			rowText.requestFocus();
	      		}
		     }
	    	updateButtons();
	    	wizard.updateButtons();
	    }

	    /**
	     * Called when a box is drawn on the terminal. It enables the matching radios, caches the
	     * wizard's selected text and the box insets, and switches to box mode.
	     */
	    public void boxSelected(ScreenEvent evt){
	    	textAnywhereRadio.setEnabled(true);
	    	
	    	positionalTextRadio.setEnabled(true);
	    
	    	textEqualityRadio.setEnabled(true);
	    	screenText = ((ScreenRecWizard)wizard).getSelectedText();
	    	selected = evt.getInsets();
	    	boxSelectRadio.setSelected(true);
	    	updateButtons();
	    }
	    /**
	     * Clearing the box disables every positional control and forgets the insets. It does not
	     * call updateButtons.
	     */
	    public void boxUnSelected(ScreenEvent ev){
	    	
	    	textAnywhereRadio.setEnabled(false);
	        
	        positionalTextRadio.setEnabled(false);
	      
	        textEqualityRadio.setEnabled(false);
	        rowLabel.setEnabled(false);
	        rowText.setEnabled(false);
	        columnLabel.setEnabled(false);
	        columnText.setEnabled(false);
	        selected = null;
	    }
	    public void URLSelected(ScreenEvent evt){
	    }
	    
	    /**
	     * Every edit to the manual, row or column field re-checks the radios and refreshes the
	     * wizard's buttons, so Next follows what is typed.
	     */
	    private void handleDocEvent(DocumentEvent e)
	    {
	      updateRadioEnabledStates();
	      wizard.updateButtons();
	    }
	    public void changedUpdate(DocumentEvent e)
	    {
	      handleDocEvent(e);
	    }
	    public void insertUpdate(DocumentEvent e)
	    {
	     
	      handleDocEvent(e);
	    }
	    public void removeUpdate(DocumentEvent e)
	    {
	      handleDocEvent(e);
	    }
	    /**
	     * Only ever enables the radios; when the manual text is empty it leaves their state
	     * unchanged.
	     */
	    public void updateRadioEnabledStates()
	    {
		if((manualSelectedText.getDocument().getLength()>0))
		{
	    	  textAnywhereRadio.setEnabled(true);
	    	  positionalTextRadio.setEnabled(true);
	    	  textEqualityRadio.setEnabled(true);
	    	  manualSelectRadio.setEnabled(true);
	    	  
	    	  
		}
	    }
	    
	    /**
	     * Positional mode enables the coordinate fields. In box mode, when no insets are cached
	     * yet, it reads the current selection from the terminal. Existing insets overwrite the row
	     * and column each time: a box with top 3 and left 12 gives "3" and "12". These setText
	     * calls fire the fields' document listeners.
	     */
	    public void updateButtons(){
	     if(positionalTextRadio.isSelected())
	      {
		      	rowLabel.setEnabled(true);
		      	rowText.setEnabled(true);
		      	columnLabel.setEnabled(true);
		      	columnText.setEnabled(true);
		      if(!(manualSelectRadio.isSelected()))
		      {
		      	StringBuffer s = new StringBuffer();
				if(  selected == null && wizard!= null && ((ScreenRecWizard)wizard).getTerminal()!=null && ((ScreenRecWizard)wizard).getTerminal().getTerm()!=null)
				    {
					 	selected=((ScreenRecWizard)wizard).getTerminal().getTerm().getSelected(false);
					    screenText = ((ScreenRecWizard)wizard).getSelectedText();
				    }
				    if (selected != null)
				    {
				      s.append(selected.top);
				      rowText.setText(s.toString());	      	
				      StringBuffer s1 = new StringBuffer();
				      s1.append(selected.left);
				      columnText.setText(s1.toString());      
				    }
		      }
	      }
	      else
	      {
	    	  rowLabel.setEnabled(false);
		      rowText.setEnabled(false);
		      columnLabel.setEnabled(false);
		      columnText.setEnabled(false);
	      }
	     // Manual mode rebuilds screenText from the typed text and, when that text is not empty,
	     // shares it with the wizard. Any other mode disables the manual field.
	     if(manualSelectRadio.isSelected())
			{
			 screenText=null;
			 screenText=new String[1];
			 manualSelectedText.setEnabled(true);
			 if(manualSelectedText.getText()!=null)
			 {
				 screenText[0]=manualSelectedText.getText();
				 if(screenText[0].length() >0 )
					 {
				((ScreenRecWizard)wizard).setSelectedText(screenText[0]);
				textAnywhereRadio.setEnabled(true);
				positionalTextRadio.setEnabled(true);
				textEqualityRadio.setEnabled(true);
					 }
			 }
			}
	     else
	    	 manualSelectedText.setEnabled(false);

	     updateRadioEnabledStates();
       
	    }
	    /**
	     * Going back replaces the wizard's screen description with one that has no descriptors and
	     * clears the saved insets, so a later nextAction starts from nothing.
	     */
	    public boolean backAction(){
	    	// Remove all descriptors
	    	((ScreenRecWizard)wizard).setScreenDesc(((ScreenRecWizard)wizard).getScreenDesc().removeAllDescriptors());

	    	((ScreenRecWizard)wizard).setSelectedInsets(null);
	    	return true;
	    }

	/**
	 * Fills in and returns the same constraints object the caller passed. The int weights are
	 * widened to doubles.
	 */
	public GridBagConstraints prepConstraints (GridBagConstraints c,
		int x, int y, int w, int h, int wx, int wy,
		int anchor, int fill)
	{
		c.anchor = anchor;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = wx;
		c.weighty = wy;
		c.fill = fill;
		return c;
	}
}
