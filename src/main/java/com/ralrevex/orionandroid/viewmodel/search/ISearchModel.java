package com.ralrevex.orionandroid.viewmodel.search;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import java.util.List;

/**
 * Search results by kind, the best match, recent and popular searches and the web results.
 */
public interface ISearchModel {

    SearchCollection<PersonEntry> getPersons();

    SearchCollection<ProviderEntry> getProviders();

    SearchCollection<SolroLinEntry> getSolroLin();

    SearchCollection<TvProgramEntry> getTvPrograms();

    BestMatch getBestMatch();

    List<SearchItem> getRecentSearches();

    List<SearchItem> getPopularSearches();

    List<Channel> getWebChannelsSearches();

    List<Video> getWebVideosSearches();

    boolean isEmpty();

    int getTotalCount();

    SearchCollection<?> getCollection(Api.SearchV2.SEARCH_TYPE type);
}
