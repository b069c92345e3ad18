/*
 * Shows an OK dialog owned by the stored frame, with the stored message and title, on whichever
 * thread executes run, a new one if start is used.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.misc;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;

class NeedHost extends Thread {
    private HostAccessUIFrame thisFrame;
	String message;
	String title;

	public NeedHost(
	HostAccessUIFrame thisFrame,
	String message,
	String title
       ) {
	this.thisFrame = thisFrame;
	this.message = message;
	this.title = title;
    }

    public void run() {
	  Dialogs.showOkDialog(
	    thisFrame,
	    message,
	    title
	);
    }
}
