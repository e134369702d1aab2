package app.titlecard;

import com.ralrevex.orionandroid.ui.activity.SourceTileController;

import app.companion.playback.AvailabilityState;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;

/**
 * A pick in a source tile's play options popup (key 0 play, 1 resume, 2 start over): the popup is
 * closed and the source starts with that option.
 */
public final class SourceOptionClickListener implements KeyedCallback<Integer> {
    public final TypedPopupMenu menu;
    public final SourceTileController controller;
    public final AvailabilityState.DefaultState source;

    public SourceOptionClickListener(TypedPopupMenu menu, SourceTileController controller, AvailabilityState.DefaultState source) {
        this.menu = menu;
        this.controller = controller;
        this.source = source;
    }

    @Override
    public void accept(Integer key, String value) {
        menu.setSelected(-1);
        AnchoredPopup popup = controller.popup;
        if (popup != null) {
            popup.popupWindow.dismiss();
        }
        controller.startPlayback(key, source);
    }
}
