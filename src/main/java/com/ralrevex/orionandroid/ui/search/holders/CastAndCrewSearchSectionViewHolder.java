package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;

import com.ralrevex.orionandroid.R;

/**
 * One person of the persons row of search results, bound through bindPerson. No file shows its
 * own layout; it takes the best match person's (guess).
 */
public class CastAndCrewSearchSectionViewHolder extends BaseSearchSectionViewHolder {

    public CastAndCrewSearchSectionViewHolder(Context context) {
        super(context, R.layout.adapter_search_item_best_match_cast_and_crew);
    }
}
