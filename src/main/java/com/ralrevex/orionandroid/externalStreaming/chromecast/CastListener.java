package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;

/**
 * The controller service's cast listener: a new player status is handled by updatePlayerState,
 * the end of the session stops the position timer.
 */
final class CastListener extends ChromeCastListenerImpl {
    private final ChromeCastControllerService service;

    CastListener(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        service.updatePlayerState();
    }

    @Override
    public void onDisconnected() {
        service.stopTimer();
    }
}
