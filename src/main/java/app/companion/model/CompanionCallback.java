/*
 * Receives connection, playback, media, volume and error notifications from a companion device.
 * CompanionController.addCallback registers an implementation, and removeCallback drops it.
 */
package app.companion.model;

import app.companion.player.CastPlayerAppsStateModel;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import app.companion.player.PlaybackTiming;

public interface CompanionCallback {
    void onPlaybackStateChanged(CompanionDeviceModel playerState);
    void onPlaybackStarted();
    void onStateChanged(PlaybackTiming timing);
    /**
     * Receives the playback type together with the program item, which may be null.
     */
    void onDetailsChanged(CompanionActionsDetails detailsModel);
    void onMessage(String message);
    void onDisconnected();
    void onVolumeChanged(int volume);
    void onAction(CastPlayerAppsStateModel appsStateModel);
    void onConnected();
    void onError(PlayerState error);
    void onConnecting();
    void onPlaybackEvent(PlayerState2 event);
    void onMediaChanged(CompanionPlayerControlsModel playerControlsModel);
}
