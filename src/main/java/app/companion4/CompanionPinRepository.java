/*
 * Adapts PIN verification to the companion presenter. The request id and the entered PIN go as a
 * PinEntry to the player controller's authenticate together with the presenter's
 * verificationHandler, and the caller's receiver is stored on the presenter.
 */
package app.companion4;

import android.content.Context;

import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import app.companion.model.PinRequest;

public final class CompanionPinRepository implements IPinRepository {
    public final CompanionPresenter owner;

    public CompanionPinRepository(CompanionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void verifyPin(Context noName_0, int requestId, String input, IPinVerificationResultReceiver callback) {
        CompanionPresenter ownerRef = owner;
        ownerRef.getPlayerController().authenticate(new PinRequest.PinEntry(requestId, input), ownerRef.verificationHandler);
        // Each call replaces any receiver stored by an earlier call.
        ownerRef.pinResultReceiver = callback;
    }
}
