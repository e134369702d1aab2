/*
 * Runs on the UI thread and adds one SelsaLiaAdapter lane to the presenter's SwimLaneController.
 * The lane is built from the model's title, order and items, the presenter's activity and page id,
 * and the fixed key my_most_watched.
 */
package app.layout3;

import app.lanes.LaneCallbacks;
import app.lanes.SwimLaneController;
import app.selsalia.SelsaLiaAdapter;

import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;

public class SelsaLiaPostTask implements Runnable {
    public final SelsaLiaChannelsModel model;
    public final SelsaLiaCallback owner;

    public SelsaLiaPostTask(SelsaLiaCallback selsaLiaCallback, SelsaLiaChannelsModel selsaLiaChannelsModel) {
        this.owner = selsaLiaCallback;
        this.model = selsaLiaChannelsModel;
    }

    @Override
    public void run() {
        FeedPresenter feedPresenter = this.owner.owner;
        SelsaLiaChannelsModel selsaLiaChannelsModel = this.model;
        // laneCallbacks is cast to SwimLaneController, so any other LaneCallbacks implementation
        // fails here with ClassCastException.
        LaneCallbacks laneCallbacks = feedPresenter.laneCallbacks;
        ((SwimLaneController) laneCallbacks).addItem(new SelsaLiaAdapter(feedPresenter.activity, selsaLiaChannelsModel.getTitle(), selsaLiaChannelsModel.getOrder(), selsaLiaChannelsModel.getItems(), feedPresenter.pageId, "my_most_watched"));
    }
}
