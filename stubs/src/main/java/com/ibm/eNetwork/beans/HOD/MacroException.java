// Stand-in for the macro beans of the host access library: a macro text that cannot be read, or a macro call that fails.
package com.ibm.eNetwork.beans.HOD;

public class MacroException extends Exception {
    public MacroException(String message) {
        super(message);
    }
}
