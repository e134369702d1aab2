/*
 * Decides whether a Chromecast menu button may appear and sets it up, and reports Google Play
 * Services problems through the app's notification manager. Play Services checks are limited to
 * one every 15 seconds by a server-time stamp kept in preferences. It also builds player tracking
 * bundles from title-card models, posts and cancels a fixed-id system notification that opens the
 * launch screen, and works out post-padding values from playback positions.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import heartbeat2.SessionState;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastUtilsNotificationsKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.tracking.TrackingBundleMappingExtensionsKt;
import com.ralrevex.orionandroid.tracking.model.ITrackingBundle;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlayerTrackingBundle;

public final class ChromeCastUtils {

    /**
     * Preference key holding the server time of the last Play Services check.
     * checkGooglePlayServices writes it and initMenuItem reads it to limit how often the check
     * runs.
     */
    private static final String GOOGLE_PLAY_SERVICES_CHECK_TIME = "google_play_services_check_time";

    private ChromeCastUtils() {
    }

    /**
     * Returns null when casting is not enabled or Play Services is unusable; otherwise returns the
     * media-route item after setting up the cast button. The menu must already contain
     * R.id.media_route_menu_item, or findItem gives null.
     */
    @Nullable
    public static MenuItem initMenuItem(Activity activity, Menu menu, @NonNull INotificationManager notificationManager) {
        boolean chromeCastAllowedForCountry = isChromeCastAllowedForCountry();
        // Either the country config flag or a VIP session is enough; the button is hidden only
        // when both are false.
        if (!chromeCastAllowedForCountry && !isChromeCastForcedEntitled()) {
            return null;
        }
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int playServicesCheckError = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        boolean playServicesInstalled = playServicesCheckError == ConnectionResult.SUCCESS;
        if (!playServicesInstalled) {
            // With no stored time the default 0 makes the difference the whole server time, so the
            // first call always checks. Later calls check again only after more than 15000 ms: a
            // check 10 s ago is skipped, one 20 s ago is repeated.
            if (IServerTime.Impl.get().getServerTime() - PreferenceHelper.getLong(GOOGLE_PLAY_SERVICES_CHECK_TIME, 0) > DateUtils.SECOND_IN_MILLIS * 15) {
                checkGooglePlayServices(activity, notificationManager);
            }
            return null;
        }
        // The item is looked up before setup, so it is still returned when setUpMediaRouteButton
        // throws.
        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
        try {
            CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item);
        } catch (Exception ex) {
            // Any setup exception becomes a general-error notification with no action intent
            // instead of breaking menu creation.
            ChromeCastUtilsNotificationsKt.showButtonInitError(
                    activity,
                    notificationManager,
                    activity.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_TITLE),
                    activity.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_MESSAGE),
                    null);
        }
        return mediaRouteMenuItem;
    }

    /**
     * Reads the country permission through the HorizonConfig chain on each call, so a changed
     * config takes effect the next time the menu is built.
     */
    public static boolean isChromeCastAllowedForCountry() {
        return HorizonConfig.getInstance()
                .getCq5()
                .getJcrContent()
                .isAllowChromeCastStreaming();
    }

    public static boolean isChromeCastForcedEntitled() {
        return HorizonConfig.getInstance().getSession().isVip();
    }

    public static void showCoachmark(View headerMenuItemChromeCastHelp, ICoachmarkManager coachmarkManager, String ppvProductId) {
        coachmarkManager.show(headerMenuItemChromeCastHelp, CoachmarkType.CHROMECAST, ppvProductId,
                new PresentationOptions(Tooltip.Gravity.BOTTOM)
        );
    }

    public static void hideCoachmark(View headerMenuItemChromeCastHelp, ICoachmarkManager coachmarkManager, String ppvProductId) {
        coachmarkManager.hide(headerMenuItemChromeCastHelp, CoachmarkType.CHROMECAST, ppvProductId);
    }

    /**
     * Active only when a device is connected and the session state is STARTED; a connected device
     * in any other session state counts as inactive.
     */
    public static boolean isChromeCastActive() {
        IChromeCastController chromeCastManager = IChromeCastController.Impl.get();
        return chromeCastManager.getConnectedDevice() != null &&
                chromeCastManager.getSessionStatus() == SessionState.STARTED;
    }

    /**
     * Returns null for a null model. Fields common to both modes are set first, with a fixed
     * "online" download state and "chromecast" output type, and then the branch adds the linear or
     * VOD fields.
     */
    @Nullable
    static IPlayerTrackingBundle buildPlayerTrackingBundle(boolean isLinear, ITitleCardDetailsModel model) {
        if (model == null) {
            return null;
        }
        PlayerTrackingBundle.Builder builder = PlayerTrackingBundle.builder();
        String listingId = model.getListingIdAsString();
        builder.setListingId(listingId)
                .setStationId(model.getStationId())
                .setStationTitle(model.getStationTitle())
                .setSecondaryTitle(model.getSecondaryTitle())
                .setProviderId(model.getProviderId())
                .setDownloadState("online")
                .setDuration(model.getDuration().intValue())
                .setOutputType("chromecast");
        if (isLinear) {
            // Linear playback is always reported as live and never as a replay, with the model
            // title as the program title.
            return builder.setIsLinear(true)
                    .setIsReplay(false)
                    .setPlaybackState("Live")
                    .setProgramId(model.getProgramId())
                    .setProgramTitle(model.getTitle())
                    .build();
        } else {
            // On the non-linear path, isLinear is true whenever the listing id is non-empty, so
            // content with a listing id is still mapped as linear by toTrackingBundle.
            return builder.setIsLinear(!StringUtil.isEmpty(listingId))
                    .setIsReplay(model.isHasReplay())
                    .setParentId(model.getParentId())
                    .setPlaybackState(model.getLiveContentState())
                    .setMediaGroupId(model.getMediaGroupId())
                    .setMediaGroupName(model.getMediaGroupTitle())
                    .setMediaItemId(model.getMediaItemIdAsString())
                    .setMediaItemName(model.getTitle())
                    .build();
        }
    }

    /**
     * Chooses the linear or VOD mapping from the bundle's isLinear flag; a null bundle gives null.
     */
    @Nullable
    static ITrackingBundle toTrackingBundle(@Nullable IPlayerTrackingBundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (bundle.getIsLinear()) {
            return TrackingBundleMappingExtensionsKt.toLinearTrackingBundle(bundle);
        } else {
            return TrackingBundleMappingExtensionsKt.toVodTrackingBundle(bundle);
        }
    }

    /**
     * Stores the check time before querying, so a successful check also restarts the 15 s window
     * used by initMenuItem. Returns true on SUCCESS; otherwise maps the result code to a title and
     * message pair, with a general error for unlisted codes, shows it and returns false.
     */
    public static boolean checkGooglePlayServices(Context context, INotificationManager notificationManager) {
        PreferenceHelper.set(GOOGLE_PLAY_SERVICES_CHECK_TIME, IServerTime.Impl.get().getServerTime());
        String errorTitle, errorMsg;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int playServicesCheckError = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (playServicesCheckError == ConnectionResult.SUCCESS) {
            return true;
        }
        switch (playServicesCheckError) {
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                errorTitle = context.getString(R.string.CHROMECAST_SERVICE_VERSION_UPDATE_REQUIRED_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_SERVICE_VERSION_UPDATE_REQUIRED_MESSAGE);
                break;
            case ConnectionResult.SERVICE_DISABLED:
                errorTitle = context.getString(R.string.CHROMECAST_SERVICE_DISABLED_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_SERVICE_DISABLED_MESSAGE);
                break;
            case ConnectionResult.SERVICE_INVALID:
                errorTitle = context.getString(R.string.CHROMECAST_SERVICE_INVALID_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_SERVICE_INVALID_MESSAGE);
                break;
            case ConnectionResult.SERVICE_MISSING:
                errorTitle = context.getString(R.string.CHROMECAST_SERVICE_MISSING_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_SERVICE_MISSING_MESSAGE);
                break;
            case ConnectionResult.SERVICE_UPDATING:
                errorTitle = context.getString(R.string.CHROMECAST_SERVICE_UPDATING_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_SERVICE_UPDATING_MESSAGE);
                break;
            default:
                errorTitle = context.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_TITLE);
                errorMsg = context.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_MESSAGE);
        }

        // An action intent is attached only for errors Play Services reports as user-resolvable;
        // otherwise the notification has no action. The request code 123 is passed to
        // getErrorResolutionPendingIntent unchanged.
        PendingIntent actionIntent = googleApiAvailability.isUserResolvableError(playServicesCheckError)
                ? googleApiAvailability.getErrorResolutionPendingIntent(context, playServicesCheckError, 123)
                : null;
        ChromeCastUtilsNotificationsKt.showButtonInitError(context, notificationManager, errorTitle, errorMsg, actionIntent);
        return false;
    }

    /**
     * Silently does nothing when the system notification service is unavailable. Otherwise it
     * posts a max-priority notification on the "horizon" channel with the app title and the given
     * text.
     */
    static void showNotification(Context context, CharSequence notificationContent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        Intent resultIntent = new Intent(context, LaunchActivity.class);
        // This id must match the one in cancelNotification, and each new post replaces the
        // previous notification with the same id.
        int mNotificationId = 12345;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        notificationManager.notify(mNotificationId, new NotificationCompat.Builder(context, "horizon")
                .setSmallIcon(UiUtil.hasL() ? R.drawable.ic_status_bar : R.drawable.ic_app_icon)
                .setContentTitle(context.getString(R.string.BRANDED_APPLICATION_TITLE))
                .setContentText(notificationContent)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent)
                .build());
    }

    /**
     * Removes the notification posted by showNotification; it does nothing when the notification
     * service is missing.
     */
    static void cancelNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        int mNotificationId = 12345;
        notificationManager.cancel(mNotificationId);
    }

    public static long getPostPaddingMinutes(long millisecondsPostPadding) {
        // Long division truncates before Math.floor, and one minute is added: 90000 ms gives 1 + 1
        // = 2, 120000 ms gives 2 + 1 = 3, and 0 ms gives 1.
        return (long) Math.floor(millisecondsPostPadding / DateUtils.MINUTE_IN_MILLIS) + 1;
    }

    /**
     * True when the result of getPostPaddingMilleseconds is above zero.
     */
    public static boolean isPostPaddingVideo(long duration, long position, long paddingStart) {
        return getPostPaddingMilleseconds(duration, position, paddingStart) > 0;
    }

    /**
     * Example: duration 3600000, position 3700000 and paddingStart 60000 give 40000, which is
     * positive, so isPostPaddingVideo returns true; any position at or below paddingStart +
     * duration gives zero or less.
     */
    public static long getPostPaddingMilleseconds(long duration, long position, long paddingStart) {
        return position - paddingStart - duration;
    }
}
