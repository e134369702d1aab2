/*
 * Ignores both arguments and only animates the channel logo's alpha to 1 over 300 ms.
 * ShowPlaceholderOnEndListener then swaps visibility when that animation ends.
 */
package app.liveimage.fade;

import com.ralrevex.horizon.ui.liveimage.LiveImageView;
import kotlin.jvm.functions.Function2;

/**
 * Fades the channel logo back in.
 */

public class FadeInOnLoadCallback implements Function2 {

    public final LiveImageView view;

    public FadeInOnLoadCallback(LiveImageView view) {
        this.view = view;
    }

    @Override
    public Object invoke(Object bitmap, Object key) {
        view.channelLogo.animate()
                .setDuration(300L)
                .alpha(1.0f)
                .setListener(new ShowPlaceholderOnEndListener(this));
        return null;
    }
}
