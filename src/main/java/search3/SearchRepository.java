/*
 * Every operation returns a CancellableTask wrapping its result instead of the result itself. The
 * searchability check takes SearchParams2, while search takes SearchParams.
 */
package search3;

import com.ralrevex.orionandroid.model.belridor.SearchItem;
import com.ralrevex.orionandroid.model.belridor.SearchParams;

import java.util.List;

import search2.SearchParams2;

import search.model.SearchModel;

import app.task.CancellableTask;

public interface SearchRepository {
    CancellableTask<Boolean> isSearchable(SearchParams2 searchParams2);

    CancellableTask<List<SearchItem>> getRecentSearches();

    CancellableTask<SearchModel> search(SearchParams params);
}
