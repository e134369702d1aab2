/*
 * Observer that copies each non-null SearchModel it receives onto the mediator given at
 * construction.
 */
package app.search5;

import n2.r;

import search.model.SearchModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SearchModelForwarder implements Observer {
    public final r mediator;

    public SearchModelForwarder(r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData mediatorLiveData = this.mediator;
        SearchModel searchModel = (SearchModel) obj;
        // Null models are dropped, so the mediator keeps its last model instead of being cleared;
        // the error forwarder passes null through.
        if (searchModel != null) {
            mediatorLiveData.setValue(searchModel);
        }
    }
}
