package search5;

import androidx.lifecycle.Observer;

import app.fragment.ViewFragmentKt;

import search.model.SearchErrorModel;

/**
 * On a failed search both lists are emptied and redrawn before the empty view is shown, so no
 * stale results remain.
 */
public final class SearchErrorObserver implements Observer<SearchErrorModel> {
    public final SearchFragment fragment;

    public SearchErrorObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SearchErrorModel error) {
        fragment.resultsAdapter.clearResults();
        fragment.bestMatchAdapter.reset();
        fragment.resultsAdapter.notifyDataSetChanged();
        fragment.bestMatchAdapter.notifyDataSetChanged();
        ViewFragmentKt.setInvisible(fragment.progressView);
        fragment.hideResults();
        fragment.showNoResults();
    }
}
