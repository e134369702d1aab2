/*
 * Holds the current replay settings and reads settings back from the on-disk cache. The
 * constructor seeds settingsRef with a default ReplayConfig built from an empty JSON object, and
 * getSettings returns whatever that reference holds. loadSettings is separate from that reference:
 * it asks SettingsCacheReader for the cached JSON and hands it to SettingsDispatcher to pick a
 * parser. It returns the parsed config only when the CachePolicy allows a lookup and the config
 * has not expired. It does not write its result into settingsRef.
 */
package crashlytics.settings;

import android.content.Context;
import android.util.Log;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.model.replay.Counter;
import app.model.replay.ListingParams;
import app.model.replay.ReplayConfig;
import app.model.replay.ReplaySettings;
import app.model.replay.ToggleProvider;
import app.model.replay.ToggleState;
import crashlytics.logging.Logger;
import crashlytics.common.DataStore;
import crashlytics.common.ErrorHandler;
import tasks.Callback;
import crashlytics.time.TimeProvider;

public class CachedSettingsLoader implements SettingsLoader {
    public final TimeProvider timeProvider;
    public final SettingsDispatcher parserDispatcher;
    public final SettingsCacheReader cacheReader;
    public final ToggleProvider settingsFactory;
    public final AtomicReference<ReplaySettings> settingsRef = new AtomicReference<>();
    public final AtomicReference<Callback<ListingParams>> callbackRef = new AtomicReference<>(new Callback());
    public final Context context;
    public final DataStore dataStore;
    public final ErrorHandler errorHandler;

    public CachedSettingsLoader(Context context, ToggleProvider toggleProvider, DataStore dataStore, SettingsDispatcher parserDispatcher, SettingsCacheReader cacheReader, TimeProvider timeProvider, ErrorHandler errorHandler) {
        this.context = context;
        this.settingsFactory = toggleProvider;
        this.dataStore = dataStore;
        this.parserDispatcher = parserDispatcher;
        this.cacheReader = cacheReader;
        this.timeProvider = timeProvider;
        this.errorHandler = errorHandler;
        // An empty object makes every opt lookup below fall back to its default, so the seed
        // allows 8 custom exception events and has report collection on.
        JSONObject json = new JSONObject();
        int optInt = json.optInt("max_custom_exception_events", 8);
        Counter counter = new Counter(optInt, 4);
        boolean optBoolean = json.optBoolean("collect_reports", true);
        ToggleState toggleState = new ToggleState(optBoolean);
        long timestamp = LegacySettingsParser.getTimestamp(dataStore, 3600L, json);
        this.settingsRef.set(new ReplayConfig(timestamp, null, counter, toggleState, 0, 3600));
    }

    public ReplaySettings getSettings() {
        return this.settingsRef.get();
    }

    /**
     * Returns null rather than throwing whenever the cache is skipped, missing, unparseable or
     * expired; any exception from reading, parsing or the null check on dataStore is caught and
     * logged the same way.
     */
    public final ReplayConfig loadSettings(CachePolicy cachePolicy) {
        ReplayConfig replayConfig = null;
        try {
            if (CachePolicy.SKIP_CACHE_LOOKUP.equals(cachePolicy)) {
                return null;
            }
            JSONObject readCachedSettings = this.cacheReader.readCachedSettings();
            if (readCachedSettings == null) {
                Logger.instance.log(Log.DEBUG);
                return null;
            }
            replayConfig = this.parserDispatcher.parse(readCachedSettings);
            if (replayConfig == null) {
                Logger.instance.log(Log.ERROR);
                return null;
            }
            Logger.instance.log(Log.DEBUG);
            DataStore dataStore = this.dataStore;
            Objects.requireNonNull(dataStore);
            long currentTimeMillis = System.currentTimeMillis();
            // Expiry compares the parsed timestamp with the wall clock: with USE_CACHE a timestamp
            // of 1000 against a current time of 2000 is expired and yields null, while
            // IGNORE_CACHE_EXPIRATION returns the same config.
            boolean expired = !CachePolicy.IGNORE_CACHE_EXPIRATION.equals(cachePolicy) && replayConfig.timestamp < currentTimeMillis;
            if (expired) {
                Logger.instance.log(Log.VERBOSE);
                return null;
            }
        } catch (Exception e) {
            Logger.instance.log(Log.ERROR);
            return null;
        }
        try {
            Logger.instance.log(Log.VERBOSE);
        } catch (Exception e) {
            Logger.instance.log(Log.ERROR);
        }
        return replayConfig;
    }
}
