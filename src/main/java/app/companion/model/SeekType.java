/*
 * Direction and mode passed to CompanionController.seek with a position.
 */
package app.companion.model;

public enum SeekType {
    FORWARD_ON,
    BACKWARD_ON,
    FORWARD_TO,
    BACKWARD_TO
}
