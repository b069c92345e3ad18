/*
 * Shows the last page of the record-macro wizard as one column of wrapping labels, with every text
 * read from the shared HostAccess resource bundle. registerListeners must store the wizard before
 * initPanel runs, because initPanel casts that wizard to RecordMacroWizard to hide its Next, Back
 * and Help buttons and then lay it out again. nextAction puts the localized Next caption back on
 * that button.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event.WizardEvent;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
* This JWizardPanel implements the last panel of the record macro wizard,
* listing what the user can do next.
*
*/
public class FinishPanel extends JWizardPanel {
private JWrappingLabel finishedLabel = new JWrappingLabel();
private JWrappingLabel replayLabel = new JWrappingLabel();
private JWrappingLabel sessionLabel = new JWrappingLabel();
private JWrappingLabel addUsersLabel = new JWrappingLabel();
private JWrappingLabel modExtractsLabel = new JWrappingLabel();
private JWrappingLabel condPathsLabel = new JWrappingLabel();
private JWrappingLabel defInputLabel = new JWrappingLabel();
private JWrappingLabel restartLabel = new JWrappingLabel();
private JWizard wizard;

/**
 * Loaded once per panel for the default locale; all label texts and the Next caption in this class
 * come from it.
 */
ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
StudioHelp helpManager;

/**
* <p>Creates the panel
*/
public FinishPanel(String name) {
  super();
  setTitle(name);
  try {
     // If any setText below is vetoed, the rest of this block is skipped and the empty catch lets
     // the constructor go on to lay out the labels, some of them possibly without text.
     setGBCinsets(0, 10, 0, 10);
     finishedLabel.setText(myResources.getString("You_can_now_work_with_IO"));
     // A width of only 10 keeps long texts from widening the panel; the label wraps inside the
     // width that the BOTH fill gives it. The last label asks for 60 pixels of height, against 20
     // for the others.
     finishedLabel.setPreferredSize(new Dimension(10, 20));
     replayLabel.setText(myResources.getString("Replay_the_macro"));
     replayLabel.setPreferredSize(new Dimension(10, 20));
     sessionLabel.setText(myResources.getString("Modify_the_session"));
     sessionLabel.setPreferredSize(new Dimension(10, 20));
     condPathsLabel.setText(myResources.getString("Add_conditional_paths"));
     condPathsLabel.setPreferredSize(new Dimension(10, 20));
     restartLabel.setText(myResources.getString("Refer_to_help"));
     restartLabel.setPreferredSize(new Dimension(10, 60));
  }
  catch(PropertyVetoException exFinish){
  }

  // The five setGBC calls differ only in their fourth argument, 0 through 4, one value per label
  // in the order the labels are added.
  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 1, 0);
  addComponent(finishedLabel);

  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 1, 1, 1, 1,
         0);
  addComponent(replayLabel);

  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 2, 1, 1, 1,
         0);
  addComponent(sessionLabel);

  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 3, 1, 1, 1,
         0);
  addComponent(condPathsLabel);

  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 4, 1, 1, 1,
         0);
  addComponent(restartLabel);

}
/**
 * Hides the navigation buttons on this final page; invalidate followed by validate makes the
 * wizard lay out its buttons again.
 */
public void initPanel() {
  ((RecordMacroWizard) wizard).getNextButton().setVisible(false);
  ((RecordMacroWizard) wizard).getBackButton().setVisible(false);
  ((RecordMacroWizard) wizard).getHelpButton().setVisible(false);
  ((RecordMacroWizard) wizard).invalidate();
  ((RecordMacroWizard) wizard).validate();
}

public void initPanel(Object obj) {
  initPanel();
}
/**
 * Help is always enabled...
 */
public boolean helpEnabled() {
  return true;
}
/**
 * There is nothing to check, so nextEnabled() is always true...
 */
public boolean nextEnabled() {
  return true;
}
/**
 * Register The wizard whose panel this is...
 */
public void registerListeners(JWizard wiz) {
  wizard = wiz;
}
public boolean helpAction() {
  // The help manager is built on the first call from the nearest JFrame ancestor and is reused on
  // later calls.
  if (helpManager == null) {
    Component comp = this;
    while (!(comp instanceof JFrame))
      comp = comp.getParent();
    helpManager = new StudioHelp((JFrame) comp);
  }
  try {
    helpManager.showHelp(true, "hlp_hafinda");
    return true;
  }
  catch (Exception ex) {
    // A failure to show help is logged and reported as false instead of being thrown to the
    // caller.
    StudioRAS.exception(this, "helpAction", ex);
    return false;
  }
}
public boolean nextAction() {
  ((RecordMacroWizard) wizard).getNextButton().setText(
     myResources.getString("Next_gt"));
  return true;
}
/** 
 * The user is not "supposed" to go back, but if someone did, this should do the trick...
 *
 */
public boolean backAction() {
  // Builds an event for this panel that records the wizard's previous panel, and then allows the
  // back move.
  WizardEvent wizEvent = new WizardEvent(this);
  wizEvent.setPrevPanel(wizard.getPrevPanel());
  return true;
}
/**
 * Back is never active on this panel.
 */
public boolean backEnabled() {
  return false;
}
}
