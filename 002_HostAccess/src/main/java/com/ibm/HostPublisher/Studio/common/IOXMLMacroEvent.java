package com.ibm.HostPublisher.Studio.common;

import java.util.EventObject;

/**
 * The macro read from an integration object file.
 */
public class IOXMLMacroEvent extends EventObject {

	private HPMacroInfo macro;

	public IOXMLMacroEvent(Object source, HPMacroInfo macro) {
		super(source);
		this.macro = macro;
	}

	public HPMacroInfo getMacro() {
		return macro;
	}
}
