/*
 * Declares the server-time service, found by APP_SERVICE_KEY. refreshTime takes a non-null URL and
 * reports a Long or an Exception through optional callbacks; the other methods read a time, apply
 * a time zone to calendars and date formats, and test a time.
 */
package com.ralrevex.orionandroid.xcore.impl.servertime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.callable.ISuccess;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public interface IServerTime extends IAppServiceKey {
    String APP_SERVICE_KEY = "server:time:key";

    void refreshTime(@NonNull String pUrl, @Nullable ISuccess<Long> pSuccess, @Nullable ISuccess<Exception> pError);

    long getServerTime();

    void updateTimeZone(Calendar cal);

    void setTimeZoneForDateFormat(SimpleDateFormat simpleDateFormat);

    boolean isWrongTime(long pMinDownload);

}
