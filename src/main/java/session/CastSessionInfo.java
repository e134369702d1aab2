package session;

import mediaclient.MediaClient;

/**
 * A connected Cast session as its UI callbacks see it: the remote media client that controls its
 * playback.
 */
public interface CastSessionInfo {
    MediaClient getMediaClient();
}
