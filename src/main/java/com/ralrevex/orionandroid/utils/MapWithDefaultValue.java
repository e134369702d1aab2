package com.ralrevex.orionandroid.utils;

import java.util.HashMap;

/**
 * A map that answers a key it does not hold with its default value.
 */
public class MapWithDefaultValue<K, V> extends HashMap<K, V> {

    private final V defaultValue;

    public MapWithDefaultValue(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object key) {
        return containsKey(key) ? super.get(key) : defaultValue;
    }
}
