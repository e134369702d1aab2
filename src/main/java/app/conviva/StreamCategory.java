package app.conviva;

/**
 * Kind of stream reported to Conviva; getValue is the "category" text sent with each session.
 */
public enum StreamCategory {
    LIVE("Live"),
    REPLAY("Replay"),
    VOD("VOD");

    private final String value;

    StreamCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
