package com.ralrevex.orionandroid.viewmodel.search;

import app.search.loader.SearchContentLoader;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.model.belridor.SearchParams;

/**
 * The search content call for the given params: loads the results, keeps the reply in the search
 * cache under the query and returns it (SearchContentLoader does the work).
 */
public class SearchQueryService extends BackendService<String> {

    private final SearchParams searchParams;

    public SearchQueryService(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    public String loadAndStore() throws Exception {
        SearchContentLoader loader = new SearchContentLoader(searchParams);
        loader.forceUpdate = isForceUpdate();
        return (String) loader.doWork();
    }
}
