/*
 * Turns one download-event intent into notification updates. run() dispatches on the action: a
 * locale update is applied and saved, an asset deletion goes straight to onAssetDeleted, and any
 * other action first rebuilds a QueuedAsset from the intent extras, then picks progress,
 * completion, failure or stop handling. Completion and failure notifications are built and posted
 * here. The progress notification is only built here; posting it, stopping and deletion are left
 * to the subclasses. Each instance carries one action, context and intent fixed at construction,
 * so it serves a single event.
 */
package app.offline.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;
import app.offline3.AppConstants;
import app.offline3.DownloadCounts;
import app.offline3.DownloadNotificationHelper;
import app.offline3.DownloadTabIntentFactory;
import app.playback.LocaleUpdater;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.QueuedAsset;
import com.ralrevex.orionandroid.offline.notifications.OfflineNotificationEventReceiver;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.Virtuoso;
import com.briridor.virtuososdk.interfaces.toolkit.Event;
import compat.NotificationNotifier;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import offline2.AlwaysFalsePredicate;
import offline2.OfflineAssetHelper;
import time.ClockService;

import java.util.Arrays;
import androidx.core.app.NotificationCompat;

public abstract class OfflineNotificationRunnable implements Runnable {
    public final Intent intent;
    public final Context context;
    /**
     * Compared with equals against the constants below and the AppConstants actions. A null action
     * matches none of them, so run() rebuilds the asset and then does nothing with it.
     */
    public final String action;
    
    /**
     * Each action name is AppConstants.VIRTUOSO_PROVIDER_AUTHORITY followed by a fixed suffix. They are built once
     * at class load, and run() matches incoming actions against them with equals.
     */
    public static final String DOWNLOAD_START_ACTION;
    public static final String DOWNLOAD_UPDATE_ACTION;
    public static final String ASSET_DELETED_ACTION;
    public static final String DOWNLOAD_COMPLETE_ACTION;
    public static final String DOWNLOAD_ERROR_ACTION;
    public static final String DOWNLOADS_PAUSED_ACTION;
    public static final String DOWNLOAD_STOPPED_ACTION;
    
    static {
        StringBuilder sb = new StringBuilder();
        String str = AppConstants.VIRTUOSO_PROVIDER_AUTHORITY;
        
        DOWNLOAD_START_ACTION = StringHelper.appendTwoStrings(sb, str, ".NOTIFICATION_DOWNLOAD_START");
        DOWNLOAD_UPDATE_ACTION = StringHelper.concatStrings(str, ".NOTIFICATION_DOWNLOAD_UPDATE");
        ASSET_DELETED_ACTION = StringHelper.concatStrings(str, ".EVENT_ASSET_DELETED");
        DOWNLOAD_COMPLETE_ACTION = StringHelper.concatStrings(str, ".NOTIFICATION_DOWNLOAD_COMPLETE");
        DOWNLOAD_ERROR_ACTION = StringHelper.concatStrings(str, ".EVENT_DOWNLOAD_ERROR");
        DOWNLOADS_PAUSED_ACTION = StringHelper.concatStrings(str, ".NOTIFICATION_DOWNLOADS_PAUSED");
        DOWNLOAD_STOPPED_ACTION = StringHelper.concatStrings(str, ".NOTIFICATION_DOWNLOAD_STOPPED");
    }
    
    /**
     * Both dependencies are obtained through a Lazy and resolved when first read, not in the
     * constructor.
     */
    public final Lazy<DownloadCounts> notificationIconProvider = DependencyResolver.inject$default(DownloadCounts.class, null, null, 6);
    /**
     * Needed only when the asset is read from the download queue cursor in run().
     */
    public final Lazy<ClockService> settingsProvider = DependencyResolver.inject$default(ClockService.class, null, null, 6);
    
    public OfflineNotificationRunnable(String str, Context context, Intent intent) {
        this.action = str;
        this.context = context;
        this.intent = intent;
    }
    
