/*
 * Compares two lists of strings for RecyclerView's DiffUtil. Sizes come from the oldItems and
 * newItems fields, and two positions match when StringUtil.isEquals finds their strings equal.
 * Content equality reuses the same string check, so a matched pair is never reported as changed.
 */
package com.ralrevex.horizon.ui.search.garriNix;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.List;

public class EmptySearchDiffUtils extends DiffUtil.Callback {
    private List<String> oldItems;
    private List<String> newItems;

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
        final String oldItem = oldItems.get(oldItemPosition);
        final String newItem = newItems.get(newItemPosition);
        return StringUtil.isEquals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
