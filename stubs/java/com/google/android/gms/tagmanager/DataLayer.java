// Stand-in for Google Tag Manager's DataLayer (not served): keeps the pushed values in memory.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> values = new HashMap<>();

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        return map;
    }

    public synchronized void push(Map<String, Object> update) {
        values.putAll(update);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
