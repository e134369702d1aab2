/*
 * Asks the trickplay view to announce the toggle-player-controls label for accessibility. The
 * label is fetched from the StringCatalog each time this runs.
 */
package app.player.controls;

import android.view.ViewGroup;

import app.metrics.StringCatalog;

import com.ralrevex.horizon.ui.player.TrickplayView;

public final class TrickplayAccessibilityAnnouncer implements Runnable {
    public final TrickplayView trickplayView;

    public TrickplayAccessibilityAnnouncer(TrickplayView trickplayView) {
        this.trickplayView = trickplayView;
    }

    @Override
    public final void run() {
        ViewGroup group = this.trickplayView;
        group.announceForAccessibility(lh0.b_2.I(StringCatalog.class, null, null, 6).getPlayerTexts().getTogglePlayerControlsLabel());
    }
}
