/*
 * Bundles what a search screen shows: the typed result collections of a SearchResult, the
 * BestMatch picked from them, recent and popular search terms, and web channels and videos. Each
 * constructor fills the parts its source supplies and gives the others a new empty SearchResult,
 * BestMatch or list, so each constructor leaves the list fields non-null. The per-type getters
 * delegate to the SearchResult, and the private emptiness checks treat a missing collection the
 * same as one with zero total results.
 */
package com.ralrevex.orionandroid.viewmodel.search;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model.IWebSearchModel;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchModel implements ISearchModel {

    private final SearchResult searchResult;
    /**
     * recentSearches and popularSearches are package-private and not final, so other classes in
     * this package can replace the lists after construction.
     */
    List<SearchItem> recentSearches;
    private final BestMatch bestMatch;
    List<SearchItem> popularSearches;
    private final List<Channel> webChannels;
    private final List<Video> webVideos;

    /**
     * Empty model, the one the search executable returns when no result could be parsed.
     */
    SearchModel() {
        this.recentSearches = new ArrayList<>();
        this.bestMatch = new BestMatch();
        this.searchResult = new SearchResult();
        this.popularSearches = new ArrayList<>();
        this.webChannels = new ArrayList<>();
        this.webVideos = new ArrayList<>();
    }

    /**
     * Keeps the given SearchResult and BestMatch by reference. Edits made through the getters,
     * such as the executable clearing person entries, change the objects the caller passed.
     */
    SearchModel(final SearchResult searchResult, final BestMatch bestMatch) {
        this.searchResult = searchResult;
        this.bestMatch = bestMatch;
        this.recentSearches = new ArrayList<>();
        this.popularSearches = new ArrayList<>();
        this.webChannels = new ArrayList<>();
        this.webVideos = new ArrayList<>();
    }

    SearchModel(final List<SearchItem> recent) {
        this(recent, Collections.emptyList());
    }

    private SearchModel(final List<SearchItem> recent, final List<SearchItem> popular) {
        // Both lists are copied into new ArrayLists, so the model owns mutable lists even when it
        // is given an immutable empty list.
        this.recentSearches = new ArrayList<>(recent);
        this.popularSearches = new ArrayList<>(popular);
        this.searchResult = new SearchResult();
        this.bestMatch = new BestMatch();
        this.webChannels = new ArrayList<>();
        this.webVideos = new ArrayList<>();
    }

    /**
     * Takes the channel and video lists from the web search model by reference when they are
     * non-null, and falls back to empty lists otherwise. Each getter is called twice, and the
     * stored list is the one from the second call.
     */
    public SearchModel(IWebSearchModel webSearchModel) {
        if (webSearchModel.getChannels() != null) {
            this.webChannels = webSearchModel.getChannels();
        } else {
            this.webChannels = new ArrayList<>();
        }
        if (webSearchModel.getVideos() != null) {
            this.webVideos = webSearchModel.getVideos();
        } else {
            this.webVideos = new ArrayList<>();
        }
        this.searchResult = new SearchResult();
        this.bestMatch = new BestMatch();
        this.recentSearches = new ArrayList<>();
        this.popularSearches = new ArrayList<>();
    }

    @Override
    public SearchCollection<PersonEntry> getPersons() {
        return this.searchResult.getPersons();
    }

    @Override
    public SearchCollection<ProviderEntry> getProviders() {
        return this.searchResult.getProviders();
    }

    @Override
    public SearchCollection<SolroLinEntry> getSolroLin() {
        return this.searchResult.getSolroLin();
    }

    @Override
    public SearchCollection<TvProgramEntry> getTvPrograms() {
        return this.searchResult.getTvPrograms();
    }

    @Override
    public BestMatch getBestMatch() {
        return this.bestMatch;
    }

    @Override
    public List<SearchItem> getRecentSearches() {
        return this.recentSearches;
    }

    @Override
    public List<SearchItem> getPopularSearches() {
        return this.popularSearches;
    }

    @Override
    public List<Channel> getWebChannelsSearches() {
        return this.webChannels;
    }

    @Override
    public List<Video> getWebVideosSearches() {
        return this.webVideos;
    }

    /**
     * True only when all four result collections count as empty and the recent, popular, web
     * channel and web video lists have no elements.
     */
    @Override
    public boolean isEmpty() {
        return isSolroLinEmpty()
                && isTvProgramsEmpty()
                && isPersonsEmpty()
                && isProvidersEmpty()
                && this.recentSearches.isEmpty()
                && this.popularSearches.isEmpty()
                && this.webChannels.isEmpty()
                && this.webVideos.isEmpty();
    }

    @Override
    public int getTotalCount() {
        return  (isSolroLinEmpty() ? 0 : getSolroLin().getSize())
                + (isPersonsEmpty() ? 0 : getPersons().getSize())
                + (isProvidersEmpty() ? 0 : getProviders().getSize())
                + (isTvProgramsEmpty() ? 0 : getTvPrograms().getSize())
                + this.recentSearches.size()
                + this.popularSearches.size();
    }

    @Override
    public SearchCollection<?> getCollection(Api.SearchV2.SEARCH_TYPE type) {
        if (type == Api.SearchV2.SEARCH_TYPE.persons) {
            return getPersons();
        } else if (type == Api.SearchV2.SEARCH_TYPE.providers) {
            return getProviders();
        } else if (type == Api.SearchV2.SEARCH_TYPE.tvPrograms) {
            return getTvPrograms();
        } else if (type == Api.SearchV2.SEARCH_TYPE.solroLin) {
            return getSolroLin();
        }
        return null;
    }

    /**
     * A collection is empty when it is missing or reports zero total results; the three checks
     * below apply the same rule to their own types.
     */
    private boolean isSolroLinEmpty() {
        SearchCollection<SolroLinEntry> solroLinEntrySearchCollection = this.searchResult.getSolroLin();
        return (solroLinEntrySearchCollection != null
                && solroLinEntrySearchCollection.getTotalResults() == 0)
                || solroLinEntrySearchCollection == null;
    }

    private boolean isTvProgramsEmpty() {
        SearchCollection<TvProgramEntry> tvProgramEntrySearchCollection = this.searchResult.getTvPrograms();
        return (tvProgramEntrySearchCollection != null
                && tvProgramEntrySearchCollection.getTotalResults() == 0)
                || tvProgramEntrySearchCollection == null;
    }

    private boolean isPersonsEmpty() {
        SearchCollection<PersonEntry> personEntrySearchCollection = this.searchResult.getPersons();
        return (personEntrySearchCollection != null
                && personEntrySearchCollection.getTotalResults() == 0)
                || personEntrySearchCollection == null;
    }

    private boolean isProvidersEmpty() {
        SearchCollection<ProviderEntry> providerEntrySearchCollection = this.searchResult.getProviders();
        return (providerEntrySearchCollection != null
                && providerEntrySearchCollection.getTotalResults() == 0)
                || providerEntrySearchCollection == null;
    }
}
