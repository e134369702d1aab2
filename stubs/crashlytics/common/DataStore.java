// Stand-in for Firebase Crashlytics' CurrentTimeProvider (com.google.firebase.crashlytics.internal.common
// .CurrentTimeProvider) under the name the settings parsers take; CachedSettingsLoader reads the clock itself.
package crashlytics.common;

public interface DataStore {
}
