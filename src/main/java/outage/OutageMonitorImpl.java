/*
 * Decides whether an outage or maintenance window is active now by requesting a per-language URL
 * and reading the window's type, message, start and end from response headers. checkOutage does
 * the work. It returns false early for signed-in sessions, and it reuses stored values for 60
 * seconds unless forced. Otherwise it makes a blocking HTTP call, schedules exact alarms for the
 * window's start and end when the header values differ from the stored ones, and passes the new
 * values to outageStore setters. isDismissed runs that check on the caller's thread, while
 * addListener and notifyListener wrap it in an OutageCheckTask on the injected executor. The
 * getters read outageStore, the same state checkOutage compares against.
 */
package outage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.alerts.Notification2;
import app.alerts.NotificationListener;
import capabilities.DeviceFeatures;
import concurrency.ExecutorProvider;
import app.settings3.AppSettings2;
import di.inject.DependencyResolver;
import app.http3.HttpClientProvider;
import kotlin.Lazy;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.coachmark.DeepLinkKt;
import app.session5.SessionState;
import app.settings.SettingsStore;
import time.ClockService;
import app.query.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

public class OutageMonitorImpl implements Notification2 {

    /**
     * Each dependency is a kotlin Lazy, so it is resolved on its first getValue call and that
     * instance is reused afterwards.
     */
    public final Lazy<HttpClientProvider> httpClient = DependencyResolver.inject(HttpClientProvider.class, null, null, 6);
    public final Lazy<ClockService> serverTime = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<AppSettings2> outageConfig = DependencyResolver.inject(AppSettings2.class, null, null, 6);
    public final Lazy<SettingsStore> outageStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Context context;
    public final boolean cachingEnabled;
    public final String baseUrl;
    public final Executor executor;
    /**
     * Plain, non-volatile flag, read and set only inside checkOutage.
     */
    public boolean fetchInProgress;

    public OutageMonitorImpl(Context context, DeviceFeatures deviceFeatures, ExecutorProvider executorProvider) {
        this.context = context;
        // cachingEnabled comes from isVisible and baseUrl from getFeatureHint; both are fixed for
        // the object's lifetime.
        cachingEnabled = deviceFeatures.isVisible();
        baseUrl = deviceFeatures.getFeatureHint();
        executor = executorProvider.getMainExecutor();
    }

    @Override
    public boolean isDismissed() {
        // Runs a non-forced check synchronously, so the caller's thread blocks for any network
        // request.
        return checkOutage(false);
    }

