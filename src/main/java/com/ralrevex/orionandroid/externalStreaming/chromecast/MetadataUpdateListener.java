package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;

/**
 * The receiver's media metadata changed: the helper reads the status again, which carries the
 * media information, while this player is still attached.
 */
final class MetadataUpdateListener implements RemoteMediaPlayer.OnMetadataUpdatedListener {
    private final ChromeCastPlayerImpl player;

    MetadataUpdateListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onMetadataUpdated() {
        if (player.isRemoteMediaPlayerAvailable()) {
            ChromeCastHelper.get().onRemoteMediaPlayerStatusUpdated();
        }
    }
}
