/*
 * Pin result listener that removes the given PinFragment and, when that fragment has a listener,
 * passes it a PinVerificationModel built with 1; the dialog argument is not used.
 */
package app.norvaren;

import androidx.fragment.app.DialogFragment;

public final class ParentalRequestListener implements PinResultListener {
    public final PinFragment fragment;

    @Override // app.norvaren.PinResultListener
    public final void onPinResult(DialogFragment dialogFragment) {
        PinFragment pinFragment = this.fragment;
        pinFragment.removeSelf();
        PinVerificationModel pinVerificationModel = new PinVerificationModel(1);
        PinFragment.PinListener pinListener = pinFragment.listener;
        if (pinListener != null) {
            pinListener.onPinResult(pinVerificationModel);
        }
    }

    public ParentalRequestListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }
}
