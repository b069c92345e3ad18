package com.ibm.HostPublisher.Server;

import java.util.HashMap;
import java.util.Map;

/**
 * A named pool of host users. Registered under its name when it is made; the name must not be
 * taken yet.
 */
public abstract class UserPool {

    private static final Map<String, UserPool> pools = new HashMap<String, UserPool>();

    private String poolName;

    protected UserPool(String poolName) throws RteException {
        synchronized (pools) {
            if (pools.containsKey(poolName)) {
                throw new RteException("User pool " + poolName + " already exists");
            }
            this.poolName = poolName;
            pools.put(poolName, this);
        }
    }

    /**
     * @return the user pool registered under name, or null
     */
    public static UserPool lookup(String name) {
        synchronized (pools) {
            return pools.get(name);
        }
    }

    /**
     * @return the names of all registered user pools, sorted
     */
    public static String[] getPoolNames() {
        synchronized (pools) {
            return Runtime.sorted(pools.keySet());
        }
    }

    static void clear() {
        synchronized (pools) {
            pools.clear();
        }
    }

    public String getPoolName() {
        return poolName;
    }
}
