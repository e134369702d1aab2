package crashlytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.replay.Counter;
import app.model.replay.ListingParams;
import app.model.replay.ReplayConfig;
import app.model.replay.ToggleState;
import crashlytics.common.DataStore;

/**
 * Reads settings of the older format (any settings_version but 3): the "app", "session" and
 * "features" objects are required.
 */
public class LegacySettingsParser implements SettingsStrategy {

    @Override
    public ReplayConfig parseSettings(DataStore dataStore, JSONObject json) throws JSONException {
        int settingsVersion = json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject app = json.getJSONObject("app");
        ListingParams appData = new ListingParams(app.getString("status"), app.getString("url"),
                app.getString("reports_url"), app.getString("ndk_reports_url"), app.optBoolean("update_required", false));
        JSONObject session = json.getJSONObject("session");
        Counter sessionData = new Counter(session.optInt("max_custom_exception_events", 8), 4);
        ToggleState features = new ToggleState(json.getJSONObject("features").optBoolean("collect_reports", true));
        return new ReplayConfig(getTimestamp(dataStore, cacheDuration, json), appData, sessionData, features,
                settingsVersion, cacheDuration);
    }

    /**
     * The expiry in milliseconds: "expires_at" when the settings give one, else now plus the
     * cache duration in seconds.
     */
    public static long getTimestamp(DataStore dataStore, long cacheDuration, JSONObject json) {
        if (json.has("expires_at")) {
            return json.optLong("expires_at");
        }
        return System.currentTimeMillis() + cacheDuration * 1000L;
    }
}
