package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.view.View;

/**
 * Provider filter row: its label as text.
 */
class ProviderViewHolder extends SortFilterViewHolder {

    ProviderViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(adapter, itemView);
    }
}
