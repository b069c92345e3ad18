package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.symantec.itools.swing.JWrappingLabel;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

/**
 * Panel to define the macro break out loop condition.
 */
public class StopLoopScreenPanel extends JWizardPanel {
  private JWizard wizard;
  private JWizardPanel nextPanel;
  private JCheckBox copyExtractCheckBox = new JCheckBox();

  // constants
  ResourceBundle myResources =
    ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", 
		Locale.getDefault());

  /**
   * Constructor.
   * @param pTitle Panel title.
   */
  public StopLoopScreenPanel(String pTitle) {

    // initialise panel elements
    setTitle(pTitle);
    // Preferred heights reserve 40 and 80 pixels for the wrapped text of each label.
    wrappingLabel1.setPreferredSize(new java.awt.Dimension(10, 40));
    wrappingLabel2.setPreferredSize(new java.awt.Dimension(10, 80));
    // setText on these labels declares PropertyVetoException, so it must be caught; a veto is
    // ignored and leaves that label without its text.
    try {
      wrappingLabel1.setText(myResources.getString("Define_Loop_Ending_Condition"));
      wrappingLabel2.setText(myResources.getString("Go_to_ending_screen"));
    } catch (java.beans.PropertyVetoException ex) {
    }

    //set the grid bag layout constraints for childs
    setGBCinsets(0, 10, 0, 10);
    setGBC(java.awt.GridBagConstraints.WEST, 1, 0, 0, 1, 1, 1, 1);
    this.addComponent(wrappingLabel1);
    copyExtractCheckBox.setText(myResources.getString("Extract_data_after_last_displayed"));
    copyExtractCheckBox.setOpaque(false);
    // Starts selected, so copyExtract() returns true unless the user clears the box.
    copyExtractCheckBox.setSelected(true);

    setGBC(java.awt.GridBagConstraints.WEST, 2, 0, 1, 1, 1, 1, 1);
    this.addComponent(wrappingLabel2);

    setGBC(java.awt.GridBagConstraints.WEST, 2, 0, 2, 1, 1, 1, 1);
    this.addComponent(copyExtractCheckBox);
  }

  /**
   * Enables next button.
   * @return <code>true</code>, next button is enabled,
   *         <code>false</code>, next button is disabled.
   */
  @Override
  public boolean nextEnabled() {
    return true;
  }

  /**
   * Register wizard panel to wizard.
   * @param pWizard Wizard panel.
   */
  @Override
  public void registerListeners(JWizard pWizard) {
    // The wizard is only stored; nothing here can change the Next button, which nextEnabled always
    // enables.
    this.wizard = pWizard;
  }

  /**
   * Sets next panel.
   * @param pPanel Next panel.
   */
  public void setNextPanel(JWizardPanel pPanel) {
    this.nextPanel = pPanel;
  }

  /**
   * Processes next action event.
   * @return <code>true</code>, next action processed,
   *         <code>false</code>, next action process failed.
   */
  @Override
  public boolean nextAction() {
    return true;
  }

  /**
   * Gets next panel.
   * @return Next panel.
   */
  public JWizardPanel getNextPanel() {
    return this.nextPanel;
  }

  /**
   * Returns copy data after last displayed value.
   * @return Copy state.
   */
  public boolean copyExtract() {
    // Read at call time, so it reflects the box as the user last left it.
    return copyExtractCheckBox.isSelected();
  }

  JWrappingLabel wrappingLabel1 = new JWrappingLabel();
  JWrappingLabel wrappingLabel2 = new JWrappingLabel();

}
