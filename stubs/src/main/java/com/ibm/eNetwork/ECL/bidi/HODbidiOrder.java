// Stand-in for the host access class library of the terminal beans: bidirectional text ordering.
package com.ibm.eNetwork.ECL.bidi;

/** Only left-to-right code pages are supported, so the text stays as it is. */
public class HODbidiOrder {
    public void ConvertFEto06(char[] buf) {
    }
}
