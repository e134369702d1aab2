/*
 * The kind of recording action being tracked (book, delete, cancel, stop or edit), with getValue
 * giving its lowercase label.
 */
package tracking.ldvr;

public enum TrackingActionType {
    BOOK("book"),
    DELETE("delete"),
    CANCEL("cancel"),
    STOP("stop"),
    EDIT("edit");

    private final String value;

    TrackingActionType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
