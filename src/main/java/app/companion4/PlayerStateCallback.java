/*
 * Handles an integer result for the player activity. Code 3 passes the presenter a
 * LicenseVerificationModel that wraps a DeviceRegistrationVerificationModel built from the code;
 * any other value releases the presenter.
 */
package app.companion4;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import player.LicenseVerificationModel;
import player.PlaybackPresenter2;

import app.devicemanagement.DeviceRegistrationVerificationModel;

public final class PlayerStateCallback implements ResultListener {
    public final PlayerActivity activity;

    public PlayerStateCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object output) {
        var result = (Integer) output;
        // Null and every value other than 3 take the release branch; for example, 0 releases the
        // presenter and sets playerReleased to true.
        if (result != null && result == 3) {
            ((PlaybackPresenter2) activity.playbackPresenter).onPlaybackResult(new LicenseVerificationModel(null,
                    new DeviceRegistrationVerificationModel(result)));
            // playerReleased records which branch ran last.
            activity.playerReleased = false;
        } else {
            ((PlaybackPresenter2) activity.playbackPresenter).release();
            activity.playerReleased = true;
        }
    }
}
