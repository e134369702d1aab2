package app.hls.playlist;

/**
 * The #EXT-X-I-FRAME-STREAM-INF data a node carries (HlsTags.IFrameStreamInfo).
 */
public interface IFrameInfo {
}
