package com.ralrevex.orionandroid.viewmodel.recommendations.executable;

import app.recommendations2.OptInParamResolver;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

/**
 * Loads the profile's recommendations opt-in as profile settings, or null when none is stored.
 * Guess: as the later OptInParamResolver does, the value is the opt-in table's row (no file names
 * a profile settings request).
 */
public class ProfileSettingsService extends BackendService<ProfileSettings> {

    @Override
    public ProfileSettings loadAndStore() throws Exception {
        RecommendationsOptInParam recommendations = new OptInParamResolver().readOptIn();
        if (recommendations == null) {
            return null;
        }
        ProfileSettings profileSettings = new ProfileSettings();
        profileSettings.setOptInSettings(new OptInSettings(null, recommendations));
        return profileSettings;
    }
}
