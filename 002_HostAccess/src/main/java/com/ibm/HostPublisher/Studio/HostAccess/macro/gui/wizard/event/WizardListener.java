/*
 * Declares the two callbacks a wizard listener gets, one for Next presses and one for Back
 * presses.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.event;

import java.util.EventListener;

public interface WizardListener extends EventListener
{
	public void wizNextPressed(WizardEvent evt);
	public void wizBackPressed(WizardEvent evt);
}
