package com.ralrevex.orionandroid.viewmodel.deviceregistration;

import android.content.ContentValues;

import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.DeviceRegistration;
import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * Clears the time of the stored registration state, so the next read asks the server again.
 */
public class ResetDeviceRegistrationCacheTimeExecutable extends BaseExecutable<Boolean> {

    @Override
    public Boolean execute() {
        ContentValues values = new ContentValues();
        values.put("lastResponseTime", Long.valueOf(0L));
        CursorUtils.getDatabase().update(DeviceRegistration.TABLE, values, null, null);
        return true;
    }
}
