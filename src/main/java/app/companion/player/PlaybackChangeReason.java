/*
 * Three reasons a playback change can carry: the player went inactive, the profile changed, or the
 * user cancelled input.
 */
package app.companion.player;

public enum PlaybackChangeReason {
    INACTIVE,
    PROFILE_CHANGE,
    INPUT_CANCELLED_BY_USER
}
