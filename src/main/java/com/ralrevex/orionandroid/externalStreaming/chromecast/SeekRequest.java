package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Seeks to the position; the receiver keeps playing or stays paused.
 */
final class SeekRequest extends MediaRequest {
    private final long position;

    SeekRequest(ChromeCastPlayerImpl player, GoogleApiClient apiClient, long position) {
        super(player, apiClient);
        this.position = position;
    }

    @Override
    void send(RemoteMediaPlayer mediaPlayer) {
        mediaPlayer.seek(apiClient, position);
    }
}
