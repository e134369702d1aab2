/*
 * Three watched levels, each carrying the hyphenated lowercase string that getState returns.
 */
package app.watchlist;

public enum WatchedState {
    NOT_WATCHED("not-watched"),
    PARTIALLY_WATCHED("partially-watched"),
    FULLY_WATCHED("fully-watched");

    private final String state;

    WatchedState(String str) {
        this.state = str;
    }

    public final String getState() {
        return this.state;
    }
}
