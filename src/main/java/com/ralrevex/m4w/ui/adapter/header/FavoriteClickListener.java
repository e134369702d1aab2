package com.ralrevex.m4w.ui.adapter.header;

import android.content.Intent;
import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.adapter.holder.HeaderViewHolder;

/**
 * The title card's favourite button: adds the channel to the user's favourites or takes it out,
 * updates the icon and tells the open screens (the favourite channel broadcasts the lanes and
 * grids listen to).
 */
final class FavoriteClickListener implements View.OnClickListener {
    private final TitlecardAdapter adapter;
    private final Channel channel;
    private final HeaderViewHolder holder;

    FavoriteClickListener(TitlecardAdapter adapter, Channel channel, HeaderViewHolder holder) {
        this.adapter = adapter;
        this.channel = channel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean favorite = adapter.favoritesManager.hasFavoriteChannel(channel.getChannelId());
        if (favorite) {
            adapter.favoritesManager.removeChannelFromFavoriteCache(channel.getChannelId());
        } else {
            adapter.favoritesManager.addChannelToFavoriteCache(channel.getChannelId());
        }
        TitlecardAdapter.updateFavoriteIcon(!favorite, holder.favoriteIcon);
        v.getContext().sendBroadcast(new Intent(favorite
                ? "com.ralrevex.m4w.ui.FavoriteChannelRemoved" : "com.ralrevex.m4w.ui.FavoriteChannelAdded"));
    }
}
