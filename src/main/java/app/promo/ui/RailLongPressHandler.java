/*
 * Long-press predicate for PosterLine lanes that opens the action menu for a poster tile.
 */
package app.promo.ui;

import android.view.View;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.notifications.support.DownloadSettingsUtils;
import app.lanes.LaneItem;
import app.session3.SessionHelper;
import app.tile.Tile;

public final class RailLongPressHandler implements AdapterItem.LongPressPredicate {
   public final PosterLine line;
   public final ActionMenuListener actionMenuListener;

   public RailLongPressHandler(PosterLine line, ActionMenuListener actionMenuListener) {
      this.line = line;
      this.actionMenuListener = actionMenuListener;
   }

   /**
    * Ignores the position, casts the item to Tile.PosterTile and builds the menu from the lane's
    * host, its fragment manager and the host's notification manager, then returns the listener's
    * handled flag.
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
