/*
 * Binds one Channel search result into a search row, showing the logo, the title and the channel's
 * shorter title as subtitle. A channel with no image URL gets a cleared logo and a visible
 * placeholder text holding the title. Otherwise the image loader fetches the logo with a
 * ChannelLogoCallback, which is given this adapter, the holder and the title.
 */
package com.ralrevex.m4w.ui.fragments.search.adapter;

import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.holder.SearchViewHolder;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

public abstract class ChannelSearchAdapter extends SearchAdapter<Channel> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.m4w_item_search_channel;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder<Channel> holder, int position) {
        Channel data = getItemByPosition(position);

        String logo = data.getImageUrl();
        String title = data.getTitle();
        String epgChannelId = data.getShorterTitle();

        // An empty or missing URL takes the placeholder path, and the logo drawable is nulled so a
        // recycled row does not keep another channel's image.
        if (StringUtil.isEmpty(logo)) {
            holder.logo.setImageDrawable(null);
            holder.placeholderTitle.setVisibility(View.VISIBLE);
            holder.placeholderTitle.setText(title);
        } else {
            ImageLoaderUtil.get().displayImage(logo, holder.logo, new ChannelLogoCallback(this, holder, title));
        }

        holder.data = data;
        holder.title.setText(title);

        holder.subTitle.setText(epgChannelId);
    }

}
