/*
 * Shows one Chromecast playback notification with custom RemoteViews and control buttons, and
 * error or PIN notifications that reuse the same id and so replace it. One instance is registered
 * as an app service under APP_SERVICE_KEY and fetched through get. remoteViews and notification
 * are cached between calls and cleared by hideNotification. playbackContent holds the last content
 * passed in, and the static getPlaybackContent exposes it. Order of a playback update: create the
 * views if needed, fill text, image and button intents in updateRemoteViews, build the
 * notification once unless forced, then post it.
 */
package com.ralrevex.orionandroid.chromecast;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.MainActivity;
import com.ralrevex.orionandroid.ui.activity.PinActivity;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;
import com.ralrevex.orionandroid.ui.tablet.MainTabletActivity;

import unnamed.NotificationImageLoader;

public class NotificationHelper implements IAppServiceKey {
    /**
     * One id shared by the playback, error and PIN notifications. Posting any of them replaces the
     * one shown, and hideNotification cancels whichever is present.
     */
    public final static int CHROME_CAST_NOTIFICATION = 100;
    public static final String APP_SERVICE_KEY = "core:notify:helper";
    private Context context;
    /**
     * Created lazily by showNotification and reused until hideNotification sets it to null.
     */
    private RemoteViews remoteViews;
    private PlaybackContent playbackContent;

    /**
     * Built only when null or when a build is forced. processErrorNotification also overwrites it,
     * and hideNotification clears it.
     */
    private Notification notification;

