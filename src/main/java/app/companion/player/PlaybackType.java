/*
 * Seven playback kinds, read by PlayerState and CompanionPlayerControlsModel.
 */
package app.companion.player;

public enum PlaybackType {
    LIVE,
    REPLAY,
    STARTOVER,
    REVIEW_BUFFER,
    VOD,
    NDVR,
    LDVR
}
