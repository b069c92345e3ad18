// Stand-in for the screen-recognition part of the host access class library: an application-defined condition.
package com.ibm.eNetwork.ECL.screenreco;

/**
 * Carries an identifier and the application's listener object. The callers define no check for it, so it does
 * not restrict recognition (its test always holds); only the identifier is kept in the text form.
 */
public class ECLSDCustom extends ECLScreenDescriptor {
    private final Object listener;
    private final String id;

    public ECLSDCustom(Object listener, String id, boolean invert) {
        super(invert);
        this.listener = listener;
        this.id = id;
    }

    public Object GetListener() {
        return listener;
    }

    public String GetID() {
        return id;
    }

    public String toString() {
        return RecoUtil.rec(new StringBuffer(), "USERDESC", id, IsInvertMatch()).toString();
    }
}
