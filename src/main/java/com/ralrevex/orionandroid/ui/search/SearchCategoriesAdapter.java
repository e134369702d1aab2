/*
 * Fills a RecyclerView with search results grouped into sections, each section taking one adapter
 * position whose holder lays out its items. updateItems appends a model's data to the adapter's
 * lists, then gives each non-empty section the next position in a fixed order as a single-point
 * Range. getItemViewType maps a position back to a section code through those ranges, and that
 * code drives holder creation and binding. Sticky headers follow the same section order:
 * onCreateHeaderViewHolder picks the first section whose header flag is unset, marks it and stores
 * its title in currentHeaderTitle, which onBindHeaderViewHolder then reads. clear empties the data
 * between searches.
 */
package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.search.holders.ActorsSearchSectionViewHolder;
import com.ralrevex.orionandroid.ui.search.holders.BaseSearchSectionViewHolder;
import com.ralrevex.orionandroid.ui.search.holders.RecentSearchSectionViewHolder;
import com.ralrevex.orionandroid.ui.search.holders.SearchItemsViewHolder;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.search.BestMatch;
import com.ralrevex.orionandroid.viewmodel.search.ISearchModel;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("PMD.ExcessiveClassLength")
public class SearchCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter{

    /**
     * Separates the section title from the adapter position in the tag each bound item view gets
     * under R.id.search_category_title; e.g. the persons section at position 4 is tagged with the
     * persons title, a comma and 4.
     */
    public static final String DIVIDER = ",";

    /**
     * In an all-sections search, a section offers show-more in bindItems only when its result
     * total exceeds this; e.g. a total of 7 qualifies and 6 does not.
     */
    public static final int ITEMS_PER_CATALOG_ALL_SECTIONS = 6;
    /**
     * Upper bound for the web result counts shown in headers; formatCount prints any larger count
     * as 100+.
     */
    public static final int ITEMS_PER_CATALOG_WEB_WECTION = 100;

    private final Context context;
    /**
     * Section data lists. updateItems only appends to them and only clear empties them, so they
     * accumulate across updateItems calls made without a clear in between.
     */
    private final List<SolroLinEntry> solroLinEntries = new ArrayList<>();
    private final List<TvProgramEntry> tvProgramEntries = new ArrayList<>();
    private final List<ProviderEntry> providerEntries = new ArrayList<>();
    private final List<PersonEntry> personEntries = new ArrayList<>();
    private final List<SearchItem> recentSearches = new ArrayList<>();
    private final List<SearchItem> popularSearches = new ArrayList<>();
    private final List<Channel> webChannels = new ArrayList<>();
    private final List<Video> webVideos = new ArrayList<>();
    /**
     * Read once from HorizonConfig. On large screens the best match section gets no position and
     * no header, so view types 1, 2 and 9 are never produced.
     */
    private final boolean isLargeScreen;
    /**
     * Localized strings resolved once and handed to bindSolroLin for movie and series rows.
     */
    private final String seasonShortText;
    private final String seriesEpisodeText;
    private final String episodesNoCapsText;
    private final String seasonText;
    /**
     * Header titles. onCreateHeaderViewHolder stores one of these in currentHeaderTitle, and both
     * header methods choose layouts and behaviour by comparing against them with equals.
     */
    private final String bestMatchTitle;
    private final String providersTitle;
    private final String solroLinTitle;
    private final String personsTitle;
    private final String tvProgramsTitle;
    private final String recentTitle;
    private final String resultsTitle;
    /**
     * Best match data from the last updateItems call. onBindViewHolder indexes its person,
     * provider, movie and series, and TV program groups in that order.
     */
    private BestMatch bestMatch;
    /**
     * Position of each section, always a closed range of a single position. It is null when the
     * section was empty in the last updateItems, and getItemViewType then skips it.
     */
    private Range<Integer> bestMatchRange;
    private Range<Integer> personsRange;
    private Range<Integer> providersRange;
    /**
     * Result totals taken from the search collections and compared with
     * ITEMS_PER_CATALOG_ALL_SECTIONS to decide show-more; clear resets them to 0.
     */
    private long providersTotal;
    private Range<Integer> solroLinRange;
    private long solroLinTotal;
    private Range<Integer> tvProgramsRange;
    private long tvProgramsTotal;
    private Range<Integer> recentSearchesRange;
    private Range<Integer> webChannelsRange;
    private Range<Integer> webVideosRange;
    /**
     * Number of adapter positions, one per non-empty section, recounted from zero by updateItems.
     */
    private int itemCount;
    /**
     * Title chosen by the latest onCreateHeaderViewHolder call and read by onBindHeaderViewHolder,
     * so a bind shows the title of the most recently created header.
     */
    private String currentHeaderTitle;
    /**
     * True only when the last updateItems used the all strategy; it enables show-more in the
     * provider, TV program and movie and series holders.
     */
    private boolean allSectionsSearch;
    private int webChannelsCount;
    private int webVideosCount;
    /**
     * One flag per section, set when onCreateHeaderViewHolder hands out that section's header and
     * cleared by updateItems, so each title is handed out once per update, in section order.
     */
    private boolean bestMatchHeaderShown;
    private boolean personsHeaderShown;
    private boolean providersHeaderShown;
    private boolean solroLinHeaderShown;
    private boolean tvProgramsHeaderShown;
    private boolean recentHeaderShown;
    private boolean webChannelsHeaderShown;
    private boolean webVideosHeaderShown;
    /**
     * Last holders bound for their sections, assigned by onBindViewHolder.
     */
    private SearchItemsViewHolder<Channel> webChannelsHolder;
    private SearchItemsViewHolder<Video> webVideosHolder;
    SearchItemsViewHolder<SolroLinEntry> solroLinHolder;
    SearchItemsViewHolder<TvProgramEntry> tvProgramsHolder;
    SearchItemsViewHolder<ProviderEntry> providersHolder;
    /**
     * Click handlers passed to holders on bind; they stay null until a setter supplies them.
     */
    private View.OnClickListener webChannelClickListener;
    private View.OnClickListener webVideoClickListener;
    View.OnClickListener recentClickListener;
    View.OnClickListener popularClickListener;
    View.OnClickListener tvProgramClickListener;
    View.OnClickListener personClickListener;
    View.OnClickListener solroLinClickListener;
    View.OnClickListener providerClickListener;
    View.OnClickListener showMoreClickListener;


