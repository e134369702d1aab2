/*
 * Turns a channel id into station details. It looks up the channel's station id in the local
 * channel table and passes it to the station details model obtained from the view-model factory.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

public class ChannelDetailsExecutable extends BaseExecutable<ITitleCardDetailsModel> {

    private final String channelId;

    public ChannelDetailsExecutable(DetailsParams params) {
        channelId = params.getId();
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        // There is no null check here: a missing channel gives a null station id, which is still
        // wrapped in DetailsParams and passed on, so the station details model decides the
        // outcome.
        String stationId = queryStationIdByChannelId();
        return IViewModelFactory.Impl.get().getTitleCardViewModelFactory()
                .getStationDetailsModel(DetailsParams.builder().setId(stationId).build())
                .execute();
    }

    @VisibleForTesting
    private String queryStationIdByChannelId() {
        CursorModel cursor = ContentProvider.core()
                .table(Channel.TABLE)
                .projection("STATION_ID_FROM_CHANNEL")
                .where("channel_id = ?")
                .whereArgs(channelId)
                .limit(1)
                .cursor();
        // A null cursor leads to the null return; otherwise the cursor is closed in finally after
        // the column is read.
        if (cursor != null) {
            try {
                return cursor.getAsString("STATION_ID_FROM_CHANNEL");
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return null;
    }
}
