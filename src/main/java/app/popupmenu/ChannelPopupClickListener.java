package app.popupmenu;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import replay2.DrateRenGenreModel;

public final class ChannelPopupClickListener implements KeyedCallback {
    public final KeyedCallback clickListener;
    public final AnchoredPopup popupMenu;

    public ChannelPopupClickListener(KeyedCallback clickListener, AnchoredPopup popupMenu) {
        this.clickListener = clickListener;
        this.popupMenu = popupMenu;
    }

    /**
     * A key that is not a DrateRenGenreModel throws ClassCastException before the listener runs
     * and before the popup is dismissed.
     */
    @Override
    public final void accept(Object key, String value) {
        DrateRenGenreModel genre = (DrateRenGenreModel) key;
        clickListener.accept(genre, value);
        popupMenu.popupWindow.dismiss();
    }
}
