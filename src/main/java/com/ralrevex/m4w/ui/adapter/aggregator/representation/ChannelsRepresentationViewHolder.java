package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.List;

/**
 * A channel lane: its title over a row of the channels' logos; a tap offers the channel's page.
 */
public class ChannelsRepresentationViewHolder extends BaseRepresentationViewHolder<ResponseDataWrapper<List<Channel>>> {
    private final TextView titleView;
    private final RecyclerView recyclerView;

    public ChannelsRepresentationViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.collectionTitle);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        itemView.findViewById(R.id.seeAllTitle).setVisibility(View.GONE);
    }

    @Override
    public void onBind(ResponseDataWrapper<List<Channel>> data) {
        titleView.setText(data.getTitleCollection());
        recyclerView.setAdapter(new PromotionalLaneAdapter(this, data.getData(), data));
    }
}
