/*
 * Runs a search query synchronously through the core data pipeline and pairs the parsed
 * SearchResult with a BestMatch. In best-match mode the categories are checked in a fixed order:
 * persons, then providers, then the solroLin collection, then TV programs. The first category that
 * holds a flagged entry supplies a one-entry list, and the other three lists are empty. That entry
 * is removed through the iterator of the category's entry list. Later categories are not scanned
 * at all. When the mode is off, no category is touched and a BestMatch from the no-argument
 * constructor is returned.
 */
package com.ralrevex.orionandroid.viewmodel.search;

import android.support.v4.util.Pair;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.gson.search.IEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SearchQueryExecutable extends BaseExecutable<Pair<SearchResult, BestMatch>> {

    /**
     * Passed unchanged as the target of the DataSourceRequest.
     */
    private final String query;
    /**
     * When false, execute skips the best-match scan and leaves every category of the result as
     * parsed.
     */
    private final boolean bestMatchOnly;

    public SearchQueryExecutable(String query, boolean bestMatchOnly) {
        this.query = query;
        this.bestMatchOnly = bestMatchOnly;
    }

    @Override
    public Pair<SearchResult, BestMatch> execute() throws Exception {
        DataSourceRequest request = new DataSourceRequest(query);
        // Caching is turned off and a data update is forced, so repeated identical queries each go
        // to the data source instead of reusing a stored response.
        request.setCacheable(false);
        request.setForceUpdateData(true);

        // The processor key has to produce a SearchResult, or this cast fails. executeSync blocks
        // the calling thread until the result is ready.
        SearchResult searchResult = (SearchResult) Core.with(ContextHolder.get()).
                setDataSourceRequest(request)
                .setProcessorKey("xcore:search:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();

        BestMatch bestMatch;
        // Example: persons has no flagged entry and providers has one. The providers list then
        // holds that single entry, persons, solroLin and TV programs are empty, and the solroLin
        // and TV program collections are left unscanned.
        if (bestMatchOnly) {
            List persons = extractBestMatches(searchResult.getPersons());
            if (!persons.isEmpty()) {
                bestMatch = new BestMatch(persons, Collections.emptyList(),
                        Collections.emptyList(), Collections.emptyList());
            } else {
                List providers = extractBestMatches(searchResult.getProviders());
                if (!providers.isEmpty()) {
                    bestMatch = new BestMatch(Collections.emptyList(), providers,
                            Collections.emptyList(), Collections.emptyList());
                } else {
                    List solroLinList = extractBestMatches(searchResult.getSolroLin());
                    if (!solroLinList.isEmpty()) {
                        bestMatch = new BestMatch(Collections.emptyList(), Collections.emptyList(),
                                solroLinList, Collections.emptyList());
                    } else {
                        List tvPrograms = extractBestMatches(searchResult.getTvPrograms());
                        if (!tvPrograms.isEmpty()) {
                            bestMatch = new BestMatch(Collections.emptyList(), Collections.emptyList(),
                                    Collections.emptyList(), tvPrograms);
                        } else {
                            // No category had a flagged entry, so all four lists are empty, but as
                            // new ArrayList instances rather than the shared immutable empty list
                            // used in the branches above.
                            bestMatch = new BestMatch(new ArrayList(), new ArrayList(),
                                    new ArrayList(), new ArrayList());
                        }
                    }
                }
            }
        } else {
            bestMatch = new BestMatch();
        }
        return new Pair<>(searchResult, bestMatch);
    }

    // Moves the first best-match entry out of the collection into the returned list.
    private static <T extends IEntry> List<T> extractBestMatches(SearchCollection<T> searchCollection) {
        // The result holds at most one element. It is empty when the collection is null, when it
        // reports an entry count of zero, or when no entry is flagged as a best match.
        List<T> bestMatchList = new ArrayList<>();
        if (searchCollection != null && searchCollection.getEntryCount() > 0L) {
            for (Iterator<T> it = searchCollection.getEntries().iterator(); it.hasNext(); ) {
                T entry = it.next();
                if (entry.isBestMatch()) {
                    bestMatchList.add(entry);
                    // The entry list's iterator must support remove. The break ends the scan after
                    // the first flagged entry, so any later flagged entries stay in the
                    // collection.
                    it.remove();
                    break;
                }
            }
        }
        return bestMatchList;
    }
}
