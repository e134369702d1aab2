package com.ralrevex.orionandroid.externalStreaming.chromecast;

/**
 * Tells each position callback the remote position and duration.
 */
final class PositionRunnable implements Runnable {
    private final ChromeCastControllerService service;

    PositionRunnable(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ChromeCastHelper helper = ChromeCastHelper.get();
        long position = helper.getCurrentPosition();
        long duration = helper.getMediaDuration();
        for (ChromeCastPositionCallback callback : service.positionCallbacks) {
            callback.onPositionChanged(position, duration);
        }
    }
}
