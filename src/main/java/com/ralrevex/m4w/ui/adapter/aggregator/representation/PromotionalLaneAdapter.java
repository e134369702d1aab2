package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.adapter.PromotionalChannelsLinearAdapter;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.List;

/**
 * A channel lane's logos (the promotional lane's and the other channel lanes'); a tap hands the
 * channel to the page's item click listener (its channel menu).
 */
class PromotionalLaneAdapter extends PromotionalChannelsLinearAdapter {
    private final BaseRepresentationViewHolder<?> holder;

    PromotionalLaneAdapter(BaseRepresentationViewHolder<?> holder, List<Channel> channels,
            ResponseDataWrapper<List<Channel>> data) {
        super(channels);
        this.holder = holder;
    }

    @Override
    public void onClick(View view, int position) {
        final OnItemClickListener listener = holder.getOnItemClickListener();
        if (listener != null) {
            // The lane stands on the content page, not on the channel's own, so the menu offers
            // the channel's page.
            listener.onClickChannelItem(true, getItemByPosition(position), view);
        }
    }
}
