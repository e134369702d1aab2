/*
 * A byte-array store keyed by strings, with get, put, remove and clear.
 */
package app.drm;

public interface LicenseCache {
    void clear();

    byte[] get(String key);

    void put(String key, byte[] value);

    void remove(String key);
}
