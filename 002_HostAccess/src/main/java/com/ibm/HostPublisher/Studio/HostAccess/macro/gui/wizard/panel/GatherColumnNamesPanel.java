package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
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
* This panel allows the user to tell the wizard whether the first row in a series
* is all column headers or whether that first row is data.
*/
public class GatherColumnNamesPanel extends JWizardPanel {
private JWizard wizard;
ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
StudioHelp helpManager;

public GatherColumnNamesPanel(String name) {
  super();
  setTitle(name);
  // wrappingLabel1 is declared at the end of the class, but field initializers run before this
  // constructor body, so it is already non-null here.
  wrappingLabel1.setPreferredSize(new Dimension(10, 40));
  try {
     wrappingLabel1.setText(myResources.getString("If_there_are_headers"));
  }
  catch(PropertyVetoException exIncomp){
	  StudioRAS.exception(this, "GatherColumnNamesPanel", exIncomp);
  } 
  setGBCinsets(0, 10, 0, 10);
  // Weights of 100 in both directions give this single label all the spare room in the panel.
  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 100, 100);
  addComponent(wrappingLabel1);
}
/**
 * Next is disabled while the macro manager of the enclosing frame is not
 * in state 3.
 */
public boolean nextEnabled() {
  boolean next = true;
  Component comp = this.getParent();
  while (!(comp instanceof HostAccessUIFrame)) {
    if (comp == null)
      break;
    comp = comp.getParent();
  }
  HostAccessUIFrame frame = (HostAccessUIFrame) comp;
  // Without a HostAccessUIFrame ancestor the walk ends at null and Next stays enabled.
  if (frame != null) {
    next = ((frame.getMacroManager().getState() == 3) ? true : false);
  }
  return next;
}
/**
 * Help is always enabled...
 */
public boolean helpEnabled() {
  return true;
}
public boolean hpSetFocusToNext(){
  return true;
}
/**
 * Register The wizard whose panel this is...
 */
public void registerListeners(JWizard wiz) {
  wizard = wiz;
}
public boolean helpAction() {
  // Created once from the nearest JFrame ancestor and reused; the panel must have one.
  if (helpManager == null) {
    Component comp = this;
    while (!(comp instanceof JFrame))
      comp = comp.getParent();
    helpManager = new StudioHelp((JFrame) comp);
  }
  try {
    helpManager.showHelp(true, "hlp_haselcol");
    return true;
  }
  catch (Exception ex) {
    StudioRAS.exception(this, "helpAction", ex);
    return false;
  }
}
public boolean nextAction() {
  return true;
}

/**
 * Must stay a field initializer, since the constructor uses it.
 */
JWrappingLabel wrappingLabel1 = new JWrappingLabel();

}
