/*
 * Diff callback for recording lists that keys rows by recording id and treats a row as unchanged
 * only when the whole item is equal.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;

import java.util.List;

public class NdvrRecordingAdapterDiffUtils extends DiffUtil.Callback {

    private final List<IDvrRecordingItem> oldList;
    private final List<IDvrRecordingItem> newList;

    public NdvrRecordingAdapterDiffUtils(List<IDvrRecordingItem> old, List<IDvrRecordingItem> aNew) {
        oldList = old;
        newList = aNew;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Long oldId = oldList.get(oldItemPosition).getId();
        Long newId = newList.get(newItemPosition).getId();
        // Null-safe id match: equal non-null ids match, and two null ids also match, so every
        // recording without an id pairs with every other one that lacks an id.
        return oldId != null && oldId.equals(newId) || oldId == null && newId == null;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on the item's equals; without an override, only the same instance counts as
        // unchanged.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
