/*
 * Turns one feed into a ChannelSection lane off the main thread, then hands the result to the
 * presenter on the main thread. Each run builds a BroadcastItemMapper from the presenter's current
 * sorting, recording, playback, lanes and content-attribution values. It then maps every feed item
 * in order and wraps the mapped list with the activity and page id. It finishes by posting a
 * PostResultRunnable, which updates the lane and re-renders.
 */
package app.layout3;

import android.os.Handler;
import android.os.Looper;

import app.actions2.ActionMapper;
import app.promo.ui.ChannelSection;
import app.watchlist.edit.BroadcastItemMapper;

import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class FeedBuildTask implements Runnable {
    public final FeedModel feedModel;
    public final FeedPresenter owner;

    public FeedBuildTask(FeedPresenter feedPresenter, FeedModel feedModel2) {
        this.owner = feedPresenter;
        this.feedModel = feedModel2;
    }

    @Override
    public final void run() {
        FeedPresenter feedPresenter = this.owner;
        FeedModel feedModel2 = this.feedModel;
        Objects.requireNonNull(feedPresenter);
        // The providers are read once per run, so every item in this feed is mapped with the same
        // settings.
        BroadcastItemMapper broadcastItemMapper = new BroadcastItemMapper(new ActionMapper(), feedPresenter.sortingStore.getValue(), feedPresenter.recordingProvider.getValue(), feedPresenter.playbackProvider.getValue(), feedPresenter.lanesProvider.getValue(), feedPresenter.rpProvider.getValue().isEnableContentAttribution());
        Iterable<IFeedItem> feedItems = feedModel2.getFeedItems();
        Collection arrayList = new ArrayList();
        // An empty feed gives an empty list, and that empty lane is still posted.
        for (IFeedItem model : feedItems) {
            arrayList.add(broadcastItemMapper.invoke(model));
        }
        ChannelSection basicLineItemAdapter = new ChannelSection(feedPresenter.activity, feedModel2, (List) arrayList, feedPresenter.pageId);
        // The result goes through the main looper because updateLane and renderLanes are meant to
        // run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new PostResultRunnable(feedPresenter, basicLineItemAdapter));
    }
}
