package com.ralrevex.orionandroid.componentprovider.servertime;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.ISuccess;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Server-based time, registered as an app service under APP_SERVICE_KEY.
 */
public interface IServerTime extends IAppServiceKey {
    String APP_SERVICE_KEY = "server:time:key";

    /**
     * Fetches the server time for the location; both callbacks may be null.
     */
    void refreshTime(@NonNull String location, @Nullable ISuccess<Long> onSuccess, @Nullable ISuccess<Exception> onError);

    long getServerTime();

    long getServerTimeInSeconds();

    long getYear();

    void updateTimeZone(Calendar calendar);

    void setTimeZoneForDateFormat(SimpleDateFormat simpleDateFormat);

    boolean isWrongTime(long localTime);

    final class Impl {

        private Impl() {
        }

        public static IServerTime get(Context context) {
            return AppUtils.get(context, APP_SERVICE_KEY);
        }

        public static IServerTime get() {
            return get(ContextHolder.get());
        }
    }
}
