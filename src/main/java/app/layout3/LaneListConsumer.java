/*
 * Reacts to a new list of lanes by swapping the progress view for the list. It also feeds lanes
 * the loader has not seen yet into LaneLoader.processLane. After that it stores the list on the
 * loader and asks the FeedPresenter to render. The loader is locked for the whole update, so lanes
 * are processed and replaced together.
 */
package app.layout3;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ViewFragmentKt;
import app.viewmodel.Observer2;

import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.List;

public final class LaneListConsumer implements Observer2 {
    public final GenericContentFragment owner;
    public final RecyclerView recyclerView;

    public LaneListConsumer(GenericContentFragment owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(Object obj) {
        GenericContentFragment genericContentFragment = this.owner;
        RecyclerView recyclerView = this.recyclerView;
        List<LaneModel> list = (List) obj;
        // If the progress view has accessibility focus at this point, isLoading is set. That flag
        // is the value later passed to renderLanes.
        if (genericContentFragment.progressView.isAccessibilityFocused()) {
            genericContentFragment.isLoading = true;
        }
        ViewFragmentKt.setVisible(recyclerView);
        ViewFragmentKt.setGone(genericContentFragment.progressView);
        LaneLoader laneLoader = genericContentFragment.feedController;
        boolean loading = genericContentFragment.isLoading;
        // Locking the loader keeps the check-process-replace sequence together with other code
        // that locks the same loader.
        synchronized (laneLoader) {
            // An empty list leaves the stored lanes alone and skips rendering. The views have
            // already been switched by this point.
            if (!list.isEmpty()) {
                for (LaneModel model : list) {
                    List<LaneModel> list2 = laneLoader.lanes;
                    // Lanes are matched with equals. Before the first list, every lane is
                    // processed; after that, only new ones are. For example, old [A,B] and new
                    // [B,C] processes only C.
                    if (list2 == null || !list2.contains(model)) {
                        laneLoader.processLane(model);
                    }
                }
                laneLoader.lanes = list;
                // The loader's presenter must be a FeedPresenter, or this cast throws.
                FeedPresenter feedPresenter = (FeedPresenter) laneLoader.presenter;
                feedPresenter.renderLanes(loading);
            }
        }
    }
}
