package app.hls.playlist;

/**
 * The #EXT-X-KEY data a node carries (HlsTags.Key2); PlaylistNode.getProgramTime returns it.
 */
public interface KeyInfo {
}
