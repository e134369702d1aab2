// Stands in for androidx.collection's SimpleArrayMap under its obfuscated name (h1.h); getOrDefault (which
// collection 1.0.0 lacks) answers the default for a missing key.
package h1;

public class h<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : defaultValue;
    }
}
