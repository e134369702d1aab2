package companiondevice;

import com.ralrevex.horizon.ui.companion.CompanionDevicePlayerView;

/**
 * The companion player's poster failed to load: its fallback image is shown instead.
 */
public final class ShowPosterFallbackRunnable implements Runnable {
    public final CompanionDevicePlayerView view;
    public final int fallbackImage;

    public ShowPosterFallbackRunnable(CompanionDevicePlayerView view, int fallbackImage) {
        this.view = view;
        this.fallbackImage = fallbackImage;
    }

    @Override
    public void run() {
        view.setFallbackImage(fallbackImage);
    }
}
