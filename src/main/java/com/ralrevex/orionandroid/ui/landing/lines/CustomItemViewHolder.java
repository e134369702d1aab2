package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

/**
 * Holder of a line's custom item: the container its view is attached to.
 */
class CustomItemViewHolder extends RecyclerView.ViewHolder {
    final ViewGroup container;

    CustomItemViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.adapter_custom_line_item);
    }
}
