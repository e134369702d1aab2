/*
 * Forwards each value it observes, null included, into the held live data holder by making it that
 * holder's current value.
 */
package garrinix.search;

import n2.r;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SearchErrorObserver implements Observer {
    public final r mediatorLiveData;

    public SearchErrorObserver(r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData liveEvent = mediatorLiveData;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        j.C(liveEvent, "$searchErrorMediatorLiveData");
        // setValue is the LiveData call that must run on the main thread, so updates must reach
        // this observer there.
        liveEvent.setValue(searchErrorModel);
    }
}
