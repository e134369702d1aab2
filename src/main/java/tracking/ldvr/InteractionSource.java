/*
 * Where an interaction started, such as a short swipe or the action menu, exposed as text by
 * getType.
 */
package tracking.ldvr;

public enum InteractionSource {
    SHORT_SWIPE("Short swipe"),
    EDIT_MODE("Edit mode"),
    ACTION_BUTTON("Action menu");

    private final String type;

    InteractionSource(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
