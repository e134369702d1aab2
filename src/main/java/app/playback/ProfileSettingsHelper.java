/*
 * Gates and writes the per-profile auto-subtitle setting. A missing active profile is treated like
 * a shared one, so neither method acts for it.
 */
package app.playback;

import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.settings.SettingsStore;

public final class ProfileSettingsHelper {
    /**
     * True only when an active profile exists, is not shared, and the settings report verified.
     */
    public static final boolean isProfileSettingEnabled(ProfileManager activeTeltaRelHolder, SettingsStore settingsPreferences) {
        boolean z;
        TeltaRel2 activeProfile = activeTeltaRelHolder.getActiveProfile();
        if ((activeProfile == null ? true : activeProfile.isSharedProfile) || !settingsPreferences.isVerified()) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Unlike the check above, this writes the setting for any non-shared active profile without
     * looking at isVerified.
     */
    public static final void applyProfileSetting(ProfileManager activeTeltaRelHolder, boolean isEnabled, SettingsStore settingsPreferences) {
        TeltaRel2 activeProfile = activeTeltaRelHolder.getActiveProfile();
        if (!(activeProfile == null ? true : activeProfile.isSharedProfile)) {
            settingsPreferences.setAutoSubtitles(isEnabled);
        }
    }
}
