package picker;

import app.solrolin.genre.SolroLinGenreModel;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;

/**
 * Hands a picked genre on to the listener, then dismisses the popup.
 */
public final class ItemSelectionListener implements KeyedCallback {
    public final KeyedCallback clickListener;
    public final AnchoredPopup popupMenu;

    public ItemSelectionListener(KeyedCallback clickListener, AnchoredPopup popupMenu) {
        this.clickListener = clickListener;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void accept(Object key, String value) {
        SolroLinGenreModel genre = (SolroLinGenreModel) key;
        clickListener.accept(genre, value);
        popupMenu.popupWindow.dismiss();
    }
}
