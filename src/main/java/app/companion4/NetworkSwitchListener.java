/*
 * Reacts to a view toggle in a PlayerActivity by storing the choice, releasing playback and
 * reporting the exit.
 */
package app.companion4;

import android.view.View;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import java.util.Objects;

import app.dialog.ViewToggleListener;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import player.PlaybackPresenter2;
import tracking.ldvr.CellularSwitchReason;
import tracking.ldvr.ContinueExitChoice;

public final class NetworkSwitchListener implements ViewToggleListener {
    public final PlayerActivity activity;
    public final SettingsStore settingsStore;
    public final TrackingReporter trackingReporter;

    public NetworkSwitchListener(PlayerActivity playerActivity, SettingsStore settingsStore, TrackingReporter trackingReporter) {
        this.activity = playerActivity;
        this.settingsStore = settingsStore;
        this.trackingReporter = trackingReporter;
    }

    @Override
    public final void onToggled(View view, boolean boolResult) {
        PlayerActivity playerActivity = this.activity;
        Objects.requireNonNull(playerActivity);
        // A true toggle disables sync and is reported as EXIT_AND_DONT_ASK; false keeps sync
        // enabled and is reported as EXIT. Playback is released in both cases, before the event is
        // reported with reason NETWORK_SWITCHED_TO_CELLULAR.
        this.settingsStore.setSyncEnabled(!boolResult);
        ((PlaybackPresenter2) playerActivity.playbackPresenter).release();
        ContinueExitChoice continueExitChoice = boolResult ? ContinueExitChoice.EXIT_AND_DONT_ASK : ContinueExitChoice.EXIT;
        this.trackingReporter.reportPlayerEvent(CellularSwitchReason.NETWORK_SWITCHED_TO_CELLULAR, continueExitChoice);
    }
}
