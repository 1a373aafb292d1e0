// Stand-in for the comScore SDK's configuration (see Analytics): the persistent labels.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public final class Configuration {
    private final Map<String, String> persistentLabels = new HashMap<>();

    public void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }
}
