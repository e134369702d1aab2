/*
 * Runs on the backdrop view's thread after a failed load. Only when its flag is true does it load
 * the on-demand fallback drawable into the backdrop image with a bitmap filter and a blur task; a
 * false flag does nothing.
 */
package ui.titlecard.backdrop;

import com.ralrevex.orionandroid.R;

import bitmap.filter.BitmapFilter;

public final class ShowFallbackTask implements Runnable {
    public final BackdropFallbackListener fallbackListener;
    public final boolean showFallback;

    public ShowFallbackTask(BackdropFallbackListener backdropFallbackListener, boolean showFallback) {
        this.fallbackListener = backdropFallbackListener;
        this.showFallback = showFallback;
    }

    @Override
    public final void run() {
        BackdropFallbackListener backdropFallbackListener = this.fallbackListener;
        boolean show = this.showFallback;
        if (show) {
            backdropFallbackListener.backdropView.imageView.loadResource(R.drawable.ic_fallback_on_demand, BitmapFilter.createWithFlags(true, true), BitmapFilter.createBlurTask());
        }

    }
}