    /**
     * Resolves every display string from the given context up front. The context is also kept for
     * the header background color and the show-more label.
     */
    public SearchCategoriesAdapter(Context context) {
        this.context = context;
        seasonShortText = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpisodeText = context.getString(R.string.SEARCH_SERIES_EP);
        episodesNoCapsText = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        seasonText = context.getString(R.string.SEARCH_SEASON);
        // Screen size is sampled once, so the set of sections that get positions is fixed for the
        // adapter's lifetime.
        isLargeScreen = HorizonConfig.getInstance().isLarge();

        bestMatchTitle = context.getString(R.string.SEARCH_BEST_MATCH);
        providersTitle = context.getString(R.string.SEARCH_PROVIDERS);
        tvProgramsTitle = context.getString(R.string.SEARCH_TV_PROGRAMS);
        solroLinTitle = context.getString(R.string.SEARCH_MOVIES_AND_SERIES);
        personsTitle = context.getString(R.string.SEARCH_PERSONS);
        recentTitle = context.getString(R.string.SEARCH_RECENT);
        resultsTitle = context.getString(R.string.SEARCH_RESULTS);
    }

    /**
     * Maps the section codes from getItemViewType to holders. Code 0, returned for unsupported
     * positions, and any other unlisted code leave holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Holders are built with the parent's context, not the one kept by the constructor.
        Context context = parent.getContext();

        switch (viewType) {
            // best match
            case 1:
                holder = new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match);
                break;
            // best match person
            case 2:
                holder = new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match_cast_and_crew);
                break;
            // persons
            case 3:
                holder = new ActorsSearchSectionViewHolder(context, parent);
                break;
            // providers, movies and series, tv programs, web channels, web videos
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
                holder = new SearchItemsViewHolder<>(context, parent);
                break;
            // recent and popular searches
            case 7:
            case 8:
                holder = new RecentSearchSectionViewHolder(context, parent);
                break;
            // best match provider
            case 9:
                holder = new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match_provider);
                break;

        }

        return holder;
    }

    /**
     * The code is recomputed from the current ranges, so binding relies on the same updateItems
     * call that set itemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        Context context = holder.itemView.getContext();

        // Best match codes 1, 2 and 9 are bound only on small screens, matching updateItems, which
        // gives best match a position only there.
        boolean isSmallSCreen = !isLargeScreen;

        // Best match always takes position 0 when present, because its range is placed first while
        // itemCount is still 0, so position here indexes person entry 0.
        if (type == 2 && isSmallSCreen) {
            BaseSearchSectionViewHolder viewHolder = (BaseSearchSectionViewHolder) holder;

            viewHolder.bindPerson(bestMatch.getPersonEntries().get(position), personClickListener);

            // The tag carries the localized title, DIVIDER and the position, as in every branch
            // below.
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_BEST_MATCH) + DIVIDER + position);


        } else if (type == 1 && isSmallSCreen) {
            // Best match groups run persons, providers, movies and series, then TV programs, and
            // position is shifted by the sizes of the earlier groups. E.g. with 0 persons, 0
            // providers and 2 movies and series, position 0 binds movies and series entry 0. A
            // position past all four groups binds nothing but is still tagged.
            int personsCount = bestMatch.getPersonsCount();
            BaseSearchSectionViewHolder viewHolder = (BaseSearchSectionViewHolder) holder;
            int providersCount = bestMatch.getProvidesCount();

            if (position < personsCount + providersCount) {
                viewHolder.bindProvider(bestMatch.getProviderEntries().get(position - personsCount),
                        providerClickListener);
            } else if (position < personsCount + providersCount + bestMatch.getSolroLinCount()) {
                viewHolder.bindSolroLin(bestMatch.getSolroLinEntries().get(position -
                        personsCount - providersCount), seriesEpisodeText, seasonShortText, seasonText,
                        episodesNoCapsText, solroLinClickListener);
            } else if (position < personsCount + providersCount + bestMatch.getSolroLinCount() +
                    bestMatch.getTvProgramsCount()) {
                viewHolder.bindTvProgram(bestMatch.getTvProgramEntries().get(position -
                        personsCount - providersCount - bestMatch.getSolroLinCount()), tvProgramClickListener);
            }

            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_BEST_MATCH) + DIVIDER + position);

        } else if (type == 3) {
            // The whole person list goes to the one holder at the single persons position.
            ActorsSearchSectionViewHolder viewHolder = (ActorsSearchSectionViewHolder) holder;
            viewHolder.bindActors(personEntries, personClickListener);
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_PERSONS) + DIVIDER + position);

        } else if (type == 4) {
            // Show-more needs both a total above six and an all-sections search; e.g.
            // providersTotal 20 in an all search enables it, while the same total in a
            // single-section search does not.
            providersHolder = (SearchItemsViewHolder<ProviderEntry>) holder;
            providersHolder.bindItems(providerEntries, providerClickListener, R.layout.adapter_search_item_provider,
                    context.getString(R.string.SEARCH_PROVIDERS),
                    Api.SearchV2.SEARCH_TYPE.providers, providersTotal > ITEMS_PER_CATALOG_ALL_SECTIONS && allSectionsSearch);
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_PROVIDERS) + DIVIDER + position);

        } else if (type == 9 && isSmallSCreen) {
            BaseSearchSectionViewHolder viewHolder = (BaseSearchSectionViewHolder) holder;

            viewHolder.bindProvider(bestMatch.getProviderEntries().get(position), providerClickListener);
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_BEST_MATCH) + DIVIDER + position);

        } else if (type == 5) {
            // Same show-more rule as providers, using solroLinTotal.
            solroLinHolder = (SearchItemsViewHolder<SolroLinEntry>) holder;
            solroLinHolder.bindItems(solroLinEntries, solroLinClickListener, R.layout.adapter_search_item,
                    context.getString(R.string.SEARCH_MOVIES_AND_SERIES),
                    Api.SearchV2.SEARCH_TYPE.solroLin, solroLinTotal > ITEMS_PER_CATALOG_ALL_SECTIONS && allSectionsSearch);
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_MOVIES_AND_SERIES) + DIVIDER + position);

        } else if (type == 6) {
            // Same show-more rule as providers, using tvProgramsTotal.
            tvProgramsHolder = (SearchItemsViewHolder<TvProgramEntry>) holder;
            tvProgramsHolder.bindItems(tvProgramEntries, tvProgramClickListener, R.layout.adapter_search_item_tv,
                    context.getString(R.string.SEARCH_TV_PROGRAMS),
                    Api.SearchV2.SEARCH_TYPE.tvPrograms, tvProgramsTotal > ITEMS_PER_CATALOG_ALL_SECTIONS && allSectionsSearch);
            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_TV_PROGRAMS) + DIVIDER + position);

        } else if (type == 7 || type == 8) {
            // Recent and popular searches share one holder. popularClickListener carries the
            // recentAndPopular handler, recentClickListener the deleteItem handler and
            // showMoreClickListener the clearRecents handler from setClickListeners.
            RecentSearchSectionViewHolder viewHolder = (RecentSearchSectionViewHolder) holder;
            viewHolder.bindRecentAndPopular(recentSearches, popularSearches, popularClickListener,
                    recentClickListener,showMoreClickListener);

            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_RECENT) + DIVIDER + position);

        } else if (type == 10){
            // Web results pass false for show-more, whatever the search strategy.
            webChannelsHolder = (SearchItemsViewHolder<Channel>) holder;
            webChannelsHolder.bindItems(webChannels, webChannelClickListener,
                    R.layout.adapter_search_item_web_channel,
                    resultsTitle,
                    Api.SearchV2.SEARCH_TYPE.webSearch, false);

            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_RESULTS) + DIVIDER + position);
        } else if (type == 11){
            webVideosHolder = (SearchItemsViewHolder<Video>) holder;
            webVideosHolder.bindItems(webVideos, webVideoClickListener,
                    R.layout.adapter_search_item_web_video,
                    resultsTitle,
                    Api.SearchV2.SEARCH_TYPE.webSearch, false);

            holder.itemView.setTag(R.id.search_category_title, context.getText(R.string.SEARCH_RESULTS) + DIVIDER + position);
        }
    }


    /**
     * Takes effect the next time the web channel section is bound.
     */
    public void setWebChannelItemClickListener(final View.OnClickListener webChannelClickListener) {
        this.webChannelClickListener = webChannelClickListener;
    }

