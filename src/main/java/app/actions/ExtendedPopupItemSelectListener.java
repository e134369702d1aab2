/*
 * Handles a row picked in the extended watch options popup. The owner turns the picked position
 * into a watch option using the item map and params, acts on that option with the same params, and
 * then closes its popup.
 */
package app.actions;

import playback.WatchOptionParams;
import popup2.KeyedCallback;
import popup4.BasePopupMenu;
import popup4.TypedPopupMenu;

import java.util.Map;

public final class ExtendedPopupItemSelectListener implements KeyedCallback {

       public ExtendedPopupItemSelectListener(WatchOptionsView owner, TypedPopupMenu popupView, Map itemMap, WatchOptionParams itemModel) {
          this.owner = owner;
          this.popupView = popupView;
          this.itemMap = itemMap;
          this.itemModel = itemModel;
       }

       @Override
       public final void accept(Object key, String label) {
          WatchOptionsView owner = this.owner;
          BasePopupMenu popupView = this.popupView;
          Map itemMap = this.itemMap;
          WatchOptionParams itemModel = this.itemModel;
          // The key must be an Integer position, since any other key type fails at this cast with
          // a ClassCastException; the label argument is not used.
          Integer position = (Integer) key;
          popupView.setSelected(-1);
          owner.handleWatchOption(owner.selectWatchOption(position, itemMap, itemModel), itemModel);
          // This closes owner.popupMenu, not popupView, so the owner's popupMenu field must be set
          // whenever this listener can fire.
          owner.popupMenu.popupWindow.dismiss();
       }

       public final WatchOptionsView owner;
       public final TypedPopupMenu popupView;
       public final Map itemMap;
       public final WatchOptionParams itemModel;
    }
