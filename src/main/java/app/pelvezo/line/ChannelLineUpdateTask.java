/*
 * Last step of the enable-and-open path: StationSaveTask posts this to the adapter's main-looper
 * handler after its database write. run then reports the tracking bundle and opens the item
 * through the adapter, the same two steps onItemClick takes directly for an enabled channel.
 */
package app.pelvezo.line;

import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

import app.tracking4.PromotionTrackingBundle;

public final class ChannelLineUpdateTask implements Runnable {
    public final ChannelLineClickListener listener;
    public final PromotionTrackingBundle trackingBundle;
    public final IPelveZoFeedModel.IPelveZoFeedItem item;

    public ChannelLineUpdateTask(ChannelLineClickListener channelLineClickListener, PromotionTrackingBundle promotionTrackingBundle, IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem) {
        this.listener = channelLineClickListener;
        this.trackingBundle = promotionTrackingBundle;
        this.item = iSportsFeedItem;
    }

    @Override
    public final void run() {
        ChannelLineClickListener channelLineClickListener = listener;
        PromotionTrackingBundle promotionTrackingHolder = trackingBundle;
        IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem = item;
        // Reporting comes before opening, the same order as in onItemClick.
        channelLineClickListener.adapter.eventTracker.getValue().reportVideoQuality(promotionTrackingHolder);
        channelLineClickListener.adapter.openItem(iSportsFeedItem);
    }
}
