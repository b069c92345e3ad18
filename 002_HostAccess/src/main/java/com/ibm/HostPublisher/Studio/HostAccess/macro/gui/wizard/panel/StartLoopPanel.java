/*
 * Wizard step shown before a loop is recorded. Six wrapping labels show localized description and
 * step texts, and Next is allowed only when the enclosing HostAccessUIFrame's macro manager
 * reports state 3, or when no such frame is found. This panel does not choose the following panel:
 * setNextPanel supplies it, and getNextPanel returns it, null until it is set. registerListeners
 * must run before Next is pressed, because nextAction fires a next-pressed WizardEvent through the
 * stored wizard.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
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

public class StartLoopPanel extends JWizardPanel
 {


  /**
   * Stored by registerListeners and used by nextAction to fire the next-pressed event.
   */
  private JWizard wizard;
  /**
   * Panel returned by getNextPanel; null until setNextPanel is called.
   */
  private JWizardPanel nextPanel;
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault()); //$NON-NLS-1$
  StudioHelp helpManager;

  public StartLoopPanel(String title)
   {

    super();
    setTitle(title);

    // Only the first label gets a preferred size; the others take their size from the layout.
    wrappingLabel1.setPreferredSize(new Dimension(10, 40));

    try
     {
      wrappingLabel1.setText(myResources.getString("Loop_Description"));         //$NON-NLS-1$
      wrappingLabel2.setText(myResources.getString("You_will_perform_these_loop_steps"));                             //$NON-NLS-1$
      wrappingLabel3.setText(myResources.getString("Loop_Step_1"));  //$NON-NLS-1$
      wrappingLabel4.setText(myResources.getString("Loop_Step_2"));  //$NON-NLS-1$
      wrappingLabel5.setText(myResources.getString("Loop_Step_3"));         //$NON-NLS-1$
      wrappingLabel6.setText(myResources.getString("Click_the_Next_button_to_start_recording_the_loop"));    //$NON-NLS-1$
     }
    catch (PropertyVetoException e)
     {
      // All six setText calls share one try, so a veto on one label also skips the labels after
      // it.
      StudioRAS.exception(this, "StartLoopPanel", e);
     }

    setGBCinsets(0, 10, 0, 10);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 100, 50);
    this.addComponent(wrappingLabel1);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 1, 1, 1, 100, 50);
    this.addComponent(wrappingLabel2);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 2, 1, 1, 100, 50);
    this.addComponent(wrappingLabel3);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 3, 1, 1, 100, 50);
    this.addComponent(wrappingLabel4);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 4, 1, 1, 100, 50);
    this.addComponent(wrappingLabel5);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 6, 1, 1, 100, 50);
    this.addComponent(wrappingLabel6);

   }

  public boolean helpEnabled()
   {
    return true;
   }

  /**
   * Walks up the container chain. Next is refused only when a frame is found and its macro manager
   * state is not 3.
   */
  public boolean nextEnabled()
   {
    Component parent = this.getParent();
    while (!(parent instanceof HostAccessUIFrame) && parent != null)
     {
      parent = parent.getParent();
     }
    HostAccessUIFrame frame = (HostAccessUIFrame)parent;

    if (frame != null && frame.getMacroManager().getState() != 3)
     {
      return false;
     }

    return true;
   }

  public boolean hpSetFocusToNext()
   {
    return true;
   }

  public void registerListeners(JWizard wizard)
   {
    this.wizard = wizard;
   }

  public void setNextPanel(JWizardPanel panel)
   {
    nextPanel = panel;
   }

  /**
   * The help manager is bound to the first JFrame ancestor and cached for later calls. It returns
   * false, after logging, when showing the topic throws.
   */
  public boolean helpAction()
   {
    if (helpManager==null)
     {
      Component parent=this;
      while (!(parent instanceof JFrame))
       {
        parent=parent.getParent();
       }
      helpManager = new StudioHelp((JFrame)parent);
     }
    try
     {
      helpManager.showHelp(true, "hlp_haloop");//$NON-NLS-1$
     }
    catch (Exception exception)
     {
      StudioRAS.exception(this, "helpAction", exception);
      return false;
     }
    return true;
   }

  public boolean nextAction()
   {
    // Fires the next-pressed event on every Next, then lets the wizard move on by returning true.
    wizard.fireEventNextPressed(new WizardEvent(this));
    return true;
   }

  public JWizardPanel getNextPanel()
   {
    return nextPanel;
   }

  JWrappingLabel wrappingLabel1 = new JWrappingLabel();
  JWrappingLabel wrappingLabel2 = new JWrappingLabel();
  JWrappingLabel wrappingLabel3 = new JWrappingLabel();
  JWrappingLabel wrappingLabel4 = new JWrappingLabel();
  JWrappingLabel wrappingLabel5 = new JWrappingLabel();
  JWrappingLabel wrappingLabel6 = new JWrappingLabel();

 }
