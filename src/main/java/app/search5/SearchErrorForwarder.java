package app.search5;

import app.viewmodel.r;
import app.viewmodel.t;
import app.viewmodel.u_2;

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
