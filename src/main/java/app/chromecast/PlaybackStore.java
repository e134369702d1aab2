/*
 * Interface for a store of the current playback item and its details model. It also takes progress
 * updates and clearing, and reports state changes and player errors to a listener given through
 * setListener.
 */
package app.chromecast;

import playback4.PlaybackErrorDetails;
import app.license.error.CastError;
import app.companion.model.ChromeCastDetailsModel;
import app.playback3.PlaybackItem;

/**
 * Holds the current playback info and actions and reports changes to a listener.
 */
public interface PlaybackStore {

  PlaybackItem getPlaybackInfo();

  ChromeCastDetailsModel getActions();

  void updateProgress(String id, int progress, long time);

  void clear();

  void setListener(PlaybackStoreListener listener);

  interface PlaybackStoreListener {
    void onStateChanged(PlaybackItem playbackItem, ChromeCastDetailsModel actionsGroup,
        long extraPlaybackId);

    /**
     * Errors arrive through this callback, separately from the state updates that carry the item
     * and details.
     */
    void onPlayerEvent(CastError error, PlaybackErrorDetails playbackErrorDetails);
  }
}
