/*
 * Handles a server time response: it checks it, stores the time difference, server time and zone
 * offset in TimeSyncState and its preferences, then sets the process default time zone. The
 * resulting server time, or null, goes to the time listener. Errors go to the error listener, or
 * to the time listener as null when no error listener is set.
 */
package app.session2;

import android.os.Bundle;

import callbacks2.ResultListener;
import app.query.TaskLauncher.ResultCallback;

import com.ralrevex.orionandroid.xcore.gson.response.TimeResponse;

import java.util.TimeZone;

public final class TimeSyncCallback extends ResultCallback {
    public final TimeSyncState timeSyncState;
    public final ResultListener<Exception> errorListener;
    public final ResultListener<Long> timeListener;

    public TimeSyncCallback(TimeSyncState timeSyncState, ResultListener<Long> resultListener, ResultListener<Exception> resultListener2) {
        this.timeSyncState = timeSyncState;
        this.timeListener = resultListener;
        this.errorListener = resultListener2;
    }

    @Override
    public void onError(Exception exc) {
        ResultListener<Exception> resultListener = this.errorListener;
        if (resultListener != null) {
            resultListener.onResult(exc);
        } else {
            // With no error listener, an error is reported as a null time to the time listener.
            ResultListener<Long> resultListener2 = this.timeListener;
            if (resultListener2 != null) {
                resultListener2.onResult(null);
            }
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        TimeResponse timeResponse = (TimeResponse) bundle.getParcelable("xcore:result_key");
        boolean valid = true;
        if (timeResponse != null) {
            String offset = timeResponse.getOffset();
            // A response counts only if its offset is non-empty and both times are present. This
            // also makes the subtraction below safe from null unboxing.
            if (offset.length() <= 0 || timeResponse.getDeviceTime() == null
                    || timeResponse.getTimestamp() == null) {
                valid = false;
            }
        } else {
            valid = false;
        }
        Long serverTime = null;
        if (!valid) {
            timeResponse = null;
        }
        if (timeResponse != null) {
            TimeSyncState syncState = this.timeSyncState;
            String offset = timeResponse.getOffset();
            Long timestamp = timeResponse.getTimestamp();
            Long deviceTime = timeResponse.getDeviceTime();
            // The difference is server time minus device time. For example, a timestamp of 1000
            // and a device time of 400 store 600.
            syncState.timeDifference = timestamp - deviceTime;
            syncState.preferences.putValue("pref_key_service_time_difference", syncState.timeDifference);
            syncState.preferences.putValue("pref_key_service_time", timestamp);
            syncState.preferences.putValue("pref_key_service_time_offset", offset);
            syncState.offset = offset;
            // The offset is appended to "GMT", so an offset such as "+02:00" selects GMT+02:00 as
            // the default zone for the whole process.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT" + offset));
            syncState.onTimeZoneChanged.run();
            // Read only after the difference and offset are stored, so it reflects this response.
            serverTime = syncState.getServerTime();
        }
        ResultListener<Long> resultListener = this.timeListener;
        if (resultListener != null) {
            // An invalid or missing response still notifies the listener, with null.
            resultListener.onResult(serverTime);
        }
    }
}
