/*
 * Thread that shows an OK dialog with the given message over the pool info panel, then resets the
 * connection timeout to Util.getMinimumConnectTimeout(), both in its props and in the panel's wait
 * value.
 */
package com.ibm.HostPublisher.Studio.HostAccess.pool.editor;

import com.ibm.HostPublisher.Server.Util;
import com.ibm.HostPublisher.Studio.HostAccess.common.gui.dialog.Dialogs;

class badWait extends Thread {

	private PoolInfoPanel thisPoolInfoPanel;

	String message, title;

	public badWait(PoolInfoPanel parent,String message,String title) {
		super();
		this.thisPoolInfoPanel = parent;
		this.message = message;
		this.title = title;
	}

	public void run() {
	Dialogs.showOkDialog(thisPoolInfoPanel,message,title);

		thisPoolInfoPanel.props.setConnectionTimeout(Util.getMinimumConnectTimeout());

		thisPoolInfoPanel.setWaitVal(Util.getMinimumConnectTimeout());
	}

}
