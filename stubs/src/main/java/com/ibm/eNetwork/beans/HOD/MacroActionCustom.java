// Stand-in for the macro beans of the host access library: an application-defined action, kept with the macro and not run.
package com.ibm.eNetwork.beans.HOD;

public class MacroActionCustom extends MacroAction {
    private final String id, value;

    public MacroActionCustom(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getID() {
        return id;
    }

    String getValue() {
        return value;
    }
}
