/*
 * Handles one broadcast from the download engine as a Runnable, dispatching on the intent's action
 * string. A locale-update action is handled without any asset, and an asset-deleted action only
 * calls a hook. Every other action first turns the intent into an IQueuedAsset and is dropped if
 * that fails. Completion and error notifications are posted here. Progress, stop and deletion are
 * empty hooks for subclasses to override, as is the notification icon.
 */
package com.ralrevex.orionandroid.offline.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationManagerCompat;

import com.ralrevex.m4w.core.utils.LocaleUpdater;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.OfflineInsufficientStorageReceiver;
import com.ralrevex.orionandroid.offline.OfflineNotificationCreator;
import com.ralrevex.orionandroid.offline.OfflineQueueState;
import com.ralrevex.orionandroid.offline.briridor.BriridorHelper;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

public abstract class BaseEventProcessingRunnable implements Runnable {

    /**
     * Package-visible so that subclasses can read the action and context in their hooks.
     */
    final String action;
    final Context context;
    private final Intent intent;

    BaseEventProcessingRunnable(String action, Context context, Intent intent) {
        this.action = action;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Country and language are saved to preferences even when one of them is empty and the
        // locale was not applied. commit() writes each value before returning.
        if (isLocaleUpdateAction()) {
            final String country = intent.getStringExtra("EXTRA_COUNTRY");
            final String language = intent.getStringExtra("EXTRA_LANGUAGE");
            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
                LocaleUpdater.setLocale(context, language, country);
            }

            final LocalePreferences localePreferences = new LocalePreferences(context);
            localePreferences.preferences.edit().putString("PREF_COUNTRY", country).commit();
            localePreferences.preferences.edit().putString("PREF_LANGUAGE", language).commit();

            return;
        }

        // Checked before conversion because handling a deletion needs no asset model.
        if ("com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_ASSET_DELETED".equals(action)) {
            onAssetDeleted();
            return;
        }

        // Every action below needs the asset. If the intent carries neither an IAsset nor an
        // Event, the run ends here.
        final IQueuedAsset asset = BriridorHelper.convertFromIntent(intent, context);
        if (asset == null) {
            return;
        }

        if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_START".equals(action) ||
                "com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_UPDATE".equals(action)) {
            onDownloadProgress(asset);
            return;
        }

        if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_COMPLETE".equals(action)) {
            showDownloadComplete(asset);
            return;
        }

        // An error notification appears only when OfflineQueueState treats the asset's state as
        // removable; other error events are dropped silently.
        if ("com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_DOWNLOAD_ERROR".equals(action)) {
            if (OfflineQueueState.StateMatcher.isRemovableState(asset.getState())) {
                showDownloadError(asset);
            }
            return;
        }

        // A pause always calls the stop hook. Then the stop reason, which defaults to 0 when
        // absent, may trigger the storage broadcast.
        if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOADS_PAUSED".equals(action)) {
            onDownloadStopped(asset);
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                notifyInsufficientStorage(bundle.getInt("notification_download_stop_reason", 0));
            }
            return;
        }

        if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_STOPPED".equals(action)) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final int disabledReason = bundle.getInt("notification_download_stop_reason", 0);
                // Reason 6 skips the stop hook, but the storage check still runs. With no extras,
                // neither happens.
                if (disabledReason != 6) {
                    onDownloadStopped(asset);
                }
                notifyInsufficientStorage(disabledReason);
            }
        }
    }

    final boolean isLocaleUpdateAction() {
        return "com.ralrevex.orionandroid.UPDATE_LOCALE".equals(action);
    }

    /**
     * Only reason 5 sends the broadcast built by OfflineInsufficientStorageReceiver; for example,
     * reason 0 or 6 sends nothing.
     */
    private void notifyInsufficientStorage(int netDownloadsPauseReason) {
        if (netDownloadsPauseReason == 5) {
            context.sendBroadcast(OfflineInsufficientStorageReceiver.buildIntent());
        }
    }

    /**
     * Builds the start notification with this runnable's icon but does not post it.
     */
    final Notification buildDownloadStartNotification(final IQueuedAsset asset) {
        return new OfflineNotificationCreator().createDownloadStartNotification(context, asset, getNotificationIcon());
    }

    /**
     * Uses a fixed id, so each completion replaces the previous completion notification instead of
     * adding another.
     */
    void showDownloadComplete(IQueuedAsset asset) {
        NotificationManagerCompat.from(context)
                .notify(COMPLETED_PUSH_NOTIFICATION_ID, new OfflineNotificationCreator().createDownloadComplete(context, asset, getNotificationIcon()));
    }

    void showDownloadError(IQueuedAsset asset) {
        final Notification notification = new OfflineNotificationCreator().createDownloadError(context, asset, getNotificationIcon());

        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(FAILED_PUSH_NOTIFICATION_ID, notification);
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    void onDownloadProgress(IQueuedAsset asset) {}

    void onAssetDeleted() {}

    /**
     * Default icon for every notification built here; subclasses may return another.
     */
    @DrawableRes
    int getNotificationIcon() {
        return R.drawable.ic_app_icon;
    }

    void onDownloadStopped(IQueuedAsset asset) {}

    /**
     * Separate ids keep a completion notification and an error notification from replacing each
     * other.
     */
    public static final int COMPLETED_PUSH_NOTIFICATION_ID = 2048;
    public static final int FAILED_PUSH_NOTIFICATION_ID = 4096;
}
