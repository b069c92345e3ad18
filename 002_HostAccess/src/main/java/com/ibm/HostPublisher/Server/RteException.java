package com.ibm.HostPublisher.Server;

/**
 * An error of the runtime or of one of its specs, for example a spec name that is already taken.
 */
public class RteException extends Exception {

    public RteException(String message) {
        super(message);
    }
}
