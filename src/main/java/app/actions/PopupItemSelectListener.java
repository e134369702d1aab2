/*
 * Handles a row picked in the live-watch popup. LiveWatchMenu maps the picked position to an app
 * link, that link is launched, and the menu's popup is closed if one exists.
 */
package app.actions;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.BasePopupMenu;
import popup4.TypedPopupMenu;

public final class PopupItemSelectListener implements KeyedCallback {

    public PopupItemSelectListener(TypedPopupMenu popupListView, LiveWatchMenu owner) {
        this.popupListView = popupListView;
        this.owner = owner;
    }

    @Override
    public final void accept(Object item, String key) {
        BasePopupMenu popupListView = this.popupListView;
        LiveWatchMenu owner = this.owner;
        Integer position = (Integer) item;
        popupListView.setSelected(-1);
        owner.launchAppLink(owner.getAppLinkForType(position));
        AnchoredPopup popupMenu = owner.popupMenu;
        // The owner's popup may be null; in that case dismissal is skipped and the link has still
        // been launched.
        if (popupMenu != null) {
            popupMenu.popupWindow.dismiss();
        }
    }

    public final TypedPopupMenu popupListView;
    public final LiveWatchMenu owner;
}
