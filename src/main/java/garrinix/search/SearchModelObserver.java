package garrinix.search;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;

import n2.r;
import n2.t;
import n2.u_2;

import app.kotlin.internal.j;

public final class SearchModelObserver implements u_2 {
    public final r mediatorLiveData;

    public SearchModelObserver(r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    @Override
    public final void q2(Object obj) {
        t liveEvent = mediatorLiveData;
        GarriNixSearchModel garriNixSearchModel = (GarriNixSearchModel) obj;
        j.C(liveEvent, "$searchModelMediatorLiveData");
        // Null models are dropped here, so this observer never hands null on. A value of another
        // type throws ClassCastException at the cast above.
        if (garriNixSearchModel != null) {
            liveEvent.a(garriNixSearchModel);
        }
    }
}
