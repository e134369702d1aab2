/*
 * Click listener that toggles a given like button. ChannelAdapter sets it on whole rows when a
 * screen reader is on, so activating a row has the same effect as pressing its button.
 */
package app.favorites;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.base.HznToggleButton;

public final class ToggleClickListener implements View.OnClickListener {
    public final HznToggleButton button;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HznToggleButton button = this.button;

        // onClick_EXIT runs on both the normal and the exception path, and the exception is
        // rethrown.
        Callback.onClick_ENTER(view);
        try {
            button.toggle();
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public ToggleClickListener(HznToggleButton hznToggleButton) {
        this.button = hznToggleButton;
    }
}
