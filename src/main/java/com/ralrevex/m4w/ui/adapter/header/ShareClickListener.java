package com.ralrevex.m4w.ui.adapter.header;

import android.view.View;

import com.ralrevex.m4w.core.models.Channel;

/**
 * The title card's share button: shares the channel through the host.
 */
final class ShareClickListener implements View.OnClickListener {
    private final TitlecardAdapter adapter;
    private final Channel channel;

    ShareClickListener(TitlecardAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        adapter.shareUtil.shareChannel(channel);
    }
}
