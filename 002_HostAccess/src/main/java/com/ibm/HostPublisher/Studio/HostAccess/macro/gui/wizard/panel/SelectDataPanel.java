/*
 * Wizard step where the user either draws a box on the terminal to select data or reuses an
 * extract defined earlier. Extracts arrive as a Vector of HPVariableInfo through
 * setExistingExtracts. That method fills the combo with their extract names and enables the
 * existing-extract radio only when there is at least one. getExistingExtract and findExtractCoords
 * map a combo name back to its entry. Radio and combo actions run updateButtons and then ask the
 * enclosing HostAccessUIFrame either to apply the chosen extract's map or to show the terminal.
 * backAction and nextAction remove the item listener added by setExistingExtracts.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.RecordMacroWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.hod.HostAccessUITerminal;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

public class SelectDataPanel extends JWizardPanel implements ActionListener,  ScreenListener, ItemListener
 {

  /**
   * Set by registerListeners. nextEnabled, updateButtons and getNextPanel cast it to
   * RecordMacroWizard, so it must be registered before they run.
   */
  private JWizard wizard;
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault()); //$NON-NLS-1$
  StudioHelp helpManager;
  /**
   * Vector of HPVariableInfo given to setExistingExtracts. It is null until then, and
   * getExistingExtract treats null as no extracts.
   */
  private Vector extracts;

  public SelectDataPanel(String title)
   {
    super();
    this.setTitle(title);

    // Field initializers at the end of the class run before this body, so the label, radios and
    // combo already exist here.
    wrappingLabel1.setPreferredSize(new Dimension(10, 60));
    try
     {
      wrappingLabel1.setText(myResources.getString("Draw_a_box_on_the_terminal")); //$NON-NLS-1$
     }
    catch (PropertyVetoException e)
     {
      StudioRAS.exception(this, "SelectDataPanel", e);
     }

    setGBCinsets(0, 10, 0, 10);
    setGBC(GridBagConstraints.EAST, GridBagConstraints.BOTH, 0, 0, 1, 2, 50, 75);
    this.addComponent(wrappingLabel1);

    selectDataRadio.setText(myResources.getString("Select_data_on_the_terminal")); //$NON-NLS-1$
    selectDataRadio.setOpaque(false);
    selectDataRadio.setEnabled(true);
    selectDataRadio.setSelected(true);
    selectDataRadio.addActionListener(this);
    setGBCinsets(0, 20, 0, 10);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 1, 1, 1);
    this.addComponent(selectDataRadio);

    existingExtractsRadio.setText(myResources.getString("Use_an_existing_extract")); //$NON-NLS-1$
    existingExtractsRadio.setOpaque(false);
    // Stays disabled until setExistingExtracts supplies at least one extract and updateButtons
    // enables it.
    existingExtractsRadio.setEnabled(false);
    existingExtractsRadio.addActionListener(this);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 2, 1, 1);
    this.addComponent(existingExtractsRadio);


    setGBCinsets(0, 0, 0, 10);
    existingExtractsCombo.setPreferredSize(new Dimension(200, 23));
    // Choosing a combo entry also goes through actionPerformed, which refreshes the buttons and
    // applies the chosen extract's map.
    existingExtractsCombo.addActionListener(this);
    setGBC(GridBagConstraints.CENTER, GridBagConstraints.NONE, 1, 2, 1, 1, 50, 25);
    this.addComponent(existingExtractsCombo);


    // The group makes the two radios mutually exclusive.
    group = new ButtonGroup();
    group.add(selectDataRadio);
    group.add(existingExtractsRadio);

    JWizardPanel.SymKey aSymKey = new JWizardPanel.SymKey(this);
    selectDataRadio.addKeyListener(aSymKey);
    existingExtractsRadio.addKeyListener(aSymKey);
    this.addKeyListener(aSymKey);

   }

  /**
   * Preselects the existing-extract choice. The object must be an HPVariableInfo. The combo is
   * matched on getExtractName, since its items are extract names, and a non-editable JComboBox ignores an
   * item it does not hold.
   */
  public void initPanel(Object object)
   {
    super.initPanel();
    selectDataRadio.setSelected(false);
    existingExtractsRadio.setSelected(true);
    existingExtractsCombo.setSelectedItem(((HPVariableInfo)object).getExtractName());
   }

  public void initPanel()
   {
    super.initPanel();
    selectDataRadio.setSelected(true);
    existingExtractsRadio.setSelected(false);
   }

  /**
   * Walks up to the enclosing HostAccessUIFrame. Back is refused only when a frame is found and
   * its record mode is 2, and it is allowed when there is no frame.
   */
  public boolean backEnabled()
   {
    Component parent = this.getParent();
    while (!(parent instanceof HostAccessUIFrame) && parent != null)
     {
      parent = parent.getParent();
     }
    HostAccessUIFrame frame = (HostAccessUIFrame)parent;

    if (frame != null && frame.getRecordMode() == 2)
     {
      return false;
     }
    return true;
   }

  public boolean helpEnabled()
   {
    return true;
   }

  /**
   * Next requires the frame's macro manager state to be 3, a check that is skipped when there is
   * no frame. It then also requires either an enabled, selected existing-extract radio or text
   * selected in the wizard's terminal.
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


    if (existingExtractsRadio.isSelected() && existingExtractsRadio.isEnabled())
     {
      return true;
     }
    if (((RecordMacroWizard)wizard).isTextSelected())
     {
      return true;
     }

    return false;
   }

  public boolean hpFocusEnabled()
   {
    return true;
   }

  /**
   * Focus goes to the combo rather than to the radio when the existing-extract choice is active.
   */
  public boolean hpSetFocusInsidePanel()
   {
    if (selectDataRadio.isSelected())
     {
      selectDataRadio.requestFocus();
     }
    else if (existingExtractsRadio.isSelected())
     {
      existingExtractsCombo.requestFocus();
     }
    return true;
   }

  public boolean hpSetFocusToNext()
   {
    return true;
   }

  /**
   * A radio that is selected but disabled does not count as choosing an existing extract.
   */
  public boolean isExistingExtract()
   {
    if (existingExtractsRadio.isSelected() && existingExtractsRadio.isEnabled())
     {
      return true;
     }
    else
     {
      return false;
     }
   }

  /**
   * Linear search by extract name. It returns null when no extracts were set, when nothing
   * matches, or when the combo has no selection.
   */
  public HPVariableInfo getExistingExtract()
   {
    String name = (String)existingExtractsCombo.getSelectedItem();
    if (extracts == null) // there are no extracts
     {
      return null;
     }
    for (int i = 0; i < extracts.size(); i++)
     {
      if ((((HPVariableInfo)extracts.elementAt(i)).getExtractName()).equals(name))
       {
        return (HPVariableInfo)extracts.elementAt(i);
       }
     }
    return null;
   }

  public void registerListeners(JWizard wizard)
   {
    this.wizard = wizard;
    // The wizard also receives the radio clicks, next to this panel's own listeners from the
    // constructor.
    existingExtractsRadio.addActionListener(this.wizard);
    selectDataRadio.addActionListener(this.wizard);
   }

  /**
   * extracts must be non-null. removeAllItems clears any earlier list, then the names are added in
   * Vector order and updateButtons sets the enabled states. The item listener is attached last, so
   * the selection events from filling the combo do not reach itemStateChanged.
   */
  public void setExistingExtracts(Vector extracts)
   {
    existingExtractsCombo.addItem(" ");
    existingExtractsCombo.removeAllItems();
    this.extracts = extracts;
    for (int i = 0; i < extracts.size(); i++)
     {
      existingExtractsCombo.addItem(((HPVariableInfo)extracts.elementAt(i)).getExtractName());
     }
    updateButtons();
    existingExtractsCombo.addItemListener(this);
   }

  /**
   * With no items, both the combo and the radio are disabled. Otherwise the radio is enabled, and
   * the combo is enabled only while the radio is selected. In that case the terminal cursor moves
   * to the chosen extract's position, and an ECLErr from the move is ignored.
   */
  public void updateButtons()
   {
    if (existingExtractsCombo.getItemCount() == 0)
     {
      existingExtractsCombo.setEnabled(false);
      existingExtractsRadio.setEnabled(false);
     }
    else
     {
      existingExtractsRadio.setEnabled(true);
      if (existingExtractsRadio.isSelected())
       {
        existingExtractsCombo.setEnabled(true);
        Insets p = findExtractCoords((String)existingExtractsCombo.getSelectedItem());
        HostAccessUITerminal terminal = ((RecordMacroWizard)wizard).getTerminal();
        try
         {
          // p.left holds getY and p.top holds getX (see findExtractCoords), so setCursorPos
          // receives the extract's Y value first.
          terminal.setCursorPos(p.left, p.top);
         }
        catch (ECLErr eclErr)
         {
          ;
         }
       }
      else
       {
        existingExtractsCombo.setEnabled(false);
       }
     }
   }

  /**
   * Scans every extract and keeps the last one whose name matches, so with duplicate names the
   * later entry wins. It returns null when no name matches. extracts must be non-null.
   */
  public Insets findExtractCoords(String extractName)
   {
    Insets answer = null;
    HPVariableInfo extractInfo = null;
    for (int i = 0; i < extracts.size(); i++)
     {
      if (extractName.equals(((HPVariableInfo)extracts.elementAt(i)).getExtractName()))
       {
        extractInfo = (HPVariableInfo)extracts.elementAt(i);
       }
     }
    if (extractInfo != null)
     {
      // Insets takes (top, left, bottom, right). For example, X 5, Y 2, DX 10 and DY 1 give top 5,
      // left 2, bottom 10 and right 1.
      answer = new Insets(extractInfo.getX(), extractInfo.getY(), extractInfo.getDX(), extractInfo.getDY());
     }
    return answer;
   }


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
      helpManager.showHelp(true, "hlp_hasel"); //$NON-NLS-1$
     }
    catch (Exception exception)
     {
      StudioRAS.exception(this, "helpAction", exception);
      return false;
     }
    return true;
   }

  /**
   * Removing the item listener when the panel is left stops later combo changes from calling
   * applyMap; setExistingExtracts adds it again.
   */
  public boolean backAction()
   {
    existingExtractsCombo.removeItemListener(this);
    return true;
   }

  public boolean nextAction()
   {
    existingExtractsCombo.removeItemListener(this);
    return true;
   }

  /**
   * updateButtons runs even when no HostAccessUIFrame encloses the panel; only the frame calls are
   * skipped in that case.
   */
  public void actionPerformed(ActionEvent event)
   {
    //set enabled state of buttons
    Component parent = this.getParent();
    while (parent != null && !(parent instanceof HostAccessUIFrame))
     {
      parent = parent.getParent();
     }
    updateButtons();
    if (parent == null)
     {
      return;
     }
    if (existingExtractsRadio.isSelected())
     {
      ((HostAccessUIFrame)parent).applyMap((String)existingExtractsCombo.getSelectedItem());
     }
    else
     {
      ((HostAccessUIFrame)parent).showTerminal();
     }
   }

  /**
   * A JComboBox reports both the deselected and the selected item of one change, so applyMap can
   * run twice, each time with the currently selected name.
   */
  public void itemStateChanged(ItemEvent event)
   {
    Component parent = this.getParent();
    while (!(parent instanceof HostAccessUIFrame))
     {
      parent = parent.getParent();
     }
    ((HostAccessUIFrame)parent).applyMap((String)existingExtractsCombo.getSelectedItem());
   }

  public void boxSelected(ScreenEvent e)
   {
   }

  public void boxUnSelected(ScreenEvent e)
   {
   }

  public void URLSelected(ScreenEvent e)
   {
   }

  /**
   * With an existing extract chosen, record mode 2 leads to the wizard's finish panel, and any
   * other mode, or no frame, leads to the finish-extract panel. The select-data choice returns
   * null.
   */
  public JWizardPanel getNextPanel()
   {

    if (existingExtractsRadio.isSelected())
     {
      Component parent = this.getParent();
      while (!(parent instanceof HostAccessUIFrame) && parent != null)
       {
        parent = parent.getParent();
       }
      HostAccessUIFrame frame = (HostAccessUIFrame)parent;

      if (frame != null && frame.getRecordMode() == 2)
       {
        return ((RecordMacroWizard)wizard).getFinishPanel();
       }
      else
       {
        return ((RecordMacroWizard)wizard).getFinishExtractPanel();
       }
     }
    else
     {
      return null;
     }
   }

  JWrappingLabel wrappingLabel1 = new JWrappingLabel();
  public JRadioButton existingExtractsRadio = new JRadioButton();
  JRadioButton selectDataRadio = new JRadioButton();
  public JComboBox existingExtractsCombo = new JComboBox();
  ButtonGroup group;
 }
