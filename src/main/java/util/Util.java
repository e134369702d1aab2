package util;

import java.net.HttpURLConnection;

/**
 * The ExoPlayer 1.x Util members KeyFetcher uses.
 */
public final class Util {

    public static final int SDK_INT = com.google.android.exoplayer2.util.Util.SDK_INT;

    private Util() {
    }

    /**
     * ExoPlayer 1.x drained a connection's unread bytes on close only on API 19 and 20, to work
     * around a platform stream bug there; this app's minSdk is 21, so there is nothing to do.
     */
    public static void maybeTerminateInputStream(HttpURLConnection connection, long bytesRemaining) {
    }
}
