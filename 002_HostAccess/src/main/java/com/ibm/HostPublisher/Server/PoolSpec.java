package com.ibm.HostPublisher.Server;

/**
 * A named session pool: its connection spec, logon spec and user pool, and its sizing and timing
 * settings (starting at the Util defaults). Registered under its name when it is made; the name
 * must not be taken yet.
 */
public abstract class PoolSpec {

    static final Registry<PoolSpec> specs = new Registry<PoolSpec>("Pool spec");

    private String poolName;
    private ConnSpec connSpec;
    private LogonSpec logonSpec;
    private UserPool userPool;
    private boolean poolingEnabled = Util.getDefaultPoolingEnabled();
    private int minConnections = Util.getDefaultMinConnections();
    private int maxConnections = Util.getDefaultMaxConnections();
    private int maxIdleTime = Util.getDefaultMaxIdleTime();
    private int maxBusyTime = Util.getDefaultMaxBusyTime();
    private boolean overflowAllowed = Util.getDefaultOverflowAllowed();
    private int connectTimeout = Util.getDefaultConnectTimeout();

    protected PoolSpec(String poolName) throws RteException {
        this.poolName = poolName;
        specs.register(poolName, this);
    }

    /**
     * @return the pool spec registered under name, or null
     */
    public static PoolSpec lookup(String name) {
        return specs.lookup(name);
    }

    public String getPoolName() {
        return poolName;
    }

    public ConnSpec getConnSpec() {
        return connSpec;
    }

    public void setConnSpec(ConnSpec connSpec) {
        this.connSpec = connSpec;
    }

    /**
     * @return the logon spec, or null when the pool has none
     */
    public LogonSpec getLogonSpec() {
        return logonSpec;
    }

    public void setLogonSpec(LogonSpec logonSpec) {
        this.logonSpec = logonSpec;
    }

    /**
     * @return the user pool, or null when the pool has none
     */
    public UserPool getUserPool() {
        return userPool;
    }

    public void setUserPool(UserPool userPool) {
        this.userPool = userPool;
    }

    public boolean isPoolingEnabled() {
        return poolingEnabled;
    }

    public void setPoolingEnabled(boolean poolingEnabled) {
        this.poolingEnabled = poolingEnabled;
    }

    public int getMinConnections() {
        return minConnections;
    }

    public void setMinConnections(int minConnections) {
        this.minConnections = minConnections;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(int maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }

    public int getMaxBusyTime() {
        return maxBusyTime;
    }

    public void setMaxBusyTime(int maxBusyTime) {
        this.maxBusyTime = maxBusyTime;
    }

    public boolean isOverflowAllowed() {
        return overflowAllowed;
    }

    public void setOverflowAllowed(boolean overflowAllowed) {
        this.overflowAllowed = overflowAllowed;
    }

    /**
     * @return how long a request waits for a free connection of the pool
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
