/*
 * Click handler that passes a fixed PinVerificationModel to the PIN listener, wrapped in Dynatrace
 * click instrumentation.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.norvaren.PinFragment;
import app.norvaren.PinVerificationModel;

public final class OfflinePinClickListener implements View.OnClickListener {
    public final PinFragment.PinListener listener;

    public OfflinePinClickListener(PinFragment.PinListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        PinFragment.PinListener pinVerificationListener = listener;
        Callback.onClick_ENTER(view);
        try {
            // The arguments 2, 0L, null and 6 are constants, so every click reports the same
            // model.
            pinVerificationListener.onPinResult(new PinVerificationModel(2, 0L, null, 6));
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
