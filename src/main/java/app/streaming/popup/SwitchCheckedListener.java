/*
 * Forwards the streaming switch's checked changes, with the button and new state, to the popup's
 * ToggleListener.
 */
package app.streaming.popup;

import android.widget.CompoundButton;

import ui.popup.ToggleListener;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final StreamPopupMenu popup;

    public SwitchCheckedListener(StreamPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is read at event time, and the change is dropped when none is set.
        ToggleListener itemsClickListener = this.popup.listener;
        if (itemsClickListener != null) {
            itemsClickListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