    public void setWebVideoItemClickListener(final View.OnClickListener webVideoClickListener) {
        this.webVideoClickListener = webVideoClickListener;
    }

    /**
     * The recent and popular section opens an entry with recentAndPopular, removes one with
     * deleteItem and clears the history with clearRecents.
     */
    public void setClickListeners(View.OnClickListener providers, View.OnClickListener persons,
                                  View.OnClickListener solroLin, View.OnClickListener deleteItem,
                                  View.OnClickListener recentAndPopular, View.OnClickListener clearRecents,
                                  View.OnClickListener tvPrograms) {
        // Fields receive differently named parameters: deleteItem goes to recentClickListener and
        // clearRecents to showMoreClickListener. This matches the order in which
        // bindRecentAndPopular receives them.
        providerClickListener = providers;
        personClickListener = persons;
        solroLinClickListener = solroLin;
        recentClickListener = deleteItem;
        popularClickListener = recentAndPopular;
        showMoreClickListener = clearRecents;
        tvProgramClickListener = tvPrograms;
    }

    /**
     * Empties every section list and total and sets itemCount to 0 before notifying, so the list
     * shows nothing. Ranges and header flags keep their old values until the next updateItems
     * rebuilds them, and they are not consulted while itemCount is 0.
     */
    public void clear() {
        // bestMatch is null until the first updateItems, hence the guard.
        if (bestMatch != null) {
            bestMatch.clear();
        }

        personEntries.clear();
        providerEntries.clear();
        providersTotal = 0;
        solroLinEntries.clear();
        solroLinTotal = 0;
        tvProgramEntries.clear();
        tvProgramsTotal = 0;
        recentSearches.clear();
        popularSearches.clear();
        webChannels.clear();
        webVideos.clear();

        itemCount = 0;

        notifyDataSetChanged();
    }

