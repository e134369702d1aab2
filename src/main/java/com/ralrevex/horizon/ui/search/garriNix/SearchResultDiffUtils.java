/*
 * Acts as the DiffUtil callback for lists of search result models, used by the popular and recent
 * search adapters when setData replaces their items. It works on private copies of both
 * collections and matches two entries by content source together with name. Matched entries count
 * as unchanged only when the models' equals returns true. DiffUtil calls these methods with
 * positions inside the copied lists.
 */
package com.ralrevex.horizon.ui.search.garriNix;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchResultDiffUtils extends DiffUtil.Callback {
    private final List<IGarriNixSearchResultModel> oldItems;
    private final List<IGarriNixSearchResultModel> newItems;

    SearchResultDiffUtils(Collection<IGarriNixSearchResultModel> mItems,
                          Collection<IGarriNixSearchResultModel> items) {
        // Copying both collections fixes the snapshots DiffUtil compares, so clearing and
        // refilling the adapter's live list afterwards does not alter them.
        this.oldItems = new ArrayList<>(mItems);
        this.newItems = new ArrayList<>(items);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final IGarriNixSearchResultModel oldItem = oldItems.get(oldItemPosition);
        final IGarriNixSearchResultModel newItem = newItems.get(newItemPosition);

        // The sources are boxed and may be null. The branches below compare them with equals, not
        // with the identity check that == does on Integer.
        final Integer oldContentSource = oldItem.getContentSource();
        final Integer newContentSource = newItem.getContentSource();

        // When the old source is null, an item with a null source and an equal name counts as the
        // same. A non-null source must match and the names must be equal.
        if (oldContentSource == null) {
            return newContentSource == null
                    && StringUtil.isEquals(oldItem.getName(), newItem.getName());
        } else {
            // For example, old source 5 named News matches new source 5 named News, but not a new
            // entry with a null source or with source 6.
            return oldContentSource.equals(newContentSource)
                    && StringUtil.isEquals(oldItem.getName(), newItem.getName());
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Depends on the model's equals. A matched pair that is not equal is dispatched as a
        // change, and its row is rebound.
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
