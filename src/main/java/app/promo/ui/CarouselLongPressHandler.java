/*
 * Long-press predicate for ChannelSection lanes that opens the action menu for the pressed poster
 * tile.
 */
package app.promo.ui;

import android.view.View;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.notifications.support.DownloadSettingsUtils;
import app.lanes.LaneItem;
import app.session3.SessionHelper;
import app.tile.Tile;

public final class CarouselLongPressHandler implements AdapterItem.LongPressPredicate {
   public final ChannelSection line;
   public final ActionMenuListener actionMenuListener;

   public CarouselLongPressHandler(ChannelSection line, ActionMenuListener actionMenuListener) {
      this.line = line;
      this.actionMenuListener = actionMenuListener;
   }

   /**
    * The position is ignored, and the item must be a Tile.PosterTile or the cast throws. The menu
    * is set up with the lane's host, its fragment manager and the host's notification manager. The
    * listener's return value says whether the press was consumed.
    */
   @Override
   public final boolean onItemLongPress(View view, int position, Object item) {
      LaneItem laneItem = this.line;
      ActionMenuListener listener = this.actionMenuListener;
      Tile.PosterTile tile = (Tile.PosterTile) item;
      return listener.onActionMenuItemClick(
         new ActionMenuSetup(laneItem.host, laneItem.getFragmentManager(), DownloadSettingsUtils.getNotificationManager(laneItem.host)), SessionHelper.toActionMenuParams(tile), view
      );
   }
}
