/*
 * Copies the recommendations opt-in from freshly loaded profile settings into the stored web
 * session and reports whether the session was updated. Settings are fetched only when the
 * recommendations section is to be shown. Any exception is swallowed and reported as false. The
 * class also watches an action-status URI, and handleUpdate answers each change by sending true to
 * subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations.executable;

import android.net.Uri;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import java.util.Collections;
import java.util.List;

public class UpdateRecommendationStatusExecutable extends BaseObserverExecutable<Boolean> {

    @Override
    public Boolean execute() throws Exception {
        try {
            ProfileSettings profileSettings = null;
            if (RecommendationUtils.showRengSection()) {
                profileSettings = new ProfileSettingsService().loadAndStore();
            }
            // Returns false when loading was skipped or the response has no recommendations value,
            // leaving the session as it is.
            if (profileSettings == null || profileSettings.getOptInSettings() == null || profileSettings.getOptInSettings().getRecommendations() == null) {
                return false;
            }
            HorizonConfig horizonConfig = HorizonConfig.getInstance();
            WebSession webSession = horizonConfig.getSession();
            ProfileSettings oldProfileSettings = webSession.getProfileSettings();
            // With no stored profile settings, a new one holding the whole fetched opt-in object
            // is stored.
            if (oldProfileSettings == null) {
                oldProfileSettings = new ProfileSettings();
                oldProfileSettings.setOptInSettings(profileSettings.getOptInSettings());
                webSession.setProfileSettings(oldProfileSettings);
                horizonConfig.setSession(webSession);
                return true;
            }
            OptInSettings optInSettings = oldProfileSettings.getOptInSettings();
            if (optInSettings == null) {
                oldProfileSettings.setOptInSettings(profileSettings.getOptInSettings());
                webSession.setProfileSettings(oldProfileSettings);
                horizonConfig.setSession(webSession);
                return true;
            }
            // Only the recommendations value is copied, so the other opt-in fields already in the
            // session are kept; equal values fall through to false.
            if (!profileSettings.getOptInSettings().getRecommendations().equals(optInSettings.getRecommendations())) {
                optInSettings.setRecommendations(profileSettings.getOptInSettings().getRecommendations());
                oldProfileSettings.setOptInSettings(optInSettings);
                webSession.setProfileSettings(oldProfileSettings);
                horizonConfig.setSession(webSession);
                return true;
            }
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    @Override
    public void handleUpdate(final boolean selfChange, final Uri contentUri) {
        sendResultToSubscribers(true);
    }

    @Override
    public List<Uri> getObservableUris() {
        // Observes the ActionStatus URI with the UPDATE_BEST_OF_WEB_RECOMMENDATIONS path segment
        // appended.
        return Collections.singletonList(Uri.withAppendedPath(ActionStatus.URI, "UPDATE_BEST_OF_WEB_RECOMMENDATIONS"));
    }
}
