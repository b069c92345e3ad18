/*
 * Drives the wizard page where the user picks between creating a new Integration Object and
 * opening an existing .hpi file. The constructor fills the combo box with the .hpi names found in
 * the bean path, and actionPerformed keeps fileName and fileDir in step with the radio buttons,
 * the combo box and the Browse dialog. getOpenFile and getOpenDir expose those two values.
 * registerListeners must run before backEnabled, getNextPanel or a Browse selection, because those
 * use the stored wizard. The next page is the RecordMacroWizard finish panel when Open is chosen,
 * and null otherwise.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.misc.VectorSort;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.ExtensionFileFilter;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CreateIOPanel extends JWizardPanel implements ActionListener
{
  private JRadioButton newHAORadio;
  private JRadioButton openHAORadio;
  private JComboBox recentFilesCombo;
  private JButton browseButton;
  private ButtonGroup group;
  private JWizard wizard;
  private JWrappingLabel startLabel = new JWrappingLabel();
  /**
   * Bare file name of the chosen object, or null once the New radio is selected.
   */
  private String fileName;
  /**
   * Starts as the bean path, which getBeansList sets while the constructor runs, and is later
   * replaced by the directory of an absolute or browsed selection.
   */
  private String fileDir;
  ResourceBundle myResources   = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());

  StudioHelp helpManager;
  
  public boolean helpEnabled(){
     return true;
  }

  public boolean hpFocusEnabled(){
    return true;
  }

  public boolean hpSetFocusInsidePanel(){
    newHAORadio.requestFocus();
    return true;
  }

  public boolean hpSetFocusToNext(){
    return true;
  }

  /**
   * A JComboBox built from a non-empty Vector selects its first item, so Open only leaves Next
   * disabled when the bean directory held no .hpi files and nothing has been browsed yet.
   */
  public boolean nextEnabled(){
    if(newHAORadio.isSelected()||recentFilesCombo.getSelectedItem()!=null)
      return true;
    else
      return false;
  }

  public boolean backEnabled(){
    if(wizard.getPrevPanel()!=null)
      return true;
    else
      return false;
  }

  /**
   * The wizard gets the same action events as this panel, plus key events from the combo box.
   */
  public void registerListeners(JWizard wiz){
    wizard=wiz;
    recentFilesCombo.addKeyListener(wiz);
    recentFilesCombo.addActionListener(wiz);
    newHAORadio.addActionListener(wiz);
    openHAORadio.addActionListener(wiz);
  }

  public CreateIOPanel(String title)
  {
    GridBagConstraints gridBagConstraints;

    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel(new GridBagLayout());
    setTitle(title);
    startLabel.setPreferredSize(new Dimension(10, 80));
    
    try{
      startLabel.setText(myResources.getString("Integration_object_start"));
    }
    catch (PropertyVetoException e){
      StudioRAS.exception(this,"CreateIOPanel",e);
    }
    
    // The same constraints object is reused, so insets carry over to later components
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The label spans rows 0 to 4, which is why the first radio button sits at row 6.
    gridBagConstraints.gridheight = 5;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.weightx=1;
    gridBagConstraints.weighty=0;
    gridBagConstraints.ipadx=0;
    gridBagConstraints.ipady=0;
    gridBagConstraints.insets=new Insets(10,10,0,10);
    topPanel.add(startLabel, gridBagConstraints);

    newHAORadio = new JRadioButton(myResources.getString("Create_a_new_Integration_Object"), true);
    newHAORadio.addActionListener(this);
    newHAORadio.setOpaque(false);
    newHAORadio.setFont(new Font("Dialog",Font.PLAIN, 12));
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.weightx=1;
    gridBagConstraints.weighty=0;
    gridBagConstraints.ipadx=0;
    gridBagConstraints.ipady=0;
    topPanel.add(newHAORadio, gridBagConstraints);
    
    openHAORadio = new JRadioButton(myResources.getString("Open_an_existing_Integration_Object"), false);
    openHAORadio.addActionListener(this);
    openHAORadio.setOpaque(false);
    openHAORadio.setFont(new Font("Dialog",Font.PLAIN, 12));
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.weightx=1;
    gridBagConstraints.weighty=0;
    gridBagConstraints.ipadx=0;
    gridBagConstraints.ipady=0;
    topPanel.add(openHAORadio, gridBagConstraints);
    
    // getBeansList also sets fileDir as a side effect, so the initial directory is the bean path.
    recentFilesCombo = new JComboBox(getBeansList());
    recentFilesCombo.setSize(350,20);
    recentFilesCombo.setEnabled(false);
    recentFilesCombo.setEditable(false);
    recentFilesCombo.addActionListener(this);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx=1;
    gridBagConstraints.weighty=0;
    gridBagConstraints.ipadx=0;
    gridBagConstraints.ipady=0;
    // This 30-pixel left indent stays in the shared constraints object, so the Browse button below
    // also gets it.
    gridBagConstraints.insets=new Insets(0,30,0,0);
    topPanel.add(recentFilesCombo,gridBagConstraints);
    
    browseButton=new JButton(myResources.getString("Browse"));
    browseButton.setSize(100,25);
    browseButton.setActionCommand("Browse");
    browseButton.addActionListener(this);
    browseButton.setEnabled(false);
    
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    // RELATIVE puts the button in the next column after the combo box on row 8.
    gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx=1;
    gridBagConstraints.weighty=0;
    gridBagConstraints.ipadx=5;
    gridBagConstraints.ipady=0;
    topPanel.add(browseButton, gridBagConstraints);

    topPanel.setOpaque(false);
    add(topPanel, BorderLayout.NORTH);

    group = new ButtonGroup();
    group.add(openHAORadio);
    group.add(newHAORadio);

    // One SymKey instance is attached to all four controls and to the panel itself.
    SymKey key=new SymKey(this);
    newHAORadio.addKeyListener(key);
    openHAORadio.addKeyListener(key);
    recentFilesCombo.addKeyListener(key);
    browseButton.addKeyListener(key);
    addKeyListener(key);
  }

  public void actionPerformed(ActionEvent event){
    // fileDir is not touched here; for a bare name from the initial list it is still the bean
    // path.
    if(event.getSource() instanceof JRadioButton){
      if(openHAORadio.isSelected()){
        recentFilesCombo.setEnabled(true);
        browseButton.setEnabled(true);
        fileName = (String)recentFilesCombo.getSelectedItem();
      }
      else{
        recentFilesCombo.setEnabled(false);
        browseButton.setEnabled(false);
        fileName=null;
      }
    }
    else if(event.getSource() instanceof JComboBox){
      fileName=(String)((JComboBox)event.getSource()).getSelectedItem();
      if(fileName!=null){
        File selected=new File(fileName);
        if(selected.isAbsolute()){
          fileDir=selected.getParent();
          fileName=selected.getName();
        }
        else
          fileDir=new HPPreferences().getBeanPath();
      }
    }

    // This check runs for every event, but only the Browse button is given the "Browse" command
    // explicitly; radios and the combo keep their default commands.
    if(event.getActionCommand().equals("Browse")){
      // find the enclosing frame
      Component parent = this.getParent();
      // Climbs the component tree to the enclosing HostAccessUIFrame; if none is found the cursor
      // is left as it is.
      while(parent!=null && !(parent instanceof HostAccessUIFrame))
        parent=parent.getParent();

      if ( parent != null )
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      HPPreferences prefs = new HPPreferences();
      String hao = prefs.getBeanPath();

      JFileChooser browse = new JFileChooser();
      browse.setDialogTitle(myResources.getString("Open_an_existing_Integration_Object"));
      browse.setDialogType(JFileChooser.OPEN_DIALOG);
      String[] extension=new String[1];
      extension[0]="hpi";
      browse.setFileFilter(new ExampleFileFilter(extension,myResources.getString("Integration_Objects")));
      browse.setCurrentDirectory(new File(hao));
      int result = browse.showOpenDialog(this);
      if ( parent != null )
        parent.setCursor(Cursor.getDefaultCursor());
      if ((result == JFileChooser.APPROVE_OPTION) && (browse.getSelectedFile() != null)) {
        // The full path is added even if the combo already lists it, so repeated browsing can
        // leave duplicate entries.
        String fileFullName = browse.getCurrentDirectory() + File.separator + browse.getSelectedFile().getName();
        recentFilesCombo.addItem(fileFullName);
        recentFilesCombo.setSelectedItem(fileFullName);
        // setSelectedItem above fires the combo's action event, which also sets fileName and
        // fileDir. Assigning here afterwards keeps the browsed values, so this must stay after it.
        fileName = browse.getSelectedFile().getName();
        fileDir = browse.getCurrentDirectory().getAbsolutePath();
        // Clicking Next here moves the wizard on at once, so a Browse choice needs no further
        // confirmation.
        wizard.getNextButton().doClick();
      }
    }
  }
  
  public boolean helpAction(){
    // The help manager is created once, on first use, for the nearest JFrame ancestor. This walk
    // expects the panel to sit inside a JFrame.
    if(helpManager==null) {
      Component parent = this;
      while ( !(parent instanceof JFrame) )
        parent = parent.getParent();
      helpManager = new StudioHelp( (JFrame)parent );
    }
    // A failure to show help is logged through StudioRAS and reported as false.
    try{
      helpManager.showHelp(true, "hlp_hanewobj");
    }
    catch (Exception e){
      StudioRAS.exception(this,"helpAction",e);
      return false;
    }
    return true;
  }
  
  public boolean nextAction()
  {
    return true;
  }
  
  /**
   * Holds whatever the last event set, which is null when New was chosen last.
   */
  public String getOpenFile()
  {
    return fileName;
  }
  
  public String getOpenDir()
  {
    return fileDir;
  }
  public Vector getBeansList()
  {
    HPPreferences prefs = new HPPreferences();
    String hao = prefs.getBeanPath();
    
    fileDir = hao;
    // Get the list of Integration Objects in the bean directory
    File file =new File(hao);
    // File.list returns null when the bean path is not a readable directory; an empty Vector is
    // returned in that case.
    String[] beansList=file.list(new ExtensionFileFilter("hpi"));
    Vector beansVector=new Vector();
    if (beansList!=null) {
      for(int i=0;i<beansList.length;i++)
        beansVector.addElement(beansList[i]);
      // Sort the elements
      VectorSort.sort(beansVector);
      return beansVector;
    }
    else
      return beansVector;
  }
  /**
   * The cast assumes the wizard registered in registerListeners is a RecordMacroWizard.
   */
  public JWizardPanel getNextPanel()
  {
    // The next panel depends on whether the user chose Open or New
    if(openHAORadio.isSelected())
    {  
      return ((RecordMacroWizard)wizard).getFinishPanel();
    }
    else
      return null;
  }
}
