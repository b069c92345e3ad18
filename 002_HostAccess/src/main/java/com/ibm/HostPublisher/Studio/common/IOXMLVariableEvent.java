package com.ibm.HostPublisher.Studio.common;

import java.util.EventObject;

/**
 * One top-level variable, with its sub-variables, read from an integration object file.
 */
public class IOXMLVariableEvent extends EventObject {

	private HPVariableInfo variable;

	public IOXMLVariableEvent(Object source, HPVariableInfo variable) {
		super(source);
		this.variable = variable;
	}

	public HPVariableInfo getVariable() {
		return variable;
	}
}
