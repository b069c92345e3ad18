package com.ibm.HostPublisher.Server;

import java.util.Properties;

/**
 * One user of a user pool: the values the studio gives for it, the user id under "$key_key",
 * "_password" and the optional "$key_description".
 */
public class User {

    static final String KEY = "$key_key";

    private Properties values = new Properties();

    User(Properties values) {
        this.values.putAll(values);
    }

    /**
     * @param key a value name; "_userid" (the macro variable of the user id) reads the user id
     * @return the value, or null when the user has none
     */
    public String getValue(String key) throws RteException {
        if ("_userid".equals(key)) {
            key = KEY;
        }
        return values.getProperty(key);
    }

    String getUserId() {
        return values.getProperty(KEY);
    }

    Properties getValues() {
        return values;
    }
}
