/*
 * Shows a one-button dialog with a given message and title over a HostConfigPanel on its own
 * thread, so the code that starts it returns at once.
 */
package com.ibm.HostPublisher.Studio.HostAccess.macro.gui.wizard.panel;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;

class NeedHost extends Thread {

    private HostConfigPanel thisFrame;

    String message, title;

    public NeedHost(HostConfigPanel me, String message, String title) {
        thisFrame = me;
        this.message = message;
        this.title = title;
    }

    public void run() {
        // show the dialog
        Dialogs.showOkDialog(thisFrame, message, title);
    }
}
