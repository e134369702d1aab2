package app.search5;

import n2.r;
import n2.t;

import search.model.SearchErrorModel;
import androidx.lifecycle.Observer;

public final class SearchErrorForwarder implements Observer {
    public final r mediator;

    public SearchErrorForwarder(r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        t mediatorLiveData = this.mediator;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        // Unlike SearchModelForwarder, this passes null errors on to the mediator.
        mediatorLiveData.a(searchErrorModel);
    }
}
