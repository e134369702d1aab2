package app.companion4;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import app.companion.model.PinState;
import app.companion.model.ResultCallback;
import kotlin.NoWhenBranchMatchedException;

/**
 * Delivers a pin verification result to the presenter's waiting receiver, if one is set.
 */
public final class PinVerificationCallback implements ResultCallback {
    public final CompanionPresenter presenter;

    @Override
    public final void onResult(PinState pinState) {
        CompanionPresenter companionPresenter = presenter;
        if (pinState instanceof PinState.PinFailure.PinDismissed) {
            IPinVerificationResultReceiver receiver = companionPresenter.pinResultReceiver;
            if (receiver != null) {
                receiver.onPinVerificationSuccess();
            }
        } else {
            // Only a dismissal (the success answer) and an error are handled. Any other state throws before the receiver is
            // cleared, so the receiver stays in place.
            if (!(pinState instanceof PinState.PinFailure.PinError)) {
                throw new NoWhenBranchMatchedException();
            }
            IPinVerificationResultReceiver receiver = companionPresenter.pinResultReceiver;
            // With no receiver set, the result is dropped, but the field is still cleared below.
            if (receiver != null) {
                receiver.onPinVerificationError(((PinState.PinFailure.PinError) pinState).pinVerificationError);
            }
        }
        // The receiver is notified only once.
        companionPresenter.pinResultReceiver = null;
    }

    public PinVerificationCallback(CompanionPresenter companionPresenter) {
        this.presenter = companionPresenter;
    }
}
