/*
 * Passes the synopsis expansion updates of a zapping tile to that tile's synopsisStateListener.
 * State 0 becomes onCollapsed and state 3 becomes onExpanded; all other states and the offset are
 * ignored.
 */
package ui.zapping;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {
    public final ZappingProgramTileView tile;
    public final ZappingProgramTileView.ProgramSynopsisListener expansionState;

    public ZappingExpansionListener(final ZappingProgramTileView tile, final ZappingProgramTileView.ProgramSynopsisListener expansionState) {
        this.tile = tile;
        this.expansionState = expansionState;
    }

    @Override
    public final void onExpansionUpdate(final float offset, final int state) {
        ZappingProgramTileView tile = this.tile;
        ZappingProgramTileView.ProgramSynopsisListener listener = this.expansionState;
        switch (state) {
            case 0:
                // The call goes ahead only when the expansionState given to the constructor is
                // non-null, and the method called is on the tile's synopsisStateListener field.
                if (listener != null) {
                    tile.synopsisStateListener.onCollapsed();
                    break;
                }
                break;
            case 3:
                if (listener != null) {
                    tile.synopsisStateListener.onExpanded();
                    break;
                }
                break;
        }
    }
}
