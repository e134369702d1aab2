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
    public void onSynopsisExpanded() {
        OverlayListener listener = overlay.overlayListener;
        // Synopsis changes are ignored while no listener is set.
        if (listener != null) {
            ((LinearPlayerPresenter.PlayerMenuActions) listener).onSynopsisExpanded();
        }
    }

    @Override
    public void onSynopsisCollapsed() {
        OverlayListener listener = overlay.overlayListener;
        if (listener != null) {
            ((LinearPlayerPresenter.PlayerMenuActions) listener).onSynopsisCollapsed();
        }
    }
}
