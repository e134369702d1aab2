/*
 * Failure callback for the logo load in ChannelViewHolder: it sets the logo view gone, ignoring
 * the throwable, so the failed logo takes no layout space.
 */
package app.tvguide;

import app.fragment.ViewFragmentKt;
import kotlin.jvm.functions.Function1;

public final class ImageErrorHandler implements Function1 {
    public final ChannelViewHolder holder;

    @Override
    public final Object invoke(Object obj) {
        ChannelViewHolder channelViewHolder = holder;
        Throwable throwable = (Throwable) obj;
        ViewFragmentKt.setGone(channelViewHolder.logo);
        return null;
    }

    public ImageErrorHandler(ChannelViewHolder channelViewHolder) {
        holder = channelViewHolder;
    }
}