    /**
     * Appends the model's data and rebuilds positions, but does not notify the RecyclerView
     * itself. Entries are added to the current lists rather than replacing them, so a fresh result
     * set needs clear first. The strategy type sets allSectionsSearch.
     */
    public void updateItems(ISearchModel searchModel, Api.SearchV2.SEARCH_STRATEGY_TYPE type) {
        bestMatch = searchModel.getBestMatch();

        SearchCollection<PersonEntry> persons = searchModel.getPersons();

        // A null collection or a null entry list leaves that section unchanged. For providers,
        // movies and series, and TV programs, the total is also updated only when entries are
        // present.
        if (persons != null) {
            List<PersonEntry> entries = persons.getEntries();

            if (entries != null) {
                personEntries.addAll(entries);
            }
        }

        SearchCollection<ProviderEntry> providers = searchModel.getProviders();

        if (providers != null) {
            List<ProviderEntry> entries = providers.getEntries();

            if (entries != null) {
                providerEntries.addAll(entries);
                providersTotal = providers.getTotalResults();
            }
        }

        SearchCollection<SolroLinEntry> solroLin = searchModel.getSolroLin();

        if (solroLin != null) {
            List<SolroLinEntry> entries = solroLin.getEntries();

            if (entries != null) {
                solroLinEntries.addAll(entries);
                solroLinTotal = solroLin.getTotalResults();
            }
        }

        SearchCollection<TvProgramEntry> programs = searchModel.getTvPrograms();

        if (programs != null) {
            List<TvProgramEntry> entries = programs.getEntries();

            if (entries != null) {
                tvProgramEntries.addAll(entries);
                tvProgramsTotal = programs.getTotalResults();
            }
        }

        List<SearchItem> recentSearches = searchModel.getRecentSearches();

        if (recentSearches != null) {
            // Recent and popular searches are capped at five each; e.g. 8 recent items keep the
            // first 5, while 3 keep all 3.
            if (recentSearches.size() > 5) {
                this.recentSearches.addAll(recentSearches.subList(0, 5));
            } else {
                this.recentSearches.addAll(recentSearches);
            }
        }

        List<SearchItem> popularSearches = searchModel.getPopularSearches();

        if (popularSearches != null) {
            if (popularSearches.size() > 5) {
                this.popularSearches.addAll(popularSearches.subList(0, 5));
            } else {
                this.popularSearches.addAll(popularSearches);
            }
        }

        List<Channel> channels = searchModel.getWebChannelsSearches();

        if (channels != null){
            webChannels.addAll(channels);
            webChannelsCount = channels.size();
        }

        List<Video> videos = searchModel.getWebVideosSearches();

        if (videos != null){
            webVideos.addAll(videos);
            webVideosCount = videos.size();
        }

        // Layout is rebuilt from scratch: every range and header flag is cleared before sections
        // are placed again.
        itemCount = 0;
        bestMatchRange = null;
        personsRange = null;
        providersRange = null;
        solroLinRange = null;
        tvProgramsRange = null;
        recentSearchesRange = null;
        webChannelsRange = null;
        webVideosRange = null;
        bestMatchHeaderShown = false;
        personsHeaderShown = false;
        providersHeaderShown = false;
        solroLinHeaderShown = false;
        tvProgramsHeaderShown = false;
        recentHeaderShown = false;
        webChannelsHeaderShown = false;
        webVideosHeaderShown = false;
        allSectionsSearch = type == Api.SearchV2.SEARCH_STRATEGY_TYPE.all;

        // Sections are placed in this order: best match, providers, TV programs, movies and
        // series, persons, recent and popular, web channels, web videos. Each non-empty section
        // gets the next single position; e.g. with only providers and persons on a large screen,
        // providers gets 0, persons gets 1 and itemCount ends at 2.
        if (!this.bestMatch.isEmpty() && !isLargeScreen) {
            bestMatchRange = Range.closed(itemCount, itemCount);
            itemCount = bestMatchRange.upperEndpoint() + 1;
        }

        if (!providerEntries.isEmpty()) {
            providersRange = Range.closed(itemCount, itemCount);
            itemCount = providersRange.upperEndpoint() + 1;
        }

        if (!tvProgramEntries.isEmpty()) {
            tvProgramsRange = Range.closed(itemCount, itemCount);
            itemCount = tvProgramsRange.upperEndpoint() + 1;
        }

        if (!solroLinEntries.isEmpty()) {
            solroLinRange = Range.closed(itemCount, itemCount);
            itemCount = solroLinRange.upperEndpoint() + 1;
        }

        if (!personEntries.isEmpty()) {
            personsRange = Range.closed(itemCount, itemCount);
            itemCount = personsRange.upperEndpoint() + 1;
        }

        // Recent and popular share one position, present when either list has items.
        if (!this.recentSearches.isEmpty() || !this.popularSearches.isEmpty()) {
            recentSearchesRange = Range.closed(itemCount, itemCount);
            itemCount = recentSearchesRange.upperEndpoint() + 1;
        }

        if (!webChannels.isEmpty()){
            webChannelsRange = Range.closed(itemCount, itemCount);
            itemCount = webChannelsRange.upperEndpoint() + 1;
        }

        if (!webVideos.isEmpty()){
            webVideosRange = Range.closed(itemCount, itemCount);
            itemCount = webVideosRange.upperEndpoint() + 1;
        }
    }

