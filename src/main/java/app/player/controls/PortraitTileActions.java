/*
 * Forwards synopsis expand and collapse events from a zapping program tile to the portrait
 * overlay's subject. Both callbacks read the subject at call time, so a subject set later is still
 * reached.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import player.LinearPlayerPresenter;

public class PortraitTileActions implements ZappingProgramTileView.ProgramSynopsisListener {

    public final PortraitLinearPlayerOverlay overlay;

    public PortraitTileActions(PortraitLinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onExpanded() {
        OverlayEventListener listener = overlay.subject;
        // A null subject drops the event; a non-null subject must be a PlayerMenuActions, or the
        // cast throws.
        if (listener != null) {
            ((LinearPlayerPresenter.PlayerMenuActions) listener).onSynopsisExpanded();
        }
    }

    @Override
    public void onCollapsed() {
        OverlayEventListener listener = overlay.subject;
        if (listener != null) {
            ((LinearPlayerPresenter.PlayerMenuActions) listener).onSynopsisCollapsed();
        }
    }
}
