package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

/**
 * The delayed channel switch: asks for the playback item of the channel now chosen in the zapping
 * list; PlaybackUpdate starts it.
 */
final class SwitchRunnable implements Runnable {
    private final ChromeCastControllerService service;

    SwitchRunnable(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        IWatchTvModel.IWatchTvItem item = service.channelItems.get(service.channelIndex);
        service.unsubscribePlayback();
        service.playbackCall = IViewModelFactory.Impl.get(service).getTitleCardViewModelFactory()
                .getStationPlaybackExecutable(item.getStationId(), HorizonConfig.getInstance().getVideoAssetType());
        service.playbackCall.subscribe(service.getPlaybackUpdate());
        service.playbackCall.enqueue();
    }
}
