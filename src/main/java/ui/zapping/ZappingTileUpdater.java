/*
 * Runnable form of the tile's refreshAction: each run invokes whatever action the tile holds at
 * that moment.
 */
package ui.zapping;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingTileUpdater implements Runnable {
  public final ZappingProgramTileView tile;

  public ZappingTileUpdater(final ZappingProgramTileView tile) {
    this.tile = tile;
  }

  @Override
  public void run() {
    this.tile.refreshAction.invoke();
  }
}
