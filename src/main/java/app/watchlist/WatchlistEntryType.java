package app.watchlist;

/**
 * Type of a watchlist entry as sent in the add request's "type" field.
 */
public enum WatchlistEntryType {
    REPLAY("replay"),
    SERIES("series"),
    ASSET("asset");

    public final String value;

    WatchlistEntryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
