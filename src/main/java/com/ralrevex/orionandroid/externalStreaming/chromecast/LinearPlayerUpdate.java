package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.player.ILinearExternalPlayerModel;

/**
 * The zapping list of the channel cast arrived, with the channel's place in it: next and
 * previous step through it.
 */
final class LinearPlayerUpdate implements IUpdate<ILinearExternalPlayerModel> {
    private final ChromeCastControllerService service;

    LinearPlayerUpdate(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onResult(ILinearExternalPlayerModel model) {
        service.channelItems = model.getZapping();
        service.channelIndex = model.getCurrentPosition();
        service.onPlayerStateChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        ChromeCastLog.e("linearPlayer", throwable);
    }
}
