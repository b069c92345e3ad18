package com.ibm.HostPublisher.Server;

import java.util.HashMap;
import java.util.Map;

/**
 * A named connection specification. A spec is registered under its name when it is made; the
 * name must not be taken yet. Runtime.init registers the specs saved in the pool spec folder.
 */
public abstract class ConnSpec {

    private static final Map<String, ConnSpec> specs = new HashMap<String, ConnSpec>();

    private String name;
    private int connectTimeout = Util.getDefaultHodConnectTimeout();

    protected ConnSpec(String name) throws RteException {
        synchronized (specs) {
            if (specs.containsKey(name)) {
                throw new RteException("Connection spec " + name + " already exists");
            }
            this.name = name;
            specs.put(name, this);
        }
    }

    /**
     * @return the spec registered under name, or null
     */
    public static ConnSpec lookup(String name) {
        synchronized (specs) {
            return specs.get(name);
        }
    }

    static String[] names() {
        synchronized (specs) {
            return Runtime.sorted(specs.keySet());
        }
    }

    static void clear() {
        synchronized (specs) {
            specs.clear();
        }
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
