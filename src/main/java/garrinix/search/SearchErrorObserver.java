package garrinix.search;

import n2.r;
import n2.t;
import n2.u_2;

import app.kotlin.internal.j;

public final class SearchErrorObserver implements u_2 {
    public final r mediatorLiveData;

    public SearchErrorObserver(r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    /**
     * A non-null value that is not a SearchErrorModel throws ClassCastException at the cast; null
     * is passed on.
     */
    @Override
    public final void q2(Object obj) {
        t liveEvent = mediatorLiveData;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        j.C(liveEvent, "$searchErrorMediatorLiveData");
        liveEvent.a(searchErrorModel);
    }
}
