/*
 * Reports an info click to the tile's actionListener, read at click time, passing the tile's
 * current infoItem and infoExtras; with no listener set the click does nothing.
 */
package ui.zapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingTileInfoClickListener implements View.OnClickListener {
    public final ZappingProgramTileView tile;

    public ZappingTileInfoClickListener(final ZappingProgramTileView tile) {
        this.tile = tile;
    }

    @Override
    public final void onClick(final View view) {
        ZappingProgramTileView tile = this.tile;
        ZappingProgramTileView.ActionListener listener = tile.actionListener;
        if (listener != null) {
            listener.onInfoClick(tile.infoItem, tile.infoExtras);
        }
    }
}
