/*
 * Keeps an in-memory copy of a SharedPreferences file, filled once on demand.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedPrefsCache implements PrefsCacheStore {
    public final SharedPreferences preferences;

    public final Object lock;
    /**
     * Volatile so that ensureLoaded can read it without the lock; loadAll rechecks it under the
     * lock, so concurrent callers load only once.
     */
    public volatile boolean loaded;

    public SharedPrefsCache(final SharedPreferences preferences) {
        this.preferences = preferences;
        this.lock = new Object();
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public final void loadAll() {

        synchronized (this.lock) {
            if (!this.loaded) {
                for (Map.Entry entry : preferences.getAll().entrySet()) {
                    // ConcurrentHashMap rejects null keys and values, so such entries are skipped
                    // rather than copied.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        this.cache.put(entry.getKey(), entry.getValue());
                    }
                }
                this.loaded = true;
            }
        }
    }

    public void ensureLoaded() {
        if (!this.loaded) {
            loadAll();
        }
    }
}
