package com.ibm.HostPublisher.Server;

import java.util.HashMap;
import java.util.Map;

/**
 * A named logon specification: how a pooled session is logged on and off. Registered under its
 * name when it is made; the name must not be taken yet.
 */
public abstract class LogonSpec {

    private static final Map<String, LogonSpec> specs = new HashMap<String, LogonSpec>();

    private String name;

    protected LogonSpec(String name) throws RteException {
        synchronized (specs) {
            if (specs.containsKey(name)) {
                throw new RteException("Logon spec " + name + " already exists");
            }
            this.name = name;
            specs.put(name, this);
        }
    }

    /**
     * @return the spec registered under name, or null
     */
    public static LogonSpec lookup(String name) {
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
}
