/*
 * Static helpers for cast setup: adding the cast menu button when the config and the account allow
 * it, and reporting an unusable Google Play services state as a notification.
 * setUpMediaRouteButton checks availability itself and calls checkPlayServices only when services
 * are unavailable and enough time has passed. checkPlayServices maps the status code to a title
 * and message and attaches a resolution intent when the library marks the error as
 * user-resolvable. cancelErrorNotification removes the notification with a fixed id.
 */
package app.chromecast;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.ralrevex.orionandroid.R;

import app.cq5.ConfigProvider;
import app.crashlytics2.CrashReporter;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.notifications.overlay.NotificationController;
import app.session.Customer;
import app.settings.SettingsStore;
import playback.events.AdController;
import time.ClockService;

public final class ChromecastHelper {

    public static void attachViewAction(final View view, final AdController adController, final String castMessage) {
        ViewFragmentKt.doOnPreDraw(view, new ChromecastClickHandler(adController, view, castMessage));
    }

    public static void cancelErrorNotification(final Context context) {
        AppUtilsKt.getNotificationManager(context).cancel(12345);
    }

    public static boolean checkPlayServices(final Context context, final NotificationController notificationController, final ClockService clockService, final SettingsStore settingsStore) {
        PendingIntent intent;
        String message;
        String title;
        // The update interval is stored from the last sync time before the check, so it is written
        // even when services are available and the method returns true.
        settingsStore.setUpdateInterval(clockService.getLastSyncTime());
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int connectionStatus = availability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // Status 0 returns true with no notification. Each listed code picks its own title and
        // message pair, and any other code falls back to the general connection error strings.
        switch (connectionStatus) {
            default:
                title = context.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_TITLE);
                message = context.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_MESSAGE);
                break;
            case 18:
                title = context.getString(R.string.CHROMECAST_SERVICE_UPDATING_TITLE);
                message = context.getString(R.string.CHROMECAST_SERVICE_UPDATING_MESSAGE);
                break;
            case 9:
                title = context.getString(R.string.CHROMECAST_SERVICE_INVALID_TITLE);
                message = context.getString(R.string.CHROMECAST_SERVICE_INVALID_MESSAGE);
                break;
            case 3:
                title = context.getString(R.string.CHROMECAST_SERVICE_DISABLED_TITLE);
                message = context.getString(R.string.CHROMECAST_SERVICE_DISABLED_MESSAGE);
                break;
            case 2:
                title = context.getString(R.string.CHROMECAST_SERVICE_VERSION_UPDATE_REQUIRED_TITLE);
                message = context.getString(R.string.CHROMECAST_SERVICE_VERSION_UPDATE_REQUIRED_MESSAGE);
                break;
            case 1:
                title = context.getString(R.string.CHROMECAST_SERVICE_MISSING_TITLE);
                message = context.getString(R.string.CHROMECAST_SERVICE_MISSING_MESSAGE);
                break;
            case 0:
                return true;
        }

        intent = null;
        // A resolution intent is attached only when the library reports that the user can resolve
        // the error; otherwise the notification goes out with a null intent. FLAG_UPDATE_CURRENT
        // makes a repeat call with the same request code update the existing PendingIntent's
        // extras.
        if (availability.isUserResolvableError(connectionStatus)) {
            final Intent errorResolutionIntent = availability.getErrorResolutionIntent(context, connectionStatus, null);
            if (errorResolutionIntent != null) {
                intent = PendingIntent.getActivity(context, 123, errorResolutionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        AppUtilsKt.showNotification(context, notificationController, title, message, intent);
        // Every non-zero status reaches here, after its notification has been sent.
        return false;
    }

    public static MenuItem setUpMediaRouteButton(final Activity activity, final Menu menu, final NotificationController notificationController, final ClockService clockService, final ConfigProvider configProvider, final SettingsStore settingsStore, final Customer account) {
        MenuItem item;
        // Java precedence groups this as (streaming allowed and no marketing consent) or VIP, so a
        // VIP account passes whatever the config says; otherwise null is returned and the menu is
        // not touched.
        if (configProvider.isAllowChromeCastStreaming() && !account.isMarketingConsent() || account.isVipUser()) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
                item = menu.findItem(R.id.media_route_menu_item);
                if (item != null) {
                    CrashReporter.log("setUpMediaRouteButton");
                    try {
                        // Exceptions while wiring the cast button are caught and shown as the
                        // general connection error notification, and the menu item is still
                        // returned.
                        CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item);
                    } catch (Exception ex) {
                        final String title = activity.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_TITLE);
                        final String message = activity.getString(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_MESSAGE);
                        AppUtilsKt.showNotification(activity, notificationController, title, message, null);
                    }
                }
            } else {
                // Missing services are only reported once more than 15 seconds have passed
                if (clockService.getLastSyncTime() - settingsStore.getFirstInstallTime() > 15000L) {
                    // Example: a last sync of 20000 and a first install of 4000 differ by 16000,
                    // which is above 15000, so the check runs and may notify; at 10000 apart it
                    // stays silent. The item is null either way.
                    checkPlayServices(activity, notificationController, clockService, settingsStore);
                }
                item = null;
            }
        } else {
            item = null;
        }

        return item;
    }

}
