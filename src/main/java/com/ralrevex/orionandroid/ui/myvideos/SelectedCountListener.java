package com.ralrevex.orionandroid.ui.myvideos;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.extensions.common.IFunction;

/**
 * Hears the number of selected recordings of GroupedRecordingsFragment's list and shows it on the
 * action panel. It answers whether every item of the list is selected.
 */
final class SelectedCountListener implements IFunction<Integer, Boolean> {

    private final GroupedRecordingsFragment fragment;
    private final RecyclerView.Adapter adapter;

    SelectedCountListener(GroupedRecordingsFragment fragment, RecyclerView.Adapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public Boolean apply(Integer selectedCount) {
        fragment.actionPanel.setItemSelectedCount(selectedCount);
        return selectedCount == adapter.getItemCount();
    }
}
