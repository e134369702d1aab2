package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Result of a message sent on the custom channel: a failure is logged with the device it went to.
 */
final class DataMessageCallback implements ResultCallback<Status> {
    private final ChromeCastHelper helper;

    DataMessageCallback(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Status status) {
        if (!status.isSuccess()) {
            ChromeCastLog.e("sendDataMessage", helper.getChromeCastDeviceId(), status);
        }
    }
}
