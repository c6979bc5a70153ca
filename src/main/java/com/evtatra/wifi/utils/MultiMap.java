package com.evtatra.wifi.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map holding several values under one key.
 */
public class MultiMap<K, V> {
    private final Map<K, List<V>> store = new HashMap<K, List<V>>();

    /** The values under key, an empty list when there are none. */
    public List<V> getAll(K key) {
        List<V> values = store.get(key);
        return values != null ? values : Collections.<V>emptyList();
    }

    public void put(K key, V value) {
        List<V> values = store.get(key);
        if (values == null) {
            values = new ArrayList<V>(3);
            store.put(key, values);
        }
        values.add(value);
    }
}
