/*
 * Decides whether a service outage or maintenance window is active. It reads outage headers from a
 * per-country URL or, within a minute of the last successful read, uses values kept in
 * preferences. checkOutageSync does the work on the calling thread, while checkOutage runs it on a
 * new background thread and reports the result to an optional callback. A successful fetch stores
 * start, end, type, message and the server time of the call, and schedules wake-up alarms that
 * open and close the outage dialog at the window's edges. Start and end are compared against
 * server time, not the device clock.
 */
package com.ralrevex.orionandroid.xcore.impl.outage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.network.okhttp.IHttp;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import okhttp3.Request;
import okhttp3.Response;

import org.koin.java.KoinJavaComponent;

@SuppressWarnings("ClassNamingConvention")
public class Outage implements IOutage {

    /**
     * One minute in milliseconds: stored values younger than this are used instead of a new
     * request, unless a full check is asked for.
     */
    private static final long CALL_EXPIRATION = DateUtils.MINUTE_IN_MILLIS;
    /**
     * Resolved from Koin on the first getValue call, not at construction.
     */
    private final Lazy<IHttp> mHttp = KoinJavaComponent.inject(IHttp.class);
    private final Context mContext;
    private final boolean mCheckOnce;
    private final String mBaseOutageUrl;
    /**
     * Guarded by this object's monitor, so that with mCheckOnce only one call ever gets past the
     * check.
     */
    private boolean mAlreadyChecked;

    private static final String OUTAGE_MESSAGE = "outage_message";
    private static final String OUTAGE_TYPE = "outage_type";
    private static final String OUTAGE_START_TIME = "outage_start_time";
    private static final String OUTAGE_END_TIME = "outage_end_time";
    private static final String OUTAGE_CALL_TIME = "outage_call_time";

    private static final String META_TYPE = "X-Amz-Meta-Outagetype";
    private static final String META_MESSAGE = "X-Amz-Meta-Outagemessage";
    private static final String META_START_TIME = "X-Amz-Meta-Outagestart";
    private static final String META_END_TIME = "X-Amz-Meta-Outageend";

    public Outage(Context context, boolean checkOnce, String baseOutageUrl) {
        mContext = context;
        mCheckOnce = checkOnce;
        mBaseOutageUrl = baseOutageUrl;
    }

    @Override
    public boolean checkOutageSync() {
        return checkOutageSync(false);
    }

