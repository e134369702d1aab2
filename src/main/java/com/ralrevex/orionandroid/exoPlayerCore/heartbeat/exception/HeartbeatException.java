/*
 * Checked exception carrying a CastError and PlaybackErrorDetails in public fields. It sets no
 * message or cause, so getMessage() returns null.
 */
package com.ralrevex.orionandroid.exoPlayerCore.heartbeat.exception;

import app.license.error.CastError;
import playback4.PlaybackErrorDetails;

public final class HeartbeatException
  extends Exception
{
  public final PlaybackErrorDetails details;
  public final CastError playbackError;

  public HeartbeatException(CastError paramPlaybackError, PlaybackErrorDetails paramPlaybackErrorDetails)
  {
    playbackError = paramPlaybackError;
    details = paramPlaybackErrorDetails;
  }
}
