package app.search5;

import n2.r;
import n2.t;
import n2.u_2;

import search.model.SearchModel;

public final class SearchModelForwarder implements u_2 {
    public final r mediator;

    public SearchModelForwarder(r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void q2(Object obj) {
        t mediatorLiveData = this.mediator;
        SearchModel searchModel = (SearchModel) obj;
        // Null values stop here, so only non-null search models reach the mediator.
        if (searchModel != null) {
            mediatorLiveData.a(searchModel);
        }
    }
}
