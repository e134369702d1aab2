/*
 * Contract for turning a settings JSON object into a ReplayConfig, using the given DataStore.
 */
package crashlytics.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.replay.ReplayConfig;
import crashlytics.common.DataStore;

public interface SettingsStrategy {
    ReplayConfig parseSettings(DataStore dataStore, JSONObject json) throws JSONException;
}
