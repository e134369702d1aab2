/*
 * Builds the main search results list: a best-match row, one row each for providers, TV programs
 * and movies (backed by persons), and a row of recent and popular searches. The owner fills the
 * lists, counts, results, ranges and itemCount. getItemViewType finds the range holding a
 * position, onCreateViewHolder makes the matching holder, and onBindViewHolder binds a whole
 * category list into one row. As a HeaderProvider it also builds section headers: each
 * createHeaderViewHolder call takes the next category not yet headed and stores its title in
 * currentHeader. bindHeaderViewHolder then reads currentHeader, so creation must come first.
 */
package search4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;
import app.search.ui.SearchListViewHolder;
import app.search.ui.SearchRecyclerViewHolder;
import app.search.ui.SearchSectionHeaderViewHolder;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.belridor.SearchItem;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import headers.HeaderProvider;

import java.util.ArrayList;
import java.util.List;

import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import replay.ui.ContentDescriptionMode;
import replay.ui.ReplayItemViewHolder;
import search.model.BestMatch;
import app.itemselection.ItemSelectionCallback;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderProvider {

    /**
     * HEADER rows appear only when columnCount is above zero. BestMatchAdapter also uses NO_TYPE
     * for positions outside its range.
     */
    static final short HEADER = 10;
    static final short NO_TYPE = 0;

    private static final short ITEM_BEST_MATCH = 1;

    private static final short PROVIDERS = 4;
    private static final short MOVIES = 5;
    private static final short TV = 6;

    /**
     * RECENT_SEARCH_SINGLE_ROW is handled like RECENT_SEARCH in create and bind, but
     * getItemViewType only returns RECENT_SEARCH.
     */
    private static final short RECENT_SEARCH = 7;
    private static final short RECENT_SEARCH_SINGLE_ROW = 8;

    private static final short ITEM_BEST_MATCH_PROVIDER = 9;

    /**
     * Header title used once no category is left. bindHeaderViewHolder hides its frame when the layout has
     * one.
     */
    private static final String HEADER_DEFAULT = "default";

    /**
     * These labels are loaded once in the constructor. The header code tells categories apart by
     * comparing currentHeader with these strings.
     */
    public final String bestMatchLabel;
    public final String providersLabel;
    public final String tvLabel;
    public final String moviesLabel;

    public final String personsLabel;
    public final String recentLabel;

    public final String seasonShortLabel;
    public final String seriesEpLabel;
    public final String episodesNoCapsLabel;

    public final Context context;

    /**
     * The owner sets each section's positions. getItemViewType and onBindViewHolder test the
     * ranges in the order best match, providers, movies, TV, recent, and a position inside several
     * ranges takes the first match.
     */
    public Range<Integer> bestMatchRange;

    public Range<Integer> providersRange;

    public Range<Integer> tvRange;

    public Range<Integer> moviesRange;

    public Range<Integer> recentRange;

    /**
     * compact comes from isCatchUpProvider; when it is true, best-match rows bind nothing and
     * createHeaderViewHolder skips the best-match header. columnCount is 1 on tablets and 0
     * otherwise, and only a positive value turns range starts into HEADER rows.
     */
    public final boolean compact;
    public final int columnCount;

    /**
     * The constructor and clearResults set this to an empty BestMatch. Its providers list decides
     * which of the two best-match row types is used.
     */
    public BestMatch results;

    /**
     * There is one flag per section header already created. createHeaderViewHolder sets them and
     * skips any category whose flag is set.
     */
    public boolean recentShown;
    public boolean bestMatchShown;
    public boolean providersShown;
    public boolean tvShown;
    public boolean moviesShown;
    /**
     * Set by the most recent createHeaderViewHolder call and read by bindHeaderViewHolder.
     */
    public String currentHeader;

    /**
     * These totals drive the show-more flag passed to each category row, and they are separate
     * from the list sizes. Like the list sizes in the header code, they are compared against 6.
     */
    public long providersCount;
    public long moviesCount;
    public long tvCount;

    /**
     * getItemCount returns this value; the owner sets it and clearResults zeroes it.
     */
    public int itemCount;
    /**
     * Number of sections (each has one header) in the current results.
     */
    public int sectionCount;

    public View.OnClickListener tvClickListener;
    public View.OnClickListener moviesClickListener;
    public View.OnClickListener providerClickListener;
    /**
     * itemClickListener goes to the recent and popular search rows, and recentClickListener to
     * SearchSectionAdapter's clear-history button.
     */
    public View.OnClickListener itemClickListener;
    public View.OnClickListener recentClickListener;

    public ItemSelectionCallback<SearchItem> callback;

    public View.OnClickListener moreListener;

    /**
     * Each field holds the last holder bound for its type.
     */
    public SearchListViewHolder<ReplayCatalogItem> tvHolder;
    public SearchListViewHolder<ContentItem> providersHolder;
    public SearchListViewHolder<ProgramItem> moviesHolder;
    public SearchRecyclerViewHolder embeddedHolder;

    /**
     * persons backs the movies section (moviesLabel and MOVIES rows).
     */
    public final List<ProgramItem> persons = new ArrayList<>();
    public final List<ReplayCatalogItem> tvPrograms = new ArrayList<>();
    public final List<ContentItem> providers = new ArrayList<>();
    public final List<SearchItem> recentItems = new ArrayList<>();
    public final List<SearchItem> popularItems = new ArrayList<>();

    /**
     * isCatchUpProvider is unboxed into compact, so it must not be null.
     */
    public SearchResultsAdapter(Context context, Boolean isCatchUpProvider, boolean isTablet) {
        this.context = context;
        seasonShortLabel = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpLabel = context.getString(R.string.SEARCH_SERIES_EP);
        episodesNoCapsLabel = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        this.compact = isCatchUpProvider;
        bestMatchLabel = context.getString(R.string.SEARCH_BEST_MATCH);
        providersLabel = context.getString(R.string.SEARCH_PROVIDERS);
        tvLabel = context.getString(R.string.SEARCH_TV_PROGRAMS);
        moviesLabel = context.getString(R.string.SEARCH_MOVIES_AND_SERIES);
        personsLabel = context.getString(R.string.SEARCH_PERSONS);
        recentLabel = context.getString(R.string.SEARCH_RECENT);
        results = new BestMatch();
        if (isTablet) {
            columnCount = 1;
        } else {
            columnCount = 0;
        }
    }

    /**
     * Styles a header from currentHeader, whatever pos is. Default and recent headers hide their
     * frame, when the layout has one, and return before tagging. Other headers get their title, a
     * visible SHOW_MORE button except for best match and persons, a colorDarkness background at
     * pos 0, and the item view tagged with pos.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder p, int pos) {
        if (p instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) p;
            String header = currentHeader;
            final View headerFrame = holder.headerFrame;
            // A layout without header_frame takes the else branch even for default and recent
            // headers, so their text is set like any other title.
            if (headerFrame != null && (header.equals(HEADER_DEFAULT) || header.equals(recentLabel))) {
                ViewFragmentKt.setGone(headerFrame);
                return;
            } else {
                ViewUtils.setTextOrHide(holder.headerText, header, holder.headerText);
                if (holder.showMoreButton != null && (!header.equals(recentLabel) &&
                        !header.equals(HEADER_DEFAULT) &&
                        !header.equals(bestMatchLabel) &&
                        !header.equals(personsLabel))) {
                    final AppCompatTextView showMoreButton = holder.showMoreButton;
                    ViewFragmentKt.setVisible(showMoreButton);
                    ViewUtils.setTextOrHide(showMoreButton, context.getText(R.string.SHOW_MORE), showMoreButton);
                } else {
                    final AppCompatTextView showMoreButton = holder.showMoreButton;
                    if (showMoreButton != null) {
                        ViewFragmentKt.setInvisible(showMoreButton);
                    }
                }
                if (headerFrame != null) {
                    // Only the header at position 0 gets this background; the others keep the
                    // layout's own.
                    if (pos == 0) {
                        headerFrame.setBackgroundColor(CommonExtensionsKt.getThemeColor(context, R.attr.colorDarkness));
                    }
                }
            }
            holder.itemView.setTag(pos);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Takes the first category that has data and has not yet had a header, in the order best
     * match, providers, TV, movies, recent. It marks that category shown and stores its label in
     * currentHeader. Example: with no best match, 3 providers and 8 TV programs, the first call
     * yields providersLabel with the plain layout and the second yields tvLabel with the show-more
     * layout. Once every category is shown, each call yields HEADER_DEFAULT.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        int titleLayoutResId;
        BestMatch results = this.results;
        // Best match is skipped in compact mode, matching the unbound best-match rows
        // onBindViewHolder leaves there.
        if (results != null && !results.isEmpty() && !compact && !bestMatchShown) {
            bestMatchShown = true;
            currentHeader = bestMatchLabel;
        } else if (!providers.isEmpty() && !providersShown) {
            providersShown = true;
            currentHeader = providersLabel;
        } else if (!tvPrograms.isEmpty() && !tvShown) {
            tvShown = true;
            currentHeader = tvLabel;
        } else if (!persons.isEmpty() && !moviesShown) {
            moviesShown = true;
            currentHeader = moviesLabel;
        } else if ((!recentItems.isEmpty() || !popularItems.isEmpty()) && !recentShown) {
            recentShown = true;
            currentHeader = recentLabel;
        } else {
            currentHeader = HEADER_DEFAULT;
        }

        // The layout follows the chosen label; HEADER_DEFAULT falls through to the final branch
        // and gets the show-more layout.
        if (currentHeader.equals(recentLabel)) {
            titleLayoutResId = R.layout.adapter_search_header_divider;
        } else if (currentHeader.equals(bestMatchLabel)) {
            titleLayoutResId = R.layout.item_search_header;
        } else if (currentHeader.equals(providersLabel)) {
            int count = providers.size();
            titleLayoutResId = headerLayoutFor(count);

        } else if (currentHeader.equals(tvLabel)) {
            int count = tvPrograms.size();
            titleLayoutResId = headerLayoutFor(count);

        } else if (currentHeader.equals(moviesLabel)) {
            int count = persons.size();
            titleLayoutResId = headerLayoutFor(count);

        } else if (currentHeader.equals(personsLabel)) {
            titleLayoutResId = R.layout.item_search_header;

        } else {
            titleLayoutResId = R.layout.item_search_header_show_more;
        }

        View v = StringHelper.inflateView(parent, titleLayoutResId, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * More than 6 items selects the show-more layout: 6 gives item_search_header and 7 gives
     * item_search_header_show_more. onBindViewHolder uses the same threshold for showMore.
     */
    public final int headerLayoutFor(int count) {
        return count <= 6 ? R.layout.item_search_header : R.layout.item_search_header_show_more;
    }

    /**
     * Finds the first range holding pos. With columnCount above 0, the range's first position is a
     * HEADER row; otherwise every position in it is a content row. Example on a tablet, with
     * bestMatchRange covering 0 and 1 and results.providers non-empty: position 0 is HEADER and
     * position 1 is ITEM_BEST_MATCH_PROVIDER. Recent rows never get a header, and a position in no
     * range is NO_TYPE.
     */
    @Override
    public int getItemViewType(int pos) {

        int type = NO_TYPE;

        if (bestMatchRange != null && bestMatchRange.contains(pos)) {
            if (pos == bestMatchRange.lowerEndpoint() && columnCount > 0) {
                type = HEADER;
            } else {
                // The whole best-match range uses one item type, chosen by whether results has any
                // provider.
                if (!results.providers.isEmpty()) {
                    type = ITEM_BEST_MATCH_PROVIDER;
                } else {
                    type = ITEM_BEST_MATCH;
                }
            }
        } else if (providersRange != null && providersRange.contains(pos)) {
            if (pos == providersRange.lowerEndpoint() && columnCount > 0) {
                type = HEADER;
            } else {
                type = PROVIDERS;
            }
        } else if (moviesRange != null && moviesRange.contains(pos)) {
            if (pos == moviesRange.lowerEndpoint() && columnCount > 0) {
                type = HEADER;
            } else {
                type = MOVIES;
            }
        } else if (tvRange != null && tvRange.contains(pos)) {
            if (pos == tvRange.lowerEndpoint() && columnCount > 0) {
                type = HEADER;
            } else {
                type = TV;
            }
        } else if (recentRange != null && recentRange.contains(pos)) {
            type = RECENT_SEARCH;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        int viewType = getItemViewType(pos);
        boolean notCompact = !compact;
        switch (viewType) {
            case HEADER:
                SearchCategory category;
                // The category comes from the same range order as getItemViewType. A HEADER
                // outside the first four ranges counts as recent and popular and gets an empty
                // title. PERSONS is never chosen here.
                if (bestMatchRange != null && bestMatchRange.contains(pos)) {
                    category = SearchCategory.BEST_MATCH;
                } else if (providersRange != null && providersRange.contains(pos)) {
                    category = SearchCategory.PROVIDERS;
                } else if (moviesRange != null && moviesRange.contains(pos)) {
                    category = SearchCategory.MOVIES_AND_SERIES;
                } else if (tvRange != null && tvRange.contains(pos)) {
                    category = SearchCategory.TV_PROGRAMS;
                } else {
                    category = SearchCategory.RECENT_AND_POPULAR_SEARCH;
                }
                CharSequence title;
                switch (category) {
                    case PROVIDERS:
                        title = providersLabel;
                        break;
                    case PERSONS:
                        title = personsLabel;
                        break;
                    case BEST_MATCH:
                        title = bestMatchLabel;
                        break;
                    case MOVIES_AND_SERIES:
                        title = moviesLabel;
                        break;
                    case TV_PROGRAMS:
                        title = tvLabel;
                        break;
                    default:
                        title = "";
                }
                SearchSectionHeaderViewHolder shvh = (SearchSectionHeaderViewHolder) holder;
                boolean showMore = false;
                // Show more appears only when the category list has over 6 items, for example 7
                // providers; best match and recent never show it.
                switch (category) {
                    case PROVIDERS:
                        showMore = providers.size() > 6;
                        break;
                    case MOVIES_AND_SERIES:
                        showMore = persons.size() > 6;
                        break;
                    case TV_PROGRAMS:
                        showMore = tvPrograms.size() > 6;
                        break;
                    default:
                        break;
                }
                // The last argument is true only for the best-match header.
                shvh.bind(title, showMore, moreListener, category == SearchCategory.BEST_MATCH);
                break;
            case ITEM_BEST_MATCH:
                // In compact mode best-match rows are left unbound.
                if (notCompact) {
                    ReplayItemViewHolder bestHolder = (ReplayItemViewHolder) holder;
                    List<ProgramItem> items = results.solroLin;
                    // Binds the first solroLin item if there is one, otherwise the first program,
                    // otherwise nothing; the tag is set in every case.
                    if (!items.isEmpty()) {
                        bestHolder.bindOnDemand(items.get(0), seriesEpLabel, seasonShortLabel, episodesNoCapsLabel, moviesClickListener, ContentDescriptionMode.BEST_MATCH);
                    } else {
                        List<ReplayCatalogItem> catchUpItems = results.programs;
                        if (!catchUpItems.isEmpty()) {
                            ReplayCatalogItem catchUpItem = catchUpItems.get(0);
                            bestHolder.bindLinear(catchUpItem, tvClickListener, ContentDescriptionMode.BEST_MATCH);
                        }
                    }
                    // Tags the row with its section label and the range's upper endpoint, joined
                    // by a comma. For a range ending at 3, the tag is the label followed by ,3.
                    holder.itemView.setTag(R.id.search_category_title, bestMatchLabel + "," + bestMatchRange.upperEndpoint());
                }
                break;
            case ITEM_BEST_MATCH_PROVIDER:
                if (notCompact) {
                    ReplayItemViewHolder providerHolder = (ReplayItemViewHolder) holder;
                    // results.providers has an element here because getItemViewType picks this
                    // type only when that list is non-empty.
                    providerHolder.bindSimple(results.providers.get(0), providerClickListener, ContentDescriptionMode.BEST_MATCH);
                    holder.itemView.setTag(R.id.search_category_title, bestMatchLabel + "," + bestMatchRange.upperEndpoint());
                }
                break;

            case PROVIDERS:
                // Each category takes one row that binds its whole list, and the holder is also
                // kept in the matching field. The show-more flag here follows providersCount,
                // while the header's showMore follows providers.size().
                providersHolder = (SearchListViewHolder<ContentItem>) holder;
                providersHolder.bind(providers, providerClickListener, R.layout.adapter_search_item_provider, providersLabel, SearchTypeV2.providers, providersCount > 6l);
                holder.itemView.setTag(R.id.search_category_title, providersLabel + "," + providersRange.upperEndpoint());
                break;
            case MOVIES:
                moviesHolder = (SearchListViewHolder<ProgramItem>) holder;
                // The movies row binds persons with SearchTypeV2.solroLin.
                moviesHolder.bind(persons, moviesClickListener, R.layout.adapter_search_item, moviesLabel, SearchTypeV2.solroLin, moviesCount > 6l);
                holder.itemView.setTag(R.id.search_category_title, moviesLabel + "," + moviesRange.upperEndpoint());
                break;
            case TV:
                tvHolder = (SearchListViewHolder<ReplayCatalogItem>) holder;
                tvHolder.bind(tvPrograms, tvClickListener, R.layout.adapter_search_item_tv, tvLabel, SearchTypeV2.tvPrograms, tvCount > 6l);
                holder.itemView.setTag(R.id.search_category_title, tvLabel + "," + tvRange.upperEndpoint());
                break;
            case RECENT_SEARCH:
            case RECENT_SEARCH_SINGLE_ROW:
                embeddedHolder = (SearchRecyclerViewHolder) holder;
                // The embedded list is looked up on every bind and stored in the holder.
                embeddedHolder.recyclerView = (RecyclerView) embeddedHolder.itemView.findViewById(R.id.search_embedded_recycler_view);
                // one section each for recent and popular searches that have items
                int sections = (!recentItems.isEmpty() ? 1 : 0) + (!popularItems.isEmpty() ? 1 : 0);
                // With neither list present, the embedded list is hidden.
                if (sections == 0) {
                    ViewFragmentKt.setGone(embeddedHolder.recyclerView);
                } else {
                    ViewFragmentKt.setVisible(embeddedHolder.recyclerView);
                    // A new SearchSectionAdapter is built on every bind, with one item per
                    // non-empty list.
                    SearchSectionAdapter sectionAdapter = embeddedHolder.adapter = new SearchSectionAdapter(embeddedHolder.context, recentItems, popularItems, itemClickListener, callback, recentClickListener, sections, embeddedHolder.embedded);
                    embeddedHolder.recyclerView.setAdapter(sectionAdapter);
                    // Embedded holders lay sections side by side, one column each; otherwise a
                    // single column stacks them. With both lists, embedded gives a 2-column grid,
                    // and non-embedded gives 2 rows in 1 column.
                    embeddedHolder.recyclerView.setLayoutManager(new GridLayoutManager(embeddedHolder.context, !embeddedHolder.embedded ? 1 : sections, GridLayoutManager.VERTICAL, false));
                }
                holder.itemView.setTag(R.id.search_category_title, recentLabel + "," + recentRange.upperEndpoint());
                break;

            default:
                break;
        }
    }

    /**
     * Both list-row types share SearchListViewHolder and both recent types share
     * SearchRecyclerViewHolder, each told whether the adapter is compact. Unknown types, NO_TYPE
     * included, give null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        switch (viewType) {
            case ITEM_BEST_MATCH:
                holder = new ReplayItemViewHolder(context, R.layout.adapter_search_item_best_match);
                break;
            case ITEM_BEST_MATCH_PROVIDER:
                holder = new ReplayItemViewHolder(context, R.layout.adapter_search_item_best_match_provider);
                break;
            case HEADER:
                holder = new SearchSectionHeaderViewHolder(context, parent);
                break;
            case PROVIDERS:
            case MOVIES:
            case TV:
                holder = new SearchListViewHolder<>(context, parent, compact);
                break;
            case RECENT_SEARCH:
            case RECENT_SEARCH_SINGLE_ROW:
                holder = new SearchRecyclerViewHolder(context, parent, compact);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Empties the best-match data, every list and count, and itemCount. Ranges, shown flags,
     * currentHeader and listeners keep their values.
     */
    public void clearResults() {
        results = new BestMatch();
        providers.clear();
        providersCount = 0;
        persons.clear();
        moviesCount = 0;
        tvPrograms.clear();
        tvCount = 0;
        recentItems.clear();
        popularItems.clear();
        itemCount = 0;
    }

    /**
     * Each position is its own header id.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * findViewById gives null for any id the inflated header layout lacks, which is why
     * bindHeaderViewHolder null-checks the frame and the button.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;
        public final AppCompatTextView showMoreButton;
        public final View headerFrame;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerFrame = itemView.findViewById(R.id.header_frame);
            headerText = (TextView) itemView.findViewById(R.id.header);
            showMoreButton = (AppCompatTextView) itemView.findViewById(R.id.show_more_button);
        }
    }

    /**
     * Used only inside onBindViewHolder, to pick a header's title and show-more flag.
     */
    public enum SearchCategory {
        BEST_MATCH,
        PERSONS,
        PROVIDERS,
        MOVIES_AND_SERIES,
        TV_PROGRAMS,
        RECENT_AND_POPULAR_SEARCH
    }
}
