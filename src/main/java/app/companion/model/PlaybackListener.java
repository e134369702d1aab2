/*
 * Observer of pause, stop, play and progress events, each carrying a device state;
 * CompanionController adds and removes it.
 */
package app.companion.model;

import app.companion.player.CompanionDeviceModel;

public interface PlaybackListener {
  void onPause2(CompanionDeviceModel playerState);
  void onStop2(CompanionDeviceModel state);
  void onPlay(CompanionDeviceModel newState);
  void onProgress(CompanionDeviceModel newState, int millis);
}
