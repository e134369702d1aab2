/*
 * Callback contract of five notifications: raw player state, the controls model when an error
 * arrives, the chosen action's details, and argument-free ready and refresh signals.
 */
package app.companion;

import app.companion.model.CompanionActionsDetails;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlayerState;

/**
 * Receives player state, error, selected-action, ready and refresh notifications.
 */
public interface PlaybackCallback {

    void onPlayerEvent(PlayerState playerState);

    void onErrorReceived(CompanionPlayerControlsModel controlsModel);

    void onActionSelected(CompanionActionsDetails actionDetails);

    void onReady();

    void onRefresh();
}
