/*
 * Bitmap-loaded listener for ChannelLogoAdapter: when the loader reports a bitmap for a row, it
 * makes that row's logo view visible and ignores both arguments.
 */
package ui.popup;

import android.view.View;

import app.playback.ViewUtils;

/**
 * Shows the channel logo once its bitmap has been loaded.
 */
public final class BitmapLoadCallback implements kotlin.jvm.functions.Function2 {

    public final ChannelLogoAdapter.ChannelHolder holder;

    public BitmapLoadCallback(ChannelLogoAdapter.ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object bitmap, Object data) {
        ViewUtils.setVisibilityAllNonNull(View.VISIBLE, holder.imageView);
        return null;
    }
}
