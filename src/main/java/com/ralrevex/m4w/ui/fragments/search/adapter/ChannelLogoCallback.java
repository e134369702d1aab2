package com.ralrevex.m4w.ui.fragments.search.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.adapter.holder.SearchViewHolder;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * Logo load of a channel search row: while the logo loads or once it shows, the placeholder title
 * is hidden; when it can't be loaded, the channel's title stands in its place.
 */
final class ChannelLogoCallback implements ImageLoadingListener {
    private final SearchViewHolder<Channel> holder;
    private final String title;

    ChannelLogoCallback(ChannelSearchAdapter adapter, SearchViewHolder<Channel> holder, String title) {
        this.holder = holder;
        this.title = title;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.placeholderTitle.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        holder.placeholderTitle.setVisibility(View.VISIBLE);
        holder.placeholderTitle.setText(title);
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
        holder.placeholderTitle.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
