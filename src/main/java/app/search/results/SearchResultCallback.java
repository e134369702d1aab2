/*
 * Observer that applies one search response to the fragment: an error is reported, a model is
 * displayed, and a missing model or response clears the results. searchInProgress is reset on
 * every call.
 */
package app.search.results;

import com.ralrevex.orionandroid.model.http.RequestError;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;

import java.util.Collections;

import garrinix.search.SearchErrorModel;
import app.viewmodel.Observer2;

public final class SearchResultCallback implements Observer2 {
    public final SearchFragment searchFragment;

    @Override
    public final void onChanged(Object obj) {
        SearchFragment fragment = this.searchFragment;
        SearchErrorModel result = (SearchErrorModel) obj;
        if (result != null) {
            RequestError error = result.error;
            // An error is reported under "Search" but does not stop a model in the same result
            // from being shown.
            if (error != null) {
                fragment.errorReporter.getValue().reportError("Search", error.getHost(), error.getPath(), error.getStatusCode(), error.getMessage());
            }
            GarriNixSearchModel model = result.model;
            if (model != null) {
                fragment.displayPrimaryResults(model);
            } else {
                fragment.updateResults(Collections.emptyList());
            }
        } else {
            fragment.updateResults(Collections.emptyList());
        }
        // This reset runs on every path through the method, including null input, so a failed or
        // empty search still clears the flag.
        fragment.searchInProgress = false;
    }

    public SearchResultCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
}
