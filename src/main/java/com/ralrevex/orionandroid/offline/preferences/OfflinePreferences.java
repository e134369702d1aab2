package com.ralrevex.orionandroid.offline.preferences;

import app.notifications.support.DownloadSettingsUtils;

/**
 * The download settings under their older name; the values live in DownloadSettingsUtils'
 * preferences.
 */
public final class OfflinePreferences {
    private OfflinePreferences() {
    }

    /** Whether the user paused the downloads (they stay paused until the user resumes them). */
    public static boolean isPausedByUser() {
        return DownloadSettingsUtils.isDownloadingPausedByUser();
    }
}
