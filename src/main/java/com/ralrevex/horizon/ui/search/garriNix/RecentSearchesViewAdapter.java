/*
 * Shows recent search results in the shared search list adapter, labelling each row with the
 * model's getNameByResultType() text rather than its plain name. Updates are diffed by
 * SearchResultDiffUtils against the current items, so rows match on content source plus name even
 * where the shown label differs.
 */
package com.ralrevex.horizon.ui.search.garriNix;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.Collection;

public class RecentSearchesViewAdapter extends SearchesDefaultViewAdapter<IGarriNixSearchResultModel> {

    public RecentSearchesViewAdapter(boolean showRemoveIcon) {
        super(showRemoveIcon);
    }

    @Override
    public void onBindViewHolder(SearchesDefaultViewAdapter.SearchItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    final String getItemText(int position) {
        IGarriNixSearchResultModel item = mItems.get(position);
        // This label also feeds the parent's getItemId hash, so it drives the stable ids too.
        return item.getNameByResultType();
    }

    @NonNull
    @Override
    final DiffUtil.Callback createDiffCallback(Collection<IGarriNixSearchResultModel> items) {
        return new SearchResultDiffUtils(mItems, items);
    }
}