    /**
     * Static accessor for the content most recently stored by showNotification, showError or
     * showPinError.
     */
    public static PlaybackContent getPlaybackContent(NotificationHelper helper) {
        return helper.playbackContent;
    }

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showNotification(final PlaybackContent playbackContent, final boolean isPlaying) {
        showNotification(playbackContent, isPlaying, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showNotification(final PlaybackContent playbackContent, final boolean isPlaying, boolean force) {
        if (playbackContent == null) {
            return;
        }
        this.playbackContent = playbackContent;
        if (UiUtil.hasJellyBeanMR1()) {
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_main_layout);
            }
            updateRemoteViews(playbackContent, isPlaying);
        } else {
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_main_legacy_layout);
            }
            updateRemoteViews(playbackContent, isPlaying);
        }


        // Without force, a cached notification is posted again as it is. Only its views get new
        // content, not its title, ticker or content intent.
        if (notification == null || force) {
            String programTitle = playbackContent.getProgramTitle();
            String channelTitle = playbackContent.getStationTitle();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(programTitle)
                    .setContentText(channelTitle)
                    .setContentInfo(channelTitle)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.notification_cast)
                    .setTicker("playing on ChromeCast: " + channelTitle)
                    .setContent(remoteViews);

            builder.setContentIntent(getPendingIntent(playbackContent));
            notification = builder.build();
        }

        if (notification != null) {
            if (UiUtil.hasJellyBeanMR1()) {
                // The expanded view uses the same RemoteViews as the collapsed content, on devices
                // where UiUtil.hasJellyBeanMR1() is true.
                notification.bigContentView = remoteViews;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(CHROME_CAST_NOTIFICATION, notification);
        }
    }

    /**
     * Expects remoteViews to be set already. When the content has no bitmap, a worker thread is
     * started with this helper, the content and the play state. The logo slot stays as it was
     * until that thread finishes.
     */
    private void updateRemoteViews(final PlaybackContent playbackContent, final boolean isPlaying) {
        String programTitle = playbackContent.getProgramTitle();
        String channelTitle = playbackContent.getStationTitle();
        remoteViews.setTextViewText(R.id.channel_text, channelTitle);
        remoteViews.setTextViewText(R.id.program_text, programTitle);

        Bitmap bitmap = playbackContent.getBitmap();
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.chanel_logo, bitmap);
        } else {
            new Thread(new NotificationImageLoader(NotificationHelper.this, playbackContent, isPlaying)).start();
        }

        // Shows the action the button would take: isPlaying true gives the pause drawable, false
        // gives the play drawable.
        remoteViews.setImageViewResource(R.id.play_btn, isPlaying ? R.drawable.pause_btn : R.drawable.play_btn);
        final String channelId = playbackContent.getChannelId();
        bindAction(R.id.close_btn, "com.ralrevex.orionandroid.chromecast.ACTION_CLOSE", channelId, playbackContent);
        bindAction(R.id.play_btn, "com.ralrevex.orionandroid.chromecast.ACTION_PLAY_PAUSE", channelId, playbackContent);
        bindAction(R.id.prev_btn, "com.ralrevex.orionandroid.chromecast.ACTION_PREV", channelId, playbackContent);
        bindAction(R.id.next_btn, "com.ralrevex.orionandroid.chromecast.ACTION_NEXT", channelId, playbackContent);
    }

    /**
     * Error code 0 marks an ordinary tap on the playback notification.
     */
    protected PendingIntent getPendingIntent(final PlaybackContent playbackContent) {
        return getPendingIntent(playbackContent, 0);
    }

    /**
     * Opens MainTabletActivity when HorizonConfig reports a large screen, otherwise MainActivity.
     * The request code is the context's hashCode and the flag is FLAG_UPDATE_CURRENT, so every
     * call from the same context yields one PendingIntent whose extras are replaced by the latest
     * content and error code. playbackContent must implement Parcelable or the cast fails.
     */
    protected PendingIntent getPendingIntent(final PlaybackContent playbackContent, int errorCode) {
        Class darkBootClass = MainActivity.class;
        if (HorizonConfig.getInstance().isLarge()) {
            darkBootClass = MainTabletActivity.class;
        }
        Context contextHolder = ContextHolder.get();
        Intent intent = new Intent(contextHolder, darkBootClass);
        intent.putExtra("extra_media_content", (Parcelable) playbackContent);
        intent.putExtra("Chromecast_error_code", errorCode);
        intent.putExtra("Chromecast_from_notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(contextHolder, contextHolder.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * All buttons use request code 0 with FLAG_UPDATE_CURRENT. Their intents differ only by
     * action, so each action gets its own PendingIntent, and its extras are refreshed on each
     * update. The target is a service in this package, resolved by the action.
     */
    protected void bindAction(final int actionId, final String action, final String channelId, final PlaybackContent value) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_value", (Parcelable) value);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent1 = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(actionId, pendingIntent1);
    }

    /**
     * Clearing both caches makes the next showNotification build a fresh layout and notification.
     */
    public void hideNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(CHROME_CAST_NOTIFICATION);
        notification = null;
        remoteViews = null;
    }

    public static NotificationHelper get(Context context) {
        return AppUtils.get(context, APP_SERVICE_KEY);
    }

    /**
     * The content is stored even when it is null, before the null check returns.
     */
    public void showError(final int errorId, PlaybackContent playbackContent) {
        this.playbackContent = playbackContent;

        if (playbackContent == null) {
            return;
        }

        // errorId reaches the opened activity as the "Chromecast_error_code" extra.
        processErrorNotification(playbackContent.getStationTitle(), "ERROR", "Error on ChromeCast", getPendingIntent(playbackContent, errorId));
    }

    /**
     * Unlike the playback notification, this one is not ongoing and cancels itself on tap. Swiping
     * it away sends the same close action the close button uses.
     */
    protected void processErrorNotification(String channelTitle, String contentTitle, String ticker, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(contentTitle)
                .setContentText(channelTitle)
                .setContentInfo(channelTitle)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.notification_cast)
                .setTicker(ticker);
        builder.setContentIntent(pendingIntent);
        Intent intent = new Intent();
        intent.setAction("com.ralrevex.orionandroid.chromecast.ACTION_CLOSE");
        intent.setPackage(context.getPackageName());
        builder.setDeleteIntent(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Stored in the shared field, so a later hideNotification also clears it.
        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(CHROME_CAST_NOTIFICATION, notification);
    }

    /**
     * playbackContent is dereferenced without a null check. The verification type travels as
     * "extra_value" to PinActivity.
     */
    public void showPinError(PlaybackContent playbackContent,
            NorvaRenVerificationFragment$Type type) {
        this.playbackContent = playbackContent;
        String channelTitle = playbackContent.getStationTitle();
        // This local variable shadows the context field, so the intent and its request code come
        // from ContextHolder's context.
        Context context = ContextHolder.get();
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra("extra_media_content", (Parcelable) playbackContent);
        intent.putExtra("extra_value", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, context.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        processErrorNotification(channelTitle, "NEED PIN", "Need pin for ChromeCast", pendingIntent);
    }
}
