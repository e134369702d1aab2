package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view.ChannelRecyclerView.OnChannelStripListener;

/**
 * A tap on a strip row tells the strip listener the row's position, as stored at bind time.
 */
final class ItemClickListener implements View.OnClickListener {

    private final ChannelAdapter.ViewHolder holder;
    private final OnChannelStripListener listener;

    ItemClickListener(ChannelAdapter.ViewHolder holder, OnChannelStripListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onChannelClick(holder.position);
    }
}
