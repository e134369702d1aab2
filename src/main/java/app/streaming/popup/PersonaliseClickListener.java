/*
 * Forwards clicks on the personalise entry to the popup's ToggleListener, ignoring clicks when
 * none is set.
 */
package app.streaming.popup;

import android.view.View;

import ui.popup.ToggleListener;

public class PersonaliseClickListener implements View.OnClickListener {

    public final StreamPopupMenu popup;

    public PersonaliseClickListener(StreamPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so a listener set after wiring still receives clicks.
        ToggleListener itemsClickListener = this.popup.listener;
        if (itemsClickListener != null) {
            itemsClickListener.onItemClicked(v);
        }
    }
}