    /**
     * Codes: 1, 2 and 9 are best match variants, 3 persons, 4 providers, 5 movies and series, 6 TV
     * programs, 7 recent and popular, 10 web channels, 11 web videos, and 0 any position outside
     * every range.
     */
    @Override
    public int getItemViewType(int position) {
        if (bestMatchRange != null && bestMatchRange.contains(position)) {
            // Best match only ever holds position 0. With any persons it returns 2, otherwise with
            // any providers 9, otherwise 1; e.g. 0 persons and 3 providers give 9.
            int personsCount = bestMatch.getPersonsCount();
            int providersCount = bestMatch.getProvidesCount();
            if (position < personsCount) {
                return 2;
            } else if (position < providersCount) {
                return 9;
            } else {
                return 1;
            }
        } else if (personsRange != null && personsRange.contains(position)) {
            return 3;
        } else if (providersRange != null && providersRange.contains(position)) {
            return 4;
        } else if (solroLinRange != null && solroLinRange.contains(position)) {
            return 5;
        } else if (tvProgramsRange != null && tvProgramsRange.contains(position)) {
            return 6;
        } else if (recentSearchesRange != null && recentSearchesRange.contains(position)) {
            return 7;
        } else if (webChannelsRange != null && webChannelsRange.contains(position)){
            return 10;
        } else if (webVideosRange != null && webVideosRange.contains(position)){
            return 11;
        } else {
            // unsupported position
            return 0;
        }
    }

