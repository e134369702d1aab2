package app.hls.playlist;

/**
 * The #EXT-X-MEDIA data as the playlist builder holds it; the same data PlaylistNode.getKeyInfo returns.
 */
public interface MediaInfo extends KeyInfo2 {
}
