/*
 * Handles a toggle tied to a switch to cellular network. It resolves playback, seeks back to the
 * stored position, saves the inverse of the toggle through the settings store and reports the
 * user's choice to the tracking reporter.
 */
package app.companion4;

import android.view.View;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import app.dialog.ViewToggleListener;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import player.PlaybackPresenter2;
import tracking.ldvr.CellularSwitchReason;
import tracking.ldvr.ContinueExitChoice;

public final class CellularSwitchCallback implements ViewToggleListener {
    public final PlayerActivity activity;
    /**
     * Position restored after playback is resolved; it is handed to seekTo unchanged.
     */
    public final long position;
    public final SettingsStore tracker;
    public final TrackingReporter dialog;

    public CellularSwitchCallback(PlayerActivity activity, long position, SettingsStore tracker, TrackingReporter dialog) {
        this.activity = activity;
        this.position = position;
        this.tracker = tracker;
        this.dialog = dialog;
    }

    @Override
    public final void onToggled(View noName_0, boolean isChecked) {
        var activity = this.activity;
        var position = this.position;
        var tracker = this.tracker;
        var dialog = this.dialog;
        ((PlaybackPresenter2) activity.playbackPresenter).resolvePlayback();
        ((PlaybackPresenter2) activity.playbackPresenter).playerWrapper.seekTo(position);
        // Stored inverted: checking the toggle disables sync and unchecking it enables sync.
        tracker.setSyncEnabled(!isChecked);
        // Checked maps to CONTINUE_AND_DONT_ASK and unchecked to plain CONTINUE, while the reason
        // reported is always NETWORK_SWITCHED_TO_CELLULAR.
        ContinueExitChoice action = isChecked ? ContinueExitChoice.CONTINUE_AND_DONT_ASK : ContinueExitChoice.CONTINUE;
        dialog.reportPlayerEvent(CellularSwitchReason.NETWORK_SWITCHED_TO_CELLULAR, action);
    }

}
