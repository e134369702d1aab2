/*
 * ChromeCastPlaylist calls this on registration and from onPlaylistUpdated, e.g. after a clear or
 * create.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

public interface ChromeCastPlaylist$IPlaylistUpdate {
    void onPlaylistChanged();
}
