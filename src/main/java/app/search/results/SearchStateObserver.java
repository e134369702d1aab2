package app.search.results;

import androidx.lifecycle.Observer;

import garrinix.search.SearchErrorModel;

/**
 * Shows a failed search. A failed page request carries the model loaded so far, which stays on
 * screen; any other failure clears the results and shows the empty message.
 */
public final class SearchStateObserver implements Observer<SearchErrorModel> {
    public final SearchFragment fragment;

    public SearchStateObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SearchErrorModel state) {
        fragment.hideProgress();
        if (state != null && state.searchModel != null) {
            fragment.onModelLoaded(state.searchModel);
        } else {
            fragment.hideResultContainers();
            fragment.hideCountTexts();
            fragment.showEmptyMessage();
        }
    }
}
