package app.target.core;

/** An in-app message of the target SDK. */
public final class InAppMessage {
    /** How often a message shows. */
    public enum MessageKind {
        MESSAGE_SHOW_RULE_ALWAYS,
        MESSAGE_SHOW_RULE_ONCE
    }

    private InAppMessage() {
    }
}
