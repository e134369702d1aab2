/*
 * Declares the contract that PinVerificationController implements: setting and reading the shared
 * listener and repository, verifying a PIN behind a lockout check, preparing or showing the PIN
 * fragment, and removing it again.
 */
package app.norvaren;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.pin.IPinRepository;

import app.playback3.ParentalRating;

import widget.listeners.MediaItem2;

public interface PinVerifier {
    void setPinListener(final PinFragment.PinListener pinListener);

    void setPinRepository(final IPinRepository iPinRepository);

    IPinRepository getPinRepository();

    void verifyPinWithLockout(
        final MediaItem2 activity,
        final long currentTimeInMillis,
        final PinType pinType,
        final ParentalRating contentRating,
        final int containerId,
        final PinFragment.PinListener pinVerificationListener,
        final IPinRepository pinRepository
    );

    void requestPin(
        final FragmentActivity activity,
        final PinFragment.PinListener pinVerificationListener
    );

    void dismissPinDialog(final MediaItem2 activity);

    /**
     * In PinVerificationController this is the stored wrapper after requestPin or showPinFragment,
     * not the listener the caller passed in.
     */
    PinFragment.PinListener getPinListener();

    void showPinDialog(
        final FragmentActivity activity,
        final int containerId,
        final PinArguments pinArguments,
        final PinFragment.PinListener pinVerificationListener
    );
}
