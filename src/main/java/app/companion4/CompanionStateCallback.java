/*
 * Turns an integer result into actions on the companion presenter's player controller. The output
 * must be an Integer or null, since any other type fails the cast.
 */
package app.companion4;

import callbacks2.ResultListener;

import app.companion.player.PlaybackChangeReason;

public final class CompanionStateCallback implements ResultListener {
    public final CompanionPresenter owner;

    public CompanionStateCallback(CompanionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object output) {
        var result = (Integer) output;
        CompanionPresenter ownerRef = owner;
        // A null result and any code other than 1, 3 or 4 are ignored.
        if (result != null) {
            switch (result) {
                case 3 -> ownerRef.getPlayerController().setSubtitleIndex(2);
                // Codes 1 and 4 reset the device view if one is attached and then call setSession
                // with INPUT_CANCELLED_BY_USER, even when no view exists.
                case 1, 4 -> {
                    var view = ownerRef.deviceView;
                    if (view != null) {
                        view.reset();
                    }
                    ownerRef.getPlayerController().setSession(PlaybackChangeReason.INPUT_CANCELLED_BY_USER);
                }
            }
        }
    }
}
