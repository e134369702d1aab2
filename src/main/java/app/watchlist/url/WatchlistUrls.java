/*
 * Contract for building watchlist service URLs: entries, a single entry, merged entries, whole
 * watchlists and profile views. Each takes a sharedProfile flag, and a language helper stands
 * alongside them.
 */
package app.watchlist.url;

public interface WatchlistUrls {
    String buildMergedEntriesUrl(String watchlistId, String mergedId, boolean sharedProfile);
    String buildProfileUrl(String profileId, boolean sharedProfile);
    String withLanguage(String location);
    String buildWatchlistUrl(String watchlistId, boolean sharedProfile);
    String buildEntriesUrl(String watchlistId, boolean sharedProfile);
    String buildEntryUrl(String watchlistId, String watchlistItemId, boolean sharedProfile);
    String buildExtendedProfileUrl(String profileId, boolean sharedProfile);
}
