package app.chromecast;

import cast.language.BaseLanguage;
import app.player.MediaPlayer2;
import app.companion.player.PlaybackChangeReason;

/**
 * Player view told when tracks are ready, when they change, or when playback fails.
 */
public interface TrackView extends MediaPlayer2 {
  void onReady();

  void onTracksChanged(BaseLanguage selectedAudio, BaseLanguage selectedSubs);

  void showError(PlaybackChangeReason error);
}
