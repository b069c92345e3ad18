package com.ibm.HostPublisher.Server;

/**
 * A named pool of host users. Registered under its name when it is made; the name must not be
 * taken yet.
 */
public abstract class UserPool {

    static final Registry<UserPool> pools = new Registry<UserPool>("User pool");

    private String poolName;

    protected UserPool(String poolName) throws RteException {
        this.poolName = poolName;
        pools.register(poolName, this);
    }

    /**
     * @return the user pool registered under name, or null
     */
    public static UserPool lookup(String name) {
        return pools.lookup(name);
    }

    /**
     * @return the names of all registered user pools, sorted
     */
    public static String[] getPoolNames() {
        return pools.names();
    }

    public String getPoolName() {
        return poolName;
    }
}
