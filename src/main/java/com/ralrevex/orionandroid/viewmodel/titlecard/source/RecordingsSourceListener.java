/*
 * Title-card source listener that fetches a network recording by the listingId in the card
 * arguments and hands it to the network recording processor.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.source;

import com.ralrevex.orionandroid.Api.Mediaboxes;
import app.media.model.TitleCardArguments;

public class RecordingsSourceListener extends AbstractTitleCardSourceListener{
    public RecordingsSourceListener(TitleCardArguments titleCardArguments) {
        super(titleCardArguments);
    }

    @Override
    public String getUrl() {
        return Mediaboxes.getNetworkRecordingById(getTitleCardArguments().listingId);
    }

    @Override
    public String getProcessorKey() {
        return "NetworkRecordingProcessor";
    }

    @Override
    public long getCacheExpiration() {
        // 21600000 ms is 6 hours, a quarter of the base 24-hour expiry.
        return 21600000L;
    }
}
