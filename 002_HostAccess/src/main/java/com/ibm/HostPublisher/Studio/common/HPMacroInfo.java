package com.ibm.HostPublisher.Studio.common;

import com.ibm.eNetwork.beans.HOD.Macro;

/**
 * The host macro of an integration object.
 */
public class HPMacroInfo {

	private Macro macro;

	public HPMacroInfo() {
	}

	public Macro getMacro() { return macro; }
	public void setMacro(Macro macro) { this.macro = macro; }
}
