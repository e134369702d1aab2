/*
 * Adapts a PlaybackErrorHandler to the PlaybackErrorState callback by overriding reportError. The
 * error and its details pass through unchanged, without filtering or any extra step.
 */
package app.chromecast;

import playback4.PlaybackErrorDetails;
import app.drm.PlaybackErrorState;
import app.license.error.CastError;
import app.util.PlaybackErrorHandler;

/**
 * Forwards reported errors to the handler.
 */
public class DelegatingCallback extends PlaybackErrorState {
  public final PlaybackErrorHandler handler;

  public DelegatingCallback(PlaybackErrorHandler handler) {
    this.handler = handler;
  }

  @Override
  public void reportError(CastError error, PlaybackErrorDetails details) {
    this.handler.handlePlaybackError(error, details);
  }
}
