/*
 * Reports a tile click to the tile's actionListener with the item from its tileState. The listener
 * is read at click time, so one set later still receives the click, and with none set the click
 * does nothing.
 */
package ui.zapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingTileClickListener implements View.OnClickListener {
    public final ZappingProgramTileView tile;

    public ZappingTileClickListener(final ZappingProgramTileView tile) {
        this.tile = tile;
    }

    @Override
    public final void onClick(final View view) {

        ZappingProgramTileView tile = this.tile;
        ZappingProgramTileView.ActionListener listener = tile.actionListener;


        if (listener != null) {
            listener.onTileClick(view, tile.tileState.item);
        }
    }
}
