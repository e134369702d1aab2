/*
 * Background half of enabling a channel from the line. run executes on a pool thread started by
 * ChannelLineClickListener and marks the item's station visible in the local database. It then
 * registers a SaveErrorCallback with the TvPushCallback and posts a ChannelLineUpdateTask to the
 * adapter's main-looper handler.
 */
package app.pelvezo.line;

import app.channel.ChannelQueries;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

public final class StationSaveTask implements Runnable {
    public final ChannelLineClickListener listener;
    public final IPelveZoFeedModel.IPelveZoFeedItem item;
    public final PromotionTrackingBundle trackingBundle;

    public StationSaveTask(ChannelLineClickListener channelLineClickListener, IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem, PromotionTrackingBundle promotionTrackingHolder) {
        this.listener = channelLineClickListener;
        this.item = iSportsFeedItem;
        this.trackingBundle = promotionTrackingHolder;
    }

    @Override
    public final void run() {
        ChannelLineClickListener channelLineClickListener = listener;
        IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem = item;
        PromotionTrackingBundle promotionTrackingHolder = trackingBundle;
        // The SQL_UPDATE_VISIBLE_BY_STATION template is filled with the value 1 and the item's
        // station id.
        CursorUtils.getDbHelper().execSQL(StringUtils.format(ChannelQueries.SQL_UPDATE_VISIBLE_BY_STATION, 1, iSportsFeedItem.getStationId()));
        // Runs only if execSQL returned; an exception there ends run before the error handler is
        // registered or the item is opened.
        channelLineClickListener.adapter.ratingProvider.getValue().onError(new SaveErrorCallback(channelLineClickListener));
        // The item is opened on the main thread once the change is stored
        channelLineClickListener.adapter.handler.post(new ChannelLineUpdateTask(channelLineClickListener, promotionTrackingHolder, iSportsFeedItem));
    }
}
