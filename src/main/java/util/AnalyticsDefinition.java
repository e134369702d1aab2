package util;

import com.google.android.exoplayer2.util.Util;

/**
 * ExoPlayer's Util helpers under the app's name: binarySearchCeil is the index of the first value
 * not below the key (or above it, unless inclusive).
 */
public final class AnalyticsDefinition {
    private AnalyticsDefinition() {
    }

    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchCeil(array, value, inclusive, stayInBounds);
    }
}
