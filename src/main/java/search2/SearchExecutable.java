/*
 * Runs one search for the given parameters and builds the SearchModel that carries the outcome.
 * Queries shorter than two characters get popular searches. Longer ones load a JSON response from
 * the content loader, fall back to the local search cache and then to a forced reload, and parse
 * the response into SearchResults. The first best-matching entry of providers, then solroLin, then
 * TV programs is moved out of its page into a BestMatch. Replay icons and feature-film durations
 * with bookmarks are then filled in on both the best match and the remaining entries.
 */
package search2;

import app.bookmarks.model.Bookmark;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.query.util.StringUtils;
import app.replay3.ReplayAvailabilityPolicy;
import app.search.loader.SearchContentLoader;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import itemrepository.ItemStore;
import kotlin.Lazy;
import app.kotlin.stdlib.Result;
import kotlin.collections.EmptyList;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import provider2.Provider2;
import replay.model.BestMatchable;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import replay.model.ReplayEpisode;
import search.model.BestMatch;
import search.model.ChannelRestriction;
import search.model.SearchEmptyModel;
import search.model.SearchModel;
import search.model.SearchResultModel;
import search.result.PagedList;
import search.result.SearchResults;
import time.ClockService;
import ui.styleables.ClassHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class SearchExecutable extends ThrowingTask implements KoinComponent {
    public final Lazy<ItemStore> mediaLookup;
    public final Lazy<Provider2> cacheProvider;
    public final Lazy<ReplayAvailabilityPolicy> replayAvailability;
    public final Lazy<ClockService> clock;
    /**
     * Only the query text of these parameters is read here directly; the whole object is handed to
     * each SearchContentLoader.
     */
    public final SearchParams searchParams;

    /**
     * Each service is wrapped in a Lazy built from a provider over the root Koin scope, and
     * getValue reads it only where a method needs it.
     */
    public SearchExecutable(SearchParams searchParams) {
        this.searchParams = searchParams;
        final Scope koinScope = AppUtils.getKoinContext().getRootScope();
        
        this.mediaLookup = AppUtils.lazyValue(new MediaLookupProvider(koinScope, null, null));
        final Scope cacheScope = AppUtils.getKoinContext().getRootScope();
        
        this.cacheProvider = AppUtils.lazyValue(new CacheProvider(cacheScope, null, null));
        final Scope replayScope = AppUtils.getKoinContext().getRootScope();
        
        this.replayAvailability = AppUtils.lazyValue(new ReplayAvailabilityProvider(replayScope, null, null));
        final Scope clockScope = AppUtils.getKoinContext().getRootScope();
        
        this.clock = AppUtils.lazyValue(new ClockProvider(clockScope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Moves the first best-matching entry of the page into the returned list.
     */
    public final <T extends BestMatchable> List<T> extractSelectable(final PagedList<T> pagedList) {
        final List<T> list = new ArrayList<>();
        // A null or empty page yields an empty list. Otherwise at most one entry is taken, and it
        // is removed through the iterator, so it ends up in the best match and no longer among the
        // page's entries.
        if (pagedList != null && pagedList.getCount() > 0) {
            final Iterator<T> iterator = pagedList.getEntries().iterator();
            while (iterator.hasNext()) {
                final T bestMatchable = iterator.next();
                if (bestMatchable.isBestMatch()) {
                    list.add(bestMatchable);
                    iterator.remove();
                    break;
                }
            }
        }
        return list;
    }

    public final void applyReplayAvailability(final List<? extends ReplayCatalogItem> list) {
        // An empty list returns at once, before the channel table is queried.
        if (list.isEmpty()) {
            return;
        }
        final LinkedHashMap<String, ChannelRestriction> channelItems = new LinkedHashMap<>();
        // quotes each station id not seen yet and reserves its slot in channelItems
        final String joinedStations = StringUtils.joinIterableMapped(",", list, true, new ChannelStationMapper(channelItems));
        // Reads replay settings for the collected stations; GROUP BY on the station id keeps one
        // row per station even when several channels share it.
        final Query channelQuery = CursorUtils.newQuery();
        channelQuery.table = Channel.TABLE;
        channelQuery.columns = new String[] { "STATION_ID_FROM_CHANNEL", "drateRenEnabled", "drateRenAvailability", "startoverAvailability", "drateRenVosdalAvailability" };
        channelQuery.selection = new StringBuilder("STATION_ID_FROM_CHANNEL IN (").append(joinedStations).append(") GROUP BY STATION_ID_FROM_CHANNEL").toString();
        final CursorWrapper2 query = channelQuery.first();
        // A null cursor skips reading, so every station keeps whatever its reserved slot holds.
        if (query != null) {
            Throwable failure = null;
            try {
                // The loader receives the same map, so the restrictions read from each row become
                // available to the loop below by station id.
                CommonExtensionsKt.forEachRow(query, new ReplayAvailabilityLoader(query, channelItems));
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                // Closes the cursor on both paths; on failure the close error is passed along with
                // the original throwable, which is then rethrown.
                AppUtils.closeWithSuppressed(query, failure);
            }
        }
        for (final ReplayCatalogItem replayCatalogItem : list) {
            final ReplayEpisode episode = replayCatalogItem.getEpisode();
            final ChannelRestriction channelRestriction = channelItems.get(replayCatalogItem.getStationId());
            // Items whose station has no restriction, or that have no episode, keep their current
            // icon.
            if (channelRestriction == null || episode == null) {
                continue;
            }
            // The clock's last sync time is passed along with the episode's start and end times,
            // so the icon is judged against the last sync rather than the device's current time.
            final ListingTimeDetails listingTimeDetails = new ListingTimeDetails(clock.getValue().getLastSyncTime(), episode.startTime.longValue(), episode.endTime.longValue(), false, false, false);
            final ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(channelRestriction.drateRenEnabled, channelRestriction.drateRenAvailability, channelRestriction.startOverAvailability, channelRestriction.drateRenVosdalAvailability, replayCatalogItem.isDrateRenAvailable(), ReplaySource.Companion.getByValue(episode.replaySource), episode.drateRenStartOffset, episode.drateRenEndOffset);
            replayCatalogItem.icon = replayAvailability.getValue().getReplayIcon(listingTimeDetails, replayAvailabilityData);
        }
    }

    public final void applyMediaDurations(final List<? extends ProgramItem> list) {
        // Items with no bookmark found for their id are skipped entirely: no duration query is run
        // and no bookmark is set.
        for (final ProgramItem programItem : list) {
            final Bookmark itemByTitle = mediaLookup.getValue().getItemByTitle(programItem.getId());
            if (mediaLookup.getValue().getItemByTitle(programItem.getId()) != null) {
                final Query durationQuery = CursorUtils.newQuery();
                durationQuery.table = MediaItem.TABLE;
                durationQuery.columns = new String[] { "duration" };
                // Only a feature-film row of the item's media group is read; the media type is
                // written into the SQL text, while the id is bound as an argument.
                durationQuery.selection = new StringBuilder("mediaGroupId = ? AND mediaType = '").append((Object) MediaType.FEATURE_FILM.value()).append('\'').toString();
                durationQuery.selectionArgs(programItem.getId());
                final CursorWrapper2 where = durationQuery.first();
                if (where != null) {
                    final DurationReader durationReader = new DurationReader(where, programItem);
                    Throwable failure = null;
                    try {
                        // The same cursor is given as the source and as the argument, so the
                        // duration comes from the first row of this query.
                        durationReader.invoke(where);
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        AppUtils.closeWithSuppressed(where, failure);
                    }
                }
                // The bookmark found before the query is stored even when no duration row exists.
                programItem.setBookmark(itemByTitle);
            }
        }
    }

    public final SearchResults loadCachedSearch(final String s) {
        Object invoke;
        try {
            // Parses the JSON through the Provider2 instance's JSON mapper and checks the result
            // is a SearchResults.
            final Object parsed = cacheProvider.getValue().get().fromJson(s, SearchResults.class);
            invoke = ClassHelper.forClass(SearchResults.class).cast(parsed);
        } catch (Throwable t) {
            // Any failure, such as malformed JSON or a failed cast, is turned into a Result
            // failure, which the return turns into null instead of an exception.
            invoke = AppUtils.createFailure(t);
        }
        return (SearchResults) (invoke instanceof Result.Failure ? null : invoke);
    }

    @Override
    public Object executeChecked() throws Exception {
        SearchModel searchModel;
        // One-character and empty queries take the popular-search path and never reach the content
        // loader.
        if (searchParams.getSearchQuery().length() < 2) {
            final Object execute = new PopularSearchTask().execute();
            
            final List list = (List) execute;
            // The popular list goes into the empty-state model with an empty first list, and no
            // result model is set.
            searchModel = new SearchModel(new SearchEmptyModel(EmptyList.INSTANCE, list), null, 2);
        } else {
            Object load;
            try {
                final SearchContentLoader searchContentLoader = new SearchContentLoader(searchParams);
                load = (String) searchContentLoader.runIfEnabled();
            } catch (Throwable t) {
                // A loader exception is captured as a failure and rethrown unchanged on the next
                // line, so it still leaves this method.
                load = AppUtils.createFailure(t);
            }
            AppUtils.throwOnFailure(load);
            final String s = (String) load;
            SearchResults searchResults;
            // A null or empty response falls back to the response cached under the exact query
            // text.
            if (s == null || s.length() == 0) {
                final Query cacheQuery = CursorUtils.newQuery();
                cacheQuery.table = SearchCache.TABLE;
                cacheQuery.columns = new String[] { "response" };
                cacheQuery.selection = "query = ?";
                cacheQuery.selectionArgs(searchParams.getSearchQuery());
                final CursorWrapper2 query = cacheQuery.first();
                if (query == null) {
                    searchResults = null;
                } else {
                    final ResponseReader cachedResponseReader = new ResponseReader(query, this);
                    Object cached;
                    Throwable failure = null;
                    try {
                        cached = cachedResponseReader.invoke(query);
                    } catch (Throwable t) {
                        failure = t;
                        // Rethrows after recording the throwable so the close in finally can
                        // attach its own error to it.
                        throw t;
                    } finally {
                        AppUtils.closeWithSuppressed(query, failure);
                    }
                    searchResults = (SearchResults) cached;
                }
                // No cached row, or a cached response that could not be read, leads to one forced
                // reload; a null reply then throws NullPointerException.
                if (searchResults == null) {
                    final SearchContentLoader searchContentLoader2 = new SearchContentLoader(searchParams);
                    searchContentLoader2.forceUpdate = true;
                    final String s2 = (String) searchContentLoader2.runIfEnabled();
                    Objects.requireNonNull(s2);
                    searchResults = loadCachedSearch(s2);
                }
            } else {
                searchResults = loadCachedSearch(s);
            }
            SearchModel resultModel;
            if (searchResults == null) {
                resultModel = null;
            } else {
                BestMatch bestMatch;
                // Best-match priority is providers, then solroLin, then TV programs; each
                // extraction removes the matched entry from its page, and the later categories are
                // checked only when the earlier ones yield nothing.
                final List providers = extractSelectable(searchResults.getProviders());
                if (!providers.isEmpty()) {
                    bestMatch = new BestMatch(providers, null, null, 6);
                } else {
                    final List solroLin = extractSelectable(searchResults.getSolroLin());
                    if (!solroLin.isEmpty()) {
                        bestMatch = new BestMatch(null, solroLin, null, 5);
                    } else {
                        final List tvPrograms = extractSelectable(searchResults.getTvPrograms());
                        if (!tvPrograms.isEmpty()) {
                            bestMatch = new BestMatch(null, null, tvPrograms, 3);
                        } else {
                            bestMatch = new BestMatch(null, null, null, 7);
                        }
                    }
                }
                // Replay icons go to the best match's programs first and then to the TV program
                // entries left in the page, so the moved entry is also covered.
                applyReplayAvailability((List<? extends ReplayCatalogItem>) bestMatch.programs);
                final PagedList<ReplayCatalogItem> tvPrograms2 = searchResults.getTvPrograms();
                if (tvPrograms2 != null) {
                    final List<ReplayCatalogItem> entries = tvPrograms2.getEntries();
                    if (entries != null) {
                        applyReplayAvailability(entries);
                    }
                }
                // Durations and bookmarks are filled in the same way: first the best match's
                // solroLin entries, then those left in the page.
                applyMediaDurations((List<? extends ProgramItem>) bestMatch.solroLin);
                final PagedList<ProgramItem> solroLin2 = searchResults.getSolroLin();
                if (solroLin2 != null) {
                    final List<ProgramItem> entries2 = solroLin2.getEntries();
                    applyMediaDurations(entries2);
                }
                final SearchResultModel searchResultModel = new SearchResultModel(bestMatch, searchResults);
                resultModel = new SearchModel(null, searchResultModel, 1);
            }
            // A response that could not be parsed yields a model with neither the empty-state part
            // nor the result part set.
            searchModel = resultModel == null ? new SearchModel(null, null, 3) : resultModel;
        }
        return searchModel;
    }
}
