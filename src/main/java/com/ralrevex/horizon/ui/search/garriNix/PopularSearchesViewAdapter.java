/*
 * Shows popular search results as plain text rows in the shared search list adapter, labelling
 * each row with the model's getName() value. setData diffs new results against the current ones
 * with SearchResultDiffUtils, which matches entries by content source and name. onBindViewHolder
 * only delegates to the parent binding.
 */
package com.ralrevex.horizon.ui.search.garriNix;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.Collection;

public class PopularSearchesViewAdapter extends SearchesDefaultViewAdapter<IGarriNixSearchResultModel> {

    public PopularSearchesViewAdapter(boolean showRemoveIcon) {
        super(showRemoveIcon);
    }

    @Override
    public void onBindViewHolder(SearchesDefaultViewAdapter.SearchItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    final String getItemText(int position) {
        IGarriNixSearchResultModel item = mItems.get(position);
        return item.getName();
    }

    @NonNull
    @Override
    final DiffUtil.Callback createDiffCallback(Collection<IGarriNixSearchResultModel> items) {
        // mItems still holds the current rows here, because the parent builds this callback before
        // replacing its contents.
        return new SearchResultDiffUtils(mItems, items);
    }
}
