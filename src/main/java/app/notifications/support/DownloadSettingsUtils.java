/*
 * Static helpers for offline downloads and recording preferences. The recording options prefer the
 * customer's stored value when it is set and fall back to country defaults from ConfigProvider's
 * service URLs. Other helpers read and write flags, a timestamp and a JSON configuration in
 * OfflinePrefs under fixed keys. The rest classify integer download states, find the replay
 * opt-in, join strings and fetch an activity's NotificationController.
 */
package app.notifications.support;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.ralrevex.orionandroid.model.websession.CustomerOptIns;

import app.cq5.ConfigProvider;
import app.customer.PersonalizationCustomer;
import com.google.gson.Gson;
import offline3.OfflinePrefs;
import app.notifications.overlay.ControllerProvider;
import app.notifications.overlay.NotificationController;
import app.kotlin.internal.j;
import app.query.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class DownloadSettingsUtils {

    /**
     * Returns the first entry whose type j.V-matches "replay", and a null list or no match yields
     * null. Elements must be non-null, since each one is dereferenced.
     */
    public static final CustomerOptIns findReplayOptIn(final List<CustomerOptIns> list) {
        if (list != null) {
            Iterator<CustomerOptIns> iterator = list.iterator();
            while (iterator.hasNext()) {
                CustomerOptIns optIn = iterator.next();
                if (j.V(optIn.getOptInType(), "replay")) {
                    return optIn;
                }
            }
        }
        return null;
    }

    public static final long getReplayOptInLastModified(final List<CustomerOptIns> list) {
        CustomerOptIns result = findReplayOptIn(list);
        // Only an opt-in whose enabled value j.V-matches Boolean.TRUE counts. For example, an
        // enabled opt-in with lastModified 500 gives 500, while a disabled one gives 0.
        final boolean enabled = result != null && j.V(result.getEnabled(), Boolean.TRUE);
        if (!enabled) {
            result = null;
        }

        // lastModified of an enabled opt-in when it is not negative, else 0
        long lastModifiedValue = 0L;
        if (result != null) {
            final Long lastModified = result.getLastModified();
            if (lastModified != null && lastModified.longValue() >= 0L) {
                lastModifiedValue = lastModified;
            }
        }
        return lastModifiedValue;
    }

    public static final boolean isDownloadEnabledForCountry(final PersonalizationCustomer customer,
                                                       final ConfigProvider countryConfig) {
        // A hidden auto-delete option always returns false, whatever the customer chose. Otherwise
        // a non-null customer setting wins, and a null customer or null setting uses
        // isAutoDeleteFunctionEnabled.
        if (!countryConfig.getServiceUrls().isAutoDeleteHidden()) {
            final Boolean rawValue = customer == null ? null : customer.autoDeleteRecordingsEnabled;
            if (rawValue == null ? countryConfig.getServiceUrls().isAutoDeleteFunctionEnabled() : rawValue) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isAutoPlayEnabled(final PersonalizationCustomer customer,
                                             final ConfigProvider countryConfig) {
        // A non-null deleteAfterWatchReminderEnabled wins; a null customer or null value falls
        // back to isDeleteAfterWatchingEnabled.
        final Boolean rawValue = customer == null ? null : customer.deleteAfterWatchReminderEnabled;
        final boolean isAutoPlayEnabled = rawValue == null ? countryConfig.getServiceUrls().isDeleteAfterWatchingEnabled() : rawValue;
        return isAutoPlayEnabled;
    }

    /**
     * Keeps the customer's retention period only if it is one of the configured periods; otherwise
     * uses CollectionsKt.getOrNull(periods, 0).
     */
    public static final Integer getSelectedItemId(final PersonalizationCustomer customer,
                                            final ConfigProvider countryConfig) {
        final Integer rawValue = customer == null ? null : customer.recordingsRetentionPeriod;

        // For example, with configured periods [7, 30], a stored 30 gives 30, and a stored 14 or
        // null gives 7. An empty list gives null, so callers must handle a null result.
        final Integer i = (rawValue != null) && countryConfig.getServiceUrls().getRetentionPeriodsValuesList().contains(rawValue)
                ? rawValue : CollectionsKt.getOrNull(countryConfig.getServiceUrls().getRetentionPeriodsValuesList(), 0);

        return i;
    }

    /**
     * The activity must implement ControllerProvider; any other activity gets the Exception thrown
     * unchecked, even though none is declared.
     */
    public static final <T extends androidx.core.app.ComponentActivity> NotificationController getNotificationManager(T t) {
        if ((t instanceof ControllerProvider)) {
            NotificationController notificationManager =
                    ((ControllerProvider) t).getController();
            j.B(notificationManager, "notificationManager");
            return notificationManager;
        }

        // sneakyThrow never returns, and the outer throw only satisfies the compiler's need for a
        // return or a throw.
        throw sneakyThrow(new Exception("Please extend your activity from BaseActivity or use INotificationManagerSupport with LifecycleObserver"));
    }

    public static OfflineViewingConfiguration loadOfflineViewingConfiguration() {
        // A missing or empty stored value returns null without parsing. Malformed JSON triggers
        // clearConfiguration and also returns null.
        String configuration = OfflinePrefs.preferences.getString("PREF_APP_CONFIGURATION", "");
        if (!TextUtils.isEmpty(configuration)) {
            Gson mapper = new Gson();
            try {
                return mapper.fromJson(configuration,
                        OfflineViewingConfiguration.class);
            } catch (JsonSyntaxException e) {
                clearConfiguration();
            }
        }
        return null;
    }

    public static void clearConfiguration() {
        // Writes null for the stored configuration and false for the entitled-user flag together.
        OfflinePrefs.putString("PREF_APP_CONFIGURATION", null);
        OfflinePrefs.putBoolean("KEY_LOGGED_IN_USER_ENTITLED", false);
    }

    public static boolean isQueuedState(int state) {
        // States 0, 1, 2 and 4 count as queued, and 3 does not.
        return state == 2
                || state == 1
                || state == 0
                || state == 4;
    }

    public static boolean isPausedState(int state) {
        // States 5, 6 and 7 are both paused and finished, so isNotPausedState is false for every
        // finished state. State 3 is paused but not finished.
        return state == 3
                || state == 5
                || state == 6
                || state == 7;
    }

    public static boolean isNotPausedState(int state) {
        return !isPausedState(state);
    }

    public static boolean isFinishedState(int state) {
        return state == 6
                || state == 7
                || state == 5;
    }

    //timestamps are in seconds
    public static void saveDownloadBarCompleteTime() {
        // Integer division truncates the milliseconds, so 12,999 ms stores 12.
        long currentTimeInSeconds = System.currentTimeMillis() / 1000L;

        OfflinePrefs.preferences.edit().putLong("DOWNLOAD_BAR_LAST_COMPLETE_TIME", currentTimeInSeconds).commit();
    }

    //timestamps are in seconds
    public static long getDownloadBarLastCompleteTime() {
        // Returns 0 when nothing has been saved yet.
        return OfflinePrefs.preferences.getLong("DOWNLOAD_BAR_LAST_COMPLETE_TIME", 0L);
    }

    public static void pauseDownloading() {
        // pause, resume and isDownloadingPausedByUser share this one key, which reads false until
        // a pause is stored.
        OfflinePrefs.putBoolean("pref_is_downloading_paused_by_user", true);
    }

    public static void resumeDownloading() {
        OfflinePrefs.putBoolean("pref_is_downloading_paused_by_user", false);
    }

    public static boolean isDownloadingPausedByUser() {
        return OfflinePrefs.getBoolean("pref_is_downloading_paused_by_user", false);
    }

    public static boolean isDownloadingViaMobileEnabled() {
        return OfflinePrefs.getBoolean("pref_is_downloading_via_mobile_enabled", false);
    }

    public static String joinWithComma(final String first, final String second) {
        // Emptiness is decided by StringUtils.isEmptyValue. ("A", "B") gives "A, B", ("", "B")
        // gives "B", ("A", "") gives "A", and two empty values return first unchanged.
        return StringUtils.isEmptyValue(second)
                ? first
                : (StringUtils.isEmptyValue(first) ? second : String.format("%1$s, %2$s", first, second));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original checked Exception propagates unwrapped.
        throw (T) thrown;
    }
}
