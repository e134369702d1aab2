package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.List;

/**
 * Switches the player to a new station off the main thread: the listing airing now on the station
 * (UpdateChannelHelper.listingQuery) is looked up when no listing id is given, then the container
 * is updated on the caller's handler and the delayed runnable runs. Guess: a given listing id is
 * used as it is, and a station with no current listing keeps the given (maybe empty) id.
 */
public class StartNewChannelTask implements Runnable {

    private final Activity activity;
    private final String stationLineId;
    private final Handler handler;
    private final CommonPlayerContainer commonPlayerContainer;
    private final String listingStringId;
    private final Runnable delayRunnable;

    public StartNewChannelTask(Activity activity, String stationLineId, Handler handler,
                               CommonPlayerContainer commonPlayerContainer, String listingStringId, Runnable delayRunnable) {
        this.activity = activity;
        this.stationLineId = stationLineId;
        this.handler = handler;
        this.commonPlayerContainer = commonPlayerContainer;
        this.listingStringId = listingStringId;
        this.delayRunnable = delayRunnable;
    }

    @Override
    public void run() {
        String listingId = listingStringId;
        if (StringUtil.isEmpty(listingId)) {
            String now = String.valueOf(IServerTime.Impl.get().getServerTime());
            List<ContentValues> listings = ContentUtils.getEntitiesFromSQL(activity, UpdateChannelHelper.listingQuery,
                    stationLineId, now, now);
            if (!listings.isEmpty()) {
                listingId = listings.get(0).getAsString(ListingShort.ID_AS_STRING);
            }
        }
        final String currentListingId = listingId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                UpdateChannelHelper.updateCurrentListing(commonPlayerContainer, currentListingId, stationLineId, false);
                if (delayRunnable != null) {
                    delayRunnable.run();
                }
            }
        });
    }
}
