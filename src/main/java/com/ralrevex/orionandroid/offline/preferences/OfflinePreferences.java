package com.ralrevex.orionandroid.offline.preferences;

import androidx.core.app.NotificationManagerCompat;

import by.eltafen.android.xcore.ContextHolder;

import app.notifications.support.DownloadSettingsUtils;
import appsettings.AppSettingsProvider;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;
import offline3.OfflinePrefs;
import org.koin.java.KoinJavaComponent;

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

    /** Whether the user lets downloads run over mobile data (the settings' switch). */
    public static boolean isMobileDownloadingAllowByUser() {
        return DownloadSettingsUtils.isDownloadingViaMobileEnabled();
    }

    /** The insufficient-storage dialog shows at most once every 30 seconds (as app.offline3.OfflineDialogs keeps it). */
    public static boolean isShowingInsufficientStorageDialogAllowed() {
        return System.currentTimeMillis() - OfflinePrefs.preferences.getLong("LAST_TIME_INSUFFICIENT_STORAGE_DIALOG_SHOWN", 0L) > 30000L;
    }

    public static void onShowingInsufficientStorageDialog() {
        OfflinePrefs.preferences.edit().putLong("LAST_TIME_INSUFFICIENT_STORAGE_DIALOG_SHOWN", System.currentTimeMillis()).commit();
    }

    /** The offline section of the back office's app settings, or null before they are loaded. */
    public static IOfflineConfiguration getAppConfiguration() {
        AppSettings settings = KoinJavaComponent.get(AppSettingsProvider.class).getSettings();
        return settings == null ? null : settings.getOfflineViewingConfiguration();
    }

    /** Whether the app may show the download notifications (the system's setting for the app). */
    public static boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(ContextHolder.get()).areNotificationsEnabled();
    }
}
