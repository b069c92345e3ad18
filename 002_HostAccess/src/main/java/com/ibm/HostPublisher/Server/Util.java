package com.ibm.HostPublisher.Server;

/**
 * Defaults and lower limits of the pool and connection settings. Times are in seconds; -1 means
 * unlimited and is accepted by the property panels although it is below every minimum.
 * A new pool is pooled (as the New Session Pool page proposes), keeps at least one connection and
 * opens at most ten. The host connect and disconnect timeouts share one minimum, because the
 * connection panel checks both fields against the connect minimum.
 */
public class Util {

    public static boolean getDefaultPoolingEnabled() {
        return true;
    }

    public static int getDefaultMinConnections() {
        return 1;
    }

    public static int getDefaultMaxConnections() {
        return 10;
    }

    public static int getDefaultMaxIdleTime() {
        return 600;
    }

    public static int getMinimumMaxIdleTime() {
        return 60;
    }

    public static int getDefaultMaxBusyTime() {
        return 300;
    }

    public static int getMinimumMaxBusyTime() {
        return 60;
    }

    public static boolean getDefaultOverflowAllowed() {
        return false;
    }

    /**
     * How long a request waits for a free connection of the pool.
     */
    public static int getDefaultConnectTimeout() {
        return 30;
    }

    public static int getMinimumConnectTimeout() {
        return 1;
    }

    public static boolean getDefaultSingleHodLogon() {
        return false;
    }

    public static int getDefaultHodConnectTimeout() {
        return 60;
    }

    public static int getMinimumHodConnectTimeout() {
        return 10;
    }

    public static int getDefaultHodDisconnectTimeout() {
        return 30;
    }

    public static int getMinimumHodDisconnectTimeout() {
        return 10;
    }
}
