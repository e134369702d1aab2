package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.search.holders.BaseSearchSectionViewHolder;
import com.ralrevex.orionandroid.viewmodel.search.BestMatch;

/**
 * The best match list beside the search results on large layouts, where SearchCategoriesAdapter
 * leaves the best match out. One row per entry: persons, then providers, then movies and series,
 * then TV programs, bound as SearchCategoriesAdapter binds its best match section.
 */
public class BestMatchAdapter extends RecyclerView.Adapter<BaseSearchSectionViewHolder> {

    private final String seasonShortText;
    private final String seriesEpisodeText;
    private final String episodesNoCapsText;
    private final String seasonText;
    /**
     * Null until the first updateBestMatch, and after clear().
     */
    private BestMatch bestMatch;
    private View.OnClickListener tvProgramClickListener;
    private View.OnClickListener personClickListener;
    private View.OnClickListener providerClickListener;
    private View.OnClickListener solroLinClickListener;

    public BestMatchAdapter(Context context) {
        seasonShortText = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpisodeText = context.getString(R.string.SEARCH_SERIES_EP);
        episodesNoCapsText = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        seasonText = context.getString(R.string.SEARCH_SEASON);
    }

    public void setClickListeners(View.OnClickListener tvPrograms, View.OnClickListener persons,
                                  View.OnClickListener providers, View.OnClickListener solroLin) {
        tvProgramClickListener = tvPrograms;
        personClickListener = persons;
        providerClickListener = providers;
        solroLinClickListener = solroLin;
    }

    /**
     * Takes the search's best match. As in SearchCategoriesAdapter, the strategy type does not
     * change what the best match shows. A notify call must follow.
     */
    public void updateBestMatch(BestMatch bestMatch, Api.SearchV2.SEARCH_STRATEGY_TYPE type) {
        this.bestMatch = bestMatch;
    }

    /**
     * Drops the best match without notifying.
     */
    public void clear() {
        bestMatch = null;
    }

    @Override
    public int getItemCount() {
        return bestMatch == null ? 0 : bestMatch.getCount();
    }

    /**
     * 2 for a person, 9 for a provider and 1 for a movie, series or TV program, the view types
     * SearchCategoriesAdapter gives its best match rows.
     */
    @Override
    public int getItemViewType(int position) {
        int personsCount = bestMatch.getPersonsCount();
        if (position < personsCount) {
            return 2;
        } else if (position < personsCount + bestMatch.getProvidesCount()) {
            return 9;
        }
        return 1;
    }

    @Override
    public BaseSearchSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 2) {
            return new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match_cast_and_crew);
        } else if (viewType == 9) {
            return new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match_provider);
        }
        return new BaseSearchSectionViewHolder(context, R.layout.adapter_search_item_best_match);
    }

    @Override
    public void onBindViewHolder(BaseSearchSectionViewHolder holder, int position) {
        int personsCount = bestMatch.getPersonsCount();
        int providersCount = bestMatch.getProvidesCount();
        int solroLinCount = bestMatch.getSolroLinCount();
        if (position < personsCount) {
            holder.bindPerson(bestMatch.getPersonEntries().get(position), personClickListener);
        } else if (position < personsCount + providersCount) {
            holder.bindProvider(bestMatch.getProviderEntries().get(position - personsCount), providerClickListener);
        } else if (position < personsCount + providersCount + solroLinCount) {
            holder.bindSolroLin(bestMatch.getSolroLinEntries().get(position - personsCount - providersCount),
                    seriesEpisodeText, seasonShortText, seasonText, episodesNoCapsText, solroLinClickListener);
        } else {
            holder.bindTvProgram(bestMatch.getTvProgramEntries().get(position - personsCount - providersCount
                    - solroLinCount), tvProgramClickListener);
        }
    }
}
