package com.ibm.HostPublisher.Studio.common;

import java.util.EventObject;

/**
 * The session read from an integration object file.
 */
public class IOXMLSessionEvent extends EventObject {

	private HPSessionInfo session;

	public IOXMLSessionEvent(Object source, HPSessionInfo session) {
		super(source);
		this.session = session;
	}

	public HPSessionInfo getSession() {
		return session;
	}
}
