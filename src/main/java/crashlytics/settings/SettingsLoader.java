package crashlytics.settings;

import app.model.replay.ReplaySettings;

/**
 * Gives the crash service's current settings.
 */
public interface SettingsLoader {
    ReplaySettings getSettings();
}
