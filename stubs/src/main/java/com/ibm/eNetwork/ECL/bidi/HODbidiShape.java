// Stand-in for the host access class library of the terminal beans: Arabic shaping.
package com.ibm.eNetwork.ECL.bidi;

/** Only left-to-right code pages are supported, so the text stays as it is. */
public class HODbidiShape {
    public char[] ExpandLamAlef(char[] buf, int len) {
        return buf;
    }
}
