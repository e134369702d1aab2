package app.hls.playlist;

/**
 * The #EXT-X-MEDIA data a node carries, as PlaylistNode.getKeyInfo returns it (HlsTags.MediaTagData).
 */
public interface KeyInfo2 {
}
