/*
 * Error listener for ChannelLogoAdapter: on a failed logo load it makes the row's image view
 * INVISIBLE, which keeps its space so the row layout does not shift.
 */
package ui.popup;

import android.view.View;

import app.functional2.Function1;
import app.playback.ViewUtils;

/**
 * Hides the channel logo when the image fails to load.
 */
public final class PopupErrorHandler implements Function1 {

    public final ChannelLogoAdapter.ChannelHolder holder;

    public PopupErrorHandler(ChannelLogoAdapter.ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object throwable) {
        ViewUtils.setVisibilityAllNonNull(View.INVISIBLE, holder.imageView);
        return null;
    }
}
