package com.ibm.HostPublisher.Server;

/**
 * Thrown by Runtime.start when the runtime has already been started since the last init.
 */
public class RteIsRunning extends RteException {

    public RteIsRunning(String message) {
        super(message);
    }
}
