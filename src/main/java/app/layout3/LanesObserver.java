/*
 * Turns each LanesModel into a lane list for the mediator, keeping the last published list in
 * cachedLanes. The first usable list is always posted. Later lists are posted only when they
 * differ by equals from the cached one, and each posted list becomes the new cache. Null models
 * and null lane lists post nothing.
 */
package app.layout3;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.LiveEvent;
import app.viewmodel.Observer2;

import com.ralrevex.orionandroid.model.tilelines.LaneModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;

import java.util.List;

public final class LanesObserver implements Observer2 {
    public final n2.r mediator;
    public final LanesViewModel owner;

    public LanesObserver(LanesViewModel lanesViewModel, n2.r mediatorLiveData) {
        this.owner = lanesViewModel;
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(java.lang.Object obj) {
        LanesViewModel lanesViewModel = this.owner;
        n2.r liveEvent = this.mediator;
        LanesModel lanesModel = (LanesModel) obj;
        Intrinsics.checkNotNullParameter(lanesViewModel, "this$0");
        Intrinsics.checkNotNullParameter(liveEvent, "$lanesMediatorLiveData");
        List<LaneModel> list = null;
        if (lanesModel != null) {
            List<LaneModel> list2 = lanesViewModel.cachedLanes;
            // With nothing cached, the lanes are posted if present, and the cache is set to them
            // or left null. A null first list therefore lets the next emission be treated as the
            // first.
            if (list2 == null) {
                List<LaneModel> lanes = lanesModel.getLanes();
                if (lanes != null) {
                    liveEvent.postValue(lanes);
                    list = lanes;
                }
                lanesViewModel.cachedLanes = list;
                return;
            }
            List<LaneModel> lanes2 = lanesModel.getLanes();
            if (lanes2 != null) {
                // Only changed lanes are published.
                if (!Intrinsics.areEqual(list2, lanes2)) {
                    list = lanes2;
                }
                if (list != null) {
                    liveEvent.postValue(list);
                    lanesViewModel.cachedLanes = list;
                }
            }
        }
    }
}
