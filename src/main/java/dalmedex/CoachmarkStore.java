package dalmedex;

import android.content.Context;
import android.content.SharedPreferences;

import by.eltafen.android.xcore.ContextHolder;
import app.prefs.LoadPrefsRunnable;
import app.prefs.PrefsCacheStore;
import app.prefs.SharedPrefsCache;

/**
 * Opens the private dalmedex preferences on first class use and starts loading them on the cache
 * executor.
 */
public final class CoachmarkStore {
    private static final String DALMEDEX_PREFS = "dalmedex";

    public static PrefsCacheStore preferences;

    static {
        // ContextHolder must already hold a context when this class is first touched.
        SharedPreferences sharedPreferences = ContextHolder.get().getSharedPreferences(DALMEDEX_PREFS, Context.MODE_PRIVATE);
        SharedPrefsCache cache = new SharedPrefsCache(sharedPreferences);
        cache.executor.execute(new LoadPrefsRunnable(cache));
        cache.executor.execute(new LoadPrefsRunnable(cache));
        preferences = cache;
    }
}
