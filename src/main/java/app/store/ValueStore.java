package app.store;

/**
 * Key-value store that StringHelper.putLongAndResolve writes a long value into.
 */
public interface ValueStore {
    void putLong(String key, Long value);
}
