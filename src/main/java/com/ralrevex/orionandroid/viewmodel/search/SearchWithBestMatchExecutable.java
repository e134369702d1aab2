/*
 * Runs a search and turns the response into an ISearchModel. The query goes through
 * SearchQueryService; an empty response falls back to the response cached for the same query, and
 * the JSON is parsed with Gson into a SearchResult. One best-match entry is moved out of the first
 * category that flags one. TV program entries then get a computed replay flag and solroLin entries
 * get bookmarks and durations. Person entries are emptied, and the result is wrapped in a
 * SearchModel. A null result is logged through CrashSender and yields an empty SearchModel.
 */
package com.ralrevex.orionandroid.viewmodel.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.search.model.ChannelRestriction;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.xcore.gson.search.EpisodeMatch;
import com.ralrevex.orionandroid.xcore.gson.search.IEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;
import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SearchWithBestMatchExecutable extends BaseExecutable<ISearchModel> {

    private SearchParams searchParams;

    /**
     * Kotlin Lazy values from Koin, resolved on first getValue, so the holder and replay rule are
     * fetched only when solroLin entries or TV programs need them.
     */
    private final Lazy<ILatestBookmarksHolder> bookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);

    public SearchWithBestMatchExecutable(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    public ISearchModel execute() throws Exception {
        String searchQueryResponse = new SearchQueryService(this.searchParams).loadAndStore();

        SearchResult searchResult;

        // An empty live response means the last stored response for this query is read from
        // SearchCache instead.
        if (StringUtil.isEmpty(searchQueryResponse)) {
            searchResult = loadCachedResult();
        } else {
            searchResult = parseSearchResult(searchQueryResponse);
        }

        if (searchResult != null) {
            // Categories are tried in a fixed order: persons, providers, solroLin, tvPrograms. The
            // first one with a flagged entry wins, and later categories are not searched, so their
            // flagged entries stay in their collections. For example, with no flagged person and
            // one flagged provider, the best match holds that single provider, and solroLin and
            // tvPrograms are untouched.
            List<PersonEntry> personEntries = extractBestMatch(searchResult.getPersons());

            final BestMatch bestMatch;
            if (!personEntries.isEmpty()) {
                bestMatch = new BestMatch(personEntries,
                        Collections.emptyList(),
                        Collections.emptyList(),
                        Collections.emptyList());
            } else {
                List<ProviderEntry> providerEntries = extractBestMatch(searchResult.getProviders());

                if (!providerEntries.isEmpty()) {
                    bestMatch = new BestMatch(Collections.emptyList(),
                            providerEntries,
                            Collections.emptyList(),
                            Collections.emptyList());
                } else {
                    List<SolroLinEntry> solroLinEntries =
                            extractBestMatch(searchResult.getSolroLin());

                    if (!solroLinEntries.isEmpty()) {
                        bestMatch = new BestMatch(Collections.emptyList(),
                                Collections.emptyList(),
                                solroLinEntries,
                                Collections.emptyList());
                    } else {
                        List<TvProgramEntry> tvProgramEntries =
                                extractBestMatch(searchResult.getTvPrograms());

                        if (!tvProgramEntries.isEmpty()) {
                            bestMatch = new BestMatch(Collections.emptyList(),
                                    Collections.emptyList(),
                                    Collections.emptyList(),
                                    tvProgramEntries);
                        } else {
                            // No category flagged an entry, so the best match is empty but still
                            // non-null, which the steps below rely on when reading its lists.
                            bestMatch = new BestMatch(Collections.emptyList(),
                                    Collections.emptyList(),
                                    Collections.emptyList(),
                                    Collections.emptyList());
                        }
                    }
                }
            }

            // A best-match entry has been removed from its collection. Replay availability is
            // therefore applied to it and to the remaining collection entries in two separate
            // passes, and neither pass covers the other.
            applyReplayAvailability(bestMatch.getTvProgramEntries());

            SearchCollection<TvProgramEntry> tvPrograms = searchResult.getTvPrograms();

            if (tvPrograms != null) {
                applyReplayAvailability(tvPrograms.getEntries());
            }

            // BestMatch lists are never null, so this test turns on the collection alone. When
            // that collection is null the best match holds no solroLin entry either, because
            // extractBestMatch returns an empty list for a null collection.
            if (searchResult.getSolroLin() != null && bestMatch.getSolroLinEntries() != null) {
                applyBookmarksAndDuration(searchResult.getSolroLin().getEntries());
                applyBookmarksAndDuration(bestMatch.getSolroLinEntries());
            }

            SearchModel searchModel = new SearchModel(searchResult, bestMatch);

            // Person entries are cleared from both the best match and the persons collection, so
            // the returned model holds no person entries. When a person was the best match, no
            // other category was searched for one.
            final BestMatch finalBestMatch = searchModel.getBestMatch();
            SearchCollection<PersonEntry> personEntrySearchCollection = searchModel.getPersons();
            if (finalBestMatch != null) {
                final List<PersonEntry> personEntryList = finalBestMatch.getPersonEntries();
                if (personEntryList != null) {
                    personEntryList.clear();
                }
            }
            if (personEntrySearchCollection != null) {
                final List<PersonEntry> personEntryList = personEntrySearchCollection.getEntries();
                if (personEntryList != null) {
                    personEntryList.clear();
                }
            }
            return searchModel;
        } else {
            CrashSender.logException(new IllegalStateException("Search result model is null"));
        }

        return new SearchModel();
    }


    /**
     * Reads the stored response for the current query from SearchCache; with no cursor, the empty
     * string is parsed and Gson returns null for it, which execute then logs. The cursor is closed
     * in finally even when parsing throws.
     */
    @Nullable
    private SearchResult loadCachedResult() {
        SearchResult searchResult;
        CursorModel cursor = null;

        try {
            cursor = ContentProvider
                    .core()
                    .table(SearchCache.TABLE)
                    .where("query=?")
                    .whereArgs(this.searchParams.getSearchQuery())
                    .cursor();

            String response = "";

            if (cursor != null) {
                response = cursor.getAsString("response");
            }

            searchResult = parseSearchResult(response);

        } finally {
            CursorUtils.close(cursor);
        }
        return searchResult;
    }

    /**
     * Gson returns null for empty input, hence Nullable; malformed JSON throws a
     * JsonSyntaxException that propagates out of execute.
     */
    @Nullable
    private static SearchResult parseSearchResult(@NonNull String searchQueryResponse) {
        return new Gson().fromJson(searchQueryResponse, SearchResult.class);
    }

    /**
     * Returns at most one entry: the first one whose isBestMatch is true, also removed from the
     * collection's entry list through the iterator so it is not listed twice. Entries [a, b*, c*]
     * give [b] and leave [a, c]. This needs an entry list whose iterator supports remove.
     */
    private static <T extends IEntry> List<T> extractBestMatch(SearchCollection<T> searchCollection) {
        List<T> bestMatchEntries = new ArrayList<>();

        if (searchCollection != null
                && searchCollection.getEntryCount() > 0) {

            Iterator<T> searchEntryIterator = searchCollection.getEntries().iterator();

            T entry;
            while (searchEntryIterator.hasNext()) {
                entry = searchEntryIterator.next();

                if (entry.isBestMatch()) {
                    bestMatchEntries.add(entry);
                    searchEntryIterator.remove();
                    break;
                }
            }
        }

        return bestMatchEntries;
    }

    /**
     * Attaches to each entry the bookmark found by its id, replacing any earlier one even with
     * null. Only bookmarked entries get a duration, read from the feature-film MediaItem with that
     * mediaGroupId.
     */
    private void applyBookmarksAndDuration(List<SolroLinEntry> entries) {
        if(entries != null) {

            for(SolroLinEntry entry : entries) {
                IBookmark bookmark = this.bookmarksHolder.getValue().getBookmarkByMediaGroupId(entry.getId());

                if(bookmark != null) {
                    CursorModel cursor = ContentProvider.core().table(MediaItem.TABLE)
                            .projection("duration")
                            .where("mediaGroupId = ? AND mediaType = '" + MediaType.FEATURE_FILM.value() + "'")
                            .whereArgs(entry.getId())
                            .cursor();


                    try{
                        // The stored duration is multiplied by 1000 and rounded, so 90.5 becomes
                        // 90500 ms. Any exception here is ignored and leaves the previous
                        // duration, and the cursor is closed either way.
                        entry.setDurationInMillis(Math.round(CursorUtils.getDouble("duration", cursor) * 1000));
                    } catch(Exception e) {

                    } finally {
                        CursorUtils.close(cursor);
                    }
                }

                entry.setBookmark(bookmark);
            }
        }
    }

    /**
     * Restrictions are fetched once for the whole collection as a map keyed by station id, then
     * looked up per entry. Entries whose station has no restriction, or that have no episode
     * match, keep whatever replay flag they already had.
     */
    private void applyReplayAvailability(Collection<TvProgramEntry> tvPrograms) {
        if (tvPrograms == null || tvPrograms.isEmpty()) {
            return;
        }

        Map<String, ChannelRestriction> queryStation = ChannelRestrictionsFetcherKt.getQueryStation(tvPrograms);

        for (TvProgramEntry tvProgramEntry : tvPrograms) {
            EpisodeMatch episodeMatch = tvProgramEntry.getEpisodeMatch();
            ChannelRestriction stationRestriction = queryStation.get(tvProgramEntry.getStationId());

            if (stationRestriction != null && episodeMatch != null) {
                // The flag comes from the replay rule, which is fed the station's restriction
                // settings, the entry's own availability and the episode's start and end times.
                boolean replayAvailable = this.listingReplayRule.getValue().displayReplayIcon(
                        false,
                        stationRestriction.getDrateRenEnabled(),
                        tvProgramEntry.isDrateRenAvailable(),
                        episodeMatch.getStartTime(),
                        episodeMatch.getEndTime(),
                        stationRestriction.getDrateRenAvailability(),
                        stationRestriction.getStartOverAvailability(),
                        stationRestriction.getDrateRenVosdalAvailability()
                );

                tvProgramEntry.setCalculatedReplayAvailable(replayAvailable);
            }
        }
    }

}
