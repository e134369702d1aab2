package app.promo.ui;

import android.view.View;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import hostinfo.HostInfo;
import app.lanes.LaneItem;
import menuitems.TileMenuItems;
import tile.Tile;

public final class CarouselLongPressHandler implements AdapterItem.LongPressPredicate {
   public final BasicLineItemAdapter line;
   public final ActionMenuListener actionMenuListener;

   public CarouselLongPressHandler(BasicLineItemAdapter line, ActionMenuListener actionMenuListener) {
      this.line = line;
      this.actionMenuListener = actionMenuListener;
   }

   @Override
   public final boolean onItemLongPress(View view, int position, Object item) {
      LaneItem laneItem = this.line;
      ActionMenuListener listener = this.actionMenuListener;
      // Items must be Tile.PosterTile or this throws ClassCastException. showActionMenu's result
      // decides whether the long click counts as consumed.
      Tile.PosterTile tile = (Tile.PosterTile) item;
      return listener.showActionMenu(
         new ActionMenuSetup(laneItem.host, laneItem.getFragmentManager(), HostInfo.of(laneItem.host)), TileMenuItems.from(tile), view
      );
   }
}
