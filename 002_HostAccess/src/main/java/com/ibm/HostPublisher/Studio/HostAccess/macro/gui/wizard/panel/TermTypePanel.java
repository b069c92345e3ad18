package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Panel presented at start of macro recording wizard which provides options
 * to select the type of terminal.
 * Possible terminal types are 3270, 5250 and VT.
 */
public class TermTypePanel extends JWizardPanel implements java.awt.event.ActionListener {

  // private elements
  private JLabel termLabel;
  private JRadioButton term3270Radio;
  private JRadioButton term5250Radio;
  private JRadioButton termVTRadio;
  private javax.swing.ButtonGroup group;
  private JWizard wizard;

  // constants
  ResourceBundle myResources =
    ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
		Locale.getDefault());

  /**
   * Constructor.
   * @param pTitle The title of the wizard.
   */
  public TermTypePanel(String pTitle) {

    //initialize layout

    setTitle(pTitle);

    termLabel = new JLabel(myResources.getString("Select_the_terminal_type_to_record_macros"));
    // Absolute positions: rows sit 25 pixels apart, buttons indented 20 pixels from the heading.
    termLabel.setBounds(10, 5, 355, 20);
    add(termLabel);

    // 3270 is the initial choice, so getTermType returns "1" when the user changes nothing.
    term3270Radio = new JRadioButton("3270", true);
    term3270Radio.setBounds(30, 30, 355, 20);
    term3270Radio.addActionListener(this);
    add(term3270Radio);

    term5250Radio = new JRadioButton("5250", false);
    term5250Radio.setBounds(30, 55, 356, 20);
    term5250Radio.addActionListener(this);
    add(term5250Radio);

    termVTRadio = new JRadioButton("VT", false);
    termVTRadio.setBounds(30, 80, 355, 20);
    termVTRadio.addActionListener(this);
    add(termVTRadio);

    // Only 3270 starts selected, so the order buttons are added in does not matter; the group then
    // keeps exactly one selected.
    group = new javax.swing.ButtonGroup();
    group.add(term5250Radio);
    group.add(term3270Radio);
    group.add(termVTRadio);

  }

  /**
   * Allow the user to click on "Next" button.
   * @return Always <code>true</code> (next button is always enabled).
   */
  @Override
  public boolean nextEnabled() {
    return true;
  }

  /**
   * Overrides the JWizardPanel.registerListeners() method.  This
   * method is used to register interest in the specific components so 
   * that when the panel performs an action, the wizard is notified.  Not all
   * panel elements need to register listeners.  Only the ones that might 
   * affect the next button would need to register listeners
   * @param pWizard JWizard.  Passed in to allow panels to specifically 
   *                register listeners that might affect button states.
   */
  @Override
  public void registerListeners(JWizard pWizard) {
    this.wizard = pWizard;
    // Only the 3270 and 5250 buttons forward clicks to the wizard; VT clicks reach only this
    // panel.
    term3270Radio.addActionListener(pWizard);
    term5250Radio.addActionListener(pWizard);
  }

  /**
   * Overrides the ActionListener.actionPerformed method.
   * Any action events happening from any of the children of this 
   * panel, and then passed up to panel level, will be processed here
   * @param e java.awt.event.ActionEvent
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {

  }

  /**
   * Overrides the JWizardPanel.nextAction() method.
   * This method is used to notify panel that the Next button 
   * is about to be pressed and give the panel a chance to 
   * kill the wizard before actually going to the next panel.
   * @return boolean true (yes - go to the next panel), false (no - don't go)
   */
  @Override
  public boolean nextAction() {
    return true;
  }

  /**
   * Get the terminal type.
   * @return Terminal type.
   */
  public String getTermType() {
    String result;

    // Codes: 3270 gives "1", 5250 gives "2", and any other state, including VT, gives "3".
    if (term3270Radio.isSelected()) {
      result = "1";
    } else if (term5250Radio.isSelected()) {
      result = "2";
    } else {
      result = "3";
    }

    return result;
  }
}
