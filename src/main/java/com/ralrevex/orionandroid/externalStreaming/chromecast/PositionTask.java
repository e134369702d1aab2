package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Handler;

import java.util.TimerTask;

/**
 * The position timer's tick: hands the position update to the main thread, unless the service is
 * already destroyed.
 */
final class PositionTask extends TimerTask {
    private final ChromeCastControllerService service;

    PositionTask(ChromeCastControllerService service, byte unused) {
        this.service = service;
    }

    @Override
    public void run() {
        Handler handler = service.handler;
        if (handler != null) {
            handler.post(service.positionRunnable);
        }
    }
}
