/*
 * Copies each non-null GarriNixSearchModel it observes into the held live data holder, so that
 * holder receives only real search models.
 */
package garrinix.search;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;

import n2.r;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SearchModelObserver implements Observer {
    public final r mediatorLiveData;

    public SearchModelObserver(r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData liveEvent = mediatorLiveData;
        GarriNixSearchModel garriNixSearchModel = (GarriNixSearchModel) obj;
        j.C(liveEvent, "$searchModelMediatorLiveData");
        // Null updates are dropped, so the holder keeps its previous model instead of being
        // cleared. SearchErrorObserver, by contrast, passes null on.
        if (garriNixSearchModel != null) {
            liveEvent.setValue(garriNixSearchModel);
        }
    }
}
