package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * The playback item of the channel switched to arrived: it starts from the beginning.
 */
final class PlaybackUpdate implements IUpdate<IPlaybackItem> {
    private final ChromeCastControllerService service;

    PlaybackUpdate(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onResult(IPlaybackItem item) {
        service.switchToItem(item);
    }

    @Override
    public void onError(Throwable throwable) {
        ChromeCastLog.e("playback", throwable);
        ChromeCastHelper.get().setError(ChromeCastHelper.ErrorDialog.ERROR_GENERAL);
    }
}
