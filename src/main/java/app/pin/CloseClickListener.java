/*
 * Click listener that cancels the PinFragment it was built with. It calls onCancel between the
 * Callback enter and exit calls, with exit in a finally block so it runs even if onCancel throws.
 */
package app.pin;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class CloseClickListener implements View.OnClickListener {
    public final PinFragment fragment;

    @Override
    public final void onClick(View view) {
        PinCallbacks callbacks = this.fragment;
        Callback.onClick_ENTER(view);
        try {
            callbacks.onCancel();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public CloseClickListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }
}
