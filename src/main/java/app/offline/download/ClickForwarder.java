/*
 * Forwards a click to a PinListener as a PinVerificationModel built with 2, between
 * Callback.onClick_ENTER and onClick_EXIT; EXIT sits in finally, so it runs even if the listener
 * throws.
 */
package app.offline.download;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.norvaren.PinFragment;
import app.norvaren.PinVerificationModel;

public final class ClickForwarder implements View.OnClickListener {
    public final PinFragment.PinListener delegate;

    @Override
    public final void onClick(View view) {
        PinFragment.PinListener pinListener = this.delegate;
        Callback.onClick_ENTER(view);
        try {
            pinListener.onPinResult(new PinVerificationModel(2));
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ClickForwarder(PinFragment.PinListener delegate) {
        this.delegate = delegate;
    }
}
