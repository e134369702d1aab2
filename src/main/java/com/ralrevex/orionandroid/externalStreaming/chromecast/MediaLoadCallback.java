package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Result of loading the media on the receiver: once loaded, a new init of the same item needs no
 * reload; a failed load shows the general cast error.
 */
final class MediaLoadCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
    private final ChromeCastControllerService service;

    MediaLoadCallback(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
        if (ChromeCastUtils.isSuccess(result)) {
            service.reloadRequired = false;
        } else {
            ChromeCastHelper.get().setError(ChromeCastHelper.ErrorDialog.ERROR_GENERAL);
        }
    }
}
