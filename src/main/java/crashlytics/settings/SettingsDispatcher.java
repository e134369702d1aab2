/*
 * Picks a settings parser by the settings_version field and delegates parsing to it with the
 * shared DataStore.
 */
package crashlytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.replay.ReplayConfig;
import crashlytics.common.DataStore;

public class SettingsDispatcher {
    public final DataStore store;

    public SettingsDispatcher(DataStore store) {
        this.store = store;
    }

    public ReplayConfig parse(JSONObject obj) throws JSONException {
        // An absent or non-numeric version throws JSONException; every version except 3, such as 2
        // or 4, goes to the legacy parser.
        int version = obj.getInt("settings_version");
        SettingsStrategy parser;
        if (version == 3) {
            parser = new SettingsV3Parser();
        } else {
            parser = new LegacySettingsParser();
        }
        return parser.parseSettings(store, obj);
    }
}
