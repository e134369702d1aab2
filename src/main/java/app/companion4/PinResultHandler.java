/*
 * Delivers a PIN outcome to the receiver stored on the companion activity, then clears that field.
 * After a handled outcome the same receiver is never reached again through this handler.
 */
package app.companion4;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import kotlin.NoWhenBranchMatchedException;

import app.companion.model.PinState;
import app.companion.model.ResultCallback;

public final class PinResultHandler implements ResultCallback {
    public final CompanionActivity activity;

    public PinResultHandler(CompanionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(PinState state) {
        var activity = this.activity;
        if (state instanceof PinState.PinFailure.PinDismissed) {
            IPinVerificationResultReceiver iPinVerificationResultReceiver = activity.pinVerificationReceiver;
            // With no receiver stored, the outcome is dropped, but the field is still cleared
            // below.
            if (iPinVerificationResultReceiver != null) {
                iPinVerificationResultReceiver.onPinVerificationSuccess();
            }
        } else if (state instanceof PinState.PinFailure.PinError) {
            IPinVerificationResultReceiver iPinVerificationResultReceiver2 = activity.pinVerificationReceiver;
            if (iPinVerificationResultReceiver2 != null) {
                iPinVerificationResultReceiver2.onPinVerificationError(((PinState.PinFailure.PinError) state).pinVerificationError);
            }
        } else {
            // Any other PinState throws before the clearing step, so in that case the stored
            // receiver keeps its value.
            throw new NoWhenBranchMatchedException();
        }
        // This is reached only after a handled branch, so a later result for the same request
        // finds no receiver.
        activity.pinVerificationReceiver = null;
    }
}