    /**
     * Posts under the fixed id 2048, so a newer completion replaces the previous completion
     * notification instead of adding another one; autoCancel is off.
     */
    public void showDownloadCompleteNotification(DownloadItem downloadItem) {
        NotificationNotifier notificationNotifier = new NotificationNotifier(this.context);
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper();
        Context context = this.context;
        int notificationIcon = getNotificationIcon();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadItem, "queuedAsset");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "OfflineNotificationChannel");
        builder.setContentTitle(context.getString(R.string.OV_DOWNLOAD_COMPLETED));
        builder.setContentText(downloadItem.getMediaItemName());
        builder.setAutoCancel(false);
        builder.setSmallIcon(notificationIcon);
        String id = downloadItem.getId();
        Intrinsics.checkNotNullExpressionValue(id, "queuedAsset.id");
        String string = context.getString(R.string.OV_PLAY_ACTION);
        Intent createShowDownloadTabIntent = ((DownloadTabIntentFactory) downloadNotificationHelper.intentFactoryHolder.getValue()).createShowDownloadTabIntent(context);
        createShowDownloadTabIntent.putExtra("NOTIFICATION_ID", 2048);
        createShowDownloadTabIntent.putExtra("EXTRA_ASSET_ID", id);
        // The play action reuses request code 1 with FLAG_UPDATE_CURRENT. An existing matching
        // PendingIntent therefore keeps its identity but takes these extras, so the button opens
        // the downloads tab for the most recent asset id.
        builder.addAction(0, string, PendingIntent.getActivity(context, 1, createShowDownloadTabIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        downloadNotificationHelper.addDownloadsAction(context, builder, 2048);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "Builder(context, NotificationChannelCreator.OFFLINE_NOTIFICATION_CHANNEL_ID)\n                    .apply {\n                        setContentTitle(context.getString(R.string.OV_DOWNLOAD_COMPLETED))\n                        setContentText(queuedAsset.mediaItemName)\n                        setAutoCancel(false)\n                        setSmallIcon(notificationIcon)\n\n                        addPlayAction(context, this, queuedAsset.id)\n                        addShowAllAction(context, this, BaseEventProcessingRunnable.COMPLETED_PUSH_NOTIFICATION_ID)\n                    }.build()");
        notificationNotifier.notify(2048, notification);
    }
    
    public final int getNotificationIcon() {
        return this.notificationIconProvider.getValue().getTotalCount();
    }
    
    /**
     * Posts under the fixed id 4096 with autoCancel on, so repeated failures replace one another;
     * its content intent comes from createDownloadIntent, given the same id 4096.
     */
    public void showDownloadFailedNotification(DownloadItem downloadItem) {
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper();
        Context context = this.context;
        int notificationIcon = getNotificationIcon();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadItem, "queuedAsset");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "OfflineNotificationChannel");
        builder.setContentTitle(context.getString(R.string.OV_ASSET_DOWNLOAD_FAILED_HEADER));
        String string = context.getString(R.string.OV_DOWNLOAD_NOTIFICATION_DOWNLOAD_FAILED_MESSAGE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.OV_DOWNLOAD_NOTIFICATION_DOWNLOAD_FAILED_MESSAGE)");
        // The message resource is used as a Java format string with the media item name as its
        // only argument; Arrays.copyOf just copies the one-element argument array.
        String format = String.format(string, Arrays.copyOf(new Object[]{downloadItem.getMediaItemName()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        builder.setContentText(format);
        builder.setAutoCancel(true);
        builder.setSmallIcon(notificationIcon);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, downloadNotificationHelper.createDownloadIntent(context, 4096), PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "Builder(context, NotificationChannelCreator.OFFLINE_NOTIFICATION_CHANNEL_ID)\n                    .apply {\n                        setContentTitle(context.getString(R.string.OV_ASSET_DOWNLOAD_FAILED_HEADER))\n                        setContentText(String.format(context.getString(R.string.OV_DOWNLOAD_NOTIFICATION_DOWNLOAD_FAILED_MESSAGE), queuedAsset.mediaItemName))\n                        setAutoCancel(true)\n                        setSmallIcon(notificationIcon)\n                        setContentIntent(getPendingIntentForShowDownloads(context))\n                    }.build()");
        new NotificationNotifier(this.context).notify(4096, notification);
    }
    
    /**
     * Builds the in-progress notification without posting it; ForegroundNotificationHandler hands
     * it to its service, and BackgroundNotificationHandler posts it under id 101.
     */
    public Notification buildProgressNotification(DownloadItem downloadItem) {
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper();
        Context context = this.context;
        int notificationIcon = getNotificationIcon();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadItem, "queuedAsset");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "OfflineNotificationChannel");
        builder.setContentTitle(context.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_DOWNLOADING));
        builder.setContentText(downloadItem.getMediaItemName());
        int downloadingProgress = downloadItem.getDownloadingProgress();
        // The maximum is 100 and the bar is determinate, so downloadingProgress is read as a
        // percentage: 45 shows the bar 45% full.
        builder.setProgress(100, downloadingProgress, false);
        builder.setAutoCancel(false);
        builder.setSmallIcon(notificationIcon);
        String id = downloadItem.getId();
        Intrinsics.checkNotNullExpressionValue(id, "queuedAsset.id");
        String string = context.getString(R.string.OV_TOOLBAR_CANCEL_BUTTON);
        Intent intent = new Intent(context, OfflineNotificationEventReceiver.class);
        intent.setAction(AppConstants.deleteAssetAction);
        intent.putExtra("EXTRA_ASSET_ID", id);
        // The cancel button broadcasts deleteAssetAction with the asset id to
        // OfflineNotificationEventReceiver. Because of request code 0 and FLAG_UPDATE_CURRENT,
        // every progress notification shares one PendingIntent, whose EXTRA_ASSET_ID is
        // overwritten by the latest build.
        builder.addAction(0, string, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        downloadNotificationHelper.addDownloadsAction(context, builder, 10);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "Builder(context, NotificationChannelCreator.OFFLINE_NOTIFICATION_CHANNEL_ID)\n                    .apply {\n                        setContentTitle(context.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_DOWNLOADING))\n                        setContentText(queuedAsset.mediaItemName)\n                        setProgress(MAX_PROGRESS, queuedAsset.downloadingProgress, false)\n                        setAutoCancel(false)\n                        setSmallIcon(notificationIcon)\n\n                        addRemoveAction(context, this, queuedAsset.id)\n                        addShowAllAction(context, this, FOREGROUND_PUSH_NOTIFICATION_ID)\n                    }.build()");
        return notification;
    }

    @Override
    public void run() {
        // A locale update needs both EXTRA_COUNTRY and EXTRA_LANGUAGE, and is ignored if either is
        // missing. Otherwise the locale is applied first, then both values are saved to
        // Offline.NotificationPreferences with two separate synchronous commits.
        if (AppConstants.updateLocaleAction.equals(this.action)) {
            String country = this.intent.getStringExtra("EXTRA_COUNTRY");
            String language = this.intent.getStringExtra("EXTRA_LANGUAGE");
            if (country != null && language != null) {
                new LocaleUpdater(this.context).applyLocale(language, country);
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("Offline.NotificationPreferences", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("PREF_COUNTRY", country).commit();
                sharedPreferences.edit().putString("PREF_LANGUAGE", language).commit();
            }
        } else if (ASSET_DELETED_ACTION.equals(this.action)) {
            onAssetDeleted();
        } else {
            Intent intent = this.intent;
            Context context = this.context;
            ClockService clockService = this.settingsProvider.getValue();
            Bundle extras = intent.getExtras();
            // Stays null when extras are missing, when neither parcelable is present or when the
            // lookup finds nothing; a null asset ends the run with no notification.
            QueuedAsset asset = null;
            if (extras != null) {
                // A parcelled file asset takes priority; when it is present, the event extra is
                // never read.
                IAsset fileAsset = (IAsset) extras.getParcelable("notification_file");
                if (fileAsset == null) {
                    Event event = (Event) extras.getParcelable("notification_event");
                    if (event != null) {
                        // The event's L value is the key used to query the client's asset queue
                        // for a cursor.
                        String str = event.L;
                        Cursor cursor = null;
                        try {
                            cursor = OfflineAssetHelper.queryAssetCursor(str, new Virtuoso(context).V.assetQueue);
                            if (cursor != null) {
                                asset = OfflineAssetHelper.readAssetFromCursor(cursor);
                                if (asset != null) {
                                    asset.initDataFromBriridorCursor(cursor, new AlwaysFalsePredicate(), clockService);
                                }
                            }
                        } finally {
                            // Runs even if reading or initialising the asset throws, so the cursor
                            // is released on every path out of the try.
                            CursorUtils.closeQuietly(cursor);
                        }
                    }
                } else {
                    // Gson returns null for empty metadata, so the null check keeps
                    // initDataFromAsset from running on an empty parse.
                    asset = new Gson().fromJson(fileAsset.getMetadata(), QueuedAsset.class);
                    if (asset != null) {
                        asset.initDataFromAsset(fileAsset);
                    }
                }
            }
            if (asset != null) {
                // Start and update both show progress, so each update rebuilds the whole
                // notification and hands it to the subclass again.
                if (DOWNLOAD_START_ACTION.equals(this.action) || DOWNLOAD_UPDATE_ACTION.equals(this.action)) {
                    showProgressNotification(asset);
                } else if (DOWNLOAD_COMPLETE_ACTION.equals(this.action)) {
                    showDownloadCompleteNotification(asset);
                } else if (DOWNLOAD_ERROR_ACTION.equals(this.action)) {
                    // An error notifies only when isFinishedState reports the asset's state as
                    // finished; an error in any other state is dropped.
                    if (DownloadSettingsUtils.isFinishedState(asset.getState())) {
                        showDownloadFailedNotification(asset);
                    }
                } else if (DOWNLOADS_PAUSED_ACTION.equals(this.action)) {
                    // A pause always stops the notification. The stop reason defaults to 0 when
                    // absent, and only reason 5 also sends the insufficientStorageAction
                    // broadcast.
                    stopNotification(asset);
                    Bundle pausedExtras = this.intent.getExtras();
                    if (pausedExtras != null && pausedExtras.getInt("notification_download_stop_reason", 0) == 5) {
                        this.context.sendBroadcast(new Intent(AppConstants.insufficientStorageAction));
                    }
                } else if (DOWNLOAD_STOPPED_ACTION.equals(this.action)) {
                    Bundle stoppedExtras = this.intent.getExtras();
                    if (stoppedExtras != null) {
                        // Reason 5 stops the notification and broadcasts
                        // insufficientStorageAction, reason 6 does neither, and a missing reason
                        // (read as 0) only stops the notification. Any action not listed here
                        // leaves the rebuilt asset unused.
                        int stopReason = stoppedExtras.getInt("notification_download_stop_reason", 0);
                        if (stopReason != 6) {
                            stopNotification(asset);
                        }
                        if (stopReason == 5) {
                            this.context.sendBroadcast(new Intent(AppConstants.insufficientStorageAction));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Called for ASSET_DELETED_ACTION before any asset is read.
     */
    public abstract void onAssetDeleted();
    
    /**
     * Receives a freshly rebuilt asset on every start and update event.
     */
    public abstract void showProgressNotification(DownloadItem downloadItem);
    
    /**
     * Called for paused events and for stopped events whose reason is not 6.
     */
    public abstract void stopNotification(DownloadItem downloadItem);
}
