/*
 * Turns download events into Android notifications by dispatching each start command on its action
 * string. Progress, pause and stop events rewrite one shared builder, shown as foreground
 * notification 4096, while completion and failure post separate auto-cancelling notifications
 * under id 2048. The activity intent carried in EXTRA_INTENT is stored and reused as the target of
 * the action buttons, so it must arrive before the first asset event. A delayed stop intent
 * addressed to this service is armed by an alarm and cancelled when a new download starts; when it
 * fires it clears the foreground notification and stops the service. Expire, removal and deletion
 * events cancel the notifications tied to the asset they name.
 */
package com.ralrevex.orionandroid.offline.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

import java.util.Arrays;
import java.util.List;

public class OfflineNotificationService extends Service {
    /**
     * Sent by cancelNotification and checked before any other action; it cancels every
     * notification this app posted through the manager and stops the service.
     */
    public static final String INTENT_CANCEL_NOTIFICATIONS =
            OfflineNotificationService.class.getCanonicalName() + ".CANCEL_NOTIFICATIONS";
    private static final String CLASS_NAME = OfflineNotificationService.class.getCanonicalName();
    /**
     * Checked after the main dispatch; each of these events carries EXTRA_ASSET_ID, which is
     * compared against lastAssetId and downloadingAssetId.
     */
    private static final List<String> assetEvents = Arrays.asList("com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_ASSET_EXPIRE",
            "com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_ASSET_REMOVED_FROM_QUEUE",
            "com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_ASSET_DELETED");
    /**
     * Target of stopPendingIntent; its value holds no uppercase NOTIFICATION, so it never enters
     * the asset branch of onStartCommand.
     */
    private static final String stopServiceAction = CLASS_NAME + ".STOP_SERVICE";
    private static final String assetDeletedAction = CLASS_NAME + ".ASSET_DELETED";

    private AlarmManager alarmManager;
    private NotificationManagerCompat notificationManager;
    private PendingIntent stopPendingIntent;
    private Intent extraIntent;

    /**
     * True once startForeground has run, so later updates go through notify with the same id 4096;
     * stopForegroundNotification resets it.
     */
    private boolean foregroundStarted = false;

    /**
     * Reused across start commands for the ongoing download notification, so its actions are
     * cleared before being re-added to keep buttons from piling up; its small icon is set only on
     * the first foreground start and then kept.
     */
    private final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    /**
     * Asset whose notification 2048 is showing; the literal "EXTRA_ASSET_ID" is stored as a
     * sentinel meaning that any asset event should cancel that notification.
     */
    private String lastAssetId;
    /**
     * Asset shown in the foreground notification; a matching expire, removal or delete event takes
     * the service out of the foreground.
     */
    private String downloadingAssetId;

    /**
     * Used only for the Go to my videos action, so the MY_VIDEOS_EXTRA and NOTIFICATION_ID put on
     * it stay apart from the extras createAction puts on extraIntent.
     */
    private Intent clonedIntent;

