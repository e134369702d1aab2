/*
 * Lays out one best-match section as a flat list: a header row, then the providers, the solroLin
 * items and the programs of a BestMatch, in that order. The owner sets results, count, range and
 * the click listeners. getItemViewType maps each position to a row type from range,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds it from whichever list
 * the position falls into. Positions outside range get SearchResultsAdapter.NO_TYPE, and reset
 * swaps in an empty BestMatch with zero rows.
 */
package search4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchSectionHeaderViewHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;

import replay.ui.ContentDescriptionMode;
import replay.ui.ReplayItemViewHolder;
import search.model.BestMatch;

public class BestMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * HEADER is -1, so it cannot clash with SearchResultsAdapter.NO_TYPE (0) or the two item
     * types.
     */
    private static final int HEADER = -1;
    private static final int ITEM_BEST_MATCH = 1;
    private static final int ITEM_BEST_MATCH_PROVIDER = 3;

    public View.OnClickListener providerClickListener;
    public View.OnClickListener solroLinClickListener;
    public BestMatch results;
    public int count;
    /**
     * Positions this adapter owns; its lower endpoint is the header row. getItemCount returns
     * count, not the size of this range.
     */
    public Range<Integer> range;
    public View.OnClickListener tvProgramClickListener;
    public final String seasonLabel;
    public final String seriesEpLabel;
    public final String episodesLabel;

    /**
     * The three episode labels are resolved once here because bindOnDemand needs them on every
     * solroLin row.
     */
    public BestMatchAdapter(Context context) {
        seasonLabel = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpLabel = context.getString(R.string.SEARCH_SERIES_EP);
        episodesLabel = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Range<Integer> range = this.range;
        if (range != null && range.contains(position)) {
            // The first position of the range is the header; later positions map to items through
            // position - 1.
            if (this.range.lowerEndpoint() == position) {
                return HEADER;
            }
            // This offset assumes the header sits at position 0. With 2 providers, positions 1 and
            // 2 become provider rows and position 3 is the first ITEM_BEST_MATCH row.
            if (position - 1 < results.providers.size()) {
                return ITEM_BEST_MATCH_PROVIDER;
            }
            return ITEM_BEST_MATCH;
        }
        return SearchResultsAdapter.NO_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final Context context = holder.itemView.getContext();
        // index counts from position 1, one step past a header at position 0, and walks providers,
        // then solroLin, then programs as one sequence.
        final int index = position - 1;
        switch (viewType) {
            case ITEM_BEST_MATCH:
                ReplayItemViewHolder replayHolder = (ReplayItemViewHolder) holder;
                int providersCount = results.providers.size();
                if (index < providersCount) {
                    replayHolder.bindSimple(results.providers.get(index), providerClickListener, ContentDescriptionMode.BEST_MATCH);
                } else {
                    // After the providers come solroLin and then programs, each offset by
                    // the counts before it. E.g. with 2 providers and 3 on-demand items, index 6
                    // binds programs[1].
                    int onDemandCount = results.solroLin.size();
                    if (index < providersCount + onDemandCount) {
                        replayHolder.bindOnDemand(results.solroLin.get(index - providersCount), seriesEpLabel, seasonLabel, episodesLabel, solroLinClickListener, ContentDescriptionMode.BEST_MATCH);
                    } else {
                        int programsCategoryCount = results.programs.size();
                        // An index past all three lists binds nothing and leaves the holder as it
                        // was.
                        if (index < providersCount + onDemandCount + programsCategoryCount) {
                            replayHolder.bindLinear(results.programs.get(index - providersCount - onDemandCount), tvProgramClickListener, ContentDescriptionMode.BEST_MATCH);
                        }
                    }
                }
                return;
            case ITEM_BEST_MATCH_PROVIDER:
                ReplayItemViewHolder providerHolder = (ReplayItemViewHolder) holder;
                providerHolder.bindSimple(results.providers.get(index), providerClickListener, ContentDescriptionMode.BEST_MATCH);
                return;
            case HEADER:
                SearchSectionHeaderViewHolder headerHolder = (SearchSectionHeaderViewHolder) holder;
                // Uses the same arguments SearchResultsAdapter passes for its best-match header:
                // no show-more, no listener, and true as the last flag.
                headerHolder.bind(context.getText(R.string.SEARCH_BEST_MATCH), false, null, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case HEADER:
                return new SearchSectionHeaderViewHolder(context, parent);
            case ITEM_BEST_MATCH_PROVIDER:
                return new ReplayItemViewHolder(context, R.layout.adapter_search_item_best_match_provider);
            case ITEM_BEST_MATCH:
                return new ReplayItemViewHolder(context, R.layout.adapter_search_item_best_match);
            default:
                // Any other type, including NO_TYPE, gets no holder.
                return null;
        }
    }

    /**
     * Empties the section while keeping range and the listeners.
     */
    public void reset() {
        results = new BestMatch();
        count = 0;
    }
}
