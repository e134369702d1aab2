/*
 * Enumerates watchlist kinds; WATCHLIST is its only constant.
 */
package app.remote3;

public enum WatchlistKind {
    WATCHLIST,
}
