package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.remotecontrol.MediaBoxInfo;

/**
 * Box row of the media box popup: the box name, taps taken only when the MediaBoxInfo is
 * clickable.
 */
class MediaBoxViewHolder extends PopupViewHolder {

    private final TextView nameView;

    MediaBoxViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(adapter, itemView);
        nameView = (TextView) itemView.findViewById(R.id.customerDefinedName);
    }

    @Override
    public void bind(final Object key, final String title) {
        nameView.setText(title);
        // Holders are reused, so both states are set.
        final boolean clickable = ((MediaBoxInfo) key).isClickable();
        itemView.setClickable(clickable);
        itemView.setEnabled(clickable);
    }
}