    public boolean checkOutage(final boolean forceable) {
        final long currentTime;
        final String outageLanguage;
        final Request requestClient;
        final Response requestResponse;
        final Request.Builder requestCall = new Request.Builder();
        final String fetchUrl;
        // A signed-in session never reports an outage. When cachingEnabled is true, any call made
        // after fetchInProgress has been set returns false without fetching.
        if (SessionState.getInstance().isSignedIn()
                || (cachingEnabled && fetchInProgress)) {
            return false;
        }
        fetchInProgress = true;

        // Server-synced time is the "now" for every comparison below and is the value saved
        // through setSyncInterval.
        currentTime = serverTime.getValue().getLastSyncTime();

        // a recent check is reused instead of fetching again
        if (!forceable && currentTime - outageStore.getValue().getCacheTimestamp() <= 60000) {
            // Cached answer: true only if the stored last-fetch time is before now, getEndTime is
            // after now, and getType equals "outage" or "maintenance". For example, with now
            // 1,000,000 and a cache timestamp of 960,000 the gap is 40,000, which is within
            // 60,000, so this path is used.
            return !(outageStore.getValue().getLastFetchTime() >= currentTime || getEndTime() <= currentTime ||
                    (!StringUtils.equalsNullSafe("outage", getType())
                            && !StringUtils.equalsNullSafe("maintenance", getType())));
        }

        outageLanguage = outageConfig.getValue().getLanguage2();

        // With no language configured there is nothing to request, so the result is false and
        // nothing is stored.
        if (StringUtils.isEmptyValue(outageLanguage)) {
            return false;
        }

        // For example, language "EN" gives baseUrl followed by "/en".
        fetchUrl = baseUrl + "/" + outageLanguage.toLowerCase();

        requestClient = requestCall
                .url(fetchUrl)
                .build();

        try {
            // An IOException here yields false and leaves the stored values unchanged.
            requestResponse = httpClient.getValue()
                    .execute(new DataSourceRequest(fetchUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION"), requestClient, true);
        } catch (IOException e) {
            return false;
        }

        // Only headers are used from here on, so the body is closed at once and never read. OkHttp
        // keeps headers on the Response after the body is closed.
        if (requestResponse != null && requestResponse.body() != null) {
            requestResponse.body().close();
        }

        // isSuccessful is true only for status codes 200 through 299. A null response or any other
        // status gives false.
        if (requestResponse == null || !requestResponse.isSuccessful()) {
            return false;
        }

        final String outageType = requestResponse.header("X-Amz-Meta-Outagetype");
        final String outageMessage = requestResponse.header("X-Amz-Meta-Outagemessage");

        // A missing or empty type header means no outage. A null message is allowed and is still
        // compared and stored.
        if (StringUtils.isEmptyValue(outageType)) {
            return false;
        }

        String outageStart = requestResponse.header("X-Amz-Meta-Outagestart");
        String outageEnd = requestResponse.header("X-Amz-Meta-Outageend");

        // Both bounds are required. If either is missing, the result is false and nothing is
        // stored.
        if (StringUtils.isEmptyValue(outageStart) || StringUtils.isEmptyValue(outageEnd)) {
            return false;
        }

        // Header values are seconds and become milliseconds, so "1200" gives 1,200,000. A
        // non-numeric value makes parseLong throw NumberFormatException, which is not caught here.
        long outageStartTime = Long.parseLong(outageStart) * 1000;
        long outageEndTime = Long.parseLong(outageEnd) * 1000;

        // True when all four header values equal what is held now: start against getLastFetchTime,
        // end against getEndTime, type against getType, and message against getAuthMethod.
        boolean isOutageChanged = outageStartTime == outageStore.getValue().getLastFetchTime()
                && outageEndTime == getEndTime() && StringUtils.equalsNullSafe(outageType, getType())
                && StringUtils.equalsNullSafe(outageMessage, outageStore.getValue().getAuthMethod());

        // After negation the flag means "something differs", and only then are alarms rescheduled.
        isOutageChanged = !isOutageChanged;

        if (isOutageChanged) {
            // A window that has already ended gets no alarms.
            if (outageEndTime > currentTime) {
                // alarms use the device clock, so shift by the offset to server time
                long checkAlarmTime = outageStartTime - (currentTime - System.currentTimeMillis());
                // Worked example: server now 1,000,000 and device clock 990,000 give an offset of
                // 10,000. A start of 1,200,000 then fires the check alarm at 1,190,000, and an end
                // of 1,500,000 fires the close alarm at 1,490,000.
                long closeAlarmTime = outageEndTime - (currentTime - System.currentTimeMillis());

                AlarmManager alarmManager =
                        (AlarmManager) DeepLinkKt.getSystemServiceOrThrow(context, Context.ALARM_SERVICE);
                Intent checkIntent = new Intent("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE");
                Intent closeIntent = new Intent("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG");
                // Both PendingIntents use request code 0 and flags 0 but differ by action, so they
                // are distinct. Cancelling each one first replaces any alarm set earlier for the
                // same action.
                PendingIntent checkPendingIntent = PendingIntent.getBroadcast(context, 0, checkIntent, 0);
                PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, 0);
                alarmManager.cancel(checkPendingIntent);
                alarmManager.cancel(closePendingIntent);
                // RTC_WAKEUP takes wall-clock time and wakes the device, and
                // setExactAndAllowWhileIdle still fires in idle mode. A start already in the past
                // fires right away.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, checkAlarmTime, checkPendingIntent);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, closeAlarmTime, closePendingIntent);
            }
        }

        // The flag is reused as the return value: true only when start < now < end. With start
        // 1,200,000 and end 1,500,000, a now of 1,300,000 gives true and 1,600,000 gives false.
        isOutageChanged = outageStartTime < currentTime;
        isOutageChanged = isOutageChanged && outageEndTime > currentTime;

        // These writes happen on every parsed response, whether or not the values changed.
        outageStore.getValue().setBufferDuration(outageStartTime);
        outageStore.getValue().setAdBreakTime(outageEndTime);
        outageStore.getValue().setTimezone(outageType);
        outageStore.getValue().setCountryCode(outageMessage);
        outageStore.getValue().setSyncInterval(currentTime);

        return isOutageChanged;
    }

    @Override
    public boolean matchesType(int responseCode) {
        // Integer division means 500 through 599 match: 503/100 is 5, 499/100 is 4, and -501/100
        // is -5.
        return responseCode / 100 == 5;
    }

    @Override
    public void addListener(NotificationListener listener) {
        // Listener checks started here are never forced, so the 60-second reuse applies.
        notifyListener(false, listener);
    }

    @Override
    public void notifyListener(boolean force, NotificationListener responseListener) {
        final Executor executor = this.executor;
        final Runnable responseHandler = new OutageCheckTask(this, force, responseListener);
        // The whole check, including the blocking HTTP call, runs on whatever thread this executor
        // uses, and the result comes back through the listener.
        executor.execute(responseHandler);
    }

    @Override
    public long getEndTime() {
        // checkOutage's cached path and change detection both compare against this value.
        return outageStore.getValue().getOfflineBytes();
    }

    @Override
    public String getMessage() {
        return outageStore.getValue().getAuthMethod();
    }

    @Override
    public String getType() {
        // The cached path accepts only "outage" or "maintenance" here.
        return outageStore.getValue().getAudioLanguage();
    }
}
