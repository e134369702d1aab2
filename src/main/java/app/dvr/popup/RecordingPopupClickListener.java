/*
 * A popup menu callback that passes the chosen sort order and its key to a wrapped callback, then
 * closes the popup window.
 */
package app.dvr.popup;

import app.dvr.ndvr.SortOrder;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;

import app.kotlin.internal.j;

public final class RecordingPopupClickListener implements KeyedCallback {
    public final KeyedCallback $clickListener;
    public final AnchoredPopup $hznPopupMenu;

    public RecordingPopupClickListener(KeyedCallback keyedCallback, AnchoredPopup hznPopupMenu) {
        this.$clickListener = keyedCallback;
        this.$hznPopupMenu = hznPopupMenu;
    }

    @Override
    public final void accept(Object obj, String str) {
        KeyedCallback keyedCallback = this.$clickListener;
        AnchoredPopup popupMenu = this.$hznPopupMenu;
        // The item must be a SortOrder; anything else fails here with ClassCastException before
        // the wrapped callback runs.
        SortOrder sortOrder = (SortOrder) obj;
        j.C(keyedCallback, "$clickListener");
        j.C(popupMenu, "$hznPopupMenu");
        keyedCallback.accept(sortOrder, str);
        // Dismissal comes after the wrapped callback, so if that callback throws, the popup stays
        // open.
        popupMenu.popupWindow.dismiss();
    }
}
