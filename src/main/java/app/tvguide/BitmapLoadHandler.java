/*
 * Success callback for the logo load in ChannelViewHolder.loadLogo: once a bitmap arrives, it
 * makes the holder's logo view visible.
 */
package app.tvguide;

import android.graphics.Bitmap;

import app.fragment.ViewFragmentKt;
import kotlin.jvm.functions.Function2;

public final class BitmapLoadHandler implements Function2 {
    public final ChannelViewHolder holder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChannelViewHolder channelViewHolder = holder;
        Bitmap bitmap = (Bitmap) obj;
        // Only success shows the view, and ImageErrorHandler hides it on failure, so the most
        // recent load result decides visibility.
        ViewFragmentKt.setVisible(channelViewHolder.logo);
        return null;
    }

    public BitmapLoadHandler(ChannelViewHolder channelViewHolder) {
        holder = channelViewHolder;
    }
}
