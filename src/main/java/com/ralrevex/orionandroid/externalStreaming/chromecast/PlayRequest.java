package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * The play command with its custom data.
 */
final class PlayRequest extends MediaRequest {
    private final JSONObject customData;

    PlayRequest(ChromeCastPlayerImpl player, GoogleApiClient apiClient, JSONObject customData) {
        super(player, apiClient);
        this.customData = customData;
    }

    @Override
    void send(RemoteMediaPlayer mediaPlayer) {
        mediaPlayer.play(apiClient, customData);
    }
}
