/*
 * Thread that shows an OK dialog with the given message over the pool info panel, then resets the
 * panel's max idle time to Util.getMinimumMaxIdleTime(), both in its props and in the shown value.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Server.Util;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;

class badIdle extends Thread {

	private PoolInfoPanel thisPoolInfoPanel;

	String message, title;

	public badIdle(PoolInfoPanel parent,String message,String title) {
		super();
		this.thisPoolInfoPanel = parent;
		this.message = message;
		this.title = title;
	}

	public void run() {
	Dialogs.showOkDialog(thisPoolInfoPanel,message,title);

		thisPoolInfoPanel.props.setMaxIdleTime(Util.getMinimumMaxIdleTime());

		thisPoolInfoPanel.setIdleVal(Util.getMinimumMaxIdleTime());
	}

}
