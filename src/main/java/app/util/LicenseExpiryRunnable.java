/*
 * If the controller has a playback presenter, reports LICENSE_HB_TOKEN_EXPIRED to it with true as
 * the second argument. The presenter is cast to PlaybackScreen.PlaybackErrorHandler, so it must
 * implement that type or the cast throws.
 */
package app.util;

import app.license.error.PlaybackError;

import app.playback5.PlaybackPresenter;

import screen.PlaybackScreen;

public final class LicenseExpiryRunnable implements Runnable {
    public final PlayerController controller;

    @Override
    public final void run() {
        PlayerController this$0 = controller;
        rf0.Intrinsics.C(this$0, "this$0");

        PlaybackPresenter playbackPresenter = this$0.playbackContext;
        if (playbackPresenter != null) {
            PlaybackError error = PlaybackError.LICENSE_HB_TOKEN_EXPIRED;
            ((PlaybackScreen.PlaybackErrorHandler) playbackPresenter).handleError(error, true);
        }
    }

    public LicenseExpiryRunnable(PlayerController controller) {
        this.controller = controller;
    }
}
