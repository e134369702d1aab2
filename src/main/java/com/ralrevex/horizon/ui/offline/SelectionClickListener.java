package com.ralrevex.horizon.ui.offline;

import android.view.View;

/**
 * A tap in selection mode: toggles the asset at the row's position (its tag) and reports the new
 * count.
 */
final class SelectionClickListener<I> implements View.OnClickListener {
    private final AbstractAssetAdapter<?, I> adapter;

    SelectionClickListener(AbstractAssetAdapter<?, I> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final Integer position = (Integer) view.getTag();
        final I id = adapter.getAssetId(position);
        if (adapter.selectedItems.remove(id)) {
            adapter.onItemUnselected(position);
        } else {
            adapter.selectedItems.add(id);
            adapter.onItemSelected(position);
        }
        adapter.onItemSelectedCountChange();
    }
}
