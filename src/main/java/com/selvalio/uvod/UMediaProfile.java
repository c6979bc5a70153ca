package com.selvalio.uvod;

import java.util.HashMap;
import java.util.Map;

/**
 * Player options by name ("live-streaming", "mediacodec", "prepare-timeout" ...), read when the
 * player is built.
 */
public class UMediaProfile {
    private final Map<String, Object> map = new HashMap<>();

    public void setInteger(String key, int value) {
        map.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
