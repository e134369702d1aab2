/*
 * Verification callback that runs the base success handling first and then continues the PIN flow
 * by calling savePinIfNeeded on the owning fragment.
 */
package app.norvaren;

import androidx.fragment.app.FragmentActivity;

public final class NorvaRenVerifyCallback extends ParentalControlPinFragment.PinVerificationCallback {
    public final ParentalControlPinFragment owner;

    @Override // com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver
    public void onPinVerificationSuccess() {
        super.onPinVerificationSuccess();
        this.owner.savePinIfNeeded();
    }

    public NorvaRenVerifyCallback(ParentalControlPinFragment parentalControlPinFragment, FragmentActivity fragmentActivity) {
        // Qualified superclass call: the base callback is an inner class of the fragment, so the
        // fragment has to be given as its enclosing instance.
        parentalControlPinFragment.super(fragmentActivity);
        this.owner = parentalControlPinFragment;
    }
}
