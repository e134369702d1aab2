/*
 * Keeps the list of lane items for one page and hands it, sorted by laneOrder, to a
 * SwimLaneController together with any saved-state bundle. A loaded feed is passed to
 * FeedBuildTask on a cached thread pool rather than handled on the caller's thread. updateLane
 * inserts, replaces or drops a lane depending on whether it is focusable. The arguments bundle is
 * shared state: it is set from outside, consumed by the next renderLanes call and then cleared.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.fragment.ops.HostActivity;

import app.cq5.ConfigProvider;
import app.format.DateTimeFormatting;
import app.lanes.LaneCallbacks;
import app.lanes.LaneItem;
import app.lanes.SwimLaneController;
import app.metrics.StringCatalog;
import app.profiles2.ProfileManager;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.data.repository.ContentRepository;
import app.session.Customer;
import app.task.Scheduler;
import text.StringFormatter;
import time.ClockService;

import com.ralrevex.orionandroid.model.feeds.FeedModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedPresenter implements FeedListener {
    public final ff0.c_2<ProfileManager> bookmarkProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> rpProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<StringFormatter> playbackProvider = lh0.b_2.B(StringFormatter.class, null, null, 6);
    public final ff0.c_2<app.metrics.ConfigProvider> recordingProvider = lh0.b_2.B(app.metrics.ConfigProvider.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> watchlistProvider = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityRepository> watchlistStore = lh0.b_2.B(ReplayAvailabilityRepository.class, null, null, 6);
    public final ff0.c_2<StringCatalog> sortingStore = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ClockService> episodeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<DateTimeFormatting> lanesProvider = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final ff0.c_2<ContentRepository> analyticsProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final ff0.c_2<Customer> offerProvider = lh0.b_2.B(Customer.class, null, null, 6);
    public Bundle arguments;
    public final HostActivity activity;
    public List<LaneItem> lanes = new ArrayList<>();

    public final Comparator<LaneItem> laneOrder = PositionComparator.INSTANCE;
    public boolean isSorted;
    public final LaneCallbacks laneCallbacks;
    public final String pageId;

    @Override
    public void refresh() {
    }

    /**
     * The activity is cast to HostActivity, so passing a FragmentActivity of any other type throws
     * ClassCastException here.
     */
    public FeedPresenter(FragmentActivity hostActivity, LaneCallbacks laneCallbacks2, String str) {
        this.activity = (HostActivity) hostActivity;
        this.laneCallbacks = laneCallbacks2;
        this.pageId = str;
    }

    public void renderLanes(boolean z) {
        // Sorting happens in place, so the same list object the controller receives in
        // restoreState is already in laneOrder.
        Collections.sort(lanes, laneOrder);
        isSorted = z;
        LaneCallbacks laneCallbacks2 = this.laneCallbacks;
        ((SwimLaneController) laneCallbacks2).restoreState(lanes, arguments, z);
        // Cleared so the saved state reaches restoreState only once; every later render passes
        // null.
        arguments = null;
    }

    @Override
    public void onFeedLoaded(FeedModel feedModel) {
        // FeedBuildTask runs on the cached pool, so whatever it touches in this presenter is
        // reached from a background thread.
        Scheduler.Executors2.cachedPool.execute(new FeedBuildTask(this, feedModel));
    }

    /**
     * Linear scan that returns the first lane whose id equals str, or null if none matches; a null
     * str throws NullPointerException on equals.
     */
    public final LaneItem findLaneById(String str) {
        for (LaneItem laneItem : lanes) {
            if (str.equals(laneItem.getId())) {
                return laneItem;
            }
        }
        return null;
    }

    public final void updateLane(LaneItem laneItem) {
        // indexOf relies on LaneItem equality. A focusable lane replaces its equal entry, a
        // non-focusable one removes it, and a new non-focusable lane is not added at all.
        int indexOf = lanes.indexOf(laneItem);
        if (indexOf >= 0) {
            if (laneItem.isFocusable()) {
                lanes.set(indexOf, laneItem);
            } else {
                lanes.remove(indexOf);
            }
        } else if (laneItem.isFocusable()) {
            lanes.add(laneItem);
        }
    }
}
