package player;

import bookmark2.BookmarkUtils;

/**
 * The watched state the players report with a watch duration, in the words TrackingManager uses
 * for "video.watchedstate": "Fully watched", "Partially watched" or "Not watched".
 */
public final class WatchStatusFormatter {

    private WatchStatusFormatter() {
    }

    /**
     * Uses the thresholds of BookmarkUtils.isFullyWatched and isPartiallyWatched, with the same
     * arguments: the position, the duration, the padding taken off the position and the flag.
     */
    public static String formatWatchStatus(long position, long duration, long padding, boolean flag) {
        if (BookmarkUtils.isFullyWatched(position, duration, padding, flag)) {
            return "Fully watched";
        }
        if (BookmarkUtils.isPartiallyWatched(position, duration, padding, flag)) {
            return "Partially watched";
        }
        return "Not watched";
    }
}
