/*
 * Wizard step shown at the end of a loop. It offers two mutually exclusive radio choices, and
 * playMacro reports whether the second one is selected. Next and Help are always enabled,
 * nextAction only allows the move, and the following panel is the one last passed to setNextPanel.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

public class StopLoopPanel extends JWizardPanel
 {

  private JWizard wizard;
  private JWizardPanel nextPanel;
  /**
   * Neither radio is selected at construction, so playMacro returns false until the user picks the
   * second choice.
   */
  private JRadioButton manualNavRadio = new JRadioButton();
  private JRadioButton autoNavRadio = new JRadioButton();
  /**
   * Grouping keeps at most one of the two radios selected.
   */
  private ButtonGroup group = new ButtonGroup();
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault()); //$NON-NLS-1$
  StudioHelp helpManager;

  public StopLoopPanel(String title)
   {
    super();
    setTitle(title);

    manualNavRadio.setText(myResources.getString("Navigate_to_the_screen_that_is_displayed_at_the_end_of_the_loop"));          //$NON-NLS-1$
    manualNavRadio.setOpaque(false);
    manualNavRadio.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));        //$NON-NLS-1$
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 1, 100, 50);
    setGBCinsets(0, 10, 0, 10);
    addComponent(manualNavRadio);
    autoNavRadio.setText(myResources.getString("Click_the_Next_button_to_begin_playing_the_loop"));     //$NON-NLS-1$
    autoNavRadio.setOpaque(false);
    autoNavRadio.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));        //$NON-NLS-1$
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 1, 1, 1, 0, 50);
    addComponent(autoNavRadio);
    group.add(manualNavRadio);
    group.add(autoNavRadio);
   }

  public boolean helpEnabled()
   {
    return true;
   }

  public boolean nextEnabled()
   {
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

  /**
   * Stores the panel that getNextPanel returns; the value is null until this is called.
   */
  public void setNextPanel(JWizardPanel panel)
   {
    nextPanel = panel;
   }

  /**
   * The help manager is built once on the first JFrame ancestor and reused. It returns false,
   * after logging, when showing the topic throws.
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
      helpManager.showHelp(true, "hlp_hafinloop");  //$NON-NLS-1$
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
    return true;
   }

  public JWizardPanel getNextPanel()
   {
    return nextPanel;
   }

  /**
   * True only while the second radio is selected. Picking the first radio, or picking neither,
   * gives false.
   */
  public boolean playMacro()
   {
    return autoNavRadio.isSelected();
   }

 }
