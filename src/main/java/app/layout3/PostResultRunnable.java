/*
 * Main-thread step after FeedBuildTask. It stores the built lane and then redraws.
 */
package app.layout3;

import app.lanes.LaneItem;

public final class PostResultRunnable implements Runnable {
    public final FeedPresenter owner;
    public final LaneItem result;

    public PostResultRunnable(FeedPresenter feedPresenter, LaneItem laneItem) {
        this.owner = feedPresenter;
        this.result = laneItem;
    }

    @Override
    public final void run() {
        FeedPresenter feedPresenter = this.owner;
        LaneItem laneItem = this.result;
        // The lane is updated before rendering so the redraw includes it.
        feedPresenter.updateLane(laneItem);
        feedPresenter.renderLanes(feedPresenter.isSorted);
    }
}
