package com.ibm.HostPublisher.Server;

/**
 * A named logon specification: how a pooled session is logged on and off. Registered under its
 * name when it is made; the name must not be taken yet.
 */
public abstract class LogonSpec {

    static final Registry<LogonSpec> specs = new Registry<LogonSpec>("Logon spec");

    private String name;

    protected LogonSpec(String name) throws RteException {
        this.name = name;
        specs.register(name, this);
    }

    /**
     * @return the spec registered under name, or null
     */
    public static LogonSpec lookup(String name) {
        return specs.lookup(name);
    }

    public String getName() {
        return name;
    }
}
