package com.ibm.HostPublisher.Studio.common;

import java.util.EventObject;

/**
 * The file info read from an integration object file.
 */
public class IOXMLFileEvent extends EventObject {

	private HPFileInfo fileInfo;

	public IOXMLFileEvent(Object source, HPFileInfo fileInfo) {
		super(source);
		this.fileInfo = fileInfo;
	}

	public HPFileInfo getFileInfo() {
		return fileInfo;
	}
}
