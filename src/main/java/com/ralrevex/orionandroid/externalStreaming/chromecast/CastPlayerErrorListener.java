package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.ui.playernew.IPlayerErrorListener;

/**
 * A cast player error: the open cast screens hear it as ACTION_ERROR_CHROMECAST, and the error
 * notification, which opens the player on it, is shown.
 */
final class CastPlayerErrorListener implements IPlayerErrorListener {
    private final ChromeCastControllerService service;

    CastPlayerErrorListener(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onError(int errorType, int errorCode, long extras) {
        Intent intent = new Intent(ChromeCastControllerService.ACTION_ERROR_CHROMECAST);
        intent.putExtra("Chromecast_error_type", errorType);
        intent.putExtra("Chromecast_error_code", errorCode);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        VideoCastNotificationService.startErrorNotificationService(service, errorType, errorCode);
    }
}
