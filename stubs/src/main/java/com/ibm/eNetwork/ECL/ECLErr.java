// Stand-in for the host access class library of the terminal beans: error of a session or presentation space call.
package com.ibm.eNetwork.ECL;

public class ECLErr extends Exception {
    public ECLErr(String message) {
        super(message);
    }
}
