/*
 * Schedules the overlay's refresh task on its channel tiles view and always reports false to the
 * caller.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.LinearPlayerOverlay;
import kotlin.jvm.functions.Function1;

public final class OverlayHideCallback implements Function1 {
    public final LinearPlayerOverlay overlay;

    public OverlayHideCallback(LinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object obj) {
        LinearPlayerOverlay overlay2 = (LinearPlayerOverlay) obj;
        // Runs the task 2000 milliseconds later; each call posts another pending run, because
        // postDelayed does not replace an earlier one.
        this.overlay.channelTiles.postDelayed(this.overlay.refreshTask, 2000);
        return Boolean.FALSE;
    }
}
