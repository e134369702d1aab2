/*
 * Interface extending MediaPlayer2 with readiness and track-change callbacks, error display,
 * language, load, status and mute queries, a refresh call, and three numbered option selections.
 */
package app.chromecast;

import cast.language.BaseLanguage;
import app.player.MediaPlayer2;
import app.companion.player.PlaybackChangeReason;
import playback.PlayerStatus;
import app.companion.model.CompanionLanguagesModel;

public interface TrackView extends MediaPlayer2 {
  void onReady();

  void onTracksChanged(BaseLanguage selectedAudio, BaseLanguage selectedSubs);

  void showError(PlaybackChangeReason error);

  CompanionLanguagesModel getLanguages();

  void refresh();

  boolean isMediaLoaded();

  PlayerStatus getPlayerStatus();

  boolean supportsLanguageSelection();

  boolean isMuted();

  void selectFirstOption();

  void selectSecondOption();

  void selectThirdOption();
}
