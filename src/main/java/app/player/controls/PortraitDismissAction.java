/*
 * Kotlin no-argument function that dismisses through the overlay's subject when invoked. The
 * subject must be a LinearPlayerPresenter.PlayerMenuActions for the cast. The function returns
 * null because it has no value to give.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;

import player.LinearPlayerPresenter;
import kotlin.jvm.functions.Function0;

public final class PortraitDismissAction implements Function0 {
    public final PortraitLinearPlayerOverlay overlay;

    public PortraitDismissAction(PortraitLinearPlayerOverlay portraitLinearPlayerOverlay) {
        this.overlay = portraitLinearPlayerOverlay;
    }

    @Override
    public final Object invoke() {
        ((LinearPlayerPresenter.PlayerMenuActions) this.overlay.subject).dismiss();
        return null;
    }
}
