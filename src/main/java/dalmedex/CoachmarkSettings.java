/*
 * Holds an enabled flag, a settings store and a CoachmarkStore instance. clear() empties the
 * static coachmark preferences cache: it first makes sure the data is loaded, then clears the
 * in-memory map and queues the persisted clear on the cache's executor.
 */
package dalmedex;

import app.prefs.ClearPrefsRunnable;
import app.prefs.SharedPrefsCache;
import app.settings.SettingsStore;

public final class CoachmarkSettings {
    public final boolean enabled;
    public final SettingsStore settingsPreferences;
    public final CoachmarkStore store;

    public CoachmarkSettings(boolean enabled, SettingsStore settingsPreferences) {
        this.enabled = enabled;
        this.settingsPreferences = settingsPreferences;
        store = new CoachmarkStore();
    }

    public final void clear() {
        // Reading CoachmarkStore.preferences runs that class's static setup if it has not run yet,
        // and the cast holds because that setup stores a SharedPrefsCache.
        SharedPrefsCache cache = (SharedPrefsCache) CoachmarkStore.preferences;
        cache.ensureLoaded();
        cache.cache.clear();
        // The persisted clear goes on the same executor as the loads, so it runs after any load
        // already queued there.
        cache.executor.execute(new ClearPrefsRunnable(cache));
    }
}
