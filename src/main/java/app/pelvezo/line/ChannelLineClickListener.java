/*
 * Click listener handed to the channel-disabled dialog by PelveZoAdapter.onItemClick. It keeps the
 * adapter, the feed item and its tracking bundle. On click it hands them to a StationSaveTask,
 * which runs on a shared cached thread pool so the database write happens off the UI thread.
 */
package app.pelvezo.line;

import android.view.View;

import app.tracking4.PromotionTrackingBundle;
import app.task.Scheduler;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

import java.util.concurrent.ExecutorService;

public class ChannelLineClickListener implements View.OnClickListener {
    public final PelveZoAdapter adapter;
    public final IPelveZoFeedModel.IPelveZoFeedItem item;
    public final PromotionTrackingBundle trackingBundle;

    public ChannelLineClickListener(PelveZoAdapter pelveZoAdapter, IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem, PromotionTrackingBundle promotionTrackingHolder) {
        this.adapter = pelveZoAdapter;
        this.item = iSportsFeedItem;
        this.trackingBundle = promotionTrackingHolder;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // The click returns at once. Reporting and opening the item happen later, after the
            // task posts back to the main thread.
            ExecutorService executorService = Scheduler.Executors2.cachedPool;
            IPelveZoFeedModel.IPelveZoFeedItem iSportsFeedItem = item;
            PromotionTrackingBundle promotionTrackingHolder = trackingBundle;
            executorService.execute(new StationSaveTask(this, iSportsFeedItem, promotionTrackingHolder));
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
