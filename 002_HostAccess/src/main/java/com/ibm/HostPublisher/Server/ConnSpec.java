package com.ibm.HostPublisher.Server;

/**
 * A named connection specification. A spec is registered under its name when it is made; the
 * name must not be taken yet. Runtime.init registers the specs saved in the pool spec folder.
 */
public abstract class ConnSpec {

    static final Registry<ConnSpec> specs = new Registry<ConnSpec>("Connection spec");

    private String name;
    private int connectTimeout = Util.getDefaultHodConnectTimeout();

    protected ConnSpec(String name) throws RteException {
        this.name = name;
        specs.register(name, this);
    }

    /**
     * @return the spec registered under name, or null
     */
    public static ConnSpec lookup(String name) {
        return specs.lookup(name);
    }

    public String getName() {
        return name;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
