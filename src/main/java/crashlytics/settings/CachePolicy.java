/*
 * Chooses whether cached settings are read and whether their expiry is checked.
 */
package crashlytics.settings;

public enum CachePolicy {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