    /**
     * Each call hands out the next section title not yet given, in the order updateItems places
     * sections. Once every applicable flag is set, the title stays "default". The chosen title is
     * kept in shared state for the following onBindHeaderViewHolder.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        String headerTitle = "default";
        if ((bestMatch != null) && (!bestMatch.isEmpty()) && !isLargeScreen && !bestMatchHeaderShown) {
            headerTitle = bestMatchTitle;
            bestMatchHeaderShown = true;
        } else if ((providerEntries != null) && (!providerEntries.isEmpty()) && !providersHeaderShown) {
            headerTitle = providersTitle;
            providersHeaderShown = true;
        } else if ((tvProgramEntries != null) && (!tvProgramEntries.isEmpty()) && !tvProgramsHeaderShown) {
            headerTitle = tvProgramsTitle;
            tvProgramsHeaderShown = true;
        } else if ((solroLinEntries != null) && (!solroLinEntries.isEmpty()) && !solroLinHeaderShown) {
            headerTitle = solroLinTitle;
            solroLinHeaderShown = true;
        } else if ((personEntries != null) && (!personEntries.isEmpty()) && !personsHeaderShown) {
            headerTitle = personsTitle;
            personsHeaderShown = true;
        } else if (((recentSearches != null) && (!recentSearches.isEmpty()) || (popularSearches != null) && (!popularSearches.isEmpty())) && !recentHeaderShown) {
            headerTitle = recentTitle;
            recentHeaderShown = true;
        } else if ((webChannels != null) && (!webChannels.isEmpty()) && !webChannelsHeaderShown) {
            headerTitle = resultsTitle;
            webChannelsHeaderShown = true;
        } else if ((webVideos != null) && (!webVideos.isEmpty()) && !webVideosHeaderShown) {
            headerTitle = resultsTitle;
            webVideosHeaderShown = true;
        }

        currentHeaderTitle = headerTitle;

        // Layout follows the title. Recent gets a divider layout. Best match, persons and results
        // get the plain header. Providers, TV programs, and movies and series get the show-more
        // header only above six entries. "default" falls through to the show-more layout.
        int layoutId = R.layout.item_search_header;

        if (currentHeaderTitle.equals(recentTitle)) {
            layoutId = R.layout.adapter_search_header_divider;
        } else if ((currentHeaderTitle.equals(bestMatchTitle))) {
            layoutId = R.layout.item_search_header;
        } else if (currentHeaderTitle.equals(providersTitle)) {
            layoutId = getHeaderLayoutForCount(providerEntries.size());
        } else if (currentHeaderTitle.equals(tvProgramsTitle)) {
            layoutId = getHeaderLayoutForCount(tvProgramEntries.size());
        } else if (currentHeaderTitle.equals(solroLinTitle)) {
            layoutId = getHeaderLayoutForCount(solroLinEntries.size());
        } else if (currentHeaderTitle.equals(personsTitle) || currentHeaderTitle.equals(resultsTitle)) {
            layoutId = R.layout.item_search_header;
        } else {
            layoutId = R.layout.item_search_header_show_more;
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new HeaderViewHolder(view);
    }

    /**
     * HeaderViewHolder fields can be null, because findViewById returns null when the inflated
     * layout lacks that id, so each one is checked before use.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            String headerText = currentHeaderTitle;

            // The view type at the header's position selects the web result title format below.
            int type = getItemViewType(position);

            // The "default" and recent headers hide their frame entirely and skip the rest of the
            // binding.
            if ((viewHolder.headerFrame != null) && (headerText.equals("default") || headerText.equals(recentTitle))) {
                UiUtil.setVisibility(viewHolder.headerFrame, View.GONE);
                return;
            }

            if (type == 10 && !webChannels.isEmpty()){
                // resultsTitle is used as a format string filled with the count; e.g. 150 channels
                // fill it with 100+, while 42 fill it with 42.
                UiUtil.setTextOrHide(viewHolder.headerText, String.format(resultsTitle, formatCount(webChannels)));
            } else if (type == 11 && !webVideos.isEmpty()){
                UiUtil.setTextOrHide(viewHolder.headerText, String.format(resultsTitle, formatCount(webVideos)));
            } else {
                UiUtil.setTextOrHide(viewHolder.headerText, headerText);
            }

            if ((viewHolder.showMoreButton != null)
                    && (!headerText.equals(recentTitle) || !headerText.equals("default") || !headerText.equals(bestMatchTitle) || !headerText.equals(personsTitle))) {
                UiUtil.setVisibility(viewHolder.showMoreButton, View.VISIBLE);
                UiUtil.setTextOrHide(viewHolder.showMoreButton, context.getText(R.string.SHOW_MORE));
            } else if (viewHolder.showMoreButton != null) {
                UiUtil.setVisibility(viewHolder.showMoreButton, View.INVISIBLE);
            }

            // Only the header at position 0 gets the Darkness background.
            if ((viewHolder.headerFrame != null) && (position == 0)) {
                viewHolder.headerFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.Darkness));
            }

            viewHolder.itemView.setTag(position);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes appear at the next
     * bind.
     */
    @NonNull
    public List<Video> getVideos() {
        return webVideos;
    }

