package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

/**
 * The details of the item to cast arrived: the media is built from them and loaded at the start
 * position, and its description shown (poster, or the channel logo for a channel).
 */
final class DetailsUpdate implements IUpdate<ITitleCardDetailsModel> {
    private final ChromeCastControllerService service;

    DetailsUpdate(ChromeCastControllerService service) {
        this.service = service;
    }

    @Override
    public void onResult(ITitleCardDetailsModel details) {
        service.details = details;
        service.buildMediaInfo(service.playbackItem, details);
        service.loadMedia2(service.mediaInfo, service.startPosition);
        service.notifyItemDescription(ChromeCastUtils.getStringTitle(details), ChromeCastUtils.getStringSubtitle(details),
                StringUtil.isEmpty(service.playbackItem.getChannelId()) ? details.getPoster() : details.getChannelLogo());
    }

    @Override
    public void onError(Throwable throwable) {
        ChromeCastLog.e("details", throwable);
        ChromeCastHelper.get().setError(ChromeCastHelper.ErrorDialog.ERROR_GENERAL);
    }
}
