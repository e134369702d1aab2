package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Answer to the status request sent before a command: on success the command goes out, while the
 * client is still connected and the player still attached.
 */
final class StatusResultCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
    private final ChromeCastPlayerImpl player;
    private final GoogleApiClient apiClient;
    private final MediaRequest request;

    StatusResultCallback(ChromeCastPlayerImpl player, GoogleApiClient apiClient, MediaRequest request) {
        this.player = player;
        this.apiClient = apiClient;
        this.request = request;
    }

    @Override
    public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
        if (ChromeCastUtils.isSuccess(result) && apiClient.isConnected() && player.isRemoteMediaPlayerAvailable()) {
            request.send(player.mediaPlayer);
        } else {
            ChromeCastLog.e("requestStatus", result == null ? null : result.getStatus());
        }
    }
}
