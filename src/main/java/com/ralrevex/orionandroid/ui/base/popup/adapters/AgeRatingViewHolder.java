package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.view.View;

/**
 * Age rating row: its label as text.
 */
class AgeRatingViewHolder extends SortFilterViewHolder {

    AgeRatingViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(adapter, itemView);
    }
}
