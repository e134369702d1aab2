/*
 * Passes a clicked popup item to the wrapped callback and afterwards dismisses the anchored popup
 * window.
 */
package popup;

import app.solrolin.genre.SolroLinGenreModel;

import app.kotlin.internal.Intrinsics;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;

public final class PopupClickListener implements KeyedCallback {

    public final KeyedCallback clickListener;
    public final AnchoredPopup popupMenu;

    public PopupClickListener(KeyedCallback keyedCallback, AnchoredPopup anchoredPopup) {
        this.clickListener = keyedCallback;
        this.popupMenu = anchoredPopup;
    }

    @Override
    public final void accept(Object item, String key) {
        KeyedCallback keyedCallback = this.clickListener;
        AnchoredPopup anchoredPopup = this.popupMenu;
        Intrinsics.checkNotNullParameter((Object) keyedCallback, "$clickListener");
        Intrinsics.checkNotNullParameter((Object) anchoredPopup, "$hznPopupMenu");
        // The item must be a SolroLinGenreModel. Any other type fails the cast before the
        // dismissal runs.
        keyedCallback.accept((SolroLinGenreModel) item, key);
        // The window is closed only after the callback has finished handling the item.
        anchoredPopup.popupWindow.dismiss();
    }

}
