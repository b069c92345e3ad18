/*
 * Carries one wizard navigation notification: the source, an optional payload fixed at
 * construction, and the previous and next panels. The two panels stay null until their setters are
 * called after the event is built.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event;

import com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.JWizardPanel;

public class WizardEvent extends java.util.EventObject
{
  private Object data;
  private JWizardPanel prevPanel;
  private JWizardPanel nextPanel;

  //================== Constructors ======================

  public WizardEvent (Object source)
  {
    super(source);
    data = null;
  }

  public WizardEvent (Object source, Object data)
  {
    super(source);
    this.data = data;
  }

  //============== Methods =========================

  public Object getData()
  {
    return data;
  }

  public JWizardPanel getPrevPanel()
  {
    return prevPanel;
  }

  public void setPrevPanel(JWizardPanel prev)
  {
    prevPanel = prev;
  }

  public JWizardPanel getNextPanel()
  {
    return nextPanel;
  }

  public void setNextPanel(JWizardPanel next)
  {
    nextPanel = next;
  }

  public String toString()
  {
    // Joins the three fields into one line; any field still null prints as "null".
    return new String("WizardEvent next = "+nextPanel +" prev = "+prevPanel+" data = "+data);
  }
}
