/*
 * Empty marker interface; the stream-info data parsed from a playlist is stored under this type.
 */
package app.hls.playlist;

public interface MediaExtra {
}
