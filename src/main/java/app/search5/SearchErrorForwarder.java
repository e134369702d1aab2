/*
 * Observer that copies each SearchErrorModel it receives onto the mediator given at construction,
 * null values included.
 */
package app.search5;

import n2.r;

import search.model.SearchErrorModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SearchErrorForwarder implements Observer {
    public final r mediator;

    public SearchErrorForwarder(r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData mediatorLiveData = this.mediator;
        SearchErrorModel searchErrorModel = (SearchErrorModel) obj;
        // setValue delivers at once and must run on the main thread, which is where LiveData calls
        // onChanged.
        mediatorLiveData.setValue(searchErrorModel);
    }
}
