/*
 * Supplies DiffUtil with the old and new search result lists so the adapter can dispatch
 * item-level changes instead of redrawing everything. Two results are the same item when all five
 * ids match, and unchanged when the model's equals holds.
 */
package com.ralrevex.orionandroid.ui.search.garrinix;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class GarriNixSearchDiffUtils extends DiffUtil.Callback{

    @NonNull
    private final List<IGarriNixSearchResultModel> oldItems;
    @NonNull
    private final List<IGarriNixSearchResultModel> newItems;

    /**
     * Both lists are copied, so refilling the adapter's list after this point does not change what
     * DiffUtil compares.
     */
    GarriNixSearchDiffUtils(@NonNull List<IGarriNixSearchResultModel> oldItems, @NonNull List<IGarriNixSearchResultModel> newItems) {
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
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
        IGarriNixSearchResultModel oldItem = oldItems.get(oldItemPosition);
        IGarriNixSearchResultModel newItem = newItems.get(newItemPosition);
        // Every one of the five ids must match via StringUtil.isEquals; a mismatch in any single
        // id treats the rows as different items.
        return StringUtil.isEquals(oldItem.getStationServiceId(), newItem.getStationServiceId())
                && StringUtil.isEquals(oldItem.getEventId(), newItem.getEventId())
                && StringUtil.isEquals(oldItem.getSeriesId(), newItem.getSeriesId())
                && StringUtil.isEquals(oldItem.getTitleId(), newItem.getTitleId())
                && StringUtil.isEquals(oldItem.getParentSeriesId(), newItem.getParentSeriesId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IGarriNixSearchResultModel oldItem = oldItems.get(oldItemPosition);
        IGarriNixSearchResultModel newItem = newItems.get(newItemPosition);
        // Content equality goes to the model's equals; false makes DiffUtil report a change so the
        // row is rebound.
        return oldItem.equals(newItem);
    }
}