    public static void cancelNotification() {
        Context context = ContextHolder.get();
        context.startService(new Intent(context, OfflineNotificationService.class).setAction(INTENT_CANCEL_NOTIFICATIONS));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopPendingIntent = PendingIntent.getService(this, 0, new Intent(this, OfflineNotificationService.class)
                .setAction(stopServiceAction), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = NotificationManagerCompat.from(this);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky restart can deliver a null intent, which is ignored.
        if (intent != null) {
            Intent intentFromActivity = intent.getParcelableExtra("EXTRA_INTENT");
            if (intentFromActivity != null) {
                extraIntent = intentFromActivity;
                // Cloned on receipt so the two intents collect extras independently.
                clonedIntent = (Intent) extraIntent.clone();
            }
            String action = intent.getAction();
            if (INTENT_CANCEL_NOTIFICATIONS.equals(action)) {
                notificationManager.cancelAll();
                stopSelf();
            } else {
                // Reached when the alarm set by scheduleAlarm fires; that intent carries no
                // NOTIFICATION_ID, so id falls back to 0.
                if (stopServiceAction.equals(action)) {
                    int id = intent.getIntExtra("NOTIFICATION_ID", 0);
                    notificationManager.cancel(4096);
                    notificationManager.cancel(id);
                    stopSelf();
                }
                // Matches any action containing NOTIFICATION. An action that contains it but
                // matches none of the five checks below still reaches the foreground post with the
                // builder as it stands, because handled stays true.
                if (action.contains("NOTIFICATION")) {
                    if (intent.getExtras() != null) {
                        IQueuedAsset asset = intent.getParcelableExtra("EXTRA_ASSET");
                        if (asset != null) {
                            boolean handled = true;
                            if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_START".equals(action)) {
                                builder.setContentTitle(getString(R.string.OFFLINE_NOTIFICATION_WAITING));
                                clearActions();
                                addDeleteAction(builder, asset.getId());
                                builder.addAction(createAction(0, 0));
                                // Drops a stop alarm left by an earlier completion or stop, which
                                // would otherwise cancel this new download's notification three
                                // seconds later.
                                alarmManager.cancel(stopPendingIntent);
                                builder.setContentText(asset.getMediaItemName());
                                int progress = asset.getDownloadingProgress();
                                // Progress is drawn on a fixed 0 to 100 scale, so
                                // getDownloadingProgress is shown as a percentage.
                                builder.setProgress(100, progress, false);
                                downloadingAssetId = asset.getId();
                            } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_UPDATE".equals(action)) {
                                // After start, pause, complete or stop the builder holds exactly
                                // the remove and go actions, so an update rebuilds them only when
                                // that pair is missing, as when an update arrives first.
                                if (builder.mActions.size() != 2) {
                                    clearActions();
                                    addDeleteAction(builder, asset.getId());
                                    builder.addAction(createAction(0, 0));
                                }
                                builder.setContentTitle(getString(R.string.OFFLINE_NOTIFICATION_WAITING));
                                builder.setContentText(asset.getMediaItemName());
                                int progress = asset.getDownloadingProgress();
                                builder.setProgress(100, progress, false);
                                downloadingAssetId = asset.getId();
                            } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOADS_PAUSED".equals(action)) {
                                clearActions();
                                addDeleteAction(builder, asset.getId());
                                builder.addAction(createAction(0, 0));
                                builder.setContentTitle(getString(R.string.OFFLINE_NOTIFICATION_PAUSED));
                                builder.setContentText(asset.getMediaItemName());
                                int progress = asset.getDownloadingProgress();
                                builder.setProgress(100, progress, false);
                                downloadingAssetId = asset.getId();
                            } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_COMPLETE".equals(action)) {
                                clearActions();
                                addDeleteAction(builder, asset.getId());
                                builder.addAction(createAction(0, 0));
                                builder.setContentTitle(getString(R.string.OFFLINE_TOAST_DOWNLOADCOMPLETED));
                                // A max and a progress of zero remove the progress bar.
                                builder.setProgress(0, 0, false);
                                builder.setContentText(asset.getMediaItemName());
                                lastAssetId = asset.getId();
                                // Posts a separate completion notification. Its Go to my videos
                                // action opens clonedIntent with the asset and id 2048 under
                                // request code 512. createAction(1024, 2048) uses its own request
                                // code so that its PendingIntent is not merged with the foreground
                                // one at code 0, since extras alone do not tell PendingIntents
                                // apart.
                                notificationManager.notify(2048,
                                                buildNotification(getString(R.string.OFFLINE_TOAST_DOWNLOADCOMPLETED), asset.getMediaItemName(),
                                                null,
                                                new NotificationCompat.Action(0, getString(R.string.OFFLINE_BUTTON_GO_TO_MY_VIDEOS),
                                                        PendingIntent.getActivity(this, 512,
                                                                clonedIntent
                                                                        .putExtra("MY_VIDEOS_EXTRA", asset)
                                                                        .putExtra("NOTIFICATION_ID", 2048),
                                                                PendingIntent.FLAG_UPDATE_CURRENT)),
                                                createAction(1024, 2048)));
                                // Arms the delayed stop, so the foreground notification clears
                                // three seconds after completion unless another download starts
                                // first.
                                scheduleAlarm();
                            } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.NOTIFICATION_DOWNLOAD_STOPPED".equals(action)) {
                                int stopReason = intent.getExtras().getInt("notification_download_stop_reason", 0);
                                // Reason 6 posts nothing and only arms the delayed stop, so the
                                // foreground notification is removed rather than updated.
                                if (stopReason == 6) {
                                    scheduleAlarm();
                                    handled = false;
                                } else {
                                    clearActions();
                                    addDeleteAction(builder, asset.getId());
                                    builder.addAction(createAction(0, 0));
                                    builder.setContentTitle(getString(R.string.OFFLINE_NOTIFICATION_PAUSED));
                                    builder.setContentText(asset.getMediaItemName());
                                    if (stopReason == 19) {
                                        // The sentinel makes the next expire, removal or delete
                                        // event for any asset cancel this storage notification.
                                        lastAssetId = "EXTRA_ASSET_ID";
                                        String noSpaceMessage = getString(R.string.OFFLINE_ERROR_STORAGE);
                                        notificationManager.notify(2048,
                                                buildNotification(noSpaceMessage, "",
                                                PendingIntent.getActivity(this, 1, extraIntent, PendingIntent.FLAG_UPDATE_CURRENT)));
                                    }
                                }
                            }
                            // The first handled event starts the foreground with id 4096; later
                            // ones re-post the same id, so the notification updates in place.
                            if (handled) {
                                if (foregroundStarted) {
                                    notificationManager.notify(4096, builder.build());
                                } else {
                                    foregroundStarted = true;
                                    builder.setSmallIcon(getNotificationIcon());
                                    startForeground(4096, builder.build());
                                }
                            }
                        }
                    }
                } else if ("com.ralrevex.orionandroid.virtuoso.content.provider.EVENT_DOWNLOAD_ERROR".equals(action)) {
                    IQueuedAsset asset = intent.getParcelableExtra("EXTRA_ASSET");
                    if (asset != null) {
                        lastAssetId = asset.getId();
                        Notification notification = buildNotification(getString(R.string.OFFLINE_TOAST_DOWNLOADFAILED),
                                String.format(getString(R.string.OFFLINE_ERROR_GENERIC), asset.getMediaItemName()),
                                PendingIntent.getActivity(this, 0, extraIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        notificationManager.notify(2048, notification);
                    }
                } else if (assetDeletedAction.equals(action)) {
                    // Only leaves the foreground; the service keeps running.
                    stopForegroundNotification();
                }

                if (assetEvents.contains(action)) {
                    String assetId = intent.getStringExtra("EXTRA_ASSET_ID");
                    if (assetId != null) {
                        // Example: with lastAssetId "a1", a delete for "a1" cancels 2048, while a
                        // delete for "b2" leaves it unless the storage sentinel is set.
                        if (assetId.equals(lastAssetId) || "EXTRA_ASSET_ID".equals(lastAssetId)) {
                            notificationManager.cancel(2048);
                        }
                        if (assetId.equals(downloadingAssetId)) {
                            stopForegroundNotification();
                        }
                    }
                }
            }
        }
        // Sticky, so the system recreates the service after it is killed and passes the null
        // intent handled above.
        return Service.START_STICKY;
    }

    /**
     * Sets NOTIFICATION_ID on extraIntent itself, so the intent keeps the id from the last call.
     * FLAG_UPDATE_CURRENT pushes that id into any existing PendingIntent with the same request
     * code. Requires extraIntent to have been received already.
     */
    private NotificationCompat.Action createAction(int requestCode, final int id) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, extraIntent.putExtra("NOTIFICATION_ID", id),
                PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Action(0, getString(R.string.Alpha_VERSION_GO), pendingIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void scheduleAlarm() {
        // Non-waking alarm on the elapsed clock. Setting it again with the same PendingIntent
        // replaces the earlier alarm, so repeated completions push the stop back instead of
        // stacking.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 3000L, stopPendingIntent);
    }

    /**
     * Builds the standalone high-priority notifications posted under id 2048. Auto-cancel removes
     * them when tapped, and a null contentIntent leaves them with no tap target.
     */
    private Notification buildNotification(CharSequence title, CharSequence text, @Nullable PendingIntent contentIntent,
                                           NotificationCompat.Action... actions) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setSmallIcon(getNotificationIcon());
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        return builder.build();
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT gives one shared delete PendingIntent, and each call
     * overwrites its EXTRA_ASSET_ID with the latest asset.
     */
    private void addDeleteAction(NotificationCompat.Builder builder, String assetId) {
        Intent intent = new Intent(this, OfflineActionService.class);
        intent.putExtra("EXTRA_ASSET_ID", assetId);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent
                .setAction(OfflineActionService.INTENT_DELETE_ASSET), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(0, getString(R.string.OFFLINE_BUTTON_REMOVE), pendingIntent);
    }

    private void clearActions() {
        // Empties the builder's public action list directly because the same builder is reused.
        builder.mActions.clear();
    }

    /**
     * Removes the foreground notification and resets the flag, so the next handled event calls
     * startForeground again.
     */
    private void stopForegroundNotification() {
        foregroundStarted = false;
        stopForeground(true);
    }

    private static int getNotificationIcon() {
        // The icon depends on UiUtil.hasL().
        return UiUtil.hasL() ? R.drawable.ic_stat_notify_download : R.drawable.orion_launcher_48;
    }

}
