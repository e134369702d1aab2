package garrinix.search;

import n2.r;
import n2.t;

import app.kotlin.internal.j;
import androidx.lifecycle.Observer;

public final class SearchErrorObserver implements Observer {
    public final r mediatorLiveData;

    public SearchErrorObserver(r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    /**
     * A non-null value that is not a SearchErrorModel throws ClassCastException at the cast; null
     * is passed on.
     */
    @Override
    public final void onChanged(Object obj) {
        t liveEvent = mediatorLiveData;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        j.C(liveEvent, "$searchErrorMediatorLiveData");
        liveEvent.a(searchErrorModel);
    }
}
