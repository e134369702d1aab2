package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Seeks to the position and plays from there.
 */
final class SeekAndPlayRequest extends MediaRequest {
    private final long position;

    SeekAndPlayRequest(ChromeCastPlayerImpl player, GoogleApiClient apiClient, long position) {
        super(player, apiClient);
        this.position = position;
    }

    @Override
    void send(RemoteMediaPlayer mediaPlayer) {
        mediaPlayer.seek(apiClient, position, RemoteMediaPlayer.RESUME_STATE_PLAY, null);
    }
}
