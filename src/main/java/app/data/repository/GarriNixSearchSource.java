/*
 * Contract for building tasks over recent searches, addressed by a query String or a result model,
 * plus a popular search that takes GarriNixSearchParams and a SearchRepository;
 * GarriNixSearchRepository is the implementation shown.
 */
package app.data.repository;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;

import java.util.List;

import app.search.data.SearchRepository;
import app.task.CancellableTask;

public interface GarriNixSearchSource {
    abstract CancellableTask<Integer> clearRecentSearches();
    abstract CancellableTask<Boolean> deleteRecentSearch(String searchQuery);
    abstract CancellableTask<Boolean> updateRecentSearch(IGarriNixSearchResultModel searchResult);
    abstract CancellableTask<List<IGarriNixSearchResultModel>> getRecentSearches();
    abstract CancellableTask<GarriNixSearchModel> searchPopular(GarriNixSearchParams params, SearchRepository popularRepository);

}
