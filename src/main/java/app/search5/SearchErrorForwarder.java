package app.search5;

import n2.r;
import n2.t;
import n2.u_2;

import search.model.SearchErrorModel;

public final class SearchErrorForwarder implements u_2 {
    public final r mediator;

    public SearchErrorForwarder(r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void q2(Object obj) {
        t mediatorLiveData = this.mediator;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        // Unlike SearchModelForwarder, this passes null errors on to the mediator.
        mediatorLiveData.a(searchErrorModel);
    }
}
