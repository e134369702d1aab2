package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

/**
 * Popup row that shows its label as text.
 */
class SortFilterViewHolder extends PopupViewHolder {

    private final TextView titleView;

    SortFilterViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(adapter, itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(final Object key, final String title) {
        titleView.setText(title);
    }
}
