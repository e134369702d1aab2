package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;

/**
 * A lane of channels (ClassNameMap: CHANNELS, and the lanes that extend it): the lane's title over
 * the channels' logos.
 */
public class ChannelsRepresentationView extends BaseRepresentationView {
    public ChannelsRepresentationView() {
        super(R.layout.m4w_item_promotional_lane);
    }

    @Override
    public BaseRepresentationViewHolder getRepresentationViewHolder(View itemView) {
        return new ChannelsRepresentationViewHolder(itemView);
    }
}
