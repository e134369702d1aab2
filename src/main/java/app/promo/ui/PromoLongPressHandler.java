/*
 * Long-press predicate for ProviderLineItemAdapter lanes that opens the action menu for the
 * pressed tile.
 */
package app.promo.ui;

import android.view.View;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.notifications.support.DownloadSettingsUtils;
import app.lanes.LaneItem;
import app.session3.SessionHelper;
import app.tile.Tile;

public final class PromoLongPressHandler implements AdapterItem.LongPressPredicate {
   public final ProviderLineItemAdapter line;
   public final ActionMenuListener actionMenuListener;

   public PromoLongPressHandler(ProviderLineItemAdapter line, ActionMenuListener actionMenuListener) {
      this.line = line;
      this.actionMenuListener = actionMenuListener;
   }

   /**
    * Only the item is used, and it is cast to Tile.PosterTile, so other item types throw. The menu
    * setup takes the lane's host, fragment manager and notification manager, and the listener
    * decides whether the press counts as handled.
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
