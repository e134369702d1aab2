package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.player.IVodExternalPlayerModel;

/**
 * The episodes before and after the one cast arrived: next and previous play them.
 */
final class VodPlayerUpdate implements IUpdate<IVodExternalPlayerModel> {
    private final ChromeCastControllerService service;

    VodPlayerUpdate(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onResult(IVodExternalPlayerModel model) {
        service.previousItem = model.getPreviousItem();
        service.nextItem = model.getNextItem();
        service.onPlayerStateChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        ChromeCastLog.e("vodPlayer", throwable);
    }
}
