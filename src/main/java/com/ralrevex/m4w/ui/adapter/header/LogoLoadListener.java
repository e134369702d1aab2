package com.ralrevex.m4w.ui.adapter.header;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.adapter.holder.HeaderViewHolder;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoadingListener;

/**
 * The title card's channel logo: a logo that fails to load leaves the channel's title in its place.
 */
final class LogoLoadListener implements ImageLoadingListener {
    private final HeaderViewHolder holder;
    private final Channel channel;

    LogoLoadListener(TitlecardAdapter adapter, HeaderViewHolder holder, Channel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        holder.channelLogo.setTag(null);
        holder.placeholderTitle.setVisibility(View.VISIBLE);
        holder.placeholderTitle.setText(channel.getTitle());
    }

    @Override
    public void onLoadingCompleted(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
