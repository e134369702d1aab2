/*
 * Handles a choice in a typed popup menu. It resets the menu's selection, starts playback on the
 * controller at the chosen index with the captured availability state, then dismisses the
 * controller's popup window if a popup exists.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.SourceTileController;

import app.companion.playback.AvailabilityState;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;

public final class SourceTileSelectedListener implements KeyedCallback {
    public final TypedPopupMenu binding;
    public final SourceTileController controller;
    public final AvailabilityState.DefaultState source;

    public SourceTileSelectedListener(TypedPopupMenu binding, SourceTileController controller, AvailabilityState.DefaultState source) {
        this.binding = binding;
        this.controller = controller;
        this.source = source;
    }

    @Override
    public final void accept(Object output, String noName_1) {
        TypedPopupMenu this$0 = binding;
        SourceTileController controller = this.controller;
        AvailabilityState.DefaultState state = this.source;
        // The output must be a non-null Integer, since a null fails on unboxing; the string
        // argument is not used.
        int index = (Integer) output;
        this$0.setSelected(-1);
        controller.startPlayback(index, state);
        AnchoredPopup popup = controller.popup;
        // With no popup, only the selection reset and the playback start take effect.
        if (popup != null) {
            popup.popupWindow.dismiss();
        }
    }
}
