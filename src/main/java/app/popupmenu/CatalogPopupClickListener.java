/*
 * Wraps a key-and-value callback for a sort popup: the key is cast to SortModel and passed on with
 * its value, and then the popup window is dismissed. A key of another type throws
 * ClassCastException before either step.
 */
package app.popupmenu;

import app.sort3.SortModel;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;

public final class CatalogPopupClickListener implements KeyedCallback {
    public final KeyedCallback clickListener;
    public final AnchoredPopup popupMenu;

    public CatalogPopupClickListener(KeyedCallback clickListener, AnchoredPopup popupMenu) {
        this.clickListener = clickListener;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void accept(Object key, String value) {
        SortModel sortModel = (SortModel) key;
        clickListener.accept(sortModel, value);
        popupMenu.popupWindow.dismiss();
    }
}
