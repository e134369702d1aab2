package com.ralrevex.m4w.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.ui.adapter.holder.PromotionalChannelsLinearViewHolder;
import com.ralrevex.m4w.ui.adapter.listener.OnItemClickListener;

/**
 * A promoted channel tile: a tap on the tile goes to the adapter with the tile's position.
 */
final class PromotionalChannelItemViewHolder extends PromotionalChannelsLinearViewHolder implements View.OnClickListener {
    private final OnItemClickListener listener;

    PromotionalChannelItemViewHolder(OnItemClickListener listener, View itemView) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onClick(v, position);
        }
    }
}
