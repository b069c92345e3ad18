package com.ibm.HostPublisher.Server;

/**
 * Thrown by Runtime.start when Runtime.init has not completed.
 */
public class RteNotInitialized extends RteException {

    public RteNotInitialized(String message) {
        super(message);
    }
}
