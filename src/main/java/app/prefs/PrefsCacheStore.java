package app.prefs;

/**
 * A preference store kept in memory (SharedPrefsCache); callers hold it under this type and cast to
 * the cache for its members.
 */
public interface PrefsCacheStore {
}
