/*
 * Shows the page that appears once recording stops: a single wrapping label, with a title and text
 * chosen by the inherited LoopDataGather flag in the overridden setTitle. Next is enabled only
 * while the macro manager of the enclosing HostAccessUIFrame reports state 3. getNextPanel uses
 * the RecordMacroWizard stored by registerListeners to decide whether the final panel comes next.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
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
* This JWizardPanel implements the panel shown when recording is finished,
* asking the user to navigate back with the terminal.
*
*/
public class FinishRecordPanel extends JWizardPanel {
private JWrappingLabel finishLabel = new JWrappingLabel();
private JWizard wizard;

ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault());
StudioHelp helpManager;

/**
* <p>Creates the panel
*/
public FinishRecordPanel(String name) {
  super();
  setTitle(name);
  // A preferred width of 10 lets the label wrap within whatever width the layout gives it.
  finishLabel.setPreferredSize(new Dimension(10, 40));
  try {
	     finishLabel.setText(myResources.getString("Use_the_terminal_to_navigate_back"));
  }
  catch(PropertyVetoException exFinish){
	  StudioRAS.exception(this, "FinishRecordPanel", exFinish);
  } 
  setGBCinsets(0, 10, 0, 10);
  setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 100, 100);
  addComponent(finishLabel);
}
/**
 * Help is always enabled...
 */
public boolean helpEnabled() {
	return true;
}
public void setTitle(String name){
	// When the flag is set, the title joins two bundle strings with " - " and the label shows the
	// repetitive-action description, and the name passed in is ignored. Otherwise the given name
	// and the navigate-back text are used.
	if(LoopDataGather == true){
	   this.title = myResources.getString("Record.Loop") + " - "
       + myResources.getString("Perform_Repetitive_Action");
		try {
			finishLabel.setText(myResources.getString("Perform_Repetitive_Action_Description"));
		}
		catch(PropertyVetoException exFinish){
			  StudioRAS.exception(this, "FinishRecordPanel", exFinish);
		} 
	}
	else{
		this.title = name;
		try {
			finishLabel.setText(myResources.getString("Use_the_terminal_to_navigate_back"));
		}
		catch(PropertyVetoException exFinish){
			  StudioRAS.exception(this, "FinishRecordPanel", exFinish);
		}
    }
}
public boolean nextEnabled() {
	boolean next = true;
	Component comp = this.getParent();
	// Climbs the parent chain. If there is no HostAccessUIFrame ancestor, the loop stops at null
	// and Next stays enabled.
	while (!(comp instanceof HostAccessUIFrame)) {
		if (comp == null)
			break;
		comp = comp.getParent();
	}
	HostAccessUIFrame frame = (HostAccessUIFrame) comp;
	if (frame != null) {
		// Once a frame is found, any macro manager state other than 3 disables Next; state 2, for
		// example, gives false.
		next = ((frame.getMacroManager().getState() == 3) ? true : false);
	}
	return next;
}
/**
 * Register The wizard whose panel this is...
 */
public void registerListeners(JWizard wiz) {
  wizard = wiz;
}
public boolean helpAction() {
  if (helpManager == null) {
    Component comp = this;
    while (!(comp instanceof JFrame))
      comp = comp.getParent();
    helpManager = new StudioHelp((JFrame) comp);
  }
  try {
    helpManager.showHelp(true, "hlp_hafinrec");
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
public JWizardPanel getNextPanel() {
	// The final panel follows only when the wizard reports an existing pool or an existing file
	// and isDisconnectEmpty is false. An existing file with an empty disconnect, for example,
	// gives null.
	if ((((RecordMacroWizard)wizard).isExistingPool()|| ((RecordMacroWizard)wizard).isExistingFile())&& !((RecordMacroWizard)wizard).isDisconnectEmpty()){
	    return ((RecordMacroWizard)wizard).getFinishPanel();
	}
	else
	{
		return null;
	}
}
}
