package search5;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ralrevex.orionandroid.model.common.Range;

import app.fragment.ViewFragmentKt;

import search.model.BestMatch;
import search.model.SearchModel;
import search.model.SearchResultModel;
import search4.BestMatchAdapter;
import search4.SearchResultsAdapter;

/**
 * Puts a search model into the fragment's lists. Sections follow the order in which the results
 * adapter creates their headers: best match, providers, TV programs, movies and series, then recent
 * and popular searches. Each section takes one row, plus a header row when the adapter has columns.
 */
public final class SearchModelObserver implements Observer<SearchModel> {
    public final SearchFragment fragment;

    public SearchModelObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SearchModel model) {
        final SearchResultsAdapter adapter = fragment.resultsAdapter;
        final BestMatchAdapter bestMatchAdapter = fragment.bestMatchAdapter;
        adapter.clearResults();
        bestMatchAdapter.reset();
        // New results get their headers created again, in section order.
        adapter.bestMatchShown = adapter.providersShown = adapter.tvShown = adapter.moviesShown = adapter.recentShown = false;
        adapter.bestMatchRange = adapter.providersRange = adapter.tvRange = adapter.moviesRange = adapter.recentRange = null;
        adapter.sectionCount = 0;

        final SearchResultModel result = model != null ? model.oespSearch : null;
        if (result != null) {
            adapter.results = result.bestMatch;
            if (!result.providers.isEmpty()) {
                adapter.providers.addAll(result.providers.getEntries());
            }
            if (!result.programs.isEmpty()) {
                adapter.tvPrograms.addAll(result.programs.getEntries());
            }
            if (!result.movies.isEmpty()) {
                adapter.persons.addAll(result.movies.getEntries());
            }
            adapter.providersCount = result.providers.getTotalResults();
            adapter.tvCount = result.programs.getTotalResults();
            adapter.moviesCount = result.movies.getTotalResults();
            // With best match on, it is shown in its own list above the results.
            final BestMatch bestMatch = result.bestMatch;
            if (adapter.compact && !bestMatch.isEmpty()) {
                bestMatchAdapter.results = bestMatch;
                bestMatchAdapter.count = 1 + bestMatch.providers.size() + bestMatch.solroLin.size() + bestMatch.programs.size();
                bestMatchAdapter.range = Range.closed(0, bestMatchAdapter.count - 1);
            }
        }
        if (model != null && model.emptySearch != null) {
            adapter.recentItems.addAll(model.emptySearch.recentSearches);
            adapter.popularItems.addAll(model.emptySearch.popularSearches);
        }

        int position = 0;
        final int rows = adapter.columnCount > 0 ? 2 : 1;
        if (!adapter.compact && !adapter.results.isEmpty()) {
            adapter.bestMatchRange = Range.closed(position, position + rows - 1);
            position += rows;
            adapter.sectionCount++;
        }
        if (!adapter.providers.isEmpty()) {
            adapter.providersRange = Range.closed(position, position + rows - 1);
            position += rows;
            adapter.sectionCount++;
        }
        if (!adapter.tvPrograms.isEmpty()) {
            adapter.tvRange = Range.closed(position, position + rows - 1);
            position += rows;
            adapter.sectionCount++;
        }
        if (!adapter.persons.isEmpty()) {
            adapter.moviesRange = Range.closed(position, position + rows - 1);
            position += rows;
            adapter.sectionCount++;
        }
        if (!adapter.recentItems.isEmpty() || !adapter.popularItems.isEmpty()) {
            // The recent section has no header row.
            adapter.recentRange = Range.closed(position, position);
            position++;
            adapter.sectionCount++;
        }
        adapter.itemCount = position;
        adapter.notifyDataSetChanged();
        bestMatchAdapter.notifyDataSetChanged();
        fragment.resultsList.scrollToPosition(0);

        ViewFragmentKt.setInvisible(fragment.progressView);
        final String query = fragment.searchQuery;
        if (query != null && query.length() == 1) {
            // Below the minimum length only the hint is shown.
            fragment.showMinimumHint();
            fragment.setResultsVisibility(View.GONE);
        } else if (position == 0 && bestMatchAdapter.count == 0) {
            fragment.hideResults();
            fragment.showNoResults();
        } else {
            ViewFragmentKt.setGone(fragment.emptyView);
            fragment.setResultsVisibility(View.VISIBLE);
        }
    }
}
