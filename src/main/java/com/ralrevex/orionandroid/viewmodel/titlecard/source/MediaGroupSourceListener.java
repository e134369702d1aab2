/*
 * Title-card source listener that fetches a media group by the mediaGroupId in the card arguments,
 * processed by the media group processor, with the base 24-hour caching.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.source;

import com.ralrevex.orionandroid.Api.JalneRo;
import app.media.model.TitleCardArguments;

public class MediaGroupSourceListener extends AbstractTitleCardSourceListener{
    public MediaGroupSourceListener(TitleCardArguments titleCardArguments) {
        super(titleCardArguments);
    }

    @Override
    public String getUrl() {
        return JalneRo.getMediaGroupById(getTitleCardArguments().mediaGroupId);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:media_group_processor:";
    }
}
