package crashlytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.replay.Counter;
import app.model.replay.ListingParams;
import app.model.replay.ReplayConfig;
import app.model.replay.ToggleState;
import crashlytics.common.DataStore;

/**
 * Reads settings of format 3: the app's ids come from "fabric", its status from "app"; the
 * session limits are the defaults (8 custom exception events, 4 sessions).
 */
public class SettingsV3Parser implements SettingsStrategy {

    @Override
    public ReplayConfig parseSettings(DataStore dataStore, JSONObject json) throws JSONException {
        int settingsVersion = json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject fabric = json.getJSONObject("fabric");
        JSONObject app = json.getJSONObject("app");
        // The upload addresses of the crash service are not carried: ListingParams keeps none.
        ListingParams appData = new ListingParams(app.getString("status"), null, null, null,
                fabric.getString("bundle_id"), fabric.getString("org_id"), app.optBoolean("update_required", false),
                app.optInt("report_upload_variant", 0), app.optInt("native_report_upload_variant", 0));
        ToggleState features = new ToggleState(json.getJSONObject("features").optBoolean("collect_reports", true));
        return new ReplayConfig(LegacySettingsParser.getTimestamp(dataStore, cacheDuration, json), appData,
                new Counter(8, 4), features, settingsVersion, cacheDuration);
    }
}
