// Stands in for androidx.collection's LruCache under its obfuscated name (h1.f): V is the access-ordered map, V(key) reads an entry.
package h1;

import java.util.LinkedHashMap;

public class f<K, T> {
    public final LinkedHashMap<K, T> V;

    public f(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.V = new LinkedHashMap<>(0, 0.75f, true);
    }

    /** The cached value for the key, or null. */
    public final synchronized T V(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return V.get(key);
    }
}
