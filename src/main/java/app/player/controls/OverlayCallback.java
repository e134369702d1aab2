/*
 * No-argument callback that reports an interaction with the linear player overlay to the overlay's
 * listener.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.LinearPlayerOverlay;

import player.LinearPlayerPresenter;
import kotlin.jvm.functions.Function0;

public final class OverlayCallback implements Function0 {
    public final LinearPlayerOverlay overlay;

    public OverlayCallback(LinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Casts overlayListener to PlayerMenuActions, so a listener of another type throws
     * ClassCastException; null is returned as the callback's result.
     */
    @Override
    public final Object invoke() {
        ((LinearPlayerPresenter.PlayerMenuActions) this.overlay.overlayListener).onOverlayInteraction();
        return null;
    }
}
