package app.companion;

import app.companion.model.CompanionActionsDetails;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlaybackTiming;

/**
 * Receives playback timing, error, selected-action, ready and refresh notifications.
 */
public interface PlaybackCallback {

    void onPlayerEvent(PlaybackTiming playbackTiming);

    void onErrorReceived(CompanionPlayerControlsModel controlsModel);

    void onActionSelected(CompanionActionsDetails actionDetails);

    void onReady();

    void onRefresh();
}
