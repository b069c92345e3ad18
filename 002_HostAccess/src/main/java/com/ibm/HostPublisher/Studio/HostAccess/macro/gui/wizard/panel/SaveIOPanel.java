/*
 * Wizard step that shows a message label and lets the user choose, through a Swing save dialog,
 * where the result is saved. The constructor lays out the label and builds a Save button with
 * action command "Save". Save clicks reach only the listeners passed to registerActionListener.
 * actionPerformed reacts only to that command. When the dialog is approved, the chosen name and
 * its directory are stored in fields, and getFile and getDirectory return them, so both getters
 * return null until a save has been approved.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc.HostAccessUIFrame;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizard;
import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;
import com.ibm.HostPublisher.Studio.WebBridgeUI.ExampleFileFilter;
import com.ibm.HostPublisher.Studio.common.HPPreferences;
import com.ibm.HostPublisher.Studio.common.StudioHelp;
import com.ibm.HostPublisher.Studio.common.StudioRAS;
import com.symantec.itools.swing.JWrappingLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class SaveIOPanel extends JWizardPanel implements ActionListener
 {

  private JWrappingLabel saveFilesLabel;
  private String fileNameText;
  private JButton saveButton;
  private JWizard wizard;
  /**
   * Name of the selected file, with .hpi appended when it is missing; null until a save dialog is
   * approved.
   */
  private String fileName;
  /**
   * Absolute directory of the selected file; null until a save dialog is approved.
   */
  private String fileDir;
  /**
   * Label and dialog texts are looked up by key for the default locale; getString throws
   * MissingResourceException when a key is absent.
   */
  ResourceBundle myResources = ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.HostAccess.common.bundle.HostAccessResources", Locale.getDefault()); //$NON-NLS-1$
  /**
   * Built on the first helpAction call and reused afterwards.
   */
  StudioHelp helpManager;

  public SaveIOPanel(String title)
   {
    super();
    setTitle(title);
    saveFilesLabel = new JWrappingLabel();
    saveFilesLabel.setPreferredSize(new Dimension(10, 40));
    try
     {
      saveFilesLabel.setText(myResources.getString("IOComplete"));        //$NON-NLS-1$
     }
    catch (PropertyVetoException e)
     {
      StudioRAS.exception(this, "SaveIOPanel", e);
     }
    setGBCinsets(0, 10, 0, 10);
    setGBC(GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 1, 3, 50, 50);
    addComponent(saveFilesLabel);
    // The constructor adds no listener to this button, so Save clicks reach only the listeners
    // given to registerActionListener.
    saveButton = new JButton(myResources.getString("Save"));        //$NON-NLS-1$
    // actionPerformed compares against this exact string, so the two must stay the same.
    saveButton.setActionCommand("Save");        //$NON-NLS-1$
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
    this.wizard.getParent();
   }

  public void registerActionListener(ActionListener listener)
   {
    saveButton.addActionListener(listener);
   }

  public void actionPerformed(ActionEvent event)
   {
    Component parent;
    if (event.getActionCommand().equals("Save"))
     {
      parent=this.getParent();
      while (!(parent instanceof HostAccessUIFrame))
       {
        parent=parent.getParent();
       }

      String dir;
      HPPreferences pref = new HPPreferences();
      // The dialog opens in the bean path stored in the preferences.
      dir = pref.getBeanPath();

      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(myResources.getString("Save.Integration.Object"));         //$NON-NLS-1$
      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      // The dialog filter is built from this single extension and a localized description.
      String[] filters = {"hpi"}; //$NON-NLS-1$

      chooser.setFileFilter(new ExampleFileFilter(filters, myResources.getString("Integration_Objects"))); //$NON-NLS-1$
      chooser.setCurrentDirectory(new File(dir));
      // Cancel or a dialog error returns here and leaves the earlier fileName and fileDir
      // unchanged.
      if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
       {
        return;
       }

      if (chooser.getSelectedFile().getName() != null)
       {
        fileName = chooser.getSelectedFile().getName();
        // Example: typing report gives report.hpi, and report.hpi stays as it is.
        if (!fileName.endsWith(".hpi")) //$NON-NLS-1$
         {
          fileName = fileName + ".hpi"; //$NON-NLS-1$
         }

        // The directory comes from the parent of the selected file.
        fileDir = chooser.getSelectedFile().getAbsoluteFile().getParent();

        // Joined with the platform separator, so directory /home/u/work and report.hpi give
        // /home/u/work/report.hpi.
        fileNameText = fileDir + File.separator + fileName;
       }
     }
   }

  /**
   * On the first call this walks up the container chain to the nearest JFrame and builds the help
   * manager there. It returns false, after logging, when showing the topic throws.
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
      helpManager.showHelp(true, "hlp_hasav"); //$NON-NLS-1$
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

  public String getDirectory()
   {
    return (fileDir);
   }


  public String getFile()
   {
    return (fileName);
   }

 }
