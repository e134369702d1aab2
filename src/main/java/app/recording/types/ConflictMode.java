/*
 * Pairs each conflict mode constant with a fixed string that getType returns.
 */
package app.recording.types;

public enum ConflictMode {

    CONFLICT("conflict"),
    CONFLICT_SKIP("conflictSkip"),
    USER("user");

    private final String type;

    ConflictMode(final String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

}
