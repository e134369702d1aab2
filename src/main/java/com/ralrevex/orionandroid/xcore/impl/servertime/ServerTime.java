/*
 * Keeps the app's notion of server time. refreshTime fetches a time response through the xcore
 * pipeline using TimeProcessor, and updateTime stores the server-minus-device difference, the raw
 * timestamp and the zone offset both in fields and in preferences. getServerTime and the zone
 * helpers read the fields, and fall back to preferences when a field is unset, so stored values
 * carry over between instances. A successful refresh also replaces the JVM default time zone and
 * then runs the formatter runnable.
 */
package com.ralrevex.orionandroid.xcore.impl.servertime;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.response.TimeResponse;
import com.ralrevex.orionandroid.xcore.processor.TimeProcessor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ServerTime implements IServerTime {
    /**
     * Two hours in milliseconds. isWrongTime flags a local time that is further than this from the
     * stored server timestamp.
     */
    @VisibleForTesting
    static final long DEFAULT_WRONG_TIME_DIFFERENCE = TimeUnit.HOURS.toMillis(2);
    private static final String DEFAULT_OFFSET = "+0000";
    private Context mContext;
    private long mTimeDifference;
    private String mOffset;
    private Runnable mUpdateFormattersRunnable;

    public ServerTime(Context context) {
        // The production runnable calls TimeFormatUtils.updateFormatters, while the
        // package-private constructor lets tests inject their own runnable.
        this(context, new Runnable() {
            @Override
            public void run() {
                TimeFormatUtils.updateFormatters();
            }
        });
    }

    @VisibleForTesting
    ServerTime(Context context, Runnable runnable) {
        mContext = context;
        mUpdateFormattersRunnable = runnable;
    }

    @Override
    public void refreshTime(@NonNull String contentServerUrl, @Nullable final ISuccess<Long> onSuccess, @Nullable final ISuccess<Exception> onError) {
        DataSourceRequest request = new DataSourceRequest(Api.Settings.getTimeURI(contentServerUrl));
        // Forces a network fetch each time. The cache expiration of 1 is passed as is, and
        // TimeProcessor.cache stores nothing anyway.
        request.setForceUpdateData(true);
        request.setCacheable(true);
        request.setCacheExpiration(1L);
        Core.with(mContext).setDataSourceRequest(request).setProcessorKey(TimeProcessor.SYSTEM_SERVICE_KEY).setDataSourceKey("xcore:okhttpdatasource").setDataSourceServiceListener(new Core.SimpleDataSourceServiceListener() {
            @Override
            public void onDone(Bundle resultData) {
                TimeResponse timeResponse = resultData.getParcelable("xcore:result_key");
                boolean isValid = isValidResponse(timeResponse);
                if (isValid) {
                    updateTime(timeResponse);
                }
                if (onSuccess != null) {
                    // Listeners get the new server time, or null when the response lacks an
                    // offset, timestamp or device time; in that case the stored values stay as
                    // they were.
                    onSuccess.success(isValid ? getServerTime() : null);
                }
            }

            @Override
            public void onError(Exception e) {
                // The error callback takes precedence. Without one, onSuccess receives null, so
                // callers still learn that the refresh ended.
                if (onError != null) {
                    onError.success(e);
                } else if (onSuccess != null) {
                    onSuccess.success(null);
                }
            }
        }).execute();
    }

    @Override
    public long getServerTime() {
        // A zero difference is treated as not loaded and re-read from preferences, so an exact
        // zero is re-read on every call. Example: a stored difference of 500 and a current time of
        // 2000 give 2500.
        if (mTimeDifference == 0) {
            mTimeDifference = PreferenceHelper.getLong(TimeProcessor.PREFERENCE_KEY_SERVER_TIME_DIFFERENCE, 0L);
        }
        return getCurrentTime() + mTimeDifference;
    }

    @Override
    public long getServerTimeInSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getServerTime());
    }

    @Override
    public long getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getServerTime());
        return calendar.get(Calendar.YEAR);
    }

    @VisibleForTesting
    long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private long getRealServerTime() {
         return PreferenceHelper.getLong(TimeProcessor.PREFERENCE_KEY_SERVER_TIME, 0L);
    }

    public String getOffset() {
        // Reloads from preferences whenever the cached value is empty or equals the +0000 default,
        // so a saved offset replaces the default the next time this is called.
        if (StringUtil.isEmpty(mOffset) || DEFAULT_OFFSET.equals(mOffset)) {
            mOffset = PreferenceHelper.getString(TimeProcessor.PREFERENCE_KEY_SERVER_TIME_OFFSET, DEFAULT_OFFSET);
        }
        return mOffset;
    }

    private void updateTime(TimeResponse timeResponse) {
        String offset = timeResponse.getOffset();
        Long timestamp = timeResponse.getTimestamp();
        Long deviceTime = timeResponse.getDeviceTime();

        // deviceTime is the clock reading TimeProcessor took before parsing, so a timestamp of
        // 1500 and a deviceTime of 1000 give a difference of 500. Both are non-null here because
        // only responses that pass isValidResponse reach this method.
        mTimeDifference = timestamp - deviceTime;

        PreferenceHelper.set(TimeProcessor.PREFERENCE_KEY_SERVER_TIME_DIFFERENCE, mTimeDifference);
        PreferenceHelper.set(TimeProcessor.PREFERENCE_KEY_SERVER_TIME, timestamp);
        PreferenceHelper.set(TimeProcessor.PREFERENCE_KEY_SERVER_TIME_OFFSET, offset);

        mOffset = offset;
        // Changes the default zone for the whole process, for example offset +0300 gives GMT+0300.
        // The formatter runnable runs only after the zone has been set.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + mOffset));
        mUpdateFormattersRunnable.run();
    }

    private boolean isValidResponse(@Nullable TimeResponse timeResponse) {
        return timeResponse != null && !StringUtil.isEmpty(timeResponse.getOffset()) && timeResponse.getDeviceTime() != null && timeResponse.getTimestamp() != null;
    }

    @Override
    public boolean isWrongTime(long localTime) {
        // Compares against the raw timestamp from the last refresh, not against the adjusted
        // current server time. With nothing stored the reference is 0, so any present-day time
        // counts as wrong.
        return Math.abs(localTime - getRealServerTime()) > DEFAULT_WRONG_TIME_DIFFERENCE;
    }

    @Override
    public void updateTimeZone(Calendar calendar) {
        // Goes through getOffset, so an offset saved to preferences earlier is applied even before
        // any refresh on this instance.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT" + getOffset()));
    }

    @Override
    public void setTimeZoneForDateFormat(SimpleDateFormat simpleDateFormat) {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + getOffset()));
    }

    @Override
    public String getAppServiceKey() {
        return "server:time:key";
    }
}
