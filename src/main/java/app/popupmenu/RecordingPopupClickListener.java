package app.popupmenu;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import telvolia.DrateRenDate;

public final class RecordingPopupClickListener implements KeyedCallback {
    public final KeyedCallback clickListener;
    public final AnchoredPopup popupMenu;

    public RecordingPopupClickListener(KeyedCallback clickListener, AnchoredPopup popupMenu) {
        this.clickListener = clickListener;
        this.popupMenu = popupMenu;
    }

    /**
     * A key that is not a DrateRenDate throws ClassCastException before the listener runs and
     * before the popup is dismissed.
     */
    @Override
    public final void accept(Object key, String value) {
        DrateRenDate date = (DrateRenDate) key;
        clickListener.accept(date, value);
        popupMenu.popupWindow.dismiss();
    }
}
