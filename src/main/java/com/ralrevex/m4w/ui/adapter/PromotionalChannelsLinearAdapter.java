/*
 * Binds Channel items into a linear list of promotional logos. Each row inflates the promotional
 * channel layout and loads the channel's image into the logo view through the shared image loader.
 * A fallback view is shown only when the channel has no image URL. The adapter stays abstract and
 * acts as its own click listener, passing itself to each new view holder.
 */
package com.ralrevex.m4w.ui.adapter;

import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewAdapter;
import com.ralrevex.m4w.ui.adapter.holder.PromotionalChannelsLinearViewHolder;
import com.ralrevex.m4w.ui.adapter.listener.OnItemClickListener;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

import java.util.List;

public abstract class PromotionalChannelsLinearAdapter extends BaseRecyclerViewAdapter<PromotionalChannelsLinearViewHolder, Channel> implements OnItemClickListener {

    public PromotionalChannelsLinearAdapter(List<Channel> channels) {
        super(channels);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.m4w_item_channel_promotional;
    }

    @Override
    public PromotionalChannelsLinearViewHolder createViewHolder(View itemView, int viewType) {
        return new PromotionalChannelItemViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(PromotionalChannelsLinearViewHolder holder, int position) {
        final Channel channel = getItemByPosition(position);
        final String url = channel.getImageUrl();

        // Holders are recycled, so the fallback is hidden first; otherwise a row reused from a
        // channel without a URL would keep showing it over the new logo.
        holder.fallback.setVisibility(View.GONE);

        if (null != url) {
            ImageLoaderUtil.get().displayImage(url, holder.logo, new PromotionalLogoLoadingListener(this));
        } else {
            holder.fallback.setVisibility(View.VISIBLE);
        }

        holder.data = channel;
    }
}