    @Override
    public boolean checkOutageSync(boolean isFullOutageCheck) {
        if (!VersionUtils.isOutageCheckEnabled()) {
            return false;
        }

        // The flag is set before any request is made, so with mCheckOnce even a call that fails or
        // finds no outage blocks every later call, which then returns false.
        synchronized (this) {
            if (mCheckOnce && mAlreadyChecked) {
                return false;
            }

            mAlreadyChecked = true;
        }
        long serverTime = IServerTime.Impl.get().getServerTime();

        // The preference default of 0 makes the first call always fetch. Last call time is stored
        // only after a successful response with full headers, so a failed fetch leaves it
        // unchanged and the next call tries again.
        if (isFullOutageCheck || (serverTime - getLastCallTime()) > CALL_EXPIRATION) {
            String countryCode = HorizonConfig.getInstance().getCountryCode();
            if (StringUtil.isEmpty(countryCode)) {
                return false;
            }
            String url = mBaseOutageUrl + "/" + countryCode.toLowerCase();
            Request request = new Request.Builder().url(url).build();
            Response response;
            try {
                response = mHttp.getValue().newCall(new DataSourceRequest(url), request, true);
            } catch (IOException e) {
                return false;
            }
            // Only the headers are read below, so the body is closed right away.
            if (response != null && response.body() != null) {
                response.close();
            }

            boolean result = false;
            if (response != null) {
                if (response.isSuccessful()) {
                    String type = response.header(META_TYPE);
                    String message = response.header(META_MESSAGE);

                    if (StringUtil.isEmpty(type)) {
                        return false;
                    }

                    String startTime = response.header(META_START_TIME);
                    String endTime = response.header(META_END_TIME);
                    if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                        return false;
                    }

                    // Headers carry seconds and the stored values are milliseconds, e.g. 1200
                    // becomes 1200000.
                    long newStartTimestamp = Long.parseLong(startTime) * 1000;
                    long newEndTimestamp = Long.parseLong(endTime) * 1000;
                    // The comparison runs before storeMeta overwrites the stored values; in the
                    // other order nothing would ever look changed. Alarms are rescheduled only
                    // when something changed and the window has not already ended by server time.
                    if (isNeedToUpdateTimer(newStartTimestamp, newEndTimestamp, type, message) && newEndTimestamp > serverTime) {
                        long openAt = calculateDialogTime(newStartTimestamp, serverTime);
                        long closeAt = calculateDialogTime(newEndTimestamp, serverTime);
                        updateTimer(openAt, closeAt);
                    }


                    // Active means strictly between start and end: start 1000, end 5000 and server
                    // time 3000 give true, while server time 5000 gives false. Here the type
                    // header only has to be non-empty.
                    result = newStartTimestamp < serverTime && newEndTimestamp > serverTime;

                    storeMeta(newStartTimestamp, newEndTimestamp, type, message, serverTime);
                }
            }

            return result;
        } else {
            // Unlike the network path, this path also needs the stored type to be exactly outage
            // or maintenance.
            return getStartTime() < serverTime && getEndTime() > serverTime &&
                    (StringUtil.isEquals("outage", getType()) || StringUtil.isEquals("maintenance", getType()));

        }
    }

    @Override
    public void checkOutage(@Nullable final ISuccessOutageCallback successCallback) {
        checkOutage(false, successCallback);
    }

    @Override
    public void checkOutage(final boolean isFullOutageCheck, @Nullable final IOutage.ISuccessOutageCallback successCallback) {
        // A new single-thread executor is made per call, and shutdown lets the queued task finish
        // before the thread ends. The callback runs on that background thread, and with a null
        // callback the result is dropped.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        if (checkOutageSync(isFullOutageCheck)) {
                            if (successCallback != null) {
                                successCallback.onActive();
                            }
                        } else {
                            if (successCallback != null) {
                                successCallback.onInactive();
                            }
                        }
                    }
                });
        executor.shutdown();
    }

    public long getLastCallTime() {
        return PreferenceHelper.getLong(OUTAGE_CALL_TIME, 0);
    }

    public void setLastCallTime(long def) {
        PreferenceHelper.set(OUTAGE_CALL_TIME, def);
    }

    @Override
    public long getStartTime() {
        return PreferenceHelper.getLong(OUTAGE_START_TIME, 0);
    }

    public void setStartTime(long def) {
        PreferenceHelper.set(OUTAGE_START_TIME, def);
    }

    @Override
    public long getEndTime() {
        return PreferenceHelper.getLong(OUTAGE_END_TIME, 0);
    }

    public void setEndTime(long def) {
        PreferenceHelper.set(OUTAGE_END_TIME, def);
    }

    @Override
    public String getType() {
        return PreferenceHelper.getString(OUTAGE_TYPE, "");
    }

    public void setType(String type) {
        PreferenceHelper.set(OUTAGE_TYPE, type);
    }

    @Override
    public String getMessage() {
        return PreferenceHelper.getString(OUTAGE_MESSAGE, null);
    }

    public void setMessage(String message) {
        PreferenceHelper.set(OUTAGE_MESSAGE, message);
    }

    @Override
    public boolean isNeedToCheckOutage(int responseCode) {
        // Integer division picks the 5xx range: 503 / 100 is 5 and gives true, while 499 / 100 is
        // 4 and gives false.
        return responseCode / 100 == 5;
    }

    /**
     * Both pending intents use request code 0 and fixed actions, so the cancel calls remove alarms
     * set by an earlier call before new ones are set. RTC_WAKEUP works on the device wall clock,
     * which is why callers pass times converted by calculateDialogTime. From API 23 the alarms are
     * exact and allowed while the device is idle, from API 19 they are exact, and older versions
     * use plain set.
     */
    private void updateTimer(long openAt, long closeAt) {
        AlarmManager alarmManager = (AlarmManager) AppUtils.get(mContext, Context.ALARM_SERVICE);
        Intent checkIntent = new Intent("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE");
        Intent closeDialogIntent = new Intent("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG");
        PendingIntent checkOutagePendingIntent = PendingIntent.getBroadcast(mContext, 0, checkIntent, 0);
        PendingIntent closeDialogPendingIntent = PendingIntent.getBroadcast(mContext, 0, closeDialogIntent, 0);
        alarmManager.cancel(checkOutagePendingIntent);
        alarmManager.cancel(closeDialogPendingIntent);
        if (UiUtil.hasM()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, openAt, checkOutagePendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, closeAt, closeDialogPendingIntent);
        } else if (UiUtil.hasKitKat()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, openAt, checkOutagePendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, closeAt, closeDialogPendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, openAt, checkOutagePendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, closeAt, closeDialogPendingIntent);
        }
    }

    private boolean isNeedToUpdateTimer(long startTime, long endTime, String type, String message) {
        return startTime != getStartTime() || endTime != getEndTime() || !StringUtil.isEquals(type, getType()) || !StringUtil.isEquals(message, getMessage());
    }

    /**
     * Moves a server-clock time onto the device clock by removing the server's offset. For
     * example, a server 10,000 ms ahead of the device and a start of 1,000,000 give an alarm at
     * 990,000 device time.
     */
    private long calculateDialogTime(long timeFromMeta, long timeFromServer) {
        return timeFromMeta - (timeFromServer - System.currentTimeMillis());
    }

    /**
     * Saves the server time of this call as the last call time, which starts the one-minute window
     * in which later calls use these stored values.
     */
    private void storeMeta(long startTimestamp, long endTimestamp, String type, String message, long currentServerTime) {
        setStartTime(startTimestamp);
        setEndTime(endTimestamp);
        setType(type);
        setMessage(message);
        setLastCallTime(currentServerTime);
    }

    @Override
    public String getAppServiceKey() {
        return "outage:dialog:key";
    }
}
