package com.ibm.HostPublisher.Server;

/**
 * Declared by Runtime.start for a runtime that needs a password to open its stored user pools.
 * The local user pools here keep the passwords as the studio hands them over, so start never
 * asks for one.
 */
public class RteNeedPassword extends RteException {

    public RteNeedPassword(String message) {
        super(message);
    }
}
