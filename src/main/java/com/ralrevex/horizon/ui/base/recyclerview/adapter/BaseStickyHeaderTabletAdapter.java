package com.ralrevex.horizon.ui.base.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import adapter.SectionedAdapter;

/**
 * The tablet's sectioned list (the app's adapter.SectionedAdapter, under the section names its
 * subclasses use): each section is a header row followed by its item rows; rows with
 * R.id.swipeLayout open their delete view by a swipe.
 */
public abstract class BaseStickyHeaderTabletAdapter<T> extends SectionedAdapter<T> {

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder holder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder holder, int section, int item);

    @Override
    public int getSeasonCount() {
        return getSectionCount();
    }

    @Override
    public int getEpisodeCount(int seasonIndex) {
        return getSectionItemCount(seasonIndex);
    }

    @Override
    public boolean hasSeasonNumber(int seasonIndex) {
        return true;
    }

    @Override
    public HeaderHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return onCreateHeaderViewHolder(parent, viewType);
    }

    @Override
    public ItemHolder createChildViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void bindHeader(HeaderHolder holder, int seasonIndex) {
        onBindHeaderViewHolder((HeaderViewHolder) holder, seasonIndex);
    }

    @Override
    public void bindChild(ItemHolder holder, int seasonIndex, int position) {
        onBindItemViewHolder((ItemViewHolder) holder, seasonIndex, position);
    }

    /**
     * The rows that can be selected: every section's items, not its header.
     */
    public int getSelectableItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getSectionItemCount(section);
        }
        return count;
    }

    /**
     * One header row for each section.
     */
    public int getHeaderCount() {
        return getSectionCount();
    }

    /**
     * Recounts the sections after the subclass changed them, and refreshes the list.
     */
    public void recalculateItems() {
        rebuildSections();
    }

    /**
     * Tells the list that the subclass removed the item at this index of the section: its row
     * (counted before the removal) goes, and the sections are recounted.
     */
    public void notifySectionItemRemoved(int section, int item) {
        int position = getPositionOfItem(section, item + 1);
        invalidateSections();
        onItemRemoved(position);
    }

    /**
     * Closes every row's open delete view.
     */
    public void closeAllDeleteViews() {
        viewBinderHelper.reset();
    }

    /**
     * These lists are not filtered.
     */
    @Override
    public void setFilter(String charText) {
    }

    /**
     * These lists keep no swipe state to restore.
     */
    @Override
    public void restoreState(SparseArray<String> states) {
    }

    public static class HeaderViewHolder extends HeaderHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ItemHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
