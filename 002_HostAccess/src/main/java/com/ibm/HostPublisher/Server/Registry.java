package com.ibm.HostPublisher.Server;

import java.util.HashMap;
import java.util.Map;

/**
 * The specs or pools of one kind, by name. A name may be registered only once until clear.
 */
final class Registry<T> {

    private final Map<String, T> entries = new HashMap<String, T>();
    private final String kind;

    /**
     * @param kind what is registered, for the message when a name is taken ("Connection spec")
     */
    Registry(String kind) {
        this.kind = kind;
    }

    void register(String name, T entry) throws RteException {
        synchronized (entries) {
            if (entries.containsKey(name)) {
                throw new RteException(kind + " " + name + " already exists");
            }
            entries.put(name, entry);
        }
    }

    /**
     * @return the entry registered under name, or null
     */
    T lookup(String name) {
        synchronized (entries) {
            return entries.get(name);
        }
    }

    /**
     * @return the registered names, sorted
     */
    String[] names() {
        synchronized (entries) {
            return Runtime.sorted(entries.keySet());
        }
    }

    void clear() {
        synchronized (entries) {
            entries.clear();
        }
    }
}
