/*
 * String key-value store with default, primary and secondary values, plus clear and reset.
 */
package store;

public interface KeyValueStore {
    String getDefault();

    void clear();

    String get(String key);

    void reset();

    void put(String key, String value);

    String getPrimary();

    String getSecondary();
}
