/*
 * Started service that shows the ongoing cast playback notification, with play/pause, previous,
 * next and close controls, and on request replaces it with a dismissible error notification.
 * Callers go through the static start and stop helpers, which send Intents whose action selects a
 * branch in onStartCommand. The last displayed texts and image are kept in fields so a repeated
 * visibility request with identical values does not rebuild the notification. Every notification
 * is posted under id 1, so each post replaces the one before it. The cast listener is registered
 * in onCreate and removed in onDestroy.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.widget.RemoteViews;

import com.google.android.gms.cast.MediaInfo;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;

public class VideoCastNotificationService extends Service {
    /**
     * Registered with ChromeCastHelper in onCreate and removed in onDestroy, so it lives exactly
     * as long as the service.
     */
    private final ChromeCastListenerImpl chromeCastListener = new NotificationChromeCastListener(this);
    /**
     * Handler created with no Looper argument, so it posts to the thread that constructs the
     * service, which for a Service is the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Posted 400 ms after the displayed image changes.
     */
    private final Runnable clearArtworkRunnable = new ClearArtworkRunnable(this);
    NotificationManager notificationManager;
    Notification notification;
    private RemoteViews collapsedView;
    private RemoteViews expandedView;
    /**
     * The values currently shown, compared against each new visibility request to decide whether a
     * rebuild is needed.
     */
    String displayMessage, displaySecondaryMessage, displayImage;
    /**
     * Set to null whenever the image changes; while it is null the collapsed view shows the app
     * logo instead.
     */
    Bitmap artwork;

    public static void stopNotificationService(Context context) {
        ChromeCastLog.dumpMethod();
        // A null context is ignored. Stopping the service runs onDestroy, which cancels the
        // notification and unregisters the listener.
        if (context != null) {
            context.stopService(new Intent(context, VideoCastNotificationService.class));
        }
    }

    public static void startErrorNotificationService(@NonNull final Context context, final int errorType, final int errorCode) {
        ChromeCastLog.dumpMethod("errorCode", errorType);

        final Intent intent = new Intent(context,
                VideoCastNotificationService.class);

        // No display message is added here, so onStartCommand falls back to the last shown
        // displayMessage as the program name.
        intent.putExtra("Chromecast_error_type", errorType);
        intent.putExtra("Chromecast_error_code", errorCode);

        intent.setAction("com.ralrevex.orionandroid.chromecast.ACTION_NOTIFICATION_ERROR");
        context.startService(intent);
    }


    public static void startNotificationService(@NonNull final Context context, final String message, final String secondaryMessage, final String image) {
        final Intent intent = new Intent(context, VideoCastNotificationService.class);
        intent.setAction("com.ralrevex.orionandroid.chromecast.ACTION_NOTIFICATION_VISIBILITY");
        intent.putExtra("IS_FORCE_UPDATE", false);
        intent.putExtra("extra_control_display_message", message);
        intent.putExtra("extra_control_display_secondary_message", secondaryMessage);
        intent.putExtra("extra_control_display_image", image);
        context.startService(intent);
    }

    private static int getNotificationIcon() {
        return UiUtil.hasL() ? R.drawable.ic_notification_lollipop : R.drawable.ic_stat_logo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained before any start command arrives; the null checks later guard the posting and
        // cancelling calls.
        notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
        ChromeCastHelper.get().addChromeCastListener(chromeCastListener);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        ChromeCastLog.dumpMethod("intent", intent, "action", action);

        switch (action) {
            case "com.ralrevex.orionandroid.chromecast.ACTION_NOTIFICATION_VISIBILITY":
                final String message = intent.getStringExtra("extra_control_display_message");
                final String secondaryMessage = intent.getStringExtra("extra_control_display_secondary_message");
                final String image = intent.getStringExtra("extra_control_display_image");

                // A rebuild happens when any one of the three values differs; for example, the
                // same title with a new image URL still triggers one.
                if (!StringUtil.isEquals(message,displayMessage) || !StringUtil.isEquals(secondaryMessage,displaySecondaryMessage)
                    || !StringUtil.isEquals(image,displayImage)) {
                    updateNotification(message, secondaryMessage, image);

                }

                // Promotes the service to the foreground with the current notification on every
                // visibility request, even when nothing changed; if no notification was ever
                // built, id 1 is cancelled instead.
                if (notification != null) {
                    startForeground(1, notification);
                } else {
                    cancelNotification();
                }
                break;
            case "com.ralrevex.orionandroid.chromecast.ACTION_NOTIFICATION_ERROR":
                final String extraPrgName = intent.getStringExtra("extra_control_display_message");
                // Falls back to the title currently on display when the request carries none.
                final String prgName = extraPrgName != null ? extraPrgName : displayMessage;
                // Both values default to 9 when the extras are absent.
                final int errorType = intent.getIntExtra("Chromecast_error_type", 9);
                final int errorCode = intent.getIntExtra("Chromecast_error_code", 9);
                final MediaInfo selectedMedia = ChromeCastHelper.get().getSelectedMedia();

                // The error notification is posted only while a media item with metadata is
                // selected; otherwise the request does nothing.
                if (selectedMedia != null && selectedMedia.getMetadata() != null) {
                    String bigTitle;
                    String smallText;
                    // Types 4 and 7 get the license texts; every other type gets the player texts.
                    switch (errorType) {
                        case 4:
                        case 7:
                            bigTitle = getString(R.string.CHROMECAST_ERROR_NOTIFICATION_BIG_TEXT_LICENSE);
                            smallText = getString(R.string.CHROMECAST_ERROR_NOTIFICATION_SMALL_TEXT_LICENSE);
                            break;
                        default:
                            bigTitle = getString(R.string.CHROMECAST_ERROR_NOTIFICATION_BIG_TEXT_PLAYER);
                            smallText = getString(R.string.CHROMECAST_ERROR_NOTIFICATION_SMALL_TEXT_PLAYER);
                            break;
                    }

                    // Tapping opens the player with the error type and code, and dismissing the
                    // notification sends the close intent.
                    final Intent openErrorPlayerIntent = ChromeCastControllerService.getIntentOpenPlayer(this, errorType, errorCode);
                    final Intent closeIntent = ChromeCastControllerService.getIntentClose(this);

                    final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setContentTitle(bigTitle)
                            .setContentText(prgName)
                            .setContentInfo(prgName)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setSmallIcon(getNotificationIcon())
                            .setTicker(smallText);

                    // FLAG_UPDATE_CURRENT replaces the extras of a matching existing
                    // PendingIntent, so the newest error type and code are the ones delivered.
                    final PendingIntent openNotificationIntent = PendingIntent.getService(this, 0, openErrorPlayerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    final PendingIntent closeNotificationIntent = PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setContentIntent(openNotificationIntent);
                    builder.setDeleteIntent(closeNotificationIntent);
                    // Overwrites the cached playback notification in the shared field.
                    notification = builder.build();

                    if (notificationManager != null) {
                        // Uses the same id 1 as the playback notification, so it replaces that one
                        // on screen.
                        notificationManager.notify(1, notification);
                    }
                }
                break;
            default:
                break;

        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // onStartCommand runs only for explicit start requests.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the notification before unregistering, so nothing is left on screen once the
        // service is gone.
        cancelNotification();
        ChromeCastHelper.get().removeChromeCastListener(chromeCastListener);
    }

    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    void updateNotification(String remoteVideoMessage, String remoteVideoSecondaryMessage, String remoteImage) {
        // The comparison has to run before displayImage is overwritten below. On a change, any
        // pending clear is cancelled and a new one scheduled in 400 ms, and the artwork is dropped
        // so the logo shows meanwhile.
        if (!StringUtil.isEquals(displayImage, remoteImage)) {
            handler.removeCallbacks(clearArtworkRunnable);
            handler.postDelayed(clearArtworkRunnable, 400);
            artwork = null;
        }

        // The cache is updated before building, so the next request compares against exactly what
        // was just rendered.
        this.displayMessage = remoteVideoMessage;
        this.displaySecondaryMessage = remoteVideoSecondaryMessage;
        this.displayImage = remoteImage;
        notification = buildNotification(artwork, remoteVideoMessage, remoteVideoSecondaryMessage);

        // The notification is posted immediately only when both the notification and the manager
        // exist; startForeground in onStartCommand posts it as well.
        if (notification != null && notificationManager != null) {
            notificationManager.notify(1, notification);

        }
    }

    private Notification buildNotification(Bitmap bitmap, CharSequence message, CharSequence messageSecondary) {
        // New RemoteViews are created on every build and stored in fields, because the setControl
        // helpers below write into these fields; the helpers must therefore only run after these
        // assignments.
        collapsedView = new RemoteViews(getPackageName(), R.layout.chromecast_notification_collapsed);
        expandedView = new RemoteViews(getPackageName(), R.layout.chromecast_notification_expanded);
        ChromeCastControllerService service = ChromeCastHelper.get().getChromeCastService();

        // Previous and next are enabled only when the controller service exists and reports a
        // neighbouring item.
        boolean isPrevious = service != null && service.isPreviousItemExist();
        boolean isNext = service != null && service.isNextItemExist();

        MediaInfo remoteMediaInformation = ChromeCastHelper.get().getSelectedMedia();
        // Stream type 0 is used when no media is selected, and it decides which play/pause icon is
        // shown.
        int streamType = remoteMediaInformation == null ? 0 : remoteMediaInformation.getStreamType();

        // With no artwork yet, the collapsed view shows the app logo.
        if (bitmap == null) {
            collapsedView.setImageViewResource(R.id.icon_view_lgi, R.drawable.ic_stat_logo);
        } else {
            collapsedView.setImageViewBitmap(R.id.icon_view_lgi, bitmap);
        }

        if (UiUtil.hasJellyBean()) {
            // Only Jelly Bean and later set the image in the expanded view.
            expandedView.setImageViewBitmap(R.id.icon_view_lgi, bitmap);
        }

        setControlText(R.id.description_text, message);
        setControlText(R.id.default_description_text, messageSecondary);
        setControlState(R.id.close, R.drawable.ic_notification_close, true);
        // Play/pause is enabled only while some media is selected.
        setControlState(R.id.playPause, ChromeCastControls.getPlayPauseDrawable(streamType), remoteMediaInformation != null);
        setControlState(R.id.previous, R.drawable.ic_notification_prev, isPrevious);
        setControlState(R.id.next, R.drawable.ic_notification_next, isNext);

        setControlAction(R.id.playPause, "com.ralrevex.orionandroid.chromecast.ACTION_PLAY_PAUSE");
        setControlAction(R.id.previous, "com.ralrevex.orionandroid.chromecast.ACTION_PREV");
        setControlAction(R.id.next, "com.ralrevex.orionandroid.chromecast.ACTION_NEXT");
        setControlAction(R.id.close, "com.ralrevex.orionandroid.chromecast.ACTION_CLOSE");

        // An ongoing, non-auto-cancelling, maximum-priority notification; the ticker names the
        // secondary message when it is non-empty, otherwise the main message.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(message)
                .setContentText(messageSecondary)
                .setContentInfo(messageSecondary)
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(getNotificationIcon())
                .setTicker(getString(R.string.PROGRAMM_STARTED_PLAYING_REMOTELY_TICKER,
                        !StringUtil.isEmpty(messageSecondary) ? messageSecondary : message))
                .setCustomBigContentView(expandedView)
                .setContent(collapsedView);

        // Tapping the body of the notification opens the player through the controller service.
        final PendingIntent openIntent = PendingIntent.getService(this, 0, ChromeCastControllerService.getIntentOpenPlayer(this), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(openIntent);

        return builder.build();
    }

    private void setControlState(final int controlId, final int iconId, final boolean enabled) {
        // Enabled controls get alpha 255; disabled ones get 0.3 * 255 = 76.5, truncated to 76.
        int alpha = (int)((enabled ? 1.0F : 0.3F) * 255.0F);
        // On L and later the icon and its alpha are set directly on the views. Older versions
        // instead draw the drawable, with the alpha applied, into a bitmap.
        if (UiUtil.hasL()) {
            collapsedView.setImageViewResource(controlId, iconId);
            expandedView.setImageViewResource(controlId, iconId);
            collapsedView.setInt(controlId, "setAlpha", alpha);
            expandedView.setInt(controlId, "setAlpha", alpha);

        } else {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(this, iconId);
            // The bitmap matches the drawable's intrinsic size, and ARGB_8888 keeps the
            // transparency that the alpha produces.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.setAlpha(alpha);
            drawable.draw(canvas);

            collapsedView.setImageViewBitmap(controlId, bitmap);
            expandedView.setImageViewBitmap(controlId, bitmap);
        }

        // The enabled flag is set on both layouts so that disabled controls also ignore taps.
        collapsedView.setBoolean(controlId, "setEnabled", enabled);
        expandedView.setBoolean(controlId, "setEnabled", enabled);
    }

    private void setControlAction(int controlId, final String notificationAction) {
        // The Intent carries only an action and this app's package. Because PendingIntent matching
        // compares actions, the four controls keep separate PendingIntents even though they share
        // request code 0.
        Intent intent = new Intent();
        intent.setAction(notificationAction);
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        collapsedView.setOnClickPendingIntent(controlId, pendingIntent);
        expandedView.setOnClickPendingIntent(controlId, pendingIntent);
    }

    /**
     * The same text goes into both layouts so the collapsed and expanded views stay in sync.
     */
    private void setControlText(int controlId, CharSequence value) {
        collapsedView.setTextViewText(controlId, value);
        expandedView.setTextViewText(controlId, value);
    }
}
