package com.ibm.HostPublisher.Server;

/**
 * Trace of the runtime. Lines go to the standard error stream, which both studios send to their
 * console file. Errors are always written; the trace of what the runtime loads only after rasInit.
 */
public class Ras {

    private static boolean traceOn = false;

    /**
     * Turns the runtime trace on.
     */
    public static void rasInit() {
        traceOn = true;
    }

    static void trace(String method, String message) {
        if (traceOn) {
            System.err.println("Runtime." + method + ": " + message);
        }
    }

    static void exception(String method, Exception e) {
        System.err.println("Runtime." + method + ": " + e);
    }
}