    @NonNull
    public List<Channel> getChannels() {
        return webChannels;
    }

    /**
     * Equals the number of non-empty sections placed by the last updateItems, or 0 after clear.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Holds the views of whichever header layout was inflated; any of them is null when that
     * layout does not contain its id.
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final View headerFrame;
        final TextView headerText;
        final AppCompatTextView showMoreButton;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerFrame = itemView.findViewById(R.id.header_frame);
            headerText = (TextView) itemView.findViewById(R.id.header);
            showMoreButton = (AppCompatTextView) itemView.findViewById(R.id.show_more_button);
        }
    }

    /**
     * Picks the show-more header above six entries; e.g. 7 entries give
     * item_search_header_show_more and 6 give item_search_header.
     */
    private static int getHeaderLayoutForCount(int count) {
        if (count > 6) {
            return R.layout.item_search_header_show_more;
        }
        return R.layout.item_search_header;
    }

    /**
     * Every position gets a distinct header id, so no two positions share a sticky header and each
     * section shows its own title.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Counts above ITEMS_PER_CATALOG_WEB_WECTION print as 100+; e.g. 101 gives 100+ and 100 gives
     * 100.
     */
    private static String formatCount(Collection collection){
        int count = collection.size();
        if (count > ITEMS_PER_CATALOG_WEB_WECTION) {
            return "100+";
        }
        return String.valueOf(count);
    }
}
