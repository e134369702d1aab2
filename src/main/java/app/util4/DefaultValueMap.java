/*
 * HashMap whose get returns a fixed default instead of null.
 */
package app.util4;

import java.util.HashMap;

public class DefaultValueMap<K, V> extends HashMap<K, V> {
    public final V defaultValue;

    public DefaultValueMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object key) {
        // A key mapped to null and a missing key both yield defaultValue. With a default of 0,
        // get("x") on an empty map returns 0.
        V _v = super.get(key);
        if (_v == null) {
            return defaultValue;
        }
        return _v;
    }
}
