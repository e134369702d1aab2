package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A media command ChromeCastPlayerImpl sends once the receiver has answered a status request.
 */
abstract class MediaRequest {
    final ChromeCastPlayerImpl player;
    final GoogleApiClient apiClient;

    MediaRequest(ChromeCastPlayerImpl player, GoogleApiClient apiClient) {
        this.player = player;
        this.apiClient = apiClient;
    }

    /**
     * Sends the command on the player's current remote media player.
     */
    abstract void send(RemoteMediaPlayer mediaPlayer);
}
