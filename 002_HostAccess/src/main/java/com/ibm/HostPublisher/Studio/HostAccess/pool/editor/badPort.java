/*
 * Thread that shows an OK dialog with the given message over the server info panel, then sets that
 * panel's port back to "23".
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;

class badPort extends Thread {

	private ServerInfoPanel thisServerInfoPanel;

	String message, title;

	public badPort(ServerInfoPanel parent,String message,String title) {
		super();
		this.thisServerInfoPanel = parent;
		this.message = message;
		this.title = title;
	}

	public void run() {
	Dialogs.showOkDialog(thisServerInfoPanel,message,title);
		thisServerInfoPanel.setPort("23");
	}

}
