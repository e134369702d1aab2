package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.view.View;

/**
 * Title row of the media box popup: its label as text; it does not react to taps.
 */
class MediaBoxItemViewHolder extends SortFilterViewHolder {

    MediaBoxItemViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(adapter, itemView);
        itemView.setClickable(false);
    }
}
