package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;

/**
 * The receiver's media status changed: the helper reads it while this player is still attached.
 */
final class StatusUpdateListener implements RemoteMediaPlayer.OnStatusUpdatedListener {
    private final ChromeCastPlayerImpl player;

    StatusUpdateListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onStatusUpdated() {
        if (player.isRemoteMediaPlayerAvailable()) {
            ChromeCastHelper.get().onRemoteMediaPlayerStatusUpdated();
        }
    }
}
