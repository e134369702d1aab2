/*
 * Four kinds of seek: skipping forward or backward, and moving forward or backward to a point.
 */
package app.player.controls;

public enum SeekAction {
    SKIP_FORWARD_ON,
    SKIP_BACKWARD_ON,
    MOVE_FORWARD_TO,
    MOVE_BACKWARD_TO
}
